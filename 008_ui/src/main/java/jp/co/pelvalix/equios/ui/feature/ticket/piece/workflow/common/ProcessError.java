/*
 * Collects the errors of one workflow source: an ordered list of entries that are either message
 * Strings or PluginErrors, plus a display title and the TicketProcessUIEx they belong to. Entries
 * are read by index, and getErrorMessage and getComponent check each entry's type, so a String
 * entry has no component and an entry of any other type has no message.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.PluginError;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public class ProcessError implements WorkFlowError {
	/**
	 * String
	 * or
	 * PluginError
	 */
	private List m_ErrorList = new Vector();

	private TicketProcessUIEx m_Process;

	private String m_Titie;

	public TicketProcessUIEx getProcess() {
		return m_Process;
	}

	public Component getComponent(int index) {
		Object o = m_ErrorList.get(index);
		if (o instanceof PluginError) {
			return ((PluginError) o).getComponent();
		}
		return null;
	}

	public String getTitle() {
		return m_Titie;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common.WorkFlowError#getErrorSize()
	 */
	public int getErrorSize() {
		return m_ErrorList.size();
	}

	/**
	 * Returns the raw entry, which WorkFlowErrDlg copies into its tabs and passes to listeners; an
	 * index outside the list makes the Vector throw.
	 */
	public Object getError(int index) {
		return m_ErrorList.get(index);
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common.WorkFlowError#getErrorMessage(int)
	 */
	public String getErrorMessage(int index) {
		Object o = m_ErrorList.get(index);
		if (o instanceof PluginError) {
			return ((PluginError) o).getMessage();
		} else if (o instanceof String) {
			return (String) o;
		}
		return null;
	}

	public void setTitle(String title) {
		m_Titie = title;
	}

	public void addError(Object error) {
		m_ErrorList.add(error);
	}

	public void setProcess(TicketProcessUIEx process) {
		m_Process = process;
	}

}
