/*
 * Drives dragging a fold catalog from the catalog table onto the free layout work area. Starting a
 * drag hides the catalog preview and the grid on both the front and back layout panels, loads the
 * catalog if needed, builds fold detail info through the imposition service, collapses the left
 * side of the main split pane, and wraps the result in a transferable. When the drag ends, a
 * completed drop records the catalog name in the history and clears the page cell selection on
 * both panels. A cancelled drag re-shows the preview for the selected row. Either way, the grid
 * comes back if the page cell select tool is active, and the catalog list is shown again. Swing
 * calls createTransferable before exportDone, and exportDone undoes the hiding that
 * createTransferable did.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.datatransfer.Transferable;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.PageSettingDataGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.transferable.GangingMaterialFoldTransferable;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class FoldCatalogListTransferHandler extends TransferHandler {
    /**
     * The collaborators are only stored here. Every later step reaches the panels, table, service
     * and signature through them.
     */
    public FoldCatalogListTransferHandler(WorkAreaPanel workAreaPanel,
            FoldCatalogListPanel pnlFoldCatalogList, PageSettingDataGetter getter,
            SettingModel model) {
        mWorkAreaPanel = workAreaPanel;
        mFoldCatalogListPanel = pnlFoldCatalogList;
        mPageSettingDataGetter = getter;
        mSettingModel = model;
    }

    /**
     * Source of the front and back work areas and of the operation panel that holds the page cell
     * select toggle.
     */
    private WorkAreaPanel mWorkAreaPanel;

    /*--- 折カタログ一覧パネル ---*/
    private FoldCatalogListPanel mFoldCatalogListPanel;

    /*--- 設定モデル ---*/
    private SettingModel mSettingModel;

    /*--- ページ設定情報の取得インターフェース ---*/
    private PageSettingDataGetter mPageSettingDataGetter;


    @Override
    public int getSourceActions(JComponent c) {
        // Both copy and move are offered. exportDone receives NONE when the drop is rejected or
        // cancelled, and that is what separates its two branches.
        return TransferHandler.COPY_OR_MOVE;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // Both layout panels are looked up once, because both branches and the common tail below
        // use them.
        final FreeLayoutEventPanel frontFreeLayoutEventPanel = this.getFreeLayoutEventPanel(true);
        final FreeLayoutEventPanel backFreeLayoutEventPanel = this.getFreeLayoutEventPanel(false);

        // ドラッグ＆ドロップに成功した
        if (action != TransferHandler.NONE) {
            try {

                // 履歴を追加
                Object obj = data.getTransferData(GangingMaterialFoldTransferable.FOLD_DETAIL_INFO_DATAFLAVOR);
                // A failure in reading the transfer data, the cast, or the history call is printed
                // and swallowed, so the grid, repaint and split pane restoration that follow still
                // run.
                FoldCatalogRepository.addHistory(((FoldDetailInfo)obj).getTargetFoldInfo().getFoldCatalogName());

                frontFreeLayoutEventPanel.getPageCellSelector().clearSelection(false);
                backFreeLayoutEventPanel.getPageCellSelector().clearSelection(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // On a cancelled drag the preview returns only while the table still has focus. It
            // uses the table's selected row as the table reports it.
            if (this.mFoldCatalogListPanel.getFoldCatalogListTable().isFocusOwner()) {
                int row = this.mFoldCatalogListPanel.getFoldCatalogListTable().getSelectedRow();
                this.mFoldCatalogListPanel.getFoldCatalogPreviewListener().showPreview(row);
            }
        }

        JToggleButtonExAction toggleBtnPageCellSelectTool = this.mWorkAreaPanel.getWorkAreaOperationPanel().getToggleBtnPageCellSelectTool();

        // The grid hidden in createTransferable is restored only when the page cell select tool's
        // toggle is both visible and selected. Otherwise it stays hidden.
        if (toggleBtnPageCellSelectTool.isVisible() && toggleBtnPageCellSelectTool.isSelected()) {
            frontFreeLayoutEventPanel.setGridVisible(true);
            backFreeLayoutEventPanel.setGridVisible(true);
        }
        frontFreeLayoutEventPanel.repaint();
        backFreeLayoutEventPanel.repaint();

        // ドラッグ＆ドロップが終わったので折カタログリストを再表示する
        AnimationSplitPane pane = this.getMainSplitPane();
        // getMainSplitPane returns null when the list panel is not inside such a pane, so the
        // re-show is skipped.
        if (pane != null) {
            pane.setVisibleLeft(true);
        }
    }

    @Override
    protected Transferable createTransferable(JComponent c) {

        // 折カタログのプレビューを隠す。
        mFoldCatalogListPanel.getFoldCatalogPreviewListener().hidePreview();

        // グリッドの枠線表示を隠す。
        FreeLayoutEventPanel frontFreeLayoutEventPanel = this.getFreeLayoutEventPanel(true);
        FreeLayoutEventPanel backFreeLayoutEventPanel = this.getFreeLayoutEventPanel(false);

        frontFreeLayoutEventPanel.setGridVisible(false);
        backFreeLayoutEventPanel.setGridVisible(false);

        frontFreeLayoutEventPanel.repaint();
        backFreeLayoutEventPanel.repaint();

        // テーブルとテーブルモデルを取得
        JXTableEx table = (JXTableEx) c;
        // The selected view row is converted to a model row so that sorting or filtering of the
        // table does not pick the wrong catalog.
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        FoldCatalogListTableModel model = (FoldCatalogListTableModel) table.getModel();

        FoldDetailInfo info = null;
        // A null entry or a failed load leaves info null, and the transferable is still built
        // around it.
        FoldCatalogData catalogData = model.getValueAt(row);
        if (this.downloadFoldCatalog(catalogData)) {

            // モデルからページ設定を取得。
            PageSettingData data = this.mPageSettingDataGetter.getPageSettingData();

            // The binding settings are read from the service's basic setting and combined with the
            // current page setting and the chosen catalog, under the current signature ID.
            EQImpositionService service = this.mSettingModel.getEQImpositionService();
            String stichType = service.getBasicSetting().getStichType();
            String jogSide = service.getBasicSetting().getJogSide();

            // サービスにて入力された折り情報詳細を作成。
            info = service.createFoldDetailInfo(this.mSettingModel.getSignatureData().getSignatureID(), new SheetSettingData(
                    stichType,
                    jogSide,
                    data,
                    catalogData));
        }

        // ドラッグ＆ドロップによる表一配置用チェックボックスを取得。
        JCheckBox chkAllocateFirstPageOnFront = this.mFoldCatalogListPanel.getChkAllocateFirstPageOnFront();

        // ドラッグ＆ドロップが始まったので折カタログリストを隠す
        AnimationSplitPane pane = this.getMainSplitPane();
        // The list is hidden for the duration of the drag and shown again in exportDone.
        if (pane != null) {
            pane.setVisibleLeft(false);
        }

        // 表一配置チェックボックスが選択かつ有効なら配置は表１からとする。
        return new GangingMaterialFoldTransferable(
                info,
                (chkAllocateFirstPageOnFront.isSelected() && chkAllocateFirstPageOnFront.isEnabled()));
    }

    /**
     * 折カタログをダウンロードします。
     * 
     * @param catalogData
     *            折カタログデータ
     * @return ダウンロード成功した場合はtrue、失敗した場合はfalse
     */
    private boolean downloadFoldCatalog(FoldCatalogData catalogData) {

        // A null entry reports failure without touching the file manager.
        if (catalogData != null) {

            // A catalog whose map is already set was loaded by an earlier drag, so no download or
            // parse is repeated.
            if (catalogData.getCatalogMap() != null) {
                return true;
            }

            try {
                // DL
                FileMgr.getZipResource(catalogData.getReferenceURL());

                // 折カタログXMLファイルを取得
                File fileDir = new File(catalogData.getLocalFile().getPath());
                // The XML file is expected inside the local folder and named after it, so a local
                // folder ".../catalogA" resolves to ".../catalogA/catalogA.xml".
                File file = new File(catalogData.getLocalFile().getPath() + File.separator
                        + fileDir.getName() + ".xml");

                // 折カタログファイルの折カタログマップを作成して、折カタログデータに保持
                FoldCatalogLoader loader = new FoldCatalogLoader();
                // The parsed map is stored on the catalog entry itself, which is what makes the
                // cache check above succeed on later drags.
                catalogData.setCatalogMap(loader.loadFoldCatalog(file,
                        FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(),
                        false));

                return true;

            } catch (Exception e) {
                // Any download or parse error is printed, and the method falls through to false.
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * フリーレイアウトイベントパネルを取得します。
     * 
     * @param isFront
     *            表面の場合はtrue
     * @return フリーレイアウトイベントパネル
     */
    private FreeLayoutEventPanel getFreeLayoutEventPanel(boolean isFront) {
        // The front or back work area is chosen by the flag, then reached through its scroll pane
        // and layered pane. The result is cast to FreeLayoutEventPanel.
        return (FreeLayoutEventPanel) (isFront ? this.mWorkAreaPanel.getFrontWorkArea()
                : this.mWorkAreaPanel.getBackWorkArea())
                .getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
    }

    /**
     * 左に折カタログ一覧パネルを含むメインスプリットペーンを取得します。
     * 
     * @return 左に折カタログ一覧パネルを含むメインスプリットペーン、見つからない場合はnull
     */
    protected AnimationSplitPane getMainSplitPane() {
        // Returns the nearest AnimationSplitPane enclosing the list panel, or null when there is
        // none.
        return (AnimationSplitPane) SwingUtilities.getAncestorOfClass(AnimationSplitPane.class, this.mFoldCatalogListPanel);
    }

}
