package jp.co.pelvalix.egleg.flc.event;

import java.io.File;

import jp.co.pelvalix.egleg.flc.cln.OldFileRemover;

/**
 * 破棄の時間より前のイベントをイベントログから消す周期処理。
 */
public class EventDisposer extends OldFileRemover {

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 * @param disposeTime 残す時間(ミリ秒)
	 * @param eventLog イベントログのフォルダ
	 */
	public EventDisposer(long interval, long disposeTime, String eventLog) {
		super(interval, new File(eventLog), disposeTime);
	}
}
