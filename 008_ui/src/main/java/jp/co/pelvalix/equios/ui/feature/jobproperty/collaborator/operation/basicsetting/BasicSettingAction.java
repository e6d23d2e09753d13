/*
 * Defines the button action that switches the job property dialog to its basic setting page. The
 * caption comes from the localized word.BasicSetting resource. Each run sets the dialog's panel
 * title to that caption and shows the card named "basic setting" in the dialog's card layout. It
 * logs begin and end at verbose level.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.basicsetting;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * アクションクラスです<br>
 */
class BasicSettingAction extends AbstractAuthorizedAction {

	/** ジョブプロパティダイアログ */
	private JobPropertyDialog mDialog;

	/** ボタン名称 */
	private String string = LangResourceHolder.getResource(
			"/feature/jobproperty/jobproperty.res").getProperty(
			"word.BasicSetting");

	/**
	 * コンストラクタ
	 *
	 * @param dialog
	 *            ジョブプロパティーダイアログ
	 */
	public BasicSettingAction(JobPropertyDialog dialog) {
		super(new AuthorizationKey());
		// The string field initializer has already run here, because field initializers execute
		// right after super returns, so the caption is set.
		putValue(Action.NAME, string);
		this.mDialog = dialog;
	}

	/**
	 * 実行
	 *
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"BasicSettingAction"));

		//タイトルバー上のパネルタイトルを変更
		mDialog.setPanelTitle(string);

		//基本設定パネルを表示する
		mDialog.getLayout().show(mDialog.getCardPanel(),
				"basic setting");

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"BasicSettingAction"));
	}
}
