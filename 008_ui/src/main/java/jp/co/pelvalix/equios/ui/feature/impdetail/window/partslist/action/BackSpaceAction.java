/*
 * Binds the BackSpace key in the parts list to an action named "BackSpace" whose handler does
 * nothing but call the inherited backSpaceAction(), so all of its behavior lives in the base
 * class.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;

/**
 * BackSpaceキー押下時のアクション。
 */
public class BackSpaceAction extends PartsListAction {

    /**
     * コンストラクタ。
     * @param comp このアクションのフォーカスがあたっているコンポーネント
     * @param accessor アクセサ
     */
    public BackSpaceAction(final Component comp, final IPartsListWindowAccessor accessor) {
        super("BackSpace", -1, comp, accessor);
    }

    @Override
    public void syncActionPerformed(final ActionEvent e) {
        backSpaceAction();
    }

}
