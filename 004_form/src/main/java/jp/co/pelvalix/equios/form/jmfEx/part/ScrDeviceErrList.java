/*
 * Holds a DeviceErrList with any number of DeviceErr and EventBody children. parse turns each
 * child into a ScrDeviceErr or ScrEventBody, and build writes them back under a new prefixed
 * DeviceErrList element. The two lists are created on first add, so a list that was never filled
 * stays null and counts as zero. Parsing and building both stop at the first child that fails,
 * while the list itself always reports valid.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * 共通のDeviceErrList
 */
public class ScrDeviceErrList extends PartElement {

	/** エレメント「DeviceErrList」 */
	private static final String ELEMENT_NAME = "DeviceErrList";
	/** エレメント「DeviceErr」 */
	private static final String ELEMENT_NAME_DEVICEERR = "DeviceErr";
	/** エレメント「EventBody」 */
	private static final String ELEMENT_NAME_SCR_EVENTBODY = "EventBody";

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/** ScrDeviceErr保持リスト */
	private List<ScrDeviceErr> mScrDeviceErrList;
	/** ScrEventBody保持リスト */
	private List<ScrEventBody> mScrEventBodyList;

	/**
	 * ScrDeviceErr要素数の取得
	 * 
	 * @return ScrDeviceErr要素数
	 */
	public int getScrDeviceErrLength() {
		return mScrDeviceErrList == null ? 0 : mScrDeviceErrList.size();
	}

	/**
	 * ScrDeviceErrの追加
	 * 
	 * @param deviceErr
	 *            追加対象
	 */
	public void addScrDeviceErr(ScrDeviceErr deviceErr) {
		if (mScrDeviceErrList == null) {
			mScrDeviceErrList = new ArrayList<ScrDeviceErr>();
		}
		mScrDeviceErrList.add(deviceErr);
	}

	/**
	 * ScrEventBody要素数の取得
	 * 
	 * @return ScrEventBody要素数
	 */
	public int getScrEventBodyLength() {
		return mScrEventBodyList == null ? 0 : mScrEventBodyList.size();
	}

	/**
	 * ScrEventBodyの取得
	 * 
	 * @return ScrEventBody要素
	 */
	public ScrEventBody[] getScrEventBody() {
		// Returns null rather than an empty array when no EventBody was ever added; otherwise
		// toArray gives a new array, so changing it leaves the held list unchanged.
		return mScrEventBodyList == null ? null : mScrEventBodyList
				.toArray(new ScrEventBody[] {});
	}

	/**
	 * ScrEventBodyの追加
	 * 
	 * @param eventBody
	 *            追加対象
	 */
	public void addScrEventBody(ScrEventBody eventBody) {
		if (mScrEventBodyList == null) {
			mScrEventBodyList = new ArrayList<ScrEventBody>();
		}
		mScrEventBodyList.add(eventBody);
	}

	@Override
	public boolean parse(KElement formElement) {
		// DeviceErr要素を解析する。
		VElement vElement = formElement.getChildElementVector(
				JMFUtility.getScrNamespacePrefix() + ":"
						+ ELEMENT_NAME_DEVICEERR, JMFUtility
						.getScrNamespaceURI());
		// A null vector is treated as having no children.
		int length = vElement == null ? 0 : vElement.size();
		for (int i = 0; i < length; i++) {
			KElement element = vElement.item(i);
			ScrDeviceErr deviceErr = new ScrDeviceErr();
			// Stops at the first bad DeviceErr; those already added stay in the list, and no
			// EventBody is read.
			if (!deviceErr.parse(element)) {
				return false;
			}
			// Adds to whatever is already held, so calling parse twice on the same object doubles
			// the children.
			addScrDeviceErr(deviceErr);
		}
		// EventBody要素を解析する。
		vElement = formElement.getChildElementVector(
				JMFUtility.getScrNamespacePrefix() + ":"
						+ ELEMENT_NAME_SCR_EVENTBODY, JMFUtility
						.getScrNamespaceURI());
		// EventBody children are looked up in the same scr namespace and are parsed only after
		// every DeviceErr child has succeeded.
		length = vElement == null ? 0 : vElement.size();
		for (int i = 0; i < length; i++) {
			KElement element = vElement.item(i);
			ScrEventBody eventBody = new ScrEventBody();
			if (!eventBody.parse(element)) {
				return false;
			}
			addScrEventBody(eventBody);
		}
		return isValid();
	}

	@Override
	public boolean build(KElement element) {
		if (!isValid())
			return false;

		// DeviceErrList要素の作成
		KElement deviceErrList = element.appendElement(JMFUtility
				.getScrNamespacePrefix()
				+ ":" + ELEMENT_NAME);

		// ScrDeviceErr要素の作成
		int length = getScrDeviceErrLength();
		// All DeviceErr children are written before all EventBody children, whatever their order
		// on input: EventBody then DeviceErr comes out as DeviceErr then EventBody.
		for (int i = 0; i < length; i++) {
			// The list element is already attached to the parent when a child fails, so a false
			// return leaves a partly built DeviceErrList in place.
			if (!mScrDeviceErrList.get(i).build(deviceErrList)) {
				return false;
			}
		}
		// ScrEventBody要素の作成
		length = getScrEventBodyLength();
		for (int i = 0; i < length; i++) {
			if (!mScrEventBodyList.get(i).build(deviceErrList)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isValid() {
		// Nothing is required, so an empty list builds as an element with no children.
		return true;
	}

}
