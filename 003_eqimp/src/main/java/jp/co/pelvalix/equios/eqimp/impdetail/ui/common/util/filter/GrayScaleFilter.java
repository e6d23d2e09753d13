/*
 * Turns packed ARGB pixels gray in place, keeping alpha, then moves each gray level toward white
 * by a contrast percentage held in a settable field. The default constructor uses a contrast of
 * zero, which leaves the plain average of the three colour channels.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;

public class GrayScaleFilter implements BasicFilterInterface {
	private Dimension m_Size;
	private int[] m_Pixels;

	private double mContrast;
	
	public GrayScaleFilter(){
	    this(0.0);
	}
	
	public GrayScaleFilter(double contrast){
		setContrast(contrast);
	}
	
	
	public void setContrast(double contrast){
	    mContrast = contrast;
	}
	public double getContrast(){
	    return mContrast;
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
        int width = m_Size.width;
        int height = m_Size.height;
        for(int i = 0;i < m_Pixels.length;i++) {
            int alpha = (m_Pixels[i]  >> 24) & 0xFF;
            int red   = (m_Pixels[i]  >> 16) & 0xFF;
            int green = (m_Pixels[i]  >>  8) & 0xFF;
            int blue  = (m_Pixels[i]  >>  0) & 0xFF;
            // Integer average of the three channels, so (100 + 150 + 201) / 3 gives 150.
            int gray = (red + green + blue) / 3;
            // The gap to 255 is scaled by contrast / 100 and rounded with MathUtil.roundOff: gray
            // 100 at contrast 50 adds 77.5 before rounding, while a negative contrast pulls toward
            // black, and the next two lines clamp the result to 0..255.
            gray = gray + (int) MathUtil.roundOff((255-gray)*getContrast()/100.0);
            gray = Math.max(gray, 0);
            gray = Math.min(gray, 255);
            m_Pixels[i] = (alpha << 24) | (gray << 16) | (gray << 8) | (gray << 0);
        }
	}
}
