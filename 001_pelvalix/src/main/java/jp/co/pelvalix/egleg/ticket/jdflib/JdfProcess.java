package jp.co.pelvalix.egleg.ticket.jdflib;

import com.heidelberg.JDFLib.node.JDFRoot;

/**
 * チケット処理の対象となるJDF(ルート)
 */
public class JdfProcess {

	/** JDFのルート */
	private final JDFRoot mJDFRoot;

	/**
	 * @param root JDFのルート
	 */
	public JdfProcess(JDFRoot root) {
		mJDFRoot = root;
	}

	/**
	 * @return JDFのルート
	 */
	public JDFRoot getJDFRoot() {
		return mJDFRoot;
	}
}
