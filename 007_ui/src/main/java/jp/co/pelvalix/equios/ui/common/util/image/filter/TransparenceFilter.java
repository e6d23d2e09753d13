package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [TransparenceFilter]
 * 透過処理フィルタ。<br>
 * 画像に対し指定したRGB値の範囲に該当するピクセルを透過する。<br>
 *
 */
public class TransparenceFilter implements BasicFilterInterface {

	/** ImageのPixelsデータサイズ */
	private Dimension m_Size;

	/**  ImageのPixelsデータ */
	private int[] m_Pixels;

	/** フィルター範囲1RGB値 */
	private int m_FirstRGB;

	/** フィルター範囲2RGB値 */
	private int m_EndRGB;

	/**
	 * コンストラクタ。
	 * <li>m_FirstRGB > RGB > m_EndRGB　の範囲を透過する。順序は不問。
	 *
	 * @param firstRGB 範囲1RGB値
	 * @param endRGB 範囲2RGB値
	 */
	public TransparenceFilter(int firstRGB, int endRGB) {
		m_FirstRGB = firstRGB;
		m_EndRGB = endRGB;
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

		// RGB値
		int upperA;
		int upperR;
		int upperG;
		int upperB;
		int lowerA;
		int lowerR;
		int lowerG;
		int lowerB;

		// どちらが上か
		if ((m_FirstRGB ^ 0x80000000) > (m_EndRGB ^ 0x80000000)) {
			// Which value is upper is decided by comparing the packed colours as unsigned ints, so
			// alpha 0x80 or above counts as larger. Each channel's bounds are then taken from
			// that order, not chosen per channel.
			upperA = (m_FirstRGB >> 24) & 0x0ff;
			upperR = (m_FirstRGB >> 16) & 0x0ff;
			upperG = (m_FirstRGB >>  8) & 0x0ff;
			upperB = (m_FirstRGB >>  0) & 0x0ff;
			lowerA = (m_EndRGB >> 24) & 0x0ff;
			lowerR = (m_EndRGB >> 16) & 0x0ff;
			lowerG = (m_EndRGB >>  8) & 0x0ff;
			lowerB = (m_EndRGB >>  0) & 0x0ff;
		}
		else {
			lowerA = (m_FirstRGB >> 24) & 0x0ff;
			lowerR = (m_FirstRGB >> 16) & 0x0ff;
			lowerG = (m_FirstRGB >>  8) & 0x0ff;
			lowerB = (m_FirstRGB >>  0) & 0x0ff;
			upperA = (m_EndRGB >> 24) & 0x0ff;
			upperR = (m_EndRGB >> 16) & 0x0ff;
			upperG = (m_EndRGB >>  8) & 0x0ff;
			upperB = (m_EndRGB >>  0) & 0x0ff;
		}

		// filtering
		for (int i = 0; i < this.m_Pixels.length; i++) {

			// A pixel matches only if all four channels lie within their bounds, both ends
			// inclusive. E.g. 0xFFF0F0F0 and 0xFFFFFFFF pick opaque pixels with R, G and B each
			// from 0xF0 to 0xFF.
			if (lowerA <= ((this.m_Pixels[i] >> 24) & 0x0ff) && ((this.m_Pixels[i] >> 24) & 0x0ff) <= upperA) {
				if (lowerR <= ((this.m_Pixels[i] >> 16) & 0x0ff) && ((this.m_Pixels[i] >> 16) & 0x0ff) <= upperR) {
					if (lowerG <= ((this.m_Pixels[i] >>  8) & 0x0ff) && ((this.m_Pixels[i] >>  8) & 0x0ff) <= upperG) {
						// Matching pixels keep their R, G and B bits, and the array is changed in
						// place.
						if (lowerB <= ((this.m_Pixels[i] >>  0) & 0x0ff) && ((this.m_Pixels[i] >>  0) & 0x0ff) <= upperB) {
							// アルファ値を0にして透明化する
							this.m_Pixels[i] = 0 | (((this.m_Pixels[i] >> 16) & 0x0ff) << 16) |
									(((this.m_Pixels[i] >> 8) & 0x0ff) << 8) | (((this.m_Pixels[i] >> 0) & 0x0ff) << 0);
						}
					}
				}
			}
		}
	}

}
