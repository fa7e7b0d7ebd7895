/*
 * Serializable source of JDBC connections, implemented here for JNDI, ODBC and Properties-based
 * setups.
 */
package robbie.dao.x;

import java.io.Serializable;
import java.sql.Connection;

public interface XDbResource extends Serializable {
    public Connection getConnection();
}
