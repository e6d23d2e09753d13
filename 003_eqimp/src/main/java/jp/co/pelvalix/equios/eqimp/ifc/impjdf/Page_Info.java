package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

/**
 *   the class to hold user specified page information POJO class
 */
public class Page_Info {

    /**
     * primary key
     */
    private int mOrd;
    /**
     *  Designated PageNumber
     */
    private int mPage;
    /**
     * Assignment offset (x, y)
     */
    private double[] mOffset;
    /**
     * the size of jdf-contents. width,height[pt]
     */
    private double[] mContentsSize;
    /**
     * Designation of paging (page reuse)
     */
    private boolean mIsReusePage;
    /**
     *  Base box settings
     */
    private String mOriginBox;
    /**
     * Whether the page is treated as a spread.
     */
    private boolean mIsSpreaded;
    /**
     *  Settings of calculated offset
     */
    private double[] mAutoCalcOffset;
    /**
     * Settings of assigned offset
     */
    private double[] mAssignOffset;
    /**
     * LcpLayout: Category of offset
     */
    private String mLayoutOrigin;
    /**
     * LcpLayout: TrimBox
     */
    private double[] mTrimBox;
    /**
     * LcpLayout: BleedBox
     */
    private double[] mBleedBox;
    /**
     * LcpLayout: MediaBox
     */
    private double[] mMediaBox;

    /**
     * scaling value x, y direction
     */
    private double[] mScaling = { 1.0d, 1.0d };

    /**
     * custom rotate
     */
    private int mCustomRotate;

    /** Layout Origin : LowerLeft */
    public static final String LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";
    /** Layout Origin : Center */
    public static final String LAYOUT_ORIGIN_CENTER = "Center";
    /** Layout Origin : UpperLeft */
    public static final String LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";
    /** OriginBox : MediaBox */
    public static final String ORIGIN_BOX_MEDIABOX = "MediaBox";
    /** OriginBox : BleedBox */
    public static final String ORIGIN_BOX_BLEEDBOX = "BleedBox";
    /** OriginBox : TrimBox */
    public static final String ORIGIN_BOX_TRIMBOX = "TrimBox";

    /**
     * Constructor
     */
    public Page_Info() {
        // Both start at -1, which means not set: check_Page_Info rejects any negative ord or page,
        // so callers must set both before checking.
        mOrd = -1;
        mPage = -1;
        mOffset = new double[2];
        mContentsSize = new double[2];
        // -1 in width and height means no contents size was given; check_Page_Info fails until
        // set_mContentsSize stores values of 0 or more.
        mContentsSize[0] = -1; // default indication
        mContentsSize[1] = -1;
        // false: do not reuse
        mIsReusePage = false;
        // default setting: TrimBox
        mOriginBox = ORIGIN_BOX_TRIMBOX;
        // false: not treated as a spread
        mIsSpreaded = false;
        // New double arrays are zero-filled, so both offsets start at (0, 0).
        mAutoCalcOffset = new double[2];
        mAssignOffset = new double[2];
        // default setting: LowerLeft
        mLayoutOrigin = LAYOUT_ORIGIN_LOWER_LEFT;
        // Each box holds four values, all 0 until the matching setter is called.
        mTrimBox = new double[4];
        mBleedBox = new double[4];
        mMediaBox = new double[4];
    }

    /**
     * set the primary key: ord .
     *
     * @param ord
     *            the primary key
     */
    public void set_Ord(int ord) {
        this.mOrd = ord;
    }

    /**
     * set the designated page number. .
     *
     * @param page
     *            the designated page number
     */
    public void set_Page(int page) {
        this.mPage = page;
    }

    /**
     * set the offset. .
     *
     * @param offset
     *            the offset
     */
    public void set_Offset(double[] offset) {
        // Copies the values into the existing array, so later changes to the caller's array do not
        // reach this object. The argument needs at least two elements; extra elements are ignored.
        mOffset[0] = offset[0];
        mOffset[1] = offset[1];
    }

    /**
     * set the size of the jdf-contents. .
     *
     * @param contentsSize
     *            the size of jdf-contents
     */
    public void set_mContentsSize(double[] contentsSize) {
        // Negative values are stored as given and only caught by check_Page_Info; for example, a
        // width of -1 makes it return false.
        mContentsSize[0] = contentsSize[0] ;
        mContentsSize[1] = contentsSize[1];
    }

    /**
     * set whether to reuse the page number. .
     *
     * @param isReusePage
     *            whether to reuse the page number
     */
    public void set_ReusePage(boolean isReusePage) {
        this.mIsReusePage = isReusePage;
    }

    /**
     * set the base page box. .
     *
     * @param originBox
     *            the base page box
     */
    public void set_OriginBox(String originBox) {
        // Not checked against the ORIGIN_BOX_ constants; any string, including null, is stored.
        this.mOriginBox = originBox;
    }

    /**
     * set whether to treat it as a spread. .
     *
     * @param isSpreaded
     *            whether to treat it as a spread
     */
    public void set_IsSpreaded(boolean isSpreaded) {
        this.mIsSpreaded = isSpreaded;
    }

    /**
     * set the calculation offset. .
     *
     * @param autoCalcOffset
     *            the calculation offset
     */
    public void set_AutoCalcOffset(double[] autoCalcOffset) {
        mAutoCalcOffset[0] = autoCalcOffset[0];
        mAutoCalcOffset[1] = autoCalcOffset[1];
    }

    /**
     * set the assignment offset. .
     *
     * @param assignOffset
     *            the assignment offset
     */
    public void set_AssignOffset(double[] assignOffset) {
        mAssignOffset[0] = assignOffset[0];
        mAssignOffset[1] = assignOffset[1];
    }

    /**
     * set the LayoutOrigin of LCP data. .
     *
     * @param layoutOrigin
     *            the LayoutOrigin of LCP data
     */
    public void set_LayoutOrigin(String layoutOrigin) {
        this.mLayoutOrigin = layoutOrigin;
    }

    /**
     * set the TrimBox of LCP data. .
     *
     * @param trimBox
     *            the TrimBox of LCP data
     */
    public void set_TrimBox(double[] trimBox) {
        // Needs at least four elements; anything past index 3 is ignored.
        mTrimBox[0] = trimBox[0];
        mTrimBox[1] = trimBox[1];
        mTrimBox[2] = trimBox[2];
        mTrimBox[3] = trimBox[3];
    }

    /**
     * set the BleedBox of LCP data. .
     *
     * @param bleedBox
     *            the BleedBox of LCP data
     */
    public void set_BleedBox(double[] bleedBox) {
        mBleedBox[0] = bleedBox[0];
        mBleedBox[1] = bleedBox[1];
        mBleedBox[2] = bleedBox[2];
        mBleedBox[3] = bleedBox[3];
    }

    /**
     * set the MediaBox of LCP data. .
     *
     * @param mediaBox
     *            the MediaBox of LCP data
     */
    public void set_MediaBox(double[] mediaBox) {
        mMediaBox[0] = mediaBox[0];
        mMediaBox[1] = mediaBox[1];
        mMediaBox[2] = mediaBox[2];
        mMediaBox[3] = mediaBox[3];
    }

    /**
     * gets the primary key: ord .
     *
     * @return the primary key: ord
     */
    public int get_Ord() {
        return mOrd;
    }

    /**
     * gets the designated page number  .
     *
     * @return the designated page number
     */
    public int get_Page() {
        return mPage;
    }

    /**
     * gets the offset .
     *
     * @return the offset
     */
    public double[] get_Offset() {
        // Returns the internal array itself, so writing to it changes this object. get_Scaling
        // returns a copy instead.
        return mOffset;
    }

    /**
     * gets the size of the jdf-contents .
     *
     * @return the size of jdf-contents
     */
    public double[] get_mContentsSize() {
        return mContentsSize;
    }

    /**
     * gets whether to reuse the page number .
     *
     * @return whether to reuse the page number
     */
    public boolean get_ReusePage() {
        return mIsReusePage;
    }

    /**
     * gets the base page box .
     *
     * @return the base page box
     */
    public String get_OriginBox() {
        return mOriginBox;
    }

    /**
     * gets whether to treat it as a spread .
     *
     * @return whether to treat it as a spread
     */
    public boolean get_IsSpreaded() {
        return mIsSpreaded;
    }

    /**
     * gets the calculation offset .
     *
     * @return the calculation offset
     */
    public double[] get_AutoCalcOffset() {
        return mAutoCalcOffset;
    }

    /**
     * gets the assignment offset .
     *
     * @return the assignment offset
     */
    public double[] get_AssignOffset() {
        return mAssignOffset;
    }

    /**
     * gets the LayoutOrigin of LCP data .
     *
     * @return the LayoutOrigin of LCP data
     */
    public String get_LayoutOrigin() {
        return mLayoutOrigin;
    }

    /**
     * gets the TrimBox of LCP data .
     *
     * @return the TrimBox of LCP data
     */
    public double[] get_TrimBox() {
        return mTrimBox;
    }

    /**
     * gets the BleedBox of LCP data .
     *
     * @return the BleedBox of LCP data
     */
    public double[] get_BleedBox() {
        return mBleedBox;
    }

    /**
     * gets the MediaBox of LCP data .
     *
     * @return the MediaBox of LCP data
     */
    public double[] get_MediaBox() {
        return mMediaBox;
    }

    /**
     * Make sure the entered user-specified information is accurate. .
     *
     * @return  Return false if it's wrong
     */
    public boolean check_Page_Info() {
        // In the case of User settings: Check ord
        if (mOrd < 0) {
            // Only ord, page and contents size are validated. Offsets, boxes, origin settings,
            // rotate and scaling are never checked here.
            return false;
        }

        // In the case of User settings: Check page
        if (mPage < 0) {
            return false;
        }

        // In the case of User settings: Check ContentsWidth
        if (mContentsSize[0] < 0) {
            return false;
        }

        // In the case of User settings: Check ContentsHeight
        if (mContentsSize[1] < 0) {
            return false;
        }
        // Zero passes every check; for example, ord 0, page 0 and a 0 x 0 contents size return
        // true.
        return true;
    }

    /**
     * set custom rotate.
     *
     * @param customRotate
     *            custom rotate
     */
    public void set_CustomRotate(int customRotate) {
        this.mCustomRotate = customRotate;
    }

    /**
     * gets custom rotate.
     *
     * @return custom rotate
     */
    public int get_CustomRotate() {
        return this.mCustomRotate;
    }

    /**
     * set scaling.
     *
     * @param scaling
     *            scaling x, y direction
     */
    public void set_Scaling(double[] scaling) {
        // A null argument is ignored and the previous scaling is kept, which is (1.0, 1.0) if
        // never set. The array length is not checked.
        if (scaling == null) {
            return;
        }
        // Stores a copy, so the caller's array is not shared with this object.
        this.mScaling = scaling.clone();
    }

    /**
     * gets scaling.
     * @return scaling x, y direction
     */
    public double[] get_Scaling() {
        // Returns a copy, so callers cannot change the stored scaling through the result.
        return this.mScaling.clone();
    }

}
