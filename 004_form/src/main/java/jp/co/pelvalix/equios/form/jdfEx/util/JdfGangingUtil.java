package jp.co.pelvalix.equios.form.jdfEx.util;

/**
 * JDF汎用ヘルパクラス
 */
public final class JdfGangingUtil extends JdfUtilEx {
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Media/  Lengthの属性：LayoutDirection */
	public static final String ATTR_LAYOUTDIRECTION = "LayoutDirection";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Gapの属性：GapSetting */
	public static final String ATTR_GAPSETTING = "GapSetting";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Gapの属性：GapWidth */
	public static final String ATTR_GAPWIDTH = "GapWidth";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Gapの属性：IsUsed */
	public static final String ATTR_ISUSED = "IsUsed";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ UsageSheetsの属性：MaxWastePage */
	public static final String ATTR_MAXWASTEPAGE = "MaxWastePage";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ LayoutBlocksの属性 */
	public static final String ATTR_LAYOUTBLOCKS = "LayoutBlocks";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Gapの属性：GapWidthX */
	public static final String ATTR_GAPWIDTHX = "GapWidthX";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Gapの属性：GapWidthY */
	public static final String ATTR_GAPWIDTHY = "GapWidthY";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ LayoutBlocksの属性 */
	public static final String ATTR_LAYOUTORDER = "LayoutOrder";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ UsageSheetsの属性 */
	public static final String ATTR_USAGESHEETS = "UsageSheets";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ UsageSheetsの属性 */
	public static final String ATTR_LAYOUTRULE = "LayoutRule";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ UsageSheetsの属性 */
	public static final String ATTR_CONDITION = "Condition";

	/**
	 * JobPart/ ExtensionElement/ AutoGangingParams/ Panel/ PageList
	 * 			FileName属性のnamespace:prefix
	 */
	public static final String ATTR_SCRNOMBREPREFIX = "scr:NombrePrefix";
	/**
	 * JobPart/ ExtensionElement/ AutoGangingParams/ Panel
	 * 			ProductId属性
	 */
	public static final String ATTR_PRODUCTID = "ProductId";

	/** JobPart/ ExtensionElement/ ComponentPlacementParams/ Layoutの属性 */
	public static final String ATTR_ISINNERGAP = "IsInnerGap";
	/** JobPart/ ExtensionElement/ ComponentPlacementParams/ Layoutの属性 */
	public static final String ATTR_USETRIMBOX = "UseTrimBox";
	/** JobPart/ ExtensionElement/ ComponentPlacementParams/ Layoutの属性 */
	public static final String ATTR_PAGEDIRECTION = "PageDirection";
	/** JobPart/ ExtensionElement/ ComponentPlacementParams/ Layoutの属性 */
	public static final String ATTR_LAYOUTAREA = "LayoutArea";

    /** JDF- autoGangingParams externalElement value : GOOD */
    public static final String GOOD = "GOOD";

	/** Status: NG coded */
    public static final int CODE_ERROR = -1;

	/** Status: OK coded */
    public static final int CODE_SUCCESS = 0;

    /** CODE_ERR_LAYOUT_BLOCKS_CANNOT_DIFFER_THAN_1_1 */
    public static final int CODE_ERR_LAYOUT_BLOCKS_CANNOT_DIFFER_THAN_1_1 = 2;

    /** CODE_ERR_NON_STANDARD_AREA_NOT_FOUND */
    public static final int CODE_ERR_NON_STANDARD_AREA_NOT_FOUND = 3;

    /** CODE_ERR_STANDARD_AREA_NOT_FOUND */
    public static final int CODE_ERR_STANDARD_AREA_NOT_FOUND = 4;


	/** JobPart/ ExtensionElement/ AutoGangingParams/ Assemblyの属性 ProtrudeFromLayoutArea */
	public static final String ATTR_PROTRUDEFROMLAYOUTAREA = "ProtrudeFromLayoutArea";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Assemblyの属性 OverlapFolds */
	public static final String ATTR_OVERLAPFOLDS = "OverlapFolds";
	/** JDF Component Node - Attribute: CutDirection 値 Length or Widthにしか無い */
	public static final String ATTR_CUTDIRECTION = "CutDirection";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Media/ Layerの属性PrintRun */
	public static final String ATTR_PRINTRUN = "PrintRun";

	/** JDF- Product/ Runlist/ LayoutElement/ FileSpec/ CreatorInfo/ScreenCreatorInfoの属性
	 * LayoutTool:
	 * LayoutTool不明の命名：ASJ [Automatic Signature Join]
	 * LayoutTool=TanSommani
		WorkFlow投入から出力まで動かす処理：ATS [Automatic Tans Sommani]
		人が介在するGUI：Sommani
	 */
	public static final String ATTR_WORKSTYLE = "WorkStyle";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ Cut/CutingParamsの属性SheetName */
	public static final String ATTR_SHEETNAME = "SheetName";

	/**
	 * Connection / Merge Info / erged JDF の属性
	 * SignatureName DescriptiveName ＜JDF name=""> 属性
	 *             Link先情報を持っている
	 */
	public static final String ATTR_DESCRIPTIVENAME = "DescriptiveName";

	/**
	 * JobPart / ExtensionElement / ComponentPlacementParams
	 *   / Layout / InvalidArea
	 *   の属性： scr:InvalidArea
	 */
	public static final String ATTR_IINVALIDAREA = "scr:InvalidArea";

	/** Product/ LayoutElement/ Condensedの属性 SignatureName */
	public static final String ATTR_SIGNATURENAME = "SignatureName";

	/** JDF-TrimXY scr **, /LayoutCollection *** /LayoutElement scr /Box  属性AbsoluteBox */
	public static final String ATTR_ABSOLUTEBOX = "AbsoluteBox";

	/** JDF-Lv0 不明 <JDF name="***"
	 * /JDF-Orientation scr *** **, /AutoGangingParams
	 * /JDF- 最初のFoldの製本方向 */
	public static final String ATTR_ORIENTATION = "Orientation";

	/**
	 * JDF- Product / ・・・ / LayoutElement / Condensed / 属性 Bindery    scr
	 */
	public static final String ATTR_BINDERYSIGNATURENAME = "BinderySignatureName";


	/** JobPart/ ExtensionElement/ AutoGangingParams */
	public static final String ELEM_AUTOGANGINGPARAMS = "scr:AutoGangingParams";

	/** JobPart/ ExtensionElement/ AutoGangingParams/ Media */
	public static final String ELEM_MEDIA = "Media";

	/** JobPart/ ExtensionElement/ AutoGangingParams/ FoldParams */
	public static final String ELEM_FOLDPARAMS = "scr:FoldParams";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ UsedColor */
	public static final String ELEM_USEDCOLOR = "scr:UsedColor";
	/** JobPart/ ExtensionElement/ AutoGangingParams/ PageDirection */
	public static final String ELEM_PAGEDIRECTION = "scr:PageDirection";


	/**
	 * Product / ・・・ / Condensed / BinderySignature
	 * Product / ・・・ / Condensed / BinderySignature / Signature
	 */
	public static final String ELEM_BINDERYSIGNATURE = "BinderySignature";


	/**
	 * JobPart/ ExtensionElement/ AutoGangingParams/ Assembly
	 *  note:  scr <Part>属性を持つ
	 */
	public static final String ELEM_ASSEMBLY = "Assembly";

	/**
	 * Product / ・・・ / FilePart scr / CalcAmount
	 * Product / ・・・ / Component / FilePart scr / CalcAmount
	 */
	public static final String ELEM_CALCAMOUNT = "scr:CalcAmount";

	/**
	 * JobPart/ ExtansionElement/ StripCellParams/ Layout/ MediaLayers <JobPart type="StripCellParams">
	 */
	public static final String ELEM_MEDIALAYER = "MediaLayers";

	/** JDF /ExternalLayoutSpec scr /AreaOffset --> 属性 scr:AreaOffset */
	public static final String ATTR_SCR_AREAOFFSET = "scr:AreaOffset";

	/**
	 * JDF /ExternalLayoutSpec scr /Box --> 属性 scr:IsStandardArea
	 * scr:IsStandardArea=trimbox ... オプション
	 */
	public static final String ATTR_SCR_ISSTANDARDAREA = "scr:IsStandardArea";

	/** JobPart/ ExtansionElement/ CutParms/ Cut */
	public static final String ELEM_CUT = "Cut";

	/**
	 * JobPart/ ExtansionElement/ CutParms/ CutParams
	 *  note:  scr <Orientation> ... 1st fold direction 属性を持つ
	 */
	public static final String ELEM_CUTTINGPARAMS = "CuttingParams";

	/** JobPart/ ExtansionElement/ CutParms/ CutParams/ Cut 属性： CutWidth */
	public static final String ATTR_CUTWIDTH = "CutWidth";

	/** JobPart/ ExtansionElement/ CutParms/ Cut 属性：  scr:OriginalPoint*/
	public static final String ATTR_SCR_ORIGINALPOINT = "scr:OriginalPoint";

	/** JobPart/ ExtansionElement/ CutParms/ Cut 属性： scr:LengthFromOrgPoint */
	public static final String ATTR_SCR_LENGTHFROMORGPOINT = "scr:LengthFromOrgPoint";

	/** JobPart/ ExtansionElement/ CutParms/ Cut 属性： scr:LineDirection */
	public static final String ATTR_SCR_LINEDIRECTION = "scr:LineDirection";

	/**
	 * JobPart/ ExtensionElement/ AutoGangingParams/ Media/ Layer 属性名： IsEnable
	 * TRUEの方を使う
	 */
	public static final String ATTR_ISENABLE = "IsEnable";

	/** JobPart/ ExtensionElement/ AutoGangingParams/ Media/ Layer　属性名＜scr:PositionOnOrgMedia＞の位置指定（該当：Front/Back） */
	public static final String ATTR_SCRPOSITIONONORGMEDIA = "scr:PositionOnOrgMedia";

	/**
	 * Product scr / DocPages
	 * Product / ・・・ / Component / scr:DocPages
	 */
	public static final String ELEM_SCR_DOCPAGES = "scr:DocPages";

	/**
	 * JDF-DocPages scr / 属性PartIDKeys
	 */
	public static final String ATTR_PARTIDKEYS = "PartIDKeys";

	/**
	 * Product / ・・・ / FilePart / FileSpec 属性名：FileName
	 * Product / ・・・ / Component / FilePar / FileSpec 属性名：FileName
	 */
	public static final String ATTR_FILENAME = "FileName";

	/**
	 * Product / ・・・ / FilePart / FileSpec 属性名：NPage
	 * Product / ・・・ / Component / FilePar / FileSpec 属性名：NPage
	 */
	public static final String ATTR_NPAGE = "NPage";

	/**
	 * Product / ・・・ / FilePart / DocPages/ Page 属性名：PageNumber
	 */
	public static final String ATTR_PAGENUMBER = "PageNumber";

	/**
	 * Product / ・・・ / FilePart / DocPages/ Page/ Contentsの要素PageSize
	 */
	public static final String ATTR_PAGESIZE = "PageSize";
	/**
	 * Product / ・・・ / FilePart / DocPages/ Page/ Contentsの要素PageRotate
	 */
	public static final String ATTR_PAGEROTATE = "PageRotate";

	/**
	 * Product / ・・・ / FilePart / DocPages/ Page/ Media名
	 * Product / ・・・ / Component / FilePar / DocPages/ Page/ Media名
	 */
	public static final String ELEM_COLORENTRY = "ColorEntry";

	/**
	 * Product / ・・・ / FilePart / FileSpec の要素MediaRef名
	 * Product / ・・・ / Component / FilePar / FileSpec の要素MediaRef名
	 */
	public static final String ATTR_COLORNAME = "ColorName";


	/**
	 * JobPart/ ExternalElement/ scr /PageParams
	 * ｘ：        PdfScreeningParams Ｐｒｉｎｔ専用
	 */
	public static final String ELEM_SCR_PAGEPARAMS = "scr:PageParams";

	/**
	 * ComponentPlacementParams
	 * ＜JDF /ControlledElements /JobPart type="ComponentPlacementParams" と同一　
	 * JobPart type="ComponentPlacementParams">
		 * name="Layout_1" Part="1000463500_J999"
		 * ≪JDF scr /PageParams
	 */
	public static final String ATTR_JOBNUMBER = "JobNumber";

	/**
	 * Product / ・・・ / Component / scr:DocPagesRef
	 * scr /DocPagetRefにぶらさがるコピーElem.
	 */
	public static final String ELEM_SCR_DOCPAGES_REF = "scr:DocPagesRef";

	/**
	 * JobPart/ ExtensionElement/ AutoGangingParams/ Part
	 */
	public static final String ELEM_PART = "Part";

}
