package jp.co.pelvalix.equios.job.flight.cln;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;

/**
 * Automation, periodic job disposal: a job set to be deleted automatically is due once its
 * passage days have gone by since its reference date, and not before; a job that is not yet due
 * is left as it is.
 */
public class JobDisposerExecutorTest {

	private static final long DAY = 24L * 60L * 60L * 1000L;

	private static JobSummary job(String name, String referenceDate, long startDate, int passageDays) {
		JobSummary summary = new JobSummary(new UpdateManagerInterface() {
			private boolean mUpdate;

			public void setIsUpdate(boolean update) {
				mUpdate = update;
			}

			public boolean IsUpdate() {
				return mUpdate;
			}
		});
		summary.setJobName(name);
		summary.setCanAutoDelete(true);
		summary.setReferenceDate(referenceDate);
		summary.setStartDate(startDate);
		summary.setPassageDays(Integer.valueOf(passageDays));
		return summary;
	}

	@Test
	public void jobIsDueOnlyAfterItsPassageDays() {
		long now = System.currentTimeMillis();
		assertTrue(JobDisposerExecutor.isExpired(job("Old", "StartDate", now - 10 * DAY, 7), now));
		assertFalse(JobDisposerExecutor.isExpired(job("Young", "StartDate", now - 3 * DAY, 7), now));
		assertFalse(JobDisposerExecutor.isExpired(job("Undated", "StartDate", 0L, 7), now));
		assertFalse(JobDisposerExecutor.isExpired(job("AfterOutput", "ImmediatelyAfterOutputCompleted",
				now - 10 * DAY, 7), now));
	}

	@Test
	public void jobNotYetDueIsKept() {
		long now = System.currentTimeMillis();
		// not due: nothing is read or deleted, and the run counts as done
		assertTrue(new JobDisposerExecutor().executeWithRetry(job("Young", "StartDate", now - DAY, 7)));
	}
}
