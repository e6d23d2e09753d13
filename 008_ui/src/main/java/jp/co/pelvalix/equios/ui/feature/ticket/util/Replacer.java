/*
 * Finds a key in a StringBuffer and replaces one match at a time. hasNext searches for the first
 * match (FORWARD) or the last (BACKWARD) and records its bounds for replace to use, so each
 * replace needs a fresh hasNext. The StringBuffer constructors keep the caller's buffer, so edits
 * show through it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

public class Replacer {

	public static final boolean FORWARD = true;
	public static final boolean BACKWARD = false;

	private StringBuffer mMessage;
	private String mReplaceKey;
	private int start;
	private int end;
	private boolean order;

	public Replacer( String message ){
		this(new StringBuffer(message));
	}
	
	public Replacer( StringBuffer message ){
		this(message,true);
	}		
	
	public Replacer( String message , boolean order ){
		this(new StringBuffer(message),order);
	}
	
	public Replacer( StringBuffer message, boolean order ){
		this.mMessage = message;
		setSearchType(order);
	}
	
	public Replacer( String message, boolean order ,String replaceKey ){
		this(new StringBuffer(message), order, replaceKey );
	}

	public Replacer( StringBuffer message, boolean order ,String replaceKey ){
		this(message, order );
		setReplaceKey(replaceKey);
	}
	
	public void setReplaceKey(String mReplaceKey) {
		this.mReplaceKey = mReplaceKey;
	}
	
	public void setSearchType( boolean order ){
		this.order = order;
	}
	
	public boolean hasNext(){
		
		if(order){
			start = mMessage.indexOf(mReplaceKey);
		}else{
			start = mMessage.lastIndexOf(mReplaceKey);
		}
		// end is start plus the key length, e.g. "%Name%" found at 4 gives 4 to 10.
		end = start+mReplaceKey.length();
		
		return ((start>-1)?true:false);
	
	}
	
	public void replace ( String s ){
		try{
			mMessage.replace(start, end, s);
		}catch(StringIndexOutOfBoundsException e){
		}
	}
	
	public String toString(){
		return mMessage.toString();
	}
	
	public StringBuffer getMessage() {
		return mMessage;
	}
		
}
