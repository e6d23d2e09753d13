/*
 * Table model for the operation log table. It holds the current page of OperationLog rows and
 * produces each cell from the column's name. Column names are the resource keys added by
 * OpelogInfoBoard, and convertOpelogToUI maps them to the entry's time, operator ID, operator IP
 * or message.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.opelog;

import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;

/**
 * オペレーションログ情報のテーブルモデル.
 *
 */
class OpelogInfoTableModel extends AbstractTableModelEx {

    /** 表示行リスト.*/
    private List<OperationLog> mRowList;

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx#getRowCount
     * ()
     */
    @Override
    public int getRowCount() {
        // A null list, as set when a page could not be read, counts as zero rows.
        if (mRowList != null) {
            return mRowList.size();
        }
        return 0;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx#getRowData
     * (int)
     */
    public Object getRowData(int aRowIndex) {

        return mRowList.get(aRowIndex);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx#getValueAt
     * (int, int)
     */
    @Override
    public Object getValueAt(int aRowIndex, int aColIndex) {

        // 行・列位置が正しいかどうかチェック
        if (!checkValuePosition(aRowIndex, aColIndex)) {
            // Out-of-range positions, null entries and unnamed columns all give null.
            return null;
        }

        OperationLog opelog = mRowList.get(aRowIndex);

        if (opelog == null) {
            return null;
        }
        String colID = getColumnName(aColIndex);
        if (colID == null) {
            return null;
        }
        return convertOpelogToUI(opelog, colID);
    }

    /**
     * 対象列に合わせてログの項目値を表示用に変換.
     *
     * @param aOpeLog 操作ログ情報
     * @param aColID 列ID
     * @return 表示用変換された内容
     */
    private Object convertOpelogToUI(OperationLog aOpeLog, String aColID) {
        // 操作日時
        if (aColID.equals("word.Date.Operated")) {
            // The time is returned as a long for the column that uses DateTimeRenderer.
            return aOpeLog.getDateAsLong();
        }
        // 操作ユーザ
        else if (aColID.equals("word.Operation.User")) {
            return aOpeLog.getOperatorID();
        }
        // 操作IP
        else if (aColID.equals("word.Operation.IP")) {
            return aOpeLog.getOperatorIP();
        }
        // メッセージ
        else if (aColID.equals("word.Detail")) {
            return aOpeLog.getMessage();
        }
        // Any column key not matched above gives null.
        return null;
    }

    /**
     * 行情報を設定.
     *
     * @param aRowList 設定対象リスト
     */
    public void setRows(List<OperationLog> aRowList) {
        // The given list is kept as is, not copied; OpelogInfoBoard passes a new list for each
        // page.
        mRowList = aRowList;
        fireTableDataChanged();
    }

}
