/*
 * Base panel for ticket manager dialogs. It records whether it handles page or print tickets,
 * using the type constants of AbstractTicketDialog, and holds the main and sub job auto-ticket
 * observers that the dialog sets and reads through it. It also supplies the ticket actions and the
 * language resource. The action map is created on the first request and reused afterwards.
 * resetActionEnabled reads the selection of the currently selected directory panel's table and
 * uses it to enable the toolbar's create, edit, copy and delete actions.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog;

import javax.swing.ActionMap;
import javax.swing.JTable;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.JobAutoTicketObserver;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.CopyResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.CreateResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.DeleteResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.EditResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.SetAutoTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.ExecuteTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.ExecuteTicketAfterCheckingAction;

/**
 * チケットマネージャ管理パネル
 *
 */
public abstract class AbstractTicketPanel extends
		AbstractDirectoryManagerPanel {

	private JobAutoTicketObserver mMainObserver;
	private JobAutoTicketObserver mSubObserver;

	/**
	 * Compared with TYPE_PAGE (1) and TYPE_PRINT (2); any other value makes both isDeal methods
	 * return false.
	 */
	private int	mTicketType;

	/**
	 * コンストラクタ
	 * @param componentID
	 * @param ticketType
	 * @param targetDirURLHolder
	 */
	public AbstractTicketPanel(String componentID, int ticketType, TargetDirectoryURLHolder targetDirURLHolder) {
		super(componentID, targetDirURLHolder);

		mTicketType = ticketType;
	}

	public boolean isDealPageTicket() {
		return mTicketType == AbstractTicketDialog.TYPE_PAGE;
	}

	public boolean isDealPrintTicket(){
		return mTicketType == AbstractTicketDialog.TYPE_PRINT;
	}

	@Override
	protected ActionMap getResourceImageActionMap() {

		// Built once into the inherited mActionMap. Callers look actions up by these exact key
		// strings, so renaming a key breaks every lookup that uses it. The create, edit, delete
		// and copy actions each also receive a FunctionKeys value.
		if (mActionMap == null) {
			mActionMap = new ActionMap();
			mActionMap.put("close", new CloseAction(this));
			mActionMap.put("set auto ticket", new SetAutoTicketAction(this));
			mActionMap.put("execute ticket", new ExecuteTicketAction(this));
			mActionMap.put("execute ticket after checking", new ExecuteTicketAfterCheckingAction(this));
			mActionMap.put("new resoure image", new CreateResourceTicketAction(this,
					FunctionKeys.getFunction_Ticket_Create_New()));
			mActionMap.put("edit resource image", new EditResourceTicketAction(this,
					FunctionKeys.getFunction_Ticket_Edit_Property()));
			mActionMap.put("delete resource image", new DeleteResourceTicketAction(this,
					FunctionKeys.getFunction_Ticket_Delete()));
			mActionMap.put("copy resource image", new CopyResourceTicketAction(this,
					FunctionKeys.getFunction_Ticket_Copy()));
		}
		return mActionMap;
	}

	@Override
	public LangResource getLangResource() {
		// Fetched from LangResourceHolder by path on every call.
		return LangResourceHolder.getResource(
				"/feature/ticketmgr/ticketmgr.res");
	}

	/**
	 * Both observers are stored as given, with no null check, and are returned by the two getters.
	 */
	public void setJobAutoTicketObserver(JobAutoTicketObserver mainObserver, JobAutoTicketObserver subObserver) {
		mMainObserver = mainObserver;
		mSubObserver = subObserver;
	}

	public JobAutoTicketObserver getMainJobAutoTicketObserver(){
		return mMainObserver;
	}

	public JobAutoTicketObserver getSubJobAutoTicketObserver(){
		return mSubObserver;
	}

	@Override
	public void resetActionEnabled() {

		boolean isReadAndWrite ;
		boolean isDisconnected ;

		JTable table =
			getDirectoryBasePanel().getSelectedDirectoryPanel().getTable();
		boolean isSingleSelected = table.getSelectedRowCount() == 1;
		boolean isSelected = table.getSelectedRowCount() > 0;
		// Both flags are fixed at true, so create is always enabled, edit needs exactly one
		// selected row, and copy and delete need at least one; for example, two selected rows
		// enable copy and delete but not edit.
		isReadAndWrite = true;
		isDisconnected = true;

		getToolBar().getBtnCreate().getAction()
				.setEnabled(
						isReadAndWrite && isDisconnected);
		getToolBar().getBtnEdit().getAction()
				.setEnabled(
						isSingleSelected
								&& isReadAndWrite && isDisconnected);
		getToolBar().getBtnCopy().getAction()
				.setEnabled(
						isSelected
								&& isReadAndWrite);
		getToolBar().getBtnDelete().getAction()
				.setEnabled(
						isSelected
								&& isReadAndWrite && isDisconnected);
	}

}
