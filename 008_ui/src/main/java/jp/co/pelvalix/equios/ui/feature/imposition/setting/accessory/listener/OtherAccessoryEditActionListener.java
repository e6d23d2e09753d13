/*
 * Handles editing of the other-accessory entry selected in a Swing list: it loads a clone of that
 * entry into the dialog from the creator, together with the imposition service, the signature
 * data, the stored dialog mode and the dialog type, and shows it. On OK the edited object replaces
 * the original at the same index in the list model, and the SettingModel's update checker is
 * marked changed. On cancel the list is left untouched, because only the clone was edited.
 * getDlgType is the hook subclasses override.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryModel;

/**
 * その他の編集アクションリスナクラス。<br>
 *
 */
public class OtherAccessoryEditActionListener implements ActionListener {

    private JList mList;
    private DefaultListModel mListModel;
    private AccessoryDlg.MODE mMode;
    private OtherAccessoryDlgCreator mDlgCreator;
    private SettingModel mModel;

    /**
     * コンストラクタ。<br>
     * 
     * @param dlgCreator ダイアログクリエータ
     * @param mode ダイアログモード
     * @param list リスト
     * @param lModel リストモデル
     * @param model アクセサリー設定モデル
     */
    public OtherAccessoryEditActionListener(OtherAccessoryDlgCreator dlgCreator, AccessoryDlg.MODE mode,
            JList list, DefaultListModel lModel, SettingModel model) {
        // The mode is passed to the dialog on every edit, unlike the add listener, which sets no
        // mode.
        mMode = mode;
        mList = list;
        mListModel = lModel;
        mModel = model;
        mDlgCreator = dlgCreator;
    }

    
    @Override
    public void actionPerformed(ActionEvent event) {

        // 選択
        OtherAccessoryDetailInfo info = (OtherAccessoryDetailInfo) getList().getSelectedValue();

        // With no selection the click does nothing at all, not even the focus request.
        if (info != null) {
            // モデル取得
            final OtherAccessoryDlg dlg = getDlgCreator().getDlgOtherAccessory();

            // ダイアログデータ設定
            // EQImpositionService
            dlg.getModel().setEQImpositionService(getModel().getEQImpositionService());
            // 束データ
            dlg.getModel().setSignatureData(getModel().getSignatureData());
            // モード
            dlg.setMode(getMode());
            // その他ダイアログタイプ
            dlg.getModel().setType(this.getDlgType());
            // アクセサリー その他データ
            dlg.getModel().setOtherAccessory(info.clone());
            // ダイアログ更新
            dlg.fireChangedData();
            // 設定したデータ表示
            dlg.pack();
            
            // リターン取得
            OptionDialog.RETURN retVal = dlg.showDlg();
            // 選択ボタンチェック
            if (OptionDialog.RETURN.OK_YES == retVal) {
                // ダイアログ保持データ更新
                dlg.updateData();
                // モデル差し替え
                OtherAccessoryDetailInfo updateInfo = dlg.getModel().getOtherAccessory();
                // indexOf finds the original object, which is still in the list because the dialog
                // worked on a clone; the new object then takes that slot, e.g. editing the third
                // entry gives index 2 and replaces model element 2.
                int index = getListModel().indexOf(info);
                getListModel().set(index, updateInfo);
                // Redraws the list so the replaced entry is shown.
                getList().repaint();
                // データ更新
                getModel().getDlgItemUpdateChecker().setChange(true);
            }
            
            // フォーカス設定
            getList().requestFocusInWindow();
        }
    }

    /**
     * ダイアログタイプの取得。<br>
     * 
     * @return ダイアログタイプ
     */
    protected OtherAccessoryModel.Type getDlgType() {
        // Base type; InformationEditActionListener overrides it to open the same dialog as an
        // information edit.
        return OtherAccessoryModel.Type.OTHER_ACCESSORY_EDIT;
    }

    /**
     * ダイアログモードの取得。<br>
     * 
     * @return ダイアログモード
     */
    public AccessoryDlg.MODE getMode() {
        return mMode;
    }

    /**
     * リストの取得。<br>
     * 
     * @return リスト
     */
    public JList getList() {
        return mList;
    }

    /**
     * リストモデルの取得。<br>
     * 
     * @return リストモデル
     */
    public DefaultListModel getListModel() {
        return mListModel;
    }

    /**
     * ダイアログクリエータの取得。<br>
     * 
     * @return ダイアログクリエータ
     */
    public OtherAccessoryDlgCreator getDlgCreator() {
        return mDlgCreator;
    }

    /**
     * アクセサリモデルの取得。<br>
     * 
     * @return アクセサリー設定モデル
     */
    public SettingModel getModel() {
        return mModel;
    }
}
