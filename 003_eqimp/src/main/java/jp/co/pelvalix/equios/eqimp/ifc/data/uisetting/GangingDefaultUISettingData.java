/*
 * Holds the default settings for section-layout imposition, with a single GangingSignatureSetting
 * used whatever the binding type. It gives the base class a GangingUISettingFile and its default
 * file name. It also overrides how settings move between that file and memory. setSettingData
 * parses the basic settings first, because the binding type read from them is passed along with
 * the signature setting. updateSettingData writes the same two parts back in the same order. Set
 * stores a clone, and get creates an empty setting when none is held.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.uisetting;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.GangingUISettingFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.UISettingFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.GangingSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;

/**
 * 面付け:デフォルト帳合ファイルデータクラス
 */
public class GangingDefaultUISettingData extends DefaultUISettingData {

	/**
	 * デフォルトファイル名のデフォルト
	 */
	private static final String FILE_NAME_DEFAULT_SETTING = "DefaultImpositionSetting_SectionLayout.xml";

	// 表示情報格納構造体
	private GangingSignatureSetting mSignatureSetting;

	/**
	 * @param settingPath 帳合ファイル格納ディレクトリ
	 * @param namespace ネームスペース
	 * @param defaultSettingPath デフォルトファイル格納ディレクトリ
	 */
	public GangingDefaultUISettingData(File settingPath, String namespace, File defaultSettingPath) {
		super(settingPath, namespace, defaultSettingPath);
	}

	/**
	 * カスタムUI設定ファイルのクラスを作成する
	 * <p>DefaultUISettingData.getUISettingFile(...)から呼ばれる</p>
	 */
	@Override
	protected GangingUISettingFile createUISettingFile(File settingPath, String namespace) {
		return new GangingUISettingFile(settingPath, namespace);
	}

	@Override
	protected String getDefaultSettingFileName() {
		return FILE_NAME_DEFAULT_SETTING;
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData#setSignatureSetting
	 * (jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting, String)
	 */
	@Override
	public void setSignatureSetting(SignatureSetting signatureSetting, String bindingType) {
		// The binding type is ignored, since only one setting is kept. Null or any other
		// SignatureSetting subtype clears it.
		if (signatureSetting != null && signatureSetting instanceof GangingSignatureSetting) {
			mSignatureSetting = ((GangingSignatureSetting) signatureSetting).clone();
		} else {
			mSignatureSetting = null;
		}
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData#getSignatureSetting
	 * (String)
	 */
	@Override
	public GangingSignatureSetting getSignatureSetting(String bindingType) {
		// Lazy creation means this never returns null, and repeated calls return the same object
		// until setSignatureSetting replaces or clears it.
		if (mSignatureSetting == null) {
			mSignatureSetting = new GangingSignatureSetting();
		}
		return mSignatureSetting;
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData#setSettingData(
	 * jp.co.pelvalix.equios.eqimp.ifc.data.io.UISettingFile)
	 */
	@Override
	protected void setSettingData(UISettingFile customSettingFile) {
		// A null file leaves the current settings unchanged.
		if (customSettingFile != null) {
			// Basic settings must be parsed before the signature setting, because the binding type
			// passed to the parser is read from them.
			setBasicSettingData(customSettingFile.parseBasicSettingData());
			// getSignatureSetting creates the setting when absent, so the held object is always
			// passed to parseSignatureSetting.
			if (getSignatureSetting(getBasicSettingData().getBindingType()) != null) {
				customSettingFile.parseSignatureSetting(getSignatureSetting(getBasicSettingData().getBindingType()), getBasicSettingData().getBindingType());
			}
		}
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData#updateSettingData(
	 * jp.co.pelvalix.equios.eqimp.ifc.data.io.UISettingFile)
	 */
	@Override
	protected void updateSettingData(UISettingFile customSettingFile) {
		// The file is used with no null check, so callers must pass a non-null file. Basic
		// settings are written first, and the binding type used for the signature section is taken
		// from them.
		customSettingFile.setupBasicSetting(getBasicSettingData());
		if (getSignatureSetting(getBasicSettingData().getBindingType()) != null) {
			customSettingFile.setupSignatureSetting(getSignatureSetting(getBasicSettingData().getBindingType()), getBasicSettingData().getBindingType());
		}
	}

}
