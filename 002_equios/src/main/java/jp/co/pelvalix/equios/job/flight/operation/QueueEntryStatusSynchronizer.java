/*
 * Reconciles a job's progress entries with the state that each processing host reports for them,
 * and cancels any that cannot finish. runObject reads the job name from the command and takes the
 * job's ProgressManager. It selects unfinished entries whose ProcJobSummary.xml on the processing
 * host yields no status or a terminal one. It puts their queue entry IDs in the response and
 * returns at once, handing the same manager and entry set to an AsyncProcess thread. That thread
 * sends a forced unlock of the job, then polls every three seconds until no invalid entries
 * remain. Any entries still invalid are forced to Canceled and written back, the optional progress
 * XML is reset under a Gatekeeper lock, and the doc list status of Input sources is reset.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntryDef;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSynchronizeQueueEntryStatus;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSynchronizeQueueEntryStatus;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;
import jp.co.pelvalix.equios.job.flight.progress.proc.JMFProc;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Entry point for the synchronize command; each call may start one worker thread that keeps
 * running after the response is returned.
 */
public class QueueEntryStatusSynchronizer implements JCIObjectInterface {

	private static final String CLASS_NAME = "QueueEntryStatusSynchronizer";

	public Response runObject(Message msg) throws Exception {
		String METHOD_NAME = "runObject(Message)";

		// 処理開始ログ
		LoggerHolder.getLogger().notice(new LogMessage("start", METHOD_NAME, CLASS_NAME));

		// The cast assumes the message is this command type; any other Message throws
		// ClassCastException here.
		CommandScrSynchronizeQueueEntryStatus command = (CommandScrSynchronizeQueueEntryStatus)msg;
		String jobName = command.getScrJobOperationParams().getJobName();
		String opName = command.getScrJobOperationParams().getOperatorName();
		writeReceivedCommand(msg.getType(), jobName, opName);

		ResponseScrSynchronizeQueueEntryStatus response = (ResponseScrSynchronizeQueueEntryStatus)command.makeResponse();

		// 不正なキューエントリに該当する進行状況エントリの存在をチェック
		ProgressManager manager = JMFProc.getInstance().getProgressManager(jobName);
		// A null result means there is nothing to cancel, either because no entry is unfinished or
		// because every unfinished one still has a live status on its host.
		Set<ProgressEntry> invalidProgressEntrySet = searchInvalidProgressEntry(manager);
		if(null == invalidProgressEntrySet){
			// 不正なキューエントリに該当する進行状況エントリが存在しない場合
			LoggerHolder.getLogger().verbose(new LogMessage("not exists invalid ProgressEntries", METHOD_NAME, CLASS_NAME));
		}else{
			// 不正なキューエントリに該当する進行状況エントリが存在する場合
			Iterator<ProgressEntry> entryIte = invalidProgressEntrySet.iterator();
			// The response reports the entries judged invalid now; the worker later re-checks and
			// may cancel a different, usually smaller, set.
			while(entryIte.hasNext()){
				ProgressEntry entry = entryIte.next();
				QueueEntryDef def = new QueueEntryDef();
				def.setQueueEntryID(entry.getQueueEntryID());
				response.addQueueEntryDef(def);
			}

			// The thread is neither joined nor tracked, so the response does not wait for
			// recovery; the worker shares the manager and the entries with later callers.
			Runnable r = new AsyncProcess(jobName, manager, invalidProgressEntrySet);
			new Thread(r).start();
		}

		// 処理終了ログ
		LoggerHolder.getLogger().notice(new LogMessage("finish", METHOD_NAME, CLASS_NAME));

		return response;
	}

	/**
	 * Returns null rather than an empty set, so callers test for null only; a non-null result
	 * always holds at least one entry.
	 */
	private Set<ProgressEntry> searchInvalidProgressEntry(ProgressManager manager){
		// 未完了状態の進行状況エントリの取得
		Set<ProgressEntry> unfinishedProgressEntrySet = getUnfinishedProgressEntrySet(manager);

		if(unfinishedProgressEntrySet.isEmpty()){
			// 未完了状態の進行状況エントリが無い場合
			return null;
		}else{
			// 未完了状態の進行状況エントリが有る場合
			// 不正なキューエントリに該当する進行状況エントリの取得
			Set<ProgressEntry> invalidProgressEntrySet = getInvalidProgressEntrySet(unfinishedProgressEntrySet);

			if(invalidProgressEntrySet.isEmpty()){
				// 不正なキューエントリに該当する進行状況エントリが存在しない場合
				return null;
			}else{
				// 不正なキューエントリに該当する進行状況エントリが存在する場合
				return invalidProgressEntrySet;
			}
		}
	}

	/**
	 * Keeps every entry whose status is not Aborted, Canceled or Completed; a null status or
	 * "Stopped" therefore counts as unfinished.
	 */
	private Set<ProgressEntry> getUnfinishedProgressEntrySet(ProgressManager manager){
		Set<ProgressEntry> unfinishedProgressEntrySet = new HashSet<ProgressEntry>();

		ProgressEntry[] progressEntryArray = manager.getProgressEntryArray();
		for(int i = 0 ; i < progressEntryArray.length ; i++){
			ProgressEntry entry = progressEntryArray[i];
			String status = entry.getStatus();
			// The literal is the receiver of equals, so a null status is safe and falls into the
			// unfinished set.
			if((!"Aborted".equals(status))
					&& (!"Canceled".equals(status))
					&& (!"Completed".equals(status))){
				// 未完了状態(＝完了状態以外)の進行状況エントリの場合
				unfinishedProgressEntrySet.add(entry);
			}
		}

		return unfinishedProgressEntrySet;
	}


	/**
	 * Reads the host-side summary once per entry, so the cost grows with the number of unfinished
	 * entries. Example: an entry marked InProgress locally whose summary reports Completed, or
	 * whose summary file cannot be read, is added as invalid.
	 */
	private Set<ProgressEntry> getInvalidProgressEntrySet(Set<ProgressEntry> unfinishedProgressEntrySet){
		Set<ProgressEntry> invalidProgressEntrySet = new HashSet<ProgressEntry>();

		Iterator<ProgressEntry> unfinishedProgressEntryIte = unfinishedProgressEntrySet.iterator();
		while(unfinishedProgressEntryIte.hasNext()){
			ProgressEntry entry = unfinishedProgressEntryIte.next();
			String procHostIP = entry.getProcessingHostIP();
			String procJobID = entry.getProcessJobID();
			RlxProcJobSummary procJob = readProcJobSummary(procHostIP, procJobID);
			// A missing or unreadable summary gives a null status, which the check below treats
			// the same as a terminal status.
			String status = (null == procJob) ? null : procJob.getStatus();
			// MJS上でStatusが取得できないMJSJobOrderは存在してはならない
			// ---> Completed、Aborted、Canceled、Stoppedである場合は、不正である
			if((null == status)
					|| ("Completed".equals(status))
					|| ("Aborted".equals(status))
					|| ("Canceled".equals(status))
					|| ("Stopped".equals(status))){
				invalidProgressEntrySet.add(entry);
			}
		}

		return invalidProgressEntrySet;
	}

	/**
	 * Builds a network path from the host and job ID. For host h and job p it gives
	 * \\h\progress\p\Public\ProcJobSummary.xml. Both a missing file and a parse failure are logged
	 * and return null, and callers treat null as invalid.
	 */
	private RlxProcJobSummary readProcJobSummary(String procHostIP, String procJobID){
		String METHOD_NAME = "readProcJobSummary";
		StringBuffer sb = new StringBuffer();
		sb.append("\\\\");
		sb.append(procHostIP);
		sb.append("\\progress\\");
		sb.append(procJobID);
		sb.append("\\Public\\ProcJobSummary.xml");
		File file = new File(sb.toString());
		RlxProcJobSummary procJobSummary = null;
		if(file.isFile()){
			try{
				procJobSummary = new RlxProcJobSummary(file);
			}catch(Exception e){
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to read : " + file.getPath(), METHOD_NAME, CLASS_NAME));
			}
		}else{
			LoggerHolder.getLogger().warning(new LogMessage("not found : " + file.getPath(), METHOD_NAME, CLASS_NAME));
		}
		return procJobSummary;
	}

	/**
	 * Echoes the command type, job and operator to standard output and adds a notice to the log.
	 */
	private void writeReceivedCommand( String type, String jobName, String opName )
	{
		 System.out.println("----------");
		 System.out.println("Type     : " + type);
		 System.out.println("JobName  : " + jobName);
		 System.out.println("Operator : " + opName);
		 System.out.println("----------");
		
		LoggerHolder.getLogger().notice(new LogMessage("received JMF", "showReceivedCommand", CLASS_NAME));	
	}
		
	/**
	 * A non-static inner class, so run can call the outer searchInvalidProgressEntry to re-scan
	 * the same ProgressManager.
	 */
	private class AsyncProcess implements Runnable{
		private String mJobName = null;
		private ProgressManager mProgressManager = null;
		private Set<ProgressEntry> mInvalidProgressEntrySet = null;

		public AsyncProcess(String jobName, ProgressManager manager, Set<ProgressEntry> invalidProgressEntrySet){
			mJobName = jobName;
			mProgressManager = manager;
			mInvalidProgressEntrySet = invalidProgressEntrySet;
		}

		public void run(){
			String METHOD_NAME = "run";
			// This local shadows the outer CLASS_NAME inside run only; the other methods of this
			// class append ".AsyncProcess" themselves.
			String CLASS_NAME = QueueEntryStatusSynchronizer.CLASS_NAME + '.' + "AsyncProcess";
			// パス待機時間[msec]
			final long PASS_TIME = 3000;
			// リトライ回数
			final int RETRY_COUNT = 20;
			// 全ての不正な進行状況エントリが一掃されることを確認するためのループ回数
			int loopCount = mInvalidProgressEntrySet.size() * RETRY_COUNT;

			// 処理開始ログ
			LoggerHolder.getLogger().notice(new LogMessage("start", METHOD_NAME, CLASS_NAME));

			// ジョブをアンロックし、リソースのステータスを同期
			synchronizeQueueEntryStatus();

			// ジョブの復旧状況の待機
			Set<ProgressEntry> tmpProgressEntrySet = null;
			// Each round sleeps first and checks afterwards, so the first check comes only after
			// size+1 sleeps. With 2 entries that is at i=2, about 9 s in.
			for(int i = 0 ; i < loopCount ; i++){
				try{
					// An interrupt is swallowed and the loop continues, so the thread cannot be
					// stopped early this way.
					Thread.sleep(PASS_TIME);
				}catch(InterruptedException e){
				}

				// Because loopCount is at least size+1, at least one re-scan always runs, so
				// tmpProgressEntrySet reflects a real check.
				if(i >= mInvalidProgressEntrySet.size()){
					// 不正な進行状況エントリの存在をチェック
					tmpProgressEntrySet = QueueEntryStatusSynchronizer.this.searchInvalidProgressEntry(mProgressManager);
					if(null == tmpProgressEntrySet){
						// 全ての不正な進行状況エントリが一掃されたことを確認
						LoggerHolder.getLogger().notice(new LogMessage("cleared all of invalid ProgressEntries", METHOD_NAME, CLASS_NAME));
						break;
					}
				}
			}
			// 最後のチェックで不正とみなされた進行状況エントリを対象とする
			final Set<ProgressEntry> finalTmpProgressEntrySet = tmpProgressEntrySet;

			if(null != finalTmpProgressEntrySet){
				// 不正な進行状況エントリを強制的に更新し、進行状況エントリを書き出し
				setQueueEntryStatusForcedly(finalTmpProgressEntrySet);
				// Persists the Canceled and Deleted statuses set just above; without this they
				// would exist only in memory.
				mProgressManager.writeProgress();

				// オプション進行状況リストXMLの更新
				for(int i = 0 ; i < RETRY_COUNT ; i++ ){
					boolean result = false;

					try{
						result = resetOptionalProgress();
					}catch(Exception e){
					}

					if(result){
						break;
					}else{
						LoggerHolder.getLogger().notice(new LogMessage("failed to reset optional progress : retry[" + (i + 1) + "]", METHOD_NAME, CLASS_NAME));
					}

					try{
						Thread.sleep(PASS_TIME);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
				}

				LoggerHolder.getLogger().notice(new LogMessage("cancel invalid ProgressEntries", METHOD_NAME, CLASS_NAME));
			}

			// 処理終了ログ
			LoggerHolder.getLogger().notice(new LogMessage("finish", METHOD_NAME, CLASS_NAME));
		}

		/**
		 * Only the unlock is performed here; a failure is logged and processing goes on
		 * regardless.
		 */
		private void synchronizeQueueEntryStatus(){
			if(!unlockJob()){
				LoggerHolder.getLogger().warning(new LogMessage("failed to unlock job : " + mJobName, "synchronizeQueueEntryStatus", CLASS_NAME + ".AsyncProcess"));
			}
		}

		/**
		 * For each entry this logs the change and marks the entry Canceled. Each child process
		 * entry not already Completed, Aborted or Deleted becomes Deleted. Example: children
		 * Completed, Running and Aborted end as Completed, Deleted and Aborted.
		 */
		private void setQueueEntryStatusForcedly(Set<ProgressEntry> invalidProgressEntrySet){
			// 強制的なリソース解放
			final String RESOURCE_STATUS = "Canceled";

			Iterator<ProgressEntry> invalidProgressEntryIte = invalidProgressEntrySet.iterator();
			while(invalidProgressEntryIte.hasNext()){
				ProgressEntry invalidProgressEntry = invalidProgressEntryIte.next();
				writeStatusUpdated(invalidProgressEntry.getProcessingHostIP(), invalidProgressEntry.getProcessJobID(), invalidProgressEntry.getStatus(), RESOURCE_STATUS);
				invalidProgressEntry.setStatus(RESOURCE_STATUS);

				int size = invalidProgressEntry.sizeProcessProgressEntry();
				for(int i = 0 ; i < size ; i++){
					ProcessProgressEntry processProgressEntry = invalidProgressEntry.getProcessProgressEntry(i);
					String processProgressEntryStatus = processProgressEntry.getStatus();

					// 完了状態でない場合
					if((!"Completed".equals(processProgressEntryStatus))
							&& (!"Aborted".equals(processProgressEntryStatus))
							&& (!"Deleted".equals(processProgressEntryStatus))){
						processProgressEntry.setStatus("Deleted");
					}
				}

				// リソースタイプがInputである場合のみContent状態を変更
				if("Input".equals(invalidProgressEntry.getTicketType())){
					String sourceName = invalidProgressEntry.getSourceName();
					boolean isUpdated = resetContentStatus(sourceName);
					if(!isUpdated){
						LoggerHolder.getLogger().warning(new LogMessage("failed to reset status: " + sourceName, "synchronizeQueueEntryStatus", CLASS_NAME + ".AsyncProcess"));
					}
				}
			}
		}

		/**
		 * Sends CompelUnlock for the URI jobRoot/jobName. The Gatekeeper response is ignored, so
		 * this returns false only when the job root cannot be found.
		 */
		private boolean unlockJob(){
			String jobRootUrl = getJobRootUrl();
			if(null == jobRootUrl){
				LoggerHolder.getLogger().warning(new LogMessage("failed to get jobroot url", "unlockJob", CLASS_NAME + ".AsyncProcess"));
				return false;
			}

			StringBuffer sb = new StringBuffer();
			sb.append(jobRootUrl);
			sb.append('/');
			sb.append(mJobName);
			String uri = sb.toString();

			// The null arguments leave every other request field unset; only the action and the
			// one URI are given.
			RequestData req = new RequestData(CLASS_NAME,
												FlcConfigMap.getIPAdress(),
												"CompelUnlock",
												new String[]{uri},
												null,
												null,
												null,
												null,
												null,
												null);
			GKServlet.doActionDirect(req);

			return true;
		}

		/**
		 * Runs a Lock, read, modify, write, Update sequence on a temporary copy supplied by the
		 * Gatekeeper. If the read or the write fails, an Unlock is sent before returning false. If
		 * the lock itself is refused, false is returned with nothing to release.
		 */
		private boolean resetOptionalProgress(){
			// ジョブディレクトリURLの取得
			String jobRootUrl = getJobRootUrl();
			if(null == jobRootUrl){
				return false;
			}

			// オプション進行状況リストXMLのURLからファイルを取得
			StringBuffer optionalProgressUrlSb = new StringBuffer();
			optionalProgressUrlSb.append(jobRootUrl);
			optionalProgressUrlSb.append('/');
			optionalProgressUrlSb.append(JobFolderStructure.getOptionalProgressXml(mJobName));
			String optionalProgressUrl = optionalProgressUrlSb.toString();
			File optionalProgressFile = URLConverter.URLtoLocalFile(optionalProgressUrl);
			if(null == optionalProgressFile){
				LoggerHolder.getLogger().warning(new LogMessage("failed to convert : " + optionalProgressUrl, "resetOptionalProgress", CLASS_NAME + ".AsyncProcess"));
				return false;
			}

			// オプション進行状況リストXMLのロック
			RequestData lockRequest = new RequestData(CLASS_NAME,
														FlcConfigMap.getIPAdress(),
														"Lock",
														new String[]{optionalProgressFile.getAbsolutePath()},
														null,
														null,
														null,
														null,
														null,
														null);
			ResponseData lockResponse = GKServlet.doActionDirect(lockRequest);

			String optionalProgressTmpPath = null;
			if("Succeed".equals(lockResponse.getM_Status())){
				// 一時パスの取得
				optionalProgressTmpPath = lockResponse.getM_TmpPath()[0];

				// オプション進行状況リストXMLの読み込み
				File optionalProgressTmpFile = new File(optionalProgressTmpPath);
				OptionalProgress optionalProgress = readOptionalProgressXml(optionalProgressTmpFile);
				if(null == optionalProgress)
				{
					GKServlet.doActionDirect(new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(), "Unlock",
							new String[]{optionalProgressFile.getAbsolutePath()}, null, null, null, null, null, null));
					return false;
				}

				// オプション進行状況の更新
				optionalProgress.setIsActive(false);
				optionalProgress.setRunningCategory(null);

				OptionalProgressEntry[] optionalProgressEntryArray = optionalProgress.getOptionalProgressEntryArray();
				for(int i = 0 ; i < optionalProgressEntryArray.length ; i++){
					OptionalProgressEntry optionalProgressEntry = optionalProgressEntryArray[i];
					int abortedTasks = optionalProgressEntry.getAbortedTasks().intValue();
					int activeTaskProgress = optionalProgressEntry.sizeActiveTaskProgress().intValue();
					// Tasks that were still active are counted as aborted. Example: aborted 1 and
					// active 2 become aborted 3 with no active tasks, and updateStatus then sets
					// Aborted.
					optionalProgressEntry.setAbortedTasks(abortedTasks + activeTaskProgress);
					optionalProgressEntry.clearActiveTaskProgress();
					optionalProgressEntry.setPercentCompleted(100);
					updateStatus(optionalProgressEntry);
				}

				// オプション進行状況リストXMLの書き出し
				boolean isOverwrite = false;
				try{
					// writeOptionalProgressXml reports only IOException as false; other exceptions
					// from the write are caught here and leave isOverwrite false.
					isOverwrite = writeOptionalProgressXml(optionalProgressTmpFile, optionalProgress);
				}catch(Exception e){
					e.printStackTrace();
				}
				if(isOverwrite){
					LoggerHolder.getLogger().notice(new LogMessage("clear OptionalProgressEntry : " + optionalProgressUrl, "resetOptionalProgress", CLASS_NAME + ".AsyncProcess"));
				}else{
					GKServlet.doActionDirect(new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(), "Unlock",
							new String[]{optionalProgressFile.getAbsolutePath()}, null, null, null, null, null, null));
					return false;
				}
			}else{
				LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + optionalProgressFile.getAbsolutePath(), "resetOptionalProgress", QueueEntryStatusSynchronizer.CLASS_NAME));
				return false;
			}

			// オプション進行状況リストXMLのアンロック
			RequestData unlockRequest = new RequestData(CLASS_NAME,
														FlcConfigMap.getIPAdress(),
														"Update",
														new String[]{optionalProgressTmpPath},
														new String[]{"Overwrite"},
														null,
														null,
														null,
														null,
														null);
			ResponseData unlockResponse = GKServlet.doActionDirect(unlockRequest);

			// A null response and any status other than Succeed are both treated as failure, which
			// makes run retry.
			if(null == unlockResponse || !"Succeed".equals(unlockResponse.getM_Status())){
				LoggerHolder.getLogger().warning(new LogMessage("failed to update via Gatekeeper : " + optionalProgressUrl, "resetOptionalProgress", CLASS_NAME + ".AsyncProcess"));
				return false;
			}else{
				LoggerHolder.getLogger().notice(new LogMessage("reset progress status of optionaljoblist.xml via Gatekeeper", "resetOptionalProgress", CLASS_NAME + ".AsyncProcess"));
			}

			return true;
		}

		/**
		 * When called from resetOptionalProgress, the active tasks have just been cleared, so the
		 * outcome is Aborted if any task was aborted and Completed otherwise. InProgress is set
		 * only when active tasks remain.
		 */
		private void updateStatus(OptionalProgressEntry optionalProgressEntry)
		{
			int activeTasks = optionalProgressEntry.sizeActiveTaskProgress().intValue();
			if(activeTasks == 0){
				int abortedTasks = optionalProgressEntry.getAbortedTasks().intValue();
				if(abortedTasks > 0){
					optionalProgressEntry.setStatus("Aborted");
				}else{
					optionalProgressEntry.setStatus("Completed");
				}
			}else{
				optionalProgressEntry.setStatus("InProgress");
			}
		}

		/**
		 * Returns null on any read or parse exception; the caller uses null to decide to unlock
		 * and retry.
		 */
		private OptionalProgress readOptionalProgressXml(File optionalProgressXmlFile){
			OptionalProgress optionalProgress = null;
			XMLManagerForOptionalProgress xmlManager = new XMLManagerForOptionalProgress();
			try{
				optionalProgress = (OptionalProgress)xmlManager.read(optionalProgressXmlFile);
			}catch(Exception e){
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to read : " + optionalProgressXmlFile.getAbsolutePath(), "readOptionalProgressXml", CLASS_NAME + ".AsyncProcess"));
			}
			return optionalProgress;
		}

		/**
		 * Returns true only when the write completes; only IOException is caught here.
		 */
		private boolean writeOptionalProgressXml(File optionalProgressXmlFile, OptionalProgress optionalProgress){
			boolean isOverwrite = false;
			XMLManagerForOptionalProgress xmlManager = new XMLManagerForOptionalProgress();
			try{
				xmlManager.write(optionalProgress, optionalProgressXmlFile);
				isOverwrite = true;
			}catch(IOException e){
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to write : " + optionalProgressXmlFile.getAbsolutePath(), "writeOptionalProgressXml", CLASS_NAME + ".AsyncProcess"));
			}
			return isOverwrite;
		}

		/**
		 * Sets the first DocSummary whose file name matches to Ready and stops there. If nothing
		 * matches, the unchanged list is still written and the write result is returned. fileName
		 * must be non-null, because equals is called on it. The doc list is read and written
		 * directly, with no Gatekeeper lock.
		 */
		private boolean resetContentStatus(String fileName)
		{
			// ジョブディレクトリURLの取得
			String jobRootUrl = getJobRootUrl();
			if(null == jobRootUrl){
				return false;
			}

			// ドキュメントリストXMLのURLからファイルを取得
			StringBuffer doclistUrlSb = new StringBuffer();
			doclistUrlSb.append(jobRootUrl);
			doclistUrlSb.append('/');
			doclistUrlSb.append(JobFolderStructure.getDoclistXmlPath(mJobName));
			String doclistUrl = doclistUrlSb.toString();
			File doclistFile = URLConverter.URLtoLocalFile(doclistUrl);
			if(null == doclistFile){
				LoggerHolder.getLogger().warning(new LogMessage("failed to convert : " + doclistUrl, "resetContentStatus", CLASS_NAME + ".AsyncProcess"));
				return false;
			}

			// ドキュメントリストXMLの読み込み
			DocList docList = readDocListXml(doclistFile);
			if(null == docList)
			{
				return false;
			}

			// ドキュメントリストXML内のContent状態の更新
			int size = docList.sizeDocSummary();
			for(int i = 0 ; i < size ; i++)
			{
				DocSummary docSummary = docList.getDocSummary(i);
				if(fileName.equals(docSummary.getFileName()))
				{
					docSummary.setStatus("Ready");
					break;
				}
			}

			// ドキュメントリストXMLの書き出し
			return writeDocListXml(doclistFile, docList);
		}

		/**
		 * Builds a new finder against the configured work directory on every call and looks the
		 * job up by name. A JobModelFinderException is logged and gives null, which every caller
		 * treats as failure.
		 */
		private String getJobRootUrl(){
			String jobRootUrl = null;
			// ジョブモデルの取得
			JobModelFinderServer jobModelFinder = new JobModelFinderServer();
			jobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
			try{
				jobRootUrl = jobModelFinder.findJobProperty(jobModelFinder.findJobList(), mJobName).getJobRoot();
			}catch(JobModelFinderException e){
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to get jobroot url : " + mJobName, "getJobRootUrl", CLASS_NAME + ".AsyncProcess"));
			}
			return jobRootUrl;
		}

		/**
		 * Returns null when the doc list cannot be read or parsed, which makes resetContentStatus
		 * return false.
		 */
		private DocList readDocListXml(File docListFile){
			DocList docList = null;
			XMLManagerForDocList xmlManager = new XMLManagerForDocList();
			try{
				docList = (DocList)xmlManager.read(docListFile);
			}catch(Exception e){
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to read : " + docListFile.getAbsolutePath(), "readDocListXml", CLASS_NAME + ".AsyncProcess"));
			}
			return docList;
		}

		/**
		 * Returns true only if the write finishes without an IOException.
		 */
		private boolean writeDocListXml(File docListFile, DocList docList){
			boolean isOverwrite = false;
			XMLManagerForDocList xmlManager = new XMLManagerForDocList();
			try{
				xmlManager.write(docList, docListFile);
				isOverwrite = true;
			}catch(IOException e){
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("failed to write : " + docListFile.getAbsolutePath(), "writeDocListXml", CLASS_NAME + ".AsyncProcess"));
			}
			return isOverwrite;
		}

		/**
		 * Prints the host, process job ID and old and new status for each forced update, then logs
		 * a fixed notice.
		 */
		private void writeStatusUpdated(String procHostIP, String procJobID, String statusBefore, String statusAfter){
			System.out.println("----------");
			System.out.println("ProcessingHostIP : " + procHostIP);
			System.out.println("ProcessJobID     : " + procJobID);
			System.out.println("Status(Before)   : " + statusBefore);
			System.out.println("Status(After)    : " + statusAfter);
			System.out.println("----------");
			LoggerHolder.getLogger().notice(new LogMessage("status updated", "writeStatusUpdated", CLASS_NAME + ".AsyncProcess"));
		}
	}
}
