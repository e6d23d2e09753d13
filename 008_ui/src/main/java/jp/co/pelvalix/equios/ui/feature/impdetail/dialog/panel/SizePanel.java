/*
 * Lays out two CalculateTextField inputs in a two-row GridBagLayout: the first row is labelled 幅,
 * the second 高さ, and each field is followed by an mm unit label. Column 0 holds the captions,
 * column 1 the fields and column 2 the units. The fields are created lazily by their public
 * getters, which initialize calls when adding them, so callers that read or fill the fields get
 * the same instances that are on screen.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.CalculateTextField;

/**
 * 仕上り幅、仕上り高さを表示するパネル
 */
public class SizePanel extends JPanel {

    private JLabel widthLabel = null;

    private JLabel heightLabel = null;

    private JLabel unit1Label = null;

    private JLabel unit2Label = null;

    private CalculateTextField xTextField = null;

    private CalculateTextField yTextField = null;

    /**
     * This is the default constructor
     */
    public SizePanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Constraints for the Y field: row 1, column 1, with no fill and no weight, so it keeps
        // its 72 by 18 preferred size.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = GridBagConstraints.NONE;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.weightx = 0.0D;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints5.gridx = 1;
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.NONE;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.weightx = 0.0D;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTH;
        // The 7-pixel bottom inset on each row-0 cell is what separates the width row from the
        // height row.
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 7, 0);
        gridBagConstraints4.gridx = 1;
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // ipadx widens the unit label by 6 pixels beyond its minimum width.
        gridBagConstraints3.ipadx = 6;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints3.gridy = 1;
        unit2Label = new JLabel();
        unit2Label.setText("mm");
        unit2Label.setHorizontalAlignment(SwingConstants.RIGHT);
        unit2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.ipadx = 6;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 7, 0);
        // Each column's horizontal weight is the largest weight in that column: 7 for the
        // captions, 0 for the fields and 10 for the units (this 10 outweighs unit2Label's 1.0). So
        // 17 spare pixels of width would go 7 to column 0, none to column 1 and 10 to column 2.
        gridBagConstraints2.weightx = 10.0D;
        gridBagConstraints2.gridy = 0;
        unit1Label = new JLabel();
        unit1Label.setText("mm");
        unit1Label.setHorizontalAlignment(SwingConstants.RIGHT);
        unit1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.ipadx = 6;
        // This is the only non-zero weighty, so all extra height goes to row 1, and the north
        // anchors keep both rows' contents at the top of their cells.
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints1.gridy = 1;
        heightLabel = new JLabel();
        heightLabel.setText("高さ :");
        // Only the height caption has a fixed preferred size; the NORTHEAST anchors right-align
        // both captions against the fields.
        heightLabel.setPreferredSize(new java.awt.Dimension(30,18));
        heightLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 7, 0);
        gridBagConstraints.weightx = 7.0D;
        gridBagConstraints.weighty = 0.0D;
        gridBagConstraints.gridy = 0;
        widthLabel = new JLabel();
        widthLabel.setText("幅 :");
        widthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        java.awt.GridBagLayout gridBagLayout = new java.awt.GridBagLayout();
        this.setLayout(gridBagLayout);
        this.setSize(200, 50);
        // The panel may shrink to 36 by 47 when space is short, while it asks for 200 by 50.
        this.setMinimumSize(new java.awt.Dimension(36,47));
        this.setPreferredSize(new java.awt.Dimension(200,50));
        this.add(widthLabel, gridBagConstraints);
        this.add(heightLabel, gridBagConstraints1);
        this.add(unit1Label, gridBagConstraints2);
        this.add(unit2Label, gridBagConstraints3);
        // The X field sits in row 0 beside 幅, and the Y field sits in row 1 beside 高さ.
        this.add(getXTextField(), gridBagConstraints4);
        this.add(getYTextField(), gridBagConstraints5);
    }

    /**
     * X軸のテキストフィールドを返します。
     *
     * @return X軸　テキストフィールド
     */
    public CalculateTextField getXTextField() {
        // Lazy creation means initialize and outside callers share the one field instance, which
        // the constructor has always created before any caller can reach it.
        if (xTextField == null) {
            xTextField = new CalculateTextField();
            xTextField.setPreferredSize(new java.awt.Dimension(72,18));
        }
        return xTextField;
    }

    /**
     * Y軸のテキストフィールドを返します。
     *
     * @return Y軸　テキストフィールド
     */
    public CalculateTextField getYTextField() {
        if (yTextField == null) {
            yTextField = new CalculateTextField();
            yTextField.setPreferredSize(new java.awt.Dimension(72,18));
        }
        return yTextField;
    }
}
