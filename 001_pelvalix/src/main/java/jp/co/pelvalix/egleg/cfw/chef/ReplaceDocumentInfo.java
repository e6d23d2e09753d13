/*
 * Immutable value that names a RunList by ID and the URL of the document that replaces it;
 * toString shows both, e.g. ReplaceDocumentInfo[r1,u].
 */
package jp.co.pelvalix.egleg.cfw.chef;

/**
 * プロセスジョブのドキュメントの差し替え: どのRunListを、どのファイルで差し替えるか。
 */
public class ReplaceDocumentInfo {

	private final String mRunListID;
	private final String mURL;

	/**
	 * @param runListID 差し替えるRunListのID
	 * @param url 新しいドキュメントのURL
	 */
	public ReplaceDocumentInfo(String runListID, String url) {
		mRunListID = runListID;
		mURL = url;
	}

	public String getRunListID() {
		return mRunListID;
	}

	public String getURL() {
		return mURL;
	}

	public String toString() {
		return "ReplaceDocumentInfo[" + mRunListID + "," + mURL + "]";
	}
}
