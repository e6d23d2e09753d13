/*
 * Radio menu item that is its own Action and listener, keeping its selected and visible state in
 * its own fields and firing "selected" and "visibled" property changes when they change.
 * updateGroupAction uses a list given beforehand through setGroupAction to make this item the only
 * selected one in that list.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.action;

import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.menu.MenuPropertyChangeListener;

/**
 * JRadioButtonMenuItem系アプリＭＤＩの基礎クラス
 */
public abstract class JFWRadioAction extends JRadioButtonMenuItem implements Action{
    
    public JFWRadioAction(String text, Icon icon, int type){
        super(text, icon);
        addActionListener(this);
        setFont(SystemManager.font().getDefaultFont());
        addPropertyChangeListener(new MenuPropertyChangeListener(type));
    }
    
    public JFWRadioAction(String text, int type){
        super(text);
        addActionListener(this);
        setFont(SystemManager.font().getDefaultFont());
        addPropertyChangeListener(new MenuPropertyChangeListener(type));
    }
    
    /**
     * 選択されたかどうか
     */
    protected boolean selected = false;

	public void setSelected(boolean selected){
		// The button model is updated on every call, but the "selected" event fires only when the
		// stored field changes.
		super.setSelected(selected);
        boolean old = this.selected;
        if (old != selected){
        	this.selected = selected;
        	firePropertyChange("selected", Boolean.valueOf(old), Boolean.valueOf(selected));
        }
	}
	
	/**
	 * Returns the field kept by setSelected rather than the button model's state.
	 */
	public boolean isSelected(){
		return selected;
	}

	/**
	 * 表示中かどうか
     */
    protected boolean visible = true;

	public void setVisible( boolean aFlag ) {
		if(aFlag != isVisible()){
			visible = aFlag;
	        super.setVisible( aFlag );
	        firePropertyChange( "visibled", Boolean.valueOf(!visible), Boolean.valueOf(visible));
		}
	}
	
	public boolean isVisible() {
		return visible;
	}
    
    /**
     * グループアクション
     */
    protected List mGroupAction = null; 

	public void setGroupAction(List aGroupAction) {
		this.mGroupAction = aGroupAction;
	}
     
	/**
	 * グループ内で自身のみを選択状態（操作不可）にし、他を非選択にする
	 */
	public void updateGroupAction(){
        // Without a group list, nothing changes.
        if(mGroupAction == null){
			return;
		}
		JRadioButtonMenuItem lItem = null;
		for (int i = 0; i < mGroupAction.size(); i++) {
			// Every element must be a JRadioButtonMenuItem or the cast throws. For a list of three
			// called on the second item, the second ends selected and disabled so it cannot be
			// picked again, and the first and third end cleared and enabled.
			lItem = (JRadioButtonMenuItem) mGroupAction.get(i);
			if(lItem == this) {
				lItem.setSelected(true);
				lItem.setEnabled(false);
			} else {
				lItem.setSelected(false);
				lItem.setEnabled(true);
			}
		}
	}
	
	public void putValue(String key, Object value){
	}

	public Object getValue(String key){
		return null;
	}
}
