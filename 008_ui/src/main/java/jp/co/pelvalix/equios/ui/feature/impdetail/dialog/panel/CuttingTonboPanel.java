/*
 * Lays out a picture of cutting marks above two inputs, one for bleed width and one for cut width,
 * each with a caption and an mm unit. It uses the same three-column grid shape as the corner-mark
 * panel. initialize, called once by the constructor, gets the picture and both text fields from
 * lazy private getters and adds them. Unlike the corner panel, the picture here only stretches
 * sideways at its preferred height, and the second input row takes the spare vertical space.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image.CuttingTonboGraphics;

/**
 * 中割/断ち落としトンボパネル
 * 
 */
public class CuttingTonboPanel extends JPanel {

	private CuttingTonboGraphics cuttingTonboGraphics = null;

	private JLabel breedWidthLabel = null;

	private JLabel cuttingWidthLabel = null;

	private CalculateTextField breedWidthTextField = null;

	private CalculateTextField cuttingWidthTextField = null;

	private JLabel unit1Label = null;

	private JLabel unit2Label = null;

	/**
	 * This is the default constructor
	 */
	public CuttingTonboPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Extra width is split between column 0 and this unit column, since both have weightx 1.
		// The field column has weight 0, so the fields stay centred between their captions and
		// units.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 2;
		gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints11.ipadx = 6;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints11.gridy = 2;
		unit2Label = new JLabel();
		unit2Label.setText("mm");
		unit2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		// The 6 pixels of ipadx make the label wider than "mm", and RIGHT alignment puts that
		// slack on its left as a gap after the field.
		unit2Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.weightx = 1.0D;
		gridBagConstraints9.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints9.ipadx = 6;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.gridy = 1;
		unit1Label = new JLabel();
		unit1Label.setText("mm");
		unit1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		unit1Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.NONE;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.weightx = 0.0D;
		gridBagConstraints7.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints7.anchor = GridBagConstraints.NORTH;
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.NONE;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 0.0D;
		gridBagConstraints5.insets = new Insets(0, 0, 7, 0);
		// WEST places this field exactly where the default CENTER would, because both fields are
		// 72 pixels wide and column 1 is no wider than that.
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.gridx = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.ipadx = 6;
		gridBagConstraints3.insets = new Insets(0, 0, 7, 0);
		// This is the only constraint with weighty 1, so row 2 takes all extra height. The NORTH,
		// NORTHEAST and NORTHWEST anchors keep that row's caption, field and unit at its top, with
		// the free space below them.
		gridBagConstraints3.weighty = 1.0D;
		gridBagConstraints3.gridy = 2;
		cuttingWidthLabel = new JLabel();
		cuttingWidthLabel.setText("裁ち幅 :");
		cuttingWidthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.ipadx = 6;
		gridBagConstraints2.gridy = 1;
		breedWidthLabel = new JLabel();
		breedWidthLabel.setText("ブリード幅 :");
		breedWidthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints1.gridy = 0;
		// HORIZONTAL fill together with weighty 0 stretches the picture across all three columns
		// while keeping it at its 150-pixel preferred height.
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 0.0D;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(300, 200);
		this.add(getCuttingTonboGraphics(), gridBagConstraints1);
		this.add(breedWidthLabel, gridBagConstraints2);
		this.add(cuttingWidthLabel, gridBagConstraints3);
		this.add(getBreedWidthTextField(), gridBagConstraints5);
		this.add(getCuttingWidthTextField(), gridBagConstraints7);
		this.add(unit1Label, gridBagConstraints9);
		this.add(unit2Label, gridBagConstraints11);
	}

	/**
	 * 中割/断ち落としトンボグラフィクスエリアを取得する。
	 *
	 * @return
	 */
	private CuttingTonboGraphics getCuttingTonboGraphics() {
		if (this.cuttingTonboGraphics == null) {
			this.cuttingTonboGraphics = new CuttingTonboGraphics();
			// The width requested here barely matters; the width shown comes from the HORIZONTAL
			// fill across the spanned columns.
			this.cuttingTonboGraphics.setPreferredSize(new java.awt.Dimension(1, 150));
		}
		return this.cuttingTonboGraphics;
	}

	/**
	 * ブリード幅入力エリアを取得する。
	 *
	 * @return
	 */
	private CalculateTextField getBreedWidthTextField() {
		if (this.breedWidthTextField == null) {
			this.breedWidthTextField = new CalculateTextField();
			// fill is NONE in its cell, so the field keeps this 72x18 size whatever the panel
			// width.
			this.breedWidthTextField.setPreferredSize(new java.awt.Dimension(72, 18));
		}
		return this.breedWidthTextField;
	}

	/**
	 * 裁ち幅入力エリアを取得する。
	 *
	 * @return
	 */
	private CalculateTextField getCuttingWidthTextField() {
		if (this.cuttingWidthTextField == null) {
			this.cuttingWidthTextField = new CalculateTextField();
			// Same size as the bleed field, so both rows line their fields up in column 1.
			this.cuttingWidthTextField.setPreferredSize(new java.awt.Dimension(72, 18));
		}
		return this.cuttingWidthTextField;
	}

}
