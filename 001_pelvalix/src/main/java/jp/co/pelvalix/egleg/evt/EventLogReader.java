package jp.co.pelvalix.egleg.evt;

/**
 * 記録されたイベントを読み出す。
 */
public interface EventLogReader {

	/**
	 * @param eventID イベントID
	 * @param longKeyName 長いキーの名前(nullなら使わない)
	 * @return イベントの詳細。無ければnull
	 */
	ErrorInfomation getEventInfo(String eventID, String longKeyName);

	/**
	 * 索引から直接読み出す。
	 * @param keys キー(各要素の先頭がイベントID)の並び(イベントIDの順)
	 * @param longKeyName 長いキーの名前(nullなら使わない)
	 * @return 見つかったイベントの詳細
	 */
	ErrorInfomation[] getEventInfoDirect(String[][] keys, String longKeyName);
}
