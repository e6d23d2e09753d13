/*
 * Mirrors the pixel array left-to-right or top-to-bottom into a fresh array, which replaces the
 * held one after startFilter; the size stays the same. setPixels must precede startFilter, and the
 * source array is only read.
 */
package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [ReverseFilter]
 * 反転フィルタ。<br>
 * 画像に対し水平・垂直の反転を行う。<br>
 *
 */
public class ReverseFilter implements BasicFilterInterface {

	/** 反転モード */
	private int m_Orientation;

	/** ImageのPixelsデータサイズ */
	private Dimension m_Size;

	/**  ImageのPixelsデータ */
	private int[] m_Pixels;

	/** 水平 */
	public static final int HORIZONTAL = 0;
	/** 垂直 */
	public static final int VERTICAL = 1;

	/**
	 * コンストラクタ。
	 *
	 * @param orientation 反転モード
	 */
	public ReverseFilter(int orientation) {
		m_Orientation = orientation;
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

		// A separate target is needed because writing into the source would overwrite pixels that
		// have not yet been copied.
		int[] newPixels = new int[m_Pixels.length];

		int sw = m_Size.width;
		int sh = m_Size.height;

		// Any orientation other than HORIZONTAL, not only VERTICAL, takes the vertical branch.
		if (m_Orientation == HORIZONTAL) {
			for (int x = 0; x < sw; x++) {
				for (int y = 0; y < sh; y++) {
					// With width 4, column 0 goes to column 3 and column 3 goes to column 0 on the
					// same row.
					newPixels[(sw - x - 1) + y * sw] = m_Pixels[x + y * sw];
				}
			}
		} else {
			for (int x = 0; x < sw; x++) {
				for (int y = 0; y < sh; y++) {
					// With height 3, row 0 goes to row 2 while the column stays the same.
					newPixels[x + (sh - y - 1) * sw] = m_Pixels[x + y * sw];
				}
			}
		}

		if (newPixels != null) {
			this.m_Pixels = newPixels;
		}
	}

}
