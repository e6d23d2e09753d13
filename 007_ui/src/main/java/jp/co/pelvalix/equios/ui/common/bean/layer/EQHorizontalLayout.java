/*
 * Lays out visible children left to right, 5 apart, each vertically centred and no taller than the
 * inner height. Preferred and minimum sizes come from the same summing routine.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * 部品を左から横一列に並べるレイアウト<br>
 * 各部品は推奨サイズの幅で、高さはコンテナの高さ(または推奨サイズの高さ)で、上下中央に置く。
 * 幅を揃える指定の場合は、全部品を最も広い部品の幅にする。非表示の部品は並べない。
 */
public class EQHorizontalLayout implements LayoutManager {

	/** 部品間の余白 */
	private static final int GAP = 5;

	/** 全部品の幅を揃えるか */
	private boolean mSameWidth;

	/**
	 * コンストラクタ(幅を揃えない)
	 */
	public EQHorizontalLayout() {
		this(false);
	}

	/**
	 * コンストラクタ
	 * @param sameWidth 全部品の幅を最も広い部品の幅に揃える場合 true
	 */
	public EQHorizontalLayout(boolean sameWidth) {
		mSameWidth = sameWidth;
	}

	/**
	 * No constraints are kept; children are read from the parent on each call.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int height = parent.getHeight() - insets.top - insets.bottom;
		// With sameWidth, every child takes the widest preferred width among the visible children.
		int maxWidth = getMaxWidth(parent);
		int x = insets.left;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = c.getPreferredSize();
			int w = mSameWidth ? maxWidth : d.width;
			int h = Math.min(d.height, height);
			// Example: with inner height 30 and preferred height 20, y is insets.top + 5. A
			// preferred height of 40 is cut to 30 and placed at insets.top.
			c.setBounds(x, insets.top + (height - h) / 2, w, h);
			// The width is never checked, so children past the right edge are still placed there.
			x += w + GAP;
		}
	}

	/**
	 * レイアウトのサイズを計算する
	 * @param parent コンテナ
	 * @param minimum 最小サイズの場合 true
	 * @return サイズ
	 */
	private Dimension layoutSize(Container parent, boolean minimum) {
		int maxWidth = getMaxWidth(parent);
		int width = 0;
		int height = 0;
		int count = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
			// In minimum mode, a sameWidth layout still adds the widest preferred width, not a
			// minimum one.
			width += mSameWidth ? maxWidth : d.width;
			height = Math.max(height, d.height);
			count++;
		}
		Insets insets = parent.getInsets();
		// Example: visible widths 40 and 60 with zero insets give 40 + 60 + 5 = 105, or 125 with
		// sameWidth. With no visible child the gap term is max(0, -1) = 0.
		return new Dimension(width + Math.max(0, count - 1) * GAP + insets.left + insets.right,
				height + insets.top + insets.bottom);
	}

	/**
	 * 表示されている部品の推奨サイズの最大の幅を返す
	 * @param parent コンテナ
	 * @return 最大の幅
	 */
	private static int getMaxWidth(Container parent) {
		int max = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				max = Math.max(max, c.getPreferredSize().width);
			}
		}
		return max;
	}
}
