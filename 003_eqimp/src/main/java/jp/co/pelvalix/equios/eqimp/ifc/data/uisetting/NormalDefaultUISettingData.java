/*
 * Holds the default settings for normal imposition, keeping one NormalSignatureSetting for saddle
 * binding and one for every other binding type. It gives the base class a NormalUISettingFile and
 * its default file name. It also exposes the fold layout data held inside the signature setting
 * for a given binding type. Stored settings and fold data are clones of what callers pass in.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.uisetting;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.NormalUISettingFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.NormalSignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;

/**
 * ノーマルデフォルト帳合ファイルデータクラス
 */
public class NormalDefaultUISettingData extends DefaultUISettingData {

	/**
	 * Default setting file name returned to the base class by getDefaultSettingFileName.
	 */
	private static final String FILE_NAME_DEFAULT_SETTING = "DefaultImpositionSetting.xml";

	// 無線綴じ用
	private NormalSignatureSetting mSignatureSettingPerfect;

	// 中綴じ用
	private NormalSignatureSetting mSignatureSettingSaddle;

	/**
	 * @param settingPath 帳合ファイル格納ディレクトリ
	 * @param namespace ネームスペース
	 * @param defaultSettingPath デフォルトファイル格納ディレクトリ
	 */
	public NormalDefaultUISettingData(File settingPath, String namespace, File defaultSettingPath) {
		super(settingPath, namespace, defaultSettingPath);
	}

	/**
	 * カスタムUI設定ファイルのクラスを作成する
	 * <p>DefaultUISettingData.getUISettingFile(...)から呼ばれる</p>
	 */
	@Override
	protected NormalUISettingFile createUISettingFile(File settingPath, String namespace) {
		return new NormalUISettingFile(settingPath, namespace);
	}

	@Override
	protected String getDefaultSettingFileName() {
		return FILE_NAME_DEFAULT_SETTING;
	}

	@Override
	public void setSignatureSetting(SignatureSetting data, String bindingType) {
		// Null or a non-Normal setting clears only the slot chosen by bindingType. The other
		// binding's setting is left untouched.
		if (data != null && data instanceof NormalSignatureSetting) {
			NormalSignatureSetting settingData = (NormalSignatureSetting) data;
			if (isBindingTypeSaddle(bindingType)) {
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
	public NormalSignatureSetting getSignatureSetting(String bindingType) {
		// Saddle binding uses its own slot, and every other value, null included, uses the
		// perfect-binding slot. Empty slots are created on demand, so the result is never null.
		if (isBindingTypeSaddle(bindingType)) {
			if (mSignatureSettingSaddle == null) {
				mSignatureSettingSaddle = new NormalSignatureSetting();
			}
			return mSignatureSettingSaddle;
		} else {
			if (mSignatureSettingPerfect == null) {
				mSignatureSettingPerfect = new NormalSignatureSetting();
			}
			return mSignatureSettingPerfect;
		}
	}

	/**
	 * NormalSignatureSettingに移動
	 * @return NormalSignatureSetting内のFoldLayoutSettingData
	 */
	public FoldLayoutSettingData getFoldLayoutSettingData(String bindingType) {
		// getSignatureSetting creates a setting when none exists, so this branch is always taken.
		// For a fresh setting it returns whatever fold data that new object holds.
		if (getSignatureSetting(bindingType) != null) {
			return getSignatureSetting(bindingType).getFoldLayoutSettingData();
		} else {
			return null;
		}
	}

	/**
	 * NormalSignatureSettingに移動
	 * @param foldLayoutSettingData
	 *            FoldLayoutSettingData
	 */
	public void setFoldLayoutSettingData(FoldLayoutSettingData foldLayoutSettingData, String bindingType) {
		// Because the signature setting is created on demand, the fold data is always stored, even
		// if no setting was set before for this binding type.
		if (getSignatureSetting(bindingType) != null) {
			if (foldLayoutSettingData != null) {
				// A non-null value is cloned before storing, while null passes straight through
				// and clears the fold data.
				getSignatureSetting(bindingType).setFoldLayoutSettingData(foldLayoutSettingData.clone());
			} else {
				getSignatureSetting(bindingType).setFoldLayoutSettingData(foldLayoutSettingData);
			}
		}
	}

}
