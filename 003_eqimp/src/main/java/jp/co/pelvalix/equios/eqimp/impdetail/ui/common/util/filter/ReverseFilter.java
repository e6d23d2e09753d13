/*
 * Mirrors packed pixels left to right or top to bottom into a new array, and the size stays the
 * same. HORIZONTAL selects the left-to-right mirror; every other orientation value gives the
 * vertical flip.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

public class ReverseFilter implements BasicFilterInterface {
	
	private int m_Orientation;
	private Dimension m_Size;
	private int[] m_Pixels;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	public ReverseFilter(int orientation) {
		m_Orientation = orientation;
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
		// Writing into a separate array keeps the source pixels intact while they are still being
		// read.
		int[] pixels = new int[m_Pixels.length];
		int width = m_Size.width;
		int height = m_Size.height;
		if(m_Orientation == HORIZONTAL) {
			for(int x = 0;x < width;x++) {
				for(int y = 0;y < height;y++) {
					// Column x moves to width − x − 1, so with width 4 column 0 lands in column 3
					// and column 3 in column 0.
					pixels[(width - x -1) + (y * width)] = m_Pixels[x + (y * width)];
				}
			}
		}
		else {
			for(int x = 0;x < width;x++) {
				for(int y = 0;y < height;y++) {
					// Row y moves to height − y − 1, and the column stays the same.
					pixels[x + (((height - y - 1) * width))] = m_Pixels[x + (y * width)];
				}
			}
		}
		if(pixels != null) m_Pixels = pixels;
	}
}
