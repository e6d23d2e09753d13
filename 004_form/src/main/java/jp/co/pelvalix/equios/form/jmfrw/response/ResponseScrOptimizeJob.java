/*
 * Converts an OptimizeJob JMF response between XML and this object. parse copies ID, refID and
 * ReturnCode and, for a nonzero return code with a refID present, reads children as
 * ScrJobProcessResult. build appends a Response with the same attributes and the stored result.
 * isValid asks only for a refID and gates both directions.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;

/**
 * OptimizeJob応答インタフェースクラス
 *
 */
public class ResponseScrOptimizeJob extends Response {

    /**
     * Holds OptimizeJob; it is joined with the SCR prefix in both parse and build to give
     * prefix:OptimizeJob.
     */
    private static final String TYPE_SCR_COPY_JOB = "OptimizeJob";

    private ScrJobProcessResult mScrJobProcessResult;

    public ScrJobProcessResult getScrJobProcessResult() {
        return mScrJobProcessResult;
    }

    public void setScrJobProcessResult(ScrJobProcessResult proc) {
        this.mScrJobProcessResult = proc;
    }

    @Override
    public boolean parse(JDFMessage pool) {
        JDFResponse jdfResp = new JDFResponse(pool);
        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResp.GetID());
        setRefID(jdfResp.GetrefID());
        setReturnCode(jdfResp.GetReturnCode());
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_COPY_JOB);

        //[ScrJobProcessResult]
        // 解析正常かつReturnCodeが0以外の場合
        if (this.isValid() && 0 != getReturnCode()) {
            // Every child that parses overwrites the stored result, so the last success wins; the
            // first failure stops the loop and keeps what came before.
            List<KElement> childList = pool.GetChildElementVector();
            int size = (null == childList) ? 0 : childList.size();
            for (int i = 0; i < size; ++i) {

                ScrJobProcessResult spr = new ScrJobProcessResult();
                if (!spr.parse(childList.get(i))) {
                    break;
                }

                if (mScrJobProcessResult == null) {
                    mScrJobProcessResult = new ScrJobProcessResult();
                }
                setScrJobProcessResult(spr);
            }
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
        jdfResp.init();

        // JDFResponse属性の設定
        String id = getID();
        // ID is written only when set, while refID is already known to be non-null from isValid.
        if (null != id) {
            jdfResp.SetID(id);
        }
        jdfResp.SetrefID(getRefID());
        jdfResp.SetReturnCode(getReturnCode());
        jdfResp.SetType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_SCR_COPY_JOB);

        // ScrJobProcessResult
        if (null != mScrJobProcessResult) {
            // A failed nested build returns false, though the Response has already been appended.
            if (!mScrJobProcessResult.build(jdfResp)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isValid() {
        if (null == getRefID()) {
            return false;
        }
        return true;
    }

}
