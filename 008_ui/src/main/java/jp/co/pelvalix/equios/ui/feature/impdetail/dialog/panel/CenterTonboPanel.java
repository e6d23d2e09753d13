/*
 * Lays out a centre-binding settings panel: a CenterTonboGraphics picture across the top and,
 * below it, a bleed-width row made of a caption, a numeric field and an "mm" unit label. The
 * picture spans all three columns of row 1. initialize creates the labels and calls the lazy
 * getters once while the panel is being built.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image.CenterTonboGraphics;

/*******************************************************************************
 * 中付けパネル
 *
 ******************************************************************************/
public class CenterTonboPanel extends JPanel {

	/** 中付けイメージ */
	private CenterTonboGraphics centerTonboGraphics = null;

	/** ブリード幅ラベル */
	private JLabel breedWidthLabel = null;

	/** ブリード幅テキストフィールド */
	private CalculateTextField breedWidthTextField = null;

	/** 単位系ラベル */
	private JLabel unitLabel = null;

	/**
	 * コンストラクタ This is the default constructor
	 */
	public CenterTonboPanel() {
		super();
		// The panel has no children until initialize adds them.
		initialize();
	}

	/**
	 * 初期化 This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.ipadx = 6;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.insets = new Insets(0, 0, 7, 0);
		// Column 2 has horizontal weight, as does column 0, so extra width is split on both sides
		// of the field column.
		gridBagConstraints4.gridy = 1;
		unitLabel = new JLabel();
		unitLabel.setText("mm");
		unitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		unitLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 0.0D;
		gridBagConstraints2.insets = new Insets(0, 0, 7, 0);
		// Fill NONE with zero weight keeps the field at its 72 x 18 preferred size.
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints1.ipadx = 6;
		// Only row 1 carries vertical weight, and its components are anchored north, so they stay
		// just under the picture when the panel grows taller.
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridy = 1;
		breedWidthLabel = new JLabel();
		breedWidthLabel.setText("ブリード幅 :");
		breedWidthLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 0.0D;
		// Spans the three columns of row 1 and fills horizontally, so the picture is as wide as
		// the whole row.
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		// A parent layout manager will override this size when it lays out the panel.
		this.setSize(300, 200);
		this.add(getCenterTonboGraphics(), gridBagConstraints);
		this.add(breedWidthLabel, gridBagConstraints1);
		this.add(getBreedWidthTextField(), gridBagConstraints2);
		this.add(unitLabel, gridBagConstraints4);
	}

	/**
	 * 中付け情報イメージ This method initializes centerTonboGraphics
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image.CenterTonboGraphics
	 */
	private CenterTonboGraphics getCenterTonboGraphics() {
		if (centerTonboGraphics == null) {
			centerTonboGraphics = new CenterTonboGraphics();
			centerTonboGraphics.setLayout(new BorderLayout());
			// The preferred width of 1 lets the horizontal fill decide the width, while the height
			// is fixed at 150 pixels.
			centerTonboGraphics.setPreferredSize(new Dimension(1, 150));
		}
		return centerTonboGraphics;
	}

	/**
	 * This method initializes breedWidthTextField
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField
	 */
	private CalculateTextField getBreedWidthTextField() {
		// Created once and cached; it is reachable only inside this class.
		if (breedWidthTextField == null) {
			breedWidthTextField = new CalculateTextField();
			breedWidthTextField.setPreferredSize(new Dimension(72, 18));
		}
		return breedWidthTextField;
	}
}
