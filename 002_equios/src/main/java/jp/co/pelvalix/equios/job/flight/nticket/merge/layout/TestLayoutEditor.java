/*
 * Builds the JdfMapRoot for a test print. It loads a one-sided or two-sided template from the
 * printer model's test folder and then fits the template's layout to the page size. Before that
 * layout step, editMediaDimension edits the separate root given to the constructor. It sets print
 * sides, the media dimension and the coat parameters from the printer properties and the page
 * data. The constructor rejects null arguments, so the editing methods can use those fields
 * without checks.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.layout;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;

/**
 * テスト出力をJDF化する時にレイアウトに関する編集を行います。
 */
public class TestLayoutEditor extends BaseLayoutEditor {

	/** クラス名 */
	private static final String CLASS_NAME = "TestLayoutEditor";

	/** レイアウトテンプレートファイル名 */
	private static final String LAYOUT_TEMPLATE_NAME		= "/TemplateLayout.jdf";
	/**
	 * Chosen instead of the one-sided template when the two-sided flag is set.
	 */
	private static final String LAYOUT_TEMPLATE_NAME_TS		= "/TemplateLayoutTS.jdf";

	/** 値：表面のみの片面印刷 */
	private static final String VALUE_FRONT = "Front";

	/** 値：両面フリップ */
	private static final String VALUE_TWO_SIDED = "TwoSided";

	/** jobPrintSides属性文字列 */
	private static final String ATT_SCR_JOB_PRINT_SIDES = "scr:JobPrintSides";

	/** Sides属性文字列 */
	private static final String ATT_SIDES = "Sides";

	/** impDimension属性文字列 */
	private static final String	ATT_SCR_IMP_DIMENSION = "scr:ImpDimension";

	/** CoatParamリソース種別要素文字列 */
	private static final String RES_COAT_PARAM = "CoatParam";

	/** outPutCoatMask属性文字列 */
	private static final String	ATT_OUTPUT_COAT_MASK = "OutPutCoatMask";

	/** 編集対象RecipeRoot */
	private final RecipeRoot	mEditableRoot;

	/** 編集ページデータ */
	private final PageData		mPageData;

	/** 印刷機プロパティ */
	private final PrinterInfo	mPrinterInfo;

	/** 両面テスト出力指定 */
	private final boolean		mIsTwoSide;


	/**
	 * コンストラクタ。
	 *
	 * @param ioRoot	編集対象RecipeRoot
	 * @param inPageData	ページデータ
	 * @param inPrinterInfo	印刷機プロパティ
	 * @param isTwoSide		両面テスト出力時はtrue
	 * @throws IllegalArgumentException パラメータがnullの場合に発生します
	 */
	public TestLayoutEditor(RecipeRoot ioRoot, PageData inPageData, PrinterInfo inPrinterInfo, boolean isTwoSide) throws IllegalArgumentException {

		if (ioRoot == null) {
			throw new IllegalArgumentException("ioRoot is null.");
		}
		if (inPageData == null) {
			throw new IllegalArgumentException("inPageData is null.");
		}
		if (inPrinterInfo == null) {
			throw new IllegalArgumentException("inPrinterInfo is null.");
		}

		mEditableRoot	= ioRoot;
		mPageData		= inPageData;
		mPrinterInfo	= inPrinterInfo;
		mIsTwoSide		= isTwoSide;
	}

	/**
	 * テスト出力JDF生成時に必要なJdfMapRootを生成・編集します。
	 *
	 * @return JdfMapRoot
	 * @throws TicketMergeException テスト出力JDFの元となるJdfMapRootが生成または編集に失敗した場合
	 */
	@Override
	public JdfMapRoot execute() throws TicketMergeException {

		LogOut.VERBOSE("## Start ##", "execute()", CLASS_NAME);

		final JdfMapRoot	root;
		final File			templateFile;
		final File			testDir;

		// The test folder is the system directory joined with a folder that SystemFolderStructure
		// gives for the printer model.
		testDir = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysPETestDir(mPrinterInfo.getPrinterModel()));

		if (mIsTwoSide) {
			templateFile	= new File(testDir, LAYOUT_TEMPLATE_NAME_TS);

		} else {
			templateFile	= new File(testDir, LAYOUT_TEMPLATE_NAME);
		}

		try {
			// The template is read from disk on every call; a read failure becomes a
			// TicketMergeException that carries the template path.
			root			= new JdfMapRoot(templateFile);
			this.setLayoutToCenter(root);

		} catch (IOException e) {
			String errMsg = "Failed Load ImpJDF(Template ImpJDF File):" + templateFile.getAbsolutePath();
			LogOut.ERROR(e, errMsg, "execute()", CLASS_NAME);
			throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, errMsg);
		}

		LogOut.VERBOSE("##  End  ##", "execute()", CLASS_NAME);

		return root;
	}

	/**
	 * 顔料チェックテンプレートの編集内容に従って、RecipeResourceのレイアウト情報を更新します。
	 *
	 * @param inJdfMapRoot		編集対象JdfMapRoot
	 * @throws TicketMergeException レイアウト情報の編集に失敗した場合
	 */
	private void setLayoutToCenter(JdfMapRoot inJdfMapRoot) throws TicketMergeException {

		XYPair				pureMediaSize;
		RecipeResource		layout_sheetRes;
		String 				layoutBox;
		{
			XYPair pageSize	= mPageData.get_PageProperty().getPageSize();
			// This edits mEditableRoot, not the template just loaded. Only the steps below touch
			// the template.
			this.editMediaDimension(pageSize);

			pureMediaSize	= pageSize;
			// The box is "0 0 " followed by the page size text, so it starts at the origin and
			// spans the whole page; the same string is reused for every box below.
			layoutBox		= "0 0 " + pageSize.getXYPair();

			layout_sheetRes	= this.getLayoutSignatureSheetResource(inJdfMapRoot);
			layout_sheetRes.setAttribute("SurfaceContentsBox", layoutBox);

			RecipeResource[] children = layout_sheetRes.getChildren();
			for (int j = 0; j < children.length; j++) {

				RecipeResource surfaceRes = children[j];
				// Surface children get their contents and bleed boxes set to the page box. Their
				// ContentObject children get clip, creep and trim boxes and the identity CTM "1 0
				// 0 1 0 0", which places content at the origin unscaled.
				if (surfaceRes.getType().equals("Surface")) {

					surfaceRes.setAttribute("SurfaceContentsBox", layoutBox);
					surfaceRes.setAttribute("scr:BleedBox", layoutBox);
					RecipeResource[] childList = surfaceRes.getChildren();

					for (int k = 0; k < childList.length; k++) {

						RecipeResource contentRes = childList[k];
						if (contentRes.getType().equals("ContentObject")) {

							contentRes.setAttribute("ClipBox", layoutBox);
							contentRes.setAttribute("scr:CreepBox", layoutBox);
							contentRes.setAttribute("scr:TrimBox", layoutBox);
							contentRes.setAttribute("CTM", "1 0 0 1 0 0");
						}
					}

				} else if (surfaceRes.getType().equals("Media")) {
					RecipeResource[] childList = surfaceRes.getChildren();

					for (int m = 0; m < childList.length; m++) {

						RecipeResource mediaRes = childList[m];
						if (mediaRes.getType().equals("Media")) {
							mediaRes.setAttribute("Dimension", pureMediaSize.getXYPair());
						}
					}
				}
			}
		}
	}

	/**
	 * 顔料チェックテンプレートの編集内容に従って、RecipeResourceのメディアに関する
	 * 情報を更新します。
	 *
	 * @param inPageSize	ページサイズ
	 * @throws TicketMergeException メディア情報の編集に失敗した場合
	 */
	private void editMediaDimension(XYPair inPageSize) throws TicketMergeException {

		RecipeResource[]	resList;

		{ //Process-scr:JobPrintSidesを編集
			RecipeProcess[] processList = mEditableRoot.getProcessChildren();
			for (int i = 0; i < processList.length; ++i) {
				RecipeProcess process = processList[i];
				// Every scr:DigitalPrinting process gets the attribute, not only the first one.
				if (process.getType().equals("scr:DigitalPrinting")) {

					String val = VALUE_FRONT;
					if (mIsTwoSide) {
						val = VALUE_TWO_SIDED;
					}
					process.setAttribute(ATT_SCR_JOB_PRINT_SIDES, val);
				}
			}
		}


		// Resource編集
		{ //Resource-Dimension
			resList = mEditableRoot.getResources();
			for (int i = 0; i < resList.length; ++i) {
				RecipeResource resource = resList[i];

				if (!resource.getType().equals("scr:DigitalPrintingParams")) {
					continue;
				}

				// 実機出力
				String val = mPrinterInfo.getOneSidedFrontValue();
				if (mIsTwoSide) {
					val = mPrinterInfo.getTwoSidedFlipValue();
				}
				resource.setAttribute(ATT_SIDES, val);

				{
					RecipeResource[] children = resource.getChildren();
					for (int j = 0; j < children.length; j++) {

						RecipeResource childRes = children[j];
						if (childRes.getType().equals("Media")) {
							//.pdl.jdfのMediaResourceのscr:ImpDimensionから編集
							childRes.setAttribute(ATT_SCR_IMP_DIMENSION, inPageSize.getXYPair());

						} else if (childRes.getType().equals(RES_COAT_PARAM)) {
							//実機のCoat有無により、PDL.jdfのCoatParam要素を編集
							String entryName	= mPrinterInfo.getOptionColorEntryName();
							// A null entry name means the printer has no colour bar, so the
							// CoatParam element is removed instead of being named.
							if (entryName == null) {
								//実機のカラーバーなし
								childRes.remove();
							} else {
								childRes.setAttribute("Name", entryName);
								childRes.setAttribute(ATT_OUTPUT_COAT_MASK, true);
							}
						}
					} //for - childRes
				}

				// Only the first scr:DigitalPrintingParams resource in the root is edited.
				break;
			} //for - res
		}
	}

	/**
	 * 編集対象のJdfMapRootからLayout-Signature-SheetのRecipeResourceを取得して返します。
	 *
	 * @param inJdfMapRoot	対象JdfMapRoot
	 * @return SheetのRecipeResource。取得できない場合はnull。
	 */
	private RecipeResource getLayoutSignatureSheetResource(JdfMapRoot inJdfMapRoot) {

		RecipeResource			sheetRes		= null;

		//RecipeRoot-Resource-Layout
		RecipeResource[] resList = inJdfMapRoot.getResources();
		// The search goes in document order and returns the first Sheet under the first Signature
		// that has one, within the first Layout that has one.
		for (int i = 0; i < resList.length; ++i) {
			RecipeResource layoutRes = resList[i];
			if (layoutRes.getType().equals("Layout")) {

				//RecipeResource-Layout-Signature
				RecipeResource[] children = layoutRes.getChildren();
				for (int j = 0; j < children.length; ++j) {
					RecipeResource signatureRes = children[j];
					if (signatureRes.getType().equals("Signature")) {

						//RecipeResource-Layout-Signature-Sheet
						RecipeResource[] sheetList = signatureRes.getChildren();
						for (int k = 0; k < sheetList.length; ++k) {
							RecipeResource res = sheetList[k];
							if (res.getType().equals("Sheet")) {
								sheetRes = res;
								break;
							}
						}
					}
					// Stops checking further Signatures once a Sheet is found.
					if (sheetRes != null) {
						break;
					}
				}
				if (sheetRes != null) {
					return sheetRes;
				}
			}
		}

		// Reached with null when no Layout, Signature or Sheet exists along this path.
		return sheetRes;
	}
}
