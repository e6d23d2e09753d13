/*
 * Deletes jobs marked for auto delete in the in-memory job list. execute copies the list's
 * summaries into an array, then passes each marked job to executeWithRetry. When the passage check
 * is on, executeWithRetry first asks isExpired whether the reference date plus the passage days
 * has gone by. It then calls dispose up to three times, one second apart. dispose reads the job's
 * job.xml. When auto backup is set, it runs a backup command that deletes the job afterwards;
 * otherwise it locks the job folder and deletes it, unlocking again if the delete fails.
 */
package jp.co.pelvalix.equios.job.flight.cln;

import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBackupJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBackupJobParams;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoDeleteSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.flight.operation.BackupJob;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブの自動削除を行う。
 * 自動バックアップが指定されたジョブはバックアップ(削除付き)を、それ以外はジョブの削除を行う。
 */
public class JobDisposerExecutor {
    /** クラス名(ログ用) */
    private static final String CLASS_NAME = "JobDisposerExecutor";
    /** 1日のミリ秒 */
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;
    /** 削除の試行回数 */
    private static final int RETRY_COUNT = 3;
    /** 再試行までの待ち時間(ミリ秒) */
    private static final long RETRY_INTERVAL = 1000L;

    /** 基準日からの経過日数を確かめるか */
    private final boolean mCheckPassage;

    /**
     * 定期処理用: 基準日から経過日数が過ぎたジョブだけを削除する。
     */
    public JobDisposerExecutor() {
        // This is the periodic-run constructor, so the passage check is on.
        this(true);
    }

    /**
     * @param checkPassage false なら経過日数を確かめずに削除する (出力完了直後の削除)
     */
    public JobDisposerExecutor(boolean checkPassage) {
        mCheckPassage = checkPassage;
    }

    /**
     * ジョブ一覧のうち、自動削除が指定されたジョブを削除する。
     */
    public void execute() {
        JobList jobList = JobListMemory.getJoblistMemory();
        // Reads every summary into a fixed array before any job is disposed, so the second loop
        // walks the jobs as they were at the start.
        JobSummary[] summaries = new JobSummary[jobList.sizeJobSummary()];
        for (int i = 0; i < summaries.length; i++) {
            summaries[i] = jobList.getJobSummary(i);
        }
        for (int i = 0; i < summaries.length; i++) {
            if (summaries[i].getCanAutoDelete()) {
                executeWithRetry(summaries[i]);
            }
        }
    }

    /**
     * 1つのジョブを、失敗したら数回まで繰り返して削除する。
     * @param summary 対象ジョブ
     * @return 削除した(またはまだ期限でない)場合はtrue
     */
    public boolean executeWithRetry(JobSummary summary) {
        final String methodName = "executeWithRetry(JobSummary)";
        // A job that has not expired yet returns true, so it is not reported as a failure. With
        // checkPassage false, every job goes straight to deletion.
        if (mCheckPassage && !isExpired(summary, System.currentTimeMillis())) {
            return true;
        }
        for (int count = 1; count <= RETRY_COUNT; count++) {
            if (dispose(summary.getJobName())) {
                LoggerHolder.getLogger().notice(
                        new LogMessage("disposed job " + summary.getJobName(), methodName, CLASS_NAME));
                return true;
            }
            LoggerHolder.getLogger().warning(new LogMessage("failed to dispose job " + summary.getJobName()
                    + " (" + count + "/" + RETRY_COUNT + ")", methodName, CLASS_NAME));
            try {
                // The pause follows every failed attempt, including the third, before false is
                // returned.
                Thread.sleep(RETRY_INTERVAL);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up without making further attempts.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * 基準日から経過日数を過ぎたか。基準日が無い、または出力完了直後の指定ならfalse。
     */
    static boolean isExpired(JobSummary summary, long now) {
        String referenceDate = summary.getReferenceDate();
        long reference;
        // The job's reference-date setting chooses which of its dates to count from. Any other
        // setting means the job never expires.
        if (AutoDeleteSettings.ENUM_REFERENCE_DATE_START_DATE.equals(referenceDate)) {
            reference = summary.getStartDate();
        } else if (AutoDeleteSettings.ENUM_REFERENCE_DATE_LASTOUTPUT_DATE.equals(referenceDate)) {
            reference = summary.getLastOutputDate();
        } else if (AutoDeleteSettings.ENUM_REFERENCE_DATE_END_DATE.equals(referenceDate)) {
            reference = summary.getEndDate();
        } else if (AutoDeleteSettings.ENUM_REFERENCE_DATE_DUE_DATE.equals(referenceDate)) {
            reference = summary.getDueDate();
        } else {
            return false;
        }
        // A reference date of 0 or less counts as unset, so the job does not expire.
        if (reference <= 0) {
            return false;
        }
        // DAY_MILLIS is a long, so the product is computed in long. For example, with a reference
        // time T and 3 passage days, the job expires once now reaches T + 259,200,000 ms.
        return now >= reference + summary.getPassageDays() * DAY_MILLIS;
    }

    /**
     * ジョブを(必要ならバックアップしてから)削除する。
     */
    private boolean dispose(String jobName) {
        final String methodName = "dispose(String)";
        JobProperty job = JobXMLAccessor.readFromJOB(jobName);
        if (job == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed to load job.xml of " + jobName, methodName, CLASS_NAME));
            return false;
        }
        AutoDeleteSettings settings = job.getAutoDeleteSettings();
        BackupJob backupJob = new BackupJob();
        try {
            // With auto backup on, the backup command takes the place of a plain delete; a return
            // code of 0 counts as success.
            if (settings != null && settings.getCanAutoBackup()) {
                // バックアップしてから削除する
                ScrBackupJobParams params = new ScrBackupJobParams();
                params.setJobName(jobName);
                params.setIsJob(Boolean.TRUE);
                params.setBackUpFolderPath(settings.getBackupFolder());
                params.setIsOptimize(Boolean.valueOf(settings.getCanOptimize()));
                params.setIsPacking(Boolean.valueOf(settings.getCanPacking()));
                // Asks the backup to delete the job afterwards, so this path disposes of the job
                // too.
                params.setIsDeletedAfterBackUp(Boolean.TRUE);
                CommandScrBackupJob command = new CommandScrBackupJob();
                command.setScrBackupJobParams(params);
                Response res = backupJob.runObject(command);
                return res.getReturnCode() == 0;
            }
            String destRootPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
            String workJobXml = JobFolderStructure.getJobXmlPath(jobName);
            // The job must be locked before it is deleted. If no lock is obtained, the attempt
            // fails and executeWithRetry may try again.
            String lockXml = backupJob.doLock(destRootPath, workJobXml, null);
            if (lockXml == null) {
                return false;
            }
            if (!backupJob.doAutoDeleteJob(destRootPath, JobFolderStructure.getJobnamePath(jobName), lockXml)) {
                // Unlocks after a failed delete, so the job is not left locked for the next
                // attempt.
                backupJob.doUnlock(destRootPath, workJobXml);
                return false;
            }
            return true;
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("failed to dispose " + jobName + " : " + e, methodName, CLASS_NAME));
            return false;
        }
    }
}
