/*
 * Converts a JMF signal carrying a Notification element to and from this object. parse reads ID
 * and the raw Type attribute, then requires the child Notification to parse. build appends a new
 * signal to the given JMF node, copies ID and Type when set, and has the stored notification write
 * itself under it. Both directions rely on isValid, which demands a present, valid notification,
 * so build on an object never parsed returns false.
 */
package jp.co.pelvalix.equios.form.jmfEx.signal;

import jp.co.pelvalix.equios.form.jmfEx.part.DPNotification;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFSignal;

/**
 * Signal-Notification(POD)
 */
public class PodSignalNotification extends Signal {
	/** Typeの属性名 */
	private static final String ATTRIBUTE_TYPE = "Type";

	/** Notification */
	private DPNotification mNotification;

	/**
	 * JDFMessageからの解析を行う
	 * 
	 * @param msg 解析元JDFMessage
	 * @return 成功時true
	 */
	@Override
	public boolean parse(JDFMessage msg) {
		JDFSignal signal = (JDFSignal)msg;
		// ID取得
		setID(signal.getID());
		// Type取得
		setType(signal.getAttribute(ATTRIBUTE_TYPE));
		// Notification取得
		mNotification = new DPNotification();
		// The field is replaced before this check, so a failed parse leaves the new DPNotification
		// in place.
		if (!mNotification.parse(signal.getElement(DPNotification.getElementName()))) {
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
		JDFMessage msg = jdfJmf.appendSignal();
		msg.init();
		
		// ID
		String id = this.getID();
		if (null != id) {
			msg.setID(id);
		}
		// Type
		String type = this.getType();
		if (null != type) {
			msg.setType(type);
		}
		
		// Notification
		if (!mNotification.build((JDFSignal)msg)) {
			return false;
		}

		return true;
	}

	/**
	 * 各種妥当性チェックを行う
	 * 
	 * @return 成功時true
	 */
	@Override
	public boolean isValid() {
		if (null == mNotification) {
			return false;
		}
		if (!mNotification.isValid()) {
			return false;
		}
		return true;
	}

	/**
	 * Notificationを取得
	 * @return Notification
	 */
	public Notification getNotification() {
		return mNotification;
	}
}
