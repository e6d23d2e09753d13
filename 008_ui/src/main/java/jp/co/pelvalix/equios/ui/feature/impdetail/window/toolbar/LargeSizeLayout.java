/*
 * Flow layout variant that sizes every child to its preferred size and puts all of them in one row
 * without wrapping, centering each vertically on the tallest, and makes any hidden child visible.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

class LargeSizeLayout extends FlowLayout {


	/**
	 * 推奨サイズで横一列に配置し、上下センタリングする
	 */
	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();

			int maxwidth = target.getWidth();
			int nmembers = target.getComponentCount();

			int maxAscent = 0;
			int x = 0;
			int y = insets.top;
			int start = 0;

			boolean ltr = target.getComponentOrientation().isLeftToRight();

			for (int i = 0; i < nmembers; i++) {
				Component c = target.getComponent(i);

				Dimension d = c.getPreferredSize();
				c.setSize(d.width, d.height);

				x += d.width;
				maxAscent = Math.max(maxAscent, d.height);
			}

			// x is the sum of preferred widths, so maxwidth - x is the leftover width, used as a
			// starting offset only for right-to-left containers: width 300 with children of 100
			// and 80 leaves 120.
			moveComponents(target, insets.left,
						   y, maxwidth - x, maxAscent,
						   start, nmembers, ltr);
		}
	}

	/**
	 * コンポーネントを順に横へ並べ、上下センタリングする
	 * 非表示のコンポーネントは表示状態にする
	 */
	private void moveComponents(Container target, int x, int y, 
							   int width, int height, 
							   int columnStart, int columnEnd, boolean itemsLeftToRight) {
		synchronized (target.getTreeLock()) {
			x += itemsLeftToRight ? 0 : width;
			for (int i = columnStart; i < columnEnd ; i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible()) {
					c.setVisible(true);
				}
				// Centering example: with a tallest child of 34 and this child at 24, it sits 5
				// pixels below y.
				c.setLocation(x, y + (height - c.getHeight()) / 2);
				x += c.getWidth();
			}
		}
	}
}
