/*
 * Paints a JPanel as an antialiased rounded rectangle inset by the margin. The rectangle is filled
 * with a vertical gradient when both gradient colors are set, or with the component background
 * otherwise. installDefaults makes the panel non-opaque and gives it an empty border of margin
 * plus mBorderSize4RoundRect on each side. update draws the shape only while the panel is
 * non-opaque, then calls the inherited paint. Radius and gradient colors are read at every update,
 * so they apply from the next repaint. The border size is read only when the border is built, so
 * it must be set before the UI is installed.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * JPanelに角丸の効果を実装するためのDelegateUIです。
 */
public class RoundRectPanelUI extends BasicPanelUI {

    /** 矩形を描くためのべるの大きさ */
    private int mBorderSize4RoundRect = 5;
    /** マージンエリア */
    private Insets mMargin = new Insets(0, 0, 0, 0);
    /** 角丸の半径 */
    private int mRadius = 20;
    /**  上部グラデーションの色 */
    private Color mGradientTop;
    /**  下部グラデーションの色*/
    private Color mGradientBottom;
    /** EmptyBorder派生のボーダー */
    private EmptyBorder mBorder;


    /**
     * コンストラクタ。
     */
    public RoundRectPanelUI() {
        // The default margin is 5 on each side, so with the default border size of 5 each border
        // inset becomes 10.
        this(new Insets(5, 5, 5, 5));
    }

    /**
     * コンストラクタ。
     */
    public RoundRectPanelUI(Insets margin) {
        // The margin is stored as given and read in both installDefaults and update, so a null
        // margin fails at install or paint time.
        this.mMargin  = margin;
    }


    /**
     * UI委譲インスタンスを生成して返します。
     * <p>
     * @param c パネルコンポーネント
     * @return UI委譲インスタンス
     */
    public static ComponentUI createUI(JComponent c) {
        // Each call builds a new instance with the default margin, so the setters below affect
        // only the panel that owns this instance.
        return new RoundRectPanelUI();
    }

    /**
     * JComponentにデフォルトのプロパティやボーダーなどを設定します。
     * <p>
     * @param c デフォルト設定の対象コンポーネント
     */
    protected void installDefaults(JPanel c) {
        super.installDefaults(c);
        // Example: margin 5 and border size 5 give an inset of 10 per side, so child components
        // sit 5 pixels inside the edge of the drawn shape.
        mBorder =
            new EmptyBorder(
                    mMargin.top + this.mBorderSize4RoundRect,
                    mMargin.left + this.mBorderSize4RoundRect,
                    mMargin.bottom + this.mBorderSize4RoundRect,
                    mMargin.right + this.mBorderSize4RoundRect);
        c.setBorder(mBorder);
        // Non-opacity is what makes update draw the rounded shape, and it lets the parent show
        // through the cut corners.
        c.setOpaque(false);
    }


    /**
     * 上部グラデーションの色を設定します。
     * <p>
     * @param top
     */
    public void setGradientTop(Color top) {
        this.mGradientTop = top;
    }

    /**
     * 下部グラデーションの色を設定します。
     * <p>
     * @param bottom
     */
    public void setGradientBottom(Color bottom) {
        this.mGradientBottom = bottom;
    }

    /**
     * 角丸の半径を設定します。
     * <p>
     * @param radius
     */
    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    /**
     * 角丸描画エリアのボーダーの大きさを設定します。
     * <p>
     * @param size
     */
    public void setBorderSize4Radius(int size) {
        this.mBorderSize4RoundRect = size;
    }

    /* (非 Javadoc)
     * @see javax.swing.plaf.basic.BasicPanelUI#update(java.awt.Graphics, javax.swing.JComponent)
     */
    @Override
    public void update(Graphics g, JComponent c) {
        if (!c.isOpaque()) {
            int width = c.getWidth();
            int height = c.getHeight();
            BufferedImage image = null;
            // mRadius is passed as both the arc width and the arc height. Example: a 200x100 panel
            // with margin 5 gives a shape at (5,5), sized 190x90, with corner arcs of 20.
            RoundRectangle2D.Double rect = new RoundRectangle2D.Double(mMargin.left, mMargin.top, width - mMargin.left - mMargin.right, height - mMargin.top - mMargin.bottom, mRadius, mRadius);

            // Drawing goes through a copy of the Graphics, so the paint and hints set here do not
            // carry over into the inherited paint; the copy is disposed after the fill.
            Graphics2D g2 = (Graphics2D) g.create();
            Graphics2D imgGraphics = (Graphics2D) (new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)).getGraphics();
            imgGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            imgGraphics.fill(rect);

            // The gradient is used only when both colors are set, and it spans y=0 to the full
            // component height, not the margin-inset shape.
            if (mGradientTop != null && mGradientBottom != null) {
                g2.setPaint(new GradientPaint(0, 0, mGradientTop, 0, height, mGradientBottom));
            } else {
                g2.setColor(c.getBackground());
            }
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.fill(rect);
            g2.dispose();
        }
        // For an opaque panel nothing is filled here, because this override replaces the inherited
        // update and its background fill.
        super.paint(g, c);
    }
}
