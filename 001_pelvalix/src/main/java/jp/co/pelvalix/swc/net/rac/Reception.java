/*
 * An immutable reply: an HTTP status code and optional properties, with range checks that classify
 * the code.
 */
package jp.co.pelvalix.swc.net.rac;

/**
 * 要求に対する応答。状態コードと、PROPFINDの場合はプロパティを持つ。
 */
public class Reception {

	/** 状態コード(HTTPの状態コード) */
	private final int mStatusCode;
	/** プロパティ */
	private final FileProperties mFileProperties;

	public Reception(int statusCode) {
		this(statusCode, null);
	}

	public Reception(int statusCode, FileProperties properties) {
		mStatusCode = statusCode;
		mFileProperties = properties;
	}

	/** @return 状態コード */
	public int getStatusCode() {
		return mStatusCode;
	}

	/** @return 成功(2xx)ならtrue */
	public boolean isSuccessed() {
		// Only 200 to 299 count as success; 201 and 207 succeed, 304 does not.
		return mStatusCode >= 200 && mStatusCode < 300;
	}

	/** @return リダイレクト(3xx)ならtrue */
	public boolean isRedirected() {
		return mStatusCode >= 300 && mStatusCode < 400;
	}

	/** @return サーバエラー(5xx)ならtrue */
	public boolean isServerError() {
		// Every code of 500 or above counts, with no upper limit.
		return mStatusCode >= 500;
	}

	/** @return プロパティを持つならtrue */
	public boolean hasFileProperties() {
		return mFileProperties != null;
	}

	/** @return プロパティ。無ければ空 */
	public FileProperties getFileProperties() {
		// Never returns null. Without properties, each call makes a fresh empty list; a stored
		// list is returned itself, so its cursor is shared by every caller.
		return mFileProperties != null ? mFileProperties : new FileProperties();
	}

	public String toString() {
		return "Reception[" + mStatusCode + "]";
	}
}
