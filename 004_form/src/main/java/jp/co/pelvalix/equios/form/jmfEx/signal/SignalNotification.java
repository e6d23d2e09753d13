/*
 * Maps a JMF Notification signal to and from this object without reading the signal's Notification
 * contents. parse records Family, ID and a fixed Type, then stores an empty Notification, so it
 * returns true for any signal it can cast. build appends a signal to the given JMF, sets ID when
 * present and the fixed Type, and lets the stored notification write itself. isValid only requires
 * a notification, so build on a fresh object returns false until setNotification or parse is
 * called.
 */
package jp.co.pelvalix.equios.form.jmfEx.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFSignal;

/**
 * Signal-Notification
 */
public class SignalNotification extends Signal {
	//Const
	/** シグナル種別定数(Notification) */
	private static final String TYPE_NOTIFICATION = "Notification";
	
	// Property
	/** Notification */
	private Notification mNotification;	//(1)

	/**
	 * Notificationを取得
	 * 
	 * @return Notification
	 */
	public Notification getNotification() {
		return mNotification;
	}

	/**
	 * Notificationを設定する
	 * 
	 * @param mNotification 設定するNotification
	 */
	public void setNotification(Notification mNotification) {
		this.mNotification = mNotification;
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

		// Type（Notification）
		this.setType(TYPE_NOTIFICATION);

		// Notificationの子要素は解析しない
		mNotification = new Notification();
		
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

		// Type（Notification）
		signal.setType(TYPE_NOTIFICATION);

		// Notification
		if (!mNotification.build(signal)) {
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
		return true;
	}

}
