/*
 * Reads and writes the scr:QueueEntryProcessStatus signal, which carries one ScrQueueEntryProcess
 * part. parse sets the ID and reads that part from the message, and build appends a signal with
 * the ID, the prefixed type and the part. The part must be set, by parse or by the setter, before
 * build can succeed.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.ScrQueueEntryProcess;

/**
 * キューエントリの処理の状態のシグナル(scr:QueueEntryProcessStatus)
 */
public class SignalScrQueueEntryProcessStatus extends Signal {

	private static final String TYPE = "QueueEntryProcessStatus";

	private ScrQueueEntryProcess mScrQueueEntryProcess;

	/**
	 * コンストラクタ
	 */
	public SignalScrQueueEntryProcessStatus() {
		setFamily(JMFUtility.getFamilySignal());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE);
	}

	public ScrQueueEntryProcess getScrQueueEntryProcess() {
		return mScrQueueEntryProcess;
	}

	public void setScrQueueEntryProcess(ScrQueueEntryProcess scrQueueEntryProcess) {
		mScrQueueEntryProcess = scrQueueEntryProcess;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		// All matching children in the scr namespace are gathered, but only the first is read.
		// With none, parse fails and the field keeps its previous value.
		vElement elements = message.GetChildElementVector(ScrQueueEntryProcess.getElementName(), JMFUtility.getScrNamespaceURI());
		if (elements.isEmpty()) {
			return false;
		}
		mScrQueueEntryProcess = new ScrQueueEntryProcess();
		return mScrQueueEntryProcess.parse(elements.get(0));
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
		return mScrQueueEntryProcess.build(signal);
	}

	@Override
	public boolean isValid() {
		return null != mScrQueueEntryProcess;
	}
}
