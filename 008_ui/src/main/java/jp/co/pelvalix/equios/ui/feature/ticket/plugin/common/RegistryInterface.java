/*
 * Lets callers read and replace an implementer's registry held in a HashMap.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

import java.util.HashMap;


public interface RegistryInterface
{
	
	
	public HashMap getRegistry();
	
	public void setRegistry(HashMap registry);
	
}
