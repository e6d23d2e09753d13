package jp.co.pelvalix.equios.ui.common.util.image.filter;

import java.awt.Dimension;
import java.util.List;

/**
 * [PixelFilter]
 * Pixelsデータ操作フィルタ。<br>
 * BasicFilterを適用し、Pixelデータへフィルタ実行する。<br>
 *
 */
public class PixelFilter {

	/** BufferedImageのPixelsデータサイズ */
	private Dimension m_Size;

	/** BufferedImageのPixelsデータ */
	private int[] m_Pixels;

	/**
	 * コンストラクタ。<br>
	 *
	 * @param width 適用対象画データの幅
	 * @param height 適用対象画データの高さ
	 * @param pixels 適用対象画データのPixel配列
	 */
	public PixelFilter(int width, int height, int[] pixels) {
		m_Size = new Dimension(width, height);
		// The array is held by reference, so filters that work in place change the caller's array.
		m_Pixels = pixels;
	}

	/**
	 * 基本フィルタの配列(BasicFilter)を適用し、フィルタを実行する。<br>
	 *
	 * @param filterList 基本フィルタの配列
	 */
	public void startFilter(List<BasicFilterInterface> filterList) {

		// Filters run in list order, each on the previous output, so order matters once a filter
		// changes the size. An empty list leaves the image unchanged.
		for (int i = 0; i < filterList.size(); i++) {
			filterList.get(i).setPixels(m_Size, m_Pixels);
			filterList.get(i).startFilter();

			// Both pixels and size are read back, because a filter may replace them with a new
			// array and dimensions.
			m_Pixels = filterList.get(i).getPixels();
			m_Size = filterList.get(i).getSize();
		}
	}

	/**
	 * 基本フィルタ(BasicFilter)を適用し、フィルタを実行する。<br>
	 *
	 * @param basicFilter 基本フィルタ
	 */
	public void startFilter(BasicFilterInterface basicFilter) {
		basicFilter.setPixels(m_Size, m_Pixels);
		basicFilter.startFilter();

		m_Pixels = basicFilter.getPixels();
		m_Size = basicFilter.getSize();
	}

	/**
	 * 画像のPixel配列を返す。<br>
	 *
	 * @return 画像のPixel配列
	 */
	public int[] getPixels() {
		return m_Pixels;
	}

	/**
	 * 画像のSize(幅、高さ)を返す。<br>
	 *
	 * @return 画像のSize(幅、高さ)
	 */
	public Dimension getSize() {
		return m_Size;
	}

	/**
	 * 画像の幅を返す。<br>
	 *
	 * @return 画像の幅
	 */
	public int getWidth() {
		return m_Size.width;
	}

	/**
	 * 画像の高さを返す。<br>
	 *
	 * @return 画像の高さ
	 */
	public int getHeight() {
		return m_Size.height;
	}

}
