/*
 * Checked exception that LoggerHolder.setLogger throws when a logger is set a second time.
 */
package jp.co.pelvalix.swc.util.log;

/**
 * {@link LoggerHolder}に既にロガーが設定されている場合に投げられる例外。
 */
public class LoggerAlreadyExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public LoggerAlreadyExistException(String message) {
		super(message);
	}
}
