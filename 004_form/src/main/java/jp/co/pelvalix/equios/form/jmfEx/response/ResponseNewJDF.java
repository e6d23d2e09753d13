/*
 * Converts a JMF NewJDF response to and from this object. parse copies the ID, refID and return
 * code from a JDFResponse. When they are present, it also reads the first IDInfo and the
 * Notification into their part objects. build appends a new response to a JMF document, writes
 * those header values and the type, then lets each part that is set add its own child element.
 * Neither method consults isValid. The first part that reports failure ends the method with false.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.part.IDInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.jmf.JDFIDInfo;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * session : response-newjdf
 *
 */
public class ResponseNewJDF extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_ELEMENT_NAME = "ResponseNewJDF";

    /** 格納している Response の Type に対応する JMF エレメント名 */
    private static final String ELEMENT_NAME =  "NewJDF";

    private IDInfo     mIDInfo;
    private Notification  mNotification;

    public IDInfo getIDInfo() {
        return mIDInfo;
    }

    public void setIDInfo(IDInfo idInfo) {
        mIDInfo = idInfo;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification notification) {
        mNotification = notification;
    }

    @Override
    public boolean parse(JDFMessage jdfMessage) {
        // A message that is not a JDFResponse makes this cast throw ClassCastException.
        JDFResponse jdfResponse = (JDFResponse)jdfMessage;
        setID(jdfResponse.getID());
        setRefID(jdfResponse.getrefID());
        setReturnCode(jdfResponse.getReturnCode());

        // Only index 0 is read, so any further IDInfo elements are ignored. When none exists,
        // mIDInfo keeps whatever value it already held.
        JDFIDInfo jdfIDInfo = jdfResponse.getIDInfo(0);
        if ( jdfIDInfo!=null ) {
            mIDInfo = new IDInfo();
            // On failure mIDInfo stays assigned to the partly parsed object, and the Notification
            // is not read.
            if ( !mIDInfo.parse(jdfIDInfo) ) {
                return false;
            }
        }
        JDFNotification jdfNotification = jdfResponse.getNotification();
        if ( jdfNotification!=null ) {
            mNotification = new Notification();
            if ( !mNotification.parse(jdfNotification) ) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean build(JDFJMF jdfJMF) {
        JDFResponse jdfResponse = jdfJMF.appendResponse();
        jdfResponse.init();

        // The namespace of the new response element is reused so ID and Type land in the same
        // namespace as the element.
        String ns = jdfResponse.getNamespaceURI();

        String id = getID();
        if ( null != id ) {
            // ID is written only when non-null; refID and ReturnCode below are written
            // unconditionally.
            jdfResponse.setAttribute("ID", id, ns);
        }
        jdfResponse.setXSIType(XSI_ELEMENT_NAME);
        jdfResponse.setrefID(getRefID());
        jdfResponse.setReturnCode(getReturnCode());
        jdfResponse.setAttribute("Type", ELEMENT_NAME, ns);

        // IDInfo is appended before Notification, so the child elements come out in that order.
        if (mIDInfo != null) {
            if ( !mIDInfo.build(jdfResponse) ) {
                return false;
            }
        }
        if (mNotification != null) {
            if ( !mNotification.build(jdfResponse) ) {
                return false;
            }
        }
        return true;
    }
}
