/*
 * Builds the two-sided preview area for ganging layouts on top of the shared work-area panel. The
 * constructor sets the overlap-count panel's visibility and switches the select, reduction,
 * expansion and hand actions to draw page numbers per section. The front and back work areas are
 * created on first request as inner edit areas. Each edit area gets a free layout pane for its own
 * side. The drawer of the pane's event panel and the drawers of its front and back draw panels are
 * all switched to Section mode, along with their PageBox parameters, so every drawer in the pane
 * uses the same numbering.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutDrawPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ExpansionAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.HandAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ReductionAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SelectToolAction;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

public class GangingPreviewArea extends WorkAreaPanel {

    /** 表面の作業エリア */
    private WorkArea mFrontWorkArea;
    /** 裏面の作業エリア */
    private WorkArea mBackWorkArea;

    /**
     * コンストラクタ
     * @param prop GUIProperties
     * @param isNeedOverlap 重複枚数を表示: 重複枚数を表示する場合は、true
     */
    public GangingPreviewArea(final GUIProperties prop, final boolean isNeedOverlap) {
        super(prop);

        // Visibility follows isNeedOverlap; the overlap panel itself comes from the superclass.
        getOverlapNumberPanel().setVisible(isNeedOverlap);

        // アクションマップを作成
        ActionMap map = createActionMap();

        // If createActionMap yields null, no action is adjusted; otherwise each action is looked
        // up by name and skipped when absent.
        if (map != null) {

            // 選択アクション
            SelectToolAction selectToolAction =
                (SelectToolAction) map.get("Select Tool");
            // The cast above requires the Select Tool entry to be a SelectToolAction; the same
            // holds for the Reducation, Expansion and Hand entries below.
            if (selectToolAction != null) {
                // 折丁中のページ番号は表示しない
                selectToolAction.setDrawPageNoInFold(false);
                // Besides hiding numbers inside folds, the select tool numbers pages per section,
                // like the other three tools.
                selectToolAction.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
            }

            // 縮小アクション
            ReductionAction reductionAction =
                (ReductionAction) map.get("Reducation");
            if (reductionAction != null) {
                reductionAction.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
            }

            // 拡大アクション
            ExpansionAction expansionAction =
                (ExpansionAction) map.get("Expansion");
            if (expansionAction != null) {
                expansionAction.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
            }

            // 移動アクション
            HandAction handAction =
                (HandAction) map.get("Hand");
            if (handAction != null) {
                handAction.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
            }
        }
    }
    @Override
    public WorkArea getFrontWorkArea() {
        // Each side's work area is built on first request and reused afterwards; true marks the
        // front and false the back.
        if (mFrontWorkArea == null) {
            mFrontWorkArea = new GangingPreviewEditArea(true);
        }
        return mFrontWorkArea;
    }

    @Override
    public WorkArea getBackWorkArea() {
        if (mBackWorkArea == null) {
            mBackWorkArea = new GangingPreviewEditArea(false);
        }

        return mBackWorkArea;
    }

    /**
     * 面付け結果編集エリア
     *
     */
    class GangingPreviewEditArea extends WorkArea {

        /**
         * コンストラクタ
         * @param front 表面ならtrue
         */
        public GangingPreviewEditArea(final boolean front) {
            super(front);
        }

        @Override
        protected LayoutScrollPane createLayoutScrollPane() {
            // Unlike the combined-section preview, this pane is a free layout panel, and the
            // factory is told which side it serves through isFront.
            LayoutScrollPane pane =
                LayoutWindowFactory.getLayoutWindowFactory().createFreeLayoutPanel(null, 0, 0.3, isFront());

            // The layered pane's event panel is cast to FreeLayoutEventPanel, so the factory must
            // supply that type for free layout panes; a null panel is skipped.
            FreeLayoutEventPanel panel = (FreeLayoutEventPanel) pane.getLayeredPane().getLayoutEventPanel();
            if (panel != null) {
                LayoutDrawer drawer = panel.getDrawer();
                // The event panel has its own drawer, separate from the draw panels handled below,
                // so it needs the same Section settings.
                if (drawer != null) {
                    ((DetailLayoutDrawer) drawer).setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    // The drawer cast to DetailLayoutDrawer and its PageBox parameter, when
                    // registered under that name, are both set to Section mode.
                    PageBoxDrawParam param = (PageBoxDrawParam) drawer.getLayoutDrawParam("PageBox");
                    if (param != null) {
                        param.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    }
                }
            }

            // 表面
            LayoutDrawPanel frontPanel = pane.getLayeredPane().getDrawPanel("front");
            // The front draw panel is updated the same way; a missing panel or drawer leaves it
            // unchanged.
            if (frontPanel != null) {
                LayoutDrawer drawer = frontPanel.getLayoutDrawer();
                if (drawer != null) {
                    ((DetailLayoutDrawer) drawer).setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    PageBoxDrawParam param = (PageBoxDrawParam) drawer.getLayoutDrawParam("PageBox");
                    if (param != null) {
                        param.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    }
                }
            }

            // 裏面
            LayoutDrawPanel backPanel = pane.getLayeredPane().getDrawPanel("back");
            // The back draw panel gets the same treatment as the front.
            if (backPanel != null) {
                LayoutDrawer drawer = backPanel.getLayoutDrawer();
                if (drawer != null) {
                    ((DetailLayoutDrawer) drawer).setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    PageBoxDrawParam param = (PageBoxDrawParam) drawer.getLayoutDrawParam("PageBox");
                    if (param != null) {
                        param.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    }
                }
            }
            // The pane is returned whether or not any of the three drawers was found.
            return pane;
        }
    }
}
