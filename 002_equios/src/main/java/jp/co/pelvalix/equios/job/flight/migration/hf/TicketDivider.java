/*
 * Splits one recipe ticket into separate workflow process sets by walking its processes from last
 * to first and sorting each by plugin type into Input, Page and Output groups. Output-only and
 * job-remove steps are left out of every set, and approval steps mostly become an approve flag on
 * the set that absorbs them. The output resource links of dropped steps, and the Marks input links
 * of input steps, are gathered into delete lists that are applied to every set after the walk. A
 * layout-creation step switches collection from Output to Page sets and yields the legacy
 * imposition. A page RIP or trap step closes the pending groups and starts gathering an Input set,
 * which an input step finally builds. divide() fills the results read by the getters, and the edge
 * and Normal-to-Free setters take effect only if called before it.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeAutoSpreadParams;
import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr.LogLevel;
import jp.co.pelvalix.equios.job.flight.migration.hf.ProcSet.ImpositionType;
import jp.co.pelvalix.equios.job.flight.migration.hf.ProcSet.ProcSetType;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType.PluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.ResourceOptimizer;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImposition;
import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImpositionImportForHF;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo.ImpPrintingStyle;
import jp.co.pelvalix.equios.job.flight.migration.legimp.data.LegacyImpositionData;
import jp.co.pelvalix.equios.job.flight.migration.legimp.data.SectionInfoData;

/**
 * Holds per-ticket state built by divide(); the result list, delete lists and auto-delete flag
 * only grow or latch and are never reset, so one instance serves one ticket.
 */
public class TicketDivider implements TFTicketInfo {

	/**
	 * Called on every process during divide(); it also reports whether an inspection setting was
	 * removed and supplies the input colorant resource ID used to find ColorantOrder.
	 */
	private ProcessUpdater m_ProcessUpdater;
	/**
	 * Stays null with the one-argument constructor, in which case outOperationLog does nothing and
	 * createSectionInfoList passes an empty logger map.
	 */
	private OperationLogMgr m_OperationLogManager = null;


	//Member for Output
	private List<ProcSet> m_OutWFProcSet;

	//for JobTicket, EOWTicket include
	private RecipeTikcet m_RecipeTicket;

	//JobAutoDelete
	private boolean m_IsHasAutoDelete = false;

	//ColorantOrder Resource(Output TFTicket)
	private RecipeResource m_ColorantOrder ;

	//MacroExpansionParams Resource
	private RecipeResource m_MacroExpansionParams;

	//AutoSpreadParams Resource
	private RecipeAutoSpreadParams m_AutoSpreadParams;

	//SectionInfoList
	private List<SectionInfo> m_SectionInfoList;

	//LegacyImposition
	private LegacyImposition m_LegacyImposition;

	//Delete Process からの Outputリンクリスト
	private List<String> m_DeleteInputResourceLinkList_DeleteProcess;

	//削除するInputResourceLink
	private List<String> m_DeleteInputResourceLinkList;

	/**
	 * Latches true the first time the process updater reports a removed inspection setting after a
	 * RIP or job step, so the ImpositionInspection warning is logged at most once.
	 */
	protected boolean mIsDeleteInspectionSetting = false;


	/**
	 * 指定のProcSet種別のリストを取得します。
	 * @param type 取得したいProcSet種別
	 * @return 指定のProcSet種別のリスト
	 */
	public List<ProcSet> getProcSetListByType(ProcSetType type) {
		// Builds a new list on each call by a linear scan, keeping m_OutWFProcSet order; divide()
		// uses its size to ask whether any set of a type exists yet, so an empty list is a normal
		// answer.
		List<ProcSet> procSetList = new ArrayList<ProcSet>();

		for (int i = 0; i < m_OutWFProcSet.size(); i++) {
			ProcSet procSet = m_OutWFProcSet.get(i);
			if (procSet.type() == type) {
				procSetList.add(procSet);
			}
		}
		return procSetList;
	}

	/**
	 * JobTicket に JobAutoDeleteの設定があるか判定します
	 * @return JobAutoDelete 真偽値
	 */
	public boolean hasAutoDelete() {
		return m_IsHasAutoDelete;
	}

	/**
	 * AutoSpreadParams を取得します
	 * @return AutoSpreadParams
	 */
	public RecipeAutoSpreadParams getAutoSpreadParams() {
		// Null unless divide() met a layout-creation step holding an scr:AutoSpreadParams
		// resource.
		return m_AutoSpreadParams;
	}

	/**
	 *　ColorantOrder を取得します
	 * @return ColorantOrder
	 */
	public RecipeResource getColorantOrder() {
		// Set only while an input step is handled, from the first ColorantOrder child of the root
		// resource whose ID matches the updater's input colorant ID; null otherwise.
		return m_ColorantOrder;
	}

	/**
	 *　MacroExpansionParams を取得します
	 * @return MacroExpansionParams
	 */
	public RecipeResource getMacroExpansionParams() {
		// Null unless a layout-creation step links an scr:MacroExpansionParams ID that matches a
		// root resource.
		return m_MacroExpansionParams;
	}

	/**
	 * LegacyImposition　を取得します。
	 * @return LegacyImposition
	 */
	public LegacyImposition getLegacyImposition() {
		// After divide() this is either the imposition parsed from the layout-creation step or,
		// when there was none, the one-section placeholder from createEmptyImposition.
		return m_LegacyImposition;
	}

	/**
	 * コンストラクター。
	 * @param ticket RecipeTicket
	 */
	public TicketDivider(RecipeTikcet ticket) {
		// The updater is put in non-job mode and its inspection flag reset before any process is
		// seen; no log manager is attached, so warnings from divide() are dropped.
		m_RecipeTicket = ticket;
		m_OutWFProcSet = new ArrayList<ProcSet>();

		m_ProcessUpdater = new ProcessUpdater();
		m_ProcessUpdater.setIsJDFJOBProcess(false);
		// プロセス開始前に初期化する
		m_ProcessUpdater.initialIsDeleteInspecionSetting();

		//削除するInputResourceLinkList
		m_DeleteInputResourceLinkList_DeleteProcess = new ArrayList<String>();
		m_DeleteInputResourceLinkList = new ArrayList<String>();
	}

	/**
	 * コンストラクター。
	 * @param ticket RecipeTicket
	 * @param OperationLogManager
	 */
	public TicketDivider(RecipeTikcet ticket, OperationLogMgr OperationLogManager) {
		// Same setup as the one-argument constructor, but the log manager is kept for warnings and
		// also handed to the process updater.
		m_RecipeTicket = ticket;
		m_OperationLogManager = OperationLogManager;
		m_OutWFProcSet = new ArrayList<ProcSet>();

		m_ProcessUpdater = new ProcessUpdater();
		m_ProcessUpdater.setIsJDFJOBProcess(false);
		// プロセス開始前に初期化する
		m_ProcessUpdater.initialIsDeleteInspecionSetting();
		m_ProcessUpdater.setOperationLogMgr(m_OperationLogManager);

		//削除するInputResourceLinkList
		m_DeleteInputResourceLinkList_DeleteProcess = new ArrayList<String>();
		m_DeleteInputResourceLinkList = new ArrayList<String>();
	}

	/**
	 * 　TFTicketのプロセス単位で分割を開始します。
	 * @return 分割処理の成否
	 * @throws Exception 例外
	 */
	public boolean divide() throws Exception {
		// Only IOException and WrongRecipeElementTypeException are wrapped below;
		// TfHFMigrationException thrown here and any other exception propagate unchanged.
		try {
			RecipeRoot recipeRoot = m_RecipeTicket.getRecipeRoot();
			// Set when a polished input step is met; such tickets may lack Page and Output sets
			// without failing the final check.
			boolean isExistPolishedInputDomain = false;
			// Set by a layout-creation step; it decides whether page RIP steps turn pending groups
			// into Page sets and whether a placeholder imposition is created.
			boolean isLayoutCreation = false;
			//check loop
			List<RecipeProcess> pageTempList = new ArrayList<RecipeProcess>();
			// Type given to the groups flushed next: Output while walking the tail of the ticket,
			// Page after a layout-creation step, Input after a page RIP or trap step.
			ProcSetType nowProcSetType = ProcSetType.Output;		//最終出力から
			// Processes waiting to join the Input set that the next input step builds.
			List<RecipeProcess> inNewList = new ArrayList<RecipeProcess>();
			// Completed groups, in ticket order, waiting to become Page or Output sets at the next
			// flush.
			List<List<RecipeProcess>> toNewPageGroupList = new ArrayList<List<RecipeProcess>>();
			RecipeProcess approvalProcess = null;
			// True when an output-only step is met while steps are pending in pageTempList, which
			// holds steps not yet closed into a group; RIP and page RIP steps clear it again.
			boolean isAfterDeleteProcess = false;
			// Processes are walked from last to first, so the lists below are grown by inserting
			// at index 0 to keep ticket order.
			RecipeProcess[] recipeProcess = recipeRoot.getProcessChildren();

			for (int i = (recipeProcess.length - 1); i >= 0; i--) {
				RecipeProcess process = recipeProcess[i];
				// This lookup receives the log manager; the later CMS check on Input sets uses the
				// one-argument form.
				PluginType pPluginType = TFPluginType.getPluginType(process, m_OperationLogManager);
				// Each process goes through the updater before it is classified, whichever branch
				// it then takes.
				m_ProcessUpdater.updateProcess(pPluginType, process, recipeRoot);

				//check Only Output Process
				if(pPluginType == PluginType.DOT_DCS2
						||pPluginType == PluginType.OUTLINEEPS
						||pPluginType == PluginType.OUTLINEPS
						||pPluginType == PluginType.MONO_TIFF
						||pPluginType == PluginType.RIPEDPDF
						||pPluginType == PluginType.RIPEDPS
						||pPluginType == PluginType.TIFF_IT
						||pPluginType == PluginType.SPECTACLORIN				// Spectacle Rip
						||pPluginType == PluginType.PAGEINSPECTION				// Page Inspection
						||pPluginType == PluginType.RITEAPPROVE
						||pPluginType == PluginType.POD					//POD
						||pPluginType == PluginType.TP344
						//Lab Proof Set
						||pPluginType == PluginType.LABPROOFSEDOT				// Lab Proof Set(DOT)
						||pPluginType == PluginType.LABPROOFSETIFF 				// Lab Proof Set(TIFF)
						||pPluginType == PluginType.PDFPRINT 					// Export PDF Print
						||pPluginType == PluginType.PORTABLEJOB					// Portable Job
						||pPluginType == PluginType.CLEANUP						// Cleanup
						||pPluginType == PluginType.EXPORT						// Export Plugin
						||pPluginType == PluginType.NOTIFYOUTPUT				// Notify Output
						||pPluginType == PluginType.NOTIFYEMAIL				// Notify Email
						||pPluginType == PluginType.UNKNOWN
						)
				{
					//Output Process
					addDeleteOutputResourceLinkList(process);
					// Pending steps come later in the ticket than this output step, which is what
					// isAfterDeleteProcess records.
					if (pageTempList.size() > 0) {
						isAfterDeleteProcess = true;
					}
					continue;
				}else if(pPluginType == PluginType.LAYOUTCREATION_IMPORT) {
					// Layout-creation import steps are skipped without touching any list.
					continue;
				}else if(pPluginType == PluginType.JOBREMOVE) {
					// The job-remove step is not kept; it only raises the flag read by
					// hasAutoDelete().
					m_IsHasAutoDelete = true;
					continue;
				}else if(pPluginType == PluginType.LAYOUTCREATION){
					isLayoutCreation = true;
					// Parses the imposition first; it throws when the layout resources are
					// missing, aborting divide().
					createSectionInfoList(process);

					//AutoSpreadParams
					RecipeResource[] resources = process.getResources();
					// Only the first scr:AutoSpreadParams resource of the step is kept.
					for(int c = 0;c<resources.length; c++) {
						RecipeResource res = resources[c];
						if(res.getType().equals("scr:AutoSpreadParams")) {
							m_AutoSpreadParams = res.toAutoSpreadParams();
							break;
						}
					}

					//MacroExpansionParams ID を取得
					String macroExpParamsId = "";
					// When no input link targets scr:MacroExpansionParams, the ID keeps its
					// initial value.
					RecipeResourceLink[] resLinks = process.getInputResourceLink();
					for(int c = 0;c<resLinks .length; c++) {
						RecipeResourceLink resLink = resLinks[c];
						if(resLink.getTargetType().equals("scr:MacroExpansionParams")) {
							macroExpParamsId = resLink.getRefID();
							break;
						}
					}

					//Root Resource から MacroExpansionParams を設定
					RecipeResource[] rootRes = recipeRoot.getResources();
					for(int c = 0; c< rootRes.length; c++) {
						RecipeResource res = rootRes[c];
						if(macroExpParamsId.equals(res.getID())) {
							m_MacroExpansionParams = res;
							break;
						}
					}

					// Groups gathered so far lie after the layout step in the ticket and are
					// flushed with the current type, normally Output; groups gathered from here on
					// become Page sets.
					addEQProcSet(toNewPageGroupList,nowProcSetType);
					toNewPageGroupList.clear();
					nowProcSetType = ProcSetType.Page;
					continue;
				}else if(pPluginType == PluginType.APPROVAL) {

						approvalProcess = process;
					// An approval joins whichever list is being filled and is resolved later by
					// the step that absorbs that list.
					if(nowProcSetType == ProcSetType.Input) {
						inNewList.add(0, process);
					}else {
						//　Output,Page
						pageTempList.add(0, process);
					}

					continue;
				}else if(pPluginType == PluginType.RIPPROCESS || pPluginType == PluginType.JDFJOB){
					// A recording step is held pending until the RIP-for-recorder step before it
					// in the ticket is reached.
					if (process.getType().equals("scr:DotTiffRecording")){
						pageTempList.add(0,process);
					} else if ((process.getType().equals("scr:DotTiffOutput") && (process.getSubType().equals("scr:RipforRecorder"))) ||
							(process.getType().equals("scr:PdfScreening")&&(process.getSubType().equals("scr:RipForRec")))){


						// Pair Check
						boolean isExistPair = false;
						// The recording half must already be pending, which in a backward walk
						// means it follows the RIP in the ticket. Example: [RipforRecorder,
						// Approval, DotTiffRecording] leaves pending [Approval, DotTiffRecording]
						// when the RIP is reached, so the check passes.
						for(int n = 0; n < pageTempList.size(); n++){
							RecipeProcess recipePro = pageTempList.get(n);
							if (recipePro.getType().equals("scr:DotTiffRecording")){
								isExistPair = true;
								break;
							}
						}

						if (false ==isExistPair){
							throw new TfHFMigrationException("not Exist Pair for RipForRecorder Process");
						}


						// The RIP goes first, so its group starts with it and ends with the
						// recording step, which addEQProcSet relies on when it looks one step
						// ahead.
						pageTempList.add(0,process);
						// A copy is stored because pageTempList is cleared and reused.
						toNewPageGroupList.add(0,new ArrayList<RecipeProcess>(pageTempList));
						pageTempList.clear();
					} else {
						// In the Input phase, other RIP or job steps and anything pending go into
						// the next Input set instead of a group.
						if (nowProcSetType == ProcSetType.Input) {
							for(int n = 0; n < pageTempList.size(); n++){
								inNewList.add(0, pageTempList.get(n));	//　ここの並び順がおかしくならないか???
							}
							inNewList.add(0, process);
							pageTempList.clear();
						} else {
							// In the Page or Output phase, the step closes the pending steps into
							// one group that it heads.
							pageTempList.add(0, process);
							toNewPageGroupList.add(0,new ArrayList<RecipeProcess>(pageTempList));
							pageTempList.clear();
						}
					}
					// Checked after every RIP or job step, so the warning fires on the first one
					// the updater flags.
					if (false == mIsDeleteInspectionSetting
							&& true == m_ProcessUpdater.isDeleteInspectionSetting()) {
						mIsDeleteInspectionSetting = true;
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.ImpositionInspection", null,
								LogLevel.Warning);
					}

					isAfterDeleteProcess = false;
				}else if(pPluginType == PluginType.PAGERIP
						|| pPluginType == PluginType.TRAP_CNV
						|| pPluginType == PluginType.TRAP_ADV) {
					// Without a layout step, the groups collected so far become Page sets rather
					// than Output sets.
					if(!isLayoutCreation) {
						nowProcSetType = ProcSetType.Page;
					}

					addEQProcSet(toNewPageGroupList,nowProcSetType);
					toNewPageGroupList.clear();
					// Later steps, up to the input step, are gathered for an Input set.
					nowProcSetType = ProcSetType.Input;

					//previous Process has Approval Process ?
					for(int c = 0;c<pageTempList.size(); c++) {
						// When an output step followed the pending steps and no set of any type
						// exists yet, those steps are dropped and their outputs queued for
						// deletion, with the warning logged at the last one; otherwise they move
						// to the Input list.
						if(isAfterDeleteProcess && getProcSetListByType(ProcSetType.Input).size() == 0 &&
							getProcSetListByType(ProcSetType.Page).size() == 0 &&
							getProcSetListByType(ProcSetType.Output).size() == 0) {
							if(c == pageTempList.size()-1) {//last ticket
								outOperationLog("eqlog.Job.Other.MigrationHFMsg.ApproveProcessInLastOutputTicket", null, LogLevel.Warning);
							}
							addDeleteOutputResourceLinkList(pageTempList.get(c));
						}else {
							inNewList.add(0, pageTempList.get(c));
						}
					}
					// The page RIP itself heads the Input list.
					inNewList.add(0, process);
					pageTempList.clear();
					isAfterDeleteProcess = false;

				}else if(pPluginType == PluginType.INPUT_ADV
						||pPluginType == PluginType.INPUT_CNV
						||pPluginType == PluginType.POLISHEDINPUT_ADV
						||pPluginType == PluginType.POLISHEDINPUT_CNV) {
					if(pPluginType == PluginType.POLISHEDINPUT_ADV || pPluginType == PluginType.POLISHEDINPUT_CNV) {
						isExistPolishedInputDomain = true;
					}

					//Input Process を追加
					EQProcSet procSet = new EQProcSet(m_RecipeTicket.getTicketFile(), ProcSetType.Input);

					boolean isExistApprovalInInputWFProcSet = false;
					procSet.addRecipeProcess(process);

					// Only approvals are taken from the pending steps. Each turns on the approve
					// flag unless it is left behind an output step with nothing else gathered, and
					// in either case its outputs are queued for deletion; non-approval steps are
					// discarded by the clear below.
					for(int c = 0;c<pageTempList.size(); c++) {		//前回のワークフローで分離したApprovalProcess
						RecipeProcess appProc = pageTempList.get(c);

						// Approvalの対応
						if(appProc.getType().equals("Approval")
								&& appProc.getSubType().equals("Approval Action")	){
							if(isAfterDeleteProcess && toNewPageGroupList.size() == 0 &&  inNewList.size() == 0) {
								if(c == pageTempList.size()-1) {//last ticket
									outOperationLog("eqlog.Job.Other.MigrationHFMsg.ApproveProcessInLastOutputTicket", null, LogLevel.Warning);
								}
							}else {
								//EQ_TaskSet ApproveをON
								procSet.setUseApprove(true);
								// The informational log is requested when the approval shares the
								// set with other gathered Input steps.
								if(inNewList.size() !=0) {
									isExistApprovalInInputWFProcSet = true;
								}
							}
							addDeleteOutputResourceLinkList(appProc);
						}
					}
					pageTempList.clear();

					// Gathered steps join the set in order, but approvals become the approve flag
					// instead; only an approval that is not the last entry raises the
					// informational log.
					for(int c = 0;c<inNewList.size(); c++) {
						RecipeProcess appProc = inNewList.get(c);

						//Approvalの対応
						if(appProc.getType().equals("Approval")
								&& appProc.getSubType().equals("Approval Action")	){
							procSet.setUseApprove(true);
							if(c != inNewList.size()-1) {		//直前のINPUT処理に設定済みだったら・・
								isExistApprovalInInputWFProcSet = true;
							}
							addDeleteOutputResourceLinkList(appProc);
						}else {
							procSet.addRecipeProcess(appProc);
						}
					}

					// Input sets are inserted at the front, so they end up first and in ticket
					// order, ahead of the Output and Page sets appended at flushes.
					m_OutWFProcSet.add(0, procSet);
					inNewList.clear();

					if(isExistApprovalInInputWFProcSet) {
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.ApproveProcessInInputTicket", null, LogLevel.Information);
					}

					List<String> deleteResouceId = new ArrayList<String>();
					//Marks の InputResourceLink を削除対象に追加
					RecipeResourceLink[] inputLinks = process.getInputResourceLink();
					// Each Marks input link ID of the input step is queued, so matching input
					// links and root resources are removed from all sets later.
					for(int c =0; c<inputLinks.length; c++) {
						RecipeResourceLink rLink = inputLinks[c];
						if (rLink.getProcessUsage().equals("Marks"))
							m_DeleteInputResourceLinkList.add(rLink.getRefID());
					}

					//Input処理に出力してはいけないResouceLinkを削除
					RecipeResource[] resoures = recipeRoot.getResources();
					// Root resources are scanned for the input colorant resource, and its first
					// ColorantOrder child is kept; a later input step can overwrite it.
					for(int c=0; c<resoures.length; c++) {
						RecipeResource res = resoures[c];
						//ColorantOrder Resourceを保持
						if(m_ProcessUpdater.getInputColorantID().equals(res.getID())) {
							RecipeResource[] children = res.getChildren();
							for(int cc=0; cc<children.length; cc++) {
								if(children[cc].getType().equals("ColorantOrder")){
									m_ColorantOrder= children[cc];
									break;
								}
							}
						}
						for(int cc=0; cc<deleteResouceId.size();cc++)
						{
							if(deleteResouceId.get(cc).equals(res.getID()))
							{
								res.remove();
								break;
							}
						}
					}
				}
			}

			// Groups still pending after the walk become Page sets.
			addEQProcSet(toNewPageGroupList,ProcSetType.Page);
			toNewPageGroupList.clear();

			// Captured before resources are updated; it holds the same set objects, so the checks
			// below see their updated roots.
			List<ProcSet> inputProcSetList = getProcSetListByType(ProcSetType.Input);

			//Update 削除指定したProcessのResource
			removeInputResourceofDeletedProcess();

			// The cast relies on every entry being an EQProcSet, as both places that add to
			// m_OutWFProcSet create EQProcSet instances.
			for (EQProcSet procSet: (List<EQProcSet>) (List<?>) m_OutWFProcSet) {
				procSet.updateResources(recipeRoot);
				//ResouceOpti
				ResourceOptimizer.optimize(procSet.getRecipeRoot());

				if(procSet.type().equals(ProcSetType.Page)) {
					//PageProcに LayoutCreationResource を追加
					ResourceOptimizer.addLayoutResource(procSet.getRecipeRoot());
				}
			}

			// A ticket without an input step is rejected.
			if (inputProcSetList.isEmpty()) {
				throw new TfHFMigrationException("InputProcSet is Empty");
			}
			// Without a polished input step, at least one Page or Output set is required.
			if (isExistPolishedInputDomain == false) {
				if(getProcSetListByType(ProcSetType.Page).isEmpty()&&
						getProcSetListByType(ProcSetType.Output).isEmpty()) {
					throw new TfHFMigrationException("Output/Page ProcSet is Empty");
				}
			}

			// The placeholder is used only when no layout-creation step supplied an imposition.
			if(!isLayoutCreation) {
				m_LegacyImposition = createEmptyImposition();
			}

			// In each Input set, a RIP step whose ColorSpaceConversionParams has Operation "true"
			// on its first ColorSpaceConversionOp child triggers a CMS warning; later Op children
			// are not examined.
			for (int c = 0; c < inputProcSetList.size(); c++) {
				ProcSet procSet = inputProcSetList.get(c);
				RecipeRoot procSetRecipeRoot = procSet.getRecipeRoot();
				RecipeProcess[] procProcessblock = procSetRecipeRoot.getProcessChildren();
				for (int processID = 0; processID < procProcessblock.length; processID++) {

					RecipeProcess workFlowProc = procProcessblock[processID];
					PluginType proType = TFPluginType.getPluginType(workFlowProc);
					if(proType == PluginType.RIPPROCESS){

						RecipeResource[] inputResources = workFlowProc.getResources();

						for (int recCount = 0; recCount < inputResources.length; recCount++) {
							RecipeResource resource = inputResources[recCount];

							if (resource.getType().equals("ColorSpaceConversionParams")) {
								RecipeResource[] childResources = resource.getChildren();
								for (int cou = 0; cou < childResources.length; cou++) {
									RecipeResource childResource = childResources[cou];

									//Check CMSSetting to ColorantConversion Exec
									if (childResource.getType().equals("ColorSpaceConversionOp")) {
										if (childResource.getAttribute("Operation").equals("true")) {
											outOperationLog("eqlog.Job.Other.MigrationHFMsg.CMSSettingInInputTicket", null,
													LogLevel.Warning);
										}
										break;
									}
								}
							}
						}
					}
				}
			}

		} catch (IOException e) {
			// Both exceptions are printed and rethrown as TfHFMigrationException carrying only the
			// message.
			e.printStackTrace();
			throw new TfHFMigrationException(e.getMessage());
		} catch (WrongRecipeElementTypeException e) {
			e.printStackTrace();
			throw new TfHFMigrationException(e.getMessage());
		}

		// Flushing happens only after a successful split and only when the manager reports no
		// logger map.
		if(m_OperationLogManager != null) {
			if (m_OperationLogManager.getLoggerMap() == null) {
				m_OperationLogManager.flush();
			}
		}

		// Always true on return; every failure is reported by an exception.
		return true;
	}

	/**
	 * Turns each group into one set of the given type and appends it to m_OutWFProcSet; the caller
	 * clears the group list afterwards.
	 */
	private void addEQProcSet(List<List<RecipeProcess>> toNewPageGroupList,ProcSetType newPageGroupType) throws Exception {
		for (int i = 0; i < toNewPageGroupList.size(); i++) {
			List<RecipeProcess> recipeProcList = toNewPageGroupList.get(i);
			EQProcSet newProcSet = new EQProcSet(m_RecipeTicket.getTicketFile(), newPageGroupType);

			boolean isI = false;
			for (int proCount = 0; proCount < recipeProcList.size(); proCount++) {
				RecipeProcess p = recipeProcList.get(proCount);
				//Approve(ProcSetに組み込む)
				if(p.getType().equals("Approval")
						&& p.getSubType().equals("Approval Action")){
					//Approve(ProcSetに組み込む)
					newProcSet.setUseApprove(true);
					addDeleteOutputResourceLinkList(p);
					//最終チケットの場合は警告ログ
					if ((i == (toNewPageGroupList.size()-1))&&
							(proCount == (recipeProcList.size()-1))&&
							((newPageGroupType == ProcSetType.Output)&&(getProcSetListByType(ProcSetType.Page).size() == 0) ||
									(newPageGroupType== ProcSetType.Page)&&(getProcSetListByType(ProcSetType.Output).size() == 0))) {
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.ApproveProcessInLastOutputTicket", null, LogLevel.Warning);
					}
				} else {
					newProcSet.addRecipeProcess(p);

					//リカエースプロセス対応
					if ((p.getType().equals("scr:DotTiffOutput") && (p.getSubType().equals("scr:RipforRecorder"))) ||
							(p.getType().equals("scr:PdfScreening")&&(p.getSubType().equals("scr:RipForRec")))){
						//次のプロセスがApproveなら取り込む
						RecipeProcess nextP = recipeProcList.get(proCount + 1);

						if (nextP.getType().equals("Approval")
								&& nextP.getSubType().equals("Approval Action")) {
							newProcSet.addRecipeProcess(nextP);
							proCount = proCount + 1;   //forループのカウントを進める
						}
					}
				}
			}

			// For Output, the last group of this flush is FinalOut and earlier ones are
			// LinkFinalOut; three groups give LinkFinalOut, LinkFinalOut, FinalOut. Types other
			// than Output and Page get no imposition type.
			if (newPageGroupType == ProcSetType.Output) {
				if(i == toNewPageGroupList.size()-1) {
					newProcSet.setImpType(ImpositionType.FinalOut);
				}else {
					newProcSet.setImpType(ImpositionType.LinkFinalOut);
				}
			} else if (newPageGroupType == ProcSetType.Page) {
				newProcSet.setImpType(ImpositionType.Page);
			}

			m_OutWFProcSet.add(newProcSet);
		}
	}

	/**
	 * Reads FitContentPage from the first scr:LayoutCreationParams resource, false unless the
	 * value is "true" ignoring case, then parses the layout from the step's own node.
	 */
	private void createSectionInfoList(RecipeProcess layoutProcess) throws TfHFMigrationException {
		LegacyImpositionImportForHF importer;
		boolean fitContentPage = false;
		RecipeResource[] resources = layoutProcess.getResources();
		for(int i = 0; i < resources.length; i++) {
			RecipeResource resource = resources[i];
			if( resource.getType().equals("scr:LayoutCreationParams") ) {
				String strFitContentPage = resource.getAttribute("scr:FitContentPage");
				fitContentPage = Boolean.parseBoolean( strFitContentPage );
				break;
			}
		}

		// A ResourcePool, an scr:LCPLayout and at least one scr:LCPSheet are all required; any
		// missing one aborts with the same message.
		KElement kResrcPool = layoutProcess.getNode().GetChildByTagName("ResourcePool");
		if (null == kResrcPool) {
			throw new TfHFMigrationException("createSectionInfoList() Failed");
		}

		//LCPLayoutを取得
		KElement kLayout = kResrcPool.GetChildByTagName("scr:LCPLayout");
		if (null == kLayout) {
			throw new TfHFMigrationException("createSectionInfoList() Failed");
		}

		vElement vElements = kResrcPool.GetChildElementVector("scr:LCPSheet");
		if (vElements.isEmpty()) {
			throw new TfHFMigrationException("createSectionInfoList() Failed");
		}
		KElement[] kElements = vElements.toArray(new KElement[0]);
		// Without a log manager an empty map is passed, so the importer still receives a non-null
		// map.
		Map<LogLevel, BaseDetailedOperationLogMaker> loggerMap;
		if(m_OperationLogManager != null) {
			loggerMap = m_OperationLogManager.getLoggerMap();
		}else {
			loggerMap = new HashMap<LogLevel, BaseDetailedOperationLogMaker>();
		}

		importer = LegacyImpositionImportForHF.getInstanceOf(kLayout,
				kElements,
				m_RecipeTicket.getTicketFile(),
				loggerMap,
				fitContentPage
		);
		// Edges and the Normal-to-Free switch come from the setters, so they must be set before
		// divide().
		importer.setBindingEdge(mBindingEdge);
		importer.setJogEdge(mJogEdge);
		importer.setConvertImpNormalToFree(ｍConvertImpNormalToFree);
		LegacyImposition sectionInfoList = importer.parse();
		// A null parse result aborts divide() instead of leaving the imposition unset.
		if (sectionInfoList == null) {
			throw new TfHFMigrationException("createSectionInfoList() Failed");
		}
		m_LegacyImposition = sectionInfoList;
	}

	/**
	 * Placeholder imposition: one perfect-bound section, numbered 0, of a single simplex page
	 * starting at page 1, bound on the left.
	 */
	private LegacyImposition createEmptyImposition() {
		LegacyImpositionData lege = new LegacyImpositionData();
		lege.setBindingType("PerfectBound");

		//SectionInfo
		SectionInfoData section = new SectionInfoData();
		section.setSectionNo(0);
		section.setTotalPageNumber(1);
		section.setImpPrintingStyle(ImpPrintingStyle.SIMPLEX);
		section.setBindingDirection("Left");
		section.setBindingType("PerfectBound");
		section.setStartPageNo(1);
		section.setImpSchemeName("imposition");
		lege.addSectionInfo(section);
		return lege;
	}

	private void addDeleteOutputResourceLinkList(RecipeProcess deleteProcess) {
		// Queues the IDs of every output link of a dropped step;
		// removeInputResourceofDeletedProcess later strips matching input links and root resources
		// from each set.
		RecipeResourceLink[] links = deleteProcess.getOutputResourceLink();

		for (int a = 0; a < links.length; a++) {
			RecipeResourceLink link = links[a];
			m_DeleteInputResourceLinkList_DeleteProcess.add(link.getRefID());
		}
	}

	private void removeInputResourceofDeletedProcess() {
		// Works on each set's own recipe root: any process input link whose refID, and any root
		// resource whose ID, is in either delete list is removed. Example: an approval whose
		// output link refers to R1 removes every input link to R1 and the root resource R1 from
		// each set.
		for (int depth_1 = 0; depth_1 < m_OutWFProcSet.size(); depth_1++) {
			//ProcSetループ
			ProcSet procSet = m_OutWFProcSet.get(depth_1);
			RecipeRoot procSetRecipeRoot = procSet.getRecipeRoot();
			RecipeProcess[] procProcessblock = procSetRecipeRoot.getProcessChildren();

			for (int processID = 0; processID < procProcessblock.length; processID++) {
				RecipeProcess workFlowProc = procProcessblock[processID];
				RecipeResourceLink[] inputResLink = workFlowProc.getInputResourceLink();

				for (int recCount = 0; recCount < inputResLink.length; recCount++) {
					RecipeResourceLink resource = inputResLink[recCount];

						boolean isExist = false;
						for (int cou = 0; cou < m_DeleteInputResourceLinkList_DeleteProcess.size(); cou++) {
							String deleteID = m_DeleteInputResourceLinkList_DeleteProcess.get(cou);
							if (deleteID.equals(resource.getRefID())) {
								if (!isExist) {
									resource.remove();
								}
								break;
							}
						}

						for (int cou = 0; cou < m_DeleteInputResourceLinkList.size(); cou++) {
							String deleteID = m_DeleteInputResourceLinkList.get(cou);
							if (deleteID.equals(resource.getRefID())) {
								if (!isExist) {
									resource.remove();
								}
								break;
							}
						}
				}
			}

			//RootResource ID チェック
			RecipeResource[] recipeRes = procSetRecipeRoot.getResources();
			for (int recCount = 0; recCount < recipeRes.length; recCount++) {
				RecipeResource resource = recipeRes[recCount];

					boolean isEx = false;
					for (int cou = 0; cou < m_DeleteInputResourceLinkList_DeleteProcess.size(); cou++) {
						String deleteSubType = m_DeleteInputResourceLinkList_DeleteProcess.get(cou);
						if (deleteSubType.equals(resource.getID())) {
							if (!isEx) {
								resource.remove();
							}
							break;
						}
					}

					for (int cou = 0; cou < m_DeleteInputResourceLinkList.size(); cou++) {
						String deleteSubType = m_DeleteInputResourceLinkList.get(cou);
						if (deleteSubType.equals(resource.getID())) {
							if (!isEx) {
								resource.remove();
							}
							break;
						}
					}
			}

		}
	}

	private void outOperationLog(String messageKey, String[] args, LogLevel level) {
		// The message key is passed for both key arguments; without a manager the message is
		// dropped.
		if (m_OperationLogManager != null) {
			m_OperationLogManager.registerDetailLog(messageKey, messageKey, args, level);
		}

	}

	// Setter
	private String mBindingEdge = null;
	private String mJogEdge = null;
	/**
	 *
	 * Binding edge(綴じ代)、Jog edge(整合の基準)を設定します。
	 *
	 * @param binding Binding edge
	 * @param jog Jog edge
	 */
	public void setBindingAndJogEdge(String binding, String jog) {
		// Both values are stored for createSectionInfoList, stay null until set and are handed to
		// the importer as they are.
		mBindingEdge = binding;
		mJogEdge = jog;
	}

	/**
	 * "RegularGrid(Normal)"を"Free"として取り込むか否かを設定します。
	 * @param enable true で変換を有効とする。
	 */
	public void setConvertImpNormalToFree(boolean enable) {
		// Read only by createSectionInfoList, so it affects divide() only when called before it.
		ｍConvertImpNormalToFree = enable;
	}

	private boolean ｍConvertImpNormalToFree = false;

}
