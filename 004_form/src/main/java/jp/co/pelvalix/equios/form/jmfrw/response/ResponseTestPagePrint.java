/*
 * Maps a TestPagePrint response between a JDF JMF message and this object, with Type set to the
 * bare "TestPagePrint" and no namespace prefix. parse copies ID, refID and return code into the
 * inherited fields and, for a valid response with return code 0, replaces the Queue Entry part
 * with one read from the message. build appends a Response to a JMF and writes those fields and
 * the Queue Entry when one is held. A non-null refID, checked by isValid, is the only condition
 * for either direction to proceed.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * 
 * <p>TestPagePrintコマンドの応答を格納するクラスです。</p>
 *
 */
public class ResponseTestPagePrint extends Response {
	
	/** <code>TestPagePrintコマンド</code> */
	private static final String TYPE_TEST_PAGE_PRINT = "TestPagePrint";
	
	/** Queue Entryパート*/
	private QueueEntry mQueueEntry;
	
	/**
	 * Queue Entryを取得します。
	 *
	 * @return Queue Entryを返します。
	 */
	public QueueEntry getQueueEntry() {
		return mQueueEntry;
	}
	
	/**
	 * Queue Entryを指定します。
	 *
	 * @param queueEntry Queue Entryを指定します。
	 */
	public void setQueueEntry(QueueEntry queueEntry) {
		this.mQueueEntry = queueEntry;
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
		this.setType(TYPE_TEST_PAGE_PRINT);
		
		// JMF集合体(JDFResponse)を評価
		boolean isValidRes = isValid();
		if(!isValidRes || 0 != getReturnCode()) {
			// With a non-zero return code the Queue Entry is not read, any Queue Entry already
			// held is kept, and the result is true whenever refID is present.
			return isValidRes;
		}
		
		// Queue Entryパートの生成と解析
		mQueueEntry = new QueueEntry();
		KElement queueEntryElement = msg.GetElement(QueueEntry.getElementName());
		// Here the result comes from the Queue Entry. With no QueueEntry element it is what a
		// fresh QueueEntry reports from isValid; otherwise it is the outcome of parsing that
		// element. So a response with a refID can still yield false.
		isValidRes = (null == queueEntryElement) ? mQueueEntry.isValid() : mQueueEntry.parse(queueEntryElement);
		
		return isValidRes;
	}

	public boolean build(JDFJMF jmf) {
		
		// 不正な場合は生成処理を行わない
		if(!this.isValid()) {
			return false;
		}
		
		// JDFResponseの生成
		JDFResponse jdfRes = jmf.AppendResponse();
		jdfRes.init();
		
		// IDの設定
		String id = getID();
		if(null != id) {
			jdfRes.SetID(id);
		}
		// refIDの設定
		jdfRes.SetrefID(getRefID());
		// ReturnCodeの設定
		jdfRes.SetReturnCode(getReturnCode());
		// Typeの設定
		jdfRes.SetType(TYPE_TEST_PAGE_PRINT);
		
		// Queue Entryパートの生成
		if(null != mQueueEntry && !mQueueEntry.build(jdfRes)) {
			// The Response is already appended when this fails, so the JMF keeps a response
			// without its Queue Entry.
			return false;
		}
		
		return true;
	}

	public boolean isValid() {
		return (null != this.getRefID());
	}

}
