/*
 * Base for queries that keep the SQL text and the bind parameter list, which subclasses fill in;
 * both stay null until then.
 */
package robbie.dao;

import java.util.List;

/**
 * クエリーの基本実装クラス。SQL文字列とバインド変数リストを保持する。
 */
public abstract class QuerySupport implements Query {

    protected String sqlString = null;
    protected List prametersList = null;

    public String getSQLString() {
        return sqlString;
    }

    public List getBindParametersMapList() {
        return prametersList;
    }

    /**
     * Each part is preceded by the platform line separator, so the text begins with a line break;
     * the list prints through its own toString.
     */
    public String toString() {
        String ls = System.getProperty("line.separator");
        StringBuffer buf = new StringBuffer();
        buf.append(ls).append("SQL=[").append(sqlString).append("]");
        buf.append(ls).append("Parameters=").append(prametersList);
        return buf.toString();
    }
}
