/*
 * Wraps at most one DeviceInfo inside a DeviceList element that has no attributes of its own.
 * parse hands the DeviceInfo child to DeviceInfo.parse, and build appends a DeviceList element and
 * lets the DeviceInfo append itself inside it. isValid is always true, so only the DeviceInfo can
 * make either method return false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * DeviceList要素
 */
public class DeviceList extends PartElement {

    /** 要素名 */
    private static final String ELEMENT_NAME = "DeviceList"; //$NON-NLS-1$

    /** DeviceInfo要素 */
    private DeviceInfo mDeviceInfo;

    /**
     * DeviceList要素の要素名を取得する。
     * @return DeviceList要素の要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * DeviceInfo要素を取得する。
     * @return DeviceInfo要素
     */
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * DeviceInfo要素を設定する。
     * @param deviceInfo DeviceInfo要素
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /*
     * (非 Javadoc)
     * @see
     * jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#parse
     * (org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean parse(KElement elem) {
        // DeviceInfo要素を取得
        KElement deviceInfo = elem.getElement("DeviceInfo"); //$NON-NLS-1$
        // A missing DeviceInfo child is not an error: mDeviceInfo keeps its earlier value and
        // parse returns true.
        if (deviceInfo != null) {
            mDeviceInfo = new DeviceInfo();
            if (!mDeviceInfo.parse(deviceInfo)) {
                return false;
            }
        }
        return isValid();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElementInterface#build
     * (org.cip4.jdflib.core.KElement)
     */
    @Override
    public boolean build(KElement elem) {
        if (!isValid()) {
            return false;
        }
        // DeviceList要素の作成
        KElement deviceListElem = elem.appendElement("DeviceList"); //$NON-NLS-1$

        // 属性無し

        // DeviceInfo要素の作成
        if (mDeviceInfo != null && !mDeviceInfo.build(deviceListElem)) {
            // When the DeviceInfo fails to build, the DeviceList element already appended under
            // elem remains.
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
        // 必ず有効
        return true;
    }
}
