/*
 * Menu item that acts as its own Action and listener: each click goes to actionPerformed, which
 * runs the subclass's syncActionPerformed only when no JFWAction is already running one. A flag
 * shared by all instances enforces that. Visibility is kept in a field of its own, and each change
 * fires a "visibled" property change to the listener attached at construction.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.menu.MenuPropertyChangeListener;

/**
 * 全アクションの親クラス
 */
public abstract class JFWAction extends JMenuItem implements Action {
    
    /** 同期化処理用フラグ */
	protected static volatile boolean m_SynchroFlag = false;
    
    /**
     * Registering itself as the action listener is what routes clicks into actionPerformed; the
     * type is handed to the property change listener.
     */
    public JFWAction(String text, Icon icon, int type){
        super(text, icon);
        addActionListener(this);
        setFont(SystemManager.font().getDefaultFont());
        addPropertyChangeListener(new MenuPropertyChangeListener(type));
    }
    
    public JFWAction(String text, int type){
        super(text);
        addActionListener(this);
        setFont(SystemManager.font().getDefaultFont());
        addPropertyChangeListener(new MenuPropertyChangeListener(type));
    }
    
    /**
     * 表示中かどうか
     */
    protected boolean visible = true;

    /**
     * 表示／非表示を設定し、変更時は "visibled" を通知する
     */
	public void setVisible(boolean aFlag){
		if(aFlag != isVisible()){
			visible = aFlag;
	        super.setVisible(aFlag);
	        // The old value is the negation because the field has already been updated.
	        firePropertyChange( "visibled", Boolean.valueOf(!visible), Boolean.valueOf(visible));
		}
	}
	
    /**
     * 表示中かどうか
     */
	public boolean isVisible(){
		return visible;
	}
    
	public void putValue(String key, Object value){
	}
    
	public Object getValue(String key){
		return null;
	}
    
    /**
     * アクションを実行する（実行中の再入は無視する）
     */
    public void actionPerformed(ActionEvent e) {
        // The flag is static, so while one action runs, every JFWAction ignores its events.
        if (m_SynchroFlag) {
            return;
        }
        m_SynchroFlag = true;
        try {
            syncActionPerformed(e);
        }
        finally {
            // The flag is reset in finally so that an exception cannot leave all actions blocked.
            m_SynchroFlag = false;
        }
    }
    
	/**
	 * 同期化された状態で実行される処理
	 *
	 * @param e
	 */
	protected void syncActionPerformed(ActionEvent e){
	}
}
