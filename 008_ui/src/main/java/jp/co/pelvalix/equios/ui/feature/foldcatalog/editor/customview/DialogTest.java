/*
 * A standalone Swing frame (started by main) that shows a page-number field, two check boxes and
 * two panels of buttons arranged in a GridBagLayout. Every component is built lazily by a getter
 * that creates it on the first call and returns the cached instance after that. The constructor
 * calls initialize, which asks getJContentPane for the pane, and that call pulls in every other
 * getter. No button or check box in this class has a listener attached, so using them changes only
 * the components' own state.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * ダイアログ<BR>
 *
 */
public class DialogTest extends JFrame {

    /**
     * Every component field starts null and is filled on the first call of its getter, so each
     * getter hands out one shared instance per frame.
     */
    private JPanel jContentPane = null;
    private JLabel label1 = null;
    private JTextField jTextField = null;
    private JCheckBox jCheckBox = null;
    private JLabel jLabel2 = null;

    private JButton jDirectionPageButton1 = null;
    private JButton jDirectionPageButton2 = null;
    private JCheckBox jCheckBox1 = null;
    private JButton jButton = null;
    private JButton downBtn = null;
    private JPanel rightButtonPnl;
    private JPanel leftButtonPnl;

	/**
     * This method initializes downBtn
     *
     * @return javax.swing.JButton
     */
    public JButton getDownBtn() {
        // Repeated calls return the same button, which is also the one getLeftButtonPnl places in
        // the left panel.
        if (downBtn == null) {
            downBtn = new JButton("Down");
        }
        return downBtn;
    }

	/**
	 * This is the default constructor
	 */
	public DialogTest() {
		super();
		// Because initialize runs here, the whole component tree exists once the constructor
		// returns.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        // The size is fixed at 360 x 170, and setResizable(false) means the grid never gets more
        // room than this.
        this.setSize(new java.awt.Dimension(360,170));
        // The first call to getJContentPane builds every component through the lazy getters.
        this.setContentPane(getJContentPane());
        this.setResizable(false);
	}

	/**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Grid built below: row 0 has label1 in column 1. Row 1 has the text field in column 1 and
        // jCheckBox in column 3. Row 2 has jLabel2 in column 1. Row 3 has rightButtonPnl in column
        // 1 and jCheckBox1 in column 3. Row 4 has leftButtonPnl in column 3. Nothing sits in
        // columns 0 or 2, so they take no width.
        if (jContentPane == null) {
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 3;
            gridBagConstraints13.gridy = 4;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 3;
            gridBagConstraints12.gridy = 3;
            // Column 3 gets weightx 0.5 here and column 1 gets 0.3 from gridBagConstraints4, so
            // any spare width is split between them in a 3 to 5 ratio.
            gridBagConstraints12.weightx = 0.5D;
            // A 20 pixel left inset keeps column 3 items apart from column 1; gridBagConstraints5
            // repeats the same inset for row 1.
            gridBagConstraints12.insets = new java.awt.Insets(0,20,0,0);
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(3, 5, 3, 3);
            jLabel2 = new JLabel();
            jLabel2.setText("Set Page Direction");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.insets = new java.awt.Insets(0,20,0,0);
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            // Filling only vertically, with an EAST anchor, keeps the text field at its preferred
            // width and pushes it to the right edge of column 1.
            gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 0.3D;
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(3, 5, 3, 3);
            label1 = new JLabel();
            label1.setText("Set Page Number " );
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(label1, gridBagConstraints3);
            // Components are added through their getters, so a component that already exists is
            // reused rather than created again.
            jContentPane.add(getJTextField(), gridBagConstraints4);
            jContentPane.add(getJCheckBox(), gridBagConstraints5);
            jContentPane.add(jLabel2, gridBagConstraints7);
            jContentPane.add(getRightButtonPnl(), gridBagConstraints9);
            jContentPane.add(getJCheckBox1(), gridBagConstraints12);
            jContentPane.add(getLeftButtonPnl(), gridBagConstraints13);
        }
        return jContentPane;
    }

	/**
	 * This method initializes jTextField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// The layout uses this preferred width of 150, because the constraint fills only
			// vertically.
			jTextField.setPreferredSize(new java.awt.Dimension(150,20));
		}
		return jTextField;
	}

	/**
	 * This method initializes jCheckBox
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setText("Change back site");
		}
		return jCheckBox;
	}

    /**
     * 右側のボタンパネル
     *
     * @return rightButtonPnl
     */
    public JPanel getRightButtonPnl() {
    	// FlowLayout places the two direction buttons side by side, centred within the panel's
    	// grid cell.
    	if (rightButtonPnl == null) {
    		rightButtonPnl = new JPanel();
    		rightButtonPnl.setLayout(new FlowLayout());
    		rightButtonPnl.add(getDirectionPageButton1());
    		rightButtonPnl.add(getDirectionPageButton2());
    	}

    	return rightButtonPnl;
    }
    /**
     * This follows the same lazy pattern as getRightButtonPnl and holds the Down button and
     * jButton.
     */
    public JPanel getLeftButtonPnl() {
    	if (leftButtonPnl == null) {
    		leftButtonPnl = new JPanel();
    		leftButtonPnl.setLayout(new FlowLayout());
    		leftButtonPnl.add(getDownBtn());
    		leftButtonPnl.add(getJButton());
    	}

    	return leftButtonPnl;
    }



    /**
     * @param leftButtonPnl セットする leftButtonPnl
     */
    public void setLeftButtonPnl(JPanel leftButtonPnl) {
        // Only the field is replaced. If the content pane was already built, the old panel stays
        // on screen. If it was not, getLeftButtonPnl returns this panel and it is added instead of
        // a newly built one.
        this.leftButtonPnl = leftButtonPnl;
    }



	/**
	 * This method initializes jDirectionPageButton1
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getDirectionPageButton1() {
		if (jDirectionPageButton1 == null) {
			jDirectionPageButton1 = new JButton();
			jDirectionPageButton1.setText("Button1");
		}
		return jDirectionPageButton1;
	}
   /**
     * This method initializes jDirectionPageButton2
     *
     * @return javax.swing.JButton
     */
    private JButton getDirectionPageButton2() {
        if (jDirectionPageButton2 == null) {
            jDirectionPageButton2 = new JButton();
            jDirectionPageButton2.setText("Button2");
        }
        return jDirectionPageButton2;
    }

	/**
	 * This method initializes jCheckBox1
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText("Change adsfadsf site");
		}
		return jCheckBox1;
	}

	/**
	 * This method initializes jButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("xxxx");
		}
		return jButton;
	}

    /**
     * Creates the frame and shows it at once; constructing it builds the full component tree
     * first.
     */
    public static void main(String[] args) {
		(new DialogTest()).setVisible(true);
	}

}
