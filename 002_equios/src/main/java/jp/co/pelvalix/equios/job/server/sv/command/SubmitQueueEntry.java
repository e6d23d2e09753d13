/*
 * Handles a SubmitQueueEntry command. It fetches the JDF named by the submission URL over plain
 * HTTP and wraps it, together with the message, in a JobCreateModel. Depending on the model's
 * submit type, it then registers the job or runs a RIP. Registration runs at once when no
 * acknowledge URL is given, and is queued for later when one is. Failures are answered with a
 * ReturnCode: 105 when the JDF cannot be fetched, 200 for a duplicate job ID, and 102 or 300 for
 * job list or creation failures.
 */
package jp.co.pelvalix.equios.job.server.sv.command;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.server.sv.command.jobcreate.DigitalJobCreator;
import jp.co.pelvalix.equios.job.server.sv.command.jobcreate.ExecuteRip;
import jp.co.pelvalix.equios.job.server.sv.command.jobcreate.JobCreateModel;
import jp.co.pelvalix.equios.job.server.sv.command.jobcreate.JobCreatorQueue;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * SubmitQueueEntryコマンドの処理を行うクラス
 *
 * @see jp.co.pelvalix.equios.job.server.sv.command.ParentCommand
 */
public class SubmitQueueEntry extends ParentCommand {

	public static final String CLASS_NAME = "SubmitQueueEntry";

	@Override
	protected String execute(Message JDFMessage) {

		CommandSubmitQueueEntry receivedJMFMessage = (CommandSubmitQueueEntry) JDFMessage;
		String jdfUrl = receivedJMFMessage.getQueueSubmissionParams()
			.getURL();

		// jdfのされている場所が有効か確認
		if (!checkUrl(jdfUrl)) {
			return JmfUtil.makeErrorResponse(JDFMessage, "105", "The JDF could not be acquired.");
		}
		IFJdfRootEx jdf = null;
		try {
			// 対象JDFファイルの取得
			jdf = getJdf(jdfUrl);
			if (jdf == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("Failed get jdf file(" + jdfUrl + ").",
								"execute()", CLASS_NAME));
				return JmfUtil.makeErrorResponse(JDFMessage, "105", "The JDF could not be acquired.");
			}
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed get jdf file(" + jdfUrl + "). "
							+ e.getMessage(), "execute()", CLASS_NAME));
			return JmfUtil.makeErrorResponse(JDFMessage, "105", "The JDF could not be acquired.");
		}

		// JobCreateModel用意
		JobCreateModel model = new JobCreateModel(jdf, JDFMessage);
		// rip, create ?
		if(model.getSubmitType().equals("create")) {

			try {
				// For create, a job ID that already exists in the job list counts as a duplicate
				// and is refused.
				if(isExsitJob(model)) {
					LoggerHolder.getLogger().error(
							new LogMessage("Exsit JobID.", "execute()", CLASS_NAME));
	
					return JmfUtil.makeErrorResponse(JDFMessage, "200", "The same job has already been registered.");
				}
			} catch (JobModelFinderException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("Failed submitQueueEntry command. " + e.getMessage(), "execute()", CLASS_NAME));
				
				return JmfUtil.makeErrorResponse(JDFMessage, "102", "Failed to register the job to DBMS.");
			}

			if(model.getAcknowlegdeUrl() == null) {
				
				// Acknowlegdeの指定がない場合は同期処理
				DigitalJobCreator dj = new DigitalJobCreator(model);
				// This path is synchronous: the job is created before answering, and a false
				// result is answered with 102.
				if(!dj.createJob()) {
					
					return JmfUtil.makeErrorResponse(JDFMessage, "102", "Failed to register the job to DBMS.");
				}

			} else {
				
				// Acknowlegdeの指定がある場合は非同期処理
				JobCreatorQueue.addQueue(model);
			}

		} else if(model.getSubmitType().equals("rip")) {

			try {
				// For rip, an existing job gets the RIP run and that answer directly. Otherwise
				// the job is only created, as for create, and no RIP runs here.
				if(isExsitJob(model)) {
	
					return new ExecuteRip(model).execcute();
					
				} else {
	
					if(model.getAcknowlegdeUrl() != null) {
	
						// Acknowlegdeの指定がある場合は非同期処理
						JobCreatorQueue.addQueue(model);
	
					} else {
	
						// 指定がない場合は同期処理
						DigitalJobCreator dj = new DigitalJobCreator(model);
						if(!dj.createJob()) {
	
							return JmfUtil.makeErrorResponse(JDFMessage, "102", "Failed to register the job to DBMS.");
						}
					}
				}
			} catch (JobModelFinderException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("Failed submitQueueEntry command. " + e.getMessage(), "execute()", CLASS_NAME));

				// A job list failure on the rip path answers 300, not the 102 that the create path
				// uses.
				return JmfUtil.makeErrorResponse(JDFMessage, "300", "The job has not been registered.");
			}
		}
		// The success answer carries the job ID and the acknowledge URL, which is null on the
		// synchronous paths.
		return JmfUtil.makeResponse(JDFMessage, model.getJobID(), model.getAcknowlegdeUrl());
	}

	/**
	 * URLから可否判断
	 * @param url
	 * @return
	 */
	private boolean checkUrl(String url) {
		boolean ret = false;
		if(url == null) return ret;
		if(url.equals("")) return ret;
		// httpのみ対応
		try {
			URL parsed = new URL(url);
			if(!"http".equals(parsed.getProtocol())) return ret;
			if(parsed.getHost() == null || parsed.getHost().equals("")) return ret;
		} catch (MalformedURLException e) {
			return ret;
		}
		ret = true;
		return ret;
	}


	private IFJdfRootEx getJdf(String jdfUrl) throws IOException {
		URL jdfurl = new URL(jdfUrl);
		return parseJDF(jdfurl.openStream());
	}

	/**
	 * A parse failure is logged and returned as null, which execute answers with 105, just as it
	 * does a failed download.
	 */
	private IFJdfRootEx parseJDF(InputStream jdfFile) {
		JdfRootEx jdf = null;
		try {
			jdf = new JdfRootEx(jdfFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to load JDF.",
							"parseJDF(InputStream)", CLASS_NAME));
		}
		return jdf;
	}
	
	/**
	 * Reads the job list fresh on each call and compares job IDs exactly; summaries with no ID
	 * never match. A failed read of the list is thrown to the caller.
	 */
	private static boolean isExsitJob(JobCreateModel model) throws JobModelFinderException {
		String jobID = model.getJobID();

		JobModelFinderServer server = new JobModelFinderServer();
		server.setServerWorkDir(FlcConfigMap.getWorkDir());

		/**
		 * JobList取得
		 */
		JobList jobList = server.findJobList();

		for ( int i = 0; i < jobList.sizeJobSummary(); i++ ) {
			JobSummary jobSummary = jobList.getJobSummary( i );
			if ( jobSummary.getJobID() != null && jobSummary.getJobID().equals( jobID ) ) {
				return true;
			}
		}
		return false;
	}
}
