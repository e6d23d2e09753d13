/*
 * Binds the Delete key to the delete action and Ctrl+A to the select-all action, by the key names
 * ObjectTreeActionMap registers.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project.action;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.inputmap.JFWInputMap;

/**
 * ワークシートツリーのInputMap
 */
public class ObjectTreeInputMap extends JFWInputMap {

	/**
	 * @param map
	 */
	public ObjectTreeInputMap(InputMap map) {
		super(map);

		put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), ObjectTreeActionMap.ACTION_DELETE);
		
		put(KeyStroke.getKeyStroke(KeyEvent.VK_A, CTRL_MODIFIER), ObjectTreeActionMap.ACTION_SELECT_ALL);
	}

}
