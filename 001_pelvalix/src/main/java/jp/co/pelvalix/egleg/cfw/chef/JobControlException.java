/*
 * Exception carrying a reason string, which is also its message. The class declares reason
 * constants for a failed approval, a failed refusal, and removal or similar control requests.
 */
package jp.co.pelvalix.egleg.cfw.chef;

/**
 * プロセスジョブの制御に失敗した。理由は下の定数のどれか。
 */
public class JobControlException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 承認できなかった */
	public static final String APPROVAL_ERR = "approval error";
	/** 否認できなかった */
	public static final String REFUSE_ERR = "refuse error";

	/** 削除・停止等の制御ができなかった理由 */
	public static class REMOVE_ERR {
		/** システムエラー */
		public static final String SYSTEM_ERR = "system error";
		/** 他の処理中 */
		public static final String OTHER_PROCESSING = "other processing";
		/** 受け付けない状態 */
		public static final String REFUSE = "refuse";
		/** 終了済み */
		public static final String FINISHED = "finished";
		/** 実行中 */
		public static final String ACTIVE = "active";
		/** パラメータが正しくない */
		public static final String BAD_PARAMETER = "bad parameter";
	}

	/** 理由 */
	private final String mReason;

	/**
	 * @param reason 理由
	 */
	public JobControlException(String reason) {
		super(reason);
		// The reason is kept in its own field so callers can compare it with the constants without
		// relying on getMessage.
		mReason = reason;
	}

	/** @return 理由 */
	public String getReason() {
		return mReason;
	}
}
