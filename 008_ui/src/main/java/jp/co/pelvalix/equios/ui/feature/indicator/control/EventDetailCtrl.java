/*
 * Controls the event detail dialog by pairing an EventDetailView with an EventDetailModel.
 * initialize creates both for a given owner window and links the model to the view. The show,
 * change, hide and event-access calls go to the model, while isShowEventDetail asks the view
 * directly. Every public method other than initialize needs initialize to have run first.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import java.awt.Window;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.feature.indicator.model.EventDetailModel;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IEventAccess;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventDetailView;

/**
 * イベント詳細ダイアログを制御するクラス<br>
 */
public class EventDetailCtrl {

	private EventDetailModel m_EventDetailModel = null;

	private EventDetailView m_EventDetailView = null;

	/**
	 * コンストラクタ
	 */
	public EventDetailCtrl() {
	}

	/**
	 * [モダレスダイアログ用] イベント詳細ダイアログを切り替えるリクエストを出す。<br>
	 *
	 * @param evtDetail EventDetail
	 */
	public void changeEventDetail(EventDetail evtDetail) {
		getEventDetailModel().changeEventDetail(evtDetail);
	}

	/**
	 * [モダレスダイアログ用] イベント詳細ダイアログを非表示にするリクエストを出す。<br>
	 */
	public void hideEventDetail() {
		getEventDetailModel().hideEventDetail();
	}

	/**
	 * 初期化処理
	 *
	 * @param owner 親ウインドウ
	 */
	public void initialize(Window owner) {
		EventDetailView evtView = null;
		EventDetailModel evtModel = null;

		// The owner window becomes the dialog's parent; EventListDlgCtrl passes its list dialog
		// here.
		evtView = new EventDetailView(owner);
		evtModel = new EventDetailModel();
		// The model keeps this view, the same one that isShowEventDetail later queries.
		evtModel.setEventDetailView(evtView);
		this.setEventDetailModel(evtModel);
		this.setEventDetailView(evtView);
	}

	/**
	 * イベント詳細ダイアログ表示中かどうか<br>
	 *
	 * @return true:イベント詳細ダイアログ表示中
	 */
	public boolean isShowEventDetail() {
		boolean bool = false;
		// Asks the view rather than the model, so the answer reflects the dialog itself.
		bool = this.getEventDetailView().isShowDialog();
		return bool;
	}

	/**
	 * EventAccessを適用する。
	 *
	 * @param evtAccess
	 */
	public void setEventAccess(IEventAccess evtAccess) {
		getEventDetailModel().setEventAccess(evtAccess);
	}

	/**
	 * [モダレスダイアログ用] イベント詳細ダイアログを表示するリクエストを出す。<br>
	 *
	 * @param evtDetail EventDetail
	 */
	public void showEventDetail(EventDetail evtDetail) {
		getEventDetailModel().showEventDetail(evtDetail);
	}

	private EventDetailModel getEventDetailModel() {
		return this.m_EventDetailModel;
	}

	private EventDetailView getEventDetailView() {
		return this.m_EventDetailView;
	}

	private void setEventDetailModel(EventDetailModel evtModel) {
		this.m_EventDetailModel = evtModel;
	}

	private void setEventDetailView(EventDetailView evtView) {
		this.m_EventDetailView = evtView;
	}
}
