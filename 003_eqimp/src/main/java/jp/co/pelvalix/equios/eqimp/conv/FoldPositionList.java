package jp.co.pelvalix.equios.eqimp.conv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;

/**
 * 折りポジションクラス
 * 折り情報は実ポジションの情報からパズルに表示されたスクリーンポジションを
 * 元に生成される。
 */
public class FoldPositionList implements Cloneable, Serializable {

	private static final long serialVersionUID = -4166151906208194711L;
	

	
	private String				mFoldName 				= null;
	private int					mSheetSettingIndex		= 0;
	private int					mSheetIndex				= 0;
	private boolean				mIsReverseStripping		= false; // 裏勝ち（＝true）or表勝ち（＝false））
	/**
	 * Both lists start empty and are never null unless replaced by clone.
	 */
	private List<FoldPosition>	mFoldPositionList		= new ArrayList<FoldPosition>();	//ステーション座標にあるポジション
	private List<FoldPosition>	mScrFoldPositionList	= new ArrayList<FoldPosition>();	//スクリーン座標にあるポジション
	
	
	private DS_StripMarkList	mDSStripMarkList 		= new DS_StripMarkList();


	/**
	 * コンストラクタ
	 */
	public FoldPositionList(){
	}

	
	@Override
	public FoldPositionList clone() {
		FoldPositionList clone = null;
		try {
			// super.clone copies references only. The station list, screen list and strip marks are
			// then copied deeply.
			clone = (FoldPositionList)super.clone();

			
			if( mFoldPositionList != null ) {
				clone.mFoldPositionList = new ArrayList<FoldPosition>();
				for (int i=0; i<mFoldPositionList.size(); i++) {
					clone.mFoldPositionList.add(mFoldPositionList.get(i).clone());
				}
			}
			if( mScrFoldPositionList != null ) {
				clone.mScrFoldPositionList = new ArrayList<FoldPosition>();
				for (int i=0; i<mScrFoldPositionList.size(); i++) {
					clone.mScrFoldPositionList.add(mScrFoldPositionList.get(i).clone());
				}
			}
			if( mDSStripMarkList != null ) {
				clone.mDSStripMarkList = mDSStripMarkList.clone();
			}
		} catch (CloneNotSupportedException e) {
			
		}
		// Null only if super.clone threw, which Cloneable should prevent.
		return clone;
	}
	
	/**
	 * Lists are emptied in place; a clone keeps its own copies. Name,
	 * indices and the reverse flag keep their values.
	 */
	public void clear() {
		mFoldPositionList.clear();
		mScrFoldPositionList.clear();
		mDSStripMarkList.clear();
	}

	
	/**
	 * 折り名を取得
	 * 
	 * @return
	 */
	public String getFoldName() {
		return mFoldName;
	}
	
	/**
	 * 折り名を設定
	 * 
	 * @param name 折り名
	 */
	public void setFoldName(String name) {
		this.mFoldName = name;
	}	
	
	/**
	 * シートインデックス
	 * 
	 * @return
	 */
	public int getSheetIndex() {
		return mSheetIndex;
	}
	
	/**
	 * シートインデックス
	 * 
	 * @param index
	 */
	public void setSheetIndex(int index) {
		this.mSheetIndex = index;
	}	

	/**
	 * シート設定イン
	 * 
	 * @return
	 */
	public int getSheetSettingIndex() {
		return mSheetSettingIndex;
	}
	
	/**
	 * シート設定イン
	 * 
	 * @param index
	 */
	public void setSheetSettingIndex(int index) {
		this.mSheetSettingIndex = index;
	}	
	
	/**
	 * 裏勝ちかどうかを取得
	 */
	public boolean isReverseStripping(){
		return mIsReverseStripping;
	}
	
	/**
	 * @param isReverseStripping the mIsReverseStripping to set
	 */
	public void setIsReverseStripping(boolean isReverseStripping) {
		this.mIsReverseStripping = isReverseStripping;
	}
	
	/**
	 * ステーションポジションを追加
	 * 
	 * @param position
	 */
	public void addFoldPosition(FoldPosition position){
		mFoldPositionList.add(position);
	}

	/**
	 * 指定したインデックスのステーションポジションを取得
	 * 
	 * @param i
	 * @return
	 */
	public FoldPosition getFoldPosition(int i) {
		// Throws IndexOutOfBoundsException outside 0..getFoldPositionNum()-1.
		return mFoldPositionList.get(i);
	}

	/**
	 * ステーションポジションの数を取得
	 * @return
	 */
	public int getFoldPositionNum() {
		return mFoldPositionList.size();
	}

	/**
	 * ステーションポジションのリストを取得
	 * @return
	 */
	public List<FoldPosition> getFoldPositionList() {
		// Returns the live list, so caller changes alter this object.
		return mFoldPositionList;
	}
	
	/**
	 * スクリーンポジションを追加
	 * 
	 * @param position
	 */
	public void addScrFoldPosition(FoldPosition position){
		mScrFoldPositionList.add(position);
	}
	
	/**
	 * 指定したインデックスのスクリーンポジションを取得
	 * 
	 * @param i
	 * @return
	 */
	public FoldPosition getScrFoldPosition(int i) {
		return mScrFoldPositionList.get(i);
	}

	
	/**
	 * スクリーンポジションの数を取得
	 * @return
	 */
	public int getScrFoldPositionNum() {
		return mScrFoldPositionList.size();
	}

	/**
	 * スクリーンポジションのリストを取得
	 * @return
	 */
	public List<FoldPosition> getScrFoldPositionList() {
		return mScrFoldPositionList;
	}

	/**
	 * ストリップマークを取得
	 * @return
	 */
	public DS_StripMarkList getDSStripMarkList() {
		return mDSStripMarkList;
	}
	
	/**
	 * ストリップマークを設定（nullの場合は無視）
	 * @param mStripMarkList
	 */
	public void setDSStripMarkList(DS_StripMarkList mStripMarkList) {
		// Null is ignored, so this setter never leaves the strip mark list null. The list is
		// stored by reference, not copied.
		if( mStripMarkList == null ) {
			return;
		}
		
		this.mDSStripMarkList = mStripMarkList;
	}
}
