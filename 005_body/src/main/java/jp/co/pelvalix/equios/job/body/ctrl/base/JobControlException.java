/*
 * A checked exception for job control failures that can carry an error type alongside its message.
 * The public constants give shared error-type strings, but any string may be passed. The
 * two-argument constructor stores the type, while the other constructors leave it null. Because
 * the setter is private, the type can be set only at construction and read only through
 * getErrType.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * ジョブコントロール例外
 * 
 */
public class JobControlException extends Exception {

    /**
     * 通信エラー
     */
    public static final String COMMUNICATION_ERROR = "communication error";

    /** キャッシュエラー */
    public static final String CACHE_ERROR = "cache error";

    /** 予期しないエラー */
    public static final String UNEXPECTED_ERROR = "unexpected error";

    /** すでに存在エラー */
    public static final String ALREADY_EXISTS_ERROR = "already exists";

    /** キャンセルエラー */
    public static final String CANCEL_ERROR = "cancel error";

    /**
     * 書き込みエラー
     */
    public static final String WRITE_ERROR = "write error";

    /**
     * 削除エラー
     */
    public static final String DELETE_ERROR = "delete error";

    /**
     * 生成エラー
     */
    public static final String CREATE_JOB_ERROR = "create Job error";

    /**
     * ロックエラー
     */
    public static final String LOCK_JOB_ERROR = "lock error";

    /**
     * ロック解除エラー
     */
    public static final String UNLOCK_JOB_ERROR = "unlock error";

    /** アップロードエラー */
    public static final String UPLOAD_JOB_ERROR = "upload error";

    /**
     * アップデートエラー
     */
    public static final String UPDATE_JOB_ERROR = "update error";

    /**
     * テンプレートコピーエラー
     */
    public static final String COPY_TEMPLATE_JOB_ERROR = "template copy error";

    /**
     * ダウンロードエラー
     */
    public static final String CASH_DOWNLOAD_JOB_ERROR = "cash download error";

    /**
     * エラータイプ名
     */
    private String mErrType = null;

    /**
     * ゲッター
     * @return エラータイプ名
     */
    public String getErrType() {
        // Null unless the two-argument constructor was used.
        return this.mErrType;
    }

    /**
     * セッター
     * @param inErrType エラータイプ名
     */
    private void setErrType(String inErrType) {
        this.mErrType = inErrType;
    }

    /**
     * コンストラクタ
     */
    public JobControlException() {
        super();
    }

    /**
     * コンストラクタ
     * @param inMessage メッセージ
     */
    public JobControlException(String inMessage) {
        super(inMessage);
    }

    /**
     * コンストラクタ
     * @param inErrType エラータイプ
     * @param inMessage メッセージ
     */
    public JobControlException(String inErrType, String inMessage) {
        // The message goes to Exception and the type is stored separately; for example,
        // gatekeeperAccess passes "Lock failed" as the type.
        super(inMessage);
        setErrType(inErrType);
    }
}
