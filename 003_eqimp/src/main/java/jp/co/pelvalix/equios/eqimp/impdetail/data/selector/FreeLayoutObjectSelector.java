/*
 * Selection rules for free layout: only reference folds are selectable. Ctrl and Shift clicks edit
 * the inherited object list directly, and no isSelectable check is made there.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.selector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * フリーレイアウト時オブジェクト選択<br>
 */

public class FreeLayoutObjectSelector extends FWObjectSelector {

	/**
	 * 選択可能オブジェクトか<br>
	 * リファレンスフォルドであれば選択可能とする
	 * @param obj 対象オブジェクト
	 * @return 選択可否（true:選択可, false:選択不可）
	 */
	public boolean isSelectable(final IFWObject obj) {
		boolean rtnValue = false;
		
		if (obj != null) {
			// Every other object type, including page boxes, is rejected, and null also yields
			// false.
			if (obj instanceof RefFold) {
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
			// Ctrl toggles membership: it removes the object if present, else appends it.
			if (this.mSelectObjList.contains(obj) == true) {
				this.mSelectObjList.remove(obj);
			} else {
				this.mSelectObjList.add(obj);
			}
			
		} else  if (shift == true) {
			// Shift adds only objects not yet listed, so repeated Shift clicks never duplicate an
			// entry.
			if (this.mSelectObjList.contains(obj) == false) {
				this.mSelectObjList.add(obj);
			}
		} else {
			//何も処理しない。
		}
		
	}
	
	/**
	 * 
	 * 選択可能オブジェクト種別取得<br>
	 * @return SelectableObjectType
	 */
	public SelectableObjectType getSelectableObjectType() {
		return SelectableObjectType.FOLD;
	}
}
