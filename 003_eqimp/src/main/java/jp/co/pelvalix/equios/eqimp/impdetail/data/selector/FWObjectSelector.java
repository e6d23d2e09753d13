package jp.co.pelvalix.equios.eqimp.impdetail.data.selector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * グラフィックオブジェクトを選択するためのベースクラス
 */
public abstract class FWObjectSelector implements Serializable {

	/** 選択オブジェクトリスト*/
	protected List<IFWObject> mSelectObjList = new ArrayList<IFWObject>();
	
	/**
	 * 選択リスト取得<br>
	 * @return 選択リスト
	 */
	public List<IFWObject> getMSelectObjList() {
		// Returns the live list, so changes made by callers alter the selection directly.
		return this.mSelectObjList;
	}
	
	/**
	 * 選択状態確認<br>
	 * @return 選択状態有効性（true：選択状態＝選択リストにレコードがある。false：未選択）
	 */
	public boolean isSelected() {
		boolean rtnValue = true;
		
		// The selection state depends only on this list. Subclasses that keep their selection
		// elsewhere must override this.
		if (this.mSelectObjList.isEmpty() == true) {

			rtnValue = false;
		} else {
			//選択状態
		}
		return rtnValue;
	}
	
	/**
	 * 選択リスト追加<br>
	 * 選択時に選択されたオブジェクト情報をリストに追加する。<br>
	 * @param obj 選択オブジェクト
	 */
	public void entrySelectList(final IFWObject obj) {
		// There is no duplicate check, so the same object can be listed twice, and
		// releaseSelectList then removes only one entry.
		this.mSelectObjList.add(obj);
	}
	
	/**
	 * 選択リスト解除<br>
	 * 選択を解除する際に、リストから削除する。<br>
	 * @param obj 選択解除オブジェクト
	 */
	public void releaseSelectList(final IFWObject obj) {
		if (this.mSelectObjList.contains(obj) == true) {
			this.mSelectObjList.remove(obj);
		}
	}
	
	/**
	 * 選択リスト変更<br>
	 *
	 * @param obj 選択オブジェクト
	 * @param ctrl コントロールキー押下有無
	 * @param shift シフトキー押下有無
	 */
	public abstract void modifySelectList(IFWObject obj, boolean ctrl, boolean shift);
	
	
	/**
	 * 選択リストクリア<br>
	 */
	public void clearSelectList() {
		this.mSelectObjList.clear();
	}
	
	/**
	 * 無条件で選択可能であるかどうか
	 * @param obj 選択対象オブジェクト
	 * @return true：実行可, false：実行不可
	 */
	public abstract boolean isSelectable(IFWObject obj);
	

	
	/**
	 * 
	 * 選択可能オブジェクト<br>
	 *
	 */
	public enum SelectableObjectType {
		/** フォルド */
		FOLD, 
		/** ページボックス */
		PAGEBOX, 
		/** 付属物 */
		ACCESSORY
	};
	
	/**
	 * 
	 * 選択可能オブジェクト種別取得<br>
	 * @return SelectableObjectType
	 */
	public abstract SelectableObjectType getSelectableObjectType();
}
