/*
 * Supplies the cells of the barcode table. For a given row it takes the resource image from the
 * inherited list, and for a given column it picks a field by the column's name, mostly from the
 * barcode's option data. Positions that fail the inherited position check, and rows that are not a
 * ResourceBarcode, give null.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.barcode;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceBarcode;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * バーコードテーブルモデル.
 * 
 */
public class BarcodeTableModel extends AbstractResourceImageTableModel {

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (!checkValuePosition(rowIndex, columnIndex)) {
            return null;
        }

        ResourceImage ri = mResourceList.get(rowIndex);
        if (!(ri instanceof ResourceBarcode)) {
            return null;
        }

        ResourceBarcode rb = (ResourceBarcode) ri;
        // Cells are chosen by column name rather than index, so the column order is set only by
        // the panel. A name that matches none of the branches leaves the value null.
        String columnName = getColumnName(columnIndex);

        //
        // バーコードリストのカラムに応じて処理を分岐
        //
        Object value = null;
        if ("word.Name".equals(columnName)) {
            // 名称
            value = rb.getName();
        } else if ("word.Type".equals(columnName)) {
            // バーコードタイプ
            value = (String) rb.getOptionData().get("BarcodeType");
        } else if ("word.Size".equals(columnName)) {
            // サイズを単位付きの文字列に変換して返す
            String size = (String) rb.getOptionData().get("Size");
            // The raw size string is turned into a display string with units, passing a space and
            // an "x" as the separators.
            value = MarkUtil.toStrWithUnit(size, " ", "x");
        } else if ("word.Macro".equals(columnName)) {
            // マクロ/ID
            value = (String) rb.getOptionData().get("Macro");
        } else if ("word.Resolution".equals(columnName)) {
            // 解像度
            value = (String) rb.getOptionData().get("Resolution");
        } else if ("word.Comment".equals(columnName)) {
            // コメント
            value = (String) rb.getOptionData().get("Comment");
        } else if ("word.Date.Updated".equals(columnName)) {
            // 最終更新日
            String updateTime = (String) rb.getOptionData().get("LastUpdateTime");
            // The update time is stored as a string and returned as a Long, matching the date-time
            // renderer the panel sets for this column. A missing or non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            value = Long.valueOf(updateTime);
        }

        return value;
    }

    /**
     * LangResourceを取得します.
     * 
     * @return LangResourceを取得します
     */
    @SuppressWarnings("unused")
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }
}
