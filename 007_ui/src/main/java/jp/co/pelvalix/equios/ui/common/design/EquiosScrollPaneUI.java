/*
 * Keeps scroll panes from filling their background. Each call creates a new delegate, because
 * BasicScrollPaneUI keeps per-component state.
 */
package jp.co.pelvalix.equios.ui.common.design;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * ScrollPane専用UI(非不透明)
 *
 */
public class EquiosScrollPaneUI extends BasicScrollPaneUI {
	/**
	 * 初期化
	 * @param c コンポーネント
	 */
	public static ComponentUI createUI(JComponent c){
		return new EquiosScrollPaneUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults(JScrollPane scrollpane) {
		super.installDefaults(scrollpane);
		// This runs after the basic defaults so that their opaque value is replaced.
		scrollpane.setOpaque(false);
	}
}
