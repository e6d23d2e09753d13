/*
 * Converts an scr StopQueueEntry response, whose Queue child is required, between JDFlib and this
 * object. isValid requires both a refID and a non-null Queue. parse always creates a Queue object
 * before parsing it, so after parse only refID and the Queue's own parse decide the result.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * JMFのStopQueueEntryを表現するクラスです。
 * 
 */
public class ResponseScrStopQueueEntry extends Response {

    /**
     * Typeの値です。
     */
    private static final String TYPE_STOPQUEUEENTRY = "StopQueueEntry";

    /**
     * Queue情報(1..1)
     */
    private Queue mQueue;

    /**
     * コンストラクタ
     */
    public ResponseScrStopQueueEntry() {
    }

    /**
     * Queue要素を取得します。
     * 
     * @return Queue要素
     */
    public Queue getQueue() {
        return mQueue;
    }

    /**
     * Queue要素を設定します。
     * 
     * @param queue Queue要素
     */
    public void setQueue(Queue queue) {
        this.mQueue = queue;
    }

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setFamily(JMFUtility.getFamilyResponse());
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        this.setType((JMFUtility.getScrNamespacePrefix() + ":" + TYPE_STOPQUEUEENTRY));
        mQueue = new Queue();
        // The Queue is looked up by element name rather than by index. If its parse fails, false
        // is returned and mQueue still holds the partly filled object.
        if (mQueue.parse(response.getElement(Queue.getElementName()))) {
            return isValid();
        } else {
            return false;
        }
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        JDFResponse response = jmf.appendResponse();
        response.init();
        // Here the ID namespace is taken from the JMF root, not from the new Response.
        String nameSpaceUri = jmf.getNamespaceURI();
        String id = this.getID();
        if (id != null) {
            response.setAttribute("ID", id, nameSpaceUri);
        }
        // 必須属性なのでセットする
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setType((JMFUtility.getScrNamespacePrefix() + ":" + TYPE_STOPQUEUEENTRY));
        // The result is that of Queue.build. mQueue is non-null here because isValid has passed.
        return mQueue.build(response);
    }

    public boolean isValid() {
        if (getRefID() != null && mQueue != null) {
            return true;
        } else {
            return false;
        }

    }
}
