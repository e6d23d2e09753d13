/*
 * Carries a product name, a section name and an imposition setting flag as a plain holder; the
 * names start as null and the flag starts as false until set.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

public class ImpositionStatusUpdateData {
	private String mProductName = null;
	
	private String mSectionName = null;
	
	private boolean mImpositionSettingFlag = false;

	public boolean isImpositionSettingFlag() {
		return mImpositionSettingFlag;
	}

	public void setImpositionSettingFlag(boolean mImpositionSettingFlag) {
		this.mImpositionSettingFlag = mImpositionSettingFlag;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setProductName(String mProductName) {
		this.mProductName = mProductName;
	}

	public String getSectionName() {
		return mSectionName;
	}

	public void setSectionName(String mSectionName) {
		this.mSectionName = mSectionName;
	}
}
