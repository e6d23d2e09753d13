package jp.co.pelvalix.equios.form.file.paramicc;

/**
 * These codes are numbered apart from ParamICCAccessErrorCode. The enum maps each constant by
 * name, so SPOT_SEARCHREF_TIMEOUT_ERR(7) arrives here as 12.
 */
public class ParamICCAccessException extends Exception {

	static public final int FILE_NOT_FOUND_ERROR = 1;
	static public final int PARAMETER_ERROR = 2;		/* Parameter Error		*/
	static public final int PARAMICC_OPEN_ERROR = 3;	/* Parameter(DGT)Open Error		*/
	static public final int PARAMICC_EXPORT_ERROR = 4;	/* Parameter(DGT)Export Error		*/
	static public final int ICC_READ_ERROR = 5;			/* ICC Read Error		*/
	static public final int DELETE_HISTORY_ERROR = 6;	/* Error in Deleting History		*/
	static public final int ICC_SMOOTHING_ERROR = 7;	/* ICC Smoothing Error		*/
	static public final int SPOT_SEARCHREF_ERROR = 8;	/* SpotSearch Reference Ctrl Block Usage Error		*/
	static public final int PARAMICC_MERGE_ERROR = 9;	/* Parameter Merge Error			*/
	static public final int OUT_OF_MEMORY = 10;			/* Out of Memory Error			*/
	static public final int UNKNOWN = 11;
	static public final int SPOT_SEARCHREF_TIMEOUT_ERROR = 12;/* Timeout Error in SpotSearch Reference Ctrl Block Usage 	*/
	static public final int ICC_NOT_SUPPORT_ERROR = 13; /* This is not supported ICC FORMAT  */
	static public final int MEDIADB_LOCK_ERROR = 14; /* Cannot lock mediadb */

	/**
	 * Stays 0 unless a constructor taking an int sets it.
	 */
	private int mNowErrCode;

	/**
	 * The message-only and cause-only constructors leave the code at 0, which no constant here
	 * uses.
	 */
	public ParamICCAccessException(String message) {
		super(message);
	}

	public ParamICCAccessException(int errCode) {
		mNowErrCode = errCode;
	}

	public ParamICCAccessException(String message , int errCode) {
		this(message);
		mNowErrCode = errCode;
	}

	public ParamICCAccessException(String message, Throwable cause) {
		super(message, cause);
	}
	public ParamICCAccessException(Throwable cause) {
		super(cause);
	}

	public int getErrCode() {
		return mNowErrCode;
	}

}
