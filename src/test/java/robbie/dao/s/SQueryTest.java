/*
 * Drives SQuery positional binding through a BaseDao subclass on an in-memory H2 database. The
 * test creates and fills an ITEM table, then reads it back as row maps, an array and Item beans.
 */
package robbie.dao.s;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import robbie.dao.BaseDao;
import robbie.dao.Query;

public class SQueryTest {

    public static class Item {
        private String name;
        private int price;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getPrice() { return price; }
        public void setPrice(int price) { this.price = price; }
    }

    /**
     * ItemDao hands BaseDao's execute methods a hand-built Query and is given its connection
     * rather than opening one.
     */
    static class ItemDao extends BaseDao {
        ItemDao(Connection conn) throws SQLException {
            setConnection(conn);
        }
        int update(Query query) throws SQLException {
            return executeUpdate(query);
        }
        List query(Query query) throws SQLException {
            return executeQuery(query);
        }
        Object[][] array(Query query) throws SQLException {
            return executeQueryForArray(query);
        }
        List beans(Query query) throws SQLException {
            return executeQueryForBeans(query, Item.class);
        }
    }

    /**
     * Binds each value at its 1-based position, matching the ? markers in order, then calls
     * configure before the query is run.
     */
    private static SQuery query(String sql, Object[] values) {
        SQuery query = new SQuery(sql);
        for (int i = 0; i < values.length; i++) {
            query.addBindParameter(i + 1, values[i]);
        }
        query.configure();
        return query;
    }

    @Test
    public void positionalQuery() throws SQLException {
        ItemDao dao = new ItemDao(DriverManager.getConnection("jdbc:h2:mem:squery"));
        dao.update(query("CREATE TABLE ITEM (ID INT, NAME VARCHAR(20), PRICE INT)", new Object[0]));

        SQuery insert = new SQuery("INSERT INTO ITEM VALUES (?, ?, ?)");
        insert.addBindParameter(1, new Integer(1));
        insert.addBindParameter(2, "pen");
        // A null value is bound with an explicit SQL type, so the third column stores NULL.
        insert.addBindParameter(3, null, new Integer(Types.INTEGER));
        // Positions 0 and 4 lie outside the three markers, yet the insert still returns 1 and
        // stores pen with a NULL price.
        insert.addBindParameter(0, "ignored");
        insert.addBindParameter(4, "ignored");
        insert.configure();
        assertEquals(1, dao.update(insert));
        assertEquals(1, dao.update(query("INSERT INTO ITEM VALUES (?, ?, ?)", new Object[] {new Integer(2), "ink", new Integer(5)})));

        Query select = query("SELECT NAME, PRICE FROM ITEM WHERE ID >= ? ORDER BY ID", new Object[] {new Integer(1)});
        List rows = dao.query(select);
        assertEquals("pen", ((Map) rows.get(0)).get("NAME"));
        assertNull(((Map) rows.get(0)).get("PRICE"));
        // Index 2 is the second data row, because row 0 of the array holds the column names.
        assertEquals(new Integer(5), dao.array(select)[2][1]);
        List items = dao.beans(select);
        // The NULL price leaves the int property at its default of 0.
        assertEquals(0, ((Item) items.get(0)).getPrice());
        assertEquals("ink", ((Item) items.get(1)).getName());
        // A query matching no rows yields null, not an empty list.
        assertNull(dao.query(query("SELECT NAME FROM ITEM WHERE ID = ?", new Object[] {new Integer(9)})));
    }
}
