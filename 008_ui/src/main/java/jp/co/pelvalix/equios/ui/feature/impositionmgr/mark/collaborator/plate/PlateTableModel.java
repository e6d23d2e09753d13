/*
 * Supplies cell values for the plate table by reading each row's ResourcePlate and formatting its
 * option data for the requested column. getValueAt first checks the position with the inherited
 * checkValuePosition, then branches on the column name. Columns are therefore resolved by name
 * rather than by index, and must match the names AbstractPlateTablePanel registers. Rows that are
 * not a ResourcePlate, and columns with no branch, give null.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.plate;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourcePlate;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public class PlateTableModel extends AbstractResourceImageTableModel{

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A rejected position gives an empty cell before the list lookup below is reached.
        if (!checkValuePosition(rowIndex, columnIndex)) {
            return null;
        }

        ResourceImage resouceImage = mResourceList.get(rowIndex);
        // A row that is not a ResourcePlate shows as empty instead of failing the cast.
        if (!(resouceImage instanceof ResourcePlate)) {
            return null;
        }

        ResourcePlate plate = (ResourcePlate) resouceImage;
        String columnName = getColumnName(columnIndex);
        if ("word.Name".equals(columnName)) {
            return plate.getName();
        } else if ("word.Size".equals(columnName)) {
            return MarkUtil.toStrWithUnit((String)plate.getOptionData().get("Size"), " ", "x");
        } else if ("word.CenterOffset".equals(columnName)) {
            // Same call as for Size, but with a comma as the last argument, and the result is
            // wrapped in parentheses.
            return "(" + MarkUtil.toStrWithUnit((String)plate.getOptionData().get("CenterOffset"), " ", ",") + ")";
        } else if ("word.Gripper".equals(columnName)){
            StringBuffer sb = new StringBuffer();
            // Gripper text is an optional side label followed by the width; a missing or unmatched
            // GripperType leaves only the width.
            String gripperType = (String)plate.getOptionData().get("GripperType");
            if (gripperType != null) {
                if (gripperType.equals(ResourcePlate.GripperType.TOP.getValue())) {
                    sb.append(getResource().getPropertyAddColon("word.Top"));
                } else if(gripperType.equals(ResourcePlate.GripperType.BOTTOM.getValue())){
                    sb.append(getResource().getPropertyAddColon("word.Bottom"));
                } else if (gripperType.equals(ResourcePlate.GripperType.LEFT.getValue())) {
                    sb.append(getResource().getPropertyAddColon("word.Left"));
                } else if (gripperType.equals(ResourcePlate.GripperType.RIGHT.getValue())) {
                    sb.append(getResource().getPropertyAddColon("word.Right"));
                }
            }
            // GripperWidth must be present and numeric: Double.valueOf throws NullPointerException
            // on null and NumberFormatException on other text.
            sb.append(MarkUtil.toStrWithUnit(Double.valueOf((String)plate.getOptionData().get("GripperWidth"))));
            return sb.toString();
        } else if ("word.InvalidArea".equals(columnName)) {
            return MarkUtil.toStr4WayWithUnit((String)plate.getOptionData().get("InvalidArea"));
        } else if ("word.Date.Updated".equals(columnName)) {
            // Returned as a Long so that DateTimeRenderer receives a number; a missing or
            // non-numeric LastUpdateTime throws in the same way as GripperWidth.
            return Long.valueOf((String)plate.getOptionData().get("LastUpdateTime"));
        } else {
            // word.Comment is not handled above, so this method returns null for that column.
            return null;
        }
    }

    private LangResource getResource() {
        // Same resource path that the panel hands to JXTableEx.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }
}
