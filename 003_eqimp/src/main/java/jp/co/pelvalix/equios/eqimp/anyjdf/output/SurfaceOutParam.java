/*
 * Holds the output assignment of one press surface: whether it is a back side, its pages in
 * insertion order, and three values per signature. These are the sheet index, the spine mark
 * offset and the top-level fold count, kept in maps keyed by signature index. Each map setter
 * keeps the first value written for a signature and ignores later ones. Each getter returns 0 for
 * a signature that was never set.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * サーフェスの割付け
 *
 */
public class SurfaceOutParam {


    /**
     * 裏面のフラグ
     */
    private boolean isBack;

    /**
     * ページのリスト
     */
    private ArrayList<PageOutParam> pageOutParamList = new ArrayList<PageOutParam>();

    /**
     * These maps have package access, so code in the same package can change them directly and
     * bypass the first-write rule of the setters.
     */
    Map<Integer, Integer> mSheetIndexMap = new HashMap<Integer, Integer>();
    Map<Integer, Integer> mSpineMarkOffsetMap = new HashMap<Integer, Integer>();
    Map<Integer, Integer> mAllFoldNumMap = new HashMap<Integer, Integer>();



    /**
     * @return isBack
     */
    public boolean isBack() {
        return isBack;
    }

    /**
     * @param isBack セットする isBack
     */
    public void setBack(boolean isBack) {
        this.isBack = isBack;
    }

    /**
     * ページを追加する
     *
     * @param pageOutParam ページ
     */
    public void addPageOutParam(PageOutParam pageOutParam){
        // Appends in call order; pages are not sorted by sequence number here.
        pageOutParamList.add(pageOutParam);
    }

    /**
     * ページを返す
     * @return
     */
    public PageOutParam[] getPageOutParam(){
    	// Returns a new array on each call holding the same page objects.
    	PageOutParam[] pageArray = new PageOutParam[pageOutParamList.size()];
        return pageOutParamList.toArray(pageArray);
    }

    /**
     * 紙番号のセットする
     *
     * @param signatureIndex シグネチャ番号
     * @param sheetIndex 紙番号
     */
    public void setSheetIndex(int signatureIndex, int sheetIndex) {
    	// Stores only when the signature has no entry yet. After setSheetIndex(2, 5) and then
    	// setSheetIndex(2, 7), getSheetIndex(2) still returns 5.
    	if(mSheetIndexMap.get(new Integer(signatureIndex)) == null){
    		mSheetIndexMap.put(new Integer(signatureIndex), new Integer(sheetIndex));
    	}
    }

    /**
     * 紙番号の取得する
     *
     * @param signatureIndex シグネチャ番号
     * @return sheetIndex 紙番号
     */
    public int getSheetIndex(int signatureIndex) {
    	Integer sheetIndex = mSheetIndexMap.get(new Integer(signatureIndex));
    	// A missing entry reads as 0, so an unset signature cannot be told apart from one stored
    	// as 0.
    	if(sheetIndex == null){
    		return 0;
    	}
        return sheetIndex.intValue();
    }
    
    /**
     * スパインマークのオフセットをセットする
     *
     * @param signatureIndex シグネチャ番号
     * @param offset スパインマークオフセット
     */
    public void setSpineMarkOffset(int signatureIndex, int offset) {
    	// Same first-write rule as setSheetIndex, so a later offset for the same signature is
    	// ignored.
    	if(mSpineMarkOffsetMap.get(new Integer(signatureIndex)) == null){
    		mSpineMarkOffsetMap.put(new Integer(signatureIndex), new Integer(offset));
    	}
    }

    /**
     * スパインマークのオフセットを取得する
     *
     * @param signatureIndex シグネチャ番号
     * @return offset スパインマークオフセット
     */
    public int getSpineMarkOffset(int signatureIndex) {
    	Integer offset = mSpineMarkOffsetMap.get(new Integer(signatureIndex));
    	// An unset signature gives an offset of 0.
    	if(offset == null){
    		return 0;
    	}
        return offset.intValue();
    }
    
    /**
     * signatureIndexのサーフェスの所属する最上位折り部の折り数をセットする
     *
     * @param signatureIndex シグネチャ番号
     * @param allFoldNum 折り数
     */
    public void setAllFoldNum(int signatureIndex, int allFoldNum) {
    	// Same first-write rule, so the first fold count recorded for a signature is kept.
    	if(mAllFoldNumMap.get(new Integer(signatureIndex)) == null){
    		mAllFoldNumMap.put(new Integer(signatureIndex), new Integer(allFoldNum));
    	}
    }

    /**
     * signatureIndexのサーフェスの所属する最上位折り部の折り数取得する
     *
     * @param signatureIndex シグネチャ番号
     * @return allFoldNum 折り数
     */
    public int getAllFoldNum(int signatureIndex) {
    	Integer allFoldNum = mAllFoldNumMap.get(new Integer(signatureIndex));
    	// An unset signature gives a fold count of 0.
    	if(allFoldNum == null){
    		return 0;
    	}
        return allFoldNum.intValue();
    }
}
