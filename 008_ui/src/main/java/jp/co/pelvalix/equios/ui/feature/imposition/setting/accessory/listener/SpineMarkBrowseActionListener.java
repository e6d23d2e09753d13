/*
 * Handles the browse button of the spine-mark table: it opens a mark manager dialog limited to
 * spine marks, preselected on the selected row's type. On OK it fills that row's detail info with
 * the chosen resource's URL, local file path and modification time. When the parts management data
 * has no spine mark under the resource's name, the info is registered there, and the mark is then
 * reloaded. Unlike the register-mark variant, it does not turn the preview on and reloads without
 * a separate reset step.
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
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 背幅マークの[参照]アクションリスナクラス。<br>
 *
 */
public class SpineMarkBrowseActionListener implements ActionListener {

    private JXTableEx mTable;

    private SpineMarkTableModel mTableModel;
    
    private SettingModel mModel;

    /**
     * Optional dialog manager set through setManager; null means the dialog is not reported as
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
    public SpineMarkBrowseActionListener(JXTableEx table, SpineMarkTableModel tableModel, SettingModel model) {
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
                .createMarkEditorFactoryMap(Mark.TYPE.SPINE_MARK));
        // The row's type preselects the mark type; the table's window ancestor is cast to JDialog,
        // so the table must live in a JDialog.
        managerDlg.selectMarkType(Mark.TYPE.SPINE_MARK, markTypeName);
        managerDlg.setCategoryTreeVisible(false);

        // マネージャ設定
        if (getManager() != null) {
            getManager().setCurrentDlg(managerDlg);
        }

        // マーク画像取得
        managerDlg.setVisible(true);

        // The selected row is read again here, so it is expected to be the row whose type was used
        // above.
        if (managerDlg.getReturn() == AbstractImpManagerDlg.RETURN.OK) {
            // ResourceImageの取得
            ResourceSpineMark resourceImg = (ResourceSpineMark)managerDlg.getSelectedResourceImage();

            // 設定操作
            setSpineMarkInfo(resourceImg,
                    getTableModel().getSpineMarkInfo().get(getTable().getSelectedRow()));
            getTable().repaint();
        }
        
        // フォーカス設定
        getTable().requestFocusInWindow();
        
        
    }

    /**
     * 背幅マーク詳細情報の登録。<br>
     * 
     * @param img 画像リソース
     * @param info 背幅マーク詳細情報
     */
    private void setSpineMarkInfo(ResourceSpineMark img, SpineMarkDetailInfo info) {
        
        // Nothing is written unless both the chosen resource and the row's info exist.
        if (img == null || info == null) {
            return;
        }
        
        try {
            // ファイルルパス取得
            String urlStr = img.getResourceURL();
            // The URL is stored before the file is fetched, so if fetching throws, the info keeps
            // the new URL but its old path and date.
            info.setFileURL(urlStr);
            // 画像リソース
            File outFile = FileMgr.getResource(new URL(urlStr), true);
            // Path and timestamp come from the local file FileMgr returned for the URL; a bad URL
            // string makes new URL throw and ends in the catch.
            info.setFilePath(outFile.getAbsolutePath());
            // 更新日時
            long modifyTime = outFile.lastModified();
            info.setModifyDate(modifyTime);
            // EQImposition取得し、同じレコードのMLが存在しない場合は登録する。(存在する場合は、無視する）
            SpineMarkDetailInfo existInfo = getSpineMarkDetailInfoInImp(img.getName());
            // An entry already registered under the same name is left alone; otherwise the info is
            // added, and a missing service or missing parts data returns before the reload.
            if (existInfo == null) {
                EQImpositionService service = getModel().getEQImpositionService();
                if (service == null) {
                    return;
                }
                PartsManagementData partsManagementData = service.getPartsManagementData();
                if (partsManagementData == null) {
                    return;
                }
                partsManagementData.setSpineMarkData(info, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The early return skips loadSpineMark after any failure.
            return;
        }
        // 背幅マーク再読み込み
        info.loadSpineMark();
    }

    /**
     * EQImposition内の背幅マーク詳細情報の取得。<br>
     * 
     * @param name 背幅マーク名
     * @return 背幅マーク詳細情報
     */
    private SpineMarkDetailInfo getSpineMarkDetailInfoInImp(String name) {

        // Null for a null name or an unavailable service or parts data, which the caller reads as
        // not yet registered.
        SpineMarkDetailInfo retVal = null;

        if (name != null) {
            EQImpositionService service = getModel().getEQImpositionService();
            if (service != null) {
                PartsManagementData partsManagementData = service.getPartsManagementData();
                if (partsManagementData != null) {
                    retVal = partsManagementData.getSpineMarkDetailInfo(name);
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
    public SpineMarkTableModel getTableModel() {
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
