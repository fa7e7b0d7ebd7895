/*
 * Map keys for each bind parameter's value and SQL type.
 */
package robbie.dao;

/**
 * DAO用のキー値
 */
public class DaoKeys {

    public static final String TYPE_KEY = "type";
    public static final String VALUE_KEY = "value";

}
