package robbie.util;

import java.util.Collection;

/**
 * Collections 유틸리티 라이브러리.
 */
public class CollectionsUtil {
    private CollectionsUtil() {
    }
    
    /**
     * A default List is created. A default List is an Object Array List.
     */
    public static java.util.List createList() {
        return new List();
    }
    
    /**
     * A list from a Collection is created.
     */
    public static java.util.List createList(Collection c) {
        return new List(c);
    }
    
    /**
     * A List, which has a given size, is created.
     */
    public static java.util.List createList(int initialCapacity) {
        return new List(initialCapacity);
    }
    
    /**
     * A default Map is create.
     */
    public static java.util.Map createMap() {
        return new Map();
    }
    
    /**
     * A Map, which has a given size, is created.
     */
    public static java.util.Map createMap(int initialCapacity) {
        return new Map(initialCapacity);
    }
    
    /**
     * A Map, which has a given size and a given loadFactor, is created.
     */
    public static java.util.Map createMap(int initialCapacity, float loadFactor) {
        return new Map(initialCapacity, loadFactor);
    }
    
    /**
     * A Map, which has a given size, a given loadFactor and order options, is created.
     */
    public static java.util.Map createMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        return new Map(initialCapacity, loadFactor, accessOrder);
    }
    
    /**
     * A Map from a Map is created.
     */
    public static java.util.Map createMap(java.util.Map m) {
        return new Map(m);
    }
}
