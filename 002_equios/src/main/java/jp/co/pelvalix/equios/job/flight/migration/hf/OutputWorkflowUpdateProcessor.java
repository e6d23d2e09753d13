/*
 * Migrates one section's hot-folder process into the job's output workflow, working only on the
 * section's first workflow slot. The constructor resolves the section's property, its
 * AutoPilot4Section, the section folder and the job folder. updateOutputWorkflow then runs the
 * steps in order: it generates a workflow template in the work directory, registers a new part
 * reference from it, copies fanout, ticket, plate set, output setting and color files into the job
 * under new names, and builds or links the imposition. It finishes by rewriting the job's
 * .property and flushing the controller. The controller and mSectionProperty are shared, mutable
 * state that most private methods read and change.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.rlx.hfprop.HotFolder;
import jp.co.pelvalix.egleg.rlx.hfprop.PageOrder;
import jp.co.pelvalix.egleg.rlx.hfprop.RunList;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.DeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.SectionSettingCoordinator;
import jp.co.pelvalix.equios.job.body.logic.eqimp.JobImpDiff;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.NameUtilities;

import org.apache.commons.io.FileUtils;
import org.xml.sax.SAXException;

/**
 * OutputWorkflow更新クラス(HF2HF用)<br>
 * <br>
 *
 */
class OutputWorkflowUpdateProcessor {

	/** ﾜｰｸﾌﾛｰ内第１印刷ﾌﾟﾛｾｽのインデックス */
	private final static int WORKFLOW_INDEX_FIRST = 0;

	/** セクションインデックス定数([-1]:RootSection) */
	final private static int ROOT_SECTIONINDEX = -1;

	/** OutputWorkflow制御クラス */
	private OutputWorkflowCtrl mOutputWorkflowCtrl = null;

	/** セクション処理情報 */
	private SectionInfo mSectionInfo = null;

	/** セクションプロパティ */
	private SectionProperty mSectionProperty;

	/** AutoPilot4Section更新情報 */
	private AutoPilot4Section mAutoPilot4Section = null;

	/** セクションフォルダの移行先フォルダ */
	private File mTargetSectionDir;

	/** ジョブの移行先フォルダ */
	private File mTargetJobPath;

	/** エラーメッセージ */
	private Map<Integer, List<String>> mMapError = null;

	/*	ＨＦ移行ツールでのワーカー用作業ディレクトリ */
	private File mJobTmpPath = null;

	/** ログ出力クラス */
	private OperationLogMgr mOperationLogMgr = null;

	/** ﾌﾟﾛｾｽのうち面付けがないことを意味する移行用アニポテンプレート名 */
	private static final String NONEDEVICE_IMPOSITION = "1x1_Front_NoneDevice";

	/**
	 * コンストラクタ
	 * @param outputWorkflowCtrl OutputWorkflow制御クラス
	 * @param sectionInfo セクション処理情報
	 * @param tmpPath 作業ディレクトリ
	 * @param error エラーメッセージ
	 * @param logMgr ログ出力クラス
	 * @throws HFConverterException
	 */
	public OutputWorkflowUpdateProcessor(OutputWorkflowCtrl outputWorkflowCtrl, SectionInfo sectionInfo, File tmpPath,
			Map<Integer, List<String>> error, OperationLogMgr logMgr) throws HFConverterException {

		// The same error map is handed to every HFConverterException thrown here.
		mMapError = error;
		mOutputWorkflowCtrl = outputWorkflowCtrl;
		mSectionInfo = sectionInfo;
		// The section property has to be read first, because the AutoPilot4Section is looked up by
		// the section's name.
		mSectionProperty = mOutputWorkflowCtrl.getSectionProperty(mSectionInfo.getSectionIndex());
		mAutoPilot4Section = mOutputWorkflowCtrl.getAutoPilot4Section(mSectionProperty.getSectionName());

		// Section-level outputs such as fanout, plate set and surface list go into "<refID>.db"
		// folders under this directory.
		mTargetSectionDir = new File(mAutoPilot4Section.getPath());

		mJobTmpPath = tmpPath;

		mOperationLogMgr = logMgr;

		// productフォルダの親をジョブの移行先フォルダとする
		File jobPath = new File(mAutoPilot4Section.getPath()).getParentFile();
		// Walks up from the parent of the AutoPilot4Section path to the nearest ancestor named
		// exactly "product". For example, /w/job1/product/s1 gives the parent /w/job1/product,
		// which matches at once, so the job folder becomes /w/job1.
		while (jobPath != null && !jobPath.getName().equals("product")) {
			jobPath = jobPath.getParentFile();
		}
		if (jobPath != null) {
			mTargetJobPath = jobPath.getParentFile();
		} else {
			// Reached when the walk passes the filesystem root without finding a "product" folder.
			throw new HFConverterException(
			"Invalid Workflow. AutoPilot4Section.xml is not valid path.", mMapError);
		}
	}

	/**
	 * OutputWorkflowを更新する
	 * @param totalProcesses
	 * @param procIdx
	 * @param procSet
	 * @throws Exception
	 */
	public void updateOutputWorkflow(int totalProcesses, int procIdx, ProcSet procSet) throws Exception {

		// With no processes the type part stays empty, so the template folder is named
		// "_<procIdx>".
		String platemakingType = "";
		if (totalProcesses > 0) {
			platemakingType = procSet.type().name();
		}
		// The template folder is "<typeName>_<procIdx>" in the work directory, for example "X_1"
		// for a type named X at procIdx 1, which keeps each process's template apart.
		File wfTpl = new File(mJobTmpPath.getAbsolutePath(), platemakingType + "_" + procIdx);

		// Every getWorkflowTpl* lookup below reads from this generated tree, so generation must
		// come before them and before addOutputWFTpl.
		new OutputWorkflowGenerater().generate(procSet.getRecipeRoot(), wfTpl, mSectionInfo
				.getImpPrintingStyle().name());

		// OutputWorkFIowテンプレート追加
		addOutputWFTpl(wfTpl, procSet);

		// The reference is fetched only after addOutputWFTpl has added it to the first workflow
		// slot.
		OutputWorkFlowPartRef owpRef = mOutputWorkflowCtrl
				.getAutoPilot4SectionOutputWorkFlowPartRef(mSectionInfo.getSectionIndex(),
						WORKFLOW_INDEX_FIRST);

		 // Picks the role by position from the end. With totalProcesses 3, procIdx 2 becomes
		 // platemaking, procIdx 1 becomes imposition proofing and procIdx 0 gets an empty type;
		 // with a single process, procIdx 0 is platemaking.
		 if ((totalProcesses - 1) == procIdx) {
      	 	owpRef.setProcessType(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING);
         } else if (procIdx == (totalProcesses - 2)) {
         	owpRef.setProcessType(OutputWorkFlowPartRef.PROCESS_TYPE_IMPOSITION_PROOFING);
         } else {
         	owpRef.setProcessType("");
         }

		// This part object receives the ticket, setting, color and approval values below;
		// flushWithOutput at the end persists them.
		OutputWorkFlowPart owp = mOutputWorkflowCtrl.getOutputWorkFlowPart(mSectionInfo
												.getSectionIndex(), WORKFLOW_INDEX_FIRST);

        // Fanout
		File fanoutSrc = getWorkflowTplFanoutXMLFile(wfTpl);
		// A missing fanout file does not stop the run: only a message goes to stderr.
		if (fanoutSrc.exists()) {
			FileUtils.copyFileToDirectory(fanoutSrc, new File(mTargetSectionDir, owpRef
					.getRefID() + ".db"));
		} else {
			System.err.println(fanoutSrc + " is not found.");
		}

		// ﾃｨｹｯﾄ
		File ticketSrc = getWorkflowTplOutputTicketFolder(wfTpl);
		// The candidate name is the job folder name plus "_" plus the template ticket folder name,
		// and the ticket names of every existing part are passed in for createNewName to check
		// against.
		String newTicketName = NameUtilities.createNewName(mTargetJobPath.getName()
				+ "_" + ticketSrc.getName(), getTicketNames(mOutputWorkflowCtrl
				.getOutputWorkFlowPartList()));
		// Tickets are placed in the job's localsetting/ticket/output folder, not in the section
		// folder.
		File remotesetDir = new File(mTargetJobPath + "/localsetting/ticket/output");

		// The part must record the same name the copied folder was given, otherwise it would point
		// at a ticket that does not exist.
		copyTicket(ticketSrc, new File(remotesetDir, newTicketName));
		owp.setTicketName(newTicketName);

		// 刷版ｾｯﾄ
		FileUtils.copyFileToDirectory(
				getWorkflowTplOutputPlateXMLFile(wfTpl),
					new File(mTargetSectionDir, owpRef.getRefID() + ".db"));

		// 出力設定
		File settingSrc = getWorkflowTplOutputSettingXMLFile(wfTpl);
		// 出力設定のコピーと設定名の更新
		String newOutputSettingName = OutputWFConverterUtil
				.generateNewOutputSettingName(mOutputWorkflowCtrl
						.getOutputSettingNameList());
		// The output setting file is copied into a folder named "<newName>.in" under the job's
		// outputsetting jobtotal area, and the part is then set to that new name.
		FileUtils.copyFileToDirectory(settingSrc, new File(mTargetJobPath
				+ File.separator + "outputsetting\\jobtotal", newOutputSettingName + ".in"));
		owp.setOutputSettingName(newOutputSettingName);

		// 出力ｶﾗｰ
		File outputColorSrc = getWorkflowTplOutputColorXMLFile(wfTpl);
		String newOutputColorSpecName = OutputWFConverterUtil
				.generateNewOutputColorName(mOutputWorkflowCtrl
						.getOutputColorSpecNameList());
		// The color file goes into a folder named by the newly generated color spec name, which
		// the part records right after.
		FileUtils.copyFileToDirectory(outputColorSrc, new File(mTargetJobPath
				+ File.separator + "color\\jobtotal", newOutputColorSpecName));
		owp.setOutputColorSpecName(newOutputColorSpecName);

		// The approval flag comes straight from the process set, not from the template.
		owp.setUseApproval(procSet.useApprove());

		// 面付
		if (procSet.impType() == ProcSet.ImpositionType.LinkFinalOut) {
			// LinkFinalOut reuses the imposition of the final-output process; every other type
			// gets its own local imposition.
			updateImpLinkFinalOut();
		} else {
			updateImpFinalOutOrPage(owpRef, procSet.impType(), owp.getProcessList());
		}

		// ジョブ直下の.propertyを出力し直す
		updatePropertyFile(owp);

		// Runs last so that all part, reference and section changes made above are saved together.
		mOutputWorkflowCtrl.flushWithOutput();
	}

	/**
	 * Workflowテンプレートのチケットフォルダを取得
	 *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return チケットフォルダ
	 *
	 * @throws Exception 解析失敗
	 */
	private File getWorkflowTplOutputTicketFolder(File wfTmpRoot) throws Exception {

		// The ticket folder name is read from the first part of the template's localsetting/ow.xml
		// and resolved inside the template.
		OutputWorkFlowPart owp = OutputWFConverterUtil.loadOW(geWorkflowTplOwXMLFile(wfTmpRoot))
				.getOutputWorkFlowPart(WORKFLOW_INDEX_FIRST);
	    return new File(wfTmpRoot, "localsetting/ticket/output/"
					+ owp.getTicketName());
	}

	/**
	 * ジョブ直下の.propertyを更新する
	 * @param owPart
	 * @throws IOException
	 */
	private void updatePropertyFile(OutputWorkFlowPart owPart) throws IOException {
     	// The job .property is rebuilt from scratch each time: display name set to the part's
     	// ticket name, modification time set to now, processor "a-rip" and an empty run list. Any
     	// earlier content is replaced.
     	HFprop hfprop = new HFprop();
		hfprop.setDisplayname(owPart.getTicketName());
		hfprop.setLastModified(System.currentTimeMillis());

        HotFolder hf = new HotFolder();
		hf.setProcessor("a-rip");
		PageOrder pageOrder = new PageOrder();
		pageOrder.setRunList(new RunList());
		hf.setPageOrder(pageOrder);

    	hfprop.setContent(hf);

    	// The file is written as UTF-8 and closed after the flush.
    	OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(
    			new File(mTargetJobPath, ".property")), "UTF-8");
    	hfprop.makeTextElement(writer);
		writer.flush();
		writer.close();
	}

	/**
	 * 面付もしくは面付指定なしの設定変更処理
	 * @param owpRef OutputWorkFlowPart参照
	 * @param type 処理中パーツの面付けタイプ
	 * @param processList プロセスリスト
	 * @throws IOException
	 * @throws HFConverterException
	 */
	private void updateImpFinalOutOrPage(OutputWorkFlowPartRef owpRef,
			ProcSet.ImpositionType type, String processList) throws IOException,
			HFConverterException {

		// A null scheme name falls back to the base name "imposition".
		String impSchemeName = mSectionInfo.getImpSchemeName();
		if (impSchemeName == null) {
			impSchemeName = "imposition";
		}
		// The names passed in are the local imposition names of every reference in this section,
		// so the new name is chosen against them.
		String linkImpositionName = NameUtilities.createNewName(impSchemeName, getImpNames());
		// The local imposition lives in "<linkName>.db\imposition" under the section folder.
		File outImpDir = new File(mTargetSectionDir, linkImpositionName + ".db\\imposition");

		EQImpositionService eqImpService = null;
		//処理タイプ面付
		if (type == ProcSet.ImpositionType.FinalOut) {
			// FinalOut: SectionInfo writes its imposition scheme into outImpDir and returns an
			// open service for it.
			eqImpService = mSectionInfo.writeImpScheme(outImpDir);
			// フリーセクションの場合
			if (mSectionInfo.isSetFreeType()) {
				// A free-type section is forced to perfect binding on both the section and the
				// product, and takes its page count from the section info.
				mSectionProperty.setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
				mSectionProperty.setNPages(mSectionInfo.getPageNumber());
				mOutputWorkflowCtrl.getProductProperty().setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
			}
		}
		//処理タイプ面指定なし
		else if (type == ProcSet.ImpositionType.Page) {
			// 面付けなし対応
			File systemPath = new File(FlcConfigMap.getSystemDir()
					+ File.separator + SystemFolderStructure.getHFMigImpositionPath());
			// Page type: the entries of the fixed no-device template in the system folder are
			// copied one by one into outImpDir, files with copyFile and subfolders with
			// copyFolder, and then opened.
			File noneDeviceImp = new File(systemPath, NONEDEVICE_IMPOSITION);
			for (int i = 0; i < noneDeviceImp.listFiles().length; i++) {
				if (noneDeviceImp.listFiles()[i].isFile()) {
					FileUtil.copyFile(noneDeviceImp.listFiles()[i], outImpDir);
				} else {
					FileUtil.copyFolder(noneDeviceImp.listFiles()[i], outImpDir);
				}
			}
			eqImpService = EQImpositionInterface.openImposition(new EQImpositionPath(outImpDir));
			// The informational log is written only when a log manager was supplied.
			if (mOperationLogMgr != null) {
				mOperationLogMgr.registerDetailLog(
						"eqlog.Job.Other.MigrationHFMsg.NoImposition",
						"eqlog.Job.Other.MigrationHFMsg.NoImposition", null,
						OperationLogMgr.LogLevel.Information);
			}
		}

		owpRef.setLocalImpName(linkImpositionName);

		// The path is kept because the service is closed over by the clear and reopen steps below.
		EQImpositionPath eqPath = eqImpService.getImpositionPath();

		// 面付情報、面付デバイス情報クリア
		EQImpositionInterface.clearImpositionInfo(eqPath);
		// 面付最初のデバイス名・メディア情報更新
		mOutputWorkflowCtrl.updateImposition(mSectionProperty);
		// 再オープン
		eqImpService = EQImpositionInterface.openImposition(eqPath);
		// DeviceMediaInfo更新
		eqImpService.setDeviceMediaInfo(getDeviceMediaInfo());

		// DotTiff記録で印刷方式がデバイスなしの折がある場合は警告ログを残す
		if (processList.contains("scr:DotTiffRecording")) {
			SignatureData[] signArray = eqImpService.getFoldPairDataAry();
			boolean isDifferent = false;
			for (int i = 0; i < signArray.length; i++) {
				if (signArray[i].getPrintSettingData().getPrintingMethod().equals(
						PressConst.PrintingMethod.NO_DEVICE.getName())) {
					isDifferent = true;
					break;
				}
			}
			if (isDifferent && mOperationLogMgr != null) {
				mOperationLogMgr.registerDetailLog(
						"eqlog.Job.Other.MigrationHFMsg.DifferentPrintingMethod",
						"eqlog.Job.Other.MigrationHFMsg.DifferentPrintingMethod", null,
						OperationLogMgr.LogLevel.Warning);
			}
		}

		// validateMatchedImpositionParam returns true when JobImpDiff reports differing elements,
		// so this block runs only when the diff list is empty.
		if (!validateMatchedImpositionParam(eqImpService, eqPath)) {
			// 可変ジョブの場合の処理
			if (eqImpService.getDeviceMediaInfo().isFlexible()
					&& !updateFlexiblePageNum(eqImpService)) {
			}

			// 混載ジョブでページ数が変わらない場合は面付キャッシュを削除
			if ((mSectionProperty.getImpositionType().equals("MixedSize")
					|| mSectionProperty.getIsFreePageSequence())
					&& !updateMixedPage(eqImpService)) {
				FileOperation.DeleteDirectory(eqPath.getCacheFile().getAbsolutePath());
			}

			// The reference is marked as owning a local, unlinked imposition under the new name.
			owpRef.setLocalImpName(linkImpositionName);
			owpRef.setIsLinkedImp(false);

			// A fresh surface list is filled from the imposition, written to the section and
			// controller, and then merged into the section's page assign status.
			SurfaceList surfaceList = new SurfaceList();
			ImpObjectCoordinator.updateSurfaceList(mSectionProperty.getImpositionType(), surfaceList, eqImpService);
			flushSurfaceList(owpRef, surfaceList);
			// 各セクションの面付け印刷面の割り付け情報の取り込み
			mergingSurface(surfaceList);
		}
	}

	/**
	 * チケット名リストの取得
	 * @param outputWorkFlowPartList OutputWorkFlow Part List
	 * @return チケット名リスト
	 */
	private List<String> getTicketNames(OutputWorkFlowPartList outputWorkFlowPartList) {

		// A null list yields an empty list. Each part adds its ticket name as it is, so duplicates
		// and nulls are kept.
		List<String> plateNameList = new ArrayList<String>();

		for (int i = 0; outputWorkFlowPartList != null && i < outputWorkFlowPartList
				.sizeOutputWorkFlowPart(); i++) {
			OutputWorkFlowPart owp = outputWorkFlowPartList.getOutputWorkFlowPart(i);
			plateNameList.add(owp.getTicketName());
		}

		return plateNameList;
	}

	/**
	 * チケットフォルダを複製し、.propertyの表示名を複製先の名前に更新する
	 * @param ticketSrc 複製元チケットフォルダ
	 * @param ticketDest 複製先チケットフォルダ
	 * @exception      IOException IOエラー
	 * @exception      SAXException SAXエラー
	 * @exception      ParserConfigurationException 構成エラー
	 */
	private void copyTicket(File ticketSrc, File ticketDest) throws IOException, SAXException,
			ParserConfigurationException {

		// チケットフォルダ複製
		FileUtil.duplicateFolder(ticketSrc, ticketDest);

		// プロパティファイル名前修正
		File propFile = new File(ticketDest, ".property");
		// The .property copied with the folder is loaded, its display name is set to the
		// destination folder name, and the file is written back over itself in UTF-8.
		HFprop hfprop = new HFprop(propFile);
		hfprop.setDisplayname(ticketDest.getName());

		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(propFile), "UTF-8");
		// Encoding to UTF-8 bytes and decoding them again produces the same string that
		// makeTextDocument returned.
		writer.write(new String(hfprop.makeTextDocument().getBytes("UTF-8"), "UTF-8"));
		writer.flush();
		writer.close();
	}

	/**
	 * 面付け設定を渡す
	 * @return
	 */
	private IDeviceMediaInfo getDeviceMediaInfo() {
		// Maps the section's imposition type string to the engine type. "Normal", "FreeLayout" and
		// "MixedSize" become NORMAL. Any other unlisted string leaves the type null.
		DeviceMediaInfo info = new DeviceMediaInfo();

		String impType = mSectionProperty.getImpositionType();

		ImpConst.Type type = null;
		if (impType.equals("Normal")
				|| impType.equals("FreeLayout")
				|| impType.equals("MixedSize")) {
			type = ImpConst.Type.NORMAL;

		} else if (impType.equals("CombineSection")) {
			type = ImpConst.Type.COMBINESECTION;

		} else if (impType.equals("CutAndStack")) {
			type = ImpConst.Type.CUTANDSTACK;
		}

		info.setImpositionType(type);

		info.setIsMixedPageSize(mSectionProperty.getImpositionType().equals("MixedSize"));
		info.setIsFlexible(mSectionProperty.getIsFlexible());
		// Fixed-flexible is true only when the section is flexible and its flexible pages have
		// already been updated.
		info.setIsFixedFlexible(mSectionProperty.getIsFlexible() && mSectionProperty.getIsUpdatedFlexible());
		info.setPageNum(mSectionProperty.getNPages());

		info.setBindingType(ImpConst.BindingType.get(mSectionProperty.getBindingType()));
		info.setBindingSide(ImpConst.StichType.get(mSectionProperty.getBindingDirection()));

		// The page size is passed only when the section defines one; otherwise the info keeps its
		// default.
		if (mSectionProperty.getPageSize() != null) {
			double[] size = {mSectionProperty.getPageSize().getXpoint(),
					mSectionProperty.getPageSize().getYpoint()};
			info.setPageSize(size);
		}

		return info;
	}

	/**
	 * 指定されたディレクトリからImpositionをクローンする
	 *
	 * @param impName インポジション名
	 * @param target クローン先ディレクトリ
	 * @throws IOException IOロードエラー
	 */
	private void cloneImp(String impName, File target) throws IOException {

		// Looks in the work templates imposition folder and copies the first subdirectory whose
		// name equals impName into target. Nothing is copied when no entry matches.
		File tplDir = new File(FlcConfigMap.getWorkDir() + File.separator
				+ WorkFolderStructure.getTemplatesImpImpPath());

		for (String impDirName : tplDir.list()) {
			File impTplDir = new File(tplDir, impDirName);
			if (impName.equals(impDirName) && impTplDir.isDirectory()) {
				FileUtils.copyDirectory(impTplDir, target);
				break;
			}
		}
	}

	/**
	 * Impositon names for avoiding the duplication of names
	 *
	 * @return Impositon names
	 */
	private List<String> getImpNames() {

		// Gathers the local imposition names of every reference in the section, skipping
		// references without one.
		int owpNum =
			mAutoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
		List<String> names = new ArrayList<String>();

		for (int i = 0; i < owpNum; i++) {
			OutputWorkFlowPartRef ref =
				mAutoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
			if (ref.getLocalImpName() != null) {
				names.add(ref.getLocalImpName());
			}
		}
		return names;
	}

	/**
	 * 最終出力（刷版またはデジタル印刷）の面付にリンクさせる
	 *
	 * @throws HFConverterException
	 * @throws IOException
	 */
	private void updateImpLinkFinalOut() throws IOException, HFConverterException {

		// When the current reference still owns a local imposition, that folder is deleted before
		// the reference switches to linked mode.
		OutputWorkFlowPartRef owpRef =
					mOutputWorkflowCtrl
							.getAutoPilot4SectionOutputWorkFlowPartRef(
									mSectionInfo.getSectionIndex(),
									WORKFLOW_INDEX_FIRST);
		// リンク面付でない場合はローカルの面付を削除
		if (!owpRef.getIsLinkedImp()) {
			File imposition = new File(mTargetSectionDir,
					owpRef.getLocalImpName() + ".db"
							+ "\\imposition");
			if (imposition.exists()) {
				FileOperation.DeleteDirectory(imposition.getAbsolutePath());
			}
		}
		owpRef.setIsLinkedImp(true);

		String tplImpName = null;
		// 印刷出力の参照面付を参照する
		int owpNum = mAutoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
		// Takes the imposition name of the first reference, in list order, whose process type is
		// digital printing or platemaking.
		for (int i = 0; i < owpNum; i++) {
			OutputWorkFlowPartRef ref =
				mAutoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
			String processType = ref.getProcessType();
			if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equals(processType)
					|| OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING.equals(processType)) {
				tplImpName = ref.getLocalImpName();
				break;
			}
		}

		// The linked reference points at the final output's imposition folder. Its surface list is
		// rebuilt, written under this reference's own refID, and the AutoPilot4Section is saved.
		if (tplImpName != null) {
			// 参照先の面付を開く
			String imposition = new File(mTargetSectionDir, tplImpName + ".db")
					+ "/imposition/";

			EQImpositionService eqService = null;
			EQImpositionPath impPath = new EQImpositionPath(new File(imposition));

			eqService = EQImpositionInterface.openImposition(impPath);

			// 参照先の面付名を設定する
			owpRef.setLocalImpName(tplImpName);

			SurfaceList surfaceList = new SurfaceList();
			ImpObjectCoordinator.updateSurfaceList(mSectionProperty.getImpositionType(), surfaceList, eqService);
			flushSurfaceList(owpRef, surfaceList);
			// 各セクションの面付け印刷面の取り込み
			mergingSurface(surfaceList);

			OutputWFConverterUtil.flushAutoPilot4Section(mOutputWorkflowCtrl, mSectionInfo.getSectionIndex());
		} else {

			// 参照できる最終出力の面付がない場合,当該ﾌﾟﾛｾｽを削除する
			mOutputWorkflowCtrl.removeOutputWorkFlowPart(mSectionInfo.getSectionIndex(),
					WORKFLOW_INDEX_FIRST);
			// ワークフローの保存
			mOutputWorkflowCtrl.flushWithOutput();
			throw new HFConverterException("No final output or imposition is not set on final output.", mMapError);
		}
	}

	/**
	 *
	 * mSectionPropertyのセクションに該当する印刷面の割り付け情報を取り込む。
	 *
	 * @param surfaceList SurfaceList
	 *
	 */

	private void mergingSurface(SurfaceList surfaceList) {

		// For the root section the map stays empty. For any other section it maps each section
		// number to that section's property.
		Map<Integer, SectionProperty> sectionProperty = new HashMap<Integer, SectionProperty>();

		if (!mSectionProperty.getSectionName().equals(mOutputWorkflowCtrl.getProductProperty()
				.getRootSectionName())) {
			for (SectionProperty ele : (List<SectionProperty>) (List) mOutputWorkflowCtrl.getSectionPropertyList()) {
				sectionProperty.put(ele.getSectionNumber(), ele);
			}
		}

		// Assign status is set from the surface list, using the other sections' properties when
		// the map is not empty.
		SectionSettingCoordinator.coordinateAssignStatus(
				mSectionProperty, surfaceList, sectionProperty);
	}

	/**
	 * 面付けの印刷面情報を出力する
	 *
	 * @param owPartRef OutputWorkFlowPart参照
	 * @param surfaceList 面付けの印刷面情報
	 * @return true：正常/false：異常
	 * @exception      IOException IOエラー
	 */
	private boolean flushSurfaceList(OutputWorkFlowPartRef owPartRef, SurfaceList surfaceList)
			throws IOException {

		// The assigned counts and the keep-order state are updated on the list before it is
		// written.
		XMLManagerForSurfaceList xMLManagerForSurfaceList =	new XMLManagerForSurfaceList();

		// FullAssignedCountの値を設定する
		ImpObjectCoordinator.updateFullAssignedCount(surfaceList);

		ImpObjectCoordinator.updateKeepSurfaceOrderControlStatus(surfaceList);

		// The list is written to "<refID>.db\surfacelist.xml" in the section folder, and the
		// parent folders are created first.
		File surfaceList_f = new File(
				mTargetSectionDir,
				owPartRef.getRefID() + ".db" + "\\surfacelist.xml");
		FileOperation.MakeDirs(surfaceList_f.getParent());

		xMLManagerForSurfaceList.write(surfaceList, surfaceList_f);

		int sectionIdx = mSectionInfo.getSectionIndex();
		// Index -1 marks the root section, which the controller stores separately from numbered
		// sections.
		if (sectionIdx == ROOT_SECTIONINDEX) {
			mOutputWorkflowCtrl.setRootSurfacelist(surfaceList, WORKFLOW_INDEX_FIRST);
		} else {
			mOutputWorkflowCtrl.setSurfacelist(surfaceList, sectionIdx, WORKFLOW_INDEX_FIRST);
		}

		// Returns true on every path that completes; I/O failures surface as IOException instead.
		return true;
	}

	/**
	 * OutputWorkFlowテンプレートに合わせて出力カラーセッティングファイル名取得
	 *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return 出力カラーセッティングファイル
	 */
	private File getWorkflowTplOutputColorXMLFile(File wfTmpRoot) {

		// Uses the first subfolder of color/jobtotal accepted by the "outputcolorsetting." prefix
		// filter; returns null when none exists.
		File colSettingRoot = OutputWFConverterUtil.getFirstSubFolder(
				new File(wfTmpRoot, "color/jobtotal"),
				new OutputColorSettingFolderFilter());
		if (OutputWFConverterUtil.isExist(colSettingRoot)) {
			return new File(colSettingRoot, "outputcolor.xml");
		} else {
			return null;
		}
	}

	/**
	 * OutputWorkFlowテンプレートに合わせて出力設定ファイル名取得
	 *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return 出力設定ファイル
	 */
	private File getWorkflowTplOutputSettingXMLFile(File wfTmpRoot) {

		// Same lookup as for color, but under outputsetting/jobtotal with the "outputsetting."
		// prefix filter.
		File outputSettingRoot = OutputWFConverterUtil.getFirstSubFolder(
				new File(wfTmpRoot, "outputsetting/jobtotal"),
				new OutputSettingFolderFilter());
		if (OutputWFConverterUtil.isExist(outputSettingRoot)) {
			return new File(outputSettingRoot, "outputsetting.xml");
		} else {
			return null;
		}
	}

	/**
	 * OutputWorkFlowテンプレートに合わせて刷版セットファイル名取得
	 *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return 刷版セットファイル
	 */
	private File getWorkflowTplOutputPlateXMLFile(File wfTmpRoot) {

		// Descends product → its first subfolder → that folder's first ".db" subfolder → that
		// folder's first subfolder, and expects outputplate.xml there.
		File plateSetRoot = OutputWFConverterUtil.getFirstSubFolder(
				OutputWFConverterUtil.getFirstSubFolder(
								OutputWFConverterUtil.getFirstSubFolder(
										new File(wfTmpRoot, "product")),
										new SectionFolderFilter()));

		if (OutputWFConverterUtil.isExist(plateSetRoot)) {
			return new File(plateSetRoot, "outputplate.xml");
		} else {
			return null;
		}
	}

	/**
	 * OutputWorkFlowテンプレートに合わせてFanoutファイルを取得
	 *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return Fanout ファイル
	 */
	private File getWorkflowTplFanoutXMLFile(File wfTmpRoot) {
		// Same three-level descent as the plate set lookup; fanout.xml is expected next to
		// outputplate.xml.
		File plateSetRoot = OutputWFConverterUtil.getFirstSubFolder(
				OutputWFConverterUtil.getFirstSubFolder(OutputWFConverterUtil.getFirstSubFolder(new File(
						wfTmpRoot, "product")),
						new SectionFolderFilter()));

		if (OutputWFConverterUtil.isExist(plateSetRoot)) {
			return new File(plateSetRoot, "fanout.xml");
		} else {
			return null;
		}
	}

	/**
	 * 面付け情報を比較し一致しなければログを出力する
	 *
	 * @param eqImpService 面付クラス
	 * @param eqPath 面付クラス構造
	 * @return 一致しなければtrueを返す
	 * @throws HFConverterException
	 */
	private boolean validateMatchedImpositionParam(EQImpositionService eqImpService, EQImpositionPath eqPath)
			throws HFConverterException {
		// JobImpDiff compares the imposition cache file with the service's device media info.
		List diffList = new JobImpDiff(eqPath.getCacheFile().getAbsolutePath())
						.diff(eqImpService.getDeviceMediaInfo(), true);

		StringBuffer sb = new StringBuffer();

		// The differing elements are joined with commas, and the trailing comma is dropped before
		// printing, for example "…: A,B". Nothing is printed when the list is empty.
		sb.append("Below information is not matched: ");
		for (JobImpDiff.ELEMENT e : (List<JobImpDiff.ELEMENT>) diffList) {
			sb.append(e);
			sb.append(",");
		}
		if (!diffList.isEmpty()) {
			sb.deleteCharAt(sb.length() - 1);
			System.err.println(sb.toString());
		}
		return !diffList.isEmpty();
	}

	/**
	 * 可変ページセクションの場合、面付けのページ数に合わせて
	 * 当該セクションのページ構成を作り直す。
	 *
	 * @param eqImpService 面付クラス
	 * @return 可変ページの折が1つの場合はtrueを返す
	 */
	private boolean updateFlexiblePageNum(EQImpositionService eqImpService) {
		// 可変ページがあるか
		if (eqImpService.getPropFindCommand().getVariablePageSignatureNum() != 1) {
			// Any count other than exactly one variable-page signature, including zero, leaves the
			// section unchanged.
			return false;
		}

		//　可変ページ更新済みの場合は処理しない
		if (!mSectionProperty.getIsUpdatedFlexible()) {
			// ページ構成
			mSectionProperty.getSectionPageSetting().clearSectionPage();
			//　可用可能なページ
			mSectionProperty.setAvailableSectionPages(eqImpService.getBasicSetting().getPageNum());
			// 開始ページ
			int branch1st = 1;
			// The start page is 1 plus the pages of every other non-CombineSection section. For
			// example, sections A with 8 pages, B as CombineSection with 4 pages and the current
			// section C give 1 + 8 = 9.
			for (int i = 0; i < mOutputWorkflowCtrl.getProductProperty().sizeSectionLink(); i++) {
				SectionProperty prop = mOutputWorkflowCtrl.getSectionProperty(i);
				if (!prop.getImpositionType().equals("CombineSection") &&
						!prop.getSectionName().equals(mSectionProperty.getSectionName())) {
					branch1st += prop.getNPages();
				}
			}
			mSectionProperty.setBranch1st_Index(branch1st);

			mOutputWorkflowCtrl.updateSection(mSectionProperty, mSectionProperty.getSectionName());
		}

		return true;
	}

	/**
	 *
	 * IFCと移行ジョブページサイズ差異を確認する
	 *
	 * ＜機能＞<br>
	 * 0 差異なし<br>
	 * 1 差異あり<br>
	 * 2 ページサイズ未設定のページあり<br>
	 *
	 * @param secProp セクションプロパティ
	 * @param eqService 面付情報
	 * @return int 判定結果
	 */
	private int diffPageSize(SectionProperty secProp, EQImpositionService eqService) {
		// Result codes: 0 means no difference, 1 means a size differs and 2 means some page has no
		// size.
		int hfSecPageNum = 0;
		int result = 0;
		final int diff = 1;
		final int lack = 2;
		SectionPageSetting secPageSetting = secProp.getSectionPageSetting();
		List<PageSizeData> pageSizeList = new EQImpPageDataService((EQImpositionDataService) eqService)
				.getPageSizeTable();
		hfSecPageNum = secPageSetting.sizeSectionPage();
		// Only the first min(section pages, imposition pages) entries are compared. A size
		// mismatch returns 1 at once, even after a missing size was seen, while a missing size
		// only sets 2 and the loop continues.
		for (int i = 0, j = hfSecPageNum; i < j && i < pageSizeList.size(); i++) {
			SectionPage page = secPageSetting.getSectionPage(i);
			XYPair pageSize = page.getPageSize();
			if (pageSize != null) {
				// サイズが異なるとき
				double[] size = pageSizeList.get(i).getPageSize();
				if (!MathUtil.isNearlyEqual5(size[0], pageSize.getXpoint())
						|| !MathUtil.isNearlyEqual5(size[1], pageSize.getYpoint())) {
					return diff;
				}
			} else {
				result = lack;
			}
		}
		return result;
	}

	/**
	 * 面付けとセクションのページ数が異なる場合、開始ページを更新し、
	 * サイズの異なるページの割り付けをクリアする
	 *
	 * @param eqImpService 面付クラス
	 * @return ページ数が異なる場合はtrueを返す
	 */
	private boolean updateMixedPage(EQImpositionService eqImpService) {
		// ページ差分（面付―ジョブ側）
		int pageDiff = eqImpService.getBasicSetting().getPageNum() - mSectionProperty.getNPages();
		// Sizes are compared before any page assigns are cleared, so isDiff reflects the original
		// state.
		boolean isDiff =  (diffPageSize(mSectionProperty, eqImpService) != 0);

		if (pageDiff != 0) {
			// ジョブ側の定義が取得できた場合
			if (mSectionProperty.getNPages() > 0) {
				//　可用可能なページ
				mSectionProperty.setAvailableSectionPages(eqImpService.getBasicSetting().getPageNum());
				// 混載の場合のみ
				if (mSectionProperty.getImpositionType().equals("MixedSize") ||
						mSectionProperty.getIsFreePageSequence()) {
					// 開始ページを更新する
					int branch1st = 1;
					// Same start-page rule as in updateFlexiblePageNum: 1 plus the pages of other
					// non-CombineSection sections.
					for (int i = 0; i < mOutputWorkflowCtrl.getProductProperty().sizeSectionLink(); i++) {
						SectionProperty prop = mOutputWorkflowCtrl.getSectionProperty(i);
						if (!prop.getImpositionType().equals("CombineSection") &&
								!prop.getSectionName().equals(mSectionProperty.getSectionName())) {
							branch1st += prop.getNPages();
						}
					}
					// 開始ページ
					mSectionProperty.setBranch1st_Index(branch1st);
					mOutputWorkflowCtrl.updateSection(mSectionProperty, mSectionProperty.getSectionName());
				}

				// サイズの異なるページの割り付けをクリア
				clearPageAssign(mSectionProperty, eqImpService);
				// The section property is rebuilt from the imposition only when a size differs or
				// the imposition has more pages than the section.
				if (isDiff || pageDiff > 0) {
					ImpObjectCoordinator.updateSectionProperty(mSectionProperty, eqImpService, true);
				}

			}
			return true;
		}
		return false;
	}

	/**
	 * サイズの異なるページの先頭のPageAssignをクリアする
	 * @param secProp セクションプロパティ
	 * @param eqImpService 面付クラス
	 */
	private void clearPageAssign(SectionProperty secProp, EQImpositionService eqImpService) {
		List<SectionPage> pageAssignPageList = getAssignedPageNoOfDifferentSize(
				secProp, eqImpService);
		// Null or empty results leave every assignment untouched.
		if (pageAssignPageList == null || pageAssignPageList.size() == 0) {
			return;
		}
		// PageLinkをクリアする
		for (SectionPage sectionPage : pageAssignPageList) {
				// Only the first assigned page of each collected section page is removed.
				sectionPage.removeAssignedPage(0);
		}
	}

	/**
	 * 移行ジョブページサイズを確認する。
	 * 面付けとページサイズが違い、
	 * 割り付け済みのページがあるセクションページを返す
	 *
	 * @param secProp セクションプロパティ
	 * @param eqService 面付情報
	 * @return 割付済みページリスト
	 */
	private List<SectionPage> getAssignedPageNoOfDifferentSize(SectionProperty secProp,
			EQImpositionService eqService) {
		// Collects section pages whose size differs from the imposition's and whose first assigned
		// page is neither blank nor numbered 0 or below.
		List<SectionPage> pageList = new ArrayList<SectionPage>();
		SectionPageSetting secPageSetting = secProp.getSectionPageSetting();
		List<PageSizeData> pageSizeList = new EQImpPageDataService((EQImpositionDataService) eqService)
				.getPageSizeTable();
		int hfSecPageNum = secPageSetting.sizeSectionPage();
		for (int i = 0, j = hfSecPageNum; i < j && i < pageSizeList.size(); i++) {
			SectionPage page = secPageSetting.getSectionPage(i);
			XYPair pageSize = page.getPageSize();
			if (pageSize != null) {
				// サイズが異なるとき
				double[] size = pageSizeList.get(i).getPageSize();
				if (!MathUtil.isNearlyEqual5(size[0], pageSize.getXpoint())
						|| !MathUtil.isNearlyEqual5(size[1], pageSize.getYpoint())) {
					// 割り付け先のページがあるか
					if (page.sizeAssignedPage() > 0) {
						AssignedPage assignedPage = page.getAssignedPage(0);
						// 0ページと白ページは残す
						if (!assignedPage.getIsBlankPage() && assignedPage.getPageNumber() > 0) {
							pageList.add(page);
						}
					}
				}
			}
		}
		return pageList;
	}

	/**
	 * 出力設定テンプレートをHF②のプロセス設定に追加
	 *
	 * @param wfTmpRoot
	 *            ワークフローテンプレートのディレクトリ
	 * @param procSet
	 * 			  処理セット情報
	 * @throws Exception
	 *             解析失敗
	 */
	private void addOutputWFTpl(File wfTmpRoot, ProcSet procSet) throws Exception {
		// The template's first part supplies the settings. The new reference and part are created
		// in the section's first workflow slot, and the part then receives them.
		int currentSecNum = mSectionInfo.getSectionIndex();

		File owXmlFile = geWorkflowTplOwXMLFile(wfTmpRoot);
        OutputWorkFlowPart outputWorkFlowPart =
				OutputWFConverterUtil.loadOW(owXmlFile).getOutputWorkFlowPart(WORKFLOW_INDEX_FIRST);

        // OutputWorkFlowPart参照を追加
        mOutputWorkflowCtrl.addOutputWorkFlowPartRef(mSectionInfo.getSectionIndex(), WORKFLOW_INDEX_FIRST);

        // カレントのOutputWorkFloパートを取得
        OutputWorkFlowPart cNewOutputWorkFlowPart = mOutputWorkflowCtrl.getOutputWorkFlowPart(
						mSectionInfo.getSectionIndex(), WORKFLOW_INDEX_FIRST);

        // The process list, keep-order, wait-for-all-surface and imposition template name are
        // copied only when both parts exist.
        if (outputWorkFlowPart != null && cNewOutputWorkFlowPart != null) {

            // プロセスリスト
            cNewOutputWorkFlowPart.setProcessList(outputWorkFlowPart.getProcessList());

            // 印刷順維持
            cNewOutputWorkFlowPart.setKeepSurfaceOrder(outputWorkFlowPart.getKeepSurfaceOrder());

            // 全印刷面変換待ち指定
            cNewOutputWorkFlowPart.setWaitForAllSurface(outputWorkFlowPart.getWaitForAllSurface());

            // 面付テンプレート名
            cNewOutputWorkFlowPart.setImpTplName(outputWorkFlowPart.getImpTplName());
        }

		// The reference just added is needed so the template properties can be written into it.
		OutputWorkFlowPartRef nOutputWorkFlowPartRef =  mOutputWorkflowCtrl
						.getAutoPilot4SectionOutputWorkFlowPartRef(currentSecNum,
											WORKFLOW_INDEX_FIRST);


        // 有効フラグ
        cNewOutputWorkFlowPart.setIsEnable(outputWorkFlowPart.getIsEnable());

        // チケット名
        cNewOutputWorkFlowPart.setTicketName(outputWorkFlowPart.getTicketName());

        // ワークフローテンプレートのプロパティ読み込み
        File propertyFile = getWorkflowTplProperty4WFTemplateFile(wfTmpRoot);
        // When the .property4WFTemplate file yields no properties, the AutoPilot4Section update is
        // skipped, but the section is still flushed.
        Properties property = OutputWFConverterUtil.loadWorkflowTplProperty4WFTemplateFile(propertyFile);

        // AutoPilot4Section.xml更新
        if (property != null)
    	OutputWFConverterUtil.updateAutoPilot4Section(property, mAutoPilot4Section,
    			nOutputWorkFlowPartRef);
  		OutputWFConverterUtil.flushAutoPilot4Section(mOutputWorkflowCtrl, currentSecNum);
	}
	/**
     * ワークフローテンプレートのプロパティファイルを取得する
     *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return 出力設定テンプレートファイル
	 */
	private File getWorkflowTplProperty4WFTemplateFile(File wfTmpRoot) {
        // The template property file sits directly in the template root.
        return new File(wfTmpRoot, ".property4WFTemplate");
  	}

	/**
	 * OutputWorkFlow Xmlファイル取得
	 *
	 * @param wfTmpRoot ワークフローテンプレートのディレクトリ
	 *
	 * @return OutputWorkFlow Xmlファイル
	 */
	private File geWorkflowTplOwXMLFile(File wfTmpRoot) {
		// The template's workflow definition is read from localsetting/ow.xml.
		return new File(wfTmpRoot, "localsetting/ow.xml");
	}

	/**
	 * OutputColorSettingスタートパスフィルタ
	 */
	private class OutputColorSettingFolderFilter implements OutputWFConverterUtil.FolderFilter {
		/**
		 * FolderFilter#isValid
		 * @param strFile String
		 * @return boolean
		 */
		public boolean isValid(String strFile) {
			// Case-insensitive prefix match, so "OutputColorSetting.x" is accepted.
			return strFile.toLowerCase().startsWith("outputcolorsetting.");
		}
	}

	/**
	 * OutputSettingスタートパスフィルタ
	 */
	private class OutputSettingFolderFilter implements OutputWFConverterUtil.FolderFilter {
		/**
		 * FolderFilter#isValid
		 * @param strFile String
		 * @return boolean
		 */
		public boolean isValid(String strFile) {
			// Case-insensitive match on the "outputsetting." prefix.
			return strFile.toLowerCase().startsWith("outputsetting.");
		}
	}

	/**
	 * セクションスタートパスフィルタ
	 */
	private class SectionFolderFilter implements OutputWFConverterUtil.FolderFilter {
		/**
		 * FolderFilter#isValid
		 * @param strFile String
		 * @return boolean
		 */
		public boolean isValid(String strFile) {
			// Case-insensitive suffix match, so both "s1.db" and "S1.DB" count as section folders.
			return strFile.toLowerCase().endsWith(".db");
		}
	}
}
