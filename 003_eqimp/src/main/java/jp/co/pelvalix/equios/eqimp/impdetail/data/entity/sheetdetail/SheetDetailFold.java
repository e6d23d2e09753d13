package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * Serializable fold entity holding identifiers for the press job and the prepress job, plus a grid
 * of page data. Integer identifiers start at -1 and sizes and counts at 0 until set.
 */
public class SheetDetailFold implements Serializable {

    /** シリアルバージョンUUID */
    private static final long serialVersionUID = -4742654073388695599L;
    /** SheetDetailFoldID */
    private int mSheetDetailFoldID = -1;
    /** 本刷ジョブ在籍スーパーPaths*/
    private String mPressJobRoot = null;
    /** 本刷ジョブUri */
    private String mPressJobName = null;
    /** 本刷商品名 */
    private String mPressProductName = null;
    /** 本刷セクション名 */
    private String mPressSectionName = null;
    /** 本刷セクション番号 */
    private int mPressSectionNumber = -1;
    /** 本刷SignatureNo */
    private int mPressImpSignatureNo = -1;
    /** 本刷ImpSheetNo */
    private int mPressImpSheetNo = -1;
    /** 本刷ImpSheetSide */
    private int mPressImpSheetSide = -1;
    /** 本刷ImpFoldNo */
    private int mPressImpFoldNo = -1;
    /** 本刷BaseID */
    private int mPressBaseID = -1;
    /** 本刷総折数 */
    private int mPressAllFoldNum = -1;
    /** ID */
    private int mID = -1;
    /** BaseID */
    private int mBaseID = -1;
    /** 折の最大列数 */
    private int mMaxWidth = 0;
    /** 折の最大行数 */
    private int mMaxHeight = 0;
    /** PageArray */
    private SheetDetailPageData[][] mPageArray = null;
    /** 存在するページの総数 */
    private int mNombleCnt = 0;
    /** 折No */
    private int mImpFoldNo = 0;
    /** 抜きの数 */
    private int mSheetSettingNo = 0;
    /** 参照折 */
    private RefFold mRefFold = null;
    /** 実印刷区分 */
    private int mRealSheetSide = 0;
    /** 折のスパインマーク位置オフセットの値を持つ */
    private int mSpineMarkOffset = 0;
    /** 工程WorkFlowID */
    private int mPressWorkFlowID = -1;
    /** プリプレス・仕込み組版ジョブ在籍スーパーPaths */
    private String mPrepressJobRoot = null;
    /** プリプレス・仕込み組版ジョブURI */
    private String mPrepressJobName = null;
    /** プリプレス・仕込み商品名 */
    private String mPrepressProductName = null;
    /** プリプレス・仕込みセクション名 */
    private String mPrepressSectionName = null;
    /** プリプレス・仕込みSignatureNo */
    private int mPrepressImpSignatureNo = -1;
    /** プリプレス・仕込みSheetNo */
    private int mPrepressImpSheetNo = -1;
    /** プリプレス・仕込みSheetSide */
    private int mPrepressImpSheetSide = -1;
    /** プリプレス・仕込みBaseID */
    private int mPrepressBaseID = -1;

    /**
     * Leaves the page array null. The methods that loop over the grid need setPageArray,
     * setMaxWidth and setMaxHeight first, unless both sizes stay 0.
     */
    public SheetDetailFold() {
    }

    /**
     * コピーコンストラクタ
     * @param sheetFold SheetDetailFoldオブジェクト
     */
    public SheetDetailFold(SheetDetailFold sheetFold) {

        this.mSheetDetailFoldID = sheetFold.mSheetDetailFoldID;
        // 仕込み組版ジョブ
        this.mPrepressJobRoot = sheetFold.mPrepressJobRoot;
        this.mPrepressJobName = sheetFold.mPrepressJobName;
        this.mPrepressProductName = sheetFold.mPrepressProductName;
        this.mPrepressSectionName = sheetFold.mPrepressSectionName;
        this.mPrepressImpSignatureNo = sheetFold.mPrepressImpSignatureNo;
        this.mPrepressImpSheetNo = sheetFold.mPrepressImpSheetNo;
        this.mPrepressImpSheetSide = sheetFold.mPrepressImpSheetSide;
        this.mPrepressBaseID = sheetFold.mPrepressBaseID;
        // 本刷ジョブ
        this.mPressJobRoot = sheetFold.mPressJobRoot;
        this.mPressJobName = sheetFold.mPressJobName;
        this.mPressProductName = sheetFold.mPressProductName;
        this.mPressSectionName = sheetFold.mPressSectionName;
        this.mPressSectionNumber = sheetFold.mPressSectionNumber;
        this.mPressWorkFlowID = sheetFold.mPressWorkFlowID;
        this.mPressImpSignatureNo = sheetFold.mPressImpSignatureNo;
        this.mPressImpSheetNo = sheetFold.mPressImpSheetNo;
        this.mPressImpSheetSide = sheetFold.mPressImpSheetSide;
        this.mPressImpFoldNo = sheetFold.mPressImpFoldNo;
        this.mPressBaseID = sheetFold.mPressBaseID;
        this.mPressAllFoldNum = sheetFold.mPressAllFoldNum;
        this.mID = sheetFold.mID;
        this.mBaseID = sheetFold.mBaseID;
        this.mMaxWidth = sheetFold.mMaxWidth;
        this.mMaxHeight = sheetFold.mMaxHeight;

        this.mNombleCnt = sheetFold.mNombleCnt;
        this.mImpFoldNo = sheetFold.mImpFoldNo;
        this.mSheetSettingNo = sheetFold.mSheetSettingNo;
        // Only the reference is copied, so both folds share the same RefFold instance.
        this.mRefFold = sheetFold.mRefFold;
        this.mRealSheetSide = sheetFold.mRealSheetSide;
        this.mSpineMarkOffset = sheetFold.mSpineMarkOffset;

        // 折の幅高さ分ループしてDetailPageData用コピーコンストラクタを呼び出す
        this.mPageArray = new SheetDetailPageData[sheetFold.mMaxHeight][sheetFold.mMaxWidth];

        // The grid is indexed [row][column] and sized mMaxHeight by mMaxWidth, so j runs over
        // height and i over width. Every source cell within those sizes must hold a page, or the
        // copy throws. A source array smaller than the sizes also throws, and a negative size
        // throws when the array is allocated. Each page is deep-copied, so edits to the copy never
        // reach the source.
        for (int i = 0; i < sheetFold.mMaxWidth; i++) {
            for (int j = 0; j < sheetFold.mMaxHeight; j++) {
                this.mPageArray[j][i] = new SheetDetailPageData(sheetFold.mPageArray[j][i]);
            }
        }
    }

    /**
     * @return SheetDetailFoldID を戻します。
     */
    public int getSheetDetailFoldID() {
        return mSheetDetailFoldID;
    }

    /**
     * 引数から取得したSheetDetailFoldIDを設定します。
     * @param sheetDetailFoldID SheetDetailFoldID
     */
    public void setSheetDetailFoldID(int sheetDetailFoldID) {
        this.mSheetDetailFoldID = sheetDetailFoldID;
    }
    /**
     * 引数の折からPageArrayをコピーして設定します。
     *
     * @param sheetFold 折
     */
    public void copyPageArray(SheetDetailFold sheetFold) {
        // Copies only the grid, its sizes and the page count. IDs, job fields and mRefFold of this
        // fold are kept.
        mMaxWidth = sheetFold.getMaxWidth();
        mMaxHeight = sheetFold.getMaxHeight();
        // Passing null starts a fresh list, so the count covers distinct nombre values in the
        // source alone. The call also rewrites the source's own mNombleCnt.
        mNombleCnt = sheetFold.getAllNombleCnt(null, 0);

        this.mPageArray = new SheetDetailPageData[mMaxHeight][mMaxWidth];

        SheetDetailPageData[][] pageArray = sheetFold.getPageArray();

        for (int i = 0; i < mMaxWidth; i++) {
            for (int j = 0; j < mMaxHeight; j++) {
                this.mPageArray[j][i] = new SheetDetailPageData(pageArray[j][i]);
            }
        }
    }
    /**
     * Only the array is dropped. mMaxWidth, mMaxHeight and mNombleCnt keep their values, so
     * getAllPageCnt still reports the old size.
     */
    public void clear() {
        mPageArray = null;
    }
    /**
     * @param mID the mID to set
     */
    public void setID(int mID) {
        this.mID = mID;
    }
    /**
     * @return mID the mID to return
     */
    public int getID() {
        return mID;
    }
    /**
     * @param mBaseID the mBaseID to set
     */
    public void setBaseID(int mBaseID) {
        this.mBaseID = mBaseID;
    }
    /**
     * @return mBaseID the mBaseID to return
     */
    public int getBaseID() {
        return mBaseID;
    }
    /**
     * 全ページ数を取得します。
     *
     * @return 折の全ページ数
     */
    public int getAllPageCnt() {
        // Counts grid cells, not distinct pages: a 4 by 2 fold gives 8 even when two cells share a
        // nombre.
        return mMaxWidth * mMaxHeight;
    }
    /**
     * @return mMaxWidth the mMaxWidth to return
     */
    public int getMaxWidth() {
        return mMaxWidth;
    }
    /**
     * @param maxWidth the mMaxWidth to set
     */
    public void setMaxWidth(int maxWidth) {
        // Does not resize mPageArray. Before any method loops over the array, it must be
        // [height][width] with these sizes.
        this.mMaxWidth = maxWidth;
    }
    /**
     * @return mMaxHeight the mMaxHeight to return
     */
    public int getMaxHeight() {
        return mMaxHeight;
    }
    /**
     * @param maxHeight the mMaxHeight to set
     */
    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
    }
    /**
     * @param nombleList 重複チェックnombleList
     * @param offset 計算オフセット
     * @return nombleCnt the mNombleCnt to return
     */
    public int getAllNombleCnt(List<Integer> nombleList, int offset) {

        // With null, a local list is used and then dropped. With a caller's list, new values are
        // appended to it, so one list passed across several folds collects their distinct nombres.
        if (nombleList == null) {
            nombleList = new ArrayList<Integer>();
        }

        // Each cell is checked by a linear scan of the list. Example: nombres 1, 2, 2, 3 with
        // offset 0 and an empty list add 1, 2 and 3 and return 3. With offset 4 and a list already
        // holding 5, nombre 1 gives 5, which is not added again.
        for (int i = 0; i < mMaxWidth; i++) {
            for (int j = 0; j < mMaxHeight; j++) {
                boolean isEqual = false;

                for (Integer nomble : nombleList) {
                    if (nomble.intValue() == mPageArray[j][i].getNombre() + offset) {
                        isEqual = true;
                        break;
                    }
                }

                if (!isEqual) {
                    nombleList.add(new Integer(mPageArray[j][i].getNombre() + offset));
                }
            }
        }

        // The count is the size of the whole list, including values the caller put in before the
        // call, and it overwrites mNombleCnt. This getter therefore changes state.
        mNombleCnt = nombleList.size();
        return mNombleCnt;
    }
    /**
     * @param mImpFoldNo the mImpFoldNo to set
     */
    public void setImpFoldNo(int mImpFoldNo) {
        this.mImpFoldNo = mImpFoldNo;
    }
    /**
     * @return mImpFoldNo the mImpFoldNo to return
     */
    public int getImpFoldNo() {
        return mImpFoldNo;
    }
    /**
     * 抜きの数を設定
     * @param mSheetSettingNo mSheetSettingNo
     */
    public void setSheetSettingNo(int mSheetSettingNo) {
        this.mSheetSettingNo = mSheetSettingNo;
    }
    /**
     * 抜きの数を取得
     * @return mSheetSettingNo mSheetSettingNo
     */
    public int getSheetSettingNo() {
        return mSheetSettingNo;
    }
    /**
     * 参照折を設定
     * @param refFold refFold
     */
    public void setRefFold(RefFold refFold) {
        this.mRefFold = refFold;
    }
    /**
     * 参照折を取得
     * @return refFold refFold
     */
    public RefFold getRefFold() {
        return mRefFold;
    }
    /**
     * 実印刷区分を設定
     * @param mRealSheetSide 実印刷区分
     */
    public void setRealSheetSide(int mRealSheetSide) {
        this.mRealSheetSide = mRealSheetSide;
    }
    /**
     * 実印刷区分を取得
     * @return 実印刷区分
     */
    public int getRealSheetSide() {
        return mRealSheetSide;
    }
    /**
     * 折のスパインマーク位置オフセットの値を設定
     * @param mSpineMarkOffset 折のスパインマーク位置オフセットの値を
     */
    public void setSpineMarkOffset(int mSpineMarkOffset) {
        this.mSpineMarkOffset = mSpineMarkOffset;
    }
    /**
     * 折のスパインマーク位置オフセットの値を取得
     * @return 折のスパインマーク位置オフセットの値を
     */
    public int getSpineMarkOffset() {
        return mSpineMarkOffset;
    }
    /**
     * 実際のページ数の設定
     * @param mNombleCnt 実際のページ数
     */
    public void setAllNombleCnt(int mNombleCnt) {
        // Stores the value as given; later calls to getAllNombleCnt or copyPageArray overwrite it.
        this.mNombleCnt = mNombleCnt;
    }
    /**
     * ページ配列を取得します
     * @return mPageArray the mPageArray to return
     */
    public SheetDetailPageData[][] getPageArray() {
        // Returns the live array, so changes made through it change this fold.
        return mPageArray;
    }
    /**
     * ページ配列を設定します
     * @param pageArray the mPageArray to set
     */
    public void setPageArray(SheetDetailPageData[][] pageArray) {
        // Keeps the caller's array itself, not a copy, and leaves mMaxWidth and mMaxHeight
        // unchanged.
        this.mPageArray = pageArray;
    }
    /**
     * Sets each page's nombre back to its order value, which is the unedited default kept in
     * SheetDetailPageData. mNombleCnt is not recomputed.
     */
    public void resetNomble() {
        for (int i = 0; i < mMaxWidth; i++) {
            for (int j = 0; j < mMaxHeight; j++) {
                mPageArray[j][i].setNombre(mPageArray[j][i].getOrder());
            }
        }
    }
    /**
     * ページ番号クリア
     */
    public void clearPageNumber() {
        // Only mPageNumber is zeroed; nombre, order and editable numbers are kept.
        for (int i = 0; i < mMaxWidth; i++) {
            for (int j = 0; j < mMaxHeight; j++) {
                mPageArray[j][i].setPageNumber(0);
            }
        }
    }

    /**
     * ジョブ在籍スーパーPathsの取得
     * @return 本刷ジョブ在籍スーパーPaths
     */
    public String getPressJobRoot() {
        return mPressJobRoot;
    }

    /**
     * ジョブ在籍スーパーPathsの設定
     * @param jobRoot 本刷ジョブ在籍スーパーPaths
     */
    public void setPressJobRoot(String jobRoot) {
        this.mPressJobRoot = jobRoot;
    }

    /**
     * ジョブUriの取得
     * @return 本刷ジョブUri
     */
    public String getPressJobName() {
        return mPressJobName;
    }

    /**
     * ジョブUriの設定
     * @param jobName 本刷ジョブUri
     */
    public void setPressJobName(String jobName) {
        this.mPressJobName = jobName;
    }

    /**
     * 商品名の取得
     * @return 本刷商品名
     */
    public String getPressProductName() {
        return mPressProductName;
    }

    /**
     * 商品名の設定
     * @param productName 本刷商品名
     */
    public void setPressProductName(String productName) {
        this.mPressProductName = productName;
    }

    /**
     * セクション名の取得
     * @return 本刷セクション名
     */
    public String getPressSectionName() {
        return mPressSectionName;
    }

    /**
     * セクション名の設定
     * @param sectionName 本刷セクション名
     */
    public void setPressSectionName(String sectionName) {
        this.mPressSectionName = sectionName;
    }

    /**
     * セクション番号の取得
     * @return 本刷セクション番号
     */
    public int getPressSectionNumber() {
        return mPressSectionNumber;
    }

    /**
     * セクション番号の設定
     * @param sectionNumber 本刷セクション番号
     */
    public void setPressSectionNumber(int sectionNumber) {
        mPressSectionNumber = sectionNumber;
    }

    /**
     * 工程WorkFlowIDの取得
     * @return 工程WorkFlowID
     */
    public int getPressWorkFlowID() {
        return mPressWorkFlowID;
    }

    /**
     * 工程WorkFlowIDの設定
     * @param workFlowID 工程WorkFlowID
     */
    public void setPressWorkFlowID(int workFlowID) {
        this.mPressWorkFlowID = workFlowID;
    }

    /**
     * 工程ImpSignatureNoの取得
     * @return 工程ImpSignatureNo
     */
    public int getPressImpSignatureNo() {
        return mPressImpSignatureNo;
    }

    /**
     * 工程ImpSignatureNoの設定
     * @param impSignatureNo 工程ImpSignatureNo
     */
    public void setPressImpSignatureNo(int impSignatureNo) {
        this.mPressImpSignatureNo = impSignatureNo;
    }

    /**
     * 工程ImpSheetNoの取得
     * @return 工程ImpSheetNo
     */
    public int getPressImpSheetNo() {
        return mPressImpSheetNo;
    }

    /**
     * 工程ImpSheetNoの設定
     * @param impSheetNo 工程ImpSheetNo
     */
    public void setPressImpSheetNo(int impSheetNo) {
        this.mPressImpSheetNo = impSheetNo;
    }

    /**
     * 工程PressImpSheetSideの取得
     * @return 工程PressImpSheetSide
     */
    public int getPressImpSheetSide() {
        return mPressImpSheetSide;
    }

    /**
     * 工程PressImpSheetSideの設定
     * @param impSheetSide 工程PressImpSheetSide
     */
    public void setPressImpSheetSide(int impSheetSide) {
        this.mPressImpSheetSide = impSheetSide;
    }

    /**
     * 工程PressImpFoldNoの取得
     * @return 工程PressImpFoldNo
     */
    public int getPressImpFoldNo() {
        return mPressImpFoldNo;
    }

    /**
     * 工程PressImpFoldNoの設定
     * @param impFoldNo 工程PressImpFoldNo
     */
    public void setPressImpFoldNo(int impFoldNo) {
        this.mPressImpFoldNo = impFoldNo;
    }

    /**
     * 工程PressBaseIDの取得
     * @return 工程PressBaseID
     */
    public int getPressBaseID() {
        return mPressBaseID;
    }

    /**
     * 工程PressBaseIDの設定
     * @param baseID 工程PressBaseID
     */
    public void setPressBaseID(int baseID) {
        this.mPressBaseID = baseID;
    }
    /**
     * 本刷総折数を設定します。
     * @param pressAllFoldNum 本刷総折数
     */
    public void setPressAllFoldNum(int pressAllFoldNum) {
        this.mPressAllFoldNum = pressAllFoldNum;
    }
    /**
     * 本刷総折数を取得します。
     * @return 本刷総折数 を戻します。
     */
    public int getPressAllFoldNum() {
        return mPressAllFoldNum;
    }

    /**
     * プリプレス・仕込み組版ジョブ在籍スーパーPathsの設定
     * @param prepressJobRoot プリプレス・仕込み組版ジョブ在籍スーパーPaths
     */
    public void setPrepressJobRoot(String prepressJobRoot) {
        this.mPrepressJobRoot = prepressJobRoot;
    }

    /**
     * プリプレス・仕込み組版ジョブURIの設定
     * @param prepressJobName プリプレス・仕込み組版ジョブURI
     */
    public void setPrepressJobName(String prepressJobName) {
        this.mPrepressJobName = prepressJobName;
    }

    /**
     * プリプレス・仕込み商品名の設定
     * @param prepressProductName プリプレス・仕込み商品名
     */
    public void setPrepressProductName(String prepressProductName) {
        this.mPrepressProductName = prepressProductName;
    }

    /**
     * プリプレス・仕込みセクション名の設定
     * @param prepressSectionName プリプレス・仕込みセクション名
     */
    public void setPrepressSectionName(String prepressSectionName) {
        this.mPrepressSectionName = prepressSectionName;
    }

    /**
     * プリプレス・仕込みSignatureNoの設定
     * @param prepressImpSignatureNo プリプレス・仕込みSignatureNo
     */
    public void setPrepressImpSignatureNo(int prepressImpSignatureNo) {
        this.mPrepressImpSignatureNo = prepressImpSignatureNo;
    }

    /**
     * プリプレス・仕込みSheetNoの設定
     * @param prepressImpSheetNo プリプレス・仕込みSheetNo
     */
    public void setPrepressImpSheetNo(int prepressImpSheetNo) {
        this.mPrepressImpSheetNo = prepressImpSheetNo;
    }

    /**
     * プリプレス・仕込みSheetNoの取得
     * @return プリプレス・仕込みSheetNo
     */
    public int getPrepressImpSheetNo() {
        return mPrepressImpSheetNo;
    }

    /**
     * PrepressImpSheetSideの取得
     * @return PrepressImpSheetSide
     */
    public int getPrepressImpSheetSide() {
        return mPrepressImpSheetSide;
    }

    /**
     * PrepressImpSheetSideの設定
     * @param impSheetSide PrepressImpSheetSide
     */
    public void setPrepressImpSheetSide(int impSheetSide) {
        this.mPrepressImpSheetSide = impSheetSide;
    }

    /**
     * PrepressBaseIDの設定
     * @param baseID PrepressBaseID
     */
    public void setPrepressBaseID(int baseID) {
        this.mPrepressBaseID = baseID;
    }

    /**
     * PrepressBaseIDの取得
     * @return PrepressBaseID
     */
    public int getPrepressBaseID() {
        return mPrepressBaseID;
    }
}
