/*
 * Keeps two independent, growable lists of PreFoldPosition entries for a fold edit command: one
 * for fold positions before the move and one for auto-layout positions before the move. Entries
 * are appended in call order, and the index-based getters read them back in that same order.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;

public class FoldEditCommandData extends ObjectEditCommandData {

    /**
     * Created empty at construction, so the add and size calls never meet a null list.
     */
    private List<PreFoldPosition>                           mPreFoldPositionList     	 = new ArrayList<PreFoldPosition>(); 	 // (リスト)移動前のノドツメ情報

    private List<PreFoldPosition>                           mAutoLayoutPositionList    	 = new ArrayList<PreFoldPosition>();   // (リスト)移動前のAutoLayout情報

    /** (取得)PreFoldPositionList */
    public List<PreFoldPosition> getPreFoldPositionList() {
        // Returns the live list rather than a copy, so changes made through it show up in the
        // count and index getters.
        return mPreFoldPositionList;
    }

    /** (追加)PreFoldPosition */
    public void addPreFoldPosition(PreFoldPosition preFoldPosition) {
        mPreFoldPositionList.add(preFoldPosition);
    }

    /** (長さ)PreFoldPosition */
    public int getPreFoldPositionNum() {
        return mPreFoldPositionList.size();
    }

    /** (取得)PreFoldPositionList->PreFoldPosition */
    public PreFoldPosition getPreFoldPosition(int no) {
        // Indexes follow insertion order. An index outside 0 to getPreFoldPositionNum()-1 throws
        // IndexOutOfBoundsException, for example index 0 on an empty list.
        return mPreFoldPositionList.get(no);
    }

    /** (取得)AutoLayoutPositionList */
    public List<PreFoldPosition> getAutoLayoutPositionList() {
        return mAutoLayoutPositionList;
    }

    /** (追加)AutoLayoutPosition */
    public void addAutoLayoutPosition(PreFoldPosition preFoldPosition) {
        // Appends to the auto-layout list only; the pre-move fold list is not affected.
        mAutoLayoutPositionList.add(preFoldPosition);
    }

    /** (長さ)AutoLayoutPosition */
    public int getAutoLayoutPositionNum() {
        return mAutoLayoutPositionList.size();
    }

    /** (取得)AutoLayoutPositionList->PreFoldPosition */
    public PreFoldPosition getAutoLayoutPosition(int no) {
        return mAutoLayoutPositionList.get(no);
    }
    
}
