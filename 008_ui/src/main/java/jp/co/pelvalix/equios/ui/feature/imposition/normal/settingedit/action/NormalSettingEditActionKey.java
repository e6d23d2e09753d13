/*
 * Adds two string action keys, for the fold settings and the page settings, to the keys inherited
 * from ImpSettingEditActionKey.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.ImpSettingEditActionKey;

public interface NormalSettingEditActionKey  extends ImpSettingEditActionKey {
	/** [h3]Actionキー:折設定*/
	public String KEY_SETTING_FOLD = "Fold.Setting";
	/** [h3]Actionキー:面設定*/
	public String KEY_SETTING_PAGE = "Page.Setting";
}
