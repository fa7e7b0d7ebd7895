/*
 * Holds the query factory and database resource that a DAO works with; both stay null until their
 * setters are called, and configure() does nothing unless overridden.
 */
package robbie.dao.x;

import robbie.dao.BaseDao;

/**
 * XDao基类。XDaoFactory为其设置Query工厂与资源后调用configure()。
 */
public abstract class XDao extends BaseDao {

    protected XQueryFactory queryFactory = null;
    protected XDbResource resource = null;

    public void setQueryFactory(XQueryFactory queryFactory) {
        this.queryFactory = queryFactory;
    }

    public void setResource(XDbResource resource) {
        this.resource = resource;
    }

    /**
     * 设置完成后的初始化处理
     */
    public void configure() {
    }
}
