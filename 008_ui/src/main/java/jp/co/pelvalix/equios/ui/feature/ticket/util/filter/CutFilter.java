package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;

/**
 * 矩形に画像を切り取る
 */
public class CutFilter implements BasicFilterInterface {

	private Dimension m_Size;
	private int[] m_Pixels;
	private int m_X;
	private int m_Y;
	private int m_W;
	private int m_H;

	/**
	 * 切り取る範囲をセット
	 *
	 * @param x	始点x
	 * @param y	始点y
	 * @param w	幅
	 * @param h	高さ
	 */
	public CutFilter( int x, int y, int w, int h ){

		m_X = x;
		m_Y = y;
		m_W = w;
		m_H = h;
	}

	/**
	 * ピクセルデータをセットする
	 *
	 * @param size	画像サイズ
	 * @param pixels	PixelGrabberで得られたピクセルデータ
	 */
	public void setPixels( Dimension size, int[] pixels )
	{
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
	public void startFilter(){

		// Nothing happens if setPixels was not called or was given null; size and pixels stay as
		// they were.
		if( m_Size == null || m_Pixels == null ){
			return;
		}

		// The cut rectangle must lie inside the source image. Nothing here checks the bounds.
		int[] pixels = new int[(m_W * m_H)];
		Dimension size = new Dimension( m_W, m_H );

		int index = 0;

		for( int i = m_Y; i < (m_Y + m_H); i++ ){
			// This is the row-major index of the first pixel in the row. For example, width 100,
			// row 3, x 10 gives 310.
			int origin = i * m_Size.width + m_X;
			for( int j = m_X; j < (m_X + m_W); j++ ){
				pixels[index++] = m_Pixels[origin++];
			}
		}

		if( pixels != null ){
			m_Pixels = pixels;
		}

		if( size != null ){
			m_Size = size;
		}
	}

}
