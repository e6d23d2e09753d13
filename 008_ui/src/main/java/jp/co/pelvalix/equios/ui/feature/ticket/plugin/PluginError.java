/*
 * Bundles one plugin error: the processing UI it came from, a contents name, the AWT component
 * involved and the message. All four can be changed through the setters or all at once through
 * set.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;

public class PluginError {
	private TicketProcessUI m_TicketProcessUI;
	private String m_ContentsName;
	private Component m_Component;
	private String m_ErrorMsg;
	public PluginError(){
	}
	/**
	 * Fills every field through set, so it matches building an empty error and calling set
	 * afterwards.
	 */
	public PluginError(TicketProcessUI ticketProcessUI, String contentsName, Component comp, String error){
		set(ticketProcessUI, contentsName, comp, error);
	}
	public void set(TicketProcessUI ticketProcessUI, String contentsName, Component comp, String error){
		m_TicketProcessUI = ticketProcessUI;
		m_ContentsName = contentsName;
		m_Component = comp;
		m_ErrorMsg = error;
	}
	public TicketProcessUI getTicketProcessUI() {
		return m_TicketProcessUI;
	}
	public void setTicketProcessUI(TicketProcessUI processUI) {
		m_TicketProcessUI = processUI;
	}
	public String getContentsName() {
		return m_ContentsName;
	}
	public void setContentsName(String contentsName) {
		m_ContentsName = contentsName;
	}
	public Component getComponent() {
		return m_Component;
	}
	public void setComponent(Component component) {
		m_Component = component;
	}
	public String getMessage() {
		return m_ErrorMsg;
	}
	public void setMessage(String errorMsg) {
		m_ErrorMsg = errorMsg;
	}
	/**
	 * Prints only the message, which is null when none was given.
	 */
	public String toString(){
		return m_ErrorMsg;
	}
}
