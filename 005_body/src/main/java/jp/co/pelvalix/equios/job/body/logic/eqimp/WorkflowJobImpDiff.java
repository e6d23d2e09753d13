/*
 * Records one workflow's imposition comparison result: the changed elements, an error flag and the
 * update messages to show. SectionJobImpDiff combines its has-methods across a section.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;

public class WorkflowJobImpDiff {

	private EQImpositionPath mImpositionPath = null;
	/**
	 * Stays null until setJobImpDiffList is called; hasJobImpDiff treats null and an empty list
	 * alike as no change.
	 */
	private List<JobImpDiff.ELEMENT> mJobImpDiffList = null;
	private boolean mHasImpError = false;
	private List<UpdateImpositionInfo> mUpdateImpositionInfoList = null;
	/**
	 * Stays -1 until setWorkflowIndex is called.
	 */
	private int mWorkflowIndex = -1;

	public WorkflowJobImpDiff(EQImpositionPath impositionPath) {
		mImpositionPath = impositionPath;
		mHasImpError = false;
		// The message list is created here, so addUpdateImpositionInfo and hasUpdateMessage can
		// use it without a null check; the error flag starts false.
		mUpdateImpositionInfoList = new ArrayList<UpdateImpositionInfo>();
	}

	public EQImpositionPath getImpositionPath() {
		return mImpositionPath;
	}

	public void setImpositionPath(EQImpositionPath impositionPath) {
		this.mImpositionPath = impositionPath;
	}

	public void setJobImpDiffList(List<JobImpDiff.ELEMENT> jobImpDiffList) {
		this.mJobImpDiffList = jobImpDiffList;
	}

	public List<JobImpDiff.ELEMENT> getJobImpDiffList() {
		return mJobImpDiffList;
	}
	
	/**
	 * 変更箇所があるか取得します。
	 * @return true(変更あり),false(変更なし)
	 */
	public boolean hasJobImpDiff() {
		boolean result = false;
		if(mJobImpDiffList != null && mJobImpDiffList.size()!=0) {
			result = true;
		}
		return result;
	}
	
	public void setHasImpError(boolean hasImpError) {
		this.mHasImpError = hasImpError;
	}
	
	/**
	 * インポジションにエラーがあるか取得します。
	 * @return true(エラーあり),false(エラーなし)
	 */
	public boolean hasImpError() {
		return mHasImpError;
	}

	public void addUpdateImpositionInfo(UpdateImpositionInfo updateImpositionInfo) {
		mUpdateImpositionInfoList.add(updateImpositionInfo);
	}
	
	public List<UpdateImpositionInfo> getUpdateImpositionInfoList() {
		// Returns the stored list itself, so entries added through it also count for
		// hasUpdateMessage.
		return mUpdateImpositionInfoList;
	}
	
	/**
	 * 更新メッセージがあるか取得します。
	 * @return true(メッセージあり),false(メッセージなし)
	 */
	public boolean hasUpdateMessage() {
		return !mUpdateImpositionInfoList.isEmpty();
	}
	
	public int getWorkflowIndex() {
		return mWorkflowIndex;
	}

	public void setWorkflowIndex(int workflowIndex) {
		this.mWorkflowIndex = workflowIndex;
	}

}
