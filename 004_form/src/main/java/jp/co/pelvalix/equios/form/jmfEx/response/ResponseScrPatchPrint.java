/*
 * Maps a PatchPrint response whose type is the Scr namespace prefix joined to PatchPrint. The
 * constructor fixes the family and type. parse copies the header fields, and build appends an
 * initialised response with ID, Type, refID and return code. isValid always returns true, so both
 * parse and build always succeed.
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
public class ResponseScrPatchPrint extends Response {

    /** PatchPrintの名前. */
    private static final String TYPE_PATCHPRINT = "PatchPrint";

    public ResponseScrPatchPrint() {
        super();
        setFamily(JMFUtility.getFamilyResponse());
        setType(JMFUtility.getScrNamespacePrefix()+":"+TYPE_PATCHPRINT);
    }

    @Override
    public boolean parse(JDFMessage msg) {

        JDFResponse response = (JDFResponse) msg;
        setID(response.getID());
        setRefID(response.getrefID());
        setReturnCode(response.getReturnCode());
        // isValid is constant true, so parse succeeds even with no refID.
        return isValid();
    }

    @Override
    public boolean build(JDFJMF jdfJMF) {
        if(!isValid()) {
            return false;
        }
        JDFResponse jdfResponse = jdfJMF.appendResponse();
        jdfResponse.init();
        String ns = jdfResponse.getNamespaceURI();
        String id = getID();
        if(null != id) {
            // ID is written only when set; refID and ReturnCode follow unconditionally.
            jdfResponse.setAttribute("ID", id, ns);
        }
        // The Type attribute recomputes the prefixed name instead of using the stored type.
        jdfResponse.setAttribute( "Type" , JMFUtility.getScrNamespacePrefix()+":"+TYPE_PATCHPRINT, ns );
        jdfResponse.setrefID(getRefID());
        jdfResponse.setReturnCode(getReturnCode());
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
