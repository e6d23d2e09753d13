/*
 * Checked exception for the job model finders. It carries an ErrorType so callers can tell a
 * missing file from a communication problem, a parse error, an illegal state or an internal error.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

/**
 * JobModelFinder内例外。
 */
public class JobModelFinderException extends Exception {

    /**
     * エラータイプ。
     */
    public enum ErrorType {
        
        /**
         * 制約違反。
         */
        ILLEGAL_STATE,
        
        /**
         * 存在しないディレクトリ／ファイル。
         */
        FILE_NOT_FOUND,
        
        /**
         * 通信失敗。
         */
        COMMUNICATION_FAILED,
        
        /**
         * パース失敗(クライアント)。
         */
        PARSE_FAILED,
        
        /**
         * 内部エラー。
         */
        INTERNAL_ERROR
    }

    ///////////////////////////////////////////////////////////////////////////////
    // フィールド変数
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * エラータイプ。
     */
    private ErrorType mErrorType;
    
    /**
     * コンストラクタ。
     * @param errorType エラータイプ
     */
    public JobModelFinderException(ErrorType errorType) {
        // The single-argument form passes a null message to the superclass.
        this(errorType, null);
    }

    /**
     * コンストラクタ。
     * @param errorType エラータイプ
     * @param message メッセージ。
     */
    public JobModelFinderException(ErrorType errorType, String message) {
        super(message);
        // The type is fixed at construction and read only through getErrorType; there is no
        // setter.
        mErrorType = errorType;
    }

    /**
     * エラータイプゲッター。
     * @return エラータイプ
     */
    public ErrorType getErrorType() {
        return mErrorType;
    }
    
}
