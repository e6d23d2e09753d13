/*
 * Converts an AbortQueueEntry JMF response in both directions. parse fills ID, refID, return code
 * and the optional Queue and Notification parts from a JDFResponse. build writes the same data
 * back as a new Response element inside a JDFJMF. Both directions share isValid, which requires a
 * refID, and each part parses or builds itself; the first part that fails ends the call with
 * false.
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
 * 処理名：ResponseAbortQueueEntry<BR>
 * 処理概要：ResponseAbortQueueEntry業務のパースを行う。 .
 * 
 */
public class ResponseAbortQueueEntry extends Response {
    
    /**
     * type
     */
    private static final String TYPE_ABORTQUEUEENTRY = "AbortQueueEntry";

    /**
     * xsi:type
     */
    private static final String XSO_TYPE_ABORTQUEUEENTRY = "ResponseAbortQueueEntry";

    /**
     * Queue
     */
    private Queue mQueue;
    /**
     * Notification
     */
    private Notification mNotification;

    /**
     * Family and type are fixed here, so objects created for building need only ID, refID, return
     * code and any optional parts.
     */
    public ResponseAbortQueueEntry() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_ABORTQUEUEENTRY);
    }

    // Queue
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
        // xsi:type is not read here; build always writes the class's own constant instead.
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());
        // Queue
        JDFQueue jdf_Queue = parseBreweries.getQueue(0);
        if (jdf_Queue != null) {
            mQueue = new Queue();
            if (!mQueue.parse(jdf_Queue)) {
                return false;
            }
        }

        // Notification
        JDFNotification jdf_Notification = parseBreweries.getNotification();
        // parse ends early only when a Notification is present and fails to parse, and by then the
        // field has already been replaced.
        if (jdf_Notification != null) {
            mNotification = new Notification();
            if (!mNotification.parse(jdf_Notification)) {
                return false;
            }
        }

        // 無い場合はエラーにする
        return isValid();
    }

    /**
     * JMFメッセージの作成
     * 
     * @param jmf JDFJMF
     * @return 成否
     * @see jp.co.pelvalix.equios.form.jmfEx.common.Message#build(org.cip4.jdflib.jmf.JDFJMF)
     */
    public boolean build(JDFJMF jmf) {
        // Because this check comes first, nothing is appended to jmf when refID is missing.
        if (!isValid()) {
            return false;
        }

        JDFResponse response = jmf.appendResponse();
        response.init();
        String uri = response.getNamespaceURI();

        // ID
        String id = getID();
        if (null != id) {
            // ID is written only when set. refID, return code and Type are written
            // unconditionally, and refID is non-null after the check above.
            response.setAttribute("ID", id, uri);
        }
        // XSIType
        response.setXSIType(XSO_TYPE_ABORTQUEUEENTRY);
        // refID
        response.setrefID(getRefID());
        // ReturnCode
        response.setReturnCode(getReturnCode());
        // Type
        response.setAttribute("Type", TYPE_ABORTQUEUEENTRY, uri);
        // Queue
        if (mQueue != null) {
            // When a child build returns false, the Response element already appended to jmf stays
            // there, so a failed build still changes the message.
            if (!mQueue.build(response)) {
                return false;
            }
        }
        // Notification(ResponseAbortQueueEntry⇒Notification 0..1 */
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        // refIDへの依存あり
        return getRefID() != null;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

}
