/*
 * ArrayList subclass, visible only within its package, whose one addition is a multi-line
 * toString: a size header, then one line per element giving its index, runtime class name and
 * value.
 */
package robbie.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Robbie 프레임워크에서 사용하는 List. 다소 개선된 List 기능.
 */
class List extends ArrayList {
    List() {
    }
    
    List(Collection c) {
        super(c);
    }
    
    List(int initialCapacity) {
        super(initialCapacity);
    }
    
    public String toString() {
        String ls = System.getProperty("line.separator");
        StringBuffer buffer = new StringBuffer();
        java.util.List list = this;
        buffer.append("List.size()=").append(size()).append(ls);
        // The index i advances with the iterator in the for header, so the first element is
        // labelled 0.
        int i = 0;
        for (Iterator it = list.iterator(); it.hasNext(); i++) {
            Object obj = it.next();
            buffer.append(i).append(") type:").append(obj.getClass().getName()) 
                  .append(" value:").append(obj).append(ls);
        }
        return buffer.toString();
    }
}
