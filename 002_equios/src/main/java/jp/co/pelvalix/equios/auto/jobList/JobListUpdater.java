/*
 * Applies a job operator signal to the job list and the optional job list by reading both through
 * the job model finder, changing them by signal type and writing them back as XML. Add events
 * append entries and create an optional progress file if none exists. Update events rebuild
 * entries while keeping the old author and queue entry ID. Remove events delete entries and send a
 * JMF stop-queue-entry command to the processing host of each unfinished queue entry. Jobs whose
 * template is "*-*" skip every optional-list step, and checkMerge drops consecutive signals that
 * share a job info path.
 */
package jp.co.pelvalix.equios.auto.jobList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.CommandScrStopQueueEntry;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntryDef;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.JobSummaryCreator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;
import jp.co.pelvalix.equios.job.flight.progress.proc.JMFProc;
import jp.co.pelvalix.equios.unit.gk.automation.AutomationInitInformation;
import jp.co.pelvalix.equios.unit.gk.automation.ExecuteBaseSignalLogic;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FolderTreeUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ジョブリストの更新を行うクラス。 <br>
 *
 */
public class JobListUpdater extends ExecuteBaseSignalLogic implements
		SignalReceiver {

	/** クラス名 */
	private final String CLASS_NAME = "JobListUpdater";
	
	/**
	 * Shared by the job summary removal and update paths and by the optional property update; the
	 * optional property removal logs its own message instead.
	 */
	private static final String ERROR_NOT_EXIST_INFO
							= "The deletion object doesn't exist in joblist.xml.";

	/**
	 * Written when the signal's job ID is set; JOBTPLLIST is used when the ID is null or empty.
	 */
	private static final String JOBLIST = "joblist.xml";
	private static final String JOBTPLLIST = "jobtpllist.xml";

	private static final String HTTP_PROTOCOL = "http://";
	public static final String PORT_SEPARATOR = ":";
	private static final String ALIAS_FLC = "/flc";

	/**
	 * ジョブリストの更新処理を行う。
	 * イベントの種類に応じて、ジョブ属性と優先リスト属性の追加・更新・削除を行い、
	 * joblist.xml（またはjobtpllist.xml）とoptionaljoblist.xmlを書き出す。
	 */
	public void signalReceive(Object signal) {
		String logprefix = "signalReceive()";
		
		LoggerHolder.getLogger().verbose(
				new LogMessage("## start ##", logprefix,
						CLASS_NAME));
		
		// The cast sits outside the try, so a signal of another type throws ClassCastException to
		// the caller instead of being logged.
		JobOperatorSignal jobOpratorSignal = (JobOperatorSignal)signal;
		
		try {
			final JobProperty jobProperty = (JobProperty)jobOpratorSignal.get_JobProperty();
			
			// 既存のジョブに対するイベントならjoblist.xml
			// 新規のジョブに対するイベントならjobtpllist.xml
			String jobListFileName = null;
			// Picks the target file from the job ID; for example, an ID of "" selects
			// jobtpllist.xml, and any non-empty ID selects joblist.xml.
			if ((null == jobProperty.getJobID()
					|| "".equals(jobProperty.getJobID()))) {
				jobListFileName = JOBTPLLIST;
			} else {
				jobListFileName = JOBLIST;
			}
	
			if (null != jobProperty) {
				
				JobModelFinderServer fServer = new JobModelFinderServer();
				fServer.setServerWorkDir(FlcConfigMap.getWorkDir());
				JobList jobList = null;
				OptionalJobList optionalJobList = null;
				OptionalProgress optionalProgress = null;
	
				// jobmodelファインダからJobListを取得
				try {
	
					// Reads the list that matches the chosen file name, so the list that is
					// changed is written back to that same file.
					if (jobListFileName.equals(JOBTPLLIST)) {
						jobList = fServer.findJobTplList();
					} else {
						jobList = fServer.findJobList();
					}
	
				} catch (JobModelFinderException e1) {
					LoggerHolder.getLogger().error(
							new LogMessage(e1.getMessage(), logprefix,
									CLASS_NAME));
					// If the list cannot be read, nothing is changed or written.
					return;
				}
	
				// If the optional job list cannot be found, an empty one is attached to the job
				// list and written at once under the work directory's summary job path.
				try {
					optionalJobList	= fServer.findOptionalJobList();
				} catch(JobModelFinderException ex) {
	
					// optional_joblist.xml 作成
					StringBuffer sb = new StringBuffer();
					sb.append(FlcConfigMap.getWorkDir());
					sb.append(File.separatorChar);
					sb.append(WorkFolderStructure.getSummaryJobPath());
					sb.append(File.separatorChar);
					sb.append(JobFolderStructure.getOptionalJoblistXml());
					// The folder-structure helpers' '/' separators are swapped for the platform
					// separator before the File is built.
					File xml = new File(sb.toString().replace('/', File.separatorChar));
					
					optionalJobList = new OptionalJobList();
					jobList.setOptionalJobList(optionalJobList);
					
					LoggerHolder.getLogger().verbose(
							new LogMessage(
									"create optionaljoblist.xml. " + xml.getAbsolutePath(),
									"findJobList(isExtension)",
									"JobModelFinderServer"));
	
					XMLManagerForOptionalJobList oJobListManager = new XMLManagerForOptionalJobList();
					
					try {
						oJobListManager.write(optionalJobList, xml);
					} catch (IOException e) {
	
						LoggerHolder.getLogger().error(
								new LogMessage(ex.getMessage(), logprefix,
										CLASS_NAME));
						// A failed write here ends the whole update before the job list is
						// changed.
						return;
					}
					
				}
				
				// イベントの種類でJobListの更新想定で分ける。
				if (jobOpratorSignal.get_Type().equals(
						"Append")
						|| jobOpratorSignal.get_Type().equals(
								"Force_Append")
						|| jobOpratorSignal.get_Type().equals(
								"Restore")) {
	
					addJobSummary(jobList, jobProperty, jobOpratorSignal);
	
					// A template of "*-*" means the job has no job ticket, and such jobs have no
					// optional job property or optional progress.
					if (!"*-*".equals(jobProperty.getJobTemplate())) {
	
						try {
							// The optional progress is looked up by job name; if it is missing, an
							// empty one is written under the summary job path and used.
							optionalProgress = fServer
								.findOptionalProgress(jobProperty.getJobName());
						} catch (JobModelFinderException e) {
							
							// optionalProgress 作成 (OptionalJobListからは作成しない)
							StringBuffer sb = new StringBuffer();
							sb.append(FlcConfigMap.getWorkDir());
							sb.append(File.separatorChar);
							sb.append(WorkFolderStructure.getSummaryJobPath());
							sb.append(File.separatorChar);
							sb.append(JobFolderStructure.getOptionalProgressXml(jobProperty.getJobName()));
							File xml = new File(sb.toString().replace('/', File.separatorChar));
	
							optionalProgress = new OptionalProgress();
							
							LoggerHolder.getLogger().verbose(
									new LogMessage(
											"create optionalProgress.xml. " + xml.getAbsolutePath(),
											"findJobList(isExtension)",
											"JobModelFinderServer"));
	
							XMLManagerForOptionalProgress oProgressManager = new XMLManagerForOptionalProgress();
							
							try {
								oProgressManager.write(optionalProgress, xml);
							} catch (IOException ioe) {
			
								LoggerHolder.getLogger().error(
										new LogMessage(e.getMessage(), logprefix,
												CLASS_NAME));
								return;
							}
							
						}
						
						// The optional property is built with the progress when one is found, else
						// from the job property alone.
						addOptionalJobProperty(optionalJobList, jobProperty, optionalProgress);
	
					}
	
				} else if (jobOpratorSignal.get_Type().equals(
						"Overwrite")
						|| jobOpratorSignal.get_Type().equals(
								"event")) {
	
					// Overwrite and event signals replace the existing entry in place, and the
					// entry must already be in the list.
					updateJobSummary(jobList, jobProperty, jobOpratorSignal);
	
					if (!"*-*".equals(jobProperty
							.getJobTemplate())) {
						updateOptionalJobProperty(optionalJobList, jobProperty);
					}
	
				} else if (jobOpratorSignal.get_Type().equals(
											"Remove")
						|| jobOpratorSignal.get_Type().equals(
											"eventRemove")) {
					// RemoveとeventRemoveは同じ挙動
					
					removeJobSummary(jobList, jobProperty);
					// The optional property is removed by job ID, while the job summary is removed
					// by job name.
					if (!"*-*".equals(jobProperty
							.getJobTemplate())) {
						removeOptionalJobProperty(optionalJobList, jobProperty);
					}
				}
	
				XMLManagerForJobList jobListManager = new XMLManagerForJobList();
				XMLManagerForOptionalJobList oJobListManager = new XMLManagerForOptionalJobList();
	
				// joblist XML write
				File jobListFile = new File(AutomationInitInformation
						.get_JobListPath(), jobListFileName);
				// The job list is always rewritten, even when the signal type matched no branch
				// and nothing changed.
				jobListManager.write(jobList, jobListFile);
	
				// The optional job list is rewritten for every job with a ticket, whether or not
				// the branch above changed it.
				if (!"*-*".equals(jobProperty
						.getJobTemplate())) {
					// optionalJobList XML write
					StringBuffer sb = new StringBuffer();
					sb.append(FlcConfigMap.getWorkDir());
					sb.append(File.separatorChar);
					sb.append(WorkFolderStructure.getSummaryJobPath());
					sb.append(File.separatorChar);
					sb.append(JobFolderStructure.getOptionalJoblistXml());
					File opticalFile = new File(sb.toString().replace('/', File.separatorChar));
					oJobListManager.write(optionalJobList, opticalFile);
				}
	
				// For add-type signals on ticketed jobs, an optional progress file is also ensured
				// in the job's own root folder.
				if ((jobOpratorSignal.get_Type().equals("Append")
						|| jobOpratorSignal.get_Type().equals(
								"Force_Append") || jobOpratorSignal
						.get_Type().equals("Restore"))
						&& !"*-*".equals(jobProperty
								.getJobTemplate())) {
					StringBuffer sb = new StringBuffer();
					sb.append(WorkJobFolderStructure
							.getJobrootFolderPath(jobProperty
									.getJobName()));
					sb.append(File.separatorChar);
					sb.append(JobFolderStructure
							.getOptionalProgressXml(jobProperty
									.getJobName()));
					File XML = new File(sb.toString().replace('/',
							File.separatorChar));
	
					// optional_progressが既に存在する場合は、更新しない。
					if (!XML.exists()) {
						checkExistOptionalProgress(XML);
					}
				}
	
			}
		} catch (ParserConfigurationException e) {
			 // Every exception is logged and swallowed, and the end-of-call log below is still
			 // written.
			 LoggerHolder.getLogger().error(
						new LogMessage(e.getMessage(), logprefix,
								CLASS_NAME));
		} catch (SAXException e) {
			 LoggerHolder.getLogger().error(
						new LogMessage(e.getMessage(), logprefix,
								CLASS_NAME));
		} catch (IOException e) {
			 LoggerHolder.getLogger().error(
						new LogMessage(e.getMessage(), logprefix,
								CLASS_NAME));
		} catch (Exception e) {
			 LoggerHolder.getLogger().error(
						new LogMessage(e.getMessage(), logprefix,
								CLASS_NAME));
		} 
		
		LoggerHolder.getLogger().verbose(
				new LogMessage("## end ##", logprefix,
						CLASS_NAME));
	
	}


	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver#checkSignal
	 * (java.lang.Object)
	 */
	public int checkSignal(Object signal) {

		// A zero from the common check is passed through, and any other value becomes -1.
		int i = commonCheckLogic(signal);
		if (i == 0) {
			return i;
		} else {
			return -1;
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver#
	 * checkMerge(java.lang.Object[])
	 */
	public UpdateSignal[] checkMerge(Object[] objAry) {
		// Keeps a signal only when its job info path differs from that of the last kept signal;
		// for example, paths A, A, B, A keep the first A, then B, then the last A. An empty array
		// gives an empty result, and a null path on a later signal throws NullPointerException.
		List rtnList = new ArrayList();
		JobOperatorSignal prevSig = null;

		for (int i = 0; i < objAry.length; i++) {
			final JobOperatorSignal nowSig = (JobOperatorSignal) objAry[i];
			if(i != 0){
				if(!nowSig.get_JobInfoPath().equals(prevSig.get_JobInfoPath())){
					prevSig = nowSig;
					rtnList.add(nowSig);
					continue;
				}
			}else{
				prevSig = nowSig;
				rtnList.add(nowSig);
				continue;
			}
		}

		return (UpdateSignal[]) rtnList.toArray(new UpdateSignal[rtnList.size()]);
	}

	/**
	 * ジョブ属性を追加する。
	 * 
	 * @param jobList JobListオブジェクト
	 * @param jobByte JobPropertyオブジェクト
	 * @param oprSignal JobOpratorSignalオブジェクト
	 * @throws IOException
	 * @throws Exception
	 */
	private void addJobSummary(JobList jobList, JobProperty jobByte,
								JobOperatorSignal oprSignal)
							throws IOException, Exception {

		// The new summary is built from the current list, the job property and the signal's job
		// info path, then appended.
		jobList.addJobSummary(JobSummaryCreator
				.createJobSummary(jobList, jobByte, oprSignal
						.get_JobInfoPath()));
	}

	/**
	 * 優先リスト属性を追加する。
	 * 
	 * @param jobList OptionalJobListオブジェクト
	 * @param jobByte JobPropertyオブジェクト
	 * @param optionalProgress OptionalProgressオブジェクト
	 * @throws IOException
	 * @throws Exception
	 */
	private void addOptionalJobProperty(OptionalJobList jobList,
										JobProperty jobByte,
										OptionalProgress optionalProgress)
							throws IOException, Exception {

		if (optionalProgress != null) {

			jobList.addOptionalJobProperty(JobSummaryCreator
					.createOptionalJobProperty(
							jobList,
							jobByte,
							optionalProgress));
		} else {
			jobList.addOptionalJobProperty(JobSummaryCreator
					.createOptionalJobProperty(jobList, jobByte));
		}
	}

	/**
	 * ジョブ属性を削除する。
	 * 
	 * @param jobList JobListオブジェクト
	 * @param jobByte JobPropertyオブジェクト
	 */
	private void removeJobSummary(JobList jobList, JobProperty jobByte) {
		String logprefix = "removeJobSummary";
		// The entry is found by job name; if it is absent, only an error is logged, with no hot
		// folder removal and no JMF sent.
		final int index = searchJobSummary(jobList, jobByte.getJobName());
		if (index == -1) {
			LoggerHolder.getLogger().error(
					new LogMessage(ERROR_NOT_EXIST_INFO, logprefix,
							CLASS_NAME));
			return;
		}

		// For ticketless jobs the template hot folder under the work directory is deleted, and a
		// failure is only logged as a warning.
		if ("*-*".equals(jobByte.getJobTemplate())) {

			// ジョブチケット無しの場合はホットフォルダを削除する
			File hotFolder = new File(FlcConfigMap.getWorkDir(),
					WorkFolderStructure.getJobTemplateHotFolder(
							jobByte.getJobName()).replace('/',
							File.separatorChar));
			if (hotFolder.isDirectory()) {
				if (!FolderTreeUtil.removeFolderTree(hotFolder)) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed to remove : "
									+ hotFolder.getAbsolutePath(),
									logprefix, CLASS_NAME));
				}
			}

		}

		// table 内のJobSummaryの削除
		jobList.removeJobSummary(index);

		// 未完了のキューエントリに対してJMF StopQueueEntry 発行
		JMFProc jmfProc = JMFProc.getInstance();
		// Each progress entry whose status is not Completed, Aborted or Canceled counts as
		// unfinished; its progress manager is removed by queue entry ID and a stop command is sent
		// to its processing host.
		ProgressManager pm = jmfProc.getExistsProgressManager(jobByte.getJobName());
		if ( null != pm ) {
			ProgressEntry[] pe = pm.getProgressEntryArray();
			if ( null != pe ) {
				for (int i = 0; i < pe.length; i++) {
					String state = pe[i].getStatus();
					
					if ( !"Completed".equals(state) &&
							!"Aborted".equals(state) &&
							!"Canceled".equals(state)) {

						String qID = pe[i].getQueueEntryID();
						jmfProc.removeProgressManager(qID);
						
						sendCancelQueueEntryJMF(qID, pe[i].getProcessingHostIP(), pe[i].getProcessingSystem());
					}
				}
			}
		}
	
	}

	/**
	 * 優先リストを削除する。
	 * 
	 * @param jobList OptionalJobListオブジェクト
	 * @param jobByte JobPropertyオブジェクト
	 */
	private void removeOptionalJobProperty(
			OptionalJobList jobList, JobProperty jobByte) {
		String logprefix = "removeOptionalJobProperty";

		// A missing optional entry is only a warning, because the job summary removal has already
		// been done.
		final int index = searchOptionalJobProperty(jobList, jobByte.getJobID());
		if (index == -1) {
			LoggerHolder.getLogger().warning(
					new LogMessage(
							"The deletion object doesn't exist in optionaljoblist.xml.",
							logprefix, CLASS_NAME));
			return;
		}

		jobList.removeOptionalJobProperty(index);
	}
	
	// AutomationスレッドからJMFでキャンセルを通知する
	private void sendCancelQueueEntryJMF(String queueEntryID, String processingHostIP, String processingSystem) {
		
		// CancelQueueEntry JMF作成
		QueueEntryDef def = new QueueEntryDef();
		def.setQueueEntryID(queueEntryID);
		CommandScrStopQueueEntry scr = new CommandScrStopQueueEntry();
		scr.setQueueEntryDef(def);

		JMFRoot jmf = new JMFRoot();
		jmf.setSenderID(FlcConfigMap.getIPAdress());
		jmf.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		jmf.setDeviceID(CLASS_NAME);
		jmf.addMessageList(scr);
		String jmfString = jmf.exportJMFString();

		// JMF CancelQueueEntry 送信
		try {
			String jmfPort;
			if ( processingSystem == null || processingSystem.equals("") || processingSystem.equals("EQUIOS") ) {
				jmfPort = FlcConfigMap.getEQPortNo();
			} else {
				jmfPort = EQJobSetup.getInstance().getTrueflowConnectPortNumber();
			}
			
			String url = HTTP_PROTOCOL + processingHostIP + PORT_SEPARATOR + jmfPort + ALIAS_FLC;
			PlayClient.send(jmfString, url);
		} catch(Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().warning(
					new LogMessage("failed to send jmf : " + jmfString,
							"sendCancelQueueEntryJMF(String)", CLASS_NAME));
		}
	}

	/**
	 * ジョブ属性を更新する。
	 * 
	 * @param jobList JobListオブジェクト
	 * @param jobByte JobPropertyオブジェクト
	 * @param oprSignal JobOpratorSignalオブジェクト
	 * @throws IOException
	 * @throws Exception
	 */
	private void updateJobSummary(JobList jobList, JobProperty jobByte,
			JobOperatorSignal oprSignal) throws IOException, Exception {
		String logprefix = "updateJobSummary";
		// If the job name is not found, the list is left unchanged and only an error is logged.
		final int index = searchJobSummary(jobList, jobByte.getJobName());
		if (index == -1) {
			LoggerHolder.getLogger().error(
					new LogMessage(ERROR_NOT_EXIST_INFO, logprefix,
							CLASS_NAME));
			return;
		}

		/*
		 * インスタンス作成 JobByteとJobListからJobSummaryを作成する。
		 */
		JobSummary nowSum = JobSummaryCreator.createJobSummary(jobList, jobByte, oprSignal
						.get_JobInfoPath());

		// auther項目
		final JobSummary oldSum = jobList.getJobSummary(index);
		final String auther = oldSum.getAuther();
		if (null != auther && !"".equals(auther)) {
			nowSum.setAuther(auther);
		}

		// queueEntry項目
		final String queueEntryID = oldSum.getQueueEntryID();
		if (null != queueEntryID && !"".equals(queueEntryID)) {
			/*
			 * 既存のqueueEntryIDを引き継いで更新処理を行う。
			 */
			nowSum.setQueueEntryID(queueEntryID);
		}

		// JobListに保持しているJobSummary配列をインスタンス作成済みJobSummaryで更新
		jobList.setJobSummary(index, nowSum);
	}

	/**
	 * 優先リスト属性を更新する。
	 * 
	 * @param jobList OptionalJobListオブジェクト
	 * @param jobByte JobPropertyオブジェクト
	 */
	private void updateOptionalJobProperty(OptionalJobList jobList,
			JobProperty jobByte) {
		String logprefix = "updateOptionalJobProperty";
		final int index = searchOptionalJobProperty(jobList, jobByte.getJobID());
		if (index == -1) {
			LoggerHolder.getLogger().error(
					new LogMessage(ERROR_NOT_EXIST_INFO, logprefix,
							CLASS_NAME));
			return;
		}

		/*
		 * 既存のOptionalJobPropertyとJobByteからOptionalJobPropertyを作成する。
		 */
		OptionalJobProperty nowOptionalJobProperty = null;

		try {
			// The new property is derived from the existing entry plus the job property; on
			// failure the old entry stays in place.
			nowOptionalJobProperty = JobSummaryCreator.updateOptionalJobProperty(
					jobList.getOptionalJobProperty(index), jobByte);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed update optionaljoblist.xml"
							, logprefix, CLASS_NAME));
			return;
		}
		jobList.setOptionalJobProperty(index, nowOptionalJobProperty);
	}

	/**
	 * JOBLISTからジョブ名で検索する。
	 * 
	 * @param jobList
	 *            jobListオブジェクト
	 * @param jobName
	 *            JobSummaryに含まれるジョブ名で検索する
	 * 
	 * @return index 　検索したJobSummaryのインデックス<br>
	 *         見つからない場合は「‐１」
	 */
	private int searchJobSummary(JobList jobList, String jobName) {
		// A linear scan returns the first entry whose name matches, so later duplicates are never
		// reached; a null jobName never matches and gives -1.
		int sum = jobList.sizeJobSummary();
		final int NOT_EXIST = -1;
		for (int i = 0; i < sum; i++) {
			JobSummary tmpSummaryByte = jobList.getJobSummary(i);
			String tmpJobID = tmpSummaryByte.getJobName();
			if (tmpJobID.equals(jobName)) {
				return i;
			}
		}
		return NOT_EXIST;
	}

	/**
	 * 優先リストからジョブIDで検索する。
	 * 
	 * @param jobList OptionalJobListオブジェクト
	 * @param jobID ジョブID
	 * 
	 * @return index　インデックス（見つからない場合は-1）
	 */
	private int searchOptionalJobProperty(OptionalJobList jobList, String jobID) {
		// A linear scan by job ID returns the first match, or -1 when none matches or the list is
		// empty.
		int sum = jobList.sizeOptionalJobProperty();
		final int NOT_EXIST = -1;
		for (int i = 0; i < sum; i++) {
			OptionalJobProperty tmpJobPropertyByte = jobList
					.getOptionalJobProperty(i);
			String optional = tmpJobPropertyByte.getJobID();
			if (optional.equals(jobID)) {
				return i;
			}
		}
		return NOT_EXIST;
	}

	/*
	 * 新規のoptional_progress.xmlを更新可能状態で作成する。
	 */
	private void checkExistOptionalProgress(File XMLFile) {
		final XMLManagerForOptionalProgress optimalProgressManager 
							= new XMLManagerForOptionalProgress();
		final OptionalProgress optimalProgressObject = new OptionalProgress();
		try {
			// The new file is marked as updatable before it is written; a write failure is logged
			// as a warning and not rethrown.
			optimalProgressObject.setIsUpdate(true);
			optimalProgressManager.write(optimalProgressObject,
					XMLFile);
		} catch (IOException e1) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed to create new optionalprogress.xml",
									"checkExistOptionalProgress(String)",
									CLASS_NAME));
			return;
		}
	}
}
