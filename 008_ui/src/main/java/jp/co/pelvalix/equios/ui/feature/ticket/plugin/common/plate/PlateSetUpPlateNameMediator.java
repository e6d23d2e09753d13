/*
 * Keeps an OK button enabled only while a plate-name field is non-empty, rechecking the text
 * length on each document insert or remove; the constructor starts the button disabled whatever
 * text the field already holds.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PlateSetUpPlateNameMediator implements DocumentListener {

	private JButton m_OkBtn;
	private JTextField m_Fld;

	public PlateSetUpPlateNameMediator(JTextField plateName, JButton okBtn) {
		this.m_OkBtn = okBtn;
		this.m_Fld = plateName;
		this.m_OkBtn.setEnabled(false);
	}

	public void insertUpdate(DocumentEvent e) {
		int lg = (m_Fld.getText() != null) ? m_Fld.getText().length() : 0;
		this.setEnabledOnButton(lg);
	}

	public void removeUpdate(DocumentEvent e) {
		int lg = (m_Fld.getText() != null) ? m_Fld.getText().length() : 0;
		this.setEnabledOnButton(lg);
	}

	public void changedUpdate(DocumentEvent e) { 
	}

	/**
	 * Touches the button only when its state must flip: length 0 disables an enabled button,
	 * length 3 enables a disabled one, and anything else is left alone.
	 */
	private void setEnabledOnButton(int length){
		if(length==0&&m_OkBtn.isEnabled()){
			m_OkBtn.setEnabled(false);
		}else if(length!=0&&!m_OkBtn.isEnabled()){
			m_OkBtn.setEnabled(true);
		}
	}   
}
