/*
 * Supplies cell values for the simple-accessory table by matching each column's resource key to a
 * field of the ResourceAccessoryMark in that row. The name is read directly from the mark, and
 * size, update time and comment come from its option data.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.simpleaccessory;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessoryMark;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public class SimpleAccessoryTableModel extends AbstractResourceImageTableModel {

	/*
	 * @see
	 * javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// A bad position, a row that is not an accessory mark, or an unknown column each yields
		// null.
		if (!checkValuePosition(row, column)) {
			return null;
		}
		ResourceImage resource = mResourceList.get(row);
		if (!(resource instanceof ResourceAccessoryMark)) {
			return null;
		}
		ResourceAccessoryMark resourceMark = (ResourceAccessoryMark) resource;
		// パラメータからプロパティキーを取得.
		String key = getColumnName(column);

		// パラメータから値を取得
		if ("word.Name".equals(key)) {
			return resourceMark.getName();
		} else if ("word.Size".equals(key)) {
			// The stored Size string is formatted by MarkUtil.toStrWithUnit, given a space and an
			// x as separators.
			return MarkUtil.toStrWithUnit((String) resourceMark.getOptionData().get(
					"Size"),
					" ", "x");
		} else if ("word.Date.Updated".equals(key)) {
			return Long.valueOf((String) resourceMark.getOptionData().get(
					"LastUpdateTime"));
		} else if ("word.Comment".equals(key)) {
			// Unlike the register-mark model, a missing comment is returned here as null, not as
			// an empty string.
			return (String) resourceMark.getOptionData().get(
					"Comment");
		}else {
			return null;
		}
	}

	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}

}
