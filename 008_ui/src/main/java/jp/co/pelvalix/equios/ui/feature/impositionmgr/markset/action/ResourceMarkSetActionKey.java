package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.ResourceImageActionKey;

/**
 * Interface for action keys related to mark set.
 */
public interface ResourceMarkSetActionKey extends ResourceImageActionKey {
	/** Key of OK-Action. */
	String KEY_OK = "ok";
	/** Key of Cancel-Action. */
    String KEY_CANCEL = "cancel";
}
