/*
 * Reads and writes the scr:ProgressParam element, which carries a queue entry ID, an approval unit
 * and a success flag. Unlike the other part classes it does not extend PartElement, yet parse and
 * build follow the same pattern: fill the fields from attributes, then refuse to write unless
 * isValid holds, which needs all three values to be non-null.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * 拡張の"ProgressParam"要素。承認する処理(QueueEntryID)、承認の単位(ApprovalUnit、
 * 例 "ProcessJob")、処理の成否(IsSucceed)を持つ。
 */
public class ScrProgressParam {

	/** Element名 */
	private static final String ELEMENT_NAME = "ProgressParam";
	/** QueueEntryID属性 */
	private static final String ATTRIBUTE_QUEUE_ENTRY_ID = "QueueEntryID";
	/** ApprovalUnit属性 */
	private static final String ATTRIBUTE_APPROVAL_UNIT = "ApprovalUnit";
	/** IsSucceed属性 */
	private static final String ATTRIBUTE_IS_SUCCEED = "IsSucceed";

	/** QueueEntryID属性値 */
	private String mQueueEntryID = null;
	/** ApprovalUnit属性値 */
	private String mApprovalUnit = null;
	/** IsSucceed属性値 */
	private Boolean mIsSucceed = null;

	/**
	 * @return Element名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public void setQueueEntryID(String pQueueEntryID) {
		mQueueEntryID = pQueueEntryID;
	}

	public void setApprovalUnit(String pApprovalUnit) {
		mApprovalUnit = pApprovalUnit;
	}

	public void setIsSucceed(boolean pIsSucceed) {
		mIsSucceed = Boolean.valueOf(pIsSucceed);
	}

	/**
	 * 要素を解析します。
	 * @param pElement ProgressParam要素
	 * @return 正当ならtrue
	 */
	public boolean parse(KElement pElement) {
		mQueueEntryID = pElement.GetAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);
		mApprovalUnit = pElement.GetAttribute(ATTRIBUTE_APPROVAL_UNIT);
		String isSucceed = pElement.GetAttribute(ATTRIBUTE_IS_SUCCEED);
		// An absent or empty IsSucceed leaves the flag null, which makes isValid fail; any other
		// text goes through Boolean.valueOf, so only "true" in any letter case gives true and e.g.
		// "yes" gives false.
		mIsSucceed = (null == isSucceed || isSucceed.length() == 0) ? null : Boolean.valueOf(isSucceed);
		return isValid();
	}

	/**
	 * 親要素の下に要素を構築します。
	 * @param pElement 親要素
	 * @return 構築できたらtrue
	 */
	public boolean build(KElement pElement) {
		if (!isValid()) {
			return false;
		}
		KElement tElement = pElement.AppendElement(JMFUtility.getScrNamespacePrefix()
				+ ":" + getElementName(), JMFUtility.getScrNamespaceURI());
		tElement.AppendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, mQueueEntryID);
		tElement.AppendAttribute(ATTRIBUTE_APPROVAL_UNIT, mApprovalUnit);
		// mIsSucceed cannot be null here because isValid was checked above, so toString yields
		// "true" or "false".
		tElement.AppendAttribute(ATTRIBUTE_IS_SUCCEED, mIsSucceed.toString());
		return true;
	}

	/**
	 * @return 全属性があればtrue
	 */
	public boolean isValid() {
		return null != mQueueEntryID && null != mApprovalUnit && null != mIsSucceed;
	}
}
