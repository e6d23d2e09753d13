/*
 * Holds what one section needs for imposition: its workflow type, which is fixed at construction,
 * the per-workflow imposition parameters and the section's index.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.util.List;

/**
 * セクションインポジション必要情報クラス
 *
 */
public class SectionImpParam {
	private String mWorkflowType = null;
	private List<WorkflowImpParam> mWorkflowImpParamList = null;
	/**
	 * Stays -1 until setSectionIndex is called; the workflow list likewise stays null until it is
	 * set.
	 */
	private int mSectionIndex = -1;


	/**
	 * コンストラクタ
	 * @param workflowType ワークフロータイプ
	 */
	public SectionImpParam(String workflowType) {
		this.mWorkflowType = workflowType;
	}

	/**
	 * ワークフロータイプを取得します。
	 * @return ワークフロータイプ
	 */
	public String getWorkflowType() {
		return mWorkflowType;
	}

	public void setWorkflowImpParamList(List<WorkflowImpParam> workflowImpParamList) {
		this.mWorkflowImpParamList = workflowImpParamList;
	}

	/**
	 * ワークフローインポジション必要情報の一覧を取得します。
	 * @return ワークフローインポジション必要情報の一覧
	 */
	public 	List<WorkflowImpParam> getWorkflowImpParamList() {
		return mWorkflowImpParamList;
	}

	public int getSectionIndex() {
		return mSectionIndex;
	}

	public void setSectionIndex(int mSectionIndex) {
		this.mSectionIndex = mSectionIndex;
	}
}
