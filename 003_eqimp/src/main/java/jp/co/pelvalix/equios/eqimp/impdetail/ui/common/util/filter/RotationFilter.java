/*
 * Rotates packed pixels by 90, 180 or 270 degrees. Quarter turns build a new array and swap width
 * and height, while a half turn reverses the array in place. An angle of 0 or any other value
 * leaves the pixels and size unchanged.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

public class RotationFilter implements BasicFilterInterface{
	private int m_Angle;
	private Dimension m_Size;
	private int[] m_Pixels;
	public RotationFilter(int angle) {
		m_Angle = angle;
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
		if(m_Angle == 0) return;
		int[] pixels = null;
		Dimension size = null;
		
		if(m_Angle == 90 || m_Angle == 270) {
			// An array of the same length is enough, because a quarter turn only swaps the two
			// dimensions.
			pixels = new int[m_Pixels.length];
			size = new Dimension(m_Size.height,m_Size.width);
		}
		int width = m_Size.width;
		int height = m_Size.height;
		if(m_Angle == 90) {	//rotate counter-clockwise
			for(int x = 0;x < width;x++) {
				for(int y = 0;y < height;y++) {
					// Source column x becomes destination row width − x − 1; in a 3 × 2 image,
					// pixel (2, 0) goes to index 0 of the 2 × 3 result.
					pixels[y + (((width - x) -1) * height)] = m_Pixels[x + (y * width)];
				}
			}
		}
		else if(m_Angle == 180){
			// Reversing the whole array reverses both the rows and the columns, which is a half
			// turn with the size unchanged.
			int end = m_Pixels.length / 2;
			int s = 0;
			int e = m_Pixels.length - 1;
			int color = 0;
			while(s < end) {
				color = m_Pixels[s];
				m_Pixels[s] = m_Pixels[e];
				m_Pixels[e] = color;
				s++;
				e--;
			}
		}
		else if(m_Angle == 270) {	//rotate clockwise
			for(int x = 0;x < width;x++) {
				for(int y = 0;y < height;y++) {
					pixels[(height - y - 1) + (x * height)] = m_Pixels[x + (y * width)];
				}
			}
		}
		// The array is still null after a half turn or an unsupported angle, so the existing array
		// and size are kept.
		if(pixels != null) m_Pixels = pixels;
		if(size != null) m_Size = size;
	}
}
