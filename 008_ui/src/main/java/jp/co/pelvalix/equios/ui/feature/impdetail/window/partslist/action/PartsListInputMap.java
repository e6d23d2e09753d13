/*
 * Binds the parts-list keys to action keys. Delete, F2 and Ctrl+C/X/V map to popup action keys,
 * while F5, Escape, Enter and Backspace map to the fixed keys that PartsListActionMap registers. A
 * popup-key binding has an action in PartsListActionMap only when the popup key tree produced that
 * action.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.inputmap.JFWInputMap;

/**
 * パーツリストインプットマップ<BR>
 * <BR>
 */
public class PartsListInputMap extends JFWInputMap {

    /**
     * パーツリストウィンドウインプットマップを構築します。<BR>
     * 
     */
    public PartsListInputMap(InputMap parent) {
        super(parent);
        put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "ACTION_DELETE");

        put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), PartsListActionMap.ACTION_UPDATE);

        put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "ACTION_RENAME");

        // CTRL_MODIFIER comes from the JFWInputMap superclass.
        put(KeyStroke.getKeyStroke(KeyEvent.VK_C, CTRL_MODIFIER), "ACTION_COPY");

        put(KeyStroke.getKeyStroke(KeyEvent.VK_X, CTRL_MODIFIER), "ACTION_CUT");

        put(KeyStroke.getKeyStroke(KeyEvent.VK_V, CTRL_MODIFIER), "ACTION_PAST");

        put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), PartsListActionMap.ACTION_ESC);

        put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), PartsListActionMap.ACTION_ENTER);

        put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), PartsListActionMap.ACTION_BACKSPACE);
    }

}
