/*
 * Parser exception that carries a Type tag alongside the usual message and cause. Callers can use
 * it to tell a file with one or more bad media entries (MediaError) from other failures.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

public class MediaInfoFileParserException extends Exception {

    public static enum Type {
    	DefaultEror,
    	MediaError,
    	;
    }


	private static final long serialVersionUID = 7462821059469350751L;
	private Type mType;


	/**
	 * コンストラクタ
	 */
	public MediaInfoFileParserException() {
    	super();
    	// Every constructor without a Type argument tags the exception DefaultEror.
    	mType = Type.DefaultEror;
	}

	/**
	 * コンストラクタ
	 * @param message
	 */
	public MediaInfoFileParserException(String message) {
		super(message);
    	mType = Type.DefaultEror;
	}

	/**
	 * コンストラクタ
	 * @param cause
	 */
	public MediaInfoFileParserException(Throwable cause) {
		super(cause);
    	mType = Type.DefaultEror;
	}

	/**
	 * コンストラクタ
	 * @param message
	 * @param cause
	 */
	public MediaInfoFileParserException(String message, Throwable cause) {
		super(message, cause);
    	mType = Type.DefaultEror;
	}

	public MediaInfoFileParserException(Type type) {
		// Message and cause stay null here; the type is stored as given, even null, and getType
		// returns it unchanged.
		mType = type;
	}

	public MediaInfoFileParserException(Type type, String message) {
		super(message);
		mType = type;
	}

	public MediaInfoFileParserException(Type type, Throwable cause) {
		super(cause);
		mType = type;
	}

	public MediaInfoFileParserException(Type type, String message, Throwable cause) {
		super(message, cause);
		mType = type;
	}

	public Type getType() {
		return mType;
	}


}
