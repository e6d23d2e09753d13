/*
 * Opens the page-process panel in the job detail frame. It switches to the file tab, selects the
 * page-process button, recomputes whether the page-ticket and JDF buttons may be used, activates
 * the operation board and shows the panel. For ganged child jobs the action is disabled, both when
 * it is built and on each isEnabled query.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for starting-up "page process".
 */
public class PageProcessAction extends AbstractAuthorizedAction{
    /**
     * Frame whose view, mediator and page-process operation this action drives.
     */
    private JobDetailFrame mFrame;

    /**
     * A constructor.
     *
     * @param frame instance of parent component to use when this action is executed
     */
    public PageProcessAction(JobDetailFrame frame) {
        // A fresh AuthorizationKey is used, and the "word.PageProcess" text serves as both the
        // label and the tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.PageProcess"));
        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.PageProcess"));
        mFrame = frame;
        // 併合の子ジョブの場合は利用不可にする
        if(mFrame.getJobDetailRepository().getJobProperty().getGanging()) {
            // Disabled from the start for ganged child jobs.
            setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PageProcessAction"));
        // The file tab is clicked before the button is selected, so the page-process control sits
        // in the visible group.
        mFrame.getView().getOperationBar().getTglBtnFile().doClick();
        mFrame.getPageProcessOperation().getButton().setSelected(true);
        // ファイルリストの「スプレッド」、「Book」、「PDF」から1つもチェックされていなかったら
        // 「ページチケットファイル」、「JDFファイル」をチェックされないように設定する
        // ファイルリストの「スプレッド」、「Book」、「PDF」のチェック状態が変化する場合はその都度、設定を行う。
        mFrame.getFileListSelectionMediator().resetPgaeTicketExeDlgBtnEnabled();
        mFrame.getView().getOperationBoard().setIsActive(true);
        // Shown only after the operation board is active.
        mFrame.getPageProcessOperation().getPnlPageProcess().setVisible(true);

        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PageProcessAction"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {

        // 併合の子ジョブの場合は利用不可にする
        if(mFrame.getJobDetailRepository().getJobProperty().getGanging()) {
            // Evaluated on each call, so the ganging flag is read live from the repository.
            return false;
        }

        return true;
    }

}
