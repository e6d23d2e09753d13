/*
 * Holds one page's size as separate X and Y values, tagged with job, product, section and page
 * number. setPageSize always sets both dimensions together.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

public class PageSizeData {

    private String mJobName = null;
    private String mProductName = null;
    private String mSectionName = null;
    private int mPageNo = 0;

    private double mPageSizeX = 0;
    private double mPageSizeY = 0;

    public void setJobName(String jobName) {
        this.mJobName = jobName;
    }

    public String getJobName() {
        return this.mJobName;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public String getProductName() {
        return this.mProductName;
    }

    public void setSectionName(String sectionName) {
        this.mSectionName = sectionName;
    }

    public String getSectionName() {
        return this.mSectionName;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageNo() {
        return this.mPageNo;
    }

    public void setPageSize(double inX, double inY) {
        this.mPageSizeX = inX;
        this.mPageSizeY = inY;
    }

    public double getPageSizeX() {
        return this.mPageSizeX;
    }

    public double getPageSizeY() {
        return this.mPageSizeY;
    }

    /**
     * Builds a new two-element array on each call, for example {210.0, 297.0} after
     * setPageSize(210, 297). Changing the returned array does not change this object.
     */
    public double[] getPageSize() {
        double[] size = new double[2];
        size[0] = this.mPageSizeX;
        size[1] = this.mPageSizeY;
        return size;
    }
}
