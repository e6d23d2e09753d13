/*
 * Holds the description of one process step in page order: a major type (Page or Other), a
 * sub-type name whose constants are taken from OutputWorkFlowPartRef, the index of the output
 * workflow it belongs to, its ProcessStatus, and whether it is the first step of the whole
 * section. All five values are set once by the constructor and are only read afterwards. The class
 * has no setters, so a step whose status changes must be represented by a new instance.
 */
package jp.co.pelvalix.equios.job.body.logic;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;

/********************************************
 * ページ順の情報を保持するクラス
 *******************************************/
public class PageOrderStatus {
	/*******************************************
     * プロセスステータス
     * 
     ******************************************/
	public enum ProcessStatus {
		/** 実行中 */
		InProgress,

		/** 完了 */
		Completed,

		/** 承認待ち */
		ApprovalWaiting,

		/** 承認完了 */
		Approved,

		/** 拒否 */
		Refused;
	}

	/**
	 * プロセスタイプ 大分類
	 */

	/** ページ */
	public static final String PROCESS_TYPE_PAGE = "Page";

	/** その他 */
	public static final String PROCESS_TYPE_OTHER = "Other";

	/**
	 * プロセスタイプ 中分類
	 */

	/** ページ校正 */
	public static final String PROCESS_TYPE_PAGE_PROOFING = OutputWorkFlowPartRef.PROCESS_TYPE_PAGE_PROOFING;

	/** 面付校正 */
	public static final String PROCESS_TYPE_IMPOSITION_PROOFING = OutputWorkFlowPartRef.PROCESS_TYPE_IMPOSITION_PROOFING;

	/** 製版 */
	public static final String PROCESS_TYPE_PLATEMAKING = OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING;

	/** 印刷 */
	public static final String PROCESS_TYPE_DIGITAL_PRINTING = OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING;

	/** 最終出力 */
	public static final String PROCESS_TYPE_FINAL_OUTPUT = OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT;

	/** ProcessType 大分類 */
	private String mProcessType;

	/** ProcessType 中分類 */
	private String mProcessTypeName;

	/** OutputWorkflowIndex */
	private int mOutputWorkflowIndex;

	/** ProcessStatus */
	private ProcessStatus mStatus;

	/** セクション全体の始めの工程か */
	private boolean mIsRootSection;

	/********************************************
	 * コンストラクタ
	 *******************************************/
	public PageOrderStatus(String _processType, String _processTypeName, int outputWorkflowIndex, ProcessStatus status, boolean isRootSection) {
		// No value is checked here; null type strings or a null status are stored as given and
		// handed back unchanged by the getters.
		mProcessType = _processType;
		mProcessTypeName = _processTypeName;
		mOutputWorkflowIndex = outputWorkflowIndex;
		mStatus = status;
		mIsRootSection = isRootSection;
	}

	/********************************************
	 * 大分類を返す
	 *******************************************/
	public String getProcessType() {
		return mProcessType;
	}

	/********************************************
	 * 中分類を返す
	 *******************************************/
	public String getProcessTypeName() {
		return mProcessTypeName;
	}

	/********************************************
	 * OutputWorkflowIndexを返す
	 *******************************************/
	public int getOutputWorkflowIndex() {
		// This is the workflow index passed to the constructor, with no range check, so callers
		// using it to index a list must verify it themselves.
		return mOutputWorkflowIndex;
	}

	/********************************************
	 * ステータスを返す
	 *******************************************/
	public ProcessStatus getStatus() {
		// This may be null if the constructor received null, so callers switching on the enum must
		// allow for that case.
		return mStatus;
	}

	/********************************************
	 * RootSectionか返す
	 *******************************************/
	public boolean getIsRootSection() {
		// This reports the flag given at construction and does not check the other steps of the
		// section.
		return mIsRootSection;
	}
}
