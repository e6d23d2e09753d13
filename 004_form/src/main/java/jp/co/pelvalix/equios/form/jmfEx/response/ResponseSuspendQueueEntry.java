/*
 * Converts a SuspendQueueEntry response between JDFlib and this object, carrying at most one
 * Queue. The constructor fixes Family and Type without the scr prefix. parse copies ID, refID,
 * return code and the first Queue, and build writes them back under a new Response. isValid
 * requires only a refID, so a response without a Queue is still valid.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueue;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * JMFのSuspendQueueEntryを表現するクラスです。
 * 
 */
public class ResponseSuspendQueueEntry extends Response {

    /**
     * Typeの値です。
     */
    private static final String TYPE_SUSPENDE_QUEUE_ENTRY = "SuspendQueueEntry";

    /**
     * Queue情報(0..1)
     */
    private Queue mQueue;

    /**
     * コンストラクタ
     */
    public ResponseSuspendQueueEntry() {
        this.setFamily(JMFUtility.getFamilyResponse());
        this.setType(TYPE_SUSPENDE_QUEUE_ENTRY);
    }

    /**
     * Queue情報を取得します。
     * 
     * @return Queue情報
     */
    public Queue getQueue() {
        return this.mQueue;
    }

    /**
     * Queue情報を設定します。
     * 
     * @param queue Queue情報
     */
    public void setQueue(Queue queue) {
        this.mQueue = queue;
    }

    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());

        // When the message has no Queue, the field keeps any earlier value. When the Queue fails
        // to parse, false is returned and mQueue holds the partly parsed object.
        JDFQueue queue = response.getQueue(0);
        if (queue != null) {
            mQueue = new Queue();
            if (!mQueue.parse(queue)) {
                return false;
            }
        }
        return isValid();
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        JDFResponse response = jmf.appendResponse();

        response.init();
        // ID and Type are written in the namespace of the new Response element.
        String nameSpaceURI = response.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            response.setAttribute("ID", id, nameSpaceURI);
        }
        // 必須属性なのでセットする
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", TYPE_SUSPENDE_QUEUE_ENTRY, nameSpaceURI);

        // An absent Queue is simply left out of the output.
        if (mQueue != null) {
            if (!mQueue.build(response)) {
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
}
