/*
 * Supplies the Jet device variant of the family-and-type table. It keeps the base class lookup and
 * reflection logic and replaces only the type maps. Status and KnownDevices queries and responses,
 * the SubmitQueueEntry response and the Status signal map to Jet-specific classes. Its command map
 * has the four scr-prefixed types but not BackupJob or RestoreJob. The Acknowledge map and the
 * family index are inherited, and one shared instance is created lazily through getInstance.
 */
package jp.co.pelvalix.equios.form.jmfEx.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Message map for Jet devices<br>
 *
 */
public class JetMessageMap extends MessageMap {
	/**
	 * Lazily created singleton of this subclass, held apart from the base class and Pod
	 * singletons, so each class's getInstance hands out its own map set.
	 */
	private static JetMessageMap jetMessageMap = null;

	/**
	 * The implicit super() has already filled every field by calling these same overridden make
	 * methods through dynamic dispatch; this body builds them again, and makeSearchTargetMap must
	 * stay last because it reads the five fields above and leaves out any that are null.
	 */
	protected JetMessageMap() {
		mQueryMap = makeQueryMap();
		mCommandMap = makeCommandMap();
		mResponseMap = makeResponseMap();
		mAcknowledgeMap = makeAcknowledgeMap();
		mSignalMap = makeSignalMap();
		mSearchTargetMap = makeSearchTargetMap();
	}

	/**
	 * @return JetMessageMap instance
	 */
	public synchronized static MessageMap getInstance() {
		// Being static, this hides rather than overrides MessageMap.getInstance, so the class
		// named at the call site decides which singleton comes back; the class lock makes
		// check-and-create atomic for concurrent first callers.
		if (null == jetMessageMap) {
			jetMessageMap = new JetMessageMap();
		}
		return jetMessageMap;
	}

	/**
	 * @return Command family map
	 */
	protected Map makeCommandMap() {
		// Values are fully qualified class names that getMappedMessage loads by reflection, so
		// renaming a handler class means changing its string here too.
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
		// JMFUtility here is the same-package class, since this file imports none, so the key is
		// "scr" + ":" + "PatchPrint" = "scr:PatchPrint"; the base class builds its scr keys with
		// an imported helper instead.
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_PATCH_PRINT, className.concat(".CommandScrPatchPrint"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_SEND_RESULT, className.concat(".CommandScrSendResult"));
		result.put(JMFUtility.getScrNamespacePrefix() + ":" + MessageMap.COMMAND_TYPE_STOP_QUEUE_ENTRY, className.concat(".CommandScrStopQueueEntry"));
		return result;
	}

	/**
	 * @return Query family map
	 */
	protected Map makeQueryMap() {
		// Only Status and KnownDevices differ from the base map; a type missing from these nine
		// makes getMappedMessage return null.
		String className = PACKAGE_JMFEX.concat(".query");
		Map result = new HashMap();
		result.put(MessageMap.QUERY_TYPE_STATUS, className.concat(".JetQueryStatus"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_DEVICES, className.concat(".JetQueryKnownDevices"));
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
	 * @return Signal family map
	 */
	protected Map makeSignalMap() {
		String className = PACKAGE_JMFEX.concat(".signal");
		Map result = new HashMap();
		// Only the Status signal differs from the base map; types other than these four resolve to
		// null.
		result.put(MessageMap.SIGNAL_TYPE_STATUS, className.concat(".JetSignalStatus"));
		result.put(MessageMap.SIGNAL_TYPE_QUEUE_ENTRY_STATUS, className.concat(".SignalQueueEntryStatus"));
		result.put(MessageMap.SIGNAL_TYPE_RESOURCE, className.concat(".SignalResource"));
		result.put(MessageMap.SIGNAL_TYPE_NOTIFICATION, className.concat(".SignalNotification"));
		return result;
	}

	/**
	 * @return Response family map
	 */
	protected Map makeResponseMap() {
		// Keyed by the type of the message being answered, so a Status response resolves to
		// jp.co.pelvalix.equios.form.jmfEx.response.JetResponseStatus; SubmitQueueEntry, Status
		// and KnownDevices use Jet classes, the rest match the base map.
		String className = PACKAGE_JMFEX.concat(".response");
		Map result = new HashMap();
		result.put(MessageMap.COMMAND_TYPE_SUBMIT_QUEUE_ENTRY, className.concat(".JetResponseSubmitQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_RETURN_QUEUE_ENTRY, className.concat(".ResponseReturnQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_ABORT_QUEUE_ENTRY, className.concat(".ResponseAbortQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_HOLD_QUEUE_ENTRY, className.concat(".ResponseHoldQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_REMOVE_QUEUE_ENTRY, className.concat(".ResponseRemoveQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_RESUME_QUEUE_ENTRY, className.concat(".ResponseResumeQueueEntry"));
		result.put(MessageMap.COMMAND_TYPE_SUSPEND_QUEUE_ENTRY, className.concat(".ResponseSuspendQueueEntry"));
		result.put(MessageMap.QUERY_TYPE_STATUS, className.concat(".JetResponseStatus"));
		result.put(MessageMap.COMMAND_TYPE_STOP_PERSISTENTCHANNEL, className.concat(".ResponseStopPersistentChannel"));
		result.put(MessageMap.QUERY_TYPE_KNOWN_DEVICES, className.concat(".JetResponseKnownDevices"));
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
}
