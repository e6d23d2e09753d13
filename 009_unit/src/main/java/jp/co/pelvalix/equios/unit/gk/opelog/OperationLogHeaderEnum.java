/*
 * Lists the operation log columns in record order. The static block copies each constant's name,
 * in declaration order, into the array that getHeaderNameArray returns.
 */
package jp.co.pelvalix.equios.unit.gk.opelog;

public enum OperationLogHeaderEnum {
	Date,
	OperatorID,
	OperatorIP,
	OperationCategory,
	JobName,
	OperatedObject,
	Title,
	AdditionalInfo,
	Message;
	
	private static final String mHeaderNameArray[];
	
	static {
		OperationLogHeaderEnum[] temp = OperationLogHeaderEnum.values();
		mHeaderNameArray = new String[temp.length];
		for(int i=0; i<temp.length; i++) {
			mHeaderNameArray[i] = temp[i].toString();
		}
	}
	
	/**
	 * Returns the shared array itself, so a change made by one caller is seen by all later
	 * callers.
	 */
	public static final String[] getHeaderNameArray() {
		return mHeaderNameArray;
	}
}
