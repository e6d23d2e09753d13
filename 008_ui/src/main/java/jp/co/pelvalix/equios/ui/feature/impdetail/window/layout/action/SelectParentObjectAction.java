package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * 親選択アクションクラス
 */
public class SelectParentObjectAction extends JFWAction {

    /**
     * Creates a new instance of SelectParentObjectAction
     * 
     * @param name 名称
     */
    public SelectParentObjectAction( String name ) {
        // Both constructors pass 214 to JFWAction; keep the two calls identical.
        super( name, 214 );
    }

    /**
     * Creates a new instance of SelectParentObjectAction
     * 
     * @param name 名称
     * @param icon アイコン
     */
    public SelectParentObjectAction( String name, Icon icon ) {
        super( name, icon, 214 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        SystemManager.window().getSelectDocument().selectParent();
        // All windows are refreshed after selectParent returns, and setProviderToRecipient runs
        // last.
        SystemManager.window().updateAllWindows();
        LayoutActionMap.setProviderToRecipient();
    }

}
