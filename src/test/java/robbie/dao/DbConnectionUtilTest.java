/*
 * Checks that DbConnectionUtil opens an H2 in-memory connection from a driver class name, URL and
 * user properties; the metadata reports the user name upper-cased.
 */
package robbie.dao;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.Properties;

import org.junit.Test;

public class DbConnectionUtilTest {

    @Test
    public void connectionFromDriverUrlAndProperties() throws Exception {
        Properties info = new Properties();
        info.put("user", "sa");
        info.put("password", "");
        Connection conn = DbConnectionUtil.getConnection("org.h2.Driver", "jdbc:h2:mem:util", info);
        assertEquals("SA", conn.getMetaData().getUserName());
        conn.close();
    }
}
