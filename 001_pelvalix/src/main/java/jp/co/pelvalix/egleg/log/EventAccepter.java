package jp.co.pelvalix.egleg.log;

/**
 * 新しく取得したイベントを受け取るもの。
 */
public interface EventAccepter {

	/**
	 * @param eventDetails 取得したイベント
	 */
	public void notify(EventDetail[] eventDetails);
}
