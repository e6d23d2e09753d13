/*
 * Reads and writes the JMF QueueEntryStatus signal, which carries one QueueEntry part. parse takes
 * the ID and the QueueEntry child, and build appends a signal with that ID, type and entry once
 * the entry is set.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;

/**
 * キューエントリの状態のシグナル(QueueEntryStatus)
 */
public class SignalQueueEntryStatus extends Signal {

	private static final String TYPE = "QueueEntryStatus";

	private QueueEntry mQueueEntry;

	/**
	 * コンストラクタ
	 */
	public SignalQueueEntryStatus() {
		setFamily(JMFUtility.getFamilySignal());
		setType(TYPE);
	}

	public QueueEntry getQueueEntry() {
		return mQueueEntry;
	}

	public void setQueueEntry(QueueEntry queueEntry) {
		mQueueEntry = queueEntry;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		// With no QueueEntry child, parse fails and the entry field keeps its previous value.
		KElement element = message.GetChildByTagName(QueueEntry.getElementName());
		if (null == element) {
			return false;
		}
		mQueueEntry = new QueueEntry();
		return mQueueEntry.parse(element);
	}

	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}
		JDFSignal signal = jmf.AppendSignal();
		if (null != getID()) {
			signal.SetAttribute("ID", getID());
		}
		// The type comes from getType, which the constructor set to QueueEntryStatus.
		signal.SetType(getType());
		return mQueueEntry.build(signal);
	}

	@Override
	public boolean isValid() {
		return null != mQueueEntry;
	}
}
