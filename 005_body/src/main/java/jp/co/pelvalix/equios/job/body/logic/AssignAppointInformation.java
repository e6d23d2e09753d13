package jp.co.pelvalix.equios.job.body.logic;

/**
 * assign appoint information.
 *
 */

public class AssignAppointInformation {
    
    /**
     * add string for find assignAppoint
     */
    private static final String PAGE_SEPARATOR = "+";

    /**
     * SectionName
     */
    private String mSectionName;

    /**
     * SectionOrderIndex
     */
    private int mSectionOrderIndex;

    /**
     * assign Page Number
     */
    private int mAssignPageNumber;
    
    /**
     * Order Number
     */
    private int mOrderNumber;

    /**
     * Section name settings.
     * 
     * @param aSectionName section name
     */
    public void setSectionName(String aSectionName) {

        // The name is stored as given, with no check. A null name only shows up later in
        // getAssignAppointString.
        this.mSectionName = aSectionName;
    }

    /**
     * obtain Section name.
     * 
     * @return Section name
     */
    public String getSectionName() {

        return mSectionName;
    }

    /**
     * Section sequence setting.
     * 
     * @param aSectionOrderIndex Section sequence index
     */
    public void setSectionOrderIndex(int aSectionOrderIndex) {

        this.mSectionOrderIndex = aSectionOrderIndex;
    }

    /**
     * obtain Section sequence.
     * 
     * @return Section sequence
     */
    public int getSectionOrderIndex() {

        return mSectionOrderIndex;
    }

    /**
     * set allocation number.
     * 
     * @param aAssignPageNumber alloc number
     */
    public void setAssignPageNumber(int aAssignPageNumber) {

        this.mAssignPageNumber = aAssignPageNumber;
    }

    /**
     * obtain allocated number.
     * 
     * @return assigned number
     */
    public int getAssignPageNumber() {

        return mAssignPageNumber;
    }

    /**
     * Sequence number setting.
     * 
     * @param aOrderNumber Sequence number
     */
    public void setOrderNumber(int aOrderNumber) {

        this.mOrderNumber = aOrderNumber;
    }

    /**
     * obtain Order number.
     * 
     * @return order number
     */
    public int getOrderNumber() {

        return mOrderNumber;
    }

    /**
     * obtain assign appoint string.
     * 
     * @return assign appoint string
     */
    public String getAssignAppointString() {
        
        // Builds the key as section+orderIndex+pageNumber. For example, section "A", order index 2
        // and page 5 give "A+2+5". Unset ints appear as 0, and a null section name appears as the
        // text "null".
        return mSectionName + PAGE_SEPARATOR + mSectionOrderIndex + PAGE_SEPARATOR + mAssignPageNumber;
    }
}
