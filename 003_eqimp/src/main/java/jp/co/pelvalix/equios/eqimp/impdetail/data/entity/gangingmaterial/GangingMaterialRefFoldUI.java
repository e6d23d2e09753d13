/*
 * Binds a GangingMaterialRefFold to the ganging-material plug-in info. Every instance returns the
 * one shared PLG_INFO, and the copy constructor reuses the source's mObject reference instead of
 * copying the object.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldUI;

public class GangingMaterialRefFoldUI extends RefFoldUI {
    private static final GangingMaterialRefFoldPlgInfo PLG_INFO = new GangingMaterialRefFoldPlgInfo();

    /**
     * コンストラクタ
     */
    public GangingMaterialRefFoldUI () {
    }
    /**
     * コンストラクタ
     * コピーコンストラクタ。
     * @param ui 複写元のGangingMaterialRefFoldUIオブジェクトインスタンス
     */    
    public GangingMaterialRefFoldUI(GangingMaterialRefFoldUI ui) {
        mObject = ui.mObject;
    }

    @Override
    public FWObjectPlgInfo getFWObjectPlgInfo() {
        return PLG_INFO;
    }
}
