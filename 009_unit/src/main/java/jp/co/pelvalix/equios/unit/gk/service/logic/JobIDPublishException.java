/*
 * Signals a failed JobID publish or change. It carries a numeric error code and a status text that
 * setStatus derives from that code at construction. Callers read both through getErrorCode and
 * getErrorStatus.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

public class JobIDPublishException extends Exception {
    
    /** JobID変更エラー時のエラーコード出力(最新JobID未取得) */
    public static final int CHANGE_ERROR_LAST_JOB_ID_CODE = -1;

    /** JobID変更エラー時のステータス出力 */
    public static final String CHANGE_ERROR_LAST_JOB_ID_STATUS = "Last JobID Not Found";
    
    /** JobID変更エラー時出力コード */
    public static final int CHANGE_ERROR_NEW_JOB_ID_CODE = -2;

    /** JobID変更エラー時のステータス出力 */
    public static final String CHANGE_ERROR_NEW_JOB_ID_STATUS = "New JobID Repetition";

    /** JobID変更エラー時出力コード(その他まとめ) */
    public static final int CHANGE_ERROR_OTHER_CODE = -3;

    /** JobID変更エラー時のステータス出力 */
    public static final String CHANGE_ERROR_OTHER_STATUS = "Others Error";

    /** エラーコード */
    private int mCode = 0;
    
    /** ステータス */
    private String mStatus = null;
    
    /**
     * 新JobID発行時のエラーログ出力
     * @param pCode
     */
    public JobIDPublishException(int pCode) {
        
        // The code is stored exactly as passed, even when it is none of the three constants; only
        // the status falls back, so code 7 gives getErrorCode 7 with status "Others Error".
        mCode = pCode;
        setStatus(mCode);
    }
    
    /**
     * デフォルト(其の他エラーとする）
     */
    public JobIDPublishException() {
        
        // Delegates with -3, which setStatus maps to the others text through its default branch.
        this(CHANGE_ERROR_OTHER_CODE);
    }
    
    /**
     * ステータス設定
     * @param pCode
     */
    private void setStatus(int pCode) {
        
        // Only -2 and -1 get texts of their own; every other value, including -3, falls to the
        // default branch.
        switch (pCode) {
        case CHANGE_ERROR_NEW_JOB_ID_CODE:
            mStatus = CHANGE_ERROR_NEW_JOB_ID_STATUS;
            break;
        case CHANGE_ERROR_LAST_JOB_ID_CODE:
            mStatus = CHANGE_ERROR_LAST_JOB_ID_STATUS;
            break;
        default:
            mStatus = CHANGE_ERROR_OTHER_STATUS;
            break;
        }
    }
    
    /**
     * エラーコード取得
     * @return
     */
    public int getErrorCode() {
        
        return mCode;
    }
    
    /**
     * ステータス取得
     * @return
     */
    public String getErrorStatus() {
        
        return mStatus;
    }
}
