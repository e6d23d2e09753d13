/*
 * Finds a job's or job template's folder by name, using the job list read from the server work
 * directory. Each call makes a new JobModelFinderServer, scans the summaries for an exact,
 * case-sensitive name match and returns the first matching path. Null is returned both when no
 * name matches and when the lookup fails.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.unit.gk.opelog.JobRootFolderResolverInterface;

public class JobRootFolderResolver implements JobRootFolderResolverInterface {
	public File getJobRootFolderByJobName(String jobname) {
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		try {
			JobSummary[] jobSummaryArray = finder.findJobList().getJobSummaryArray();
			// The null check on the array keeps a missing list from failing the loop; it simply
			// ends with null.
			for (int i=0; jobSummaryArray != null && i<jobSummaryArray.length; i++) {
				if (jobSummaryArray[i].getJobName().equals(jobname)) {
					return new File(jobSummaryArray[i].getPath());
				}
			}
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same search as getJobRootFolderByJobName, but over the template list from findJobTplList.
	 */
	public File getJobTemplateFolderByJobTemplateName(String jobTemplatename) {
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		try {
			JobSummary[] jobSummaryArray = finder.findJobTplList().getJobSummaryArray();
			for (int i=0; jobSummaryArray != null && i<jobSummaryArray.length; i++) {
				if (jobSummaryArray[i].getJobName().equals(jobTemplatename)) {
					return new File(jobSummaryArray[i].getPath());
				}
			}
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return null;
	}	
}
