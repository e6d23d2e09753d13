package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.util.Calendar;

/**
 * ログ検索のための検索条件クラス<br>
 * <br>
 *<br>
 */
class SearchCondition {

	/**
	 * ログ検索対象のログ種別
	 */
	private String logFileType;

	/**
	 * 検索開始日時。
	 */
	private Calendar beforeDate;

	/**
	 * 検索終了日時。
	 */
	private Calendar afterDate;

	/**
	 * サーチコンディションがログ種別を設定する。<br>
	 * 以下の値のみ設定可能。<br>
	 * "process"<br>
	 * "event"<br>
	 * "server"<br>
	 * "client"<br>
	 *  
	 * @param logFileType
	 *            ログ種別。上記を参照。
	 * @exception IllegalArgumentException
	 */
	public void setLogFileType(String logFileType)
			throws IllegalArgumentException {
		// Only the four names that getLogFilePrefixByLogFileType maps are accepted. Null or any
		// other value throws and leaves the previous type unchanged.
		boolean check = false;
		if ("process".equals(logFileType)) {
			check = true;
		} else if ("event".equals(logFileType)) {
			check = true;
		} else if ("server".equals(logFileType)) {
			check = true;
		} else if ("client".equals(logFileType)) {
			check = true;
		}

		if (check) {
			this.logFileType = logFileType;
		} else {
			throw new IllegalArgumentException();
		}

	}

	/**
	 * ビフォーデイトを設定する。
	 * 
	 * @param beforeDate
	 *            the beforeDate to set
	 */
	public void setBeforeDate(Calendar beforeDate) {
		// The Calendar is stored as given, not copied, so later changes by the caller show
		// through.
		this.beforeDate = beforeDate;
	}

	/**
	 * アフターデイトを設定する。
	 * 
	 * @param afterDate
	 *            the afterDate to set
	 */
	public void setAfterDate(Calendar afterDate) {
		this.afterDate = afterDate;
	}

	/**
	 * ログの種類を取得する。
	 * 
	 * @return ログの種類
	 */
	public String getLogFileType() {
		return logFileType;
	}

	/**
	 * ビフォーデイトを取得する。
	 * 
	 * @return beforeDate
	 */
	public Calendar getBeforeDate() {
		return beforeDate;
	}

	/**
	 * アフターデイトを取得する。
	 * 
	 * @return afterDate
	 */
	public Calendar getAfterDate() {
		return afterDate;
	}

}
