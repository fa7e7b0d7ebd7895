/*
 * LinkedHashMap subclass, visible only within its package, that keeps the parent's ordering and
 * replaces toString with a multi-line dump. The constructors only forward to LinkedHashMap, and
 * toString walks entrySet, so entries print in insertion order, or in access order when built with
 * accessOrder true.
 */
package robbie.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Robbie 프레임워크에서 사용하는 Map. 보다 개선된 Map 기능.
 */
class Map extends LinkedHashMap {
    Map() {
    }
    
    Map(int initialCapacity) {
        super(initialCapacity);
    }
    
    Map(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }
    
    Map(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
    
    Map(java.util.Map m) {
        super(m);
    }
    
    public String toString() {
        String ls = System.getProperty("line.separator");
        StringBuffer buffer = new StringBuffer();
        buffer.append("Map.size()=").append(size()).append(ls);
        int i = 0;
        for (Iterator it = entrySet().iterator(); it.hasNext(); i++) {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            buffer.append("  ").append(i).append(") ");
            buffer.append("key:").append(entry.getKey()).append("(");
            // A null key or value has no class to name, so the literal null is printed in its
            // place; for example key null with value 5 prints key:null(null)
            // value:5(java.lang.Integer).
            if (entry.getKey() != null) {
                buffer.append(entry.getKey().getClass().getName());
            } else {
                buffer.append("null");
            }
            buffer.append(")");
            buffer.append(" value:").append(entry.getValue()).append("(");
            if (entry.getValue() != null) {
                buffer.append(entry.getValue().getClass().getName());
            } else {
                buffer.append("null");
            }
            buffer.append(")").append(ls);
        }
        return buffer.toString();
    }
}
