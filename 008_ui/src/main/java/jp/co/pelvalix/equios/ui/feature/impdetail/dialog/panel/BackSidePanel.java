/*
 * Builds a back-side option panel: a check box, with two radio buttons below it indented by 20
 * pixels. The two radio buttons share one ButtonGroup, so choosing one clears the other. Clicking
 * the check box enables or disables both radio buttons to match its new state. The components are
 * created once during construction and exposed through public getters so callers can read the
 * selections.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 裏面パネル
 */
public class BackSidePanel extends JPanel {

	/** チェック */
	private JCheckBox backSideCheckBox = null;

	/** する */
	private JRadioButton yesRadioButton = null;

	/** しない */
	private JRadioButton noRadioButton = null;

	/**
	 * ボタングループ
	 */
	private ButtonGroup buttonGroup;

	/**
	 * コンストラクタ
	 */
	public BackSidePanel() {
		super();
		// initialize builds and adds the components and must run before any getter result is used
		// for layout.
		initialize();
	}

	/**
	 * 初期化 This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(0, 20, 0, 0);
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		// Vertical weight only on the last row takes the extra height, which keeps the three rows
		// packed at the top.
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 20, 2, 0);
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 2, 0);
		gridBagConstraints.weighty = 0.0D;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(110, 60);
		this.setPreferredSize(new Dimension(110, 60));
		// Calling the radio getters here creates both buttons, so the check box listener always
		// finds them non-null.
		this.add(getBackSideCheckBox(), gridBagConstraints);
		this.add(getYesRadioButton(), gridBagConstraints1);
		this.add(getNoRadioButton(), gridBagConstraints2);
		// ボタングループを作成
		buttonGroup = new ButtonGroup();
		// グループに登録
		buttonGroup.add(getYesRadioButton());
		// A new ButtonGroup starts with no button selected, so neither radio button is chosen
		// until one is clicked or set.
		buttonGroup.add(getNoRadioButton());
	}

	/**
	 * This method initializes backSideCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getBackSideCheckBox() {
		if (backSideCheckBox == null) {
			backSideCheckBox = new JCheckBox();
			backSideCheckBox.setText("裏面作成対象");
			backSideCheckBox.setPreferredSize(new Dimension(97, 18));
			// The buttons start enabled, which matches this checked state. setSelected does not
			// fire an ActionEvent, so the listener runs only on user clicks or doClick; code that
			// changes the check box directly must also update the radio buttons.
			backSideCheckBox.setSelected(true);
			backSideCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
			backSideCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// ラジオボタンの制御
					boolean flag = backSideCheckBox.isSelected();
					// Both buttons take the check box's current state, so unchecking greys out
					// both choices and keeps whichever was selected.
					yesRadioButton.setEnabled(flag);
					noRadioButton.setEnabled(flag);
				}
			});
		}
		return backSideCheckBox;
	}

	/**
	 * This method initializes yesRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getYesRadioButton() {
		// Created once and cached; the label means "move".
		if (yesRadioButton == null) {
			yesRadioButton = new JRadioButton();
			yesRadioButton.setText("移動する");
			yesRadioButton.setPreferredSize(new Dimension(73, 18));
			yesRadioButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes noRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getNoRadioButton() {
		// Created once and cached; the label means "do not move".
		if (noRadioButton == null) {
			noRadioButton = new JRadioButton();
			noRadioButton.setText("移動しない");
			noRadioButton.setPreferredSize(new Dimension(85, 18));
			noRadioButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return noRadioButton;
	}
}
