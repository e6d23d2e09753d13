package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [ChangeColorFilter]
 * 色調変更フィルタ。<br>
 * 画像に対しRGB単位で各成分の比率を変更する。<br>
 *
 */
public class ChangeColorFilter implements BasicFilterInterface {

	/** ImageのPixelsデータサイズ */
	private Dimension m_Size;

	/**  ImageのPixelsデータ */
	private int[] m_Pixels;

	/** ratio of R component */
	private int m_Red;

	/** ratio of G component */
	private int m_Green;

	/** ratio of B component */
	private int m_Blue;

	/**
	 * コンストラクタ。
	 *
	 * @param red ratio of R component (0 to 255)
	 * @param green ratio of G component (0 to 255)
	 * @param blue ratio of B component (0 to 255)
	 */
	public ChangeColorFilter(int red, int green, int blue) {
		m_Red = red;
		m_Green = green;
		m_Blue = blue;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#setPixels(java.awt.Dimension, int[])
	 */
	@Override
	public void setPixels(Dimension size, int[] pixels) {
		m_Size = size;
		m_Pixels = pixels;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#getPixels()
	 */
	@Override
	public int[] getPixels() {
		return m_Pixels;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#getSize()
	 */
	@Override
	public Dimension getSize() {
		return m_Size;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#startFilter()
	 */
	@Override
	public void startFilter() {

		// R G B それぞれの影響度 (0 ～ 1.0)
		double r = (double)this.m_Red / 255.0;
		double g = (double)this.m_Green / 255.0;
		double b = (double)this.m_Blue / 255.0;

		// Works in place on the array from setPixels, which must be called first; the size is left
		// unchanged.
		for (int i = 0; i < this.m_Pixels.length; i++) {
			// Alpha passes through unscaled; only R, G and B are weighted.
			int a = (this.m_Pixels[i] >> 24) & 0x0ff;
			// The cast truncates, so a channel of 200 with ratio 128 gives 200 * 0.50196 = 100.39,
			// stored as 100. A ratio of 255 keeps the channel as is.
			int red = (int)(((this.m_Pixels[i] >> 16) & 0x0ff) * r);
			int green = (int)(((this.m_Pixels[i] >>  8) & 0x0ff) * g);
			int blue = (int)(((this.m_Pixels[i] >>  0) & 0x0ff) * b);
			this.m_Pixels[i] = (a << 24) | (red << 16) | (green << 8) | (blue << 0);
		}
	}

}
