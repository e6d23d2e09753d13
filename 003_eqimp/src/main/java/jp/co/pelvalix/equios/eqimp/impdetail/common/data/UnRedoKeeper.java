/*
 * Keeps an undo/redo history of at most 20 entries in a map keyed by consecutive integers from 0.
 * sOperateKey is the cursor on the current entry and sMaxOpeCt is the highest key reachable by
 * redo. setData stores a new entry just after the cursor, discarding redoable entries beyond it,
 * and shifts out the oldest entry once the cursor reaches key 19. undo and redo move the cursor by
 * one and return the entry it lands on, keeping the canUndo and canRedo flags in step.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;

/**
 * <p>
 * 	アンドゥ、リドゥの情報(履歴)を保持するクラスです。
 * </p>
 */

public class UnRedoKeeper implements Serializable{

    /** データテーブル */
    private Map sDataTable = Collections.synchronizedMap(new HashMap());
    
    /** データを保存する最大制限数*/ 
    final int LIMIT_KEEP_DATA = 20;
    
    /** OperteKey */ 
    private int sOperateKey = -1;
    
    /** 最大数 */
    private int sMaxOpeCt = 0;
    
    /** アンドゥー許可フラグ */
    private boolean sCanUndoFg = false;
    
    /** リドゥ許可フラグ */
    private boolean sCanRedoFg = false;
    
    /** コンストラクタ */
    public UnRedoKeeper(){
    }
    

    /** 保持データテーブルをクリアする。*/
    public void clear(){
         // A cursor of -1 means no entry is stored, so the next setData writes key 0.
         sDataTable.clear();
         sCanUndoFg = false;
         sCanRedoFg = false;
         sOperateKey = -1;
         sMaxOpeCt = 0;
    }
    
   /** 
    * 保持データテーブルのすべての保持データを返します。
    * 
    * @return 格納されている内容を表す列ベクトル
    */
    public Object[] getAllData(){
            // Values come in the map's iteration order, which for a HashMap need not follow the
            // keys.
            return sDataTable.values().toArray();
    
    }
    /** アンドゥ、リドゥ情報データを追加します。
     *  
     * @param data アンドゥ、リドゥ情報
     * @return 保持テーブルから外されたデータ(なければnull)
     */
    public synchronized Object[] setData(Object data){
        Object savedata = null;
        Object[] savedatas = null;
        // 20ごえたらコピー
        if (sOperateKey==(LIMIT_KEEP_DATA-1)){
            // With the cursor on 19 the table is full: keys shift down by one, the entry at key 0
            // is returned to the caller, and the decrement makes the increment below land on 19
            // again.
            savedatas = sortTable();
            sOperateKey--;
        }
        // とりあえず常にそのまま入れ込む。
        sOperateKey++;
        // An entry already at the new key means undo was used; keys from here up are removed and
        // returned. For example, with keys 0..4 and the cursor moved back to 2, keys 3 and 4 are
        // dropped and sMaxOpeCt becomes 3.
        if(sDataTable.get(new Integer(sOperateKey)) != null){
            // 途中のRedoさせていてRedoできる情報がある場合そこを保持しておき復活
            int sSize = (null == sDataTable) ? 0 : sDataTable.size();
            List buf = new ArrayList();
            savedata =null;
            for(int i=sOperateKey; i<sSize; i++){
                savedata = sDataTable.get(new Integer(i));
                if(null != savedata)buf.add(savedata);
                sDataTable.remove(new Integer(i));
            }
            // データ領域は一部削除されたので
            sMaxOpeCt = sDataTable.size();
            sCanRedoFg = false;
            // データをコピーさせる。
            savedatas = new Object[buf.size()];
            for(int i=0;i<savedatas.length;i++){
                savedatas[i] = buf.get(i);
            }
        }
        // 他は普通に登録させ、あとはもろもろ処理させる。
        sDataTable.put(new Integer(sOperateKey), data);                
        // Redo
        if(sOperateKey==sMaxOpeCt){
            sCanRedoFg = false;
        }
        // 最大数の更新
        if(sOperateKey>sMaxOpeCt){
            sMaxOpeCt = sOperateKey;
        }
        // Undo
        if(sOperateKey==0){
            sCanUndoFg = false;
        }else{
            sCanUndoFg = true;
        }
        
        return savedatas;
    }
    
    /**
     * sDataTableのキーを一つずつ詰めて、最古の情報を削除するメソッドです。
     */
    private Object[] sortTable(){
        Object[] savedatas = new Object[1];
        // 最も古いのを保持しておく。
        savedatas[0] = sDataTable.get(new Integer(0));
        Map Table = new HashMap();
        for(int i=1; i<sDataTable.size(); i++){
            Object data = sDataTable.get(new Integer(i));
            Table.put(new Integer(i-1), data);
            if(i-1 == (LIMIT_KEEP_DATA)) break;
        }
        sDataTable = Table;
        return savedatas;
    }

   /**
    * Undo情報を返します。
    * なければnullを返します。
    * 
    * @return 保持されているデータ。
    */
   public Object undo(){
        // The cursor moves back first, so from cursor 2 it returns the entry at key 1; at -1 it
        // returns null and leaves the cursor at -1.
        sOperateKey--;
        LogBundle.log().debug("sOperateKey:"+sOperateKey,"undo()",getClass());
        if(sOperateKey == 0){
            sCanUndoFg = false;
        }else if(sOperateKey == -1){
            return null;
        }
        sCanRedoFg = true;
        return sDataTable.get(new Integer(sOperateKey));
   }

   /** アンドゥが可能かを返します。 
    * @return アンドゥが可能ならtrue,そうでないならfalse。*/
   public boolean canUndo(){
       return sCanUndoFg;
   }

   /**
    * Redo情報を返します。
    * なければnullを返します。
    * 
    * @return 保持されているデータ。
    */
   public Object redo(){
       // Increments without a bound check, so callers rely on canRedo; the flag clears once the
       // cursor reaches sMaxOpeCt.
       sOperateKey++;
       LogBundle.log().debug("sOperateKey:"+sOperateKey,"redo()",getClass());
       sCanUndoFg = true;
       
       if(sOperateKey == sMaxOpeCt){
           sCanRedoFg = false;
       }
       return sDataTable.get(new Integer(sOperateKey));
   }

   /**
    * リドゥが可能かを返します。
    * 
    * @return リドゥが可能ならtrue,そうでないならfalse。
    */
   public boolean canRedo(){
       return sCanRedoFg;
   }

}
