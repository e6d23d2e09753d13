/*
 * Static helpers used while converting hot folder output workflows. They find subfolders, read an
 * output workflow and a workflow template property file, and apply the template's useFanout and
 * linkedFinalWF settings to an OutputWorkFlowPartRef. They also write an AutoPilot4Section back to
 * disk and generate numbered setting names. The helpers share no state and work only on their
 * arguments.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;

class OutputWFConverterUtil {
	/**
	 * Lets getFirstSubFolder accept or reject a subfolder by its name alone.
	 */
	interface FolderFilter{
		boolean isValid(String subFolderName);
	}
	public static boolean isExist(File outputWorkFlow) {

		return outputWorkFlow != null && outputWorkFlow.exists();
	}

	/**
	 * Returns the first directory that passes the filter in listFiles order, which is not sorted;
	 * a null filter accepts every directory, and a missing or unreadable folder or no match gives
	 * null.
	 */
	static File getFirstSubFolder(File folder,FolderFilter filter){
		if(folder.exists()){
			File[] files = folder.listFiles();
			for(int ii = 0;files != null && ii < files.length;ii++){
				if(files[ii].isDirectory() && (filter==null || filter.isValid(files[ii].getName()))){
					return files[ii];
				}
			}
		}
		return null;
	}

	static File getFirstSubFolder(File folder){
		return getFirstSubFolder( folder,null);
	}


	/**
	 * ファイルからOutputWorkFlowを読み取りります<BR>
	 *
	 * @param outputWorkFlow OutputWorkFlowファイル
	 * @return OutputWorkFlowPartList
	 * @throws Exception
	 */
	static OutputWorkFlowPartList loadOW(File outputWorkFlow) throws Exception {
		// A null or missing file gives null rather than an exception; read errors from
		// XMLManagerForOw propagate to the caller.
		if (isExist(outputWorkFlow)) {
			//OutputWorkFlowを取得する
			OutputWorkFlowPartList workFlow = (OutputWorkFlowPartList) new XMLManagerForOw().read(outputWorkFlow);
			return workFlow;
		}
		return null;
	}

	/**
	 * 設定によりAutoPilot4Sectionのパラメータを変えることとします<BR>
	 *
	 * @param wfTplProps WorkFlowのproperty
	 * @param autoPilot4Section AutoPilot4Section
	 * @param ref OutputWorkFlowPartRef
	 */
	static void updateAutoPilot4Section(Properties wfTplProps, AutoPilot4Section autoPilot4Section, OutputWorkFlowPartRef ref) {

		// Null properties or an absent key leave the ref unchanged. useFanout is parsed with
		// Boolean.valueOf, so any value other than true, ignoring case, turns fanout off.
		if (wfTplProps != null) {
			// Fanoutの設定を反映させる
			if (wfTplProps.get("useFanout") != null) {
				ref.setIsFanout(Boolean.valueOf(wfTplProps.get("useFanout").toString()));
			}
			// FinalOutputRefWFの設定を反映させる
			if (wfTplProps.get("linkedFinalWF") != null) {
				// linkedFinalWF set to true makes sure a RefWorkFlow link of type ProcessType
				// exists, creating the LinkedPartList if needed; false removes every such link.
				if (Boolean.valueOf(wfTplProps.get("linkedFinalWF").toString())) {
					LinkedPartList partList = ref.getLinkedPartList();
					if (partList == null) {
						partList = new LinkedPartList(autoPilot4Section);
						ref.setLinkedPartList(partList);
					}
					boolean isExist = false;
					// Stops at the first existing RefWorkFlow ProcessType link, so a new link is
					// added only when none is present and repeated calls add no duplicates.
					for (int ii = 0; ii < partList.sizeLinkedPart(); ii++) {
						LinkedPart part = partList.getLinkedPart(ii);
						if (part.getLinkedName().equals("RefWorkFlow") && part.getLinkedType() != null &&
								part.getLinkedType().equals("ProcessType")) { // ProcessTypeFinalOutput
							isExist = true;
						}
						if (isExist) {
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						LinkedPart linkedPart = new LinkedPart(autoPilot4Section);
						linkedPart.setLinkedName("RefWorkFlow");
						linkedPart.setLinkedType("ProcessType");
						// The new link's ID is the final output process type constant.
						linkedPart.setLinkedID(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT);
						partList.addLinkedPart(linkedPart);
					}
				} else {
					LinkedPartList partList = ref.getLinkedPartList();
					if (partList != null) {
						// Removes from the end so that each removal does not shift the indices
						// still to be visited.
						for (int ii = partList.sizeLinkedPart() - 1; 0 <= ii; ii--) {
							LinkedPart part = partList.getLinkedPart(ii);
							boolean isExist = false;
							if (part.getLinkedName().equals("RefWorkFlow") && part.getLinkedType() != null &&
									part.getLinkedType().equals("ProcessType")) {	// processType equals FinalOutput
								isExist = true;
							}
							if (isExist) {
								partList.removeLinkedPart(ii);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * ファイルからOutputWorkFlowのパラメーターを読み取ります<BR>
	 *
	 * @param wfTpl OutputWorkFlowファイル
	 * @return Properties
	 */
	static Properties loadWorkflowTplProperty4WFTemplateFile(File wfTpl) {
		// Returns null when the file is missing or cannot be read, so null means no settings;
		// updateAutoPilot4Section accepts that null.
		if (wfTpl.exists()) {
			Properties props = new Properties();
			try {
				props.load(new FileInputStream(wfTpl));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return props;
		}
		return null;
	}

	/**
	 * AutoPilot4Sectionをファイルに書き込みます<BR>
	 *
	 * @param outputWorkflowCtrl OutputWorkflowCtrl
	 * @param sectionIndex Sectionのインデックス
	 * @return true:成功、false:失敗
	 */
	static boolean flushAutoPilot4Section(OutputWorkflowCtrl outputWorkflowCtrl, int sectionIndex) {
		AutoPilot4Section autoPilot4Section = outputWorkflowCtrl
				.getAutoPilot4Section(sectionIndex);
		// Null when the controller has no section at that index, in which case nothing is written
		// and false is returned.
		if (autoPilot4Section != null) {
			// AutoPilot4Section update フラグを変更する
			autoPilot4Section.setIsUpdate(true);

			// The section's path is a directory that is created if missing; the file written
			// inside it is named autopilot4section.xml.
			if (!new File(autoPilot4Section.getPath()).exists()) {
				new File(autoPilot4Section.getPath()).mkdirs();
			}
			try {
				// AutoPilot4Section書き込み
				new XMLManagerForAutoPilot4Section().write(autoPilot4Section, new File(autoPilot4Section.getPath(),
						"autopilot4section.xml"));
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 出力カラー設定名称を生成する
	 * @param names 既存の出力カラー設定名称
	 * @return 既存の最大番号+1を付けた名称
	 */
	static String generateNewOutputColorName(List<String> names){
		// Only names that split into exactly two parts on a dot are counted, and the prefix is not
		// compared. Example: OutputColorSetting.1 and OutputColorSetting.3 give
		// OutputColorSetting.4, and an empty list gives OutputColorSetting.1. A second part that
		// is not an integer makes Integer.valueOf throw NumberFormatException.
		int maxNumber = 0;
		for(String name : names){
			String[] segs = name.split("\\.");
			if(segs!=null && segs.length == 2){
				maxNumber = Math.max(maxNumber,Integer.valueOf(segs[1]).intValue());
			}
		}

		return "OutputColorSetting." + (maxNumber+1);
	}
	/**
	 * 出力設定名称を生成する
	 * @param names 既存の出力設定名称
	 * @return 既存の最大番号+1を付けた名称
	 */
	static String generateNewOutputSettingName(List<String> names){
		// Same numbering as generateNewOutputColorName with the lowercase prefix outputsetting, so
		// outputsetting.2 alone gives outputsetting.3.
		int maxNumber = 0;
		for(String name : names){
			String[] segs = name.split("\\.");
			if(segs!=null && segs.length == 2){
				maxNumber = Math.max(maxNumber,Integer.valueOf(segs[1]).intValue());
			}
		}

		return "outputsetting." + (maxNumber+1);
	}


}
