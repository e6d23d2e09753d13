/*
 * Lays out a corner-mark picture above two numeric inputs, one for the X bleed width and one for
 * the Y bleed width. Each input has a caption on its left and an mm unit on its right. The
 * constructor only calls initialize, which gets the picture and both text fields from lazy private
 * getters and places everything in a three-column GridBagLayout. The picture spans row 0, and rows
 * 1 and 2 each hold a caption, a field and a unit. No method returns the fields, so their values
 * are not reachable from outside this panel.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image.CornerTonboGraphics;

/**
 * パネル
 * 
 */
public class CornerTonboPanel extends JPanel {

	private CornerTonboGraphics cornerTonboGraphics = null;

	private JLabel xbreedWidthLabel = null;

	private JLabel yBreedWidthLabel = null;

	private CalculateTextField xBreedWidthTextField = null;

	private CalculateTextField yBreedWidthTextField = null;

	private JLabel unit1Label = null;

	private JLabel unit2Label = null;

	/**
	 * This is the default constructor
	 */
	public CornerTonboPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// The unit column and the caption column both carry weightx 1, while the field column has
		// 0. Extra width is therefore split evenly between columns 0 and 2, and the fields stay in
		// the middle, with the captions and units held against them by their EAST and WEST
		// anchors.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 2;
		gridBagConstraints11.weightx = 1.0D;
		gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
		// ipadx makes the label 6 pixels wider than its text. RIGHT alignment puts that spare
		// width on its left, which leaves a small gap after the text field.
		gridBagConstraints11.ipadx = 6;
		// Every item in rows 1 and 2 has a 7-pixel bottom inset, which spaces the two input rows
		// apart.
		gridBagConstraints11.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints11.gridy = 2;
		unit2Label = new JLabel();
		unit2Label.setText("mm");
		unit2Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		unit2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.weightx = 1.0D;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.ipadx = 6;
		gridBagConstraints9.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints9.gridy = 1;
		unit1Label = new JLabel();
		unit1Label.setText("mm");
		unit1Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		unit1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.NONE;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.weightx = 0.0D;
		gridBagConstraints7.anchor = GridBagConstraints.NORTH;
		gridBagConstraints7.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints7.weighty = 0.0D;
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.NONE;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 0.0D;
		gridBagConstraints5.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints5.gridx = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.ipadx = 6;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints3.weighty = 0.0D;
		gridBagConstraints3.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints3.gridy = 2;
		yBreedWidthLabel = new JLabel();
		yBreedWidthLabel.setText("Y軸ブリード幅 :");
		yBreedWidthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		// With the default leading alignment, the extra 6 pixels from ipadx fall after the caption
		// text and separate it from the field.
		gridBagConstraints2.ipadx = 6;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(0, 0, 7, 0);
		gridBagConstraints2.gridy = 1;
		xbreedWidthLabel = new JLabel();
		xbreedWidthLabel.setText("X軸ブリード幅 :");
		xbreedWidthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		// The picture is the only item with weighty 1 and it fills BOTH ways, so it takes all
		// spare height as well as the full width. The NORTH-side anchors in row 2 therefore have
		// no vertical slack to act on.
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(300, 200);
		this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.add(getCornerTonboGraphics(), gridBagConstraints1);
		this.add(xbreedWidthLabel, gridBagConstraints2);
		this.add(yBreedWidthLabel, gridBagConstraints3);
		this.add(getXBreedWidthTextField(), gridBagConstraints5);
		this.add(getYBreedWidthTextField(), gridBagConstraints7);
		this.add(unit1Label, gridBagConstraints9);
		this.add(unit2Label, gridBagConstraints11);
	}

	/**
	 * コーナートンボ画像を取得する。
	 *
	 * @return
	 */
	private CornerTonboGraphics getCornerTonboGraphics() {
		if (this.cornerTonboGraphics == null) {
			this.cornerTonboGraphics = new CornerTonboGraphics();
			this.cornerTonboGraphics.setLayout(new java.awt.BorderLayout());
			// A preferred width of 0 leaves the width entirely to the BOTH fill, while 150 is the
			// height it asks for.
			this.cornerTonboGraphics.setPreferredSize(new java.awt.Dimension(0, 150));
		}
		return this.cornerTonboGraphics;
	}

	/**
	 * X軸ブリード幅入力エリアを取得する。
	 *
	 * @return
	 */
	private CalculateTextField getXBreedWidthTextField() {
		if (this.xBreedWidthTextField == null) {
			this.xBreedWidthTextField = new CalculateTextField();
			// fill is NONE in its cell, so the field keeps this 72x18 size however wide the panel
			// grows.
			this.xBreedWidthTextField.setPreferredSize(new java.awt.Dimension(72, 18));
		}
		return this.xBreedWidthTextField;
	}

	/**
	 * Y軸ブリード幅入力エリアを取得する。
	 *
	 * @return
	 */
	private CalculateTextField getYBreedWidthTextField() {
		if (this.yBreedWidthTextField == null) {
			this.yBreedWidthTextField = new CalculateTextField();
			this.yBreedWidthTextField.setPreferredSize(new java.awt.Dimension(72, 18));
		}
		return this.yBreedWidthTextField;
	}

}
