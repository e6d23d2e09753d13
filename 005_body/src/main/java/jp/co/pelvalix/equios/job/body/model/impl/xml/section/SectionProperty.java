/*
 * Holds the attributes of one job section and converts them to and from an XML element named
 * SectionProperty. Each public setter stores its value through a private Base setter and then
 * raises a dirty flag. parseElement fills the same fields through the Base setters or by direct
 * assignment, so loading never marks the object as changed. makeTextElement writes the attributes,
 * then the child elements (page setting, progress, macro values, colorant order), and then clears
 * the flag. The page-count helpers change the page list held by SectionPageSetting and keep NPages
 * equal to the resulting count.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SectionProperty implements RootDataObjectInterface {


    /**
     * Used as the XML element name and also as the context string in the write-failure log
     * message.
     */
    public static final String ELEMENT_NAME = "SectionProperty";

    /**
     * Each attribute-name constant is used both by makeTextElement when writing and by
     * parseElement when reading, so changing one changes the format in both directions.
     */
    private static final String ATTRIBUTE_NAME_SECTION_NUMBER       = "SectionNumber";

    private static final String ATTRIBUTE_NAME_SECTION_NAME         = "SectionName";

    private static final String ATTRIBUTE_NAME_JOB_PART_ID = "JobPartID";

    private static final String ATTRIBUTE_NAME_NPAGES               = "NPages";


    private static final String ATTRIBUTE_NAME_STANDARD_PAGE_SIZE   = "StandardPageSize";

    private static final String ATTRIBUTE_NAME_PAGE_SIZE            = "PageSize";

    private static final String ATTRIBUTE_NAME_BINDING_DIRECTION    = "BindingDirection";



    private static final String ATTRIBUTE_NAME_COMBINED_SECTIONS = "CombinedSections";




    private static final String ATTRIBUTE_NAME_BINDING_TYPE         = "BindingType";

    /**
     * Values defined for the BindingType attribute; setBindingType and parseElement store any
     * string without comparing it to these.
     */
    public static final String BINDING_TYPE_PERFECT_BOUND				= "PerfectBound";
    public static final String BINDING_TYPE_PERFECT_BOUND_WITH_COVER	= "PerfectBoundWithCover";
    public static final String BINDING_TYPE_PERFECT_SADDLE_STITCH		= "SaddleStitch";
    public static final String BINDING_TYPE_PERFECT_NONE				= "None";

    private static final String ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD = "PageAssignMethod";


    
    /**
     * SIMPLE_VARIABLE is the only method that isCutAndStack and isNoneImposition test for; with
     * any other method both return false whatever the imposition type is.
     */
    public static final String PAGE_ASSIGN_METHOD_NORMAL = "Normal";
    public static final String PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE = "SimpleVariable";

    public static final String PAGE_ASSIGN_METHOD_VARIABLE                   = "Variable";

    private static final String ATTRIBUTE_NAME_IMPOSITION_TYPE      = "ImpositionType";

    /**
     * NORMAL is the field default and is also the value makeTextElement substitutes when the
     * imposition type has been set to null.
     */
    public static final String IMPOSITION_TYPE_NORMAL				= "Normal";


    public static final String IMPOSITION_TYPE_FREE_LAYOUT          = "FreeLayout";


    public static final String IMPOSITION_TYPE_COMBINE_SECTION 		= "CombineSection";

    public static final String IMPOSITION_TYPE_CUT_AND_STACK		= "CutAndStack";

    public static final String IMPOSITION_TYPE_NONE						= "None";
    public static final String IMPOSITION_MIXED_SIZE = "MixedSize";

    private static final String ATTRIBUTE_NAME_ENABLE_PAGE_FEED = "EnablePageFeed";

    private static final String ATTRIBUTE_NAME_PAGE_FEED_LENGTH = "PageFeedLength";

    /**
     * Names of the four optional branch attributes, each written and read as a plain integer
     * string.
     */
    private static final String ATTRIBUTE_NAME_BRANCH_1ST_SIZE = "Branch1st_Size";
    private static final String ATTRIBUTE_NAME_BRANCH_1ST_INDEX = "Branch1st_Index";
    private static final String ATTRIBUTE_NAME_BRANCH_2ND_SIZE = "Branch2nd_Size";
    private static final String ATTRIBUTE_NAME_BRANCH_2ND_INDEX = "Branch2nd_Index";

    /**
     * Values defined for StandardPageSize; the setter stores any string, including null, which
     * makes makeTextElement omit the attribute.
     */
    public static final String STANDARD_PAGE_SIZE_A4VERT 	= "A4_V";
    public static final String STANDARD_PAGE_SIZE_A4HOR			= "A4_H";
    public static final String STANDARD_PAGE_SIZE_B5VERT 	= "B5_V";
    public static final String STANDARD_PAGE_SIZE_B5HOR			= "B5_H";
    public static final String STANDARD_PAGE_SIZE_CUSTOM 	= "Customize";
    public static final String STANDARD_PAGE_SIZE_MIXED 	= "Mixed";

    /**
     * Values defined for BindingDirection; the stored string is not checked against them.
     */
    public static final String BINDING_DIRECTION_LEFT   = "Left";
    public static final String BINDING_DIRECTION_RIGHT  = "Right";
    public static final String BINDING_DIRECTION_TOP    = "Top";
    public static final String BINDING_DIRECTION_BOTTOM = "Bottom";
    public static final String BINDING_DIRECTION_NONE   = "None";


    /**
     * Creates the two children that makeTextElement writes without a null check, each given this
     * section as its owner; appendChild may later replace them while parsing.
     */
    public SectionProperty() {
        mSectionPageSetting = new SectionPageSetting(this);
        mProgress = new Progress(this);
    }



    /**
     * Always written by makeTextElement, even when it is 0, and required by parseElement.
     */
    private int mSectionNumber = 0;

    private void setSectionNumberBase(int aSectionNumber) {
        this.mSectionNumber = aSectionNumber;
    }

    /**
     * Same pattern as every public setter here: the private Base setter stores the value, then the
     * dirty flag is raised.
     */
    public void setSectionNumber(int aSectionNumber) {
        this.setSectionNumberBase(aSectionNumber);
        this.setIsUpdate(true);
    }
    public int getSectionNumber() {
        return this.mSectionNumber;
    }


    private String mSectionName = null;

    private void setSectionNameBase(String aSectionName) {
        this.mSectionName = aSectionName;
    }

    public void setSectionName(String aSectionName) {
        this.setSectionNameBase(aSectionName);
        this.setIsUpdate(true);
    }
    public String getSectionName() {
        return this.mSectionName;
    }


    private String mJobPartID = null;

    private void setJobPartIDBase(String aJobPartID) {
        this.mJobPartID = aJobPartID;
    }

    public void setJobPartID(String aJobPartID) {
        this.setJobPartIDBase(aJobPartID);
        this.setIsUpdate(true);
    }

    public String getJobPartID() {
        return this.mJobPartID;
    }




    /**
     * Zero means the NPages attribute is omitted on write; this count is kept apart from the page
     * list and only the page helpers below set both together.
     */
    private int mNPages = 0;

    private void setNPagesBase(int aNPages) {
        this.mNPages = aNPages;
    }

    /**
     * Changes only the count; the section pages in SectionPageSetting stay as they are.
     */
    public void setNPages(int aNPages) {
        this.setNPagesBase(aNPages);
        this.setIsUpdate(true);
    }


    /**
     * Creates aNPages new pages numbered 1..aNPages, sets NPages to the old list size plus
     * aNPages, then renumbers the pages from index aNPages to the end so numbering stays
     * continuous; for example, with 3 pages and aNPages 2 the new pages get 1 and 2 and indices 2
     * to 4 get 3, 4 and 5.
     */
    public void addAvailableSectionPagesInFront(int aNPages) {
        int lCurrentCount = this.mSectionPageSetting.sizeSectionPage();
        SectionPage lSectionPage = null;
        String lAssignType;
        // New pages copy the assign type of the current first page; with an empty list they fall
        // back to Single.
        if ( lCurrentCount == 0 ) {
            lAssignType = "Single";
        } else {
            lSectionPage = this.mSectionPageSetting.getSectionPage( 0 );
            lAssignType = lSectionPage.getAssignType();
        }

        // Pagination is the section name followed by the total order, so section name A and total
        // order 2 give A2.
        for ( int i = 0; i < aNPages; i++ ) {
            lSectionPage = new SectionPage( this );
            lSectionPage.setOrder( i + 1 );
            lSectionPage.setTotalOrder(i + 1);

            lSectionPage.setAssignType( lAssignType );
            lSectionPage.setPagenation(this.mSectionName + lSectionPage.getTotalOrder());
            this.mSectionPageSetting.addSectionPage( lSectionPage );
            lSectionPage.setIsAvailable(true);
        }
        // The new count comes from the list size read before adding, not from the old mNPages, so
        // the two are realigned here; aNPages of 0 just sets NPages to the list size.
        this.setNPages(lCurrentCount + aNPages);

        // The loop bound uses the NPages value just set, so it covers exactly the pages that
        // existed before this call.
        for ( int i = aNPages; i < this.getNPages(); i++ ) {
            lSectionPage = this.mSectionPageSetting.getSectionPage( i );
            lSectionPage.setOrder( i + 1 );
            lSectionPage.setTotalOrder(i + 1);
            lSectionPage.setPagenation(this.mSectionName + lSectionPage.getTotalOrder());
        }
    }



    /**
     * Grows or shrinks the page list to exactly aNPages and sets NPages to match; when the sizes
     * are already equal nothing changes and the dirty flag is not raised.
     */
    public void setAvailableSectionPages(int aNPages) {
        int lCurrentCount = this.mSectionPageSetting.sizeSectionPage();
        SectionPage lSectionPage = null;

        if (aNPages > lCurrentCount){
            SectionPage lSectionPageCover = null;

            for (int i=lCurrentCount; i<aNPages; i++) {
                // Each new page takes its order, total order and assign type from the page at
                // index i-1, which is the page added in the previous pass, so numbering continues
                // by one; growing from 2 to 4 pages bases index 2 on index 1 and index 3 on index
                // 2.
                if (0 != i){
                    lSectionPageCover = mSectionPageSetting.getSectionPage(i-1);
                }
                else{
                    // When the list is empty, an unattached seed page with order 0 and type Single
                    // stands in for the predecessor, so the first real page gets order 1; the seed
                    // itself is never added.
                    lSectionPageCover = new SectionPage( this );

                    lSectionPageCover.setOrder(0);
                    lSectionPageCover.setTotalOrder(0);
                    lSectionPageCover.setAssignType("Single");
                }

                lSectionPage = new SectionPage( this );
                lSectionPage.setOrder( lSectionPageCover.getOrder()+1 );
                lSectionPage.setTotalOrder(lSectionPageCover.getTotalOrder()+1);

                lSectionPage.setAssignType( lSectionPageCover.getAssignType());
                lSectionPage.setPagenation( this.mSectionName + lSectionPage.getTotalOrder() );

                this.mSectionPageSetting.addSectionPage( lSectionPage );
                // The page is marked available only after it has been added to the setting.
                lSectionPage.setIsAvailable(true);

            }
            this.setNPages(aNPages);

        }else if (aNPages < lCurrentCount){

            // Removes from the last index downward so the indices still to be removed stay valid;
            // shrinking from 5 to 3 removes index 4 and then index 3.
            for (int i=lCurrentCount-1; i>=aNPages; i--) {
                this.mSectionPageSetting.removeSectionPage(i);
            }
            this.setNPages(aNPages);
        }
    }

    public int getNPages() {
        return this.mNPages;
    }

    private String mStandardPageSize = null;

    private void setStandardPageSizeBase(String aStandardPageSize) {
        this.mStandardPageSize = aStandardPageSize;
    }

    public void setStandardPageSize(String aStandardPageSize) {
        this.setStandardPageSizeBase(aStandardPageSize);
        this.setIsUpdate(true);
    }

    public String getStandardPageSize() {
        return this.mStandardPageSize;
    }

    private XYPair mPageSize = null;

    private void setPageSizeBase(XYPair aPageSize) {
        this.mPageSize = aPageSize;
    }

    public void setPageSize(XYPair aPageSize) {
        this.setPageSizeBase(aPageSize);
        this.setIsUpdate(true);
    }
    public XYPair getPageSize() {
        return this.mPageSize;
    }


    private String mBindingDirection = null;

    private void setBindingDirectionBase(String aBindingDirection) {
        this.mBindingDirection = aBindingDirection;
    }

    public void setBindingDirection(String aBindingDirection) {
        this.setBindingDirectionBase(aBindingDirection);
        this.setIsUpdate(true);
    }
    public String getBindingDirection() {
        return this.mBindingDirection;
    }

    private String mBindingType = null;

    private void setBindingTypeBase(String aBindingType) {
        this.mBindingType = aBindingType;
    }

    public void setBindingType(String aBindingType) {
        this.setBindingTypeBase(aBindingType);
        this.setIsUpdate(true);
    }
    public String getBindingType() {
        return this.mBindingType;
    }

    /**
     * Defaults to Normal; a null set through the setter is replaced by Normal, and stored back,
     * the next time the element is written.
     */
    private String mPageAssignMethod = PAGE_ASSIGN_METHOD_NORMAL;

    private void setPageAssignMethodBase(String aPageAssignMethod) {
        this.mPageAssignMethod = aPageAssignMethod;
    }

    public void setPageAssignMethod(String aPageAssignMethod) {
        this.setPageAssignMethodBase(aPageAssignMethod);
        this.setIsUpdate(true);
    }
    public String getPageAssignMethod() {
        return this.mPageAssignMethod;
    }

    public boolean isSimpleVariableMethod(){
        return PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE.equals(mPageAssignMethod);
    }

    private String mImpositionType = IMPOSITION_TYPE_NORMAL;

    private void setImpositionTypeBase(String aImpostionType) {
        this.mImpositionType = aImpostionType;
    }

    /**
     * The stored type is written as the ImpositionType attribute and tested by isCutAndStack and
     * isNoneImposition.
     */
    public void setImpostionType(String aImpostionType) {
        setImpositionTypeBase(aImpostionType);
        this.setIsUpdate(true);
    }
    public String getImpositionType() {
        return this.mImpositionType;
    }

    /**
     * Checks the given imposition type rather than the stored one, while still requiring the
     * stored assign method to be SimpleVariable.
     */
    public boolean isCutAndStack(String aImposit){
        return PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE.equals(mPageAssignMethod) && IMPOSITION_TYPE_CUT_AND_STACK.equals(aImposit);
    }
    public boolean isCutAndStack(){
        return PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE.equals(mPageAssignMethod) && IMPOSITION_TYPE_CUT_AND_STACK.equals(mImpositionType);
    }

    /**
     * Section numbers in insertion order; duplicates are kept, and the list is written as one
     * space-separated attribute.
     */
    private List<Integer> mCombinedSections = new ArrayList<Integer>();

    private void addCombinedSectionBase(int aSectionNumber) {
        this.mCombinedSections.add( new Integer( aSectionNumber ) );
    }

    private void clearCombinedSectionsBase() {
        this.mCombinedSections.clear();
    }

    public void addCombinedSection( int aSectionNumber ) {
        addCombinedSectionBase(aSectionNumber);
        this.setIsUpdate( true );
    }

    /**
     * Always clears first and always raises the dirty flag, so null or an empty array leaves an
     * empty list; every element must be non-null because each is unboxed to int when added.
     */
    public void setCombinedSections(Integer[] aCombineSections) {
        clearCombinedSectionsBase();
        if(null == aCombineSections || aCombineSections.length == 0){
        }else{
            for(Integer lSectionNumber : aCombineSections)
                addCombinedSectionBase(lSectionNumber);
        }
        this.setIsUpdate( true );

    }

    public void clearCombinedSections() {
        clearCombinedSectionsBase();
        this.setIsUpdate(true);
    }

    public int sizeCombinedSections() {
        return this.mCombinedSections.size();
    }

    /**
     * Returns null rather than an empty array when no sections are held, so callers must check
     * before iterating.
     */
    public int[] getCombinedSections() {
        int len = sizeCombinedSections();
        if ( 0 == len ) {
            return null;
        }

        int[] lResultArray = new int[sizeCombinedSections()];

        for ( int i = 0; i < len; i++ ) {
            lResultArray[i] = this.mCombinedSections.get( i ).intValue();
        }
        return lResultArray;
    }

    /**
     * Same null-on-empty rule as getCombinedSections, but returns the boxed values.
     */
    public Integer[] getCombinedSectionsObject() {
        int len = sizeCombinedSections();
        if ( 0 == len ) {
            return null;
        }

        Integer[] lResultArray = new Integer[sizeCombinedSections()];

        for ( int i = 0; i < len; i++ ) {
            lResultArray[i] = this.mCombinedSections.get( i );
        }
        return lResultArray;
    }


    private static final String ATTRIBUTE_NAME_IS_FIXED_STACK_DEPTH = "IsFixedStackDepth";

    private static final String ATTRIBUTE_NAME_STACK_DEPTH = "StackDepth";

    /**
     * Null means the attribute is absent and it is then not written; getFixedStackDepth exposes
     * that third state, while isFixedStackDepth reads null as false.
     */
    private Boolean mIsFixedStackDepth = null;

    private void setIsFixedStackDepthBase(boolean aIsFixedStackDepth) {
        this.mIsFixedStackDepth = new Boolean(aIsFixedStackDepth);
    }

    public void setIsFixedStackDepth(boolean aIsFixedStackDepth) {
        setIsFixedStackDepthBase(aIsFixedStackDepth);
        this.setIsUpdate(true);
    }

    public Boolean getFixedStackDepth(){
        return this.mIsFixedStackDepth;
    }

    public boolean isFixedStackDepth() {
        return null == this.mIsFixedStackDepth ? false : this.mIsFixedStackDepth.booleanValue();
    }

    private Integer mStackDepth = null;

    private void setStackDepthBase(int aStackDepth) {
        this.mStackDepth = new Integer(aStackDepth);
    }

    public void setStackDepth(int aStackDepth) {
        setStackDepthBase(aStackDepth);
        this.setIsUpdate(true);
    }

    /**
     * Reads an unset depth as 0; use getStackDepthObject to tell unset apart from an explicit 0.
     */
    public int getStackDepth() {
        return null == this.mStackDepth ? 0 : this.mStackDepth.intValue();
    }

    public Integer getStackDepthObject(){
        return this.mStackDepth;
    }

    /**
     * True only when the assign method is SimpleVariable and the imposition type is None.
     */
    public boolean isNoneImposition() {
        return PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE.equals(mPageAssignMethod) && IMPOSITION_TYPE_NONE.equals(mImpositionType);
    }

    /**
     * Null means unset and omitted on write; getEnablePageFeed reads null as false.
     */
    private Boolean mEnablePageFeed = null;

    private void setEnablePageFeedBase(boolean aIsEnablePageFeed) {
        mEnablePageFeed = aIsEnablePageFeed;
    }

    public void setEnablePageFeed(boolean aIsEnablePageFeed) {
        setEnablePageFeedBase(aIsEnablePageFeed);
        this.setIsUpdate(true);
    }

    public boolean getEnablePageFeed() {
        return null == mEnablePageFeed ? false : mEnablePageFeed.booleanValue();
    }

    public Boolean getEnablePageFeedObject() {
        return mEnablePageFeed;
    }

    private Double mPageFeedLength = null;

    private void setPageFeedLengthBase(double aPageFeedLength) {
        mPageFeedLength = aPageFeedLength;
    }

    public void setPageFeedLength(double aPageFeedLength) {
        setPageFeedLengthBase(aPageFeedLength);
        this.setIsUpdate(true);
    }

    /**
     * Reads an unset length as 0.0; the Object getter returns null in that case.
     */
    public double getPageFeedLength() {
        return null == mPageFeedLength ? 0 : mPageFeedLength.doubleValue();
    }

    public Double getPageFeedLengthObject() {
        return mPageFeedLength;
    }

    /**
     * The branch sizes and indices are stored exactly as given, null included, and are written
     * only when non-null.
     */
    private Integer mBranch1st_Size = null;
    private void setBranch1st_SizeBase(Integer aBranch1st_Size) {
    	this.mBranch1st_Size = aBranch1st_Size;
    }
    public void setBranch1st_Size(Integer aBranch1st_Size) {
        this.setBranch1st_SizeBase(aBranch1st_Size);
        this.setIsUpdate(true);
    }
    public Integer getBranch1st_Size() {
        return this.mBranch1st_Size;
    }
    private Integer mBranch1st_Index = null;
    private void setBranch1st_IndexBase(Integer aBranch1st_Index) {
    	this.mBranch1st_Index = aBranch1st_Index;
    }
    public void setBranch1st_Index(Integer aBranch1st_Index) {
        this.setBranch1st_IndexBase(aBranch1st_Index);
        this.setIsUpdate(true);
    }
    public Integer getBranch1st_Index() {
        return this.mBranch1st_Index;
    }
    private Integer mBranch2nd_Size = null;
    private void setBranch2nd_SizeBase(Integer aBranch2nd_Size) {
    	this.mBranch2nd_Size = aBranch2nd_Size;
    }
    public void setBranch2nd_Size(Integer aBranch2nd_Size) {
        this.setBranch2nd_SizeBase(aBranch2nd_Size);
        this.setIsUpdate(true);
    }
    public Integer getBranch2nd_Size() {
        return this.mBranch2nd_Size;
    }
    private Integer mBranch2nd_Index = null;
    private void setBranch2nd_IndexBase(Integer aBranch2nd_Index) {
    	this.mBranch2nd_Index = aBranch2nd_Index;
    }
    public void setBranch2nd_Index(Integer aBranch2nd_Index) {
        this.setBranch2nd_IndexBase(aBranch2nd_Index);
        this.setIsUpdate(true);
    }
    public Integer getBranch2nd_Index() {
        return this.mBranch2nd_Index;
    }

    /**
     * Optional child; set either here or through appendChild during parsing, and written last
     * among the children when present.
     */
    private ColorantOrder mColorantOrder;

    private void setColorantOrderBase(ColorantOrder aColorantOrder) {
        this.mColorantOrder = aColorantOrder;
    }

    public void setColorantOrder(ColorantOrder aColorantOrder) {
        this.setColorantOrderBase(aColorantOrder);
        this.setIsUpdate(true);
    }

    public ColorantOrder getColorantOrder() {
        return mColorantOrder;
    }

    private static final String ATTRIBUTE_NANE_IS_FLEXIBLE = "IsFlexible";

    private static final String ATTRIBUTE_NANE_IS_UPDATED_FLEXIBLE = "IsUpdatedFlexible";

    /**
     * Null means the attribute is absent; getIsFlexible reads null as false.
     */
    private Boolean mIsFlexible = null;

    private void setIsFlexibleBase(boolean aIsFlexible) {
        this.mIsFlexible = new Boolean(aIsFlexible);
    }

    public void setIsFlexible(boolean aIsFlexible) {
        setIsFlexibleBase(aIsFlexible);
        this.setIsUpdate(true);
    }
    public boolean getIsFlexible() {
        return null == this.mIsFlexible ? false : this.mIsFlexible.booleanValue();
    }



    private Boolean mIsUpdatedFlexible =   null;

    private void setIsUpdatedFlexibleBase(boolean aIsUpdatedFlexible) {
        this.mIsUpdatedFlexible = new Boolean(aIsUpdatedFlexible);
    }

    public void setIsUpdatedFlexible(boolean aIsUpdatedFlexible) {
        this.setIsUpdatedFlexibleBase(aIsUpdatedFlexible);
        this.setIsUpdate(true);
    }

    public boolean getIsUpdatedFlexible() {
        return null == this.mIsUpdatedFlexible? false : this.mIsUpdatedFlexible.booleanValue();
    }


    /**
     * Dirty flag: set by each public setter and cleared only after makeTextElement finishes
     * without an exception; parsing leaves it untouched.
     */
    private boolean mIsUpdate = false;

    public void setIsUpdate(boolean pIsUpdate){
        this.mIsUpdate = pIsUpdate;
    }

    private boolean getIsUpdate(){
        return this.mIsUpdate;
    }

    public boolean IsUpdate(){
        return this.getIsUpdate();
    }



    /**
     * Writes into an in-memory writer, so the returned string holds the XML declaration, the
     * element and all of its children.
     */
    public String makeTextElement() throws IOException {
        StringWriter lWriter = new StringWriter();
        this.makeTextElement(lWriter);
        return lWriter.toString();
    }

    /**
     * Builds the attribute set, asks JobModelUtility for the element text as two parts, writes the
     * declaration and the first part, then the children in a fixed order, and finally the second
     * part.
     */
    public void makeTextElement(Writer pWriter) throws IOException {
        Properties lProperties = new Properties();

        lProperties.setProperty(ATTRIBUTE_NAME_SECTION_NUMBER, Integer.toString(this.mSectionNumber));
        // SectionNumber and SectionName are always present; the name goes through
        // JobModelUtility.convertString, while every other string field is written only when
        // non-null.
        lProperties.setProperty(ATTRIBUTE_NAME_SECTION_NAME, JobModelUtility.convertString(this.mSectionName));

        if (null != this.mJobPartID){
            lProperties.setProperty(ATTRIBUTE_NAME_JOB_PART_ID, this.mJobPartID);
        }

        // An NPages of 0 is left out, and parseElement then keeps its own current value when the
        // attribute is missing.
        if(0 != this.mNPages){
            lProperties.setProperty(ATTRIBUTE_NAME_NPAGES, Integer.toString(this.mNPages));
        }

        if(null != this.mStandardPageSize){
            lProperties.setProperty(ATTRIBUTE_NAME_STANDARD_PAGE_SIZE, this.mStandardPageSize);
        }

        if (null != this.mPageSize) {
            lProperties.setProperty(
                    ATTRIBUTE_NAME_PAGE_SIZE,
                    this.mPageSize.getXYPair());
        }

        if (null != this.mBindingDirection) {
            lProperties.setProperty(ATTRIBUTE_NAME_BINDING_DIRECTION, this.mBindingDirection);
        }

        if (null != this.mBindingType) {
            lProperties.setProperty(ATTRIBUTE_NAME_BINDING_TYPE, this.mBindingType);
        }

        // A null method or imposition type is replaced by its default and stored back into the
        // field, without raising the dirty flag.
        if(null == this.mPageAssignMethod){
            this.mPageAssignMethod = PAGE_ASSIGN_METHOD_NORMAL;
        }
        lProperties.setProperty(ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD, this.mPageAssignMethod);


        if(null == this.mImpositionType){
            this.mImpositionType = IMPOSITION_TYPE_NORMAL;
        }

        lProperties.setProperty(ATTRIBUTE_NAME_IMPOSITION_TYPE, this.mImpositionType);


        // Joins the numbers with single spaces, so 3, 5 and 7 become "3 5 7", which is the form
        // parseElement splits on.
        if (0 != sizeCombinedSections()) {
            StringBuffer lBuffer = new StringBuffer();
            for (int lCombinedSection : getCombinedSections()) {
                if (0 != lBuffer.length()) {
                    lBuffer.append(' ');
                }
                lBuffer.append(lCombinedSection);
            }

            lProperties.setProperty(
                    ATTRIBUTE_NAME_COMBINED_SECTIONS,
                    lBuffer.toString());
        }
        if (null != this.mIsFixedStackDepth){
            lProperties.setProperty(ATTRIBUTE_NAME_IS_FIXED_STACK_DEPTH, this.mIsFixedStackDepth.toString());
        }
        if (null != this.mStackDepth){
            lProperties.setProperty(ATTRIBUTE_NAME_STACK_DEPTH, this.mStackDepth.toString());
        }
        if (null != this.mEnablePageFeed) {
            lProperties.setProperty(ATTRIBUTE_NAME_ENABLE_PAGE_FEED, this.mEnablePageFeed.toString());
        }
        if (null != this.mPageFeedLength) {
            lProperties.setProperty(ATTRIBUTE_NAME_PAGE_FEED_LENGTH, this.mPageFeedLength.toString());
        }
        if (null != this.mBranch1st_Size) {

            lProperties.setProperty(ATTRIBUTE_NAME_BRANCH_1ST_SIZE, this.mBranch1st_Size.toString());

        }
        if (null != this.mBranch1st_Index) {

            lProperties.setProperty(ATTRIBUTE_NAME_BRANCH_1ST_INDEX, this.mBranch1st_Index.toString());

        }
        if (null != this.mBranch2nd_Size) {

            lProperties.setProperty(ATTRIBUTE_NAME_BRANCH_2ND_SIZE, this.mBranch2nd_Size.toString());

        }
        if (null != this.mBranch2nd_Index) {

            lProperties.setProperty(ATTRIBUTE_NAME_BRANCH_2ND_INDEX, this.mBranch2nd_Index.toString());

        }
        if (null != this.mIsFlexible){
            lProperties.setProperty(ATTRIBUTE_NANE_IS_FLEXIBLE, this.mIsFlexible.toString());
        }

        if (null != this.mIsUpdatedFlexible){

            lProperties.setProperty(ATTRIBUTE_NANE_IS_UPDATED_FLEXIBLE, this.mIsUpdatedFlexible.toString());
        }

        // These three attributes are read back by parseElement; the two booleans are always
        // written as true or false because they are primitive fields.
        if(this.mStandardRipWidth != null) {
            lProperties.setProperty(ATTRIBUTE_NAME_STANDARD_RIP_WIDTH, this.getStandardRipWidth());
        }

        lProperties.setProperty(ATTRIBUTE_NAME_IS_FREE_PAGE_SEQUENCE, (Boolean.valueOf(this.mIsFreePageSequence)).toString());

        lProperties.setProperty(ATTRIBUTE_NAME_IS_AUTO_LAYOUT, (Boolean.valueOf(this.mIsAutoLayout)).toString());


        // The true flag and the use of both array entries show the element is split into an
        // opening part and a closing part, with the children written between them.
        String[] lParts = JobModelUtility.createElementString(
                ELEMENT_NAME,
                lProperties,
                true);


        try {
            pWriter.write(JobModelUtility.getXmlDeclaration());
            pWriter.write(lParts[0]);



                  // The page setting and the progress are written without a null check, so both
                  // must be non-null, as the constructor and clearSectionProperty ensure.
                  this.mSectionPageSetting.makeTextElement(pWriter);


            this.mProgress.makeTextElement(pWriter);


            // Macro values and colorant order are optional and are skipped when null.
            if (null != this.mMacroValues) {
                this.mMacroValues.makeTextElement(pWriter);
            }


            if (null != this.mColorantOrder) {
                this.mColorantOrder.makeTextElement(pWriter);
            }



            pWriter.write(lParts[1]);
        } catch (IOException e) {
            // The error is printed, logged and rethrown, so the method ends before the dirty flag
            // is cleared and the object still counts as changed.
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage(
                    "IOException：writing Writer failed",
                    "makeTextElement(Writer)",
                    ELEMENT_NAME));
            throw e;
        }
        // Reached only after every write has succeeded.
        this.setIsUpdate(false);
    }

    /**
     * Reads attributes with the same names that makeTextElement writes, using Base setters or
     * direct field writes so the dirty flag does not change; any attribute that is missing leaves
     * its field as it was.
     */
    public void parseElement(Properties lAttributes) {


        // SectionNumber is required: a missing or non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String lSectionNumber = lAttributes.getProperty( ATTRIBUTE_NAME_SECTION_NUMBER);
        this.setSectionNumberBase(Integer.parseInt(lSectionNumber));

        // SectionName is assigned even when absent, which sets it to null.
        String lSectionName = lAttributes.getProperty( ATTRIBUTE_NAME_SECTION_NAME);
        this.setSectionNameBase(lSectionName);

        String lPartID = lAttributes.getProperty( ATTRIBUTE_NAME_JOB_PART_ID);
        if (null != lPartID ){
            this.setJobPartIDBase(lPartID);
        }


        String lNPages = lAttributes.getProperty( ATTRIBUTE_NAME_NPAGES);
        if (null != lNPages){
            this.setNPagesBase(Integer.parseInt(lNPages));
        }

        String lStandardPageSise = lAttributes.getProperty( ATTRIBUTE_NAME_STANDARD_PAGE_SIZE);
        if (null != lStandardPageSise){
            this.setStandardPageSizeBase(lStandardPageSise);
        }

        String lPageSize = lAttributes.getProperty( ATTRIBUTE_NAME_PAGE_SIZE);
        if (null != lPageSize){
            XYPair lPageSizeXYPair = new XYPair(lPageSize);
            this.setPageSizeBase(lPageSizeXYPair);
        }

        String lBindingDirection = lAttributes.getProperty( ATTRIBUTE_NAME_BINDING_DIRECTION);
        if (null != lBindingDirection ){
            this.setBindingDirectionBase(lBindingDirection);
        }

        String lBindingType = lAttributes.getProperty( ATTRIBUTE_NAME_BINDING_TYPE);
        if (null != lBindingType){
            this.setBindingTypeBase(lBindingType);
        }

        String lPageAssignMethod = lAttributes.getProperty( ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD);
        if (null != lPageAssignMethod){
            this.setPageAssignMethodBase(lPageAssignMethod);
        }

        String lImpositionType = lAttributes.getProperty( ATTRIBUTE_NAME_IMPOSITION_TYPE);
        if (null != lImpositionType){
            setImpositionTypeBase(lImpositionType);
        }

        String lCombinedSections = lAttributes.getProperty( ATTRIBUTE_NAME_COMBINED_SECTIONS);
        // Parsed numbers are appended to the list already held, which is not cleared first;
        // numbers must be separated by single spaces, because an empty piece from doubled spaces
        // fails to parse as an integer.
        if (null != lCombinedSections && !"".equals(lCombinedSections)){
            String[] lSectionCombinedSectionsString = lCombinedSections.split(" ");
            for (String lCombinedSectionsStr : lSectionCombinedSectionsString)
                addCombinedSectionBase(Integer.parseInt(lCombinedSectionsStr));
        }

        // Boolean.parseBoolean turns any text other than true, in any letter case, into false
        // instead of failing.
        String lIsFixStackDepth = lAttributes.getProperty( ATTRIBUTE_NAME_IS_FIXED_STACK_DEPTH);
        if (null != lIsFixStackDepth){
            mIsFixedStackDepth = Boolean.parseBoolean(lIsFixStackDepth);
        }
        String lStackDepthStr = lAttributes.getProperty( ATTRIBUTE_NAME_STACK_DEPTH);
        if (null != lStackDepthStr){
            // The numeric attributes use the Integer and Double string constructors, which throw
            // NumberFormatException on text that is not a number.
            this.mStackDepth = new Integer(lStackDepthStr);
        }

        String isEnablePageFeed = lAttributes.getProperty(ATTRIBUTE_NAME_ENABLE_PAGE_FEED);
        if(null != isEnablePageFeed){
            this.mEnablePageFeed = new Boolean(isEnablePageFeed);
        }

        String pageFeedLength = lAttributes.getProperty(ATTRIBUTE_NAME_PAGE_FEED_LENGTH);
        if(null != pageFeedLength){
            this.mPageFeedLength = new Double(pageFeedLength);
        }

        String lBranch1stSize = lAttributes.getProperty( ATTRIBUTE_NAME_BRANCH_1ST_SIZE);
        if (null != lBranch1stSize){
            this.mBranch1st_Size = new Integer(lBranch1stSize);
        }
        String lBranch1stIndex = lAttributes.getProperty( ATTRIBUTE_NAME_BRANCH_1ST_INDEX);
        if (null != lBranch1stIndex){
            this.mBranch1st_Index = new Integer(lBranch1stIndex);
        }
        String lBranch2ndSize = lAttributes.getProperty( ATTRIBUTE_NAME_BRANCH_2ND_SIZE);
        if (null != lBranch2ndSize){
            this.mBranch2nd_Size = new Integer(lBranch2ndSize);
        }
        String lBranch2ndIndex = lAttributes.getProperty( ATTRIBUTE_NAME_BRANCH_2ND_INDEX);
        if (null != lBranch2ndIndex){
            this.mBranch2nd_Index = new Integer(lBranch2ndIndex);
        }

        String lIsFlexible = lAttributes.getProperty( ATTRIBUTE_NANE_IS_FLEXIBLE);
        if (null != lIsFlexible){
            mIsFlexible = Boolean.parseBoolean(lIsFlexible);
        }

        String lIsUpdatedFlexible = lAttributes.getProperty( ATTRIBUTE_NANE_IS_UPDATED_FLEXIBLE);
        if (null != lIsUpdatedFlexible){
            mIsUpdatedFlexible = Boolean.parseBoolean(lIsUpdatedFlexible);
        }

        String lStandardRipWidth = lAttributes.getProperty( ATTRIBUTE_NAME_STANDARD_RIP_WIDTH);
        if (lStandardRipWidth != null){
            this.mStandardRipWidth = lStandardRipWidth;
        }

        String lIsFreePageSequence = lAttributes.getProperty( ATTRIBUTE_NAME_IS_FREE_PAGE_SEQUENCE);
        if (null != lIsFreePageSequence){
            this.mIsFreePageSequence = Boolean.parseBoolean(lIsFreePageSequence);
        }

        String lIsAutoLayout = lAttributes.getProperty( ATTRIBUTE_NAME_IS_AUTO_LAYOUT);
        if (null != lIsAutoLayout){
            this.mIsAutoLayout = Boolean.parseBoolean(lIsAutoLayout);
        }
    }

    /**
     * Places a parsed child in the slot matching its type, replacing any earlier child of that
     * type; a child of any other type is ignored.
     */
    public void appendChild(DataObjectInterface lChild) {

        if ( lChild instanceof SectionPageSetting ) {
            this.mSectionPageSetting = (SectionPageSetting)lChild;
            return;

        } else if ( lChild instanceof Progress ) {
            this.mProgress = (Progress)lChild;
            return;

        } else if ( lChild instanceof MacroValues ) {
            this.mMacroValues = (MacroValues)lChild;
            return;
        } else if ( lChild instanceof ColorantOrder ){
            this.mColorantOrder = (ColorantOrder)lChild;
            return;
        }

    }

    public SectionPageSetting getSectionPageSetting() {
        return mSectionPageSetting;
    }
     private SectionPageSetting mSectionPageSetting;


    public Progress getProgress() {
        return mProgress;
    }
    public void setProgress(Progress sProgress) {
        this.setProgressBase(sProgress);
        this.setIsUpdate(true);
    }
    private void setProgressBase(Progress aProgress) {
        this.mProgress = aProgress;
    }
     private Progress mProgress;

    public MacroValues getMacroValues() {
        return mMacroValues;
    }


    public void setMacroValues(MacroValues sMacroValues) {
        this.setMacroValuesBase(sMacroValues);
        this.setIsUpdate(true);
    }

    private void setMacroValuesBase(MacroValues aMacroValues) {
        this.mMacroValues = aMacroValues;
    }

    private MacroValues mMacroValues;

    /**
     * Not written to or read from the element, and setting it does not raise the dirty flag.
     */
    private String mPath;

    public void setPath(String aPath) {
        this.mPath = aPath;
    }

    public String getPath() {
        return mPath;
    }



    /**
     * Fixed sentinel values for a default section, available to callers as static values.
     */
    public static int getDefaultSectionNumber() {
        return -1;
    }

    public static String getDefaultSectionName() {
        return "[[[DEFAULT_SECTION_NAME]]]";
    }


    private static final String ATTRIBUTE_NAME_STANDARD_RIP_WIDTH = "StandardRipWidth";

    /**
     * Kept as a string and written unchanged only when non-null.
     */
    private String mStandardRipWidth;
    private void setStandardRipWidthBase(String aStandardRipWidth) {
        this.mStandardRipWidth = aStandardRipWidth;
    }

    public void setStandardRipWidth(String aStandardRipWidth) {
        this.setStandardRipWidthBase(aStandardRipWidth);
        this.setIsUpdate(true);
    }

    public String getStandardRipWidth() {
        return this.mStandardRipWidth;
    }

    private static final String ATTRIBUTE_NAME_IS_FREE_PAGE_SEQUENCE = "IsFreePageSequence";

    /**
     * Unlike most optional flags here, this primitive field has no unset state, so it is always
     * written.
     */
    private boolean mIsFreePageSequence;
    private void setIsFreePageSequenceBase(boolean aIsFreePageSequence) {
        this.mIsFreePageSequence = aIsFreePageSequence;
    }

    public void setIsFreePageSequence(boolean aIsFreePageSequence) {
        this.setIsFreePageSequenceBase(aIsFreePageSequence);
        this.setIsUpdate(true);
    }

    public boolean getIsFreePageSequence() {
        return this.mIsFreePageSequence;
    }


    private static final String ATTRIBUTE_NAME_IS_AUTO_LAYOUT = "IsAutoLayout";

    private boolean mIsAutoLayout = false;

    private void setIsAutoLayoutBase(boolean aIsAutoLayout) {
        this.mIsAutoLayout = aIsAutoLayout;
    }

    public void setIsAutoLayout(boolean aIsAutoLayout) {
        this.setIsAutoLayoutBase(aIsAutoLayout);
        this.setIsUpdate(true);
    }

    public boolean getIsAutoLayout(){
        return this.mIsAutoLayout;
    }


    /**
     * Resets the layout settings to defaults through a mix of public setters, which raise the
     * dirty flag, and direct field writes. Section number, name, job part ID, stack depth
     * settings, IsFlexible, rip width, free page sequence, auto layout and path are left
     * unchanged.
     */
    public void clearSectionProperty() {
        // With NPages set to 0, the NPages attribute is omitted on the next write.
        this.setNPages(0);
        this.setStandardPageSize(null);
        this.setPageSize(null);
        this.setBindingDirection(null);
        this.setBindingType(null);
        // The existing page setting object is kept and only emptied, so getSectionPageSetting must
        // not return null here.
        this.getSectionPageSetting().clearSectionPage();
        // A fresh Progress bound to this section replaces the old one, keeping the child that
        // makeTextElement writes non-null; macro values, by contrast, are dropped.
        this.mProgress = new Progress(this);
        this.mMacroValues = null;
        this.setImpostionType(IMPOSITION_TYPE_NORMAL);
        this.clearCombinedSections();
        this.setPageAssignMethod(PAGE_ASSIGN_METHOD_NORMAL);

        // Setting these fields directly returns them to the unset state, so their attributes are
        // omitted on the next write.
        this.mEnablePageFeed = null;
        this.mPageFeedLength = null;
        this.mBranch1st_Size = null;
        this.mBranch1st_Index = null;
        this.mBranch2nd_Size = null;
        this.mBranch2nd_Index = null;
        this.mColorantOrder = null;
        this.mIsUpdatedFlexible = null;
    }


}
