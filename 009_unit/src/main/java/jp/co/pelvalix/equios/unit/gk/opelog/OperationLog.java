/*
 * Holds one operation log record as a map from each header column to a string array, so the
 * additional-info column can carry several values while every other column carries one. The named
 * getters and setters wrap getField and setField. The date is kept as text and converted to and
 * from epoch milliseconds, with or without a time zone suffix.
 */
package jp.co.pelvalix.equios.unit.gk.opelog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class OperationLog {
	//Map<[0]:Date, [1]:OperatorID, [2]:OperatorIP, [3]:OperationCategory, [4]:JobName,
	//    [5]:OperatedObject, [6]:Title, [7]~[N]:AdditionalInfo, [N+1]:Message>
	private Map<OperationLogHeaderEnum, String[]> mArrayFieldMap;
	
	private static final String FORMAT_STRING_DATE = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String FORMAT_STRING_DATE_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ssZ";
	/**
	 * The pattern length minus its two quote characters, 21 - 2 = 19, which is the length of a
	 * date string written without a time zone.
	 */
	private static final int FORMAT_STRING_DATE_LENGTH = FORMAT_STRING_DATE.length() - "''".length();
	
	public OperationLog() {
		mArrayFieldMap = new HashMap<OperationLogHeaderEnum, String[]>();
	}
	
	/**
	 * Returns the first element of the stored array; the field must have been set first, because
	 * the lookup result is indexed directly.
	 */
	public String getField(OperationLogHeaderEnum ohle) {
		return mArrayFieldMap.get(ohle)[0];
	}
	
	public String[] getArrayField(OperationLogHeaderEnum ohle) {
		return mArrayFieldMap.get(ohle);
	}
	
	public void setField(OperationLogHeaderEnum ohle, String value) {
		String[] valueList = {value};
		mArrayFieldMap.put(ohle, valueList);
	}
	
	public void setArrayField(OperationLogHeaderEnum ohle, String[] valueArray) {
		mArrayFieldMap.put(ohle, valueArray);
	}
	
	public String getDate() {
		return getField(OperationLogHeaderEnum.Date);
	}
	
	public Long getDateAsLong() {
		Long result = null;
		String str = getDate();
		if( null != str ) {
			// A 19-character string is parsed with the zone-less pattern. Any other length uses
			// the pattern ending in Z, which expects an offset such as +0900, so a 24-character
			// value takes that branch.
			String formatStr = (str.length() == FORMAT_STRING_DATE_LENGTH) ? FORMAT_STRING_DATE : FORMAT_STRING_DATE_TIME_ZONE;
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
			try {
				result = new Long(sdf.parse(str).getTime());
			} catch (ParseException e) {
				// On failure the warning is logged and null is returned, the same result as for a
				// date set to null.
				LoggerHolder.getLogger().warning(new LogMessage("failed to parse.[" + str + "]", "getDateAsLong", OperationLog.class.getSimpleName()));
			}
		}
		return result;
	}
	
	public String getOperatorID() {
		return getField(OperationLogHeaderEnum.OperatorID);
	}
	
	public String getOperatorIP() {
		return getField(OperationLogHeaderEnum.OperatorIP);
	}
	
	public String getOperationCategory() {
		return getField(OperationLogHeaderEnum.OperationCategory);
	}
	
	public String getJobName() {
		return getField(OperationLogHeaderEnum.JobName);
	}
	
	public String getOperatedObject() {
		return getField(OperationLogHeaderEnum.OperatedObject);
	}
	public String getTitle() {
		return getField(OperationLogHeaderEnum.Title);
	}
	
	public String[] getAdditionalInfo() {
		return getArrayField(OperationLogHeaderEnum.AdditionalInfo);
	}
	
	public String getMessage() {
		return getField(OperationLogHeaderEnum.Message);
	}
	
	public void setDate(String date) {
		setField(OperationLogHeaderEnum.Date, date);
	}
	
	public void setDateByLong(long time) {
		//DateFormatはスレッドセーフではないので、ここで作成する（フィールドにはしない）。
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STRING_DATE_TIME_ZONE);
		// Writes the offset of the default time zone, so getDateAsLong reads the value back
		// through the Z pattern.
		setField(OperationLogHeaderEnum.Date, sdf.format(new Date(time)));
	}
	
	public void setOperatorID(String operatorID) {
		setField(OperationLogHeaderEnum.OperatorID, operatorID);
	}
	
	public void setOperatorIP(String operatorIP) {
		setField(OperationLogHeaderEnum.OperatorIP, operatorIP);
	}
	
	public void setOperationCategory(String operationCategory) {
		setField(OperationLogHeaderEnum.OperationCategory, operationCategory);
	}
	
	public void setJobName(String jobName) {
		setField(OperationLogHeaderEnum.JobName, jobName);
	}
	
	public void setOperatedObject(String operatedObject) {
		setField(OperationLogHeaderEnum.OperatedObject, operatedObject);
	}
	
	public void setTitle(String title) {
		setField(OperationLogHeaderEnum.Title, title);
	}
	
	/**
	 * Stores the caller's array itself, so later changes to that array show in this record.
	 */
	public void setAdditionalInfo(String[] additionalInfo) {
		setArrayField(OperationLogHeaderEnum.AdditionalInfo, additionalInfo);
	}
	
	public void setMessage(String message) {
		setField(OperationLogHeaderEnum.Message, message);
	}
}
