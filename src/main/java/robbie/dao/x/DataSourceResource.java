/*
 * Supplies database connections looked up by a JNDI name, turning any failure into the unchecked
 * DaoSysException so callers need not handle checked exceptions.
 */
package robbie.dao.x;

import java.sql.Connection;

import robbie.dao.DaoSysException;
import robbie.dao.DbConnectionUtil;

class DataSourceResource implements XDbResource {

    protected String jndiName = null;

    public DataSourceResource(String jndiName) {
        this.jndiName = jndiName;
    }

    public Connection getConnection() {
        try {
            return DbConnectionUtil.getConnectionByDataSource(jndiName);
        } catch (Exception ex) {
            // The original exception is kept as the cause.
            throw new DaoSysException("get DB Connection failure.", ex);
        }
    }
}
