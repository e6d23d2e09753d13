/*
 * Dispatcher error for a clash with an already registered element, carrying status 500 through
 * DispatcherException.
 */
package jp.co.pelvalix.swc.net.http.err;

/**
 * 振り分けで、登録済みの要素(RunList等)と重なった。
 */
public class ConflictAtDispatcherException extends DispatcherException {

	private static final long serialVersionUID = 1L;

	public ConflictAtDispatcherException(String message) {
		super(message);
	}
}
