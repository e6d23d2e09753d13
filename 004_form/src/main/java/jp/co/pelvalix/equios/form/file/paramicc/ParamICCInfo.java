package jp.co.pelvalix.equios.form.file.paramicc;

/**
 * パラメータプロファイル3型情報.
 */
public class ParamICCInfo {
	
	/** プロファイル名. */
	private String mProfileName = null;
	
	/** 元となるプロファイル名. */
	private String mOriginalIcc = null;
	
	/** 中間情報の数. */
	private int mHistoryCount = 0;
	
	/** 現在の中間情報の番号. */
	private int mCurrentHistoryNo = 0;
	
	
	/** インクトータル. */
	private int mTotalInk = 0;

	/**
	 * インクトータルを返す
	 * @return mTotalInk
	 */
	public int getTotalInk() {
		return mTotalInk;
	}

	/**
	 * インクトータルを設定する。
	 * @param totalInk 設定する totalInk
	 */
	public void setTotalInk(int totalInk) {
		// The value is stored as given, with no range check.
		this.mTotalInk = totalInk;
	}

	/**
	 * currentHistoryNoを返す
	 * @return currentHistoryNo currentHistoryNoを返す
	 */
	public int getCurrentHistoryNo() {
		return mCurrentHistoryNo;
	}

	/**
	 * currentHistoryNoを設定する。
	 * @param currentHistoryNo 設定する currentHistoryNo
	 */
	public void setCurrentHistoryNo(int currentHistoryNo) {
		// Nothing checks this against the history count, so a caller that sets both must keep the
		// current number in range.
		this.mCurrentHistoryNo = currentHistoryNo;
	}
	
	/**
	 * historyCountを返す
	 * @return historyCount historyCountを返す
	 */
	public int getHistoryCount() {
		return mHistoryCount;
	}
	/**
	 * historyCountを設定する。
	 * @param historyCount 設定する historyCount
	 */
	public void setHistoryCount(int historyCount) {
		this.mHistoryCount = historyCount;
	}
	/**
	 * originalIccを返す
	 * @return originalIcc originalIccを返す
	 */
	public String getOriginalIcc() {
		return mOriginalIcc;
	}

	/**
	 * originalIccを設定する。
	 * @param originalIcc 設定する originalIcc
	 */
	public void setOriginalIcc(String originalIcc) {
		this.mOriginalIcc = originalIcc;
	}

	/**
	 * profileNameを返す
	 * @return profileName profileNameを返す
	 */
	public String getProfileName() {
		// Returns null until set, as getOriginalIcc does. The int fields read zero until set.
		return mProfileName;
	}

	/**
	 * profileNameを設定する。
	 * @param profileName 設定する profileName
	 */
	public void setProfileName(String profileName) {
		this.mProfileName = profileName;
	}

}
