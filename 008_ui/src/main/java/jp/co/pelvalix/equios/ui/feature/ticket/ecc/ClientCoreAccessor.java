/*
 * Declares lookups for a server name, key-based collection lists and a connect target.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.ecc;

public interface ClientCoreAccessor {
	   public String getServerName();


	public String[] getCollectionList(String key);

	public String getConnectTarget();
}
