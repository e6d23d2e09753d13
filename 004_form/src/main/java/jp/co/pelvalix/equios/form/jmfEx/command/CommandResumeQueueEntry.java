package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResumeQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command ResumeQueueEntry
 */
public class CommandResumeQueueEntry extends Command {

	/**
	 * Type ResumeQueueEntry Class
	 */
	private static final String TYPE_RESUME_QUEUE_ENTRY = "ResumeQueueEntry";

	/**
	 * Queue entry definition
	 */
	private QueueEntryDef mQueueEntryDef;

	/**
	 * Constructor
	 */
	public CommandResumeQueueEntry() {
		super();
		setFamily(JMFUtility.getFamilyCommand());
		// Family and type are fixed at construction, and makeResponse reuses the type.
		setType(TYPE_RESUME_QUEUE_ENTRY);
	}

	/**
	 * Return the QueueEntryDef.
	 * @return QueueEntryDef
	 */
	public QueueEntryDef getQueueEntryDef() {
		return mQueueEntryDef;
	}

	/**
	 * Set QueueEntryDef.
	 * @param queueEntryDef
	 *            Send queueEntryDef
	 */
	public void setQueueEntryDef(QueueEntryDef queueEntryDef) {
		mQueueEntryDef = queueEntryDef;
	}

	/**
	 * Parse message.
	 * @param msg
	 *            JDFMessage object
	 * @return Success: true, failed: false
	 */
	public boolean parse(JDFMessage msg) {
		// Throws ClassCastException when msg is not a JDFCommand.
		JDFCommand cmd = (JDFCommand) msg;
		setID(cmd.getID());
		// Replaced before parsing, so isValid is true even after a failed parse.
		mQueueEntryDef = new QueueEntryDef();
		// Only the first QueueEntryDef child is read.
		return mQueueEntryDef.parse(cmd.getQueueEntryDef(0));
	}
	/**
	 * Create message.
	 * @param jmf
	 *            JDFJMF
	 * @return Success: true, failed: false
	 */
	public boolean build(JDFJMF jmf) {
		// Nothing is appended to jmf without an entry definition.
		if (!isValid()) {
			return false;
		}

		// Once appended, the command stays in jmf even when building the entry fails.
		JDFCommand cmd = jmf.appendCommand();
		cmd.init();
		String namespaceURI = cmd.getNamespaceURI();

		String commandId = getID();
		if (null != commandId) {
			cmd.setAttribute("ID", commandId, namespaceURI);
		}
		cmd.setAttribute("Type", TYPE_RESUME_QUEUE_ENTRY, namespaceURI);
		return mQueueEntryDef.build(cmd);
	}
	/**
	 * Check valid.
	 * @return Success: true, failed: false
	 */
	public boolean isValid() {
		return (mQueueEntryDef != null);
	}
	/**
	 * Create ResponseClass.
	 * @return Response object
	 */
	public Response makeResponse() {
		// The response gets an empty Queue and RefID set to this command's ID.
		Queue queue = new Queue();
		ResponseResumeQueueEntry response = new ResponseResumeQueueEntry();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		response.setQueue(queue);
		return response;
	}
}
