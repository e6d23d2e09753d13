/*
 * Hosts the mark-layout setting panel and its manager inside a detail-editable board, creating
 * both lazily and wiring the edit toolbar's mode buttons and the catalogue table's selection to
 * listeners. The constructor runs the superclass constructor first, then init, so the manager
 * (which in turn creates the panel) exists before any other method reads it. installSubEditTool
 * and uninstallEditTool are a pair: the first registers the manager's AccessoryEditCommandManager
 * as object-select listener and as key listener on the table and every event panel, and the second
 * removes those registrations after cancelling any pending add command. Closing deselects both
 * mode buttons, and notifyClose shows the left side of the main split pane again.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.AccessoryLayoutObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.toolbar.AccessoryEditToolBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.AccessoryCatalogueSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.MarkEditModeBtnItemListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * スミ位置　マーク
 */
public class MarkLayoutBoard extends DetailEditableBoard implements MarkBoard{
	/**
	 * Board id passed to the superclass by the public constructor; subclasses may supply their own
	 * through the protected constructor.
	 */
	public static final String ID = "AccessoryLayout";
	
	/** マネージャ クラス */
	private MarkLayoutManager mManager;
	
	/** パネル */
	private MarkLayoutPanel mPanel;
	
	/**   
	 * @param sourceID
	 * @param areaPanel
	 */
	public MarkLayoutBoard(AbstractButton sourceID, WorkAreaPanel areaPanel) {
		this(ID, sourceID, areaPanel);
	}
	
	/**   
	 * @param id
	 * @param sourceID
	 * @param areaPanel
	 */
	protected MarkLayoutBoard(String id, AbstractButton sourceID, WorkAreaPanel areaPanel) {
		super(id, sourceID, areaPanel);
		init();
	}
	
	private void init() {
		setOpaque(true);
		
		// getMarkLayoutManager also creates the MarkLayoutPanel on its first call, because the
		// manager is built around that panel.
		setSimpleSettingManager(getMarkLayoutManager());
		
		getMarkLayoutManager().setWorkAreaPanel(getWorkAreaPanel());
		
		installListeners();
	}
	
	private void installListeners(){
		// The toolbar is reached through the panel's edit board, so the panel must already exist,
		// which the preceding getMarkLayoutManager call guarantees.
		AccessoryEditToolBar	editToolBar = getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getAccessoryEditToolBarManager().getEditToolBar();
		if(editToolBar != null){
			// Each mode button gets its own listener instance, both bound to this board.
			editToolBar.getBtnMarkList().addItemListener(new MarkEditModeBtnItemListener(this));
			editToolBar.getBtnAddMark().addItemListener(new MarkEditModeBtnItemListener(this));			
		}
		AccessoryCatalogueTabel accessoryCatalogueTabel = getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getTable();
		// The cast throws ClassCastException if the edit board's manager is not an
		// AccessoryEditManager.
		accessoryCatalogueTabel.getSelectionModel().addListSelectionListener(new AccessoryCatalogueSelectionListener(accessoryCatalogueTabel, getWorkAreaPanel(), (AccessoryEditManager)getMarkLayoutPanel().getMarkEditBoard().getManager()));

	}
	
	/**
	 * @return mManager
	 */
	public MarkLayoutManager getMarkLayoutManager() {
		// Created once and reused; the work area panel is handed over right after creation.
		if(mManager == null){
			mManager = new MarkLayoutManager(getMarkLayoutPanel());
			mManager.setWorkAreaPanel(getWorkAreaPanel());			
		}
		return mManager;
	}
	
	/**
	 * @return mPanel
	 */
	public MarkLayoutPanel getMarkLayoutPanel() {
		// Lazily built with this board's line help; getMarkLayoutManager depends on this, so
		// whichever getter runs first creates the panel.
		if(mPanel == null){
			mPanel = new MarkLayoutPanel(getLineHelp());
		}
		return mPanel;
	}

    
	/**
	 * パネルの作成
	 */
	protected void makeSettingPanel() {
	    
	    // パネル作成
	    getPanelSetting().removeAll();
	    
	    // With no manager, the setting panel is left empty after removeAll.
	    if (getManager() == null) {
	        return;
	    }
	    
	    // The manager's name serves both as the title in the north and as the constraint under
	    // which the wrapper is added.
	    final JPanel panel = new JPanel();
	    panel.setLayout(new BorderLayout());
	    
	    panel.add(new TitlePanel(getManager().getName()), BorderLayout.NORTH);
	    panel.add(getManager().getSimpleSettingPanel(), BorderLayout.CENTER);
	    
	    getPanelSetting().add(panel, getManager().getName());
	}

	

	/**
	 *　ツールバーマネージャーを取得します。
	 *
	 * @return
	 */
	@Override
	public ToolBarMgr getToolBarMgr() {
		// The same toolbar manager whose toolbar got the mode-button listeners in
		// installListeners.
		return getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getAccessoryEditToolBarManager();
	}
	
	/**
	 * オブジェクトセレクタを返します。
	 *
	 * @return
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard#getFWObjectSelector()
	 */
	@Override
	public FWObjectSelector getFWObjectSelector(){
		// With the MarkLayoutManager created in this class, isSettngMode returns false, so a new
		// AccessoryLayoutObjectSelector is returned on each call.
		if(isSettngMode()){
			return new FreeLayoutObjectSelector();
		}
		return new AccessoryLayoutObjectSelector();
	}

	/**
	 * 
	 * @return
	 */
	public boolean isSettngMode(){
		// Reads the field directly, so it relies on init having created the manager during
		// construction.
		return mManager.isSettngMode();
	}
	
	/**
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard#installSubEditTool(jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand)
	 */
	@Override
	protected void installSubEditTool(ApplyCommand applyCommand) {
		// The command manager receives object selections from the work area; the apply command,
		// overlap model and work area are given to it before the select tool is clicked.
		getWorkAreaPanel().entryObjectSelectEventListener(getMarkLayoutManager().getMAccessoryEditCommandManager());
		getMarkLayoutManager().getMAccessoryEditCommandManager().setApplyCommand(applyCommand);
		getMarkLayoutManager().getMAccessoryEditCommandManager().setSigPreviewOperationModel(getWorkAreaPanel().getOverlapNumberPanel().getModel());
		getMarkLayoutManager().getMAccessoryEditCommandManager().setWorkAreaPanel(getWorkAreaPanel());
		getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(true);
		// doClick makes the select tool active by firing the button's listeners, not just by
		// changing its look.
		getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().doClick();
		getWorkAreaPanel().clearPageSelection();
		getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getTable().addKeyListener(getMarkLayoutManager().getMAccessoryEditCommandManager());
		// Each event panel forwards keys to the command manager and accepts mark drops; a null
		// array skips this step.
		FreeLayoutEventPanel[] eventPanels = getMarkLayoutManager().getMAccessoryEditCommandManager().getAllEventPanel();
		if(eventPanels != null){
			for(FreeLayoutEventPanel panel:eventPanels){
				panel.addKeyListener(getMarkLayoutManager().getMAccessoryEditCommandManager());
				panel.setMarkDropTargetListener();
			}
		}
	}
	
	/**
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard#uninstallEditTool()
	 */
	@Override
	public void uninstallEditTool() {
		// Any add still in progress is cancelled before the listeners that could complete it are
		// removed.
		getMarkLayoutManager().getMAccessoryEditCommandManager().cancelAddCommand();
		getWorkAreaPanel().removeObjectSelectEventListener(getMarkLayoutManager().getMAccessoryEditCommandManager());
		getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getTable().removeKeyListener(getMarkLayoutManager().getMAccessoryEditCommandManager());
		FreeLayoutEventPanel[] eventPanels = getMarkLayoutManager().getMAccessoryEditCommandManager().getAllEventPanel();
		if(eventPanels != null){
			for(FreeLayoutEventPanel panel:eventPanels){
				panel.removeKeyListener(getMarkLayoutManager().getMAccessoryEditCommandManager());
			}
		}
	}
	
	/**
     * パネル非表示の通知を行い、メイン分割ペインの左側を表示します。<br>
     */
	@Override
	public void notifyClose() {
	   // The superclass notification runs first, then the left side of the main split pane is
	   // shown if the pane exists.
	   super.notifyClose();
	   
	   AnimationSplitPane sp = getMainSplitPane();
       if (sp != null) {
           sp.setVisibleLeft(true);
       }
	}
	
	/**
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard#processCloseButtonClicked()
	 */
	@Override
	protected void processCloseButtonClicked() {
		super.processCloseButtonClicked();
		// Clearing the selection of both mode buttons fires their item listeners when the state
		// changes, so the edit mode is switched off along with the panel.
		getMarkLayoutManager().getMAccessoryEditCommandManager().getAccessoryEditToolBarManager().getEditToolBar().getBtnMarkList().setSelected(false);
		getMarkLayoutManager().getMAccessoryEditCommandManager().getAccessoryEditToolBarManager().getEditToolBar().getBtnAddMark().setSelected(false);
	}
	
	/**
	 * 設定パネルを閉じることができるかを返します。常にtrueです。
	 */
	protected boolean isCloseSettingPanelEnabled() {
		// Closing is never blocked for this board.
		return true;
	}

	
}
