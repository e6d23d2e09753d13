/*
 * This is the action for the job property panel's Close button. Its label comes from the
 * "word.Close" resource entry. When triggered, it hides the manager's job property dialog, with
 * verbose begin and end log entries around the call.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブプロパティパネルの「閉じる」ボタン用アクションです。
 */
public class CloseAction extends AbstractAuthorizedAction {

    /** ジョブプロパティマネージャクラスです。 */
    private JobPropertyManager mJobPropMgr;

    /**
     * コンストラクタです。
     *
     * @param mgr ジョブプロパティマネージャクラス
     */
    public CloseAction(JobPropertyManager mgr) {
        // Each instance gets a new AuthorizationKey, and the label text is read once, at
        // construction.
        super(new AuthorizationKey(), LangResourceHolder.getResource(
                "/feature/jobproperty/jobproperty.res").getProperty("word.Close"));
        mJobPropMgr = mgr;
    }

    /**
     * ダイアログの「閉じる」ボタン押下時の実処理です。
     *
     * @param e アクションイベント
     */
    public void actionPerformed(ActionEvent e) {

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                        CloseAction.class.getSimpleName()));

        // This only hides the dialog. Unlike CancelAction, it does not go through the manager's
        // cancelJobProperty.
        mJobPropMgr.getJobPropertyDialog().setVisible(false);

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                        CloseAction.class.getSimpleName()));

    }
}
