/*
 * Swing action that shows or hides rulers on imposition layout views according to the selected
 * state of the toggle button that fired it. It targets either one LayoutScrollPane or, when built
 * from a WorkAreaPanel, the front and back panes together. In the work area case both sides always
 * share one ruler state.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 定規表示アクション
 *
 *
 */
public class RulerAction extends AbstractAuthorizedAction {
    /** 対象ワークエリアパネル */
    private WorkAreaPanel mWorkAreaPanel;
    /** scroll pane */
    private LayoutScrollPane mLayoutScrollPane;

    /**
     * コンストラクタ
     *
     * @param workArea
     *            対象ワークエリアパネル
     */
    public RulerAction(WorkAreaPanel workArea) {
        // Work area form: the scroll pane field stays null, so both sides are updated on each
        // click.
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ruler"));

        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ruler"));
        mWorkAreaPanel = workArea;
    }

    /**
     * Single pane form; when set, this pane takes precedence in actionPerformed.
     */
    public RulerAction(LayoutScrollPane scroll) {
        super(new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ruler"));
        //ツールチップ用
        putValue(Action.SHORT_DESCRIPTION,
                LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Ruler"));
        mLayoutScrollPane = scroll;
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
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "RulerAction"));

        // The event source must be a JToggleButton; its state after the click decides visibility,
        // so no separate flag is kept that could drift from the button.
        boolean flag = ((JToggleButton) e.getSource()).isSelected();
        if (mLayoutScrollPane != null) {
            ruler(mLayoutScrollPane, flag);
        }
        else {
            ruler(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane(), flag);
            ruler(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane(), flag);
        }

        LoggerHolder.getLogger()
        .notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "RulerAction"));
    }

    private void ruler(LayoutScrollPane aLayoutScrollPane, boolean flag) {
        LayoutScrollPane scroll = aLayoutScrollPane;
        // true shows the ruler and false hides it.
        scroll.setRulerVisible(flag);
    }

    @Override
    public void setEnabled(boolean newValue) {
        // Since enabled() is constantly true, the requested state passes through unchanged.
        super.setEnabled(newValue && enabled());
    }

    /**
     * @return enabled
     */
    private boolean enabled() {
        return true;
    }
}
