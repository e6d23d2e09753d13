/*
 * Converts a created-proof JMF signal to and from Java objects. parse fills the required job
 * operation parameters and a list of created-proof entries from child elements in the SCR
 * namespace. build appends a new signal built from those fields to a JMF document. isValid
 * requires only the job operation parameters, so it settles both parse's result and whether build
 * writes anything. No refID attribute is read or written.
 */
package jp.co.pelvalix.equios.form.jmfrw.signal;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFSignal;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.signal.Signal;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrCreatedProof;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;

/**
 * 校正刷出力情報を格納します。
 */
public class SignalScrCreatedProof extends Signal {
	
	/** Signalタイプ */
	private static final String TYPE_SCR_CREATED_PROOF =  "CreatedProof";
	
	/** ジョブオペレーションパラメータ部情報 */
	private ScrJobOperationParams mScrJobOperationParams = null;
	/** 校正刷出力情報リスト */
	private List<ScrCreatedProof> mScrCreatedProofList = new ArrayList<ScrCreatedProof>();
	
	 /**
     * ジョブオペレーションパラメータ部情報を取得します。<br>
     * @return ScrJobOperationParams　ジョブオペレーションパラメータ部情報
     */
    public ScrJobOperationParams getScrJobOperationParams(){
        return mScrJobOperationParams;
    }

    /**
     * ジョブオペレーションパラメータ部情報を設定します。<br>
     * @param jobparams ジョブオペレーションパラメータ部情報を設定
     */
    public void setScrJobOperationParams(ScrJobOperationParams jobparams){
        mScrJobOperationParams = jobparams;
    }

    /**
     * 校正刷出力情報リストに追加します。<br>
     * @param proof 校正刷出力情報をリストに追加します
     */
    public void addScrCreatedProof(ScrCreatedProof proof){
        mScrCreatedProofList.add(proof);
    }
    
    /**
     * 校正刷出力情報リストのサイズを取得します
     * @return リストのサイズ
     */
    public int sizeScrCreatedProof() {
        return mScrCreatedProofList.size();
    }
    
    /**
     * 校正刷出力情報リストを配列に変換します
     * @return 配列
     */
    public ScrCreatedProof[] toArrayScrCreatedProof() {
        // Returns null rather than an empty array when there are no entries, so callers must check
        // for null. Otherwise it returns a new array holding the entries in the order they were
        // added.
        return 0 == sizeScrCreatedProof() ? null : mScrCreatedProofList.toArray(new ScrCreatedProof[0]);
    }
    
	/**
	 * JMFMessageからデータを解析し、オブジェクトを構築します。<br>
	 * @param message JDFMessage
	 * @ return 解析成功：true
	 */
	public boolean parse(JDFMessage message) {
		
		JDFSignal signal = new JDFSignal(message);
		
		// family
		this.setFamily(JMFUtility.getFamilySignal());
		
		// ID
		String id = signal.GetID();
		this.setID(id);
		
		// type
		String type = JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_CREATED_PROOF;
		// The type is always composed as prefix plus ":CreatedProof"; any type in the incoming
		// message is not consulted.
		this.setType(type);

        // ジョブOperationパラメータ部情報
        String elementName = ScrJobOperationParams.getElementName();
        if (signal.HasChildElement(elementName, JMFUtility.getScrNamespaceURI())) {
            ScrJobOperationParams params = new ScrJobOperationParams();
            // If this child fails to parse, the field stays null and parse returns false through
            // isValid.
            if (params.parse(signal.GetChildByTagName(elementName, JMFUtility.getScrNamespaceURI()))) {
                this.setScrJobOperationParams(params);
            }
        }

        // 校正刷出力情報
        elementName = "CreatedProof";
        if (signal.HasChildElement(elementName, JMFUtility.getScrNamespaceURI())) {
            vElement eles= signal.GetChildrenByTagName(elementName, JMFUtility.getScrNamespaceURI());
            for (int i = 0; i < eles.size(); i++) {
                ScrCreatedProof proof = new ScrCreatedProof();
                // Entries that fail to parse are skipped, and the rest are appended to the
                // existing list, which parse does not clear.
                if (proof.parse(eles.get(i))) {
                    this.addScrCreatedProof(proof);
                }
            }
        }		
		return this.isValid();
	}

	/**
	 * このオブジェクトを元にJDFJMFオブジェクトを構築します。
	 * @param jdfJMF JDFJMFオブジェクト
	 * @return 成否
	 */
	public boolean build(JDFJMF jdfJMF) {
		
		// Checked before AppendSignal, so an invalid object leaves jdfJMF untouched.
		if (!this.isValid()) {
			return false;
		}
		
		JDFSignal signal = jdfJMF.AppendSignal();	
		signal.init();
		String id = this.getID();
		if (null != id) {
			signal.SetID(id);
		}

		signal.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_CREATED_PROOF);
		
        // 校正刷出力情報
        for (ScrCreatedProof proof : mScrCreatedProofList) {
            // Proof entries are built first, in list order, and then the job operation parameters;
            // the first false result ends the method with false.
            if (!proof.build(signal)) {
                return false;
            }
        }
		
		// JobOperationParams
	    if (!mScrJobOperationParams.build(signal)) {
            // Only a failed build reaches here, because isValid has already guaranteed that the
            // parameters are non-null.
            return false;
        }
		return true;
	}
	
	/**
	 * 渡された情報が有効かどうか判断します。<br>
	 * 以下の時に有効判定となります。<br>
	 * ・ジョブオペレーションパラメータ部情報が空白でない<br>
	 * @return チェック結果
	 */
	public boolean isValid() {
		boolean ret = true;
		
		//ジョブオペレーションパラメータ部
		if (null == this.getScrJobOperationParams()) {
			// The proof list is not checked, so a signal with zero proof entries is still valid.
			ret = false;
		}
		return ret;
	}
}
