/*
 * Maps an ExposedMedia JDF element to and from plain fields, one object per element. parse copies
 * each attribute that is present and reads an optional Media child. It then walks all children: a
 * MediaRef becomes mMediaRef, and every other non-Media child is parsed recursively into
 * mExposedMediaList, which builds a tree. build reverses this: it appends an ExposedMedia element
 * to the given parent, writes the non-null attributes, then the nested list in order, then the
 * MediaRef. isValid always returns true here, so only a failing child parse or build makes either
 * method return false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;

/**
 * ExposedMedia要素に該当するデータ構造を保持するクラスです。
 */
public class ExposedMedia extends PartElement{

    /**　要素名　*/
    private static final String ELEMENT_NAME = "ExposedMedia";

    /** 属性：Amount */
    private static final String ATTRIBUTE_AMOUNT = "Amount";
    /** 属性：Class */
    private static final String ATTRIBUTE_CLASS = "Class";
    /** 属性：ID */
    private static final String ATTRIBUTE_ID = "ID";
    /** 属性：PartIDKeys */
    private static final String ATTRIBUTE_PARTIDKEYS = "PartIDKeys";
    /** 属性：Status */
    private static final String ATTRIBUTE_STATUS = "Status";
    /** 属性：SignatureName */
    private static final String ATTRIBUTE_SIGNATURE_NAME = "SignatureName";
    /** 属性：SheetName */
    private static final String ATTRIBUTE_SHEETNAME = "SheetName";
    /** 属性：Side */
    private static final String ATTRIBUTE_SIDE = "Side";

    /** 属性：DescriptiveName */
    private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";
    /** 属性：ProductID */
    private static final String ATTRIBUTE_PRODUCT_ID = "ProductID";
    /** 属性：Separation */
    private static final String ATTRIBUTE_SEPARATION = "Separation";
    


    /** Amountの値 */
    private String mAmount;
    
    /**
     * Apart from the setter, only parse changes this. Each parse call that finds no child elements
     * adds one, so a fresh object parsed once from a leaf element holds 1, and one parsed from an
     * element with children holds 0. A child's count stays on the child object and is not summed
     * into the parent, and build does not write it.
     */
    private int mMediaCount = 0;
    /** 属性：Classの値 */
    private String m_Class;
    /** 属性：IDの値 */
    private String mID;
    /** PartIDKeysの値　*/
    private String mPartIDKeys;
    /** 属性：Statusの値  */
    private String mStatus;
    
    private String mSignatureName;
    private String mSheetName;
    private String mSide;
    
    private String mDescriptiveName;
    private String mProductID;
    private String mSeparation;

    /** 要素MediaRef */
    private MediaRef mMediaRef = null;

    /** 要素ExposedMedia */
    private List<ExposedMedia> mExposedMediaList;

    /**
     * Filled by parse from the Media child. build writes no Media element, so this value does not
     * come back out of build.
     */
    private Media mMedia = null;
    
    /**
     * Amountの値を取得します。
     * @return
     */
    public String getAmount() {
        return mAmount;
    }

    /**
     * Amountの値を設定します。
     * @param amount
     */
    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public int getMediaCount() {
        return mMediaCount;
    }
    
    public void setMediaCount(int mediaCount) {
        this.mMediaCount = mediaCount;
    }
    
    /**
     * Classの値を取得します。
     * @return
     */
    public String get_Class() {
        return m_Class;
    }

    /**
     * Classの値を設定します。
     * @param _class
     */
    public void set_Class(String _class) {
        this.m_Class = _class;
    }

    /**
     * IDの値を取得します。
     * @return
     */
    public String get_ID() {
        return mID;
    }

    /**
     * IDの値を設定します。
     * @param _iD
     */
    public void set_ID(String _iD) {
        this.mID = _iD;
    }

    public String getSignatureName() {
        return mSignatureName;
    }

    public void setSignatureName(String mSignatureName) {
        this.mSignatureName = mSignatureName;
    }
    
    public String getSheetName() {
        return mSheetName;
    }

    public void setSheetName(String mSheetName) {
        this.mSheetName = mSheetName;
    }
    
    public String getSide() {
        return mSide;
    }

    public void setSide(String mSide) {
        this.mSide = mSide;
    }
    
    /**
     * Statusの値を取得します。
     * @return
     */
    public String get_Status() {
        return mStatus;
    }

    /**
     * Statusの値を設定します。
     * @param status
     */
    public void set_Status(String status) {
        this.mStatus = status;
    }
    
    /**
     * PartIDKeysの値を取得します。
     * @return
     */
    public String getPartIDKeys() {
        return mPartIDKeys;
    }

    /**
     * PartIDKeysの値を設定します。
     * @param partIDKeys
     */
    public void setPartIDKeys(String partIDKeys) {
        this.mPartIDKeys = partIDKeys;
    }

    /**
     * MediaRefの値を取得します。
     * @return
     */
    public MediaRef getMediaRef() {
        return mMediaRef;
    }

    /**
     * MediaRefの値を設定します。
     * @param mediaRef
     */
    public void setMediaRef(MediaRef mediaRef) {
        this.mMediaRef = mediaRef;
    }

    /**
     * ExposedMediaのリストを取得します。
     *  @return
     */
    public List<ExposedMedia> getExposedMediaList() {
        // This is null until addExposedMedia is called or parse meets at least one child element.
        // After parsing an element whose only children are Media or MediaRef, it is an empty list
        // rather than null.
        return mExposedMediaList;
    }

    /**
     * Creates the list lazily on the first add. The list keeps insertion order, which is also the
     * order build emits the children in.
     */
    public void addExposedMedia(ExposedMedia aValue) {
        if (mExposedMediaList == null) {
            mExposedMediaList = new ArrayList<ExposedMedia>();
        }
        mExposedMediaList.add(aValue);
    }

    
    public String getDescriptiveName() {
        return mDescriptiveName;
    }

    public void setDescriptiveName(String mDescriptiveName) {
        this.mDescriptiveName = mDescriptiveName;
    }
    
    public String getProductID() {
        return mProductID;
    }

    public void setProductID(String mProductID) {
        this.mProductID = mProductID;
    }
    
    public String getSeparation() {
        return mSeparation;
    }

    public void setSeparation(String mSeparation) {
        this.mSeparation = mSeparation;
    }
    
    public Media getMedia(){
        return mMedia;
    }
    
    public void setMedia(Media Media){
        this.mMedia = Media;
    }

    /**
     * JDFノードを解析し、当クラスへ格納します。
     * @param exposedMedia
     * @return
     */
    @Override
    public boolean parse(KElement exposedMedia) {
        // Each attribute is copied only when present, so a missing attribute leaves the field's
        // earlier value (null on a new object) instead of overwriting it.
        if (exposedMedia.hasAttribute(ATTRIBUTE_AMOUNT)) {
            mAmount = exposedMedia.getAttribute(ATTRIBUTE_AMOUNT);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_CLASS)) {
            m_Class = exposedMedia.getAttribute(ATTRIBUTE_CLASS);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_ID)) {
            mID = exposedMedia.getAttribute(ATTRIBUTE_ID);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_PARTIDKEYS)) {
            mPartIDKeys = exposedMedia.getAttribute(ATTRIBUTE_PARTIDKEYS);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_SIGNATURE_NAME)) {
            mSignatureName = exposedMedia.getAttribute(ATTRIBUTE_SIGNATURE_NAME);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_SHEETNAME)) {
            mSheetName = exposedMedia.getAttribute(ATTRIBUTE_SHEETNAME);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_SIDE)) {
            mSide = exposedMedia.getAttribute(ATTRIBUTE_SIDE);
        }        
        if (exposedMedia.hasAttribute(ATTRIBUTE_STATUS)) {
            mStatus = exposedMedia.getAttribute(ATTRIBUTE_STATUS);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_DESCRIPTIVENAME)) {
            mDescriptiveName = exposedMedia.getAttribute(ATTRIBUTE_DESCRIPTIVENAME);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_PRODUCT_ID)) {
            mProductID = exposedMedia.getAttribute(ATTRIBUTE_PRODUCT_ID);
        }
        if (exposedMedia.hasAttribute(ATTRIBUTE_SEPARATION)) {
            mSeparation = exposedMedia.getAttribute(ATTRIBUTE_SEPARATION);
        }

        // getElement yields a Media child or null. If that Media child fails to parse, this whole
        // parse fails before any other child is looked at.
        KElement mediaElement = exposedMedia.getElement("Media");
        if (mediaElement != null) {
        	mMedia = new Media(); 
        	if(!mMedia.parse(mediaElement)){
        		return false;
        	}
        }
        // The loop below walks every child; Media children are skipped there and are not parsed
        // as a nested ExposedMedia.
        KElement[] elements = exposedMedia.getChildElementArray();
        // A null array from getChildElementArray counts as zero children, so the loop is skipped
        // and mMediaCount is bumped.
        int count = (elements == null) ? 0 : elements.length;
        
        for (int i = 0; i < count; i++) {
            // The list is created only inside the loop. An element with no children therefore
            // leaves it null, while one with only Media or MediaRef children leaves it empty.
            if (mExposedMediaList == null) {
                mExposedMediaList = new ArrayList<ExposedMedia>();
            }
            KElement el = elements[i];
            
            // MediaRefに該当する場合
            if (el.getNodeName().equals("MediaRef")) {
                MediaRef aMediaRef = new MediaRef();
                // Returning here leaves this object partly filled: the attributes, mMedia and any
                // children handled so far stay set.
                if (!aMediaRef.parse(el)) {
                    return false;
                }
                this.mMediaRef = aMediaRef;
                
            // それ以外
            } else if (!el.getNodeName().equals("Media")) {
                // Any child other than MediaRef and Media is parsed as a nested ExposedMedia,
                // whatever its name. For example, a child named Foo would be stored in the list
                // and later rebuilt under the name ExposedMedia.
                ExposedMedia aExposedMedia = new ExposedMedia();
                if (!aExposedMedia.parse(el)) {
                    return false;
                }
                mExposedMediaList.add(aExposedMedia);
            }
        }
        
        if(count == 0){
            mMediaCount++;
        }
        
        // isValid is constant true, so reaching this line means success.
        return isValid();
    }
    
    /**
     * JDFノードを生成します。
     */
    @Override
    public boolean build(KElement resource) {
        // This check always passes because isValid returns true, so the element below is always
        // appended.
        if (!isValid()) {
            return false;
        }

        KElement exposedMedia = resource.appendElement(ELEMENT_NAME);
        if (null != m_Class) {
            // The element was just appended, so these remove-before-append checks for Class, ID
            // and Status find nothing on it. Attributes are written in the order Class, ID,
            // Status, Amount, PartIDKeys, SignatureName, SheetName, Side, DescriptiveName,
            // ProductID, Separation.
            if (exposedMedia.hasAttribute(ATTRIBUTE_CLASS)) {
                exposedMedia.removeAttribute(ATTRIBUTE_CLASS);
            }
            exposedMedia.appendAttribute(ATTRIBUTE_CLASS, m_Class, null, null, false);
        }
        if (null != mID) {
            if (exposedMedia.hasAttribute(ATTRIBUTE_ID)) {
                exposedMedia.removeAttribute(ATTRIBUTE_ID);
            }
            exposedMedia.appendAttribute(ATTRIBUTE_ID, mID, null, null, false);
        }
        
        if (null != mStatus) {
            if (exposedMedia.hasAttribute(ATTRIBUTE_STATUS)) {
                exposedMedia.removeAttribute(ATTRIBUTE_STATUS);
            }
            exposedMedia.appendAttribute(ATTRIBUTE_STATUS, mStatus, null, null, false);
        }
        
        if (null != mAmount) {
            exposedMedia.appendAttribute(ATTRIBUTE_AMOUNT, mAmount, null, null, false);
        }
        
        if (null != mPartIDKeys) {
            exposedMedia.appendAttribute(ATTRIBUTE_PARTIDKEYS, mPartIDKeys, null, null, false);
        }
        
        if (null != mSignatureName) {
            exposedMedia.appendAttribute(ATTRIBUTE_SIGNATURE_NAME, mSignatureName, null, null, false);
        }
        
        if (null != mSheetName) {
            exposedMedia.appendAttribute(ATTRIBUTE_SHEETNAME, mSheetName, null, null, false);
        }
        
        if (null != mSide) {
            exposedMedia.appendAttribute(ATTRIBUTE_SIDE, mSide, null, null, false);
        }
        
        if (null != mDescriptiveName) {
            exposedMedia.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, mDescriptiveName, null, null, false);
        }
        
        if (null != mProductID) {
            exposedMedia.appendAttribute(ATTRIBUTE_PRODUCT_ID, mProductID, null, null, false);
        }
        
        if (null != mSeparation) {
            exposedMedia.appendAttribute(ATTRIBUTE_SEPARATION, mSeparation, null, null, false);
        }

        // Nested ExposedMedia are built as children of the new element, before the MediaRef. If a
        // child fails, the build stops and the elements already appended stay in place.
        int count = (mExposedMediaList == null) ? 0 : mExposedMediaList.size();
        for (int i = 0; i < count; i++) {
            if (!mExposedMediaList.get(i).build(exposedMedia)) {
                return false;
            }
        }
        if (mMediaRef != null) {
            if (!mMediaRef.build(exposedMedia)) {
                return false;        
            }
        }

        return true;
    }

    /**
     * 生成する要素が全て揃っているかチェックします。
     * @return
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;
        return isValid;
    }

}
