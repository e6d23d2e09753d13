/*
 * Parses a KnownDevices response with the SV variants. It copies the header attributes and the
 * scr:CtrlVersion attribute, then reads the first DeviceList as an SVDeviceList. Building and
 * validation come from ResponseKnownDevices.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.part.SVDeviceList;

import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFDeviceList;

/**
 * JMFのKnownDevicesの返答を表すノードです
 * 
 * 
 */
public class SVResponseKnownDevices extends ResponseKnownDevices {

    /**
     * コンストラクタ
     */
    public SVResponseKnownDevices() {
    }

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        // The attribute is looked up by its prefixed name exactly as written.
        String scrVersion = response.getAttribute("scr:CtrlVersion");
        this.setScrCtrlVersion(scrVersion);
        JDFDeviceList deviceList = response.getDeviceList(0);
        if (deviceList != null) {
            SVDeviceList svDeviceList = new SVDeviceList();
            if (!svDeviceList.parse(deviceList)) {
                return false;
            }
            // The device list is replaced only after a successful parse, so a failure returns
            // false and keeps the previous list.
            this.setDeviceList(svDeviceList);
        }
        return isValid();
    }

}
