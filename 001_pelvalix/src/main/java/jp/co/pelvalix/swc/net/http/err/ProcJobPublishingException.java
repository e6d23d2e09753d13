/*
 * Status-500 error for a failure while publishing the job that checks a received file.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 受け取ったファイルの審査(ジョブの発行処理)でエラーが起きた(500 Internal Server Error)。
 */
public class ProcJobPublishingException extends RequestException {

	private static final long serialVersionUID = 1L;

	public ProcJobPublishingException(String message) {
		super(500, message);
	}
}
