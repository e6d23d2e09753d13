/*
 * Keeps a workflow view of ticket processes in step with a TicketRoot model. Each top-level
 * process gets a BasePanelManager holding its drag area and action panel. Managers sit in one of
 * two ordered groups: regular processes first, then other-category processes, so one global index
 * spans both groups. setTicket builds the groups from a ticket, with each action attached to the
 * process listed before it, and updateTicket writes them back in the same order. Mouse drops
 * become add, move, remove or addAction requests on the WorkFlowListener, while addProcess,
 * movedProcess and removeProcess change the panels and then rebuild the input/output links with
 * connectArrows and redraw with reLayout.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.ticket.ForceConnectInfo;
import jp.co.pelvalix.egleg.ticket.ProcessConnection;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.AutoScrollMouseListener;
import jp.co.pelvalix.equios.ui.feature.ticket.common.MouseProcessEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.PluginAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common.ProcessError;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow.DataFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow.DataFlowConnection;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginDragAreaPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginWorkFlowViewPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.ProcessIconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.WorkFlowUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketActionUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * Only mouseReleased does any work; the other four MouseListener callbacks are empty. This object
 * is registered on the view panel and on every drag area made in createBasePanelManager, so
 * releases from anywhere in the view come here.
 */
public final class WorkFlowViewManager implements MouseListener, TicketAccessor
{
	
	/**
	 * isLayoutCreation compares this against TicketProcess.getType() ignoring case, and also
	 * requires the subtype to have no characters.
	 */
	private static final String LAYOUT_CREATION_TYPE = "scr:LayoutCreation";

	// フィールド
	private WorkFlowListener					m_WorkFlowListener;
	/**
	 * Passed to each process and action UI at the moment it gets an ID, so the value held then is
	 * what that UI receives; setting a new listener later does not reach UIs already added.
	 */
	private ProcessStateChangeListener			m_ProcessStateChangeListener;
	/**
	 * Maps TicketProcess model objects to their UI wrappers for setTicket and forceAddProcess, so
	 * setPluginAccessor must run before either of them.
	 */
	private PluginAccessor						m_PluginAccessor;
	
	private PluginWorkFlowViewPanel				m_PluginWorkFlowViewPanel;
	/**
	 * Regular processes; their positions 0..n-1 are also their global indices.
	 */
	private BasePanelManagerGroup				m_BasePanelManagerGroup;
	/**
	 * Other-category processes; global index = regular group size + position here. Example: with 3
	 * regular and 2 other processes, the second other process has global index 4.
	 */
	private BasePanelManagerGroup				m_OtherBasePanelManagerGroup;
	private GlassPane							m_GlassPane				= null;
	private boolean								m_EditMode				= false;
	private Window								m_Owner					= null;
	/**
	 * Created once on the view's scroll pane and given to every BasePanelManager in
	 * createBasePanelManager.
	 */
	private MouseMotionListener					m_AutoScrollListener	= null;

	private TicketRoot							m_Ticket;
	/**
	 * Remembered so that panels created later get the same drag enabling through
	 * createBasePanelManager.
	 */
	private boolean								m_EnabledMoveProcess;
	/**
	 * Source of process IDs for createNewProcessID. Only setTicket resets it to 0, when it loads a
	 * different ticket, so IDs keep rising across adds and removes in between.
	 */
	private int									m_CurrentProcessID		= 0;

	// プロセス選択状態保持用
	private TicketProcessUIEx					m_OldSelProcess;

	// plugin parameter manager
	private IPluginParamMng						m_PluginParamMng;

	/*
	 * コンストラクタ
	 */
	public WorkFlowViewManager(IPluginParamMng pluginParamMng)
	{
		m_PluginParamMng = pluginParamMng;
		m_PluginWorkFlowViewPanel = new PluginWorkFlowViewPanel();
		// The auto-scroll listener needs the panel's scroll pane, so the panel has to be created
		// first.
		m_AutoScrollListener = new AutoScrollMouseListener(m_PluginWorkFlowViewPanel.getScrollPane());
		m_PluginWorkFlowViewPanel.addMouseListener(this);
		m_BasePanelManagerGroup = new BasePanelManagerGroup();
		m_OtherBasePanelManagerGroup = new BasePanelManagerGroup();
		// Runs after both groups exist because it forwards the flag to them; they are still empty
		// here, so this mainly sets m_EnabledMoveProcess to true for later panels.
		setEnabledMoveProcess(true);
		setFrameVisible(true);
	}

	/*
	 * セッター
	 */
	public void setGlassPane(GlassPane glassPane)
	{
		// Kept for panels created later, since createBasePanelManager reads it, and passed on to
		// the managers already present.
		m_GlassPane = glassPane;
		m_BasePanelManagerGroup.setGlassPane(glassPane);
		m_OtherBasePanelManagerGroup.setGlassPane(glassPane);
	}

	public GlassPane getGlassPane()
	{
		return m_GlassPane;
	}
	
	public Component getComponent()
	{
		// Callers embed the scroll pane that wraps the workflow panel, not the panel itself.
		return m_PluginWorkFlowViewPanel.getScrollPane();
	}
	
	public void addAction(TicketProcessUIEx actionUI, TicketProcessUIEx parentProcess)
	{
		// Does nothing if parentProcess is null or not found in either group.
		BasePanelManager panelMng = getBasePanelManager(parentProcess);
		if(panelMng == null){
			return;
		}
		// A non-null action is marked occupied and gets the next ID and the state listener before
		// it goes to the parent's ActionPanelManager; a null action is passed on unchanged.
		if(actionUI != null){
			actionUI.setOccupied(true);
			actionUI.getTicketProcessUI().setID(createNewProcessID());
			actionUI.getTicketProcessUI().addProcessStateChangeListener(m_ProcessStateChangeListener);
		}
		panelMng.addAction(actionUI);
	}
	
	public void addAction(int i, TicketProcessUIEx actionUI, TicketProcessUIEx parentProcess)
	{
		// Same steps as the two-argument addAction, but the action is inserted at position i among
		// the parent's actions.
		BasePanelManager panelMng = getBasePanelManager(parentProcess);
		if(panelMng == null){
			return;
		}
		if(actionUI != null){
			actionUI.setOccupied(true);
			actionUI.getTicketProcessUI().setID(createNewProcessID());
			actionUI.getTicketProcessUI().addProcessStateChangeListener(m_ProcessStateChangeListener);
		}
		panelMng.addAction(i, actionUI);
	}
	
	/*
	 * ワークフロー情報更新用外部ハンドラ設定
	 */
	public void addWorkFlowListener(WorkFlowListener workFlowListener)
	{
		// Only one listener is kept and a new call replaces the old one. It is pushed to every
		// manager already present by global index, and later managers get it in
		// createBasePanelManager.
		m_WorkFlowListener = workFlowListener;
		for(int i = 0; i < getProcessSize(); i++){
			getBasePanelManager(i).addWorkFlowListener(workFlowListener);
		}
	}
	
	private BasePanelManager getBasePanelManager(TicketProcessUIEx tProcUI)
	{
		// Null-safe step that unwraps the UI and reuses the TicketProcessUI lookup.
		if(tProcUI == null){
			return null;
		}
		return getBasePanelManager(tProcUI.getTicketProcessUI());
	}
	
	public void setPluginAccessor(PluginAccessor pAccessor)
	{
		m_PluginAccessor = pAccessor;
	}

	/*
	 * プロセス追加
	 */
	public void addProcess(TicketProcessUIEx processUI)
	{
		// Appends at the end of the process's own group. Example: with 3 regular and 2 other
		// processes, a regular process is asked for index 3 and an other-category one for index 5.
		if(WorkFlowUtil.isOtherCategory(processUI)){
			addProcess(m_BasePanelManagerGroup.getSize() + m_OtherBasePanelManagerGroup.getSize(), processUI);
		}else{
			addProcess(m_BasePanelManagerGroup.getSize(), processUI);
		}
	}
	
	public void addProcess(int index, TicketProcessUIEx processUI)
	{
		// A null process is ignored; otherwise the UI is claimed and numbered the same way as in
		// addAction.
		if(processUI == null){
			return;
		}
		processUI.setOccupied(true);
		processUI.getTicketProcessUI().setID(createNewProcessID());
		processUI.getTicketProcessUI().addProcessStateChangeListener(m_ProcessStateChangeListener);
		
		BasePanelManager basePanelMng = createBasePanelManager(processUI);
		// addBasePanelManager may adjust the requested index, and the adjusted global index it
		// returns is the one used for forced companions.
		int ix = addBasePanelManager(basePanelMng, index);
		// All links are cleared and rebuilt, because an insert changes which neighbours can
		// connect.
		resetAllDataFlow();
		connectArrows(m_Ticket, m_BasePanelManagerGroup, m_OtherBasePanelManagerGroup);
		basePanelMng.setEditMode(isEditMode());
		// The viewport is validated after reLayout so the layout is current before the view
		// scrolls to the new panel.
		reLayout();
		m_PluginWorkFlowViewPanel.getScrollPane().getViewport().validate();
		setScrollBarPosition(basePanelMng);
		m_PluginWorkFlowViewPanel.getScrollPane().validate();
		// Runs last, once the new panel is in place, because it may ask the WorkFlowListener to
		// add more processes next to position ix.
		forceAddProcess(ix, processUI);
	}

	public TicketRoot getTicket()
	{
		return m_Ticket;
	}

	public TicketProcessUIEx getSelectedProcess()
	{
		// Searches the regular group first; returns null when neither group has a selection.
		BasePanelManager basePanelMng = getSelectBasePanelManager();
		if(basePanelMng == null){
			return null;
		}
		return basePanelMng.getTicketProcessUIEx();
	}

	public int getIndex(TicketProcessUIEx tProc)
	{
		// Returns a global index. If tProc is not found among regular processes, its other-group
		// position is offset by the regular size. Example: 3 regular processes and tProc second in
		// the other group gives 1 + 3 = 4.
		int index = getIndexOf(m_BasePanelManagerGroup, tProc);
		if(index < 0){
			index = getIndexOf(m_OtherBasePanelManagerGroup, tProc);
			index = index + m_BasePanelManagerGroup.getSize();
		}
		return index;
	}

	private int getIndexOf(BasePanelManagerGroup pmg, TicketProcessUIEx tProc)
	{
		// Returns -1 for a null group or process; otherwise it returns the group's indexOf for
		// whatever manager get(tProc) finds.
		if(pmg == null){
			return -1;
		}
		if(tProc == null){
			return -1;
		}
		BasePanelManager basePanelMng = pmg.get(tProc);
		return pmg.indexOf(basePanelMng);
	}

	public int getProcessSize()
	{
		// Counts top-level processes only; actions inside a process are not included.
		return m_BasePanelManagerGroup.getSize() + m_OtherBasePanelManagerGroup.getSize();
	}

	public int getActionSize(TicketProcessUI tProcUI)
	{
		// Returns 0 when the process has no manager or no action manager, so the loops in
		// isEqualToTicket and setOccupiedProcess run zero times instead of failing.
		BasePanelManager basePanelMng = getBasePanelManager(tProcUI);
		if(basePanelMng == null){
			return 0;
		}
		ActionPanelManager actionMng = basePanelMng.getActionPanelManager();
		if(actionMng == null){
			return 0;
		}
		return actionMng.getActionSize();
	}

	public TicketProcessUIEx getProcess(int index)
	{
		// Tries the index in the regular group first; if that gives no process, reads the other
		// group with the index shifted by the regular size. Example: with 3 regular processes,
		// index 4 reads position 1 of the other group.
		TicketProcessUIEx pui = getProcess(m_BasePanelManagerGroup.get(index));
		if(pui == null){
			pui = getProcess(m_OtherBasePanelManagerGroup.get(index - m_BasePanelManagerGroup.getSize()));
		}
		return pui;
	}

	public TicketProcessUIEx getProcess(TicketProcess tp)
	{
		BasePanelManager basePanelMng = getBasePanelManager(tp);
		if(basePanelMng == null){
			return null;
		}
		return basePanelMng.getTicketProcessUIEx();
	}
	
	public TicketProcessUIEx getAction(TicketProcessUIEx tProcUI, int actionIndex)
	{
		// Has no null checks: tProcUI must be in the view and must have an action manager.
		return getBasePanelManager(tProcUI).getActionPanelManager().getAction(actionIndex);
	}

	private TicketProcessUIEx getProcess(
		BasePanelManager bpm)
	{
		if(bpm == null){
			return null;
		}
		return bpm.getTicketProcessUIEx();
	}

	public Component getProcessComponent(TicketProcessUIEx tProc)
	{
		BasePanelManager basePanelMng = getBasePanelManager(tProc);
		if(basePanelMng == null){
			return null;
		}
		// プロセス情報をセットする
		basePanelMng.getTicketEditManager().getTicketEditExtendedManager().setTicketProcessUI(tProc.getTicketProcessUI());
		return basePanelMng.getTicketEditManager().getTicketEditExtendedManager().getExtendedSetUpComponent();
	}

	/*
	 * 移動可否設定
	 */
	public void setEnabledMoveProcess(TicketProcessUIEx processUI, boolean enabled)
	{
		// Sent to both groups so the caller does not need to know which group holds the process;
		// m_EnabledMoveProcess is left unchanged.
		m_BasePanelManagerGroup.setMoveEnabled(processUI, enabled);
		m_OtherBasePanelManagerGroup.setMoveEnabled(processUI, enabled);
	}

	public void setEnabledMoveProcess(boolean enabled)
	{
		// Only this overload updates the stored flag that later panels take on.
		m_EnabledMoveProcess = enabled;
		m_BasePanelManagerGroup.setMoveEnabled(enabled);
		m_OtherBasePanelManagerGroup.setMoveEnabled(enabled);
	}

	protected TicketProcessUIEx getTicketProcessUI(TicketProcess tProc)
	{
		// A null result here makes setTicket abandon the whole load.
		return m_PluginAccessor.getTicketProcessUIEx(tProc);
	}

	/**
	 * If the new ticket's plugin types match the current view position by position, the panels are
	 * kept and only their model references are swapped. Otherwise every panel is rebuilt from the
	 * ticket. An exception during the rebuild empties both groups and the ticket's process list.
	 * In every case the finally block stores the ticket and calls reLayout.
	 */
	public void setTicket(TicketRoot ticket)
	{
		try{
			if(isEqualToTicket(ticket)){
				replaceTicketProcesses(ticket);
				LogUtilities.debug(this, "setTicket", "equal to Ticket.");
				return;
			}
			// Before the old panels are dropped, the ID counter restarts at 0 and the old process
			// UIs are marked unoccupied.
			resetCurrentProcessID();
			setOccupiedProcess(false);
			// The selection is saved so it can be restored on the rebuilt panels; when nothing is
			// selected, the last remembered selection is used instead.
			TicketProcessUIEx selectedProcess = getSelectedProcess();
			if(selectedProcess != null){
				m_OldSelProcess = selectedProcess;
			}else{
				selectedProcess = m_OldSelProcess;
			}

			// Read before the panels are removed, so focus is requested again only if some process
			// had focus before the reload.
			TicketProcessUIEx previousFocusOwnerProcess = getFocusOwnerProcess();

			// セットするticketの情報をもとに、表示情報を更新する
			m_BasePanelManagerGroup.removeAll();
			m_OtherBasePanelManagerGroup.removeAll();
			m_PluginWorkFlowViewPanel.removeAllPluginBasePanel();
			// A null or empty ticket leaves the view empty, and the finally block still stores the
			// ticket and lays the view out.
			if(ticket==null){
				return;
			}
			int size = ticket.getNumberOfTicketProcess();
			if(size == 0){
				return;
			}
			
			// Tracks the process that the following actions attach to. The ticket lists each
			// process followed by its actions, which is the same order updateTicket writes.
			BasePanelManager lasteAddedBasePanelManager = null;
			for(int i = 0; i < size; i++){
				TicketProcessUIEx processUI = getTicketProcessUI(ticket.getTicketProcess(i));

				// A missing UI stops the whole load; the catch block then clears both the view and
				// the ticket.
				if(processUI == null){
					throw new Exception("TicketProcessUIEx is null.");
				}
				
				// ワークフローに使用されている状態にする
				processUI.setOccupied(true);

				processUI.getTicketProcessUI().setOwnerWindow(getOwner());
				processUI.getTicketProcessUI().initialize();
				processUI.getTicketProcessUI().setID(createNewProcessID());
				processUI.getTicketProcessUI().addProcessStateChangeListener(m_ProcessStateChangeListener);
				// Each non-action entry becomes a new panel in the group for its category and is
				// added to the view panel in ticket order.
				if(!WorkFlowUtil.isAction(processUI)){
					lasteAddedBasePanelManager = createBasePanelManager(processUI);
					if(WorkFlowUtil.isOtherCategory(lasteAddedBasePanelManager)){
						m_OtherBasePanelManagerGroup.addBasePanelManager(lasteAddedBasePanelManager);
					}else{
						m_BasePanelManagerGroup.addBasePanelManager(lasteAddedBasePanelManager);
					}
					m_PluginWorkFlowViewPanel.addPluginBasePanel(lasteAddedBasePanelManager.getPluginBasePanel());
				}else{
					// An action is attached to the last process seen. If no process comes before
					// it, this call fails, the exception is printed, and loading goes on without
					// that action.
					try{
						lasteAddedBasePanelManager.addAction(processUI);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			m_PluginWorkFlowViewPanel.setSize(m_PluginWorkFlowViewPanel.getPreferredSize());

			connectArrows(
				m_Ticket,
				m_BasePanelManagerGroup,
				m_OtherBasePanelManagerGroup);

			// プロセス選択状態の保持
			TicketProcessUIEx tproc = m_OldSelProcess;
			// setSelectedProcess overwrites m_OldSelProcess, so the earlier value is saved on the
			// line before and restored after the call.
			setSelectedProcess(selectedProcess);
			m_OldSelProcess = tproc;
			// If the remembered UI object is not among the new panels, selection falls back to a
			// process with the same plugin type, and focus moves there only if some process had
			// focus before.
			if((getSelectedProcess() == null) && (selectedProcess != null)){
				setSelectedProcess(selectedProcess.getTicketProcessUI().getPluginType());
				BasePanelManager bpm = getBasePanelManager(getSelectedProcess());
				if((bpm != null) && (previousFocusOwnerProcess != null)){
					bpm.requestFocus();
				}
			}
		}catch(Exception e){
			// On any failure, all panels are removed and the ticket's process list is cleared, so
			// view and model stay in agreement.
			e.printStackTrace();
			// エラー発生時は全てのプロセスを削除
			m_BasePanelManagerGroup.removeAll();
			m_OtherBasePanelManagerGroup.removeAll();
			m_PluginWorkFlowViewPanel.removeAllPluginBasePanel();
			if(ticket != null){
				ticket.clearTicketProcess();
			}
			
		}finally{
			// The ticket is stored in the finally block, so it is recorded on success, on early
			// return and on failure.
			m_Ticket = ticket;
			
			// 画面再描画
			reLayout();
		}
	}
	
	private TicketProcessUIEx getFocusOwnerProcess()
	{
		// フォーカスを持っているプロセスを取得
		BasePanelManager fBpm = getFocusOwnerBasePanelManager();
		if(fBpm != null){
			return fBpm.getTicketProcessUIEx();
		}
		return null;
	}
	
	private BasePanelManager getFocusOwnerBasePanelManager()
	{
		// If both groups report a focus owner, the regular group wins.
		BasePanelManager bpm = m_BasePanelManagerGroup.getFocusOwner();
		if(bpm != null){
			return bpm;
		}
		return m_OtherBasePanelManagerGroup.getFocusOwner();
	}
	
	private boolean isEqualToTicket(TicketRoot ticket)
	{
		// Walks the view in ticket order, each process followed by its actions, and compares
		// plugin types position by position; the counts must also match. Example: view [A(a1), B]
		// against ticket [A, a1, B] is equal; against [A, a1, B, C] the final check fails because
		// 4 is not 3. A null ticket counts as equal only to an empty view.
		int j = 0;
		int size = getProcessSize();
		if(ticket == null){
			return (size == 0);
		}
		int tsize = ticket.getNumberOfTicketProcess();
		for(int i = 0; i < size; i++){
			TicketProcessUIEx processUIEx = getProcess(i);
			TicketProcessUI processUI = processUIEx.getTicketProcessUI();
			if(tsize <= j ||
				!isEqual(processUI.getTicketProcess(), ticket.getTicketProcess(j)))
			{
				return false;
			}
			j++;
			int acsize = getActionSize(processUI);
			for(int k=0; k < acsize; k++){
				TicketProcessUIEx actionUIEx = getAction(processUIEx,k);
				TicketProcessUI actionUI = actionUIEx.getTicketProcessUI();
				if(tsize <= j ||
					!isEqual(actionUI.getTicketProcess(), ticket.getTicketProcess(j)))
				{
					return false;
				}
				j++;
			}
		}
		return tsize == j;
	}
	
	private boolean isEqual(String target1, String target2)
	{
		return GuiUtilities.compareTo(target1, target2, true) == 0;
	}
	
	private boolean isEqual(TicketProcess tProc1, TicketProcess tProc2)
	{
		// Two nulls are equal and one null is not; otherwise only plugin types are compared, not
		// IDs or parameters.
		if(tProc1 == null && tProc2 == null){
			return true;
		}
		if(tProc1 != null && tProc2 != null){
			return isEqual(tProc1.getPluginType(), tProc2.getPluginType());
		}
		return false;
	}
	
	private String createNewProcessID()
	{
		// Post-increment: after a reset the first ID is "0", then "1", and so on.
		return String.valueOf(m_CurrentProcessID++);
	}
	
	private void resetCurrentProcessID()
	{
		m_CurrentProcessID  = 0;
	}
	
	private void setOccupiedProcess(boolean occupied)
	{
		// Marks every top-level process and each of its actions.
		int size = getProcessSize();
		for(int i = 0; i < size; i++){
			setOccupiedProcess(getProcess(i), occupied);
		}
	}
	
	private void setOccupiedProcess(TicketProcessUIEx processUIEx, boolean occupied)
	{
		if(processUIEx == null){
			return;
		}
		processUIEx.setOccupied(occupied);
		int acsize = getActionSize(processUIEx.getTicketProcessUI());
		for(int i = 0; i < acsize; i++){
			TicketProcessUIEx actionUIEx = getAction(processUIEx, i);
			if(actionUIEx != null){
				actionUIEx.setOccupied(occupied);
			}
		}
	}
	
	private Vector createTicketProcessList(TicketRoot ticket)
	{
		// Copies the ticket's processes in order into a new Vector; returns null for a null
		// ticket.
		if(ticket == null){
			return null;
		}
		Vector result = new Vector();
		int size = ticket.getNumberOfTicketProcess();
		for(int i = 0; i < size; i++){
			result.addElement(ticket.getTicketProcess(i));
		}
		return result;
	}

	/*
	 * プロセス フレーム表示設定
	 */
	public void setFrameVisible(boolean flag)
	{
		m_PluginWorkFlowViewPanel.setVisibleFrame(flag);
	}

	/*
	 * プロセス 選択状態設定
	 */
	public void setSelectedProcess(TicketProcessUIEx processUI)
	{
		// Also records the process as m_OldSelProcess so a later setTicket can restore it, then
		// scrolls to the selected panel if one exists.
		m_OldSelProcess = processUI;
		m_BasePanelManagerGroup.setSelected(getTicketProcessUI(processUI));
		m_OtherBasePanelManagerGroup.setSelected(getTicketProcessUI(processUI));
		setScrollBarPosition(getSelectBasePanelManager());
	}

	private void setScrollBarPosition(BasePanelManager selectBasePanelManager)
	{
		// With no selection there is nothing to scroll to.
		if(selectBasePanelManager == null){
			return;
		}
		m_PluginWorkFlowViewPanel.setScrollBarPosition(selectBasePanelManager.getPluginBasePanel());
	}

	public void setSelectedProcess(String pluginType)
	{
		// Unlike the TicketProcessUIEx overload, this one leaves m_OldSelProcess unchanged.
		m_BasePanelManagerGroup.setSelected(pluginType);
		m_OtherBasePanelManagerGroup.setSelected(pluginType);
		setScrollBarPosition(getSelectBasePanelManager());
	}

	private TicketProcessUI getTicketProcessUI(TicketProcessUIEx processUI)
	{
		if(processUI == null){
			return null;
		}
		return processUI.getTicketProcessUI();
	}

	/*
	 * チケット 情報更新
	 */
	public List updateTicket()
	{
		// 各プロセス情報を更新し、マネージャから各プロセス情報更新時のエラーリストを取得する
		Vector resErrors = updateTicketProcess();
		// Before the ticket is checked, errors are collected and each panel pushes its edits into
		// its model; with no ticket, those errors are dropped and null is returned. The ticket is
		// then cleared and refilled from the regular group and then the other group, each process
		// followed by its actions, which is the order setTicket reads. Returns null when no panel
		// reported errors.
		if(m_Ticket == null){
			return null;
		}
		m_Ticket.clearTicketProcess();

		updateTicket(m_Ticket, m_BasePanelManagerGroup);
		updateTicket(m_Ticket, m_OtherBasePanelManagerGroup);

		return resErrors;
	}

	private void updateTicket(TicketRoot ticket, BasePanelManagerGroup pmg)
	{
		if(ticket == null){
			return;
		}
		for(int i = 0; i < pmg.getSize(); i++){
			BasePanelManager bpm = pmg.get(i);
			TicketProcess tp = bpm.getTicketProcess();
			// A manager without a TicketProcess still adds its actions.
			if(tp != null){
				ticket.addTicketProcess(tp);
			}
			Vector actions = bpm.getActionTicketProcessList();
			for(int j = 0; j < actions.size(); j++){
				ticket.addTicketProcess((TicketProcess)actions.elementAt(j));
			}
		}
	}

	/*
	 * チケットの内容を更新しないで、各プロセスの参照先のインスタンスを置き換える
	 */
	private void replaceTicketProcesses(TicketRoot ticket)
	{
		// Runs only after isEqualToTicket has matched, so the list holds one entry per process and
		// action in view order. Each UI gets the ticket's object at the same position while the
		// panels stay in place.
		replaceTicketProcesses(createTicketProcessList(ticket));
	}
	private void replaceTicketProcesses(Vector list)
	{
		int index = 0;
		BasePanelManagerGroup[] pmgs = new BasePanelManagerGroup[2];
		pmgs[0] = m_BasePanelManagerGroup;
		pmgs[1] = m_OtherBasePanelManagerGroup;
		BasePanelManager bpm;
		TicketProcess tProc;
		for(int i = 0; i < pmgs.length;i++){
			for(int j = 0; j < pmgs[i].getSize(); j++){
				bpm = pmgs[i].get(j);
				// index advances over processes and actions in the same order that isEqualToTicket
				// walked them.
				tProc = (TicketProcess)list.elementAt(index++);
				bpm.getTicketProcessUI().setTicketProcess(tProc);
				ActionPanelManager actionMng = bpm.getActionPanelManager();
				int size = actionMng.getActionSize();
				for(int k = 0; k < size; k++){
					TicketProcessUIEx actionUIEx = actionMng.getAction(k);
					// Stops at the first missing action so the list position is not advanced for
					// it.
					if(actionUIEx == null){
						break;
					}
					tProc = (TicketProcess)list.elementAt(index++);
					actionUIEx.getTicketProcessUI().setTicketProcess(tProc);
				}
			}
		}
	}

	/*
	 * 画面再描画
	 */
	public void reLayout()
	{
		// ショートカットキーのセット
		setProcessKeyStroke();

		// Links are rebuilt on every relayout. connectDefault then adds a head manager that feeds
		// regular processes having no input, and that list, head first, becomes the connection
		// matrix the panel draws. Only the regular group is part of the data-flow drawing.
		connectArrows(m_Ticket, m_BasePanelManagerGroup, m_OtherBasePanelManagerGroup);

		List pmList = connectDefault(m_Ticket, m_BasePanelManagerGroup);

		DataFlow dFlow = new DataFlow();
		DataFlowConnection[] connections = dFlow.getDataFlowInfo(pmList);
		m_PluginWorkFlowViewPanel.setDataFlowMatrix(connections);
		m_PluginWorkFlowViewPanel.reLayout();

		//  フレームの大きさをセットアップに合わせる
		m_PluginWorkFlowViewPanel.validate();
		// The panel is validated before its preferred size is read so the size matches the new
		// layout.
		m_PluginWorkFlowViewPanel.setSize(m_PluginWorkFlowViewPanel.getPreferredSize());
		m_PluginWorkFlowViewPanel.getScrollPane().validate();
		m_PluginWorkFlowViewPanel.getScrollPane().repaint();
	}

	/*
	 * デフォルトプロセス設定
	 */
	private List connectDefault(TicketRoot ticket, BasePanelManagerGroup pmg)
	{
		// Creates a new, empty BasePanelManager that stands for m_Ticket's default process. It
		// becomes the input of each regular process whose input list is non-null and empty, where
		// ProcessConnection.canConnect allows it. Returns the group's managers with this head at
		// position 0; any exception gives null.
		try{
			TicketProcess tProc = m_Ticket.getDefaultTicketProcess();

			BasePanelManager def = new BasePanelManager();
			for(int i = 0; i < pmg.getSize(); i++){
				BasePanelManager bpmga = pmg.get(i);
				Vector input = bpmga.getInputBasePanelManager();
				if(input == null){
					continue;
				}
				if(input.size() == 0 && ProcessConnection.canConnect(
					ticket,
					tProc,
					bpmga.getTicketProcess())){
					bpmga.addInputBasePanelManager(def);
					def.addOutputBasePanelManager(bpmga);
				}
			}

			List result = new Vector();
			result.addAll(pmg.getBasePanelManagerList());
			result.add(0, def);

			return result;
		}catch(Exception e){
			return null;
		}
	}

	private void setProcessKeyStroke()
	{
		// Walks all panels from the last global position backwards: the very last panel gets
		// setEnabledRightKey(false) and every other panel gets true. Example: regular [A, B] and
		// other [C] gives C false and B, A true; with no other processes, B would be the one set
		// to false.
		boolean flag = false;
		for(int i = m_OtherBasePanelManagerGroup.getSize() - 1; i >= 0; i--){
			BasePanelManager bpm = m_OtherBasePanelManagerGroup.get(i);
			bpm.getDragAreaManager().getProcessIconPanel().setEnabledRightKey(flag);
			if(!flag){
				flag = true;
			}

		}
		for(int i = m_BasePanelManagerGroup.getSize() - 1; i >= 0; i--){
			BasePanelManager bpm = m_BasePanelManagerGroup.get(i);
			bpm.getDragAreaManager().getProcessIconPanel().setEnabledRightKey(flag);
			if(!flag){
				flag = true;
			}
		}
	}

	public void updateProcessIcon(TicketProcessUI tProc)
	{
		// A top-level process refreshes its drag-area icon. Otherwise the action manager that
		// holds the UI is searched for and the icon at that action's position is refreshed; if
		// nothing is found, this is only logged.
		BasePanelManager basePanelMng = getBasePanelManager(tProc);
		if(basePanelMng != null){
			basePanelMng.getDragAreaManager().updateProcessIcon();
		}else{
			ActionPanelManager actionMng = getActionPanelManager(tProc);
			if(actionMng != null){
				actionMng.updateProcessIcon(actionMng.indexOf(tProc));
			}else{
				LogUtilities.debug(this, "updateProcessIcon", "Faild to update icon. not found " + tProc);
			}
		}
	}
	/*
	 * 編集モード設定
	 */
	public void setEditMode(boolean editMode)
	{
		// Entering edit mode with a ticket loaded also adds indispensable processes; leaving edit
		// mode removes nothing.
		m_EditMode = editMode;
		m_BasePanelManagerGroup.setEditMode(editMode);
		m_OtherBasePanelManagerGroup.setEditMode(editMode);

		if(!m_EditMode || m_Ticket == null){
			return;
		}
		connectIndispensableProcess(m_Ticket);
	}

	/*
	 * 編集モード取得
	 */
	private boolean isEditMode()
	{
		return m_EditMode;
	}

	/*
	 * View外部判定
	 */
	private boolean isOut(JViewport view, Point point)
	{
		// A hidden viewport never counts as outside, and the check also guards
		// getLocationOnScreen, which needs the component to be showing.
		if(!view.isShowing()){
			return false;
		}
		// point is in screen coordinates and is moved into viewport coordinates. Example: a
		// viewport at screen (100, 50) sized 400x300 turns point (520, 80) into (420, 30), which
		// is outside, so the result is true.
		Point tl = view.getLocationOnScreen();
		int x = point.x - tl.x;
		int y = point.y - tl.y;
		Point p = new Point(x, y);
		Rectangle rec = new Rectangle(new Point(0, 0), view.getSize());
		return !rec.contains(p);
	}

	/*
	 * 各プロセスからのTicketProcessUIのパラメータを更新する
	 */
	private Vector updateTicketProcess()
	{
		// Errors are read from each manager before updateProcess and updateAction push UI state
		// into the model. Returns null rather than an empty Vector when there are no errors.
		Vector resErrors = new Vector();

		Vector v = getAllBasePanelManager();

		for(int i = 0; i < v.size(); i++){
			BasePanelManager bpm = (BasePanelManager)v.elementAt(i);

			ProcessError procError = createProcessError(bpm.getTicketProcessUIEx(), bpm.getErrors());
			if(procError != null){
				resErrors.addElement(procError);
			}
			bpm.updateProcess();
			bpm.updateAction();
		}

		if(resErrors.size() > 0){
			return resErrors;
		}

		return null;
	}
	private ProcessError createProcessError(TicketProcessUIEx tProcUI, List list)
	{
		// A null list means the process has no errors; an empty list still produces a ProcessError
		// with no entries.
		if(tProcUI == null || list == null){
			return null;
		}
		ProcessError processError = new ProcessError();
		processError.setTitle(tProcUI.getTicketProcessUI().getName());
		processError.setProcess(tProcUI);
		for(int i = 0; i < list.size(); i++){
			processError.addError(list.get(i));
		}
		return processError;
	}

	/*
	 * 各プロセスのEnterドラッグをリセットする
	 */
	private void setMouseEnteredInDragAreaPanel(Point scrPoint)
	{
		// Every drag area gets the point, including null when a drop was refused.
		Vector v = getAllBasePanelManager();

		for(int i = 0; i < v.size(); i++){
			BasePanelManager bpm = (BasePanelManager)v.elementAt(i);
			bpm.getDragAreaManager().resetMouseEntered(scrPoint);
		}
	}

	/*
	 * インデックスに対応するBasePanelManager取得
	 */
	private BasePanelManager getBasePanelManager(int index)
	{
		// Global index lookup. Example: with 3 regular and 2 other processes, index 3 gives other
		// position 0 and index 5 gives null.
		if(m_BasePanelManagerGroup.getSize() > index){
			return m_BasePanelManagerGroup.get(index);
		}else{
			index = index - m_BasePanelManagerGroup.getSize();
			if(m_OtherBasePanelManagerGroup.getSize() > index){
				return m_OtherBasePanelManagerGroup.get(index);
			}
		}
		return null;
	}

	public void removeProcess(int index)
	{
		// A position that holds no process results in a null, which removeProcess ignores.
		removeProcess(getProcess(index));
	}

	/*
	 * 対象プロセス削除
	 */
	public void removeProcess(TicketProcessUIEx processUIEx)
	{
		if(processUIEx == null){
			return;
		}

		// Steps run in order: the panel is removed and links rebuilt, the process leaves edit
		// mode, it is marked unused, the view is laid out again, and last its plugin parameters
		// are released.
		BasePanelManager bpm = getBasePanelManager(processUIEx);
		deleteBasePanelManager(bpm);
		// 編集モード中の場合は編集モードを終了
		if(processUIEx.getTicketProcessUI().isEditMode()){
			processUIEx.getTicketProcessUI().setEditMode(false);
		}

		//使われていない状態にする
		processUIEx.setOccupied(false);

		reLayout();

		// セットアップ情報を破棄する
		getPluginParamMng().endUsePluginParams(processUIEx.getTicketProcessUI());
	}

	/*
	 * 対象アクション削除
	 */
	public void removeAction(TicketProcessUIEx childProcess,
		TicketProcessUIEx parentProcess)
	{
		// Ignored when the parent is not in the view; childProcess must be non-null because it is
		// marked unoccupied after deletion.
		ActionPanelManager actionMng = getActionPanelManager(getBasePanelManager(parentProcess));
		if(actionMng == null){
			return;
		}

		//使われていない状態にする
		actionMng.deleteAction(getTicketProcessUI(childProcess));
		childProcess.setOccupied(false);
	}

	/*
	 * 対象BasePanelManagerを削除後任意の順番に追加する
	 */
	public void movedProcess(int index, TicketProcessUIEx processUIEx)
	{
		// 移動するのが前に配置されている場合、削除後のindexを補正する
		if(index > getIndex(processUIEx)){
			// The target is a global position counted with the process still in place. Moving
			// rightwards shifts later positions left once it is removed. Example: a process at 1
			// dropped at 4 is inserted at 3.
			index--;
		}
		BasePanelManager bpm = getBasePanelManager(processUIEx);
		deleteBasePanelManager(bpm);
		// As in addProcess, the adjusted index returned here is where forced companions are
		// placed.
		index = addBasePanelManager(bpm, index);
		resetAllDataFlow();
		connectArrows(m_Ticket, m_BasePanelManagerGroup, m_OtherBasePanelManagerGroup);
		reLayout();
		setScrollBarPosition(bpm);
		forceAddProcess(index, processUIEx);
	}
	
	private ActionPanelManager getActionPanelManager(BasePanelManager bpm)
	{
		if(bpm == null){
			return null;
		}
		return bpm.getActionPanelManager();
	}
	
	private ActionPanelManager getActionPanelManager(TicketProcessUI tProcUI)
	{
		// Linear search over every manager's actions; the first one whose indexOf is non-negative
		// wins.
		List editMngers = getAllBasePanelManager();
		for(int i=0; i<editMngers.size(); i++){
			BasePanelManager bpm = (BasePanelManager)editMngers.get(i);
			ActionPanelManager actionMng = getActionPanelManager(bpm);
			int ix = actionMng.indexOf(tProcUI);
			if(ix >= 0){
				return actionMng;
			}
		}
		return null;
	}

	private BasePanelManager getSelectBasePanelManager()
	{
		// The regular group is checked before the other group.
		BasePanelManager r = m_BasePanelManagerGroup.getSelectManager();
		if(r == null){
			r = m_OtherBasePanelManagerGroup.getSelectManager();
		}
		return r;
	}

	/*
	 * BasePanelManager削除
	 * @param BasePanelManager
	 */
	private void deleteBasePanelManager(BasePanelManager bpm)
	{
		// The manager's category decides which group removes it. Its own links are cut on both
		// sides, then all arrows are rebuilt; bpm must be non-null.
		PluginBasePanel basePluginPanel = bpm.getPluginBasePanel();

		m_PluginWorkFlowViewPanel.removePluginBasePanel(basePluginPanel);

		if(WorkFlowUtil.isOtherCategory(bpm)){
			m_OtherBasePanelManagerGroup.remove(bpm);
		}else{
			m_BasePanelManagerGroup.remove(bpm);
		}
		resetDataFlow(bpm);

		connectArrows(m_Ticket, m_BasePanelManagerGroup, m_OtherBasePanelManagerGroup);
	}

	/*
	 * ドロップ地点のIndex取得
	 */
	private int getDropIndex(TicketProcessUIEx processUIEx, Point point)
	{
		// point is in view-panel coordinates, and -1 means no valid drop: a null input or a point
		// outside the panel.
		if(processUIEx == null || point == null){
			return -1;
		}

		Rectangle rec = new Rectangle(new Point(0, 0), m_PluginWorkFlowViewPanel.getSize());
		if(!rec.contains(point)){
			return -1;
		}

		// The insert slot is found within the process's own group, kept at 0 or above, and offset
		// by the regular size for other-category processes. Example: regular icon centres at x=50,
		// 150 and 250 with a regular drop at x=180 give 2; an empty other group gives max(0, -1) =
		// 0 plus the regular size.
		int index = 0;
		if(WorkFlowUtil.isOtherCategory(processUIEx)){
			index = Math.max(0, getBasePanelManagerIndex(m_OtherBasePanelManagerGroup, point));
			index = index + m_BasePanelManagerGroup.getSize();
		}else{
			index = Math.max(0, getBasePanelManagerIndex(m_BasePanelManagerGroup, point));
		}
		return index;
	}
	
	/*
	 * BasePanelManager作成 
	 */
	private BasePanelManager createBasePanelManager(TicketProcessUIEx processUI)
	{
		// Registers this object as the process's TicketAccessor, which answers getNextTicket and
		// the other neighbour queries.
		processUI.getTicketProcessUI().setTicketAccessor(this);
		
		// Copies the current owner, glass pane, enabled state, auto-scroll listener, workflow
		// listener and drag enabling so the new panel matches the view. It is not added to any
		// group here.
		BasePanelManager bpmga = new BasePanelManager();

		bpmga.setOwner(getOwner());
		bpmga.setGlassPane(getGlassPane());
		bpmga.setProcess(processUI);
		bpmga.setEnabled(m_PluginWorkFlowViewPanel.isEnabled());
		bpmga.setAutoScrollListener(m_AutoScrollListener);
		bpmga.getDragAreaManager().setMouseListener(this);
		bpmga.addWorkFlowListener(m_WorkFlowListener);
		bpmga.getDragAreaManager().setDragEnabled(m_EnabledMoveProcess);
		bpmga.getActionPanelManager().setDragEnabled(m_EnabledMoveProcess);

		return bpmga;
	}

	private BasePanelManager getBasePanelManager(TicketProcess tp)
	{
		// The regular group is searched first.
		BasePanelManager bpm = m_BasePanelManagerGroup.get(tp);
		if(bpm != null){
			return bpm;
		}
		return m_OtherBasePanelManagerGroup.get(tp);
	}
	
	private BasePanelManager getBasePanelManager(TicketProcessUI tp)
	{
		BasePanelManager bpm = m_BasePanelManagerGroup.get(tp);
		if(bpm != null){
			return bpm;
		}
		return m_OtherBasePanelManagerGroup.get(tp);
	}

	/*
	 * 有効化設定
	 */
	public void setEnabled(boolean flag)
	{
		// Applied to both groups and to the panel, so panels created later take the panel's state
		// through createBasePanelManager.
		m_OtherBasePanelManagerGroup.setEnabled(flag);
		m_BasePanelManagerGroup.setEnabled(flag);
		m_PluginWorkFlowViewPanel.setEnabled(flag);
	}

	/*
	 * 接続状態取得
	 */
	public boolean isAllConnected()
	{
		// Starts at 1 because the first regular process needs no input; other-category processes
		// are not checked. Returns true for zero or one regular process.
		for(int i = 1; i < m_BasePanelManagerGroup.getSize(); i++){
			if(WorkFlowUtil.isEmpty(m_BasePanelManagerGroup.get(i).getInputBasePanelManager())){
				return false;
			}
		}
		return true;
	}

	/*
	 * 再描画
	 */
	public void repaint()
	{
		m_PluginWorkFlowViewPanel.validate();
		m_PluginWorkFlowViewPanel.repaint();
	}

	/*
	 * システム更新
	 */
	public void updateSystem()
	{
		// Only the regular group is updated.
		m_BasePanelManagerGroup.updateSystem();
	}

	/**
	 * First checks that the target's action manager accepts this kind of action, then that it is
	 * not full; only then is the WorkFlowListener asked to add it. Without a listener nothing
	 * happens.
	 */
	private void droppedAction(PluginDragAreaPanel dragPanel, TicketProcessUIEx actionUIEx)
	{
		// ドロップしたものがアクション登録仕様を持っているか判断します。持っていなければ何もしません。
		ActionPanelManager actionPanelManager = getActionPanelManager(getBasePanelManager(dragPanel));
		if(!actionPanelManager.canDropAction(actionUIEx)){
			return;
		}

		// ドロップ先が最大アクション登録数か判断
		if(!actionPanelManager.canDropAction()){
			return;
		}

		// ワークフローリスナーに処理を依頼
		if(m_WorkFlowListener != null){
			m_WorkFlowListener.addAction(actionUIEx, getBasePanelManager(dragPanel).getTicketProcessUIEx());
		}
	}
	
	
	private BasePanelManager getBasePanelManager(PluginDragAreaPanel dragPanel)
	{
		if(dragPanel == null){
			return null;
		}
		return dragPanel.getDragAreaManager().getBasePanelManager();
	}

	/*
	 * システムイベントリスナ作成
	 */
	private SystemAWTEventListener createSystemAWTEventListener(Point mouseScr)
	{
		// Seeded with the drop point so getMouseScrPoint has a value even if no mouse motion
		// arrives while the listener is installed.
		SystemAWTEventListener sysAWTEventListener = new SystemAWTEventListener();
		sysAWTEventListener.setMouseScrPoint(mouseScr);
		return sysAWTEventListener;
	}

	// TODO: MouseEventがComponent間公開用
	private Point getScreenPoint(Point locOnComponent, Component src)
	{
		// Copies the point because convertPointToScreen changes its argument in place.
		Point result = new Point(locOnComponent);
		SwingUtilities.convertPointToScreen(result, src);
		return result;
	}
	
	private Point convertPoint(MouseEvent me, Component dest)
	{
		// TODO: MouseEventがComponent間公開用
		return SwingUtilities.convertPoint(me.getComponent(), me.getPoint(), dest);
	}

	/**
	 * While the addProcess call runs, a global mouse-motion listener records the latest pointer
	 * position. Afterwards the drag areas are reset at that position, or with null if the add was
	 * refused, and the listener is removed. Unlike droppedAction, this requires m_WorkFlowListener
	 * to be set.
	 */
	private void droppedProcess(MouseProcessEvent mpme, TicketProcessUIEx processUIEx)
	{
		// TODO: MouseEventがComponent間公開用
		Point dropAt = convertPoint(mpme, m_PluginWorkFlowViewPanel);
		// -1 means the drop point lies outside the panel, so the drop is ignored.
		int newIndex = getDropIndex(processUIEx, dropAt);

		if(newIndex < 0){
			return;
		}

		SystemAWTEventListener sysAWTEventListener = createSystemAWTEventListener(getScreenPoint(dropAt, m_PluginWorkFlowViewPanel));
		Toolkit.getDefaultToolkit().addAWTEventListener(sysAWTEventListener, AWTEvent.MOUSE_MOTION_EVENT_MASK);

		// ワークフローリスナーに処理を依頼
		boolean done = m_WorkFlowListener.addProcess(newIndex, processUIEx);
		if(done){
			setMouseEnteredInDragAreaPanel(sysAWTEventListener.getMouseScrPoint());
		}else{
			setMouseEnteredInDragAreaPanel(null);
		}

		Toolkit.getDefaultToolkit().removeAWTEventListener(sysAWTEventListener);
	}
	
	private void droppedProcessOrAction(MouseProcessEvent mpme)
	{
		// Events that carry no process UI are ignored.
		TicketProcessUIEx processUIEx = mpme.getTicketProcessUIEx();
		if(processUIEx == null){
			return;
		}
		// Actions count only when dropped on a drag area; any other target is ignored.
		if(WorkFlowUtil.isAction(processUIEx)){
			if(mpme.getDestComponent() instanceof PluginDragAreaPanel){
				droppedAction(
					(PluginDragAreaPanel)mpme.getDestComponent(),
					processUIEx);
			}
		}else{
			droppedProcess(mpme, processUIEx);
		}
	}

	private void mouseReleaseProcess(
		ProcessIconPanel source_component,
		MouseEvent me)
	{

		BasePanelManager bpmga = source_component.getBasePanelManager();
		// Acts only if the icon's manager is in the middle of a drag.
		if(bpmga != null && bpmga.getDragAreaManager().isDraging()){

			TicketProcessUIEx processUIEx = bpmga.getTicketProcessUIEx();
			// The icon is made visible again. A release outside the viewport asks the listener to
			// remove the process; otherwise the screen point is turned into view-panel coordinates
			// and a move to that global index is requested.
			source_component.setVisible(true);

			Point point = getScreenPoint(me.getPoint(), source_component);
			JViewport view = m_PluginWorkFlowViewPanel.getScrollPane().getViewport();
			if(isOut(view, point)){
				m_WorkFlowListener.removeProcess(processUIEx);
			}else{
				Point p = m_PluginWorkFlowViewPanel.getLocationOnScreen();
				int x = point.x - p.x;
				int y = point.y - p.y;
				Point dropPoint = new Point(x, y);

				int newIndex = getDropIndex(processUIEx, dropPoint);
				m_WorkFlowListener.moveProcess(newIndex, processUIEx);
			}
		}
	}

	public void mouseClicked(MouseEvent me){}
	public void mousePressed(MouseEvent me){}
	public void mouseEntered(MouseEvent me){}
	public void mouseExited(MouseEvent me){}

	public void mouseReleased(MouseEvent me)
	{
		// A MouseProcessEvent always takes the drop path, whatever its source.
		if(me instanceof MouseProcessEvent){
			// プロセス または アクションをドロップしたとき
			droppedProcessOrAction((MouseProcessEvent)me);

		}else if(me.getSource() instanceof ProcessIconPanel){
			// プロセスアイコン上でマウスを上げた 場合
			mouseReleaseProcess((ProcessIconPanel)me.getSource(), me);
		}
	}

	/*
	 * 全 BasePanelManager取得
	 */
	private Vector getAllBasePanelManager()
	{
		// Returns a new Vector with the regular group first; null collections are skipped.
		Vector v = new Vector();
		if(m_BasePanelManagerGroup.getCollection() != null){
			v.addAll(m_BasePanelManagerGroup.getCollection());
		}

		if(m_OtherBasePanelManagerGroup.getCollection() != null){
			v.addAll(m_OtherBasePanelManagerGroup.getCollection());
		}
		return v;
	}

	/*
	 * プロセス連結
	 */
	private void connectArrows(
		TicketRoot ticket,
		BasePanelManagerGroup baseGroup,
		BasePanelManagerGroup otherGroup)
	{
		// Before links are rebuilt, the ticket's process list is refilled and connected. Then all
		// links and model inputs of regular managers are cleared. Going from the last regular
		// process backwards, each one scans leftwards and stops at the first predecessor that
		// canConnect allows; it records that as its input in both manager and model and is added
		// to the predecessor's outputs. Other-category processes get no links here.
		if(ticket == null){
			return;
		}
		
		updateTicketConnection(ticket, baseGroup, otherGroup);
		// 既存関係削除
		for(int i = 0; i < baseGroup.getSize(); i++){
			BasePanelManager curBP = baseGroup.get(i);
			curBP.removeAllInputBasePanelManager();
			curBP.removeAllOutputBasePanelManager();
			curBP.getTicketProcess().setInputTicketProcess(null);
		}
		TicketProcess[] roots = ticket.getTicketProcesses();
		for(int i = 0; i < roots.length; i++){
			roots[i].clearInputTicketProcess();
		}
		
		// 関係再構築
		for(int i = baseGroup.getSize() - 1; i >= 0; i--){
			BasePanelManager curBP = baseGroup.get(i);
			// Example: for [A, B, C] where C can connect only to A, C skips B and links to A, then
			// B checks A.
			for(int j = i - 1; j >= 0; j--){
				BasePanelManager preBP = baseGroup.get(j);
				if(!canConnect(ticket, preBP, curBP)){
					continue;
				}

				Vector input = curBP.getInputBasePanelManager();
				if(input != null && input.size() == 0){
					curBP.addInputBasePanelManager(preBP);
					TicketProcess curTic = curBP.getTicketProcess();
					TicketProcess preTic = preBP.getTicketProcess();
					curTic.setInputTicketProcess(preTic);
					for(int k = 0; k < roots.length; k++){
						if(roots[k].getTicketProcessID().equals(curTic)){
							roots[k].setInputTicketProcess(preBP.getTicketProcess());
							break;
						}
					}

					Vector output = preBP.getOutputBasePanelManager();
					if(!output.contains(curBP)){
						preBP.addOutputBasePanelManager(curBP);
					}
				}
				break;
			}
		}
	}
	
	private void updateTicketConnection(
		TicketRoot ticket,
		BasePanelManagerGroup baseGroup,
		BasePanelManagerGroup otherGroup)
	{
		if(ticket == null){
			return;
		}
		
		// The ticket is cleared and refilled in view order, each process followed by its actions,
		// before connectProcess runs.
		ticket.clearTicketProcess();
		addTicketProcess(ticket, baseGroup);
		addTicketProcess(ticket, otherGroup);
		ticket.connectProcess();
	}
	
	private void addTicketProcess(TicketRoot ticket, BasePanelManagerGroup pmg)
	{
		for(int i=0; i<pmg.getSize(); i++){
			BasePanelManager bpm = pmg.get(i);
			TicketProcess tProc = bpm.getTicketProcess();
			addTicketProcess(ticket, tProc);
			ActionPanelManager actionMng = getActionPanelManager(bpm);
			for(int j=0; j<actionMng.getActionSize(); j++){
				TicketProcessUIEx tProcUIEx = actionMng.getAction(j);
				TicketProcessUI tProcUI = getTicketProcessUI(tProcUIEx);
				addTicketProcess(ticket, getTicketProcess(tProcUI));
			}
		}
	}
	private void addTicketProcess(TicketRoot ticket, TicketProcess ticketProcess)
	{
		// Null entries are skipped instead of being added to the ticket.
		if(ticket == null || ticketProcess == null){
			return;
		}
		ticket.addTicketProcess(ticketProcess);
	}
	private TicketProcess getTicketProcess(TicketProcessUI tProcUI){
		if(tProcUI == null){
			return null;
		}
		return tProcUI.getTicketProcess();
	}

	/*
	 * 接続可能判定（Previous, Next）
	 */
	private boolean canConnect(
		TicketRoot ticket,
		BasePanelManager prev,
		BasePanelManager next)
	{
		// A missing side is never connectable.
		if(prev == null){
			return false;
		}
		if(next == null){
			return false;
		}

		return ProcessConnection.canConnect(
			ticket,
			prev.getTicketProcess(),
			next.getTicketProcess());
	}

	/*
	 * アクション削除（処理依頼）
	 */
	public void deleteAction(TicketProcessUIEx childProcess, TicketProcessUIEx parentProcess)
	{
		// Only passes the request on; the actual removal happens when the listener calls
		// removeAction.
		if(m_WorkFlowListener != null){
			m_WorkFlowListener.removeAction(childProcess, parentProcess);
		}
	}

	/*
	 * BasePanelManager追加
	 * @param BasePanelManager, 追加位置(Index)
	 */
	private int addBasePanelManager(BasePanelManager baseMng, int index)
	{
		// index is global. For other-category managers, WorkFlowAdjuster works out the index with
		// the regular size supplied, and the local slot is that result minus the regular size,
		// floored at 0. Regular managers go in at the adjusted index directly. The view panel uses
		// the same global result, so panel order follows global order, and that result is
		// returned.
		int result = 0;
		
		if(WorkFlowUtil.isOtherCategory(baseMng)){
			result = WorkFlowAdjuster.getAdjustIndexForPostProcess(m_OtherBasePanelManagerGroup, baseMng, index, m_BasePanelManagerGroup.getSize());
			int otherIndex = Math.max(0, result - m_BasePanelManagerGroup.getSize());
			m_OtherBasePanelManagerGroup.insert(baseMng, otherIndex);
		}else{
			result = WorkFlowAdjuster.getAdjustIndex(m_BasePanelManagerGroup, baseMng, index);
			m_BasePanelManagerGroup.insert(baseMng, result);
		}

		PluginBasePanel pluginBasePanel = baseMng.getPluginBasePanel();
		m_PluginWorkFlowViewPanel.addPluginBasePanel(pluginBasePanel, result);

		pluginBasePanel.reLayout();
		
		return result;
	}

	/*
	 * 全てのデータフローをリセットする
	 */
	private void resetAllDataFlow()
	{
		// Only regular managers lose their links; other-category managers keep theirs.
		for(int i = 0; i < m_BasePanelManagerGroup.getSize(); i++){
			BasePanelManager bpm = m_BasePanelManagerGroup.get(i);
			bpm.removeAllInputBasePanelManager();
			bpm.removeAllOutputBasePanelManager();
		}
	}

	/*
	 * データフローをリセットする
	 */
	private void resetDataFlow(BasePanelManager manageres)
	{
		resetInputDataFlow(manageres);
		resetOutputDataFlow(manageres);
	}
	/*
	 * 入力を担当するデータフローをリセットする
	 */
	private void resetInputDataFlow(BasePanelManager manageres)
	{
		if(manageres == null){
			return;
		}
		// This manager is removed from each input's outputs, and then its own inputs are cleared.
		Vector inputs = manageres.getInputBasePanelManager();

		for(int i = 0; i < inputs.size(); i++){
			BasePanelManager inbpm = (BasePanelManager)inputs.elementAt(i);
			Vector vinputs = inbpm.getOutputBasePanelManager();
			vinputs.remove(manageres);
		}
		manageres.removeAllInputBasePanelManager();
	}
	/*
	 * 出力を担当するデータフローをリセットする
	 */
	private void resetOutputDataFlow(BasePanelManager manageres)
	{
		if(manageres == null){
			return;
		}
		// Each output loses all of its inputs, not only this one.
		Enumeration enm = manageres.getOutputBasePanelManager().elements();
		while(enm.hasMoreElements()){
			BasePanelManager outbpm = (BasePanelManager)enm.nextElement();
			outbpm.removeAllInputBasePanelManager();
		}
		manageres.removeAllOutputBasePanelManager();
	}

	/*
	 * 指定位置に対応するインデックスを取得する
	 */
	private int getBasePanelManagerIndex(BasePanelManagerGroup pmg, Point mPoint)
	{
		// Returns the first position whose icon-centre x lies to the right of the point, the group
		// size if the point is past all of them, or -1 for an empty group. Example: centres at 40
		// and 140 with x=200 give 2.
		for(int i = 0; i < pmg.getSize(); i++){
			BasePanelManager bpm = pmg.get(i);
			PluginBasePanel pbp = bpm.getPluginBasePanel();
			int x = pbp.getLocation().x + pbp.getIconCenter().x;
			if(mPoint.x < x){
				return i;
			}
			if(i == pmg.getSize() - 1){
				return i + 1;
			}
		}
		return -1;
	}
	/*
	 * オーナーウィンドウを設定する
	 */
	public void setOwner(Window owner)
	{
		// Kept for panels created later and forwarded to both groups.
		m_Owner = owner;
		m_BasePanelManagerGroup.setOwner(m_Owner);
		m_OtherBasePanelManagerGroup.setOwner(m_Owner);
	}

	public Window getOwner()
	{
		return m_Owner;
	}

	public TicketProcessUI[] getNextTicket(TicketProcessUI processUI)
	{
		// Returns the manager's outputs as UIs, or null when there are none or the process is
		// unknown.
		BasePanelManager basePanelMng = getBasePanelManager(processUI);
		if(basePanelMng == null){
			return null;
		}
		return createTicketProcessUIArray(basePanelMng.getOutputBasePanelManager());
	}

	public TicketActionUI[] getTicketActions(TicketProcessUI processUI)
	{
		BasePanelManager nextProcess = getBasePanelManager(processUI);
		if(nextProcess == null){
			return null;
		}
		ActionPanelManager aPanel = nextProcess.getActionPanelManager();
		if(aPanel == null){
			return null;
		}
		return null;
	}
	
	private TicketProcessUI[] createTicketProcessUIArray(Vector bpmList)
	{
		// Returns null for an empty or missing list rather than an empty array.
		if(WorkFlowUtil.isEmpty(bpmList)){
			return null;
		}
		TicketProcessUI[] nextProcs = new TicketProcessUI[bpmList.size()];
		for(int i = 0; i < nextProcs.length; i++){
			BasePanelManager nextProcess = (BasePanelManager)bpmList.get(i);
			nextProcs[i] = nextProcess.getTicketProcessUI();
		}
		return nextProcs;
	}

	public TicketProcessUI getPreviousTicket(TicketProcessUI processUI)
	{
		// Only the first input is returned.
		BasePanelManager basePanelMng = getBasePanelManager(processUI);
		if(basePanelMng == null){
			return null;
		}
		TicketProcessUI[] procs = createTicketProcessUIArray(basePanelMng.getInputBasePanelManager());
		if(procs == null || procs.length == 0){
			return null;
		}
		return procs[0];
	}

	public TicketProcessUI getFowardTicket(TicketProcessUI processUI)
	{
		// Goes by position, not by links: it uses the global index minus one. getBackwardTicket
		// uses plus one.
		BasePanelManager bpm = getBasePanelManager(processUI);
		if(bpm == null){
			return null;
		}
		return getTicketProcessUI(getProcess(getIndex(bpm.getTicketProcessUIEx()) - 1));
	}

	public TicketProcessUI getBackwardTicket(TicketProcessUI processUI)
	{
		BasePanelManager bpm = getBasePanelManager(processUI);
		if(bpm == null){
			return null;
		}
		return getTicketProcessUI(getProcess(getIndex(bpm.getTicketProcessUIEx()) + 1));
	}
	
	private void forceAddProcess(int currentIndex, TicketProcessUIEx processUIEx)
	{
		// For each force-connect entry, the first matching ticket process supplies the UI. Actions
		// are attached to the new process. Processes are added through the WorkFlowListener only
		// when isNecessaryForAddForceProcess says so, at currentIndex when the entry is before the
		// process and currentIndex + 1 otherwise.
		List forceConnectInfoList = processUIEx.getTicketProcessUI().getTicketProcess().getForceConnectInfo();
		if(forceConnectInfoList != null){
			Iterator it = forceConnectInfoList.iterator();
			for(; it.hasNext(); ){
				ForceConnectInfo info = (ForceConnectInfo)it.next();
				TicketProcess[] tProcs = m_Ticket.getTicketProcess(info);
				if(tProcs == null || tProcs.length <= 0){
					continue;
				}
				TicketProcessUIEx ticketProcUI = m_PluginAccessor.getTicketProcessUIEx(tProcs[0]);
				int index = currentIndex;
				if(WorkFlowUtil.isAction(ticketProcUI)){
					addAction(ticketProcUI, processUIEx);
				}else{
					if(isNecessaryForAddForceProcess(info, ticketProcUI, currentIndex, tProcs)){
						if(!info.isBeforeProcess()){
							index++;
						}
						boolean result = m_WorkFlowListener.addProcess(index, ticketProcUI);
						if(result){
							// An insert may shift the new process, so its position is read again;
							// a refused add ends the loop.
							currentIndex = serchIndex(processUIEx);
						}else{
							return;
						}
					}
				}
			}
		}
	}

	private int serchIndex(TicketProcessUIEx processUIEx)
	{
		// Finds a global index by equals on the UI wrapper; returns -1 if the process is absent.
		BasePanelManager[] bpMngs = m_BasePanelManagerGroup.getBasePanelManageres();
		for(int i = 0; i < bpMngs.length; i++){
			if(bpMngs[i].getTicketProcessUIEx().equals(processUIEx)){
				return i;
			}
		}
		bpMngs = m_OtherBasePanelManagerGroup.getBasePanelManageres();
		for(int i = 0; i < bpMngs.length; i++){
			if(bpMngs[i].getTicketProcessUIEx().equals(processUIEx)){
				return i + m_BasePanelManagerGroup.getSize();
			}
		}
		return -1;
	}

	private boolean isNecessaryForAddForceProcess(ForceConnectInfo info, TicketProcessUIEx ticketProcUI, int index, TicketProcess[] insertProcess)
	{
		// ticketProcUIがnullになるのは、挿入対象のプロセスが異なるカテゴリーに所属していたり、アクションだった場合。
		// それぞれ、同じだったら不要。アクションだったら必須。
		if(info.isNeighbor()){
			// Only regular, non-action candidates are checked against the regular group; all
			// others return true. For a neighbour entry, the slot after index (or before it, when
			// isBeforeProcess is set) is checked: out of range means the process is needed, and a
			// same-category process there means it is not. Example: 3 regular processes and index
			// 2 with an after entry check slot 3, which is out of range, so true.
			if(!WorkFlowUtil.isOtherCategory(ticketProcUI) && !WorkFlowUtil.isAction(ticketProcUI)){
				BasePanelManager[] bases = m_BasePanelManagerGroup.getBasePanelManageres();
				int ix = index;
				if(!info.isBeforeProcess()){
					ix = ix + 1;
				}else{
					ix = ix - 1;
				}
				if(bases.length <= ix){
					return true; // リストより外の場合
				}
				if(ix < 0){
					return true; // リストより外の場合
				}
				boolean flag = equalsCategory(info, insertProcess, bases[ix].getTicketProcess());
				if(flag){
					return false;
				}
			}
		}else{
			// A non-neighbour entry scans every slot before index (before case) or from index
			// onward (after case); any same-category process makes the add unnecessary.
			if(!WorkFlowUtil.isOtherCategory(ticketProcUI) && !WorkFlowUtil.isAction(ticketProcUI)){
				BasePanelManager[] bases = m_BasePanelManagerGroup.getBasePanelManageres();
				int ix = index;
				
				if(info.isBeforeProcess()){

					for(int i = 0; i < ix; i++){
						if(bases.length <= i){
							break; // リストより外の場合
						}
						boolean flag = equalsCategory(info, insertProcess, bases[i].getTicketProcess());
						if(flag){
							return false;
						}
					}
				}else{
					for(int i = ix; i < bases.length; i++){
						if(i<0){
							break; // リストより外の場合
						}
						boolean flag = equalsCategory(info, insertProcess, bases[i].getTicketProcess());
						if(flag){
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	private boolean equalsCategory(ForceConnectInfo info, TicketProcess[] insertProcess, TicketProcess checkTicketProcess)
	{
		boolean flag = false;
		for(int i = 0; i < insertProcess.length; i++){
			// A match on plugin type with any insert candidate ends the search.
			if(insertProcess[i].getPluginType().equals(checkTicketProcess.getPluginType())){
				flag = true;
				break;
			}
			
			// すべてのカテゴリーに所属している場合、同じカテゴリーと考える
			boolean isEquals = true;
			// Otherwise checkTicketProcess counts as the same category when it belongs to every
			// category in info, with "RecorderProcessStandard" looked up as "RecorderProcess". An
			// empty list of names passes as long as there is at least one candidate.
			String[] names = info.getCategoryNames();
			for(int j = 0; j < names.length; j++){
				String afterName = names[j];
				if(afterName.equals("RecorderProcessStandard")){
					afterName = "RecorderProcess";
				}
				if(!checkTicketProcess.isBelongCategory(afterName)){
					isEquals = false;
					break;
				}
			}
			if(isEquals){
				flag = true;
			}
		}
		return flag;
	}

	public void connectIndispensableProcess(TicketRoot ticket)
	{
		// Goes through the ticket's indispensable entries and adds at most one process, at index
		// 0, then stops. Entries with no matching processes, or judged not needed, are skipped.
		ForceConnectInfo[] indispensableInfo = ticket.getIndispensableProcess();
		if(indispensableInfo == null){
			return;
		}
		for(int i = 0; i < indispensableInfo.length; i++){
			TicketProcess[] tProcs = ticket.getTicketProcess(indispensableInfo[i]);
			if(tProcs == null || tProcs.length <= 0){
				continue;
			}
			if(!isNecessaryForAddForceProcess(indispensableInfo[i], null, 0, tProcs)){
				continue;
			}

			TicketProcessUIEx ticketProcUI = null;
			for(int j = 0; j < tProcs.length; j++){
				ticketProcUI = getTicketProcessUI(tProcs[j]);
				if(ticketProcUI != null){
					// A candidate with a UI that isLayoutCreation accepts ends the search at once.
					if(isLayoutCreation(tProcs[j])){
						// LayoutCreationを優先して入れる
						break;
					}
				}
				if(ticketProcUI != null){
					ticketProcUI = getTicketProcessUI(tProcs[0]);
				}
			}
			if(ticketProcUI != null){
				m_WorkFlowListener.addProcess(0, ticketProcUI);
				break;
			}
		}
	}
		
	private boolean isLayoutCreation(TicketProcess tProc)
	{
		// The type is compared ignoring case, while the subtype must match exactly.
		String type = tProc.getType();
		String subType = tProc.getSubType();
		if(type.equalsIgnoreCase(LAYOUT_CREATION_TYPE) && subType.equals("")){
			return true;
		}
		return false;
	}
	public void requestFocus(TicketProcessUIEx processUI)
	{
		// Ignored when the process is not in the view.
		BasePanelManager bpm = getBasePanelManager(processUI);
		if(bpm == null){
			return;
		}
		bpm.requestFocus();
	}
	public void checkError()
	{
		// Both groups are checked, regular first.
		m_BasePanelManagerGroup.checkError();
		m_OtherBasePanelManagerGroup.checkError();
	}
	
	public void setProcessStateChangeListener(
		ProcessStateChangeListener listener)
	{
		// Takes effect only for processes that get an ID after this call.
		m_ProcessStateChangeListener = listener;
	}

	/**
	 * プラグインパラメータマネージャを返します
	 *
	 * @return プラグインパラメータマネージャ
	 */
	public IPluginParamMng getPluginParamMng()
	{
		return m_PluginParamMng;
	}

	/*
	 * クラス ... システムイベントリスナ
	 */
	class SystemAWTEventListener implements AWTEventListener
	{

		/**
		 * The last pointer position in screen coordinates, or the value set by setMouseScrPoint
		 * until a mouse event arrives.
		 */
		private Point m_MouseScrPoint;

		public void eventDispatched(AWTEvent e)
		{
			// Non-mouse events are ignored. getPoint returns a new Point relative to the event
			// source, which is then converted to screen coordinates in place.
			if(e instanceof MouseEvent){
				MouseEvent mEvent = (MouseEvent)e;
				m_MouseScrPoint = mEvent.getPoint();
				SwingUtilities.convertPointToScreen(m_MouseScrPoint, (Component)mEvent.getSource());
			}
		}

		public Point getMouseScrPoint()
		{
			return m_MouseScrPoint;
		}
		public void setMouseScrPoint(Point sp)
		{
			m_MouseScrPoint = sp;
		}
	}
}
