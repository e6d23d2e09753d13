/*
 * Checked exception for ticket merge failures. It carries a numeric code taken from a
 * TicketMergeErrorType and an optional list of extra messages alongside the normal message.
 */
package jp.co.pelvalix.equios.job.flight.nticket;

import java.util.Arrays;
import java.util.List;

public class TicketMergeException extends Exception {

	private final int mInternalErrorCode;
	private final List<String> mAdditionalMessages;

	public TicketMergeException(TicketMergeErrorType type, String message) {
		this(type, message, null);
	}

	public TicketMergeException(TicketMergeErrorType type, String message, String[] additionalMessages) {
		super(message);
		mInternalErrorCode = type.getErrorCode();
		// A null or empty array is stored as null, so "no extras" has a single representation.
		if (additionalMessages != null && additionalMessages.length > 0) {
			mAdditionalMessages = Arrays.asList(additionalMessages);
		} else {
			mAdditionalMessages = null;
		}
	}

	public int getInternaErrorCode() {
		return mInternalErrorCode;
	}

	/**
	 * Builds a new array on each call; it is empty, never null, when there are no extras.
	 */
	public String[] getAdditionalMessages() {
		if (mAdditionalMessages == null) {
			return new String[0];
		} else {
			return mAdditionalMessages.toArray(new String[mAdditionalMessages.size()]);
		}
	}

	/**
	 * Each constant maps to a fixed numeric code that getInternaErrorCode reports; the codes are
	 * grouped in the 100, 200 and 400 ranges.
	 */
	public enum TicketMergeErrorType {
		/** パラメータ取得に失敗 */
		FAILED_PARAMETER(100),
		/** チケットマージに失敗 */
		FAILED_TICKET_MERGE(101),
		/** JMGへのジョブ登録に失敗 */
		FAILED_SEND_SUBMIT_JMG(102),
		/** プリンタが見つからない */
		PRINTER_NOT_FOUND(201),
		/** 用紙が見つからない */
		MEDIA_NOT_FOUND(202),
		/** 標準画像単位で端数 */
		NORMAL_VARIABLE_EXIST_FRACTION_PAGE(401),
		/** main印刷機の出力範囲をオーバー */
		IMP_HEIGHT_PRINTER_OUTPUT_RANGE_OVER(402),
		/** ページ単位では端数 */
		SURFACE_NOT_FULL_ASSIGN_PAGE(403),
		/** Jdfテンプレートエラー */
		SCR_IJOB_OUTPUT(404),
		/**
		 * This lone semicolon ends the constant list so that the field and constructor can follow.
		 */
		;
		private int mErrCode;

		private TicketMergeErrorType(int errCode) {
			mErrCode = errCode;
		}

		public int getErrorCode() {
			return mErrCode;
		}
	}

}
