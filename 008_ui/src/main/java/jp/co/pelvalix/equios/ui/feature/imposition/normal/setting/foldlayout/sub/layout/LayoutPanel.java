/*
 * Shows a grid of page cells with folds placed on it and lets the user select either folds or a
 * rectangular range of free page cells, using the mouse or Ctrl/Cmd+A. Four lazily created models
 * hold the state: the page cell and fold models describe the grid, and the two selection models
 * hold what is chosen. The LayoutPaneUI delegate maps view points to cells and gaps. A press fires
 * fold selection events at once but holds page cell events until release. contains refreshes the
 * tooltip as a gap size or an encoded fold preview, and also switches the shared tooltip dismiss
 * delay.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.FoldCatalogPreviewRepository;

public class LayoutPanel extends JPanel{

    /** ページセルのモデルです */
    private PageCellModel mPageCellModel;

    /** ページセルの選択のモデルです */
    private PageCellSelectionModel mPageCellSelectionModel;

    /** 折りのモデルです */
    private FoldModel mFoldModel;

    /** 折りの選択のモデルです */
    private FoldSelectionModel mFoldSelectionModel;

    /** 折りカタログプレビューリポジトリです */
    private FoldCatalogPreviewRepository mPreviewRepository;

    /** ポップアップメニュー */
    private JPopupMenu mPopupMenu;

    /** 折りプレビュー表示タイムミリ秒 */
    private final int FOLD_PREVIEW_DISMISS_DELAY =
        SysResourceHolder.getResource("feature/imposition/imposition.res")
        .getPropertyInt("dismiss.delay.FoldPreview");

    /** デフォルトのツールチップの表示時間 */
    private final int DEFAULT_TOOLTIP_DISMISS_DELAY =
        ToolTipManager.sharedInstance().getDismissDelay();

    /**
     * @コンストラクタ
     */
    public LayoutPanel() {
        // One listener instance handles both press/release and move/drag, so its pressed flag and
        // pending-event flag are shared across the two registrations.
        GridMouseMotionListener gridMouseMotionListener = new GridMouseMotionListener();
        // The UI delegate must be a LayoutPaneUI, because contains, getPageCellPoint and the mouse
        // listener cast getUI() to that type.
        this.setUI(new LayoutPaneUI());
        this.addMouseListener(gridMouseMotionListener);
        this.addMouseMotionListener(gridMouseMotionListener);

        // フォーカス取得
        this.setFocusable(true);

        // Being focusable, together with requestFocusInWindow in mousePressed, lets this listener
        // receive the select-all shortcut after the panel is clicked.
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Matches A with Ctrl on other systems and with Meta (Command) on macOS, so Ctrl+A
                // does nothing on macOS.
                if (e.getKeyCode() == KeyEvent.VK_A
                        && ((!GuiUtilities.isMacOS() && e.isControlDown()) || (GuiUtilities.isMacOS() && e.isMetaDown()))) {
                    // 全選択
                    selectAllFold();
                    // selectAllFold does not notify listeners itself, so the event is fired here
                    // after the selection is replaced.
                    getFoldSelectionModel().dispatchSelectionEvent();
                    LayoutPanel.this.repaint();

                }

            }

        });



        // HierarchyListenerを追加
        this.addHierarchyListener(new HierarchyListener() {
            // The dismiss delay belongs to the shared ToolTipManager and so affects every tooltip
            // in the application. It is reset whenever the panel's hierarchy changes, such as
            // being added, removed or shown, which undoes the preview delay set in contains.
            public void hierarchyChanged(HierarchyEvent e) {
                // ツールチップの表示時間をデフォルトに戻す
                ToolTipManager.sharedInstance().setDismissDelay(DEFAULT_TOOLTIP_DISMISS_DELAY);
            }
        });


    }

    /**
     * ページセルのモデルを取得します。
     * @return ページセルのモデル
     */
    public PageCellModel getPageCellModel() {
        // Created on first access and then reused, so every caller gets the same instance; the
        // other model getters and the preview repository getter work the same way.
        if (this.mPageCellModel == null) {
            this.mPageCellModel = new PageCellModel();
        }
        return this.mPageCellModel;
    }

    /**
     * ページセル選択モデルを取得します。
     * @return ページセル選択モデル
     */
    public PageCellSelectionModel getPageCellSelectionModel() {
        if (this.mPageCellSelectionModel == null) {
            this.mPageCellSelectionModel = new PageCellSelectionModel();
        }
        return this.mPageCellSelectionModel;
    }

    /**
     * 折りモデルを取得します。
     * @return 折りモデル
     */
    public FoldModel getFoldModel() {
        if (this.mFoldModel == null) {
            this.mFoldModel = new FoldModel();
        }
        return this.mFoldModel;
    }

    /**
     * 折り選択モデルを取得します。
     * @return 折り選択モデル
     */
    public FoldSelectionModel getFoldSelectionModel() {
        if (this.mFoldSelectionModel == null) {
            this.mFoldSelectionModel = new FoldSelectionModel();
        }
        return this.mFoldSelectionModel;
    }

    /**
     * メソッド名 [全折り選択]
     * 機能概要 [全折り選択を行います]
     */
    public void selectAllFold() {

        // Replaces the fold selection with every fold and clears any page cell range, as the mouse
        // handlers also do when a fold is picked; no selection event is fired here.
        this.getFoldSelectionModel().setFoldSelectoin(this.getFoldModel().getAllFolds());
        this.getPageCellSelectionModel().clearSelection();
        this.repaint();
    }

    /**
     * メソッド名 [全ページセル選択]
     * 機能概要 [全ページセル選択を行います]
     */
    public void selectAllPageCell() {
        Point startPos = null;
        Point endPos = null;
        // Selects the enabled part of the grid given by the disabled area ID. 0 selects the whole
        // grid. 1 selects the left half, because PageCellModel disables columns from x/2. 2
        // selects rows from y/2 onward, because it disables the rows before. For a 6x4 grid, 1
        // gives (0,0)-(2,3) and 2 gives (0,2)-(5,3). Any other ID leaves both corners null, which
        // clears the selection.
        switch (getPageCellModel().getDisabledArea()) {
        case 0:
            startPos = new Point(0, 0);
            endPos = new Point(getPageCellModel().getPageCellArray().x - 1,
                    getPageCellModel().getPageCellArray().y - 1);
            break;
        case 1:
            startPos = new Point(0, 0);
            endPos = new Point(getPageCellModel().getPageCellArray().x / 2 - 1,
                    getPageCellModel().getPageCellArray().y - 1);
            break;
        case 2:
            startPos = new Point(0, getPageCellModel().getPageCellArray().y / 2);
            endPos = new Point(getPageCellModel().getPageCellArray().x - 1,
                    getPageCellModel().getPageCellArray().y - 1);
            break;
        default:
            break;
        }

        // 選択を設定
        getPageCellSelectionModel().setStartSelPosition(startPos);
        // Only the corners are stored and the panel repainted; no selection event is dispatched
        // here.
        getPageCellSelectionModel().setEndSelPosition(endPos);
        this.repaint();
    }

    /**
     * 指定座標に応じてツールチップを設定します。
     */
    @Override
    public boolean contains(int x, int y) {

        // Swing calls contains for hit testing as the mouse moves, so the tooltip text is
        // refreshed here as a side effect; a gap hit is checked before a cell hit.
        double[] gapWidths = ((LayoutPaneUI) this
                .getUI()).getGapWidth(this, new Point(x, y));
        if (gapWidths != null) {
            ToolTipManager.sharedInstance().setDismissDelay(DEFAULT_TOOLTIP_DISMISS_DELAY);
            this.setToolTipText(getGapWidthToolTip(gapWidths));
        } else {
            Point pageCellPoint = ((LayoutPaneUI) this
                    .getUI()).getPageCellPoint(this, new Point(x, y),false);
            if (pageCellPoint != null) {
                // Fold previews get the longer dismiss delay read from imposition.res; gaps and
                // empty space use the default captured when the panel was built.
                ToolTipManager.sharedInstance().setDismissDelay(FOLD_PREVIEW_DISMISS_DELAY);
                FoldModel.Fold fold = this.getFoldModel().getFold(pageCellPoint.x, pageCellPoint.y);
                String foldToolTip = this.getFoldToolTip(fold);
                if (foldToolTip != null) {
                    this.setToolTipText(foldToolTip);
                }
            } else {
                // ツールチップ表示時間をデフォルトに戻す
                ToolTipManager.sharedInstance().setDismissDelay(DEFAULT_TOOLTIP_DISMISS_DELAY);
                // ツールチップを非表示
                this.setToolTipText(null);
            }
        }
        // The result is the plain JPanel bounds test; the tooltip work above does not change it.
        return super.contains(x, y);
    }

    /**
     * 折り隙間幅のツールチップを取得します。<br>
     * 幅及び高さが両方0以下の場合はnullを返します。
     * @param gapWidths 折り隙間幅
     * @return ツールチップ
     */
    private String getGapWidthToolTip(double[] gapWidths) {
        if (gapWidths == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<body bgcolor=#F5CD25 marginwidth=5 marginheight=5>");
        sb.append("<center>");
        sb.append("<font color=black>");
        sb.append("<b>");
        // Index 0 is a width and index 1 a height. Only the first positive one is shown, width
        // first. UnitUtil.convert turns it into the system unit with the view's decimal places,
        // and the unit's name is appended.
        if (gapWidths[0] > 0) {
            // 幅を指定
            sb.append("W = " + UnitUtil.convert(UnitUtil.getSystemUnit(),
                    UnitUtil.getPOINT(), gapWidths[0], UnitUtil.getViewDecimalPoint()) + UnitUtil.getSystemUnit());
        } else if (gapWidths[1] > 0) {
            // 高さを指定
            sb.append("H = " + UnitUtil.convert(UnitUtil.getSystemUnit(),
                    UnitUtil.getPOINT(), gapWidths[1], UnitUtil.getViewDecimalPoint()) + UnitUtil.getSystemUnit());
        } else {
            // Neither value is positive, so the partly built HTML is discarded and no tooltip is
            // produced.
            return null;
        }
        sb.append("</b>");
        sb.append("</font>");
        sb.append("</center>");
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }


    /**
     * 折りプレビュー又はnullのツールチップテキストを取得します。
     *
     * @param fold 折りデータ
     * @return プレビューイメージとして<!-- FP,(プレビュー画像パス),(折り角度),(折りX座標),(折りY座標) --> 又は、null
     */
    private String getFoldToolTip(FoldModel.Fold fold) {
        // The text encodes the preview path, rotation and fold location inside an HTML comment. It
        // renders as an empty HTML tooltip, while createToolTip can recognise the FP prefix and
        // read the fields back by splitting on commas.
        if (fold != null) {
            String localPath = this.getFoldCatalogPreviewRepository().getPreviewLocalPath(
                    fold.getFoldCatalogData(), fold.isFront());
            // Null when the repository has no local preview for this fold's catalog data and side,
            // in which case no preview text is built.
            if (localPath != null) {
                StringBuffer sb = new StringBuffer();
                sb.append("<html><!-- FP,");
                sb.append(localPath + ",");
                sb.append(fold.getRotate() + ",");
                sb.append(fold.getLocation().x + ",");
                sb.append(fold.getLocation().y);
                sb.append(" --></html>");
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * ツールチップを生成します。
     */
    @Override
    public JToolTip createToolTip() {
        String tipText = getToolTipText();
        // Only texts built by getFoldToolTip start with this prefix; any other text, such as the
        // gap size, gets the standard tooltip.
        if (tipText != null && tipText.startsWith("<html><!-- FP,")) {
            // ツールチップテキストから情報を取得
            StringTokenizer st = new StringTokenizer(tipText, ",");
            // Skips the first token, the html and comment marker. The next two tokens are the
            // image path and the rotation; the x and y fields are not read here.
            st.nextToken();
            ImageIcon previewImage = null;
            // A read failure leaves previewImage null, and the tooltip is still built with the
            // rotation.
            try {
                BufferedImage bi = ImageIO.read(new File(st.nextToken()));
                previewImage = new ImageIcon(bi);
            } catch (Exception ex) {
            }
            int rotate = Integer.valueOf(st.nextToken());

            // ツールチップ生成
            FoldToolTip foldToolTip = new FoldToolTip(previewImage, rotate);
            return foldToolTip;
        } else {
            return super.createToolTip();
        }
    }

    /**
     * 折りカタログプレビューリポジトリを取得します。
     *
     * @return 折りカタログプレビューリポジトリ
     */
    public FoldCatalogPreviewRepository getFoldCatalogPreviewRepository() {
        if (this.mPreviewRepository == null) {
            this.mPreviewRepository = new FoldCatalogPreviewRepository();
        }
        return this.mPreviewRepository;
    }

    /**
     * ポップアップメニューを取得します。
     * @return ポップアップメニュー
     */
    public JPopupMenu getPopupMenu() {
        if (this.mPopupMenu == null) {
            this.mPopupMenu = new JPopupMenu();
            // Registering it as the component popup menu lets Swing show it on the platform's
            // popup trigger; callers add items to the returned menu.
            this.setComponentPopupMenu(this.mPopupMenu);
        }

        return this.mPopupMenu;
    }

    /**
     * ビュー上のポイントからセル上のポイントを取得します<br>
     * @param point ビュー上のポイント
     *  @return セル上のポイント
     */
    public Point getPageCellPoint(Point point) {

        // Delegates to the UI delegate's two-argument mapping; a null result means the point is on
        // no cell, which the mouse handlers treat as outside the grid.
        return ((LayoutPaneUI) this
                .getUI()).getPageCellPoint(this, point);


    }

    /**
     * 本クラスは、グリッドのマウスリスナーを定義します。
     */
    class GridMouseMotionListener extends MouseAdapter implements MouseMotionListener {

        /**
         * True between a left-button press and the next release; mouseDragged only extends the
         * range while it is set.
         */
        private boolean mIsPressed = false;
        /**
         * Set when the page cell selection changed during a press or drag. mouseReleased then
         * fires one page cell event and resets it, so a drag over many cells notifies listeners
         * once.
         */
        private boolean mIsChangedPageCellSelection = false;

        /**
         * マウス押下時の処理を行います。
         */
        @Override
        public void mousePressed(MouseEvent e) {
            // フォーカスを持つ
            LayoutPanel.this.requestFocusInWindow();

            // Only the left button changes the selection; other buttons still take focus.
            if (e.getButton() == MouseEvent.BUTTON1) {
                this.mIsPressed = true;
                Point pageCellPoint = LayoutPanel.this.getPageCellPoint(e.getPoint());
                FoldModel.Fold fold =
                    (pageCellPoint != null)
                    ? LayoutPanel.this.getFoldModel().getFold(pageCellPoint.x, pageCellPoint.y)
                    : null;
                // A click on a fold selects folds and a click elsewhere works on the page cell
                // range; each path also clears the other kind of selection.
                if (fold != null) {
                    // 折り選択
                    if (e.isShiftDown() && LayoutPanel.this.getFoldSelectionModel().getAnchorSelFold() != null) {
                        // Shift選択
                        FoldModel.Fold[] folds = LayoutPanel.this.getFoldModel().getFoldsInArea(
                                LayoutPanel.this.getFoldSelectionModel().getAnchorSelFold(),
                                fold);
                        // Shift selects every fold in the area from the anchor to the clicked
                        // fold, replacing the selection and keeping the anchor.
                        LayoutPanel.this.getFoldSelectionModel().setFoldSelectoin(folds);
                    } else if ((!GuiUtilities.isMacOS() && e.isControlDown()) || (GuiUtilities.isMacOS() && e.isMetaDown())) {
                        // Ctrl選択
                        if (LayoutPanel.this.getFoldSelectionModel().isSelected(fold)) {
                            // Ctrl (Command on macOS) toggles this fold without moving the anchor.
                            LayoutPanel.this.getFoldSelectionModel().removeFoldSelection(fold);
                        } else {
                            LayoutPanel.this.getFoldSelectionModel().addFoldSelection(fold);
                        }
                    } else {
                        // 単一選択
                        LayoutPanel.this.getFoldSelectionModel().clearSelection();
                        // A plain click makes this fold the only selection and the anchor for
                        // later Shift clicks.
                        LayoutPanel.this.getFoldSelectionModel().addFoldSelection(fold);
                        LayoutPanel.this.getFoldSelectionModel().setAnchorSelFold(fold);
                    }
                    // Any page cell range is dropped; its event waits for the release through the
                    // pending flag.
                    if (LayoutPanel.this.getPageCellSelectionModel().getStartSelPosition() != null) {
                        LayoutPanel.this.getPageCellSelectionModel().clearSelection();
                        this.mIsChangedPageCellSelection = true;
                    }
                    // Fold selection events fire at once on press, unlike page cell events.
                    LayoutPanel.this.getFoldSelectionModel().dispatchSelectionEvent();
                } else {
                    // ページセル選択
                    if (e.isShiftDown() && LayoutPanel.this.getPageCellSelectionModel().getStartSelPosition() != null) {
                        // Shift選択
                        // 折りが設定された領域を含むかチェック。
                        // 含む場合は選択しない。
                        if (!this.isSettingFold(LayoutPanel.this.getPageCellSelectionModel().getStartSelPosition()
                                , pageCellPoint)) {
                            // Shift extends the range from the existing start only if the new
                            // rectangle holds no fold cell; otherwise the click changes nothing.
                            // With a null cell, isSettingFold checks only the start cell and the
                            // end becomes null.
                            LayoutPanel.this.getPageCellSelectionModel().setEndSelPosition(pageCellPoint);
                            this.mIsChangedPageCellSelection = true;
                        }

                    } else if (pageCellPoint == null) {
                        // 枠外を選択した場合は選択解除扱い
                        if (LayoutPanel.this.getPageCellSelectionModel().getStartSelPosition() != null) {
                            // A click outside the grid without Shift clears an existing range.
                            LayoutPanel.this.getPageCellSelectionModel().clearSelection();
                            this.mIsChangedPageCellSelection = true;
                        }
                    } else {
                        if (LayoutPanel.this.getFoldModel().getFold(pageCellPoint.x, pageCellPoint.y) == null) {
                            // 折りが設定されていないセルが選択された場合、単一選択範囲を開始
                            LayoutPanel.this.getPageCellSelectionModel().setStartSelPosition(pageCellPoint);
                        } else {
                            // 折りが設定されているセルが選択された場合、範囲選択を行わない
                            LayoutPanel.this.getPageCellSelectionModel().setStartSelPosition(null);
                        }

                        // Resetting the end makes the range just the start cell until a drag or a
                        // Shift click sets the end.
                        LayoutPanel.this.getPageCellSelectionModel().setEndSelPosition(null);
                        this.mIsChangedPageCellSelection = true;
                    }

                    // getSelectFolds returns an iterator, so hasNext tells whether any fold is
                    // selected; the clear and its event happen only then.
                    if (LayoutPanel.this.getFoldSelectionModel().getSelectFolds().hasNext()) {
                        // 折り選択の解除
                        LayoutPanel.this.getFoldSelectionModel().clearSelection();
                        LayoutPanel.this.getFoldSelectionModel().dispatchSelectionEvent();
                    }

                }

                LayoutPanel.this.repaint();
            }
        }

        /**
         * マウスボタン解放時の処理を行います。
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            this.mIsPressed = false;
            // Fires the held page cell event once per press, covering every drag step before it.
            if (this.mIsChangedPageCellSelection) {
                LayoutPanel.this.getPageCellSelectionModel().dispatchSelectionEvent();
                this.mIsChangedPageCellSelection = false;
            }
        }

        /**
         * マウス進入時は何もしません。
         */
        @Override
        public void mouseEntered(MouseEvent e) {
        }

        /**
         * マウス退出時の処理を行います。
         */
        @Override
        public void mouseExited(MouseEvent e) {
            // ツールチップ表示時間をデフォルトに戻す
            ToolTipManager.sharedInstance().setDismissDelay(DEFAULT_TOOLTIP_DISMISS_DELAY);
            ((LayoutPaneUI) LayoutPanel.this.getUI()).setMousePoint(null);
            // The mouse point handed to the UI delegate is cleared, so the repaint has no pointer
            // position left.
            LayoutPanel.this.repaint();
        }

        /**
         * マウスドラッグ時の処理を行います。
         */
        @Override
        public void mouseDragged(MouseEvent e) {
            // マウスボタン押下中にドラッグに発生するイベントをトラップします。
            if (this.mIsPressed) {
                // The end follows the pointer only inside the grid and only if a start exists (a
                // press on a fold leaves none). It also moves only if the new rectangle avoids
                // every fold cell; otherwise the last valid end is kept.
                Point pageCellPoint = LayoutPanel.this.getPageCellPoint(e.getPoint());
                if (pageCellPoint != null) {
                    if (LayoutPanel.this.getPageCellSelectionModel().getStartSelPosition() != null
                                    && !this.isSettingFold(LayoutPanel.this
                                            .getPageCellSelectionModel().getStartSelPosition(), pageCellPoint)) {
                        LayoutPanel.this.getPageCellSelectionModel().setEndSelPosition(pageCellPoint);
                        this.mIsChangedPageCellSelection = true;
                        LayoutPanel.this.repaint();
                    }
                }
            }
        }

        /**
         * マウス移動時の処理を行います。
         */
        @Override
        public void mouseMoved(MouseEvent e) {
            // マウス位置を設定して再描画します。
            ((LayoutPaneUI) LayoutPanel.this.getUI()).setMousePoint(e.getPoint());
            // Every move hands the pointer to the UI delegate and repaints the whole panel.
            LayoutPanel.this.repaint();
        }

        /**
         * 始点と終点で作成した矩形に折りが設定された領域を含んでいるかチェック。
         * @param anchorPoint 始点
         * @param selPoint 終点 nullの場合は始点と同じ
         * @return 折りが設定された領域を含むならtrue
         */
        private boolean isSettingFold(Point anchorPoint, Point selPoint) {
            Point tmpPoint = null;

            // A null end means the rectangle is just the start cell; a copy is used so the start
            // point is not shared.
            if (selPoint == null) {
                tmpPoint = new Point(anchorPoint);
            } else {
                tmpPoint = selPoint;
            }

            // The occupancy grid is rebuilt on each call, so every check walks all folds.
            int[][] foldSetPageCell = this.calcFoldSetPageCell();

            // Each axis steps toward the end point, and the loops stop one step past it, so both
            // ends are included; equal coordinates step by -1 and visit just that one value. For
            // anchor (3,1) and end (1,2), x runs 3,2,1 and y runs 1,2, checking six cells.
            int xStep = (anchorPoint.x < tmpPoint.x) ? 1 : -1;
            int yStep = (anchorPoint.y < tmpPoint.y) ? 1 : -1;

            for (int yIndex = anchorPoint.y; yIndex != tmpPoint.y + yStep; yIndex = yIndex + yStep) {
                for (int xIndex = anchorPoint.x; xIndex != tmpPoint.x + xStep; xIndex = xIndex + xStep) {
                    if (foldSetPageCell[yIndex][xIndex] == 1) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 折りが設定されたページセルの二次元配列を生成します。
         * @return 折りが設定されたページセルの二次元配列 [y][x]で参照
         */
        private int[][] calcFoldSetPageCell() {
            // Sized [rows][columns] from the page cell array; a new int array starts at 0, which
            // means free.
            int[][] foldSetPageCell = new int[LayoutPanel.this.getPageCellModel()
                                              .getPageCellArray().y][LayoutPanel.this.getPageCellModel()
                                                                     .getPageCellArray().x];

            for ( Iterator it = LayoutPanel.this.getFoldModel().iterator(); it.hasNext();) {
                FoldModel.Fold tmpFold = (FoldModel.Fold) it.next();
                for (int yIndex = 0; yIndex < tmpFold.getArray().y; yIndex++) {
                    for (int xIndex = 0; xIndex < tmpFold.getArray().x; xIndex++) {
                        // Marks every cell a fold covers, from its location across its array size;
                        // a fold at (1,0) spanning 2x2 marks [0][1], [0][2], [1][1] and [1][2].
                        foldSetPageCell[tmpFold.getLocation().y + yIndex][tmpFold
                                                                          .getLocation().x + xIndex] = 1;
                    }
                }
            }
            return foldSetPageCell;
        }

    }

 }
