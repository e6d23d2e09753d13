/*
 * Holds one workflow error: the process at fault and an error code. checkWorkFlow uses
 * ERROR_NO_PROCESS with a null process and ERROR_NO_INPUT with the process whose required input no
 * earlier process makes.
 */
package jp.co.pelvalix.egleg.ticket.tec;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * ワークフローの誤り1件(誤りのある工程、ワークフロー全体の誤りなら null、とエラーコード)
 */
public class WorkFlowErrorInfo {

	/** 内部エラー */
	public static final int ERROR_INTERNAL = 1;
	/** 工程が1つも無い */
	public static final int ERROR_NO_PROCESS = 2;
	/** 必要な入力リソースを出す工程が前に無い */
	public static final int ERROR_NO_INPUT = 3;

	private final TicketProcess mTicketProcess;
	private final int mErrorCode;

	/**
	 * @param ticketProcess 誤りのある工程(ワークフロー全体なら null)
	 * @param errorCode エラーコード
	 */
	public WorkFlowErrorInfo(TicketProcess ticketProcess, int errorCode) {
		mTicketProcess = ticketProcess;
		mErrorCode = errorCode;
	}

	public TicketProcess getTicketProcess() {
		return mTicketProcess;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
