/*
 * Holds an image as a size plus a packed pixel array and runs it through one filter or through a
 * Vector of filters in order. Each filter receives the current state, and its output becomes the
 * new state, so later filters see the size left by crops or rotations and the order of filters
 * changes the result. Filters that work in place write into the array passed to the constructor.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Vector;

public class PixelFilter implements Serializable{
	private Dimension m_Size;
	private int[] m_Pixels;
	public PixelFilter(int width,int height,int[] pixels) {
		m_Size = new Dimension(width,height);
		m_Pixels = pixels;
	}
	
	/**
	 * Every element must implement BasicFilterInterface; any other element fails the cast with
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public void startFilter(Vector v) {
		for(int i = 0;i < v.size();i++) {
			((BasicFilterInterface)v.elementAt(i)).setPixels(m_Size,m_Pixels);
			((BasicFilterInterface)v.elementAt(i)).startFilter();
			// Both the array and the size must be read back, because cropping and rotation replace
			// them.
			m_Pixels = ((BasicFilterInterface)v.elementAt(i)).getPixels();
			m_Size = ((BasicFilterInterface)v.elementAt(i)).getSize();
		}
	}
	public void startFilter(BasicFilterInterface bfi) {
		bfi.setPixels(m_Size,m_Pixels);
		bfi.startFilter();
		m_Pixels = bfi.getPixels();
		m_Size = bfi.getSize();
	}
	public int[] getPixels() {
		return m_Pixels;
	}
	public Dimension getSize() {
		return m_Size;
	}
	public int getWidth() {
		return m_Size.width;
	}
	public int getHeight() {
		return m_Size.height;
	}
}
