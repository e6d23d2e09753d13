package jp.co.pelvalix.equios.ui.feature.indicator.bean;

import jp.co.pelvalix.egleg.log.EventBase;
import jp.co.pelvalix.egleg.log.EventDetail;

/**
 * イベント一括取得Beanクラス
 */
public class EventListBean {

	/** インジゲータオプション */
	private IndicatorOption  m_IndicatorOption = null;

	/** イベント詳細オプションリスト */
	private	EventDetail[]	 m_EventDetails	   = null;

	/** イベントログオプションリスト */
	private EventBase[]	     m_Events = null;

	/**
	 * イベント詳細オプションリストを取得する。<br>
	 * @return  イベント詳細オプションリスト
	 */
	public EventDetail[] getEventDetailList() {
		// Returns the stored array itself, not a copy. It is null until setEventDetailList is
		// called.
		return m_EventDetails;
	}

	/**
	 * イベントログオプションリストを取得する。<br>
	 * @return  イベント一覧オプションリスト
	 */
	public EventBase[] getEventList() {
		// Null until setEventList is called.
		return m_Events;
	}

	/**
	 * インジゲータオプションを取得する。<br>
	 * @return  インジゲータオプション
	 */
	public IndicatorOption getIndicatorOption() {
		return m_IndicatorOption;
	}

	/**
	 * イベントログオプションリストを設定する。<br>
	 * @param events  イベントログオプションリスト
	 */
	public void setEventList(EventBase[] events) {
		// Stores the reference as given, so later changes to the caller's array show through this
		// bean.
		m_Events = events;
	}

	/**
	 * イベント詳細オプションリストを設定する。<br>
	 * @param eventDetails イベント詳細オプションリスト
	 */
	public void setEventDetailList(EventDetail[] eventDetails) {
		m_EventDetails = eventDetails;
	}

	/**
	 * インジゲータオプションを設定する。<br>
	 * @param indicatorOption インジゲータオプション
	 */
	public void setIndicatorOption(IndicatorOption indicatorOption) {
		m_IndicatorOption = indicatorOption;
	}
}
