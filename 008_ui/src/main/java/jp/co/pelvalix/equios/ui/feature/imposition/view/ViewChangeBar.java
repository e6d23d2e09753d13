/*
 * Opaque toolbar-coloured strip that centres its children with 6-pixel gaps and draws a one-pixel
 * gray line along its bottom edge only.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

public class ViewChangeBar extends JPanel {

	/**
	 * コンストラクタ.
	 * <p>
	 * 
	 */
	public ViewChangeBar() {
		init();
	}

	/**
	 * インターフェイス領域の初期化.<br>
	 * 
	 */
	private void init() {
		setOpaque(true);
		setLayout(new FlowLayout(FlowLayout.CENTER, 6, 6));
		setBackground(ComponentUtilities.getToolbarBackgroundColor());
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
	}

}
