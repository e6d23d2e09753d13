/*
 * Parses an optional DeviceInfo child into a PodDeviceInfo and keeps it. The chain of parse calls
 * below it (DeviceInfo, Device, DeviceCap, DevCaps) reports any failure back here as false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * DeviceList要素のpart実装クラスです。
 *
 */
public class PodDeviceList extends PartElement {

    private static final String ELEMENT_NAME = "DeviceList";

    private PodDeviceInfo mDeviceInfo;

    /**
     * 要素名を取得する静的メソッドです。
     * @return 要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean parse(KElement elem) {

        // DeviceInfo要素についてもparse処理を呼び出してください。
        KElement deviceInfoElm = elem.getElement(PodDeviceInfo.getElementName());

        if (deviceInfoElm != null) {
            // As in PodDeviceInfo, the child is attached before parsing, so after a false return
            // getDeviceInfo still gives the partly parsed instance.
            this.setDeviceInfo(new PodDeviceInfo());

            if (!this.getDeviceInfo().parse(deviceInfoElm)) {
                return false;
            }
        }

        // With no DeviceInfo child this returns true and getDeviceInfo stays null.
        return this.isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // PodDeviceList要素はDeviceInfo要素のみを保持します。
        // DeviceInfo要素は任意のため、常にtrueを返します。
        return true;
    }

    /**
     * @return deviceInfo
     */
    public PodDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * @param deviceInfo セットする deviceInfo
     */
    public void setDeviceInfo(PodDeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }
}
