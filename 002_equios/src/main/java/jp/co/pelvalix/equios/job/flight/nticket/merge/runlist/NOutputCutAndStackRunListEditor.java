/*
 * Fills the document RunList of a merged JDF for variable output with cut-and-stack assignment. It
 * groups the page data into a content table of documents and lets the table split them into task
 * RunLists for the output printer. The tasks are appended to the document RunList in forward or
 * reverse order, and the table is added as a root resource. The table is then linked to each
 * process that ProcessTypeChecker.isRipForIJ accepts. The content table is cleared when execute()
 * ends, whether or not it succeeded.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.logic.CutAndStackLogic;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.ContentTable;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.CutAndStack.ContentInfoCS_PageRange;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.CutAndStack.ContentTableCS_PageRange;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;

/**
 * 擬似チケットマージ時における N_Output(CutAndStack選択)のRunListの編集を行います。<br>
 *
 */
public class NOutputCutAndStackRunListEditor extends OutputRunListEditor {

	// === 定数・列挙体の定義 =======================================
	/** クラス名 */
	private static final String CLASS_NAME = NOutputCutAndStackRunListEditor.class.getSimpleName();

	/** 属性:PartIDKeys */
	private static final String ATT_PART_ID_KEYS = "PartIDKeys";
	
	/** 属性:Status */
	private static final String ATT_STATUS		= "Status";
	
	/** 属性: AssignType */
	private static final String ATT_SCR_ASSIGN_TYPE = "scr:AssignType";
	
	/** 属性: ProceseUsage */
	private static final String ATT_PROCESS_USAGE = "ProcessUsage";
	
	/** RunList：PartIDKeys:RunSet RunPage */
	private static final String RUNSET_RUNPAGE = "RunSet RunPage"; 
	
	/** RunList：Status:Available */
	private static final String AVAILABLE = "Available";
	
	/** RunList：AssignType：CutAndStack */
	private static final String CUT_AND_STACK = "CutAndStack";
	
	/** RIP：ProcessUsage:VariableOutput */
	private static final String VARIABLE_OUTPUT = "VariableOutput";

	/**
	 * Position of the first document in the content table; each later page-range document is
	 * marked with POSITION_CONTINUE.
	 */
	private static final String POSITION_LOGICAL_STACK = "LogicalStack";

	private static final String POSITION_CONTINUE = "continue";
	
	// === インスタンス変数の定義 ===================================
	
	private final CutAndStackLogic.CutAndStackLogicParams mCutAndStackParam;
	private final OutputSetting mOutputSetting;

	
	/**
	 * The base editor receives the file URLs, the file map and the page range list. The
	 * cut-and-stack parameters and the output setting must be non-null here and are used only by
	 * execute().
	 */
	public NOutputCutAndStackRunListEditor(RecipeRoot inEditaleRoot, String inJobName, List<String> inFileURLs, Map<String, List<PageData>> inFileMap, CutAndStackLogic.CutAndStackLogicParams inCutAndStackParam, List<ScrPageRange> inPageRangeList, OutputSetting inOutputSetting)
			throws IllegalArgumentException {
		super(inEditaleRoot, inJobName, inFileURLs, inFileMap, inPageRangeList); 

		if (inCutAndStackParam == null) {
			throw new IllegalArgumentException("inParam(CutAndStackLogicParams) is null.");
		}
		if (inOutputSetting == null) {
			throw new IllegalArgumentException("inParam(OutputSetting) is null.");
		}
		
		this.mCutAndStackParam = inCutAndStackParam;
		this.mOutputSetting = inOutputSetting;
	}

	/**
	 * With no page range list, all pages form one document named after the first page's document,
	 * which needs at least one entry in the page data list. Otherwise each range becomes its own
	 * document. These steps run before the try, so their exceptions are not turned into
	 * TicketMergeException.
	 */
	@Override
	public void execute() throws TicketMergeException {
		List<PageData> oneFilePageDataOrder = getOneFile_PageDataList();
		//ドキュメント名、ページ範囲、PageDataListを保持
		ContentTableCS_PageRange cntTablePageRangeData = new ContentTableCS_PageRange();
		String position = POSITION_LOGICAL_STACK;
		if(_PageRangeList==null){
			String fileName = oneFilePageDataOrder.get(0).get_DocName();
			cntTablePageRangeData.addDocument(new ContentInfoCS_PageRange(position,  fileName, oneFilePageDataOrder));
		}else{
			for(ScrPageRange	pageRangeJMF : _PageRangeList){
				String fileName = pageRangeJMF.getFileName();
				List<ScrPageRange> _list = new ArrayList<ScrPageRange>();
				_list.add(pageRangeJMF);
				cntTablePageRangeData.addDocument(new ContentInfoCS_PageRange(position,  fileName,_list , oneFilePageDataOrder));
				position=POSITION_CONTINUE;
			}		
		}
		try {
			String realPrinterName = null;
			// With no printer in the print condition, the name stays null and is passed to
			// separateTask as it is.
			if (mOutputSetting.getPrintCondition().getPrinter() != null) {
				realPrinterName = mOutputSetting.getPrintCondition().getPrinter()
						.getName();
			}
			RecipeRunList[] taskArray = cntTablePageRangeData.separateTask(mCutAndStackParam, realPrinterName);
			boolean isReverse = isReverseOrder(mOutputSetting);
			RecipeRunList documentRunList = mEditableRoot.getOpeningDocumentRunList();
			
			// The attributes are set on the document RunList before the tasks are appended as its
			// children.
			documentRunList.setAttribute(ATT_PART_ID_KEYS, RUNSET_RUNPAGE);			
			documentRunList.setAttribute(ATT_STATUS, AVAILABLE);
			documentRunList.setAttribute(ATT_SCR_ASSIGN_TYPE,  CUT_AND_STACK);
			

			// In reverse order the last task is appended first, so the children run from the final
			// task back to the first.
			if (isReverse) {
				for (int i = taskArray.length - 1; i > -1; i--) {
					documentRunList.appendChildResource(taskArray[i]);
				}
			} else {
				for (int t = 0; t < taskArray.length; t++) {
					documentRunList.appendChildResource(taskArray[t]);
				}
			}
			
			mEditableRoot.appendResource(cntTablePageRangeData.createJDFResource());
			
			RecipeProcess[] allProcess = mEditableRoot.getProcessChildren();
			int allProcessSize = allProcess.length;
			// Only RIP processes for IJ are changed. Each of their Layout input links gets
			// ProcessUsage VariableOutput, and the process gets a link to the content table by its
			// ID.
			for (int i = 0; i < allProcessSize; i++) {
				RecipeProcess process = allProcess[i];
				if (ProcessTypeChecker.isRipForIJ(process)) {
					RecipeResourceLink[] resLinks = process.getInputResourceLink();
					for (int j = 0; j < resLinks.length; j++) {

						boolean isLayoutLink = resLinks[j].isLayoutLink();
						if (isLayoutLink) {
							resLinks[j].setAttribute(ATT_PROCESS_USAGE, VARIABLE_OUTPUT);
						}
					}
					process.addResourceLink(ContentTable.getJDFNodeName(),
							cntTablePageRangeData.getID(), true);
				}
			}
		}catch(Exception e) {
			String eventMsg = "Error Creating RunList(Output Variable[CutAndStack] Imposition)";
			String method_name = "execute()";
			LogOut.ERROR(e, eventMsg, method_name, CLASS_NAME);
			throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, eventMsg);
		}finally {
			// The clear in finally runs after the table's JDF resource has been created and
			// appended, and it also runs when any step in the try failed.
			cntTablePageRangeData.clear();
		}
	}

}
