/*
 * Makes Tab and Shift+Tab move focus out of a text area, and binds the area's own Tab action to
 * Ctrl+Tab as well, reapplying both each time the area gains focus. Register it as a focus
 * listener on the same area passed to the constructor, because focusGained works on that field
 * rather than on the event source.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.InputMap;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class TextAreaKeyListener extends KeyAdapter implements FocusListener{

	/** 本クラスにより、キーイベントを処理するJTextArea */
	private JTextArea area;


	/**
	 * コンストラクタ
	 *
	 */
	public TextAreaKeyListener(JTextArea area) {
		this.area = area;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusGained(FocusEvent e) {

		InputMap im = area.getInputMap();
		KeyStroke transfer = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		// Whatever action Tab is bound to in the area's input map is also bound to Ctrl+Tab, so
		// that action stays reachable once Tab becomes a traversal key.
		String actionKey = (String)im.get(transfer);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK), actionKey);

		Set forwardKeystrokes = new HashSet();
		forwardKeystrokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeystrokes);
		forwardKeystrokes.clear();
		forwardKeystrokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
		area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, forwardKeystrokes);

	}

	/* (non-Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent e) {

	}
}
