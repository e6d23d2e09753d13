/*
 * Builds the two-sided preview area for combined sections on top of the shared work-area panel.
 * The constructor sets the overlap-count panel's visibility and switches the select, reduction,
 * expansion and hand actions to draw page numbers per section. The front and back work areas are
 * created on first request as inner edit areas. Each edit area gets a simple layout pane whose
 * front and back drawers are switched to Section mode as well, so the tools and the panes use the
 * same page-number style.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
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

public class CombineSectionPreviewArea extends WorkAreaPanel {

    /** 表面の作業エリア */
    private WorkArea mFrontWorkArea;
    /** 裏面の作業エリア */
    private WorkArea mBackWorkArea;

    /**
     * コンストラクタ
     * @param prop GUIProperties
     * @param isNeedOverlap 重複枚数を表示: 重複枚数を表示する場合は、true
     */
    public CombineSectionPreviewArea(final GUIProperties prop, final boolean isNeedOverlap) {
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
            // Entries are cast to their concrete action types, so the keys used here, including
            // Reducation as spelled, must match the keys under which createActionMap stores those
            // actions.
            if (selectToolAction != null) {
                // 折丁中のページ番号は表示しない
                selectToolAction.setDrawPageNoInFold(false);
                // Besides hiding numbers inside folds, the select tool is set to number pages per
                // section, like the other three tools.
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
            mFrontWorkArea = new CombineSectionPreviewEditArea(true);
        }
        return mFrontWorkArea;
    }

    @Override
    public WorkArea getBackWorkArea() {
        if (mBackWorkArea == null) {
            mBackWorkArea = new CombineSectionPreviewEditArea(false);
        }

        return mBackWorkArea;
    }

    /**
     * 面付け結果部の編集エリア
     *
     */
    class CombineSectionPreviewEditArea extends WorkArea {

        /**
         * コンストラクタ
         * @param front 表面ならtrue
         */
        public CombineSectionPreviewEditArea(final boolean front) {
            super(front);
        }

        @Override
        protected LayoutScrollPane createLayoutScrollPane() {
            // The pane comes from the shared LayoutWindowFactory instance as a simple layout
            // panel; its drawers are adjusted below before it is handed back.
            LayoutScrollPane pane =
                LayoutWindowFactory.getLayoutWindowFactory().createSimpleLayoutPanel(null, 0, 0.3);

            // 表面
            LayoutDrawPanel frontPanel = pane.getLayeredPane().getDrawPanel("front");
            // The draw panel is looked up under the name front; if the panel or its drawer is
            // missing, that side is left unchanged.
            if (frontPanel != null) {
                LayoutDrawer drawer = frontPanel.getLayoutDrawer();
                if (drawer != null) {
                    ((DetailLayoutDrawer) drawer).setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    // Section mode is set on the drawer, which is cast to DetailLayoutDrawer, and
                    // again on its PageBox draw parameter when one is registered under that name.
                    PageBoxDrawParam param = (PageBoxDrawParam) drawer.getLayoutDrawParam("PageBox");
                    if (param != null) {
                        param.setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType.Section);
                    }
                }
            }

            // 裏面
            LayoutDrawPanel backPanel = pane.getLayeredPane().getDrawPanel("back");
            // The back draw panel gets the same Section settings as the front.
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
            // The pane is returned whether or not either draw panel was found.
            return pane;
        }
    }
}
