/*
 * Dispatcher error for a page falling outside the range, carrying status 500 through
 * DispatcherException.
 */
package jp.co.pelvalix.swc.net.http.err;

/**
 * 振り分けで、ページが範囲の外になった。
 */
public class OutOfBoundsAtDispatcherException extends DispatcherException {

	private static final long serialVersionUID = 1L;

	public OutOfBoundsAtDispatcherException(String message) {
		super(message);
	}
}
