/*
 * Passes the option the user picks in the event detail dialog on to an EventDetailModel.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import jp.co.pelvalix.equios.ui.feature.indicator.bean.UIEventOption;
import jp.co.pelvalix.equios.ui.feature.indicator.model.EventDetailModel;

/**
 * <p>
 * イベント詳細ダイアログSelect制御を行うControllerクラス<br>
 */
public class ChooseOptionListener {

	/** イベント詳細モデルクラス */
	private EventDetailModel m_EventDetailModel = null;


	/**
	 * コンストラクタ
	 */
	public ChooseOptionListener() {
	}

	/**
	 * 選択されたUIEventOptionをイベント詳細モデルに渡す。
	 */
	public void chooseEventOption(UIEventOption uiOption) {
		// The model must have been set through setEventDetailModel first; until then this call
		// fails with a NullPointerException.
		getEventDetailModel().chooseEventOption(uiOption);
	}

	public EventDetailModel getEventDetailModel() {
		return m_EventDetailModel;
	}

	public void setEventDetailModel(EventDetailModel eventDetail) {
		m_EventDetailModel = eventDetail;
	}
}
