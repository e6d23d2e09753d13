/*
 * Keeps one shared ImpUIStateSetting, created from ClientConfigMap.getSysDirConfig() on the first
 * getUISetting call and loaded from its file. Every later call returns that same instance without
 * reloading it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 面付けのUI固有の設定保持用定義です。<br>
 *
 */
public class ImpUISettingGetter {

	/** UI固有の各種ステート保持用 */
	private static ImpUIStateSetting mUISetting = null;

	/**
	 * UI固有の設定を取得します。初回のみ生成して設定ファイルを読み込みます。<br>
	 */
	public static ImpUIStateSetting getUISetting() {
		if (mUISetting == null) {
			mUISetting = new ImpUIStateSetting(ClientConfigMap
					.getSysDirConfig());

			//	生成できていれば設定ファイルを読み込む
			if (mUISetting != null) {
				mUISetting.loadFile();
			}

		}

		return mUISetting;
	}

}
