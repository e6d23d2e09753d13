/*
 * Toolbar UI delegate that fills an opaque toolbar with a flat light grey, outlines it in the
 * shared toolbar border colour, and reports the same grey as its floating and docking colours.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.toolbar;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToolBarUI;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * 編集画面のツールバーエリアのUIクラスです。<br>
 * <br>
 */
public class EditToolBarUI extends BasicToolBarUI {

    /**
     * 背景のカラー設定。
     */
    private Color backGroundColor = new Color(236, 237, 238);

    /**
     * 境界線のカラー設定。
     */
    private Color borderColor = ComponentUtilities.getToolbarBorderColor();

    /**
     * ツールバーエリアを描画する。<br>
     *
     * @param g グラフィックス
     * @param c 描画対象のコンポーネント
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            g.setColor(backGroundColor);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());

            g.setColor(borderColor);
            // The rectangle starts at y -1 with height c.getHeight(), so its top line is clipped
            // and only the left, right and bottom lines appear; width minus 1 puts the right line
            // on the last visible column.
            g.drawRect(0, -1, c.getWidth() - 1, c.getHeight());
        }

        super.paint(g, c);
    }

    /**
     * Returning the background grey here and in getDockingColor keeps the drag outline the same
     * colour as the bar.
     */
    @Override
    public Color getFloatingColor() {
        return backGroundColor;
    }

    @Override
    public Color getDockingColor() {
        return backGroundColor;
    }
}
