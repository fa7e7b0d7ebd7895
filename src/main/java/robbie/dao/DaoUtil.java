package robbie.dao;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import robbie.util.CollectionsUtil;

/**
 *DAO関係のユーティリティクラス
 */
public class DaoUtil {

    private static final Log LOGGER = LogFactory.getLog(DaoUtil.class);

    private DaoUtil() {
    }

    /**
     * 結果セットを動的に組替えて、マップの配列に変換し
     */
    public static List resultSetToMapList(ResultSet rs) throws SQLException {
        List list = CollectionsUtil.createList();
        ResultSetMetaData rsMetaData = rs.getMetaData();
        int columnCount = rsMetaData.getColumnCount();
        String[] columnNames = new String[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnNames[i] = rsMetaData.getColumnName(i + 1);
        }

        while (rs.next()) {
            Map columnMap = CollectionsUtil.createMap();
            for (int i = 0; i < columnNames.length; i++) {
                columnMap.put(columnNames[i], rs.getObject(i + 1));
            }
            list.add(columnMap);
        }

        if (list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * 結果セットを動的に組替えて、配列の配列に変換する
     */
    public static Object[][] resultSetToArray(ResultSet rs) throws SQLException {
        List list = CollectionsUtil.createList();
        ResultSetMetaData rsMetaData = rs.getMetaData();
        int columnCount = rsMetaData.getColumnCount();
        Object[] columnNames = new Object[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnNames[i] = rsMetaData.getColumnName(i + 1);
        }
        list.add(columnNames);
        while (rs.next()) {
            Object[] columnValue = new Object[columnCount];
            for (int i = 0; i < columnCount; i++) {
                columnValue[i] = rs.getObject(i + 1);
            }
            list.add(columnValue);
        }

        if (list.size() <= 1) {
            return null;
        } else {
            Object[] before = list.toArray();
            Object[][] after = new Object[before.length][];
            for (int i = 0; i < before.length; i++) {
                after[i] = (Object[]) before[i];
            }
            return after;
        }
    }

    /**
     * 結果セットを動的に組替えてBeansの配列に変換する
     */
    public final static List resultSetToBeansList(Class beanClass,
                                                  ResultSet rs) throws Exception {
        List beanList = CollectionsUtil.createList();
        if (rs != null) {
            ResultSetMetaData rsMetaData = rs.getMetaData();
            int columnCount = rsMetaData.getColumnCount();

            String[] columnNames = new String[columnCount];
            for (int i = 0; i < columnNames.length; i++) {
                columnNames[i] = rsMetaData.getColumnName(i + 1);
            }

            // find property descriptors
            BeanInfo info = Introspector.getBeanInfo(beanClass);
            PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
            if (descriptors == null) {
                return beanList;
            }
            Map descriptorMap = CollectionsUtil.createMap();
            for (int i = 0; i < descriptors.length; i++) {
                descriptorMap.put(descriptors[i].getName().toLowerCase(),
                        descriptors[i]);
            }

            // populate result collection
            while (rs.next()) {
                Object bean = beanClass.newInstance();
                for (int i = 0; i < columnNames.length; i++) {
                    String columnName = columnNameToPropertyName(columnNames[i]).
                            toLowerCase();
                    if (descriptorMap.containsKey(columnName)) {
                        PropertyDescriptor descriptor =
                                (PropertyDescriptor) descriptorMap.get(
                                        columnName);
                        Object arg =
                                convertObjectIfNeeded(descriptor.
                                        getPropertyType(),
                                        descriptor.getName(),
                                        columnNames[i],
                                        rs.getObject(i + 1)
                                );
                        Object[] args = {arg};
                        descriptor.getWriteMethod().invoke(bean, args);
                    }
                }
                beanList.add(bean);
            }
        }
        return beanList;
    }

    /**
     * Beanオブジェクトを動的に組替えてマップに変換する
     */
    public static final Map beansToMap(Object beans) throws
            IntrospectionException, IllegalAccessException,
            InvocationTargetException {
        Class beansClass = beans.getClass();
        BeanInfo info = Introspector.getBeanInfo(beansClass);

        PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
        if (descriptors == null) {
            return null;
        }
        Map map = CollectionsUtil.createMap();
        for (int i = 0; i < descriptors.length; i++) {
            PropertyDescriptor descriptor = descriptors[i];
            Object[] args = new Object[0];
            map.put(descriptors[i].getName(),
                    descriptor.getReadMethod().invoke(beans, args));
        }
        return map;
    }

    /**
     * DB項目をJAVA項目名に変換する
     */
    private static String columnNameToPropertyName(String columnName) {
        return columnName.replaceAll("[_]", "");
    }

    private static final Object convertObjectIfNeeded(Class objClass,
                                                      String propName,
                                                      String columnName,
                                                      Object obj) {
        if (LOGGER.isDebugEnabled()) {
            String className = null;
            if (obj != null) {
                className = obj.getClass().getName();
            } else {
                className = "null";
            }
            LOGGER.debug("Column[" + columnName + ":" + className + "] -> "
                    + "Property[" + propName + ":" +
                    objClass.getName() + "] ");
        }
        if (isPrimitiveType(objClass)) {
            if (int.class.equals(objClass)) {
                if (obj instanceof Integer) {
                    return obj;
                } else if (obj instanceof Number) {
                    return new Integer(((Number) obj).intValue());
                } else if (obj == null) {
                    return new Integer(0);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Integer or Number. obj=" +
                                    obj);
                }
            } else if (long.class.equals(objClass)) {
                if (obj instanceof Long) {
                    return obj;
                } else if (obj instanceof Number) {
                    return new Long(((Number) obj).longValue());
                } else if (obj == null) {
                    return new Long(0);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Long or Number. obj=" +
                                    obj);
                }
            } else if (short.class.equals(objClass)) {
                if (obj instanceof Short) {
                    return obj;
                } else if (obj instanceof Number) {
                    return new Short(((Number) obj).shortValue());
                } else if (obj == null) {
                    return new Short((short) 0);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Short or Number. obj=" +
                                    obj);
                }
            } else if (float.class.equals(objClass)) {
                if (obj instanceof Float) {
                    return obj;
                } else if (obj instanceof Number) {
                    return new Float(((Number) obj).floatValue());
                } else if (obj == null) {
                    return new Float(0);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Float or Number. obj=" +
                                    obj);
                }
            } else if (double.class.equals(objClass)) {
                if (obj instanceof Double) {
                    return obj;
                } else if (obj instanceof Number) {
                    return new Double(((Number) obj).doubleValue());
                } else if (obj == null) {
                    return new Double(0);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Double or Number. obj=" +
                                    obj);
                }
            } else if (boolean.class.equals(objClass)) {
                if (obj instanceof Boolean) {
                    return obj;
                } else if (obj == null) {
                    return new Boolean(false);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Boolean. obj=" +
                                    obj);
                }
            } else if (byte.class.equals(objClass)) {
                if (obj instanceof Byte) {
                    return obj;
                } else if (obj == null) {
                    return new Byte((byte) 0);
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Byte. obj=" +
                                    obj);
                }
            } else if (char.class.equals(objClass)) {
                if (obj instanceof Character) {
                    return obj;
                } else if (obj == null) {
                    return new Character('\u0000');
                } else {
                    throw new DaoSysException(
                            "Object is not instance of Character. obj=" +
                                    obj);
                }
            }
        } else if (obj instanceof Number) {
            if (Integer.class.equals(objClass)) {
                if (obj instanceof Integer) {
                    return obj;
                } else {
                    return new Integer(((Number) obj).intValue());
                }
            } else if (Long.class.equals(objClass)) {
                if (obj instanceof Long) {
                    return obj;
                } else {
                    return new Long(((Number) obj).longValue());
                }
            } else if (Short.class.equals(objClass)) {
                if (obj instanceof Short) {
                    return obj;
                } else {
                    return new Short(((Number) obj).shortValue());
                }
            } else if (Float.class.equals(objClass)) {
                if (obj instanceof Float) {
                    return obj;
                } else {
                    return new Float(((Number) obj).floatValue());
                }
            } else if (Double.class.equals(objClass)) {
                if (obj instanceof Double) {
                    return obj;
                } else {
                    return new Double(((Number) obj).doubleValue());
                }
            }
        }

        return obj;
    }

    private static boolean isPrimitiveType(Class objClass) {
        if (int.class.equals(objClass)) {
            return true;
        } else if (long.class.equals(objClass)) {
            return true;
        } else if (float.class.equals(objClass)) {
            return true;
        } else if (double.class.equals(objClass)) {
            return true;
        } else if (boolean.class.equals(objClass)) {
            return true;
        } else if (short.class.equals(objClass)) {
            return true;
        } else if (byte.class.equals(objClass)) {
            return true;
        } else if (char.class.equals(objClass)) {
            return true;
        } else {
            return false;
        }
    }

}
