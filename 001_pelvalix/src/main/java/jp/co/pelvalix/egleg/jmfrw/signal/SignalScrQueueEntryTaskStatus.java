/*
 * Reads and writes the scr:QueueEntryTaskStatus signal, which carries one ScrQueueEntryTask part.
 * parse takes the ID and the first matching scr-namespace child. build appends a signal with the
 * ID, the prefixed type and the task part, or returns false at once when no task is set.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.ScrQueueEntryTask;

/**
 * キューエントリのタスクの状態のシグナル(scr:QueueEntryTaskStatus)
 */
public class SignalScrQueueEntryTaskStatus extends Signal {

	private static final String TYPE = "QueueEntryTaskStatus";

	private ScrQueueEntryTask mScrQueueEntryTask;

	/**
	 * コンストラクタ
	 */
	public SignalScrQueueEntryTaskStatus() {
		setFamily(JMFUtility.getFamilySignal());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE);
	}

	public ScrQueueEntryTask getScrQueueEntryTask() {
		return mScrQueueEntryTask;
	}

	public void setScrQueueEntryTask(ScrQueueEntryTask scrQueueEntryTask) {
		mScrQueueEntryTask = scrQueueEntryTask;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		vElement elements = message.GetChildElementVector(ScrQueueEntryTask.getElementName(), JMFUtility.getScrNamespaceURI());
		// An empty vector means the message has no task, so parse fails without creating a part;
		// with two or more matches, the extra ones are ignored.
		if (elements.isEmpty()) {
			return false;
		}
		mScrQueueEntryTask = new ScrQueueEntryTask();
		return mScrQueueEntryTask.parse(elements.get(0));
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
		signal.SetType(getType());
		return mScrQueueEntryTask.build(signal);
	}

	@Override
	public boolean isValid() {
		return null != mScrQueueEntryTask;
	}
}
