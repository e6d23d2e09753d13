/*
 * A periodic task that moves finished process jobs out of the repository once their stored
 * properties file is older than the configured number of keeping days. Each run loads every job,
 * tests isFinished and the file's modification time, and calls remove. remove moves the job folder
 * into the dispose folder, where ProcJobDisposer later deletes it.
 */
package jp.co.pelvalix.egleg.flc.pjr;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.flc.cln.DefaultPeriodicProcessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 終わって(完了・中止)から残す日数を過ぎたプロセスジョブを、保管場所から外す周期処理。
 */
public class ProcJobCleaner extends DefaultPeriodicProcessor {

	private static final String CLASS_NAME = "ProcJobCleaner";
	/**
	 * One day in milliseconds (86,400,000), held as a long so that multiplying by the day count
	 * stays in long arithmetic.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final ProcJobFileRepository mRepository;

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 * @param repository 保管場所
	 */
	public ProcJobCleaner(long interval, ProcJobFileRepository repository) {
		super(interval);
		mRepository = repository;
	}

	protected void action() {
		RepositoryEnvironment env = mRepository.getEnvironment();
		// The environment is read on each run, so a changed keeping-days value applies from the
		// next run. For example, 7 days gives a limit of now minus 604,800,000 ms.
		long limit = System.currentTimeMillis() - env.getKeepingDays() * DAY;
		try {
			for (ProcJob job : mRepository.loadAll()) {
				File file = new File(new File(env.getProcJobRoot(), job.getID()), ProcJobFileRepository.FILE_NAME);
				// Age is counted from the last write of the properties file, not from when the job
				// finished; a missing file reports 0 and so is older than any positive limit.
				if (job.isFinished() && file.lastModified() < limit) {
					mRepository.remove(job);
				}
			}
		} catch (IOException e) {
			// One IOException ends the whole run, and the remaining jobs wait for the next
			// interval.
			LoggerHolder.getLogger().error(new LogMessage(e.toString(), "action", CLASS_NAME));
		}
	}
}
