/*
 * Combo box that can show a value missing from its item list. When substitution is on,
 * selectItemInValue inserts that value as a marker item at index 0, selects it and records it in
 * mErrorItem, so the renderer paints it red and getVerifyValue reports it as the empty string. A
 * later real match, closing the popup on a non-marker item, adding a real item with the same
 * value, or removeAllItems drops markers again. Matching throughout compares value strings and
 * ignores case. compareTo treats every pair as equal; JNumberComboBoxValidation overrides it for
 * numeric ordering.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.UIManager;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxCellRenderer;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

public class JComboBoxValidation extends JComboBoxEx implements Verifiable {

	private static final String CLASS_NAME = "JComboBoxValidation";

	/**
	 * 単一選択以外のアイテムを選択時、代替のアイテムをセットするか
	 */
	private boolean mSubstituteItem = true;

	/** エラーアイテムの文字列色 */
	private Color mDefaultErrorSelectedForeground;

	/** エラーアイテム格納 */
	private List mErrorItem = new ArrayList();

	/**
	 * コンストラクター
	 */
	public JComboBoxValidation() {
		super();
		initialize();
	}

	/**
	 * コンストラクター
	 * @param aItems JComboBoxにデータをセット
	 */
	public JComboBoxValidation(Object[] aItems) {
		super(aItems);
		initialize();
	}

	/**
	 * コンストラクター
	 * @param aItems JComboBoxにデータをセット
	 */
	public JComboBoxValidation(Vector aItems) {
		super(aItems);
		initialize();
	}

	/**
	 * 基本プロパティ等のセットを行う
	 */
	protected void initialize() {
		// Runs from every constructor after the items are loaded; the colour is read once here
		// through the overridable getter and then reused by the renderer for every marker cell.
		mDefaultErrorSelectedForeground = getDefaultErrorSelectedForeground();
		setRenderer(new CustomComboBoxLenderer());
	}

	/**
	 * 空白値、代替アイテム選択時の文字列色(デフォルト:RED) <br>
	 * @return 空白選択文字列色
	 */
    public Color getDefaultErrorSelectedForeground() {
    	return Color.RED;
    }

    /**
	 *画面上の値を返す (JComboBoxを選択したものが設定値とは異なる場合、空文字を返す) <br>
	 * @return getValue() or ""
	 */
	public String getVerifyValue() {
		// A selected marker means the shown value is not one of the box's values, so callers get
		// "" instead of it; getValue comes from JComboBoxEx.
		return isSelectedErrorItem() ? "" : getValue();
	}

	/**
     * @return 0
	 */
	@Override
	public int compareTo(Object obj) {
		return 0;
	}

	/**
     * 表示かつ有効かどうかを判定する。<br>
     * @return true(表示かつ有効) / false(それ以外)
	 */
	public boolean isValidate() {
		return isValidate(this);
	}

	/*
	 * (非 Javadoc)
	 * @see javax.swing.JComboBox#addItem(java.lang.Object)
	 */
	public void addItem(Object anObject) {
		// Null is ignored. For a JComboBoxObject, if an existing item's toString equals its value
		// (ignoring case), a marker item is replaced by the new object, which also takes over the
		// marker's selection, while a real item makes the call a no-op so no duplicate appears.
		// Example: with marker X selected, adding a real X removes the marker, appends X and
		// selects it.
		boolean selected = false;
		if( anObject != null ){
			if( anObject instanceof JComboBoxObject ){
				Object item = getItem(((JComboBoxObject)anObject).getValue());
				if( item != null ){
					if( item instanceof ErrorComboBoxObject ){
						// The selection is read before removeItem can change it, so the
						// replacement can be selected afterwards.
						selected = (getSelectedItem() == item);
						removeItem(item);
						mErrorItem.remove(item);
					}else{
						return;
					}
				}
			}
			super.addItem(anObject);
			if( selected )setSelectedItem(anObject);
		}
	}

	/**
	 * 引数で指定された文字列と値が同じ要素を返す。<br>
	 * @param val 要素の値を表すStringオブジェクト
	 * @return データと値を持ったJComboBoxObjectオブジェクト、見つからない場合はnull
	 */
	public Object getItem(String val) {
		// Linear scan comparing each item's toString, not its value, with val ignoring case; the
		// first hit wins and null means no match.
		int cnt = getItemCount();
		for( int index = 0; index < cnt; index++){
			Object obj = getItemAt(index);
			if( obj.toString().equalsIgnoreCase(val) ){
				return obj;
			}
		}
		return null;
	}

	/**
	 * 引数で指定された文字列と値が同じ要素のインデックスを返す。<br>
	 * ただし、大文字小文字は区別しない。<br>
	 * @param aItem 要素の値を表すオブジェクト
	 * @return JComboBoxの中の要素と値が一致したインデックス、見つからない場合は-1
	 */
	private int getItemIndex(Object aItem){
		// Same toString match as getItem but yields the position; aItem must be non-null because
		// its toString is called on every step.
		int cnt = getItemCount();
		for( int index = 0; index < cnt; index++){
			if( getItemAt(index).toString().equalsIgnoreCase(aItem.toString()) ){
				return index;
			}
		}
		return -1;
	}
	/**
	 * 引数で指定された文字列と値が同じ要素をGUIに表示する。<br>
	 * 代替アイテムをセットしない設定の場合、JComboBoxの選択値に対して一致する値がない場合には、
	 * その値は無視される。<br>
	 * 代替アイテムをセットする設定の場合は、JComboBoxの選択値に対して一致する値がない場合に、
	 * 一時的なエラーアイテムとしてこの値が先頭に設置される。<br>
	 *
	 * aPropertyValueが空もしくはnullの場合、代替アイテムをセットする設定であれば先頭の値を選択する。
	 *
	 * @param label 表示ラベル
	 * @param aPropertyValue 選択する値
	 * @return true(一致する値を選択した) / false(それ以外)
	 */
	@Override
	public synchronized boolean selectItemInValue(String value){
		// The value doubles as the label of any marker item this call creates.
		return selectItemInValue(value, value);
	}

	/**
	 * Returns true only for a real match, or for an empty value when the box is empty or
	 * substitution selects the first item; selecting an existing or newly inserted marker returns
	 * false. Example: items A and B, call with X: no match, so marker X goes to index 0 and is
	 * selected, result false; calling again with X finds that same marker in the loop and inserts
	 * no second one; calling with b selects B and removes all markers, result true.
	 */
	public synchronized boolean selectItemInValue(String label,String aPropertyValue) {
		Object item = null;
		String val = null;
		int cnt = getItemCount();

		// With items, substitution selects index 0 and succeeds, otherwise the selection is
		// cleared and false returned; an empty box counts as success either way.
		if (aPropertyValue == null || aPropertyValue.length() == 0) {
			if (cnt > 0) {
				if (mSubstituteItem) {
					setSelectedIndex(0);
					return true;
				}else{
					setSelectedItem(null);
				}
				return false;
			} else {
				return true;
			}
		}
		for (int index = 0; index < cnt; index ++) {
			item = getItemAt(index);
			// JComboBoxObject items match on getValue, other items on toString; an item whose
			// value is null never matches.
			val = item instanceof JComboBoxObject ?
					((JComboBoxObject)item).getValue() : item.toString();
			if (val != null && val.equalsIgnoreCase(aPropertyValue)) {
				setSelectedIndex(index);
				if (item instanceof ErrorComboBoxObject) {
					return false;
				}
				// Reached only for a real item, so earlier markers are no longer needed; they are
				// removed after the new selection is made.
				removeErrorItemAll();
				return true;
			}
		}
		if( mSubstituteItem ){
			item = new ErrorComboBoxObject(label, aPropertyValue);
			// Placed first so the unknown value heads the list; recording it in mErrorItem is what
			// lets removeErrorItemAll and containsErrorValue find it later.
			insertItemAt(item, 0);
			setSelectedIndex(0);
			mErrorItem.add(item);
		}
		return false;
	}

	/**
	 * 引数で指定された値と同じ要素が存在するかを判定する。<br>
	 * @param aPropertyValue コンボボックスが保有するそれぞれの要素の値
	 * @return true(存在:GUI上に表示されているか否かに関係なく)/false(存在しない)
	 */
	public boolean containsValue(String aPropertyValue) {
		// Only JComboBoxObject items are checked, by getValue ignoring case, and markers count too
		// since they are JComboBoxObject; a null argument matches only an item whose value is
		// null.
		String val = null;
		Object item = null;
		int cnt = getItemCount();
		for (int index = 0; index < cnt; index++) {
			item = getItemAt(index);
			if (item instanceof JComboBoxObject) {
				val = ((JComboBoxObject)item).getValue();
				if( val == null ){
					if( aPropertyValue == null )return true;
				}else{
					if (aPropertyValue != null
							&& aPropertyValue.equalsIgnoreCase(val)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 引数で指定された値と同じエラー要素が存在するかを判定する。<br>
	 * @param value エラー要素の値
	 * @return true(存在)/false(存在しない)
	 */
	protected boolean containsErrorValue(String value){
		String pValue = null;
		// Searches only the marker list, not the model; a null argument matches a marker whose
		// value is null.
		Iterator ita = mErrorItem.iterator();
		while (ita.hasNext()){
			ErrorComboBoxObject item = (ErrorComboBoxObject)ita.next();
			pValue = item.getValue();
			if( pValue == null && value == null ) return true;
			if( value != null && pValue.equalsIgnoreCase(value) ) return true;
		}
		return false;
	}

	/**
	 * 引数で指定された値を保有するエラーコンボボックスオブジェクトを返す<br>
	 * @param value エラー要素の値
	 * @return ErrorComboBoxObject
	 */
	protected ErrorComboBoxObject getErrorComboBoxObject(String value){
		String pValue = null;
		// Same search as containsErrorValue, returning the first matching marker instead of a
		// flag, or null when none matches.
		Iterator ita = mErrorItem.iterator();
		while (ita.hasNext()){
			ErrorComboBoxObject item = (ErrorComboBoxObject)ita.next();
			pValue = item.getValue();
			if( pValue == null && value == null )return item;
			if( value != null && pValue.equalsIgnoreCase(value) )return item;
		}
		return null;
	}

	/**
	 * 単一選択以外のアイテムを選択時に追加したアイテムを
	 * インスタンス内のエラーアイテムリストとコンボボックスからすべて外す。<br>
	 */
	public void removeErrorItemAll(){
		// Each marker leaves the model and the list together; removal goes through the iterator so
		// the list can shrink while it is being traversed.
		Iterator ita = mErrorItem.iterator();

		while (ita.hasNext()){
			removeItem((ErrorComboBoxObject)ita.next());
			ita.remove();
		}
	}

	/*
	 * (非 Javadoc)
	 * @see javax.swing.JComboBox#removeAllItems()
	 */
	public void removeAllItems(){
		// The marker list is cleared together with the model so it never refers to items the box
		// no longer holds.
		mErrorItem.clear();
		super.removeAllItems();
	}

	/**
	 * 代替アイテムをセットするかどうかを設定する。<br>
	 * @param use コンボボックスの要素の中に存在しない値をGUI上に表示する場合：true<br>
	 * コンボボックスの要素の中に存在しない値をGUI上に表示しない場合：false
	 */
	public void setSubstituteForSetItem(boolean use){
		mSubstituteItem = use;
	}

	/**
	 * セレクトボックスのコンボリスト選択状態を判定する。<br>
	 * @return true(選択):選択中の値が設定値と違う、false(選択:未選択):選択中の値が設定値と同じか未選択
	 */
	public boolean isSelectedErrorItem(){
		Object item = getSelectedItem();
		if( item == null ) return false;
		return item instanceof ErrorComboBoxObject;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx#firePopupMenuWillBecomeInvisible()
	 */
	public void firePopupMenuWillBecomeInvisible(){
		// When the popup closes on a real item, markers are dropped so they do not linger in the
		// list; while a marker is still selected they stay.
		if( isSelectedErrorItem() == false ) removeErrorItemAll();
		super.firePopupMenuWillBecomeInvisible();
	}

	public boolean isValidate(Component component) {
		// The component argument is not consulted; the result is this box's own visibility and
		// enabled state, as used by the renderer and the no-argument isValidate.
		return isVisible() && isEnabled();
	}

	/**
	 * Marker type that adds nothing to JComboBoxObject; it is recognised only through instanceof
	 * checks in this class.
	 */
	class ErrorComboBoxObject extends JComboBoxObject{

		public ErrorComboBoxObject(String value) {
			super(value, value);
		}

		public ErrorComboBoxObject(String key, String value) {
			super(key, value);
		}
	}

	/**
	 * エラーアイテム選択時にはnullを返すエディター
	 */
	class CustomComboBoxEditor extends JComboBoxEx.BasicComboBoxEditor2{

		CustomComboBoxEditor() {
			super();
		}

		@Override
		public Object getItem() {
			// A marker read back from the editor yields null, so it is never taken as an entered
			// value.
			Object obj = super.getItem();
			System.err.println(obj);
			if( obj instanceof ErrorComboBoxObject){
				obj = null;
			}
			return obj;
		}
	}

	/**
	 * Colours marker items red. getForeground does so in every state, while the selected and
	 * disabled colours turn red only while the box is visible and enabled, and otherwise fall back
	 * to the look-and-feel defaults from UIManager.
	 */
	public class CustomComboBoxLenderer extends JComboBoxCellRenderer{

		/*
		 * (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){

			// One renderer instance serves every cell, so the colours are reset for each
			// non-marker cell; without the else branch a single marker would tint all cells
			// painted after it.
			if( (value instanceof ErrorComboBoxObject) && JComboBoxValidation.this.isValidate(JComboBoxValidation.this.getParent()) ){
				setSelectedForeground(mDefaultErrorSelectedForeground);
				setDisabledForeground(mDefaultErrorSelectedForeground);
			}else{
				setSelectedForeground(UIManager.getColor("ComboBox.selectionForeground"));
				setDisabledForeground(UIManager.getColor("ComboBox.disabledForeground"));
			}
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}


		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxCellRenderer#getForeground(javax.swing.JList, java.lang.Object, boolean)
		 */
		protected Color getForeground(JList list, Object value, boolean isSelected){
			return (value instanceof ErrorComboBoxObject)
						?  mDefaultErrorSelectedForeground
						: super.getForeground(list, value, isSelected);
		}
	}
}
