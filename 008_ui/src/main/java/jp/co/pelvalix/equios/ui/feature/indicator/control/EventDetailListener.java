package jp.co.pelvalix.equios.ui.feature.indicator.control;

import jp.co.pelvalix.egleg.log.EventBase;
import jp.co.pelvalix.egleg.log.EventDetail;

/**
 * <p>
 * <p>
 * イベント詳細ダイアログを表示するクラス<br>
 */
public interface EventDetailListener {


	/**
	 * <p>
	 * <p>
	 * イベント詳細を表示する<br>
	 * (ノンモーダルの場合)
	 * @param evtDetail イベント詳細
	 */
	public void showEventDetailDialog(EventDetail[] evtDetail);

	/**
	 * <p>
	 * <p>
	 * イベント詳細を表示する<br>
	 * (ノンモーダルの場合)
	 * @param evtDetail イベント詳細
	 */
	public void showEventDetailDialog(EventBase[] evtDetail);

	/**
	 * <p>
	 * <p>
	 * 選択が発生したとき<br>
	 * (ノンモーダルの場合)
	 * @param evtDetail イベント詳細
	 */
	public void changeEventDetail(EventDetail[] evtDetail);

	/**
	 * <p>
	 * <p>
	 * 選択が発生したとき<br>
	 * (ノンモーダルの場合)
	 * @param evtDetail イベント詳細
	 */
	public void changeEventDetail(EventBase[] evtDetail);

}
