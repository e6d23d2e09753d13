/*
 * Builds lookup tables that map JMF message type names to fully qualified class name strings in
 * the command, query, signal and response packages. The constructor fills the inherited map fields
 * by calling the make methods in turn. getInstance creates one shared instance on first use and
 * returns it on every later call. Types in the SCR namespace are keyed as the namespace prefix, a
 * colon and the type name; all other keys are the plain type names.
 */
package jp.co.pelvalix.equios.form.jmfEx.common;

import java.util.HashMap;
import java.util.Map;

public class SVMessageMap extends MessageMap {

	/**
	 * Stays null until the first getInstance call, which creates the instance and stores it here.
	 */
	private static SVMessageMap svMessageMap = null;

	/**
	 * Each make method returns a new map, and the methods are protected and overridable, so a
	 * subclass can replace any single table.
	 */
	protected SVMessageMap() {
		mQueryMap = makeQueryMap();
		mCommandMap = makeCommandMap();
		mResponseMap = makeResponseMap();
		mAcknowledgeMap = makeAcknowledgeMap();
		mSignalMap = makeSignalMap();
		mSearchTargetMap = makeSearchTargetMap();
	}

	/**
	 * インスタンスの取得
	 * 
	 * @return インスタンス
	 */
	public static synchronized MessageMap getInstance() {
		if (null == svMessageMap) {
			svMessageMap = new SVMessageMap();
		}
		return svMessageMap;
	}

	/**
	 * コマンドのマップを生成
	 * 
	 * @return 生成したマップ
	 */
	protected Map makeCommandMap() {
		Map map;
		// Values are fully qualified class names built as package plus simple name, e.g.
		// "jp.co.pelvalix.equios.form.jmfEx.command" + "." + "CommandReturnQueueEntry".
		String packName = "jp.co.pelvalix.equios.form.jmfEx" + ".command";

		// Each key is a JMF command type name and each value is a class name string, not a Class
		// object.
		map = new HashMap();

		map.put("ReturnQueueEntry",
				packName + "." + "CommandReturnQueueEntry");
		map.put("SubmitQueueEntry",
				packName + "." + "CommandSubmitQueueEntry");
		map.put("AbortQueueEntry",
				packName + "." + "CommandAbortQueueEntry");
		map.put("HoldQueueEntry",
				packName + "." + "CommandHoldQueueEntry");
		map.put("RemoveQueueEntry",
				packName + "." + "CommandRemoveQueueEntry");
		map.put("ResumeQueueEntry",
				packName + "." + "CommandResumeQueueEntry");
		map.put("SuspendQueueEntry",
				packName + "." + "CommandSuspendQueueEntry");
		map.put("StopPersistentChannel",
				packName + "." + "CommandStopPersistentChannel");
		map.put("ResubmitQueueEntry",
				packName + "." + "CommandResubmitQueueEntry");
		// コマンド(SCRNamespace)
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "MessageEvent", packName + "."
				+ "CommandScrMessageEvent");
		// SCR keys are written as prefix + ":" + name, so the prefix used to look them up must
		// match what JMFUtility.getScrNamespacePrefix() returns when this map is built.
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "PatchPrint", packName + "."
				+ "CommandScrPatchPrint");
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "SendResult", packName + "."
				+ "CommandScrSendResult");
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "StopQueueEntry", packName + "."
				+ "CommandScrStopQueueEntry");
		return map;
	}

	/**
	 * クエリのマップを生成
	 * 
	 * @return 生成したマップ
	 */
	protected Map makeQueryMap() {
		Map map;
		String packName = "jp.co.pelvalix.equios.form.jmfEx" + ".query";

		map = new HashMap();

		// Status and KnownDevices map to SV-prefixed classes, while the other query types map to
		// classes named Query plus the type.
		map.put("Status",
				packName + "." + "SVQueryStatus");
		map.put("KnownDevices",
				packName + "." + "SVQueryKnownDevices");
		map.put("Resource", packName + "."
				+ "QueryResource");
		map.put("QueueStatus", packName + "."
				+ "QueryQueueStatus");
		map.put("KnownPapers", packName + "."
				+ "QueryKnownPapers");
		map.put("PrintedPages", packName + "."
				+ "QueryPrintedPages");
		map.put("KnownMessages", packName + "."
				+ "QueryKnownMessages");
		map.put("SubmissionMethods", packName + "."
				+ "QuerySubmissionMethods");
		map.put("NewJDF", packName + "."
				+ "QueryNewJDF");
		return map;
	}

	/**
	 * シグナルのマップを生成
	 * 
	 * @return 生成したマップ
	 */
	protected Map makeSignalMap() {
		Map map;
		String packName = "jp.co.pelvalix.equios.form.jmfEx" + ".signal";

		map = new HashMap();

		// The same type name can be a key in several tables; for example, Status maps to
		// SVQueryStatus, SVSignalStatus and SVResponseStatus, so a caller must choose the table
		// that matches the message kind.
		map.put("Status",
				packName + "." + "SVSignalStatus");
		map.put("QueueEntryStatus", packName + "."
				+ "SignalQueueEntryStatus");
		map.put("Resource", packName + "."
				+ "SignalResource");
		map.put("Notification", packName + "."
				+ "SignalNotification");

		return map;
	}

	/**
	 * レスポンスのマップを生成
	 * 
	 * @return 生成したマップ
	 */
	protected Map makeResponseMap() {
		Map map;
		String packName = "jp.co.pelvalix.equios.form.jmfEx" + ".response";

		map = new HashMap();

		// Response keys repeat the command and query type names, so a command or query type found
		// in its own table can usually also be found here under the same key.
		map.put("SubmitQueueEntry",
				packName + "." + "SVResponseSubmitQueueEntry");
		map.put("ReturnQueueEntry",
				packName + "." + "ResponseReturnQueueEntry");
		map.put("AbortQueueEntry",
				packName + "." + "ResponseAbortQueueEntry");
		map.put("HoldQueueEntry",
				packName + "." + "ResponseHoldQueueEntry");
		map.put("RemoveQueueEntry",
				packName + "." + "SVResponseRemoveQueueEntry");
		map.put("ResumeQueueEntry",
				packName + "." + "ResponseResumeQueueEntry");
		map.put("SuspendQueueEntry",
				packName + "." + "ResponseSuspendQueueEntry");
		map.put("Status",
				packName + "." + "SVResponseStatus");
		map.put("StopPersistentChannel",
				packName + "." + "SVResponseStopPersistentChannel");
		map.put("KnownDevices",
				packName + "." + "SVResponseKnownDevices");
		map.put("ResubmitQueueEntry",
				packName + "." + "ResponseResubmitQueueEntry");
		map.put("Resource",
				packName + "." + "ResponseResource");

		// レスポンス(SCRNamespace)
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "MessageEvent", packName
				+ "." + "ResponseScrMessageEvent");
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "PatchPrint", packName + "."
				+ "ResponseScrPatchPrint");
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "SendResult", packName + "."
				+ "ResponseScrSendResult");
		map.put(JMFUtility.getScrNamespacePrefix() + ":"
				+ "StopQueueEntry", packName + "."
				+ "ResponseScrStopQueueEntry");
		// Entry order does not matter because HashMap keeps no order.
		map.put("KnownMessages", packName + "."
				+ "ResponseKnownMessages");
		map.put("NewJDF", packName + "."
				+ "ResponseNewJDF");
		map.put("SubmissionMethods", packName + "."
				+ "ResponseSubmissionMethods");
		return map;
	}

}
