/*
 * Tab look for MovableTabbedPane that widens each tab holding a windowable module by the
 * window-button icon's width plus 4 pixels, making room for the button beside the title.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import java.awt.FontMetrics;

/**
 * D&D可能なタブペインのＵＩ。
 */
public class MovableTabbedPaneUI extends RoundTabbedPaneUI {

    /**
     * タブの幅を再計算します。
     * <p>
     * 窓枠ボタンの領域を確保します。
     * </p>
     */
    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
	int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
	// Other tabs keep their base width.
	if (tabPane instanceof MovableTabbedPane &&
		((MovableTabbedPane)tabPane).isWindowable(tabIndex)) {
	    //窓枠ボタンの領域確保
	    width += MovableTabbedPaneUI.ICON_WIN_BUTTON_BLUE.getIconWidth() + 4;
	}
        return width;
    }

}
