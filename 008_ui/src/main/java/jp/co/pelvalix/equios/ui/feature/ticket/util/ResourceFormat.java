/*
 * Fills placeholders in a message through a Replacer. format replaces every occurrence, the first
 * or the last occurrence of a key; any other position value leaves the text unchanged.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

public class ResourceFormat implements ResourceBindKey{

	public static final int ALL = 0;
	public static final int FIRST = 1;
	public static final int LAST = 2;
	
	private Replacer mMessage;

	public ResourceFormat ( String message ){
		mMessage = new Replacer(message);
	}
	
	public ResourceFormat ( StringBuffer message ){
		mMessage = new Replacer(message);
	}
	
	public ResourceFormat format (String key, String value, int position) {
		mMessage.setReplaceKey(key);
		
		switch(position){
			case ALL:
				
				mMessage.setSearchType(Replacer.FORWARD);
				// Each search resumes after the value just put in, so a value containing key is
				// not replaced again.
				StringBuffer message = mMessage.getMessage();
				for (int i = message.indexOf(key); i > -1; i = message.indexOf(key, i + value.length())) {
					message.replace(i, i + key.length(), value);
				}				
				
				break;
			case FIRST:
				
				mMessage.setSearchType(Replacer.FORWARD);
				if(mMessage.hasNext()){
					mMessage.replace(value);
				}				
				
				break;
			case LAST:
				
				mMessage.setSearchType(Replacer.BACKWARD);
				if(mMessage.hasNext()){
					mMessage.replace(value);	
				}				
				
				break;			
		}
		
		// The new object wraps the same buffer, so chained calls and this instance all see each
		// replacement: "%Name%=%Value%" with %Name% set to "a" reads "a=%Value%" through both.
		return new ResourceFormat(mMessage.getMessage());
	}
	
	public String getMessage() {
		return mMessage.toString();
	}
	
	
	public String toString(){
		return mMessage.toString();
	}
	
}
