package jp.co.pelvalix.equios.job.server.mis.status;

/**
 * SendStatusToMISInterface の実装を保持するためのファサード。
 * セットされるまでは null のため、取得時にチェックする
 */
public class MISServletHolder {

	private static SendStatusToMISInterface sMisServlet = null;

	/**
	 * MISServlet をセットする
	 * @param misServlet SendStatusToMISServlet のインスタンス
	 */
	public static void setMISServlet(SendStatusToMISInterface misServlet) {
		// This can be set only once; a second call throws even when it passes the same instance.
		if (null != sMisServlet) {
			throw new IllegalStateException(
					"already set MISServlet"); //$NON-NLS-1$
		}
		sMisServlet = misServlet;
	}
	/**
	 * MISServlet を取得する
	 *
	 * @return SendStatusToMISServlet のインスタンス
	 */
	public static SendStatusToMISInterface getMISServlet() {

		// Calling this before setMISServlet throws instead of returning null.
		if (null == sMisServlet) {
			throw new IllegalStateException(
					"not set MISServlet"); //$NON-NLS-1$
		}
		return sMisServlet;
	}
}
