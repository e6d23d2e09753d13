/*
 * Edits two boolean settings, Link and Move, for one parts object type, using combo boxes of
 * ComboBoxData entries whose values are "true" or "false". Setters select the entry whose parsed
 * value matches, and getters parse the selected entry's value. input copies the PartsObjectConfig
 * found for the type into the combo boxes, and output writes them back. setObjectType must be
 * called first, because the type chooses which config is read and written.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.PartsObjectConfig;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

public class CoupledPanel extends JPanel implements Parameter {

	private JComboBox linkONComboBox = null;
	private JComboBox moveONComboBox = null;
	private String type;
	private JLabel linkONLabel = null;
	private JLabel moveONLabel = null;

	public CoupledPanel() {
		super();
		this.initialize();
	}

	private void initialize() {
		final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		this.linkONLabel = new JLabel();
		this.linkONLabel.setText(ImpDetailResource.getValue("word.Link"));
		this.moveONLabel = new JLabel();
		this.moveONLabel.setText(ImpDetailResource.getValue("word.Move"));
		final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.gridheight = 1;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Default constraints place the Link label in the first cell, to the left of the Link
		// combo at column 1, row 0.
		this.add(this.linkONLabel, new GridBagConstraints());
		this.add(this.getLinkONComboBox(), gridBagConstraints2);
		this.add(this.moveONLabel, gridBagConstraints1);
		this.add(this.getMoveONComboBox(), gridBagConstraints3);
        // Fixes the size computed from the current contents as the preferred size, so later
        // content changes don't change it.
        this.setPreferredSize(getPreferredSize());
	}

	/**
	 * パーツオブジェクトのタイプを設定します
	 * @param type
	 */
	public void setObjectType(String type) {
		this.type = type;
	}

	/**
	 * パーツオブジェクトのタイプを取得します
	 * @return
	 */
	public String getObjectType() {
		return this.type;
	}

	private JComboBox getLinkONComboBox() {
		if (this.linkONComboBox == null) {
			this.linkONComboBox = new JComboBox();
			// "Do not" is added first here, so Link starts off; the Move list has the reverse
			// order and starts on, until input selects the stored values.
			this.linkONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.DoNot"), "false"));
			this.linkONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.Do"), "true"));
			this.linkONComboBox.setRenderer(ComboBoxData.renderer());
			Dimension d = linkONComboBox.getPreferredSize();
			// Widens the combo by 30% and keeps the height, so 100 by 20 becomes 130 by 20.
			d.setSize(d.getWidth()*1.3,d.getHeight());
			linkONComboBox.setPreferredSize(d);
		}
		return this.linkONComboBox;
	}

	private JComboBox getMoveONComboBox() {
		if (this.moveONComboBox == null) {
			this.moveONComboBox = new JComboBox();
			this.moveONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.Do"), "true"));
			this.moveONComboBox.addItem(new ComboBoxData(ImpDetailResource.getValue("word.DoNot"), "false"));
			this.moveONComboBox.setRenderer(ComboBoxData.renderer());
			Dimension d = moveONComboBox.getPreferredSize();
			d.setSize(d.getWidth()*1.3,d.getHeight());
			moveONComboBox.setPreferredSize(d);
		}
		return this.moveONComboBox;
	}

	/**
	 * 子パネル類のenabledを設定します
	 *
	 * @param isEnabled
	 */
	public void setEnabledChildren(boolean isEnabled) {
		// Only the two combo boxes are affected; setEnabled below also covers the labels.
		getLinkONComboBox().setEnabled(isEnabled);
		getMoveONComboBox().setEnabled(isEnabled);
	}

	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		Component[] components = this.getComponents();
		if (components == null) {
			return;
		}
		for (int i = 0; i < components.length; i++) {
			components[i].setEnabled(isEnabled);
		}
	}

	/**
	 * 連動設定を有効にするかを設定します
	 *
	 * @param isOn
	 */
	public void setLinkON(boolean isOn) {
		int count = getLinkONComboBox().getItemCount();
		for (int i = 0; i < count; i++) {
			Object item = getLinkONComboBox().getItemAt(i);
			if (item instanceof ComboBoxData) {
				ComboBoxData comboBoxData = (ComboBoxData)item;
				// Boolean parsing gives true only for "true" in any case, and false for any other
				// string or null. The first entry matching isOn is selected, and with no match the
				// selection stays as it was.
				boolean v = (new Boolean(comboBoxData.value())).booleanValue();
				if (v == isOn) {
					getLinkONComboBox().setSelectedIndex(i);
					return;
				}
			}
		}
	}

	/**
	 * 連動設定が有効かを取得します
	 *
	 * @return ON or OFF
	 */
	public boolean isLinkON() {
		Object item = getLinkONComboBox().getSelectedItem();
		if (item instanceof ComboBoxData) {
			ComboBoxData comboBoxData = (ComboBoxData)item;
			// Parsed the same way as in setLinkON, so "true" reads back as true.
			return (new Boolean(comboBoxData.value())).booleanValue();
		}
		// Reached when nothing is selected or the selection is not a ComboBoxData.
		return false;
	}

	/**
	 * 移動設定を有効にするかを設定します
	 *
	 * @param isOn
	 */
	public void setMoveON(boolean isOn) {
		int count = getMoveONComboBox().getItemCount();
		for (int i = 0; i < count; i++) {
			Object item = getMoveONComboBox().getItemAt(i);
			if (item instanceof ComboBoxData) {
				ComboBoxData comboBoxData = (ComboBoxData)item;
				// Same matching rule as setLinkON, applied to the Move list.
				boolean v = (new Boolean(comboBoxData.value())).booleanValue();
				if (v == isOn) {
					getMoveONComboBox().setSelectedIndex(i);
					return;
				}
			}
		}
	}

	/**
	 * 移動設定が有効かを取得します
	 *
	 * @return ON or OFF
	 */
	public boolean isMoveON() {
		Object item = getMoveONComboBox().getSelectedItem();
		if (item instanceof ComboBoxData) {
			ComboBoxData comboBoxData = (ComboBoxData)item;
			return (new Boolean(comboBoxData.value())).booleanValue();
		}
		return false;
	}

	/**
	 * 設定をコンポーネントに反映します
	 */
	public void input() {
		PartsObjectConfig conf =
			SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(type);
		// Link is set before Move; the two combos do not depend on each other.
		this.setLinkON(conf.isLinkON());
		this.setMoveON(conf.isMoveON());
	}

	/**
	 * コンポーネントに設定された値を内部変数に反映します
	 */
	public void output() {
		PartsObjectConfig conf =
			SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(type);
		// Writes into the config object that input read from; the panel does not save it, since
		// saving happens at dialog level.
		conf.setLinkON(this.isLinkON());
		conf.setMoveON(this.isMoveON());
	}
}
