/*
 * Swing action for a "previous" button that moves the overlap number of an OverlapNumberPanel back
 * by one and redraws the layout for that overlap. It is built in one of two ways. Built from a
 * WorkAreaPanel, it redraws both that panel's front and back layout scroll panes. Built from a
 * standalone OverlapNumberPanel with one LayoutScrollPane, it redraws only that pane.
 * actionPerformed picks the path by whether the WorkAreaPanel field is set, and both paths end in
 * the three-argument prev. setEnabled is overridden so the action can be enabled only while the
 * current overlap index is above 1.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 前へボタン用アクション
 *
 *
 */
public class PrevAction extends AbstractAuthorizedAction {

    /** 対象ワークエリアパネル */
    private WorkAreaPanel mWorkAreaPanel;
    /** 対象重ね番号パネル */
    private OverlapNumberPanel mOverlapNumberPanel;
    /** レイアウト Panel */
    private LayoutScrollPane mLayoutScrollPane;

    /**
     * コンストラクタ
     *
     * @param workArea
     *            対象ワークエリアパネル
     */
    public PrevAction(WorkAreaPanel workArea) {
        // The same localized word serves as button text and tooltip; this form leaves the overlap
        // panel and scroll pane fields null, so actionPerformed takes the work area path.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Prev"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Prev"));
        mWorkAreaPanel = workArea;

    }

    /**
     * Standalone form: mWorkAreaPanel stays null, so actionPerformed uses this panel and scroll
     * pane; if aScroll is null, only the overlap number changes and no layout is redrawn.
     */
    public PrevAction(OverlapNumberPanel workArea, LayoutScrollPane aScroll) {
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Prev"));
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Prev"));
        mOverlapNumberPanel = workArea;
        mLayoutScrollPane = aScroll;
    }

    /**
     * Actionが機能を行う処理。
     *
     * @param e
     *            ActionEvent ボタンが押下された際のアクション
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PrevAction"));
        // A non-null work area takes precedence; otherwise the standalone fields are used, with no
        // other-side scroll pane.
        if (mWorkAreaPanel != null) {
            prev(mWorkAreaPanel);
        }
        else {
            prev(mLayoutScrollPane, null, mOverlapNumberPanel);
        }
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PrevAction"));
    }

    /**
     * 重ね番号を1つ前にする
     *
     * @param aBaseScroll
     *            描画対象のスクロールペイン
     * @param aOtherScroll
     *            もう一方の描画対象のスクロールペイン
     * @param aPanel
     *            重ね番号パネル
     */
    public void prev(LayoutScrollPane aBaseScroll, LayoutScrollPane aOtherScroll, OverlapNumberPanel aPanel) {
        OverlapNumberModel model = aPanel.getModel();
        // The overlap index is 1-based and clamped at 1: from 3 it becomes 2, from 1 it stays 1.
        model.setOverlapIndex(Math.max(model.getOverlapIndex() - 1, 1));
        // The panel is notified after the model changes, so its shown number refreshes before the
        // layouts redraw.
        aPanel.fireChangedData();

        if (aBaseScroll != null) {
            // Layouts are indexed from 0, so overlap number 2 draws layout 1.
            aBaseScroll.setDrawLayout(model.getOverlapIndex() - 1);
        }

        if (aOtherScroll != null) {
            aOtherScroll.setDrawLayout(model.getOverlapIndex() - 1);
        }

    }

    /**
     * 重ね番号を1つ前にする
     *
     * @param aMainView
     *            WorkAreaPanel
     *
     */
    public void prev(WorkAreaPanel aMainView) {

        // Front and back scroll panes both follow the same overlap number.
        prev(aMainView.getFrontWorkArea().getLayoutScrollPane(), aMainView.getBackWorkArea().getLayoutScrollPane(),
                aMainView.getOverlapNumberPanel());

    }

    @Override
    public void setEnabled(boolean newValue) {
        // A request to enable takes effect only when enabled() also holds; a request to disable
        // always goes through.
        super.setEnabled(newValue && enabled());
    }

    private boolean enabled() {
        // With neither panel set there is no index to step back from.
        if (mOverlapNumberPanel == null && mWorkAreaPanel == null) {
            return false;
        }
        // The standalone panel takes priority over the one held by the work area.
        OverlapNumberPanel panel = (mOverlapNumberPanel != null ? mOverlapNumberPanel
                : mWorkAreaPanel.getOverlapNumberPanel());

        if (panel == null) {
            return false;
        }
        // At overlap 1 there is no previous overlap, so the button is disabled.
        return panel.getModel().getOverlapIndex() > 1;
    }

}
