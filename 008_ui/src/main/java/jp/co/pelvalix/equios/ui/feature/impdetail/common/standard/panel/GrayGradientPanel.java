/*
 * An opaque panel whose background is a vertical gradient from light grey at the top to darker
 * grey at the bottom. paintComponent hands the colour array to GraphicUtil for drawing.
 * getGradientColors builds that array for the inner height, meaning bounds minus insets, and
 * reuses it until the height changes.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * 背景をグレーのグラデーションで描画するパネルです。
 * 
 */
@SuppressWarnings("serial")
public class GrayGradientPanel extends JPanel {
    /**
     * Top and bottom grey of the gradient; package-private, so other classes in this package can
     * read them.
     */
    static final Color TOP_COLOR = new Color(216, 216, 216);
    static final Color BOTTOM_COLOR = new Color(181, 181, 181);

    private Color[] mGradientColors = null;

    /**
     * コンストラクタを起動する
     */
    public GrayGradientPanel() {
        // Marked opaque because paintComponent paints the background itself.
        setOpaque(true);
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    protected void paintComponent(Graphics g) {

        GraphicUtil.paintGradientBackgrount(g, this, getGradientColors());

    }

    /**
     * グラデーションカラーを取得します。
     * 
     * @return カラーコードの配列
     */
    private Color[] getGradientColors() {

        if (mGradientColors != null) {
            // サイズが変わっていないかチェック。ダメなら再生成
            Rectangle rect = GraphicUtil.getValidRect(getBounds(), getInsets());
            // The cache counts as valid only while its length matches the inner height. For
            // example, growing from 30 to 40 pixels rebuilds it; a width change never does.
            if (mGradientColors.length != rect.height) {
                mGradientColors = null;
            }
        }

        if (mGradientColors == null) {
            Rectangle rect = GraphicUtil.getValidRect(getBounds(), getInsets());

            // Builds the colours for rect.height rows between the two greys; the last argument is
            // passed through as given.
            mGradientColors = GraphicUtil.createGradientColor(TOP_COLOR, BOTTOM_COLOR, rect.height, 1);
        }

        return mGradientColors;
    }

}
