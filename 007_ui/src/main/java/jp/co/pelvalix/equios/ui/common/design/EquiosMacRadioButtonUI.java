/*
 * Keeps radio buttons from filling their own background so the parent's painting shows through.
 * One shared delegate instance serves every radio button.
 */
package jp.co.pelvalix.equios.ui.common.design;

import apple.laf.AquaRadioButtonUI;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 *
 * MacRadioButtonUI拡張
 */
public class EquiosMacRadioButtonUI extends AquaRadioButtonUI {
	/** ラジオボタンUI */
	private static final EquiosMacRadioButtonUI radiobuttonUI = new EquiosMacRadioButtonUI();

	/**
	 * 生成
	 * @param comp コンポーネント
	 */
	public static ComponentUI createUI(JComponent comp) {
		return radiobuttonUI;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// This runs after the Aqua defaults are installed, so their opaque setting is replaced.
		b.setOpaque(false);
	}
}
