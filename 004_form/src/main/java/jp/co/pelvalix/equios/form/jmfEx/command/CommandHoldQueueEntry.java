package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseHoldQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command HoldQueueEntry
 */
public class CommandHoldQueueEntry extends Command {

	/**
	 * Type HoldQueueEntry Class
	 */
	private static final String TYPE_HOLD_QUEUE_ENTRY = "HoldQueueEntry";

	/**
	 * Queue entry definition
	 */
	private QueueEntryDef mQueueEntryDef;

	/**
	 * Constructor
	 */
	public CommandHoldQueueEntry() {
		super();
		// Family and type are fixed at construction, and makeResponse reuses the type.
		setFamily(JMFUtility.getFamilyCommand());
		setType(TYPE_HOLD_QUEUE_ENTRY);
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
		// Replaced before parsing, so a failed parse still leaves a non-null entry definition.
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
		// Returns before touching jmf when there is no entry definition.
		if (!isValid()) {
			return false;
		}

		// Appended before the entry is built, so the command stays in jmf even if building fails.
		JDFCommand cmd = jmf.appendCommand();
		cmd.init();
		String namespaceURI = cmd.getNamespaceURI();

		String commandId = getID();
		if (null != commandId) {
			cmd.setAttribute("ID", commandId, namespaceURI);
		}
		cmd.setAttribute("Type", TYPE_HOLD_QUEUE_ENTRY, namespaceURI);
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
		// Unlike the abort command, this response gets no Queue.
		ResponseHoldQueueEntry response = new ResponseHoldQueueEntry();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		return response;
	}
}
