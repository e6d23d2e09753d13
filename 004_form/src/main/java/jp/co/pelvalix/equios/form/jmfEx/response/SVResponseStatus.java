/*
 * Replaces the ResponseStatus parse with a search for the first DeviceInfo that
 * JMFUtility.parseDeviceInfoForSV accepts. Notification and xsi:type are not read, and building
 * comes from ResponseStatus.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;

import org.cip4.jdflib.jmf.JDFDeviceInfo;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * JMFのResponseStatusを表す.<br/>
 * 最初に解析できたDeviceInfoを採用する.<br/>
 * 
 * 
 */
public class SVResponseStatus extends ResponseStatus {

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        DeviceInfo info = null;
        // Indices are tried from 0 until one gives a usable DeviceInfo or getDeviceInfo returns
        // null. For example, if index 0 yields null from parseDeviceInfoForSV and index 1 yields a
        // result, index 1 is used and index 2 is never read.
        for (int ii = 0; true; ii++) {
            JDFDeviceInfo deviceInfo = response.getDeviceInfo(ii);
            if (deviceInfo != null) {
                info = JMFUtility.parseDeviceInfoForSV(deviceInfo);
                // infoがnullでない時は処理完了でbreakする
                if (info != null) {
                    break;
                }
            } else {
                // deviceInfoがnullの時は処理完了
                break;
            }
        }
        // Having no usable DeviceInfo, including having none at all, fails the parse and leaves
        // the existing DeviceInfo unchanged.
        if (info == null) {
            return false;
        }

        this.setDeviceInfo(info);
        return isValid();
    }

}
