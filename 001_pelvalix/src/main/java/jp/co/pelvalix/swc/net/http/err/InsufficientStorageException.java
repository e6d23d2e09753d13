/*
 * Status-507 error for lacking storage, always with the message "Insufficient Storage".
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求を果たすための記憶領域が足りない(507 Insufficient Storage)。
 */
public class InsufficientStorageException extends RequestException {

	private static final long serialVersionUID = 1L;

	public InsufficientStorageException() {
		super(507, "Insufficient Storage");
	}
}
