/*
 * Plate UI object that returns one shared, statically built PlatePlgInfo as its plug-in info.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * プレートUIオブジェクトクラス<br>
 */
public class PlateUI extends FWUIObject {

    /** プレートプラグインインフォ */
    private final static PlatePlgInfo PLG_INFO = new PlatePlgInfo();

    /**
     * コンストラクタ
     */
    public PlateUI() {
        super();
    }
    /**
     * コンストラクタ
     * @param obj 複製元オブジェクト
     */
    public PlateUI(PlateUI obj) {
        // Only the reference is copied, so the new PlateUI and its source share the same mObject.
        mObject = obj.mObject;
    }

    @Override
    public IFWObjectPlgInfo getFWObjectPlgInfo() {
        return PLG_INFO;
    }
}
