/*
 * Reads a request body from a stream, stopping at the declared Content-Length when one is known
 * and at end of stream otherwise. read counts delivered bytes in shared state, and getBodyString
 * drains whatever remains through read, so both see the same position.
 */
package jp.co.pelvalix.swc.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import jp.co.pelvalix.swc.net.http.err.BadRequestException;

/**
 * HTTP要求の本体。接続から、宣言された長さ(Content-Length)まで読みます。
 * 長さが宣言されていない(負の)場合は、接続の終わりまで読みます。
 */
public class RequestBody {

	/** 読み込み元 */
	private final InputStream mIn;
	/** 宣言された長さ(不明なら負) */
	private final long mContentLength;
	/** 読み込んだバイト数 */
	private long mRead;

	/**
	 * @param in 要求本体の読み込み元
	 * @param contentLength 宣言された長さ(不明なら負)
	 */
	public RequestBody(InputStream in, long contentLength) {
		mIn = in;
		mContentLength = contentLength;
	}

	/**
	 * @return 宣言された長さ(不明なら負)
	 */
	public long getContentLength() {
		return mContentLength;
	}

	/**
	 * 本体の続きを読みます。
	 * @return 読んだバイト数。本体の終わりでは-1
	 * @throws IOException 読めない場合
	 */
	public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
		if (mContentLength >= 0) {
			// With length 10 and 8 already read, rest is 2, so a request for 4096 bytes is cut to
			// 2 and the next call returns -1.
			long rest = mContentLength - mRead;
			if (rest <= 0) {
				return -1;
			}
			length = (int)Math.min(length, rest);
		}
		int read = mIn.read(buffer, offset, length);
		if (read > 0) {
			// A result of -1 or 0 leaves the count unchanged.
			mRead += read;
		}
		return read;
	}

	/**
	 * 本体の残りを文字列として読みます。
	 * @param encoding 文字コード
	 * @return 本体の文字列
	 * @throws UnsupportedEncodingException 文字コードが使えない場合
	 * @throws BadRequestException 本体を読めない場合
	 */
	public String getBodyString(String encoding) throws UnsupportedEncodingException, BadRequestException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8 * 1024];
		try {
			int read;
			while ((read = read(buffer, 0, buffer.length)) > -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			// Any read failure reaches the caller as a 400 error.
			throw new BadRequestException(e.toString());
		}
		return out.toString(encoding);
	}
}
