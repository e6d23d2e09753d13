/*
 * Holds the output of one ticket merge: the job ID, the job priority, the saved .jdf file, one
 * progress entry per process, and the FastDocInfoMode flag. BaseTicketMerge.execute fills it and
 * InputTicketMerge.postTicket reads the flag back.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;

/**
 * チケットマージ結果クラス
 *
 */
public final class MergeResult {

	/**
	 * ジョブID
	 */
	private String mJobID = null;

	/**
	 * ジョブプライオリティ
	 */
	private int mProcJobPriority = 0;

	/**
	 * チケットマージで作成された結果ファイル
	 */
	private File mResultTicket = null;

	/**
	 * プロセス情報リスト
	 */
	private List<ProcessProgressEntry> mProcessProgressEntryArray
		= new ArrayList<ProcessProgressEntry>();

	/**
	 * FastDocInfoMode
	 */
	private boolean mFastDocInfoMode = false;

	/**
	 * JobIDセット
	 * @param inJobID ジョブID(文字列)
	 */
	public void setJobID(String inJobID){
		mJobID = inJobID;
	}

	/**
	 * ProcJobPriorityセット
	 * @param inProcJobPriority ジョブプライオリティ(数値)
	 */
	public void setProcJobPriority(int inProcJobPriority) {
		// Stays 0 until execute sets it from the job property.
		mProcJobPriority = inProcJobPriority;
	}

	/**
	 * ResultTicketセット
	 * @param inResultTicket マージされたチケットファイル
	 */
	public void setReultTicket(File inResultTicket){
		mResultTicket = inResultTicket;
	}

	/**
	 * ProcessProgressEntryセット
	 * @param inProcessProgressEntry プロセス情報
	 */
	public void addProcessProgressEntry(ProcessProgressEntry inProcessProgressEntry){
		// Null entries are ignored, so the list never holds null.
		if(inProcessProgressEntry == null){
			return;
		}
		// Entries keep the order they were added in, which in execute is the order of the process
		// children.
		mProcessProgressEntryArray.add(inProcessProgressEntry);
	}

	/**
	 * @param inFastDocInfoMode FastDocInfoMode
	 */
	public void setFastDocInfoMode(boolean inFastDocInfoMode) {
		mFastDocInfoMode = inFastDocInfoMode;
	}

	/**
	 * JobIDを取得する
	 * @return ジョブID(文字列)
	 */
	public String getJobID(){
		return mJobID;
	}

	/**
	 * ProcJobPriorityを取得する
	 * @return ジョブプライオリティ
	 */
	public int getProcJobPriority() {
		return mProcJobPriority;
	}

	/**
	 * ResultTicketを取得する
	 * @return マージされたチケットファイル
	 */
	public final File getResultTicket(){
		return mResultTicket;
	}

	/**
	 * ProcessProgressEntryを取得する
	 * @return プロセス情報
	 */
	public ProcessProgressEntry[] getProcessProgressEntries(){
		// Each call returns a new array, so changing the returned array does not change the stored
		// list; with no entries it has length zero.
		return mProcessProgressEntryArray.toArray(new ProcessProgressEntry[0]);
	}

	/**
	 * @return FastDocInfoMode
	 */
	public boolean getFastDocInfoMode() {
		return mFastDocInfoMode;
	}

}
