/*
 * Handles a JMF ResubmitQueueEntry command by extending the submit handling. executeCommand parses
 * the incoming JDF, looks up the job whose QueueEntryID matches in joblist.xml, and then takes one
 * of two paths. A job not in Waiting status gets its job.xml retry notice updated under a GK lock,
 * and the JDF is copied into its jmf folder. A Waiting job is copied to the backup temp folder and
 * recreated under a new job name, then refilled from that backup (jdf subfolders, documents,
 * originals with doclist entries, polished and preview data, signal resource URL, OldJdf history)
 * before the backup is deleted.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandResubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResubmitQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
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
 * JMFコマンド:ResubmitQueueEntryの処理クラスです。
 * 受信したJMFの種類に応じて動作を切り替えて実行します。
 */
public class ResubmitQueueEntry extends SubmitQueueEntry {
	/**
	 * Sender ID passed in every GK RequestData built by the lock, unlock and update helpers.
	 */
	private static final String MIS_SENDER_ID  = "JDF Creator";
	/**
	 * Class name recorded in each LogMessage this class writes.
	 */
	private static final String CNAME = "ResubmitQueueEntry";

	/**
	 * JMFをパースし、JDFをCreatorに解析させます。
	 * @param mime MIME
	 * @param mess メッセージ
	 * @return レスポンス
	 */
	public Response executeCommand(MimeData mime, Message mess) {

		// The licence check runs before anything is parsed or stored, so an unlicensed request
		// changes no state and gets an error response built from the message's family, type,
		// sender IP and ID.
		if (!checkLicence()) {
			return makeErrorResponse(mess,
					createErrorResponse(mess.getFamily(),
							mess.getType(),
							mess.getScrSenderIP(),
							mess.getID()));
		}

		// Stored in the inherited field because the helper steps below and the submit base class
		// read and change the MIME data through mMimeData rather than the parameter.
		mMimeData = mime;
		// res stays null until a response is built, and the outer catch blocks use that to decide
		// whether a RefID is available.
		Response res = null;
		JobSummary summary = null;
		// Becomes true only when the matching job is in Waiting status; any other outcome of the
		// lookup leads to the 603 error below.
		boolean chkJobStatusResult = false;
		try {

			String refId = mess.getID();
			String errStr = "";
			try {
				// The JDF is parsed before the lookup, and the QueueEntryID used next is read from
				// mMimeData only after this call.
				getJobCreateIF(mMimeData, mess).parse();
				// A failure to read joblist.xml surfaces here as MisException 80001 and is caught
				// by the inner handler, which also ends in the 603 response.
				summary = getJobSummary(mMimeData.getQueueEntryID());
				if (summary != null) {
					String progress = summary.getProgress();
					String status = summary.getStatus();
					// The progress text must contain a space; otherwise split[1] throws
					// ArrayIndexOutOfBoundsException, and the outer catch turns that into the 644
					// internal error.
					String[] split = progress.split(" ");
					errStr = split[1];
					// Only Waiting jobs go through the full resubmit with a new job; every other
					// status takes the in-place update branch and returns from there.
					if (status.equals("Waiting")) {
						chkJobStatusResult = true;
					} else {
						// 待機中でないジョブはjob.xmlを更新し、JDFをjmfフォルダにコピーする
						String workDir = FlcConfigMap.getWorkDir();
						String jobPath = WorkFolderStructure.getJobPath();
						File jobDir = new File(workDir, jobPath);
						String[] jobXmlPaths = new String[1];
						// The same job.xml path is built here as an array, because the GK lock and
						// unlock calls take lists of paths.
						jobXmlPaths[0] = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(),
								summary.getJobName() + "/job.xml").getAbsolutePath();
						// The lock returns temporary copies of the locked files; job.xml is read
						// and edited through tmpPaths[0] and then pushed back with the Update
						// call. On lock failure executeLock returns null and the index throws,
						// which ends in the 644 response.
						String[] tmpPaths = executeLock(jobXmlPaths);
						File tmpJobXmlFile = new File(tmpPaths[0]);
						XMLManagerForJob jobMgr = new XMLManagerForJob();
						JobProperty jobProperty;
						try {
							jobProperty = (JobProperty) jobMgr.read(tmpJobXmlFile);
						} catch (Exception e) {
							LoggerHolder.getLogger().warning(
									new LogMessage("Failed to load Job.xml",
											"write2jobxml()", CNAME));
							throw new MisException(80001, 2, "Failed to load Job.xml");
						}
						// The retry notice is set to JDF only for MIS-directed jobs; other job.xml
						// contents are written back unchanged through the update.
						if (jobProperty.getDirectorType().equals("MIS")) {
							jobProperty.getMISInfo().setRetryNotice("JDF");
							try {
								jobMgr.write(jobProperty, tmpJobXmlFile);
							} catch (IOException e) {
								LoggerHolder.getLogger().warning(
										new LogMessage("Failed to load Job.xml",
												"write2jobxml()", CNAME));
								throw new MisException(80001, 2, "Failed to load Job.xml");
							}
						}
						// executeUpdateJobXml sends the edited temporary file back with the
						// Overwrite option; an explicit unlock is issued only when that update
						// reports Failed.
						if (!executeUpdateJobXml(tmpPaths[0])) {
							executeUnlock(jobXmlPaths);
						}
						String jdfPath = JobFolderStructure.getJdfPath(summary.getJobName());
						File jmfDir = new File(jobDir, jdfPath + "/jmf");
						// mkdirs creates the jdf/jmf folder and its parents when absent, so the
						// copy below has a target directory.
						jmfDir.mkdirs();
						File jdfFile = new File(mMimeData.getJdfFilePath());
						FileUtil.copyFile(jdfFile, jmfDir);
						// After the copy, the MIME data points at the JDF inside the existing
						// job's jmf folder, and the original job name is recorded on it, instead
						// of a new job being created.
						mMimeData.setJdfFilePath(new File(jmfDir.getAbsolutePath(), jdfFile.getName())
								.getAbsolutePath());
						mMimeData.setOrgJobName(summary.getJobName());
						// This branch returns a normal response with the queue listing and skips
						// backup, createJob and setOrigin.
						return makeResponse(mess);
					}
				} else {
					LoggerHolder.getLogger().verbose(
							new LogMessage("Doesn't get JobSummary : " + mMimeData.getQueueEntryID(), 
									"executeCommand(MimeData,Message)", CNAME));
				}
			} catch (MisException e) {
				LoggerHolder.getLogger().verbose(
						new LogMessage(e.getMessage() + " : " + mMimeData.getQueueEntryID(), 
								"executeCommand(MimeData,Message)", CNAME));
				chkJobStatusResult = false;
			}

			// Reached with false when no summary matched or the lookup threw MisException, giving
			// error 603 with return code 5 and the request ID as RefID.
			if (!chkJobStatusResult) {
				//ここでエラーレスポンスを生成
				res = makeErrorResponse(mess,
						getResErrInfo(mess.getType(), refId,
								603,
								"QueueEntryID does't exists.",
								5));
				return res;
			}
			// ここまでチェック処理ーーーーーーーーーーーーーーーーーーーーーー

			backUpJob(summary.getJobName());
			// backUpJob has already copied the old job into the backup temp folder, so the old
			// contents are available for restore on failure and as the copy source for the steps
			// after job creation.
			try {
				// The original job name is set before createJob so the job creation code can see
				// which job is being resubmitted.
				mMimeData.setOrgJobName(summary.getJobName());

				//新ジョブ番号で作成
				createJob(mMimeData, mess);
			} catch (MisException e) {
				//退避しておいたジョブを復元
				restoreJob(summary.getJobName());
				//エラーレスポンスを返す
				res = makeErrorResponse(mess,
						getResErrInfo(mess.getType(),
								refId,
								e.getErrorCode(),
								e.getMessage(),
								e.getReturnCode()));
				// The backup folder is not deleted on this path; restoreJob only copies it back
				// over the job folder.
				return res;
			}

			//旧ジョブのjdfフォルダ配下のフォルダを新ジョブにコピー
			overWriteJdfFolder(summary.getJobName(), mMimeData.getJobName());

			//フォルダ配下を丸っとコピー
			copyDocumentFolder(summary.getJobName(), mMimeData.getJobName());
			// All copy steps read from the backup temp folder, so they must run before
			// deleteBackUpJob removes it.
			copyOriginalFolder(summary.getJobName(), mMimeData.getJobName());
			// Runs after the copies so that the new job.xml already exists when it is read and
			// possibly rewritten.
			checkAndSetSignalResourceUrl(mMimeData.getJobName(), summary.getJobName());

			//historyフォルダとOrgJdfをOldJdfフォルダにコピー
			saveHistoryJob(mMimeData.getJobName(), summary.getJobName());

			//tmpフォルダのバックアップを消去
			deleteBackUpJob(summary.getJobName());
			//JMFパース
			JMFRoot root2 = new JMFRoot();
			// The request JMF is parsed only after all file work, so a parse failure returns 603
			// with return code 4 and an empty RefID while the new job stays in place.
			if (!root2.importJMFString(mMimeData.getJmf())) {
				res = makeErrorResponse(mess, getResErrInfo(mess.getType(), "", 603, "Could not parse Request JMF", 4));
				return res;

			}

			// The success response lists every job with a QueueEntryID, so it is built after the
			// new job exists.
			res = makeResponse(mess);
			// Overrides the origin flag that createJob set from the create result.
			setOrigin(true);

			return res;
		} catch (MisException e) {
			// MisExceptions thrown outside the inner handlers, such as the job.xml load failure in
			// the non-waiting branch, keep their own error code, message and return code.
			e.printStackTrace();
			String refId = "";
			// A RefID is used only if a response was already built before the exception; otherwise
			// it is empty.
			if (res != null) {
				refId = res.getRefID();
			}
			return makeErrorResponse(mess, getResErrInfo(mess.getType(),
					refId, e.getErrorCode(), e.getMessage(), e.getReturnCode()));
		} catch (Exception e) {
			// Any other exception, including runtime ones from array indexing or null values, maps
			// to error 644 with return code 2.
			e.printStackTrace();
			String refId = "";
			if (res != null) {
				refId = res.getRefID();
			}
			return makeErrorResponse(mess, getResErrInfo(mess.getType(), refId,
					644,
					"Internal error occured.",
					2));
		}
	}

	/**
	 * QueueEntryIDが存在するかどうかチェックします
	 *
	 * @param queueEntryID QueueEntryID
	 * @return 存在の有無
	 */
	private boolean checkQueueEntryIDAndStatus(String queueEntryID) throws MisException {
		// Returns true only when a matching entry is found in a status not rejected below; no
		// match leaves it false.
		boolean result = false;

		String workDir = FlcConfigMap.getWorkDir();
		String jobListXml = JobFolderStructure.getJoblistXml();
		String summaryPath = WorkFolderStructure.getSummaryJobPath();
		XMLManagerForJobList mgr = new XMLManagerForJobList();
		File jobListXmlFile = new File(workDir, summaryPath + "/" + jobListXml);
		JobList list = null;
		try {
			// Any read failure, including a missing joblist.xml, becomes MisException 80001 with
			// return code 2.
			list = (JobList) mgr.read(jobListXmlFile);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MisException(80001,
					2,
					"Failed to load JobList.xml");
		}
		JobSummary[] summaries = list.getJobSummaryArray();
		// A list without summaries is treated as empty, so the loop is skipped and false is
		// returned.
		int size = (summaries == null) ? 0 : summaries.length;
		JobSummary jobSummary = null;
		for (int i = 0; i < size; i++) {
			jobSummary = summaries[i];
			// Only the first entry with this QueueEntryID is checked, because the loop breaks on
			// the first match.
			if (queueEntryID.equals(jobSummary.getQueueEntryID())) {
				String status = jobSummary.getStatus();
				// Running and Suspended entries are rejected with return code 107, and so are
				// Completed and Aborted entries in the next branch, with the same message.
				if (status.equals("Running") ||
						status.equals("Suspended")) {
					throw new MisException(80001, 107,
						       		"Queue entry is already executing.  Late change is not accepted");

				} else if (status.equals("Completed") ||
						status.equals("Aborted")) {
					throw new MisException(80001, 107,
						       		"Queue entry is already executing.  Late change is not accepted");
				}
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * QueueEntryIDに対応するJobSummaryを取得します
	 *
	 * @param queueEntryID QueueEntryID
	 * @return JobSummary（存在しなければnull）
	 */
	private JobSummary getJobSummary(String queueEntryID) throws MisException {
		// Scans joblist.xml linearly and returns the first summary whose QueueEntryID equals the
		// argument.
		JobSummary jobSummary = null;

		String workDir = FlcConfigMap.getWorkDir();
		String jobListXml = JobFolderStructure.getJoblistXml();
		String summaryPath = WorkFolderStructure.getSummaryJobPath();
		XMLManagerForJobList mgr = new XMLManagerForJobList();
		File jobListXmlFile = new File(workDir, summaryPath + "/" + jobListXml);
		JobList list = null;
		try {
			// A read failure becomes MisException 80001 with return code 2 instead of a null
			// result, so callers can tell a missing list from a missing entry.
			list = (JobList) mgr.read(jobListXmlFile);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MisException(80001,
					2,
					"Failed to load JobList.xml");
		}
		JobSummary[] summaries = list.getJobSummaryArray();
		// A null summary array counts as zero entries, so the method returns null.
		int size = (summaries == null) ? 0 : summaries.length;
		for (int i = 0; i < size; i++) {
			jobSummary = summaries[i];
			// The argument is the receiver, so a null queueEntryID throws NullPointerException
			// once at least one summary exists.
			if (queueEntryID.equals(jobSummary.getQueueEntryID())) {
				return jobSummary;
			}
		}
		return null;
	}

	/**
	 * Jobを新しく作成します。
	 *
	 * @param mime MIME
	 * @param mess メッセージ
	 * @throws MisException
	 */
	protected void createJob(MimeData mime, Message mess)
			throws MisException {
		try {
			// create(false) returns whether the job was created as origin, and the flag is stored
			// through setOrigin.
			if (getJobCreateIF(mime, mess).create(false)) {
				setOrigin(true);
			} else {
				setOrigin(false);
			}
		} catch (MisException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to create Job.",
							"createJob(MimeData, Message)", CNAME));
			// The flag is cleared before the exception is rethrown, so the caller's catch restores
			// the backed-up job.
			setOrigin(false);
			throw e;
		}
	}

	/**
	 * 現在のジョブフォルダをbackupします。
	 * @param jobName jobName
	 * @throws MisException
	 */
	private void backUpJob(String jobName)
	throws MisException {

		String workDir = FlcConfigMap.getWorkDir();
		String jobPath = WorkFolderStructure.getJobPath();
		String backPath  = WorkFolderStructure.getBkTempPath();

		File path = new File(workDir, jobPath);

		// Copies the whole job folder into the backup temp folder; restoreJob and the copy steps
		// later read it from backup/jobName.
		FileUtil.copyFolder(new File(path, jobName), new File(workDir, backPath));

	}

	/**
	 * backupした旧ジョブフォルダを復元します。
	 * @param jobName jobName
	 * @throws MisException
	 */
	private void restoreJob(String jobName)
	throws MisException {

		String workDir = FlcConfigMap.getWorkDir();
		String jobPath = WorkFolderStructure.getJobPath();
		String backPath  = WorkFolderStructure.getBkTempPath();

		File path = new File(workDir, jobPath);
		// Copies backup/jobName back into the job folder, over whatever createJob left there.
		FileUtil.copyFolder(new File(workDir, backPath + "/" + jobName), path);

	}

	/**
	 * backupした旧ジョブのhistory/OldJdfフォルダとOrgJdf.xmlを新ジョブのOldJdfフォルダにコピーする
	 * @param jobName1 新ジョブ番号
	 * @param jobName2 旧ジョブ番号
	 */
	private void saveHistoryJob (String jobName1, String jobName2){

		String workDir = FlcConfigMap.getWorkDir();
		String jobPath = WorkFolderStructure.getJobPath();
		String backPath  = WorkFolderStructure.getBkTempPath();

		// jobName1 is the new job and jobName2 the old one, so jdfPath points into the live new
		// job and orgjdfPath into the backup.
		String jdfPath = JobFolderStructure.getJdfPath(jobName1);
		String orgjdfPath = JobFolderStructure.getJdfPath(jobName2);
		
		File oldJdfPath    = new File(workDir, jobPath   + "/" + jdfPath + "/history/OldJdf/");
		File oldJdfXmlFile = new File(workDir, jobPath   + "/" + jdfPath + "/history/OldJdf/" + "OrgJdf.xml");

		File orgJdfBkPath  = new File(workDir, backPath);
		File orgJdfXmlFile = new File(orgJdfBkPath, orgjdfPath + "/" + "OrgJdf.xml");

		File orgJHistoryPath = new File(workDir, backPath + "/" + orgjdfPath + "/history/OldJdf");

		// orgJdfのhistoryフォルダが存在すれば、jdfのhistoryフォルダにコピー
		if(orgJHistoryPath.exists()){

			// 無ければ、新に作成
			if (!oldJdfPath.exists() ) {
				oldJdfPath.mkdirs();
			}

			FileUtil.duplicateFolder(orgJHistoryPath, oldJdfPath);
		}

		// 同名のOrgJdfが存在する間、連番を付けてリネーム
		int fileNum = 0;
		// Finds a free name in the new OldJdf folder and renames the backup OrgJdf.xml to match.
		// For example, with OrgJdf.xml and OrgJdf(0).xml present: pass 1 renames the backup to
		// OrgJdf(0).xml, pass 2 renames it to OrgJdf(1).xml, and since OrgJdf(1).xml is absent the
		// loop stops.
		while(oldJdfXmlFile.exists()){

			oldJdfXmlFile  = new File(workDir, jobPath   + "/" + jdfPath + "/history/OldJdf/" + "OrgJdf(" + fileNum + ").xml");
			orgJdfXmlFile  = renameOrgJdf(fileNum, orgJdfXmlFile);

			fileNum++;
		}

		// Copies the backup OrgJdf under its final name into OldJdf. If the history folder was
		// never created, the target folder may not exist.
		FileUtil.copyFile(orgJdfXmlFile, oldJdfPath);
	}
	
	
	/**
	 * 現在のOrgJdfファイルをリネームします。
	 * @param fileNum 連番
	 * @param oldJdfXmlFile リネーム対象
	 * @return リネーム後のファイル
	 */
	private File renameOrgJdf(int fileNum, File oldJdfXmlFile){

		// The new name is built in the same directory as the given file, so only the file name
		// changes.
		File newFile = new File(oldJdfXmlFile.getParent(), "OrgJdf(" + fileNum +  ").xml");

		// The boolean result of renameTo is ignored; the new File is returned even if the rename
		// did not happen.
		oldJdfXmlFile.renameTo(newFile);
		
		return newFile;
	}

	/**
	 * tmpフォルダのバックアップを消去
	 *
	 * @param jobName jobName
	 * @throws MisException
	 */
	private void deleteBackUpJob(String jobName)
	throws MisException {

		String workDir = FlcConfigMap.getWorkDir();
		String backupTmpPath = WorkFolderStructure.getBkTempPath();

		File oldJdfPath = new File(workDir, backupTmpPath + "/" + jobName);
		// Removes only this job's folder under the backup temp path, so the backup is gone once
		// this succeeds.
		FileUtil.deleteFolder(oldJdfPath);

	}

	/**
	 * 処理結果のレスポンスを生成します。
	 * @param mess Message
	 * @return レスポンス
	 */
	protected Response makeResponse(Message mess) {
		ResponseResubmitQueueEntry res = null;

		// Only messages of type ResubmitQueueEntry get a response; for any other type this returns
		// null.
		if (mess.getType().equals("ResubmitQueueEntry")) {
			res = (ResponseResubmitQueueEntry)
					((CommandResubmitQueueEntry) mess).makeResponse();
			Queue queue = res.getQueue();
			queue.setStatus("Running");
			// The device ID is EQUIOS_ followed by this server's IP address from the
			// configuration.
			queue.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());
			JobModelFinderServer finderServer = new JobModelFinderServer();
			finderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
			try {
				JobList jobList = finderServer.findJobList();
				for(int i=0;i<jobList.sizeJobSummary();i++){
					JobSummary summary = jobList.getJobSummary(i);
					// Jobs whose QueueEntryID is null or empty are left out of the queue listing.
					if(summary.getQueueEntryID() != null && !summary.getQueueEntryID().equals(""))
						queue.addQueueEntry(createQueueEntry(summary, finderServer.findJobProperty(jobList,summary.getJobName())));
				}
			} catch (JobModelFinderException e) {
				// If the job list cannot be loaded, the warning is logged and the response is
				// returned with the queue entries added so far.
				LoggerHolder.getLogger().warning(
						new LogMessage("Failed load joblist.xml.",
								"makeResponse(Message)", CNAME));
			}
		}
		return res;
	}

	/**
	 * 処理結果のレスポンスを生成します。
	 * @param mess Message
	 * @return レスポンス
	 */
	protected Response parentMakeResponse(Message mess){
		// Exposes the superclass response building, which this class otherwise hides with its own
		// makeResponse.
		return super.makeResponse(mess);
	}

	/**
	 * 異常時のレスポンスを生成します。
	 *
	 * @param mess Message
	 * @param info 異常情報
	 * @return レスポンス
	 */
	private Response makeErrorResponse(Message mess, ResErrInfo info) {
		ResponseResubmitQueueEntry res = null;

		// As in makeResponse, other message types produce a null response.
		if (mess.getType().equals("ResubmitQueueEntry")) {
			res = (ResponseResubmitQueueEntry)
					((CommandResubmitQueueEntry) mess).makeResponse();
			// The queue is removed so that error responses carry no queue listing.
			res.setQueue(null);

			Notification notification = new Notification();
			notification.setClassValue("Error");
			notification.setType("Error");
			Comment comment = new Comment();
			comment.setName("Description");
			comment.setText(info.getCommentTxt());
			jp.co.pelvalix.equios.form.jmfEx.part.Error error =
					new jp.co.pelvalix.equios.form.jmfEx.part.Error();
			error.setErrorID(String.valueOf(info.getErrorID()));
			notification.setError(error);
			notification.setTitleComment(comment);
			res.setRefID(info.getRefID());
			// RefID and return code come from the ResErrInfo, such as 603 with return code 5 for
			// an unknown QueueEntryID.
			res.setReturnCode(info.getReturnCode());
		}
		return res;
	}

	/**
	 * 他プロセスのロックをかける。
	 *
	 * @return 一時ファイルパス（失敗時null）
	 */
	private String[] executeLock(String[] filePath) {
		// Asks the GK logic to lock the given files on behalf of the server and returns the
		// temporary file paths it reports.
		GKBaseLogic baseLogic = new ExecuteLockLogic();
		RequestData logicReq = new RequestData(
				MIS_SENDER_ID,
				FlcConfigMap.getIPAdress(),
				"Lock",
				filePath,
				null,
				"server",
				null,
				null,
				null,
				null);
		ResponseData logicRes = baseLogic.execute(logicReq);

		// Only the status Failed counts as failure; any other status is treated as success and
		// returns the temporary paths.
		if("Failed".equals(logicRes.getM_Status())){
			LoggerHolder.getLogger().error(
					new LogMessage("GKBaseLogic execute Lock Error.",
							"executeLock(String)", CNAME));
			return null;
		} else {
			return logicRes.getM_TmpPath();
		}
	}

	/**
	 * 他プロセスのロックを解除する。
	 *
	 */
	private void executeUnlock(String[] filePath) {
		// Same request layout as executeLock, but with the Unlock command; a failure is only
		// logged.
		GKBaseLogic baseLogic = new ExecuteUnLockLogic();
		RequestData logicReq = new RequestData(
				MIS_SENDER_ID,
				FlcConfigMap.getIPAdress(),
				"Unlock",
				filePath,
				null,
				"server",
				null,
				null,
				null,
				null);
		ResponseData logicRes = baseLogic.execute(logicReq);

		if("Failed".equals(logicRes.getM_Status())){
			LoggerHolder.getLogger().error(
					new LogMessage("GKBaseLogic execute Lock Error.",
							"executeLock(String)", CNAME));
		}
	}

	/**
	 * Jobファイルの更新。
	 *
	 * @return 更新の成否
	 */
	private boolean executeUpdateJobXml(String filePath) {
		boolean result = false;
		// Overwrite tells the GK update to replace the locked original with the temporary file
		// named in filePaths.
		String[] options = {"Overwrite"};
		String[] filePaths = {filePath};
		RequestData reqData = new RequestData(MIS_SENDER_ID,
				FlcConfigMap.getIPAdress(),
				"Update",
				filePaths,
				options,"server",
				null,
				null,
				null,
				null);

		GKBaseLogic baseLogic = new ExecuteUpdateLogic();
		ResponseData resData = baseLogic.execute(reqData);
		// Returns false only when the GK logic reports Failed; any other status counts as success.
		if("Failed".equals(resData.getM_Status())){
			LoggerHolder.getLogger().error(
					new LogMessage("GKBaseLogic execute Update Error.",
							"executeCommand()", CNAME));
		} else {
			result = true;
		}

		return result;
	}




	/**
	 * jdfフォルダを上書きします
	 * oldJob⇒newJob
	 *
	 * @param oldJobName
	 * @param newJobName
	 */
	void overWriteJdfFolder(String oldJobName, String newJobName) {
		// The source is the old job's jdf folder inside the backup temp folder, not the live job
		// folder.
		StringBuffer sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getBkTempPath());
		sb.append("/");
		sb.append(JobFolderStructure.getJdfPath(oldJobName));
		File oldJdfFile = new File(sb.toString());

		sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getJobPath());
		sb.append("/");
		sb.append(JobFolderStructure.getJdfPath(newJobName));
		File newJdfFile = new File(sb.toString());


		// Only subdirectories are copied; plain files in the old jdf folder are skipped. listFiles
		// is called on every pass and returns null if the backup jdf folder is missing.
		for (int i = 0; i < oldJdfFile.listFiles().length; i++) {
			File file = oldJdfFile.listFiles()[i];
			if(file.isDirectory()){
				// Each subfolder is copied into the new jdf folder, so the old subfolders replace
				// or merge with the ones createJob produced.
				FileUtil.copyFolder(file, newJdfFile);
			}
		}
	}

	/**
	 * documentフォルダにある資材をコピーします
	 * oldJob⇒newJob
	 *
	 * @param oldJobName
	 * @param newJobName
	 */
	void copyDocumentFolder(String oldJobName, String newJobName) {
		StringBuffer sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getBkTempPath());
		sb.append("/");
		sb.append(JobFolderStructure.getDoclistXmlPath(oldJobName));
		// The document folder is taken as the parent of doclist.xml for both the backup and the
		// new job.
		File oldDocumentFile = new File(sb.toString()).getParentFile();

		sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getJobPath());
		sb.append("/");
		sb.append(JobFolderStructure.getDoclistXmlPath(newJobName));
		File newDocumentFile = new File(sb.toString()).getParentFile();

		// documentフォルダ直下の資材フォルダに対する処理
		// ループ
		for (int i = 0; i < oldDocumentFile.listFiles().length; i++) {
			File file = oldDocumentFile.listFiles()[i];
			if(file.isDirectory()){
				String documentName = file.getName();
				// A subfolder named clone is never copied.
				if(documentName.equals("clone")){
					// クローンフォルダ
					// 対応なし
				}else{
					boolean equalsResult = false;
					// A folder is copied only if no subfolder of the same name exists in the new
					// job. For example, with old folders a and b and new folder a, only b is
					// created and copied.
					for (int j = 0; j < newDocumentFile.listFiles().length; j++) {
						File documentFile = newDocumentFile.listFiles()[j];
						if (documentFile.isDirectory()) {
							String documentName2 = documentFile.getName();
							if (documentName2.equals(documentName)) {
								equalsResult = true;
								break;
							}
						}
					}
					if (!equalsResult) {
						File documentFile = new File(newDocumentFile, documentName);
						// The target folder is created before copyFolder copies the source folder
						// into the new document folder.
						documentFile.mkdirs();
						// フォルダ無視でオーバーライド
						FileUtil.copyFolder(file, newDocumentFile);
					}
				}
			}
		}
	}

	/**
	 * originalフォルダにある資材をコピーします
	 * oldJob⇒newJob
	 *
	 * @param oldJobName
	 * @param newJobName
	 */
	void copyOriginalFolder(String oldJobName, String newJobName) {
		StringBuffer sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getBkTempPath());
		sb.append("/");
		sb.append(JobFolderStructure.getOriginalPath(oldJobName));
		File oldOriginalFile = new File(sb.toString());

		sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getJobPath());
		sb.append("/");
		sb.append(JobFolderStructure.getOriginalPath(newJobName));
		File newOriginalFile = new File(sb.toString());



		sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getBkTempPath());
		sb.append("/");
		sb.append(JobFolderStructure.getDoclistXmlPath(oldJobName));
		File oldDoclistXmlFile = new File(sb.toString());

		// doclist.xmlをロードします。
		DocList oldDoclist = null;
		sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getJobPath());
		sb.append("/");
		sb.append(JobFolderStructure.getDoclistXmlPath(newJobName));
		File doclistXmlFile = new File(sb.toString());

		XMLManagerForDocList mgr = new XMLManagerForDocList();

		// doclist.xmlをロードします。
		DocList doclist = null;
		try {
			// If either doclist.xml cannot be read, the method returns before any original file is
			// copied.
			doclist = (DocList) mgr.read(doclistXmlFile);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}


		try {
			oldDoclist = (DocList) mgr.read(oldDoclistXmlFile);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// ループ
		// originalフォルダ直下の資材ファイルに対する処理
		for (int i = 0; i < oldOriginalFile.listFiles().length; i++) {
			boolean result = false;
			File file = oldOriginalFile.listFiles()[i];
			// Only plain files directly in the backup original folder are considered; subfolders
			// are skipped.
			if(file.isFile()){

				String originalName = file.getName();
				if (originalName.equals("clone")) {
					// クローンフォルダ
					// 対応なし
				} else {
					// A same-named file in the new job's original folder marks the material as
					// already present.
					for (int j = 0; j < newOriginalFile.listFiles().length; j++) {
						File originalFile = newOriginalFile.listFiles()[j];
						if (originalFile.isFile()) {
							String originalName2 = originalFile.getName();
							if (originalName2.equals(originalName)) {

								result = true;
								break;
							}
						}
					}
					// Both checks must pass: no file with the same name in the new original
					// folder, and no doclist entry with that name ignoring case.
					if (!result && !isAlreadyExistsContents(doclist, file.getName())) {
						// doclist.xmlにDocSummaryを追加
						createDocSummary(doclist, oldDoclist, originalName);

						try {
							// doclist.xml is rewritten after every added file; a write failure is
							// only printed, and copying continues.
							mgr.write(doclist, doclistXmlFile);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// フォルダ無視でオーバーライド
						FileUtil.copyFile(file, newOriginalFile);



						File oldPolishedFile = null;
						sb = new StringBuffer();
						sb.append(FlcConfigMap.getWorkDir());
						sb.append("/");
						sb.append(WorkFolderStructure.getBkTempPath());
						sb.append("/");
						// The polished folder for this original file is copied from the backup
						// into the new job's polished path.
						sb.append(JobFolderStructure.getPolishedFilenamePath(oldJobName, originalName));
						oldPolishedFile = new File(sb.toString());


						sb = new StringBuffer();
						sb.append(FlcConfigMap.getWorkDir());
						sb.append("/");
						sb.append(WorkFolderStructure.getJobPath());
						sb.append("/");
						sb.append(JobFolderStructure.getPolishedPath(newJobName));

						FileUtil.copyFolder(oldPolishedFile, new File(sb.toString()));


						File oldPreviewFile = null;
						sb = new StringBuffer();
						sb.append(FlcConfigMap.getWorkDir());
						sb.append("/");
						sb.append(WorkFolderStructure.getBkTempPath());
						sb.append("/");
						sb.append(JobFolderStructure.getPreviewFilenamePath(oldJobName,originalName));
						oldPreviewFile = new File(sb.toString());


						sb = new StringBuffer();
						sb.append(FlcConfigMap.getWorkDir());
						sb.append("/");
						sb.append(WorkFolderStructure.getJobPath());
						sb.append("/");
						sb.append(JobFolderStructure.getDataPath(newJobName));
						sb.append("/");
						sb.append("preview");

						File newFile = new File(sb.toString());
						// The preview folder under the new job's data path is created on demand
						// before the preview data is copied.
						if(!newFile.exists()){
							newFile.mkdirs();
						}

						FileUtil.copyFolder(oldPreviewFile, newFile);
					}
				}
			}
		}
	}

	/**
	 * eventlogファイルをコピーします
	 *
	 * @param oldJobName
	 * @param newJobName
	 */
	void copyEventFolder(String oldJobName, String newJobName) {
		StringBuffer sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getBkTempPath());
		sb.append("/");
		// The backup event log path is built from newJobName and the target event path from
		// oldJobName.
		sb.append(JobFolderStructure.getEventlogXmlPath(newJobName));
		File oldEventFile = new File(sb.toString());

		sb = new StringBuffer();
		sb.append(FlcConfigMap.getWorkDir());
		sb.append("/");
		sb.append(WorkFolderStructure.getJobPath());
		sb.append("/");
		sb.append(JobFolderStructure.getEventPath(oldJobName));
		File newEventFile = new File(sb.toString());

		// Nothing is copied when the event log file is absent from the backup.
		if (oldEventFile.exists()) {
			FileUtil.copyFile(oldEventFile, newEventFile);
		}
	}

	/**
	 * すでに含まれている資材かどうかチェック
	 * @param doclist DocList情報
	 * @param fileName ファイル名
	 * @return 含まれている資材かどうか
	 */
	private boolean isAlreadyExistsContents(DocList doclist, String fileName) {
		boolean result = false;
		DocSummary[] docSummaryArray = doclist.getDocSummaryArray();
		int size = (docSummaryArray == null) ? 0 : docSummaryArray.length;
		for (int i = 0; i < size; i++) {
			// 取り込み対象のJDFと同一ファイル名が存在する場合
			if (docSummaryArray[i].getFileName() != null &&
					!docSummaryArray[i].getFileName().equals("") &&
					docSummaryArray[i].getFileName()
					.equalsIgnoreCase(fileName)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * PPの資材のDocSummaryをコピーする
	 * @param oldDocList	追加先の情報
	 * @param doclist	元の情報
	 * @param fileName	資材のファイル名
	 */
	private void createDocSummary(DocList oldDocList, DocList doclist, String fileName) {
		// Searches the second argument and adds to the first; copyOriginalFolder passes the new
		// doclist first and the backup doclist second. The name match is case-sensitive, unlike
		// isAlreadyExistsContents.
		for (int i = 0; i < doclist.sizeDocSummary(); i++) {
			DocSummary docSummary = doclist.getDocSummary(i);
			// 取り込み対象のJDFと同一ファイル名が存在する場合
			if (docSummary.getFileName().equals(fileName)) {
				oldDocList.addDocSummary(docSummary);
				// Only the first matching summary is copied; if none matches, nothing is added.
				return ;
			}
		}
	}

	/**
	 * JobXmlに信号資源URLが存在するかを判定し、
	 * 存在しなければ、旧JobXmlから持ってくる。
	 * @param newJobName 新ジョブ番号
	 * @param oldJobName 旧ジョブ番号
	 */
	private void checkAndSetSignalResourceUrl(String newJobName, String oldJobName) {

		String jobXmlPath = JobFolderStructure.getJobXmlPath(newJobName);
		File newJobXmlFile = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), jobXmlPath);
		XMLManagerForJob mgr = new XMLManagerForJob();
		JobProperty newJobProperty = null;

		try {
			newJobProperty = (JobProperty)mgr.read(newJobXmlFile);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to load Job.xml",
							"checkAndSetSignalResourceUrl()", CNAME));
			return;
		}

		// A read that returns null is logged and ends the method, like a read that throws.
		if (newJobProperty == null){
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to load Job.xml",
							"checkAndSetSignalResourceUrl()", CNAME));
			return;
		}

		MISInfo newMISInfo = newJobProperty.getMISInfo();
		String url = null;

		// SignalResourceのURLを探す
		for (int i = 0; i < newMISInfo.sizeSendJMFInfo(); i++) {
			SendJMF sendJmf = newMISInfo.getSendJMF(i);
			// 信号資源のURLが存在する場合
			if (sendJmf.getJMFType().equals("SignalResource")) {
				url = sendJmf.getURL();
				break;
			}
		}

		// sendjmfタグが存在すれば、終わる
		if(url != null)	return;

		// sendjmfタグが存在しなければ、旧jobXml読み込む
		String backPath  = WorkFolderStructure.getBkTempPath();
		String oldJobXmlPath = JobFolderStructure.getJobXmlPath(oldJobName);

		// The old job.xml is read from the backup temp folder, so this must run before
		// deleteBackUpJob.
		File oldJobXmlFile = new File(FlcConfigMap.getWorkDir(), backPath + "/" + oldJobXmlPath);
		JobProperty oldJobProperty = null;

		try {
			oldJobProperty = (JobProperty)mgr.read(oldJobXmlFile);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to load Job.xml",
							"checkAndSetSignalResourceUrl()", CNAME));
			return;
		}

		MISInfo oldMISInfo = oldJobProperty.getMISInfo();

		// SignalResourceのURLを探して、取得し、更新する
		for (int i = 0; i < oldMISInfo.sizeSendJMFInfo(); i++) {
			SendJMF sendJmf = oldMISInfo.getSendJMF(i);
			if (sendJmf.getJMFType().equals("SignalResource")) {
				// Only the first SignalResource entry of the old job is copied into the new
				// MISInfo, and the new job.xml is written once. A write failure is only logged.
				newMISInfo.addSendJMF(sendJmf);
				try {
					mgr.write(newJobProperty, newJobXmlFile);
				} catch (IOException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("Failed update job.xml.",
									"checkAndSetSignalResourceUrl()", CNAME));
				}
				return;
			}
		}
	}

}
