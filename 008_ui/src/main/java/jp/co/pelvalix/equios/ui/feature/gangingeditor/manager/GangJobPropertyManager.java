/*
 * Creates a gang job from the selected source jobs. createJob loops on a preset dialog for the
 * name, root path and template, then runs a preset request on its own thread under a progress
 * watcher. It then opens the returned imposition editor, and on OK it reserves a job ID and
 * uploads the job. The name, root path, template, edit mode and the preset's temporary list are
 * kept in fields that the later steps read, so the upload and cleanup have to run after the dialog
 * has filled them. An editor cancel or a failed upload unlocks the gang job's edit files and
 * deletes its folders, and the source jobs are unlocked at the end of each pass unless the job
 * name already existed.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobIDPublishResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUnlockResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetDialog;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * 統合ジョブのジョブ名・ジョブルートパスの定義と統合ジョブの作成を行う。
 *
 */
public class GangJobPropertyManager {

	/**
	 * Outcome of createJob; it starts as CANCELED, and createJob sets SAVED only after the editor
	 * returns OK and the upload step has run.
	 */
	public static enum RETURNMODE {
		SAVED,			// ジョブ新規作成された
		CANCELED;		// ジョブ新規作成キャンセルされた
	}

	/**
	 * Only CREATE is set in this class; the EDIT test is sent as a boolean to the preset and
	 * upload requests, and deleteAllTemplateJob removes the server folder only in CREATE.
	 */
	public static enum EDITMODE {
		CREATE,			// 未作成。
		EDIT,			// 編集中
		DISPLAY			// 表示中
	}

	// 統合処理後の統合ジョブID
	private String mGangJobID;
	// 生成された統合ジョブ名
	private String mGangJobName;
	// 生成された統合ジョブルートパス
	private String mGangJobRootPath;
	// 選択された統合処理前のジョブテンプレート
	private String mOrgJobTemplate;
	// 処理モード
	private EDITMODE mEditMode = EDITMODE.CREATE;
	// リターンモード
	private RETURNMODE mReturnMode = RETURNMODE.CANCELED;

	/**
	 * Filled from the preset response when it completes and passed as the last upload argument; it
	 * is null until then.
	 */
	private List<String> mTemporaryList;

	private LangResource mResource;

	/**
	 * Carries the error type read from the preset response, so createJob can tell a duplicate job
	 * name, which lets the user retry, from other failures.
	 */
	private class GangJobPresetException extends Exception {
		private GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE mErrorType = null;
		public GangJobPresetException(GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE error) {
			mErrorType = error;
		}
		public GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE getErrorType() {
			return mErrorType;
		}
	}

	/**
	 * コンストラクタ
	 *
	 */
	public GangJobPropertyManager() {
		mResource = LangResourceHolder.getResource("/feature/ganging/ganging.res");
	}

	/**
	 * 統合ジョブ新規作成。
	 *
	 */
	public RETURNMODE createJob(List<JobSummary> joblist, String scriptFile ) {
		// Each call starts in CREATE, so a later cleanup in this call also deletes the server job
		// folder.
		setEditMode(EDITMODE.CREATE);

		IImpEditor impEditor = null;
		GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE errorType = GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE.COMPLATE;

		// 統合ジョブ以外を対象とする
		List<JobSummary> jobIdCountJobList = new ArrayList<JobSummary>();
		// Source jobs that are themselves gang jobs are left out; only the rest are sent to the
		// preset and unlocked afterwards.
		for ( JobSummary jobSummary : joblist) {
			if ( ! jobSummary.getGanging()) {
				jobIdCountJobList.add(jobSummary);
			}
		}

		// The dialog is built once and shown again on every pass of the loop below.
		JobPresetDialog jobPreset = new JobPresetDialog(LauncherFrameAccessor.getLauncherFrame(), false, true);
		jobPreset.setTemplateName(scriptFile);
		// The loop ends on cancel, on a finished editor step, or on a preset error other than a
		// duplicate name.
		do {
			jobPreset.setLocationRelativeTo(LauncherFrameAccessor.getLauncherFrame());
			jobPreset.setVisible(true);

			if (jobPreset.isReturnOK()) {
				mGangJobName = jobPreset.getJobName();
				mGangJobRootPath = jobPreset.getJobRootPath();
				mOrgJobTemplate = jobPreset.getTemplateName();

				errorType = GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE.COMPLATE;
				try {
					impEditor = execGangingJobPreset(jobIdCountJobList, mOrgJobTemplate);
					// A null editor is handled the same way as an editor cancel, by clearing the
					// gang job.
					if (impEditor != null && impEditor.showDlg() == IImpEditor.RETURN.OK) {
						// The job ID is reserved only after the editor returns OK; it is null when
						// the request does not complete and is passed on as is.
						mGangJobID = publishNewJobID();
						execGangingJobUpload();
						setReturnMode(RETURNMODE.SAVED);
					} else {
						clearGangingJob();
					}
					break;

				} catch (GangJobPresetException e) {
					// 既にジョブが作成済みの場合は別の名前にさせる
					e.printStackTrace();
					// errorType is reset at the start of each pass, and it is what the finally
					// block tests.
					errorType = e.getErrorType();
					// Only a duplicate job name (CREATEGANGJOB) loops back to the dialog so
					// another name can be chosen, and the finally block then keeps the source jobs
					// locked for that retry.
					if (errorType != GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE.CREATEGANGJOB) {
						break;
					}
				} catch (Exception e) {
					// There is no break here, so any other exception shows the dialog again.
					e.printStackTrace();
				} finally {
					// ジョブが作成されたとき以外でアンロック
					if (errorType != GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE.CREATEGANGJOB) {
						// This also runs after success, since errorType is still COMPLATE then.
						execAllJobUnlock(jobIdCountJobList);
					}
				}
			} else {
				// Cancel at the dialog ends the loop with CANCELED.
				setReturnMode(RETURNMODE.CANCELED);
				break;
			}
		} while (true);

		return getReturnMode();
	}

	public EDITMODE getEditMode() {
		return mEditMode;
	}

	public void setEditMode(EDITMODE mEditMode) {
		this.mEditMode = mEditMode;
	}

	public void setReturnMode(RETURNMODE mReturnMode) {
		this.mReturnMode = mReturnMode;
	}

	public RETURNMODE getReturnMode() {
		return mReturnMode;
	}


	public List<String> getTemporaryList() {
		return mTemporaryList;
	}

	public void setTemporaryList(List<String> mTemporaryList) {
		this.mTemporaryList = mTemporaryList;
	}

	/**
	 * 統合ジョブプリセット処理.
	 * 選択されたジョブをパラメータとして、統合ジョブを準備する
	 * @param jobSumList 統合ジョブに選択されたジョブの概要リスト
	 * @throws Exception
	 */
	private IImpEditor execGangingJobPreset(List<JobSummary> jobSumList, String scriptFile) throws Exception{
		IImpEditor result;

		// The arguments are positional: target URL, user ID, local address, name, root path, edit
		// flag, display URLs, edit-and-lock URLs, script file, and source jobs.
		AbstractJobResponse theJobResponse = new GangingJobPresetResponse();
		ArrayList<Object> argumentList = new ArrayList<Object>();
		argumentList.add(ClientRepository.getInstance().getTargetURL());
		argumentList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			argumentList.add(java.net.InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// A null address is still added so the later arguments keep their positions.
			argumentList.add(null);
		}
		argumentList.add(getGangJobName());
		argumentList.add(getGangJobRootPath());
		argumentList.add(getEditMode() == EDITMODE.EDIT);
		argumentList.add(createURLListForDisplay());
		argumentList.add(createURLListForEditAndLock());
		argumentList.add(scriptFile);
		argumentList.add(jobSumList);

		theJobResponse.setArgumentList(argumentList);

		// The overrides fill in the abort reason and the per-detail messages from the response
		// before the standard dialogs are shown.
		DefaultJobResponseWatcher responseWatcher2 = new DefaultJobResponseWatcher(LauncherFrameAccessor.getLauncherFrame(), mResource.getProperty("word.PresetOfNewJob")) {

			@Override
			protected void showResponsResultDialog_Aborted() {
				// The first extension of the first detail holds the error type; only
				// CREATEMATERIAL and CREATEGANGJOB get their own reason, and other types keep the
				// default.
				if (theJobResponse.getResponseDetailList() != null &&
						0 < theJobResponse.getResponseDetailList().size() &&
						theJobResponse.getResponseDetailList().get(0).getExtensionList() != null &&
						0 < theJobResponse.getResponseDetailList().get(0).getExtensionList().size()) {
					GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE errorType = (GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE)theJobResponse.getResponseDetailList().get(0).getExtensionList().get(0);
					if (errorType == GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE.CREATEMATERIAL) {
						// ジョブ作成失敗
						this.setReasonInAborted(GangJobPropertyManager.this.mResource.getProperty("msg.Err.gangJobPresetFailedSetParam"));
					} else if (errorType == GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE.CREATEGANGJOB) {
						// ジョブが既に存在する
						this.setReasonInAborted(GangJobPropertyManager.this.mResource.getProperty("msg.err.SameJobName"));
					}
				}
				super.showResponsResultDialog_Aborted();
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void showResponsResultDialog_ComplatedAndHasDetail() {
				// Target keys map to messages; a key not in the map gives a null info line.
				Map<String, String> map = new HashMap<String, String>();
				map.put("failedOfAssinged", GangJobPropertyManager.this.mResource.getProperty("msg.Err.gangJobPresetFailedAssigned"));
				map.put("failedOfLockJob", GangJobPropertyManager.this.mResource.getProperty("msg.Err.gangJobPresetFailedLocked"));
				map.put("failedOfMultiFold", GangJobPropertyManager.this.mResource.getProperty("msg.Err.gangJobPresetFailedMultiFold"));

				if (theJobResponse.getResponseDetailList() != null && 0 < theJobResponse.getResponseDetailList().size()) {
					for (ResponseDetail detail : (List<ResponseDetail>)(List)theJobResponse.getResponseDetailList()) {
						String info = map.get(detail.getTargetKey());
						setInfoInCompletedAndHasDetail(info);

						List<String> list = (List<String>)detail.getExtensionList();
						if (list != null && 0 < list.size()) {
							StringBuilder sb = new StringBuilder();
							// Extensions are joined one per line, so ["a","b"] gives "a\nb\n", and
							// one dialog is shown for each detail that has a non-empty list.
							for (String strDetail : list) {
								if (strDetail != null && strDetail instanceof String) {
									sb.append(strDetail);
									sb.append("\n");
								}
							}
							setDetailInCompletedAndHasDetail(sb.toString());
							super.showResponsResultDialog_ComplatedAndHasDetail();
						}
					}
				}
			}
		};

		responseWatcher2.setResponse(theJobResponse);
		// The cancel button is hidden, so the preset cannot be stopped from the progress dialog.
		responseWatcher2.getProgressDialog().getBtnCancel().setVisible(false);
		responseWatcher2.getProgressDialog().getProgressBar().setIndeterminate(false);

		responseWatcher2.setShowDialogInCompletedAndHasDetail(true);

		// The response runs on its own thread while the watcher shows progress; the status is read
		// as soon as start() returns.
		Thread presetThread = new Thread(theJobResponse);
		presetThread.start();
		responseWatcher2.start();

		if ( theJobResponse.getStatus() == JobResponseInterface.Status.COMPLETED ) {
			setTemporaryList(theJobResponse.getTemporaryList());
			// The editor may be null, and createJob then treats the result as a cancel.
			result = ((GangingJobPresetResponse)theJobResponse).getImpEditor();
		} else {
			// A typed error in the first detail becomes GangJobPresetException; without one a
			// plain Exception is thrown, which createJob answers by showing the dialog again.
			if (theJobResponse.getResponseDetailList() != null &&
					0 < theJobResponse.getResponseDetailList().size() &&
					theJobResponse.getResponseDetailList().get(0).getExtensionList() != null &&
					0 < theJobResponse.getResponseDetailList().get(0).getExtensionList().size()) {
				GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE errorType = (GangingJobPresetResponse.GANGJOB_PRESET_ERRORTYPE)theJobResponse.getResponseDetailList().get(0).getExtensionList().get(0);
				throw new GangJobPresetException(errorType);
			} else {
				throw new Exception("Failed to gangingJob preset");
			}
		}

		return result;
	}

	/**
	 * 統合ジョブ生成処理.<br>
	 * ImpeditorのOK時に実行される。
	 */
	private void execGangingJobUpload() {
		// The order differs from the preset's: URL, user, address, reserved job ID, name, root
		// path, template, edit flag, edit-and-lock URLs, and the temporary list.
		AbstractJobResponse theJobResponse = new GangingJobUpdateResponse();
		ArrayList<Object> argumentList = new ArrayList<Object>();
		argumentList.add(ClientRepository.getInstance().getTargetURL());
		argumentList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			argumentList.add(java.net.InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			argumentList.add(null);
		}
		argumentList.add(mGangJobID);
		argumentList.add(getGangJobName());
		argumentList.add(getGangJobRootPath());
		argumentList.add(mOrgJobTemplate);
		argumentList.add(getEditMode() == EDITMODE.EDIT);
		try {
			argumentList.add(createURLListForEditAndLock());
		} catch (MalformedURLException e) {
			// ここには来ないハズ
			e.printStackTrace();
			// Returning here skips both the upload and the cleanup.
			return;
		}
		argumentList.add(getTemporaryList());

		theJobResponse.setArgumentList(argumentList);

		DefaultJobResponseWatcher responseWatcher2 = new DefaultJobResponseWatcher(LauncherFrameAccessor.getLauncherFrame(), mResource.getProperty("word.JobUpload"));
		responseWatcher2.setResponse(theJobResponse);
		responseWatcher2.getProgressDialog().getBtnCancel().setVisible(false);
		responseWatcher2.getProgressDialog().getProgressBar().setIndeterminate(false);
		responseWatcher2.setReasonInAborted(mResource.getProperty("msg.inf.TryJobSave"));

		Thread presetThread = new Thread(theJobResponse);
		presetThread.start();
		responseWatcher2.start();

		// A failed upload unlocks the gang job's files and deletes its folders.
		if ( theJobResponse.getStatus() != JobResponseInterface.Status.COMPLETED ) {
			clearGangingJob();
		}

	}


	/**
	 * 対象となったジョブのアンロック処理<br>
	 *
	 * @param jobList 対象となったジョブリスト
	 */
	private void execAllJobUnlock(List<JobSummary> jobList) {
		// Each job is unlocked on its own; a failure is logged and the rest still run.
		for ( JobSummary jobDetail : jobList) {
			try {
				execJobUnlock(jobDetail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 対象となったジョブのアンロック処理。
	 *
	 * @param jobDetail アンロック対象となったジョブ
	 * @throws Exception エラー
	 */
	@SuppressWarnings("unchecked")
	private void execJobUnlock(JobSummary jobDetail) throws Exception {
		// Here the job name comes before the user ID, and an unknown local host is thrown to the
		// caller instead of being replaced with null.
		ArrayList<Object> arguList = new ArrayList<Object>();
		arguList.add(ClientRepository.getInstance().getTargetURL());
		arguList.add(jobDetail.getJobName());
		arguList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		arguList.add(java.net.InetAddress.getLocalHost().getHostAddress());

		List<URL> editFileList = new ArrayList<URL>();
		URL url;
		try {
			// One URL, the job's folder under its own root, covers the whole job.
			url = new URL(jobDetail.getJobRoot() + "/" + JobFolderStructure.getJobnamePath(jobDetail.getJobName()));
		} catch (MalformedURLException e) {
			throw e;
		}
		editFileList.add(url);
		arguList.add(editFileList);

		// The call is synchronous, so the next job is unlocked only after this one returns.
		JobController.getJobController().executeJobUnlockSync(arguList);
	}

	/**
	 * 統合ジョブの編集対象ファイルのアンロック処理<br>
	 *
	 * @return アンロックに成功した場合true
	 */
	private boolean execGangingJobUnlock() {
		boolean isUnlock = true;

		// アンロックのプログレスの表示
		String word = mResource.getProperty("word.Cancel");
		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(LauncherFrameAccessor.getLauncherFrame(), word);

		// とりあえずキャンセル・リトライはできない
		watcher.getProgressDialog().getBtnCancel().setVisible(false);

		// 失敗時の理由
		watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedUnlockJob"));

		// アンロック
		List<Object> argumentList = new ArrayList<Object>();
		argumentList.add(ClientRepository.getInstance().getTargetURL());
		argumentList.add(getGangJobName());
		argumentList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			argumentList.add(java.net.InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Any setup failure returns false without sending the unlock.
			return false;
		}
		try {
			argumentList.add(createURLListForEditAndLock());
		} catch (MalformedURLException e) {
			// ここには来ないはず
			e.printStackTrace();
			return false;
		}

		// The unlock is sent asynchronously; the watcher tracks it, and the status is read after
		// start() returns.
		JobUnlockResponse response =
			(JobUnlockResponse)JobController.getJobController().executeJobUnlockAsync(argumentList);
		watcher.setResponse(response);

		watcher.start();

		// Any status other than COMPLETED counts as not unlocked; clearGangingJob ignores this
		// result and deletes anyway.
		if (response.getStatus() != jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface.Status.COMPLETED) {
			isUnlock = false;
		}

		return isUnlock;
	}

	/**
	 * 統合ジョブ処理に失敗した場合のクリア処理<br>
	 *
	 */
	private void clearGangingJob() {

		// 編集用ファイルのロック解除
		execGangingJobUnlock();

		// 不要な統合ジョブを削除
		deleteAllTemplateJob();
	}

	/**
	 * 編集対象ファイルのURLリスト<br>
	 * @return 編集対象ファイルのURLリスト<br>
	 * @throws MalformedURLException
	 */
	private List<URL> createURLListForEditAndLock() throws MalformedURLException {
		// Builds three URLs, each the root path plus "/" plus a JobFolderStructure path for the
		// gang name: job XML, colorant settings XML and product path. They are sent as the
		// edit-and-lock list to the preset, upload and unlock requests.
		List<URL> urlList = new ArrayList<URL>();
		URL url = null;
		String rootPath = getGangJobRootPath() + "/";
		url = new URL(rootPath + JobFolderStructure.getJobXmlPath(getGangJobName()));
		urlList.add(url);
		url = new URL(rootPath + JobFolderStructure.getLocalsettingColorantXmlPath(getGangJobName()));
		urlList.add(url);
		url = new URL(rootPath + JobFolderStructure.getProductPath(getGangJobName()));
		urlList.add(url);
		return urlList;
	}

	/**
	 * 表示対象ファイルのURLリスト<br>
	 * @return リスト取得
	 * @throws MalformedURLException
	 */
	private List<URL> createURLListForDisplay() throws MalformedURLException {
		// Gives the same first two URLs as the edit list, without the product path; it reads the
		// fields directly, which hold the same values as the getters.
		List<URL> urlList = new ArrayList<URL>();
		URL url = null;
		String rootPath = mGangJobRootPath + "/";
		url = new URL(rootPath + JobFolderStructure.getJobXmlPath(mGangJobName));
		urlList.add(url);
		url = new URL(rootPath + JobFolderStructure.getLocalsettingColorantXmlPath(getGangJobName()));
		urlList.add(url);
		return urlList;
	}

	/**
	 * The server folder is removed only in CREATE, while the client cache and temp folders are
	 * deleted in every mode. The cache folder name is the root path's last segment, so a root
	 * ending in "/dav/Jobs" gives "Jobs", and a root with no '/' is used whole.
	 */
	private void deleteAllTemplateJob() {
		// 新規作成時のみサーバ側のジョブフォルダを削除する
		if ( getEditMode() == EDITMODE.CREATE) {
			String templateJobPath = getGangJobRootPath() + "/"
			 + JobFolderStructure.getJobnamePath(getGangJobName());

			try {
				// Each failure type is only logged, so cleanup goes on to the client side.
				FileMgr.delete(new URL(templateJobPath));
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (CacheException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		//クライアント側Chcheフォルダ削除
		FileOperation.DeleteDirectory( ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()) + File.separator
						+ ClientRepository.getInstance().getLoginInfo().getHostAddress()
						+ File.separator
						+ WebDAVFolderStructure.getJobJobrootPath()
						+ File.separator
						+ getGangJobRootPath().substring(getGangJobRootPath().lastIndexOf('/')+1)
						+ File.separator
						+ JobFolderStructure.getJobnamePath(getGangJobName()));

		// The temp subfolder's name is read from the common system resource.
		String tempFolder = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp());

		//クライアント側一時フォルダ削除
		FileOperation.DeleteDirectory(tempFolder   + File.separator
				+ SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewImposition"));

	}

	/**
	 * 統合ジョブ名取得.<br>
	 * 統合ジョブ編集も含む
	 * @return 統合ジョブ名
	 */
	public String getGangJobName() {
		return mGangJobName;
	}

	/**
	 * 統合ジョブルートパス.<br>
	 * 統合ジョブ編集も含む
	 * @return 統合ジョブルートパス
	 */
	private String getGangJobRootPath() {
		return mGangJobRootPath;
	}

	/**
	 * Reserves a new job ID synchronously and returns null unless the request completes.
	 */
	private String publishNewJobID() {

		List<Object> argumentList = new ArrayList<Object>();
		argumentList.add(ClientRepository.getInstance().getTargetURL());
		argumentList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		argumentList.add("Reserve");
		argumentList.add("");

		JobIDPublishResponse response =
			(JobIDPublishResponse)JobController.getJobController().executeGetJobIDSync(argumentList);
		if ( response.getStatus() == JobResponseInterface.Status.COMPLETED ) {
			return response.getJobID();
		}
		return null;
	}
}
