/*
 * Runs the job property screen's server work: downloading a job into the local cache, uploading an
 * edited job or sections back to the pool, releasing locks, and clearing local work folders. Each
 * server request is a list of objects passed to JobController whose entry order is fixed for each
 * call type. The asynchronous calls are watched by a DefaultJobResponseWatcher progress dialog,
 * whose final action runs when the response ends. All methods read the preset model, the URL lists
 * and the work target lists from the JobPropExecInterface. A completed download stores a temporary
 * list that later uploads extend with paths from a gatekeeper lock; the upload's final action then
 * either moves pool work items back into the cache or discards the pool copy and restores it from
 * the cache.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUnlockResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUploadResponse;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobOperation;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 *
 * ジョブプロパティに関する処理を実行するクラス
 *
 */
public class JobPropertyExecuter {
  /** 親フレーム */
  protected JFrame mOwnerFrame;

  /**
   * Source of the preset model (job name, root and template name), the URL lists sent in requests,
   * and the work target folder and file lists used when copying between cache and pool; every
   * request builder reads it through getIF().
   */
  private JobPropExecInterface mJobPropIF;

  /** ジョブの（テンポラリの）ファイル・フォルダ一覧 */
  private List<String> mTemporaryList;

  /**
   * Selects template roots when JobModelUtil builds cache and pool paths, and is sent as the last
   * entry of a job upload request, so it must be set before downloads, uploads or cleanup.
   */
  private boolean mIsJobTemplate = false;

  /**
   * jobResult を参照するためのアップロードレスポンス
   */
  protected AbstractJobResponse mUploadResponse;
  /**
   * アップロード時の完了時処理
   */
  protected FinalAction mUploadFinalAction = null;
  /**
   * Kept in a field so the watcher's final action in execJobUnlock can reach it; null means that
   * step does nothing.
   */
  private FinalAction mUnlockFinalAction = null;

  /**
   * Supplies the dialog title and the abort messages for the upload and unlock watchers.
   */
  protected LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

  public JobPropertyExecuter(JFrame pOwnerFrame, JobPropExecInterface pJobPropExecIF) {
    mOwnerFrame = pOwnerFrame;
    mJobPropIF = pJobPropExecIF;
  }

  /**
   * ジョブ編集データを作成する
   *
   * @param pTitle
   *          レスポンス待ちダイアログのタイトル
   * @param pMessageOfAbort
   *          中断時のメッセージ
   * @return 成功時はtrue、失敗時はfalse
   */
  public boolean execJobCacheDownload(String pTitle, String pMessageOfAbort, final JobPropertyDialog.EDITMODE pEditMode) {
    // Response を待つためのダイアログを生成
    DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mOwnerFrame, pTitle) {
      @Override
      protected void showResponsResultDialog_ComplatedAndHasDetail() {
        // キャッシュコピーが終わったら処理するので、ここでは何もしない。
      }

      @Override
      protected void showResponsResultDialog_Aborted() {
        super.showResponsResultDialog_Aborted();
      }
    };
    // The wait dialog is shown without its cancel button, and the bar is switched to determinate
    // mode.
    watcher.getProgressDialog().getBtnCancel().setVisible(false);
    watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
    watcher.setReasonInAborted(pMessageOfAbort);
    // Runs when the watcher finishes; in DISPLAY mode the pool is never written to, because the
    // copy runs only for the other modes.
    watcher.setFinalAction(new FinalAction() {
      public void actionFinal() {
        if (pEditMode != JobPropertyDialog.EDITMODE.DISPLAY) {
          // キャッシュの内容をプールに丸ごとコピー
          copyCache2Pooldb();
        }
      }
    });

    // Response の取得
    List<Object> lRequestParameter = new ArrayList<Object>();
    // Entry order matters and is read by position: target URL, job name, user ID, host address,
    // job root, template URL, the three URL lists, then the edit mode, ten entries in all.
    lRequestParameter.add(ClientRepository.getInstance().getTargetURL()); // WebDav URL
    lRequestParameter.add(getIF().getPresetModel().getJobName()); // JobName
    lRequestParameter.add(ClientRepository.getInstance().getLoginInfo().getUserID());
    try {
      // If the local host address cannot be resolved, false is returned before any request is
      // sent, and the watcher and its final action never run.
      lRequestParameter.add(InetAddress.getLocalHost().getHostAddress());
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }

    lRequestParameter.add(getIF().getPresetModel().getJobRoot());
    // Template entry example: with template name "A" the entry is the target URL, then the
    // templates job path, "/" and "A"; a null or empty name sends "" instead.
    if (getIF().getPresetModel().getTemplateName() != null
        && getIF().getPresetModel().getTemplateName().length() > 0) {
      lRequestParameter.add(ClientRepository.getInstance().getTargetURL()
          + WebDAVFolderStructure.getTemplatesJobPath() + "/"
          + getIF().getPresetModel().getTemplateName()); // TemplateName
    } else {
      lRequestParameter.add(""); // TemplateName
    }

    // Display時にはこれらの値はnullでいい
    lRequestParameter.add(getIF().getURLListForDisplay());
    lRequestParameter.add(getIF().getURLFolderListForDisplay());
    lRequestParameter.add(getIF().getURLListForEditAndLock());

    JobCreateResponse.EDITMODE lEditMode = null;
    // CREATE and EDIT map straight to the response's modes; any other value, null included,
    // becomes DISPLAY.
    if (pEditMode == JobPropertyDialog.EDITMODE.CREATE) {
      lEditMode = JobCreateResponse.EDITMODE.CREATE;
    } else if (pEditMode == JobPropertyDialog.EDITMODE.EDIT) {
      lEditMode = JobCreateResponse.EDITMODE.EDIT;
    } else {
      lEditMode = JobCreateResponse.EDITMODE.DISPLAY;
    }
    lRequestParameter.add(lEditMode);
    JobCreateResponse lResponse = (JobCreateResponse) JobController.getJobController().executeJobCreateAsync(
        lRequestParameter);
    // The response is attached before start and its status is read right after start returns;
    // mTemporaryList is replaced only on COMPLETED, so a failed download leaves the previous list
    // in place.
    watcher.setResponse(lResponse);
    watcher.start();
    // オーダーが完了していたらtrue
    if (lResponse.getStatus() == JobResponseInterface.Status.COMPLETED) {
      // ジョブログアップロード時に利用するファイルリストをセット
      setTemporaryList(lResponse.getTemporaryList());
      return true;
    } else {
      return false;
    }
  }

  /**
   * レスポンス結果ダイアログを表示せずキャッシュダウンロードを行う
   *
   * @param pForceReDownload
   *          リクエストに渡すフラグ
   * @return 成功時はtrue、失敗時はfalse
   */
  public boolean execJobCacheDownloadNoWathcer(boolean pForceReDownload) {

    // Response の取得
    List<Object> lRequestParameter = new ArrayList<Object>();
    // Builds the same nine leading entries as execJobCacheDownload, but the request goes out
    // without a wait dialog and the status is read straight from the returned response.
    lRequestParameter.add(ClientRepository.getInstance().getTargetURL()); // WebDav URL
    lRequestParameter.add(getIF().getPresetModel().getJobName()); // JobName
    lRequestParameter.add(ClientRepository.getInstance().getLoginInfo().getUserID());
    try {
      lRequestParameter.add(InetAddress.getLocalHost().getHostAddress());
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }

    lRequestParameter.add(getIF().getPresetModel().getJobRoot());
    if (getIF().getPresetModel().getTemplateName() != null
        && getIF().getPresetModel().getTemplateName().length() > 0) {
      lRequestParameter.add(ClientRepository.getInstance().getTargetURL()
          + WebDAVFolderStructure.getTemplatesJobPath() + "/"
          + getIF().getPresetModel().getTemplateName()); // TemplateName
    } else {
      lRequestParameter.add(""); // TemplateName
    }

    lRequestParameter.add(getIF().getURLListForDisplay());
    lRequestParameter.add(getIF().getURLFolderListForDisplay());
    lRequestParameter.add(getIF().getURLListForEditAndLock());

    // In place of the edit mode, this variant sends the re-download flag as its last entry.
    // the response takes the edit mode here: the section operations edit the job, locked until they upload or cancel
    lRequestParameter.add(JobCreateResponse.EDITMODE.EDIT);
    // Unlike the dialog variant, the cache is copied into the pool here on COMPLETED before the
    // temporary list is stored; any other status copies nothing and returns false.
    JobCreateResponse lResponse = (JobCreateResponse) JobController.getJobController().executeJobCreateSync(
        lRequestParameter);
    // オーダーが完了していたらtrue
    if (lResponse.getStatus() == JobResponseInterface.Status.COMPLETED) {
      // キャッシュの内容をプールに丸ごとコピー
      copyCache2Pooldb();
      // ジョブログアップロード時に利用するファイルリストをセット
      setTemporaryList(lResponse.getTemporaryList());
      return true;
    } else {
      return false;
    }
  }

  /**
   * ジョブ編集データをプールにアップロード（で上書き）する
   *
   * @param pTitle
   *          レスポンス待ちダイアログのタイトル
   * @param pJobOperations
   *          ジョブ操作クラスの一覧
   * @param pLockFileList
   *          ロックフォルダ
   * @param pUploadFinalAction
   *          アップロード完了時の処理。nullでも可
   * @return 成功時はtrue、中断時はfalse
   */
  public boolean execUploadJob(String pTitle, List<AbstJobOperation> pJobOperations, List<String> pLockFileList,
      ImpositionStatusUpdateData[] pFinModels, boolean pOverWit, FinalAction pUploadFinalAction, String pjobLogPath) {

    // Stored in the field rather than handed to the watcher: UploadFinalAction reaches it through
    // tryDeleteWorkFolders, and only when the upload did not abort.
    mUploadFinalAction = pUploadFinalAction;

    // Response を待つためのダイアログを生成
    DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mOwnerFrame, pTitle) {
      @Override
      protected void showResponsResultDialog_ComplatedAndHasDetail() {
        // アップロードが完了したら処理するので、ここでは何もしない。
      }
    };
    watcher.getProgressDialog().getBtnCancel().setVisible(false);
    watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
    watcher.setReasonInAborted(mResource.getProperty("msg.inf.TryJobSave"));
    // UploadFinalAction reads mUploadResponse, which is assigned below before start, so it sees
    // this upload's final status.
    watcher.setFinalAction(new UploadFinalAction());

    List<Object> lRequestParameter = new ArrayList<Object>();

    // Fourteen entries in fixed order: target URL, job name, user, host, changed files, changed
    // folders, lock URLs, temporary list, overwrite flag, status models, job root, queue flag, log
    // path and template flag.
    lRequestParameter.add(ClientRepository.getInstance().getTargetURL()); // WebDav URL
    lRequestParameter.add(getIF().getPresetModel().getJobName()); // JobName
    lRequestParameter.add(ClientRepository.getInstance().getLoginInfo().getUserID()); // UserId
    try {
      lRequestParameter.add(InetAddress.getLocalHost().getHostAddress()); // Host
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }
    // 変更されたファイルリストの取得
    Set<String> temp = new TreeSet<String>();
    // The TreeSet merges every operation's targets, dropping duplicates and sorting them:
    // operations returning {"b","a"} and {"a","c"} give ["a","b","c"].
    for (AbstJobOperation lJobOper : pJobOperations) {
      temp.addAll(lJobOper.getUpdateTargetFile());
    }
    lRequestParameter.add(new ArrayList<String>(temp));

    // 変更されたフォルダリストの取得
    Set<String> tempFolder = new TreeSet<String>();
    for (AbstJobOperation lJobOper : pJobOperations) {
      tempFolder.addAll(lJobOper.getUpdateTargetFolder());
    }
    lRequestParameter.add(new ArrayList<String>(tempFolder));

    // ロックを自動解除するディレクトリURLリスト
    List<URL> urlList = getIF().getURLListForEditAndLock();
    // ロック対象のファイルも解放対象に加える
    if(pLockFileList!=null && 0<pLockFileList.size()){
      for (String url : pLockFileList) {
        try {
          // A lock path that is not a valid URL is printed and left out; the others are added to
          // the list returned by getURLListForEditAndLock, which is sent as the set of locks to
          // release.
          urlList.add(new URL(url));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }
      }

    }
    lRequestParameter.add(urlList);

    // This is the stored list itself, so the temporary paths appended below stay in mTemporaryList
    // for later uploads.
    List<String> lTemporaryList = getTemporaryList();
    if(pLockFileList!=null && 0<pLockFileList.size()){
      String[] lReleaseTergetPath=new String[pLockFileList.size()];
      for (int i = 0; i < pLockFileList.size(); i++) {
        lReleaseTergetPath[i]= pLockFileList.get(i);
      }
      ResponseData lResponseData = null;
      try {
        // Locking the given paths through the gatekeeper returns temporary paths to upload; on a
        // non-Succeed status or any exception the error is printed and the upload continues
        // without those paths, and a null result from an unresolved host adds nothing.
        lResponseData = execLock(lReleaseTergetPath);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (lResponseData != null) {
        String[] paths = lResponseData.getM_TmpPath();
        for (String path : paths) {
          lTemporaryList.add(path);
        }
      }
    }
    lRequestParameter.add(lTemporaryList);

    // Sent as given, whereas a section upload always sends true.
    lRequestParameter.add(pOverWit); // 上書きFlag

    lRequestParameter.add(pFinModels);

    // ジョブのルート
    String jobRoot = getIF().getPresetModel().getJobRoot();
    lRequestParameter.add(jobRoot);

    lRequestParameter.add(false); // Queue LogUpload

    lRequestParameter.add(pjobLogPath);

    lRequestParameter.add(mIsJobTemplate); // テンプレートジョブフラグ
    // Response の取得

    mUploadResponse = (JobUploadResponse) JobController.getJobController().executeJobUploadAsync(lRequestParameter);
    watcher.setResponse(mUploadResponse);
    watcher.start();

    // 中断された場合は、面付けレコードのロックを強制的にはずす。
    JobResponseInterface.Status status = mUploadResponse.getStatus();
    // On ABORTED, only URLs whose text contains the imposition record path built with an empty
    // name are collected and unlocked through the gatekeeper; unlock errors are printed and
    // ignored.
    if (JobResponseInterface.Status.ABORTED.equals(status)) {
      List<String> locks = new ArrayList<String>();
      for (URL url : urlList) {
        if (url.toString().indexOf(JobFolderStructure.getJobRecordImpositionPath("")) > -1) {
          locks.add(url.toString());
        }
      }
      if (locks.size() > 0) {
        try {
          execUnLock(locks.toArray(new String[] {}));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Cleared on both paths once the status has been read; any status other than ABORTED returns
      // true.
      mUploadResponse = null;
      return false;
    }

    mUploadResponse = null;
    return true;
  }


  /**
   * セクションデータをプールにアップロード（で上書き）する
   *
   * @param pTitle
   *          レスポンス待ちダイアログのタイトル
   * @param pLockFileList
   *          ロックフォルダ
   * @param pUploadFinalAction
   *          アップロード完了時の処理。nullでも可
   * @return 成功時はtrue、中断時はfalse
   */
  public boolean execUploadSection(String pTitle, String pSectionName, List<String> pLockFileList,
      ImpositionStatusUpdateData[] pFinModels, FinalAction pUploadFinalAction, String pjobLogPath) {

    // Follows execUploadJob, but the file list is empty, the folder list holds section names,
    // overwrite is always true and no template flag is sent, so the request has thirteen entries.
    mUploadFinalAction = pUploadFinalAction;

    // Response を待つためのダイアログを生成
    DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mOwnerFrame, pTitle) {
      @Override
      protected void showResponsResultDialog_ComplatedAndHasDetail() {
        // アップロードが完了したら処理するので、ここでは何もしない。
      }
    };
    watcher.getProgressDialog().getBtnCancel().setVisible(false);
    watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
    watcher.setReasonInAborted(mResource.getProperty("msg.inf.TryJobSave"));
    watcher.setFinalAction(new UploadFinalAction());

    List<Object> lRequestParameter = new ArrayList<Object>();

    lRequestParameter.add(ClientRepository.getInstance().getTargetURL()); // WebDav URL
    lRequestParameter.add(getIF().getPresetModel().getJobName()); // JobName
    lRequestParameter.add(ClientRepository.getInstance().getLoginInfo().getUserID()); // UserId
    try {
      lRequestParameter.add(InetAddress.getLocalHost().getHostAddress());// Host
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }
    // ファイルリストは空の指定
    lRequestParameter.add(new ArrayList<String>());

    List<String> tempFolder = new ArrayList<String>();
    if (pSectionName != null) {
      // Section names are split on ";" and trimmed: "A; B ;C" gives ["A","B","C"]; null gives an
      // empty list, while "" gives one empty name.
      String[] lSlipt = pSectionName.split(";");
      for (int i = 0; i < lSlipt.length; i++) {
        tempFolder.add(lSlipt[i].trim());
      }
    }
    lRequestParameter.add(tempFolder); // セクション名

    // ロックを自動解除するディレクトリURLリスト
    List<URL> urlList = getIF().getURLListForEditAndLock();
    // ロック対象のファイルも解放対象に加える
    if(pLockFileList!=null && 0<pLockFileList.size()){
      for (String url : pLockFileList) {
        try {
          urlList.add(new URL(url));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }
      }
    }
    lRequestParameter.add(urlList);

    List<String> lTemporaryList = getTemporaryList();
    if(pLockFileList!=null && 0<pLockFileList.size()){
      String[] lReleaseTergetPath=new String[pLockFileList.size()];
      for (int i = 0; i < pLockFileList.size(); i++) {
        lReleaseTergetPath[i]= pLockFileList.get(i);
      }
      ResponseData lResponseData = null;
      try {
        lResponseData = execLock(lReleaseTergetPath);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (lResponseData != null) {
        String[] paths = lResponseData.getM_TmpPath();
        for (String path : paths) {
          lTemporaryList.add(path);
        }
      }
    }
    lRequestParameter.add(lTemporaryList);

    lRequestParameter.add(true); // 上書きFlag

    lRequestParameter.add(pFinModels);

    // ジョブのルート
    String jobRoot = getIF().getPresetModel().getJobRoot();
    lRequestParameter.add(jobRoot);

    lRequestParameter.add(false); // Queue

    lRequestParameter.add(pjobLogPath);

    // Response の取得

    mUploadResponse = (JobUploadResponse) JobController.getJobController().executeSectionUploadAsync(lRequestParameter);
    watcher.setResponse(mUploadResponse);
    watcher.start();

    // 中断された場合は、面付けレコードのロックを強制的にはずす。
    JobResponseInterface.Status status = mUploadResponse.getStatus();
    if (JobResponseInterface.Status.ABORTED.equals(status)) {
      List<String> locks = new ArrayList<String>();
      for (URL url : urlList) {
        if (url.toString().indexOf(JobFolderStructure.getJobRecordImpositionPath("")) > -1) {
          locks.add(url.toString());
        }
      }
      if (locks.size() > 0) {
        try {
          execUnLock(locks.toArray(new String[] {}));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      mUploadResponse = null;
      return false;
    }

    mUploadResponse = null;
    return true;
  }

  /**
   * ジョブのアンロックする。
   */
  public boolean execJobUnlock(FinalAction pFianlAction) {
    // Held in a field because the anonymous final action below reads it; null leaves the final
    // step empty.
    mUnlockFinalAction = pFianlAction;
    // Response を待つためのダイアログを生成
    String title = mResource.getProperty("word.Cancel");
    DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mOwnerFrame, title) {
      @Override
      protected void showResponsResultDialog_ComplatedAndHasDetail() {
        // ここでは何もしない。
      }
    };
    // Unlike the download and upload watchers, this one leaves the progress bar's mode unchanged.
    watcher.getProgressDialog().getBtnCancel().setVisible(false);
    watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedUnlockJob"));
    watcher.setFinalAction(new FinalAction() {
      public void actionFinal() {
        if (mUnlockFinalAction != null) {
          mUnlockFinalAction.actionFinal();
        }
      }
    });

    List<Object> lRequestParameter = new ArrayList<Object>();
    // Five entries: target URL, job name, user, host, and the edit/lock URL list whose locks are
    // released.
    lRequestParameter.add(ClientRepository.getInstance().getTargetURL()); // WebDav URL
    lRequestParameter.add(getIF().getPresetModel().getJobName()); // JobName
    lRequestParameter.add(ClientRepository.getInstance().getLoginInfo().getUserID());
    try {
      lRequestParameter.add(InetAddress.getLocalHost().getHostAddress());
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }
    lRequestParameter.add(getIF().getURLListForEditAndLock());
    JobUnlockResponse lResponse = (JobUnlockResponse) JobController.getJobController().executeJobUnlockAsync(
        lRequestParameter);
    // Only COMPLETED returns true; an unresolved host returns false earlier, without starting the
    // watcher, so the final action never runs.
    watcher.setResponse(lResponse);
    watcher.start();
    // オーダーが完了していたらtrue
    if (lResponse.getStatus() == JobResponseInterface.Status.COMPLETED) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * JobProperty画面で使用する一時ファイルやキャッシュを削除する。
   *
   * @param pEditMode
   */
  public void deleteAllTemporaryAndCache(final JobPropertyDialog.EDITMODE pEditMode) {
    // 新規作成ダイアログの時だけ、プール側のジョブ名のフォルダを削除する。
    if (pEditMode == JobPropertyDialog.EDITMODE.CREATE) {
      // 先に作成済みプールファイルを削除する。
      String lPoolPath = getIF().getPresetModel().getJobRoot() + File.separator + JobFolderStructure.getJobnamePath(getIF().getPresetModel().getJobName());
      // Only CREATE mode deletes the server-side folder, addressed as the job root plus the job
      // name path; each exception type is printed and cleanup carries on.
      try {
        FileMgr.delete(new URL(lPoolPath));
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

    // The local pool job folder is renamed to ".deleted." plus the current milliseconds, which
    // frees the original path at once; the background thread looks for that name beside the
    // original folder and deletes it. If the rename fails, nothing is deleted.
    final String tempCacheEditPoolPath = ".deleted." + System.currentTimeMillis();
    // プールのワークフォルダを一時リネームする
    final String poolJobNamePath = JobModelUtil.getJobRootPath(
        getIF().getPresetModel().getJobRoot(), isJobTemplate())
        + File.separator + getIF().getPresetModel().getJobName();
    boolean result = FileOperation.renameDir(poolJobNamePath, tempCacheEditPoolPath);

    if (result) {
      new Thread(new Runnable() {
        public void run() {
          String poolPath = new File(new File(poolJobNamePath).getParent(), tempCacheEditPoolPath)
                                                               .getAbsolutePath();
          FileOperation.DeleteDirectory(poolPath);
        }
      }).start();
    }
  }

  /**
   * ジョブの（テンポラリの）ファイル・フォルダ一覧を取得する
   *
   * @return ファイル・フォルダ一覧
   */
  public List<String> getTemporaryList() {
    // Null until a download completes; callers receive the stored list itself, not a copy.
    return mTemporaryList;
  }

  /**
   * アップロードの最終アクションを設定する
   *
   * @param pFinalAction
   */
  public void setUploadFinalAction(FinalAction pFinalAction) {
    // Replaces the callback that tryDeleteWorkFolders runs at its end; both upload methods also
    // overwrite it.
    mUploadFinalAction = pFinalAction;
  }

  /**
   * テンプレートジョブかどうかを設定する。
   *
   * @param pIsTemplate
   */
  public void setIsJobTemplate(boolean pIsTemplate) {
    mIsJobTemplate = pIsTemplate;
  }

  /**
   * キャッシュの編集対象をプールに反映する（同名のフォルダを消して上書き。ファイルは上書き）
   */
  private void copyCache2Pooldb() {
    // Copies each work target folder and then each file from the cache root to the same relative
    // path under the job root path: folder "x" goes from cachePath/x to jobRootPath/x, with both
    // roots chosen by job root and template flag.
    for (String lChangeFolderPath : getIF().getWorkTargetFolderList()) {
      String lSourcePath = JobModelUtil.getCachePath(
          getIF().getPresetModel().getJobRoot(), isJobTemplate())
          + File.separator + lChangeFolderPath;
      String lTargetPath = JobModelUtil.getJobRootPath(
          getIF().getPresetModel().getJobRoot(), isJobTemplate())
          + File.separator + lChangeFolderPath;
      FileOperation.CopyDir(lSourcePath, lTargetPath);
    }
    for (String lChangeFilePath : getIF().getWorkTargetFileList()) {
      String lSourcePath = JobModelUtil.getCachePath(
          getIF().getPresetModel().getJobRoot(), isJobTemplate())
          + File.separator + lChangeFilePath;
      String lTargetPath = JobModelUtil.getJobRootPath(
          getIF().getPresetModel().getJobRoot(), isJobTemplate())
          + File.separator + lChangeFilePath;
      FileOperation.CopyFile(lSourcePath, lTargetPath);
    }

  }

  /**
   * ロック＆テンポラリ作成
   */
  public ResponseData execLock(String[] pTergetPath) throws Exception {
    // Sends a gatekeeper "Lock" request for the paths with this user and host; returns null if the
    // host cannot be resolved, throws a plain Exception when the status is not "Succeed" (a null
    // status included), and otherwise returns the response whose temporary paths the uploads read.
    String userId = ClientRepository.getInstance().getLoginInfo().getUserID();
    String host = null;
    try {
      host = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return null;
    }
    // GatekeeperClientに依頼
    RequestData lRequestData = new RequestData(userId, host, "Lock", pTergetPath, null, "client", null, null, null, null);

    ResponseData lResponseData = gatekeeperAccess(lRequestData);
    if (!"Succeed".equals(lResponseData.getM_Status())) {
      throw new Exception();
    }
    return lResponseData;
  }

  /**
   * アンロック＆テンポラリ削除
   */
  public ResponseData execUnLock(String[] pTergetPath) throws Exception {
    // Mirrors execLock with "Unlock"; the upload methods call it after an abort to release
    // imposition record locks.
    String userId = ClientRepository.getInstance().getLoginInfo().getUserID();
    String host = null;
    try {
      host = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return null;
    }
    // GatekeeperClientに依頼
    RequestData lRequestData = new RequestData(userId, host, "Unlock", pTergetPath, null, "client", null, null, null, null);

    ResponseData lResponseData = gatekeeperAccess(lRequestData);
    if (!"Succeed".equals(lResponseData.getM_Status())) {
      throw new Exception();
    }
    return lResponseData;
  }

  /**
   * GateKeeper処理を実行する
   *
   * @param lRequestData
   *          リクエストデータ
   * @throws Exception
   */
  private ResponseData gatekeeperAccess(RequestData lRequestData) throws Exception {
    // A new accessor is created for each call; the endpoint is the target URL plus the database
    // path.
    GatekeeperClientAccessor accessor = new GatekeeperClientAccessor();
    return accessor.gatekeeperAccessor(lRequestData, ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
  }

  public JobPropExecInterface getIF() {
    return mJobPropIF;
  }

  /**
   * Called only after a COMPLETED download response.
   */
  private void setTemporaryList(List<String> pList) {
    mTemporaryList = pList;
  }

  private boolean isJobTemplate() {
    return mIsJobTemplate;
  }

  /**
   * Makes at most 100 passes. Each pass first retries deleteCacheFiles until it succeeds, sleeping
   * 10 ms after each failure, then moves every pool work folder and file into the cache; an
   * exception starts another pass. A full pass runs mUploadFinalAction and returns. If the cache
   * never frees, the 100 passes take at least 1 s and the method returns without running the
   * callback.
   */
  public void tryDeleteWorkFolders() {
    // 1. キャッシュ内のワークファイルを削除する
    // 2. プールのワークファイルをキャッシュへ移す
    // 3. アップロードの最終アクションを実行する
    // キャッシュをリトライループを使って削除する。例外が発生しても気にしない。削除された物はリネームに失敗するだけ。
    boolean deleteCashFiledResult = false;
    for (int i = 0; i < 100; i++) {
      // キャッシュの中身を不要にする。
      if (!deleteCashFiledResult) {
        // Once true the flag stays true, so later passes skip cache deletion and only retry the
        // moves.
        deleteCashFiledResult = deleteCacheFiles();
        if (!deleteCashFiledResult) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          continue;
        }
      }
      try {
        List<String> folders = getIF().getWorkTargetFolderList();
        for (String fileName : folders) {
          // プールのファイルをキャッシュに落とす
          String sourcePath = JobModelUtil.getCachePath(getIF().getPresetModel().getJobRoot(),
                                                        isJobTemplate())
              + File.separator
              + fileName;
          String targetPath = JobModelUtil.getJobRootPath(getIF().getPresetModel().getJobRoot(),
                                                          isJobTemplate())
              + File.separator
              + fileName;
          // targetPath is under the pool and sourcePath under the cache, so this moves the pool
          // item into the cache; a false return from renameTo is ignored, and only an exception
          // triggers another pass.
          new File(targetPath).renameTo(new File(sourcePath));
        }
        List<String> files = getIF().getWorkTargetFileList();
        for (String fileName : files) {
          String sourcePath = JobModelUtil.getCachePath(getIF().getPresetModel().getJobRoot(),
                                                        isJobTemplate())
              + File.separator
              + fileName;
          String targetPath = JobModelUtil.getJobRootPath(getIF().getPresetModel().getJobRoot(),
                                                          isJobTemplate())
              + File.separator
              + fileName;
          new File(targetPath).renameTo(new File(sourcePath));
        }
      } catch (Exception e) {
        // 例外が発生したら、もう一ループ
        continue;
      }
      // Reached only after a full pass; when the passes run out, the callback is not run.
      if (mUploadFinalAction != null) {
        mUploadFinalAction.actionFinal();
      }
      return;
    }
    // 100ループでも終わらなかったら強制終了
  }

  /**
   * キャッシュ上のワークフォルダ・ファイルを削除する。
   * フォルダのリネームに失敗した場合はfalseを返す。
   */

  private boolean deleteCacheFiles() {
    // A single timestamped name is shared by every folder in this call; each folder is renamed to
    // it within its own parent, where the background thread later looks for it.
    final String tempCacheEditPoolPath = ".delete." + System.currentTimeMillis();
    final String cachePath = JobModelUtil.getCachePath(getIF().getPresetModel().getJobRoot(), isJobTemplate());
    List<String> folders = getIF().getWorkTargetFolderList();
    for (String folderName : folders) {
      String cacheFoldPath = cachePath + File.separator + folderName;
      // キャッシュ上のrecord/impositionは消さない。
      if (cacheFoldPath.indexOf("record/imposition") != -1) {
        continue;
      }
      // データが無ければ何もしない。
      if (!new File(cacheFoldPath).exists()) {
        continue;
      }
      // On a rename failure false is returned at once; folders already renamed in this call no
      // longer exist at their old paths, so the retry skips them through the exists check and uses
      // a new timestamp.
      boolean dethit = FileOperation.renameDir(cacheFoldPath, tempCacheEditPoolPath);
      if (!dethit) {
        // 使われている可能性があるため、リトライさせる。
        return false;
      }
    }
    // Deletion runs on a separate thread and true is returned without waiting: renamed folders are
    // removed under their temporary names, while work files are deleted in place without being
    // renamed.
    new Thread(new Runnable() {
      public void run() {
        List<String> folders = getIF().getWorkTargetFolderList();
        for (String folderName : folders) {
          String cacheFoldPath = cachePath + File.separator
              + folderName;
          cacheFoldPath = new File(new File(cacheFoldPath).getAbsoluteFile().getParent(),
                                   tempCacheEditPoolPath).getAbsolutePath();
          if (!new File(cacheFoldPath).exists()) {
            continue;
          }
          // 絶対に消さないフォルダを選択した場合は消さない
          if (cacheFoldPath.indexOf("record/imposition") != -1) {
            continue;
          }
          FileOperation.DeleteDirectory(cacheFoldPath);
        }
        List<String> files = getIF().getWorkTargetFileList();
        for (String fileName : files) {
          String filePath = cachePath + File.separator + fileName;
          if (!new File(filePath).exists()) {
            continue;
          }
          FileOperation.DeleteFile(filePath);
        }
      }
    }).start();
    return true;
  }

  /**
   * Final action for both upload watchers. If the upload response is present and not ABORTED, it
   * hands off to tryDeleteWorkFolders. Otherwise the pool job folder is renamed to ".delete." plus
   * milliseconds and deleted on a background thread, and the work targets are copied back from the
   * cache with copyCache2Pooldb; in that branch mUploadFinalAction is not run.
   */
  private class UploadFinalAction implements FinalAction {
    public void actionFinal() {
      String poolJobNamePath = JobModelUtil.getJobRootPath(
          getIF().getPresetModel().getJobRoot(), isJobTemplate())
          + File.separator
          + getIF().getPresetModel().getJobName();
      // A null response also takes the discard branch.
      if (mUploadResponse != null
          && !JobResponseInterface.Status.ABORTED.equals(mUploadResponse.getStatus())) {
        // キャッシュ内のデータを元のプールに戻す
        tryDeleteWorkFolders();
      } else {
        // プールのデータを捨てて、キャッシュから持ってくる。
        String tempCacheEditPoolPath = ".delete." + System.currentTimeMillis();
        // The result is ignored: the background deletion targets the temporary name either way,
        // and copyCache2Pooldb runs regardless.
        boolean dethit = FileOperation.renameDir(poolJobNamePath, tempCacheEditPoolPath);
        if (!dethit) {
          // リネームできない場合でも、そのまま削除処理はする。
        }
        final String fFilePath = new File(new File(poolJobNamePath).getAbsoluteFile().getParent(),
                                          tempCacheEditPoolPath).getAbsolutePath();
        new Thread(new Runnable() {
          public void run() {
            FileOperation.DeleteDirectory(fFilePath);
          }
        }).start();
        copyCache2Pooldb();
      }
    }
  }
}
