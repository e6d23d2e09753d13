/*
 * Keeps a full element list and a cached, filtered view of it, and presents only the view to
 * Swing: every index taken or returned by the public methods refers to the view. getFilterElements
 * rebuilds the view from the full list while the dirty flag is set, which happens at construction
 * and whenever a filter is added or removed. Mutators edit both lists, finding the full-list
 * position through indexOf on the element in the view, and then fire list events with view
 * indices.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.IElementFilter;

/**
 * リストモデルクラス<br>
 *
 */
public class JFWListModel extends javax.swing.AbstractListModel {

	/**
	 * Full, unfiltered contents; mFilterElements is the cached view and mUpdateFilterElements
	 * marks it stale.
	 */
	private Vector mElements = null;
	private Vector mFilterElements = null;
	private boolean mUpdateFilterElements = true;

	private Vector mElementFilters = null;

	/**
	 * コンストラクタ
	 */
	public JFWListModel(){
		super();
		mElementFilters = new Vector();
		initialize(null);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param model リストモデル
	 */
	public JFWListModel(AbstractListModel model){
		super();
		mElementFilters = new Vector();
		initialize(model);
	}

	/**
	 * 初期処理を実行します<br>
	 * 
	 * @param model リストモデル
	 */
	private void initialize(AbstractListModel model){
		mElements = new Vector();
		mFilterElements = new Vector();
		mUpdateFilterElements = true;
		if(model != null){
			setListModel(model);
		}
	}
	
	/**
	 * リストモデルを設定します<br>
	 * 
	 * @param model リストモデル
	 */
	public void setListModel(AbstractListModel model){
		// Copies the source's rows through addElement, then registers the source's listeners on
		// this model, so they also receive this model's events.
		if(model == null){
			return ;
		}
		int count = model.getSize();
		for(int i = 0;i < count;i++){
			addElement(model.getElementAt(i));
		}

		ListDataListener[] listener = model.getListDataListeners();
		for(ListDataListener l:listener){
			addListDataListener(l);
		}
	}
	
	protected Vector getElements(){
		return mElements;
	}

	/**
	 * フィルタ後の要素を取得します<br>
	 * 
	 * @return フィルタ後の要素
	 */
	public Vector getFilterElements(){
		if(isUpdateFilterElements() == false){
			return mFilterElements;
		}
		// The flag is cleared before rebuilding, and the view vector is refilled in place, so
		// references returned earlier remain the same object.
		setUpdateFilterElements(false);
		Vector elementFilters = getElementFilters();
		Vector elements = getElements();

		mFilterElements.removeAllElements();
		for(Enumeration e = elements.elements();e.hasMoreElements();){
			Object o = e.nextElement();
			// Values that are not IElement always pass; an IElement is kept only if isValid
			// accepts it.
			if(o instanceof IElement){
				if(isValid((IElement)o,elementFilters) == true){
					mFilterElements.add(o);
				}
			}else{
				mFilterElements.add(o);
			}
		}
		return mFilterElements;
	}

	/**
	 * リスト要素が有効か否かを取得します<br>
	 * 
	 * 指定されたElementフィルタ群よびリスト要素の有効無効の両方の状態を用いて<br>
	 * 要素の有効無効状態を取得します<br>
	 * リスト要素がnullの場合調査を行わず false を返します<br>
	 * 
	 * @param element リスト要素
	 * @param elementFilters リスト要素フィルタ
	 * @return 有効の場合は true、それ以外は false
	 */
	protected boolean isValid(IElement element,Vector elementFilters){
		if(element == null){
			return false;
		}

		// Every filter must accept the element and the element must report itself valid; e.g. with
		// F1 accepting and F2 rejecting, the result is false without asking the element.
		for(Enumeration e = elementFilters.elements();e.hasMoreElements();){
			IElementFilter filter = (IElementFilter)e.nextElement();
			if(filter.isValid(element) == false){
				return false;
			}
		}

		return element.isValid();
	}

	/**
	 * リスト要素フィルタを追加します<br>
	 * 
	 * @param filter リスト要素フィルタ
	 */
	public void addElementFilter(IElementFilter filter){
		mElementFilters.add(filter);
		// Marks the view stale so the next read applies the new filter set.
		setUpdateFilterElements(true);
	}

	private Vector getElementFilters(){
		return mElementFilters;
	}

	/**
	 * リスト要素フィルタを取得します<br>
	 * 
	 * @param index インデックス
	 * @return リスト要素フィルタ
	 */
	public IElementFilter getElementFilter(int index){
		return (IElementFilter)getElementFilters().get(index);
	}

	/**
	 * リスト要素フィルタ数を取得します<br>
	 * 
	 * @return リスト要素フィルタ数
	 */
	public int getElementFilterCount(){
		return getElementFilters().size();
	}

	/**
	 * リスト要素フィルタを削除します<br>
	 * 
	 * @param index インデックス
	 */
	public void removeElementFilter(int index){
		getElementFilters().remove(index);
		setUpdateFilterElements(true);
	}

	/**
	 * リスト要素フィルタを削除します<br>
	 * 
	 * @param filter リスト要素フィルタ
	 */
	public void removeElementFilter(IElementFilter filter){
		getElementFilters().remove(filter);
		setUpdateFilterElements(true);
	}

	/**
	 * フィルタ後の要素を更新するかを設定します<br>
	 * 
	 * @param update 更新するかどうかを示すフラグ
	 */
	protected void setUpdateFilterElements(boolean update){
		mUpdateFilterElements = update;
	}

	/**
	 * フィルタ後の要素を更新するかを取得します<br>
	 * 
	 * @return 更新するかどうかを示すフラグ
	 */
	protected boolean isUpdateFilterElements(){
		return mUpdateFilterElements;
	}

	public int getSize() { 
		return getFilterElements().size(); 
	}
	
	public Object getElementAt(int index) { 
		return getFilterElements().elementAt(index); 
	}

	public Enumeration elements() {
		return getFilterElements().elements();
	}

	public boolean contains(Object elem) {
		return getFilterElements().contains(elem);
	}

	public int indexOf(Object elem) {
		return getFilterElements().indexOf(elem);
	}

	public int indexOf(Object elem, int index) {
		return getFilterElements().indexOf(elem, index);
	}

	public int lastIndexOf(Object elem) {
		return getFilterElements().lastIndexOf(elem);
	}

	public int lastIndexOf(Object elem, int index) {
		return getFilterElements().lastIndexOf(elem,index);
	}

	public Object elementAt(int index) {
		return getFilterElements().elementAt(index); 
	}

	public Object firstElement() {
		return getFilterElements().firstElement(); 
	}

	public Object lastElement() {
		return getFilterElements().lastElement(); 
	}

	public void setElementAt(Object obj, int index) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		// indexOf finds the first equal element in the full list, so with duplicates the first
		// copy is the one replaced.
		elements.setElementAt(obj, elements.indexOf(filterElements.get(index)));
		filterElements.setElementAt(obj, index);
		fireContentsChanged(this, index, index);	
	}

	public void removeElementAt(int index) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		elements.removeElementAt(elements.indexOf(filterElements.get(index)));
		filterElements.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
	}

	public void insertElementAt(Object obj, int index) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		// Inserts before the full-list position of the element now at index, so index must be
		// below the view size, or Vector.get throws.
		elements.insertElementAt(obj, elements.indexOf(filterElements.get(index)));
		filterElements.insertElementAt(obj, index);
		fireIntervalAdded(this, index, index);
	}

	public void addElement(Object obj) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();

		// Example: full [A, b, C, d] with b and d filtered out gives view [A, C]; index is 2, C
		// sits at full position 2, so X goes to position 3, giving [A, b, C, X, d] and view [A, C,
		// X]. With an empty view, X is appended to the full list.
		int index = filterElements.size();
		 
		//先頭追加
		if(index == 0){
				elements.add(obj);
		//フィルタ後の末尾要素の直後に追加
		}else{
			int _index = elements.indexOf(filterElements.get(index - 1));
			elements.add(_index+1,obj);
		}

		// The new element enters the view without being filtered and stays visible until a filter
		// change marks the view stale.
		filterElements.addElement(obj);
		
		fireIntervalAdded(this, index, index);
	}

	public boolean removeElement(Object obj) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		elements.removeElement(obj);
		// The view index is read before removal from the view, and an event fires only if the
		// element was visible.
		int index = indexOf(obj);
		boolean rv = filterElements.removeElement(obj);
		
		if (index >= 0) {	
			fireIntervalRemoved(this, index, index);
		}
		return rv;
	}

	public void removeAllElements() {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
	
		elements.removeAllElements();
		// Size is read before clearing so the removed interval 0..size-1 can be reported; an empty
		// view fires nothing.
		int size = filterElements.size();
		filterElements.removeAllElements();
		
		if (size > 0) {
			fireIntervalRemoved(this, 0, size-1);		
		} 	
	}

	public String toString() {
		return getFilterElements().toString();
	}

	/**
	 * Copies the filtered view only.
	 */
	public Object[] toArray() {
		Vector filterElements = getFilterElements();
		Object[] rv = new Object[filterElements.size()];
		filterElements.copyInto(rv);
		return rv;
	}

	public Object get(int index) {
		return getFilterElements().elementAt(index);	
	}

	public Object set(int index, Object element) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		Object rv = filterElements.elementAt(index);
		
		elements.setElementAt(element, elements.indexOf(rv));
		filterElements.setElementAt(element,index);
		
		fireContentsChanged(this, index, index);	
		
		return rv;
	}

	public void add(int index, Object element) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		elements.insertElementAt(element, elements.indexOf(filterElements.get(index)));
		filterElements.insertElementAt(element, index);
		fireIntervalAdded(this, index, index);
	}

	public Object remove(int index) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		Object rv = filterElements.elementAt(index);
		elements.removeElementAt(elements.indexOf(rv));
		filterElements.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
		return rv;
	}

	public void clear() {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
	
		elements.removeAllElements();
		int size = filterElements.size();
		filterElements.removeAllElements();
		
		if (size > 0) {
			fireIntervalRemoved(this, 0, size-1);		
		} 	
	}

	public void removeRange(int fromIndex, int toIndex) {
		Vector filterElements = getFilterElements();
		Vector elements = getElements();
		
		// Walks from toIndex down so lower view indices stay valid; each element is removed by
		// value from both lists, and one event covers the inclusive range.
		for(int i=toIndex; i>=fromIndex; i--) {
			Object o = filterElements.get(i);
			filterElements.remove(o);
			elements.remove(o);		
		}
		fireIntervalRemoved(this, fromIndex, toIndex);
	}

}
