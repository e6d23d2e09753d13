/*
 * Checked exception that carries only a message, raised when no shared path solver has been set.
 */
package jp.co.pelvalix.swc.net.http.urlsol;

/**
 * {@link URLSolverHolder}に{@link URLPathSolver}が設定されていない場合の例外。
 */
public class NoURLSolverException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoURLSolverException(String message) {
		super(message);
	}
}
