package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.pjm.FcSetup;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class JobBrain implements JobBrainInterface {

	/**
	 * Returns whether AutoRip may start for this input. A setting of "2" skips that category's
	 * check. "1" registers the event and still returns true. Any other value registers the event
	 * and returns false. An input that raises no event returns true.
	 */
	private boolean	checkExecutableInputFileType(DocAnaDataMap docAnaDataMap, String jobID, String filename) {
		boolean	isExecutable	= false;
		boolean	hasEvent		= false;
		String	inputFileType	= docAnaDataMap.getInputFileType();

		// AutoRip固有情報を取得
		String	aripInOutlinePdf		= FcSetup.getInstance().getAripInOutlinePdf();
		String	aripInNotCategorized	= FcSetup.getInstance().getAripInNotCategorized();

		// NotCategorized関連
		List<String>	typeCategoryNotCategorized = Arrays.asList("RipedPS", "RipedPDF", "ExportPS");

		String	eventID	= "";

		//---OutlinePDF---
		// 通さない場合は何もしない
		if (!aripInOutlinePdf.equals("2")) {
			if (inputFileType.equals("OutlinePDF")) {
				if (aripInOutlinePdf.equals("1")) {
					// 例外終了する場合
					hasEvent		= true;
					isExecutable	= true;
					eventID			= "12007";

				} else {
					// イベントを出す場合
					hasEvent		= true;
					eventID			= "12006";
				}
			}
		}
		//---OutlinePDF---

			//---NotCategorized---
			// 通さない場合は何もしない
			if (!aripInNotCategorized.equals("2")) {
				// An input type is either OutlinePDF or one of these three, so at most one block
				// sets eventID and neither overwrites the other.
				if (typeCategoryNotCategorized.contains(inputFileType)) {
					if (aripInNotCategorized.equals("1")) {
						// 例外終了する場合
						hasEvent		= true;
						isExecutable	= true;
						if (inputFileType.equals("RipedPS")) {
							eventID = "12009";
						} else if (inputFileType.equals("RipedPDF")) {
							eventID = "12011";
						} else if (inputFileType.equals("ExportPS")) {
							eventID = "12013";
						}
					} else {
						// イベントを出す場合
						hasEvent		= true;
						if (inputFileType.equals("RipedPS")) {
							eventID = "12008";
						} else if (inputFileType.equals("RipedPDF")) {
							eventID = "12010";
						} else if (inputFileType.equals("ExportPS")) {
							eventID = "12012";
						}
					}
				}
			}
			//---NotCategorized---

		// AutoRIP起動可能
		if (hasEvent) {
			this.registerEvent(eventID
					, new String[] {filename}
					, this.createEventOriginInfo(jobID, filename));
		} else {
			isExecutable	= true;
		}

		return isExecutable;
	}

	/**
	 * For each linked section, reads its first output workflow ref and checks that workflow's
	 * surface list. Sections with no ref or no part refs are skipped.
	 */
	private void delegateSectionWorkflow(File fileject, String jobID, ProductProperty productProperty) {

		// Section毎のOutputWorkflow要求
		String	productName	= productProperty.getProductName();

		int	sectionLinkCount	= productProperty.sizeSectionLink();
		for (int si = 0 ; si < sectionLinkCount ; si++) {

			String	sectionName	= productProperty.getSectionLink(si).getSectionName();
			// Separators are converted here because JobFolderStructure paths use '/'.
			String	oareq4sectionPath	= new File(fileject, JobFolderStructure.getAutopilot4sectionXmlPath(jobID, productName, sectionName).replace('/', File.separatorChar)).getAbsolutePath();
			OutputWorkFlowRef	ref	= this.readAutoPilot4SectionXml(oareq4sectionPath).getOutputWorkFlowRef();
			if (null == ref || 0 == ref.sizeOutputWorkFlowPartRef()) {
				continue;
			}

			String workflowName	= ref.getOutputWorkFlowPartRef(0).getRefID();
			String oasPath	= new File(fileject, JobFolderStructure.getExtensionSurfacelistXmlPath(jobID, productName, sectionName, workflowName)).getAbsolutePath();
			SurfaceList surfaceList	= this.readSurfacelistXml(oasPath);

			// 全割り付けになった面を探す
			int	surfaceCount	= surfaceList.sizeSurfaceEntry();
			for (int sfi = 0 ; sfi < surfaceCount ; sfi++) {
				if (surfaceList.getSurfaceEntry(sfi).getJustFullAssigned()) {
					// 全割付完了通知
					this.publishSurfaceFilledEvent(oasPath);
					// At most one surface-filled event per section, however many surfaces are just
					// fully assigned.
					break;
				}
			}
		}

	}


	/**
	 * Keeps only sectionName in the fixed product "product1". Returns the remaining section, or
	 * null when none remains, the flush fails or the postpress update fails.
	 */
	private SectionProperty removeUnuseSection(File fileject, String jobID, String sectionName) {

		boolean	isSuccess	= true;

		//+++ productXML にアクセス
		//create path
		String	fileName	= JobFolderStructure.getProductXmlPath(jobID, "product1").replace("/",  File.separator);
		File	productXML	= new File(fileject, fileName);
		String	productXmlPath	= productXML.getAbsolutePath();

		ProductProperty	productProperty = this.readProductXml(productXmlPath);
		//--- productXML にアクセス

		//create OutputWorkflowCtrl
		OutputWorkflowCtrl	owcCtrl	= new OutputWorkflowCtrl(productProperty);
		for(String sName : owcCtrl.getSectionNameList()) {
			// Every section whose name differs is removed, so at most the named one is left at
			// index 0.
			if(!sectionName.equals(sName)) {
				owcCtrl.removeSection(sName);
			}
		}

		//remain 1
		SectionProperty remainSP = owcCtrl.getSectionProperty(0);
		if(null == remainSP) {
			isSuccess	= false;
		} else {
			//set branch
			remainSP.setBranch1st_Index(new Integer(1));
			if(remainSP.getBindingType().equals("SaddleStitch")) {
				// The second branch starts right after the first, e.g. index 1 and size 8 give 9.
				remainSP.setBranch2nd_Index(remainSP.getBranch1st_Index() + remainSP.getBranch1st_Size());
			}
		}

		// The root section is rebuilt from productProperty after the removals, before the flush.
		owcCtrl.removeRootSection();
		owcCtrl.addRootSection(productProperty);
		try {
			owcCtrl.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
			isSuccess	= false;
		}

		//update postpress.xml
		if(isSuccess) {
			isSuccess	= this.updatePostPress(sectionName, fileject + File.separator + JobFolderStructure.getProductnamePath(jobID, "product1"));
		}

		SectionProperty	sectionProperty	= null;
		if(isSuccess) {
			sectionProperty	= remainSP;
		}
		return sectionProperty;
	}


	/**
	 * Locks job.xml and the optional job XML, edits their temp copies and commits them with one
	 * Update. The lock is released here only on failure.
	 */
	private boolean notifyWorkflowBranch(File fileject, String jobID, SectionProperty sectionProperty) {
		final String logParser	= "notifyWorkflowBranch(File,String,SectionProperty)";

		boolean	isSuccess	= true;
		ResponseData rData;

		String	joPath	= new File(fileject, JobFolderStructure.getJobXmlPath(jobID).replace("/", File.separator)).getAbsolutePath();
		String	ojPath	= new File(fileject, JobFolderStructure.getOptionalJobXml(jobID).replace("/", File.separator)).getAbsolutePath();

		//lock
		rData	= GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock", new String[]{joPath, ojPath}, null, null, null, null, null, null));
		if(!"Succeed".equals(rData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + joPath + ", " + ojPath, logParser, "JobBrain"));
			return false;
		}

		//更新処理
		String path = rData.getM_TmpPath()[0];
		File	file	= new File(path);
		//JobProperty
		XMLManagerForJob manager = new XMLManagerForJob();
		JobProperty jobPR;
		try {
			jobPR = (JobProperty) manager.read(file);
			jobPR.setIsSelectedWorkflow(true);
			manager.write(jobPR, file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + path, logParser, "JobBrain"));
			isSuccess = false;
		}

		//OptionalJobProperty
		String ojTmpPath = rData.getM_TmpPath()[1];
		file	= new File(ojTmpPath);
		XMLManagerForOptionalJob opJobMan = new XMLManagerForOptionalJob();
		OptionalJobProperty	ojp;
		try {
			ojp = (OptionalJobProperty) opJobMan.read(file);


			ojp.setNpages(sectionProperty.getNPages());
			// After the trim only one section remains, so the page count is taken from it and the
			// section count is 1.
			ojp.setSectionNum(1);

			opJobMan.write(ojp, file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + ojTmpPath, logParser, "JobBrain"));
			isSuccess = false;
		}


		if(isSuccess) {
			//Update
			RequestData updateRD = createRequestDataSeed();
			updateRD.set_Type("Update");
			// One process type per target path, in the same order.
			updateRD.set_ProcessType(new String[] {"Overwrite", "Overwrite"});
			updateRD.set_TargetPath(new String[] {path, ojTmpPath});

			try {
				rData = GKServlet.doActionDirect(updateRD);
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to update " + path + " by exception", logParser, "JobBrain"));
				isSuccess = false;
			}
		}

		//failed Unlock the job.
		if(!isSuccess) {
			rData = GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock", new String[]{joPath, ojPath}, null, null, null, null, null, null));
		}

		return isSuccess;
	}



	/**
	 * Same lock, edit and Update sequence as notifyWorkflowBranch, for a single auto-assign XML.
	 */
	private boolean toPageOrderRange(String assignXmlPath) {
		final String logParser	= "toPageOrderRange(String)";

		boolean	isSuccess	= true;
		ResponseData rData;

		//lock
		rData	= GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Lock", new String[]{assignXmlPath}, null, null, null, null, null, null));
		if(!"Succeed".equals(rData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + assignXmlPath, logParser, "JobBrain"));
			return false;
		}

		//更新処理
		String path = rData.getM_TmpPath()[0];
		File	file	= new File(path);
		XMLManagerForAutoAssign	man	= new XMLManagerForAutoAssign();
		AutoAssignOpt aao;
		try {
			aao = (AutoAssignOpt) man.read(file);
			aao.setTargetSectionNumber(-1);
			man.write(aao, file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + path, logParser, "JobBrain"));
			isSuccess = false;
		}

		if(isSuccess) {
			//Update
			RequestData updateRD = createRequestDataSeed();
			updateRD.set_Type("Update");
			updateRD.set_ProcessType(new String[] {"Overwrite"});
			updateRD.set_TargetPath(new String[] {path});

			try {
				rData = GKServlet.doActionDirect(updateRD);
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to update " + path + " by exception", logParser, "JobBrain"));
				isSuccess = false;
			}
		}

		//failed Unlock the job.
		if(!isSuccess) {
			rData = GKServlet.doActionDirect(new RequestData("JobBrain", FlcConfigMap.getIPAdress(), "Unlock", new String[]{assignXmlPath}, null, null, null, null, null, null));
		}

		return isSuccess;
	}


	private JobProperty	readJobXML(String path) {

		final String	mname	= "readJobXML(String)";

		String	documentRootFolder	= this.getJobRootPath(path);
		// The prefix test ignores case, so a path under the root in any letter case is accepted.
		// Any other path yields null.
		if (!path.toLowerCase().startsWith(documentRootFolder.toLowerCase())) {
			return null;
		}
		String	documentRoot;
		// path.substring(documentRootFolder.length()).indexOf(File.separatorChar);
		// の値が-1の場合・・・ジョブXMLと同階層に置いたファイルを対象にした場合
		// サポート対象外とする
		documentRoot	= path.substring(documentRootFolder.length());
		// Takes the first folder below the root as the job ID, e.g. root "C:\jobs\" and path
		// "C:\jobs\J001\in\a.pdf" give "J001". A path with no separator after the root makes
		// indexOf return -1, and substring then throws.
		documentRoot	= documentRoot.substring(0, documentRoot.indexOf(File.separatorChar));
		String	jobxmlPath	= JobFolderStructure.getJobXmlPath(documentRoot);
		jobxmlPath	= jobxmlPath.replace("/", File.separator);
		File	jobXML	= new File(documentRootFolder + jobxmlPath);

		// Stays null, and null is returned, if reading fails with an IO, parser configuration or
		// SAX error.
		JobProperty jobProperty	= null;

		XMLManagerForJob	man	= new XMLManagerForJob();
		try {
			jobProperty	= (JobProperty)man.read(jobXML);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + jobXML, mname, "JobBrain"));
			return null;
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), mname, "JobBrain"));
			return null;
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), mname, "JobBrain"));
			return null;
		}

		return jobProperty;
	}


}
