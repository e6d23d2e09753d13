/*
 * Maps one cooperative job information JMF signal between a JDF message and Java objects. parse
 * reads the signal ID, an optional refID attribute and up to three kinds of child parts in the SCR
 * namespace into the fields. build writes those fields out as a new signal appended to a JMF
 * document. The job operation parameters are the one required part: isValid checks only them, so
 * they decide both what parse returns and whether build writes anything. The job result and the
 * imposition result list are optional, and the type string is always composed from the namespace
 * prefix and a constant rather than read from the message.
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
import jp.co.pelvalix.equios.form.jmfrw.part.ScrImpositionProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;

/**
 * 共依性稼働状態を通知するsignalです。
 */
public class SignalScrCoopJobInfo extends Signal {
	
	/** Signalタイプ */
	private static final String TYPE_SCR_COOP_JOB_INFO =  "CoopJobInfo";
	/** ノード名refIDの属性名 */
	private  static final String ATTRIBUTE_REFID = "refID";
	
	/** JobOperationパラメータ部情報 */
	private ScrJobOperationParams mScrJobOperationParams = null;
	/** Jobの結果情報 */
	private ScrJobProcessResult mScrJobProcessResult = null;
	/** Impositionの結果情報リスト */
	private List<ScrImpositionProcessResult> mScrImpositionResultList = new ArrayList<ScrImpositionProcessResult>();
	
	
 	/**
     * JobOperationパラメータ部情報を取得します。<br>
     * @return ScrJobOperationParams　JobOperationパラメータ部情報
     */
    public ScrJobOperationParams getScrJobOperationParams(){
        return mScrJobOperationParams;
    }

    /**
     * JobOperationパラメータ部情報を設定します。<br>
     * @param jobOperationParams　JobOperationパラメータ部情報を設定
     */
    public void setJobOperationParams(ScrJobOperationParams jobOperationParams){
        mScrJobOperationParams = jobOperationParams;
    }

    /**
     * Jobの結果情報を取得します。<br>
     * @return ScrJobProcessResult　Jobの結果情報
     */
    public ScrJobProcessResult getJobProcessResult(){
        return mScrJobProcessResult;
    }

    /**
     * Jobの結果情報を設定します。<br>
     * @param job　Jobの結果情報を設定します
     */
    public void setJobProcessResult(ScrJobProcessResult job){
        mScrJobProcessResult = job;
    }
    
    /**
     * Impositionの結果情報を取得します。<br>
     * @param idx リストのindex
     * @return ScrImpositionProcessResult　Impositionの結果情報
     */
    public ScrImpositionProcessResult getScrImpositionProcessResult(int idx){
        // List.get throws IndexOutOfBoundsException unless idx is between 0 and size minus 1.
        return mScrImpositionResultList.get(idx);
    }

    /**
     * Impositionの結果情報リストを取得します。<br>
     * @return List<ScrImpositionProcessResult>　Impositionの結果情報リスト
     */
    public List<ScrImpositionProcessResult> getScrImpositionProcessResultList(){
        // Returns the list itself rather than a copy, so a caller's changes to it alter what build
        // later writes.
        return mScrImpositionResultList;
    }
    
    /**
     * Impositionの結果情報をリストに設定します。<br>
     * @param idx リストのindex
     * @param result Impositionの結果情報を設定します
     */
    public void setScrImpositionProcessResult(int idx, ScrImpositionProcessResult result){
        // List.set only replaces an existing element, so idx must already be below the list size;
        // use addScrImpositionProcessResult to grow the list.
        mScrImpositionResultList.set(idx, result);
    }
    
    /**
     * Impositionの結果情報リストに追加します。<br>
     * @param result Impositionの結果情報をリストに追加します
     */
    public void addScrImpositionProcessResult(ScrImpositionProcessResult result){
        mScrImpositionResultList.add(result);
    }   
    
	/**
	 * JMFMessageからデータを解析し、オブジェクトを構築します。<br>
	 * @param message JDFMessage
	 * @ return 解析成功：true
	 */
	public boolean parse(JDFMessage message) {
		// Wraps the message as a signal so that its ID, attributes and child elements can be read.
		JDFSignal signal = new JDFSignal(message);
		
		// family
		this.setFamily(JMFUtility.getFamilySignal());
		// ID
		String id = signal.GetID();
		this.setID(id);
		// type
		String type = JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_COOP_JOB_INFO;
		// With a namespace prefix P the stored type is "P:CoopJobInfo", the same string that build
		// writes.
		this.setType(type);
		
		// refID
		String refID = signal.getAttribute(ATTRIBUTE_REFID);
		// refID is optional; when the attribute is absent, the refID already held by this object
		// is left unchanged.
		if (refID != null) {
		    setRefID(refID);
		}
		
		String elementName;
        // Every child lookup below is qualified by this URI, so elements with the same local name
        // in another namespace are not picked up.
        String urlString = JMFUtility.getScrNamespaceURI();
        
        // JobOperationパラメータ部情報
        elementName = ScrJobOperationParams.getElementName();
        if (signal.HasChildElement(elementName, urlString)) {
            ScrJobOperationParams params = new ScrJobOperationParams();
            // A single child is fetched and parsed; if parsing fails, the field stays null, which
            // makes isValid, and so parse, return false.
            if (params.parse(signal.GetChildByTagName(elementName, urlString))) {
                this.setJobOperationParams(params);
            }
        }

        // Jobの結果情報
        elementName = ScrJobProcessResult.getElementName();
        if (signal.HasChildElement(elementName, urlString)) {
            ScrJobProcessResult params = new ScrJobProcessResult();
            // If the job result fails to parse, it is dropped silently and does not change the
            // return value.
            if (params.parse(signal.GetChildByTagName(elementName, urlString))) {
                this.setJobProcessResult(params);
            }
        }
  
        // Impositionの結果情報
        elementName = ScrImpositionProcessResult.getElementName();
        if (signal.HasChildElement(elementName, urlString)) {
            // Each matching element is parsed on its own and failures are skipped. For example,
            // three elements with one failure add two entries. They are appended to whatever the
            // list already holds, because parse never clears it.
            vElement eles= signal.GetChildrenByTagName(elementName, urlString);
            for (int i = 0; i < eles.size(); i++) {
                ScrImpositionProcessResult impoutstatus = new ScrImpositionProcessResult();
                if (impoutstatus.parse(eles.get(i))) {
                    this.addScrImpositionProcessResult(impoutstatus);
                }
            }
        }		
		// True means only that the job operation parameters were found and parsed; the optional
		// parts may still have been dropped.
		return this.isValid();
	}

	/**
	 * このオブジェクトを元にJDFJMFオブジェクトを構築します。
	 * @param jdfJMF JDFJMFオブジェクト
	 * @return 成否
	 */
	public boolean build(JDFJMF jdfJMF) {
		boolean ret = true;
		// Checked before AppendSignal, so an invalid object adds nothing to jdfJMF.
		if (!this.isValid()) {
			return false;
		}
		
		JDFSignal signal = jdfJMF.AppendSignal();		
		signal.init();
		String id = this.getID();
		if (null != id) {
			signal.SetID(id);
		}

		signal.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_COOP_JOB_INFO);
		
		// refID
	    String refID = getRefID();
	    if (null != refID) {
	    	signal.setAttribute(ATTRIBUTE_REFID, refID);
		}
		
        // Impositionの結果情報
        for (int i = 0; i < mScrImpositionResultList.size(); i++) {
            ScrImpositionProcessResult impout = mScrImpositionResultList.get(i);
            // Parts are built in a fixed order: imposition results in list order, then the job
            // result, then the job operation parameters. The first part whose build returns false
            // ends the method with false.
            if (!impout.build(signal)) {
                return false;
            }
        }
        
        // Jobの結果情報
        if (mScrJobProcessResult != null) {
            // The job result is optional and is skipped when it was never set or failed to parse.
            if (!mScrJobProcessResult.build(signal)) {
                return false;
            }
        }
        
		// JobOperationParams
	    if (!mScrJobOperationParams.build(signal)) {
            // Only a failed build reaches here; a null mScrJobOperationParams cannot occur,
            // because isValid has already rejected it above.
            return false;
        }
		return ret;
	}
	
	/**
	 * 渡された情報が有効かどうか判断します。<br>
	 * 以下の時に有効判定となります。<br>
	 * ・JobOperationパラメータ部情報が空白でない<br>
	 * @return チェック結果
	 */
	public boolean isValid() {
		boolean ret = true;
		
		//JobOperationParams
		if (null == this.getScrJobOperationParams()) {
			// Only the job operation parameters are checked, so a null job result or an empty
			// imposition list still counts as valid.
			ret = false;
		}
		return ret;
	}
}
