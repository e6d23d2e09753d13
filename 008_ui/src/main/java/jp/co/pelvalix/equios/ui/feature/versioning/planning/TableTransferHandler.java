/*
 * Moves JTable cell values by drag and drop as newline-separated text. exportString records the
 * selected source rows and columns in fields and serialises the non-empty cells. importString
 * inserts the text as new rows after the drop row, skipping drops onto the source's own rows.
 * cleanup then clears the recorded source cells, first shifting their row indexes past any rows
 * importString inserted above them. All three share state through these fields, so one handler
 * instance must serve the whole exchange.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * JTableのセルを対象としたドラッグ‐ドロップの処理
 */
class TableTransferHandler extends StringTransferHandler {
    /** データのコピー元･ドロップ位置のcolumn */
    private int[] columns = null;
    /** データのコピー元のrow */
    private int[] rows = null; 
    /** データの挿入位置 */  
    private int addIndex = -1; 
    /** 挿入するする行数 */   
    private int addCount = 0; 
    /** 編集モードか判断するフラグ */
    private boolean mIsNewMode;

    /**
     * コンストラクタ
     * @param aIsNewMode 編集モードか判断するフラグ。新規モードはtrueでそれ以外はfalseを指定
     */
    public TableTransferHandler(boolean aIsNewMode){
        // True means new mode, where the base-file column may be dragged. In edit mode,
        // VersioningPlanTableUtil treats that column as unchangeable.
        this.mIsNewMode = aIsNewMode;
    }

    /**
     * 選択されたセルのデータを文字列に変換する。
     * @return 選択されたセルの値を改行区切りにした文字列。変更不可能な列を含む場合はnull
     */
    @Override
    protected String exportString(JComponent c) {
        // The component must be a JTable; the cast fails for anything else.
        JTable table = (JTable)c;

        // 行と列番号を保持する
        addCount = 0;
        // The selection is stored in fields so that importString and cleanup can refer back to the
        // source cells.
        rows = table.getSelectedRows();
        columns = table.getSelectedColumns();

        // 変更不可能なヘッダー列が選択されている場合は何もしない
        if(VersioningPlanTableUtil.containsUnchangebleHeader(table, columns, this.mIsNewMode)){
            return null;
        }

        table.getColumnCount();
        
        // 選択した項目を返す。改行区切り
        StringBuffer buff = new StringBuffer();
        for (int i=0; i < rows.length ; i ++ ){
            for(int j = 0; j < columns.length; j++){
                // View column 0 is always skipped, here and in cleanup.
                if(columns[j] == 0){
                    // ターゲットページは無視
                    continue;
                }
                Object val = table.getValueAt(rows[i], columns[j]);
                if(val == null || val.toString().equals("")){
                    // 空白は無視
                    continue;
                }
                // Each non-empty cell becomes one line. Cells "a", "" and "b" give "a\nb\n", and
                // an empty selection gives "".
                buff.append(val.toString());
                buff.append("\n");
            }
        }
        return  buff.toString();
    }

    /**
     * ドラッグ‐アンド‐ドロップされた文字列データをテーブルに挿入する。
     * @param s ドラッグ‐ドロップ元の文字列データ
     */
    @Override
    protected void importString(JComponent c, String s) {
        try{
            JTable table = (JTable)c;
            DefaultTableModel model = (DefaultTableModel)table.getModel();
            int r = table.getSelectedRow();
            // getSelectedRows is ascending, so this range covers one row above the source through
            // its last row. For source rows {3,4}, a drop on rows 2 to 4 is cancelled. Setting
            // rows to null also stops cleanup from clearing anything.
            if ( rows != null && r >= rows[0]-1 && r <= rows[rows.length-1] ) {
                rows = null;
                return;
            }
            int max = model.getRowCount();
            if (r < 0) {
                // 未選択の場合は末尾に挿入
                r = max;
            } else  { 
                // 選択行の次に挿入
                r++;
                if ( r > max ) {
                    r = max;
                }
            }
            addIndex = r;
            // split drops the trailing empty string left by the final "\n".
            String[] values = s.split("\n");
            addCount = values.length;
            int rowcount = table.getColumnCount();
            // No more rows are inserted than there are columns, which is why cleanup takes
            // min(addCount, column count). Each line is split on ',' into the new row's cells.
            for ( int i = 0; i < values.length && i < rowcount; i++) {
                model.insertRow(r++,values[i].split(","));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ドラッグ‐ドロップ元の処理をする。
     */
    @Override
    protected void cleanup(JComponent c, boolean remove) {
        JTable table = (JTable)c;
        // Clearing runs only on a move, and only when export state is still present.
        if (remove && rows != null && columns != null) {
            if (addCount > 0) {
                // 挿入した行の分だけコピー元の行番号をずらす
                int inserted = Math.min(addCount, table.getColumnCount());
                for ( int i = 0; i < rows.length; i++ ) {
                    if (rows[i] >= addIndex) {
                        rows[i] += inserted;
                    }
                }
            }
            for ( int i = 0; i < rows.length; i++ ) {
                for (int j = 0; j < columns.length; j++) {
                    if(columns[j] == 0){
                        continue;
                    }
                    table.setValueAt("", rows[i], columns[j]);
                }
            }
        }
        // Insert state is reset each time, while rows and columns stay until the next export.
        addIndex = -1;
        addCount = 0;
    }
}
