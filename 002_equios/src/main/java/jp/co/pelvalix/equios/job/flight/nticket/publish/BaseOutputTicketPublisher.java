/*
 * Publishes output tickets for one section's surfaces. The single-output path makes one ticket per
 * surface. The multi-output path makes one ticket per batch of surfaces that share a key, with
 * each batch capped by the job setup's upper limit of surfaces. Both paths read their maps from an
 * OutputSurfaceSearcher, derive a ticket type from the process type of the selected output
 * workflow, and clear the isUnoutputtedPage flag in the section XML for the pages being output;
 * they then build a ProgressEntryEditor and a BaseTicketMerge and hand both to the inherited
 * publish. Section XML edits go through Lock, a temporary copy, and Update or Unlock requests to
 * GKServlet, and cleared page order numbers are carried over to the root or linked sections. The
 * EventData passed in is shared: its target is overwritten for every ticket and reused in log
 * headers and raised error events, and a failed ticket is logged and raised while the remaining
 * tickets are still attempted.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputVersionOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.OutputSurfaceStringCreator;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputSectionPageData;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.OutputSurfaceKeyInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.OutputSurfaceSearcher;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.ProgressEntryEditor;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.TicketMergeClassCreator;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 印刷発注チケット発行クラスのベースクラス.
 */
abstract class BaseOutputTicketPublisher extends BaseTicketPublisher {

	/**
	 * Class name passed as the source in log messages and as the caller name in every GKServlet
	 * request built here.
	 */
	private static final String CLASS_NAME = "BaseOutputTicketPublisher";

	/**
	 * 1面出力時のチケット発行を実行する.
	 * 
	 * @param eventData
	 *            開始イベントデータ
	 * @param needProgress
	 *            プログレス登録要否 (true:する)
	 * @param jobPartID
	 *            パーツID
	 * @param forFirst
	 *            先頭チケットフラグ (true:出力面の先頭のチケットとして)
	 * @param category
	 *            分類 (Output:出力, ModuleTestOutput:印刷テスト(モジュール),
	 *            SectionTestOutput:印刷テスト(セクション))
	 * @param surfaceSearcher
	 *            面Map検索クラス
	 * @param submitInfo
	 *            提出情報
	 * @param pageRangeForWebService
	 *            ページ範囲指定 (WebServiceから利用)
	 * @param outputTicketType
	 *            出力チケットタイプ
	 * 
	 * @return true:全てのチケットの発行に成功した場合
	 */
	protected boolean publishSingleSurface(EventData eventData, boolean needProgress, String jobPartID, boolean forFirst, String category, OutputSurfaceSearcher surfaceSearcher, SubmitInfo submitInfo, ScrOutputVersionOption outputVersionOption, List<ScrPageRange> pageRangeForWebService, String outputTicketType, String ticketTypeForImpositionProof) {

		// Starts true and turns false on any failed surface; the loop never stops early, so every
		// surface is attempted and the result only tells whether all of them succeeded.
		boolean ret = true;

		SectionProperty section = surfaceSearcher.getSectionProperty();
		Map<Integer, SurfaceEntry> surfaceMap = surfaceSearcher.getSurfaceMap();
		// Page numbers per surface ID; the loop expects an entry for every ID in getSurfaceIDList,
		// since the set is read without a null check.
		Map<Integer, Set<Integer>> pageNumbers = surfaceSearcher.getPageNumberMapForSingleOutput();
		Map<Integer, ColorantControl> colorantControlMap = surfaceSearcher.getColorantControlMap();
		Map<Integer, OutputSectionPageData> outputSectionPageMap = surfaceSearcher.getOutputSectionPageDataMap();
		ProductStructureInfo productStructureInfo = surfaceSearcher.getProductStructureInfo();
		// ログ出力ではnullでない値を使用する.
		String amountTypes = getAmountTypes(productStructureInfo);
		// amountTypes is never null here, so a process type that could not be resolved (empty
		// string) yields "Output" rather than "Unknown".
		String ticketType = getTicketType(amountTypes);

		// 面単位でループ
		for (Integer surfaceID : surfaceSearcher.getSurfaceIDList()) {
			SurfaceEntry surface = surfaceMap.get(surfaceID);
			// The count 1 tells the string creator that this name covers a single surface, unlike
			// the batch size passed in publishMultiSurface.
			String surfaceStr = OutputSurfaceStringCreator.execute(surface, 1);

			// isUnoutputtedPageの項目をクリアする
			updateIsUnoutputtedPage(productStructureInfo, pageNumbers.get(surfaceID).toArray(new Integer[0]));

			// The flags are cleared above before any ticket object is built, so they stay cleared
			// even if this surface fails below. The target must be set before msgHeader is built
			// and before raiseEvent, which both read it from eventData.
			eventData.setTarget(section.getSectionName() + "-" + surfaceStr);
			String msgHeader = "[Job=" + eventData.getJobName() + ",Target=" + eventData.getTarget() + "]";

			// プログレス前解析を実行
			ProgressEntryEditor progressEditor = ProgressEntryEditor.createForOutput(needProgress, productStructureInfo, section.getJobPartID(), new int[] { surfaceID.intValue() }, surfaceStr, ticketType, forFirst, category, submitInfo, amountTypes);
			// A null editor means the progress pre-analysis failed; the surface is skipped without
			// a ticket and the overall result becomes false.
			if (progressEditor == null) {
				// プログレスEntryEditore作成に失敗.
				String progressErrorMsg = "Failed to create ProgressEntryEditor.";
				LogOut.ERROR(msgHeader + progressErrorMsg, "publishSingleSurface(...)", CLASS_NAME);
				raiseEvent(eventData, TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, progressErrorMsg, null);
				ret = false;
				continue;
			}
			// Converts this surface's page set to an int array in the set's iteration order.
			int[] pageNo = IntegerSetToIntArray(pageNumbers.get(surfaceID));

			// チケットマージクラス作成.
			ColorantControl colorantControl = colorantControlMap.get(surface.getColorantControlRef());
			List<SurfaceEntry> surfaceList = new ArrayList<SurfaceEntry>();
			surfaceList.add(surface);
			// Single output passes an empty input colour preset and a one-element surface list,
			// and takes the colorant control from the surface's own reference.
			BaseTicketMerge ticketMerge = TicketMergeClassCreator.createForOutput(submitInfo, productStructureInfo, category, jobPartID, section, pageNo, outputSectionPageMap, "", outputTicketType, ticketTypeForImpositionProof, pageRangeForWebService, outputVersionOption, colorantControl, surfaceSearcher.getOutputMode(), eventData, surfaceList);
			if (ticketMerge == null) {
				// 作成に失敗.
				String ticketMergeErrorMsg = "Failed to create BaseTicketMerge.";
				LogOut.ERROR(msgHeader + ticketMergeErrorMsg, "publishSingleSurface(...)", CLASS_NAME);
				raiseEvent(eventData, TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, ticketMergeErrorMsg, null);
				ret = false;
				continue;
			}

			// publish is inherited; a TicketMergeException is logged, raised as an event carrying
			// its own error type, and the loop moves on to the next surface.
			try {
				// チケットを発行する.
				publish(ticketMerge, progressEditor, submitInfo);
			} catch (TicketMergeException e) {
				LogOut.ERROR(e, msgHeader + "Failed to submit ticket.", "publishSingleSurface(...)", CLASS_NAME);
				raiseEvent(eventData, e);
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * MultiOutput時のチケット発行を実行する.
	 * 
	 * @param eventData
	 *            開始イベントデータ
	 * @param needProgress
	 *            プログレス登録要否 (true:する)
	 * @param jobPartID
	 *            パーツID
	 * @param forFirst
	 *            先頭チケットフラグ (true:出力面の先頭のチケットとして)
	 * @param category
	 *            分類 (Output:出力, ModuleTestOutput:印刷テスト(モジュール),
	 *            SectionTestOutput:印刷テスト(セクション))
	 * @param surfaceSearcher
	 *            面Map検索クラス
	 * @param submitInfo
	 *            提出情報
	 * @param pageRangeForWebService
	 *            ページ範囲指定 (WebServiceから利用)
	 * @param outputTicketType
	 *            出力チケットタイプ
	 * 
	 * @return true:全てのチケットの発行に成功した場合
	 */
	protected boolean publishMultiSurface(EventData eventData, boolean needProgress, String jobPartID, boolean forFirst, String category, OutputSurfaceSearcher surfaceSearcher, SubmitInfo submitInfo, ScrOutputVersionOption outputVersionOption, List<ScrPageRange> pageRangeForWebService, String outputTicketType, String ticketTypeForImpositionProof) {

		// Same accumulation rule as publishSingleSurface: false after any failed batch, with every
		// batch of every key still attempted.
		boolean ret = true;

		SectionProperty section = surfaceSearcher.getSectionProperty();
		Map<Integer, SurfaceEntry> surfaceMap = surfaceSearcher.getSurfaceMap();
		Map<Integer, ColorantControl> colorantControlMap = surfaceSearcher.getColorantControlMap();
		// 面Map (Key=OutputSurfaceKeyInfoオブジェクトの部分一致でマッチング, Value=面IDのMap)
		Map<OutputSurfaceKeyInfo, Set<Integer>> outputSurfaceMap = surfaceSearcher.getSufaceMapForMultiOutput();
		// MultiOutputの場合用ページ数Map(Key=OutputSurfaceKeyInfoオブジェクトの部分一致でマッチング,Value=ページ番号Map)
		Map<OutputSurfaceKeyInfo, Set<Integer>> pageNumbers = surfaceSearcher.getPageNumberMapForMultiOutput();
		Map<Integer, OutputSectionPageData> outputSectionPageMap = surfaceSearcher.getOutputSectionPageDataMap();
		ProductStructureInfo productStructureInfo = surfaceSearcher.getProductStructureInfo();
		// ログ出力ではnullでない値を使用する.
		String amountTypes = getAmountTypes(productStructureInfo);
		String ticketType = getTicketType(amountTypes);

		// キーでループ
		for (OutputSurfaceKeyInfo key : surfaceSearcher.getKeyList()) {
			// isUnoutputtedPageの項目をクリアする
			updateIsUnoutputtedPage(productStructureInfo, pageNumbers.get(key).toArray(new Integer[0]));

			// 該当するキーを持つ面のリスト.
			int[] surfaceIDList = IntegerSetToIntArray(outputSurfaceMap.get(key));

			// 1度のチケット発行で処理可能な面のリスト.
			int[] maxSurfacesForSingleTimePublishing = new int[] {};
			// 1度のチケット発行で処理可能な面最大数.
			int limit = EQJobSetup.getInstance().getUpperLimitOfSurfaces();
			// 処理済み面最大数.
			int completed = 0;

			// Splits the key's surfaces into consecutive batches of at most limit IDs, where
			// completed indexes the next unprocessed ID; 7 surfaces with a limit of 3 give batches
			// of 3, 3 and 1, and each batch becomes one ticket.
			while (completed < surfaceIDList.length) {
				// チケット発行処理で処理する面リスト.
				List<SurfaceEntry> workingSurfaceList = new ArrayList<SurfaceEntry>();
				// 発行可能角丁リスト作成用ページSet.
				Set<Integer> pageNumber = new HashSet<Integer>();
				// The comparison is strict, so when exactly limit IDs remain (3 left with a limit
				// of 3) they go into one final batch rather than a full batch followed by an empty
				// one.
				if (surfaceIDList.length > completed + limit) {
					// 一部の面のみ処理.
					maxSurfacesForSingleTimePublishing = new int[limit];
				} else {
					// 残り全ての面を処理.
					maxSurfacesForSingleTimePublishing = new int[surfaceIDList.length - completed];
				}
				for (int i = 0; i < maxSurfacesForSingleTimePublishing.length; i++) {
					maxSurfacesForSingleTimePublishing[i] = surfaceIDList[completed];
					// completed advances while the batch is copied, so after a failed batch below,
					// the next pass still starts at the following surface.
					completed++;
					// A missing surface entry is still added to the working list as null; only its
					// page collection is skipped.
					SurfaceEntry surfaceEntry = surfaceMap.get(maxSurfacesForSingleTimePublishing[i]);
					// 処理対象面データリストに追加.
					workingSurfaceList.add(surfaceEntry);

					// ページ番号追加.
					// null回避するようにする.
					if (null == surfaceEntry)
						continue;

					// Pages is split on whitespace, StringTokenizer's default delimiters, and each
					// token that parses as an integer joins the batch's page set, so a page shared
					// by two surfaces is counted once; "3 4 x 5" adds 3, 4 and 5.
					StringTokenizer tokenizer = new StringTokenizer(surfaceEntry.getPages());
					while (tokenizer.hasMoreTokens()) {
						Integer number = null;
						try {
							number = new Integer(tokenizer.nextToken());
						} catch (NumberFormatException e) {
							// 変換に失敗した場合は次へ.
							continue;
						}
						pageNumber.add(number);
					}
				}
				// 先頭面を使用しファイル名文字列を作成.
				String surfaceStr = OutputSurfaceStringCreator.execute(surfaceMap.get(Integer.valueOf(maxSurfacesForSingleTimePublishing[0])), maxSurfacesForSingleTimePublishing.length);

				// The name string above comes from the batch's first surface together with the
				// batch size, and it becomes part of the event target for this batch.
				eventData.setTarget(section.getSectionName() + "-" + surfaceStr);
				String msgHeader = "[Job=" + eventData.getJobName() + ",Target=" + eventData.getTarget() + "]";

				// プログレス前解析を実行
				ProgressEntryEditor progressEditor = ProgressEntryEditor.createForOutput(needProgress, productStructureInfo, section.getJobPartID(), maxSurfacesForSingleTimePublishing, surfaceStr, ticketType, forFirst, category, submitInfo, amountTypes);
				// The batch is skipped on failure; completed has already moved past it, so the
				// while loop goes on with the next batch.
				if (progressEditor == null) {
					// プログレスEntryEditore作成に失敗.
					String progressErrorMsg = "Failed to create ProgressEntryEditor.";
					LogOut.ERROR(msgHeader + progressErrorMsg, "publishMultiSurface(...)", CLASS_NAME);
					raiseEvent(eventData, TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, progressErrorMsg, null);
					ret = false;
					continue;
				}

				// pageNumber is a HashSet, so this array carries no defined page order.
				int[] pageNo = IntegerSetToIntArray(pageNumber);

				// チケットマージクラス作成.
				ColorantControl colorantControl = colorantControlMap.get(key.getColorantControlRef());
				// Multi output takes the colorant control and input colour preset from the
				// grouping key rather than from each surface, and passes the whole working list,
				// nulls included.
				BaseTicketMerge ticketMerge = TicketMergeClassCreator.createForOutput(submitInfo, productStructureInfo, category, jobPartID, section, pageNo, outputSectionPageMap, key.getInputColorPreset(), outputTicketType, ticketTypeForImpositionProof, pageRangeForWebService, outputVersionOption, colorantControl, surfaceSearcher.getOutputMode(), eventData, workingSurfaceList);
				if (ticketMerge == null) {
					// 作成に失敗.
					String ticketMergeErrorMsg = "Failed to create BaseTicketMerge.";
					LogOut.ERROR(msgHeader + ticketMergeErrorMsg, "publishMultiSurface(...)", CLASS_NAME);
					raiseEvent(eventData, TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, ticketMergeErrorMsg, null);
					ret = false;
					continue;
				}

				// Exceptions from the inherited publish are handled per batch, so the remaining
				// batches and keys still run.
				try {
					// チケットを発行する.
					publish(ticketMerge, progressEditor, submitInfo);
				} catch (TicketMergeException e) {
					LogOut.ERROR(e, msgHeader + "Failed to submit ticket.", "publishMultiSurface(...)", CLASS_NAME);
					raiseEvent(eventData, e);
					ret = false;
				}
			}
		}

		return ret;
	}

	/**
	 * Integer のSetをintの配列に変換して返す.
	 * 
	 * @param set
	 *            変更対象となるSet
	 * @return int配列
	 */
	private int[] IntegerSetToIntArray(Set<Integer> set) {
		// Copies via toArray and then unboxes each element, keeping the set's iteration order; an
		// empty set gives an empty array.
		Integer[] numbers = set.toArray(new Integer[0]);
		int[] ret = new int[numbers.length];
		for (int i = 0, j = numbers.length; i < j; i++) {
			ret[i] = numbers[i].intValue();
		}

		return ret;
	}

	/**
	 * 操作ログ出力(出力系)
	 * 
	 * @param optionName
	 *            オプション名(WebServiceAPI名もしくはWebUI上の分類)
	 * @param requestTag
	 *            リクエストタグ
	 */
	protected void writeOperationLog(String optionName, String requestTag, OutputSurfaceSearcher surfaceSearcher, List<ScrPageRange> pageRangeForWebService, String ticketType) {

		// Builds the additional-info entries from the surfaces when no web-service page range is
		// given, otherwise from each requested range; an empty surface list or range list leaves
		// the entry list empty.
		String section = surfaceSearcher.getSectionProperty().getSectionName();
		List<String> fileNamePlusPages = new ArrayList<String>();
		if (null == pageRangeForWebService) {
			// outputSurfaceと同様の処理を行う
			List<Integer> surfaceIDList = surfaceSearcher.getSurfaceIDList();
			// A null surface list is treated like an empty one, and then no file name entry is
			// logged.
			int facesSize = null == surfaceIDList ? 0 : surfaceIDList.size();
			if (0 != facesSize) {
				SurfaceEntry surfaceEntry = surfaceSearcher.getSurfaceMap().get(surfaceIDList.get(0));
				// A single entry is logged: the first surface's name string built with the total
				// surface count, not a per-batch count.
				String fileName = OutputSurfaceStringCreator.execute(surfaceEntry, facesSize);
				fileNamePlusPages = new ArrayList<String>();
				fileNamePlusPages.add(fileName);
			}
		} else {
			if (0 != pageRangeForWebService.size()) {
				fileNamePlusPages = new ArrayList<String>();
				for (ScrPageRange scrPageRange : pageRangeForWebService) {
					// Each range is read with its start at index 0 and its end at index 1; file
					// "a.pdf" with range {2, 5} is logged as "a.pdf[2~5]".
					int[] pageRange = scrPageRange.getPageRange();
					// ページ範囲を括弧囲みで示す
					fileNamePlusPages.add(scrPageRange.getFileName() + '[' + pageRange[0] + '~' + pageRange[1] + ']');
				}
			}
		}
		// 操作ログ出力
		this.writeOperationLog(optionName, section, requestTag, OperationLogUtility.makeAdditionalInfoString(fileNamePlusPages.toArray(new String[0])), ticketType);

	}

	/**
	 * 選択されたワークフローの処理種別を取得する. 見つからない場合は空文字を返す.
	 * 
	 * @param productStructureInfo
	 *            PPI 情報
	 * @return 処理種別
	 */
	private String getAmountTypes(ProductStructureInfo productStructureInfo) {

		// ログ出力ではnullでない値を使用する.
		String amountTypes = serachTargetProcessType(productStructureInfo);
		// A missing process type becomes an empty string, so getTicketType and the progress log
		// text never see null.
		if (amountTypes == null) {
			amountTypes = "";
		}
		return amountTypes;
	}

	/**
	 * チケットタイプを取得する.
	 * 
	 * @param amountTypes
	 *            処理種別
	 * @return チケットタイプ
	 */
	private String getTicketType(String amountTypes) {

		// Only a direct null argument reaches this branch; any value that matches no known process
		// type, the empty string included, falls through to "Output".
		if (amountTypes == null) {
			return "Unknown";
		}

		String ticketType = "Output";
		// Page proofing maps to PageProof and imposition proofing to ImposedProof; platemaking and
		// digital printing both map to FinalOutput.
		if (amountTypes.equals(OutputWorkFlowPartRef.PROCESS_TYPE_PAGE_PROOFING)) {
			ticketType = "PageProof";
		} else if (amountTypes.equals(OutputWorkFlowPartRef.PROCESS_TYPE_IMPOSITION_PROOFING)) {
			ticketType = "ImposedProof";
		} else if (amountTypes.equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING)) {
			ticketType = "FinalOutput";
		} else if( amountTypes.equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)) {
			ticketType = "FinalOutput";
		}
		return ticketType;

	}

	/**
	 * 選択されたワークフローの処理種別を返す。 見つからない場合はnullを返す。
	 * @param productStructureInfo PPI 情報
	 * @return 処理種別
	 */
	private String serachTargetProcessType(ProductStructureInfo productStructureInfo) {

		// These names are read up front for the error messages; the workflow ID is also the value
		// matched against each part reference.
		String jobName = productStructureInfo.getJobName();
		String productName = productStructureInfo.getProductName();
		String sectionName = productStructureInfo.getSectionName();
		String workflowID = productStructureInfo.getOutputWorkflowID();

		// Productの情報を読む
		ProductProperty productProperty = productStructureInfo.getProductProperty();
		if (productProperty == null) {

			String errorMsg = String.format("failed to read Product.xml.[JobName:%s, Product:%s]", jobName, productName);
			LogOut.ERROR(errorMsg, "serachTargetProcessType(ProductStructureInfo)", CLASS_NAME);
			return null;
		}

		// 出力ワークフローリストが書かれたauto4sectionの情報を読む
		JobModelFinderServer jobModelFinderServer = new JobModelFinderServer();
		// A new finder is created on each call and pointed at the configured work directory before
		// it looks up the section's autopilot settings.
		jobModelFinderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
		AutoPilot4Section autoPilot4Section = null;
		try {
			autoPilot4Section = jobModelFinderServer.findAutoPilot4Section(productProperty, sectionName);
		} catch (JobModelFinderException e) {
			String errorMsg = String.format("failed to read autopilot4section.xml.[JobName:%s, Product:%s, Section:%s]", jobName, productName, sectionName);
			LogOut.ERROR(errorMsg, "serachTargetProcessType(ProductStructureInfo)", CLASS_NAME);
			return null;
		}

		// 出力ワークフローパートリファレンスを取得する.
		OutputWorkFlowRef refs = autoPilot4Section.getOutputWorkFlowRef();

		// リストから指定したワークフローIDを含むものを見つける.
		if (refs != null) {
			// Returns the process type of the first part reference whose ref ID equals the output
			// workflow ID; any later match is ignored.
			for (int i = 0; i < refs.sizeOutputWorkFlowPartRef(); i++) {
				OutputWorkFlowPartRef elem = refs.getOutputWorkFlowPartRef(i);
				if (elem.getRefID().equals(workflowID)) {
					return elem.getProcessType();
				}
			}
		}

		// Reached when the workflow reference list is absent or has no matching ID.
		String errorMsg = String.format("no match Workflow.[JobName:%s, ProductName:%s, Section:%s, WorkflowID:%s]", jobName, productName, sectionName, workflowID);
		LogOut.ERROR(errorMsg, "serachTargetProcessType(ProductStructureInfo)", CLASS_NAME);
		return null;
	}

	/**
	 * セクションXMLの指定された角丁の isUnoutputtedPage を false に設定する
	 * @param productStructureInfo PPI 情報
	 * @param orderNumbers 角丁順
	 */
	private  void updateIsUnoutputtedPage(ProductStructureInfo productStructureInfo, Integer[] orderNumbers) {
		String methodName = "updateIsUnoutputtedPage(ProductStructureInfo, Integer[])";

		// The absolute section XML path is the name used for Lock and Unlock, while the edits are
		// made to the temporary copy returned by the lock.
		String xmlPath = SectionXMLAccessor.getXMLFileFromJOB(productStructureInfo.getJobName(), productStructureInfo.getProductName(), productStructureInfo.getSectionName()).getAbsolutePath();

		// tmpPath doubles as the unlock flag: the finally block sends Unlock only while it is
		// non-null.
		String tmpPath = null;
		ResponseData lockRespData = null;

		try {
			// ロック要求を実行する.
			lockRespData = GKServlet.doActionDirect(new RequestData(CLASS_NAME, // 起動元名
					FlcConfigMap.getIPAdress(), // 送信者
					"Lock", // 操作コード
					new String[] { xmlPath } // 対象ファイルパス(必須)
					, null, null, null, null, null, null));

			// 呼び出し結果(ResponseMessage)のチェック
			String status = lockRespData.getM_Status();
			// If the lock is refused, nothing has been read and tmpPath is still null, so the
			// method returns without an Unlock.
			if (!"Succeed".equals(status)) {
				LoggerHolder.getLogger().warning(new LogMessage("failed to lock : " + xmlPath, methodName, CLASS_NAME));
				return;
			}

			// XML解析
			tmpPath = lockRespData.getM_TmpPath()[0];
			ResponseData updateRespData = null;

			// The section is parsed from the locked temporary copy, not from xmlPath.
			XMLManagerForSection xmGr = new XMLManagerForSection();
			SectionProperty secProp = (SectionProperty) xmGr.read(new File(tmpPath));

			List<Integer> orderNumberList = new ArrayList<Integer>();
			orderNumberList.addAll(Arrays.asList(orderNumbers));
			// j counts pages whose order is among the requested ones; pageOrderNumbers collects
			// the page order numbers of pages whose flag actually changed.
			int j = 0;
			boolean modified = false;
			Set<Integer> pageOrderNumbers = new HashSet<Integer>();
			for (int i = 0; i < secProp.getSectionPageSetting().sizeSectionPage(); i++) {
				SectionPage sp = secProp.getSectionPageSetting().getSectionPage(i);
				if (orderNumberList.contains(sp.getOrder())) {
					j++;
					// Pages that are already clear are counted but not recorded, so modified and
					// pageOrderNumbers reflect real changes only.
					if (sp.getIsUnoutputtedPage()) {
						sp.setIsUnoutputtedPage(false);
						modified = true;
						pageOrderNumbers.add(sp.getPageOrderNumber());
					}
				}

				// Stops scanning once as many matches have been seen as orders were requested; for
				// orders {3, 5} the loop ends right after the second matching page. An empty array
				// satisfies this at once, and the loop stops after the first page.
				if (j >= orderNumberList.size())
					break;
			}

			// With no change, the copy is not written and tmpPath stays set, so the finally block
			// unlocks the file.
			if (modified) {
				xmGr.write(secProp, new File(tmpPath));
				// The related sections are updated while this section's lock is still held, before
				// this section's own Update request.
				clearIsUnoutputtedPage(productStructureInfo, pageOrderNumbers);

				// This Update sends Overwrite plus the extra "synchronize" and "pageorderlist.xml"
				// arguments, which the related-section update does not send.
				updateRespData = GKServlet.doActionDirect(new RequestData(CLASS_NAME, // 起動元名
						FlcConfigMap.getIPAdress(), // 送信者
						"Update", // 操作コード
						new String[] { tmpPath } // 対象ファイルパス(必須)
						, new String[] { "Overwrite" } // 上書きフラグ(省略可)
						, null,
						null,
						null,
						new String[] { "synchronize" },
						new String[] { "pageorderlist.xml" }));

				status = updateRespData.getM_Status();
				// After a failed Update, tmpPath is still set, so the return passes through the
				// finally block's Unlock; on success tmpPath is cleared and no Unlock is sent.
				if (!"Succeed".equals(status)) {
					LoggerHolder.getLogger().warning(new LogMessage("failed to update : " + xmlPath, methodName, CLASS_NAME));
					return;
				} else {
					tmpPath = null;
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the method returns normally; the finally
			// block still unlocks when a temporary copy path was obtained.
			e.printStackTrace();
		} finally {
			if (tmpPath != null) {
				// ロック開放を要求する.
				ResponseData unlockRespData = GKServlet.doActionDirect(new RequestData(CLASS_NAME, // 起動元名
						FlcConfigMap.getIPAdress(), // 送信者
						"Unlock", // 操作コード
						new String[] { xmlPath } // 対象ファイルパス(必須)
						, null, null, null, null, null, null));

				String status = unlockRespData.getM_Status();
				if (!"Succeed".equals(status)) {
					LoggerHolder.getLogger().warning(new LogMessage("failed to unlock : " + xmlPath, methodName, CLASS_NAME));
				}
			}
		}
	}

	/**
	 * Clears the flag by page order number in the sections related to the current one: every
	 * linked section when the current one is the root, otherwise the product's root section. Each
	 * of those sections is locked, edited through its own temporary copy, and then updated or
	 * unlocked on its own.
	 */
	private  void clearIsUnoutputtedPage(ProductStructureInfo productStructureInfo,Set<Integer> pageOrderNumbers) {
		String methodName = "setIsUnoutputtedPage(ProductStructureInfo,Set<Integer>)";

		List<String> sectionNameList = new ArrayList<String>();

		if (productStructureInfo.isRootSection()) {
			ProductProperty productProperty = productStructureInfo.getProductProperty();
			int size = productProperty.sizeSectionLink();
			for (int i = 0; i < size; i++) {
				sectionNameList.add(productProperty.getSectionLink(i).getSectionName());
			}
		} else {
			sectionNameList.add(productStructureInfo.getProductProperty().getRootSectionName());
		}

		XMLManagerForSection xmGrForSec = new XMLManagerForSection();
		File xmlPathHead = productStructureInfo.getJobRootFolder();

		String jobName = productStructureInfo.getJobName();
		String productName = productStructureInfo.getProductName();

		ResponseData lockRespData = null;
		ResponseData updateRespData = null;
		ResponseData unlockRespData = null;
		// tmpPath lives across loop iterations; each successful lock overwrites it at the start of
		// the try, and a successful Update resets it to null.
		String tmpPath = null;

		for (String sectionName : sectionNameList) {
			String sectionXmlPath = JobFolderStructure.getSectionXmlPath(jobName, productName, sectionName);
			// The relative section path is resolved against the job root folder, with each '/'
			// turned into the platform separator.
			File secXmlPath = new File(xmlPathHead, sectionXmlPath.replace('/', File.separatorChar));
			String absolutePath = secXmlPath.getAbsolutePath();
			lockRespData = GKServlet.doActionDirect(new RequestData(CLASS_NAME, // 起動元名
					FlcConfigMap.getIPAdress(), // 送信者
					"Lock", // 操作コード
					new String[] { absolutePath } // 対象ファイルパス(必須)
					, null, null, null, null, null, null));

			String status = lockRespData.getM_Status();
			// A refused lock skips only that section; the loop continues with the others and no
			// Unlock is sent for it.
			if (!"Succeed".equals(status)) {
				// ロックに失敗
				LoggerHolder.getLogger().warning(new LogMessage("failed to lock : " + absolutePath, methodName, CLASS_NAME));
				continue;
			}
			try {
				tmpPath = lockRespData.getM_TmpPath()[0];
				File tmpSecXmlPath = new File(tmpPath);

				SectionProperty sectionProperty = (SectionProperty) xmGrForSec.read(tmpSecXmlPath);
				boolean modified = false;

				// SectionXMLの各SectionPageのisUnoutputtedPageフラグを確認し、該当があるものはOFFにする

				SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();

				int sizeSectionPage = sectionPageSetting.sizeSectionPage();
				for (int i = 0; i < sizeSectionPage; i++) {
					SectionPage secPage = sectionPageSetting.getSectionPage(i);
					// Unlike updateIsUnoutputtedPage, every page whose order number matches is set
					// to false and marks the section modified, even if its flag was already false.
					if (pageOrderNumbers.contains(secPage.getPageOrderNumber())) {
						secPage.setIsUnoutputtedPage(false);
						modified = true;
					}
				}
				// The changes are written to the temporary copy first; the Update then overwrites
				// the real file with it, sending only the Overwrite flag.
				if (modified) {
					xmGrForSec.write(sectionProperty, tmpSecXmlPath);
					updateRespData = GKServlet.doActionDirect(new RequestData(CLASS_NAME, // 起動元名
							FlcConfigMap.getIPAdress(), // 送信者
							"Update", // 操作コード
							new String[] { tmpPath } // 対象ファイルパス(必須)
							, new String[] { "Overwrite" } // 上書きフラグ(省略可)
							, null, null, null, null, null));

					status = updateRespData.getM_Status();
					if (!"Succeed".equals(status)) {
						LoggerHolder.getLogger().warning(new LogMessage("failed to update : " + absolutePath, methodName, CLASS_NAME));
					} else {

						tmpPath = null;// アンロックの処理で使うのでnull化！
					}
				}

			} catch (Exception e) {
				// The exception is printed, and after the finally block runs the loop moves on to
				// the next section.
				e.printStackTrace();
			} finally {
				// Unlock is sent when a locked copy was left unchanged, when the Update failed, or
				// when an exception struck after the copy path was set.
				if (null != tmpPath) {
					unlockRespData = GKServlet.doActionDirect(new RequestData(CLASS_NAME, // 起動元名
							FlcConfigMap.getIPAdress(), // 送信者
							"Unlock", // 操作コード
							new String[] { absolutePath }, null, null, null, null, null, null));
					status = unlockRespData.getM_Status();
					if (!"Succeed".equals(status)) {
						// アンロックに失敗
						LoggerHolder.getLogger().warning(new LogMessage("failed to unlock : " + absolutePath, methodName, CLASS_NAME));
					}
				}
			}
		}
	}
}
