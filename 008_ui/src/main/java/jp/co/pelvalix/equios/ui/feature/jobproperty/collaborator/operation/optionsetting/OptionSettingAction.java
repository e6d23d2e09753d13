/*
 * Adds the "option setting" entry to the job property dialog as a permission-checked Swing action.
 * Its name is a localized word loaded from the job property language resource. When the action
 * fires, the dialog's title is set to that word and its card layout switches to the option setting
 * page. The start and end of each run are logged at verbose level.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.optionsetting;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * オプション設定選択時のアクション
 */
class OptionSettingAction extends AbstractAuthorizedAction {

	private JobPropertyDialog mDialog;

	/** アクションの名前 */
	private String title = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.OptionSetting");

	/**
	 * コンストラクタ
	 */
	public OptionSettingAction(JobPropertyDialog dialog) {
		super(new AuthorizationKey());
		// Field initializers run once super returns, so title is already loaded when it becomes
		// the action's display name.
		this.putValue(Action.NAME, title);
		mDialog = dialog;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		LogMessage log;
		log = new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "OptionSettingAction");
		LoggerHolder.getLogger().verbose(log);

		mDialog.setPanelTitle(title);
		// This card name is the same string that OptionSettingOperation returns as its action key.
		mDialog.getLayout().show(mDialog.getCardPanel(), "option setting");

		log = new LogMessage("-- end --", "actionPerformed(ActionEvent)", "OptionSettingAction");
		LoggerHolder.getLogger().verbose(log);
	}
}
