/*
 * Maps a ResubmitQueueEntry response between a JDFResponse and this object. The constructor sets
 * the family and type, parse copies the header and always builds a Queue from the first queue
 * element, and isValid requires only a refID. build appends a response with the header and type,
 * then the Queue if one is set.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

public class ResponseResubmitQueueEntry extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_TYPE_RESUBMITQUEUEENTRY = "ResponseResubmitQueueEntry";

    /** Resubmitの名前. */
    private static final String TYPE_RESUBMITQUEUEENTRY = "ResubmitQueueEntry";

    private Queue mQueue;

    public ResponseResubmitQueueEntry() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_RESUBMITQUEUEENTRY);
     }

    /**
     * @return Queue
     */
    public Queue getQueue() {
        return mQueue;
    }

    /**
     * @param queue セットする Queue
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

        mQueue = new Queue();
        // A new Queue is assigned before parsing, so a failed parse leaves that partly filled
        // Queue in mQueue and returns false without checking refID.
        if ( !mQueue.parse(response.getQueue(0)) )   {
            return false;
        }
        return isValid();
    }

    @Override
    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        // This response is appended without an init() call before its attributes are set.
        JDFResponse response = jmf.appendResponse();

        // The namespace is read from the JMF root element.
        String ns = jmf.getNamespaceURI();

        String id = getID();
        if( id != null ) {
            response.setAttribute("ID", id, ns);
        }

        response.setXSIType(XSI_TYPE_RESUBMITQUEUEENTRY);
        response.setrefID(getRefID());
        response.setReturnCode(getReturnCode());
        response.setAttribute("Type", TYPE_RESUBMITQUEUEENTRY, ns);

        if (mQueue != null) {
            // The Queue's own build result is not checked, so build returns true whenever isValid
            // passed.
            mQueue.build(response);
        }
        return true;
    }

    @Override
    public boolean isValid() {

        if (null == getRefID()) {
            return false;
        }
        return true;
    }

}
