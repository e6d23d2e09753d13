/*
 * Converts a SubmissionMethods response between JDFlib and this object. parse copies ID, refID,
 * return code and the first SubmissionMethods element. build appends a Response with a fixed
 * xsi:type and Type, then writes SubmissionMethods and Notification if they are set. The class
 * does not override isValid and neither method calls it, so no refID check happens here.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.SubmissionMethods;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;
import org.cip4.jdflib.jmf.JDFSubmissionMethods;

/**
 * JMFのSubmissionMethodsを表現するクラスです。
 * 
 * 
 */
public class ResponseSubmissionMethods extends Response {

    /**
     * XSIのデフォルト値"xsi:type"です。
     */
    private static final String XSI_ELEMENT_NAME = "ResponseSubmissionMethods";

    /**
     * Typeの値です。
     */
    private static final String ELEMENT_NAME = "SubmissionMethods";

    /**
     * 送信可能パッケージ形式、送信可能データタイプ選択情報 (0..1)
     */
    private SubmissionMethods mSubmissionMethods;

    /**
     * 通知情報 (0..1)
     */
    private Notification mNotification;

    /**
     * コンストラクタ
     */
    public ResponseSubmissionMethods() {
    }

    /**
     * 送信可能パッケージ形式、送信可能データタイプ選択情報を取得する
     * 
     * @return 送信可能パッケージ形式、送信可能データタイプ選択情報"SubmissionMethods"要素
     */
    public SubmissionMethods getSubmissionMethods() {
        return mSubmissionMethods;
    }

    /**
     * 送信可能パッケージ形式、送信可能データタイプ選択情報を設定する
     * 
     * @param submissionMethods 送信可能パッケージ形式、送信可能データタイプ選択情報"SubmissionMethods"要素
     */
    public void setSubmissionMethods(SubmissionMethods submissionMethods) {
        this.mSubmissionMethods = submissionMethods;
    }

    /**
     * 通知情報を取得する
     * 
     * @return 通知情報"Notification"要素
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * 通知情報を設定する
     * 
     * @param notification 通知情報"Notification"要素
     */
    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

    /**
     * The message's Notification and xsi:type are not read, so mNotification changes only through
     * setNotification. The method returns true whenever no SubmissionMethods element is present or
     * that element parses.
     */
    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());

        JDFSubmissionMethods submissionMethods = response.getSubmissionMethods(0);
        if (submissionMethods != null) {
            mSubmissionMethods = new SubmissionMethods();
            // On failure, mSubmissionMethods keeps the partly parsed object and false is returned.
            if (!mSubmissionMethods.parse(submissionMethods)) {
                return false;
            }
        }
        return true;
    }

    /**
     * No validity check comes first, so the Response is appended to jmf with whatever refID the
     * object holds.
     */
    public boolean build(JDFJMF jmf) {
        JDFResponse response = jmf.appendResponse();
        response.init();
        String ns = response.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            response.setAttribute("ID", id, ns);
        }
        // 必須属性なのでセットする
        response.setXSIType(XSI_ELEMENT_NAME);
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setAttribute("Type", ELEMENT_NAME, ns);
        // SubmissionMethods is written before Notification. A failing child returns false with the
        // Response already appended.
        if (mSubmissionMethods != null) {
            if (!mSubmissionMethods.build(response)) {
                return false;
            }
        }
        if (mNotification != null) {
            if (!mNotification.build(response)) {
                return false;
            }
        }
        return true;
    }
}
