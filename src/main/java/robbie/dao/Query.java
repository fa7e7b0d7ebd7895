/*
 * Supplies SQL text and its ordered bind parameter maps for BaseDao.
 */
package robbie.dao;

import java.io.Serializable;
import java.util.List;

public interface Query extends Serializable {
    List getBindParametersMapList();
    String getSQLString();
    void configure();
}
