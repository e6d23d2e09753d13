/*
 * Runs a section copy job: it uploads each listed folder (zipped) and file to its matching
 * temporary path in parallel, then sends one update request and one unlock request through the
 * gatekeeper. setArgumentList must fill the eight inputs before run is called, and every helper
 * reads those shared lists. run reports progress in equal steps on a ProgressDetail. Any failed
 * upload or a rejected update request deletes the temporary uploads and marks the job aborted. In
 * every case a ResponseDetail is recorded and the phase is set to finished.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.http.util.ZipCompresser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクション直接複製ジョブの詳細処理を定義するクラス<br>
 * ジョブのステータスと処理状況を格納し、依頼先コントローラとの関係を管理します。
 *
 */
public class DirectSectionCopyResponse extends AbstractJobResponse {
	
	/** ログ出力クラス名 */
	private static final String CLASS_NAME = "DirectSectionCopyResponse";
	
	// 入力情報 開始
	
	/** 送信先URL */
	private String mSendURL = null;
	
	/** ジョブ名 */
	protected String mJobName = null;
	
	/** 送信者ユーザ名 */
	private String mSenderID = null;
	
	/** 送信者IPアドレス */
	private String mSenderIP = null;
	
	/** 更新ファイルリスト */
	private List mUpdateFileList = null;
	
	/** 更新フォルダリスト */
	private List mUpdateFolderList = null;
	
	/** ロック解除リスト */
	private List mUnlockList = null;
	
	/** 仮パスリスト */
	private ArrayList mTempList = null;
	
	// 入力情報 終了
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setArgumentList(List pList) {
		// The argument list is positional: URL, job name, sender ID, sender IP, then the
		// update-file, update-folder, unlock and temporary-path lists at indices 4 to 7, which
		// must be ArrayList instances or the casts fail.
		mSendURL = (String)pList.get(0);
		mJobName = (String)pList.get(1);
		mSenderID = (String)pList.get(2);
		mSenderIP = (String)pList.get(3);
		mUpdateFileList = (ArrayList)pList.get(4);
		mUpdateFolderList = (ArrayList)pList.get(5);
		mUnlockList = (ArrayList)pList.get(6);
		mTempList = (ArrayList)pList.get(7);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void run() {
		// Stays NORMAL unless the catch block runs; the finally block records whichever value it
		// ends with.
		ResponseDetail.EventType tEventType = ResponseDetail.EventType.NORMAL;
		ArrayList<Callable> tTaskList;
		// One step for the submission, one per upload, one for the update and one for the unlock,
		// so the last step reaches 100%; for example 2 folders and 3 files give 1/8 = 0.125,
		// reaching 12, 25 … 75, 87 and 100 percent.
		double tStep = 1.0 / (double)(mUpdateFolderList.size() + mUpdateFileList.size() + 3);
		double tPos = 0;
		ProgressDetail tProgressDetail = new ProgressDetail(CLASS_NAME, 0);
		mProgressDetailList.add(tProgressDetail);
		
		try {
			
			// ファイルアップロード
			tTaskList = executeUpload();
			// One thread per task, so all uploads run at once; with both lists empty the size is
			// zero, which Executors rejects with IllegalArgumentException, and the catch below
			// aborts the job.
			ExecutorService tExecutor = Executors.newFixedThreadPool(tTaskList.size());
			CompletionService<String> tCompletion = new ExecutorCompletionService<String>(tExecutor);
			for (Callable tCallable : tTaskList) {
				tCompletion.submit(tCallable);
			}
			// Already-submitted tasks still run; shutdown only stops new submissions and lets the
			// threads end once the queue drains.
			tExecutor.shutdown();
			
			// アップロード途中進捗状況設定
			tPos += tStep;
			tProgressDetail.setPercent((int)(tPos * 100));
			
			// ファイルアップロード結果チェック
			for (int i = 0; i < tTaskList.size(); i++) {
				// Results arrive in completion order, not submission order, so the loop only
				// counts them; get rethrows a task exception, which reaches the catch below
				// without a rollback.
				String tResult = tCompletion.take().get();
				// The upload helpers return "" on success and null on any failure.
				if (tResult == null) {
					// ファイルアップロード失敗
					rollBackUpload();
					throw new jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException("update error", "upload failed");
				}
				// アップロード途中進捗状況設定
				tPos = tPos += tStep;
				tProgressDetail.setPercent((int)(tPos * 100));
			}
			
			// フォルダ・ファイル更新
			RequestData tData = createUpdateData();
			// Only reached once every upload has returned a non-null result, so every temporary
			// path lookup in createUpdateData has already matched.
			if (updateFolderAndFile(tData)) {
				// アップロード途中進捗状況設定
				tPos = tPos += tStep;
				tProgressDetail.setPercent((int)(tPos * 100));
				
				// ロック解除
				executeUnlock();
				// アップロード途中進捗状況設定
				tPos = tPos += tStep;
				tProgressDetail.setPercent((int)(tPos * 100));
			} else {
				rollBackUpload();
				throw new JobControlException();
			}
			
		} catch (Exception e) {
			// The return below does not skip the finally block, which still records the ABORTED
			// event and finishes the phase.
			LoggerHolder.getLogger().error(
					new LogMessage(e.getMessage(), "run()", CLASS_NAME));
			// ステータスを変更
			tEventType = ResponseDetail.EventType.ABORTED;
			mStatus = JobResponseInterface.Status.ABORTED;
			return;
		} finally {
			// Only a job still RUNNING becomes COMPLETED, so the ABORTED status set in the catch
			// block is kept.
			if (mStatus == JobResponseInterface.Status.RUNNING) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}
			mResponseDetailList.add(new ResponseDetail(mJobName, tEventType));
			mPhase = PHASE_FINISHED;
		}
	}
	
	/**
	 * アップロード処理
	 * 
	 * @return アップロード処理のCallableリスト
	 * @throws JobControlException ロールバック可能な例外
	 */
	private ArrayList<Callable> executeUpload() throws JobControlException {
		// Folder tasks come first, then file tasks; run only counts results, so this order does
		// not affect the check.
		ArrayList<Callable> tUpdateFileList = new ArrayList<Callable>();
		
		int tFolderMax = mUpdateFolderList.size();
		for (int i = 0; i < tFolderMax; i++) {
			// Copied into a final local so each anonymous Callable captures its own path instead
			// of the loop index.
			final String tSectionPath = (String)mUpdateFolderList.get(i);
			tUpdateFileList.add(new Callable() {
				public String call() throws Exception {
					return uploadFolder(tSectionPath);
				}
			});
		}
		
		int tFileMax = mUpdateFileList.size();
		for (int i = 0; i < tFileMax; i++) {
			final String tProductPath = (String)mUpdateFileList.get(i);
			tUpdateFileList.add(new Callable() {
				public String call() throws Exception {
					return uploadFile(tProductPath);
				}
			});
		}
		
		return tUpdateFileList;
	}
	
	/**
	 * フォルダアップロード処理
	 * 
	 * @return アップロード結果
	 */
	private String uploadFolder(String pProductPath) {
		// Only the last name element of the local path is used to find the destination among the
		// temporary paths.
		File tProductFile = new File(pProductPath);
		
		String tFolderURL = searchTemporaryPath(tProductFile.getName());
		if (tFolderURL == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed executeUploadFolderList ", 
							"uploadFolder(String)", 
							CLASS_NAME));
			return null;
		}
		try {
			boolean tResult = sendArchiveFolder(tProductFile, tFolderURL);
			if (!tResult) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed archeive product folder", 
								"uploadFolder(String)", 
								CLASS_NAME));
				return null;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed executeUploadFolderList " + e.getMessage(), 
							"uploadFolder(String)", 
							CLASS_NAME));
			return null;
		}
		// An empty string signals success to run; any failure above returns null instead.
		return "";
	}
	
	/**
	 * ファイルアップロード処理
	 * 
	 * @return アップロード結果
	 */
	private  String uploadFile(String pProductPath) {
		File tProductFile = new File(pProductPath);
		String tFileURL = searchTemporaryPath(tProductFile.getName());
		if (tFileURL == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed executeUpdateFileList ", 
							"uploadFile(String)", 
							CLASS_NAME));
			return null;
		}
		try {
			// The true flag asks FileMgr to resolve and send related resources along with the
			// file.
			putResource(tFileURL, tProductFile, true);
		} catch (JobControlException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed putResource(). " + tFileURL, 
							"uploadFile(String)", 
							CLASS_NAME));
			return null;
		}
		return "";
	}
	
	/**
	 * Sectionパスから仮パスを検索
	 * 
	 * @param pSectionPath Sectionパス
	 * @return 仮パス
	 */
	protected String searchTemporaryPath(String pSectionPath) {
		// Linear search that compares the given name with the last name element of each temporary
		// path; the first match wins, so two temporary paths ending in the same name always
		// resolve to the earlier one, and no match returns null.
		int tMax = mTempList.size();
		for (int i = 0; i < tMax; i++) {
			String tPath = (String)mTempList.get(i);
			File tFile = new File(tPath);
			if (tFile.getName().equals(pSectionPath)) {
				return tPath;
			}
		}
		return null;
	}
	/**
	 * ファイルまたはフォルダをZipに圧縮して指定URLにアップロードする
	 * @param pTargetFile 追加するファイル又はフォルダ
	 * @param pFileName アップロード先のパス（".zip"を付加して送信）
	 * @return アップロードに成功した場合はtrue
	 * @throws Exception 各種例外（実装毎の対応例外を参照）
	 */
	private boolean sendArchiveFolder(File pTargetFile, String pFileName
									  )
	throws Exception {
		// Builds an archive of the folder as a separate File that must be removed after sending.
		File tZipFile = new  ZipCompresser(pTargetFile).archive();
		boolean tResult = false;
		// The destination URL is the temporary path with ".zip" appended; backslashes are turned
		// into slashes so Windows-style paths form a valid URL.
		String tZipPath = pFileName + ".zip";
		try {
			if (FileMgr.zipPut(new URL(tZipPath.replace('\\', '/')), tZipFile, true).getReception()
					.isSuccessed()) {
				tResult = true;
			}
		} catch (Exception e) {
			// Any failure, including a malformed URL, is rethrown as ProtocolException, which
			// uploadFolder turns into a null result.
			throw new ProtocolException(e.getMessage());
		} finally {
			// The archive is deleted whether the send succeeded or threw.
			tZipFile.delete();
		}
		return tResult;
	}
	
	/**
	 * ロールバック処理
	 * 
	 */
	private void rollBackUpload() {
		// Best-effort cleanup: each deletion failure is logged as a warning and the loop carries
		// on with the remaining items.
		int tFolderMax = mUpdateFolderList.size();
		for (int i = 0; i < tFolderMax; i++) {
			String tProductPath = (String)mUpdateFolderList.get(i);
			File tProductFile = new File(tProductPath);
			String tSectionURL = searchTemporaryPath(tProductFile.getName());
			if (tSectionURL == null) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed executeUpdateFileList ", 
								"rollBackUpload(String)", 
								CLASS_NAME));
			} else {
				// Section
				try {
					FileMgr.delete(new URL(tSectionURL));
				} catch (ProtocolException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				} catch (ConnectException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				} catch (CacheException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				} catch (MalformedURLException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				}
			}
		}
		// Same deletion for uploaded files, so every temporary path matched by a listed folder or
		// file is removed.
		int tFileMax = mUpdateFileList.size();
		for (int i = 0; i < tFileMax; i++) {
			String tProductPath = (String)mUpdateFileList.get(i);
			File tProductFile = new File(tProductPath);
			String tSectionURL = searchTemporaryPath(tProductFile.getName());
			if (tSectionURL == null) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed executeUpdateFileList ", 
								"rollBackUpload(String)", 
								CLASS_NAME));
			} else {
				// Section
				try {
					FileMgr.delete(new URL(tSectionURL));
				} catch (ProtocolException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				} catch (ConnectException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				} catch (CacheException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				} catch (MalformedURLException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed executeUpdateFileList ", 
									"rollBackUpload(String)", 
									CLASS_NAME));
				}
			}
		}
	}
	/**
	 * フォルダとファイルを更新するためのリクエストデータを作成する
	 * 
	 * @return フォルダとファイル更新のリクエストデータ
	 */
	private RequestData createUpdateData() {
		RequestData tData = new RequestData();
		tData.set_SenderID(mSenderID);
		tData.set_SenderIP(mSenderIP);
		tData.set_Type("Update");
		// One slot per item: folders fill the first indices as "Append", files follow as
		// "Overwrite"; with 2 folders and 3 files, indices 0–1 are Append and 2–4 are Overwrite.
		int tPathMax = mUpdateFolderList.size() + mUpdateFileList.size();
		String[] tSourcePath = new String[tPathMax];
		String[] tProcessType = new String[tPathMax];
		for (int i = 0; i < mUpdateFolderList.size(); i++) {
			String tProductPath = (String)mUpdateFolderList.get(i);
			File tProductFile = new File(tProductPath);
			tSourcePath[i] = searchTemporaryPath(tProductFile.getName());
			tProcessType[i] = "Append";
		}
		for (int i = 0; i < mUpdateFileList.size(); i++) {
			String tProductPath = (String)mUpdateFileList.get(i);
			File tProductFile = new File(tProductPath);
			String tFileURL = searchTemporaryPath(tProductFile.getName());
			// Offsetting by the folder count puts the file entries after the folder entries in
			// both arrays.
			tSourcePath[i + mUpdateFolderList.size()] = tFileURL;
			tProcessType[i + mUpdateFolderList.size()] = "Overwrite";
		}
		tData.set_TargetPath(tSourcePath);
		tData.set_ProcessType(tProcessType);
		return tData;
	}
	/**
	 * フォルダアップロード後の一斉フォルダとファイル更新処理
	 * 
	 * @param pData リクエストデータ
	 * @return 処理結果
	 */
	private boolean updateFolderAndFile(RequestData pData) {
		// Any exception from the gatekeeper call becomes false, which makes run roll back the
		// uploads and abort.
		try {
			gatekeeperAccess(mSendURL, pData);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage(e.getMessage(), 
									"updateFolderAndFile(RequestData)", 
										CLASS_NAME));
			return false;
		}
		return true;
	}
	/**
	 * ロック解除動作
	 *
	 */
	private void executeUnlock() {
		String[] tRoot = null;
		int tUnlockMax = mUnlockList.size();
		String[] tUnlockPath = new String[tUnlockMax];
		for (int i = 0; i < tUnlockMax; i++) {
			// Entries must be URL objects; only their path part is kept and appended to the send
			// URL.
			URL tURL = (URL)mUnlockList.get(i);
			tUnlockPath[i] = mSendURL + tURL.getPath();
		}
		// No request is sent when the unlock list is empty.
		if (tUnlockPath.length > 0) {
			try {
				gatekeeperAccess(mSendURL, new RequestData(mSenderID, mSenderIP, "Unlock",
						tUnlockPath, tRoot, "process", null, null, tRoot, tRoot));
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(
						new LogMessage(e.getMessage(), "executeUnlock", CLASS_NAME));
			}
		}
	}
	/**
	* Putリクエスト を発行する。<br>
	* 発行されたリクエストは、接続先のFileMgrInterfaceの 該当メソッド(put/putResourse)へ
	* リクエストを転送する。<br>
	* 本リクエストに含まれるパラメータ (path及びファイルオブジェクト)を部品化された オペレーション部へ提供する。<br>
	* 
	* @param pPath 接続URL(ドキュメントルートからのパス(ファイル-ファイル情報取得用))
	* @param pInputFile ファイルペイン(アップロードファイルオブジェクト)
	* @param pResourceFlag リソース取得フラグ(true:自動リソース解決及びリソースの送信/false:従来動作)
	* @throws JobControlException Putリクエスト発行エラー(ファイルアップロード失敗)
	*/
	protected void putResource(String pPath, File pInputFile, boolean pResourceFlag)
	throws JobControlException{
		
		// Replacing backslashes lets Windows-style paths form a valid URL.
		boolean tResult = true;
		
		try {
			URL tURL = new URL(pPath.replace('\\', '/'));
			tResult = FileMgr.putResource(tURL, pInputFile, pResourceFlag);
		} catch (ProtocolException e) {
			// プロトコルエラー
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : ProtocolException", 
									"putResource(String, String, boolean)",
										CLASS_NAME));
			// Each library exception is logged and mapped to a JobControlException with its own
			// category; uploadFile treats them all as failure.
			throw new JobControlException("communication error", "putResource failed : ProtocolException");
		} catch (ConnectException e) {
			// 通信エラー
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : ConnectException", 
									"putResource(String, String, boolean)",
										CLASS_NAME));
			throw new JobControlException("communication error", "putResource failed : ConnectException");
		} catch (CacheException e) {
			// キャッシュエラー
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : CacheException", 
									"putResource(String, String, boolean)",
										CLASS_NAME));
			throw new JobControlException("cache error", "putResource failed : CacheException");
		} catch (Exception e) {
			// 予期しないエラー
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : " + e, 
									"putResource(String, String, boolean)",
										CLASS_NAME));
			throw new JobControlException("unexpected error", "putResource failed : " + e);
		}
		// A false return from FileMgr without an exception is also treated as a failed upload.
		if (!tResult) {
			// 処理失敗
			throw new JobControlException("communication error", 
					"putResource failed");
		}
	}
}
