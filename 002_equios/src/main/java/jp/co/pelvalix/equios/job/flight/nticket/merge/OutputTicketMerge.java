/*
 * Builds the output ticket for one section's output workflow from the job, the section and the
 * reprint page settings. The constructor resolves everything the other methods need: it finds the
 * workflow part reference by workflow ID in the section's auto-pilot XML, follows its link, and
 * reads the output XML info and the output setting. The overriding methods are hooks of
 * OutputBaseTicketMerge: they group page data by document, pick run list, color and layout
 * editors, patch processes from imposition layout info, and fill the JDF root attributes. They
 * share the state fixed in the constructor, chiefly mOutputWorkflowPartRef, whose assigned
 * imposition type ("Normal", "None" or "CutAndStack") decides which editor is built.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.LayoutInfo_forIJTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.logic.CutAndStackLogic;
import jp.co.pelvalix.equios.job.body.logic.CutAndStackLogic.CutAndStackLogicParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilot4SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputSettingXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OwXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.OutputSurfaceStringCreator;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.NOutputColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.ProcessInfo;
import jp.co.pelvalix.equios.job.flight.nticket.merge.layout.BaseLayoutEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.layout.OutputLayoutEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.NOutputCutAndStackRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.NOutputVariableRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.OutputRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.OutputRunListEditorForRipIJ;
import jp.co.pelvalix.equios.job.flight.nticket.model.Enums.IMPOSITION_TYPE;
import jp.co.pelvalix.equios.job.flight.nticket.model.Enums.OUTPUT_MODE;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputSectionPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputXMLInfo;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup.JobNameIncludeSectionName;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * コンテンツチケットとジョブチケット、文書レシピからチケットを統合します。<br>
 */
public class OutputTicketMerge extends OutputBaseTicketMerge {
	/** クラス名 */
	private static final String CLASS_NAME = "OutputTicketMerge";

	/** RipがIJの場合の色設定 */
	protected final String mColorSpec;

	/** 商品名 */
	protected final String mProductName;

	/** マルチセクションジョブかどうか */
	protected final boolean mIsMultiSection;

	/** セクションプロパティ */
	protected final SectionProperty mSectionPrp;

	/** ワークフローID */
	protected final String mWorkFlowID;

	/**  インポーズテンプレート名 */
	protected final String mImpTplName;

	/** 再出力の対象ページ 長さが枚数、値がそのページ */
	protected final int[] mAssignPages;

	/** 再出力設定情報　key:検索用番号。　value：再出力設定情報 */
	private final Map<Integer, OutputSectionPageData> mOutputSectionPageDataMap;

	/**
	 * 再出力機能WF情報.<br>
	 */
	protected OutputWorkFlowPartRef mOutputWorkflowPartRef;

	/**
	 * RIP―IJプロセスの出力仕様
	 */
	private final OUTPUT_MODE mOutputMode;

	/**
	 * Output情報格納用 <br>
	 * ・WF中のOutputXMLの出力情報を格納 <br>
	 */
	protected OutputXMLInfo mXmlInfo;

	/** OutputSettingXMLオブジェクト */
	protected final OutputSetting mOutputSetting;

	/**
	 * コンストラクタ
	 * @param inJobName ジョブ名
	 * @param inJobRootName メールボックスのローカルパス
	 * @param inColorSpec 色設定
	 * @param inProductName 商品名
	 * @param inWorkFlowID WFID
	 * @param inImpTplName インポーズテンプレート名
	 * @param inMultiSectionFlag マルチセクション場合はTrue、シングルセクション場合はfalse
	 * @param inSectionPrp セクションプロパティ
	 * @param inAssignPages 再出力の対象ページ
	 * @param inOutputSectionPageDataMap 再出力設定情報
	 * @param inOutputMode RIP―IJの出力仕様
	 * @param inEventData イベントデータ
	 * @throws IllegalArgumentException 引数不正の場合
	 */
	public OutputTicketMerge(
			String inJobName,
			String inJobRootName,
			String inColorSpec,
			String inProductName,
			String inWorkFlowID,
			String inImpTplName,
			boolean inMultiSectionFlag,
			SectionProperty inSectionPrp,
			int[] inAssignPages,
			Map<Integer, OutputSectionPageData> inOutputSectionPageDataMap,
			OUTPUT_MODE inOutputMode,
			EventData inEventData
	) throws IllegalArgumentException {
		// The base class keeps job name, root name and event data; later methods read mJobName,
		// mJobRootName, mSurfEntryList and mAuther from it, since none of them is assigned here.
		super(
				inJobName,
				inJobRootName,
				inEventData);

		// Only these six arguments are checked; inColorSpec and inOutputMode may be null, and the
		// shorter constructor passes a null color spec.
		if (inProductName == null) throw new IllegalArgumentException("inProductName is null.");
		if (inWorkFlowID == null) throw new IllegalArgumentException("inWorkFlowID is null.");
		if (inImpTplName == null) throw new IllegalArgumentException("inImpTplName is null.");
		if (inSectionPrp == null) throw new IllegalArgumentException("inSectionPrp is null.");
		if (inAssignPages == null) throw new IllegalArgumentException("inAssignPages is null.");
		if (inOutputSectionPageDataMap == null) throw new IllegalArgumentException("inOutputSectionPageDataMap is null.");

		mColorSpec = inColorSpec;
		mProductName = inProductName;
		mWorkFlowID = inWorkFlowID;
		mImpTplName = inImpTplName;
		mIsMultiSection = inMultiSectionFlag;
		mSectionPrp = inSectionPrp;
		// The array and map are stored by reference, so relateDocument later sees whatever the
		// caller has put in them by then.
		mAssignPages = inAssignPages;
		mOutputSectionPageDataMap = inOutputSectionPageDataMap;
		mOutputMode = inOutputMode;

		// 自動配置_セクションからリンクWFなどを取得
		// [AutoPilot4SectionXML] > [OutputWorkFlow] > [OutputWorkFlowPart] > [ID] == mWorkFlowID > [LinkOwPartID]
		String sectionName = inSectionPrp.getSectionName();

		// Looks up the auto-pilot section XML for this job, product and section; a null result or
		// a missing OutputWorkFlowRef both lead to the failure branch below.
		AutoPilot4Section aps = AutoPilot4SectionXMLAccessor.readFromJob(inJobName, inProductName, sectionName);
		OutputWorkFlowRef owFlowRef = ( aps == null ? null : aps.getOutputWorkFlowRef());
		OutputWorkFlowPartRef outputWorkflowPartRef =
				(owFlowRef == null ? null : AutoPilot4SectionXMLAccessor.searchOutputWorkFlowPartRef(owFlowRef, mWorkFlowID));
		//nullならそのセクションに存在しない
		if ( ( owFlowRef == null) || (outputWorkflowPartRef == null) ){
			// The four values that identify the lookup are logged one per line before the
			// exception, so the failing combination can be found in the log.
			LogOut.ERROR("JobName:=" + inJobName, CLASS_NAME, "OutputTicketMerge");
			LogOut.ERROR("ProductName:=" + inProductName, CLASS_NAME, "OutputTicketMerge");
			LogOut.ERROR("SectionName:=" + sectionName, CLASS_NAME, "OutputTicketMerge");
			LogOut.ERROR("RefID:=" + mWorkFlowID, CLASS_NAME, "OutputTicketMerge");
			throw new IllegalArgumentException("Failed to search OutputWorkFlowPartRef");
		}

		// WF情報格納 リンク先を考慮した「Output」WFを格納
		mOutputWorkflowPartRef = AutoPilot4SectionXMLAccessor.getLinkedWorkFlowPartRef(aps, outputWorkflowPartRef);

		// OutputSetting取得
		OutputWorkFlowPartList owPartList = OwXMLAccessor.readFromJOB(inJobName);
		try {
			// TicketMergeException is wrapped so that the constructor reports every failure as
			// IllegalArgumentException, matching its throws clause.
			mXmlInfo = OutputXMLInfo.getXMLInformationFromWF(mWorkFlowID, owPartList);
		} catch (TicketMergeException e) {
			throw new IllegalArgumentException(e);
		}

		// Reads the output setting named in the workflow's output XML info; only the run list
		// editors for normal, non-proof variable output receive it.
		mOutputSetting =  OutputSettingXMLAccessor.readFromJOB(this.getJobName(), mXmlInfo.getOutputSettingName());

	}

	/**
	 * コンストラクタ
	 * @param inJobName ジョブ名
	 * @param inJobRootName メールボックスのローカルパス
	 * @param inProductName 商品名
	 * @param inWorkFlowID WFID
	 * @param inImpTplName インポーズテンプレート名
	 * @param inMultiSectionFlag マルチセクション場合はTrue、シングルセクション場合はfalse
	 * @param inSectionPrp セクションプロパティ
	 * @param inAssignPages 再出力の対象ページ
	 * @param inOutputSectionPageDataMap 再出力設定情報
	 * @param inEventData イベントデータ
	 * @throws IllegalArgumentException 引数不正の場合
	 */
	public OutputTicketMerge(
			String inJobName,
			String inJobRootName,
			String inProductName,
			String inWorkFlowID,
			String inImpTplName,
			boolean inMultiSectionFlag,
			SectionProperty inSectionPrp,
			int[] inAssignPages,
			Map<Integer, OutputSectionPageData> inOutputSectionPageDataMap,
			EventData inEventData
	) throws IllegalArgumentException {
		// Convenience form for non-IJ output: it delegates with a null color spec and
		// OUTPUT_MODE.Normal.
		this(
				inJobName,
				inJobRootName,
				null, // color spec
				inProductName,
				inWorkFlowID,
				inImpTplName,
				inMultiSectionFlag,
				inSectionPrp,
				inAssignPages,
				inOutputSectionPageDataMap,
				OUTPUT_MODE.Normal, // mode
				inEventData);
	}

	/**
	 * Buckets every PageData of the reprinted pages by document file name and sorts each bucket.
	 * Example: mAssignPages {3, 5}, where entry 3 holds pages of a.pdf and b.pdf and entry 5 holds
	 * pages of a.pdf, gives outFileList [a.pdf, b.pdf] in first-seen order and one sorted list per
	 * name in outPageDataListMap.
	 */
	@Override
	protected void relateDocument(
			List<String> outFileList,
			Map<String, List<PageData>> outPageDataListMap
	) throws TicketMergeException {

		// PageDataのリストをファイル名別に振り分けるためのマップ
		// keyがファイル名、valueがPageDataのリスト
		Map<String, List<PageData>> pageDataListMap = new HashMap<String, List<PageData>>();

		// 変数チケットにある、PageDataArrayの数だけループ
		for (int i = 0; i < mAssignPages.length; i++) {
			// セクションページデータからPageDataArrayを取得。
			OutputSectionPageData osPageData = mOutputSectionPageDataMap.get(mAssignPages[i]);
			// Each value in mAssignPages is used as a key of mOutputSectionPageDataMap to fetch
			// that page's page data array.
			PageData[] pageList = osPageData.getPageDataArray();

			for (int j = 0; j < pageList.length; j++) {
				PageData pd = pageList[j];
				// コンテンツページ情報の中にある、ドキュメントサマリー。
				DocSummary docSummary = pd.get_DocSummary();
				// Pages without a DocSummary are grouped under the empty file name; that key goes
				// into outPageDataListMap but is never added to outFileList.
				if(docSummary == null){
					// docSummaryがnullの場合は空のファイル名で振り分ける
					String fileName = "";
					List<PageData> newPageList = pageDataListMap.get(fileName);
					if (newPageList == null) {
						newPageList = new ArrayList<PageData>();
					}
					newPageList.add(pd);
					pageDataListMap.put(fileName, newPageList);
				}else{
					// ファイル名取得
					String fileName = docSummary.getFileName();
					// 同じファイル名の文書でリスト化
					List<PageData> newPageList = pageDataListMap.get(fileName);
					// A bucket is created on the first page of a file name and grown afterwards;
					// the put is repeated but always stores the same list.
					if (newPageList == null) {
						newPageList = new ArrayList<PageData>();
					}
					newPageList.add(pd);
					pageDataListMap.put(fileName, newPageList);

					// ファイル名がリストに格納されていなければ格納
					if (!outFileList.contains(fileName))
						outFileList.add(fileName);
				}
			}
		}

		// 各リストはソートする
		for (Map.Entry<String, List<PageData>> entry : pageDataListMap.entrySet()) {
			String fileName = entry.getKey();
			List<PageData> list = entry.getValue();
				// Sorts by content page number, then by page number; a key already present in the
				// caller's map is overwritten by the new list.
				Collections.sort(list, new PageDataComparator());
				outPageDataListMap.put(fileName, list);
		}

		// メモリを解放する。
		pageDataListMap.clear();
		// Setting the parameter to null only drops the local reference; the caller's list keeps
		// the collected file names.
		pageDataListMap = null;
		outFileList = null;

	}

	/**
	 * Returns false as soon as any top-level process is a RIP for IJ; with no RIP for IJ,
	 * including an empty process array, the output counts as proof.
	 */
	@Override
	protected boolean isProofOutput(final RecipeRoot inRecipeRoot) {

		// RipがRIP―IJならfalse
		RecipeProcess[] processes = inRecipeRoot.getProcessChildren();
		for (int i = 0; i < processes.length; i++) {
			if (ProcessTypeChecker.isRipForIJ(processes[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Chooses the run list editor from three inputs: the proof flag, whether the section uses the
	 * simple variable method, and the imposition type. Fixed sections always get a plain
	 * OutputRunListEditor with no reprint ranges; variable sections with any type other than
	 * Normal, None or CutAndStack raise FAILED_TICKET_MERGE.
	 */
	@Override
	protected BaseRunListEditor getRunListEditor(
			final RecipeRoot inRecipeRoot,
            final String inEntryID,
			final List<String> inFileList,
			final Map<String, List<PageData>> inPageDataListMap,
			final boolean inIsProof
	) throws TicketMergeException {

		// ページ再出力情報格納
		List<ScrPageRange> reOutputPageRangeList = this.getReOutputPageRangeList();

		final String impoType = impositionType_ofAutoPilot4Sec();


		LoggerHolder.getLogger().debug(new LogMessage("impositionType=[" + impoType + "]","getRunListEditor", CLASS_NAME));
		LoggerHolder.getLogger().debug(new LogMessage("isProof=[" + inIsProof + "]", "getRunListEditor", CLASS_NAME));

		if(!inIsProof){
			// 通常出力
			if(mSectionPrp.isSimpleVariableMethod()){
				// "Normal" and "None" are treated alike; the variable editor also gets the number
				// of assigned pages, so {3, 5} passes 2.
				if("Normal".equals(impoType) || "None".equals(impoType)) {
					return new NOutputVariableRunListEditor(inRecipeRoot, mJobName,
							inFileList, inPageDataListMap, mAssignPages.length, reOutputPageRangeList, mOutputSetting);
				}
				else if("CutAndStack".equals(impoType)){
					// 設定値をプロパティから渡す
					String localImpName = mOutputWorkflowPartRef.getLocalImpName();
					ImpositionSetting impoSet = mOutputWorkflowPartRef.getImpositionSetting();
					// Without an ImpositionSetting the cut-and-stack logic receives a stack depth
					// of -1 and a non-fixed stack depth.
					int nStackDepth         = (impoSet == null ? -1 : impoSet.getStackDepth());
					boolean bFixedStackDepth = (impoSet == null ?  false : impoSet.isFixedStackDepth());

					CutAndStackLogic csLogic = new CutAndStackLogic();
					// The cut-and-stack parameters are derived from the job, the section, the
					// workflow's local imposition name and the reprint ranges before the editor is
					// built.
					CutAndStackLogicParams params = csLogic.getCutAndStackLogicParams(mJobName, mSectionPrp, localImpName, reOutputPageRangeList, impoType, nStackDepth, bFixedStackDepth);

					return new NOutputCutAndStackRunListEditor(
							inRecipeRoot, mJobName, inFileList, inPageDataListMap, params, reOutputPageRangeList, mOutputSetting);
				}
				else{
					// An empty imposition type, returned when no workflow reference is present,
					// also ends here.
					String msg = String.format("Error Unkwown Variable ImpositionType:{%s}.", impoType);
					LogOut.ERROR(msg, "getRunListEditor(...)", "OutputTicketMerge");
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}
			}
			else{
				// 固定はリストは拾わない
				return new OutputRunListEditor(inRecipeRoot, mJobName, inFileList, inPageDataListMap);
			}

		}else{
			// プルーフ出力
			if(mSectionPrp.isSimpleVariableMethod()){
				// Proof output of a variable Normal/None section keeps the reprint ranges but has
				// no output setting or page count.
				if("Normal".equals(impoType) || "None".equals(impoType)){
					return new OutputRunListEditor(
							inRecipeRoot, mJobName, inFileList, inPageDataListMap, reOutputPageRangeList);
				}
				else if("CutAndStack".equals(impoType)){
					// 固定はリストは拾わない。カットアンドスタック固定
					return new OutputRunListEditor(inRecipeRoot, mJobName, inFileList, inPageDataListMap);
				}
				else{
					// Same failure as in the normal-output branch, so an unknown type fails
					// whether or not the output is proof.
					String msg = String.format("Error Unkwown Variable ImpositionType:{%s}.", impoType);
					LogOut.ERROR(msg, "getRunListEditor(...)", "OutputTicketMerge");
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}
			}else{
				// 固定はリストは拾わない
				return new OutputRunListEditor(inRecipeRoot, mJobName, inFileList, inPageDataListMap);
			}
		}
		
	}
	@Override
	protected BaseColorEditor getColorEditor(
			final RecipeRoot inRecipeRoot,
            final String inEntryID,
			final JobProperty inJobProperty
	) throws TicketMergeException {
		// Hands the constructor state to the color editor: mColorSpec is null when the short
		// constructor was used, and the ImpositionSetting comes from the linked workflow
		// reference.
		return new NOutputColorEditor(
				inEntryID,
				inRecipeRoot,
				inJobProperty,
				mJobRootName,
				mJobName,
				mProductName,
				mWorkFlowID,
				mSectionPrp,
				mColorSpec,
				mXmlInfo,
				mOutputWorkflowPartRef.getImpositionSetting()
			);
	}

	/**
	 * Builds the layout editor from the constructor state; the entry ID is treated as a file path,
	 * and the imposition type and setting are the same ones the run list editor saw.
	 */
	@Override
	protected BaseLayoutEditor getLayoutEditor(
			final RecipeRoot inRecipeRoot,
            final String inEntryID,
			final List<String> inFileList,
			final Map<String, List<PageData>> inPageDataListMap,
			final JobProperty inJobProperty,
			final boolean inIsProof
	) throws TicketMergeException {

		final String impoType = impositionType_ofAutoPilot4Sec();
		ImpositionSetting impoSet = mOutputWorkflowPartRef.getImpositionSetting();

			LoggerHolder.getLogger().debug(new LogMessage("impositionType=[" + impoType + "]", "getLayoutEditor",CLASS_NAME));
			LoggerHolder.getLogger().debug(new LogMessage("isProof=[" + inIsProof + "]", "getLayoutEditor", CLASS_NAME));

		return new OutputLayoutEditor(
				mJobRootName,
				mJobName,
				inJobProperty,
				mImpTplName,
				mIsMultiSection,
				mSectionPrp,
				inFileList,
				inPageDataListMap,
				new File(inEntryID),
				inIsProof,
				impoType,
				impoSet,
				inRecipeRoot,
				mSurfEntryList);
	}

	@Override
	protected MacroValues getMacroValues() throws TicketMergeException {
		// Macro values come straight from the section property; nothing is merged here.
		return mSectionPrp.getMacroValues();
	}

	/**
	 * Patches processes after imposition using the layout info the layout editor produced. It does
	 * nothing when that info is null or empty (imposition only). Otherwise, for each process of
	 * the JetDrive and POD type groups, a POD process only gets its binding edge replaced, while
	 * any other process is checked against roll-fed media limits and gets its print sides, page
	 * delivery, sides and media size set.
	 */
	@Override
	protected void editTicketFromImpJDF(
			RecipeRoot inRoot,
			final BaseLayoutEditor inLayoutEditor
	) throws TicketMergeException {

		LayoutInfo_forIJTicket[] layoutInfoArray = inLayoutEditor.getLayoutInfo_forIJTicket_Array();
		if (layoutInfoArray == null) {
			// レイアウト情報がnullの場合はそのまま返す
			return;
		} else if (layoutInfoArray.length == 0) {
			// 新しく生成されたプロセスがない場合（インポーズのみの場合）、そのまま返す
			return;
		}

		// JetDrive/POD プロパティ
		String[][] targetProcessTypes = new String[][] {
				ProcessTypeChecker.getJetDriveProcess(),
				ProcessTypeChecker.getPOD()
		};

		// Collects only processes of the two listed type groups, each paired with its
		// DigitalPrintingParams resource, which is the res used below.
		ProcessInfo[] procInfoArray = ProcessInfo.createProcessInfo(inRoot, targetProcessTypes);
		for (final ProcessInfo procInfo : procInfoArray) {

			// 対象のレイアウト情報
			LayoutInfo_forIJTicket layoutInfo = layoutInfoArray[0];

			RecipeProcess proc = procInfo.getProcess();
			RecipeResource res = procInfo.getResource_DigitalPrintingParams();

			if (ProcessTypeChecker.isPOD(proc)) {
				RecipeResource layoutPrepRes =
						RecipeMaker.searchResource(res.getChildren(), "LayoutPreparationParams");
				// When the POD resource has no LayoutPreparationParams child, the binding edge
				// stays as it was.
				if (layoutPrepRes != null) {
					// POD_BindingEdgeをセクションプロパティの値に置き換え
					layoutPrepRes.setAttribute("BindingEdge", mSectionPrp.getBindingDirection());
				}
			} else {
				// 対象の用紙情報
				PrinterInfo printerInfo = procInfo.createPrinterMediaInfo().getPrinterInfo();

				// Only roll-fed printers are range-checked: the imposed paper height (y, in
				// points) must fall within the printer's media height range for the resource's
				// speed mode and resolution.
				if (printerInfo.isRollfedType()) {
					String inPrtSpeedMode = res.getAttribute("SpeedMode");
					String inPrtResolution = res.getAttribute("Resolution");
					if (!printerInfo.isInRange(inPrtSpeedMode, inPrtResolution, layoutInfo.getPaperSize().y)) {
						String msg = String.format("Device:[%s], " +
								"SpeedMode:[%s], Resolution:[%s], MediaHeight Range:[%s - %s(pt)]",
								procInfo.getDeviceName(), inPrtSpeedMode, inPrtResolution,
								printerInfo.getMediaHeight_Min(),
								printerInfo.getMediaHeight_Max(inPrtSpeedMode, inPrtResolution));
						// The log message carries the device, both settings and the allowed height
						// range so the rejected combination can be seen before the exception stops
						// the merge.
						LogOut.ERROR(msg, "editTicketFromImpJDF(...)", CLASS_NAME);
						throw new TicketMergeException(
								TicketMergeErrorType.IMP_HEIGHT_PRINTER_OUTPUT_RANGE_OVER, msg);
					}
				}

				// A back side present means duplex, so the job is marked TwoSided; otherwise only
				// the front is printed.
				if (layoutInfo.getIsBack()) {
					// 裏面
					// プロセスの"PrintSides"を"TwoSided"に変更
					proc.setAttribute("scr:JobPrintSides", "TwoSided");
				} else {
					// 表面
					// プロセスの"PrintSides"を"Front"に変更
					proc.setAttribute("scr:JobPrintSides", "Front");
					// PageDelivery の調整
					String pageDelivery = res.getAttribute("PageDelivery");
					// For front-only jobs face-down delivery is changed to face-up with the same
					// page order, e.g. SameOrderFaceDown becomes SameOrderFaceUp; any other value
					// is left as it is.
					if ("SameOrderFaceDown".equals(pageDelivery)) {
						res.setAttribute("PageDelivery", "SameOrderFaceUp");
					} else if ("ReverseOrderFaceDown".equals(pageDelivery)) {
						res.setAttribute("PageDelivery", "ReverseOrderFaceUp");
					}
				}
				// ワークスタイルを変更
				res.setAttribute("Sides", layoutInfo.getWorkStyle());

				// 紙のサイズと方向を変更
				RecipeResource[] mediaResArray = res.getDeepChildren("Media");
				// Only the first Media descendant is updated. The dimension is written as "x y"
				// from the doubles, so a 595 by 842 point sheet gives "595.0 842.0".
				if (mediaResArray != null) {
					Point2D.Double paperSize = layoutInfo.getPaperSize();
					mediaResArray[0].setAttribute("scr:ImpDimension",
							paperSize.x + " " + paperSize.y);
					mediaResArray[0].setAttribute("GrainDirection",
							layoutInfo.getDirectionStyle());
				}
			}
		}
	}

	/**
	 * Builds the run list editor for RIP-for-IJ output. Fixed sections keep
	 * IMPOSITION_TYPE.Normal; for variable sections the string "Normal" or "None" maps to Variable
	 * and "CutAndStack" to CutAndStack, while any other value fails.
	 */
	@Override
	protected BaseRunListEditor getOutputRunListEditorForRipIJ(
			RecipeRoot inRoot,
            final String inEntryID
	) throws TicketMergeException {

		IMPOSITION_TYPE impoType = IMPOSITION_TYPE.Normal;

		// 変数方式
		if(mSectionPrp.isSimpleVariableMethod()){

			final String ipt = impositionType_ofAutoPilot4Sec();
			LoggerHolder.getLogger().debug(new LogMessage("impositionType=[" + ipt + "]",
					"getOutputRunListEditorForRipIJ", CLASS_NAME));

			// In variable sections the string "Normal" is mapped to the Variable enum value, not
			// to IMPOSITION_TYPE.Normal.
			if("Normal".equals(ipt) || "None".equals(ipt)){
				impoType = IMPOSITION_TYPE.Variable;
			}
			else if("CutAndStack".equals(ipt)){
				impoType = IMPOSITION_TYPE.CutAndStack;
			}
			else{
				String msg = String.format("Error Unkwown Variable ImpositionType:{%s}.", ipt);
				LogOut.ERROR(msg, "getOutputRunListEditorForRipIJ(...)", CLASS_NAME);
				throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);

			}
		}

		// mOutputMode is Normal unless the full constructor was given another RIP-IJ output mode.
		return new OutputRunListEditorForRipIJ(
				inRoot,
				inEntryID,
				mJobName,
				impoType,
				mOutputMode
		);
	}

	/**
	 * Overwrites the JDF root's identifying attributes with job and section values. The job group
	 * joins the two keywords with "/", so keywords A and B give "A/B"; the symbolic file name is
	 * the section name, "-", then the output surface string built from the root.
	 */
	@Override
	protected void editJDFRootAttributes(
			RecipeRoot inRoot,
			final JobProperty inJobPrp,
			final HFprop inProp
	) throws TicketMergeException {

		// JDFルートのジョブ名をジョブプロパティの値に置換。
		inRoot.setJobName(inJobPrp.getJobName());
		// JDFルートのJobGroupをジョブプロパティのKeyword1 + "/" + Keyword2に置換
		inRoot.setJobGroup(inJobPrp.getKeyword1() + "/" + inJobPrp.getKeyword2());
		// JDFルートのSubmissionMethodを"EQUIOS:a"に置換
		inRoot.setSubmissionMethod("EQUIOS:a");
		// JDFルートのscr:JobNameをジョブ名（設定によりセパレータ + セクション名を付加）に置換
		inRoot.setScrJobName(createScrJobNameString(inJobPrp.getJobName(), mSectionPrp.getSectionName()));
		// JDFルートのSymbolicalFileNameをセクション名 + "-" + 出力面文字列に置換
		inRoot.setSymbolicalFileName(mSectionPrp.getSectionName() + "-" + OutputSurfaceStringCreator.execute(inRoot));
		// JDFルートのscr:JobEntryIDをセクションジョブエントリIDに置換
		inRoot.setScrJobEntryID(mSectionPrp.getJobPartID());
		// JDFルートのscr:JobServerをIPアドレスに置換
		inRoot.setScrJobServer(FlcConfigMap.getIPAdress());
		// JDFルートのscr:JobServerNameをホスト名に置換
		inRoot.setScrJobServerName(FlcConfigMap.getHostName());
		// JDFルートのJobIDをジョブプロパティのジョブIDに置換
		inRoot.setJobID(inJobPrp.getJobID());
		// JDFルートのscr:TargetSectionに、対象セクション名を置換
		inRoot.setScrTargetSection(mSectionPrp.getSectionName());
		//JDFルートの著者名フィールド(scr:Auther)に作者名を記述します。
		if(mAuther != null && mAuther.length() > 0){
			// The author is written only when non-empty; otherwise the root keeps any value it
			// already had.
			inRoot.setScrAuther(mAuther);
		}

		//チケット名属性(scr:TicketName)に、表示名をセットします。
		inRoot.setScrTicketName(inProp.getDisplayname());

		// The modification time is the current system time in milliseconds at the moment of the
		// merge.
		inRoot.setLastModifiedDate(System.currentTimeMillis());

		// JDFルートのTemplateIDをジョブプロパティのJobTemplateに置換(追加)
		String Template = inJobPrp.getJobTemplate();
		// TemplateID is added only for a non-empty job template; otherwise the attribute is not
		// touched.
		if (Template != null && Template.length() > 0) {
			inRoot.setAttribute("TemplateID", inJobPrp.getJobTemplate());
		}

		// The keyword attribute is built by the base class from the same two keywords that form
		// the job group.
		String keyword = super.createKeywordString(
				inJobPrp.getKeyword1(),
				inJobPrp.getKeyword2());
		inRoot.setAttribute("scr:Keyword", keyword);

	}

	// ｊｏｂ名の指定に必要
	private String createScrJobNameString(String inJobName, String inSectionName) {

		// Builds the scr:JobName from the job setup option. Include_MultiSectionOnly is first
		// turned into Include or None using mIsMultiSection, so the switch then sees only None or
		// Include. Example: job "J1", separator "_", section "S2" gives "J1_S2" for a
		// multi-section job and "J1" for a single-section job.
		EQJobSetup jobSetup = EQJobSetup.getInstance();
		JobNameIncludeSectionName includeOption = jobSetup.getJobNameIncludeSectionName();
		String separator = jobSetup.getSeparatorJobAndSection();

		if (includeOption == JobNameIncludeSectionName.Include_MultiSectionOnly) {
			if (mIsMultiSection) {
				includeOption = JobNameIncludeSectionName.Include;
			} else {
				includeOption = JobNameIncludeSectionName.None;
			}
		}
		switch (includeOption) {
			case None : {
				return inJobName;
			}
			case Include : {
				// Job name, separator and section name are joined with nothing between them, so
				// the separator from the job setup is the only delimiter.
				return String.format("%s%s%s", inJobName, separator, inSectionName);
			}
			case Include_MultiSectionOnly : {
				return "";
			}
		}
		return "";
	}

	/**
	 * 配置のimpositionTypeを取得します。
	 * @return　impositionType（WF情報がない場合は空文字）
	 */
	private String impositionType_ofAutoPilot4Sec(){
		// An empty string matches none of the type names the callers test, so for a variable
		// section it ends in their unknown-type error.
		return (mOutputWorkflowPartRef == null ? "" : mOutputWorkflowPartRef.getAssignedImpositionType());
	}

	/**
	 * PageDataComparator
	 */
	class PageDataComparator implements Comparator<PageData> {
		/**
		 * Orders by content page number first and by page number on ties. Example: (content 1,
		 * page 9) comes before (content 2, page 5), which comes before (content 2, page 7); 0 only
		 * when both numbers match. Comparing with < and > instead of subtracting avoids int
		 * overflow.
		 */
		public int compare(PageData pd1, PageData pd2) {
			int l1 = pd1.getContentPageNumber();
			int l2 = pd2.getContentPageNumber();
			if (l1 < l2) {
				return -1;
			} else if (l1 > l2) {
				return 1;
			}
			else{
				l1 = pd1.get_PageNum();
				l2 = pd2.get_PageNum();
				if (l1 < l2) {
					return -1;
				} else if (l1 > l2) {
					return 1;
				}
			}
			return 0;
		}
	}

}
