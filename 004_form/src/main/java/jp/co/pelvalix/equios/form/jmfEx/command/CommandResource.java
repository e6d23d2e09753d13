package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceCmdParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResource;

import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command Resource
 */
public class CommandResource extends Command {

	/**
	 * Type Resource Command
	 */
	private static final String TYPE_RESOURCE = "Resource";

	/**
	 * ResourceCmdParams
	 */
	private ResourceCmdParams mResourceCmdParams;
	/**
	 * RefIDAttribute
	 */
	private static final String ATTRIBUTE_REFID = "refID";

	/**
	 * RefID
	 */
	private String mRefID;

	/**
	 * Family and type are fixed at construction.
	 */
	public CommandResource() {
		super();
		setFamily(JMFUtility.getFamilyCommand());
		setType(TYPE_RESOURCE);
	}
	/**
	 * return the ResourceCmdParams
	 * @return ResourceCmdParams
	 */
	public ResourceCmdParams getResourceCmdParams() {
		return mResourceCmdParams;
	}
	/**
	 * set the ResourceCmdParams
	 * @param resourceCmdParams
	 *            ResourceCmdParams
	 */
	public void setResourceCmdParams(ResourceCmdParams resourceCmdParams) {
		this.mResourceCmdParams = resourceCmdParams;
	}
	/**
	 * return the RefID
	 * @return RefID
	 */
	public String getRefID() {
		return mRefID;
	}
	/**
	 * set the RefID
	 * @param refID
	 *            RefID
	 */
	public void setRefID(String refID) {
		mRefID = refID;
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
		// Replaced before parsing, so isValid holds even when parsing fails.
		mResourceCmdParams = new ResourceCmdParams();
		// refID is read only when present, and it is not cleared otherwise, so a value from an
		// earlier parse or setter survives.
		if (cmd.hasAttribute(ATTRIBUTE_REFID)) {
			mRefID = cmd.getAttribute(ATTRIBUTE_REFID);
		}
		// Only the first ResourceCmdParams child is read.
		return mResourceCmdParams.parse(cmd.getResourceCmdParams(0));
	}
	/**
	 * Create message.
	 * @param jmf
	 *            JDFJMF
	 * @return Success: true, failed: false
	 */
	public boolean build(JDFJMF jmf) {
		// Returns before touching jmf when there are no params.
		if (!isValid()) {
			return false;
		}

		JDFCommand cmd = jmf.appendCommand();
		String namespaceURI = cmd.getNamespaceURI();

		String commandId = getID();
		if (null != commandId) {
			cmd.setAttribute("ID", commandId, namespaceURI);
		}

		if (mRefID != null) {
			// refID goes on without a namespace URI, matching the plain-name lookup in parse.
			cmd.appendAttribute(ATTRIBUTE_REFID, mRefID, null, null, false);
		}

		cmd.setAttribute("Type", TYPE_RESOURCE, namespaceURI);
		return mResourceCmdParams.build(cmd);
	}
	/**
	 * Check valid.
	 * @return Success: true, failed: false
	 */
	public boolean isValid() {
		return (mResourceCmdParams != null);
	}
	/**
	 * Create ResponseClass.
	 * @return Response object
	 */
	public Response makeResponse() {
		// Only RefID and type are set on this response.
		ResponseResource response = new ResponseResource();
		response.setRefID(getID());
		response.setType(getType());
		return response;
	}

}
