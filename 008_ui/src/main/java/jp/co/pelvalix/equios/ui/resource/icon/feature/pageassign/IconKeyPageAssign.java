package jp.co.pelvalix.equios.ui.resource.icon.feature.pageassign;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * PageManagerパネルで利用されるアイコンを定義したインタフェース.
 *
 */
public interface IconKeyPageAssign extends IconKeyCommon {

	/**
	 * ページアサイン用のカレントイメージパスを表す定数
	 */
	public static final String CURRENT_PATH
					= ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/pageassign")
						+ System.getProperty("file.separator");

	/**
	 * Whiteフレーム
	 */
	public static final String ASSIGNED_ALL = IconKeyPageAssign.CURRENT_PATH + "assigned_all_16.png";

	/**
	 * Grayフレーム(User Define Discrete)
	 */
	public static final String ASSIGNED_PART = IconKeyPageAssign.CURRENT_PATH + "assigned_part_16.png";

}
