package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;

/**
 * ANALYZE対象ファイルの一覧を表示するテーブルのモデルクラス
 *
 */
public class DocumentListModel extends DefaultTableModel {

    /** 表示するドキュメントリスト */
    private DocList mDocList;

    /**
     * 表示するDocListを設定する
     *
     * @param list 表示するDocList
     */
    public void setDocList(DocList list) {
        // インスタンスが同一である場合は無視
        if (mDocList != list) {
            // Count the rows before swapping lists. A list of another size changes the whole table;
            // one of the same size updates its rows, so replacing 5 rows with 5 fires rows 0 to 4.
            int prevCount = getRowCount();
            mDocList = list;
            int newCount = getRowCount();

            int lastRow = Math.max(prevCount, newCount) - 1;
            if (prevCount != newCount)
                fireTableDataChanged();
            else if (lastRow >= 0)
                fireTableRowsUpdated(0, lastRow);
        }
    }

    /**
     * DocList更新後に呼び出してイベントを発火する
     */
    public void fireTableRowsUpdated() {
        // Both counts come from the same list, so this fires rows 0 to rowCount - 1, and nothing
        // when the list is empty.
        int prevCount = getRowCount();
        int newCount = getRowCount();

        int lastRow = Math.max(prevCount, newCount) - 1;
        if (lastRow >= 0)
            fireTableRowsUpdated(0, lastRow);
    }

    /**
     * テーブルのカラム数を返す
     */
    @Override
    public int getColumnCount() {
        // Fixed at two columns; both show the same DocSummary.
        return 2;
    }

    /**
     * テーブルの行数を返す
     */
    @Override
    public int getRowCount() {
        if (mDocList == null)
            return 0;
        return mDocList.sizeDocSummary();
    }

    /**
     * 指定位置のデータを返す
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Out-of-range rows return null instead of throwing.
        if (row >= 0 && row < getRowCount()) {
            // カラムによらず行のDocSummaryを返す
            return mDocList.getDocSummary(row);
        }
        return null;
    }
}
