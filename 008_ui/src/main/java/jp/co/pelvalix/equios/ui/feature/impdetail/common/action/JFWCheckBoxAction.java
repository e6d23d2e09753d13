package jp.co.pelvalix.equios.ui.feature.impdetail.common.action;

import java.awt.event.ItemEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.menu.MenuPropertyChangeListener;

/**
 * JCheckBoxMenuItem系アプリＭＤＩの基礎クラス
 */
public abstract class JFWCheckBoxAction extends JCheckBoxMenuItem implements Action{
    
    public JFWCheckBoxAction(String text, Icon icon, int type){
        super(text, icon);
        // Subclasses must supply actionPerformed; unlike JFWAction there is no re-entry guard
        // here.
        addActionListener(this);
        setFont(SystemManager.font().getDefaultFont());
        addPropertyChangeListener(new MenuPropertyChangeListener(type));
    }
    
    public JFWCheckBoxAction(String text, int type){
        super(text);
        addActionListener(this);
        setFont(SystemManager.font().getDefaultFont());
        addPropertyChangeListener(new MenuPropertyChangeListener(type));
    }
    
    /**
     * 選択されたかどうか
     */
    protected boolean selected = false;

    /**
     * 選択されたかどうか
     *
     * @param selected
     */
	public void setSelected(boolean selected){
		// The button model follows the argument on every call, but "selected" fires only when the
		// cached field changes.
		super.setSelected(selected);
        boolean old = this.selected;
        if (old != selected){
        	this.selected = selected;
        	firePropertyChange("selected", Boolean.valueOf(old), Boolean.valueOf(selected));
        }
	}
	
	/**
	 * Reports the field kept by setSelected, which fireItemStateChanged keeps in step with a click.
	 */
	public boolean isSelected(){
		return selected;
	}

	/**
	 * A click toggles the button model without calling setSelected, so the field and the
	 * "selected" event are brought in line here before the item listeners run.
	 */
	protected void fireItemStateChanged(ItemEvent event){
		setSelected(event.getStateChange() == ItemEvent.SELECTED);
		super.fireItemStateChanged(event);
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
    
	public void putValue(String key, Object value){
	}

	/**
	 * Always null for every key, and putValue stores nothing.
	 */
	public Object getValue(String key){
		return null;
	}
}
