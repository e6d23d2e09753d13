package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfEx.part.ResubmissionParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResubmitQueueEntry;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command ResubmitQueueEntry
 */
public class CommandResubmitQueueEntry extends Command{

	/**
	 * Type ResubmitQueueEntry Class
	 */
	private static final String TYPE_RESUBMITQUEUEENTRY = "ResubmitQueueEntry";

	/**
	 * ResubmissionParams class
	 */
	private static final String ELEMENT_NAME_RESUBMISSIONPARAMS = "ResubmissionParams";

	/**
	 * QueueFilter class
	 */
	private static final String ELEMENT_NAME_QUEUEFILTER = "QueueFilter";

	/**
	 * ResubmissionParams object
	 */
	private ResubmissionParams mResubmissionParams;

	/**
	 * QueueFilter object
	 */
	private QueueFilter mQueueFilter;

	/**
	 * Constructor
	 */
	public CommandResubmitQueueEntry(){
		// Family and type are fixed at construction.
		super();
		setFamily(JMFUtility.getFamilyCommand());
		setType(TYPE_RESUBMITQUEUEENTRY);
	}

	/**
	 * Return the ResubmissionParams object.
	 * @return ResubmissionParams object
	 */
	public ResubmissionParams getResubmissionParams() {
		return mResubmissionParams;
	}

	/**
	 * Set ResubmissionParams object.
	 * @param resubmissionParams ResubmissionParams object
	 */
	public void setResubmissionParams(ResubmissionParams resubmissionParams) {
		this.mResubmissionParams = resubmissionParams;
	}

	/**
	 * Return the QueueFilter object.
	 * @return QueueFilter object
	 */
	public QueueFilter getQueueFilter() {
		return mQueueFilter;
	}

	/**
	 * Set QueueFilter object.
	 * @param queueFilter Queue Filter object
	 */
	public void setQueueFilter(QueueFilter queueFilter) {
		this.mQueueFilter = queueFilter;
	}

	/**
	 * Parse message.
	 * @param msg JDFmessage object
	 * @return Success: true, failed: false
	 */
	public boolean parse(JDFMessage msg) {

		// Throws ClassCastException when msg is not a JDFCommand.
		JDFCommand cmd = (JDFCommand) msg;
		setID(cmd.getID());

		// QueueFilter is optional. When absent, mQueueFilter is left as it was rather than
		// cleared.
		if (cmd.hasChildElement(ELEMENT_NAME_QUEUEFILTER, null)) {
			KElement ele = cmd.getElement(ELEMENT_NAME_QUEUEFILTER);
			mQueueFilter = new QueueFilter();
			// A failing filter stops parsing before ResubmissionParams is read, so the previous
			// params object stays in place.
			if (!mQueueFilter.parse(ele)) {
				return false;
			}
		}

		// Replaced before parsing, so isValid is true after this point whatever parse returns.
		mResubmissionParams = new ResubmissionParams();
		// Only the first ResubmissionParams child is read.
		return mResubmissionParams.parse(cmd.getResubmissionParams(0));
	}

	/**
	 * Create message.
	 * @param jmf JDFJMF  object
	 * @return Success: true, failed: false
	 */
	public boolean build(JDFJMF jmf) {
		// Only ResubmissionParams is required, and the filter may be null.
		if (!isValid()) {
			return false;
		}

		// Once appended, the command stays in jmf even when a later build step fails.
		JDFCommand cmd = jmf.appendCommand();
		String namespaceURI = cmd.getNamespaceURI();

		String commandId = getID();
		if (null != commandId) {
			cmd.setAttribute("ID", commandId, namespaceURI);
		}

		cmd.setAttribute("Type", TYPE_RESUBMITQUEUEENTRY, namespaceURI);

		// The filter is built first, so it comes before ResubmissionParams in the command. A
		// filter failure returns false without writing the params.
		if (mQueueFilter != null) {
			if (!mQueueFilter.build(cmd)) {
				return false;
			}
		}

		return mResubmissionParams.build(cmd);
	}

	/**
	 * Check valid.
	 * @return Success: true, failed: false
	 */
	public boolean isValid() {
		return(mResubmissionParams != null);
	}

	/**
	 * Create Response object.
	 * @return Response object
	 */
	public Response makeResponse() {
		// The response gets an empty Queue and RefID set to this command's ID.
		Queue queue = new Queue();
		ResponseResubmitQueueEntry response = new ResponseResubmitQueueEntry();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		response.setQueue(queue);

		return response;
	}
}
