/*
 * Feeds the ganging progress table from signature data, one row per duplicated sheet.
 * setSignatureData expands each input signature into copies with consecutive IDs, and getRowCount
 * and getValueAt read from that expanded array. Cells hold the sheet ID, the sheet name, the raw
 * SignatureData for both plate columns, and a text summary of plate and paper sizes. The basic
 * setting data is stored and returned here but not used for any cell.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressTableModel;

public class GangingProgressTableModel extends SigProgressTableModel {

    /**
     * These indexes must follow the order of the column definitions built in
     * GangingProgressPanel.getTableDefaultInfo, since getValueAt switches on them.
     */
    public static final int COLUMN_SHEETNUM      = 0;
    public static final int COLUMN_SHEETNAME     = 1;
    public static final int COLUMN_LAYOUT_FRONT  = 2;
    public static final int COLUMN_LAYOUT_BACK   = 3;
    public static final int COLUMN_SETTING       = 4;

    /**
     * Expanded rows built by setSignatureData; null until the first call, which getRowCount
     * reports as zero rows.
     */
    private SignatureData[] mSignatureData;
    private BasicSettingData mBasicSettingData;

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.progress
     * .SigProgressTableModel#setBasicSettingData
     * (jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData)
     */
    @Override
	public void setBasicSettingData(final BasicSettingData data) {
        mBasicSettingData = data;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.progress
     * .SigProgressTableModel#setSignatureData
     * (jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData[])
     */
    @Override
	public void setSignatureData(final SignatureData[] data) {
        // data must be non-null because its length is read directly; the list collects the
        // expanded rows before they are stored.
        List<SignatureData> list = new ArrayList<SignatureData>();
        //面付け一覧は設定の展開を全て展開
        for(int i = 0; i < data.length; i++) {
            // An entry with ID 5 and duplication number 3 yields rows with IDs 5, 6 and 7; a
            // duplication number of 0 or less yields no row for that entry.
            for(int j = 0; j < data[i].getDuplicationNum(); j++) {
                SignatureData dup = data[i].clone();
                dup.setSignatureID(dup.getSignatureID() + j);
                list.add(dup);
            }
        }
        // The new array replaces any earlier rows; an empty input gives a zero-length array rather
        // than null.
        mSignatureData = list.toArray(new SignatureData[0]);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressTableModel#getSignatureData()
     */
    @Override
	public SignatureData[] getSignatureData() {
        return mSignatureData;
    }
    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressTableModel#getBasicSettingData()
     */
    @Override
	public BasicSettingData getBasicSettingData() {
        return mBasicSettingData;
    }

    /*
     * (非 Javadoc)
     *
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
	public int getRowCount() {
        // Before setSignatureData runs, the array is null and the table shows no rows.
        if(getSignatureData() == null) {
            return 0;
        } else {
            return getSignatureData().length;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
        case COLUMN_SHEETNUM:
            return getSheetNumber(rowIndex);
        case COLUMN_SHEETNAME:
            return getSheetName(rowIndex);
        case COLUMN_LAYOUT_FRONT:
            // Both plate columns return the whole SignatureData rather than text; the renderer on
            // each column picks which side to draw.
            return getSignatureData()[rowIndex];
        case COLUMN_LAYOUT_BACK:
            return getSignatureData()[rowIndex];
        case COLUMN_SETTING:
            PrintSettingData data = getSignatureData()[rowIndex].getPrintSettingData();
            // With print settings present the cell is HTML, so the optional plate line and the
            // paper line appear on separate lines through the br tag.
            if (data.isPrintSet()) {
                StringBuffer buff = new StringBuffer();
                buff.append("<html>");
                // 版サイズは縦横とも設定されている場合のみ表示
                if (data.getPlateSize()[0] != 0 && data.getPlateSize()[1] != 0) {
                    // For a plate size of {0, 700} the test above fails and the cell shows just
                    // the paper line.
                    String plateSize = getLangResource().getPropertyAddColon("word.PlateSize");
                    buff.append(plateSize);
                    buff.append(" ");
                    // Each dimension passes through the inherited toSystemUnitValue before it is
                    // appended.
                    buff.append(toSystemUnitValue(data.getPlateSize()[0]));
                    buff.append(" x ");
                    buff.append(toSystemUnitValue(data.getPlateSize()[1]));
                    buff.append("<br>");
                }
                String paperSize = getLangResource().getPropertyAddColon("word.PaperSize");
                buff.append(paperSize);
                buff.append(" ");
                buff.append(toSystemUnitValue(data.getPaperSize()[0]));
                buff.append(" x ");
                buff.append(toSystemUnitValue(data.getPaperSize()[1]));
                return buff.toString();
            } else {
                // Without print settings the cell is plain text: the paper-size label with its
                // colon, a space, then the no-setting word.
                String paperSize = getLangResource().getPropertyAddColon("word.PaperSize");
                String noSetting = getLangResource().getProperty("word.NoSetting");
                return paperSize + " " + noSetting;
            }
        default:
            return null;
        }


    }

    public String getSheetNumber(final int rowIndex) {
        // After expansion this is the source ID plus the copy's offset, returned as text.
        return String.valueOf(getSignatureData()[rowIndex].getSignatureID());
    }


    public String getSheetName(final int rowIndex) {
        // Returns null instead of failing when the array is unset, the row lies past its end, or
        // the row or its print settings are null.
        if(getSignatureData() != null
                && getSignatureData().length > rowIndex
                && getSignatureData()[rowIndex] != null
                && getSignatureData()[rowIndex].getPrintSettingData() != null) {
            return getSignatureData()[rowIndex].getPrintSettingData().getSheetName();
        }
        return null;
    }

    /**
     * 言語リソースを取得します。
     */
    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
