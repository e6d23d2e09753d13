/*
 * Selection rules for layout editing: both reference folds and page boxes are selectable, while
 * anything else or null is not. modifySelectList applies the same Ctrl-toggle and Shift-add
 * behaviour to the inherited object list. Callers must filter with isSelectable themselves,
 * because modifySelectList does not.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.selector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 *	レイアウト編集オブジェクト選択用セレクタクラス
 */
public class LayoutEditObjectSelector extends FWObjectSelector {

	/**
	 * コンストラクタ<br>
	 */
	public LayoutEditObjectSelector() {
		
	}

	/**
	 * 
	 * 選択可能オブジェクト種別取得<br>
	 * @return SelectableObjectType
	 */
	public SelectableObjectType getSelectableObjectType() {
		// Reports the page-box category even though reference folds are also accepted by
		// isSelectable.
		return SelectableObjectType.PAGEBOX;
	}
	
	/**
	 * リファレンスフォルド、ページボックスは選べる。<br>
	 * @param obj 対象オブジェクト
	 * @return 選択可否（true:選択可, false:選択不可）
	 */
	public boolean isSelectable(final IFWObject obj) {
		boolean rtnValue = false;
		
		if (obj != null) {
			// Each object type is checked in turn, and the first match makes the object
			// selectable.
			if (obj instanceof RefFold) {
				rtnValue = true;
			} else if (obj instanceof PageBox) {
				rtnValue = true;
			}
		}
		return rtnValue;
	}
	
	/**
	 * 選択リスト変更<br>
	 *
	 * @param obj 選択オブジェクト
	 * @param ctrl コントロールキー押下有無
	 * @param shift シフトキー押下有無
	 */
	public void modifySelectList(final IFWObject obj, final boolean ctrl, final boolean shift) {

		//コントロール押下
		if (ctrl == true) {
			//既に選択済みである場合は解除する。
			if (this.mSelectObjList.contains(obj) == true) {
				this.mSelectObjList.remove(obj);
			} else {
				this.mSelectObjList.add(obj);
			}
			
		} else  if (shift == true) {
			//SHIFT押下時：選択されていないオブジェクトは選択リストに追加する。
			if (this.mSelectObjList.contains(obj) == false) {
				this.mSelectObjList.add(obj);
			}
		} else {
			//何も処理しない。
		}
	}
}
