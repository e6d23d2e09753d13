/*
 * Handles the browse button of the register-mark table: it opens a mark manager dialog limited to
 * register marks, preselected on the selected row's type and showing a preview. On OK it copies
 * the chosen resource's URL, local file path and modification time into that row's detail info.
 * The info is also registered in the imposition service's parts management data when no entry with
 * the resource's name exists yet, and the mark is then reloaded. The selected row index is read
 * both before showing the dialog and after OK, so both reads are expected to address the same row.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 登録マークの[参照]アクションリスナクラス。<br>
 *
 */
public class RegisterMarkBrowseActionListener implements ActionListener {

    private JXTableEx mTable;

    private RegisterMarkTableModel mTableModel;
    
    private SettingModel mModel;

    /**
     * Optional; set only through setManager, and when null the dialog is simply not reported as
     * current.
     */
    private SubDialogManager mManager;

    /**
     * コンストラクター。<br>
     * 
     * @param table テーブル
     * @param tableModel テーブルモデル
     * @param model アクセサリー設定モデル
     */
    public RegisterMarkBrowseActionListener(JXTableEx table, RegisterMarkTableModel tableModel, SettingModel model) {
        mTable = table;
        mTableModel = tableModel;
        mModel = model;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // 選択行のマーク種類取得
        String markTypeName = getTableModel().getType(getTable().getSelectedRow());

        // マークダイアログ生成
        MarkManagerDlg managerDlg = new MarkManagerDlg((JDialog) SwingUtilities
                .getWindowAncestor(getTable()), MarkEditorFactoryHolder
                .createMarkEditorFactoryMap(Mark.TYPE.REGISTER_MARK));
        // The parent is the window holding the table, which the cast requires to be a JDialog; the
        // row's type name preselects the mark type in the manager.
        managerDlg.selectMarkType(Mark.TYPE.REGISTER_MARK, markTypeName);
        managerDlg.setCategoryTreeVisible(false);
        // プレビュー
        managerDlg.setPreviewVisible(true);

        // マネージャ設定
        if (getManager() != null) {
            getManager().setCurrentDlg(managerDlg);
        }

        // マーク画像取得
        managerDlg.setVisible(true);

        // Only OK applies a selection; any other return leaves the row unchanged but still
        // refocuses the table.
        if (managerDlg.getReturn() == AbstractImpManagerDlg.RETURN.OK) {
            // ResourceImageの取得
            ResourceRegisterMark resourceImg = (ResourceRegisterMark)managerDlg.getSelectedResourceImage();

            // 設定操作
            setRegisterMarkInfo(resourceImg,
                    getTableModel().getRegisterMarkInfo().get(getTable().getSelectedRow()));
            getTable().repaint();
        }
        
        // フォーカス設定
        getTable().requestFocusInWindow();
    }

    /**
     * 登録マーク詳細情報の登録。<br>
     * 
     * @param img 画像リソース
     * @param info 登録マーク詳細情報
     */
    private void setRegisterMarkInfo(ResourceRegisterMark img, RegisterMarkDetailInfo info) {
        
        // A null resource or null row info ends the update without touching the row.
        if (img == null || info == null) {
            return;
        }
        
        try {
            // ファイルルパス取得
            String urlStr = img.getResourceURL();
            info.setFileURL(urlStr);
            // 画像リソース
            File outFile = FileMgr.getResource(new URL(urlStr), true);
            info.setFilePath(outFile.getAbsolutePath());
            // 更新日時
            long modifyTime = outFile.lastModified();
            info.setModifyDate(modifyTime);
    
            // EQImposition取得し、同じレコードのMLが存在しない場合は登録する。(存在する場合は、無視する）
            RegisterMarkDetailInfo existInfo = getRegisterMarkDetailInfoInImp(img.getName());
            // Registration is keyed by the resource name: an existing entry is kept as is, and a
            // missing service or missing parts data returns before the reload below.
            if (existInfo == null) {
                EQImpositionService service = getModel().getEQImpositionService();
                if (service == null) {
                    return;
                }
                PartsManagementData partsManagementData = service.getPartsManagementData();
                if (partsManagementData == null) {
                    return;
                }
                partsManagementData.setRegisterMarkData(info, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips loadRegisterMark, so the row's mark is not reloaded after a
            // failure.
            return;
        }
        // 登録マーク再読み込み
        info.loadRegisterMark();
        // Load runs before reSet and after the path fields are updated, so the reload sees the new
        // URL, path and date.
        info.reSetRegisterMark();
    }

    /**
     * EQImposition内の登録マーク詳細情報の取得。<br>
     * 
     * @param name 登録マーク名
     * @return 登録マーク詳細情報
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfoInImp(String name) {

        // Null when the name is null or the service or parts data is unavailable, which the caller
        // treats the same as not yet registered.
        RegisterMarkDetailInfo retVal = null;

        if (name != null) {
            EQImpositionService service = getModel().getEQImpositionService();
            if (service != null) {
                PartsManagementData partsManagementData = service.getPartsManagementData();
                if (partsManagementData != null) {
                    retVal = partsManagementData.getRegisterMarkDetailInfo(name);
                }
            }
    
        }
    
        return retVal;
    }

    /**
     * テーブルの取得。<br>
     * 
     * @return テーブル
     */
    public JXTableEx getTable() {
        return mTable;
    }

    /**
     * テーブルモデルの取得。<br>
     * 
     * @return テーブルモデル
     */
    public RegisterMarkTableModel getTableModel() {
        return mTableModel;
    }

    /**
     * アクセサリー設定モデルの取得。<br>
     * 
     * @return アクセサリー設定モデル
     */
    public SettingModel getModel() {
        return mModel;
    }

    /**
     * マネージャの取得。<br>
     * 
     * @return SubDialogManager
     */
    public SubDialogManager getManager() {
        return mManager;
    }

    /**
     * マネージャ設定。<br>
     * 
     * @param manager 設定マネージャ
     */
    public void setManager(SubDialogManager manager) {
        this.mManager = manager;
    }
}
