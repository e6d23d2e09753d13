/*
 * Records one imposition JDF output event as a numeric code from Type plus extra strings, and
 * renders it as text for logging.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

public class ImpJDFEvent{

	public static enum Type {
		MULTI_FOLD_ON_SURFACE(4205),
		DIVIDE_X_FAILED(4206),
		DIVIDE_Y_FAILED(4207),
		NOT_FOUND_DIVIDE_LINE(4208),
		PRINT_TYPE_IS_POD(4209);

		private int mLocalErrorCode;

		private Type(int code) {
			mLocalErrorCode = code;
		}
		public int getCode() {
			return mLocalErrorCode;
		}
	}

	private Type mType;
	private String mAdditional[];

	public ImpJDFEvent(Type type, String additional[]) {
		mType = type;
		// clone gives the event its own array, so later changes by the caller do not alter it. A
		// null argument fails here with NullPointerException.
		mAdditional = additional.clone();
	}

	public String[] getAdditiolal() {
		return mAdditional;
	}
	public String getEventCode() {
	    return Integer.toString(mType.getCode());
	}

	/**
	 * For DIVIDE_X_FAILED with {"a","b"} this builds "Code:4206, Additional=[a,b,]"; every
	 * element, including the last, is followed by a comma.
	 */
	public String toString() {
		 String retStr = "Code:" + getEventCode();
		 if(mAdditional != null) {
		 	retStr += ", Additional=[";
		 	for(int i = 0; i < mAdditional.length; i++) {
		 		retStr += mAdditional[i] + ",";
		 	}
			retStr +="]";
		 }
		 return retStr;
    }
}
