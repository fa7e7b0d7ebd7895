/*
 * Turns a JDOM query element into SQL text plus an ordered list of bind-variable maps. configure
 * resets the inherited bind list, then handleQueryElement walks the element's content. It copies
 * text and passes var, repeat, between, switch, list and where children to their handlers; list
 * also accepts const and subquery, and where delegates to list. Handlers append one map per bound
 * value at the moment they are visited, so entry order follows document order. The parameters map
 * decides which optional fragments appear, since a handler returning null drops its fragment.
 * setElement must be called before configure; parameters may stay null, which makes every key
 * count as absent.
 */
package robbie.dao.x;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Text;

import robbie.dao.DaoKeys;
import robbie.dao.DaoTypes;
import robbie.dao.QuerySupport;

/**
 * <p><strong> クエリー構築ラッパークラスです。</strong></p>
 * <p> 各種エレメントのそれぞれのハンドル処理により,SQLとしての文字列及び、バインド変数リストを作成します。</p>
 */
public class XQuery extends QuerySupport {
	
	/** ロガーオブジェクト.  */
	private static final Log LOG = LogFactory.getLog(XQuery.class);
	
	/** 利用しているクエリーのID. */
	protected String queryId = null;
	/** 当該クエリーのルートエレメント. */
	protected Element element = null;
	/** 当該クエリーに設定されたパラメータ・マップ. */
	protected Map parameters = null;
	
	/**
	 * ルートエレメントを設定します。
	 * @param element クエリーのルートエレメント
	 */
	public void setElement(Element element){
		// The element is read by configure and, for error messages, by the var, repeat and between
		// handlers; handleWhereElement may add a join attribute to a where element inside it.
		this.element = element;
	}
	/**
	 * パラメータ・マップを設定します。
	 * @param parameters パラメータ・マップ
	 */
	public void setParameters(Map parameters){
		// Handlers that bind a single value use only index 0 of an array value. Null is accepted,
		// and every presence check then treats all keys as absent.
		this.parameters = parameters;
	}
	
	/**
	 * クエリー・オブジェクトを生成します。
	 * 
	 * XMLで定義された各種要素を解釈してSQLの文字列及びバインド変数リストを生成します。
	 * 
	 * @see QuerySupport#configure()
	 */
	public void configure(){
		// startdate is only set when debug logging is on, and the elapsed time is only computed
		// under the same check.
		long startdate =0L;
		if(LOG.isDebugEnabled()){
			startdate = new Date().getTime();
			LOG.debug("start sql configure");
		}
		// Without a root element there is nothing to walk, so configure fails at once with
		// XDaoException.
		if(this.element==null){
			throw new XDaoException("Query Element is NULL!");
		}
		//バインド変数リストを初期化
		this.prametersList = new ArrayList();
		// The bind list was just replaced, so calling configure again rebuilds it instead of
		// adding to the previous entries; the id kept here is used by toString.
		this.queryId = element.getAttributeValue("id");
		//SQL文字列を生成
		this.sqlString = this.handleQueryElement(this.element);
		
		// Logs the elapsed milliseconds, then this object through toString.
		if(LOG.isDebugEnabled()){
			long configuretime = new Date().getTime() - startdate;
			LOG.debug(new StringBuffer().append("end sql configure. time=").append(configuretime).append("(ms)").toString());
			LOG.debug(this);
		}
	}
	
	/**
	 * <p>クエリー要素を処理します</p>
	 * 
	 * <p>handleVar,handleRepeat,handleBetween,handleSwitch,handleList,handleWhere要素を処理する。</p>
	 * 
	 * @param ele クエリー要素
	 * @return 更新されたクエリー文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleQueryElement(Element ele){
		// Concatenates plain text as-is with the output of each known child handler, and a child
		// whose handler returns null adds nothing. The method is also reused for switch case and
		// default bodies and for subqueries inside a list.
		StringBuffer sqlStrBuff = new StringBuffer();
		
		// getContent yields text and child elements in document order, which keeps bind entries in
		// the same order as the placeholders in the assembled text.
		List children = ele.getContent();
		for(Iterator it=children.iterator();it.hasNext();){
			Object obj = it.next();
			if(obj instanceof String){
				sqlStrBuff.append((String)obj);
			}
			else if(obj instanceof Text){
				sqlStrBuff.append(((Text)obj).getText());
			}
			else{
				String eleStr = null;
				Element child = (Element)obj;
				//var
				if(child.getName().equals("var")){
					eleStr = this.handleVarElement(child);
				}
				//repeat
				else if(child.getName().equals("repeat")){
					eleStr = this.handleRepeatElement(child);
				}
				//between
				else if(child.getName().equals("between")){
					eleStr = this.handleBetweenElement(child);
				}
				//switch
				else if(child.getName().equals("switch")){
					eleStr = this.handleSwitchElement(child);
				}
				//list
				else if(child.getName().equals("list")){
					eleStr = this.handleListElement(child);
				}
				//where
				else if(child.getName().equals("where")){
					eleStr = this.handleWhereElement(child);
				}
				else{
					// Only var, repeat, between, switch, list and where are accepted at this
					// level; const and subquery are recognised only inside a list.
					throw new XDaoException(new StringBuffer().append("Illegal element found! Name=").append(child.getName()).toString());
				}
				if(eleStr!=null){
					sqlStrBuff.append(eleStr);
				}
			}
		}
		// A body that XQueryHelper.isSpaceOnly reports as blank becomes null, so an empty case
		// body or subquery is omitted by its caller, parentheses included.
		if(XQueryHelper.isSpaceOnly(sqlStrBuff.toString())){
			return null;
		}
		return sqlStrBuff.toString();
	}

	/**
	 * const要素を処理します。
	 * 
	 * 固定値の要素を処理します。const要素にreq属性がある場合、その属性のキーがパラメータに存在する場合は、設定された値を、
	 * そうでない場合は、nullを返します。const要素にreq属性が無い場合は、固定値のみが設定されたまます。
	 * あくまで、バインド変数でなく、固定の数値や文字列を設定する時に利用する。
	 * 
	 * @param ele const要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleConstElement(Element ele){
		//reqチェック
		String reqStr = ele.getAttributeValue("req");
		// With a req attribute, the key attribute must name a parameter: req true throws when it
		// does not, and any other req value drops the const by returning null. Without req the
		// text is always used. The parameter's value is never read and no bind entry is added.
		if(reqStr!=null){
			// Boolean.valueOf is true only for "true" in any letter case, so values such as "yes"
			// or "1" count as false.
			Boolean isRequired = Boolean.valueOf(reqStr);
			String keyStr = ele.getAttributeValue("key");
			if(isRequired.booleanValue()){
				if(keyStr==null||keyStr.length()==0||this.parameters==null||(!this.parameters.containsKey(keyStr))){
					throw new XDaoException("req is exsited. but, key don't set in const Element or parameter map.");
				}
			}
			else{
				if(keyStr==null||keyStr.length()==0||this.parameters==null||(!this.parameters.containsKey(keyStr))){
					return null;
				}
			}
		}
		// Example: a const with req="false", key="k" and text "ORDER BY A" gives "ORDER BY A" when
		// k is a key in parameters, even if mapped to null, and null otherwise.
		String sqlStr = ele.getText();
		//空白字符のみがある場合、nullを返す
		if(XQueryHelper.isSpaceOnly(sqlStr)){
			return null;
		}
		else{
			return sqlStr;
		}

	}
	
	/**
	 * var要素を処理します。
	 * ユーザーが自由にwhere文や、int文の中で、カラム文字列とバインド変数を設定するために用意した情報要素です。
	 * 
	 * @param ele var要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleVarElement(Element ele){
		String keyStr = ele.getAttributeValue("key");
		// The key attribute is mandatory even when the fragment is optional.
		if(keyStr==null){
			throw new XDaoException("key don't set in var Element.");
		}
		//パラメータにキーが存在する場合
		if(this.parameters!=null&&this.parameters.containsKey(keyStr)){
			//それぞれの属性を取得
			String typeStr = ele.getAttributeValue("type");
			// Presence is tested with containsKey, so a key mapped to null still counts as
			// supplied and binds a null value.
			Object valueObj = this.parameters.get(keyStr);
			//配列で渡されているので、配列の先頭を取得する。基本的に利用する場合は、単一化
			if(valueObj!=null&&valueObj.getClass().isArray()){
				// Only the first element of an array value is bound; the rest are ignored.
				valueObj = ((Object[])valueObj)[0];
			}
			//like属性が設定されている場合
			if(ele.getAttribute("like")!=null){
				// The like pattern adjusts the value before binding, e.g. like="?%" turns "ABC"
				// into "ABC%".
				valueObj = this.handleLikeAttribute(ele.getAttributeValue("like"), valueObj);
			}
			//バインド変数の設定
			Map parameterMap = new HashMap();
			// Each entry holds the value and the SQL type that DaoTypes derives from the type
			// attribute, which may be absent.
			parameterMap.put(DaoKeys.VALUE_KEY, valueObj);
			parameterMap.put(DaoKeys.TYPE_KEY, DaoTypes.getSQLType(typeStr));
			//バインド変数リストへの追加
			this.prametersList.add(parameterMap);
			// Exactly one entry is added and the element's text is returned unchanged, so the text
			// needs one placeholder for it.
			return ele.getText();
		}
		//なければ、req属性のチェックを行う
		else{
			//req属性がない場合エラー
			if(ele.getAttributeValue("req")==null){
				// An absent key with no req attribute is a definition error rather than an
				// optional fragment.
				throw new XDaoException("req don't set in var Element.");
			}
			
			Boolean isRequired = Boolean.valueOf(ele.getAttributeValue("req"));
			//req=true、つまり必須の場合
			if(isRequired.booleanValue()){
				throw new XDaoException(new StringBuffer().append("Don't set required parameter! query id=[")
						.append(this.element.getAttributeValue("id")).append("] key=[")
						.append(keyStr).append("]").toString());
			}
			//false、つまりオプションの場合は、無視
			else{
				// Optional and absent, so both the fragment and its bind entry are left out.
				return null;
			}
		}
	}
	
	/**
	 * repeat要素を処理します。
	 * ある複数のパラメータ値を、ひとつのカラムに対して対応させたい場合や、INを評価した条件で利用する。
	 * 
	 * @param ele repeat要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleRepeatElement(Element ele){
		// Works like var, but an array value expands into one placeholder and one bind entry per
		// element.
		String keyStr = ele.getAttributeValue("key");
		if(keyStr==null){
			throw new XDaoException("key don't set in repeat resourceListElement.");
		}
		//パラメータにキーが存在する場合
		if(this.parameters!=null&&this.parameters.containsKey(keyStr)){
			String sqlStr = null;
			
			String typeStr = ele.getAttributeValue("type");
			Object valueObj = this.parameters.get(keyStr);
			//配列の場合、INでくくるために、要素数分?をくっつける
			if(valueObj!=null&&valueObj.getClass().isArray()){
				Object[] valueArray = (Object[])valueObj;
				//要素が無い場合、?を生成しない
				if(valueArray.length==0){
					// An empty array returns null even when req is true, so neither the fragment
					// nor any bind entry is produced.
					return null;
				}
				//要素数を元に?を生成し、最初の?を置換
				StringBuffer bindStr = new StringBuffer();
				// For three values the loop builds "?, ?, ?" and adds three entries in array
				// order, each passed through the like pattern and given the same type.
				for(int i=0; i<valueArray.length; i++){
					if(i>0){
						bindStr.append(", ?");
					}
					else{
						bindStr.append("?");
					}
				    //like属性が設定されている場合
					Object setValue = valueArray[i];
					if(ele.getAttribute("like")!=null){
						setValue =  this.handleLikeAttribute(ele.getAttributeValue("like"), setValue);
					}
					//バインド変数の設定
					Map parameterMap = new HashMap();
					parameterMap.put(DaoKeys.VALUE_KEY, setValue);
					parameterMap.put(DaoKeys.TYPE_KEY, DaoTypes.getSQLType(typeStr));
					//バインド変数リストへの追加
					this.prametersList.add(parameterMap);
				}
				// replaceFirst takes a regex, so "[?]" matches a literal question mark, and only
				// the first one is replaced: "A IN (?)" becomes "A IN (?, ?, ?)".
				sqlStr = ele.getText().replaceFirst("[?]", bindStr.toString());
			}
			//配列ではない場合、単一
			else{
				// A non-array value, null included, is handled exactly as a var element, which
				// re-reads the same key, type and like attributes.
				sqlStr = this.handleVarElement(ele);
			}
			return sqlStr;
		}
		//なければ、req属性のチェックを行う
		else{
			//req属性がない場合エラー
			if(ele.getAttributeValue("req")==null){
				throw new XDaoException("req don't set in repeat Element.");
			}
			
			Boolean isRequired = Boolean.valueOf(ele.getAttributeValue("req"));
			//req=true、つまり必須の場合
			if(isRequired.booleanValue()){
				throw new XDaoException(new StringBuffer().append("Don't set required parameter! query id=[")
						.append(this.element.getAttributeValue("id")).append("] key=[")
						.append(keyStr).append("]").toString());
			}
			//false、つまりオプションの場合は、無視
			else{
				return null;
			}
		}
	}
		
	/**
	 * between要素を処理します。
	 * ある複数のパラメータ値の範囲指定などを行う場合に利用する。
	 * 
	 * @param ele between要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleBetweenElement(Element ele){
		// Both the from and to attributes are mandatory.
		String fromKey = ele.getAttributeValue("from");
		if(fromKey==null){
			throw new XDaoException("'from' is not set in between between Element.");
		} 
		String toKey = ele.getAttributeValue("to");     
		if(toKey==null){
			throw new XDaoException("'to' is not set in between between Element.");
		} 
		//パラメータにキーが存在する場合
		if(this.parameters!=null&&this.parameters.containsKey(fromKey)
				&&this.parameters.containsKey(toKey)){
			// The fragment appears only when both keys are present; if just one is supplied, the
			// req rules below apply as if neither were.
			String sqlStr = null;
			
			//valueFromを作成・設定
			Object valueFrom = this.parameters.get(fromKey);
			//Arrayの場合は、0番目
			if(valueFrom!=null&&valueFrom.getClass().isArray()){
				valueFrom = ((Object[])valueFrom)[0];
			}
			//バインド変数の設定
			Map parameterMap = new HashMap();
			parameterMap.put(DaoKeys.VALUE_KEY, valueFrom);
			// No type is derived here; the type slot is null for both bounds.
			parameterMap.put(DaoKeys.TYPE_KEY, null);
			//バインド変数リストへの追加
			prametersList.add(parameterMap);
			
			//valueToを作成・設定
			Object valueTo = this.parameters.get(toKey);
			//Arrayの場合は、0番目
			if(valueTo!=null&&valueTo.getClass().isArray()){
				valueTo = ((Object[])valueTo)[0];
			}
			//バインド変数の設定
			parameterMap = new HashMap();
			// The to value is added second, so in text such as "D BETWEEN ? AND ?" the first
			// placeholder receives from and the second receives to.
			parameterMap.put(DaoKeys.VALUE_KEY, valueTo);
			parameterMap.put(DaoKeys.TYPE_KEY, null);
			//バインド変数リストへの追加
			prametersList.add(parameterMap);
			
			//SQL文字列生成
			sqlStr = ele.getText();
			return sqlStr;
		}
		//なければ、req属性のチェックを行う
		else{
			//req属性がない場合エラー
			if(ele.getAttributeValue("req")==null){
				throw new XDaoException("req don't set in between Element.");
			}
			
			Boolean isRequired = Boolean.valueOf(ele.getAttributeValue("req"));
			//req=true、つまり必須の場合
			if(isRequired.booleanValue()){
				throw new XDaoException(new StringBuffer().append("Don't set required parameter! query id=[")
						.append(this.element.getAttributeValue("id")).append("] from key=[")
						.append(fromKey).append("] to key=[")
						.append(toKey).append("]").toString());
			}
			//false、つまりオプションの場合は、無視
			else{
				return null;
			}
		}
	}	
	
	/**
	 * switch要素を処理します。
	 * パラメータの値に応じた、SQL文字列を作成します。
	 * 
	 * @param ele switch要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleSwitchElement(Element ele){
		String keyStr = ele.getAttributeValue("key");
		// Without a key attribute the switch yields nothing, not even its default.
		if(keyStr==null){
			return null;
		}
		//パラメータにキーが存在する場合
		if(this.parameters!=null&&this.parameters.containsKey(keyStr)){
			Object valueObj = this.parameters.get(keyStr);
			//無ければ、null
			if(valueObj==null){
				// A key present but mapped to null returns null without trying default, while an
				// absent key falls through to default.
				return null;
			}
			//Arrayの場合は、0番目
			if(valueObj.getClass().isArray()){
				valueObj = ((Object[])valueObj)[0];
			}
			// Cases are checked in document order, and the first whose value attribute equals the
			// parameter, compared as a String, wins. Its body is processed as a full query
			// element, so it may hold var, list and other elements.
			List children = ele.getChildren("case");
			for(Iterator it=children.iterator();it.hasNext();){
				Element child = (Element)it.next();
				//文字列の一致のみ利用可能
				if(((String)valueObj).equals(child.getAttributeValue("value"))){
					return this.handleQueryElement(child);
				}
			}
		}
		//それ以外の場合、default
		Element defaultCase = ele.getChild("default");
		// Reached when the key is absent or no case matched; with no default element the switch
		// contributes nothing.
		if(defaultCase==null){
			return null;
		}
		else{
			return this.handleQueryElement(defaultCase);
		}
	}
	
	/**
	 * list要素を処理します。
	 * ２種類の場合が存在する
	 * 1.カラムを設定する場合
	 * 2.in,where句などで利用される場合
	 * 
	 * @param ele list要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleListElement(Element ele){
		StringBuffer sqlStrBuff = new StringBuffer();
		//連結部分をjoin属性から生成
		//連結文字列を作る
		String joinStr = " ";
		// The join attribute is padded with spaces, e.g. join="OR" gives " OR "; without it
		// fragments are separated by a single space.
		if(ele.getAttribute("join")!=null){
			StringBuffer buf = new StringBuffer();
			buf.append(" ");
			buf.append(ele.getAttributeValue("join"));
			buf.append(" ");
			joinStr = buf.toString();
		}
		
		//最初の要素利用の場合は、連結文字列は利用しない
		boolean isFirstContent = true;
		//リスト要素の場合
		List contents = ele.getContent();
		// Only whitespace text is copied; other text directly inside a list adds nothing to the
		// output.
		for(Iterator it=contents.iterator();it.hasNext();){
			Object obj = it.next();
			
			//ベース文字列の場合
			if(obj instanceof String && XQueryHelper.isSpaceOnly((String)obj)){
				sqlStrBuff.append((String)obj);
			}
			//ベース文字列の場合
			else if(obj instanceof Text && XQueryHelper.isSpaceOnly(((Text)obj).getText())){
				sqlStrBuff.append(((Text)obj).getText());
			}
			//要素の場合
			else if(obj instanceof Element){
				String eleStr = null;
				//要素リストの処理
				String eleType = ((Element)obj).getName();
				//list要素の場合
				if(eleType.equals("list")){
					// Nested lists, switches and subqueries are wrapped in " ( ... ) " when
					// non-null, so their own join operators stay grouped inside this list.
					eleStr = this.handleListElement((Element)obj);
					if(eleStr!=null){
						StringBuffer buf = new StringBuffer();
						buf.append(" ( ");
						buf.append(eleStr);
						buf.append(" ) ");
						eleStr = buf.toString();
					}
				}
				//switch要素の場合(内部元素が縦列の条件の場合、list要素も縦列になるため、カッコを入れる)
				else if(eleType.equals("switch")){
					eleStr = this.handleSwitchElement((Element)obj);
					if(eleStr!=null){
						StringBuffer buf = new StringBuffer();
						buf.append(" ( ");
						buf.append(eleStr);
						buf.append(" ) ");
						eleStr = buf.toString();
					}
				}
				//subquery要素の場合
				else if(eleType.equals("subquery")){
					eleStr = this.handleQueryElement((Element)obj);
					if(eleStr!=null){
						StringBuffer buf = new StringBuffer();
						buf.append(" ( ");
						buf.append(eleStr);
						buf.append(" ) ");
						eleStr = buf.toString();
					}
				}
				//const要素の場合
				else if(eleType.equals("const")){
					// const, var, repeat and between results are added without parentheses.
					eleStr = this.handleConstElement((Element)obj);
				}
				//var要素の場合
				else if(eleType.equals("var")){
					eleStr = this.handleVarElement((Element)obj);
				}
				//repeat要素の場合
				else if(eleType.equals("repeat")){
					eleStr = this.handleRepeatElement((Element)obj);
				}
				//between要素の場合
				else if(eleType.equals("between")){
					eleStr = this.handleBetweenElement((Element)obj);
				}
				//それ以外の場合、エラー
				else{
					throw new XDaoException(new StringBuffer()
							.append("Illegal element. Not found element Name=")
							.append(((Element)obj).getName()).toString());
				}
				
				// The first non-null fragment gets a single space and later ones the join string,
				// so dropped fragments never leave a dangling operator. With join="AND" and
				// fragments null, "A = ?", "B = ?" the result is " A = ? AND B = ?", plus any
				// whitespace text.
				if(eleStr!=null){
					//最初にnull以外が設定された時にのみ、連結文字列は利用されない
					if(isFirstContent){
						sqlStrBuff.append(" ").append(eleStr);
						isFirstContent = false;
					}
					else{
						sqlStrBuff.append(joinStr).append(eleStr);
					}
				}
			}
		}
		//リストの中身がある場合は、返す
		String sqlStr = sqlStrBuff.toString();
		// If every fragment dropped out, the list returns null, which lets where clauses and outer
		// lists omit themselves.
		if(XQueryHelper.isSpaceOnly(sqlStr)){
			return null;
		}
		return sqlStr;
	}

	/**
	 * where要素を処理します。
	 * where文の条件部を生成します。
	 * 
	 * @param ele where要素
	 * @return 現在までに作成されたSQL文字列
	 * @exception XDaoException 未定義の属性要素が存在する場合
	 */
	protected String handleWhereElement(Element ele){
		//join属性がない場合、"AND"をdefalt値としてセットする。
		if(ele.getAttribute("join")==null){
			// The default join is written into the element itself, so it stays on that element for
			// later configure calls.
			Attribute attr = new Attribute("join","AND");
			ele.setAttribute(attr);
		}
		//where句の中身の処理を行う。
		String sqlStr = this.handleListElement(ele);
		// "WHERE " is prefixed only when at least one condition remained; otherwise the whole
		// clause disappears. A list result of " A = ?" becomes "WHERE  A = ?".
		if(sqlStr!=null){
			StringBuffer buf = new StringBuffer("WHERE ");
			buf.append(sqlStr);
			sqlStr = buf.toString();
		}
		return sqlStr;
	}
	
    /**
     * <p><strong>like</strong>属性に関連するパラメータの値を調整</p>
     * 
     * <p><strong>想定される動作</strong>
     * <ul><li>LIKE句とクエリのパラメータを調整する
     *     <ul>
     *     <li>like="?" 変化なし</li>
     *     <li>like="?%" 前方一致の場合、文字列末尾に％を追加する(「ABC」→「ABC%」)</li>
     *     <li>like="%?" 後方一致の場合、文字列先頭に％を追加する(「ABC」→「%ABC」)</li>
     *     <li>like="%?%" 部分一致の場合、文字列先頭と末尾に％を追加する(「ABC」→「%ABC%」)</li>
     *     </ul>
     *     </li>
     * </ul></p>
     * @param likeStr like属性
     * @param valueObj パラメータ
     * @return クエリで利用するパラメータの値
     */
    protected Object handleLikeAttribute(String likeStr, Object valueObj){
        //対象となるのは文字列のみ
        if(valueObj instanceof String){
            // 部分一致の場合、文字列先頭と末尾に％を追加
            if("%?%".equals(likeStr)){
                // Only String values reach these branches; values of any other type, and any
                // pattern other than the three below, including "?" and null, fall through and are
                // returned unchanged.
                StringBuffer buf = new StringBuffer();
                buf.append("%");
                buf.append((String)valueObj);
                buf.append("%");
                return buf.toString();
            }
            // 前方一致の場合、文字列末尾に％を追加
            else if("?%".equals(likeStr)){
                StringBuffer buf = new StringBuffer();
                buf.append((String)valueObj);
                buf.append("%");
                return buf.toString();
            }
            // 後方一致の場合、文字列先頭に％を追加
            else if("%?".equals(likeStr)){
                StringBuffer buf = new StringBuffer();
                buf.append("%");
                buf.append((String)valueObj);
                return buf.toString();
            }
        }
        
        // 処理なし
        return valueObj; 
    }	
    
	/**
	 * このオブジェクトを表す文字列を返す。
	 * @return このオブジェクトを表す文字列
	 * @see QuerySupport#toString()
	 */
	public String toString(){
		// The platform line separator starts the id on its own line in debug output, followed by
		// the superclass's text.
		String ls = System.getProperty("line.separator");
		StringBuffer buf = new StringBuffer(); 
		buf.append(ls).append("Query-ID=[").append(this.queryId).append("]");
		buf.append(super.toString());
		return buf.toString();
	}
}
