/*
 * Scales the red, green and blue channels of packed ARGB pixels by fixed factors. The work is done
 * in place on the array given to setPixels, and alpha is kept.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

public class ChangeColorFilter implements BasicFilterInterface{
	private Dimension m_Size;
	private int[] m_Pixels;

	private int m_Red;
	private int m_Green;
	private int m_Blue;
	
	public ChangeColorFilter(int red,int green,int blue) {
		m_Red = red;
		m_Green = green;
		m_Blue = blue;
	}
	public void setPixels(Dimension size,int[] pixels) {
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
		// Each factor is the component divided by 255, so 255 keeps a channel and 0 clears it; a
		// red channel of 200 with m_Red 128 becomes (int)(200 × 0.502) = 100.
		double rr = (double)m_Red / 255d;
		double gg = (double)m_Green / 255d;
		double bb = (double)m_Blue/ 255d;
		for(int i = 0;i < m_Pixels.length;i++) {
			int a = (m_Pixels[i] >> 24) & 0xFF;
			int r = (int)(((m_Pixels[i] >> 16) & 0xFF) * rr);
			int g = (int)(((m_Pixels[i] >> 8) & 0xFF) * gg);
			int b = (int)(((m_Pixels[i] >> 0) & 0xFF) * bb);
			m_Pixels[i] = (a << 24) | (r << 16) | (g << 8) | (b << 0);
		}
	}
}
