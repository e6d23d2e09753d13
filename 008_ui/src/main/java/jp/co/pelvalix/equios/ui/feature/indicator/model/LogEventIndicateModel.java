/*
 * Opens the event list for a log indicator. actionIndicate takes the event notifier from the
 * indicator bean, starts its EventDetailRequester and shows a progress dialog. Meanwhile a
 * background thread copies the request's percentage into the dialog every 100 ms. When the dialog
 * reports completion, the loaded details go to the EventListDlgCtrl and its list dialog is shown;
 * on cancel the request is cancelled and nothing is shown. updateCheck and updateAllCheck pass
 * straight through to the notifier.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.feature.indicator.control.EventListDlgCtrl;
import jp.co.pelvalix.equios.ui.feature.indicator.dialog.progress.IndicatorProgressDialog;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractEventIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.event.EventDetailRequester;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrame;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;

public class LogEventIndicateModel extends LogIndicateModel {

	private EventListDlgCtrl m_EventListDlgCtrl = null;

	@Override
	public void actionIndicate() {
		AbstractEventIndicatorNotifier notifier = null;
		EventListDlgCtrl dlgCtrler = null;
		EventDetailRequester requester = null;
		EventDetail[] details = null;

		// The bean's notifier must be an AbstractEventIndicatorNotifier, or this cast throws
		// ClassCastException.
		notifier = (AbstractEventIndicatorNotifier)getIndicatorNotifier();
		requester = notifier.getEventDetailRequester();
		if (readEventDetailList(requester) == false) return;

		details = requester.getEventDetailList();

		dlgCtrler = getEvetnListDlgCtrl();
		dlgCtrler.showListDialog();
		dlgCtrler.setEventDetailList(details);
	}

	public EventListDlgCtrl getEvetnListDlgCtrl() {
		return m_EventListDlgCtrl;
	}
	public void setEventListDlgCtrl(EventListDlgCtrl listDlgCtrl) {
		m_EventListDlgCtrl = listDlgCtrl;
	}

	public void closeEventListDlg(){
		EventListDlgCtrl listDlgCtrl = null;
		listDlgCtrl = getEvetnListDlgCtrl();
		listDlgCtrl.hideListDialog();
	}
	public void updateCheck(){
		AbstractEventIndicatorNotifier notifier = null;
		notifier = (AbstractEventIndicatorNotifier)getIndicatorNotifier();
		notifier.updateCheck();
	}

	public void updateAllCheck(){
		AbstractEventIndicatorNotifier notifier = null;
		notifier = (AbstractEventIndicatorNotifier)getIndicatorNotifier();
		notifier.updateAllCheck();
	}

	/**
	 * Returns true only when showDialog returns 1; any value other than 1 or 0 also gives false,
	 * without cancelling the request.
	 */
	private boolean readEventDetailList(EventDetailRequester requester){
		boolean rtnFlag = false;

		LauncherFrame frame = LauncherFrameAccessor.getLauncherFrame();
		IndicatorProgressDialog dialog = new IndicatorProgressDialog(frame);
		dialog.initialize();
		dialog.setLocationRelativeTo(frame);

		// The polling thread starts before showDialog, so progress is already being copied when
		// the dialog is displayed.
		SetProgressThread proThread = new SetProgressThread(dialog, requester);
		proThread.startProgress();

		int selectValue = dialog.showDialog();

		// 1: completed, 0: cancelled
		if(1 == selectValue){
			rtnFlag = true;
		}else if(0 == selectValue){
			requester.cancelRequest();
			rtnFlag = false;
		}
		return rtnFlag;
	}

	private class SetProgressThread extends Thread {

		private final static int LOOP_WAIT = 100;

		private IndicatorProgressDialog mProgressDialog = null;
		private EventDetailRequester mEventDetailRequester = null;

		public SetProgressThread(IndicatorProgressDialog dialog,EventDetailRequester requester) {
			super();
			mProgressDialog = dialog;
			mEventDetailRequester = requester;
		}

		public void startProgress(){
			if((null == mProgressDialog) && (null == mEventDetailRequester)){
				return ;
			}
			// The request starts before the thread, so the first poll already reads its progress.
			mEventDetailRequester.startRequest();
			start();
		}

		@Override
		public void run() {
			// Loops until the dialog's operation becomes 1 or 0, and on 0 the thread cancels the
			// request itself; progress is set before that check, so the last percentage is shown
			// before stopping, and an interrupt only cuts the 100 ms wait short.
			while(true){
				int operation = mProgressDialog.getOperation();
				int percent = (int) mEventDetailRequester.getPercentCompleted();
				mProgressDialog.setProgress(percent);
				if(1 == operation){
					break;
				}else if(0 == operation){
					mEventDetailRequester.cancelRequest();
					break;
				}
				try{
					Thread.sleep(LOOP_WAIT);
				}catch(InterruptedException exception){
					;
				}
			}


		}

	}

}
