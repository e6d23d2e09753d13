package jp.co.pelvalix.equios.ui.resource.icon.feature.pmngdialog;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * プロダクションマネージャーで利用されるアイコンを定義した
 * インタフェース。
 *
 */
public interface IconKeyPmngDialog extends IconKeyCommon {

	/**
	 * プロダクションマネージャーダイアログ用のカレントイメージパスを
	 * 表す定数。
	 */
	public static final String CURRENT_PATH
					= ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/pmngdialog")
						+ System.getProperty("file.separator");

}
