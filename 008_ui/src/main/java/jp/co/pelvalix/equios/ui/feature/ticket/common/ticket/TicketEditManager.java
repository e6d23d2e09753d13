/*
 * Coordinates ticket editing for one process UI and its owning window. Construction stores both
 * and, through initialize, creates the extended setup manager and gives it the process UI, so the
 * extended area exists as soon as newInstance returns. saveDefaultTemplate runs the
 * default-template flow. It asks the user to confirm, collects validation errors and shows them in
 * a lazily created error dialog. If there are no errors, it writes the UI's edits back and sends
 * the default parameters, offering a retry on I/O or ticket failures. Edit mode and system updates
 * are forwarded to the extended manager.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.Window;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.coreutil.DefTicketException;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.InformationRetryCancelOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.WarningOKCancelOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg.WorkFlowErrDlg;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

/**
 * チケット編集のビジネス管理を行うクラス。<br>
 */
public class TicketEditManager{

	/** TicketProcessオブジェクト */
	private TicketProcessUI m_TicketProcessUI = null;

	/** 親ｳｨﾝﾄﾞｳ */
	private Window m_Window = null;

	/** チケット編集画面拡張領域のビジネス管理 */
	private TicketEditExtendedSetUpMng m_TicketEditExtendedMng = null;

	/** 編集モードフラグ */
	private boolean m_isEditMode = false;

	/** エラーダイアログ */
	private WorkFlowErrDlg m_WorkFlowErrDlg = null;
	
	/** ppresソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/ticket/ticket.res");

	/**
	 * TicketEditManagerを構築する。
	 * 
	 * @param ticketProcessUI
	 * @param window
	 */
	protected TicketEditManager(TicketProcessUI ticketProcessUI,
			Window window){
		// The fields are set before initialize because initialize passes m_TicketProcessUI on to
		// the extended manager.
		m_TicketProcessUI = ticketProcessUI;
		m_Window = window;
		initialize();
	}

	/**
	 * チケット編集マネージャのインスタンスを生成し返す。
	 *
	 * @param ticketProcessUI
	 * @param window
	 * @return
	 */
	public static TicketEditManager newInstance(
			TicketProcessUI ticketProcessUI,
			Window window){
		// Both arguments are required; if either is null, no instance is created.
		if(ticketProcessUI == null || window == null){
			return null;
		}
		return new TicketEditManager(ticketProcessUI, window);
	}

	/**
	 * 編集保存をする。
	 * 
	 * @return
	 */
	public boolean editSave(){
		// Writes the edits back with false, unlike the true used before a default save, and
		// reports success unconditionally.
		m_TicketProcessUI.update(false);

		return true;
	}

	/**
	 * デフォルトテンプレートを保存する
	 */
	public void saveDefaultTemplate(TicketProcessUI processUI){
		TicketProcessUI for_process_ui = null;

		for_process_ui = processUI;

		// A null UI prints a stack trace and returns without showing any dialog.
		if ( for_process_ui == null ){
			java.lang.NullPointerException for_exception = new java.lang.NullPointerException();

			for_exception.printStackTrace();

			return;
		}

		int for_ret_cd;

		// ユーザにデフォルト保存の確認
		for_ret_cd = this.showWarningOkCancel("<" + for_process_ui.getName() + ">" + this.mResource.getProperty("msg.inf.ConfirmSaveProcessAsDefault"));
		// Any result other than OK ends the save before errors are checked.
		if ( for_ret_cd != JOptionPane.OK_OPTION ){

			return;
		}

		// チェック処理
		Vector for_errors = processUI.getErrors();

		// A non-null vector is treated as errors even if it is empty; the dialog is cleared,
		// filled with the errors under the process name, and shown.
		if ( for_errors != null ){
			WorkFlowErrDlg for_err_dlg = this.getWorkFlowErrDlg();

			for_err_dlg.removeAll();
			for_err_dlg.addErrors(for_process_ui.getName(), for_errors);

			for_err_dlg.setVisible(true);
		} else {
			// With no errors, any earlier error dialog is cleared and hidden, and it is created
			// first if it does not exist yet.
			this.hideErrDlg();

			// エラーがない場合　コンテンツの保持しているエレメントを書き換え処理
			for_process_ui.update(true);

			// コンテンツの保持しているエレメントからDefaultテンプレSVRに送信
			TicketProcess for_ticket_process = for_process_ui.getTicketProcess();

			// Repeats the send until it succeeds or the user gives any answer other than OK in the
			// retry dialog; stopping after a failure does not undo the earlier update(true).
			for(;;){
				try{

					for_ticket_process.updateDefaultParameter();

					break;
				} catch( IOException exception ){
					for_ret_cd = this.showInfoRetryCancel(this.mResource.getProperty("msg.err.FailedToSaveProcessAsDefault"));

					if ( for_ret_cd == JOptionPane.OK_OPTION ){
						continue;
					} else {

						break;
					}
				} catch( DefTicketException exception ){
					String for_err_msg = null;

					// A DefTicketException whose message is exactly "already locked" gets the
					// retry-later text; any other message gets the generic failure text.
					if ( "already locked".equals(exception.getMessage()) ){
						for_err_msg = this.mResource.getProperty("msg.err.FailedToSaveProcessAsDefaultRetryLater");
					}

					if ( for_err_msg == null ){
						for_err_msg = this.mResource.getProperty("msg.err.FailedToSaveProcessAsDefault");
					}

					for_ret_cd = this.showInfoRetryCancel(for_err_msg);

					if ( for_ret_cd == JOptionPane.OK_OPTION ){
						continue;
					} else {

						break;
					}
				}


			}


		}
	}

	/**
	 * デフォルトテンプレートを保存することが可能か否かを判定する。
	 * @param processUI
	 * @return 保存可能か否か
	 */
	public boolean canSaveDefaultTemplate(TicketProcessUI processUI){
		TicketProcessUI for_process_ui = null;

		for_process_ui = processUI;

		if ( for_process_ui == null ){

			return false;
		}

		// Saving is allowed only in edit mode and only when the ticket process itself allows it.
		if ( for_process_ui.isEditMode() == false ){

			return false;
		}

		return for_process_ui.getTicketProcess().canSaveDefaultJDF();
	}

	/**
	 * Information Retry Cancel Dialog Retry押下した場合：0<br/>
	 *
	 * @param msg
	 * @return
	 */
	private int showInfoRetryCancel(String msg){
		InformationRetryCancelOptionMessageDialog for_msg = null;

		for_msg = new InformationRetryCancelOptionMessageDialog();

		// Both message dialogs are parented to the window given at construction.
		return for_msg.showDlg(this.getOwnerFrame(), msg);
	}

	/**
	 * Warning Ok Cancel Dialog OK押下した場合：OK_OPTION Cancel押下：CANCEL_OPTION<br/>
	 *
	 * @param msg
	 * @return
	 */
	private int showWarningOkCancel(String msg){

		WarningOKCancelOptionMessageDialog for_warning_msg = null;

		for_warning_msg = new WarningOKCancelOptionMessageDialog();

		return for_warning_msg.showDlg(this.getOwnerFrame(), msg);
	}

	/**
	 * オーナーフレームを取得する<br/>
	 *
	 * @return
	 */
	public Window getOwnerFrame(){

		return m_Window;
	}

	/**
	 * 編集モードを設定する
	 * @param flag
	 */
	public void setEditMode(boolean flag){
		// The flag is stored here and also pushed to the extended manager, which forwards it to
		// the process UI, the contents and the help panel.
		m_isEditMode = flag;
		m_TicketEditExtendedMng.setEditMode(flag);
	}

	/**
	 * 編集モードの値を返す
	 * @return
	 */
	public boolean isEditMode(){
		return m_isEditMode;
	}

	/**
	 * エラーリストを返すする。
	 * エラーがない場合はnullを返す。
	 *
	 * @return
	 */
	public Vector getErrors(){
		return m_TicketProcessUI.getErrors();
	}

	/**
	 * TicktProcessUIを返す
	 *
	 * @return
	 */
	public TicketProcessUI getTicketProcessUI(){
		return m_TicketProcessUI;
	}

	/**
	 * システムを更新する
	 *
	 */
	public void updateSystem(){
		// Forwards through the extended manager, which does nothing until it holds a process UI.
		m_TicketEditExtendedMng.updateSystem();
	}

	/**
	 * 初期化処理
	 */
	protected void initialize(){
		// 拡張領域の生成
		m_TicketEditExtendedMng = TicketEditExtendedSetUpMng.newInstance(this);

		// 拡張領域にticketProcessUIをセット
		m_TicketEditExtendedMng.setTicketProcessUI(m_TicketProcessUI);
	}

	/**
	 * ExtendedManagerをセットする
	 * @param extendedMng
	 */
	protected void setTicketEditExtendedManager(TicketEditExtendedSetUpMng extendedMng){
		// Replacing the manager does not hand it the process UI; that happens only in initialize.
		m_TicketEditExtendedMng = extendedMng;
	}

	/**
	 * チケット編集画面拡張領域のビジネス管理を返す
	 * @return
	 */
	public TicketEditExtendedSetUpMng getTicketEditExtendedManager(){
		return m_TicketEditExtendedMng;
	}

		/**
	 * WorkFlowErrDlgを取得する<br/>
	 *
	 * @return
	 */
	public WorkFlowErrDlg getWorkFlowErrDlg(){

		Window for_owner = this.m_Window;

		// The dialog is created once, on first use; the owner must be a JFrame or a JDialog,
		// because the title is set on the new dialog right after.
		if ( m_WorkFlowErrDlg == null ){
			if ( for_owner instanceof JFrame ){
				m_WorkFlowErrDlg = new WorkFlowErrDlg((JFrame)for_owner);
			} else if ( for_owner instanceof JDialog ){
				m_WorkFlowErrDlg = new WorkFlowErrDlg((JDialog)for_owner);
			}
			this.m_WorkFlowErrDlg.setTitle(this.mResource.getProperty("word.Error"));
		}

		return m_WorkFlowErrDlg;
	}

	/**
	 * WorkFlowErrDlgを非表示にする<br/>
	 *
	 */
	public void hideErrDlg(){
		WorkFlowErrDlg for_err_dlg = null;

		for_err_dlg = this.getWorkFlowErrDlg();

		// The errors from the last check are dropped as the dialog is hidden.
		for_err_dlg.removeAll();
		for_err_dlg.setVisible(false);
	}
}
