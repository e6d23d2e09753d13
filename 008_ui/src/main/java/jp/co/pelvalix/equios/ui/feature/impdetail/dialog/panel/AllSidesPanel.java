/*
 * Lays out a margin editor: four labelled numeric fields for top, bottom, left and right, each
 * followed by an "mm" unit label. Column 0 holds the right-aligned captions, column 1 the fields
 * and column 2 the units. The rows used are 0, 1, 2 and 4, with row 3 left empty. initialize
 * creates all components and attaches them once during construction, and the public getters give
 * callers the same field instances so they can read or set the values.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField;

/**
 * 余白パネル
 */
public class AllSidesPanel extends JPanel {

	/** 上ラベル */
	private JLabel topLabel = null;

	/** 下ラベル */
	private JLabel buttomLabel = null;

	/** 左ラベル */
	private JLabel leftLabel = null;

	/** 右ラベル */
	private JLabel rightLabel = null;

	/** 単位ラベル 1 */
	private JLabel unit1Label = null;

	/** 単位ラベル 2 */
	private JLabel unit2Label = null;

	/** 単位ラベル 3 */
	private JLabel unit3Label = null;

	/** 単位ラベル 4 */
	private JLabel unit4Label = null;

	/** 上テキストフィールド */
	private CalculateTextField topTextField = null;

	/** 下テキストフィールド */
	private CalculateTextField buttomTextField = null;

	/** 左テキストフィールド */
	private CalculateTextField leftTextField = null;

	/** 右テキストフィールド */
	private CalculateTextField rightTextField = null;

	/**
	 * This is the default constructor
	 */
	public AllSidesPanel() {
		// initialize must run here because the fields are added to the panel only inside it.
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The constraint variable numbers do not follow screen order; read gridx and gridy to find
		// where each component goes. This one places the right-side field in row 4.
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.fill = GridBagConstraints.NONE;
		gridBagConstraints10.gridy = 4;
		gridBagConstraints10.weightx = 0.0D;
		gridBagConstraints10.anchor = GridBagConstraints.NORTH;
		gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints10.gridx = 1;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.weightx = 0.0D;
		// The 7-pixel bottom inset spaces the rows apart; the row 4 constraints use zero insets
		// because nothing follows them.
		gridBagConstraints9.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints9.gridx = 1;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.NONE;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.weightx = 0.0D;
		gridBagConstraints7.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.NONE;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.weightx = 0.0D;
		gridBagConstraints6.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints6.anchor = GridBagConstraints.NORTH;
		gridBagConstraints6.gridx = 1;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.ipadx = 6;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints5.gridy = 4;
		// Each unit label goes in column 2 of its row, padded by 6 pixels horizontally.
		unit4Label = new JLabel();
		unit4Label.setText("mm");
		unit4Label.setHorizontalAlignment(SwingConstants.RIGHT);
		unit4Label.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.ipadx = 6;
		gridBagConstraints4.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridy = 2;
		unit3Label = new JLabel();
		unit3Label.setText("mm");
		unit3Label.setHorizontalAlignment(SwingConstants.RIGHT);
		unit3Label.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.ipadx = 6;
		gridBagConstraints3.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridy = 1;
		unit2Label = new JLabel();
		unit2Label.setText("mm");
		unit2Label.setHorizontalAlignment(SwingConstants.RIGHT);
		unit2Label.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.ipadx = 6;
		gridBagConstraints2.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		// This weight, together with the weight on the top label in column 0, splits extra width
		// between the outer columns, so the field column stays between them at its preferred
		// width.
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.gridy = 0;
		unit1Label = new JLabel();
		unit1Label.setText("mm");
		unit1Label.setHorizontalAlignment(SwingConstants.RIGHT);
		unit1Label.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.ipadx = 6;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
		// Only row 4 carries vertical weight, so it takes up all extra height; its components are
		// anchored to the top of the cell, which keeps the rows grouped at the top of the panel.
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints1.gridy = 4;
		// Caption for the right margin; it sits in row 4, below the left caption in row 2.
		rightLabel = new JLabel();
		rightLabel.setText("右 :");
		rightLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.ipadx = 6;
		gridBagConstraints.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.gridy = 2;
		leftLabel = new JLabel();
		leftLabel.setText("左 :");
		leftLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.ipadx = 6;
		gridBagConstraints11.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints11.anchor = GridBagConstraints.EAST;
		gridBagConstraints11.gridy = 1;
		// The bottom caption sits in row 1, directly under the top caption, so the order on screen
		// is top, bottom, left, right.
		buttomLabel = new JLabel();
		buttomLabel.setText("下 :");
		buttomLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.ipadx = 6;
		gridBagConstraints14.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints14.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints14.weightx = 1.0D;
		gridBagConstraints14.weighty = 0.0D;
		gridBagConstraints14.gridy = 0;
		topLabel = new JLabel();
		topLabel.setText("上 :");
		topLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.setLayout(new GridBagLayout());
		// setSize applies only until a parent layout resizes the panel; layout managers read the
		// 135 x 200 preferred size.
		this.setSize(135, 100);
		this.setPreferredSize(new Dimension(135, 200));
		this.add(topLabel, gridBagConstraints14);
		this.add(buttomLabel, gridBagConstraints11);
		this.add(leftLabel, gridBagConstraints);
		this.add(rightLabel, gridBagConstraints1);
		this.add(unit1Label, gridBagConstraints2);
		this.add(unit2Label, gridBagConstraints3);
		this.add(unit3Label, gridBagConstraints4);
		this.add(unit4Label, gridBagConstraints5);
		// Each field getter creates its field on this first call, so the field exists before any
		// outside caller can reach it.
		this.add(getTopTextField(), gridBagConstraints6);
		this.add(getButtomTextField(), gridBagConstraints7);
		this.add(getLeftTextField(), gridBagConstraints9);
		this.add(getRightTextField(), gridBagConstraints10);
	}

	/**
	 * This method initializes topTextField
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField
	 */
	public CalculateTextField getTopTextField() {
		// Lazy creation with caching: every call returns the same field, with a preferred size of
		// 72 x 18.
		if (topTextField == null) {
			topTextField = new CalculateTextField();
			topTextField.setPreferredSize(new Dimension(72, 18));
		}
		return topTextField;
	}

	/**
	 * This method initializes buttomTextField
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField
	 */
	public CalculateTextField getButtomTextField() {
		// Same pattern as the top field; this one holds the bottom margin.
		if (buttomTextField == null) {
			buttomTextField = new CalculateTextField();
			buttomTextField.setPreferredSize(new Dimension(72, 18));
		}
		return buttomTextField;
	}

	/**
	 * This method initializes leftTextField
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField
	 */
	public CalculateTextField getLeftTextField() {
		// Same pattern; this one holds the left margin.
		if (leftTextField == null) {
			leftTextField = new CalculateTextField();
			leftTextField.setPreferredSize(new Dimension(72, 18));
		}
		return leftTextField;
	}

	/**
	 * This method initializes rightTextField
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField
	 */
	public CalculateTextField getRightTextField() {
		// Same pattern; this one holds the right margin.
		if (rightTextField == null) {
			rightTextField = new CalculateTextField();
			rightTextField.setPreferredSize(new Dimension(72, 18));
		}
		return rightTextField;
	}
}
