/*
 * Draws an image centered above a text label as one Swing Icon, so a button can show both without
 * its own text layout. The constructor and setMinIconWidth both call fitSize, which measures the
 * image and the label in the component's font and caches the resulting size for getIconWidth and
 * getIconHeight. The constructor also prepares a faded gray copy of the image, which paintIcon
 * draws when the component is disabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.util.image.ImageUtilities;
import jp.co.pelvalix.equios.ui.common.util.image.filter.GrayScaleFilter;
import jp.co.pelvalix.equios.ui.common.util.image.filter.PermeateFilter;

/**
 * 文字とアイコンを描画する
 *
 */
public class TextIcon implements Icon {

	private ImageIcon mImageIcon;
	private ImageIcon mDisabledImageIcon;
	private String mText;
	/**
	 * This component is kept so that setMinIconWidth can measure again with its font.
	 */
	private Component mComponent;

	/**
	 * Vertical gap in pixels between the bottom of the image and the top of the text line.
	 */
	static final int ICONTEXTMARGIN = 2;

	/** アイコンサイズ */
	private int mIconWidth = 0;
	private int mIconHeight = 0;

	/** アイコンサイズの最少の幅 */
	private int mMinIconWidth = 0;

	/**
	 * Iconのコンストラクタ
	 *
	 * @param icon アイコン
	 * @param text テキスト
	 * @param component コンポーネント
	 */
	public TextIcon(ImageIcon icon, String text, Component component) {
		mImageIcon = icon;
		// Filters are applied in list order to build the disabled image: PermeateFilter first,
		// then GrayScaleFilter.
		List filters = new ArrayList();
		filters.add(new PermeateFilter(40.0));
		filters.add(new GrayScaleFilter());
		mDisabledImageIcon = new ImageIcon(ImageUtilities.startImageFitler(mImageIcon
				.getImage(), filters));
		mText = text;
		mComponent = component;
		fitSize(component);
	}

	@Override
	public int getIconHeight() {
		return mIconHeight;
	}

	@Override
	public int getIconWidth() {
		return mIconWidth;
	}

	/**
	 * アイコンサイズ最小の幅を設定
	 *
	 * @param minIconWidth アイコンサイズ
	 */
	public void setMinIconWidth(int minIconWidth) {
		mMinIconWidth = minIconWidth;
		fitSize(mComponent);
	}

	/**
	 * Example: a 16x16 image, a 30-pixel-wide label with a 15-pixel line height and a minimum of
	 * 48 give 48 by 16+2+15=33. The size reflects the component's font only at the time of the
	 * call.
	 */
	public Dimension fitSize(Component component) {
		Font font = component.getFont();

		int imageWidth = mImageIcon.getIconWidth();
		int imageHeight = mImageIcon.getIconHeight();

		FontMetrics fontMetrics = component.getFontMetrics(font);
		int textWidth = fontMetrics.stringWidth(mText);
		int textHeight = fontMetrics.getHeight();

		mIconWidth = Math.max(Math.max(imageWidth, textWidth), mMinIconWidth);
		mIconHeight = imageHeight + ICONTEXTMARGIN + textHeight;

		return new Dimension(mIconWidth, mIconHeight);
	}

	@Override
	public void paintIcon(Component component, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g;

		int iconWidth = getIconWidth();
		int imageWidth = mImageIcon.getIconWidth();
		int imageHeight = mImageIcon.getIconHeight();

		// The image is centered in the icon width; with a width of 48 and a 16-pixel image it
		// starts 16 pixels from x.
		int drawImageX = x + (iconWidth - imageWidth) / 2;
		int drawImageY = y;

		g2.drawImage((component.isEnabled()) ? mImageIcon.getImage() : mDisabledImageIcon
				.getImage(), drawImageX, drawImageY, component);

		FontMetrics fontMetrics = g.getFontMetrics(component.getFont());
		int textWidth = fontMetrics.stringWidth(mText);

		int drawTextX = x + (iconWidth - textWidth) / 2;
		// The text baseline sits one ascent below the image bottom plus the margin, so the top of
		// the text line lands just under the gap.
		int drawTextY = drawImageY + imageHeight + ICONTEXTMARGIN
				+ g2.getFontMetrics().getAscent();
		g2.setColor((component.isEnabled()) ? Color.black : new Color(192, 192, 192));
		g2.drawString(mText, drawTextX, drawTextY);
	}

}
