/*
 * Panel look that paints a soft shadow around a filled, optionally rounded shape inset from the
 * panel edges, then runs normal panel painting clipped to that shape. The shadow comes from the
 * SwingX ShadowRenderer applied to an image of the shape. It is cached until the panel size
 * changes or a setter clears it. The fill is a vertical gradient when both gradient colors are
 * set, otherwise the component background.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * パネルにドロップシャドウを加えるクラス.
 *
 *
 */
public class DropShadowPanelUI extends BasicPanelUI {
    private static final int ROUND_RECT_BORDER_MARGIN = 5;

    /** ドロップシャドウの大きさ. */
    private static final int SHADOW_BORDER_SIZE = 8;

    /**
     * 影サイズ.
     */
    private static final int SHADOW_SIZE = 3;

    /** ドロップシャドウのイメージ. */
    private BufferedImage mDropShadowImage;

    /** サイズ. */
    private Dimension mLastSize;

    /** 矩形画角フラグ. */
    private boolean mRoundRect = true;

    /** グラデーションのカラー１. */
    private Color mGradientTop;

    /** グラデーションのカラー２. */
    private Color mGradientBottom;

    /**
     * DropShadowPanelUIを作成する.
     *
     * @param c コンポーネント
     * @return UI
     */
    public static ComponentUI createUI(final JComponent c) {
        return new DropShadowPanelUI();
    }

    @Override
    protected void installDefaults(final JPanel c) {
        super.installDefaults(c);

        // Each side gets 13 pixels of empty border, the 8-pixel shadow band plus a 5-pixel margin,
        // which keeps child layout inside the filled shape.
        c.setBorder(new EmptyBorder(ROUND_RECT_BORDER_MARGIN + SHADOW_BORDER_SIZE, ROUND_RECT_BORDER_MARGIN + SHADOW_BORDER_SIZE, ROUND_RECT_BORDER_MARGIN + SHADOW_BORDER_SIZE, ROUND_RECT_BORDER_MARGIN + SHADOW_BORDER_SIZE));
        c.setOpaque(false);
    }

    /**
     * 角が丸いか文画角かを判定する.
     *
     * @return true:丸角 false:矩形
     */
    public boolean isRoundRect() {
        return this.mRoundRect;
    }

    /**
     * 角が丸いか文画角かを設定する.
     *
     * @param round true:丸角 false:矩形
     */
    public void setRoundRect(final boolean round) {
        this.mRoundRect = round;
        // Clearing the cached shadow makes update rebuild it on the next paint; both gradient
        // setters do the same.
        this.mDropShadowImage = null;
    }

    public void setGradientTop(final Color gradient) {
        this.mGradientTop = gradient;
        this.mDropShadowImage = null;
    }

    public void setGradientBottom(final Color gradient) {
        this.mGradientBottom = gradient;
        this.mDropShadowImage = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final Graphics g, final JComponent c) {
        RectangularShape clipShape = null;

        int width = c.getWidth();
        int height = c.getHeight();
        if (mRoundRect) {
            // The shape sits 8 pixels in from every edge: a 200 by 100 panel gives a 184 by 84
            // shape at 8,8, with 20-pixel corner arcs when rounded.
            clipShape = new RoundRectangle2D.Double(DropShadowPanelUI.SHADOW_BORDER_SIZE, DropShadowPanelUI.SHADOW_BORDER_SIZE, width - (2 * DropShadowPanelUI.SHADOW_BORDER_SIZE), height
                    - (2 * DropShadowPanelUI.SHADOW_BORDER_SIZE), 20, 20);
        } else {
            clipShape = new Rectangle(DropShadowPanelUI.SHADOW_BORDER_SIZE, DropShadowPanelUI.SHADOW_BORDER_SIZE, width - (2 * DropShadowPanelUI.SHADOW_BORDER_SIZE), height
                    - (2 * DropShadowPanelUI.SHADOW_BORDER_SIZE));
        }

        Graphics2D g2 = (Graphics2D) g.create();

        // The shape is filled into a transparent ARGB image that serves as the source for the
        // shadow renderer.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gimg = (Graphics2D) image.getGraphics();
        gimg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gimg.fill(clipShape);

        // The shadow is rebuilt only when none is cached or the panel size differs from the last
        // build, using shadow size 3, opacity 0.3 and black.
        if ((mDropShadowImage == null) || (mLastSize == null) || (mLastSize.width != width) || (mLastSize.height != height)) {
            mLastSize = new Dimension(width, height);
            ShadowRenderer sr = new ShadowRenderer(DropShadowPanelUI.SHADOW_SIZE, 0.3f, Color.black);
            mDropShadowImage = sr.createShadow(image);
        }

        Shape clip = g2.getClip();
        // The shadow is drawn through the current clip minus the shape, shifted half a pixel up
        // and left, so it shows only outside the fill. The old clip is restored afterwards, and no
        // shadow is drawn when there is no clip.
        if (clip != null) {
            Area clipArea = new Area(clip);
            clipArea.subtract(new Area(clipShape));
            clipArea.transform(AffineTransform.getTranslateInstance(-0.5, -0.5));
            g2.setClip(clipArea);
            g2.drawImage(mDropShadowImage, 0, 0, null);
            g2.setClip(clip);
        }

        if (mGradientTop != null && mGradientBottom != null) {
            // The gradient runs from y 8 to height minus 8; for a 100-pixel panel that is 8 to 92.
            GradientPaint gradient = new GradientPaint(0, ROUND_RECT_BORDER_MARGIN + SHADOW_SIZE, mGradientTop, 0, height - (ROUND_RECT_BORDER_MARGIN + SHADOW_SIZE), mGradientBottom);
            g2.setPaint(gradient);
        } else {
            g2.setColor(c.getBackground());
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.fill(clipShape);

        // The caller's graphics is clipped to the shape before super.paint, so whatever that draws
        // stays inside the shape.
        g.setClip(clipShape);
        g2.dispose();

        super.paint(g, c);
    }
}
