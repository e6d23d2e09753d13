package jp.co.pelvalix.egleg.flc.pjm;

import jp.co.pelvalix.egleg.cfw.chef.JobControlException;

/**
 * FLCのジョブ制御に失敗した。理由は「not found」か{@link JobControlException}の定数。
 */
public class FlcJobException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 対象のプロセスジョブが無い */
	public static final String NOT_FOUND = "not found";

	/** 理由 */
	private final String mReason;
	/** 原版色設定の失敗コード(JMFのReturnCode) */
	private final int mSetDocColorsErrorCode;

	/**
	 * @param reason 理由
	 */
	public FlcJobException(String reason) {
		this(reason, -1);
	}

	/**
	 * @param reason 理由
	 * @param setDocColorsErrorCode 原版色設定の失敗コード
	 */
	public FlcJobException(String reason, int setDocColorsErrorCode) {
		super(reason);
		mReason = reason;
		mSetDocColorsErrorCode = setDocColorsErrorCode;
	}

	/** @return 理由 */
	public String getReason() {
		return mReason;
	}

	/** @return 原版色設定の失敗コード(JMFのReturnCode) */
	public int getSetDocColorsErrorCode() {
		return mSetDocColorsErrorCode;
	}
}
