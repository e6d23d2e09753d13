/*
 * Reads and writes a CreateCoopJob JMF response carrying a JobName attribute and optional
 * JobOperationParams. parse fills ID, refID, ReturnCode and JobName from the message but does not
 * read JobOperationParams, so those params reach build only through setScrJobOperationParams.
 * build writes nothing unless a refID is set, which is the whole of isValid.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;

/**
 * CreateCoopJob応答インタフェースクラス
 * 
 */
public class ResponseScrCreateCoopJob extends Response {

    private static final String TYPE_CREATE_COOP_JOB = "CreateCoopJob";
    /**
     * Attribute name read by parse and written by build.
     */
    private static final String ATTRIBUTE_JOB_NAME = "JobName";

    private String mJobName;

    /** JobOperationParams */
    private ScrJobOperationParams mJobOperationParams;

    public String getJobName() {
        return mJobName;
    }

    public void setJobName(String jobName) {
        this.mJobName = jobName;
    }

    public void setScrJobOperationParams(ScrJobOperationParams param) {
        this.mJobOperationParams = param;
    }

    @Override
    public boolean parse(JDFMessage pool) {

        JDFResponse jdfResp = new JDFResponse(pool);

        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResp.GetID());
        setRefID(jdfResp.GetrefID());
        setReturnCode(jdfResp.GetReturnCode());
        setJobName(jdfResp.GetAttribute(ATTRIBUTE_JOB_NAME));
        setType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_CREATE_COOP_JOB);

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
        if (null != id) {
            jdfResp.SetID(id);
        }
        jdfResp.SetrefID(getRefID());
        jdfResp.SetReturnCode(getReturnCode());
        // JobName is set without a null check, unlike ID.
        jdfResp.SetAttribute(ATTRIBUTE_JOB_NAME, getJobName());
        jdfResp.SetType(JMFUtility.getScrNamespacePrefix() + ':'
                + TYPE_CREATE_COOP_JOB);

        // JobOperationParams
        if (null != mJobOperationParams && !mJobOperationParams.build(jdfResp)) {
            return false;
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
