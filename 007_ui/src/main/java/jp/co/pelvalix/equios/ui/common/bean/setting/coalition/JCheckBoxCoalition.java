/*
 * A transparent check box that turns registered components editable or enabled according to its
 * own selection. Each of its item events runs itemStateChanged, including events it fires itself
 * when setSelected is called with the current state. That method compares isSelected() with the
 * edit mode and also requires the box itself to be enabled. Components implementing Editable get
 * setEditable and all others get setEnabled. It also answers validation queries and compares
 * itself with other values by selection state.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.setting.Editable;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;

/**
 * 連携対応JCheckBox <br>
 * 連携するコンポーネントを登録し、選択状態（選択/非選択）で編集が可能になるよう自動的に処理を行う
 *
 */
public class JCheckBoxCoalition extends JCheckBox implements ItemListener, Coalition, Verifiable {

	/** 連携コンポーネントを編集状態にする選択状態 */
	private boolean mEditMode = true;

	/** 登録されたコンポーネント */
	private List mCompoenentList;

	/**
	 * コンストラクタ
	 */
	public JCheckBoxCoalition() {
		super();
		init();
	}

	/**
	 * コンストラクタ
	 * @param a
	 */
	public JCheckBoxCoalition(Action a) {
		super(a);
		init();
	}

	/**
	 * コンストラクタ
	 * @param icon
	 */
	public JCheckBoxCoalition(Icon icon) {
		super(icon);
		init();
	}

	/**
	 * コンストラクタ
	 * @param icon
	 * @param selected
	 */
	public JCheckBoxCoalition(Icon icon, boolean selected) {
		super(icon, selected);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 */
	public JCheckBoxCoalition(String text) {
		super(text);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param selected
	 */
	public JCheckBoxCoalition(String text, boolean selected) {
		super(text, selected);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param icon
	 */
	public JCheckBoxCoalition(String text, Icon icon) {
		super(text, icon);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param icon
	 * @param selected
	 */
	public JCheckBoxCoalition(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		init();
	}

	/**
	 * 初期化
	 */
	public void init() {
		// Registering itself as item listener is what drives the linked components; the list
		// created next must exist before addCoalition is called.
		this.addItemListener(this);
		mCompoenentList = new ArrayList();

		//透過対応
		setOpaque(false);
	}

	/**
	 * 編集状態設定
	 * @param isEnabled 有効・無効
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		if (isEnabled) {
			// Re-setting the current selection forces an item event, so linked components are
			// recomputed once the box is enabled again; disabling does not re-run it, so linked
			// components keep their state until the next item event.
			setSelected(isSelected());
		}
	}

	/**
	 * 選択状態によって編集状態を設定する(選択すると編集状態にする)<br>
	 *
	 * @param editMode
	 */
	public void setSelectedEditMode(boolean editMode) {
		// Takes effect on the next item event only; it does not update linked components by
		// itself.
		mEditMode = editMode;
	}

	/**
	 * コンポーネントを登録する。
	 * 登録したコンポーネントは、本コンポーネントの選択状態によって編集状態を設定する
	 *
	 * @param component
	 */
	public void addCoalition(JComponent component) {
		mCompoenentList.add(component);
	}

	/**
	 * (非 Javadoc)
	 * @see Coalition#itemStateChanged(java.awt.event.ItemEvent)<br>
	 */
	public void itemStateChanged(ItemEvent e) {
		// 編集状態
		boolean isEnable = isSelected() == mEditMode;
		// Example: with edit mode false and the box unchecked, isEnable is true and linked
		// components are enabled, but a disabled box forces them all off.
		boolean isCompEnable = isEnabled();

		// コンポーネントの編集状態を設定する。
		synchronized (mCompoenentList) {
			Iterator iterator = mCompoenentList.iterator();
			while (iterator.hasNext()) {
				JComponent component = (JComponent) iterator.next();

				if (component != null) {
					if(component instanceof Editable) {
						((Editable)component).setEditable(isCompEnable? isEnable : false);
					}
					else {
						// Enable/Disable設定
						component.setEnabled(isCompEnable? isEnable : false);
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
			// When the state is unchanged the model fires nothing, so an event is built by hand;
			// every item listener receives it, not only this one.
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
					this, b ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().setLayout(new BorderLayout());
		JCheckBoxCoalition c = new JCheckBoxCoalition("aaaaa");

		JPanel p = new JPanel();
		f.getContentPane().add(p);
		p.add(c);

		JTextFieldEx jf = new JTextFieldEx(1);
		c.addCoalition(jf);
		p.add(jf);

		// The box is already unchecked, so this forces an event that makes the linked field start
		// non-editable or disabled.
		c.setSelected(false);

		f.setVisible(true);
	}

	/** (非 Javadoc)
	 * @see Verifiable#isValidate()
	 */
	public boolean isValidate() {
		return isEnabled() && isVisible();
	}

	/** (非 Javadoc)
	 * @see Verifiable#getVerifyValue()
	 */
	public String getVerifyValue() {
		return String.valueOf(isSelected());
	}

	/**
	 * <p>値ベースで等しい、チェックボックス状態が同じか判断する
	 * この値はJCheckBox、文字列およびBooleanを受け付ける。それ以外は等しくない判断となる</p>
	 */
	public int compareTo(Object value){
		if(value instanceof JCheckBox){
			if(((JCheckBox)value).isSelected() == isSelected())return 0;
		}else if(value instanceof Boolean){
			if(((Boolean)value).booleanValue() == isSelected())return 0;
		}else if(value instanceof String){
			// new Boolean(String) is true only for "true" in any letter case, so "TRUE" matches a
			// checked box and any other text matches an unchecked one.
			if(new Boolean((String)value).booleanValue() == isSelected())return 0;
		}
		// Mismatches and unsupported types all return -1, never a positive value.
		return -1;
	}
}
