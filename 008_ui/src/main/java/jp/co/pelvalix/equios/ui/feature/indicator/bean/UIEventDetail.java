package jp.co.pelvalix.equios.ui.feature.indicator.bean;

import jp.co.pelvalix.egleg.log.EventDetail;

/**
 * 一覧と詳細の連携を行うイベントログオプション <br>
 */
public class UIEventDetail {
	/** 表示イベントオプション */
	private	UIEventOption[]	  m_UIOptions = null;
	/** 詳細乗せ替えイベント */
	private EventDetail		  m_EventDetail  = null;
	/** ポップアップ再表示フラグ */
	private boolean 		  m_Past  = false;


	/**
	 * 表示リストを取得する。<br>
	 * @return 表示リスト
	 */
	public UIEventOption[] getUIEventOptionList() {
		// Returns the array as stored, not a copy. It is null until setUIEventOptionList is
		// called.
		return m_UIOptions;
	}

	/**
	 * イベントログ詳細を取得する。<br>
	 * @return 乗せ替えたいイベント詳細オプション
	 */
	public EventDetail getEventDetail() {
		return m_EventDetail;
	}

	/**
	 * 表示リストを設定する。<br>
	 * @param uiOption 表示リスト
	 */
	public void setUIEventOptionList(UIEventOption[] uiOption) {
		m_UIOptions = uiOption;
	}

	/**
	 * イベントログ詳細を設定する。<br>
	 * @param eventdetail 乗せ替えたいイベント詳細オプション
	 */
	public void setEventDetail( EventDetail eventdetail) {
		m_EventDetail = eventdetail;
	}

	/**
	* ポップアップ再表示フラグを設定する。<br>
	* @param past ポップアップ再表示フラグ
	*/
	public void setPast(boolean past) {
		// The flag is false until set.
		m_Past = past;
	}

	/**
	* ポップアップ再表示フラグを取得する。<br>
	* @return ポップアップ再表示フラグ
	*/
	public boolean isPast() {
		return m_Past;
	}
}
