package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.ImpSettingEditActionKey;

/**
 *
 * 自由配置ダイアログの各Action名を保持するインターフェースです
 *
 */
public interface FreeLayoutSettingEditActionKey extends ImpSettingEditActionKey {

	/** 配置設定Action の ActionMap に登録する名前 */
	public static final String KEY_SETTING_LAYOUT	= "Layout.Setting";
}
