/*
 * Supplies default layout values looked up by string key: component sizes, insets and margins.
 * Each table is built on its first lookup and then kept in its field, so later calls get the same
 * stored Dimension and Insets objects. Sizes are measured from a text field and from buttons, so
 * they follow the look-and-feel and font active at that first lookup.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JTextField;

public class UIProcessInitInfo implements UIProcessInitInfoKey{

    private Hashtable mSizeMap = null;
    
    private Hashtable mGroundMap = null;
    
    private Hashtable mInsetMap = null;
    
    
    private Hashtable mMarginMap = null;
    
    public UIProcessInitInfo() {
    }
    
    
    
	public Dimension getSize(String key) {
	    // Hashtable.get throws on a null key, hence the early return of null; an unknown key also
	    // gives null.
	    if (key == null) {
	        return null;
	    } else {
	        return (Dimension) getSizeTable().get(key);
	    }
	}
    
    
    public Insets getInsets(String key){
        if (key == null) {
            return null;
        } else {
            return (Insets) getInsetTable().get(key);
        }
    }
    
    /**
     * A missing or null key gives 0 rather than null, since the result is a primitive.
     */
    public int getMargin(String key){
        
        if (key == null) {
            return 0;
        } else {
            Integer value = (Integer)getMarginTable().get(key);
            if (value != null) {
                return value.intValue();
            }
            return 0;
        }
    }
    
    private Hashtable getSizeTable() {
        if (mSizeMap == null) {
        	mSizeMap = createDefSizeTable();
        }
        return mSizeMap;
    }
    
    private Hashtable getInsetTable() {
        if(mInsetMap == null){
            mInsetMap = createDefInsetTable();
        }
        return mInsetMap;
    }
    
    private Hashtable getMarginTable() {
        if(mMarginMap == null){
            mMarginMap = createDefMarginTable();
        }
        return mMarginMap;
    }
    
    
	private Hashtable createDefInsetTable(){
        Hashtable ret = new Hashtable();
        ret.put("Ini.Inset.Frame",new Insets(10,10,10,10));    
        ret.put("Ini.Inset.View",new Insets(10,10,10,10));    
        return ret;
    }
    
    
    private Hashtable createDefMarginTable(){
        Hashtable ret = new Hashtable();
        // Margins are stored as Integer because a Hashtable holds objects; getMargin unboxes them.
        ret.put("Ini.Margin.Horizontal", new Integer(10));
        ret.put("Ini.Margin.Vertical", new Integer(10));
        return ret;
    }
    
    
    private Hashtable createDefSizeTable(){
        
        Hashtable ret = new Hashtable();
        
        JTextField tmpTxt = new JTextField();
        
        // One field is reused: each setColumns call changes its preferred size, which is read
        // straight away for 10, 20, 30 and 40 columns.
        tmpTxt.setColumns(10);
        ret.put("Ini.Size.Edit.CMP.MinSize", 
               tmpTxt.getPreferredSize());

        tmpTxt.setColumns(20);
        ret.put("Ini.Size.Edit.CMP.MiddleSize", 
                tmpTxt.getPreferredSize());

        tmpTxt.setColumns(30);
        ret.put("Ini.Size.Edit.CMP.BigMiddleSize", 
                tmpTxt.getPreferredSize());

        
        tmpTxt.setColumns(40);
        ret.put("Ini.Size.Edit.CMP.MaxSize", 
                tmpTxt.getPreferredSize());
        
        // Button sizes come from labels of 8, 13 and 18 characters, so their widths scale with the
        // width of 'a' in the button font.
        JButton tmpBtn = new JButton("aaaaaaaa");
        ret.put("Ini.Size.Btn.MinSize", 
                tmpBtn.getPreferredSize());

        tmpBtn = new JButton("aaaaaaaaaaaaa");
        ret.put("Ini.Size.Btn.MiddleSize", 
                tmpBtn.getPreferredSize());

        tmpBtn = new JButton("aaaaaaaaaaaaaaaaaa");
        ret.put("Ini.Size.Btn.MaxSize", 
                tmpBtn.getPreferredSize());

        return ret;
    }
}
