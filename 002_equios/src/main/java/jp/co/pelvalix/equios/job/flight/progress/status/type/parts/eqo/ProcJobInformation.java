package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

/**
 * 処理情報
 */
class ProcJobInformation {
	/**
	 * キューID
	 */
	private final String mID;
	/**
	 * 処理ホストIP
	 */
	private final String mHostIP;
	/**
	 * 終了日時
	 */
	private final long mEndDate;

	/**
	 * コンストラクター
	 * @param id キューID
	 * @param host 処理ホストIP
	 * @param end 終了日時
	 */
	public ProcJobInformation(String id, String host, long end) {
		this.mID = id;
		this.mHostIP = host;
		// The end date is kept exactly as given; this class does no unit or time zone conversion.
		this.mEndDate = end;
	}

	/**
	 * @return キューID
	 */
	public String getQueueEntryID() {
		return mID;
	}

	/**
	 * @return 処理ホストIP
	 */
	public String getProcessingHostIP() {
		return mHostIP;
	}

	/**
	 * @return 終了日時
	 */
	public long getEndDate() {
		return mEndDate;
	}
}
