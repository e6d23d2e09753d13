/*
 * Static helpers that check event status, type and severity strings against constants in
 * EventDefault. The equality checks treat null on either side as no match, and severity is ranked
 * by position in EventDefault.EVENT_LEVEL.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.util.ArrayList;

import jp.co.pelvalix.egleg.log.Event;

/**
 * イベント情報を処理するクラス<br>
 *
 *
 */
public class EventUtil {

	/**
	 * 2つのSVRITの文字列を比較し、高いほうを返す
	 *
	 */
	public static String getHighLevel(String level1, String level2) {
		// The level found earlier in EVENT_LEVEL wins. An unknown or null level (-1) loses to any
		// known one, and ties, including two unknown levels, return level1. For example, indexes 2
		// and 0 return level2.
		int l1 = 0;
		int l2 = 0;

		l1 = getLevel(level1);
		l2 = getLevel(level2);
		if (l1 == l2) {
			return level1;
		}
		if (l2 == -1) {
			return level1;
		}
		if (l1 == -1) {
			return level2;
		}
		return (l1 < l2) ? level1 : level2;
	}

	/**
	 * 指定したイベントステータスが過去のものかどうかを判定する
	 *
	 * @param svr イベントステータス
	 * @return 過去のものの場合true、そうでない場合false
	 */
	public static boolean isStatusPast(String svr) {
		return isEquals(EventDefault.STATUS_PAST, svr);
	}

	/**
	 * イベントステータスが有効なイベントかを判定します。
	 *
	 * @param status イベントステータス
	 * @return boolean 有効な場合true、そうでない場合false
	 */
	public static boolean isStatusValid(String status) {
		return isEquals(EventDefault.STATUS_VALID, status);
	}

	/**
	 * イベントタイプがシステムのイベントであるかを判定します。
	 *
	 * @param type イベントタイプ
	 * @return boolean システムの場合true、そうでない場合false
	 */
	public static boolean isTypeSystem(String type) {
		return isEquals(EventDefault.TYPE_SYSTEM, type);
	}

	/**
	 * イベントタイプがタスクのイベントであるかを判定します。
	 *
	 * @param type イベントタイプ
	 * @return boolean タスクの場合true、そうでない場合false
	 */
	public static boolean isTypeTask(String type) {
		return isEquals(EventDefault.TYPE_TASK, type);
	}

	/**
	 * イベントタイプがプロセスジョブのイベントであるかを判定します。
	 *
	 * @param type イベントタイプ
	 * @return boolean プロセスジョブの場合true、そうでない場合false
	 */
	public static boolean isTypeProcessJob(String type) {
		return isEquals(EventDefault.TYPE_PROCESS_JOB, type);
	}

	/**
	 * 期限切れイベントを除去する
	 *
	 * @param events 除去対象となるイベント配列
	 * @return 除去後のイベント配列
	 */
	public static Event[] trimPastEvents(Event[] events) {
		// Null input gives null. Null entries and past-status events are dropped, and the rest are
		// kept in order in a new array; for example, [A, null, B(past)] gives [A].
		ArrayList<Event> list = null;
		Event []array = null;
		if(events == null){
			return null;
		}
		list = new ArrayList<Event>();
		for(int i = 0 ; i < events.length ; i++){
			if(events[i] == null){
				continue;
			}
			if(!isStatusPast(events[i].getStatus())){
				list.add(events[i]);
			}
		}
		array = new Event[list.size()];
		copy(list, array);
		return array;
	}

	/**
	 * Copies the first array.length items of source in order; the caller sizes the array to match
	 * the list.
	 */
	private static void copy(ArrayList source, Object [] array){
		int len = array.length;
		for(int i = 0;i < len;i++){
			array[i] = source.get(i);
		}
	}

	// SVRITECの文字列をレベルに変換
	private static int getLevel(String level){
		// Returns the first matching index, or -1 for null or unmatched input.
		int i = -1;
		int size = 0;
		if(level == null){
			return i;
		}
		size = EventDefault.EVENT_LEVEL.length;
		for(i = 0;i < size;i++){
			if(EventDefault.EVENT_LEVEL[i].compareTo(level) == 0){
				return i;
			}
		}
		return -1;
	}

    /**
     * A compareTo result of 0 means the strings are equal; null on either side gives false.
     */
    private static boolean isEquals(
    		String event, String target){
    	if(event == null){
    		return false;
    	}
    	if(target == null){
    		return false;
    	}
    	if(event.compareTo(target) == 0){
    		return true;
    	}
    	return false;
    }

}
