/*
 * Handles an AbortQueueEntry command by finding the job through its queue entry ID and changing
 * its progress and MIS info in memory. The changed job is then saved through the gatekeeper in
 * three steps: a lock, a write to the temporary copy the lock hands back, and an Overwrite update.
 * A missing job is answered with ReturnCode 102 and a failed gatekeeper step with 201. On success
 * the answer is a response JMF.
 */
package jp.co.pelvalix.equios.job.server.sv.command;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandAbortQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseAbortQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * AbortQueueEntryコマンドの処理を行うクラス
 * <p>
 * The queue entry's job is marked aborted as the MIS interface marks it (final output Completed,
 * MISInfo Aborted) and its job.xml is written back through the gatekeeper.
 *
 * @see jp.co.pelvalix.equios.job.server.sv.command.ParentCommand
 */
public class AbortQueueEntry extends ParentCommand {

	public static final String CLASS_NAME = "AbortQueueEntry";

	@Override
	protected String execute(Message message) {
		CommandAbortQueueEntry command = (CommandAbortQueueEntry) message;
		JobProperty job = searchTargetJobPropertyToQueueEntryId(command.getQueueEntryDef().getQueueEntryID());
		// The job must have both Progress and MISInfo to be changed. If either is missing, the
		// answer is the same as for a job that does not exist.
		if (job == null || job.getProgress() == null || job.getMISInfo() == null) {
			return JmfUtil.makeErrorResponse(command, "102", "The job to be aborted does not exist.");
		}
		job.getProgress().setFinalOutput("Completed");
		job.getMISInfo().setAborted(true);

		File jobFile = new File(WorkJobFolderStructure.getJobrootFolderPath(job.getJobName()),
				JobFolderStructure.getJobXmlPath(job.getJobName()));
		// The lock returns a temporary path, and the changed job is written there rather than to
		// job.xml itself.
		ResponseData lock = GKServlet.doActionDirect(request("Lock", null, jobFile.getAbsolutePath()));
		if (!"Succeed".equals(lock.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("Failed lock : " + jobFile, "execute()", CLASS_NAME));
			return JmfUtil.makeErrorResponse(command, "201", "Internal error.");
		}
		String tmpPath = lock.getM_TmpPath()[0];
		try {
			new XMLManagerForJob().write(job, new File(tmpPath));
		} catch (IOException e) {
			// A failed write is sent down the same path as a failed update, so both release the
			// lock in the same way.
			tmpPath = null;
		}
		if (tmpPath == null
				|| !"Succeed".equals(GKServlet.doActionDirect(request("Update", "Overwrite", tmpPath)).getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("Failed update : " + jobFile, "execute()", CLASS_NAME));
			// The lock is released before answering on either failure, so the job.xml is not left
			// locked.
			GKServlet.doActionDirect(request("Unlock", null, jobFile.getAbsolutePath()));
			return JmfUtil.makeErrorResponse(command, "201", "Internal error.");
		}

		// The answer carries no Queue: this interface keeps no queue of its own.
		ResponseAbortQueueEntry response = (ResponseAbortQueueEntry) command.makeResponse();
		response.setQueue(null);
		JMFRoot jmf = new JMFRoot();
		// The sender ID is EQUIOS_ followed by this server's IP address.
		jmf.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
		jmf.addMessageList(response);
		return jmf.exportJMFString();
	}

	/**
	 * Builds a gatekeeper request sent as JDF Creator from this server's IP. The processType is
	 * wrapped in an array only when given, as with Update and Overwrite, and is left null for Lock
	 * and Unlock.
	 */
	private static RequestData request(String type, String processType, String targetPath) {
		return new RequestData("JDF Creator", FlcConfigMap.getIPAdress(), type, new String[] { targetPath },
				processType == null ? null : new String[] { processType }, null, null, null, null, null);
	}
}
