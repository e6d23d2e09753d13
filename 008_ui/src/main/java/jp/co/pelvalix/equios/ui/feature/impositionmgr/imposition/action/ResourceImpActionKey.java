/*
 * Adds the string keys "ok", "cancel" and "import resource image" to the action keys inherited
 * from ResourceImageActionKey.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.ResourceImageActionKey;

public interface ResourceImpActionKey extends ResourceImageActionKey {
	String KEY_OK = "ok";

	String KEY_CANCEL = "cancel";

	String KEY_IMPORT_RESOURCEIMAGE = "import resource image";
}
