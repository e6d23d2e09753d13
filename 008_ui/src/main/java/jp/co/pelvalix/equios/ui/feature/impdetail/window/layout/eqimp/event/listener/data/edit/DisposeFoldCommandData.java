/*
 * Holds one FoldDetailInfo for a fold dispose command, on top of the pre-move fold position lists
 * it inherits from FoldEditCommandData.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;

public class DisposeFoldCommandData extends FoldEditCommandData {

    /**
     * Starts null and stays null until the setter is called; the getter returns whatever was last
     * set, without any check.
     */
    private FoldDetailInfo                                  mFoldDetailInfo    = null;
    
    /** (取得)FoldDetailInfo */
    public FoldDetailInfo getMFoldDetailInfo() {
        return mFoldDetailInfo;
    }
    public void setMFoldDetailInfo(FoldDetailInfo foldDetailInfo) {
        mFoldDetailInfo = foldDetailInfo;
    }
}
