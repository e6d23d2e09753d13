package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.ApprovalWaitingPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.flight.progress.status.type.AutoPageAssign;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.StrUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobBrain implements JobBrainInterface {

	/** 出力完了を受け付ける。
	 * @param config AutoPilotConfig
	 * @param inTargetPath ターゲット
	 * @param inEventType イベント種別
	 * @param inEventTarget 先頭が true / false、空白の後に面IDの並び
	 */
	private void receiveOutputCompleted(AutoPilotConfig config, String inTargetPath, String inEventType, String inEventTarget) {
		String method = "receiveOutputCompleted(AutoPilotConfig, String, String, String)";
		LoggerHolder.getLogger().verbose(
				new LogMessage("Start receiveOutputCompleted, inTargetPath : " + inTargetPath +
						" inEventType : " + inEventType +
						" inEventTarget : " + inEventTarget,
						method, "JobBrain" ));

		if (null==inEventTarget || "".equals(inEventTarget)) {
			throw new IllegalArgumentException("inEventTarget is null or empty");
		}

		// 先頭が true なら対象面を承認待ちにし、false なら出力チケットを発行する
		if (1 <= inEventTarget.indexOf(' ') && inEventTarget.length() - 1 != inEventTarget.indexOf(' ')) {

			// The first space splits the target and must sit after index 0 but not at the end. For
			// example, "true 3 5" gives bMFace "true" and pageIDs "3 5", while "true " or " 3"
			// fall through to the illegal-format exception.
			String bMFace = inEventTarget.substring(0, inEventTarget.indexOf(' '));
			String pageIDs = inEventTarget.substring(inEventTarget.indexOf(' ') + 1);

			// The match ignores case, so "TRUE" also counts. Any first token other than true or
			// false throws.
			if (Boolean.TRUE.toString().equalsIgnoreCase(bMFace)) {
				SurfaceList surfaceList = null;
				File srcFile = null;
				Object removeFolder = null;

				// Lock returns a temporary copy path. All edits go to that copy and are published
				// by Update, so every early return after a successful Lock sends Unlock.
				RequestData update = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock",
						new String[] {inTargetPath}, null, null, null, null, null, null);
				ResponseData srcResponse = GKServlet.doActionDirect(update);
				if (!"Succeed".equals(srcResponse.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage(
									"failed to lock : " + inTargetPath,
									method, "JobBrain" ));
					return;
				}
				String tmpPath = srcResponse.getM_TmpPath()[0];

				surfaceList = readSurfacelistXml(tmpPath);
				if (null==surfaceList) {
					RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {inTargetPath}, null, null, null, null, null, null);
					GKServlet.doActionDirect(removeUpdateKey);
					return;
				}

				boolean isDBFolder = false;
				{
					File check = new File(tmpPath);
					check.getParentFile().getParentFile().getName();
					// The copy's grandparent folder name decides the approval form. Under "_.db"
					// each page gets its own ApprovalWaitingPage; otherwise the surface carries a
					// single approve value.
					isDBFolder = "_.db".equals(new File(tmpPath).getParentFile().getParentFile().getName());

				}

				// A surface is marked when its ID equals any listed ID. The break stops after the
				// first match, so a duplicated ID does not add the same waiting pages twice.
				Integer[] pageIDArray = this.makeSurfaceIDArray(pageIDs);
				for(int n=0;n<surfaceList.sizeSurfaceEntry();n++) {
					SurfaceEntry surface = surfaceList.getSurfaceEntry(n);
					Integer surfaceID = new Integer(surface.getSurfaceID());
					for(int i=0;i<pageIDArray.length;i++) {
						if(!surfaceID.equals(pageIDArray[i])) {
							continue;
						}
						surface.setIsWaiting(true);
						if(isDBFolder) {
							// Pages is a space-separated list of page orders. Each one becomes a
							// waiting page set to "None", and a non-numeric token makes parseInt
							// throw.
							String[] pageOrderArray = surface.getPages().split(" ");
							for(String pageOrder : pageOrderArray) {
								ApprovalWaitingPage page = new ApprovalWaitingPage(surfaceList);
								page.setOrder(Integer.parseInt(pageOrder));
								page.setApprove("None");
								surface.addApprovalWaitingPage(page);
							}
						}
						else {
							surface.setApprove("None");
						}
						break;
					}
				}

				// The copy is written before Update because Update overwrites the job's file with
				// the copy's contents.
				writeSurfacelistXml(surfaceList, tmpPath);

				RequestData destUpdate = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Update",
						new String[] {tmpPath}, new String[] {"Overwrite"}, null, null, null, null, null);
				ResponseData resDest = GKServlet.doActionDirect(destUpdate);
				if (!"Succeed".equals(resDest.getM_Status())) {
					RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
							new String[] {inTargetPath}, null, null, null, null, null, null);
					GKServlet.doActionDirect(removeUpdateKey);
					LoggerHolder.getLogger().error(
							new LogMessage(
									"failed to update : " + inTargetPath,
									method, "JobBrain" ));
				}

				// The optional job XML is rebuilt from all surface lists of the job, with the
				// just-edited list substituted for its stored counterpart.
				this.updateApproveSurfaceStatusOptionalJobXml(this.getOptionalJobXMLPath(inTargetPath), replace(getSurfaceListList(inTargetPath), surfaceList));
			}
			else if(Boolean.FALSE.toString().equalsIgnoreCase(bMFace)) {
				// 出力チケットを発行する。
				this.publishOutputTicket(inTargetPath, inEventType, config);
			}
			else {
				throw new IllegalArgumentException("inEventTarget is not started with boolean value");
			}
		}
		else{
			throw new IllegalArgumentException("illegal format [inEventTarget = " + inEventTarget + "]");
		}

	}

	/**
	 * Collects surface lists for the root section and then every linked section, using only the
	 * first product link. It returns null if job.xml, product.xml or any autoPilot4Section.xml
	 * fails to load, and skips surface lists that cannot be read.
	 */
	private List<SurfaceList> getSurfaceListList(final String inTargetPath) {
		List<SurfaceList> result = new ArrayList<SurfaceList>();

    String jobRootFolder = this.getJobRootPath(inTargetPath);

    JobProperty job = this.readJobXML(inTargetPath);
  	if(job == null) {
  		LoggerHolder.getLogger().error(
  				new LogMessage(
  						"failed to load job.xml",
  						"getSurfaceListList(String)", "JobBrain" ));
  		return null;
  	}
  	//プロダクトクラス読込
    String jobName = job.getJobName();
    String productName = job.getProductLink(0).getProductName();
		String productXmlPath = JobFolderStructure.getProductXmlPath(jobName, productName);
		String productPath = new File(jobRootFolder, productXmlPath).getAbsolutePath();
		ProductProperty product = this.readProductXml(productPath);
		if(product == null) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"failed to load product.xml",
							"getSurfaceListList(String)", "JobBrain" ));
			return null;
		}

    // Index -1 stands for the root section, so the loop runs sizeSectionLink() + 1 times.
    for (int sectionIndex = -1; sectionIndex < product.sizeSectionLink(); sectionIndex++) {
    	// セクションクラス読込
    	String sectionName = sectionIndex < 0 ?
    			product.getRootSectionName() : product.getSectionLink(sectionIndex).getSectionName();
    	String autopilot4sectionXmlPath = JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, sectionName);
    	String autoPilot4SectionPath = new File(jobRootFolder, autopilot4sectionXmlPath).getAbsolutePath();
    	AutoPilot4Section section = this.readAutoPilot4SectionXml(autoPilot4SectionPath);
    	if(section == null) {
    		LoggerHolder.getLogger().error(
    				new LogMessage(
    						"failed to load autoPilot4Section.xml",
    						"getSurfaceListList(String)", "JobBrain" ));
    		return null;
    	}

      	// SurfaceListを取得
    	OutputWorkFlowRef outputWorkFlowRef = section.getOutputWorkFlowRef();
    	for(int index = 0; index < outputWorkFlowRef.sizeOutputWorkFlowPartRef(); index++){
    		String surfaceListXmlPath = JobFolderStructure.getExtensionSurfacelistXmlPath(
    				jobName, productName, sectionName, outputWorkFlowRef.getOutputWorkFlowPartRef(index).getRefID());
    		String surfaceListPath = new File(jobRootFolder, surfaceListXmlPath).getAbsolutePath();
    		SurfaceList surfaceList = this.readSurfacelistXml(surfaceListPath);
    		if(surfaceList != null){
    			result.add(surfaceList);
    		}
    	}
    }

		return result;
	}

	/**
	 * Lists are matched by their path below the folder three levels above the file. For
	 * ".../J/S/out/surfacelist.xml" the key is "/S/out/surfacelist.xml", so a temporary copy
	 * matches the job's copy. With no match the list is returned unchanged, and a null list comes
	 * back empty.
	 */
	private List<SurfaceList> replace(List<SurfaceList> surfaceListList, SurfaceList surfaceList) {
		try{
			if(surfaceListList == null) {
				surfaceListList = new ArrayList<SurfaceList>();
			}
			File src = new File(surfaceList.getPath());
			File srcJob = src.getParentFile().getParentFile().getParentFile();
			String srcPath = src.getAbsolutePath().substring(srcJob.getAbsolutePath().length());

			for(int index = 0; index < surfaceListList.size(); index++) {
				SurfaceList target = surfaceListList.get(index);
				File targetFile = new File(target.getPath());
				File targetJob = targetFile.getParentFile().getParentFile().getParentFile();
				String targetPath = targetFile.getAbsolutePath().substring(targetJob.getAbsolutePath().length());
				if(StrUtil.isEqual(srcPath, targetPath)) {
					// Inserting at index before removing the old entry keeps the replaced list in
					// the same position.
					surfaceListList.add(index, surfaceList);
					surfaceListList.remove(target);
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return surfaceListList;
	}

	/** 承認を受け付ける。
	 * @param config AutoPilotConfig
	 * @param inTargetPath ターゲット
	 * @param inEventType イベント種別
	 * @param inEventTarget 承認状態
	 */
	private void approveOutput(AutoPilotConfig config, String inTargetPath, String inEventType, String inEventTarget) {
		String method = "approveOutput(AutoPilotConfig, String, String, String)";
		LoggerHolder.getLogger().verbose(
				new LogMessage("Start approveOutput, inTargetPath : " + inTargetPath +
						" inEventType : " + inEventType +
						" inEventTarget : " + inEventTarget,
						method, "JobBrain" ));

		File targetFile = new File(inTargetPath);
		ProductStructureInfo structureInfo = new ProductStructureInfo(targetFile);
		XMLManagerForSection sectionManager = new XMLManagerForSection();

		String sectionPath = JobFolderStructure
				.getSectionXmlPath(structureInfo.getJobName(),
						structureInfo.getProductName(),
						structureInfo.getSectionName());
		sectionPath = sectionPath.replace('/', File.separatorChar);
		File sectionXmlFile = new File(structureInfo.getJobRootFolder(), sectionPath);
		// If section.xml cannot be read, this returns before any lock is taken.
		SectionProperty section = (SectionProperty)this.readDataObject(sectionManager, sectionXmlFile);
		if(null==section) {
			return;
		}

		List<Integer> approvedSectionPageOrderList = new ArrayList<Integer>();
		File srcFile = null;
		Object removeFolder = null;

		RequestData update = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock",
				new String[] {inTargetPath}, null, null, null, null, null, null);
		ResponseData srcResponse = GKServlet.doActionDirect(update);
		if (!"Succeed".equals(srcResponse.getM_Status())) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"failed to lock : " + inTargetPath,
							method, "JobBrain" ));
			return;
		}
		String tmpPath = srcResponse.getM_TmpPath()[0];

		SurfaceList surfaceList = readSurfacelistXml(tmpPath);
		if (null==surfaceList) {
			RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(removeUpdateKey);
			return;
		}

		boolean update_flag = false;
		boolean appoval;
		String waiting_state = "None";
		for(int n=0;n<surfaceList.sizeSurfaceEntry();n++){
			appoval = true;
			SurfaceEntry surface = surfaceList.getSurfaceEntry(n);
			// 承認待ちページ
			if(0 != surface.sizeApprovalWaitingPage()){
				boolean notyet = false;
				for (int i = 0; i < surface.sizeApprovalWaitingPage(); i++){
					waiting_state = surface.getApprovalWaitingPage(i).getApprove();
					if("None".equals(waiting_state)){
						notyet = true;
						break;
					}
					if(appoval){
						appoval = "Approved".equals(waiting_state);
					}
				}
				// 未承認
				if (notyet) {
					continue;
				}
			}
			else{
				// 未承認
				waiting_state = surface.getApprove();
				if("None".equals(waiting_state)){
					continue;
				}
				appoval = "Approved".equals(waiting_state);
			}
			// Page orders are collected only for an "Approved" event. Other events just clear the
			// waiting flag of decided surfaces.
			if("Approved".equals(inEventTarget)){
				// 承認
				if(appoval){
					// makeSurfaceIDArray parses the space-separated page orders here.
					approvedSectionPageOrderList.addAll(Arrays.asList(this.makeSurfaceIDArray(surface.getPages())));
				}
			}
			// Writing happens only if some decided surface was still waiting. Otherwise nothing is
			// written, no ticket is issued, and the lock is released at the end.
			if(surface.getIsWaiting()){
				surface.setIsWaiting(false);
				update_flag = true;
			}
		}

		this.updateApproveSurfaceStatusOptionalJobXml(this.getOptionalJobXMLPath(inTargetPath), replace(getSurfaceListList(inTargetPath), surfaceList));

		if(update_flag){
			writeSurfacelistXml(surfaceList, tmpPath);

			RequestData destUpdate = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Update",
					new String[] {tmpPath}, new String[] {"Overwrite"}, null, null, null, null, null);
			ResponseData resDest = GKServlet.doActionDirect(destUpdate);
			if (!"Succeed".equals(resDest.getM_Status())) {
				LoggerHolder.getLogger().error(
						new LogMessage(
								"failed to update : " + inTargetPath,
								method, "JobBrain" ));
				// Clearing the list prevents a ticket after a failed update. tmpPath stays set, so
				// Unlock still runs.
				approvedSectionPageOrderList.clear();
			}
			else{
				// 更新に成功したのでロック解除は不要
				tmpPath = null;
			}
			// A ticket is issued only after a successful update with at least one approved
			// surface.
			if(!approvedSectionPageOrderList.isEmpty()){
				// 承認されたページ順をセクションのページ順に合わせて割り当て直す。
				AutoPageAssign.reassignApprovedPageOrder(approvedSectionPageOrderList, structureInfo);
				// 承認の時の SectionPageOrderList をログに残しておく
				LoggerHolder.getLogger().verbose(
						new LogMessage(
								"approvedSectionPageOrderList : " + approvedSectionPageOrderList.toString(),
								method, "JobBrain" ));
				this.publishOutputTicket(inTargetPath, inEventType, config);
			}
		}
		// A non-null tmpPath means the lock was not consumed by a successful Update.
		if(null!=tmpPath){
			RequestData removeUpdateKey = new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock",
					new String[] {inTargetPath}, null, null, null, null, null, null);
			GKServlet.doActionDirect(removeUpdateKey);
		}
	}
}
