/*
 * Paints a split pane divider as a plain white bar with a knob icon centered on it. Both are drawn
 * after, and over, the inherited divider painting.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * BasicSplitPanelに白色だけの効果を追加します。
 */
public class WhiteSplitPaneDivider extends BasicSplitPaneDivider {

    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ。
     */
    public WhiteSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }


    /**
     * {@inheritDoc}<br>
     */
    @Override
    public void paint(Graphics g) {
        // The inherited paint runs first, and the white fill below then covers what it drew.
        super.paint(g);

        // 背景を白塗りします。
        Graphics2D g2d = (Graphics2D)g;
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, getWidth(), getHeight());

        // スプリットバーのアイコンを描画します。
        ImageIcon icon = ImageLoader.getImageIcon(IconKeyCommon.DIVIDER_KNOB);
        // Integer centering rounds down. Example: an 8-pixel-wide divider and a 6-pixel-wide icon
        // give x=1. An icon larger than the divider gets a negative offset and is clipped on both
        // sides.
        int x = (getWidth() - icon.getIconWidth()) / 2;
        int y = (getHeight() - icon.getIconHeight()) / 2;
        // The divider is passed as the image observer, so it is repainted as image data arrives.
        g.drawImage(icon.getImage(), x, y, this);
    }

}
