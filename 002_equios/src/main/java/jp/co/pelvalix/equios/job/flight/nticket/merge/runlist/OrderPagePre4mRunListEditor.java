/*
 * Builds the input document run list for jobs with an assigned page order. execute runs
 * makeInputDocumentRunList and then sets section separation flags, first on the input run list and
 * then on the output run list. makeInputDocumentRunList resolves the job workspace path and builds
 * a color lookup from the ticket's color pool. It then adds one child run per page that has a
 * document summary under a single basic run, copying into that child the page boxes, origin,
 * offset, rotation, separations and layer information. Any failure is logged and rethrown as
 * TicketMergeException with a generic message.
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
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * ページ順指定(OrderAssignedPage)用のRunListEditor
 * 
 */
public class OrderPagePre4mRunListEditor extends OrderPageRunListEditor {
	// クラス名
	private final static String CLASS_NAME = "OrderPagePre4mRunListEditor";

	/**
	 * Constructs OrderPagePre4mRunListEditor with recipeRoot and jobName.
	 * 
	 * @param inRoot
	 * @param inJobName
	 * @param inPageDataList
	 * @throws IllegalArgumentException
	 */
	public OrderPagePre4mRunListEditor(
			RecipeRoot inRoot,
			String inJobName,
			List<PageData> inPageDataList) throws IllegalArgumentException {
		super(inRoot, inJobName, inPageDataList);
	}

	/**
	 * Creates RunList
	 * 
	 * @throws TicketMergeException
	 *             failed creating RunList
	 */
	@Override
	public void execute() throws TicketMergeException {

		// Any exception from these three steps is logged and replaced with the same generic
		// TicketMergeException, so the specific cause is visible only in the log.
		try {
			// InputDocument用のRunListリソースのノードを作成
			makeInputDocumentRunList();
			// InputRunListにSection情報を付与する
			RecipeEditUtil.arrangeSeparateFlagOfInputRunList(mEditableRoot);
			// OutputRunListにSection情報を付与する
			RecipeEditUtil.arrangeSeparateFlagOfOutputRunList(mEditableRoot);

		} catch(Exception e) {
			// ログ
			LogOut.ERROR(e,
					"Error Creating RunList(For OrderAssignedPage)",
					"execute()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Error Creating RunList(For OrderAssignedPage)");

		}
	}

	/**
	 * RecipeRoot(input_RecipeRoot) にInputDocumentノードを作成します<br>
	 */
	@Override
	protected void makeInputDocumentRunList() throws TicketMergeException {

		// The workspace is the job root folder for the job name, followed by a separator and the
		// job name again.
		String workspace = WorkJobFolderStructure
				.getJobrootFolderPath(mJobName)
				+ File.separatorChar + mJobName;

		String uncWorkspace = null;

		// A path that does not start with the separator is converted to UNC form; a path that
		// already starts with it is used unchanged.
		if (!workspace.startsWith(File.separator)) {
			uncWorkspace = UNC.localPathToUNCPathByAdress(workspace);
		} else {
			uncWorkspace = workspace;
		}

		// ColorValueを取得するインスタンス
		NProxyColorValueGetter cc = null;

		// ColorPoolから色情報取得インスタンスを作成
		try {
			// The color lookup is built from the ticket's color pool; a
			// WrongRecipeElementTypeException while reading the pool becomes a
			// TicketMergeException.
			cc = new NProxyColorValueGetter(mJobName, RecipeMaker
					.getColorPool(mEditableRoot));

		} catch(WrongRecipeElementTypeException wret) {
			// ログ
			String message = "Failed get ColorPool(TicketJDF).";
			LogOut.ERROR(wret, message, "makeInputDocumentRunList()",
					CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					message);
		}

		if(cc == null) {
			// ログ
			String message = "ColorPool(TicketJDF) is null.";
			LogOut.ERROR(message, "makeInputDocumentRunList()", CLASS_NAME);

			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					message);
		}

		// The run list is keyed by Run and RunPage and is marked available before the single basic
		// run is added under it.
		RecipeRunList runList = mEditableRoot.getOpeningDocumentRunList();
		runList.setStatus(RecipeResource.STAT_AVAILABLE);
		runList.setAttribute("PartIDKeys", "Run RunPage");

		int pageSequently = 0;
		RecipeRunList basicRun = runList.addRun();
		basicRun.setAttribute("LogicalPage", String.valueOf(pageSequently));
		basicRun.setStatus(RecipeResource.STAT_AVAILABLE);
		// NPage counts every page in the list, including pages skipped below for lacking a
		// summary, and any existing pages are removed before the child runs are added.
		basicRun.setNPage(mPageDataList.size());
		basicRun.removePages();

		for(int i = 0; i < mPageDataList.size(); i++, pageSequently++) {
			PageData pd = mPageDataList.get(i);
			/**
			 * 同一ドキュメントのサマリを取得
			 */
			DocSummary ds = pd.get_DocSummary();
			// Pages without a document summary are skipped silently and get no child run.
			if(ds != null) {
				/**
				 * ページ情報を取得
				 */
				PageProperty pp = pd.get_PageProperty();

				// The document path is the UNC workspace plus the first file info's job path with
				// '/' replaced by the platform separator, so a job path of doc/a.pdf becomes
				// workspace\doc\a.pdf on Windows.
				try {
					/**
					 * ドキュメント情報のURLを生成
					 */
					String path = uncWorkspace
							+ File.separatorChar
							+ pp.getFileInfo(0).getJobPath().replace('/',
									File.separatorChar);
					String url = FileUtil.fileToURL(path);

					/**
					 * ドキュメント情報をRunListに追加
					 */
					RecipeRunList localRL = basicRun.addRun(basicRun.getRunID(),
							url);

					/**
					 * ドキュメント情報をRunList内のリソースに反映
					 */
					RecipeResource layerElement = localRL
							.getDeepChildren("LayoutElement")[0];
					// The code takes the first LayoutElement and the first FileSpec found under
					// the newly added run and edits them in place.
					RecipeResource fileSpec = localRL
							.getDeepChildren("FileSpec")[0];

					/**
					 * 面付けされたページのサイズを取得します。<br>
					 * 
					 * 【補足】<br>
					 * SourceTrimBoxを置き換えるときに使用します。<br>
					 */
					XYPair assignPageSize = pd.getAssignedPageSize();

					/**
					 * PagePropertyKeyに該当するProperty情報を取得
					 */
					Rectangle bBox = pp.getBleedBox();
					Rectangle mBox = pp.getMediaBox();
					Rectangle cBox = pp.getCropBox();
					// The trim box read here becomes the run's page trim box; the layout element's
					// SourceTrimBox is instead rebuilt as origin 0.0 0.0 followed by the assigned
					// page size.
					Rectangle tBox = pp.getTrimBox();

					/**
					 * 原点を取得
					 */
					String strOrigin = ds.getOriginBox();

					/**
					 * LayoutElement/SourceTrimBoxの取得と置き換え
					 * - LayoutElement/scr:TrimBasePointの置き換え
					 * - LayoutElement/SourceBleedBoxの置き換え
					 * - LayoutElement/scr:SourceMediaBoxの置き換え
					 */
					layerElement.setAttribute("SourceTrimBox", "0.0 0.0 "
							+ assignPageSize.getXYPair());

					// The trim base point uses the first two entries of the page's offset array as
					// its x and y.
					double[] offset = pd.getOffsetSize();
					layerElement.setAttribute("scr:TrimBasePoint", new XYPair(
							offset[0], offset[1]).getXYPair());

					layerElement.setAttribute("SourceBleedBox", bBox
							.getRectangle());
					layerElement
							.setAttribute(
									"scr:SourceMediaBox",
									mBox
											.getRectangle());
					// Both edited resources are marked available, and the FileSpec is tagged with
					// the Parameter class.
					layerElement.setStatus(RecipeResource.STAT_AVAILABLE);
					fileSpec.setStatus(RecipeResource.STAT_AVAILABLE);
					fileSpec.setAttribute(
							"Class",
							"Parameter");

					/**
					 * RunListのRun/Pagesを除去。
					 */
					localRL.removeAttr("Run");
					// The section page order is converted to a zero-based RunPage, so order 1
					// gives RunPage 0; the Run and Pages attributes are removed.
					localRL.setAttribute("RunPage", String
							.valueOf(pd.get_SectionPage_Order() - 1));
					localRL.removeAttr("Pages");

					/**
					 * RunListのscr:originにサマリから取得した値を設定します
					 */
					localRL.setScrOrigin(strOrigin);

					/**
					 * RunListに対してTrimBoxの挿入をします.
					 */
					localRL.setPageTrimBox(tBox.getRectangle(), true);

					/**
					 * RunListに対してCropBoxの挿入をします.
					 */
					localRL.setPageCropBox(cBox.getRectangle(), true);

					/**
					 * RunListに対してMediaBoxの挿入をします.
					 */
					localRL.setPageMediaBox(mBox.getRectangle(), true);

					/**
					 * RunListに対してBleedBoxの挿入をします.
					 */
					localRL.setPageBleedBox(bBox.getRectangle(), true);

					/**
					 * scr:SourcePageInfoノードの回転情報を設定します
					 */
					RecipeResource[] scrSPI = layerElement
							.getDeepChildren("scr:SourcePageInfo");
					// Only the first SourcePageInfo gets the rotation, written as "Rotate"
					// followed by the page's value, for example Rotate90 for 90.
					if(scrSPI != null) {
						scrSPI[0]
								.setAttribute("Rotate", "Rotate"
										+ pp.getRotate());
					}

					/**
					 * PageのColorEntryに対応したSeparationSpecを作成 ColorInfoが取得できない場合は作成をスキップ
					 */
					ColorEntry[] scArray = pp.getColorEntryArray();
					// Colors found neither in the pool nor by the fallback lookup add no
					// SeparationSpec, and the page is still processed.
					for(int p = 0; p < scArray.length; p++) {
						ColorInfo color = cc.getColorInfo(scArray[p]
								.getColorName());
						if(color != null) {
							localRL.addSeparationSpec(color.getColorName(),
									color.getColorCMYKValueString());
						}
					}

					/**
					 * PagePropertyからLayerVersioning用の情報を設定
					 */
					LayerInfo[] layerInfoList = pp.getLayerInfoArray();

					// VersioningInfo is added only when the page has layers; it records the layer
					// count and holds one Layer child per layer, with its hex name and UI name.
					if(layerInfoList.length > 0) {
						RecipeResource layerVersioningRec = RecipeMaker
								.createResource("VersioningInfo");
						layerVersioningRec.setAttribute(
								"LayerCount", ""
										+ layerInfoList.length);
						layerVersioningRec
								.setAttribute(
										"LayerVersioning",
										"true");

						for(int idx = 0; idx < layerInfoList.length; idx++) {
							LayerInfo layerInfo = layerInfoList[idx];
							RecipeResource layerRec = RecipeMaker
									.createResource("Layer");
							layerRec.setAttribute(
									"HEXName", layerInfo
											.getHexUnicode());
							layerRec.setAttribute(
									"UIName", layerInfo
											.getLayerName());
							layerVersioningRec
									.appendChildResource(layerRec);
						}
						layerElement.appendChildResource(layerVersioningRec);
					}

					pp = null;

					/**
					 * scr:Offset属性をRunListリソースに追加します
					 */
					localRL
							.setScrOffset(ds.getOffsetOrigin().getXYPair());

				} catch(MalformedURLException mue) {
					// ログ
					LogOut.ERROR(mue,
							"Error Creating RunList(For OrderAssignedPage)",
							"makeInputDocumentRunList()", CLASS_NAME);

					// Each failure stops the loop at the current page, so runs already added for
					// earlier pages stay in the run list when the exception is thrown.
					throw new TicketMergeException(
							TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
							"Error Creating RunList(For OrderAssignedPage)");

				} catch(WrongRecipeElementTypeException wret) {
					// ログ
					LogOut.ERROR(wret,
							"Error Creating RunList(For OrderAssignedPage)",
							"makeInputDocumentRunList()", CLASS_NAME);

					throw new TicketMergeException(
							TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
							"Error Creating RunList(For OrderAssignedPage)");

				} catch(DataFormatException dfe) {
					// ログ
					LogOut.ERROR(dfe,
							"Error Creating RunList(For OrderAssignedPage)",
							"makeInputDocumentRunList()", CLASS_NAME);

					throw new TicketMergeException(
							TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
							"Error Creating RunList(For OrderAssignedPage)");

				} catch(Exception e) {
					// ログ
					LogOut.ERROR(e,
							"Error Creating RunList(For OrderAssignedPage)",
							"makeInputDocumentRunList()", CLASS_NAME);

					throw new TicketMergeException(
							TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
							"Error Creating RunList(For OrderAssignedPage)");

				}
			}
		}
	}

}
