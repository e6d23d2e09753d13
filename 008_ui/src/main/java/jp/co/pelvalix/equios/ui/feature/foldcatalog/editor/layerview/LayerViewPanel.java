/*
 * Every paint passes this panel to LayerViewManager, which removes and re-adds all of its child
 * components.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.Graphics;

import javax.swing.JPanel;

public class LayerViewPanel extends JPanel {
	private LayerViewManager layerViewManager = new LayerViewManager();

	public void addDroppedText(String text) {
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		layerViewManager.drawAll(this, g);
	}
}
