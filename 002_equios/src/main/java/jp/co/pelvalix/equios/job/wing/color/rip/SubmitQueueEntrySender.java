package jp.co.pelvalix.equios.job.wing.color.rip;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.QueueSubmissionParams;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseSubmitQueueEntry;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Sends a SubmitQueueEntry JMF message.
 */
public class SubmitQueueEntrySender {
	/** Class name */
	private static final String CNAME = "SubmitQueueEntrySender";
	/** HTTP scheme */
	private static final String HTTP_SCHEME = "http://";
	/** Input JDF file */
	private File mJDF;
	/** Data collection mode */
	private String mDataCollectionMode;

	/**
	 * Constructor
	 * 
	 * @param jdf
	 *            Input JDF file
	 * @param dataCollectionMode
	 *            Data collection mode
	 */
	public SubmitQueueEntrySender(File jdf, String dataCollectionMode) {
		mJDF = jdf;
		mDataCollectionMode = dataCollectionMode;
	}

	/**
	 * Execute the JMF command, SubmitQueueEntry.
	 * 
	 * @return Response with return code 0.
	 * @throws Exception
	 *             Failed to execute the JMF command, SubmitQueueEntry.
	 */
	public Response sendSubmitQueueEntry() throws Exception {
		// Create the watch URL of the result JDF
		String watchURL = createSendUrl();

		// Convert File to UNC URL format.
		String jobUrl = URLConverter.localPathToURLUNC(mJDF);
		// Set the parameters of the JMF command.
		QueueSubmissionParams submissionParams = new QueueSubmissionParams();
		submissionParams.setURL(jobUrl);
		submissionParams.setDataCollectionMode(mDataCollectionMode);
		submissionParams.setWatchURL(watchURL);
		// Message
		CommandSubmitQueueEntry command = new CommandSubmitQueueEntry();
		command.setQueueSubmissionParams(submissionParams);

		// Send the JMF command and return the response
		Response readResponse = this.sendJMF(command);
		// The cast throws ClassCastException if the first reply message is a Response of another
		// type.
		return (ResponseSubmitQueueEntry) readResponse;
	}

	/**
	 * Send JMF command and receive the response.
	 * 
	 * @param msg
	 *            Message
	 * @return Response with return code 0.
	 * @throws Exception
	 *             Failed to send the JMF command.
	 */
	private Response sendJMF(Message msg) throws Exception {
		// Create JMF root
		JMFRoot root = new JMFRoot();
		String ipAddr = IPManager.getInstance().getGlobaIPAddress();
		// Attach the IP address to the sender ID.
		root.setSenderID("EQUIOS Center[" + ipAddr + "]");
		root.addMessageList(msg);
		// Export JMFRoot to String.
		String jmfMsg = root.exportJMFString();

		Response readResponse = null;
		// Built the same way as the watch URL in sendSubmitQueueEntry, so the command is posted to
		// the address the result is watched on.
		String requestUrl = createSendUrl();

		try {
			// Send.
			LoggerHolder.getLogger().debug(
					new LogMessage("request:\n" + jmfMsg, "sendJMF(Message)",
							CNAME));
			String receivedMsg = PlayClient.send(jmfMsg, requestUrl);

			LoggerHolder.getLogger().debug(
					new LogMessage("response:\n" + receivedMsg,
							"sendJMF(Message)", CNAME));
			// A null or empty reply counts as a failure, never as a null result.
			if (null != receivedMsg && !"".equals(receivedMsg)) {
				// Parse the received message.
				JMFRoot rootResponse = new JMFRoot();
				if (!rootResponse.importJMFString(receivedMsg)) {
					// Response could not be parsed
					throw new Exception("NOT_RETURENED_RESPONSE_RETCODE");
				}

				// First message of the MessageList.
				Response response = (Response) rootResponse.getMessageList()
						.get(0);
				// Only return code 0 reaches the caller. Any other code becomes the exception
				// message as decimal text, so code 5 gives the message "5".
				int returnCode = response.getReturnCode();
				if (0 == returnCode) {
					readResponse = response;
				} else {
					// Non-zero return code is reported as the exception message.
					throw new Exception(String.valueOf(returnCode));
				}
			} else {
				// No response returned
				throw new Exception("NOT_RETURENED_RESPONSE_RETCODE");
			}

		} catch (ConnectException e) {
			// Each exception is rethrown unchanged, so callers can still tell a ConnectException
			// or ProtocolException apart from other failures.
			throw e;
		} catch (ProtocolException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
		return readResponse;
	}

	/**
	 * Create URL to be used for transmission.
	 * 
	 * @return URL
	 */
	private String createSendUrl() {
		StringBuffer buf = new StringBuffer();
		buf.append(HTTP_SCHEME);
		buf.append(IPManager.getInstance().getGlobaIPAddress());
		buf.append(":");
		buf.append(FlcConfigMap.getEQPortNo());
		buf.append("/");
		buf.append(WebDAVFolderStructure.getFlcPath());

		return buf.toString();
	}
}
