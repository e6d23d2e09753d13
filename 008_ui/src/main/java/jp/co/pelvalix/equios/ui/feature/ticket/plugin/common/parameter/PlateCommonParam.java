/*
 * Holds the shared plate colors as one list of ColorInfo entries and converts them to and from a
 * two-list array. setPlateParamLists reads index 0 as color values and index 1 as color names and
 * replaces the stored entries. getPlateInfoLists rebuilds a fresh array in the same order from
 * those entries.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ticket.ColorInfo;

/**
 * プレート関連の共有パラメータ.
 *
 *
 */
public class PlateCommonParam extends PluginCommonParam implements IPlateCommonParam {

	private List mPlateParamList = new ArrayList();

	/**
	 * プレートのパラメータを格納する.
	 *
	 * @param colorCompInfoList
	 *            プレートパラメータ
	 */
	public void setPlateParamLists(List[] colorCompInfoList) {
		// Anything other than a two-element array is ignored, and the previous entries stay
		// untouched.
		if ((colorCompInfoList != null) && (colorCompInfoList.length == 2)) {
			mPlateParamList.clear();
			List colorValueList = colorCompInfoList[0];
			List colorNameList = colorCompInfoList[1];
			// The name list sets the count, and each value is paired with the name at the same
			// index; names [A, B] and values [v1, v2] give ColorInfo(A, v1) and ColorInfo(B, v2).
			int dataSize = (colorNameList == null) ? 0 : colorNameList.size();

			for (int i = 0; i < dataSize; ++i) {
				ColorInfo colorInfo = new ColorInfo((String) colorNameList.get(i), (String) colorValueList.get(i));
				mPlateParamList.add(colorInfo);
			}
		}
	}

	/**
	 * プレートのパラメータを取得する.
	 *
	 * @return プレートパラメータ
	 */
	public List[] getPlateInfoLists() {
		return createPlateInfoListArray();
	}

	/*
	 * プレート情報のパラメータを作成する処理.
	 *
	 * @return プレートパラメータ
	 */
	private List[] createPlateInfoListArray() {
		int dataSize = (mPlateParamList == null) ? 0 : mPlateParamList.size();
		List colorValueList = new ArrayList();
		List colorNameList = new ArrayList();
		// New lists are built on every call, so adding to or removing from the returned lists
		// never changes mPlateParamList.
		List[] tempList = new List[] { colorValueList, colorNameList };

		for (int i = 0; i < dataSize; ++i) {
			ColorInfo colorInfo = (ColorInfo) mPlateParamList.get(i);
			colorValueList.add(colorInfo.getCMYK());
			colorNameList.add(colorInfo.getColorName());
		}
		return tempList;
	}
}
