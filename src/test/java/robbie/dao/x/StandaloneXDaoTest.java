/*
 * Exercises StandaloneXDao against the queries in the dao.xml resource loaded through XDaoFactory.
 * setUp rebuilds the data before each test, inserting Ann 30 and Bob 40 from maps and Cid 50 from
 * a bean, so every test starts from ids 1, 2 and 3. The tests cover result shapes (maps, arrays,
 * beans), manual transactions, dynamic SQL chosen by the parameter keys present, and the errors
 * raised for bad queries or types.
 */
package robbie.dao.x;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import robbie.dao.DaoSysException;

public class StandaloneXDaoTest {

    /**
     * Bean filled by executeQueryForBeans from the ID, FIRST_NAME and AGE columns; it also serves
     * as an insert parameter.
     */
    public static class Person {
        private int id;
        private String firstName;
        private int age;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getFirstName() { return firstName; }
        public void setFirstName(String firstName) { this.firstName = firstName; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
    }

    /**
     * Its firstName setter takes an int, so mapping the text FIRST_NAME column onto it must fail
     * with DaoSysException.
     */
    public static class IntName {
        public void setFirstName(int firstName) { }
    }

    private StandaloneXDao dao;

    /**
     * Builds a map from alternating keys and values; an odd-length array throws
     * ArrayIndexOutOfBoundsException when it reads the last key's value.
     */
    static Map map(Object[] keyValues) {
        Map map = new HashMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Before
    public void setUp() throws Exception {
        XDaoFactory factory = new XDaoFactory(getClass().getResourceAsStream("dao.xml"));
        dao = (StandaloneXDao) factory.createDaoInstance("person");
        dao.openConnection();
        // Dropping before creating gives each test the same three rows, whatever earlier tests
        // left behind.
        dao.executeUpdate("drop", new HashMap());
        dao.executeUpdate("create", new HashMap());
        assertEquals(1, dao.executeUpdate("insert", map(new Object[] {"id", 1, "firstName", "Ann", "age", 30})));
        assertEquals(1, dao.executeUpdate("insert", map(new Object[] {"id", 2, "firstName", "Bob", "age", 40})));
        Person cid = new Person();
        cid.setId(3);
        cid.setFirstName("Cid");
        cid.setAge(50);
        assertEquals(1, dao.executeUpdate("insert", cid));
    }

    @After
    public void tearDown() throws SQLException {
        dao.closeConnection();
    }

    /**
     * Collects the ID of each row map in order; a null result, meaning no rows, becomes an empty
     * list.
     */
    private List ids(String queryId, Object[] keyValues) throws SQLException {
        List ids = new ArrayList();
        List rows = dao.executeQuery(queryId, map(keyValues));
        for (Iterator it = rows == null ? ids.iterator() : rows.iterator(); it.hasNext();) {
            ids.add(((Map) it.next()).get("ID"));
        }
        return ids;
    }

    @Test
    public void queryToMaps() throws SQLException {
        List rows = dao.executeQuery("find", new HashMap());
        assertEquals(3, rows.size());
        Map ann = (Map) rows.get(0);
        // Map keys keep the select's column order, and AGE comes back as a Long.
        assertEquals(Arrays.asList(new Object[] {"ID", "FIRST_NAME", "AGE"}), new ArrayList(ann.keySet()));
        assertEquals("Ann", ann.get("FIRST_NAME"));
        assertEquals(new Long(30), ann.get("AGE"));
        // An id with no match returns null rather than an empty list.
        assertNull(dao.executeQuery("find", map(new Object[] {"id", 9})));
    }

    @Test
    public void queryToArray() throws SQLException {
        Object[][] rows = dao.executeQueryForArray("find", new HashMap());
        // Four rows: a header of column names, then the three people.
        assertEquals(4, rows.length);
        assertArrayEquals(new Object[] {"ID", "FIRST_NAME", "AGE"}, rows[0]);
        assertArrayEquals(new Object[] {3, "Cid", new Long(50)}, rows[3]);
        assertNull(dao.executeQueryForArray("find", map(new Object[] {"id", 9})));
    }

    @Test
    public void queryToBeans() throws SQLException {
        // Dan is inserted with a null age so the bean mapping of NULL can be checked.
        dao.executeUpdate("insert", map(new Object[] {"id", 4, "firstName", "Dan", "age", null}));
        List beans = dao.executeQueryForBeans("find", new HashMap(), Person.class);
        assertEquals(4, beans.size());
        Person bob = (Person) beans.get(1);
        assertEquals(2, bob.getId());
        assertEquals("Bob", bob.getFirstName());
        assertEquals(40, bob.getAge());
        // A NULL AGE leaves the int property at 0.
        assertEquals(0, ((Person) beans.get(3)).getAge());
        try {
            dao.executeQueryForBeans("find", new HashMap(), IntName.class);
            fail();
        } catch (DaoSysException expected) {
        }
    }

    @Test
    public void transaction() throws SQLException {
        Object[] dan = new Object[] {"id", 4, "firstName", "Dan", "age", 60};
        // With auto-commit off, rollback undoes the first insert and commit keeps the second;
        // after reopening the connection, id 4 is found, so the committed row persisted.
        dao.setAutoCommit(false);
        dao.executeUpdate("insert", map(dan));
        dao.rollback();
        assertEquals(Arrays.asList(new Object[] {1, 2, 3}), ids("find", new Object[0]));
        dao.executeUpdate("insert", map(dan));
        dao.commit();
        dao.closeConnection();
        assertTrue(dao.isClosed());
        dao.openConnection();
        assertEquals(Arrays.asList(new Object[] {4}), ids("find", new Object[] {"id", 4}));
    }

    @Test
    public void dynamicSql() throws SQLException {
        assertEquals(Arrays.asList(new Object[] {1, 2, 3}), ids("find", new Object[0]));
        // Each key present switches on its own condition in find: starts, ends and has match a
        // name prefix, suffix or substring, so B finds Bob, d finds Cid and n finds Ann.
        assertEquals(Arrays.asList(new Object[] {2}), ids("find", new Object[] {"starts", "B"}));
        assertEquals(Arrays.asList(new Object[] {3}), ids("find", new Object[] {"ends", "d"}));
        assertEquals(Arrays.asList(new Object[] {1}), ids("find", new Object[] {"has", "n"}));
        // An array for starts yields only Cid, not Ann as well.
        assertEquals(Arrays.asList(new Object[] {3}), ids("find", new Object[] {"starts", new String[] {"C", "A"}}));
        // ids accepts an array or a single value, and an empty array drops the condition so all
        // rows return.
        assertEquals(Arrays.asList(new Object[] {1, 3}), ids("find", new Object[] {"ids", new Integer[] {1, 3}}));
        assertEquals(Arrays.asList(new Object[] {2}), ids("find", new Object[] {"ids", 2}));
        assertEquals(Arrays.asList(new Object[] {1, 2, 3}), ids("find", new Object[] {"ids", new Integer[0]}));
        // min and max bound the age; old and either take effect on presence alone, even with a
        // null value, and either combines with the age range.
        assertEquals(Arrays.asList(new Object[] {2}), ids("find", new Object[] {"min", 35, "max", 45}));
        assertEquals(Arrays.asList(new Object[] {3}), ids("find", new Object[] {"old", null}));
        assertEquals(Arrays.asList(new Object[] {1, 3}), ids("find", new Object[] {"either", null}));
        assertEquals(Arrays.asList(new Object[] {3}), ids("find", new Object[] {"either", null, "min", 35, "max", 60}));
        // order sorts by age from oldest down, given either as a string or as a one-element array.
        assertEquals(Arrays.asList(new Object[] {3, 2, 1}), ids("find", new Object[] {"order", "age"}));
        assertEquals(Arrays.asList(new Object[] {3, 2, 1}), ids("find", new Object[] {"order", new String[] {"age"}}));
        // With age 35 the subquery returns Bob and Cid, the two people older than 35.
        assertEquals(Arrays.asList(new Object[] {2, 3}), ids("subquery", new Object[] {"age", 35}));
    }

    @Test
    public void dynamicSqlErrors() throws SQLException {
        // Each of these query ids must raise XDaoException when run with empty parameters, while
        // badType given an id raises DaoSysException.
        String[] failing = {"needsKey", "required", "badElement", "nope"};
        for (int i = 0; i < failing.length; i++) {
            try {
                dao.executeQuery(failing[i], new HashMap());
                fail(failing[i]);
            } catch (XDaoException expected) {
            }
        }
        try {
            dao.executeQuery("badType", map(new Object[] {"id", 1}));
            fail();
        } catch (DaoSysException expected) {
        }
    }
}
