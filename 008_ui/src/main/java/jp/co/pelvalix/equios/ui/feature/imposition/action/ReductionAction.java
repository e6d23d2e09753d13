/*
 * Swing action for the zoom-out (reduce) tool of the imposition layout views. Invoking it switches
 * one LayoutScrollPane, or both the front and back panes of a WorkAreaPanel, into zoom-out mode.
 * Barcode highlighting is turned off, the page number draw mode is applied, object selection
 * events are disabled (optionally after clearing the current selection), and the viewport shows a
 * minus cursor. The page number mode defaults to Sheet and can be changed with setMPageNoDrawType
 * before the action runs.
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
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 縮小するボタン用アクション
 *
 *
 */
public class ReductionAction extends AbstractAuthorizedAction {
    /** レイアウト Panel */
    private LayoutScrollPane mLayoutScrollPane;

    /** 対象ワークエリアパネル */
    private WorkAreaPanel mWorkAreaPanel;

    /** ページ番号の描画モード */
    private PageBoxDrawParam.PageNoDrawType mPageNoDrawType = PageBoxDrawParam.PageNoDrawType.Sheet;

    /** 縮小カーソル */
    private static final Cursor CURSOR_MINUS = Toolkit.getDefaultToolkit()
        .createCustomCursor(
                ImageLoader.getImageIcon(IconKeyImposition.CURSOR_MINUS_32).getImage(),
                new Point(0, 0),
                "CURSOR_MINUS");

    /** オブジェクト選択を解除するか */
    private boolean mIsClearObjectSelection = false;

    /**
     * コンストラクタ
     *
     * @param scroll
     *            対象scrollpane
     */
    public ReductionAction(LayoutScrollPane scroll) {
        // Scroll pane forms leave mWorkAreaPanel null; actionPerformed uses the scroll pane
        // whenever it is non-null.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Reduction"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Reduction"));
        mLayoutScrollPane = scroll;
    }

    /**
     * コンストラクタ
     *
     * @param scroll
     *            対象scrollpane
     * @param isClearObjectSelection
     *            オブジェクト選択を解除するか
     */
    public ReductionAction(LayoutScrollPane scroll, boolean isClearObjectSelection) {
        // isClearObjectSelection decides whether reduce drops the current object selection; the
        // one-argument constructors keep it false.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Reduction"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Reduction"));
        mLayoutScrollPane = scroll;
        mIsClearObjectSelection = isClearObjectSelection;
    }

    /**
     * コンストラクタ
     *
     * @param workArea
     *            対象ワークエリアパネル
     */
    public ReductionAction(WorkAreaPanel workArea) {
        // Delegates with selection clearing switched off.
        this(workArea, false);

    }

    /**
     * コンストラクタ
     *
     * @param workArea
     *            対象ワークエリアパネル
     * @param isClearObjectSelection
     *            オブジェクト選択を解除するか
     */
    public ReductionAction(WorkAreaPanel workArea, boolean isClearObjectSelection) {
        // Work area form: mLayoutScrollPane stays null, so actionPerformed applies zoom-out mode
        // to both the front and back panes.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Reduction"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Reduction"));
        mWorkAreaPanel = workArea;
        mIsClearObjectSelection = isClearObjectSelection;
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
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "ReductionAction"));
        // A directly given scroll pane takes precedence over the work area.
        if (mLayoutScrollPane != null) {
            reduce(mLayoutScrollPane);
        }
        else {
            reduce(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane());
            reduce(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane());
        }
        LoggerHolder.getLogger()
        .notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "ReductionAction"));
    }

    /**
     * 縮小モード
     *
     * @param aLayoutScrollPane
     *            対象scrollpane
     */
    private void reduce(LayoutScrollPane aLayoutScrollPane) {
        LayoutScrollPane scroll = aLayoutScrollPane;

        // Each call resets barcode highlighting and reapplies the current page number mode, so a
        // value set through setMPageNoDrawType takes effect at the next invocation.
        scroll.setBarcodeHighLight(false);
        scroll.setPageNumberDrawMode(mPageNoDrawType);

        if (mIsClearObjectSelection) {
            // Runs only when requested at construction; otherwise selected objects stay selected
            // while zooming.
            scroll.clearSelectObject();
        }

        // Object select events are not handled while in zoom-out mode; SelectToolAction's
        // selectTool enables them again.
        scroll.disableObjectSelectEventListener();
        scroll.getViewport().setCursor(CURSOR_MINUS);
        // The cursor goes on the viewport, where the layout is drawn, before zoom-out mode is
        // entered.
        scroll.setZoomOutMode();
    }

    @Override
    public void setEnabled(boolean newValue) {
        // enabled() always returns true here, so the action follows the requested state.
        super.setEnabled(newValue && enabled());
    }

    private boolean enabled() {
        return true;

    }

    /**
     * Affects only later invocations; panes already in zoom-out mode keep their page number mode
     * until the action runs again.
     */
    public void setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType pageNoDrawType) {
        mPageNoDrawType = pageNoDrawType;
    }
}
