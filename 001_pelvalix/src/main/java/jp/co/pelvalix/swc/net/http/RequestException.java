package jp.co.pelvalix.swc.net.http;

/**
 * HTTPの要求を処理できなかった場合の例外。応答の状態コードを持つ。
 */
public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 応答の状態コード */
	private final int mStatusCode;

	/**
	 * @param statusCode 応答の状態コード
	 * @param message メッセージ
	 */
	public RequestException(int statusCode, String message) {
		super(message);
		mStatusCode = statusCode;
	}

	/** @return 応答の状態コード */
	public int getStatusCode() {
		return mStatusCode;
	}
}
