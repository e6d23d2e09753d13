/*
 * Copies a job folder to a new job or template location on request, then rewrites the copy's XML,
 * JDF and property files so it starts as a fresh job with its own name and ID. runObject drives
 * the whole run: it checks the paths, reserves a job ID, builds an empty job skeleton, checks that
 * the source has no active process, copies files under exclusive locks, edits the locked copies
 * and sends them as update requests. On any failure in the main phase it releases the ID, unlocks
 * what it holds and asks for the target folder to be deleted. The operator that runObject stores
 * in mSenderID is reused by every lock, unlock and update request.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCopyJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ErrorDescription;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrCopyJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCopyJob;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.logic.JobSumTxtCreator;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.ProcessingPdfFinder;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSignature;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.XMLManagerForGangingMaterialList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.ImageInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.ProcessProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.FolderTreeUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * CopyJobクラス
 */
public class CopyJob implements JCIObjectInterface {

	/**
	 * Bounds both polling loops in synchronizedOptionalJobList (a lookup is abandoned once its
	 * counter passes this value) and the number of optionaljoblist.xml write attempts.
	 */
	private static final int RETRY_COUNT = 10; // リトライ回数

	/**
	 * Passed to every LogMessage in this class as the class part of the log entry.
	 */
	private static final String CLASS_NAME = "CopyJob";

	private static final String HTTP_SCHEME = "http://";
	private static final String PATH_SEPARATOR = "/";
	private static final String DEF_COLON = ":";

	/**
	 * Top-level folder names of a job that jobCopy compares with each source entry name; record is
	 * always skipped, and document and data are skipped only when contents are not copied.
	 */
	private static final String DIRECTORY_RECORD = "record";
	private static final String DIRECTORY_DOCUMENT = "document";
	private static final String DIRECTORY_DATA = "data";

	/**
	 * Field initializers run in textual order, so mIP and mPortNo must stay above mSendURL, and
	 * mSendURL above mTemplateURL; moving one below a field that reads it would build the URL from
	 * null values.
	 */
	private String mIP = FlcConfigMap.getIPAdress();
	private String mPortNo = FlcConfigMap.getEQPortNo();
	private String mSendURL = HTTP_SCHEME + mIP + DEF_COLON + mPortNo + PATH_SEPARATOR;
	/**
	 * Operator of the current request, set at the start of runObject; lock, unlock and update
	 * requests and the author written into job.xml all read it, so it must be assigned before any
	 * of those calls.
	 */
	private String mSenderID = null;
	/**
	 * Base URL of the template area; isTemplatePath treats any URL containing it as a template,
	 * and setJobXMLUpdateData writes it as the job root of a template copy.
	 */
	private String mTemplateURL = mSendURL + WorkFolderStructure.getTemplatesJobPath();

	/**
	 * JCIObjectInterfaceの実装メソッド
	 */
	@Override
	public Response runObject(Message aInMessage) throws Exception  {
		String methodName = "runObject(Message)";
		CommandScrCopyJob command = (CommandScrCopyJob) aInMessage;
		ScrCopyJobParams params = command.getScrCopyJobParams();
		String originalJobPath = params.getOriginalJobPath();
		// Last path segment of the source, e.g. .../jobs/JobA gives JobA; with no slash
		// lastIndexOf is -1 and the whole string is kept.
		String orgName = originalJobPath.substring(originalJobPath.lastIndexOf(PATH_SEPARATOR) + 1);
		String targetJobPath = params.getCopiedJobPath();
		String targetJobName = targetJobPath.substring(targetJobPath.lastIndexOf(PATH_SEPARATOR) + 1);
		// When true, the document and data folders are copied as well, and several reset steps
		// below keep page and assignment state instead of clearing it.
		boolean isContainsDocumentCopy = params.getContainsDocument();
		this.mSenderID = params.getOperator();
		ResponseScrCopyJob response = (ResponseScrCopyJob) command.makeResponse();


		// Stays empty unless a specific failure sets it; the catch block turns an empty value into
		// "-1" before it goes into the response.
		String errorReasonID = new String();

		// Paths are added only after their lock was granted, so the rollback in the catch block
		// asks to unlock only paths this run holds.
		List<String> lockedFileList = new ArrayList<String>();	// ロック取得を行ったFileを保持する。(Unlock用)

		// Template copy is decided by the target path alone; the source may be either a job or a
		// template.
		boolean isTemplateCopy = false;
		if(isTemplatePath(targetJobPath)){
			isTemplateCopy = true;
		}
		// Filled by executeExclusiveLock with the users whose user lock refused ours; reported
		// back as LockingUser entries when the copy fails.
		List<String> lockUsers = new ArrayList<String>();
		boolean init = false;
		try{
			// A template target cannot take document contents, so that combination is rejected
			// before any ID is reserved or folder created; these early failures return -1 without
			// rollback because nothing has been made yet.
			if (isTemplateCopy) {
				if (isContainsDocumentCopy) {
					LoggerHolder.getLogger().error(new LogMessage("Illegal Argument. ",
							methodName, CLASS_NAME));
					throw new Exception();
				}
			}
			// checkTargetURL returns true when the target already exists, so an existing target
			// stops the copy here.
			if (checkTargetURL(targetJobPath)) {
				throw new Exception();
			}
		}catch(Exception e){
			response.setReturnCode(-1);
			return response;
		}
		String targetID = null;
		try {

			//---------------
			// ID割り振り
			//---------------
			targetID = this.requestPublishingJobID(params.getCopiedJobID(), isTemplateCopy);
			// null means no ID could be reserved, including the case where the requested ID for
			// the copy is already taken; template copies get an empty string and pass this check.
			if (null == targetID) {
				errorReasonID = "4";
				LoggerHolder.getLogger().error(new LogMessage("RequestPublishingJobID failed. ",
						methodName, CLASS_NAME));
				throw new Exception();

			}
			//---------------------
			// job, template Copy
			//---------------------
			init = jobCreate(targetJobPath, lockUsers);
			// jobCreate locks the target path itself, makes the empty folder skeleton and unlocks
			// it again; it reports failure by throwing, so a normal return carries true.
			if (!init) {
				LoggerHolder.getLogger().error(new LogMessage("JobTemplateCopy failed. ",
						methodName, CLASS_NAME));
				throw new Exception();
			}
			//------------------------------
			// Activeなプロセスが存在する場合には、コピーは行わない
			//------------------------------
			if(existsActiveProcess(originalJobPath)){

				// The check reads the source's progress.xml; a missing or unreadable file throws
				// and also ends in rollback.
				LoggerHolder.getLogger().error(new LogMessage("ActiveProcess exists. ",
						methodName, CLASS_NAME));
				throw new Exception();
			}
			//------------------------------------
			// 対象ファイルを排他ロック
			//------------------------------------
			List<String> target = new ArrayList<String>();
			// Source and target are locked together for the file copy; if either lock is refused,
			// executeExclusiveLock tries to unlock the one it got and throws.
			target.add(originalJobPath);
			target.add(targetJobPath);
			executeExclusiveLock(target, lockUsers);
			// Reached only when both locks were granted, since a refused lock throws before this
			// line.
			lockedFileList.addAll(target);

			//------------------------------------------
			// サムネイルの生成中の場合はコピーを行わない。
			//------------------------------------------
			if (isContainsDocumentCopy && new ProcessingPdfFinder().isProcessingPdf(originalJobPath)) {
				// Thumbnail processing is checked only for content copies, after the locks are
				// taken and before any file is copied.
				errorReasonID = "1"; // サムネイル生成中
				LoggerHolder.getLogger().error(new LogMessage("ProcessingPdfFile exists. ",
						methodName, CLASS_NAME));
				throw new Exception();

			}
			//---------
			// Copy
			//---------
			this.jobCopy(originalJobPath, targetJobPath, true, isContainsDocumentCopy);
			// コピー元・コピー先のLock解除
			boolean result = executeUnlock(target);
			// executeUnlock returns true when every path unlocked and throws on a refusal, so on a
			// normal return nothing from this pair is left for rollback.
			if (result) {
			    lockedFileList.clear();
            }

			//---------
			// XML更新
			//---------
			List<String> updateFileList = getUpdateFileList(
							targetJobPath, isContainsDocumentCopy, isTemplateCopy);
			// The returned list holds the temporary paths the lock service gave back, in the same
			// order as updateFileList; the edits below are made on those paths, not on the URLs in
			// updateFileList.
			List<String> lockList = this.executeExclusiveLock(updateFileList, lockUsers);
			// lockList is null only for a null input list, which getUpdateFileList never returns,
			// so this branch runs on every normal path.
			if (lockList != null){
				lockedFileList.addAll(updateFileList);
				jobFileUpdate(lockList, originalJobPath, targetJobName, isTemplateCopy, isContainsDocumentCopy, targetID);
			}

			// executeUpdate reorders lockList and sends one Update request per path; a refused
			// update throws and rolls back the whole copy.
			executeUpdate(lockList);

			//設計データによって作成されたsum*.txtを更新します。
			createJobSumTxt(isTemplateCopy, targetJobPath);

			// The return code is set before the remaining steps, but an exception thrown by any of
			// them still reaches the catch block, which sets -1 and removes the copy.
			response.setReturnCode(0);
			synchronizedOptionalJobList(targetID, targetJobName, isContainsDocumentCopy, isTemplateCopy);

			// 軌跡オペレーションログを保存
			String operateLogJobPath = null;
			if (!isTemplateCopy) {
				// Parent folder of the target, e.g. .../jobs/JobB gives .../jobs; template copies
				// leave it null, which writeOperationLog takes as a template operation.
				operateLogJobPath = targetJobPath.substring(0, targetJobPath.lastIndexOf(PATH_SEPARATOR));
			}
			boolean isJobTemplate = false;
			// Only a job saved into the template area counts as saving as template;
			// template-to-template copies leave this false.
			if(!isTemplatePath(originalJobPath) && isTemplatePath(targetJobPath)) {
                isJobTemplate = true;
            }
			writeOperationLog(operateLogJobPath, targetJobName,
					orgName, aInMessage.getScrSenderName(), aInMessage.getScrSenderIP(), isJobTemplate);

			// ドキュメント付きコピーの場合のみ
			if (isContainsDocumentCopy) {
				// Marks the newest file of each page whose proof check is OK in the copy as
				// read-only.
				checkProofChecking(targetJobName);
			}
		} catch (Exception e) {
			// ロールバック処理
			// 取得した新IDを削除
			this.requestRemovingJobID(targetID);
			// すでにLockを獲得しているものをunlockする
			executeUnlock(lockedFileList);
			// コピー先を削除する
			URL targetURL = new URL(targetJobPath);
			// Requests deletion of the target URL so the skeleton from jobCreate and any copied
			// files are removed after a failed copy.
			PlayClient.delete(targetURL);

			response.setReturnCode(-1);
			ScrJobProcessResult result = new ScrJobProcessResult();
			// Failures without a specific reason, such as refused locks or copy errors, report
			// "-1".
			if (errorReasonID.length() == 0) {
				errorReasonID = "-1";
			}
			String orgJobName = originalJobPath.substring(originalJobPath.lastIndexOf(PATH_SEPARATOR) + 1);
			result.setJobName(orgJobName);
			result.setErrorReasonID(errorReasonID);

			// One LockingUser entry per collected user name, in the order executeExclusiveLock
			// added them.
			if (lockUsers.size() > 0) {
				String type = "LockingUser";
				for (int index = 0; index < lockUsers.size(); index++) {
					String value = lockUsers.get(index);
					ErrorDescription descriptionChild = new ErrorDescription();
					descriptionChild.setType(type);
					descriptionChild.setValue(value);
					result.addErrorDescription(descriptionChild);
				}
			}
			response.setScrJobProcessResult(result);

			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("JobCopy failed : TargetJobName = "
					+ targetJobName + e.getMessage(), methodName, CLASS_NAME));
		}

		return response;
	}

	/**
	 * ジョブコピー
	 * @param sourceURL	：　コピー元ジョブURL
	 * @param targetURL	：　コピー先ジョブURL
	 * @param docCopy	：　オリジナルコピーフラグ
	 * @param isContainsDocumentCopy	：　コンテンツコピーフラグ
	 */
	private void jobCopy(String sourceURL, String targetURL, boolean docCopy, boolean isContainsDocumentCopy) {
		// Source and target URLs are turned into local File objects; the copy itself runs on the
		// file system, not through the URL client.
		File srcFile = URLConverter.URLtoFile(sourceURL);
		File targetFile = URLConverter.URLtoFile(targetURL);

		//----------------
		// コピー無視リスト作成
		//----------------
		List<String> ignoredCopyList = new ArrayList<String>();

		// record is always skipped because jobCreate already wrote a fresh record folder with
		// empty progress files into the target; without contents the document and data folders
		// also keep the empty skeleton from jobCreate.
		if(isContainsDocumentCopy){
			ignoredCopyList.add(DIRECTORY_RECORD);
		}else{
			// コンテントを含まない場合、「document」「data」フォルダはコピーしない
			ignoredCopyList.add(DIRECTORY_RECORD);
			ignoredCopyList.add(DIRECTORY_DOCUMENT);
			ignoredCopyList.add(DIRECTORY_DATA);
		}
		String currentName = "";
		// listFiles returns null when the source path is not a readable directory, and the loop
		// then throws NullPointerException, which runObject turns into a rollback.
		File[] sourceFiles = srcFile.listFiles();
		for (int index = 0; index < sourceFiles.length; index++) {
			File currentFile = sourceFiles[index];
			// The name is the text after the last separator; e.g. on a slash-separated system
			// /work/jobs/JobA/document becomes \work\jobs\JobA\document and then document.
			currentName = sourceFiles[index].toString().replace(File.separator, "\\");
			currentName = currentName.substring(currentName.lastIndexOf("\\") + 1);
			// copyFlg becomes true when the name is on the ignore list, so true means the entry is
			// skipped.
			boolean copyFlg = false;
			// コピー無視リストに含まれる名前はコピーしない
			for (int index2 = 0; index2 < ignoredCopyList.size(); index2++) {
				if (ignoredCopyList.get(index2).toString().equals(currentName)) {
					copyFlg = true;
					break;
				}
			}
			if (!copyFlg) {
				if (currentFile.isDirectory()) {
					// Directories go to FolderTreeUtil with the target job folder as destination;
					// docCopy is passed through and is always true when called from runObject.
					FolderTreeUtil.copyFolderTree(currentFile, targetFile, docCopy);
				} else {
					FileUtil.copyFile(currentFile, targetFile);
				}
			}
		}
	}

	/**
	 * xmlアップデートリスト取得
	 * @param targetJobPath
	 * @param isContainsRecordCopy
	 * @param isTemplateCopy
	 * @return
	 */
	private List<String> getUpdateFileList(String targetJobPath, boolean isContainsRecordCopy, boolean isTemplateCopy) throws Exception {

		// Each candidate is added only if a HEAD request on its URL succeeds, except autopilot.xml
		// for template copies, which is added unchecked; this order is the order jobFileUpdate
		// edits them and the starting order executeUpdate rearranges.
		List<String> updateFileList = new ArrayList<String>();

		// path系文字列所得処理
		String rootName = targetJobPath.substring(0, targetJobPath.lastIndexOf(PATH_SEPARATOR));
		String jobName = targetJobPath.substring(targetJobPath.lastIndexOf(PATH_SEPARATOR) + 1);

		String targetJobURL = rootName + PATH_SEPARATOR;

		// job.xml
		String jobXmlDataURL = targetJobURL + JobFolderStructure.getJobXmlPath(jobName);
		// A missing job.xml is only logged as a warning; the copy goes on without updating it.
		if(PlayClient.head(new URL(jobXmlDataURL))){
			updateFileList.add(jobXmlDataURL);
		}else{
			LoggerHolder.getLogger().warning(new LogMessage("Illegal Job. ",
					"getUpdateFileList()", CLASS_NAME));
		}

		// optionaljob.xml
		String orgOptionalJobXmlDataURL = targetJobURL + JobFolderStructure.getOptionalJobXml(jobName);
		if(PlayClient.head(new URL(orgOptionalJobXmlDataURL))){
			updateFileList.add(orgOptionalJobXmlDataURL);
		}else{
			LoggerHolder.getLogger().warning(new LogMessage("Illegal originalJob. ",
					"getUpdateFileList()", CLASS_NAME));
		}

		// autopilot.xml
		if (isTemplateCopy) {
			String autopilotUrl = targetJobURL + JobFolderStructure.getAutopilotXmlPath(jobName);
			updateFileList.add(autopilotUrl);
		}
		// surfacelist.xml
		List<String> list = getSurfaceListXmlPathList(rootName, jobName);
		String targetUrl = "";
		// One surfacelist.xml per output workflow reference of each section; paths whose HEAD
		// request fails are dropped without a log entry.
		for (int index = 0; index < list.size(); index++) {
			targetUrl = targetJobURL + list.get(index);
			if(PlayClient.head(new URL(targetUrl))){
				updateFileList.add(targetUrl);
			}
		}

		// section.xml
		list = getSectionXmlPathList(rootName, jobName);
		for (int index = 0; index < list.size(); index++) {
			targetUrl = targetJobURL + list.get(index);
			if(PlayClient.head(new URL(targetUrl))){
				updateFileList.add(targetUrl);
			}
		}

		// gangingmateriallist.xml
		list = getGangingMaterialListXmlPathList(rootName, jobName);
		for (int index = 0; index < list.size(); index++) {
			targetUrl = targetJobURL + list.get(index);
			if(PlayClient.head(new URL(targetUrl))){
				updateFileList.add(targetUrl);
			}
		}

		// The target always has the empty optionalprogress.xml written by jobCreate, but it is
		// listed only for content copies, when jobFileUpdate fills it from the source.
		if (isContainsRecordCopy) {
			// optionalprogress.xml
			String orgOptionalProgressXmlURL = targetJobURL + JobFolderStructure.getOptionalProgressXml(jobName);
			if(PlayClient.head(new URL(orgOptionalProgressXmlURL))){
				updateFileList.add(orgOptionalProgressXmlURL);
			}
		}

		// .property
		String propertyUrl = targetJobURL + JobFolderStructure.getHotFolderPath(jobName) + PATH_SEPARATOR + ".property";
		// The .property file sits in the job's hot folder; jobFileUpdate rewrites its display
		// name.
		if(PlayClient.head(new URL(propertyUrl))){
			updateFileList.add(propertyUrl);
		}
		// jdf.xml
		String jdfXmlUrl = targetJobURL + JobFolderStructure.getJdfPath(jobName) + "/Jdf.xml";
		// jobFileUpdate recognises this file case-insensitively by its /jdf.xml ending.
		if(PlayClient.head(new URL(jdfXmlUrl))){
			updateFileList.add(jdfXmlUrl);
		}

		// コピー先に残った作成中のproof.xmlを削除する
		removeCreatedProofsXml(rootName, jobName);

		// By this point the target's in-progress proof XML files have been deleted, a side effect
		// on the copy beyond building the list.
		return updateFileList;
	}

	/**
	 * xmlファイル更新処理
	 * @param updateFileList
	 * @param orgJobPath
	 * @param targetName
	 * @param isTemplateCopy
	 * @param isContainsDocumentCopy
	 * @param newID
	 */
	private void jobFileUpdate(List updateFileList, String orgJobPath,
					String targetName, boolean isTemplateCopy, boolean isContainsDocumentCopy, String newID) throws Exception {
		String methodName = "jobFileUpdate()";
		// Declared outside the loop so the catch block can log the file that failed.
		String currentPath = null;
		try {
			for (int index = 0; index < updateFileList.size(); index++) {
				currentPath = (String) updateFileList.get(index);
				// Branch order matters: .property first, then jdf.xml, then other .xml files;
				// Jdf.xml also ends in .xml and readXMLFile has no manager for that name, so
				// testing it later would send it down the generic branch.
				if (currentPath.endsWith(".property")) {
					// HFpropだけ特殊
					File propertyFile = URLConverter.URLtoFile(currentPath);
					// HFprop parses the hot-folder property file; only the display name changes
					// before the whole text is written back in UTF-8.
					HFprop hfprop = new HFprop(propertyFile);
					hfprop.setDisplayname(targetName);
					// Opening the FileOutputStream truncates the file, so HFprop must have parsed
					// it above before this line runs.
					OutputStreamWriter streamWriter = new OutputStreamWriter(new FileOutputStream(propertyFile), "UTF-8");

					byte[] buff = hfprop.makeTextDocument().getBytes("UTF-8");
					streamWriter.write(new String(buff, "UTF-8"));
					streamWriter.flush();
					streamWriter.close();
				} else if (currentPath.toLowerCase().endsWith("/jdf.xml")) {
					// The JDF gets the new job ID and name; for template copies the ID is the
					// empty string returned by requestPublishingJobID.
					this.setJdfXMLUpdateData(newID, currentPath, targetName);
				} else if (currentPath.endsWith(".xml")) {
					// readXMLFile picks the manager by file name, and the class of the returned
					// object picks the update; every object read here is then written back to the
					// same path, changed or not.
					DataObjectInterface dumpData = readXMLFile(currentPath);
					if (dumpData instanceof JobProperty) {
						setJobXMLUpdateData((JobProperty) dumpData, targetName, isTemplateCopy, isContainsDocumentCopy, newID);
					} else if (dumpData instanceof AutoPilotConfig) {
						// 更新不要

					} else if (dumpData instanceof SurfaceList) {
						setSurfaceListXMLUpdateData((SurfaceList) dumpData, targetName, isTemplateCopy, isContainsDocumentCopy);
					} else if (dumpData instanceof SectionProperty) {
						setSectionXMLUpdateData((SectionProperty) dumpData, targetName, isTemplateCopy, isContainsDocumentCopy);
					} else if (dumpData instanceof GangingMaterialJobList) {
						setGangingMaterialListXMLUpdateData((GangingMaterialJobList) dumpData, targetName, isTemplateCopy, isContainsDocumentCopy);
					} else if (dumpData instanceof OptionalProgress) {
						// テンプレート以外へのコンテント付きコピーの場合のみ、
						// オリジナルのoptionalProgressを取得してコピー先のoptionalProgressをアップデートする。
						// オリジナルに無い場合は書き込まない。
						if (!isTemplateCopy && isContainsDocumentCopy) {
							// The source's optionalprogress.xml is read from its URL; the target
							// one read above is the empty file written by jobCreate, since the
							// record folder is never copied.
							String orgOptionalProgressXmlURL = orgJobPath + PATH_SEPARATOR + "record/progress/optionalprogress.xml";
							if (!PlayClient.head(new URL(orgOptionalProgressXmlURL))) {
								// continue skips the write, so the target's empty
								// optionalprogress.xml stays as it was.
								continue;
							}
							OptionalProgress org = (OptionalProgress) readXMLFile(orgOptionalProgressXmlURL);
							setOptionalProgressXMLUpdateData(org, (OptionalProgress) dumpData);
						}
					} else if (dumpData instanceof OptionalJobProperty) {
						setOptionalJobXMLUpdateData((OptionalJobProperty) dumpData, isTemplateCopy, isContainsDocumentCopy);
					}
					// Objects with no matching update, such as AutoPilotConfig, and
					// OptionalProgress on template or content-free copies, are written back
					// unchanged.
					writeXMLFile(dumpData, currentPath);
				}
			}

		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("jobFileUpdate failed : TargetFile = "
					+ currentPath, methodName, CLASS_NAME));
			// Rethrown so runObject rolls back the whole copy.
			throw e;
		}
	}

	/**
	 * Only template copies regenerate sum*.txt: the copied job.xml and each linked product XML are
	 * read from the target folder and JobSumTxtCreator writes into the target's parent directory.
	 * Any failure is printed and swallowed, so a missing product file does not fail the copy.
	 */
	void createJobSumTxt(boolean isTemplateCopy, String targetJobPath){
		if(!isTemplateCopy){
			return;
		}

		try{
			JobProperty jobProperty;
			File targetJobFile = URLConverter.URLtoFile(targetJobPath);
			// The job-name argument is empty and the result is resolved under targetJobFile, the
			// copied job folder itself.
			File file = new File(targetJobFile, JobFolderStructure.getJobXmlPath(""));
			XMLManager xmlManager = new XMLManagerForJob();
			jobProperty =(JobProperty)xmlManager.read(file);
			// One sum file run per product link; each product gets its own OutputWorkflowCtrl
			// built from its ProductProperty.
			for (int index=0; index<jobProperty.sizeProductLink(); index++ ) {
				String productRef = jobProperty.getProductLink(index).getProductName();
				File prdFile = new File(targetJobFile, JobFolderStructure.getProductXmlPath("", productRef));
				xmlManager = new XMLManagerForProduct();
				ProductProperty productProperty = (ProductProperty)xmlManager.read(prdFile);
				JobSumTxtCreator sumTxtCreator = new JobSumTxtCreator();
				String dirPath = targetJobFile.getParentFile().getAbsolutePath();
				OutputWorkflowCtrl owfCtrl = new OutputWorkflowCtrl(productProperty);
				sumTxtCreator.make(dirPath, jobProperty, productProperty, owfCtrl);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/* ###############################
	 *
	 * 			XML更新データセット
	 *
	 * ############################### */
	/**
	 * JobXMLアップデートメソッド
	 * @param property	：	アップデート対象のJobProperty(オリジナルからコピーされたもの)
	 * @param targetJobName ：　ターゲットジョブのジョブ名
	 * @param isTemplateCopy ： テンプレート・テンプレート間コピーフラグ
	 * @param isContainsDocumentCopy	：　コンテントコピーフラグ
	 * @param newID ：　ターゲットジョブのジョブID
	 */
	private void setJobXMLUpdateData(JobProperty property, String targetJobName, boolean isTemplateCopy, boolean isContainsDocumentCopy, String newID) {

		// Turns the copied job.xml into a new job: new name, the current operator as author, and a
		// cleared MIS link and part ID.
		property.setJobName(targetJobName);
		property.setDirectorType("MyClient");
		if(property.getJobPartID() != null){
			property.setJobPartID("");
		}
		// MISInfoを削除
		property.setMISInfo(null);
		property.setAuthor(this.mSenderID);
		// Only the first schedule is reset; getSchedule(0) requires job.xml to contain at least
		// one schedule entry.
		if (property.getSchedule(0).getLastOutputDate() != -1L) {
			// lastOutputDateを-１にする
			property.getSchedule(0).setLastOutputDate(-1L);
		}
		if (property.getSchedule(0).getEndDate() != -1L) {
			// endDateを-１にする
			property.getSchedule(0).setEndDate(-1L);
		}
		property.getSchedule(0).setJustCompleted(false);

		// All output stages restart at Waiting; page preparation and optimize status are kept for
		// content copies because their pages come along.
		Progress progress = property.getProgress();
		progress.setPageProofing("Waiting");
		progress.setImpositionProofing("Waiting");
		progress.setPlateMaking("Waiting");
		progress.setDigitalPrinting("Waiting");
		progress.setFinalOutput("Waiting");
		//ForceChangedの削除
		progress.setForceChanged(false);
		// コンテントコピーじゃない場合はPagePreparatioをWaitingとする
		if(!isContainsDocumentCopy){
			progress.setPagePreparation("Waiting");
			progress.setOptimizeStatus("None");
		}
		//テンプレート、テンプレートコピー処理
		if (isTemplateCopy) {
			// テンプレート先に設定する
			property.setJobRoot(this.mTemplateURL);

			// Templates carry no job ID; the JobTemplate field is set to "*-*" and forced
			// completion is cleared.
			property.setJobID("");
			property.setJobTemplate("*-*");
			property.getProgress().setForceCompleted(false);

		} else{
			// Non-template copies take the ID reserved in runObject, the same one written into
			// Jdf.xml.
			property.setJobID(newID);
		}
	}

	/**
	 * OptionalJobXMLアップデートメソッド
	 * @param optionalJobProperty	： 対象OptionalJobProperty
	 * @param isTemplateCopy　：　テンプレート・テンプレート間コピーフラグ
	 * @param isContentCopy　：　コンテントコピーフラグ
	 */
	private void setOptionalJobXMLUpdateData(OptionalJobProperty optionalJobProperty,
									 boolean isTemplateCopy, boolean isContentCopy) {
		// Without contents, input size, thumbnail URL, image counts, executable sheet ranges and
		// all approval flags are reset; with contents only the surface approval flags are reset.
		if (!isContentCopy) {
			if (optionalJobProperty != null) {
				// Disk Space
				optionalJobProperty.setInputFileSpace(new Long(0));
				// サムネイルファイルパスの削除
				optionalJobProperty.setSimplePreviewUrl("");
				// サムネイルのイメージ数を削除
				ImageInfo imageInfo = new ImageInfo(optionalJobProperty);
				// A freshly constructed ImageInfo replaces the old one, clearing the thumbnail
				// image counts.
				optionalJobProperty.setImageInfo(imageInfo);

				int sectionNum = optionalJobProperty.getSectionPropList().sizeSectionProp();
				if(sectionNum != 0){
					for (int index = 0; index < sectionNum; index++) {
						optionalJobProperty.getSectionPropList().getSectionProp(index).setExecutableSheetRange("0");
					}
				}

				//ページ承認、面承認
				optionalJobProperty.setWaitApprovePage(false);
				optionalJobProperty.setIsRejectedPage(false);
				optionalJobProperty.setWaitApproveSurface(false);
				optionalJobProperty.setIsRejectedSurface(false);
			}
		// コンテントコピーの場合は面承認のみリセットする
		} else {
			optionalJobProperty.setWaitApproveSurface(false);
			optionalJobProperty.setIsRejectedSurface(false);
		}
		if(optionalJobProperty != null){
			// Disk usage is measured again from the path the property was read from, and the
			// interim value is set to zero.
			File fileObject = new File(optionalJobProperty.getPath());
			long usingDiskSpace = FileOperation.getCapacity(fileObject.getAbsolutePath());
			optionalJobProperty.setInterimDiskSpace(new Long(0));
			// ディスクスペースの更新
			optionalJobProperty.setUsingDiskSpace(usingDiskSpace);
			// Clearing the latest event and setting isUpdate marks the entry as changed with no
			// event history.
			optionalJobProperty.setLatestEventDate(null);
			optionalJobProperty.setLatestEventLevel(null);
			optionalJobProperty.setIsUpdate(true);
		}
	}

	/**
	 * AutoPilotXMLアップデートメソッド
	 * @param autoPilotConfig	： 対象AutoPilotConfig
	 */
	private void setAutoPilotXMLUpdateData(AutoPilotConfig autoPilotConfig) {

		PortalSystem portalSystem = autoPilotConfig.getPortalSystem();
		if (null != portalSystem) {
			portalSystem.setIsActive(false);
		}
	}

	/**
	 * SurfaceListXMLアップデートメソッド
	 * @param surfaceList	： 対象SurfaceList
	 * @param isTemplateCopy ：　テンプレ・テンプレコピーフラグ
	 * @param isContentCopy　：　コンテントコピーフラグ
	 */
	private void setSurfaceListXMLUpdateData(SurfaceList surfaceList, String newName, boolean isTemplateCopy, boolean isContentCopy) {

		// Every surface entry loses its approval, output, fixed and waiting state; assign status,
		// proof counters and full-assign count are reset only when contents are not copied, since
		// with contents the assigned pages are still present.
		int sizeSurfaceEntry = surfaceList.sizeSurfaceEntry();
		SurfaceEntry entry = null;
		for (int index = 0; index < sizeSurfaceEntry; index++) {
			// 対象surfaceListEntry
			entry = surfaceList.getSurfaceEntry(index);
			if (!isContentCopy) {
				// ジョブセクションアサインステータス
				entry.setAssignStatus("None");
			}
			// 面Assign完了フラグ
			entry.setJustFullAssigned(false);
			// 面待ち
			entry.setIsWaiting(false);
			// ジョブセクションApproveステータス
			entry.setApprove("None");

			entry.setImpositionProofing(false);
			entry.setPlateMaking(false);
			entry.setDigitalPrinting(false);
			entry.setOutputFinished(false);

			entry.setPageProofing(false);

			// postPress情報の削除 面単位
			entry.setJustOutputFinished(false);
			entry.setIsFixed(false);
			// surface直下にあるステータス更新
			entry.setStatus("");

			// The keep-order control is optional per entry; when present its proof and final
			// output statuses restart at Waiting.
			KeepSurfaceOrderControl cont = entry.getKeepSurfaceOrderControl();
			if (null != cont) {
				cont.setImposedProofStatus("Waiting");
				cont.setFinalOutputStatus("Waiting");
			}

			//最新の出力ファイルの削除
			entry.clearLatestOutputFile();
			// ジョブセクション承認情報
			// 承認状態を初期状態にする
			for (int indexChild = 0; indexChild < entry.sizeApprovalWaitingPage(); indexChild++) {
				entry.getApprovalWaitingPage(indexChild).setApprove("None");
			}

			if (!isContentCopy) {
				// 面校正統計リセット
				entry.setProofCount(0);
				// ProofCheck
				entry.setProofChecking("NotYet");
				entry.setFullAssignedCount(0);
			}
		}
	}

	/**
	 * SectionXMLアップデートメソッド
	 * @param section	： 対象SectionProperty
	 * @param isTemplateCopy ：　テンプレ・テンプレコピーフラグ
	 * @param isContentCopy　：　コンテントコピーフラグ
	 */
	private void setSectionXMLUpdateData(SectionProperty section, String params, boolean isTemplateCopy, boolean isContentCopy) {

		// The section loses its part ID, and its proofing, plate and printing stages restart at
		// Waiting.
		if(section.getJobPartID() != null){
			section.setJobPartID("");
		}

		// Fully qualified because the section package has its own Progress class, separate from
		// the job Progress imported at the top.
		jp.co.pelvalix.equios.job.body.model.impl.xml.section.Progress progress = section.getProgress();
		progress.setPageProofing("Waiting");
		progress.setImpositionProofing("Waiting");
		progress.setPlateMaking("Waiting");
		progress.setDigitalPrinting("Waiting");

		SectionPageSetting setting = section.getSectionPageSetting();
		// Without contents every section page loses its assigned pages and proof results and page
		// preparation restarts at Waiting; with contents they are kept.
		if(!isContentCopy){
			// 仮想ページアサイン有効かを更新する
			section.setIsUpdatedFlexible(false);
			int sizeSectionPage = setting.sizeSectionPage();
			for (int indexChild = 0; indexChild < sizeSectionPage; indexChild++) {
				SectionPage page = setting.getSectionPage(indexChild);
				// AssignedPage
				page.clearAssignedPage();
				// 検証回数
				page.setPageProofCount(0);
				// 検証OK,NG
				page.setPageProofChecking("NotYet");
			}
			progress.setPagePreparation("Waiting");
		}
	}

	/**
	 * Writes the new job name (params) into every ganging material job; template copies also clear
	 * the root job name, and copies without contents reset each surface's assign status to None by
	 * walking section, signature and surface.
	 */
	private void setGangingMaterialListXMLUpdateData(GangingMaterialJobList gangingMaterialJobList, String params, boolean isTemplateCopy, boolean isContentCopy) {

		int sizeJobCount = gangingMaterialJobList.sizeGangingMaterialJob();
		for (int index = 0; index < sizeJobCount; index++) {
			GangingMaterialJob job = gangingMaterialJobList.getGangingMaterialJob(index);
			job.setJobName(params);
			// ルートジョブ名
			if (isTemplateCopy) {
				job.setJobRootName("");
			}
			if (!isContentCopy) {
				int sizeGangingMaterial = job.sizeGangingMaterialSection();
				for (int indexSection = 0; indexSection < sizeGangingMaterial; indexSection++) {
					GangingMaterialSection section = job.getGangingMaterialSection(indexSection);
					int sizeSignature = section.sizeGangingMaterialSignature();
					for (int indexSig = 0; indexSig < sizeSignature; indexSig++) {
						GangingMaterialSignature signature = section.getGangingMaterialSignature(indexSig);
						int sizeSurfact = signature.sizeGangingMaterialSurface();
						for (int indexSur = 0; indexSur < sizeSurfact; indexSur++) {
							// 面のNoneへの変更時
							signature.getGangingMaterialSurface(indexSur).setAssignStatus("None");
						}
					}
				}
			}
		}
	}

	/**
	 * OptionalProgressXMLアップデートメソッド
	 * @param orgOptionalProgress	： 対象OptionalProgress(original)
	 * @param targetOptionalProgress	： 対象OptionalProgress(target)
	 */
	private void setOptionalProgressXMLUpdateData(OptionalProgress orgOptionalProgress, OptionalProgress targetOptionalProgress) {

		// Activeステータスは削除する
		targetOptionalProgress.setIsActive(false);

		//最後に実行されたカテゴリーがオリジナルにあれば、入力ファイルに更新
		String orgLastProcessedCategory = orgOptionalProgress.getLastProcessedCategory();
		// A non-empty last category in the source becomes "Input" in the copy, matching the fact
		// that only Input entries are carried over below.
		if (orgLastProcessedCategory != null && !orgLastProcessedCategory.equals("")) {
			targetOptionalProgress.setLastProcessedCategory("Input");
		}


		// Entries come from the source; each Input entry is rebuilt on the target with the same
		// status, task counts and percentage, and other categories are dropped. E.g. source
		// entries Input at 100 and another category at 40 leave one Input entry at 100 in the
		// copy.
		OptionalProgressEntry[] optionalProgressEntry = orgOptionalProgress.getOptionalProgressEntryArray();
		for (int index = 0; index < optionalProgressEntry.length; index++) {
			OptionalProgressEntry currentEntry = optionalProgressEntry[index];
			if (currentEntry.getCategory().equals("Input")) {
				//入力ファイルならば
				OptionalProgressEntry orgEntry = new OptionalProgressEntry(targetOptionalProgress);
				orgEntry.setAbortedTasks(currentEntry.getAbortedTasks());
				orgEntry.setCategory(currentEntry.getCategory());
				orgEntry.setCompletedTasks(currentEntry.getCompletedTasks());
				orgEntry.setPercentCompleted(currentEntry.getPercentCompleted());
				orgEntry.setStatus(currentEntry.getStatus());
				targetOptionalProgress.addOptionalProgressEntry(orgEntry);
			} else {
				// そのほかのカテゴリーの場合は無視
				continue;
			}
		}
	}
	/* ###############################
	 * 			XMLサーチメソッド
	 * ###############################*/
	/**
	 * SurfaceListXmlPathListゲッター
	 * @param parentURL　：　ルートジョブURL
	 * @param jobName ：　ターゲットジョブのジョブ名
	 * @return　：　surfacelist.xmlパスリスト
	 */
	private List<String> getSurfaceListXmlPathList(String parentURL, String jobName) {
		// Walks product folders and their section folders (names containing .db) under the job,
		// and for each section reads its autopilot4section.xml to list one surfacelist path per
		// output workflow reference.
		String productPath = JobFolderStructure.getProductPath(jobName);
		File folders = URLConverter.URLtoFile(parentURL + PATH_SEPARATOR + productPath);
		// listFiles returns null when the product folder does not exist, and the loop then throws.
		File[] prdtFolder = folders.listFiles();
		List<String> retValue = new ArrayList<String>();
		for (int i = 0; i < prdtFolder.length; i++) {
			if (prdtFolder[i].isDirectory()) {
				String productName = prdtFolder[i].getName();
				File[] cldrn = prdtFolder[i].listFiles();
				for (int ci = 0; ci < cldrn.length; ci++) {
					if (cldrn[ci].isDirectory()) {
						String child = cldrn[ci].getName();
						// DBフォルダのみ処理する
						if (isSectionDir(child)) {
							// The section name is the text before the first .db, e.g. cover.db
							// gives cover.
							String sectionName = child.substring(0, child.indexOf(".db"));
								// This path is a local file path built from the parent URL,
								// because the autopilot file is read directly here rather than
								// listed.
								String autoPilotPath = URLConverter.URLtoFile(parentURL) + File.separator + JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, sectionName);
								XMLManagerForAutoPilot4Section manager = new XMLManagerForAutoPilot4Section();
								try {
									AutoPilot4Section autoPilot4Section = (AutoPilot4Section) manager.read(new File(autoPilotPath));
									OutputWorkFlowRef workFlowRef = autoPilot4Section.getOutputWorkFlowRef();
									for (int indexChild = 0; indexChild < workFlowRef.sizeOutputWorkFlowPartRef(); indexChild++) {
										String refID = workFlowRef.getOutputWorkFlowPartRef(indexChild).getRefID();
										// Returned paths are relative; getUpdateFileList prefixes
										// them with the parent URL.
										retValue.add(JobFolderStructure.getExtensionSurfacelistXmlPath(jobName, productName, sectionName, refID));
									}
								} catch (Exception e) {
									// A section whose autopilot file cannot be read contributes no
									// paths; the walk goes on with the next folder.
									e.printStackTrace();
								}
						}
					}
				}
			}
		}
		return retValue;
	}

	/**
	 * SectionXmlPathListゲッター
	 * @param parentURL　：　ルートジョブURL
	 * @param jobName ：　ターゲットジョブのジョブ名
	 * @return　：　section.xmlパスリスト
	 */
	private List<String> getSectionXmlPathList(String parentURL, String jobName) {
		// Same walk as getSurfaceListXmlPathList, but one section.xml path per section folder,
		// skipping a folder named exactly ",.db".
		String productPath = JobFolderStructure.getProductPath(jobName);
		File folders = URLConverter.URLtoFile(parentURL + PATH_SEPARATOR + productPath);
		File[] prdtFolder = folders.listFiles();
		List<String> retValue = new ArrayList<String>();
		for (int i = 0; i < prdtFolder.length; i++) {
			if (prdtFolder[i].isDirectory()) {
				String productName = prdtFolder[i].getName();
				File[] cldrn = prdtFolder[i].listFiles();
				for (int ci = 0; ci < cldrn.length; ci++) {
					if (cldrn[ci].isDirectory() && !cldrn[ci].getName().equals(",.db")) {
						String dbName = cldrn[ci].getName();
						if (isSectionDir(dbName)) {
							retValue.add(JobFolderStructure.getSectionXmlPath(jobName, productName, dbName.substring(0, dbName.indexOf(".db"))));
						}
					}
				}
			}
		}
		return retValue;
	}

	/**
	 * GangingMaterialListXMLPathListゲッター
	 * @param parentURL　：　ルートジョブURL
	 * @param jobName　：　ターゲットジョブのジョブ名
	 * @return　：　gangingmateriallist.xmlパスリスト
	 */
	private List<String> getGangingMaterialListXmlPathList(String parentURL, String jobName) {
		// Same walk again, one gangingmateriallist.xml path per section folder.
		String productPath = JobFolderStructure.getProductPath(jobName);
		File folders = URLConverter.URLtoFile(parentURL + PATH_SEPARATOR + productPath);
		File[] prdtFolder = folders.listFiles();
		List<String> retValue = new ArrayList<String>();
		for (int i = 0; i < prdtFolder.length; i++) {
			if (prdtFolder[i].isDirectory()) {
				String productName = prdtFolder[i].getName();
				File[] cldrn = prdtFolder[i].listFiles();
				for (int ci = 0; ci < cldrn.length; ci++) {
					if (cldrn[ci].isDirectory()) {
						String dbName = cldrn[ci].getName();
						if (isSectionDir(dbName)) {
							retValue.add(JobFolderStructure.getGangingMaterialListXmlPath(jobName, productName, dbName.substring(0, dbName.indexOf(".db"))));
						}
					}
				}
			}
		}
		return retValue;
	}

	/* ###############################
	 *
	 * 		XML読み込み／書き込みメソッド
	 *
	 * ############################### */

	/**
	 * xmlファイル読み込みメソッド
	 * @param targetXMLPath
	 * @return
	 */
	private DataObjectInterface readXMLFile(String targetXMLPath) throws Exception,  SAXException, IOException {
		String methodName = "readXMLFile(String)";
		XMLManager xmlMgr = null;
		DataObjectInterface dumpData = null;

		try {
			// Takes the text after the last slash; replace keeps the string length, so the index
			// found in the replaced copy is valid in the original, e.g. .../JobA/job.xml gives
			// job.xml.
			String targetName = targetXMLPath.substring(
					targetXMLPath.replace(PATH_SEPARATOR, File.separator).lastIndexOf(File.separator) + 1);
			// xmlManagerの生成
			if ("job.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForJob();
			} else if ("autopilot.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForAutoPilot();
			} else if ("doclist.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForDocList();
			} else if ("docpages.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForDocPages();
			} else if ("surfacelist.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForSurfaceList();
			} else if ("section.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForSection();
			} else if ("gangingmateriallist.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForGangingMaterialList();
			} else if ("progress.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForProgress();
			} else if ("optionalprogress.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForOptionalProgress();
			} else if ("optionaljob.xml".equals(targetName)) {
				xmlMgr = new XMLManagerForOptionalJob();
			}
			dumpData = xmlMgr.read(URLConverter.URLtoFile(targetXMLPath));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("readXmlFile failed : TargetFile = "
					+ targetXMLPath, methodName, CLASS_NAME));
			throw e;
		}
		return dumpData;
	}

	/**
	 *xmlファイル書き込みメソッド
	 * @param dumpData	：　出力対象DataObject
	 * @param targetXMLPath	：　出力先URL
	 */
	private void writeXMLFile(DataObjectInterface dumpData, String targetXMLPath) throws Exception {
		String methodName = "writeXMLFile()";
		XMLManager xmlMgr = null;
		try {
			// xmlManagerの生成
			if (dumpData instanceof JobProperty) {
				xmlMgr = new XMLManagerForJob();
			} else if (dumpData instanceof AutoPilotConfig) {
				xmlMgr = new XMLManagerForAutoPilot();
			} else if (dumpData instanceof DocList) {
				xmlMgr = new XMLManagerForDocList();
			} else if (dumpData instanceof DocPages) {
				xmlMgr = new XMLManagerForDocPages();
			} else if (dumpData instanceof SurfaceList) {
				xmlMgr = new XMLManagerForSurfaceList();
			} else if (dumpData instanceof SectionProperty) {
				xmlMgr = new XMLManagerForSection();
			} else if (dumpData instanceof GangingMaterialJobList) {
				xmlMgr = new XMLManagerForGangingMaterialList();
			} else if (dumpData instanceof OptionalProgress) {
				xmlMgr = new XMLManagerForOptionalProgress();
			} else if (dumpData instanceof OptionalJobProperty) {
				xmlMgr = new XMLManagerForOptionalJob();
			}
			//output
			xmlMgr.write(dumpData, URLConverter.URLtoFile(targetXMLPath));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("writeXmlFile failed : TargetFile = "
					+ targetXMLPath, methodName, CLASS_NAME));
			throw e;
		}
	}

	/**
	 * ジョブディレクトリ生成メソッド
	 * @param targetJobURL	:　targetジョブURL
	 * @return
	 */
	private boolean jobCreate(String targetJobURL, List<String> lockUsers) throws Exception{
		// Locks the single target path, makes the job folder and its record, document and data
		// skeleton, then unlocks; any failure is logged, an unlock is requested and a
		// JobControlException is thrown, so a normal return always carries true.
		boolean result = false;
		int retryCount = 0;
		List<String> target = null;
		try{
			target = new ArrayList<String>();
			target.add(targetJobURL);
			List<String> tmpPathList = executeExclusiveLock(target, lockUsers);
			// With one target the list has one entry or executeExclusiveLock throws, so this check
			// is a guard.
			if (tmpPathList == null || tmpPathList.size() == 0) {
				LoggerHolder.getLogger().warning(new LogMessage("lock failed : targetPath = "
						+ targetJobURL
						, "jobCreate(String)", CLASS_NAME));
				throw new Exception();
			}
			File targetJobFile = URLConverter.URLtoFile(targetJobURL);
			// mkdir, not mkdirs: it fails when the parent folder is missing or the job folder
			// already exists.
			result = targetJobFile.mkdir();
			if (!result) {
				LoggerHolder.getLogger().warning(new LogMessage("jobFolder create failed : targetPath = "
						+ targetJobURL
						, "jobCreate(String)", CLASS_NAME));
				throw new Exception();
			}
			result = jobTemplateCreate(targetJobURL);
			if (!result) {
				LoggerHolder.getLogger().warning(new LogMessage("templateJob create failed : targetPath = "
						+ targetJobURL, "jobCreate(String)", CLASS_NAME));
				throw new Exception();
			}
			boolean unlockResult = executeUnlock(target);
			if (!unlockResult) {
				LoggerHolder.getLogger().warning(new LogMessage("unlock failed : targetPath = "
						+ targetJobURL, "jobCreate(String)", CLASS_NAME));
				throw new Exception();
			}
		}catch(Exception e){
			executeUnlock(target);
			LoggerHolder.getLogger().warning(new LogMessage("createJob failed : targetPath = "
					+ targetJobURL, "jobCreate(String)", CLASS_NAME));
			throw new JobControlException("template copy error", "templateJob copy failed");
		}
		return result;
	}


	/**
	 * ジョブテンプレートディレクトリ生成メソッド
	 * @param targetJobURL
	 * @return
	 */
	private boolean jobTemplateCreate(String targetJobURL) {
		boolean result = true;
		int retryCount = 0;
		result = jobTemplateRecordCreate(targetJobURL);
		// data/doc is made with mkdir before data/ exists, so this step reports false on every
		// new job folder; its result is not counted.
		jobTemplateDocumentCreate(targetJobURL);
		// The overall result is true only when both the record and the data parts succeeded; the
		// data call runs even if the record part failed.
		result = jobTemplateDataCreate(targetJobURL) && result;
		return result;
	}

	/**
	 * ジョブテンプレート記録ディレクトリ生成メソッド
	 * @param targetJobURL
	 * @return
	 */
	private boolean jobTemplateRecordCreate(String targetJobURL) {
		String methodName = "jobTemplateRecordCreate(String)";
		boolean result = true;
		// Splits the target URL into parent and job name, e.g. .../jobs/JobB gives parent .../jobs
		// and name JobB, then joins the parent with the job's record path.
		String jobName = targetJobURL.substring(targetJobURL.lastIndexOf(PATH_SEPARATOR) + 1);
		String parentURL = targetJobURL.substring(0, targetJobURL.lastIndexOf(PATH_SEPARATOR));
		String recordURL = parentURL + PATH_SEPARATOR + JobFolderStructure.getRecordPath(jobName);
		//event
		File recordFile = URLConverter.URLtoFile(recordURL + PATH_SEPARATOR + "event");
		// A folder failure only clears result and logs; the method keeps going and creates the
		// remaining folders and files.
		if (!recordFile.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createEventFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		//imposition
		File impositionFile = URLConverter.URLtoFile(recordURL + PATH_SEPARATOR + "imposition");
		if (!impositionFile.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createImpositionFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		//progress
		File progressFile = URLConverter.URLtoFile(recordURL + PATH_SEPARATOR + "progress");
		if (!progressFile.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createProgressFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		// Fully qualified because this is the record-level Progress, not the job.xml Progress
		// imported at the top.
		jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress progress = new jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress();
		File progressXML = URLConverter.URLtoFile(progressFile.getAbsolutePath() + PATH_SEPARATOR + "progress.xml");
		XMLManagerForProgress manager = new XMLManagerForProgress();
		try {
			// A Progress with no entries is written, so existsActiveProcess on this job finds
			// nothing active.
			progress.setIsUpdate(true);
			manager.write(progress, progressXML);
		} catch (IOException e) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("create progress.xml failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		//optionalprogress
		OptionalProgress optionalProgress = new OptionalProgress();
		// This empty optionalprogress.xml is the file jobFileUpdate later fills with the source's
		// Input entries on content copies.
		File optionalProgressXML = URLConverter.URLtoFile(progressFile.getAbsolutePath() + PATH_SEPARATOR + "optionalprogress.xml");
		XMLManagerForOptionalProgress optionalProgressMgr = new XMLManagerForOptionalProgress();
		try {
			optionalProgress.setIsUpdate(true);
			optionalProgressMgr.write(optionalProgress, optionalProgressXML);
		} catch (IOException e) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("create opptionalprogress.xml failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		return result;
	}

	/**
	 * ジョブテンプレートドキュメントディレクトリ生成メソッド
	 * @param targetJobURL
	 * @return
	 */
	private boolean jobTemplateDocumentCreate(String targetJobURL) {
		String methodName = "jobTemplateDocumentCreate(String)";
		boolean result = true;
		String jobName = targetJobURL.substring(targetJobURL.lastIndexOf(PATH_SEPARATOR) + 1);
		String parentURL = targetJobURL.substring(0, targetJobURL.lastIndexOf(PATH_SEPARATOR));
		// Uses mkdir, so the document folder is created only if its parent exists; doclist.xml is
		// still attempted when mkdir fails, and its own IOException also just clears result.
		File documentFile = URLConverter.URLtoFile(parentURL + PATH_SEPARATOR + JobFolderStructure.getDocPath(jobName));
		if (!documentFile.mkdir()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createDocumentFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		// 「document」フォルダ内にあるべきファイルの生成
		// doclist.xml
		DocList list = new DocList();
		File doclistXML = URLConverter.URLtoFile(documentFile.getAbsolutePath() + PATH_SEPARATOR + "doclist.xml");
		XMLManagerForDocList manager = new XMLManagerForDocList();
		try {
			// An empty DocList with isUpdate set becomes the target's doclist.xml.
			list.setIsUpdate(true);
			manager.write(list, doclistXML);
		} catch (IOException e) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("create progress.xml failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		return result;
	}

	/**
	 * ジョブテンプレートデータディレクトリ生成メソッド
	 * @param targetJobURL
	 * @return
	 */
	private boolean jobTemplateDataCreate(String targetJobURL) {
		String methodName = "jobTemplateDataCreate(String)";
		boolean result = true;
		String jobName = targetJobURL.substring(targetJobURL.lastIndexOf(PATH_SEPARATOR) + 1);
		String parentURL = targetJobURL.substring(0, targetJobURL.lastIndexOf(PATH_SEPARATOR));
		// Four working folders are made under the data path with mkdirs, which also creates the
		// data folder itself on the first call.
		String dataURL = parentURL + PATH_SEPARATOR + JobFolderStructure.getDataPath(jobName);
		File olpdfadv = URLConverter.URLtoFile(dataURL + PATH_SEPARATOR + "olpdfadv");
		if (!olpdfadv.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createOlpdfadvFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		File original = URLConverter.URLtoFile(dataURL + PATH_SEPARATOR + "original");
		if (!original.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createOriginalFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		File polished = URLConverter.URLtoFile(dataURL + PATH_SEPARATOR + "polished");
		if (!polished.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createPolishedFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		File trapped = URLConverter.URLtoFile(dataURL + PATH_SEPARATOR + "trapped");
		if (!trapped.mkdirs()) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("createTrappedFolder failed : targetPath = "
					+ targetJobURL, methodName, CLASS_NAME));
		}
		return result;
	}

	/**
	 * ターゲットURLがテンプレートかの判定メソッド
	 * @param targetURL
	 * @return
	 */
	private boolean isTemplatePath(String targetURL) {
		boolean isJobTemplate = false;
		// Containment, not prefix: any URL that includes mTemplateURL anywhere counts as a
		// template, and null counts as not a template.
		if (null != targetURL && targetURL.indexOf(mTemplateURL) != -1) {
			isJobTemplate = true;
		}
		return isJobTemplate;
	}

	/**
	 * ターゲットURLの有効性判定メソッド
	 * @param targetJobURL
	 * @return
	 */
	private boolean checkTargetURL(String targetJobURL) throws Exception{

		// Starts true and is cleared only when the target is not active, so true means the target
		// already exists and the copy must stop.
		boolean urlAlredyState = true;
		// Backslashes become slashes before parsing; a malformed URL throws MalformedURLException,
		// which runObject answers with -1.
		URL tesURL = new URL(targetJobURL.replace('\\', PATH_SEPARATOR.charAt(0)));

		if(PlayClient.isActive(tesURL)){
			LoggerHolder.getLogger().warning(new LogMessage("targetJob AlreadyExists : "
					+ targetJobURL, "checkTargetURL", CLASS_NAME));
		}else{
			urlAlredyState = false;
		}
		return	urlAlredyState;
	}

	/**
	 * 排他ロックメソッド
	 * @param targetList
	 * @param lockUsers ロック状態の場合ユーザー名
	 * @return tmpPathList ロック対象ファイル一時パスリスト
	 */
	private List executeExclusiveLock(List targetList, List<String> lockUsers) throws Exception {
		// Locks each path with its own Lock request in list order; on the first refusal or error
		// it tries to unlock the paths this call already locked and throws JobControlException.
		if (targetList == null) {
			return null;
		}
		List locked = new ArrayList();
		List tmpPathList = new ArrayList();
		String target;
		for (int index = 0; index < targetList.size(); index ++) {
			target = targetList.get(index).toString();
			String[] targetPaths;
			ResponseData lockData;
			String[] tmpList;
			try {
				GKBaseLogic lockLogic = new ExecuteLockLogic();
				targetPaths = new String[]{target};
				RequestData request = new RequestData(this.mSenderID, this.mIP, "Lock",
										targetPaths, null, null, null, null, null, null);
				lockData = lockLogic.execute(request);
				if ("Succeed".equals(lockData.getM_Status())) {
					locked.add(target);
					// Only the first temporary path of each successful response is kept, so the
					// returned list lines up one-to-one with targetList.
					tmpList = lockData.getM_TmpPath();
					tmpPathList.add(tmpList[0]);
				} else {
					//ユーザーロックの場合
					List users = UserLockUtil.getUserLocks(lockData);
					if (users.size() > 0) {
						lockUsers.addAll(users);
					}
					throw new Exception();
				}
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed executeExclusiveLock <target="
						+ target + "> : " + e, "executeExclusiveLock", CLASS_NAME));
				executeUnlock(locked);
				throw new JobControlException("lock error", "jobLock failed : " + e);
			}
		}
		return tmpPathList;
	}

	/**
	 * 排他ロック解除メソッド
	 * @param targetList
	 * @return
	 */
	private boolean executeUnlock(List targetList) throws Exception {
		// Sends one Unlock request per path; result becomes true after the first success, but a
		// refusal throws at once and later paths are not attempted. An empty list returns false.
		boolean result = false;
		if (targetList == null) {
			return result;
		}
		String target;
		for (int index = 0; index < targetList.size(); index++) {
			target = targetList.get(index).toString();
			try {
				GKBaseLogic unlockLogic = new ExecuteUnLockLogic();
				String[] targetPaths = new String[]{target};
				RequestData request = new RequestData(this.mSenderID, this.mIP, "Unlock",
										targetPaths, null, null, null, null, null, null);
				ResponseData resData = unlockLogic.execute(request);
				if ("Succeed".equals(resData.getM_Status())) {
					result = true;
				} else {
					throw new Exception();
				}
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed unlock <target="
						+ target + "> : " + e, "clearLock", CLASS_NAME));
				throw new JobControlException("unlock error", "jobUnlock failed : " + e);
			}
		}
		return result;
	}


	/**
	 * Moves optionaljob.xml, then job.xml, then every section.xml entry to the end of the list in
	 * place, and sends one Update request per entry in that order, throwing on the first refusal.
	 * Example: [job, optionaljob, surfacelist, secA, secB, gang] becomes [surfacelist, gang,
	 * optionaljob, job, secB, secA], so section files end up in reverse order.
	 */
	private boolean executeUpdate(List targetList) throws Exception {
		boolean result = false;
		if (targetList == null) {
			return result;
		}


		// optionaljob.xmlをリストの末尾に移動する。
		for (int i = 0; i < targetList.size(); i++) {
			// Only the first matching entry is moved; break keeps the loop from reaching the moved
			// entry again.
			if (targetList.get(i).toString().indexOf("optionaljob.xml") != -1) {
				targetList.add(targetList.get(i));
				targetList.remove(i);
				break;
			}
		}
		// job.xmlをリストの末尾に移動する。
		for (int i = 0; i < targetList.size(); i++) {
			// The text "optionaljob.xml" also contains "job.xml", so when no job.xml entry comes
			// before it this loop matches the optionaljob entry, which is already last.
			if (targetList.get(i).toString().indexOf("job.xml") != -1) {
				targetList.add(targetList.get(i));
				targetList.remove(i);
				break;
			}
		}
		// section.xmlをリストの末尾に移動する。
		for (int i = targetList.size() - 1 ; i >= 0; i--) {
			if (targetList.get(i).toString().endsWith("section.xml")) {
				targetList.add(targetList.get(i));
				targetList.remove(i);
			}
		}

		String target;
		// Lockのかかっているファイル群を更新する。
		for (int index = 0; index < targetList.size(); index++) {
			target = targetList.get(index).toString();
			try {
				GKBaseLogic unlockLogic = new ExecuteUpdateLogic();
				String[] targetPaths = new String[]{target};
				// Updateモード(既定はOverwrite)
				String updateMode = "Overwrite";
				String[] updateModes = {updateMode};
				// This test also matches optionaljob.xml entries, so they get Force_Append as
				// well; all other files use Overwrite.
				if (target.indexOf("job.xml") != -1
						|| target.indexOf("optionalprogress.xml") != -1) {
					// ジョブ関連 or 進行状況の場合はForce結合
					updateModes[0] = "Force_Append";
				}
				// 更新対象ファイル名
				String[] updateTargetFiles = null;
				RequestData request = null;
				// 更新対象ファイルによって追加情報を付加してリクエストを作成
				if (target.indexOf("optionaljob.xml") != -1) {
					String[] updateTargetDir = new String[]{"synchronize"};
					updateTargetFiles = new String[]{"optionaljoblist.xml"};
					request = new RequestData(this.mSenderID, this.mIP, "Update",
							targetPaths, updateModes, null, null, null, updateTargetDir, updateTargetFiles);
				} else if (target.indexOf("section.xml") != -1) {
					updateTargetFiles = new String[]{"pageorderlist.xml"};
					String[] updateTargetDir = new String[]{"synchronize"};
					request = new RequestData(this.mSenderID, this.mIP, "Update",
							targetPaths, updateModes, null, null, null, updateTargetDir, updateTargetFiles);
				} else {
					request = new RequestData(this.mSenderID, this.mIP, "Update",
							targetPaths, updateModes, null, null, null, null, null);
				}
				ResponseData resData = unlockLogic.execute(request);
				if ("Succeed".equals(resData.getM_Status())) {
					result = true;
				} else {
					throw new Exception();
				}
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed overWriteUpdate <target="
						+ target + "> : " + e, "clearLock", CLASS_NAME));
				throw new JobControlException("unlock error", "jobUnlock failed : " + e);
			}
		}
		return result;
	}
	/**
	 * Activeな子供の有無を調べる
	 * @param originalJobPath
	 * @return
	 */
	private boolean existsActiveProcess(String originalJobPath) throws Exception{
		// Reads the source job's progress.xml through the parent URL plus getProgressXmlPath; read
		// failures propagate to runObject.
		String jobConfigURL = originalJobPath.substring(0, originalJobPath.lastIndexOf(PATH_SEPARATOR)) + PATH_SEPARATOR;
		String jobName = originalJobPath.substring(originalJobPath.lastIndexOf(PATH_SEPARATOR) + 1);

		// XML読み込み
		DataObjectInterface dataObject = readXMLFile(jobConfigURL +  JobFolderStructure.getProgressXmlPath(jobName));

		jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress progress = (jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress) dataObject;
		Set<String> hs = new HashSet<String>();
		hs.add("Active");
		hs.add("Setup");
		hs.add("Ready");
		hs.add("InProgress");
		hs.add("Held");
		// Returns true on the first entry whose status is one of the five in hs; a progress with
		// no entries returns false.
		int sizeProgressEntry = progress.sizeProgressEntry();
		for (int index = 0; index < sizeProgressEntry; index++) {
			// prograssを調べる
			if(hs.contains(progress.getProgressEntry(index).getStatus())){
				return true;
			}
		}

		return false;
	}

	/**
	 * Loads the JDF with JdfMapRoot, sets the new job ID and name, and flushes it back to the same
	 * file; IOExceptions are printed and rethrown so jobFileUpdate fails and runObject rolls back.
	 */
	private void setJdfXMLUpdateData(String newId, String currentPath,  String newName) throws IOException {
		try{
			File jdfFile = URLConverter.URLtoFile(currentPath);
			JdfMapRoot jdfMap = new JdfMapRoot(jdfFile);
			jdfMap.setJobID(newId);
			jdfMap.setJobName(newName);
			jdfMap.flushTo(jdfFile);
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns an empty string for template copies, the requested ID if it could be reserved, null
	 * if it could not, or a newly reserved ID when none was requested; any non-null ID is then
	 * marked as used.
	 */
	private String requestPublishingJobID(String reqJobID, boolean isTemplateCopy) {
		if (isTemplateCopy) {
			return "";
		}

		String targetId = null;

		JobIDManager mgr = JobIDManager.getInstance();

		// null and the empty string both mean that no ID was requested.
		if (null != reqJobID && !"".equals(reqJobID)) {
			// JobID指定あり
			if (mgr.reserveJobID(reqJobID)) {
				targetId = reqJobID;
			} else {
				// 指定されたJobIDを取得できず
			}
		} else {
			// IDの指定なし
			targetId = mgr.reserveJobID();
		}

		if (null != targetId) {
			mgr.useReservedJobID(targetId);
		}

		return targetId;
	}

	/**
	 * Releases an ID only when it is non-null and non-empty, so template copies and failed
	 * reservations never reach the ID manager.
	 */
	private void requestRemovingJobID(String targetId) {
			if (null != targetId && !"".equals(targetId)) {
			JobIDManager mgr = JobIDManager.getInstance();
			mgr.removeJobID(targetId);
		}
	}

	/**
	 * コピー操作の軌跡ログを作成する。
	 * aLogDirectoryPathがnullの場合はテンプレート操作として記録する。
	 * @param aLogDirectoryPath	コピー先ジョブの親ディレクトリURL(テンプレートの場合はnull)
	 * @param aTaegetName コピー先のジョブ名
	 * @param aOrgJobName	コピー元のジョブ名
	 * @param aSenderName	送信元名
	 * @param aSenderIP		送信元IPアドレス
	 * @param isJobTemplate	ジョブからテンプレートへの保存かどうか
	 */
	private void writeOperationLog(String aLogDirectoryPath,
		String aTaegetName, String aOrgJobName, String aSenderName, String aSenderIP, boolean isJobTemplate) {
		// logDir stays null for template targets, which selects the template category below and is
		// passed on to OperationLogMaker as it is.
		File logDir = null;
		if (null != aLogDirectoryPath) {
			logDir = URLConverter.URLtoFile(aLogDirectoryPath);
		}
		// 軌跡を生成
		OperationLog log = new OperationLog();
		// 操作者
		log.setOperatorID(aSenderName);
		// 操作者IP
		log.setOperatorIP(aSenderIP);
		// 日付も設定
		long currentTime = System.currentTimeMillis();
		log.setDateByLong(currentTime);

		// 新しいジョブ・テンプレート名
		log.setJobName(aTaegetName);

		//操作対象
		log.setOperatedObject(aOrgJobName);
		// The source name is both the operated object and the only additional info entry.
		log.setAdditionalInfo(new String[] {aOrgJobName});
		log.setMessage("copy job");


		// Three cases: a job saved as template gets SaveAsTemplate, template to template gets
		// JobTemplate.Copy, and job to job gets Job.Copy under the job category.
		if (isJobTemplate) {
			log.setOperationCategory(OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE);
			log.setTitle("eqlog.JobTemplate.SaveAsTemplate");
		} else if (logDir == null){
			// 保存先が無い場合はテンプレート操作として判定。
			log.setOperationCategory(OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE);
			log.setTitle("eqlog.JobTemplate.Copy");
		} else {
			// ジョブコピー
			log.setOperationCategory(OperationLogConstant.OPERATION_CATEGORY_JOB);
			log.setTitle("eqlog.Job.Copy");
		}
		if (isJobTemplate) {
			OperationLogMaker.createNewLogForUnregistrationJob(logDir, aTaegetName, log);
		} else {
			OperationLogMaker.createNewLogForUnregistrationJob(logDir, aTaegetName, log);
		}
	}

	/**
	 * optinaljoblist.xmlへ同期をはかります。
	 */
	private void synchronizedOptionalJobList(String aTargetID, String aTaegetName, boolean contentCopy, boolean isTemplateCopy) {
		//コンテントなしはスキップ
		if (!contentCopy) {
			return;
		}
		// ジョブテンプレートの場合も無視
		if (isTemplateCopy) {
			return;
		}
		// Runs only for content copies to jobs; it waits for the copy's optionalprogress.xml and
		// for its entry in the in-memory optional job list, derives an Input progress summary from
		// the first, writes it into the second and saves the whole list to the summary folder.
		JobModelFinderServer mgr = new JobModelFinderServer();
		mgr.setServerWorkDir(FlcConfigMap.getWorkDir());
		OptionalProgress progress = null;
		// Polls every 100 ms until a progress is found; a finder exception ends the method, and
		// once index passes RETRY_COUNT it gives up, i.e. at most 12 lookups (index 0 to 11). A
		// successful lookup is still followed by one 100 ms sleep before the loop ends.
		for (int index = 0; progress == null; index++) {
			try{
				progress = mgr.findOptionalProgress(aTaegetName);
			}catch(JobModelFinderException e){
				// 読み込みに失敗したらreturn
				LoggerHolder.getLogger().warning( new LogMessage(
						"failed load to optionalprogress.xml." 
						, "synchronizedOptionalJobList", CLASS_NAME));
				return;
			}

			if (null == progress && index > RETRY_COUNT) {
				LoggerHolder.getLogger().warning( new LogMessage(
						"failed get optionalprogress.xml. " + "(" + aTargetID +  ")"
						, "synchronizedOptionalJobList", CLASS_NAME));
				// cancel.
				return;
			}
			LoggerHolder.getLogger().verbose( new LogMessage(
					"Get optionalprogress.xml. "+ "(" + (index + 1) +  ")"
					, "synchronizedOptionalJobList", CLASS_NAME));
			try {
				Thread.sleep(100);
			} catch(InterruptedException e) {
				LoggerHolder.getLogger().warning( new LogMessage(
						"failed get optionalprogress.xml. " + "(" + aTargetID +  ") "+ e.getMessage()
						, "synchronizedOptionalJobList", CLASS_NAME));
				return;
			}
		}
		// optionalProgressの内容からOptionalJobListを作成する。
		OptionalJobList optionalJobList = JobListMemory.getJoblistMemory().getOptionalJobList();
		if (optionalJobList == null) {
			LoggerHolder.getLogger().warning( new LogMessage(
					"failed load optionaljoblist.xml."
					, "synchronizedOptionalJobList"
					, CLASS_NAME));
			// cancel.
			return;
		}
		jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty property = null;
		// OptionalJobPropertyが取得できるまで待つ
		for (int i = 0; property == null; i++) {
			// Looks the new job up by its ID, with the same 100 ms polling and 12-lookup limit as
			// above.
			property = optionalJobList.getOptionalJobProperty(aTargetID);

			if (null == property && i > RETRY_COUNT) {
				LoggerHolder.getLogger().warning( new LogMessage(
						"failed get OptionalJobProperty element. " + "(" + aTargetID +  ")"
						, "synchronizedOptionalJobList"
						, CLASS_NAME));
				// cancel.
				return;
			}
			LoggerHolder.getLogger().verbose( new LogMessage(
					"Get OptionalJobProperty element. "+ "(" + (i + 1) +  ")"
					, "synchronizedOptionalJobList"
					, CLASS_NAME));
			try {
				Thread.sleep(100);
			} catch(InterruptedException e) {
				LoggerHolder.getLogger().warning( new LogMessage(
						"failed get OptionalJobProperty element. " + "(" + aTargetID +  ") "+ e.getMessage()
						, "synchronizedOptionalJobList"
						, CLASS_NAME));
				return;
			}
		}
		// isActiveを削除
		property.setIsActive(false);
		// LastProcess
		property.setLastProcessedCategory(progress.getLastProcessedCategory());
		// プログレスのカテゴリがinputのもののみを取得する。
		ProcessProgress processProgress = new ProcessProgress(optionalJobList);
		// The summary covers only the Input entries of the copy's optional progress.
		processProgress.setCategory("Input");

		OptionalProgressEntry[] opProgEntry = progress.getOptionalProgressEntryArray();
		int sumCompletedPercent = 0;
		List incStatus = null;
		int cntCategory = 0;
		// incStatus is created on the first entry of any category, so it is null only when the
		// progress has no entries at all.
		for (int i = 0; i < opProgEntry.length; i++) {
			if (incStatus == null) {
				incStatus = new ArrayList();
			}
			OptionalProgressEntry current = opProgEntry[i];
			if (current.getCategory().equals("Input")) {
				incStatus.add(current.getStatus());
				sumCompletedPercent = sumCompletedPercent + current.getPercentCompleted().intValue();
				cntCategory++;
			}
		}
		// All Input statuses equal gives that status and any difference gives InProgress; with
		// entries but none in Input, currentStatus stays null and null is set. No entries at all
		// gives Waiting.
		if (incStatus != null) {
			// ここの処理は、入力ファイルの進行状況がすべて同じ場合は、その値を記録。
			// 一個でも異なっていた場合、Inprogressを適用。
			String currentStatus = null;
			for (int i = 0; i < incStatus.size(); i++) {
				String testStatus = (String) incStatus.get(i);
				if (currentStatus == null) {
					currentStatus = testStatus;
				} else if (!currentStatus.equals(testStatus)) {
					currentStatus = "InProgress";
					break;
				}
			}
			processProgress.setStatus(currentStatus);
		} else {
			processProgress.setStatus("Waiting");
		}
		Integer percentage = null;
		// percentage
		if (cntCategory == 0) {
			percentage = new Integer(sumCompletedPercent / 1);
		} else {
			percentage = new Integer(sumCompletedPercent / cntCategory);
		}

		processProgress.setPercentCompleted(percentage);

		XMLManagerForOptionalJobList optionalJobListMgr = new XMLManagerForOptionalJobList();
		// 書き込みに失敗した場合はリトライする。最大10回
		StringBuffer path = new StringBuffer();
		// The list file lives under the work directory's summary job path; slashes become the
		// platform separator.
		path.append(FlcConfigMap.getWorkDir());
		path.append(File.separatorChar);
		path.append(WorkFolderStructure.getSummaryJobPath());
		path.append(File.separatorChar);
		path.append(JobFolderStructure.getOptionalJoblistXml());
		File optionalJobListFile = new File(path.toString().replace('/', File.separatorChar));
		// Up to RETRY_COUNT writes, 200 ms apart, stopping at the first success; an interrupt
		// during the wait throws IllegalStateException, which reaches runObject's catch block and
		// rolls back the copy.
		for (int index = 0 ;index < RETRY_COUNT; index++ ) {
			try {
				optionalJobListMgr.write(optionalJobList, optionalJobListFile);
				// write完了
				break;
			} catch(IOException e) {
				String error = "failed to write optinaljoblist.xml.(" + (index + 1) + ")";
				LoggerHolder.getLogger().warning( new LogMessage(
						error
						, "synchronizedOptionalJobList"
						, CLASS_NAME));
				if (index >= RETRY_COUNT) {
					throw new IllegalStateException(error);
				}
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {

				String error = "failed to write optinaljoblist.xml."
						+ "(" + e.getMessage() + ")";
				LoggerHolder.getLogger().warning( new LogMessage(
						error
						, "synchronizedOptionalJobList"
						, CLASS_NAME));
				throw new IllegalStateException(error);
			}
		}
	}

	/**
	 * コンテント付きのジョブコピー後、PageOrderListを見て検証OKのページについて、
	 * 最新のファイルに読み取り専用属性を付ける。
	 */
	private void checkProofChecking(String targetJobName) {
		// Finds the copied job by name in the in-memory job list, then for each page order whose
		// proof check is OK looks up that document's pages and marks the newest file read-only;
		// any exception is printed and ends the remaining pages.
		JobModelFinderServer sessionRef = null;
		try {
			sessionRef = new JobModelFinderServer();
			sessionRef.setServerWorkDir(FlcConfigMap.getWorkDir());
			JobProperty targetJobProperty = sessionRef.findJobProperty(JobListMemory.getJoblistMemory(), targetJobName);
			PageOrderList pageOrderList = sessionRef.findPageOrderList(targetJobProperty);
			for (int index = 0; index < pageOrderList.sizePageOrder(); index++) {
				PageOrder po = pageOrderList.getPageOrder(index);
				if (po.getAssignedInfo().
						getPageProofChecking().equals("OK")) {
					//OKの場合は読み取り専用にする。
					String docName = po.getAssignedInfo().getDocumentName();
					DocPages docPages = sessionRef.findDocPages(
									sessionRef.findDocList(targetJobProperty)
									, docName);
					// This is the logical page number, matched against page properties below.
					int pageNumber = po.getAssignedInfo().getPageNumber();
					setReadOnryAttribute(docPages, docName, pageNumber);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setReadOnryAttribute(DocPages docPages, String aDocumentName, int aLogicalPageNumber) {
		String methodName = "setReadOnryAttribute(DocPages, String, int)";

		try {
			// FileInfoを調べにいく
			PageProperty pageProperty = docPages.getPageProperty(aLogicalPageNumber - 1);
			if (!pageProperty.getPageNumber().equals(String.valueOf(aLogicalPageNumber))) {
				//pagenumberがあっていない場合は、すべてなめる
				pageProperty = null;
				for (int i = 0; i < docPages.sizePageProperty(); i++) {
					PageProperty pross = docPages.getPageProperty(i);
					if (pross.getPageNumber().equals(String.valueOf(aLogicalPageNumber))) {
						pageProperty = pross;
						break;
					}
				}
				if (pageProperty == null) {
					LoggerHolder.getLogger().error(new LogMessage("pageProperty not founed", methodName, CLASS_NAME));
					return;
				}
			}
			// Starting at 0 with a strict comparison picks the file with the latest lastUpdate; on
			// a tie the earlier entry wins, and files with a lastUpdate of 0 or less are never
			// chosen.
			long lastUpdateDate = 0;
			String currentJobPath = null;
			// 最終更新日時が最も新しいファイルを対象とする
			for (int i = 0; i < pageProperty.sizeFileInfo(); i++) {
				FileInfo fileInfo = pageProperty.getFileInfo(i);
				if (lastUpdateDate < fileInfo.getLastUpdate()) {
					lastUpdateDate = fileInfo.getLastUpdate();
					currentJobPath = fileInfo.getJobPath();
				}
			}

			if (currentJobPath != null) {
				String modelPath =  docPages.getPath();

				// The file path is resolved from two levels above the docpages file, joined with
				// the file's job path using the platform separator.
				modelPath = new File(modelPath).getParentFile().getParent();
				modelPath = modelPath + File.separator + currentJobPath.replace("/", File.separator);
				// Runs the Windows attrib command to set the read-only flag and waits for it; a
				// non-zero exit code is only logged.
				ProcessBuilder builder = new ProcessBuilder("attrib", "+r", modelPath);
				Process child = builder.start();
				int result = child.waitFor();
				if (result != 0) {
					LoggerHolder.getLogger().warning(
							new LogMessage("execute command is failed "
									+ " result:" + result
									, methodName, CLASS_NAME));
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().warning(new LogMessage("setReadOnryAttribute is failed", methodName, CLASS_NAME));
		}
	}

	/**
	 * コピー先ジョブのセクションごとに、作成中のproof.xmlが存在すれば削除する。
	 */
	private void removeCreatedProofsXml(String parentURL, String jobName) {

		// product名
		File parentFile = URLConverter.URLtoFile(parentURL);
		// Walks the same product and section folders as the path getters, skipping a folder named
		// exactly ",.db", and deletes each section's created proof XML when it exists as a plain
		// file.
		String productPath = JobFolderStructure.getProductPath(jobName);
		File folders = new File(parentFile, productPath);
		// listFiles returns null when the product folder is missing, and the loop then throws to
		// getUpdateFileList.
		File[] prdtFolder = folders.listFiles();
		for (int i = 0; i < prdtFolder.length; i++) {
			if (prdtFolder[i].isDirectory()) {
				String productName = prdtFolder[i].getName();
				File[] cldrn = prdtFolder[i].listFiles();
				for (int ci = 0; ci < cldrn.length; ci++) {
					if (cldrn[ci].isDirectory() && !cldrn[ci].getName().equals(",.db")) {
						String dbName = cldrn[ci].getName();
						if (isSectionDir(dbName)) {
							String sectionName = dbName.substring(0, dbName.indexOf(".db"));
							String proofFullPath = JobFolderStructure.getCreatedProofXmlPath(jobName, productName, sectionName);
							// file delete
							File file = new File(parentFile, proofFullPath);
							if (file.isFile()) {
								FileUtil.delete(file);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * 渡された文字列がセクションフォルダかを判定します。
	 * @param aName	判定する名前
	 * @return
	 */
	private boolean isSectionDir(String aName) {

		// Any name containing .db counts, not only a .db suffix; e.g. cover.db and cover.db.old
		// both match, and null is rejected.
		boolean rv = false;
		if (aName == null) {
			return rv;
		}
		if (aName.contains(".db")){
			rv = true;
		}
		return rv;
	}



}
