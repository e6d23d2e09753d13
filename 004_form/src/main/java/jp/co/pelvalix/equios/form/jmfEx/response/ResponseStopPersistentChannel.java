/*
 * Converts a StopPersistentChannel response between JDFlib and this object, carrying at most one
 * Notification. The constructor fixes Family and Type. parse copies the header attributes,
 * xsi:type and the Notification, and build appends a Response with a fixed Type and xsi:type.
 * isValid always returns true, so only the Notification can make either method fail.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * JMFのStopPersistentChannelを表現するクラスです。
 * 
 */
public class ResponseStopPersistentChannel extends Response {
    /*
     * デフォルト値です。
     */
    /**
     * XSIのデフォルト値"xsi:type"です。
     */
    private static final String XSI_TYPE_STOPPERSISTENTCHANNEL = "ResponseStopPersistentChannel";

    /**
     * Typeの値です。
     */
    private static final String TYPE_STOPPERSISTENTCHANNEL = "StopPersistentChannel";

    /**
     * Notification情報(0..1)
     */
    private Notification mNotification;

    /**
     * コンストラクタ
     */
    public ResponseStopPersistentChannel() {
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_STOPPERSISTENTCHANNEL);
    }

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        this.setXSIType(response.getXSIType());

        // The field is not reset, so an earlier Notification is kept when the message carries
        // none.
        JDFNotification notification = response.getNotification();
        if (notification != null) {
            mNotification = new Notification();
            // On failure, mNotification keeps the partly parsed object.
            if (!mNotification.parse(notification)) {
                return false;
            }
        }
        return isValid();
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        // 必須属性なのでセットする
        jmf.setXSIType("JMFRootMessage");
        JDFResponse response = jmf.appendResponse();

        response.init();
        String ns = response.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            response.setAttribute("ID", id, ns);
        }
        // 必須属性なのでセットする
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", TYPE_STOPPERSISTENTCHANNEL, ns);
        // Here xsi:type is written after Type, and the Notification is appended last.
        response.setXSIType(XSI_TYPE_STOPPERSISTENTCHANNEL);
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

    /**
     * 通知要素を返します
     * 
     * @return notification 通知要素
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * 通知要素を設定します
     * 
     * @param notification 通知要素
     */
    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }
}
