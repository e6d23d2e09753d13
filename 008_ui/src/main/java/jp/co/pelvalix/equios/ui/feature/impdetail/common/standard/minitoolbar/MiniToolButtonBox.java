/*
 * Provides a black panel whose flow layout leaves a one-pixel horizontal gap around each child, so
 * the black shows as divider lines between buttons.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * ボタンボックス
 * 
 *
 */
public class MiniToolButtonBox extends JPanel {

	/**
	 * ボタンボックスの作成
	 */
	public MiniToolButtonBox() {
		super();
		this.setBackground(Color.BLACK);
		this.setOpaque(true);

		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(1);
		flowLayout.setVgap(0);

		this.setLayout(flowLayout);
	}

}
