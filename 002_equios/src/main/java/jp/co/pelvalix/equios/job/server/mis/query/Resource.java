/*
 * Answers a JMF Resource query about a job's Media and ExposedMedia resources. Without a
 * subscription URL, it finds the job, loads its Jdf.xml and puts the matching resource elements in
 * a detail response, optionally narrowed to one JobPartID. With a subscription URL, it locks the
 * job's XML, makes sure a SignalResource send entry is switched on, writes it back and returns an
 * empty Resource response. Errors become responses that carry an Error notification.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Subscription;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryResource;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResource;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handler for the Resource JMF type; it keeps no state between calls, so each request is handled
 * only from its own arguments and the files on disk.
 */
public class Resource extends JMFTypeBase {

	/**
	 * Class name passed to every log message written here.
	 */
	private final static String CLASS_NAME = "Resource";

	/**
	 * Checks the licence first, then picks a path: when the query has no subscription or its URL
	 * is null, the read-only detail path runs. Otherwise it registers the subscription URL in the
	 * job XML under a Lock/Update cycle, and only after that parses the request JMF and returns
	 * the response template. Every failure returns an error response built from the request.
	 */
	@Override
	public Response executeCommand(MimeData mimeData, Message request) throws MisException
	{
		// ライセンスチェック
		if (!checkLicence()) {
			ResErrInfo errInfo = createErrorResponse(request.getFamily(), request.getType(), request.getScrSenderIP(),
					request.getID());
			return makeErrorResponse(request, errInfo);
		}
		
		Response response = null;
		
		QueryResource resou = (QueryResource)request;
		String reqID = resou.getID();
		String jobID = resou.getResourceQuParams().getJobID();
		
		Subscription sub = resou.getSubscription();

		// url is null both when there is no Subscription and when it has no URL, so either case
		// takes the no-subscription path below.
		String url = (sub != null) ? sub.getURL() : null;
		if (sub == null || url == null) {
			response = executeCommandWithoutSubscription(resou);
			return response;
		}
		
		
		try {
			// Pauses one second before the job list is read; an interrupt only cuts the wait short
			// and is ignored.
			Thread.sleep(1000);
		}catch (InterruptedException ex) {
			// 何もしない
		}
		
		// JobList.xml読み込み
		
		JobList jl = null;
		XMLManagerForJobList xmlManagerForJobList = new XMLManagerForJobList();
		// The job list is read straight from the summary folder under the configured work
		// directory.
		File jobList = new File(FlcConfigMap.getWorkDir(),WorkFolderStructure.getSummaryJobPath()+ "/" + JobFolderStructure.getJoblistXml());

		try {
			jl = (JobList)xmlManagerForJobList.read(jobList);
		}catch(Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed to load JobList.xml" + e.getMessage(), "executeCommand(MimeData, Message)", CLASS_NAME));
			ResErrInfo errInfo = getResErrInfo(request.getType(),"",
					644,"Failed to load JobList.xml",2);
			return makeErrorResponse(request, errInfo);
		}
		
		//JobID→JobName
		String jobName = null;
		// The first summary whose JobID equals the requested one gives the job name; a null
		// requested JobID matches nothing and ends in the error below.
		for (int i = 0;  i < jl.sizeJobSummary(); i++) {
			JobSummary jobsum =  jl.getJobSummary(i);
			if  (jobsum.getJobID().equals(jobID)) {
				jobName = jobsum.getJobName();
				break;
			}
		}
		if (jobName == null) {
			// エラー
			LoggerHolder.getLogger().error(new LogMessage("There is not according JobID.= " + jobID, "executeCommand(MimeData, Message)", CLASS_NAME));
			ResErrInfo errInfo = getResErrInfo(request.getType(),"",
					644,"There is not according JobID.",2);
			return makeErrorResponse(request, errInfo);
		}
		
		XMLManagerForJob xmlManagerForJob = null;
		SendJMF sendJMF = null;
		
		String  path = null;
		String tmpPath = null;
		
		// The job XML path is relative with '/' separators, converted to the platform separator;
		// the resulting absolute path is the key used for both Lock and Unlock.
		File file = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName),
				JobFolderStructure.getJobXmlPath(jobName).replace('/', File.separatorChar));
		path = file.getAbsolutePath();
		
		try{
			
			// Lock
			RequestData requestData = new RequestData("Resource",FlcConfigMap.getIPAdress(),
			"Lock",new String[]{path},null,null,null,null,null,null);
			ResponseData responseData = GKServlet.doActionDirect(requestData);
			
			// Any status other than exactly "Succeed", a null status included, is turned into an
			// exception so the catch below builds the error response.
			if (!"Succeed".equals(responseData.getM_Status())) {
				throw new Exception("failed to lock : " + path);
			}
			
			// Clone
			tmpPath = responseData.getM_TmpPath()[0];
			
			// From here on the job property is read from and written to the temporary copy that
			// the lock returned, not the original path.
			file = new File(tmpPath);
			
			xmlManagerForJob = new XMLManagerForJob();
			
			JobProperty prop = (JobProperty) xmlManagerForJob.read(file);

			MISInfo misInfo = prop.getMISInfo();
			
			// Searches for an existing SignalResource entry; only the first match is noted before
			// the loop stops.
			boolean exists = false;
			int size = misInfo.sizeSendJMFInfo();
			for (int i = 0; i < size; i++) {
				sendJMF = misInfo.getSendJMF(i);
				if (sendJMF.getJMFType().equals("SignalResource")) {
					exists = true;
					break;
				}
			}
			
			// With no existing entry a new one is added, carrying the subscription URL, the
			// request ID as RefID and sending switched on.
			if (!exists && url != null) {				
					sendJMF = new SendJMF(prop);
					sendJMF.setJMFType("SignalResource");
					sendJMF.setURL(url);
					sendJMF.setRefID(reqID);
					sendJMF.setSendSignal(true);
					prop.getMISInfo().addSendJMF(sendJMF);
					xmlManagerForJob.write(prop, file);
			}else if (exists && url != null){
					// When entries already exist, every SignalResource entry has sending switched
					// on again; their URL and RefID stay as they were.
					size = misInfo.sizeSendJMFInfo();
					for (int i = 0; i < size; i++) {
						sendJMF = misInfo.getSendJMF(i);
						if (sendJMF.getJMFType().equals("SignalResource")) {
							sendJMF.setSendSignal(true);
						}
					}				
			}
			
			// The updated property is saved to the temporary copy, which the Update action with
			// "Overwrite" then sends back.
			xmlManagerForJob.write(prop, new File(tmpPath));
			
			// Update
			
			requestData = new RequestData("Resource",FlcConfigMap.getIPAdress(),
			"Update",new String[]{tmpPath},new String[]{"Overwrite"},null,null,null,null,null);
			responseData = GKServlet.doActionDirect(requestData);
			
			if (!"Succeed".equals(responseData.getM_Status())) {
				throw new Exception("failed to update : " + path);
			}
			
			// success
			tmpPath = null;
		}catch(Exception e){
			LoggerHolder.getLogger().error(new LogMessage("Failed in the generation of the management.xml." + e.getMessage(), "executeCommand(MimeData, Message)", CLASS_NAME));
			ResErrInfo errInfo = getResErrInfo(request.getType(),"",
					644,"Failed in the generation of the management.xml.",101);
			return makeErrorResponse(request, errInfo);
		}finally{
			// Unlock runs only when a lock gave a temporary path and the update did not finish; if
			// the Lock itself failed tmpPath is still null and nothing is sent. It also runs after
			// the error return in the catch.
			if (null != tmpPath) {
				// Unlock
				RequestData requestData = new RequestData("Resource",FlcConfigMap.getIPAdress(),
				"Unlock",new String[]{path},null,null,null,null,null,null);
				GKServlet.doActionDirect(requestData);
			}
		}
		
		JMFRoot root = new JMFRoot();
		// The request JMF text must parse; otherwise error 603 is returned even though the job XML
		// has already been updated.
		if (!root.importJMFString(mimeData.getJmf())) {
			ResErrInfo errInfo = getResErrInfo(request.getType(),"",
					603,"Could not parse Request JMF",4);
			return makeErrorResponse(request, errInfo);
		}
		
		
		response = makeResponse(request);
		
		return response;
	}
	
	/**
	 * MIS Resourceコマンドのレスポンスのひな形を生成する。
	 * @param request MISコマンド
	 * @return JMFレスポンス
	 */
	private Response makeResponse(Message request)
	{
		Response res = null;
		
		String type = request.getType();
		
		if (type.equals("Resource"))
		{
			QueryResource queryReq = (QueryResource)request;
			res = queryReq.makeResponse();
		}
		
		return res;
	}
	
	/**
	 * MISコマンド実行のエラーレスポンスを生成する。
	 * <p>汎用のエラーコードでエラー応答を実施する。
	 * @param request　MISコマンドリクエスト
	 * @param errInfo　エラーレスポンス内容
	 * @return エラーレスポンス
	 */
	private Response makeErrorResponse(Message request,ResErrInfo errInfo)
	{
		Notification notification = null;
		
		Response response = makeResponse(request);
		
		if (response == null) {
			return null;
		}
		
		notification = new Notification();
		notification.setClassValue("Error");
		notification.setType("Error");
		
		// Error
		
		Comment titleComment = new Comment();
		titleComment.setName("");
		titleComment.setText(errInfo.getCommentTxt());
		
		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(errInfo.getErrorID()));
		
		notification.setError(error);
		notification.setTitleComment(titleComment);
		response.setRefID(errInfo.getRefID());
		((ResponseResource)response).setNotification(notification);
		response.setReturnCode(errInfo.getReturnCode());
		return response;
	}
	
	/**
	 * MIS Resourceコマンド実行を実施する。
	 * @param queryReq MIS Resourceコマンド
	 * @return JMFレスポンス
	 */
	
	private Response executeCommandWithoutSubscription(QueryResource queryReq)
	{
		Response res = null;
		String jobID = queryReq.getResourceQuParams().getJobID();
		String jobPartID = queryReq.getResourceQuParams().getJobPartID();
		
		// JobIDがない場合は、エラーを返す
		if (jobID == null || jobID.equals("")) {
			LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "executeCommandWithoutSubscription()", CLASS_NAME));
			res = queryReq.makeErrorResponse(103, 646,"JobID not found.");
			return res;
		}
		// JobPartIDがある場合とない場合で分ける
		if (jobPartID == null || jobPartID.equals("")) {
			res = makeDetailResponseWithoutJobPartId(jobID, queryReq);
		}else {
			res = makeDetailResponseWithJobPartId(jobID, jobPartID, queryReq);
		}
		return res;
	}

	/**
	 * Finds the job property through the finder, loads the job's Jdf.xml and splits every resource
	 * in the JDF by exact node name into ExposedMedia and Media lists. Resources with any other
	 * name are left out, and the DOM elements are used as returned, without cloning.
	 */
	private Response makeDetailResponseWithoutJobPartId(String jobID, QueryResource queryReq) {
		Response res = null;
		JobProperty  prop = null;
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		String jobName = null;
		try {
			// モデル取得
			JobList list = finder.findJobList();
			for (int i = 0; i < list.sizeJobSummary(); i++) {
				JobSummary sum = list.getJobSummary(i);
				if (sum.getJobID().equals(jobID)) {
					// The property and the job name both come from the first summary with a
					// matching JobID; either being null afterwards yields the job-not-found error.
					prop = finder.findJobProperty(list, list.getJobSummary(i).getJobName());
					jobName = list.getJobSummary(i).getJobName();
					break;
				}
			}
			
			if (jobName == null || prop == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "makeDetailResponseWithoutJobPartId()", CLASS_NAME));
				res = queryReq.makeErrorResponse(103, 646,"JobID not found.");
				return res;
			}
			
			//Jdf.xml読み込み
			String jdfFolderPath = JobFolderStructure.getJdfPath(jobName);
			File workDir = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName),jdfFolderPath);
			File jdfFile = new File(workDir, "Jdf.xml"); // jdfの場所を特定するのに必要
			IFJdfRootEx jdfRoot = null;
			JdfRootEx root = null;
			
			FileInputStream in = null;
			try {
				in = new FileInputStream(jdfFile);
				root = new JdfRootEx(in);
				jdfRoot = (IFJdfRootEx)root;
			}catch(IOException e) {
				LoggerHolder.getLogger().error(new LogMessage("Failed to load Jdf.xml." + e.getMessage(), "makeResponseWithJobPartId()", CLASS_NAME));
				// A file that is missing or unreadable turns into the generic internal error with
				// codes 2 and 100.
				res = queryReq.makeErrorResponse(2, 100,"Internal error occured");
				return res;
			}
			IFJdfResourceEx[] resources = jdfRoot.getAllResources();
			List<Element> mediaResouceList = new ArrayList<Element>();
			List<Element> exposedMEdiaResouceList = new ArrayList<Element>();
			for (int i = 0; i < resources.length; i++) {
				IFJdfResourceEx rsrc = resources[i];
				if (rsrc.getNodeName().equals("ExposedMedia")) {
					exposedMEdiaResouceList.add((Element)rsrc.JDFNodeToNode());
				}else if (rsrc.getNodeName().equals("Media")){
					mediaResouceList.add((Element)rsrc.JDFNodeToNode());
				}
			}
			// レスポンス作成
			
			res = queryReq.makeDetailResponse(queryReq, exposedMEdiaResouceList, mediaResouceList);
		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed find model.." + e.getMessage(), "makeDetailResponseWithoutJobPartId()", CLASS_NAME));
			res = queryReq.makeErrorResponse(2, 100,"Internal error occured");
			return res;
		}
		return res;
	}

	/**
	 * Same job lookup and Jdf.xml load as the whole-job variant, but it only answers for the first
	 * JDF node whose JobPartID equals the requested one. It collects resource links from that node
	 * and all its descendants and returns copies of the linked resources, filtered by
	 * SignatureName part. If no node matches, error 104 is returned.
	 */
	private Response makeDetailResponseWithJobPartId(String jobID, String jobPartID, QueryResource queryReq) {
		Response res = null;
		JobProperty  prop = null;
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		String jobName = null;
		try {
			// モデル取得
			JobList list = finder.findJobList();
			for (int i = 0; i < list.sizeJobSummary(); i++) {
				JobSummary sum = list.getJobSummary(i);
				if (sum.getJobID().equals(jobID)) {
					prop = finder.findJobProperty(list, list.getJobSummary(i).getJobName());
					jobName = list.getJobSummary(i).getJobName();
					break;
				}
			}
			
			if (jobName == null || prop == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "makeDetailResponseWithoutJobPartId()", CLASS_NAME));
				res = queryReq.makeErrorResponse(103, 646,"JobID not found.");
				return res;
			}
			
			//Jdf.xml読み込み
			String jdfFolderPath = JobFolderStructure.getJdfPath(jobName);
			File workDir = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName),jdfFolderPath);
			File jdfFile = new File(workDir, "Jdf.xml"); // jdfの場所を特定するのに必要
			IFJdfRootEx jdfRoot = null;
			JdfRootEx root = null;
			
			FileInputStream in = null;
			try {
				in = new FileInputStream(jdfFile);
				root = new JdfRootEx(in);
				jdfRoot = (IFJdfRootEx)root;
			}catch(IOException e) {
				LoggerHolder.getLogger().error(new LogMessage("Failed to load Jdf.xml." + e.getMessage(), "makeResponseWithJobPartId()", CLASS_NAME));
				res = queryReq.makeErrorResponse(2, 100,"Internal error occured");
				return res;
			}
			JdfProcessEx[] allJDF = jdfRoot.getAllJDF();
			for (int i = 0; i < allJDF.length; i++) {
				JdfProcessEx jdfProcess = allJDF[i];
				// JobPartIDが一致するものがあるかを調べる
				if (jdfProcess.getJobPartID() != null && jdfProcess.getJobPartID().equals(jobPartID)) {
					// JdfProcessに対応するMedia,ExposedMediaのResourceLinkを収集する
					List<IFJdfResourceLinkEx> resourceList = searchMediaAndExposedMediaResrouce(jdfProcess);
					// resourceListに含まれるリソースのリソースプーリングのエレメントを取得しListに集約する
					List<Element> mediaResouceList = new ArrayList<Element>();
					List<Element> exposedMEdiaResouceList = new ArrayList<Element>();
					for (int j = 0; j < resourceList.size(); j++) {
						IFJdfResourceLinkEx rsrcLink = resourceList.get(j);
						// The pooled resource is deep-cloned, so removing children below changes
						// only the copy sent in the response and not the loaded JDF tree.
						Element rsrcElem =  (Element)jdfRoot.getResource(rsrcLink.getRefID()).JDFNodeToNode().cloneNode(true);
						// ResourceLink配下にPartが存在する場合は、フィルタリング分ける
						if (rsrcLink.hasPart()) {
							// An empty part list leaves the element unfiltered, the same as having
							// no part at all.
							List<JDFAttributeMap> partMapList = rsrcLink.getPartMapVector();
							if  (partMapList.size() == 0) {
								// 特に何もしない
							}else {
								for (int k = 0; k < partMapList.size(); k++) {							
									JDFAttributeMap partMap =  partMapList.get(k);
									Iterator<String> itr =  partMap.getKeyIterator();
									while (itr.hasNext()) {
										String name = itr.next();
										String value = partMap.get(name);
										// SignatureNameの場合のみキーを持つエレメントを対象とする。
										if (name.equals("SignatureName")) {
											NodeList nodeList = rsrcElem.getChildNodes();
											// Elements are collected first and removed afterwards
											// because a DOM child NodeList is live, and removing
											// during the loop would shift the indexes and skip
											// siblings.
											List<Element> removeList = new ArrayList<Element>(); // 最後に削除するエレメント
											for (int ii = 0; ii < nodeList.getLength(); ii++) {
												if (!(nodeList.item(ii) instanceof Element)) {
													continue;
												}
												Element e = (Element) nodeList.item(ii);
												//どのノードでも持つ可能性はあるので属性を持つかで判定
												if (e.hasAttribute("SignatureName")) {
													// SignatureNameの属性値が一致しなければ削除対象
													if (!e.getAttribute("SignatureName").equals(value)) {
														removeList.add(e);
													}
												}
											}
											// 一致しないものを削除する。
											if (removeList.size() != 0) {
												for (int ii = 0 ; ii < removeList.size(); ii++) {
													rsrcElem.removeChild(removeList.get(ii));
												}
											}
										}
									}
								}
							}
						}
						// Linked resources that are neither ExposedMedia nor Media are dropped
						// here, since the link collection above does not filter by type.
						if (rsrcElem.getNodeName().equals("ExposedMedia")) {
							exposedMEdiaResouceList.add(rsrcElem);
						}else if (rsrcElem.getNodeName().equals("Media")){
							mediaResouceList.add(rsrcElem);
						}
				}
					// レスポンス作成
					res =  queryReq.makeDetailResponse(queryReq, exposedMEdiaResouceList, mediaResouceList);
					break;
				}
			}
			// res is still null here only when no JDF node matched the JobPartID, because every
			// other outcome either set it or returned.
			if (res  == null) {
				res =queryReq.makeErrorResponse(104, 100, "Does not apply to JobPartID");
			}
		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed find model.." + e.getMessage(), "makeDetailResponseWithoutJobPartId()", CLASS_NAME));
			res = queryReq.makeErrorResponse(2, 100,"Internal error occured");
			return res;
		}
		return res;
	}
	
	/**
	 * Despite its name this gathers every resource link of the process, in order: the node's own
	 * links first, then those of its descendants depth-first, each link taken once. Media type
	 * filtering happens later, in the caller.
	 */
	private List<IFJdfResourceLinkEx> searchMediaAndExposedMediaResrouce(JdfProcessEx jdfProcess) {
		
		List<IFJdfResourceLinkEx> rtnList = new ArrayList<IFJdfResourceLinkEx>();
		
		IFJdfResourceLinkEx[] links = jdfProcess.getResourceLink();
		
		if (links != null) {
			addResourceLink(links, rtnList);
		}
		
		searchChildJdfProcess(jdfProcess.getChildJdf(), rtnList);
		
		return rtnList;
		
	}

	/**
	 * Walks the child JDF tree recursively in document order, adding each child's links before
	 * descending into its own children.
	 */
	private void searchChildJdfProcess(IFJdfProcessEx[] childJdfs, List<IFJdfResourceLinkEx> rtnList) {
		
		for (int i = 0; i < childJdfs.length; i++) {
			
			IFJdfProcessEx child = childJdfs[i];
			
			IFJdfResourceLinkEx[] links = child.getResourceLink();
			
			if (links != null) {
				addResourceLink(links , rtnList);
			}
			searchChildJdfProcess(child.getChildJdf(), rtnList);
		}
	}

	/**
	 * Appends links in order, skipping any already in the list as judged by equals, so a link
	 * reached twice through the tree is kept only at its first position.
	 */
	private void addResourceLink(IFJdfResourceLinkEx[] resourceLink, List<IFJdfResourceLinkEx> rtnList) {
		
		for (int i = 0; i < resourceLink.length; i++) {
			// 同一オブジェクトは検索しないようにする
			if (!rtnList.contains(resourceLink[i])) {
				rtnList.add(resourceLink[i]);				
			}
		}
		
	}

}
