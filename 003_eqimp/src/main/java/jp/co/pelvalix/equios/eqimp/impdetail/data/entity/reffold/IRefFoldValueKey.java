package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * Ref-Fold 値キーインタフェース
 */
public interface IRefFoldValueKey extends IFWObjectValueKey {

    /** Fold ID */
    public static final String VAL_FOLDID = "Val.FoldID";
    /** 回転 */
    public static final String VAL_ROTATE = "Val.Rotate";
    /** ジョブ名 */
    public static final String VAL_JOBNAME = "Val.JobName";
    /** 製品名 */
    public static final String VAL_PRODUCTNAME = "Val.ProductName";
    /** セクション名 */
    public static final String VAL_SECTIONNAME = "Val.SectionName";
    /** 折帖番号 */
    public static final String VAL_SIGNATUREINDEX = "Val.SignatureName";
    /** 面付け順 */
    public static final String VAL_SHEETINDEX = "Val.SheetIndex";
    /** 読み順 */
    public static final String VAL_SIDE = "Val.Side";
    /** 検版設定ID */
    public static final String VAL_SETTINGID = "Val.SettingID";
    /** 面付け順・読み順からFold情報を取得するためのキー */
    public static final String VAL_SHEETSETTINGNO = "Val.SheetSettingNo";
}
