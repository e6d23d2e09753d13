/*
 * Converts an scr SendResult response, which has no children, between JDFlib and this object.
 * parse copies ID, refID and return code and fixes the Type. build writes them back under a new
 * Response. Because isValid always returns true, both methods return true unless JDFlib throws.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * JMFのSendResultクラスを表現するクラスです。
 * 
 */
public class ResponseScrSendResult extends Response {
    /**
     * Typeの値です。
     */
    private static final String TYPE_SCR_SEND_RESULT = "SendResult";

    /**
     * Unlike the neighbouring scr responses, parse does not set Family here.
     */
    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        this.setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SEND_RESULT);
        return isValid();
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        JDFResponse response = jmf.appendResponse();
        response.init();
        String ns = response.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            // ID is written only when present, in the namespace of the new Response element.
            response.setAttribute("ID", id, ns);
        }
        // 必須属性なのでセットする
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", (JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_SEND_RESULT), ns);
        return isValid();
    }

    public boolean isValid() {
        boolean result = true;
        return result;
    }
}
