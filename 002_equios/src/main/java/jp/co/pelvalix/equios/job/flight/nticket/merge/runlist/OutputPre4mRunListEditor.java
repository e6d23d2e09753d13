/*
 * Builds the opening document run list for output from several documents whose pages may come from
 * different jobs. It uses the document order in _DocNameList and the page lists keyed by document
 * name in _PageInfo. There is one parent run per document and one child run per page. Per-job maps
 * cache the resolved job folder and an NProxyColorValueGetter, and every getter shares one color
 * pool read from the recipe. Compared with the order-page editor, page size comes from the page
 * property, no trim base point or file type is written, Pages is removed, colors are added for
 * every page, and layer versioning info is attached. Each PageData gets its running order written
 * back.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

public class OutputPre4mRunListEditor extends OutputRunListEditor {

	/** クラス名 */
	private static final String CLASS_NAME = "OutputPre4mRunListEditor";

	/**
	 * コンストラクタ
	 * @param editableRoot 編集対象のRecipeRootオブジェクト
	 * @param baseJobPath ベースとなるジョブ
	 * @param docNameList ドキュメント名一覧
	 * @param pageInfo ページデータ一覧のマップ
	 * @throws IllegalArgumentException パラメータが不正な場合
	 */
	public OutputPre4mRunListEditor(
			RecipeRoot editableRoot,
			String baseJobPath,
			List<String> docNameList,
			Map<String, List<PageData>> pageInfo)
	throws IllegalArgumentException {

		super(editableRoot, baseJobPath, docNameList, pageInfo);
	}

	/** RunList編集 */
	@Override
	public void execute() throws TicketMergeException {

		// message is reused for every error path, so each thrown exception carries the text set
		// just before it.
		String message = null;

		// 色取得クラス
		NProxyColorValueGetter colorValueGetter = null;
		RecipeColorPool colorPool = null;

		try {
			/* 色一覧を取得  */
			colorPool = RecipeMaker.getColorPool(mEditableRoot);
		}
		catch (WrongRecipeElementTypeException e) {
			message = "Failed get ColorPool(TicketJDF).";
			LogOut.ERROR(e,
				message,
				"execute()",
				CLASS_NAME
				);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
				message
				);
		}

		// A null pool stops the editor before any run is added.
		if (colorPool == null) {
			message = "ColorPool(TicketJDF) is null.";
			LogOut.ERROR(message,
				"execute()",
				CLASS_NAME
				);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, message);
		}

		/* Job毎の色値取得クラスへのマップ */
		Map<String, NProxyColorValueGetter> jobColorGetterMap = new HashMap<String, NProxyColorValueGetter>();
		/* Job毎のフルパスへのマップ */
		Map<String, String> jobFullPathMap = new HashMap<String, String>();

		RecipeRunList topRun = mEditableRoot.getOpeningDocumentRunList();
		topRun.setStatus(RecipeResource.STAT_AVAILABLE);
		topRun.setAttribute("PartIDKeys", "Run RunPage");

		// pId counts pages across all documents seen so far, so each parent's LogicalPage is the
		// number of pages before it. With document A of 3 pages followed by B, A gets "0" and B
		// gets "3".
		int pId = 0;
		for (int i = 0; i < _DocNameList.size(); i++) {

			String dataFileID = _DocNameList.get(i);
			// Every name in _DocNameList needs an entry in _PageInfo. This lookup and the size
			// call sit outside the try, so a missing entry is not turned into a
			// TicketMergeException.
			List<PageData> pageInfoList = _PageInfo.get(dataFileID);

			/* ドキュメント */
			RecipeRunList parentRun = topRun.addRun();
			parentRun.setAttribute("LogicalPage", String.valueOf(pId));
			parentRun.setStatus(RecipeResource.STAT_AVAILABLE);
			// ページ数上書き
			parentRun.setNPage(pageInfoList.size());
			// ページ指定削除
			parentRun.removePages();

			/* ページ */
			for (int j = 0; j < pageInfoList.size(); j++) {

				pId++;

				PageData pageData = pageInfoList.get(j);
				// 親
				try {
					// ワークジョブフォルダのフルパスを取得
					String jobName = pageData.getJobName();
					String jobFullPath = jobFullPathMap.get(jobName);
					// The job folder and its UNC conversion are worked out once per job name and
					// reused for later pages of the same job.
					if (jobFullPath == null) {
						String jobRootPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
						jobFullPath = jobRootPath + File.separatorChar + jobName;
						if (!jobFullPath.startsWith(File.separator)) {
							// UNCパスに変換
							jobFullPath = UNC.localPathToUNCPathByAdress(jobFullPath);
						}
						// ここで生成したフルパスを保存
						jobFullPathMap.put(jobName, jobFullPath);
					}

					// The source path is the cached job folder plus the page's first file job
					// path, with '/' replaced by the platform separator, then converted to a URL.
					String source = jobFullPath + File.separatorChar + pageData.get_PageProperty().getFileInfo(0).getJobPath().replace('/', File.separatorChar);
					source = FileUtil.fileToURL(source);

					RecipeRunList childRun = parentRun.addRun(parentRun.getRunID(), source);
					// Only the first LayoutElement and FileSpec under the new child are edited. A
					// missing one throws at the index and is reported by the generic catch.
					RecipeResource layoutElementResource = childRun.getDeepChildren("LayoutElement")[0];
					RecipeResource fileSpecResource = childRun.getDeepChildren("FileSpec")[0];

					// ページサイズ
					XYPair assignedPageSize = pageData.get_PageProperty().getPageSize();
					// PDFページ情報
					Rectangle bleedBox = pageData.get_PageProperty().getBleedBox();
					Rectangle mediaBox = pageData.get_PageProperty().getMediaBox();
					Rectangle cropBox = pageData.get_PageProperty().getCropBox();
					Rectangle trimBox = pageData.get_PageProperty().getTrimBox();
					//拡張原点
					String origin = pageData.get_DocSummary().getOriginBox();

					// トリムボックス
					String rect = "0.0 0.0 " + assignedPageSize.getXYPair();
					layoutElementResource.setAttribute("SourceTrimBox", rect);
					// 拡張トリムベースポイントは使用しない
					// 塗り足し
					layoutElementResource.setAttribute("SourceBleedBox", bleedBox.getRectangle());
					// PDF原点
					layoutElementResource.setAttribute("scr:SourceMediaBox", mediaBox.getRectangle());
					layoutElementResource.setStatus(RecipeResource.STAT_AVAILABLE);

					fileSpecResource.setStatus(RecipeResource.STAT_AVAILABLE);
					fileSpecResource.setAttribute("Class", "Parameter");
					// ADV_Fastを設定しない

					childRun.removeAttr("Run");
					// RunPage is the zero-based index within this document. Pages is removed
					// rather than set, unlike in the order-page editor.
					childRun.setAttribute("RunPage", String.valueOf(j));
					childRun.removeAttr("Pages");
					childRun.setScrOrigin(origin);
					// トンボボックス設定
					childRun.setPageTrimBox(trimBox.getRectangle(), true);
					// クロップボックス設定
					childRun.setPageCropBox(cropBox.getRectangle(), true);
					// メディアボックス設定
					childRun.setPageMediaBox(mediaBox.getRectangle(), true);
					// 塗り足しボックス設定
					childRun.setPageBleedBox(bleedBox.getRectangle(), true);
					// ページ順設定
					pageData.set_Order(parentRun.getLogicalPage() + j);

					// 回転設定
					RecipeResource[] sourcePageInfoResources = layoutElementResource.getDeepChildren("scr:SourcePageInfo");
					if (sourcePageInfoResources != null) {
						// The rotate string is taken as PageData supplies it and written only when
						// a SourcePageInfo exists.
						sourcePageInfoResources[0].setAttribute("Rotate", pageData.get_Page_RotateString());
					}

					// 色指定
					ColorEntry[] array = pageData.get_PageProperty().getColorEntryArray();
					for (int k = 0; k < array.length; k++) {
						// Job毎の色値取得クラスを取得
						colorValueGetter =  jobColorGetterMap.get(jobName);
						if (colorValueGetter == null) {
							// 初期化
							colorValueGetter = new NProxyColorValueGetter(
									jobName,
									colorPool);
							// 色取得クラスのマップへ格納
							jobColorGetterMap.put(jobName, colorValueGetter);
						}
						ColorInfo colorInfo = colorValueGetter.getColorInfo(array[k].getColorName());
						if (colorInfo != null) {
							childRun.addSeparationSpec(colorInfo.getColorName(), colorInfo.getColorCMYKValueString());
						}
					}

					// レイヤー情報取得
					LayerInfo[] layerInfoArray = pageData.get_PageProperty().getLayerInfoArray();
					// A VersioningInfo holding LayerCount and one Layer child per layer, with hex
					// and UI names, is appended to the layout element. A page with no layers gets
					// nothing.
					if(layerInfoArray.length > 0) {
						RecipeResource versioningResource = RecipeMaker.createResource("VersioningInfo");
						versioningResource.setAttribute("LayerCount", "" + layerInfoArray.length);
						versioningResource.setAttribute("LayerVersioning", "true");
						for (int k = 0; k < layerInfoArray.length; k++) {
							LayerInfo layerInfo = layerInfoArray[k];
							RecipeResource layerResource = RecipeMaker.createResource("Layer");
							layerResource.setAttribute("HEXName", layerInfo.getHexUnicode());
							layerResource.setAttribute("UIName", layerInfo.getLayerName());
							versioningResource.appendChildResource(layerResource);
						}
						layoutElementResource.appendChildResource(versioningResource);
					}

					// 絶対原点
					childRun.setScrOffset(pageData.get_DocSummary().getOffsetOrigin().getXYPair());

				}
				catch (MalformedURLException e) {
					// All four handlers log and throw with the same message. The first failure
					// stops the whole run list, leaving earlier runs in place.
					message = "Error Creating RunList(Output)";
					LogOut.ERROR(e,
							message,
							"execute()",
							CLASS_NAME
							);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
							message
							);
				} catch (WrongRecipeElementTypeException e) {
					message = "Error Creating RunList(Output)";
					LogOut.ERROR(e,
							message,
							"execute()",
							CLASS_NAME
							);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
							message
							);
				} catch (DataFormatException e) {
					message = "Error Creating RunList(Output)";
					LogOut.ERROR(e,
							message,
							"execute()",
							CLASS_NAME
							);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
							message
							);
				} catch (Exception e) {
					message = "Error Creating RunList(Output)";
					LogOut.ERROR(e,
							message,
							"execute()",
							CLASS_NAME
							);
					throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
							message
							);
				}

			}
		}

	}
}
