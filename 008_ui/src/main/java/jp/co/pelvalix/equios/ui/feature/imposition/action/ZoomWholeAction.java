/*
 * Fits the work area display by selecting index 0 of a work-area operation panel's magnification
 * combo box. One constructor keeps a WorkAreaPanel and resolves its operation panel at each use;
 * the other keeps a given scroll pane and operation panel. The private getters prefer the
 * WorkAreaPanel when it was given and otherwise fall back to the directly supplied components.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 *
 * ワークエリアパネルの全表示アクションクラス
 *
 */
public class ZoomWholeAction extends AbstractAuthorizedAction {

    /**
     * Set only by the single-argument constructor; when non-null it takes precedence in both
     * getters.
     */
    private WorkAreaPanel mWorkAreaPanel;

    private LayoutScrollPane mLayoutScrollPane;

    private WorkAreaOperationPanel mWorkAreaOperationPanel;

    /**
     * コンストラクタ.<br>
     *
     * @param workAreaPanel
     *            ワークエリアパネル
     *
     */
    public ZoomWholeAction(final WorkAreaPanel workAreaPanel) {
        // The resource text is used as both the action name and the tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.Fit"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty("word.Fit"));
        this.mWorkAreaPanel = workAreaPanel;
    }

    /**
     * コンストラクタ.<br>
     *
     * @param scrollPane 表示エリア
     *
     * @param workAreaOperationPanel ワークエリア操作パネル
     *
     */
    public ZoomWholeAction(final LayoutScrollPane scrollPane, final WorkAreaOperationPanel workAreaOperationPanel) {
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.Fit"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty("word.Fit"));
        // This constructor leaves the WorkAreaPanel null, so the getters return these two fields.
        this.mLayoutScrollPane = scrollPane;
        this.mWorkAreaOperationPanel = workAreaOperationPanel;
    }

    /**
     * アクションイベントを処理します。
     *
     * @param e
     *            イベント情報
     */
    public void actionPerformed(final ActionEvent e) {

        // 表示倍率を先頭の選択肢（全体表示）にする
        this.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);

    }

    /**
     * Looks up the operation panel through the WorkAreaPanel on every call, so it follows whatever
     * panel that work area returns at that moment.
     */
    private WorkAreaOperationPanel getWorkAreaOperationPanel() {
        return this.mWorkAreaPanel != null ? this.mWorkAreaPanel.getWorkAreaOperationPanel()
                : this.mWorkAreaOperationPanel;
    }

    /**
     * With a WorkAreaPanel, the scroll pane comes from its current work area; otherwise it is the
     * one passed to the constructor.
     */
    private LayoutScrollPane getCurrentLayoutScrollPane() {
        return this.mWorkAreaPanel != null ? this.mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane()
                : this.mLayoutScrollPane;
    }

}
