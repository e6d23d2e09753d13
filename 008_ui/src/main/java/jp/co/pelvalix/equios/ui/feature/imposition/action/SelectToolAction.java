/*
 * Swing action for the selection tool of the imposition layout views, the counterpart of zoom
 * modes such as ReductionAction. It returns one LayoutScrollPane, or both the front and back panes
 * of a WorkAreaPanel, to normal mode. It optionally applies a page number draw mode, sets the
 * select-tool cursor on the viewport, resets the action mode, re-enables object selection events,
 * and then repaints. The page number mode defaults to Fold and is applied only while
 * isDrawPageNoInFold is true; both can be changed through setters before the action runs.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 選択ツールボタン選択時アクション
 *
 *
 */
public class SelectToolAction extends AbstractAuthorizedAction {
    /** レイアウト Panel */
    private LayoutScrollPane mLayoutScrollPane;

    /** 対象ワークエリアパネル */
    private WorkAreaPanel mWorkAreaPanel;

    /** ページ描画モード */
    private PageBoxDrawParam.PageNoDrawType mPageNoDrawType = PageBoxDrawParam.PageNoDrawType.Fold;

    /** 折モードでのページ番号描画有無 */
    private boolean isDrawPageNoInFold = true;

    /** 選択ツールカーソル */
    private static final Cursor CURSOR_SELECTTOOL = Toolkit.getDefaultToolkit()
    .createCustomCursor(
            ImageLoader.getImageIcon(IconKeyImposition.CURSOR_SELECTTOOL_32).getImage(),
            new Point(0, 0),
            "CURSOR_SELECTTOOL");

    /**
     * コンストラクタ
     *
     * @param scroll
     *            対象scrollpane
     */
    public SelectToolAction(LayoutScrollPane scroll) {
        // Single pane form; mWorkAreaPanel stays null.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SelectTool"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SelectTool"));
        mLayoutScrollPane = scroll;
    }

    /**
     * コンストラクタ
     *
     * @param workArea
     *            対象ワークエリアパネル
     */
    public SelectToolAction(WorkAreaPanel workArea) {
        // Work area form: actionPerformed will update both the front and back panes.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SelectTool"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SelectTool"));
        mWorkAreaPanel = workArea;
    }

    /**
     * Actionが機能を行う処理。
     *
     * @param e
     *            ActionEvent ボタンが押下された際のアクション
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SelectToolAction"));
        // The direct scroll pane is used whenever it is set; otherwise both work area panes are
        // updated.
        if (mLayoutScrollPane != null) {
             selectTool(mLayoutScrollPane);
        }
        else {
            selectTool(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane());
            selectTool(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane());
        }
        LoggerHolder.getLogger()
        .notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SelectToolAction"));
    }

    /**
     * 選択モード
     *
     * @param aLayoutScrollPane
     *            対象scrollpane
     */
    private void selectTool(LayoutScrollPane aLayoutScrollPane) {
        LayoutScrollPane scroll = aLayoutScrollPane;

        // When the flag is false, the pane keeps whatever page number mode it had, for example
        // Sheet as left by ReductionAction.
        if (isDrawPageNoInFold) {
            scroll.setPageNumberDrawMode(mPageNoDrawType);
        }
        scroll.getViewport().setCursor(CURSOR_SELECTTOOL);
        // Resetting the action mode ends zoom modes such as the one ReductionAction sets, before
        // object select events, which that action disables, are enabled again.
        scroll.resetActionMode();
        scroll.enableObjectSelectEventListener();
        // Repainting makes the changed page number mode and the reset mode visible at once.
        scroll.repaint();
    }

    /**
     * ナビゲータ管理クラスを取得する。
     *
     * @return ナビゲータ管理クラス。
     */
    private NaviManager getNaviManager() {
        // Returns null for the scroll pane form, which has no work area.
        if (mWorkAreaPanel == null) {
            return null;
        }
        return mWorkAreaPanel.getNaviManager();

    }

    @Override
    public void setEnabled(boolean newValue) {
        // The requested state passes through, as enabled() is constantly true.
        super.setEnabled(newValue && enabled());
    }

    private boolean enabled() {
        return true;
    }

    /**
     * Read on each invocation of selectTool.
     */
    public void setDrawPageNoInFold(boolean isDrawPageNoInFold) {
        this.isDrawPageNoInFold = isDrawPageNoInFold;
    }

    /**
     * Applied only while isDrawPageNoInFold is true.
     */
    public void setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType pageNoDrawType) {
        this.mPageNoDrawType = pageNoDrawType;
    }
}
