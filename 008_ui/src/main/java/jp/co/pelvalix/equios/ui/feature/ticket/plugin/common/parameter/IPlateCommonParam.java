package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

import java.util.List;

/**
 * プレート関連の共有パラメータ I/F.
 *
 */
public interface IPlateCommonParam {

	/**
	 * プレートのパラメータを格納する.
	 *
	 * @param colorCompInfoList
	 *            プレートパラメータ
	 */
	public void setPlateParamLists(List[] colorCompInfoList);

	/**
	 * プレートのパラメータを取得する.
	 *
	 * @return プレートのパラメータ
	 */
	public List[] getPlateInfoLists();
}
