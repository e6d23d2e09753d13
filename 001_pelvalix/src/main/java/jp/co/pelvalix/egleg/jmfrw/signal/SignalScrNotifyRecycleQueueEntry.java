/*
 * Reads and writes the scr:NotifyRecycleQueueEntry signal, which carries one QueueEntryDef part.
 * parse takes the ID and the QueueEntryDef child, and build appends a signal with the prefixed
 * type and that part, failing when the part is not set.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntryDef;

/**
 * キューエントリの再利用を知らせるシグナル(scr:NotifyRecycleQueueEntry)
 */
public class SignalScrNotifyRecycleQueueEntry extends Signal {

	private static final String TYPE = "NotifyRecycleQueueEntry";

	private QueueEntryDef mQueueEntryDef;

	/**
	 * コンストラクタ
	 */
	public SignalScrNotifyRecycleQueueEntry() {
		setFamily(JMFUtility.getFamilySignal());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE);
	}

	public QueueEntryDef getQueueEntryDef() {
		return mQueueEntryDef;
	}

	public void setQueueEntryDef(QueueEntryDef queueEntryDef) {
		mQueueEntryDef = queueEntryDef;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		// Unlike the scr parts of the other signals, the QueueEntryDef child is looked up by name
		// alone, without the scr namespace URI.
		KElement element = message.GetChildByTagName(QueueEntryDef.getElementName());
		if (null == element) {
			return false;
		}
		mQueueEntryDef = new QueueEntryDef();
		return mQueueEntryDef.parse(element);
	}

	@Override
	public boolean build(JDFJMF jmf) {
		// Without a QueueEntryDef, nothing is appended to the JMF and build returns false.
		if (!isValid()) {
			return false;
		}
		JDFSignal signal = jmf.AppendSignal();
		if (null != getID()) {
			signal.SetAttribute("ID", getID());
		}
		signal.SetType(getType());
		return mQueueEntryDef.build(signal);
	}

	@Override
	public boolean isValid() {
		return null != mQueueEntryDef;
	}
}
