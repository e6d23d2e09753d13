/*
 * Maps a QueueSubmissionParams element of a JMF message to plain fields and back. parse reads
 * attributes and child elements from a JDFQueueSubmissionParams node, and build appends a new
 * QueueSubmissionParams to a JDFMessage and writes the set fields onto it. Four attributes
 * (DataCollectionMode, GroupID, ReturnURL, Configuration) and the ExtensionControlParams and
 * additional-submission children are named with the prefix from JMFUtility.getScrNamespacePrefix;
 * the rest are unprefixed. Null fields mean absent: parse sets only what it finds, and build
 * writes only what is non-null. Nested elements are handed to ScrExtensionControlParam, Comment
 * and ScrAdditionalSubmissionParams, both directions stop with false on the first nested failure,
 * and both depend on isValid, which requires a URL.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueueSubmissionParams;

/**
 * QueueSubmissionParams
 */
public class QueueSubmissionParams extends PartElement {
	private static final String ELEMENT_NAME = "QueueSubmissionParams";
	private static final String ATTRIBUTE_URL = "URL";
	private static final String ATTRIBUTE_WATCHURL = "WatchURL";
	private static final String ATTRIBUTE_PRIORITY = "Priority";
	private static final String ATTRIBUTE_DATA_COLLECTION_MODE = "DataCollectionMode";
	private static final String ATTRIBUTE_GROUPID = "GroupID";
	private static final String ATTRIBUTE_HOLD = "Hold";
	private static final String ATTRIBUTE_RETURNURL = "ReturnURL";
	private static final String ATTRIBUTE_RETURNJMF = "ReturnJMF";
	private static final String ATTRIBUTE_GANGNAME = "GangName";
	private static final String ATTRIBUTE_GANGPOLICY = "GangPolicy";
	private static final String ATTRIBUTE_NEXTQUEUEENTYID = "NextQueueEntryID";
	private static final String ATTRIBUTE_PREVQUEUEENTRYID = "PrevQueueEntryID";
	private static final String ATTRIBUTE_REFID = "refID";
	private static final String ATTRIBUTE_COFIGRATION = "Configuration";

	private String mURL;
	private String mWatchURL;
	/**
	 * Null means Priority is unset; getPriority hides that behind -1, so isSetPriority is the way
	 * to tell an unset value from a stored -1.
	 */
	private Integer mPriority;
	private String mDataCollectionMode;
	private String mGroupId;
	/**
	 * Null means Hold is unset, and only then does build omit the attribute, while getHold reports
	 * false for both unset and an explicit false.
	 */
	private Boolean mHold;
	private String mReturnURL;
	private String mReturnJMF;
	private String mGangName;
	private String mGangPolicy;
	private String mNextQueueEntryID;
	private String mPrevQueueEntryID;
	private String mRefID;
	private String mScrConfiguration;

	private static final String ELEMENT_NAME_COMMENT = "Comment";
	private Comment mComment;

	private static final String ELEMENT_NAME_SCR_EXTENSION_CONTROL_PARAMS = "ExtensionControlParams";
	/**
	 * Raw list of ScrExtensionControlParam; it stays null until the first add and goes back to
	 * null after clearScrExtensionControlParams, and every reader in this class treats null as
	 * empty.
	 */
	private List mExtensionControlParamList;

	/**
	 * Optional prefixed child; parse sets it only when the element is found, and build writes it
	 * only when non-null.
	 */
	private ScrAdditionalSubmissionParams mScrAdditionalSubmissionParams = null;

	/**
	 * URLを取得する。
	 * 
	 * @return URL
	 */
	public String getURL() {
		return mURL;
	}

	/**
	 * URLを設定する。
	 * 
	 * @param url
	 *            URL
	 */
	public void setURL(String url) {
		mURL = url;
	}

	
	/**
	 * WatchURLを取得する。
	 * 
	 * @return WatchURL
	 */
	public String getWatchURL() {
		return mWatchURL;
	}

	/**
	 * WatchURLを設定する。
	 * 
	 * @param watchURL
	 *            WatchURL
	 */
	public void setWatchURL(String watchURL) {
		mWatchURL = watchURL;
	}

	/**
	 * Priorityを取得する。
	 * 
	 * @return Priority
	 * @exception 未設定の場合は-1
	 */
	public int getPriority() {
		// For example, a parsed element without Priority gives -1 here, while isSetPriority gives
		// false.
		return mPriority == null ? -1 : mPriority.intValue();
	}

	/**
	 * Priorityを設定する。
	 * 
	 * @param priority
	 *            Priority
	 */
	public void setPriority(int priority) {
		mPriority = new Integer(priority);
	}

	/**
	 * Priorityが設定されているかを判定する。
	 * 
	 * @return Priorityが設定されている場合はtrue、未設定の場合はfalse
	 */
	public boolean isSetPriority() {
		return (mPriority == null) ? false : true;
	}

	/**
	 * GroupIdを取得する。
	 * 
	 * @return GroupId
	 */
	public String getGroupId() {
		return mGroupId;
	}

	/**
	 * GroupIdを設定する。
	 * 
	 * @param groupId
	 *            GroupId
	 */
	public void setGroupId(String groupId) {
		mGroupId = groupId;
	}

	/**
	 * DataCollectionModeを取得する。
	 * 
	 * @return DataCollectionMode
	 */
	public String getDataCollectionMode() {
		return mDataCollectionMode;
	}

	/**
	 * DataCollectionModeを設定する。
	 * 
	 * @param dataCollectionMode
	 *            DataCollectionMode
	 */
	public void setDataCollectionMode(String dataCollectionMode) {
		mDataCollectionMode = dataCollectionMode;
	}

	/**
	 * Holdを取得する。
	 * 
	 * @return Hold
	 * @exception 未設定の場合はfalse
	 */
	public boolean getHold() {
		return mHold == null ? false : mHold.booleanValue();
	}

	/**
	 * Holdを設定する。
	 * 
	 * @param hold
	 *            Hold
	 */
	public void setHold(boolean hold) {
		mHold = new Boolean(hold);
	}

	/**
	 * ReturnURLを取得する。
	 * 
	 * @return ReturnURL
	 */
	public String getReturnURL() {
		return mReturnURL;
	}

	/**
	 * ReturnURLを設定する。
	 * 
	 * @param returnURL
	 *            ReturnURL
	 */
	public void setReturnURL(String returnURL) {
		mReturnURL = returnURL;
	}

	/**
	 * ReturnJMFを取得する。
	 * 
	 * @return ReturnJMF
	 */
	public String getReturnJMF() {
		return mReturnJMF;
	}

	/**
	 * ReturnJMFを設定する。
	 * 
	 * @param returnJMF
	 *            ReturnJMF
	 */
	public void setReturnJMF(String returnJMF) {
		mReturnJMF = returnJMF;
	}

	/**
	 * 
	 * GangNameを取得する。
	 * 
	 * @return GangName
	 */
	public String getGangName() {
		return mGangName;
	}

	/**
	 * 
	 * GangNameを設定する。
	 * 
	 * @param gangName
	 *            GangName
	 */
	public void setGangName(String gangName) {
		mGangName = gangName;
	}

	/**
	 * GangPolicyを取得する。
	 * 
	 * @return GangPolicy
	 */
	public String getGangPolicy() {
		return mGangPolicy;
	}

	/**
	 * GangPolicyを設定する。
	 * 
	 * @param gangPolicy
	 *            GangPolicy
	 */
	public void setGangPolicy(String gangPolicy) {
		mGangPolicy = gangPolicy;
	}

	/**
	 * NextQueueEntryIDを取得する。
	 * 
	 * @return NextQueueEntryID
	 */
	public String getNextQueueEntryID() {
		return mNextQueueEntryID;
	}

	/**
	 * NextQueueEntryIDを設定する。
	 * 
	 * @param nextQueueEntryID
	 *            NextQueueEntryID
	 */
	public void setNextQueueEntryID(String nextQueueEntryID) {
		mNextQueueEntryID = nextQueueEntryID;
	}

	/**
	 * PrevQueueEntryIDを取得する。
	 * 
	 * @return PrevQueueEntryID
	 */
	public String getPrevQueueEntryID() {
		return mPrevQueueEntryID;
	}

	/**
	 * PrevQueueEntryIDを設定する。
	 * 
	 * @param prevQueueEntryID
	 *            PrevQueueEntryID
	 */
	public void setPrevQueueEntryID(String prevQueueEntryID) {
		mPrevQueueEntryID = prevQueueEntryID;
	}

	/**
	 * refIDを取得する。
	 * 
	 * @return refID
	 */
	public String getRefID() {
		return mRefID;
	}

	/**
	 * refIDを設定する。
	 * 
	 * @param refID
	 *            refID
	 */
	public void setRefID(String refID) {
		mRefID = refID;
	}

	public Comment getComment() {
		return mComment;
	}

	public void setComment(Comment mComment) {
		this.mComment = mComment;
	}

	@Override
	public boolean parse(KElement element) {
		// Precondition: element must be a JDFQueueSubmissionParams, otherwise the cast throws
		// ClassCastException. Fields already set on this object are not cleared first, so
		// attributes absent from element keep their earlier values.
		JDFQueueSubmissionParams params = (JDFQueueSubmissionParams) element;
		// URL is read without a presence check, unlike the other attributes, and it is the only
		// field isValid looks at when parse returns.
		mURL = params.getAttribute(ATTRIBUTE_URL);
		if (params.hasAttribute(ATTRIBUTE_WATCHURL)) {
			mWatchURL = params.getAttribute(ATTRIBUTE_WATCHURL);
		}
		if (params.hasAttribute(ATTRIBUTE_PRIORITY)) {
			// new Integer(String) throws NumberFormatException for a non-numeric value such as
			// "high", which leaves parse as an exception instead of a false result.
			mPriority = new Integer(params.getAttribute(ATTRIBUTE_PRIORITY));
		}
		// Namespaced attributes are looked up by qualified name, e.g. a prefix "x" gives
		// "x:DataCollectionMode"; an unprefixed DataCollectionMode is not read.
		if (params.hasAttribute(JMFUtility.getScrNamespacePrefix()
				+ ":" + ATTRIBUTE_DATA_COLLECTION_MODE)) {
			mDataCollectionMode = params
					.getAttribute(JMFUtility.getScrNamespacePrefix()+ ":" + ATTRIBUTE_DATA_COLLECTION_MODE);
		}
		if (params.hasAttribute(JMFUtility.getScrNamespacePrefix()
				+ ":" + ATTRIBUTE_GROUPID)) {
			mGroupId = params.getAttribute(JMFUtility.getScrNamespacePrefix()
					+ ":" + ATTRIBUTE_GROUPID);
		}
		if (params.hasAttribute(ATTRIBUTE_HOLD)) {
			// new Boolean(String) is true only for "true" in any letter case; "yes" or "1" parse
			// as false but still mark Hold as set.
			mHold = new Boolean(params.getAttribute(ATTRIBUTE_HOLD));
		}
		if (params.hasAttribute(JMFUtility.getScrNamespacePrefix()
				+ ":" + ATTRIBUTE_RETURNURL)) {
			mReturnURL = params
					.getAttribute(JMFUtility.getScrNamespacePrefix()+ ":" + ATTRIBUTE_RETURNURL);
		}
		if (params.hasAttribute(ATTRIBUTE_RETURNJMF)) {
			mReturnJMF = params.getAttribute(ATTRIBUTE_RETURNJMF);
		}
		if (params.hasAttribute(ATTRIBUTE_GANGNAME)) {
			mGangName = params.getAttribute(ATTRIBUTE_GANGNAME);
		}
		if (params.hasAttribute(ATTRIBUTE_GANGPOLICY)) {
			mGangPolicy = params.getAttribute(ATTRIBUTE_GANGPOLICY);
		}
		if (params.hasAttribute(ATTRIBUTE_NEXTQUEUEENTYID)) {
			mNextQueueEntryID = params
					.getAttribute(ATTRIBUTE_NEXTQUEUEENTYID);
		}
		if (params.hasAttribute(ATTRIBUTE_PREVQUEUEENTRYID)) {
			mPrevQueueEntryID = params
					.getAttribute(ATTRIBUTE_PREVQUEUEENTRYID);
		}
		if (params.hasAttribute(ATTRIBUTE_REFID)) {
			mRefID = params.getAttribute(ATTRIBUTE_REFID);
		}
		if (params.hasAttribute(JMFUtility.getScrNamespacePrefix()
				+ ":" + ATTRIBUTE_COFIGRATION)) {
			mScrConfiguration = params
					.getAttribute(JMFUtility.getScrNamespacePrefix()+ ":" + ATTRIBUTE_COFIGRATION);
		}

		// Every ExtensionControlParams wrapper is visited and the children of all wrappers go into
		// one flat list; build later writes them under a single wrapper, so two wrappers holding 2
		// and 3 params come back out as one wrapper holding 5.
		VElement elementVector = element.getChildElementVector(
				JMFUtility.getScrNamespacePrefix() + ":"
						+ ELEMENT_NAME_SCR_EXTENSION_CONTROL_PARAMS, JMFUtility.getScrNamespaceURI());
		int count = null == elementVector ? 0 : elementVector.size();
		for (int i = 0; i < count; i++) {
			KElement e = elementVector.item(i);
			// Takes the wrapper's children with no name given, so each child is handed to
			// ScrExtensionControlParam.parse whatever its name.
			VElement paramsElementVector = e.getChildElementVector(null, null,
					null, true, 0, true);
			int countInner = null == paramsElementVector ? 0
					: paramsElementVector.size();
			for (int j = 0; j < countInner; j++) {
				ScrExtensionControlParam scrExtensionControlParam = new ScrExtensionControlParam();
				// One failing param ends parse with false; params added before it stay in the
				// list, and since the list is not cleared at the start, a second parse appends to
				// what is already held.
				if (!scrExtensionControlParam.parse(paramsElementVector.item(j))) {
					return false;
				}

				this.addScrExtensionControlParam(scrExtensionControlParam);
			}
		}
		
		// Comment
		if (element.hasChildElement(ELEMENT_NAME_COMMENT, null)) {
			// Only the element returned by getElement is parsed; on failure false is returned with
			// mComment still holding the partly filled object.
			mComment = new Comment();
			if (!mComment.parse(element.getElement(ELEMENT_NAME_COMMENT))) {
				return false;
			}
		}

		// Found by prefixed name with no namespace URI argument, unlike the ExtensionControlParams
		// lookup above.
		KElement elementScrAdditionalSubmissionParams = params
				.getElement(JMFUtility.getScrNamespacePrefix()
						+ ":"
						+ ScrAdditionalSubmissionParams.getELementName());
		if (elementScrAdditionalSubmissionParams != null) {
			mScrAdditionalSubmissionParams = new ScrAdditionalSubmissionParams();
			if (!mScrAdditionalSubmissionParams
					.parse(elementScrAdditionalSubmissionParams)) {
				return false;
			}
		}

		// Successful nested parses are not enough; the result still depends on URL being set.
		return isValid();
	}

	@Override
	public boolean build(KElement element) {
		// Validation runs before anything is appended, so an object without URL leaves element
		// untouched.
		if (!isValid()) {
			return false;
		}

		// Precondition: element must be a JDFMessage; appendQueueSubmissionParams creates the node
		// that every later write goes to.
		JDFQueueSubmissionParams params = ((JDFMessage) element)
				.appendQueueSubmissionParams();

		// Written unconditionally because the isValid check above guarantees mURL is non-null.
		params.appendAttribute(ATTRIBUTE_URL, mURL, null, null, false);
		if (mWatchURL != null) {
			params.appendAttribute(ATTRIBUTE_WATCHURL, mWatchURL, null, null,
					false);
		}
		if (mPriority != null) {
			params.appendAttribute(ATTRIBUTE_PRIORITY, mPriority.toString(),
					null, null, false);
		}
		if (mDataCollectionMode != null) {
			// The four prefixed attributes are the only ones given a namespace URI; every other
			// attribute passes null.
			params.appendAttribute(JMFUtility.getScrNamespacePrefix()
					+ ":" + ATTRIBUTE_DATA_COLLECTION_MODE,
					mDataCollectionMode, JMFUtility.getScrNamespaceURI(), null, false);
		}
		if (mGroupId != null) {
			params.appendAttribute(JMFUtility.getScrNamespacePrefix()
					+ ":" + ATTRIBUTE_GROUPID, mGroupId, JMFUtility.getScrNamespaceURI(),
					null, false);
		}
		if (mHold != null) {
			params.appendAttribute(ATTRIBUTE_HOLD, mHold.toString(), null,
					null, false);
		}
		if (mReturnJMF != null) {
			params.appendAttribute(ATTRIBUTE_RETURNJMF, mReturnJMF, null,
					null, false);
		}
		if (mReturnURL != null) {
			params.appendAttribute(JMFUtility.getScrNamespacePrefix()
					+ ":" + ATTRIBUTE_RETURNURL, mReturnURL, JMFUtility.getScrNamespaceURI(),
					null, false);
		}

		if (mGangName != null) {
			params.appendAttribute(ATTRIBUTE_GANGNAME, mGangName, null,
					null, false);
		}
		if (mGangPolicy != null) {
			params.appendAttribute(ATTRIBUTE_GANGPOLICY, mGangPolicy, null,
					null, false);
		}
		if (mNextQueueEntryID != null) {
			params.appendAttribute(ATTRIBUTE_NEXTQUEUEENTYID, mNextQueueEntryID,
					null, null, false);
		}
		if (mPrevQueueEntryID != null) {
			params.appendAttribute(ATTRIBUTE_PREVQUEUEENTRYID, mPrevQueueEntryID,
					null, null, false);
		}
		if (mRefID != null) {
			params.appendAttribute(ATTRIBUTE_REFID, mRefID,
					null, null, false);
		}
		if (mScrConfiguration != null) {
			params.appendAttribute(JMFUtility.getScrNamespacePrefix()
					+ ":" + ATTRIBUTE_COFIGRATION, mScrConfiguration, JMFUtility.getScrNamespaceURI(),
					null, false);
		}

		// A wrapper is appended only when there is at least one param, so a null or empty list
		// produces no empty ExtensionControlParams element.
		int count = getScrExtensionControlParamsLength();
		if (0 < count) {
			KElement elementParentForParams = params.appendElement(
					JMFUtility.getScrNamespacePrefix() + ":"
							+ ELEMENT_NAME_SCR_EXTENSION_CONTROL_PARAMS,
					JMFUtility.getScrNamespaceURI());
			for (int i = 0; i < count; i++) {
				// A failing param returns false after the wrapper and any earlier params have
				// already been appended to the message.
				if (!((ScrExtensionControlParam) mExtensionControlParamList.get(i))
						.build(elementParentForParams)) {
					return false;
				}
			}
		}
		
		// Comment
		if (mComment != null) {
			 // Comment and the additional params are written after the extension params, so this
			 // is their child order in the output whatever order they had when parsed.
			 if (!mComment.build(params)) { return false; }
		}

		if (mScrAdditionalSubmissionParams != null) {
			if (!mScrAdditionalSubmissionParams.build(params)) {
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean isValid() {
		// URL is the only required field; every other field may be null.
		return mURL == null ? false : true;
	}

	/**
	 * ExtensionControlParamsを全件取得する。
	 * 
	 * @return ScrExtensionControlParamの配列、未設定の場合はnull
	 */
	public ScrExtensionControlParam[] getScrExtensionControlParams() {
		// Returns null rather than an empty array when nothing was added or after a clear;
		// otherwise a new array in insertion order.
		return null == mExtensionControlParamList ? null
				: (ScrExtensionControlParam[]) mExtensionControlParamList
						.toArray(new ScrExtensionControlParam[0]);
	}

	/**
	 * ExtensionControlParamsの件数を取得する。
	 * 
	 * @return ExtensionControlParamsの件数
	 */
	public int getScrExtensionControlParamsLength() {
		return null == mExtensionControlParamList ? 0
				: mExtensionControlParamList.size();
	}

	/**
	 * ExtensionControlParamsを追加する。
	 * 
	 * @param scrExtensionControlParam
	 */
	public void addScrExtensionControlParam(
			ScrExtensionControlParam scrExtensionControlParam) {
		// Creates the list on first use; params keep insertion order, and build writes them in
		// that order.
		if (null == mExtensionControlParamList) {
			mExtensionControlParamList = new ArrayList();
		}

		mExtensionControlParamList.add(scrExtensionControlParam);
	}

	/**
	 * ExtensionControlParamをクリアする。
	 */
	public void clearScrExtensionControlParams() {
		// Setting null instead of emptying means getScrExtensionControlParams returns null
		// afterwards, not an empty array.
		mExtensionControlParamList = null;
	}

	/**
	 * ScrConfigurationを取得する。
	 * 
	 * @return ScrConfiguration
	 */
	public String getScrConfiguration() {
		return mScrConfiguration;
	}

	/**
	 * ScrConfigurationを設定する。
	 * 
	 * @param scrConfiguration
	 *            ScrConfiguration
	 */
	public void setScrConfiguration(String scrConfiguration) {
		mScrConfiguration = scrConfiguration;
	}

	/**
	 * 
	 * @return ScrAdditionalSubmissionParamsオブジェクト
	 */
	public ScrAdditionalSubmissionParams getScrAdditionalSubmissionParams() {
		return mScrAdditionalSubmissionParams;
	}

	/**
	 * 
	 * @param scrAdditionalSubmissionParams
	 *            ScrAdditionalSubmissionParamsオブジェクト
	 */
	public void setScrAdditionalSubmissionParams(
			ScrAdditionalSubmissionParams scrAdditionalSubmissionParams) {
		mScrAdditionalSubmissionParams = scrAdditionalSubmissionParams;
	}
}
