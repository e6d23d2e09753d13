package jp.co.pelvalix.equios.job.flight.progress.manager;

/**
 * ステータス更新クラス用Interface
 */
public interface StatusTypeInterface {
	/**
	 * ProcessID を設定する。
	 * @param processID process id
	 */
	public void setProcessID( String processID );
	/**
	 * 通知の種別を設定する。
	 * Types that keep no signal type ignore it.
	 * @param type signal type
	 */
	public default void setType( String type ) {
	}
	/**
	 * Status を更新する
	 * @param status　ステータス
	 * @return 成否
	 */
	public boolean setStatus( String status );
	/**
	 * 実行する。
	 */
	public void execute();
}
