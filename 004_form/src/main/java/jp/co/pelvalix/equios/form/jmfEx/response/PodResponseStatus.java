/*
 * Parses a Status JMF response. It copies the header fields and xsi:type, then parses the first
 * DeviceInfo child, if present, into the inherited mDeviceInfo field; the inherited isValid
 * decides the result.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;

import org.cip4.jdflib.jmf.JDFDeviceInfo;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * 処理名： Status <BR>
 * 処理概要： レスポンス業務のパースを行う。 .
 * 
 */
public class PodResponseStatus extends ResponseStatus {

    /**
     * Status<BR>
     * このメソッドは　Status の解析を行います。<BR>
     * 
     * @param parsee
     *            JDFMessage
     * @return boolean parseの処理結果で正常であればtrue、異常であればfalse
     */
    public boolean parse(JDFMessage parsee) {
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());
        // XSIType
        setXSIType(parseBreweries.getXSIType());
        // DeviceInfo
        JDFDeviceInfo jdf = parseBreweries.getDeviceInfo(0);
        if (jdf != null) {
            // The field is replaced before parsing, so a failed parse leaves a partly filled
            // DeviceInfo in place while parse returns false.
            mDeviceInfo = new DeviceInfo();
            if (!mDeviceInfo.parse(jdf)) {
                return false;
            }
        }
        return isValid();
    }

}
