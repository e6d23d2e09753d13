/*
 * Handles a RemoveQueueEntry command: it resolves the queue entry to its job.xml path, locks that
 * file through the gatekeeper and asks for an Update with process type Remove. Once the gatekeeper
 * accepts, it deletes the job's folder from disk. No matching queue entry is answered with 102,
 * and a failed lock or update with 201. A failed update also unlocks the file first.
 */
package jp.co.pelvalix.equios.job.server.sv.command;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandRemoveQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * RemoveQueueEntryコマンドの処理を行うクラス
 *
 * @see jp.co.pelvalix.equios.job.server.sv.command.ParentCommand
 */
public class RemoveQueueEntry extends ParentCommand {

	public static final String CLASS_NAME = "RemoveQueueEntry";

	/*
	 * (非 Javadoc)
	 *
	 * @see jp.co.pelvalix.equios.job.server.sv.command.ParentCommand#execute(jp.co.pelvalix.equios.form.jmfEx.common.Message)
	 */
	@Override
	protected String execute(Message message) {

		CommandRemoveQueueEntry JDFMessage = (CommandRemoveQueueEntry)message;

		// Only the path is resolved here; the job.xml is never parsed.
		File target = sendTargetJobFile(JDFMessage.getQueueEntryDef().getQueueEntryID());
		if(target == null) {
			return JmfUtil.makeRemoveQueueEntryErrorResponse(JDFMessage, "102", "The job to be deleted does not exist.");
		}
		String targetFile = target.getAbsolutePath();
		RequestData requestData = createRequestData(targetFile, "Lock", null, null, null);
		ResponseData responseData = GKServlet.doActionDirect(requestData);
		// リクエストNGの場合
		if (!"Succeed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed lock : " + targetFile,
							"execute()", CLASS_NAME));
			return JmfUtil.makeRemoveQueueEntryErrorResponse(JDFMessage, "201", "Internal error.");
		}

		// The update targets the temporary path returned by the lock, not job.xml itself.
		requestData = createRequestData(responseData.getM_TmpPath()[0], "Update", "Remove", null, null);
		responseData = GKServlet.doActionDirect(requestData);
		// リクエストNGの場合
		if (!"Succeed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed update : " + targetFile,
							"execute()", CLASS_NAME));
			// アンロック要求
			requestData = createRequestData(targetFile, "Unlock", null, null, null);
			GKServlet.doActionDirect(requestData);
			return JmfUtil.makeRemoveQueueEntryErrorResponse(JDFMessage, "201", "Internal error.");
		}
		// The folder deleted is the parent directory of job.xml, and it is removed only after the
		// gatekeeper accepts the Remove. Nothing here checks whether the deletion itself worked.
		FileOperation.DeleteDirectory(target.getParentFile().getAbsolutePath());

		return JmfUtil.makeRemoveQueueEntryResponse(JDFMessage);
	}

	/**
	 * The eventType is copied once for each entry of eventTarget, so two targets give two
	 * identical event types. With no targets, both event fields are null. The processType is set
	 * only for Update.
	 */
	private RequestData createRequestData(String targetPath, String type, String processType, String eventType, String[] eventTarget) {
		// リクエストデータ作成
		RequestData requestData = new RequestData();

		requestData.set_SenderID("JDF Creator");
		requestData.set_SenderIP(FlcConfigMap.getIPAdress());
		requestData.set_TargetPath(new String[] { targetPath });
		// updateの場合
		if ("Update".equals(type)) {
			requestData.set_ProcessType(new String[] {processType});
		} else {
			requestData.set_ProcessType(null);
		}
		requestData.set_Log(null);
		requestData.set_SearchInfo(null);
		int length = eventTarget == null ? 0 : eventTarget.length;
		List<String> eventList = new ArrayList<String>();
		for (int i = 0 ; i < length ; i++) {
			eventList.add(eventType);
		}
		if (length == 0) {
			requestData.set_EventType(null);
		} else {
			requestData.set_EventType(eventList.toArray(new String[0]));
		}
		if (length == 0) {
			requestData.set_EventTarget(null);
		} else {
			requestData.set_EventTarget(eventTarget);
		}
		requestData.set_Type(type);
		return requestData;
	}
}
