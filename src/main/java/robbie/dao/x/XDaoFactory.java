/*
 * Builds DAO objects from an XML file or stream with query-list, resource-list and dao-list
 * sections. configure parses the root and then builds a query factory and a resource factory from
 * class names by reflection, and maps each dao id to an implementation class name and a resource
 * id. createDaoInstance first reloads everything if the file's modification time has moved
 * forward. It then creates the class for the id, hands it the shared query factory and the
 * matching resource, and calls its configure method. A factory built from a stream has no
 * filepath, so it never reloads.
 */
package robbie.dao.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;

import robbie.util.InstanceFactory;
import robbie.util.JdomXmlLoadHelper;

/**
 * <p>XDao工厂型</p>
 * <p>动态工厂，可监视配置xml文件的更新。</p>
 * 所用到的配置xml文件的格式如下：
 * <pre>
 * &lt;xDao-factory>
 *   &lt;query-list>
 *     [--Query配置部分--]
 *   &lt;/query-list>
 *   &lt;resource-list>
 *     [--资源配置部分--]
 *   &lt;/resource-list>
 *   &lt;dao-list>
 *     [--Dao定义部分--]
 *   &lt;/dao-list>
 * &lt;/xDao-factory>
 * </pre>
 * 
 */

public class XDaoFactory implements Serializable {

    private static final Log LOG = LogFactory.getLog(XDaoFactory.class);
    
    /**
     * Read on every configure, including reloads, to choose which factory classes to instantiate.
     */
    protected String xQueryFactoryClassName = XQueryFactory.class.getName();
    protected String xDBResourceFactoryClassName = XDbResourceFactory.class.getName();
    
    protected String filepath = null;
    protected XQueryFactory queryFactory = null;
    protected XDbResourceFactory resourceFactory = null;
    protected Map daoNameMap = null;
    protected Map daoResRefMap = null;
    /**
     * Modification time in milliseconds seen at the last successful load; it stays 0 for a factory
     * built from a stream.
     */
    protected long lastModifiedTimestamp = 0;
    /**
     * Passed as the validation flag to JdomXmlLoadHelper.load on every load.
     */
    protected boolean isValidate = false;
    
    private XDaoFactory() {}
    
    /**
     * 构造函数
     * @param filepath DAO配置文件路径
     */
    public XDaoFactory(String filepath) {
        try{
            configure(new FileInputStream(filepath));
            this.filepath = filepath;
            // Recorded so that reconfigureIfNeeded can detect later edits to the file.
            this.lastModifiedTimestamp = new File(filepath).lastModified();
        } catch (FileNotFoundException ex) {
            throw new XDaoException("file not found. filepath = " + filepath, ex);
        }
    }
    
    /**
     * 构造函数
     * @param inputStream DAO配置文件流
     */
    public XDaoFactory(InputStream inputStream) {
        // filepath stays null here, so reconfigureIfNeeded skips reloading for this instance.
        configure(inputStream);
    }
    
    /**
     * 返回XDao接口实例
     * @param id XDao唯一标识
     * @param loader 装入DAO实现类的ClassLoader
     * @return 实现了XDao接口的实例
     */
    public XDao createDaoInstance(String id, ClassLoader loader) {
        // Reloading before the lookup means an id just added to the file is found on this call.
        reconfigureIfNeeded();
        if (!daoNameMap.containsKey(id)) {
            throw new XDaoException(new StringBuffer()
                    .append("id =[").append(id)
                    .append("] not definition in config xml file.").toString()
            );
        }
        XDao dao = (XDao) InstanceFactory.createInstance((String) daoNameMap.get(id), loader);
        dao.setQueryFactory(queryFactory);
        // The resource is found by the id's resource-ref; an unknown ref gives a null resource,
        // because the map lookup returns null.
        dao.setResource(resourceFactory.getDbResource((String) daoResRefMap.get(id)));
        // Runs last, after the query factory and the resource are both set.
        dao.configure();
        return dao;
    }
    
    /**
     * 返回XDao接口实例
     * <p>采用默认ClassLoader装入DAO实现类</p>
     * @param id XDao唯一标识
     * @return 实现了XDao接口的实例
     */
    public XDao createDaoInstance(String id) {
        return createDaoInstance(id, null);
    }
    
    /**
     * 配置工厂实例的所有属性
     * @param inputStream 文件流
     */
    protected void configure(InputStream inputStream) {
        // The steps run in this order. Each one builds its new object before assigning it, so an
        // exception inside a step keeps that step's previous field value.
        Element root = loadRootElemet(inputStream);
        configureQueryFactory(root);
        configureResourceFactory(root);
        conifgureDAOMap(root);
    }

    /**
     * 重读配置文件
     * <p>根据各配置文件的最终更新时间判读是否需要重读</p>
     */
    protected void reconfigureIfNeeded() {
        if (filepath != null) {
            long nowLastModifiedTimestamp = new File(filepath).lastModified();
            // Only a strictly newer time reloads. File.lastModified returns 0 for a missing file,
            // so a deleted file does not trigger a reload.
            if (nowLastModifiedTimestamp > lastModifiedTimestamp) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(new StringBuffer()
                            .append("reload config file. filepath=").append(filepath)
                            .append(" Old last timestamp = ").append(new Date(lastModifiedTimestamp))
                            .append(" New last timestamp = ").append(new Date(nowLastModifiedTimestamp))
                            .toString());
                }
                try{
                    configure(new FileInputStream(filepath));
                    // The timestamp moves only after configure succeeds, so a reload that fails is
                    // tried again on the next call.
                    this.lastModifiedTimestamp = nowLastModifiedTimestamp;
                } catch (FileNotFoundException ex) {
                    throw new XDaoException(
                            "file not found. filepath=" + filepath, ex);
                }
           }
        }
    }
    
    protected Element loadRootElemet(InputStream inputStream) {
        try {
            return JdomXmlLoadHelper.load(inputStream, isValidate);
        } catch (Exception ex) {
            // Any exception from parsing is wrapped in XDaoException with the cause kept.
            throw new XDaoException("catch exception, when load config xml files.", ex);
        }
    }

    protected void configureQueryFactory(Element root) {
        XQueryFactory factory = (XQueryFactory)  InstanceFactory.createInstance(xQueryFactoryClassName);
        factory.configure(root.getChild("query-list"));
        this.queryFactory = factory;
    }
    
    protected void configureResourceFactory(Element root) {
        XDbResourceFactory factory = (XDbResourceFactory) InstanceFactory.createInstance(xDBResourceFactoryClassName);
        factory.configure(root.getChild("resource-list"));
        this.resourceFactory = factory;
    }
        
    protected void conifgureDAOMap(Element root) {
        Element daoList = root.getChild("dao-list");
        List list = daoList.getChildren("dao");
        // With no dao children the existing maps are kept: the previous ones on a reload, or null
        // on the first load.
        if (list != null && list.size() > 0) {
            Map nameMap = new HashMap();
            Map refMap = new HashMap();
            Element ele;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ele = (Element) it.next();
                String id = ele.getAttributeValue("id");
                String className = ele.getChild("class").getText();
                String resourceRef = ele.getChild("resource-ref").getText();
                // If two dao entries share an id, the later one replaces the earlier.
                nameMap.put(id, className);
                refMap.put(id, resourceRef);
            }
            // Both maps are replaced only after every entry has been read, so an exception part
            // way through leaves the old maps in place.
            this.daoNameMap = nameMap;
            this.daoResRefMap = refMap;
        }
    }

}
