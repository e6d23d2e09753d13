/*
 * Supplies shared string constants for building and reading JDF and JMF XML, plus two time
 * conversions. The constants cover the namespace URIs and the "scr" prefix of the extension
 * namespace, element and attribute names (many carrying that prefix), and resource and process
 * type names. They also cover category, status, usage, orientation, binding side and work style
 * values, and a points-per-inch factor. The two static methods convert between epoch milliseconds
 * and ISO 8601 date-time text whose zone offset is written as "+HH:MM". toDateTimeISO formats in
 * the JVM default zone and inserts the offset colon, and fromDateTimeISO removes that colon before
 * parsing, so output of the first is accepted by the second. Neither method keeps state between
 * calls, since each builds its own formatter.
 */
package jp.co.pelvalix.equios.form.jdfEx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * JDF・JMFの共通データに関する処理を提供します。
 *
 */
public class JdfUtilEx {

	/** デフォルトエンコーディング */
	public static final String DEF_ENCODE = "UTF-8";

	/** スペース */
	public static final String SPACE = " ";

	/** 空白文字 */
	public static final String BLANK = "";

	/** 名前空間: cip4 jdf 1.1 */
	public static final String NAME_SPACE_CIP4_JDF1_1 = "http://www.CIP4.org/JDFSchema_1_1";

	/** 名前空間の接頭辞：screen拡張 */
	public static final String NAME_SPACE_PREFIX_SCREEN = "scr";

	/** 名前空間URI：screen拡張 */
	public static final String NAME_SPACE_URI_SCREEN = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";

	/** XMLヘッダー */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/** ノード属性：JDF */
	public static final String NODE_JDF = "JDF";

	/** ノード属性：JMF */
	public static final String NODE_JMF = "JMF";

	/** 要素：ResourcePool */
	public static final String ELEM_RES_POOL = "ResourcePool";

	/** 要素：StripCellParams */
	public static final String ELEM_STRIPCELLPARAMS = "StripCellParams";

	/** 要素：scr:UISetting */
	public static final String ELEM_SCR_UISETTING = "scr:UISetting";

	/** 要素：FinishedDimensions */
	public static final String ELEM_FINISHEDDIMENSIONS = "FinishedDimensions";

	/** 要素：Comment */
	public static final String ELEM_COMMENT = "Comment";

	/** 要素：Position */
	public static final String ELEM_POSITION = "Position";

	/** リソースリンクのサフィックス */
	public static final String RESLINK_SUFFIX = "Ref";

	/** タイプ：Product */
	public static final String TYPE_PRODUCT = "Product";

	/** タイプ：ProcessGroup */
	public static final String TYPE_PROCESSGROUP = "ProcessGroup";

	/** タイプ：ImpositionPreparation */
	public static final String TYPE_IMPOSITIONPreparation = "ImpositionPreparation";

	/** タイプ：AssemblySection */
	public static final String TYPE_ASSEMBLYSECTION = "AssemblySection";

	/** 属性名：Status */
	public static final String ATTR_STATUS = "Status";

	/** 属性名：ProjectID */
	public static final String ATTR_JOB_GROUP = "ProjectID";

	/** 属性名：SubmissionMethod */
	public static final String ATTR_SUBMIT_METHOD = "SubmissionMethod";

	/** 属性名：xmlns */
	public static final String ATTR_NAME_SPACE = "xmlns";

	/** 属性名：rRef */
	public static final String ATTR_R_REF = "rRef";

	/** 属性名：rSubRef */
	public static final String ATTR_R_SUB_REF = "rSubRef";

	/** 属性名：rRefs */
	public static final String ATTR_R_REFS = "rRefs";

	/** 属性名：Directory */
	public static final String ATTR_RUNLIST_DIR = "Directory";

	/** 属性名：scr:Order */
	public static final String ATTR_SCR_ORDER = "scr:Order";

	/** 属性名：scr:Success */
	public static final String ATTR_SUCCESS = "scr:Success";

	/** 属性名：scr:PageArrangeManner */
	public static final String ATTR_PAGEARRANGEMANNER = "scr:PageArrangeManner";

	/** 属性名：scr:TrimBasePoint */
	public static final String ATTR_TRIMBASEPOINT = "scr:TrimBasePoint";

	/** 属性名：scr:OrgID */
	public static final String ATTR_ORGID = "scr:OrgID";

	/** 属性名：scr:RunListID */
	public static final String ATTR_RUNLISTID = "scr:RunListID";

	/** 属性名：scr:SubType */
	public static final String ATTR_SUBTYPE = "scr:SubType";

	/** 属性名：scr:TypeExtension */
	public static final String ATTR_TYPEEXTENSION = "scr:TypeExtension";

	/** 属性名：scr:IsWrapPage */
	public static final String ATTR_IS_WRAP_PAGE = "scr:IsWrapPage";

	/** 属性名：scr:AssumedNPage */
	public static final String ATTR_ASSUMED_NPAGE = "scr:AssumedNPage";

	/** 属性名：scr:OrdRefs */
	public static final String ATTR_ORD_REFS = "scr:OrdRefs";

	/** 属性名：LogicalPage */
	public static final String ATTR_LOGICALPAGE = "LogicalPage";

	/** 属性名：scr:ForceApproval */
	public static final String ATTR_FORCE_APPROVAL = "scr:ForceApproval";

	/** 属性名：scr:OnDemand */
	public static final String ATTR_ON_DEMAND = "scr:OnDemand";

	/** 属性名：scr:Directory */
	public static final String ATTR_LCPLAYOUT_DIR = "scr:Directory";

	/** 属性名：scr:JobName */
	public static final String ATTR_SCR_JOBNAME = "scr:JobName";

	/** 属性名：scr:SymbolicalFileName */
	public static final String ATTR_SYMBOLICAL_FILENAME = "scr:SymbolicalFileName";

	/** 属性名：scr:JobEntryID */
	public static final String ATTR_SCR_JOB_ENTRYID = "scr:JobEntryID";

	/** 属性名：scr:JobServer */
	public static final String ATTR_SCR_JOB_SERVER = "scr:JobServer";

	/** 属性名：scr:JobServerName */
	public static final String ATTR_SCR_JOB_SERVERNAME = "scr:JobServerName";

	/** 属性名：scr:MasterFile */
	public static final String ATTR_MASTER_FILE = "scr:MasterFile";

	/** 属性名：scr:ForceKeepOrder */
	public static final String ATTR_FORCE_KEEP_ORDER = "scr:ForceKeepOrder";

	/** 属性名：scr:PartSortingRule */
	public static final String ATTR_PART_SORTING_RULE = "scr:PartSortingRule";

	/** 属性名：scr:SheetIndex */
	public static final String ATTR_SHEET_INDEX = "scr:SheetIndex";

	/** 属性名：scr:SeparateSameURL */
	public static final String ATTR_SEPARATE_SAME_URL = "scr:SeparateSameURL";

	/** 属性名：scr:IsImported */
	public static final String ATTR_IS_IMPORTED = "scr:IsImported";

	/** 属性名：Name */
	public static final String ATTR_NAME = "Name";

	/** 属性名：CMYK */
	public static final String ATTR_CMYK = "CMYK";

	/** 属性名：Category */
	public static final String ATTR_CATEGORY = "Category";

	/** 属性名：scr:InspectionParams */
	public static final String ATTR_SCR_INSPECTIONPARAMS = "scr:InspectionParams";

	/** 属性名：scr:InspectionFileSpec */
	public static final String ATTR_SCR_INSPECTIONFILESPEC = "scr:InspectionFileSpec";

	/** 属性名：PartIDKeys */
	public static final String ATTR_PARTIDKEYS = "PartIDKeys";

	/** 属性名：scr:PMacroOffset */
	public static final String ATTR_SCR_PMACROOFFSET = "scr:PMacroOffset";

	/** 属性名：scr:EnablePMacroOffset */
	public static final String ATTR_SCR_ENABLEPMACROOFFSET = "scr:EnablePMacroOffset";

	/** 属性名：scr:JobOrderID */
	public static final String ATTR_JOB_ORDERID = "scr:JobOrderID";

	/** 属性名：scr:LastUpdate */
	public static final String ATTR_LAST_UPDATE = "scr:LastUpdate";

	/** 属性名：DescriptiveName */
	public static final String ATTR_DESCRIPTIVENAME = "DescriptiveName";

	/** 属性名：scr:ADVQualityControl */
	public static final String ATTR_SCR_APPE_QUALITY_CONTROL = "scr:ADVQualityControl";

	/** 属性名：MediaBox */
	public static final String ATTR_MEDIA_BOX = "MediaBox";

	/** 属性名：CropBox */
	public static final String ATTR_CROP_BOX = "CropBox";

	/** 属性名：BleedBox */
	public static final String ATTR_BLEED_BOX = "BleedBox";

	/** 属性名：TrimBox */
	public static final String ATTR_TRIM_BOX = "TrimBox";

	/** 属性名：ArtBox */
	public static final String ATTR_ART_BOX = "ArtBox";

	/** 属性名：Box */
	public static final String ATTR_BOX = "Box";

	/** 属性名：IsSpecified */
	public static final String ATTR_IS_SPECIFIED = "IsSpecified";

	/** 属性名：Rotate */
	public static final String ATTR_ROTATE = "Rotate";

	/** 属性名：scr:Origin */
	public static final String ATTR_SCR_ORIGIN = "scr:Origin";

	/** 属性名：scr:Offset */
	public static final String ATTR_SCR_OFFSET = "scr:Offset";

	/** 属性名：scr:FileType */
	public static final String ATTR_SCR_FILETYPE = "scr:FileType";

	/** 属性名：SurfaceContentsBox */
	public static final String ATTR_SURFACE_CONTENTS_BOX = "SurfaceContentsBox";

	/** 属性名：Dimension */
	public static final String ATTR_DIMENSION = "Dimension";

	/** 属性名：scr:GutterSize */
	public static final String ATTR_SCR_GUTTERSIZE = "scr:GutterSize";

	/** 属性名：scr:MediaAnchor */
	public static final String ATTR_SCR_MEDIAANCHOR = "scr:MediaAnchor";

	/** 属性名：scr:CreepBox */
	public static final String ATTR_SCR_CREEP_BOX = "scr:CreepBox";

	/** 属性名：CTM */
	public static final String ATTR_CTM = "CTM";

	/** 属性名：ClipBox */
	public static final String ATTR_CLIP_BOX = "ClipBox";

	/** 属性名：scr:BleedBox */
	public static final String ATTR_SCR_BLEED_BOX = "scr:BleedBox";

	/** 属性名：scr:TrimBox */
	public static final String ATTR_SCR_TRIM_BOX = "scr:TrimBox";

	/** 属性名：Version */
	public static final String ATTR_VERSION = "Version";

	/** 属性名：BindingSide */
	public static final String ATTR_BINDINGSIDE = "BindingSide";

	/** 属性名：FoldCatalog */
	public static final String ATTR_FOLDCATALOG = "FoldCatalog";

	/** 属性名：JobID */
	public static final String ATTR_JOBID = "JobID";

	/** 属性名：NPage */
	public static final String ATTR_NPAGE = "NPage";

	/** 属性名：SignatureName */
	public static final String ATTR_SIGNATURENAME = "SignatureName";

	/** 属性名：SheetName */
	public static final String ATTR_SHEETNAME = "SheetName";

	/** 属性名：BinderySignatureName */
	public static final String ATTR_BINDERYSIGNATURENAME = "BinderySignatureName";

	/** 属性名：WorkStyle */
	public static final String ATTR_WORKSTYLE = "WorkStyle";

	/** 属性名：TrimSize */
	public static final String ATTR_TRIMSIZE = "TrimSize";

	/** 属性名：Class */
	public static final String ATTR_CLASS = "Class";

	/** 属性名：AssemblyIDs */
	public static final String ATTR_ASSEMBLYIDS = "AssemblyIDs";

	/** 属性名：Order */
	public static final String ATTR_ORDER = "Order";

	/** 属性名：Types */
	public static final String ATTR_TYPES = "Types";

	/** 属性名：JogSide */
	public static final String ATTR_JOGSIDE = "JogSide";

	/** 属性名：ID */
	public static final String ATTR_ID = "ID";

	/** 属性名：Orientation */
	public static final String ATTR_ORIENTATION = "Orientation";

	/** 属性名：RelativeBox */
	public static final String ATTR_RELATIVEBOX = "RelativeBox";

	/** 属性名：AbsoluteBox */
	public static final String ATTR_ABSOLUTEBOX = "AbsoluteBox";

	/** 属性名：MarginLeft */
	public static final String ATTR_MARGINLEFT = "MarginLeft";

	/** 属性名：MarginRight */
	public static final String ATTR_MARGINRIGHT = "MarginRight";

	/** 属性名：MarginTop */
	public static final String ATTR_MARGINTOP = "MarginTop";

	/** 属性名：MarginBottom */
	public static final String ATTR_MARGINBOTTOM = "MarginBottom";

	/** 属性名：MediaType */
	public static final String ATTR_MEDIATYPE = "MediaType";

	/** 属性名：MediaUnit */
	public static final String ATTR_MEDIAUNIT = "MediaUnit";

	/** 属性名：Thickness */
	public static final String ATTR_THICKNESS = "Thickness";

	/** 属性名：GrainDirection */
	public static final String ATTR_GRAINDIRECTION = "GrainDirection";

	/** 属性名：Brand */
	public static final String ATTR_BRAND = "Brand";

	/** 属性名：Weight */
	public static final String ATTR_WEIGHT = "Weight";

	/** 属性名：DeviceID */
	public static final String ATTR_DEVICEID = "DeviceID";

	/** 属性名：BinderySignatureType */
	public static final String ATTR_BINDERYSIGNATURETYPE = "BinderySignatureType";

	/** 属性名：BindingEdge */
	public static final String ATTR_BINDINGEDGE = "BindingEdge";

	/** 属性名：NumberUp */
	public static final String ATTR_NUMBERUP = "NumberUp";

	/** 属性名：BleedHead */
	public static final String ATTR_BLEEDHEAD = "BleedHead";

	/** 属性名：BleedFoot */
	public static final String ATTR_BLEEDFOOT = "BleedFoot";

	/** 属性名：BleedSpine */
	public static final String ATTR_BLEEDSPINE = "BleedSpine";

	/** 属性名：BleedFace */
	public static final String ATTR_BLEEDFACE = "BleedFace";

	/** 属性名：MillingDepth */
	public static final String ATTR_MILLINGDEPTH = "MillingDepth";

	/** 属性名：FrontOverfold */
	public static final String ATTR_FRONTOVERFOLD = "FrontOverfold";

	/** 属性名：BackOverfold */
	public static final String ATTR_BACKOVERFOLD = "BackOverfold";

	/** 属性名：Travel */
	public static final String ATTR_TRAVEL = "Travel";

	/** 属性名：ComponentType */
	public static final String ATTR_COMPONENTTYPE = "ComponentType";

	/** 属性名：scr:ReportStatus */
	public static final String ATTR_SCR_REPORTSTATUS = "scr:ReportStatus";

	/** 属性名：FrontPagesList */
	public static final String ATTR_FRONTPAGELIST = "FrontPagesList";

	/** 属性名：BackPagesList */
	public static final String ATTR_BACKPAGELIST = "BackPagesList";

	/** 属性名：FaceCells */
	public static final String ATTR_FACECELLS = "FaceCells";

	/** 属性名：SectionIndex */
	public static final String ATTR_SECTIONINDEX = "SectionIndex";

	/** 属性名：Actual */
	public static final String ATTR_ACTUAL = "Actual";

	/** 属性名：Spine */
	public static final String ATTR_SPINE = "Spine";

	/** 属性名：TrimFace */
	public static final String ATTR_TRIMFACE = "TrimFace";

	/** 属性名：TrimHead */
	public static final String ATTR_TRIMHEAD = "TrimHead";

	/** 属性名：TrimFoot */
	public static final String ATTR_TRIMFOOT = "TrimFoot";

	/** 属性名：CutWidthHead */
	public static final String ATTR_CUTWIDTHHEAD = "CutWidthHead";

	/** 属性名：CutWidthFoot */
	public static final String ATTR_CUTWIDTHFOOT = "CutWidthFoot";

	/** 属性名：Creep */
	public static final String ATTR_CREEP = "Creep";

	/** 属性名：Mask */
	public static final String ATTR_MASK = "Mask";

	/** 属性名：MaskBleed */
	public static final String ATTR_MASKBLEED = "MaskBleed";

	/** 属性名：Sides */
	public static final String ATTR_SIDES = "Sides";

	/** 属性名：End */
	public static final String ATTR_END = "End";

	/** 属性名：LastEnd */
	public static final String ATTR_LASTEND = "LastEnd";

	/** 属性名：Pages */
	public static final String ATTR_PAGES = "Pages";

	/** 属性名：Grade */
	public static final String ATTR_GRADE = "Grade";

	/** 属性名：JogEdge */
	public static final String ATTR_JOGEDGE = "JogEdge";

	/** 属性名：scr:FoldCatalogDefineType */
	public static final String ATTR_SCR_FOLDCATALOGDEFINETYPE = "scr:FoldCatalogDefineType";

	/** 属性名：scr:FoldCatalogType */
	public static final String ATTR_SCR_FOLDCATALOGDTYPE = "scr:FoldCatalogType";

	/** 属性名：scr:NumberOfPages */
	public static final String ATTR_SCR_NUMBEROFPAGES = "scr:NumberOfPages";

	/** 属性名：scr:IsComeAndGo */
	public static final String ATTR_SCR_ISCOMEANDGO = "scr:IsComeAndGo";

	/** 属性名：scr:NumberOfColumn */
	public static final String ATTR_SCR_NUMBEROFCOLUMN = "scr:NumberOfColumn";

	/** 属性名：From */
	public static final String ATTR_FROM = "From";

	/** 属性名：RelativeTravel */
	public static final String ATTR_RELATIVETRAVEL = "RelativeTravel";

	/** 属性名：To */
	public static final String ATTR_TO = "To";

	/** 属性名：scr:FoldingLine */
	public static final String ATTR_SCR_FOLDINGLINE = "scr:FoldingLine";

	/** 属性名：scr:OriginType */
	public static final String ATTR_SCR_ORIGINTYPE = "scr:OriginType";

	/** 属性名：scr:ProcIndex */
	public static final String ATTR_SCR_PROCINDEX = "scr:ProcIndex";

	/** 要素名：scr:Cut */
	public static final String ELEM_SCR_CUT = "scr:Cut";

	/** 属性名：StartPosition */
	public static final String ATTR_STARTPOSITION = "StartPosition";

	/** 属性名：WorkingDirection */
	public static final String ATTR_WORKINGDIRECTION = "WorkingDirection";

	/** 属性名：WorkingPath */
	public static final String ATTR_WORKINGPATH = "WorkingPath";

	/** 属性名：AlignmentReferenceWeb */
	public static final String ATTR_ALIGNMENTREFERENCEWEB = "AlignmentReferenceWeb";

	/** 属性名：WebCellAlignment */
	public static final String ATTR_WEBCELLALIGNMENT = "WebCellAlignment";

	/** 属性名：scr:RibbonCellAlignment */
	public static final String ATTR_SCR_RIBBONCELLALIGNMENT = "scr:RibbonCellAlignment";

	/** 属性名：scr:RibbonName */
	public static final String ATTR_SCR_RIBBONNAME = "scr:RibbonName";

	/** 属性名：scr:isReverse */
	public static final String ATTR_SCR_ISREVERSE = "scr:isReverse";

	/** 属性名：WebName */
	public static final String ATTR_WEBNAME = "WebName";

	/** 要素名：scr:CellParams */
	public static final String ELEM_SCR_CELLPARAMS = "scr:CellParams";

	/** 属性名：scr:BleedFace */
	public static final String ATTR_SCR_BLEEDFACE = "scr:BleedFace";

	/** 属性名：scr:BleedFoot */
	public static final String ATTR_SCR_BLEEDFOOT = "scr:BleedFoot";

	/** 属性名：scr:BleedHead */
	public static final String ATTR_SCR_BLEEDHEAD = "scr:BleedHead";

	/** 属性名：scr:BleedSpine */
	public static final String ATTR_SCR_BLEEDSPINE = "scr:BleedSpine";

	/** 属性名：scr:CellIndex */
	public static final String ATTR_SCR_CELLINDEX = "scr:CellIndex";

	/** 属性名：scr:Creep_BidingEdge */
	public static final String ATTR_SCR_CREEPBIDINGEDGE = "scr:Creep_BidingEdge";

	/** 属性名：scr:Creep_JogEdge */
	public static final String ATTR_SCR_CREEPJOGEDGE = "scr:Creep_JogEdge";

	/** 属性名：scr:FrontOverfold */
	public static final String ATTR_SCR_FRONTOVERFOLD = "scr:FrontOverfold";

	/** 属性名：scr:BackOverfold */
	public static final String ATTR_SCR_BACKOVERFOLD = "scr:BackOverfold";

	/** 属性名：scr:MillingDepth */
	public static final String ATTR_SCR_MILLINGDEPTH = "scr:MillingDepth";

	/** 属性名：scr:Spine */
	public static final String ATTR_SCR_SPINE = "scr:Spine";

	/** 属性名：scr:TrimFace */
	public static final String ATTR_SCR_TRIMFACE = "scr:TrimFace";

	/** 属性名：scr:TrimFoot */
	public static final String ATTR_SCR_TRIMFOOT = "scr:TrimFoot";

	/** 属性名：scr:TrimHead */
	public static final String ATTR_SCR_TRIMHEAD = "scr:TrimHead";

	/** 属性名：scr:TrimSize */
	public static final String ATTR_SCR_TRIMSIZE = "scr:TrimSize";

	/** CustomerID */
	public static final String ATTR_CUSTOMER_ID = "CustomerID";

	/** scr:CustomerName */
	public static final String ATTR_CUSTOMER_NAME = "scr:CustomerName";
	
	/** scr:CustomerID */
	public static final String ATTR_SCR_CUSTOMER_ID = "scr:CustomerID";

	/** ContactTypes */
	public static final String ATTR_CONTACT_TYPES = "ContactTypes";

	/** Person */
	public static final String ATTR_CONTACT_PERSON = "Person";

	/** ComChannel */
	public static final String ATTR_CONTACT_COMCHANNEL = "ComChannel";

	/** Company */
	public static final String ATTR_CONTACT_COMPANY = "Company";

	/** Address */
	public static final String ATTR_CONTACT_ADDRESS = "Address";

	/** ChannelType */
	public static final String ATTR_CONTACT_CHANNEL_TYPE = "ChannelType";

	/** Locator */
	public static final String ATTR_CONTACT_CHANNEL_LOCATOR = "Locator";

	/** OrganizationName */
	public static final String ATTR_CONTACT_COMPANY_ORGANIZATION_NAME = "OrganizationName";

	/** FamilyName */
	public static final String ATTR_CONTACT_FAMILY_NAME = "FamilyName";

	/** FirstName */
	public static final String ATTR_CONTACT_FIRST_NAME = "FirstName";

	/** Street */
	public static final String ATTR_CONTACT_ADDRESS_STREET = "Street";

	/** City */
	public static final String ATTR_CONTACT_ADDRESS_CITY = "City";

	/** PostalCode */
	public static final String ATTR_CONTACT_ADDRESS_POSTAL_CODE = "PostalCode";

	/** ZipCode */
	public static final String ATTR_CONTACT_ADDRESS_ZIP_CODE = "ZipCode";

	/** Region */
	public static final String ATTR_CONTACT_ADDRESS_REGION = "Region";

	/** ChannelType Phone */
	public static final String ATTR_CONTACT_CHANNEL_TYPE_PHONE = "Phone";

	/** ChannelType Email */
	public static final String ATTR_CONTACT_CHANNEL_TYPE_EMAIL = "Email";

	/** ChannelType Fax */
	public static final String ATTR_CONTACT_CHANNEL_TYPE_FAX = "Fax";

	/** scr:FoldNumberInSection */
	public static final String ATTR_FOLD_NUMBER_INSECTION = "scr:FoldNumberInSection";

	/** scr:Duplication */
	public static final String ATTR_DUPLICATION = "scr:Duplication";

	/** Separation */
	public static final String ATTR_SEPARATION = "Separation";

	/** Side */
	public static final String ATTR_SIDE = "Side";

	/** AssemblyIDs */
	public static final String ATTR_ASSEMBLY_IDS = "AssemblyIDs";

	/** 属性名：Usage */
	public static final String ATTR_USAGE = "Usage";

	/** 属性名：scr:ExVersion */
	public static final String ATTR_SCR_EX_VERSION = "scr:ExVersion";

	/** 要素：RunList */
	public static final String RES_RUNLIST = "RunList";

	/** 要素：Layout */
	public static final String RES_LAYOUT = "Layout";

	/** 要素：CustomerInfo */
	public static final String RES_CUSTOMER_INFO = "CustomerInfo";

	/** 要素：CustomerInfoLink */
	public static final String RES_CUSTOMER_INFO_LINK = "CustomerInfoLink";

	/** 要素：Preview */
	public static final String RES_PREVIEW = "Preview";

	/** 要素：scr:LCPLayout */
	public static final String RES_LCP_LAYOUT = "scr:LCPLayout";

	/** 要素：Surface */
	public static final String RES_SURFACE = "Surface";

	/** 要素：ExposedMedia */
	public static final String RES_EXPOSEDMEDIA = "ExposedMedia";

	/** 要素：Ink */
	public static final String RES_INK = "Ink";

	/** 要素：ColorPool */
	public static final String RES_COLORPOOL = "ColorPool";

	/** 要素：Color */
	public static final String RES_COLOR = "Color";

	/** 要素：ConfirmResult */
	public static final String RES_CONFIRMRESULT = "scr:ConfirmResult";

	/** 要素：ProcessedDocument */
	public static final String RES_PROCESSEDDOC = "scr:ProcessedDocument";

	/** 要素：RunListReference */
	public static final String RES_RUNLISTREFERENCE = "scr:RunListReference";

	/** 要素：Part */
	public static final String RES_PART = "Part";

	/** 要素：ApprovalSuccess */
	public static final String RES_APPROVALSUCCESS = "ApprovalSuccess";

	/** 要素名：ApprovalParams */
	public static final String RES_APPROVALPARAMS = "ApprovalParams";

	/** 要素名：ColorSpaceConversionParamsLink */
	public static final String RES_COLORSPACECONVERSIONPARAMSLINK = "ColorSpaceConversionParamsLink";

	/** 要素名：ColorSpaceConversionParams */
	public static final String RES_COLORSPACECONVERSIONPARAMS = "ColorSpaceConversionParams";

	/** 属性名：scr:PDLInterpretingParams */
	public static final String RES_PDLINTERPRETINGPARAMS = "scr:PDLInterpretingParams";

	/** 要素：Media */
	public static final String RES_MEDIA = "Media";

	/** 要素：Device */
	public static final String RES_DEVICE = "Device";

	/** 属性名：scr:DigitalPrintingParams */
	public static final String RES_DIGITALPRINTINGPARAMS = "scr:DigitalPrintingParams";

	/** 属性名：RenderingParams */
	public static final String RES_RENDERINGPARAMS = "RenderingParams";

	/** 要素：FileSpec */
	public static final String RES_FILESPEC = "FileSpec";

	/** 要素：SpotConversionOption */
	public static final String RES_SPOTCONVERSIONOPTION = "scr:SpotConversionOption";

	/** 要素：AutoSpreadParams */
	public static final String RES_AUTOSPREADPARAMS = "scr:AutoSpreadParams";

	/** 要素：scr:MacroExpansionParams */
	public static final String RES_SCR_MACROEXPANSIONPARAMS = "scr:MacroExpansionParams";

	/** 要素：PageBox */
	public static final String RES_PAGE_BOX = "PageBox";

	/** 要素：Signature */
	public static final String RES_SIGNATURE = "Signature";

	/** 要素：Sheet */
	public static final String RES_SHEET = "Sheet";

	/** 要素：ContentObject */
	public static final String RES_CONTENT_OBJECT = "ContentObject";

	/** 要素：Assembly */
	public static final String RES_ASSEMBLY = "Assembly";

	/** 要素：BinderySignature */
	public static final String RES_BINDERYSIGNATURE = "BinderySignature";

	/** 要素：StrippingParams */
	public static final String RES_STRIPPINGPARAMS = "StrippingParams";

	/** 要素：NodeInfo */
	public static final String RES_NODEINFO = "NodeInfo";

	/** 要素：FoldingParams */
	public static final String RES_FOLDINGPARAMS = "FoldingParams";

	/** 要素：Fold */
	public static final String RES_FOLD = "Fold";

	/** 要素：Component */
	public static final String RES_COMPONENT = "Component";

	/** 要素：ComponentLink*/
	public static final String RES_COMPONENTLINK = "ComponentLink";

	/** 要素：SignatureCell */
	public static final String RES_SIGNATURECELL = "SignatureCell";

	/** 要素：LayoutIntent */
	public static final String RES_LAYOUTINTENT = "LayoutIntent";

	/** 要素：scr:DotTiffRecordingParams */
	public static final String RES_DOTIFFRECORDINGPARAMS = "scr:DotTiffRecordingParams";

	/** 要素：scr:CopyNum */
	public static final String RES_COPYNUM = "scr:CopyNum";

	/** Documentの要素。Elementタグの「Usage」属性の値。 */
	public static final String PROC_USAGE_DOC = "Document";

	/** Marksの要素。Elementタグの「Usage」属性の値。 */
	public static final String PROC_UASGE_MARK = "Marks";

	/** InspectionReferenceの要素。Elementタグの「Usage」属性の値。 */
	public static final String PROC_UASGE_INSREF = "InspectionReference";

	/** 承認指示の要素。ProcessCmdResourceタグの「Type」属性の値。 */
	public static final String PROC_APPROVAL = "Approval";

	/** SubTypeを拡張したScreen独自のCopyファイル処理 拡張時の「Type」属性の値 */
	public static final String PROC_SUB_MOVEAPPROVAL = "scr:MoveFile Action";

	/** Preview - ID:"Front" section名："Front" */
	public static final String PART_ID_FRONT = "Front";

	/** Preview - ID:"Back" section名："Back" */
	public static final String PART_ID_BACK = "Back";

	/** Preview key名 : "Run" */
	public static final String PART_KEY_RUN = "Run";

	/** Preview key名 : "RunPage" */
	public static final String PART_KEY_RUNPAGE = "RunPage";

	/** Preview key名 : "Separation" */
	public static final String PART_KEY_SEPARATION = "Separation";

	/** Preview key名 : "SheetName" */
	public static final String PART_KEY_SHEETNAME = "SheetName";

	/** Preview key名 : "Side" */
	public static final String PART_KEY_SIDE = "Side";

	/** カテゴリ：PrePress */
	public static final String CATEGORY_PREPRESS = "PrePress";
	
	/** カテゴリ：MISPRE.PrePressPreparation：RunListスケルトン */
	public static final String CATEGORY_MISPRE_PREPRESSPREPARATION = "MISPRE.PrePressPreparation";
	
	/** カテゴリ：PrePressPreparation：Previewスケルトン用 */
	public static final String CATEGORY_PREPRESSPREPARATION = "PrePressPreparation";

	/** カテゴリ：ImpositionPreparation */
	public static final String CATEGORY_IMPOSITIONPREPARATION = "ImpositionPreparation";

	/** カテゴリ：MISPRE.ImpositionPreparation */
	public static final String CATEGORY_MISPRE_IMPOSITIONPREPARATION = "MISPRE.ImpositionPreparation";

	/** カテゴリ：MISPRE.PlateMaking */
	public static final String CATEGORY_MISPRE_PLATEMAKING = "MISPRE.PlateMaking";

	/** タイプ：Stripping */
	public static final String TYPE_STRIPPING = "Stripping";

	/** カテゴリ：DigitalPrinting */
	public static final String CATEGORY_DIGITALPRINTING = "DigitalPrinting";

	/** カテゴリ：PlateMaking */
	public static final String CATEGORY_PLATEMAKING = "PlateMaking";

	/** カテゴリ：FinalImaging */
	public static final String CATEGORY_FINALIMAGING = "FinalImaging";

	/** タイプ：Cutting */
	public static final String TYPE_CUTTING = "Cutting";

	/** タイプ：Folding */
	public static final String TYPE_FOLDING = "Folding";

	/** タイプ：ImpositionPreparation */
	public static final String TYPES_IMPOSITIONPREPARATION = "ImpositionPreparation";

	/** タイプ：Folding */
	public static final String TYPES_FOLDING = "Folding";

	/** タイプ：DigitalPrinting */
	public static final String TYPES_DIGITALPRINTING = "DigitalPrinting";

	/** クラス：Parameter */
	public static final String CLASS_PARAMETER = "Parameter";

	/** 状態：Available */
	public static final String STATUS_AVAILABLE = "Available";

	/** 状態：UnAvailable */
	public static final String STATUS_UNAVAILABLE = "UnAvailable";

	/** 状態：Waiting */
	public static final String STATUS_WAITING = "Waiting";

	/** 状態：Waiting */
	public static final String IMPOSITIONPREPARATION_WAITING = "Waiting";

	/** 状態：Completed */
	public static final String IMPOSITIONPREPARATION_COMPLETED = "Completed";

	/** Order：Gathering */
	public static final String ORDER_GATHERING = "Gathering";

	/** Order：Collecting */
	public static final String ORDER_COLLECTING = "Collecting";

	/** Order：List */
	public static final String ORDER_LIST = "List";

	/** BindingType：PerfectBound */
	public static final String BINDINGTYPE_PERFECTBOUND = "PerfectBound";

	/** BindingType：SaddleStitch */
	public static final String BINDINGTYPE_SADDLESTITCH = "SaddleStitch";
	
	/** BindingType：PerfectBoundWithCover */
	public static final String BINDINGTYPE_PERFECTBOUND_WITHCOVER = "PerfectBoundWithCover";

	/** scr:ImpSchemeType：Normal */
	public static final String SCR_IMPSCHEEMTYPE_NOMAL = "Normal";

	/** scr:FoldCatalogDefineType：CIP4 */
	public static final String SCR_FOLDCATALOGDEFINETYPE_CIP4 = "CIP4";

	/** scr:FoldCatalogType：Common */
	public static final String SCR_FOLDCATALOGTYPE_COMMON = "Common";

	/** セクション名：Section */
	public static final String SECTIONNAME_SECTION = "Section";

	/** 用途：Input */
	public static final String USAGE_INPUT = "Input";

	/** 用途：Output */
	public static final String USAGE_OUTPUT = "Output";

	/** "Rotate0"回転なし */
	public static final String ORIENTATION_ROTATE0 = "Rotate0";

	/** "Rotate90"90度回転 */
	public static final String ORIENTATION_ROTATE90 = "Rotate90";

	/** "Rotate180"180度回転 */
	public static final String ORIENTATION_ROTATE180 = "Rotate180";

	/** "Rotate270" 270度回転 */
	public static final String ORIENTATION_ROTATE270 = "Rotate270";

	/** "Flip0"回転なし、反転 */
	public static final String ORIENTATION_FLIP0 = "Flip0";

	/** "Flip90"90度回転、反転 */
	public static final String ORIENTATION_FLIP90 = "Flip90";

	/** "Flip180"180度回転、反転 */
	public static final String ORIENTATION_FLIP180 = "Flip180";

	/** "Flip270"270度回転、反転 */
	public static final String ORIENTATION_FLIP270 = "Flip270";
	
	/** 開き方向：Left */
	public static final String BINDINGSIDE_LEFT = "Left";
	
	/** 開き方向：Right */
	public static final String BINDINGSIDE_RIGHT = "Right";
	
	/** 開き方向：Top */
	public static final String BINDINGSIDE_TOP = "Top";
	
	/** 開き方向：Bottom */
	public static final String BINDINGSIDE_BOTTOM = "Bottom";

	/** Strippingの出力面の決定方法 */
	 public static final String ASSIGNTYPE_SINGLE = "Single";

	 /** JogSide:Top */
	public static final String JOGSIDE_TOP = "Top";
	 
	 /** 1インチ=72ポイント */
	public static final double DEF_POINT_PER_INCH = 72.0D;

	/** 作業・反転 */
	public static final String WORKSTYLE_WORKANDTURN = "WorkAndTurn";

	/** 作業・転倒 */
	public static final String WORKSTYLE_WORKANDTUMBLE = "WorkAndTumble";

	/** 両面同時 */
	public static final String WORKSTYLE_PERFECTING = "Perfecting";

	/** 片面・縦送り */
	public static final String WORKSTYLE_SIMPLEX = "Simplex";

	/** 往復・縦送り */
	public static final String WORKSTYLE_WORKANDBACK = "WorkAndBack";

	/** scr:StrippingType：ReverseStripping */
	public static final String SCR_STRIPPINGTYPE_REVERSESTRIPPING = "ReverseStripping";

	/** scr:StrippingType：None */
	public static final String SCR_STRIPPINGTYPE_NONE = "None";

	/** scr:StrippingType：TwoStripping */
	public static final String SCR_STRIPPINGTYPE_TWOSTRIPPING = "TwoStripping";

	/** scr:StrippingType：StepAndRepeat */
	public static final String SCR_STRIPPINGTYPE_STEPANDREPEAT = "StepAndRepeat";
	
	/** CustomerInfoエレメント配下Context属性の値：Customer */
	public static final String CONTACT_TYPE_VALUE = "Customer";

	/** Contact要素のref属性の値 */
	public static final String CONTACT_REF = "ContactRef";

	/** ref要素の値 */
	public static final String RREF = "rRef";

	/** CustomerInfoエレメント配下Context属性の値：Approver */
	public static final String CONTACT_TYPE_VALUE_APPROVER = "Approver";

	/*** ResourceElements定数値 */
	/** ResourceElements：ScreeningParams */
	public static final String RESOURCE_ELEMENT_SCREENING_PARAMS = "ScreeningParams";

	/** ResourceElements：ScreenSelector */
	public static final String RESOURCE_ELEMENT_SCREEN_SELECTOR = "ScreenSelector";

	/** ResourceElements：scr:ShadingParams */
	public static final String RESOURCE_ELEMENT_SCR_SHADING_PARAMS = "scr:ShadingParams";

	/** ResourceElements：scr:FlushingParams */
	public static final String RESOURCE_ELEMENT_SCR_FLUSHING_PARAMS = "scr:FlushingParams";

	/*** ResourceElements:ExposedMedia */
	public static final String RESOURCE_ELEMENT_EXPOSED_MEDIA = "ExposedMedia";

	/** ResourceElements:LayoutPreparationParams */
	public static final String RESOURCE_ELEMENT_LAYOUT_PREPARATION_PARAMS = "LayoutPreparationParams";
	
	/** ResourceElements:BarcodeParams */
	public static final String RESOURCE_ELEMENT_SCR_BARCODE_PARAMS = "scr:BarcodeParams";
	
	/** ResourceElements:DigitalPrintingParams */
	public static final String RESOURCE_ELEMENT_DIGITAL_PRINTING_PARAMS = "DigitalPrintingParams";
	
	/** ResourceElements:PostProcessParams */
	public static final String RESOURCE_ELEMENT_SCR_POST_PROCESS_PARAMS = "scr:PostProcessParams";
	
	/** ResourceElements:RunList */
	public static final String RESOURCE_ELEMENT_RUNLIST = "RunList";
	
	/** ResourceElements:FormPool */
	public static final String RESOURCE_ELEMENT_SCR_FORMPOOL = "scr:FormPool";
	
	/** ResourceElements:ScreeningParamsRef */
	public static final String RESOURCE_ELEMENT_SCREENING_PARAMS_REF = "ScreeningParamsRef";
	
	/** ResourceElements:ImageShift */
	public static final String RESOURCE_ELEMENT_IMAGE_SHIFT = "ImageShift";
	
	/** ResourceElements:ShadingParamsRef */
	public static final String RESOURCE_ELEMENT_SCR_SHADING_PARAMS_REF = "scr:ShadingParamsRef";
	
	/** ResourceElements:ObjectResolutionRef */
	public static final String RESOURCE_ELEMENT_OBJECT_RESOLUTION_REF = "ObjectResolutionRef";
	
	/** ResourceElements:AutomatedOverPrintParams */
	public static final String RESOURCE_ELEMENT_AUTOMATED_OVER_PRINT_PARAMS = "AutomatedOverPrintParams";
	
	/** ResourceElements:OutputParamsRef */
	public static final String RESOURCE_ELEMENT_SCR_OUTPUT_PARAMS_REF = "scr:OutputParamsRef";
	
	/** ResourceElements:ColorSpaceConversionOp */
	public static final String RESOURCE_ELEMENT_COLOR_SPACE_CONVERSION_OP = "ColorSpaceConversionOp";
	
	/** ResourceElements:InterpretingParams */
	public static final String RESOURCE_ELEMENT_INTER_PRETING_PARAMS = "InterpretingParams";

	/** ResourceElements:DigitalPrintingParams */
	public static final String RESOURCE_ELEMENT_SCR_DIGITAL_PRINTING_PARAMS = "scr:DigitalPrintingParams";
	
	/** ResourceElements:RippedFileSpec */
	public static final String RESOURCE_ELEMENT_SCR_RIPPED_FILE_SPEC = "scr:RippedFileSpec";
	
	/** ResourceElements:ImpositionParams */
	public static final String RESOURCE_ELEMENT_SCR_IMPOSITION_PARAMS = "scr:ImpositionParams";
	
	/** scr:ReuseInfoParams */
	public static final String RESOURCE_ELEMENT_SCR_REUSE_INFO_PARAMS = "scr:ReuseInfoParams";
	/** scr:OverprintParams */
	public static final String RESOURCE_ELEMENT_SCR_OVERPRINT_PARAMS = "scr:OverprintParams";
	/** PageList */
	public static final String RESOURCE_ELEMENT_PAGELIST = "PageList";
	
	/** PageData */
	public static final String RESOURCE_ELEMENT_PAGEDATA = "PageData";
	
	/** PageListRef */
	public static final String RESOURCE_ELEMENT_PAGELIST_REF = "PageListRef";
	
	/*** Resourceの属性定数 */
	/** Resource属性:PageLabel */
	public static final String ATTR_PAGELABEL = "PageLabel";

	/** Resource属性:PageIndex */
	public static final String ATTR_PAGEINDEX = "PageIndex";

	/** Resource属性:Resolution */
	public static final String ATTR_RESOLUTION = "Resolution";

	/** Resource属性:Gutter */
	public static final String ATTR_GUTTER = "Gutter";
	
	/** Resource属性:NumberUp */
	public static final String ATTR_NUMBER_UP = "NumberUp";
	
	/** Resource属性:scr:GaplessPrint */
	public static final String ATTR_SCR_GAPLESS_PRINT = "scr:GaplessPrint";

	/** Resource属性:Collate */
	public static final String ATTR_COLLATE = "Collate";
	
	/** Resource属性:scr:DryingTemperature */
	public static final String ATTR_SCR_DRYING_TEMPERATURE = "scr:DryingTemperature";
	
	/** Resource属性:scr:DryingTemperatureBack */
	public static final String ATTR_SCR_DRYING_TEMPERATURE_BACK = "scr:DryingTemperatureBack";
	
	/** Resource属性:scr:MaxPrintSpeed */
	public static final String ATTR_SCR_MAX_PRINT_SPEED = "scr:MaxPrintSpeed";
	
	/** Resource属性:scr:PageFeedLength */
	public static final String ATTR_SCR_PAGE_FEED_LENGTH = "scr:PageFeedLength";
	
	/** Resource属性:scr:PaperToBeUsed */
	public static final String ATTR_SCR_PAPER_TO_BEUSED = "scr:PaperToBeUsed";
	
	/** Resource属性:scr:SpeedMode */
	public static final String ATTR_SCR_SPEED_MODE = "scr:SpeedMode";
	
	/** Resource属性:SpeedMode */
	public static final String ATTR_SPEED_MODE = "SpeedMode";
	
	/** Resource属性:scr:ScanLinePadding */
	public static final String ATTR_SCR_SCANLINE_PADDING = "scr:ScanLinePadding";

	/** Resource属性:DocCopies */
	public static final String ATTR_DOC_COPIES = "DocCopies";
	
	/** Resource属性:scr:PrintPages */
	public static final String ATTR_SCR_PRINT_PAGES = "scr:PrintPages";
	
	/** Resource属性:scr:DefaultPageSize */
	public static final String ATTR_SCR_DEFAULT_PAGE_SIZE = "scr:DefaultPageSize";
	
	/** Resource属性:scr:DimensionName */
	public static final String ATTR_SCR_DIMENSION_NAME = "scr:DimensionName";
	
	/** Resource属性:ColorantDepth */
	public static final String ATTR_COLORANT_DEPTH = "ColorantDepth";
	
	/** Resource属性:scr:DimensionOverride */
	public static final String ATTR_SCR_DIMENSION_OVER_RIDE = "scr:DimensionOverride";
	
	/** Resource属性:scr:IgnoreOverprint */
	public static final String ATTR_SCR_IGNORE_OVER_PRINT = "scr:IgnoreOverprint";
	
	/** Resource属性:Rotation */
	public static final String ATTR_ROTAION = "Rotation";
	
	/** Resource属性:scr:Rotation */
	public static final String ATTR_SCR_ROTAION = "scr:Rotation";

	/** Resource属性:scr:P3Filter */
	public static final String ATTR_SCR_P3_FILTER = "scr:P3Filter";
	
	/** Resource属性:LineArtBlackLevel */
	public static final String ATTR_LINE_ART_BLACK_LEVEL = "LineArtBlackLevel";

	/** Resource属性:OverPrintBlackLineArt */
	public static final String ATTR_OVER_PRINT_BLACK_LINE_ART = "OverPrintBlackLineArt";

	/** Resource属性:OverPrintBlackText */
	public static final String ATTR_OVER_PRINT_BLACK_TEXT = "OverPrintBlackText";

	/** Resource属性:TextBlackLevel */
	public static final String ATTR_TEXT_BLACK_LEVEL = "TextBlackLevel";

	/** Resource属性:scr:InkProfile */
	public static final String ATTR_SCR_INK_PROFILE = "scr:InkProfile";

	/** Resource属性:scr:PrinterProfile */
	public static final String ATTR_SCR_PRINTER_PROFILE = "scr:PrinterProfile";

	/** Resource属性:RGBGray2Black */
	public static final String ATTR_RGB_GRAY2_BLACK = "RGBGray2Black";

	/** Resource属性:RGBGray2BlackThreshhold */
	public static final String ATTR_RGB_GRAY2_BLACK_THRESH_HOLD = "RGBGray2BlackThreshhold";

	/** Resource属性:scr:BlackGeneration */
	public static final String ATTR_SCR_BLACK_GENERATION = "scr:BlackGeneration";

	/** Resource属性:NamedFeatures */
	public static final String ATTR_NAMED_FEATURES = "NamedFeatures";

	/** Resource属性:Amount */
	public static final String ATTR_AMOUNT = "Amount";

	/** Resource属性:UseOverPrintSettings */
	public static final String ATTR_USE_OVER_PRINT_SETTINGS = "UseOverPrintSettings";

	/** Resource属性:OverPrintCMYK */
	public static final String ATTR_OVER_PRINT_CMYK = "OverPrintCMYK";

	/** Resource属性:OverPrintSpotColor */
	public static final String ATTR_OVER_PRINT_SPOT_COLOR = "OverPrintSpotColor";

	/** Resource属性:OverPrintWhite */
	public static final String ATTR_OVER_PRINT_WHITE = "OverPrintWhite";

	/** Resource属性:IgnorePDLOverprint */
	public static final String ATTR_IGNORE_PDL_PVER_PRINT = "IgnorePDLOverprint";

	/** Resource属性:scr:EnableP3 */
	public static final String ATTR_SCR_ENABLE_P3 = "scr:EnableP3";
	
	/** Resource属性:ScreeningFamily */
	public static final String ATTR_SCREENING_FAMILY = "ScreeningFamily";
	
	/** Resource属性:IncreaseBk100 */
	public static final String ATTR_INCREASE_BK_100 = "IncreaseBk100";
	
	/** Resource属性:PageDelivery */
	public static final String ATTR_PAGE_DELIVERY = "PageDelivery";
	
	/** Resource属性:scr:Comment */
	public static final String ATTR_SCR_COMMENT = "scr:Comment";
	
	/** Resource属性:ProductID */
	public static final String ATTR_PRODUCT_ID = "ProductID";

	/** Resource属性:scr:InvalidArea */
	public static final String ATTR_SCR_INVALID_AREA = "scr:InvalidArea";
	
	/** Resource属性:scr:RefAnchor */
	public static final String ATTR_SCR_REF_ANCHOR = "scr:RefAnchor";
	
	/** Resource属性:scr:Anchor */
	public static final String ATTR_SCR_ANCHOR = "scr:Anchor";
	
	/** Resource属性:scr:RefAnchorOffset */
	public static final String ATTR_SCR_REF_ANCHOR_OFFSET = "scr:RefAnchorOffset";
	
	/** Resource属性:scr:Orientaion */
	public static final String ATTR_SCR_ORIENTATION = "scr:Orientaion";
	
	/** Resource属性:scr:HavePunchedHole */
	public static final String ATTR_SCR_HAVE_PUNCHED_HOLE = "scr:HavePunchedHole";
	
	/** Resource属性:scr:CenterOffset */
	public static final String ATTR_SCR_CENTER_OFFSET = "scr:CenterOffset";
	
	/** Resource属性:scr:AllocateRef */
	public static final String ATTR_SCR_ALLOCATE_REF = "scr:AllocateRef";
	/*** Resourceの属性定数ここまで */

	/** StrippingParams属性 : MarginBleed */
	public static final String STRIPPINGPARAMS_ATTR_SCR_MRAGINBLEED = "scr:MarginBleed";

	/** StrippingParams属性 : MarginBox */
	public static final String STRIPPINGPARAMS_ATTR_SCR_MRAGINBOX = "scr:MarginBox";

	/** MacroExpansionParams属性 : CollationField */
	public static final String MACROEXPANSIONPARAMS_ATTR_COLLATIONFIELD = "CollationField";

	/** MacroExpansionParams属性 : SheetIndexOffset */
	public static final String MACROEXPANSIONPARAMS_ATTR_SHEETIDXOFFSET = "SheetIndexOffset";

	/** SimpleAccessory属性 : ReplacedText */
	public static final String SIMPLEACCESSORY_ATTR_REPLACEDTEXT = "ReplacedText";

	/** SimpleAccessory属性 : FieldID */
	public static final String SIMPLEACCESSORY_ATTR_FIELDID = "FieldID";

	/** Resource:SimpleAccessory */
	public static final String RES_SIMPLEACCESSORY = "SimpleAccessory";
	
	

	/**
	 * 応用仕様で使用する時刻フォーマット(ISO 8601)に変更します。
	 *
	 * @param timeMillis
	 *            ミリ秒時刻
	 * @return タイムゾーンオフセットを「"HHMM"」から「"HH:MM"」に変更した時刻文字列
	 */
	public static String toDateTimeISO(long timeMillis) {
		// The pattern writes the date and time in fixed-width fields and ends in Z, which
		// SimpleDateFormat renders as a sign followed by four offset digits with no colon, such as
		// +0900 or -0500. With a four-digit year the formatted text is 24 characters long: 19 for
		// the date and time, the sign at index 19, and the offset digits at indices 20 to 23. A
		// new formatter is built on every call because SimpleDateFormat keeps mutable calendar
		// state and must not be shared between threads without locking.
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		// A new SimpleDateFormat already formats in the default zone, so this line states that
		// choice explicitly. Both the wall-clock fields and the printed offset come from the JVM's
		// default zone at the moment of the call. The same millisecond value therefore yields
		// different text on machines with different zone settings, though every such text names
		// the same instant.
		f1.setTimeZone(TimeZone.getDefault());
		// Date wraps the millisecond count directly, so any long is accepted, and negative values
		// give times before the epoch. The milliseconds themselves are not printed because the
		// pattern stops at seconds. Inputs of 1000 and 1999, for example, format to identical
		// text.
		String str = f1.format(new Date(timeMillis));
		// The result is rebuilt from three pieces rather than by a search-and-replace on ':'
		// because the date-time part already contains two colons. Only position 22, between the
		// hour and minute digits of the offset, must receive a new one.
		StringBuilder sb = new StringBuilder();
		// substring(0, 22) keeps everything up to and including the two hour digits of the offset.
		// Take a formatted value of the shape YYYY-MM-DDT12:34:56+0900: indices 0 to 18 hold the
		// date and time, index 19 holds '+', and indices 20 and 21 hold '09', so this piece ends
		// in "+09". The split point depends on every earlier field having the fixed width set by
		// the pattern, with a four-digit year and two digits for each other field.
		sb.append(str.substring(0, 22));
		// Inserting the colon turns the RFC 822 style offset into the extended ISO 8601 form. So
		// +0900 becomes +09:00, and a zero offset, which Z prints as +0000, becomes +00:00. Z
		// never prints a bare letter Z for UTC, so that ISO form is not produced here.
		sb.append(":");
		// substring(22) takes the two offset minute digits through to the end, completing text
		// such as YYYY-MM-DDT12:34:56+09:00, which is 25 characters in total. Offsets with
		// non-zero minutes keep them, so +0530 becomes +05:30 and -0330 becomes -03:30.
		sb.append(str.substring(22));
		// The returned text can be passed to fromDateTimeISO to recover the instant rounded down
		// to whole seconds. A value of 1999 milliseconds, for example, comes back as 1000.
		return sb.toString();
	}

	/**
	 * 時刻文字列を時刻フォーマット(ISO 8601)でミリ秒値に変更します。
	 *
	 * @param timeStr
	 *            時刻文字列
	 * @return ミリ秒値
	 */
	public static long fromDateTimeISO(String timeStr) {
		// This is the same pattern as in toDateTimeISO, so the accepted layout mirrors what that
		// method writes, apart from the offset colon handled below. A new instance per call again
		// keeps the formatter's parse state from being shared between concurrent callers.
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		// When the parsed text carries an offset, SimpleDateFormat uses that offset to compute the
		// instant. The default zone set here therefore does not move the result for input in the
		// expected layout, and the same text yields the same millisecond value on any machine.
		f1.setTimeZone(TimeZone.getDefault());
		// Unparseable text is reported as an IllegalArgumentException rather than passed off as a
		// time.
		Date date;
		// Only ParseException is caught, so a null argument surfaces as a NullPointerException
		// from the length check below instead of being wrapped in IllegalArgumentException. The
		// substring calls inside cannot go out of range, because they run only when the text has
		// at least 23 characters, which makes index 23 a valid start.
		try {
			// DateFormat.parse reads from the start of the text and may stop before the end, so
			// characters after a valid timestamp are ignored. The formatter is lenient by default,
			// so out-of-range fields roll over instead of failing; for example, minute 75 becomes
			// 15 minutes into the next hour. The pattern ends with Z, so the offset is required,
			// and text without one fails to parse.
			// An offset written as "+HH:MM", as toDateTimeISO produces, has its colon removed
			// first so that Z can read it as "+HHMM".
			String src = timeStr;
			// Both tests are needed. The length check keeps charAt(22) in range for short text,
			// and the character test leaves text already in the +HHMM form untouched. For
			// YYYY-MM-DDT12:34:56+09:00 (25 characters) index 22 holds ':', so the condition is
			// true. For YYYY-MM-DDT12:34:56+0900 index 22 holds '0', so src stays as passed. Index
			// 22 lines up with the offset colon only when the year has four digits and every other
			// field has two, as toDateTimeISO writes them.
			if (timeStr.length() > 22 && timeStr.charAt(22) == ':') {
				// This joins the text before index 22 with the text after index 22, dropping
				// exactly one character. So +09:00 becomes +0900 and -05:30 becomes -0530, and
				// anything following the offset is carried over unchanged.
				src = timeStr.substring(0, 22) + timeStr.substring(23);
			}
			// DateFormat.parse(String) throws ParseException when the pattern cannot be matched
			// from the start of src. Examples are text with a space in place of the literal T or
			// text lacking an offset. Otherwise the returned Date holds the instant given by the
			// date, time and offset read from src.
			date = f1.parse(src);
		} catch (ParseException e) {
			// IllegalArgumentException is unchecked, so callers need no throws clause or catch
			// block. Its message is the caller's original text, with any offset colon still
			// present, not the adjusted src. The ParseException is kept as the cause, so its error
			// offset stays available, and that offset is measured in src, which can be one
			// character shorter than the message.
			throw new IllegalArgumentException(timeStr, e);
		}
		// The result is milliseconds since the epoch. A successfully parsed value always ends in
		// 000 ms because the pattern stops at seconds.
		return date.getTime();
	}
}
