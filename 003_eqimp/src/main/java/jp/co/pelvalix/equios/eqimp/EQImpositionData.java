/*
 * Keeps the whole in-memory state of one imposition job: sheet type and sub-type, the path, the
 * signature manager, sheet detail, the working and template signature lists, basic settings, error
 * data, the ID map register, default template data, page and nombre totals, a modify flag and an
 * open version. Most members only store and return values. The computed queries walk the working
 * signature list to copy it into an array, to check whether any signature has per-page number
 * edits, or to collect the distinct fold catalog names. cleanup() drops the object references, and
 * after it the null-guarded queries return null, false or an empty string.
 */
package jp.co.pelvalix.equios.eqimp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.XPStringComparator;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.EQImpIDMapRegister;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpSignatureManager;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;

public class EQImpositionData implements Serializable {

    /**
     * Fixed serialization ID; if it changes, instances serialized with the old ID no longer
     * deserialize.
     */
    private static final long serialVersionUID = -6560130619931880958L;

    /**
     * The engine looks for this file in the cache directory to choose between loading saved data
     * and creating new data.
     */
    public static final String DSSTRIPPING_FILE_NAME = "sigTable.xml";

    /**
     * Starts as NORMAL, but every constructor overwrites it with the caller's sheet type.
     */
    private int mSheetType = ImpConst.Type.NORMAL.getID();

    /**
     * Stays NORMAL unless set; the engine sets CUTANDSTACK only when creating a new cut-and-stack
     * job.
     */
    private int mImpositionSubType = ImpConst.ImpositionSubType.NORMAL.getID();

    /**
     * Null until set; the engine sets both the path and the signature manager when it creates new
     * data.
     */
    private EQImpositionPath mImpPath = null;

    private ImpSignatureManager mImpSigMng = null;


    /**
     * These holders start non-null, but cleanup() and the setters can make them null, which is why
     * several queries below check for null.
     */
    private SheetDetailData mSheetDetailData = new SheetDetailData();

    private SortSignatureList mSigListData = new SortSignatureList();

    private SortSignatureList mTplSigListData = new SortSignatureList();

    private BasicSettingData mBasicSettingData = new BasicSettingData();

    private ImpositionErrorData mErrorData = new ImpositionErrorData();

    private EQImpIDMapRegister mIDMapRegister = new EQImpIDMapRegister();

    /**
     * Totals are only stored here; nothing in this class computes them.
     */
    private int mImpAllPageCnt = 0;

    private int mImpAllNombleCnt = 0;

    /**
     * The engine sets this to false as the last step of opening data.
     */
    private boolean mIsModify = false;

    private DefaultTemplateData mDefaultTemplateData = new DefaultTemplateData();

    private double mOpenVersion = 0;

    /**
     * Nulls only object references; the sheet types, totals, modify flag and open version keep
     * their values.
     */
    public void cleanup() {
        mImpPath = null;
        mImpSigMng = null;
        mSheetDetailData = null;
        mSigListData = null;
        mTplSigListData = null;
        mBasicSettingData = null;
        mErrorData = null;
        mIDMapRegister = null;
        mDefaultTemplateData = null;
    }

    public void setOpenVersion(final double d) {
        mOpenVersion = d;
    }

    public double getOpenVersion() {
        return mOpenVersion;
    }

    /**
     * Sets only the sheet type; the sub-type stays NORMAL and the path stays null.
     */
    public EQImpositionData(final int sheetType) {
        setSheetType(sheetType);
    }

    public EQImpositionData(final int sheetType, final EQImpositionPath impPath) {
        setSheetType(sheetType);
        setImpositionPath(impPath);
    }
    public void setImpositionPath(final EQImpositionPath impPath) {
        mImpPath = impPath;
    }

    public void setImpSignatureManager(final ImpSignatureManager impSigMng) {
        mImpSigMng = impSigMng;
    }
    public void setSheetDetailData(final SheetDetailData sheetDetail) {
        mSheetDetailData = sheetDetail;
    }

    public void setSignatureDataList(final SortSignatureList sigList) {
        mSigListData = sigList;
    }

    /**
     * Wraps the array in a new list object, replacing the current list rather than merging into
     * it.
     */
    public void setSignatureDataList(final SignatureData[] sigList) {
        mSigListData = new SortSignatureList(sigList);
    }

    public void setTemplateSignatureDataList(final SortSignatureList sigList) {
        mTplSigListData = sigList;
    }

    public void setTemplateSignatureDataList(final SignatureData[] sigList) {
        mTplSigListData = new SortSignatureList(sigList);
    }

    public void setBasicSettingData(final BasicSettingData basicSettingData) {
        mBasicSettingData = basicSettingData;
    }

    public void setImpositionErrorData(final ImpositionErrorData impositionErrorData) {
        mErrorData = impositionErrorData;
    }

    public void setEQImpIDMapRegister(final EQImpIDMapRegister idMapRegister) {
        mIDMapRegister = idMapRegister;
    }

    public EQImpositionPath getImpositionPath() {
        return mImpPath;
    }

    public ImpSignatureManager getImpSignatureManager() {
        return mImpSigMng;
    }

    public SheetDetailData getSheetDetailData() {
        return mSheetDetailData;
    }
    public SortSignatureList getSignatureDataList() {
        return mSigListData;
    }

    /**
     * Copies the working list into a new array in list order, casting each element. Returns null
     * when the holder or its list is null; an empty list gives a zero-length array. The engine
     * loops over this result without a null check.
     */
    public SignatureData[] getSignatureDataAry() {
        if (mSigListData == null) {
            return null;
        }
        List l = mSigListData.list();
        if (l == null) {
            return null;
        }
        SignatureData[] sigDatas = new SignatureData[l.size()];
        for (int i = 0; i < sigDatas.length; i++) {
            sigDatas[i] = (SignatureData) l.get(i);
        }
        return sigDatas;
    }

    public SortSignatureList getTemplateSignatureDataList() {
        return mTplSigListData;
    }

    /**
     * Same copy as getSignatureDataAry, but over the template list.
     */
    public SignatureData[] getTemplateSignatureDataAry() {
        if (mTplSigListData == null) {
            return null;
        }
        List l = mTplSigListData.list();
        if (l == null) {
            return null;
        }
        SignatureData[] sigDatas = new SignatureData[l.size()];
        for (int i = 0; i < sigDatas.length; i++) {
            sigDatas[i] = (SignatureData) l.get(i);
        }
        return sigDatas;
    }

    public BasicSettingData getBasicSettingData() {
        return mBasicSettingData;
    }

    public boolean isModify() {
        return mIsModify;
    }

    public void setIsModify(final boolean isModify) {
        mIsModify = isModify;
    }

    public ImpositionErrorData getImpositionErrorData() {
        return mErrorData;
    }

    public EQImpIDMapRegister getEQImpIDMapRegister() {
        return mIDMapRegister;
    }

    public int getImpAllPageCnt() {
        return mImpAllPageCnt;
    }

    public void setImpAllPageCnt(final int impAllPageCnt) {
        mImpAllPageCnt = impAllPageCnt;
    }

    public int getImpAllNombleCnt() {
        return mImpAllNombleCnt;
    }

    public void setImpAllNombleCnt(final int impAllNombleCnt) {
        mImpAllNombleCnt = impAllNombleCnt;
    }

    /**
     * Unlike the array getters, this has no null guard, so it needs a non-null working list.
     */
    public SignatureData getSignatureData(final int index) {
        return (SignatureData) getSignatureDataList().getSignatureData(index);
    }

    public void setDefaultTemplateData(final DefaultTemplateData defaultTemplateData) {
        mDefaultTemplateData = defaultTemplateData;
    }

    public DefaultTemplateData getDefaultTemplateData() {
        return mDefaultTemplateData;
    }

    public int getSheetType() {
        return mSheetType;
    }

    public void setSheetType(final int sheetType) {
        mSheetType = sheetType;
    }

    public int getImpositionSubType() {
        return mImpositionSubType;
    }

    public void setImpositionSubType(final int subMode) {
        mImpositionSubType = subMode;
    }

    /**
     * Returns true as soon as one signature reports per-page number editing; a null holder, null
     * list or empty list gives false. Each element must be castable to both SortSignatureData and
     * SignatureData.
     */
    public boolean isDetailEditPageNo() {
        if (mSigListData == null || mSigListData.list() == null) {
            return false;
        }
        List sigDatas = mSigListData.list();
        Iterator it = sigDatas.iterator();
        while (it.hasNext()) {
            SignatureData signatureData = (SignatureData) (SortSignatureData) it.next();
            if (signatureData.isDetailEditPageNo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the sorted distinct names with commas, e.g. {"A","B"} gives "A,B"; a null or empty
     * array gives "".
     */
    public String getFoldCatalogNames() {
        return linkTogether(getFoldCatalogNameArray(), ",");
    }

    /**
     * Builds the string by concatenation, with no separator before the first item. Example:
     * {"X","Y","Z"} with "," gives "X" → "X,Y" → "X,Y,Z"; a single item is returned unchanged, and
     * a null element appears as "null".
     */
    static String linkTogether(final String[] strAry, final String split) {
        if (strAry == null || strAry.length == 0) {
            return "";
        }

        String temp = null;

        for (String str : strAry) {
            if (temp != null) {
                temp = temp + split + str;
            } else {
                temp = str;
            }
        }

        return temp;
    }

    /**
     * Collects each fold catalog name once, keeping first-seen order before sorting. Example:
     * signature 1 with folds X,Y and signature 2 with Y,Z gives [X,Y,Z]. Duplicates are found with
     * a linear List.contains, and each signature's fold catalog list must be non-null. Returns
     * null when the working list is missing.
     */
    public String[] getFoldCatalogNameArray() {
        if (mSigListData == null || mSigListData.list() == null) {
            return null;
        }

        List usedFoldCatalogList = new ArrayList();

        Iterator it = mSigListData.list().iterator();
        while (it.hasNext()) {
            SignatureData sigData = (SignatureData) (SortSignatureData) it.next();
            List foldCatalogDatas = sigData.getFoldCatalogDataList();
            Iterator itFol = foldCatalogDatas.iterator();
            while (itFol.hasNext()) {
                FoldCatalogData fcd = (FoldCatalogData) itFol.next();
                if (!usedFoldCatalogList.contains(fcd.getName())) {
                    usedFoldCatalogList.add(fcd.getName());
                }
            }
        }

        String[] result = (String[]) usedFoldCatalogList.toArray(new String[0]);

        // The final order comes from XPStringComparator, not from signature order.
        Arrays.sort(result, new XPStringComparator());
        return result;
    }

    /**
     * Compares the stored page progress string with the name of the FREE constant; missing
     * settings or a null progress value give false.
     */
    public boolean isPageProgressFree() {
        if (getBasicSettingData() == null || getBasicSettingData().getPageProgress() == null) {
            return false;
        }
        return ImpConst.PageProgress.FREE.getName().equals(getBasicSettingData().getPageProgress());
    }

    /**
     * Delegates to the basic settings and returns false when they are absent.
     */
    public boolean isFreeProgressed() {
        if (getBasicSettingData() == null) {
            return false;
        }
        return getBasicSettingData().isFreeProgressed();
    }
}
