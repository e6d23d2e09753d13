/*
 * A menu item that mirrors a toolbar button: it takes over the button's action listeners and
 * action command, and reports itself enabled only while both the item and that button are enabled.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.menu;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * 参照ボタンと連携して動作するMenuItemです。
 *
 */
public class MenuItem2 extends JMenuItem {

	/** 参照ボタン */
	private AbstractButton mBtn;

	/**
	 * {@link MenuItem2}を作成します。
	 */
	public MenuItem2() {
	}

	/**
	 * {@link MenuItem2}を作成します。
	 * @param text メニューの名前
	 */
	public MenuItem2(String text) {
		this(text, null);
	}

	/**
	 * {@link MenuItem2}を作成します。
	 * @param text メニューの名前
	 * @param btn 参照ボタン
	 * <code>null</code>の場合は、空の{@link MenuItem2}を作成します。<br>
	 * {@link #setButton(AbstractButton)}を利用してボタンを結びつけることができる。
	 */
	public MenuItem2(String text, AbstractButton btn) {
		super(text);
		// The font and icons are copied only when a button is given; a null button gives a plain
		// item with no link.
		if (btn != null) {
			setFont(btn.getFont());
			setIcon(btn.getSelectedIcon());
			setRolloverIcon(btn.getRolloverIcon());
			setSelectedIcon(btn.getSelectedIcon());
		}
		setButton(btn);
	}

	/**
	 * 参照ボタンを結び付けます。
	 * @param btn ボタン
	 */
	public void setButton(AbstractButton btn) {
		mBtn = btn;
		if (mBtn == null) {
			return;
		}
		
		// Removing the button's listeners first keeps a repeated setButton with the same button
		// from adding each listener twice.
		ActionListener[] als = mBtn.getActionListeners();
		if (!UiUtil.isEmpty(als)) {
			for (int i = 0; i < als.length; i++) {
				this.removeActionListener(als[i]);
			}
		}
		
		als = btn.getActionListeners();
		if (!UiUtil.isEmpty(als)) {
			for (int i = 0; i < als.length; i++) {
				this.addActionListener(als[i]);
			}
		}
		
		// The button's action command is copied so shared listeners see the same command from
		// either source.
		setActionCommand(btn.getActionCommand());
	}

	/**
	 * 参照ボタンが有効かを返します。
	 */
	public boolean isEnabled() {
		if (mBtn != null) {
			return mBtn.isEnabled() && super.isEnabled();
		}
		return super.isEnabled();
	}
}
