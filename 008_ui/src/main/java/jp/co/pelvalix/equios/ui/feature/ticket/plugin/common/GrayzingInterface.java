/*
 * Declares a boolean grayzing flag that implementers store and return.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;


public interface GrayzingInterface
{
	
	public void setGrayzing(boolean grayzing);
	
	public boolean isGrayzing();
}
