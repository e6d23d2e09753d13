/*
 * Declares a hook for the grayzing checkbox state and a boolean ICC-profile-bury flag with its
 * accessors.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

public interface TiffColorMatchingSetupIntarface
{
	
	public void changeCheckBoxStateGrayzing( boolean select );
	
	public boolean isICCProfileBury();
	
	public void setICCProfileBury( boolean icc_bury );
}
