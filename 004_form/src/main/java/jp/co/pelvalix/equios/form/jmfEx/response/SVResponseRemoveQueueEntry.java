/*
 * Converts a RemoveQueueEntry response between JDFlib and this object, carrying at most one
 * Notification. The constructor fixes Family and Type. parse reads the Notification as a
 * DPNotification, and build writes whatever Notification is set through that object's own build.
 * isValid requires only a refID and decides both the parse result and whether build starts.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.DPNotification;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * JMFのRemoveQueueEntryを表現するクラスです。
 * 
 */
public class SVResponseRemoveQueueEntry extends Response {
    /**
     * Typeの値です。
     */
    private static final String TYPE_REMOVE_QUEUE_ENTRY = "RemoveQueueEntry";

    /**
     * 通知情報(0..1)
     */
    private Notification mNotification;

    /**
     * コンストラクタ
     */
    public SVResponseRemoveQueueEntry() {
        this.setFamily(JMFUtility.getFamilyResponse());
        this.setType(TYPE_REMOVE_QUEUE_ENTRY);
    }

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;

        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());

        JDFNotification notification = response.getNotification();
        if (notification != null) {
            // The Notification is parsed as a DPNotification but stored under the Notification
            // type. A later build therefore runs DPNotification's build wherever that class
            // overrides it.
            DPNotification dpNotification = new DPNotification();
            if (!dpNotification.parse(notification)) {
                return false;
            }
            // The field is replaced only after a successful parse. When the message has no
            // Notification, or the parse fails, the earlier value stays.
            this.setNotification(dpNotification);
        }
        return isValid();
    }

    public boolean build(JDFJMF jmf) {

        if (!isValid()) {
            return false;
        }
        JDFResponse response = jmf.appendResponse();

        response.init();
        String nameSpaceURI = response.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            response.setAttribute("ID", id, nameSpaceURI);
        }
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", TYPE_REMOVE_QUEUE_ENTRY, nameSpaceURI);

        // The Notification is the only child appended. If it fails, false is returned with the
        // Response already in jmf.
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        boolean result = true;
        if (this.getRefID() == null) {
            result = false;
        }

        return result;
    }

    /**
     * 通知情報を取得
     * 
     * @return notification 通知要素情報
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * 通知情報を設定
     * 
     * @param notification 通知要素情報
     */
    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }
}
