/*
 * The error indicator: its filter accepts events whose level is "Error" unless their type is
 * "System", and its persisted checked ID is stored under its class name key. updateAllCheck marks
 * the held events as checked, pushes the resulting ID to the server-side indicator, and then asks
 * the server to clear its error events.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * エラーインジケータの情報保持クラス。
 * {@link AbstractEventIndicatorNotifier}の実装クラスの一つ。
 * <p><b>概要</b><br>
 * 対象とする{@link EventDetail}の条件は以下の通り。<br>
 * <ul><li>レベルが「Error」
 * <li>タイプが「System」でない</ul>
 * @see AbstractIndicatorNotifier
 */
public class ErrorIndicatorNotifier extends AbstractEventIndicatorNotifier {

	private static final String CLASS_NAME = "ErrorIndicatorNotifier";

	/**
	 * {@link ErrorIndicatorNotifier}のインスタンスを生成する。
	 * @param serverIPAddress サーバーIPアドレス
	 */
	public ErrorIndicatorNotifier(String serverIPAddress) {
		super(serverIPAddress);

		// Loads the stored last checked ID for this key, or sets an empty ID if none is stored.
		initializeLastChecked(CLASS_NAME);

	}

	public void updateAllCheck() {

		updateCheck();

		ServerIndicator serverIndicator = ServerIndicator
   				.getServerIndicator(mServerIPAddress, mServerPort, "Error");
		
		// The ID is sent even when nothing is held; in that case updateCheck has left it
		// unchanged.
		serverIndicator.set(mLastEventID);

		// The clear request goes out only when events are held, and a failure is logged rather
		// than thrown.
		if(null == mEventDetailList || 0 == mEventDetailList.size()) return;
		
		try{
			mJMFSender.clearErrorEvents(null);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed in the deletion of the EventID.", 
					"updateAllCheck()", CLASS_NAME));
		}
	}

	/**
	 * タイプが「System」でなく、レベルが「Error」ならtrueを返す。
	 * @param eventDetail 調べる{@link EventDetail}
	 * @return 所望の種類ならtrueを返す
	 */
	protected boolean isMatched(EventDetail eventDetail) {
		if ("System"
			.equals(eventDetail.getType())) return false;
		return "Error"
			.equals(eventDetail.getLevel());
	}

}
