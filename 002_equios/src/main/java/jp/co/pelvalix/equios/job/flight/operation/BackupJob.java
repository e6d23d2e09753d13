/*
 * Backs up one job or job template folder into a destination folder named in a backup command, and
 * answers with a response whose return code is 0 on success or -1 with an error reason ID.
 * runObject drives a fixed sequence: it validates paths, checks free space, reads job.xml and
 * progress.xml, and locks job.xml through the lock logic. It then snapshots the folder into the
 * work backup area, optionally optimizes, checks the folder size, optionally zips, copies or moves
 * the result out, optionally removes the original, and writes an operation log. Two fields carry
 * state between steps: mBackupJobFolder starts as the job folder and is repointed to the zip by
 * doPacking, and mLockXml holds the temporary path from the relock in doOptimize. Each failure
 * undoes the earlier steps before returning: it unlocks, rolls back an optimized folder, and
 * deletes the snapshot and zip.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.capi.disk.VolumeChecker;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBackupJob;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrOptimizeJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ErrorDescription;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBackupJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOptimizeJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBackupJob;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrOptimizeJob;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.server.tools.archive.Archive;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.plaf.wapi.DiskInformation;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JOBのバックアップを実行するJCIクラス。
 */
public class BackupJob implements JCIObjectInterface {

	/** クラス名 */
	private static final String CLASS_NAME = "BackupJob";

	/** バックアップするJOBフォルダ（ファイル）のファイルオブジェクト */
	private File mBackupJobFolder = null;

	/** 最適化後に再ロックしたjob.xmlの一時フォルダパス */
	private String mLockXml = null;

	/**
	 * JMF Message を受け取り実行後の JMF Response を返す
	 *
	 * @param commandScrBackupJob - JMF メッセージのカレントコマンドパート
	 * @return JMF Response シーケンスのためのレスポンスオブジェクト
	 * @throws Exception データ或いは環境エラー
	 */
	public Response runObject(Message commandScrBackupJob) throws Exception {

		// Used only as the method label in log messages.
		final String methodName = "runObject(Message)";

		// メッセージを取得
		CommandScrBackupJob command = (CommandScrBackupJob)commandScrBackupJob;
		// The params supply the job name and the four flags that choose the branches below: IsJob,
		// IsPacking, IsOptimize and IsDeletedAfterBackUp.
		ScrBackupJobParams bjtParam = command.getScrBackupJobParams();
		// レスポンス作成
		ResponseScrBackupJob res = (ResponseScrBackupJob)command.makeResponse();
		// Family, ID and type are copied from the command so the response matches the request.
		// Every error path and the success path return this same object.
		res.setFamily(command.getFamily());
		res.setID(command.getID());
		res.setType(command.getType());

		// ＪＯＢパス名。
		String destRootPath = null;
		// JOB,テンプレート格納フォルダ。
		String workJobFolder = null;
		// JOB,テンプレート XML。
		String workJobXml = null;
		// バックアップ フォルダ。
		String backUpFolder = null;
		// JOBプロパティ。(バックアップ)
		JobProperty jobProperty = null;

		// ルートフォルダ。
		if (bjtParam.getIsJob()) {
			// グプロートモデルルートパスを取得。
			destRootPath = WorkJobFolderStructure.getJobrootFolderPath(bjtParam.getJobName());
		} else {
			// ワークフォルダのテンプレートファルを取得
			destRootPath = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesJobPath()).getAbsolutePath();
		}

		// 作業フォルダ。
		workJobFolder = JobFolderStructure.getJobnamePath(bjtParam.getJobName());
		// 作業フォルダXMLを設定。
		workJobXml = JobFolderStructure.getJobXmlPath(bjtParam.getJobName());

		// JOBフォルダ、job.xml がルートフォルダ配下にあることを確認。
		if (!isInsideFolder(new File(destRootPath), new File(destRootPath, workJobFolder))
				|| !isInsideFolder(new File(destRootPath), new File(destRootPath, workJobXml))) {
			// Rejects a job name whose folder or job.xml canonicalizes outside the root, such as a
			// name containing ".." segments. Reason "28" is also the one returned when job.xml
			// cannot be read.
			LoggerHolder.getLogger().error(new LogMessage("Invalid job name " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// JOB,テンプレート取得エラーを固定値を設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "28");
		}

		// バックアップフォルダ。
		backUpFolder = WorkFolderStructure.getBackUpFolder();

		// JOBパックフォルダを変数に格納。
		this.setBackupJobFolder(new File(destRootPath, workJobFolder));

		// バックアップフォルダ。(URLがある場合ローカルに変換)
		String urlBackupFolder = urlToLocal(bjtParam.getBackUpFolderPath());

		// バックアップフォルダの存在チェック。
		if (false == new File(urlBackupFolder).exists()) {
			// The existence check uses the local path produced by urlToLocal, but the log shows
			// the path exactly as received.
			LoggerHolder.getLogger().error(new LogMessage("Backup folder does not exist.(" + bjtParam.getBackUpFolderPath() + ")", methodName, CLASS_NAME));
			// JOBリストエラー固定値設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "-1");
		}

		// バックアップフォルダの容量確認。
		long capacity = DiskInformation.getFreeBytesAvailable(new File(urlBackupFolder));
		// JOBフォルダを変数に保存する。
		File backupJobFolder = new File(destRootPath, workJobFolder);
		// バックアップするJOBフォルダの使用量
		if (capacity < VolumeChecker.getInstance().getFileSize(backupJobFolder)) {
			// Free bytes on the destination volume are compared with the job folder's size as it
			// is now, before optimize or packing change it.
			LoggerHolder.getLogger().error(new LogMessage("Capacity is over.(" + capacity + ")", methodName, CLASS_NAME));
			// 容量リミット値オーバーエラーを設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "26");
		}

		// job.xml を読込。
		jobProperty = loadJobXml(destRootPath, workJobXml);
		// XML読込チェック。
		if (null == jobProperty) {
			// loadJobXml returns null only when job.xml is missing. A parse failure throws out of
			// runObject instead of producing this response.
			LoggerHolder.getLogger().error(new LogMessage("load job.xml " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// JOB,テンプレート取得エラーを固定値を設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "28");
		}

		// 同名のJobテンプレートのバックアップが存在しないかチェック
		String dstPath = bjtParam.getJobName();
		// JOBバックアップ名を取得。
		if (bjtParam.getIsPacking()) {
			// With packing, the name becomes a generated "EQJOB-…" or "EQJOBTP-…" name. Without
			// packing, the job name itself is used as the backup name.
			dstPath = getBackUpJobName(jobProperty);
		}
		// バックアップ名が各フォルダ配下に収まることを確認。
		File workBackUpBase = new File(FlcConfigMap.getWorkDir(), backUpFolder);
		// dstPath is used in three places: the destination folder, the snapshot in the work backup
		// area, and the zip in the root. Each of these must stay inside its base folder.
		if (!isInsideFolder(new File(urlBackupFolder), new File(urlBackupFolder, dstPath))
				|| !isInsideFolder(workBackUpBase, new File(workBackUpBase, dstPath))
				|| !isInsideFolder(new File(destRootPath), new File(destRootPath, dstPath + ".zip"))) {
			LoggerHolder.getLogger().error(new LogMessage("Invalid backup name " + dstPath + ".", methodName, CLASS_NAME));
			// JOB,テンプレート取得エラーを固定値を設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "28");
		}
		// 新しくバックアップする場所のチェック。
		if (true == new File(urlBackupFolder, dstPath).exists()) {
			// Stops before any lock or copy when an entry with the chosen backup name already
			// exists in the destination.
			LoggerHolder.getLogger().error(new LogMessage("Already exists " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// 同じ名前のJOBバックアップ設定を設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "23");
		}

		// ジョブテンプレートのバックアップだった場合は、事前チェックを行わない。
		if (!jobProperty.getJobTemplate().equals("*-*")) {
			// プレチェック。(JOBの状態チェック)
			if (true == !preCheck(destRootPath, bjtParam.getJobName())) {
				// Templates ("*-*") skip this check. preCheck also returns false when progress.xml
				// is missing or unreadable, so reason "27" covers those cases too.
				LoggerHolder.getLogger().error(new LogMessage("Job in progress can not be backed up " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
				// JOB処理中エラー。
				return makeErrorResponse(bjtParam.getJobName(), res, "27");
			}
		}

		// ロック中のユーザーのリストを生成しておき、エラー時にはレスポンスにそのリストを出力
		List<String> aryFile = new ArrayList<String>();

		// job.xml のロック。
		String lockXml = doLock(destRootPath, workJobXml, aryFile);
		// ロックチェック。
		if (null == lockXml) {
			// doLock has filled aryFile with the users holding locks, and each one becomes a
			// LockingUser entry in the error response.
			LoggerHolder.getLogger().error(new LogMessage("failed lock job.xml " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// JOB編集中エラーの設定。
			return makeErorrResponseAndEndUserLock(bjtParam.getJobName(), res, "2", aryFile);
		}

		// バックアップ用のJOBフォルダをコピーする。
		if (true == !backupTargetJobFolder(destRootPath, workJobFolder, dstPath, backUpFolder)) {
			// The lock taken just above is released so a failed copy does not leave the job
			// locked.
			LoggerHolder.getLogger().error(new LogMessage("failed copy backup job " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// JOB編集解除処理。
			doUnlock(destRootPath, workJobXml);
			// JOBバックアップフォルダ取得エラーを設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "20");
		}

		// JOBを最適化するかしないか。
		if (bjtParam.getIsOptimize()) {
			// ジョブテンプレートのバックアップだった場合は、JOB最適化処理を行わない。
			if (!jobProperty.getJobTemplate().equals("*-*")) {
				// JOB最適化処理実行。
				if (true == !doOptimize(bjtParam.getJobName(), destRootPath, workJobXml)) {
					// Optimize failed, so the snapshot made by backupTargetJobFolder is no longer
					// needed and is deleted along with releasing the lock.
					LoggerHolder.getLogger().error(new LogMessage("failed job optimize " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
					// JOB編集解除処理。
					doUnlock(destRootPath, workJobXml);
					// バックアップ用JOBフォルダを削除
					deleteBackUpJobFolder(dstPath, backUpFolder);
					// 最適化エラーを設定。
					return makeErrorResponse(bjtParam.getJobName(), res, "21");
				}
				// doOptimize releases the first lock and takes a new one, so its temporary path
				// replaces the one from doLock. Rollback and auto-delete below must use this newer
				// path.
				lockXml = mLockXml;
			}
		}

		// JOBフォルダの容量チェック。
		if (true == !checkJobFolderSize(destRootPath, workJobFolder)) {
			// checkJobFolderSize passes only for sizes above 1, so a job folder measured at 0 or 1
			// fails here with reason "22".
			LoggerHolder.getLogger().error(new LogMessage("failed capacity over " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// JOB編集解除。
			doUnlock(destRootPath, workJobXml);

			// JOBを最適化する場合はフォルダもとに戻す。
			if (bjtParam.getIsOptimize()) {
				// rollbackJobFolder moves the snapshot back into the job folder. It must run
				// before deleteBackUpJobFolder, which would otherwise remove the only pre-optimize
				// copy.
				rollbackJobFolder(destRootPath, workJobFolder, dstPath, backUpFolder, lockXml);
			}

			// バックアップ用JOBフォルダを削除。
			deleteBackUpJobFolder(dstPath, backUpFolder);

			// バックアップ容量オーバー時のエラーを設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "22");
		}

		// バックアップされるJOBフォルダはパックされるかしないか。
		if (bjtParam.getIsPacking()) {
			// パッキング処理。
			if (true == !doPacking(destRootPath, workJobFolder, dstPath)) {
				// On success doPacking repoints mBackupJobFolder to the zip in the root, which
				// switches doBackup to a file move.
				LoggerHolder.getLogger().error(new LogMessage("failed packing " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
				// JOB編集解除処理。
				doUnlock(destRootPath, workJobXml);
				// JOBを最適化する場合はフォルダもとに戻す。
				if (bjtParam.getIsOptimize()) {
					rollbackJobFolder(destRootPath, workJobFolder, dstPath, backUpFolder, lockXml);
				}
				// バックアップ用JOBフォルダを削除。
				deleteBackUpJobFolder(dstPath, backUpFolder);
				// パッキングエラーを設定。
				return makeErrorResponse(bjtParam.getJobName(), res, "24");
			}
		}

		// バックアップ(移動)実行。
		if (true == !doBackup(urlBackupFolder, dstPath)) {
			// doBackup either moves the zip or copies the folder, depending on mBackupJobFolder.
			// With packing, the leftover zip in the root is deleted as well on this path.
			LoggerHolder.getLogger().error(new LogMessage("failed backup job " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
			// JOB編集解除処理。
			doUnlock(destRootPath, workJobXml);
			// JOBを最適化する場合はフォルダもとに戻す。
			if (bjtParam.getIsOptimize()) {
				rollbackJobFolder(destRootPath, workJobFolder, dstPath, backUpFolder, lockXml);
			}
			// バックアップ用JOBフォルダを削除。
			deleteBackUpJobFolder(dstPath, backUpFolder);
			// パッキングされたバックアップフォルダを削除
			if (bjtParam.getIsPacking()) {
				// パッキングJOBフォルダを削除。
				deletePackingJobFolder();
			}
			// JOBバックアップフォルダ作成エラーを設定。
			return makeErrorResponse(bjtParam.getJobName(), res, "25");
		}

		// バックアップ(移動)後オートデリートはどうするか。
		if (bjtParam.getIsDeletedAfterBackUp()) {
			// バックアップ後のオートデリート。
			if (true == !doAutoDeleteJob(destRootPath, workJobFolder, lockXml)) {
				// A failed auto-delete is only logged and unlocked. Processing continues and the
				// method still returns code 0.
				LoggerHolder.getLogger().error(new LogMessage("failed auto delete job " + bjtParam.getJobName() + ".", methodName, CLASS_NAME));
				// JOB編集解除。
				doUnlock(destRootPath, workJobXml);
			}
		} else {
			// JOBを最適化する場合はフォルダもとに戻す。
			if (bjtParam.getIsOptimize()) {
				// rollbackJobFolder ends with an Overwrite update request on the locked copy.
				// doUnlock follows in case the rollback stopped before that request.
				rollbackJobFolder(destRootPath, workJobFolder, dstPath, backUpFolder, lockXml);
				doUnlock(destRootPath, workJobXml);
			} else {
				// JOB編集解除。
				doUnlock(destRootPath, workJobXml);
			}
		}

		// バックアップ用JOBフォルダを削除。
		deleteBackUpJobFolder(dstPath, backUpFolder);

		// ログ出力
		String category = "";
		// unitID is filled only in the auto-delete case below.
		String unitID = "";
		String messageId = "";
		// Each flag is logged as "ON" unless its parameter is false.
		String optimize = "ON";
		String compress = "ON";
		String autoDel = "ON";
		final String off = "OFF";
		String jobName = bjtParam.getJobName();
		// The logged destination uses dstPath without any ".zip" suffix, even when packing
		// produced a zip.
		String path = urlBackupFolder + File.separatorChar + dstPath;

		// チェックフラグ
		if (!bjtParam.getIsOptimize()) {
			optimize = off;
		}

		// パックフラグチェック
		if (!bjtParam.getIsPacking()) {
			compress = off;
		}

		// 自動削除フラグチェック
		if (!bjtParam.getIsDeletedAfterBackUp()) {
			autoDel = off;
		}
		List<String> strParam = new ArrayList<String>();

		// Auto-delete takes precedence over IsJob. The job name moves into unitID and is also the
		// first message parameter, while the log's unit argument becomes empty. Parameter order is
		// unit, optimize, compress, auto-delete, path.
		if (bjtParam.getIsDeletedAfterBackUp()) {
			category = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;
			// バックアップ後のオートデリート
			messageId = "eqlog.Job.Backup.Deleted";
			unitID = jobName;
			jobName = "";
			strParam.add(unitID);
			strParam.add(optimize);
			strParam.add(compress);
			strParam.add(autoDel);
			strParam.add(path);

		} else if (bjtParam.getIsJob()) {
			category = OperationLogConstant.OPERATION_CATEGORY_JOB;
			// バックアップ
			messageId = "eqlog.Job.Backup";
			strParam.add(optimize);
			strParam.add(compress);
			strParam.add(autoDel);
			strParam.add(path);
		} else {
			// Template backups log only the compress flag and the path.
			category = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
			// ジョブテンプレートのバックアップ
			messageId = "eqlog.JobTemplate.Backup";
			strParam.add(compress);
			strParam.add(path);
		}
		// The sender name and IP recorded in the operation log come from the incoming command.
		writeOperationLog(category, jobName, strParam, messageId, command.getScrSenderName(), command
				.getScrSenderIP());

		// レスポンスを設定して、処理結果を返却
		res.setReturnCode(0);
		return res;
	}


    /**
     * job.xml を読み込む。
     *
     *@param destRootPath
     *@param workJobXml
     * @return
     * @throws Exception
     */
    private JobProperty loadJobXml(String destRootPath ,String workJobXml) throws Exception {

        // Reads root/workJobXml and returns null only when the file is absent. Exceptions from the
        // XML read propagate to the caller.
        XMLManagerForJob xmlManager = new XMLManagerForJob();
        JobProperty jobPrp = null;

        // XMLファイル名を取得。
        File inJobXml = new File(destRootPath, workJobXml);
        if (false == inJobXml.exists()) {
            return null;
        }
        // job.xml を読み込む。
        jobPrp = (JobProperty) xmlManager.read(inJobXml);

        return jobPrp;
    }

	/**
	 * バックアップ後のJOB名を取得する。
	 *
	 *@param jobProperty
	 * @return バックアップ後のJOB名
	 */
	private String getBackUpJobName(JobProperty jobProperty) {

		// For job name "A" and ID "12" this yields "EQJOB-A-12-" followed by ten digits in
		// yyMMddHHmm form. Names generated within the same minute collide, and runObject then
		// rejects the backup because the name already exists.
		String dstPath = "EQJOB";
		// バックアップする年月日と時間をフォーマットして取得。(yyMMddHHmm)
		Date date = new Date();
		SimpleDateFormat dateformat = new SimpleDateFormat("yyMMddHHmm");
		// バックアップフォルダ名
		dstPath += "-" + jobProperty.getJobName() + "-" + jobProperty.getJobID() + "-" + dateformat.format(date);
		// ジョブテンプレートのバックアップの場合
		if (jobProperty.getJobTemplate().equals("*-*")) {
			// For templates the whole string is replaced with the "EQJOBTP-" prefix, reusing the
			// same Date so the timestamp matches.
			dstPath = "EQJOBTP-" + jobProperty.getJobName() + "-" + jobProperty.getJobID() + "-" + dateformat.format(date);
		}
		return dstPath;

	}

	/**
	 * ユニット毎のJOB処理の開始前に実行されている状態をチェックするメソッド。
	 *
	 * @param destRootPath 基準となるフォルダパス。
	 * @param destFolder 目的となるフォルダ。
	 * @return true JOB,テンプレートの編集可能状態の場合。
	 * @return false JOB,テンプレートの編集不可能状態の場合。
	 */
	private boolean preCheck(String destRootPath, String destFolder) {

		// Returns true only when progress.xml exists, parses, and has no entry in a processing
		// status.
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "preCheck()", CLASS_NAME));

		// XML マネージャー。
		XMLManagerForProgress loadPrg = new XMLManagerForProgress();

		// Any exception while reading progress.xml is treated the same as a job that is still
		// processing.
		try {
			// Progress.xmlの存在チェック。
			if (false == new File(destRootPath, JobFolderStructure.getProgressXmlPath(destFolder)).exists()) {
				LoggerHolder.getLogger().error(new LogMessage("failed load progress.xml " + destFolder + ".", "preCheck",
						CLASS_NAME));
				return false;
			}
			// Progress.xmlを読み込む。
			Progress inProgress = (Progress) loadPrg.read(new File(destRootPath, JobFolderStructure.getProgressXmlPath(destFolder)));

			// ProgressEntryの数だけループ。
			for (int i = 0; i < inProgress.sizeProgressEntry(); i++) {
				ProgressEntry prgEntry = inProgress.getProgressEntry(i);
				// Only these four statuses block the backup; any other status passes. An empty
				// entry list also passes.
				if (prgEntry.getStatus().equals("Active") || prgEntry.getStatus().equals("Ready") || prgEntry.getStatus().equals("Setup")
						|| prgEntry.getStatus().equals("InProgress")) {
					// JOB、テンプレートが処理中だった場合エラー出力。
					return false;
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed load progress.xml.(" + e.getMessage() + ")", "searchProcessingProcess()",
							CLASS_NAME));
			return false;
		}

		LoggerHolder.getLogger().verbose(new LogMessage("End.", "preCheck()", CLASS_NAME));

		// Reached only after every entry has been checked.
		return true;
	}

	/**
	 * JOBの編集ロックを行う。
	 *
	 * @param destRootPath root path
	 * @param workJobXml target file
	 * @param aryFile Locking User
	 * @return ユーザーロック成功：ロックされたファイルの一時フォルダパス
	 * @return ユーザーロック失敗：null
	 */
	public String doLock(String destRootPath, String workJobXml, List<String> aryFile) {

		// ユーザーロックの処理。
		File lockJobXmlFile = new File(destRootPath, workJobXml);
		// ロック処理実行。
		GKBaseLogic gkBaseLogic = new ExecuteLockLogic();
		// Sends a single-target "Lock" request with this host's name and IP. On success, the first
		// element of the temporary path array is the locked copy's location, which later Update
		// requests target.
		String[] targetPath = { lockJobXmlFile.getAbsolutePath() };
		// リクエストデータを生成。
		RequestData rD = new RequestData();
		rD.set_Type("Lock");
		rD.set_TargetPath(targetPath);
		rD.set_SenderID(FlcConfigMap.getHostName());
		rD.set_SenderIP(FlcConfigMap.getIPAdress());
		ResponseData resD = gkBaseLogic.execute(rD);
		// ロックに失敗したかチェック。
		if (false == "Succeed".equals(resD.getM_Status())) {
			// aryFile may be null, as when doOptimize relocks; the locking users are then not
			// collected.
			if (aryFile != null) {
				List<String> aryResponseFile = UserLockUtil.getUserLocks(resD);
				if (aryResponseFile.size() > 0) {
					aryFile.addAll(aryResponseFile);
				}
			}
			// Any status other than "Succeed" counts as a failed lock.
			return null;
		}
		// ロックファイルパスを取得。
		return resD.getM_TmpPath()[0];
	}

	/**
	 * JOBの編集ロック解除を行う。
	 *
	 * @param destRootPath root path
	 * @param workJobXml target file
	 * @return ユーザーロック解除成功：true
	 * @return ユーザーロック解除失敗：false
	 */
	public boolean doUnlock(String destRootPath, String workJobXml) {

		// ユーザーロック解除の処理。
		File lockJobXmlFile = new File(destRootPath, workJobXml);

		// ユーザーロック解除。
		GKBaseLogic gkBaseLogic = new ExecuteUnLockLogic();
		// Mirrors doLock with an "Unlock" request on the same absolute path. Every caller in this
		// class ignores the returned boolean.
		String[] targetPath = { lockJobXmlFile.getAbsolutePath() };

		// リクエストデータを生成。
		RequestData rD = new RequestData();
		rD.set_Type("Unlock");
		rD.set_TargetPath(targetPath);
		rD.set_SenderID(FlcConfigMap.getHostName());
		rD.set_SenderIP(FlcConfigMap.getIPAdress());
		ResponseData resD = gkBaseLogic.execute(rD);
		// 実行結果をチェック。
		if (false == "Succeed".equals(resD.getM_Status())) {
			return false;
		}
		return true;
	}

	/**
	 * バックアップフォルダに対し、対象のJOB、もしくはJOBテンプレートのフォルダをコピーする。
	 *
	 * @param rootFolder 基準となるフォルダパス。
	 * @param folName コピーするJOB、もしくはJOBテンプレートフォルダ名。
	 * @param dstPath コピーしたフォルダの新しい名前。
	 * @param backUpFolder バックアップフォルダ名。
	 * @return true 成功時。
	 * @return false エラー時。
	 */
	private boolean backupTargetJobFolder(String rootFolder, String folName, String dstPath, String backUpFolder) {

		File backupJobFolder = new File(rootFolder, folName);

		// バックアップフォルダを取得。
		File workBackUpFolder = new File(FlcConfigMap.getWorkDir(), backUpFolder);
		// Creates the work backup folder on first use. The copy made below leaves the job folder
		// untouched and is the pre-optimize snapshot that rollbackJobFolder restores.
		if (!workBackUpFolder.exists()) {
			workBackUpFolder.mkdirs();
		}

		// The target is workDir/backUpFolder/dstPath, the same path that deleteBackUpJobFolder and
		// rollbackJobFolder compute.
		return FileOperation.CopyDir(backupJobFolder.getAbsolutePath(), new File(workBackUpFolder, dstPath).getAbsolutePath());
	}

	/**
	 * バックアップするJOB、もしくはJOBテンプレートを最適化する。
	 *
	 * @param jobName バックアップするJOB、もしくはJOBテンプレートフォルダ名。
	 *@param destRootPath
	 *@param workJobXml
	 * @return true 成功時。
	 * @return false エラー時。
	 */
	private boolean doOptimize(String jobName, String destRootPath, String workJobXml) {

		// Jobのロック解除。
		doUnlock(destRootPath, workJobXml);

		// 最適化コマンドを生成。
		CommandScrOptimizeJob optCommand = makeCommandScrOptimizeJobJMFString(jobName);
		// 最適化処理クラスを生成。
		OptimizeJob optimizeJob = new OptimizeJob();
		// 実行。
		try {
			// The lock was released just before this so OptimizeJob can work on the job. A nonzero
			// return code or an exception returns false without relocking.
			ResponseScrOptimizeJob resOptJob = (ResponseScrOptimizeJob) optimizeJob.runObject(optCommand);
			int returnCode = resOptJob.getReturnCode();
			if (returnCode != 0) {
				LoggerHolder.getLogger().error(new LogMessage("failed job optimize.(ReturnCode = " + returnCode + ")", "doOptimize", CLASS_NAME));
				return false;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("failed job optimize.(Error message = " + e.getMessage() + ")", "doOptimize", CLASS_NAME));
			return false;
		}

		// Jobのロック。
		mLockXml = doLock(destRootPath, workJobXml, null);
		// The relock passes null, so locking users are not collected. The new temporary path is
		// stored in mLockXml, where runObject picks it up.
		return null != mLockXml;
	}

	/**
	 * JOB最適化処理用のコマンドを作成する。
	 *
	 * @param inJobName ジョブ名
	 * @return コマンドScrOptimizeJob
	 */
	private CommandScrOptimizeJob makeCommandScrOptimizeJobJMFString(String inJobName) {
		// ScrOptimizeJobParams設定。
		ScrOptimizeJobParams soJobParam = new ScrOptimizeJobParams();
		// Requests mode "All" and type "Input", with this host as operator.
		soJobParam.setJobName(inJobName);
		soJobParam.setOperator(FlcConfigMap.getHostName());
		soJobParam.setOptimizeMode("All");
		soJobParam.setOptimizeType("Input");

		// CommandScrOptimizeJob設定。
		CommandScrOptimizeJob soJob = new CommandScrOptimizeJob();
		soJob.setScrOptimizeJobParams(soJobParam);

		// JMF設定。
		JMFRoot commandJMF = new JMFRoot();
		// The command is added to a new JMFRoot whose sender is the host name, but only the
		// command itself is returned and passed to OptimizeJob.runObject.
		commandJMF.addMessageList(soJob);
		commandJMF.setSenderID(FlcConfigMap.getHostName());

		return soJob;
	}


	/**
	 * JOBフォルダーの容量のチェック処理。
	 * 容量が1より大きい場合にtrueを返す。
	 *
	 *@param destRootPath
	 *@param workJobFolder
	 * @return true 良い判定。
	 * @return false エラーの判定。
	 */
	private boolean checkJobFolderSize(String destRootPath, String workJobFolder) {

		// 作業フォルダを取得
		File jobFolder = new File(destRootPath, workJobFolder);

		// The size comes from VolumeChecker. For example, 2 passes, while 1 or 0 returns false.
		if (1 < VolumeChecker.getInstance().getFileSize(jobFolder)) {
			return true;
		}
		return false;
	}

	/**
	 * バックアップフォルダをパッキングするメソッド。
	 *
	 *@param destRootPath
	 *@param workJobFolder
	 *@param dstPath
	 * @return true 成功時。
	 * @return false エラー時。
	 */
	private boolean doPacking(String destRootPath, String workJobFolder, String dstPath) {

		// 作業フォルダを取得
		File jobFolder = new File(destRootPath, workJobFolder);
		// The zip is written into the root beside the job folders, at the same path runObject
		// checked with isInsideFolder.
		File tmpZipFile = new File(destRootPath, dstPath + ".zip");

		Archive zipArchive = new Archive();
		try {
			// Only on success is mBackupJobFolder repointed. On an exception it still names the
			// folder, and false is returned.
			zipArchive.zipFileFolder(jobFolder.getAbsolutePath(), tmpZipFile.getAbsolutePath());
			// バックアップJOBフォルダ(ファイル)を修正。
			this.setBackupJobFolder(tmpZipFile);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("failed job packing.(Error message = " + e.getMessage() + ")", "doPacking", CLASS_NAME));
			return false;
		}

		return true;
	}

	/**
	 * バックアップフォルダに対しJOB,テンプレートフォルダを移動する。
	 *
	 * @param urlBackupPath 移動するフォルダ。
	 * @param name 移動先のフォルダ名。
	 * @return true 成功時。
	 * @return false エラー時。
	 */
	private boolean doBackup(String urlBackupPath, String name) {

		// JOBに対し一度パッキングしている場合。
		if (getBackupJobFolder().isFile()) {
			// isFile is true only after doPacking repointed the field, so the zip is moved into
			// the destination folder itself.
			return FileUtil.moveFile(getBackupJobFolder(), new File(urlBackupPath));
		}
		// Without packing, the job folder in the root is copied, including any optimization it has
		// undergone, to destination/name.
		return FileOperation.CopyDir(getBackupJobFolder().getAbsolutePath(), new File(urlBackupPath, name).getAbsolutePath());
	}

	/**
	 * バックアップ（移動）処理後にJOBを削除するその処理。
	 *
	 *@param destRootPath
	 *@param workJobFolder
	 * @param lockXml job.xmlファイル
	 * @return true 成功時。
	 * @return false エラー時。
	 */
	public boolean doAutoDeleteJob(String destRootPath, String workJobFolder, String lockXml) {

		// Sends an "Update" request with process type "Remove" against the locked temporary path
		// from doLock or doOptimize. The job folder is deleted from disk only after that request
		// succeeds.
		GKBaseLogic gkOverWriteLogic = new ExecuteUpdateLogic();
		String[] targetPath = { lockXml };
		String[] processType = { "Remove" };
		// リクエストデータを生成。
		RequestData rD = new RequestData();
		rD.set_Type("Update");
		rD.set_TargetPath(targetPath);
		rD.set_ProcessType(processType);
		rD.set_SenderID(FlcConfigMap.getHostName());
		rD.set_SenderIP(FlcConfigMap.getIPAdress());
		ResponseData resD = gkOverWriteLogic.execute(rD);

		// 実行結果をチェック。
		if (false == "Succeed".equals(resD.getM_Status())) {
			return false;
		}

		// Job.xmlが削除された場合。
		FileOperation.DeleteDirectory(new File(destRootPath, workJobFolder).getAbsolutePath());

		return true;
	}

	/**
	 * 作成したバックアップ用JOBフォルダを削除する。
	 *
	 * @param dstPath 削除するフォルダ名。
	 * @param backUpFolder バックアップフォルダ名。
	 */
	private void deleteBackUpJobFolder(String dstPath, String backUpFolder) {

		// バックアップフォルダを取得。
		File workBackUpFolder = new File(FlcConfigMap.getWorkDir(), backUpFolder);

		// Removes workDir/backUpFolder/dstPath, and runs on every exit after the snapshot was
		// made, including success.
		FileOperation.DeleteDirectory(new File(workBackUpFolder, dstPath).getAbsolutePath());
	}

	/**
	 * 処理中のJOBフォルダを最適化前の状態に戻す。
	 *
	 * @param destRootPath
	 * @param workJobFolder
	 * @param dstPath コピーしたフォルダの新しい名前。
	 * @param backUpFolder バックアップ用一時フォルダ名。
	 * @param lockXml Jobファイル名。
	 */
	private void rollbackJobFolder(String destRootPath, String workJobFolder, String dstPath, String backUpFolder, String lockXml) {

		// Restores the snapshot, reloads the job's property and writes it with isUpdate set into
		// the locked temporary job.xml, then commits it with an "Overwrite" update.
		File jobFolder = new File(destRootPath, workJobFolder);

		// バックアップフォルダを取得。
		File workBackUpFolder = new File(FlcConfigMap.getWorkDir(), backUpFolder);

		// Moves the snapshot back over the job folder, which undoes the optimize on disk.
		FileOperation.moveDir(new File(workBackUpFolder, dstPath), jobFolder);

		JobProperty jobProperty = null;
		try {
			// The lookup key is the last segment of the job folder path.
			jobProperty = getJobProperty(jobFolder.getName());
		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().error(new LogMessage("failed job rollback.(Error message = " + e.getMessage() + ")", "rollbackJobFolder", CLASS_NAME));
			return;
		}
		// Job Property を書き込む
		XMLManagerForJob xmlManager = new XMLManagerForJob();
		try {
			// The property is written into the locked temporary file, not the job folder; the
			// Overwrite request below applies it.
			jobProperty.setIsUpdate(true);
			xmlManager.write(jobProperty, new File(lockXml));
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("failed job rollback.(Error message = " + e.getMessage() + ")", "rollbackJobFolder", CLASS_NAME));
			return;
		}

		// 処理を行う。
		GKBaseLogic gkOverWriteLogic = new ExecuteUpdateLogic();
		String[] targetPath = { lockXml };
		String[] processType = { "Overwrite" };
		// リクエストデータを生成。
		RequestData rD = new RequestData();
		rD.set_Type("Update");
		rD.set_TargetPath(targetPath);
		rD.set_ProcessType(processType);
		rD.set_SenderID(FlcConfigMap.getHostName());
		rD.set_SenderIP(FlcConfigMap.getIPAdress());
		ResponseData resD = gkOverWriteLogic.execute(rD);
		// 実行結果をチェック。
		if (false == "Succeed".equals(resD.getM_Status())) {
			// Every failure in this method just returns, so callers cannot tell whether the
			// rollback finished.
			return;
		}
	}

	/**
	 * パッキングされたJOBフォルダを削除する。
	 */
	private void deletePackingJobFolder() {
		// Deletes whatever mBackupJobFolder points to; it is called only on a path where doPacking
		// has repointed it to the zip.
		FileOperation.DeleteFile(this.getBackupJobFolder().getAbsolutePath());
	}

	/**
	 * 指定された一つのジョブモデルのプロパティを取得します。
	 * @param id ジョブＩＤ
	 * @return ジョブモデルのプロパティ
	 * @throws JobModelFinderException - ジョブモデルが見つからない場合
	 */
	private JobProperty getJobProperty(String id) throws JobModelFinderException {

		// Searches the full job list under the configured work directory for the given ID. Throws
		// JobModelFinderException when no match is found.
		LoggerHolder.getLogger().verbose(new LogMessage("get job.xml.", "getJobProperty(String)", CLASS_NAME));
		// サーバ側の場合。
		JobModelFinderServer jobModelFinderServer = new JobModelFinderServer();
		jobModelFinderServer.setServerWorkDir(FlcConfigMap.getWorkDir());

		return jobModelFinderServer.findJobProperty(jobModelFinderServer.findJobList(), id);
	}

	/**
	 * URLを ローカルパスに変換する
	 * @param url URLパス
	 * @return　url ローカルパスに変換した URLパス
	 */
	protected String urlToLocal(String url){

		// A null input gives null. A string that is not URL-like, or whose conversion gives null,
		// is returned unchanged.
		if (null == url) {
			return null;
		}
		//作業パス。
		String localPath = url;
		// URL形式か否かを判断
		if (isUrlString(url)) {
			File localFile = URLtoLocalFile(url);
			if (null != localFile) {
				localPath = localFile.getAbsolutePath();
			}
		}
		return localPath;
	}

	/**
	 * URLフォーマットの文字列か否かのチェック
	 * @param str URLフォーマットの文字列
	 * @return URL形式：true , URL形式ではない：false
	 */
	protected boolean isUrlString(String str) {

		boolean isUrl = false;

		if (null == str) {
			return isUrl;
		}

		// URLが":/"を含む前提
		isUrl = (1 < str.indexOf(":/"));

		return isUrl;
	}

	/**
	 * URLからローカルパスへ変換する。
	 *
	 * @param inUrlPath URLパス
	 * @return ローカルファイル
	 */
	private File URLtoLocalFile(String inUrlPath) {

		LoggerHolder.getLogger().debug(new LogMessage("inUrlPath=" + inUrlPath, "URLtoLocalFile", CLASS_NAME));

		File outFile = null;

		// A malformed URL falls back to a plain path. A missing solver gives null. A transfer
		// error is retried once and gives null if it fails again.
		try {
			// URLパスチェック
			URL url = new URL(inUrlPath);
			// ローカルパスに変換。
			outFile = URLSolverHolder.getURLPathSolver().toLocalFile(url);
		} catch (MalformedURLException e) {
			// URLとして解釈できない場合はそのままファイルパスとして扱う。
			LoggerHolder.getLogger().debug(new LogMessage("Failed : new URL()", "URLtoLocalFile", CLASS_NAME));
			outFile = new File(inUrlPath);
		} catch (NoURLSolverException e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed : URLSolverHolder.getURLPathSolver()", "URLtoLocalFile", CLASS_NAME));
		} catch (URLTransferException e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed : URLPathSolver.toLocalFile()", "URLtoURLtoLocalFileFile", CLASS_NAME));
			LoggerHolder.getLogger().verbose(new LogMessage("Retry : URLPathSolver.toLocalFile()", "URLtoURLtoLocalFileFile", CLASS_NAME));
			try {
				URL url = new URL(inUrlPath);
				// ローカルパスに変換。
				outFile = URLSolverHolder.getURLPathSolver().toLocalFile(url);
			} catch (Exception e2) {
			}
		}

		if (null != outFile) {
			// Converts a successful result from UNC form to a local path.
			String localPath = UNC.uncPathToLocalPath(outFile.getAbsolutePath());
			outFile = new File(localPath);
		}

		return outFile;
	}


	/**
	 * 対象が基準フォルダ配下にあるか判定する。
	 *
	 * @param base 基準フォルダ
	 * @param target 対象
	 * @return 配下にある場合：true
	 * @throws IOException パス解決エラー
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		// Canonical paths resolve ".." and links before comparing. The separator is appended so
		// that base "C:\jobs" does not match "C:\jobs2\x", and a target equal to the base returns
		// false. An IOException propagates out of runObject.
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * エラーレスポンスを返す。
	 *
	 * @param name JOB名。
	 * @param res ResponseScrBackupJob
	 * @param errorReasonID エラーID
	 * @return ResponseScrBackupJob
	 */
	private ResponseScrBackupJob makeErrorResponse(String name, ResponseScrBackupJob res, String errorReasonID) {

		// Replaces any earlier process result with one that carries only the reason ID and job
		// name, and sets return code -1.
		ScrJobProcessResult jpResult = new ScrJobProcessResult();
		jpResult.setErrorReasonID(errorReasonID);
		jpResult.setJobName(name);
		res.setScrJobProcessResult(jpResult);
		res.setReturnCode(-1);

		return res;
	}

	/**
	 * ロック中のユーザーを付加したエラーレスポンスを返す。
	 */
	private ResponseScrBackupJob makeErorrResponseAndEndUserLock(String name, ResponseScrBackupJob res, String errorReasonID, List<String> aryFile) {
		// Adds one ErrorDescription of type "LockingUser" per collected user name, in list order.
		ResponseScrBackupJob resAfterError = makeErrorResponse(name, res, errorReasonID);

		if (resAfterError.getScrJobProcessResult() != null) {
			ScrJobProcessResult jpResult = resAfterError.getScrJobProcessResult();
			if (aryFile != null) {
				for (int i = 0; i < aryFile.size(); i++) {
					ErrorDescription errorDi = new ErrorDescription();
					errorDi.setType("LockingUser");
					errorDi.setValue(aryFile.get(i));
					jpResult.addErrorDescription(errorDi);
				}
			}
		}
		return resAfterError;
	}

	/**
	 * バックアップするJOBフォルダ（ファイル）のファイルオブジェクトを取得する。
	 * @return バックアップするJOBフォルダ（ファイル）のファイルオブジェクト
	 */
	public File getBackupJobFolder() {
		// Names the job folder until doPacking succeeds, and the zip file after that.
		return mBackupJobFolder;
	}

	/**
	 * バックアップするJOBフォルダ（ファイル）のファイルオブジェクトを格納する。
	 * @param backupJobFolder バックアップするJOBフォルダ（ファイル）のファイルオブジェクト
	 */
	public void setBackupJobFolder(File backupJobFolder) {
		// runObject sets this to the job folder before packing, and doPacking repoints it to the
		// zip.
		this.mBackupJobFolder = backupJobFolder;
	}


	/**
	 * 操作ログファイルに書き込む。
	 *
	 * @param category
	 * @param unitId
	 * @param strParam
	 * @param messageId
	 * @param scrSenderName
	 * @param scrSenderIP
	 */
	private void writeOperationLog(String category, String unitId, List<String> strParam, String messageId, String scrSenderName, String scrSenderIP) {
		// Converts the parameter list to an array and passes null for the two unused arguments.
		GKServlet.writeOperationLog(
				category,
				unitId,
				null,
				messageId,
				strParam.toArray(new String[strParam.size()]),
				null,	// param2は未使用
				scrSenderName,
				scrSenderIP);
	}
}
