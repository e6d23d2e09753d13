/*
 * Reports an error raised by a change to device or media settings and carries only an error code.
 * Its group is always DEVICE_MEDIA. Its type is derived from the code by the static getErrorType,
 * which the instance method reuses.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;

/**
 * 出力機・メディア設定の変更で起きるエラー（警告）を表すクラス。
 */
public class DeviceMediaErrorData extends EQImpErrorNumber implements IImpError {

    private static final long serialVersionUID = 1L;

    /** エラーコード */
    private final int mErrorCode;

    /**
     * コンストラクタ
     * @param errorCode エラーコード
     */
    public DeviceMediaErrorData(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * エラーコードからエラーの種別を取得します。
     * セット数・印刷スタイルの変更は警告（TYPE_ERROR）、印刷スタイルを変更できない場合はエラー（TYPE_FATAL_ERROR）、
     * それ以外は0です。
     * @param errorCode エラーコード
     * @return エラーの種別
     */
    public static int getErrorType(int errorCode) {
        // The two change codes share one branch by falling through to the same return.
        switch (errorCode) {
            case ERROR_DEVICE_MEDIA_SET_NUMBER_CHANGED:
            case ERROR_DEVICE_MEDIA_WORK_STYLE_CHANGED:
                return TYPE_ERROR;
            case ERROR_DEVICE_MEDIA_WORK_STYLE_NO_CHANGE:
                return TYPE_FATAL_ERROR;
            default:
                return 0;
        }
    }

    @Override
    public ErrorGroup getErrorGroup() {
        return ErrorGroup.DEVICE_MEDIA;
    }

    @Override
    public int getErrorType() {
        // An instance built with ERROR_DEVICE_MEDIA_WORK_STYLE_NO_CHANGE therefore reports
        // TYPE_FATAL_ERROR here.
        return getErrorType(mErrorCode);
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 表示文字列は持ちません（エラーコードから引きます）。
     */
    @Override
    public String getErrorText() {
        return null;
    }
}
