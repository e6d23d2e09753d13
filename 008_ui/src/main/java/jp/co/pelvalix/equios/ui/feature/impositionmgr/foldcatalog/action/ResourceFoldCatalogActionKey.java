/*
 * Adds OK and cancel action keys to the inherited resource image action keys for the fold catalog
 * actions.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.ResourceImageActionKey;

public interface ResourceFoldCatalogActionKey extends ResourceImageActionKey {

	public static final String KEY_OK =
		"ok";
	
	public static final String KEY_CANCEL =
		"cancel";

}
