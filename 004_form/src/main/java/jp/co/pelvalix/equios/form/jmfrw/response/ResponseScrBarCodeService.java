/*
 * Converts a BarCodeService JMF response to and from this object, carrying a FileURL attribute
 * beside ID, refID, ReturnCode and the SCR-prefixed type. parse copies those attributes in and
 * reports isValid; build writes nothing unless isValid holds, then appends a Response to the given
 * JMF. Validity rests on the return code and FileURL only; refID is not checked.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * BarCodeService応答インタフェースクラス
 *
 */
public class ResponseScrBarCodeService extends Response {

    /** BarCodeService応答のタイプ */
    private static final String TYPE_BARCODE_SERVICE = "BarCodeService";

    /** 属性 */
    private static final String ATTR_FILE_URL = "FileURL";

    /** FileURL属性 */
    private String mFileURL = null;

    /**
     * {@link #mFileURL}のセッター.
     *
     * @param fileUrl
     *            セットする{@link #mFileURL }
     */
    public void setFileURL(String fileUrl) {
        this.mFileURL = fileUrl;
    }

    /**
     * {@link #mFileURL}のゲッター.
     *
     * @return {@link #mFileURL}
     */
    public String getFileURL() {
        return mFileURL;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.egleg.jmfrw.response.Response#parse(
     * com.heidelberg.JDFLib.jmf.JDFMessage)
     */
    @Override
    public boolean parse(JDFMessage poolJMF) {

        JDFResponse jdfResp = new JDFResponse(poolJMF);

        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResp.GetID());
        setRefID(jdfResp.GetrefID());
        setReturnCode(jdfResp.GetReturnCode());
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_BARCODE_SERVICE);
        // FileURL is stored exactly as GetAttribute returns it; whether its absence matters is
        // left to isValid.
        setFileURL(jdfResp.GetAttribute(ATTR_FILE_URL));

        return isValid();
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.egleg.jmfrw.response.Response#build(
     * com.heidelberg.JDFLib.pool.JDFJMF)
     */
    @Override
    public boolean build(JDFJMF poolJMF) {

        if (!isValid()) {
            return false;
        }

        // JDFResponseの作成
        JDFResponse jdfResp = poolJMF.AppendResponse();
        jdfResp.init();

        // JDFResponse属性の設定
        String id = getID();
        if (null != id) {
            jdfResp.SetID(id);
        }
        jdfResp.SetrefID(getRefID());
        jdfResp.SetReturnCode(getReturnCode());
        jdfResp.SetType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_BARCODE_SERVICE);

        // FileURL
        if (null != getFileURL()) {
            // Omitted when null, which build can reach only with a nonzero return code, because
            // isValid rejects a null FileURL when the code is 0.
            jdfResp.AppendAttribute(ATTR_FILE_URL, getFileURL());
        }

        return true;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.egleg.jmfrw.response.Response#isValid()
     */
    @Override
    public boolean isValid() {
        //[ReturnCode]
        if (0 != getReturnCode()) {
            // ReturnCode=0 以外はエラーなのでFileURLをチェックしない
            return true;
        }

        //[FileURL]
        if (null == getFileURL()) {
            // Example: ReturnCode 0 with no FileURL is invalid, ReturnCode 5 with no FileURL is
            // valid, ReturnCode 0 with a FileURL is valid.
            return false;
        }

        return true;
    }

}
