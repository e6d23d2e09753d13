/*
 * Carries the JobID, JobPartID, Type and Types attributes of an IDInfo element between a JDF node
 * and plain fields. parse copies only the attributes that are present. build appends one IDInfo
 * child to the given parent with the non-null fields. Neither checks for any required value, and
 * both always return true.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class IDInfo extends PartElement{

    /**  要素名*/
    private static final String ELEMENT_NAME = "IDInfo";
    /** 属性：JobID */
    private static final String ATTRIBUTE_JOB_ID = "JobID";
    /** 属性：JobPartID */
    private static final String ATTRIBUTE_JOB_PART_ID = "JobPartID";
    /** 属性：Type */
    private static final String ATTRIBUTE_TYPE = "Type";
    /** 属性：Types */
    private static final String ATTRIBUTE_TYPES = "Types";
    

    /** JobID */
    private String mJobID;

    /** JobPartID */
    private String mJobPartID;
    
    /** Type */
    private String mType;

    /** Types */
    private String mTypes;

    
    public String getJobID() {
        return mJobID;
    }

    public void setJobID(String mJobID) {
        this.mJobID = mJobID;
    }

    public String getJobPartID() {
        return mJobPartID;
    }

    public void setJobPartID(String mJobPartID) {
        this.mJobPartID = mJobPartID;
    }
    
    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getTypes() {
        return mTypes;
    }

    public void setTypes(String mTypes) {
        this.mTypes = mTypes;
    }
    
    /**
     * JDF NodeよりIDInfoに関する情報をParseします。
     * @param idInfo
     * @return
     */
    @Override
    public boolean parse(KElement idInfo) {
        // A missing attribute leaves its field untouched, so calling parse on a reused object
        // keeps values from earlier calls or setters.
        if (idInfo.hasAttribute(ATTRIBUTE_JOB_ID)) {
            mJobID = idInfo.getAttribute(ATTRIBUTE_JOB_ID);
        }
        if (idInfo.hasAttribute(ATTRIBUTE_JOB_PART_ID)) {
            mJobPartID = idInfo.getAttribute(ATTRIBUTE_JOB_PART_ID);
        }
        if (idInfo.hasAttribute(ATTRIBUTE_TYPE)) {
            mType = idInfo.getAttribute(ATTRIBUTE_TYPE);
        }
        if (idInfo.hasAttribute(ATTRIBUTE_TYPES)) {
            mTypes = idInfo.getAttribute(ATTRIBUTE_TYPES);
        }
 
        return true;
    }

    /**
     * IDInfo情報からJDF Nodeを生成します。
     * @param resource
     * @return
     */
    @Override
    public boolean build(KElement resource) {
        // A new IDInfo child is appended on every call. If all four fields are null it has no
        // attributes, and calling build twice gives two children.
        KElement idInfo = resource.appendElement(ELEMENT_NAME);
        if (null != mJobID) {
            idInfo.appendAttribute(ATTRIBUTE_JOB_ID, mJobID, null, null, false);
        }
        if (null != mJobPartID) {
            idInfo.appendAttribute(ATTRIBUTE_JOB_PART_ID, mJobPartID, null, null, false);
        }
        if (null != mType) {
            idInfo.appendAttribute(ATTRIBUTE_TYPE, mType, null, null, false);
        }
        if (null != mTypes) {
            idInfo.appendAttribute(ATTRIBUTE_TYPES, mTypes, null, null, false);
        }
        return true;
    }
}
