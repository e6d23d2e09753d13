/*
 * Holds the default imposition settings for free layout, keeping one signature setting for saddle
 * binding and one for every other binding type. It supplies the base class with its default file
 * name and with a FreeLayoutUISettingFile to read and write the setting file. Setters store
 * clones. Getters create an empty setting when none is held, so they never return null.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.uisetting;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.FreeLayoutUISettingFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.FreeLayoutSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;

/**
 * 自由レイアウト:デフォルト帳合デフォルト帳合ファイルクラス
 */
public class FreeLayoutDefaultUISettingData extends DefaultUISettingData {

	/**
	 * Default setting file name that getDefaultSettingFileName hands to the base class.
	 */
	private static final String FILE_NAME_DEFAULT_SETTING = "DefaultImpositionSetting_FreeLayout.xml";

	// 無線綴じ用
	protected SignatureSetting mSignatureSettingPerfect;
	// 中綴じ用
	protected SignatureSetting mSignatureSettingSaddle;

	public FreeLayoutDefaultUISettingData(File settingPath, String namespace, File defaultSettingPath) {
		super(settingPath, namespace, defaultSettingPath);
	}

	@Override
	protected FreeLayoutUISettingFile createUISettingFile(File settingPath, String namespace) {
		return new FreeLayoutUISettingFile(settingPath, namespace);
	}

	@Override
	protected String getDefaultSettingFileName() {
		return FILE_NAME_DEFAULT_SETTING;
	}

	@Override
	public void setSignatureSetting(SignatureSetting data, String bindingType) {
		// Any input that is not a FreeLayoutSignatureSetting, null included, clears the slot for
		// that binding type, so the next getSignatureSetting call returns a fresh empty setting.
		if (data != null && data instanceof FreeLayoutSignatureSetting) {
			FreeLayoutSignatureSetting settingData = (FreeLayoutSignatureSetting) data;
			if (isBindingTypeSaddle(bindingType)) {
				// Stores a clone rather than the caller's object, so later edits by the caller do
				// not reach the held setting.
				mSignatureSettingSaddle = settingData.clone();
			} else {
				mSignatureSettingPerfect = settingData.clone();
			}
		} else {
			if (isBindingTypeSaddle(bindingType)) {
				mSignatureSettingSaddle = null;
			} else {
				mSignatureSettingPerfect = null;
			}
		}
	}

	@Override
	public SignatureSetting getSignatureSetting(String bindingType) {
		// Any binding type that isBindingTypeSaddle rejects, null included, selects the
		// perfect-binding slot. An empty slot is filled lazily, so callers always get an object.
		if (isBindingTypeSaddle(bindingType)) {
			if (mSignatureSettingSaddle == null) {
				mSignatureSettingSaddle = new FreeLayoutSignatureSetting();
			}
			return mSignatureSettingSaddle;
		} else {
			if (mSignatureSettingPerfect == null) {
				mSignatureSettingPerfect = new FreeLayoutSignatureSetting();
			}
			return mSignatureSettingPerfect;
		}
	}

}
