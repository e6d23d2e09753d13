/*
 * Reacts to a process status reported for one process of a job's progress entry. It records that
 * status on the matching process record, and then, in execute, pushes the result into the job's
 * stored XML files and, for digital printing jobs, sends status signals to the MIS URLs listed in
 * the job. Callers first bind the process with setProcessID, then call setStatus and execute; all
 * three work on the progress entry and update manager kept in the parent class. Every file change
 * here follows the same cycle: lock the file through the gatekeeper servlet, edit the temporary
 * copy it returns, then submit that copy as an overwrite, unlocking only if the overwrite did not
 * succeed.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionPropList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManagerInterface;
import jp.co.pelvalix.equios.job.flight.progress.manager.StatusTypeInterface;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxSearchInfo;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class TypeQueueEntryProcessStatus extends Task2JobModel implements
		StatusTypeInterface {
	private static final String CLASS_NAME = "TypeQueueEntryProcessStatus";
	/**
	 * Position of the bound process record within the progress entry, or -1 when no record with
	 * the given ID was found.
	 */
	private int mProcessProgressEntryIndex = -1;
	/**
	 * The bound process record; while it is null, setStatus returns false and execute does
	 * nothing.
	 */
	private ProcessProgressEntry mProcessProgressEntry = null;
	private String mProcessID = null;
	protected String mSignalTaskType = null;
	

	/**
	 * Keeps the progress entry whose process records are updated, and the manager that supplies
	 * the job name used for every file path and lookup.
	 */
	public TypeQueueEntryProcessStatus(ProgressEntry progress, ProgressManagerInterface update) {
		mUpdateManager = update;
		mProgressEntry = progress;
	}
	
	public void setProcessID(String processID) {
		mProcessID = processID;
		// Resolves the record once here so that setStatus and execute can reuse it without
		// searching again.
		mProcessProgressEntryIndex = indexOfProcessProgressEntry(mProcessID);
		
		if (mProcessProgressEntryIndex != -1) {
			mProcessProgressEntry = mProgressEntry.getProcessProgressEntry(mProcessProgressEntryIndex);
		}
	}

	/**
	 * Linear scan that returns the first record whose process ID equals the argument, or -1; a
	 * null argument never matches, so it also yields -1.
	 */
	private int indexOfProcessProgressEntry(String processID) {
		int processSize = mProgressEntry.sizeProcessProgressEntry();
		for (int i=0; i<processSize; i++) {
			ProcessProgressEntry entry = mProgressEntry.getProcessProgressEntry(i);
			if (entry.getProcessID().equals(processID)) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void setType (String type) {
		mSignalTaskType = type;
	}
	
	@Override
	public boolean setStatus(String _status) {
		boolean ret = false;
		
		// jobProgress終了済の場合、終了以外のStatusへは更新しない
		boolean progressFinished = isFinishedProcessJobProgress(mProgressEntry);
		// ReturnQueueEntryのProcessStatusが終了しているか
		boolean fini = isFinishedProcessStatus(_status);
		
		// Example: once job progress is finished, "InProgress" is refused with false and nothing
		// changes, while "Completed" still goes through; "InDeleting" is refused then too, because
		// only Completed, Aborted and Deleted count as finished.
		if (progressFinished && !fini) {
			return false;
		}
		
		// Without a bound record the status is dropped and false is returned.
		if (mProcessProgressEntry != null) {
			if (_status.equals("Ready")) {
				mProcessProgressEntry.setStatus(_status);
			} else if (_status.equals("InProgress")) {
				mProcessProgressEntry.setStatus(_status);
				// The InProgress report also moves an Active progress entry to InProgress; any
				// other entry state is left as it is.
				if ("Active".equals(mProgressEntry.getStatus())) {
					mProgressEntry.setStatus("InProgress");
				}
			} else if (_status.equals("Completed")) {
				mProcessProgressEntry.setStatus(_status);
			} else if (_status.equals("Aborted")) {
				mProcessProgressEntry.setStatus(_status);
			} else if (_status.equals("InDeleting")) {
				// The deleting request is stored as the final Deleted state instead of the value
				// reported.
				mProcessProgressEntry.setStatus("Deleted");
			} else if (_status.equals("AmountFixed")) {
				mProcessProgressEntry.setStatus(_status);
			} else {
				// Any other value is still stored, as a fixed marker, and logged; the call still
				// returns true.
				mProcessProgressEntry.setStatus("Unkown");
				LoggerHolder.getLogger().error(
						new LogMessage("Unknown Status Error : " + _status,
								"setStatus(_status)",
								CLASS_NAME));
			}
			ret = true;
		}
		
		return ret;
	}

	@Override
	public void execute() {
		String METHOD_NAME = "execute()";
		// Acts on the status already stored on the record by setStatus, not on an argument.
		if (mProcessProgressEntry != null) {
			String mStatus = mProcessProgressEntry.getStatus();
			if ("Completed".equals(mStatus)
					|| "Aborted".equals(mStatus)) {
				// Only process types accepted by isRecoveryProceess are written back into the job
				// model and optionalprogress.xml.
				if (isRecoveryProceess(
						mProcessProgressEntry.getType(), 
						mProcessProgressEntry.getSubType())) {
					
					try {
						setProcess2JobModel(
								mProgressEntry.getProcessJobID(),
								mProcessID,
								mUpdateManager.getJobName());
						updateOptionalProgress();
					} catch (Exception e) {
						e.printStackTrace();
						LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
								"It failed in the reflection " + //$NON-NLS-1$
								"of Process Information in JOB Model.", //$NON-NLS-1$
								METHOD_NAME, CLASS_NAME));
						
						// A failure while reflecting the result marks both the process record and
						// the whole progress entry Aborted.
						mProcessProgressEntry.setStatus(
								"Aborted");
						mProgressEntry.setStatus("Aborted");
					}
				}
				// Runs for every Completed or Aborted record, whether or not it is a recovery
				// process.
				updateOptionalJob(mStatus);
			} else if ("InProgress".equals(mStatus)) {
				// An in-progress report is only forwarded for digital printing jobs, so job.xml is
				// loaded first to read the director type and the MIS info.
				JobModelFinderServer finder = new JobModelFinderServer();
				finder.setServerWorkDir(FlcConfigMap.getWorkDir());
				JobList jobList = null;
				JobProperty jobProperty = null;
				try {
					jobList = finder.findJobList();
					String jobName = mUpdateManager.getJobName();
					jobProperty = finder.findJobProperty(jobList, jobName);
				} catch (JobModelFinderException e) {
					LoggerHolder.getLogger().error(
							new LogMessage(
							"Failed to send the command ReturnQueueEntry." +
							"(load job.xml.)", "execute()", CLASS_NAME));
					// Without the job model nothing can be sent, so the method ends after logging.
					return;
				}
				
				if (jobProperty.getDirectorType().equals("DigitalPrintingJob")) {
					MISInfo misInfo = jobProperty.getMISInfo();
					if (misInfo == null) return;
					// Only the first SignalStatus entry is used: every path inside the loop after
					// that point returns, and a process type that is not notified returns without
					// sending.
					for (int i=0; i<misInfo.sizeSendJMFInfo(); i++) {
						SendJMF sendJMF = misInfo.getSendJMF(i);
						if (!sendJMF.getJMFType().equals("SignalStatus")) continue;
						String URLString = sendJMF.getURL();
						
						if (isNotifyReturnQueueEntryProceess(mProcessProgressEntry.getType()) == false) return;
						if (mProcessProgressEntry.getType().equals("scr:PwInput")) {
							JmfUtil.sendSignalStatus(URLString, jobProperty.getJobName(), jobProperty.getJobID(),
									misInfo.getQueueEntryID(), mStatus);
							return;
						} else if (mProcessProgressEntry.getType().equals("scr:InkjetRendering")) {
							JmfUtil.sendSignalStatus(URLString, jobProperty.getJobName(), jobProperty.getJobID(),
									misInfo.getQueueEntryID(), mStatus);
							return;
						} else if (mProcessProgressEntry.getType().equals("scr:DigitalPrinting")) {
							JmfUtil.sendSignalStatus(URLString, jobProperty.getJobName(), jobProperty.getJobID(),
									misInfo.getQueueEntryID(), mStatus);
							return;
						}
						return;
					}
				}
			}
			{
				// Reached after the branches above when they did not return; an aborted input of a
				// document page asks ContentRemovingLogic to prepare that content for a new input,
				// with the DAV root URL as its copy destination.
				if ("Aborted".equals(mStatus)
						&& "DocumentPage".equals(mProgressEntry.getSourceType())
						&& mProcessProgressEntry.getType().equals("scr:PwInput")) {
					GatekeeperSeverAccessor gatekeeper = new GatekeeperSeverAccessor();
					StringBuffer copyTo = new StringBuffer();
					copyTo.append(URLUtil.createDAVRootURLString());
					ContentRemovingLogic logic = new ContentRemovingLogic(
							gatekeeper, copyTo.toString(), CLASS_NAME, FlcConfigMap.getIPAdress());
					// The job name and the progress entry's source name identify the content to
					// prepare; the method ends right after.
					logic.prepareContentForReinputDocument(mUpdateManager.getJobName(), mProgressEntry.getSourceName());
					return;
				}
			}
		}
	}
	
	/**
	 * Completed, Aborted and Deleted are the end states; InDeleting is not among them, even though
	 * setStatus stores it as Deleted.
	 */
	private boolean isFinishedProcessStatus (String status) {
		Set<String> endStatus = new HashSet<String>();
		endStatus.add("Completed");
		endStatus.add("Aborted");
		endStatus.add("Deleted");
		
		if (endStatus.contains(status)) {
			return true;
		} 
		
		return false;
	}

	/**
	 * Update optionalprogress.xml.
	 */
	private void updateOptionalProgress() {
		String METHOD_NAME = "updateOptionalProgress()";
		// Only input tickets update optionalprogress.xml, and Approval processes are skipped.
		if (!mProgressEntry.getTicketType().equals("Input")) return;
		if (mProcessProgressEntry.getType().equals("Approval")) return;
		
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateOptionalProgress Start.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
		
		StringBuffer path = new StringBuffer();
		path.append(WorkJobFolderStructure.getJobrootFolderPath(mUpdateManager.getJobName()));
		path.append(File.separator);
		path.append(JobFolderStructure.getOptionalProgressXml(mUpdateManager.getJobName()));
		
		// Forward slashes from the folder helpers are turned into the platform separator so the
		// locked path takes the platform's form.
		String mPath = path.toString().replace('/', File.separatorChar);
		
		ResponseData response = null;
		String tmpPath = null;
		try {
			// Locking returns the temporary copy to edit; null means the lock failed and the file
			// is left untouched.
			response = lock(mPath, true);
			if (response == null) {
				LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
						"updateOptionalProgress Failed", //$NON-NLS-1$
						METHOD_NAME, CLASS_NAME));
				return;
			}
			
			tmpPath = response.getM_TmpPath()[0];
			// The document is read and written back as is; this method makes no change to its
			// content before the overwrite.
			OptionalProgress optional = readOptionalProgressXml(tmpPath);
			
			writeOptionalProgressXml(optional, tmpPath);
			
			// A successful overwrite clears tmpPath so the finally block skips the unlock; after a
			// failed overwrite or an exception, the file is unlocked there.
			if(update(tmpPath, null, null)) tmpPath = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tmpPath != null) lock(mPath, false);
		}
		
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateOptionalProgress End.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
	}
	
	/**
	 * Rewrites optionaljob.xml after a finished process; for Completed it first refreshes the
	 * preview URL, page size, output flags, last output date and MIS notifications. The lock is
	 * taken at the start and held until the final overwrite, and both early returns after locking
	 * unlock it.
	 */
	private void updateOptionalJob(String prStatus) {
		String METHOD_NAME = "updateOptionalJob()";
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateOptionalJob Start.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
		
		StringBuffer path = new StringBuffer();
		path.append(WorkJobFolderStructure.getJobrootFolderPath(mUpdateManager.getJobName()));
		path.append(File.separator);
		path.append(JobFolderStructure.getOptionalJobXml(mUpdateManager.getJobName()));
		
		String mPath = path.toString().replace('/', File.separatorChar);
		
		ResponseData response = null;
		String tmpPath = null;
		try {
			response = lock(mPath, true);
			if (response == null) {
				LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
						"updateOptionalJob Failed", //$NON-NLS-1$
						METHOD_NAME, CLASS_NAME));
				return;
			}			
			// Only the first temporary path is used, since a single file was locked.
			tmpPath = response.getM_TmpPath()[0];
			
			JobModelFinderServer finder = new JobModelFinderServer();
			finder.setServerWorkDir(FlcConfigMap.getWorkDir());
			JobList jobList = null;
			JobProperty jobProperty = null;
			try {
				jobList = finder.findJobList();
				String jobName = mUpdateManager.getJobName();
				jobProperty = finder.findJobProperty(jobList, jobName);
				// The optional job data is attached to the job property so the edits below and the
				// final write work on one object.
				jobProperty.setOptionalJobProperty(finder.findOptionalJob(jobList, jobName));
				
			} catch (JobModelFinderException e) {
				LoggerHolder.getLogger().error(
						new LogMessage(
						"Failed to send the command ReturnQueueEntry." +
						"(load job.xml.)", "execute()", CLASS_NAME));
						if (path != null) lock(mPath, false);
				return;
			}
			
			// jobListにある現在のusingDiskSpaceをセットし直す
			for (int i=0; i<jobList.sizeJobSummary(); i++) {
				JobSummary jobSummary = jobList.getJobSummary(i);
				if (jobSummary.getJobName().equals(mUpdateManager.getJobName())) {
					String jobPath = jobSummary.getPath();
					// Disk use is measured from this job's summary path; if no summary has the
					// job's name, the value stays as loaded.
					long newDiskSpace = FileOperation.getCapacity(jobPath);
					jobProperty.setUsingDiskSpace(newDiskSpace);
					break;
				}
			}
			
			// Aborted results skip everything below and go straight to writing the optional job
			// data.
			if ("Completed".equals(prStatus)) {
				if (mProcessProgressEntry.getType().equals("scr:PwInput")) {
					String sourceName = mProgressEntry.getSourceName();
					DocPages docPages = null;
					XYPair pageSize = null;
					try {
						// The loop stops at the first page with a non-empty rough preview image;
						// pageSize then holds that page's size, or the last page's size when no
						// page has one.
						docPages = finder.findDocPages(finder.findDocList(jobProperty), sourceName);
						for (int i=0; i<docPages.sizePageProperty(); i++) {
							PageProperty pageProperty = docPages.getPageProperty(i);
							
							pageSize = pageProperty.getPageSize();
							if (pageProperty.getPreviewImage() != null
									&& pageProperty.getPreviewImage().getRoughImage() != null
									&& ! pageProperty.getPreviewImage().getRoughImage().equals("")) {
								// PreviewFileが未定義の場合がある（空の場合）
								String preview = JobFolderStructure.
								getPreviewFilenamePath(
										jobProperty.getJobName(), sourceName)
										.substring(jobProperty.getJobName().length());
								// The preview folder path loses as many leading characters as the
								// job name has, so for job "J1" a path "J1/prev" becomes "/prev";
								// the image name is then appended after a slash.
								jobProperty.setSimplePreviewUrl(
										preview + "/" + pageProperty.getPreviewImage().getRoughImage());
								break;
							}
						}
						
					} catch (JobModelFinderException e) {
						LoggerHolder.getLogger().error(
								new LogMessage(
								"failed load doclist.xml.", "execute()", CLASS_NAME));
						if (path != null) lock(mPath, false);
						return;
					}
					
					// The page size and its standard name are copied only when the first section
					// uses SimpleVariable page assignment with no imposition.
					if (pageSize != null && jobProperty.getOptionalJobProperty() != null) {
						SectionPropList sectionList = jobProperty.getOptionalJobProperty().getSectionPropList();
						if (sectionList != null && sectionList.sizeSectionProp() > 0
								&& sectionList.getSectionProp(0).getPageAssignMethod().equals("SimpleVariable")
								&& sectionList.getSectionProp(0).getImpositionType().equals("None")) {
							
							jobProperty.getOptionalJobProperty().
							setPageSize(pageSize.getXYPair());
							
							// The standard page name is looked up from the width and height of the
							// chosen page.
							jobProperty.getOptionalJobProperty().
							setPageSizeName(DSStrippingEnum.enumStandardPageType.getEnum((new double[]{
									pageSize.getXpoint(),
									pageSize.getYpoint()})).getValue());
						}
					}
				} else {
					// Other process types flag the output surfaces in the section's surface list
					// instead.
					updateJustOutputFinished();
				}
				
				// 最終出力まで完了している場合、LastOutputDateをセットする
				if ((mProgressEntry.getAmountTypes().equals("DigitalPrinting")
						|| mProgressEntry.getAmountTypes().equals("PlateMaking"))
						&& jobProperty.getProgress().getFinalOutput().equals(
								"Completed")) {
					// Schedule 0 gets the current time in milliseconds, and job.xml is then
					// written separately under its own lock.
					jobProperty.getSchedule(0).setLastOutputDate((new Date()).getTime());
					
					updateJob(jobProperty);
				}
				if (jobProperty.getDirectorType().equals("DigitalPrintingJob")) {
					MISInfo misInfo = jobProperty.getMISInfo();
					if (misInfo != null) {
						// As in execute, only the first SignalStatus entry is used; the JDF result
						// is updated before the signal for input and rendering processes, and a
						// ReturnQueueEntry message is built for every notified type.
						for (int i=0; i<misInfo.sizeSendJMFInfo(); i++) {
							SendJMF sendJMF = misInfo.getSendJMF(i);
							if (sendJMF.getJMFType().equals("SignalStatus")) {
								String URLString = sendJMF.getURL();
								if (isNotifyReturnQueueEntryProceess(mProcessProgressEntry.getType())) {
									if (mProcessProgressEntry.getType().equals("scr:PwInput")) {
										JmfUtil.updateJdfToInputProcessResult(mUpdateManager.getJobName(), mProgressEntry.getSourceName());
										JmfUtil.sendSignalStatus(URLString, jobProperty.getJobName(), jobProperty.getJobID(),
												misInfo.getQueueEntryID(), prStatus);
									} else if (mProcessProgressEntry.getType().equals("scr:InkjetRendering")) {
										JmfUtil.updateJdfToRipProcessResult(mUpdateManager.getJobName(), mProgressEntry, mProcessProgressEntry);
										JmfUtil.sendSignalStatus(URLString, jobProperty.getJobName(), jobProperty.getJobID(),
												misInfo.getQueueEntryID(), prStatus);
									} else if (mProcessProgressEntry.getType().equals("scr:DigitalPrinting")) {
										JmfUtil.sendSignalStatus(URLString, jobProperty.getJobName(), jobProperty.getJobID(),
												misInfo.getQueueEntryID(), prStatus);
									}
									JmfUtil.makeReturnQueueEntryJMF(jobProperty);
								}
								break;
							}
						}
					}
				}
			}

			// This overwrite carries a synchronize action naming optionaljoblist.xml, unlike the
			// other updates in this class, which pass no action.
			writeOptionalJobXml(jobProperty.getOptionalJobProperty(), tmpPath);
			if(update(tmpPath, "synchronize", "optionaljoblist.xml")) tmpPath = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tmpPath != null) lock(mPath, false);
		}
		
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateOptionalJob End.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
	}

	/**
	 * Writes the given job property over job.xml using the same lock, overwrite and unlock cycle.
	 */
	private void updateJob(JobProperty jobProperty) {
		String METHOD_NAME = "updateJob()";
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateJob Start.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
		
		StringBuffer path = new StringBuffer();
		path.append(WorkJobFolderStructure.getJobrootFolderPath(mUpdateManager.getJobName()));
		path.append(File.separator);
		path.append(JobFolderStructure.getJobXmlPath(mUpdateManager.getJobName()));
		
		String mPath = path.toString().replace('/', File.separatorChar);
		
		ResponseData response = null;
		String tmpPath = null;
		try {
			response = lock(mPath, true);
			if (response == null) {
				LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
						"updateOptionalJob Failed", //$NON-NLS-1$
						METHOD_NAME, CLASS_NAME));
				return;
			}			
			tmpPath = response.getM_TmpPath()[0];
			// The write targets the temporary copy; job.xml itself changes only through the
			// overwrite that follows.
			new XMLManagerForJob().write(jobProperty, new File(tmpPath));
			if(update(response.getM_TmpPath()[0], null, null)) tmpPath = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tmpPath != null) lock(mPath, false);
		}
		
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateJob End.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
	}
	
	/**
	 * Returns null if the file cannot be read; the error is logged, not thrown.
	 */
	private OptionalProgress readOptionalProgressXml(String path) {
		String METHOD_NAME = "readOptionalProgressXml(String)";
		OptionalProgress optional = null;
		try {
			optional = (OptionalProgress)new XMLManagerForOptionalProgress().read(
					new File(path.replace('/', File.separatorChar)));
			
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
					"failed to read optionalprogress.xml", //$NON-NLS-1$
					METHOD_NAME, CLASS_NAME));
		}
		
		return optional;
	}
	
	/**
	 * Write errors are logged and swallowed, so the caller still submits the temporary file.
	 */
	private void writeOptionalProgressXml(OptionalProgress optional, String path) {
		String METHOD_NAME = "writeOptionalProgressXml(String)";
		try {
			new XMLManagerForOptionalProgress ().write(optional, new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
					"failed to wite optionalprogress.xml", //$NON-NLS-1$
					METHOD_NAME, CLASS_NAME));
		}
	}
	
	/**
	 * Like the other write helpers, logs and swallows errors instead of passing them to the
	 * caller.
	 */
	private void writeOptionalJobXml(OptionalJobProperty optional, String path) {
		String METHOD_NAME = "writeOptionalJobXml(String)";
		try {
			new XMLManagerForOptionalJob().write(optional, new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
					"failed to wite optionaljob.xml", //$NON-NLS-1$
					METHOD_NAME, CLASS_NAME));
		}
	}
	
	/**
	 * Lock or Unlock GK.
	 * @param path file to lock or unlock
	 * @param lock true to lock, false to unlock
	 * @return the response, or null on failure
	 */
	private ResponseData lock(String path, boolean lock) {
		String METHOD_NAME = "lock(String, boolean)";
		ResponseData response = null;
		String lockStr = lock ? "Lock" : "Unlock";
		// The request names this class as sender and takes the address from the configuration; the
		// path goes in a one-element array.
		response = GKServlet.doActionDirect(new RequestData(
				"TypeQueueEntryProcessStatus", //$NON-NLS-1$
				FlcConfigMap.getIPAdress(),
				lockStr,
				new String[] {path},
				null, null, null, null, null, null));
		
		// Any status other than Succeed counts as failure and yields null, which callers read as
		// "not locked".
		if (!"Succeed".equals(response.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
					"Failed To " + lockStr + " : " + path, //$NON-NLS-1$
					METHOD_NAME, CLASS_NAME));
			return null;
		}
		return response;
	}
	
	/**
	 * Update the file through GK.
	 * @param path tmp file
	 */
	private boolean update(String path, String action, String fileName) {
		
		RlxSearchInfo items = null;
		
		RequestData requestData = null;
		// With no action, the request leaves the action and file-name slots empty; otherwise each
		// is sent as a one-element array. Both forms request an overwrite.
		if (action == null) {
			requestData = new RequestData( 
				"TypeQueueEntryProcessStatus", //$NON-NLS-1$
				FlcConfigMap.getIPAdress(),
				"Update",
				new String[] { path },
				new String[] {"Overwrite"},
				null, null, items, null, null);
		} else {
			requestData = new RequestData(
					"TypeQueueEntryProcessStatus", //$NON-NLS-1$
					FlcConfigMap.getIPAdress(),
					"Update",
					new String[] { path },
					new String[] {"Overwrite"},
					null, null, items, new String[] {action}, new String[] {fileName});
		} 
	       
		ResponseData response = GKServlet.doActionDirect(requestData);
		
		// 登録できなかったリソースが存在した場合
		if (!"Succeed".equals(response.getM_Status())) {
			// False makes each caller keep tmpPath set, so its finally block unlocks the file.
			return false;
		}
		return true;
	}

	/**
	 * Marks as just output finished every surface in the section's surface list whose ID is among
	 * the progress entry's source indexes.
	 */
	private void updateJustOutputFinished() {
		String METHOD_NAME = "setJustOutputFinished()";
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateSurfaceList Start.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
		
		String sourceProductName = mProgressEntry.getSourceProductName();
		// Product, section and output workflow part IDs all go into the file path, so a missing or
		// empty one ends the method before any lock is taken.
		if (sourceProductName == null || sourceProductName.length() == 0) return;
		
		String sourceSectionName = mProgressEntry.getSourceSectionName();
		if (sourceSectionName == null || sourceSectionName.length() == 0) return;
		
		String outPutWorkFlowPartID = mProgressEntry.getOutputWorkFlowPartRefID();
		if (outPutWorkFlowPartID == null || outPutWorkFlowPartID.length() == 0) return;
		
		StringBuffer path = new StringBuffer();
		path.append(WorkJobFolderStructure.getJobrootFolderPath(mUpdateManager.getJobName()));
		path.append(File.separator);
		path.append(JobFolderStructure.getExtensionSurfacelistXmlPath(
				mUpdateManager.getJobName(),
				sourceProductName,
				sourceSectionName,
				outPutWorkFlowPartID).replace('/', File.separatorChar));
		
		String mPath = path.toString();
		
		ResponseData response = null;
		String tmpPath = null;
		
		try {
			response = lock(mPath, true);
			if (response == null) {
				LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
						"updateSurfaceList Failed", //$NON-NLS-1$
						METHOD_NAME, CLASS_NAME));
				return;
			}
			
			tmpPath = response.getM_TmpPath()[0];
			SurfaceList surfaceList = readSurfaceListXml(tmpPath);
			// Example: source indexes "1" and "3" flag surfaces 1 and 3 and leave surface 2 as it
			// is; each surface ID is compared in its string form.
			List<String> ids = Arrays.asList(getSurfaceID());
			for (SurfaceEntry surf : surfaceList.toArraySurfaceEntry()) {
				if (ids.contains(String.valueOf(surf.getSurfaceID()))) {
					surf.setJustOutputFinished(true);
				}
			}
			
			writeSurfaceListXml(surfaceList, tmpPath);
			
			if(update(tmpPath, null, null)) tmpPath = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tmpPath != null) lock(mPath, false);
		}
		
		LoggerHolder.getLogger().notice(new LogMessage( //$NON-NLS-1$
				"updateSurfaceList End.", //$NON-NLS-1$
				METHOD_NAME, CLASS_NAME));
	}
	
	/**
	 * Returns null when the file cannot be read, after logging the error.
	 */
	private SurfaceList readSurfaceListXml(String path) {
		String METHOD_NAME = "readOptionalJobXml(String)";
		SurfaceList surfaceList = null;
		try {
			surfaceList = (SurfaceList)new XMLManagerForSurfaceList().read(
					new File(path.replace('/', File.separatorChar)));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
					"failed to read surfacelist.xml", //$NON-NLS-1$
					METHOD_NAME, CLASS_NAME));
		}
		
		return surfaceList;
	}
	
	/**
	 * Errors are logged and not rethrown, so the overwrite that follows still runs.
	 */
	private void writeSurfaceListXml(SurfaceList surfaceList, String path) {
		String METHOD_NAME = "writeSurfaceListXml(SurfaceList, String)";
		try {
			new XMLManagerForSurfaceList().write(surfaceList, new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage( //$NON-NLS-1$
					"failed to wite surfacelist.xml", //$NON-NLS-1$
					METHOD_NAME, CLASS_NAME));
		}
	}
	
	/**
	 * Builds one string per source index, in entry order; with no source indexes the array is
	 * empty and no surface gets flagged.
	 */
	private String[] getSurfaceID() {
		int size = mProgressEntry.sizeSourceIndex();
		String[] surfaceIndexArray = new String[size];
		for (int i=0; i<size; i++) {
			surfaceIndexArray[i] = mProgressEntry.getSourceIndex(i).getIndexString();
		}
		return surfaceIndexArray;
	}
}
