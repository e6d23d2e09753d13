/*
 * Reads and writes a FindProcessingPDF JMF response whose payload is a ScrProcessingPdfFileParams
 * child. parse reads the children only when a refID is present and the return code is 0, and any
 * child that fails to parse makes parse return false. build writes the base attributes and then
 * the params object. That object starts as an empty instance rather than null.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessingPdfFileParams;

/**
 * FindProcessingPDF応答インタフェースクラス
 *
 */
public class ResponseScrFindProcessingPDF extends Response {

    private static final String TYPE_SCR_FIND_PROCESSING_PDF =
        "FindProcessingPDF";

    /**
     * Starts non-null, so build still calls its build when parse found no children, unless a
     * caller sets it to null.
     */
    private ScrProcessingPdfFileParams mScrProcessingPdfFileParams =
            new ScrProcessingPdfFileParams();

    public ScrProcessingPdfFileParams getScrProcessingPdfFileParams() {
        return mScrProcessingPdfFileParams;
    }

    public void setScrProcessingPdfFileParams(
            ScrProcessingPdfFileParams files) {
        this.mScrProcessingPdfFileParams = files;
    }

    @Override
    public boolean parse(JDFMessage pool) {
        JDFResponse jdfResp = new JDFResponse(pool);
        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResp.GetID());
        setRefID(jdfResp.GetrefID());
        setReturnCode(jdfResp.GetReturnCode());
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_FIND_PROCESSING_PDF);

        //[ScrProcessingPDFFileParams]
        if (isValid() && 0 == getReturnCode()) {

            // Children are read only on success (ReturnCode 0); each one that parses replaces the
            // stored params, so only the last survives, and a failing child ends parse with false
            // instead of just stopping the loop.
            List<KElement> childList = pool.GetChildElementVector();
            int size = (null == childList) ? 0 : childList.size();
            for (int i = 0; i < size; ++i) {

                ScrProcessingPdfFileParams pdfFiles
                        = new ScrProcessingPdfFileParams();
                if (!pdfFiles.parse(childList.get(i))) {
                    return false;
                }

                if (mScrProcessingPdfFileParams == null) {
                    mScrProcessingPdfFileParams = new ScrProcessingPdfFileParams();
                }
                setScrProcessingPdfFileParams(pdfFiles);
            }
        }
        return this.isValid();
    }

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
                + TYPE_SCR_FIND_PROCESSING_PDF);

        // ScrProcessingPdfFileParams
        if (null != mScrProcessingPdfFileParams) {
            // A params build failure returns false after the Response has already been appended to
            // poolJMF.
            if (!mScrProcessingPdfFileParams.build(jdfResp)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isValid() {

        //[refID] : 1
        if (null == getRefID()) {
            // refID is the only required item; without it neither child parsing nor build happens.
            return false;
        }

        return true;
    }
}
