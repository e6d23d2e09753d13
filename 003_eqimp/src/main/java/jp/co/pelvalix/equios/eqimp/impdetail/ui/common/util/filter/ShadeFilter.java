/*
 * Blurs packed ARGB pixels in place by replacing each one with the per-channel average of the
 * square around it, of radius m_Range, cut off at the image edges. The scan runs row by row, so
 * neighbours above and to the left are read after they have already been averaged.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

public class ShadeFilter implements BasicFilterInterface{
	private Dimension m_Size;
	private int[] m_Pixels;
	
	private int m_Range;
	
	public ShadeFilter(int range) {
		m_Range = range;
	}
	public int[] getPixels() {
		return m_Pixels;
	}
	public Dimension getSize() {
		return m_Size;
	}
	public void setPixels(Dimension size, int[] pixels) {
		m_Size = size;
		m_Pixels = pixels;
	}
	public void startFilter() {
		for(int y = 0;y < m_Size.height;y++) {
			for(int x = 0;x < m_Size.width;x++) {
				int b = 0;
				int g = 0;
				int r = 0;
				int a = 0;
				// Count records how many in-image neighbours were summed; with range 1, an
				// interior pixel sums 9 and a corner pixel sums 4.
				int count = 0;
				for(int dy = -m_Range;dy <= m_Range;dy++) {
					if(!(y + dy < 0) && (y + dy < m_Size.height)) {
						for(int dx = -m_Range;dx <= m_Range;dx++) {
							if(!(x + dx < 0) && (x + dx < m_Size.width)) {
								int c = m_Pixels[(x + dx) + (y + dy) * m_Size.width];
								a += ((c >> 24) & 0xff);
								r += ((c >> 16) & 0xff);
								g += ((c >>  8) & 0xff);
								b += ((c >>  0) & 0xff);
								count++;
							}
						}
					}
				}
				// A range of 0 gives a count of 1 and leaves pixels unchanged; a negative range
				// leaves count at 0, and this division throws ArithmeticException.
				int c = a / count;
				a = c;
				c = r / count;
				r = c;
				c = g / count;
				g = c;
				c = b / count;
				b = c;
				m_Pixels[x + y * m_Size.width] = (a << 24) | (r << 16) | (g << 8) | (b << 0);
			}
		}
	}
}
