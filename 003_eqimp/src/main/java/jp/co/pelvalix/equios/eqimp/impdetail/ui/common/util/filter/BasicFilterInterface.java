/*
 * Defines the contract each pixel filter follows: take a size and packed ARGB pixels, run, then
 * hand back the pixels and size.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter;

import java.awt.Dimension;
import java.io.Serializable;

public interface BasicFilterInterface extends Serializable {
	public void setPixels(Dimension size,int[] pixels);
	public int[] getPixels();
	public Dimension getSize();
	public void startFilter();
}
