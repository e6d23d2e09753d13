/*
 * Keeps two process-wide JobList references, one for the job list and one for the template list;
 * each is null until set and is replaced wholesale by its setter.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.joblist;

public class JobListMemory {
	private static JobList mJobList = null;
	private static JobList mJobTplList = null;

	public static void setJoblistMemory(JobList joblist) {
		mJobList = joblist;
	}

	public static JobList getJoblistMemory() {
		return mJobList;
	}

	public static void setJobTplListMemory(JobList jobTplList) {
		mJobTplList = jobTplList;
	}

	public static JobList getJobTplListMemory() {
		return mJobTplList;
	}

}
