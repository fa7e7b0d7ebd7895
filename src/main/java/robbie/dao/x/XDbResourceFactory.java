/*
 * Turns each resource child of the resource-list element into an XDbResource stored under its id,
 * and getDbResource later looks these up by id. createXDbResource picks the kind from the type
 * attribute. DataSource takes a JNDI name, JDBC takes driver, url, username and password as
 * Properties under the DbConnectionUtil keys, and JDBC-ODBC takes a data source name.
 */
package robbie.dao.x;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom.Element;

import robbie.dao.DbConnectionUtil;

public class XDbResourceFactory {

    /**
     * Empty until configure runs, so getDbResource returns null for any id before then and for
     * unknown ids after.
     */
    protected Map resourceMap = new HashMap();

    public XDbResourceFactory() {
    }

    public XDbResource getDbResource(String id) {
        return (XDbResource) resourceMap.get(id);
    }

    public void configure(Element resourceListElement) {
        List list = resourceListElement.getChildren("resource");
        // With no resource children the current map is kept.
        if (list != null && list.size() > 0) {
            Map map = new HashMap();
            Element ele;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ele = (Element) it.next();
                String id = ele.getAttributeValue("id");
                String type = ele.getAttributeValue("type");
                // A duplicate id keeps the last entry. An unsupported type throws before the map
                // is assigned, which leaves the old map in use.
                map.put(id, createXDbResource(type, ele));
            }
            resourceMap = map;
        }
    }

    protected XDbResource createXDbResource(String type, Element ele) {
        XDbResource resource = null;
        // Matching is exact and case-sensitive, so a type of "jdbc" falls through to the
        // exception.
        if ("DataSource".equals(type)) {
            String jndiName = ele.getChild("jndi-name").getText();
            resource = new DataSourceResource(jndiName);
        } else if ("JDBC".equals(type)) {
            Properties env = new Properties();
            env.put(DbConnectionUtil.DRIVER_CLASS_NAME_KEY, ele.getChild("driver").getText());
            env.put(DbConnectionUtil.SERVER_URL_KEY, ele.getChild("url").getText());
            env.put(DbConnectionUtil.USERNAME_KEY, ele.getChild("username").getText());
            env.put(DbConnectionUtil.PASSWORD_KEY, ele.getChild("password").getText());
            resource = new JdbcResource(env);
        } else if ("JDBC-ODBC".equals(type)) {
            String sourceName = ele.getChild("odbc-data-source").getText();
            resource = new JdbcOdbcResource(sourceName);
        } else {
            // A missing type attribute also lands here, since equals on a constant with a null
            // argument is false.
            throw new XDaoException(new StringBuffer("Resource type not mattched. type=").append(type).toString());
        }
        return resource;
    }
}
