/*
 * Draws a bezel-bordered panel that shows an icon, scaled down to fit inside the border while
 * keeping its aspect ratio, and centered. It reports a preferred size derived from the icon,
 * clamped to its maximum and minimum sizes. The scaled image is kept in mPreviewImage between
 * paints; setIcon, setSize and setBounds clear it, so the next paint rescales. A front or back
 * flag is stored alongside the icon.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * プレビューエリアクラス
 * 
 */
public class PreviewArea extends JPanel {
	
	private ImageIcon mIcon;
	private Image mPreviewImage;
	/**
	 * Defaults to true; only the boolean constructor and setMIsFront change it.
	 */
	private boolean mIsFront = true;
	
	/**
	 * アイコン無でコンストラクタ
	 */
	public PreviewArea() {
		init();
	}
	
	/**
	 * 裏表の指定ができるコンストラクタ
	 * 
	 * @param isFront
	 */
	public PreviewArea(boolean isFront) {
		mIsFront = isFront;
		init();
	}
	
	/**
	 * アイコン指定でコンストラクタ
	 */
	public PreviewArea(ImageIcon icon) {
		setIcon(icon);
		init();
	}
	
	/**
	 * 初期化
	 */
	private void init() {
		setOpaque(true);
		setBackground(BezelBorder.BG_COLOR);
		setBorder(new BezelBorder());

		// Width may range from 180 to 500, but both limits fix the height at 120; getPreferredSize
		// clamps to these values.
		setMinimumSize(new Dimension(180, 120));
		setMaximumSize(new Dimension(500, 120));
	}
	
	/**
	 * 裏表の設定を取得します。
	 * @return mIsFront
	 */
	public boolean isMIsFront() {
		return mIsFront;
	}

	/**
	 * 裏表の設定を行います。
	 * @param isFront
	 */
	public void setMIsFront(boolean isFront) {
		this.mIsFront = isFront;
	}
	

	public void setIcon(ImageIcon icon) {
		// The icons are compared by reference, so passing the same ImageIcon again keeps the
		// cached scaled image. A different icon clears the cache, and revalidate lets the layout
		// query getPreferredSize again.
		if (mIcon != icon) {
			mIcon = icon;
			mPreviewImage = null;

			revalidate();
		}
	}

	public ImageIcon getIcon() {
		return mIcon;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		int x = 0, y = 0;
		int iw = 0, ih = 0;

		int w = getWidth();
		int h = getHeight();

		Insets insets = getInsets();
		if (insets != null) {
			x += insets.left;
			y += insets.top;

			w -= (insets.right + insets.left);
			h -= (insets.top + insets.bottom);
		}

		// The inner area is filled first, so any space around a smaller or letterboxed image shows
		// the background.
		g.setColor(getBackground());
		g.fillRect(x, y, w, h);

		if (getIcon() != null) {
			iw = w;
			ih = h;

			// Only an icon larger than the inner area is shrunk; a smaller icon is drawn at its
			// own size and is never enlarged.
			if ((getIcon().getIconWidth() > iw) || (getIcon().getIconHeight() > ih)) {
				// ここで画像の比率を計算。小ウィンドウサイズに合わせるべく比率調整
				double ratio = (double) getIcon().getIconHeight() / (double) getIcon().getIconWidth();

				// Width overflow is fitted first, then the height is checked again. A 400x100 icon
				// in a 200x100 area has ratio 0.25 and becomes 200x50. A 400x300 icon first
				// becomes 200x150, which exceeds the height of 100, so it ends up 133x100.
				if (getIcon().getIconWidth() > iw) {
					ih = (int) (iw * ratio);

					if (ih > h) {
						iw = (int) (h / ratio);
						ih = h;
					}
				} else if (getIcon().getIconHeight() > ih) {
					iw = (int) (ih / ratio);

					if (iw > w) {
						ih = (int) (w * ratio);
						iw = w;
					}
				}
			} else {
				iw = getIcon().getIconWidth();
				ih = getIcon().getIconHeight();
			}

			// Centers the image inside the insets; a 200x50 image in a 200x100 area moves down by
			// 25.
			x += (w - iw) / 2;
			y += (h - ih) / 2;

			// The scaled image is cached and rebuilt only after setIcon, setSize or setBounds clears it.
			if (mPreviewImage == null) {
				mPreviewImage = getIcon().getImage().getScaledInstance(iw, ih, Image.SCALE_SMOOTH);
			}

			g.drawImage(mPreviewImage, x, y, this);
		}
	}

	@Override
	public void setSize(int width, int height) {
		mPreviewImage = null;

		super.setSize(width, height);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		mPreviewImage = null;

		super.setBounds(x, y, width, height);
	}

	@Override
	public Dimension getPreferredSize() {
		int w = 0;
		int h = 0;

		if (getIcon() != null) {
			w += getIcon().getIconWidth();
			h += getIcon().getIconHeight();
		}

		// The maximum width is applied before the maximum height. A 1000x400 icon with 500x120
		// limits becomes 500x200, then 300x120; the 180x120 minimum leaves it unchanged, and the
		// insets are added last. Without an icon both values start at 0, so the minimum size
		// decides the result.
		if (getMaximumSize() != null) {
			if (getMaximumSize().width < w) {
				w = getMaximumSize().width;
				h = (int) ((double) getIcon().getIconHeight() / (double) getIcon().getIconWidth() * w);
			}
			if (getMaximumSize().height < h) {
				h = getMaximumSize().height;
				w = (int) ((double) getIcon().getIconWidth() / (double) getIcon().getIconHeight() * h);
			}
		}

		if (getMinimumSize() != null) {
			w = Math.max(getMinimumSize().width, w);
			h = Math.max(getMinimumSize().height, h);
		}

		if (getInsets() != null) {
			w += getInsets().left + getInsets().right;
			h += getInsets().top + getInsets().bottom;
		}

		return new Dimension(w, h);
	}

	/**
	 * Changes only the minimum, which getPreferredSize applies as a floor after the maximum clamp;
	 * the maximum set in init stays as it is.
	 */
	public void setPreviwMinimumSize(int width, int height) {
		setMinimumSize(new Dimension(width, height));
	}
}
