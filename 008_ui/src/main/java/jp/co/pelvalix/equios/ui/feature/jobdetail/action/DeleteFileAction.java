/*
 * Deletes document files from the job shown in a JobDetailFrame after the user confirms.
 * actionPerformed holds the frame's document-list lock and suspends every update watcher for the
 * whole run. Inside that, confirmExecute sorts the selected documents into deletable and
 * non-deletable groups, shows them in a confirmation dialog and fills mFileNames with the
 * deletable names. If the user accepts, deleteFiles sends that list in an asynchronous remove
 * request. A FileTargetResponseWatcher follows the request, and its final action forces a refresh
 * of the document list.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProcessingConfirmDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileTargetResponseWatcher;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ファイル削除を行います。
 *
 */
public class DeleteFileAction extends AbstractAuthorizedAction {

	/** JobDetailFrame */
	private JobDetailFrame mFrame;

	/** ユーザ選択されたファイル */
	private ArrayList<String> mFileNames = new ArrayList<String>();

	/** リソース */
	private static final LangResource mResource = LangResourceHolder
			.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ
	 *
	 * @param frame
	 *            <code>JobDetailFrame</code>
	 */
	public DeleteFileAction(JobDetailFrame frame) {
		// The delete-file function key ties this action to the authorization base class, and the
		// same resource word serves as both label and tooltip.
		super(FunctionKeys.getFunction_Job_Delete_File(),
				mResource.getProperty("word.DeleteFile"));
		putValue(Action.SHORT_DESCRIPTION,
				mResource.getProperty("word.DeleteFile"));
		mFrame = frame;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"DeleteFileAction"));
		// Open operation dialogs are closed before the document-list lock is taken and the
		// watchers are suspended.
		mFrame.closeAllOperationDialog();

		// ドキュメント一覧ロック
		synchronized (mFrame.getJobDetailRepository().getJobWatcher()
				.getLockObjDocList()) {

			// 各種WatcherをWatch処理停止状態に変更
			UpdateWatcherManager.getInstance().suspendAll();

			// mFileNames is a field that is reused on every invocation, so it is emptied before
			// confirmExecute fills it again; otherwise names from an earlier run would be deleted
			// again.
			mFileNames.clear();
			// The deletion runs only when the dialog returns option 0; the watchers are resumed in
			// both cases.
			if (confirmExecute()) {

				deleteFiles();
			}

			// 各種WatcherをWatch処理開始状態に変更
			UpdateWatcherManager.getInstance().resumeAll();
		}

		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"DeleteFileAction"));
	}

	/**
	 * ファイルを削除します。
	 *
	 */
	private void deleteFiles() {
		// The remove request takes its arguments as a list in a fixed order: target URL, user ID,
		// local IP, job name, the file-name array and a log message key.
		JobProperty jp = mFrame.getJobDetailRepository().getJobProperty();
		ArrayList<Object> arg = new ArrayList<Object>();
		arg.add(ClientRepository.getInstance().getTargetURL());
		arg.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		String ip = null;
		// If the local host cannot be resolved, the stack trace is printed and ip is added to the
		// list as null.
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		arg.add(ip);
		arg.add(jp.getJobName());
		// The names are copied into an array when the request is built, while the watcher below
		// receives the mFileNames list itself.
		arg.add(mFileNames.toArray(new String[0]));
		arg.add("eqlog.Job.Delete.File");

		// 非同期削除実行
		AbstractJobResponse response = (AbstractJobResponse) JobController
				.getJobController().executeRemoveContentAsync(arg);

		// Watcherを設定。
		FileTargetResponseWatcher watcher = new FileTargetResponseWatcher(
				mFrame, mResource.getProperty("word.DeleteFile"), mFileNames);
		watcher.setErrMsgNormal(mResource
				.getProperty("msg.err.DeleteFile.Locked"));
		watcher.setErrMsgAbnormal(mResource
				.getProperty("msg.err.DeleteFile.InternalError"));
		// The progress bar is switched to determinate mode so that it shows actual progress.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setShowDialogInCanceled(true);

		// 実行が終了したらフレームをリロードする。
		watcher.setFinalAction(new DelteFileFinalAction());
		// The response must be attached before start(), because the watcher follows that response.
		watcher.setResponse(response);
		watcher.start();
	}

	/**
	 * ユーザ確認ダイアログを表示します。
	 *
	 * @return パラメータがOKであればtrue
	 */
	private boolean confirmExecute() {

		// The dialog uses the JobDetailFrame GUI properties under the "DeleteFiles" key, and its
		// two lists show the files to be processed and the files left out.
		ProcessingConfirmDialog confirmDia = new ProcessingConfirmDialog(
				mFrame, GUIPropHolder.getGUIProp("JobDetailFrame"),
				"DeleteFiles");
		confirmDia.getDialog().setTitle(mResource.getProperty("word.DeleteFile"));
		confirmDia.getDialog().getLblTarget().setText(
				mResource.getProperty("msg.inf.ticket.File.Processed"));
		confirmDia.getDialog().getLblNotTarget().setText(
				mResource.getProperty("msg.inf.ticket.File.NotProcessed"));

		List<DocSummary> summarys = mFrame.getSelectedDocSummeryList();
		ArrayList<String> assignedTarget = new ArrayList<String>();
		ArrayList<String> notAssignedTarget = new ArrayList<String>();
		ArrayList<String> notReady = new ArrayList<String>();
		ArrayList<String> inPageEdit = new ArrayList<String>();
		ArrayList<String> inRunning = new ArrayList<String>();

		// A fresh JobModel is built from the job name and used only for the page-editing and
		// running checks below.
		JobModel jm = new JobModel(mFrame.getJobDetailRepository()
				.getJobModel().getJobProperty().getJobName());
		// Checks are made in a fixed order and the first match wins. For example, a file that is
		// both in page editing and not "Ready" appears only under page editing. Only "Ready" files
		// that pass both page checks become deletion targets.
		for (int i = 0; i < summarys.size(); i++) {
			DocSummary ds = summarys.get(i);
			if (JobModelUtil.isProcessingPageIncludeInFile(jm, ds.getFileName())) {
				inPageEdit.add(ds.getFileName());
			} else if (JobModelUtil.isRunningPageIncludeInFile(jm, ds.getFileName())) {
				inRunning.add(ds.getFileName());
			} else if (!"Ready".equals(ds.getStatus())) {
				notReady.add(ds.getFileName());
			} else {
				// Among deletable files, isAssinged decides only which group heading they appear
				// under; both groups are added to mFileNames.
				if (isAssinged(ds)) {
					assignedTarget.add(ds.getFileName());
				} else {
					notAssignedTarget.add(ds.getFileName());
				}
				mFileNames.add(ds.getFileName());
			}
		}

		// With no deletable files, the target list is hidden, but the dialog is still shown so the
		// user sees why nothing can be deleted.
		if (assignedTarget.isEmpty() && notAssignedTarget.isEmpty()) {

			confirmDia.getDialog().setTargetVisible(false);
		} else {

			if (!assignedTarget.isEmpty()) {

				// Each group heading is inserted at index 0 after classification, so it comes
				// before that group's names.
				assignedTarget.add(0, mResource
						.getPropertyAddBracket("word.Assigned"));
			}

			Iterator<String> it1 = assignedTarget.iterator();
			while (it1.hasNext()) {

				String key = it1.next();
				confirmDia.getDialog().getListModelTarget().addElement(key);
			}

			if (!notAssignedTarget.isEmpty()) {

				notAssignedTarget.add(0, mResource
						.getPropertyAddBracket("word.NotAssigned"));

				// A blank line separates the two target groups only when the assigned group
				// exists. For example, assigned [a] and not-assigned [b] give the rows:
				// [Assigned], a, " ", [NotAssigned], b.
				if (!assignedTarget.isEmpty()) {

					notAssignedTarget.add(0, " ");
				}
			}

			it1 = notAssignedTarget.iterator();
			while (it1.hasNext()) {

				String key = it1.next();
				confirmDia.getDialog().getListModelTarget().addElement(key);
			}
		}

		// The not-target list is hidden only when all three excluded groups are empty.
		if (notReady.isEmpty() && inPageEdit.isEmpty() && inRunning.isEmpty()) {

			confirmDia.getDialog().setNotTargetVisible(false);
		} else {

			// Files that are not "Ready" are listed first and have no heading of their own.
			Iterator<String> it1 = notReady.iterator();
			while (it1.hasNext()) {

				String key = it1.next();
				confirmDia.getDialog().getListModelNotTarget()
						.addElement(key);
			}

			if (0 < inPageEdit.size()) {

				// The blank separator depends only on notReady being non-empty. When notReady is
				// empty and both later groups exist, the in-progress heading follows the
				// page-editing names directly.
				if (0 < notReady.size()) {

					confirmDia.getDialog().getListModelNotTarget()
							.addElement(" ");
				}

				confirmDia.getDialog().getListModelNotTarget()
						.addElement(
								mResource.getPropertyAddBracket("word.PageEditing"));

				it1 = inPageEdit.iterator();
				while (it1.hasNext()) {

					String key = it1.next();
					confirmDia.getDialog().getListModelNotTarget()
							.addElement(key);
				}
			}

			if (0 < inRunning.size()) {

				if (0 < notReady.size()) {

					confirmDia.getDialog().getListModelNotTarget()
							.addElement(" ");
				}

				confirmDia.getDialog().getListModelNotTarget()
						.addElement(
								mResource.getPropertyAddBracket("word.Status_InProgress"));

				it1 = inRunning.iterator();
				while (it1.hasNext()) {

					String key = it1.next();
					confirmDia.getDialog().getListModelNotTarget()
							.addElement(key);
				}
			}
		}

		// The method returns true only when the dialog's result is option 0.
		return confirmDia.show() == 0;
	}

	/**
	 * 指定されたドキュメントがセクションページに貼込済みのドキュメントかを判定します。
	 *
	 * @param ds
	 *            <code>DocSummary</code>
	 * @return true:貼込済みのドキュメント / false:未使用のドキュメント
	 */
	private boolean isAssinged(DocSummary ds){

		//貼り込みの判定
		JobProperty jp = mFrame.getJobDetailRepository().getJobProperty();
		// Unlike confirmExecute, this check reads the repository's current JobModel.
		JobModel jm = mFrame.getJobDetailRepository().getJobModel();

		mFrame.getJobDetailRepository().getJobProperty().sizeProductLink();
		// The search goes from product links to product properties, then section links, section
		// pages and assigned pages, and returns on the first assigned page whose document name
		// equals the file name.
		for (int i = 0; i < jp.sizeProductLink(); i++) {

			ProductProperty pp = jm.getProductProperty(jp.getProductLink(i).getProductName());
			for (int s = 0; s < pp.sizeSectionLink(); s++) {

				SectionProperty sp = jm.getSectionProperty(pp.getProductName(),
						pp.getSectionLink(s).getSectionName());
				for (int sp1 = 0; sp1 < sp.getSectionPageSetting().sizeSectionPage(); sp1++) {

					SectionPage sectPage = sp.getSectionPageSetting().getSectionPage(sp1);
					for (int ap = 0; ap < sectPage.sizeAssignedPage(); ap++) {

						if (sectPage.getAssignedPage(ap).getDocumentName().equals(ds.getFileName())) {

							return true;
						}

					}
				}
			}
		}
		// The method also reaches false when the job has no product links or none of its sections
		// has assigned pages.
		return false;
	}

	/**
	 * ファイル削除処理終了時に実行される処理。
	 *
	 */
	private class DelteFileFinalAction implements FinalAction {

		/*
		 * (非 Javadoc)
		 *
		 * @see jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction#actionFinal()
		 */
		public void actionFinal() {
			// ドキュメント一覧を強制更新する。
			mFrame.getJobDetailRepository().getJobWatcher().updateForcibly(
					"doclist", true);
		}
	}
}
