/*
 * Parses a SubmitQueueEntry JMF response and adds the Acknowledged flag to the inherited fields.
 * parse copies the header, xsi:type and flag, then parses the first Queue, the first QueueEntry
 * and the Notification in that order. It returns false at the first child that fails, and
 * otherwise defers to the inherited isValid.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.part.DPNotification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;

import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueue;
import org.cip4.jdflib.jmf.JDFQueueEntry;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

public class PodResponseSubmitQueueEntry extends ResponseSubmitQueueEntry {

    /**
     * Acknowledgedの値
     */
    private boolean mAcknowledged = false;

    /**
     * Acknowledgedを設定する
     * 
     * @param acknowledged 取得した値
     */
    public void setAcknowledged(boolean acknowledged) {
        mAcknowledged = acknowledged;
    }

    /**
     * Acknowledgedを取得する
     * 
     * @return mAcknowledged
     */
    public boolean getAcknowledged() {
        return mAcknowledged;
    }

    /**
     * SubmitQueueEntry<BR>
     * このメソッドは　SubmitQueueEntry の解析を行います。<BR>
     * 
     * @param parsee
     *            JDFMessage
     * @return boolean parseの処理結果で正常であればtrue、異常であればfalse
     */
    public boolean parse(JDFMessage parsee) {
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());
        // XSIType
        setXSIType(parseBreweries.getXSIType());
        // Acknowledged
        setAcknowledged(parseBreweries.getAcknowledged());
        // Queue
        JDFQueue jdf_Queue = parseBreweries.getQueue(0);
        // Absent children are skipped. Queue and QueueEntry are written straight into the
        // inherited fields before parsing, so a failure leaves them partly filled.
        if (jdf_Queue != null) {
            mQueue = new Queue();
            if (!mQueue.parse(jdf_Queue)) {
                return false;
            }
        }
        // QueueEntry
        JDFQueueEntry jdf_QueueEntry = parseBreweries.getQueueEntry(0);
        if (jdf_QueueEntry != null) {
            mQueueEntry = new QueueEntry();
            if (!mQueueEntry.parse(jdf_QueueEntry)) {
                return false;
            }
        }
        // Notification
        JDFNotification jdf_Notification = parseBreweries.getNotification();
        if (jdf_Notification != null) {
            // Unlike Queue and QueueEntry, the notification is parsed into a local DPNotification
            // and is stored through setNotification only after it succeeds.
            DPNotification notification = new DPNotification();
            if (!notification.parse(jdf_Notification)) {
                return false;
            }
            setNotification(notification);
        }
        // Reaching this line means every child that was present parsed; validity is then decided
        // by the parent class.
        return isValid();
    }

}
