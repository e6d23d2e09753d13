/*
 * Splits the panel into two colored areas along one axis. When mIsHorizontal is set, the boundary
 * is a horizontal line at height times mTopRatio, with mTopColor above and mBottomColor below.
 * Otherwise the boundary is vertical at width times mTopRatio, with mTopColor on the left. When
 * mArc is positive, each area is a GeneralPath whose outer corners are rounded with quadratic
 * curves; otherwise each is a plain rectangle. Both areas are painted over whatever the inherited
 * paint drew.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * 2種類の色を持った矩形が描画されます。
 */
public class TowTonePanelUI extends BasicPanelUI {

    /** 水平方向の境界で色を切り替えるかどうか */
    private boolean mIsHorizontal;
    /** 上部の色の割合 */
    private float mTopRatio;
    /** 上部の色 */
    private Color mTopColor;
    /** 下部の色 */
    private Color mBottomColor;

    /** 丸みのサイズ */
    private int mArc = 0;

    /**
     * コンストラクタ。
     */
    public TowTonePanelUI() {
        super();
    }

    /**
     * コンストラクタ。<br>
     * <br>
     *
     * @param isHorizontal 水平方向の境界で色を切り替えるかどうか
     * @param topRatio 上部の色の割合
     * @param topColor 上部の色
     * @param bottomColor 下部の色
     */
    public TowTonePanelUI(boolean isHorizontal, float topRatio, Color topColor, Color bottomColor) {
        // The ratio is stored unchecked. Example: 0.3 on a 100-pixel-high panel puts the boundary
        // at y=30, and a value outside 0 to 1 puts it outside the panel.
        super();
        this.mIsHorizontal = isHorizontal;
        this.mTopRatio = topRatio;
        this.mTopColor = topColor;
        this.mBottomColor = bottomColor;
    }

    /**
     * コンストラクタ。<br>
     * <br>
     *
     * @param isHorizontal 水平方向の境界で色を切り替えるかどうか
     * @param topRatio 上部の色の割合
     * @param topColor 上部の色
     * @param bottomColor 下部の色
     * @param arcSize 丸みのサイズ
     */
    public TowTonePanelUI(boolean isHorizontal, float topRatio, Color topColor, Color bottomColor, int arcSize) {
        this(isHorizontal, topRatio, topColor, bottomColor);
        // The arc is applied after the four-argument constructor, so it defaults to 0, meaning
        // square corners, when this constructor is not used.
        this.mArc = arcSize;
    }


    /*
     * (非 Javadoc)<br>
     * @see javax.swing.plaf.basic.BasicPanelUI#paint(java.awt.Graphics, javax.swing.JComponent)<br>
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        float divideValue;
        if (mIsHorizontal) {
            // The boundary is kept as a float, so it can fall between pixels. Example: a height of
            // 45 and a ratio of 0.5 give 22.5.
            divideValue = c.getHeight() * mTopRatio;
        } else {
            divideValue = c.getWidth() * mTopRatio;
        }

        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(mTopColor);
        float topWidth;
        float topHeight;
        if (mIsHorizontal) {
            topWidth = c.getWidth();
            topHeight = divideValue;
        } else {
            topWidth = divideValue;
            topHeight = c.getHeight();
        }

        if (mArc > 0) {
            RenderingHints renderingHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            GeneralPath shape = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
            shape.moveTo(mArc, 0);
            // mArc/10 is integer division, which places the curve's control point near the corner.
            // Example: an arc of 20 gives control point (2,2) on a curve from (20,0) to (0,20).
            // Any arc below 10 puts the control point exactly at the origin.
            shape.quadTo((mArc / 10) * 1, (mArc / 10) * 1, 0, mArc);
            if (mIsHorizontal) {
                // The path runs down the left edge to the boundary, across to the right edge, and
                // up to y=mArc, then curves to (topWidth-mArc,0). The top-left and top-right
                // corners are rounded this way, and closePath rejoins (mArc,0).
                shape.lineTo(0, topHeight);
                shape.lineTo(topWidth, topHeight);
                shape.lineTo(topWidth, mArc);
                shape.quadTo(topWidth - (mArc / 10) * 1, (mArc / 10) * 1, topWidth - mArc, 0);
                shape.lineTo(topWidth - mArc, 0);
            } else {
                // Here the path runs down the left side and curves inward near the boundary, then
                // goes along the bottom to the right edge and up. This rounds the two left corners
                // and leaves the edge at the boundary square.
                shape.lineTo((mArc / 10) * 1, topHeight - mArc);
                shape.quadTo(0, topHeight - (mArc / 10) * 1, mArc, topHeight - (mArc / 10) * 1);
                shape.lineTo(mArc, topHeight);
                shape.lineTo(topWidth, topHeight);
                shape.lineTo(topWidth, 0);
            }

            shape.closePath();
            g2.fill(shape);
            g2.setRenderingHints(renderingHints);
        } else {
            // With no arc, the first area is a plain rectangle from the origin.
            g2.fill(new Rectangle2D.Double(0, 0, topWidth, topHeight));
        }

        g2.setPaint(mBottomColor);
        float x;
        float y;
        float bWidth;
        float bHeight;
        if (mIsHorizontal) {
            x = 0;
            // Example: in the horizontal case, a 100-pixel-high panel with ratio 0.3 gives the
            // second area y=30 and height 70, at full width.
            y = divideValue;
            bWidth = c.getWidth()    ;
            bHeight = c.getHeight() - divideValue;
        } else {
            x = divideValue;
            y = 0;
            bWidth = c.getWidth() - divideValue;
            bHeight = c.getHeight();
        }
        if (mArc > 0) {
            RenderingHints renderingHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            GeneralPath shape = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
            shape.moveTo(x, y);
            if (mIsHorizontal) {
                // The horizontal path rounds the bottom-right and bottom-left corners and leaves
                // the top edge, at the boundary, straight.
                shape.lineTo(bWidth, y);
                shape.lineTo(bWidth, y + bHeight - mArc);
                shape.quadTo(bWidth - (mArc / 10) * 1, y + bHeight - (mArc / 10) * 1, bWidth - mArc, y + bHeight);
                shape.lineTo(x + mArc, y + bHeight);
                shape.quadTo(x + (mArc / 10) * 1, y + bHeight - (mArc / 10) * 1, x, y + bHeight - mArc);
                shape.lineTo(x, y + bHeight - mArc);
            } else {
                // The vertical path rounds the top-right and bottom-right corners and leaves the
                // left edge, at the boundary, straight.
                shape.lineTo(x + bWidth - mArc, y);
                shape.quadTo(x + bWidth - (mArc / 10) * 1, y + (mArc / 10) * 1, x + bWidth, y + mArc);
                shape.lineTo(x + bWidth, y + bHeight - mArc);
                shape.quadTo(x + bWidth - (mArc / 10) * 1, y + bHeight - (mArc / 10) * 1, x + bWidth - mArc, y + bHeight);
                shape.lineTo(x, y + bHeight);
            }
            shape.closePath();
            g2.fill(shape);
            g2.setRenderingHints(renderingHints);
        } else {
            g2.fill(new Rectangle2D.Double(x, y, bWidth, bHeight));
        }

    }

}
