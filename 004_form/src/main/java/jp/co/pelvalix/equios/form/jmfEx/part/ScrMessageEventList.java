/*
 * Reads and writes a MessageEventList element with three required string attributes, Type,
 * QueueEntryID and DeviceID, plus any number of EventBody children. parse copies the attributes
 * and parses each scr-namespaced EventBody child into a ScrEventBody. These are kept in a list
 * created on first add, and parse ends by checking isValid. build checks isValid first, then
 * appends a scr-namespaced MessageEventList and lets each held ScrEventBody build beneath it.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * ScrMessageEventListの共通部品
 */
public class ScrMessageEventList extends PartElement {

	/** エレメント「MessageEventList」 */
	private static final String ELEMENT_NAME = "MessageEventList";

	/** 属性「Type」 */
	private static final String ATTRIBUTE_TYPE = "Type";
	/** 属性「QueueEntryID」 */
	private static final String ATTRIBUTE_QUEUENTRYID = "QueueEntryID";
	/** 属性「DeviceID」 */
	private static final String ATTRIBUTE_DEVICEID = "DeviceID";

	/** Type (必須) */
	private String mType;
	/** QueueEntryID (必須) */
	private String mQueueEntryID;
	/** DeviceID (必須) */
	private String mDeviceID;

	/**
	 * mTypeを取得します。
	 * @return mType
	 */
	public String getType() {
		return mType;
	}

	/**
	 * mTypeを設定します。
	 * @param type mType
	 */
	public void setType(String type) {
		this.mType = type;
	}

	/**
	 * mDeviceIDを取得します。
	 * @return mDeviceID
	 */
	public String getDeviceID() {
		return mDeviceID;
	}

	/**
	 * mDeviceIDを設定します。
	 * @param deviceID mDeviceID
	 */
	public void setDeviceID(String deviceID) {
		this.mDeviceID = deviceID;
	}

	/**
	 * mQueueEntryIDを取得します。
	 * @return mQueueEntryID
	 */
	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	/**
	 * mQueueEntryIDを設定します。
	 * @param queueEntryID mQueueEntryID
	 */
	public void setQueueEntryID(String queueEntryID) {
		this.mQueueEntryID = queueEntryID;
	}

	/**
	 * MessageEventListを解析します。
	 */
	@Override
	public boolean parse(KElement formElement) {
		// These attribute names carry no prefix, while the child lookup below uses the scr prefix
		// and namespace URI.
		mType = formElement.getAttribute(ATTRIBUTE_TYPE);
		mQueueEntryID = formElement.getAttribute(ATTRIBUTE_QUEUENTRYID);
		mDeviceID = formElement.getAttribute(ATTRIBUTE_DEVICEID);

		// EventBody要素を解析する。
		VElement vElement = formElement.getChildElementVector(
				JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME_SCR_EVENTBODY,
				JMFUtility.getScrNamespaceURI());
		// A null vector counts as zero children.
		int length = null == vElement ? 0 : vElement.size();
		for ( int j = 0 ; j < length ; j++ ) {
			KElement element = vElement.item(j);
			// EventBodyを設定する。
			ScrEventBody eventBody = new ScrEventBody();
			// The first EventBody that fails, for example one whose Code is not a number, stops
			// parsing; earlier ones stay in the list, and isValid is never reached.
			if (!eventBody.parse(element)) {
				return false;
			}
			// Adds to any existing list, so parsing into the same object twice doubles the events.
			addScrEventBody(eventBody);
		}

		// The events do not affect validity; only the three attributes do.
		return isValid();
	}

	/**
	 * MessageEventListを作成します。
	 */
	@Override
	public boolean build(KElement jmfElement) {
		if (!isValid())
			return false;

		// 要素の作成
		KElement messageEventList = jmfElement.appendElement(
				JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME,
				JMFUtility.getScrNamespaceURI());

		// 属性の作成
		messageEventList.appendAttribute(ATTRIBUTE_TYPE, mType, null, null, false);
		// All three attributes are written without a null test, because the isValid call above has
		// already required each of them to be non-null.
		messageEventList.appendAttribute(ATTRIBUTE_QUEUENTRYID, mQueueEntryID, null, null,
				false);
		messageEventList.appendAttribute(ATTRIBUTE_DEVICEID, mDeviceID, null, null, false);

		// 任意要素
		int length = getScrEventBodyLength();
		if ( 0 < length ) {
			for ( int j = 0 ; j < length ; j++ ) {
				// The MessageEventList is already attached when an EventBody fails, so a false
				// return leaves a partial element in the parent.
				if ( !mScrEventBodyList.get(j).build(messageEventList) ) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean isValid() {
		if (mType == null || mQueueEntryID == null || mDeviceID == null)
			return false;

		return true;
	}

	/** EventBody保持リスト */
	private List<ScrEventBody> mScrEventBodyList;
	/** スキーマ名 */
	private static final String ELEMENT_NAME_SCR_EVENTBODY = "EventBody";

	/**
	 * ScrEventBody要素の取得
	 * @return ScrEventBody要素
	 */
	public ScrEventBody[] getScrEventBody() {
		// Returns null when none were added or after clearScrEventBody; otherwise it returns a new
		// array copy of the list.
		return mScrEventBodyList == null ? null : mScrEventBodyList
				.toArray(new ScrEventBody[]{	 });
	}

	/**
	 * ScrEventBody要素数の取得
	 * @return ScrEventBody要素数
	 */
	public int getScrEventBodyLength() {
		return mScrEventBodyList == null ? 0 : mScrEventBodyList.size();
	}

	/**
	 * ScrEventBodyの追加
	 * @param eventBody 追加対象
	 */
	public void addScrEventBody(ScrEventBody eventBody) {
		if ( mScrEventBodyList == null ) {
			mScrEventBodyList = new ArrayList<ScrEventBody>();
		}
		mScrEventBodyList.add(eventBody);
	}

	/**
	 * ScrEventBodyのクリア
	 */
	public void clearScrEventBody() {
		// Restores the never-filled state, so build then writes no EventBody children and the
		// length is 0.
		this.mScrEventBodyList = null;
	}
}
