package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 指定した範囲のピクセルを透明にした画像を返す
 */
public class TransparenceFilter implements BasicFilterInterface {

	private Dimension m_Size;
	private int[] m_Pixels;
	private int m_FirstRGB;
	private int m_EndRGB;

	/**
	 * 透明にするRGBの範囲をセットする
	 *
	 * @param firstRGB	範囲1
	 * @param endRGB	範囲2
	 */
	public TransparenceFilter(int firstRGB, int endRGB) throws GuiException {

		// Values are packed ARGB, so a negative int means alpha is 0x80 or more. Such bounds are
		// accepted.

		m_FirstRGB = firstRGB;
		m_EndRGB = endRGB;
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
									"TransParenceFitler", "setPixels" );
		}

		m_Size = size;
		m_Pixels = pixels;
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
	 * 画像データにフィルタをかける
	 */
	public void startFilter() throws GuiException {

		try{
			int min_a;
			int min_r;
			int min_g;
			int min_b;

			int max_a;
			int max_r;
			int max_g;
			int max_b;

			// The smaller whole int, compared unsigned, supplies every lower channel bound, and the
			// larger supplies every upper bound. A channel whose lower bound exceeds its upper bound
			// matches no pixel.
			if( (m_FirstRGB ^ 0x80000000) < (m_EndRGB ^ 0x80000000) ){

				min_a = (m_FirstRGB >> 24) & 0xff;
				min_r = (m_FirstRGB >> 16) & 0xff;
				min_g = (m_FirstRGB >> 8) & 0xff;
				min_b = (m_FirstRGB >> 0 )& 0xff;

				max_a = (m_EndRGB >> 24) & 0xff;
				max_r = (m_EndRGB >> 16) & 0xff;
				max_g = (m_EndRGB >> 8) & 0xff;
				max_b = (m_EndRGB >> 0 )& 0xff;
			}
			else{

				min_a = (m_EndRGB >> 24) & 0xff;
				min_r = (m_EndRGB >> 16) & 0xff;
				min_g = (m_EndRGB >> 8) & 0xff;
				min_b = (m_EndRGB >> 0 )& 0xff;

				max_a = (m_FirstRGB >> 24) & 0xff;
				max_r = (m_FirstRGB >> 16) & 0xff;
				max_g = (m_FirstRGB >> 8) & 0xff;
				max_b = (m_FirstRGB >> 0 )& 0xff;
			}

			for( int i = 0; i < m_Pixels.length; i++ ){

				// A pixel matches only when all four channels lie within their bounds, inclusive
				// at both ends.
				if(	min_a <= ((m_Pixels[i] >> 24) & 0xff) && ((m_Pixels[i] >> 24) & 0xff) <= max_a &&
					min_r <= ((m_Pixels[i] >> 16) & 0xff) && ((m_Pixels[i] >> 16) & 0xff) <= max_r &&
					min_g <= ((m_Pixels[i] >> 8) & 0xff) && ((m_Pixels[i] >> 8) & 0xff) <= max_g &&
					min_b <= ((m_Pixels[i] >> 0) & 0xff) && ((m_Pixels[i] >> 0) & 0xff) <= max_b ){

					// Only alpha is cleared. RGB is kept, so the colour survives if alpha is
					// restored later.
					m_Pixels[i] = 0 | ((m_Pixels[i] >> 16) & 0xff) << 16 | ((m_Pixels[i] >> 8) & 0xff) << 8 | ((m_Pixels[i] >> 0) & 0xff) << 0;
				}
			}
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									"TransparenceFilter", "startFilter" );
		}
	}

}
