package jp.co.pelvalix.egleg.imposition;

/**
 * 面付けが書くJDFに入れる、作成したサーバの版の文字列。
 */
public class ImpJDFVerMan {

	private static String sVersion = "";

	private ImpJDFVerMan() {
	}

	/** @param version 版の文字列(例 "Server Ver1.0") */
	public static synchronized void initialize(String version) {
		sVersion = version;
	}
}
