/*
 * Holds a sort signature ID, a count of duplicate signatures and a list index. The ID and the
 * count together define a half-open range of matching IDs, [ID, ID + count), which
 * isMatchImpDocWithDuplication tests. clone copies all three int fields, so the copy changes
 * independently of its source.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.Serializable;

/**
 * フレームワークドキュメントに記憶されている、ソート機能のシグネチャデータ群
 * 
 *
 */
public class SortSignatureData implements Cloneable, Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -2441668831014777024L;

	/** シグネチャID */
	private int mSignatureID = 0;

	/** 重複するシグネチャの数 */
	private int mDuplicationNum = 1;

	/** 判断用のList中のインデックス */
	private int mListIndex = 0;


	//==========================================================================
	//	Object・DeepCopy対応 インタフェースメッソドの実装
	//==========================================================================

	@Override
	public SortSignatureData clone( )
	{
		SortSignatureData cloneObject = null;
		
		try
		{
			// The class implements Cloneable, so Object.clone does not throw here and a non-null
			// field-by-field copy is returned.
			cloneObject = (SortSignatureData) super.clone( );
		}
		catch( CloneNotSupportedException e )
		{
		}

		return cloneObject;
	}


	//==========================================================================
	//	アクセッサメソッド群
	//==========================================================================
	/**
	 * mSignatureIDを返す
	 * @return mSignatureIDを返す
	 */
	public int getSignatureID()
	{
		return mSignatureID;
	}

	/**
	 * mDuplicationNumを返す
	 * @return mDuplicationNumを返す
	 */
	public int getDuplicationNum()
	{
		return mDuplicationNum;
	}

	/**
	 * mListIndexを返す
	 * @return mListIndexを返す
	 */
	public int getListIndex()
	{
		return mListIndex;
	}

	/**
	 * mSignatureIDを設定する
	 * @param signatureID 設定するmSignatureID
	 */
	public void setSignatureID(int signatureID)
	{
		this.mSignatureID = signatureID;
	}

	/**
	 * mDuplicationNumを設定する
	 * @param duplicationnum 設定するmDuplicationNum
	 */
	public void setDuplicationNum(int duplicationnum)
	{
		this.mDuplicationNum = duplicationnum;
	}

	/**
	 * mListIndexを設定する
	 * @param listindex 設定するmListIndex
	 */
	public void setListIndex(int listindex)
	{
		this.mListIndex = listindex;
	}

	/**
	 * 指定されたシグネチャIDがこのデータと一致するかどうかを返す
	 * @param signatureid シグネチャID
	 * @return 一致するかどうか
	 */
	public boolean isMatchImpDocWithDuplication(int signatureid)
	{
		// 重複を考慮した計算している。
		if( (mSignatureID <= signatureid) && 
				( (mSignatureID + mDuplicationNum) > signatureid ))
		{
			// The match is true when signatureid falls in [mSignatureID, mSignatureID +
			// mDuplicationNum). For example, ID 5 with count 3 matches 5, 6 and 7 but not 8. With
			// the default count of 1, only the exact ID matches, and a count of 0 or less matches
			// nothing.
			return true;
		}
		return false;
	}


	//==========================================================================
	//	パブリックメソッド群
	//==========================================================================

	/**
	 * シグネチャ情報を更新する。
	 */
	public void updateSignatureInfo()
	{
	}	
}
