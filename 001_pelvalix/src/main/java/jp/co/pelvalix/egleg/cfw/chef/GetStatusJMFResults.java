package jp.co.pelvalix.egleg.cfw.chef;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * プロセスジョブの状態の問い合わせの結果(キューエントリID → 状態)。
 */
public class GetStatusJMFResults {

	/** キューエントリID → 状態 */
	private final Map<String, String> mStatus = new LinkedHashMap<String, String>();

	/**
	 * @param queueEntryID キューエントリID
	 * @param status 状態
	 */
	public void addStatus(String queueEntryID, String status) {
		mStatus.put(queueEntryID, status);
	}

	/** @return キューエントリID → 状態 */
	public Map<String, String> getStatusMap() {
		return mStatus;
	}
}
