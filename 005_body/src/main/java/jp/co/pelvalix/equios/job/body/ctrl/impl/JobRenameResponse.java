/*
 * Renames a job folder, changes a job's JobID, or does both, on a DAV job store that is driven
 * through gatekeeper requests. setArgumentList must run first to fill the fields. run then checks
 * the cached job list and the job's progress.xml, asks the gatekeeper to change the JobID by JMF,
 * and takes one of two paths: an ID-only path that edits job.xml and Jdf.xml in place, or a rename
 * path that moves the job folder and edits its job.xml, ganging material lists, .property and
 * Jdf.xml. Files to be edited are locked through the gatekeeper, downloaded, changed with the XML
 * managers or HFprop, put back and then announced with Update requests. On failure the JobID
 * change is requested in reverse and a moved folder is moved back, and run always appends one
 * ResponseDetail and sets the phase to finished.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPublishJobId;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.XMLManagerForGangingMaterialList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Job名の変更および JobIDの変更を行う。
 */
public class JobRenameResponse extends AbstractJobResponse {

	/** クラス名. */
	private static final String CLASS_NAME = "JobRenameResponse";

	/** URLセパレータ */
	private static final String URL_SEPARATOR = "/";

	/** プロトコル文字列 */
	private static final String FILE_PROTOCOL = "file://";

	/** 定数：ジョブフォルダ配下のsummaryフォルダ */
	private static final String DIR_SUMMARY = "summary";

	/** 定数：キャッシュフォルダ配下のjobフォルダ */
	private static final String DIR_JOB = "job";

	/** ファイル名：job.xml */
	private static final String FILE_JOBXML = "job.xml";

	/** エラーコード不正使用中JOB．GKからのリターンコードは"-2"にて返送される */
	private static final int RETURN_CODE_ERROR_JOB_USING_CODE = -2;

	/** エラーコード不正使用中JOBの例外メッセージ */
	private static final String RETURN_CODE_ERROR_JOB_USING_MESSAGE = "JobUsing";

	/** Gatekeeperへの送信SOAPのURL */
	private String mSendURL = null;
	/** JMFにおけるsenderIDの情報 */
	private String mSenderID = null;
	/** JMFにおけるsenderIPの情報 */
	private String mSenderIP = null;
	/** リネーム対象のJob名 */
	private String mTargetJobName = null;
	/** JOBのリネーム後のジョブ名 */
	private String mNewJobName = null;
	/** URL・・・ジョブフォルダの配備URL */
	private String mJobRootPath = null;
	/** キャッシュディレクトリのパス */
	private String mCachePath = null;
	/** 現在のJobID */
	private String mLastJobID = null;
	/** 変更するJobID */
	private String mNewJobID = null;
	/** Template対応 */
	private boolean mIsTemplate = false;

	/**
	 * コンストラクタ
	 */
	public JobRenameResponse() {
		super();
	}

	/**
	 * 引数セットメソッド
	 * 
	 * @param Argument　リクエストから取り出された実行引数
	 *            <ul>
	 *            <li>Argument.get(0)：mSendURL</li>
	 *            <li>Argument.get(1)：mSenderID</li>
	 *            <li>Argument.get(2)：mSenderIP</li>
	 *            <li>Argument.get(3)：mTargetJobName</li>
	 *            <li>Argument.get(4)：mNewJobName</li>
	 *            <li>Argument.get(5)：mJobRootPath</li>
	 *            <li>Argument.get(6)：mCachePath</li>
	 *            <li>Argument.get(7)：mLastJobID</li>
	 *            <li>Argument.get(8)：mNewJobID</li>
	 *            </ul>
	 *            <br>
	 * @return なし
	 */
	@Override
	public void setArgumentList(List Argument) {
		// Entries 0 to 6 are required; a list with fewer than seven entries makes List.get throw
		// IndexOutOfBoundsException here.
		mSendURL = (String) Argument.get(0);
		mSenderID = (String) Argument.get(1);
		mSenderIP = (String) Argument.get(2);
		mTargetJobName = (String) Argument.get(3);
		mNewJobName = (String) Argument.get(4);
		mJobRootPath = (String) Argument.get(5);
		mCachePath = (String) Argument.get(6);
		int argsNum = Argument.size();
		// The JobIDs are optional positions 7 and 8. When they are absent the fields stay null and
		// run rejects the request as an illegal argument, so a caller that only renames must still
		// pass both, with empty strings for no ID.
		if (8 <= argsNum) {
			mLastJobID = (String) Argument.get(7);
		}
		if (9 <= argsNum) {
			mNewJobID = (String) Argument.get(8);
		}
		// テンプレート対応
		String templatesJobPath = WorkFolderStructure.getTemplatesJobPath().replace(File.separator, URL_SEPARATOR);
		// mJobRootPath must not be null here, or indexOf throws NullPointerException.
		mIsTemplate = mJobRootPath.indexOf(templatesJobPath) > -1;
	}

	/**
	 * メインメソッド
	 * 
	 * @param なし
	 * @return なし
	 */
	public void run() {
		// 成功・失敗のステータス
		ResponseDetail.EventType resultEventType = ResponseDetail.EventType.NORMAL;

		// 失敗時のReturnCode（1:処理中PDFあり、4:JobID関連エラー、5:アクティブプログレスあり、-1:その他）
		List<String> errCodeList = new ArrayList<String>();

		// JobID変更要求の結果(変更後のJobID)。変更要求が失敗した場合はnull
		String changedJobID = "";

		// changedJobID tracks the JobID request for the catch block. "" means no request has been
		// made yet. It is set to null just before each request, so a throwing request leaves null.
		// On success it holds the new ID, or "" when requestChangeJobID found nothing to change.
		try {
			// リネーム後のジョブ名が未設定の場合は即終了
			if (mNewJobName == null) {
				LoggerHolder.getLogger().warning(new LogMessage("Illegal Argument.", "run", CLASS_NAME));
				// Message-less exceptions like this one reach the catch with changedJobID still
				// "", so the catch adds no rollback and no code, and the finally block reports the
				// default "-1".
				throw new Exception();
			}

			// JobID変更前処理
			if (null == mLastJobID || null == mNewJobID) {
				// JobID指定がnullの場合は不正なリクエストなので即時エラー終了
				String errMsg = "illegal argument : " + mLastJobID + "/" + mNewJobID;
				LoggerHolder.getLogger().warning(new LogMessage(errMsg, "run", CLASS_NAME));
				// A null ID is rejected even when only the name changes; an empty ID is accepted
				// and later means no ID change.
				throw new Exception(errMsg);
			}

			// ジョブ名が変更されない場合はJobIDのみ変更する
			if (mNewJobName.equals(mTargetJobName)) {

				// JobIDが変更されたか確認
				if ((!"".equals(mLastJobID) && !"".equals(mNewJobID)) && !mLastJobID.equals(mNewJobID)) {
					// JobID存在チェック用のJobList.xmlを参照
					// JOBリストXmlパス取得
					String jobListPath = getJobListXmlPath();

					// 読み込み
					JobList jobList = (JobList) readXMLFile(new File(jobListPath));

					// JobIDの一致判定処理
					if (isMatchJobID(mNewJobID, jobList)) {
						// JobIDが一致するので更新不可の旨を通達
						LoggerHolder.getLogger().warning(new LogMessage("Already exists JobID", "run", CLASS_NAME));
						// 重複エラーのエラーコード返却
						errCodeList.add("4");
						// Code "4" is recorded before throwing. Because changedJobID is still "",
						// the catch block adds nothing more, and "4" is what the caller receives.
						throw new Exception();
					}

					// テンプレートの場合はプログレス確認をスキップ
					if (!mIsTemplate) {
						// progress.xml is fetched from the job folder on the server into a local
						// file; templates skip this check.
						String progressPath = getProgressXmlPath();
						// プログレス読み込み
						Progress progress = (Progress) readXMLFile(new File(progressPath));
						// アクティブなプログレスが存在する場合はエラー
						if (hasActiveProgress(progress)) {
							// アクティブプログレス有りのエラーコード返却
							errCodeList.add("5");
							LoggerHolder.getLogger()
									.warning(new LogMessage("active progress exists ", "run", CLASS_NAME));
							// Code "5" is the only entry at this point, so it is reported
							// unchanged.
							throw new Exception();
						}
					}

					// On this path the target and new names are equal, so this URL is mJobRootPath
					// plus "/" plus the unchanged job name.
					String targetJobURLPath = getManagementTargetJobURLPath();

					// JobID変更要求を送信する
					// 失敗時はnullのままとなり、catch句での判定に使用する
					changedJobID = null;
					// Both IDs are non-empty and differ here, so the request is really sent and
					// returns mNewJobID. A non-zero return code throws and leaves changedJobID
					// null, which the catch block turns into code "4". The exception is "JobUsing"
					// (return code -2), which adds nothing and is therefore reported as "-1".
					changedJobID = requestChangeJobID(mLastJobID, mNewJobID);

					// Job名の変更を伴わないメインメソッドを実行
					executeWithoutJobRename(targetJobURLPath, errCodeList);
				} else {
					// JobIDの変更がない場合は警告ログのみ出力し、正常終了
					LoggerHolder.getLogger()
							.warning(new LogMessage("not change JobName and JobID", "run", CLASS_NAME));
				}
				// 業務ログの出力
				writeOperationLog(mNewJobName, mTargetJobName, mNewJobID, mLastJobID);
				// Job名を変更しない場合はこれで正常終了
				return;
			}

			// JobName存在チェック用のJobList.xmlを参照
			// JOBリストXmlパス取得
			String jobListPath = getJobListXmlPath();

			// JobList.xmlのロックなしでread
			JobList jobList = (JobList) readXMLFile(new File(jobListPath));

			// JobName一致判定処理
			if (isMatchJobName(mNewJobName, jobList)) {
				// Job名が一致するので更新不可なのでその旨を通達
				LoggerHolder.getLogger().warning(new LogMessage("Already exists JobName", "run", CLASS_NAME));
				// finally句で"-1"がセットされる
				throw new Exception();
			}

			// 変更前のJobのURL
			String targetJobURLPath = getManagementTargetJobURLPath();

			// リネーム後のJobのURLを作成
			String renameJobURLPath = getManagementRenameJobURLPath();

			// 変更元のJobURLを確認
			if (!PlayClient.head(new URL(targetJobURLPath))) {
				// A failed HEAD on the source job URL aborts before anything is locked; no code is
				// recorded, so "-1" is reported.
				LoggerHolder.getLogger().warning(new LogMessage("targetJob is no exsist.", "run", CLASS_NAME));
				throw new Exception();
			}

			// テンプレートの場合はプログレス確認をスキップ
			if (!mIsTemplate) {
				// As on the ID-only path, the progress check comes before any ID request, so a
				// refusal here leaves changedJobID at "" and needs no rollback.
				String progressPath = getProgressXmlPath();
				// プログレス読み込み
				Progress progress = (Progress) readXMLFile(new File(progressPath));
				// アクティブなプログレスが存在する場合はエラー
				if (hasActiveProgress(progress)) {
					// アクティブプログレス有りのエラーコード返却
					errCodeList.add("5");
					LoggerHolder.getLogger().warning(new LogMessage("active progress exists ", "run", CLASS_NAME));
					throw new Exception();
				}
			}

			// JobID変更要求を送信する
			// 失敗時はnullのままとなり、catch句での判定に使用する
			changedJobID = null;
			// Either ID may be empty here, or the two may be equal; in those cases
			// requestChangeJobID sends nothing and returns "", so a later failure triggers no ID
			// rollback. An empty new ID also makes it copy mLastJobID into mNewJobID, and the
			// operation log then records that value.
			changedJobID = requestChangeJobID(mLastJobID, mNewJobID);

			// Job名変更処理の実行
			executeJobRename(targetJobURLPath, renameJobURLPath, errCodeList);

			// 業務ログの出力
			writeOperationLog(mNewJobName, mTargetJobName, mNewJobID, mLastJobID);

		} catch (Exception e) {
			// 例外を出力する
			e.printStackTrace();

			// JobIDが変更済みの場合は元のJobIDに戻す
			if (null != changedJobID && !"".equals(changedJobID)) {
				// Codes already recorded by the inner steps stay first, so this "4" only surfaces
				// when nothing else was recorded. For example, a processing PDF gives ["1", "4"]
				// and "1" is reported.
				try {
					// Reached when requestChangeJobID succeeded and a later step threw. Code "4" is
					// recorded and the ID is changed back; a failed rollback is only logged.
					errCodeList.add("4");
					// The arguments are swapped, so the change from mLastJobID to changedJobID is
					// requested the other way round.
					requestChangeJobID(changedJobID, mLastJobID);
				} catch (Exception e2) {
					e2.printStackTrace();
					// ロールバックに失敗した場合
					LoggerHolder.getLogger()
							.warning(new LogMessage("failed to reset job id", "run", CLASS_NAME));
				}
			}

			// JobID変更要求が失敗した場合
			if (null == changedJobID) {
				// 使用中JOB以外のエラー場合
				if (!RETURN_CODE_ERROR_JOB_USING_MESSAGE.equals(e.getMessage())) {
					// changedJobID is null only when requestChangeJobID threw, so this branch
					// covers failures of the ID request itself.
					errCodeList.add("4");
				}
				// The same warning text is logged for every failed ID request, whatever the return
				// code was.
				LoggerHolder.getLogger()
						.warning(new LogMessage("exists same job id : " + mNewJobID, "run", CLASS_NAME));
			}

			// 終了ログ出力（異常終了）
			LoggerHolder.getLogger()
					.error(new LogMessage("JobRename Failed. <targetJobName = " + mTargetJobName + ">", "run",
							CLASS_NAME));

			// 実行情報の情報設定
			resultEventType = ResponseDetail.EventType.ABORTED;
			// Setting ABORTED is what makes the finally block attach an error code.
			mStatus = JobResponseInterface.Status.ABORTED;

		} finally {
			// 結果操作
			ResponseDetail responseDetail = new ResponseDetail(mTargetJobName, resultEventType);
			// 処理中状態にある場合
			if (mStatus == JobResponseInterface.Status.RUNNING) {
				// When the catch block did not run and the inherited status is RUNNING, the run
				// counts as completed and no extension list is attached. The early return of the
				// ID-only path also ends here.
				mStatus = JobResponseInterface.Status.COMPLETED;
			} else {
				// 実行情報に情報追加
				if (errCodeList.size() == 0) {
					// "-1" is the fallback when a failure recorded no code, such as a duplicate
					// job name or a failed lock.
					errCodeList.add("-1");
				}
				List<String> errCodeInfomation = new ArrayList<String>();
				// Only the first recorded code is sent back, so the order in which steps add codes
				// decides what the caller sees.
				errCodeInfomation.add(errCodeList.get(0));
				responseDetail.setExtensionList(errCodeInfomation);
			}
			// ジョブリスト更新
			mResponseDetailList.add(responseDetail);
			// The response detail is added and the phase set to finished on every outcome,
			// including exceptions and the early return.
			mPhase = PHASE_FINISHED;
		}
	}

	/**
	 * Job名の変更処理
	 * 
	 * @param inTargetJobURLPath
	 *            変更元ジョブのURL
	 * @param inRenameJobURLPath
	 *            リネーム後ジョブのURL
	 * @param errCodes
	 *            エラーコードの格納先
	 * @throws Exception
	 */
	private void executeJobRename(String inTargetJobURLPath, String inRenameJobURLPath, List<String> errCodes)
			throws Exception {
		// 進捗
		double maxProgress = 1.0D;
		// The work is split into nine equal steps of 1/9, and each step stores the truncated
		// percentage. One step gives (int)(0.111... * 100) = 11, and two steps give 22.
		double increment = maxProgress / 9;
		double progress = 0D;

		ProgressDetail progressDetail = new ProgressDetail("JobRenameResponse", 0);
		// The detail is registered before any work, so each later setPercent changes an entry
		// already in the inherited progress list.
		mProgressDetailList.add(progressDetail);

		// ロック対象のURL(変更元ジョブ、リネーム先ジョブ)
		List<String> lockTargetJobName = new ArrayList<String>();
		List<String> lockRenameJobName = new ArrayList<String>();

		// ロック済みのURL
		List<String> lockedTargetJobName;
		List<String> lockedRenameJobName;
		List<String> lockedUpdateFiles = new ArrayList<String>();

		// gk用のURL
		String gkTargetURL = "";
		String gkRenameURL = "";
		try {

			// 変更元のjobをロック
			lockTargetJobName.add(inTargetJobURLPath);
			// Each lock call returns the gatekeeper's URLs for the locked resources, and the first
			// of each is kept for the job.xml copy. The original URLs stay in the lock lists for
			// unlocking, and the destination is taken with "SharingLock" rather than "Lock".
			lockedTargetJobName = lock(lockTargetJobName, "Lock");
			gkTargetURL = lockedTargetJobName.get(0);
			// 変更後のジョブをロック
			lockRenameJobName.add(inRenameJobURLPath);
			lockedRenameJobName = lock(lockRenameJobName, "SharingLock");
			gkRenameURL = lockedRenameJobName.get(0);
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("JobLock failed", "executeJobRename", CLASS_NAME));
			// 変更元のjobがロック済みであれば解除する
			if (!"".equals(gkTargetURL)) {
				// A non-empty gkTargetURL means the source lock succeeded and the destination lock
				// failed, so only the source is released before rethrowing.
				unlock(lockTargetJobName);
			}
			throw e;
		}

		try {
			// 処理中のPDFが存在するか確認
			Boolean findprocess = searchProcessingPDF(inTargetJobURLPath);

			// searchProcessingPDF has three results. null (could not check) records "-1", true (a
			// PDF is being processed) records "1", and false lets the rename continue.
			if (findprocess == null) {
				// 確認できなかった場合はエラー
				errCodes.add("-1");
				throw new Exception();
			} else if (findprocess) {
				// 処理中のPDFが存在する場合はエラー
				errCodes.add("1");
				throw new Exception();
			}

			// リネーム処理の実行
			renameCollection(inTargetJobURLPath, inRenameJobURLPath);

			// From here on the folder lives under the new name, so a later failure leads the catch
			// block to move it back.
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// リネーム後のjobURLを引数にして、変更するファイルリストを取得
			lockedUpdateFiles = getUpdateFileList(inRenameJobURLPath);
			List<String> optionalJobsList = new ArrayList<String>();
			// 変更するファイルをロック
			List<String> updatePropertyXml = lock(lockedUpdateFiles, "Lock");

			// リネーム後のjob.xmlを変更元のパスへコピーする
			URL updateURL = new URL(gkTargetURL + URL_SEPARATOR + FILE_JOBXML);
			// The renamed job's job.xml is copied back under the source job's gatekeeper URL. This
			// temporary copy is deleted again after the Update requests and the start-date update,
			// and a failed copy aborts and triggers the rollback.
			if (!PlayClient.copy(new URL(gkRenameURL + URL_SEPARATOR + FILE_JOBXML), updateURL)) {
				LoggerHolder.getLogger().warning(new LogMessage("job.xml copy failed", "executeJobRename", CLASS_NAME));
				throw new Exception();
			}

			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// getCollectionでそれぞれのファイルを取得
			List<File> collectionFiles = new ArrayList<File>();
			for (int fileNum = 0; fileNum < updatePropertyXml.size(); fileNum++) {
				// Files are downloaded in list order, so the put loop below can pair each URL with
				// its edited file by index.
				File resource = getCollection(updatePropertyXml.get(fileNum));
				collectionFiles.add(resource);
			}
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// 各ファイルのデータを書き換える
			updateJobFile(collectionFiles);

			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// リネーム時に更新する各xmlを、書き換え後のデータで上書き
			for (int fileNum = 0; fileNum < updatePropertyXml.size(); fileNum++) {
				// Each edited local file is uploaded to the same URL it was fetched from.
				putResource(updatePropertyXml.get(fileNum), collectionFiles.get(fileNum));
			}

			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// gatekeeperに更新を要求
			update(updatePropertyXml);

			// update has also removed the job.xml entry from updatePropertyXml, because it
			// announces that file last and separately.
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// 作成日時の更新(失敗はログのみ)
			updateJobCreateTime(inRenameJobURLPath);
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// job.xml削除
			if (!PlayClient.delete(updateURL)) {
				LoggerHolder.getLogger()
						.warning(new LogMessage("job.xml delete failed", "executeJobRename", CLASS_NAME));
				// Deleting the temporary job.xml copy at the source location must succeed;
				// otherwise the rename is rolled back.
				throw new Exception();
			}

			// オプション設定用リスト更新処理
			updateOptionalJobList(inRenameJobURLPath);
			// The final percentage is computed as progress plus one more step, without storing it.
			progressDetail.setPercent((int) ((progress + increment) * 100));

		} catch (Exception e) {
			// Rollback happens only when the renamed folder answers HEAD, meaning the move took
			// place. The update-file locks are released first, then the folder is moved back. A
			// failing rollback is only logged, so the original exception still propagates.
			try {
				// 例外発生時に、リネーム後のジョブフォルダが存在していたらロールバック
				if (PlayClient.head(new URL(inRenameJobURLPath))) {
					// アンロック
					unlock(lockedUpdateFiles);
					// 更新前ジョブに戻す
					renameCollection(inRenameJobURLPath, inTargetJobURLPath);
				}
			} catch (Exception e2) {
				LoggerHolder.getLogger()
						.warning(new LogMessage("ErrorProcess is Failed", "executeJobRename", CLASS_NAME));
			}
			// エラーはスローして、この後の処理に備える
			throw e;
		} finally {
			// アンロックを実施
			List<String> lockJobList = new ArrayList<String>();

			// The update-file locks are released here only if the renamed folder still exists;
			// after a rollback move it does not, and the catch block has already released them.
			// lockedUpdateFiles is still an empty list when the failure came before it was filled.
			if (PlayClient.head(new URL(inRenameJobURLPath))) {
				lockJobList.addAll(lockedUpdateFiles);
			}

			// アンロック実行
			lockJobList.addAll(lockTargetJobName);
			lockJobList.addAll(lockRenameJobName);
			// unlock logs and swallows gatekeeper errors, so this cleanup reports no failure of
			// its own.
			unlock(lockJobList);
		}
	}

	/**
	 * リネーム後のジョブフォルダ配下で更新対象となるファイルのURL一覧を取得する
	 * 
	 * @param inRenameJobURLPath
	 * @return List<String> updateFileURLList 変更対象ファイルのDAV URLをList形式で返す
	 * @throws Exception
	 */
	private List<String> getUpdateFileList(String inRenameJobURLPath) throws Exception {
		// The list is ordered job.xml, then existing ganging material lists, then .property if
		// present, then Jdf.xml, which is added without an existence check.
		List<String> updateFileURLList = new ArrayList<String>();
		// リネーム後のジョブのURLを変数に格納
		String renamedJobURL = inRenameJobURLPath;

		// The URL is split at its last '/'. For "root/jobs/NewName", jobPath is "root/jobs",
		// jobName is "NewName" and jobPathURL is "root/jobs/", and the JobFolderStructure relative
		// paths are appended to jobPathURL.
		String jobPath = renamedJobURL.substring(0, renamedJobURL.lastIndexOf(URL_SEPARATOR));
		String jobName = renamedJobURL.substring(renamedJobURL.lastIndexOf(URL_SEPARATOR) + 1);
		String jobPathURL = jobPath + URL_SEPARATOR;

		// job.xml
		String jobXMLURL = jobPathURL + JobFolderStructure.getJobXmlPath(jobName);
		updateFileURLList.add(jobXMLURL);
		// job.xml is downloaded here only to read its ganging flag and product links.
		File jobXmlFile = getCollection(jobXMLURL);

		// GangingMaterialListXml(存在するものの分だけ)
		List<String> gangingMaterialList = getGangingMaterialListXmlPathList(jobPathURL, jobName, jobXmlFile);
		for (int gangNum = 0; gangNum < gangingMaterialList.size(); gangNum++) {
			URL checkExistURL = new URL(gangingMaterialList.get(gangNum));
			// Candidate ganging lists that do not answer HEAD are left out.
			if (PlayClient.head(checkExistURL)) {
				updateFileURLList.add(gangingMaterialList.get(gangNum));
			}
		}

		// .property
		String propertyURL = jobPathURL + JobFolderStructure.getHotFolderPath(jobName) + URL_SEPARATOR
				+ ".property";

		if (PlayClient.head(new URL(propertyURL))) {
			updateFileURLList.add(propertyURL);
		}

		// Jdf.xml
		String jdfXmlURL = jobPathURL + JobFolderStructure.getJdfPath(jobName) + "/Jdf.xml";
		updateFileURLList.add(jdfXmlURL);

		return updateFileURLList;
	}

	/**
	 * ジョブに含まれるGangingMaterialList xmlのURL一覧を取得する。
	 * 
	 * @param expandedURL
	 *            JOBフォルダURL
	 * @param ganginginJobName
	 *            JOB名
	 * @param jobXML
	 *            job.xmlファイル
	 * @return GangingMaterialListxmlの一覧
	 * @throws Exception
	 *             データ取得に失敗した場合
	 */
	private List<String> getGangingMaterialListXmlPathList(String expandedURL, String ganginginJobName, File jobXML)
			throws Exception {
		List<String> gangingMaterialListXmlPathList = new ArrayList<String>();
		try {
			// Without the ganging flag the result is an empty list. With it, one path is produced
			// per product and section: two products with three and one sections give four paths.
			JobProperty jobProperty = (JobProperty) readXMLFile(jobXML);
			// gangingフラグがonの場合のみ
			if (jobProperty.getGanging()) {
				for (int productCount = 0; productCount < jobProperty.sizeProductLink(); productCount++) {
					String productName = jobProperty.getProductLink(productCount).getProductName();
					// Product.xmlを読み込み
					File getProductXml = getCollection(
							expandedURL + JobFolderStructure.getProductXmlPath(ganginginJobName, productName));
					// Each product.xml is downloaded to learn its section names.
					ProductProperty productProperty = (ProductProperty) readXMLFile(getProductXml);
					// 取得したProduct.xmlに含まれるsectionの数分GangingMaterialListを取得
					for (int sectionCount = 0; sectionCount < productProperty.sizeSectionLink(); sectionCount++) {
						String sectionName = productProperty.getSectionLink(sectionCount).getSectionName();
						gangingMaterialListXmlPathList.add(expandedURL
								+ JobFolderStructure.getGangingMaterialListXmlPath(ganginginJobName, productName, sectionName));
					}
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("get gangingmaterialllist.xmlPath failed ", "getGangingMaterialListXmlPathList", CLASS_NAME));
			// The failure is logged here and rethrown unchanged to getUpdateFileList.
			throw e;
		}
		return gangingMaterialListXmlPathList;
	}

	/**
	 * 設定ファイルを読み込む。
	 * 
	 * @param targetFile
	 *            読み込み対象ファイル(パス付き)
	 * @return DataObjectInterfaceオブジェクト
	 * @throws Exception,
	 *             SAXException, IOException
	 */
	private DataObjectInterface readXMLFile(File targetFile) throws Exception, SAXException, IOException {
		// The parser is chosen by an exact, case-sensitive match on the last path element, and
		// "joblist.xml" and "jobtpllist.xml" share the job list parser. For any other name
		// xmlManager stays null, the read throws, and the failure is logged and rethrown.
		String className = "readXMLFile(String)";
		XMLManager xmlManager = null;
		DataObjectInterface ret = null;
		String targetFilePath = null;
		try {
			targetFilePath = targetFile.toString();
			// Separators are unified to File.separator, so the last element is found for both '/'
			// style URLs and platform paths.
			String ref = targetFilePath.replace(URL_SEPARATOR, File.separator);
			// 一番後ろの区切り文字の次の文字列(ファイル名)を切り出し
			String targetFileName = ref.substring(ref.lastIndexOf(File.separator) + 1);

			if (FILE_JOBXML.equals(targetFileName)) {
				xmlManager = new XMLManagerForJob();
			} else if ("autopilot.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForAutoPilot();
			} else if ("doclist.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForDocList();
			} else if ("docpages.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForDocPages();
			} else if ("surfacelist.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForSurfaceList();
			} else if ("section.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForSection();
			} else if ("gangingmateriallist.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForGangingMaterialList();
			} else if ("joblist.xml".equals(targetFileName)
					|| "jobtpllist.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForJobList();
			} else if ("progress.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForProgress();
			} else if ("product.xml".equals(targetFileName)) {
				xmlManager = new XMLManagerForProduct();
			}
			ret = xmlManager.read(targetFile);
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("readXmlFile failed : TargetFile = " + targetFilePath, className, CLASS_NAME));
			throw e;
		}
		return ret;
	}

	/**
	 * JobSummary内にあるジョブ名が変更後ジョブ名と一致するか(＝一致している場合はリネーム不可)
	 * 
	 * @param inNewJobName
	 *            リネーム後ジョブ名
	 * @param inJobList
	 *            JobListオブジェクト
	 * @return 一致する場合true
	 */
	private boolean isMatchJobName(String inNewJobName, JobList inJobList) {
		// 判定結果
		boolean resultFlag = false;
		// JOBリストと一致したらフラグを立てる
		for (int jobCnt = 0; jobCnt < inJobList.sizeJobSummary(); jobCnt++) {
			// The comparison is exact and case-sensitive. The first match ends the scan, and a
			// list with no summaries yields false.
			if (inNewJobName.equals(inJobList.getJobSummary(jobCnt).getJobName())) {
				// JOBリストと一致したら判定結果をtrueにして強制抜け出し
				// (trueなら変更不可)
				resultFlag = true;
				break;
			}
		}
		return resultFlag;
	}

	/**
	 * ジョブXMLデータを更新する。
	 * 
	 * @param targetFileList
	 *            更新対象ファイル
	 * @throws Exception
	 *             ファイルの読み書きに失敗した時
	 */
	private void updateJobFile(List<File> targetFileList) throws Exception {
		// 新しいジョブ名を取得
		String updateJobName = mNewJobName;
		DataObjectInterface dataObject = null;
		XMLManager xmlManager = null;
		File xmlFile = null;

		// Each file is handled by its name. A ".property" suffix gets the HFprop display name,
		// "jdf.xml" in any letter case goes to the JDF editor, any other ".xml" is parsed and
		// edited by type, and other names are left untouched. The first failure is logged and
		// rethrown, leaving the earlier files already rewritten.
		for (int fileCnt = 0; fileCnt < targetFileList.size(); fileCnt++) {
			// xmlManager is reset on each pass, so no manager chosen for an earlier file carries
			// over.
			xmlManager = null;
			xmlFile = targetFileList.get(fileCnt);
			try {
				// .propertyの場合は”DisplayName”を書き換える
				if (xmlFile.getName().endsWith(".property")) {
					// HFprop reads the file before the output stream is opened, which truncates
					// it; the regenerated document is then written back as UTF-8.
					HFprop pp = new HFprop(xmlFile);
					pp.setDisplayname(updateJobName);
					OutputStreamWriter outstream = null;
					outstream = new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8");
					try {
						String printprop = pp.makeTextDocument();
						printprop = new String(printprop.getBytes("UTF-8"), "UTF-8");
						outstream.write(printprop);
						outstream.flush();
					} finally {
						// Closing in finally releases the file even when generating or writing the
						// text throws.
						outstream.close();
					}
				} else if (xmlFile.getName().toLowerCase().equals("jdf.xml")) {
					// JdfXMLデータ更新処理 (ジョブ名とジョブIDを変更)
					String jdfList = xmlFile.getAbsolutePath();

					// The JDF file is edited in place by its path; its JobID and job name come
					// from the fields rather than from updateJobName.
					setJdfXMLUpdateData(jdfList);

				} else if (xmlFile.getName().endsWith(".xml")) {
					// それ以外のXmlファイル
					dataObject = readXMLFile(xmlFile);
					if (dataObject instanceof JobProperty) {
						// JobXmlデータ更新処理
						xmlManager = new XMLManagerForJob();
						setJobXMLUpdateData((JobProperty) dataObject, updateJobName);
					} else if (dataObject instanceof GangingMaterialJobList) {
						// GangingMaterialListxmlデータ更新処理
						xmlManager = new XMLManagerForGangingMaterialList();
						setGangingMaterialListXMLUpdateData((GangingMaterialJobList) dataObject, updateJobName);
					}
					// 編集したXMLデータをwrite
					xmlManager.write(dataObject, xmlFile);
				}
			} catch (Exception e) {
				LoggerHolder.getLogger()
						.warning(new LogMessage("xmlFileupdate failed : TargetFile = " + xmlFile.getPath(),
								"updateJobFile", CLASS_NAME));
				throw e;
			}
		}
	}

	/**
	 * JobXMLデータ更新
	 * 
	 * @param jpJob
	 *            XMLデータ
	 * @param inJobName
	 *            更新後ジョブ名
	 */
	private void setJobXMLUpdateData(JobProperty jpJob, String inJobName) {
		// JobXML・・・ジョブ名とジョブIDを更新
		jpJob.setJobName(inJobName);
		// As in setJdfXMLUpdateData, an empty mNewJobID is replaced by mLastJobID.
		String updateJobId = mNewJobID;
		if ("".equals(updateJobId)) {
			updateJobId = mLastJobID;
		}
		jpJob.setJobID(updateJobId);
	}

	/**
	 * GangingMaterialListXMLデータ更新
	 * 
	 * @param ganging
	 *            xmlデータ
	 * @param inJobName
	 *            更新後ジョブ名
	 */
	private void setGangingMaterialListXMLUpdateData(GangingMaterialJobList ganging, String inJobName) {
		// GangingMaterialListXML・・・JobNameを更新
		for (int i = 0; i < ganging.sizeGangingMaterialJob(); i++) {
			// Every entry in the list receives the new name; a list with no entries is written
			// back unchanged.
			ganging.getGangingMaterialJob(i).setJobName(inJobName);
		}
		return;
	}

	/**
	 * 指定されたリソースに対し、gatekeeperへロック要求を行う。
	 * 
	 * @param inTargetURLList
	 *            ロック対象のURLのリスト
	 * @param inRequest
	 *            リクエスト種別
	 * @return List<String> ロックのかかっているURLのリスト(対象が空の場合はnull)
	 * @throws Exception
	 **/
	private List<String> lock(List<String> inTargetURLList, String inRequest) throws Exception {
		// A null or empty target list returns null rather than an empty list, and no request is
		// sent.
		if (inTargetURLList == null || inTargetURLList.isEmpty()) {
			return null;
		}
		String process = "process";

		List<String> lockedTargetPathList = new ArrayList<String>();
		try {
			// 引数設定
			RequestData requestData = new RequestData(mSenderID, mSenderIP, inRequest,
					inTargetURLList.toArray(new String[] {}), null, process, null, null, null, null);

			// アクセス実行
			String[] path = gatekeeperAccess(mSendURL, requestData);

			// ロック済みのパスを格納
			for (String str : path) {
				// The gatekeeper's paths are copied in the order returned. Callers pick entries by
				// position, such as get(0) and get(1) in the ID-only path.
				lockedTargetPathList.add(str);
			}
			return lockedTargetPathList;
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage(e.getMessage(), "lock(List<String>, String)", CLASS_NAME));
			// Failures are logged with their message and rethrown unchanged.
			throw e;
		}
	}

	/**
	 * 指定されたリソースのロックを解除する。
	 * 
	 * @param inTargetFileList
	 * @return boolean true・・・成功 false・・・失敗
	 * @throws Exception
	 */
	private boolean unlock(List<String> inTargetFileList) throws Exception {
		// ロック解除結果初期化
		boolean isSuccessUnLock = false;
		// リスト判定
		if (inTargetFileList != null && !inTargetFileList.isEmpty()) {
			// Any gatekeeper error is logged and becomes a false result instead of an exception; a
			// null or empty list also returns false without a request.
			try {
				// リクエストデータ設定
				RequestData requestData = new RequestData(mSenderID, mSenderIP, "Unlock", inTargetFileList
						.toArray(new String[] {}), null, "process", null, null, null, null);
				// gatekeeper操作実行
				gatekeeperAccess(mSendURL, requestData);
				// 正常にアクセスが終了すれば、成功と判定
				isSuccessUnLock = true;
			} catch (Exception e) {
				LoggerHolder.getLogger()
						.warning(new LogMessage(e.getMessage(), "unlock(List<String>)", CLASS_NAME));
			}

		}
		return isSuccessUnLock;
	}

	/**
	 * 更新したファイルのupdate要求を行う。
	 * job.xmlは最後に更新し、変更前ジョブのjob.xmlは削除イベントで更新する。
	 * 
	 * @param inTargetFileList
	 * @return 対象が空の場合false
	 * @throws Exception
	 */
	private boolean update(List<String> inTargetFileList) throws Exception {
		// 更新結果初期化
		boolean isUpdate = false;
		// The first URL containing "job.xml" is taken out of the caller's list, and the rest are
		// sent as one Overwrite Update. job.xml then follows with Force_Append, and finally an
		// eventRemove Update names the old job's job.xml. A null or empty list returns false
		// without any request.
		if (inTargetFileList != null && !inTargetFileList.isEmpty()) {
			// job.xmlのみ最後にupdateするためそのURLを格納しておく
			String[] jobXmlUrl = new String[1];
			// job.xmlだけ最後に入れるため、updateするリストからは削除
			for (int fileNum = 0; fileNum < inTargetFileList.size(); fileNum++) {
				// The match is a substring test, so the first URL containing "job.xml" anywhere is
				// treated as the job file.
				if (inTargetFileList.get(fileNum).toString().indexOf(FILE_JOBXML) != -1) {
					// URLを取得
					jobXmlUrl[0] = inTargetFileList.get(fileNum);
					// リストから削除
					inTargetFileList.remove(fileNum);
					break;
				}
			}

			try {
				// リクエストパラメータ生成
				String[] listDocJmfPath = new String[inTargetFileList.size()];
				// The modes array runs parallel to the URL array, with one "Overwrite" per
				// remaining URL.
				Arrays.fill(listDocJmfPath, "Overwrite");

				RequestData requestData = new RequestData(
						mSenderID,
						mSenderIP,
						"Update",
						inTargetFileList.toArray(new String[] {}),
						listDocJmfPath,
						null, null, null, null, null);

				// gatekeeper操作実行
				gatekeeperAccess(mSendURL, requestData);

				// job.xmlはForce_Appendで更新
				if (jobXmlUrl[0] != null) {
					String[] listForceAddpend = {"Force_Append"};

					RequestData requestJobXmlData = new RequestData(mSenderID, mSenderIP, "Update", jobXmlUrl,
							listForceAddpend, null, null, null, null, null);
					gatekeeperAccess(mSendURL, requestJobXmlData);

					// 変更前ジョブのjob.xmlを削除イベントで更新
					listForceAddpend[0] = "eventRemove";

					// The old URL is derived by cutting at the last "newName/job.xml" and
					// appending "oldName/job.xml", so "root/jobs/New/job.xml" becomes
					// "root/jobs/Old/job.xml". If the URL lacks that suffix, lastIndexOf returns
					// -1 and substring throws.
					jobXmlUrl[0] = jobXmlUrl[0].substring(0,
							jobXmlUrl[0].lastIndexOf(mNewJobName + "/" + FILE_JOBXML));

					jobXmlUrl[0] += mTargetJobName + "/" + FILE_JOBXML;

					RequestData requestJobXmlData2 = new RequestData(mSenderID, mSenderIP, "Update", jobXmlUrl,
							listForceAddpend, null, null, null, null, null);
					gatekeeperAccess(mSendURL, requestJobXmlData2);
				}

				// 正常にアクセスが終了すれば、成功と判定
				isUpdate = true;
			} catch (Exception e) {
				LoggerHolder.getLogger()
						.warning(new LogMessage(e.getMessage(), "update(List<String>)", CLASS_NAME));
				e.printStackTrace();
				// The failure is logged, printed and rethrown, so executeJobRename rolls the
				// rename back.
				throw e;
			}

		}
		return isUpdate;
	}

	/**
	 * 指定されたURLのリソースを取得する。
	 * 取得に失敗した場合は null を返す。
	 * 
	 * @param resourceURL
	 *            取得するURL
	 * @return java.io.File 取得したファイル
	 */
	private File getCollection(String resourceURL) {
		File collectionFile = null;
		try {
			// Any failure, including a malformed URL, is logged and returns null instead of
			// throwing, so callers must be ready for a null file.
			collectionFile = FileMgr.getCollection(new URL(resourceURL));
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("getCollection failed.", "getCollection", CLASS_NAME));
		}
		return collectionFile;
	}

	/**
	 * リソースをアップロードする。 指定された URL オブジェクトのパスに指定されたファイルを put する。
	 * 
	 * @param putURL
	 * @param putFile
	 * @return boolean 結果 true(成功)/false(失敗)
	 */
	private boolean putResource(String putURL, File putFile) {
		// The result is true on a successful upload and also when putFile is not a regular file,
		// including one that does not exist, which is only logged. Exceptions, including a null
		// putFile, give false.
		boolean result = false;
		try {
			// アップロード先URLの作成
			URL url = new URL(putURL);
			// アップロード実行
			if (putFile.isFile()) {
				result = FileMgr.putResource(url, putFile, true);
			} else {
				// ファイルでない場合はログのみ出力して成功扱い
				LoggerHolder.getLogger()
					.warning(new LogMessage("target is not file", "putResource", CLASS_NAME));
				result = true;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("getCollection failed.", "putResource", CLASS_NAME));
		}
		return result;
	}

	/**
	 * DAVサーバに保持された単数のリソースの名前を変更する。
	 * 
	 * @param fromPath
	 *            移動前リソースのURL
	 * @param toPath
	 *            移動後URL
	 * @throws Exception
	 */
	private void renameCollection(String fromPath, String toPath) throws Exception {
		try {
			// 名前のみを変更するため、親のURLが一致することを確認
			String fromJobPath = fromPath.substring(0, fromPath.lastIndexOf(URL_SEPARATOR));
			String toJobPath = toPath.substring(0, toPath.lastIndexOf(URL_SEPARATOR));

			if (!(fromJobPath.equals(toJobPath))) {
				LoggerHolder.getLogger()
						.warning(new LogMessage("Illegal Argument.", "renameCollection", CLASS_NAME));
				throw new Exception();
			}

			URL fromURL = new URL(fromPath);
			URL toURL = new URL(toPath);
			// renameコマンド(move)実行
			if (!PlayClient.move(fromURL, toURL)) {
				throw new Exception();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("renameCollection failed.", "renameCollection", CLASS_NAME));
			throw new Exception();
		}
	}

	/**
	 * JOBリストXmlのローカルパスを生成する
	 * 
	 * @param なし
	 * @return String JOBリストXmlパス
	 */
	private String getJobListXmlPath() throws Exception {
		// The list is read from the local cache rather than the server. The path is mCachePath,
		// then the gatekeeper host taken from mSendURL, then "job" and "summary", ending in the
		// job list file or, for templates, the template list file.
		String jobListXMLPath = null;
		String cacheJobSummaryDirPath = null;

		// Gatekeeper接続先のホスト名を取得
		String host = new URL(mSendURL).getHost();

		// キャッシュディレクトリ配下jobフォルダ配下のsummaryフォルダのパスを生成
		cacheJobSummaryDirPath = mCachePath + File.separator + host + File.separator
				+ DIR_JOB + File.separator + DIR_SUMMARY;

		if (!mIsTemplate) {
			// summaryフォルダに格納されているジョブリスト
			jobListXMLPath = cacheJobSummaryDirPath + File.separator + JobFolderStructure.getJoblistXml();
		} else {
			// テンプレートの場合はsummaryフォルダに格納されているテンプレートリスト
			jobListXMLPath = cacheJobSummaryDirPath + File.separator + JobFolderStructure.getJobTplListXml();
		}

		return jobListXMLPath;
	}

	/**
	 * リネームする前のジョブのURLを取得する
	 * 
	 * @return 変更前ジョブのURL
	 */
	private String getManagementTargetJobURLPath() throws Exception {

		// 引数生成
		String targetJobURLPath = mJobRootPath + URL_SEPARATOR + mTargetJobName;

		return targetJobURLPath;
	}

	/**
	 * リネームした後のジョブのURLを取得する
	 * 
	 * @return リネーム後ジョブのURL
	 */
	private String getManagementRenameJobURLPath() throws Exception {

		// 引数生成
		String targetJobURLPath = mJobRootPath + URL_SEPARATOR + mNewJobName;

		return targetJobURLPath;
	}

	/**
	 * リネーム後のjob.xmlの開始日時を、キャッシュ内のjob.xmlの値に合わせて更新する
	 * 
	 * @param renameJobPath
	 * @return boolean 結果
	 */
	private boolean updateJobCreateTime(String renameJobPath) {
		// The start date of schedule 0 is copied from the cached job.xml of the renamed job into
		// the server copy, which is then put back and announced with an Overwrite Update. Every
		// failure is logged and yields false; nothing is thrown.
		boolean result = false;
		// リネーム後のジョブのURLを変数に格納
		String renamedJobURL = renameJobPath;

		String jobPath = renamedJobURL.substring(0, renamedJobURL.lastIndexOf(URL_SEPARATOR));
		String jobName = renamedJobURL.substring(renamedJobURL.lastIndexOf(URL_SEPARATOR) + 1);
		String jobPathURL = jobPath + URL_SEPARATOR;
		// jobPathLocal is the last segment of the parent URL ("jobs" for "root/jobs/New") and
		// names the cache subfolder under host/job.
		String jobPathLocal = jobPath.substring(jobPath.lastIndexOf(URL_SEPARATOR) + 1);
		String jobXmlURL = jobPathURL + JobFolderStructure.getJobXmlPath(jobName);

		// ロック対象ファイル一覧
		List<String> filesToLock = new ArrayList<String>();
		filesToLock.add(jobXmlURL);
		try {
			List<String> filesToUpdate;
			File file;

			filesToUpdate = lock(filesToLock, "Lock");
			// The URL returned by the lock request replaces the original one for the download, the
			// upload and the Update.
			jobXmlURL = filesToUpdate.get(0);
			if (null == jobXmlURL) {
				throw new Exception();
			}

			// キャッシュ内のJobXmlパス作成
			String host = new URL(mSendURL).getHost();
			String jobXmlPathLocal = mCachePath + File.separator + host + File.separator + DIR_JOB + File.separator + jobPathLocal + File.separator + JobFolderStructure.getJobXmlPath(jobName);
			// キャッシュ内のJobXmlファイル取得
			JobProperty jobProperty = (JobProperty) readXMLFile(new File(jobXmlPathLocal));
			// startDateを取得
			long startingDate = jobProperty.getSchedule(0).getStartDate();

			// リネーム後のJobXmlファイル取得
			file = FileMgr.getResource(new URL(jobXmlURL), true);
			// The downloaded server copy is parsed fresh, so only its start date is changed before
			// it is written back.
			jobProperty = (JobProperty) readXMLFile(file);
			// 取得したstartDateを設定する
			jobProperty.getSchedule(0).setStartDate(startingDate);

			XMLManagerForJob xmlMan = new XMLManagerForJob();
			xmlMan.write(jobProperty, file);
			// xmlファイルを上書き保存
			putResource(jobXmlURL, file);
			// updateコマンド発行
			String[] listDocJmfPath = {"Overwrite"};
			// URLパラメータを指定
			String[] listDocJmfURL = {jobXmlURL};

			try {
				RequestData requestData = new RequestData(
						mSenderID,
						mSenderIP,
						"Update",
						listDocJmfURL,
						listDocJmfPath,
						null, null, null, null, null);
				// gatekeeper操作実行
				gatekeeperAccess(mSendURL, requestData);
			} catch (Exception e) {
				LoggerHolder.getLogger()
						.warning(new LogMessage(e.getMessage(), "updateJobCreateTime(String)", CLASS_NAME));
				// The failure is rethrown into the outer catch, which logs it and returns false.
				throw e;
			}

			// 正常にアクセスが終了すれば、成功と判定
			result = true;

		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("updateJobCreateTime failed.", "updateJobCreateTime(String)", CLASS_NAME));
		}
		return result;

	}

	/**
	 * 処理中のPDFが存在するかを確認する
	 * 
	 * @return Boolean 処理中のPDFが存在する場合true(確認できなかった場合はnull)
	 */

	private Boolean searchProcessingPDF(String jobURLPath) {
		// 初期値はnullで処理が通っていればtrue/false
		Boolean resultDecisionBoolean = null;

		// A JobFindProcessingPdfResponse is run synchronously in this thread, with the send URL,
		// the sender ID and the job URL as its arguments.
		JobFindProcessingPdfResponse jobFindProcessingPdfResponse = new JobFindProcessingPdfResponse();

		List lstArgument = new ArrayList();
		lstArgument.add(mSendURL);
		lstArgument.add(mSenderID);
		lstArgument.add(jobURLPath);
		jobFindProcessingPdfResponse.setArgumentList(lstArgument);
		jobFindProcessingPdfResponse.run();

		ResponseDetail receivedDetailResponse = jobFindProcessingPdfResponse
				.getResponseDetailList().get(0);
		if (ResponseDetail.EventType.NORMAL.equals(receivedDetailResponse.getEventType())) {

			// extensionListを取得
			List responseExtensionList = receivedDetailResponse.getExtensionList();

			// responseExtensionListが空でなければ先頭の値を結果とする
			if (responseExtensionList != null && responseExtensionList.size() != 0) {
				// The first extension is cast to Boolean; a value of any other type would throw
				// ClassCastException.
				resultDecisionBoolean = (Boolean) responseExtensionList.get(0);
			}
		}
		return resultDecisionBoolean;
	}

	/**
	 * Job名の変更を伴わないJobIDの変更処理
	 * 
	 * @param inTargetJobURLPath
	 *            変更対象ジョブのURL
	 * @param errCodes
	 *            エラーコードの格納先
	 * @throws Exception
	 */
	private void executeWithoutJobRename(String inTargetJobURLPath, List<String> errCodes) throws Exception {
		// 進捗
		double maxProgress = 1.0D;
		// The work is split into six equal steps, so one step shows 16 percent and two show 33.
		double increment = maxProgress / 6;
		double progress = 0D;

		ProgressDetail progressDetail = new ProgressDetail("JobRenameResponse", 0);
		mProgressDetailList.add(progressDetail);

		// 変更元のjob.xml、Jdf.xmlのパスの生成
		String targetJobXml = mJobRootPath + URL_SEPARATOR
				+ JobFolderStructure.getJobXmlPath(mTargetJobName);
		// Both paths use the target name, which equals the new name on this path.
		String targetJdfXML = mJobRootPath + URL_SEPARATOR
				+ JobFolderStructure.getJdfPath(mTargetJobName) + "/" + "Jdf.xml";

		String gkTargetURL = null;
		String gkJdfXMLURL = null;
		List<String> lockUrlList = new ArrayList<String>();
		lockUrlList.add(targetJobXml);
		// The lock order matters, because the result is read by position: job.xml at index 0 and
		// Jdf.xml at index 1.
		lockUrlList.add(targetJdfXML);
		List<String> lockedList = null;
		try {

			// ロック処理
			lockedList = lock(lockUrlList, "Lock");
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));
		} catch (Exception e) {
			e.printStackTrace();
			// A failed lock is rethrown without any unlock.
			throw e;
		}

		try {

			// 処理中のPDFが存在するか確認
			Boolean findProcess = searchProcessingPDF(inTargetJobURLPath);

			if (null == findProcess) {
				// 確認できなかった場合はエラー
				errCodes.add("-1");
				throw new Exception();
			} else if (findProcess) {
				// 処理中のPDFが存在する場合はエラー
				errCodes.add("1");
				throw new Exception();
			}

			// job.xmlの取得処理
			gkTargetURL = lockedList.get(0);
			// The received file is used wherever a File is expected, both for parsing and for
			// upload.
			FileMgr.ReceptionFile jobXmlData = FileMgr.getResource(new URL(gkTargetURL));

			// jdf.xmlの取得処理
			gkJdfXMLURL = lockedList.get(1);
			File jdfXmlData = FileMgr.getResource(new URL(gkJdfXMLURL));

			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));
			// job.xmlのデータを書き換える
			XMLManagerForJob xmlForJob = new XMLManagerForJob();
			JobProperty jobXPmlData = (JobProperty) xmlForJob.read(jobXmlData);

			// 書き換え処理
			setJobXMLUpdateData(jobXPmlData, mNewJobName);

			// 書き換え後のデータを書き込み
			xmlForJob.write(jobXPmlData, jobXmlData);
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));
			// jdf.xmlのデータを書き換える
			setJdfXMLUpdateData(jdfXmlData.getAbsolutePath());

			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));

			// 変更対象のXMLをgatekeeper上にUpload
			// job.xml
			putResource(gkTargetURL, jobXmlData);
			// jdf.xml
			putResource(gkJdfXMLURL, jdfXmlData);

			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));
			// gatekeeperに更新を要求
			updateWithoutJobRename(lockedList);
			// updateWithoutJobRename has removed job.xml from lockedList while sending it last.
			progress = progress + increment;
			progressDetail.setPercent((int) (progress * 100));
		} catch (Exception e) {
			// 例外発生時はロックを解除
			try {
				// On failure the original URLs, not the gatekeeper-returned ones, are unlocked and
				// the exception is rethrown; run then requests the ID change back.
				unlock(lockUrlList);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// エラーを出力
			throw e;
		}

		return;
	}

	/**
	 * JdfXMLデータ更新(ジョブIDとジョブ名を書き換える)
	 * 
	 * @param strUrl
	 *            Jdf.xmlのパス
	 * @throws IOException
	 */
	private void setJdfXMLUpdateData(String strUrl) throws IOException {
		// An empty mNewJobID falls back to mLastJobID, so a new ID of "" with a last ID of "J1"
		// writes "J1".
		String updateJobId = mNewJobID;

		// JobIDの補完処理
		if ("".equals(updateJobId)) {
			updateJobId = mLastJobID;
		}

		// パース処理
		try {
			File xmlFile = new File(strUrl);
			JdfMapRoot dataMapJdf = new JdfMapRoot(xmlFile);
			dataMapJdf.setJobID(updateJobId);
			dataMapJdf.setJobName(mNewJobName);

			// The edited map is written back over the same file it was read from.
			dataMapJdf.flushTo(xmlFile);

		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is caught here; it is printed and rethrown.
			throw e;
		}
	}

	/**
	 * JobIDの変更
	 * 
	 * @param lastJobID
	 *            現在のJobID
	 * @param newJobID
	 *            変更するJobID
	 * @return String 変更後のJobID(変更要求を行わなかった場合は空文字)
	 * @throws Exception
	 */
	private String requestChangeJobID(String lastJobID, String newJobID) throws Exception {

		// Three cases send nothing and return "": an empty current ID (as with templates), an
		// empty new ID, and identical IDs. Otherwise a JMF command is sent to mSendURL with "jci"
		// appended directly, and a non-zero return code throws. For -2 the message is "JobUsing";
		// for any other code the message contains the code.
		String className = "requestChangeJobID(String,String)";

		// 引数のチェック処理
		if ("".equals(lastJobID)) {
			// 現在のIDがない場合(テンプレート)は処理しない
			LoggerHolder.getLogger().debug(new LogMessage("target is the job-template", className, CLASS_NAME));
			return "";
		}

		if ("".equals(newJobID)) {
			LoggerHolder.getLogger().debug(new LogMessage("not specified to change job id", className, CLASS_NAME));
			// 変更後IDの指定がない場合は現在のIDを変更後IDとして保持
			mNewJobID = lastJobID;
			return "";
		}

		if (lastJobID.equals(newJobID)) {
			// 設定するIDが現在のIDと一致
			LoggerHolder.getLogger().debug(new LogMessage("specified same id", className, CLASS_NAME));
			return "";
		}

		String url = mSendURL + "jci";
		// JMF文字列を生成
		String jmfString = makeCommandScrPublishJobIdJMFString(lastJobID, newJobID);

		// JMF送信
		String responseXML = submitJMF(jmfString, url);

		// responseより戻り値を取得
		int returnCode;
		returnCode = getReturnCodeFromResponseJMF(responseXML);

		if (0 != returnCode) {
			// エラー出力
			String strReturnCode = "return code is not 0 : " + returnCode;
			LoggerHolder.getLogger().error(new LogMessage(strReturnCode, className, CLASS_NAME));
			if (RETURN_CODE_ERROR_JOB_USING_CODE == returnCode) {
				// リターンコード-2の場合
				throw new Exception(RETURN_CODE_ERROR_JOB_USING_MESSAGE);
			} else {
				throw new Exception(strReturnCode);
			}
		}
		// On success newJobID is returned, and run keeps it as changedJobID to drive the rollback.
		return newJobID;
	}

	/**
	 * JobIDを変更するJMF文字列を生成する。(CommandScrPublishJobId用)
	 * 
	 * @param lastJobID
	 *            変更前JobID
	 * @param newJobID
	 *            変更後JobID
	 * @return JMF文字列
	 */
	private String makeCommandScrPublishJobIdJMFString(String lastJobID, String newJobID) {

		// オプションパラメータ
		OptionParam optionParam = null;
		// コマンド
		CommandScrPublishJobId commandScrPublishJobId = null;

		// 処理タイプ
		optionParam = new OptionParam();
		// The command carries three name/value options: ProcessType "Change", LastJobID and
		// NewJobID, each in its own OptionParam.
		optionParam.setName("ProcessType");
		optionParam.setValue("Change");
		// コマンドに設定
		commandScrPublishJobId = new CommandScrPublishJobId();
		commandScrPublishJobId.setProcessTypeOptionParam(optionParam);

		// 変更前JobID
		optionParam = new OptionParam();
		optionParam.setName("LastJobID");
		optionParam.setValue(lastJobID);
		// コマンドに設定
		commandScrPublishJobId.setLastJobIDOptionParam(optionParam);

		// 変更後JobID
		optionParam = new OptionParam();
		optionParam.setName("NewJobID");
		optionParam.setValue(newJobID);
		// コマンドに設定
		commandScrPublishJobId.setNewJobIDOptionParam(optionParam);
		// JMFオブジェクト生成
		JMFRoot jmfRoot = new JMFRoot();
		// The JMF sender ID is filled from mSenderIP and the sender name from mSenderID.
		jmfRoot.setSenderID(mSenderIP);
		jmfRoot.setScrSenderName(mSenderID);
		// コマンドを設定
		jmfRoot.addMessageList(commandScrPublishJobId);
		return jmfRoot.exportJMFString();
	}

	/**
	 * 更新したファイルのupdate要求を行う。(job.xmlは最後に更新する)
	 * 
	 * @param updateFileList
	 * @return boolean true・・・成功 false・・・対象なし
	 * @throws Exception
	 */
	private boolean updateWithoutJobRename(List<String> updateFileList) throws Exception {
		// 返り値
		boolean result = false;

		// job.xmlのみ最後に更新するのでそのURLを格納しておく
		String[] jobXmlURL = new String[1];

		// As in update, the first URL containing "job.xml" is removed from the caller's list and
		// sent last. Here it also uses "Overwrite", and no removal event follows. A null or empty
		// list returns false without a request.
		if (null != updateFileList && !updateFileList.isEmpty()) {
			for (int fileIndex = 0; fileIndex < updateFileList.size(); fileIndex++) {
				if (updateFileList.get(fileIndex).toString().indexOf(FILE_JOBXML) != -1) {
					// URLを取得
					jobXmlURL[0] = updateFileList.get(fileIndex);
					// リストから削除
					updateFileList.remove(fileIndex);
					break;
				}
			}
		} else {
			return result;
		}

		// update要求の上書き指定
		String[] listUpdatedFile;

		try {

			// If job.xml was the only entry, this first Update is sent with empty arrays.
			listUpdatedFile = new String[updateFileList.size()];
			Arrays.fill(listUpdatedFile, "Overwrite");
			RequestData requestData = new RequestData(mSenderID, mSenderIP, "Update", updateFileList.toArray(new String[] {}),listUpdatedFile, null, null, null, null, null);
			gatekeeperAccess(mSendURL, requestData);

			// job.xmlの上書き
			if (jobXmlURL[0] != null) {
				String[] isOverwriteJobXml = {"Overwrite"};
				RequestData requestJobXmlData2 = new RequestData(
						mSenderID,
						mSenderIP,
						"Update",
						jobXmlURL,
						isOverwriteJobXml,
						null, null, null, null, null);
				gatekeeperAccess(mSendURL, requestJobXmlData2);
			}
			// The result becomes true only after every Update request has returned without
			// throwing.
			result = true;
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage(e.getMessage(), "updateWithoutJobRename(List<String>)", CLASS_NAME));
			throw e;
		}

		return result;
	}

	/**
	 * JobSummary内にあるジョブIDが変更後ジョブIDと一致するか(＝一致している場合は変更不可)
	 * 
	 * @param inNewJobID
	 *            変更後ジョブID
	 * @param inJobList
	 *            JobListオブジェクト
	 * @return 一致する場合true
	 */
	private boolean isMatchJobID(String inNewJobID, JobList inJobList) {
		// 判定結果
		boolean resultFlag = false;
		// JOBリストと一致したらフラグを立てる
		for (int jobCnt = 0; jobCnt < inJobList.sizeJobSummary(); jobCnt++) {
			// The comparison is exact against each summary's JobID, and the first match ends the
			// scan.
			if (inNewJobID.equals(inJobList.getJobSummary(jobCnt).getJobID())) {
				// JOBリストと一致したら判定結果をtrueにして強制抜け出し
				// (trueなら変更不可)
				resultFlag = true;
				break;
			}
		}
		return resultFlag;
	}

	/**
	 * プログレスリソース内にアクティブなプログレスが存在するかを判定する。
	 * 
	 * @param progress
	 * @return 検索処理結果
	 */
	private boolean hasActiveProgress(Progress progress) {
		// ジョブに含まれるプログレスを走査する。
		for (int i = 0; i < progress.sizeProgressEntry(); i++) {
			// Any status other than Aborted, Canceled or Completed counts as active, including a
			// null status; a progress with no entries gives false.
			String targetName = progress.getProgressEntry(i).getStatus();

			// アクティブなプログレスが存在するか否かを判定する。
			if (    !("Aborted".equals(targetName))
				 && !("Canceled".equals(targetName))
				 && !("Completed".equals(targetName))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * progress.xml of the target job is downloaded from under mJobRootPath, and the local path of
	 * the copy is returned for readXMLFile, which chooses its parser from the last path element.
	 */
	private String getProgressXmlPath() throws Exception {
		// プログレス取得
		String progressURL = mJobRootPath + "/"
				+ JobFolderStructure.getProgressXmlPath(mTargetJobName);

		File file = (File) FileMgr.getResource(new URL(progressURL));

		return file.getAbsolutePath();
	}

	/**
	 * 業務ログを出力する。
	 *
	 * @param newJobName
	 *            変更後ジョブ名
	 * @param targetJobName
	 *            変更前ジョブ名
	 * @param newJobID
	 *            変更後JobID
	 * @param lastJobID
	 *            変更前JobID
	 */
	private void writeOperationLog(String newJobName, String targetJobName, String newJobID, String lastJobID) {
		// GatekeeperClientAccessor
		GatekeeperClientAccessor gca = new GatekeeperClientAccessor();

		// JOB名(変更前・変更後)
		List<String> comment = new ArrayList<String>();
		// The comment array holds the old name and the new name and, for non-templates, the old
		// and new JobID, so a job rename gives four entries and a template rename two.
		comment.add(0, targetJobName);
		comment.add(1, newJobName);

		String jobUUID = "";
		String category = "";
		String Code = "";

		// Templates use the job-template category and code and leave the IDs out of the comment.
		if (mIsTemplate) {
			// カテゴリ
			category = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
			// 操作コード
			Code = "eqlog.JobTemplate.Rename";
		} else {
			// カテゴリ
			category = OperationLogConstant.OPERATION_CATEGORY_JOB;
			// 操作コード
			Code = "eqlog.Job.Rename";
			// JobID(変更前・変更後)
			comment.add(2, lastJobID);
			comment.add(3, newJobID);
		}

		// DBフォルダ
		String gkDbFolderPath = mSendURL + WebDAVFolderStructure.getDbPath();

		// 業務ログ書く
		gca.writeOperationLog(category,
		                      newJobName,
		                      jobUUID,
		                      Code,
		                      comment.toArray(new String[] {}),
		                      "rename job",
		                      mSenderID,
		                      mSenderIP,
		                      gkDbFolderPath);
	}

	/**
	 * オプション情報用XMLのOverwrite更新
	 * 存在しない場合は空のファイルを作成してアップロードする。
	 * 
	 * @param renamedJobPath
	 *            リネーム後ジョブのURL
	 * @throws Exception
	 */
	private void updateOptionalJobList(String renamedJobPath) throws Exception {
		// The method first makes sure the renamed job has an optional progress XML: when HEAD
		// fails, a local file with isUpdate set to true is created and put. It then locks that XML
		// and sends an Overwrite Update for the locked URL.
		String jobPath = renamedJobPath.substring(0, renamedJobPath.lastIndexOf(URL_SEPARATOR));
		String jobName = renamedJobPath.substring(renamedJobPath.lastIndexOf(URL_SEPARATOR) + 1);
		String jobPathURL = jobPath + URL_SEPARATOR;

		// オプション情報用XMLのURL
		String optionalXMLURL = jobPathURL + JobFolderStructure.getOptionalProgressXml(jobName);
		List<String> lockFiles = new ArrayList<String>();
		lockFiles.add(optionalXMLURL);
		String lockedOptionJobsURL;

		// 存在しなければ作成
		if (!PlayClient.head(new URL(optionalXMLURL))) {
			// ローカルファイルのパス
			String dummyOptionalFileName = mCachePath + URL_SEPARATOR + mSenderIP + URL_SEPARATOR
					+ (jobPathURL.substring(mSendURL.length())) + JobFolderStructure.getOptionalProgressXml(jobName);
			// 新規作成
			File dummyOptionalXml = new File(dummyOptionalFileName);
			// The local file sits under mCachePath, mSenderIP and the part of jobPathURL after the
			// mSendURL prefix, so jobPathURL must start with mSendURL for that cut to land
			// correctly. mkdirs creates missing parents, and createNewFile leaves an existing file
			// in place.
			dummyOptionalXml.getParentFile().mkdirs();
			dummyOptionalXml.createNewFile();
			// 作成したファイルにisUpdate=trueで書き込む
			XMLManagerForOptionalProgress xmlManOpProOb = new XMLManagerForOptionalProgress();
			OptionalProgress opProOb = new OptionalProgress();

			// 初期化作業
			opProOb.setIsUpdate(true);
			// The new file holds only the isUpdate flag before it is uploaded to the optional XML
			// URL.
			xmlManOpProOb.write(opProOb, dummyOptionalXml);
			// gatekeeper上にアップロード
			PlayClient.put(new URL(optionalXMLURL), dummyOptionalXml);
		}

		// ロック
		List<String> locked = new ArrayList<String>();
		locked = lock(lockFiles, "Lock");
		// The first URL returned by the lock is the one named in the Update request.
		lockedOptionJobsURL = locked.get(0).toString();

		try {
			try {
				String[] lockedPropertyURl = {lockedOptionJobsURL};
				// リクエストデータ設定
				String[] listUpdate = {"Overwrite"};
				RequestData requestData = new RequestData(
						mSenderID,
						mSenderIP,
						"Update",
						lockedPropertyURl,
						listUpdate,
						null, null, null, null, null);
				gatekeeperAccess(mSendURL, requestData);
			} catch (Exception e) {
				LoggerHolder.getLogger()
						.warning(new LogMessage(e.getMessage(), "updateOptionalJobList(String)", CLASS_NAME));
				// The inner catch logs the message and throws a bare Exception. The outer catch
				// logs again and wraps it in a JobControlException, which executeJobRename's catch
				// then handles as a rename failure.
				throw new Exception();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed overWriteUpdate <target=" + lockedOptionJobsURL + "> : "
							+ e, "updateOptionalJobList(inTargetJobURLPath)", CLASS_NAME));
			throw new JobControlException("unlock error", "jobUpdate failed : " + e);
		}
	}
}
