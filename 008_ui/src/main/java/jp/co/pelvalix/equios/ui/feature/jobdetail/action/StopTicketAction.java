/*
 * Asks the user to confirm releasing a ticket in a modal confirm dialog and logs which answer was
 * given. The answer only selects a log message; no other work follows in any branch. Logging here
 * is at notice level, not the verbose level used by the other actions in this package.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * チケットの解除の操作を行うアクションクラス.<br>
 */

public class StopTicketAction extends AbstractAuthorizedAction {

	/** ジョブ詳細画面. */
    private JobDetailFrame mFrame;

    /**
     * コントラクタ.<br>
     *
     * @param frame ジョブ詳細画面
     */

    public StopTicketAction(JobDetailFrame frame) {

        // 解除
        super(new AuthorizationKey(), LangResourceHolder.getResource(
                "/feature/jobdetail/jobdetail.res").getProperty("word.StopTicket"));

        // The label text is reused as the tooltip text.
        this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
                "/feature/jobdetail/jobdetail.res").getProperty("word.StopTicket"));

        this.mFrame = frame;

    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --",
                               "actionPerformed(ActionEvent)",
                               "StopTicketAction"));
        // モーダルの確認ダイアログを生成
        JTextArea jp = JOptionPaneEx.createTextArea("チケットの解除", 1000);
        // Without an option type, showConfirmDialog offers Yes, No and Cancel, centers on the
        // frame and blocks until the user answers. The text area from JOptionPaneEx is passed as
        // the message component.
        int selection = JOptionPane.showConfirmDialog(this.mFrame, jp);
        if (selection == JOptionPane.YES_OPTION) { // "Yes"を押した場合
            LoggerHolder.getLogger().notice(
                    new LogMessage("The YES buton was pushed.",
                                   "actionPerformed(ActionEvent)",
                                   "StopTicketAction"));
        } else if (selection == JOptionPane.NO_OPTION) { // "No"を押した場合
            LoggerHolder.getLogger().notice(
                    new LogMessage("The NO buton was pushed.",
                                   "actionPerformed(ActionEvent)",
                                   "StopTicketAction"));
        } else { // キャンセルまたは×ボタンを押した場合
            // Closing the window returns CLOSED_OPTION, which lands here together with Cancel.
            LoggerHolder.getLogger().notice(
                    new LogMessage("The CANCEL buton was pushed.",
                                   "actionPerformed(ActionEvent)",
                                   "StopTicketAction"));
        }
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "StopTicketAction"));
    }
}
