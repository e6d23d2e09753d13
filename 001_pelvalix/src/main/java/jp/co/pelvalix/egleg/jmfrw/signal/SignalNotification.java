package jp.co.pelvalix.egleg.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;

/**
 * 通知シグナル(Notification)
 */
public class SignalNotification extends Signal {

	private static final String TYPE_NOTIFICATION = "Notification";

	private Notification mNotification;

	/**
	 * コンストラクタ
	 */
	public SignalNotification() {
		setFamily(JMFUtility.getFamilySignal());
		setType(TYPE_NOTIFICATION);
	}

	public Notification getNotification() {
		return mNotification;
	}

	public void setNotification(Notification notification) {
		mNotification = notification;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		KElement element = message.GetChildByTagName(Notification.getElementName());
		if (null == element) {
			return false;
		}
		mNotification = new Notification();
		return mNotification.parse(element);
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
		signal.SetType(TYPE_NOTIFICATION);
		return mNotification.build(signal);
	}

	@Override
	public boolean isValid() {
		return null != mNotification;
	}
}
