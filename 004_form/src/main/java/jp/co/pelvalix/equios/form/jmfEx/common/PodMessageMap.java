/*
 * Supplies a reduced map set for POD devices while reusing the base class lookup and reflection
 * logic. Only three command types, three query types, six response types and two signal types
 * resolve; any other type returns null. Several responses and the Notification signal map to
 * Pod-specific classes, and the Acknowledge map and family index are inherited.
 */
package jp.co.pelvalix.equios.form.jmfEx.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Message map for POD devices<br>
 *
 *
 */
public class PodMessageMap extends MessageMap {

	/**
	 * Own lazily created singleton, separate from the base and Jet instances.
	 */
	private static PodMessageMap podMessageMap = null;

	/**
	 * The implicit super() has already run these overrides once; the rebuild ends with
	 * makeSearchTargetMap, which must follow the other five assignments.
	 */
	protected PodMessageMap() {
		mQueryMap = makeQueryMap();
		mCommandMap = makeCommandMap();
		mResponseMap = makeResponseMap();
		mAcknowledgeMap = makeAcknowledgeMap();
		mSignalMap = makeSignalMap();
		mSearchTargetMap = makeSearchTargetMap();
	}

	/**
	 * @return PodMessageMap
	 */
	public synchronized static MessageMap getInstance() {
		// The class lock makes check-and-create atomic for concurrent first callers.
		if (null == podMessageMap) {
			podMessageMap = new PodMessageMap();
		}
		return podMessageMap;
	}

	/**
	 * @return Command family map
	 */
	protected Map makeCommandMap() {
		// No scr extension commands are registered, so prefixed command types find no class here.
		String className = PACKAGE_JMFEX.concat(".command");
		Map result = new HashMap();
		result.put(MessageMap.COMMAND_TYPE_RETURN_QUEUE_ENTRY, className.concat(".CommandReturnQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_SUBMIT_QUEUE_ENTRY, className.concat(".CommandSubmitQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_STOP_PERSISTENTCHANNEL, className.concat(".CommandStopPersistentChannel"));
		return result;
	}

	/**
	 * @return Query family map
	 */
	protected Map makeQueryMap() {
		String className = PACKAGE_JMFEX.concat(".query");
		Map result = new HashMap();
		result.put(MessageMap.QUERY_TYPE_STATUS, className.concat(".QueryStatus"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_DEVICES, className.concat(".QueryKnownDevices"));
		result.put(MessageMap.QUERY_TYPE_RESOURCE, className.concat(".QueryResource"));
		return result;
	}

	/**
	 * @return Response family map
	 */
	protected Map makeResponseMap() {
		String className = PACKAGE_JMFEX.concat(".response");
		Map result = new HashMap();
		// Only ReturnQueueEntry reuses a base class name; a SubmitQueueEntry response, for
		// example, resolves to
		// jp.co.pelvalix.equios.form.jmfEx.response.PodResponseSubmitQueueEntry.
		result.put(MessageMap.COMMAND_TYPE_SUBMIT_QUEUE_ENTRY, className.concat(".PodResponseSubmitQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_RETURN_QUEUE_ENTRY, className.concat(".ResponseReturnQueueEntry"));
		result.put(MessageMap.QUERY_TYPE_STATUS, className.concat(".PodResponseStatus"));
		result.put(MessageMap.COMMAND_TYPE_STOP_PERSISTENTCHANNEL, className.concat(".PodResponseStopPersistentChannel"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_DEVICES, className.concat(".PodResponseKnownDevices"));
		result.put(MessageMap.QUERY_TYPE_RESOURCE, className.concat(".PodResponseResource"));
		return result;
	}

	/**
	 * @return Signal family map
	 */
	protected Map makeSignalMap() {
		String className = PACKAGE_JMFEX.concat(".signal");
		Map result = new HashMap();
		result.put(MessageMap.SIGNAL_TYPE_STATUS, className.concat(".SignalStatus"));
		// QueueEntryStatus and Resource signals are absent here, so they resolve to null.
		result.put(MessageMap.SIGNAL_TYPE_NOTIFICATION, className.concat(".PodSignalNotification"));
		return result;
	}
}
