/*
 * Binds the Enter key in the parts list to an action named "Enter" whose handler does nothing but
 * call the inherited enterAction(), so all Enter behavior lives in the base class.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;

/**
 * Enterキー押下時のアクション。
 */
public class EnterAction extends PartsListAction {

    /**
     * コンストラクタ。
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public EnterAction(final Component comp, final IPartsListWindowAccessor accessor) {
        super("Enter", -1, comp, accessor);
    }

    @Override
    public void syncActionPerformed(final ActionEvent e) {
        enterAction();
    }

}
