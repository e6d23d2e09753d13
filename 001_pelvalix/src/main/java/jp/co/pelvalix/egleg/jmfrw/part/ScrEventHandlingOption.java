/*
 * Holds the handling choice for an event as a scr:EventHandlingOption element: the index of the
 * chosen option, the time it was chosen in milliseconds, and the list of ScrOption children. parse
 * reads the two numeric attributes and then rebuilds the option list from the scr-namespace
 * children, passing each child to ScrOption.parse. build writes the element under a parent and
 * then has each option append itself inside it, in list order.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import java.util.ArrayList;
import java.util.List;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントの対処(scr:EventHandlingOption): 選ばれた選択肢(未選択は-1)と、選んだ時刻(ミリ秒)、選択肢。
 */
public class ScrEventHandlingOption extends PartElement {
	private static final String ELEMENT_NAME = "EventHandlingOption";
	private static final String ATTRIBUTE_CHOSEN = "Chosen";
	private static final String ATTRIBUTE_CHOSENDATE = "ChosenDate";

	/**
	 * -1 marks no choice; parse keeps the current value when Chosen is absent, so a fresh object
	 * stays at -1.
	 */
	private int mChosen = -1;
	private long mChosenDate;
	private final List<ScrOption> mScrOptions = new ArrayList<ScrOption>();

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public int getChosen() {
		return mChosen;
	}

	public void setChosen(int value) {
		mChosen = value;
	}

	public long getChosenDate() {
		return mChosenDate;
	}

	public void setChosenDate(long value) {
		mChosenDate = value;
	}

	public ScrOption[] getScrOptions() {
		// Returns a new array each call, so replacing entries in it does not change the list.
		return mScrOptions.toArray(new ScrOption[mScrOptions.size()]);
	}

	public void addScrOption(ScrOption scrOption) {
		mScrOptions.add(scrOption);
	}

	@Override
	public boolean parse(KElement element) {
		if (element.HasAttribute(ATTRIBUTE_CHOSEN)) {
			try {
				// The text is trimmed first, so " 2 " parses as 2; any non-integer text makes
				// parse return false, with the fields read so far already set.
				mChosen = Integer.parseInt(element.GetAttribute(ATTRIBUTE_CHOSEN).trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		if (element.HasAttribute(ATTRIBUTE_CHOSENDATE)) {
			try {
				mChosenDate = Long.parseLong(element.GetAttribute(ATTRIBUTE_CHOSENDATE).trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		// Cleared before reading, so a second parse replaces the earlier options rather than
		// adding to them; a child that fails stops the loop and keeps only the options before it.
		mScrOptions.clear();
		vElement scrOptionElements = element.GetChildElementVector(ScrOption.getElementName(), JMFUtility.getScrNamespaceURI());
		for (int i = 0; i < scrOptionElements.size(); i++) {
			ScrOption scrOption = new ScrOption();
			if (!scrOption.parse(scrOptionElements.get(i))) {
				return false;
			}
			mScrOptions.add(scrOption);
		}
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		// Both numbers are always written, even the defaults, e.g. Chosen="-1" and ChosenDate="0"
		// for an untouched object.
		element.SetAttribute(ATTRIBUTE_CHOSEN, String.valueOf(mChosen));
		element.SetAttribute(ATTRIBUTE_CHOSENDATE, String.valueOf(mChosenDate));
		for (ScrOption scrOption : mScrOptions) {
			if (!scrOption.build(element)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
