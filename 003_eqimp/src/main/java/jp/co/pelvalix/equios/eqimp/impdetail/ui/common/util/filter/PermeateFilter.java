/*
 * Scales the alpha channel of every packed pixel by a permeability percentage, in place, and
 * leaves red, green and blue unchanged.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;

public class PermeateFilter implements BasicFilterInterface {
	private Dimension m_Size;
	private int[] m_Pixels;

	private double m_Permeability;
	
	public PermeateFilter(double permeability) {
		m_Permeability = permeability;
		// Clamping keeps the factor within 0..1, so alpha can only fall or stay the same.
		if(m_Permeability < 0.0d) m_Permeability = 0.0d;
		else if(m_Permeability > 100.0d) m_Permeability = 100.0d;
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
		double per = m_Permeability / 100.0d;
		for(int i = 0;i < m_Pixels.length;i++) {
			int a = (m_Pixels[i] >> 24) & 0xFF;
			// Alpha 200 at permeability 50 becomes 100; a permeability of 0 makes the pixel fully
			// transparent.
			a = (int)MathUtil.roundOff((double)a * per);
			m_Pixels[i] = (m_Pixels[i] & 0x00FFFFFF) | (a << 24);
		}
	}
}
