/*
 * Declares a boolean color-matching flag that implementers store and return.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;


public interface ColorMatchingInterface
{
	
	public void setColorMatching(boolean colorMatching);
	
	public boolean isColorMatching();

}
