package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseAbortQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command AbortQueueEntry
 */
public class CommandAbortQueueEntry extends Command {

	/**
	 * Type AbortQueueEntry Command
	 */
	private static final String TYPE_ABORTQUEUEENTRY = "AbortQueueEntry";

	/**
	 * Queue entry definition
	 */
	private QueueEntryDef mQueueEntryDef;

	/**
	 * Constructor.
	 */
	public CommandAbortQueueEntry() {
		super();
		// Family and type are fixed here, and makeResponse copies the type into the response.
		setFamily(JMFUtility.getFamilyCommand());
		setType(TYPE_ABORTQUEUEENTRY);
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
	 *            message
	 * @return Success: true, failed: false
	 */
	public boolean parse(JDFMessage msg) {
		// Throws ClassCastException when msg is not a JDFCommand.
		JDFCommand cmd = (JDFCommand) msg;
		setID(cmd.getID());
		// A new QueueEntryDef replaces any earlier one even if parsing then fails, so isValid
		// reports true afterwards either way.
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
		// Without a QueueEntryDef nothing is appended to jmf.
		if (!isValid()) {
			return false;
		}

		// The command is appended before the entry is built, so a false result still leaves it in
		// jmf.
		JDFCommand cmd = jmf.appendCommand();
		cmd.init();
		String namespaceURI = cmd.getNamespaceURI();

		String commandId = getID();
		if (null != commandId) {
			cmd.setAttribute("ID", commandId, namespaceURI);
		}
		cmd.setAttribute("Type", TYPE_ABORTQUEUEENTRY, namespaceURI);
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
		// The response refers back to this command through RefID and carries an empty Queue.
		Queue queue = new Queue();
		ResponseAbortQueueEntry response = new ResponseAbortQueueEntry();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		response.setQueue(queue);
		return response;
	}
}
