/*
 * Runs Query objects against one JDBC connection held in a transient field, using prepared
 * statements. Each execute method prepares the query's SQL and binds its parameter maps in list
 * order. It then runs the statement, converts any result set through DaoUtil, and closes the
 * statement and result set in a finally block. setConnection must supply a connection before any
 * execute call. The transaction methods do nothing once the connection is absent or closed.
 */
package robbie.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseDao implements Serializable {
    /**
     * Transient, so a deserialized instance holds no connection, and isClosed reports true until
     * setConnection is called again.
     */
    private transient Connection conn = null;

    protected Connection getConnection() {
        return conn;
    }

    protected void setConnection(Connection conn) throws SQLException {
        // Any connection already held is closed before being replaced, so an instance keeps at
        // most one connection.
        closeConnection();
        this.conn = conn;
    }

    protected void closeConnection() throws SQLException {
        if (getConnection() != null) {
            getConnection().close();
            conn = null;
        }
    }

    /**
     * A missing connection counts as closed, which lets setAutoCommit, commit and rollback skip
     * their work instead of failing.
     */
    protected boolean isClosed() throws SQLException {
        if (getConnection() != null) {
            return getConnection().isClosed();
        } else {
            return true;
        }
    }

    protected void setAutoCommit(boolean isAutoCommit) throws SQLException {
        if (!isClosed()) {
            getConnection().setAutoCommit(isAutoCommit);
        }
    }

    protected void commit() throws SQLException {
        if (!isClosed()) {
            getConnection().commit();
        }

    }

    protected void rollback() throws SQLException {
        if (!isClosed()) {
            getConnection().rollback();
        }

    }

    /**
     * The conversion runs inside the try so the result set is still open while it is read; the
     * finally closes it afterwards.
     */
    protected List executeQuery(Query query) throws SQLException {
        PreparedStatement sts = null;
        ResultSet rs = null;
        try {
            sts = openStatement(query.getSQLString());
            rs = openQuery(sts, query.getBindParametersMapList());
            return DaoUtil.resultSetToMapList(rs);
        } finally {
            closeQuery(sts, rs);
        }
    }

    protected Object[][] executeQueryForArray(Query query) throws SQLException {
        PreparedStatement sts = null;
        ResultSet rs = null;
        try {
            sts = openStatement(query.getSQLString());
            rs = openQuery(sts, query.getBindParametersMapList());
            return DaoUtil.resultSetToArray(rs);
        } finally {
            closeQuery(sts, rs);
        }
    }

    protected List executeQueryForBeans(Query query, Class beanClass) throws SQLException {
        PreparedStatement sts = null;
        ResultSet rs = null;
        try {
            sts = openStatement(query.getSQLString());
            rs = openQuery(sts, query.getBindParametersMapList());
            return DaoUtil.resultSetToBeansList(beanClass, rs);
        } catch (Exception ex) {
            if (ex instanceof SQLException) {
                throw (SQLException) ex;
            } else {
                throw new DaoSysException(ex);
            }
        } finally {
            closeQuery(sts, rs);
        }
    }

    protected int executeUpdate(Query query) throws SQLException {
        int count = 0;
        PreparedStatement sts = null;
        try {
            String sqlStr = query.getSQLString();
            List params = query.getBindParametersMapList();
            sts = openStatement(sqlStr);
            bindParameters(sts, params);
            // Holds the affected row count; if executeUpdate throws, the finally still closes the
            // statement and the exception propagates instead of the method returning 0.
            count = sts.executeUpdate();
        } finally {
            closeStatement(sts);

        }
        return count;
    }

    protected PreparedStatement openStatement(String sql) throws SQLException {
        // Reads the field with no closed check, so setConnection must have been called first.
        return getConnection().prepareStatement(sql);
    }

    protected ResultSet openQuery(PreparedStatement sts, List params)
            throws SQLException {
        bindParameters(sts, params);
        return sts.executeQuery();
    }

    /**
     * Each list entry is a Map holding the value under VALUE_KEY and an optional Integer SQL type
     * under TYPE_KEY. Positions start at 1, as JDBC requires. For example, [{value=5},
     * {value=null, type=Types.INTEGER}, {}] binds setObject(1, 5), setNull(2, INTEGER) and
     * setNull(3, VARCHAR). A null list binds nothing.
     */
    protected void bindParameters(PreparedStatement sts, List params)
            throws SQLException {
        if (params != null) {
            int i = 1;
            for (Iterator it = params.iterator(); it.hasNext(); i++) {
                Map map = (Map) it.next();
                Object obj = map.get(DaoKeys.VALUE_KEY);
                // The type entry is cast to Integer, so any other type of object stored there
                // throws ClassCastException.
                Integer type = (Integer) map.get(DaoKeys.TYPE_KEY);
                if (obj != null) {
                    sts.setObject(i, obj);
                } else if (type == null) {
                    sts.setNull(i, Types.VARCHAR);
                } else {
                    sts.setNull(i, type.intValue());
                }
            }
        }
    }

    protected void closeQuery(PreparedStatement sts, ResultSet rs)
            throws SQLException {
        // The result set is closed before the statement that produced it.
        closeResultSet(rs);
        closeStatement(sts);
    }

    protected void closeStatement(PreparedStatement sts)
            throws SQLException {
        if (sts != null) {
            sts.close();
        }
    }

    protected void closeResultSet(ResultSet rs) throws SQLException {
        if (rs != null) {
            rs.close();
        }
    }

}
