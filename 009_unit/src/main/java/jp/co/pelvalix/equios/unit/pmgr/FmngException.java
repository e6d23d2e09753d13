/*
 * Checked exception that carries one numeric error code, which the constructor normalises; these
 * codes are numbered apart from FmngConstant's, for example ERROR_ALREADY_MODIFIED is 2 here but 1
 * there.
 */
package jp.co.pelvalix.equios.unit.pmgr;

/**
 *  Fmng用exceptionクラス
 */
public class FmngException extends Exception {

    /** Index既ロックエラー */
    public static final int ERROR_INDEX_ALREADY_LOCKED = 1;

    /** 他の人による変更 */
    public static final int ERROR_ALREADY_MODIFIED = 2;

    /** 更新なし */
    public static final int ERROR_NO_UPDATE = 3;

    /** リソースが存在しない */
    public static final int ERROR_NOT_EXISTS = 4;

    /** 同名エラー */
    public static final int ERROR_SAME_NAME = 5;

    /** サーバ処理中エラー */
    public static final int ERROR_SEVERSIDE_ERROR = 6;

    /** システム内部エラー */
    public static final int ERROR_INTERNAL_ERROR = 7;

    /** APCURL不正 **/
    public static final int ERROR_INVALID_URL = 8;

    /** コネクトエラー **/
    public static final int ERROR_CONNECT_FAILED = 9;

    /** コンストラクタ */
    public FmngException(int inErrorCode) {
        // Codes not listed, such as 0 or 42, become ERROR_INTERNAL_ERROR (7); the field
        // initializer below runs before this body, so its 0 never survives.
        switch(inErrorCode) {
        case ERROR_INDEX_ALREADY_LOCKED:
        case ERROR_ALREADY_MODIFIED:
        case ERROR_NO_UPDATE:
        case ERROR_NOT_EXISTS:
        case ERROR_SAME_NAME:
        case ERROR_SEVERSIDE_ERROR:
        case ERROR_INVALID_URL:
        case ERROR_CONNECT_FAILED:
            errorCode = inErrorCode;
            break;
        default:
            errorCode = ERROR_INTERNAL_ERROR;
            break;
        }
    }

    /** エラーコード */
    private int errorCode = 0;

    /** エラーコード返却メソッド */
    public int getErrorCode() {
        return errorCode;
    }
}
