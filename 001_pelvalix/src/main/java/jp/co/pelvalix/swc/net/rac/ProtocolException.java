/*
 * IOException subtype with a message only, used for unusable protocols and malformed URLs.
 */
package jp.co.pelvalix.swc.net.rac;

/**
 * プロトコルが扱えない、または応答がプロトコルに合わない場合の例外。
 */
public class ProtocolException extends java.io.IOException {

	private static final long serialVersionUID = 1L;

	public ProtocolException(String message) {
		super(message);
	}
}
