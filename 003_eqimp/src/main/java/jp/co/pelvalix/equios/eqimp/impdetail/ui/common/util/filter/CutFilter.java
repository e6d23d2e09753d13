/*
 * Crops packed pixels to the rectangle given at construction. The result replaces the held array
 * and size with a new array of width × height.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

public class CutFilter implements BasicFilterInterface{
	private Dimension m_Size;
	private int[] m_Pixels;

	private int m_X;
	private int m_Y;
	private int m_W;
	private int m_H;
	public CutFilter(int x,int y,int width,int height) {
		m_X = x;
		m_Y = y;
		m_W = width;
		m_H = height;
	}
	public void setPixels(Dimension size, int[] pixels) {
		m_Size = size;
		m_Pixels = pixels;
	}
	public int[] getPixels() {
		return m_Pixels;
	}
	public Dimension getSize() {
		return m_Size;
	}
	public void startFilter() {
		// If either input was never set, nothing changes; the rectangle must lie inside the image,
		// because no clipping is done.
		if(m_Size == null || m_Pixels == null) return;
		int[] pixels = new int[m_W * m_H];
		Dimension size = new Dimension(m_W,m_H);
		int n = 0;
		for(int y = m_Y;y < m_Y + m_H;y++) {
			// Each row starts at m_X plus the row offset; with an image width of 10, x 2 and y 1,
			// copying begins at index 12.
			int index = m_X + (y * m_Size.width);
			for(int x = m_X;x < m_X + m_W;x++) {
				pixels[n++] = m_Pixels[index++];
			}
		}
		if(pixels != null) m_Pixels = pixels;
		if(size != null) m_Size = size;
	}
}
