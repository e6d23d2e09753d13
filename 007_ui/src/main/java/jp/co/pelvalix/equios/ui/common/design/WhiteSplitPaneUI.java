/*
 * Metal split pane UI that replaces the default divider with WhiteSplitPaneDivider. createUI
 * builds a new instance for each split pane, and that instance passes itself to the divider it
 * creates.
 */
package jp.co.pelvalix.equios.ui.common.design;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 * スプリットパネルのUIです。
 */
public class WhiteSplitPaneUI extends MetalSplitPaneUI {

    /**
     * UI委譲インスタンスを生成して返します。
     * <p>
     * @param c コンポーネント
     * @return UI委譲インスタンス
     */
    public static ComponentUI createUI(JComponent c) {
        return new WhiteSplitPaneUI();
    }

    /**
     * デバイダーを返します。
     * <p>
     * @return デバイダーコンポーネント
     */
    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        return new WhiteSplitPaneDivider(this);
    }
}
