/*
 * Answers a status query for one job and keeps that job's SignalStatus subscription in job.xml
 * current. execute finds the job by the JobID in the query parameters and returns an error JMF if
 * no such job exists. Otherwise it takes the first SendJMF of type SignalStatus and updates its
 * URL when the query's subscription carries a different one. If no such entry exists, it adds a
 * new one. It writes job.xml only after such a change. It then returns a device-status response
 * when a JobPartID is given, and a job-status response otherwise.
 */
package jp.co.pelvalix.equios.job.server.sv.query;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryStatus;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * 指定ジョブのStatus情報を取得する<br/>Query
 *
 */
public class Status extends ParentQuery {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String execute(Message inMessage) {
		// QueryMessageの取得  
		QueryStatus querymessage = (QueryStatus) inMessage;
		StatusQuParams statusQuParams = querymessage.getStatusQuParams();

		// 通知先URLの取得
		String urlStr = null;
		boolean hasUrl = false;
		// hasUrl becomes true whenever a subscription exists, even if that subscription's URL is
		// null.
		if (querymessage.getSubscription() != null) {
			urlStr = querymessage.getSubscription().getURL();
			hasUrl = true;
		}
		// jobPartIDの取得
		boolean hasJobPartID = statusQuParams.hasJobPartID();

		// jobIDの取得
		String jobID = statusQuParams.getJobID();

		JobProperty jobProp = this.searchTargetJobPropertyToJobId(jobID);

		if (jobProp == null) {
			// 指定されたジョブがありません。
			// エラー
			LoggerHolder.getLogger().warning(
				new LogMessage(
						"Not found target job.(" + jobID + ")",
						"execute()",
						"ParentJmfCommand"));

			// 1.Responseを生成します。
			Response errorResponse =
					querymessage.makeErrorResponse(
							103,
							100,
							"Not found target job.(" + jobID + ")");

			// 2.JMFRootを生成します。
			JMFRoot jmf = new JMFRoot();
			// The sender ID is the IP address prefixed with EQUIOS_. If anything in this block
			// throws, the stack trace is printed and the root is exported without the settings
			// that were not yet applied, possibly without the error response.
			try {
				// ルートタグ内の情報を不足しないようにセットします
				// attribute「SenderID」を指定します。
				String senderID = "EQUIOS_" + FlcConfigMap.getIPAdress();
				jmf.setSenderID(senderID);

				// attribute「ScrSenderName」を指定します。
				String screenSenderName = FlcConfigMap.getIPAdress();
				jmf.setScrSenderName(screenSenderName);

				// 作成した Response をこのJMFRootで管理します。
				jmf.addMessageList(errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// JMFInformationを返します。
			return jmf.exportJMFString();
				
		} else {
			// 「SendJMF」タグの有無とURL更新の有無
			boolean addSendJMF = false;
			boolean urlUpdated = false;

			for (int i = 0; i < jobProp.getMISInfo().sizeSendJMFInfo(); i++) {
				SendJMF send = jobProp.getMISInfo().getSendJMF(i);
				if (send.getJMFType().equals("SignalStatus")) {
					
					// The URL is replaced only when the query has a subscription and its URL
					// differs from the stored one, including a stored null. For example, a stored
					// null plus a subscription URL sets the URL, while a matching URL leaves the
					// file untouched.
					if (hasUrl && (send.getURL() == null || !send.getURL().equals(urlStr))) {
						send.setURL(urlStr);
						addSendJMF = true;
						urlUpdated = true;
					} else {
						addSendJMF = true;
					}
					
					// Only the first SignalStatus entry is examined; any later ones are left as
					// they are.
					break;
				}
			}
			if (!addSendJMF) {
				//「SendJMF」タグの作成を行う（Status Type用）
				//  SendJMFタグの作成
				SendJMF newSendJMF = new SendJMF(jobProp);
				newSendJMF.setJMFType("SignalStatus");
				newSendJMF.setRefID(inMessage.getID());
				newSendJMF.setURL(urlStr);
				jobProp.getMISInfo().addSendJMF(newSendJMF);
				urlUpdated = true;
			}

			// Jobファイルにタグの更新を行う
			if (urlUpdated || !addSendJMF) {
				// Both a URL update and a new entry set urlUpdated, so job.xml is rewritten
				// whenever the SendJMF list changed.
				XMLManagerForJob jobXMLMgr = new XMLManagerForJob();
				String jobXMLDirPath = WorkJobFolderStructure
						.getJobrootFolderPath(jobProp.getJobName());
				String jobxmlPath = JobFolderStructure
						.getJobXmlPath(jobProp.getJobName());
				File jobxmlFile = new File(jobXMLDirPath, jobxmlPath);

				try {
					// A write failure is logged only at verbose level, and the response below is
					// still built.
					jobXMLMgr.write(jobProp, jobxmlFile);
				} catch (IOException e) {
					LoggerHolder.getLogger().verbose(
						new LogMessage(
								"failed update job.xml",
								"execute()",
								"ParentJmfCommand"));
				}
			}
			// JMFRoot内のResponseを作成します
			if (hasJobPartID) {
				
				// The JobPartID text is passed on as the part for the device-status response.
				String partNum = statusQuParams.getJobPartID();
				// DeviceStatus状態を提供するResponseを生成します。
				// 情報の提供については引数の値をもとにします
				return JmfUtil.makeDeviceStatusResponse(inMessage, partNum);
			} else {
				
				// The queue entry ID comes from the job's stored MIS info, not from the query.
				String queueEntryID = jobProp.getMISInfo().getQueueEntryID();
				// JobStatus状態を提供するResponseを生成します
				return JmfUtil.makeJobStatusResponse(inMessage, jobID, queueEntryID);
			}
		}
	}
}
