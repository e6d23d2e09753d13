/*
 * Reads and writes the scr:EquiosJobFilter element. Its six optional attributes are held in one
 * array indexed in the same order as the attribute names. Any subset of the attributes is
 * accepted, so parse, build and isValid never reject the element.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * 通知を絞り込むEQUIOSジョブ(scr:EquiosJobFilter): ジョブのID、名前、ジョブルート、操作者、対象と、
 * 通知先のURL。
 */
public class NotificationEquiosJobFilter extends PartElement {
	private static final String ELEMENT_NAME = "EquiosJobFilter";
	/**
	 * The setters write to fixed positions in this array: index 0 is JobID and index 5 is
	 * NotifyURL. Reordering or inserting a name would misroute those setters.
	 */
	private static final String[] ATTRIBUTES = { "JobID", "JobName", "JobRoot", "Operator", "Target", "NotifyURL" };

	/** ATTRIBUTES の順の値 */
	private final String[] mValues = new String[ATTRIBUTES.length];

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public void setJobID(String jobID) {
		mValues[0] = jobID;
	}

	public void setJobName(String jobName) {
		mValues[1] = jobName;
	}

	public void setJobRoot(String jobRoot) {
		mValues[2] = jobRoot;
	}

	public void setOperator(String operator) {
		mValues[3] = operator;
	}

	public void setTarget(String target) {
		mValues[4] = target;
	}

	public void setNotifyURL(String notifyURL) {
		mValues[5] = notifyURL;
	}

	@Override
	public boolean parse(KElement element) {
		// Every slot is reset on each parse, so values from an earlier parse do not survive.
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			mValues[i] = element.HasAttribute(ATTRIBUTES[i]) ? element.GetAttribute(ATTRIBUTES[i]) : null;
		}
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		// The element is created with the scr prefix and namespace URI, and is looked up by its
		// local name plus that URI.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME,
				JMFUtility.getScrNamespaceURI());
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			if (null != mValues[i]) {
				element.SetAttribute(ATTRIBUTES[i], mValues[i]);
			}
		}
		// With no values set, an empty scr:EquiosJobFilter is still appended and true is returned.
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
