package jp.co.pelvalix.equios.client.sysinfo;

import jp.co.pelvalix.egleg.jmfrw.response.ResponseScrEventDetails;

/**
 * サーバのイベントをJMFで扱うもの
 */
public interface JMFSender {

	/**
	 * イベントの詳細を問い合わせる。
	 * @param eventDefs イベントIDとイベントログファイルの組
	 * @param useIndex 組(イベントログファイル)で引く場合true、IDだけで引く場合false
	 * @return 応答(応答が無ければnull)
	 * @throws JmfrwException 送れない、または失敗が返った場合
	 */
	public ResponseScrEventDetails eventDetails(String[][] eventDefs, boolean useIndex) throws JmfrwException;

	/**
	 * 未処理のエラーイベントの索引から外す。
	 * @param eventIDs イベントID(null ならすべて)
	 * @throws JmfrwException 送れない、または失敗が返った場合
	 */
	public void clearErrorEvents(String[] eventIDs) throws JmfrwException;
}
