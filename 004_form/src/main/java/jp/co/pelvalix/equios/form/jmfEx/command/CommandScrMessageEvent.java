package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrMessageEventList;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrMessageEvent;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command MessageEvent
 */
public class CommandScrMessageEvent extends Command {
	/**
	 * Type MessageEvent Class
	 */
	private static final String TYPE_SCR_MESSAGEEVENT = "MessageEvent";

	/**
	 * MESSAGEEVENTLIST class
	 */
	private static final String ELEMENT_NAME_SCR_MESSAGEEVENTLIST = "MessageEventList";

	/**
	 * MessageEventList Object
	 */
	private ScrMessageEventList mScrMessageEventList;

	/**
	 * Constructor
	 */
	public CommandScrMessageEvent() {
		super();
		setFamily(JMFUtility.getFamilyCommand());
		// The type is prefixed: a prefix p gives "p:MessageEvent".
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_MESSAGEEVENT);
	}

	/**
	 * Returns the MessageEventList object.
	 * @return MessageEventList object
	 */
	public ScrMessageEventList getScrMessageEventList() {
		return mScrMessageEventList;
	}

	/**
	 * Sets the MessageEventList object.
	 * @param scrMessageEventList object
	 */
	public void setScrMessageEventList(ScrMessageEventList scrMessageEventList) {
		this.mScrMessageEventList = scrMessageEventList;
	}

	/**
	 * Parse message.
	 * @param msg JDFMessage object
	 * @return Success: true, failed: false
	 */
	public boolean parse(JDFMessage msg) {
		// Throws ClassCastException when msg is not a JDFCommand.
		JDFCommand jdfCommand = (JDFCommand)msg;
		setID(jdfCommand.getID());
		// Replaced before parsing, so isValid is true even after a failed parse.
		mScrMessageEventList = new ScrMessageEventList();
		// The element is fetched by its prefixed name, so it must use the same prefix as
		// getScrNamespacePrefix.
		return mScrMessageEventList.parse(jdfCommand.getElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME_SCR_MESSAGEEVENTLIST));
	}

	/**
	 * Create message.
	 * @param jmf JDFJMF object
	 * @return Success: true, failed: false
	 */
	public boolean build(JDFJMF jmf) {
		// Nothing is appended to jmf without an event list.
		if(!isValid()) {
			return false;
		}

		// Once appended, the command stays in jmf even when building the list fails.
		JDFCommand jdfCommand = jmf.appendCommand();
		jdfCommand.init();
		String namespaceURI = jdfCommand.getNamespaceURI();

		String commandId = getID();
		if(null != commandId) {
			jdfCommand.setAttribute("ID", commandId, namespaceURI);
		}

		// Same prefixed type as the constructor sets.
		jdfCommand.setAttribute("Type", JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_MESSAGEEVENT, namespaceURI);
		return mScrMessageEventList.build(jdfCommand);
	}

	/**
	 * Check valid.
	 * @return Success: true, failed: false
	 */
	public boolean isValid() {
		return(mScrMessageEventList != null);
	}

	/**
	 * Create Response object.
	 * @return Response object
	 */
	public Response makeResponse() {
		ResponseScrMessageEvent response = new ResponseScrMessageEvent();
		response.setFamily(JMFUtility.getFamilyResponse());
		// The response type keeps the namespace prefix of this command's type.
		response.setType(this.getType());
		response.setRefID(this.getID());

		return response;
	}
}
