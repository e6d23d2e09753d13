/*
 * Holds a name, an error flag and an error message for one error entry, each set and read through
 * plain accessors; clone gives a field-for-field copy.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

public class ErrorStack implements Cloneable {
	private String mName;
	private boolean mError;
	private String mErrorMessage;

	/**
	 * コンストラクタ
	 */
	public ErrorStack(){
	}

	public void setName(String name) {

		mName = name;
	}
	public void setError(boolean error) {

		mError = error;
	}
	public void setErrorMessage(String message) {

		mErrorMessage = message;
	}
	/**
	 * Shallow copy: the clone shares the same name and message strings.
	 */
	protected Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			ErrorStack stack = new ErrorStack();
			stack.setError(mError);
			stack.setName(mName);
			stack.setErrorMessage(mErrorMessage);
			return stack;
		}
	}
	public boolean isError() {
		return mError;
	}
	public String getErrorMessage() {
		return mErrorMessage;
	}
	public String getName() {
		return mName;
	}
}
