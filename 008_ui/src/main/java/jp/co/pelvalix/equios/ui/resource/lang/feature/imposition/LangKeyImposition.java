package jp.co.pelvalix.equios.ui.resource.lang.feature.imposition;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * 機能単位の言語キーを定義するインタフェースをimpositionに実装
 */
public interface LangKeyImposition extends LangKeyCommon{

	/** 言語バンドル */
	static final String RESOURCE_PATH = "/feature/imposition/imposition.res";
	/////// 基本設定 ///////
	/** word.BasicSetting */
	static final String WORD_BASICSETTING = "word.BasicSetting";
	/** word.Basic */
	static final String WORD_BASIC = "word.Basic";
	/** word.CreepSetting */
	static final String WORD_CREEPSETTING = "word.CreepSetting";
	/** word.IsCreepSetting */
	static final String WORD_ISCREEPSETTING = "word.IsCreepSetting";
	/** word.CreepDirection */
	static final String WORD_CREEPDIRECTION = "word.CreepDirection";
	/** item.CreepDirection_0 */
	static final String ITEM_CREEPDIRECTION_0 = "item.CreepDirection_0";
	/** item.CreepDirection_1 */
	static final String ITEM_CREEPDIRECTION_1 = "item.CreepDirection_1";
	/** word.CreepClipAreaWidening */
	static final String WORD_CREEPCLIPAREAWIDENING = "word.CreepClipAreaWidening";
	/** word.CreepInitialPosition */
	static final String WORD_CREEPINITIALPOSITION = "word.CreepInitialPosition";
	/** word.CreepTotalDistance */
	static final String WORD_CREEPTOTALDISTANCE = "word.CreepTotalDistance";
	/** word.NoProcess */
	static final String WORD_NOPROCESS = "word.NoProcess";
	/** word.JogSide */
	static final String WORD_JOGSIDE = "word.JogSide";
	/** word.UseTumblePages */
	static final String WORD_USETUMBLEPAGES = "word.UseTumblePages";
	/** word.TumblePages */
	static final String WORD_TUMBLEPAGES = "word.TumblePages";
	/** word.DividePage */
	static final String WORD_DIVIDEPAGE = "word.DividePage";
	/** word.ChangeOrderFromTheLast */
	static final String WORD_CHANGEORDERFROMTHELAST = "word.ChangeOrderFromTheLast";
	/** word.SetTumbleAfterDividePosition */
	static final String WORD_SETTUMBLEAFTERDIVIDEPOSITION = "word.SetTumbleAfterDividePosition";
	
	/**
	 * msg.war.CannotChangeBindingSideTop
	 */
	static final String MSG_WAR_CANNOTCHANGEBINDINGSIDETOP = "msg.war.CannotChangeBindingSideTop";
	/**
	 * msg.war.CannotChangeBindingSideLeft
	 */
	static final String MSG_WAR_CANNOTCHANGEBINDINGSIDELEFT = "msg.war.CannotChangeBindingSideLeft";
	/**
	 * msg.war.CannotChangeBindingSideRight
	 */
	static final String MSG_WAR_CANNOTCHANGEBINDINGSIDERIGHT = "msg.war.CannotChangeBindingSideRight";

	/** help.ImpositionName */
	static final String HELP_IMPOSITIONNAME = "help.ImpositionName";
	/** help.Comment */
	static final String HELP_COMMENT = "help.Comment";
	/** help.Type */
	static final String HELP_TYPE = "help.Type";
	/** help.NumberOfPages */
	static final String HELP_NUMBEROFPAGES = "help.NumberOfPages";
	/** help.PageSize */
	static final String HELP_PAGESIZE = "help.PageSize";
	/** help.BindingSide */
	static final String HELP_BINDINGSIDE = "help.BindingSide";
	/** help.BindingType */
	static final String HELP_BINDINGTYPE = "help.BindingType";
	/** help.JogSide */
	static final String HELP_JOGSIDE = "help.JogSide";
	/** help.CreepSetting */
	static final String HELP_CREEPSETTING = "help.CreepSetting";
	/** help.IsCreepSetting */
	static final String HELP_ISCREEPSETTING = "help.IsCreepSetting";
	/** help.CreepDirection */
	static final String HELP_CREEPDIRECTION = "help.CreepDirection";
	/** help.CreepClipAreaWidening */
	static final String HELP_CREEPCLIPAREAWIDENING = "help.CreepClipAreaWidening";
	/** help.CreepInitialPosition */
	static final String HELP_CREEPINITIALPOSITION = "help.CreepInitialPosition";
	/** help.CreepTotalDistance */
	static final String HELP_CREEPTOTALDISTANCE = "help.CreepTotalDistance";
	/** help.TumbleAndBothSideFront */
	static final String HELP_TUMBLEANDBOTHSIDEFRONT = "help.TumbleAndBothSideFront";
	/** help.DividePage */
	static final String HELP_DIVIDEPAGE = "help.DividePage";
	/** help.ChangeOrderFromLastPage */
	static final String HELP_CHANGEORDERFROMLASTPAGE = "help.ChangeOrderFromLastPage";
	/** help.TumbleFromDividePosition */
	static final String HELP_TUMBLEFROMDIVIDEPOSITION = "help.TumbleFromDividePosition";
	/////// 本文 ///////
	/** word.FoldBasic */
	static final String WORD_FOLDBASIC = "word.FoldBasic";
	/** word.Signature */
	static final String WORD_SIGNATURE = "word.Signature";
	/** item.JogEdgeLR */
	static final String ITEM_JOGEDGELR = "item.JogEdgeLR";
	/** item.JogEdgeLR_0 */
	static final String ITEM_JOGEDGELR_0 = "item.JogEdgeLR_0";
	/** item.JogEdgeLR_1 */
	static final String ITEM_JOGEDGELR_1 = "item.JogEdgeLR_1";
	/** item.JogEdgeTB */
	static final String ITEM_JOGEDGETB = "item.JogEdgeTB";
	/** item.JogEdgeTB_0 */
	static final String ITEM_JOGEDGETB_0 = "item.JogEdgeTB_0";
	/** item.JogEdgeTB_1 */
	static final String ITEM_JOGEDGETB_1 = "item.JogEdgeTB_1";
	/** word.HasBackSide */
	static final String WORD_HASBACKSIDE = "word.HasBackSide";
	/** word.SeparateSetting */
	static final String WORD_SEPARATESETTING = "word.SeparateSetting";
	/** word.IsSeparateSettingMargin */
	static final String WORD_ISSEPARATESETTINGMARGIN = "word.IsSeparateSettingMargin";
	/** word.IsSeparateSettingBleed */
	static final String WORD_ISSEPARATESETTINGBLEED = "word.IsSeparateSettingBleed";
	/** word.IsSeparateSettingPageMargin */
	static final String WORD_ISSEPARATESETTINGPAGEMARGIN = "word.IsSeparateSettingPageMargin";
	/** word.Spine */
	static final String WORD_SPINE = "word.Spine";
	/** word.Face */
	static final String WORD_FACE = "word.Face";
	/** word.Other */
	static final String WORD_OTHER = "word.Other";
	/** word.OverFoldWidth */
	static final String WORD_OVERFOLDWIDTH = "word.OverFoldWidth";
	/** word.OverFoldPos */
	static final String WORD_OVERFOLDPOS = "word.OverFoldPos";
	/** item.OverFoldPos_0 */
	static final String ITEM_OVERFOLDPOS_0 = "item.OverFoldPos_0";
	/** item.OverFoldPos_1 */
	static final String ITEM_OVERFOLDPOS_1 = "item.OverFoldPos_1";
	/** word.SelectFold */
	static final String WORD_SELECTFOLD = "word.SelectFold";
	/** word.ManageMediaTpl */
	static final String WORD_MANAGEMEDIATPL = "word.ManageMediaTpl";
	/** word.PageNumberUp */
	static final String WORD_PAGENUMBERUP = "word.PageNumberUp";
	
	/** word.SignatureOrientation */
	static final String WORD_SIGNATUREORIENTATION = "word.SignatureOrientation";
	/** word.Collecting */
	static final String WORD_COLLECTING = "word.Collecting";
	/** word.ShowTheHistory */
	static final String WORD_SHOWTHEHISTORY = "word.ShowTheHistory";
	/** word.FoldCatalog */
	static final String WORD_FOLDCATALOG = "word.FoldCatalog";
	/** word.SelectedForGrainDirection */
	static final String WORD_SELECTEDFORGRAINDIRECTION = "word.SelectedForGrainDirection";
	/** word.FoldCatalogName */
	static final String WORD_FOLDCATALOGNAME = "word.FoldCatalogName";
	/** item.SignatureOrientation */
	static final String ITEM_SIGNATUREORIENTATION = "item.SignatureOrientation";
	/** item.SignatureOrientation_0 */
	static final String ITEM_SIGNATUREORIENTATION_0 = "item.SignatureOrientation_0";
	/** item.SignatureOrientation_1 */
	static final String ITEM_SIGNATUREORIENTATION_1 = "item.SignatureOrientation_1";
	/** item.SignatureOrientation_2 */
	static final String ITEM_SIGNATUREORIENTATION_2 = "item.SignatureOrientation_2";
	/** item.SignatureOrientation_3 */
	static final String ITEM_SIGNATUREORIENTATION_3 = "item.SignatureOrientation_3";
	/** word.GrainDirection */
	static final String WORD_GRAINDIRECTION = "word.GrainDirection";
	/////// プリント設定 ///////
	/** word.Fitting */
	static final String WORD_FITTING = "word.Fitting";
	/** word.Show */
	static final String WORD_SHOW = "word.Show";
	/** item.IndicationCondition */
	static final String ITEM_INDICATIONCONDITION = "item.IndicationCondition";
	/** item.IndicationCondition_0 */
	static final String ITEM_INDICATIONCONDITION_0 = "item.IndicationCondition_0";
	/** item.IndicationCondition_1 */
	static final String ITEM_INDICATIONCONDITION_1 = "item.IndicationCondition_1";
	/** item.IndicationCondition_2 */
	static final String ITEM_INDICATIONCONDITION_2 = "item.IndicationCondition_2";
	/** help.FoldCatalog */
	static final String HELP_FOLDCATALOG = "help.FoldCatalog";
	/** help.JogEdge */
	static final String HELP_JOGEDGE = "help.JogEdge";
	/** help.HasBackSide */
	static final String HELP_HASBACKSIDE = "help.HasBackSide";
	/** help.Margin */
	static final String HELP_MARGIN = "help.Margin";
	/** help.IsSeparateSettingMargin */
	static final String HELP_ISSEPARATESETTINGMARGIN = "help.IsSeparateSettingMargin";
	/** help.Bleed */
	static final String HELP_BLEED = "help.Bleed";
	/** help.IsSeparateSettingBleed */
	static final String HELP_ISSEPARATESETTINGBLEED = "help.IsSeparateSettingBleed";
	/** help.PageMargin */
	static final String HELP_PAGEMARGIN = "help.PageMargin";
	/** help.IsSeparateSettingPageMargin */
	static final String HELP_ISSEPARATESETTINGPAGEMARGIN = "help.IsSeparateSettingPageMargin";
	/** help.MillingWidth */
	static final String HELP_MILLINGWIDTH = "help.MillingWidth";
	/** help.OverFold */
	static final String HELP_OVERFOLD = "help.OverFold";
	/** help.OverFoldWidth */
	static final String HELP_OVERFOLDWIDTH = "help.OverFoldWidth";
	/** help.OverFoldPos */
	static final String HELP_OVERFOLDPOS = "help.OverFoldPos";
	/** help.SelectFold */
	static final String HELP_SELECTFOLD = "help.SelectFold";
	/** help.PageLayoutDirection */
	static final String HELP_PAGELAYOUTDIRECTION = "help.PageLayoutDirection";
	/** help.PageNumberUp */
	static final String HELP_PAGENUMBERUP = "help.PageNumberUp";
	/** help.SelectFoldCatalog */
	static final String HELP_SELECTFOLDCATALOG = "help.SelectFoldCatalog";
	/** help.SignatureOrientation */
	static final String HELP_SIGNATUREORIENTATION = "help.SignatureOrientation";
	/** help.SelectedGrainDirection */
	static final String HELP_SELECTEDGRAINDIRECTION = "help.SelectedGrainDirection";
	/** help.Spine */
	static final String HELP_SPINE = "help.Spine";
	/** help.Face */
	static final String HELP_FACE = "help.Face";

	/** help.Top */
	static final String HELP_TOP = "help.Top";
	/** help.Bottom */
	static final String HELP_BOTTOM = "help.Bottom";
	/** help.Others */
	static final String HELP_OTHERS = "help.Others";

	/** help.Left */
	static final String HELP_LEFT = "help.Left";
	/** help.Right */
	static final String HELP_RIGHT = "help.Right";

	/** help.Fitting */
	static final String HELP_FITTING = "help.Fitting";
	/** help.Show */
	static final String HELP_SHOW = "help.Show";

	/** word.DetailEdit */
	static final String WORD_DETAILEDIT = "word.DetailEdit";
	/** word.ProgressPrint */
	static final String WORD_PROGRESSPRINT = "word.ProgressPrint";
	/** word.Hand */
	static final String WORD_HAND = "word.Hand";
	/** word.Loupe */
	static final String WORD_LOUPE = "word.Loupe";
	/** word.Next */
	static final String WORD_NEXT = "word.Next";
	/** word.Prev */
	static final String WORD_PREV = "word.Prev";
	/** word.ConfirmingBarcode */
	static final String WORD_CONFIRMINGBARCODE = "word.ConfirmingBarcode";
	/** word.show.SigPreview */
	static final String WORD_SHOW_SIGPREVIEW = "word.show.SigPreview";
	/** word.show.SigProgress */
	static final String WORD_SHOW_SIGPROGRESS = "word.show.SigProgress";
	/** word.SignatureSetting */
	static final String WORD_SIGNATURESETTING = "word.SignatureSetting";
	/** word.SigProgress */
	static final String WORD_SIGPROGRESS = "word.SigProgress";
	/** word.SetNumber */
	static final String WORD_SETNUMBER = "word.SetNumber";
	/** word.View.List */
	static final String WORD_VIEW_LIST = "word.View.List";
	/** word.View.NoList */
	static final String WORD_VIEW_NOLIST = "word.View.NoList";

	/** item.magnification.auto */
	static final String ITEM_MAGNIFICATION_AUTO = "item.magnification.auto";
	/** word.Fit */
	static final String WORD_FIT = "word.Fit";

	/** word.workarea.layout.zoom */
	static final String WORD_WORKAREA_LAYOUT_ZOOM = "word.workarea.layout.zoom";
	/** word.workarea.layout.horizontal */
	static final String WORD_WORKAREA_LAYOUT_HORIZONTAL = "word.workarea.layout.horizontal";
	/** word.workarea.layout.vertical */
	static final String WORD_WORKAREA_LAYOUT_VERTICAL = "word.workarea.layout.vertical";
	/** word.workarea.layout.front */
	static final String WORD_WORKAREA_LAYOUT_FRONT = "word.workarea.layout.front";
	/** word.workarea.layout.back */
	static final String WORD_WORKAREA_LAYOUT_BACK = "word.workarea.layout.back";
	/** word.SheetSetting */
	static final String WORD_SHEETSETTING = "word.SheetSetting";
	/** word.SheetList */
	static final String WORD_SHEETLIST = "word.SheetList";
	/** word.SheetName */
	static final String WORD_SHEETNAME = "word.SheetName";
	/** word.AddSheet */
	static final String WORD_ADDSHEET = "word.AddSheet";
	/** msg.err.FailedSaveImposition */
	static final String MSG_ERR_FAILEDSAVEIMPOSITION = "msg.err.FailedSaveImposition";
	/** msg.err.NotSetCover */
	static final String MSG_ERR_NOTSETCOVER = "msg.err.NotSetCover";
	/** msg.err.ObariForDoubleWeb */
	static final String MSG_ERR_OBARIFORDOUBLEWEB = "msg.err.ObariForDoubleWeb";
	/** msg.err.OverTotalPageNum */
	static final String MSG_ERR_OVERTOTALPAGENUM = "msg.err.OverTotalPageNum";
	/** msg.err.OverSignatureFlexible */
	static final String MSG_ERR_OVERSIGNATUREFLEXIBLE = "msg.err.OverSignatureFlexible";
	/** msg.err.OverSignatureAutoRepeat */
	static final String MSG_ERR_OVERSIGNATUREAUTOREPEAT = "msg.err.OverSignatureAutoRepeat";
	/** msg.err.PageNumForSaddleStitch */
	static final String MSG_ERR_PAGENUMFORSADDLESTITCH = "msg.err.PageNumForSaddleStitch";
	/** msg.war.UnderTotalPageNum */
	static final String MSG_WAR_UNDERTOTALPAGENUM = "msg.war.UnderTotalPageNum";
	/** msg.war.UnderCreepClipAreaWidening */
	static final String MSG_WAR_UNDERCREEPCLIPAREAWIDENING = "msg.war.UnderCreepClipAreaWidening";
	/** msg.err.Flatting.Prepress */
	static final String MSG_ERR_FLATTING_PREPRESS = "msg.err.Flatting.Prepress";
	/** msg.err.Flatting.Press */
	static final String MSG_ERR_FLATTING_PRESS = "msg.err.Flatting.Press";
	/** msg.err.Flatting.WorkStyle */
	static final String MSG_ERR_FLATTING_WORKSTYLE = "msg.err.Flatting.WorkStyle";
	/** msg.war.Flatting.FoldLayoutArea */
	static final String MSG_WAR_FLATTING_FOLDLAYOUTAREA = "msg.war.Flatting.FoldLayoutArea";
	/** msg.err.Flatting.FoldPaperArea */
	static final String MSG_ERR_FLATTING_FOLDPAPERAREA = "msg.err.Flatting.FoldPaperArea";
	/** msg.err.Flatting.FoldOverlap */
	static final String MSG_ERR_FLATTING_FOLDOVERLAP = "msg.err.Flatting.FoldOverlap";
	/** msg.war.Flatting.AccLayoutArea */
	static final String MSG_WAR_FLATTING_ACCLAYOUTAREA = "msg.war.Flatting.AccLayoutArea";
	/** msg.war.Flatting.AccPaperArea */
	static final String MSG_WAR_FLATTING_ACCPAPERAREA = "msg.war.Flatting.AccPaperArea";
	/** msg.err.Flatting.AccNotExist */
	static final String MSG_ERR_FLATTING_ACCNOTEXIST = "msg.err.Flatting.AccNotExist";
	/** msg.err.Flatting.PaperOverPlate */
	static final String MSG_ERR_FLATTING_PAPEROVERPLATE = "msg.err.Flatting.PaperOverPlate";
	/** msg.err.ImpSave.CopyFile */
	static final String MSG_ERR_IMPSAVE_COPYFILE = "msg.err.ImpSave.CopyFile";
	/** msg.err.ImpDocError */
	static final String MSG_ERR_IMPDOCERROR = "msg.err.ImpDocError";
	/** msg.war.ImpDocWarning */
	static final String MSG_WAR_IMPDOCWARNING = "msg.war.ImpDocWarning";
	/** msg.err.FoldCatalog.SaddleStitch */
	static final String MSG_ERR_FOLDCATALOG_SADDLESTITCH = "msg.err.FoldCatalog.SaddleStitch";
	/** msg.err.FoldCatalog.HasNotBeenSelected */
	static final String MSG_ERR_FOLDCATALOG_HASNOTBEENSELECTED = "msg.err.FoldCatalog.HasNotBeenSelected";
	/** msg.war.EditedPageProp.BasicSetting */
	static final String MSG_WAR_EDITEDPAGEPROP_BASICSETTING = "msg.war.EditedPageProp.BasicSetting";
	/** msg.war.EditedPageProp.SignatureSetting */
	static final String MSG_WAR_EDITEDPAGEPROP_SIGNATURESETTING = "msg.war.EditedPageProp.SignatureSetting";
	/** msg.war.EditedPageProp.SheetSetting */
	static final String MSG_WAR_EDITEDPAGEPROP_SHEETSETTING = "msg.war.EditedPageProp.SheetSetting";
	/** msg.war.EditedPageProp.BasicSetting.PageNumber */
	static final String MSG_WAR_EDITEDPAGEPROP_BASICSETTING_PAGENUMBER = "msg.war.EditedPageProp.BasicSetting.PageNumber";
	/** msg.war.EditedPageProp.PrintSetting.PageNumber */
	static final String MSG_WAR_EDITEDPAGEPROP_PRINTSETTING_PAGENUMBER = "msg.war.EditedPageProp.PrintSetting.PageNumber";
	/** msg.war.EditedPageProp.PageSetting */
	static final String MSG_WAR_EDITEDPAGEPROP_PAGESETTING = "msg.war.EditedPageProp.PageSetting";
	/** msg.war.EditedFoldLayoutAreaAccessory */
	static final String MSG_WAR_EDITEDFOLDLAYOUTAREAACCESSORY = "msg.war.EditedFoldLayoutAreaAccessory";
	/** msg.war.PageEditedFoldLayoutAreaAccessory */
	static final String MSG_WAR_PAGEEDITEDFOLDLAYOUTAREAACCESSORY = "msg.war.PageEditedFoldLayoutAreaAccessory";
	/** msg.war.MISLayout.BasicSetting */
	static final String MSG_WAR_MISLAYOUT_BASICSETTING = "msg.war.MISLayout.BasicSetting";
	/** msg.war.MISLayout.SignatureSetting */
	static final String MSG_WAR_MISLAYOUT_SIGNATURESETTING = "msg.war.MISLayout.SignatureSetting";
	/** msg.war.MISLayout.SheetSetting */
	static final String MSG_WAR_MISLAYOUT_SHEETSETTING = "msg.war.MISLayout.SheetSetting";
	/////// ノンブル ///////
	/**
	 * msg.err.PageNo.Internal
	 */
	static final String MSG_ERR_PAGENO_INTERNAL = "msg.err.PageNo.Internal";
	/**
	 * msg.err.PageNo.Sequence
	 */
	static final String MSG_ERR_PAGENO_SEQUENCE = "msg.err.PageNo.Sequence";
	/**
	 * msg.err.PageNo.PerfectBound
	 */
	static final String MSG_ERR_PAGENO_PERFECTBOUND = "msg.err.PageNo.PerfectBound";
	/**
	 * msg.err.PageNo.SaddleStitch
	 */
	static final String MSG_ERR_PAGENO_SADDLESTITCH = "msg.err.PageNo.SaddleStitch";
	/** msg.err.DifferentSheetSize */
	static final String MSG_ERR_DIFFERENTSHEETSIZE = "msg.err.DifferentSheetSize";
	/** msg.err.DifferentFinishedMarginSize */
	static final String MSG_ERR_DIFFERENTFINISHEDMARGINSIZE = "msg.err.DifferentFinishedMarginSize";
	/** msg.err.OutRangeFinishedMarginSize */
	static final String MSG_ERR_OUTRANGEFINISHEDMARGINSIZE = "msg.err.OutRangeFinishedMarginSize";
	/** msg.err.DifferentUsePrintSetting */
	static final String MSG_ERR_DIFFERENTUSEPRINTSETTING = "msg.err.DifferentUsePrintSetting";
	/** msg.err.DifferentPrintingSetting */
	static final String MSG_ERR_DIFFERENTPRINTINGSETTING = "msg.err.DifferentPrintingSetting";
	/** title.ImpCreate */
	static final String TITLE_IMPCREATE = "title.ImpCreate";
	/** title.ImpEdit */
	static final String TITLE_IMPEDIT = "title.ImpEdit";
	/** title.ImpView */
	static final String TITLE_IMPVIEW = "title.ImpView";
	/** word.CollationAndClosed */
	static final String WORD_COLLATIONANDCLOSED = "word.CollationAndClosed";
	/** word.OtherAccessory */
	static final String WORD_OTHERACCESSORY = "word.OtherAccessory";
	/** word.FoldPrint */
	static final String WORD_FOLDPRINT = "word.FoldPrint";
	/** word.Print */
	static final String WORD_PRINT = "word.Print";
	/** word.PrintSetting */
	static final String WORD_PRINTSETTING = "word.PrintSetting";
	/** word.FoldPrintSetting */
	static final String WORD_FOLDPRINTSETTING = "word.FoldPrintSetting";
	/** word.Printer */
	static final String WORD_PRINTER = "word.Printer";
	/** word.PlacedDirecitionOfFinish */
	static final String WORD_PLACEDDIRECITIONOFFINISH = "word.PlacedDirecitionOfFinish";
	/** word.Stripping */
	static final String WORD_STRIPPING = "word.Stripping";
	/** word.StrippingType */
	static final String WORD_STRIPPINGTYPE = "word.StrippingType";
	/** word.StrippingMode */
	static final String WORD_STRIPPINGMODE = "word.StrippingMode";
	/** word.RepeatNumber */
	static final String WORD_REPEATNUMBER = "word.RepeatNumber";
	/** word.StrippingClearanceMethod */
	static final String WORD_STRIPPINGCLEARANCEMETHOD = "word.StrippingClearanceMethod";
	/** word.FoldBasePt */
	static final String WORD_FOLDBASEPT = "word.FoldBasePt";
	/** item.PlacedDirecitionOfFinish */
	static final String ITEM_PLACEDDIRECITIONOFFINISH = "item.PlacedDirecitionOfFinish";
	/** item.PlacedDirecitionOfFinish_0 */
	static final String ITEM_PLACEDDIRECITIONOFFINISH_0 = "item.PlacedDirecitionOfFinish_0";
	/** item.PlacedDirecitionOfFinish_1 */
	static final String ITEM_PLACEDDIRECITIONOFFINISH_1 = "item.PlacedDirecitionOfFinish_1";
	/** item.PlacedDirecitionOfFinish_2 */
	static final String ITEM_PLACEDDIRECITIONOFFINISH_2 = "item.PlacedDirecitionOfFinish_2";
	/** item.StrippingType */
	static final String ITEM_STRIPPINGTYPE = "item.StrippingType";
	/** item.StrippingType_0 */
	static final String ITEM_STRIPPINGTYPE_0 = "item.StrippingType_0";
	/** item.StrippingType_1 */
	static final String ITEM_STRIPPINGTYPE_1 = "item.StrippingType_1";
	/** item.StrippingType_2 */
	static final String ITEM_STRIPPINGTYPE_2 = "item.StrippingType_2";
	/** item.StrippingType_3 */
	static final String ITEM_STRIPPINGTYPE_3 = "item.StrippingType_3";
	/** item.StrippingType_4 */
	static final String ITEM_STRIPPINGTYPE_4 = "item.StrippingType_4";
	/** item.StrippingClearanceMethod */
	static final String ITEM_STRIPPINGCLEARANCEMETHOD = "item.StrippingClearanceMethod";
	/** item.StrippingClearanceMethod_0 */
	static final String ITEM_STRIPPINGCLEARANCEMETHOD_0 = "item.StrippingClearanceMethod_0";
	/** item.StrippingClearanceMethod_1 */
	static final String ITEM_STRIPPINGCLEARANCEMETHOD_1 = "item.StrippingClearanceMethod_1";
	/** word.HeightAnother */
	static final String WORD_HEIGHTANOTHER = "word.HeightAnother";
	/** word.WidthAnother */
	static final String WORD_WIDTHANOTHER = "word.WidthAnother";
	/** item.WorkStyle */
	static final String ITEM_WORKSTYLE = "item.WorkStyle";
	/** item.WorkStyle_0 */
	static final String ITEM_WORKSTYLE_0 = "item.WorkStyle_0";
	/** item.WorkStyle_1 */
	static final String ITEM_WORKSTYLE_1 = "item.WorkStyle_1";
	/** item.WorkStyle_2 */
	static final String ITEM_WORKSTYLE_2 = "item.WorkStyle_2";
	/** item.WorkStyle_3 */
	static final String ITEM_WORKSTYLE_3 = "item.WorkStyle_3";
	/** item.WorkStyle_4 */
	static final String ITEM_WORKSTYLE_4 = "item.WorkStyle_4";
	/** item.WorkStyle_5 */
	static final String ITEM_WORKSTYLE_5 = "item.WorkStyle_5";
	/** item.WorkStyle_6 */
	static final String ITEM_WORKSTYLE_6 = "item.WorkStyle_6";
	/** item.WorkStyle_7 */
	static final String ITEM_WORKSTYLE_7 = "item.WorkStyle_7";
	/** item.GrainDirection */
	static final String ITEM_GRAINDIRECTION = "item.GrainDirection";
	/** item.GrainDirection_0 */
	static final String ITEM_GRAINDIRECTION_0 = "item.GrainDirection_0";
	/** item.GrainDirection_1 */
	static final String ITEM_GRAINDIRECTION_1 = "item.GrainDirection_1";
	/** word.PrintingStyle */
	static final String WORD_PRINTINGSTYLE = "word.PrintingStyle";
	/** word.GripperWidth */
	static final String WORD_GRIPPERWIDTH = "word.GripperWidth";
	/** word.FoldLayoutAreaBleed */
	static final String WORD_FOLDLAYOUTAREABLEED = "word.FoldLayoutAreaBleed";
	/** word.PunchedHoleArea */
	static final String WORD_PUNCHEDHOLEAREA = "word.PunchedHoleArea";
	/** word.Variety */
	static final String WORD_VARIETY = "word.Variety";
	/** word.LineWidth */
	static final String WORD_LINEWIDTH = "word.LineWidth";
	/** word.FocusCondition */
	static final String WORD_FOCUSCONDITION = "word.FocusCondition";
	/** word.Placement */
	static final String WORD_PLACEMENT = "word.Placement";
	/** word.Placement8 */
	static final String WORD_PLACEMENT8 = "word.Placement8";
	/** word.LimitWidthAndHeight */
	static final String WORD_LIMITWIDTHANDHEIGHT = "word.LimitWidthAndHeight";
	/** word.SetArea */
	static final String WORD_SETAREA = "word.SetArea";
	/** word.WhiteCushion */
	static final String WORD_WHITECUSHION = "word.WhiteCushion";
	/** word.Color */
	static final String WORD_COLOR = "word.Color";
	/** word.Cyan */
	static final String WORD_CYAN = "word.Cyan";
	/** word.Magenta */
	static final String WORD_MAGENTA = "word.Magenta";
	/** word.Yellow */
	static final String WORD_YELLOW = "word.Yellow";
	/** word.KeyTone */
	static final String WORD_KEYTONE = "word.KeyTone";
	/** item.Color */
	static final String ITEM_COLOR = "item.Color";
	/** item.Color_0 */
	static final String ITEM_COLOR_0 = "item.Color_0";
	/** item.Color_1 */
	static final String ITEM_COLOR_1 = "item.Color_1";
	/** item.Color_2 */
	static final String ITEM_COLOR_2 = "item.Color_2";
	/** item.Rotate */
	static final String ITEM_ROTATE = "item.Rotate";
	/** item.Rotate_0 */
	static final String ITEM_ROTATE_0 = "item.Rotate_0";
	/** item.Rotate_1 */
	static final String ITEM_ROTATE_1 = "item.Rotate_1";
	/** item.Rotate_2 */
	static final String ITEM_ROTATE_2 = "item.Rotate_2";
	/** item.Rotate_3 */
	static final String ITEM_ROTATE_3 = "item.Rotate_3";
	/** word.HasBackFlgOn */
	static final String WORD_HASBACKFLGON = "word.HasBackFlgOn";
	/** word.HasBackFlgOff */
	static final String WORD_HASBACKFLGOFF = "word.HasBackFlgOff";
	/** word.Rotation90FlgOn */
	static final String WORD_ROTATION90FLGON = "word.Rotation90FlgOn";
	/** word.Rotation90FlgOff */
	static final String WORD_ROTATION90FLGOFF = "word.Rotation90FlgOff";
	/** word.PaperSizeAutoSelect */
	static final String WORD_PAPERSIZEAUTOSELECT = "word.PaperSizeAutoSelect";
	/** item.PlaceSetting */
	static final String ITEM_PLACESETTING = "item.PlaceSetting";
	/** item.PlaceSetting_0 */
	static final String ITEM_PLACESETTING_0 = "item.PlaceSetting_0";
	/** item.PlaceSetting_1 */
	static final String ITEM_PLACESETTING_1 = "item.PlaceSetting_1";
	/** item.PlaceSetting_2 */
	static final String ITEM_PLACESETTING_2 = "item.PlaceSetting_2";
	/** item.PlaceSetting_3 */
	static final String ITEM_PLACESETTING_3 = "item.PlaceSetting_3";
	/** word.PlaceSetting */
	static final String WORD_PLACESETTING = "word.PlaceSetting";
	/** item.FontSize */
	static final String ITEM_FONTSIZE = "item.FontSize";
	/** item.FontSize_0 */
	static final String ITEM_FONTSIZE_0 = "item.FontSize_0";
	/** item.FontSize_1 */
	static final String ITEM_FONTSIZE_1 = "item.FontSize_1";
	/** item.FontSize_2 */
	static final String ITEM_FONTSIZE_2 = "item.FontSize_2";
	/** item.FontSize_3 */
	static final String ITEM_FONTSIZE_3 = "item.FontSize_3";
	/** item.FontSize_4 */
	static final String ITEM_FONTSIZE_4 = "item.FontSize_4";
	/** item.FontSize_5 */
	static final String ITEM_FONTSIZE_5 = "item.FontSize_5";
	/** item.FontSize_6 */
	static final String ITEM_FONTSIZE_6 = "item.FontSize_6";
	/** item.FontSize_7 */
	static final String ITEM_FONTSIZE_7 = "item.FontSize_7";
	/** item.FontSize_8 */
	static final String ITEM_FONTSIZE_8 = "item.FontSize_8";
	/** item.FontSize_9 */
	static final String ITEM_FONTSIZE_9 = "item.FontSize_9";
	/** item.FontSize_10 */
	static final String ITEM_FONTSIZE_10 = "item.FontSize_10";
	/** item.FontSize_11 */
	static final String ITEM_FONTSIZE_11 = "item.FontSize_11";
	/** item.FontSize_12 */
	static final String ITEM_FONTSIZE_12 = "item.FontSize_12";
	/** item.FontSize_13 */
	static final String ITEM_FONTSIZE_13 = "item.FontSize_13";
	/** item.FontSize_14 */
	static final String ITEM_FONTSIZE_14 = "item.FontSize_14";
	/** item.FontSize_15 */
	static final String ITEM_FONTSIZE_15 = "item.FontSize_15";

	
	/** word.NoSetting */
	static final String WORD_NOSETTING = "word.NoSetting";
	
	/**
	 * msg.war.BindingSideChanged
	 */
	static final String MSG_WAR_BINDINGSIDECHANGED = "msg.war.BindingSideChanged";
	/**
	 * msg.err.TwoStrippingDiff
	 */
	static final String MSG_ERR_TWOSTRIPPINGDIFF = "msg.err.TwoStrippingDiff";
	/**
	 * msg.err.TwoStrippingDiffToCover
	 */
	static final String MSG_ERR_TWOSTRIPPINGDIFFTOCOVER = "msg.err.TwoStrippingDiffToCover";
	/**
	 * msg.err.DividerPageOver
	 */
	static final String MSG_ERR_DIVIDERPAGEOVER = "msg.err.DividerPageOver";
	/**
	 * msg.inf.AddDefaultCover
	 */
	static final String MSG_INF_ADDDEFAULTCOVER = "msg.inf.AddDefaultCover";
	/**
	 * msg.war.ChangedToNoWrappingCover
	 */
	static final String MSG_WAR_CHANGEDTONOWRAPPINGCOVER = "msg.war.ChangedToNoWrappingCover";
	/**
	 * msg.war.ChangedToSaddleStitch
	 */
	static final String MSG_WAR_CHANGEDTOSADDLESTITCH = "msg.war.ChangedToSaddleStitch";
	/**
	 * msg.war.ChangedToPerfectBound
	 */
	static final String MSG_WAR_CHANGEDTOPERFECTBOUND = "msg.war.ChangedToPerfectBound";
	/**
	 * msg.war.ServerPartsUpdate
	 */
	static final String MSG_WAR_SERVERPARTSUPDATE = "msg.war.ServerPartsUpdate";
	/** word.FoldFatalogFilter */
	static final String WORD_FOLDFATALOGFILTER = "word.FoldFatalogFilter";
	/** word.FilterGrainDirection */
	static final String WORD_FILTERGRAINDIRECTION = "word.FilterGrainDirection";
	/** word.FilterPaperSize */
	static final String WORD_FILTERPAPERSIZE = "word.FilterPaperSize";
	/** word.Allocated */
	static final String WORD_ALLOCATED = "word.Allocated";
	/** word.Remainder */
	static final String WORD_REMAINDER = "word.Remainder";
	/**
	 * msg.war.ServerMediaTplUpdate
	 */
	static final String MSG_WAR_SERVERMEDIATPLUPDATE = "msg.war.ServerMediaTplUpdate";
	/** word.WizardSheetLayout */
	static final String WORD_WIZARDSHEETLAYOUT = "word.WizardSheetLayout";
	/** word.SheetLayout */
	static final String WORD_SHEETLAYOUT = "word.SheetLayout";
	/** word.PageNumberUpOnSheet */
	static final String WORD_PAGENUMBERUPONSHEET = "word.PageNumberUpOnSheet";
	/** word.OneSignature */
	static final String WORD_ONESIGNATURE = "word.OneSignature";
	/** word.MultiplecontinuanceSignatures */
	static final String WORD_MULTIPLECONTINUANCESIGNATURES = "word.MultiplecontinuanceSignatures";
	/** word.WorkAndTurn_Tumble */
	static final String WORD_WORKANDTURN_TUMBLE = "word.WorkAndTurn_Tumble";
	/** item.BasePoint */
	static final String ITEM_BASEPOINT = "item.BasePoint";
	/** item.BasePoint_0 */
	static final String ITEM_BASEPOINT_0 = "item.BasePoint_0";
	/** item.BasePoint_1 */
	static final String ITEM_BASEPOINT_1 = "item.BasePoint_1";
	/** item.BasePoint_2 */
	static final String ITEM_BASEPOINT_2 = "item.BasePoint_2";
	/** item.BasePoint_3 */
	static final String ITEM_BASEPOINT_3 = "item.BasePoint_3";
	/** item.Free.BasePoint */
	static final String ITEM_FREE_BASEPOINT = "item.Free.BasePoint";
	/** item.Free.BasePoint_0 */
	static final String ITEM_FREE_BASEPOINT_0 = "item.Free.BasePoint_0";
	/** item.Free.BasePoint_1 */
	static final String ITEM_FREE_BASEPOINT_1 = "item.Free.BasePoint_1";
	/** item.Free.BasePoint_2 */
	static final String ITEM_FREE_BASEPOINT_2 = "item.Free.BasePoint_2";
	/** item.Free.BasePoint_3 */
	static final String ITEM_FREE_BASEPOINT_3 = "item.Free.BasePoint_3";
	/** word.StepAndRepeat */
	static final String WORD_STEPANDREPEAT = "word.StepAndRepeat";
	/** word.CurrentReferenceSetup */
	static final String WORD_CURRENTREFERENCESETUP = "word.CurrentReferenceSetup";
	/** word.SelectedFoldCatalog */
	static final String WORD_SELECTEDFOLDCATALOG = "word.SelectedFoldCatalog";
	/** word.SheetGrainDirection */
	static final String WORD_SHEETGRAINDIRECTION = "word.SheetGrainDirection";
	/** word.Previous */
	static final String WORD_PREVIOUS = "word.Previous";
	/** word.SelectTool */
	static final String WORD_SELECTTOOL = "word.SelectTool";
	/** word.PageProperty.Basic */
	static final String WORD_PAGEPROPERTY_BASIC = "word.PageProperty.Basic";
	/** word.PageProperty */
	static final String WORD_PAGEPROPERTY = "word.PageProperty";
	/** word.PageNumber */
	static final String WORD_PAGENUMBER = "word.PageNumber";
	/** word.PageNumberInSignature */
	static final String WORD_PAGENUMBERINSIGNATURE = "word.PageNumberInSignature";
	/** item.PageRotation */
	static final String ITEM_PAGEROTATION = "item.PageRotation";
	/** item.PageRotation_0 */
	static final String ITEM_PAGEROTATION_0 = "item.PageRotation_0";
	/** item.PageRotation_1 */
	static final String ITEM_PAGEROTATION_1 = "item.PageRotation_1";
	/** help.UsePrintSetting */
	static final String HELP_USEPRINTSETTING = "help.UsePrintSetting";
	/** help.PrintStyle */
	static final String HELP_PRINTSTYLE = "help.PrintStyle";
	/** help.UsePrintStyle */
	static final String HELP_USEPRINTSTYLE = "help.UsePrintStyle";
	/** help.NotUsePrintStyle */
	static final String HELP_NOTUSEPRINTSTYLE = "help.NotUsePrintStyle";
	/** help.PlatePaperTemplate */
	static final String HELP_PLATEPAPERTEMPLATE = "help.PlatePaperTemplate";
	/** help.Plate */
	static final String HELP_PLATE = "help.Plate";
	/** help.PlateSize */
	static final String HELP_PLATESIZE = "help.PlateSize";
	/** help.PlateGripperSize */
	static final String HELP_PLATEGRIPPERSIZE = "help.PlateGripperSize";
	/** help.Paper */
	static final String HELP_PAPER = "help.Paper";
	/** help.PaperSize */
	static final String HELP_PAPERSIZE = "help.PaperSize";
	/** help.PaperGripperSize */
	static final String HELP_PAPERGRIPPERSIZE = "help.PaperGripperSize";
	/** help.PaperGrainDirection */
	static final String HELP_PAPERGRAINDIRECTION = "help.PaperGrainDirection";
	/** help.PunchedHoleArea */
	static final String HELP_PUNCHEDHOLEAREA = "help.PunchedHoleArea";
	/** help.RegisterMark */
	static final String HELP_REGISTERMARK = "help.RegisterMark";
	/** help.SpineMark */
	static final String HELP_SPINEMARK = "help.SpineMark";
	/** help.Nombre */
	static final String HELP_NOMBRE = "help.Nombre";
	/** help.InformationMark */
	static final String HELP_INFORMATIONMARK = "help.InformationMark";
	/** help.OtherAccessory */
	static final String HELP_OTHERACCESSORY = "help.OtherAccessory";
	/** help.BasePoint */
	static final String HELP_BASEPOINT = "help.BasePoint";
	/** help.Offset */
	static final String HELP_OFFSET = "help.Offset";
	/** help.SheetLayout */
	static final String HELP_SHEETLAYOUT = "help.SheetLayout";
	/** help.StepAndRepeat */
	static final String HELP_STEPANDREPEAT = "help.StepAndRepeat";
	/** help.MultiplecontinuanceSignatures */
	static final String HELP_MULTIPLECONTINUANCESIGNATURES = "help.MultiplecontinuanceSignatures";
	/** help.WorkAndTurn_Tumble */
	static final String HELP_WORKANDTURN_TUMBLE = "help.WorkAndTurn_Tumble";
	/** help.CurrentReferenceSetup */
	static final String HELP_CURRENTREFERENCESETUP = "help.CurrentReferenceSetup";
	/** help.SignatureNumberUp */
	static final String HELP_SIGNATURENUMBERUP = "help.SignatureNumberUp";
	/** help.Gap */
	static final String HELP_GAP = "help.Gap";
	/** help.GapWidth */
	static final String HELP_GAPWIDTH = "help.GapWidth";
	/** help.GapHeight */
	static final String HELP_GAPHEIGHT = "help.GapHeight";
	/** word.Angle */
	static final String WORD_ANGLE = "word.Angle";
	/** word.NewImpositionWizard */
	static final String WORD_NEWIMPOSITIONWIZARD = "word.NewImpositionWizard";
	/** word.NewSignatureWizard */
	static final String WORD_NEWSIGNATUREWIZARD = "word.NewSignatureWizard";
	/**
	 * msg.war.WorkAndTurnWorkAndTumbleIsSet
	 */
	static final String MSG_WAR_WORKANDTURNWORKANDTUMBLEISSET = "msg.war.WorkAndTurnWorkAndTumbleIsSet";
	/**
	 * msg.war.TurnOffUsePrintSetting
	 */
	static final String MSG_WAR_TURNOFFUSEPRINTSETTING = "msg.war.TurnOffUsePrintSetting";
	/**
	 * msg.war.ChangeWorkStyleFoldLocated
	 */
	static final String MSG_WAR_CHANGEWORKSTYLEFOLDLOCATED = "msg.war.ChangeWorkStyleFoldLocated";
	/** word.AddSignature */
	static final String WORD_ADDSIGNATURE = "word.AddSignature";
	/**
	 * msg.war.NoSpineMark
	 */
	static final String MSG_WAR_NOSPINEMARK = "msg.war.NoSpineMark";
	//------------------------------------------------------
	//(GUI)ページ余白、塗足
	//------------------------------------------------------
	/** word.PageMarginAndBleed */
	static final String WORD_PAGEMARGINANDBLEED = "word.PageMarginAndBleed";
	//------------------------------------------------------
	//無線綴じマージン量／塗足量設定履歴
	//------------------------------------------------------
	/** help.PageMarginAndBleedHistory */
	static final String HELP_PAGEMARGINANDBLEEDHISTORY = "help.PageMarginAndBleedHistory";
	/** help.MarginHistory */
	static final String HELP_MARGINHISTORY = "help.MarginHistory";
	
	/** word.PageSetting */
	static final String WORD_PAGESETTING = "word.PageSetting";
	//------------------------------------------------------
	//(GUI)増減丁対象設置
	//------------------------------------------------------
	/** word.SetIncreaseAndDecreaseTarget */
	static final String WORD_SETINCREASEANDDECREASETARGET = "word.SetIncreaseAndDecreaseTarget";
	/**
	 * msg.err.CoverCanNotSetAsIncreaseAndDecreaseTarget
	 */
	static final String MSG_ERR_COVERCANNOTSETASINCREASEANDDECREASETARGET = "msg.err.CoverCanNotSetAsIncreaseAndDecreaseTarget";
	/**
	 * msg.war.HasAlreadySetAsIncreaseAndDecreaseTarget
	 */
	static final String MSG_WAR_HASALREADYSETASINCREASEANDDECREASETARGET = "msg.war.HasAlreadySetAsIncreaseAndDecreaseTarget";
	/**
	 * msg.war.TargetSignatureOfIncreaseOrDecreaseBecameUnused
	 */
	static final String MSG_WAR_TARGETSIGNATUREOFINCREASEORDECREASEBECAMEUNUSED = "msg.war.TargetSignatureOfIncreaseOrDecreaseBecameUnused";
	//------------------------------------------------------
	//(GUI)増減丁対象解除
	//------------------------------------------------------
	/**
	 * msg.inf.UpdatedTheNumberOfTheTargetSignatureSets
	 */
	static final String MSG_INF_UPDATEDTHENUMBEROFTHETARGETSIGNATURESETS = "msg.inf.UpdatedTheNumberOfTheTargetSignatureSets";
	/** msg.inf.UpdatedSignatureSets */
	static final String MSG_INF_UPDATEDSIGNATURESETS = "msg.inf.UpdatedSignatureSets";
	/** word.ReleaseIncreaseAndDecreaseTarget */
	static final String WORD_RELEASEINCREASEANDDECREASETARGET = "word.ReleaseIncreaseAndDecreaseTarget";
	//------------------------------------------------------
	//版準備
	//------------------------------------------------------
	//グループ名
	/** word.PlateInformation */
	static final String WORD_PLATEINFORMATION = "word.PlateInformation";
	/** word.PaperInformation */
	static final String WORD_PAPERINFORMATION = "word.PaperInformation";
	/** word.PlateName */
	static final String WORD_PLATENAME = "word.PlateName";
	/**
	 * msg.InformationSameNameExists
	 */
	static final String MSG_INFORMATIONSAMENAMEEXISTS = "msg.InformationSameNameExists";
	/**
	 * msg.DeleteSelectedList
	 */
	static final String MSG_DELETESELECTEDLIST = "msg.DeleteSelectedList";
	//情報埋め込み
	/** help.PlateInformation */
	static final String HELP_PLATEINFORMATION = "help.PlateInformation";
	/**
	 * help.PaperInformation
	 */
	static final String HELP_PAPERINFORMATION = "help.PaperInformation";
	/** word.SaveAsDefault */
	static final String WORD_SAVEASDEFAULT = "word.SaveAsDefault";
	/**
	 * msg.err.FailedToSaveAsDefault
	 */
	static final String MSG_ERR_FAILEDTOSAVEASDEFAULT = "msg.err.FailedToSaveAsDefault";
	/**
	 * msg.war.BindingTypeChanged
	 */
	static final String MSG_WAR_BINDINGTYPECHANGED = "msg.war.BindingTypeChanged";
	/**
	 * msg.inf.SavedAsDefaultsForSaddleStitching
	 */
	static final String MSG_INF_SAVEDASDEFAULTSFORSADDLESTITCHING = "msg.inf.SavedAsDefaultsForSaddleStitching";
	/**
	 * msg.inf.SavedAsDefaultsForPerfectBound
	 */
	static final String MSG_INF_SAVEDASDEFAULTSFORPERFECTBOUND = "msg.inf.SavedAsDefaultsForPerfectBound";
	/**
	 * msg.inf.SavedAsDefaultsForBasicSetting
	 */
	static final String MSG_INF_SAVEDASDEFAULTSFORBASICSETTING = "msg.inf.SavedAsDefaultsForBasicSetting";
	/**
	 * msg.inf.SavedAsDefaults
	 */
	static final String MSG_INF_SAVEDASDEFAULTS = "msg.inf.SavedAsDefaults";
	/**
	 * msg.err.SetWorkAndTurn
	 */
	static final String MSG_ERR_SETWORKANDTURN = "msg.err.SetWorkAndTurn";
	/**
	 * msg.err.SetWorkAndTumble
	 */
	static final String MSG_ERR_SETWORKANDTUMBLE = "msg.err.SetWorkAndTumble";
	/**
	 * msg.err.CopyFoldCatalog
	 */
	static final String MSG_ERR_COPYFOLDCATALOG = "msg.err.CopyFoldCatalog";
	/**
	 * msg.err.AddWebFoldCatalog
	 */
	static final String MSG_ERR_ADDWEBFOLDCATALOG = "msg.err.AddWebFoldCatalog";
	/**
	 * msg.err.AddNormalFoldCatalog
	 */
	static final String MSG_ERR_ADDNORMALFOLDCATALOG = "msg.err.AddNormalFoldCatalog";
	/**
	 * msg.war.DefaultPageCellArray
	 */
	static final String MSG_WAR_DEFAULTPAGECELLARRAY = "msg.war.DefaultPageCellArray";
	/**
	 * msg.war.ModifyPageCellArray
	 */
	static final String MSG_WAR_MODIFYPAGECELLARRAY = "msg.war.ModifyPageCellArray";
	/**
	 * msg.err.NoExistFoldCatalog
	 */
	static final String MSG_ERR_NOEXISTFOLDCATALOG = "msg.err.NoExistFoldCatalog";
	//ノンブル関連

	/** word.DefaultPageNumberUp */
	static final String WORD_DEFAULTPAGENUMBERUP = "word.DefaultPageNumberUp";
	/** word.Flip */
	static final String WORD_FLIP = "word.Flip";
	/** word.setGap */
	static final String WORD_SETGAP = "word.setGap";
	/** word.err.FoldNoSequence */
	static final String WORD_ERR_FOLDNOSEQUENCE = "word.err.FoldNoSequence";
	/** word.rotate180 */
	static final String WORD_ROTATE180 = "word.rotate180";
	/**
	 * msg.war.IsNotUsePrintSetting
	 */
	static final String MSG_WAR_ISNOTUSEPRINTSETTING = "msg.war.IsNotUsePrintSetting";
	/** word.Title.FoldCopy */
	        static final String WORD_TITLE_FOLDCOPY = "word.Title.FoldCopy";
	/** word.FoldCopy */
	static final String WORD_FOLDCOPY = "word.FoldCopy";
	/** word.ConcecutivePageOrder */
	static final String WORD_CONCECUTIVEPAGEORDER = "word.ConcecutivePageOrder";
	/** word.CopyDirection */
	static final String WORD_COPYDIRECTION = "word.CopyDirection";
	
	/** word.Title.SetFoldNo */
	static final String WORD_TITLE_SETFOLDNO = "word.Title.SetFoldNo";
	/** word.FoldNo */
	static final String WORD_FOLDNO = "word.FoldNo";
	/** word.Title.GapSetting */
	static final String WORD_TITLE_GAPSETTING = "word.Title.GapSetting";
	/** item.GapType */
	static final String ITEM_GAPTYPE = "item.GapType";
	/** item.GapType_0 */
	static final String ITEM_GAPTYPE_0 = "item.GapType_0";
	/** item.GapType_1 */
	static final String ITEM_GAPTYPE_1 = "item.GapType_1";
	/** word.ReverseStepDirection */
	static final String WORD_REVERSESTEPDIRECTION = "word.ReverseStepDirection";
	/**
	 * msg.war.UpdateFoldCtalog
	 */
	static final String MSG_WAR_UPDATEFOLDCTALOG = "msg.war.UpdateFoldCtalog";
	/**
	 * msg.err.UpdateFoldCatalogArray
	 */
	static final String MSG_ERR_UPDATEFOLDCATALOGARRAY = "msg.err.UpdateFoldCatalogArray";
	/**
	 * msg.err.UpdateFoldCatalogSheet
	 */
	static final String MSG_ERR_UPDATEFOLDCATALOGSHEET = "msg.err.UpdateFoldCatalogSheet";
	/**
	 * msg.war.UpdateMediaTemplate
	 */
	static final String MSG_WAR_UPDATEMEDIATEMPLATE = "msg.war.UpdateMediaTemplate";
	/**
	 * msg.war.UpdateAccessory
	 */
	static final String MSG_WAR_UPDATEACCESSORY = "msg.war.UpdateAccessory";
	/**
	 * msg.err.UpdateMediaTemplateWorkStyle
	 */
	static final String MSG_ERR_UPDATEMEDIATEMPLATEWORKSTYLE = "msg.err.UpdateMediaTemplateWorkStyle";
	/**
	 * msg.err.UpdateFoldCatalogPageDir
	 */
	static final String MSG_ERR_UPDATEFOLDCATALOGPAGEDIR = "msg.err.UpdateFoldCatalogPageDir";
	/**
	 * msg.err.SetPageCellMatrixX
	 */
	static final String MSG_ERR_SETPAGECELLMATRIXX = "msg.err.SetPageCellMatrixX";
	/**
	 * msg.err.SetPageCellMatrixY
	 */
	static final String MSG_ERR_SETPAGECELLMATRIXY = "msg.err.SetPageCellMatrixY";
	/**
	 * msg.err.MaxFlattingMemorySize
	 */
	static final String MSG_ERR_MAXFLATTINGMEMORYSIZE = "msg.err.MaxFlattingMemorySize";
	/**
	 * msg.err.SetSingleSide
	 */
	static final String MSG_ERR_SETSINGLESIDE = "msg.err.SetSingleSide";
	/**
	 * msg.err.SameFoldCatalogAsNumberUp
	 */
	static final String MSG_ERR_SAMEFOLDCATALOGASNUMBERUP = "msg.err.SameFoldCatalogAsNumberUp";
	/** word.SettingAllocateSide */
	        static final String WORD_SETTINGALLOCATESIDE = "word.SettingAllocateSide";
	/** word.AllocateFrontSide */
	static final String WORD_ALLOCATEFRONTSIDE = "word.AllocateFrontSide";
	/** word.AllocateFirstPage */
	static final String WORD_ALLOCATEFIRSTPAGE = "word.AllocateFirstPage";
	/** word.SelectFoldCatalog */
	static final String WORD_SELECTFOLDCATALOG = "word.SelectFoldCatalog";
	/** word.AllocateRef */
	        static final String WORD_ALLOCATEREF = "word.AllocateRef";
	/** word.Finished */
	static final String WORD_FINISHED = "word.Finished";
	/** word.FinishedTrim */
	static final String WORD_FINISHEDTRIM = "word.FinishedTrim";
	//////// ノンブル関連 ////////
	/** item.SectionFoldFiltering */
	static final String ITEM_SECTIONFOLDFILTERING = "item.SectionFoldFiltering";
	/** item.SectionFoldFiltering_0 */
	static final String ITEM_SECTIONFOLDFILTERING_0 = "item.SectionFoldFiltering_0";
	/** item.SectionFoldFiltering_1 */
	static final String ITEM_SECTIONFOLDFILTERING_1 = "item.SectionFoldFiltering_1";
	/** item.SectionFoldFiltering_2 */
	static final String ITEM_SECTIONFOLDFILTERING_2 = "item.SectionFoldFiltering_2";
	/////// 折リスト ///////
	/** word.foldList */
	static final String WORD_FOLDLIST = "word.foldList";
	/** word.foldNumber */
	static final String WORD_FOLDNUMBER = "word.foldNumber";
	/////// 折丁単位 ///////
	/** word.foldNum */
	static final String WORD_FOLDNUM = "word.foldNum";
	
	/** word.Layout */
	static final String WORD_LAYOUT = "word.Layout";
	////// 背丁レイアウトエディタ ////////
    /** word.NewGangingWizard */
	static final String WORD_NEWGANGINGWIZARD = "word.NewGangingWizard";

	/** word.NewSheetWizard */
	static final String WORD_NEWSHEETWIZARD = "word.NewSheetWizard";
	////// 背丁レイアウトエディタ ////////
	/** word.GangingEditor.New */
	static final String WORD_GANGINGEDITOR_NEW = "word.GangingEditor.New";
	/** word.GangingEditor.Edit */
	static final String WORD_GANGINGEDITOR_EDIT = "word.GangingEditor.Edit";
	/** word.GangingEditor.View */
	static final String WORD_GANGINGEDITOR_VIEW = "word.GangingEditor.View";
	/** word.FoldListInSections */
	static final String WORD_FOLDLISTINSECTIONS = "word.FoldListInSections";
	/** word.InsertFoldDirection */
	static final String WORD_INSERTFOLDDIRECTION = "word.InsertFoldDirection";
	
	/////// 自由配置レイアウト ////////
	/** word.NewFreeLayoutWizard */
	static final String WORD_NEWFREELAYOUTWIZARD = "word.NewFreeLayoutWizard";
	/////// 自由配置レイアウトエディタ ////////
	/** word.FreeLayoutEditor.New */
	static final String WORD_FREELAYOUTEDITOR_NEW = "word.FreeLayoutEditor.New";
	/** word.FreeLayoutEditor.Edit */
	static final String WORD_FREELAYOUTEDITOR_EDIT = "word.FreeLayoutEditor.Edit";
	/** word.FreeLayoutEditor.View */
	static final String WORD_FREELAYOUTEDITOR_VIEW = "word.FreeLayoutEditor.View";
	/** word.FoldCatalogList */
	static final String WORD_FOLDCATALOGLIST = "word.FoldCatalogList";
	/** word.InsertFoldCatalogDirection */
	static final String WORD_INSERTFOLDCATALOGDIRECTION = "word.InsertFoldCatalogDirection";
	/** word.ReverseFoldCatalogPreview */
	static final String WORD_REVERSEFOLDCATALOGPREVIEW = "word.ReverseFoldCatalogPreview";
	/////// 自由配置ページセル配置 ////////
	/** word.FreeLayout.Move */
	static final String WORD_FREELAYOUT_MOVE = "word.FreeLayout.Move";
	/** word.FreeLayout.MoveMode */
	static final String WORD_FREELAYOUT_MOVEMODE = "word.FreeLayout.MoveMode";
	/** word.FreeLayout.CurrentValue */
	static final String WORD_FREELAYOUT_CURRENTVALUE = "word.FreeLayout.CurrentValue";
	/** word.FreeLayout.AutoMode */
	static final String WORD_FREELAYOUT_AUTOMODE = "word.FreeLayout.AutoMode";
	/** word.FreeLayout.FoldLayout */
	static final String WORD_FREELAYOUT_FOLDLAYOUT = "word.FreeLayout.FoldLayout";
	/** word.FreeLayout.Rotate */
	static final String WORD_FREELAYOUT_ROTATE = "word.FreeLayout.Rotate";
	/** word.FreeLayout.Undo */
	static final String WORD_FREELAYOUT_UNDO = "word.FreeLayout.Undo";
	/** word.FreeLayout.Redo */
	static final String WORD_FREELAYOUT_REDO = "word.FreeLayout.Redo";
	/** word.Layer */
	static final String WORD_LAYER = "word.Layer";
	/** word.UpperLayer */
	static final String WORD_UPPERLAYER = "word.UpperLayer";
	/** word.LowerLayer */
	static final String WORD_LOWERLAYER = "word.LowerLayer";
	/** word.ToUpperLayer */
	static final String WORD_TOUPPERLAYER = "word.ToUpperLayer";
	/** word.ToLowerLayer */
	static final String WORD_TOLOWERLAYER = "word.ToLowerLayer";
	
	/** word.RefAnchor */
	static final String WORD_REFANCHOR = "word.RefAnchor";
	/** word.FoldLayoutArea.Paper */
	static final String WORD_FOLDLAYOUTAREA_PAPER = "word.FoldLayoutArea.Paper";
	/** word.AllSetting */
	static final String WORD_ALLSETTING = "word.AllSetting";
	/** word.IndividualEdit */
	static final String WORD_INDIVIDUALEDIT = "word.IndividualEdit";
	/////// アクセサリデイアログ  ////////
	/** word.AllocToFold */
	static final String WORD_ALLOCTOFOLD = "word.AllocToFold";
	/** word.AllocToFinished */
	static final String WORD_ALLOCTOFINISHED = "word.AllocToFinished";
	/** word.ApplyToAllFolds */
	static final String WORD_APPLYTOALLFOLDS = "word.ApplyToAllFolds";
	/** word.AccessoryList  */
	static final String WORD_ACCESSORYLIST = "word.AccessoryList";
	
	/** word.ImpConfig */
	static final String WORD_IMPCONFIG = "word.ImpConfig";
	/** word.AccOrderCetting */
	static final String WORD_ACCORDERCETTING = "word.AccOrderCetting";
	/** word.LayoutPageSetting */
	static final String WORD_LAYOUTPAGESETTING = "word.LayoutPageSetting";
	/** word.ChangeAcsOrder */
	static final String WORD_CHANGEACSORDER = "word.ChangeAcsOrder";
	/** word.Property */
	static final String WORD_PROPERTY = "word.Property";
	/** word.MoveSpineMark */
	static final String WORD_MOVESPINEMARK = "word.MoveSpineMark";
	/////// リバースプレビュー  ////////
	/** item.PageDirection */
	static final String ITEM_PAGEDIRECTION = "item.PageDirection";
	/** item.PageDirection_0 */
	static final String ITEM_PAGEDIRECTION_0 = "item.PageDirection_0";
	/** item.PageDirection_1 */
	static final String ITEM_PAGEDIRECTION_1 = "item.PageDirection_1";
	/** word.loading */
	static final String WORD_LOADING = "word.loading";
	/////// 背丁レイアウト作成ダイアログ ////////
	/**
	 * msg.war.FoldsOnInvalidArea
	 */
	static final String MSG_WAR_FOLDSONINVALIDAREA = "msg.war.FoldsOnInvalidArea";
	/**
	 * msg.war.AccessoriesOnInvalidArea
	 */
	static final String MSG_WAR_ACCESSORIESONINVALIDAREA = "msg.war.AccessoriesOnInvalidArea";
	///// 折丁一括登録ダイアログ /////
	/**
	 * msg.war.differenttotalpagenum
	 */
	static final String MSG_WAR_DIFFERENTTOTALPAGENUM = "msg.war.differenttotalpagenum";
	/**
	 * msg.err.SameFoldNoWhenCutAndStack
	 */
	static final String MSG_ERR_SAMEFOLDNOWHENCUTANDSTACK = "msg.err.SameFoldNoWhenCutAndStack";

	/**
	 * msg.war.BarcodeFoldNoNotReplace
	 */
	static final String MSG_WAR_BARCODEFOLDNONOTREPLACE = "msg.war.BarcodeFoldNoNotReplace";
	/**
	 * msg.war.ChangeSignatureSets
	 */
	static final String MSG_WAR_CHANGESIGNATURESETS = "msg.war.ChangeSignatureSets";
	/**
	 * msg.war.ChangePrintingStyle
	 */
	static final String MSG_WAR_CHANGEPRINTINGSTYLE = "msg.war.ChangePrintingStyle";
	/**
	 * msg.err.CannotChangePrintingStyle
	 */
	static final String MSG_ERR_CANNOTCHANGEPRINTINGSTYLE = "msg.err.CannotChangePrintingStyle";
	/**
	 * msg.err.CannotAllocateMultiFoldOnNoDevice
	 */
	static final String MSG_ERR_CANNOTALLOCATEMULTIFOLDONNODEVICE = "msg.err.CannotAllocateMultiFoldOnNoDevice";
	/** item.PrintingMethod */
	static final String ITEM_PRINTINGMETHOD = "item.PrintingMethod";
	/** item.PrintingMethod_0 */
	static final String ITEM_PRINTINGMETHOD_0 = "item.PrintingMethod_0";
	/** item.PrintingMethod_1 */
	static final String ITEM_PRINTINGMETHOD_1 = "item.PrintingMethod_1";
	/** item.PrintingMethod_2 */
	static final String ITEM_PRINTINGMETHOD_2 = "item.PrintingMethod_2";
	/** word.PrintingMethod */
	static final String WORD_PRINTINGMETHOD = "word.PrintingMethod";
	/** word.Thickness */
	static final String WORD_THICKNESS = "word.Thickness";
	/** word.ExcludeGripper */
	static final String WORD_EXCLUDEGRIPPER = "word.ExcludeGripper";
	/** word.IncludeGripper */
	static final String WORD_INCLUDEGRIPPER = "word.IncludeGripper";
	/** word.ExcludeSheetGripper */
	static final String WORD_EXCLUDESHEETGRIPPER = "word.ExcludeSheetGripper";
	/** word.SheetBasePt */
	static final String WORD_SHEETBASEPT = "word.SheetBasePt";
	/** word.SheetBasePtOffset */
	static final String WORD_SHEETBASEPTOFFSET = "word.SheetBasePtOffset";
	/** item.SheetBasePoint */
	static final String ITEM_SHEETBASEPOINT = "item.SheetBasePoint";
	/** item.SheetBasePoint_0 */
	static final String ITEM_SHEETBASEPOINT_0= "item.SheetBasePoint_0";
	/** item.SheetBasePoint_1 */
	static final String ITEM_SHEETBASEPOINT_1 = "item.SheetBasePoint_1";
	/** item.SheetBasePoint_2 */
	static final String ITEM_SHEETBASEPOINT_2 = "item.SheetBasePoint_2";
	/** item.SheetBasePoint_3 */
	static final String ITEM_SHEETBASEPOINT_3 = "item.SheetBasePoint_3";
	/** item.SheetBasePoint_4 */
	static final String ITEM_SHEETBASEPOINT_4 = "item.SheetBasePoint_4";
	/** item.SheetBasePoint_5 */
	static final String ITEM_SHEETBASEPOINT_5 = "item.SheetBasePoint_5";
	/** item.SheetBasePoint_6 */
	static final String ITEM_SHEETBASEPOINT_6 = "item.SheetBasePoint_6";
	/** item.SheetBasePoint_7 */
	static final String ITEM_SHEETBASEPOINT_7 = "item.SheetBasePoint_7";
	/** item.SheetBasePoint_8 */
	static final String ITEM_SHEETBASEPOINT_8 = "item.SheetBasePoint_8";
	/** word.FixedPageSize */
	static final String WORD_FIXEDPAGESIZE = "word.FixedPageSize";
	///// 折線移動ダイアログ  /////
	/** word.AddFold */
	static final String WORD_ADDFOLD = "word.AddFold";
	/** word.PageCellTool */
	static final String WORD_PAGECELLTOOL = "word.PageCellTool";
	/** word.AutoMode */
	static final String WORD_AUTOMODE = "word.AutoMode";
	/** word.FreeMode */
	static final String WORD_FREEMODE = "word.FreeMode";
	/** word.Ruler */
	static final String WORD_RULER = "word.Ruler";
	/** word.Navi.PleaseCommand */
	static final String WORD_NAVI_PLEASECOMMAND = "word.Navi.PleaseCommand";
	/** word.Navi.FoldAdd */
	static final String WORD_NAVI_FOLDADD = "word.Navi.FoldAdd";
	/** word.Navi.FoldMove */
	static final String WORD_NAVI_FOLDMOVE = "word.Navi.FoldMove";
	/** word.Navi.FoldCopy */
	static final String WORD_NAVI_FOLDCOPY = "word.Navi.FoldCopy";
	/** word.Navi.PageSetting */
	static final String WORD_NAVI_PAGESETTING = "word.Navi.PageSetting";
	/** word.Navi.FoldGap */
	static final String WORD_NAVI_FOLDGAP = "word.Navi.FoldGap";
	/** word.Navi.PageCell */
	static final String WORD_NAVI_PAGECELL = "word.Navi.PageCell";
	/** word.Navi.Over2InMultiWeb */
	static final String WORD_NAVI_OVER2INMULTIWEB = "word.Navi.Over2InMultiWeb";
	/** word.Navi.SetFoldNo */
	static final String WORD_NAVI_SETFOLDNO = "word.Navi.SetFoldNo";
	/** item.GapDirection */
	static final String ITEM_GAPDIRECTION = "item.GapDirection";
	/** item.GapDirection_0 */
	static final String ITEM_GAPDIRECTION_0  = "item.GapDirection_0";
	/** item.GapDirection_1 */
	static final String ITEM_GAPDIRECTION_1 = "item.GapDirection_1";
	/** word.TurnLeft */
	static final String WORD_TURNLEFT = "word.TurnLeft";
	/** word.TurnRight */
	static final String WORD_TURNRIGHT = "word.TurnRight";
	/** word.Inversion */
	static final String WORD_INVERSION = "word.Inversion";
	/**
	 * msg.err.CannotCopyFoldToSelectBothSide
	 */

	static final String MSG_ERR_CANNOTCOPYFOLDTOSELECTBOTHSIDE  = "msg.err.CannotCopyFoldToSelectBothSide";

	/**
	 * msg.err.CannotMoveFoldToSelectBothSide  
	 */

	static final String MSG_ERR_CANNOTMOVEFOLDTOSELECTBOTHSIDE  = "msg.err.CannotMoveFoldToSelectBothSide";

	/**
	 * msg.err.CannotRotateFoldToSelectBothSide 
	 */

	static final String MSG_ERR_CANNOTROTATEFOLDTOSELECTBOTHSIDE  = "msg.err.CannotRotateFoldToSelectBothSide";
	/**
	 * msg.err.CannotGapFoldToSelectBothSide 
	 */

	static final String MSG_ERR_CANNOTGAPFOLDTOSELECTBOTHSIDE  = "msg.err.CannotGapFoldToSelectBothSide";
	
	/** word.AllowPageMarginOverlap */
	static final String WORD_ALLOWPAGEMARGINOVERLAP = "word.AllowPageMarginOverlap";
	/** word.Media */
	static final String WORD_MEDIA = "word.Media";
	/** word.Basis */
	static final String WORD_BASIS = "word.Basis";
	/** word.FoldLayoutArea */
	static final String WORD_FOLDLAYOUTAREA = "word.FoldLayoutArea";
	/** word.MarkSetting */
	static final String WORD_MARKSETTING = "word.MarkSetting";
	/************  マークエディタ *******************/
	/** word.MarkEdit */
	static final String WORD_MARKEDIT = "word.MarkEdit";
	/**  word.MarkSet*/
	static final String WORD_MARKSET = "word.MarkSet";
	/**  word.ApplyMarkSet*/
	static final String WORD_APPLYMARKSET = "word.ApplyMarkSet";
	/**  word.StoreMarkSet*/
	static final String WORD_STOREMARKSET = "word.StoreMarkSet";
	/**  word.ApplyToLayout*/
	static final String WORD_APPLYTOLAYOUT = "word.ApplyToLayout";
	/**  word.AddAccessory*/
	static final String WORD_ADDACCESSORY = "word.AddAccessory";
	/**  word.MoveAccessory*/
	static final String WORD_MOVEACCESSORY = "word.MoveAccessory";
	/**  word.Preview*/
	static final String WORD_PREVIEW = "word.Preview";
	/**  word.MarksetName*/
	static final String WORD_MARKSETNAME = "word.MarksetName";
	/**  word.SimulateLayout*/
	static final String WORD_SIMULATELAYOUT = "word.SimulateLayout";
	/**  word.MarksetEditor*/
	static final String WORD_MARKSETEDITOR = "word.MarksetEditor";
	/**  word.Simulate*/
	static final String WORD_SIMULATE = "word.Simulate";
	/***** SetFoldNo *************/
	/**
	 * msg.err.FoldNoFirstOne
	 */

	static final String MSG_ERR_FOLDNOFIRSTONE = "msg.err.FoldNoFirstOne";

	/**
	 * msg.err.FoldNoJumpNo
	 */
	static final String MSG_ERR_FOLDNOJUMPNO = "msg.err.FoldNoJumpNo";


	/**
	 * msg.err.FoldNoSameNoDiferentFoldCatalog
	 */

	static final String MSG_ERR_FOLDNOSAMENODIFERENTFOLDCATALOG = "msg.err.FoldNoSameNoDiferentFoldCatalog";



	/**
	 * msg.war.MayIDestroy
	 */

	static final String MSG_WAR_MAYIDESTROY = "msg.war.MayIDestroy";


	/**
	 * msg.err.DiffPageSizeInFolds 
	 */

	static final String MSG_ERR_DIFFPAGESIZEINFOLDS = "msg.err.DiffPageSizeInFolds";


	/**
	 * msg.err.DiffPageNoInFolds  
	 */

	static final String MSG_ERR_DIFFPAGENOINFOLDS = "msg.err.DiffPageNoInFolds";


	/**
	 * msg.err.DiffPageRotateInFolds 
	 */

	static final String MSG_ERR_DIFFPAGEROTATEINFOLDS =  "msg.err.DiffPageRotateInFolds";


	/**
	 * msg.err.DiffBleedInFolds  
	 */

	static final String MSG_ERR_DIFFBLEEDINFOLDS = "msg.err.DiffBleedInFolds";


	/**
	 * msg.err.DiffPageMarginInFolds 
	 */

	static final String MSG_ERR_DIFFPAGEMARGININFOLDS = "msg.err.DiffPageMarginInFolds";


	/**
	 * msg.err.DiffMillingInFolds 
	 */

	static final String MSG_ERR_DIFFMILLINGINFOLDS = "msg.err.DiffMillingInFolds";


	/**
	 * msg.err.DiffOverFoldInFolds  
	 */

	static final String MSG_ERR_DIFFOVERFOLDINFOLDS = "msg.err.DiffOverFoldInFolds";
	/** word.ClearPageDetail */
	static final String WORD_CLEARPAGEDETAIL = "word.ClearPageDetail";
	/**
	 * msg.war.ClearPageProperty
	 */

	static final String MSG_WAR_CLEARPAGEPROPERTY = "msg.war.ClearPageProperty";
	/** word.CopyPaperMax */
	static final String WORD_COPYPAPERMAX = "word.CopyPaperMax";
	/** word.MergeRegisterMark */
	static final String WORD_MERGEREGISTERMARK = "word.MergeRegisterMark";
	/** word.DivideRegisterMark */
	static final String WORD_DIVIDEREGISTERMARK = "word.DivideRegisterMark";
	/** word.MarkLayer */
	static final String WORD_MARKLAYER = "word.MarkLayer";
}
