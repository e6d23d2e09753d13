/*
 * Reads a Device element's DeviceID and DeviceType attributes and, when a DeviceCap child exists,
 * parses it into a PodDeviceCap held by this object. It sits between PodDeviceInfo, which calls
 * this parse, and PodDeviceCap, whose failure makes this parse return false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * Device要素のpart実装クラスです。
 */
public class PodDevice extends PartElement {

    private static final String ELEMENT_NAME = "Device";

    private static final String ATTRIBUTE_DEVICEID = "DeviceID";

    private static final String ATTRIBUTE_DEVICETYPE = "DeviceType";

    private String mDeviceID;

    private String mDeviceType;

    /**
     * Optional; stays null when the element has no DeviceCap child or when that child's parse
     * fails.
     */
    private PodDeviceCap mDeviceCap;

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

        // 各値の設定を行ってください。
        this.setDeviceID(elem.getAttribute(ATTRIBUTE_DEVICEID));
        this.setDeviceType(elem.getAttribute(ATTRIBUTE_DEVICETYPE));

        // DeviceCap要素についてもparse処理を呼び出してください。
        KElement deviceCapElm = elem.getElement(PodDeviceCap.getElementName());

        if (deviceCapElm != null) {
            PodDeviceCap deviceCap = new PodDeviceCap();

            // The child is parsed in a local variable and attached only after it succeeds, so a
            // failed DeviceCap leaves getDeviceCap null while DeviceID and DeviceType are already
            // set.
            if (!deviceCap.parse(deviceCapElm)) {
                return false;
            }
            this.setDeviceCap(deviceCap);
        }

        // isValid only tests DeviceID for null, so DeviceID="" passes; a missing DeviceCap child
        // never fails the parse.
        return this.isValid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // DeviceIDは必須要素です。
        return this.getDeviceID() != null;
    }

    /**
     * @return deviceID
     */
    public String getDeviceID() {
        return mDeviceID;
    }

    /**
     * @param deviceID セットする deviceID
     */
    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
    }

    /**
     * @return deviceType
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * @param deviceType セットする deviceType
     */
    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * @return deviceCap
     */
    public PodDeviceCap getDeviceCap() {
        return mDeviceCap;
    }

    /**
     * @param deviceCap セットする deviceCap
     */
    public void setDeviceCap(PodDeviceCap deviceCap) {
        this.mDeviceCap = deviceCap;
    }

}
