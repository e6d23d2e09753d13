/*
 * Shows a fold's preview image as a tooltip, turned to the fold's rotation. The constructor stores
 * the icon and the angle and installs the inner UI. That UI's getPreferredSize makes room for the
 * image plus a one-pixel border, swapping width and height for quarter turns. Its paint fills the
 * tip white, draws the border and then draws the image through a transform that turns it about the
 * tooltip's centre.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ToolTipUI;

/**
 * 折りツールチップです
 */
public class FoldToolTip extends JToolTip {

    /** プレビュー */
    private ImageIcon mPreviewIcon;
    /** 回転角度 */
    private int mRotate;

    /**
     * コンストラクタ
     * 
     * @param previewIcon
     * @param rotate
     */
    public FoldToolTip(ImageIcon previewIcon, int rotate) {
        mPreviewIcon = previewIcon;
        mRotate = rotate;

        // Installing this UI replaces the look-and-feel tooltip rendering, and its paint never
        // draws the tip text, so only the preview appears.
        this.setUI(new FoldToolTipUI());
    }

    /**
     * プレビューを返します
     * 
     * @return
     */
    public ImageIcon getPreviewIcon() {
        return mPreviewIcon;
    }

    /**
     * 回転角度を返します
     * 
     * @return
     */
    public int getRotate() {
        return mRotate;
    }

    class FoldToolTipUI extends ToolTipUI {

        /*
         * （非 Javadoc）
         * 
         * @see javax.swing.plaf.ToolTipUI#paint(java.awt.Graphics,
         * javax.swing.JComponent)
         */
        @Override
        public void paint(Graphics g, JComponent c) {
            FoldToolTip tip = (FoldToolTip) c;
            Graphics2D g2 = (Graphics2D) g;

            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
            g2.setColor(Color.BLACK);
            g2.drawRect(0, 0, c.getWidth() - 1, c.getHeight() - 1);

            AffineTransform saveAt = g2.getTransform();
            AffineTransform at = new AffineTransform(saveAt);
            // The rotated image is centered in the tip. Java2D angles turn clockwise on screen, so 90
            // uses 3π/2 and 270 uses π/2. Any value other than these four leaves the image
            // unrotated.
            switch (tip.getRotate()) {
                case 0:
                    at.rotate(0, FoldToolTip.this.getWidth() / 2, FoldToolTip.this.getHeight() / 2);
                    break;
                case 90:
                    // After the quarter turn the drawing frame's width is the tooltip's height, so
                    // shifting back by half the height and half the width puts the frame's origin
                    // at the tooltip's corner. Example: a 100x60 icon gives a 62x102 tip;
                    // translating to (31,51), turning, then shifting by (-51,-31) leaves a 102x62
                    // frame in which the image at (1,1) fits inside the border.
                    at.translate(FoldToolTip.this.getWidth() / 2.0, FoldToolTip.this.getHeight() / 2.0);
                    at.rotate(Math.PI * 3 / 2);
                    at.translate(-FoldToolTip.this.getHeight() / 2.0, -FoldToolTip.this.getWidth() / 2.0);
                    break;
                case 180:
                    at.rotate(Math.PI, FoldToolTip.this.getWidth() / 2, FoldToolTip.this.getHeight() / 2);
                    break;
                case 270:
                    at.translate(FoldToolTip.this.getWidth() / 2.0, FoldToolTip.this.getHeight() / 2.0);
                    at.rotate(Math.PI / 2);
                    at.translate(-FoldToolTip.this.getHeight() / 2.0, -FoldToolTip.this.getWidth() / 2.0);
                    break;
            }
            g2.setTransform(at);

            // プレビュー画像を描画します
            ImageIcon icon = tip.getPreviewIcon();
            // The image is drawn at (1,1) so the one-pixel border around it stays visible; with no
            // icon only the white box and its border are drawn.
            if (icon != null)
                g2.drawImage(icon.getImage(), 1, 1, null);
        }

        /*
         * （非 Javadoc）
         * 
         * @see
         * javax.swing.plaf.ToolTipUI#getPreferredSize(javax.swing.JComponent)
         */
        @Override
        public Dimension getPreferredSize(JComponent c) {
            FoldToolTip tip = (FoldToolTip) c;
            ImageIcon icon = tip.getPreviewIcon();
            if (icon != null) {
                // Quarter turns swap the icon's sides, and the +2 leaves one pixel of border on
                // each side. Example: a 100x60 icon at 90 degrees gives 62x102. Without an icon
                // the tip is a fixed 120x120.
                if ((tip.getRotate() % 180) == 0) {
                    return new Dimension(icon.getIconWidth() + 2,
                            icon.getIconHeight() + 2);
                } else {
                    return new Dimension(icon.getIconHeight() + 2,
                            icon.getIconWidth() + 2);
                }
            }
            return new Dimension(120, 120);
        }

    }
}
