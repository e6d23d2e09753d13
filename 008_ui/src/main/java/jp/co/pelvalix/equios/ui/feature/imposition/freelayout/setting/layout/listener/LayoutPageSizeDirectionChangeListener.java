/*
 * Keeps the grids of the front and back free-layout event panels in step with the chosen paper
 * size and paper direction. Either change recomputes a per-page cell size through
 * calcPageCellSize. That method gathers the binding, stitch, clip-area widening and trim, milling
 * and wrap widths, then delegates to NormalFoldLayoutManager.calcPageSize. The result goes to both
 * panels, and the manager is then asked to update the page cell number-up. A direction change also
 * switches each panel's page cell selector orientation and clears its selection. The manager, both
 * setting panels and the work area are shared references fixed at construction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageDirectionPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * レイアウト設定パネルの用紙サイズ及び用紙の向きの変更リスナクラスです。
 * <p>
 * {@link PageSizePanel.PageSizeChangeListener}, {@link PageDirectionPanel.PageDirectionChangeListener}
 * を実装しています。
 * </p>
 *
 */
public class LayoutPageSizeDirectionChangeListener implements PageSizePanel.PageSizeChangeListener, PageDirectionPanel.PageDirectionChangeListener {

    /**
     * Supplies the setting model and page setting data used by calcPageCellSize, and is told to
     * update the number-up after each change.
     */
    private FreeLayoutManager mFreeLayoutManager;

    /**
     * Read only in changePageSize, because that event carries the size panel but not the current
     * direction.
     */
    private PageDirectionPanel mPageDirectionPanel;
    /**
     * Read only in changePageDirection, because that event carries the direction but not the
     * current size.
     */
    private PageSizePanel mPageSizePanel;

    /**
     * Gives access to both the front and the back work areas, whose event panels receive the grid
     * size.
     */
    private WorkAreaPanel mWorkAreaPanel;

    /**
     * コンストラクタ
     *
     * @param manager マネージャ
     * @param pageDirectionPanel 用紙の向きパネル
     * @param pageSizePanel 用紙サイズパネル
     * @param workAreaPanel ワークエリアパネル
     */
    public LayoutPageSizeDirectionChangeListener(
            FreeLayoutManager manager
            , PageDirectionPanel pageDirectionPanel
            , PageSizePanel pageSizePanel
            , WorkAreaPanel workAreaPanel ) {

        mFreeLayoutManager   = manager;
        mPageDirectionPanel  = pageDirectionPanel;
        mPageSizePanel       = pageSizePanel;
        mWorkAreaPanel       = workAreaPanel;
    }

    /**
     * 用紙サイズが変更された際の処理です。
     * <p>
     * {@link PageSizePanel.PageSizeChangeListener#changePageSize(PageSizePanel)}, を実装します。
     * </p>
     *
     * @param sizePanel パネル
     */
    @Override
    public void changePageSize(PageSizePanel sizePanel) {

        // 1ページあたりのセルサイズを算出する（1ページあたりのプレートまわりを含んだサイズ）
        double [] cellSize = calcPageCellSize(
                mFreeLayoutManager
                , sizePanel.getPageSize()
                , mPageDirectionPanel.getPageDirection() == PageDirectionPanel.PAGE_DIRECTION.VERTICAL
        );

        // Both sides get the same cell size, so their grids stay aligned; when settings are
        // missing, cellSize is {0.0, 0.0} and that is applied as well.
        getFreeLayoutEventPanel(true).setGridSize(cellSize[0], cellSize[1]);
        getFreeLayoutEventPanel(false).setGridSize(cellSize[0], cellSize[1]);

        // One repaint of the whole work area covers both sides, whereas changePageDirection
        // repaints each event panel separately.
        mWorkAreaPanel.repaint();

        // Called last, after both grids already hold the new cell size.
        mFreeLayoutManager.updatePageCellNumberUp();
    }

    /**
     * 用紙の向きが変更された際の処理を行います。
     * <p>
     * {@link PageDirectionPanel.PageDirectionChangeListener#changePageDirection(PageDirectionPanel.PAGE_DIRECTION)}, を実装します。
     * </p>
     *
     * @param direction 用紙の向き
     */
    @Override
    public void changePageDirection(PageDirectionPanel.PAGE_DIRECTION direction) {

        // Only VERTICAL maps to true; every other direction value is computed as horizontal.
        boolean isVertical = direction == PageDirectionPanel.PAGE_DIRECTION.VERTICAL;

        // 1ページあたりのセルサイズを算出する（1ページあたりのプレートまわりを含んだサイズ）
        double [] cellSize = calcPageCellSize(
                mFreeLayoutManager
                , mPageSizePanel.getPageSize()
                , isVertical
        );

        // Pass 0 handles the front panel and pass 1 the back panel, through
        // getFreeLayoutEventPanel(i == 0).
        for (int i = 0; i < 2; i++) {

            FreeLayoutEventPanel freeLayoutEventPanel = getFreeLayoutEventPanel((i==0));

            // The orientation is set before the selection is cleared, so no selection made under
            // the old orientation survives the change.
            freeLayoutEventPanel.getPageCellSelector().setIsVertical(isVertical);
            freeLayoutEventPanel.getPageCellSelector().clearSelection(true);

            // Unlike the size change, this applies the grid per panel inside the loop, followed by
            // a repaint of that panel.
            freeLayoutEventPanel.setGridSize(cellSize[0], cellSize[1]);

            freeLayoutEventPanel.repaint();
        }

        mFreeLayoutManager.updatePageCellNumberUp();
    }

    /**
     * 表面または裏面のフリーレイアウト版面パネルを取得します。
     *
     * @param isFront 表面かどうか
     * @return フリーレイアウトパネル
     */
    private FreeLayoutEventPanel getFreeLayoutEventPanel(boolean isFront) {

        // 表面または裏面のワークエリアから取得
        FreeLayoutEventPanel freeLayoutEventPanel = (FreeLayoutEventPanel)(isFront
                ? mWorkAreaPanel.getFrontWorkArea()
                : mWorkAreaPanel.getBackWorkArea()).getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();

        // The cast assumes the layered pane holds a FreeLayoutEventPanel; any other type throws
        // ClassCastException.
        return freeLayoutEventPanel;
    }

    /**
     * 1ページあたりのセルサイズを算出して取得します。（1ページあたりのプレートまわりを含んだサイズ）
     * <p>
     * {@link NormalFoldLayoutManager#calcPageSize}
     * を参照してください。
     * </p>
     *
     * @param manager マネージャ
     * @param pageSize ページサイズ(mm)
     * @param isVertical 縦かどうか
     * @return 1ページあたりのセルサイズ(mm)
     */
    public static double [] calcPageCellSize(FreeLayoutManager manager, double [] pageSize, boolean isVertical) {

        // The basic setting comes from the imposition service, the print setting from the
        // signature data, and the page setting from the page setting listener.
        BasicSettingData basicData = manager.getSettingModel().getEQImpositionService().getBasicSetting();
        PrintSettingData printData = manager.getSettingModel().getSignatureData().getPrintSettingData();

        PageSettingData pageSettingData = manager.getPageSettingButtonlistener().getPageSettingData();

        // If any of the three is null, a zeroed two-element array is returned instead of a
        // computed size.
        if (basicData == null || printData == null || pageSettingData == null) {
            return new double [2];
        }

        // The page size in mm and the direction flag are passed through unchanged, and the array
        // from calcPageSize is returned as is.
        double [] cellSize = NormalFoldLayoutManager.
        calcPageSize(
                basicData.getBindingType()
                , basicData.getStichType()
                , pageSize
                , basicData.getClipAreaWidening()
                , pageSettingData.getTrimMargin()
                , pageSettingData.getMillingWidth()
                , pageSettingData.getWrapWidth()
                , isVertical
        );

        return cellSize;
    }

}
