/*
 * Builds a named tree of Swing components and subgroups whose visibility is driven by a matching
 * ResourceLayoutGroup tree. setVisible(ResourceLayoutGroup) first applies the resource node's flag
 * to this group's own components. Then, for each resource child, it finds the first subgroup whose
 * name equals the child's path and recurses into it. Resource children with no matching subgroup
 * are skipped. Null arguments to add are ignored.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.group;

import java.util.ArrayList;

import javax.swing.JComponent;

public class PanelLayoutGroup
{
	private ArrayList m_Components = null;
	private ArrayList m_LayoutGroupList = null;
	private String    m_GroupName = null;
	
	public PanelLayoutGroup( String groupName )
	{
		m_Components = new ArrayList();
		m_LayoutGroupList = new ArrayList();
		m_GroupName = groupName;
		
	}
	
	public String getGroupName()
	{
		return m_GroupName;
	}
	
	public void add( PanelLayoutGroup group )
	{
		if( group == null ) {
            return;
        }
		
		m_LayoutGroupList.add( group );
	}
	
	public void add( JComponent component )
	{
		if( component == null ) {
            return;
        }
		
		m_Components.add( component );
	}
	
	
	public void setVisible( ResourceLayoutGroup group )
	{
		ArrayList child = null;
		
		if( group == null ) {
            return;
        }
		
		// A group with a null name acts as a container only: its own components keep their
		// visibility, but its subgroups are still matched.
		if ( m_GroupName != null )
		{
			setVisible( group.getVisible() );
		}
		
		child = group.getChild();
		
		ResourceLayoutGroup childGroup = null;
		String groupName = null;
		PanelLayoutGroup myChildGroup = null;
		
		for( int i=0; i < child.size(); i++ )
		{
			childGroup = ( ResourceLayoutGroup )child.get(i);
			
			groupName = childGroup.getPath();
			
			for( int j=0; j < m_LayoutGroupList.size(); j++ )
			{
				myChildGroup = ( PanelLayoutGroup )m_LayoutGroupList.get(j);
				// Names are compared with the resource child's full dotted path, for example
				// "abc.def", so subgroups must be named with that full path.
				if ( myChildGroup.getGroupName().equals( groupName ) )
				{
					myChildGroup.setVisible( childGroup );
				
					break;
				}	
			}

		}
		
	}
	
	
	/**
	 * Changes only this group's direct components; subgroups are left untouched.
	 */
	public void setVisible( boolean bool )
	{
		JComponent component = null;
		
		for( int i=0; i < m_Components.size(); i++ )
		{
			component = ( JComponent )m_Components.get(i);
			component.setVisible(bool);
		}
		
	}
}
