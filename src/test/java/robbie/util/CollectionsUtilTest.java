/*
 * Checks the toString output of CollectionsUtil's map and list. Entries keep insertion order and
 * each shows its class, a null prints as null with type null, and list lines carry no indent.
 */
package robbie.util;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CollectionsUtilTest {

    @Test
    public void toStringListsEntriesWithTypesInOrder() {
        Map map = CollectionsUtil.createMap();
        map.put("b", new Integer(1));
        map.put("a", null);
        String ls = System.getProperty("line.separator");
        assertEquals("Map.size()=2" + ls
                + "  0) key:b(java.lang.String) value:1(java.lang.Integer)" + ls
                + "  1) key:a(java.lang.String) value:null(null)" + ls, map.toString());
        List list = CollectionsUtil.createList();
        list.add("x");
        assertEquals("List.size()=1" + ls + "0) type:java.lang.String value:x" + ls, list.toString());
    }
}
