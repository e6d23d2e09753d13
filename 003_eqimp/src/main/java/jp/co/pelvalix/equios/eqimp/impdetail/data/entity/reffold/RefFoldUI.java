/*
 * RefFold UI object whose plug-in info is one RefFoldPlgInfo shared by every instance.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * ReffoldUIオブジェクトクラス<br>
 */
public class RefFoldUI extends FWUIObject {

    /** プラグインインフォ */
    private final static RefFoldPlgInfo PLG_INFO = new RefFoldPlgInfo();

    /**
     * コンストラクタ
     */
    public RefFoldUI() {
        super();
    }
    /**
     * コンストラクタ
     * @param obj 複製元オブジェクト
     */
    public RefFoldUI(RefFoldUI obj) {
        // Only the mObject reference is copied, so both UI objects point at the same object.
        mObject = obj.mObject;
    }

    @Override
    public FWObjectPlgInfo getFWObjectPlgInfo() {
        return PLG_INFO;
    }

}
