/*
 * Converts an ExecPrint JMF response to and from this object, with an optional ActualRange
 * attribute and an optional Notification child. parse copies the base attributes, stores
 * ActualRange only when present, and returns false at once if a Notification child exists but does
 * not parse. build writes the type as the literal scr:ExecPrint and adds xsi:type
 * ResponseExecPrint to the Response.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.Notification;

/**
 * ExecPrint応答インタフェースクラス
 *
 */
public class ResponseScrExecPrint extends Response {
    /**
     * Holds the full prefixed type, so no namespace prefix is added when it is read or written.
     */
    private static final String TYPE_SCE_EXEC_PRINT = "scr:ExecPrint";
    private static final String ATTRIBUTE_ACTUAL_RAGE = "ActualRange";
    private String mActualRange = null;
    private Notification mNotification;

    public String getActualRange() {
        return mActualRange;
    }

    public void setActualRange(String range) {
        this.mActualRange = range;
    }
    

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

    @Override
    public boolean parse(JDFMessage poolJMF) {

        JDFResponse jdfResp = new JDFResponse(poolJMF);

        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResp.GetID());
        setRefID(jdfResp.GetrefID());
        setReturnCode(jdfResp.GetReturnCode());
        setType(TYPE_SCE_EXEC_PRINT);
        // ActualRange is set only when present, so an earlier value survives a message that lacks
        // it.
        if (null != jdfResp.GetAttribute(ATTRIBUTE_ACTUAL_RAGE)) {
            setActualRange(jdfResp.GetAttribute(ATTRIBUTE_ACTUAL_RAGE));
        }

        if (poolJMF.HasChildElement(Notification.getElementName())) {
            Notification not = new Notification();
            // Returning here skips the refID check and leaves mNotification unchanged.
            if (!not.parse(poolJMF.GetElement(Notification.getElementName()))) {
                return false;
            }
            mNotification = not;
        }

        return isValid();
    }

    @Override
    public boolean build(JDFJMF poolJMF) {

        if (!isValid()) {
            return false;
        }

        // JDFResponseの作成
        JDFResponse jdfResp = poolJMF.AppendResponse();
        // Declares the XML Schema instance namespace on the JMF root so the xsi:type attribute set
        // below is bound to it.
        poolJMF.AppendAttribute("xmlns:xsi",
                "http://www.w3.org/2001/XMLSchema-instance");
        jdfResp.init();

        // JDFResponse属性の設定
        String id = getID();
        if (null != id) {
            jdfResp.SetID(id);
        }
        jdfResp.SetrefID(getRefID());
        jdfResp.SetReturnCode(getReturnCode());
        jdfResp.SetType(TYPE_SCE_EXEC_PRINT);
        jdfResp.SetAttribute("xsi:type", "ResponseExecPrint");

        if (null != mActualRange) {
            jdfResp.AppendAttribute(ATTRIBUTE_ACTUAL_RAGE, mActualRange);
        }

        if (null != mNotification) {
            if (!mNotification.build(jdfResp)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isValid() {
        // Only a non-null refID is required; ActualRange and Notification are optional.
        return (null == getRefID()) ? false : true;
    }

}
