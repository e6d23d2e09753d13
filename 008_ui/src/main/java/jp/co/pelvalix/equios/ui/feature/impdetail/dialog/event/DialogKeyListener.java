/*
 * Handles keys for a window. Escape hides the window, unless it only closes an open combo box
 * popup. Ctrl+Tab and Ctrl+Shift+Tab cycle through the tabs of an optional tabbed pane. The
 * constructor registers this listener on every component already in the window, recursing into
 * containers, so components added later get no listener.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

/**
 * 
 * このクラスはダイアログのキー入力を処理するクラスです。<br>
 * <code>Esc</code>キーでダイアログを閉じ、<code>Ctrl + Tab</code>で
 * 次のタブに移動します。
 * <br>
 *
 */
public class DialogKeyListener extends KeyAdapter {

	/** キーが入力されたウィンドウ */
	private Window window;
	
	/** ダイアログ内のタブ */
	private JTabbedPane tab;

	/**
	 * コンストラクタ 
	 * <code>DialogKeyListener</code>を生成します。<br>
	 * 全てのコンポーネントに対して<code>KeyListener</code>を追加します。<br>
	 * <br>
	 * @param window ダイアログ 
	 */
	public DialogKeyListener(Window window, JTabbedPane tab) {
		this.window = window;
		// A null tab turns off tab cycling in keyPressed.
		if (tab != null) {
			this.tab = tab;
		}
		setKeyListener(window.getComponents());
	}
	
	/**
	 * キーを押したときの処理を行います。<br>
	 * <ul>
	 * <li><code>Esc</code> : ダイアログを閉じます</li>
	 * <li><code>Ctrl + Tab</code> : 次のタブに移動します</li>
	 * </ul>
	 * <br>
	 * @param e キーボードイベント
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			System.out.println(e.getSource());
			Object source = e.getSource();
			boolean b = false;
			// An Escape that closes a visible combo popup leaves b true, so setVisible(true) keeps
			// the window shown. Any other Escape hides the window.
			if (source instanceof JComboBox) {
				JComboBox combo = (JComboBox)source;
				if (combo.isPopupVisible()) {
					combo.hidePopup();
					b = true;
				} else {
					b = false;
				}
			}
			window.setVisible(b);
		} else if (tab != null && e.isControlDown() 
		 	&& e.getKeyCode() == KeyEvent.VK_TAB) {
		int last = -1;
		int index = tab.getSelectedIndex();
		int tabSum = tab.getTabCount();
		// Cycling wraps around. With 3 tabs, going forward from index 2 gives 0, and going
		// backward with Shift from index 0 gives 2.
		if (!e.isShiftDown()) {
			index = index == tabSum - 1 ? 0 : index + 1;
		} else {
			index = index == 0 ? tabSum - 1 : index - 1;
		}
		tab.setSelectedIndex(index);
		}
	}
	
	/**
	 * 全てのコンポーネントに対して<code>KeyListener</code>を追加します。<br>
	 * <br>
	 * @param components 全てのコンポーネント 
	 */
	private void setKeyListener(Component[] components) {
		for (int i = 0; i < components.length; i++) {
			components[i].addKeyListener(this);
			// Every Swing component is a Container, so this also reaches the nested children of
			// panels.
			if (components[i] instanceof Container) {
				setKeyListener(((Container)components[i]).getComponents());
			}
		}
	}
}
