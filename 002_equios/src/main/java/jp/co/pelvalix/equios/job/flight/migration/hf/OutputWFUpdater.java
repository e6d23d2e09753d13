/*
 * Joins two ProcSet lists and hands each entry, from last to first, to an
 * OutputWorkflowUpdateProcessor for one section, returning the error-code-to-keys map that the
 * processor fills.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;

public class OutputWFUpdater {
	/**
	 * Replaced on each update call and also attached to the exceptions thrown for invalid input.
	 */
	private Map<Integer ,List<String>> mMapOfError;

	public Map<Integer ,List<String>> update(List<ProcSet> procSets1 , List<ProcSet> procSets2 ,OutputWorkflowCtrl outputWorkflowCtrl ,SectionInfo sectionInfo ,File hotFolderSrcPath ,
			OperationLogMgr logMgr) throws Exception{
		mMapOfError = new LinkedHashMap<Integer,List<String>>();


		if(procSets1.isEmpty() && procSets2.isEmpty()){
			throw new HFConverterException("No ProcSet is found" , mMapOfError);
		}
		// Section info must exist, have a non-negative index and a printing style, and its section
		// must have a property in the controller.
		if(sectionInfo == null || sectionInfo.getSectionIndex() < 0 || sectionInfo.getImpPrintingStyle() == null ||
				outputWorkflowCtrl.getSectionProperty(sectionInfo.getSectionIndex()) == null){
			throw new HFConverterException("Paramaters is incorrect" , mMapOfError);
		}

		List<ProcSet> allProc = new ArrayList<ProcSet>();
		OutputWorkflowUpdateProcessor updateProcessor = new OutputWorkflowUpdateProcessor( outputWorkflowCtrl,  sectionInfo, hotFolderSrcPath, mMapOfError,logMgr);
		if(procSets1 != null) {
			allProc.addAll(procSets1);
		}
		if(procSets2 != null){
			allProc.addAll(procSets2);
		}

		// 末尾から順に更新する
		int totalSize = allProc.size();
		// Runs in reverse, so entries of procSets2 go before those of procSets1. Example: with
		// three entries, updateOutputWorkflow receives (3, 2), (3, 1), then (3, 0).
		for( ;0 < totalSize ;totalSize--){
			ProcSet procSet = allProc.get(totalSize-1);

			updateProcessor.updateOutputWorkflow(allProc.size(),totalSize-1,procSet);
		}



		return mMapOfError;
	}
}
