/*
 * Carries one job section's (or workflow's) names, its imposition service and its preview list.
 * All values are stored by reference exactly as given.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;

/**
 * ジョブのセクション（またはワークフロー）ごとの面付けサービスとプレビューの情報。
 */
public class EQImpSectionInfo {

	private String mJobRootName;
	private String mJobName;
	private String mSectionName;
	private String mWorkFlowName;
	private EQImpositionService mImpositionService;
	private List<EQImpSecInfoPreview> mSecInfoPreview;

	public void setJobRootName(String name) {
		mJobRootName = name;
	}

	public void setJobName(String name) {
		mJobName = name;
	}

	public String getSectionName() {
		return mSectionName;
	}

	public void setSectionName(String name) {
		mSectionName = name;
	}

	public String getWorkFlowName() {
		return mWorkFlowName;
	}

	public void setWorkFlowName(String name) {
		mWorkFlowName = name;
	}

	public EQImpositionService getImpositionService() {
		return mImpositionService;
	}

	public void setImpositionService(EQImpositionService service) {
		mImpositionService = service;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list are visible through this
	 * object.
	 */
	public void setSecInfoPreview(List<EQImpSecInfoPreview> preview) {
		mSecInfoPreview = preview;
	}
}
