/*
 * Mutable holder with plain getters and setters for three strings written into a saved ticket's
 * root; every field starts null and nothing is checked when set.
 */
package jp.co.pelvalix.egleg.ticket;

/**
 * 保存するチケット(JDF のルート)に書く情報: サーバのルート URL、エージェントのバージョン、作成者。
 */
public class JDFRootInfo {

	private String mServerRootURL;
	private String mAgentVersion;
	private String mAuthor;

	public String getServerRootURL() {
		return mServerRootURL;
	}

	public void setServerRootURL(String serverRootURL) {
		mServerRootURL = serverRootURL;
	}

	public String getAgentVersion() {
		return mAgentVersion;
	}

	public void setAgentVersion(String agentVersion) {
		mAgentVersion = agentVersion;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String author) {
		mAuthor = author;
	}
}
