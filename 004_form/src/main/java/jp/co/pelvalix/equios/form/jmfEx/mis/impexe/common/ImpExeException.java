package jp.co.pelvalix.equios.form.jmfEx.mis.impexe.common;

/**
 * 面付けMISにおける例外を指定します。
 * 
 */
public class ImpExeException extends Exception {

	/**
	 * エラーコード<BR>
	 * Constantにある各種エラーコード
	 */
	private int	mErrorCode	= 0;
	/**
	 * エラータイプ<BR>
	 * Constantにあるエラータイプ
	 */
	private int	mErrorType	= 0;

	/**
	 * コンストラクタ
	 * @param code エラーコード
	 * @param type エラータイプ
	 * @param msg エラーメッセージ
	 */
	public ImpExeException(int code, int type, String msg) {
		// The message goes to Exception, so getMessage returns it. Code and type are independent
		// values taken from Constant.
		super(msg);
		this.mErrorCode = code;
		this.mErrorType = type;
	}

	/**
	 * エラーコードを返します。
	 * 
	 * @return エラーコード
	 */
	public int getErrorCode() {
		return this.mErrorCode;
	}

	/**
	 * エラーコードを指定されたオブジェクトの設定値にセットする。
	 * 
	 * @param errorCode セットするエラーコード
	 */
	public void setErrorCode(int errorCode) {
		// Code and type can be changed after construction, for example before rethrowing.
		this.mErrorCode = errorCode;
	}

	/**
	 * エラータイプを返します。
	 * 
	 * @return エラータイプ
	 */
	public int getErrorType() {
		return this.mErrorType;
	}

	/**
	 * エラータイプを指定されたオブジェクトの設定値にセットする。
	 * 
	 * @param errorType セットするエラータイプ
	 */
	public void setErrorType(int errorType) {
		this.mErrorType = errorType;
	}
}
