package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.ResourceImageActionKey;

/**
 * Template管理パネル：各種アクションキーインタフェース
 */
public interface ResourceMediaTplActionKey extends ResourceImageActionKey {

	/**
	 * AppliAction Key OK
	 */
	public static final String KEY_OK = "ok";
	
	/** CANCEL */
	public static final String KEY_CANCEL = "cancel";
	
	/** Default設定 */
	public static final String KEY_DEFAULT_RESOURCEIMAGE = "default resource image";

}
