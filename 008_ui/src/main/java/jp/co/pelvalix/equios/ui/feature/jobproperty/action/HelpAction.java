/*
 * This is the action for the job property dialog's Help button. Its label comes from the
 * "word.Help" resource entry. When triggered, it opens the job property manual page through
 * ExternalApplicationSelector.viewHtml. Unlike the other job property actions, it needs no
 * manager.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブプロパティダイアログのヘルプ用アクションです。
 */
public class HelpAction extends AbstractAuthorizedAction {

    /**
     * コンストラクタです。
     */
    public HelpAction() {
        // Each instance gets a new AuthorizationKey, and the label text is read once, at
        // construction.
        super(new AuthorizationKey(), LangResourceHolder.getResource(
                "/feature/jobproperty/jobproperty.res").getProperty("word.Help"));
    }

    /**
     * ダイアログの「ヘルプ」ボタン押下時の実処理です。
     * @param e アクションイベント
     */
    public void actionPerformed(ActionEvent e) {

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                        HelpAction.class.getSimpleName()));

        // The page shown is fixed by OnlineManualPath.JOBPROP_BASE and does not depend on the
        // event.
        ExternalApplicationSelector.viewHtml(OnlineManualPath.JOBPROP_BASE);

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                        HelpAction.class.getSimpleName()));

    }

}
