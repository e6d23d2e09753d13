package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the identifiers that locate one fold: job, section, workflow, signature, sheet, fold
 * number, catalog name and front or back side.
 */
public class FoldListInfo {
    /** ジョブのルート名 */
    private String mJobRootName;
    /** ジョブ名 */
    private String mJobName;
    /** セクション名 */
    private String mSectionName;
    /** セクション番号 */
    private int mSectionNumber;
    /** ワークフローID */
    private int mWorkflowID;

    /** 折No */
    private int mFoldNo;

    /** シートインデックス */
    private int mSheetIndex;

    /** 折IDのリスト */
    private List<Long> mRefFoldIDList;

    /** 面付No */
    private int mSignatureNo;
    /** 読込シート番号 */
    private int mSheetNo;

    /** 面付けに含まれるシート数 */
    private int mSheetNum;

    /** 折カタログ名 */
    private String mFoldCatalogName;

    /** 表・裏面区分 */
    private boolean mIsBackFold;


    /**
     * mJobRootName is not set here and stays null. Section number and workflow ID start at -1.
     * Signature number, sheet number, sheet count and fold number start at 1, while the sheet
     * index starts at 0.
     */
    public FoldListInfo() {
        mJobName = null;
        mSectionName = null;
        mSectionNumber = -1;
        mWorkflowID = -1;
        mSignatureNo = 1;
        mSheetIndex = 0;
        mSheetNo = 1;
        mSheetNum = 1;
        mFoldNo = 1;
        mFoldCatalogName = null;
        mIsBackFold = false;

        // The list is never null after construction. There is no setter, so IDs are added through
        // the list returned by getRefFoldIDList.
        mRefFoldIDList = new  ArrayList<Long>();
    }

    /**
     * ジョブのルート名を取得
     * @return mJobRootName ジョブのルート名
     */
    public String getJobRootName() {
        return mJobRootName;
    }

    /**
     * ジョブのルート名を設定
     * @param jobRootName ジョブのルート名
     */
    public void setJobRootName(String jobRootName) {
        mJobRootName = jobRootName;
    }

    /**
     * ジョブ名を取得
     * @return mJobName ジョブ名
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * ジョブ名を設定
     * @param jobName ジョブ名
     */
    public void setJobName(String jobName) {
        mJobName = jobName;
    }

    /**
     * セクション名を取得
     * @return mSectionName セクション名
     */
    public String getSectionName() {
        return mSectionName;
    }


    /**
     * セクション名を設定
     * @param sectionName セクション名
     */
    public void setSectionName(String sectionName) {
        mSectionName = sectionName;
    }

    /**
     * セクション番号を取得
     * @return mSectionNumber セクション番号
     */
    public int getSectionNumber() {
        return mSectionNumber;
    }

    /**
     * セクション番号を設定
     * @param sectionNumber セクション番号
     */
    public void setSectionNumber(int sectionNumber) {
        mSectionNumber = sectionNumber;
    }



    public void setWorkflowID(int workflowID) {
         mWorkflowID = workflowID;
    }

    public int getWorkflowID() {
        return mWorkflowID;
    }

    /**
     * 面付No取得
     * @return 面付No
     */
    public int getSignatureNo() {
        return mSignatureNo;
    }

    /**
     * 面付No設定
     * @param signatureNo 設定する面付No
     */
    public void setSignatureNo(int signatureNo) {
        mSignatureNo = signatureNo;
    }

    /**
     * 読込シート番号取得
     */
    public int getSheetNo() {
        return mSheetNo;
    }

    /**
     * 読込シート番号設定
     * @param sheetNo 設定する読込シート番号
     */
    public void setSheetNo(int sheetNo) {
        mSheetNo = sheetNo;
    }


    /**
     * 面付の内部シート番号
     */
    public int getSheetIndex() {
        return mSheetIndex;
    }

    /**
     * 面付の内部シート番号
     * @param index 面付の内部シート番号
     */
    public void setSheetIndex(int index) {
        mSheetIndex = index;
    }


    /**
     * 面付のシート数
     */
    public int getSheetNum() {
        return mSheetNum;
    }

    /**
     * 面付のシート数
     * @param sheetNum シート数
     */
    public void setSheetNum(int sheetNum) {
        mSheetNum = sheetNum;
    }




    /**
     * 折No取得
     */
    public int getFoldNo() {
        return mFoldNo;
    }

    /**
     * 折No設定
     * @param foldNo 設定する折No
     */
    public void setFoldNo(int foldNo) {
        mFoldNo = foldNo;
    }


    /**
     * マッチングさせる折カタログ名取得
     * @return 折カタログ名
     */
    public String getFoldCatalogName() {
        return mFoldCatalogName;
    }

    /**
     * 折カタログ名設定
     * @param foldCatalogName 設定する折カタログ名
     */
    public void setFoldCatalogName(String foldCatalogName) {
        mFoldCatalogName = foldCatalogName;
    }

    /**
     * 参照折IDのリスト取得
     * @return 参照折IDのリスト
     */
    public List<Long> getRefFoldIDList() {
        // Returns the live list; this is how callers fill or change the referenced fold IDs.
        return mRefFoldIDList;
    }

    public boolean isBackFold() {
        return mIsBackFold;
    }

    /**
     * false is the default, set in the constructor.
     */
    public void setIsBackFold(boolean isBackFold) {
        mIsBackFold = isBackFold;
    }

}
