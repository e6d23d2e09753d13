/*
 * Fades an image by multiplying each pixel's alpha channel by a percentage, and leaves red, green
 * and blue unchanged. The pixel array passed to setPixels is changed in place, so setPixels must
 * be called before startFilter.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 透明度を変更した画像を返す
 */
public class PermeateFilter implements BasicFilterInterface {

	private Dimension m_Size;
	private int[] m_Pixels;
	private double m_Permeability;

	/**
	 * 透明度をセット
	 *
	 * @param permeability	透明度(100 ~ 0)
	 */
	public PermeateFilter(double permeability) throws GuiException {

		m_Permeability = permeability;

		// The value is clamped to the range 0 to 100 instead of being rejected, so alpha can only
		// stay the same or fall, and it stays within 0 to 255. For example, 150 becomes 100 and -5
		// becomes 0.
		if( m_Permeability < 0 ){
			m_Permeability = 0;
		}
		else if( m_Permeability > 100 ){
			m_Permeability = 100;
		}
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
									"PermeateFilter", "setPixels" );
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
			// This converts the percentage to a factor from 0.0 to 1.0. A value of 100 keeps alpha
			// and a value of 0 makes every pixel fully transparent.
			double per = m_Permeability / 100;

			for( int i = 0; i < m_Pixels.length; i++ ){
				// The scaled alpha goes through MathUtil.roundOff before the int cast, so it is
				// rounded rather than simply truncated.
				int a = (int)MathUtil.roundOff( ((m_Pixels[i] >> 24) & 0xff) * per );
				// The mask 0xffffff keeps the RGB bits and clears the old alpha, and then the new
				// alpha is ORed into the top byte.
				m_Pixels[i] = ( (m_Pixels[i] & 0xffffff) | a << 24 );
			}
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									"PermeateFilter", "startFilter" );
		}
	}
}
