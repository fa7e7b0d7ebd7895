/*
 * Static check that a string holds only half- or full-width spaces, newlines, carriage returns or
 * tabs; the private constructor blocks instantiation.
 */
package robbie.dao.x;

class XQueryHelper {

	private XQueryHelper(){
		
	}
	
	/**
	 * Strの文字列が空白文字のみかどうかを判断する
	 * @param str 対象文字列
	 * @return true：空白のみ。false：空白以外の文字が含まれる
	 */
	static boolean isSpaceOnly(String str){
   		
		for(int i=0; i<str.length(); i++){
   			
   			char checkChar = str.charAt(i);
   			switch(checkChar){
   			case ' ': 
   			case '　': 
   			case '\n': 
   			case '\r': 
   			case '\t': break;
   			default: return false;
   			}
   		}
   		
   		// An empty string never enters the loop, so it counts as whitespace-only.
   		return true; 
	}
	
}
