/*
 * Manages the action list of one workflow step through a PluginActionPanel that it builds itself,
 * forwarding most calls to that panel. It also keeps its own edit-mode flag and drag flag. Added
 * actions are brought into the current edit mode, and actions leave edit mode when deleted or
 * cleared. Drag is enabled only while editing, unless drag has been switched off. The owning
 * BasePanelManager is given at construction and handed back on request.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.EagleDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginActionBox;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginActionPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public final class ActionPanelManager {

    private GlassPane m_GlassPane;

    private PluginActionPanel m_PluginActionPanel;

    private BasePanelManager m_BasePanelManager;

    /**
     * Last value passed to setEditMode; each newly added action is synced to it.
     */
    private boolean m_editMode;

    private Window m_Owner;

    /**
     * True by default; while false, setEditMode keeps the panel's drag off whatever the edit mode.
     */
    private boolean m_DragEnabled = true;

    public ActionPanelManager(BasePanelManager basePanelManager) {
        m_BasePanelManager = basePanelManager;
        m_PluginActionPanel = new PluginActionPanel(this);
    }

    public void addWorkFlowListener(WorkFlowListener workFlowListener) {
        m_PluginActionPanel.addWorkFlowListener(workFlowListener);
    }

    public BasePanelManager getBasePanelManager() {
        return m_BasePanelManager;
    }

    public void setGlassPane(GlassPane glassPane) {
        m_GlassPane = glassPane;
        m_PluginActionPanel.setGlassPane(glassPane);
    }

    private Window getOwner() {
        return m_Owner;
    }

    public void setOwner(Window owner) {
        m_Owner = owner;
        m_PluginActionPanel.setOwner(owner);
    }

    public int getActionSize() {
        return m_PluginActionPanel.getActionSize();
    }

    public TicketProcessUIEx getAction(int index) {
        return m_PluginActionPanel.getAction(index);
    }

    /**
     * The action is passed to the panel before the null check, so a null still reaches the panel;
     * only a non-null action has its edit mode changed, and only when it differs from this
     * manager's.
     */
    public void addAction(TicketProcessUIEx action) {
        m_PluginActionPanel.addAction(action);
        if (action == null) { return; }
        if (getTicketProcessUI(action).isEditMode() != isEditMode()) {
            getTicketProcessUI(action).setEditMode(isEditMode());
        }
    }

    /**
     * Same as the appending overload, but the panel inserts at the given index.
     */
    public void addAction(int index, TicketProcessUIEx action) {
        m_PluginActionPanel.addAction(index, action);
        if (action == null) { return; }
        if ((getTicketProcessUI(action)).isEditMode() != isEditMode()) {
            (getTicketProcessUI(action)).setEditMode(isEditMode());
        }
    }

    /**
     * Replaces the action held at the box's index with the given process.
     */
    public void setTicketProcessUIEx(PluginActionBox actionBox, TicketProcessUIEx process) {
        m_PluginActionPanel.setAction(process, actionBox.getIndex());
    }

    /**
     * Edit mode is switched off on every action before the panel is cleared, so no removed process
     * is left editing; each slot is expected to hold a non-null action with a process UI.
     */
    public void removeAllTicketProcessUIEx() {
        for (int i = 0; i < getActionSize(); i++) {
            TicketProcessUIEx process = getAction(i);
            TicketProcessUI targetTicket = process.getTicketProcessUI();
            if (targetTicket.isEditMode()) {
                targetTicket.setEditMode(false);
            }
        }
        m_PluginActionPanel.removeAllAction();
    }

    /**
     * Drag follows edit mode only while drag is allowed: with m_DragEnabled true,
     * setEditMode(true) turns drag on and setEditMode(false) turns it off; with m_DragEnabled
     * false, drag stays off in both cases.
     */
    public void setEditMode(boolean editMode) {
        m_editMode = editMode;
        m_PluginActionPanel.setEditMode(editMode);
        if (m_DragEnabled) {
            m_PluginActionPanel.setDragEnabled(editMode);
        } else {
            m_PluginActionPanel.setDragEnabled(false);
        }
    }

    private boolean isEditMode() {
        return m_editMode;
    }

    public PluginActionPanel getPluginActionPanel() {
        return m_PluginActionPanel;
    }

    /**
     * Writes straight through to the panel, so setDragEnabled(true) outside edit mode turns drag
     * on until the next setEditMode call.
     */
    public void setDragEnabled(boolean enabled) {
        m_DragEnabled = enabled;
        m_PluginActionPanel.setDragEnabled(enabled);
    }

    /**
     * Reads the panel's current drag state, which can differ from m_DragEnabled after setEditMode.
     */
    public boolean isDragEnabled() {
        return m_PluginActionPanel.isDragEnabled();
    }

    public void setEnabled(boolean enabled) {
        m_PluginActionPanel.setEnabled(enabled);
    }

    public void setActionPanleVisible(boolean visible) {
        m_PluginActionPanel.setVisible(visible);
    }

    public boolean canDropAction() {
        return m_PluginActionPanel.canDropAction();
    }

    public boolean canDropAction(TicketProcessUIEx dropTicket) {
        return m_PluginActionPanel.canDropAction(dropTicket);
    }

    /**
     * Null-tolerant unwrap: a null wrapper gives null instead of throwing.
     */
    private TicketProcessUI getTicketProcessUI(TicketProcessUIEx proccessUIEx) {
        if (proccessUIEx == null) { return null; }
        return proccessUIEx.getTicketProcessUI();
    }

    /**
     * Picks the EagleDialog constructor that matches the owner's type; any other window, or null,
     * gives a dialog with no owner.
     */
    private EagleDialog createEagleDialog(Window owner) {
        if (owner instanceof Frame) {
            return new EagleDialog((Frame) owner);
        } else if (owner instanceof Dialog) {
            return new EagleDialog((Dialog) owner);
        } else {
            return new EagleDialog();
        }
    }

    /**
     * The action is removed from the panel first, then its edit mode is cleared if it was editing.
     */
    public void deleteAction(TicketProcessUI ticketProcessUI) {
        m_PluginActionPanel.removeAction(ticketProcessUI);
        if (ticketProcessUI.isEditMode()) {
            ticketProcessUI.setEditMode(false);
        }
    }

    /**
     * Process of the owning base panel, or null when no base panel manager is set.
     */
    private TicketProcessUI getBaseProcess() {
        BasePanelManager basePanel = getBasePanelManager();
        if (basePanel == null) { return null; }
        return basePanel.getTicketProcessUI();
    }

    public int indexOf(TicketProcessUI process) {
        return m_PluginActionPanel.getActionBoxIndex(process);
    }

    public void updateProcessIcon(int index) {
        m_PluginActionPanel.updateProcessIcon(index);
    }

}
