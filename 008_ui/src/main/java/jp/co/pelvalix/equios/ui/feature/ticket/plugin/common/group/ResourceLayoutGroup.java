/*
 * Builds a two-level visibility tree from a flat map of dotted keys to visibility strings. The map
 * constructor sorts the keys and creates a child for each key whose last '.' is at index 3. It
 * then gives that child one grandchild for each other key that extends it, keeping the full path.
 * getVisible is true only for the exact string "Visible". PanelLayoutGroup walks this tree and
 * matches the paths to its group names.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ResourceLayoutGroup
{
	/**
	 * Defaults to "", so the root built by the map constructor reports false and has a null path.
	 */
	private String   m_Visivle = "";
	private String   m_Path = null;
	private ArrayList m_Child = new ArrayList();
	
	final static char PAUSE_CHARACTER = '.' ;
	
	
	
	public ResourceLayoutGroup( HashMap map )
	{
		
		// A null map gives an empty root with no children.
		if( map == null ) {
            return;
        }
		
		
		Object[] keys = null;
		Object[] vals = null;
		HashMap childResource = null;
		ResourceLayoutGroup resource  = null;
		
		keys = getKey(map);
		vals = getValue(map);
		
		
		// Example with keys "ab.c", "abc.def" and "abc.def.x". "ab.c" has its last '.' at index 2
		// and is dropped entirely. "abc.def.x" has it at index 7, so it appears only as a
		// grandchild.
		for ( int i=0;i< keys.length; i++ )
		{
			String key = ( String)keys[i];
			childResource = new HashMap();
			
			// Only keys whose last '.' is at index 3 become children, e.g. "abc.def". Any other
			// key starting with that key followed by '.', e.g. "abc.def.x", becomes its grandchild.
			if( key.lastIndexOf( PAUSE_CHARACTER ) == 3 )
			{
				for ( int j=0;j< keys.length; j++ )			
				{
					
					String s1 = (String)keys[j];
					
					if( ! s1.equals(key) )
					{
						if ( ! s1.startsWith( key + PAUSE_CHARACTER ) )
						{
						}
						else
						{
							// The key and the '.' after it are stripped. For example, "abc.def.x"
							// becomes "x".
							childResource.put(s1.substring( key.length() + 1 ), vals[j] );
						}
					}
				}

								
				// Values are cast to String, so the map must hold String values.
				resource = new ResourceLayoutGroup( (String)keys[i], (String)vals[i] );

				m_Child.add(resource);
				
				Object[] s_keys = getKey(childResource);
				Object[] s_vals = getValue(childResource);
				
				ResourceLayoutGroup sresource  = null;	
				for (int j=0;j< s_keys.length; j++)
				{
					// The path is rebuilt as the key plus the suffix, which restores the full
					// original key. Deeper keys such as "abc.def.x.y" also become direct
					// grandchildren, so the tree never gets deeper than two levels.
					sresource = new ResourceLayoutGroup(key+PAUSE_CHARACTER+(String)s_keys[j],
							                            (String)s_vals[j]);				
					resource.m_Child.add(sresource);
					
					
				}
				
				m_Child.trimToSize();
				resource.getChild().trimToSize();				
				

			}
		}

	}

	
	/**
	 * visibleParam must be non-null for getVisible to work.
	 */
	public ResourceLayoutGroup(String path, String visibleParam) 
	{
		m_Path = path;
		m_Visivle = visibleParam;
	}

	public boolean getVisible()
	{
		// The match is exact and case-sensitive, so "visible" gives false.
		if( m_Visivle.equals("Visible") ) {
            return true;
        }
		else {
            return false;
        }
	}
	
	public String getPath()
	{
		return m_Path;
	}
	
	public ArrayList getChild()
	{
		return m_Child;
	}
	
	
	
	


	/**
	 * Keys are sorted by natural order, so they must be mutually comparable, such as all Strings.
	 * A null map returns null.
	 */
	public Object[] getKey(HashMap map)
	{
		if( map == null ) {
            return null;
        }
		
		Object[] keys = map.keySet().toArray();
		
		Arrays.sort(keys);
		
		return keys;
	}
	
	/**
	 * Values come back in the same sorted key order, so vals[i] belongs to keys[i]. The map
	 * constructor relies on this pairing.
	 */
	public Object[] getValue(HashMap map)
	{
		if( map == null ) {
            return null;
        }
		
		Object[] keys = null;
		Object[] vals = null;
		
		keys = getKey(map);
		vals = new Object[keys.length];
		
		for (int i=0;i< keys.length; i++) {
            vals[i] = map.get(keys[i]);
        }
		
		return vals;
	}
	
    

	
}
