/*
 * Collects status, Content-Type, keep-alive and one body, either a UTF-8 document or a file, which
 * servlets set before send writes them all to a JDK exchange. Defaults are 200, XML in UTF-8 and a
 * kept connection; attaching a document clears any file and attaching a file clears any document,
 * so at most one body is sent.
 */
package jp.co.pelvalix.swc.net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import com.sun.net.httpserver.HttpExchange;

/**
 * サーブレットが組み立てるHTTP応答。{@link #send(HttpExchange)}で送られる。
 */
public class HttpResponse {

	/** 状態コード */
	private int mStatusCode = 200;
	/** Content-Type */
	private String mContentType = "text/xml; charset=UTF-8";
	/** 接続を保つか */
	private boolean mKeepAlive = true;
	/** 本体(文字列) */
	private byte[] mDocument;
	/** 本体(ファイル) */
	private File mFile;

	/** @param statusCode 状態コード */
	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	/** @return 状態コード */
	public int getStatusCode() {
		return mStatusCode;
	}

	/** @param contentType Content-Type */
	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	/** @param keepAlive 接続を保つ場合true */
	public void setKeepAlive(boolean keepAlive) {
		mKeepAlive = keepAlive;
	}

	/**
	 * 本体の文書を設定する(UTF-8で送る)。
	 * @param document 文書
	 * @param mime 文書がMIMEのヘッダから始まる場合true(Content-Typeは文書のものになる)
	 */
	public void setAttachedDocument(String document, boolean mime) {
		try {
			mDocument = document.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		mFile = null;
		if (mime) {
			// A null type makes send skip the Content-Type header, leaving the document's own
			// leading MIME headers to describe it.
			mContentType = null;
		}
	}

	/** @param file 本体として送るファイル */
	public void setAttachedFile(File file) {
		mFile = file;
		mDocument = null;
	}

	/**
	 * 応答を送る。
	 * @param exchange 要求
	 * @throws IOException 送れない場合
	 */
	public void send(HttpExchange exchange) throws IOException {
		// Headers are set before sendResponseHeaders, after which the JDK server no longer takes
		// header changes.
		if (mContentType != null && (mDocument != null || mFile != null)) {
			exchange.getResponseHeaders().set("Content-Type", mContentType);
		}
		if (!mKeepAlive) {
			exchange.getResponseHeaders().set("Connection", "close");
		}
		long length = mDocument != null ? mDocument.length : mFile != null ? mFile.length() : -1;
		// For the JDK server -1 means no body, so an empty document or zero-length file, like no
		// body at all, sends headers only; otherwise the exact length is declared.
		exchange.sendResponseHeaders(mStatusCode, length <= 0 ? -1 : length);
		OutputStream out = exchange.getResponseBody();
		try {
			if (mDocument != null) {
				out.write(mDocument);
			} else if (mFile != null) {
				InputStream in = new FileInputStream(mFile);
				try {
					byte[] buf = new byte[8 * 1024];
					int read;
					while ((read = in.read(buf)) > -1) {
						out.write(buf, 0, read);
					}
				} finally {
					in.close();
				}
			}
		} finally {
			// Closing the body stream completes the exchange, even when writing fails.
			out.close();
		}
	}
}
