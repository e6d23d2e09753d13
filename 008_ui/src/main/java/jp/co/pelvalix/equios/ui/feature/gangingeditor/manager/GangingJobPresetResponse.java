/*
 * Prepares a ganging job before it is edited: it downloads the ganging job and the jobs to merge,
 * builds the shared material job list and imposition path, and then creates the imposition editor.
 * The caller must supply arguments through setArgumentList before run(), because run() and the
 * progress size both read the job summary list. run() steps through the stages in order and counts
 * progress on the inner GangingPresetProgress as it goes. A failure in the first stage or in the
 * material and editor stage sets the status to ABORTED, adds an error-type detail and returns.
 * Jobs that fail on their own are only listed in NORMAL response details under the TARGET_FAIL_*
 * keys.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCacheDownloadResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.factory.GangingEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.launcher.ImpEditExecuter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ガンギングジョブの準備（ジョブのダウンロード、実機データ生成、エディタ生成）を行うレスポンス。
 */

public class GangingJobPresetResponse extends AbstractJobResponse{

	/**
	 * Identifier used as the method-owner name in log messages and as the name of the ABORTED
	 * ResponseDetail built by setErrorType.
	 */
	private static final String CLASS_NAME = "GangingMaterialCreateResponse";

	/** ガンギングジョブ作成時発生エラータイプ */
	public enum GANGJOB_PRESET_ERRORTYPE {
		/** 完了 */
		COMPLATE,
		/** 実機データ生成時 */
		CREATEMATERIAL,
		/** 分散ジョブ作成時 */
		CREATEGANGJOB
	}

	/** 作成失敗ジョブ名リスト(他ObjによりLock失敗したジョブ) */
	public static final String TARGET_FAIL_LOCK = "failedOfLockJob";

	/** 作成失敗ジョブ名リスト(対象外のジョブ) */
	public static final String TARGET_FAIL_NOTASSING = "failedOfAssinged";

	/**
	 * Taken from argument index 0 and passed as the first argument to every JobController call.
	 * The sender ID and IP that follow come from indexes 1 and 2 and are forwarded the same way.
	 */
	private String				mSendURL			= null;

	private String				mSenderID			= null;

	private String				mSenderIP			= null;

	/**
	 * Used as the job folder name in both the cache and PoolDb temp paths, and in each
	 * JobFolderStructure path call.
	 */
	private String				mGangJobName;

	/**
	 * The full value goes to JobCreate as the job root name, while the local cache and pool paths
	 * use only its last '/'-separated segment.
	 */
	private String				mGangJobRootPath;


	/**
	 * Selects JobCreateResponse.EDITMODE.EDIT when true and CREATE otherwise.
	 */
	private boolean				mIsEdit;

	private List<URL>			mDownLoadList;

	private List<URL>			mLockList;

	/**
	 * A null or empty value sends "" to JobCreate, so no template job is used.
	 */
	private String				mJobTemplateName;


	/**
	 * Ganging language resource, loaded in the constructor and read in run() for the new section
	 * name.
	 */
	private LangResource		mResource;


	/** ジョブサマリ情報 */
	private List<JobSummary>	mJobSummaryList		= null;

	/** 実機データエディタ動的生成インターフェース */
	private IImpEditor			mImpEditor			= null;

	/** ガンギングマテリアル準備進捗クラス */
	private GangingPresetProgress mProgress = new GangingPresetProgress();



	/**
	 * Loads only the ganging language resource; all other state stays empty until setArgumentList
	 * is called.
	 */
	public GangingJobPresetResponse()
	{
		// Resource
		mResource = LangResourceHolder.getResource("/feature/ganging/ganging.res");
	}
	/**
	 * 引数生成用セッターメソッド
	 *
	 * @param argList set argument list.
	 */
	@Override
	public void setArgumentList(final List argList)
	{
		// Job Controller
		mSendURL = (String)argList.get(0);
		// Job Controller
		mSenderID = (String)argList.get(1);
		// Job Controller
		mSenderIP = (String)argList.get(2);
		// ガンギングジョブ名
		mGangJobName = (String)argList.get(3);
		// 仮想ジョブルートパス
		mGangJobRootPath = (String)argList.get(4);
		// 編集のみモード
		mIsEdit = (Boolean) argList.get(5);
		// ダウンロードするJob.xmlリスト
		mDownLoadList = (List<URL>) argList.get(6);
		// ロックするJob.xmlリスト
		mLockList = (List<URL>) argList.get(7);
		// ジョブテンプレート
		mJobTemplateName = (String) argList.get(8);
		// ジョブサマリのリスト
		mJobSummaryList = (List<JobSummary>)argList.get(9);
	}

	/**
	 * 実機データエディタを取得する。
	 *
	 * @return 実機データのエディタ
	 */
	public IImpEditor getImpEditor() {
		// Stays null until run() gets past a successful createEditor(), so callers should check
		// the status before using it.
		return mImpEditor;
	}

	/**
	 * run()
	 *
	 */
	@Override
	public void run() {


		/* ▼ガンギングジョブ作成▼ 進捗カウント */
		mProgressDetailList.add(mProgress.getProgressDetail());
		// 進捗カウント準備
		mProgress.calculateProgressSize();
		// The ganging job must be downloaded before the copy, because the copy source is the job
		// folder under the cache job root. The copy in the PoolDb temp area is where
		// createImpositionFolder later creates its directories.
		try {
			// 準備用ガンギングジョブファイルのダウンロード
			// Lockあり
			execGangingJobCacheDownload();
			// 作成されたジョブフォルダをコピー作成
			FileOperation.CopyDir(getCacheJobRootPath() + File.separator + mGangJobName,
					getPoolDbPath() + File.separator + mGangJobName);
		} catch (Exception e) {
			// Abortedイベント
			mStatus = Status.ABORTED;
			// 配布時エラーイベント
			setErrorType(GANGJOB_PRESET_ERRORTYPE.CREATEGANGJOB);
			// 例外内容ログ出力
			final LogMessage log = new LogMessage("Error :" + e.getMessage(),
					"run()",CLASS_NAME);
			// This failure stops run() before any target job is downloaded, so no progress is
			// counted after the first stage.
			LoggerHolder.getLogger().notice(log);
			e.printStackTrace();
			return;
		}
		// 進捗カウント(ジョブフォルダファイルDL完了)
		mProgress.countUpProgress();

		// 失敗ジョブリスト
		List<String> failedJobNameList = new ArrayList<String>();

		/* ▼マージ対象ジョブのダウンロード▼ *//* ▼進捗カウントあり▼ */
		for(int i = 0; i< mJobSummaryList.size(); i++) {
			// A failed download leaves the job in the list but records its name, so a failure is
			// counted the same as a success.
			JobSummary job = mJobSummaryList.get(i);
			try{
				execTargetJobCacheDownload(job);
			} catch(Exception e) {
				// 失敗ジョブリストに追加
				failedJobNameList.add(job.getJobName());
			}
			// 進捗カウント
			mProgress.countUpProgress();
		}

		// マージ失敗ジョブサマリ出力
		if(0 < failedJobNameList.size()) {
			// Stored as a NORMAL detail keyed by TARGET_FAIL_LOCK so that callers can report the
			// skipped jobs while the run continues.
			setFailedJobNameList(TARGET_FAIL_LOCK, failedJobNameList);
		}

		/* ▼実機データ生成▼ */
		// 引数で渡されたJobSummaryからFailedJobNameListに含まれている要素を取り除く
		List<JobSummary> assingnableJobSummaryList = new ArrayList<JobSummary>();
		// Removes by name, so every summary whose name failed is dropped. Progress then advances
		// once per removed summary, to make up for the work those jobs skip. For example, 5 jobs
		// with 2 failures leave 3 assignable summaries and add 2 counts.
		for (JobSummary element : mJobSummaryList) {
			if (!failedJobNameList.contains(element.getJobName()))
				assingnableJobSummaryList.add(element);
		}
		// 以上の処理で少なくなった要素の分だけ進捗を進める
		for (int i = 0; i < (mJobSummaryList.size() - assingnableJobSummaryList.size()); i++)
			mProgress.countUpProgress();

		// 実機データ生成失敗ジョブリスト
		List<String> failedAssignJobNameList = new ArrayList<String>();
		// The creator receives the assignable summaries and fills failedAssignJobNameList, the
		// progress object and the response details itself. Its result is stored on the shared
		// GangingImpositionManager singleton.
		try{
			// ガンギングファイル作成
			GangingMaterialJobListCreator fileCreator = new GangingMaterialJobListCreator();
			// 共有インスタンスにセットする
			GangingImpositionManager.getGangingImpositionManager().setGangingMaterialJobList(
					fileCreator.createGangingMaterialJobList(assingnableJobSummaryList,
					failedAssignJobNameList,
														mProgress,
														mResponseDetailList));

			// 仮想のジョブと面付けに利用するためにジョブ名やブランクの構成を作成
			// 　⇒固定値
			String productName = SysResourceHolder.getCommonResource().
					getPropertyString("default.ProductName");
			// The product and section names come from resources, not from the downloaded jobs, so
			// the virtual imposition path always uses these fixed names.
			String sectionName = mResource.getProperty("word.NewSection");
			// ディレクトリは無理やり相対パス作成 本来は物理フォルダ参照
			GangingImpositionManager.getGangingImpositionManager().setMImpPath(
					new EQImpositionPath(createImpositionFolder(productName, sectionName)));
			// The path object kept by the manager is read back and filled in, so later users of
			// the manager see the job name, root, product and section set here.
			EQImpositionPath path = GangingImpositionManager.getGangingImpositionManager().getMImpPath();
			path.setJobName(mGangJobName);
			path.setJobRootName(mGangJobRootPath);
			path.setProductName(productName);
			path.setSectionName(sectionName);

			// 進捗カウント(実機データ生成)
			mProgress.countUpProgress();

			// 面付け開始
			GangingEditorFactory factory = new GangingEditorFactory();
			if (factory != null) {
				IImpEditor editor
						= factory.createDlg(
						LauncherFrameAccessor.getLauncherFrame(),
						"",
						"",
						IImpEditor.MODE.CREATE, null);
				// If the editor is not an ImpEditExecuter, the cast throws. That exception is
				// caught below and reported as CREATEMATERIAL, the same as a false createEditor().
				ImpEditExecuter executer = (ImpEditExecuter) editor;

				if (!executer.createEditor()) {
					throw new Exception();
				}
				// Stored only after createEditor() succeeds.
				mImpEditor = editor;
			}
		}catch (Exception e) {
			// Abortedイベント
			mStatus = Status.ABORTED;
			// 配布時エラーイベント
			setErrorType(GANGJOB_PRESET_ERRORTYPE.CREATEMATERIAL);
			// 例外内容ログ出力
			final LogMessage log = new LogMessage("Error :" + e.getMessage(),
					"run()",CLASS_NAME);
			// This abort comes after the material job list and imposition path have already been
			// set on the shared manager.
			LoggerHolder.getLogger().notice(log);
			e.printStackTrace();
			return;
		}

		// 失敗ジョブサマリ
		if(0 < failedAssignJobNameList.size()) {
			// Jobs that the material creator could not assign are reported under
			// TARGET_FAIL_NOTASSING, separate from the download failures.
			setFailedJobNameList(TARGET_FAIL_NOTASSING, failedAssignJobNameList);
		}
		// Completedイベント
		mStatus = Status.COMPLETED;
		mPhase = -2;
	}

	/**
	 * ガンギング用準備ジョブのダウンロード実行
	 *
	 * @throws Exception
	 */
	private void execGangingJobCacheDownload() throws Exception {
		// コントローラ ＞ リスポンス
		List args = new ArrayList();
		// Job Controller
		args.add(mSendURL);
		// Job Name
		args.add(mGangJobName);
		// Job Controller
		args.add(mSenderID);
		// Job Controller
		args.add(mSenderIP);
		// Job Root Name
		args.add(mGangJobRootPath);
		// テンプレートパス
		if (mJobTemplateName != null && mJobTemplateName.length() > 0) {
			// For example, a template named T becomes the repository target URL followed by the
			// templates job path and "/T".
			String templateJobPath = WebDAVFolderStructure.getTemplatesJobPath();
			args.add(ClientRepository.getInstance().getTargetURL()
					+ templateJobPath + "/" + mJobTemplateName);
		} else {
			args.add(""); // 対象テンプレートなし
		}
		// ダウンロードするJob.xmlリスト
		args.add(mDownLoadList);
		// Lockを解除するJob.xmlリスト
		args.add(new ArrayList<URL>());
		// Lockをかけるjob.xmlリスト
		args.add(mLockList);
		// 編集のみモード
		args.add(mIsEdit ? JobCreateResponse.EDITMODE.EDIT : JobCreateResponse.EDITMODE.CREATE);

		// JobCreateレスポンス取得
		JobCreateResponse response = (JobCreateResponse)
						JobController.getJobController().executeJobCreateSync(args);
		// 完了していなければ失敗
		if(response.getStatus() != Status.COMPLETED){
			// Any status other than COMPLETED is turned into an exception, so run() handles it in
			// the CREATEGANGJOB branch.
			throw new Exception("Failed to download gangingJob [Job=" + mGangJobName + "]");
		}
		// 一時ファイルリストのコピー
		mTemporaryList = response.getTemporaryList();
	}

	/**
	 * マージ対象ジョブのダウンロード実行
	 *
	 * @param job 対象ジョブのサマリ
	 *
	 * @throws Exception
	 */
	private void execTargetJobCacheDownload(JobSummary job) throws Exception {

		// Argument order for the cache download is: URL, job name, ID, IP, a null root (which
		// sends no template or profile files), the product.xml URL list, an empty job.xml list,
		// and the list holding the job name folder URL.
		List args = new ArrayList();
		// Job Controller
		args.add(mSendURL);
		// ターっゲットJob Name
		args.add(job.getJobName());
		// Job Controller
		args.add(mSenderID);
		// Job Controller
		args.add(mSenderIP);
		// Job Root Name
		// テンプレート配信はしない　⇒　設定ファイル等(プロファイルなど)もしない
		args.add(null);

		// product.xml配信URLリスト
		List<URL> productURLList = new ArrayList<URL>();
		URL prodXMLURL = null;
		try {
			prodXMLURL = new URL(job.getJobRoot() + "/" + JobFolderStructure.getProductPath(job.getJobName()));
		} catch (MalformedURLException e) {
			// Rethrown, so run() records this job as failed instead of aborting.
			throw e ;
		}
		productURLList.add(prodXMLURL);
		args.add(productURLList);

		// 空のリスト（Jobnameフォルダ URLのみ生成）
		List<URL> jobXMLURLList = new ArrayList<URL>();
		URL jobURL = null;
		try {
			jobURL = new URL(job.getJobRoot() + "/" + JobFolderStructure.getJobnamePath(job.getJobName()));
		} catch (MalformedURLException e) {
			throw e ;
		}
		// This slot is sent as an empty list, while the job name folder URL built above goes in
		// the next slot.
		args.add(jobXMLURLList);

		// Jobnameフォルダ配信
		List<URL> jobnameURLList = new ArrayList<URL>();
		URL jobXMLURL = null;
		try {
			jobXMLURL = new URL(job.getJobRoot() + "/" + JobFolderStructure.getJobXmlPath(job.getJobName()));
		} catch (MalformedURLException e) {
			throw e ;
		}
		jobnameURLList.add(jobURL);
		args.add(jobnameURLList);


		// JobCacheDownLoadレスポンス取得
		JobCacheDownloadResponse response = (JobCacheDownloadResponse)
			JobController.getJobController().executeJobCacheDownloadSync(args);

		if(response.getStatus() != Status.COMPLETED){
			// A status other than COMPLETED marks only this job as failed in run().
			throw new Exception("Failed to download job for gangingJob [Job=" + job.getJobName() + "]");
		}
	}

	/**
	 * マージ対象ジョブのJLockの解除
	 *
	 * @param job 対象ジョブのサマリ
	 */
	private void execJobXMLUnlock(JobSummary job) throws Exception {
		// 呼び出すレスポンスの引数リスト作成
		List args = new ArrayList();
		// Job Controller
		args.add(mSendURL);
		// Job Name
		args.add(job.getJobName());
		// Job Controller
		args.add(mSenderID);
		// Job Controller
		args.add(mSenderIP);
		// UnlockするJob.xmlURLリスト
		List<URL> unLockList = new ArrayList<URL>();
		// The job.xml URL is built from the job root joined by "/" to its JobFolderStructure path,
		// the same way the download URLs are built.
		URL unLockXMLURL = null;
		try {
			unLockXMLURL = new URL(job.getJobRoot() + "/" + JobFolderStructure.getJobXmlPath(job.getJobName()));
		} catch (MalformedURLException e) {
			throw e ;
		}
		unLockList.add(unLockXMLURL);
		args.add(unLockList);

		// JobUnlockレスポンスのステータスを確認
		if(JobController.getJobController().executeJobUnlockSync(args).getStatus()
				!= JobResponseInterface.Status.COMPLETED) {
			// Raised when the unlock does not return COMPLETED, so any caller must handle it as an
			// exception.
			throw new Exception("Failed to unlock job.xml for gangingJob" + " [Job=" + job.getJobName() + "]");
		}
	}

	/**
	 * 配布処理時のエラー用ResponseDetail
	 * ガンギング作成にて発生したエラーを返す
	 *
	 * @param type エラー種別
	 * @see GANGJOB_PRESET_ERRORTYPE
	 */
	private void setErrorType(GANGJOB_PRESET_ERRORTYPE type) {

		// ABORTED detail whose extension list holds exactly one GANGJOB_PRESET_ERRORTYPE, which
		// tells callers which stage failed.
		ResponseDetail detail = new ResponseDetail(
				CLASS_NAME, ResponseDetail.EventType.ABORTED);
		List<GANGJOB_PRESET_ERRORTYPE> extensionList = new ArrayList<GANGJOB_PRESET_ERRORTYPE>();
		extensionList.add(type);
		detail.setExtensionList(extensionList);
		mResponseDetailList.add(detail);
	}

	/**
	 * 作成失敗ジョブリストの設定
	 *
	 * @param className ResponseDetailの識別名
	 * @param list 作成失敗ジョブ名リスト
	 */
	private void setFailedJobNameList(String className ,List<String> list) {
		// 配布失敗ジョブリストの設定（Ext） & EventTypeなし　※失敗詳細があるため（NORMALは設定なし）
		ResponseDetail detail = new ResponseDetail(
				className, ResponseDetail.EventType.NORMAL);
		// The className argument serves as the key (TARGET_FAIL_LOCK or TARGET_FAIL_NOTASSING)
		// that callers use to tell the two name lists apart.
		detail.setExtensionList(list);
		mResponseDetailList.add(detail);
	}

	/**
	 * 実機データ名, 面付けジョブ名から面付けフォルダを生成します。
	 *
	 * @param productName 実機データ名
	 * @param sectionName 面付けジョブ名
	 * @return 生成した面付けフォルダ
	 */
	private File createImpositionFolder(String productName,
		String sectionName) {
		// 出力JOBのproduct.xmlのディレクトリ部分を生成
		FileOperation.MakeDirs(new File(getPoolDbPath()
				+ File.separator
				+ JobFolderStructure.getProductXmlPath(mGangJobName , productName)
				).getParent());



		// 出力JOBのsection.jobxmlのディレクトリ部分を生成
		FileOperation.MakeDirs(new File(getPoolDbPath()
			+ File.separator
			+ JobFolderStructure.getSectionXmlPath(mGangJobName, productName, sectionName)).getParent());

		// 面付けジョブのimposition.xmlのディレクトリ部分を生成
		return new File(getPoolDbPath()
				+ File.separator
				+ JobFolderStructure.getProductSectionnamePath(mGangJobName, productName, sectionName)
				+ File.separator
				+ getImpositionFolderName());
	}

	/**
	 * ガンギングパス取得<br>
	 * ・ClientConfigMapからWorkDir取得 <br>
	 * ・ClientRepositoryからホストアドレス取得 <br>
	 * ・WebDAVFolderStructureからJobJobroot取得
	 * ・mGangJobRootPath取得
	 */
	private String getCacheJobRootPath(){
		// ワークディレクトリ
		StringBuilder builder = new StringBuilder();
		// The cache root is made of the work cache directory, the login host address, the JobJob
		// root path and the last segment of mGangJobRootPath. For "a/b/gang" lastIndexOf finds the
		// final '/', so "gang" is appended. A value with no '/' gives -1, so the whole string is
		// used.
		builder.append(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()));
		// ホストアドレス　＋　JobJob
		builder.append(File.separator);
		builder.append(ClientRepository.getInstance().getLoginInfo().getHostAddress());
		builder.append(File.separator);
		builder.append(WebDAVFolderStructure.getJobJobrootPath());

		// gangingjobロトフォルダ名
		int pos = mGangJobRootPath.lastIndexOf('/');
		String subJobroot = mGangJobRootPath.substring(pos + 1);
		builder.append(File.separator);
		builder.append(subJobroot);

		// run() appends a separator and the ganging job name to this result to find the downloaded
		// folder.
		return builder.toString();
	}


	/**
	 * PoolDb内のテンポラリ用ガンギングジョブルートパスを取得する。
	 *
	 * @return テンポラリ用ジョブルートパス
	 */
	private String getPoolDbPath() {
		// ワークディレクトリ
		StringBuilder builder = new StringBuilder();
		// Same layout as the cache root, except that the PoolDb path and a "temp" folder come
		// before the JobJob root, so the working copy stays apart from the cache.
		builder.append(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()));
		// ホストアドレス　＋　PoolDb
		builder.append(File.separator);
		builder.append(ClientRepository.getInstance().getLoginInfo().getHostAddress());
		builder.append(File.separator);
		builder.append(WebDAVFolderStructure.getPoolDbPath());
		// テンポラリ追記
		builder.append(File.separator);
		builder.append("temp");
		// JobJob
		builder.append(File.separator);
		builder.append(WebDAVFolderStructure.getJobJobrootPath());

		// gangingjobロトフォルダ名
		int pos = mGangJobRootPath.lastIndexOf('/');
		String subJobroot = mGangJobRootPath.substring(pos + 1);
		builder.append(File.separator);
		builder.append(subJobroot);

		return builder.toString();
	}
	/**
	 * imposition.xmlのあるフォルダのみを抜き出す
	 * @return　ディレクトリのみの見たところ意味のないパス。
	 */
	private String getImpositionFolderName() {
		// Empty job, product and section names are passed, and File.getName keeps only the last
		// name element, so the returned name does not depend on the actual job.
		String imp = JobFolderStructure.getProductSectionImpPath(mGangJobName, "", "", "");
		File file = new File(imp);
		return file.getName();
	}

	/**
	 * 面付け準備進捗管理クラス。<br>
	 * <pre>
	 *
	 * mProcessSizeは以下で定義
	 * ・ガンギングジョブファイルのダウンロード  ・・・1
	 * ・マージ対象ジョブのダウンロード処理      ・・・マージ対象ジョブ数
	 * ・ジョブのLockの解除              ・・・マージ対象ジョブ数
	 * ・実機データ生成処理他(make～からfinishmake)・・・1
	 * </pre>
	 *
	 */
	public class GangingPresetProgress extends GanginProgressManager {

		/**
		 * Reads the outer mJobSummaryList, so it throws if setArgumentList has not run. For
		 * example, 3 target jobs give 1 + 3 + 3 + 1 = 8 steps.
		 */
		@Override
		public void calculateProgressSize() {
			int targetJob = mJobSummaryList.size();
			mProcessSize = 1					//ガンギングジョブファイルのダウンロード
						+ targetJob				//マージ対象ジョブのダウンロード(Lockあり）
						+ targetJob				//ジョブのLockの解除
						+ 1;					//実機データ生成処理他(make～からfinishmake)
		}
	}

}
