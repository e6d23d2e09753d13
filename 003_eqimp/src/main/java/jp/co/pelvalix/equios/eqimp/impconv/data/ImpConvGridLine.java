package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid設定情報を表すデータクラス。<br>
 * GridLineクラスはGridLineごとの設定情報, 及びGridの情報を保持する。<br>
 * GridLineは縦にならんだコンテントの順をYpointをもとにソートする。
 */
public class ImpConvGridLine extends ImpConvCommonUtil{
	/** Xポイント上の位置 */
	private double mOffset;
	/** サイズが同じか否か*/
	private boolean mIsSameSize;
	/** 段組か否か */
	private boolean mIsBreakLine;
	/** コンテントデータリスト */
	private List<ImpConvContentData> mContentDataList;
	
	/**
	 * コンストラクタ
	 */
	public ImpConvGridLine() {
		mOffset = 0;
		// Defaults: offset 0, same size true, no line break.
		mIsSameSize = true;
		mIsBreakLine = false;
		mContentDataList = new ArrayList<ImpConvContentData>();
	}
	
	/**
	 * オフセットのセット
	 * @param offset セットするOffset
	 * @return なし
	 */
	public void setOffset(double offset){
		mOffset = offset;
	}
	
	/**
	 * サイズの一致のセット
	 * @param isSameSize セットするIsSameSize
	 * @return なし
	 */
	public void setIsSameSize(boolean isSameSize){
		mIsSameSize = isSameSize;
	}
	
	/**
	 * 改行モードのセット
	 * @param isBreakLine セットするIsBreakLine
	 * @return なし
	 */
	public void setIsBreakLine(boolean isBreakLine){
		mIsBreakLine = isBreakLine;
	}
	
	/**
	 * コンテントデータの追加
	 * @param content 追加するコンテントデータ
	 * @return なし
	 */
	public void addContentData(ImpConvContentData content){
		// Appended at the end without ordering; call sort() to restore Y order.
		mContentDataList.add(content);
	}
	
	/** 
	 * コンテントデータをY座標でソートする
	 * @param なし
	 * @return なし
	 */
	public void sort(){
		// Sorts in place, so a list obtained earlier from getContentDataList sees the new order.
		Collections.sort(mContentDataList, new YComparator());
		return;
	}
	
	/**
	 * オフセットの取得
	 * @return Offset
	 */
	public double getOffset(){
		return mOffset;
	}
	
	/**
	 * サイズの一致の取得
	 * @return IsSameSize
	 */
	public boolean isSameSize(){
		return mIsSameSize;
	}
	
	/**
	 * 改行モードの取得
	 * @param なし
	 * @return IsBreakLine
	 */
	public boolean isBreakLine(){
		return mIsBreakLine;
	}
	
	/**
	 * コンテントデータリストの取得
	 * @param なし
	 * @return ContentDataList
	 */
	public List<ImpConvContentData> getContentDataList(){
		// Live list; items added through it skip addContentData but are kept and sorted.
		return mContentDataList;
	}
}
