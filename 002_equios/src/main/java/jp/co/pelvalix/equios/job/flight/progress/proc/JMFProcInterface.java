package jp.co.pelvalix.equios.job.flight.progress.proc;

import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;

/**
 * JMFProc のインターフェース
 */
public interface JMFProcInterface {
	/**
	 * ProgressManagerを格納する。
	 * @param queueEntryID QueueEntryID
	 * @param pmgr progress manager
	 */
	public void setProgressManager( String queueEntryID, ProgressManager pmgr );
	
	/**
	 * ProgressManager を削除する。
	 * 	@param queueEntryID QueueEntryID
	 */
	public void removeProgressManager( String queueEntryID );
}
