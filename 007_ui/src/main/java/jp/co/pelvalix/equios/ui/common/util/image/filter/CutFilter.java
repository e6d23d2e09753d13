package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;

/**
 * [CutFilter] 画像から矩形領域の画像を切り出す
 *
 */
public class CutFilter implements BasicFilterInterface {

	/** BufferedImageのPixelsデータサイズ */
	private Dimension m_Size;

	/** BufferedImageのPixelsデータ */
	private int[] m_Pixels;

	/** 切り出し開始位置X座標 */
	private int m_X;

	/** 切り出し開始位置Y座標 */
	private int m_Y;

	/** 切り出す画像の幅 */
	private int m_W;

	/** 切り出す画像の高さ */
	private int m_H;

	/**
	 * コンストラクタ。<br>
	 * @param x 切り出す始点X座標
	 * @param y 切り出す始点Y座標
	 * @param w 切り出す画像の幅
	 * @param h 切り出す画像の高さ
	 */
	public CutFilter(int x, int y, int w, int h) {
		this.m_X = x;
		this.m_Y = y;
		this.m_W = w;
		this.m_H = h;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#setPixels(java.awt.Dimension, int[])
	 */
	@Override
	public void setPixels(Dimension size, int[] pixels) {
		this.m_Size = size;
		this.m_Pixels = pixels;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#getPixels()
	 */
	@Override
	public int[] getPixels() {
		return this.m_Pixels;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#getSize()
	 */
	@Override
	public Dimension getSize() {
		return this.m_Size;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.util.image.filter.BasicFilterInterface#startFilter()
	 */
	@Override
	public void startFilter() {
		// With no image set the filter does nothing, and getPixels and getSize keep returning the
		// unset state.
		if (this.m_Size == null || this.m_Pixels == null) {
			return;
		}

		// The cut goes into a new W * H array in row order; the source array is not modified.
		int[] newPixels = new int[this.m_W * this.m_H];
		Dimension newSize = new Dimension(this.m_W, this.m_H);

		int c = 0;
		for (int y = this.m_Y; y < this.m_Y + this.m_H; y++) {
			// Start index of this row in the source, e.g. width 10, X 2, row 3 gives 2 + 3 * 10 =
			// 32. The rectangle must lie inside the source image, since no clipping is done.
			int pos = this.m_X + y * this.m_Size.width;
			for (int x = this.m_X; x < this.m_X + this.m_W; x++) {
				newPixels[c++] = this.m_Pixels[pos++];
			}
		}

		if (newPixels != null) {
			this.m_Pixels = newPixels;
		}
		if (newSize != null) {
			this.m_Size = newSize;
		}
	}

}
