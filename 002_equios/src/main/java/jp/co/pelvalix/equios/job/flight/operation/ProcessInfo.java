package jp.co.pelvalix.equios.job.flight.operation;

import java.util.List;

/**
 * 各工程の作業実績データ保持クラス
 */
public class ProcessInfo {

	//+++++++++++++++++++++++++++
	//++ 固定パラメータ
	//+++++++++++++++++++++++++++
	/** インプットジョブ部品ID */
	private String mJobPartID = null;
	/** 刷版作業点数 */
	private String mPlateCount = null;
	/** 校正作業点数 */
	private String mProofCount = null;
	/** 作業時間詳細 */
	private List<ProcessTimeDetailParam> mProcessTime = null;
	
	
	//+++++++++++++++++++++++++++
	//++ 作業開始・終了・作業時間
	//+++++++++++++++++++++++++++
	private String mProcessStartTime;  //作業開始時間
	private String mProcessEndTime;    //作業終了時間
	private String mProcessTotalTime;  //作業時間
	private String mProcessType;  //作業種別
	
	/**
	 * インプットジョブ部品IDを返す。
	 * @return インプットジョブ部品ID
	 */
	public String getJobPartID() {
		// Counts and times are kept as strings exactly as set. Nothing here parses or validates
		// them, or checks that the end comes after the start. Unset fields return null.
		return mJobPartID;
	}

	/**
	 * インプットジョブ部品IDを設定する。
	 * @param jobPartID インプットジョブ部品ID
	 */
	public void setJobPartID(String jobPartID) {
		mJobPartID = jobPartID;
	}

	/**
	 * 刷版作業点数を返す。
	 * @return 刷版作業点数
	 */
	public String getPlateCount() {
		return mPlateCount;
	}

	/**
	 * 刷版作業点数を設定する。
	 * @param plateCount 刷版作業点数
	 */
	public void setPlateCount(String plateCount) {
		mPlateCount = plateCount;
	}

	/**
	 * 作業時間詳細を返す。
	 * @return 作業時間詳細
	 */
	public List<ProcessTimeDetailParam> getProcessTime() {
		// Returns the stored list itself, so changes made through it show in this object.
		return mProcessTime;
	}

	/**
	 * 作業時間詳細を設定する。
	 * @param processTime 作業時間詳細
	 */
	public void setProcessTime(List<ProcessTimeDetailParam> processTime) {
		// Keeps the given reference, so later changes to that list by the caller also change this
		// object.
		mProcessTime = processTime;
	}

	/**
	 * 校正作業点数を返す。
	 * @return 校正作業点数
	 */
	public String getProofCount() {
		return mProofCount;
	}

	/**
	 * 校正作業点数を設定する。
	 * @param proofCount 校正作業点数
	 */
	public void setProofCount(String proofCount) {
		mProofCount = proofCount;
	}

	/**
	 * 作業開始時間を返す。
	 * @return 作業開始時間
	 */
	public String getProcessStartTime() {
		return mProcessStartTime;
	}

	/**
	 * 作業開始時間を設定する。
	 * @param processStartTime 作業開始時間
	 */
	public void setProcessStartTime(String processStartTime) {
		mProcessStartTime = processStartTime;
	}

	/**
	 * 作業終了時間を返す。
	 * @return 作業終了時間
	 */
	public String getProcessEndTime() {
		return mProcessEndTime;
	}

	/**
	 * 作業終了時間を設定する。
	 * @param processEndTime 作業終了時間
	 */
	public void setProcessEndTime(String processEndTime) {
		mProcessEndTime = processEndTime;
	}

	/**
	 * 作業時間を返す。
	 * @return 作業時間
	 */
	public String getProcessTotalTime() {
		return mProcessTotalTime;
	}

	/**
	 * 作業時間を設定する。
	 * @param processTotalTime 作業時間
	 */
	public void setProcessTotalTime(String processTotalTime) {
		// The total time is stored on its own and is not derived from the start and end times.
		mProcessTotalTime = processTotalTime;
	}

	/**
	 * 作業種別を返す。
	 * @return 作業種別
	 */
	public String getProcessType() {
		return mProcessType;
	}

	/**
	 * 作業種別を設定する。
	 * @param ProcessType 作業種別
	 */
	public void setProcessType(String ProcessType) {
		mProcessType = ProcessType;
	}
}
