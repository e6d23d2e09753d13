/*
 * Normal-layout signature setting that also carries fold-layout data. clone copies that data into
 * the new object, and setting the reverse-stripping flag updates it as well as the print setting.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.data;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;

public class NormalSignatureSetting extends SignatureSetting{
	private FoldLayoutSettingData mFoldLayoutSettingData;
	@Override
	public NormalSignatureSetting clone(){
		NormalSignatureSetting clone = null;

		clone = (NormalSignatureSetting)super.clone();

		if(mFoldLayoutSettingData != null){
			clone.mFoldLayoutSettingData = mFoldLayoutSettingData.clone();
		}

		return clone;
	}
	public FoldLayoutSettingData getFoldLayoutSettingData() {
		return mFoldLayoutSettingData;
	}
	public void setFoldLayoutSettingData(
			FoldLayoutSettingData mFoldLayoutSettingData) {
		this.mFoldLayoutSettingData = mFoldLayoutSettingData;
	}

	@Override
	public void setIsReverseStripping(boolean isReverseStripping){
		super.setIsReverseStripping(isReverseStripping);

		// Fold-layout data may still be unset; then only the print setting receives the flag.
		if(mFoldLayoutSettingData != null){
			mFoldLayoutSettingData.setIsReverseStripping(isReverseStripping);
		}
	}

}
