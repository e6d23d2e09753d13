/*
 * Binds barcode entities to their UI. Every BarcodeUI returns the same static BarcodePlgInfo, and
 * the copy constructor shares the source's mObject reference rather than copying it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * バーコードエンティティのUI
 */
public class BarcodeUI extends FWUIObject {

    //バーコードプラグイン情報
    private static final BarcodePlgInfo PLG_INFO = new BarcodePlgInfo();

    /**
     * コンストラクター
     */
    public BarcodeUI() {
    }

    /**
     * コピーコンストラクター 参照渡し
     * 
     * @param orgUIObject コピー元
     */
    public BarcodeUI(BarcodeUI orgUIObject) {
        this.mObject = orgUIObject.mObject;
    }

    /**
     * プラグ情報を返す
     * 
     * @return プラグ情報
     */
    public IFWObjectPlgInfo getFWObjectPlgInfo() {
        return PLG_INFO;
    }
}
