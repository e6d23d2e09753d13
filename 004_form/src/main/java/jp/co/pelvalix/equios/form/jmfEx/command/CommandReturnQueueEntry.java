package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ReturnQueueEntryParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseReturnQueueEntry;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command ReturnQueueEntry
 */
public class CommandReturnQueueEntry extends Command {

	/**
	 * Type ReturnQueueEntry Class
	 */
	private static final String TYPE_RETURNQUEUEENTRY = "ReturnQueueEntry";

	/**
	 * ReturnQueueEntryParams object
	 */
	private ReturnQueueEntryParams mReturnQueueEntryParams;

	/**
	 * Constructor
	 */
	public CommandReturnQueueEntry() {
		super();
		setFamily(JMFUtility.getFamilyCommand());
		// Part of the xsi:type that build writes.
		setType(TYPE_RETURNQUEUEENTRY);
	}

	/**
	 * Return the ReturnQueueEntryParams Object.
	 * @return ReturnQueueEntryParams object
	 */
	public ReturnQueueEntryParams getReturnQueueEntryParams() {
		return mReturnQueueEntryParams;
	}

	/**
	 * Set ReturnQueueEntryParams Object.
	 * @param returnQueueEntryParams
	 *            send ReturnQueueEntryParams object
	 */
	public void setReturnQueueEntryParams(ReturnQueueEntryParams returnQueueEntryParams) {
		mReturnQueueEntryParams = returnQueueEntryParams;
	}

	/**
	 * Parse message.
	 * @param msg JDFMessage object
	 * @return Success: true, failed: false
	 */
	public boolean parse(JDFMessage msg) {
		// Throws ClassCastException when msg is not a JDFCommand.
		JDFCommand cmd = (JDFCommand) msg;
		setID(cmd.getID());
		// Replaced before parsing, so isValid is true whatever parse returns.
		mReturnQueueEntryParams = new ReturnQueueEntryParams();
		// The child is looked up by the name ReturnQueueEntryParams supplies, not by a JDF
		// accessor.
		return mReturnQueueEntryParams.parse(cmd.getElement(ReturnQueueEntryParams.getElementName()));
	}

	/**
	 * Create message.
	 * @param jmf JDFJMF object
	 * @return Success: true, failed: false
	 */
	public boolean build(JDFJMF jmf) {
		// Returns before touching jmf when there are no params.
		if (!isValid()) {
			return false;
		}

		JDFCommand cmd = jmf.appendCommand();
		cmd.init();
		String namespaceURI = cmd.getNamespaceURI();

		String commandId = getID();
		if (null != commandId) {
			cmd.setAttribute("ID", commandId, namespaceURI);
		}
		cmd.setAttribute("Type", TYPE_RETURNQUEUEENTRY, namespaceURI);
		// xsi:type joins family and type directly: a family "Command" with type "ReturnQueueEntry"
		// gives "CommandReturnQueueEntry".
		cmd.setAttribute("xsi:type", getFamily() + getType());
		return mReturnQueueEntryParams.build(cmd);
	}

	/**
	 * Check valid.
	 * @return Success: true, failed: false
	 */
	public boolean isValid() {
		return mReturnQueueEntryParams != null;
	}
	/**
	 * Create ResponseClass.
	 * @return Response object
	 */
	public Response makeResponse() {
		// This response gets no Queue.
		ResponseReturnQueueEntry response = new ResponseReturnQueueEntry();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		return response;
	}
}
