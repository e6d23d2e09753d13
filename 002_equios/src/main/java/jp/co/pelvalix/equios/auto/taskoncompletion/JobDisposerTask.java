/*
 * Deletes a finished job right after output when its JobInfo.xml asks for that. The execute method
 * reads the job file named by the signal and checks the auto-delete reference date. If it is
 * "ImmediatelyAfterOutputCompleted", it finds the job's summary in the shared in-memory job list
 * by name and passes it to JobDisposerExecutor. Any failure is logged and not rethrown, so the
 * calling thread carries on.
 */
package jp.co.pelvalix.equios.auto.taskoncompletion;

import java.io.File;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.flight.cln.JobDisposerExecutor;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

class JobDisposerTask {

	// クラス名
	private final String CLASS_NAME = "JobDisposerTask";

	/**
	 * Jobを削除する
	 * @param inJobOperatorSignal
	 */
	void execute(JobOperatorSignal inJobOperatorSignal){

		try {
			String path = inJobOperatorSignal.get_JobInfoPath();

			//JobInfo.xmlを読み込む
			JobProperty job =
				(JobProperty)new XMLManagerForJob().read(new File(path));

			String jobName = job.getJobName();

	        // Jobs with no auto-delete settings, or any other reference date, are left alone here.
	        if(job.getAutoDeleteSettings() != null) {

	            if("ImmediatelyAfterOutputCompleted".equals(job.getAutoDeleteSettings().getReferenceDate())) {

	                // 出力完了直後に削除

	                JobList memory_ = JobListMemory.getJoblistMemory();

	                // The scan matches by job name only, and the break stops it at the first
	                // match, so a later summary with the same name is not disposed.
	                for(int i = 0; i < memory_.sizeJobSummary(); i++) {

	                    JobSummary jobSummary_ = memory_.getJobSummary(i);

	                    if(jobSummary_.getJobName().equals(jobName)) {

	                        // ジョブを削除
	                        JobDisposerExecutor executor = new JobDisposerExecutor(false);
	                        executor.executeWithRetry(jobSummary_);

	                        break;
	                    }
	                }
	            }
	        }

		}
		catch(Exception e) {
			// The log entry holds only a fixed text, not the exception's message.
			LoggerHolder.getLogger().error(
					new LogMessage(
							"Failed to execute job disposer task",
							"execute(inJobOperatorSignal)",
							CLASS_NAME));
		}
	}
}
