/*
 * Scales the red, green and blue channels of every packed ARGB pixel by the factors red/255,
 * green/255 and blue/255, and keeps alpha unchanged. The pixels are changed in place in the array
 * passed to setPixels, so setPixels must be called before startFilter. If it is not, the
 * NullPointerException is caught and rethrown as a GuiException with code 200.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 指定した色の割合で画像変換する
 */
public class ChangeColorFilter implements BasicFilterInterface {

	private Dimension m_Size;
	private int[] m_Pixels;
	private int m_Red;
	private int m_Green;
	private int m_Blue;

	/**
	 * 変換するRGB値をセット
	 *
	 * @param red 赤
	 * @param green	緑
	 * @param blue	青
	 */
	public ChangeColorFilter(int red, int green, int blue) throws GuiException {

		// Only negative values are rejected, with code 201. Values above 255 are not checked and
		// give a factor greater than 1.
		if( red < 0 || green < 0 || blue < 0 ){
			throw new GuiException( "Parameter error", 201,
									"ChangeColorFilter", "ChangeColorFilter" );
		}

		m_Red = red;
		m_Green = green;
		m_Blue = blue;
	}

	/**
	 * ピクセルデータをセットする
	 *
	 * @param size	画像サイズ
	 * @param pixels	PixelGrabberで得られたピクセルデータ
	 */
	public void setPixels( Dimension size, int[] pixels ) throws GuiException {

		if( size == null || pixels == null){
			throw new GuiException( "Parameter error", 201,
									"ChangeColorFilter", "setPixels" );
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
			double r_rate = m_Red / 255.0;
			double g_rate = m_Green / 255.0;
			double b_rate = m_Blue / 255.0;

			for( int i = 0; i < m_Pixels.length; i++ ){

				int alpha = (m_Pixels[i] >> 24) & 0xff;
				// The cast truncates the result. For example, a red channel of 200 with m_Red 128
				// gives 200 * 0.50196 = 100.39, which becomes 100.
				int r = (int)( ((m_Pixels[i] >> 16) & 0xff) * r_rate );
				int g = (int)( ((m_Pixels[i] >> 8) & 0xff) * g_rate  );
				int b = (int)( ((m_Pixels[i] >> 0) & 0xff) * b_rate  );

				// The result is written back into the same array, so the caller's own pixel array
				// is changed.
				m_Pixels[i] = (alpha << 24 | r << 16 | g << 8 | b << 0);
			}
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									"ChangeColorFilter", "startFilter" );
		}
	}

}
