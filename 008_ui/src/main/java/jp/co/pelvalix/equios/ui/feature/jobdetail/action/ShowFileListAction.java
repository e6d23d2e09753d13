/*
 * Switches the job detail frame to the file list board and adjusts the frame's actions for it. The
 * board, the card name "FileList", the class name and the component are supplied to
 * AbstractShowBoardAction through the overrides. doAction holds the board-specific steps: it
 * resets the operation bar and the information panel, points the toolbar delete button at the
 * "delete" action, and turns off the zoom layout and the output plate setting.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;

public class ShowFileListAction extends AbstractShowBoardAction {

    /**
     * コンストラクタです。
     *
     * @param frame
     *            ジョブ詳細画面
     */
    public ShowFileListAction(JobDetailFrame frame) {
        super(frame, new AuthorizationKey(),
                LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.ShowList.ReceiveFile"));

        // ジョブの種類によっては、アクションを無効化する
        if (getFrame().getJobDetailRepository().getJobProperty().getGanging()) {
            // Set only when the job property reports ganging; nothing in this class enables the
            // action again.
            this.setEnabled(false);
        }

    }

    @Override
    void doAction() {

        // 操作バーの選択状態をクリアする
        getFrame().getView().getOperationBar().clearOperationSelection();

        // 情報欄の項目値を消す
        getFrame().getFileListSelectionMediator().resetInfomation();

        // 取込みファイルボードが表示された場合、削除アクションを「ファイル削除」に差し替える
        getFrame().getView().getToolBar().getBtnDelete().setAction(
                getFrame().getJobDetailActionMap().get("delete"));
        // アクションセレクタの有効・無効を更新する
        getFrame().getFileListSelectionMediator().resetActionsEnabled();

        // ズーム版面は非表示
        getFrame().getJobDetailActionMap().get("show scale up").setEnabled(false);
        // Disabling "show scale up" leaves an already open zoom dialog on screen, so that dialog
        // is hidden here as well.
        if (getFrame().getZoomLayoutDlg().isVisible()) {
            getFrame().getZoomLayoutDlg().setVisible(false);
        }

        // 「出力版設定」無効化
        getFrame().getJobDetailActionMap().get("ouput plate setting").setEnabled(false);
    }

    @Override
    Board getBoard() {
        // getBoard and getCompoent both return the same file list board.
        return getFrame().getView().getFileListBoard();
    }

    @Override
    String getCardName() {
        return "FileList";
    }

    @Override
    String getClassName() {
        return ShowFileListAction.class.getSimpleName();
    }

    @Override
    JComponent getCompoent() {
        return getFrame().getView().getFileListBoard();
    }
}
