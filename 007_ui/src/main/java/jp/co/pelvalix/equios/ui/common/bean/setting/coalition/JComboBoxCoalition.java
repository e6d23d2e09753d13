/*
 * A combo box that enables or disables linked components according to the key of the selected
 * item. Components are registered per key in two ordered maps: one turns them on when their key is
 * selected and the other turns them off. Each registration, listener addition or selection by
 * value calls selectedItemChanged, so the states are applied at once. itemStateChanged applies the
 * disabling map, then the enabling map, then notifies CoalitionEventListeners with the key, the
 * event and the combo's enabled state.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.Editable;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;

/**
 * コンポーネントとの連携対応JComboBox
 * 選択されたアイテムのキーをもとに連携コンポーネントの編集状態を設定する
 * 連携コンポーネントの設定
 * setEnabledCoalition / setDisabledCoalition
 *<br>
 * **　このクラスはアイテムを変更したときに実行される。
 */
public class JComboBoxCoalition extends JComboBoxValidation implements ItemListener, Coalition {

	/** 選択時に編集状態にする連携コンポーネント（キー別） */
	private Map mEnabledMap = new LinkedHashMap();
	/** 選択時に非編集状態にする連携コンポーネント（キー別） */
	private Map mDisabledMap = new LinkedHashMap();

	private List mDisabledValue;

	private List mEnabledValue;

	/** 登録されたコンポネント */
	private List mCompoenentList;

	/** イベントリスナリスト */
	private List mCoalitionEventListener = new ArrayList();

	/**
	 * デフォルトコンストラクタ
	 */
	public JComboBoxCoalition() {
		super();
	}

	/**
	 * コンストラクタ
	 * @param items
	 */
	public JComboBoxCoalition(Object[] items) {
		super(items);
	}

	/**
	 * コンストラクタ
	 * @param items
	 */
	public JComboBoxCoalition(Vector items) {
		super(items);
	}

	/**
	 * 初期化
	 */
	@Override
	public void initialize() {
		super.initialize();

		mCompoenentList = new ArrayList();
		// This goes through the addItemListener override below, so it also refires the current
		// selection unless isInvalidItemListener() returns true.
		this.addItemListener(this);
	}

	/**
	 * 選択されたときの非編集状態連携コンポーネントを設定します。<br>
	 * @param key 値
	 * @param assocComponent 連携コンポーネント
	 */
	public void setDisabledCoalition(String key, JComponent assocComponent) {
		if (key == null || assocComponent == null) {
			return;
		}
		// Several components may share a key; each call appends to that key's list, and the same
		// component can be added twice.
		List assocComponentList = (List)mDisabledMap.get(key);
		if(assocComponentList == null){
			assocComponentList = new ArrayList();
		}
		assocComponentList.add(assocComponent);
		mDisabledMap.put(key, assocComponentList);

		// Refires the selection events so the new link takes effect immediately.
		selectedItemChanged();
	}

	/**
	 * 選択されたときの編集状態連携コンポーネントを設定します。<br>
	 * @param key 値
	 * @param assocComponent 連携コンポーネント
	 */
	public void setEnabledCoalition(String key, JComponent assocComponent) {
		if (key == null || assocComponent == null) {
			return;
		}
		List assocComponentList = (List)mEnabledMap.get(key);
		if(assocComponentList == null){
			assocComponentList = new ArrayList();
		}
		assocComponentList.add(assocComponent);
		mEnabledMap.put(key, assocComponentList);

		selectedItemChanged();
	}

	/**
	 * イベントリスナの設定
	 * @param listener
	 */
	public void addCoalitionEventListener(CoalitionEventListener listener) {
		if(listener != null) {
			if(mCoalitionEventListener == null) {
				mCoalitionEventListener = new ArrayList();
			}
			// Duplicate listeners are ignored; the selection is refired either way and reaches
			// every item listener.
			if(!mCoalitionEventListener.contains(listener)) {
				mCoalitionEventListener.add(listener);
			}
			selectedItemChanged();
		}
	}

	/**
	 * ItemListener設定
	 */
	@Override
	public void addItemListener(ItemListener listener) {
		super.addItemListener(listener);

		//この動きを無効にしない状態であれば実行する
		if(isInvalidItemListener() == false) {
			selectedItemChanged();
		}
	}
	/**
	 * 値がセットされた時に処理
	 *
	 * @param coalitionEntrys
	 * @param key
	 * @param isEditMode キー一致時に編集状態にするか
	 */
	protected void change (Set coalitionEntrys, String key, boolean isEditMode) {
		Iterator MapIterator = coalitionEntrys.iterator();
		while (MapIterator.hasNext()) {
			// Example with selected key "A": in the disabling map (isEditMode false) entry "A"
			// yields false and entry "B" yields true; in the enabling map "A" yields true and "B"
			// yields false. A disabled combo makes every result false.
			Map.Entry entry = (Map.Entry)MapIterator.next();

			// 連携設定のキー
			String selectedKey = (String)entry.getKey();

			//コンポーネントの編集、非選択状態をコントロールする
			boolean isEnabled = isEnabled()?isEditMode?key.equals(selectedKey):!key.equals(selectedKey):false;

			// 連携コンポーネントのリストを取得。
			List assocComponentList = (List)entry.getValue();
			Iterator iterator = assocComponentList.iterator();
			while (iterator.hasNext()) {
				JComponent coalitionComponent = (JComponent)iterator.next();
				if((coalitionComponent instanceof Editable) ==  true) {
					((Editable)coalitionComponent).setEditable(isEnabled);
				}
				else {
					coalitionComponent.setEnabled(isEnabled);
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {

		// コンボボックスの選択値
		String key = getValue();

		// コンポーネントの編集状態を設定する。
		if(key != null){

			// The disabling map runs first, so a component registered in both maps ends with the
			// enabling map's result; a null key updates nothing and notifies no one.
			synchronized (mDisabledMap) {
				change(mDisabledMap.entrySet(), key, false);
			}
			synchronized (mEnabledMap) {
				change(mEnabledMap.entrySet(), key, true);
			}

			//イベントリスナに通知する
			synchronized (mCoalitionEventListener) {
				Iterator iterator = mCoalitionEventListener.iterator();
				while (iterator.hasNext()) {
					CoalitionEventListener listener = null;
					listener = (CoalitionEventListener) iterator.next();
					listener.colitionChange(key, this, e, isEnabled());
				}
			}
		}
	}

	/**
	 * Itemを追加する
	 * @param item
	 */
	@Override
	public void addItem(Object item) {
		super.addItem(item);
	}
	/**
	 * キーの値に対してアイテムを選択する
	 * @param value
	 * @return 親クラスの選択結果
	 */
	@Override
	public boolean selectItemInValue(String value) {
		boolean isChange = super.selectItemInValue(value);
		// Refiring after the parent selects by value keeps linked components in step even when the
		// selection did not change.
		if(isInvalidItemListener() == false) {
			selectedItemChanged();
		}
		return isChange;
	}
}
