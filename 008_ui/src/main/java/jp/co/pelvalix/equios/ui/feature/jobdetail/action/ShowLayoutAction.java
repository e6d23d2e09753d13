/*
 * Switches the job detail frame to the layout board and adjusts the toolbar actions for it.
 * doAction shows the view change bar, clears the operation bar, readies the information board and
 * notifies the layout selection mediator. It then sets the delete, section edit,
 * register-all-file, stop-ticket and zoom actions according to the system product code and the
 * selected view. At the end, "show scale up" is fired again when the zoom toggle is both enabled
 * and selected.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.ViewChangeBar;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

public class ShowLayoutAction extends AbstractShowBoardAction {

    /**
     * コンストラクタです。
     *
     * @param frame
     *            ジョブ詳細画面
     */
    public ShowLayoutAction(JobDetailFrame frame) {
        super(frame, new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.ShowList.ReceiveFile"));

        // ジョブの種類によっては、アクションを無効化する
        if (getFrame().getJobDetailRepository().getJobProperty().getGanging()) {
            this.setEnabled(false);
        }

    }

    @Override
    void doAction() {
        // The view change bar is fetched first because its icon and thumbnail toggles decide
        // further down whether zoom is allowed.
        ViewChangeBar bar = getFrame().getView().getLayoutBoard().getViewChangeBar();
        bar.setVisible(true);
        // 操作バーの選択状態をクリアする
        getFrame().getView().getOperationBar().clearOperationSelection();

        getFrame().getView().getInfomationBoard().readyImpInfo();

        // 選択状態変更を通知し、情報欄・アクションセレクタを更新する
        getFrame().getLayoutSelectionMediator().notifyLayoutSelectionChanged();

        // For system product code 201, delete is disabled and section editing is left as it is.
        // For any other code, the toolbar delete button is pointed at "delete section" and section
        // editing is enabled.
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 201){
            // 削除アクションを無効化する
            getFrame().getJobDetailActionMap().get("delete").setEnabled(false);
        } else {
            // レイアウトボードが表示された場合、削除アクションを「セクション削除」に差し替える
            getFrame().getView().getToolBar().getBtnDelete().setAction(
                    getFrame().getJobDetailActionMap().get("delete section"));


            // セクション編集アクションを有効化する
            getFrame().setEnableEditSectionAction();
        }

        // 全ファイル登録アクションを無効化する
        getFrame().getJobDetailActionMap().get("registerallfile").setEnabled(false);

        // チケット停止アクションを無効にする
        getFrame().getJobDetailActionMap().get("stop ticket").setEnabled(false);

        // アイコン表示・サムネイル表示のときのみズーム版面を操作可能にする
        getFrame().getJobDetailActionMap().get("show scale up").setEnabled(
                bar.getTglIcon().isSelected() || bar.getTglThumbnail().isSelected());

        // The check uses the toolbar toggle itself, not the enabled state of "show scale up" set
        // just above. The re-fired event is an ACTION_PERFORMED whose source is the toggle.
        JToggleButtonExAction toggleZoom = getFrame().getView().getToolBar().getTglBtnZoomLayout();
        if (toggleZoom.isEnabled() && toggleZoom.isSelected()) {
            getFrame().getJobDetailActionMap().get("show scale up").actionPerformed(
                    new ActionEvent(toggleZoom, ActionEvent.ACTION_PERFORMED, ""));
        }
    }


    @Override
    Board getBoard() {
        return getFrame().getView().getLayoutBoard();
    }

    @Override
    String getCardName() {
        // The card name for this board; getBoard and getCompoent both return the layout board.
        return "Layout";
    }

    @Override
    String getClassName() {
        return ShowLayoutAction.class.getSimpleName();
    }

    @Override
    JComponent getCompoent() {
        return getFrame().getView().getLayoutBoard();
    }
}
