/*
 * Static helpers that open JDBC connections. DriverManager is used after loading a named driver
 * class, and a DataSource is looked up by name through JndiUtil. The private constructor keeps the
 * class from being instantiated.
 */
package robbie.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.sql.DataSource;

import robbie.util.JndiUtil;

/**
 *DB用のコネクションをの獲得ユーティリティクラス
 */
public class DbConnectionUtil {

    /**
     * Keys read by getConnection(Properties). A missing key yields null, which is passed straight
     * on to Class.forName or DriverManager.
     */
    public static final String SERVER_URL_KEY = "server.url";
    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final String DRIVER_CLASS_NAME_KEY = "driver.class.name";

    private DbConnectionUtil() {
    }

    /**
     * プロパティを利用してコネクションを獲得する
     */
    public static Connection getConnection(Properties env)
            throws ClassNotFoundException, SQLException {
        // Uses Hashtable get rather than getProperty, so defaults chained into the Properties
        // object are not consulted.
        String driverName = (String) env.get(DRIVER_CLASS_NAME_KEY);
        // Loading the class lets a JDBC driver register itself with DriverManager; if the class
        // cannot be found, ClassNotFoundException is thrown.
        Class.forName(driverName);
        String url = (String) env.get(SERVER_URL_KEY);
        String username = (String) env.get(USERNAME_KEY);
        String password = (String) env.get(PASSWORD_KEY);
        return DriverManager.getConnection(url, username, password);
    }

    /**
     * ドライバ名、URLを利用してコネクションを取得する
     */
    public static Connection getConnection(String driverName, String url)
            throws
            ClassNotFoundException, SQLException {
        Class.forName(driverName);
        return DriverManager.getConnection(url);
    }

    /**
     * ドライバ名、URL、ユーザ情報を利用してコネクションを取得する
     */
    public static Connection getConnection(String driverName, String url,
                                           Properties info)
            throws ClassNotFoundException, SQLException {
        Class.forName(driverName);
        // Connection properties such as user and password are passed to the driver exactly as
        // given in info.
        return DriverManager.getConnection(url, info);
    }

    /**
     * データソース名を利用してコネクションを取得する
     */
    public static Connection getConnectionByDataSource(String dsName)
            throws NamingException, SQLException {
        DataSource ds = getDataSource(dsName);
        return ds.getConnection();
    }

    /**
     * データソース名を利用してデータソースを取得する
     */
    public static DataSource getDataSource(String dsName)
            throws NamingException {
        // The cast assumes the JNDI value bound under dsName is a DataSource.
        return (DataSource) JndiUtil
                .getJNDIValue(dsName, DataSource.class);
    }
}
