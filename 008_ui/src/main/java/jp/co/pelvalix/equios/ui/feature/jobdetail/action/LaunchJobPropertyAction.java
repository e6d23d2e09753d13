/*
 * Action that lets the user edit the properties of the job shown in a job detail frame. It is
 * authorized with the job-property-edit function key, and it uses the common-resource
 * word.Property both as its name and as its tooltip. While the editor is open, every update
 * watcher is suspended. After the editor returns, the watchers are resumed. Only when the editor
 * reports SAVED is the frame's job watcher forced to reload the "job" entry, so the frame shows
 * the saved values.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog.RETURNMODE;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ジョブプロパティ]アクション
 * <P>ジョブ詳細画面のジョブのプロパティを編集する。</P>
 */
public class LaunchJobPropertyAction extends AbstractAuthorizedAction {

	/**
	 * The frame supplies both the editor's owner and the repository that holds the job property
	 * and its watcher.
	 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame ジョブ詳細画面
	 */
	public LaunchJobPropertyAction(JobDetailFrame frame) {
		super(FunctionKeys.getFunction_Job_Edit_Property(),
				LangResourceHolder.getResource("/common/common.res").getProperty("word.Property"));
		putValue(SHORT_DESCRIPTION,
				LangResourceHolder.getResource("/common/common.res").getProperty("word.Property"));
		mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "LaunchJobPropertyAction"));
		// 編集中はジョブ情報の自動更新を抑止する
		UpdateWatcherManager.getInstance().suspendAll();
		// The editor receives the job property currently held by the frame's repository. The
		// watchers stay suspended for the whole editJob call.
		RETURNMODE mode = new JobPropertyManager(mFrame).editJob(
				mFrame.getJobDetailRepository().getJobProperty());
		UpdateWatcherManager.getInstance().resumeAll();
		// Any return mode other than SAVED leaves the frame's data untouched.
		if (mode == RETURNMODE.SAVED) {
			mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("job", true);
		}
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "LaunchJobPropertyAction"));
	}
}
