/*
 * Reads a JMF response to a queue-entry submission into this object by copying ID, refID and
 * ReturnCode, then converting the optional first QueueEntry and the optional Notification into
 * part objects. A child that is present but fails its own parse makes the whole parse return
 * false. Absent children are left unset, and the result then comes from the inherited validity
 * check.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.part.DPNotification;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;

import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueueEntry;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * Response-SubmitQueueEntryの SV-METHOD
 */
public class SVResponseSubmitQueueEntry extends ResponseSubmitQueueEntry {
	/**
	 * JDFMessageからの解析を行う
	 * 
	 * @param msg 解析元JDFMessage
	 * @return 成功時true
	 */
	@Override
	public boolean parse(JDFMessage msg) {
		// The cast requires the caller to pass a JDFResponse.
		JDFResponse resp = (JDFResponse)msg;
		// ID取得
		setID(resp.getID());
		// refID取得
		setRefID(resp.getrefID());
		// ReturnCode取得
		setReturnCode(resp.getReturnCode());

		// QueueEntry取得(0,1)
		JDFQueueEntry queueEntry = resp.getQueueEntry(0);
		if (queueEntry != null) {
			QueueEntry objQueueEntry = new QueueEntry();
			if (objQueueEntry.parse(queueEntry)) {
				setQueueEntry(objQueueEntry);
			} else {
				return false;
			}
		}

		// Notification取得(0,1)
		JDFNotification notification = resp.getNotification();
		if (notification != null) {
			DPNotification dpNotification = new DPNotification();
			if (dpNotification.parse(notification)) {
				setNotification(dpNotification);
			} else {
				return false;
			}
		}

		return this.isValid();
	}
}
