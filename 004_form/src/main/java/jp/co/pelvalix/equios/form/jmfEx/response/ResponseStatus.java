/*
 * Converts a Status response between JDFlib and this object, carrying at most one DeviceInfo and
 * one Notification. The constructor fixes Family and Type. parse copies the header attributes and
 * xsi:type, then the two optional children, and build writes them back with a fixed xsi:type.
 * isValid always returns true here, so failures come only from the children's parse and build
 * methods.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.jmf.JDFDeviceInfo;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * JMFの Status を表現するクラスです。
 * 
 */
public class ResponseStatus extends Response {

    /**
     * XSIのデフォルト値"xsi:type"です。
     */
    private static final String XSI_TYPE_STATUS = "ResponseStatus";

    /**
     * Typeの値"Type"です。
     */
    private static final String TYPE_STATUS = "Status";

    /**
     * DeviceInfo情報(0..1)
     */
    protected DeviceInfo mDeviceInfo;

    /**
     * 通知情報(0..1)
     */
    private Notification mNotification;

    /**
     * コンストラクタ
     */
    public ResponseStatus() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        // Type is the plain "Status", without the scr prefix the scr responses add.
        setType(TYPE_STATUS);
    }

    /**
     * DeviceInfoを取得します。
     * 
     * @return DeviceInfo要素
     */
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * DeviceInfoを設定します。
     * 
     * @param deviceInfo
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Notificationを設定します。
     * 
     * @param notification Notification要素
     */
    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

    /**
     * Notificationを取得します。
     * 
     * @return Notification要素
     */
    public Notification getNotification() {
        return mNotification;
    }

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        this.setXSIType(response.getXSIType());
        // Only the first DeviceInfo is read and any later ones are ignored. If it fails to parse,
        // false is returned before the Notification is examined.
        JDFDeviceInfo deviceInfo = response.getDeviceInfo(0);
        // Fields are not cleared first, so a DeviceInfo or Notification left by an earlier parse
        // or setter stays when the message has none.
        if (deviceInfo != null) {
            mDeviceInfo = new DeviceInfo();
            if (!mDeviceInfo.parse(deviceInfo)) {
                return false;
            }
        }
        JDFNotification notification = response.getNotification();
        if (notification != null) {
            mNotification = new Notification();
            // When a Notification is present, its parse result is returned directly in place of
            // isValid.
            return mNotification.parse(notification);
        } else {
            return isValid();
        }
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        JDFResponse response = jmf.appendResponse();
        response.init();
        String ns = response.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            response.setAttribute("ID", id, ns);
        }
        // 必須属性なのでセットする
        response.setXSIType(XSI_TYPE_STATUS);
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", TYPE_STATUS, ns);

        // DeviceInfo is appended before Notification, which fixes their order under the Response.
        // A failure of either returns false with the Response already in jmf.
        if (mDeviceInfo != null) {
            if (!mDeviceInfo.build(response)) {
                return false;
            }
        }
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }

        return true;
    }

    public boolean isValid() {
        boolean result = true;
        return result;
    }

}
