package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * JobFromatのSurface情報を保持します。
 *
 */
public class ImpSurfaceData {
	
	/** ルートフォルダ */
	private String mJobRoot = null;
	
	/** 案件名 */
	private String mJobName = null;
	
	/** 製品名 */
	private String mProductName = null;
	
	/** 折帖名 */
	private String mSectionName = null;
	
	/** 折帖番号 */
	private int mSectionNumber = -1;
	
	/** フローID */
	private int mWorkflowID = -1;
	
	/** 折丁インデックス */
	private int mSignatureIndex = 0;
	
	/** 面インデックス */
	private int mSheetIndex = 0;
	
	/** 面側 */
	private int mSheetSide = 0;
	
	/** 面を構成しているFold情報 */
	private List<ImpFoldData> mFoldList = new ArrayList<ImpFoldData>();
	
	/**
	 * ルートフォルダを設定します。
	 * 
	 * @param root
	 *            ルートフォルダ
	 */
	public void setJobRoot(String root) {
		// Signature index, sheet index and side start at 0, not -1 as in ImpFoldData, so an unset
		// surface looks like index 0.
		mJobRoot = root;
	}

	/**
	 * ルートフォルダを返します。
	 * 
	 * @return ルートフォルダ
	 */
	public String getJobRoot() {
		return mJobRoot;
	}
	
	/**
	 * 案件名を設定します。
	 * 
	 * @param name
	 *            案件名
	 */
	public void setJobName(String name) {
		mJobName = name;
	}

	/**
	 * 案件名を返します。
	 * 
	 * @return 案件名
	 */
	public String getJobName() {
		return mJobName;
	}
	
	/**
	 * 製品名を設定します。
	 * 
	 * @param name
	 *            製品名
	 */
	public void setProductName(String name) {
		mProductName = name;
	}
	
	/**
	 * 製品名を返します。
	 * 
	 * @return 製品名
	 */
	public String getProductName() {
		return mProductName;
	}
	
	/**
	 * 折帖名を設定します。
	 * 
	 * @param name
	 *            折帖名
	 */
	public void setSectionName(String name) {
		mSectionName = name;
	}
	
	/**
	 * 折帖名を返します。
	 * 
	 * @return 折帖名
	 */
	public String getSectionName() {
		return mSectionName;
	}
	
	/**
	 * 折帖番号を設定します。
	 * 
	 * @param no
	 *            折帖番号
	 */
	public void setSectionNumber(int no) {
		mSectionNumber = no;
	}
	
	/**
	 * 折帖番号を返します。
	 * 
	 * @return 折帖番号
	 */
	public int getSectionNumber() {
		return mSectionNumber;
	}

	/**
	 * フローIDを設定します。
	 * 
	 * @param id
	 *            フローID
	 */
	public void setWorkflowID(int id) {
		mWorkflowID = id;
	}
	
	/**
	 * フローIDを返します。
	 * 
	 * @return フローID
	 */
	public int getWorkflowID() {
		return mWorkflowID;
	}
	
	/**
	 * 折丁Numberを設定します。
	 * 
	 * @param index
	 *            折丁Number
	 */
	public void setSignatureIndex(int index) {
		mSignatureIndex = index;
	}
	
	/**
	 * 折丁Numberを返します。
	 * 
	 * @return 折丁Number
	 */
	public int getSignatureIndex() {
		return mSignatureIndex;
	}
	
	/**
	 * 面Numberを設定します。
	 * 
	 * @param index
	 *            面Number
	 */
	public void setSheetIndex(int index) {
		mSheetIndex = index;
	}
	
	/**
	 * 面Numberを返します。
	 * 
	 * @return 面Number
	 */
	public int getSheetIndex() {
		return mSheetIndex;
	}
	
	/**
	 * 面側を設定します。
	 * 
	 * @param side
	 *            面側
	 */
	public void setSheetSide(int side) {
		mSheetSide = side;
	}
	
	/**
	 * 面側を返します。
	 * 
	 * @return 面側
	 */
	public int getSheetSide() {
		return mSheetSide;
	}
	
	/**
	 * ImpFoldDataを面を構成しているFold情報リストに追加します。
	 * @param foldData 追加するFold情報
	 */
	public void addFoldData(ImpFoldData foldData) {
		// The list is created with the object and never replaced, so it is never null. Order of
		// addition is kept and duplicates are allowed.
		mFoldList.add(foldData);
	}
	
	/**
	 * Fold情報リストを返します。
	 * @return Fold情報リスト
	 */
	public List<ImpFoldData> getFoldList() {
		// Returns the live list; changes made through it change this surface.
		return mFoldList;
	}
}
