/*
 * Blurs an image: each pixel's alpha, red, green and blue become the averages over a square window
 * of side 2 * range + 1 centered on it, cut off at the image edges. Pixels are visited row by row
 * and each result is written straight back into the same array. Because of this, a later pixel's
 * average includes neighbours above and to the left that have already been blurred.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 周囲の画素と混ぜ合わせた画像を返す
 */
public class ShadeFilter implements BasicFilterInterface {

	private Dimension m_Size;
	private int[] m_Pixels;
	private int m_Range;

	/**
	 * 周囲の画素を何レンジまで混ぜ合わせるかの値をセット
	 *
	 * @param range	範囲の値
	 */
	public ShadeFilter(int range) throws GuiException {

		// Negative ranges are rejected with code 201. A range of 0 gives a window of just the
		// pixel itself, which leaves the image unchanged.
		if( range < 0 ){
			throw new GuiException( "Parameter error", 201,
									"ShadeFilter", "ShadeFilter" );
		}

		m_Range = range;
	}

	/**
	 * ピクセルデータを取り出す
	 *
	 * @return int[]	ピクセルデータ
	 */
	public int[] getPixels(){
		return m_Pixels;
	}

	/**
	 * 画像サイズを取り出す
	 *
	 * @return Dimension	画像サイズ
	 */
	public Dimension getSize(){
		return m_Size;
	}

	/**
	 * ピクセルデータをセットする
	 *
	 * @param size	画像サイズ
	 * @param pixels	PixelGrabberで得られたピクセルデータ
	 */
	public void setPixels(Dimension size, int[] pixels) throws GuiException {

		if( size == null || pixels == null){
			throw new GuiException( "Parameter error", 201,
									"ShadeFilter", "setPixels" );
		}

		m_Size = size;
		m_Pixels = pixels;
	}

	/**
	 * 画像データにフィルタをかける
	 */
	public void startFilter() throws GuiException {

		try{
			int count = 0;
			int r = 0;
			int g = 0;
			int b = 0;
			int a = 0;

			for( int y = 0; y < m_Size.height; y++ ) {

				for( int x = 0; x < m_Size.width; x++ ) {

					r = 0;
					g = 0;
					b = 0;
					a = 0;
					count = 0;

					// Window rows and columns outside the image are skipped, and count records
					// only the pixels inside it. Edge and corner pixels therefore average over
					// fewer pixels.
					for( int i = -m_Range; i <= m_Range; i++ ){

						if( (y + i) >= 0 && (y + i) < m_Size.height ){

							for( int j = -m_Range; j <= m_Range; j++ ){

								if( (x + j) >= 0 && (x + j) < m_Size.width ){

									a += (m_Pixels[x + j + (y + i) * m_Size.width] >> 24) & 0xff;
									r += (m_Pixels[x + j + (y + i) * m_Size.width] >> 16) & 0xff;
									g += (m_Pixels[x + j + (y + i) * m_Size.width] >> 8) & 0xff;
									b += (m_Pixels[x + j + (y + i) * m_Size.width] >> 0) & 0xff;
									count++;
								}
							}
						}
					}

					// Integer division truncates, and count is at least 1 because the center pixel
					// is always inside the image. For example, with range 1, a corner pixel has a
					// 2x2 window, so count is 4; red values 10, 20, 30 and 41 give 101/4 = 25.
					m_Pixels[x + y * m_Size.width] = (a/count) << 24 | (r/count) << 16 | (g/count) << 8 | (b/count) << 0;
				}
			}
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									"ShadeFilter", "startFilter" );
		}
	}

}
