/*
 * Decides which drawing objects may be picked while editing accessories, and keeps the inherited
 * selection list up to date on Ctrl and Shift clicks. isSelectable first rules out the root
 * object, folds, page boxes and hidden accessory marks. It then, if a name list was set through
 * the constructor or setSelectableAccessory, keeps only objects whose node name is in that list.
 * modifySelectList adds and removes objects without calling isSelectable.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.selector;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;

/**
 *付属物の選択をするクラス
 */
public class AccessoryLayoutObjectSelector extends FWObjectSelector {
    
    /**
     * 選択対象付属物ノード名リスト
     */
    private String[] mSelectableAccNodeNames;
    
    /**
     * コンストラクタ<br>
     */
    public AccessoryLayoutObjectSelector() {
        
    }
    
    /**
     * コンストラクタ<br>
     * @param accNodes 選択対象付属物ノード名リスト
     */
    public AccessoryLayoutObjectSelector(final String [] accNodes) {
        this.setSelectableAccessory(accNodes);
    }
    
    /**
     * 選択対象として指定したアクセサリ名を設定する。<br>
     * @param accNodes 選択対象ノード名リスト
     */
    public void setSelectableAccessory(final String[] accNodes) {
        this.mSelectableAccNodeNames = accNodes;
    }
    
    
    
    /**
     * オブジェクトの選択可否<br>
     * RootObj/フォルド/ページボックスは選べない。<br>
     * 表示不可付属物は選べない。<br>
     * 設定されたノード名の付属物のみ選べる。<br>
     * @param obj 対象オブジェクト
     * @return 選択可否（true:選択可, false:選択不可）
     */
    public boolean isSelectable(final IFWObject obj) {
        // Starts false, so a null object is never selectable and skips every check below.
        boolean rtnValue = false;
        
        if (obj != null) {
            rtnValue = true;
            // Root objects, folds and page boxes are rejected outright and never reach the
            // node-name filter.
            if (obj instanceof FWRootObject) {
                rtnValue = false;
            } else if (obj instanceof Fold) {
                rtnValue = false;
            } else if (obj instanceof PageBox) {
                rtnValue = false;
            } else if (obj instanceof AccessoryMark) {

                // Only hidden accessory marks are rejected here; visible marks and any other
                // object type stay candidates for the name filter.
                if (((AccessoryMark) obj).isDisplay() == false) {
                    rtnValue = false;
                } else {
                    
                }
            } else {
                
            }
            
            if (rtnValue == false) {
                
            } else {
                
                // A null name list means no name restriction, so every candidate that got this far
                // is selectable.
                if (this.mSelectableAccNodeNames == null) {
                    
                } else { 

                    // With a list set, the result is reset to false and only an exact,
                    // case-sensitive node-name match restores it. For example, names {"A","B"}
                    // accept "B" and reject "C"; an empty array rejects everything.
                    rtnValue = false;
                    for (int i = 0; i < this.mSelectableAccNodeNames.length; i++) {

                        if (obj.getNodeName().equals(mSelectableAccNodeNames[i]) == true) {
                            rtnValue = true;
                            break;
                        }
                    }              
                }
            }
        }
        
        return rtnValue;
    }
    
    /**
     * 選択リストを変更する。<br>
     * @param obj 選択対象オブジェクト
     * @param ctrl コントロール押下のあるなし
     * @param shift シフト押下のあるなし
     */
    public void modifySelectList(final IFWObject obj, final boolean ctrl, final boolean shift) {

        //コントロール押下
        if (ctrl == true) {
            // Ctrl toggles: an object already in the list is removed, otherwise it is appended.
            if (this.mSelectObjList.contains(obj) == true) {
                this.mSelectObjList.remove(obj);
            } else {
                this.mSelectObjList.add(obj);
            }
            
        } else  if (shift == true) {
            // Shift only adds, and the contains check keeps the object from being listed twice; a
            // plain click leaves the list unchanged.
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
        // Reports the accessory category so callers can tell this selector apart from the fold and
        // page-box selectors.
        return SelectableObjectType.ACCESSORY;
    }
}
