/*
 * Provides shared helpers for subclasses that act on job data. lock and update build a RequestData
 * with this class name and the configured IP address, send it through GKServlet.doActionDirect,
 * and check for a "Succeed" status. The optional-job helpers load and save optionaljob.xml through
 * XMLManagerForOptionalJob. setExecutableSheetRange walks the SectionProp entries of a loaded
 * OptionalJobProperty and asks isFinalOutputWFDigitalPrint whether each section's output workflow
 * has a digital printing part. It then stores either a range computed by ExecutableSheetRangeLogic
 * or "0". It writes nothing to disk, so saving the result needs a separate writeOptionalJobXml
 * call.
 */
package jp.co.pelvalix.equios.auto.synchroModel.update;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.logic.ExecutableSheetRangeLogic;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public abstract class CommonAction {
	
	private static final String CLASS_NAME = "CommonAction";
	
	/**
	 * Sends a Lock request when isLock is true and an Unlock request otherwise, for the single
	 * given path. On a "Succeed" status it returns the response; on any other status it logs the
	 * failure and returns null, so callers test for null rather than reading the status
	 * themselves.
	 */
	protected ResponseData lock(String path, boolean isLock) {
		String method = "lock(String, boolean)";
		String action = isLock ? "Lock" : "Unlock" ;
		RequestData lockReq = new RequestData(
				CLASS_NAME, FlcConfigMap.getIPAdress(), action, new String[] {path},
				null, null, null, null, null, null);
		ResponseData lockResp = GKServlet.doActionDirect(lockReq);
		if (!"Succeed".equals(lockResp.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed To " + action + " : " + path, method, CLASS_NAME));
			return null;
		}
		return lockResp;
	}
	
	/**
	 * Sends an Update request with the Overwrite option for one path and returns true only when
	 * the returned status is "Succeed"; a failure is not logged here.
	 */
	protected boolean update(String path, String key, String value) {
		ResponseData overwriteResp = null;
		RequestData overwriteReq = null;
		
		// With a null key the request carries no key/value arrays; otherwise it carries exactly
		// one key paired with its value.
		if (key == null) {
			overwriteReq = new RequestData(
					CLASS_NAME, FlcConfigMap.getIPAdress(), "Update", new String[] {path},
					new String[] {"Overwrite"}, null, null, null, null, null);
		} else {
			overwriteReq = new RequestData(
					CLASS_NAME, FlcConfigMap.getIPAdress(), "Update", new String[] {path},
					new String[] {"Overwrite"}, null, null, null, new String[] {key}, new String[] {value});
		}
		overwriteResp = GKServlet.doActionDirect(overwriteReq);		
		return "Succeed".equals(overwriteResp.getM_Status());
	}
	
	/**
	 * Serializes jobProp to xmlPath; any exception is printed and logged but not rethrown, so the
	 * caller gets no signal that the write failed.
	 */
	protected void writeOptionalJobXml(OptionalJobProperty jobProp, String xmlPath) {
		String method = "writeOptionalJobXml(String)";
		XMLManagerForOptionalJob xmlOp = new XMLManagerForOptionalJob();
		try {
			xmlOp.write(jobProp, new File(xmlPath));
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
				"failed to wite optionaljob.xml", method, CLASS_NAME));
		}
	}
	
	/**
	 * Returns the parsed OptionalJobProperty, or null after printing and logging when reading or
	 * the cast fails.
	 */
	protected OptionalJobProperty readOptionalJobXml(String xmlPath) {
		String method = "writeOptionalJobXml(String)";
		try {
			XMLManagerForOptionalJob xmlOp = new XMLManagerForOptionalJob();
			OptionalJobProperty jobProp = (OptionalJobProperty) xmlOp.read(new File(xmlPath));
			return jobProp;
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
				"failed to wite optionaljob.xml", method, CLASS_NAME));
		}
		return null;
	}
	

	/**
	 * セクションから出力可能なPDFの範囲を設定します。
	 * プロパティがnull、またはセクションが存在しない場合は処理しません。
	 * PageAssignMethodに応じて出力可部数を算出します。
	 * 
	 * @param optionalProp optionaljob.xmlのプロパティ
	 * @param jobPath FolderStructureのJobの位置
	 * @param sectionNames 対象セクション名（nullの場合は全セクション）
	 */
	protected void setExecutableSheetRange(OptionalJobProperty optionalProp, String jobPath, String[] sectionNames) {
		// Nothing is done for a null property or for one without sections.
		if (optionalProp == null || optionalProp.getSectionPropList().sizeSectionProp() == 0) {
			return;
		}
		
		boolean isCheck = false;
		int checkCount = 0;
		
		int total = 0;
		// total is the number of requested names; with null sectionNames every section is
		// processed by the else branch.
		if (sectionNames != null) {
			total = sectionNames.length;
		}
		for (int i = 0; i < optionalProp.getSectionPropList().sizeSectionProp(); i++) {
			SectionProp section = optionalProp.getSectionPropList().getSectionProp(i);
			if (sectionNames != null) {
				// Once every requested name has matched, the remaining sections are skipped. For
				// example, names {A,B} over sections A,C,B,D count A, then B, and the loop breaks
				// at D. An empty array gives total 0 and stops before any section is touched.
				if (checkCount >= total) {
					break;
				}
				
				isCheck = false;
				for (int j = 0; j < sectionNames.length; j++) {
					if (section.getSectionName().equals(sectionNames[j])) {
						checkCount++;
						isCheck = true;
						break;
					}
				}
				
				// Only sections whose name appears in sectionNames get a new range; the others
				// keep their existing value.
				if (isCheck) {
					boolean isDigitalFlow = isFinalOutputWFDigitalPrint(jobPath, section.getSectionName());
					if (isDigitalFlow) {
						ExecutableSheetRangeLogic logic = new ExecutableSheetRangeLogic(
								section.getPageNum(), section.getTotalSheet());
						String sizeSheetRange = logic.execute(jobPath,
								section.getPageAssignMethod(), section.getImpositionType(),
								section.getIsBlank(), section.getSectionName());
						section.setExecutableSheetRange(sizeSheetRange);
						
					} else {
						// Sections without a digital printing part, or whose job data could not be
						// read, get the range "0".
						section.setExecutableSheetRange("0");
					}
					
				}
			} else {
				boolean isDigitalFlow = isFinalOutputWFDigitalPrint(jobPath, section.getSectionName());
				if (isDigitalFlow) {
					ExecutableSheetRangeLogic logic = new ExecutableSheetRangeLogic(
							section.getPageNum(), section.getTotalSheet());
					String sizeSheetRange = logic.execute(jobPath,
							section.getPageAssignMethod(), section.getImpositionType(),
							section.getIsBlank(), section.getSectionName());
					section.setExecutableSheetRange(sizeSheetRange);
				} else {
					section.setExecutableSheetRange("0");
				}
			}
		}
	}
	
	/**
	 * 仕上がりワークフロー部品にデジタル印刷が使用されているか判断します
	 * @param jobPath     FolderStructureのJobの位置
	 * @param sectionName セクション名
	 * @return true：デジタル印刷あり、false：デジタル印刷なし
	 */
	public boolean isFinalOutputWFDigitalPrint(String jobPath, String sectionName) {
		final String method = "isFinalOutputWFDigitalPrint";
		boolean isFinalOutputDigitalPrint = false;
		
		// The finder resolves job and product data against the configured work directory and the
		// in-memory job list.
		JobModelFinderServer jmf_server = new JobModelFinderServer();
		jmf_server.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList joblist = JobListMemory.getJoblistMemory();
		
		JobProperty job = null;
		ProductProperty prod = null;
		
		try {
			job = jmf_server.findJobProperty(joblist, jobPath);
			
			// Only the first product link of the job is consulted.
			final String prodID = job.getProductLink(0).getProductName(); 
			prod = jmf_server.findProductProperty(job, prodID);
			
			OutputWorkFlowRef output =  jmf_server.findAutoPilot4Section(prod, sectionName).getOutputWorkFlowRef();
			if (output != null) {
				for (int i = 0; i < output.sizeOutputWorkFlowPartRef(); i++) {
					final OutputWorkFlowPartRef partRef =  output.getOutputWorkFlowPartRef(i);
					
					// The section counts as digital printing as soon as any part's process type
					// matches, ignoring case; a null OutputWorkFlowRef leaves the result false.
					if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING
							.equalsIgnoreCase(partRef.getProcessType())) {
						isFinalOutputDigitalPrint = true;
						break;
					}
				}
			}
			
		} catch (JobModelFinderException e) {
			// A finder failure is logged and the method falls back to false, which
			// setExecutableSheetRange turns into range "0".
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
				"failed to read job.xml or autopilot4section.xml.",
				method, CLASS_NAME));
		}
		
		return isFinalOutputDigitalPrint;
	}
}
