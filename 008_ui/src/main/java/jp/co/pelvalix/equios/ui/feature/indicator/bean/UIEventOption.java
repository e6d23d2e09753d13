package jp.co.pelvalix.equios.ui.feature.indicator.bean;

import jp.co.pelvalix.egleg.log.EventOption;

/**
 * イベントログオプションクラス <br>
 */
public class UIEventOption {

	/** 選択しているか否かのフラグ */
	private boolean 		m_Selected			= false;

	/** 表示したいイベントログオプション */
	private EventOption 	m_EventOption		= null;

	/** イベントログID */
	private	String			m_EventID			= null;

	/**
	 * 選択しているか否かを取得する。<br>
	 * @return true:選択<br>
	 * 		   false:未選択<br>
	 */
	public boolean isSelected() {
		// False for a new instance until setSelected(true) is called.
		return m_Selected;
	}

	/**
	 * イベントログオプションを取得する。<br>
	 * @return 表示したいイベントログオプション
	 */
	public EventOption getEventOption() {
		return m_EventOption;
	}

	/**
	 * ログIDを取得する。<br>
	 * @return ログID
	 */
	public String getEventID() {
		// Null until setEventID is called. It is stored separately from the event option, and the
		// two are never checked against each other here.
		return m_EventID;
	}

	/**
	 * 選択しているか否かを設定する。<br>
	 * @param selected 選択したか否か<br>
	 * 		   true:選択<br>
	 * 		   false:未選択<br>
	 */
	public void setSelected(boolean selected) {
		m_Selected = selected;
	}

	/**
	 * イベントログオプションを設定する。<br>
	 * @param eventOption 表示したいイベントログオプション
	 */
	public void setEventOption(EventOption eventOption) {
		m_EventOption = eventOption;
	}

	/**
	 * ログIDを設定する。<br>
	 * @param eventID ログID
	 */
	public void setEventID(String eventID) {
		m_EventID = eventID;
	}
}
