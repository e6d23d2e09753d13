/*
 * Holds the attributes of a JMF Device element and an optional DeviceCap child, and converts
 * between them and a JDFLib KElement tree. parse copies attributes from a given element into the
 * fields and hands a DeviceCap child to DeviceCap.parse. build appends a new Device element under
 * a parent, writes the non-empty fields as attributes, and then asks the DeviceCap to append
 * itself inside that element. Both directions depend on isValid, which requires only a non-null
 * DeviceID: parse returns it as its result, and build writes nothing when it fails.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * Device要素
 */
public class Device extends PartElement {

    /** 要素名 */
    private static final String ELEMENT_NAME = "Device"; //$NON-NLS-1$

    // 属性名
    /** DeviceID属性 */
    private static final String ATTRIBUTE_DEVICEID = "DeviceID"; //$NON-NLS-1$

    /** ModelName属性 */
    private static final String ATTRIBUTE_MODELNAME = "ModelName"; //$NON-NLS-1$


    /** EngineType属性(scr拡張) */
    private static final String ATTRIBUTE_ENGINETYPE= "EngineType"; //$NON-NLS-1$

    /** ModelNumber属性 */
    private static final String ATTRIBUTE_MODELNUMBER = "ModelNumber"; //$NON-NLS-1$

    /** JDFVersions属性 */
    private static final String ATTRIBUTE_JDF_VERSIONS = "JDFVersions"; //$NON-NLS-1$

    /** JMFSenderID属性 */
    private static final String ATTRIBUTE_JMF_SENDER_ID = "JMFSenderID"; //$NON-NLS-1$

    /** JMFURL属性 */
    private static final String ATTRIBUTE_JMF_URL = "JMFURL"; //$NON-NLS-1$

    /** DescriptiveName属性 */
    private static final String ATTRIBUTE_DESCRIPTIVE_NAME = "DescriptiveName"; //$NON-NLS-1$

    /** UpdateNamedFeature */
    protected static final String ATTRIBUTE_UPDATENAMEFUETER  = "scr:UpdateNamedFeature"; //$NON-NLS-1$

    /** DeviceID属性 */
    private String mDeviceID;

    /** ModelName属性 */
    private String mModelName;

    /** EngineType属性 */
    private String mScrEngineType;

    /** ModelNumber属性 */
    private String mModelNumber;

    /** DeviceCap要素 */
    private DeviceCap mDeviceCap;

    /** JDFVersions属性 */
    private String mJDFVersions;

    /** JMFSenderID属性 */
    private String mJMFSenderID;

    /** JMFURL属性 */
    private String mJmfUrl;

    /** DescriptiveName属性 */
    private String mDescriptiveName;

    /** UpdateNamedFeature */
    protected String mUpdateNamedFeature;

    /**
     * Device要素の要素名を取得する。
     * @return Device要素の要素名
     */
    public static String getElementName() {
        // build uses this as the name of the element it appends under the parent.
        return ELEMENT_NAME;
    }

    /**
     * DeviceID属性を取得する。
     * @return DeviceID属性
     */
    public String getDeviceID() {
        return mDeviceID;
    }

    /**
     * DeviceID属性を設定する。
     * @param deviceID DeviceID属性
     */
    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    /**
     * ModelName属性を取得する。
     * @return ModelName属性
     */
    public String getModelName() {
        return mModelName;
    }

    /**
     * ModelName属性を設定する。
     * @param modelName ModelName属性
     */
    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    /**
     * EngineType属性を取得する。
     * @return EngineType属性
     */
    public String getScrEngineType() {
        return mScrEngineType;
    }

    /**
     * UpdateNamedFeature属性を取得する。
     * @return UpdateNamedFeature属性
     */
    public String getUpdateNamedFeature() {
        return mUpdateNamedFeature;
    }

    /**
     * UpdateNamedFeature属性を設定する。
     * @param update UpdateNamedFeature属性
     */
    public void setUpdateNamedFeature(String update) {
        mUpdateNamedFeature  = update;
    }

    /**
     * EngineType属性を設定する。
     * @param scrEngineType EngineType属性
     */
    public void setScrEngineType(String scrEngineType) {
        mScrEngineType  = scrEngineType;
    }


    /**
     * ModelNumber属性を取得する。
     * @return ModelNumber属性
     */
    public String getModelNumber() {
        return mModelNumber;
    }

    /**
     * ModelNumber属性を設定する。
     * @param modelNumber ModelNumber属性
     */
    public void setModelNumber(String modelNumber) {
        mModelNumber = modelNumber;
    }

    /**
     * DeviceCap要素を取得する。
     * @return DeviceCap要素
     */
    public DeviceCap getDeviceCap() {
        return mDeviceCap;
    }

    /**
     * DeviceCap要素を設定する。
     * @param deviceCap DeviceCap要素
     */
    public void setDeviceCap(DeviceCap deviceCap) {
        // parse calls this only after the new DeviceCap has parsed successfully, and build treats
        // null as having no DeviceCap child.
        mDeviceCap = deviceCap;
    }

    /**
     * JMFSenderID属性を取得する。
     * @return JMFSenderID属性
     */
    public String getJMFSenderID() {
        return mJMFSenderID;
    }

    /**
     * JMFSenderID属性を設定する。
     * @param jmfSenderID JMFSenderID属性
     */
    public void setJMFSenderID(String jmfSenderID) {
        mJMFSenderID = jmfSenderID;
    }



    /**
     * JDFVersions属性を取得する。
     * @return JDFVersions属性
     */
    public String getJDFVersions() {
        return mJDFVersions;
    }

    /**
     * JDFVersions属性を設定する。
     * @param jdfVersions JDFVersions属性
     */
    public void setJDFVersions(String jdfVersions) {
        mJDFVersions = jdfVersions;
    }


    /**
     * JMFURL属性を取得する。
     * @return JMFURL属性
     */
    public String getJmfUrl() {
        return mJmfUrl;
    }

    /**
     * JMFURL属性を設定する。
     * @param jmfUrl JMFURL属性
     */
    public void setJmfUrl(String jmfUrl) {
        mJmfUrl = jmfUrl;
    }



    /**
     * DescriptiveName属性を取得する。
     * @return DescriptiveName属性
     */
    public String getDescriptiveName() {
        return mDescriptiveName;
    }

    /**
     * DescriptiveName属性を設定する。
     * @param descriptiveName DescriptiveName属性
     */
    public void setDescriptiveName(String descriptiveName) {
        mDescriptiveName = descriptiveName;
    }

    /*
     * (非 Javadoc)
     * @see
     * jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#parse
     * (org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // DeviceID属性を取得
        mDeviceID = elem.getAttribute(ATTRIBUTE_DEVICEID);
        // UpdateNamedFeature is looked up under the fixed qualified name scr:UpdateNamedFeature,
        // whereas EngineType below takes its prefix from JMFUtility at run time.
        mUpdateNamedFeature = elem.getAttribute(ATTRIBUTE_UPDATENAMEFUETER );

        // ModelName属性を取得
        mModelName = elem.getAttribute(ATTRIBUTE_MODELNAME);

        // EngineType属性を取得
        mScrEngineType = elem.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_ENGINETYPE);

        // ModelNumber属性を取得
        mModelNumber = elem.getAttribute(ATTRIBUTE_MODELNUMBER);

        // At most one DeviceCap child is read, and a fresh DeviceCap is stored only if its parse
        // succeeds, so a failure leaves any earlier mDeviceCap in place.
        KElement deviceCap = elem.getElement(DeviceCap.getElementName());
        if (deviceCap != null) {
            DeviceCap cap = new DeviceCap();
            if (!cap.parse(deviceCap)) {
                // Returning here skips the attribute reads below, so JDFVersions, JMFSenderID,
                // JMFURL and DescriptiveName keep whatever values they had before this call.
                return false;
            }
            setDeviceCap(cap);
        }

        // JDFVersions属性を設定
        mJDFVersions = elem.getAttribute(ATTRIBUTE_JDF_VERSIONS);

        // JMFSenderID属性を設定
        mJMFSenderID = elem.getAttribute(ATTRIBUTE_JMF_SENDER_ID);

        // These attributes are assigned unconditionally and overwrite earlier values with whatever
        // getAttribute returns, unlike build, which skips null or empty values.
        mJmfUrl = elem.getAttribute(ATTRIBUTE_JMF_URL);
        // DescriptiveName属性を設定
        mDescriptiveName = elem.getAttribute(ATTRIBUTE_DESCRIPTIVE_NAME);

        // The result depends only on DeviceID: a Device with every other attribute missing still
        // parses as valid, as long as the DeviceID lookup returned non-null.
        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#build
     * (org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        // Checked before appending, so an invalid Device adds nothing under elem and the caller
        // gets false.
        if (!isValid()) {
            return false;
        }
        // DeviceID is written below without an emptiness check because isValid has already
        // guaranteed it is non-null, and every attribute and the DeviceCap go onto this new
        // element, not onto elem.
        KElement deviceElem = elem.appendElement(getElementName());

        // DeviceID属性を設定
        deviceElem.appendAttribute(ATTRIBUTE_DEVICEID, mDeviceID, null, null, false);

        // ModelName属性
        if (mModelName != null && !mModelName.equals("")) { //$NON-NLS-1$
            // Each optional attribute is written only when its field is non-null and non-empty;
            // for example, a ModelName set to an empty string produces no ModelName attribute at
            // all.
            deviceElem.appendAttribute(ATTRIBUTE_MODELNAME, mModelName, null, null, false);
        }

        // EngineType属性
        if (mScrEngineType != null && !mScrEngineType.equals("")) { //$NON-NLS-1$
            // EngineType is the only namespaced attribute: its qualified name joins the JMFUtility
            // prefix, a colon and EngineType, and JMFUtility's namespace URI is passed where the
            // other attributes pass null.
            deviceElem.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_ENGINETYPE, mScrEngineType, JMFUtility.getScrNamespaceURI(), null, false);
        }

        // ModelNumber属性
        if (mModelNumber != null && !mModelNumber.equals("")) { //$NON-NLS-1$
            deviceElem.appendAttribute(ATTRIBUTE_MODELNUMBER, mModelNumber, null, null, false);
        }

        // JDFVersions属性
        if (mJDFVersions != null && !mJDFVersions.equals("")) { //$NON-NLS-1$
            deviceElem.appendAttribute(ATTRIBUTE_JDF_VERSIONS, mJDFVersions, null, null, false);
        }

        // JMFSenderID属性
        if (mJMFSenderID != null && !mJMFSenderID.equals("")) { //$NON-NLS-1$
            deviceElem.appendAttribute(ATTRIBUTE_JMF_SENDER_ID, mJMFSenderID, null, null, false);
        }

        // JMFURL属性
        if (mJmfUrl != null && !mJmfUrl.equals("")) { //$NON-NLS-1$
            deviceElem.appendAttribute(ATTRIBUTE_JMF_URL, mJmfUrl, null, null, false);
        }

        // DescriptiveName属性
        if (mDescriptiveName != null && !mDescriptiveName.equals("")) { //$NON-NLS-1$
            deviceElem.appendAttribute(ATTRIBUTE_DESCRIPTIVE_NAME, mDescriptiveName, null, null, false);
        }

        // DeviceCap要素を追加
        if (getDeviceCap() != null && !getDeviceCap().build(deviceElem)) {
            // When the DeviceCap fails to build, false is returned, but the Device element and its
            // attributes already appended under elem remain.
            return false;
        }

        return true;
    }

    /*
     * (非 Javadoc)
     * @see org.cip4.jdflib.core.elementwalker.ElementTester#isValid()
     */
    @Override
    public boolean isValid() {
        // This is the only condition that parse and build check; a DeviceID that is an empty
        // string still counts as valid here.
        return mDeviceID != null;
    }
}
