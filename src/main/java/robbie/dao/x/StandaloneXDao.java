/*
 * A DAO that manages its own connection and runs queries named by id. openConnection fetches a
 * connection from the inherited resource and installs it through setConnection. The close,
 * auto-commit, commit and rollback methods are declared public here and delegate to the superclass
 * unchanged. Each query method asks the inherited queryFactory to build a query from an id plus a
 * parameter map or bean, then passes it to the matching inherited execute overload.
 */
package robbie.dao.x;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class StandaloneXDao extends XDao {
    
   public void openConnection() throws SQLException {
        // A new connection is requested from the resource on every call.
        super.setConnection(resource.getConnection());
    }

    public void closeConnection() throws SQLException {
        super.closeConnection();
    }
    
    public boolean isClosed() throws SQLException {
        return super.isClosed();
    }
    
    public void setAutoCommit(boolean isAutoCommit)
            throws SQLException {
        super.setAutoCommit(isAutoCommit);
    }

    public void commit() throws SQLException {
        super.commit();
    }

    public void rollback() throws SQLException {
        super.rollback();
    }
    
    public List executeQuery(String id, Map params)
            throws SQLException {
        return executeQuery(queryFactory.createQueryInstance(id, params));
    }
    
    public Object[][] executeQueryForArray(String id, Map params)
            throws SQLException {
        return executeQueryForArray(queryFactory.createQueryInstance(id, params));
    }
    
    public List executeQueryForBeans(String id,
            Map params, Class beanClass) throws SQLException {
        return executeQueryForBeans(queryFactory.createQueryInstance(id, params),
                beanClass);
    }
    
    public int executeUpdate(String id, Map params)
            throws SQLException {
        return executeUpdate(queryFactory.createQueryInstance(id, params));
    }

    public int executeUpdate(String id, Object bean)
            throws SQLException {
        return executeUpdate(queryFactory.createQueryInstance(id, bean));
    }
    
}
