/*
 * Combines the parts of one workflow step: a drag-area manager, an action-panel manager, and the
 * PluginBasePanel that lays out both, all built in the constructor. It holds the step's process
 * and, once both a process and an owner window are set, a TicketEditManager. When that edit
 * manager exists, it takes priority for reading the process UI, saving, errors and edit mode.
 * Links to neighbouring steps sit in two Vectors, one for input and one for output. Edit mode,
 * owner, glass pane, listeners and enabled state are passed on to both sub-managers.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import java.awt.Window;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.TicketEditManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.dataflow.DataFlowInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginActionPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginDragAreaPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public final class BasePanelManager implements DataFlowInterface {

    private PluginBasePanel m_PluginBasePanel;

    /**
     * Upstream steps; nulls are skipped, duplicates are kept, and the getters return this same
     * Vector rather than a copy.
     */
    private Vector m_InputBPManagerList = new Vector();

    /**
     * Downstream steps, kept under the same rules as the input list.
     */
    private Vector m_OutputBPManagerList = new Vector();

    private DragAreaManager m_DragAreaManager;

    private TicketProcessUIEx m_ProcessUIEx;

    private Window m_Owner;

    private ActionPanelManager m_ActionPanelManager;

    /**
     * Stays null until both a process and an owner window are known.
     */
    private TicketEditManager m_TicketEditManager;

    private boolean m_editMode;

    /**
     * The action-panel manager is built first because the drag area and the base panel both need
     * its PluginActionPanel; the base panel is built last because it lays out both sub-panels.
     */
    public BasePanelManager() {
        m_ActionPanelManager = createActionPanelManager();
        m_DragAreaManager = this.createDragAreaManager(m_ActionPanelManager.getPluginActionPanel());
        m_PluginBasePanel = craetePluginBasePanel(m_DragAreaManager.getPluginDragAreaPanel(), m_ActionPanelManager
                .getPluginActionPanel());
    }

    private ActionPanelManager createActionPanelManager() {
        return new ActionPanelManager(this);
    }

    private PluginBasePanel craetePluginBasePanel(PluginDragAreaPanel pluginDragAreaPanel,
            PluginActionPanel pluginActionPanel) {
        PluginBasePanel basePanel = new PluginBasePanel();
        basePanel.setPluginDragAreaPanel(pluginDragAreaPanel);
        basePanel.setPluginActionPanel(pluginActionPanel);
        return basePanel;
    }

    /**
     * Points the drag area's process icon panel back to this manager.
     */
    private DragAreaManager createDragAreaManager(PluginActionPanel pap) {
        DragAreaManager manager = new DragAreaManager(this);
        manager.getProcessIconPanel().setBasePanelManager(this);
        return manager;
    }

    public void addWorkFlowListener(WorkFlowListener workFlowListener) {
        m_DragAreaManager.addWorkFlowListener(workFlowListener);
        m_ActionPanelManager.addWorkFlowListener(workFlowListener);
    }

    /**
     * Null is ignored; there is no duplicate check, so adding the same manager twice lists it
     * twice.
     */
    public void addOutputBasePanelManager(BasePanelManager basePanelManger) {
        if (basePanelManger == null) {
            return;
        }
        m_OutputBPManagerList.addElement(basePanelManger);
    }

    public void addInputBasePanelManager(BasePanelManager basePanelManger) {
        if (basePanelManger == null) {
            return;
        }
        m_InputBPManagerList.addElement(basePanelManger);
    }

    public void removeAllOutputBasePanelManager() {
        m_OutputBPManagerList.removeAllElements();
    }

    public void removeAllInputBasePanelManager() {
        m_InputBPManagerList.removeAllElements();
    }

    public Vector getInputBasePanelManager() {
        return m_InputBPManagerList;
    }

    public ActionPanelManager getActionPanelManager() {
        return m_ActionPanelManager;
    }

    public Vector getOutputBasePanelManager() {
        return m_OutputBPManagerList;
    }

    public PluginBasePanel getPluginBasePanel() {
        return m_PluginBasePanel;
    }

    /**
     * Same Vector as getInputBasePanelManager, returned under the data-flow name.
     */
    public Vector getInputDataList() {
        return m_InputBPManagerList;
    }

    public Vector getOutputDataList() {
        return m_OutputBPManagerList;
    }

    /**
     * A null process is ignored and the previous one kept. If no owner is set yet, the edit
     * manager becomes null, and setOwner creates it later. If creation throws, the trace is
     * printed and the earlier edit manager stays.
     */
    public void setProcess(TicketProcessUIEx process) {
        if (process == null) { return; }
        this.m_ProcessUIEx = process;
        try {
            m_TicketEditManager = createTicketEditManager(m_ProcessUIEx, getOwner());
        } catch (Exception e) {
            e.printStackTrace();
        }
        m_DragAreaManager.setTicketProcessUIEx(m_ProcessUIEx);
        m_PluginBasePanel.setOtherCategory(isOtherCategory(getCategory()));
        m_PluginBasePanel.setProcessName(getProcessName(getTicketProcessUI(process)));
    }

    public void checkError() {
        m_DragAreaManager.checkError();
    }

    /**
     * Returns null unless both the process and the owner are present.
     */
    private TicketEditManager createTicketEditManager(TicketProcessUIEx process, Window owner) {
        if (process == null || owner == null) { return null; }
        return TicketEditManager.newInstance(process.getTicketProcessUI(), owner);
    }

    private String getProcessName(TicketProcessUI ticketProcessUI) {
        if (ticketProcessUI == null) { return null; }
        return ticketProcessUI.getName();
    }

    /**
     * True when the category equals the literal "Category_Other"; this drives the base panel's
     * other-category display.
     */
    private boolean isOtherCategory(String category) {
        return GuiUtilities.isEqual("Category_Other", category);
    }

    /**
     * The flag and both sub-managers are updated first. Then the edit manager gets the mode, or,
     * without one, the process UI directly. Exceptions from that last step are printed, not
     * thrown, so the flag may disagree with the process.
     */
    public void setEditMode(boolean editMode) {
        m_editMode = editMode;
        m_ActionPanelManager.setEditMode(editMode);
        m_DragAreaManager.setEditMode(editMode);
        try {
            if (m_TicketEditManager != null) {
                m_TicketEditManager.setEditMode(editMode);
            } else if (m_ProcessUIEx != null) {
                TicketProcessUI tp = m_ProcessUIEx.getTicketProcessUI();
                if (tp != null) {
                    tp.setEditMode(editMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelected(boolean selected) {
        m_DragAreaManager.setSelected(selected);
    }

    public DragAreaManager getDragAreaManager() {
        return m_DragAreaManager;
    }

    public boolean isEditMode() {
        return m_editMode;
    }

    public boolean isSelected() {
        return m_DragAreaManager.isSelected();
    }

    public TicketProcess getTicketProcess() {
        TicketProcessUI ticketProcessUI = getTicketProcessUI();
        if (ticketProcessUI == null) { return null; }
        return ticketProcessUI.getTicketProcess();
    }

    /**
     * The edit manager's process UI comes first, then the one in the stored process; null when
     * neither is set.
     */
    public TicketProcessUI getTicketProcessUI() {
        if (m_TicketEditManager != null) {
            return m_TicketEditManager.getTicketProcessUI();
        } else if (m_ProcessUIEx != null) {
            return m_ProcessUIEx.getTicketProcessUI();
        } else {
            return null;
        }
    }

    public TicketProcessUIEx getTicketProcessUIEx() {
        return m_ProcessUIEx;
    }

    /**
     * Null when there is no edit manager, which differs from an empty list.
     */
    public Vector getErrors() {
        if (m_TicketEditManager == null) { return null; }
        return m_TicketEditManager.getErrors();
    }

    /**
     * With an edit manager, saving goes through editSave; otherwise update(false) is called on the
     * process UI. Returns false when there is no process at all.
     */
    public boolean updateProcess() {
        if (m_TicketEditManager != null) {
            return m_TicketEditManager.editSave();
        } else {
            TicketProcessUI ticketProcessUI = getTicketProcessUI();
            if (ticketProcessUI == null) { return false; }
            return ticketProcessUI.update(false);
        }
    }

    /**
     * Because && short-circuits, updating stops at the first failure. With three actions where the
     * second returns false, the third is never updated and the result is false. With no actions
     * the result is true.
     */
    public boolean updateAction() {
        boolean result = true;
        for (int i = 0; i < m_ActionPanelManager.getActionSize(); i++) {
            TicketProcessUI targetTicket = getTicketProcessUI(m_ActionPanelManager.getAction(i));

            result = result && targetTicket.update(false);
        }
        return result;
    }

    /**
     * Builds a new Vector and skips actions that have no process UI or no TicketProcess.
     */
    public Vector getActionTicketProcessList() {
        Vector actionList = new Vector();
        for (int i = 0; i < m_ActionPanelManager.getActionSize(); i++) {
            TicketProcess ticketProcess = getTicketProcess(getTicketProcessUI(m_ActionPanelManager.getAction(i)));
            if (ticketProcess == null) {
                continue;
            }
            actionList.addElement(ticketProcess);
        }
        return actionList;
    }

    private TicketProcessUI getTicketProcessUI(TicketProcessUIEx proccessUIEx) {
        if (proccessUIEx == null) { return null; }
        return proccessUIEx.getTicketProcessUI();
    }

    private TicketProcess getTicketProcess(TicketProcessUI ticketProcessUI) {
        if (ticketProcessUI == null) { return null; }
        return ticketProcessUI.getTicketProcess();
    }

    /**
     * Builds a new Vector of the actions' process UIs, skipping nulls, in panel order.
     */
    public Vector getActionTicketProcessUIList() {
        Vector actionList = new Vector();
        for (int i = 0; i < m_ActionPanelManager.getActionSize(); i++) {
            TicketProcessUI targetTicket = getTicketProcessUI(m_ActionPanelManager.getAction(i));
            if (targetTicket == null) {
                continue;
            }
            actionList.addElement(targetTicket);
        }
        return actionList;
    }

    /**
     * Read from the process's workflow parts info; null only when no process has been set.
     */
    public String getCategory() {
        if (m_ProcessUIEx == null) { return null; }
        return m_ProcessUIEx.getWorkflowPartsInfo().getCategory();
    }

    public void setEnabled(boolean enabled) {
        m_ActionPanelManager.setEnabled(enabled);
        m_DragAreaManager.setEnabled(enabled);
    }

    public void setAutoScrollListener(MouseMotionListener autoScrollListener) {
        m_DragAreaManager.setAutoScrollListener(autoScrollListener);

    }

    public void setActionPanelVisible(boolean visible) {
        m_ActionPanelManager.setActionPanleVisible(visible);
    }

    public void addAction(TicketProcessUIEx action) {
        m_ActionPanelManager.addAction(action);
    }

    public void addAction(int index, TicketProcessUIEx action) {
        m_ActionPanelManager.addAction(index, action);
    }

    public void removeAllAction() {
        m_ActionPanelManager.removeAllTicketProcessUIEx();
    }

    public void updateSystem() {
        if (m_TicketEditManager != null) {
            m_TicketEditManager.updateSystem();
        }
    }

    /**
     * Here and in the two methods below, setProcess must have been called first, because the
     * stored process is dereferenced without a check.
     */
    public String getPluginType() {
        return m_ProcessUIEx.getTicketProcessUI().getPluginType();
    }

    public String getPluginOutputType() {
        return m_ProcessUIEx.getWorkflowPartsInfo().getOutputType();
    }

    public String getPluginInputType() {
        return m_ProcessUIEx.getWorkflowPartsInfo().getInputType();
    }

    /**
     * Creates the edit manager lazily when a process arrived before the owner, but never replaces
     * an existing one. setProcess then setOwner, or setOwner then setProcess, both end with an
     * edit manager.
     */
    public void setOwner(Window owner) {
        m_Owner = owner;
        if (m_TicketEditManager == null && m_ProcessUIEx != null) {
            m_TicketEditManager = createTicketEditManager(m_ProcessUIEx, owner);
        }
        m_DragAreaManager.setOwner(owner);
        m_ActionPanelManager.setOwner(owner);
    }

    private Window getOwner() {
        return m_Owner;
    }

    public void setGlassPane(GlassPane glassPane) {
        m_DragAreaManager.setGlassPane(glassPane);
        m_ActionPanelManager.setGlassPane(glassPane);
    }

    public boolean isFocusOwner() {
        return m_DragAreaManager.isFocusOwner();
    }

    public void requestFocus() {
        m_DragAreaManager.requestFocus();
    }

    /**
     * Uses the same edit-manager-first lookup as getTicketProcessUI.
     */
    public String toString() {
        return "[TicketPrcessUI=" + getTicketProcessUI() + "]";
    }

    public TicketEditManager getTicketEditManager() {
        return m_TicketEditManager;
    }

}
