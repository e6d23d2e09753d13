/*
 * Aqua button UI whose single static instance is returned by createUI for every component; its
 * only addition is making each installed button non-opaque after the Aqua defaults are applied.
 */
package jp.co.pelvalix.equios.ui.common.design;

import apple.laf.AquaButtonUI;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class EquiosMacButtonUI extends AquaButtonUI {
    private static final EquiosMacButtonUI buttonUI = new EquiosMacButtonUI();

    public static ComponentUI createUI(final JComponent c) {
        return buttonUI;
    }

    @Override
    protected void installDefaults(final AbstractButton b) {
        super.installDefaults(b);
        b.setOpaque(false);
    }
}
