/*
 * Paints a block as numberUpX cells side by side. Each cell is two PAGE_SIZE_X by PAGE_SIZE_Y
 * rectangles stacked vertically, each outlined in black. The top rectangle is white and the bottom
 * light grey, swapped when reverse is true.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UIPartsDrawer;

public class LayerBlockDrawer {
	private static Color FILL_COLOR_FRONT = new Color(255, 255, 255);
	private static Color FILL_COLOR_BACK = new Color(221, 221, 221);
	private static Color LINE_COLOR = new Color(0, 0, 0);
	/**
	 * One drawer instance is reused for every rectangle painted onto the Graphics held by this
	 * object.
	 */
	private UIPartsDrawer partsDrawer = new UIPartsDrawer();
	private Graphics graphics;
	private ImageObserver observ;

	public LayerBlockDrawer(Graphics graphics) {
		this.graphics = graphics;
	}

	public void drawBlock(int numberUpX,
			boolean reverse) {
		for(int i = 0;i < numberUpX;i++) {
			// Cells step by BLOCK_SPACE, which equals PAGE_SIZE_X (36), so they touch; for
			// numberUpX 3 they start at x 0, 36 and 72 and span 108 px.
			int originX=LayerViewConf.BLOCK_SPACE * i;
			int originY = 0;
			Color color1;
			Color color2;
			if(!reverse) {
				color1 = FILL_COLOR_FRONT;
				color2 = FILL_COLOR_BACK;
			}
			else {
				color1 = FILL_COLOR_BACK;
				color2 = FILL_COLOR_FRONT;
			}
			partsDrawer.fillRectangle(graphics, color1, originX, originY, LayerViewConf.PAGE_SIZE_X, LayerViewConf.PAGE_SIZE_Y);
			partsDrawer.drawRectangle(graphics, originX, originY, LayerViewConf.PAGE_SIZE_X, LayerViewConf.PAGE_SIZE_Y, LINE_COLOR);

			// The second rectangle starts directly below the first, at y 4, making each cell 8 px
			// tall.
			originY += LayerViewConf.PAGE_SIZE_Y;
			partsDrawer.fillRectangle(graphics, color2, originX, originY, LayerViewConf.PAGE_SIZE_X, LayerViewConf.PAGE_SIZE_Y);
			partsDrawer.drawRectangle(graphics, originX, originY, LayerViewConf.PAGE_SIZE_X, LayerViewConf.PAGE_SIZE_Y, LINE_COLOR);

		}
	}
}
