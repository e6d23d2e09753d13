/*
 * Scales each pixel's alpha by a permeability percentage and leaves red, green and blue untouched,
 * so 100 keeps the original alpha and 0 makes every pixel fully transparent. The array passed to
 * setPixels is modified in place and the size is passed through unchanged.
 */
package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.common.util.MathUtil;

/**
 * [PermeateFilter]
 * 画像に対し透過率分、固有色の透過処理をアルファ値として行う。
 * 透過処理を行うと他の背景などを透過させることができるようになる。<br>
 *
 */
public class PermeateFilter implements BasicFilterInterface {

	/** ImageのPixelsデータサイズ */
	private Dimension m_Size;

	/** ImageのPixelsデータ */
	private int[] m_Pixels;

	/** 透過率 */
	private double m_Permeability;

	/**
	 * コンストラクタ。
	 *
	 * @param permeability 透過率。0 ～ 100
	 */
	public PermeateFilter(double permeability) {
		m_Permeability = permeability;
		// Values outside 0 to 100 are clamped, so the scaled alpha can never exceed the source
		// alpha or go negative.
		if (m_Permeability < 0) {
			m_Permeability = 0;
		}
		else if (m_Permeability > 100) {
			m_Permeability = 100;
		}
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

		double a = m_Permeability / 100;
		for (int i = 0; i < m_Pixels.length; i++) {

			// For alpha 255 and permeability 40 the factor is 0.4, giving 102 after
			// MathUtil.roundOff.
			int newAlpha = (int)MathUtil.roundOff(((m_Pixels[i] >> 24) & 0xff) * a);

			m_Pixels[i] = m_Pixels[i] & 0xffffff | newAlpha << 24;
		}
	}

}
