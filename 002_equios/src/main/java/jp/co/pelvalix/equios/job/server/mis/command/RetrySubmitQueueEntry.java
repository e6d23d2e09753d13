/*
 * Retries a SubmitQueueEntry or ResubmitQueueEntry for a queue entry that already has a job, by
 * moving the old job aside and creating it again. The job is found in JobList.xml by QueueEntryID
 * and its folder is copied to a backup area. Its JobList entry and folder are then removed through
 * lock, update and unlock requests to the logic classes, and the code waits until the JobID is
 * gone from JobList.xml. The job is then recreated from the backed-up JDF, and selected folders
 * and the SignalResource URL are carried over from the backup. Each failing step undoes only what
 * came before it. The inherited mMimeData and the mJobCreated flag that createJob sets are shared
 * along this path.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandResubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSubmitQueueEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JobCreateIF;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * SubmitQueueEntryとResubmitQueueEntryのJMF受信時のリトライ処理
 *
 */
public class RetrySubmitQueueEntry extends ResubmitQueueEntry
{
	/** クラス名 */
	private static final String CNAME = "RetrySubmitQueueEntry";

	/** MIS Sender ID. */
	private static final String MIS_SENDER_ID = "JDF Creator";

	/** 直前のcreateJobでジョブ生成に成功したか */
	private boolean mJobCreated = false;

	/**
	 * JMFコマンドの実行処理を行います。<BR>
	 */
	@Override
	public Response executeCommand(MimeData pMimeData, Message msg)
	{
		// The whole retry sequence runs in executeRetrySubmitQueueEntry; nothing is handed to the
		// superclass's executeCommand.
		return executeRetrySubmitQueueEntry(pMimeData, msg);
	}

	/**
	 * JMFコマンドの実行処理を行います。<BR>
	 */
	private Response executeRetrySubmitQueueEntry(MimeData pMimeData, Message msg)
	{
		// Kept in the inherited field because createJob, the folder copy helpers and
		// createResponse read it after this point.
		this.mMimeData = pMimeData;
		String jobName = null;
		String jobID = null;

		//MISからのSubmitQueueEntryに含まれるQueueEntryIDと合致するJobNameを、JobList.xmlの中から取得する
		try
		{
			//JobList.xmlから、JobListを取得する
			JobList joblist = readJobListXml();

			//該当するQueueEntryIDをもつJobSummaryを調べる
			JobSummary jobsummary = getTargetJobSummary(joblist, mMimeData.getQueueEntryID());
			// A QueueEntryID with no job leaves nothing to retry, so the method returns before any
			// file is touched.
			if(jobsummary == null)
			{
				return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 603, "QueueEntryID does't exists.", 5));
			}
			//JobSummaryからJobNameを取得する。
			jobName = jobsummary.getJobName();
			// The JobID is kept apart from the JobName because checkDeleteJobIdFromJobList watches
			// JobList.xml by JobID, while folders and job.xml are addressed by JobName.
			jobID = jobsummary.getJobID();
		}
		catch (MisException e)
		{
			return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 2, "Failed to load JobList.xml", 5));
		}

		//リトライ登録処理対象ジョブをバックアップディレクトリに退避させる。
		String backupJobName = backUpJob(jobName);

		//JobList.xmlから退避対象となるJobNameをもつ要素を削除する。
		if(!updateJobListXml(jobName))
		{
			//JobList.xmlから要素の削除に失敗した場合
			//退避処理のロールバックのためバックアップ環境をクリアする。
			FileUtil.deleteFolder(backupJobName);
			// At this point only the backup copy has to be undone; the job folder and its JobList
			// entry are still in place.
			return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 2, "Internal error occured.", 5));
		}

		//ジョブフォルダからjob.xmlと同じJobNameを持つフォルダを削除する
		if(!deleteJobFolder(jobName))
		{
			//ジョブフォルダの削除に失敗した場合
			//退避処理のロールバックのためバックアップ環境をクリアする。
			FileUtil.deleteFolder(backupJobName);
			//JobList.xmlを復元する
			restoreJobList(jobName);
			// Here the JobList entry is already gone but the job folder still exists, so the entry
			// is force-appended again instead of copying the folder back.
			return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 2, "Internal error occured.", 5));
		}

		//移譲処理前にJobIDがJobList.xmlから除去されていることを確認し、エラー判定を行う
		if(!checkDeleteJobIdFromJobList(jobID, 0))
		{
			//JobList.xmlの更新処理に失敗した場合
			//退避処理のロールバックのためバックアップ領域に退避したリクエスト登録ジョブを復旧させる。
			restoreJob(jobName);
			// From here on the job folder is deleted, so rollback copies it back from the backup.
			// The backup is removed only if that copy produced a job folder; otherwise it stays as
			// the only copy.
			deleteBackupIfRestored(jobName, backupJobName);
			return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 2, "Internal error occured.", 5));
		}

		//SubmitQueueEntryの処理を移譲する
		try
		{
			//バックアップ領域のJDFを利用してリトライ登録処理を行う
			String backJdfFile = mMimeData.getJdfFilePath();
			// The job's own folder has just been deleted, so the JDF is read from the backup copy.
			// With backup path B and JDF file name F, the file used is B/jdf/jmf/F.
			File backupJdf = new File(backupJobName, "jdf/jmf/" + mMimeData.getJdfFileName());
			mMimeData.setJdfFilePath(backupJdf.getAbsolutePath());
			// Sets mJobCreated. It may also throw MisException, which the catch below handles with
			// the same rollback.
			createJob(mMimeData, msg);

			//createJobでMimeDataを編集したのでJDFのパスを元に戻しておく
			mMimeData.setJdfFilePath(backJdfFile);
			// False when the creator returned false, and also when the request type is neither
			// SubmitQueueEntry nor ResubmitQueueEntry, because createJob then never calls create.
			if(!mJobCreated)
			{
				restoreJob(jobName);
				deleteBackupIfRestored(jobName, backupJobName);
				return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 2, "Internal error occured.", 5));
			}
		}
		catch (MisException e)
		{
			//SubmitQueueEntryの処理に失敗した場合
			//退避処理のロールバックのためバックアップ領域に退避したリクエスト登録ジョブを復旧させる。
			restoreJob(jobName);
			deleteBackupIfRestored(jobName, backupJobName);
			return makeErrorResponse(msg, getResErrInfo(msg.getType(), msg.getID(), 2, "Internal error occured.", 5));
		}

		//フォルダを新しいジョブフォルダに一部上書きコピーする。
		overWriteJdfFolder(jobName, mMimeData.getJobName());

		//既存のリクエストジョブから、documentフォルダを上書きコピーする。
		copyDocumentFolder(jobName, mMimeData.getJobName());

		//既存のリクエストジョブから、originalフォルダをコピーする。
		copyOriginalFolder(jobName, mMimeData.getJobName());

		//新しいジョブにSignalResourceのURLが含まれているかをチェックし、なければ既存のリクエストジョブからセットする
		checkAndSetSignalResourceUrl(mMimeData.getJobName(), jobName);

		//バックアップ領域を削除する
		FileUtil.deleteFolder(backupJobName);

		//リクエストJMFを解析できるか確認する
		JMFRoot jmfRoot = new JMFRoot();
		// This runs only after the new job exists and the backup area has been deleted, so a parse
		// failure returns an error without any rollback. That error has an empty refID and a
		// different return code from the earlier errors.
		boolean isResOK = jmfRoot.importJMFString(mMimeData.getJmf());
		if(!isResOK)
		{
			return makeErrorResponse(msg, getResErrInfo(msg.getType(), "", 603, "Could not parse Request JMF", 4));
		}

		//movedを示すフラグをtrueにしておく
		Response res = createResponse(msg);
		// createJob already called setOrigin(true) on success; the flag is set again here after
		// the response has been built.
		setOrigin(true);
		return res;
	}


	/**
	 * JobList.xmlから、Job情報を読み込む
	 * @return JobList インスタンス
	 *
	 * @throws MisException
	 */
	private static JobList readJobListXml()
			throws MisException
	{
		File jobXMLFile = getJobXMLFile();

		XMLManagerForJobList xmlManager = new XMLManagerForJobList();
		JobList jobList = null;
		try
		{
			// Any exception from the read or from the cast to JobList becomes a MisException, so
			// callers need to handle only MisException.
			jobList = (JobList)xmlManager.read(jobXMLFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new MisException(80001
					,2
					,"Failed to load JobList.xml");
		}

		return jobList;
	}

	/**
	 * JobList.xmlのパスを取得
	 * @return jobList.xmlファイルパス
	 */
	private static File getJobXMLFile()
	{
		//JobList.xml Path名の取得
		String workDirPath = FlcConfigMap.getWorkDir();
		//JobList.xmlファイル名の取得
		String jobListXmlName = JobFolderStructure.getJoblistXml();
		//JobList.xmlのパス名を取得
		String summaryJobPath = WorkFolderStructure.getSummaryJobPath();
		// With work dir W, summary path S and file name N, the result is W/S/N. S and N are joined
		// with "/" and then resolved under W.
		return new File(workDirPath, summaryJobPath + "/" + jobListXmlName);
	}

	/**
	 * JobList.xmlからQueueEntryIDと合致するJobSummaryを取得する。
	 * @param jobList JobListのインスタンス
	 * @param strQueueEntryID QueueEntryID
	 * @return JobSummary 合致するJobSummaryが見つかればそのインスタンスが、無ければnullを返す
	 */
	private JobSummary getTargetJobSummary(JobList jobList, String strQueueEntryID)
	{
		JobSummary[] jobSummarys = jobList.getJobSummaryArray();
		// A null array is treated as an empty list, so the method returns null instead of failing.
		// If several summaries share the QueueEntryID, the first in array order wins.
		// strQueueEntryID must be non-null, because equals is called on it.
		int jobSummarysNum = (jobSummarys == null) ? 0 : jobSummarys.length;
		JobSummary targetJobSummary = null;
		for(int i=0; i<jobSummarysNum; i++)
		{
			targetJobSummary = jobSummarys[i];
			//QueueEntryIDと合致したら、そのJobSummaryを格納して終了
			if(strQueueEntryID.equals(targetJobSummary.getQueueEntryID()))
			{
				return targetJobSummary;
			}
		}
		//合致するJobSummaryが見つからなかった場合
		return null;
	}

	/**
	 * JobList.xmlから、該当する要素を削除する。
	 * @param jobName job.xmlより取得したJobName
	 * @return boolean 成功/失敗
	 */
	private boolean updateJobListXml(String jobName)
	{
		//対象ジョブのjob.xmlのフルパス名を取得
		String jobXmlAbsolutePath = new File(FlcConfigMap.getWorkDir() + "/" +
											 WorkFolderStructure.getJobPath(),
											 jobName +"/" + "job.xml").getAbsolutePath();

		// The lock is taken on the job's job.xml, not on JobList.xml. The eventRemove update sent
		// for the locked path is the step that drops the job's entry.
		String[] filePathes = { jobXmlAbsolutePath };
		String[] updatePathes = executeLock(filePathes);
		if(updatePathes == null)
		{
			return false;
		}

		// Every path the lock reports is checked, and only regular files get an eventRemove
		// update. An empty result changes nothing and still returns true.
		for(int j=0; j < updatePathes.length; j++)
		{
			//JobList.xmlから該当する箇所を削除するため、JobListのUpdateを実行
			File updateFile = new File(updatePathes[j]);
			if (updateFile.isFile())
			{
				if(!executeRemoveJobListJobInfoUpdate(updatePathes[j]))
				{
					executeUnlock(filePathes);
					return false;
				}
			}
		}
		// The original request paths, not the ones the lock returned, are passed to unlock, as
		// they are on the failure exit above.
		executeUnlock(filePathes);
		return true;
	}

	/**
	 * ジョブフォルダから、JobNameで指定された名前のジョブフォルダを削除する
	 * @param jobName 削除対象のジョブ名
	 * @return boolean 成功/失敗
	 */
	private boolean deleteJobFolder(String jobName)
	{
		//ジョブ格納先のワークディレクトリパスを取得する
		String jobDirPath = FlcConfigMap.getWorkDir() + "/" +
							WorkFolderStructure.getJobPath();

		// The job folder itself is locked, and every path the lock returns gets a Remove update.
		// The first failing update ends the loop and reports failure.
		String[] filePathes = { new File(jobDirPath, jobName).getAbsolutePath() };
		String[] updatePathes = executeLock(filePathes);
		if(updatePathes == null)
		{
			return false;
		}

		for(int i=0; i<updatePathes.length; i++)
		{
			//ジョブ削除のUpdateを実行
			if (!executeRemoveJobUpdate(updatePathes[i]))
			{
				executeUnlock(filePathes);
				return false;
			}
		}
		return true;
	}

	/**
	 * JobNameで指定されたジョブフォルダをバックアップ領域に退避させる
	 * @param jobName 退避対象のジョブ名
	 * @return String バックアップパスのフルパス
	 */
	private String backUpJob(String jobName)
	{
		//ワークディレクトリパス取得
		String workDir = FlcConfigMap.getWorkDir();

		//ジョブファイルパスを取得する
		String workJob = WorkFolderStructure.getJobPath();

		//バックアップテンポラリーパスを取得する
		String bkTemp = WorkFolderStructure.getBkTempPath();

		File workJobPath = new File(workDir, workJob);
		//移動対象ジョブファイルパスを作成する
		File targetJobName = new File(workJobPath, jobName);

		File bkTempPath = new File(workDir, bkTemp);
		//コピー先バックアップフォルダパスを作成する
		File bkJobFilePath = new File(bkTempPath, jobName);
		// A backup left by an earlier retry of the same job name is deleted first, so its files
		// cannot mix with the fresh copy.
		if(bkJobFilePath.exists())
		{
			FileUtil.deleteFolder(bkJobFilePath);
		}

		//ジョブフォルダをバックアップディレクトリにコピーする。
		FileUtil.copyFolder(targetJobName, bkTempPath);

		// The path is built from bkTemp and the job name, not taken from the copy. Callers
		// therefore rely on copyFolder placing the folder under its own name inside bkTemp.
		return bkJobFilePath.getAbsolutePath();
	}

	/**
	 * バックアップ領域から指定ジョブ名のジョブフォルダを元の場所に復旧させる
	 * @param jobName 対象ジョブ名
	 */
	private void restoreJob(String jobName)
	{

		//ジョブ格納先のワークディレクトリパスを取得する
		String jobDirPath =
			FlcConfigMap.getWorkDir() + "/" +
			WorkFolderStructure.getJobPath();
		//ジョブフォルダのロックを取得する
		String[] filePathes = { new File(jobDirPath, jobName).getAbsolutePath() };
		// The job folder was deleted before any caller gets here. If this lock fails, nothing is
		// copied or appended, the folder stays absent, and deleteBackupIfRestored keeps the
		// backup.
		String[] updatePathes = executeLock(filePathes);

		if(updatePathes == null)
		{
			return;
		}

		StringBuffer bkJobPath = new StringBuffer();

		bkJobPath.append(FlcConfigMap.getWorkDir());
		bkJobPath.append("/");
		bkJobPath.append(WorkFolderStructure.getBkTempPath());
		bkJobPath.append("/");
		bkJobPath.append(jobName);

		// The backup folder is copied into the parent directory of the first path returned by the
		// lock, so it keeps the job's own name there.
		FileUtil.copyFolder(new File(bkJobPath.toString()), new File(updatePathes[0]).getParentFile());

		//JobListUpdates
		if(!executeAppendUpdate(updatePathes))
		{
			// A failed Append leaves the folder copied back but unlisted, so the entry is
			// force-appended from the restored job.xml.
			restoreJobList(jobName);
			// A rejected Append keeps the lock; a successful one releases it itself.
			executeUnlock(filePathes);
		}
	}

	/**
	 * 復旧先のジョブフォルダが存在する場合のみバックアップ領域を削除する
	 * @param jobName 対象ジョブ名
	 * @param backupJobName バックアップパスのフルパス
	 */
	private void deleteBackupIfRestored(String jobName, String backupJobName)
	{
		File jobDir = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), jobName);
		// Only the folder is checked. A folder that was copied back but whose JobList append
		// failed still counts as restored, and its backup is deleted.
		if(jobDir.exists())
		{
			FileUtil.deleteFolder(backupJobName);
		}
	}

	/**
	 * JobList.xmlに指定ジョブのJobInfoを強制的に追加して復元する
	 * @param jobName 対象ジョブ名
	 */
	private void restoreJobList(String jobName)
	{
		//JobList.xmlのJobNameで指定された名前のJobInfoを復元する
		String[] filePathes = new String[]{ new File(FlcConfigMap.getWorkDir() + "/" +
												   	WorkFolderStructure.getJobPath(),
												   	 jobName +"/" + "job.xml").getAbsolutePath() };

		// Called both when deleting the job folder fails and from restoreJob after its Append
		// fails. If the lock fails, the JobList entry stays missing.
		String[] updatePathes = executeLock(filePathes);
		if(updatePathes == null){ return; }

		//JobListUpdates
		if(!executeForceAppendUpdate(updatePathes))
		{
			// Only a failed Force_Append releases the lock here.
			executeUnlock(filePathes);
		}
	}

	/**
	 * 指定されたジョブフォルダに対してロックを実行する。
	 * @param filePathes ロックを実行する対象ファイル/フォルダのフルパス群
	 * @return ロックが実行されたファイルパス/フォルダのパス群がフルパスで格納された配列<br>
	 * 例) /Job/testuser/testjob1/job.xml<br>
	 *     /Job/testuser/testjob1/jdf/jmf/xxx.jdf<br>
	 *     /Job/testuser/testjob1/jdf/jdfテンポラリ/First.jdf<br>
	 *     /Job/testuser/testjob1/jdf/RIPSetting/chapter.come<br>
	 *     /Job/testuser/testjob1/Origin/xxx.pdf<br>
	 */
	private String[] executeLock(String[] filePathes)
	{
		RequestData req;
		req = new RequestData(
				MIS_SENDER_ID, FlcConfigMap.getIPAdress(), "Lock", filePathes, null,
				"server", null, null, null, null);

		GKBaseLogic logic = new ExecuteLockLogic();
		ResponseData res = logic.execute(req);
		// Only the status "Failed" counts as failure. For any other status, the temporary path
		// list from the response is returned, and callers pass it to their Update requests.
		if("Failed".equals(res.getM_Status()))
		{
			LoggerHolder.getLogger().error(new LogMessage(
				"GKBaseLogic execute Lock Error."
				,"executeLock(String)"
				,CNAME));
			return null;
		}
		return res.getM_TmpPath();
	}

	/**
	 * 指定されたジョブフォルダに対してアンロックを実行する。
	 * @param myPath アンロックを実行する対象ファイル/フォルダのフルパス群
	 */
	private void executeUnlock(String[] myPath)
	{
		// The outcome is only logged; callers carry on whatever the status is.
		RequestData req = new RequestData(MIS_SENDER_ID, FlcConfigMap.getIPAdress(),
				"Unlock", myPath, null,
				"server", null, null, null, null);

		GKBaseLogic logic = new ExecuteUnLockLogic();
		ResponseData res = logic.execute(req);

		if("Failed".equals(res.getM_Status()))
		{
			LoggerHolder.getLogger().error(new LogMessage(
				"GKBaseLogic execute Lock Error."
				,"executeLock(String)"
				,CNAME));
			return;
		}
	}

	/**
	 * ExecuteUpdateLogicクラスを呼出し、アップデート処理を実行する
	 * @param myPath Updateを実行する対象ファイル/フォルダのフルパス群
	 * @return Updateに成功した場合はtrue、失敗した場合はfalse
	 */
	private boolean executeAppendUpdate(String[] myPath)
	{
		// The four update helpers send the same kind of RequestData and differ only in the mode
		// string: Append, Force_Append, Remove or eventRemove. Each treats only the status
		// "Failed" as failure.
		String[] myModes = new String[]{"Append"};

		RequestData req = new RequestData(MIS_SENDER_ID, FlcConfigMap.getIPAdress(), 
				"Update", myPath, myModes,
				"server", null, null, null, null);
		ExecuteUpdateLogic logic = new ExecuteUpdateLogic();
		ResponseData res = logic.execute(req);
		if("Failed".equals(res.getM_Status()))
		{
			LoggerHolder.getLogger().error(new LogMessage(
				"GKBaseLogic execute Update Error."
				,"executeAppendUpdate()"
				,"RetrySubmitQueueEntry"));
			return false;
		}
		return true;
	}

	/**
	 * ExecuteUpdateLogicクラスを呼出し、アップデート処理を実行する
	 * @param myPath Updateを実行する対象ファイル/フォルダのフルパス群
	 * @return Updateに成功した場合はtrue、失敗した場合はfalse
	 */
	private boolean executeForceAppendUpdate(String[] myPath)
	{
		// Used only by restoreJobList, to put a job's entry back into JobList.xml.
		String[] myModes = new String[]{"Force_Append"};

		RequestData req = new RequestData(MIS_SENDER_ID, FlcConfigMap.getIPAdress()
				, "Update", myPath, myModes, "server", null, null, null
				, null);

		ExecuteUpdateLogic logic = new ExecuteUpdateLogic();
		ResponseData res = logic.execute(req);
		if("Failed".equals(res.getM_Status()))
		{
			LoggerHolder.getLogger().error(new LogMessage(
				"GKBaseLogic execute Update Error."
				,"executeOverWriteUpdate()"
				,"RetrySubmitQueueEntry"));
			return false;
		}
		return true;
	}

	/**
	 * ExecuteUpdateLogicクラスを呼出し、アップデート処理を実行する
	 * @param myPath Updateを実行する対象ファイル/フォルダのフルパス
	 * @return Updateに成功した場合はtrue、失敗した場合はfalse
	 */
	private boolean executeRemoveJobUpdate(String myPath)
	{
		String[] myModes = new String[]{"Remove"};
		// Remove and eventRemove send one path wrapped in a single-element array, while the Append
		// helpers send the whole locked path list.
		String[] myPathArrayList = new String[]{ myPath };

		RequestData req = new RequestData(MIS_SENDER_ID, FlcConfigMap.getIPAdress()
				, "Update", myPathArrayList, myModes, "server", null, null, null
				, null);

		ExecuteUpdateLogic logic = new ExecuteUpdateLogic();
		ResponseData res = logic.execute(req);

		if("Failed".equals(res.getM_Status()))
		{
			LoggerHolder.getLogger().error(new LogMessage(
				"GKBaseLogic execute Update Error."
				,"executeRemoveJobUpdate()"
				,"RetrySubmitQueueEntry"));
			return false;
		}
		return true;
	}

	/**
	 * ExecuteUpdateLogicクラスを呼出し、アップデート処理を実行する
	 * @param myPath Updateを実行する対象ファイル/フォルダのフルパス
	 * @return Updateに成功した場合はtrue、失敗した場合はfalse
	 */
	private boolean executeRemoveJobListJobInfoUpdate(String myPath)
	{
		String[] myModes = new String[]{"eventRemove"};
		String[] myPathArrayList = new String[]{ myPath };

		RequestData req = new RequestData(MIS_SENDER_ID, FlcConfigMap.getIPAdress()
				, "Update", myPathArrayList, myModes, "server", null, null, null
				, null);

		ExecuteUpdateLogic logic = new ExecuteUpdateLogic();
		ResponseData res = logic.execute(req);
		if("Failed".equals(res.getM_Status()))
		{
			LoggerHolder.getLogger().error(new LogMessage(
				"GKBaseLogic execute Update Error."
				,"executeRemoveJobListJobInfoUpdate()"
				,"RetrySubmitQueueEntry"));
			return false;
		}
		return true;
	}

	/**
	 * リクエスト登録対象ジョブのjob.xmlにSignalResourceのURLが含まれているかをチェックし、
	 * 含まれていなければセットします。
	 * @param newJobName 新しく登録したジョブのジョブ名
	 * @param oldJobName バックアップ領域のジョブのジョブ名
	 */
	private void checkAndSetSignalResourceUrl(String newJobName, String oldJobName)
	{
		String filePath = JobFolderStructure.getJobXmlPath(newJobName);
		File workDir = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), filePath);
		XMLManagerForJob manager = new XMLManagerForJob();
		JobProperty item = null;
		try
		{
			// A read error or a null result is logged as a warning and ends the method, so a
			// missing URL never makes the retry fail.
			item = (JobProperty)manager.read(workDir);
		}
		catch (Exception e)
		{
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to load Job.xml"
					,"checkAndSetSignalResourceUrl()"
					,CNAME));
			return;
		}
		if(item == null)
		{
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to load Job.xml"
					,"checkAndSetSignalResourceUrl()"
					,CNAME));
			return;
		}
		MISInfo xmlMisInfo = item.getMISInfo();
		boolean isExistUrl = false;
		//SignalResourceのURLが含まれているかチェックする
		for(int i=0; i<xmlMisInfo.sizeSendJMFInfo(); i++)
		{
			SendJMF sendJmf = xmlMisInfo.getSendJMF(i);
			// Only the first SignalResource entry is checked. If it exists but has no URL, the old
			// entry is added next to it and does not replace it.
			if(sendJmf.getJMFType().equals("SignalResource"))
			{
				isExistUrl = (sendJmf.getURL() != null);
				break;
			}
		}
		if(isExistUrl)
		{
			//RegisterJobするジョブにSignalResourceのURLが含まれているので、処理を終了
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getBkTempPath());
		sb.append("/");
		// The old job.xml is read from the backup area, which is why the main flow calls this
		// method before it deletes the backup folder.
		sb.append(JobFolderStructure.getJobXmlPath(oldJobName));
		File oldWorkDir = new File(sb.toString());
		JobProperty oldItem = null;
		try
		{
			oldItem = (JobProperty)manager.read(oldWorkDir);
		}
		catch (Exception e)
		{
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to load Job.xml"
					,"checkAndSetSignalResourceUrl()"
					,CNAME));
			return;
		}
		if(oldItem == null)
		{
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to load Job.xml"
					,"checkAndSetSignalResourceUrl()"
					,CNAME));
			return;
		}
		MISInfo oldXmlMisInfo = oldItem.getMISInfo();
		//SignalResourceのURLがあればRegisterJobするジョブにセットする
		for(int i=0; i<oldXmlMisInfo.sizeSendJMFInfo(); i++)
		{
			SendJMF sendJmf = oldXmlMisInfo.getSendJMF(i);
			if(sendJmf.getJMFType().equals("SignalResource"))
			{
				// The first SignalResource entry of the old job is appended to the new job's
				// MISInfo, and job.xml is rewritten. A write failure is only logged.
				xmlMisInfo.addSendJMF(sendJmf);
				try
				{
					manager.write(item, workDir);
				}
				catch (IOException e)
				{
					LoggerHolder.getLogger().warning(new LogMessage(
							"Failed update job.xml."
							,"checkAndSetSignalResourceUrl()"
							,CNAME));
				}
				break;
			}
		}
	}
	/**
	 * エラーレスポンスを生成します。
	 * @param cmd コマンド
	 * @param errinfo エラー情報
	 * @return エラーレスポンス
	 */
	private Response makeErrorResponse(Message cmd, ResErrInfo errinfo)
	{
		//リクエストの種類によって処理を分岐
		Response res = null;
		// Both branches build the response from the request, clear its Queue, and copy the refID
		// and return code from errinfo. For any other request type the result is null.
		String requestType = cmd.getType();

		//SubmitQueueEntryの場合
		if(requestType.equals("SubmitQueueEntry"))
		{
			//Requestからレスポンスを作成
			res = ((CommandSubmitQueueEntry)cmd).makeResponse();

			//REQにQueue要素が存在したら削除（ErrorデータのQueue要素は不要のため）
			((ResponseSubmitQueueEntry)res).setQueue(null);

			//エラーをセット
			Notification notification = new Notification();
			notification.setClassValue("Error");
			notification.setType("Error");

			Comment comment = new Comment();
			comment.setName("");
			comment.setText(errinfo.getCommentTxt());

			jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
			error.setErrorID(String.valueOf(errinfo.getErrorID()));

			notification.setError(error);
			notification.setTitleComment(comment);

			//refIDをセット（Requestのレスポンス用ID）
			res.setRefID(errinfo.getRefID());

			//returnCodeをセット
			res.setReturnCode(errinfo.getReturnCode());
		}
		//ResubmitQueueEntryの場合
		else if(requestType.equals("ResubmitQueueEntry"))
		{
			//Requestからレスポンスを作成
			res = ((CommandResubmitQueueEntry)cmd).makeResponse();

			//REQにQueue要素が存在したら削除（ErrorデータのQueue要素は不要のため）
			((ResponseResubmitQueueEntry)res).setQueue(null);

			//エラーをセット
			Notification notification = new Notification();
			notification.setClassValue("Error");
			notification.setType("Error");

			Comment comment = new Comment();
			comment.setName("");
			comment.setText(errinfo.getCommentTxt());

			jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
			error.setErrorID(String.valueOf(errinfo.getErrorID()));

			notification.setError(error);
			notification.setTitleComment(comment);

			//refIDをセット（Requestのレスポンス用ID）
			res.setRefID(errinfo.getRefID());

			//returnCodeをセット
			res.setReturnCode(errinfo.getReturnCode());
		}

		return res;
	}

	/**
	 * Job生成処理を行います。
	 * @param pMimeData MimeData
	 * @param cmd コマンド
	 * @throws MisException
	 */
	@Override
	protected void createJob(MimeData pMimeData, Message cmd)
		throws MisException
	{
		try
		{
			//JobCreatorオブジェクトを取得
			JobCreateIF jobCreateIF = getJobCreateIF(pMimeData, cmd);

			// The creator is passed true for SubmitQueueEntry and false for ResubmitQueueEntry.
			// For any other type this stays false, which the caller treats as a failed creation.
			boolean isSuccess = false;

			//リクエストの種類によって処理を分岐
			String requestType = cmd.getType();

			//SubmitQueueEntryの場合
			if(requestType.equals("SubmitQueueEntry"))
			{
				//Job生成処理
				isSuccess = jobCreateIF.create(true);
			}
			//ResubmitQueueEntryの場合
			else if(requestType.equals("ResubmitQueueEntry"))
			{
				//Job生成処理
				isSuccess = jobCreateIF.create(false);
			}

			// executeRetrySubmitQueueEntry reads this right after the call returns. The field is
			// not reset when an exception is thrown, but the caller handles that path in its
			// catch.
			mJobCreated = isSuccess;
			if(isSuccess)
			{
				setOrigin(true);
			}
			else
			{
				setOrigin(false);
			}
		}
		catch(MisException e)
		{
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to create Job.",
					"createJob(MimeData, Message)", CNAME));

			// Origin is set to false before rethrowing, the same as in the not-created case.
			setOrigin(false);
			throw e;
		}
	}

	/**
	 * レスポンスを生成します。
	 * @param cmd コマンド
	 * @return レスポンス
	 */
	private Response createResponse(Message cmd)
	{
		// SubmitQueueEntry uses parentMakeResponse and ResubmitQueueEntry uses makeResponse; any
		// other type returns null.
		Response res = null;

		//リクエストの種類によって処理を分岐
		String requestType = cmd.getType();

		//SubmitQueueEntryの場合
		if(requestType.equals("SubmitQueueEntry"))
		{
			//作成したJobの情報を入れたレスポンスを作成
			res = parentMakeResponse(cmd);
		}
		//ResubmitQueueEntryの場合
		else if(requestType.equals("ResubmitQueueEntry"))
		{
			res = makeResponse(cmd);
		}

		return res;
	}

	/**
	 * 指定されたJobIDのJobInfoがJobList.xmlから削除されたことを確認する。<br>
	 * JobIDがまだ存在する場合は0.1秒待って再確認し、10回まで繰り返す。<br>
	 * @param strJobID 削除されるのを監視するJobID
	 * @param retryCount リトライ回数
	 * @return 合致するJobInfoがなければtrue、あればfalse
	 */
	private boolean checkDeleteJobIdFromJobList(String strJobID, int retryCount)
	{
		//再帰呼び出しのため
		boolean result = false;
		//リトライ回数が指定回数を超えた場合
		if(retryCount == 10)
		{
			// The count reaching 10 ends the recursion with false, which the caller treats as a
			// removal that never finished.
			return result;
		}
		JobList joblist = null;
		try
		{
			joblist = readJobListXml();
			JobSummary[] jobSummarys = joblist.getJobSummaryArray();
			int jobSummarysNum = (jobSummarys == null) ? 0 : jobSummarys.length;
			JobSummary targetJobSummary = null;
			// strJobID must be non-null whenever any summary exists, because equals is called on
			// it.
			for(int i=0; i<jobSummarysNum; i++)
			{
				targetJobSummary = jobSummarys[i];
				//JobIDがまだJobList.xmlに残っている場合
				if(strJobID.equals(targetJobSummary.getJobID()))
				{
					//JobList.xmlから対象JobInfoが削除されるまで待つ
					retryCount++;
					// Trace: the first call uses 0. Each time the JobID is still listed, the
					// method sleeps 100 ms and recurses with the count plus one. That gives at
					// most 10 reads and about one second of sleeping before the call with count 10
					// returns false.
					Thread.sleep(100);
					result = checkDeleteJobIdFromJobList(strJobID, retryCount);
					return result;
				}
			}
			//合致するJobIDがなければtrueを返す
			return true;
		}
		catch (MisException e)
		{
			// A JobList read failure or an interrupted sleep also returns false, so the caller
			// rolls back just as it does on timeout.
			return result;
		}
		catch (InterruptedException e)
		{
			return result;
		}
	}
}
