package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputConditionList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.unit.dmap.docana.rule.DocumentAnalyzingRule;
import jp.co.pelvalix.equios.unit.dmap.docana.rule.InputFileType;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Decides per input file whether preflight runs and which workflow applies, and updates the job's
 * DocList through GKServlet locking.
 */
public class JobBrain implements JobBrainInterface{

    /**
     * Number of preflight slots currently taken in this process; only read or changed while
     * holding the JobBrain.class lock.
     */
    private static Integer sPreflightExecutionCount = Integer.valueOf(0);  // 実行中のプリフライト数

    /**
     * プリフライトの実行
     */
    private Map<String, DocAnaDataMap> executePreflightProcess(String inputJobFolderName, List<String> inputFileNameList, boolean useMemoryFileIO) {
        String methodName = "executePreflightProcess(String, List<String>)";
        HashMap<String, DocAnaDataMap> outputDocAnaDataMapMap = null;
        ArrayList<PP_DocAnaExecuter> processingExecuterList = null;
        HashMap<String, String> outputDocAnaDataMapFilePathMap = null;
        int processedCount = 0;
        // Taken before the loop because failed files are removed from inputFileNameList, yet every
        // started file must still be counted as processed before the loop ends.
        int preflightTargetFileCount = inputFileNameList.size();
        int inputFileIndex = 0;

        // パスの2階層上のフォルダ名をジョブフォルダ名とする
        String jobFolderName = new File(inputJobFolderName).getParentFile().getParentFile().getName();
        String docanaPath = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getPPP_ModuleBinPath() + File.separator + "PP_DocAna.exe";
        String preflightCommand = docanaPath.replace("/", File.separator);

        processingExecuterList = new ArrayList<PP_DocAnaExecuter>();
        outputDocAnaDataMapFilePathMap = new HashMap<String, String>();

        // When preflight is forced off, every file gets a DocAnaDataMap(true) and no process is
        // started. An empty list then gives an empty map, not null.
        boolean preflightEnabled = !EQJobSetup.getInstance().forceSkipPreflight();
        if (preflightEnabled == false) { // 無効の場合
            if (outputDocAnaDataMapMap == null) {
                outputDocAnaDataMapMap = new HashMap<String, DocAnaDataMap>();
            }
            for (int i = 0; i < preflightTargetFileCount; ++i) {
                outputDocAnaDataMapMap.put(inputFileNameList.get(i), new DocAnaDataMap(true));
            }
            return outputDocAnaDataMapMap;
        }

        // Each pass starts as many files as free slots allow, collects finished executers, then
        // sleeps 500 ms before polling again.
        while (processedCount < preflightTargetFileCount) {
            // 実行待ちのファイル数と同時実行可能数の比較 start
            while (inputFileIndex < inputFileNameList.size() && canStartPreflightExecution()) {
                //プリフライトプロセス実行処理
                PP_DocAnaExecuter docAnaExecuter = new PP_DocAnaExecuter(preflightCommand, jobFolderName, inputFileNameList.get(inputFileIndex++), useMemoryFileIO);
                // canStartPreflightExecution has already taken a slot for this executer; the count
                // only drops through finishedPrefligthExecution.
                docAnaExecuter.start();
                processingExecuterList.add(docAnaExecuter);
            }// 実行待ちのファイル数と同時実行可能数の比較	end

            // 実行中のスレッドの終了状態の確認
            for (int i = 0; i < processingExecuterList.size(); ++i) {
                PP_DocAnaExecuter docAnaExecuter = processingExecuterList.get(i);
                if (!docAnaExecuter.isAlive()) {
                    // 終了した場合は実行待ちリストから削除
                    processingExecuterList.remove(i);
                    // Step back so the element shifted into slot i by remove() is not skipped.
                    --i;

                    // 実行結果を保存
                    if (docAnaExecuter.getResult()) {
                        // 成功
                        outputDocAnaDataMapFilePathMap.put(docAnaExecuter.getInputFileName(), docAnaExecuter.getOutputFilePath());
                    }
                    else {
                        // 失敗
                        LoggerHolder.getLogger().error(new LogMessage("failed to PreflightProcess / FileName:" + docAnaExecuter.getInputFileName(), methodName, "JobBrain"));
                        //プリフライトプロセス終了時エラーイベント出力
                        registerEvent("12005",
                                 new String[]{ docAnaExecuter.getInputFileName() },
                                 createEventOriginInfo(jobFolderName, docAnaExecuter.getInputFileName())
                                 );
                        // 失敗ファイルは他の処理に含めないようにする。
                        for (int j = 0; j < inputFileNameList.size(); j++) {
                            // Drops every entry with the failed name. This mutates the caller's
                            // list, so the caller only sees successful files afterwards.
                            if (inputFileNameList.get(j).equals(docAnaExecuter.getInputFileName())) {
                                inputFileNameList.remove(j);
                                // Keeps inputFileIndex pointing at the next unstarted file in the
                                // shortened list. Example: list [a,b,c] with all three started
                                // leaves the index at 3; if b fails, the list becomes [a,c] and
                                // the index becomes 2.
                                inputFileIndex--;
                            }
                        }
                    }

                    ++processedCount;
                }
            }

                try {
                    // 待機
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }


        // 結果をマップに格納
        for (String inputFileName : inputFileNameList) {
            if (outputDocAnaDataMapMap == null) {
                // 結果Mapを初期化
                outputDocAnaDataMapMap = new HashMap<String, DocAnaDataMap>();
            }
            // プリフライト結果ファイルからDocAnaDataMapを構築
            String docAnaDataMapFilePath = outputDocAnaDataMapFilePathMap.get(inputFileName);
            File docAnaDataMapFile = new File(docAnaDataMapFilePath);
            DocAnaDataMap resultDataMap = new DocAnaDataMap();

            try {
                resultDataMap.read(docAnaDataMapFile);
                outputDocAnaDataMapMap.put(inputFileName, resultDataMap);
            } catch (IOException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(new LogMessage("failed to read DocAna file / Path:" + docAnaDataMapFilePath, methodName, "JobBrain"));
                // プリフライト失敗として null を返す
                outputDocAnaDataMapMap = null;
                break;
            }
        }

        return outputDocAnaDataMapMap;
    }

    /** プリフライト実行数カウンタの操作 */
    public static boolean canStartPreflightExecution() {
        boolean canStart = false;
        synchronized (JobBrain.class) {
            if (sPreflightExecutionCount < EQJobSetup.getInstance().getPreflightProcessingUpperLimit()) {
                canStart = true;
                ++sPreflightExecutionCount;
            }
        }
        return canStart;
    }
    /**
     * Releases a slot taken by canStartPreflightExecution; it uses the same lock so the count
     * stays consistent.
     */
    public static void finishedPrefligthExecution() {
        synchronized (JobBrain.class) {
            --sPreflightExecutionCount;
        }
    }

    /**
     * 設定方法に対応しているセクション名を取得する
     *
     * @param jobFolderPath
     * @param jobid
     * @param phaseid
     * @return
     */
    private String[] getTargetSectionName(String jobFolderPath, String jobid, String phaseid) {

        // Section names appear in order of first appearance, without duplicates. Any exception
        // ends the method with whatever was gathered so far, which may be empty.
        List<String> sectionNameList = new ArrayList<String>();

        try {
            // AutoAssignXmlとPageOrderListXmlから取得
            String autoAssignXmlPath = jobFolderPath + File.separator + JobFolderStructure.getAutoassignXmlPath(jobid, phaseid);
            // AutoAssign.xmlが存在しない場合は空のセクション名とする
            if (new File(autoAssignXmlPath).exists()) {
                AutoAssignOpt autoAssignXml = readAutoAssignXml(autoAssignXmlPath);

                // A value other than -1 selects one section link from product1's product XML; -1
                // means the sections are taken from page orders.
                int targetSectionNumber = autoAssignXml.getTargetSectionNumber();
                // 特定のセクションへの設定
                if (targetSectionNumber != -1) {
                    String productXmlPath = jobFolderPath + File.separator + JobFolderStructure.getProductXmlPath(jobid, "product1").replace("/", File.separator);
                    sectionNameList.add(readProductXml(productXmlPath).getSectionLink(targetSectionNumber).getSectionName());
                }
                // 全Pageorderへの設定
                else {
                    String pageOrderListXmlpath = jobFolderPath + File.separator + JobFolderStructure.getPageorderlistXmlPath(jobid);
                    PageOrderList pageOrderListXml = readPageOrderListXml(pageOrderListXmlpath);

                    int pageOrderNumberStartPosition = 0;
                    int pageOrderNumberEndPosition = 0;

                    if (autoAssignXml.getAssignClassification().equals("Nomble")) {
                        String startNombleNumber = autoAssignXml.getTargetNomble();
                        if (startNombleNumber != null) {
                            for (int pageOrderIndex = 0; pageOrderIndex < pageOrderListXml.sizePageOrder(); pageOrderIndex++) {
                                PageOrder targetPageOrder = pageOrderListXml.getPageOrder(pageOrderIndex);
                                if (targetPageOrder.getNomble().equals(startNombleNumber)) {
                                    // Positions are 1-based page order numbers, so a match at list
                                    // index 2 gives start 3.
                                    pageOrderNumberStartPosition = pageOrderIndex + 1;
                                    break;
                                }
                            }
                        }
                        else {
                            // With no target nomble, assignment starts at the first page order.
                            pageOrderNumberStartPosition = 1;
                        }

                        int autoAssignLength = autoAssignXml.getNombleAssignLength();
                        if(autoAssignLength == 0){
                        	// A length of 0 is treated as a single page.
                        	autoAssignLength = 1;
                        }

                        // Inclusive end. Example: start 3 with length 4 gives end 6, which covers
                        // pages 3 to 6.
                        int endNumberInAnTable = pageOrderNumberStartPosition + autoAssignLength - 1;
                        pageOrderNumberEndPosition = endNumberInAnTable;
                    }
                    else {
                        String targetPageRange = autoAssignXml.getTargetPageRange();
                        if (!targetPageRange.equals("")) {
                            // The range is two space-separated tokens, "start end". A start of
                            // "null" means 1, and an end of "-1" means only the start page.
                            String[] splitedTargetRange = targetPageRange.split(" ");
                            String pageOrderStartNumber = splitedTargetRange[0];
                            if (pageOrderStartNumber.equals("null")) {
                                pageOrderNumberStartPosition = 1;
                            }
                            else {
                                pageOrderNumberStartPosition = Integer.valueOf(pageOrderStartNumber);
                            }
                            String pageOrderEndNumber = splitedTargetRange[1];
                            if (pageOrderEndNumber.equals("-1")) {
                                pageOrderNumberEndPosition = pageOrderNumberStartPosition;
                            }
                            else {
                                pageOrderNumberEndPosition = Integer.valueOf(pageOrderEndNumber);
                            }
                        }
                        else {
                            // An empty range means page order 1 only.
                            pageOrderNumberStartPosition = 1;
                            pageOrderNumberEndPosition = pageOrderNumberStartPosition;
                        }
                    }

                    for (int pageOrderIndex = pageOrderNumberStartPosition; pageOrderIndex <= pageOrderNumberEndPosition; pageOrderIndex++) {
                        // ここでのpageOrderIndexは1を開始値とする"PageOrderNumber"だから、Java単位(0<)に変換する。
                        PageOrder targetPageOrder = pageOrderListXml.getPageOrder(pageOrderIndex - 1);
                        String targetSectionName = targetPageOrder.getSectionName();
                        if(!sectionNameList.contains(targetSectionName)){
                            sectionNameList.add(targetSectionName);
                        }
                    }
                }
            }
            else {
                sectionNameList.add("");
            }
        }catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().warning(new LogMessage("failed to get section name", "getTargetSectionName(String, String, String)", "JobBrain"));
        }

        return (String[])sectionNameList.toArray(new String[] {});
    }



    /**
     * AutoAssignOptXMLファイルの読み込み
     * @param path
     * @return
     */
    private AutoAssignOpt readAutoAssignXml(String path) {
        File sectionNameXmlFile = new File(path);

        AutoAssignOpt autoAssignXml = null;

        // AutoAssignOptXmlファイルの読み込み
        XMLManagerForAutoAssign docListXMLManager = new XMLManagerForAutoAssign();
        try {
            // Returns null if reading or parsing fails; the error is only logged.
            autoAssignXml = (AutoAssignOpt)docListXMLManager.read(sectionNameXmlFile);
        }catch (IOException ioe) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + path, "readAutoAssignXml(String)", "JobBrain"));
        }catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readAutoAssignXml(String)", "JobBrain"));
        }catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readAutoAssignXml(String)", "JobBrain"));
        }

        return autoAssignXml;
    }

    /**
     * PageOrderListXMLファイルの読み込み
     * @param path
     * @return
     */
    private PageOrderList readPageOrderListXml(String path) {
        File sectionNameXmlFile = new File(path);

        PageOrderList pageOrderListXml = null;

        // PageOrderListXmlファイルの読み込み
        XMLManagerForPageOrderList docListXMLManager = new XMLManagerForPageOrderList();
        try {
            // Returns null if reading or parsing fails; the error is only logged.
            pageOrderListXml = (PageOrderList)docListXMLManager.read(sectionNameXmlFile);
        }catch (IOException ioe) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + path, "readPageOrderListXml(String)", "JobBrain"));
        }catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "readPageOrderListXml(String)", "JobBrain"));
        }catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(), "readPageOrderListXml(String)", "JobBrain"));
        }

        return pageOrderListXml;
    }

    public PageOrder[] sortByOrderNumber(PageOrderList inPageOrderList){
        PageOrder[] pagetOrderArray = inPageOrderList.toArrayPageOrder();
        // Order numbers are compared as integers, so "10" sorts after "9". A non-numeric value
        // throws NumberFormatException. Arrays.sort on objects is stable, so equal numbers keep
        // their list order.
        Arrays.sort(pagetOrderArray, new Comparator<PageOrder>() {
            public int compare(PageOrder p1, PageOrder p2){
                if(Integer.parseInt(p1.getOrderNumber()) > Integer.parseInt(p2.getOrderNumber())){
                    return 1;
                }else if(Integer.parseInt(p1.getOrderNumber()) < Integer.parseInt(p2.getOrderNumber())){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        return pagetOrderArray;
    }


    /**
     * DocListXmlの更新
     *
     * @param inDocListPath
     * @param fileName
     * @param workFlowList
     * @param executableWorkFlow
     * @param DocAnaMap
     * @param datrule
     *
     * @return ロックに失敗した場合はfalse
     */
    private boolean updateDocListXml(String inDocListPath, String fileName, InputWorkFlowList workFlowList, InputWorkFlow executableWorkFlow, Map<String, DocAnaDataMap> DocAnaMap, DocumentAnalyzingRule datrule) {

        String methodName = "updateDocListXml(String, String[], InputWorkFlowList, InputWorkFlow, Map<String, DocAnaDataMap>)";

        String tmpPath;

        ResponseData responseData;

        // docListXmlをロック
        RequestData reqData = new RequestData("JobBrain",
                FlcConfigMap.getIPAdress(),
                "Lock",
                new String[]{inDocListPath},
                null, null, null, null, null, null);
        // A successful lock returns a temporary copy path. Edits go to that copy and are written
        // back with the "Overwrite" update.
        responseData = GKServlet.doActionDirect(reqData);

        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage("failed to lock : " + inDocListPath, methodName, "JobBrain"));
            return false;
        }
        tmpPath = responseData.getM_TmpPath()[0];

        String inputColorSpecName = null;
        // If the workflow ColorSpec is chosen but no workflow is given, the name stays null.
        if (workFlowList.getUseWorkFlowColorSpec()) {
            // ワークフローの ColorSpec を使う場合
            if (executableWorkFlow != null) {
                inputColorSpecName = executableWorkFlow.getInputColorSpecName();
            }
        }
        else {
            // デリゲーションの ColorSpec を使う場合
            inputColorSpecName = workFlowList.getDelegationColorSpecName();
        }
        if(inputColorSpecName == null){
            LoggerHolder.getLogger().warning(new LogMessage("ColorSpecName is null", methodName, "JobBrain"));
        }

        // PSのLocalizedTableを取得する
        InputFileType inputFileType = datrule.getInputFileType("PS");
        List<String> localizedTableList = null;
        String [] psLocalizedTables = inputFileType.getDetailFileTypeNameArray();
        localizedTableList = Arrays.asList(psLocalizedTables);

        // 入力ファイル名を取得
		DocList docListXml = readDoclistXml(tmpPath);
		for(int i=0; i<docListXml.sizeDocSummary(); i++){
		    DocSummary targetSummary = docListXml.getDocSummary(i);

            if (!fileName.equals(targetSummary.getFileName())) {
                continue;
            }

            // When a workflow exists, its ColorSpec name is written even if it is null.
            if (executableWorkFlow != null || inputColorSpecName != null) {
                targetSummary.setInputColorSpecName(inputColorSpecName);
                targetSummary.setSettingFilePath(inputColorSpecName);
            }
            // Dividing を設定(設定XMLをもとに)
            if (executableWorkFlow != null) {
                boolean divideDoc = executableWorkFlow.getDivideDoc();
                if (divideDoc) {
                    targetSummary.setDividing("SinglePage");
                }
                else {
                    targetSummary.setDividing("None");
                }
            }
            else {
                // ワークフローが無い場合は分割する
                targetSummary.setDividing("SinglePage");
            }
            // 最終更新時間
            targetSummary.setLastUpdate(System.currentTimeMillis());
            // Only the first DocSummary with a matching file name is updated.
            break;
        }

		// DocListXmlを書き込み
		writeDoclistXml(docListXml, tmpPath);

		// GKServletを呼び出し、DocListXmlを上書き
		reqData = new RequestData("JobBrain",
		        FlcConfigMap.getIPAdress(),
		        "Update",
		        new String[]{tmpPath},
		        new String[]{"Overwrite"},
		        null, null, null, null, null);
		responseData = GKServlet.doActionDirect(reqData);

		// 更新に失敗した場合はロックを解除する
		if (!"Succeed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to update : " + inDocListPath, methodName, "JobBrain"));

			// Unlock
	        reqData = new RequestData("JobBrain",
	                FlcConfigMap.getIPAdress(),
	                "Unlock",
	                new String[]{inDocListPath},
	                null, null, null, null, null, null);
	        GKServlet.doActionDirect(reqData);
		}

        return true;

    }

	/**
	 * 入力ファイルの種類と条件リストをもとに、ワークフローが実行可能かを判定します。<br>
	 *
	 * @param inInputWorkFlow
	 * @param inDocanaPath
	 * @param targetSection
	 * @param inDocAnaDataMap
	 * @param dar
	 * @return 実行可能であればtrue
	 */
	private boolean checkExecutableInputWorkFlow(InputWorkFlow inInputWorkFlow, String inDocanaPath, String[] targetSection, DocAnaDataMap inDocAnaDataMap, DocumentAnalyzingRule dar) {

		String methodName = "isSatisfyCondition(InputWorkFlow, DocAnaDataMap)";

		boolean result = false;
		// Without preflight data no workflow is executable.
		if (inDocAnaDataMap == null) {
		    LoggerHolder.getLogger().error(new LogMessage("inDocAnaDataMap is null", methodName, "JobBrain"));
			return false;
		}

		InputConditionList condList = inInputWorkFlow.getInputConditionList();
		String workFlowInputType = condList.getInputFileType();

		int state = 0; // return用の状態変数

		InputFileType targetInputFileType = null;
		String [] inputFileTypeArray = dar.getInputFileTypeCategoryArray();
		for (String inputFileTypeName : inputFileTypeArray) {
		    InputFileType inputFileType = dar.getInputFileType(inputFileTypeName);
		    String [] targetLocalizedTableArray = inputFileType.getDetailFileTypeNameArray();
		    // If several categories list the same detail type, the last one in the array is used.
		    if (Arrays.asList(targetLocalizedTableArray).contains(inDocAnaDataMap.getInputFileType())) {
		        targetInputFileType = inputFileType;
		    }
		}

        if (targetInputFileType == null) {
            // 取得した種類がルール上の種類にない場合和集合は無く、以降の判定に関わらずfalseである。
            LoggerHolder.getLogger().error(new LogMessage("input file type is illegal   type:" + inDocAnaDataMap.getInputFileType(), methodName, "JobBrain"));
		}
		else {
			// "All" accepts any file type the rule knows, but an unknown type never passes.
			if (workFlowInputType.equals("All")) {
				state = 1;
			} else if (workFlowInputType.equals(targetInputFileType.getCategory())) {
				state = 1;
			}
		}

		// 入力ファイルの種類で判定
		if (state != 0) {
			// バリデーションルールで判定
			int requireValidationNumber = 0;
			// "NoCheck" makes the workflow executable once the file type matches, without
			// evaluating any condition.
			if (condList.getValidationRule().equals("NoCheck")) {
				return true;
			} else if (condList.getValidationRule().equals("And")) {
				// "And" needs every condition to pass and stops at the first failure. Any other
				// value acts as "or" and stops at the first success. With no conditions, the
				// result is false.
				requireValidationNumber = 1;
			}

			// 今回の条件数を判定
			for (int i = 0; i < condList.sizeInputCondition(); i++) {
				if (isSatisfyCondition(condList.getInputCondition(i), inDocAnaDataMap, dar, targetInputFileType, inDocanaPath, targetSection)) {
					result = true;
					if (requireValidationNumber == 0) {
						break;
					}
				} else {
					result = false;
					if (requireValidationNumber == 1) {
						break;
					}
				}
			}
		}

		return result;
	}
}
