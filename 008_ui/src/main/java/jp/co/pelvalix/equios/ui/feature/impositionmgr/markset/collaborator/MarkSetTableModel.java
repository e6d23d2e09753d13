package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator;

import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.ResourceMarkSet;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * Class used for {@link javax.swing.JTable} presenting {@link ResourceMarkSet}.
 */
public class MarkSetTableModel extends AbstractResourceImageTableModel {
    /** ItemResource for IMP. */
    private ItemResource impItemResource = new ItemResource("feature/imposition/imposition.res", "/feature/imposition/imposition.res");
    
    /**
     * Returns an object of a cell of the table.
     * @param rowIndex row index.
     * @param columnIndex column index.
     * @return An object of the cell.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex){
        // Out-of-range indices give null instead of throwing.
        if(!checkValuePosition(rowIndex,columnIndex))return null;
        ResourceImage image = mResourceList.get(rowIndex);
        // Rows that are not ResourceMarkSet render as empty cells.
        if(!(image instanceof ResourceMarkSet)) return null;
        ResourceMarkSet markset = (ResourceMarkSet)image;
        // Dispatches on column key names, which must match those added in
        // GlobalTablePanel.getTable.
        String columnKey = getColumnName(columnIndex);
        if("word.MarkSetName".equals(columnKey)){
        	return markset.getName();
        }
        if("word.WorkStyle".equals(columnKey)){
        	// The stored WorkStyle value is looked up in the imposition item resource for its
        	// display text.
        	return impItemResource.getResource("item.WorkStyle",(String)image.getOptionData().get("WorkStyle"));
        }
        if("word.Date.Updated".equals(columnKey)){
        	// LastUpdateTime is stored as a string. A missing or non-numeric value makes
        	// Long.valueOf throw NumberFormatException.
        	return Long.valueOf((String)markset.getOptionData().get("LastUpdateTime"));
        }
        if("word.Comment".equals(columnKey)){
        	return (String)markset.getOptionData().get("Comment");
        }

        return null;
    }
}
