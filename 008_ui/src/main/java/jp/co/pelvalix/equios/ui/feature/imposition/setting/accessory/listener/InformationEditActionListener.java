/*
 * Edit listener variant that reuses the whole edit flow of OtherAccessoryEditActionListener (read
 * the selected list entry, edit a clone in the dialog, replace it on OK) and changes only the
 * dialog type the dialog is opened with.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryModel;

/**
 * 
 * 情報の編集アクションリスナクラス。<br>
 *
 */
public class InformationEditActionListener extends OtherAccessoryEditActionListener {
    /**
     * コンストラクタ。<br>
     * 
     * @param dlgCreator ダイアログクリエータ
     * @param mode ダイアログモード
     * @param list リスト
     * @param lModel リストモデル
     * @param model アクセサリー設定モデル
     */
    public InformationEditActionListener(OtherAccessoryDlgCreator dlgCreator, AccessoryDlg.MODE mode, JList list,
            DefaultListModel lModel, SettingModel model) {
        super(dlgCreator, mode, list, lModel, model);

    }
    
    @Override
    protected OtherAccessoryModel.Type getDlgType() {
        // Called by the inherited actionPerformed while it configures the dialog model.
        return OtherAccessoryModel.Type.INFORMATION_EDIT;
    }

}
