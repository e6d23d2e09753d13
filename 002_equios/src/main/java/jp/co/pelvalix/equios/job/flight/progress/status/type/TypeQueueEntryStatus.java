/*
 * Tracks one queue entry's progress. setStatus maps an incoming status string onto the
 * ProgressEntry and refuses non-terminal statuses once the job is judged finished. execute then
 * acts on whatever status the entry holds. For Completed, Aborted or Canceled, it copies process
 * statuses, the comment and the end date from the ProcJob summary, then sends surface, page and
 * JMF notifications as the ticket and director type require. Its finally block deletes
 * versioning-plan files and, for Input tickets, updates the docpages and DocList status. For
 * Active or Ready, it only tells surfaces that work is in progress.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcessSummary;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxWorkflow;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.job.body.logic.RangeCraetor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.PageOrderListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.VersioningPlanXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManagerInterface;
import jp.co.pelvalix.equios.job.flight.progress.manager.StatusTypeInterface;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.ProcJobXMLReader;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.SurfaceEventNotifier;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo.NPageProofNotifier;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/** 
 * TypeQueueEntryStatus.<br>
 * Jobの進捗状況を判定し、ProgressEntryの更新を行う.
 *
 */
public class TypeQueueEntryStatus extends Task2JobModel implements StatusTypeInterface{
	
	/**
	 * Tag passed as the class name in every log message written here.
	 */
	private static final String CLASS_NAME = "TypeQueueEntryStatus";
	
	/**
	 * コンストラクタ.
	 * @param _progressEntry ProgressEntry
	 * @param _updateManager ProgressManagerInterface
	 */
	public TypeQueueEntryStatus(ProgressEntry _progressEntry,
			ProgressManagerInterface _updateManager) {

		super();

		// Both references are kept as given, so setStatus and execute change the caller's own
		// ProgressEntry in place.
		mUpdateManager = _updateManager;
		mProgressEntry = _progressEntry;

	}
	/**
	 * ProcessIDに対応するProcessProgressEntryのIndexを取得する.<br>
	 * 対応するエントリーが存在しない場合は-1を返す.
	 *
	 * @param _procID Process ID 
	 * @return ProcessProgressEntryのIndex
	 */
	private int indexOfProcessProgressEntry(String _procID){

		// Linear scan where the first match wins. For example, entries with IDs A, B, C and a
		// lookup of B return 1, and a lookup of D returns -1.
		int tSize = mProgressEntry.sizeProcessProgressEntry();
		int tRet = -1;
		for(int i=0; i<tSize; i++){
			ProcessProgressEntry pEntry = mProgressEntry.getProcessProgressEntry(i);
			String eID = pEntry.getProcessID();
			if(eID.equals(_procID)){
				tRet = i;
				break;
			}
				
		}
		
		return tRet;
		
	}
	/*
	 * ProgressEntryパラメータの設定
	 */
	public void setProcessID(String _processID) {}

	/**
	 * Returns false only when the job is already finished and the new status is not terminal; the
	 * entry is then left unchanged. Every other case returns true, including unknown statuses. For
	 * example, a finished job given "Active" returns false, while one given "Stopped" passes and
	 * is stored as "Canceled".
	 */
	public boolean setStatus(String _status) {

		/* Jobの状態を考慮する. */
		boolean bFinishedJob = isFinishedProcessJobProgress(mProgressEntry);
		boolean bFinishedStatus = isFinishedProgressStatus(_status);
		// A terminal status may still overwrite a finished job, so a late Completed or Canceled
		// can still be recorded.
		if(bFinishedJob && !bFinishedStatus) return false;

		// Active is applied only when no process is InProgress; otherwise the top-level status is
		// kept, but the call still returns true.
		if(_status.equals("Active")){
			/* ProcessProgressEntryが一つでもInProgressなら、更新しない. */
			boolean bInProgressProcess = false;
			int _size = mProgressEntry.sizeProcessProgressEntry();
			for(int i=0; i<_size; i++){
				ProcessProgressEntry pEntry = mProgressEntry.getProcessProgressEntry(i);
				if("InProgress".equals(pEntry.getStatus())){
					bInProgressProcess = true; break;
				}
				
			}
			if(!bInProgressProcess) mProgressEntry.setStatus(_status);
		}else if(_status.equals("Setup")||_status.equals("scr:Setup")){
			// "scr:Setup" is normalised to the plain "Setup" value.
			mProgressEntry.setStatus("Setup");
		}else if(_status.equals("Completed")){
			mProgressEntry.setStatus(_status);
		}else if(_status.equals("Aborted")){
			mProgressEntry.setStatus(_status);
		}else if(_status.equals("Ready")){
			mProgressEntry.setStatus(_status);
		}else if(_status.equals("Held")){
			mProgressEntry.setStatus(_status);
		}else if(_status.equals("Canceled") || _status.equals("Stopped")){
			// Stopped is folded into Canceled, so execute's Canceled branch handles both.
			mProgressEntry.setStatus("Canceled");
		}else{
			// Stored as Unknown and logged; execute then does nothing, because Unknown matches
			// neither of its branches.
			mProgressEntry.setStatus("Unknown");
			LoggerHolder.getLogger().error(new LogMessage("Unknown Status Error : "+_status, "setStatus(_status)", CLASS_NAME));
		}

		return true;
		
	}
	/*
	 * ProgressEntry内の更新情報を用いて、状態を更新.
	 *
	 */
	public void execute(){

		// Name used as the method tag in this method's log messages.
		String _functionName = "execute()";
		/*
		 * 終了状態の場合は、ProcJob.xmlからProgressEntryを更新する.
		 * Active, Ready の場合は、Surfaceへ処理中を通知する.
		 */
		String _status = mProgressEntry.getStatus();

		// Terminal branch. Aborted runs only the summary copy, updateDegree and the finally block;
		// it takes neither the notification branch nor the JMF branch below.
		if(_status.equals("Completed") ||
				_status.equals("Aborted") ||
				_status.equals("Canceled")){
			/* VERSIONPLAN.XMLを削除する. */
			boolean _bDeleteVersioningFile = false;
			String tProcJobID = mProgressEntry.getProcessJobID();
			String tQueueEntryID = mProgressEntry.getQueueEntryID();
			String tTicketType = mProgressEntry.getTicketType();

			// Any exception in this block is logged and not propagated, and the finally block
			// still runs.
			try{
				
				/* 追加の承認待ち件数をクリアする */
				mProgressEntry.setApprovalWaitingCount(0);

				/* ProgJob.xmlからProcessSummaryを更新する. */
				RlxProcJobSummary _procJobSummary = ProcJobXMLReader.readProcJobSummary(mProgressEntry.getProcessingHostIP(), tProcJobID);
				RlxWorkflow pWorkflow = _procJobSummary.getWorkflow();
				/* RlxProcessSummaryのループ */
				int tSize01 = pWorkflow.sizeProcessSummary();
				// Copies each process summary's status onto the progress entry with the same
				// process ID. Summaries without a matching entry are ignored, and entries without
				// a summary keep their old status.
				for(int i=0; i<tSize01; i++){
					RlxProcessSummary pProcSummary = pWorkflow.getProcessSummary(i);

					String pID = pProcSummary.getProcID();
					String _pStatus = pProcSummary.getStatus();

					int index = indexOfProcessProgressEntry(pID);
					if(index != -1){
						ProcessProgressEntry pEntry = mProgressEntry.getProcessProgressEntry(index);
						pEntry.setStatus(_pStatus);
					}
					
				}
				
				/* コメントを設定する */
				if(_procJobSummary.getComment() != null)
					mProgressEntry.setComment(_procJobSummary.getComment());
				
				/* 完了日を設定する */
				if(_procJobSummary.getCompletion() != null){					
					long completeDate = _procJobSummary.getCompletion().getDateTime();
					mProgressEntry.setEndDate(completeDate);
				}					

				// Runs after the process statuses have been copied in and after the comment and
				// end date may have been.
				mUpdateManager.updateDegree(tQueueEntryID);

				/*
				 * ProgressEntryの更新が完了したタイミングと考えるのでsetStatus()への問い合わせを行う. 
				 * Job完了の場合のみ、部品への情報反映（SurfaceEventNotifier）を行う（キャンセル時は無視する）.
				 * ただし、入稿の場合のみ完了時はSurfaceEventNotifierは無視する.
				 */
				if("Completed".equals(_status)){
					String _jobID = mUpdateManager.getJobName();

					if("Input".equals(tTicketType)){
						if("OrderPage".equals(mProgressEntry.getSourceType())==false){
							/* ORDERPAGE以外の入稿を対象とする. */
							/* DocumentPage指定の場合は autoassign.xml を消す. */
							String _sourceName = mProgressEntry.getSourceName();
							if("DocumentPage".equals(mProgressEntry.getSourceType()) ){
								// Joins the job root folder and the relative autoassign path with
								// the platform separator.
								String tPath = WorkJobFolderStructure.getJobrootFolderPath(_jobID)+File.separator+JobFolderStructure.getAutoassignXmlPath(_jobID, _sourceName);
								FileUtil.deleteFile(tPath);
							}
							
							/* DocPage.xmlの更新・通知を行う. */
							DocPagesXMLAccessor.notifyEvent(
								_jobID
								, _sourceName,
								"polished_completed",
								mProgressEntry.getWaitAfterProcessJob() + " " +_sourceName);
						}
					}else{
						/* 一部品でJOB内で発注されている可能性のあるその他工程(印刷/面付/刷版)　に部品の情報を反映する.	*/
						SurfaceEventNotifier pSEN = new SurfaceEventNotifier(
								_jobID,
								mProgressEntry.getSourceProductName(),
								mProgressEntry.getSourceSectionName(),
								mProgressEntry.getOutputWorkFlowPartRefID(),
								mProgressEntry.getJobPartID());
						/* 配置情報を含むSurfaceIDの配列を作成する. */
						String[] mSurfaceID = getSurfaceID();
						/* PagePositioningFileへの対応. */
						pSEN.execNotifyPPF(mProgressEntry.getTicketName(), mSurfaceID);
						/* Surfaceへ通知し、状態を更新する. */
						pSEN.execNotifyAndUpdateSurface(
								tTicketType,
								mProgressEntry.getAmountTypes(),
								mSurfaceID,
								mProgressEntry.getWaitAfterProcessJob(),
								mProgressEntry.isAmountTypes_Includes_PageProofing(),
								mProgressEntry.isAmountTypes_Includes_ImpositionProofing(),
								mProgressEntry.isAmountTypes_Includes_PlateMaking(),
								mProgressEntry.isAmountTypes_Includes_DigitalPrinting(),
								mProgressEntry.getProcessingHostIP(),
								tProcJobID
								);
						
					    // Receives both the entry's job ID and the manager's job name, then reads
					    // the whole entry.
					    new NPageProofNotifier(mProgressEntry.getJobID(),_jobID).execute(mProgressEntry);
					}
				}

				// JMF callback on Completed for tickets other than Input. Each DigitalPrinting
				// process entry triggers its own job.xml lookup, and only a DigitalPrintingJob
				// director type gets the JDF update and a ReturnQueueEntry. Two such entries
				// therefore mean two sends.
				if("Completed".equals(_status)){
					/*JMF CallBack処理 */
					if(!"Input".equals(tTicketType)){
						for(int i=0; i<mProgressEntry.sizeProcessProgressEntry(); i++){
							ProcessProgressEntry processproentry =
								mProgressEntry.getProcessProgressEntry(i);
							if(processproentry.getType().equals("scr:DigitalPrinting")){
								JobModelFinderServer jobModelFinderServer = new JobModelFinderServer();
								JobProperty jobproperty = null;
								jobModelFinderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
								try {
									jobproperty = jobModelFinderServer.findJobProperty(jobModelFinderServer.findJobList(),mUpdateManager.getJobName());
									/* DigitalPrintingの場合のみJMFでReturnQueueEntryする */
									if(jobproperty.getDirectorType().equals("DigitalPrintingJob")){
										// The JDF result is updated before ReturnQueueEntry is
										// built, so the returned entry carries the new process
										// result.
										JmfUtil.updateJdfToPrintingProcessResult(mUpdateManager.getJobName() , mProgressEntry , processproentry);
										JmfUtil.makeReturnQueueEntryJMF(jobproperty);
									}
								} catch (JobModelFinderException e) {
									// A failed job.xml lookup is logged, and the loop moves on to
									// the next process entry.
									LoggerHolder.getLogger().error(new LogMessage("Failed to send the command ReturnQueueEntry.(load job.xml.)", _functionName, CLASS_NAME));
								}
								jobModelFinderServer = null;
								jobproperty = null;
							}
						}
					}
				}else if("Canceled".equals(_status)){
					/*JMFCallBack処理 */
					JobModelFinderServer jobModelFinderServer = new JobModelFinderServer();
					JobProperty jobproperty = null;
					jobModelFinderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
					try {
						jobproperty = jobModelFinderServer.findJobProperty(jobModelFinderServer.findJobList(),mUpdateManager.getJobName());
						/* DigitalPrintingの場合のみJMFでReturnQueueEntryする */
						if(jobproperty.getDirectorType().equals("DigitalPrintingJob")){
							// The order of process entries matters. Each unfinished
							// DigitalPrinting entry sends and the scan continues, while the first
							// unfinished InkjetRendering entry sends and stops the scan. For
							// example, [DigitalPrinting Aborted, InkjetRendering Aborted,
							// DigitalPrinting Aborted] gives two sends.
							if(!"Input".equals(tTicketType)){
								/* InkJetRingのキャンセル状態を判定	*/
								for(int i=0; i<mProgressEntry.sizeProcessProgressEntry(); i++){
									ProcessProgressEntry processproentry =
										mProgressEntry.getProcessProgressEntry(i);
									/*InkJetRip のCANCEL判定	*/
									if(processproentry.getType().equals("scr:InkjetRendering") 
										&& !processproentry.getStatus().equals("Completed")){
										JmfUtil.updateJdfToRipProcessResult(mUpdateManager.getJobName() , mProgressEntry , processproentry);
										JmfUtil.makeReturnQueueEntryJMF(jobproperty);
										break;
									}else if(processproentry.getType().equals("scr:DigitalPrinting") 
											&& !processproentry.getStatus().equals("Completed")){
										JmfUtil.updateJdfToPrintingProcessResult(mUpdateManager.getJobName() , mProgressEntry , processproentry);
										JmfUtil.makeReturnQueueEntryJMF(jobproperty);
									}
								}	
							}else{
								// A canceled Input on a digital printing job reports the source
								// document's input result, except for OrderPage sources.
								if(!"OrderPage".equals(mProgressEntry.getSourceType())){
									String sourceid = mProgressEntry.getSourceName();
									JmfUtil.updateJdfToInputProcessResult(mUpdateManager.getJobName() , sourceid);
									JmfUtil.makeReturnQueueEntryJMF(jobproperty);
								}
							}
						}else{
							/* DigitalPrinting以外でInputの場合はReInputのチェック */
							if("Input".equals(tTicketType)){
								if(!"OrderPage".equals(mProgressEntry.getSourceType())){
									String daveuri = URLUtil.createDAVRootURLString();
									ContentRemovingLogic removinglogic = new ContentRemovingLogic(new GatekeeperSeverAccessor(),daveuri,CLASS_NAME,FlcConfigMap.getIPAdress());
									// A failed re-input preparation is only logged as a warning
									// and does not affect the rest of the cancel handling.
									boolean _bResultSourceDocContent = removinglogic.prepareContentForReinputDocument(jobproperty.getJobName(), mProgressEntry.getSourceName());
									if(!_bResultSourceDocContent){
										LoggerHolder.getLogger().warning(new LogMessage("Failed to ReinputDocument", _functionName, CLASS_NAME));
									}
									removinglogic = null;
								}
							}
						}
					} catch (JobModelFinderException e) {
						LoggerHolder.getLogger().error(new LogMessage("Failed to send the command ReturnQueueEntry.(load job.xml.)", _functionName, CLASS_NAME));
					}
					jobModelFinderServer = null;
					jobproperty = null;
				}

			}catch(Exception e){
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("It failed in the reflection of Task Information in JOB Model.", _functionName, CLASS_NAME));
			}finally{
				/* VERSIONPLAN.XMLを削除する. */
				if("Input".equals(tTicketType)){
					if("OrderPage".equals(mProgressEntry.getSourceType())==false){
						_bDeleteVersioningFile = true;
					}
				}
				if(_bDeleteVersioningFile)
				{
					try{
						// Its own try keeps a deletion failure from skipping the DocList and
						// docpages update that follows.
						deleteVersioningFile(mUpdateManager.getJobName(),mProgressEntry.getSourceName());
					} catch (Exception eExcept) {
						eExcept.printStackTrace();
						LoggerHolder.getLogger().warning(new LogMessage("deleteVersioningFile Failed.", _functionName, CLASS_NAME));
					}
				}

				/**
				 * 入稿処理なら Job処理完了時に,DocList.xml/Document[]/docpage.xml の情報を更新
				 */
				if("Input".equals(tTicketType)){
					try{
						// Failures are swallowed here; finishedProcJobForInput has already logged
						// them before rethrowing.
						finishedProcJobForInput();
					}
					catch(Exception e){
					}
				}
				
			}
		/* Active/Ready(ユーザー承認待)*/
		}else if(_status.equals("Active")||
					_status.equals("Ready")){
			
			String sAmount = mProgressEntry.getAmountTypes();
			try {
				// An empty amount-types string means no surface work was ordered, so nothing is
				// notified.
				if (!sAmount.equals("")) {
					SurfaceEventNotifier pSEN = new SurfaceEventNotifier(
							mUpdateManager.getJobName(),
							mProgressEntry.getSourceProductName(),
							mProgressEntry
							.getSourceSectionName(),
							mProgressEntry
							.getOutputWorkFlowPartRefID(),
							mProgressEntry.getJobPartID());
					pSEN.execNotifySurfaceINPROGRESS(
							getSurfaceID(),
							mProgressEntry.isAmountTypes_Includes_PageProofing(),
							mProgressEntry.isAmountTypes_Includes_ImpositionProofing(),
							mProgressEntry.isAmountTypes_Includes_PlateMaking(),
							mProgressEntry.isAmountTypes_Includes_DigitalPrinting()
					);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("It failed in the reflection of Task Information in JOB Model.", _functionName, CLASS_NAME));
			}			
		}
	}
	/**
	 * 配置情報Indexを使用して、Surfaceに対するSurfaceIDの配列を作成する.
	 *
	 * @return SurfaceIDの配列
	 */
	private String[] getSurfaceID(){
		String[] pID;
		// Zero source indexes give an empty array, not null.
		int pSize = mProgressEntry.sizeSourceIndex();
		pID = new String[pSize];
		for(int i=0; i<pSize; i++){
			pID[i] = mProgressEntry.getSourceIndex(i).getIndexString();
		}
		return pID;
	}
	/**
 	 * 指定の状態が終了状態かどうかを返す.
	 * @param _status 状態
	 * @return boolean 終了状態の場合True
	 */
	private boolean isFinishedProgressStatus(String _status){
		// Tests the raw incoming string, which is why Stopped is listed even though setStatus
		// stores it as Canceled.
		Set<String> tFinishedStatusSet = new HashSet<String>();
		tFinishedStatusSet.add("Completed");
		tFinishedStatusSet.add("Aborted");
		tFinishedStatusSet.add("Canceled");
		tFinishedStatusSet.add("Stopped");
		if(tFinishedStatusSet.contains(_status)==true) return true;
		return false;
	}
	
	/**
	 * 工程完了時の処理を行う。 作業中だったページに対して、作業済の表示を行う。
	 * @throws Exception
	 */
	private void finishedProcJobForInput() throws Exception{

		// First groups the finished page numbers by document name, then clears their running flag
		// in docpages and updates each document's DocList summary.
		String _functionName = "finishedProcJobForInput()";
		LoggerHolder.getLogger().verbose(new LogMessage("## start update JobModel From ProcJob ##", _functionName, CLASS_NAME));
		
		try
		{
			String tJobId = mUpdateManager.getJobName();

			// Documentごとに、終了したページをまとめる
			Map<String, Set<Integer>> tFinishedDocuments = new HashMap<String, Set<Integer>>();
			
			String tSourceType = mProgressEntry.getSourceType();
			// Only the first source index is read, so at least one source index must exist.
			String tSoureIndexNumber = mProgressEntry.getSourceIndex(0).getIndexString();
			
			if( "OrderPage".equals(tSourceType)) {
				
				RangeCraetor tRangeCreater = null;
				// "-1" means every order line applies; any other value becomes a range that limits
				// the order numbers taken.
				if(!"-1".equals(tSoureIndexNumber)){
					// -1以外の場合は RangeCraetorを作成する。
					tRangeCreater = new RangeCraetor(mProgressEntry.getSourceIndex(0).getIndexString());
				}

				PageOrderList tPageOrderList = PageOrderListXMLAccessor.readFromJOB(tJobId);
				for (int i = 0, n = tPageOrderList.sizePageOrder(); i < n; i++ ) {
					PageOrder tPageOrder = tPageOrderList.getPageOrder(i);
					// Order numbers must parse as integers, or NumberFormatException reaches the
					// outer catch and is rethrown.
					int tOrderNumber = Integer.parseInt(tPageOrder.getOrderNumber());
					if(tRangeCreater == null || tRangeCreater.contains(tOrderNumber) ) {
						// 対象のラインだけ設定する
						AssignedInfo tAssignedInfo = tPageOrder.getAssignedInfo();
						// Only assigned lines count. Their pages are grouped per document into a
						// TreeSet, which keeps them ascending for the merge walk below.
						if(tAssignedInfo != null && "Assigned".equals(tAssignedInfo.getAssignStatus())) {
							// アサインされているものだけ、更新する
							String tDocumentName = tAssignedInfo.getDocumentName();
							int tPageNumber = tAssignedInfo.getPageNumber();
							Set<Integer> tTargetSet = tFinishedDocuments.get(tDocumentName);
							if(tTargetSet == null) {
								tTargetSet = new TreeSet<Integer>();
								tFinishedDocuments.put(tDocumentName, tTargetSet);
							}
							tTargetSet.add(tPageNumber);
						}
					}
				}
			}
			else if( 
				"Document".equals(tSourceType)
				&& "-1".equals(tSoureIndexNumber)
			){
				// Document全体を実施した場合は DocList.xmlのサマリを設定するだけでよい
				tFinishedDocuments.put(mProgressEntry.getSourceName(), new TreeSet<Integer>());
			}
			else {
				// Document指定の場合（ページ範囲が1つの場合も含まれる）
				Set<Integer> tTargetSet = new TreeSet<Integer>();
				// The index string lists page numbers separated by spaces; for example, "3 5 7"
				// gives {3, 5, 7}.
				for( String tIndex : tSoureIndexNumber.split(" ")){
					tTargetSet.add(Integer.valueOf(tIndex));
				}
				tFinishedDocuments.put(mProgressEntry.getSourceName(), tTargetSet);
			}
			
			// 各ドキュメントに対して、DocList（サマリ）とPage情報を更新する
			for( Map.Entry<String, Set<Integer>> tTargetEntry : tFinishedDocuments.entrySet()) {
				String tDocumentName = tTargetEntry.getKey();
				Set<Integer> tPageNumbers = tTargetEntry.getValue();
				
				boolean bRunning = false;				
				
				// Docpages are touched only if the file exists and at least one page is listed, so
				// tPages[0] below is always present.
				if( DocPagesXMLAccessor.getXMLFileFromJOB(tJobId, tDocumentName).exists()
					&& tPageNumbers.size() > 0
				){
					DocPages tDocPages = DocPagesXMLAccessor.writableReadFromJOB(tJobId, tDocumentName);
					if( tDocPages == null ){
						throw new Exception("not found the DocPages : "+tDocumentName);
					}
					
					// Merge walk over the ascending targets: the pointer advances only when the
					// current target matches. For example, with targets {2, 4} and properties 1,
					// 2, 3, 4, page 1 is checked for running, 2 is cleared, 3 is checked and 4 is
					// cleared.
					Integer[] tPages = tPageNumbers.toArray(new Integer[0]);
					int tNextPageIndex = 0;
					String tNextPageNumber = String.valueOf(tPages[tNextPageIndex]);
					
					for( int i=0,n=tDocPages.sizePageProperty(); i< n; i++ ){
						PageProperty tPageProp = tDocPages.getPageProperty(i);
						if( tNextPageNumber.equals(tPageProp.getPageNumber()) ){
							tPageProp.setIsRunning(false);
							
							if((tNextPageIndex + 1) < tPages.length ){
								tNextPageIndex ++;
								tNextPageNumber = String.valueOf(tPages[tNextPageIndex]);
							}
						}
						else {
							// Latches to true once any non-target page is still running; later
							// pages cannot reset it.
							if( bRunning == false ){
								// 対象外のページが実行中かどうかを確認する
								bRunning = tPageProp.getIsRunning();
							}
						}
					}
					
					// A write failure is only logged; the DocList update for this document still
					// goes ahead.
					if( DocPagesXMLAccessor.writeToJOB(tDocPages, tJobId, tDocumentName) == false ){
						LoggerHolder.getLogger().error(new LogMessage("DocPages update Failed.", _functionName, CLASS_NAME));
					}
				}
				
				DocList tDocList = DocListXMLAccessor.writableReadFromJOB(tJobId);
				
				DocSummary tTarget = DocListXMLAccessor.searchDocSummary(tDocList, tDocumentName);
				if( tTarget == null ){
					throw new Exception("not found the DocList : "+tDocumentName);
				}
				
				// The document returns to Ready only if no other page is still running, and when
				// the docpages step was skipped. Otherwise its status is left as it was.
				if( bRunning == false ){
					// すべて実行していない状態
					tTarget.setStatus("Ready");
				}
				
				// The last-update time is stamped even when the status is left unchanged.
				tTarget.setLastUpdate(System.currentTimeMillis());
				
				// DocList.xml を更新
				if( DocListXMLAccessor.writeToJOB(tDocList, tJobId, true) == false ){
					LoggerHolder.getLogger().error(new LogMessage("DocList update Failed.", _functionName, CLASS_NAME));
				}
			}
			
		}
		catch(Exception e){
			// ログを出して例外を再送出する
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("The exception was generated while processing it.", _functionName, CLASS_NAME));
			throw e;
		}
		
		LoggerHolder.getLogger().verbose(new LogMessage("## end update JobModel From ProcJob ##", _functionName, CLASS_NAME));
	}
	
	/**
	 * VersioningPlanに登録されたファイルを削除します。
	 * @param jobId
	 * @param sourceName
	 */
	private void deleteVersioningFile(String jobId, String sourceName) {
		final String _functionName = "deleteVersioningFile(...)";
		
		File versioningPlanFile = VersioningPlanXMLAccessor.getXMLFileFromJOB(jobId, sourceName);
		// With no versioning-plan file there is nothing to delete, and the method returns
		// silently.
		if(versioningPlanFile.isFile()){
			// XMLを読み込む
			VersioningPlan versioningPlan = VersioningPlanXMLAccessor.readFromJOB(jobId, sourceName);
			// An unreadable plan is logged as an error and ends the method, so no merge files are
			// deleted.
			if(versioningPlan == null)
			{
				LoggerHolder.getLogger().error(new LogMessage("versioningplan.xml Read Error.]:"
						+ versioningPlanFile.getAbsolutePath(), _functionName, CLASS_NAME));
				return;
			}
			
			// Originalフォルダのパスを取得
			String orignalFolderPath =  (WorkJobFolderStructure.getJobrootFolderPath(jobId) + File.separator +
					JobFolderStructure.getOriginalPath(jobId)).replace('/',File.separatorChar);

			// versioningPlanから削除対象のファイルを取得し順に削除する
			for (int i = 0, n = versioningPlan.sizeMergeFile(); i < n; i++){
				String filePathString = versioningPlan.getMergeFile(i).getPath();
                // Only the name taken from the recorded path is resolved inside the Original
                // folder, whatever directory the plan recorded.
                String fileName = FileOperation.getLastSeparateString(filePathString);
				File deleteFile = new File(orignalFolderPath, fileName);
				if(deleteFile.isFile()) {
					// The result of each delete is logged at verbose level; a failed delete does
					// not stop the loop.
					boolean result = deleteFile.delete();
					LoggerHolder.getLogger().verbose(new LogMessage("Delete Versioning File:" +
						  "[" + deleteFile.getAbsolutePath()+ "]. " +
						  "result:[" + result + "]",  _functionName, CLASS_NAME));
				}
			}
		}
	}
}
