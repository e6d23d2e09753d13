/*
 * Base for the ticket manager panels. It lazily supplies the ticket toolbar and the manager button
 * panel, and registers help text for their buttons and for the ticket list tables. Subclasses
 * supply the list panel through getDirectoryBasePanel, and bindHelp casts that result to
 * AbstractTicketListBasePanel, so every subclass must return that type, normally cached in
 * mTicketListPanel.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.ToolBar;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketButtonPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketToolBar;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;

/**
 * チケット管理画面用パネルの抽象クラス <br>
 */
public abstract class AbstractTicketManagerPanel extends AbstractTicketPanel {

	/** <code>mTicketListPanel</code> フィールド */
	protected AbstractTicketListBasePanel mTicketListPanel;

	/**
	 * コンストラクタ
	 * @param propKey プロパティキー
	 * @param dialogNo ダイアログNo
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public AbstractTicketManagerPanel(String propKey, int dialogNo,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// init is private, so this call runs only this class's empty init and never a subclass
		// method of the same name; each subclass constructor calls its own.
		super(propKey, dialogNo, targetDirectoryURLHolder);
		init();
	}

	/**
	 * 初期化を行う
	 */
	private void init() {
	}

	/* (for internal use only)
	 * @see jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel#getToolBar()
	 */
	protected ToolBar getToolBar() {
		// Created on the first call and reused afterwards, so every caller gets the same toolbar
		// instance.
		if (mToolBar == null) {
			mToolBar = new TicketToolBar();
		}
		return mToolBar;
	}
	
	/* (for internal use only)
	 * @see jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel#getButtonPanel()
	 */
	protected ButtonPanel getButtonPanel() {
		// Built once through the manager factory. The TicketButtonPanel casts in bindHelp and in
		// subclasses hold only while mButtonPanel was filled here.
		if (mButtonPanel == null) {
			mButtonPanel = TicketButtonPanel.createManagerButtonPanel();
		}
		return mButtonPanel;
	}
	
	/* (for internal use only)
	 * @see jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel#bindHelp()
	 */
	protected void bindHelp() {
		// 新規、編集、削除、複製ボタン
		super.bindHelp();
		// These entries are added after the superclass entries; each one links a component to a
		// localized help string.
		getLineHelp().add(getToolBar().getBtnCreate(), 
		    getLangResource().getProperty("help.ticketlist.Add"));//$NON-NLS-1$
		getLineHelp().add(getToolBar().getBtnEdit(), 
		    getLangResource().getProperty("help.ticketlist.Edit"));//$NON-NLS-1$
		getLineHelp().add(getToolBar().getBtnDelete(), 
		    getLangResource().getProperty("help.ticketlist.Delete"));//$NON-NLS-1$
		getLineHelp().add(getToolBar().getBtnCopy(), 
		    getLangResource().getProperty("help.ticketlist.Copy"));//$NON-NLS-1$
		// 自動チケット設定ボタン
		getLineHelp().add(((TicketButtonPanel)getButtonPanel()).getBtnAutoSetting(), 
		    getLangResource().getProperty("help.ticketlist.SetAutoTicket"));//$NON-NLS-1$
		// 一覧テーブル
		AbstractTicketListBasePanel ticketBasePanel = (AbstractTicketListBasePanel) getDirectoryBasePanel();
		// The three tables come from the list panel cached by getDirectoryBasePanel, so help is
		// attached to the components that are actually shown.
		getLineHelp().add(ticketBasePanel.getLocalList().getTable(), 
            getLangResource().getProperty("help.ticketlist.Local"));//$NON-NLS-1$
		getLineHelp().add(ticketBasePanel.getGlobalList().getTable(), 
            getLangResource().getProperty("help.ticketlist.Global"));//$NON-NLS-1$
		getLineHelp().add(ticketBasePanel.getHistoryList().getTable(), 
            getLangResource().getProperty("help.ticketlist.History"));//$NON-NLS-1$
	}
}
