/*
 * Exposes a component's adjustable preferred width and height; SizeGroup reads
 * getSuperPreferredSize when it computes a shared size.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.standard;

import java.awt.Dimension;

public interface Size {

	public void setPrferredWidth(int width);

	public void setPrferredHeight(int height);

	public int getPrferredWidth();

	public int getPrferredHeight();

	public Dimension getPreferredSize();

	public Dimension getSuperPreferredSize();
}
