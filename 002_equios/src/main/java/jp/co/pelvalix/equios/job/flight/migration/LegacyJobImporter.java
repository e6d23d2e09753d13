/*
 * Brings a legacy job or HF folder backup into the job system. A static step copies the backup
 * into a timestamped temp folder, extracts zip, tar or tar.z packages and locates either a job
 * folder or an HF folder, returning a LegacyJob or LegacyHF. An instance then holds that LegacyJob
 * and a job root entry: it creates a seed job under a unique name, writes system tickets, rewrites
 * section XML from the page order list, and registers the job in the job list. Subclasses supply
 * the creating system, the macro values and the update and ticket steps. Both log initializers
 * must run before the logging, success and finish calls, because those calls use all three log
 * makers.
 */
package jp.co.pelvalix.equios.job.flight.migration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.model.LegacyJobImporterException;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.logic.dl.BufferedServerDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.flight.migration.hf.LegacyHF;
import jp.co.pelvalix.equios.job.flight.migration.hf.OutputHostNameChanger;
import jp.co.pelvalix.equios.job.flight.migration.ticket.TFTicketTemplateImporter;
import jp.co.pelvalix.equios.job.flight.migration.ticket.TicketTemplate;
import jp.co.pelvalix.equios.job.server.tools.archive.Archive;
import jp.co.pelvalix.equios.job.server.tools.archive.JobUtil;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.xml.sax.SAXException;

/**
 * import job
 *
 */
public abstract class LegacyJobImporter {
	/**
	 * class name.
	 */
	private static final String CLASS_NAME = "LegacyJobImporter";
	/**
	 * logger.
	 */
	protected static final Logger LOG = LoggerHolder.getLogger();
	/**
	 * error <=> tar exit code.
	 */
	public static final int ERROR_OUT_OF_SPACE = 112;

	/**
	 * The job being migrated; the job name and work folder accessors read through it, so it must
	 * be set before they are used.
	 */
	private LegacyJob legacyJob;
	private JobRootEntry jobRootEntry;
	/**
	 * Stored through initialize and only handed back by the getter here.
	 */
	private int roughResolution;
	private boolean shortInputProcess;
	/**
	 * Buffered log makers for the three severities; error is started by initializeLog, warning and
	 * info by initializeLogWaringInfo, and all three are dereferenced without null checks.
	 */
	private BaseDetailedOperationLogMaker mErrorLogger, mWarningLogger,
			mInfoLogger;
	/**
	 * Reset and then set by createSeedEqJob when the original name was already taken and a
	 * numbered name had to be chosen.
	 */
	private boolean isDuplicateJob = false;
	/**
	 * Copied from EQJobUtil after reflectImpositionInfo; stays false until createSeedEqJob has
	 * run.
	 */
	private boolean isPre4mOldVersion = false;

	/**
	 * @param jobRootEntry
	 *            Job Root entry.
	 * @param roughResolution
	 *            rough resolution.
	 * @param shortInputProcess
	 *            flag of shortInputProcess.
	 */
	public void initialize(JobRootEntry jobRootEntry, int roughResolution,
			boolean shortInputProcess) {
		// Only stores the three values; no files are touched until later calls use them.
		setJobRootEntry(jobRootEntry);
		setRoughResolution(roughResolution);
		setShortInputProcess(shortInputProcess);
	}

	/**
	 * @param logDir
	 * @param fileName
	 * @param append
	 */
	public void initializeLog(String logDir, String fileName, boolean append) {
		// Starts the error log under the MigrationError key; onError, setIsSuccess and
		// onMigrationFinish rely on it.
		mErrorLogger = BufferedServerDetailedOperationLogMaker
				.startDetailedOperationLog(logDir, fileName, append,
						"eqlog.Job.Other.MigrationError");
	}

	/**
	 * @param logDir
	 * @param fileName
	 * @param append
	 */
	public void initializeLogWaringInfo(String logDir, String fileName,
			boolean append) {
		// Warning and info share the same folder, file name and append flag and differ only in
		// their message key.
		mWarningLogger = BufferedServerDetailedOperationLogMaker
				.startDetailedOperationLog(logDir, fileName, append,
						"eqlog.Job.Other.MigrationWarning");
		mInfoLogger = BufferedServerDetailedOperationLogMaker
				.startDetailedOperationLog(logDir, fileName, append,
						"eqlog.Job.Other.MigrationInformation");
	}

	/**
	 * @param msgid
	 *            msgid.
	 * @param msgParam
	 *            msgParam.
	 */
	public void onError(String msgid, String[] msgParam) {
		// The message id is passed both as the id and as a second text argument, and the local IP
		// is passed twice, once per address field the log maker takes.
		mErrorLogger.addDetailedOperationLog("", msgid, msgParam, msgid,
				FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
	}

	/**
	 * @param msgid
	 *            msgid.
	 * @param msgParam
	 *            msgParam.
	 */
	public void onWarning(String msgid, String[] msgParam) {
		mWarningLogger.addDetailedOperationLog("", msgid, msgParam, msgid,
				FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
	}

	/**
	 * @param msgid
	 *            msgid.
	 * @param msgParam
	 *            msgParam.
	 */
	public void onInfo(String msgid, String[] msgParam) {
		mInfoLogger.addDetailedOperationLog("", msgid, msgParam, msgid,
				FlcConfigMap.getIPAdress(), FlcConfigMap.getIPAdress());
	}

	/**
	 * callback when migrate finished.
	 */
	public void onMigrationFinish() {
		// The same title and category are used to close all three logs.
		String title = "Finish migrate job";
		String category = "Migration";
		// Runs before the logs are finished so any info entries moved into the warning buffer are
		// written with the warnings.
		adjustLogger();
		this.mErrorLogger.finishDetailedOperationLog(
				"eqlog.Job.Other.MigrationError", null, title, category,
				FlcConfigMap.getIPAdress());
		this.mWarningLogger.finishDetailedOperationLog(
				"eqlog.Job.Other.MigrationWarning", null, title, category,
				FlcConfigMap.getIPAdress());
		this.mInfoLogger.finishDetailedOperationLog(
				"eqlog.Job.Other.MigrationInformation", null, title, category,
				FlcConfigMap.getIPAdress());
	}

	/**
	 * @return createSystem
	 */
	abstract String getCreateSystem();

	/**
	 * @return legacyJob legacyJob.
	 */
	public LegacyJob getLegacyJob() {
		return legacyJob;
	}

	/**
	 * @param legacyJob
	 *            legacyJob.
	 */
	public void setLegacyJob(LegacyJob legacyJob) {
		this.legacyJob = legacyJob;
	}

	/**
	 * @return jobRootEntry jobRootEntry.
	 */
	public JobRootEntry getJobRootEntry() {
		return jobRootEntry;
	}

	/**
	 * @param jobRootEntry
	 *            jobRootEntry .
	 */
	public void setJobRootEntry(JobRootEntry jobRootEntry) {
		this.jobRootEntry = jobRootEntry;
	}

	/**
	 * @return jobName jobName.
	 */
	public String getJobName() {
		// Delegates to the legacy job, so a legacy job must be set first.
		return getLegacyJob().getJobName();
	}

	/**
	 * @param jobName
	 *            jobName.
	 */
	public void setJobName(String jobName) {
		getLegacyJob().setJobName(jobName);
	}

	/**
	 * @return productName
	 */
	public String getProductName() {
		// Fixed product name used as the product segment in every section and autopilot XML path
		// built here.
		return "product1";
	}

	/**
	 * @return roughResolution roughResolution.
	 */
	public int getRoughResolution() {
		return roughResolution;
	}

	/**
	 * @param roughResolution
	 *            roughResolution .
	 */
	public void setRoughResolution(int roughResolution) {
		this.roughResolution = roughResolution;
	}

	/**
	 * @return shortInputProcess shortInputProcess.
	 */
	public boolean isShortInputProcess() {
		return shortInputProcess;
	}

	/**
	 * @param shortInputProcess
	 *            shortInputProcess .
	 */
	public void setShortInputProcess(boolean shortInputProcess) {
		this.shortInputProcess = shortInputProcess;
	}

	/**
	 * @return path path.
	 */
	public String getJobRoot() {
		// The job root is the UNC path of the job root entry, so section, page order and job XML
		// paths all resolve under it.
		return getJobRootEntry().getUnc();
	}

	/**
	 * @return workDir .
	 */
	public File getWorkDir() {
		return getLegacyJob().getWorkDir();
	}

	/**
	 * @return legacy job folder.
	 */
	public File getLegacyJobDir() {
		// The migrated job lives directly under the work folder by name, which is where
		// copyAndExtractBackupJob leaves it.
		return new File(getWorkDir(), getLegacyJob().getJobName());
	}

	/**
	 * @return isDuplicateJob .
	 */
	public boolean isDuplicateJob() {
		return isDuplicateJob;
	}

	/**
	 * @param isDuplicateJob
	 */
	public void setDuplicateJob(boolean isDuplicateJob) {
		this.isDuplicateJob = isDuplicateJob;
	}

	/**
	 * @param restorePath
	 *            resotrePath.
	 * @param newhostName
	 *            newhostName.
	 * @return legacyJob .
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	public static LegacyJob copyAndExtractBackupJob(String restorePath,
			String newhostName) throws LegacyJobImporterException {
		// Error code 30 covers a missing source or a failed copy; 31 covers extraction failures or
		// content that is neither a job nor an HF folder.
		File jobFolder = new File(restorePath);
		LegacyJob ret = null;
		File adjustedJobDir = null;
		File jobFolderForExtract = null;
		if (!jobFolder.exists()) {
			throw new LegacyJobImporterException("30");
		}
		File workFolder = getWorkJobMigrateTempFolder();
		// The current time in milliseconds names a fresh temp folder under temp/JobMigrate,
		// keeping each import apart from earlier ones.
		jobFolderForExtract = new File(workFolder, Long.toString(Calendar
				.getInstance().getTime().getTime()));// generate new unique
														// folder
		try {
			if (jobFolder.isFile()) {// if backup package as a file.
				// A package file is copied first, so extraction happens inside the temp folder and
				// the source backup stays untouched.
				FileUtils.copyFileToDirectory(jobFolder, jobFolderForExtract);
				File job2Extract = new File(jobFolderForExtract, jobFolder
						.getName());
				executeExtract(job2Extract);
				// Deleting the copied archive after extraction leaves only extracted entries, so
				// the loop below picks one of those rather than the archive itself.
				job2Extract.delete();
				// Takes the first entry that listFiles returns; with several top-level entries the
				// choice follows listing order.
				for (File child : jobFolderForExtract.listFiles()) {
					adjustedJobDir = child;
					break;
				}
			} else {// if backup package as a folder.
				// A backup folder is copied as a whole, so its contents end up at
				// tempFolder/folderName.
				FileUtils.copyDirectoryToDirectory(jobFolder,
						jobFolderForExtract);
				adjustedJobDir = new File(jobFolderForExtract,
						jobFolder.getName());
			}
		} catch (IOException e) {
			try {
				// The partial temp folder is removed before rethrowing; if that removal also
				// fails, the removal error is thrown instead of the copy error.
				FileUtils.deleteDirectory(jobFolderForExtract);
			} catch (IOException e1) {
				LOG.warning(new LogMessage(e1.getMessage(),
						"copyAndExtractBackupJob(String restorePath)",
						CLASS_NAME));
				throw new LegacyJobImporterException("30", e1);
			}
			LOG.warning(new LogMessage(e.getMessage(),
					"copyAndExtractBackupJob(String restorePath)", CLASS_NAME));
			throw new LegacyJobImporterException("30", e);

		}
		if (adjustedJobDir == null) {// extract fail, delete the whole temporary
										// folder.
			jobFolderForExtract.delete();
			throw new LegacyJobImporterException("31");
		}
		// A job folder is looked for first; adjustJobFolder moves a nested match up to sit
		// directly under the temp folder.
		File checkedJobRoot = adjustJobFolder(adjustedJobDir);
		if (checkedJobRoot == null) {// Hf
			// Only when no job folder exists is an HF folder searched for; unlike the job search,
			// this one leaves the tree where it is.
			checkedJobRoot = adjustHFFolder(adjustedJobDir);
			if (checkedJobRoot == null) {// neither job nor HF, delete the whole temporary folder.
				FileUtil.deleteFolder(jobFolderForExtract);
				throw new LegacyJobImporterException("31");
			}
			String rootToHF = "";
			List<String> nameList = new ArrayList<String>();
			String tmpRoot = "";
			// Collects folder names from the HF folder up to the extracted root, then joins them
			// in reverse. Example: root backup with HF folder backup/a/hf gives the list hf, a,
			// backup and the path backup, a, hf joined by the platform separator; if the root
			// itself is the HF folder the path is just backup.
			nameList.add(checkedJobRoot.getName());
			File tmpHFPath = new File(checkedJobRoot.getAbsolutePath());
			while (!tmpHFPath.getAbsolutePath().equals(
					adjustedJobDir.getAbsolutePath())) {
				tmpHFPath = tmpHFPath.getParentFile();
				nameList.add(tmpHFPath.getName());
			}
			for (int i = nameList.size() - 1; i >= 0; i--) {
				tmpRoot += nameList.get(i);
				if (i != 0) {
					tmpRoot += File.separator;
				}
			}
			rootToHF = tmpRoot;
			// Only a nested HF folder is moved beside the extracted root; the root is then deleted
			// so only the HF folder remains in the temp folder.
			if(!adjustedJobDir.getAbsolutePath().equals(checkedJobRoot.getAbsolutePath())){
				// move the HF folder next to the extracted folder and delete the rest.
				File parentFile = adjustedJobDir.getParentFile();
				FileUtil.moveFolder(checkedJobRoot, parentFile);
				checkedJobRoot = new File(parentFile, checkedJobRoot.getName());
				FileUtil.deleteFolder(adjustedJobDir);
			}
			if (newhostName != null) {
				// When a new host name is given, it is written into the HF folder's .template file
				// before the LegacyHF is built.
				new OutputHostNameChanger().changeHost(new File(checkedJobRoot,
						".template"), newhostName);
			}
			// The LegacyHF keeps the temp folder as its work folder, the relative path computed
			// above and the original restore path; initialize runs after the work folder is set
			// and before the HF folder is moved into its temp source folder.
			ret = new LegacyHF(checkedJobRoot);
			((LegacyHF) ret).setWorkDir(jobFolderForExtract);
			((LegacyHF) ret).initialize();
			((LegacyHF) ret).setRootToHFPath(rootToHF);
			((LegacyHF) ret).setRestoreHFPath(restorePath);
			FileUtil.moveFolder(checkedJobRoot, ((LegacyHF) ret)
					.getTempSrcDir());
		} else {// job
			// For a job, the folder name becomes both the original and the current job name, and
			// the temp folder becomes the work folder.
			String jobName = checkedJobRoot.getName();
			ret = new LegacyJob();
			ret.setOriginalName(jobName);
			ret.setJobName(jobName);
			ret.setWorkDir(jobFolderForExtract);
		}

		LOG.notice(new LogMessage("Finish create system ticket ",
				"copyAndExtractBackupJob(String restorePath)", CLASS_NAME));

		return ret;
	}

	/**
	 * create Seed EQjob.
	 *
	 * @param tplName
	 *            tplName.
	 * @param eqJobName
	 *            eqJobName.
	 * @param tplPath
	 *            tplPath.
	 * @param createTpl
	 *            createTpl .
	 * @return File.
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	public File createSeedEqJob(String tplName, String eqJobName,
			String tplPath, boolean createTpl) throws LegacyJobImporterException {
		// The template check uses the current job name, so it runs before any renaming below.
		String workDir = getWorkDir().getAbsolutePath();
		String jobRoot = getJobRootEntry().getUnc();
		EQJobUtil jobUtil = new EQJobUtil(this);
		File createdTplJob = null;// result;
		boolean isTpl = EQJobUtil.isJobTpl(this.getJobName(), workDir,
				getCreateSystem());
		// validate the name.
		String newName = getJobName();
		// Numbers are always appended to the original name, never chained. Example: if A and A(1)
		// are both listed, the loop checks A, then A(1), then settles on A(2), leaving count at 3.
		int count = 1;
		isDuplicateJob = false;
		boolean isDuplicated;
		do {
			isDuplicated = jobUtil.checkListFile(newName, jobRoot, isTpl);
			if (isDuplicated) {
				newName = getJobName() + "(" + count + ")";// $JOBNAME(n)
				count++;
				isDuplicateJob = true;
			}// if
		} while (isDuplicated);
		// The extracted folder is renamed to match the chosen name so that getLegacyJobDir still
		// resolves it after setJobName; the rename result is not checked.
		File wkJobDir = new File(getLegacyJob().getWorkDir(), getJobName());
		File destWKDir = new File(wkJobDir.getParentFile(), newName);
		wkJobDir.renameTo(destWKDir);
		this.setJobName(newName);
		// The seed job is created from the template under the final, possibly numbered, name.
		createdTplJob = jobUtil.createSeedJob(tplName, getJobName(),
				getJobRootEntry());
		// The warning and info logs are started here with the job name as the folder, the root
		// entry URL as the file name and the template flag as the append flag, then handed to the
		// job utility so its messages share these logs.
		initializeLogWaringInfo(getJobName(), getJobRootEntry().getUrl(), isTpl);
		jobUtil.setLogger(mErrorLogger, mWarningLogger, mInfoLogger);
		// Copies imposition data from the legacy job into the created seed job; the old-version
		// flag is read only after this has run.
		jobUtil.reflectImpositionInfo(createdTplJob.getName(), getJobName(),
				getJobRootEntry(), workDir, getCreateSystem(), tplName,
				eqJobName, tplPath, createTpl);
		this.isPre4mOldVersion = jobUtil.isPre4mOldVersion();
		return createdTplJob;

	}

	/**
	 * update EQjob. <br>
	 * section (sectionProgress <br>
	 * macro information <br>
	 * section page Order
	 *
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	public abstract void updateEQJob() throws LegacyJobImporterException;

	/**
	 * when create ticket by system for system.
	 *
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 *
	 */
	public abstract void createSystemTicket()
			throws LegacyJobImporterException;

	/**
	 * create system ticket.
	 *
	 * @param sourceTicketfolder
	 * @throws LegacyJobImporterException
	 */
	protected void createSystemTicket(File sourceTicketfolder)
			throws LegacyJobImporterException {

		TicketTemplate[] tts;
		try {
			// Each imported template that has a property is written as jobName_displayName; input
			// templates go under templates/ticket/page and the others under
			// templates/ticket/output. A null array or a null property is skipped.
			tts = TFTicketTemplateImporter
					.importTicketTemplate(sourceTicketfolder);
			if (tts != null) {
				for (TicketTemplate tt : tts) {
					HFprop hfp = tt.getProperty();
					if (hfp != null) {
						String ticketPaperCode = getJobName()
								+ "_" + hfp.getDisplayname();
						File dst = null;
						if (tt.isInput()) {
							dst = new File(getEQTicketPageFolder(), ticketPaperCode);
						} else {
							dst = new File(getEQTicketOutputFolder(), ticketPaperCode);
						}
						tt.flushTo(dst);
					}
				}
			}

		} catch (IOException e) {
			// Read and parse failures are all reported under code 33.
			throw new LegacyJobImporterException("33", e);

		} catch (SAXException e) {
			throw new LegacyJobImporterException("33", e);

		} catch (ParserConfigurationException e) {
			throw new LegacyJobImporterException("33", e);

		}

	}

	/**
	 * regist into jobmanager.
	 *
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	public void registerEQJobToJobList() throws LegacyJobImporterException {
		// Both the legacy job and the root entry are needed to build the job path, so either being
		// null fails with code 34 before the job list is touched.
		if (getLegacyJob() == null) {
			throw new LegacyJobImporterException("34");
		}
		if (getJobRootEntry() == null) {
			throw new LegacyJobImporterException("34");
		}
		// The job path is jobRoot/jobName, the same folder the section and page order XML are read
		// from.
		String jobpath = new File(getJobRoot(), getJobName()).getAbsolutePath();
		JobUtil.updateJobList(jobpath, getJobRootEntry().getJobRootName(), true);
	}

	/**
	 * @param url
	 *            url.
	 * @return jre jobRootEntry.
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	public JobRootEntry getJobRootByUrl(String url)
			throws LegacyJobImporterException {
		// Returns the first entry whose URL equals the argument, or null when none match or the
		// link holds no entries; entries with a null URL would fail on equals.
		JobRootEntry jre = null;
		int count = 0;
		JobRootLink link = loadJobRoot();
		count = link.sizeJobRootEntry();
		for (int i = 0; i < count; i++) {
			// url check.
			jre = link.getJobRootEntry(i);
			if (link.getJobRootEntry(i).getUrl().equals(url)) {
				break;
			} else {
				jre = null;
			}
		}
		return jre;
	}

	/**
	 * @return ppp folder.
	 */
	protected static File getEQCenterFolder() {
		// The system folder from the configuration, with forward slashes converted to the platform
		// separator.
		return new File(getFilePath(FlcConfigMap.getSystemDir()));
	}

	/**
	 * @return work folder.
	 */
	protected static File getEQWorkFolder() {
		return new File(getFilePath(FlcConfigMap.getWorkDir()));
	}

	/**
	 * @return Job Migrate Temp Folder.
	 */
	protected static File getWorkJobMigrateTempFolder() {
		// Parent of the per-import timestamped temp folders made by copyAndExtractBackupJob.
		return new File(getEQWorkFolder(), getFilePath("temp/JobMigrate"));
	}

	/**
	 * @return summary folder.
	 */
	protected File getWorkSummaryFolder() {
		return new File(getEQWorkFolder(), getFilePath(WorkFolderStructure
				.getSummaryJobPath()));
	}

	/**
	 * @return ticket folder.
	 */
	public File getEQTicketFolder() {
		// Ticket templates sit under workFolder/templates/ticket, split into page and output
		// subfolders below.
		return new File(getEQTemplatesFolder(), "ticket");
	}

	/**
	 * @return templates folder.
	 */
	public File getEQTemplatesFolder() {
		return new File(getEQWorkFolder(), "templates");
	}

	/**
	 * @return templates/ticket/output folder.
	 */
	public File getEQTicketOutputFolder() {
		return new File(getEQTicketFolder(), "output");
	}

	/**
	 * @return templates/ticket/page folder.
	 */
	public File getEQTicketPageFolder() {
		return new File(getEQTicketFolder(), "page");
	}

	/**
	 * @param val
	 *            path string.
	 * @return a new path string. </br> {@link File#separatorChar}
	 */
	protected static String getFilePath(String val) {
		// Converts forward slashes only; for example temp/JobMigrate becomes temp\JobMigrate on
		// Windows and is unchanged where the separator is already a slash.
		return val.replace('/', File.separatorChar);
	}

	/**
	 * @return job root.
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	protected JobRootLink loadJobRoot() throws LegacyJobImporterException {
		JobRootLink link = null;
		try {
			// The job root link XML is read from the summary folder under the work folder; any
			// read or parse error becomes code 33.
			File f = new File(getWorkSummaryFolder(), getFilePath(JobFolderStructure
					.getJobRootLinkXml()));
			XMLManager manager = new XMLManagerForJobRootLink();
			link = (JobRootLink) manager.read(f);
		} catch (ParserConfigurationException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (SAXException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (IOException e) {
			throw new LegacyJobImporterException("33", e);
		}

		return link;
	}

	/**
	 * @param ticketPaperFile
	 *            ticketPaperFile.
	 * @param doDelete
	 *            doDelete.
	 * @param datoutPutPath
	 *            dat outPutPath.
	 * @return dat File.
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	public File executeInfo2DatTool(File ticketPaperFile, boolean doDelete,
			String datoutPutPath) throws LegacyJobImporterException {
		try {
			// Runs Info2Dat.exe from the PPP module bin folder with the tool's own folder as the
			// working directory; paths are converted from UNC to local form and quoted.
			File pppModuleBinFolder = new File(getEQCenterFolder(),
					getFilePath(SystemFolderStructure.getPPP_ModuleBinPath()));
			File info2dat = new File(pppModuleBinFolder, "Info2Dat.exe");
			WinProcess process = null;
			String command = null;
			if (datoutPutPath == null) {
				// Without an output path only -F is passed, and the result is taken to be the
				// ticket file with a dat extension; with one, -O is added and that path is
				// returned.
				command = String.format("%s -F \"%s\"", info2dat
						.getAbsolutePath(), UNC.uncPathToLocalPath(
						ticketPaperFile));
			} else {
				command = String.format("%s -F \"%s\" -O \"%s\"", info2dat
						.getAbsolutePath(), UNC
						.uncPathToLocalPath(ticketPaperFile), UNC
						.uncPathToLocalPath(datoutPutPath));
			}
			process = WinProcess.CreateProcess(command, info2dat.getParent());

			if (process != null) {
				// Waits with a time of -1 before reading the exit code; only an exit code of -1 is
				// treated as failure.
				process.waitProcess(-1L);
				int exitCode = (int) process.GetExitCodeProcess();
				process.closeProcess();
				if (exitCode == -1) {
					throw new LegacyJobImporterException("33",
							"Failed to Info2Dat.exe");
				}
				// With doDelete, the ticket file and its pagcnt and ctbl siblings are removed
				// after the tool has finished.
				if (doDelete) {
					File paginationCount = FileUtil.convertExtension(
							ticketPaperFile, "pagcnt");
					File ayout = FileUtil.convertExtension(ticketPaperFile,
							"ctbl");
					FileUtil.deleteFile(ticketPaperFile);
					FileUtil.deleteFile(paginationCount);
					FileUtil.deleteFile(ayout);
				}
				if (datoutPutPath == null) {
					return FileUtil.convertExtension(ticketPaperFile, "dat");
				} else {
					return new File(datoutPutPath);
				}

			} else {
				// A null process is reported as a NullPointerException rather than code 33.
				throw new NullPointerException("created process is null.");
			}
		} catch (WapiException e) {
			e.printStackTrace();
			throw new LegacyJobImporterException("33", e);

		}

	}

	/**
	 * extract backup package (zip, tar, tar.z).
	 *
	 * @param inputHFpackage
	 *            inputHFpackage .
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	private static void executeExtract(File inputHFpackage)
			throws LegacyJobImporterException {
		try {
			// The name is lowercased first, so the checks below are case-insensitive.
			String fileName = inputHFpackage.getName().toLowerCase();
			String fileType = FilenameUtils.getExtension(fileName);
			// double check if is "tar.z"
			if ("z".equals(fileType)) {
				// A final z extension is combined with the one before it. Example: job.tar.z
				// becomes tar.z, while job.z becomes .z and falls to the unsupported branch.
				String tmpfileName = FilenameUtils.removeExtension(fileName);
				fileType = FilenameUtils.getExtension(tmpfileName) + "."
						+ fileType;
			}
			// Both tar forms use tar.exe from the process manager bin folder.
			File mngFolder = new File(getEQCenterFolder(), getFilePath(SystemFolderStructure.getProcMngBinPath()));
			File target = new File(mngFolder, "tar.exe");

			if ("zip".equals(fileType)) {
				Archive archive = new Archive();
				try {
					// Zip files are extracted beside the archive, which is the per-import temp
					// folder.
					archive.extractFileFolder(inputHFpackage.getAbsolutePath(),
							inputHFpackage.getParent());
				} catch (Exception e) {
					throw new LegacyJobImporterException("31", e);
				}
			} else if ("tar".equals(fileType)) {

				// Each command template is filled with the tar executable path and the archive
				// path and runs in the archive's folder, so the output lands there.
				executeTarCommand(new String[] {
						String.format(RestoreLegacyJobConstant.COMMAND_TAR[0], target.getAbsolutePath()),
						RestoreLegacyJobConstant.COMMAND_TAR[1],
						String.format(RestoreLegacyJobConstant.COMMAND_TAR[2], inputHFpackage
								.getAbsolutePath()) }, inputHFpackage
						.getParentFile());

			} else if ("tar.z".equals(fileType)) {
				executeTarCommand(new String[] {
						String.format(RestoreLegacyJobConstant.COMMAND_TAR_Z[0], target
								.getAbsolutePath()), RestoreLegacyJobConstant.COMMAND_TAR_Z[1],
						String.format(RestoreLegacyJobConstant.COMMAND_TAR_Z[2], inputHFpackage
								.getAbsolutePath()) }, inputHFpackage
						.getParentFile());
			} else {
				// unsupported file type.
				throw new LegacyJobImporterException("31");
			}
		} catch (IOException e) {
			// Process start and wait failures are reported under code 31, like unsupported types.
			throw new LegacyJobImporterException("31", e);
		} catch (InterruptedException e) {
			throw new LegacyJobImporterException("31", e);
		}
	}

	/**
	 * execute tar command.
	 *
	 * @param command
	 *            command .
	 * @param workFolder
	 *            workFolder.
	 * @return exit code.
	 * @throws IOException
	 *             when throw exception
	 * @throws InterruptedException
	 *             when throw exception
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	private static synchronized int executeTarCommand(String[] command,
			File workFolder) throws IOException, InterruptedException,
			LegacyJobImporterException {
		Process ps = null;
		ProcessBuilder builder = null;
		// The method is static synchronized, so only one tar process runs at a time across all
		// importers.
		builder = new ProcessBuilder(command);
		builder.directory(workFolder);
		ps = builder.start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(ps
				.getInputStream()));
		String buffer = "";
		boolean isOutOfDisk = false;
		// Standard output is read to the end before waiting; a line starting with the out-of-tape
		// text marks the extraction as out of space.
		while ((buffer = reader.readLine()) != null) {
			if (buffer.startsWith("tar: Out of tape")) {
				isOutOfDisk = true;
			}

		}
		// The exit code is read only after the output stream reaches its end.
		int ret = ps.waitFor();
		// An out-of-space run fails with code 31 whatever the exit code was.
		if (isOutOfDisk) {
			ret = ERROR_OUT_OF_SPACE;
			throw new LegacyJobImporterException("31",
					"Extract file error: Disk full");
		}
		reader.close();
		return ret;
	}

	/**
	 * @param pTaskname
	 *            taskname.
	 * @return jobProperty.
	 * @throws LegacyJobImporterException
	 *             when throw exception
	 */
	protected JobProperty loadJobProperty(String pTaskname)
			throws LegacyJobImporterException {
		JobProperty jobProperty = null;
		try {
			// Reads job XML for the given task name under the job root; read or parse errors
			// become code 33.
			File f = new File(getJobRoot(), getFilePath(JobFolderStructure
					.getJobXmlPath(pTaskname)));
			XMLManager manager = new XMLManagerForJob();
			jobProperty = (JobProperty) manager.read(f);
		} catch (ParserConfigurationException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (SAXException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (IOException e) {
			throw new LegacyJobImporterException("33", e);
		}

		return jobProperty;
	}



	/**
	 * @param methodName
	 *            methodName.
	 * @param className
	 *            className.
	 */
	protected void logStartMethod(String methodName, String className) {
		LOG.debug(getLogMessage("## start ##", methodName, className));
	}

	/**
	 * @param methodName
	 *            methodName.
	 * @param className
	 *            className.
	 */
	protected void logEndMethod(String methodName, String className) {
		LOG.debug(getLogMessage("## end ##", methodName, className));

	}

	/**
	 * @param logInfo
	 *            logInfo.
	 * @param methodName
	 *            methodName.
	 * @param className
	 *            className.
	 * @return logmessage.
	 */
	protected LogMessage getLogMessage(String logInfo, String methodName,
			String className) {
		// Builds the LogMessage used by the start and end debug lines.
		return new LogMessage(logInfo, methodName, className);
	}

	/**
	 * @param f
	 *            file.
	 * @return true when is the job folder.
	 */
	public static boolean isJobFolder(File f) {
		boolean ret = false;
		// A null or non-directory argument gives false without listing anything.
		if ((f != null) && f.isDirectory()) {
			File[] childs = f.listFiles();

			boolean pgDB = false;
			boolean pgFile = false;
			boolean pgTemplate = false;
			for (int i = 0; i < childs.length; i++) {
				File child = childs[i];
				String name = child.getName();
				// Each flag stays true once set; names are matched case-insensitively.
				if (pgDB == false) {
					pgDB = (".db".equalsIgnoreCase(name) && child.isDirectory());
				}
				if (pgFile == false) {
					pgFile = (".property".equalsIgnoreCase(name) && child
							.isFile());
				}
				pgTemplate |= ("job.xml".equalsIgnoreCase(name) && child
						.isFile());

			}
			// A folder counts as a job folder if it has both a .db folder and a .property file, or
			// a job.xml file on its own.
			ret = (pgDB && pgFile) || pgTemplate;
		}
		return ret;
	}

	/**
	 * @param jobRoot
	 *            jobRoot.
	 * @return job folder.
	 */
	private static File adjustJobFolder(File jobRoot) {
		File jobFolder = null;
		// Searches depth first in listing order and stops at the first job folder found.
		if (isJobFolder(jobRoot)) {
			jobFolder = jobRoot;
		} else {
			File[] lvl1Child = jobRoot.listFiles();
			for (int i = 0; i < lvl1Child.length; i++) {
				File lvl1 = lvl1Child[i];
				if (lvl1.isDirectory()) {
					jobFolder = adjustJobFolder(lvl1);
					if (jobFolder != null) {
						// Each level moves the found folder up one level into its own parent and
						// deletes itself. Example: for root R with R/x/job, the x level moves job
						// to R/job and deletes x, then the R level moves it to tempFolder/job and
						// deletes R.
						File dest = jobRoot.getParentFile();
						FileUtil.moveFolder(jobFolder, dest);
						jobFolder = new File(dest, jobFolder.getName());
						FileUtil.deleteFolder(jobRoot);
						break;

					}
				}
			}
		}
		return jobFolder;
	}

	/**
	 * @param isSuccess
	 *            migration is success or not.
	 */
	public void setIsSuccess(boolean isSuccess) {
		// All three loggers must already be started, since each one is called without a null
		// check.
		this.mErrorLogger.setIsSuccess(isSuccess);
		this.mInfoLogger.setIsSuccess(isSuccess);
		this.mWarningLogger.setIsSuccess(isSuccess);
	}

	private void adjustLogger() {
		try {
			// When the warning buffer has entries, the info entries are appended to it and the
			// info buffer is cleared, so info is then written with the warnings. With no warnings,
			// both buffers stay as they are.
			List mWarningAddParamsList = ((BufferedServerDetailedOperationLogMaker) mWarningLogger)
					.getLogAddParamsList();
			int size = mWarningAddParamsList.size();
			if (size > 0) {
				List mInfoAddParamsList = ((BufferedServerDetailedOperationLogMaker) mInfoLogger)
						.getLogAddParamsList();
				mWarningAddParamsList.addAll(mInfoAddParamsList);
				mInfoAddParamsList.clear();
			}

		} catch (Exception e) {
			// Any failure here, including a log maker of another type, is printed and ignored so
			// the finish step still runs.
			e.printStackTrace();
		}
	}

	/**
	 * waiting.
	 */
	protected static final int WAITING = 1;
	/**
	 * completed.
	 */
	protected static final int COMPLETED = 2;
	/**
	 * inprogress.
	 */
	protected static final int INPROGRESS = 3;

	/**
	 * Section StatusWaitingTag.
	 */
	public static final String SECTION_PROGRESS_STATUS_WAITING = "Waiting";
	/**
	 * Section progress CompletedTag.
	 */
	public static final String SECTION_PROGRESS_STATUS_COMPLETED = "Completed";
	/**
	 * Section progress InprogressTag.
	 */
	public static final String SECTION_PROGRESS_STATUS_INPROGRESS = "InProgress";



	/**
	 * Lazily loaded caches for the DB section (section name _) and the page order list; once
	 * loaded they are not reloaded, even if the job name changes later.
	 */
	SectionProperty dbSection;
	PageOrderList pageOrderList;

	/**
	 * @return  DB section.
	 * @throws LegacyJobImporterException throw exception
	 */
	public SectionProperty getDBSection() throws LegacyJobImporterException {
		if (dbSection == null) {
			// The DB section is the section XML whose section name is _, read from the job root.
			dbSection = loadSectionProperty(getJobRoot(), getJobName(),
					getProductName(), "_");
		}
		return dbSection; // load from file.
	}

	/**
	 * @param jobRoot jobRoot
	 * @param pName pName
	 * @param producName producName
	 * @param sectionName sectionName
	 * @return  Section Property.
	 * @throws LegacyJobImporterException throw exception
	 */
	protected SectionProperty loadSectionProperty(String jobRoot, String pName,
			String producName, String sectionName)
			throws LegacyJobImporterException {
		SectionProperty ret = null;
		try {
			String methodName = "loadSectionProperty(String, String, String, String)";
			logStartMethod(methodName, CLASS_NAME);
			// The section XML path is built from the job name, the product name and the section
			// name.
			File f = new File(jobRoot, getFilePath(JobFolderStructure
					.getSectionXmlPath(pName, producName, sectionName)));
			XMLManager manager = new XMLManagerForSection();
			ret = (SectionProperty) manager.read(f);
			logEndMethod(methodName, CLASS_NAME);
		} catch (ParserConfigurationException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (SAXException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (IOException e) {
			throw new LegacyJobImporterException("33", e);
		}
		return ret;
	}

	/**
	 * @param section section
	 * @throws LegacyJobImporterException throw exception
	 */
	protected void updateSectionProgress(SectionProperty section)
			throws LegacyJobImporterException {

		String methodName = "updateSectionProgress(SectionProperty)";
		LOG.debug(getLogMessage("START " + methodName, methodName, CLASS_NAME));
		Progress progress = section.getProgress();
		if (progress == null) {
			// A section without progress gets a new Progress, which is stored back on the section
			// at the end.
			progress = new Progress(section);
		}
		AutoPilot4Section autopilot4section = loadAutoPilot4Section(
				getJobRoot(), getJobName(), getProductName(), section
						.getSectionName());
		// Imposition preparation becomes Completed only when the autopilot output workflow holds
		// at least one part reference; otherwise it stays Waiting.
		progress.setImpositionPreparation(SECTION_PROGRESS_STATUS_WAITING);
		if (autopilot4section.getOutputWorkFlowRef()
				.sizeOutputWorkFlowPartRef() > 0) {
			progress
					.setImpositionPreparation(SECTION_PROGRESS_STATUS_COMPLETED);
		}

		// WAITING and COMPLETED act as bit flags and INPROGRESS is their union. Example: pages
		// with 1, 0 and 2 assigned pages give 2|1|2 = 3, which is InProgress.
		int assignedTag = 0;
		SectionPageSetting psetting = null;
		int sectionPageCount = section.getSectionPageSetting()
				.sizeAllSectionPage();

		psetting = section.getSectionPageSetting();
		for (int i = 0; i < sectionPageCount; i++) {
			int size = psetting.getSectionPage(i).sizeAssignedPage();
			// pages with and without assignments together mean in progress.
			if (size > 0) {
				assignedTag |= COMPLETED;
			} else {
				assignedTag |= WAITING;

			}
		}
		// All pages assigned gives Completed, none assigned gives Waiting, and a section with no
		// pages keeps 0 and falls to the default, Waiting.
		switch (assignedTag) {
		case WAITING:
			progress.setPagePreparation(SECTION_PROGRESS_STATUS_WAITING);
			progress.setPageProof(SECTION_PROGRESS_STATUS_WAITING);
			break;
		case COMPLETED:
			progress.setPagePreparation(SECTION_PROGRESS_STATUS_COMPLETED);
			progress.setPageProof(SECTION_PROGRESS_STATUS_COMPLETED);
			break;
		case INPROGRESS:
			progress.setPagePreparation(SECTION_PROGRESS_STATUS_INPROGRESS);
			progress.setPageProof(SECTION_PROGRESS_STATUS_INPROGRESS);
			break;
		default:
			progress.setPagePreparation(SECTION_PROGRESS_STATUS_WAITING);
			progress.setPageProof(SECTION_PROGRESS_STATUS_WAITING);
			break;
		}

		section.setProgress(progress);
	}

	/**
	 * @param pName pName
	 * @param sName sName
	 * @param pTaskName pTaskName
	 * @param pSectionName pSectionName
	 * @return AutoPilot4Section
	 * @throws LegacyJobImporterException
	 */
	protected AutoPilot4Section loadAutoPilot4Section(String pName,
			String sName, String pTaskName, String pSectionName)
			throws LegacyJobImporterException {

		AutoPilot4Section section = null;
		try {
			String methodName = "loadAutoPilot4Section(String, String, String, String)";
			logStartMethod(methodName, CLASS_NAME);

			// Arguments are used by position: the first is the folder, and the other three form
			// the autopilot XML path, which callers fill with the job name, product name and
			// section name.
			File f = new File(pName, getFilePath(JobFolderStructure
					.getAutopilot4sectionXmlPath(sName, pTaskName,
							pSectionName)));
			XMLManager manager = new XMLManagerForAutoPilot4Section();
			section = (AutoPilot4Section) manager.read(f);
			logEndMethod(methodName, CLASS_NAME);
		} catch (ParserConfigurationException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (SAXException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (IOException e) {
			throw new LegacyJobImporterException("33", e);
		}
		return section;
	}

	/**
	 * @param jobRoot jobRoot
	 * @param pName pName
	 * @param pTaskName pTaskName
	 * @param pSectionName pSectionName
	 * @param section  SectionProperty
	 * @throws LegacyJobImporterException
	 */
	protected void updateSectionXML(String jobRoot, String pName,
			String pTaskName, String pSectionName, SectionProperty section)
			throws LegacyJobImporterException {

		try {
			// The section is written back to the same path loadSectionProperty reads it from.
			File f = new File(jobRoot, getFilePath(JobFolderStructure
					.getSectionXmlPath(pName, pTaskName, pSectionName)));
			XMLManager manager = new XMLManagerForSection();
			manager.write(section, f);
		} catch (IOException e) {
			throw new LegacyJobImporterException("33", e);
		}

	}

	/* section page */
	/**
	 * @param orderedsection orderedsection
	 * @throws LegacyJobImporterException
	 */
	protected void updateSectionPageSetting(
			Map<String, SectionProperty> orderedsection)
			throws LegacyJobImporterException {
		String methodName = "updateSectionPageSetting(Map<String, SectionProperty>)";
		LOG.debug(getLogMessage("START " + methodName, methodName, CLASS_NAME));
		// Page order entries are matched to section pages by section name and index; a null entry
		// array leaves the map unchanged.
		PageOrderList pageOrder = getPageOrderList();
		PageOrder[] pOrders = pageOrder.toArrayPageOrder();
		if (pOrders == null) {
			return;
		}
		for (PageOrder po : pOrders) {
			String sname = po.getSectionName();
			// Sections already gathered in the map are reused, so changes from earlier entries for
			// the same section are kept.
			SectionProperty section = orderedsection.get(sname);
			if (section == null) {
				section = loadSectionProperty(getJobRoot(), getJobName(),
						getProductName(), po.getSectionName());
			}
			SectionPageSetting settings = section.getSectionPageSetting();
			int pageCount = settings.sizeAllSectionPage();
			for (int i = 0; i < pageCount; i++) {
				SectionPage sp = settings.getSectionPage(i);
				// Pages are matched when their order equals the entry's section index; every
				// matching page is updated.
				if (sp.getOrder() == po.getSectionIndex()) {
					sp.setPagenation(po.getNomble());
					// Only Blank and Assigned entries get the Single assign type and an assigned
					// page; Assigned entries also get a proof count of 1.
					if ("Blank".equals(po
							.getAssignedInfo().getAssignStatus())
							|| "Assigned"
									.equals(po.getAssignedInfo()
											.getAssignStatus())) {
						sp.setAssignType("Single");
						if ("Assigned".equals(po
								.getAssignedInfo().getAssignStatus())) {
							sp.setPageProofCount(1);
						}
						String assignType = sp.getAssignType();
						if (!"SectionRef"
								.equals(assignType)
								&& !"JobRef"
										.equals(assignType)) {
							AssignedPage ap = buildAssignedPage(po, section, sp);
							if (ap != null) {
								sp.addAssignedPage(ap);
							}
						}

					}
					// Every matched page, assigned or not, is mirrored into the DB section by page
					// order number.
					updateSectionPageToDBSection(sp);

				}// if section page.
			}// for

			// The map keeps the order in which sections first appear; putting an existing key
			// again does not change that order.
			orderedsection.put(sname, section);
		}// for pageorderList;


	}

	/**
	 * @return pageOrderList
	 * @throws LegacyJobImporterException  throw exception
	 */
	public PageOrderList getPageOrderList() throws LegacyJobImporterException {
		if (pageOrderList == null) {
			// Loaded once per instance from the job root and the current job name.
			pageOrderList = loadPageOrderList(getJobRoot(), getJobName());
		}
		return pageOrderList;
	}

	/**
	 * @param jobroot jobroot
	 * @param taskName taskName
	 * @return pageOrderList
	 * @throws LegacyJobImporterException
	 */
	PageOrderList loadPageOrderList(String jobroot, String taskName)
			throws LegacyJobImporterException {
		PageOrderList po = null;
		try {
			String methodName = "loadPageOrderList(String, String)";
			logStartMethod(methodName, CLASS_NAME);
			// The page order list XML is read under the job root for the given task name; errors
			// become code 33.
			File f = new File(jobroot, getFilePath(JobFolderStructure
					.getPageorderlistXmlPath(taskName)));
			XMLManager manager = new XMLManagerForPageOrderList();
			po = (PageOrderList) manager.read(f);
			logEndMethod(methodName, CLASS_NAME);
		} catch (ParserConfigurationException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (SAXException e) {
			throw new LegacyJobImporterException("33", e);
		} catch (IOException e) {
			throw new LegacyJobImporterException("33", e);
		}
		return po;
	}

	/**
	 * @param palcedPage palcedPage
	 * @param section section
	 * @param sectionPage sectionPage
	 * @return assignedPage
	 */
	AssignedPage buildAssignedPage(PageOrder palcedPage,
			SectionProperty section, SectionPage sectionPage) {
		AssignedPage assignedPage = null;
		// The page's first assigned page is reused when one exists; otherwise a new one is made
		// for the section.
		if (sectionPage.sizeAssignedPage() > 0) {
			assignedPage = sectionPage.getAssignedPage(0);
		} else {
			assignedPage = new AssignedPage(section);
		}
		AssignedInfo assigned = palcedPage.getAssignedInfo();
		assignedPage.setDocumentName((assigned.getDocumentName()));
		assignedPage.setPageNumber((assigned.getPageNumber()));
		assignedPage.setLayoutOrigin((assigned.getLayoutOrigin()));
		assignedPage.setAutoCalcOffset((assigned.getBaseOffset()));
		assignedPage.setOffset((assigned.getCoordinatedOffset()));
		// The page is marked blank only when the assign status is Blank.
		assignedPage
				.setIsBlankPage("Blank".equals(assigned
						.getAssignStatus()));
		assignedPage.setIsSpreaded(assigned.getIsSpreaded());
		assignedPage.setOtherSpreadedPage(assigned.getOtherSpreadedPage());
		return assignedPage;
	}

	/**
	 * @param sp SectionPage
	 * @throws LegacyJobImporterException
	 */
	void updateSectionPageToDBSection(SectionPage sp)
			throws LegacyJobImporterException {
		SectionPage section = null;
		// Loads the DB section on first use; its pages are matched to the given page by page order
		// number.
		SectionPageSetting settings = getDBSection().getSectionPageSetting();
		int pageCount = settings.sizeAllSectionPage();
		for (int i = 0; i < pageCount; i++) {
			section = settings.getSectionPage(i);
			if (section.getPageOrderNumber().equals(sp.getPageOrderNumber())) {
				section.setPagenation(sp.getPagenation());
				section.setAssignType(sp.getAssignType());
				section.setPageProofChecking(sp.getPageProofChecking());
				section.setPageProofCount(sp.getPageProofCount());
				// When the source page has assigned pages, the DB page's assigned pages are
				// replaced by the source's first one; otherwise its existing assigned pages are
				// left as they are.
				if (sp.sizeAssignedPage() > 0) {
					section.clearAssignedPage();
					section.addAssignedPage(sp.getAssignedPage(0));
				}
			}
		}
	}

	/**
	 * @throws LegacyJobImporterException
	 */
	protected void updateSection() throws LegacyJobImporterException {
		String methodName = "updateSection()";
		LOG.debug(getLogMessage("Start " + methodName, methodName, CLASS_NAME));
		Map<String, SectionProperty> orderedsection = new LinkedHashMap<String, SectionProperty>();
		// Page settings run first, which fills the map and updates the DB section in memory before
		// any XML is written.
		updateSectionPageSetting(orderedsection);
		for (SectionProperty section : orderedsection.values()) {
			// Each gathered section gets progress and macro values and is then written back, in
			// the order the page order list first named it.
			updateSectionProgress(section);
			updateMacroValues(section);
			updateSectionXML(getJobRoot(), getJobName(), getProductName(),
					section.getSectionName(), section);
		}
		// The DB section is updated and written last, after all page changes have been mirrored
		// into it.
		updateSectionProgress(getDBSection());
		updateSectionXML(getJobRoot(), getJobName(), getProductName(),
				"_", getDBSection());
	}

	/**
	 * @param sectionProperty sectionProperty
	 * @throws LegacyJobImporterException
	 */
	abstract void updateMacroValues(SectionProperty sectionProperty)
			throws LegacyJobImporterException;

	/**
	 * @return isPre4mOldVersion
	 */
	public boolean isPre4mOldVersion() {
		// Only meaningful after createSeedEqJob has run.
		return this.isPre4mOldVersion;
	}

	/**
	 * <p>
	 * check if is HFfolder.
	 * </p>
	 *
	 * @param f
	 *            folder.
	 * @return boolean. for the given folder f,if .template & .property files exist. </br> true if
	 *         is,else false.
	 */
	public static boolean isHFFolder(File f) {
		boolean ret = false;
		// A null or non-directory argument gives false.
		if ((f != null) && f.isDirectory()) {
			File[] childs = f.listFiles();

			boolean pgTemplate = false;
			boolean pgProperty = false;
			for (int i = 0; i < childs.length; i++) {
				File child = childs[i];
				String name = child.getName();
				if (pgTemplate == false) {
					pgTemplate = (".template".equalsIgnoreCase(name) && child
							.isFile());
				}
				if (pgProperty == false) {
					pgProperty = (".property".equalsIgnoreCase(name) && child
							.isFile());
				}
			}
			// Both a .template file and a .property file must be present, matched
			// case-insensitively.
			ret = pgTemplate && pgProperty;
		}
		return ret;
	}

	/**
	 * adjust hf folder.
	 *
	 * @param jobRoot
	 *            jobRoot.
	 * @return folder.
	 */
	private static File adjustHFFolder(File jobRoot) {
		File hfolder = null;
		// Searches depth first in listing order and returns the first HF folder found without
		// moving anything; the caller handles relocation.
		if (isHFFolder(jobRoot)) {
			hfolder = jobRoot;
		} else {
			File[] lvl1Child = jobRoot.listFiles();
			for (int i = 0; i < lvl1Child.length; i++) {
				File lvl1 = lvl1Child[i];
				if (lvl1.isDirectory()) {
					hfolder = adjustHFFolder(lvl1);
					if (hfolder != null) {
						break;
					}
				}
			}
		}
		return hfolder;
	}
}
