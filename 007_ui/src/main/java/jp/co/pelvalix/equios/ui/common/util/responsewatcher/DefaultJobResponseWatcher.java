/*
 * Shows a progress dialog while a job response runs and, once the job stops running, a result
 * dialog chosen by its final status. A constructor builds the progress dialog and wires its cancel
 * button. start() launches run() on a new thread and then shows the dialog. run() polls the
 * response until it leaves RUNNING, shows the final status, calls the optional FinalAction, may
 * open a ResponseResultDialog, and in its finally block hides the progress dialog. The response
 * and the result-dialog settings are read on the watcher thread, so set them before start().
 */
package jp.co.pelvalix.equios.ui.common.util.responsewatcher;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProgressDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * AbstractJobResponseの状態を受け取って、処理状況をダイアログ表示し、終了時に結果をダイアログ表示するクラス。<br />
 * 
 */
public class DefaultJobResponseWatcher implements Runnable {

	/**
	 * Job being watched; start() rejects null, and both the cancel listener and run() read it.
	 */
	protected AbstractJobResponse mResponse;

	protected ProgressDialog mDialog;

	protected Window mParent;

	protected FinalAction mFinalAction;

	protected String mProcessName;

	/**
	 * Milliseconds run() sleeps between status polls while the job is RUNNING.
	 */
	protected int POLLING_INTERVAL = 50;
	/**
	 * Milliseconds run() waits after showing the final status, so the end state stays on screen
	 * briefly before the final action and result dialog.
	 */
	protected int ENDING_INTERVAL = 500;

	// Status == "Aborted"時に表示するダイアログの設定
	private boolean mIsShowDialigInAborted = true;
	/**
	 * Reason text for the aborted result dialog; null unless setReasonInAborted is called, and a
	 * subclass may fill it just before that dialog opens.
	 */
	private String mReasonInAborted;

	// Status == "Cancelled"時に表示するダイアログの設定
	private boolean mIsShowDialigInCanceled = false;
	private String mDescription_Canceled;

	// Status == "Completed"でDetailList!=空の場合に表示するダイアログの設定
	private boolean mIsShowDialigInCompletedAndHasDetail = false;
	private String mInfoInCompletedAndHasDetail;
	private String mReasonInCompletedAndHasDetail;
	private String mDetailInCompletedAndHasDetail;

	/**
	 * Set by the cancel button; while true, run() stops refreshing the running display, so the
	 * Canceling label stays until the status changes.
	 */
	private boolean mIsCanceling;

	/**
	 * Language resource supplying the status labels and the default message for the
	 * completed-with-details dialog.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/common/common.res");

	/**
	 * コンストラクタ。<br />
	 * 
	 * @param aResponse 応答情報
	 * @param aParent 親フレーム
	 * @param aProcessName 処理名
	 */
	public DefaultJobResponseWatcher(AbstractJobResponse aResponse, JFrame aParent,
			String aProcessName) {

		// Delegating first builds the dialog and runs init(); the cancel listener reads mResponse
		// only when clicked, so assigning it afterwards is enough.
		this(aParent, aProcessName);
		this.mParent = aParent;
		this.mResponse = aResponse;
	}

	/**
	 * コンストラクタ。<br />
	 * 
	 * @param aResponse 応答情報
	 * @param aParent 親ダイアログ
	 * @param aProcessName 処理名
	 */
	public DefaultJobResponseWatcher(AbstractJobResponse aResponse, JDialog aParent,
			String aProcessName) {

		this(aParent, aProcessName);
		this.mParent = aParent;
		this.mResponse = aResponse;
	}

	/**
	 * コンストラクタ。<br />
	 * 
	 * @param aParent 親フレーム
	 * @param aProcessName 処理名
	 */
	public DefaultJobResponseWatcher(JFrame aParent, String aProcessName) {

		// The dialog must exist before init(), which sets its labels and listener.
		mDialog = createProgressDialog(aParent);
		this.mParent = aParent;
		this.mProcessName = aProcessName;

		init();
	}

	/**
	 * コンストラクタ。<br />
	 * 
	 * @param aParent 親ダイアログ
	 * @param aProcessName 処理名
	 */
	public DefaultJobResponseWatcher(JDialog aParent, String aProcessName) {

		mDialog = createProgressDialog(aParent);
		this.mParent = aParent;
		this.mProcessName = aProcessName;

		init();
	}

	/**
	 * コンストラクタ。<br />
	 * 
	 * @param aParent 親ウィンドウ
	 * @param aProcessName 処理名
	 */
	public DefaultJobResponseWatcher(Window aParent, String aProcessName) {

		// createProgressDialog decides from the runtime type whether the parent is treated as a
		// frame or a dialog.
		mDialog = createProgressDialog(aParent);
		this.mParent = aParent;
		this.mProcessName = aProcessName;

		init();
	}

	/**
	 * ProgressDialogを生成する。<br />
	 * 
	 * @param aParent 親ウィンドウ
	 * @return ProgressDialogオブジェクト
	 */
	protected ProgressDialog createProgressDialog(Window aParent) {

		// Only JFrame is tested; any other parent is cast to JDialog, so a Window parent must be
		// one of these two.
		if (aParent instanceof JFrame) {
			return new ProgressDialog((JFrame) aParent, true);
		} else {
			return new ProgressDialog((JDialog) aParent, true);
		}
	}

	/**
	 * 初期化処理を行なう。<br />
	 */
	protected void init() {

		getProgressDialog().getLblProcess().setText(mProcessName);
		// The listener is added once per watcher, so each click calls cancel() on whatever
		// response is set at that moment.
		getProgressDialog().getBtnCancel().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent) {
				// cancel() only requests cancellation; run() keeps polling until the response
				// reports a status other than RUNNING.
				mResponse.cancel();
				mIsCanceling = true;
				getProgressDialog().getLblStatus().setText(
						mResource.getProperty("word.response.status.Canceling"));
			}
		});
	}

	/**
	 * Status == "Aborted"時にダイアログプレビューの要否を設定する。<br />
	 * デフォルトでは、true(表示)が設定されている。<br />
	 *
	 * @param aIsShowDialigInAborted ダイアログ表示の要否
	 */
	public void setShowDialogInAborted(boolean aIsShowDialigInAborted) {

		mIsShowDialigInAborted = aIsShowDialigInAborted;
	}

	/**
	 * Status == "Aborted"時に表示するダイアログのReason領域の表示文字列を設定する。<br />
	 * デフォルトでは、nullが設定されている。<br />
	 *
	 * @param aReasonInAborted 表示文字列
	 */
	public void setReasonInAborted(String aReasonInAborted) {

		mReasonInAborted = aReasonInAborted;
	}

	/**
	 * Status == "Cancelled"時にダイアログプレビューの要否を設定する。<br />
	 * デフォルトでは、false(非表示)が設定されている。<br />
	 *
	 * @param aIsShowDialigInCancelled ダイアログ表示の要否
	 */
	public void setShowDialogInCanceled(boolean aIsShowDialigInCancelled) {

		mIsShowDialigInCanceled = aIsShowDialigInCancelled;
	}

	/**
	 * Status == "Cancelled"時に表示するダイアログの属性を設定する。<br />
	 * デフォルトでは、nullが設定されている。<br />
	 *
	 * @param aDescription_Cancelled 表示文字列
	 */
	public void setDiscription(String aDescription_Cancelled) {

		mDescription_Canceled = aDescription_Cancelled;
	}

	/**
	 * Status == "Completed"でDetailList!=空の場合にダイアログプレビューの要否を設定する。<br />
	 * デフォルトでは、false(非表示)が設定されている。<br />
	 *
	 * @param aIsShowDialigInCompletedAndHasDetail ダイアログ表示の要否
	 */
	public void setShowDialogInCompletedAndHasDetail(boolean aIsShowDialigInCompletedAndHasDetail) {

		mIsShowDialigInCompletedAndHasDetail = aIsShowDialigInCompletedAndHasDetail;
	}

	/**
	 * Status == "Completed"でDetailList!=空の場合にダイアログに表示するダイアログの属性を設定する。<br />
	 * デフォルトでは、nullが設定されている。<br />
	 *
	 * @param aInfoInCompletedAndHasDetail 表示文字列
	 */
	public void setInfoInCompletedAndHasDetail(String aInfoInCompletedAndHasDetail) {

		mInfoInCompletedAndHasDetail = aInfoInCompletedAndHasDetail;
	}

	/**
	 * Status == "Completed"でDetailList!=空の場合に、ダイアログに表示するReason領域の表示文字列を設定する。<br />
	 * デフォルトでは、nullが設定されている。<br />
	 *
	 * @param aReasonInCompletedAndHasDetail 表示文字列
	 */
	public void setReasonInCompletedAndHasDetail(String aReasonInCompletedAndHasDetail) {

		mReasonInCompletedAndHasDetail = aReasonInCompletedAndHasDetail;
	}

	/**
	 * Status == "Completed"でDetailList!=空の場合に、ダイアログに表示するDetail領域の表示文字列を設定する。<br />
	 * デフォルトでは、nullが設定されている。<br />
	 *
	 * @param aDetailInCompletedAndHasDetail 表示文字列
	 */
	public void setDetailInCompletedAndHasDetail(String aDetailInCompletedAndHasDetail) {

		mDetailInCompletedAndHasDetail = aDetailInCompletedAndHasDetail;
	}

	/**
	 * 応答情報を設定する。<br />
	 * 
	 * @param aResponse 応答情報
	 */
	public void setResponse(AbstractJobResponse aResponse) {

		mResponse = aResponse;
	}

	/**
	 * 最終アクションを設定する。<br />
	 * 
	 * @param aFinalAction 最終アクション
	 */
	public void setFinalAction(FinalAction aFinalAction) {

		mFinalAction = aFinalAction;
	}

	/**
	 * ProgressDialogオブジェクトを返す。<br />
	 * 変更する設定はこのオブジェクトに対して行なうので、最低限必要なアクセサのみ用意している。<br />
	 * 
	 * @return ProgressDialogオブジェクト
	 */
	public ProgressDialog getProgressDialog() {

		return mDialog;
	}

	/**
	 * 処理を開始する。<br />
	 */
	public void start() {

		if (mResponse == null) {
			throw new NullPointerException("JobResponse must be not null on starting!");
		}
		// The watcher thread starts before show(), so polling is already under way when the dialog
		// appears.
		new Thread(this).start();
		getProgressDialog().show();
	}

	@Override
	public void run() {

		try {
			// For example, after a cancel click the loop keeps sleeping 50 ms without redrawing;
			// when the status becomes CANCELED it exits and actionCanceled() runs.
			while (mResponse.getStatus().equals(JobResponseInterface.Status.RUNNING)) {
				// キャンセル後のステータス反映待ちの間は、アクションをとらない
				if (!mIsCanceling) {
					actionRunning();
				}
				Thread.sleep(POLLING_INTERVAL);
			}
			// The job has ended, so the cancel button is disabled and cannot call cancel() on a
			// finished response.
			getProgressDialog().getBtnCancel().setEnabled(false);
			if (mResponse.getStatus().equals(JobResponseInterface.Status.COMPLETED)) {
				actionCompleted();
			} else if (mResponse.getStatus().equals(JobResponseInterface.Status.ABORTED)) {
				actionAborted();
			} else if (mResponse.getStatus().equals(JobResponseInterface.Status.CANCELED)) {
				actionCanceled();
			} else {
				// statusがrunning以外、comp/abort/cancelのいずれでもないケースはありえないので、ログ出力しておく。
				LoggerHolder.getLogger().warning(
						new LogMessage(
								"The response is not running, but the status is not COMPLETED/ABORTED/CANCELED",
								"run()", "DefaultJobResponseWatcher"));
			}
			Thread.sleep(ENDING_INTERVAL);

		} catch (InterruptedException e) {
			// On interruption the progress dialog is hidden at once, but the finally block still
			// runs the final action and the result-dialog logic.
			getProgressDialog().getDialog().setVisible(false);
			e.printStackTrace();

		} finally {
			try {
				// A failing final action is logged and does not stop the result dialog or the
				// hiding of the progress dialog.
				if (mFinalAction != null) {
					try {
						mFinalAction.actionFinal();
					} catch (Exception e) {
						e.printStackTrace();
						LoggerHolder.getLogger().warning(
								new LogMessage("Error occured in final action. ["
										+ e.getMessage() + "]", "run()",
										"DefaultJobResponseWatcher"));
					}
				}

				// 終了後の結果ダイアログ表示
				if (mResponse.getStatus().equals(JobResponseInterface.Status.ABORTED) && mIsShowDialigInAborted) {
					// The progress dialog is shrunk to zero size instead of hidden, so it is no
					// longer seen behind the result dialog; the inner finally makes it invisible.
					getProgressDialog().getDialog().setSize(0, 0);
					showResponsResultDialog_Aborted();
				} else if (mResponse.getStatus().equals(JobResponseInterface.Status.CANCELED)
						&& mIsShowDialigInCanceled) {
					getProgressDialog().getDialog().setSize(0, 0);
					showResponsResultDialog_Canceled();
				} else if (mResponse.getStatus().equals(JobResponseInterface.Status.COMPLETED)
						&& !mResponse.getResponseDetailList().isEmpty()
						&& mIsShowDialigInCompletedAndHasDetail) {
					getProgressDialog().getDialog().setSize(0, 0);
					showResponsResultDialog_ComplatedAndHasDetail();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().warning(
						new LogMessage(
								"Error occured in showing results. [" + e.getMessage()
										+ "]", "run()", "DefaultJobResponseWatcher"));
			} finally {
				// Runs even if the final action or a result dialog threw, so the progress dialog
				// is hidden whenever this block is reached.
				getProgressDialog().getDialog().setVisible(false);
			}

		}
	}

	/**
	 * ステータスがRUNNINGの場合のダイアログへのアクション設定を行なう。<br />
	 */
	protected void actionRunning() {

		getProgressDialog().getLblStatus().setText(
				mResource.getProperty("word.response.status.Running"));

		// Only the first progress detail drives the display; a null or empty list leaves the
		// target label and bar unchanged.
		ProgressDetail wProgressDatailList = null;

		if (mResponse.getProgressDetailList() != null
				&& 0 < mResponse.getProgressDetailList().size()) {

			wProgressDatailList = mResponse.getProgressDetailList().get(0);
			getProgressDialog().getLblTarget().setText(wProgressDatailList.getTargetKey());
			// In indeterminate mode the bar shows no value, so the percentage is applied only when
			// the bar is determinate.
			if (!getProgressDialog().getProgressBar().isIndeterminate()) {
				getProgressDialog().getProgressBar().setValue(wProgressDatailList.getPercent());
			}
		}
	}

	/**
	 * ステータスがCANCELEDの場合のダイアログへのアクション設定を行なう。<br />
	 */
	protected void actionCanceled() {

		getProgressDialog().getLblStatus().setText(
				mResource.getProperty("word.response.status.Canceled"));
		getProgressDialog().getLblStatusExtra().setText(null);
		getProgressDialog().getProgressBar().setIndeterminate(false); // 不確定表示中の場合への対応
	}

	/**
	 * ステータスがABORTEDの場合のダイアログへのアクション設定を行なう。<br />
	 */
	protected void actionAborted() {

		getProgressDialog().getLblStatus().setText(
				mResource.getProperty("word.response.status.Aborted"));
		getProgressDialog().getLblStatusExtra().setText(null);
		getProgressDialog().getProgressBar().setIndeterminate(false); // 不確定表示中の場合への対応
	}

	/**
	 * ステータスがCOMPLETEDの場合のダイアログへのアクション設定を行なう。<br />
	 */
	protected void actionCompleted() {

		getProgressDialog().getLblStatus().setText(
				mResource.getProperty("word.response.status.Completed"));
		getProgressDialog().getLblStatusExtra().setText(null);
		getProgressDialog().getProgressBar().setIndeterminate(false); // 不確定表示中の場合への対応
		// The bar is forced to 100 on completion whatever percentage was last reported.
		getProgressDialog().getProgressBar().setValue(100);
	}

	/**
	 * ステータス表示後の結果ダイアログを表示する。(Aborted)<br />
	 * 
	 */
	protected void showResponsResultDialog_Aborted() {

		// mParent holds the JFrame, JDialog or Window given to the constructor, so the result
		// dialog uses the same owner as the progress dialog.
		ResponseResultDialog wResponseResultDialog = new ResponseResultDialog(mParent,
				mProcessName, 3);
		wResponseResultDialog.getLblMessage().setText(
				mResource.getProperty("word.response.status.Aborted"));
		wResponseResultDialog.getTxtReason().setText(mReasonInAborted);
		// The aborted dialog shows only the message and reason; its detail scroll area is hidden.
		wResponseResultDialog.getScrDetail().setVisible(false);
		wResponseResultDialog.show();
	}

	/**
	 * ステータス表示後の結果ダイアログを表示する。(Cancelled)<br />
	 * 
	 */
	protected void showResponsResultDialog_Canceled() {

		ResponseResultDialog wResponseResultDialog = new ResponseResultDialog(mParent,
				mProcessName, 1);
		wResponseResultDialog.getLblMessage().setText(
				mResource.getProperty("word.response.status.Canceled"));
		wResponseResultDialog.getTxtReason().setText(mDescription_Canceled);
		wResponseResultDialog.show();
	}

	/**
	 * ステータス表示後の結果ダイアログを表示する。(Completed)<br />
	 * 
	 */
	protected void showResponsResultDialog_ComplatedAndHasDetail() {

		ResponseResultDialog wResponseResultDialog = new ResponseResultDialog(mParent,
				mProcessName, 2);
		// The default message is stored in the field, so any later dialog from this watcher reuses
		// it.
		if (mInfoInCompletedAndHasDetail == null) {
			// 表示文字列の指定がない場合は、デフォルトで設定しておく
			mInfoInCompletedAndHasDetail = mResource
					.getProperty("msg.war.NotProcessedDataExists");
		}
		wResponseResultDialog.getLblMessage().setText(mInfoInCompletedAndHasDetail);
		wResponseResultDialog.getTxtReason().setText(mReasonInCompletedAndHasDetail);
		// A null detail is replaced by an empty string and stored in the field before being shown.
		if (mDetailInCompletedAndHasDetail == null) {
			mDetailInCompletedAndHasDetail = "";
		}
		wResponseResultDialog.getTxtDetail().setText(mDetailInCompletedAndHasDetail);
		wResponseResultDialog.show();
	}
}
