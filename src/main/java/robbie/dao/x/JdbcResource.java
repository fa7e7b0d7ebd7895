/*
 * Opens database connections from a Properties set handed to DbConnectionUtil, wrapping any
 * failure in the unchecked DaoSysException.
 */
package robbie.dao.x;

import java.sql.Connection;
import java.util.Properties;

import robbie.dao.DaoSysException;
import robbie.dao.DbConnectionUtil;

class JdbcResource implements XDbResource {

    /**
     * The caller's Properties object is kept as given and passed on each getConnection call.
     */
    protected Properties env = null;

    public JdbcResource(Properties env) {
        this.env = env;
    }

    public Connection getConnection() {
        try {
            return DbConnectionUtil.getConnection(env);
        } catch (Exception ex) {
            throw new DaoSysException("get DB Connection failure.", ex);
        }
    }
}
