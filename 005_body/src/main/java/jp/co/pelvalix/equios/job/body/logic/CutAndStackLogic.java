package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSFoldData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSSheetData;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * this is cut and stack logic for section.
 *
 */
public class CutAndStackLogic {
    /**
     * class name.
     */
    private final static String CLASS_NAME = "CutAndStackLogic";

    /**
     * obtain CaSSheetData.
     *
     * @param aJobName
     *            Job name
     * @param aProductName
     *            Product name
     * @param aSectionName
     *            Section name
     * @param aImpositionname
     *            Imposition structure name
     * @return CaSSheetData object
     */
    public CaSSheetData getCaSSheetData(String aJobName, String aProductName, String aSectionName, String aImpositionname) {

        // The imposition path is relative to the job root, and its '/' separators are turned into
        // the platform separator.
        File impositionDir = new File(WorkJobFolderStructure.getJobrootFolderPath(aJobName), JobFolderStructure.getProductSectionImpPath(aJobName, aProductName, aSectionName, aImpositionname)
                .replace('/', File.separatorChar));

        EQImpositionService service = EQImpositionInterface.openImposition(new EQImpositionPath(impositionDir));
        // A failed open is thrown rather than returned as null, so createCutAndStackLogicParams
        // propagates it to its caller.
        if (service == null) {
            throw new IllegalArgumentException("failed to openImposition::" + impositionDir);
        }
        CaSSheetData casData = service.getCasSheetData();
        return casData;
    }

    /**
     * obtain CutAndStack parameters for section.
     *
     * @param aJobName
     *            Job name
     * @param aSectionProperty
     *            SectionProperty information
     * @param aImpositionname
     *            Imposition information
     * @param aPageRange
     *            page range
     * @param aImpositionGroup
     *            imposition group
     * @param aNStacks
     *            number of stack
     * @param isStacker
     *            whether stacker (or not)
     * @return CutandStackLogicParams
     */
    public CutAndStackLogicParams getCutAndStackLogicParams(String aJobName, SectionProperty aSectionProperty, String aImpositionname, List<ScrPageRange> aPageRange, String aImpositionGroup,
            int aNStacks, boolean isStacker) {

        // Passing null product and section names makes the full overload derive both from the
        // section property.
        return getCutAndStackLogicParams(aJobName, null, null, aSectionProperty, aImpositionname, aPageRange, aImpositionGroup, aNStacks, isStacker);
    }

    /**
     * obtain Cut and Stack logic parameters.
     *
     * @param aJobName
     *            Job name
     * @param aProductName
     *            Product name
     * @param aSectionName
     *            Section name
     * @param aSectionProperty
     *            SectionProperty information
     * @param aImpositionName
     *            Imposition information
     * @param aPageRange
     *            page range
     * @param aImpositionGroup
     *            imposition group information
     * @param aNStacks
     *            stack data
     * @param isStacker
     *            whether stacker
     * @return CutandStackLogicParams
     */
    public CutAndStackLogicParams getCutAndStackLogicParams(String aJobName, String aProductName, String aSectionName, SectionProperty aSectionProperty, String aImpositionName,
            List<ScrPageRange> aPageRange, String aImpositionGroup, int aNStacks, boolean isStacker) {
        
        String mMethodName = "getCutAndStackLogicParams(String,String,String,SectionProperty,List<ScrPageRange>)";  
        // Every failure below is logged and returned as null, so callers must check for null.
        if (null == aJobName) {
            // jobName must not be null.
            LoggerHolder.getLogger().error(new LogMessage("not specify JobName", mMethodName, CLASS_NAME));
            return null;
        }

        String mProductName = aProductName;
        String mSectionName = aSectionName;
        SectionProperty mSectionProperty = aSectionProperty;

        // specify sectionProperty.
        if (null == mSectionName && null != mSectionProperty) {
            // When only the property is given, its own section name is used and the product is
            // searched for in job.xml.
            mSectionName = mSectionProperty.getSectionName();
            if (null == mProductName) {
                mProductName = getProductName(aJobName, mSectionName);
            }
        } else if (null != mSectionName && null == mSectionProperty) {
            // When only the name is given, the property is read from the job once the product is
            // known. If name and property are both given, both are used as they are; if both are
            // null, the call fails at the check below.
            if (null == mProductName) {
                mProductName = getProductName(aJobName, mSectionName);
            }
            if (null != mProductName) {
                mSectionProperty = SectionXMLAccessor.readFromJOB(aJobName, mProductName, mSectionName);
            }
        }
        if (null == mProductName || null == mSectionName || null == mSectionProperty) {
            // productName or sectionName or sectionProperty must not be null.
            LoggerHolder.getLogger().error(new LogMessage("cannot specify Section", mMethodName, CLASS_NAME));
            return null;
        }

        // imposition grouping is not CasGroup?
        if (!mSectionProperty.isCutAndStack(aImpositionGroup)) {
            // this section is not CasGroup.
            LoggerHolder.getLogger().error(new LogMessage("not the CutAndStackLogic section. : " + mSectionProperty.getImpositionType(), mMethodName, CLASS_NAME));
            return null;
        }
        DocList docList = DocListXMLAccessor.readFromJOB(aJobName);
        if (null == docList) {
            LoggerHolder.getLogger().error(new LogMessage("cannot get CutAndStackLogicParams, because reading doclist.xml is failed.", mMethodName, CLASS_NAME));
            return null;
        }
        List<ScrPageRange> mPageRangeList = aPageRange;
        // Without an explicit range, the whole document of the first non-blank assigned page is
        // counted.
        if (null == mPageRangeList) {
            mPageRangeList = createScrPageRangeList(mSectionProperty);
            if (null == mPageRangeList) {
                // pageRange is not input and this section does not have AssignedPage.
                LoggerHolder.getLogger().error(new LogMessage("cannot specify PageRange", mMethodName, CLASS_NAME));
                return null;
            }
        }

        int mTotalPages = 0;
        for (ScrPageRange mRange : mPageRangeList) {
            int mPages = getNumberOfPages(mRange, docList);
            // One range without pages fails the whole call instead of being skipped.
            if (0 >= mPages) {
                // cannot get page of target file.
                LoggerHolder.getLogger().error(new LogMessage("cannot get CutAndStackLogicParams, because getting page is failed.", mMethodName, CLASS_NAME));
                return null;
            }
            mTotalPages += mPages;
        }

        return createCutAndStackLogicParams(aJobName, mProductName, mSectionName, aImpositionName, mTotalPages, isStacker, aNStacks);
    }

    /**
     * obtain CutAndStack logic for section.
     *
     * @param aJobName
     *            Job name
     * @param aProductName
     *            Product name
     * @param aSectionName
     *            Section name
     * @param aImpositionName
     *            Impostion information
     * @param aTotalPages
     *            page count
     * @param isStacker
     *            whether Stacker
     * @param aNStacks
     *            stack data
     * @return CutandStackLogicParams
     */
    CutAndStackLogicParams createCutAndStackLogicParams(String aJobName, String aProductName, String aSectionName, String aImpositionName, int aTotalPages, boolean isStacker, int aNStacks) {

        int mNSheets;
        int mNPilePhys;
        int mNStackDepth;
        int mNPagesPerSheet;
        CutAndStackLogicParams mParams;

        // Pages per sheet is the sum over all folds of the sheet, for example two folds of 8
        // giving 16. It must be positive for the sheet counts below.
        CaSSheetData mCaSSheetData = getCaSSheetData(aJobName, aProductName, aSectionName, aImpositionName);

        // step1: calculate numberOfPagePerSheet
        List<CaSFoldData> mCaSFoldDatas = mCaSSheetData.getFoldDataList();
        mNPagesPerSheet = 0;
        for (CaSFoldData mCaSFoldData : mCaSFoldDatas) {
            mNPagesPerSheet += mCaSFoldData.getPageNum();
        }

        // step2: calculate numberOfSheets
        mNSheets = (int) Math.ceil((double) aTotalPages / (double) mNPagesPerSheet);

        // Without a stacker, all sheets form one pile. For example, 100 pages at 16 per sheet give
        // ceil(6.25) = 7 sheets, 1 pile and depth 7.
        if (!isStacker) {
            // not using stacker, then number of sheets equal number of stack heigth.
            mNPilePhys = 1;
            mNStackDepth = mNSheets;
            mParams = new CutAndStackLogicParams(mNSheets, mNPilePhys, mNStackDepth, mNPagesPerSheet);
        } else {
            // step3: calculate stackDepth, number of stack, number of sheets
            // using stacker
            mNStackDepth = (int) Math.floor((double) aTotalPages / mNPagesPerSheet / aNStacks);

            // The stacker path needs aNStacks above 0. With 100 pages, 16 per sheet and 3 stacks,
            // the depth is floor(2.08) = 2 and the remainder is 100 % 48 = 4 pages.
            int mModNStacks = aTotalPages % (mNPagesPerSheet * aNStacks);
            // printable sheets
            int mNFoldNum = mCaSSheetData.getFoldDataList().get(0).getPageNum(); // first fold's pageNumber
            // The remainder needs one sheet per first-fold's worth of pages, capped at aNStacks.
            // The first fold must exist. With a first fold of 8, 4 < 24, so ceil(4/8) = 1 extra
            // sheet.
            int mCheckNStacks = mNFoldNum * aNStacks;
            int mNPilePages = 0;
            if (mModNStacks >= mCheckNStacks) {
                mNPilePages = aNStacks;
            } else {
                mNPilePages = (int) Math.ceil((double) mModNStacks / (double) mNFoldNum);
            }

            int mNPilePhysSurplus = 0;
            // Any remainder adds one more physical pile level. In the example, 1 + 2 = 3.
            if (0 < mModNStacks) {
                mNPilePhysSurplus = 1;
            }

            // In the example, 2 * 3 + 1 = 7 sheets.
            mNSheets = mNStackDepth * aNStacks + mNPilePages;
            mNPilePhys = mNPilePhysSurplus + mNStackDepth;
            // In the stacker case, the stack-depth slot holds the number of stacks, not
            // mNStackDepth.
            mParams = new CutAndStackLogicParams(mNSheets, mNPilePhys, aNStacks, mNPagesPerSheet);
        }
        return mParams;

    }

    /**
     * obtain page count.
     *
     * @param aScrPageRange
     *            ScrPageRange information
     * @param aDocList
     *            Doclist infomation
     * @return number of page
     */
    private int getNumberOfPages(ScrPageRange aScrPageRange, DocList aDocList) {

        String mMethodName = "getNumberOfPages(ScrPageRange,DocList)";
        
        int mNPages = 0;
        String mError = null;
        // write error message if error case happens.
        int mRange[] = aScrPageRange.getPageRange();
        // An end of -1 means up to the last page of the document, taken from doclist.xml. Only the
        // first entry with the same file name is used, even if its page count is null. Otherwise
        // the range is inclusive, so 3 to 10 is 8 pages.
        if (-1 == mRange[1]) {
            // obtain pages from doclist.
            String mFileName = aScrPageRange.getFileName();
            DocSummary[] mDocSummaries = aDocList.getDocSummaryArray();
            for (DocSummary mDocSummary : mDocSummaries) {
                // skip filename is diff from doclist.
                if (!mFileName.equals(mDocSummary.getFileName())) {
                    continue;
                }
                Integer mPages = mDocSummary.getNPages();
                if (null != mPages) {
                    // nPage From 1 count.
                    mNPages = mPages.intValue() - mRange[0] + 1;
                }
                break;
            }
            if (0 >= mNPages) {
                // not found on doclist.
                mError = "not found on doclist.xml : " + mFileName;
            }
        } else {
            // get pages from pageRange information.
            // pagerange count is from1.
            mNPages = mRange[1] - mRange[0] + 1;
        }
        if (null != mError) {
            LoggerHolder.getLogger().error(new LogMessage(mError, mMethodName, CLASS_NAME));
        }
        return mNPages;
    }

    /**
     * obtain product name.(job.xml)
     *
     * @param aJobName
     *            Job name
     * @param aSectionName
     *            Section name
     * @return Product name
     */
    private String getProductName(String aJobName, String aSectionName) {
        
        String mMethodName = "getProductName(String,String)";

        JobProperty mJobProperty = JobXMLAccessor.readFromJOB(aJobName);
        if (null == mJobProperty) {
            LoggerHolder.getLogger().error(new LogMessage("failed to read job.xml : " + aJobName, mMethodName, CLASS_NAME));
            return null;
        }

        // loop of document xml
        int mSizeProductLink = mJobProperty.sizeProductLink();
        // The first product whose section links contain the name wins. A product.xml that cannot
        // be read is skipped with a warning.
        for (int i = 0; i < mSizeProductLink; i++) {
            String mProductName = mJobProperty.getProductLink(i).getProductName();
            ProductProperty mProductProperty = ProductXMLAccessor.readFromJOB(aJobName, mProductName);
            if (null == mProductProperty) {
                LoggerHolder.getLogger().warning(new LogMessage("failed to read product.xml : " + mProductName, mMethodName, CLASS_NAME));
                continue;
            }

            // loop of section Links
            int mSizeSectionLink = mProductProperty.sizeSectionLink();
            for (int j = 0; j < mSizeSectionLink; j++) {
                if (aSectionName.equals(mProductProperty.getSectionLink(j).getSectionName())) {
                    return mProductName;
                }
            }
        }
        LoggerHolder.getLogger().error(new LogMessage("not match the section name : " + aSectionName, mMethodName, CLASS_NAME));
        return null;
    }

    /**
     * obtain ScrPageRange object from section property Output a maximum of 1 DocSummary from SectionPageSetting
     *
     * @param aSectionProperty
     *            SectionProperty information
     * @return ScrPageRange
     */
    private List<ScrPageRange> createScrPageRangeList(SectionProperty aSectionProperty) {

        String mMethodName = "createScrPageRangeList(SectionProperty)";

        SectionPageSetting mSectionPageSetting = aSectionProperty.getSectionPageSetting();
        int mSizeSecPage = mSectionPageSetting.sizeSectionPage();
        for (int i = 0; i < mSizeSecPage; i++) {
            SectionPage mSectionPage = mSectionPageSetting.getSectionPage(i);
            int mSizeAssigned = mSectionPage.sizeAssignedPage();
            for (int j = 0; j < mSizeAssigned; j++) {
                AssignedPage mAssignedPage = mSectionPage.getAssignedPage(j);
                // Blank pages are skipped, and only the first real page's document is returned, as
                // a single range. The result is null when every assigned page is blank or none
                // exist.
                if (!mAssignedPage.getIsBlankPage()) {
                    ScrPageRange mScrPageRange = new ScrPageRange();
                    mScrPageRange.setFileName(mAssignedPage.getDocumentName());
                    // 1 to -1 means the whole document, resolved against doclist.xml in
                    // getNumberOfPages.
                    mScrPageRange.setPageRange(1, -1);
                    List<ScrPageRange> mScrPageRangeList = new ArrayList<ScrPageRange>();
                    mScrPageRangeList.add(mScrPageRange);
                    return mScrPageRangeList;
                }
            }
        }
        LoggerHolder.getLogger().error(new LogMessage("not found the assigned page.", mMethodName, CLASS_NAME));
        return null;
    }

    /**
     * container class for cutandStackParams.
     *
     */
    public class CutAndStackLogicParams {
        /**
         * number of sheet
         */
        private int mNumberOfSheet;
        /**
         * number of physical stack
         */
        private int mNumberOfPhysicalStacks;
        /**
         * stack depth
         */
        private int mStackDepth;
        /**
         * number of pages per sheet
         */
        private int mNumberOfPagesPerSheet;

        /**
         * constructor for cutandStackLogicParams.
         *
         * @param aNumberOfSheets
         *            number of sheets
         * @param aNumberOfPhysicalStacks
         *            number of physical stacks
         * @param aStackDepth
         *            stack depth which has stacker
         * @param aNumberOfPagesPerSheet
         *            number of pages per sheet
         */
        private CutAndStackLogicParams(int aNumberOfSheets, int aNumberOfPhysicalStacks, int aStackDepth, int aNumberOfPagesPerSheet) {
            this.mNumberOfSheet = aNumberOfSheets;
            this.mNumberOfPhysicalStacks = aNumberOfPhysicalStacks;
            // Holds the stack count in the stacker case (see createCutAndStackLogicParams).
            this.mStackDepth = aStackDepth;
            this.mNumberOfPagesPerSheet = aNumberOfPagesPerSheet;
        }

        /**
         * obtain number of sheets.
         *
         * @return number of sheets
         */
        public int getNumberOfSheet() {
            return mNumberOfSheet;
        }

        /**
         * obtain number of physical stack.
         *
         * @return number of physical stack
         */
        public int getNumberOfPhysicalStacks() {
            return mNumberOfPhysicalStacks;
        }

        /**
         * obtain stack depth.
         *
         * @return stack depth
         */
        public int getStackDepth() {
            return mStackDepth;
        }

        /**
         * obtain number of pages per sheet.
         *
         * @return number of pages per sheet
         */
        public int getNumberOfPagesPerSheet() {
            return mNumberOfPagesPerSheet;
        }
    }
}
