/*
 * Converts a HoldQueueEntry JMF response in both directions, in the same way as the abort
 * response. parse reads the header and the optional first Queue and Notification, and build
 * appends a Response element that carries them. isValid requires a refID and guards both the parse
 * result and the start of build.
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
 * 処理名：ResponseHoldQueueEntry<BR>
 * 処理概要：ResponseHoldQueueEntry業務のパースを行う。 .
 * 
 */
public class ResponseHoldQueueEntry extends Response {

    /**
     * type
     */
    private static final String TYPE_HOLD_QUEUE_ENTRY = "HoldQueueEntry";

    /**
     * xsi:type
     */
    private static final String XSI_TYPE_HOLD_QUEUE_ENTRY = "ResponseHoldQueueEntry";

    /**
     * Queue
     */
    private Queue mQueue;
    /**
     * Notification
     */
    private Notification mNotification;

    /**
     * The constructor fixes family and type, so parse and build do not need to set them.
     */
    public ResponseHoldQueueEntry() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_HOLD_QUEUE_ENTRY);
    }

    /**
     * Queue
     */
    public Queue getQueue() {
        return mQueue;
    }

    public void setQueue(Queue queue) {
        this.mQueue = queue;
    }

    /**
     * レスポンスのパースを行う
     * 
     * @param parsee JDFMessage
     * @return 成否
     */
    public boolean parse(JDFMessage parsee) {
        // Header values are copied before any child is parsed, so they stay set even when parse
        // later returns false.
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());
        // Queue
        JDFQueue jdf_Queue = parseBreweries.getQueue(0);
        // A missing Queue or Notification is allowed; the matching field then keeps whatever value
        // it held before.
        if (jdf_Queue != null) {
            mQueue = new Queue();
            if (!mQueue.parse(jdf_Queue)) {
                return false;
            }
        }
        // Notification
        JDFNotification jdf_Notification = parseBreweries.getNotification();
        if (jdf_Notification != null) {
            mNotification = new Notification();
            if (!mNotification.parse(jdf_Notification)) {
                return false;
            }
        }
        return isValid();
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        // JMFにXSIType指定
        jmf.setXSIType("JMFRootMessage");

        JDFResponse response = jmf.appendResponse();
        response.init();
        String uri = response.getNamespaceURI();

        // ID
        String id = getID();
        if (null != id) {
            response.setAttribute("ID", id, uri);
        }
        // refID
        response.setrefID(getRefID());
        // ReturnCode
        response.setReturnCode(getReturnCode());
        // Type
        response.setAttribute("Type", TYPE_HOLD_QUEUE_ENTRY, uri);
        // XSIType
        response.setXSIType(XSI_TYPE_HOLD_QUEUE_ENTRY);
        // Queue
        if (mQueue != null) {
            // Each part appends itself to response, and a false return leaves the partial Response
            // element inside jmf.
            if (!mQueue.build(response)) {
                return false;
            }
        }
        // Notification
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only refID is checked; a zero return code or missing parts never make the object invalid.
     */
    public boolean isValid() {
        // RefIDの依存あり
        return getRefID() != null;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

}
