package jp.co.pelvalix.swc.net.http.urlsol;

/**
 * プロセスで共有する{@link URLPathSolver}を保持する。
 */
public class URLSolverHolder {

	/** 共有する URLPathSolver */
	private static URLPathSolver sSolver;

	private URLSolverHolder() {
	}

	/** @param solver 共有する URLPathSolver */
	public static synchronized void setURLPathSolver(URLPathSolver solver) {
		sSolver = solver;
	}

	/**
	 * @return 共有する URLPathSolver
	 * @throws NoURLSolverException 設定されていない場合
	 */
	public static synchronized URLPathSolver getURLPathSolver() throws NoURLSolverException {
		if (sSolver == null) {
			throw new NoURLSolverException("URLPathSolver is not set");
		}
		return sSolver;
	}
}
