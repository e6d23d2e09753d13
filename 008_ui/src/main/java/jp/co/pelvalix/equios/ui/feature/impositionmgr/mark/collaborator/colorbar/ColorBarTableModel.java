/*
 * Gives the table cell values for color bar resources. Each row is a ResourceImage from the
 * inherited mResourceList, and each column is picked by its name rather than its index. Most
 * values come from the resource's option data and are turned into localized text, a formatted
 * size, or a Long timestamp.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.colorbar;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceColorBar;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * カラーバーテーブルのモデルクラス
 *
 */
public class ColorBarTableModel extends AbstractResourceImageTableModel {

	/**
	 * 指定セルに表示する値を取得
	 *
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		// A position rejected by checkValuePosition yields an empty cell instead of a list access.
		if(!checkValuePosition(rowIndex, columnIndex)) {
			return null;
		}

		ResourceImage res = mResourceList.get(rowIndex);
		// Rows that are not ResourceColorBar show null in every column.
		if (!(res instanceof ResourceColorBar)) {
			return null;
		}
		ResourceColorBar resColorBar = (ResourceColorBar)res;

		// Matching on the column name keeps values right even if the columns are added in a
		// different order.
		String columnName = getColumnName(columnIndex);
		if ("word.Name".equals(columnName)) {
			return resColorBar.getName();
		} else if ("word.Type".equals(columnName)) {
			// The option string picks a label. For example, "DCS2MULTI" returns the text for
			// "word.dcs2.multi", and any value not listed returns an empty string.
			String resColorBarType = (String)resColorBar.getOptionData().get("ColorBarType");
			if(resColorBarType.equals("EPS")){
				return getResource().getProperty("word.eps");
			}else if (resColorBarType.equals("DCS2SINGLE")){
				return getResource().getProperty("word.dcs2.sigle");
			}else if (resColorBarType.equals("DCS2MULTI")){
				return getResource().getProperty("word.dcs2.multi");
			}
			return "";

		} else if ("word.Size".equals(columnName)) {
			String strSize = (String)resColorBar.getOptionData().get("Size");
			// The raw "Size" option string is passed to MarkUtil.toStrWithUnit with " " and "x" as
			// arguments.
			return MarkUtil.toStrWithUnit(strSize," ","x");

		} else if ("word.DotGain".equals(columnName)) {
			//Return true when DotGain is valid in colorBar.
			boolean useDotGain = Boolean.valueOf((String)resColorBar.getOptionData().get("DotGain"));
			// Boolean.valueOf returns true only for "true" in any letter case, so a missing or
			// other value shows the Invalid text.
			return 	getResource().getProperty(useDotGain?"word.Valid":"word.Invalid");

		} else if ("word.Date.Updated".equals(columnName)) {
			// The stored string is parsed to a Long so the date renderer gets a number.
			return Long.valueOf((String)resColorBar.getOptionData().get("LastUpdateTime"));

		} else {
			return null;
		}
	}

	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
}
