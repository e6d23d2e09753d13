/*
 * Supplies cell values for the comment table. Each row is the ResourceImage at that index in
 * mResourceList, and each cell is chosen by the column's key name rather than its position. Apart
 * from the name, values come from the resource's option data map, and some are converted for
 * display.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.comment;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceComment;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * コメントテーブルのテーブルモデル
 *
 */
public class CommentTableModel extends AbstractResourceImageTableModel {
	/**
     * {@inheritDoc}
     */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// チェック
        if(!checkValuePosition(rowIndex, columnIndex)) return null;
        
        ResourceImage resource = mResourceList.get(rowIndex);
        
        // Rows that are not comment resources show null in every column instead of failing the
        // cast below.
        if (! (resource instanceof ResourceComment)) return null;
        
        final ResourceComment comment = (ResourceComment)resource;
        
        final String columnName = getColumnName(columnIndex);
        
        // Branches match the column keys registered by AbstractCommentTablePanel, and an unknown
        // key falls through to null.
        if ("word.Name".equals(columnName)) {
            return comment.getName();
        } else if ("word.FontName".equals(columnName)) {
            return (String) comment.getOptionData().get("FontName");
        } else if ("word.Font.Size".equals(columnName)) {
        	// Font size is returned as stored, without the String cast used for the other option
        	// values.
        	return comment.getOptionData().get("FontSize");
        } else if ("word.Comment".equals(columnName)) {
        	return (String) comment.getOptionData().get("Comment");
        } else if ("word.BleedWidth".equals(columnName)) {
        	return MarkUtil.toStr4WayWithUnit((String) comment.getOptionData().get("Bleed"));
        } else if ("word.Date.Updated".equals(columnName)) {
        	// The stored update time is a numeric string turned into a Long for DateTimeRenderer;
        	// a missing or non-numeric value makes Long.valueOf throw NumberFormatException.
        	return Long.valueOf((String)comment.getOptionData().get("LastUpdateTime"));
        } else {
        	// 該当なし
            return null;
        }
	}
	
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
	}
}
