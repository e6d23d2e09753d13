package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * プレート 値キーインタフェース
 */
public interface IPlateValueKey extends IFWObjectValueKey {

    /** 位置情報(原点) */
    public static final String VAL_ORIGIN = "Val.Origin";
    /** 位置情報(原点) X座標 */
    public static final String VAL_ORIGIN_X = "Val.Origin.x";
    /** 位置情報(原点) Y座標 */
    public static final String VAL_ORIGIN_Y = "Val.Origin.y";

    /** 部品種類(重心補正量) */
    public static final String VAL_PARTSDETAIL_CENTEROFFSET = "Val.PartsDetail.CenterOffset";

    /** グリッパ */
    public static final String VAL_GRIPPER = "Val.Gripper";
    /** グリッパ(部品種類) */
    public static final String VAL_PARTSDETAIL_GRIPPER = "Val.PartsDetail.Gripper";
    /** グリッパ幅 */
    public static final String VAL_GRIPPERWIDTH = "Val.GripperWidth";
    /** グリッパ種類 */
    public static final String VAL_GRIPPERTYPE = "Val.GripperType";
    /** プレート原点 */
    public static final String VAL_PLATEORIGIN = "Val.PlateOrigin";
    /** 重心補正量 X座標 */
    public static final String VAL_CENTEROFFSET_X = "Val.CenterOffset.x";
    /** 重心補正量 Y座標 */
    public static final String VAL_CENTEROFFSET_Y = "Val.CenterOffset.y";
}
