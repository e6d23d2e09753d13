/*
 * Controls the event list dialog and the event detail dialog opened from it. initialize builds the
 * list view under the launcher frame, builds an EventDetailCtrl owned by the list dialog, gives it
 * a DefaultEventAccess and installs a close listener. When the view reports a close, that listener
 * hides the detail dialog, hides the list dialog and then tells every registered
 * IEventDialogListener, in registration order. setEventDetailList refreshes the table only while
 * the list dialog is showing.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.feature.indicator.model.DefaultEventAccess;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IEventAccess;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventListDlgView;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventListView;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;

/**
 * イベントリストダイアログを制御するクラス<br>
 */
public class EventListDlgCtrl {

	private EventDetailCtrl m_DetailCtrl = null;
	private EventListDlgView m_ListView = null;

	private ArrayList<IEventDialogListener> m_ListDlgListeners = null;

	private boolean m_IsModal = false;

	/**
	 * コンストラクタ
	 */
	public EventListDlgCtrl() {
		// Defaults to a modeless dialog; the flag is read only when initialize creates the list
		// view.
		this(false);
	}

	/**
	 * コンストラクタ
	 */
	public EventListDlgCtrl(boolean modal) {
		this.m_IsModal = modal;
	}

	/**
	 * リスナを登録する。
	 *
	 * @param listDialogListener リスナ。
	 */
	public void addListDialogListener(IEventDialogListener listDialogListener) {

		// A null listener is ignored; a listener added twice is called twice, since the list keeps
		// duplicates.
		if(listDialogListener == null){
			return;
		}

		// The listener list is created in installListeners, so this call needs initialize to have
		// run first.
		getListDlgListenerList().add(listDialogListener);
	}
	/**
	 * リスナを登録する。
	 *
	 * @param evtListener リスナ。
	 */
	public void addEventDialogListener(EventDialogListener evtListener) {
		getListView().addEventDialogListener(evtListener);
	}


	public void addDlgComponent(JComponent comp){
		getListView().addDlgComponent(comp);
	}

	/**
	 * 初期化処理。
	 */
	public void initialize() {
		EventListDlgView listView = null;
		EventDetailCtrl detailCtrl = null;
		IEventAccess evtAccess = null;

		evtAccess = this.createEventAccess();

		listView = this.createEventListView();
		setListView(listView);
		listView.initialize(LauncherFrameAccessor.getLauncherFrame());

		detailCtrl = this.createDetailCtrl();
		// Passing the list dialog as owner makes the detail dialog a child of the list dialog
		// rather than of the launcher frame.
		detailCtrl.initialize(listView.getListDialog());
		detailCtrl.setEventAccess(evtAccess);
		setDetailCtrl(detailCtrl);

		// Runs last, since the close listener needs the detail controller stored just above.
		this.installListeners();
	}

	/**
	 * イベント一覧ダイアログ表示中かどうか。
	 *
	 * @return true:イベント一覧ダイアログ表示中
	 */
	public boolean isShowDialog() {
		return getListView().getListDialog().isShowing();
	}

	/**
	 * モーダレス対応か否か。
	 *
	 * @return true:モーダルダイアログ／false:モーダレスダイアログ。
	 */
	public boolean isModal() {
		return this.m_IsModal;
	}

	/**
	 * [モダレスダイアログ用] イベント一覧ダイアログ非表示時のイベント通知。
	 */
	public void processListDlgCloseEvent() {
		ArrayList<IEventDialogListener> dlgListenerList = null;
		dlgListenerList = getListDlgListenerList();
		try {
			for (int i = 0; i < dlgListenerList.size(); i++) {
				dlgListenerList.get(i).close();
			}
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 画面群。
	 */
	public EventListDlgView getListView() {
		return this.m_ListView;
	}

	public void setEventDetailList(EventDetail[] evts){
		EventListView listView = null;

		// While the dialog is hidden, the new events are dropped, not kept for later; a null array
		// would make Arrays.asList throw.
		if(!isShowDialog()){
			return;
		}

		listView = this.getListView();
		// The array is copied into a new list, so later changes to the caller's array don't reach
		// the list handed to the view.
		listView.setTableValues(new ArrayList<>(Arrays.asList(evts)));
		listView.setEventList();
	}

	public void setListView(EventListDlgView listView) {
		this.m_ListView = listView;
	}

	/**
	 * 画面群を表示する。
	 */
	public void showListDialog() {
		getListView().showDialog();
	}

	/**
	 * 画面群を非表示にする。
	 */
	public void hideListDialog() {
		getListView().hideDialog();
	}


	/**
	 * 各コンポーネントにリスナを融合する。
	 */
	protected void installListeners() {
		EventDetailCtrl detailCtrl = null;
		CloseEventListDlgListener closeEventListListener = null;

		detailCtrl = this.getDetailCtrl();
		// A fresh list here also discards any listeners added before a repeated initialize.
		this.setListDlgListenerList(new ArrayList<IEventDialogListener>());
		closeEventListListener = new CloseEventListDlgListener(this, detailCtrl);
		addEventDialogListener(closeEventListListener);

	}

	private EventDetailCtrl createDetailCtrl() {
		EventDetailCtrl eventDetailCtrl = null;

		eventDetailCtrl = this.createEventDetailCtrl();
		return eventDetailCtrl;
	}

	private IEventAccess createEventAccess() {
		return new DefaultEventAccess();
	}

	/**
	 * イベント一覧ダイアログを生成する。<br>
	 * @return イベントリストビュー
	 */
	private EventListDlgView createEventListView() {
		// The modal flag from the constructor decides which kind of dialog is built.
		return new EventListDlgView(this.isModal());
	}

	private EventDetailCtrl createEventDetailCtrl() {
		return new EventDetailCtrl();
	}

	private EventDetailCtrl getDetailCtrl() {
		return this.m_DetailCtrl;
	}

	private ArrayList<IEventDialogListener> getListDlgListenerList() {
		return this.m_ListDlgListeners;
	}
	private void setDetailCtrl(EventDetailCtrl detailCtrl) {
		this.m_DetailCtrl = detailCtrl;
	}

	private void setListDlgListenerList(ArrayList<IEventDialogListener> dlgListeners) {
		this.m_ListDlgListeners = dlgListeners;
	}

	private class CloseEventListDlgListener extends EventDialogListener {

		private EventListDlgCtrl m_ListDlgCtrl = null;

		public CloseEventListDlgListener(EventListDlgCtrl listCtrl, EventDetailCtrl eventCtrl) {
			super(eventCtrl);
			this.setEventListDlgCtrl(listCtrl);
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see jp.co.pelvalix.equios.ui.feature.indicator.control.EventDialogListener#close()
		 */
		public void close() {
			EventListDlgCtrl listDlgCtrl = null;

			// The detail dialog is hidden first, then the list dialog, and only then are the
			// registered listeners told of the close.
			super.close();

			listDlgCtrl = this.getEventListDlgCtrl();
			listDlgCtrl.hideListDialog();
			listDlgCtrl.processListDlgCloseEvent();
		}

		private EventListDlgCtrl getEventListDlgCtrl() {
			return this.m_ListDlgCtrl;
		}

		private void setEventListDlgCtrl(EventListDlgCtrl listDlgCtrl) {
			this.m_ListDlgCtrl = listDlgCtrl;
		}
	}
}
