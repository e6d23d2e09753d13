/*
 * Extends JComboBox so items can be JComboBoxObject entries (a displayed view paired with a string
 * value) or plain strings, and adds lookup, selection and removal by that value. init installs the
 * custom cell renderer, an editor built on a padded JTextFieldEx, and an item listener that moves
 * the selection away from separator items. When the two flags are set, addItem, removeAllItems,
 * setSelectedItem and setSelectedIndex detach all action and/or item listeners around the
 * underlying call and reattach them afterward, so those listeners get no events from these
 * changes. Once setPreferredSize has been called, getPreferredSize returns that size unchanged.
 */
package jp.co.pelvalix.equios.ui.common.bean.combobox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

/**
 * 
 * 
 *         <p>
 *         JComboBox拡張コンポーネントクラス。
 *         </p>
 * 
 */
public class JComboBoxEx extends JComboBox {

    /**
     * Stays null until setPreferredSize is called; while non-null it is returned directly, without
     * the 4-pixel widening.
     */
    private Dimension mPreferredSize;

	/** 項目操作時にActionListenerを無効にするか */
	private boolean m_InvalidActionListener = false;

	/** 項目操作時にItemListenerを無効にするか */
	private boolean m_InvalidItemListener = false;

	/** 文字編集テキストフィールドの余白 */
	private static final Insets TXT_INSETS = new Insets(0, 2, 0, 2);

	/**
	 * コンストラクタ
	 */
	public JComboBoxEx() {
		super();
		init();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param items 項目配列
	 */
	public JComboBoxEx(Object[] items) {
		super(items);
		init();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param items 項目リスト
	 */
	public JComboBoxEx(Vector items) {
		super(items);
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// セルレンダーを設定
		super.setRenderer(new JComboBoxCellRenderer());

		// エディタを設定
		super.setEditor(new BasicComboBoxEditor2());

		addItemListener(new ItemListener()
		{
			// Last non-separator item selected; it is null until the first such selection.
			private Object prev;

			/**
			 * アイテムステータスの変化時、セパレータの場合無効にする
			 */
			public void itemStateChanged(ItemEvent ie)
			{
				// Example: the user selects "A", then a separator, and the selection goes back to
				// "A". If nothing was selected before the separator, item 0 is selected instead.
				if (ie.getStateChange() == ItemEvent.SELECTED) {
					Object item = ie.getItem();
					if (item instanceof JSeparator) {
						if (prev == null) {
							prev = getItemAt(0);
						}
						setSelectedItem(prev);
					} else {
						prev = item;
					}
				}
			}
		});

		setOpaque(false);
	}

	/**
	 * 与えられた２つの大きさを足し算する
	 * 
	 * @param a 大きさa
	 * @param b 大きさb
	 * @return 足し算した後の大きさ
	 */
	private Insets add(Insets a, Insets b) {

		// A null argument makes the other argument be returned as is. Example: (1,1,1,1) plus
		// (0,2,0,2) gives top 1, left 3, bottom 1, right 3.
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}

		int top = a.top + b.top;
		int right = a.right + b.right;
		int bottom = a.bottom + b.bottom;
		int left = a.left + b.left;

		return new Insets(top, left, bottom, right);
	}

	/**
	 * 指定した枠の大きさに空のボーダーを作成する
	 * 
	 * @param insets 枠の大きさ
	 * @return 空のボーダー
	 */
	private Border createEmptyBorder(Insets insets) {

		if (insets == null) {
			return null;
		}
		return BorderFactory.createEmptyBorder(insets.top, insets.left,
				insets.bottom, insets.right);
	}

	/**
	 * コンボボックスのバリューのリストから与えられたバリューを選択する
	 * 
	 * @param value 選択されるバリュー
	 * @return 選択結果
	 */
	public boolean selectItemInValue(String value) {
		// Returns false only for null; any other value returns true, even when no item matched.
		if (value == null) {
			return false;
		}

		// IndexFlagを取得する
		int ret = getItemIndexInValue(value);
		if (ret >= 0) {
			// バリューが存在の場合、選択を更新する
			setSelectedIndex(ret);
		}else {
			// No item has this value, so the raw string is passed on; on a non-editable box Swing
			// selects it only if it equals an item in the model.
			setSelectedItem(value);
		}
		return true;
	}

	/**
	 * コンボボックスのバリューのリストから 取得値をバリューとしている項目のインデックスを返す
	 * 基本は一つ。仕様的に値が重複は出来ない
	 * 
	 * @param value 取得値
	 * @return 項目のインデックス
	 */
	public int getItemIndexInValue(String value) {
		if (value == null) {
			return -1;
		}

		// 取得値を持つ項目を検索する。
		for (int i = 0; i < super.getItemCount(); i++) {
			Object object = super.getItemAt(i);
			if (object instanceof JComboBoxObject) {
				if (isEqual(value, ((JComboBoxObject) object).getValue())) {
					return i;
				}
			} else if (object instanceof String) {
				if (isEqual(value, (String) object)) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * 文字列が同じか否かを比較する
	 * 
	 * @param value 文字フラグ１
	 * @param item 文字フラグ２
	 * @return 同じか否か
	 */
	private boolean isEqual(String value, String item) {
		return GuiUtilities.compareTo(value, item, true) == 0;
	}

	/**
	 * 全アイテムを削除する
	 */
	public void removeAllItems() {
		ActionListener[] actionListeners = null;
		ItemListener[] itemListeners = null;

		// The listener arrays are snapshots taken before the change. A null array means that kind
		// of listener was left attached, so nothing is re-added for it.
		if (isInvalidActionListener()) {
			actionListeners = removeAllActionListeners();
		}
		if (isInvalidItemListener()) {
			itemListeners = removeAllItemListeners();
		}

		super.removeAllItems();

		if (actionListeners != null) {
			addActionListeners(actionListeners);
		}
		if (itemListeners != null) {
			addItemListeners(itemListeners);
		}
	}

	/**
	 * 与えられたバリューを持つアイテムインデックスを アイテムリストから削除する処理
	 * 
	 * @param value バリュー
	 */
	public void removeItemInValue(String value) {
		// 与えられたバリューを持つアイテムインデックスを 取得する
		int index = getItemIndexInValue(value);

		if (index < 0) {
			return;
		}

		// 取得したインデックスを持つアイテムを削除する
		removeItemAt(index);
	}

	/**
	 * 項目を追加
	 */
	public void addItem(Object anObject) {
		ActionListener[] actionListeners = null;
		ItemListener[] itemListeners = null;

		if (isInvalidActionListener()) {
			actionListeners = removeAllActionListeners();
		}
		if (isInvalidItemListener()) {
			itemListeners = removeAllItemListeners();
		}

		super.addItem(anObject);

		if (actionListeners != null) {
			addActionListeners(actionListeners);
		}
		if (itemListeners != null) {
			addItemListeners(itemListeners);
		}
	}

	public void addItem(Object view, String value) {
		// Goes through addItem(Object), so the listener flags apply here too.
		addItem(new JComboBoxObject(view, value));
	}

	public void setSelectedItem(Object item) {
		ActionListener[] actionListeners = null;
		ItemListener[] itemListeners = null;

		if (isInvalidActionListener()) {
			actionListeners = removeAllActionListeners();
		}
		if (isInvalidItemListener()) {
			itemListeners = removeAllItemListeners();
		}

		super.setSelectedItem(item);

		if (actionListeners != null) {
			addActionListeners(actionListeners);
		}
		if (itemListeners != null) {
			addItemListeners(itemListeners);
		}
	}

	public void setSelectedIndex(int anIndex) {
		ActionListener[] actionListeners = null;
		ItemListener[] itemListeners = null;

		if (isInvalidActionListener()) {
			actionListeners = removeAllActionListeners();
		}
		if (isInvalidItemListener()) {
			itemListeners = removeAllItemListeners();
		}

		super.setSelectedIndex(anIndex);

		if (actionListeners != null) {
			addActionListeners(actionListeners);
		}
		if (itemListeners != null) {
			addItemListeners(itemListeners);
		}
	}

	/**
	 * 全アクションを削除する
	 * 
	 * @return アクションリスナ
	 */
	private ActionListener[] removeAllActionListeners() {
		// Removes each listener found and returns the same array, so the caller can re-add them in
		// that order.
		ActionListener[] ret = getActionListeners();
		if (ret == null) {
			return null;
		}

		for (int i = 0; i < ret.length; i++) {
			removeActionListener(ret[i]);
		}

		return ret;
	}

	/**
	 * アクションリストをリスナに追加する
	 * 
	 * @param actionListeners アクションリスナ
	 */
	private void addActionListeners(ActionListener[] actionListeners) {
		if (actionListeners == null) {
			return;
		}

		for (int i = 0; i < actionListeners.length; i++) {
			addActionListener(actionListeners[i]);
		}
	}

	/**
	 * 全アイテムリスナを削除する
	 * 
	 * @return ItemListener　アイテムリスナ
	 */
	private ItemListener[] removeAllItemListeners() {
		ItemListener[] ret = getItemListeners();
		if (ret == null) {
			return null;
		}

		for (int i = 0; i < ret.length; i++) {
			removeItemListener(ret[i]);
		}

		return ret;
	}

	/**
	 * アイテムリストをリスナに追加する
	 * 
	 * @param itemListeners アイテムリスナ
	 */
	private void addItemListeners(ItemListener[] itemListeners) {
		if (itemListeners == null) {
			return;
		}

		for (int i = 0; i < itemListeners.length; i++) {
			addItemListener(itemListeners[i]);
		}
	}

	/**
	 * 値を取得する
	 */
	public String getValue() {
		// An editable box reports its editor text whatever is selected; a non-editable box reports
		// the selected item's value.
		if(this.isEditable()){
			return this.getEditorText();
		} else{
			Object ret = super.getSelectedItem();
			if (ret == null) {
				return null;
			}
			if (ret instanceof JComboBoxObject) {
				return ((JComboBoxObject)ret).getValue();
			}
			if (ret instanceof String) {
				return (String) ret;
			}
			return ret.toString();
		}
	}

	/**
	 * 表示内容を取得する
	 */
	public Object getView() {
		// Unlike getValue, the editable state is ignored here and the selected item is always
		// used.
		Object ret = super.getSelectedItem();

		if (ret == null) {
			return null;
		}

		if (ret instanceof JComboBoxObject) {
			return ((JComboBoxObject) ret).getView();
		}

		if (ret instanceof String) {
			return (String) ret;
		}

		return ret.toString();
	}

	/**
	 * 使用可能状態を設定する
	 */
	public void setEnabled(boolean aFlag) {
		super.setEnabled(aFlag);
		// The renderer's setEnabled only records a flag, so it must be told here for the disabled
		// colors to follow the box's state.
		ListCellRenderer renderer = super.getRenderer();
		if (renderer instanceof JComboBoxCellRenderer) {
			((JComboBoxCellRenderer) renderer).setEnabled(aFlag);
		}
	}

	/**
	 * 与えられた値が その項目に存在するか
	 * 
	 * @param value 値
	 * @return 存在か否か
	 */
	public boolean isContain(String value) {
		for (int i = 0; i < super.getItemCount(); i++) {
			Object object = super.getItemAt(i);
			// A null value matches a null item here, while getItemIndexInValue returns -1 for
			// null.
			if (value == null && object == null) {
				return true;
			}
			if (object instanceof JComboBoxObject) {
				if (GuiUtilities.compareTo(
						((JComboBoxObject) object).getValue(), value, true) == 0) {
					return true;
				}
			} else if (object instanceof String) {
				if (GuiUtilities.compareTo((String) object, value, true) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 大きさを取得する
	 */
	public Dimension getPreferredSize() {
		synchronized (getUI()) {
			Dimension preferredSize = this.mPreferredSize;
			if (preferredSize != null) {
				return preferredSize;
			}
			preferredSize = super.getPreferredSize();
			if (preferredSize == null) {
				return preferredSize;
			}
			// Example: a computed 120x22 becomes 124x22. A new Dimension is built on each call.
			int width = preferredSize.width + 4;
			return new Dimension(width, preferredSize.height);
		}
	}

	/**
	 * 大きさを設定する
	 */
	public void setPreferredSize(Dimension preferredSize) {
		this.mPreferredSize = preferredSize;
	}

	/**
	 * フォーカスリスナーをコンポーネントに追加する
	 * 
	 * @param listener リスナ
	 */
	public void addFocusListener(FocusListener listener) {
		super.addFocusListener(listener);

		if (super.getEditor() == null) {
			return;
		}

		// The editable text field takes focus itself, so the same listener is also added to it.
		Component comp = super.getEditor().getEditorComponent();
		if (comp == null) {
			return;
		}
		comp.addFocusListener(listener);
	}

	public String getEditorText() {
		// Returns null when the editor component is not a text component.
		Component comp = getEditor().getEditorComponent();
		if (comp instanceof JTextComponent) {
			return ((JTextComponent)comp).getText();
		} else {
			return null;
		}
	}

	public void setEditorText(String text) {
		Component comp = getEditor().getEditorComponent();
		if (comp instanceof JTextComponent) {
			((JTextComponent)comp).setText(text);
		}
	}

	/**
	 * When true, the wrapped item and selection methods detach all action listeners for the
	 * duration of their call.
	 */
	public void invalidActionLister(boolean flag) {
		m_InvalidActionListener = flag;
	}

	public boolean isInvalidActionListener() {
		return m_InvalidActionListener;
	}

	/**
	 * When true, the same methods also detach all item listeners, and that includes the separator
	 * guard added in init.
	 */
	public void invalidItemListener(boolean flag) {
		m_InvalidItemListener = flag;
	}

	public boolean isInvalidItemListener() {
		return m_InvalidItemListener;
	}

	public Object getSubValue() {
		// Returns null for editable boxes and for items that are not JComboBoxObject.
		if(this.isEditable()){
			return null;
		}else{
			Object ret = super.getSelectedItem();
			if (ret == null) {
				return null;
			}
			if (ret instanceof JComboBoxObject) {
				return ((JComboBoxObject)ret).getSubValue();
			}
		}

		return null;
	}

	/**
	 * 選択状態が変化した
	 */
	public void selectedItemChanged() {
		super.selectedItemChanged();
	}

	/**
	 * Editor whose text field is a transparent JTextFieldEx instead of the default field.
	 */
	protected class BasicComboBoxEditor2 extends BasicComboBoxEditor {
		private boolean m_isSettingList;

		public BasicComboBoxEditor2() {
			super();
			JTextFieldEx txt = new JTextFieldEx();

			txt.setOpaque(false);
			if (!GuiUtilities.isMacOS()) {
				// editor still holds the field made by the superclass constructor, so its insets
				// plus 2 pixels on each side become the new border; this step is skipped on macOS.
				txt.setBorder(createEmptyBorder(add(editor.getInsets(),TXT_INSETS)));
			}

			editor = txt;
		}

		public void setItem(Object anObject) {
			// While the flag is set, calls to set the item are ignored and the current editor text
			// is kept.
			if (m_isSettingList) {
				return;
			}

			super.setItem(anObject);
		}

		public void setSettingList(boolean flag) {
			m_isSettingList = flag;
		}
	}
}
