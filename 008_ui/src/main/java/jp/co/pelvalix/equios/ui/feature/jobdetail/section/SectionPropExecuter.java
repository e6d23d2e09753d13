/*
 * Sends add, delete, rename and copy section requests for the current job to the job controller.
 * Each request starts with the target URL, job name, user ID and local host address, then appends
 * operation-specific values in a fixed order. Add and copy call synchronous controller methods.
 * Delete and rename call asynchronous ones and hand the response to a DefaultJobResponseWatcher,
 * which shows a progress dialog and runs a final action. Every method returns false if the local
 * address lookup fails or the response status is ABORTED, and true for any other status. The
 * shared mUploadResponse field is cleared before each method returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionCopyResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionDeleteResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionRenameResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionResponse;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropExecInterface;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyExecuter;

/**
 * リラックス・フレーム セクション用PropertyExecuter<br>
 * 
 */
public class SectionPropExecuter
		extends JobPropertyExecuter
{
	/**
	 * 
	 * コンストラクタです。<br>
	 * 
	 * @param ownerFrame　呼び出しもとフレームです。
	 * @param iface　実行を行うコントローラーです。
	 */
	public SectionPropExecuter(JFrame ownerFrame, JobPropExecInterface iface)
	{
		super(ownerFrame, iface);
	}

	/**
	 * 
	 * <p>セクションを追加します。<br>
	 * 
	 * @param sectionNames セクション名リスト
	 * @param presetNames プリセット名リスト
	 * @param mUploadFinalAction 処理終了後に実行する処理
	 * @return 成功時trueです。
	 */
	public boolean execAddSection(final List<String> sectionNames,
			final List<String> presetNames, FinalAction mUploadFinalAction)
	{
		// The caller's action is kept in the inherited field shared with the final-action classes.
		this.mUploadFinalAction = mUploadFinalAction;

		ArrayList args = new ArrayList();
		String targetUrl = ClientRepository.getInstance().getTargetURL();
		args.add(targetUrl);
		String jobName = this.getIF().getPresetModel().getJobName();
		args.add(jobName);
		String userId = ClientRepository.getInstance().getLoginInfo().getUserID();
		args.add(userId);
		try {
			// A failed address lookup prints the stack trace and returns false before any request
			// is sent.
			args.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
		
		args.add(sectionNames);
		args.add(presetNames);
		args.add(getIF().getURLListForEditAndLock());
		args.add(getTemporaryList());
		
		
		// The synchronous call returns the finished response, so its status can be read directly.
		this.mUploadResponse = (DirectSectionResponse) JobController.getJobController()
				.executeDirectSectionSync(args);

		JobResponseInterface.Status status = this.mUploadResponse.getStatus();
		// Only ABORTED counts as failure; every other status makes the method return true.
		if (JobResponseInterface.Status.ABORTED.equals(status)) {
			this.mUploadResponse = null;
			return false;
		}
		// The shared response is cleared on both paths.
		this.mUploadResponse = null;
		return true;
	}

	/**
	 * 
	 * <p>セクションを削除します。<br>
	 * 
	 * @param targetJobName 対象ののジョブセット名です。
	 * @param sectionNames 除外セクション名リスト
	 * @param presetNames プリセット名リスト
	 * @param mUploadFinalAction 処理終了後に実行する処理
	 * @return 成功時trueです。
	 */
	public boolean execDeleteSection(final String targetJobName,
			final List<String> sectionNames, final List<String> presetNames,
			FinalAction mUploadFinalAction)
	{
		this.mUploadFinalAction = mUploadFinalAction;

		// 削除ウオッチャーを生成します。
		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(this.mOwnerFrame,
				targetJobName) {
			// 成功時は表示しません。
			protected void showResponsResultDialog_ComplatedAndHasDetail()
			{

			}

		};
		// The progress dialog hides its cancel button, uses a determinate bar and shows the given
		// reason if the operation aborts.
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setReasonInAborted(this.mResource.getProperty("msg.inf.TryJobSave"));
		// After the watcher finishes, this action lists any sections that were not deleted and
		// then attempts the work-folder cleanup.
		watcher.setFinalAction(new SectinDeleteFinalAction());

		ArrayList args = new ArrayList();
		String targetUrl = ClientRepository.getInstance().getTargetURL();
		args.add(targetUrl);
		String oldJobName = this.getIF().getPresetModel().getJobName();
		args.add(oldJobName);
		String userId = ClientRepository.getInstance().getLoginInfo().getUserID();
		args.add(userId);
		try {
			args.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}

		args.add(sectionNames);
		args.add(presetNames);
		args.add(this.getIF().getURLListForEditAndLock());
		args.add(this.getTemporaryList());
		// Delete appends the job root after the URL list and temporary list, one more value than
		// add and copy.
		args.add(this.getIF().getPresetModel().getJobRoot());

		this.mUploadResponse = (DirectSectionDeleteResponse) JobController.getJobController()
				.executeDirectSectionDeleteAsync(args);
		// The response is given to the watcher before start so that the watcher tracks this
		// request.
		watcher.setResponse(this.mUploadResponse);
		watcher.start();

		JobResponseInterface.Status status = this.mUploadResponse.getStatus();
		if (JobResponseInterface.Status.ABORTED.equals(status)) {
			this.mUploadResponse = null;
			return false;
		}
		this.mUploadResponse = null;
		return true;
	}

	/**
	 * 
	 * <p>セクションの名前変更処理を行う。<br>
	 * 
	 * @param oldName 変更前セクション名
	 * @param newName 変更後セクション名
	 * @param oldPreset 変更前プリセット名
	 * @param newPreset 変更後プリセット名
	 * @param mUploadFinalAction 処理終了時に行う処理
	 * @return 成功時true
	 */
	public boolean execRenameSection(final String oldName, final String newName,
			final String oldPreset, final String newPreset, FinalAction mUploadFinalAction)
	{

		this.mUploadFinalAction = mUploadFinalAction;

		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(this.mOwnerFrame,
				this.mResource.getProperty("word.JobUpload")) {

			@Override
			protected void showResponsResultDialog_ComplatedAndHasDetail()
			{
				// 成功表示は出さないでおく
			}
		};
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setReasonInAborted(this.mResource.getProperty("msg.err.LockedJob"));
		// Rename's final action only forwards to the caller's action when one was given; it does
		// no work-folder cleanup.
		watcher.setFinalAction(new FinalAction() {
			// 指定された終了処理を呼び出す
			public void actionFinal()
			{
				if (SectionPropExecuter.this.mUploadFinalAction != null) {
					SectionPropExecuter.this.mUploadFinalAction.actionFinal();
				}
			}
		});

		ArrayList args = new ArrayList();
		String targetUrl = ClientRepository.getInstance().getTargetURL();
		args.add(targetUrl);
		String oldJobName = this.getIF().getPresetModel().getJobName();
		args.add(oldJobName);
		String userId = ClientRepository.getInstance().getLoginInfo().getUserID();
		args.add(userId);
		try {
			args.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}

		// Rename sends old and new section and preset names, then the job root, with no URL list
		// or temporary list.
		args.add(oldName);
		args.add(newName);
		args.add(oldPreset);
		args.add(newPreset);
		args.add(this.getIF().getPresetModel().getJobRoot());

		this.mUploadResponse = (DirectSectionRenameResponse) JobController.getJobController()
				.executeDirectSectionRenameAsync(args);
		watcher.setResponse(this.mUploadResponse);
		watcher.start();

		JobResponseInterface.Status status = this.mUploadResponse.getStatus();
		if (JobResponseInterface.Status.ABORTED.equals(status)) {
			this.mUploadResponse = null;
			return false;
		}
		this.mUploadResponse = null;
		return true;
	}

	/**
	 * 
	 * <p>セクションをコピーします。<br>
	 * 
	 * @param sectionNames セクション名リスト
	 * @param presetNames プリセット名リスト
	 * @return 成功時trueです。
	 */
	public boolean execCopySection(final List<String> sectionNames,
			final List<String> presetNames)
	{
		// Copy does not store a final action, unlike the other three operations.
		ArrayList args = new ArrayList();
		String targetUrl = ClientRepository.getInstance().getTargetURL();
		args.add(targetUrl);
		String jobName = this.getIF().getPresetModel().getJobName();
		args.add(jobName);
		String userId = ClientRepository.getInstance().getLoginInfo().getUserID();
		args.add(userId);
		try {
			args.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
		
		args.add(sectionNames);

		// プリセット名リスト
		args.add(presetNames);
		args.add(this.getIF().getURLListForEditAndLock());
		args.add(this.getTemporaryList());
		
		this.mUploadResponse = (DirectSectionCopyResponse) JobController.getJobController()
				.executeDirectSectionCopySync(args);

		JobResponseInterface.Status status = this.mUploadResponse.getStatus();
		if (JobResponseInterface.Status.ABORTED.equals(status)) {
			this.mUploadResponse = null;
			return false;
		}
		this.mUploadResponse = null;
		return true;
	}
	
	/**
	 * 
	 * <p>
	 * 終了処理です。<br>
	 */
	private class SectionUploadFinalAction
			implements FinalAction
	{
		/**
		 * Skips the cleanup when the shared response is null or ABORTED; otherwise it attempts to
		 * delete the work folders.
		 */
		public void actionFinal()
		{
			// ジョブ更新で失敗した場合、あるいはロック(やジョブの存在確認で)に失敗した場合は以下の処理は行わない
			if (SectionPropExecuter.this.mUploadResponse == null
					|| JobResponseInterface.Status.ABORTED.equals(SectionPropExecuter.this.mUploadResponse
							.getStatus())) {
				return;
			}

			// ワークフォルダの削除を試みます。
			SectionPropExecuter.this.tryDeleteWorkFolders();

		}
	}
	
	/**
	 * 
	 * <p>
	 * セクション削除の終了処理です。
	 * 
	 */
	private class SectinDeleteFinalAction
			extends SectionUploadFinalAction
	{
		/**
		 * 
		 * @コンストラクタです。<br>
		 * 
		 */
		private SectinDeleteFinalAction()
		{

		}

		/**
		 * 
		 * <p>
		 * (非 Javadoc)
		 * 
		 * @see SectionPropExecuter.SectionUploadFinalAction#actionFinal()
		 */
		public void actionFinal()
		{
			// ジョブ更新で失敗した場合、あるいはロック(やジョブの存在確認で)に失敗した場合は以下の処理は行わない
			if (SectionPropExecuter.this.mUploadResponse == null
					|| JobResponseInterface.Status.ABORTED.equals(SectionPropExecuter.this.mUploadResponse
							.getStatus())) {
				return;
			}

			// The extra reporting applies only when the shared response is a delete response.
			if (SectionPropExecuter.this.mUploadResponse instanceof DirectSectionDeleteResponse)
			{
				DirectSectionDeleteResponse response =
						(DirectSectionDeleteResponse) SectionPropExecuter.this.mUploadResponse;

				List<String[]> notDeleteList = response.getNotDeleteSectionList();
				// Only the first element of each entry is listed. With entries whose first
				// elements are "A" and "B", the builder holds "A\nB\n", and trimming the last
				// character gives "A\nB". The size check guarantees at least one character for
				// that trim.
				if (notDeleteList.size() > 0)
				{
					StringBuilder sb = new StringBuilder();
					for (String[] str : notDeleteList)
					{
						sb.append(str[0]);
						sb.append("\n");
					}
					sb.delete(sb.length() - 1, sb.length());
					
					ResponseResultDialog dlg = new ResponseResultDialog(SectionPropExecuter.this.mOwnerFrame,
							SectionPropExecuter.this.mResource.getProperty("word.Delete"), 2);
					dlg.getLblMessage().setText(SectionPropExecuter.this.mResource.getProperty("msg.war.NotProcessedDataExists"));
					dlg.getTxtDetail().setText(sb.toString());
					dlg.show();

				}
			}

			// The inherited cleanup runs whether or not the result dialog was shown, and it
			// repeats the null and ABORTED check itself.
			super.actionFinal();
		}
	}
}
