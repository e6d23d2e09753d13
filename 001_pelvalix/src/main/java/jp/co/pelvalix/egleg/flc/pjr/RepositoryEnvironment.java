/*
 * A mutable settings holder with plain getters and setters and no checks, whose fields stay null
 * or zero until set. ProcJobFileRepository and ProcJobCleaner read it through getEnvironment on
 * each use, so later setter calls reach them. ProcJobDisposer copies its two values once, at
 * construction.
 */
package jp.co.pelvalix.egleg.flc.pjr;

import java.io.File;

/**
 * プロセスジョブの保管場所の設定。
 */
public class RepositoryEnvironment {

	private String mIPAddress;
	private String mDeviceID;
	/**
	 * Must be set before a ProcJobFileRepository is built, because its constructor calls
	 * isDirectory on this value.
	 */
	private File mProcJobRoot;
	/**
	 * remove creates this folder on demand and moves job folders into it under timestamped names.
	 */
	private File mDisposeRoot;
	/**
	 * Passed unchanged, in milliseconds, to the disposer's OldFileRemover.
	 */
	private long mDisposeTime;
	private File mEventRoot;
	private long mDiskSpace;
	private long mTaskOutputWorkSpace;
	private File mTrashRoot;
	private long mWorkSpace;
	/**
	 * The cleaner multiplies this by one day in milliseconds; 0 makes any finished job whose file
	 * was written before the run eligible.
	 */
	private int mKeepingDays;

	public String getIPAddress() { return mIPAddress; }
	public void setIPAddress(String ipAddress) { mIPAddress = ipAddress; }
	public String getDeviceID() { return mDeviceID; }
	public void setDeviceID(String deviceID) { mDeviceID = deviceID; }
	/** @return プロセスジョブを置くフォルダ */
	public File getProcJobRoot() { return mProcJobRoot; }
	public void setProcJobRoot(File root) { mProcJobRoot = root; }
	/** @return 削除したプロセスジョブを置くフォルダ */
	public File getDisposeRoot() { return mDisposeRoot; }
	public void setDisposeRoot(File root) { mDisposeRoot = root; }
	/** @return 削除したものを残す時間(ミリ秒) */
	public long getDisposeTime() { return mDisposeTime; }
	public void setDisposeTime(long time) { mDisposeTime = time; }
	public File getEventRoot() { return mEventRoot; }
	public void setEventRoot(File root) { mEventRoot = root; }
	public long getDiskSpace() { return mDiskSpace; }
	public void setDiskSpace(long space) { mDiskSpace = space; }
	public long getTaskOutputWorkSpace() { return mTaskOutputWorkSpace; }
	public void setTaskOutputWorkSpace(long space) { mTaskOutputWorkSpace = space; }
	public File getTrashRoot() { return mTrashRoot; }
	public void setTrashRoot(File root) { mTrashRoot = root; }
	public long getWorkSpace() { return mWorkSpace; }
	public void setWorkSpace(long space) { mWorkSpace = space; }
	/** @return 終わったプロセスジョブを残す日数 */
	public int getKeepingDays() { return mKeepingDays; }
	public void setKeepingDays(int days) { mKeepingDays = days; }
}
