/*
 * Carries the rows dragged within the file table as a Transferable offering the single flavor
 * RegisterFileDialog.listFlavor. When that flavor is requested, the list it was given is handed
 * back as the same object.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile.dialog.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileDialog;

/**
 * ドラッグアンドドロップ対象のトランスファブルオブジェクト
 */
public class ListTransferable implements Transferable {
    
  /**移動対象のRow情報*/
  private List data=null;
  
  /**コンストラクタ
   * @param data 移動対象のRow情報
   */
  public ListTransferable(List data) {
    this.data = data;
  }

  public ListTransferable(Object[] data) {
    // Arrays.asList gives a fixed-size list backed by the array.
    this.data = Arrays.asList(data);
  }
  
  /** ドラッグ&ドロップ対象のデータを返す。
   */
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException {
    // Any flavor other than listFlavor fails this check and raises UnsupportedFlavorException.
    if(isDataFlavorSupported(flavor)) {
      return data;
    }
    throw new UnsupportedFlavorException(flavor);
  }
    
  /** ドロップするリストの型 RegisterFileDialog.listFlavor を返す。
   */
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor [] {RegisterFileDialog.listFlavor};
  }
   
  /** ドロップするリストの型が指定された値か判定する。
   * @param flavor データフレーバー
   */
  public boolean isDataFlavorSupported(DataFlavor flavor){
    //DataFlavorの妥当性チェック
    DataFlavor[] flavors = getTransferDataFlavors();
    for(int count=0; count<flavors.length; count++){
      if(flavors[count].equals(flavor)){
        return true;
      }
    }
    return false;
  }
    
}
