package jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset;

import jp.co.pelvalix.egleg.rlx.iccpreset.RlxFileSpecified;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxPrintCondition;
import jp.co.pelvalix.equios.tool.mediadbutil.util.ICCPresetUtil;

/**
 * Holds the profiles of one print condition. Identity is print mode plus target side, and both are
 * fixed after construction, so hashing stays stable while the object sits in a list.
 */
public class ProfileSet {
	/**
	 * RlxPrintCondition
	 */
	private RlxPrintCondition mRlxPrintContion = new RlxPrintCondition();
	/**
	 * PringModeパラメータ
	 */
	private String mPrintMode;
	/**
	 * TrgetSideパラメータ
	 */
	private String mTargetSide;
	/**
	 * Gray ICC Profile Name属性
	 */
	private String mGrayICCProfileName;
	/**
	 * Gray Device Link Profile Name属性
	 */
	private String mGrayDeviceLinkProfileName;
	/**
	 * CMYK ICC Profile Name属性
	 */
	private String mCMYKICCProfileName;
	/**
	 * CMYK Device Link Profile Name属性
	 */
	private String mCMYKDeviceLinkProfileName;
	/**
	 * Gray ICC Profile属性
	 */
	private String mGrayICCProfileFile;
	/**
	 * Gray Device Link Profile属性
	 */
	private String mGrayDeviceLinkProfileFile;
	/**
	 * CMYK ICC Profile属性
	 */
	private String mCMYKICCProfileFile;
	/**
	 * CMYK Device Link Profile属性
	 */
	private String mCMYKDeviceLinkProfileFile;

	/**
	 * コンストラクタ
	 * @param inPrintMode 印刷モード
	 * @param inTargetSide ターゲットサイド
	 */
	public ProfileSet(String inPrintMode, String inTargetSide) {
		// This constructor makes a fresh empty print condition and leaves every profile field
		// null. GetProfileSet uses it as a search key.
		this.mPrintMode = inPrintMode;
		this.mTargetSide = inTargetSide;
	}

	/**
	 * コンストラクタ
	 * @param inRlxPrintCondition RlxPrintConditionオブジェクト
	 */
	public ProfileSet(RlxPrintCondition inRlxPrintCondition) {
		// The print condition is kept by reference, so AddProfileSet and DeleteProfileSet in
		// ICCPreset act on this same object.
		this.mRlxPrintContion = inRlxPrintCondition;
		//PrintModeとTargetsidesの取得
		this.mPrintMode = ICCPresetUtil.getParamSpecified(this.mRlxPrintContion, "PrintMode").getValue();
		this.mTargetSide = ICCPresetUtil.getParamSpecified(this.mRlxPrintContion, "TargetSides").getValue();
		//RlxPrintContionプロファイル取得
		this.setProfile();
	}

	/**
	 * プロファイルTypeの設定する
	 */
	private void setProfile() {
		// Each type writes its own pair of fields, so call order does not matter. A type with no
		// file entry leaves its pair null.
		this.linkPrintConditionToProfileSet(ICCPresetUtil.ProfileType.DL_CMYK);		//DeviceLink(CMYK)
		this.linkPrintConditionToProfileSet(ICCPresetUtil.ProfileType.DL_GRAY);		//DeviceLink(Gray)
		this.linkPrintConditionToProfileSet(ICCPresetUtil.ProfileType.ICC_CMYK);	//ICC(CMYK)
		this.linkPrintConditionToProfileSet(ICCPresetUtil.ProfileType.ICC_GRAY);	//ICC(Gray)
	}

	/**
	 * プロファイルデータを設定する
	 * @param inProfileType プロファイルタイプ
	 */
	private void linkPrintConditionToProfileSet(ICCPresetUtil.ProfileType inProfileType) {
		//RlxPrintConditionからFileSpecifideを探す
		RlxFileSpecified fileSpecified = ICCPresetUtil.getFileSpecified(this.mRlxPrintContion, inProfileType);
		// When no entry exists, the fields keep their current values rather than being cleared.
		if (fileSpecified != null) {
			String filePath = fileSpecified.getFilePath();
			String profileName = fileSpecified.getDescriptiveName();
			//プロファイルタイプ別でProFileSetにデータを設定する
			switch (inProfileType) {
			case ICC_CMYK:
				this.setCMYKICCProfileFile(filePath);
				this.setCMYKICCProfileName(profileName);
				break;
			case ICC_GRAY:
				this.setGrayICCProfileFile(filePath);
				this.setGrayICCProfileName(profileName);
				break;
			case DL_CMYK:
				this.setCMYKDeviceLinkProfileFile(filePath);
				this.setCMYKDeviceLinkProfileName(profileName);
				break;
			case DL_GRAY:
				this.setGrayDeviceLinkProfileFile(filePath);
				this.setGrayDeviceLinkProfileName(profileName);
				break;
			// Profile types other than these four are ignored.
			default:
				break;
			}
		}
	}

	/**
	 * Gray ICC Profileを設定する。
	 * @param inGrayICCProfileFile Gray ICC Profile
	 */
	public void setGrayICCProfileFile(String inGrayICCProfileFile) {
		// The profile setters change only the cached fields. The underlying print condition is not
		// written, so a save does not reflect them.
		this.mGrayICCProfileFile = inGrayICCProfileFile;
	}

	/**
	 * Gray Device Link Profileを設定する。
	 * @param inGrayDeviceLinkProfileFile Gray Device Link Profile
	 */
	public void setGrayDeviceLinkProfileFile(String inGrayDeviceLinkProfileFile) {
		this.mGrayDeviceLinkProfileFile = inGrayDeviceLinkProfileFile;
	}

	/**
	 * CMYK ICC Profileを設定する。
	 * @param inCMYKICCProfileFile CMYK ICC Profile
	 */
	public void setCMYKICCProfileFile(String inCMYKICCProfileFile) {
		this.mCMYKICCProfileFile = inCMYKICCProfileFile;
	}

	/**
	 * CMYK Device Link Profileを設定する。
	 * @param inCMYKDeviceLinkProfileFile CMYK Device Link Profile
	 */
	public void setCMYKDeviceLinkProfileFile(String inCMYKDeviceLinkProfileFile) {
		this.mCMYKDeviceLinkProfileFile = inCMYKDeviceLinkProfileFile;
	}

	/**
	 * Gray ICC Profile Nameを設定する。
	 * @param ingrayICCProfileName ICCプロファイル名
	 */
	public void setGrayICCProfileName(String ingrayICCProfileName) {
		this.mGrayICCProfileName = ingrayICCProfileName;
	}

	/**
	 * Gray Device Link Profile Nameを設定する。
	 * @param inGrayDeviceLinkProfileName Gray Device Link Profile Name
	 */
	public void setGrayDeviceLinkProfileName(String inGrayDeviceLinkProfileName) {
		this.mGrayDeviceLinkProfileName = inGrayDeviceLinkProfileName;
	}

	/**
	 * CMYK ICC Profile Nameを設定する。
	 * @param inCMYKICCProfileName CMYK ICC Profile Name
	 */
	public void setCMYKICCProfileName(String inCMYKICCProfileName) {
		this.mCMYKICCProfileName = inCMYKICCProfileName;
	}

	/**
	 * CMYK Device Link Profile Nameを設定する。
	 * @param inCMYKDeviceLinkProfileName CMYK Device Link Profile Name
	 */
	public void setCMYKDeviceLinkProfileName(String inCMYKDeviceLinkProfileName) {
		this.mCMYKDeviceLinkProfileName = inCMYKDeviceLinkProfileName;
	}

	/**
	 * Gray ICC Profile Nameを取得する。
	 * @return Gray ICC Profile Name
	 */
	public String GetGrayICCProfileName() {
		return this.mGrayICCProfileName;
	}

	/**
	 * Gray Device Link Profile Nameを取得する。
	 * @return Gray Device Link Profile
	 */
	public String getGrayDeviceLinkProfileName() {
		return this.mGrayDeviceLinkProfileName;
	}

	/**
	 * CMYK ICC Profile Nameを取得する。
	 * @return CMYK ICC Profile Name
	 */
	public String GetCMYKICCProfileName() {
		return this.mCMYKICCProfileName;
	}

	/**
	 * CMYK Device Link Profile Nameを取得する。
	 * @return CMYK Device Link Profile
	 */
	public String GetCMYKDeviceLinkProfileName() {
		return this.mCMYKDeviceLinkProfileName;
	}

	/**
	 * Gray ICC Profileを取得する。
	 * @return Gray ICC Profile
	 */
	public String GetGrayICCProfileFile() {
		return this.mGrayICCProfileFile;
	}

	/**
	 * CMYK Device Link Profileを取得する。
	 * @return CMYK Device Link Profile
	 */
	public String GetCMYKDeviceLinkProfileFile() {
		return this.mCMYKDeviceLinkProfileFile;
	}

	/**
	 * Grayのデバイスリンクプロファイルを取得する
	 * @return : デバイスリンクプロファイル
	 */
	public String GetGrayDeviceLinkProfileFile() {
		return this.mGrayDeviceLinkProfileFile;
	}

	/**
	 * CMYKのICCプロファイルを取得する
	 * @return : ICCプロファイル
	 */
	public String GetCMYKICCProfileFile() {
		return this.mCMYKICCProfileFile;
	}

	/**
	 * ハッシュコード
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal objects share a hash. With both fields null
		// the result is 31 * (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.mPrintMode == null) ? 0 : this.mPrintMode.hashCode());
		result = prime * result + ((this.mTargetSide == null) ? 0 : this.mTargetSide.hashCode());
		return result;
	}

	/**
	 * 比較処理
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing classes means a subclass instance never equals a ProfileSet, even with the
		// same print mode and target side.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		ProfileSet other = (ProfileSet) obj;
		// Null fields are compared null-safely: two nulls match, and null never matches a value.
		if (this.mPrintMode == null) {
			if (other.mPrintMode != null) {
				return false;
			}
		} else if (!this.mPrintMode.equals(other.mPrintMode)) {
			return false;
		}
		if (this.mTargetSide == null) {
			if (other.mTargetSide != null) {
				return false;
			}
		} else if (!this.mTargetSide.equals(other.mTargetSide)) {
			return false;
		}
		return true;
	}

	/**
	 * ターゲットサイドを取得する
	 * @return ターゲットサイド
	 */
	public String getTargetSide() {
		return this.mTargetSide;
	}

	/**
	 * 印刷モードを取得する
	 * @return : 印刷モード
	 */
	public String getPrintMode() {
		return this.mPrintMode;
	}

	/**
	 * RlxPrintConditionオブジェクトを取得する
	 * @return RlxPrintConditionオブジェクト
	 */
	public RlxPrintCondition getRlxPrintCondition() {
		return this.mRlxPrintContion;
	}
}
