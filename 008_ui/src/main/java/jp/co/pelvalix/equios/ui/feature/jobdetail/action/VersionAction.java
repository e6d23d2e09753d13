/*
 * Opens the about dialog, parented to the job detail frame, each time the action fires. A new
 * AboutDialog instance is created on every call.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.bean.dialog.AboutDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * バージョン情報を表示するアクションクラス.<br>
 */
public class VersionAction extends AbstractAuthorizedAction {

	/** ジョブ詳細画面. */
	private JobDetailFrame mFrame;

	/**
	 * コントラクタ.<br>
	 * 
	 * @param frame ジョブ詳細画面
	 */
	public VersionAction(JobDetailFrame frame) {
		// The label comes from the common resource, not the job detail one, and unlike the other
		// actions here no tooltip text is set.
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/common/common.res").getProperty("word.VersionInfo"));
		this.mFrame = frame;
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"VersionAction"));

		// ダイアログの生成と表示
		new AboutDialog(this.mFrame).setVisible(true);

		// デバッグログ
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"VersionAction"));
	}

}
