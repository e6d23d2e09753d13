package jp.co.pelvalix.equios.job.flight.migration.hf.exception;

/**
 * Class to the HF2.0 version of the raised exception that occurs during migration
 * 
 * 
 * @see java.lang.Exception
 */
public class TfHFMigrationException extends Exception {

	/** Error code. */
	private String mErrorCode = "";
	
	/**
	 * The constructor.
	 * <p/>
	 * Error cords, to generate the exception object set to "".
	 * 
	 * @param message   Error message.
	 */
	public TfHFMigrationException(String message){
		// With this constructor the error code stays "", never null.
		super(message);
	}
	
	/**
	 * The constructor.
	 * 
	 * @param errorCode   Error code.
	 * @param message   Error message.
	 */
	public TfHFMigrationException(String errorCode, String message){
		
		super(message);
		// The code is stored as given, so a null argument makes getErrorCode return null.
		this.setErrorCode(errorCode);
	}

	/**
	 * Get the error code.
	 * 
	 * @return Error code.
	 */
	public String getErrorCode() {
		return mErrorCode;
	}

	/**
	 * Sets the error code.
	 * 
	 * @param errorCode   Error code.
	 */
	private void setErrorCode(String errorCode) {
		// Private, so the code can only be set while the exception is constructed.
		this.mErrorCode = errorCode;
	}
}
