/*
 * Builds the variable-data output run list for N-page imposition. execute first takes the job's
 * pages as one list and groups them into a content table: with no page ranges set, all pages form
 * one entry, and otherwise consecutive ranges that share a file name are merged into one entry. It
 * then splits that table into tasks, using a divide-page calculation based on the section page
 * unit and the printer name. The tasks are written onto the opening document run list in forward
 * or reverse order. Finally the content table is added to the root, linked to each RIP-for-IJ
 * process, and cleared once run list building ends, whether it succeeded or failed.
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
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.ContentTable;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable.ContentInfoV_PageRange;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable.ContentTableV_PageRange;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable.TaskRunListV_PageRange;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;

/**
 * Relies on the inherited editable root and page range list, and on the page data passed to the
 * superclass.
 */
public class NOutputVariableRunListEditor extends OutputRunListEditor {
	// クラス名.
	private final static String CLASS_NAME = "NOutputVariableRunListEditor";

	/**
	 *  constants for attribute.
	 */
	private final static String ATT_PART_ID_KEYS = "PartIDKeys";
	private final static String ATT_STATUS       = "Status";
	private final static String ATT_SCR_ASSIGN_TYPE = "scr:AssignType";
	private final static String ATT_PROCESS_USAGE   = "ProcessUsage";	

	/**
	 *  constants for attribute value.
	 */
	private final static String RUNSET_RUNPAGE  = "RunSet RunPage";	
	private final static String AVAILABLE       = "Available";
	private final static String VARIABLE        = "Variable";
	private final static String VARIABLE_OUTPUT = "VariableOutput";	
	private final static String POSITION_LAYOUT = "Layout";	
	
	/**
	 * Nページ面付け単位
	 */
	private final int mSectionNPage;
	
	/**
	 * Nページ面付け以外の設定
	 */
	protected final OutputSetting mOutputSetting;
	
	/**
	 * Only the output setting is null-checked here; the section page unit is stored unchecked and
	 * used later as the N-page unit for both the divide calculation and task separation.
	 */
	public NOutputVariableRunListEditor(RecipeRoot inRoot,
			String inJobName,
			List<String> inDocNameList,
			Map<String, List<PageData>> inAllPageDataListMap,
			int inSectionNPage,
			List<ScrPageRange> inPageRangeList,
			OutputSetting inOutputSetting ) throws IllegalArgumentException {
		super( inRoot, inJobName, inDocNameList, inAllPageDataListMap, inPageRangeList );
		
		if ( inOutputSetting == null ) {
			throw new IllegalArgumentException("inOutputSetting is null");
		}
		
		mSectionNPage = inSectionNPage;
		mOutputSetting = inOutputSetting;
	}
	
	@Override
	public void execute() throws TicketMergeException {
		/**
		 * 汎用面付け用
		 */
		List<PageData> allPageDataList = getOneFile_PageDataList();

		/**
		 *  Nページ面付け対応用.
		 *  Nページ用を作成.
		 */
		ContentTableV_PageRange contentTableNPage = new ContentTableV_PageRange();

		/**
		 * Nページ面付け用：
		 * 
		 * 同一ファイルが連続するページ範囲は、1つのContentInfoにまとめる。
		 */
		if( _PageRangeList == null ) {

			/**
			 * ジョブのLayout貼り付けタブページ範囲設定なし。
			 */
			String aFileName = allPageDataList.get(0).get_DocName();
			// With no page ranges, every page goes into one entry named after the first page's
			// document; an empty page list fails at get(0), before the try below, so that error is
			// not turned into a TicketMergeException.
			ContentInfoV_PageRange inputInfo = new ContentInfoV_PageRange( aFileName, allPageDataList );
			contentTableNPage.addDocument(inputInfo);
		} else {

			/**
			 * 設定された複雑ページ範囲を元にContenetTableを作成する。
			 */
			String checkFileName="" ;
			// Ranges are grouped only while consecutive ones share a file name, so files A, A, B,
			// A give three entries: A with two ranges, B, then A again.
			ArrayList<ScrPageRange> aPartPageRangeList = null;
			for ( ScrPageRange aPageRange : _PageRangeList ) {
				if ( checkFileName.equals( aPageRange.getFileName() )  ) {
					// ファイルが同じなら、とりあえず、文書ページ範囲を集めておく。
					aPartPageRangeList.add( aPageRange );
				} else {

					// ファイルが異なる時、まずは、1つ前の情報を確定させる。
					if ( checkFileName.length() > 0 ) {
						// The initially empty name means no group is open yet, so nothing is
						// flushed for the first range.
						ContentInfoV_PageRange partInputInfo =
								new ContentInfoV_PageRange( checkFileName,
										aPartPageRangeList,
										allPageDataList );
						contentTableNPage.addDocument(partInputInfo);
					}
					
					checkFileName = aPageRange.getFileName();
					aPartPageRangeList = new ArrayList<ScrPageRange>();
					aPartPageRangeList.add(aPageRange);
				}

			}
			
			/**
			 * 最後の情報を作成する。
			 */
			ContentInfoV_PageRange partInputInfo =
					new ContentInfoV_PageRange( checkFileName,
							aPartPageRangeList,
							allPageDataList );
			// The loop flushes a group only when the file name changes, so the last group must be
			// added here.
			contentTableNPage.addDocument(partInputInfo);
			partInputInfo = null;
		}

		try {
			// ジョブに設定されているプリンタ名を取得
			String _PrinterName = null;
			// When no printer is configured, the printer name stays null and is passed to the
			// divide-page calculation as null.
			if (this.mOutputSetting.getPrintCondition().getPrinter() != null) {
				_PrinterName = this.mOutputSetting.getPrintCondition().getPrinter().getName();
			}
			
			// 面付け用差し込み情報
			TaskRunListV_PageRange[] tasks =
					contentTableNPage.separateTask(			
							DividePageCalculation.getInstance().calculateDividePage(
									contentTableNPage.getAllDocumentsNPage(), this.mSectionNPage, _PrinterName)
							, this.mSectionNPage, POSITION_LAYOUT);
			
			
			// 逆順に並べるかどうか判定
			boolean isChecked = isReverseOrder(this.mOutputSetting);
			
			// The run list is keyed by RunSet and RunPage and is marked Available with the
			// Variable assign type before the tasks are appended.
			RecipeRunList runList = mEditableRoot.getOpeningDocumentRunList();
			runList.setAttribute( ATT_PART_ID_KEYS, RUNSET_RUNPAGE );
			runList.setAttribute( ATT_STATUS, AVAILABLE );
			runList.setAttribute( ATT_SCR_ASSIGN_TYPE, VARIABLE );
			
			// In reverse order, tasks are appended last first but each keeps its own index, so
			// three tasks appear as 2, 1, 0 with unchanged resource indexes.
			if(isChecked) {
				for(int i = (tasks.length - 1); i > -1; i -= 1) {
					runList.appendChildResource( tasks[i].createJDFResource(i) );
				}
			} else {
				for(int i = 0; i < tasks.length; i += 1) {
					runList.appendChildResource( tasks[i].createJDFResource(i) );
				}
			}

			// The content table resource is appended to the root so that the process links below
			// can refer to it by ID.
			mEditableRoot.appendResource(contentTableNPage.createJDFResource());

			
			RecipeProcess[] processes = mEditableRoot.getProcessChildren();

			for(int i = 0; i < processes.length; i += 1) {
				RecipeProcess path = processes[i];
				
				// Only RIP-for-IJ processes are changed; for these, layout input links get the
				// VariableOutput usage and a link to the content table is added.
				if(ProcessTypeChecker.isRipForIJ(path)) {
					RecipeResourceLink[] links = path.getInputResourceLink();
					
					for(int j = 0; j < links.length; j += 1) {
						if(links[j].isLayoutLink()) {
							links[j].setAttribute( ATT_PROCESS_USAGE, VARIABLE_OUTPUT );
						}
					}
					path.addResourceLink( ContentTable.getJDFNodeName(), contentTableNPage.getID(), true );
				}

			}

		} catch(Exception e) {
			// ログ
			String message = "Error Creating RunList(Output Variable Imposition)";
			LogOut.ERROR(e, message, "execute()", CLASS_NAME);
			// The original exception reaches only the log; the rethrown exception carries just the
			// generic message.
			throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
			
		} finally {
			// Runs whether building succeeded or failed, so the table's contents are released in
			// both cases.
			contentTableNPage.clear();
			contentTableNPage = null;
		}
	}
}
