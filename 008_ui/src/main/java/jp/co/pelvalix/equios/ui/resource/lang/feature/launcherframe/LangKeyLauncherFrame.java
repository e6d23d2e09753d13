package jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * ランチャ画面関連の言語キーを示すインタフェースです。
 */
public interface LangKeyLauncherFrame extends LangKeyCommon {

	/**
	 * ランチャ画面言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/launcherframe/launcherframe.res"; //$NON-NLS-1$

}
