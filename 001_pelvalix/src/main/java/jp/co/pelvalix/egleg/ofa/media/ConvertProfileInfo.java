package jp.co.pelvalix.egleg.ofa.media;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxFileSpecified;

/**
 * The color conversion a print condition gives: by a device link profile, by the ParamICC
 * (output) profile, or none; with the names and paths of the profiles. The paths are as written
 * in the media DB.
 */
public class ConvertProfileInfo {
	private final RlxFileSpecified mDeviceLink;
	private final RlxFileSpecified mParamICC;

	ConvertProfileInfo(PrintCondition condition, boolean gray) {
		String kind = gray ? "GRAY" : "CMYK";
		mDeviceLink = condition == null ? null : condition.getFile(PrintCondition.DEVICE_LINK, kind);
		mParamICC = condition == null ? null : condition.getFile(PrintCondition.PARAM_ICC, kind);
	}

	/**
	 * A device link profile comes before the ParamICC profile.
	 */
	public Media.ConvertOperation getConvertOperaton() {
		if (mDeviceLink != null) {
			return Media.ConvertOperation.DeviceLink;
		}
		return mParamICC != null ? Media.ConvertOperation.ParamICC : Media.ConvertOperation.None;
	}

	public boolean isDeviceLinkAndParamICC() {
		return mDeviceLink != null && mParamICC != null;
	}

	/**
	 * @return the name of the profile the conversion uses (see getConvertOperaton), or null
	 */
	public String getProfileName() {
		RlxFileSpecified f = mDeviceLink != null ? mDeviceLink : mParamICC;
		return f == null ? null : f.getDescriptiveName();
	}

	public String getProfilePath() {
		RlxFileSpecified f = mDeviceLink != null ? mDeviceLink : mParamICC;
		return f == null ? null : f.getFilePath();
	}

	public String getProfileName_ParamICC() {
		return mParamICC == null ? null : mParamICC.getDescriptiveName();
	}

	public String getProfilePath_ParamICC() {
		return mParamICC == null ? null : mParamICC.getFilePath();
	}
}
