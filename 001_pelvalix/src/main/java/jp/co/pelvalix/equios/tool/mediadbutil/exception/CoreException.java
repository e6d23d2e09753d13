package jp.co.pelvalix.equios.tool.mediadbutil.exception;

import java.util.ArrayList;
import java.util.List;

public class CoreException extends Exception {
	private static final long serialVersionUID = 5610327208746119813L;
	private static final String BREAKLINE = System.getProperty("line.separator");
	/**
	 * Filled in order with the base message, the argument block and the cause block. Each block is
	 * empty when its part is unset, so a plain message "x" gives "Message: x".
	 */
	private static final String MESSAGE_PATTERN = "Message: %s%s%s";
	private static final String GAP = "     ";

	private List<String> mArguments = new ArrayList<String>();
	/**
	 * A text cause kept apart from Throwable's own cause. It only changes what getMessage prints.
	 */
	private String mCause = null;

	/**
	 * Default Constructor.
	 */
	public CoreException() {
	}

	/**
	 * Constructor with message and cause.
	 *
	 * @param inMessage Managed error message string.
	 * @param inCause Cause.
	 */
	public CoreException(String inMessage, Throwable inCause) {
		super(inMessage, inCause);
	}

	/**
	 * Constructor with message.
	 *
	 * @param inMessage Managed error message string.
	 */
	public CoreException(String inMessage) {
		super(inMessage);
	}

	/**
	 * Constructor with cause.
	 *
	 * @param inCause Cause.
	 */
	public CoreException(Throwable inCause) {
		super(inCause);
	}

	/**
	 * Add argument.
	 *
	 * @param inArg Argument.
	 */
	public void addArg(String inArg) {
		mArguments.add(inArg);
	}

	/**
	 * Set cause.
	 *
	 * @param inCause Cause.
	 */
	public void setCause(String inCause) {
		mCause = inCause;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		// A null base message, as from the no-argument constructor, is printed as "null".
		return String.format(MESSAGE_PATTERN, super.getMessage(),
				getArgumentString(), getCauseString());
	}

	/**
	 * When arguments are given, Create a string breaking a line per argument.
	 *
	 * @return Argument string.
	 */
	private String getArgumentString() {

		String args = "";

		if (mArguments.size() > 0) {
			args += BREAKLINE + "Arguments:";
		}

		for (String arg : mArguments) {
			// Each argument goes on its own line after the GAP indent. For example, arguments a
			// and b give "Arguments:", then "     a", then "     b".
			args += BREAKLINE + GAP + arg;
		}

		return args;

	}

	/**
	 * When cause is setted, Create a string breaking a line.
	 * @return Cause string.
	 */
	private String getCauseString() {
		String cause = "";

		if (mCause != null) {
			cause += BREAKLINE + "Cause:";
			cause += BREAKLINE + GAP + mCause;
		}

		return cause;
	}
}
