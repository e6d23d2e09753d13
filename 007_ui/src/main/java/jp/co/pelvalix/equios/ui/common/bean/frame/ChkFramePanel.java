/*
 * A FramePanel whose title is a check box that gates its contents. The inner components are
 * enabled only while the panel is enabled and the box is checked. Every item change of the box
 * reapplies the stored enabled flag through setEnabled.
 */
package jp.co.pelvalix.equios.ui.common.bean.frame;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;


public class ChkFramePanel extends FramePanel implements ItemListener {

	public ChkFramePanel() {
		this(null);
	}

	public ChkFramePanel(String txt) {
		super(new JCheckBox(txt));
		// The cast holds because this constructor passed a JCheckBox to the superclass.
		m_CheckBox = (JCheckBox) super.getTitleComponent();

		m_CheckBox.setOpaque(false);
		// m_CheckBox must be assigned before this call, because setEnabled reads its selection.
		setEnabled(true);

		m_CheckBox.addItemListener(this);
	}

	public void setEnabled(boolean b) {
		m_Enabled = b;

		super.setOuterEnabled(m_Enabled);
		if (m_CheckBox.isSelected()) {
			super.setInnerEnabled(m_Enabled);
		} else {
			super.setInnerEnabled(false);
		}
	}

	public void setSelected(boolean b) {
		m_CheckBox.setSelected(b);
	}

	public boolean isSelected() {
		return m_CheckBox.isSelected();
	}

	public boolean isEnabled() {
		return m_Enabled;
	}

	/**
	 * This adds rather than replaces, so repeated calls register several listeners.
	 */
	public void setChangeListener(ChangeListener chenageListener) {
		m_CheckBox.addChangeListener(chenageListener);
	}

	public void setActionListener(ActionListener actionListener) {
		m_CheckBox.addActionListener(actionListener);

	}

	public void setTitleText(String title) {
		m_CheckBox.setText(title);
	}

	public String getTitleText() {
		return m_CheckBox.getText();
	}

	/**
	 * A selection change re-runs setEnabled with the unchanged flag, so the inner state follows
	 * the box.
	 */
	public void itemStateChanged(ItemEvent e) {
		setEnabled(m_Enabled);
	}

	private JCheckBox m_CheckBox;
	private boolean m_Enabled;
}
