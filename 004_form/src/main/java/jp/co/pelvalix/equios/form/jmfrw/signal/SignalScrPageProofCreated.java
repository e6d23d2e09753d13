/*
 * Reads and writes a page-proof-created JMF signal. parse takes the signal ID, the required job
 * operation parameters and any number of page proof entries from child elements in the SCR
 * namespace. build appends a matching signal to a JMF document. isValid checks only that the job
 * operation parameters are set, so its result is both parse's return value and the gate in build.
 * The entry list is exposed directly and can also be read or replaced by index.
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
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageProofEntry;

/**
 * ページ校正刷出力通知する信号です。
 */
public class SignalScrPageProofCreated extends Signal {
	
	/** Signalタイプ */
	private static final String TYPE_SCR_PAGE_PROOF_CREATED =  "PageProofCreated";
	
	/** ジョブオペレーションパラメータ部情報 */
	private ScrJobOperationParams mScrJobOperationParams = null;
	/** ページ校正刷出力情報リスト */
	private List<ScrPageProofEntry> mScrPageProofEntryList = new ArrayList<ScrPageProofEntry>();
	
	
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
     * ページ校正刷出力情報を取得します。<br>
     * @param idx リストのindex
     * @return ScrPageProofEntry　ページ校正刷出力情報
     */
    public ScrPageProofEntry getScrPageProofEntry(int idx){
        // List.get throws IndexOutOfBoundsException unless idx is between 0 and size minus 1.
        return mScrPageProofEntryList.get(idx);
    }

    /**
     * ページ校正刷出力情報リストを取得します。<br>
     * @return List<ScrPageProofEntry>　ページ校正刷出力情報リスト
     */
    public List<ScrPageProofEntry> getScrPageProofEntryList(){
        // Returns the live list, not a copy; edits made through it change what build writes.
        return mScrPageProofEntryList;
    }
    
    /**
     * ページ校正刷出力情報をリストに設定します。<br>
     * @param idx リストのindex
     * @param entry ページ校正刷出力情報を設定します
     */
    public void setScrPageProofEntry(int idx, ScrPageProofEntry entry){
        // Only replaces an existing element, so idx must be below the current size; growing the
        // list needs addScrPageProofEntry.
        mScrPageProofEntryList.set(idx, entry);
    }
    
    /**
     * ページ校正刷出力情報リストに追加します。<br>
     * @param entry ページ校正刷出力情報をリストに追加します
     */
    public void addScrPageProofEntry(ScrPageProofEntry entry){
        mScrPageProofEntryList.add(entry);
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
		String type = JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_PAGE_PROOF_CREATED;
		// The type is always "prefix:PageProofCreated", composed from constants rather than taken
		// from the message.
		this.setType(type);
		
        // ジョブオペレーションパラメータ部
        String elementName = ScrJobOperationParams.getElementName();
        if (signal.HasChildElement(elementName, JMFUtility.getScrNamespaceURI())) {
            ScrJobOperationParams params = new ScrJobOperationParams();
            // If this parse fails, the field stays null, which makes parse return false.
            if (params.parse(signal.GetChildByTagName(elementName, JMFUtility.getScrNamespaceURI()))) {
                this.setScrJobOperationParams(params);
            }
        }
        
        // ページ校正刷出力情報
        elementName = ScrPageProofEntry.getElementName();
        if (signal.HasChildElement(elementName, JMFUtility.getScrNamespaceURI())) {
            // Each entry element is parsed separately. For example, four elements with one failure
            // add three entries. Entries are appended to any existing ones, because the list is
            // never cleared here.
            vElement eles= signal.GetChildrenByTagName(elementName, JMFUtility.getScrNamespaceURI());
            for (int i = 0; i < eles.size(); i++) {
                ScrPageProofEntry entry = new ScrPageProofEntry();
                if (entry.parse(eles.get(i))) {
                    this.addScrPageProofEntry(entry);
                }
            }
        }
		// Success depends only on the job operation parameters; dropped page proof entries do not
		// affect it.
		return this.isValid();
	}

	/**
	 * このオブジェクトを元にJDFJMFオブジェクトを構築します。
	 * @param jdfJMF JDFJMFオブジェクト
	 * @return 成否
	 */
	public boolean build(JDFJMF jdfJMF) {
		boolean ret = true;
		// Validated before AppendSignal, so nothing is added to jdfJMF when the required
		// parameters are missing.
		if (!this.isValid()) {
			return false;
		}
		
		JDFSignal signal = jdfJMF.AppendSignal();		
		signal.init();
		String id = this.getID();
		if (null != id) {
			signal.SetID(id);
		}

		signal.SetType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_SCR_PAGE_PROOF_CREATED);
		
		// ページ校正刷出力情報
        for (int i = 0; i < mScrPageProofEntryList.size(); i++) {
            ScrPageProofEntry proof = mScrPageProofEntryList.get(i);
            // Entries are built in list order before the job operation parameters; the first entry
            // that fails ends the method with false.
            if (!proof.build(signal)) {
                return false;
            }
        }
        
		// JobOperationParams
	    if (!mScrJobOperationParams.build(signal)) {
            // Only a failed build reaches here, because isValid above ensures the parameters are
            // non-null.
            return false;
        }
		return ret;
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
			// The entry list is not checked, so an empty list is still valid.
			ret = false;
		}
		return ret;
	}
}
