/*
 * Carries an accessory detail object and its file URL, with an update flag that stays false until
 * setMIsUpdate changes it.
 */
package jp.co.pelvalix.equios.eqimp;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;

/**
 * 編集デフォルト以外部品情報再取得用。
 */
public class UpdateAccessoryInfo {

	private boolean mIsUpdate = false;
	private String mFileURL = null;
	private OtherAccessoryDetailInfo mAccessoryInfo = null;

	public UpdateAccessoryInfo(OtherAccessoryDetailInfo aInfo, String fileUrl) {
		mAccessoryInfo = aInfo;
		// new String needs a non-null URL; passing null throws NullPointerException here.
		mFileURL = new String(fileUrl);
	}


	public boolean isMIsUpdate() {
		return mIsUpdate;
	}
	public void setMIsUpdate(boolean mIsUpdate) {
		this.mIsUpdate = mIsUpdate;
	}
	public String getMFileURL() {
		return mFileURL;
	}
	public void setMFileURL(String mFileURL) {
		this.mFileURL = mFileURL;
	}
	public OtherAccessoryDetailInfo getMAccessoryInfo() {
		return mAccessoryInfo;
	}
	public void setMAccessoryInfo(OtherAccessoryDetailInfo mAccessoryInfo) {
		this.mAccessoryInfo = mAccessoryInfo;
	}

}
