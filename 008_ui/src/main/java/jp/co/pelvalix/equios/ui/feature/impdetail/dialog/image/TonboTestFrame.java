/*
 * Shows a test window with a titled panel that stacks a CornerTonboGraphics drawing above a
 * SizePanel. Each child is built lazily by its getter the first time it is asked for; initialize
 * pulls the whole tree through getJContentPane, which calls getPanel, which calls the two
 * component getters. The getters cache what they build, so later calls return the same instances.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel.SizePanel;

/**
 * トンボテスト画面
 */
public class TonboTestFrame extends JFrame {

	private JPanel jContentPane = null;

	private JPanel Panel = null;

	private SizePanel sizePanel2 = null;

	private CornerTonboGraphics cornerTonboGraphics = null;

	/**
	 * This is the default constructor
	 */
	public TonboTestFrame() {
		super();
		// The frame has no content until this runs, so it must follow super().
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
        // The explicit frame size decides the window size; the content pane's 500 x 500 preferred
        // size would only matter if the frame were packed.
        this.setSize(400, 400);
        this.setContentPane(getJContentPane());
        this.setTitle("JFrame");
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Null on the first call only; later calls return the same pane.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			// The panel stretches across the width but keeps its preferred height, centred
			// vertically in the pane.
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setPreferredSize(new Dimension(500, 500));
			jContentPane.add(getPanel(), gridBagConstraints1);
		}
		return jContentPane;
	}

	/**
	 * This method initializes Panel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		// Row 0 uses gridBagConstraints, which fills both ways so the drawing takes up the panel's
		// spare space; row 1 uses gridBagConstraints2, which keeps SizePanel at its own preferred
		// size.
		if (Panel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 1;
			Panel = new JPanel();
			Panel.setLayout(new GridBagLayout());
			Panel.setPreferredSize(new Dimension(300, 300));
			Panel.setBorder(BorderFactory.createTitledBorder(null, "ブリード幅", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12), null));
			// Adding order does not decide placement: gridy puts SizePanel in row 1 below the
			// drawing, even though it is added first.
			Panel.add(getSizePanel2(), gridBagConstraints2);
			Panel.add(getCornerTonboGraphics(), gridBagConstraints);
		}
		return Panel;
	}

	/**
	 * This method initializes sizePanel2
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel.SizePanel
	 */
	private SizePanel getSizePanel2() {
		if (sizePanel2 == null) {
			sizePanel2 = new SizePanel();
		}
		return sizePanel2;
	}

	/**
	 * This method initializes cornerTonboGraphics
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image.CornerTonboGraphics
	 */
	private CornerTonboGraphics getCornerTonboGraphics() {
		if (cornerTonboGraphics == null) {
			cornerTonboGraphics = new CornerTonboGraphics();
			// Without a preferred size the drawing component could be laid out with no room,
			// because the row fills but does not ask for space.
			cornerTonboGraphics.setPreferredSize(new Dimension(200, 140));
		}
		return cornerTonboGraphics;
	}

}
