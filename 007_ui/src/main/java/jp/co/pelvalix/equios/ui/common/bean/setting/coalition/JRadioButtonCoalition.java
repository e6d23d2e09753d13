/*
 * A radio button that enables, or makes editable, its registered components while it is selected
 * and turns them off while it is not. Each of its own item events runs itemStateChanged, including
 * events forced by setSelected with an unchanged state. That method reads isSelected() rather than
 * the event. Unlike the check box variant, it ignores its own enabled state.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.ui.common.bean.setting.Editable;

/**
 * 連携対応JRadioButton <br>
 * 連携するコンポーネントを登録し、選択状態（選択/非選択）で編集が可能になるよう自動的に処理を行う
 *
 */
public class JRadioButtonCoalition extends JRadioButton implements ItemListener, Coalition {

	/** 登録されたコンポーネント */
	private List mCompoenentList;

	/**
	 * コンストラクタ
	 */
	public JRadioButtonCoalition() {
		super();
		init();
	}

	/**
	 * コンストラクタ
	 * @param a
	 */
	public JRadioButtonCoalition(Action a) {
		super(a);
		init();
	}

	/**
	 * コンストラクタ
	 * @param icon
	 */
	public JRadioButtonCoalition(Icon icon) {
		super(icon);
		init();
	}

	/**
	 * コンストラクタ
	 * @param icon
	 * @param selected
	 */
	public JRadioButtonCoalition(Icon icon, boolean selected) {
		super(icon, selected);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 */
	public JRadioButtonCoalition(String text) {
		super(text);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param selected
	 */
	public JRadioButtonCoalition(String text, boolean selected) {
		super(text, selected);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param icon
	 */
	public JRadioButtonCoalition(String text, Icon icon) {
		super(text, icon);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param icon
	 * @param selected
	 */
	public JRadioButtonCoalition(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		init();
	}

	/**
	 * 初期化
	 */
	protected void init(){
		// Constructors call this, so a subclass overriding init must call this version, or the
		// list stays null and addCoalition fails.
		this.addItemListener(this);
		mCompoenentList = new ArrayList();
	}

	/**
	 * コンポーネントを登録する。
	 * 登録したコンポーネントは、本コンポーネントの選択状態によって編集状態を設定する<br>
	 * @param component
	 */
	public void addCoalition(JComponent component){
		mCompoenentList.add(component);
	}

	/**
	 * 選択状態に応じた処理を行う。
	 * 連携コンポーネントに入力を許可する。
	 */
	public void itemStateChanged(ItemEvent e) {

		// Reading isSelected() lets the same method serve events relayed from other buttons by
		// JGroupCoalition: a deselected member turns its own components off.
		boolean isEnable = isSelected();

		// コンポーネントの編集状態を設定する。
		synchronized (mCompoenentList) {
			Iterator iterator = mCompoenentList.iterator();
			while (iterator.hasNext()) {
				JComponent component = (JComponent) iterator.next();

				// Null entries are skipped; Editable components get setEditable and others get
				// setEnabled.
				if (component != null) {
					if (component instanceof Editable) {
						((Editable)component).setEditable(isEnable);
					}
					else {
						// Enable/Disable設定
						component.setEnabled(isEnable);
					}
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see javax.swing.AbstractButton#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean b) {
		// 選択状態が同じであれば、強制的にイベントを発行する。
		// コンポーネントの状態（編集状態）を設定するため
		if (isSelected() != b) {
			super.setSelected(b);
		} else {
			// A forced event lets callers re-apply the linked states without changing the
			// selection; every item listener, including a JGroupCoalition, receives it.
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
					this, b ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		}
	}
}
