/*
 * Selection model that mirrors tree selection into IElement objects and can freeze selection.
 * Before listeners hear of a change, each changed path whose last node is an IElement gets
 * setSelected with whether that path was added or removed, unless reflection is switched off.
 * While selection is disallowed, the add and remove methods do nothing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWTreeSelectionModel extends DefaultTreeSelectionModel {

	private boolean mAllowSelection = true;
	private boolean mIsReflectElementSelection = true;

	protected void fireValueChanged(TreeSelectionEvent e) {

		TreePath[] paths = e.getPaths();
		// An event with no paths returns here, so listeners are not notified of it either.
		if( UiUtil.isEmpty( paths ) ){
			return;
		}

		for( int i = 0; i < paths.length; i++ ){
			Object[] objs = paths[i].getPath();
			if( !UiUtil.isEmpty( objs ) ){
				Object obj = objs[objs.length-1];
				if( obj instanceof IElement ){
					IElement elm = (IElement)obj;
					// 選択状態が変更されたElementは選択/非選択を通知する
					if(isReflectElementSelection( elm )){
						// isAddedPath is true for paths this event added and false for removed
						// ones, so removed paths clear the element's flag.
						elm.setSelected( e.isAddedPath( paths[i] ));
					}
				}
			}
		}
		// Elements are updated before listeners run, so listeners already see the new selected
		// flags.
		super.fireValueChanged( e );
	}

	public void removeSelectionPaths(TreePath[] paths) {
		// Only the add and remove methods check this flag; setSelectionPath, setSelectionPaths and
		// clearSelection are not overridden here.
		if( isAllowSelection() ){
			super.removeSelectionPaths(paths);
		}
	}

	public void removeSelectionPath(TreePath path) {
		if( isAllowSelection() ){
			super.removeSelectionPath(path);
		}
	}

	public void addSelectionPath(TreePath path) {
		if( isAllowSelection() ){
			super.addSelectionPath(path);
		}
	}

	public void addSelectionPaths(TreePath[] paths) {
		if( isAllowSelection() ){
			super.addSelectionPaths(paths);
		}
	}

	//---------------------------------------
	// 関数群
	//---------------------------------------
	/**
	 * ツリーでの要素の選択を許可する.
	 * false の場合は選択処理がキャンセルされる.
	 * @param allow 許可する場合は true
	 */
	public void allowSelection(boolean allow){
		mAllowSelection = allow;
	}

	/**
	 * 許可されている時は true
	 * @return　許可されていれば true
	 */
	public boolean isAllowSelection(){
		return mAllowSelection;
	}

	/**
	 * 選択状態が変更されたElementは選択/非選択を通知する<br>
	 * elm が考慮対象の場合 true を返す。
	 * <p>
	 * 選択状態が変更されたElementは選択/非選択を通知する
	 * @return true:選択反映する　false:反映しない
	 */
	protected boolean isReflectElementSelection(IElement elm){
		// Returns the single flag for every element; being protected and taking the element, it
		// can be overridden to decide per element.
		return mIsReflectElementSelection;
	}

	/**
	 * 選択状態が変更されたElementは選択/非選択を通知する
	 */
	public void setReflectElementSelection(boolean v){
		mIsReflectElementSelection = v ;
	}

	public boolean isReflectElementSelection(){
		return mIsReflectElementSelection;

	}
}
