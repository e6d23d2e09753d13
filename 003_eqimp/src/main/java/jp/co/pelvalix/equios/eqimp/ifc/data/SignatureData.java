/*
 * Holds the abstract base model for one signature: accessory infos for plate, paper, signature,
 * folds and common data, along with print, page, cut-block, mark and EQ parameter settings, the
 * list of sheet settings, a list of duplicate entries and several state flags. Counts such as
 * pages, nombles and folds are derived from the sheet settings and their fold catalogs, while
 * whole-signature totals sum over the duplicate entries. The duplicate list is kept the same size
 * as the superclass duplication count, and its entries carry consecutive IDs that start at the
 * signature ID, which is the numbering getDuplicateSignature relies on. clone copies the nested
 * settings through their own clone or copy calls. updateModel instead takes over another
 * instance's references, and updateUndoModel also flags every mark group for transformation.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;

/**
 * Signatureデータの基底クラス.
 */
public abstract class SignatureData extends SortSignatureData {

    /**
     * Fixed serialization id; changing it makes previously serialized instances of this hierarchy
     * unreadable.
     */
    private static final long serialVersionUID = -8847930871795730628L;

    /** PlateData.AccessoryInfo */
    private AccessoryInfo mPlateAccessoryInfo = new AccessoryInfo();

    /** PaperData.AccessoryInfo */
    private AccessoryInfo mPaperAccessoryInfo = new AccessoryInfo();

    /** SignatureData.AccessoryInfo */
    private AccessoryInfo mAccessoryInfo = new AccessoryInfo();

    /** FoldData.AccessoryInfoのリスト */
    private List<AccessoryInfo> mFoldAccessoryInfoList = new ArrayList<AccessoryInfo>();

    /** CommonData.AccessoryInfo */
    private AccessoryInfo mCommonAccessoryInfo = null;

    /** MarkSettingData */
    private MarkSettingData mMarkSettingData = null;

    /** Signature内の印刷情報を保持 */
    private PrintSettingData mPrintSettingData = new PrintSettingData();

    /** ページ設定情報を保持 */
    private PageSettingData mPageSettingData = new PageSettingData();

    /** SheetカットSetting情報を保持 */
    private CutBlockSettingData mCutBlockSettingData = new CutBlockSettingData();

    /** EQParamsSignatureを保持. */
    private EQParamsSignature mEQParamsSignature = new EQParamsSignature();

    /** SheetSetting情報を保持. */
    private List<SheetSettingData> mSheetSettingDataList = new ArrayList<SheetSettingData>();

    /** 重複一致判定用 */
    private List<SheetDetailDuplicateSignature> mDuplicateList = new LinkedList<SheetDetailDuplicateSignature>();

    /** カバーフラグ */
    private boolean mIsCover = false;

    /** エラーデータ */
    private SignatureErrorData mErrorData = new SignatureErrorData();

    /** ノンブル振りなおしフラグ */
    private boolean mIsResetNomble = true;

    /** ページエラーフラグ */
    private boolean mIsPageNumError = false;

    /** 自動設定値をとっているかのフラグ */
    private boolean mIsAutoSetNum = false;

    /** 自動採番の優先順位 */
    private int mAutoSetPriority = -1;

    /** 按分情報をEQ側で編集したかのフラグ */
    private boolean mIsEQEdit = true;

    /** Signature名表示リスト */
    private List<String> mSignatureNameList = new ArrayList<String>();

    /** 折り番号が入れ替わったかのフラグ true:入れ替わった false:順のまま*/
    private boolean mIsModifyFoldNo = false;

    /** 詳細設定画面情報を正に反映するかのフラグ */
    private boolean mDetailFlg = false;

    /**
     * ディープコピーです.
     * 
     * @return Signatureのコピー
     */
    @Override
    public SignatureData clone() {
        SignatureData result = null;

        // The superclass clone gives the base copy, and the fields below are then replaced with
        // the results of their own clone or copy calls. mMarkSettingData and the flags that are
        // not assigned below keep whatever super.clone produced.
        result = (SignatureData) super.clone();

        // PageData.clone
        result.mPageSettingData = this.mPageSettingData.clone();

        // PlateData.AccessoryInfo.clone
        result.mPlateAccessoryInfo = this.mPlateAccessoryInfo.clone();

        // PaperData.AccessoryInfo.clone
        result.mPaperAccessoryInfo = this.mPaperAccessoryInfo.clone();

        // Signature.AccessoryInfo.clone
        if (mAccessoryInfo != null) {
            // The signature, common and EQ members may be null, because mCommonAccessoryInfo
            // starts null and the setters accept any value. They are therefore cloned only when
            // present; otherwise the result keeps the value super.clone gave it.
            result.mAccessoryInfo = mAccessoryInfo.clone();
        }

        // Fold.AccessoryInfoList.clone
        if (mFoldAccessoryInfoList != null) {
            // The fold list is rebuilt as a new ArrayList with each element cloned, so a null
            // element in the source list throws NullPointerException here.
            result.mFoldAccessoryInfoList = new ArrayList<AccessoryInfo>();

            for (int i = 0; i < mFoldAccessoryInfoList.size(); i++) {
                result.mFoldAccessoryInfoList.add(mFoldAccessoryInfoList.get(i).clone());
            }
        }

        // Common.AccessoryInfo.clone
        if (mCommonAccessoryInfo != null) {
            result.mCommonAccessoryInfo = mCommonAccessoryInfo.clone();
        }

        // Sheet settings are always copied into a LinkedList, whatever list type the source held.
        // There is no null check, so a null list stored via setSheetSettingData(List) throws here.
        List<SheetSettingData> sheetSettingList = new LinkedList<SheetSettingData>();
        for (SheetSettingData data : this.mSheetSettingDataList) {
            sheetSettingList.add(data.clone());
        }
        result.mSheetSettingDataList = sheetSettingList;

        // PrintSettingData.clone
        result.mPrintSettingData = this.mPrintSettingData.clone();

        // CutBlockSettingData.clone
        result.mCutBlockSettingData = this.mCutBlockSettingData.clone();

        // DuplicateSignature.clone
        List<SheetDetailDuplicateSignature> deplicateList = new LinkedList<SheetDetailDuplicateSignature>();
        // Duplicate entries are copied through the SheetDetailDuplicateSignature copy constructor,
        // not clone, and the result always gets a LinkedList.
        for (SheetDetailDuplicateSignature data : this.mDuplicateList) {
            deplicateList.add(new SheetDetailDuplicateSignature(data));
        }
        result.mDuplicateList = deplicateList;

        if (mEQParamsSignature != null) {
            result.mEQParamsSignature = mEQParamsSignature.clone();
        }

        if (mSignatureNameList != null) {
            // Names are Strings, so copying the references is enough to give the clone its own
            // separate list.
            result.mSignatureNameList = new ArrayList<String>();

            for (String name : mSignatureNameList) {
                result.mSignatureNameList.add(name);
            }
        }

        // 自動採番フラグはリセット
        result.mIsAutoSetNum = false;

        // カバーフラグ
        result.mIsCover = false;

        // ErrorData
        result.mErrorData = this.mErrorData.clone();

        // The copy never carries the auto-numbering or cover flag, which were both forced to false
        // above; a caller that needs them on the clone must set them again.
        return result;
    }

    /**
     * PageData を取得します.
     * 
     * @return pageData
     */
    public PageSettingData getPageSettingData() {
        return mPageSettingData;
    }

    /**
     * PlateDataのAccessoryInfoを取得します.
     * 
     * @return accessoryInfo
     */
    public AccessoryInfo getPlateAccessoryInfo() {
        return mPlateAccessoryInfo;
    }

    /**
     * PaperDataのAccessoryInfoを取得します.
     * 
     * @return accessoryInfo
     */
    public AccessoryInfo getPaperAccessoryInfo() {
        return mPaperAccessoryInfo;
    }

    /**
     * SignatureDataのAccessoryInfoを取得します.
     * 
     * @return accessoryInfo
     */
    public AccessoryInfo getAcessoryInfo() {
        return mAccessoryInfo;
    }

    /**
     * FoldDataのAccessoryInfoを取得します.
     * 
     * @return accessoryInfoList
     */
    public List<AccessoryInfo> getFoldAcessoryInfoList() {
        return mFoldAccessoryInfoList;
    }

    /**
     * 指定したインデックスのFoldDataのAccessoryInfoを取得します.
     * 
     * @param index
     *            インデックス
     * @return accessoryInfo
     */
    public AccessoryInfo getFoldAccessoryInfo(int index) {
        // Only the upper bound is checked: an index at or past the size returns null, while a
        // negative index throws from List.get.
        if (mFoldAccessoryInfoList.size() <= index) {
            return null;
        }
        return mFoldAccessoryInfoList.get(index);
    }

    /**
     * CommonDataのAccessoryInfoを取得します.
     * 
     * @return accessoryInfo
     */
    public AccessoryInfo getCommonAcessoryInfo() {
        return mCommonAccessoryInfo;
    }

    /**
     * MarkSettingDataを取得します.
     * @return MarkSettingData
     */
    public MarkSettingData getMarkSettingData() {
        return mMarkSettingData;
    }

    /**
     * MarkSettingDataを設定します.
     * @param markSettingData セットするMarkSettingData
     */
    public void setMarkSettingData(MarkSettingData markSettingData) {
        this.mMarkSettingData = markSettingData;
    }

    /**
     * Signature内各折丁ごとのEQ取込情報を取得します.
     * 
     * @return eqParamsSignature
     */
    public EQParamsSignature getEQParamsSignature() {
        return mEQParamsSignature;
    }

    /**
     * Signature内印刷情報を取得します.
     * 
     * @return printSettingData
     */
    public PrintSettingData getPrintSettingData() {
        return mPrintSettingData;
    }

    /**
     * 先頭のSheet設定情報を取得します.
     * @return SheetSettingData
     */
    public SheetSettingData getSheetSettingData() {
        // There is no size check, so this throws IndexOutOfBoundsException when no sheet setting
        // exists. getDocData(FOLD_CATALOG) depends on this call.
        return mSheetSettingDataList.get(0);
    }

    /**
     * Sheet設定情報を取得します.
     * indexが範囲外の場合Nullを返す。
     * @param index index
     * @return SheetSettingData 範囲外の場合 Null
     */
    public SheetSettingData getSheetSettingData(int index) {
        if (mSheetSettingDataList.size() > 0) {
            // Both negative and too-large indexes fall through to null, as does an empty list.
            if (0 <= index && index < mSheetSettingDataList.size()) {
                return mSheetSettingDataList.get(index);
            }
        }
        return null;
    }

    /**
     * Sheet設定情報の数を返します.
     * @return SheetSettingDataの数
     */
    public int getSheetSettingDataNum() {
        return mSheetSettingDataList.size();
    }

    /**
     * Sheet設定情報リストを取得します.
     * @return SheetSettingDataList
     */
    public List<SheetSettingData> getSheetSettingDataList() {
        return mSheetSettingDataList;
    }

    /**
     * CutBlock設定情報を取得します.
     * @return CutBlockSettingData
     */
    public CutBlockSettingData getCutBlockSettingData() {
        return mCutBlockSettingData;
    }

    /**
     * カバーフラグを返します.
     * @return カバーフラグ
     */
    public boolean isCover() {
        return mIsCover;
    }

    /**
     * エラーデータを返します.
     * @return SignatureErrorData
     */
    public SignatureErrorData getErrorData() {
        return mErrorData;
    }

    /**
     * ページエラーフラグを返します.
     * trueはエラーがある場合、falseはエラーが無い場合
     * @return ページエラーフラグ
     */
    public boolean isPageNumError() {
        return mIsPageNumError;
    }

    /**
     * Signatureが片面か両面かを判断します.
     * 
     * @return Signatureが両面ならtrue、片面ならfalse
     */
    public boolean hasBack() {
        // Starts as double-sided and becomes false only when the SIMPLEX constant equals the
        // consulted style. The configured style is used when isPrintSet is true; otherwise the
        // no-print style is used.
        boolean result = true;

        if (mPrintSettingData.isPrintSet()) {
            // 設定済
            if (ImpConst.PrintStyle.SIMPLEX.equals(mPrintSettingData.getPrintStile())) {
                result = false;
            }
        } else {
            // 未設定
            if (ImpConst.PrintStyle.SIMPLEX.equals(mPrintSettingData.getPrintStile_NoPrint())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * MultiSheetを含むか否かを取得します.
     * @return MultiSheetならTrue
     */
    public boolean isMultiSheet() {

        List<SheetSettingData> sheetSettingList = getSheetSettingDataList();
        // The loop tolerates a null list. It returns true on the first sheet whose fold catalog
        // reports multi-sheet, and an empty list gives false.
        for (int i = 0; sheetSettingList != null && i < sheetSettingList.size(); i++) {
            SheetSettingData sheetSetting = sheetSettingList.get(i);
            if (sheetSetting.getFoldCatalog().isMultiSheet()) {
                return true;
            }
        }

        return false;
    }

    /**
     * オートで採番しているか取得します.
     * @return 自動採番フラグ
     */
    public boolean isAutoSetNum(){
        return mIsAutoSetNum;
    }

    /**
     * 自動採番の優先順位を取得
     *
     * @return 自動採番の優先順位
     */
    public int getAutoSetPriority() {
        return mAutoSetPriority;
    }

    /**
     * 折り番号を変更したかどうかを設定.
     *
     * @param isModifyFoldNo 折り番号を変更した場合true、変更していない場合false
     */
    public void setIsModifyFoldNo(boolean isModifyFoldNo) {
        mIsModifyFoldNo = isModifyFoldNo;
    }

    /**
     * PageData をセットします.
     * 
     * @param pageData
     *            ページデータ
     */
    public void setPageSettingData(PageSettingData pageData) {
        mPageSettingData = pageData;
    }

    /**
     * PlateDataのAccessoryInfoセットします.
     * 
     * @param accessoryInfo
     *            アクセサリ情報
     */
    public void setPlateAccessoryInfo(AccessoryInfo accessoryInfo) {
        this.mPlateAccessoryInfo = accessoryInfo;
    }

    /**
     * PaperDataのAccessoryInfoセットします.
     * 
     * @param accessoryInfo
     *            アクセサリ情報
     */
    public void setPaperAccessoryInfo(AccessoryInfo accessoryInfo) {
        this.mPaperAccessoryInfo = accessoryInfo;
    }

    /**
     * SignatureDataのAccessoryInfoを設定します.
     * 
     * @param accessoryInfo
     *            アクセサリ情報
     */
    public void setAcessoryInfo(AccessoryInfo accessoryInfo) {
        mAccessoryInfo = accessoryInfo;
    }

    /**
     * FoldDataのAccessoryInfoを設定します.
     * 
     * @param index 
     *            インデックス
     * @param accessoryInfo
     *            アクセサリ情報
     */
    public void setFoldAcessoryInfo(int index,AccessoryInfo accessoryInfo) {
        mFoldAccessoryInfoList.set(index, accessoryInfo);
    }

    /**
     * CommonDataのAccessoryInfoを設定します.
     * 
     * @param accessoryInfo
     *            アクセサリ情報
     */
    public void setCommonAcessoryInfo(AccessoryInfo accessoryInfo) {
        mCommonAccessoryInfo = accessoryInfo;
    }

    /**
     * Eqヘッダ情報をセットします.
     * 
     * @param eqParamsSignature
     *            eqヘッダ情報
     */
    public void setEQParamsSignature(EQParamsSignature eqParamsSignature) {
        mEQParamsSignature = eqParamsSignature;
    }

    /**
     * 印刷指定情報をセットします.
     * 
     * @param printSettingData
     *            印刷指定情報
     */
    public void setPrintSettingData(PrintSettingData printSettingData) {
        mPrintSettingData = printSettingData;
        // backUp is called on the new object straight after it is stored, so passing null throws
        // NullPointerException. The caller's instance is kept itself rather than a copy.
        mPrintSettingData.backUp();
    }

    /**
     * 折丁設定情報をセットします.
     * 
     * @param sheetSettingData
     *            SheetSettingData
     */
    public void setSheetSettingData(SheetSettingData sheetSettingData) {
        // The existing list is cleared in place, so a list obtained earlier from
        // getSheetSettingDataList also ends up holding only this one entry.
        mSheetSettingDataList.clear();
        mSheetSettingDataList.add(sheetSettingData);
    }

    /**
     * 折丁設定情報を追加します.
     * 
     * @param sheetSettingData
     *            SheetSettingData
     */
    public void addSheetSettingData(SheetSettingData sheetSettingData) {
        mSheetSettingDataList.add(sheetSettingData);
    }

    /**
     * 折丁設定情報をセットします.
     * 
     * @param sheetSettingDataList
     *            SheetSettingDataList
     */
    public void setSheetSettingData(List<SheetSettingData> sheetSettingDataList) {
        // Adopts the caller's list object itself; later add, clear or clone calls work on that
        // same list.
        mSheetSettingDataList = sheetSettingDataList;
    }

    /**
     * カットブロック設定情報をセットします.
     * 
     * @param cutBlockSettingData
     *            カットブロック設定情報
     */
    public void setCutBlockSettingData(CutBlockSettingData cutBlockSettingData) {
        mCutBlockSettingData = cutBlockSettingData;
        // As with the print settings, backUp runs on the stored object right away, so null is not
        // accepted.
        mCutBlockSettingData.backUp();
    }

    /**
     * カバーフラグ をセットします.
     * 
     * @param isCover
     *            カバーフラグ
     */
    public void setIsCover(boolean isCover) {
        mIsCover = isCover;
    }

    /**
     * エラーデータをセットします.
     * @param errorData
     *            エラーデータ
     */
    public void setErrorData(SignatureErrorData errorData) {
        mErrorData = errorData;
    }

    /**
     * ノンブル振りなおしフラグをセットします.
     * @param resetNomble ノンブル振りなおしフラグ
     */
    public void setIsResetNomble(boolean resetNomble) {
        mIsResetNomble = resetNomble;
    }

    /**
     * ノンブル振りなおしフラグを返します.
     * @return ノンブル振りなおしフラグ
     */
    public boolean isResetNomble() {
        return mIsResetNomble;
    }

    /**
     * ページエラーフラグをセットします.
     * @param isPageNumError trueはエラーがある場合、falseはエラーが無い場合
     */
    public void setIsPageNumError(boolean isPageNumError) {
        mIsPageNumError = isPageNumError;
    }

    /**
     * 自動採番するかのフラグをセットします.
     * @param isAutoSetNum true:自動採番
     */
    public void setIsAutoSetNum(boolean isAutoSetNum) {
    	mIsAutoSetNum = isAutoSetNum;
    }

    /**
     * 自動採番に使用した優先順位を設定
     *
     * @param autoSetPriority 自動採番に使用した優先順位
     */
    public void setAutoSetPriority(int autoSetPriority) {
        mAutoSetPriority = autoSetPriority;
    }

    /**
     * 折り番号が入れ変わったかを取得します.
     * @return true:入れ替わった false:順のまま
     */
    public boolean isModifyFoldNo() {
        return mIsModifyFoldNo;
    }

    /**
     * 重複情報を初期化します.
     */
    public void clear() {
        // Resets the superclass duplication count to 0 together with emptying the list, keeping
        // the two in step for updateDuplicateSignature.
        super.setDuplicationNum(0);
        mDuplicateList.clear();
    }
    
    /**
     * 重複含めたページ数を返します.
     *
     * @return 総ページ数
     */
    public int getAllPageCnt() {
        int pageCnt = 0;
        // Sums the page count of every duplicate entry; an empty duplicate list gives 0.
        for (int i = 0; i < mDuplicateList.size(); i++) {
            SheetDetailDuplicateSignature duplicateSignatureData = mDuplicateList.get(i);
            pageCnt += duplicateSignatureData.getAllPageCnt();
        }
        return pageCnt;
    }

    /**
     * 重複含めたノンブル数を返します.
     * 
     * @return 総ノンブル数
     */
    public int getAllNombleCnt() {
        int nombleCnt = 0;
        // Same summation as getAllPageCnt, but over the nomble counts of each duplicate entry.
        for (int i = 0; i < mDuplicateList.size(); i++) {
            SheetDetailDuplicateSignature duplicateSignatureData = mDuplicateList.get(i);
            nombleCnt += duplicateSignatureData.getAllNombleCnt();
        }
        return nombleCnt;
    }
    
    /** 
     * 重複数に一致するようにmDuplicateListの件数を調整します.
     */
    public void updateDuplicateSignature() {

        // Nothing happens when the list is empty, because entry 0 is the template copied for new
        // entries. For example, with a duplication count of 3 and a list size of 1, two copies of
        // entry 0 are appended. With a count of 1 and a size of 3, indexes 2 and then 1 are
        // removed, leaving only entry 0.
        if (mDuplicateList.size() > 0) {
            SheetDetailDuplicateSignature duplicateSignatureData = mDuplicateList.get(0);

            if (super.getDuplicationNum() > mDuplicateList.size()) {
                int addCount = super.getDuplicationNum() - mDuplicateList.size();
                for (int i = 0; i < addCount; i++) {
                    mDuplicateList.add(new SheetDetailDuplicateSignature(duplicateSignatureData));
                }
            } else if (super.getDuplicationNum() < mDuplicateList.size()) {
                // Removes from the end down to the duplication count, so the earliest entries,
                // including the template at index 0, remain.
                for (int i = mDuplicateList.size() - 1; i >= super.getDuplicationNum(); i--) {
                    mDuplicateList.remove(i);
                }
            }
        }
    }

    /**
     * 重複しているSignatureDataを返します.
     * 
     * @param duplicateID
     *            重複番号
     * @return SheetDetailDuplicateSignature
     */
    public SheetDetailDuplicateSignature getDuplicateSignature(int duplicateID) {
        // Duplicate IDs run consecutively from the signature ID, so the offset is the list index.
        // For example, signature ID 5 and duplicateID 7 give index 2. A found entry has its ID
        // overwritten with the requested value before it is returned; an out-of-range offset gives
        // null.
        int index = duplicateID - super.getSignatureID();
        if (0 <= index && index < mDuplicateList.size()) {
            SheetDetailDuplicateSignature ds = mDuplicateList.get(index);
            if (ds != null) {
                ds.setDuplicateID(duplicateID);
            }
            return ds;
        } else {
            return null;
        }
    }

    /**
     * 重複しているSignatureDataを加えます.
     * 
     * @param sigData
     *            SheetDetailDuplicateSignature
     */
    public void addDuplicateSignature(SheetDetailDuplicateSignature sigData) {
        mDuplicateList.add(sigData);
        // Each added entry raises the superclass duplication count by one, so the list size and
        // the count stay equal.
        super.setDuplicationNum(super.getDuplicationNum() + 1);
    }

    /**
     * 重複ページデータリストを返します.
     *
     * @return DuplicateSheetList
     */
    public List<SheetDetailDuplicateSignature> getDuplicateList() {
        return mDuplicateList;
    }

    /**
     * ドキュメントデータを返します.
     *
     * @param docType ドキュメント種類
     * @return DocData
     */
    public DocData getDocData(DocData.DocType docType) {
        DocData docData = null;

        // Only the fold catalog and media template types are mapped; any other DocType returns
        // null.
        switch (docType) {
        case FOLD_CATALOG:
            // getSheetSettingData() reads index 0, so this case requires at least one sheet
            // setting.
            docData = getSheetSettingData().getFoldCatalog();
            break;
        case MEDIA_TEMPLATE:
            docData = getPrintSettingData().getPlatePaperTemplate();
            break;
        default:
            break;
        }

        return docData;
    }

    /**
     * get DetailFoldData.
     *
     * @param duplicateID 重複番号
     * @param impFoldMasterNo    Fold order No
     * @param isComeSide Trueの場合、カムサイド.
     * @return 該当なしの場合 null
     */
    public SheetDetailFold getDetailFold(long duplicateID, int impFoldMasterNo, boolean isComeSide) {
        // The long ID is narrowed to int. The result of getDuplicateSignature is used without a
        // null check, so callers must pass an ID within the duplicate range.
        SheetDetailDuplicateSignature dupSignatureData = getDuplicateSignature((int) duplicateID);
        for (SheetDetailSheet sheet : dupSignatureData.getSheetList()) {
            // Side 0 is treated as the come side and side 1 as the other, so each sheet must hold
            // two sides when isComeSide is false. Sheets are searched in list order and the first
            // non-null match is returned.
            SheetDetailSheetSide side = sheet.getSideList().get(isComeSide ? 0 : 1);
            SheetDetailFold detailFold = side.getSheetDetailFoldToImpFoldNo(impFoldMasterNo);
            if (detailFold != null) {
                return detailFold;
            }
        }
        return null;
    }
    
    /**
    * get DetailFolds.
    *
    * @param duplicateID 重複番号
    * @param impFoldMasterNo    Fold order No
    * @param isComeSide Trueの場合、カムサイド.
    * @return 該当なしの場合 null
    */
   public SheetDetailFold[] getDetailFolds(long duplicateID, int impFoldMasterNo, boolean isComeSide) {
       SheetDetailDuplicateSignature dupSignatureData = getDuplicateSignature((int) duplicateID);
       for (SheetDetailSheet sheet : dupSignatureData.getSheetList()) {
           SheetDetailSheetSide side = sheet.getSideList().get(isComeSide ? 0 : 1);
           // A non-null array from the first matching sheet is returned as is, whatever its
           // length; null is returned only when every sheet gives null.
           SheetDetailFold[] detailFolds = side.getSheetDetailFoldsToImpFoldNo(impFoldMasterNo);
           if (detailFolds != null) {
               return detailFolds;
           }
       }
       return null;
   }
    /**
     * Any signature whose ID is not 1 loses its cover flag. The duplicate entries are then
     * renumbered from the current signature ID, so this must run after the ID changes.
     */
    @Override
    public void updateSignatureInfo() {
        if (getSignatureID() != 1) {
            mIsCover = false;
        }
        updateDuplicateSignatureID();
    }

    /**
     * 重複一致判定用SignatureDataのIDを更新します.
     */
    public void updateDuplicateSignatureID() {
        // For example, signature ID 4 with three duplicate entries gives them IDs 4, 5 and 6,
        // which matches the offset used by getDuplicateSignature.
        int cnt = getSignatureID();
        for (int i = 0; i < mDuplicateList.size(); i++) {
            SheetDetailDuplicateSignature duplicateSignatureData = mDuplicateList.get(i);
            duplicateSignatureData.setDuplicateID(cnt);
            cnt++;
        }
    }

    /**
     * 詳細設定画面情報を正に反映するかの情報をセットします.
     * @param detailFlg
     *            詳細設定画面情報を正に反映するかの情報
     */
    public void setIsDetailEdit(boolean detailFlg) {
        mDetailFlg = detailFlg;
    }

    /**
     * 詳細設定画面情報を正に反映するか情報を返します.
     * @return 詳細設定画面情報を正に反映するか情報
     */
    public boolean isDetailEdit() {
        return mDetailFlg;
    }

    /**
     * ページが編集されているか確認 .
     * @return true:ページ番号が編集された折丁が存在 false:存在しない
     */
    public boolean isDetailEditPageNo() {

        for (SheetSettingData settingData : mSheetSettingDataList) {
            // True as soon as any sheet setting reports an edit of the page-number attribute; an
            // empty list gives false.
            if (settingData.isEditSheetSettingInfo(DS_CellParams.DS_ATT_TYPE.ATT_PAGE_NUMBER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * DS_StripCellParamsを返します.
     * 
     * @param paramId パラメータID(1始まり)
     * @param sheetIndex 折丁番号(1始まり)
     * @return DS_StripCellParams
     */
    public DS_StripCellParams getDS_StripCellParams(int paramId, int sheetIndex) {
        // sheetIndex is 1-based and converted to a list index, so 0 or a value past the count
        // throws from List.get. paramId is passed on as paramId - 1.
        SheetSettingData sheetSettingData = mSheetSettingDataList.get(sheetIndex - 1);
        return sheetSettingData.getDS_StripCellParams(paramId - 1);
    }

    /**
     * 按分情報をEQ側で編集したかのフラグを返します.
     * @return 編集フラグ(true:編集した(デフォルト値) false:編集してない)
     */
    public boolean isEQEdit() {
        return mIsEQEdit;
    }

    /**
     * 按分情報をEQ側で編集したかのフラグをセットします.
     * 
     * @param isEqEdit 編集したかのフラグ
     */
    public void setIsEQEdit(boolean isEqEdit) {
        mIsEQEdit = isEqEdit;
    }

    /**
     * Signature名リストに名前を追加
     * @param name Signatureの名前
     */
    public void addSignatureName(String name) {
        mSignatureNameList.add(name);
    }

    /**
     * Signature名リストを取得
     * @return Signature名リスト
     */
    public List<String> getSignatureNameList() {
        return mSignatureNameList;
    }

    /**
     * Signature名リストから名前を取得
     * @param index Signature名リストのインデックス
     * @return Signatureの名前
     */
    public String getSignatureName(int index) {
        // Only the upper bound is checked here; a negative index throws from List.get.
        if (mSignatureNameList.size() <= index) {
            return null;
        }

        return mSignatureNameList.get(index);
    }

    /**
     * Signature名リストを初期化
     */
    public void clearSignatureNameList() {
        // Assigns a new list rather than clearing the old one, so a list obtained earlier from
        // getSignatureNameList keeps its names and is no longer attached to this object.
        mSignatureNameList = new ArrayList<String>();
    }

    /**
     * get FoldNum.
     *
     * @return FoldNum
     */
    public int getFoldNum() {
        // The fold count is taken to be the number of sheet settings.
        return getSheetSettingDataNum();
    }

    /**
     * get FoldCatalog List.
     *
     * @return List<FoldCatalogData>
    */
    public List<FoldCatalogData> getFoldCatalogDataList() {

        List<FoldCatalogData> result = new ArrayList<FoldCatalogData>();

        for (SheetSettingData data : this.getSheetSettingDataList()) {
            FoldCatalogData baseFoldCatalogData = data.getFoldCatalog();
            // List.contains compares with equals, so catalogs that are equal appear once, in
            // first-seen order.
            if (!result.contains(baseFoldCatalogData)) {
                result.add(baseFoldCatalogData);
            }
        }

        return result;
    }
    /**
     * 折丁順、繰り返し順の繰り返し数を返却します
     * @param sheetOrder 折丁順
     * @param foldOrder 繰り返し順
     * @return 繰り返し数
     */
    public int getRepeatFoldNum(int sheetOrder, int foldOrder) {
        EQParamsSheet eqParamSheet = this.mEQParamsSignature.getEQParamsSheet(sheetOrder);
        // foldOrder indexes the fold position list of the chosen EQ sheet directly, and an
        // out-of-range value throws from List.get.
        FoldPositionList foldPos = eqParamSheet.getFoldPositionListAry().get(foldOrder);
        return foldPos.getFoldPositionNum();
    }

    /**
     * ステップアンドリピートがあるかを返します
     * @return ステップアンドリピートの有無(true：ステップアンドリピートあり false：なし)
     */
    public boolean isStepAndRepeatFold() {
        int foldNum = getSheetSettingDataNum();
        // More than one sheet setting always counts as step and repeat. With exactly one, it
        // counts only when fold position list 0 of EQ sheet 0 repeats more than once. With zero
        // sheet settings the result is false and the EQ parameters are never read.
        if (foldNum > 1) {
            return true;
        }
        if (foldNum == 1 && this.getRepeatFoldNum(0, 0) > 1) {
            return true;
        }
        return false;
    }
    /**
     * ページ数の取得.
     *
     * @return Page数
     */
    public int getPageNum() {
        // Page数の取得
        int pageNumCnt = 0;
        for (int i = 0; i < getSheetSettingDataNum(); i++) {
            // Adds up the page count of each sheet setting's fold catalog; with no sheet settings
            // the result is 0.
            pageNumCnt = pageNumCnt + (this.getSheetSettingData(i).getFoldCatalog()).getPageNum();
        }

        return pageNumCnt;
    }

    /**
     * ノンブル数の取得.
     *
     * @return nombleNumCnt 総ノンブル数
     */
    public int getNombleNum() {
        int nombleNumCnt = 0;
        for (int i = 0; i < this.getSheetSettingDataNum(); i++) {
            int _nombleNumCnt = 0;
            // duptNom is the divisor for halving. For example, a 16-page catalog gives 8 when the
            // signature is single-sided, and 4 if that setting's first sheet is also come-and-go
            // or go-and-go with identical page numbers. Integer division drops remainders, so 5
            // pages single-sided gives 2.
            int duptNom = 2;

            _nombleNumCnt = (this.getSheetSettingData(i).getFoldCatalog()).getPageNum();

            // hasBack depends on the signature's print settings, not the sheet, so the same
            // halving rule applies to every sheet setting.
            if (!hasBack()) {
                _nombleNumCnt = _nombleNumCnt / duptNom;
            }

            // Com&Go又はGo&Goの場合はSheetAry内の値も取得判定します。
            if ((this.getSheetSettingData(i).getSheetAry().get(0).isComeAndGo() || this.getSheetSettingData(i).getSheetAry()
                    .get(0).isGoAndGo())) {
                // Com&Go又はGo&Goでノンブル範囲の値が同一の場合はノンブル数を／２とする
                if (this.getSheetSettingData(i).getSheetAry().get(0).isComeAndGoIdenticalPageNumber()) {
                    // Only the first entry of getSheetAry decides this halving, so each sheet
                    // setting needs at least one sheet or get(0) throws.
                    _nombleNumCnt = _nombleNumCnt / duptNom;
                }
            }
            nombleNumCnt = nombleNumCnt + _nombleNumCnt;
        }

        return nombleNumCnt;
    }

    /**
     * Flip Foldが存在するかを返します.
     * 
     * @return Flip Foldが存在する場合はtrue
     */
    public abstract boolean existsFlipFold();

    /**
     * 逆ストリッピングを行うかを返します.
     * @return falseの場合は逆ストリッピングを行わない
     */
    public boolean isReverseStripping() {
        // The flag is stored in the print settings object, so replacing it through
        // setPrintSettingData also replaces this value.
        return getPrintSettingData().isReverseStripping();
    }

    /**
     * 逆ストリッピングを行うかを設定します.
     * @param isReverse falseの場合は逆ストリッピングを行わない
     */
    public void setIsReverseStripping(boolean isReverse) {
        // Writes through to the current print settings object.
        getPrintSettingData().setIsReverseStripping(isReverse);
    }

    /**
     * DSStrippingEnumのワークスタイルに変換します.
     * @return String
     */
    public String toWorkStyle() {

        // Without print set, any style other than simplex maps to work-and-back. With print set,
        // reverse stripping turns perfecting into work-and-tumble and work-and-back into
        // work-and-turn. A set style matching none of the three names leaves the result null, and
        // because equals is called on the getter's value, a null style throws.
        String workStyle = null;

        if (!this.getPrintSettingData().isPrintSet()) {
            // インストラクション
            if (this.getPrintSettingData().getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                workStyle = DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue();
            } else {
                workStyle = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue();
            }
        } else {
            // 印刷情報の場合
            if (this.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                workStyle = DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue();
            } else if (this.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                if (isReverseStripping()) {
                    workStyle = DSStrippingEnum.enumWorkStyle.WORK_AND_TUMBLE.getValue();
                } else {
                    workStyle = DSStrippingEnum.enumWorkStyle.PERFECTING.getValue();
                }
            } else if (this.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                if (isReverseStripping()) {
                    workStyle = DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue();
                } else {
                    workStyle = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue();
                }
            }
        }

        return workStyle;
    }

    /**
     * 重複情報をクリアします.
     */
    public void clearDuplicateInfo() {
        // Only entry 0 is cleared, and then the list is resized to the duplication count. The
        // count itself is not changed, so any added entries are copies of the cleared template,
        // while the other kept entries are left as they were.
        if (mDuplicateList != null && mDuplicateList.size() != 0) {
            // 重複数をクリアする
            SheetDetailDuplicateSignature clearDS = mDuplicateList.get(0);
            clearDS.clear();
            updateDuplicateSignature();
        }
    }

    /**
     * 折丁StringListを取得します.
     * 
     * @return 折丁Stringlist
     */
    public String toListName() {

        // Builds a comma-separated line of distinct fold catalog names; a null or empty sheet list
        // returns the empty string.
        String retList = "";
        String retNameLine = "";

        if (getSheetSettingDataList() != null && getSheetSettingDataList().size() != 0) {

            Map<String, String> sheetMap = new LinkedHashMap<String, String>();

            for (int sindex = 0; sindex < getSheetSettingDataNum(); sindex++) {
                String foldName = getSheetSettingDataList().get(sindex).getFoldCatalog().getName();
                // LinkedHashMap keys remove repeated names while keeping first-seen order; the
                // null values are never read.
                sheetMap.put(foldName, null);
            }

            // 折丁Nameを画面に表示するコンマ区切りStringを作成
            Iterator<String> sheetIterator = sheetMap.keySet().iterator();
            while (sheetIterator.hasNext()) {
                retNameLine += sheetIterator.next();
                // Every name is followed by a comma. For example, names A, B, A give "A,B," at
                // this point, and "A,B" after the trailing comma is cut.
                retList = retNameLine + ",";
                retNameLine = retList;
            }
            // The non-empty check above guarantees at least one name and comma, so length minus
            // one is never negative.
            return retList.substring(0, retList.length() - 1);
        } else {
            return retList;
        }
    }

    /**
     * 印刷部数を取得します.
     * @return Run数
     */
    public int getPrintRun() {
        // Delegates to the current print settings object; there is no copy of the run count here.
        return this.getPrintSettingData().getPrintRun();
    }

    /**
     * モデルの更新.
     * 
     * @param signatureData
     */
    public void updateModel(SignatureData signatureData){
        // IDs and the list index are set through the superclass setters, while the rest are plain
        // reference assignments. Afterwards both objects share the same setting objects and lists,
        // so a change made through one is seen by the other. mMarkSettingData,
        // mCutBlockSettingData, mAutoSetPriority and mIsModifyFoldNo are not taken over and keep
        // this instance's values.
        setSignatureID(signatureData.getSignatureID());
        setDuplicationNum(signatureData.getDuplicationNum());
        setListIndex(signatureData.getListIndex());
        
        mPlateAccessoryInfo = signatureData.mPlateAccessoryInfo;
        mPaperAccessoryInfo = signatureData.mPaperAccessoryInfo;
        mPageSettingData = signatureData.mPageSettingData;
        mAccessoryInfo = signatureData.mAccessoryInfo;
        mFoldAccessoryInfoList = signatureData.mFoldAccessoryInfoList;
        mCommonAccessoryInfo = signatureData.mCommonAccessoryInfo;
        mPrintSettingData = signatureData.mPrintSettingData;
        mEQParamsSignature = signatureData.mEQParamsSignature;
        mSheetSettingDataList = signatureData.mSheetSettingDataList;
        mDuplicateList = signatureData.mDuplicateList;
        mIsCover = signatureData.mIsCover;
        mErrorData = signatureData.mErrorData;
        mIsResetNomble = signatureData.mIsResetNomble;
        mIsPageNumError = signatureData.mIsPageNumError;
        mIsAutoSetNum = signatureData.mIsAutoSetNum;
        mIsEQEdit = signatureData.mIsEQEdit;
        mSignatureNameList = signatureData.mSignatureNameList;
        mDetailFlg  = signatureData.mDetailFlg;
    }

    /**
     * アンドゥモデルの更新.
     * 
     * @param signatureData
     */
    public void updateUndoModel(SignatureData signatureData) {
        // After adopting the other model, every mark group in each EQ sheet's fold, plate, paper
        // and fold-layout lists is flagged for transformation. When the EQ parameters are null,
        // this step is skipped.
        updateModel(signatureData);
        // 全マークグループの変換フラグをtrueにする
        if (mEQParamsSignature != null) {
            List<EQParamsSheet> eqParamsSheetList = mEQParamsSignature.getEQParamsSheetList();

            for (EQParamsSheet eqParams : eqParamsSheetList) {

                // Fold-phase lists are walked only when the sheet has fold position lists. The
                // plate, paper and fold-layout lists are walked unconditionally, so their getters
                // must return non-null lists.
                if (eqParams.getFoldPositionListAryNum() > 0) {
                    List<FoldPositionList> foldPositionListList = eqParams.getFoldPositionListAry();
                    for (FoldPositionList foldPositionList : foldPositionListList) {
                        // Fold phase
                        for (DS_StripMarkGroup markGroup : foldPositionList.getDSStripMarkList().getList()) {
                            markGroup.setIsTransformation(true);
                        }
                    }
                }
                // Plate phase
                for (DS_StripMarkGroup markGroup : eqParams.getPlateDSStripMarkList().getList()) {
                    markGroup.setIsTransformation(true);
                }
                // Paper phase
                for (DS_StripMarkGroup markGroup : eqParams.getPaperDSStripMarkList().getList()) {
                    markGroup.setIsTransformation(true);
                }
                // Fold-Layout phase
                for (DS_StripMarkGroup markGroup : eqParams.getFoldLayoutDSStripMarkList().getList()) {
                    markGroup.setIsTransformation(true);
                }
                }

            }
        }
}
