/*
 * Maps a QueueStatus response between a JDFResponse and this object. The constructor sets the
 * family, and parse sets the type. parse always builds a new Queue from the first queue element
 * and then applies isValid, which needs both a refID and a Queue. build refuses invalid objects
 * and writes the header attributes. It then writes an optional Notification before the Queue, and
 * the Queue's build result decides the return value. parse never reads a Notification, so
 * mNotification is only filled through setNotification.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * session : request-queuestatus
 *
 */
public class ResponseQueueStatus extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_TYPE_QUEUESTATUS = "ResponseQueueStatus";

    /** QueueStatusの名前. */
    private static final String TYPE_QUEUESTATUS = "QueueStatus";


    private Queue mQueue = null;
    private Notification mNotification;

    /**
     * Type is not set here; it is set only in parse, while build writes the type constant itself.
     */
    public ResponseQueueStatus() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
    }

    public Queue getQueue() {
        return mQueue;
    }

    public void setQueue(Queue queue) {
        mQueue = queue;
    }

    @Override
    public boolean parse(JDFMessage msg) {

        JDFResponse response = (JDFResponse) msg;
        // Family is set again so an object reached through parse carries it regardless of how it
        // was constructed.
        setFamily(JMFUtility.getFamilyResponse());
        setID(response.getID());
        setRefID(response.getrefID());
        setReturnCode(response.getReturnCode());

        setType(TYPE_QUEUESTATUS);

        // A new Queue replaces any earlier one before parsing, so a failed parse leaves a fresh,
        // partly filled Queue in place.
        mQueue = new Queue();
        if ( mQueue.parse( response.getQueue(0) ) ) {
            // mQueue is non-null at this point, so the result depends only on whether a refID was
            // read.
            return isValid();
        } else {
            return false;
        }
    }

    @Override
    public boolean build(JDFJMF jmf) {
        if(!isValid()) {
            return false;
        }

        JDFResponse response = jmf.appendResponse();
        response.init();

        // The namespace comes from the JMF root here, not from the appended response element.
        String ns = jmf.getNamespaceURI();

        String id = getID();
        if ( null != id ) {
            response.setAttribute("ID", id, ns);
        }
        response.setXSIType(XSI_TYPE_QUEUESTATUS);
        response.setrefID(getRefID());
        response.setReturnCode(getReturnCode());
        response.setAttribute("Type", TYPE_QUEUESTATUS, ns);
        // The xsi:type value is also written as a plain attribute, in addition to the setXSIType
        // call above.
        response.setAttribute("xsi:type", XSI_TYPE_QUEUESTATUS);
        if(mNotification != null) {
          if ( !mNotification.build(response) ) {
            return false;
          }
        }
        // isValid has already guaranteed mQueue is non-null, so this call cannot hit a null Queue.
        return mQueue.build(response);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.form.jmfEx.response.Response#isValid()
     */
    @Override
    public boolean isValid() {

        if (null == getRefID()) {
            return false;
        }
        if (null == mQueue) {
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
