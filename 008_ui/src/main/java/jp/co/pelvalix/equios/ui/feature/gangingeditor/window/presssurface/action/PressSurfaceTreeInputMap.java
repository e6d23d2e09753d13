/*
 * Binds the Delete key, with no modifiers, to the delete entry of the press surface tree's action
 * map, so pressing Delete in the tree triggers the same delete action as the menu.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.inputmap.JFWInputMap;

/**
 * PressSurfaceTree用のInputMap。
 * 
 *
 */
public class PressSurfaceTreeInputMap extends JFWInputMap {

    //******************************************************//
    // Constructors
    //******************************************************//
    /**
     * InputMapを生成する。
     * Deleteを割り付ける。<br>
     * @param parent InputMap
     */
    public PressSurfaceTreeInputMap(InputMap parent) {
        super(parent);
        // The bound value must equal PressSurfaceTreeActionMap.ACTION_DELETE, because the key
        // stroke reaches the action only through that action map key.
        super.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), PressSurfaceTreeActionMap.ACTION_DELETE);
    }

}
