/*
 * Maps a QueueEntryStatus JMF signal to and from a single QueueEntry. parse sets Family, ID and
 * the fixed Type, then requires the QueueEntry child to parse. build appends a signal with ID and
 * Type and returns the entry's own build result. Both paths are gated by isValid, which needs an
 * entry carrying a process job ID.
 */
package jp.co.pelvalix.equios.form.jmfEx.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFSignal;

/**
 * Signal-QueueEntryStatus
 */
public class SignalQueueEntryStatus extends Signal {
	// Const
	/** シグナル種別定数(QueueEntryStatus) */
	private static final String TYPE_QUEUEENTRYSTATUS = "QueueEntryStatus";
	
	// Property
	/** QueueEntryStatus */
	private QueueEntry mQueueEntry;

	/**
	 * QueueEntryを取得
	 * 
	 * @return QueueEntry
	 */
	public QueueEntry getQueueEntry() {
		return mQueueEntry;
	}
	
	/**
	 * QueueEntryを設定する
	 * 
	 * @param mQueueEntry 設定するQueueEntry
	 */
	public void setQueueEntry(QueueEntry mQueueEntry) {
		this.mQueueEntry = mQueueEntry;
	}

	/**
	 * JDFMessageから解析を行う
	 * 
	 * @param msg 解析元JDFMessage
	 * @return 解析結果
	 */
	@Override
	public boolean parse(JDFMessage msg) {
		JDFSignal signal = (JDFSignal)msg;

		// Family（属性はなし）
		this.setFamily(JMFUtility.getFamilySignal());

		// ID
		this.setID(signal.getID());

		// Type（QueueEntryStatus）
		this.setType(TYPE_QUEUEENTRYSTATUS);

		// QueueEntryStatus
		mQueueEntry = new QueueEntry();
		// The field is assigned before parsing, so after a failure it still holds the partly
		// filled entry that isValid would inspect.
		if (!mQueueEntry.parse(signal.getElement(QueueEntry.getElementName()))) {
			return false;
		}
		return this.isValid();
	}
	
	/**
	 * JDFMessageの生成を行う
	 * 
	 * @param jdfJmf ビルド先ノード
	 * @return 成功時true
	 */
	@Override
	public boolean build(JDFJMF jdfJmf) {
		if (!this.isValid()) {
			return false;
		}
		
		// Signal生成
		JDFSignal signal = jdfJmf.appendSignal();
		signal.init();
		
		// ID
		String id = this.getID();
		if (null != id) {
			signal.setID(id);
		}

		// Type（QueueEntryStatus）
		signal.setType(TYPE_QUEUEENTRYSTATUS);

		// QueueEntryStatus
		return mQueueEntry.build(signal);
	}

	/**
	 * 各種妥当性チェックを行う
	 * 
	 * @return 成功時true
	 */
	@Override
	public boolean isValid() {
		if (null == mQueueEntry) {
			return false;
		}
		// An entry that parsed but lacks a process job ID makes parse return false and build
		// refuse, as with a signal whose QueueEntry omits that ID.
		if (null == mQueueEntry.getProcessJobID()) {
			return false;
		}
		return true;
	}
}
