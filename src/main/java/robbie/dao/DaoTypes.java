/*
 * Maps a type name such as "VARCHAR" to the int constant of the same name in java.sql.Types,
 * looked up by reflection.
 */
package robbie.dao;

import java.sql.Types;

/**
 * SQL型名(java.sql.Typesの定数名)の変換ユーティリティ
 */
public class DaoTypes {

    private DaoTypes() {
    }

    /**
     * 型名("INTEGER"、"VARCHAR"等)をjava.sql.Typesの値に変換する。nullの場合はnullを返す
     */
    public static Integer getSQLType(String typeName) {
        if (typeName == null) {
            return null;
        }
        try {
            // The lookup is case-sensitive, and any failure, such as an unknown name, is rethrown
            // as DaoSysException.
            return new Integer(Types.class.getField(typeName).getInt(null));
        } catch (Exception ex) {
            throw new DaoSysException("Unknown SQL type. type=" + typeName, ex);
        }
    }
}
