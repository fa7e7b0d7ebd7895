/*
 * Holds an SQL string plus one value slot and one java.sql.Types slot for each '?' in it, sized
 * when init runs. Callers fill slots by 1-based position through addBindParameter, then call
 * configure to turn them, in order, into value/type maps in the inherited prametersList.
 */
package robbie.dao.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import robbie.dao.DaoKeys;
import robbie.dao.QuerySupport;

/**
 * 基本查询实现类。<br>
 * 按参数号逐个为SQL语句中的"?"绑定参数值与类型。<br>
 *
 */
public class SQuery extends QuerySupport {
    
    private Object[] params = null;
    private Integer[] types = null;
    private int count = 0;
    
    public SQuery(String sql) {
        init(sql);
    }
    
    /**
     * Builds fresh arrays each time it is called, so any values bound before a later init call are
     * dropped.
     */
    protected void init(String sql) {
        this.sqlString = sql;
        count = getBindVariableCount(sql);
        params = new Object[count];
        types = new Integer[count];
    }
    
    /**
     * 为参数赋值<br>
     * 当参数num的值小于1，或大于参数总数的时候会忽略改参数赋值。<br>
     * 当类型为null的时候，默认为String类型(<code>java.sql.Types.VARCHAR</code>).
     * @param num 参数号(从1开始计数)
     * @param value 参数值
     * @param type 参数类型(个数参照java.sql.Types)
     */
    public void addBindParameter(int num, Object value, Integer type) {
        if ((num < 1) || (num > count)) {
            return;
        }
        if(type == null) {
            type = new Integer(java.sql.Types.VARCHAR);
        }
        // Positions are 1-based, so num 1 fills index 0; binding the same num again overwrites the
        // earlier value and type.
        params[num-1] = value;
        types[num-1] = type;
    }

    /**
     * 为参数赋值。<br>
     * 默认采用<code>String</code>类型为参数赋值。
     * @param num 参数号(从1开始计数)
     * @param param 参数值
     */
    public void addBindParameter(int num, Object param) {
        addBindParameter(num, param, null);
    }

    public void configure() {
        List list = new ArrayList();
        // A position never bound still yields a map, with null as both value and type.
        for(int i=0; i<count; i++){
            Map map = new HashMap();
            map.put(DaoKeys.VALUE_KEY, params[i]);
            map.put(DaoKeys.TYPE_KEY, types[i]);
            list.add(map);
        }
        // Replaces the whole list rather than adding to it, so only values bound before this call
        // are published.
        prametersList = list;
    }
    
    //获取sql语句中变量的个数
    private int getBindVariableCount(String sql){
        // With delimiters returned, each '?' is a token of its own; without them only the text
        // between is counted. For "a=? and b=?" that is 4 minus 2, giving 2.
        StringTokenizer fulltoken = new StringTokenizer(sql,"?",true);
        StringTokenizer tocount = new StringTokenizer(sql,"?",false);
        return fulltoken.countTokens()-tocount.countTokens();
    }
    
}
