/*
 * Maps the response to SubmitQueueEntry, which carries the queue entry that was created. The
 * constructor fixes the family and an unprefixed type. parse reads ID, refID, the return code and
 * an optional QueueEntry child, and build writes them back under a new Response.
 */
package jp.co.pelvalix.egleg.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;

/**
 * キューへの投入のレスポンス(SubmitQueueEntry): 作られたキューエントリ。
 */
public class ResponseSubmitQueueEntry extends Response {

	private static final String TYPE = "SubmitQueueEntry";

	private QueueEntry mQueueEntry;

	/**
	 * コンストラクタ
	 */
	public ResponseSubmitQueueEntry() {
		setFamily(JMFUtility.getFamilyResponse());
		setType(TYPE);
	}

	public QueueEntry getQueueEntry() {
		return mQueueEntry;
	}

	public void setQueueEntry(QueueEntry queueEntry) {
		mQueueEntry = queueEntry;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		setRefID(message.HasAttribute("refID") ? message.GetAttribute("refID") : null);
		JDFResponse response = new JDFResponse(message);
		setReturnCode(response.GetReturnCode());
		// A response without this child leaves mQueueEntry as it was (null on a fresh object),
		// which isValid rejects only when the return code is 0.
		KElement element = message.GetChildByTagName(QueueEntry.getElementName());
		if (null != element) {
			mQueueEntry = new QueueEntry();
			if (!mQueueEntry.parse(element)) {
				return false;
			}
		}
		return isValid();
	}

	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}
		JDFResponse response = jmf.AppendResponse(TYPE);
		if (null != getID()) {
			response.SetAttribute("ID", getID());
		}
		if (null != getRefID()) {
			response.SetrefID(getRefID());
		}
		response.SetReturnCode(getReturnCode());
		// With no queue entry, which is valid only for a non-zero code, the method returns true
		// after writing the header alone.
		return null == mQueueEntry || mQueueEntry.build(response);
	}

	@Override
	public boolean isValid() {
		// A successful response needs its queue entry; e.g. ReturnCode 0 without one is invalid,
		// while any non-zero code is valid with or without one.
		return isSuccess() ? null != mQueueEntry : true;
	}
}
