/*
 * Chooses a query handler from the incoming message's type string and returns the response text
 * that the handler builds. invoke recognises KnownDevices, KnownPapers, PrintedPages and Status.
 * It creates a fresh handler on every call and passes it the inherited _Message.
 */
package jp.co.pelvalix.equios.job.server.sv.query;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.JMFSvExecutor;

/**
 * 
 * サーバ側がJDFMessageを解析しQueryの種別に基づいて、実行するQueryを決定するクラスです。
 *
 */
public class ExecuteQuery extends JMFSvExecutor {

	/**
	 * コンストラクタ
	 * @param inMessage
	 */
	public ExecuteQuery(Message inMessage) {
		super(inMessage);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String invoke() throws Exception {
		
		// 利用されたMessageのQueryを確認します。
		String QueryType = _Message.getType();
		ParentQuery query = null;
		// Matching uses equals, so it is exact and case-sensitive.
		if (QueryType.equals("KnownDevices")) {
			query = new KnownDevices();
		} else if (QueryType.equals("KnownPapers")) {
			query = new KnownPapers();
		} else if (QueryType.equals("PrintedPages")) {
			query = new PrintedPages();
		} else if (QueryType.equals("Status")) {
			query = new Status();
		}
		// クエリの実行
		String result = query.execute(_Message);
		return result;
	}
}
