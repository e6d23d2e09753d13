package jp.co.pelvalix.equios.ui.feature.indicator.control;

/**
 * イベント詳細ダイアログへのrequestを受けるリスナークラス。<br>
 *
 */
public interface IEventDialogListener {

	/**
	 * リクエストを処理する。<br>
	 */
	public void close();
}
