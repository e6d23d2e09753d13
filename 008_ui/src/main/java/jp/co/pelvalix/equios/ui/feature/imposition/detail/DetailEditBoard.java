/*
 * Builds a placeholder panel with a BorderLayout: a blue strip at the top holds a fixed label, and
 * an empty blue panel fills the centre.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.detail;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetailEditBoard extends JPanel {

	public DetailEditBoard() {

		super();

		init();
	}

	/**
	 * 初期化処理.
	 */
	private void init() {
		setLayout(new BorderLayout());

        // 仮のボード
        JPanel panel = new JPanel();
        // Opaque must be true for the blue background to be painted at all.
        panel.setOpaque(true);
        panel.setBackground(Color.blue);

        JLabel label = new JLabel();
        // A JLabel is transparent by default and would otherwise show its parent's colour instead
        // of its own blue.
        label.setOpaque(true);
        label.setBackground(Color.blue);
        label.setText("DetailEditBoard : 面付け編集");

        JPanel panel2 = new JPanel();
        panel2.setOpaque(true);
        panel2.setBackground(Color.blue);
        panel2.add(label);

        add(panel2, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);


	}

}
