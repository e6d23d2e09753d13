/*
 * This is the action that commits the job property dialog. Its label comes from the "word.Ok"
 * resource entry. When triggered, it calls the manager's execOK. Its begin and end entries are
 * logged at notice level, where the other job property actions use verbose.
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
 * ジョブプロパティダイアログの実行用アクションです。
 */
public class ExecuteAction extends AbstractAuthorizedAction {

    /** クラス名です。 */
    private static final String CLASS_NAME = ExecuteAction.class.getSimpleName();

    /** ジョブプロパティマネージャクラスです。 */
    private JobPropertyManager mJobPropMgr;

    /**
     * コンストラクタです。
     *
     * @param mgr JobPropertyManager ジョブプロパティマネージャクラス
     */
    public ExecuteAction(JobPropertyManager mgr) {
        // Each instance gets a new AuthorizationKey, and the label text is read once, at
        // construction.
        super(new AuthorizationKey(), LangResourceHolder
                .getResource("/feature/jobproperty/jobproperty.res").getProperty("word.Ok"));

        mJobPropMgr = mgr;

    }

    /**
     * ダイアログの「実行」ボタン押下時の実処理です。
     *
     * @param e アクションイベント
     */
    public void actionPerformed(ActionEvent e) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                        CLASS_NAME));

        // All commit handling is left to the manager. This action only logs around the call.
        mJobPropMgr.execOK();

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                        CLASS_NAME));

    }
}
