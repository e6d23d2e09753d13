package jp.co.pelvalix.equios.job.flight.progress.manager;

import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;

/**
 * ProgressManager のインターフェース
 */
public interface ProgressManagerInterface {

	/**
	 * ジョブ名の取得
	 * @return ジョブ名を取得する
	 */
	public String getJobName();
	/**
	 * 進捗率を更新する
	 * @param queueEntryID  queue entry id
	 */
	public void updateDegree( String queueEntryID );
	/**
	 * ProgressEntryの取得
	 * @param queueEntryID  queue entry id
	 * @return progress entry
	 */
	public ProgressEntry getProgressEntry( String queueEntryID );
	/**
	 * 終了のNotify処理。
	 */
	public void notifyFinish();
	/**
	 * 自身のインスタンスを破棄する。
	 * @param queueEntryID queue entry id
	 */
	public void removeProgressManager( String queueEntryID );
	/**
	 * 削除したQueueEntryIDを追加する
	 * @param queueEntryID queue entry id
	 */
	public void addDeleteManager(String queueEntryID);
}
