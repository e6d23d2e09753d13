/*
 * Adds OK, cancel and resource-image import action key strings to the keys inherited from
 * ResourceImageActionKey.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.ResourceImageActionKey;

public interface ResourceImpActionKey extends ResourceImageActionKey {

	String KEY_OK = "ok";
	String KEY_CANCEL = "cancel";
	
	String KEY_IMPORT_RESOURCEIMAGE = "import resource image";
	
}
