/*
 * Supplies cell values for the register-mark table. Each row is a ResourceImage from
 * mResourceList, and the column name, a resource key set by AbstractRegisterMarkTablePanel,
 * selects which field of a ResourceRegisterMark is returned. The name comes straight from the
 * mark. Type, update time and comment are read from its option data under RegisterMarkType,
 * LastUpdateTime and Comment.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.registermark;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * テーブル
 * 
 */
public class RegisterMarkTableModel extends AbstractResourceImageTableModel {

	/*
	 * @see
	 * javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// An out-of-range position, or a row that is not a register mark, gives null instead of a
		// value.
		if (!checkValuePosition(row, column)) {
			return null;
		}
		ResourceImage resource = mResourceList.get(row);
		if (!(resource instanceof ResourceRegisterMark)) {
			return null;
		}
		ResourceRegisterMark resourceMark = (ResourceRegisterMark) resource;
		// パラメータからプロパティキーを取得.
		String key = getColumnName(column);

		// パラメータから値を取得
		if ("word.Name".equals(key)) {
			return resourceMark.getName();
		} else if ("word.Type".equals(key)) {
			String markType =  (String) resourceMark.getOptionData().get(
					"RegisterMarkType");
			// マークの種類により変更
			if(markType.equals(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue())) {
				return getResource().getProperty("word.CornerRegisterMark");
			} else if(markType.equals(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue())) {
				return getResource().getProperty("word.CenterRegisterMark");
			} else if(markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue())) {
				return getResource().getProperty("word.SpreadRegisterMark");
			} else if(markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue())) {
				return getResource().getProperty("word.CrossRegisterMark");
			} else if(markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_OTHER.getValue())) {
				return getResource().getProperty("word.OtherRegisterMark");
			} else {
				return "";
			}
		} else if ("word.Date.Updated".equals(key)) {
			// The update time is stored as a string and returned as a Long for the date column,
			// which uses DateTimeRenderer.
			return Long.valueOf((String) resourceMark.getOptionData().get(
					"LastUpdateTime"));
		} else if ("word.Comment".equals(key)) {
			String  comment=(String) resourceMark.getOptionData().get(
					"Comment");
			// A missing comment is shown as an empty cell rather than null.
			if(comment == null){
				return "";
			}
			return comment;
		} else {
			return "";
		}
	}

	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
}
