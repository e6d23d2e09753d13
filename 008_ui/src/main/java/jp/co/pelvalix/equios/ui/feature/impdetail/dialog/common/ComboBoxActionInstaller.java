/*
 * On macOS, and only for an editable combo box, rebinds the combo box's "enterPressed" action to
 * the action stored under "aquaEnterPressed". Otherwise the action map is left untouched, and
 * constructing the object is its whole effect.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import javax.swing.ActionMap;
import javax.swing.JComboBox;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;

/**
 * コンボボックスのアクションを設定します。
 */
public class ComboBoxActionInstaller {

	private static final String ENTER_PRESSED = "enterPressed";
	private static final String AQUA_ENTER_PRESSED = "aquaEnterPressed";

	/**
	 * コンストラクタです。
	 * @param comboBox Target JComboBox
	 */
	public ComboBoxActionInstaller(JComboBox comboBox) {

		// Macの場合のみ対応
		if (SystemUtil.isMac() && comboBox.isEditable()) {
			// ENTERキーのアクションをaqua用のアクションに置き換える
			ActionMap actionMap = comboBox.getActionMap();
			// If no "aquaEnterPressed" action exists, get returns null, and ActionMap.put with a
			// null action removes the "enterPressed" key.
			if (actionMap != null) {
				actionMap.put(
						ENTER_PRESSED,
						actionMap.get(AQUA_ENTER_PRESSED));
			}
		}

	}

}
