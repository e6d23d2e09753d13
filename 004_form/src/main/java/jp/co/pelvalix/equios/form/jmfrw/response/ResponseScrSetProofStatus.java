/*
 * Converts a SetProofStatus response between a JDF JMF message and this object. parse copies ID,
 * refID and return code into the inherited Response fields, sets Type to the Scr namespace prefix
 * plus "SetProofStatus", then reads an optional option part from the message's child elements.
 * build appends a new Response to a JMF and writes the same fields back, plus the option part when
 * one is held. isValid gates both directions and only requires a non-null refID.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSetProofStatusOption;

/**
 * 
 * <p>SetProofStatusコマンドの応答を格納するクラスです。</p>
 *
 */
public class ResponseScrSetProofStatus extends Response {
	
	/** <code>SetProofStatusコマンド</code> */
	private static final String TYPE_SCR_SET_PROOF_STATUS = "SetProofStatus";
	
	/** SetProofStatusオプションパート */
	private ScrSetProofStatusOption mScrSetProofStatusOption;
	
	/**
	 * SetProofStatusオプションパートを取得します。
	 *
	 * @return SetProofStatusオプションパートを返します。
	 */
	public ScrSetProofStatusOption getScrSetProofStatusOption() {
		return mScrSetProofStatusOption;
	}
	
	/**
	 * SetProofStatusオプションパートを指定します。
	 *
	 * @param option SetProofStatusオプションパートを指定します。
	 */
	public void setScrSetProofStatusOption(
			ScrSetProofStatusOption option) {
		mScrSetProofStatusOption = option;
	}
	
	public boolean parse(JDFMessage msg){
		
		JDFResponse jdfRes = new JDFResponse(msg);
		
		// familyの設定
		this.setFamily(JMFUtility.getFamilyResponse());
		// IDの設定
		this.setID(jdfRes.GetID());
		// refIDの設定
		this.setRefID(jdfRes.GetrefID());
		// ReturnCodeの設定
		this.setReturnCode(jdfRes.GetReturnCode());
		// Typeの設定
		this.setType(JMFUtility.getScrNamespacePrefix() + ':' 
				+ TYPE_SCR_SET_PROOF_STATUS);
		
		// JMF集合体(JDFResponse)が不正な場合、またはReturnCodeが0以外の場合は処理中断
		if(!this.isValid() || 0 != this.getReturnCode()) {
			// A non-zero return code still returns true when refID is present, so an error
			// response parses successfully but its option part is never read.
			return this.isValid();
		}
		
		// SetProofStatusオプションパートの解析（任意なので指定されているときのみ）
		List<KElement> ketmList = msg.GetChildElementVector();
		// A null child list from GetChildElementVector counts as zero children, so the loop is
		// skipped.
		int ketmCount = (null == ketmList ? 0 : ketmList.size());
		
		for(int i = 0; i < ketmCount; i++) {
			// Each child is parsed into a fresh option, and each one that parses is stored through
			// the setter, so the last one wins. For example, with children A (ok), B (ok) and C
			// (fails), the field ends up holding B.
			ScrSetProofStatusOption setProofStatusOption = new ScrSetProofStatusOption();
			// 不正なエレメントがあった場合は解析処理中断
			if(!setProofStatusOption.parse(ketmList.get(i))) {
				// This stops the loop without failing the parse, because the result below still
				// comes only from isValid.
				break;
			}
			if(null == mScrSetProofStatusOption) {
				mScrSetProofStatusOption = new ScrSetProofStatusOption();
			}
			this.setScrSetProofStatusOption(setProofStatusOption);
		}
		
		return this.isValid();
	}

	public boolean build(JDFJMF jmf) {
		
		// 不正な場合は生成処理を行わない
		if(!this.isValid()) {
			return false;
		}
		
		// JDFResponseの生成
		JDFResponse jdfRes = jmf.AppendResponse();
		// The fields below are written only after the Response element exists in the JMF.
		jdfRes.init();
		
		// IDの設定
		String id = getID();
		// ID is omitted when null, while refID is always written because isValid has already
		// guaranteed it is non-null.
		if(null != id) {
			jdfRes.SetID(id);
		}
		// refIDの設定
		jdfRes.SetrefID(getRefID());
		// ReturnCodeの設定
		jdfRes.SetReturnCode(getReturnCode());
		// Typeの設定
		jdfRes.SetType(JMFUtility.getScrNamespacePrefix() + ':' 
				+ TYPE_SCR_SET_PROOF_STATUS);
		
		// SetProofStatusオプションパートの生成（任意）
		if((null != mScrSetProofStatusOption) && !mScrSetProofStatusOption.build(jdfRes)) {
			// The Response has already been appended when this fails, so the caller's JMF keeps a
			// response without its option part.
			return false;
		}
		
		return true;
	}
	
	public boolean isValid() {
		// Neither the return code nor the ID affects validity.
		return ((null != this.getRefID()));
	}

}
