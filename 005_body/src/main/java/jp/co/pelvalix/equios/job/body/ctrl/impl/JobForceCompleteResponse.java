/*
 * Carries out a forced-completion request in one of three modes, chosen by the request type the
 * commander sets before run. A check locks each target job's job.xml through the gatekeeper. It
 * then drops from the completable list any job that is still processing, has PDF processing under
 * way, or is already completed or unreadable, and releases the locks of dropped jobs in one batch,
 * so only completable jobs stay locked. A force rewrites each job's job.xml with the
 * forced-completion flag and end date, uploads it and asks the gatekeeper to overwrite it, then
 * unlocks every job; a cancel only unlocks. The progress percentage, the completable and
 * non-completable lists and the locked-job map are shared fields that these steps fill in order,
 * and run ends by adding one response event.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.ForcingCompleteJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail.EventType;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobForceCompleteCommander.RequestType;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * The class for forcibly completing job process.<br>
 * <br>
 *
 *
 */
public class JobForceCompleteResponse extends AbstractJobResponse {

	private static final String CLASS_NAME = "JobForceCompleteResponse";

	protected static final String URL_SEPARATOR = "/";

	//The sender information
	protected String mSenderId = null;
	protected String mSenderIp = null;
	/**
	 * Substring searched in a job's final output; a match marks the job as already completed and
	 * so not completable.
	 */
	private static final String DEF_COMPLETED = "Completed";
	/**
	 * Each entry is [job name, reason ID] or, when others hold the lock, [job name, "5",
	 * comma-joined lockers]; the reasons used here are "5", "1" and "-1".
	 */
	protected List<String[]> mCanNotForceCompleteJobList = new ArrayList<String[]>();
	/**
	 * Job names (last path segment) that locked successfully and have not been excluded yet; the
	 * search steps remove from it while walking it backwards.
	 */
	protected List<String> mCanForceCompleteJobList = new ArrayList<String>();
	/**
	 * Paths of excluded jobs, kept alongside the name list; searchForceCompleteJob stores job.xml
	 * URLs here and the other steps store job paths.
	 */
	private List<String> mCanNotForceCompleteJobArr = new ArrayList<String>();
	/**
	 * Maps job name to the first temporary path the gatekeeper returned on lock; excluded jobs are
	 * removed, so after a check it holds only completable jobs.
	 */
	private Map<String, String> mLockedJobForForcingComplete = new HashMap<String,String>();
	/**
	 * job.xml URLs of jobs that were locked and then excluded, released together at the end of a
	 * check.
	 */
	private List<String> mJobNeedToUnlock = new ArrayList<String>();

	//The deployment information on WebServer
	protected String mSenderUrl = null;

	/**
	 * Defaults to a check; the commander overrides it through setRequestType before run.
	 */
	protected RequestType mRequestType = RequestType.CHECK;

	/**
	 * Progress value carried from one phase to the next: locking fills 0 to 100, forcing fills 0
	 * to 50 and unlocking adds the remaining half.
	 */
	protected int mPercent = 0;
	/**
	 * Job URLs in the same order as mModels, so its size is the job count used as the percentage
	 * divisor.
	 */
	protected List<String> mJobList = new ArrayList<String>();

	/**
	 * Targets supplied as the second argument; forcing and unlocking iterate these, while the
	 * check iterates mJobList built from them.
	 */
	private ForcingCompleteJobModel[] mModels = null;

	/**
	 * Created on the first forcing failure and attached to the final event only when non-empty.
	 */
	private List<ScrJobProcessResult> mExtensionList = null;

	private static final String JOB_PROPERTY = "job.xml";

	/**
	 * Dispatches on the request type; in a check each search only sees jobs lockJob added to the
	 * completable list, and the release must come last so it sees every excluded job.
	 */
	public void run() {
		boolean ifSucceed = false;

		if (RequestType.CHECK == mRequestType) {
			lockJob();
			searchProcessingJob();
			searchProcessingPDF();
			searchForceCompleteJob();
			releaseLockOfUnforcingCompleteJob();
			ifSucceed = true;
		} else if (RequestType.CANCEL == mRequestType) {
			// A cancel only releases locks taken by an earlier check; its result does not affect
			// the status set below.
			ifSucceed = unlockJob();
		} else if (RequestType.FORCE == mRequestType) {
			// Unlocking runs whether or not every job.xml was updated, so a failed force does
			// not leave the locks held.
			boolean forced = executeForcingCompleteJob();
			// Both must hold for success, so a failed unlock aborts the request even when every
			// update succeeded.
			ifSucceed = unlockJob() && forced;
		}

		EventType ef =EventType.NORMAL;
		if (RequestType.CHECK == mRequestType
				|| RequestType.FORCE == mRequestType) {
			// Check and force both finish; only a false result turns the status to aborted and the
			// event type to ABORTED.
			mPhase = PHASE_FINISHED;
			if (ifSucceed) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			} else {
				mStatus = JobResponseInterface.Status.ABORTED;
				ef =EventType.ABORTED;
			}
		} else if (RequestType.CANCEL == mRequestType) {
			// A cancel is reported as canceled with a NORMAL event whatever unlockJob returned.
			mPhase = PHASE_CANCEL;
			mStatus = JobResponseInterface.Status.CANCELED;
		}

		//Make full list
		ResponseDetail event = new ResponseDetail(mSenderUrl, ef);
		// Failures recorded while forcing ride on this single event so the caller can list the
		// jobs that were not completed.
		if (mExtensionList != null && mExtensionList.size() != 0) {
			event.setExtensionList(mExtensionList);
		}
		mResponseDetailList.add(event);
	}


	@Override
	public void setArgumentList(List arguments) {
		// Expects at least two elements: a list of sender URL, ID and IP, then the array of job
		// models; fewer throws IllegalArgumentException.
		if (null == arguments || arguments.size() <= 1) {
			throw new IllegalArgumentException("short arguments");
		}

		List senderInfoList = (List) arguments.get(0);
		mSenderUrl = (String) senderInfoList.get(0);
		mSenderId = (String) senderInfoList.get(1);
		mSenderIp = (String) senderInfoList.get(2);
		mModels = (ForcingCompleteJobModel[]) arguments.get(1);
		// Collects each model's job URL in order for the check steps and the percentage math.
		for (int i = 0; i < mModels.length; i++) {
			ForcingCompleteJobModel model = mModels[i];
			mJobList.add(model.getJobUrl());
		}
	}

	protected void setRequestType(RequestType requestType) {
		mRequestType = requestType;
	}

	/**
	 * Search progressed job to write error list.<br>
	 * Search if there are active/Ready/Setup/InProgress process object<br>
	 */
	private void searchProcessingJob() {
		final String METHOD_NAME = "searchProcessingJob()";
		//Start
		LoggerHolder.getLogger().verbose(new LogMessage("Start."
				, METHOD_NAME, CLASS_NAME));

		// Walks backwards so remove(i) does not shift entries not yet visited.
		for (int i = mCanForceCompleteJobList.size() - 1; 0 <= i; i--) {
			String jobName = mCanForceCompleteJobList.get(i);
			String jobFullPath = new String();
			String tmpWorkFileName = new String();
			// Maps the job name back to its full path by matching the last path segment; the first
			// match wins and a name with no match is skipped.
			for (int j = 0; j < mJobList.size(); j++) {
				tmpWorkFileName = mJobList.get(j).substring(mJobList.get(j).lastIndexOf("/") + 1);
				if (jobName.equals(tmpWorkFileName)) {
					jobFullPath = mJobList.get(j);
					break;
				}
			}
			if (0 == jobFullPath.length()) {
				continue;
			}

			String jobNameSearch = getJobName(jobFullPath);

				//Search if there are active object in server
				boolean ifProcess = searchProcessingProcess(jobFullPath);
				// An active process and an unreadable progress.xml both exclude the job with
				// reason "5", and its job.xml is queued for unlock.
				if (ifProcess) {

					mCanForceCompleteJobList.remove(i);
					removeLockedJobFromHashMap( jobNameSearch);
					mJobNeedToUnlock.add(concatJobXml(jobFullPath));
					mCanNotForceCompleteJobList.add(new String[] {
							jobNameSearch,	"5"
					});
					mCanNotForceCompleteJobArr.add(jobFullPath);

				}
		}
		LoggerHolder.getLogger().verbose(new LogMessage("End."
				, METHOD_NAME, CLASS_NAME));
	}

	/**
	 * Check job specified whether process is active or not<br>
	 * @param jobFullPath the target object to search
	 * @return True=active or progress.xml could not be read;False =not active
	 */
	private boolean searchProcessingProcess(String jobFullPath) {
		final String METHOD_NAME = "searchProcessingProcess()";
		LoggerHolder.getLogger().verbose(new LogMessage("Start."
				, METHOD_NAME, CLASS_NAME));
		// Starts true so every failure path reports the job as busy, which keeps it out of
		// forcing.
		boolean ifProcess = true;

		String jobName = getJobName(jobFullPath);

		StringBuffer tempUrl = new StringBuffer();
		// Joins the job's parent URL, a separator and the progress.xml path for that job name.
		tempUrl.append(getJobUrl(jobFullPath)).append(URL_SEPARATOR).append(
				JobFolderStructure.getProgressXmlPath(jobName));
		File xmlFile = null;
		try {
			xmlFile = FileMgr.getResource(new URL(tempUrl.toString()));
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.error(
							new LogMessage("failed load progress.xml."+ "("+e.getMessage()+")",
									METHOD_NAME,
									CLASS_NAME));
			return ifProcess;
		}

		// get progress.xml object
		XMLManagerForProgress xmlProg = new XMLManagerForProgress();
		Progress prog = null;
		try {
			//search target progress object
			prog = (Progress) xmlProg.read(xmlFile);
			//Search if active process is included in progress object
			for (int j = 0; j < prog.sizeProgressEntry(); j++) {
				ProgressEntry progEntry = prog.getProgressEntry(j);
				//if process is active status, return true;otherwise return false
				if (progEntry.getStatus().equals("Active")
						|| progEntry.getStatus().equals("Ready")
						|| progEntry.getStatus().equals("Setup")
						|| progEntry.getStatus().equals("InProgress")) {
					return ifProcess;
				}
			}

		} catch (Exception e) {
			LoggerHolder.getLogger()
			.error(
					new LogMessage("failed load progress.xml."+ "("+e.getMessage()+")",
							METHOD_NAME,
							CLASS_NAME));
			return ifProcess;
		}

		LoggerHolder.getLogger().verbose(new LogMessage("End."
				, METHOD_NAME, CLASS_NAME));
		// Reached only when every entry has some other status, including when there are no
		// entries.
		return false;
	}

	private void searchProcessingPDF() {
		String tmpWorkFileName = new String();
		List searchPdfParamResponse = null;
		for (int i = mCanForceCompleteJobList.size() - 1; 0 <= i; i--) {
			String jobName = mCanForceCompleteJobList.get(i);
			String jobFullPath = new String();
			for (int j = 0; j < mJobList.size(); j++) {
				tmpWorkFileName = mJobList.get(j).substring(mJobList.get(j).lastIndexOf("/") + 1);
				if (jobName.equals(tmpWorkFileName)) {
					jobFullPath = mJobList.get(j);
					break;
				}
			}
			if (0 == jobFullPath.length()) {
				continue;
			}

			// Reset for each job so a previous job's extension list is never reused.
			searchPdfParamResponse = null;
			// Arguments for the nested response: sender URL, sender ID and the job path.
			List arguments = new ArrayList();
			arguments.add(this.mSenderUrl);
			arguments.add(this.mSenderId);
			arguments.add(jobFullPath);
			JobFindProcessingPdfResponse searchPdfResponse = new JobFindProcessingPdfResponse();
			searchPdfResponse.setArgumentList(arguments);
			// Runs the PDF search synchronously in this thread and reads only its first response
			// detail.
			searchPdfResponse.run();
			ResponseDetail event = (searchPdfResponse.getResponseDetailList().get(0));
			// Stays "-1" for a non-NORMAL event, an empty result or a cast or other error; becomes
			// "1" only when the first result element is true.
			String reasonID = "-1";
			try {
				if (!EventType.NORMAL.equals(event.getEventType())) {
					throw new Exception();
				}
				searchPdfParamResponse = event.getExtensionList();
				if (null == searchPdfParamResponse || searchPdfParamResponse.size() == 0) {
					throw new Exception();
				}
				if (((Boolean) searchPdfParamResponse.get(0)).booleanValue()){
					reasonID = "1";
					throw new Exception();
				}
			} catch (Exception e) {
				// Same exclusion as the other checks: drop from the completable list and the lock
				// map, queue job.xml for unlock and record the reason.
				mCanForceCompleteJobList.remove(i);
				removeLockedJobFromHashMap( getJobName(jobFullPath));
				mJobNeedToUnlock.add(concatJobXml(jobFullPath));
				mCanNotForceCompleteJobList.add(new String[] {
						jobName,	reasonID
				});
				mCanNotForceCompleteJobArr.add(jobFullPath);
			}
		}
	}

	/**
	 * @return A list object of can not do forcibly complete job process<br>
	 */
	public List<String[]> getCanNotForceCompleteJobList() {
		return mCanNotForceCompleteJobList;
	}

	/**
	 * @return A list object of can do forcibly complete job process<br>
	 */
	public List<String> getCanForceCompleteJobList() {
		return mCanForceCompleteJobList;
	}

	/**
	 * Get jobName from the api specified<br>
	 *
	 * @param api the object to search
	 */
	protected String getJobName(String api) {

		// Returns the last path segment only when the URL contains the templates job path or the
		// job root path; otherwise returns null.
		String jobName = null;
		String templatePath = WebDAVFolderStructure
				.getTemplatesJobPath();
		String jobRootPath = WebDAVFolderStructure.getJobJobrootPath();
		if (api.indexOf(templatePath) != -1
				|| api.indexOf(jobRootPath) != -1) {
			jobName = api.substring(api.lastIndexOf('/') + 1);
		}
		return jobName;
	}

	/**
	 * Call Gatekeeper<br>
	 * <p>
	 * {@link RequestData} RequestData object
	 * </p>
	 *
	 * @return ResponseData object
	 *
	 * @throws JobControlException
	 *             failed call Gatekeeper
	 */
	protected ResponseData accessGatekeeper(RequestData req)
			throws JobControlException {
		String gatekeeperUrl = null;
		// The gatekeeper endpoint is the sender URL with the database path appended.
		gatekeeperUrl = mSenderUrl.concat(WebDAVFolderStructure
				.getDbPath());
		ResponseData resData = null;
		try {
			//execute Gatekeeper
			resData = mGatekeeper.gatekeeperAccessor(req, gatekeeperUrl);
		} catch (JobControlException jcEx) {
			// Gatekeeper errors pass through as they are; anything else is wrapped in a
			// JobControlException.
			throw jcEx;
		} catch (Exception ex) {
			// call Gatekeeper error
			throw new JobControlException("unexpected error",
					"failed accessGatekeeper");
		}

		return resData;
	}

	/**
	 * Get the parent URL of the job<br>
	 *
	 * @param strJobUrl job's full path
	 * @return the URL without the last path element
	 */
	private String getJobUrl(String strJobUrl){
		String destUrl = null;
		// Drops the last path segment, e.g. base/jobs/A becomes base/jobs; the URL needs at least
		// one slash for substring to succeed.
		destUrl = strJobUrl.substring(0, strJobUrl.lastIndexOf('/'));
		return destUrl;
	}

	/**
	 * Call Gatekeeper<br>
	 * <p>
	 * unlock job xml
	 * </p>
	 *
	 * @param jobUrl target full path for Job
	 * @return the gatekeeper response
	 *
	 * @throws JobControlException
	 *             when coudn't unlock
	 */
	protected ResponseData unlockJobXml(String jobUrl) throws JobControlException {

		ResponseData res = null;

		// Set RequestData object
		RequestData req = null;
		String destUrl = null;
		// Unlock targets the job.xml URL, not the job folder.
		destUrl = concatJobXml( jobUrl);
		//Make URL list
		String[] resources = new String[] { destUrl };
		// Only the sender, the operation name and the single resource are set; the remaining
		// request fields are left null.
		req = new RequestData(mSenderId, mSenderIp, "Unlock", resources,
				null, null, null, null, null, null);

		try {
			res = accessGatekeeper(req);
		} catch (JobControlException ece) {
			String eMsg = "Failed in the unlock. [inTargetUrl=" + jobUrl + "] "
					+ ece.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(eMsg, "unlockJobXml(String)", CLASS_NAME));
			// Logs a warning with the target, then rethrows so the caller decides how a failure
			// counts.
			throw ece;
		}
		return res;
	}
	/**
	 * Call Gatekeeper<br>
	 * <p>
	 * lock job xml
	 * </p>
	 *
	 * @param jobUrl target full path for Job
	 * @return the gatekeeper response
	 *
	 * @throws JobControlException
	 *             when coudn't lock
	 */
	private ResponseData lockJobXml(String jobUrl) throws JobControlException {

		ResponseData res = null;

		// Set RequestData object
		RequestData req = null;

		String destUrl = null;
		destUrl = concatJobXml( jobUrl);

		String[] resources = new String[] { destUrl };
		// Built like the unlock request but with operation Lock and "process" in the sixth field.
		req = new RequestData(mSenderId, mSenderIp, "Lock", resources,
				null, "process", null, null, null, null);

		try {
			res = accessGatekeeper(req);
		} catch (JobControlException ece) {
			String eMsg = "Failed in the lock. [inTargetUrl=" + jobUrl + "] "
					+ ece.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(eMsg, "lockJobXml(String)", CLASS_NAME));
			throw ece;
		}
		return res;
	}


	/**
	 * add job.xml's name at end<br>
	 *
	 * @param jobUrl the object full path
	 * @return the object full path with xml's name
	 */
	protected String concatJobXml(String jobUrl) {

		String destResult = jobUrl;

		String jobName = getJobName(jobUrl);
		String jobXml= JobFolderStructure.getJobXmlPath(jobName);

		// Strips the job name from the end and appends the job.xml path for that name, e.g.
		// base/jobs/A becomes base/jobs/ plus that path; jobUrl must contain a folder path
		// getJobName recognises so that jobName is set.
		String destHttp = jobUrl.substring(0,jobUrl.length()-jobName.length());
		destResult = destHttp+jobXml;

		return destResult;
	}

	/**
	 * Execute forcibly complete job<br>
	 * @return True=succeeded;False=failed
	 */
	private boolean executeForcingCompleteJob() {
		String METHOD_NAME = "executeForcingCompleteJob()";
		//Start
		LoggerHolder.getLogger().verbose(new LogMessage("Start."
				, METHOD_NAME, CLASS_NAME));
		boolean ifSucceed = true;
		List successList = new ArrayList();
		// One progress entry, keyed by the current job name, tracks the whole loop.
		ProgressDetail eachtarget =  new ProgressDetail("", mPercent);
		mProgressDetailList.add(eachtarget);
		for (int i = 0; i < mModels.length; i++) {
			// job.xml is read from the job's own location, but the edited copy is uploaded to the
			// model's temporary path.
			String jobFullPath = mModels[i].getJobUrl();
			String jobName = getJobName( jobFullPath);
			String jobXmlPath = mModels[i].getJobTmpPath();
			eachtarget.setTargetKey(jobName);

			try{
				//Call gatekeeper to download job.xml
			StringBuffer jobUrl = new StringBuffer();
			jobUrl.append(getJobUrl(jobFullPath))
					.append(URL_SEPARATOR).append(
							JobFolderStructure.getJobXmlPath(jobName));
			// Downloads job.xml to a local file; a missing, non-file or unreadable result is
			// treated as a failure.
			File xmlFile = FileMgr.getResource(new URL(jobUrl.toString()));

			XMLManagerForJob xmlJobProperty = new XMLManagerForJob();
			JobProperty jobProperty = null;
			if (xmlFile.exists() && xmlFile.isFile() && xmlFile.canRead()) {
				jobProperty = (JobProperty) xmlJobProperty.read(xmlFile);
				if (jobProperty == null) {
					LoggerHolder.getLogger().error(
							new LogMessage(
									"Job Property is invalid", METHOD_NAME, CLASS_NAME));
					throw new Exception();
				}
				// Set forcibly complete flag
				// Term of validity fix
				if (jobProperty.getProgress() != null) {
					// Marks the progress as force-completed and, when a first schedule exists,
					// stamps its end date with the current time and flags it just completed; with
					// no progress element the file is written back unchanged.
					jobProperty.getProgress().setForceCompleted(true);
					if (jobProperty.getSchedule(0) != null) {
						jobProperty.getSchedule(0).setEndDate(
								(new Date()).getTime());
						jobProperty.getSchedule(0).setJustCompleted(true);
					}
				}
			} else {
				LoggerHolder.getLogger().error(
						new LogMessage(
								"Can not download file job.xml", METHOD_NAME, CLASS_NAME));
				throw new Exception();
			}
			// Update job.xml
			xmlJobProperty.write(jobProperty, xmlFile);

			// Uploads the edited file to the temporary path from the model; a false return fails
			// this job.
			if (!FileMgr.putResource(new URL(jobXmlPath), xmlFile, true)) {
				LoggerHolder.getLogger().error(
						new LogMessage(
								"Can not upload file job.xml", METHOD_NAME, CLASS_NAME));
				throw new Exception();
			}

			//Call gatekeeper to update job.xml
			ResponseData resData = accessGatekeeper(
					new RequestData(mSenderId, mSenderIp, "Update",
							new String[] { jobXmlPath },
							new String[] { "Overwrite" }, null, null, null,
							null, null));

			// Only a response status of Succeed counts; a null response or any other status fails
			// the job.
			if (resData == null || !"Succeed".equals(resData.getM_Status())) {
				//Update job.xml failed
				throw new Exception();
			} else {
				//Update job.xml succeeded
				LoggerHolder.getLogger().verbose(
						new LogMessage(
								"Update file job.xml successfully", METHOD_NAME, CLASS_NAME));
				ifSucceed = true;
				// Only jobs that passed every step are written to the operation log.
				successList.add(jobName);
			}
			} catch (Exception e) {
				LoggerHolder.getLogger().error(
						new LogMessage(
								"Failed to update file job.xml", METHOD_NAME, CLASS_NAME));
				ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
				scrJobProcessResult.setJobName(jobName);
				scrJobProcessResult.setErrorReasonID("-1");// Write Not Forcibly Completed List
				addExtensionList(scrJobProcessResult);
				ifSucceed = false;
				// Stops at the first failing job, so later jobs are neither changed nor logged;
				// the failure reaches the event as an error result with reason "-1".
				break;
			}
			// Forcing fills the first half of the bar, e.g. with 4 jobs the second job gives
			// (int)(2/4*50) = 25; the value is not updated for a failing job.
			mPercent = (int)((i+1.0)/mJobList.size()*50.0);
			eachtarget.setPercent(mPercent);
		}
		// Also runs after a break, for the jobs completed before it; the entry's key is then reset
		// to empty, which is how unlockJob finds this entry and continues it.
		writeOpelog( successList);
		//End
		eachtarget.setTargetKey("");
		LoggerHolder.getLogger().verbose(
				new LogMessage("End.", METHOD_NAME, CLASS_NAME));
		return ifSucceed;
	}

	/**
	 * Remove jobs that are already forcibly completed or completed,
	 * or whose job.xml can not be read, from the list of forcibly completable jobs<br>
	 */
	private void searchForceCompleteJob() {
		// Same backward walk and name-to-path lookup as searchProcessingJob.
		for (int i = mCanForceCompleteJobList.size() - 1; 0 <= i; i--) {
			String jobName = mCanForceCompleteJobList.get(i);
			String jobFullPath = new String();
			String jobFileName = new String();
			for (int j = 0; j < mJobList.size(); j++) {
				jobFileName = mJobList.get(j).substring(mJobList.get(j).lastIndexOf("/") + 1);
				if (jobName.equals(jobFileName)) {
					jobFullPath = mJobList.get(j);
					break;
				}
			}
			if (0 == jobFullPath.length()) {
				continue;
			}

			// Reads job.xml directly under the job path.
			StringBuilder jobxmlUrl = new StringBuilder().append(jobFullPath)
					.append(URL_SEPARATOR)
					.append(JOB_PROPERTY);

			File xmlFile = null;
			// Every exclusion in this step uses reason "-1".
			String reasonID = "-1";
			try {
				xmlFile = FileMgr.getResource(new URL(jobxmlUrl.toString()));

				XMLManagerForJob xmlProp = new XMLManagerForJob();
				JobProperty prop = null;
				if (xmlFile.exists() && xmlFile.isFile() && xmlFile.canRead()) {
					prop = (JobProperty) xmlProp.read(xmlFile);
					if (prop == null) {
						throw new Exception();
					}
				} else {
					throw new Exception();
				}

				//Get Job status
				jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress progress = prop.getProgress();
				// A missing progress element, a null final output or an unreadable file all land
				// in the catch and exclude the job.
				if (progress == null) {
					throw new Exception();
				}
				boolean isForceComplete = progress.isForceCompleted();
				String finalOutPut = progress.getFinalOutput();
				// A job already force-completed, or whose final output contains "Completed", has
				// nothing left to force.
				if (isForceComplete || finalOutPut.contains(DEF_COMPLETED)) {
					// Completed Job
					throw new Exception();
				}
			} catch (Exception e) {
				//Can not do forcibly complete job;
				//(1)forcible completed job
				mCanForceCompleteJobList.remove(i);
				removeLockedJobFromHashMap( getJobName(jobFullPath));
				// Here the job.xml URL itself is queued for unlock and recorded.
				mJobNeedToUnlock.add(jobxmlUrl.toString());
				mCanNotForceCompleteJobList.add(new String[] {
						jobFileName,	reasonID
				});
				mCanNotForceCompleteJobArr.add(jobxmlUrl.toString());
			}
		}
	}

	/**
	 * add ScrJobProcessResult<br>
	 *
	 * @param scrJobProcessResult the result to add
	 */
	private void addExtensionList(ScrJobProcessResult scrJobProcessResult){
		if (mExtensionList == null){
			mExtensionList = new ArrayList();
		}
		mExtensionList.add(scrJobProcessResult);
	}

	/**
	 * Lock the job.xml of every target job<br>
	 */
	private void lockJob() {
		String METHOD_NAME = "lockJob()";
		LoggerHolder.getLogger().verbose(new LogMessage("Start."
				, METHOD_NAME, CLASS_NAME));

		// Locking drives the bar from 0 to 100 over mJobList, e.g. 4 jobs give 25, 50, 75, 100.
		ProgressDetail eachtarget =  new ProgressDetail("", mPercent);
		mProgressDetailList.add(eachtarget);
		for (int i = 0; i < mJobList.size(); i++) {
			mPercent = (int)((i+1.0)/mJobList.size()*100.0);
			eachtarget.setPercent(mPercent);
			String jobFileName = mJobList.get(i);
			String jobNameSearch = getJobName(jobFileName);

				ResponseData resData = null;
				try {
					// A gatekeeper error leaves resData null, which is handled below as a failed
					// lock.
					resData = lockJobXml(jobFileName);
				} catch (JobControlException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage(
									"Failed to lock job: " + jobNameSearch, METHOD_NAME, CLASS_NAME));
				}
				if (null == resData || !"Succeed".equals(resData.getM_Status())) {
					//Lock job failed
					List textList = UserLockUtil.getUserLocks(resData);
					String[] lockerInfo = null;
					if (null != textList && textList.size() > 0) {
						lockerInfo = new String[3];
						StringBuffer strBuffer = new StringBuffer();
						for (int j = 0; j < textList.size(); j++) {
							strBuffer.append((String) textList.get(j));
							if (j != textList.size() - 1) {
								strBuffer.append(", ");
							}
						}
						lockerInfo[2] = strBuffer.toString();
					} else {
						lockerInfo = new String[2];
					}
					lockerInfo[0] = jobNameSearch;
					lockerInfo[1] = "5";// Write Not Forcibly Completed List
					mCanNotForceCompleteJobList.add(lockerInfo);
					mCanNotForceCompleteJobArr.add(jobFileName);

				} else {
					//Lock job succeeded
					String[] tmpPaths = resData.getM_TmpPath();
					// Only a Succeed status makes the job a candidate; its name and first
					// temporary path are recorded for the later steps.
					mCanForceCompleteJobList.add(jobNameSearch);
					putLockedJobToHashMap(jobNameSearch, tmpPaths);

				}
		}
		LoggerHolder.getLogger().verbose(
				new LogMessage("End.", METHOD_NAME, CLASS_NAME));
	}

	/**
	 * Unlocks every model's job.xml, treats a thrown error the same as a non-Succeed status, and
	 * keeps going past failures.
	 */
	private boolean unlockJob() {
		final String METHOD_NAME = "unlockJob()";
		LoggerHolder.getLogger().verbose(
				new LogMessage("Start.", METHOD_NAME, CLASS_NAME));
		boolean ifSucceed = true;
		int coef = 100;
		ProgressDetail eachtarget = null;
		// An entry with an empty key is left by executeForcingCompleteJob, so after forcing, the
		// unlock continues that entry over the remaining 50 points.
		for(ProgressDetail each: mProgressDetailList){
			if ("".equals(each.getTargetKey())){
				eachtarget = each;
				coef = 50;
				break;
			}
		}
		if (null == eachtarget){
			// Without such an entry, as in a cancel, a new entry keyed by the sender URL spans the
			// full 100.
			eachtarget =  new ProgressDetail(mSenderUrl, mPercent);
			mProgressDetailList.add(eachtarget);
		}
		for (int i = 0; i < mModels.length; i++) {
			String jobUrl = mModels[i].getJobUrl();
			ResponseData resData = null;
			try {
				resData = unlockJobXml( jobUrl);
			} catch (JobControlException ece) {
				// do nothing
			}
			if ((null == resData) || !"Succeed".equals(resData.getM_Status())) {
				//Unlock job failed
				ifSucceed = false;
				LoggerHolder.getLogger().warning(
						new LogMessage(
								"Failed in the unlock job. [jobUrl=" + jobUrl + "]",
								METHOD_NAME, CLASS_NAME));
			}
			// E.g. 4 jobs after forcing reached 50: the second unlock shows 50 + (int)(2/4*50) =
			// 75.
			eachtarget.setPercent(mPercent+(int)((i+1.0)/mJobList.size()*coef));
		}
		//End
		LoggerHolder.getLogger().verbose(
				new LogMessage("End.", METHOD_NAME, CLASS_NAME));
		return ifSucceed;
	}

	private void releaseLockOfUnforcingCompleteJob(){
		// Does nothing when no check step excluded a job.
		if(mJobNeedToUnlock == null || mJobNeedToUnlock.size() <= 0){
			return;
		}
		// All excluded job.xml URLs go in one Unlock request; its response is not examined and an
		// error is only logged.
		RequestData req = new RequestData(mSenderId, mSenderIp,
				"Unlock",
				mJobNeedToUnlock.toArray(new String[0]), null, null,
				null, null, null, null);
		try {
			accessGatekeeper(req);
		} catch (JobControlException ece) {
			String eMsg = "Failed in the unlock unforce complete job"
					+ ece.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(eMsg,
							"releaseLockOfUnforcingCompleteJob(String)",
							CLASS_NAME));
		}

	}

	private void putLockedJobToHashMap(String jobName, String[] jobobjpath) {
		if(mLockedJobForForcingComplete == null){
			mLockedJobForForcingComplete = new HashMap();
		}
		// With no temporary path returned, the job stays a candidate but gets no map entry; a
		// repeated name overwrites the earlier path.
		if(jobobjpath != null && jobobjpath.length > 0){
			mLockedJobForForcingComplete.put(jobName, jobobjpath[0]);
		}
	}

	private void removeLockedJobFromHashMap(String jobName){
		if(mLockedJobForForcingComplete != null){
			mLockedJobForForcingComplete.remove(jobName);
		}
	}

	/**
	 * Returns the field itself, so callers see later changes to the map.
	 */
	public Map<String, String> getLockedJobHashMap(){
		return mLockedJobForForcingComplete;
	}

	private void writeOpelog(final List jobnames){
		if(jobnames == null){
			return;
		}
		// A single-thread executor writes one operation-log entry per name in the background;
		// shutdown lets the submitted task finish without making run wait for it.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(new Runnable(){
			public void run(){
				//write opelog
				for(String jobName: (List<String>)jobnames){
					new GatekeeperClientAccessor().writeOperationLog(
							OperationLogConstant.OPERATION_CATEGORY_JOB, jobName, jobName,
							"eqlog.Job.Force.Complete", null,
							"Force Complete Job", mSenderId,
							mSenderIp, mSenderUrl + WebDAVFolderStructure.getDbPath());
				}
			}
		});
		executor.shutdown();
	}
}
