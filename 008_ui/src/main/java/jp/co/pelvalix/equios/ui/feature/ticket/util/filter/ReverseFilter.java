/*
 * Mirrors an image into a new pixel array, either left to right (HORIZONTAL) or top to bottom, and
 * keeps the width and height unchanged. Pixels are stored row by row, so the pixel at (x, y) is at
 * index x + y * width. setPixels must be called before startFilter, and a missing size or array is
 * reported as a GuiException with code 200.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * 水平、垂直で反転した画像を返す
 */
public class ReverseFilter implements BasicFilterInterface {

	private int m_Orientation;
	private Dimension m_Size;
	private int[] m_Pixels;

	/**
	 * 画像の反転方向
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * 画像の反転方向をセットする
	 *
	 * @param orientation	反転方向
	 */
	public ReverseFilter( int orientation ){
		m_Orientation = orientation;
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
			// A separate array is needed because swapping within the source array would overwrite
			// pixels that have not been copied yet.
			int[] pixels = new int[m_Pixels.length];

			int m_Width = m_Size.width;
			int m_Height = m_Size.height;

			// Only 0 selects the horizontal branch. Any other value, not just VERTICAL, falls
			// through to the vertical flip.
			if( m_Orientation == HORIZONTAL ){

				for( int x = 0; x < m_Width; x++ ) {

					for( int y = 0 ; y < m_Height; y++ ) {

						// The column becomes width - x - 1 and the row offset stays the same. For
						// example, with width 4, column 0 goes to column 3 and column 3 goes to
						// column 0.
						pixels[(m_Width - x - 1) + y * m_Width] = m_Pixels[x + y * m_Width];
					}
				}
			}
			else{

				for( int x = 0; x < m_Width; x++ ) {

					for( int y = 0 ; y < m_Height; y++ ) {

						// The row becomes height - y - 1 and the column stays the same. For
						// example, with height 3, row 0 goes to row 2.
						pixels[x + (m_Height - y - 1) * m_Width] = m_Pixels[x + y * m_Width];
					}
				}
			}

			if( pixels != null ){
				m_Pixels = pixels;
			}
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									this, "startFilter" );
		}

	}

}
