package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 面付け文書からFold参照情報リストを取り出したデータを保持します。
 * 
 */
public class ImpDocRefFoldList {
	
	/** 面付けタイプ */
	private int mImpType = 0;
	
	/** ルートフォルダ */
	private String mJobRoot = "";
	
	/** 案件名 */
	private String mJobName = "";
	
	/** 製品名 */
	private String mProductName = "";
	
	/** 折帖名 */
	private String mSectionName = "";
	
	/** 面付けドキュメントID */
	private String mDocumentID = "";
	
	/** 面付け文書より取得したFold参照情報リスト */
	private List<RefFold> mRefFoldList = null;
	
	/**
	 * 面付けタイプを設定します。
	 * 
	 * @param impType 面付けタイプ
	 */
	public void setImpType(int impType) {
		// The getters return these values as set; nothing here checks them.
		mImpType = impType;
	}
	
	/**
	 * ルートフォルダを設定します。
	 * 
	 * @param jobRoot ルートフォルダ
	 */
	public void setJobRoot(String jobRoot) {
		mJobRoot = jobRoot;
	}
	
	/**
	 * 案件名を設定します。
	 * 
	 * @param jobName 案件名
	 */
	public void setJobName(String jobName) {
		mJobName = jobName;
	}
	
	/**
	 * 製品名を設定します。
	 * 
	 * @param productName 製品名
	 */
	public void setProductName(String productName) {
		mProductName = productName;
	}
	
	/**
	 * 折帖名を設定します。
	 * 
	 * @param sectionName 折帖名
	 */	
	public void setSectionName(String sectionName) {
		mSectionName = sectionName;
	}
	
	/**
	 * 面付けドキュメントIDを設定します。
	 * 
	 * @param docID ドキュメントID
	 */
	public void setDocumentID(String docID) {
		mDocumentID = docID;
	}
	
	/**
	 * Fold参照情報リストを設定します。
	 * @param foldList Fold参照情報リスト
	 */
	public void setRefFoldList(List<RefFold> foldList) {
		// Keeps the caller's list itself, so later addRefFold calls append to that same list.
		mRefFoldList = foldList;
	}
	
	/**
	 * 引数のFold参照情報をFold参照情報リストに追加します。
	 * @param refFold 追加するFold参照情報
	 */
	public void addRefFold(RefFold refFold) {
		// The list stays null until set or first added to; create it on first use.
		if(mRefFoldList == null) {
			mRefFoldList = new ArrayList<RefFold>();
		}
		mRefFoldList.add(refFold);
	}
	
	/**
	 * 面付けタイプを返します。
	 * 
	 * @return 面付けタイプ
	 */
	public int getImpType() {
		return mImpType;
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
	 * 案件名を返します。
	 * 
	 * @return 案件名
	 */
	public String getJobName() {
		return mJobName;
	}
	
	/**
	 * 製品名を返します。
	 * @return 製品名
	 */
	public String getProductName() {
		return mProductName;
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
	 * 面付けドキュメントIDを返します。
	 * 
	 * @return ドキュメントID
	 */
	public String getDocumentID() {
		return mDocumentID;
	}
	
	/**
	 * Fold参照情報リストを返します。
	 * 
	 * @return Fold参照情報リスト
	 */
	public List<RefFold> getRefFoldList() {
		// Null when neither setRefFoldList nor addRefFold has been called.
		return mRefFoldList;
	}
	
	/**
	 * 引数のインデックスに対応するFold参照情報を返します。
	 * @param index リストのインデックス番号
	 * @return Fold参照情報
	 */
	public RefFold getRefFold(int index) {
		// Throws NullPointerException while the list is still null, and IndexOutOfBoundsException
		// when the index is outside 0..size-1.
		return mRefFoldList.get(index);
	}
}
