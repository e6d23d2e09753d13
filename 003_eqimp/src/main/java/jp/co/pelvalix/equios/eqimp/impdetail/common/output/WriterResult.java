package jp.co.pelvalix.equios.eqimp.impdetail.common.output;

/**************************************************************************************************/
/** Output Result Object,manage Output Result 
 */
/**************************************************************************************************/
public class WriterResult {

	/* ************************
	 * private property
	 **************************/
	private int  errCode;			//output result code
	/**
	 * Until set, retry is false, params is null and errCode is 0.
	 */
	private boolean flgRetry = false;		//job retry
	private Object[] params = null;			//param for log

	/* ************************
	 * public method group
	 **************************/
	/**
	 * <p>set the output result code</p>
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * <p>set if retry execute after output error</p>
	 */
	public void setRetry(boolean flgRetry) {
		this.flgRetry = flgRetry;
	}

	/**
	 * <p>set logging parameters when handle errors</p>
	 */
	public void setParams(Object[] params) {
		// The array is stored as given, so later changes by the caller show through getParams.
		this.params = params;
	}

	/**
	 * <p>get the output result code</p>
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * <p>get if retry execute</p>
	 */
	public boolean isRetry() {
		return flgRetry;
	}

	/**
	 * <p>get logging parameters when handle errors</p>
	 */
	public Object[] getParams() {
		return params;
	}

}
