/*
 * Binds layout-window keystrokes to action keys, which Swing looks up in the ActionMap paired with
 * this InputMap. Most bindings use Ctrl through the inherited CTRL_MODIFIER, while Delete and
 * Escape use no modifier. Keys come either from LayoutActionMap constants or from string literals,
 * and a literal triggers something only if an action is registered under that exact string.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.inputmap.JFWInputMap;

public class FWInputMap extends JFWInputMap {
	public FWInputMap() {
		super();
		// R and M each carry three bindings, told apart by Ctrl, Ctrl+Shift and Ctrl+Alt. Adding a
		// modifier combination already used here would replace the earlier entry, because put
		// overwrites a keystroke's binding.
		put(KeyStroke.getKeyStroke(KeyEvent.VK_R,CTRL_MODIFIER),
				LayoutActionMap.ACTION_ROTATE_L90);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_R,CTRL_MODIFIER | KeyEvent.SHIFT_MASK),
				LayoutActionMap.ACTION_ROTATE_R90);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_R,CTRL_MODIFIER |KeyEvent.ALT_MASK),
				LayoutActionMap.ACTION_ROTATE_180);

		put(KeyStroke.getKeyStroke(KeyEvent.VK_F,CTRL_MODIFIER),
				"front");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_B,CTRL_MODIFIER),
				"back");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON,CTRL_MODIFIER), /* +eq */
				"zoom_in");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, CTRL_MODIFIER),
				"zoom_out");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_0, CTRL_MODIFIER),
				"zoom_whole");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_M, CTRL_MODIFIER),
				"search_middle");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_M, CTRL_MODIFIER | KeyEvent.SHIFT_MASK),
				LayoutActionMap.ACTION_MOVE_OBJECT);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_M, CTRL_MODIFIER |KeyEvent.ALT_MASK),
				LayoutActionMap.ACTION_MEASURE_LINE);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_C, CTRL_MODIFIER),
				LayoutActionMap.ACTION_COPY);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_X, CTRL_MODIFIER),
				LayoutActionMap.ACTION_CUT);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_V, CTRL_MODIFIER),
				LayoutActionMap.ACTION_PASTE);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
				LayoutActionMap.ACTION_DELETE);
		put(KeyStroke.getKeyStroke(KeyEvent.VK_A, CTRL_MODIFIER),
				"select_all");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, CTRL_MODIFIER),
				"undo");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_U, CTRL_MODIFIER),
				"change_gui");
		put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"default_cursor_action");

	}
}
