/*
 * Edit-button listener for colour bars; the constructor's mode goes to the shared edit flow in the
 * parent, and only the dialog type is chosen here.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryModel;

/**
 * カラーバー編集ボタン押下時リスナ。
 */
public class ColorBarEditActionListener extends OtherAccessoryEditActionListener {

	/**
	 * コンストラクタ。
	 * @param dialogCreator ダイアログクリエータ
	 * @param mode モード
	 * @param jList リスト
	 * @param model スタイルモデル
	 * @param settingModel 設定画面コントロールモデル
	 */
	public ColorBarEditActionListener(OtherAccessoryDlgCreator dialogCreator, AccessoryDlg.MODE mode,
			JList jList, DefaultListModel model, SettingModel settingModel) {
		super(dialogCreator, mode, jList, model, settingModel);
	}

	@Override
	protected OtherAccessoryModel.Type getDlgType() {
		// Selects the colour bar edit variant of the accessory dialog.
		return OtherAccessoryModel.Type.COLOR_BAR_EDIT;
	}
}
