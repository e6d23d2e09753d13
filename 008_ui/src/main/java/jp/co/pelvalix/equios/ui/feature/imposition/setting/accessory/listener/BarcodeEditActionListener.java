/*
 * Edit-button listener for barcodes; the constructor's mode goes to the shared edit flow in the
 * parent, and only the dialog type is chosen here.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryModel;

/**
 * バーコード編集ボタン押下時リスナ。
 */
public class BarcodeEditActionListener extends OtherAccessoryEditActionListener {

	/**
	 * コンストラクタ。
	 * @param dialogCreator	ダイアログクリエータ
	 * @param mode モード
	 * @param jList リスト
	 * @param model	スタイルモデル
	 * @param settingModel 設定画面コントロールモデル
	 */
	public BarcodeEditActionListener(OtherAccessoryDlgCreator dialogCreator, AccessoryDlg.MODE mode, JList jList,
			DefaultListModel model, SettingModel settingModel) {
		super(dialogCreator, mode, jList, model, settingModel);
	}

	@Override
	protected OtherAccessoryModel.Type getDlgType() {
		// Selects the barcode edit variant of the accessory dialog.
		return OtherAccessoryModel.Type.BARCODE_EDIT;
	}
}
