/*
 * Paints a checkerboard badge: a white square with a one-pixel black border and five black cells
 * of a 3x3 grid, inset two pixels. The size defaults to 16.
 */
package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

public class GrayScaleIcon implements Icon {
	private static final int ICON_SIZE = 16;
	
	private int mIconSize;
	
	public GrayScaleIcon() {
		mIconSize = ICON_SIZE;
	}
	
	public GrayScaleIcon(int iconSize) {
		mIconSize = iconSize;
	}

	public int getIconHeight() {
		return mIconSize;
	}

	public int getIconWidth() {
		return mIconSize;
	}

	public void paintIcon(Component component,
			Graphics g,
			int x, int y) {
		Graphics2D g2d = (Graphics2D)g;
		
		// 枠を描く
		g2d.setColor(Color.white);
		g2d.fillRect(x, y, mIconSize, mIconSize);
		g2d.setColor(Color.black);
		// drawRect covers width + 1 pixels, so size - 1 keeps the border inside the icon.
		g2d.drawRect(x, y, mIconSize - 1, mIconSize - 1);
		
		// アイコン内を満たす sub-iconの大きさを決める
		double subIconSize = (mIconSize - 4) / 3.0;
		// カラーを設定
		g2d.setColor(Color.black);
		// 満たし
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// 市松状に満たす
				if ((i + j) % 2 != 0) {
					continue;
				}
				// With size 16 each cell is (16 - 4) / 3 = 4.0 pixels. Cells with an even i + j
				// are filled, which is the four corners and the centre, at offsets 2, 6 and 10.
				g2d.fill(new Rectangle2D.Double(x + i * subIconSize + 2,
						y + j * subIconSize + 2,
						subIconSize,
						subIconSize));
			}
		}
		
	}

}
