/*
 * Blurs the pixel array in place by replacing each pixel with the per-channel mean, alpha
 * included, of the square of neighbours within m_Range of it. Pixels are scanned row by row and
 * written back into the same array, so neighbours above and to the left are read after they have
 * already been averaged. The size is passed through unchanged.
 */
package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [ShadeFilter]
 * ピクセルのぼかしフィルタ。<br>
 * 画像の各ピクセルを周辺ピクセルの平均値に置き換え、ぼかし効果を適用する。<br>
 *
 */
public class ShadeFilter implements BasicFilterInterface {

	/** 対象座標の周辺ピクセル範囲（＝ぼかし範囲） */
	private int m_Range;

	/** ImageのPixelsデータサイズ */
	private Dimension m_Size;

	/**  ImageのPixelsデータ */
	private int[] m_Pixels;

	/**
	 * コンストラクタ。
	 *
	 * @param range 対象座標の周辺ピクセル範囲（＝ぼかし範囲）
	 */
	public ShadeFilter(int range) {
		m_Range = range;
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
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#setPixels(java.awt.Dimension, int[])
	 */
	@Override
	public void setPixels(Dimension size, int[] pixels) {
		m_Size = size;
		m_Pixels = pixels;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#startFilter()
	 */
	@Override
	public void startFilter() {

		for (int y = 0; y < m_Size.height; y++) {
			for (int x = 0; x < m_Size.width; x++) {
				int b = 0;
				int g = 0;
				int r = 0;
				int a = 0;
				int c = 0;

				for (int yy = -m_Range; yy <= m_Range; yy++) {
					// Neighbours outside the image are skipped rather than padded, so with range 1
					// a corner averages 4 pixels and an interior pixel averages 9.
					if (y + yy < 0 || y + yy >= m_Size.height) {
						continue;
					}
					for (int xx = -m_Range; xx <= m_Range; xx++) {
						if (x + xx < 0 || x + xx >= m_Size.width) {
							continue;
						}

						// alpha, red, green, blue
						int rgb = m_Pixels[x + xx + (y + yy) * m_Size.width];
						a += (rgb >> 24) & 0x0ff;
						r += (rgb >> 16) & 0x0ff;
						g += (rgb >> 8) & 0x0ff;
						b += (rgb >> 0) & 0x0ff;
						// For a non-negative range the centre pixel is always counted, so c is at
						// least 1 before the integer division that follows.
						c++;
					}
				}

				// blurring
				m_Pixels[x + y * m_Size.width] = ((a / c) << 24) | ((r / c) << 16) | ((g / c) << 8) | ((b / c) << 0);
			}
		}
	}

}
