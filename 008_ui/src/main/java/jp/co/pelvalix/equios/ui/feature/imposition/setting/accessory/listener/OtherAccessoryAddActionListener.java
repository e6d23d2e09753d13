/*
 * Handles the add button for other-accessory entries: it asks the dialog creator for the dialog,
 * fills its model with the dialog type, the imposition service and signature data from the shared
 * SettingModel, and a freshly built default detail info, then shows it. Only when the user
 * confirms is the edited info appended to the list model, selected, and flagged as a change on the
 * SettingModel's update checker. Subclasses can change the dialog type and the starting info by
 * overriding the two protected hooks, which actionPerformed calls before the dialog is shown.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryModel;

/**
 * その他の追加アクションリスナクラス。<br>
 *
 */
public class OtherAccessoryAddActionListener implements ActionListener {
    /**
     * The list and its backing model must be the same pair, since entries are added to the model
     * and then selected through the list.
     */
    private JList mList;
    private DefaultListModel mListModel;
    private OtherAccessoryDlgCreator mDlgCreator;
    private SettingModel mModel;

    /**
     * コンストラクタ。<br>
     * 
     * @param dlgCreator ダイアログクリエータ
     * @param list リスト
     * @param lModel リストモデル
     * @param model アクセサリー設定モデル
     */
    public OtherAccessoryAddActionListener(
            OtherAccessoryDlgCreator dlgCreator, JList list, DefaultListModel lModel, SettingModel model) {
        mList = list;
        mListModel = lModel;
        mDlgCreator = dlgCreator;
        mModel = model;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // ダイアログの取得
        OtherAccessoryDlg dlg = getDlgCreator().getDlgOtherAccessory();

        // ダイアログデータ設定
        // タイプ
        dlg.getModel().setType(this.getDlgType());
        // EQImpositionService
        dlg.getModel().setEQImpositionService(getModel().getEQImpositionService());
        // 束データ
        dlg.getModel().setSignatureData(getModel().getSignatureData());
        // その他データ
        OtherAccessoryDetailInfo info = this.getDefaultAccessoryDetailInfo();
        // The base implementation builds a new object on each click, so an add does not start from
        // the previous add's values.
        dlg.getModel().setOtherAccessory(info);

        // 初期値でダイアログのデータ更新
        dlg.fireChangedData();
        // 設定したデータ表示
        dlg.pack();

        // リターン取得
        OptionDialog.RETURN retVal = dlg.showDlg();
        // 選択ボタンチェック
        if (OptionDialog.RETURN.OK_YES == retVal) {
            // ダイアログ保持データ更新
            dlg.updateData();

            // その他Mdl
            OtherAccessoryDetailInfo addedInfo = dlg.getModel().getOtherAccessory();
            // The info read back after updateData is the object added, so the list holds what the
            // dialog produced; setSelectedValue with true also scrolls it into view.
            getListModel().addElement(addedInfo);
            // 選択設定
            getList().setSelectedValue(addedInfo, true);
            // データ更新
            getModel().getDlgItemUpdateChecker().setChange(true);
        }
        
        // フォーカス設定
        getList().requestFocusInWindow();
    }

    /**
     * ダイアログタイプの取得。<br>
     * 
     * @return ダイアログタイプ
     */
    protected OtherAccessoryModel.Type getDlgType() {
        return OtherAccessoryModel.Type.OTHER_ACCESSORY_ADD;
    }

    /**
     * デフォルト設定のその他アクセサリー詳細情報の取得。<br>
     * 
     * @return デフォルト設定のその他アクセサリー詳細情報
     */
    protected OtherAccessoryDetailInfo getDefaultAccessoryDetailInfo() {

        // Each call returns a new object, so the dialog may change it freely; these values are
        // only the dialog's starting point, since the user's edits are applied before anything is
        // added.
        OtherAccessoryDetailInfo info = new OtherAccessoryDetailInfo(null);

        // その他設定チェック
        info.setIsSet(true);
        // マークチェック
        info.setIsUsedMark(true);
        // 配置ターゲットリスト
        info.setTarget(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
        // 回転角度
        info.setRotate(0);

        // 基準点
        info.setAnchor(8);

        // 配置先基準点
        info.setRefAnchor(6);

        // 座標
        double x0 = UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0.0);
        // Both offset components go through UnitUtil.convert between the point and millimetre
        // units, so the stored pair holds the converted values, not the literals 0 and -10.
        double y0 = UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), -10.0);
        info.setOffset(new double[] { x0, y0 });

        return info;
    }

    /**
     * 部品管理データの取得。<br>
     * 
     * @return 部品管理データ
     */
    protected PartsManagementData getPartsManagementData() {
        // Returns null when the SettingModel has no imposition service, so callers must handle
        // null.
        EQImpositionService service = getModel().getEQImpositionService();
        if (service != null) {
            return service.getPartsManagementData();
        }
        return null;
    }

    /**
     * その他アクセサリー詳細情報更新。<br>
     * 
     * @param appendInfo 追加アクセサリー詳細情報
     * @return その他アクセサリー詳細情報
     */
    protected OtherAccessoryDetailInfo updateOtherAccessoryDetailInfo(OtherAccessoryDetailInfo appendInfo) {
        PartsManagementData partsMgrData = getPartsManagementData();
        // Yields null when either the info or the parts data is missing; otherwise it returns
        // whatever setOtherAccessoryData gives back for the info, called with false as its second
        // flag.
        return (appendInfo != null && partsMgrData != null) ? partsMgrData.setOtherAccessoryData(
                appendInfo, false)
                : null;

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
