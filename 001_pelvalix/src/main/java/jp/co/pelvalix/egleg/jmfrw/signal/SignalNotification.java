/*
 * Reads and writes a JMF Notification signal. parse fills in the ID, a required Notification part
 * and an optional job filter from a received message. build appends a signal with the same content
 * to a JMF document. isValid checks only that the Notification part is set. The filter is written
 * into the signal before the Notification.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.part.NotificationEquiosJobFilter;

/**
 * 通知シグナル(Notification)
 */
public class SignalNotification extends Signal {

	private static final String TYPE_NOTIFICATION = "Notification";

	private Notification mNotification;

	/** 通知先のジョブの条件(なければnull) */
	private NotificationEquiosJobFilter mNotificationEquiosJobFilter;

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

	public NotificationEquiosJobFilter getNotificationEquiosJobFilter() {
		return mNotificationEquiosJobFilter;
	}

	public void setNotificationEquiosJobFilter(NotificationEquiosJobFilter filter) {
		mNotificationEquiosJobFilter = filter;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// A missing ID attribute leaves the ID null, so a later build writes no ID attribute.
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		KElement element = message.GetChildByTagName(Notification.getElementName());
		if (null == element) {
			return false;
		}
		mNotification = new Notification();
		if (!mNotification.parse(element)) {
			return false;
		}
		// The filter is looked up in the scr namespace. When it is present, its parse result
		// becomes the result of the whole parse; when it is absent, the filter field is left
		// unchanged.
		KElement filter = message.GetChildByTagName(NotificationEquiosJobFilter.getElementName(),
				JMFUtility.getScrNamespaceURI());
		if (null != filter) {
			mNotificationEquiosJobFilter = new NotificationEquiosJobFilter();
			return mNotificationEquiosJobFilter.parse(filter);
		}
		return true;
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
		// A filter that fails to build ends the build before the Notification is written, but the
		// signal element appended above stays in the JMF.
		if (null != mNotificationEquiosJobFilter && !mNotificationEquiosJobFilter.build(signal)) {
			return false;
		}
		return mNotification.build(signal);
	}

	@Override
	public boolean isValid() {
		return null != mNotification;
	}
}
