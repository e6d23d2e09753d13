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
