package jp.co.pelvalix.egleg.ofa;

/**
 * Failure of the printer and media file access (ofa). The code tells the kind of failure; callers
 * wrap it, e.g. in OptionalFileException, with their own code.
 */
public class OfaException extends Exception {
	private static final long serialVersionUID = 1L;

	/** a file could not be read or parsed */
	public static final int READ_ERROR = 2;
	/** the media, print condition or printer asked for is not there */
	public static final int NOT_FOUND = 3;

	private final int mErrCode;

	public OfaException(int errCode) {
		this(errCode, null);
	}

	public OfaException(int errCode, Throwable cause) {
		super("ofa error " + errCode + (cause == null ? "" : ": " + cause.getMessage()), cause);
		mErrCode = errCode;
	}

	public int getErrCode() {
		return mErrCode;
	}
}
