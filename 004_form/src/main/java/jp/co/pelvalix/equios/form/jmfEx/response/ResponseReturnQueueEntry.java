/*
 * Maps a ReturnQueueEntry response that carries only header fields. parse copies the ID, refID and
 * return code. build appends a response with those values, the XSI type and the Type. isValid
 * always returns true, so both parse and build always report success.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

public class ResponseReturnQueueEntry extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_TYPE_RETURNQUEUEENTRY = "ResponseReturnQueueEntry";

    /** ReturnQueueEntryの名前. */
    private static final String TYPE_RETURNQUEUEENTRY = "ReturnQueueEntry";

    /**
     * Family and type are fixed here; parse reads no type from the message.
     */
    public ResponseReturnQueueEntry() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_RETURNQUEUEENTRY);
    }


    @Override
    public boolean parse(JDFMessage msg) {

        JDFResponse response = (JDFResponse) msg;
        setID(response.getID());
        setRefID(response.getrefID());
        setReturnCode(response.getReturnCode());

        // isValid is constant true, so a missing refID still counts as a successful parse.
        return isValid();
    }

    @Override
    public boolean build(JDFJMF jmf) {
        if(!isValid()) {
            return false;
        }

        // With isValid always true, every call appends a new response element to the JMF.
        JDFResponse response = jmf.appendResponse();
        response.init();

        String ns = response.getNamespaceURI();

        String id = getID();
        if(null != id) {
            response.setAttribute("ID", id, ns);
        }
        response.setXSIType(XSI_TYPE_RETURNQUEUEENTRY);
        response.setrefID(getRefID());
        response.setReturnCode(getReturnCode());
        // ReturnQueueEntry is written as the Type whatever type the object holds.
        response.setAttribute("Type", TYPE_RETURNQUEUEENTRY, ns);
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
