/*
 * Contract for a UI plug-in. It supplies a name and a Swing component, loads settings from a
 * TicketProcess and writes them back, and reports errors as a Vector. It also takes edit-mode and
 * frame-size settings.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

import java.awt.Component;
import java.util.Vector;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

public interface UIPluginManagerInterface
{
	public String getName();
	
	
	public Component getComponent();
	
	
	public Vector getErrors();
	
	
	/**
	 * Writes the plug-in's values into tik and returns a boolean outcome.
	 */
	public boolean updateParam( TicketProcess tik );
	
	
	public void setParam( TicketProcess tik );
	
	
	public void setEditMode( boolean flag );
	
		
	public void updateSystem();
	
	
	public int getMaxFrameSize();
	
	
	public void setFrameSize( int size );
	
}
