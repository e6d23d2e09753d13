/*
 * Swing tabbed-pane look that custom-paints only when tabs sit on top; for any other placement
 * each overridden hook delegates to the basic implementation. installDefaults sets insets and gaps
 * and makes the pane non-opaque, which lets update paint a dark gradient strip behind the tab area
 * before the normal painting. Each tab background is drawn into an off-screen image as a white
 * mask with a rounded top-left corner and a slanted right edge, then tinted by a gradient that
 * lands only on the mask. Content borders are thin lines, and top tabs gain fixed extra width.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * {@link BasicTabbedPaneUI}拡張
 *
 *
 */
public class BasicTabbedPaneUIEx extends BasicTabbedPaneUI {
    /** 背景色 */
    private static final Color COLOR_BACKGROUND_TOP    = new Color(61, 61, 61); // #3D3D3D
    private static final Color COLOR_BACKGROUND_BOTTOM = new Color(45, 45, 45); // #2D2D2D

    /** 影色 */
    private static final Color COLOR_SHADOW  = new Color(0, 0, 0); // #000000
    /** 影の太さ */
    private static final int   SHADOW_LINT_WIDTH = 1;

    /** 選択タブ色 */
    public static final Color COLOR_SELECTEDTAB_TOP = new Color(248, 248, 248); // #F8F8F8
    public static final Color COLOR_SELECTEDTAB_BOTTOM = new Color(172, 172, 172); // #ACACAC
    public static final Color COLOR_SELECTEDTAB_MIDDLE = new Color(203, 203, 203); // #CBCBCB
    public static final float PARCENT_TOP_MIDDLE = 0.38f;
    private static final float PARCENT_BOTTOM_MIDDLE = 0.9f;

    /** 非選択タブ色 */
    private static final Color COLOR_NOSELECTEDTAB = new Color(181, 185, 199); // #B5B9C7

    /** 線色 */
    private static final Color COLOR_LINE  = new Color(67, 79, 99); // #434F63

    /** 丸角半径 */
    private static final int ARC_WIDTH = 6;
    private static final int ARC_HEIGHT = 6;

    /** 三角形の横幅 */
    private static final int TRIANGLE_WIDTH = 6;

    /**
     * This shared public Insets object is assigned as tabAreaInsets in installDefaults, so every
     * pane using this UI holds the same instance and a change to it reaches all of them.
     */
    public static final Insets TABAREA_INSETS = new Insets(2, 2, 0, 2);

    public static ComponentUI createUI(final JComponent c) {
        return new BasicTabbedPaneUIEx();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults() {
        // タブ隙間を削除
        Boolean tabsOverlapBorder = UIManager.getBoolean("TabbedPane.tabsOverlapBorder");
        // The overlap flag is forced on only while super.installDefaults reads the UIManager
        // defaults, and is put back afterwards; the content-opaque setting below is not restored
        // and stays in UIManager for UIs installed later.
        UIManager.put("TabbedPane.tabsOverlapBorder", Boolean.TRUE);
        // コンテンツエリアを不透明にしない
        UIManager.put("TabbedPane.contentOpaque", Boolean.FALSE);

        super.installDefaults();

        // These values are assigned after super.installDefaults because the base method loads its
        // own values from UIManager and would overwrite anything set before it.
        super.textIconGap = 4;
        super.tabInsets = new Insets(3, 10, 1, 10);
        super.selectedTabPadInsets = new Insets(1, 0, 0, 0);
        super.tabAreaInsets = TABAREA_INSETS;
        super.contentBorderInsets = new Insets(4, 2, 2, 2);
        super.tabRunOverlay = 2;

        tabPane.setOpaque(false);

        UIManager.put("TabbedPane.tabsOverlapBorder", tabsOverlapBorder);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getTabLabelShiftY(final int tabPlacement, final int tabIndex, final boolean isSelected) {
        // With top placement selectedTabPadInsets.top is 1, so a selected tab's label shifts up
        // one pixel and unselected labels stay put.
        int result = 0;
        if (SwingConstants.TOP == tabPlacement) {
            // 選択時、タブを上にずらす
            result = isSelected ? -selectedTabPadInsets.top : 0;
        } else {
            result = super.getTabLabelShiftY(tabPlacement, tabIndex, isSelected);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintFocusIndicator(final Graphics g, final int tabPlacement, final Rectangle[] rects, final int tabIndex, final Rectangle iconRect, final Rectangle textRect,
            final boolean isSelected) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintFocusIndicator(g, tabPlacement, rects, tabIndex, iconRect, textRect, isSelected);
            return;
        }

        // フォーカス線は表示しない
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintTabBorder(final Graphics g, final int tabPlacement, final int tabIndex, final int x, final int y, final int w, final int h, final boolean isSelected) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
            return;
        }

        // 枠線は描画しない
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintTabBackground(final Graphics g, final int tabPlacement, final int tabIndex, final int x, final int y, final int w, final int h, final boolean isSelected) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
            return;
        }

        // 描画用一時画像を生成
        GraphicsConfiguration conf = ((Graphics2D) g).getDeviceConfiguration();
        // The image spans from the origin to the tab's far corner, so it uses the tab's own
        // coordinates and can be drawn at 0,0 afterwards; TRANSLUCENT keeps per-pixel alpha for
        // the mask.
        BufferedImage image = conf.createCompatibleImage(x + w, y + h, Transparency.TRANSLUCENT);

        // タブ背景描画
        Graphics2D g2 = image.createGraphics();
        g2.setComposite(AlphaComposite.Clear);
        g2.fillRect(x, y, w, h);
        final RenderingHints oldhints = g2.getRenderingHints();
        // Src composite writes the white mask pixels as given, so the mask is opaque wherever a
        // shape covers it.
        g2.setComposite(AlphaComposite.Src);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.WHITE);
        // cutArea is 3, half the triangle width; it sets both the slant inset and the width of the
        // left strip.
        int cutArea = TRIANGLE_WIDTH / 2;
        // 左上 三角切り欠き部分を削除
        int cutTriangleZeroSpace = 3;
        // 上辺
        int[] xpoints = { x + SHADOW_LINT_WIDTH + cutTriangleZeroSpace, x + SHADOW_LINT_WIDTH + w - cutArea - TRIANGLE_WIDTH, x + SHADOW_LINT_WIDTH + w - cutArea,
                x + SHADOW_LINT_WIDTH + cutTriangleZeroSpace };
        // Example with x 0, y 0, w 100, h 20: the quadrilateral runs from 4 to 92 along y 1 and
        // from 4 to 98 along y 20, so the right edge slants outward by 6. The 6 by 6 quarter arc
        // and the 3-pixel strip below it fill the space left of it, giving the rounded top-left
        // corner.
        int[] ypoints = { y + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + h - SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + h - SHADOW_LINT_WIDTH };
        g2.fill(new Polygon(xpoints, ypoints, xpoints.length));
        // 丸角
        g2.fillArc(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH, ARC_WIDTH, ARC_HEIGHT, 90, 90);
        // 左辺
        g2.fill(new Rectangle2D.Double(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + cutArea, cutArea, h - SHADOW_LINT_WIDTH - cutArea));

        // SrcAtop paints only where the mask already has alpha and keeps the mask's alpha, so the
        // white shape takes the gradient colors while the cut-out areas stay transparent.
        g2.setComposite(AlphaComposite.SrcAtop);
        if (isSelected) {
            // A selected tab uses two gradients split at 62 percent of the height. For h 20, the
            // top band covers 12.4 pixels, and the lower band starts one pixel above that end, so
            // the bands meet without a gap.
            float topMiddleLen = h * 0.62f;
            GradientPaint gradp = new GradientPaint(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH, COLOR_SELECTEDTAB_TOP, x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + topMiddleLen - 1,
                    COLOR_SELECTEDTAB_MIDDLE);
            g2.setPaint(gradp);
            g2.fill(new Rectangle2D.Double(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH, w, topMiddleLen));

            gradp = new GradientPaint(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + topMiddleLen - 1, COLOR_SELECTEDTAB_MIDDLE, x + SHADOW_LINT_WIDTH, y + h, COLOR_SELECTEDTAB_BOTTOM);
            g2.setPaint(gradp);
            g2.fill(new Rectangle2D.Double(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + topMiddleLen - 1, w, y + SHADOW_LINT_WIDTH + h - topMiddleLen - 1));
        } else {
            GradientPaint gradp = new GradientPaint(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH, COLOR_NOSELECTEDTAB, x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH + h, COLOR_NOSELECTEDTAB
                    .darker());
            g2.setPaint(gradp);
            g2.fill(new Rectangle2D.Double(x + SHADOW_LINT_WIDTH, y + SHADOW_LINT_WIDTH, w, h));
        }
        g2.dispose();

        g.drawImage(image, 0, 0, null);
        g2.setRenderingHints(oldhints);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintContentBorderTopEdge(final Graphics g, final int tabPlacement, final int selectedIndex, final int x, final int y, final int w, final int h) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
            return;
        }

        // getTabBounds fills the shared calcRect with the selected tab's bounds. With no selection
        // the index is negative, selRect stays null, and only the lower line is drawn.
        Rectangle selRect = selectedIndex < 0 ? null : this.getTabBounds(selectedIndex, calcRect);

        // 選択タブを上部を切る
        if (selRect != null) {
            // 選択タブより左
            g.setColor(COLOR_LINE);
            // The stretch under the selected tab uses that tab's bottom gradient color instead of
            // the line color, so the tab and content area look joined; the stretches to either
            // side use the line color.
            g.drawLine(x, y, selRect.x - 1, y);
            // 選択タブ
            g.setColor(COLOR_SELECTEDTAB_BOTTOM);
            g.drawLine(selRect.x, y, selRect.x + selRect.width, y);
            // 選択タブより右
            if (selRect.x + selRect.width < x + w - 2) {
                g.setColor(COLOR_LINE);
                g.drawLine(selRect.x + selRect.width, y, x + w - 2, y);
            }
        }

        // 縁より下に線を引く
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(COLOR_LINE);
        // This second line lies ARC_HEIGHT / 2, that is 3 pixels, below the top edge. It is drawn
        // antialiased, and the hint is then reset to default.
        g2.drawLine(x, y + ARC_HEIGHT / 2, x + w - 2, y + ARC_HEIGHT / 2);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintContentBorderBottomEdge(final Graphics g, final int tabPlacement, final int selectedIndex, final int x, final int y, final int w, final int h) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintContentBorderBottomEdge(g, tabPlacement, selectedIndex, x, y, w, h);
            return;
        }

        // 下枠線描画
        g.setColor(COLOR_LINE);
        // The bottom, left and right edges are single lines in the line color; the left edge stops
        // at y + h - 2, one pixel above the right edge's end.
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintContentBorderLeftEdge(final Graphics g, final int tabPlacement, final int selectedIndex, final int x, final int y, final int w, final int h) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintContentBorderLeftEdge(g, tabPlacement, selectedIndex, x, y, w, h);
            return;
        }

        // 左枠線描画
        g.setColor(COLOR_LINE);
        g.drawLine(x, y, x, y + h - 2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintContentBorderRightEdge(final Graphics g, final int tabPlacement, final int selectedIndex, final int x, final int y, final int w, final int h) {
        if (tabPlacement != SwingConstants.TOP) {
            super.paintContentBorderRightEdge(g, tabPlacement, selectedIndex, x, y, w, h);
            return;
        }

        // 右枠線描画
        g.setColor(COLOR_LINE);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int calculateTabWidth(final int tabPlacement, final int tabIndex, final FontMetrics metrics) {
        // Top placement adds the same 9 pixels here, in calculateMaxTabWidth and in
        // calculateTabAreaWidth, so each tab width, the widest tab and the area width stay in
        // step.
        int result = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
        if (tabPlacement == SwingConstants.TOP)
            result += 9; // 表示位置の調整値
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int calculateMaxTabWidth(final int tabPlacement) {
        int result = super.calculateMaxTabWidth(tabPlacement);
        if (tabPlacement == SwingConstants.TOP)
            result += 9; // 表示位置の調整値
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int calculateTabAreaWidth(final int tabPlacement, final int vertRunCount, final int maxTabWidth) {
        int result = super.calculateTabAreaWidth(tabPlacement, vertRunCount, maxTabWidth);
        if (tabPlacement == SwingConstants.TOP)
            result += 9; // 表示位置の調整値
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintIcon(final Graphics g, final int tabPlacement, final int tabIndex, final Icon icon, final Rectangle iconRect, final boolean isSelected) {
        // The icon rectangle passed in is moved 3 pixels left in place before the basic painter
        // draws it; paintText does the same to the text rectangle.
        if (tabPlacement == SwingConstants.TOP)
            iconRect.x -= 3; // 表示位置の調整値

        super.paintIcon(g, tabPlacement, tabIndex, icon, iconRect, isSelected);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintText(final Graphics g, final int tabPlacement, final Font font, final FontMetrics metrics, final int tabIndex, final String title, final Rectangle textRect,
            final boolean isSelected) {
        if (tabPlacement == SwingConstants.TOP)
            textRect.x -= 3; // 表示位置の調整値

        super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final Graphics g, final JComponent c) {
        // The strip is painted only for a non-opaque pane, which installDefaults sets; an opaque
        // pane goes straight to the basic update.
        if (!c.isOpaque()) {
            Graphics2D g2d = (Graphics2D) g;

            final int width = tabPane.getWidth();
            // The height comes from calculateTabAreaHeight with the base class's current runCount
            // and maxTabHeight, so the strip covers just the tab rows across the pane's full
            // width.
            final int height = this.calculateTabAreaHeight(tabPane.getTabPlacement(), runCount, maxTabHeight);

            // 影描画 左上枠線 TODO: SHADOW_LINT_WIDTH 1にしか対応しない
            g2d.setColor(COLOR_SHADOW);
            g2d.drawLine(0, 0, width, 0);
            g2d.drawLine(0, 0, 0, height);

            // 背景描画 左上枠線 TODO: SHADOW_LINT_WIDTH 1にしか対応しない
            g2d.setColor(COLOR_BACKGROUND_TOP);
            g2d.drawLine(1, 1, width, 1);
            g2d.drawLine(1, 1, 1, height);

            // 背景描画
            GradientPaint gradp = new GradientPaint(SHADOW_LINT_WIDTH * 2, SHADOW_LINT_WIDTH * 2, COLOR_BACKGROUND_TOP, (float) SHADOW_LINT_WIDTH * 2, height - SHADOW_LINT_WIDTH * 2,
                    COLOR_BACKGROUND_BOTTOM);
            g2d.setPaint(gradp);
            // The gradient fills from 2,2 inward: for a 300 by 25 area it covers 298 by 23 pixels
            // and runs from the top color at y 2 to the bottom color at y 23.
            g2d.fill(new Rectangle2D.Double(SHADOW_LINT_WIDTH * 2, SHADOW_LINT_WIDTH * 2, width - SHADOW_LINT_WIDTH * 2, height - SHADOW_LINT_WIDTH * 2));
        }
        super.update(g, c);
    }
}
