/*
 * Declares a selected profile item, a gray-profile test by URL, and three Vectors of items: gray,
 * CMYK and general profiles.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

import java.util.Vector;

public interface ProfileInterface
{
	
	public void setSelectedProfileItem(Object profile);
	public Object getSelectedProfileItem();
	
	public boolean isGrayProfile(String profileURL);
	
	
	public Vector getGrayProfileItems();
	public Vector getCMYKProfileItems();
	public Vector getProfileItems();
	
}
