/*
 * Holds an image's current size and pixel array and runs them through one or more
 * BasicFilterInterface filters. For each filter it calls setPixels, then startFilter, then reads
 * getPixels and getSize back, so the next filter sees the previous one's output, including any new
 * size. A GuiException from a filter gets this class and method added and is rethrown, and a
 * NullPointerException is wrapped as a GuiException with code 200.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.filter;

import java.awt.Dimension;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * フィルタを適用した画像を取得する
 *
 */
public class PixelFilter {

	private Dimension m_Size;
	private int[] m_Pixels;

	/**
	 * フィルタをかける画像のサイズ、ピクセルデータを渡す
	 *
	 * @param w		画像の横幅
	 * @param h		画像の高さ
	 * @param pixels	画像のピクセルデータ
	 */
	public PixelFilter( int w, int h, int[] pixels ){

		// The constructor does no checks: w * h is not compared with pixels.length, and a null
		// array is accepted until a filter is run.
		m_Size = new Dimension( w, h );
		m_Pixels = pixels;
	}

	/**
	 * フィルタをかける
	 *
	 * @param filter	フィルタクラス
	 */
	public void startFilter( Vector filter ) throws GuiException {

		try{
			// Filters run in index order, so the order of the list changes the result. An empty
			// Vector leaves the image as it is. A null Vector causes a NullPointerException, which
			// is reported as code 200.
			for( int i = 0; i < filter.size(); i++ ){
				((BasicFilterInterface)filter.elementAt(i)).setPixels( m_Size, m_Pixels );
				((BasicFilterInterface)filter.elementAt(i)).startFilter();
				// Both values must be read back because a filter may replace the array rather than
				// edit it. ReverseFilter builds a new array, for example.
				m_Pixels = ((BasicFilterInterface)filter.elementAt(i)).getPixels();
				m_Size = ((BasicFilterInterface)filter.elementAt(i)).getSize();
			}
		}
		catch( GuiException e ){
			// This adds this frame to the exception's class and method trail before rethrowing it,
			// so the caller sees where the failure passed through.
			e.addClassMethod( "PixelFilter", "startFilter" );
			throw e;
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									"PixelFilter", "startFilter" );
		}
	}

	/**
	 * フィルタをかける
	 *
	 * @param filter	フィルタクラス
	 */
	public void startFilter( BasicFilterInterface filter ) throws GuiException {

		try{
			// A single filter follows the same order as one step of the list version: set the
			// pixels, run the filter, then read the pixels and size back.
			filter.setPixels( m_Size, m_Pixels );
			filter.startFilter();
			m_Pixels = filter.getPixels();
			m_Size = filter.getSize();
		}
		catch( GuiException e ){
			e.addClassMethod( "PixelFilter", "startFilter" );
			throw e;
		}
		catch( NullPointerException e ){
			throw new GuiException( "NullPointerException", 200,
									"PixelFilter", "startFilter" );
		}
	}

	/**
	 * 画像のピクセルデータを取得
	 *
	 * @return int[]	ピクセルデータ
	 */
	public int[] getPixels(){

		return m_Pixels;
	}

	/**
	 * 画像のサイズを取得
	 *
	 * @return Dimension	画像サイズ
	 */
	public Dimension getSize(){

		return m_Size;
	}

	/**
	 * 画像の横幅を取得
	 *
	 * @return int	画像の横幅
	 */
	public int getWidth(){
		// The width comes from the current size, so after a filter that changes the size it
		// returns the new width.
		return m_Size.width;
	}

	/**
	 * 画像の高さを取得
	 *
	 * @return int	画像の高さ
	 */
	public int getHeight(){
		return m_Size.height;
	}
}
