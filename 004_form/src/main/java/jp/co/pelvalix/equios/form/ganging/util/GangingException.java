package jp.co.pelvalix.equios.form.ganging.util;

/**
 * 	<PRE>
 * 	Note：Checked exception raised by the auto ganging process.
 * </PRE>
 */

public class GangingException extends Exception {

	/**
	 * Checked exception: callers must catch or declare it. A fixed serialVersionUID keeps the
	 * serialized form stable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor without message or cause.
	 */
	public GangingException() {
		super();
	}

	/**
	 * Constructor to throw the error  message.
	 * 
	 * @param message
	 *            the String instance with the message to be displayed
	 */
	public GangingException(String message) {
		super(message);
	}

	/**
	 * Constructor to throw the exception
	 * 
	 * @param e
	 *            the working exception
	 */
	public GangingException(Throwable e) {
		// The message is taken from cause.toString(), for example "java.io.IOException: x" for a
		// cause with text x.
		super(e);
	}

	/**
	 * Constructor with a message and the causing exception
	 * 
	 * @param message
	 *            the message to be displayed
	 * @param e
	 *            the working Exception
	 */
	public GangingException(String message, Throwable e) {
		super(message, e);
	}
}
