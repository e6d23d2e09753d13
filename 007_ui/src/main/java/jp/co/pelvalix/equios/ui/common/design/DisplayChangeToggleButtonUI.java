/*
 * Toggle button look for buttons with an icon. installDefaults strips the border and fill and
 * fixes the size from the icon. Painting then adds a translucent tab-like shape with rounded top
 * corners behind the normal content. Unselected buttons get a black shape at 50 percent alpha from
 * paint. Pressed or selected ones get a white shape at 45 percent alpha through
 * paintButtonPressed, which the basic toggle UI calls while painting.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class DisplayChangeToggleButtonUI extends BasicToggleButtonUI {
    private static final Color SELECT_COLOR = new Color(255, 255, 255);
    private static final Color SELECT_LINE_COLOR = new Color(120, 120, 120);
    private static final Color UNSELECT_COLOR = new Color(0, 0, 0);
    private static final Color UNSELECT_LINE_COLOR = new Color(120, 120, 120);
    
    private static final float ARC = 6;
    private static final float LINE_STROKE = 1;

    private static final float SELECT_ALPHA = .45f;
    private static final float UNSELECT_ALPHA = .50f;

    @Override
    protected void installDefaults(final AbstractButton b) {
        super.installDefaults(b);

        // アイコンがなければ何もしない
        Icon icon = b.getIcon();
        // Buttons without an icon keep the basic defaults, including their border and size.
        if (icon == null) {
            return;
        }

        // アイコンの大きさ
        int iconsize = Math.max(icon.getIconWidth(), icon.getIconHeight());

        // 画面遷移コンポーネントでは下記を常に適用する
        // ・ボーダーなし
        // ・背景を塗りつぶさない
        // ・透明な状態にする
        b.setBorder(new EmptyBorder(0, 0, 0, 0));
        b.setContentAreaFilled(false);
        b.setOpaque(false);

        // アイコンサイズから絶対的な大きさを設定する
        final Dimension size = new Dimension(iconsize + 30, iconsize + 7);
        b.setPreferredSize(size);
        b.setMaximumSize(size);
        b.setMinimumSize(size);
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
        AbstractButton b = (AbstractButton) c;

        // 押されていない状態だけ描画
        if (b.getModel().isSelected() == false) {
            this.paintButton(g, b, false);
        }

        super.paint(g, c);
    }

    @Override
    protected void paintButtonPressed(final Graphics g, final AbstractButton b) {
        // 押された状態だけ描画
        this.paintButton(g, b, true);

        super.paintButtonPressed(g, b);
    }

    /**
     * ボタンを描画
     * @param g Graphicsオブジェクト
     * @param b 対象ボタン
     * @param pushed 押された状態で描画するか
     */
    private void paintButton(final Graphics g, final AbstractButton b, final boolean pushed) {
        // Drawing on a copy from create() keeps the alpha composite and antialiasing off the
        // graphics that super.paint uses afterwards.
        Graphics2D g2 = (Graphics2D) g.create();

        // 透過設定
        Composite oldComposite = g2.getComposite();
        RenderingHints oldHints = g2.getRenderingHints();
        
        AlphaComposite alpha;
        if (pushed) {
            alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, SELECT_ALPHA);
        } else {
            alpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, UNSELECT_ALPHA);
        }
        g2.setComposite(alpha);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 大きさ
        Dimension size = b.getPreferredSize();
        int w = size.width;
        int h = size.height;

        // 背景作成
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        // The fill path curves from 6,0 to 0,6 at the top-left and mirrors this at the top-right,
        // with straight sides and a straight bottom edge.
        path.moveTo(ARC, 0.0f); //左上圆角
        path.quadTo(0.6f, 0.6f, 0.0f, ARC); //圆弧曲线轮廓
        path.lineTo(0.0f, h); //直线轮廓
        path.lineTo(w, h); //直线轮廓
        path.lineTo(w, ARC); //直线轮廓
        path.quadTo(w - 0.6f, 0.6f, w - ARC, 0.0f); //圆弧曲线轮廓
        path.lineTo(w - ARC, 0.0f);
        path.closePath();

        // 輪郭
        GeneralPath border = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        // The outline is offset by half the stroke width and left open at the bottom, so only the
        // left, top and right sides are stroked.
        float a = LINE_STROKE / 2;
        border.moveTo(0f + a, h - a);
        border.lineTo(0f + a, 0f + ARC);
        border.quadTo(0.6f + a, 0.6f, ARC + a, 0.0f + a);
        border.lineTo(w - ARC - a, 0f + a);
        border.quadTo(w - a - 0.6f, 0.6f, w - a, 0f + ARC + a);
        border.lineTo(w - a, h - a);

        // 線の設定
        BasicStroke stroke = new BasicStroke(LINE_STROKE);

        if (pushed) {
            // 背景塗りつぶし
            g2.setPaint(SELECT_COLOR);
            g2.fill(path);
            // 輪郭描画
            g2.setStroke(stroke);
            g2.setPaint(SELECT_LINE_COLOR);
            g2.draw(border);
        } else {
            // 背景塗りつぶし
            g2.setPaint(UNSELECT_COLOR);
            g2.fill(path);
            // 輪郭描画
            g2.setStroke(stroke);
            g2.setPaint(UNSELECT_LINE_COLOR);
            g2.draw(border);
        }

        // 透過設定を戻す
        g2.setComposite(oldComposite);
        g2.setRenderingHints(oldHints);
    }
}
