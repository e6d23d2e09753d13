/*
 * Reads and writes the single DeviceDetails attribute of a DeviceFilter element, and treats the
 * object as valid only when that value matches one of six allowed names, ignoring case. parse and
 * build both return that validity check as their result.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class DeviceFilter extends PartElement {

    /** 要素名 */
    private static final String ELEMENT_NAME = "DeviceFilter"; //$NON-NLS-1$

    /** DeviceDetails属性 */
    private static final String ATTRIBUTE_DEVICE_DETAILS = "DeviceDetails"; //$NON-NLS-1$

    /** DeviceDetails属性 Enumeration値 */
    private static final String[] ATTRIBUTE_DEVICE_DETAILS_VALUES = {
        "Details",
        "Capability",
        "Brief",
        "Modules",
        "NamedFeature",
        "Full"
    };

    /** DeviceDetails属性 */
    private String mDeviceDetails;

    /**
     * DeviceFilter要素の要素名を取得する。
     * @return DeviceFilter要素の要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }


    /**
     * DeviceDetails属性を取得する。
     * @return DeviceDetails属性
     */
    public String getDeviceDetails() {
        return mDeviceDetails;
    }

    /**
     * DeviceDetails属性を設定する。
     * @param deviceDetails DeviceDetails属性
     */
    public void setDeviceDetails(String deviceDetails) {
        mDeviceDetails = deviceDetails;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // When the attribute is absent, the field keeps its earlier value, which is null for a
        // fresh object, so parse then returns false.
        if (elem.hasAttribute(ATTRIBUTE_DEVICE_DETAILS)) {
            // DeviceDetails属性を取得
            mDeviceDetails = elem.getAttribute(ATTRIBUTE_DEVICE_DETAILS);
        }
        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        // The element is appended before any check, so build adds a DeviceFilter element even when
        // it returns false, with no DeviceDetails attribute when the field is null.
        KElement deviceFilterElem = elem.appendElement(getElementName());

        if (null != mDeviceDetails) {
            deviceFilterElem.appendAttribute(ATTRIBUTE_DEVICE_DETAILS, mDeviceDetails, null, null, false);
        }

        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see org.cip4.jdflib.core.elementwalker.ElementTester#isValid()
     */
    @Override
    public boolean isValid() {
        // DeviceDetailsに値が設定されていること、その値が属性許容値のいずれかであること
        for (int i = 0; i < ATTRIBUTE_DEVICE_DETAILS_VALUES.length; i++) {
            // equalsIgnoreCase returns false for a null argument, so a null DeviceDetails matches
            // nothing; for example, brief matches Brief and passes, while Summary fails.
            if (ATTRIBUTE_DEVICE_DETAILS_VALUES[i].equalsIgnoreCase(mDeviceDetails)) {
                return true;
            }
        }
        return false;
    }


}
