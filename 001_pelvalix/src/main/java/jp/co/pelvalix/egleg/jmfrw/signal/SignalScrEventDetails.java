/*
 * Reads and writes the scr:EventDetails signal, which holds one or more ScrEventDetails parts in a
 * list kept in document order. parse replaces the list with every matching child of the message in
 * the scr namespace. build appends one signal and writes each part into it in list order. Both
 * refuse an empty list through isValid.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import java.util.ArrayList;
import java.util.List;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;

/**
 * イベントのシグナル(scr:EventDetails): 1つ以上のイベント
 */
public class SignalScrEventDetails extends Signal {

	private static final String TYPE = "EventDetails";

	private final List<ScrEventDetails> mScrEventDetails = new ArrayList<ScrEventDetails>();

	/**
	 * コンストラクタ
	 */
	public SignalScrEventDetails() {
		setFamily(JMFUtility.getFamilySignal());
		// The type is the scr namespace prefix, a colon and EventDetails.
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE);
	}

	public ScrEventDetails[] getScrEventDetails() {
		// Returns a new array, so changing the array does not change the list, though the parts
		// themselves are shared.
		return mScrEventDetails.toArray(new ScrEventDetails[mScrEventDetails.size()]);
	}

	public void addScrEventDetails(ScrEventDetails scrEventDetails) {
		mScrEventDetails.add(scrEventDetails);
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		vElement elements = message.GetChildElementVector(ScrEventDetails.getElementName(), JMFUtility.getScrNamespaceURI());
		mScrEventDetails.clear();
		for (int i = 0; i < elements.size(); i++) {
			ScrEventDetails part = new ScrEventDetails();
			// A part that fails to parse ends parse at once, leaving the list with only the parts
			// before it.
			if (!part.parse(elements.get(i))) {
				return false;
			}
			mScrEventDetails.add(part);
		}
		return isValid();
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
		for (ScrEventDetails part : mScrEventDetails) {
			if (!part.build(signal)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return !mScrEventDetails.isEmpty();
	}
}
