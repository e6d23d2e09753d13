/*
 * Reads and writes a QueueSubmissionParams element. URL is required; WatchURL, Priority,
 * DataCollectionMode and GroupID are optional. A Priority of -1 means no priority was given. A
 * negative priority is never written, and a Priority attribute that is not an integer fails the
 * parse.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

/**
 * キューへの投入の指定(QueueSubmissionParams): 投入するJDFのURL、結果を見るURL、優先度、
 * データの集め方、グループID。
 */
public class QueueSubmissionParams extends PartElement {
	private static final String ELEMENT_NAME = "QueueSubmissionParams";
	private static final String ATTRIBUTE_URL = "URL";
	private static final String ATTRIBUTE_WATCH_URL = "WatchURL";
	private static final String ATTRIBUTE_PRIORITY = "Priority";
	private static final String ATTRIBUTE_DATA_COLLECTION_MODE = "DataCollectionMode";
	private static final String ATTRIBUTE_GROUP_ID = "GroupID";

	private String mURL;
	private String mWatchURL;
	/** 優先度(指定なしは負) */
	private int mPriority = -1;
	private String mDataCollectionMode;
	private String mGroupId;

	/** @return 要素名 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public void setURL(String url) {
		mURL = url;
	}

	public void setWatchURL(String watchURL) {
		mWatchURL = watchURL;
	}

	public void setPriority(int priority) {
		mPriority = priority;
	}

	public void setDataCollectionMode(String dataCollectionMode) {
		mDataCollectionMode = dataCollectionMode;
	}

	public void setGroupId(String groupId) {
		mGroupId = groupId;
	}

	@Override
	public boolean parse(KElement element) {
		mURL = element.HasAttribute(ATTRIBUTE_URL) ? element.GetAttribute(ATTRIBUTE_URL) : null;
		mWatchURL = element.HasAttribute(ATTRIBUTE_WATCH_URL) ? element.GetAttribute(ATTRIBUTE_WATCH_URL) : null;
		mDataCollectionMode = element.HasAttribute(ATTRIBUTE_DATA_COLLECTION_MODE)
				? element.GetAttribute(ATTRIBUTE_DATA_COLLECTION_MODE) : null;
		mGroupId = element.HasAttribute(ATTRIBUTE_GROUP_ID) ? element.GetAttribute(ATTRIBUTE_GROUP_ID) : null;
		// The priority is reset before reading, so an element without Priority ends at -1 even if
		// an earlier parse had set one.
		mPriority = -1;
		if (element.HasAttribute(ATTRIBUTE_PRIORITY)) {
			try {
				// Surrounding blanks are removed first, so " 5 " gives 5. A value such as "high"
				// or "2.5" makes parse return false, after the string fields have already been
				// assigned.
				mPriority = Integer.parseInt(element.GetAttribute(ATTRIBUTE_PRIORITY).trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(ELEMENT_NAME);
		// URL can be written without a check, because isValid guarantees it is non-null.
		element.SetAttribute(ATTRIBUTE_URL, mURL);
		if (null != mWatchURL) {
			element.SetAttribute(ATTRIBUTE_WATCH_URL, mWatchURL);
		}
		// Zero is written as "0". Any negative value, including one passed to setPriority such as
		// -3, leaves the attribute out.
		if (0 <= mPriority) {
			element.SetAttribute(ATTRIBUTE_PRIORITY, String.valueOf(mPriority));
		}
		if (null != mDataCollectionMode) {
			element.SetAttribute(ATTRIBUTE_DATA_COLLECTION_MODE, mDataCollectionMode);
		}
		if (null != mGroupId) {
			element.SetAttribute(ATTRIBUTE_GROUP_ID, mGroupId);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		// Only URL decides validity; an empty URL string still passes.
		return null != mURL;
	}
}
