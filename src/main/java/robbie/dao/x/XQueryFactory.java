/*
 * Indexes the query elements of a query-list element by their id attribute, then builds a
 * configured XQuery for a given id from a parameter map or from a bean turned into one.
 */
package robbie.dao.x;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

import robbie.dao.DaoUtil;

/**
 * XQuery工厂。按id保存query-list中的各query元素。
 */
public class XQueryFactory {

    protected Map queryMap = new HashMap();

    public XQueryFactory() {
    }

    public void configure(Element queryListElement) {
        Map map = new HashMap();
        for (Iterator it = queryListElement.getChildren("query").iterator(); it.hasNext();) {
            Element ele = (Element) it.next();
            // A repeated id keeps the last element, and an element without an id is stored under a
            // null key.
            map.put(ele.getAttributeValue("id"), ele);
        }
        // The map is swapped in only when complete, so calling configure() again drops every
        // earlier id.
        queryMap = map;
    }

    public XQuery createQueryInstance(String id, Map params) {
        Element ele = (Element) queryMap.get(id);
        // An unknown id fails at once instead of yielding a null query.
        if (ele == null) {
            throw new XDaoException("query id =[" + id + "] not definition in config xml file.");
        }
        XQuery query = new XQuery();
        query.setElement(ele);
        query.setParameters(params);
        query.configure();
        return query;
    }

    public XQuery createQueryInstance(String id, Object bean) {
        Map params;
        try {
            params = DaoUtil.beansToMap(bean);
        } catch (Exception ex) {
            throw new XDaoException("bean to map failure. bean=" + bean, ex);
        }
        return createQueryInstance(id, params);
    }
}
