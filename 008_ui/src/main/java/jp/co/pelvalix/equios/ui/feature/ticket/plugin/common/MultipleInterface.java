/*
 * Declares a collection of multiple items with one selected item, plus two boolean tests that take
 * an object argument.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

import java.util.Collection;


public interface MultipleInterface
{
	
	
	public boolean isSameTimeMultiple(Object object);
	
	
	public boolean isEachChangeMultiple(Object object);
	public void setSelectedMultipleItem(Object object);
	public Collection getMultipleItems();
	
	public Object getSelectedMultipleItem();
}
