/*
 * Converts an scr RestoreJob response between a JDFlib JDFResponse and this object. parse copies
 * the header attributes and, when the return code is nonzero, an attached ScrJobProcessResult.
 * build writes the same data back as a new Response under the given JMF root. Both methods depend
 * on isValid, which here requires only a refID.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrJobProcessResult;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * JMFのScrRestoreJobノードを表現するクラスです。
 * 
 */
public class ResponseScrRestoreJob extends Response {

    /**
     * Typeの値です。
     */
    private static final String TYPE_SCR_RESTORE_JOB = "RestoreJob";

    /**
     * ScrJobProcessResultの情報 (0..1)
     */
    private ScrJobProcessResult mScrJobProcessResult;

    public ResponseScrRestoreJob() {
        super();
        //処理なし
    }

    /**
     * ScrJobProcessResultを取得します。
     * 
     * @return ScrJobProcessResult
     */
    public ScrJobProcessResult getScrJobProcessResult() {
        return mScrJobProcessResult;
    }

    /**
     * ScrJobProcessResultを設定します。
     * 
     * @param scrJobProcessResult
     */
    public void setScrJobProcessResult(ScrJobProcessResult scrJobProcessResult) {
        this.mScrJobProcessResult = scrJobProcessResult;
    }

    /**
     * Family and Type are fixed values rather than read from the message, so any response passed
     * in comes out as an scr RestoreJob response. The cast throws ClassCastException if message is
     * not a JDFResponse.
     */
    public boolean parse(JDFMessage message) {
        JDFResponse response = (JDFResponse) message;
        this.setFamily(JMFUtility.getFamilyResponse());
        this.setID(response.getID());
        this.setRefID(response.getrefID());
        this.setReturnCode(response.getReturnCode());
        this.setType((JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESTORE_JOB));
        // 戻り値が0以外の場合は子要素を解析する
        if (isValid() && 0 != this.getReturnCode()) {
            // Children are matched by ResourceInfo's element name and each is parsed as an
            // ScrJobProcessResult. The field ends up holding the last one that parsed before the
            // first failure. For children A, B and C where C fails, B is kept. If A fails at once,
            // the field keeps whatever it held before the call.
            List<KElement> nodeList = message.getChildElementVector(ResourceInfo.getElementName(), null);
            int childCount = (null == nodeList) ? 0 : nodeList.size();
            for (int ii = 0; ii < childCount; ii++) {
                ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
                if (scrJobProcessResult.parse(nodeList.get(ii))) {
                    if (mScrJobProcessResult == null) {
                        mScrJobProcessResult = new ScrJobProcessResult();
                    }
                    this.setScrJobProcessResult(scrJobProcessResult);
                } else {
                    break;
                }
            }
        }
        // A failed child parse only stops the loop, so the result depends on refID alone.
        return isValid();
    }

    public boolean build(JDFJMF jmf) {
        if (!isValid()) {
            return false;
        }
        JDFResponse response = jmf.appendResponse();
        response.init();
        String id = this.getID();
        if (null != id) {
            response.setID(id);
        }
        // 必須属性なのでセットする
        response.setrefID(this.getRefID());
        response.setReturnCode(this.getReturnCode());
        response.setType((JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_RESTORE_JOB));
        // The Response is appended before the child is built, so a false return here leaves a
        // partly filled Response in jmf.
        if (null != mScrJobProcessResult) {
            if (!mScrJobProcessResult.build(response)) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        boolean result = true;
        if (null == this.getRefID()) {
            result = false;
        }

        return result;
    }
}
