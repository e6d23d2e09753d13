/*
 * Adapts a list of RegisterFileData to a Swing table. Each cell is routed by its column key to the
 * row's start page, end page, file info or input color spec, and edits are written back the same
 * way. Rows can be inserted, removed or moved as a block, and each change fires the matching table
 * event. Until setDataList supplies a list, there are zero rows and changes are ignored.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import java.util.List;

import javax.swing.event.TableModelEvent;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * ファイル選択テーブルで使用するテーブルモデル
 */

@SuppressWarnings("unchecked")
public class RegisterFileTableModel extends AbstractTableModelEx {

  /** データリスト */
  private List<RegisterFileData> mDataList = null;

  /**
	 * このテーブルモデルのセルはすべて、編集可能
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Every cell reports editable; what an edit actually stores is decided by convertUIToFileInfo.
    return true;
  }
  
  /**
   * データリストを切り替える
   * @param dataList データリスト
   */
  public void setDataList(List<RegisterFileData> dataList){
    // The model keeps the caller's list itself and fires no event here; updateData tells the table
    // afterwards.
    mDataList = dataList;
  }

  /**
   * 行数を取得する。
   * @return 行数
   */
  @Override
  public int getRowCount() {
	  
    if(mDataList != null) {
    	
      return mDataList.size();
      
    } else {
    	
      return 0;
      
    }
  }
  
  /**
   * UIの更新値をモデルに設定し、テーブルに画面のデータが変化したことを知らせる。
   * ※(カラーセティング対応)
   * @param aValue 設定するUI更新値
   * @param rowIndex 変更を行うデータの行位置
   * @param columnIndex 変更を行うデータの列位置
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	  
    // A missing list, a null row entry or a column without a name ends the edit silently, with no
    // update event.
    if(mDataList == null){
      return;
    }
    RegisterFileData data = mDataList.get(rowIndex);
    if(data == null) {
      return;
    }
    
    String columnName = getColumnName(columnIndex);
    if(columnName == null) {
      return;
    }
    
    //UI値をモデルに変換
    convertUIToFileInfo(data, columnName, aValue);
    //テーブルに画面のデータが変化したことを知らせる。
    fireTableCellUpdated(rowIndex, columnIndex);
    
  }

  /**
   * テーブルモデル通知されたデータを画面で利用するUI値に変換し通知する。
   * ※(カラーセティング対応)
   * @param rowIndex 取得を行うデータの行位置
   * @param columnIndex 取得を行うデータの列位置
   * @return 特定セルのデータ
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    if(mDataList == null) {
      return null;
    }
    RegisterFileData data = mDataList.get(rowIndex);
    if(data == null) {
      return null;
    }
    String columnName = getColumnName(columnIndex);
    if(columnName == null) {
      return null;
    }
    
    //モデル値をUIに変換
    return convertFileInfoToUI(data, columnName); 
  }

  /**
	 * DTOデータ:RegisterFileDataから画面で利用するUI値に変換する。
   * @param data RegisterFileDataモデル
   * @param columnName カラム名
   * @return 画面表示値
   */
  private Object convertFileInfoToUI(RegisterFileData data, String columnName){
	  
    if (columnName == null || data == null) {
    	
      return null;
    }

    // Column names are compared as key strings; an unknown name yields null, so the cell shows
    // empty.
    if(columnName.equals("word.Start")){
      return data.getStartPage();
      
    } else if(columnName.equals("word.End")){
      return data.getEndPage();
      
    } else if(columnName.equals("word.File")) {
      return data.getFileInfo();
      
    } else if(columnName.equals("word.inputcolorsetting")) {
      return data.getInputColorSpec();
      
    } else {
      return null;
      
    }
  }
  
  /**
	 * UI値からDTOデータ:RegisterFileDataに変換する。
   * @param data RegisterFileDataモデル
   * @param columnName カラム名
   * @param value UI値
   */
  private void convertUIToFileInfo(RegisterFileData data, String columnName, Object value){
	  
	//指定したデータがnullの場合メソッドを抜ける
    if (columnName == null || data == null) {
      return;
    }
    
    if(columnName.equals("word.Start")){
      data.setStartPage((String)value);
      
    } else if(columnName.equals("word.End")){
      data.setEndPage((String)value);
      
    } else if(columnName.equals("word.File")) {
      data.setFileInfo((FileInfo)value);
      
    } else if(columnName.equals("word.inputcolorsetting")) {
    	
    	// The color value must be a JComboBoxObject whose sub-value is an InputColorSpec; any
    	// other type throws ClassCastException.
    	@SuppressWarnings("rawtypes")
		JComboBoxObject jComboBoxObject = (JComboBoxObject)value;
    	
      data.setInputColorSpec((InputColorSpec)jComboBoxObject.getSubValue());
      
    } else {
      return;
    }
  }

  /**
   * テーブルのモデルから指定した行番後のデータのみ削除する。
   * @param rowIndex 削除を実行する行位置
   */
  public void removeRow(int rowIndex){
    if(mDataList == null){
      return;
    }
    // The list shrinks before the event, so listeners see the new row count.
    mDataList.remove(rowIndex);
    fireTableRowsDeleted(rowIndex, rowIndex);
  }
  
  
  /**
   * モデルのデータを更新する。
   */
  public void updateData(){
    // With no list there is nothing to announce; otherwise one INSERT event covers rows 0 to the
    // last row and all columns (-1).
    if(mDataList == null){
      return;
    }
    //モデルデータの更新をテーブルに通知する
    fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1,-1, TableModelEvent.INSERT));
  }
  
  
  /**
   * ダイアログ作成で受け取ったFILE情報をすべて取得する。
   * @return FILE情報データ
   */
  public List<RegisterFileData> getDataList() {
    return mDataList;
  }
  
  /**
   * テーブルのモデル情報に行を追加する。
   * 通知先のテーブルに更新たことを伝える。
   * @param insertLocation 挿入場所of行
   * @param registerData DTOデータ
   */
  public void insertRow(int insertLocation, RegisterFileData registerData){
	  
    if(mDataList == null){
      return;
    }
    // insertLocation may equal the current size to append; List.add throws for larger values.
    mDataList.add(insertLocation, registerData);
    //テーブルに通知
    fireTableRowsInserted(insertLocation, insertLocation);
  }
  
  /**
   * テーブルのモデル情報を行移動する。
   * @param delLocation 移動する元の先頭行位置
   * @param delEndLocation 移動する元の最終行位置
   * @param insertLocation 挿入する位置
   */
  public void moveRow(int delLocation, int delEndLocation, int insertLocation) {
    //--------------------------------------------------------------------
    //ドラッグ前の移動元の番地からドラッグ後の移動先番地までの移動数を計算
    //--------------------------------------------------------------------
    int startLocation;
    int lastRecord;
    // insertLocation is where the block's first row ends up. Moving rows 3-4 up to 1 gives
    // movesize -2 and range 1 to 4. Moving rows 1-2 down to 3 gives movesize 2 and lastRecord
    // 3+2-1 = 4. Both end as old rows 3, 4, 1, 2.
    int movesize = insertLocation - delLocation;
    //移動方向が上の場合引数の内容で計算
    if(movesize < 0){
      startLocation = insertLocation;
      lastRecord = delEndLocation;
      
   //移動方向が下の場合対象の数分スタート位置より加算して計算
    } else {
      startLocation = delLocation;
      lastRecord = insertLocation + delEndLocation - delLocation;
    }
    // hi is exclusive, hence lastRecord + 1; a movesize of 0 rotates the block onto itself and
    // changes nothing.
    rotate(mDataList, startLocation, lastRecord + 1, movesize);
    
    //UI展開したテーブルに通知
    fireTableRowsUpdated(startLocation, lastRecord);
  }

  /**
   * ドラッグアンドドロップによる移動を行う。
   * 指定範囲のリスト要素を回転させる。
   * @param list モデル情報
   * @param lo 回転範囲の開始位置
   * @param hi 回転範囲の終了位置(含まない)
   * @param moversize 移動数
   */
  private static void rotate(List<RegisterFileData> list, int lo, int hi, int moversize) {
    // This rotates list[lo, hi) left by count: offset i takes the element from offset (i + count)
    // mod size. The work splits into gcd(size, count) cycles. For size 4 and count 6, gcd is 2:
    // offset 0 takes 2's element and 2 takes the saved 0's, then offset 1 takes 3's element and 3
    // takes the saved 1's.
    int rotationsize = hi - lo;
    int count = rotationsize - moversize;

    int gcd = gcd(rotationsize, count);
    for (int j = 0; j < gcd; j++) {
      
      int i = j;
      RegisterFileData tmp = list.get(lo + i);

      for (int k = (i + count) % rotationsize; k != j; k = (i + count) % rotationsize) {
        list.set(lo + i, list.get(lo + k));
        i = k;
      }

      list.set(lo + i, tmp);
    }
  }

  // return the greatest common divisor of n and m
  private static int gcd(int n, int m) {
    // Euclid's recursion: gcd(4, 6) calls gcd(6, 4), gcd(4, 2) and gcd(2, 0), and returns 2.
    return (m == 0) ? n : gcd(m, n % m);
  }
  
}
