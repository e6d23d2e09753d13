/*
 * Maps a MessageEvent response whose type is the Scr namespace prefix joined to MessageEvent. The
 * constructor sets the family and that type. parse copies the ID, refID and return code and always
 * reports success. build appends an initialised response with ID, Type, refID and return code.
 * Because isValid is always true, build never refuses an object.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * session : request-message
 * 
 */
public class ResponseScrMessageEvent extends Response {

	/** MessageEventの名前. */
	private static final String TYPE_SCR_MESSAGEEVENT = "MessageEvent";

	/**
	 * コンストラクタ.
	 * 
	 */
	public ResponseScrMessageEvent() {
		super();
		setFamily(JMFUtility.getFamilyResponse());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_MESSAGEEVENT);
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
		// Returns true without consulting isValid, so a message missing its refID still parses
		// successfully.
		return true;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.pelvalix.equios.form.jmfEx.response.Response#build(org.cip4.jdflib
	 * .jmf.JDFJMF)
	 */
	@Override
	public boolean build(JDFJMF jdfJMF) {
		if (!isValid()) {
			return false;
		}
		JDFResponse jdfResponse = jdfJMF.appendResponse();
		jdfResponse.init();
		String ns = jdfResponse.getNamespaceURI();
		String id = getID();
		if (null != id) {
			jdfResponse.setAttribute("ID", id, ns);
		}
		// The prefixed type is rebuilt here rather than read from the object, so the written Type
		// does not depend on setType.
		jdfResponse.setAttribute("Type", JMFUtility.getScrNamespacePrefix()
				+ ":" + TYPE_SCR_MESSAGEEVENT, ns);
		jdfResponse.setrefID(getRefID());
		jdfResponse.setReturnCode(getReturnCode());
		return true;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.pelvalix.equios.form.jmfEx.response.Response#isValid()
	 */
	@Override
	public boolean isValid() {
		return true;
	}

}
