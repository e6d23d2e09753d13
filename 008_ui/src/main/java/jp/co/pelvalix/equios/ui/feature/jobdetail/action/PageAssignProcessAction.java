/*
 * Shows the auto page-assignment board in the job detail frame when the action fires, and disables
 * the action for ganged child jobs. Each firing switches to the layout tab, selects the
 * page-assign operation button and, if needed, moves the split-pane divider so the board gets its
 * preferred height. The first time the board is shown, settings are read from the job's autopilot
 * XML through FileMgr and XMLManagerForAutoPilot. If that file is missing or unreadable, a
 * built-in default intent is used instead. A static helper also builds a local job-root cache path
 * from client configuration and login information.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.pageassign.PageAssignBoard;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for starting-up page-assign processing performing "auto-pilot process".
 */
public class PageAssignProcessAction extends AbstractAuthorizedAction {
    /**
     * Frame whose view, repository and operation controls this action drives; set once in the
     * constructor.
     */
    private JobDetailFrame mFrame;
    /**
     * Set to true after the first settings load and never reset, so the autopilot file is read at
     * most once per action instance and later openings keep whatever intent the panel already
     * holds.
     */
    private boolean mIsConfigInitalize = false;

    /**
     * A constructor.
     *
     * @param frame Parent component.
     */
    public PageAssignProcessAction(JobDetailFrame frame) {
        // A fresh AuthorizationKey is used, and the "word.PageAssign" resource text serves as both
        // the label and the tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.PageAssign"));

        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.PageAssign"));
        mFrame = frame;

        // 併合の子ジョブの場合は利用不可にする
        if(mFrame.getJobDetailRepository().getJobProperty().getGanging()) {
            // Ganged child jobs start disabled; isEnabled below repeats the same check on every
            // query.
            setEnabled(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PageAssignProcessAction"));

        // Clicks the layout tab before marking the page-assign button, so the operation bar shows
        // the layout group when the button is selected.
        mFrame.getView().getOperationBar().getTglBtnLayout().doClick();
        mFrame.getPageAssignProcessOperation().getButton().setSelected(true);

        mFrame.getView().getOperationBoard().setIsActive(true);

        // レイアウトボードの高さと、自動面付ボードの推奨の高さを比べて
        // レイアウトボードの方が小さい時は自動面付ボードの推奨の高さを、
        // 同値か大きい時はレイアウトボードをそのまま適用する
        PageAssignBoard board = mFrame.getView().getOperationBoard().getPageAssignBoard();
        // The board is only enlarged, never shrunk: for example, a split pane 800 high with a
        // divider size of 10 and a suggested height of 300 puts the divider at 490, leaving
        // exactly 300 below it. If the board is already 300 or taller, nothing moves.
        int suggested = mFrame.getView().getOperationBoard().getPageAssignBoard().getPreferredSize().height;
        if(mFrame.getView().getOperationBoard().getHeight() < suggested) {
            int divLoc = mFrame.getView().getSplitPane().getHeight()
                       - mFrame.getView().getSplitPane().getDividerSize()
                       - suggested;
            mFrame.getView().getSplitPane().setDividerLocation(divLoc);
        }

        // The setup below runs only while the board is hidden, so firing again while it is visible
        // only reselects the button and adjusts the height.
        if(!board.isVisible()) {

            // 最初に表示する時は、自動面付設定を読み込む
            if(!mIsConfigInitalize) {
                // A null result means there is no usable autopilot.xml, so the default intent from
                // createDefautlPageAssignIntent is used.
                AutoPilotConfig config = loadAutoPilotConfig();
                board.getButtonPanel().getConfigInfoPanel().setPageAssignIntent(
                        config != null ? config.getAutoMainFlow().getDetaultPageAssignIntent() : createDefautlPageAssignIntent());
                mIsConfigInitalize = true;
            }

            // The intent is set before the status repaint and the change flags, so that both
            // reflect the loaded settings.
            board.repaintAssignStatus();

            // 設定情報の更新フラグを立てる
            board.getButtonPanel().getConfigInfoPanel().fireChangedData();

            // JobModelをセットする
            board.getDocumentPanel().getModel().setJobModel(mFrame.getJobDetailRepository().getJobModel());

            // 面付けイメージの更新フラグを立てる
            board.getDocumentPanel().fireChangedData();

            // Made visible last, after the settings and the model are in place.
            board.setVisible(true);
        }

        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PageAssignProcessAction"));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {

        // 併合の子ジョブの場合は利用不可にする
        if(mFrame.getJobDetailRepository().getJobProperty().getGanging()) {
            // Checked on every call, so a change of the ganging flag in the repository takes
            // effect without rebuilding the action.
            return false;
        }

        return true;
    }


    /**
     * デフォルトの設定を生成する
     *
     * @return PageAssignIntent
     */
    private PageAssignIntent createDefautlPageAssignIntent() {
        // The intent gets an update manager that always reports "not updated" and ignores
        // setIsUpdate, so changes to this default are not tracked.
        PageAssignIntent ans = new PageAssignIntent(
            new UpdateManagerInterface() {
                public boolean IsUpdate() {
                    return false;
                }
                public void setIsUpdate(boolean isUpdate) { }
    });
        // Defaults: layout origin "Center", no auto spreading, cover page not spread, spread
        // origin "TopLeft" and a zero offset.
        ans.setLayoutOrigin("Center");
        ans.setAutoSpreading(false);
        ans.setSpreadCoverPage(false);
        ans.setSpreadOrigin("TopLeft");
        ans.setOffsetOrigin(new XYPair(0.0, 0.0));
        return ans;
    }

    /**
     * 自動面付設定情報を読み込みます。<br>
     * autopilot.xmlがない場合は、nullを返します。
     *
     * @return 設定情報
     */
    private AutoPilotConfig loadAutoPilotConfig() {

        // Stays null if building the URL or fetching the resource throws, which the null check
        // below then treats as "no file".
        FileMgr.ReceptionFile tmpautopilotxml = null;

        try {
            JobProperty jobProperty = mFrame.getJobDetailRepository().getJobProperty();
            // The URL is the job root, a "/", then the autopilot XML path that JobFolderStructure
            // derives from the job name.
            URL autopilotxmlurl = new URL(jobProperty.getJobRoot() + "/" + JobFolderStructure.getAutopilotXmlPath(jobProperty.getJobName()));
            tmpautopilotxml = FileMgr.getResource(autopilotxmlurl);
        } catch(Exception e) {

        }

        if(tmpautopilotxml == null || !tmpautopilotxml.exists()) {
            // 自動面付設定が設定されていない時はnullを返す
            return null;
        }

        XMLManagerForAutoPilot manager = new XMLManagerForAutoPilot();
        try {
            // On a read failure, the file path is logged as a warning and null is returned, which
            // leads to the default intent.
            return (AutoPilotConfig) manager.read(tmpautopilotxml);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed to read the file.[" + tmpautopilotxml.getAbsolutePath() + "]"));
            return null;
        }

    }

    /**
     * JOBルートキャッシュのパスを作成する
     *
     * @return JOBルートキャッシュのパス
     */
    public static String getJobRootCashePath() {

        // Joins the canonical work-cache directory, the login host address and the WebDAV job-root
        // path, separated by the platform file separator.
        return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache())
                + File.separator
                + ClientRepository.getInstance().getLoginInfo().getHostAddress()
                + File.separator
                + WebDAVFolderStructure.getJobJobrootPath();

    }

}
