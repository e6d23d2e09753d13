/*
 * Mutable holder of the values a status cell renderer reads: a kind fixed at construction, plus a
 * waiting flag and approval-flow and file status strings that callers set afterwards through
 * setters.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

/**
 * ステータスレンダラー用データ
 *
 *
 */
public class StatusRendererData {
    /** ステータス種別 */
    private TYPE mStatusType;

    /** 待ちステータス */
    private boolean mIsWaiting = false;

    /** 承認フロー ステータス */
    private String mApprove;

    /** ファイル ステータス */
    private String mFileStatus;

    /**
     * Only the kind is set here; the waiting flag starts false and both status strings stay null
     * until their setters run.
     */
    public StatusRendererData(TYPE type) {
        mStatusType = type;
    }

    public TYPE getStatusType() {
        return mStatusType;
    }

    public boolean isWaiting() {
        return mIsWaiting;
    }

    public String getApprove() {
        return mApprove;
    }

    public String getFileStatus() {
        return mFileStatus;
    }

    public void setIsWaiting(boolean isWaiting) {
        mIsWaiting = isWaiting;
    }

    public void setApprove(String approve) {
        mApprove = approve;
    }

    public void setFileStatus(String fileStatus) {
        mFileStatus = fileStatus;
    }

    /** ステータス種別 タイプ */
    public enum TYPE {
        DOCUMENT,
        DOCPAGE,
        SURFACE
    }
}
