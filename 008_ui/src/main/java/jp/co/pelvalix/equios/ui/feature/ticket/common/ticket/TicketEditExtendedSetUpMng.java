/*
 * Builds and drives the extended ticket-editing area: initialize assembles a ground panel with the
 * ProcessTitlePanel above the contents panel from TicketEditPanelMng. setTicketProcessUI hands the
 * process UI to the contents manager and the title panel, wires the help panel into it and
 * registers this object for state changes, so later content-name changes rebuild both. The title
 * panel calls back into selectContents, getViewRect and getTargetComponentHeaderPanelBounds, which
 * forward to the contents manager. Edit mode and system updates are passed on to the process UI,
 * and default saving is delegated to the owning TicketEditManager.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg.WorkFlowErrDlgSelectListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.CommonProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.PluginError;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.SimpleTicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * 拡張チケット編集のセットアップ管理クラス<br>
 */
public class TicketEditExtendedSetUpMng 
	extends AbstractTicketEditManager 
	implements WorkFlowErrDlgSelectListener, ProcessStateChangeListener{

	
	/** チケットコンポーネント保持領域のInitValue */
	public static final int CONTENTS_INIT_VALUE = -1;

	/** TicketEditManager */
	private TicketEditManager m_Manager = null;

	/** Contents Manager */
	private TicketEditPanelMng mPanelMng = null;

	/** GroundPanel */
	private JPanel m_GroundPnl = null;
	
	/** 簡易ヘルプパネル */
	private SimpleHelpPanel mSimpleHelpPnl;

	private ProcessTitlePanel mProcessOpePanel = null;
	
	/**
	 * コンストラクタ
	 * @param ticketEditManager
	 */
	protected TicketEditExtendedSetUpMng(
			TicketEditManager ticketEditManager){
		// The owner receives the default-save requests made by DefaultSaveListener.
		m_Manager = ticketEditManager;
		initialize();
	}

	/**
	 * 拡張チケット編集セットアップマネージャのインスタンスを生成し返す。
	 * 
	 * @param manager
	 * @return
	 */
	public static TicketEditExtendedSetUpMng newInstance(
			TicketEditManager manager){
		// A null owner yields no instance rather than an exception.
		if(manager == null){
			return null;
		}
		return new TicketEditExtendedSetUpMng(manager);
	}

	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.AbstractTicketEditManager#setTicketProcessUI(jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI)
	 */
	public void setTicketProcessUI(TicketProcessUI ui){
		// Sets the inherited field first so that updateSystem, setEditMode and DefaultSaveListener
		// act on this UI.
		super.setTicketProcessUI(ui);

		// ContentsPanelMng
		mPanelMng.setTicketProcessUI(ui, true);

		mProcessOpePanel.setTicketProcessUI(ui);

		// 簡易ヘルプラベルに通知する
		ui.addSimpleHelpListener(mSimpleHelpPnl.getSimpleHelpListener());
		
		// This registration makes changedContentNames run when the UI's section names change.
		ui.addProcessStateChangeListener(this);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.AbstractTicketEditManager#updateSystem()
	 */
	public void updateSystem(){
		if(m_TicketProcessUI != null){
			m_TicketProcessUI.updateSystem();
		}
	}

	/**
	 * @param index
	 */
	public void selectContents(int index){
		// Negative indexes, such as -1 for nothing found, are ignored.
		if(index < 0){
			return;
		}
		mPanelMng.setScrollToIndex(index);
	}

	/**
	 * 指定された名称のtargetComponentHeaderPanelのrectangleを返す
	 * @param key
	 * @return
	 */
	public Rectangle getTargetComponentHeaderPanelBounds(String key){
		return mPanelMng.getTargetComponentHeaderPanelBounds(key);
	}

	public Rectangle getViewRect(){
		return mPanelMng.getViewportRect();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.AbstractTicketEditManager#setEditMode(boolean)
	 */
	public void setEditMode(boolean flag){
		// Needs setTicketProcessUI to have run first, because the held UI is used without a null
		// check.
		m_TicketProcessUI.setEditMode(flag);
		mPanelMng.setEditMode(flag);
		mSimpleHelpPnl.setEnabled(flag);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg.WorkFlowErrDlgSelectListener#selectErrorList(jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx, java.lang.Object)
	 */
	public void selectErrorList(TicketProcessUIEx processUI,Object obj) {
		// Only a PluginError selection moves focus, to the component that produced the error;
		// other objects are ignored.
		if ( obj instanceof PluginError ){
			PluginError for_error = (PluginError)obj;

			for_error.getComponent().requestFocus();
		}
	}
	
	public void selectedTab(TicketProcessUIEx processUI) {
		return;
	}

	public void changedIcon(ProcessStateChangeEvent event) {}

	public void changedComponentSize(ProcessStateChangeEvent event) {}
	public void changedContentNames(ProcessStateChangeEvent event) {
		final CommonProcessUI source = event.getSource();
		// Only simple process UIs trigger a rebuild; the contents manager gets false here, while
		// the first hand-over passed true.
		if(source instanceof SimpleTicketProcessUI){
			final SimpleTicketProcessUI ui = (SimpleTicketProcessUI)source;
			mPanelMng.setTicketProcessUI(ui, false);
			// The jump menu and up/down names are read again from the held UI, as mPanelMng does.
			mProcessOpePanel.setTicketProcessUI(m_TicketProcessUI);
		}
	}

	/**
	 * 拡張領域コンポーネントを取得する
	 * @return
	 */
	public JComponent getExtendedSetUpComponent(){
		return m_GroundPnl;		
	}

	/**
	 * 初期化処理
	 */
	private void initialize(){
		// The contents manager and help panel are created before the title panel, which calls back
		// into this object.
		mPanelMng = TicketEditPanelMng.newInstance();
		mSimpleHelpPnl = new SimpleHelpPanel();
		
		mProcessOpePanel = new ProcessTitlePanel(this);

		m_GroundPnl = new JPanel(new BorderLayout(0, 0));

		m_GroundPnl.add(mProcessOpePanel, BorderLayout.NORTH);
		m_GroundPnl.add(mPanelMng.getEditPanel(), BorderLayout.CENTER);
	}


	/**
	 * デフォルト保存を行うリスナー
	 *
	 */
	class DefaultSaveListener implements ActionListener{

		/**
		 * デフォルト保存を実行する
		 */
		public void actionPerformed(ActionEvent e){
			// Saves whatever process UI is held when the click happens, not the one present when
			// the listener was made.
			m_Manager.saveDefaultTemplate(m_TicketProcessUI);
		}

	}
}
