/*
 * Converts a KnownMessages JMF response, with its MessageService children and optional
 * Notification, in both directions. parse copies the header, turns each MessageService child into
 * a part added to a lazily created list, then parses the Notification. build appends a Response
 * element and lets each list entry and then the notification append themselves. Neither direction
 * checks refID, and a failure in any part returns false.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.part.MessageService;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.resource.JDFNotification;

/**
 * 処理名：ResponseKnownMessages<BR>
 * 処理概要：ResponseKnownMessages業務のパースを行う。 . * <br>
 * 
 */
public class ResponseKnownMessages extends Response {

    /**
     * ResponseKnownMessageの定数
     */
    private static final String ELEMENT_NAME = "KnownMessages";

    /**
     * build writes XSI_ELEMENT_NAME as xsi:type and ELEMENT_NAME as the Type attribute.
     */
    private static final String XSI_ELEMENT_NAME = "ResponseKnownMessages";

    /**
     * MessageServiceList
     */
    private List<MessageService> mMessageServiceList;

    /**
     * Notification
     */
    private Notification mNotification;

    /**
     * MessageServiceを取得
     * 
     * @return message
     */
    public List getMessageServiceList() {
        // Returns the live list itself, or null when no service has been added or parsed.
        return mMessageServiceList;
    }

    /**
     * MessageServiceを登録
     * 
     * @param message
     */
    public void addMessageService(MessageService message) {
        // The list is created on the first add, so an object with no services reports null rather
        // than an empty list.
        if (mMessageServiceList == null) {
            mMessageServiceList = new ArrayList<MessageService>();
        }
        mMessageServiceList.add(message);
    }

    /**
     * Notificationを取得
     * 
     * @return notification
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * Notificationを設定
     * 
     * @param notification
     */
    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

    /**
     * KnownMessageレスポンスのパースを行う。
     * 
     * @param parsee JDFMessage
     */
    public boolean parse(JDFMessage parsee) {
        JDFResponse parseBreweries = (JDFResponse)parsee;
        setID(parseBreweries.getID());
        setRefID(parseBreweries.getrefID());
        setReturnCode(parseBreweries.getReturnCode());
        // MessageService
        VElement msgService = parsee.getChildElementVector("MessageService", null, null, true, 0, true);
        // Entries are appended to any list already present, so parsing twice into one object
        // accumulates services.
        if (msgService != null) {
            int msgNum = msgService == null ? 0 : msgService.size();
            for (int i = 0; i < msgNum; i++) {
                KElement element = msgService.get(i);
                MessageService message = new MessageService();
                // The first service that fails to parse ends parse, and services added before it
                // stay in the list.
                if (!message.parse(element)) {
                    return false;
                }
                if (mMessageServiceList == null) {
                    mMessageServiceList = new ArrayList<MessageService>();
                }
                mMessageServiceList.add(message);
            }
        }
        // Notification
        JDFNotification jdf = parseBreweries.getNotification();
        if (jdf != null) {
            mNotification = new Notification();
            if (!mNotification.parse(jdf)) {
                return false;
            }
        }
        // parse returns true without any validity check, so a response without refID is accepted.
        return true;
    }

    /**
     * KnownMessageレスポンを作成する。
     * 
     * @param jmf JDFJMF
     */
    public boolean build(JDFJMF jmf) {
        // build has no validity guard, so the Response element is appended to jmf whatever the
        // object's state.
        JDFResponse response = jmf.appendResponse();
        response.init();
        String uri = response.getNamespaceURI();

        // ID
        String id = getID();
        if (null != id) {
            response.setAttribute("ID", id, uri);
        }
        // XSIType
        response.setXSIType(XSI_ELEMENT_NAME);
        // RefID
        response.setrefID(getRefID());
        // ReturnCode
        response.setReturnCode(getReturnCode());
        // Type
        response.setAttribute("Type", ELEMENT_NAME, uri);
        // MessageSecvice
        int msgCount = (mMessageServiceList == null) ? 0 : mMessageServiceList.size();
        for (int nCnt = 0; nCnt < msgCount; nCnt++) {
            // Services are built in list order; a failure stops at that entry and leaves the
            // earlier ones in the Response.
            if (!mMessageServiceList.get(nCnt).build(response)) {
                return false;
            }
        }

        // Notification
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }
}
