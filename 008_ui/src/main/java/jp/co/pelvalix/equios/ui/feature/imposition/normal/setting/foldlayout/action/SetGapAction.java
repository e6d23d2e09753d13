/*
 * Opens the gap-setting dialog for the folds selected in the active layout preview tab, pre-fills
 * it from the current page cell gaps, and on OK writes the entered gap back into that tab's
 * PageCellModel. actionPerformed rebuilds the two gap lists with calcTargetGap, then derives the
 * center-distance availability and the dialog defaults from them, so those calls must follow
 * calcTargetGap. The lists and the center-distance flag are per-invocation state shared by the
 * private helpers and reset at the start of each run. setEnabled gates the button through
 * enabled(), which uses the same edge-adjacency and front/back boundary tests as the gap search.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.gap.SetGapMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellModel;

public class SetGapAction extends FoldLayoutPanelAction {

    // 設定項目
    private String mInitGapType = "Width";
    /**
     * Gaps found in the current selection, one entry per gap index; X holds gaps between cell
     * columns and Y gaps between cell rows, each tagged FRONT, BACK or FRONTBACK.
     */
    private List<TargetGapInfo> mTargetGapXList = new ArrayList<TargetGapInfo>();
    private List<TargetGapInfo> mTargetGapYList = new ArrayList<TargetGapInfo>();

    /**
     * True when exactly one gap is targeted, which is the only case where the center-distance mode
     * can be chosen; recomputed by setIsEnableCenterDistance on every run.
     */
    private boolean isEnableCenterDistance = true;

    /**
     * Cell size used to turn cell counts into lengths in getFoldCenterDistance; these stay 0.0
     * unless a caller sets them before the action runs.
     */
    private double pageCellSizeWidth;
    private double pageCellSizeHeight;

    /**
     * コンストラクタです。
     */
    public SetGapAction(NormalFoldLayoutPanel panel, DialogItemUpdateChecker checker) {
        // Registers the action with a fresh AuthorizationKey and the localized "word.setGap" label
        // as its name.
        super(panel, checker, new AuthorizationKey(), getResource().getProperty("word.setGap"));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        System.err.println("SetGapAction: actionPerformed!");

        // Without the owning panel there is no preview to read or write, so the action does
        // nothing.
        NormalFoldLayoutPanel mPanel = getMPanel();
        if (mPanel == null) {
            return;
        }
        // フォールドカタログダイアログが表示されていたら非表示
        SelectFoldCatalogDialog selectFoldCatalogDialog = mPanel.getSelectFoldCatalogDialog();
        if (selectFoldCatalogDialog != null && selectFoldCatalogDialog.isVisible()) {
            selectFoldCatalogDialog.hideDlg();
        }

        // The lists and flag keep values from the previous run, so they are reset before the new
        // selection is scanned.
        mTargetGapXList.clear();
        mTargetGapYList.clear();

        isEnableCenterDistance = true;

        // ダイアログの生成
        final SetGapDlg dlg = new SetGapDlg((JDialog) SwingUtilities.getWindowAncestor(getMPanel()));

        if (dlg != null) {

            // 隙間情報の計算
            calcTargetGap();

            // 中心距離の有効判定
            setIsEnableCenterDistance();

            SetGapMainPanel.GAPTYPE gaptype = SetGapMainPanel.GAPTYPE.WIDTH;
            // The previous run's choice is reused only if center distance is still possible;
            // otherwise the dialog falls back to width mode.
            if (isEnableCenterDistance && this.getInitGapType() == "CenterDistance") {
                gaptype = SetGapMainPanel.GAPTYPE.CENTERDISTANCE;
            }
            SetGapMainPanel.SetGapParam setGapParam = dlg.getSetGapPnlMain().getSetGapParam();

            // ラジオボタンを設定
            setGapParam.getWidthGapParam().setIsEnable(true);
            // The width mode is always offered, while the center-distance mode depends on there
            // being a single target gap.
            setGapParam.getCenterDistanceGapParam().setIsEnable(isEnableCenterDistance);

            // A direction's width input is enabled only if at least one gap was found along that
            // axis; BACK entries count here too.
            setGapParam.getWidthGapParam().setIsEnableGapWidth(mTargetGapXList.size() != 0);
            setGapParam.getWidthGapParam().setIsEnableGapHeight(mTargetGapYList.size() != 0);

            // 種類ごとの隙間数を取得
            int xFrontTargetGapNum = getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT).size();
            // FRONT and FRONTBACK counts per axis decide which center-distance inputs apply; BACK
            // mirror entries are deliberately not counted.
            int xFrontBackTargetGapNum = getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONTBACK).size();
            int yFrontTargetGapNum = getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT).size();
            int yFrontBackTargetGapNum = getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONTBACK).size();

            // 中心距離の幅・高さの有効設定
            if (((xFrontTargetGapNum == 1) && (yFrontTargetGapNum == 0))
                    || ((xFrontBackTargetGapNum == 1) && (yFrontTargetGapNum == 0))) {
                // Center-distance width is editable only when the single gap is horizontal, from
                // either one FRONT or one FRONTBACK X gap, with no FRONT Y gap.
                setGapParam.getCenterDistanceGapParam().setIsEnableGapWidth(true);
            } else {
                setGapParam.getCenterDistanceGapParam().setIsEnableGapWidth(false);
            }

            if (((yFrontTargetGapNum == 1) && (xFrontTargetGapNum == 0))
                    || ((yFrontBackTargetGapNum == 1) && (xFrontTargetGapNum == 0))) {
                setGapParam.getCenterDistanceGapParam().setIsEnableGapHeight(true);
            } else {
                setGapParam.getCenterDistanceGapParam().setIsEnableGapHeight(false);
            }

            // The cell sizes must be in the parameter before setDefaultGapWidth, which reads them
            // through getFoldCenterDistance.
            setGapParam.setPageCellHeight(this.getPageCellSizeHeight());
            setGapParam.setPageCellWidth(this.getPageCellSizeWidth());
            // デフォルト幅の設定
            setDefaultGapWidth(setGapParam);

            // Param に追加設定
            setGapParam.setGapType(gaptype);
            // The entered values start at zero; the existing gaps go into the separate default
            // fields filled just above.
            setGapParam.setGapHeight(0);
            setGapParam.setGapWidth(0);

            // Pushes the fully prepared parameter into the dialog controls before it is shown.
            dlg.getSetGapPnlMain().setGapParamtoUI();

            // ダイアログの表示
            dlg.setVisible(true);

            // OKボタンが押下された場合
            if (dlg.isOKButtonPressed()) {
                // 変更された隙間情報をFoldLayoutModelに反映
                setTargetGap(dlg.getSetGapPnlMain().getSetGapParam());

                // Flags the enclosing dialog as modified so the change is noticed when it is saved
                // or closed.
                getDlgItemUpdateChecker().setChange(true);
            }

            // 表示された方で次回の初期値を変更
            if (dlg.getSetGapPnlMain().getSetGapParam().getGapType() == SetGapMainPanel.GAPTYPE.CENTERDISTANCE) {
                // The mode shown when the dialog closed is remembered even on cancel and becomes
                // the next run's initial mode.
                this.setInitGapType("CenterDistance");
            } else {
                this.setInitGapType("Width");
            }
        }

    }

    /**
     * 隙間の情報を求める<br>
     * 選択された折りの範囲から隙間の個数を求める<br>
     *
     */
    private void calcTargetGap() {

        // Reads the selected tab's folds and records every gap that lies between two selected
        // folds or on a fold's front/back boundary.
        NormalFoldLayoutPanel mPanel = getMPanel();
        if (mPanel == null) {
            return;
        }

        // Assumes the selected preview tab is a LayoutPanel; the selected folds and page cells
        // come from that same tab.
        LayoutPanel selectPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab()
                .getSelectedComponent();

        // 選択された折りの範囲を取得する
        FoldModel.Fold[] selectFolds = selectPanel.getFoldSelectionModel().getSelectFoldsAsArray();

        PageCellModel pageCellModel = selectPanel.getPageCellModel();

        // 各折りの隙間を求める
        for (int selectFoldNum = 0; selectFoldNum < selectFolds.length; selectFoldNum++) {

            Rectangle bounds1 = selectFolds[selectFoldNum].getBounds();
            // Turns width and height into exclusive right and bottom edges; a fold at x=2 with
            // width 3 becomes x=2..5, covering columns 2, 3 and 4.
            bounds1.width = bounds1.width + bounds1.x;
            bounds1.height = bounds1.height + bounds1.y;

            // 表・裏の処理追加
            addXGapList_FrontBack(bounds1, pageCellModel);
            // Boundary gaps are checked for every fold, even if it touches no other selected fold.
            addYGapList_FrontBack(bounds1, pageCellModel);

            // 残り
            for (int selectFoldNum2 = selectFoldNum + 1; selectFoldNum2 < selectFolds.length; selectFoldNum2++) {

                // Each unordered pair is tested once, because the inner loop starts after the
                // outer index.
                Rectangle bounds2 = selectFolds[selectFoldNum2].getBounds();
                bounds2.width = bounds2.width + bounds2.x;
                bounds2.height = bounds2.height + bounds2.y;

                // X軸方向のGap処理
                addXGapList(bounds1, bounds2, pageCellModel);

                // Y軸方向のGap処理
                addYGapList(bounds1, bounds2, pageCellModel);
            }
        }

    }

    /**
     * 2つの範囲のX方向の隙間をリストに追加する
     *
     * @param bounds1
     * @param bounds2
     * @param pageCellModel
     */
    private void addXGapList(Rectangle bounds1, Rectangle bounds2, PageCellModel pageCellModel) {

        // bounds1とbounds2が隙間がある場合のフラグ
        boolean isTrgetGap = false;
        // Adds the X gap between two folds that sit side by side and overlap vertically, plus its
        // mirrored BACK gap when getDisabledArea() is 1. Frontindex keeps the first column right
        // of the gap.
        int Frontindex = 0;
        // bounds1 < bounds2の場合
        if (bounds1.x == bounds2.width) {
            // The half-open ranges bounds1.y..height and bounds2.y..height must overlap; folds
            // that only touch at a corner give no gap.
            if ((bounds1.height > bounds2.y) && (bounds1.y < bounds2.height)) {
                // Gap index g means the gap after column g, so folds meeting at column 2 give gap
                // 1; an index already in the list is not added twice.
                if (getTargetGapInfoX(bounds1.x - 1) == null) {
                    mTargetGapXList.add(new TargetGapInfo(bounds1.x - 1, bounds1, bounds2,
                            TargetGapInfo.GAPINFOTYPE_FRONT));
                    isTrgetGap = true;
                    Frontindex = bounds1.x;
                }
            }

        } else if (bounds1.width == bounds2.x) {

            if ((bounds1.height > bounds2.y) && (bounds1.y < bounds2.height)) {
                if (getTargetGapInfoX(bounds2.x - 1) == null) {

                    mTargetGapXList.add(new TargetGapInfo(bounds2.x - 1, bounds1, bounds2,
                            TargetGapInfo.GAPINFOTYPE_FRONT));
                    isTrgetGap = true;
                    Frontindex = bounds2.x;
                }
            }

        }

        if (isTrgetGap) {

            // The mirrored gap is found by reflecting Frontindex across the sheet: with 8 columns,
            // gap 1 (between columns 1 and 2) maps to 8-1-2 = 5 (between columns 5 and 6).
            if ((pageCellModel.getDisabledArea() == 1)
                    && (getTargetGapInfoX(pageCellModel.getPageCellArray().x - 1 - Frontindex) == null)) {
                // 裏面側の対応する隙間
                int xBackIndex = pageCellModel.getPageCellArray().x - 1 - Frontindex;
                mTargetGapXList.add(new TargetGapInfo(xBackIndex, bounds1, bounds2, TargetGapInfo.GAPINFOTYPE_BACK));
            }
        }
    }

    /**
     * Same test as addXGapList on the other axis: folds stacked vertically and overlapping
     * horizontally give a Y gap at the row above their shared edge, and the mirrored BACK gap is
     * added only when getDisabledArea() is 2.
     */
    private void addYGapList(Rectangle bounds1, Rectangle bounds2, PageCellModel pageCellModel) {
        // bounds1とbounds2が隙間がある場合のフラグ
        boolean isTrgetGap = false;
        // Despite its name this holds the first row below the gap, which is the value reflected
        // into the mirrored index.
        int Backindex = 0;
        // bounds1 < bounds2の場合
        if (bounds1.y == bounds2.height) {
            if ((bounds1.width > bounds2.x) && (bounds1.x < bounds2.width)) {
                if (getTargetGapInfoY(bounds1.y - 1) == null) {
                    mTargetGapYList.add(new TargetGapInfo(bounds1.y - 1, bounds1, bounds2,
                            TargetGapInfo.GAPINFOTYPE_FRONT));
                    isTrgetGap = true;
                    Backindex = bounds1.y;
                }
            }

        } else if (bounds1.height == bounds2.y) {
            if ((bounds1.width > bounds2.x) && (bounds1.x < bounds2.width)) {
                if (getTargetGapInfoY(bounds2.y - 1) == null) {
                    mTargetGapYList.add(new TargetGapInfo(bounds2.y - 1, bounds1, bounds2,
                            TargetGapInfo.GAPINFOTYPE_FRONT));
                    isTrgetGap = true;
                    Backindex = bounds2.y;
                }
            }
        }

        if (isTrgetGap) {

            if ((pageCellModel.getDisabledArea() == 2)
                    && (getTargetGapInfoY(pageCellModel.getPageCellArray().y - 1 - Backindex) == null)) {
                // 裏面側の対応する隙間
                int yBackIndex = pageCellModel.getPageCellArray().y - 1 - Backindex;
                mTargetGapYList.add(new TargetGapInfo(yBackIndex, bounds1, bounds2, TargetGapInfo.GAPINFOTYPE_BACK));
            }
        }
    }

    /**
     * 指定範囲よりX座標が表面・裏面の場合の隙間をリストに追加する
     * @param bounds1
     *            選択範囲
     * @param pageCellModel
     */
    private void addXGapList_FrontBack(Rectangle bounds1, PageCellModel pageCellModel) {

        // Only applies when getDisabledArea() is 1; bounds1 must already hold its right edge in
        // width.
        if (pageCellModel.getDisabledArea() != 1) {
            return;
        }

        // The condition holds when the fold's right edge is exactly at half the column count: with
        // 8 columns and a fold x=2..4, 8-4 equals 4.
        int xBackIndex = pageCellModel.getPageCellArray().x - bounds1.width;

        if ((bounds1.width == xBackIndex) && (getTargetGapInfoX(bounds1.width - 1) == null)) {
            // 表裏の境界をまたぐ反対側の範囲
            Rectangle bounds2 = new Rectangle();
            bounds2.x = bounds1.width;
            bounds2.y = bounds1.y;
            // Builds the mirror image of the fold on the other side of the boundary; for x=2..4
            // that is x=4..6, and the gap index is 3.
            bounds2.width = bounds1.width + (bounds1.width - bounds1.x);
            bounds2.height = bounds1.height;

            mTargetGapXList.add(new TargetGapInfo(bounds1.width - 1, bounds1, bounds2,
                    TargetGapInfo.GAPINFOTYPE_FRONTBACK));
        }

    }

    /**
     * 指定範囲よりY座標が表面・裏面の場合の隙間をリストに追加する
     * @param bounds1
     *            選択範囲
     * @param pageCellModel
     */
    private void addYGapList_FrontBack(Rectangle bounds1, PageCellModel pageCellModel) {

        // Only applies when getDisabledArea() is 2; unlike the X case, the test uses the fold's
        // top edge, not its bottom edge.
        if (pageCellModel.getDisabledArea() != 2) {
            return;
        }

        // The condition holds when the fold's top edge is at half the row count: with 6 rows and a
        // fold y=3..5, 6-3 equals 3, giving gap index 2.
        int yBackIndex = pageCellModel.getPageCellArray().y - bounds1.y;

        if ((bounds1.y == yBackIndex) && (getTargetGapInfoY(bounds1.y - 1) == null)) {
            // 表裏の境界をまたぐ反対側の範囲
            Rectangle bounds2 = new Rectangle();
            bounds2.x = bounds1.x;
            // The partner range is the equally tall block directly above the boundary, here rows
            // 1..3.
            bounds2.y = bounds1.y - (bounds1.height - bounds1.y);
            bounds2.width = bounds1.width;
            bounds2.height = bounds1.y;

            mTargetGapYList.add(new TargetGapInfo(bounds1.y - 1, bounds1, bounds2,
                    TargetGapInfo.GAPINFOTYPE_FRONTBACK));
        }

    }

    /**
     * Xのギャップの個数を取得
     * @param gapType 隙間の種類
     * @return リスト
     */
    private List<TargetGapInfo> getXTargetGapInfoNum(int gapType) {
        // Returns a new list of the X entries of the given type; callers mostly need only its
        // size, and the member lists are left unchanged.
        List<TargetGapInfo> gapList = new ArrayList<TargetGapInfo>();
        for (int i = 0; i < mTargetGapXList.size(); i++) {
            if (mTargetGapXList.get(i).getGapInfoType() == gapType) {
                gapList.add(mTargetGapXList.get(i));
            }
        }
        return gapList;
    }

    /**
     * Yのギャップの個数を取得
     * @param gapType 隙間の種類
     * @return リスト
     */
    private List<TargetGapInfo> getYTargetGapInfoNum(int gapType) {
        // Y counterpart of getXTargetGapInfoNum, filtering mTargetGapYList by type into a new
        // list.
        List<TargetGapInfo> gapList = new ArrayList<TargetGapInfo>();
        for (int i = 0; i < mTargetGapYList.size(); i++) {
            if (mTargetGapYList.get(i).getGapInfoType() == gapType) {
                gapList.add(mTargetGapYList.get(i));
            }
        }
        return gapList;
    }

    /**
     * 隙間の情報をFoldLayoutModelに書き込む
     *
     * @param gapParam 隙間パラメータ<br>
     */
    private void setTargetGap(SetGapMainPanel.SetGapParam gapParam) {
        // Writes one X value and one Y value into every applicable gap of the selected tab's
        // PageCellModel, then repaints it.
        NormalFoldLayoutPanel mPanel = getMPanel();
        if (mPanel == null) {
            return;
        }

        LayoutPanel selectPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab()
                .getSelectedComponent();

        PageCellModel pageCellModel = selectPanel.getPageCellModel();

        // すべての隙間を変更する
        double gapX = 0;
        double gapY = 0;
        if (gapParam.getGapType() == SetGapMainPanel.GAPTYPE.CENTERDISTANCE) {
            // In center-distance mode the user enters a center distance, so the half span is
            // subtracted to get the gap: half span 100 and input 110 give a gap of 10. This
            // reverses the default built in setDefaultGapWidth.
            gapX = gapParam.getGapWidth() - gapParam.getCenterDistanceWidth();
            gapY = gapParam.getGapHeight() - gapParam.getCenterDistanceHeight();
        } else {
            gapX = gapParam.getGapWidth();
            gapY = gapParam.getGapHeight();
        }

        // FRONT and BACK entries always receive the value, so a mirrored gap stays equal to its
        // front gap.
        for (int i = 0; i < mTargetGapXList.size(); i++) {

            // 中心距離の場合、1つだけの場合のみ実施
            if ((mTargetGapXList.get(i).getGapInfoType() == TargetGapInfo.GAPINFOTYPE_FRONTBACK)
                    && (gapParam.getGapType() == SetGapMainPanel.GAPTYPE.CENTERDISTANCE)) {
                // Y方向も1つ場合
                if ((mTargetGapYList.size() == 0) && (mTargetGapXList.size() == 1)) {
                    // 1つ
                } else {
                    // 複数ある場合はだめ
                    continue;
                }
            }
            // When the selection has ordinary FRONT gaps on this axis, boundary gaps are left
            // untouched.
            if (mTargetGapXList.get(i).getGapInfoType() == TargetGapInfo.GAPINFOTYPE_FRONTBACK
                    && this.getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT).size() > 0) {
                // 表面の場合で表面の処理をしたものがある場合
                continue;
            }
            pageCellModel.setGapX(mTargetGapXList.get(i).getTargetIndex(), gapX);
        }

        // Same rules as the X loop, applied to the row gaps with the Y value.
        for (int i = 0; i < mTargetGapYList.size(); i++) {

            // 中心距離の場合、1つだけの場合のみ実施
            if ((mTargetGapYList.get(i).getGapInfoType() == TargetGapInfo.GAPINFOTYPE_FRONTBACK)
                    && (gapParam.getGapType() == SetGapMainPanel.GAPTYPE.CENTERDISTANCE)) {
                // X方向も1つ場合
                if ((mTargetGapXList.size() == 0) && (mTargetGapYList.size() == 1)) {
                    // 1つ
                } else {
                    // 複数ある場合はだめ
                    continue;
                }
            }
            if (mTargetGapYList.get(i).getGapInfoType() == TargetGapInfo.GAPINFOTYPE_FRONTBACK
                    && this.getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT).size() > 0) {
                // 表面の場合で表面の処理をしたものがある場合
                continue;
            }
            pageCellModel.setGapY(mTargetGapYList.get(i).getTargetIndex(), gapY);
        }
        // Repaints the preview so the new gaps show at once.
        selectPanel.repaint();
    }

    /**
     * デフォルトのギャップの隙間を取得します。<br>
     * 先頭の値と同じでない場合、無効値を代入させる。
     * @param gapParam 隙間パラメータ
     */
    private void setDefaultGapWidth(SetGapMainPanel.SetGapParam gapParam) {
        // 選択されているフォールドレイアウト取得
        NormalFoldLayoutPanel mPanel = getMPanel();
        // Fills the dialog defaults: a shared current gap per axis, or -1 when the values differ
        // or cannot be taken, and a default center distance when exactly one gap is targeted.
        if (mPanel == null) {
            return;
        }

        LayoutPanel selectPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab()
                .getSelectedComponent();
        PageCellModel pageCellModel = selectPanel.getPageCellModel();

        // BACK entries are ignored here; their values follow the FRONT gaps they mirror.
        List<TargetGapInfo> xFrontTargetGapInfo = this.getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT);
        List<TargetGapInfo> xBackFrontTargetGapInfo = this.getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONTBACK);
        List<TargetGapInfo> yFrontTargetGapInfo = this.getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT);
        List<TargetGapInfo> yBackFrontTargetGapInfo = this.getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONTBACK);
        double gapValue;
        // X方向のギャップ
        if ((mTargetGapXList.size() > 0)) {
            if (xFrontTargetGapInfo.size() > 0) {
                // The first FRONT gap's value is the default only if every other FRONT gap shows
                // the same number at display precision; gaps of 2.001 and 2.004 that display the
                // same still count as equal.
                gapValue = pageCellModel.getGapX(xFrontTargetGapInfo.get(0).getTargetIndex());
                for (int i = 1; i < xFrontTargetGapInfo.size(); i++) {
                    if (getViewValue(gapValue) != getViewValue(pageCellModel.getGapX(xFrontTargetGapInfo.get(i)
                            .getTargetIndex()))) {
                        // 先頭の値と違う場合
                        gapValue = -1;
                        break;
                    }
                }
            } else {
                if (xBackFrontTargetGapInfo.size() > 0) {
                    // With no FRONT gaps, the first boundary gap supplies the default.
                    gapValue = pageCellModel.getGapX(xBackFrontTargetGapInfo.get(0).getTargetIndex());
                } else {
                    gapValue = -1;
                }
            }

            gapParam.getWidthGapParam().setDefGapWidth(gapValue);

            // Center distance is prepared only for exactly one FRONT gap, or for none and exactly
            // one FRONTBACK gap, mirroring setIsEnableCenterDistance.
            TargetGapInfo targetInfo = null;
            if (xFrontTargetGapInfo.size() == 1) {
                targetInfo = xFrontTargetGapInfo.get(0);
            } else if ((xFrontTargetGapInfo.size() == 0) && (xBackFrontTargetGapInfo.size() == 1)) {
                targetInfo = xBackFrontTargetGapInfo.get(0);
            }
            // 対象の隙間が1つの場合、中心距離を設定
            if (targetInfo != null) {
                // The default center distance is the gap's current value plus the half span of its
                // two ranges, and the half span is kept in the parameter for setTargetGap to
                // subtract.
                double centerDistanceGapWidth = getFoldCenterDistance(pageCellModel, targetInfo, true);
                gapParam.setCenterDistanceWidth(centerDistanceGapWidth);
                gapParam.getCenterDistanceGapParam().setDefGapWidth(
                        pageCellModel.getGapX(targetInfo.getTargetIndex()) + centerDistanceGapWidth);
            }
        }

        // Y方向のギャップ
        if (mTargetGapYList.size() > 0) {
            // Y counterpart of the X block, with the same equality test, fallback to the first
            // FRONTBACK gap and -1 rule.
            if (yFrontTargetGapInfo.size() > 0) {
                gapValue = pageCellModel.getGapY(yFrontTargetGapInfo.get(0).getTargetIndex());
                for (int i = 1; i < yFrontTargetGapInfo.size(); i++) {
                    if (getViewValue(gapValue) != getViewValue(pageCellModel.getGapY(yFrontTargetGapInfo.get(i)
                            .getTargetIndex()))) {
                        // 先頭の値と違う場合
                        gapValue = -1;
                        break;
                    }
                }
            } else {
                if (yBackFrontTargetGapInfo.size() > 0) {
                    gapValue = pageCellModel.getGapY(yBackFrontTargetGapInfo.get(0).getTargetIndex());
                } else {
                    gapValue = -1;
                }
            }
            // The height default is stored in the width-mode parameter, next to its width default.
            gapParam.getWidthGapParam().setDefGapHeight(gapValue);

            // 対象の隙間が1つの場合、中心距離を設定
            TargetGapInfo targetInfo = null;
            if (yFrontTargetGapInfo.size() == 1) {
                targetInfo = yFrontTargetGapInfo.get(0);
            } else if ((yFrontTargetGapInfo.size() == 0) && (yBackFrontTargetGapInfo.size() == 1)) {
                targetInfo = yBackFrontTargetGapInfo.get(0);
            }

            if (targetInfo != null) {
                double centerDistanceGapHeight = this.getFoldCenterDistance(pageCellModel, targetInfo, false);
                gapParam.setCenterDistanceHeight(centerDistanceGapHeight);
                gapParam.getCenterDistanceGapParam().setDefGapHeight(
                        pageCellModel.getGapY(targetInfo.getTargetIndex()) + centerDistanceGapHeight);
            }
        }
    }

    /**
     * Returns half of the combined span of the two ranges beside a gap: each range's cell count
     * times the cell size plus the gaps inside that range, leaving out the target gap itself.
     */
    private double getFoldCenterDistance(PageCellModel pageCellModel, TargetGapInfo targetInfo, boolean isWidth) {
        double petCellWidth = 0;
        double cellWidth = 0;

        Rectangle bounds1 = targetInfo.getBounds1();
        Rectangle bounds2 = targetInfo.getBounds2();

        if (isWidth) {
            // 幅方向の計算
            // セル幅を加算
            petCellWidth = getPageCellSizeWidth() * (bounds1.width - bounds1.x);
            // 折り内の隙間を加算
            for (int i = bounds1.x + 1; i < bounds1.width; i++) {
                // Adds the gaps inside the range, after columns x through right-2: for x=0..2 only
                // gapX(0), for x=2..4 only gapX(2).
                petCellWidth = petCellWidth + pageCellModel.getGapX(i - 1);
            }

            // セル幅を加算
            cellWidth = petCellWidth + (getPageCellSizeWidth() * (bounds2.width - bounds2.x));
            // 折り内の隙間を加算
            for (int i = bounds2.x + 1; i < bounds2.width; i++) {
                cellWidth = cellWidth + pageCellModel.getGapX(i - 1);
            }

        } else {
            // 高さ方向の計算
            // セル高さを加算
            petCellWidth = getPageCellSizeHeight() * (bounds1.height - bounds1.y);
            // 折り内の隙間を加算
            for (int i = bounds1.y + 1; i < bounds1.height; i++) {
                petCellWidth = petCellWidth + pageCellModel.getGapY(i - 1);
            }

            // セル高さを加算
            cellWidth = petCellWidth + (getPageCellSizeHeight() * (bounds2.height - bounds2.y));
            // 折り内の隙間を加算
            for (int i = bounds2.y + 1; i < bounds2.height; i++) {
                cellWidth = cellWidth + pageCellModel.getGapY(i - 1);
            }
        }

        // Example: cell width 50, ranges x=0..2 and 2..4, inner gaps 3 and 5 give
        // ((100+3)+(100+5))/2 = 104.
        return cellWidth / 2;
    }

    /**
     * 中心距離が使用可能か判定する
     *
     */
    private void setIsEnableCenterDistance() {

        List<TargetGapInfo> xFrontNum = getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT);
        List<TargetGapInfo> yFrontNum = getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONT);
        List<TargetGapInfo> xBackFrontNum = getXTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONTBACK);
        List<TargetGapInfo> yBackFrontNum = getYTargetGapInfoNum(TargetGapInfo.GAPINFOTYPE_FRONTBACK);

        // Exactly one FRONT gap across both axes allows center distance; BACK mirrors do not
        // count.
        if (xFrontNum.size() + yFrontNum.size() == 1) {
            // 1つの選択の場合
            isEnableCenterDistance = true;
        } else if (((xFrontNum.size() == 0) && (yFrontNum.size() == 0))
                && (((xBackFrontNum.size() == 1) && (yBackFrontNum.size() == 0)) || ((xBackFrontNum.size() == 0) && (yBackFrontNum.size() == 1)))) {
            // 表裏の境界の隙間が1つだけの場合
            isEnableCenterDistance = true;
        } else {
            isEnableCenterDistance = false;
        }
    }

    /**
     * 引数で指定された座標の TargetGapInfo を取得します.
     * @param index 隙間index
     * @return 取得したTargetGapInfo
     */
    private TargetGapInfo getTargetGapInfoX(int index) {
        // Returns the first X entry with this gap index, or null; the add methods use it to keep
        // gap indexes unique.
        if (mTargetGapXList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < mTargetGapXList.size(); i++) {
            if (index == mTargetGapXList.get(i).getTargetIndex()) {
                return mTargetGapXList.get(i);
            }
        }
        return null;
    }

    /**
     * Y counterpart of getTargetGapInfoX, searching mTargetGapYList by gap index.
     */
    private TargetGapInfo getTargetGapInfoY(int index) {
        if (mTargetGapYList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < mTargetGapYList.size(); i++) {
            if (index == mTargetGapYList.get(i).getTargetIndex()) {
                return mTargetGapYList.get(i);
            }
        }
        return null;
    }

    /**
     * Used only for comparing gaps as they would be displayed: it passes the system unit, the
     * point unit and the view decimal setting to UnitUtil.convert.
     */
    private double getViewValue(double value) {
        return UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), value, UnitUtil.getViewDecimalPoint());
    }

    /**
     * Cell height in the units of the page cell gaps, read by actionPerformed and
     * getFoldCenterDistance.
     */
    public double getPageCellSizeHeight() {
        return this.pageCellSizeHeight;
    }

    public double getPageCellSizeWidth() {
        return this.pageCellSizeWidth;
    }

    public void setPageCellSizeHeight(double pageCellSizeHeight) {
        this.pageCellSizeHeight = pageCellSizeHeight;
    }

    public void setPageCellSizeWidth(double pageCellSizeWidth) {
        this.pageCellSizeWidth = pageCellSizeWidth;
    }

    /**
     * @return mInitGapType
     */
    public String getInitGapType() {
        return mInitGapType;
    }

    /**
     * @param initGapType initGapType
     */
    public void setInitGapType(String initGapType) {
        // Accepts "Width" or "CenterDistance" as used by actionPerformed; any other value makes
        // the next dialog open in width mode.
        this.mInitGapType = initGapType;
    }

    /**
     * 選択されたフォールド同士が"重なっている"か判定する
     *
     * @param selectedFolds
     *            選択されたフォールド
     * @return 重なっていればtrue
     */
    private boolean isOverLapedFolds(FoldModel.Fold[] selectedFolds) {

        // Returns true as soon as any pair of folds shares an edge and overlaps along that edge,
        // which is the same condition under which calcTargetGap records a FRONT gap.
        for (int selectFoldNum = 0; selectFoldNum < selectedFolds.length; selectFoldNum++) {

            Rectangle bounds1 = selectedFolds[selectFoldNum].getBounds();
            // Edges are converted as in calcTargetGap, so the comparisons below use exclusive
            // right and bottom values.
            bounds1.width = bounds1.width + bounds1.x;
            bounds1.height = bounds1.height + bounds1.y;

            for (int selectFoldNum2 = selectFoldNum + 1; selectFoldNum2 < selectedFolds.length; selectFoldNum2++) {

                Rectangle bounds2 = selectedFolds[selectFoldNum2].getBounds();
                bounds2.width = bounds2.width + bounds2.x;
                bounds2.height = bounds2.height + bounds2.y;

                // 重なりを判定
                if (bounds1.x == bounds2.width) {
                    // 横に並んだ時は縦の範囲
                    if ((bounds1.height > bounds2.y) && (bounds1.y < bounds2.height)) {
                        return true;
                    }
                } else if (bounds1.width == bounds2.x) {
                    if ((bounds1.height > bounds2.y) && (bounds1.y < bounds2.height)) {
                        return true;
                    }
                }
                // 重なりを判定
                if (bounds1.y == bounds2.height) {
                    // 縦に並んだ時は横の範囲
                    if ((bounds1.width > bounds2.x) && (bounds1.x < bounds2.width)) {
                        return true;
                    }
                } else if (bounds1.height == bounds2.y) {
                    if ((bounds1.width > bounds2.x) && (bounds1.x < bounds2.width)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 隙間設定ボタンの有効状態の制御をおこなう
     */
    @Override
    public void setEnabled(boolean newValue) {
        // The button is enabled only when the caller asks for it and the current selection has a
        // gap to set.
        super.setEnabled(newValue && enabled());
    }

    private boolean enabled() {
        // Any missing or disabled part of the owning panel or its preview disables the action.
        NormalFoldLayoutPanel parent = getMPanel();
        if (parent == null)
            return false;
        if (!parent.isEnabled()) {
            return false;
        }
        // プレビューの値判定
        if (!parent.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().isEnabled()) {
            return false;
        }

        LayoutPanel selectPanel = (LayoutPanel) parent.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab()
                .getSelectedComponent();

        if (selectPanel != null) {
            // 選択された折りの範囲を取得する
            FoldModel.Fold[] selectFolds = selectPanel.getFoldSelectionModel().getSelectFoldsAsArray();

            PageCellModel pageCellModel = selectPanel.getPageCellModel();

            // 2つ以上の場合
            if (selectFolds != null && selectFolds.length > 1) {
                // With two or more folds, at least one pair must be adjacent.
                return isOverLapedFolds(selectFolds);
            } else if (selectFolds.length == 1) {
                // 表裏の境界に接している場合
                Rectangle bounds1 = selectFolds[0].getBounds();
                // Here bounds1 is not converted, so the right edge is x + width; the tests match
                // addXGapList_FrontBack and addYGapList_FrontBack, checking the right edge at half
                // the columns for value 1 and the top edge at half the rows for value 2.
                if (pageCellModel.getDisabledArea() == 1) {
                    int xBackIndex = pageCellModel.getPageCellArray().x - (bounds1.x + bounds1.width);
                    if ((bounds1.x + bounds1.width) == xBackIndex) {
                        return true;
                    }
                } else if (pageCellModel.getDisabledArea() == 2) {
                    int yBackIndex = pageCellModel.getPageCellArray().y - bounds1.y;
                    if (bounds1.y == yBackIndex) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 各隙間の情報を保持:<br>
     * すべての隙間に対して入力を参照しているわけではないので、表用、裏用を保持する <br>
     * <br>
     */
    protected class TargetGapInfo {

        /**
         * FRONT marks a gap between selected folds, BACK its mirrored counterpart, and FRONTBACK a
         * gap on the boundary next to a single fold.
         */
        public static final int GAPINFOTYPE_FRONT = 0;
        public static final int GAPINFOTYPE_BACK = 1;
        public static final int GAPINFOTYPE_FRONTBACK = 2;

        // インデックス
        private int TargetIndex = 0;
        /**
         * Ranges stored with exclusive right and bottom edges; BACK entries reuse the FRONT pair's
         * ranges, and a FRONTBACK entry's second range is built from the fold.
         */
        private Rectangle bounds1;
        private Rectangle bounds2;
        // 表・裏
        private int gapInfoType;

        /**
         * index is the gap index in PageCellModel, counting the gap after column or row index.
         */
        public TargetGapInfo(int index, Rectangle bounds1, Rectangle bounds2, int gapInfoType) {

            setTargetIndex(index);
            setBounds1(bounds1);
            setBounds2(bounds2);
            setGapInfoType(gapInfoType);
        }

        public Rectangle getBounds1() {
            return this.bounds1;
        }

        public Rectangle getBounds2() {
            return this.bounds2;
        }

        public int getTargetIndex() {
            return TargetIndex;
        }

        public void setBounds1(Rectangle bounds1) {
            this.bounds1 = bounds1;
        }

        public void setBounds2(Rectangle bounds2) {
            this.bounds2 = bounds2;
        }

        public void setTargetIndex(int targetIndex) {
            TargetIndex = targetIndex;
        }

        public int getGapInfoType() {
            return gapInfoType;
        }

        public void setGapInfoType(int gapInfoType) {
            this.gapInfoType = gapInfoType;
        }
    }
}
