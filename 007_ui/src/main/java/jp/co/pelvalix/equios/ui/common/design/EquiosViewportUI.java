/*
 * Keeps viewports from filling their background, so content behind a scroll pane's view area shows
 * through. The delegate is created on first request and then shared by every viewport.
 */
package jp.co.pelvalix.equios.ui.common.design;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ViewportUI;
import javax.swing.plaf.basic.BasicViewportUI;

/**
 * Viewport専用UI
 *
 */
public class EquiosViewportUI extends BasicViewportUI {
	private static ViewportUI viewportUI = null;

	/**
	 * 生成
	 * @param c コンポーネント
	 */
	public static ComponentUI createUI(JComponent c){
		// The instance is built lazily on the first createUI call; later calls return the same
		// object.
		if ( viewportUI == null ) {
			viewportUI = new EquiosViewportUI();
		}
		return viewportUI;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults(JComponent c){
		super.installDefaults( c );
		c.setOpaque( false );
	}

}
