/*
 * Builds a ticket for a test print of a single page of a single document. relateDocument decides
 * the two-sided flag and the assigned surface side from the print target, the printer's duplex
 * support and a TargetSides option. It also creates the one PageData and registers it in the
 * caller's map and list. getRunListEditor and getLayoutEditor hand mPageData, mIsTwoSide and the
 * side to TestPrintRunListEditor and TestLayoutEditor, so relateDocument has to run before them.
 * Color editing goes to NTestColorEditor; macro values and the imposition JDF step are not used,
 * and ignore-output-color is never executed.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.part.TestPagePrintParams;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.NTestColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.layout.BaseLayoutEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.layout.TestLayoutEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.OutputRunListEditorForRipIJ;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.TestPrintRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.model.Enums;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * Output Test処理において、ＴＩＣＫＥＴ情報の編集を行う統合クラス。
 * <p>
 * テスト印刷における台帳作成処理を実装する。
 * </p>
 */

public class OutputTestTicketMerge extends OutputBaseTicketMerge {
	
	/** クラス名：OutputTestTicketMerge */
	private static final String CLASS_NAME = "OutputTestTicketMerge";
	
	/** サイド名：表面 */
	private static final String SIDE_FRONT = "Front";
	/** サイド名：裏面 */
	private static final String SIDE_BACK = "Back";
	
	/** カラー設定 */
	private final String mColorSpec;

	/** テスト印刷用出力パラメータ */
	private final TestPagePrintParams mTestPagePrintParams;
	/** プロファイルフォルダパス */
	private final String mProfileFolderPath;
	/** プリンタ情報 */
	private final PrinterInfo mPrinterInfo;
	/** 両面印刷フラグ */
	private boolean mIsTwoSide = false;
	/** サイド情報 */
	private String mPageDataAssignedSurfaceSide = "";
	/** テスト印刷実行ページデータ */
	private PageData mPageData;

	/**
	 * コンストラクタ。
	 *
	 * @param inJobRootName
	 * ジョブルートフォルダ名
	 * @param inJobName
	 * ジョブ名
	 * @param inColorSpec
	 * カラー設定(表示)
	 * @param inPrinterInfo
	 * プリンタ情報
	 * @param inTestPagePrintParams
	 * テスト印刷用出力パラメータ
	 * @param inProfileFolderPath
	 * プロファイルフォルダパス
	 * @param inMyEventData
	 * イベントデータ
	 * @throws IllegalArgumentException
	 * <ul>
	 * <li>[inColorSpec] null の場合。
	 * <li>[inTestPagePrintParams] null の場合。
	 * <li>[inProfileFolderPath] null の場合。
	 * <li>[inPrinterInfo] null の場合。
	 * </ul>
	 */
	public OutputTestTicketMerge(
			String inJobRootName,
			String inJobName,
			String inColorSpec,
			PrinterInfo inPrinterInfo,
			TestPagePrintParams inTestPagePrintParams,
			String inProfileFolderPath,
			EventData inMyEventData)
		throws IllegalArgumentException
	{
		// The null checks run only after the parent constructor, so the parent receives the
		// arguments before they are validated.
		super(inJobRootName, inJobName, inMyEventData);

		//1)nullチェック [inColorSpec, inTestPagePrintParams, inProfileFolderPath, inPrinterInfo]
		if ( inColorSpec == null ) {
			// inColorSpec is null
			throw new IllegalArgumentException("inColorSpec is null.");
		}
		
		if ( inTestPagePrintParams == null ) {
			// inParam is null
			throw new IllegalArgumentException("inParam is null.");
		}
		
		if ( inProfileFolderPath == null ) {
			// inProfileFolderPath is null
			throw new IllegalArgumentException("inProfileFolderPath is null.");
		}
		
		if ( inPrinterInfo == null) {
			// inPrinterInfo is null
			throw new IllegalArgumentException("inPrinterInfo is null.");
		}
		
		//2)メンバ変数の初期化処理
		mColorSpec = inColorSpec;
		// These final fields are set only after every check has passed.
		mTestPagePrintParams = inTestPagePrintParams;
		mProfileFolderPath = inProfileFolderPath;
		mPrinterInfo = inPrinterInfo;
	}
	
	
	/**
	 * {@inheritDoc}
	 * テスト印刷用にの編集を行う。
	 */
	@Override
	protected void relateDocument(List<String> inDocNameList, Map<String, List<PageData>> inDocPageMap)
			throws TicketMergeException {
		//テスト印刷は、指定されたドキュメントの1ページ分のページデータを生成する。

		//1. 出力サイドの取得
		String targeSides = mTestPagePrintParams.getScrJobPrintTarget();
		// A null print target is treated like an empty one, so both lead to the printer-based
		// decision.
		if ( targeSides == null) {
			targeSides = "";
		}
		// Decision table. Empty target on a duplex printer gives two-sided with the side taken
		// from the TargetSides option, or "" if none. Empty target on a simplex printer gives
		// one-sided Front. "Front" gives one-sided Front. "Back" gives two-sided Back on a duplex
		// printer and falls back to one-sided Front otherwise. Any other value leaves the fields
		// at their defaults, false and "".
		if (targeSides.length() == 0) {
			//サイドの指定が無い場合はプリンタの両面印刷設定で判定する
			if ( mPrinterInfo.isTwoSided() == true ) {
				mIsTwoSide = true;
				
				//テスト印刷パラメータのTargetSidesを取り出す。
				OptionParam[]optionParams = mTestPagePrintParams.getOptionParams();
				// The first TargetSides option wins, and its value is stored as is without being
				// compared to Front or Back.
				for ( OptionParam op : optionParams){
					if ("TargetSides".equals(op.getName()))
					{
						mPageDataAssignedSurfaceSide = op.getValue();						
						break;
					}
				}
			}
			else {
				//デバイスが片面印刷の時は片面
				mIsTwoSide = false;
				mPageDataAssignedSurfaceSide = SIDE_FRONT;
			}
		}
		else {
			//指定があるときはその設定で
			if ( targeSides.equals(SIDE_FRONT)) {
				mIsTwoSide = false;
				mPageDataAssignedSurfaceSide = SIDE_FRONT;
			}
			else if ( targeSides.equals(SIDE_BACK)) {
				if ( mPrinterInfo.isTwoSided() == true ) {
					//プリンター情報が両面対応なら両面
					mIsTwoSide = true;
					mPageDataAssignedSurfaceSide = SIDE_BACK;
				}
				else {
					//そうでなければ片面印刷
					mIsTwoSide = false;
					mPageDataAssignedSurfaceSide = SIDE_FRONT;
				}
			}
		}

		//ドキュメント毎に出力ページ情報を生成する。
		DocList myDocList = DocListXMLAccessor.readFromJOB(mJobName);
		// If the document list cannot be read, the error is logged and the merge fails with
		// FAILED_TICKET_MERGE.
		if ( null == myDocList) {
			LogOut.ERROR( "myDocList is null", "relateDocument(...)", CLASS_NAME );
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, 
					"Failed load DocList:" + mJobName);
		}		
		
		// 引数無視
		int myInSectionIndex = 0;
		// The section index and count are fixed at 0 and 1, so the test page counts as the only
		// page of its section.
		int myInSectionCount = 1;

		//台帳用PDFのデータ
		String myDocName = mTestPagePrintParams.getDocFileName();
		// The document name and page number come from the test print parameters, not from the
		// lists passed in.
		int myDocPage = mTestPagePrintParams.getPage();
		
		// なし（0.0 0.0）
		XYPair myXYCenter = new XYPair("0.0 0.0");
		// なし（0.0 0.0）
		XYPair myZXYScale = new XYPair("0.0 0.0");
			
		// The summary is looked up by document name and the page property by page number; the page
		// property also supplies the custom rotation passed to PageData.
		DocSummary myDocSummary = DocListXMLAccessor.searchDocSummary(myDocList, myDocName);
		PageProperty myPageProperty = DocPagesXMLAccessor.searchPage(
				DocPagesXMLAccessor.readFromJOB(mJobName, myDocName), myDocPage);
		

			
		//PageDataの取得・なければ生成
		List<PageData> myPageDataList = inDocPageMap.get(myDocName);
		// An existing list for the document is reused so its earlier pages stay; otherwise a new
		// list is started.
		if ( myPageDataList == null ) {
			myPageDataList = new ArrayList<PageData>();
		}
			
		mPageData = new PageData(
				mJobName,
				myDocName,
				myInSectionIndex,
				myInSectionCount,
				myPageProperty,
				myDocSummary,
				myDocPage,
				myXYCenter,
				myZXYScale,
				"",
				myPageProperty.getCustomRotate(),
				null);

		// The single test page is given order 0.
		mPageData.set_Order(0);

		myPageDataList.add(mPageData);
			
		// The put is needed when the list was just created; for an existing list it stores the
		// same list again.
		inDocPageMap.put(myDocName, myPageDataList);

		// The name list holds each document only once, even when relateDocument adds a page to a
		// document already listed.
		if (inDocNameList.contains(myDocName) == false) {
			// 重複して追加しない。
			inDocNameList.add(myDocName);
			}
	}

	/**
	 * {@inheritDoc}
	 * テスト印刷用に編集を行う。
	 */
	@Override
	protected BaseRunListEditor getRunListEditor(RecipeRoot inRecipeRoot, String inJobRootName, List<String> inDocNameList, Map<String, List<PageData>> inDocPageMap, boolean inIsProof)
			throws TicketMergeException {
		// テスト印刷用のTestPrintRunListEditorを返す
		return new TestPrintRunListEditor(inRecipeRoot, mJobName, mPageData, mPrinterInfo, mIsTwoSide, mPageDataAssignedSurfaceSide );
	}

	/**
	 * {@inheritDoc}
	 * テスト印刷用に編集を行う。
	 */
	@Override
	protected BaseColorEditor getColorEditor(RecipeRoot inRecipeRoot, String inJobRootName,JobProperty inJobPrp)
			throws TicketMergeException {
		//テスト印刷用に編集
		return new NTestColorEditor(inRecipeRoot, mJobRootName, mJobName, mColorSpec, mTestPagePrintParams, mProfileFolderPath);
	}


	/**
	 * {@inheritDoc}
	 * テスト印刷用に編集を行う。
	 */
	@Override
	protected BaseLayoutEditor getLayoutEditor(
			RecipeRoot inRecipeRoot, String inJobRootName, 
			List<String> inDocNameList,	// 引数無視。
			Map<String, List<PageData>> inDocPageMap, // 引数無視。
			JobProperty inJobPrp,
			boolean inIsProof // 引数無視。
		) throws TicketMergeException {

		//TestLayoutEditor()クラスの取得
		return new TestLayoutEditor(inRecipeRoot, mPageData, mPrinterInfo, mIsTwoSide);
	}


	/**
	 * {@inheritDoc}
	 * テスト印刷用に編集を行う。
	 */
	@Override
	protected MacroValues getMacroValues() throws TicketMergeException {

		// This class supplies no macro values and returns null.
		return null; // 不要
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void editTicketFromImpJDF(RecipeRoot inRecipeRoot, BaseLayoutEditor inLayoutEditor) throws TicketMergeException {
		// Do nothing.
	}

	/**
	 * {@inheritDoc}
	 * テスト印刷用に編集を行う。
	 */
	@Override
	protected BaseRunListEditor getOutputRunListEditorForRipIJ(RecipeRoot inRecipeRoot, String inJobRootName)
			throws TicketMergeException
		{
			//RIPIJ処理用に編集
			return new OutputRunListEditorForRipIJ(inRecipeRoot, inJobRootName, mJobName, Enums.IMPOSITION_TYPE.Normal);
		}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isExecute_IgnoreOutputColor() {
		// 無条件でfalseを返却。
		return false;
	}


	/**
	 * {@inheritDoc}
	 * テスト印刷用に編集を行う。
	 */
	@Override
	protected void editJDFRootAttributes(RecipeRoot inRecipeRoot, JobProperty inJobPrp, HFprop unusedHProp)
			throws TicketMergeException {

		// The HFprop argument is ignored and the parent's implementation is not called; every root
		// attribute here is set directly.
		String myJobName = inJobPrp.getJobName();		//Job Propertyから取得
		// The next line joins keyword1 and keyword2 with '/' without any null or empty check, so
		// "A" and "B" give "A/B" and an empty keyword2 gives "A/".
		inRecipeRoot.setJobName(myJobName);				//ジョブ名
		
		//JobGroup: Keyword1/Keyword2
		inRecipeRoot.setJobGroup( inJobPrp.getKeyword1() + "/" + inJobPrp.getKeyword2() );
		// The scr job name repeats the plain job name.
		inRecipeRoot.setScrJobName( myJobName );
		//台帳ファイル名
		inRecipeRoot.setSymbolicalFileName( mTestPagePrintParams.getDocFileName() );

		// The server address and host name come from FlcConfigMap.
		inRecipeRoot.setScrJobServer( FlcConfigMap.getIPAdress());	//サーバのＩＰアドレス
		inRecipeRoot.setScrJobServerName( FlcConfigMap.getHostName());
		// The job ID is copied from the job property.
		inRecipeRoot.setJobID( inJobPrp.getJobID() );	 //ジョブID
		//Auther項目があれば取り込んでおく
		if (null != mAuther && mAuther.length() > 0) {
			// mAuther comes from the parent and is copied only when non-empty, so no empty author
			// attribute is written.
			inRecipeRoot.setScrAuther( mAuther );
		}
		//処理実行時間
		inRecipeRoot.setLastModifiedDate( System.currentTimeMillis() );
		
		// JobPropertyにテンプレートがある場合はTemplateID属性を設定
		String myTemplateID = inJobPrp.getJobTemplate();
		// TemplateID is set only when the job property names a template.
		if( myTemplateID != null && myTemplateID.length() > 0 ){
			inRecipeRoot.setAttribute( "TemplateID", inJobPrp.getJobTemplate() );
		}
		// The keyword string is built by the parent's createKeywordString from the two keywords.
		inRecipeRoot.setAttribute("scr:Keyword", super.createKeywordString(inJobPrp.getKeyword1(), inJobPrp.getKeyword2()));
	}

}
