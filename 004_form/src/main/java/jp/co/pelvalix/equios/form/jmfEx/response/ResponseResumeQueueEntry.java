/*
 * Maps a ResumeQueueEntry response between a JDFResponse and this object. The family and type are
 * fixed in the constructor. parse copies the ID, refID and return code, then reads the first Queue
 * and the Notification when each is present. Both parse and build end up conditioned on isValid,
 * which asks only for a refID. build refuses an invalid object before touching the JMF. It then
 * appends and initialises a response, writes the header and type, and builds the Queue and the
 * Notification in that order, returning false on the first failure.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQueue;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * session : request-resumeQueueEntry Use : Equios上のQueueEntryをResumeするリクエストに対するレスポンス.
 * ResponseType: Queue:ReturnCode: 0は成功、それ以外は失敗
 *
 */
public class ResponseResumeQueueEntry extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_TYPE_RESUME_QUEUE_ENTRY = "ResponseResumeQueueEntry";

    /** QueueEntryの名前. */
    private static final String TYPE_RESUME_QUEUE_ENTRY = "ResumeQueueEntry";

	private Notification mNotification;
	private Queue mQueue = null;

	/**
	 * コンストラクタ.
	 * 
	 */
	public ResponseResumeQueueEntry() {
		super();
		setFamily(JMFUtility.getFamilyResponse());
		// parse does not reset the type, so it stays ResumeQueueEntry for the life of the object.
		setType(TYPE_RESUME_QUEUE_ENTRY);
	}

	/**
	 * @return Queue
	 */
	public Queue getQueue() {
		return mQueue;
	}

	/**
	 * @param queue
	 *            セットする Queue
	 */
	public void setQueue(Queue queue) {
		mQueue = queue;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.form.jmfEx.response.Response#parse(org.cip4.jdflib
	 * .jmf.JDFMessage)
	 */
	@Override
	public boolean parse(JDFMessage msg) {

		JDFResponse response = (JDFResponse) msg;
		setID(response.getID());
		setRefID(response.getrefID());
		setReturnCode(response.getReturnCode());

		// Only index 0 is read. An absent Queue leaves mQueue as it was, null unless setQueue was
		// called.
		JDFQueue jdfQueue = response.getQueue(0);
		if (jdfQueue != null) {
			mQueue = new Queue();
			// A Queue parse failure ends parse before the Notification is read.
			if (!mQueue.parse(jdfQueue)) {
				return false;
			}
		}
		JDFNotification jdfNotification = response.getNotification();
		if (jdfNotification != null) {
			mNotification = new Notification();
			if (!mNotification.parse(jdfNotification)) {
				return false;
			}
		}

		// Parsing succeeds with neither a Queue nor a Notification as long as the refID was read.
		return isValid();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.form.jmfEx.response.Response#build(org.cip4.jdflib
	 * .jmf.JDFJMF)
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}

		JDFResponse response = jmf.appendResponse();
		response.init();

		// The namespace of the appended response element is used for ID and Type.
		String ns = response.getNamespaceURI();

		String id = getID();
		if (null != id) {
			response.setAttribute("ID", id, ns);
		}
		response.setXSIType(XSI_TYPE_RESUME_QUEUE_ENTRY);
		response.setrefID(getRefID());
		response.setReturnCode(getReturnCode());
		response.setAttribute("Type", TYPE_RESUME_QUEUE_ENTRY, ns);

		if (mQueue != null) {
			// When the Queue fails to build, the response element has already been appended to the
			// JMF, and the Notification is not written.
			if (!mQueue.build(response)) {
				return false;
			}
		}
        if (mNotification != null) {
            if ( !mNotification.build(response) ) {
                return false;
            }
        }

		return true;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.pelvalix.equios.form.jmfEx.response.Response#isValid()
	 */
	@Override
	public boolean isValid() {

		// A null refID is the only condition that makes this response invalid.
		if (null == getRefID()) {
			return false;
		}

		return true;
	}

    /**
     * @return mNotification
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * @param pNotification セットする mNotification
     */
    public void setNotification(Notification pNotification) {
        mNotification = pNotification;
    }
}
