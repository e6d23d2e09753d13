/*
 * Keeps one job's progress.xml in memory as a Progress model, read at construction and written
 * back after each degree or status change. Entries are keyed by queue entry ID: setProgressEntry
 * stores an entry with its counters reset, updateDegree recomputes its percentage from its process
 * entries, and updateActiveStatus re-arms it. Incoming signals go into the inherited queue, and
 * the first signal after construction or after notifyFinish starts a ProgressThread that is handed
 * this manager. Removal from the JMFProc registry goes through the interface that
 * JMFProc.getProgressManager sets on each manager it creates.
 */
package jp.co.pelvalix.equios.job.flight.progress.manager;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.jmfrw.signal.Signal;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.flight.progress.proc.JMFProcInterface;
import jp.co.pelvalix.equios.job.flight.progress.thread.ProgressThread;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 
 * 進捗項目の担当manager class 
 */
public class ProgressManager extends ProgressSignalQueue
							 implements ProgressManagerInterface{
	
	/** クラス名。 */
	private static final String CLASS_NAME = "ProgressManager";
	/** 完了時の進捗率 */
	private static final double COMPLETED_DEGREE = 100;
	/** 進捗率計算の分子 */
	private static final double TASK_NUMERATOR = 1;
	
	/** progress.xml 情報 */
	private Progress mProgress	= null;
	/** progress.xml の情報を読み書きするクラス */
	private XMLManagerForProgress 	mXMLManager 		= null;
	
	/** ジョブ名 */
	private String 			mJobName 			= null;
	/** パス  */
	private String 			mPath 				= null;
	/** 進捗のthread */
	private ProgressThread	mThread				= null;
	/** 進捗のthreadが回っているかどうか */
	private boolean			mIsThread			= false;
	/** JMFProc の Interface */
	private JMFProcInterface mJMFProcIF 		= null;
	
	

	
	/**
	 * consutructor
	 * @param jobName	ジョブ名
	 */
	public ProgressManager( String jobName ){
		
		LoggerHolder.getLogger().verbose( new LogMessage( "## start (" + jobName + ") ##" , "ProgressManager" , CLASS_NAME));
		mJobName = jobName;
		//ジョブフォルダパス生成
		String jobFolderPath = WorkJobFolderStructure.getJobrootFolderPath( jobName );
		
		//progress.xml のパス
		mPath = jobFolderPath + File.separator + JobFolderStructure.getProgressXmlPath( mJobName );
		// Any '/' in the combined path becomes the platform separator, so on Windows
		// "x/progress.xml" turns into "x\progress.xml".
		mPath = mPath.replace( "/", File.separator);
		mXMLManager = new XMLManagerForProgress();
		// Reading needs mXMLManager and mPath, so it comes last; if the read fails, an empty
		// progress.xml has already been written by the time this returns.
		mProgress	= readProgress();
		LoggerHolder.getLogger().verbose( new LogMessage( "## end ##" , "ProgressManager" , CLASS_NAME));
	}
	
	/**
	 * Queue Entry IDに対応するindexを求める。なければ-1
	 * (マルチスレッド対応のためにSynchronizedはかけない)
	 * @param progressEntryID QueueEntryID
	 * @return index QueueEntryID に対応するindex
	 */
	private int indexOfProgressEntry( String progressEntryID ){
		// A linear scan that returns the first index whose queue entry ID matches, so with
		// duplicate IDs only the earliest is found. Every stored entry needs a non-null queue
		// entry ID, because equals is called on it. Only the synchronized setProgressEntry,
		// getProgressEntry and updateDegree call this, so the scan runs under the manager's lock.
		int size = mProgress.sizeProgressEntry();
		for( int i=0; i< size ; i++ ){
			ProgressEntry progressEntry = mProgress.getProgressEntry( i );
			if( progressEntry.getQueueEntryID().equals( progressEntryID )){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * ProgressEntry のセット。(マルチスレッドに備えてSynchronizedをかける)
	 * @param progressEntry	progressEntry
	 */
	public synchronized void setProgressEntry( ProgressEntry progressEntry ){
		String queueEntryID = progressEntry.getQueueEntryID();
		LoggerHolder.getLogger().verbose( new LogMessage( "## start (" + queueEntryID + ") ##" , "setProgressEntry" , CLASS_NAME));
		progressEntry.setUpdateManager( mProgress );
		//Statusがnullの場合ブランクをセットする。
		if(progressEntry.getStatus() == null){
			progressEntry.setStatus( "" );
		}
		// Every registration restarts the counters: degree 0 and end date -1 here, and task amount
		// and finished count 0 for each process below. updateDegree therefore reports 0 until
		// those counters are filled in again.
		progressEntry.setProgressDegree( 0 );
		//EndDate は-1
		progressEntry.setEndDate( -1 );
		
		//CommentがNullの場合ブランクセット
		if(progressEntry.getComment() == null){
			progressEntry.setComment("");
		}
		
		for(int i=0 ; i < progressEntry.sizeProcessProgressEntry() ; i++){
			progressEntry.getProcessProgressEntry(i).setUpdateManager( mProgress );
			if (progressEntry.getProcessProgressEntry(i).getStatus() == null) {
					progressEntry.getProcessProgressEntry(i).setStatus("");						
				
			}
			if (progressEntry.getProcessProgressEntry(i).getFinishedTaskID() == null) {
				progressEntry.getProcessProgressEntry(i).setFinishedTaskID("");
			}
			progressEntry.getProcessProgressEntry(i).setTaskAmount(0);
			progressEntry.getProcessProgressEntry(i).setFinishedTaskCount(0);
		}
		
		// An ID that is already present is replaced at its existing index, so list order is kept;
		// a new ID is appended.
		if( getProgressEntry( queueEntryID ) == null ){
			mProgress.addProgressEntry( progressEntry );
		}
		else{
			int index = indexOfProgressEntry( queueEntryID );
			if( index != -1 ){
				mProgress.setProgressEntry( index , progressEntry );
			}
			else{
				mProgress.addProgressEntry( progressEntry );
			}
		}
		LoggerHolder.getLogger().verbose( new LogMessage( "## end ##" , "setProgressEntry" , CLASS_NAME));
		
	}
	
	/**
	 * ProgressEntry を取得する
	 * @param progressEntryID QueueEntryID
	 * @return progressEntry  progressEntry
	 */
	public synchronized ProgressEntry getProgressEntry( String progressEntryID ){
		int index = indexOfProgressEntry( progressEntryID );
		if( index != -1 ){
			return mProgress.getProgressEntry( index );
		}
		return null;
	}
	
	/**
	 * ProgressEntry の配列を取得する
	 * @return progressEntryArray ProgressEntryの配列
	 */
	public ProgressEntry[] getProgressEntryArray(){
		return mProgress.getProgressEntryArray();
	}
	
	/**
	 * Progress 情報を取得する.
	 * @return mProgress progress情報
	 */
	public Progress getProgress(){
		return mProgress;
	}
	
	/**
	 *  progress.xml の読み込みを行うメソッド
	 *
	 *  @return progress progress情報(読み込みエラーの場合は空のprogress情報)
	 */
	private Progress readProgress(){
		Progress progress = null;
		try {
			progress = (Progress) mXMLManager.read( new File( mPath ));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage( "XML Parser Error : " + mPath , "readProgress()" , CLASS_NAME ));
			// The fallback is the same for all three failures. mProgress is set first because
			// writeProgress writes mProgress, so the unreadable file is overwritten with an empty
			// model. A separate empty instance is returned, and the constructor stores it in
			// mProgress.
			mProgress 	= new Progress();
			progress 	= new Progress();
			writeProgress();
		} catch (SAXException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage( "XML Parser Error : " + mPath , "readProgress()" , CLASS_NAME ));
			mProgress 	= new Progress();
			progress 	= new Progress();
			writeProgress();
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage( "File Read Error : " + mPath , "readProgress()" , CLASS_NAME ));
			mProgress 	= new Progress();
			progress 	= new Progress();
			writeProgress();
		}
		
		return progress;
		
	}
	
	/**
	 *  progress.xml の書き込みを行うメソッド
	 */
	public void writeProgress(){
		try {
			mXMLManager.write( mProgress , new File( mPath ) );
		} catch (IOException e) {
			e.printStackTrace();
			
			LoggerHolder.getLogger().error( new LogMessage( "XML Parser Error : " + mPath , "writeProgress()" , CLASS_NAME ));
			
			// 書き込みError時心中しないため。progress_1.xmlに書き込む
			String path = new File( mPath ).getParent();
			path = path + File.separator + "progress_1.xml";
			
			try{
				mXMLManager.write( mProgress , new File( path ) );
			}catch (IOException ioe) {
				ioe.printStackTrace();
				
				LoggerHolder.getLogger().error( new LogMessage( "XML Parser Error : progress_1.xml", "writeProgress()" , CLASS_NAME ));
			}
		}
	}
	
	
	/**
	 * ジョブ名を取得する。
	 * @return mJobName job名
	 */
	public String getJobName(){
		return mJobName;
	}
	
	/**
	 * Signalを受け取る。
	 * @param signal 受け取ったsignal
	 */
	public synchronized void  signalReceive( Signal signal ){
		add( signal );
		LoggerHolder.getLogger().verbose( new LogMessage( "added signal" , "signalReceive" , CLASS_NAME ));
		// The signal is queued first, and a thread is started only when the flag shows none
		// running, so one thread handles a burst of signals. notifyFinish clears the flag so that
		// the next signal starts a new thread.
		if( !mIsThread ){
			this.mThread = new ProgressThread( this );
			mIsThread = true;
			this.mThread.start();
		}
	}
	
	/**
	 * 進捗率を更新する
	 * @param queueEntryID  queue entry id
	 */
	public synchronized void updateDegree(String queueEntryID) {
		// update progress
		if( queueEntryID == null ){ return; }
	    int fixProgressDegree = 0;
		int index = indexOfProgressEntry( queueEntryID );
		if( index != -1 ){
			// A Completed entry is set to 100 whatever its processes report.
			if(mProgress.getProgressEntry( index ).getStatus().equals( "Completed" )){
				mProgress.getProgressEntry( index ).setProgressDegree( (int)COMPLETED_DEGREE );
			}else{
				// Progressの登録されている数を求める
				int processProgressEntrySize= mProgress.getProgressEntry( index ).sizeProcessProgressEntry();

				// Each of n processes contributes up to 100/n points, and each share is truncated
				// separately. With 4 processes: one Completed adds 25, one at 3 of 10 tasks adds
				// (int)(0.25 × 30) = 7, one with task amount 0 adds 0, and one with finished ≥
				// amount adds 25, giving 57. Three Completed processes give 33 each, 99 in total;
				// only a Completed entry status produces 100.
				for(int n=0 ; n < processProgressEntrySize ; n++){
					ProcessProgressEntry processProgressEntry =  mProgress.getProgressEntry( index ).getProcessProgressEntry(n);

					String status = processProgressEntry.getStatus();
					if("Completed".equals(status)){
						fixProgressDegree += (int)(TASK_NUMERATOR / (double)processProgressEntrySize * COMPLETED_DEGREE);
					}else{
						int taskAmount = processProgressEntry.getTaskAmount();
						int finishedTaskCount = processProgressEntry.getFinishedTaskCount();

						if(taskAmount > 0){
							if(finishedTaskCount < taskAmount){
								fixProgressDegree += (int)(
										(TASK_NUMERATOR / (double)processProgressEntrySize) *
										(((double)finishedTaskCount /  (double)taskAmount ) * COMPLETED_DEGREE )
										);
							}else{
								fixProgressDegree += (int)((TASK_NUMERATOR / (double)processProgressEntrySize) * COMPLETED_DEGREE);
							}
						}
					}
				}

				mProgress.getProgressEntry( index ).setProgressDegree(fixProgressDegree);

			}
			// The file is saved only when the ID is found; an unknown or null ID changes nothing
			// and writes nothing.
			writeProgress();
		}
	}
	
	/**
	 * jmfProcを設定する。
	 * @param jmfProcIF jmfprocへのinterface
	 */
	public void setJMFProcInterface( JMFProcInterface jmfProcIF ){
		mJMFProcIF = jmfProcIF;
	}
	
	/**
	 * FinishのNotifyを受け取る
	 */
	public void notifyFinish(){
		mThread 	= null;
		mIsThread 	= false;
		
	}
	
	/**
	 * 自身のインスタンスを破棄する。
	 * @param queueEntryID queue entry id
	 */
	public void removeProgressManager( String queueEntryID ){	                         
		// Without a JMFProcInterface this does nothing. Otherwise it removes only the ID's mapping
		// in JMFProc, not this manager's entries.
		if( mJMFProcIF != null ){ 
			mJMFProcIF.removeProgressManager( queueEntryID ); 
		} 
	}
	
	/**
	 * ProgエントリーをActiveにする
	 * @param queueEntryID queue entry id
	 * @return 成否
	 */
	public synchronized boolean updateActiveStatus(String queueEntryID){
		
		boolean result = false;
		
		// Returns false when no entry has the ID, which lets JMFProc probe one job's manager after
		// another to find who owns a recycled queue entry. On a match, every process is reset to
		// Ready and the file is written before true is returned.
		ProgressEntry pe = getProgressEntry( queueEntryID );
		if( pe != null ){
			pe.setStatus( "Active" );
			for(int i = 0 ; i < pe.sizeProcessProgressEntry() ; i++){
				pe.getProcessProgressEntry( i ).setStatus( "Ready" );
			}
			
			writeProgress();
			result = true;
		}
		
		return result;
	}	
}
