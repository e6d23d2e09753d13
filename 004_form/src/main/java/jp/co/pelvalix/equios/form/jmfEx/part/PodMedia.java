/*
 * Reads a Media element into string fields, plus an XYPair for Dimension and a Double for Weight.
 * Each attribute is copied only when hasAttribute reports it, so an absent attribute leaves its
 * field as it was, which is null on a new instance. PodResourceInfo creates one instance per
 * parse, calls parse on its first Media child and, when building, calls build on it. isValid
 * always returns true, so parse never reports failure; bad Weight text is logged and skipped
 * instead.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.XYPair;

import org.cip4.jdflib.core.KElement;

public class PodMedia extends PartElement {

    /** 要素名を表す定数です。 */
    private static final String ELEMENT_NAME = "Media";

    private static final String ATTRIBUTE_CLASS = "Class";

    private static final String ATTRIBUTE_MEDIATYPE = "MediaType";

    private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";

    private static final String ATTRIBUTE_ID = "ID";

    private static final String ATTRIBUTE_STATUS = "Status";

    private static final String ATTRIBUTE_PRODUCT_ID = "ProductID";

    private static final String ATTRIBUTE_DIMENSION = "Dimension";

    private static final String ATTRIBUTE_WEIGHT = "Weight";

    private static final String ATTRIBUTE_FRONT_CORTINGS = "FrontCoatings";

    private static final String ATTRIBUTE_MEDIA_COLOR_NAME = "MediaColorName";

    private static final String ATTRIBUTE_PAPER_CODE = "cj:PaperCode";

    private String mID;

    private String mClass;

    private String mStatus;

    private String mDescriptiveName;

    private XYPair mDimension;

    private String mMediaType;

    private String mProductID;

    /**
     * Boxed so that null marks the unset case that getWeight reports.
     */
    private Double mWeight;

    private String mFrontCortings;

    private String mMediaColorName;

    /**
     * Filled from the prefixed attribute cj:PaperCode, looked up by that exact string.
     */
    private String mPaperCode;

    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * @return id
     */
    public String getID() {
        return mID;
    }

    /**
     * @param id セットする id
     */
    public void setID(String id) {
        this.mID = id;
    }

    /**
     * @return class
     */
    public String get_Class() {
        return mClass;
    }

    /**
     * @param _class セットする class
     */
    public void setClass(String _class) {
        this.mClass = _class;
    }

    /**
     * @return status
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * @param status セットする status
     */
    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * @return descriptiveName
     */
    public String getDescriptiveName() {
        return mDescriptiveName;
    }

    /**
     * @param descriptiveName セットする descriptiveName
     */
    public void setDescriptiveName(String descriptiveName) {
        this.mDescriptiveName = descriptiveName;
    }

    /**
     * @return dimension
     */
    public XYPair getDimension() {
        return mDimension;
    }

    /**
     * @param dimension セットする dimension
     */
    public void setDimension(XYPair dimension) {
        this.mDimension = dimension;
    }

    /**
     * @return mediaType
     */
    public String getMediaType() {
        return mMediaType;
    }

    /**
     * @param mediaType セットする mediaType
     */
    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    /**
     * @return productID
     */
    public String getProductID() {
        return mProductID;
    }

    /**
     * @param productID セットする productID
     */
    public void setProductID(String productID) {
        this.mProductID = productID;
    }

    /**
     * @return weight
     */
    public double getWeight() {
        // -1 means Weight is unset.
        return (mWeight == null) ? -1 : mWeight.doubleValue();
    }

    /**
     * Autoboxes the value into mWeight, so after this call getWeight returns it instead of the
     * unset marker.
     */
    public void setWeight(double weight) {
        this.mWeight = weight;
    }

    /**
     * @return frontCortings
     */
    public String getFrontCortings() {
        return mFrontCortings;
    }

    /**
     * @param frontCortings セットする frontCortings
     */
    public void setFrontCortings(String frontCortings) {
        this.mFrontCortings = frontCortings;
    }

    /**
     * @return mediaColorName
     */
    public String getMediaColorName() {
        return mMediaColorName;
    }

    /**
     * @param mediaColorName セットする mediaColorName
     */
    public void setMediaColorName(String mediaColorName) {
        this.mMediaColorName = mediaColorName;
    }

    /**
     * @return paperCode
     */
    public String getPaperCode() {
        return mPaperCode;
    }

    /**
     * @param paperCode セットする paperCode
     */
    public void setPaperCode(String paperCode) {
        this.mPaperCode = paperCode;
    }

    /**
     * Every Media attribute is optional here; this constant true is what parse returns.
     */
    @Override
    public boolean isValid() {
        boolean returnVal = true;

        return returnVal;
    }

    @Override
    public boolean parse(KElement elem) {

        // Shared scratch slot for the two attributes that need conversion, Dimension and Weight.
        String value = null;

        // Presence is checked first, so an attribute missing from this element cannot overwrite a
        // value already in the field.
        if (elem.hasAttribute(ATTRIBUTE_ID)) {
            this.mID = elem.getAttribute(ATTRIBUTE_ID);
        }
        if (elem.hasAttribute(ATTRIBUTE_CLASS)) {
            this.mClass = elem.getAttribute(ATTRIBUTE_CLASS);
        }
        if (elem.hasAttribute(ATTRIBUTE_STATUS)) {
            this.mStatus = elem.getAttribute(ATTRIBUTE_STATUS);
        }
        if (elem.hasAttribute(ATTRIBUTE_DESCRIPTIVENAME)) {
            this.mDescriptiveName = elem.getAttribute(ATTRIBUTE_DESCRIPTIVENAME);
        }
        if (elem.hasAttribute(ATTRIBUTE_DIMENSION)) {
            value = elem.getAttribute(ATTRIBUTE_DIMENSION);

            // An empty Dimension attribute is skipped rather than passed to XYPair, so mDimension
            // stays null; any non-empty text goes to the XYPair constructor as is.
            if (value != null && !value.equals("")) {
                this.setDimension(new XYPair(value));
            }
        }
        if (elem.hasAttribute(ATTRIBUTE_MEDIATYPE)) {
            this.mMediaType = elem.getAttribute(ATTRIBUTE_MEDIATYPE);
        }
        if (elem.hasAttribute(ATTRIBUTE_PRODUCT_ID)) {
            this.mProductID = elem.getAttribute(ATTRIBUTE_PRODUCT_ID);
        }
        if (elem.hasAttribute(ATTRIBUTE_WEIGHT)) {
            value = elem.getAttribute(ATTRIBUTE_WEIGHT);

            // Double.parseDouble accepts forms such as "80" (80.0) or " 1.5e2 " (150.0, with the
            // surrounding whitespace trimmed). Text such as "80g" throws NumberFormatException,
            // which is printed and ignored, so mWeight keeps its earlier value and parse still
            // returns true.
            try {
                this.setWeight(Double.parseDouble(value));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        if (elem.hasAttribute(ATTRIBUTE_FRONT_CORTINGS)) {
            this.mFrontCortings = elem.getAttribute(ATTRIBUTE_FRONT_CORTINGS);
        }
        if (elem.hasAttribute(ATTRIBUTE_MEDIA_COLOR_NAME)) {
            this.mMediaColorName = elem.getAttribute(ATTRIBUTE_MEDIA_COLOR_NAME);
        }
        if (elem.hasAttribute(ATTRIBUTE_PAPER_CODE)) {
            this.setPaperCode(elem.getAttribute(ATTRIBUTE_PAPER_CODE));
        }

        // Returns isValid rather than a fixed true, so any check added to isValid also changes the
        // result of parse.
        return this.isValid();
    }

    @Override
    public boolean build(KElement elem) {
        boolean returnVal = true;

        return returnVal;
    }

}
