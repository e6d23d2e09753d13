/*
 * Reacts to a dialog close request by asking its EventDetailCtrl to hide the event detail dialog;
 * EventListDlgCtrl extends it to close the list dialog as well.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

/**
 * イベント詳細ダイアログに対するリスナークラス
 */
public class EventDialogListener implements IEventDialogListener {

	private EventDetailCtrl m_EventDetailCtrl = null;

	/**
	 * コンストラクタ
	 * @param eventCtrl
	 */
	public EventDialogListener(EventDetailCtrl eventCtrl) {
		this.setEventDetailCtrl(eventCtrl);
	}

	/**
	 * ダイアログでのイベント
	 */
	public void close() {
		getEventDetailCtrl().hideEventDetail();
	}

	private EventDetailCtrl getEventDetailCtrl() {
		return this.m_EventDetailCtrl;
	}

	private void setEventDetailCtrl(EventDetailCtrl eventCtrl) {
		this.m_EventDetailCtrl = eventCtrl;
	}

}
