/*
 * Sends status notifications for a job's surfaces, and for PPF preview files, using the job's
 * Job.xml and SurfaceList.xml. The constructor reads Job.xml once. The stored product, section,
 * workflow and job-part identifiers then locate the SurfaceList.xml that every public method works
 * on. execNotifyPPF sends PPF JMF messages for MIS-created jobs. execNotifyAndUpdateSurface marks
 * surfaces as output-finished, writes the list with an event, and then optionally notifies GK and
 * MIS. execNotifySurfaceINPROGRESS only sends GK an InProgress status. Surface IDs arrive as
 * decimal strings, and the first ID in the array is reported to GK on behalf of all of them.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.parts;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jp.co.pelvalix.egleg.cdr.LocationMap;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxDeviceInfo;
import jp.co.pelvalix.egleg.rlx.locationmap.RlxDevicePool;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SurfaceListXMLAccessor;
import jp.co.pelvalix.equios.job.server.mis.common.JdfLib;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * SurfaceList.xml関連のイベント通知クラスです。
 *
 */
public class SurfaceEventNotifier {
	/** 自身のクラス名。 */
	private static final String CLASS_NAME = "SurfaceEventNotifier";
	/**
	 * Together with the job name, these three identifiers select the SurfaceList.xml file; the
	 * same values are passed to every SurfaceListXMLAccessor call.
	 */
	private final String				mProductName;
	private final String				mSectionName;
	private final String				mWorkFlowID;
	/**
	 * Job-part ID; it is used in the PPF file path and in every JdfLib lookup and send call.
	 */
	private final String				mJobPartID;
	/**
	 * Read once in the constructor and never null afterwards; it supplies the job name, ID, root,
	 * director type and MIS send settings.
	 */
	private final JobProperty			mJobPrp;

	/**
	 * コンストラクタ
	 * @param jobName
	 * @param productName
	 * @param sectionName
	 * @param workFlowID
	 * @param jobPartID
	 * @throws Exception
	 */
	public SurfaceEventNotifier(String jobName, String productName, String sectionName, String workFlowID, String jobPartID) throws Exception {
		// The jobName argument is used only here; later methods take the name from the loaded
		// Job.xml. A failed read throws, so no instance exists without job properties.
		mJobPrp = JobXMLAccessor.readFromJOB(jobName);
		if (mJobPrp ==null) {
			String errorMessage = String.format("Failed read Job.xml. JOB[%s]", jobName);
			LoggerHolder.getLogger().error( 
					new LogMessage(errorMessage, "SurfaceEventNotifier(...)", CLASS_NAME));
			throw new Exception(errorMessage);
		}
		mProductName = productName;
		mSectionName = sectionName;
		mWorkFlowID  = workFlowID;
		mJobPartID   = jobPartID;
	}

	/**
	 * ＜br＞《処理概要》
	 * 　ＭＩＳが生成したジョブの場合、ＰＰＦ通知のＪＭＦ送信を行う。
	 * 
	 */
	public void execNotifyPPF(String ppfName, String[] surfaceIDs) throws Exception {
		String methodName = "execNotifyPPF(String, String[])";
		LoggerHolder.getLogger().verbose( 
				new LogMessage("PPF send process start", methodName, CLASS_NAME));
		
		// Non-MIS jobs return before any file is read or any message is sent.
		if (!this.isJobCreatedByMIS()) {
			LoggerHolder.getLogger().verbose( 
					new LogMessage("[Nornal End] not MIS Job.", methodName, CLASS_NAME));
			return;
		}
		
		String jobName = mJobPrp.getJobName();
		
		// テンプレートPPF設定を確認
		if (!isExistsPPFNotifyOption(jobName, ppfName)) {
			LoggerHolder.getLogger().verbose( 
					new LogMessage("[Nornal End] no PPF Option.", methodName, CLASS_NAME));
			return;
		}

		SurfaceList surfaceList;
		{
			// This read takes no lock, because this method only reads the surface list and never
			// writes it back.
			File xmlFromJOB = SurfaceListXMLAccessor.getXMLFileFromJOB(mJobPrp.getJobName(), mProductName, mSectionName, mWorkFlowID);
			surfaceList = SurfaceListXMLAccessor.readFromXMLFile(xmlFromJOB);
			if (surfaceList == null) {
				String errorMessage = String.format("Failed read SurfaceList.xml. JOB[%s],SectionName[%s],ProductName[%s]",
						jobName, mSectionName, mProductName);
				LoggerHolder.getLogger().error( 
						new LogMessage(errorMessage, methodName, CLASS_NAME));
				throw new Exception(errorMessage);
			}
		}
		
		String url         = null;
		String refID       = null;
		String jmfRootPath = null;
		// The first SendJMF of type SignalResource supplies url, refID and sendSignal. If there is
		// none, sendSignal stays false, so sheet names are still looked up later but no PPF JMF is
		// sent.
		MISInfo misInfo = mJobPrp.getMISInfo();
		String queueEntryID = misInfo.getQueueEntryID();//QueueEntryID(SignalResource時)
		boolean sendSignal = false;
		int jmfNum = misInfo.sizeSendJMFInfo();
		for (int i = 0; i < jmfNum; i++) {
			SendJMF jmf = misInfo.getSendJMF(i);
			if (jmf.getJMFType().equals("SignalResource")) {
				url     = jmf.getURL();
				refID   = jmf.getRefID();
				sendSignal = jmf.getSendSignal();
				break;
			}
		}
		
		// Jdfファイルのパス取得
		File jdfToBeReferredPath = getJDFPath(jobName);
		
		// The preview URL comes from the JDF first and from the LocationMap second; if both are
		// missing, it stays null.
		String previewURL = JdfLib.getPreviewURL(jdfToBeReferredPath);
		// JdfファイルからPPF送信先のURLの取得が出来ない場合は、LocationMapからURLを取得する
		if (previewURL == null) {
			previewURL = getURLFromLocationMap();
		}
		
		LoggerHolder.getLogger().verbose( 
				new LogMessage("PPF notify url is " + previewURL, methodName, CLASS_NAME));
		
		String jobId = mJobPrp.getJobID();
		
		// メイン処理
		for (int i = 0; i < surfaceIDs.length; i++) {
			String srufaceIdString = surfaceIDs[i];
			
			LoggerHolder.getLogger().verbose( 
					new LogMessage("PPF data surfaceID " + srufaceIdString, methodName, CLASS_NAME));
			// A non-numeric ID throws NumberFormatException and stops the loop; messages already
			// sent for earlier IDs are not undone.
			int surfaceID = Integer.valueOf(srufaceIdString);
			SurfaceEntry se = SurfaceListXMLAccessor.searchSurface(surfaceList, surfaceID);
			if (se == null) {
				String errorMessage = String.format("Failed get SurfaceEntry. JOB[%s],SurfaceID[%d]",
						jobName, surfaceID);
				LoggerHolder.getLogger().error( 
						new LogMessage(errorMessage, methodName, CLASS_NAME));
				throw new Exception(errorMessage);
			}
			int signatureID = se.getSignatureID();
			String side = se.getSide();
			
			// A signature ID of -1 or a null side means the entry lacks the attributes needed to
			// name the PPF file, so the whole call fails.
			if (side == null || signatureID == -1) {
				String errorMessage = String.format(
						"Failed get Surface Attributes. JOB[%s],SurfaceID[%d],SignatureID[%d],Side[%s]",
						jobName, surfaceID, signatureID, side);
				LoggerHolder.getLogger().error( 
						new LogMessage(errorMessage, methodName, CLASS_NAME));
				throw new Exception(errorMessage);
			}
			
			// PPFファイルのパスを作成(JMF送信時に使用)
			String url_ = mJobPrp.getJobRoot() + "/" + jobName + "/data/inkpreview/" + mJobPartID + "/FOLD" + signatureID + "-" + side + ".ppf";
			
			// The PPF path built just above has the form
			// jobRoot/jobName/data/inkpreview/jobPart/FOLD<sig>-<side>.ppf. For example, root
			// "/r", job "J1", part "P1", signature 3 and side "Front" give
			// "/r/J1/data/inkpreview/P1/FOLD3-Front.ppf".
			String jmfURL = null;
			
			// A null result means the JDF has no sheet for this signature under
			// ImpositionProofing, so that process is skipped. Each surface can produce up to two
			// JMFs, one per process.
			String snnameAndSFnameBuff = JdfLib.getSheetAndSignatureName(jobName, mJobPartID, signatureID, "ImpositionProofing", jdfToBeReferredPath);
			if (snnameAndSFnameBuff != null) {
				// The result is "sheet:::signature". For example, "S1:::Sig1" splits into "S1" and
				// "Sig1".
				String sheetName = snnameAndSFnameBuff.split(":::")[0];
				String signatureName = snnameAndSFnameBuff.split(":::")[1];
				
				// 手動進捗の場合や、SignalResourceの送信設定が無い場合は送信しない
				if(!isManualProgressStatus() && sendSignal){
					// The manual-progress check reads the configuration again for each send, not
					// once per call.
					JdfLib.sendPPFJMF(jobId, jobName, mJobPartID, previewURL, url, jdfToBeReferredPath, side, sheetName, signatureName, url_, queueEntryID, refID, "ImpositionProofing");
				}
			}
			
			// The same lookup and send are repeated for the PlateMaking process, using the same
			// PPF path and side.
			snnameAndSFnameBuff = JdfLib.getSheetAndSignatureName(jobName, mJobPartID, signatureID, "PlateMaking", jdfToBeReferredPath);
			if (snnameAndSFnameBuff != null) {
				String sheetName = snnameAndSFnameBuff.split(":::")[0];
				String signatureName = snnameAndSFnameBuff.split(":::")[1];
				
				// 手動進捗の場合や、SignalResourceの送信設定が無い場合は送信しない
				if(!isManualProgressStatus() && sendSignal){
					JdfLib.sendPPFJMF(jobId, jobName, mJobPartID, previewURL, url, jdfToBeReferredPath, side, sheetName, signatureName, url_, queueEntryID, refID, "PlateMaking");
				}
			}
		}
		
		LoggerHolder.getLogger().verbose( 
				new LogMessage("PPF send process end", methodName, CLASS_NAME));
	}

	/**
	 * @param jobName
	 * @param notifyTarget
	 * @param surfaceIDs
	 * @param outputStatus
	 * @param pageProofing
	 * @param impositionProofing
	 * @param plateMaking 
	 * @param digitalPrinting
	 * @param url
	 * @param refID
	 * @throws Exception 
	 */
	public void execNotifyAndUpdateSurface(String jobName, String notifyTarget, String[] surfaceIDs, boolean outputStatus,
			boolean pageProofing, boolean impositionProofing, boolean plateMaking, boolean digitalPrinting,
			String url, String refID) throws Exception {

		SurfaceList surfaceList;
		{
			// The list is read under an exclusive lock and written back at the writeAndNotifyEvent
			// call below. A null result throws before anything is changed.
			surfaceList = SurfaceListXMLAccessor.readWithExclusiveLockFromJOB(mJobPrp.getJobName(), mProductName, mSectionName, mWorkFlowID);
			if (surfaceList == null) {
				String methodName = "execNotifyAndUpdateSurface(String, String, String[], bool, bool, bool, bool)";
				String errorMessage = String.format("Failed read SurfaceList.xml. JOB[%s],SectionName[%s],ProductName[%s]",
						mJobPrp.getJobName(), mSectionName, mProductName);
				LoggerHolder.getLogger().error( 
						new LogMessage(errorMessage, methodName, CLASS_NAME));
				throw new Exception(errorMessage);
			}
		}
		String eventType = "output_completed";
		// For example, outputStatus true with IDs {"3","5"} gives "true 3 5".
		String eventTarget = outputStatus + " " + makeSurfaceIDsString(surfaceIDs);

		File xmlFileFromJOB = SurfaceListXMLAccessor.getXMLFileFromJOB(mJobPrp.getJobName(), mProductName, mSectionName, mWorkFlowID);
		
		// This updates the surface list in memory. It must run before the write so the saved file
		// contains the new flags, and its returned status string is what GK receives.
		String status = updateSurfaceStatus(surfaceList, surfaceIDs, pageProofing, impositionProofing, plateMaking,
				digitalPrinting);
		
		xmlFileFromJOB = SurfaceListXMLAccessor.getXMLFileFromJOB(mJobPrp.getJobName(), mProductName, mSectionName, mWorkFlowID);

		SurfaceListXMLAccessor.writeAndNotifyEvent(eventType, eventTarget, surfaceList);

		// An empty notifyTarget skips both the GK and MIS notifications; surfaceIDs[0] requires at
		// least one ID.
		if (!notifyTarget.equals("")) {
			notifyGK(xmlFileFromJOB.getAbsolutePath(), "update_surfacelist_status",
			"JobName:"    + mJobPrp.getJobName() + "/" +
			"SurfaceID:"  + surfaceIDs[0] + "/" +
			status);
		
			// notifyMIS returns without action for non-MIS jobs, so GK is still notified for every
			// job.
			notifyMIS(surfaceList, surfaceIDs, impositionProofing, plateMaking, digitalPrinting, url, refID);
		}
	}

	/**
	 * @param surfaceIDs
	 * @param pageProofing
	 * @param impositionProofing
	 * @param plateMaking 
	 * @param digitalPrinting
	 */
	public void execNotifySurfaceINPROGRESS(String[] surfaceIDs, boolean pageProofing, boolean impositionProofing, boolean plateMaking, boolean digitalPrinting) {
		// Only the flags that are true are joined with "/". For example, imposition and plate
		// making give "ImpositionProofing:InProgress/PlateMaking:InProgress". The surface list
		// itself is neither read nor changed here.
		File xmlFileFromJOB = SurfaceListXMLAccessor.getXMLFileFromJOB(mJobPrp.getJobName(), mProductName, mSectionName, mWorkFlowID);
		String InProgressStr =  "InProgress";
		String statusOrdering = null;
		if(pageProofing) statusOrdering  = "PageProofing:" +  InProgressStr;
		if(impositionProofing) statusOrdering  = (null == statusOrdering) 
											   ?  "ImpositionProofing" + ":" + InProgressStr
											   :  statusOrdering + "/" + "ImpositionProofing" + ":" + InProgressStr;
		if(plateMaking) statusOrdering  = (null == statusOrdering) 
										? "PlateMaking" + ":" + InProgressStr 
										:  statusOrdering + "/" + "PlateMaking" + ":" + InProgressStr;
		if(digitalPrinting) statusOrdering  = (null == statusOrdering) 
										? "DigitalPrinting" + ":" + InProgressStr 
										:  statusOrdering + "/" + "DigitalPrinting" + ":" + InProgressStr;
		// 先頭のSurfaceIDを代表として通知する
		notifyGK(xmlFileFromJOB.getAbsolutePath(), "update_surfacelist_status",
		 		"JobName:"    + mJobPrp.getJobName() + "/" +
		 		"SurfaceID:"  + surfaceIDs[0] + "/" +
		 		statusOrdering);

	}
	
	/**
	 * @param surfaceList
	 * @param surfaceIDs
	 * @param pageProofing
	 * @param impositionProofing
	 * @param plateMaking 
	 * @param digitalPrinting
	 */
	private String updateSurfaceStatus(SurfaceList surfaceList, String[] surfaceIDs, boolean pageProofing, boolean impositionProofing, boolean plateMaking, boolean digitalPrinting) {
		// notifyAll* ends up holding each flag's value in the last entry. notify* becomes true
		// when any two consecutive entries differ, which means the entries do not all agree on
		// that flag.
		boolean notifyPageProofing        = false;
		boolean notifyImpositionProofing  = false;
		boolean notifyPlateMaking         = false;
		boolean notifyDigitalPrinting	  = false;
		boolean notifyAllPageProofing 	  = false;
		boolean notifyAllImpositionProofing = false;
		boolean notifyAllPlateMaking      = false;
		boolean notifyAllDigitalPrinting  = false;
		
		// IDs are matched as strings, so "03" does not match surface 3. IDs not found in the list
		// are ignored here, unlike in notifyMIS.
		Set<String> surfaceIDSet = new HashSet<String>();
		Collections.addAll(surfaceIDSet, surfaceIDs);
		
		// [個別小片統合ステータス]更新処理
		{
			int surfaceEntryLength = surfaceList.sizeSurfaceEntry();
			for (int i = 0; i < surfaceEntryLength; i++) {
				SurfaceEntry se = surfaceList.getSurfaceEntry(i);
				
				String surfaceID = String.valueOf(se.getSurfaceID());
				
				// 個別小片[基板ID]とSurfaceEntryの値を一致させる
				if (surfaceIDSet.contains(surfaceID)) {
					// Flags are only ever set to true, never cleared. Every matched entry is also
					// marked output-finished.
					if (pageProofing == true) {
						se.setPageProofing(true);
					}
					if (impositionProofing == true) {
						se.setImpositionProofing(true);
					}
					if (plateMaking == true) {
						se.setPlateMaking(true);
					}
					if (digitalPrinting == true) {
						se.setDigitalPrinting(true);
					}
					se.setOutputFinished(true);
					// Removing a matched ID means only the first entry with a given surface ID is
					// updated.
					surfaceIDSet.remove(surfaceID);
				}
				// 初回処理（先頭エントリの値を取得）
				if (i == 0) {
					notifyAllPageProofing        = se.getPageProofing();
					notifyAllImpositionProofing  = se.getImpositionProofing();
					notifyAllPlateMaking         = se.getPlateMaking();
					notifyAllDigitalPrinting	 = se.getDigitalPrinting();
				} else {
					// [個別小片統合ステータス]の変更有無を判定
					if (notifyAllPageProofing != se.getPageProofing()) {
						notifyAllPageProofing = se.getPageProofing();
						notifyPageProofing = true;
					}
					if (notifyAllImpositionProofing != se.getImpositionProofing()) {
						notifyAllImpositionProofing = se.getImpositionProofing();
						notifyImpositionProofing = true;
					}
					if (notifyAllPlateMaking != se.getPlateMaking()) {
						notifyAllPlateMaking = se.getPlateMaking();
						notifyPlateMaking = true;
					}
					if (notifyAllDigitalPrinting != se.getDigitalPrinting()) {
						notifyAllDigitalPrinting = se.getDigitalPrinting();
						notifyDigitalPrinting = true;
					}
				}
			}
		}
		
		// For example, PlateMaking values true, false, true make notifyPlateMaking true, giving
		// "PlateMaking:InProgress". An empty list gives "Waiting" for all four processes.
		String statusOrdering = "PageProofing:"
								+ getStatus(notifyAllPageProofing, notifyPageProofing) + "/"
								+ "ImpositionProofing" + ":"
								+ getStatus(notifyAllImpositionProofing, notifyImpositionProofing) + "/"
								+ "PlateMaking" + ":"
								+ getStatus(notifyAllPlateMaking, notifyPlateMaking) + "/"
								+ "DigitalPrinting" + ":"
								+ getStatus(notifyAllDigitalPrinting, notifyDigitalPrinting);
		return statusOrdering;
	}

	
	/**
	 * @param final_
	 * @param notify
	 * @return status
	 */
	private String getStatus(boolean final_, boolean notify) {
		// Mixed values across entries give InProgress whatever the last value is. Uniformly false
		// gives Waiting, and uniformly true gives Completed.
		String status = "Waiting";
		
		if(!final_ && !notify) {
			status = "Waiting";
		} else if(!final_ && notify) {
			status = "InProgress";
		} else if(final_ && notify) {
			status = "InProgress";
		} else if(final_ && !notify) {
			status = "Completed";
		}
		return status;
	}

	/**
	 * MIS向けのステータス通知を行う。
	 */
	private void notifyMIS(SurfaceList surfaceList, String[] surfaceIDs,
			boolean impositionProofing, boolean plateMaking, boolean digitalPrinting,
			String url, String refID) throws Exception {
		String methodName = "notifySurfaceStatus(SurfaceList, String[], bool, bool, bool)";
		
		// Only MIS-created jobs receive SignalResource messages.
		if (!this.isJobCreatedByMIS()) {
			return;
		}
		
		String jobName = mJobPrp.getJobName();
		
		// SurfaceごとにSignalResourceを送信
		for (int i = 0; i < surfaceIDs.length; i++) {
			// Unlike updateSurfaceStatus, an unknown surface ID here throws and stops the
			// remaining sends.
			int surfaceID = Integer.valueOf(surfaceIDs[i]);
			
			SurfaceEntry se = SurfaceListXMLAccessor.searchSurface(surfaceList, surfaceID);
			if (se == null) {
				String errorMessage = String.format("Failed get SurfaceEntry. JOB[%s],SurfaceID[%d]",
						jobName, surfaceID);
				LoggerHolder.getLogger().error( 
						new LogMessage(errorMessage, methodName, CLASS_NAME));
				throw new Exception(errorMessage);
			}
			int signatureID = se.getSignatureID();
			String side = se.getSide();
			
			if (side == null || signatureID == -1) {
				String errorMessage = String.format(
						"Failed get Surface Attributes. JOB[%s],SurfaceID[%d],SignatureID[%d],Side[%s]",
						jobName, surfaceID, signatureID, side);
				LoggerHolder.getLogger().error( 
						new LogMessage(errorMessage, methodName, CLASS_NAME));
				throw new Exception(errorMessage);
			}
			
			// 手動進捗の場合はMISへ知らせない
			if (impositionProofing && !isManualProgressStatus()== true) {
				String status = "ImpositionProofing";
				JdfLib.sendSignalResource(mJobPrp, jobName, mJobPartID, status, side, signatureID, url, refID);
			}
			if (plateMaking && !isManualProgressStatus() == true) {
				String status = "PlateMaking";
				JdfLib.sendSignalResource(mJobPrp, jobName, mJobPartID, status, side, signatureID, url, refID);
			}
		}
	}

	/**
	 * @return ジョブがMISによって作成されたジョブかどうか判定する。
	 */
	private boolean  isJobCreatedByMIS() {
		// Comparing from the literal side gives false, rather than an exception, when the director
		// type is null.
		return "MIS".equals(mJobPrp.getDirectorType());
	}

	private boolean isManualProgressStatus() {
		// Manual progress means the automatic progress notification setting is off; it is read
		// fresh on each call.
		return !MisConfigUtil.getAutoProgressNotification();
	}
	/**
	 * surfaceIDsを一行の文字列に変換する。
	 * 途中の区切り文字はスペースになる。
	 * @param surfaceIDs
	 * @return 一行文字列にまとめたsurfaceID
	 */
	private String makeSurfaceIDsString(String[] surfaceIDs) {
		// For example, {"3","5"} gives "3 5", and an empty array gives "".
		StringBuffer buf = new StringBuffer();
		int len = surfaceIDs.length;
		for (int i = 0; i < len; i++) {
			if (0 != i) {
				buf.append(' ');
			}
			buf.append(surfaceIDs[i]);
		}
		return buf.toString();
	}
	
	/**
	 * ＜br＞《処理概要》
	 * 　指定されたテンプレートPPFの送信オプションON/OFF状態を示す
	 * 
	 * @return true...ON false...OFF
	 */
	private boolean isExistsPPFNotifyOption(String jobName, String ppfName) {
		// The template file lies under the job root at the ticket output path plus
		// "/ppfName/.template"; JdfLib decides from it whether the PPF send option is on.
		final String path = JobFolderStructure.getLocalsettingTicketOutputPath(jobName);
		final String filePath = path + "/" + ppfName + "/.template";
		final File templateFile = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), filePath);
		return JdfLib.checkPPFSend(templateFile, ppfName);
	}
	
	/**
	 * ＜br＞《処理概要》
	 * 　Jdfファイルの絶対パスを取得する
	 * 
	 * @param jobName
	 * @return
	 */
	private File getJDFPath(String jobName) {
		// The path is only built here; whether Jdf.xml exists is not checked.
		final String filePath = JobFolderStructure.getJdfPath(jobName) + "/" + "Jdf.xml";
		final File jdf = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), filePath);
		return jdf;

	}

	/**
	 * ＜br＞《処理概要》
	 * 　ローケーションマップからPPFの送信先URLを取得する
	 * 
	 * @return
	 */
	private String getURLFromLocationMap() {
		// ローケーションマップを読み込む
		String filePath = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getSysLocationMapDirPath() + File.separator + "LocationMap.xml";
		// LocationMap.xml is loaded from the system directory again on each call.
		LocationMap locationMap = LocationMap.newInstance(new File(filePath));
		RlxDevicePool rdp = locationMap.getDevicePool();
		int rdpLength = rdp.sizeDeviceInfo();
		
		// DeviceTypeが"AfterProcesses"の場合のみURLを取得する
		for (int i = 0; i < rdpLength; i++) {
			RlxDeviceInfo rdi = rdp.getDeviceInfo(i);
			
			// The first AfterProcesses entry with at least one device wins, and its first device's
			// URL is returned. If no entry matches, the result is null.
			if (rdi.getDeviceType().equals("AfterProcesses") && rdi.getDevice().length != 0) {
				return rdi.getDevice(0).getURL();
			}
		}
		
		return null;
	}
	
		/**
		 * 指定されたファイルでGKAPIを通してUpdate通知を実行する。
		 * @param targetPath
		 * @param eventType
		 * @param eventTarget
		 */
		private void notifyGK(String targetPath, String eventType, String eventTarget) {
			String methodName = "notifyGK(String, String, String)";
			String errorMessage = String.format(" Target:[%s],EventType:[%s],EventTarget:[%s]", targetPath, eventType, eventTarget);
			LoggerHolder.getLogger().verbose( 
					new LogMessage("## start ##" + errorMessage, methodName, CLASS_NAME));
			
			// The request is a single-target Update event aimed at the SurfaceList.xml path.
			RequestData requestData = new RequestData();
			// sender設定
			requestData.set_SenderID(CLASS_NAME);
			requestData.set_SenderIP(FlcConfigMap.getIPAdress());
			// target設定(SurfaceList.xml)
			requestData.set_TargetPath(new String[]{ targetPath });
			requestData.set_Type("Update");
			requestData.set_ProcessType(new String[]{ "event" });
			requestData.set_EventType(new String[]{ eventType });
			requestData.set_EventTarget(new String[]{ eventTarget });
			
			// The call is made directly and synchronously. A "Failed" status is only logged, so
			// callers carry on as if the notification succeeded.
			String status = GKServlet.doActionDirect(requestData).getM_Status();
			if("Failed".equals(status)) {
				LoggerHolder.getLogger().error(
						new LogMessage("GKServlet doActionDirect Error : Update" + errorMessage, methodName, CLASS_NAME));
			}
			LoggerHolder.getLogger().verbose( 
					new LogMessage("## end ##" + errorMessage, methodName, CLASS_NAME));
		}
		
	}
