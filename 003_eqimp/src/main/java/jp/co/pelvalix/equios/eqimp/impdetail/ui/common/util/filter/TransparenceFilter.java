/*
 * Makes pixels whose colour falls inside a range fully transparent, in place, and keeps their red,
 * green and blue. The constructor stores two packed ARGB colours. startFilter splits them into
 * per-channel lower and upper bounds, then tests every pixel against all four channels.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

public class TransparenceFilter implements BasicFilterInterface{
	private Dimension m_Size;
	private int[] m_Pixels;
	
	private int m_FirstRGB;
	private int m_EndRGB;
	public TransparenceFilter(int firstRGB,int endRGB) {
		m_FirstRGB = firstRGB;
		m_EndRGB = endRGB;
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
		int sa = -1,sr = -1,sg = -1,sb = -1;
		int ea = -1,er = -1,eg = -1,eb = -1;
		// The two colours are compared as unsigned packed ints. The outcome decides which colour's
		// channels are the lower bound s and which the upper bound e.
		if((m_FirstRGB ^ 0x80000000) < (m_EndRGB ^ 0x80000000)) {	//ベースが小さい
			sa = (m_FirstRGB >> 24) & 0xff;
			sr = (m_FirstRGB >> 16) & 0xff;
			sg = (m_FirstRGB >>  8) & 0xff;
			sb = (m_FirstRGB >>  0) & 0xff;
			ea = (m_EndRGB >> 24) & 0xff;
			er = (m_EndRGB >> 16) & 0xff;
			eg = (m_EndRGB >>  8) & 0xff;
			eb = (m_EndRGB >>  0) & 0xff;
		}
		else {
			ea = (m_FirstRGB >> 24) & 0xff;
			er = (m_FirstRGB >> 16) & 0xff;
			eg = (m_FirstRGB >>  8) & 0xff;
			eb = (m_FirstRGB >>  0) & 0xff;
			sa = (m_EndRGB >> 24) & 0xff;
			sr = (m_EndRGB >> 16) & 0xff;
			sg = (m_EndRGB >>  8) & 0xff;
			sb = (m_EndRGB >>  0) & 0xff;
		}
		// Bounds are not reordered per channel. With 0xFFFFFFFF and 0xFFC0C0C0 the second colour
		// is smaller, so alpha must be FF and each colour channel must be between C0 and FF. A
		// channel where the lower colour's value is above the upper colour's matches no pixel.
		for(int i = 0;i < m_Pixels.length;i++) {
			if((sa <= ((m_Pixels[i] >> 24) & 0xff)) && (((m_Pixels[i] >> 24) & 0xff) <= ea) && 
				(sr <= ((m_Pixels[i] >> 16) & 0xff)) && (((m_Pixels[i] >> 16) & 0xff) <= er) &&
				(sg <= ((m_Pixels[i] >>  8) & 0xff)) && (((m_Pixels[i] >>  8) & 0xff) <= eg) &&
				(sb <= ((m_Pixels[i] >>  0) & 0xff)) && (((m_Pixels[i] >>  0) & 0xff) <= eb)) {
				// The leading 0 is the new alpha, and the colour channels are copied back
				// unchanged.
				m_Pixels[i] = 0 | 
								((m_Pixels[i] >> 16) & 0xff) << 16 |
								((m_Pixels[i] >>  8) & 0xff) <<  8 |
								((m_Pixels[i] >>  0) & 0xff) <<  0;
			}
		}
	}
}
