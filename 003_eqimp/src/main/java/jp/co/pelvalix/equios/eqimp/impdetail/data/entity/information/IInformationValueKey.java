package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 *  インフォメーションオブジェクトの値キーを保持するインターフェースです。
 */
public interface IInformationValueKey extends IFWObjectValueKey{
    // Placement/PartsList/PartsDetail/Info
    /** 帳合いオブジェクト サイズ */
    static final String VAL_INFO_SIZE           = "Val.Info.size";
    /** 帳合いオブジェクト サイズ */
    static final String VAL_PARTSDETAIL_INFO_SIZE = "Val.PartsDetail.Info.size";
    /** 左下座標 */
    static final String VAL_LEFT_BOTTOM_SIZE    = "Val.leftBottom";
    /** 左下座標 */
    static final String VAL_PARTSDETAIL_LEFT_BOTTOM_SIZE    = "Val.PartsDetail.leftBottom";

    /** 左下座標 x */
    static final String VAL_LEFT_BOTTOM_SIZE_X    = "Val.leftBottom.x";
    /** 左下座標 y */
    static final String VAL_LEFT_BOTTOM_SIZE_Y    = "Val.leftBottom.y";
    /** 右上座標 */
    static final String VAL_RIGHT_TOP_SIZE    = "Val.RightTop";
    /** 右上座標 */
    static final String VAL_PARTSDETAIL_RIGHT_TOP_SIZE    = "Val.PartsDetail.RightTop";

    /** 右上座標 x */
    static final String VAL_RIGHT_TOP_SIZE_X    = "Val.RightTop.x";
    /** 右上座標 y */
    static final String VAL_RIGHT_TOP_SIZE_Y    = "Val.RightTop.y";
}
