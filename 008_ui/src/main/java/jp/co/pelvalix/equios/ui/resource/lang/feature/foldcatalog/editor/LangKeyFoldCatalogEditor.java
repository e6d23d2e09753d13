package jp.co.pelvalix.equios.ui.resource.lang.feature.foldcatalog.editor;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * FoldCatalogEditorパッケージのキー文字列を取得するクラス
 */
public interface LangKeyFoldCatalogEditor extends LangKeyCommon {
	/** リソースファイルパス */
	static final String RESOURCE_PATH = "/feature/foldcatalog/editor/foldcatalogeditor.res";

	/** SheetCount */
	static final String WORD_FOLDCATALOGEDITOR_SHEETCOUNT = "word.FoldCatalogEditor.SheetCount";

	/** Arrays */
	static final String WORD_FOLDCATALOGEDITOR_ARRAYS = "word.FoldCatalogEditor.Arrays";

	/** Row */
	static final String WORD_FOLDCATALOGEDITOR_ROW = "word.FoldCatalogEditor.Row";

	/** Coumn */
	static final String WORD_FOLDCATALOGEDITOR_COUMN = "word.FoldCatalogEditor.Coumn";

	/** ComeAndGo */
	static final String WORD_FOLDCATALOGEDITOR_COMEANDGO = "word.FoldCatalogEditor.ComeAndGo";

	/** One fold */
	static final String WORD_FOLDCATALOGEDITOR_COMEANDGO_ONEFOLD = "word.FoldCatalogEditor.ComeAndGo.OneFold";

	/** Two folds */
	static final String WORD_FOLDCATALOGEDITOR_COMEANDGO_TWOFOLDS = "word.FoldCatalogEditor.ComeAndGo.TwoFolds";

	/** Identical page number */
	static final String WORD_FOLDCATALOGEDITOR_COMEANDGO_IDENTICALPAGENUMBER = "word.FoldCatalogEditor.ComeAndGo.IdenticalPageNumber";

	/** OperationMode */
	static final String WORD_FOLDCATALOGEDITOR_OPERATIONMODE = "word.FoldCatalogEditor.OperationMode";

	/** View */
	static final String WORD_FOLDCATALOGEDITOR_VIEW = "word.FoldCatalogEditor.View";

	/** FoldCatalogFolderName */
	static final String WORD_FOLDCATALOGEDITOR_FOLDCATALOGFOLDERNAME = "word.FoldCatalogEditor.FoldCatalogFolderName";

	/** FoldCatalogName */
	static final String WORD_FOLDCATALOGEDITOR_FOLDCATALOGNAME = "word.FoldCatalogEditor.FoldCatalogName";

	/** Back */
	static final String WORD_FOLDCATALOGEDITOR_BACK = "word.FoldCatalogEditor.Back";

	/** Next */
	static final String WORD_FOLDCATALOGEDITOR_NEXT = "word.FoldCatalogEditor.Next";

	/** NewFoldCatalog */
	static final String WORD_FOLDCATALOGEDITOR_NEWFOLDCATALOG = "word.FoldCatalogEditor.NewFoldCatalog";

	/** EditFoldCatalog */
	static final String WORD_FOLDCATALOGEDITOR_EDITFOLDCATALOG = "word.FoldCatalogEditor.EditFoldCatalog";

	/** ViewFoldCatalog */
	static final String WORD_FOLDCATALOGEDITOR_VIEWFOLDCATALOG = "word.FoldCatalogEditor.ViewFoldCatalog";

	/** StepDisplay */
	static final String WORD_FOLDCATALOGEDITOR_STEPDISPLAY = "word.FoldCatalogEditor.StepDisplay";

	/** FoldCatalogPreview */
	static final String WORD_FOLDCATALOGEDITOR_FOLDCATALOGPREVIEW = "word.FoldCatalogEditor.FoldCatalogPreview";

	/** FoldSetting */
	static final String WORD_FOLDCATALOGEDITOR_FOLDSETTING = "word.FoldCatalogEditor.FoldSetting";

	/** PageSizeAdjustment */
	static final String WORD_FOLDCATALOGEDITOR_PAGESIZEADJUSTMENT = "word.FoldCatalogEditor.PageSizeAdjustment";

	/** PageSizeAdjustmentSize */
	static final String WORD_FOLDCATALOGEDITOR_PAGESIZEADJUSTMENTSIZE = "word.FoldCatalogEditor.PageSizeAdjustmentSize";

	/** PageSizeAdjustmentRatio */
	static final String WORD_FOLDCATALOGEDITOR_PAGESIZEADJUSTMENTRATIO = "word.FoldCatalogEditor.PageSizeAdjustmentRatio";

	/** Right 90 Degree */
	static final String WORD_FOLDCATALOGEDITOR_RIGHT90DEGREE = "word.FoldCatalogEditor.Right90Degree";

	/** Left 90 Degree */
	static final String WORD_FOLDCATALOGEDITOR_LEFT90DEGREE = "word.FoldCatalogEditor.Left90Degree";

	/** FoldStep */
	static final String WORD_FOLDCATALOGEDITOR_FOLDSTEP = "word.FoldCatalogEditor.FoldStep";

	/** CutStep */
	static final String WORD_FOLDCATALOGEDITOR_CUTSTEP = "word.FoldCatalogEditor.CutStep";

	/** RotateStep */
	static final String WORD_FOLDCATALOGEDITOR_ROTATESTEP = "word.FoldCatalogEditor.RotateStep";

	/** BindStep */
	static final String WORD_FOLDCATALOGEDITOR_BINDSTEP = "word.FoldCatalogEditor.BindStep";

	/** FoldCatalogEditor */
	static final String WORD_FOLDCATALOGEDITOR_FOLDCATALOGEDITOR = "word.FoldCatalogEditor.FoldCatalogEditor";

	/** Base */
	static final String WORD_FOLDCATALOGEDITOR_BASE = "word.FoldCatalogEditor.Base";

	/** Prohibits saddle stitch */
	static final String WORD_FOLDCATALOGEDITOR_PROHIBITSADDLESTITCH = "word.FoldCatalogEditor.ProhibitSaddleStitch";

	/** Invalid folder name */
	static final String MSG_FOLDCATALOGEDITOR_FOLDERNAMEABNORMAL = "msg.FoldCatalogEditor.FolderNameAbnormal";

	/** The page size in Scene1 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX1ERR1 = "msg.FoldCatalogEditorNumberUPX1Err1";

	/** The length in Scene2 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPY1ERR1 = "msg.FoldCatalogEditorNumberUPY1Err1";

	/** The coordinate in Scene3 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX2ERR1 = "msg.FoldCatalogEditorNumberUPX2Err1";

	/** The width in Scene4 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX3ERR1 = "msg.FoldCatalogEditorNumberUPX3Err1";

	/** The position in Scene5 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX4ERR1 = "msg.FoldCatalogEditorNumberUPX4Err1";

	/** The page size in Scene6 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX2ERR2 = "msg.FoldCatalogEditorNumberUPX2Err2";

	/** The length in Scene6 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX3ERR2 = "msg.FoldCatalogEditorNumberUPX3Err2";

	/** The coordinate in Scene7 is not valid */
	static final String MSG_FOLDCATALOGEDITORNUMBERUPX4ERR2 = "msg.FoldCatalogEditorNumberUPX4Err2";

	/** Input is invalid */
	static final String MSG_FOLDCATALOGEDITORINPUTVALUEERR = "msg.FoldCatalogEditorInputValueErr";

	/** Settings for reciprocation fold is invalid */
	static final String MSG_FOLDCATALOGEDITOR_COMEANDGOERROR = "msg.FoldCatalogEditor.ComeAndGoError";

	/** NewFoldCatalog */
	static final String WORD_NEWFOLDCATALOG = "word.NewFoldCatalog";

	/** FoldCatalogName */
	static final String WORD_FOLDCATALOGNAME = "word.FoldCatalogName";

	/** New fold catalog */
	static final String WORD_NEWLYFOLDCATALOG = "word.NewlyFoldCatalog";
	
	/** TwoUpBiding */
	static final String WORD_FOLDCATALOGEDITOR_TWOUPBIDING = "word.FoldCatalogEditor.TwoUpBiding";
	
	/** GoAndGo */
	static final String WORD_FOLDCATALOGEDITOR_GOANDGO = "word.FoldCatalogEditor.GoAndGo";
	
	/** ModeOption */
	static final String WORD_FOLDCATALOGEDITOR_MODEOPTION = "word.FoldCatalogEditor.ModeOption";
	
	/** CustomSheet */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMSHEET = "word.FoldCatalogEditor.CustomSheet";
	
	/** CustomError */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMERROR = "word.FoldCatalogEditor.CustomError";
	
	/** Customize freely */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEFREELY = "word.FoldCatalogEditor.CustomizeFreely";
	
	/** Customize front page */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEFRONTPAGE = "word.FoldCatalogEditor.CustomizeFrontPage";
	
	/** Customize back page */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEBACKPAGE = "word.FoldCatalogEditor.CustomizeBackPage";
	
	/** SetPageNumber */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEDIALOG_SETPAGENUMBER = "word.FoldCatalogEditor.CustomizeDialog.SetPageNumber";
	
	/** SetPageDirection */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEDIALOG_SETPAGEDIRECTION = "word.FoldCatalogEditor.CustomizeDialog.SetPageDirection";
	
	/** ApplyBack */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEDIALOG_APPLYBACK = "word.FoldCatalogEditor.CustomizeDialog.ApplyBack";
	
	/** Next */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEDIALOG_NEXT = "word.FoldCatalogEditor.CustomizeDialog.Next";
	
	/** Apply */
	static final String WORD_FOLDCATALOGEDITOR_CUSTOMIZEDIALOG_APPLY = "word.FoldCatalogEditor.CustomizeDialog.Apply";
	
	/** Custom errors exist. Did you push the apply button? */
	static final String MSG_FOLDCATALOGEDITOR_CUSTOMERROR = "msg.FoldCatalogEditor.CustomError";
	
	/** Switch custom error, check done of apply */
	static final String MSG_FOLDCATALOGEDITOR_SWITCHCUSTOMERROR = "msg.FoldCatalogEditor.SwitchCustomError";
	
	/** Custom error, check done of apply */
	static final String MSG_FOLDCATALOGEDITOR_CUSTOMERRORCHECK = "msg.FoldCatalogEditor.CustomErrorCheck";
}
