/*
 * Extends DS_Position with a fold reference ID, a fold index and a repeat index. It turns the
 * inherited flip flag into real front and back side values. Nested comparators sort positions by
 * one edge of their absolute box.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.io.Serializable;
import java.util.Comparator;

import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;

public class FoldPosition extends DS_Position implements Serializable {

	private static final long serialVersionUID = 580145630967330589L;
	
	private long mRefFoldID	= 0;
	private int mFoldIndex 	= 0;
	private int mRepeatIndex = 0;

	@Override
	public FoldPosition clone() {
		FoldPosition clone = null;
		clone = (FoldPosition)super.clone();
		return clone;
	}

	public void setRefFoldID(long refERID) {
		mRefFoldID = refERID;
	}
	public long getRefFoldID() {
		return mRefFoldID;
	}
	
	public int getFoldIndex() {
		return mFoldIndex;
	}
	public void setFoldIndex(int mERIndex) {
		this.mFoldIndex = mERIndex;
	}
	
	public int getRepeatIndex() {
		return mRepeatIndex;
	}
	public void setRepeatIndex(int mPositionIndex) {
		this.mRepeatIndex = mPositionIndex;
	}	
	
	// 実表裏を取得
	public int getRealFrontType(){
		// A flipped position reports 1 as its real front and 0 as its real back, and an unflipped
		// one the reverse, so this getter and getRealBackType always return opposite values.
		if(isIsFlip() == true){
			return 1;
		}else
		{
			return 0;
		}
	}

	// 実表裏を取得
	public int getRealBackType(){
		if(isIsFlip() == true){
			return 0;
		}else
		{
			return 1;
		}
	}
	
	
	/**
	 * 折り内のステーションポジションＹ座標最大値でソート
	 */
	static public class MaxY_MinComparator implements Comparator<FoldPosition>{
		
		/**
		 * Compares element 3 of getAbsoluteBox(), so a list sorted with this comparator runs from
		 * the smallest to the largest such value. Equal values give 0, so a stable sort such as
		 * Collections.sort keeps their existing order.
		 */
		public int compare(FoldPosition foldPosition0, FoldPosition foldPosition1){
			
			// 昇順でソート
			if (foldPosition0.getAbsoluteBox()[3] > foldPosition1.getAbsoluteBox()[3]) {
				return 1;
			} else if (foldPosition0.getAbsoluteBox()[3] < foldPosition1.getAbsoluteBox()[3]) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * 折り内のステーションポジションＹ座標最小値でソート
	 */
	static public class MinY_MinComparator implements Comparator<FoldPosition>{
		
		/**
		 * Same ascending order, keyed on element 1 of the absolute box.
		 */
		public int compare(FoldPosition foldPosition0, FoldPosition foldPosition1){
			
			// 昇順でソート
			if (foldPosition0.getAbsoluteBox()[1] > foldPosition1.getAbsoluteBox()[1]) {
				return 1;
			} else if (foldPosition0.getAbsoluteBox()[1] < foldPosition1.getAbsoluteBox()[1]) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * 折り内のステーションポジションＸ座標最大値でソート
	 */
	static public class MaxX_MinComparator implements Comparator<FoldPosition>{
		
		/**
		 * Same ascending order, keyed on element 2 of the absolute box.
		 */
		public int compare(FoldPosition foldPosition0, FoldPosition foldPosition1){
			
			// 昇順でソート
			if (foldPosition0.getAbsoluteBox()[2] > foldPosition1.getAbsoluteBox()[2]) {
				return 1;
			} else if (foldPosition0.getAbsoluteBox()[2] < foldPosition1.getAbsoluteBox()[2]) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * 折り内のステーションポジションＸ座標最小値でソート
	 */
	static public class MinX_MinComparator implements Comparator<FoldPosition>{
		
		/**
		 * Same ascending order, keyed on element 0 of the absolute box.
		 */
		public int compare(FoldPosition foldPosition0, FoldPosition foldPosition1){
			
			// 昇順でソート
			if (foldPosition0.getAbsoluteBox()[0] > foldPosition1.getAbsoluteBox()[0]) {
				return 1;
			} else if (foldPosition0.getAbsoluteBox()[0] < foldPosition1.getAbsoluteBox()[0]) {
				return -1;
			} else {
				return 0;
			}
		}
	}


}
