/*
 * Converts an image to gray by setting each pixel's red, green and blue to the integer mean of the
 * three, and keeps alpha unchanged. It works in place on the array passed to setPixels, so
 * setPixels must come first. If the size or pixels are missing, startFilter rethrows the
 * NullPointerException as a GuiException with code 200.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * グレースケール化した画像を返す
 */
public class GrayScaleFilter implements BasicFilterInterface {

	private Dimension m_Size;
	private int[] m_Pixels;


	/**
	 * ピクセルデータをセットする
	 *
	 * @param size	画像サイズ
	 * @param pixels	PixelGrabberで得られたピクセルデータ
	 */
	public void setPixels( Dimension size, int[] pixels ) throws GuiException {

		// A null size or a null array is rejected here with code 201, before either field is set.
		if( size == null || pixels == null){
			throw new GuiException( "Parameter error", 201,
									this, "setPixels" );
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
			int m_Width = m_Size.width;
			int m_Height = m_Size.height;

			for( int i = 0; i < m_Pixels.length; i++ ){
				int alpha = (m_Pixels[i] >> 24) & 0xff;
				// Integer division truncates. For example, r=100, g=50 and b=31 sum to 181, and
				// 181/3 = 60, so the pixel becomes 60, 60, 60.
				int angle = (((m_Pixels[i] >> 16) & 0xff) +((m_Pixels[i] >> 8) & 0xff) +((m_Pixels[i] >> 0) & 0xff)) / 3;
				m_Pixels[i] = (alpha << 24 | angle << 16 | angle << 8 | angle << 0);
			}
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									this, "startFilter" );
		}

	}
}
