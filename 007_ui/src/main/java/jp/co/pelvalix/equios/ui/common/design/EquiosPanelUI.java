/*
 * Paints panels either with a vertical two-color gradient or with flat colors, and installs them
 * as non-opaque by default. The gradient colors are read once from common resources when the class
 * loads, with fixed grays used when a color is absent. Each panel has its own delegate. It
 * remembers the last painted height and the gradient built for that height, so update only builds
 * a new paint when the height changes.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * パネル拡張UIクラス(グラデーション可)
 *
 */
public class EquiosPanelUI extends BasicPanelUI {
	/** パネルのデフォルトカラー */
	private Color mDefault = UIManager.getColor("Panel.background");
	/** パネルのグラデーションカラー */
	public static Color GRADIENTCOLOR_1;
	/** パネルのグラデーションカラー */
	public static Color GRADIENTCOLOR_2;

	/**
	 * This is the gradient built for the height in mSizeHeight; it is reused until the component
	 * height changes.
	 */
	private GradientPaint mGradient;

	/** パネルの最小高さ */
	public static final int MIN_HEIGHT = 500;

	/**
	 * Height the cached gradient was built for; -1 forces a build on the first gradient paint.
	 */
	private int mSizeHeight = -1;

	static{
		GRADIENTCOLOR_1 = SysResourceHolder.getCommonResource().getPropertyColor("color.panelui.gradation.top");
		GRADIENTCOLOR_2 = SysResourceHolder.getCommonResource().getPropertyColor("color.panelui.gradation.bottom");
		// The resource holder may have no value for a key, so a fixed light gray is used instead.
		if (GRADIENTCOLOR_1 == null) {
			GRADIENTCOLOR_1 = new Color(240, 241, 242);
		}
		if (GRADIENTCOLOR_2 == null) {
			GRADIENTCOLOR_2 = new Color(220, 221, 222);
		}
	}

	/**
	 * インスタンス生成
	 * @param c コンポーネント
	 */
	public static ComponentUI createUI(JComponent c) {
		// A new delegate is created per panel because mSizeHeight and mGradient describe one
		// panel's last paint.
		return new EquiosPanelUI();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults(JPanel p) {
		super.installDefaults(p);
		// installProperty leaves opaque unchanged if the application already called setOpaque, so
		// panels made opaque on purpose still reach the fill branches in update.
		LookAndFeel.installProperty(p, "opaque", Boolean.FALSE);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		if (c.isOpaque()) {
			// This is a reference comparison: any background other than the exact Color instance
			// read at construction is filled flat, and only the untouched default gets the
			// gradient.
			if (c.getBackground() != mDefault) {
				g.setColor(c.getBackground());
				g.fillRect(0, 0, c.getWidth(), c.getHeight());
			} else {
				// paintコンポーネントをグラデーション化.
				Graphics2D g2d = (Graphics2D) g;
				double gradHeight = mSizeHeight;
		        if(mSizeHeight != c.getHeight()){
					mSizeHeight = c.getHeight();

					// 最小高さ未満の場合は最小高さでグラデーションを作成する
					if (mSizeHeight < MIN_HEIGHT) {
						gradHeight = MIN_HEIGHT;
					} else {
						gradHeight = c.getHeight();
					}
					mGradient = new GradientPaint(0.0f, 0.0f, GRADIENTCOLOR_1, 0.0f, (float)gradHeight, GRADIENTCOLOR_2);
		        }
				g2d.setPaint(mGradient);
				Rectangle2D rect = new Rectangle2D.Double(0,0,c.getWidth(),gradHeight);
				g2d.fill(rect);
			}
		} else if ((c.getParent() instanceof JLayeredPane) &&
		(((JLayeredPane)c.getParent()).getParent() instanceof JRootPane)) {

			// A non-opaque panel placed directly in a root pane's layered pane, such as a content
			// pane, is still filled with the default color so the window background is painted.
			g.setColor(mDefault);
			g.fillRect(0, 0, c.getWidth(), c.getHeight());

		}
		paint(g, c);
	}
}
