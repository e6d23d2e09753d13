/*
 * Converts the packed ARGB pixel array to gray in place by replacing red, green and blue with
 * their integer mean while keeping alpha. The size is never changed, so setPixels must be called
 * before startFilter, and getPixels then returns that same array.
 */
package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [GrayScaleFilter]
 * グレイスケール化フィルタ。<br>
 * 画像に対しRGB単位のグレイスケール化を行う。<br>
 *
 */
public class GrayScaleFilter implements BasicFilterInterface {

	/** ImageのPixelsデータサイズ */
	private Dimension m_Size;

	/**  ImageのPixelsデータ */
	private int[] m_Pixels;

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

		int sw = m_Size.width;
		int sh = m_Size.height;

		// filtering
		for (int i = 0; i < m_Pixels.length; i++) {
			// Masking with 0xff undoes the sign extension of >> on opaque pixels.
			int a = (m_Pixels[i] >> 24) & 0x0ff;
			// Integer division truncates: 0xFF102030 gives (16+32+48)/3 = 32, which is written
			// back as 0xFF202020.
			int c = (((m_Pixels[i] >> 16) & 0x0ff) + ((m_Pixels[i] >> 8) & 0x0ff) + ((m_Pixels[i] >> 0) & 0x0ff)) / 3;
			m_Pixels[i] = (a << 24) | (c << 16) | (c << 8) | (c << 0);
		}
	}

}
