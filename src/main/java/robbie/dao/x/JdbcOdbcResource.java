/*
 * Opens database connections through the JDBC-ODBC bridge driver for a named ODBC source, wrapping
 * any failure in the unchecked DaoSysException.
 */
package robbie.dao.x;

import java.sql.Connection;

import robbie.dao.DaoSysException;
import robbie.dao.DbConnectionUtil;

class JdbcOdbcResource implements XDbResource {

    protected String sourceName = null;

    public JdbcOdbcResource(String sourceName) {
        this.sourceName = sourceName;
    }

    public Connection getConnection() {
        try {
            // The driver class name is fixed, so only the source name differs between instances.
            return DbConnectionUtil.getConnection("sun.jdbc.odbc.JdbcOdbcDriver", sourceName);
        } catch (Exception ex) {
            throw new DaoSysException("get DB Connection failure.", ex);
        }
    }
}
