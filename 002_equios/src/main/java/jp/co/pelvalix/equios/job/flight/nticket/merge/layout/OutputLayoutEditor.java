/*
 * Builds an imposition JDF file for one section from the page data of its documents, writes it to
 * the output folder and loads it back as a JdfMapRoot. The constructor checks its inputs and
 * settles from EQJobSetup whether the section name goes into the job name. execute turns each
 * PageData into a Page_Info, fills ImpJDF_Param and PO_Param, runs the converter, attaches
 * per-section macro data read from the job's product and section XML files, then writes the file.
 * Events and layout info from the converter are kept in fields, so getEventList and
 * getLayoutInfo_forIJTicket_Array only report them once execute has run.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.layout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.Jdf2DsPjtfConvertException;
import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.TilingMethod;
import jp.co.pelvalix.egleg.imposition.sub.CommentMacro;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFEvent;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.MacroDataParam;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF_Layout;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputInterface;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Face_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ImpJDF_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.JobType;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.LayoutInfo_forIJTicket;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.PO_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Seq;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ProgressImpType;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.SectionKey;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.MergeEvent;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup.JobNameIncludeSectionName;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.plaf.wapi.UNC;

import org.xml.sax.SAXException;

/**
 * ショートランチケットに含まれている面付情報をもとにImpJDFを作成するクラス.
 * ショートランチを1-N(free)にチケットマージするための, ImpJDFを生成している
 * 
 * {@link BaseLayoutEditor}
 */
public class OutputLayoutEditor extends BaseLayoutEditor {

	/** クラス名 */
	private static final String CLASS_NAME = "OutputLayoutEditor";

	/** 面付けテンプレートのパス取得時のプロダクト名 */
	private static final String DEFAULT_PRODUCT_NAME = "product1";

	/** ImpositionParamsのノード */
	private static final String JDF_NODE_SCR_IMPOSITION_PARAMS = "scr:ImpositionParams";

	/** ジョブルート名 */
	protected final String mJobRootName;

	/** ジョブ名 */
	protected final String mJobName;

	/** ジョブのJobPropertyオブジェクト */
	protected final JobProperty mJobPrp;

	/** セクションのSectionPropertyオブジェクト */
	protected final SectionProperty mSecPrp;

	/** ドキュメント名リスト */
	protected final List<String> mDocNameList;

	/** ドキュメント名とページデータのマップ */
	protected final Map<String, List<PageData>> mPageDataMap;

	/** Mergeフォルダ */
	protected final File mImpJDFOutFolder;

	/** プルーフか否か */
	protected final boolean mIsProof;

	/** 面付けテンプレート名(拡張子を除く). */
	protected final String mImpTplName;

	/** ImpJDF のレイヤー面付情報 */
	private LayoutInfo_forIJTicket[] mLayoutInfo_Array = new LayoutInfo_forIJTicket[0];

	/** セクション名を含めるか否か */
	private final JobNameIncludeSectionName mJobNameIncludeSectionName;

	/** ジョブ名とセクション名の区切り文字列 */
	private final String mSeparatorJobAndSection;

	/** item3-1の7箇所のスイッチ */
	protected String mImpositionType;

	/** switchImpositionSetting定義 */
	protected ImpositionSetting mImpSetting;

	/**
	 * Recipe whose process children are scanned twice in execute: once for any IJOB output process
	 * and once for the ImpositionParams divide type.
	 */
	private RecipeRoot mRecipeRoot;
	/**イベント情報 */
	private List<MergeEvent> mEventList = new ArrayList<MergeEvent>();

	/** 面情報 */
	private List<SurfaceEntry> mSurfEntryList = new ArrayList<SurfaceEntry>();

	/**
	 * コンストラクタ
	 * 
	 * @param inJobRootName
	 *            ジョブルート名
	 * @param inJobName
	 *            ジョブ名
	 * @param inJobPrp
	 *            ジョブのJobpropertyオブジェクト
	 * @param inImpTplName
	 *            面付けテンプレート名(拡張子を除く). テンプレートフォルダのパスではない
	 * @param inIsMultiSection
	 *            マルチセクションか否か.
	 * @param inSecPrp
	 *            SectionPropertyオブジェクト
	 * @param inDocNameList
	 *            ドキュメント名リスト
	 * @param inPageDataMap
	 *            ドキュメント名とページデータのマップ
	 * @param inImpJDFOutFolder
	 *            ImpJDF の出力先フォルダ
	 * @param inIsProof
	 *            プルーフか否か
	 * @param impositionType
	 *            item3-1の7箇所のスイッチ
	 * @param impSetting
	 * @throws IllegalArgumentException
	 *             引数が不正の場合
	 */
	public OutputLayoutEditor(String inJobRootName , String inJobName ,
		JobProperty inJobPrp , String inImpTplName , boolean inIsMultiSection ,
		SectionProperty inSecPrp , List<String> inDocNameList ,
		Map<String, List<PageData>> inPageDataMap , File inImpJDFOutFolder ,
		boolean inIsProof ,String impositionType,
		ImpositionSetting impSetting,
		RecipeRoot inRecipeRoot ,
			List<SurfaceEntry> inSurfEntryList)
		throws IllegalArgumentException
	{

		// パラメータのチェック
		if(inJobRootName == null){
			// Every reference argument except impSetting is rejected when null; impSetting is only
			// dereferenced in execute when the imposition type resolves to cut and stack.
			throw new IllegalArgumentException("inJobRootName is null.");
		}
		if(inJobName == null){
			throw new IllegalArgumentException("inJobName is null.");
		}
		if(inJobPrp == null){
			throw new IllegalArgumentException("inJobPrp is null.");
		}
		if(inImpTplName == null){
			throw new IllegalArgumentException("inImpTplName is null.");
		}
		if(inSecPrp == null){
			throw new IllegalArgumentException("inSecPrp is null.");
		}
		if(inDocNameList == null){
			throw new IllegalArgumentException("inDocNameList is null.");
		}
		if(inPageDataMap == null){
			throw new IllegalArgumentException("inPageDataMap is null.");
		}
		if(inImpJDFOutFolder == null){
			throw new IllegalArgumentException("inImpJDFOutFolder is null.");
		}

		if(impositionType == null){
			throw new IllegalArgumentException("inImpositionType is null.");
		}

		if(inRecipeRoot == null){
			throw new IllegalArgumentException("inRecipeRoot is null.");
		}
		if(inSurfEntryList == null){
			throw new IllegalArgumentException("inSurfEntryList is null.");
		}

		// The list, map and surface list are stored by reference, so changes the caller makes
		// later are seen by execute.
		mJobRootName = inJobRootName;
		mJobName = inJobName;
		mJobPrp = inJobPrp;
		mImpTplName = inImpTplName;
		mSecPrp = inSecPrp;
		mDocNameList = inDocNameList;
		mPageDataMap = inPageDataMap;
		mImpJDFOutFolder = inImpJDFOutFolder;
		mIsProof = inIsProof;
		mImpositionType=impositionType;
		mImpSetting = impSetting;
		mRecipeRoot = inRecipeRoot;
		mSurfEntryList = inSurfEntryList;

		// ジョブ名の構成を決定する.
		JobNameIncludeSectionName jobNameIncludeSectionName = JobNameIncludeSectionName.None;
		// Include_MultiSectionOnly is narrowed here to Include or None, depending on
		// inIsMultiSection. For example, that setting with a single-section job becomes None, so
		// createMacroDataParam sets an empty separator and an empty section name.
		String separatorJobAndSection = ""; {
			EQJobSetup eqJobSetup = EQJobSetup.getInstance();
			jobNameIncludeSectionName = eqJobSetup.getJobNameIncludeSectionName();
			if(jobNameIncludeSectionName == JobNameIncludeSectionName.Include_MultiSectionOnly){
				if(inIsMultiSection){
					jobNameIncludeSectionName = JobNameIncludeSectionName.Include;
				} else {
					jobNameIncludeSectionName = JobNameIncludeSectionName.None;
				}
			}
			// The separator is read even when the mode is None, but createMacroDataParam only uses
			// it for Include.
			separatorJobAndSection = eqJobSetup.getSeparatorJobAndSection();
		}
		mJobNameIncludeSectionName = jobNameIncludeSectionName;
		mSeparatorJobAndSection = separatorJobAndSection;
	}

	/**
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.layout.BaseLayoutEditor#execute()
	 */
	@Override
	public JdfMapRoot execute() throws TicketMergeException {

		// 面数を取得する
		int totalPage = mSecPrp.getNPages();

		// IJOB出力かどうか
		boolean isJdfJob = hasJdfJob_inTicket();
		
		// 面付情報
		List<Page_Info> pageInfoList = new ArrayList<Page_Info>();

		// Pages are collected in document-list order and then in each document's page order. Every
		// name in mDocNameList needs an entry in mPageDataMap, because the looked-up list is used
		// without a null check.
		for(int docIiterator = 0 ; docIiterator < mDocNameList.size() ; docIiterator++){

			String name = mDocNameList.get(docIiterator);

			List<PageData> pageDataList = mPageDataMap.get(name);

			for(int iterator = 0 ; iterator < pageDataList.size() ; iterator++){

				PageData pageData = pageDataList.get(iterator);

				// マージ情報の作成
				Page_Info pageInfo = new Page_Info();

				// Order, page number, offset and content size are set for every page, whether or
				// not an assigned cell is found below.
				pageInfo.set_Ord(pageData.get_Order());
				pageInfo.set_Page(pageData.get_PageNum());
				pageInfo.set_Offset(pageData.getOffsetSize());
				pageInfo.set_mContentsSize(pageData.getContentSize());

				//カスタムローテート取得
				int customRotate = pageData.getCustomRotate();
				pageInfo.set_CustomRotate(customRotate);

				// スケーリングをセットする
				XYPair scaling = pageData.getScaling();
				// When scaling is null it is left unset on the page info, and check_JDFJobError
				// treats it as 1:1.
				if(scaling != null){
					double scaleX = scaling.getXpoint();
					double scaleY = scaling.getYpoint();
					pageInfo.set_Scaling(
							new double[]{scaleX, scaleY});
				}

				//JDFジョブ出力時のカスタムローテートとスケーリングのチェック
				check_JDFJobError(isJdfJob , customRotate , scaling);

				// 面割りセルを取得する
				AssignedPage assignedPage = getAssignedPage(pageData.get_PageNum());

				// 面割りセルが取得されなければ、最小限の情報だけセットする
				if(assignedPage == null)
				{
					// A page with no matching assigned cell keeps only the minimal fields. It has
					// still passed the IJOB rotate and scaling check above, so such a page can
					// still abort the merge.
					pageInfoList.add(pageInfo);
					continue;
				}

				// 存在すれば全ての項目をセットしていく
				// DocSummaryオブジェクト
				if(pageData.get_DocSummary() != null)
				{
					// オリジンボックス
					pageInfo.set_OriginBox(pageData.get_DocSummary().getOriginBox());
				}

				// 作成時のLayoutOriginPoint
				String sPoint = assignedPage.getLayoutOrigin();
				// The layout origin string from the assigned cell is passed through unchanged.
				pageInfo.set_LayoutOrigin(sPoint);

				// EqImpLyaout生成の為の情報
				// 記事ページorスプレッドフラグ
				if(assignedPage.getIsSpreaded() == null)
				{
					// A missing spread flag on the assigned cell counts as a non-spread page.
					pageInfo.set_IsSpreaded(false);
				}
				else
				{
					pageInfo.set_IsSpreaded(assignedPage.getIsSpreaded());
				}

				// 面割セルの自動計算オフセット
				double[] autoCalcOffset = {0.0 , 0.0 };
				// A missing offset leaves {0.0, 0.0}. The same pair variable is reused for the
				// manual offset below, and a fresh array is built each time.
				XYPair pair = assignedPage.getAutoCalcOffset();
				if(pair != null)
				{
					autoCalcOffset[0] = pair.getXpoint();
					autoCalcOffset[1] = pair.getYpoint();
				}
				pageInfo.set_AutoCalcOffset(autoCalcOffset);

				// 面割セルの手動配置オフセット
				double[] assignOffset = {0.0 , 0.0 };
				pair = assignedPage.getOffset();
				if(pair != null)
				{
					assignOffset[0] = pair.getXpoint();
					assignOffset[1] = pair.getYpoint();
				}
				pageInfo.set_AssignOffset(assignOffset);

				// PDFページのTrimBox
				double[] trimBox = new double [4];
				// The boxes are copied as x1, y1, x2, y2. Pages with an assigned cell need
				// PageProperty and all three boxes to be non-null.
				trimBox[0] = pageData.get_PageProperty().getTrimBox().getXpoint1();
				trimBox[1] = pageData.get_PageProperty().getTrimBox().getYpoint1();
				trimBox[2] = pageData.get_PageProperty().getTrimBox().getXpoint2();
				trimBox[3] = pageData.get_PageProperty().getTrimBox().getYpoint2();
				pageInfo.set_TrimBox(trimBox);

				// PDFページのBleedBox
				double[] bleedBox = new double [4];
				bleedBox[0] = pageData.get_PageProperty().getBleedBox().getXpoint1();
				bleedBox[1] = pageData.get_PageProperty().getBleedBox().getYpoint1();
				bleedBox[2] = pageData.get_PageProperty().getBleedBox().getXpoint2();
				bleedBox[3] = pageData.get_PageProperty().getBleedBox().getYpoint2();
				pageInfo.set_BleedBox(bleedBox);

				// PDFページのMediaBox
				double[] mediaBox = new double [4];
				mediaBox[0] = pageData.get_PageProperty().getMediaBox().getXpoint1();
				mediaBox[1] = pageData.get_PageProperty().getMediaBox().getYpoint1();
				mediaBox[2] = pageData.get_PageProperty().getMediaBox().getXpoint2();
				mediaBox[3] = pageData.get_PageProperty().getMediaBox().getYpoint2();
				pageInfo.set_MediaBox(mediaBox);

				// 面割セルを追加
				pageInfoList.add(pageInfo);

			}
		}

		// The sequence holds the pages in the order collected above, plus the surface count taken
		// from the section.
		Page_Seq pageSeq = new Page_Seq();

		// ページリストをセットする
		pageSeq.set_Page(pageInfoList);

		// 面数をセットする
		pageSeq.set_TotalPage(totalPage);

		// 面付タイプのセット
		ProgressImpType progressImpType = ProgressImpType.NORMAL;
		// The type changes only for the simple variable method on non-proof output. "Normal" and
		// "None" both become VARIABLE, "CutAndStack" becomes CUT_AND_STACK, and any other value
		// stays NORMAL. For example, a proof with "CutAndStack" stays NORMAL, so no stack depth is
		// set.
		if (mSecPrp.isSimpleVariableMethod()) {
			if(!mIsProof){
				String item = mImpositionType; // item生値 7通り
				if ("Normal".equals(item)) {
					//可変面付
					progressImpType = ProgressImpType.VARIABLE;

				} else if ("CutAndStack".equals(item)) {
					//カットアンドスタック
					progressImpType = ProgressImpType.CUT_AND_STACK;

				} else if ("None".equals(item)) {
					//面付けなし
					progressImpType = ProgressImpType.VARIABLE;
				}
			}
			
		}
		
		pageSeq.set_ProgressImpType(progressImpType);

		// 出力先ImpJDFの設定
		File createImpJDF = new File(mImpJDFOutFolder,"ImpJDF.jdf");

		// ImpJDFに渡すパラメータ
		ImpJDF_Param impJDF_Param = new ImpJDF_Param();

		// 変換方法の設定
		impJDF_Param.set_ImpJDF_Conv(EQOutputIF.EQOIF_CONV_ALREADY);

		// JOBNAME を設定
		impJDF_Param.set_ImpJDF_Job(mJobName);

		// スタックデプスを設定する
		if(progressImpType == ProgressImpType.CUT_AND_STACK){
			// カットアンドスタックの場合
			int depth = 0;
			// The depth stays 0 unless the setting fixes the stack depth; mImpSetting must be
			// non-null on this path.
			if(mImpSetting.isFixedStackDepth()){
				depth = mImpSetting.getStackDepth();
			}
			impJDF_Param.set_ImpJDF_Depth(depth);
		}

		// item3-2はGangingの場合はGangingをセットする
		boolean item3_2 = mJobPrp.getGanging();

		// ジョブタイプ
		if (item3_2) {
			// 複合ジョブ
			impJDF_Param.setJobType(JobType.GANGING);
		} else {
			// 通常ジョブ
			impJDF_Param.setJobType(JobType.NORMAL);
		}

		// レイアウト構成の指定
		List<EQOutputIF_Layout> layoutFrame = new ArrayList<EQOutputIF_Layout>();
		// Five layout parts are switched on, in this order, for every output this class produces.
		layoutFrame.add(EQOutputIF_Layout.EQOIF_LAYOUT_BASIC_ON);
		layoutFrame.add(EQOutputIF_Layout.EQOIF_LAYOUT_PLATE_ON);
		layoutFrame.add(EQOutputIF_Layout.EQOIF_LAYOUT_PJOB_ON);
		layoutFrame.add(EQOutputIF_Layout.EQOIF_LAYOUT_SPLIT_ON);
		layoutFrame.add(EQOutputIF_Layout.EQOIF_LAYOUT_VARIABLE_ON);


		impJDF_Param.set_ImpJDF_Layout(layoutFrame);
		// マクロ処理
		impJDF_Param.set_ImpJDF_Macro(EQOutputIF.EQOIF_MACRO_DO);
		// 受注番号
		impJDF_Param.set_ImpJDF_OrderNo(mJobPrp.getJobID());

		// ImpJDFバージョン指定
		impJDF_Param.set_ImpJDF_schema(EQOutputIF.EQOIF_SCHEMA_TRUEFLOW);

		// 用紙サイズのチェック
		int systemProductFamilyCode = SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode();
		// The paper size check is on for every product family code except 100.
		if(100 !=  systemProductFamilyCode){
			impJDF_Param.set_PaperSize_Check(true);
		}else{
			impJDF_Param.set_PaperSize_Check(false);
		}
		impJDF_Param.setImpType(JobType.NORMAL);
		// SectionPropertyのimpositionTypeが"CombineSection"の場合セットする
		if(mSecPrp.getImpositionType().equals("CombineSection")){
			// The imposition type starts as NORMAL and becomes GANGING only for a CombineSection
			// section. It is set apart from the job type, which follows the job's ganging flag.
			// getImpositionType() must not return null.
			impJDF_Param.setImpType(JobType.GANGING);
		}

		// ImpJDFコンバータ生成
		EQOutputInterface impjdfConver = new EQOutputInterface();

		// --------------------------------
		// PageSequenceInfo
		// --------------------------------

		// PageSequenceInfo変換準備の初期化
		PO_Param poParam = new PO_Param();

		// ページ配置情報のセット
		poParam.set_Page_Seq(pageSeq);

		// PageOutputFile のパス取得

		String path = getImpTemplatePath();


		// パス情報のセット
		File templatePath = new File(path);

		// The template path comes from getImpTemplatePath in UNC form, and the face list is built
		// from the surface entries given to the constructor.
		poParam.set_PO_Path(templatePath);
		poParam.set_Face_List(createFaceList());

		// 面割り方式をセットする
		TilingMethod divideType = this.divideType();
		// The tiling method is set on the converter before conv_POtoImpJDF runs, and the log
		// records which method was chosen.
		impjdfConver.setDivideType(divideType);
		LogOut.VERBOSE("::DivideType::"+divideType.toString() , "execute()" , CLASS_NAME);

		//
		// ImpJDFConverter にImpJDFに渡すパラメータもセットする
		//
		impjdfConver.set_PO_Param(poParam);
		// Both parameter objects are attached before conversion; the macro map is attached only
		// after conversion, further below.
		impjdfConver.set_ImpJDF_Param(impJDF_Param);

		//
		// ImpJDFの生成(Java変換 >それ以外の処理)
		//
		EQOutputIF impJDFState = impjdfConver.conv_POtoImpJDF();

		// エラーの場合
		if(!impJDFState.equals(EQOutputIF.EQOIF_COMPLETE)){
			// Any state other than COMPLETE aborts the merge with FAILED_TICKET_MERGE, and the
			// state name goes into both the log and the exception message.
			String message = "failed createImpJDF Error (" + impJDFState.name() + ")";
			LogOut.ERROR(message , "execute()" , CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE ,
					message);
		}
		// マクロやバーコード情報をImpJDFに追加する
		
		ProductProperty pp = null;
		// Each product XML is read, then each of its section XML files, to find the product
		// holding this section number. The break leaves only the section loop, so later products
		// are still read, and a later match replaces pp. A read failure surfaces as
		// IllegalStateException from readJobModelXMLFile.
		int productLinkSize = mJobPrp.sizeProductLink();
		// 出力するセクションに対応するProductを取得する
		for(int idxPrdct = 0 ; idxPrdct < productLinkSize ; idxPrdct++){
			String productName = mJobPrp.getProductLink(idxPrdct).getProductName();

			// Paths are the job root folder plus a relative XML path, with '/' turned into the
			// platform separator.
			File productFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobName),
									JobFolderStructure.getProductXmlPath(mJobName, productName).replace(
											'/', File.separatorChar));

			XMLManagerForProduct xmlManagerForProduct = new XMLManagerForProduct();

			ProductProperty productProperties = (ProductProperty) readJobModelXMLFile(xmlManagerForProduct, productFolder);
			int secLinkSize = productProperties.sizeSectionLink();
			for(int idxScln = 0 ; idxScln < secLinkSize ; ++idxScln){
				SectionLink sectionLink = productProperties.getSectionLink(idxScln);
				File sectionFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobName),
										JobFolderStructure.getSectionXmlPath(mJobName, productName, sectionLink.getSectionName()).replace(
												'/', File.separatorChar));
				XMLManagerForSection xlSection = new XMLManagerForSection();

				SectionProperty sp =(SectionProperty) readJobModelXMLFile(xlSection, sectionFolder);
				if(sp.getSectionNumber() == mSecPrp.getSectionNumber()){
					pp = productProperties;
					break;
				}
			}
		}
		// 複合ジョブ以外
		if(item3_2 == false){
			// セクションごとのマクロ情報
			Map<SectionKey ,MacroDataParam> sectionMacro = new HashMap<SectionKey, MacroDataParam>();
			// This branch uses pp without a null check, so the section must belong to one of the
			// job's products. Each section key from the converter gets the macro data of the first
			// section in pp with the same number; a key with no match gets no entry.
			if(mSecPrp.getImpositionType().equals("CombineSection"))
			{
				// The key list is read from the converter after conversion has completed.
				List<SectionKey> sectionKeyList = impjdfConver.getSectionKeyList();
				for(SectionKey sk : sectionKeyList)
				{
					int sectionLinkSize = pp.sizeSectionLink();
					for(int idxScln = 0 ; idxScln < sectionLinkSize ; ++idxScln){
						SectionLink sectionLink = pp.getSectionLink(idxScln);
						File sectionFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobName),
												JobFolderStructure.getSectionXmlPath(mJobName, pp.getProductName(), sectionLink.getSectionName()).replace(
														'/', File.separatorChar));
						XMLManagerForSection xlSection = new XMLManagerForSection();

						SectionProperty sp =(SectionProperty) readJobModelXMLFile(xlSection, sectionFolder);
						// Unlike the ganging branch, a matching section is used even when it has
						// no macro values; createMacroDataParam then fills only the job name and
						// section-name fields.
						if(sp.getSectionNumber() == sk.getSectionNumber() ){
							sectionMacro.put(sk,createMacroDataParam(sp));
							break;
						}
					}
				}
				impjdfConver.setSectionMacro(sectionMacro);
			}
			// 単一部数
			else{
				// A single section is stored under one key (null, null, null, -1), built from this
				// section's own properties.
				sectionMacro.put(new SectionKey(null, null, null, -1) , createMacroDataParam(mSecPrp));
				impjdfConver.setSectionMacro(sectionMacro);
			}

		}
		else{
			// 複合部数 の処理(SectionMacro管理)
			if(pp != null){
				// In the ganging case the whole step is skipped when no product matched. Only
				// sections that have macro values get an entry, so a number match without macros
				// moves on to later section links.
				Map<SectionKey ,MacroDataParam> sectionMacro = new HashMap<SectionKey, MacroDataParam>();
				List<SectionKey> sectionKeyList = impjdfConver.getSectionKeyList();
				for(SectionKey sk : sectionKeyList)
				{
					int sectionLinkSize = pp.sizeSectionLink();
					for(int idxScln = 0 ; idxScln < sectionLinkSize ; ++idxScln){
						SectionLink sectionLink = pp.getSectionLink(idxScln);
						File sectionFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(mJobName),
												JobFolderStructure.getSectionXmlPath(mJobName, pp.getProductName(), sectionLink.getSectionName()).replace(
														'/', File.separatorChar));
						XMLManagerForSection xlSection = new XMLManagerForSection();

						SectionProperty sp =(SectionProperty) readJobModelXMLFile(xlSection, sectionFolder);
						if(sp.getSectionNumber() == sk.getSectionNumber() && sp.getMacroValues() != null){
							sectionMacro.put(sk,createMacroDataParam(sp));
							break;
						}
					}
				}
				// The macro map reaches the converter only when pp was found; otherwise
				// write_ImpJDF runs without one from this class.
				impjdfConver.setSectionMacro(sectionMacro);
			}
		}
		// 変換したImpJDFの出力
		File outFolder = new File(UNC.localPathToUNCPathByAdress(createImpJDF.getAbsolutePath()));
		// Writing comes after the section macros are set, since those are applied at write time.
		impJDFState = impjdfConver.write_ImpJDF(createImpJDF , outFolder);

		// エラーの場合
		if(!impJDFState.equals(EQOutputIF.EQOIF_COMPLETE)){
			String message = "failed write_ImpJDF Error (" + impJDFState.name() + ")";
			// The three barcode states add an explanatory line to the message; every other failure
			// reports only the state name.
			if(impJDFState.equals(EQOutputIF.EQOIF_BARCODE_MACRO_ERROR)){
				message += "\n Failed barcode macro convert process.";
			} else if(impJDFState.equals(EQOutputIF.EQOIF_BARCODE_LICENSE_ERROR)){
				message += "\n Unlicensed barcode.";
			} else if(impJDFState.equals(EQOutputIF.EQOIF_BARCODE_CREATEEPS_ERROR)){
				message += "\n Failed barcode eps create process.";
			}
			LogOut.ERROR(message , "execute()" , CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE ,
					message);
		}
		
		// Events are appended and the list is never cleared, so calling execute again adds to the
		// earlier events.
		List<ImpJDFEvent> eventInfoList = impjdfConver.getEventInfoList();
		for(ImpJDFEvent event:eventInfoList){
			MergeEvent mergeEvent = new MergeEvent(event.getEventCode() ,event.getAdditiolal());
			mEventList.add(mergeEvent);
			
		}

		List<LayoutInfo_forIJTicket> layoutInfo = impjdfConver.getLayoutInfo_forIJTicketList();
		// The array is replaced only when the converter returns a list; otherwise the previous
		// array, initially empty, stays.
		if(layoutInfo != null){
			mLayoutInfo_Array = layoutInfo.toArray(new LayoutInfo_forIJTicket[layoutInfo.size()]);
		}


		JdfMapRoot root = null;
		try {
			// The written file is read back from disk. An IOException is logged with its cause and
			// rethrown as FAILED_TICKET_MERGE.
			root = new JdfMapRoot(createImpJDF);
		} catch (IOException e) {
			String message = "Failed Load ImpJDF";
			LogOut.ERROR(e , message  , "execute()" , CLASS_NAME);
			throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE ,
					message);
		}
		return root;
	}

	/**
	 * 面情報リストから ImpJDF に渡す面情報を作成する
	 * @return 面情報リスト
	 */
	private List<Face_Info> createFaceList()
	{
		// Produces one Face_Info per surface entry, in list order: isFront chooses the front or
		// back constant, the sheet ID becomes the layer fold group number, and the signature ID
		// becomes the fold group. A null list gives an empty result, though the constructor
		// already rejects null.
		List<Face_Info> list = new ArrayList<Face_Info>();
		if(mSurfEntryList == null) return list;
		for(SurfaceEntry surf : mSurfEntryList)
		{
			Face_Info b = new Face_Info();
			EQOutputIF face = surf.isFront()?EQOutputIF.EQOIF_FACE_FLONT:EQOutputIF.EQOIF_FACE_BACK;
			b.set_Face(face);
			b.set_LayerFoldGroupNo(surf.getSheetID());
			b.set_FoldGroup(surf.getSignatureID());
			list.add(b);
			LogOut.VERBOSE("Face_Info::"+b.toString() , "createFaceList" , CLASS_NAME);
		}
		return list;
	}
	/**
	 * Throws SCR_IJOB_OUTPUT only when IJOB output is requested and the page is rotated or scaled.
	 * Any non-zero rotate, such as 90, fails. Scaling fails when either axis differs from 1 by
	 * more than 0.00001: for example, (1.0, 0.99995) gives 0.00005 and fails, while (1.0,
	 * 1.000005) passes.
	 */
	private void check_JDFJobError(boolean isJdfJob , int customRotate , XYPair scaling)
	throws TicketMergeException
	{
		// スケーリング未設定は等倍として扱う
		if(customRotate != 0 ||
				(scaling != null &&
				(Math.abs(scaling.getXpoint() - 1) > 0.00001 ||
				Math.abs(scaling.getYpoint() - 1) > 0.00001)))
		{
			if(isJdfJob)
			{
				throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.SCR_IJOB_OUTPUT , "");
			}
		}
	}

	/**
	 * オリジナルチケットでIJOBの出力指定がなされているかを取得する.
	 * どのプロセスにIJOB出力が指定されていれば, true
	 * @return IJOB出力が指定されていれば true
	 */
	private boolean hasJdfJob_inTicket(){
		// Returns true at the first process child that ProcessTypeChecker.isJdfJob accepts; with
		// no process children the result is false.
		boolean ret = false;
			RecipeProcess[] procs = mRecipeRoot.getProcessChildren();
			for(RecipeProcess p : procs)
			{
				if(ProcessTypeChecker.isJdfJob(p))
				{
					ret = true;
					break;
				}
			}
			return ret;
	}
	/**
	 * Processes are checked in order, and within each process the first ImpositionParams input
	 * resource is used. The first process whose resource has LayoutUsage "Divided" decides the
	 * result, and later processes are not read even if its DivideType fails to parse, which gives
	 * METHOD_NONE. With no Divided resource the result is also METHOD_NONE.
	 */
	private TilingMethod divideType()
	{
		RecipeProcess[] processes = mRecipeRoot.getProcessChildren();
		for(RecipeProcess p : processes)
		{
			RecipeResource res = null;
			RecipeResource[] resources = p.getInputResource();
			for(RecipeResource r : resources)
			{
				if(JDF_NODE_SCR_IMPOSITION_PARAMS.equals(r.getType()))
				{
					res = r;
					break;
				}
			}
			if(res == null){
				LogOut.DEBUG(p.getType() + p.getSubType()+"::"+"2::Not found "+JDF_NODE_SCR_IMPOSITION_PARAMS, "divideType()"  , CLASS_NAME);
				continue;
			}
			// LayoutUsage=Dividedの時だけ、DivideType属性が取得される
			String usage = res.getAttribute("LayoutUsage");
			if("Divided".equals(usage))
			{
				String divideType = res.getAttribute("DivideType");
				try
				{
					LogOut.DEBUG(p.getType() + p.getSubType()+"::"+"3::"+"return value"+divideType, "divideType()"  , CLASS_NAME);
					return TilingMethod.getInstance(divideType);
				}
				catch (Jdf2DsPjtfConvertException e)
				{
					LogOut.WARNING("Failed to parse DivideType::"+divideType , "divideType()"  , CLASS_NAME);
					LogOut.WARNING("Use default value" , "divideType()"  , CLASS_NAME);
					e.printStackTrace();
					return TilingMethod.METHOD_NONE;
				}
			}
			else{
				LogOut.DEBUG(p.getType() + p.getSubType()+"::"+"4::"+"LayoutUsage!=Divided", "divideType()"  , CLASS_NAME);
			}
		}
		LogOut.VERBOSE("Use default value NONE", "divideType()"  , CLASS_NAME);
		return TilingMethod.METHOD_NONE;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.layout.BaseLayoutEditor#getLayoutInfo_forIJTicket_Array()
	 */
	@Override
	public LayoutInfo_forIJTicket[] getLayoutInfo_forIJTicket_Array() {
		// Returns the field itself; it is an empty array until execute stores the converter's
		// layout info.
		return this.mLayoutInfo_Array;
	}


	/**
	 * ファイル名からモデルXMLデータの読み込み
	 *
	 * @param inModelXMLManager
	 *            読み込み対象オブジェクトのXMLManager
	 * @param inFile
	 *            読み込みファイルオブジェクト
	 * @return データ(読み込み時)
	 */
	private DataObjectInterface readJobModelXMLFile(
			XMLManager inModelXMLManager, File inFile) {

		// When reading throws, the exception is printed and rethrown as an unchecked exception.
		DataObjectInterface retData = null;
		// Callers cast the result to ProductProperty or SectionProperty, so the manager passed in
		// must match the kind of XML file being read.
		try {
			retData = inModelXMLManager.read(inFile);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new IllegalStateException("Failed to read " + inFile.getAbsolutePath(), e);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new IllegalStateException("Failed to read " + inFile.getAbsolutePath(), e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException("Failed to read " + inFile.getAbsolutePath(), e);
		}

		return retData;
	}


	/**
	 * Always uses the fixed product name product1, whatever products the job has, together with
	 * this section's name and the template name. The path is returned in UNC form, and the method
	 * is protected, so subclasses can change how the template is located.
	 */
	protected String getImpTemplatePath() {
		File impTempFile = new File(WorkJobFolderStructure.getJobrootFolderPath(
				mJobName), JobFolderStructure.getProductSectionImpPath(mJobName,
				DEFAULT_PRODUCT_NAME, mSecPrp.getSectionName(), mImpTplName).replace('/', File.separatorChar));
		return UNC.localPathToUNCPath(impTempFile.getAbsolutePath());
	}
	/**
	 * A comment macro is built only when the section has macro values. SimpleAccessory field IDs 1
	 * to 10 fill slots 0 to 9: for example, ID 3 fills ss[2], while ID 0 or 11 and empty
	 * replacement text are skipped. A repeated ID overwrites the earlier text, and unfilled slots
	 * stay null.
	 */
	private MacroDataParam createMacroDataParam(SectionProperty sp)
	{
		MacroDataParam param = new MacroDataParam();

		MacroValues macro = sp.getMacroValues();
		if(macro != null)
		{
			CommentMacro cm = new CommentMacro();
			cm.setSignatureNo(macro.getSheetIndexOffset());
			cm.setSpineMarkString(macro.getCollationField());
			// SimpleAccessory
			String[] ss = new String[10];
			// とりあえず10
			int size = macro.sizeSimpleAccessory();
			for(int i = 0 ; i < size ; i++)
			{
				SimpleAccessory sa = macro.getSimpleAccessory(i);
				int fieldid = sa.getFieldID();
				// 1-10
				if(fieldid - 1 <= -1 || fieldid - 1 >= ss.length)
				{
					continue;
				}
				String reptext = sa.getReplacedText();
				if(reptext == null || reptext.length() == 0)
				{
					continue;
				}
				ss[fieldid - 1] = reptext;
			}
			cm.setSimpleAcsStrings(ss);
			param.setCommentMacro(cm);
		}

		// ジョブ名を設定
		param.setJobName(mJobName);
		// ジョブ名に含めるセクション名と区切り文字
		switch(mJobNameIncludeSectionName){
		case Include:
			param.setSeparator(mSeparatorJobAndSection);
			param.setSectionName(sp.getSectionName());
			break;
		case None:
			param.setSeparator("");
			param.setSectionName("");
			break;
		default:
			break;
		}
		// 面付情報のシグネチャNo設定
		if(macro != null)
		{
			// The sheet index offset is set here as well as on the comment macro's signature
			// number, and only when macro values exist.
			param.setSheetIndexOffset(macro.getSheetIndexOffset());
		}

		return param;

	}

	/**
	 * 指定されたページ番号の面割セルを取得する
	 *
	 * @param inPageNumber
	 *            ページ番号
	 * @return 面割セル
	 */
	private AssignedPage getAssignedPage(int inPageNumber) {

		// Returns the first assigned cell of the first section page whose total order equals the
		// page number, that is available, whose assign type is "Single" and that has at least one
		// assigned cell. If no page qualifies, the result is null. getAssignType() must not return
		// null for pages whose total order matches and that are available.
		SectionPageSetting pageSetting = mSecPrp.getSectionPageSetting();
		AssignedPage retAsnPage = null;

		int pageSize = pageSetting.sizeAllSectionPage();

		for (int iterator = 0; iterator < pageSize; ++iterator) {

			if ((pageSetting.getSectionPage(iterator).getTotalOrder() == inPageNumber)
					&& pageSetting.getSectionPage(iterator).getIsAvailable()
					&& pageSetting.getSectionPage(iterator).getAssignType().equals("Single")
					&& pageSetting.getSectionPage(iterator).sizeAssignedPage() > 0) {

				retAsnPage = pageSetting.getSectionPage(iterator).getAssignedPage(0);

				// 1ページに復数の面割セルアサイン(MultiCell、Double)は無視するのでここでbreak
				break;
			}
		}

		return retAsnPage;
	}
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.layout.BaseLayoutEditor#getEventList()
	 */
	@Override
	public List<MergeEvent> getEventList(){
		// Returns the live list, so callers see events that a later execute call appends.
		return mEventList;
	}
}
