/*
 * Table model that turns each accessory resource row into cell values by column key. It gives the
 * name, a localized type label, a size string with units, and the last update time as a Long.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.accessory;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessory;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public class AccessoryTableModel extends AbstractResourceImageTableModel {

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Positions that fail checkValuePosition yield an empty (null) cell.
		if (!checkValuePosition(rowIndex, columnIndex)) { return null; }

		ResourceImage res = mResourceList.get(rowIndex);
		// Rows that are not ResourceAccessory give null in every column.
		if (!(res instanceof ResourceAccessory)) { return null; }
		ResourceAccessory accessory = (ResourceAccessory)res;

		String key = getColumnName(columnIndex);
		if ("word.Name".equals(key)) {
			return accessory.getName();
		} else if ("word.Type".equals(key)) {
			String type = (String)accessory.getOptionData().get("AccessoryType");
			// Types other than EPS, DCS2SINGLE and DCS2MULTI show an empty cell.
			if (type.equals("EPS")) {
				return getResource().getProperty("word.eps");
			} else if (type.equals("DCS2SINGLE")) {
				return getResource().getProperty("word.dcs2.sigle");
			} else if (type.equals("DCS2MULTI")) {
				return getResource().getProperty("word.dcs2.multi");
			}
			return "";
		} else if ("word.Size".equals(key)) {
			// Size holds whitespace-separated numbers. For example, "100 200" becomes "<100 with
			// unit> x <200 with unit>".
			return MarkUtil.toStrWithUnit((String)accessory.getOptionData().get("Size"),
					" ", "x");
		} else if ("word.Date.Updated".equals(key)) {
			// Stored as a numeric string and returned as Long for the date column's
			// DateTimeRenderer; a non-numeric value throws NumberFormatException.
			return Long.valueOf((String)accessory.getOptionData().get("LastUpdateTime"));
		}

		return null;

	}

	/**
	 * リソースを取得する。
	 * 
	 * @return
	 */
	private LangResource getResource() {
		return LangResourceHolder
				.getResource("/feature/impositionmgr/impositionmgr.res");
	}
}
