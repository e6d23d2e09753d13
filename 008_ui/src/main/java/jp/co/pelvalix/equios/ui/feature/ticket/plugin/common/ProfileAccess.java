/*
 * Wraps a ProfileList to build sorted combo-box item lists of gray, CMYK and RGB profile names,
 * each name paired with its file name, and to convert between names and file names. The item
 * builders all go through createProfileItems, which calls convertToProfileURL once per name. A
 * lookup failure is printed, shown in an error dialog owned by the message parent, and returned as
 * null. When no ProfileList was given, the item builders return empty Vectors and the boolean
 * checks return false.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

import java.awt.Component;
import java.text.Collator;
import java.util.Arrays;
import java.util.Vector;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.ProfileList;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.ErrorOKOptionMessageDialog;

public class ProfileAccess
{
	/**
	 * Set only through the constructor, because setProfileList is private.
	 */
	private ProfileList m_ProfileList = null;
	/**
	 * Owner component for error dialogs; it can be replaced later through setMessageParent.
	 */
	private Component m_MessageParent = null ;
	public ProfileAccess(Component component,ProfileList profileList)
	{

		
		setMessageParent(component);
		setProfileList(profileList);
	}

	/**
	 * Returns an empty Vector when no ProfileList is set. Otherwise createProfileItems sorts the
	 * gray names and pairs each one with its file name.
	 */
	public Vector createGrayProfileItems()
	{
		String[] grayList = null ;
		
		
		ProfileList profileList = getProfileList();
		
		if ( profileList == null )
		{
			return new Vector();
		}
		else
		{	
			grayList = profileList.getGrayList();
		}
		
		return createProfileItems(grayList);
	}
	/**
	 * Same flow as createGrayProfileItems, but for the CMYK name list.
	 */
	public Vector createCMYKProfileItems()
	{
		String[]      cmykList = null ;
		
		
		ProfileList profileList = getProfileList();
		
		if ( profileList == null )
		{
			return new Vector();
		}
		else
		{	
			cmykList = profileList.getCMYKList();
		}
		
		return createProfileItems(cmykList);
	}
	
	/**
	 * Same flow as createGrayProfileItems, but for the RGB name list.
	 */
	public Vector createRGBProfileItems()
	{
		String[] rgbList = null ;
		
		
		ProfileList profileList = getProfileList();
		
		if ( profileList == null )
		{
			return new Vector();
		}
		else
		{	
			rgbList = profileList.getRGBList();
		}
		
		return createProfileItems(rgbList);
	}

	
	public String convertToProfileURL(String name)
	{ 

		// The three flag bits combine to 7, which is passed unchanged to the ProfileList lookup.
		// convertToProfileName uses the same value.
		int option = 1 | 4 | 2;
		
		ProfileList profileList = getProfileList();
		try 
		{
			// If the lookup throws, the exception is printed and shown to the user, and the method
			// returns null instead of a file name.
			return profileList.getFileName(option,name);
		} 
		catch (OptionalFileException e) 
		{
			e.printStackTrace();
			
			showErrDialog( e.getMessage() );
			return null;
		}
		
		
	}
	/**
	 * Reverse of convertToProfileURL. It uses the same option bits and handles errors the same
	 * way, returning null after the dialog.
	 */
	public String convertToProfileName(String name)
	{
		
		int option = 1 | 4 | 2;
		
		ProfileList profileList = getProfileList();
		try 
		{
			return profileList.getProfileName(option,name);
		} 
		catch (OptionalFileException e) 
		{
			e.printStackTrace();
			
			showErrDialog( e.getMessage() );
			return null;
		}
		
		
		
	}
	
	/**
	 * A null URL or a missing ProfileList gives false without consulting the list.
	 */
	public boolean isGrayProfile(String profileURL)
	{
		if ( profileURL == null )
		{
			return false ;
		}
		
		ProfileList profileList = getProfileList();
		
		if ( profileList == null )
		{
			return false ;
		}
		
		return profileList.isGrayProfile(profileURL);
	}
	
	/**
	 * True only when a ProfileList was supplied to the constructor.
	 */
	public boolean isProfileList()
	{
		
		ProfileList profileList = null ;
		
		profileList = getProfileList();
		
		if ( profileList == null )
		{
			return false ;
		}
		
		return true ;		
	}
	
	
	public Component getMessageParent()
	{
		return m_MessageParent;
	}
	
	
	public void setMessageParent(Component component)
	{
		m_MessageParent = component ;
	}
	
	private void setProfileList(ProfileList profileList)
	{
		m_ProfileList = profileList ;
		
	}
	
	/**
	 * Each JComboBoxObject holds the display name and the looked-up file name. If a lookup fails,
	 * that item gets null and one error dialog appears for each failed name.
	 */
	private Vector createProfileItems(String[] profList)
	{
		
		String[]    profileList = null ;
		Vector      vector      = null ;
		int         num = 0;
		
		profileList = profList ;
		
		// Sorts in place, so the array that the caller passed in is reordered as well.
		sort(profileList);
		
		num = profileList.length ;
		
		vector = new Vector();
		for ( int i = 0 ; i < num ;  i++)
		{
			vector.addElement(new JComboBoxObject(profileList[i],convertToProfileURL(profileList[i])));
		}
		
		return vector ;
	}
	
	private void sort( String[] profileList )
	{
		// Collator.getInstance() orders the names by the default locale's collation rules rather
		// than by raw character codes.
		Arrays.sort(profileList,  Collator.getInstance());
	}
	
	public ProfileList getProfileList() {
		return m_ProfileList;
	}
	
	
	/**
	 * The current message parent is used as the dialog's parent component, and it is passed on
	 * even when null.
	 */
	private void showErrDialog( String msg )
	{
		ErrorOKOptionMessageDialog dlg = null ;
		Component parent = null ;
		
		parent = getMessageParent();		
		
		dlg = new ErrorOKOptionMessageDialog();
		
		dlg.showDlg(parent,msg);
	}

}
