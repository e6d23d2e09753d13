/*
 * Collects the WebDAV and gatekeeper steps used to upload a job to the photo server: creating a
 * collection, putting a file, deleting a resource, locking and unlocking a job, and uploading one
 * work-folder item before registering it with an Update request. run() throws IllegalAccessError,
 * so uploads are carried out only by a class that overrides it and calls the protected helpers and
 * path constants. setArgumentList fills the server URL and sender identity that every gatekeeper
 * request and its endpoint depend on, so it must be called before any such request. The network
 * helpers turn failures into a JobControlException whose first text names a category such as
 * communication, cache or unexpected error.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.WorkPathCreater;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.FilePropertiesIterator;
import jp.co.pelvalix.swc.net.rac.dav.HttpProperty;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobUploadResponse extends AbstractJobResponse {

	/** クラス名 **/
	private static final String CLASS_NAME = "JobUploadResponse";

	/** 写真サーバアドレス **/
	protected String mSendURL = null;

	/** 送信先API1 **/
	private String mApi = null;

	/** JOBファイル名 **/
	protected String mJobName = null;

	/** 送信者識別子 **/
	protected String mSenderID = null;

	/** 送信者IPアドレス **/
	protected String mSenderIP = null;

	/** 作業フォルダパス **/
	private static final String TARGET_WORK_PATH = WorkPathCreater
			.getWorkFolderPath();

	/** 一時保存用パス **/
	protected static final String TEMP_PATH = WebDAVFolderStructure
			.getPoolDbPath()
			+ "/temp/";

	/** 一時保存用JOBパス **/
	protected static final String TEMP_JOB_PATH = WebDAVFolderStructure
			.getPoolDbPath()
			+ "/temp/"
			+ WebDAVFolderStructure.getJobPath();

	/** アップロード先パス **/
	protected static final String UPLOAD_PATH = WebDAVFolderStructure
			.getJobJobrootPath();

	/** ジョブファイル名 */
	private static final String FILE_NAME_JOB = "job.xml";

	/**
	 * 本クラスでは実行できません。呼び出されるとIllegalAccessErrorを送出します。
	 *
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		throw new IllegalAccessError();
	}

	/**
	 * 本クラスでは実行できません。呼び出されるとIllegalAccessErrorを送出します。<br>
	 *
	 * @param str1 str1
	 * @param str2 str2
	 * @throws JobControlException 業務制御例外
	 */
	private void createJobFolder(String str1, String str2)
			throws JobControlException {
		throw new IllegalAccessError();
	}

	/**
	 * ジョブ単位のロックを実行します。
	 *
	 * @param target URL
	 * @throws JobControlException 業務制御例外
	 */
	protected void jobLock(String target) throws JobControlException {
		// Sends a single Lock request for the target. Any failure, including a non-success
		// gatekeeper reply, is logged and rethrown as a lock error whose message carries the
		// cause's text.
		String[] paths = { target };

		try {
			gatekeeperAccess(new RequestData(mSenderID, mSenderIP, "Lock",
					paths, null, "process", null, null, null, null));

		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("jobLock failed <target=" + paths[0]
							+ "> : " + e, "jobLock(String[])",
							CLASS_NAME));
			throw new JobControlException("lock error", "jobLock failed : " + e);
		}
	}

	/**
	 * ジョブ単位の解除を実行します。
	 *
	 * @param target URL
	 * @throws JobControlException 業務制御例外
	 */
	private void jobUnlock(String target) throws JobControlException {
		// Same shape as jobLock, but sends Unlock and reports an unlock error.
		String[] paths = { target };

		try {
			gatekeeperAccess(new RequestData(mSenderID, mSenderIP, "Unlock",
					paths, null, "process", null, null, null, null));

		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("jobUnlock failed <target=" + paths[0]
							+ "> : " + e, "jobUnlock(String[])",
							CLASS_NAME));
			throw new JobControlException("unlock error", "jobUnlock failed : "
					+ e);
		}
	}

	/**
	 * ジョブのリストを写真サーバ上にアップロードします。（各CM共通の画像等）
	 *
	 * @param workFolder 作業フォルダ
	 * @param uploadPath アップロードパス
	 * @throws JobControlException 業務制御例外
	 */
	private void uploadJobList(File workFolder, String uploadPath)
			throws JobControlException {
		// One-element arrays holding the single upload URL and its operation for the Update
		// request.
		String[] uploadURLs = new String[1];
		String[] operations = new String[1];

		try {
			// Strips the work-folder prefix by its length and turns backslashes into slashes, so
			// workFolder must lie under TARGET_WORK_PATH; e.g. work path W\ and file W\a\b.jpg
			// give a/b.jpg, and upload path U then gives U/a/b.jpg.
			String relativeURL = workFolder.toString().substring(
					TARGET_WORK_PATH.length()).replace('\\', '/');
			// Adds a separator only when the upload path lacks a trailing slash, so both U/ and U
			// yield U/a/b.jpg.
			if (!uploadPath.endsWith("/")) {
				uploadURLs[0] = uploadPath + "/" + relativeURL;
			} else {
				uploadURLs[0] = uploadPath + relativeURL;
			}

			// A directory becomes a new collection and a file is put with flag false; a path that
			// is neither uploads nothing, yet the Update request is still sent.
			if (workFolder.isDirectory()) {
				makeDirectory(uploadURLs[0]);
			} else if (workFolder.isFile()) {
				putResource(uploadURLs[0], workFolder, false);
			}

			operations[0] = "Append";
			// Registers the uploaded URL with the gatekeeper as an Append update, reached only
			// after the transfer succeeded, since makeDirectory and putResource throw on failure.
			gatekeeperAccess(new RequestData(mSenderID, mSenderIP, "Update",
					uploadURLs, operations, "process", null, null, null, null));

		} catch (Exception e) {
			// Every failure, including JobControlExceptions from the helpers, is rewrapped as an
			// upload error, which replaces the helper's own category.
			LoggerHolder.getLogger().warning(
					new LogMessage("jobListUpload failed <target="
							+ uploadURLs[0] + "> : " + e,
							"uploadJobList(File, String)",
							CLASS_NAME));
			throw new JobControlException("upload error", "jobUpload failed : "
					+ e);
		}
	}

	/**
	 * 引数リストを設定します。
	 * @param list 引数リスト
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#setArgumentList(List)
	 */
	public void setArgumentList(List list) {
		// The list must hold at least five String elements in this order: server URL, API, job
		// name, sender ID, sender IP.
		mSendURL = (String) list.get(0);
		mApi = (String) list.get(1);
		mJobName = (String) list.get(2);
		mSenderID = (String) list.get(3);
		mSenderIP = (String) list.get(4);
	}

	/**
	 * フォルダから下位のフォルダ配下を含むファイルリストを取得します。
	 *
	 * @param workFolder 対象フォルダ
	 * @return リスト
	 * @throws NullPointerException 引数がnullの場合
	 * @throws IllegalArgumentException 引数がディレクトリでない場合
	 * @throws Exception ファイルI/Oエラー
	 */
	private List<File> createList(File workFolder) throws Exception {
		// Walks depth first: each entry is added before the contents of its subdirectory, e.g. a,
		// a/x, b.
		List fileList = new ArrayList();
		// A null folder yields an empty list rather than an exception.
		if (workFolder != null) {
			try {
				// File.listFiles returns null for a non-directory or on an I/O error, which makes
				// files.length throw NullPointerException.
				File[] files = workFolder.listFiles();
				for (int i = 0; i < files.length; i++) {
					fileList.add(files[i]);
					if (files[i].isDirectory()) {
						fileList.addAll(createList(files[i]));
					}
				}
			} catch (NullPointerException e) {
				// These three catch blocks rethrow unchanged, so callers see the original
				// exception type.
				throw e;
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
		}
		return fileList;
	}

	/**
	 * ディレクトリ作成のリクエスタ。
	 *
	 * @param dirURL dirURL
	 * @throws JobControlException dirURL
	 */
	protected void makeDirectory(String dirURL) throws JobControlException {
		FileMgr.ReceptionFile receptionFile = null;
		Reception result = null;
		FilePropertiesIterator prop = null;
		HttpProperty httpProp = null;

		try {
			// Backslashes become slashes before the call. Each library exception type is logged
			// and mapped to a category: protocol and connect errors become communication errors,
			// cache errors keep their own category, and anything else is unexpected.
			receptionFile = FileMgr.mkdir(new URL(dirURL.replace('\\', '/')));
		} catch (ProtocolException pe) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir failed : ProtocolException",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("communication error",
					"mkdir failed : ProtocolException");
		} catch (ConnectException ce) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir failed : ConnectException",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("communication error",
					"mkdir failed : ConnectException");
		} catch (CacheException ce) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir failed : CacheException",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("cache error",
					"mkdir failed : CacheException");
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir failed : " + e,
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("unexpected error", "mkdir failed : " + e);
		}
		// Each link of the reply chain (file, reception, properties) is checked for null before
		// use, and a missing link is an unexpected error.
		if (receptionFile == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir ReceptionFile is null",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("unexpected error",
					"mkdir ReceptionFile is null");
		}

		result = receptionFile.getReception();
		if (result == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir Reception is null",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("unexpected error",
					"mkdir Reception is null");
		}

		prop = (FilePropertiesIterator) result.getFileProperties();
		if (prop == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir FilePropertiesIterator is null",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("unexpected error",
					"mkdir FilePropertiesIterator is null");
		}
		// Only the first property is inspected. An existing collection is reported as "already
		// exists" before the general success check, so its exception text differs from a
		// communication failure.
		httpProp = (HttpProperty) prop.getFileProperty(0);
		if (httpProp != null && httpProp.alreadyExistsMkcol()) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir AlreadyExists",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("already exists",
					"mkdir AlreadyExists");
		}
		// A reception not marked successful counts as a communication error.
		if (!result.isSuccessed()) {
			LoggerHolder.getLogger().warning(
					new LogMessage("mkdir failed",
							"makeDirectory(String)", CLASS_NAME));
			throw new JobControlException("communication error",
					"mkdir failed");
		}
	}

	/**
	 * リソース登録のリクエストを実行します。
	 *
	 * @param path path
	 * @param file file
	 * @param flag flag
	 * @throws JobControlException 業務制御
	 */
	protected void putResource(String path, File file, boolean flag)
			throws JobControlException {
		boolean result = false;

		try {
			// The flag is passed unchanged to FileMgr.putResource; exceptions map to categories as
			// in makeDirectory.
			result = FileMgr.putResource(new URL(path.replace('\\', '/')),
					file, flag);
		} catch (ProtocolException pe) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : ProtocolException",
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("communication error",
					"putResource failed : ProtocolException");
		} catch (ConnectException ce) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : ConnectException",
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("communication error",
					"putResource failed : ConnectException");
		} catch (CacheException ce) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : CacheException",
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("cache error",
					"putResource failed : CacheException");
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : " + e,
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("unexpected error",
					"putResource failed : " + e);
		}
		// A false result throws without a log entry, unlike the exception paths.
		if (!result) {
			throw new JobControlException("communication error",
					"putResource failed");
		}
	}

	/**
	 * ファイルを削除します。
	 * @param path path
	 * @throws JobControlException 業務制御
	 */
	protected void delete(String path) throws JobControlException {
		URL url = null;
		boolean result = false;

		try {
			url = new URL(path.replace('\\', '/'));
			// A resource that is not present counts as deleted, so deleting an absent path
			// succeeds.
			if (PlayClient.isActive(url)) {
				result = FileMgr.delete(url);
			} else {
				result = true;
			}
		} catch (ProtocolException pe) {
			LoggerHolder.getLogger().warning(
					new LogMessage("delete failed : ProtocolException",
							"delete(String)", CLASS_NAME));
			throw new JobControlException("communication error",
					"delete failed : ProtocolException");
		} catch (ConnectException ce) {
			LoggerHolder.getLogger().warning(
					new LogMessage("delete failed : ConnectException",
							"delete(String)", CLASS_NAME));
			throw new JobControlException("communication error",
					"delete failed : ConnectException");
		} catch (CacheException ce) {
			LoggerHolder.getLogger().warning(
					new LogMessage("delete failed : CacheException",
							"delete(String)", CLASS_NAME));
			throw new JobControlException("cache error",
					"delete failed : CacheException");
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("delete failed : " + e,
							"delete(String)", CLASS_NAME));
			throw new JobControlException("unexpected error",
					"delete failed : " + e);
		}
		// A false delete result is a communication error.
		if (!result) {
			throw new JobControlException("communication error",
					"delete failed");
		}
	}

	/**
	 * 管理ツールにリクエストデータを送信します。<br>
	 *
	 * @param data リクエストデータ
	 * @throws Exception 実行エラー
	 */
	private void gatekeeperAccess(RequestData data) throws Exception {
		// Gatekeeper requests go to the database path under the server URL.
		String path = mSendURL + WebDAVFolderStructure.getDbPath();
		ResponseData responseInf = new GatekeeperClientAccessor()
				.gatekeeperAccessor(data, path);
		String status = responseInf.getM_Status();
		// Only the exact status "Succeed" passes; null or any other value throws.
		if (!"Succeed".equals(status)) {
			LoggerHolder.getLogger().warning(
					new LogMessage("gatekeeper failed",
							"gatekeeperAccess(RequestData)",
							CLASS_NAME));
			String m_type = responseInf.getM_Type();
			String[] m_Reason = responseInf.getM_Reason();
			String[] getDate = responseInf.getM_TargetPath();
			String errorMessage1 = m_type + " failed";
			// Takes the first target path and the first reason, so both arrays must be non-empty;
			// e.g. type Update, target U/a/b.jpg and reason X give "U/a/b.jpg Updatefailed ：X".
			String errorMessage2 = getDate[0] + " " + m_type + "failed" + " ："
					+ m_Reason[0];
			throw new JobControlException(errorMessage1, errorMessage2);
		}
	}
}
