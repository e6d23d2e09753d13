/*
 * Supplies auto-layout behaviour to the default UI-setting machinery. It names its own default
 * settings file, builds AutoLayoutUISettingFile readers, and keeps one AutoLayoutSignatureSetting
 * for saddle binding and one for every other binding type. The base constructor calls
 * createUISettingFile and getDefaultSettingFileName before this subclass's fields are set, which
 * works because both depend only on their arguments and a constant.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.uisetting;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.AutoLayoutUISettingFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.AutoLayoutSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;

public class AutoLayoutDefaultUISettingData
	extends FreeLayoutDefaultUISettingData {

	private static final String FILE_NAME_DEFAULT_SETTING = "DefaultImpositionSetting_AutoLayout.xml";

	private CutBlockSettingData mCutBlockSettingData;

	public AutoLayoutDefaultUISettingData(File settingDirectory,
			String hostAddress, File initDirectory) {
		super(settingDirectory, hostAddress, initDirectory);
	}

	@Override
	protected AutoLayoutUISettingFile createUISettingFile(File file, String hostAddress) {
		return new AutoLayoutUISettingFile(file, hostAddress);
	}

	@Override
	protected String getDefaultSettingFileName() {
		return FILE_NAME_DEFAULT_SETTING;
	}

	/**
	 * Stores a clone, so later changes by the caller do not reach the held setting. A null or
	 * non-auto-layout setting clears that binding type's slot instead.
	 */
	@Override
	public void setSignatureSetting(SignatureSetting setting, String bindingType) {
		if (setting != null
			&& (setting instanceof AutoLayoutSignatureSetting)) {
			AutoLayoutSignatureSetting autoLayoutSetting = (AutoLayoutSignatureSetting) setting;
			if (isBindingTypeSaddle(bindingType)) {
				mSignatureSettingSaddle = autoLayoutSetting.clone();
			} else {
				mSignatureSettingPerfect = autoLayoutSetting.clone();
			}
		}else {
			if (isBindingTypeSaddle(bindingType)) {
				mSignatureSettingSaddle = null;
			} else {
				mSignatureSettingPerfect = null;
			}
		}
	}

	/**
	 * Creates an empty AutoLayoutSignatureSetting on first use, so this never returns null. A null
	 * or unrecognised binding type reads the non-saddle slot.
	 */
	@Override
	public SignatureSetting getSignatureSetting(String bindingType) {
		// 折のフィニッシング情報
		if (isBindingTypeSaddle(bindingType)) {
			if (mSignatureSettingSaddle==null) mSignatureSettingSaddle = new AutoLayoutSignatureSetting();
			return mSignatureSettingSaddle;
		} else {
			if (mSignatureSettingPerfect==null) mSignatureSettingPerfect = new AutoLayoutSignatureSetting();
			return mSignatureSettingPerfect;
		}
	}

}
