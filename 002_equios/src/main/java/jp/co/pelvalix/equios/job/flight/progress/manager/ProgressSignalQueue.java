/*
 * Holds a manager's pending signals in FIFO order, plus a list of queue entry IDs recorded as
 * deleted. poll and peek return null when the queue is empty.
 */
package jp.co.pelvalix.equios.job.flight.progress.manager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import jp.co.pelvalix.egleg.jmfrw.signal.Signal;

public abstract class ProgressSignalQueue {
	
	/**
	 * LinkedList has no locking of its own; ProgressManager adds to it only inside its
	 * synchronized signalReceive.
	 */
	private Queue<Signal> mSignalQueue = new LinkedList<Signal>();
	
	/** 削除したManager - QueueEntryID */
	private ArrayList<String>	mDeleteManager = new ArrayList<String>();
	
	
	public Signal poll(){
		return mSignalQueue.poll();
	}
	
	public Signal peek(){
		return mSignalQueue.peek();
	}
	
	public void add( Signal signal ){
		mSignalQueue.add( signal );
	}
	
	/**
	 * 削除済みのQueueEntryIDだった場合true
	 * @param queueEntyID queue entry id
	 * @return 成否
	 */
	public boolean IsDeletedQueueEntryID(String queueEntyID){
		if( mDeleteManager != null ){
			return mDeleteManager.contains( queueEntyID );
		}
		else{
			return false;
		}
	}
	
	/**
	 * mDeleteManagerにQueueEntryIDを追加する
	 * @param queueEntryID  queue entry id
	 */
	public void addDeleteManager( String queueEntryID ){
		// No duplicate check is made, so the same ID can be listed twice; contains still reports
		// it.
		mDeleteManager.add(queueEntryID);
	}
}
