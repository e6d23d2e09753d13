/*
 * Observable model behind the process list. It keeps the full plugin list given by the caller and
 * two filtered lists: entries whose category is "Action", and all other entries. setUsablePlugins
 * rebuilds those lists from the ticket root and notifies observers. Selection is forwarded to the
 * ProcessListInterface only while the model is editable.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JRootPane;

import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public class ProcessListModel extends Observable {

    /**
     * The full candidate list stays null until setTicketProcessUIEx is called, and
     * setUsablePlugins needs it to be set first.
     */
    private Vector<TicketProcessUIEx> m_ProcessPluginList;
    private ArrayList m_ProcessList;
    private ArrayList m_ActionList;
    private JRootPane m_RootPane;
    private ProcessListInterface m_PrsListIf;
    private boolean m_Editable;

    public ProcessListModel(ProcessListInterface i, JRootPane root) {
        m_Editable = false;
        m_ProcessList = new ArrayList();
        m_ActionList = new ArrayList();
        m_RootPane = root;
        m_PrsListIf = i;
    }

    public JRootPane getRootPane() {
        return m_RootPane;
    }

    public boolean setTicketProcessUIEx(
            Vector<TicketProcessUIEx> vecPlugins) {
        if (vecPlugins == null) {
            return false;
        }
        m_ProcessPluginList = vecPlugins;
        return true;
    }

    public boolean addTicketProcessUIEx(TicketProcessUIEx prsUIEx) {
        // Entries where isRapi is false are rejected. The category test is an exact,
        // case-sensitive match on "Action".
        if (!prsUIEx.isRapi()) {
            return false;
        }
        if (prsUIEx.getWorkflowPartsInfo().getCategory().equals("Action")) {
            m_ActionList.add(prsUIEx);
        } else {
            m_ProcessList.add(prsUIEx);
        }
        return true;
    }

    /**
     * Returns the live list, not a copy, so callers see the next rebuild.
     */
    public ArrayList getProcessList() {
        return m_ProcessList;
    }

    public ArrayList getActionList() {
        return m_ActionList;
    }

    public void setUsablePlugins(TicketRoot ticketRoot) {
        // Observers are notified twice: once with empty lists after clearing, then again after
        // refilling.
        removeAllTicketProcessUIEx();
        for (TicketProcessUIEx pui : m_ProcessPluginList) {
            try {
                if (ticketRoot.canUseProcess(pui.getTicketProcessUI()
                        .getTicketProcess())) {
                    addTicketProcessUIEx(pui);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        this.setChanged();
        this.notifyObservers();
    }

    public void setEditable(boolean editable) {
        m_Editable = editable;
    }

    public boolean isEditable() {
        return m_Editable;
    }

    /**
     * Returns false without calling back when the entry is null or editing is off.
     */
    public boolean selectTicketProcessUIEx(TicketProcessUIEx prsUiEx) {
        if (prsUiEx == null) {
            return false;
        }
        if (!m_Editable) {
            return false;
        }
        m_PrsListIf.addProcess(prsUiEx);
        return true;
    }

    private boolean removeAllTicketProcessUIEx() {
        m_ActionList.clear();
        m_ProcessList.clear();
        this.setChanged();
        this.notifyObservers();
        return true;
    }
}
