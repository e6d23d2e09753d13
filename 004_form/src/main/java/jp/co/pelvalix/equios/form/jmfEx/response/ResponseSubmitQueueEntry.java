/*
 * Converts a SubmitQueueEntry response between JDFlib and this object, carrying optional Queue,
 * QueueEntry and Notification children. The constructor fixes Family and Type, parse fills the
 * children from the first element of each, and build writes them back under a new Response. Both
 * methods succeed only when refID is present, which is all that isValid checks. Queue and
 * QueueEntry keep earlier values when the message lacks them, but Notification is reset on every
 * parse.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueue;
import org.cip4.jdflib.jmf.JDFQueueEntry;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * JMFのSubmitQueueEntryクラスを表現するクラスです。
 * 
 */
public class ResponseSubmitQueueEntry extends Response {

    /**
     * XSIのデフォルト値"xsi:type"です。
     */
    private static final String XSI_TYPE_SUBMITQUEUEENTRY = "ResponseSubmitQueueEntry";

    /**
     * Typeの値です。
     */
    private static final String TYPE_SUBMITQUEUEENTRY = "SubmitQueueEntry";

    /**
     * QueueEntry情報(0..1)
     */
    protected QueueEntry mQueueEntry;

    /**
     * Queue情報(0..1)
     */
    protected Queue mQueue;

    /**
     * 通知情報(0..1)
     */
    private Notification mNotification;

    /**
     * コンストラクタ
     */
    public ResponseSubmitQueueEntry() {
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_SUBMITQUEUEENTRY);
    }

    /**
     * QueueEntry情報を取得します。
     * 
     * @return QueueEntry情報
     */
    public QueueEntry getQueueEntry() {
        return this.mQueueEntry;
    }

    /**
     * QueueEntry情報を設定します。
     * 
     * @param queueEntry QueueEntry情報
     */
    public void setQueueEntry(QueueEntry queueEntry) {
        this.mQueueEntry = queueEntry;
    }

    /**
     * Queue情報を取得します。
     * 
     * @return Queue情報
     */
    public Queue getQueue() {
        return mQueue;
    }

    /**
     * Queue情報を設定します。
     * 
     * @param queue Queue情報
     */
    public void setQueue(Queue queue) {
        mQueue = queue;
    }

    /**
     * Queue is parsed first, then QueueEntry, then Notification, each taking only the first element. A failure
     * of Queue or QueueEntry returns false at once, and any field already replaced stays replaced. A
     * Notification that does not parse (the server's own error notification names its comment
     * Description, not Title) is left out and does not fail the response.
     */
    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        // xsi:type is copied from the message here, but build always writes the fixed
        // XSI_TYPE_SUBMITQUEUEENTRY instead.
        this.setXSIType(response.getXSIType());

        JDFQueue queue = response.getQueue(0);
        if (queue != null) {
            mQueue = new Queue();
            if (!mQueue.parse(queue)) {
                return false;
            }
        }

        JDFQueueEntry queueEntry = response.getQueueEntry(0);
        if (queueEntry != null) {
            mQueueEntry = new QueueEntry();
            if (!mQueueEntry.parse(queueEntry)) {
                return false;
            }
        }

        // Resetting first means a Notification from an earlier parse or from setNotification never
        // survives into this result.
        mNotification = null;
        JDFNotification notification = response.getNotification();
        if (notification != null) {
            Notification parsed = new Notification();
            if (parsed.parse(notification)) {
                // Only a fully parsed Notification is stored, so after this step mNotification is
                // either null or a successfully parsed object.
                mNotification = parsed;
            }
        }
        // Once the children have passed, the result depends on refID only.
        return isValid();
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }

        JDFResponse response = jmf.appendResponse();
        response.init();
        // Here ID and Type are written in the JMF root's namespace.
        String nameSpaceUri = jmf.getNamespaceURI();
        String id = this.getID();
        if (id != null) {
            response.setAttribute("ID", id, nameSpaceUri);
        }
        // 必須属性なのでセットする
        response.setXSIType(XSI_TYPE_SUBMITQUEUEENTRY);
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", TYPE_SUBMITQUEUEENTRY, nameSpaceUri);

        // Children are written in the order QueueEntry, Queue, Notification, which differs from
        // the order parse reads them. A failure returns false with the partly built Response left
        // in jmf.
        if (mQueueEntry != null) {
            if (!mQueueEntry.build(response)) {
                return false;
            }
        }

        if (mQueue != null) {
            if (!mQueue.build(response)) {
                return false;
            }
        }
        // 通知の書き込み
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        boolean result = true;
        if (getRefID() == null) {
            result = false;
        }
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
