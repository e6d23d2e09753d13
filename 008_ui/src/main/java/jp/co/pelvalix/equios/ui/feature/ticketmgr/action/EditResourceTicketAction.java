/*
 * Handles editing of a ticket from the ticket list panels. getOpenMode chooses QUIT, VIEW or EDIT
 * from which list is selected, asking the user to confirm for history tickets and auto tickets.
 * showDialogInViewMode and showDialogInEditMode build a TicketEditDlg over the ticket temporary
 * folder, and the edit variant returns the saved ticket name. editCommand wraps the inherited edit
 * and, when it succeeds, passes the first selected ticket to the main and/or sub auto-ticket
 * observers so they see the changed setting.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import java.io.File;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractEditResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageEditResponse;
import jp.co.pelvalix.equios.ui.feature.ticket.TicketEditDlg;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicket;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.LocalTicketPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * チケット編集用アクション
 *
 */
public class EditResourceTicketAction extends AbstractEditResourceImageAction {

	/** クラス名 */
	private static final String CLASS_NAME = "EditResourceTicketAction";

	/**
	 * コンストラクタ
	 *
	 * @param panel チケット一覧パネル
	 * @param authKey 権限情報
	 */
	public EditResourceTicketAction(AbstractTicketPanel panel, AuthorizationKey authKey) {
		// Starts disabled; the local setEnabled override fires a property change only if the
		// inherited state was enabled.
		super(panel, authKey);
		setEnabled(false);
	}

	/**
	 * コンストラクタ
	 *
	 * @param panel チケット一覧パネル
	 * @param authKey 権限情報
	 * @param directoryPanelName 対象ディレクトリパネル名
	 */
	public EditResourceTicketAction(AbstractTicketPanel panel, AuthorizationKey authKey, String directoryPanelName) {
		super(panel, authKey, directoryPanelName);
		setEnabled(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getClassName() {
		return CLASS_NAME;
	}

	/**
	 * {@inheritDoc}
	 * @return チケット用一時フォルダのパス
	 */
	@Override
	protected String getTemporaryFolderPath() {
		// チケット用一時フォルダのパスを返却
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()
				+ File.separator + getSyeResource().getPropertyString("tempfolder.ticket") + File.separator);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DIALOG_MODE getOpenMode() {


		// Assumes the directory base panel is an AbstractTicketListBasePanel; any other panel type
		// throws ClassCastException here.
		AbstractTicketListBasePanel panel
			= (AbstractTicketListBasePanel) getDirectoryBasePanel();

		// History is detected by identity: the target directory panel must be the very list object
		// returned by getHistoryList.
		boolean isHistoryPageSelected
			= this.getTargetDirectoryPanel() == panel.getHistoryList();
		// The && short-circuits, so the LocalTicketPanel cast and auto-ticket check run only when
		// the local list is selected.
		boolean isAutoTicketSelected
			= this.getDirectoryBasePanel().isSelected(panel.getLocalList())
					&& ((LocalTicketPanel) panel.getLocalList()).isAutoTicketSelected();

		String message = null;
		int ret = -1;

		// 履歴ページの場合は閲覧のみ
		if(isHistoryPageSelected){

			// The error text and the view-mode notice are joined with a newline into one message;
			// the history branch is checked first, so it wins over the auto-ticket warning.
			message = this.getLangResource().getProperty("msg.err.UnableTo.Edit.HistoryTicket")
					+ "\n"
					+ this.getLangResource().getProperty("msg.inf.Open.DisplayMode");

			// 確認ダイアログ
			ret = JOptionPaneEx.showExDialog(
					getPanel(),
					message,
					1,
					0,
					getLangResource().getProperty("word.Confirmation"),
					false,
					false,
					"", null);
			// OK以外は中止
			if(ret != 0){
				// Any dialog result other than 0 aborts, so only the first option leads on to
				// opening in view mode.
				return DIALOG_MODE.QUIT;
			}

			// 参照で開く。
			return DIALOG_MODE.VIEW;

		}
		// 自動ティケットが選択されている場合は警告
		else if(isAutoTicketSelected){

			// Accepting this warning still opens the ticket for editing; only a result other than
			// 0 cancels.
			message = getLangResource().getProperty("msg.war.edit.autoticket");

			// 確認ダイアログ
			ret = JOptionPaneEx.showExDialog(
					getPanel(),
					message,
					2,
					0,
					getLangResource().getProperty("word.Warning"),
					false,
					false,
					"", null);
			// OK以外は中止
			if(ret != 0){
				return DIALOG_MODE.QUIT;
			}

			// 編集で開く
			return DIALOG_MODE.EDIT;

		}
		else{
			// Ordinary tickets go straight to edit mode with no confirmation dialog.
			return DIALOG_MODE.EDIT;
		}

	}


	@Override
	protected void showDialogInViewMode(String focusResourceName) {

		LoggerHolder.getLogger().notice(
				new LogMessage("Open the editDialog in view-only mode", "editCommand()", getClassName())
				);

		// jobKB is 25 when the panel reports a deal page ticket, otherwise 26; the edit-mode
		// method makes the same choice.
		int jobKB = -1;
		if(((AbstractTicketPanel) this.getPanel()).isDealPageTicket()){
			jobKB = 25;
		}else{
			jobKB = 26;
		}

		// チケット編集ダイアログ作成（閲覧モード）
		TicketEditDlg dialog = new TicketEditDlg(
				getWindowAncestor(),
				4,
				ClientRepository.getInstance().getServerInfoAccessor());

		// ダイアログ表示
		dialog.show(this.getTemporaryFolderPath(), jobKB, focusResourceName);
	}

	@Override
	protected String showDialogInEditMode(String focusResourceName) {

		LoggerHolder.getLogger().notice(
				new LogMessage("Open the editDialog in edit mode", "editCommand()", getClassName())
				);

		int jobKB = -1;
		if(((AbstractTicketPanel) this.getPanel()).isDealPageTicket()){
			jobKB = 25;
		}else{
			jobKB = 26;
		}

		// チケット編集ダイアログ作成（編集モード）
		TicketEditDlg dialog = new TicketEditDlg(
				getWindowAncestor(),
				2,
				ClientRepository.getInstance().getServerInfoAccessor());

		// The saved name is returned only when show returns 2; every other result falls through to
		// null.
		if (dialog!= null &&
				2 ==
						dialog.show(this.getTemporaryFolderPath(), jobKB, focusResourceName)) {

			// 保存されたチケット名を返却
			return dialog.getSavedTicketName();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		return new ResourceImageEditResponse();
	}


	@Override
	protected LangResource getLangResource() {
		// Uses the same ticketmgr.res language bundle as the other ticket actions.
		return LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res");
	}

	@Override
	protected boolean editCommand(String userID, String password,
			String gId, String[] uIds) {


		// The inherited edit runs first; observers are notified only when it returns true.
		boolean ret = super.editCommand(userID, password, gId, uIds);

		if(ret){

			AbstractTicketListBasePanel panel
					= (AbstractTicketListBasePanel) this.getDirectoryBasePanel();

			// Main and sub flags are checked separately, so both observers can be notified for the
			// same ticket; each uses element 0 of the selection, which must be non-empty.
			boolean isup = ((LocalTicketPanel) panel.getLocalList()).isMainAutoTicketSelected();
			boolean isdw = ((LocalTicketPanel) panel.getLocalList()).isSubAutoTicketSelected();

			if(isup){
				((AbstractTicketPanel) getPanel())
					.getMainJobAutoTicketObserver()
					.notifyAutoTicketSettingChanged(
							(ResourceTicket) this.getSelectedResourceImage().get(0));
			}
			if(isdw){
				((AbstractTicketPanel) getPanel())
					.getSubJobAutoTicketObserver()
					.notifyAutoTicketSettingChanged(
							(ResourceTicket) this.getSelectedResourceImage().get(0));
			}

		}

		return ret;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Writes the enabled field directly and fires "enabled" only on a real change, so repeated
		// calls with the same value notify no listeners.
		boolean oldValue = this.enabled;

		if (oldValue != enabled) {
			this.enabled = enabled;
			firePropertyChange("enabled", oldValue, enabled);

		}

	}

}
