/*
 * Maps a RemoveQueueEntry response between a JDFResponse and this object. The constructor fixes
 * the family and type, so parse only copies the ID, refID and return code. parse then reads an
 * optional first Queue and an optional Notification, each into a new part object. The result of
 * both parse and build is gated by isValid, which needs only a refID. build writes the header,
 * then the Queue, then the Notification, and stops at the first part that fails to build.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueue;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * session : request-removeQueueEntry Use : Equios上のQueueEntryを削除するリクエストに対するレスポンス.
 * ResponseType: Queue
 * ReturnCode: 0は成功、それ以外は失敗
 *
 */
public class ResponseRemoveQueueEntry extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_TYPE_REMOVE_QUEUE_ENTRY = "ResponseRemoveQueueEntry";

    /** QueueEntryの名前. */
    private static final String TYPE_REMOVE_QUEUE_ENTRY = "RemoveQueueEntry";

    private Notification mNotification;
    private Queue mQueue = null;

    /**
     * コンストラクタ.
     *
     */
    public ResponseRemoveQueueEntry() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        // Type is fixed at construction, and parse never overwrites it.
        setType(TYPE_REMOVE_QUEUE_ENTRY);
    }

    /**
     * @return Queue
     */
    public Queue getQueue() {
        return mQueue;
    }

    /**
     * @param queue
     *            セットする Queue
     */
    public void setQueue(Queue queue) {
        mQueue = queue;
    }

    @Override
    public boolean parse(JDFMessage msg) {

        JDFResponse response = (JDFResponse) msg;
        setID(response.getID());
        setRefID(response.getrefID());
        setReturnCode(response.getReturnCode());

        // Only the first Queue element is read. When none exists, mQueue keeps its prior value,
        // which is null on a fresh object.
        JDFQueue jdfQueue = response.getQueue(0);
        if ( jdfQueue != null ) {
            mQueue = new Queue();
            if ( !mQueue.parse(jdfQueue) ) {
                // Returning here skips the Notification and the refID check.
                return false;
            }
        }
        JDFNotification jdfNotification = response.getNotification();
        if ( jdfNotification != null ) {
            mNotification = new Notification();
            if ( !mNotification.parse(jdfNotification) ) {
                return false;
            }
        }

        // A response with no Queue and no Notification still parses successfully as long as a
        // refID was present.
        return isValid();
    }

    @Override
    public boolean build(JDFJMF jmf) {
        // Validation runs before anything is appended, so an invalid object leaves the JMF
        // untouched.
        if (!isValid()) {
            return false;
        }

        JDFResponse response = jmf.appendResponse();
        response.init();

        // The namespace is taken from the newly appended response element, so ID and Type share
        // that element's namespace.
        String ns = response.getNamespaceURI();

        String id = getID();
        if ( null != id ) {
            response.setAttribute("ID", id, ns);
        }
        response.setXSIType(XSI_TYPE_REMOVE_QUEUE_ENTRY);
        response.setrefID(getRefID());
        response.setReturnCode(getReturnCode());
        response.setAttribute("Type", TYPE_REMOVE_QUEUE_ENTRY, ns);

        // The Queue is appended before the Notification. If it fails, the Notification is never
        // built, but the response element has already been added.
        if (mQueue != null) {
            if ( !mQueue.build(response) ) {
                return false;
            }
        }
        if (mNotification != null) {
            if ( !mNotification.build(response) ) {
                return false;
            }
        }

        return true;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.response.Response#isValid()
     */
    @Override
    public boolean isValid() {

        // Only refID is required; the Queue and Notification are both optional.
        if (null == getRefID()) {
            return false;
        }

        return true;
    }

    /**
     * @return mNotification
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * @param pNotification セットする mNotification
     */
    public void setNotification(Notification pNotification) {
        mNotification = pNotification;
    }
}
