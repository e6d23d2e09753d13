package jp.co.pelvalix.equios.unit.pmgr;

/**
 *  Fmng定数クラス
 */
public class FmngConstant {

    /** 編集中チェック用ファイル名 */
    public static final String INDEX_FILE_NAME = "folder_index.xml";

    /** 成功 */
    public static final int FMNG_SUCCESS = 0;

    /** 他の人による変更 */
    public static final int FMNG_ERROR_ALREADY_MODIFIED = 1;

    /** 更新なし */
    public static final int FMNG_ERROR_NO_UPDATE = 2;

    /** リソースが存在しない */
    public static final int FMNG_ERROR_NOT_EXISTS = 3;

    /** 同名エラー */
    public static final int FMNG_ERROR_SAME_NAME = 4;

    /** サーバ処理中エラー */
    public static final int FMNG_ERROR_SEVERSIDE_ERROR = 5;

    /** システム内部エラー */
    public static final int FMNG_ERROR_INTERNAL_ERROR = 6;

    /** Index既ロックエラー */
    public static final int FMNG_ERROR_INDEX_ALREADY_LOCKED = 7;

    /** ロック実行エラー */
    public static final int FMNG_ERROR_INDEX_LOCK_FAILED = 8;

    /**インデックスファイル検査正常 */
    public static final int FMNG_INDEXVERIFY_OK = 200;

    /**インデックスファイル検査異常 */
    public static final int FMNG_INDEXVERIFY_NG = 201;
}
