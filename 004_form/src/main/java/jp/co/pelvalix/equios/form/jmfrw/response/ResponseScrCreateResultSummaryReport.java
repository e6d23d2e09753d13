/*
 * Converts a CreateResultSummaryReport JMF response to and from this object, carrying an optional
 * OutputPath attribute. parse copies ID, refID, ReturnCode and OutputPath and returns isValid.
 * build appends a Response only when a refID is set.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * CreateResultSummaryReport応答インタフェースクラス
 *
 */
public class ResponseScrCreateResultSummaryReport extends Response {

    /** CreateResultSummaryReport応答のタイプ */
    private static final String TYPE_SCR_CREATE_RESULT_SUMMARY_REPORT = 
            "CreateResultSummaryReport";
    
    /**
     * Attribute name for the report's output path, used by both parse and build.
     */
    final String ATTR_OUTPUT_PATH = "OutputPath";
    
    String mOutputPath = null;
    
    public String getOutputPath() {
        return mOutputPath;
    }

    public void setOutputPath(String path) {
        this.mOutputPath = path;
    }

    @Override
    public boolean parse(JDFMessage pool) {
        JDFResponse jdfRes = new JDFResponse(pool);
        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfRes.GetID());
        setRefID(jdfRes.GetrefID());
        setReturnCode(jdfRes.GetReturnCode());
        setType(JMFUtility.getScrNamespacePrefix()
                + ':' + TYPE_SCR_CREATE_RESULT_SUMMARY_REPORT);
        setOutputPath(jdfRes.GetAttribute(ATTR_OUTPUT_PATH));
        return isValid();
    }

    // Response 生成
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
        jdfResp.SetType(JMFUtility.getScrNamespacePrefix()
                + ':' + TYPE_SCR_CREATE_RESULT_SUMMARY_REPORT);
        
        // OutputPath is optional, so it is written only when non-null.
        if (mOutputPath != null) {
            jdfResp.SetAttribute(ATTR_OUTPUT_PATH, mOutputPath);
        }

        return true;
    }

    @Override
    public boolean isValid() {
        // The only validity rule is a non-null refID; return code and OutputPath do not count.
        return  (null == getRefID()) ?  false: true;
    }
}
