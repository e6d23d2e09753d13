/*
 * Keeps job progress statuses in step across several XML levels. A signal about a changed
 * surfacelist rolls statuses into the owning section.xml, and may refresh the optionaljob list of
 * a digital printing section. A signal about a section rolls every section's status into the job
 * property XML. Both files are edited through GKServlet.doActionDirect: a Lock gives a temporary
 * copy, the copy is read and changed, and it is sent back with Update and Overwrite, with Unlock
 * sent when a later step fails. For MIS-directed jobs with automatic notification on, each
 * job-level change also builds a JMF SignalStatus, records it in the job's JDF and may post it to
 * a watch URL on a separate thread.
 */
package jp.co.pelvalix.equios.auto.status;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.equios.auto.synchroModel.update.UpdateOptionalJobList;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.part.Device;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.JobPhase;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;
import jp.co.pelvalix.equios.form.jmfEx.signal.SignalStatus;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.server.mis.SendDataToMIS;
import jp.co.pelvalix.equios.job.server.mis.common.JdfLib;
import jp.co.pelvalix.equios.unit.gk.automation.ExecuteBaseSignalLogic;
import jp.co.pelvalix.equios.unit.gk.automation.ServiceIF;
import jp.co.pelvalix.equios.unit.gk.automation.signal.StatusUpdaterSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * <p>
 * 進捗ステータスを更新するStatusUpdaterクラス.<br>
 * </p>
 * 
 */
public class StatusUpdater extends ExecuteBaseSignalLogic implements SignalReceiver, ServiceIF {

	/**
	 * クラス名.
	 */
	private static final String CLASS_NAME = "StatusUpdater";

	/**
	 * Signalの処理を行います.<br>
	 * @param 	signalObj	自分のQueueに入れられたSignal
	 */
	public synchronized void signalReceive(Object signalObj) {
		// Only update_surfacelist_status and update_section_status are handled; any other event
		// type falls through both branches and only the end is logged. The method is synchronized,
		// so one instance handles one signal at a time, and the synchronized helpers it calls
		// re-enter the same monitor.
		String METHOD_NAME = "StatusUpdater()";
		LoggerHolder.getLogger().verbose(
			new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));
		StatusUpdaterSignal sig = (StatusUpdaterSignal) signalObj;
		// Only the first event type, and below only the first event target, of the signal are
		// read; further array entries are ignored.
		String eventType = sig.get_Data().get_EventType()[0];
		// These record which file a Lock was requested for, so the catch block at the end can send
		// the matching Unlock when an exception escapes partway through an update.
		String lockedJobXMLPath = null;
		String lockedSectionXMLPath = null;
		try {
			//--------------------------------------
			// update section_status
			//--------------------------------------
			if (eventType.equals("update_surfacelist_status")) {

				// EventTargetの分解
				// null:[jobName]/PagePreparation:complete/PagePreparation:Completed
				String[] eventTarget = makeEventTargetArray(sig.get_Data().get_EventTarget()[0]);
				// Index 0 carries the job name after its first colon and index 1 is set aside,
				// since updateSectionXML reads entries from index 2 on. For example the target
				// "x:J1/a:b/PageProof:InProgress" gives jobName J1 and one entry,
				// PageProof:InProgress.
				String jobName = eventTarget[0].split(":")[1];
				String sectionStatus = eventTarget[1].split(":")[1];
				//section.xmlのLock/Update/Unlockを行う。
				//Lock
				String sectionXMLPath = getSectionXMLPath(sig.get_Data().get_TargetPath(), jobName);
				// Recorded before the Lock request, so any exception from here on leads to an
				// Unlock request in the catch block.
				lockedSectionXMLPath = sectionXMLPath;
				// Lock hands back, through getM_TmpPath, a temporary copy of section.xml; every
				// edit below goes to that copy, which is then handed back with an Update request.
				RequestData reqLock = new RequestData(CLASS_NAME,
						FlcConfigMap.getIPAdress(), "Lock",
						new String[] {sectionXMLPath }, null, null, null, null, null, null);
				ResponseData resLock = GKServlet.doActionDirect(reqLock);
				if (!"Succeed".equals(resLock.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage("failed to lock : " + sectionXMLPath
									, "signalReceive(Object)", CLASS_NAME));
					// Returns without an Unlock request because Lock did not report Succeed.
					return;
				}
				String sectionTmpPath = resLock.getM_TmpPath()[0];

				String digitalPrintWFPartProcessID = null;

				// surfacelist.xmlのパスを取得
				String targetPath = sig.get_Data().get_TargetPath();

				// autopilot4section.xml is looked for beside section.xml; when it is missing or
				// cannot be read the result is null, and no digital printing part ID is found.
				AutoPilot4Section autopilot4sectionObj = getAutopilot4sectionXMLObj(sectionXMLPath);
				OutputWorkFlowRef outputWorkflowRef = (autopilot4sectionObj != null)
						? autopilot4sectionObj.getOutputWorkFlowRef() : null;

				// デジタル印刷のプロセスIDを取得
				if (outputWorkflowRef != null) {

					// The first workflow part whose process type matches the digital printing
					// constant, ignoring case, supplies the ref ID; later matches are skipped.
					for (int i = 0; i < outputWorkflowRef.sizeOutputWorkFlowPartRef(); i++) {
						OutputWorkFlowPartRef wfPartRef = outputWorkflowRef.getOutputWorkFlowPartRef(i);

						if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equalsIgnoreCase(wfPartRef.getProcessType())) {
							digitalPrintWFPartProcessID = wfPartRef.getRefID();
							break;
						}
					}

				}

				// デジタル印刷工程のsurfacelistの場合、optionaljob.xmlを更新
				File surfaceListFile = new File(targetPath);
				// The optionaljob update runs only when the surfacelist sits in a folder named
				// after that ref ID plus .db. The folder above it, with .db removed, is passed as
				// the section name. For example a surfacelist under S1.db/P7.db, with P7 as the
				// digital printing ref ID, leads to updateExecutableSheet(jobName, "S1").
				if ( surfaceListFile.getParentFile().getName().equals(digitalPrintWFPartProcessID + ".db") ) {
					updateExecutableSheet(jobName, surfaceListFile.getParentFile().getParentFile().getName().replace(".db", ""));
				}

				// The value parsed from eventTarget[1] is replaced here by the list of changes
				// actually written, such as "PageProof:InProgress/PlateMaking:Completed"; null
				// means nothing changed or the edit failed.
				sectionStatus = updateSectionXML(sectionTmpPath, sectionXMLPath, jobName, eventTarget);

				// With no change, the temporary copy is not sent back and no event is raised; only
				// an Unlock request is sent.
				if (sectionStatus == null) {
					//Unlock
					RequestData reqUnlock = new RequestData(CLASS_NAME,
							FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {sectionXMLPath }, null, null, null, null, null, null);
					GKServlet.doActionDirect(reqUnlock);
					return;
				}

				//Update
				RequestData reqUpdate = new RequestData(CLASS_NAME,
						FlcConfigMap.getIPAdress(), "Update",
						new String[] {sectionTmpPath }, new String[] {"Overwrite" }, null, null, null, null, null);
				// The edited temporary file is sent back with the Overwrite option; only the
				// status text Succeed counts as success.
				ResponseData resUpdate = GKServlet.doActionDirect(reqUpdate);
				if (!"Succeed".equals(resUpdate.getM_Status())) {
					//Unlock
					RequestData reqUnlock = new RequestData(CLASS_NAME,
							FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {sectionXMLPath }, null, null, null, null, null, null);
					GKServlet.doActionDirect(reqUnlock);
					LoggerHolder.getLogger().error(
							new LogMessage("failed to update : " + sectionXMLPath
									, "signalReceive(Object)", CLASS_NAME));
					return;
				}
				// Builds a target of the form "JobName:<job>/<type>:<status>/...", which the
				// update_section_status branch splits back into the job name at index 0 and status
				// entries from index 1 on.
				StringBuffer eventTargetBuf = new StringBuffer();
				eventTargetBuf.append("JobName:");
				eventTargetBuf.append(jobName);
				eventTargetBuf.append("/");
				eventTargetBuf.append(sectionStatus);
				//GKServlet update_section action
				notifyGKServlet(sectionXMLPath,
						"update_section_status",
						eventTargetBuf.toString(),
						sig.get_Data().getSenderID());

			//--------------------------------------
			// update progress
			//--------------------------------------
			} else if (eventType.equals("update_section_status")) {

				// EventTargetの分解
				// null:[jobName]/PagePreparation:complete/PagePreparation:Completed
				String[] eventTarget = makeEventTargetArray(sig.get_Data().get_EventTarget()[0]);
				// The first segment again carries the job name, but here progress entries start at
				// index 1, matching the string built in the surfacelist branch.
				String jobName = eventTarget[0].split(":")[1];
				//Lock
				File jobXMLFile = getJobPropertyXMLPath(jobName);
				// The job property XML is located under the job root folder obtained with retries,
				// so this branch edits one file per job rather than one per section.
				String jobXMLPath = jobXMLFile.getAbsolutePath();
				lockedJobXMLPath = jobXMLPath;
				RequestData reqLock = new RequestData(CLASS_NAME,
						FlcConfigMap.getIPAdress(), "Lock",
						new String[] {jobXMLPath }, null, null, null, null, null, null);
				ResponseData resLock = GKServlet.doActionDirect(reqLock);
				if (!"Succeed".equals(resLock.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage("failed to lock : " + jobXMLPath
									, "signalReceive(Object)", CLASS_NAME));
					return;

				}
				// This temporary copy is both read and written below, and it is the path sent in
				// the Update request.
				String jobTmpPath = resLock.getM_TmpPath()[0];
				JobProperty job = null;
				XMLManagerForJob xmlManager = new XMLManagerForJob();
				File inputFile = new File(jobTmpPath);
				// Read failures are turned into a message so the finally block can release the
				// lock, log and return in one place; after a successful read errorMsg stays null
				// and the finally block does nothing.
				String errorMsg = null;
				try {
					job = (JobProperty) xmlManager.read(inputFile);
				} catch (IOException ioe) {
					errorMsg = "caught IOException : " + inputFile.getAbsolutePath();
				} catch (ParserConfigurationException pce) {
					errorMsg = "caught ParserConfigurationException : " + pce.getMessage();
				} catch (SAXException sae) {
					errorMsg = "caught SAXException : " + sae.getMessage();
				} finally {
					if (null != errorMsg) {
						//Unlock
						RequestData reqUnlock = new RequestData(CLASS_NAME,
								FlcConfigMap.getIPAdress(), "Unlock",
								new String[] {jobXMLPath }, null, null, null, null, null, null);
						GKServlet.doActionDirect(reqUnlock);
						LoggerHolder.getLogger().error(
								new LogMessage(errorMsg, "signalReceive()", CLASS_NAME));
						return;
					}
				}

				// MISJobか否かを判定
				boolean isMISJob = isMISJob(job);
				// 手動での進捗ステータス管理か否かを判定
				boolean isManualProgressStatus = isManualProgressStatus(job);

				// Holds the outcome of the last updateJobProperty call only. It stays false when
				// no entry produced a status, and that case later leads to an Unlock without
				// writing.
				boolean result = false;

				// Each entry must be "Type:Status"; an entry without a colon throws
				// ArrayIndexOutOfBoundsException, which the outer catch handles by sending Unlock.
				for (int i = 1; i < eventTarget.length; i++) {
					// 今回更新された進捗ステータスを取得
					String[] progressTypeAndStatus = eventTarget[i].split(":");
					String progressType = progressTypeAndStatus[0];
					String status = progressTypeAndStatus[1];

					// MISのステータス通知を行う場合のみSendSignalの処理を行う
					if (isMISJob && !isManualProgressStatus) {

						//signalのtargetPathからSection.xmlのパスを取得
						String sectionXMLPath = getSectionXMLPath(
								sig.get_Data().get_TargetPath(), jobName);

						// Null means no section.xml was found between the signal's target path and
						// the job folder. The job lock is released and the whole signal is
						// dropped, including entries not yet handled.
						if (null == sectionXMLPath) {
							//Unlock
							RequestData reqUnlock = new RequestData(CLASS_NAME,
									FlcConfigMap.getIPAdress(), "Unlock",
									new String[] {jobXMLPath }, null, null, null, null, null, null);
							GKServlet.doActionDirect(reqUnlock);
							LoggerHolder.getLogger().error(
									new LogMessage("Not found section.xml."
											+ "(" + sig.get_Data().get_TargetPath() + ")"
											, "signalReceive()", CLASS_NAME));
							return;
						}

						// ステータス通知対象のセクションIDを取得
						String targetSectionID = getJobPartID(sectionXMLPath);
						//ペイロードに設定するためにJdf.xmlからJDFを取得
						Element procJdf = JdfLib.getProcessJDF(jobName, targetSectionID, progressType);

						// ペイロードを取得
						if (procJdf != null) {
							// The JobPartID sent is taken from the process JDF found for this
							// section and progress type, not from section.xml itself.
							sendSignalStatus(status, jobName, procJdf.getAttribute("JobPartID")
									, job);
						} else {
							// When no process JDF matches, only log lines are written; the
							// job-level update below still runs for this entry.
							LoggerHolder.getLogger().error(new LogMessage("Failed to notice progress."
									, "signalReceive()", CLASS_NAME));
							LoggerHolder.getLogger().error(new LogMessage("Target progress is " + progressType
									, "signalReceive()", CLASS_NAME));
							LoggerHolder.getLogger().error(new LogMessage("Target section is " + targetSectionID
									, "signalReceive()", CLASS_NAME));
						}
					}

					// 現在のProperty.xmlのステータスを読み出し、配下のsectionのstatusから自身のstatusを決定する
					String currentStatus = getTotalStatus(jobName, progressType, job);
					// MIS-JDF連携モードの場合の考慮
					if (currentStatus == null && (! progressType.equals("PagePreparation") || ! progressType.equals("PageProofing"))) {
						// When the sections give no combined status, the status named in the event
						// entry is used as is.
						currentStatus = progressTypeAndStatus[1];
					}

					// A null status leaves this progress type untouched and does not reset result
					// from an earlier entry.
					if (currentStatus != null) {
						result = updateJobProperty(job, progressType, currentStatus);
					}
				}

				// 進捗管理の更新処理に失敗
				if (!result) {
					//Unlock
					RequestData reqUnlock = new RequestData(CLASS_NAME,
							FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {jobXMLPath }, null, null, null, null, null, null);
					GKServlet.doActionDirect(reqUnlock);
					return;
				}
				// XMLファイル更新
				try {
					// The job object is written to the temporary copy. A write failure sets result
					// to false, so the next block unlocks and returns without an Update request.
					xmlManager.write(job, inputFile);
				} catch (IOException ioe) {
					LoggerHolder.getLogger().error(new LogMessage("job.xml update error : "
							+ ioe.getMessage(), "updateSectionXML(String)", CLASS_NAME));
					result = false;
				}

				// 進捗管理の更新処理に失敗
				if (!result) {
					//Unlock
					RequestData reqUnlock = new RequestData(CLASS_NAME,
							FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {jobXMLPath }, null, null, null, null, null, null);
					GKServlet.doActionDirect(reqUnlock);
					return;
				}

				//Update
				RequestData reqUpdate = new RequestData(CLASS_NAME,
						FlcConfigMap.getIPAdress(), "Update",
						new String[] {jobTmpPath }, new String[] {"Overwrite" }, null, null, null, null, null);
				// Only Succeed counts; any other status, including null, leads to an Unlock
				// request and a return without the event below.
				ResponseData resUpdate = GKServlet.doActionDirect(reqUpdate);
				if (!"Succeed".equals(resUpdate.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage("failed to update : " + jobTmpPath
									, "signalReceive(Obejct)", CLASS_NAME));
					//Unlock
					RequestData reqUnlock = new RequestData(CLASS_NAME,
							FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {jobXMLPath}, null, null, null, null, null, null);
					GKServlet.doActionDirect(reqUnlock);
					return;
				}

				//GKServlet update_progress action
				notifyGKServlet(jobXMLPath,
						"",
						"",
						sig.get_Data().getSenderID());
			}
		} catch (Exception e) {
			// Any exception from either branch ends here. Each file whose lock was requested gets
			// an Unlock request. Only the section unlock is followed by a log line that names the
			// target.
			LoggerHolder.getLogger().error(new LogMessage("caught Exception : " + e.getMessage()
					+ "eventType = " + eventType
					, "signalReceive()", CLASS_NAME));
			e.printStackTrace();
			if (lockedJobXMLPath != null) {
				//Unlock
				RequestData reqUnlock = new RequestData(CLASS_NAME,
						FlcConfigMap.getIPAdress(), "Unlock",
						new String[] {lockedJobXMLPath }, null, null, null, null, null, null);
				GKServlet.doActionDirect(reqUnlock);
			}
			if (lockedSectionXMLPath != null) {
				//Unlock
				RequestData reqUnlock = new RequestData(CLASS_NAME,
						FlcConfigMap.getIPAdress(), "Unlock",
						new String[] {lockedSectionXMLPath }, null, null, null, null, null, null);
				GKServlet.doActionDirect(reqUnlock);
				LoggerHolder.getLogger().error(new LogMessage("unlock target: "
						+ lockedSectionXMLPath
						+ " eventType = " + eventType
						, "signalReceive()", CLASS_NAME));
			}
			return;
		}
		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));

	}

	/**
	 * checkSignalの処理を行います.<br>
	 */
	public int checkSignal(Object sig) {
		// Defers to the shared check in the base class; only its result 2 is passed on, and every
		// other result is reported as -1.
		int commonTreatment = commonCheckLogic(sig);
		if (commonTreatment == 2) {
			return commonTreatment;
		}

		return -1;
	}

	public UpdateSignal[] checkMerge(Object[] sigList) {
		// commonMergeLogic runs on the incoming signals first. All of them are then returned in
		// input order as an UpdateSignal array, so none is dropped here. Each element must be a
		// StatusUpdaterSignal, or the cast throws ClassCastException.
		commonMergeLogic(sigList);

		List resultSigList = new ArrayList();
		for (int i = 0; i < sigList.length; i++) {
			//	signalを登録
			resultSigList.add((StatusUpdaterSignal) sigList[i]);
		}

		return (UpdateSignal[]) resultSigList.toArray(new UpdateSignal[resultSigList.size()]);
	}

	/**
	 * Modelから受け取った情報をGatekeeperへ通知します.<br>
	 * @param 	targetPath		ターゲットパス
	 * @param 	eventType		イベントの種類（空の場合は設定しない）
	 * @param 	eventTarget		イベント対象（空の場合は設定しない）
	 * @param 	senderId		送信者ID
	 */
	private synchronized void notifyGKServlet(String targetPath, String eventType, String eventTarget
			, String senderId) {
		// Sends one Update request, with process type event, for targetPath to the Gatekeeper
		// servlet. A null or empty eventType or eventTarget becomes a null array rather than an
		// array holding an empty string; this is how the job branch sends a plain update with no
		// event. Only the status Failed is logged, and nothing is returned to the caller.
		String METHOD_NAME = "notifyGKServlet()";
		LoggerHolder.getLogger().verbose(new LogMessage("## Start send progress to Gatekeeper ##"
				, METHOD_NAME, CLASS_NAME));
		ResponseData res = null;
		RequestData req = new RequestData();
		req.set_SenderID(senderId);
		req.set_SenderIP(FlcConfigMap.getIPAdress());
		req.set_TargetPath(new String[] {targetPath });
		req.set_ProcessType(new String[] {"event" });
		String[] eventTypes = null;
		if (eventType != null && !eventType.equals("")) {
			eventTypes = new String[] {eventType };
		}
		req.set_EventType(eventTypes);
		String[] eventTargets = null;
		if (eventTarget != null && !eventTarget.equals("")) {
			eventTargets = new String[] {eventTarget };
		}
		req.set_EventTarget(eventTargets);
		req.set_Type("Update");

		res = GKServlet.doActionDirect(req);
		if ("Failed".equals(res.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("GKServlet doActionDirect Error : "
					+ "Update", METHOD_NAME, CLASS_NAME));
		}
		LoggerHolder.getLogger().verbose(new LogMessage("## End send progress to Gatekeeper ##"
				, METHOD_NAME, CLASS_NAME));
	}

	/**
	 * イベント対象のステータス情報を分解して取得します.<br>
	 * @param 	eventTarget		EventTarget.<br>
	 * 
	 * @return 	"/"で分解した文字列の配列	String[]
	 */
	private String[] makeEventTargetArray(String eventTarget) {
		// String.split drops trailing empty pieces, so "a:J1/PageProof:Waiting/" yields two
		// elements; a null argument throws NullPointerException.
		return eventTarget.split("/");
	}

	/**
	 * 通知先の親となるSection.xmlを取得します　.<br>
	 * @param 	path			ターゲットパス
	 * @param 	jobName			ジョブ名
	 * 
	 * @return 	section.xmlの絶対パス。ジョブフォルダまで見つからない場合はnull
	 */
	private String getSectionXMLPath(String path, String jobName) {
		// Searches upward: first the folder holding path, then each ancestor folder, returning the
		// first regular file named section.xml. The climb stops with null once path itself is
		// named jobName, so nothing above the job folder is searched. For
		// J1/P/S/W.db/surfacelist.xml the folders W.db, S, P and J1 are searched in that order.
		// path must lie below a folder named jobName, and every folder on the way must be
		// listable.
		File targetFile = new File(path);

		if (targetFile.getName().equals(jobName)) {
			return null;
		}

		File[] folder = targetFile.getParentFile().listFiles();

		for (int i = 0; i < folder.length; i++) {
			File file = folder[i];
			if (file.isFile() && file.getName().equals("section.xml")) {
				return file.getAbsolutePath();
			}
		}

		return getSectionXMLPath(targetFile.getParentFile().getAbsolutePath(), jobName);
	}

	/**
	 * 通知先の親となるautopilot4section.xmlを取得します　.<br>
	 * @param 	sectionXMLPath			section.xmlのパス
	 * 
	 * @return 	xmlオブジェクト
	 */
	private AutoPilot4Section getAutopilot4sectionXMLObj(String sectionXMLPath) {
		// Only the folder that holds section.xml is searched. A read failure is logged and gives
		// null, and so does a missing file.
		File[] folder = new File(sectionXMLPath).getParentFile().listFiles();

		for (int i = 0; i < folder.length; i++) {
			File file = folder[i];
			if (file.isFile() && file.getName().equals("autopilot4section.xml")) {

				XMLManagerForAutoPilot4Section xmlMgr = new XMLManagerForAutoPilot4Section();
				try {
					return (AutoPilot4Section) xmlMgr.read(file);
				} catch (Exception e) {
					LoggerHolder.getLogger().error(new LogMessage("failed load autopilot4section.xml."
							+ "(" + sectionXMLPath + ")"
							, "getAutopilot4SectionXMLPath(String)", CLASS_NAME));
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * 通知先の親となるpageorderlist.xmlを取得します.<br>
	 * @param 	path			ターゲットパス
	 * @param 	jobName			ジョブ名
	 * 
	 */
	private PageOrderList getPageOrderListXMLPath(String path, String jobName) {
		// Climbs the folders the same way as getSectionXMLPath but returns the parsed
		// pageorderlist.xml from the first folder that has one. A read failure returns null at
		// once, without looking further up.
		File targetFile = new File(path);

		if (targetFile.getName().equals(jobName)) {
			return null;
		}

		File[] folder = targetFile.getParentFile().listFiles();

		for (int i = 0; i < folder.length; i++) {
			File file = folder[i];
			if (file.isFile() && file.getName().equals("pageorderlist.xml")) {

				XMLManagerForPageOrderList xmlMgr = new XMLManagerForPageOrderList();
				try {
					return (PageOrderList) xmlMgr.read(file);
				} catch (Exception e) {
					LoggerHolder.getLogger().error(new LogMessage("failed load pageorderlist.xml."
							+ "(" + path + ")"
							, "getPageOrderListXMLPath(String, String)", CLASS_NAME));
					return null;
				}
			}
		}
		return getPageOrderListXMLPath(targetFile.getParentFile().getAbsolutePath(), jobName);
	}

	/**
	 * section.xmlの進捗管理を更新します.<br>
	 * Surfacelist.xmlに進捗ステータス付与後、ステータスをsection.xmlに付与します.<br>
	 * @param 	sectionTmpPath			ロックしたsection.xmlの一時ファイルのパス
	 * @param 	sectionXMLPath			section.xmlのパス
	 * @param 	jobName					ジョブ名
	 * @param 	signalStatus			分解したEventTarget
	 * 
	 * @return 	更新したステータスメッセージ。更新なしまたは失敗時はnull	String
	 */
	private synchronized String updateSectionXML(String sectionTmpPath, String sectionXMLPath
			, String jobName, String[] signalStatus) {
		// Reads the locked temporary section.xml and applies each status entry, from index 2 of
		// signalStatus, to its Progress. It writes the file back even when nothing changed and
		// returns the applied changes joined by slashes. Statuses only move forward for each type.
		// An entry is ignored when the current value is Completed or equal to it, when it is
		// Waiting while the current value is InProgress, or when its type is not one of the seven
		// handled below.
		File inputFile = new File(sectionTmpPath);
		SectionProperty section = null;
		Progress progress = null;
		XMLManagerForSection xmlMgr = new XMLManagerForSection();
		try {
			section = (SectionProperty) xmlMgr.read(inputFile);
		} catch (IOException ioe) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + sectionTmpPath
					, "updateSectionXML(String)", CLASS_NAME));
		} catch (ParserConfigurationException pce) {
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : "
					+ pce.getMessage()
					, "updateSectionXML(String)", CLASS_NAME));
		} catch (SAXException sae) {
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + sae.getMessage()
					, "updateSectionXML(String)", CLASS_NAME));
		}
		// Read failures above are only logged; this null check is what stops the update, and the
		// caller then releases the lock.
		if (section == null) {
			LoggerHolder.getLogger().error(new LogMessage("failed section.xml update : "
					+ sectionTmpPath
					, "updateSectionXML(String, String, String)", CLASS_NAME));
			return null;
		}
		progress = section.getProgress();
		StringBuffer sb = new StringBuffer();
		// Example: with PagePreparation at InProgress, the entry PagePreparation:Waiting is
		// ignored, while PagePreparation:Completed is applied and appends
		// "PagePreparation:Completed/" to the buffer.
		for (int i = 2; i < signalStatus.length; i++) {
			String[] splitStrs = signalStatus[i].split(":");
			String progressType = splitStrs[0];
			String signalProgressStatus =  splitStrs[1];
			// PagePreparation is never changed for a section whose imposition type is
			// CombineSection. This matches getTotalStatus, which leaves such sections out of the
			// job-level PagePreparation.
			if (progressType.equals("PagePreparation")) {
				// CombineSectionのPagePreparationと完了済みのPagePreparationは変更しない
				if (!section.getImpositionType().equals("CombineSection")
				        && !progress.getPagePreparation().equals("Completed") &&
						!progress.getPagePreparation().equals(signalProgressStatus) &&
						!(signalProgressStatus.equals("Waiting")
						&& (progress.getPagePreparation().equals("InProgress")
								|| progress.getPagePreparation().equals("Completed"))) &&
						!(signalProgressStatus.equals("InProgress")
						&& progress.getPagePreparation().equals("Completed"))) {
					progress.setPagePreparation(signalProgressStatus);
					sb.append(progressType);
					sb.append(":");
					sb.append(signalProgressStatus);
					sb.append("/");
				}
			} else if (progressType.equals("PageProofing")) {
				// 完了済みのPageProofingは変更しない
				if (!progress.getPageProofing().equals("Completed") &&
						!progress.getPageProofing().equals(signalProgressStatus) ) {
					//PageProofingの場合配下の全ProofingFlagでsection全体のステータスを決定する。
					AutoPilot4Section autopilotSection = getAutopilot4sectionXMLObj(sectionXMLPath);
					// A signalled Completed is checked against every surface entry of the
					// section's workflow parts and becomes InProgress if any entry still lacks its
					// page proofing flag. Other values pass through unchanged, and without
					// autopilot4section.xml the signalled value is used.
					if (autopilotSection != null) {
						signalProgressStatus = getTotalSectionPageProofingStatus(autopilotSection,
														progress.getPageProof(), signalProgressStatus);
					}
					//既にステータスの"Waiting"はスキップ（"inProgress"の場合、"Completed"はスキップ）
					if (!(signalProgressStatus.equals("Waiting")
							&& (progress.getPageProofing().equals("InProgress")
									|| progress.getPageProofing().equals("Completed")))
							&& !(signalProgressStatus.equals("InProgress")
									&& progress.getPageProofing().equals("Completed")))
					{
						// Reached only after the recomputed status passes the forward-only test
						// again, since Completed may have turned into InProgress.
						progress.setPageProofing(signalProgressStatus);
						sb.append("PageProofing");
						sb.append(":");
						sb.append(signalProgressStatus);
						sb.append("/");
					}
				}
			} else if (progressType.equals("PageProof")) {
				// 完了済みのPageProofは変更しない
				if (!progress.getPageProof().equals("Completed") &&
						!progress.getPageProof().equals(signalProgressStatus) &&
						!(signalProgressStatus.equals("Waiting")
						&& (progress.getPageProof().equals("InProgress")
								|| progress.getPageProof().equals("Completed"))) &&
						!(signalProgressStatus.equals("InProgress")
						&& progress.getPageProof().equals("Completed"))) {
					progress.setPageProof(signalProgressStatus);
					sb.append(progressType);
					sb.append(":");
					sb.append(signalProgressStatus);
					sb.append("/");
				}
			} else if (progressType.equals("ImpositionProof")) {
				// For ImpositionProof, the signalled value only triggers the update; the stored
				// value comes from the ProofChecking marks of all surface entries. A missing
				// autopilot4section.xml returns null before the file is written, so changes made
				// for earlier entries are not written either.
				if (!progress.getImpositionProof().equals("Completed") &&
						!progress.getImpositionProof().equals(signalProgressStatus)  ) {
					AutoPilot4Section autopilotSection = getAutopilot4sectionXMLObj(sectionXMLPath);
					if (autopilotSection == null) {
						return null;
					}
					// Null when a surface list cannot be found; that skips this entry but lets the
					// method go on.
					signalProgressStatus = getTotalSectionImpositionProofStatus(autopilotSection);
					//既にステータスの"Waiting"はスキップ（"inProgress"の場合、"Completed"はスキップ）
					if (signalProgressStatus != null
							&& !(signalProgressStatus.equals("Waiting")
							&& (progress.getImpositionProof().equals("InProgress")
								|| progress.getImpositionProof().equals("Completed")))
							&& !(signalProgressStatus.equals("InProgress")
									&& progress.getImpositionProof().equals("Completed")))
					{
						progress.setImpositionProof(signalProgressStatus);
						sb.append(progressType);
						sb.append(":");
						sb.append(signalProgressStatus);
						sb.append("/");
					}
				}
			} else if (progressType.equals("ImpositionProofing")) {
				// 完了済みのImpositionProofingは変更しない
				if (!progress.getImpositionProofing().equals("Completed") &&
						!progress.getImpositionProofing().equals(signalProgressStatus) &&
						!(signalProgressStatus.equals("Waiting")
						&& (progress.getImpositionProofing().equals("InProgress")
								|| progress.getImpositionProofing().equals("Completed")))
						&& !(signalProgressStatus.equals("InProgress")
							&& progress.getImpositionProofing().equals("Completed")))
				{
					progress.setImpositionProofing(signalProgressStatus);
					sb.append(progressType);
					sb.append(":");
					sb.append(signalProgressStatus);
					sb.append("/");
				}
			} else if (progressType.equals("PlateMaking")) {
				// 完了済みのPlateMakingは変更しない
				if (!progress.getPlateMaking().equals("Completed") &&
						!progress.getPlateMaking().equals(signalProgressStatus) &&
						!(signalProgressStatus.equals("Waiting")
						&& (progress.getPlateMaking().equals("InProgress")
								|| progress.getPlateMaking().equals("Completed"))) &&
						!(signalProgressStatus.equals("InProgress")
						&& progress.getPlateMaking().equals("Completed"))) {
					progress.setPlateMaking(signalProgressStatus);
					sb.append(progressType);
					sb.append(":");
					sb.append(signalProgressStatus);
					sb.append("/");
				}
			} else if (progressType.equals("DigitalPrinting")) {
				// 完了済みのDigitalPrintingは変更しない
				if (!progress.getDigitalPrinting().equals("Completed") &&
						!progress.getDigitalPrinting().equals(signalProgressStatus) &&
						!(signalProgressStatus.equals("Waiting")
						&& (progress.getDigitalPrinting().equals("InProgress")
								|| progress.getDigitalPrinting().equals("Completed"))) &&
						!(signalProgressStatus.equals("InProgress")
						&& progress.getDigitalPrinting().equals("Completed"))) {
					progress.setDigitalPrinting(signalProgressStatus);
					sb.append(progressType);
					sb.append(":");
					sb.append(signalProgressStatus);
					sb.append("/");
				}
			}
		}
		// XMLファイル更新
		try {
			// A failed write returns null, which the caller treats like no change and answers with
			// an Unlock request.
			xmlMgr.write(section, inputFile);
		} catch (IOException ioe) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : "
					+ ioe.getMessage()
					, "updateSectionXML(String)", CLASS_NAME));
			return null;
		}
		int bufLength = sb.length();
		if (bufLength == 0) {
			return null;
		}
		// Drops the slash appended after the last entry, so "PageProof:InProgress/" becomes
		// "PageProof:InProgress".
		return sb.substring(0, bufLength - 1);
	}

	/**
	 * 配下のsection.xmlの進捗ステータス情報を読み込んでジョブ全体の進捗状態を求めます.<br>
	 * @param 	jobName				ジョブ名
	 * @param 	signalProgressType	進捗の種類
	 * @param 	job					ジョブのプロパティ
	 * 
	 * @return 	ステータスメッセージ	String
	 */
	private String getTotalStatus(String jobName, String signalProgressType, JobProperty job) {

		// Collects one status per section of every product linked from the job, reading each
		// product.xml and section.xml under the job root, then folds them into one value. For
		// PagePreparation, CombineSection sections are left out. For PageProofing,
		// ImpositionProofing, PlateMaking and DigitalPrinting, a section is left out when its
		// autopilot4section workflow has no part of that process type. A product.xml read failure
		// returns null, and so does an empty collection.
		String status = null;
		int sectionLinkRef = job.sizeProductLink();
		List sectionStatusList = new ArrayList();
		for (int i = 0; i < sectionLinkRef; i++) {
			String productID = job.getProductLink(i).getProductName();
			ProductProperty product = null;
			XMLManagerForProduct xmlMgr = new XMLManagerForProduct();
			File inputFile = getProductXMLPath(jobName, productID);
			try {
				product = (ProductProperty) xmlMgr.read(inputFile);
			} catch (IOException ioe) {
				LoggerHolder.getLogger().error(new LogMessage("caught IOException : "
						+ inputFile.getAbsolutePath()
						, "getSectionInfo(String)", CLASS_NAME));
				return null;
			} catch (ParserConfigurationException pce) {
				LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : "
						+ pce.getMessage()
						, "getSectionInfo(String)", CLASS_NAME));
				return null;
			} catch (SAXException sae) {
				LoggerHolder.getLogger().error(new LogMessage("caught SAXException : "
						+ sae.getMessage()
						, "getSectionInfo(String)", CLASS_NAME));
				return null;
			}
			int sectionSize = product.sizeSectionLink();
			XMLManagerForSection sectionXmlData = new XMLManagerForSection();
			String jobRootBasePath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
			// Slashes in the job root path become the platform separator once per product, and the
			// folder is reused for every section lookup.
			File jobRootBaseFolder = new File(jobRootBasePath.replace('/', File.separatorChar));
			XMLManagerForAutoPilot4Section autopilot4sectionManager =
					new XMLManagerForAutoPilot4Section();
			for (int j = 0; j < sectionSize; j++) {
				String sectionID = product.getSectionLink(j).getSectionName();
				SectionProperty sectionXmlObj = readSectionXML(
						sectionXmlData,
						jobRootBaseFolder,
						jobName,
						productID,
						sectionID);
				// 'impositionType' is 'CombineSection'のPagePreparationは無視
				if (signalProgressType.equals("PagePreparation") && (sectionXmlObj.getImpositionType().equals("CombineSection"))) {
					continue;
				}
				if (signalProgressType.equals("PageProofing") ||
						signalProgressType.equals("ImpositionProofing") ||
						signalProgressType.equals("PlateMaking") ||
						signalProgressType.equals("DigitalPrinting")) {
					AutoPilot4Section autopilot4Section = readAutoPilot4SectionXML(autopilot4sectionManager,
							jobRootBaseFolder, jobName, productID, sectionID) ;
					boolean processTypeExistFlag = false;
					if (autopilot4Section != null && autopilot4Section.getOutputWorkFlowRef() != null) {
						for (int k = 0; k < autopilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef(); k++) {
							if (autopilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(k).getProcessType().equals(signalProgressType)) {
								processTypeExistFlag = true;
							}
						}
					}
					if (!processTypeExistFlag) {
						continue;
					}
				}
				// A progress type not listed below adds nothing, so such a type never yields a
				// status.
				Progress progress = sectionXmlObj.getProgress();
				if (signalProgressType.equals("ImpositionPreparation")) {
					sectionStatusList.add(progress.getImpositionPreparation());
				} else if (signalProgressType.equals("PagePreparation")) {
					sectionStatusList.add(progress.getPagePreparation());
				} else if (signalProgressType.equals("PageProofing")) {
					sectionStatusList.add(progress.getPageProofing());
				} else if (signalProgressType.equals("PageProof")) {
					sectionStatusList.add(progress.getPageProof());
				} else if (signalProgressType.equals("ImpositionProof")) {
					sectionStatusList.add(progress.getImpositionProof());
				} else if (signalProgressType.equals("ImpositionProofing")) {
					sectionStatusList.add(progress.getImpositionProofing());
				} else if (signalProgressType.equals("PlateMaking")) {
					sectionStatusList.add(progress.getPlateMaking());
				} else if (signalProgressType.equals("DigitalPrinting")) {
					sectionStatusList.add(progress.getDigitalPrinting());
				}
			}
		}
		// If the first section is Completed or Waiting, the result keeps that value only when
		// every section has the same value; otherwise it becomes InProgress. A first value of
		// InProgress stays InProgress, and any other first value is returned as read. Example:
		// Completed, Completed, Waiting gives InProgress, while Waiting, Waiting gives Waiting.
		if (sectionStatusList.size() != 0) {
			status = (String) sectionStatusList.get(0);
			if (status.equals("Completed")) {
				boolean result = true;
				for (int j = 1; j < sectionStatusList.size(); j++) {
					result = status.equals((String) sectionStatusList.get(j));
					if (!result) {
						status = "InProgress";
						// Loop -> End
						break;
					}
				}
			} else if (status.equals("Waiting")) {
				boolean result = true;
				for (int j = 1; j < sectionStatusList.size(); j++) {
					result = status.equals((String) sectionStatusList.get(j));
					if (!result) {
						status = "InProgress";
						// Loop -> End
						break;
					}
				}
			} else if (status.equals("InProgress")) {
				status = "InProgress";
			}
		}
		return status;
	}

	/**
	 * 面付その1の場合、全体のAssign状況を求めます.<br>
	 * @param 	pol		PageOrderListの読み込み結果
	 * 
	 * @return 	ステータスメッセージ	String
	 */
	private String getTotalSectionAssignStatus(PageOrderList pol) {
		// Derives a status from the assignment marks of the page orders. A page order without
		// AssignedInfo counts as an empty string. The result turns Partial when the first value is
		// Assigned or Blank and a later one is not, or when the first value is NotAssigned,
		// Reserved or empty and a later one is not.
		List statusList = new ArrayList();
		String status = null;
		for (int i = 0; i < pol.sizePageOrder(); i++) {
			AssignedInfo info = pol.getPageOrder(i).getAssignedInfo();
			if (info == null) {
				statusList.add("");
			} else {
				statusList.add(info.getAssignStatus());
			}
		}
		if (statusList.size() != 0) {
			status = (String) statusList.get(0);
			if (status.equals("Assigned") || status.equals("Blank")) {
				for (int j = 1; j < statusList.size(); j++) {
					String stat = (String) statusList.get(j);
					if (!(stat.equals("Assigned") || stat.equals("Blank"))) {
						status = "Partial";
						break;
					}
				}
			} else if (status.equals("NotAssigned") 
					|| status.equals("Reserved")
					|| status.equals("")) {
				for (int j = 1; j < statusList.size(); j++) {
					String stat = (String) statusList.get(j);
					if (!(stat.equals("NotAssigned") 
							|| stat.equals("Reserved")
							|| stat.equals("")
							)) {
						status = "Partial";
						break;
					}
				}
			}
		}
		// Mapping: Assigned or Blank gives Completed, Partial gives InProgress, and NotAssigned,
		// Reserved, empty or no page orders at all give Waiting; an unlisted value passes through.
		// Example: Assigned, Blank, NotAssigned becomes Partial and so InProgress.
		if (status == null) {
			status = "Waiting";
		} else if (status.equals("Assigned") || status.equals("Blank")) {
			status = "Completed";
		} else if (status.equals("Partial")) {
			status = "InProgress";
		} else if (status.equals("NotAssigned") 
				|| status.equals("Reserved")
				|| status.equals("")) {
			status = "Waiting";
		}
		return status;
	}

	/**
	 * 配下のSurfaceListのProofChecking状況から、セクション全体のImpositionProofステータスを取得します.<br>
	 * @param 	autopilotSection		autopilot4section.xmlの読み込み結果
	 * 
	 * @return 	ステータスメッセージ。SurfaceListの検索に失敗した場合はnull	String
	 */
	private String getTotalSectionImpositionProofStatus(AutoPilot4Section autopilotSection) {
		// Gathers the non-null ProofChecking values of every surface entry across all workflow
		// parts of the section, looking up each part's surface list by its ref ID. A failed lookup
		// returns null at once. autopilotSection must carry an OutputWorkFlowRef.
		String status = null;
		OutputWorkFlowRef outputWorkFlowRef = autopilotSection.getOutputWorkFlowRef();

		List statusList = new ArrayList();

		for (int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++) {

			String outputWorkFlowPartRefID = outputWorkFlowRef.getOutputWorkFlowPartRef(i).getRefID();
			JobModelFinderServer finder = new JobModelFinderServer();
			SurfaceList surfaceList = null;
			try {
				surfaceList = finder.findSurfaceList(autopilotSection, outputWorkFlowPartRefID);
			} catch (JobModelFinderException e) {
				return null;
			}

			for (int j = 0; j < surfaceList.sizeSurfaceEntry(); j++) {
				SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(j);

				if (surfaceEntry.getProofChecking() != null) {
					statusList.add(surfaceEntry.getProofChecking());
				}
			}
		}

		// The empty string marks a mix. All OK gives Completed, all NotYet or no values gives
		// Waiting, and a mix that starts with OK or NotYet gives InProgress. For example OK, OK,
		// NotYet gives InProgress. A first value other than OK or NotYet is returned unchanged.
		if (statusList.size() != 0) {
			status = (String) statusList.get(0);
			if (status.equals("OK")) {
				for (int j = 1; j < statusList.size(); j++) {
					if (!status.equals((String) statusList.get(j))) {
						status = "";
						break;
					}
				}
			} else if (status.equals("NotYet")) {
				for (int j = 1; j < statusList.size(); j++) {
					if (!status.equals((String) statusList.get(j))) {
						status = "";
						break;
					}
				}
			}
		}

		if (status == null
				|| status.equals("NotYet")) {
			status = "Waiting";
		} else if (status.equals("OK")) {
			status = "Completed";
		} else if (status.equals("")) {
			status = "InProgress";
		}

		return status;
	}

	/**
	 * Sectionに属するPageProofingステータスを取得し、管理ステータスを判定します.<br>
	 * @param 	autopilotSection		autopilot4section.xmlの読み込み結果
	 * @param 	pageProof				PageProofのステータス
	 * @param 	currentProgressStatus	通知されたPageProofingのステータス
	 * 
	 * @return 	ステータスメッセージ	String
	 */
	private String getTotalSectionPageProofingStatus(AutoPilot4Section autopilotSection, String pageProof,
			String currentProgressStatus) {

		// Only a signalled Completed, matched ignoring case, is examined. It is kept only when
		// every surface entry in every workflow part has its PageProofing flag set; the scan stops
		// at the first entry without it, and the result is then InProgress. With no workflow parts
		// the result is Completed. If any surface list lookup fails, the signalled value is
		// returned unchanged.
		SurfaceList surfaceList = null;
		boolean compareFlag = false;

		// PageProofingステータスがCompletedでなければ返す
		if (! "Completed".equalsIgnoreCase(currentProgressStatus)) {
			return currentProgressStatus;
		}
		//OutputWorkFlowRefの存在を取得
		OutputWorkFlowRef outputWorkFlowRef = autopilotSection.getOutputWorkFlowRef();

		for (int i = 0; i < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); i++) {

			String outputWorkFlowRefId = outputWorkFlowRef.getOutputWorkFlowPartRef(i).getRefID();

			JobModelFinderServer finder = new JobModelFinderServer();

			try {
				surfaceList = finder.findSurfaceList(autopilotSection, outputWorkFlowRefId);
			} catch (JobModelFinderException jmfe) {
				return currentProgressStatus;
			}

			for (int j = 0; j < surfaceList.sizeSurfaceEntry(); j++) {
				SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(j);

				if (! surfaceEntry.getPageProofing()) {
					compareFlag = true;
					break;
				}
			}

			if (compareFlag) {
				break;
			}
		}

		if (compareFlag) {
			currentProgressStatus = "InProgress";
		} else {
			currentProgressStatus = "Completed";
		}

		return currentProgressStatus;
	}

	/**
	 * product.xmlのファイルを取得します.<br>
	 * @param 	jobID			ジョブID
	 * @param 	productID		プロダクトID
	 * 
	 * @return 	product.xmlのファイル	File
	 */
	private File getProductXMLPath(String jobID, String productID) {
		//Productフォルダを取得
		String productXMLPath = JobFolderStructure.getProductXmlPath(jobID, productID);
		// Joins the job root folder with the relative product.xml path that JobFolderStructure
		// gives for the job and product.
		return new File(WorkJobFolderStructure.getJobrootFolderPath(jobID), productXMLPath);
	}

	/**
	 * sectionフォルダ配下からSection.xmlのオブジェクトを取得します.<br>
	 * @param xmlMgr	SectionプロパティのXMLファイルマネージャオブジェクト.<br>
	 * @param rootPath	ルートパス
	 * @param job   	ジョブID
	 * @param product   	product
	 * @param section   	section
	 * @return 	Section.xmlのオブジェクト	SectionProperty
	 */
	private static SectionProperty readSectionXML(
			XMLManagerForSection xmlMgr,
			File rootPath,
			String job,
			String product,
			String section)  {

		// Builds the section.xml file from the given root and relative path, turning slashes into
		// the platform separator; a read failure yields null.
		String xmlPath = JobFolderStructure.getSectionXmlPath(job, product, section);
		File xmlFile = new File(rootPath, xmlPath.replace('/',  File.separatorChar));
		DataObjectInterface xmlObj = readDataObject(xmlMgr, xmlFile);
		return (SectionProperty) xmlObj;
	}

	/**
	 * sectionフォルダ配下からautopilot4section.xmlのオブジェクトを取得します.<br>
	 * @param xmlMgr	AutoPilot4SectionプロパティのXMLファイルマネージャオブジェクト.<br>
	 * @param rootPath	ルートパス
	 * @param job   	ジョブID
	 * @param product   	product
	 * @param section   	section
	 * @return 	Autopilot4Section.xmlのオブジェクト	AutoPilot4Section
	 */
	private static AutoPilot4Section readAutoPilot4SectionXML(
			XMLManagerForAutoPilot4Section xmlMgr,
			File rootPath,
			String job,
			String product,
			String section)  {

		// Same lookup for autopilot4section.xml; getTotalStatus treats a null result as a section
		// without the wanted process type.
		String xmlPath = JobFolderStructure.getAutopilot4sectionXmlPath(job, product, section);
		File xmlFile = new File(rootPath, xmlPath.replace('/',  File.separatorChar));
		DataObjectInterface xmlObj = readDataObject(xmlMgr, xmlFile);
		return (AutoPilot4Section) xmlObj;
	}

	/**
	 * 指定したファイルのオブジェクトを取得します.<br>
	 * @param dataObjMgr	データオブジェクトのXMLファイルマネージャオブジェクト.<br>
	 * @param rootPath	読み込むXMLファイル
	 * @return 	XMLファイルのオブジェクト。読み込みに失敗した場合はnull	DataObjectInterface
	 */
		private static DataObjectInterface readDataObject(
			XMLManager dataObjMgr,
			File rootPath)  {

		// Catches the three checked read exceptions, prints the stack trace and logs the file
		// path; the caller then receives null. Runtime exceptions from the read still propagate.
		DataObjectInterface xmlObject = null;
		try {
			xmlObject = dataObjMgr.read(rootPath);
		} catch (SAXException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + rootPath.getPath()
					, "getDataObject(XMLManager,File)", CLASS_NAME));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : "
					+ rootPath.getPath()
					, "getDataObject(XMLManager,File)", CLASS_NAME));
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + rootPath.getPath()
					, "getDataObject(XMLManager,File)", CLASS_NAME));
		}

		return xmlObject;
	}

	/**
	 * ジョブの進捗管理を更新します.<br>
	 * @param 	job				ジョブのプロパティ
	 * @param 	progressType	進捗の種類
	 * @param 	status			ステータス
	 * 
	 * @return 	正常に更新に成功したか	boolean
	 */
	private synchronized boolean updateJobProperty(JobProperty job, String progressType, String status) {
		// Applies status to the job-level field for progressType only when statusCheck allows the
		// move from the current value. PlateMaking and DigitalPrinting also drive FinalOutput,
		// except that Waiting is never written to it. For these two types, each Completed status
		// stamps the first schedule's end and last output times with the current time in
		// milliseconds and marks it just completed, even when Completed was already stored. Every
		// path returns true.
		if (progressType.equals("ImpositionPreparation")) {
			if (statusCheck(
					job,
					job.getProgress().getImpositionPreparation(),
					status)) {
				job.getProgress().setImpositionPreparation(status);
			}
		} else if (progressType.equals("PagePreparation")) {
			if (statusCheck(
					job,
					job.getProgress().getPagePreparation(),
					status)) {
				job.getProgress().setPagePreparation(status);
			}
		} else if (progressType.equals("PageProof")) {
			if (statusCheck(
					job,
					job.getProgress().getPageProof(),
					status)) {
				job.getProgress().setPageProof(status);
			}
		} else if (progressType.equals("PageProofing")) {
			if (statusCheck(
					job,
					job.getProgress().getPageProofing(),
					status)) {
				job.getProgress().setPageProofing(status);
			}
		} else if (progressType.equals("ImpositionProof")) {
			if (statusCheck(
					job,
					job.getProgress().getImpositionProof(),
					status)) {
				job.getProgress().setImpositionProof(status);
			}
		} else if (progressType.equals("ImpositionProofing")) {
			if (statusCheck(
					job,
					job.getProgress().getImpositionProofing(),
					status)) {
				job.getProgress().setImpositionProofing(status);
			}
		} else if (progressType.equals("PlateMaking")) {
			if (statusCheck(
					job,
					job.getProgress().getPlateMaking(),
					status)) {
				job.getProgress().setPlateMaking(status);
			}
			// FinalOutput goes through the same forward-only check against its own current value.
			if (statusCheck(
					job,
					job.getProgress().getFinalOutput(),
					status)) {
				if (!status.equals("Waiting")) {
					job.getProgress().setFinalOutput(status);
				}
			}
			if (status.equals("Completed")) {
				job.getSchedule(0).setEndDate(new Date().getTime());
				job.getSchedule(0).setLastOutputDate(new Date().getTime());
				job.getSchedule(0).setJustCompleted(true);
			}
		} else if (progressType.equals("DigitalPrinting")) {
			if (statusCheck(
					job,
					job.getProgress().getDigitalPrinting(),
					status)) {
				job.getProgress().setDigitalPrinting(status);
			}
			if (statusCheck(
					job,
					job.getProgress().getFinalOutput(),
					status)) {
				if (!status.equals("Waiting")) {
					job.getProgress().setFinalOutput(status);
				}
			}
			if (status.equals("Completed")) {
				job.getSchedule(0).setEndDate(new Date().getTime());
				job.getSchedule(0).setLastOutputDate(new Date().getTime());
				job.getSchedule(0).setJustCompleted(true);
			}
		}
		
		return true;
	}

	/**
	 * 通知先のSection JDFのJobPartIDを取得します.<br>
	 * @param 	sectionXMLPath		SectionのXMLパス<br>
	 * 
	 * @return 	JobPartID	String
	 */
	private String getJobPartID(String sectionXMLPath) {
		// Reads section.xml at the given path directly, not a locked copy, and returns its
		// JobPartID; read failures are logged and give null.
		File inputFile = new File(sectionXMLPath);
		SectionProperty section = null;
		XMLManagerForSection xmlMgr = new XMLManagerForSection();
		try {
			section = (SectionProperty) xmlMgr.read(inputFile);
		} catch (IOException ioe) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : "
					+ sectionXMLPath
					, "getJobPartID(String)", CLASS_NAME));
		} catch (ParserConfigurationException pce) {
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : "
					+ pce.getMessage()
					, "updateSectionXML(String)", CLASS_NAME));
		} catch (SAXException sae) {
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + sae.getMessage()
					, "getJobPartID(String)", CLASS_NAME));
		}
		if (section == null) {
			LoggerHolder.getLogger().error(new LogMessage("failed section.xml update : "
					+ sectionXMLPath
					, "getJobPartID(String, String, String)", CLASS_NAME));
			return null;
		}

		return section.getJobPartID();
	}

	/**
	 * MISジョブか否かを判断します.<br>
	 * @param 	job		MIS判定対象のプロパティ情報<br>
	 * 
	 * @return 	true:MIS / false:MIS以外
	 */
	private boolean isMISJob(JobProperty job) {

		// A job counts as MIS-directed only when its director type is exactly MIS; a null job
		// gives false.
		if (job == null) {
			return false;
		}
		if (job.getDirectorType().equals("MIS")) {
			return true;
		}
		return false;
	}

	/**
	 * 手動での進捗ステータス通知か否かを判断します.<br>
	 * autoProgressNotificationの設定がfalseの場合、手動での進捗ステータス通知となる.<br>
	 * 
	 * @return 	true:手動での進捗ステータス通知
	 */
	private boolean isManualProgressStatus(JobProperty job) {

		// The result is the negation of the global auto progress notification setting, so it is
		// the same for every job.
		return (! MisConfigUtil.getAutoProgressNotification());
	}

	/**
	 * JobProperty.xmlのファイルオブジェクトを取得します.<br>
	 * @param 	jobName		ジョブ名<br>
	 * 
	 * @return 	JobProperty.xmlのファイル.<br>
	 */
	private File getJobPropertyXMLPath(String jobName) {
		// Unlike getProductXMLPath, this resolves the job root with the retrying lookup.
		String jobPropertyXmlPath = JobFolderStructure.getJobXmlPath(jobName);
		return new File(
				WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName),
				jobPropertyXmlPath);
	}

	/**
	 * Watch URLにステータス通知を送信します.<br>
	 * @param 	phaseStatus		インプロ/完了<br>
	 * @param 	jobName			ジョブ名<br>
	 * @param 	jobPartID		通知対象のJobPartID<br>
	 * @param 	jobProperty		カレントジョブのプロパティ<br>
	 */
	private void sendSignalStatus(String phaseStatus, String jobName
			, String jobPartID, JobProperty jobProperty) {
		// Takes the watch URL, JobDetails, RefID and send flag from the first SendJMF entry of
		// type SignalStatus. It builds the JMF with createStatusJMF and records it in the job's
		// JDF through JdfLib, even when no URL is configured; only the sending is skipped then.
		// With JobDetails Full, the job's Jdf.xml is appended to the message. The message goes out
		// only when the entry's send flag is true.
		LoggerHolder.getLogger().verbose(new LogMessage("status send process start.", "sendSignalStatus()", CLASS_NAME));

		if (jobProperty == null) {
			return;
		}

		if (jobPartID == null) {
			LoggerHolder.getLogger().verbose(new LogMessage("Target processJDF not found", "sendSignalStatus()", CLASS_NAME));
			return;
		}

		MISInfo misInfo = jobProperty.getMISInfo();

		String watchFileUrl = null;
		String jobDetails = null;
		String refId = null;
		boolean isSendSignal = false;

		//ジョブパラメータからSignalStatusを取得
		int sendJmfNum = misInfo.sizeSendJMFInfo();

		// If no entry has type SignalStatus, the URL, JobDetails and RefID stay null and sending
		// stays off.
		for (int i = 0; i < sendJmfNum; i++) {
			SendJMF sendJmf = misInfo.getSendJMF(i);
			if (sendJmf.getJMFType().equals("SignalStatus")) {
				watchFileUrl = sendJmf.getURL();
				jobDetails = sendJmf.getJobDetails();
				refId = sendJmf.getRefID();
				isSendSignal = sendJmf.getSendSignal();
				break;
			}
		}

		//Signalメッセージを作成
		String jobStatusJmf = createStatusJMF(jobProperty, phaseStatus, jobPartID, jobName, jobDetails, refId);
		//作成したJMFでJDFのステータスを更新
		JdfLib.updateJDFStatus(jobStatusJmf, jobName);

		//送信先URLが取得できなかった場合は送信しない
		if (watchFileUrl == null) {
			LoggerHolder.getLogger().warning(new LogMessage("Watch URL is null", "sendSignalStatus()", CLASS_NAME));
			return;
		}

		//SendJMFInfoにJobDetails属性がFullの場合のみ、JDFの付加処理を行う
		if (jobDetails != null && jobDetails.equals("Full")) {
			String sectionJdfPath = JobFolderStructure.getJdfPath(jobName) + "/Jdf.xml";
			File sectionJdfFile = new File(WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName), sectionJdfPath);
			jobStatusJmf = JdfLib.appendJDFString(jobStatusJmf, sectionJdfFile);
		}

		//JMFをMISへ送信する
		if (isSendSignal) {
			// The send runs on a new thread that is not joined, so this method returns without
			// waiting for it; failures are only logged inside SendToMIS.
			Thread sendToMisThread = new Thread(new SendToMIS(watchFileUrl, jobStatusJmf, jobName));
			sendToMisThread.start();
		}

		LoggerHolder.getLogger().verbose(new LogMessage("status send process end.", "sendSignalStatus()", CLASS_NAME));
	}

	/**
	 * 送信するsignalStatusメッセージを作成します.<br>
	 * @param 	jobProperty		カレントジョブプロパティ<br>
	 * @param 	phaseStatus		インプロ/完了<br>
	 * @param 	jobPartID		通知対象のJobPartID<br>
	 * @param 	jobName			ジョブ名<br>
	 * @param 	jobDetails		JobDetails属性<br>
	 * @param 	refId			RefID<br>
	 * 
	 * @return 	Signalのメッセージ	String
	 */
	private String createStatusJMF(JobProperty jobProperty, String phaseStatus
						, String jobPartID, String jobName, String jobDetails, String refId) {

		// Builds a JMF message with a single SignalStatus whose DeviceInfo holds one JobPhase for
		// the given job part and phase status. The device and sender IDs are EQUIOS_ followed by
		// the host IP from FlcConfigMap. The phase start time is the current time, but for
		// Completed it comes from the InProgress PhaseTime recorded in the job's Jdf.xml when one
		// exists.
		JMFRoot jmfRoot = null;

		//signalStatus要素を作成
		SignalStatus impoSignalStatus = new SignalStatus();
		impoSignalStatus.setID(JdfLib.createLinkGenerator());
		impoSignalStatus.setType("Status");
		impoSignalStatus.setRefID(refId);

		//DeviceInfo要素を作成
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setDeviceStatus("Idle");
		deviceInfo.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());

		//Device要素を作成
		Device device = new Device();

		device.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());

		//JobPhase要素を作成
		JobPhase jobPhase = new JobPhase();
		jobPhase.setJobID(jobProperty.getJobID());
		jobPhase.setJobPartID(jobPartID);
		jobPhase.setQueueEntryID(jobProperty.getMISInfo().getQueueEntryID());
		jobPhase.setStatus(phaseStatus);
		// Provisional start time; it is replaced below only for a Completed phase with a matching
		// PhaseTime.
		jobPhase.setStartTime(getTimeString());

		//各要素をDeviceInfoにセット
		deviceInfo.setDevice(device);
		deviceInfo.addJobPhase(jobPhase);
		deviceInfo.setDeviceOperationMode("Productive");

		//DeviceInfo要素をSIGNALSTATUSにセット
		impoSignalStatus.setDeviceInfo(deviceInfo);

		//StatusQuParams要素を作成
		StatusQuParams quParams = new StatusQuParams();
		quParams.setJobID(jobProperty.getJobID());
		quParams.setJobPartID(jobPartID);
		quParams.setQueueEntryID(jobProperty.getMISInfo().getQueueEntryID());

		//StatusQuParams要素をSIGNALSTATUSにセット
		impoSignalStatus.setStatusQuParams(quParams);

		//Completedの場合はAuditPoolから情報を取得
		if (phaseStatus.equals("Completed")) {

			String sectionJdfFilePath = JobFolderStructure.getJdfPath(jobName) + "/Jdf.xml";
			File sectionXMLFile = new File(
					WorkJobFolderStructure.getJobrootFolderPath(jobName),
					sectionJdfFilePath);
			IFJdfRootEx targetJdf = parseJDF(sectionXMLFile);

			//セクションJDFをすべて取得
			JdfProcessEx[] processes = targetJdf.getAllJDF();
			boolean findFlag = false;

			// Every process JDF with this JobPartID is checked. Inside each AuditPool the children
			// are scanned from last to first, so the latest InProgress PhaseTime there wins; a
			// later matching AuditPool or process overwrites an earlier find.
			for (int i = 0; i < processes.length; i++) {
				IFJdfProcessEx proc = processes[i];
				if (proc.getJobPartID().equals(jobPartID)) {
					IFJdfElementEx[] jdfChildren = proc.getChildElements();
					for (int j = 0; j < jdfChildren.length; j++) {
						IFJdfElementEx el2 = jdfChildren[j];
						if (el2.getNodeName().equals("AuditPool")) {
							IFJdfElementEx[] elements3 = el2.getChildElements();
							for (int k = elements3.length; k > 0; k--) {
								IFJdfElementEx el3 = elements3[k - 1];
								if (el3.getNodeName().equals("PhaseTime")) {
									if (el3.getAttribute("Status").equals("InProgress")) {
										jobPhase.setStartTime(el3.getAttribute("Start"));
										findFlag = true;
										break;
									}
								}
							}
						}
					}
				}
			}

			// Falls back to the current time, as for the other phases.
			if (! findFlag) {
				jobPhase.setStartTime(getTimeString());
			}
		}

		//JMFヘッダーを作成
		jmfRoot = new JMFRoot();
		jmfRoot.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
		jmfRoot.setScrSenderName(FlcConfigMap.getIPAdress());

		//SignalStatus要素をJMFメッセージにセット
		jmfRoot.addMessageList(impoSignalStatus);
		String jmfStr = jmfRoot.exportJMFString();
		return jmfStr;
	}

	/**
	 * タイムスタンプの文字列を取得します.<br>
	 * @return 	Time文字列
	 */
	private String getTimeString() {
		// Formats the current time in the default time zone. The Z pattern puts an offset such as
		// +0900 in the last five of 24 characters, and the split at index 22 inserts a colon, so
		// the offset becomes +09:00.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		dateFormat.setTimeZone(TimeZone.getDefault());
		String timeString = dateFormat.format(new Date()).toString();
		// タイムゾーンのオフセットを"+hh:mm"形式にする
		timeString = timeString.substring(0, 22) + ":" + timeString.substring(22);
		return timeString;
	}

	/**
	 * ステータスチェッカーです.<br>
	 * 進捗を後戻りさせないようにします.<br>
	 */
	private boolean statusCheck(JobProperty job, String currentStatus, String newStatus) {
		// Allows only forward moves: from Waiting to anything, from InProgress to InProgress or
		// Completed, and from Completed only to Completed. A current value that is null or any
		// other text allows nothing. Example: current InProgress with new Waiting gives false, so
		// the job keeps InProgress.
		boolean result = false;
		// Waiting -> all
		// InProgress -> InProgress, Completed
		if ("Waiting".equals(currentStatus)) {
			result = true;
		} else if ("InProgress".equals(currentStatus)) {
			if ("InProgress".equals(newStatus)) {
				result = true;
			} else if ("Completed".equals(newStatus)) {
				result = true;
			}
		// Completed -> Completed
		} else if ("Completed".equals(currentStatus)) {
			if ("Completed".equals(newStatus)) {
				result = true;
			}
		}

		// 手動・自動での進捗ステータス通知対応
		if (! MisConfigUtil.getAutoProgressNotification().booleanValue() &&  ! result) {
			return false;
		}
		return result;
	}

	/**
	 * 引数で指定されたJdf.xmlファイルを読み込みます<br>
	 * 
	 * @param jdfFile　読み込むJDFファイル
	 * @return IFJdfRootオブジェクト。読み込みに失敗した場合はnull
	 */
	private IFJdfRootEx parseJDF(File jdfFile) {

		// Wraps JdfRootEx construction; an IOException is logged with the path and gives null.
		JdfRootEx jdfRoot = null;
		try {
			jdfRoot = new JdfRootEx(jdfFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to load JDF. : \n"
					+ jdfFile.getAbsolutePath()
					, "parseJDF()", CLASS_NAME));
			e.printStackTrace();
		}
		return jdfRoot;
	}

	/**
	 * デジタル印刷セクションのOptionalJobリストを更新します.<br>
	 * @param jdfFolderName		ジョブ名
	 * @param jobName			セクション名
	 */
	private void updateExecutableSheet(String jdfFolderName, String jobName) {

		// Reads the job property XML with readExtension and finds the first optionaljob section
		// entry whose name equals the section name passed as jobName and whose page assign method
		// is Normal, ignoring case. That section is updated through UpdateOptionalJobList only if
		// its final output workflow is digital printing; otherwise the method returns. Any
		// exception is logged and not rethrown, so the section.xml update in signalReceive goes
		// on.
		try {
			File jobPropertyXMLFile = getJobPropertyXMLPath(jdfFolderName);
			String jobPropertyXMLPath = jobPropertyXMLFile.getAbsolutePath();

			JobProperty job = null;
			XMLManagerForJob xmlMgr = new XMLManagerForJob();

			job = (JobProperty) xmlMgr.readExtension(new File(jobPropertyXMLPath));
			// オブジェクト取得、データ検索
			OptionalJobProperty optionalJob = job.getOptionalJobProperty();

			for (int i = 0; i < optionalJob.getSectionPropList().sizeSectionProp(); i++) {
				SectionProp sectionProp = optionalJob.getSectionPropList().getSectionProp(i);

				// Entries for other sections, or with another page assign method, are skipped; the
				// break below means at most one entry is updated.
				if ( ! jobName.equals(sectionProp.getSectionName()) || ! "Normal".equalsIgnoreCase(sectionProp.getPageAssignMethod())) {
					continue;
				}

				UpdateOptionalJobList ujl = new UpdateOptionalJobList();

				// 最終出力がデジタル印刷のセクションかチェック。デジタル印刷工程がないセクションではそのまま返す
				if (! ujl.isFinalOutputWFDigitalPrint(jdfFolderName, sectionProp.getSectionName())) {
					return;
				}

				// セクション単位でupdateする
				ujl.updateOptionalJob(job, null, new String[] {sectionProp.getSectionName()});
				break;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("Unexpected error occured when updateing optionaljob.xml from surfacelist.xml"
					, "updateExecutableSheet(String)", CLASS_NAME));
			e.printStackTrace();
		}
	}

	/**
	 * 	MISへのデータ送信を別スレッドで行います.<br>
	 */
	private class SendToMIS implements Runnable {
		private String mUrl;
		private String mJmf;
		private String mJobName;

		public SendToMIS(String url, String jmf, String jobName) {
			this.mUrl = url;
			this.mJmf = jmf;
			this.mJobName = jobName;
		}

		/**
		 * Creating the SendDataToMIS object with the URL, JMF and job name is all the thread does.
		 * A RequestException is logged under the name sendToMIS, and the thread then ends.
		 */
		public void run() {
			// リクエスト生成
			try {
				new SendDataToMIS(mUrl, mJmf, mJobName, null);
			} catch (RequestException e) {
				LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "run()", "sendToMIS"));
			}
		}
	}

}
