/*
 * An exception that carries the list of workflow errors found by checkWorkFlow.
 */
package jp.co.pelvalix.egleg.ticket.tec;

/**
 * ワークフローに誤りがあることを示す例外
 */
public class IllegalWorkFlowException extends Exception {

	private final WorkFlowErrorInfo[] mInfos;

	/**
	 * @param infos 誤り
	 */
	public IllegalWorkFlowException(WorkFlowErrorInfo[] infos) {
		super(infos.length + " workflow error(s)");
		// The array is cloned on the way in and on the way out, so callers cannot change the
		// stored errors.
		mInfos = infos.clone();
	}

	public WorkFlowErrorInfo[] getWorkFlowErrorInfo() {
		return mInfos.clone();
	}
}
