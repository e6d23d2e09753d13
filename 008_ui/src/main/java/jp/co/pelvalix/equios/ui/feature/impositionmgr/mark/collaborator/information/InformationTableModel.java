/*
 * Supplies cell values for the information table. Each row is the ResourceImage at that index in
 * mResourceList, and each cell is chosen by the column's key name, with everything but the name
 * read from the resource's option data map.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.information;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceInformation;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 案内記号テーブルのテーブルモデル
 *
 */
public class InformationTableModel extends AbstractResourceImageTableModel {
	/**
     * {@inheritDoc}
     */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// チェック
        if(!checkValuePosition(rowIndex, columnIndex)) return null;
        
        ResourceImage resource = mResourceList.get(rowIndex);
        
        // Rows that are not information resources show null in every column instead of failing the
        // cast.
        if (! (resource instanceof ResourceInformation)) return null;
        
        final ResourceInformation information = (ResourceInformation)resource;
        
        final String columnName = getColumnName(columnIndex);
        
        if ("word.Name".equals(columnName)) {
            return information.getName();
        } else if ("word.Size".equals(columnName)) {
        	// The raw Size string goes through MarkUtil.toStrWithUnit with the " " and "x"
        	// arguments before it is displayed.
        	return MarkUtil.toStrWithUnit((String) information.getOptionData().get("Size"), " ", "x");
        } else if ("word.Date.Updated".equals(columnName)) {
        	// A missing or non-numeric update time makes Long.valueOf throw NumberFormatException
        	// instead of showing an empty cell.
        	return Long.valueOf((String)information.getOptionData().get("LastUpdateTime"));
        } else if ("word.Comment".equals(columnName)) {
        	return (String) information.getOptionData().get("Comment");
        } else {
        	// 該当なし
            return null;
        }
	}
	
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
}
