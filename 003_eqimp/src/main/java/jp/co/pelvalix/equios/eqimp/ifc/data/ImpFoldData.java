package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;

/**
 * JobFileFormatのFold情報を保持します。
 *
 */
public class ImpFoldData {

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
	private int mImpSignatureNo = -1;
	
	/** 面インデックス */
	private int mImpSheetNo = -1;
	
	/** 面側 */
	private int mImpSheetSide = -1;
	
	/** Fold順番 */
	private int mImpFoldNo = -1;
	
	/** ベースID */
	private int mBaseID = -1;
	
	/** FoldID */
	private int mFoldID = -1;
	
	/** ドキュメントから読み出した面情報(Fold情報) */
	private SheetDetailFold mSheetDetailFold = null;
	
	/**
	 * ルートフォルダを設定します。
	 * 
	 * @param root
	 *            ルートフォルダ
	 */
	public void setJobRoot(String root) {
		// Every int field starts at -1, which checkFB treats as "BaseID not set". Set BaseID only
		// when it is known.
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
	 * @param no
	 *            折丁Number
	 */
	public void setImpSignatureNo(int no) {
		mImpSignatureNo = no;
	}
	
	/**
	 * 折丁Numberを返します。
	 * 
	 * @return 折丁Number
	 */
	public int getImpSignatureNo() {
		return mImpSignatureNo;
	}
	
	/**
	 * 面Numberを設定します。
	 * 
	 * @param no
	 *            面Number
	 */
	public void setImpSheetNo(int no) {
		mImpSheetNo = no;
	}
	
	/**
	 * 面Numberを返します。
	 * 
	 * @return 面Number
	 */
	public int getImpSheetNo() {
		return mImpSheetNo;
	}
	
	/**
	 * 面側を設定します。
	 * 
	 * @param side
	 *            面側
	 */
	public void setImpSheetSide(int side) {
		mImpSheetSide = side;
	}
	
	/**
	 * 面側を返します。
	 * 
	 * @return 面側
	 */
	public int getImpSheetSide() {
		return mImpSheetSide;
	}
	
	/**
	 * Fold順番を設定します。
	 * 
	 * @param num
	 *            Fold順番
	 */
	public void setImpFoldNo(int num) {
		mImpFoldNo = num;
	}
	
	/**
	 * Fold順番を返します。
	 * 
	 * @return Fold順番
	 */
	public int getImpFoldNo() {
		return mImpFoldNo;
	}
	
	/**
	 * ベースIDを設定します。
	 * 
	 * @param id
	 *            ベースID
	 */
	public void setBaseID(int id) {
		mBaseID = id;
	}
	
	/**
	 * ベースIDを返します。
	 * 
	 * @return ベースID
	 */
	public int getBaseID() {
		return mBaseID;
	}
	
	/**
	 * FoldIDを設定します。
	 * 
	 * @param id
	 *            FoldID
	 */
	public void setFoldID(int id) {
		mFoldID = id;
	}
	
	/**
	 * FoldIDを返します。
	 * 
	 * @return FoldID
	 */
	public int getFoldID() {
		return mFoldID;
	}
	
	/**
	 * 面情報(Fold側)を設定します。
	 * 
	 * @param foldInfo
	 *            面情報
	 */
	public void setSheetDetailFold(SheetDetailFold foldInfo) {
		mSheetDetailFold = foldInfo;
	}
	
	/**
	 * 面情報(Fold側)を返します。
	 * 
	 * @return 面情報(Fold側)
	 */
	public SheetDetailFold getSheetDetailFold() {
		return mSheetDetailFold;
	}
	
	/**
	 * Folding&Bindingで登録される同一Fold情報かチェックします。
	 * 比較するFold情報にBaseIDが設定されている場合は、BaseID、折帖番号、フローID、
	 * 折丁Number、面Numberが一致すればよく全てが一致する必要はありません。
	 * BaseIDが設定されていない場合は、FoldIDのみ一致すればよく
	 * 全てが一致する必要はありません。
	 * 
	 * @param foldData	比較するFold情報
	 * @return true＝一致、false＝不一致
	 */
	public boolean checkFB(final ImpFoldData foldData) {
		// Only the argument's BaseID picks the mode, so a.checkFB(b) and b.checkFB(a) can differ.
		// With a BaseID the FoldID is ignored. Without one (-1) only FoldID counts: this BaseID 3,
		// FoldID 7 against argument BaseID -1, FoldID 7 gives true. Names, sheet side and fold
		// order are never compared.
		if (foldData.getBaseID() != -1) {
			if (this.mBaseID != foldData.getBaseID()) {
				return false;
			}
			// All five keys must match. The first one that differs ends the check with false.
			if (this.mSectionNumber != foldData.getSectionNumber()) {
				return false;
			}
			if (this.mWorkflowID != foldData.getWorkflowID()) {
				return false;
			}
			if (this.mImpSignatureNo != foldData.getImpSignatureNo()) {
				return false;
			}
			if (this.mImpSheetNo != foldData.getImpSheetNo()) {
				return false;
			}
		} else {
			 // When both FoldIDs are still the default -1, this gives true.
			 if (this.mFoldID != foldData.getFoldID()) {
				 return false;
			 }
		}
		// Reached only when every key compared for the chosen mode is equal.
		return true;
	}
}
