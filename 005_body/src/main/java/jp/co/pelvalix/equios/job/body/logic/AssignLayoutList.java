package jp.co.pelvalix.equios.job.body.logic;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.pageassigner.LayoutList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * record the required information to assignment.
 *
 */
public class AssignLayoutList implements LayoutList {

    /**
     * section property list
     */
    private List<SectionProperty> mSectionPropertyList = new ArrayList<SectionProperty>();

    /**
     * SEC0 section
     */
    private SectionProperty mSec0SectionProperty = null;

    /**
     * create constructor.
     * 
     * @param aSectionPropertyList
     *            SectionProperty
     */
    public AssignLayoutList(List<SectionProperty> aSectionPropertyList) {

        // This constructor leaves the SEC0 property null. The size getters then return null, and
        // the page count and binding getters return -1.
        this.mSectionPropertyList = aSectionPropertyList;
    }

    /**
     * create constructor for SEC0
     * 
     * @param aSectionProperty
     *            SectionProperty(SEC0)
     */
    public AssignLayoutList(SectionProperty aSectionProperty) {

        this.mSec0SectionProperty = aSectionProperty;
    }

    /*
     * (non Javadoc) Layout get page count.
     */
    @Override
    public int getMaxPageNo() {

        // no sec0 property.
        if (mSec0SectionProperty == null) {
            return -1;
        }
        // sec0 cases.
        int sec0Pages = mSec0SectionProperty.getNPages();
        // A section with no pages is reported as -1 rather than 0.
        if (sec0Pages == 0) {
            return -1;
        }
        return sec0Pages;
    }

    /*
     * (non Javadoc) Get the size of the Imposition property page
     * 
     * @param aPageOrder page order
     * @return pageSize pageSize Double object
     */
    @Override
    public Double getPageSizeX(int aPageOrder) {

        // sec0 case
        if (mSec0SectionProperty != null) {

            // MixedSize looks the size up per page by its order, and any other type uses the
            // single section page size. The imposition type must not be null.
            if (mSec0SectionProperty.getImpositionType().equals("MixedSize")) {
                // The found page is used without a null check, so aPageOrder must match a page of
                // the section.
                SectionPage sectionPage = SectionInfoUtility.findSectionPageByPageOrd(mSec0SectionProperty, aPageOrder);
                if (sectionPage.getPageSize() != null) {
                    return sectionPage.getPageSize().getXpoint();
                } else {
                    return null;
                }
            } else {
                return mSec0SectionProperty.getPageSize().getXpoint();
            }
        }

        // no sec0 property.
        return null;
    }

    /*
     * (non Javadoc) Get layout page size.
     * 
     * @param aPageOrder page order
     * @return PageSize PageSize Double object
     */
    @Override
    public Double getPageSizeY(int aPageOrder) {

        // sec0 case
        if (mSec0SectionProperty != null) {

            // Same lookup as getPageSizeX, taking the Y value instead.
            if (mSec0SectionProperty.getImpositionType().equals("MixedSize")) {
                SectionPage sectionPage = SectionInfoUtility.findSectionPageByPageOrd(mSec0SectionProperty, aPageOrder);
                if (sectionPage.getPageSize() != null) {
                    return sectionPage.getPageSize().getYpoint();
                } else {
                    return null;
                }
            } else {
                // fixedSize
                return mSec0SectionProperty.getPageSize().getYpoint();
            }
        }

        // no sec0 property.
        return null;
    }

    /*
     * (non Javadoc) Get Sequence information.
     * 
     * @return true : Sequential false: SectionUnit
     */
    @Override
    public boolean isSequential() {

        // it is decision not depended on SectionProperty.
        return true;
    }

    /*
     * (non Javadoc) Get guidance binding direction.
     * 
     * @return 0: left, 1: right, 2: top, 3: bottom, 4: none, -1: unknown
     */
    @Override
    public int getBindingDirection() {

        // sec0 case
        if (mSec0SectionProperty != null) {
            // The match is case-sensitive. An unlisted value maps to -1, the same as a missing
            // SEC0 property.
            if (mSec0SectionProperty.getBindingDirection().equals("Left")) {
                return 0;
            } else if (mSec0SectionProperty.getBindingDirection().equals("Right")) {
                return 1;
            } else if (mSec0SectionProperty.getBindingDirection().equals("Top")) {
                return 2;
            } else if (mSec0SectionProperty.getBindingDirection().equals("Bottom")) {
                return 3;
            } else if (mSec0SectionProperty.getBindingDirection().equals("None")) {
                return 4;
            }
        }

        // cannot specify binding direction configuration.

        return -1;
    }

    /*
     * (non Javadoc) Pages above are not included as the first page when you open the book.
     * 
     * @param aPageOrd
     *            page order (from1)
     * @return True : page 1, False: Other than page 1
     */
    @Override
    public boolean isTopPage(int aPageOrd) {

        // Page orders start at 1, so only the first page is the top page.
        if (aPageOrd == 1) {
            return true;
        }
        return false;
    }

    /**
     * get last page number.
     */
    @Override
    public int getLastOrder(int aLastOrder) {

        // no sec0 property.
        if (mSec0SectionProperty == null) {
            return -1;
        }
        // sec0 case.
        int sec0Pages = mSec0SectionProperty.getNPages();
        // aLastOrder plays no part, so the result is always the same as getMaxPageNo.
        if (sec0Pages == 0) {
            // there is no page.
            return -1;
        }
        return sec0Pages;
    }
}
