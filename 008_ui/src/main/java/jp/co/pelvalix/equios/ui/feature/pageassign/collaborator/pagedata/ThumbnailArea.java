/*
 * A Swing panel that paints one thumbnail scaled down to fit inside its insets and centred, with a
 * soft translucent shadow behind it and a black-and-white double outline around it. When no icon
 * is set, it paints a localized white message instead, and the shadow and outline then cover the
 * whole inner area. A selected panel gets a larger shadow and a thick outline in a configurable
 * colour. Its preferred size comes from the thumbnail width and height in the system resources
 * plus the insets, and init pins the minimum and maximum size to that value.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.image.ImageUtilities;

/**
 * サムネイルを描画するエリアです。<br>
 * サムネイルにはバックに影が、前景に枠が描画されます。<br>
 * ただしサムネイルが無い場合には、例外的に対応します。
 *
 */
public class ThumbnailArea extends JPanel {
	/** アイコン */
    private ImageIcon mIcon;
    /** スケール後の画像 */
    private Image mScaleDownImage;
    /** 選択されているか */
    private boolean mIsSelected;
    /** 選択時の枠の色 */
    private Color mSelectionBorderColor = TableCustum.SELECTED_UNFOCUS_BG;

    /** サムネイルが無い場合の文言 */
    static final String NO_THUMNAIL = LangResourceHolder
            .getResource("/feature/pageassign/pageassign.res")
            .getProperty("word.NoThumbnail");

    /**
     * コンストラクターです。<br>
     * 引数なしコンストラクターです。
     */
    public ThumbnailArea() {
        init();
    }

    /**
     * コンストラクターです。<br>
     * サムネイルアイコンがある場合のコンストラクターです。
     * @param icon サムネイルアイコン
     */
    public ThumbnailArea(ImageIcon icon) {
        // The icon is stored before init so that the size setup already sees a panel with its
        // icon.
        setIcon(icon);
        init();
    }

    /**
     * 初期化を行います。
     */
    private void init() {
        setOpaque(false);
        // No maximum size has been set yet, so the cap inside getPreferredSize uses the inherited
        // default here.
        setMinimumSize(getPreferredSize());
        // From here on, getPreferredSize caps against this stored maximum, so it returns the same
        // value unless the resource sizes or insets grow.
        setMaximumSize(getPreferredSize());
    }

    /**
     * サムネイルアイコンを設定します。
     * @param icon サムネイルアイコン
     */
    public void setIcon(ImageIcon icon) {
        // Passing the same instance does nothing; a new icon drops the cached scaled image and
        // asks the layout to revalidate.
        if (mIcon != icon) {
            mIcon = icon;
            mScaleDownImage = null;
            revalidate();
        }
    }

    /**
     * サムネイルアイコンを取得します。
     * @return サムネイルアイコン
     */
    public ImageIcon getIcon() {
        return mIcon;
    }

    /**
     * 描画を行います。
     * @param graphics グラフィックオブジェクト
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g2d = (Graphics2D) graphics;

        int imageX = 0;
        int imageY = 0;
        // Width and height of the inner area, which excludes the insets.
        int imageWidth = getWidth();
        int imageHeight = getHeight();
        Insets insets = getInsets();
        if (insets != null) {
            imageX += insets.left;
            imageY += insets.top;
            imageWidth -= insets.right + insets.left;
            imageHeight -= insets.top + insets.bottom;
        }

        int drawWidth = imageWidth;
        int drawHeight = imageHeight;
        if (getIcon() != null) {
            // Icons that fit are drawn at their natural size, and larger ones shrink with their
            // aspect ratio kept. For an area of 100x80, a 200x100 icon has ratio 0.5 and becomes
            // 100x50, and a 100x200 icon hits the height branch and becomes 40x80.
            if ((getIcon().getIconWidth() > drawWidth) || (getIcon().getIconHeight() > drawHeight)) {
            	double ratio = (double) getIcon().getIconHeight() / getIcon().getIconWidth();
            	if (getIcon().getIconWidth() > drawWidth) {
            		drawWidth = imageWidth;
            		drawHeight = (int) (drawWidth * ratio);
            		// The width fit can still overflow the height, so it refits by height.
            		if (drawHeight > imageHeight) {
            			drawHeight = imageHeight;
            			drawWidth = (int) (drawHeight / ratio);
            		}
            	} else if (getIcon().getIconHeight() > drawHeight) {
            		drawHeight = imageHeight;
            		drawWidth = (int) (drawHeight / ratio);
            		if (drawWidth > imageWidth) {
            			drawWidth = imageWidth;
            			drawHeight = (int) (drawWidth * ratio);
            		}
            	}
            } else {
            	drawWidth = getIcon().getIconWidth();
            	drawHeight = getIcon().getIconHeight();
            }

            // Centres the image in the inner area; without an icon the origin stays at the inset
            // corner.
            imageX += (imageWidth - drawWidth) / 2;
            imageY += (imageHeight - drawHeight) / 2;
        }

        // 影
        g2d.setColor(new Color(0, 0, 0, 20));
        // Five fills at alpha 20, each one pixel larger, overlap most at the top-left, so the
        // shadow fades toward the bottom-right edge. A selected panel starts the shadow two pixels
        // up and left and makes it five pixels wider.
        for (int i = 0; i <= 4; i++) {
            if (isSelected()) {
            	g2d.fillRoundRect(imageX - 2, imageY - 2, drawWidth + 8 + i, drawHeight + 8 + i, 7, 7);
            } else {
            	g2d.fillRoundRect(imageX + 1, imageY + 1, drawWidth + 3 + i, drawHeight + 3 + i, 7, 7);
            }
        }

        // 画像
        if (getIcon() != null) {
            // The image is rescaled on every paint, which overwrites whatever the cache held.
            mScaleDownImage = ImageUtilities.getFasterScaledInstance(getIcon().getImage(),
                                                                     drawWidth, drawHeight,
                                                                     RenderingHints.VALUE_INTERPOLATION_BILINEAR,
                                                                     true);
            graphics.drawImage(mScaleDownImage, imageX, imageY, null);
        } else {
        	// 画像無し
        	FontMetrics fontMetrics = graphics.getFontMetrics();
			int drawStringHeight = (int) fontMetrics.getStringBounds(NO_THUMNAIL, graphics).getHeight();
			int drawStringWidth = fontMetrics.stringWidth(NO_THUMNAIL);
			graphics.setColor(Color.WHITE);
			// Centred horizontally; the y value is used as the text baseline.
			graphics.drawString(NO_THUMNAIL, imageX + (imageWidth - drawStringWidth) / 2, imageY + (imageHeight - drawStringHeight) / 2);
        }

        // 枠
        graphics.setColor(new Color(0, 0, 0));
        // A one-pixel black outline hugs the image, and a white one sits one pixel further out.
        graphics.drawRect(imageX - 1, imageY - 1, drawWidth + 1, drawHeight + 1);
        graphics.setColor(new Color(255, 255, 255));
        graphics.drawRect(imageX - 2, imageY - 2, drawWidth + 3, drawHeight + 3);

        // 選択時の枠
        if (isSelected()) {
            // Antialiasing is on only for the selection outline and is switched off again
            // afterwards.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

            Color selectionColor = getSelectionBorderColor();
            g2d.setColor(selectionColor);
            g2d.setStroke(new BasicStroke(3f));
            // The three-pixel stroke lies outside the white outline.
            g2d.drawRect(imageX - 5, imageY - 5, drawWidth + 9, drawHeight + 9);

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_OFF);
        }
    }

    /**
     * サイズを設定します。
     * @param width  幅
     * @param height 高さ
     */
    @Override
    public void setSize(int width, int height) {
        // A new size invalidates the cached scaled image.
        mScaleDownImage = null;
        super.setSize(width, height);
    }

    /**
     * 推奨サイズを取得します。
     * @return 推奨サイズ
     */
    @Override
    public Dimension getPreferredSize() {
        // The resource values size the image area, and the insets are added on top, so 120x90 with
        // 2-pixel insets on every side gives 124x94 before the cap.
        int drawWidth = SysResourceHolder.getCommonResource()
            .getPropertyInt("thumbnail.width");
        int drawHeight = SysResourceHolder.getCommonResource()
            .getPropertyInt("thumbnail.height");
        Insets insets = getInsets();
        if (insets != null) {
            drawWidth += insets.right + insets.left;
            drawHeight += insets.top + insets.bottom;
        }
        Dimension maxSize = getMaximumSize();
        if (maxSize != null) {
            drawWidth = Math.min(maxSize.width, drawWidth);
            drawHeight = Math.min(maxSize.height, drawHeight);
        }
        return new Dimension(drawWidth, drawHeight);
    }

    /**
     * 選択状態を示す値を設定します。
     * @param selected 選択状態を示す値
     */
    public void setSelected(boolean selected) {
        // Stores the flag only; it takes effect on the next paint.
        mIsSelected = selected;
    }

    /**
     * 選択されているかを返します。
     * @return 選択されているならtrue、そうでないならfalse
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * 選択時の枠の色を設定します。
     * @param selectionBorderColor 選択時の枠の色
     */
    public void setSelectionBorderColor(Color selectionBorderColor) {
        // Used only while selected and only on the next paint.
        mSelectionBorderColor = selectionBorderColor;
    }

    /**
     * 選択時の枠の色を取得します。
     * @return 選択時の枠の色
     */
    public Color getSelectionBorderColor() {
        return mSelectionBorderColor;
    }


}
