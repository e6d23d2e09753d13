/*
 * Resolves a JMF message's family and type to a handler class name and creates a fresh instance of
 * that class by reflection. The constructor builds five per-family maps from type to class name
 * through overridable make methods, then indexes them by family name in mSearchTargetMap, which
 * every lookup goes through. Subclasses override the make methods to swap handler classes while
 * reusing the lookup, and each class keeps its own lazily created singleton. Unknown families or
 * types, classes that are not found, and instantiation that throws InstantiationException or
 * IllegalAccessException all give null instead of an exception.
 */
package jp.co.pelvalix.equios.form.jmfEx.common;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Maps JMF family and type to the message class names<br>
 *
 */
public class MessageMap {
	/** Base package of the message classes */
	protected static final String PACKAGE_JMFEX = "jp.co.pelvalix.equios.form.jmfEx";

	/**
	 * Only ever assigned a base MessageMap, so MessageMap.getInstance never returns a subclass;
	 * subclasses keep singletons of their own.
	 */
	private static MessageMap mMessageMap = null;

	/** Query type to class name */
	protected Map mQueryMap;
	/** Command type to class name */
	protected Map mCommandMap;
	/** Response type to class name */
	protected Map mResponseMap;
	/** Acknowledge type to class name */
	protected Map mAcknowledgeMap;
	/** Signal type to class name */
	protected Map mSignalMap;
	/** Family name to its type map */
	protected Map mSearchTargetMap;

	/**
	 * Order matters: makeSearchTargetMap reads the five fields assigned above it and skips any
	 * still null, so it must run last. For a subclass, these calls already reach its overrides
	 * during the implicit super().
	 */
	protected MessageMap() {
		mQueryMap = makeQueryMap();
		mCommandMap = makeCommandMap();
		mResponseMap = makeResponseMap();
		mAcknowledgeMap = makeAcknowledgeMap();
		mSignalMap = makeSignalMap();
		mSearchTargetMap = makeSearchTargetMap();
	}

	/**
	 * @return MessageMap
	 */
	public synchronized static MessageMap getInstance() {
		// The class lock makes the null check and the creation atomic, so concurrent first callers
		// share a single instance.
		if (null == mMessageMap) {
			mMessageMap = new MessageMap();
		}
		return mMessageMap;
	}

	/**
	 * @param $familyName Response type
	 * @return Message
	 */
	public Message getMappedResponse(final String $familyName) {
		// JMFUtility here is the imported class from jp.co.pelvalix.egleg.jmfrw.common, not the
		// same-package class. A single-type import takes precedence over a same-package class.
		// Family names and the scr prefix in this file come from that class.
		String $familyType = JMFUtility.getFamilyResponse();
		// The family name goes first and the caller's value is used as the type key, so a
		// SubmitQueueEntry response is looked up under "SubmitQueueEntry" in the response map.
		return getMappedMessage($familyType, $familyName);
	}

	/**
	 * @param $familyName Acknowledge type
	 * @return Message
	 */
	public Message getMappedAcknowledge(final String $familyName) {
		// In every map shown the Acknowledge family registers no types, so this returns null
		// unless makeAcknowledgeMap is overridden to add some.
		String $familyType = JMFUtility.getFamilyAcknowledge();
		return getMappedMessage($familyType, $familyName);
	}

	/**
	 * @param $message JDFMessage
	 * @return Message
	 */
	public Message getMappedMessage(final JDFMessage $message) {
		// A null message returns null before anything is read from it.
		if (null == $message) {
			return null;
		}

		// The family key must equal, string for string, one of the names makeSearchTargetMap
		// registers, or the lookup returns null.
		String $family = $message.getFamily().getName();
		String $type = $message.getType();

		// Extension messages may lack a standard type, so the raw scr:Type attribute value is used
		// instead; matching is exact, so that value must equal a map key as written, such as the
		// prefixed scr keys in makeCommandMap.
		if($type == null || $type.equals("")){
			$type = $message.getAttribute("scr:Type");
		}

		return getMappedMessage($family, $type);
	}

	/**
	 * Creates an instance of the class mapped to the family and type.
	 * @param $familyName String
	 * @param $familyType String
	 * @return Message, or null
	 */
	public Message getMappedMessage(final String $familyName, final String $familyType) {
		// Two-step lookup: the first argument picks a family's type map and the second picks the
		// class name in it; a null argument or a miss at either step returns null.
		if (null == $familyName || null == $familyType) {
			return null;
		}
		// Example with the base maps: the Query family and type "Status" give
		// "jp.co.pelvalix.equios.form.jmfEx.query" + ".QueryStatus", which is
		// jp.co.pelvalix.equios.form.jmfEx.query.QueryStatus.
		Map $classItem = (Map) mSearchTargetMap.get($familyName);
		if (null == $classItem) {
			return null;
		}
		String $className = (String) $classItem.get($familyType);
		if (null == $className) {
			return null;
		}
		Class $c = null;
		Message $response = null;
		try {
			// Class.forName takes the mapped string verbatim, so a mistyped class name in a make
			// method shows up only here, as a null result.
			$c = Class.forName($className);
		} catch (ClassNotFoundException e) {
			return null;
		}
		try {
			// newInstance needs an accessible no-argument constructor and creates a new object on
			// every call, so callers never share handler state; a mapped class that is not a
			// Message throws ClassCastException, which is not caught.
			$response = (Message) $c.newInstance();
		} catch(InstantiationException $e){
		} catch (IllegalAccessException $e) {
		}
		// Still null if instantiation threw one of the two caught exceptions.
		return $response;
	}

	/**
	 * @return Acknowledge family map (empty)
	 */
	protected Map makeAcknowledgeMap() {
		// Returns an empty but non-null map, so Acknowledge is still registered as a family and
		// every type under it misses.
		String $className = PACKAGE_JMFEX.concat(".acknowledge");
		Map $result = new HashMap();
		return $result;
	}

	/**
	 * @return Command family map
	 */
	protected Map makeCommandMap() {
		// Beyond the command types JetMessageMap also lists, this base map adds the scr BackupJob
		// and RestoreJob commands.
		String className = PACKAGE_JMFEX.concat(".command");
		Map result = new HashMap();
		result.put(MessageMap.COMMAND_TYPE_RETURN_QUEUE_ENTRY, className.concat(".CommandReturnQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_SUBMIT_QUEUE_ENTRY, className.concat(".CommandSubmitQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_ABORT_QUEUE_ENTRY, className.concat(".CommandAbortQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_HOLD_QUEUE_ENTRY, className.concat(".CommandHoldQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_REMOVE_QUEUE_ENTRY, className.concat(".CommandRemoveQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_RESUME_QUEUE_ENTRY, className.concat(".CommandResumeQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_SUSPEND_QUEUE_ENTRY, className.concat(".CommandSuspendQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_STOP_PERSISTENTCHANNEL, className.concat(".CommandStopPersistentChannel"));
		result.put(MessageMap.COMMAND_TYPE_RESUBMIT_QUEUE_ENTRY, className.concat(".CommandResubmitQueueEntry"));
		// added attribute
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_MESSAGE_EVENT, className.concat(".CommandScrMessageEvent"));
		// The prefix here comes from the imported helper, not the same-package class, so these
		// keys equal those of JetMessageMap only while both helpers return the same prefix.
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_PATCH_PRINT, className.concat(".CommandScrPatchPrint"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_SEND_RESULT, className.concat(".CommandScrSendResult"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_STOP_QUEUE_ENTRY, className.concat(".CommandScrStopQueueEntry"));
		// scr added.
		result.put(JMFUtility.getScrNamespacePrefix() + ":"	+ MessageMap.COMMAND_TYPE_BACKUP_JOB, className.concat(".CommandScrBackupJob"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":"	+ MessageMap.COMMAND_TYPE_RESTORE_JOB, className.concat(".CommandScrRestoreJob"));
		return result;
	}

	/**
	 * @return Query family map
	 */
	protected Map makeQueryMap() {
		// Each of the nine query types maps to a class named "Query" plus the type name in the
		// query package.
		String className = PACKAGE_JMFEX.concat(".query");
		Map result = new HashMap();
		result.put(MessageMap.QUERY_TYPE_STATUS, className.concat(".QueryStatus"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_DEVICES, className.concat(".QueryKnownDevices"));
		result.put(MessageMap.QUERY_TYPE_RESOURCE, className.concat(".QueryResource"));
		result.put(MessageMap.QUERY_TYPE_QUEUE_STATUS, className.concat(".QueryQueueStatus"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_PAPERS, className.concat(".QueryKnownPapers"));
		result.put(MessageMap.QUERY_TYPE_PRINTED_PAGES, className.concat(".QueryPrintedPages"));
		result.put(MessageMap.QUERY_TYPE_KNOWNMESSAGES, className.concat(".QueryKnownMessages"));
		result.put(MessageMap.QUERY_TYPE_SUBMISSIONMETHODS, className.concat(".QuerySubmissionMethods"));
		result.put(MessageMap.QUERY_TYPE_NEWJDF, className.concat(".QueryNewJDF"));
		return result;
	}

	/**
	 * @return Response family map
	 */
	protected Map makeResponseMap() {
		// Keyed by the type of the message being answered, which mixes command and query
		// constants; BackupJob, RestoreJob, QueueStatus, KnownPapers and PrintedPages have no
		// entry, so their responses resolve to null.
		String className = PACKAGE_JMFEX.concat(".response");
		Map result = new HashMap();
		result.put(MessageMap.COMMAND_TYPE_SUBMIT_QUEUE_ENTRY, className.concat(".ResponseSubmitQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_RETURN_QUEUE_ENTRY, className.concat(".ResponseReturnQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_ABORT_QUEUE_ENTRY, className.concat(".ResponseAbortQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_HOLD_QUEUE_ENTRY, className.concat(".ResponseHoldQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_REMOVE_QUEUE_ENTRY, className.concat(".ResponseRemoveQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_RESUME_QUEUE_ENTRY, className.concat(".ResponseResumeQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_SUSPEND_QUEUE_ENTRY, className.concat(".ResponseSuspendQueueEntry"));
		result.put(MessageMap.QUERY_TYPE_STATUS, className.concat(".ResponseStatus"));
		result.put(MessageMap.COMMAND_TYPE_STOP_PERSISTENTCHANNEL, className.concat(".ResponseStopPersistentChannel"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_DEVICES, className.concat(".ResponseKnownDevices"));
		result.put(MessageMap.COMMAND_TYPE_RESUBMIT_QUEUE_ENTRY, className.concat(".ResponseResubmitQueueEntry"));
		result.put(MessageMap.QUERY_TYPE_RESOURCE, className.concat(".ResponseResource"));
		// added attribute
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_MESSAGE_EVENT, className.concat(".ResponseScrMessageEvent"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_PATCH_PRINT, className.concat(".ResponseScrPatchPrint"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_SEND_RESULT, className.concat(".ResponseScrSendResult"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_STOP_QUEUE_ENTRY, className.concat(".ResponseScrStopQueueEntry"));
		result.put(MessageMap.QUERY_TYPE_KNOWNMESSAGES, className.concat(".ResponseKnownMessages"));
		result.put(MessageMap.QUERY_TYPE_NEWJDF, className.concat(".ResponseNewJDF"));
		result.put(MessageMap.QUERY_TYPE_SUBMISSIONMETHODS, className.concat(".ResponseSubmissionMethods"));
		return result;
	}

	/**
	 * @return Signal family map
	 */
	protected Map makeSignalMap() {
		// Signal types reuse strings that query types also use, such as "Status" and "Resource";
		// they do not collide because each family has its own map.
		String className = PACKAGE_JMFEX.concat(".signal");
		Map result = new HashMap();
		result.put(MessageMap.SIGNAL_TYPE_STATUS, className.concat(".SignalStatus"));
		result.put(MessageMap.SIGNAL_TYPE_QUEUE_ENTRY_STATUS, className.concat(".SignalQueueEntryStatus"));
		result.put(MessageMap.SIGNAL_TYPE_RESOURCE, className.concat(".SignalResource"));
		result.put(MessageMap.SIGNAL_TYPE_NOTIFICATION, className.concat(".SignalNotification"));
		return result;
	}

	/**
	 * @return map from family name to the type map of that family
	 */
	protected Map makeSearchTargetMap() {
		// Reads the family fields, so they must be assigned first; a null field leaves its family
		// out, and lookups in that family then return null at the first step.
		Map result = new HashMap();
		if (null != mQueryMap) {
			result.put(JMFUtility.getFamilyQuery(), mQueryMap);
		}
		if (null != mCommandMap) {
			result.put(JMFUtility.getFamilyCommand(), mCommandMap);
		}
		if (null != mResponseMap) {
			result.put(JMFUtility.getFamilyResponse(), mResponseMap);
		}
		if (null != mAcknowledgeMap) {
			result.put(JMFUtility.getFamilyAcknowledge(), mAcknowledgeMap);
		}
		if (null != mSignalMap) {
			result.put(JMFUtility.getFamilySignal(), mSignalMap);
		}
		return result;
	}


	/**
	 * Map keys are compared by exact string equality, so the case of these values must match the
	 * incoming types.
	 */
	public static final String SIGNAL_TYPE_STATUS = "Status";
	public static final String SIGNAL_TYPE_NOTIFICATION = "Notification";
	public static final String SIGNAL_TYPE_QUEUE_ENTRY_STATUS = "QueueEntryStatus";
	public static final String SIGNAL_TYPE_RESOURCE = "Resource";

	public static final String QUERY_TYPE_QUEUE_STATUS = "QueueStatus";
	public static final String QUERY_TYPE_RESOURCE = "Resource";
	public static final String QUERY_TYPE_STATUS = "Status";
	public static final String QUERY_TYPE_KNOWN_DEVICES = "KnownDevices";
	public static final String QUERY_TYPE_KNOWN_PAPERS = "KnownPapers";
	public static final String QUERY_TYPE_PRINTED_PAGES = "PrintedPages";
	public static final String QUERY_TYPE_KNOWNMESSAGES = "KnownMessages";
	public static final String QUERY_TYPE_SUBMISSIONMETHODS = "SubmissionMethods";
	public static final String QUERY_TYPE_NEWJDF = "NewJDF";
	public static final String COMMAND_TYPE_RETURN_QUEUE_ENTRY = "ReturnQueueEntry";
	public static final String COMMAND_TYPE_SUBMIT_QUEUE_ENTRY = "SubmitQueueEntry";
	public static final String COMMAND_TYPE_ABORT_QUEUE_ENTRY = "AbortQueueEntry";
	public static final String COMMAND_TYPE_HOLD_QUEUE_ENTRY = "HoldQueueEntry";
	public static final String COMMAND_TYPE_REMOVE_QUEUE_ENTRY = "RemoveQueueEntry";
	public static final String COMMAND_TYPE_RESUME_QUEUE_ENTRY = "ResumeQueueEntry";
	public static final String COMMAND_TYPE_SUSPEND_QUEUE_ENTRY = "SuspendQueueEntry";
	public static final String COMMAND_TYPE_RESUBMIT_QUEUE_ENTRY = "ResubmitQueueEntry";
	public static final String COMMAND_TYPE_STOP_PERSISTENTCHANNEL = "StopPersistentChannel";
	public static final String COMMAND_TYPE_STOP_QUEUE_ENTRY = "StopQueueEntry";
	public static final String COMMAND_TYPE_MESSAGE_EVENT = "MessageEvent";
	public static final String COMMAND_TYPE_PATCH_PRINT = "PatchPrint";
	public static final String COMMAND_TYPE_SEND_RESULT = "SendResult";
	/**
	 * Package-private, unlike the other type constants, so only classes in this package can
	 * reference them.
	 */
	static final String COMMAND_TYPE_BACKUP_JOB = "BackupJob";
	static final String COMMAND_TYPE_RESTORE_JOB = "RestoreJob";
}
