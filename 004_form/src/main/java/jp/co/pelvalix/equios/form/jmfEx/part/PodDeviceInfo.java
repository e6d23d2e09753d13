/*
 * Reads a DeviceInfo element's DeviceStatus attribute and, if a Device child exists, parses it
 * into a PodDevice. PodDeviceList calls this parse. Because isValid always returns true, the
 * result is false only when the Device child fails to parse.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * DeviceInfo要素のpart実装クラスです。
 */
public class PodDeviceInfo extends PartElement {

    private static final String ELEMENT_NAME = "DeviceInfo";

    private static final String ATTRIBUTE_DEVICESTATUS = "DeviceStatus";

    /**
     * Stored as read, without checking it against any set of statuses.
     */
    private String mDeviceStatus;

    private PodDevice mDevice;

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

        // DeviceStatus属性の設定を行ってください
        this.setDeviceStatus(elem.getAttribute(ATTRIBUTE_DEVICESTATUS));

        // Device要素についてもparse処理を呼び出してください。
        KElement deviceElm = elem.getElement(PodDevice.getElementName());

        if (deviceElm != null) {
            // The new PodDevice is attached before it parses, so on failure getDevice returns that
            // partly filled instance, for example one whose DeviceID is null, and this method
            // returns false.
            this.setDevice(new PodDevice());

            if (!this.getDevice().parse(deviceElm)) {
                return false;
            }
        }

        return this.isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // DeviceStatusが未指定でも問題ないため、このような処理となっています。
        return true;
    }

    /**
     * @return deviceStatus
     */
    public String getDeviceStatus() {
        return mDeviceStatus;
    }

    /**
     * @param deviceStatus セットする deviceStatus
     */
    public void setDeviceStatus(String deviceStatus) {
        this.mDeviceStatus = deviceStatus;
    }

    /**
     * @return device
     */
    public PodDevice getDevice() {
        return mDevice;
    }

    /**
     * @param device セットする device
     */
    public void setDevice(PodDevice device) {
        this.mDevice = device;
    }
}
