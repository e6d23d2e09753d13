/*
 * Looks up a job in the server work folder's job list, either by job ID or by queue entry ID, and
 * returns either its loaded job properties or the path of its job.xml. Each lookup creates its own
 * finder, reads the job list fresh, scans the summaries in order and stops at the first match. A
 * failed read or no match gives null. The command handlers inherit these lookups to find the job a
 * command names.
 */
package jp.co.pelvalix.equios.job.server.sv;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ParentJmfCommand {

	public static final String CLASS_NAME = "ParentJmfCommand";

	/**
	 * job.xml(JobProperty)を返す。
	 * @param id
	 * @return
	 */
	public JobProperty searchTargetJobPropertyToJobId(String id) {
		JobModelFinderServer finder = new JobModelFinderServer();
		// The work directory is set before findJobList so that the list is read under the
		// configured server work folder.
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList jobList;
		try {
			jobList = finder.findJobList();
		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().verbose(new LogMessage("failed load joblist.xml", "sendTargetJobProperty()", CLASS_NAME));
			return null;
		}
		for(int i = 0; i < jobList.sizeJobSummary(); i ++) {
			JobSummary js = jobList.getJobSummary(i);
			// Summaries without a job ID are skipped, so an empty id never matches. The id itself
			// must not be null once a summary with an ID is reached, or equals throws.
			if(js.getJobID() == null || js.getJobID().equals("")) continue;
			if(id.equals(js.getJobID())) {
				try {
					// Only the first matching summary is used, and its job name selects which
					// job.xml the finder loads from the same list. A load failure returns null
					// rather than going on to later summaries.
					JobProperty jobProperty = finder.findJobProperty(jobList, js.getJobName());
					return jobProperty;
				} catch (JobModelFinderException e) {
					LoggerHolder.getLogger().verbose(new LogMessage("failed load job.xml", "sendTargetJobProperty()", CLASS_NAME));
					return null;
				}
			} else {
				continue;
			}
		}
		return null;
	}

	/**
	 * job.xml(JobProperty)を返す。
	 * @param queueEntryId
	 * @return
	 */
	public JobProperty searchTargetJobPropertyToQueueEntryId(String queueEntryId) {
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList jobList;
		try {
			jobList = finder.findJobList();
		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().verbose(new LogMessage("failed load joblist.xml", "sendTargetJobProperty()", CLASS_NAME));
			return null;
		}
		for(int i = 0; i < jobList.sizeJobSummary(); i ++) {
			JobSummary js = jobList.getJobSummary(i);
			// This is the same scan as the job ID lookup, keyed on the queue entry ID instead.
			if(js.getQueueEntryID() == null || js.getQueueEntryID().equals("")) continue;
			if(queueEntryId.equals(js.getQueueEntryID())) {
				try {
					JobProperty jobProperty = finder.findJobProperty(jobList, js.getJobName());
					return jobProperty;
				} catch (JobModelFinderException e) {
					LoggerHolder.getLogger().verbose(new LogMessage("failed load job.xml", "sendTargetJobProperty()", CLASS_NAME));
					return null;
				}
			} else {
				continue;
			}
		}
		return null;
	}

	/**
	 * job.xmlのFileを返す
	 * @param queueEntryId
	 * @return
	 */
	public File sendTargetJobFile(String queueEntryId) {
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList jobList;
		try {
			jobList = finder.findJobList();
		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().verbose(new LogMessage("failed load joblist.xml", "sendTargetJobProperty()", CLASS_NAME));
			return null;
		}
		for(int i = 0; i < jobList.sizeJobSummary(); i ++) {
			JobSummary js = jobList.getJobSummary(i);
			if(js.getQueueEntryID() == null || js.getQueueEntryID().equals("")) continue;
			if(queueEntryId.equals(js.getQueueEntryID())) {
				// Unlike the other two lookups, job.xml is not read here. The path is built from
				// the job name under its job root folder, and whether the file exists is not
				// checked.
				String jobXmlPath = JobFolderStructure.getJobXmlPath(js.getJobName());
				File file = new File(WorkJobFolderStructure.getJobrootFolderPath(js.getJobName()), jobXmlPath);
				return file;
			} else {
				continue;
			}
		}
		// Null means the list held no summary with this queue entry ID.
		return null;
	}
}
