/*
 * Holds the placement of one file on one page. The page number, status, file ID, file offsets and
 * spread position are set at construction. The remaining layout values (name, group page, page
 * size, base point, offsets, scaling and rotation) are filled in later by setExtRecordParam. Until
 * that call they keep their defaults of null, -1 or 0.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

public class PageAssignRecord implements AssignRecord {

    private int mPageNo = -1;
    private Integer mFileID = null;
    private int mStatus = 0;
    //見開きの場合、左見開きの場合は1、右見開きの場合は2（単面は0）
    private int mSpreadPosition = 0;

    private Double mFileOffsetX = null;
    private Double mFileOffsetY = null;
    private String mFileName = null;
    private int mGroupPageNo = -1;
    private Double mPageSizeX = null;
    private Double mPageSizeY = null;
    private int mBasePoint = -1;
    private int mSpreadBaseEdge = -1;
    private Double mOffsetX = null;
    private Double mOffsetY = null;
    private double[] mScaling;
    private int mCustomRotate;


    /**
     * Single-page form: delegates to the full constructor with spread position 0.
     */
    public PageAssignRecord(int pageNo, int status, Integer fileID,
                            Double fileOffsetX, Double fileOffsetY) {
        this(pageNo, status, fileID, fileOffsetX, fileOffsetY, 0);
    }

    public PageAssignRecord(int pageNo, int status, Integer fileID,
                            Double fileOffsetX, Double fileOffsetY, int spreadPos) {
        mPageNo = pageNo;
        mStatus = status;
        mFileID = fileID;
        mFileOffsetX = fileOffsetX;
        mFileOffsetY = fileOffsetY;
        mSpreadPosition = spreadPos;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public int getGroupPageNo() {
        return mGroupPageNo;
    }

    public Integer getFileID () {
        return mFileID;
    }

    public Double getFileOffsetX () {
        return mFileOffsetX;
    }

    public Double getFileOffsetY() {
        return mFileOffsetY;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * setExtRecordParam also writes the status, so a later call to it replaces any value set here.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    public int getSpreadPosition() {
        return mSpreadPosition;
    }

    public String getFileName() {
        return mFileName;
    }

    public Double getPageSizeX() {
        return mPageSizeX;
    }

    public Double getPageSizeY() {
        return mPageSizeY;
    }

    public int getBasePoint() {
        return mBasePoint;
    }

    public int getSpreadBaseEdge() {
        return mSpreadBaseEdge;
    }

    public Double getOffsetX() {
        return mOffsetX;
    }

    public Double getOffsetY() {
        return mOffsetY;
    }


    /**
     * Sets every extra field at once and also overwrites the status given at construction, so each
     * call replaces earlier values. The scaling array is stored by reference and getScaling
     * returns that same array, so a caller who changes the array changes the record as well.
     */
    public void setExtRecordParam(
            String fileName, int status,
            int groupPageNo,
            Double pageSizeX, Double pageSizeY,
            int basePoint, int spreadBaseEdge,
            Double offsetX, Double offsetY,
            double[] scaling, int customRotate) {

        mFileName = fileName;
        mStatus = status;
        mGroupPageNo = groupPageNo;
        mPageSizeX = pageSizeX;
        mPageSizeY = pageSizeY;
        mBasePoint = basePoint;
        mSpreadBaseEdge = spreadBaseEdge;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mScaling = scaling;
        mCustomRotate = customRotate;
    }

    public double[] getScaling() {
        return mScaling;
    }

    public int getCustomRotate() {
        return mCustomRotate;
    }

}
