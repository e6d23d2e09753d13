/*
 * Records why a command ended incomplete, the target it was working on, and the targets still
 * waiting. Each Reason also says whether it is expected: ALREADY_LOCKED is expected and
 * INTERNAL_ERROR is not.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

/**
 * 不完全なコマンド処理の詳細情報をあつめていえるクラス
 */
public class UnfinishedCommandInfo {

    /** 不完全となった理由 */
    private Reason mReason;

    /** 処理中であったターゲット */
    private String mLastTarget;

    /** 未処理のターゲット */
    private List<String> mWaitingTarget;

    /**
     * コンストラクタ
     * 
     * @param reason 不完全となった理由
     * @param lastTarget 処理中であったターゲット
     * @param waitingTarget 未処理のターゲット
     */
    public UnfinishedCommandInfo(Reason reason, String lastTarget, List<String> waitingTarget) {
        mReason = reason;
        mLastTarget = lastTarget;
        // The list is kept as passed, not copied. Later changes by the caller show through
        // getWaitingTargetList, and a null argument is returned as null.
        mWaitingTarget = waitingTarget;
    }

    public Reason getReason() {
        return mReason;
    }

    public String getLastTarget() {
        return mLastTarget;
    }

    public List<String> getWaitingTargetList() {
        return mWaitingTarget;
    }

    /**
     * 不完全行為となった理由を表す
     */
    public enum Reason {

        /** ロック済 */
        ALREADY_LOCKED(true),

        /** プラットフォーム内で発生しバグと考えられる */
        INTERNAL_ERROR(false);

        private boolean mIsExpected;

        /**
         * コンストラクタ
         * 
         * @param isExpected 期待されるものかどうか
         */
        private Reason(boolean isExpected) {
            // Fixed per constant at its declaration; isExpected only reads it.
            mIsExpected = isExpected;
        }

        /**
         * 期待されるものかどうかを取得します.
         * 
         * @return 期待されるものかどうか.
         */
        public boolean isExpected() {
            return mIsExpected;
        }
    }
}
