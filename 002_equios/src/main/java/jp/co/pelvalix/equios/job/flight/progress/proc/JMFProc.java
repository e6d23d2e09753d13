/*
 * A singleton that routes incoming JMF signals to per-job ProgressManager instances registered
 * under queue entry IDs. runObject finds the IDs a signal concerns in one of three ways: by signal
 * type, by matching event details against every manager's entries, or, for a recycle notice, by
 * searching the job list for the owning job and registering its manager again. It then hands the
 * signal to each matching manager. While initializeProgressManager builds a manager, it keeps a
 * locked per-ID object in mPmgrSyncerMap, and getProgressManagerFor waits on that object.
 */
package jp.co.pelvalix.equios.job.flight.progress.proc;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.signal.Signal;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalQueueEntryStatus;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrNotifyRecycleQueueEntry;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrQueueEntryProcessStatus;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrQueueEntryTaskStatus;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.event.EventReceiveProcessor;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JMFProcクラス。
 * 進捗管理関連のメッセージを処理する。
 */
public class JMFProc implements JMFProcInterface, JCIObjectInterface{
	
	/** クラス名 */
	private final String CLASS_NAME = "JMFProc";
	
	/** JMFProc オブジェクト */
	private static JMFProc	mSingleton = new JMFProc();

	/** localhost */
	private static final String LOCAL_HOST = "localhost";
	
	/** Queue EntryIDをKeyにProgressManagerを格納 */
	private Map<String, ProgressManager>		mProgressManager	= Collections.synchronizedMap(
			new HashMap<String, ProgressManager>() );

	
	/** ProgressManagerの生成を待つためのsyncerを保持するMap (Queue EntryIDがKey) */
	private Map<String, Object>					mPmgrSyncerMap		= Collections.synchronizedMap(
			new HashMap<String, Object>() );
	
	/** constructor */
	private JMFProc(){}

	/**
	 * インスタンスを返す。
	 * @return mSingleton
	 */
	public static JMFProc getInstance(){
		return mSingleton;
	}
	
	/**
	 * ProgressManagerをMapで持つ
	 * @param queueEntryID	Queue EntryID
	 * @param progressManager ProgressManager
	 */
	public synchronized void setProgressManager( String queueEntryID, 
												 ProgressManager progressManager ){
		// Null arguments are ignored, and the first manager registered for an ID is kept. Several
		// IDs can map to one manager, because getProgressManager reuses a job's existing manager.
		if( queueEntryID != null && progressManager != null ){
			if( !mProgressManager.containsKey( queueEntryID )){
				mProgressManager.put( queueEntryID , progressManager );
			}
		}
	}
	
	/**
	 * mProgressManagerからProgressManagerを削除する。
	 * @param queueEntryID queueEntryID
	 */
	@Override
	public void removeProgressManager( String queueEntryID ){
		if( queueEntryID != null && mProgressManager.containsKey( queueEntryID )){
			mProgressManager.remove( queueEntryID );
		}
	}
	
	
	/**
	 * ジョブ名に応じたをProgressManagerを取得する。
	 * なければ、新規作成する
	 * @param jobName ジョブName
	 * @return progressManager ProgressManager
	 */
	public synchronized ProgressManager getProgressManager( String jobName ){
		// Returns the first registered manager whose job name matches. If none matches, it builds
		// a new one from the job's progress.xml and gives it this object as its interface, but
		// does not put it in the map; callers must register it with setProgressManager.
		ProgressManager pmgr = null;
		
		Iterator<ProgressManager> itr = mProgressManager.values().iterator();
		while( itr.hasNext() ){
			ProgressManager tmpMgr = itr.next();
			if( tmpMgr.getJobName().equals( jobName )){
				pmgr = tmpMgr;
				break;
			}
		}
		if( pmgr == null ){
			pmgr = new ProgressManager( jobName );
			pmgr.setJMFProcInterface( this );
		}
		return pmgr;
	}
	
	/**
	 * ジョブ名に応じたProgressManagerを取得する。
	 * 目的のProgressManagerがない場合（すでに完了・削除されたJobの場合）はnullを返す。
	 * @param jobName ジョブ名
	 * @return pmgr ProgressManager
	 */
	public synchronized ProgressManager getExistsProgressManager( String jobName ){

		// Uses the same scan as getProgressManager but never creates a manager. jobName must be
		// non-null because equals is called on it.
		ProgressManager pmgr = null;
		
		Iterator<ProgressManager> itr = mProgressManager.values().iterator();
		while( itr.hasNext() ){
			ProgressManager tmpMgr = itr.next();
			String pmgrJobName = tmpMgr.getJobName();
			
			if(jobName.equals(pmgrJobName)){
				pmgr = tmpMgr;
				break;
			}
		}

		return pmgr;
	}

	
	/**
	 * 受け取ったSignalを対応するProgressManagerに渡す。
	 * @param message Signal Message
	 * @return  response 戻り値はなし
	 */
	@Override
	public Response runObject( Message message ) throws Exception {
		String queueEntryID = null;
		Signal signal = ( Signal )message;
		// Set to 1 when an event detail could not be tied to a queue entry ID. Such details are
		// logged elsewhere, so they count as handled when deciding whether to throw at the end.
		int error = 0;
		// A set, so a signal goes only once to each distinct ID even when several details resolve
		// to the same one.
		Set<String> taskSet = new HashSet<String>();
		
		/*
		 * 送られてきたSignalのタイプを確認し、整理する。
		 */
		if( signal instanceof SignalQueueEntryStatus ){
			SignalQueueEntryStatus s = ( SignalQueueEntryStatus )signal;
			queueEntryID = s.getQueueEntry().getQueueEntryID();
		}
		else if( signal instanceof SignalScrQueueEntryProcessStatus ){
			SignalScrQueueEntryProcessStatus s = ( SignalScrQueueEntryProcessStatus )signal;
			queueEntryID = s.getScrQueueEntryProcess().getQueueEntryID();
		}
		else if( signal instanceof SignalScrQueueEntryTaskStatus ){
			SignalScrQueueEntryTaskStatus s = ( SignalScrQueueEntryTaskStatus )signal;
			queueEntryID = s.getScrQueueEntryTask().getQueueEntryID();
		}
		else if( signal instanceof SignalScrEventDetails ){
			SignalScrEventDetails s = ( SignalScrEventDetails )signal;
			ScrEventDetails[] details = s.getScrEventDetails();
			
			int num = ( null == details ) ? 0 : details.length;
			
			for( int i = 0; i < num; i ++ ){
				// EventDetailsからQueueEntryIDを取得する
				String eid = searchQueueEntryID( details[i] );
				if( null != eid ){
					// QueueEntryIDが取得できた場合
					taskSet.add( eid );
				}
				else{
					// QueueEntryIDが特定できない場合
					// 操作ログであれば操作ログに格納する
					// 操作ログでなければ、発行元ジョブのeventlog.xmlに格納する
					error = 1;
					
					// EventReceiveProcessorの生成
					EventReceiveProcessor erp = new EventReceiveProcessor();
					
					// 操作ログであれば、実行・操作ログに格納する
					if( erp.isOperationLog( details[i] )){
						
						// A failed operation-log write aborts the whole signal with an exception,
						// and the remaining details are not processed.
						boolean ret = erp.writeOperationLog( details[i] );
						if( !ret ){
							// 格納に失敗した場合
							// エラー処理
							LoggerHolder.getLogger().error( new LogMessage( "failed to write the operation log : " + details[i].getEventID(), "runObject" , CLASS_NAME ));
							throw new Exception( "failed to write the operation log." );
						}
					}
					// 操作ログでなければ、eventlogに格納する。
					else{
						// A detail with no publisher job is written nowhere, yet error stays 1.
						if(details[i].getScrEquiosJobPublisher() != null){
							String jobName = details[i].getScrEquiosJobPublisher().getName();
							String folderPath = WorkJobFolderStructure.getJobrootFolderPath( jobName );
							
							// EventLog.xmlのフルPath
							String path = folderPath + File.separator + JobFolderStructure.getEventlogXmlPath( jobName );
							path = path.replace( "/" , File.separator );
							erp.appendEventlog( details[i] , path );
							
							/** XMLにイベント履歴を書き込む。 */
							String xmlPath	= folderPath + File.separator + JobFolderStructure.getOptionalJobXml( jobName );
							erp.updateOptionalJob( details[i], xmlPath );
							
							// EQUIOSJobから上がってきたイベントはprogresssubに書き込まない
							String eventSource = details[i].getEventSource();
							// Events whose source is "EQUIOSJob" go only to the event log and the
							// optional job XML, not to progresssub.
							if( !"EQUIOSJob".equals(eventSource)){
							    
								String progresssubPath = folderPath + File.separator + JobFolderStructure.getProgresssubXmlPath( jobName ).replace( "/", File.separator );
							    erp.appendProgressSubEvent( details[i], progresssubPath );
							}
						}
					}
				}
			}
		}
		else if( signal instanceof SignalScrNotifyRecycleQueueEntry ){

			SignalScrNotifyRecycleQueueEntry s = ( SignalScrNotifyRecycleQueueEntry )signal;
			queueEntryID = s.getQueueEntryDef().getQueueEntryID();
			
			// ProgressManagerに登録されていない場合、ジョブ一覧から該当するジョブを探してProgressManagerに登録する
			if(!mProgressManager.containsKey(queueEntryID)){
				
				// ジョブ一覧を読み込む
				JobList jobList = readJobList();
				// If the job list cannot be read, nothing is registered, so delivery below finds
				// no manager and the method throws.
				if(jobList != null){
					
					// ジョブ一覧に記載されているジョブから、QueueEntryIDを持つものを探す
					for(int i = 0 ; i < jobList.sizeJobSummary() ; i++){
					 	String jobName = jobList.getJobSummary( i ).getJobName();
						// getProgressManager builds a fresh manager from each listed job's
						// progress.xml when none is registered. updateActiveStatus returns true
						// only for the job holding this ID, and it also marks that entry Active
						// and saves it. Only that manager is registered.
						ProgressManager pm = getProgressManager(jobName);
						
						// 自身に登録されているジョブだった場合
						if(pm.updateActiveStatus(queueEntryID)){
							
							// mProgressManagerにMAP追加し復旧
							setProgressManager(queueEntryID, pm);
							break;
						}
					}
				}
				
			}
		}
		
		
		if( null != queueEntryID ){
			// taskSetのQueueEntryIDリストが取れた時と同じ処理をするため、taskSetに追加する
			taskSet.add(queueEntryID);
		}

		int num =  0;
		
		for( String qid : taskSet ){
			// This may block while that ID's manager is still being initialised; IDs with no
			// registered manager are skipped.
			ProgressManager progressManager = getProgressManagerFor( qid );
			if( progressManager != null ){
				progressManager.signalReceive( signal );
				num ++;
			}
		}
		
		// Throws only when no manager received the signal and no detail was left unresolved. For
		// example, a queue entry status signal for an unregistered ID gives num 0 and error 0, so
		// it throws; an event signal whose only detail went to the operation log gives error 1 and
		// returns.
		if( (0 == num) && (error == 0) ){
			LoggerHolder.getLogger().error( new LogMessage( "not found QueueEntryID" , "runObject" , CLASS_NAME ));
			//エラー 
			throw new IllegalArgumentException( "not found QueueEntryID" );
		}
		
		return null;
	}
	/**
	 * EventDetailsから特定できる実ジョブと対応するQueueEntryIDを取得する。
	 * 
	 * @param detail EventDetails
	 * @return job QueueEntryID
	 */
	private String searchQueueEntryID( ScrEventDetails detail ){
		String hostIP	= null;
		
		// IPを取得する
		try{
			String host = detail.getHost().toLowerCase();
			// Hosts are compared in lower case. "localhost", or a host that the configured host
			// name starts with (e.g. "srv" against "SRV01"), counts as this machine and maps to
			// IPManager's global address. Any other host is resolved through DNS, and an unknown
			// host yields null after a warning.
			if( LOCAL_HOST.equals( host ) || FlcConfigMap.getHostName().toLowerCase().startsWith( host )){
				hostIP = IPManager.getInstance().getGlobaIPAddress();
			}
			else{
				hostIP = InetAddress.getByName(host).getHostAddress();
			}
		}
		catch( UnknownHostException e ){
			LoggerHolder.getLogger().warning( new LogMessage( "unknown host : " + detail.getHost() , "searchQueueEntryID" , CLASS_NAME ));
		}	

		if( null == hostIP ){
			return null;
		}
		
		String queueEntryID	= detail.getQueueEntryID();
		if( null == queueEntryID ){ 
			return null;
		}
		
		String entry = null;
		// Looks for an entry processed on that host IP whose process job ID equals the detail's
		// queue entry ID; the first match supplies the job's own queue entry ID. That ID is
		// returned only if it is still registered.
		for( ProgressManager pm: mProgressManager.values()){
			ProgressEntry[] en = pm.getProgressEntryArray();
			int num = ( null == en ) ? 0 : en.length;
	
			for( int i = 0; i < num; i ++ ){
				ProgressEntry e = en[i];
				// processJobIDがQueueEntryIDと一致したら、対応するジョブのQueueEntryIDであると考えられる
				if( hostIP.equals( e.getProcessingHostIP() )){
					if( queueEntryID.equals( e.getProcessJobID() )){
						entry = e.getQueueEntryID();
						break;
					}
				}
			}	
			if( entry != null ){
				break;
			}
		}

		if( entry != null && mProgressManager.containsKey( entry )){
			return entry;
		}

		LoggerHolder.getLogger().verbose( new LogMessage( "not found QueueEntryID" , "searchQueueEntryID" , CLASS_NAME ));
		return null;
	}
	
	/**
	 *  ジョブ一覧の読み込みを行うメソッド
	 *
	 *  @return jobList jobリスト情報(読み込めない場合はnull)
	 */
	private JobList readJobList(){
		JobList jobList = null;
		//ジョブ一覧のパス名を組み立て
		StringBuffer filePath = new StringBuffer( FlcConfigMap.getWorkDir());;
		filePath.append( File.separatorChar );
		filePath.append( WorkFolderStructure.getSummaryJobPath().replace( '/', File.separatorChar ));
		filePath.append( File.separatorChar );
		filePath.append( JobFolderStructure.getJoblistXml().replace( '/', File.separatorChar ));
		
		File jobListFile = new File( filePath.toString() );
		XMLManagerForJobList xmll = new XMLManagerForJobList();
		try{
			//ジョブ一覧を読み込む
			jobList =  (JobList) xmll.read( jobListFile );
		}
		catch( Exception e ){
			e.printStackTrace();
		}
		
		return jobList;
	}
	/**
	 * ProgressManagerを初期化する。
	 * @param jobName ジョブ名
	 * @param qeID QueueEntryID
	 * @param progressEntry progress entry
	 */
	public void initializeProgressManager( String jobName, String qeID, ProgressEntry progressEntry ){
		
		// QueueEntryIDに対応するprogressManagerが構築されるのを待つオブジェクトをMapに格納
		Object syncer = new Object();
		
		// The syncer is locked before it is published, so a signal thread that finds it blocks
		// until this block ends. The manager is registered before setProgressEntry and
		// updateDegree run, and this lock keeps signals from reaching it half-built. A signal that
		// arrives before the put is not held back.
		synchronized(syncer){
			mPmgrSyncerMap.put(qeID, syncer);	

			// progressManager作成
			ProgressManager pManager = getProgressManager( jobName );
			setProgressManager( qeID, pManager );
			
			// progressManager構築処理
			pManager.setProgressEntry( progressEntry );
			// updateDegree also writes progress.xml with the new entry.
			pManager.updateDegree( qeID );

			// プログレスプロセス情報構築用のsyncerをSyncerMap削除する
			mPmgrSyncerMap.remove(qeID);
		}
	}
	
	/**
	 * 指定queueEntryIDに対応するprogressマネージャを返す
	 * @param queueEntryID ジョブQueueEntryID
	 * @return progressManager プログレスマネージャ
	 */
	private ProgressManager getProgressManagerFor(String queueEntryID){
		
		ProgressManager progressManager = null;
		// ProgressManager構築を待機して再開
		Object syncer = mPmgrSyncerMap.get(queueEntryID);
		if(syncer != null){
			// The block only waits: entering the syncer's monitor succeeds after
			// initializeProgressManager releases it. If the syncer has already been removed, there
			// is no wait.
			synchronized(syncer){
				LoggerHolder.getLogger().verbose( new LogMessage( "resumed progress notification:" + queueEntryID , "getProgressManagerFor()" , CLASS_NAME ));
			}
		}

		// Null when no manager is registered for the ID.
		if( mProgressManager.containsKey( queueEntryID )){
			progressManager = mProgressManager.get( queueEntryID );
		}
		
		return progressManager;
	}
}
