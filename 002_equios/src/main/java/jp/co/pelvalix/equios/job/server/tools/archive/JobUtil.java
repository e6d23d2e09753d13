/*
 * Registers jobs in, and removes them from, the list files joblist.xml and jobtpllist.xml in the
 * folder that AutomationInitInformation.get_JobListPath() returns. updateJobList and
 * updateJobTplList both go through update, which reads the job's job.xml, drops an entry with the
 * same job name if overwriting is allowed, adds a summary built by JobSummaryCreator, and writes
 * the whole list back. deleteJobList reads joblist.xml, removes the entry named after the job
 * folder and writes the list back. update and deleteJobList are static synchronized, so within one
 * JVM their read-modify-write cycles on the list files never interleave. Failures are logged and
 * reported as false rather than thrown.
 */
package jp.co.pelvalix.equios.job.server.tools.archive;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.JobSummaryCreator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.unit.gk.automation.AutomationInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ一覧(joblist.xml / jobtpllist.xml)へのジョブの登録・削除を行うユーティリティ。
 * 一覧は自動処理と同じ場所 ({@link AutomationInitInformation#get_JobListPath()}) を読み書きする。
 */
public class JobUtil {
	/** クラス名 */
	private static final String CLASS_NAME = "JobUtil";
	/** ジョブ一覧 */
	private static final String JOBLIST = "joblist.xml";
	/** テンプレートジョブ一覧 */
	private static final String JOBTPLLIST = "jobtpllist.xml";

	/**
	 * Only static members are used, and the private constructor keeps instances from being made.
	 */
	private JobUtil() {
	}

	/**
	 * ジョブ情報からJobSummaryを作成し、一覧に追加する。
	 * @param jobList 一覧
	 * @param jobProperty ジョブ情報
	 * @param jobXmlPath job.xmlのパス
	 */
	public static void addJobSummary(JobList jobList, JobProperty jobProperty, String jobXmlPath)
			throws IOException, Exception {
		// jobList is passed to JobSummaryCreator and also receives the result. jobXmlPath is
		// handed on unchanged, and update passes the absolute path of the job.xml it read.
		jobList.addJobSummary(JobSummaryCreator.createJobSummary(jobList, jobProperty, jobXmlPath));
	}

	/**
	 * ジョブ情報(と任意進捗)からOptionalJobPropertyを作成し、一覧に追加する。
	 */
	public static void addOptionalJobProperty(OptionalJobList jobList, JobProperty jobProperty,
			OptionalProgress optionalProgress) throws IOException, Exception {
		// With no progress, the two-argument creator is used; otherwise the progress is put into
		// the created property as well.
		if (optionalProgress != null) {
			jobList.addOptionalJobProperty(JobSummaryCreator.createOptionalJobProperty(jobList, jobProperty,
					optionalProgress));
		} else {
			jobList.addOptionalJobProperty(JobSummaryCreator.createOptionalJobProperty(jobList, jobProperty));
		}
	}

	/**
	 * ジョブをjoblist.xmlに登録する。
	 * @param jobPath ジョブフォルダのパス
	 * @param jobRoot ジョブルート名 (一覧の項目はjob.xmlのJobRootから作られる)
	 * @param overwrite 同名のジョブが登録済みなら置き換える
	 * @return 成功ならtrue
	 */
	public static boolean updateJobList(String jobPath, String jobRoot, boolean overwrite) {
		// Returns false in two cases: when the job is already listed and overwrite is false, and
		// when any step of update fails.
		return update(jobPath, JOBLIST, overwrite);
	}

	/**
	 * テンプレートジョブをjobtpllist.xmlに登録する。
	 */
	public static boolean updateJobTplList(String jobPath, boolean overwrite) {
		// Follows the same path as updateJobList, but jobtpllist.xml is read and written, and
		// parsed as a JobList.
		return update(jobPath, JOBTPLLIST, overwrite);
	}

	/**
	 * ジョブをjoblist.xmlから削除する。
	 * @param jobPath ジョブフォルダのパス (フォルダ名がジョブ名)
	 * @return 削除したらtrue
	 */
	public static synchronized boolean deleteJobList(String jobPath) {
		String methodName = "deleteJobList(String)";
		try {
			File listFile = new File(AutomationInitInformation.get_JobListPath(), JOBLIST);
			JobList jobList = (JobList) new XMLManagerForJobList().read(listFile);
			// The job name is the last part of jobPath, so /w/jobs/JobA gives JobA. It is compared
			// with equals against each entry's JobName, so case must match.
			int index = search(jobList, new File(jobPath).getName());
			// When the job is not listed, the file is not written and false is returned.
			if (index == -1) {
				return false;
			}
			// search stops at the first match, so only the first entry with that name is removed;
			// the whole list is then written back over the same file.
			jobList.removeJobSummary(index);
			new XMLManagerForJobList().write(jobList, listFile);
			return true;
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("failed to remove " + jobPath + " : " + e, methodName,
					CLASS_NAME));
			return false;
		}
	}

	private static synchronized boolean update(String jobPath, String listName, boolean overwrite) {
		String methodName = "update(String, String, boolean)";
		try {
			// job.xml is found from the folder's parent and name: JobFolderStructure gives a
			// '/'-separated path for the folder name, which is converted to the platform separator
			// and resolved under the parent.
			File jobFolder = new File(jobPath);
			File jobXml = new File(jobFolder.getParentFile(), JobFolderStructure.getJobXmlPath(jobFolder.getName())
					.replace('/', File.separatorChar));
			JobProperty jobProperty = (JobProperty) new XMLManagerForJob().read(jobXml);
			File listFile = new File(AutomationInitInformation.get_JobListPath(), listName);
			JobList jobList = (JobList) new XMLManagerForJobList().read(listFile);
			// Entries are matched by the JobName inside job.xml, not by the folder name. A null
			// JobName throws NullPointerException in search, which the catch below turns into
			// false.
			int index = search(jobList, jobProperty.getJobName());
			// An existing entry blocks the update unless overwrite is set; with overwrite, the
			// first matching entry is removed before the new one is added.
			if (index != -1) {
				if (!overwrite) {
					return false;
				}
				jobList.removeJobSummary(index);
			}
			addJobSummary(jobList, jobProperty, jobXml.getAbsolutePath());
			// The file is written only once the list in memory is complete, so an exception before
			// this point leaves the file as it was read.
			new XMLManagerForJobList().write(jobList, listFile);
			return true;
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("failed to register " + jobPath + " in " + listName + " : "
					+ e, methodName, CLASS_NAME));
			return false;
		}
	}

	/**
	 * Linear scan that returns the index of the first entry whose JobName equals jobName, or -1.
	 * An entry with a null name never matches.
	 */
	private static int search(JobList jobList, String jobName) {
		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			if (jobName.equals(jobList.getJobSummary(i).getJobName())) {
				return i;
			}
		}
		return -1;
	}
}
