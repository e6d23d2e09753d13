/*
 * A Metal split pane delegate whose divider is painted with a light-to-gray gradient and a
 * two-tone bevel border. The divider is an inner class, so it reads the split orientation from the
 * delegate that created it.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 *
 * グレーのスプリットペインUI
 */
public class GraySplitPaneUI extends MetalSplitPaneUI {
	/**
	 * UI生成
	 * @param comp コンポーネント
	 */
	public static ComponentUI createUI(JComponent comp) {
		// A new delegate per split pane, since BasicSplitPaneUI tracks the pane and its divider.
		return new GraySplitPaneUI();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BasicSplitPaneDivider createDefaultDivider(){
		// This replaces the Metal divider, so the gradient painting below applies.
		return new GraySplitPaneDivider(this);
	}

	/**
	 * グレーのディバイダ
	 *
	 */
	public class GraySplitPaneDivider extends BasicSplitPaneDivider{
		private static final long serialVersionUID = 1L;

		/**
		 * コンストラクタ
		 * @param ui 元UI
		 */
		public GraySplitPaneDivider(BasicSplitPaneUI ui) {
			super(ui);
			// The outer white matte covers left and bottom and the inner gray matte covers top and
			// right. Together they give a 1px raised edge on each side.
			CompoundBorder border = BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(0, 1, 1, 0, Color.WHITE),
					BorderFactory.createMatteBorder(1, 0, 0, 1, new Color(150,150,150)));
			this.setBorder(border);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void paint(Graphics g) {
			Graphics2D g2d = (Graphics2D)g;
			// A horizontal split has a vertical divider bar, so the gradient runs across its
			// width. Otherwise it runs down its height.
			if(GraySplitPaneUI.this.getOrientation() == JSplitPane.HORIZONTAL_SPLIT){
				// 水平
				g2d.setPaint(
						new GradientPaint(0, 0, new Color(250,250,250),
								this.getWidth(), 0 , new Color(215,215,215)));
			}else{
				// 垂直
				g2d.setPaint(
						new GradientPaint(0, 0, new Color(250,250,250),
								0, this.getHeight() , new Color(215,215,215)));
			}
			g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
			// This is called after the gradient fill so that the border and any child components
			// are drawn on top of it.
			super.paint(g);
		}
	}
}
