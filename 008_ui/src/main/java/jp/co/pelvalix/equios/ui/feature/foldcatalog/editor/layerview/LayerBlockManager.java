/*
 * Creates a LayerBlockPanel for one bindery entry and adds it to the panel at a grid position
 * measured in BLOCK_SPACE units from LayerViewConf's origin.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class LayerBlockManager {
	private JPanel panel;

	public LayerBlockManager(JPanel panel) {
		this.panel = panel;
	}

	/**
	 * The position is ORIGIN plus BLOCK_SPACE times the cell offsets, and the size is numberUpX
	 * cells wide by two page rows high. For example offsetCellX 2, offsetY 1 and numberUpX 3 give
	 * bounds (122, 66, 108, 8).
	 */
	public void diployBlock(int binderyIndex, int numberUpX, int offsetCellX, int offsetY, boolean reverse) {
		int offsetX = LayerViewConf.ORIGIN_X + LayerViewConf.BLOCK_SPACE * offsetCellX;
		int sizeY = LayerViewConf.ORIGIN_Y + LayerViewConf.BLOCK_SPACE * offsetY;
		int sizeX = numberUpX * LayerViewConf.BLOCK_SPACE;
		int sizeH = LayerViewConf.PAGE_SIZE_Y*2;
		LayerBlockPanel blockPanel = new LayerBlockPanel();
		blockPanel.setBorder(new LineBorder(Color.BLACK, 1));
		blockPanel.setPreferredSize(new Dimension(sizeX, sizeH));
		blockPanel.setBinderyIndex(binderyIndex);
		blockPanel.setNumberUp(numberUpX);
		blockPanel.setReverse(reverse);
		blockPanel.setBounds(offsetX, sizeY, sizeX, sizeH);
		panel.add(blockPanel);
	}

}
