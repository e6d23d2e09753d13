/*
 * Holds one work period: numeric start and end times, a name and a type, each kept by a plain
 * getter and setter pair. Nothing checks the values, so the end time may precede the start time;
 * the times default to 0 and the strings to null.
 */
package jp.co.pelvalix.equios.job.flight.operation;

/**
 * 作業時間詳細パラメータクラス
 */
public class ProcessTimeDetailParam {

	/** 作業開始時間 */
	private long mProcessStartTime;
	/** 作業終了時間 */
	private long mProcessEndTime;
	/** 作業名称 */
	private String mProcessName;
	/** 作業種別 */
	private String mProcessType;
	
	/** 作業終了時間を返す */
	public long getProcessEndTime() {
		return mProcessEndTime;
	}
	
	/** 作業終了時間を設定する */
	public void setProcessEndTime(long processEndTime) {
		mProcessEndTime = processEndTime;
	}
	
	/** 作業名称を返す */
	public String getProcessName() {
		return mProcessName;
	}
	
	/** 作業名称を設定する */
	public void setProcessName(String processName) {
		mProcessName = processName;
	}
	
	/** 作業開始時間を返す */
	public long getProcessStartTime() {
		return mProcessStartTime;
	}
	
	/** 作業開始時間を設定する */
	public void setProcessStartTime(long processStartTime) {
		mProcessStartTime = processStartTime;
	}

	/** 作業種別を返す */
	public String getProcessType() {
		return mProcessType;
	}

	/** 作業種別を設定する */
	public void setProcessType(String processType) {
		mProcessType = processType;
	}
	
}
