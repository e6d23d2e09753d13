/*
 * Merges a ticket for a chosen set of imposed pages and then records those pages as running in the
 * job's document XML. The constructor requires an output range and a non-empty page list, and
 * stores the list without copying it. editTicket strips the input process from the recipe root and
 * then edits, in order, the run list, the color, the macro expansion parameters and the
 * color-separation ignore option. editJDFRootAttributes fills the root attributes from the job
 * property, using the output range as the symbolical file name. postTicket groups the pages by
 * document, marks each DocSummary InProgress, flags matching DocPages pages as running, and writes
 * the XML back.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.IgnoreColorJudgeEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.InputColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.OrderPageRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * 面付けチケットマージ<br>
 */
public class OrderPageTicketMerge extends BaseTicketMerge {

	/** ログ用クラス名 */
	private static final String CLASS_NAME = "OrderPageTicketMerge";

	/** 出力範囲 */
	private final String mOutputRangeString;

	/** ページデータリスト */
	protected final List<PageData> mPageDataList;

	/**
	 * コンストラクタ<br>
	 * @param jobRootName ジョブルート名
	 * @param jobName ジョブ名
	 * @param outputRange 出力範囲
	 * @param pageDataList 出力対象の面付けページデータのリスト
	 * @param eventData 登録イベント
	 * @throws IllegalArgumentException inRangeがnullの場合、または、 inPageDataListがnullもしくはサイズが0の場合
	 */
	public OrderPageTicketMerge(String jobRootName, String jobName, String outputRange, List<PageData> pageDataList,
			EventData eventData) throws IllegalArgumentException {

		// The argument checks can only run after the base constructor, so a rejected argument
		// still goes through base construction first.
		super(jobRootName, jobName, eventData);

		// 引数チェック
		if (outputRange == null) {
			throw new IllegalArgumentException("inRange is null.");
		}
		if (pageDataList == null) {
			throw new IllegalArgumentException("inPageDataList is null.");
		}
		// An empty list is rejected because getColorEditor reads element 0 unguarded.
		if (pageDataList.size() == 0) {
			throw new IllegalArgumentException("inPageDataList size is ZERO.");
		}

		mOutputRangeString = outputRange;
		mPageDataList = pageDataList;
	}

	/**
	 * RunList の編集用のクラスを返す
	 * @param recipeRoot マージ先チケットのRecipeRoot
	 * @param jobId マージ先チケットのJobID
	 * @return OrderPageRunListEditor
	 */
	protected BaseRunListEditor getRunListEditor(RecipeRoot recipeRoot, String jobId) {
		return new OrderPageRunListEditor(recipeRoot, mJobName, mPageDataList);
	}

	/**
	 * ColorEditor の取得を行う.
	 * @param recipeRoot マージ先チケットのRecipeRoot
	 * @param jobId マージ先チケットのJobID
	 * @return 先頭ページの DocName を用いた InputColorEditor
	 */
	protected BaseColorEditor getColorEditor(RecipeRoot recipeRoot, String jobId) {
		// Only the first page's document name is used, even when the pages span several documents.
		String docName = mPageDataList.get(0).get_DocName();
		return new InputColorEditor(recipeRoot, mJobRootName, mJobName, docName);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge
	 *      #getTicketHistoryRootFolder()
	 */
	@Override
	protected String getTicketHistoryRootFolder() {

		StringBuffer historyRootFolder = new StringBuffer();
		historyRootFolder.append(WorkJobFolderStructure.getJobrootFolderPath(mJobName));
		historyRootFolder.append(File.separator);
		// The ticket path uses '/' and is converted to the platform separator, so on Windows "a/b"
		// becomes "a\b".
		historyRootFolder.append(JobFolderStructure.getProgressTicketInputPath(mJobName).replace('/', File.separatorChar));

		return historyRootFolder.toString();
	}

	/** {@inheritDoc} */
	@Override
	protected void editTicket(RecipeRoot root, String jobId, JobProperty prop) throws TicketMergeException {

		try {
			RecipeRoot recipeRoot = root;

			// 親チケットのプロセスを削除する
			recipeRoot = RecipeEditUtil.deleteInputProcess(recipeRoot);

			// RunListの更新
			BaseRunListEditor rle = getRunListEditor(recipeRoot, jobId);
			// The run list, color, macro and ignore-color edits all act on the root returned by
			// deleteInputProcess, not on the original argument.
			rle.execute();

			// Color作成
			BaseColorEditor colorEditor = getColorEditor(recipeRoot, jobId);
			if (colorEditor != null) {
				colorEditor.execute();
			}

			// マクロ展開必要情報の書き込み
			editMacroExpansionParams(recipeRoot);

			// ImageColorSourceプロセスの色分解無効オプションON化
			IgnoreColorJudgeEditor.execute(recipeRoot);

		} catch (Exception e) {
			// Every exception, including a TicketMergeException thrown by an editor, is logged and
			// replaced by a generic FAILED_TICKET_MERGE error.
			String method = "editTicket(RecipeRoot, String, JobProperty)";
			LogOut.ERROR(e, "failed to editTicket. : ", method, CLASS_NAME);
			throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"unkown Error");
		}

		return;
	}

	/** {@inheritDoc} */
	@Override
	protected void editJDFRootAttributes(RecipeRoot recipeRoot, JobProperty property, HFprop hotFolderProp)
			throws TicketMergeException {

		// レシピルートの属性を更新する

		// ジョブ名
		recipeRoot.setJobName(property.getJobName());
		// ジョブグループ
		recipeRoot.setJobGroup(property.getKeyword1() + "/" + property.getKeyword2());
		// SubmissionMethod
		recipeRoot.setSubmissionMethod("EQUIOS:a");

		// scr:jdfjob
		recipeRoot.setScrJobName(property.getJobName());
		// The symbolical file name carries the output range string given to the constructor.
		recipeRoot.setSymbolicalFileName(mOutputRangeString);
		recipeRoot.setScrJobEntryID(property.getJobID());
		recipeRoot.setScrJobServer(FlcConfigMap.getIPAdress());
		recipeRoot.setScrJobServerName(FlcConfigMap.getHostName());
		recipeRoot.setJobID(property.getJobID());

		// The author is set only when it is non-null and non-empty, so otherwise the root keeps
		// its existing author value.
		if (mAuther != null && mAuther.length() > 0) {
			recipeRoot.setScrAuther(mAuther);
		}

		recipeRoot.setScrTicketName(hotFolderProp.getDisplayname());

		// チケット最終更新日時のセット
		recipeRoot.setLastModifiedDate(System.currentTimeMillis());

		return;
	}

	/** {@inheritDoc} */
	@Override
	protected MergeResult updateResult(MergeResult newResult, RecipeRoot originRecipeRootParts)
			throws TicketMergeException {
		// do nothing.
		return newResult;
	}

	/** {@inheritDoc} */
	@Override
	public void postTicket(MergeResult newResult) throws TicketMergeException {

		// ステータスを進行中に更新する

		// PageDataList を /DocName/ContentsPageNumber の単位で分ける
		Map<String, Set<Integer>> pageDataMap = new HashMap<String, Set<Integer>>();
		// Grouping example: pages (docA,3), (docA,1), (docA,3), (docB,2) give docA -> {1,3} and
		// docB -> {2}; the TreeSet sorts ascending and drops the duplicate.
		for (PageData pageData : mPageDataList) {
			String docName = pageData.get_DocName();
			int contentsPageNumber = pageData.getContentPageNumber();
			Set<Integer> item = pageDataMap.get(docName);
			if (item == null) {
				item = new TreeSet<Integer>();
				pageDataMap.put(docName, item);
			}
			item.add(contentsPageNumber);
		}

		// DocList
		DocList docList = null;

		// After this read succeeds, each early exit calls DocListXMLAccessor.unlock(mJobName)
		// before returning.
		docList = DocListXMLAccessor.writableReadFromJOB(mJobName);
		// 取得した DocList が null の場合は異常系
		if (docList == null) {
			LogOut.ERROR("DocList is null.", "postTicket(MergeResult)", CLASS_NAME);
			return;
		}

		// HashMap order is unspecified, and a missing summary or DocPages ends the method;
		// DocPages already written for earlier documents stay written, while the DocList is not
		// written.
		for (Map.Entry<String, Set<Integer>> entry : pageDataMap.entrySet()) {

			// ===============
			// DocList
			// ===============
			String docName = entry.getKey();

			// ContentsPageNumber list
			Set<Integer> contentsPageNumberSet = entry.getValue();
			// Each set here holds at least one number because it was created on first insert, so
			// index 0 below always exists.
			Integer[] contentsPageNumbers = contentsPageNumberSet.toArray(new Integer[0]);
			// DocSummary
			DocSummary docSummary = DocListXMLAccessor.searchDocSummary(docList, docName);
			if (docSummary == null) {
				LogOut.ERROR("DocSummary is null.", "postTicket(MergeResult)", CLASS_NAME);
				DocListXMLAccessor.unlock(mJobName);
				return;
			}

			// ステータスを進行中に更新
			docSummary.setStatus("InProgress");

			// 日時更新
			docSummary.setLastUpdate(System.currentTimeMillis());

			// ===============
			// DocPages
			// ===============
			DocPages docPages = DocPagesXMLAccessor.writableReadFromJOB(mJobName, docName);
			// 取得した DocPages が null の場合は異常系
			if (docPages == null) {
				LogOut.ERROR("DocPages is null.", "postTicket(MergeResult)", CLASS_NAME);
				DocListXMLAccessor.unlock(mJobName);
				return;
			}

			// This is a single forward merge over the sorted targets: a number is matched only if
			// it appears after the previous match in DocPages order.
			int index = 0;
			String conetentsPageNumber = String.valueOf(contentsPageNumbers[index].intValue());

			int size = docPages.sizePageProperty();
			for (int i = 0; i < size; i++) {
				PageProperty pageProperty = docPages.getPageProperty(i);
				// Page numbers are compared as strings, so 3 matches "3" but not "03". Trace with
				// targets {1,3} and pages "1","2","3": "1" matches and the target moves to "3",
				// "2" is skipped, and "3" matches; index then equals the length 2, so the loop
				// stops.
				if (conetentsPageNumber.equals(pageProperty.getPageNumber())) {
					pageProperty.setIsRunning(true);
					index++;
					if (index == contentsPageNumbers.length) {
						break;
					}
					conetentsPageNumber = String.valueOf(contentsPageNumbers[index].intValue());
				}
			}

			// XML書き込み
			DocPagesXMLAccessor.writeToJOB(docPages, mJobName, docName);
		}

		// The DocList is written once, only after every document's DocPages has been written.
		DocListXMLAccessor.writeToJOB(docList, mJobName);

		return;
	}

	/**
	 * マクロ展開必要情報の書き込み
	 * @param inRoot レシピルート
	 * @throws Exception 任意の例外が発生した場合
	 */
	private void editMacroExpansionParams(RecipeRoot inRoot) throws Exception {

		// MacroExpansionParamsリソースを検索
		RecipeResource macroExpansionParams = RecipeMaker.searchResource(inRoot.getResources(), "scr:MacroExpansionParams");

		// isNew decides whether the resource is appended to the root and linked to its processes;
		// an existing resource is only updated in place.
		boolean isNew = false;
		if (macroExpansionParams == null) {
			isNew = true;
			macroExpansionParams = RecipeMaker.createResource("scr:MacroExpansionParams");
			// The ID is assigned only when the resource is created here; an existing resource
			// keeps its own ID.
			macroExpansionParams.setAttribute("ID", "MacroExpansionParams_1");
		}
		macroExpansionParams.setAttribute("Class", "Parameter");
		macroExpansionParams.setAttribute("Locked", false);
		// The P-macro offset is enabled with a fixed value of "0".
		macroExpansionParams.setAttribute("scr:EnablePMacroOffset", true);
		macroExpansionParams.setAttribute("scr:PMacroOffset", "0");
		macroExpansionParams.setAttribute("Status", "Available");


		// Nombrresource
		RecipeResource nombre = null;
		// Nombreリソース取得
		RecipeResource[] ree1 = macroExpansionParams.getDeepChildren("scr:NombreMacro");
		// Fields are appended to the first existing scr:NombreMacro child, or to a new
		// scr:NombreMacro when there is none.
		if (ree1.length == 0) {
			// Fields go into the first existing scr:NombreMacro child, or into a new one when
			// there is none.
			nombre = RecipeMaker.createResource("scr:NombreMacro");
		} else {
			nombre = ree1[0];
		}

		for (PageData pageData : mPageDataList) {

			// PageNombreFieldリソース生成
			RecipeResource pageNombreField = RecipeMaker.createResource("scr:PageNombreField");
			// PageOrd is zero-based: a section page order of 1 is written as "0", and 5 as "4".
			pageNombreField.setAttribute("scr:PageOrd", String.valueOf(pageData.get_SectionPage_Order() - 1));
			pageNombreField.setAttribute("scr:NombreText", pageData.get_PageNation());

			// NombreにPageNombreField追加
			nombre.appendChildResource(pageNombreField);
		}

		// The nombre resource is appended to the parameters even when it was taken from an
		// existing child.
		macroExpansionParams.appendChildResource(nombre);

		if (isNew) {

			inRoot.appendResource(macroExpansionParams);

			// 全プロセスにResourceへのLinkを追加する
			RecipeProcess[] processs = inRoot.getProcessChildren();
			// Every process of the root gets a resource link, but only when the resource was newly
			// created, so a pre-existing resource gains no new links.
			for (RecipeProcess process : processs) {
				process.addResourceLink(macroExpansionParams.getType(), macroExpansionParams.getID(), true);
			}
		}

	}
}
