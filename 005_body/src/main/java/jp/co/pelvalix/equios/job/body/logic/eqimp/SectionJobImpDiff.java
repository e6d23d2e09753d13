/*
 * Collects the imposition comparison results of one section's workflows and reports whether any of
 * them has an error, a job difference or an update message. The list is created empty in the
 * constructor and grows only through addWorkflowJobImpDiff.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.util.ArrayList;
import java.util.List;

public class SectionJobImpDiff {

	/**
	 * Stays -1 until setSectionIndex is called.
	 */
	private int mSectionIndex = -1;
	private List<WorkflowJobImpDiff> mWorkflowJobImpDiffList = null;

	public SectionJobImpDiff() {
		mWorkflowJobImpDiffList = new ArrayList<WorkflowJobImpDiff>();
	}

	public int getSectionIndex() {
		return mSectionIndex;
	}

	public void setSectionIndex(int sectionIndex) {
		this.mSectionIndex = sectionIndex;
	}

	public void addWorkflowJobImpDiff(WorkflowJobImpDiff workflowJobImpDiff) {
		mWorkflowJobImpDiffList.add(workflowJobImpDiff);
	}
	
	/**
	 * Returns the stored list itself, so anything added through it counts in the checks below.
	 */
	public List<WorkflowJobImpDiff> getWorkflowJobImpDiffList() {
		return mWorkflowJobImpDiffList;
	}
	
	/**
	 * セクションにエラーがあるか取得します。
	 * @return true(エラーあり),false(エラーなし)
	 */
	public boolean hasImpositionError() {
		boolean result = false;
		// An empty section reports no error; otherwise the scan ends at the first workflow that
		// has an error. The two checks below follow the same pattern for job differences and
		// update messages.
		if(mWorkflowJobImpDiffList.size() == 0) return result;
		for(WorkflowJobImpDiff workflowJobImpDiff : mWorkflowJobImpDiffList) {
			if(workflowJobImpDiff.hasImpError() == true) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * セクションに変更箇所があるか取得します。
	 * @return true(変更あり),false(変更なし)
	 */
	public boolean hasJobImpositionDiff() {
		boolean result = false;
		if(mWorkflowJobImpDiffList.size() == 0) return result;
		for(WorkflowJobImpDiff workflowJobImpDiff : mWorkflowJobImpDiffList) {
			if(workflowJobImpDiff.hasJobImpDiff() == true) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 更新メッセージがあるか取得します。
	 * @return true(メッセージあり),false(メッセージなし)
	 */
	public boolean hasUpdateImpositionMessage() {
		boolean result = false;
		if(mWorkflowJobImpDiffList.size() == 0) return result;
		for(WorkflowJobImpDiff workflowJobImpDiff : mWorkflowJobImpDiffList) {
			if(workflowJobImpDiff.hasUpdateMessage() == true) {
				result = true;
				break;
			}
		}
		return result;
	}
}
