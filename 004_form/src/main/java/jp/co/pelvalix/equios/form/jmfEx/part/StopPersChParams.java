/*
 * Converts six attributes of a StopPersCh request between a JDFLib KElement and string fields.
 * parse copies each attribute the element has and leaves the other fields untouched. build appends
 * an unprefixed StopPersChParams child holding each non-null field. isValid accepts every state,
 * so both methods report success regardless of content.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * StopPersChコマンドの 独自構造要素 「StopPersChParams」のクラス
 */
public class StopPersChParams extends PartElement {

	/** エレメント名。 */
	private static final String ELEMENT_NAME = "StopPersChParams";

	/** アトリビュート名ChannelID. */
	private static final String ATTRIBUTE_CHANNELID = "ChannelID";

	/** アトリビュート名MessageType. */
	private static final String ATTRIBUTE_MESSAGETYPE = "MessageType";

	/** アトリビュート名URL. */
	private static final String ATTRIBUTE_URL = "URL";

	/** アトリビュート名JobID. */
	private static final String ATTRIBUTE_JOB_ID = "JobID";

	/** アトリビュート名JobPartID. */
	private static final String ATTRIBUTE_JOB_PART_ID = "JobPartID";

	/** アトリビュート名QueueEntryID. */
	private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";

	/** アトリビュートChannelID。 */
	private String mChannelID;

	/** アトリビュートMessageType。 */
	private String mMessageType;

	/** アトリビュートURL。 */
	private String mURL;

	/** アトリビュートJobID。 */
	private String mJobID;

	/** アトリビュートJobPartID。 */
	private String mJobPartID;

	/** アトリビュートQueueEntryID。 */
	private String mQueueEntryID;

	/**
	 * クラス内メソッド 「StopPersChParams」エレメント名を取得する
	 * 
	 * @return エレメント名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * ChannelIDを戻す。
	 * 
	 * @return ChannelID
	 */
	public String getCompleted() {
		// getCompleted returns the ChannelID field that setChannelID or parse stored.
		return mChannelID;
	}

	/**
	 * ChannelIDを設定する。
	 * 
	 * @param channelID ChannelID
	 */
	public void setChannelID(String channelID) {
		// Accepts any string, null included; null removes ChannelID from the built element.
		mChannelID = channelID;
	}

	/**
	 * MessageTypeを戻す。
	 * 
	 * @return MessageType
	 */
	public String getMessageType() {
		return mMessageType;
	}

	/**
	 * MessageTypeを設定する。
	 * 
	 * @param messageType MessageType
	 */
	public void setMessageType(String messageType) {
		// MessageType is held as free text; nothing restricts it to known message names.
		mMessageType = messageType;
	}

	/**
	 * URLを戻す。
	 * 
	 * @return URL
	 */
	public String getURL() {

		return mURL;
	}

	/**
	 * URLを設定する。
	 * 
	 * @param url URL
	 */
	public void setURL(String url) {
		mURL = url;
	}

	/**
	 * JobIDを戻す。
	 * 
	 * @return JobID
	 */
	public String getJobID() {
		return mJobID;
	}

	/**
	 * JobIDを設定する。
	 * 
	 * @param jobID JobID
	 */
	public void setJobID(String jobID) {
		mJobID = jobID;
	}

	/**
	 * JobPartIDを戻す。
	 * 
	 * @return JobPartID
	 */
	public String getJobPartID() {
		return mJobPartID;
	}

	/**
	 * JobPartIDを設定する。
	 * 
	 * @param jobPartID JobPartID
	 */
	public void setJobPartID(String jobPartID) {
		mJobPartID = jobPartID;
	}

	/**
	 * QueueEntryIDを戻す。
	 * 
	 * @return QueueEntryID
	 */
	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	/**
	 * QueueEntryIDを設定する。
	 * 
	 * @param queueEntryID QueueEntryID
	 */
	public void setQueueEntryID(String queueEntryID) {
		mQueueEntryID = queueEntryID;
	}

	/*
	 * PartElement からのオーバーライドメソッド.
	 * @see
	 * jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core
	 * .KElement)
	 */
	@Override
	public boolean parse(KElement blocJmfParam) {

		// ChannelIDアトリビュートのパース
		if (blocJmfParam.hasAttribute(ATTRIBUTE_CHANNELID)) {
			// hasAttribute guards each read, so an absent attribute keeps the value from an
			// earlier parse or setter, and a present empty one is stored as empty.
			mChannelID = blocJmfParam.getAttribute(ATTRIBUTE_CHANNELID);
		}

		// MessageTypeアトリビュートのパース
		if (blocJmfParam.hasAttribute(ATTRIBUTE_MESSAGETYPE)) {
			mMessageType = blocJmfParam.getAttribute(ATTRIBUTE_MESSAGETYPE);
		}

		// URLアトリビュートのパース
		if (blocJmfParam.hasAttribute(ATTRIBUTE_URL)) {
			mURL = blocJmfParam.getAttribute(ATTRIBUTE_URL);
		}

		// JobIDアトリビュートのパース
		if (blocJmfParam.hasAttribute(ATTRIBUTE_JOB_ID)) {
			mJobID = blocJmfParam.getAttribute(ATTRIBUTE_JOB_ID);
		}

		// JobPartIDアトリビュートのパース
		if (blocJmfParam.hasAttribute(ATTRIBUTE_JOB_PART_ID)) {
			mJobPartID = blocJmfParam.getAttribute(ATTRIBUTE_JOB_PART_ID);
		}
		// QueueEntryIDアトリビュートのパース
		if (blocJmfParam.hasAttribute(ATTRIBUTE_QUEUE_ENTRY_ID)) {
			mQueueEntryID = blocJmfParam.getAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);
		}

		// isValid returns true in every state, so parse succeeds even when the element has none of
		// the six attributes.
		return this.isValid();
	}

	/*
	 * PartElement からのオーバーライドメソッド.
	 * @see
	 * jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core
	 * .KElement)
	 */
	@Override
	public boolean build(KElement stopPersChParamsKElement) {
	    
		// This branch is never taken while isValid returns true in every state; build proceeds
		// straight to appending.
		if (!isValid()) {
			return false;
		}

		// 「StopPersChParams」エレメントを作成し、逐次アトリビュートを付加する
		final KElement stopPersChParams = stopPersChParamsKElement.appendElement(ELEMENT_NAME);

		// ChannelIDアトリビュートがnullでなければセット
		if (mChannelID != null) {
			// The element name carries no namespace prefix. Each attribute is added only when its
			// field is non-null, so an object with nothing set yields a bare StopPersChParams
			// element.
			stopPersChParams.appendAttribute(ATTRIBUTE_CHANNELID, mChannelID, null, null, false);
		}

		// MessageTypeアトリビュートがnullでなければセット
		if (mMessageType != null) {
			stopPersChParams.appendAttribute(ATTRIBUTE_MESSAGETYPE, mMessageType, null, null, false);
		}

		// URLアトリビュートがnullでなければセット
		if (mURL != null) {
			// URL is written as stored; no URL syntax is checked.
			stopPersChParams.appendAttribute(ATTRIBUTE_URL, mURL, null, null, false);
		}

		// JobIDアトリビュートがnullでなければセット
		if (mJobID != null) {
			stopPersChParams.appendAttribute(ATTRIBUTE_JOB_ID, mJobID, null, null, false);
		}

		// JobPartIDアトリビュートがnullでなければセット
		if (mJobPartID != null) {
			stopPersChParams.appendAttribute(ATTRIBUTE_JOB_PART_ID, mJobPartID, null, null, false);
		}

		// QueueEntryIDアトリビュートがnullでなければセット
		if (mQueueEntryID != null) {
			// QueueEntryID is independent of JobID and JobPartID; any subset of them may be
			// written.
			stopPersChParams.appendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID, null, null, false);
		}

		// true is returned once the element is appended, because no attribute is required.
		return true;
	}

	/**
	 * PartElement からのオーバーライドメソッド.
	 * 
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
	 */
	@Override
	public boolean isValid() {
		// Every state is valid, including all six fields being null.
		return true;
	}
}
