/*
 * Holds a CreatedProof JMF response made of JobOperationParams plus a list of ScrCreatedProof
 * elements in the SCR namespace. parse treats the incoming message as a JDFResponse, reads the
 * params child if there is one and collects every CreatedProof child that parses. build writes the
 * proofs first and the params after them. Validity depends only on JobOperationParams being set,
 * not on refID, so a message lacking that child parses to false and cannot be built.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrCreatedProof;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;

/**
 * CreatedProof応答インタフェースクラス
 *
 */
public class ResponseScrCreatedProof extends Response {
    /** CreatedProof応答のタイプ */
    private static final String TYPE_SCR_CREATED_PROOF = "CreatedProof";

    /** JobOperationParams */
    protected ScrJobOperationParams mJobOperationParams;

    /** 作成済のPDF */
    private List<ScrCreatedProof> mScrCreatedProofList =
            new ArrayList<ScrCreatedProof>();

    /**
     * Family and an unprefixed type are set here because parse does not set them; build writes the
     * prefixed type to the XML instead.
     */
    public ResponseScrCreatedProof() {
        setFamily(JMFUtility.getFamilyResponse());
        setType(TYPE_SCR_CREATED_PROOF);
    }

    public ScrJobOperationParams getScrJobOperationParams() {
        return mJobOperationParams;
    }

    public void setScrJobOperationParams(ScrJobOperationParams param) {
        this.mJobOperationParams = param;
    }

    public void addScrCreatedProof(ScrCreatedProof element) {
        mScrCreatedProofList.add(element);
    }
    
    public int sizeScrCreatedProof() {
        return mScrCreatedProofList.size();
    }
    
    /**
     * Returns null rather than an empty array when no proof has been added, so callers must check
     * for null; otherwise the proofs come in insertion order.
     */
    public ScrCreatedProof[] toArrayScrCreatedProof() {
        
        if (0 == sizeScrCreatedProof()) {
            return null;
        }
        
        return mScrCreatedProofList.toArray(new ScrCreatedProof[0]);
    }

    @Override
    public boolean parse(JDFMessage poolJMF) {

        // The message is cast, not wrapped in a new JDFResponse, so it must already be a
        // JDFResponse instance or a ClassCastException is thrown.
        JDFResponse resp = (JDFResponse) poolJMF;
        setID(resp.GetID());
        setRefID(resp.GetrefID());
        setReturnCode(resp.GetReturnCode());
        
        // JobOperationParams
        if (resp.HasChildElement(
                ScrJobOperationParams.getElementName(), 
                JMFUtility.getScrNamespaceURI())) {
            // A params child that fails to parse is not stored, so on a fresh object the final
            // isValid returns false.
            ScrJobOperationParams opParam = new ScrJobOperationParams();
            if (opParam.parse(resp.GetChildByTagName(
                    ScrJobOperationParams.getElementName(), 
                    JMFUtility.getScrNamespaceURI()))) {
                setScrJobOperationParams(opParam);
            } else {
                // JobOperationParamsは必須
            }
        }

        // CreatedProof
        if (resp.HasChildElement(TYPE_SCR_CREATED_PROOF,
                JMFUtility.getScrNamespaceURI())) {
            vElement list_proof = resp.GetChildrenByTagName(
                    TYPE_SCR_CREATED_PROOF,
                    JMFUtility.getScrNamespaceURI());
            // Each CreatedProof child is parsed on its own and a failing one is skipped; with
            // three children where the second fails, two proofs are stored.
            for (int i = 0; i < list_proof.size(); i++) {
                ScrCreatedProof proof = new ScrCreatedProof();
                if (proof.parse(list_proof.get(i))) {
                    addScrCreatedProof(proof);
                } else {
                    // CreatedProofは必須ではない
                     continue;
                }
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
        if (null != id) {
            jdfResp.SetID(id);
        }
        jdfResp.SetrefID(getRefID());
        jdfResp.SetReturnCode(getReturnCode());
        jdfResp.SetType(JMFUtility.getScrNamespacePrefix() + ':' +
                TYPE_SCR_CREATED_PROOF);

        // CreatedProof
        for (ScrCreatedProof proof : mScrCreatedProofList) {
            if (!proof.build(jdfResp)) {
                return false;
            }
        }
        
        // JobOperationParams
        if (!mJobOperationParams.build(jdfResp)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isValid() {
        // refID is not checked; only the presence of JobOperationParams counts.
        return (null == mJobOperationParams) ? false : true;
    }



}
