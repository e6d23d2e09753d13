/*
 * Action that switches the job property dialog to its section-setting card. It uses the localized
 * word for "Section" both as the action's name and as the title of the dialog panel.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ワークフロー設定用Actionクラス
 */
class WorkflowSettingAction extends AbstractAuthorizedAction {
	private JobPropertyDialog mDialog;

	/**
	 * Looked up once for each instance from the job property language resource and reused for the
	 * name and the panel title.
	 */
	private String sectionTitle =
		LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.Section");

	public WorkflowSettingAction(JobPropertyDialog dialog) {
		super(new AuthorizationKey());
		putValue("Name", sectionTitle);
		mDialog = dialog;
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "WorkflowSettingAction"));

		mDialog.setPanelTitle(sectionTitle);
		// "section setting" must match the name under which the section page was added to the
		// dialog's card panel.
		mDialog.getLayout().show(mDialog.getCardPanel(), "section setting");

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "WorkflowSettingAction"));
	}
}
