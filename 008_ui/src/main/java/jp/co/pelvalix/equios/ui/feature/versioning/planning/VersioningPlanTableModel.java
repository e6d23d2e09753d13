/*
 * Serves the versioning plan JTable from a list of VersioningPlanRowData rows and a list of column
 * names. Two localized column names, target page and base file, map to a row's page number and
 * base file path. Every other column name is a merge file replace name, whose display path is the
 * cell value. setRowData also takes a snapshot of each base file's replace-name to display-path
 * pairs, which changeHeaderValue keeps renamed and getOriginalVersionPath reads. Column renames
 * and deletions must go through this class so that the name list, each row's merge files and the
 * snapshot stay consistent.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JTableに対応するバックエンドクラス。
 *
 */
class VersioningPlanTableModel extends AbstractTableModel {

    /** バージョン管理計画に関する{@link VersioningPlanRowData}をリスト形式で格納する。 */
    private ArrayList<VersioningPlanRowData> mRowList = new ArrayList<VersioningPlanRowData>();
    /** <pre>
     * 一旦すべての値をここにいれます。
     * Base-File => Column-名 => Disp-Value
     * の順でデータを格納することで、表示値(Disp-Value)の保持を表現します。
     * </pre>
     */
    private Map<String, Map<String, String>> mDispOriginalData
        = new HashMap<String, Map<String, String>>();

    /** ロガーオブジェクト. */
    private static Logger logger = LoggerHolder.getLogger();

    /**
     * テーブルにセットされている、カラムのリスト。
     * こっちのColumnNameはMergeFileのReplaceNameと紐づくので、不用意に変更するのはタブーな一面があります。
     */
    private ArrayList<String> mColumnNameList = new ArrayList<String>();

    /**
     * テーブルモデルから取得するカラム数を実際のテーブルと一致させます。	
     * @return カラム数
     */
    public int getColumnCount() {

        // The list is created on demand, so a null list counts as zero columns.
        if (mColumnNameList == null) {
            mColumnNameList = new ArrayList<String>();
        }
        return mColumnNameList.size();
    }

    /**
     * カラムの番号とカラム名を紐づけます。
     * 
     * @param aColumnIndex カラムの番号
     * @return カラムの番号に紐づけられたカラム名
     */
    public String getColumnName(int aColumnIndex) {
        // An empty list returns null; otherwise an index out of range throws from ArrayList.get.
        if (mColumnNameList.isEmpty()) {
            return null;
        }
        return mColumnNameList.get(aColumnIndex);
    }

    /**
     * カラムを追加します。
     * 
     * @param aValue テーブルに加えるカラム名
     */
    public void addColumn(String aValue) {
        if (mColumnNameList == null) {
            mColumnNameList = new ArrayList<String>();
        }
        // The names are position-based: index i in this list is model column i.
        mColumnNameList.add(aValue);

        // 全変更なのは確実だからtableStructureを変更させる。
        fireTableStructureChanged();
    }

    /**
     * カラムのidentifyをリストにして返却する。
     * 
     * @return 現在のカラムのidentifyのリスト
     */
    public ArrayList<String> getColumnIdentifiers() {
        // Returns a copy, so editing it does not change the columns.
        return new ArrayList<String>(mColumnNameList);
    }

    /**
     * 選択された行を削除する。
     *
     * @param aRows 選択した行のリスト
     */
    public void deleteRowInVersionedTable(int[] aRows) {
        try {
            if (aRows.length > 0) {
                // 後ろから消してかないとエラーになる。
                for (int i = aRows.length-1; i >= 0; i--) {
                    // The loop runs from the last index back, so earlier indexes stay valid. This
                    // assumes aRows is ascending: {1,3} removes row 3, then row 1.
                    int rowIndex = aRows[i];
                    // JTableからではなくてこっちから削除
                    mRowList.remove(rowIndex);
                    fireTableRowsDeleted(rowIndex, rowIndex);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * ページの範囲外の行を表示しないようにします。
     * ページの範囲は開始ページと終了ページで表現されます。範囲にあるもの以外はすべて削除されます。
     * @param aStartPage セクションの開始ページ	
     * @param aEndPage セクションの終了ページ
     */
    public void hideRowNotInRangeInVersionedTable(int aStartPage, int aEndPage) {

        try {
            // The old rows are copied so that their plans can be moved after the list is rebuilt.
            ArrayList<VersioningPlanRowData> oldRowList = new ArrayList<VersioningPlanRowData>(mRowList);
            // ほかのデータは削除
            mRowList.clear();
            for (int i = aStartPage; i <= aEndPage; i++) {
                // One placeholder row with an empty plan is made per page. For pages 3 to 5, rows
                // 0 to 2 hold pages 3, 4 and 5.
                mRowList.add(new VersioningPlanRowData(new VersioningPlan(), i));
            }
            // 範囲のデータだけ移す。
            for (int i = 0; i < oldRowList.size(); i++) {
                int documentTargetPage = oldRowList.get(i).getPage();
                if (documentTargetPage >= aStartPage && documentTargetPage <= aEndPage) {
                    // A row for page 4 goes to index 4 - 3 = 1. If two old rows share a page, the
                    // later one's plan wins. Rows outside the range are dropped.
                    mRowList.get(documentTargetPage - aStartPage).setVersioningPlan(oldRowList.get(i).getVersioningPlan());
                }
            }
            fireTableRowsInserted(0, aEndPage - aStartPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * カラムを内部リスト及び表示設定上から削除します。
     * さらに、すべての行からも指定したバージョンを削除するので、作業としては重いです。
     * 
     * @param aTable 対象の表
     * @param aIndex 削除するカラムのインデックス
     */
    public void deleteColumnInVersionedTable(JTable aTable, int aIndex) {
        TableColumn targetColumn = aTable.getColumnModel().getColumn(aIndex);
        // The header text is taken as the replace name to remove from every row.
        String version = targetColumn.getHeaderValue().toString();

        for (VersioningPlanRowData rowData : mRowList) {
            rowData.removeVersion(version);
        }

        // Removing the view column leaves later model indexes pointing one past the shortened name
        // list, so the loop below moves each later column back by one.
        aTable.getColumnModel().removeColumn(targetColumn);
        int maxColumnCount = aTable.getColumnCount();
        for (int i = 0; i < maxColumnCount; i++) {
            // 削除した列より後ろの列のモデルインデックスを詰める
            if (aTable.getColumnModel().getColumn(i).getModelIndex() > targetColumn.getModelIndex()) {
                aTable.getColumnModel().getColumn(i).setModelIndex(aTable.getColumnModel().getColumn(i).getModelIndex() - 1);
            }
        }
        // The name is removed by value, so only its first occurrence in the list goes.
        mColumnNameList.remove(version);
        fireTableStructureChanged();
    }

    /**
     * 内部的に管理される計画リストをセットします。
     * また、オリジナルデータの保持もここで行います。
     * 
     * @param aList VersioningPlanRowDataを格納しているリスト
     */
    public void setRowData(ArrayList<VersioningPlanRowData> aList) {
        // The list is copied, but the row objects are shared with the caller.
        mRowList = new ArrayList<VersioningPlanRowData>(aList);

        // あわせてオリジナルデータの保持
        mDispOriginalData.clear();
        for (VersioningPlanRowData row : aList) {
            VersioningPlan plan = row.getVersioningPlan();
            // ベースファイルをキーにする。
            BaseFile base = plan.getBaseFile();
            // Rows without a base file are left out of the snapshot. Rows sharing a base path
            // overwrite each other, and the later row wins.
            if (base != null) {
                Map<String, String> versions = new HashMap<String, String>();
                for (int index = 0; index < plan.sizeMergeFile(); index++) {
                    MergeFile mergeFile = plan.getMergeFile(index);
                    // A repeated replace name inside one plan keeps the later display path.
                    versions.put(mergeFile.getReplaceName(), mergeFile.getDisplayPath());
                }
                mDispOriginalData.put(base.getPath(), versions);
            }
        }
        // With an empty list this notifies for range 0 to -1.
        this.fireTableRowsInserted(0, getRowCount() - 1);
    }

    /**
     * テーブルモデルから取得する行値を実際のテーブルと一致させます。
     * 
     * @return テーブルモデルの行数
     */
    public int getRowCount() {
        return (this.mRowList == null)? 0 : this.mRowList.size();
    }

    /**
     * 指定した場所の値を取得します。
     * 
     * @param aRow 行の位置
     * @param aColumn カラムの位置
     * @return 指定した位置の値
     */
    public Object getValueAt(int aRow, int aColumn) {
        if (mRowList.size() < aRow) {
            return null;
        }

        try {
            String columnName = getColumnName(aColumn);
            // Columns are told apart by comparing their names with localized resource words, so a
            // merge file column named like one of these words would be read as that special
            // column.
            if (LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.TargetPageNo").equals(columnName)) {
                // ターゲットページはIntegerで返す。
                return mRowList.get(aRow).getPage();
            } else if (LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.BaseFile").equals(columnName)) {
                // 基準ファイル
                return mRowList.get(aRow).getVersioningPlan().getBaseFile().getPath();
            } else {
                // A row with no merge file for this column shows an empty cell.
                MergeFile mergeFile = mRowList.get(aRow).getMergeFile(columnName);
                if (mergeFile != null) {
                    return mergeFile.getDisplayPath();
                } else {
                    return null;
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a row with no base file, is printed and read as null.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 指定した位置に値を設定します。
     * 
     * @param aValue 設定する値
     * @param aRow 行の位置
     * @param aColumn カラムの位置
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
        if (mRowList.size() < aRow) {
            return;
        }

        String value = (aValue == null)? null : aValue.toString();

        try {
            // Edits to the target page are ignored.
            if (LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.TargetPageNo").equals(getColumnName(aColumn))) {
                // ターゲットページはさわっちゃダメ
                return;
            } else if (LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.BaseFile").equals(getColumnName(aColumn))) {
                // 基準ファイル
                mRowList.get(aRow).getVersioningPlan().getBaseFile().setPath(value);
                fireTableRowsUpdated(aRow, aRow);
                return;
            }
            MergeFile mergeFile = mRowList.get(aRow).getMergeFile(getColumnName(aColumn));
            if (mergeFile != null) {
                mergeFile.setDisplayPath(value);
            } else {
                // Editing an empty version cell creates a merge file with the column name as its
                // replace name and appends it to that row's plan.
                mergeFile = new MergeFile(mRowList.get(aRow).getVersioningPlan());
                mergeFile.setDisplayPath(value);
                mergeFile.setReplaceName(getColumnName(aColumn));
                mRowList.get(aRow).getVersioningPlan().addMergeFile(mergeFile);
            }

            fireTableRowsUpdated(aRow, aRow);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * JTableの対応したクラスを返します。
     * ページ番号は数値をいれたいので、そのための対応がいれてあります。
     * 
     * @param aColumnIndex The column being queried
     * @return ページ番号の列はInteger.class、それ以外はString.class
     */
    public Class<?> getColumnClass(int aColumnIndex) {
        if (LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.TargetPageNo").equals(getColumnName(aColumnIndex))) {
            // JTable picks its renderer and editor from this class, so page numbers are handled as
            // numbers.
            return Integer.class;
        } else {
            // それ以外は文字列
            return String.class;
        }
    }

    /**
     * 管理対象のリストを取得します。
     * カラムを削除するときなんかはこっち側のデータまで変更させないと駄目です。
     */
    public ArrayList<VersioningPlanRowData> getRowList() {
        // The live list is returned, so changes made through it bypass table events.
        return this.mRowList;
    }

    /**
     * すべてのカラム名を削除します。
     */
    public void removeAllColumns() {
        // Only the names are cleared; rows, merge files and the snapshot stay unchanged.
        mColumnNameList.clear();
        fireTableStructureChanged();
    }

    /**
     * テーブルのカラムヘッダーの値を変更します。
     * このカラムヘッダーはすなわち、どのバージョンのファイルを管理しているかそのものでもあります。
     * カラムヘッダーのリストと管理しているファイルのハンドリングを変える必要があります。
     * 
     * @param aOldName 以前のカラムヘッダー
     * @param aNewName 新しく設定したカラムヘッダー
     */
    public void changeHeaderValue(String aOldName, String aNewName) {

        // A null aOldName is never found, so it returns here before the null check below.
        int target = getColumnIndex(aOldName);
        if (target == -1) {
            // 該当するカラムなし
            return;
        }

        if (aOldName == null || aOldName.equals(aNewName)) {
            // 変更なし
            return;
        }

        mColumnNameList.set(target, aNewName);

        // 全行のマージファイルのReplaceNameを変更する
        for (VersioningPlanRowData row : mRowList) {
            // Only the first matching merge file in each row is renamed.
            MergeFile mergeFile = row.getMergeFile(aOldName);
            if (mergeFile != null) {
                mergeFile.setReplaceName(aNewName);
            }
        }

        // オリジナルデータも書き換える
        for (String baseFile : mDispOriginalData.keySet()) {
            Map<String, String> columns = mDispOriginalData.get(baseFile);
            // A base file with no entry for aOldName gets aNewName mapped to null.
            columns.put(aNewName, columns.get(aOldName));
            columns.remove(aOldName);
        }

        // 変更通知
        fireTableRowsUpdated(0, getRowCount() -1);
    }

    /**
     * 列の名前からリスト中の位置を特定します。
     * 
     * @param aName 調べたい列の名前
     * @return 指定した列のIndex
     */
    private int getColumnIndex(String aName) {
        for (int i = 0; i < mColumnNameList.size(); i++) {
            // equals is called on the list entry, so entries must be non-null; the first match
            // wins.
            if (mColumnNameList.get(i).equals(aName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 原本バージョンのパスを返却します。
     * 管理しているバージョン(表示しているバージョン)計画とは別物です。
     *
     * @param aBasePath 対象の基準ファイルパス
     * @param aReplaceName 対象のバージョン
     * @return 原本のパス
     */
    public String getOriginalVersionPath(String aBasePath, String aReplaceName) {
        // An unknown base path throws, because get returns null. An unknown replace name returns
        // null.
        return mDispOriginalData.get(aBasePath).get(aReplaceName);
    }

}
