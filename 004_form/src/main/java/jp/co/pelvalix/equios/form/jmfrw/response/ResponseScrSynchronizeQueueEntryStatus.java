package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntryDef;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * 
 * <p>SynchronizeQueueEntryStatusコマンドの応答を格納するクラスです。</p>
 *
 */
public class ResponseScrSynchronizeQueueEntryStatus extends Response {
	
	/** <code>SynchronizeQueueEntryStatusコマンド</code> */
	private static final String TYPE_SCR_SYNCHRONIZE_QUEUE_ENTRY_STATUS =
			"SynchronizeQueueEntryStatus";
	
	/** Queue Entry Definitionパートのリスト */
	private List<QueueEntryDef> mQueueEntryDefList = new ArrayList<QueueEntryDef>();

	/**
	 * Queue Entry Definitionを取得します。
	 *
	 * @param index Queue Entry Definitionのインデックスを指定します。
	 * @return Queue Entry Definitionを返します。
	 */
	public QueueEntryDef getQueueEntryDef(int index) {
		// Throws IndexOutOfBoundsException when index is outside 0 to size minus 1.
		return mQueueEntryDefList.get(index);
	}
		
	/**
	 * Queue Entry Definitionの全リストを取得します。
	 *
	 * @return Queue Entry Definitionの全リストを返します。
	 */
	public List<QueueEntryDef> getQueueEntryDef() {
		// Returns the live list, so changes made through it are written by build.
		return mQueueEntryDefList;
	}
	
	/**
	 * Queue Entry Definitionを指定します。
	 *
	 * @param index インデックスを指定します。
	 * @param def Queue Entry Definitionを指定します。
	 */
	public void setQueueEntryDef(int index, QueueEntryDef def) {
		// Replaces an existing entry. The index must already exist, because this does not grow the
		// list.
		mQueueEntryDefList.set(index, def);
	}
	
	/**
	 * Queue Entry Definitionの全リストを指定します。
	 *
	 * @param defList Queue Entry Definitionの全リストを指定します。
	 */
	public void setQueueEntryDef(List<QueueEntryDef> defList) {
		// A null list is allowed, and parse and build both check for it.
		this.mQueueEntryDefList = defList;
	}
	
	/**
	 * Queue Entry Definitionを追加します。
	 *
	 * @param def Queue Entry Definitionを指定します。
	 */
	public void addQueueEntryDef(QueueEntryDef def) {
		mQueueEntryDefList.add(def);
	}
	
	/**
	 * Child entries are read only when refID is present and ReturnCode is 0. They are appended to
	 * the current list, so calling parse twice accumulates entries.
	 */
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
				+ TYPE_SCR_SYNCHRONIZE_QUEUE_ENTRY_STATUS);
		
		// JMF集合体(JDFResponse)を評価
		boolean isValidRes = isValid();
		if(!isValidRes || 0 != getReturnCode()) {
			return isValidRes;
		}
		
		// Queue Entry Definitionパートの解析
		List<KElement> ketmList = msg.GetChildElementVector();
		// A null child list is treated as empty.
		int ketmCount = (null == ketmList ? 0 : ketmList.size());
		
		for(int i = 0; i < ketmCount; i++) {
			QueueEntryDef queueEntryDef = new QueueEntryDef();
			// 不正なエレメントがあった場合は解析処理中断
			if(!queueEntryDef.parse(ketmList.get(i))) {
				// The first child that fails to parse makes parse return false. Entries parsed
				// before it stay in the list.
				return false;
			}
			
			// The list can be null after setQueueEntryDef(null) has been called.
			if(null == mQueueEntryDefList) {
				mQueueEntryDefList = new ArrayList<QueueEntryDef>();
			}
			this.addQueueEntryDef(queueEntryDef);
		}
		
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
		jdfRes.SetType(JMFUtility.getScrNamespacePrefix() + ':'
				+ TYPE_SCR_SYNCHRONIZE_QUEUE_ENTRY_STATUS);
		
		// Queue Entry Definitionパートの生成
		if(null != mQueueEntryDefList) {
			// Entries are written in list order. The first failure returns false, leaving the
			// Response and the earlier entries already appended in jmf.
			for(int i = 0; i < mQueueEntryDefList.size(); i++) {
				
				QueueEntryDef queueEntryDef = mQueueEntryDefList.get(i);
				// QueueEntryDefを追加
				if(!queueEntryDef.build(jdfRes)) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	public boolean isValid() {
		return ((null != this.getRefID()));
	}

}
