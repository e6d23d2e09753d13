package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import java.util.ArrayList;
import java.util.List;

/**
 *   the class to hold the page sequence information POJO class
 */
public class Page_Seq {

    /**
     * Total number of pages in job
     */
    private int mTotalPage;
    /**
     * Page list
     */
    private List mPage;
    /**
     * Progress Imp Type
     */
    private ProgressImpType m_ProgressImpType;

    /**
     * Constructor
     */
    public Page_Seq() {
        // -1 means the total page count has not been set.
        mTotalPage = -1;
        // Stays null until set_Page is called, so get_Page can return null before then.
        mPage = null;
        m_ProgressImpType = ProgressImpType.NORMAL;
    }

    /**
     * set the total number of pages in job. .
     *
     * @param totalPage
     *            the total number of pages in job
     */
    public void set_TotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    /**
     * set Progress Imp Type. .
     *
     * @param mProgressImpType
     *            Progress Imp Type
     */
    public void set_ProgressImpType(ProgressImpType mProgressImpType) {
        this.m_ProgressImpType = mProgressImpType;
    }

    /**
     * set the Page List. .
     *
     * @param page
     *            the Page List
     */
    public void set_Page(List page) {
        // A null list is replaced by an empty one, so after any set_Page call get_Page never
        // returns null. A non-null list is kept by reference, not copied.
        if (page != null) {
            this.mPage = page;
        } else {
            this.mPage = new ArrayList();
        }
    }

    /**
     * gets the total number of pages in job .
     *
     * @return the total number of pages in job
     */
    public int get_TotalPage() {
        return mTotalPage;
    }

    /**
     * gets Progress Imp Type .
     *
     * @return Progress Imp Type
     */
    public ProgressImpType get_ProgressImpType() {
        return this.m_ProgressImpType;
    }

    /**
     * gets the Page List .
     *
     * @return the Page List
     */
    public List get_Page() {
        return mPage;
    }
}
