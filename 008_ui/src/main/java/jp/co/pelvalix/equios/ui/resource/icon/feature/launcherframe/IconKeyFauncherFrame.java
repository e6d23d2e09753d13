package jp.co.pelvalix.equios.ui.resource.icon.feature.launcherframe;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ランチャーフレームで利用されるアイコンを定義したインタフェース
 *
 */
public interface IconKeyFauncherFrame extends IconKeyCommon {

	/**
	 * ランチャーフレーム用のカレントイメージパスを表す定数
	 */
	public static final String CURRENT_PATH
					= ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/launcherframe")
						+ System.getProperty("file.separator");

}
