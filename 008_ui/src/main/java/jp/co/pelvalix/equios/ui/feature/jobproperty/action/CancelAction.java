/*
 * This is the action for the job property dialog's Cancel button. Its label comes from the
 * "word.Cancel" entry of the job property resource. When triggered, it passes control to the
 * manager's cancelJobProperty, with verbose begin and end log entries around the call.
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
 * ジョブプロパティダイアログのキャンセルボタン用アクションです。
 */
public class CancelAction extends AbstractAuthorizedAction {

    /** ジョブプロパティマネージャクラスです。 */
    private JobPropertyManager mJobPropMgr;

    /**
     * コンストラクタです。
     *
     * @param mgr ジョブプロパティマネージャクラス
     */
    public CancelAction(JobPropertyManager mgr) {
        // Each instance gets a new AuthorizationKey, and the label text is read from the resource
        // once, at construction.
        super(new AuthorizationKey(), LangResourceHolder.getResource(
                "/feature/jobproperty/jobproperty.res").getProperty("word.Cancel"));
        mJobPropMgr = mgr;
    }

    /**
     * ダイアログの「キャンセル」ボタン押下時の実処理です。
     *
     * @param e アクション イベント
     */
    public void actionPerformed(ActionEvent e) {

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                        CancelAction.class.getSimpleName()));

        // All cancel handling lives in the manager. This action only logs around the call.
        mJobPropMgr.cancelJobProperty();

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                        CancelAction.class.getSimpleName()));

    }

}
