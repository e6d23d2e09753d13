/*
 * Holds one resource's URL, collection flag, modification time and size, all fixed at
 * construction, plus an optional document stream that readDocument consumes.
 */
package jp.co.pelvalix.swc.net.rac;

import java.net.URL;

import jp.co.pelvalix.swc.net.rac.util.RacUtil;

/**
 * リソース(ファイルまたはコレクション)1件のプロパティ。
 */
public class FileProperty {

	/** リソースのURL */
	private final URL mHref;
	/** コレクション(フォルダ)ならtrue */
	private final boolean mCollection;
	/** 最終更新日時(ミリ秒) */
	private final long mLastModifiedTime;
	/** サイズ */
	private final long mContentLength;

	public FileProperty(URL href, boolean collection, long lastModifiedTime, long contentLength) {
		mHref = href;
		mCollection = collection;
		mLastModifiedTime = lastModifiedTime;
		mContentLength = contentLength;
	}

	/** @return リソースのURL */
	public URL getHref() {
		return mHref;
	}

	/** @return URLの最後の要素(末尾の"/"は除く) */
	public String getName() {
		// The name is the last path segment after one trailing slash is dropped, decoded with
		// RacUtil.decode; for example, /a/b/ and /a/b both give "b".
		String path = mHref.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return RacUtil.decode(path.substring(path.lastIndexOf('/') + 1));
	}

	/** @return コレクションならtrue */
	public boolean isCollection() {
		return mCollection;
	}

	/** @return 最終更新日時(ミリ秒) */
	public long getLastModifiedTime() {
		return mLastModifiedTime;
	}

	/** @return サイズ */
	public long getContentLength() {
		return mContentLength;
	}

	/** 内容(取得した文書の場合) */
	private java.io.InputStream mDocument;

	/**
	 * @param document 取得した文書の内容
	 */
	public void setDocument(java.io.InputStream document) {
		mDocument = document;
	}

	/**
	 * 取得した文書の内容を読む。
	 *
	 * @param buf 読み込み先
	 * @return 読んだバイト数。終わり(または内容なし)なら-1
	 * @throws java.io.IOException 読み込みに失敗した場合
	 */
	public int readDocument(byte[] buf) throws java.io.IOException {
		// With no document, or after the end has been reached, the result is -1, as for a stream
		// at its end.
		if (mDocument == null) {
			return -1;
		}
		int n = mDocument.read(buf);
		// At the end of the stream the document is closed and dropped, so later calls return -1
		// without touching the stream.
		if (n < 0) {
			mDocument.close();
			mDocument = null;
		}
		return n;
	}

	public String toString() {
		// The text form is the URL's string.
		return mHref.toString();
	}
}
