/*
 * Keeps check boxes from filling their own background so the parent's painting shows through. One
 * shared delegate instance serves every check box.
 */
package jp.co.pelvalix.equios.ui.common.design;

import apple.laf.AquaCheckBoxUI;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * MacCheckBoxUI拡張
 *
 */
public class EquiosMacCheckBoxUI extends AquaCheckBoxUI {
	/** チェックボックスUI */
	private static final EquiosMacCheckBoxUI checkboxUI = new EquiosMacCheckBoxUI();

	/**
	 * 生成
	 * @param c コンポーネント
	 */
	public static ComponentUI createUI(JComponent c) {
		return checkboxUI;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// This runs after super.installDefaults, so it overrides the opaque value set by the Aqua
		// defaults.
		b.setOpaque(false);
	}
}
