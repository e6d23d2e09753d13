/*
 * Adds one growable list of PreMarkPosition entries to the edit command base type. Entries are
 * appended in call order and read back by index.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;

public class MarkEditCommandData extends ObjectEditCommandData {

    private List<PreMarkPosition>                           mPreMarkPositionList    = new ArrayList<PreMarkPosition>(); // (リスト)移動前の裁断マーク情報
    
    /** (取得)PreMarkPositionList */
    public List<PreMarkPosition> getMPreMarkPositionList() {
        // Returns the live list, not a copy, so changes made through it affect
        // getPreMarkPositionNum and indexed reads.
        return mPreMarkPositionList;
    }
    
    /** (追加)PreMarkPositionList */
    public void addPreMarkPosition(PreMarkPosition preMarkPosition) {
        mPreMarkPositionList.add(preMarkPosition);
    }

    /** (長さ)PreMarkPosition */
    public int getPreMarkPositionNum() {
        return mPreMarkPositionList.size();
    }

    /** (取得)PreMarkPositionList->PreMarkPosition */
    public PreMarkPosition getPreMarkFoldPosition(int no) {
        // Reads the mark list by insertion index. An index outside 0 to getPreMarkPositionNum()-1
        // throws IndexOutOfBoundsException.
        return mPreMarkPositionList.get(no);
    }
}
