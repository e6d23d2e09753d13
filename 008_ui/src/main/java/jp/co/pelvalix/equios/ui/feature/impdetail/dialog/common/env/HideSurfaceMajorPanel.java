/*
 * Two checkboxes: a Link switch, and an invert-paper-gripper option that stays usable only while
 * Link is selected. The Link checkbox getter is public, so the enclosing panel can attach its own
 * listener to it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

public class HideSurfaceMajorPanel extends JPanel {

	private JCheckBox linkOnCheckBox = null;

	private JCheckBox invertPaperGripperCheckBox = null;

	public HideSurfaceMajorPanel() {
		super();
		initialize();
	}

	private void initialize() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.gridy = 1;
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        // The Link box spans both columns of row 0, aligned left, while the gripper box sits in
        // column 1 of row 1, indented under it.
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.gridy = 0;
        this.setLayout(new GridBagLayout());
        this.add(getLinkOnCheckBox(), gridBagConstraints3);
        this.add(getPaperGripperCheckBox(), gridBagConstraints);
	}

	public JCheckBox getLinkOnCheckBox() {
		if (linkOnCheckBox == null) {
			linkOnCheckBox = new JCheckBox();
			linkOnCheckBox.setText(ImpDetailResource.getValue("word.Do"));
			linkOnCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Item events fire only when the state actually changes, so selecting an
					// already-selected box leaves the gripper's enabled state as it was.
					getPaperGripperCheckBox().setEnabled(e.getStateChange() == ItemEvent.SELECTED);
				}
			});
		}
		return linkOnCheckBox;
	}

	private JCheckBox getPaperGripperCheckBox() {
		if (invertPaperGripperCheckBox == null) {
			invertPaperGripperCheckBox = new JCheckBox();
			invertPaperGripperCheckBox.setText(ImpDetailResource.getValue("word.InvertPaperGripper"));
			// Starts disabled to match an unchecked Link box; only the listener above enables it.
			invertPaperGripperCheckBox.setEnabled(false);
		}
		return invertPaperGripperCheckBox;
	}

	public void setLinkON(boolean isOn) {
		this.getLinkOnCheckBox().setSelected(isOn);
	}

	public boolean isLinkON() {
		return this.getLinkOnCheckBox().isSelected();
	}

	public void setInvertPaperGripper(boolean isOn) {
		// Selection is set even while the box is disabled, and isInvertPaperGripper still reads it
		// back.
		this.getPaperGripperCheckBox().setSelected(isOn);
	}

	public boolean isInvertPaperGripper() {
		return this.getPaperGripperCheckBox().isSelected();
	}

}
