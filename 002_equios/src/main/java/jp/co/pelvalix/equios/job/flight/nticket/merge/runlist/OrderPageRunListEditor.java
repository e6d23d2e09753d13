/*
 * Builds the opening document run list of the recipe tree from the pages assigned to one job, then
 * sets the process job output path and arranges the section start flags through RecipeEditUtil.
 * The run list holds one parent run. Under it is one child run for each page that has a document
 * summary. Each child points at the page's source file as a URL under the job's work folder and
 * carries box geometry, file type, page indices, rotation and, for single-page documents,
 * separation colors. One NProxyColorValueGetter built from the recipe's color pool resolves every
 * color. Failures are logged and rethrown as TicketMergeException with FAILED_TICKET_MERGE.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

public class OrderPageRunListEditor extends BaseRunListEditor {

	/** クラス名 */
	private static final String CLASS_NAME = "OrderPageRunListEditor";

	/** イベントメッセージ */
	protected static final String EVENT_MESSAGE = "Error Creating RunList(For OrderAssignedPage)";

	/** 割付ページデータ */
	protected final List<PageData> mPageDataList;

	/**
	 * コンストラクタ
	 * @param inEditableRoot 編集対象のRecipeRootオブジェクト
	 * @param jobName ジョブ名
	 * @param pageDataList 割付ページデータ
	 * @throws IllegalArgumentException 割付ページデータがnullまたは空の場合
	 */
	public OrderPageRunListEditor(RecipeRoot inEditableRoot, String jobName, List<PageData> pageDataList)
	throws IllegalArgumentException {
		super(inEditableRoot, jobName);
		if (pageDataList == null) {
			throw new IllegalArgumentException("inPageDataList is null.");
		}
		// An empty list is rejected as well as null, so the parent run's page count is always at
		// least one.
		if (pageDataList.size() == 0) {
			throw new IllegalArgumentException("inPageDataList size is ZERO.");
		}
		mPageDataList = pageDataList;
	}

	/** RunList編集 */
	@Override
	public void execute() throws TicketMergeException {
		// The three steps run in this order. Any exception from them, including a
		// TicketMergeException from makeInputDocumentRunList, is logged here and replaced by a new
		// one with the generic event message, so the inner message is not carried on.
		try {
			// 入力データRunList作成
			makeInputDocumentRunList();
			// ProcessJobOutputPath追加
			RecipeEditUtil.setProcessJobOutputPath(mEditableRoot, mJobName);
			// 区分開始ページフラグの変更
			RecipeEditUtil.arrangeSeparateFlagOfOutputRunList(mEditableRoot);
		}
		catch (Exception e) {
			LogOut.ERROR(e,
					EVENT_MESSAGE,
					"execute()",
					CLASS_NAME
					);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
				EVENT_MESSAGE
				);
		}

	}

	/**
	 * 入力RunList作成
	 * @throws TicketMergeException 入力RunList作成に失敗した場合
	 */
	protected void makeInputDocumentRunList() throws TicketMergeException {

		NProxyColorValueGetter colorValueGetter = null;
		try {
			colorValueGetter = new NProxyColorValueGetter(
							mJobName,
							RecipeMaker.getColorPool(mEditableRoot));
		}
		catch (WrongRecipeElementTypeException e) {
			String message = "Failed get ColorPool(TicketJDF).";
			LogOut.ERROR(e,
				message,
				"makeInputDocumentRunList()",
				CLASS_NAME
				);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
				message
				);
		}

		if (colorValueGetter == null) {
			String message = "ColorPool(TicketJDF) is null.";
			LogOut.ERROR(message,
				"makeInputDocumentRunList()",
				CLASS_NAME
				);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		// ワークジョブフォルダのパスを取得
		String jobRootPath = WorkJobFolderStructure.getJobrootFolderPath(mJobName);
		// The job folder is the job root plus the job name. A path that does not start with the
		// separator is converted to UNC form, while one already starting with it is kept as is.
		String jobPath = jobRootPath + File.separatorChar + mJobName;
		if (!jobPath.startsWith(File.separator)) {
			// UNCパスに変換
			jobPath = UNC.localPathToUNCPathByAdress(jobPath);
		}

		// 注文ページの流し込み
		RecipeRunList topRun = mEditableRoot.getOpeningDocumentRunList();
		// PartIDKeys "Run RunPage" names the keys that tell the run partitions apart. The single
		// parent run always gets LogicalPage 0.
		topRun.setStatus(RecipeResource.STAT_AVAILABLE);
		topRun.setAttribute("PartIDKeys", "Run RunPage");
		RecipeRunList parentRun = topRun.addRun();
		parentRun.setAttribute("LogicalPage", "0");
		parentRun.setStatus(RecipeResource.STAT_AVAILABLE);
		// ページ数上書き
		parentRun.setNPage(mPageDataList.size());
		// ページ指定削除
		parentRun.removePages();

		// Entries whose DocSummary is null get no child run, yet they are still counted in the
		// NPage set from the list size above.
		for (int i = 0; i < mPageDataList.size(); i++) {

			PageData pageData = mPageDataList.get(i);
			DocSummary docSummary = pageData.get_DocSummary();

			if (docSummary != null) {
				PageProperty pageProperty = pageData.get_PageProperty();
				// 親
				try {
					// The first file info's job-relative path has '/' turned into the platform
					// separator and is joined to the job folder before being made a URL. A
					// malformed result surfaces as MalformedURLException below.
					String source = jobPath + File.separatorChar + pageProperty.getFileInfo(0).getJobPath().replace('/', File.separatorChar);
					source = FileUtil.fileToURL(source);

					RecipeRunList childRun = parentRun.addRun(parentRun.getRunID(), source);
					// Only the first LayoutElement and the first FileSpec under the new child are
					// edited. If either is absent, the index throws and the generic catch reports
					// it.
					RecipeResource layoutElementResource = childRun.getDeepChildren("LayoutElement")[0];
					RecipeResource fileSpecResource = childRun.getDeepChildren("FileSpec")[0];

					// 割付ページ情報
					XYPair assignedPageSize = pageData.getAssignedPageSize();
					// PDFページ情報
					Rectangle bleedBox = pageProperty.getBleedBox();
					Rectangle mediaBox = pageProperty.getMediaBox();
					Rectangle cropBox = pageProperty.getCropBox();
					Rectangle trimBox = pageProperty.getTrimBox();
					//拡張原点
					String origin = docSummary.getOriginBox();

					// トリムボックス
					String rect = "0.0 0.0 " + assignedPageSize.getXYPair();
					// The trim box starts at a zero origin and spans the assigned page size, not
					// the PDF trim box, which is written separately to the page below.
					layoutElementResource.setAttribute("SourceTrimBox", rect);
					// 拡張トリムベースポイント
					double[] offsetSize = pageData.getOffsetSize();
					// The offset array must hold at least two values, x then y.
					XYPair offset = new XYPair(offsetSize[0], offsetSize[1]);
					layoutElementResource.setAttribute("scr:TrimBasePoint", offset.getXYPair());
					// 塗り足し
					layoutElementResource.setAttribute("SourceBleedBox", bleedBox.getRectangle());
					// PDF原点
					layoutElementResource.setAttribute("scr:SourceMediaBox", mediaBox.getRectangle());
					layoutElementResource.setStatus(RecipeResource.STAT_AVAILABLE);

					fileSpecResource.setStatus(RecipeResource.STAT_AVAILABLE);
					fileSpecResource.setAttribute("Class", "Parameter");
					// A short input process marks the file ADV_Fast, anything else ADV_Edit.
					if (docSummary.getShortInputProcess() == true) {
						fileSpecResource.setAttribute("scr:FileType", "ADV_Fast");
					}
					else {
						fileSpecResource.setAttribute("scr:FileType", "ADV_Edit");
					}

					childRun.removeAttr("Run");
					// Run is removed so the child is keyed by RunPage alone. RunPage is the
					// one-based section order minus one, so order 3 gives "2".
					childRun.setAttribute("RunPage", String.valueOf(pageData.get_SectionPage_Order() - 1));
					// Single-page documents always point at page 0. Otherwise the content page
					// number is made zero-based, so content page 5 gives "4".
					if ("SinglePage".equals(docSummary.getDividing()) == true) {
						childRun.setAttribute("Pages", "0");
					}
					else {
						childRun.setAttribute("Pages", String.valueOf(pageData.getContentPageNumber() - 1));
					}
					childRun.setScrOrigin(origin);
					// トンボボックス設定
					childRun.setPageTrimBox(trimBox.getRectangle(), true);
					// クロップボックス設定
					childRun.setPageCropBox(cropBox.getRectangle(), true);
					// メディアボックス設定
					childRun.setPageMediaBox(mediaBox.getRectangle(), true);
					// 塗り足しボックス設定
					childRun.setPageBleedBox(bleedBox.getRectangle(), true);

					// 回転設定
					RecipeResource[] sourcePageInfoResources = layoutElementResource.getDeepChildren("scr:SourcePageInfo");
					if (sourcePageInfoResources != null) {
						// Rotation is written only when a SourcePageInfo exists, as "Rotate" plus
						// the page rotation, for example "Rotate90".
						sourcePageInfoResources[0].setAttribute("Rotate", "Rotate" + pageProperty.getRotate());
					}

					// 絶対原点
					childRun.setScrOffset(docSummary.getOffsetOrigin().getXYPair());

					// 色指定
					if ("SinglePage".equals(docSummary.getDividing()) == true) {
						// Separation specs are added only for SinglePage documents. Color names
						// the getter cannot resolve (null) are skipped.
						ColorEntry[] array = pageProperty.getColorEntryArray();
						for (int j = 0; j < array.length; j++) {
							ColorInfo colorInfo = colorValueGetter.getColorInfo(array[j].getColorName());
							if (colorInfo != null) {
								childRun.addSeparationSpec(colorInfo.getColorName(), colorInfo.getColorCMYKValueString());
							}
						}
					}

				}
				catch (MalformedURLException e) {
					// All four handlers log and throw the same exception with the event message.
					// The first exception ends the whole loop, leaving earlier children already
					// added.
					LogOut.ERROR(e,
						EVENT_MESSAGE,
						"makeInputDocumentRunList()",
						CLASS_NAME
						);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);

				} catch (WrongRecipeElementTypeException e) {
					LogOut.ERROR(e,
						EVENT_MESSAGE,
						"makeInputDocumentRunList()",
						CLASS_NAME
						);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);

				} catch (DataFormatException e) {
					LogOut.ERROR(e,
						EVENT_MESSAGE,
						"makeInputDocumentRunList()",
						CLASS_NAME
						);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);

				} catch (Exception e) {
					LogOut.ERROR(e,
						EVENT_MESSAGE,
						"makeInputDocumentRunList()",
						CLASS_NAME
						);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
				}
			}

		}
	}

}
