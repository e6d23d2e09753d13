/*
 * Converts one EQImpositionData into a ScrDocument tree. convertToScrDocument first walks the
 * normal and the template SignatureData arrays to fill ID-keyed maps of devices, plate media,
 * paper media and cutting parameters, assigning DSS IDs into the print and cut-block settings
 * where they are missing. It then builds the Assembly, the job ScrSection and the
 * ScrTemplateSection, and copies the map values into the document. Each section build refills
 * mBinderySignatureMap from its own signatures before its ParamsSignatures are made, because the
 * bindery references they write are looked up in that map. Names, IDs and already registered
 * Device, Media and CuttingParams objects come from the EQImpIDMapRegister, and names or IDs
 * created here are stored back into the signature and setting objects. Geometry values are rounded
 * with EQDSSUtil.harfUp and turned into strings, and several four-element boxes are reordered on
 * the way out.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.common.SystemProductInfo;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblyRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub;
import jp.co.pelvalix.equios.eqimp.data.rlx.Cut;
import jp.co.pelvalix.equios.eqimp.data.rlx.CuttingParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.Device;
import jp.co.pelvalix.equios.eqimp.data.rlx.DeviceRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.Media;
import jp.co.pelvalix.equios.eqimp.data.rlx.MediaRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSheet;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCreepSetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrErrorList;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrErrorListErrorInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileIdentification;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileInformation;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrSection;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrTemplateSection;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrTumblingSetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUnit;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.StrippingParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutLineParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.BinderySignatureName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.EQImpIDMapRegister;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SheetName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SignatureName;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;

/**
 * EQImpositionData -> ScrDocument変換クラス
 * 
 * EQImpositionDataをScrDocumentに変換するクラス
 * 
 */
public class EQImpDataConverter {
	// アプリケーション情報
	public enum AppInfo {
		/**
		 * Values written into ScrFileInformation as the creating application's name and version,
		 * used only when the basic settings carry no earlier file information.
		 */
		APP_NAME("EQUIOS"),
		APP_VERSION("1.00"),
		;
		private String name = null;
		private AppInfo(String obj) {
			this.name = obj;
		}
		public String getName() {
			return this.name;
		}
	}

	/**
	 * Format version stored in ScrFileIdentification; convertToScrDocument picks this one when
	 * SystemProductInfo.isPre4m() is true and FORMAT_VERSION_EQUIOS otherwise.
	 */
	public static final String FORMAT_VERSION_PRE4M = "1.00.300.02.00";//用紙選択連動(PRE4M)
	public static final String FORMAT_VERSION_EQUIOS = "3.00.001.01.00";//標準展開

	/**
	 * Fallback Assembly ID, used when the stripping name map holds no assembly ID; whichever ID is
	 * chosen also becomes the AssemblyRef target of both sections.
	 */
	public static final String ASSEMBLY_ID = "Assebly_1";
	/**
	 * Default StrippingParams ID for both sections when the name map's StrippingParams ID is null
	 * or empty.
	 */
	public static final String PARAM_ROOT_ID = "L1";

	/**
	 * Prefix of generated BinderySignature IDs: putMap_BinderySignature appends mCurrentCatalogNo,
	 * giving IDs such as Sig1 and Sig2.
	 */
	public static final String SIG_ID_PRIFIX = "Sig";

	/**
	 * Default PartIDKeys of StrippingParams, used when the name map supplies none or an empty
	 * string.
	 */
	public static final String PARAM_PART_ID_KEY_NORMAL = "SignatureName SheetName BinderySignatureName";
	public static final String PARAM_PART_ID_KEY_STRIPPING = "SheetName BinderySignatureName";
	public static final String SIG_NAME_PRIFIX = "Signature_";
	/**
	 * Inserted between a BinderySignature ID and a one-based sheet number to form sub-signature
	 * IDs; for example Sig2 with sheet index 0 gives Sig2Web1.
	 */
	public static final String WEB_ID_PRIFIX = "Web";
	public static final String POSITION_BLOCK_ID = "PosBlock";
	public static final String SHEET_NAME_PRIFIX = "Sheet_";
	/**
	 * Written as the StandardPaperSize of every paper Media built here, whatever the actual paper
	 * dimensions are.
	 */
	private static final String PAPER_DEFAULT_NAME = "Customize";

	/**
	 * Used as the section ID, the section name, each AssemblySection job ID and each
	 * ParamsBinderySignature section list, so all of them refer to a single job section.
	 */
	public static final String JOB_SECTION_ID = "1";

	/**
	 * Creep setting IDs. setAssembly stores each one both as the setting's own ID and as the
	 * assembly's reference to it, so the two always match.
	 */
	private static final String BINDING_SIDE_CREEP_ID = "BindingSideCreep_1";
	private static final String JOG_EDGE_CREEP_ID = "JogEdgeCreep_1";

	/**
	 * Same pattern for tumbling: the assembly's Tumbling reference and the ScrTumblingSetting ID
	 * share this value.
	 */
	private static final String TUMBLING_ID = "Tumbling_1";

	/**
	 * Precision argument passed to every EQDSSUtil.harfUp call in this class, so all rounded
	 * output values share one setting.
	 */
	private static final int HARF_UP_NUM = 9;

	// メンバ変数
	private EQImpositionData mImpositionData = null;
	/**
	 * Input state copied out of EQImpositionData by the data constructor. The conversion methods
	 * call through these fields directly, so they must be set before any conversion runs.
	 */
	private EQImpositionPath mImpPath = null;
	/**
	 * Normal signatures. Each becomes an AssemblySection, contributes BinderySignatures to the job
	 * ScrSection and yields one or more ParamsSignatures.
	 */
	private SignatureData[] mSignatureDatas = null;
	private ImpositionDocument[] mImpDocAry = null;	
	private BasicSettingData mBasicSettingData = null;
	private EQImpIDMapRegister mIDMapRegister = null;
	/**
	 * Template signature data from getTemplateSignatureDataAry. It is processed after the normal
	 * signatures and ends up in flat assembly sections and in the ScrTemplateSection.
	 */
	private SignatureData[] mTplSignatureDatas = null;

	/**
	 * Per-conversion caches keyed by ID, so a device, media or cutting setup shared by several
	 * signatures is stored and emitted once. convertToScrDocument clears the device, media and
	 * cutting maps before filling them, and the bindery map is cleared at the start of each
	 * section build.
	 */
	private Map<String, Device> mDeviceMap = new HashMap<String, Device>();
	private Map<String, Media> mPlateMediaMap = new HashMap<String, Media>();
	private Map<String, Media> mPaperMediaMap = new HashMap<String, Media>();
	private Map<String, BinderySignature> mBinderySignatureMap = new HashMap<String, BinderySignature>();
	private Map<String, CuttingParams> mCuttingParamsMap = new HashMap<String, CuttingParams>();

	/**
	 * Counter behind generated Sig IDs. The conversion methods only increase it and never reset
	 * it, so IDs generated first for the job section and then for the template section do not
	 * repeat within one converter.
	 */
	private int mCurrentCatalogNo = 0;

	/** デフォルトコンストラクタ */
	public EQImpDataConverter() {
		super();
	}

	/** コンストラクタ */
	public EQImpDataConverter(EQImpositionData data) {
		super();
		// Pulls everything the conversion needs out of the input once; the later methods read
		// these fields rather than going back to the input object.
		mImpositionData = data;
		mImpPath = mImpositionData.getImpositionPath();

		mBasicSettingData = mImpositionData.getBasicSettingData();
		mSignatureDatas = mImpositionData.getSignatureDataAry();

		mIDMapRegister = mImpositionData.getEQImpIDMapRegister();
		mImpDocAry = mImpositionData.getImpSignatureManager().getImpositionDocumentList(true);
		mTplSignatureDatas = mImpositionData.getTemplateSignatureDataAry();
	}

	/** EQImpositionData -> ScrDocument変換 */
	public ScrDocument convertToScrDocument() {
		// Builds the document in a fixed order: header fields, the ID-keyed maps, file information
		// and identification, the Assembly, the job section, the collected devices, media and
		// cutting params, and finally the template section. Returns null when setAssembly rejects
		// the binding type, and in that case nothing after the assembly step is built.
		ScrDocument scrDoc = new ScrDocument();

		//ScrFileName(必須)
		scrDoc.setScrFileName(EQDSSUtil.encode(mBasicSettingData.getName()));

		//LocalFileURL
		scrDoc.setLocalFileURL(EQDSSUtil.localPathToURL(mImpPath.getCacheFile().toString()));

		//OriginalFileURL
		if (mImpPath.getImpURL() != null) {
			// Without a source URL, the original URL falls back to the local cache URL. That value
			// has already been through localPathToURL and is passed through encode once more here.
			scrDoc.setOriginalFileURL(EQDSSUtil.encode(mImpPath.getImpURL().toString()));
		} else {
			scrDoc.setOriginalFileURL(EQDSSUtil.encode(scrDoc.getLocalFileURL()));
		}

		//ImpositionType(standard/combination/free)
		if (mImpositionData.getSheetType() == ImpConst.Type.FREELAYOUT.getID()) {
			scrDoc.setImpositionType(DSStrippingEnum.enumImpositionType.FreeLayout.getValue());
		} else if (mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID()) {
			scrDoc.setImpositionType(DSStrippingEnum.enumImpositionType.Combination.getValue());
		} else {
			// Every other sheet type, including NORMAL, falls through to the Normal imposition
			// type.
			scrDoc.setImpositionType(DSStrippingEnum.enumImpositionType.Normal.getValue());
		}

		// UnitType
		ScrUnit unit = new ScrUnit();
		// Declares point units at 72 points per inch for the lengths written into the document.
		unit.setPointPerInch(72.0);
		unit.setType(DSStrippingEnum.enumUnitType.POINT.getValue());
		scrDoc.setUnitType(unit);

		// ImpositionSubType(cutandstack)
		if (mImpositionData.getImpositionSubType() == ImpConst.ImpositionSubType.CUTANDSTACK.getID()) {
			scrDoc.setImpositionSubType(DSStrippingEnum.enumImpositionSubType.CutAndStack.getValue());
		} else {
			scrDoc.setImpositionSubType(DSStrippingEnum.enumImpositionSubType.Normal.getValue());
		}

		// Clearing first means each call starts from empty maps, so a second call on the same
		// converter does not carry over devices or media from the first. Only signatures whose
		// print settings report isPrintSet add entries.
		mDeviceMap.clear();
		mPlateMediaMap.clear();
		mPaperMediaMap.clear();
		mCuttingParamsMap.clear();
		// The putMap calls must run before the sections are built. They assign the DSS device,
		// plate and paper media IDs into PrintSettingData, and _addDeviceMediaRef later reads
		// those IDs when it writes MediaRef and DeviceRef entries.
		for (int i = 0; i < mSignatureDatas.length; i++) {
			if (mSignatureDatas[i].getPrintSettingData().isPrintSet()) {
				// Deviceマップ作成
				putMap_Device(mSignatureDatas[i].getPrintSettingData());

				// Mediaマップ作成
				putMap_PlateMediaMap(mSignatureDatas[i].getPrintSettingData());

				// Mediaマップ作成
				putMap_PaperMediaMap(mSignatureDatas[i].getPrintSettingData());
				//CuttingParams作成
				if(mSignatureDatas[i].getCutBlockSettingData() != null){
					//Paper mediamapでgenerateIDを行っているので、それ以降にPaperMediaIDを取得
					mSignatureDatas[i].getCutBlockSettingData().
					setPaperMediaID(mSignatureDatas[i].getPrintSettingData().getDSS_PaperMediaID());
					putMap_CuttingParamsMap(mSignatureDatas[i].getCutBlockSettingData());
				}
			}
		}
		// Template signatures feed the same maps, so a template that uses the same media or device
		// ID as a normal signature shares that signature's entry instead of adding a second one.
		for (int i = 0; i < mTplSignatureDatas.length; i++) {
			if (mTplSignatureDatas[i].getPrintSettingData().isPrintSet()) {
				// Deviceマップ作成
				putMap_Device(mTplSignatureDatas[i].getPrintSettingData());

				// Mediaマップ作成
				putMap_PlateMediaMap(mTplSignatureDatas[i].getPrintSettingData());

				// Mediaマップ作成
				putMap_PaperMediaMap(mTplSignatureDatas[i].getPrintSettingData());
				//CuttingParams作成
				if(mTplSignatureDatas[i].getCutBlockSettingData() != null){
					//Paper mediamapでgenerateIDを行っているので、それ以降にPaperMediaIDを取得
					mTplSignatureDatas[i].getCutBlockSettingData().
					setPaperMediaID(mTplSignatureDatas[i].getPrintSettingData().getDSS_PaperMediaID());
					putMap_CuttingParamsMap(mTplSignatureDatas[i].getCutBlockSettingData());
				}
			}
		}

		// ScrFileInformation設定
		ScrFileInformation info = new ScrFileInformation();
		// With no stored file information the file is treated as new and stamped with AppInfo
		// values and the current timestamp. Otherwise the stored creation name, version and date
		// are carried over unchanged.
		if (mBasicSettingData.getDSS_ScrFileInformation() == null) {// 新規
			info.setComment(mBasicSettingData.getComment());
			info.setCreatedApplicationName(AppInfo.APP_NAME.getName());
			info.setCreatedApplicationVersion(AppInfo.APP_VERSION.getName());
			info.setCreatedDate(EQDSSUtil.timeStamp());
		} else {
			info.setComment(mBasicSettingData.getComment());
			info.setCreatedApplicationName(
					mBasicSettingData.getDSS_ScrFileInformation().getCreatedApplicationName());
			info.setCreatedApplicationVersion(
					mBasicSettingData.getDSS_ScrFileInformation().getCreatedApplicationVersion());
			info.setCreatedDate(
					mBasicSettingData.getDSS_ScrFileInformation().getCreatedDate());
			// Only a non-null, non-empty modified application name is carried over; the comment
			// always comes from the current basic settings in both branches.
			String modifiedApplicationName = mBasicSettingData.getDSS_ScrFileInformation().getModifiedApplicationName(); 
			if(modifiedApplicationName != null && modifiedApplicationName.length() != 0) {
				info.setModifiedApplicationName(modifiedApplicationName);
			}
		}
		scrDoc.setInformation(info);

		// ScrFileIdentification設定
		ScrFileIdentification identify = new ScrFileIdentification();
		scrDoc.setIdentification(identify);
		//	ファイルに格納されるデータ構造に応じた版数を判別
		if(SystemProductInfo.isPre4m()){
			identify.setFormatVersion(FORMAT_VERSION_PRE4M);
		}else{
			identify.setFormatVersion(FORMAT_VERSION_EQUIOS);
		}

		// Assembly設定
		Assembly assembly = null;
		String assemblyID = null;
		assembly = new Assembly();
		// The ID chosen here is reused below as the AssemblyRef of both sections, so both sections
		// point at the assembly added to this document.
		if(mIDMapRegister.getStrippingNameMap().getAssemblyID() == null) {
			assemblyID = ASSEMBLY_ID;
		} else {
			assemblyID = mIDMapRegister.getStrippingNameMap().getAssemblyID();
		}
		assembly.setID(assemblyID);
		// setAssembly returns false only when the binding type matches none of its nesting rules;
		// the whole conversion then returns null without adding the assembly.
		if (!setAssembly(assembly)) {
			return null;
		}
		// The job section must be built before the template section. Both clear and refill
		// mBinderySignatureMap, and each section's ParamsSignatures look up that map while it
		// holds that section's own signatures.
		scrDoc.addAssembly(assembly);

		//	ScrSection設定
		scrDoc.setScrSection(createScrSection(
				JOB_SECTION_ID, JOB_SECTION_ID, "0", assemblyID));

		// Device設定
		for (Device dev : mDeviceMap.values()) {
			// Map values come out in HashMap iteration order, not in the order in which the
			// signatures were scanned.
			scrDoc.addDevice(dev);
		}

		// Media設定
		Media pm = null;
		for (Media m: mPlateMediaMap.values()) {
			scrDoc.addMedia(m);
		}

		// Media設定
		for(Media m: mPaperMediaMap.values()) {
			// Paper media are added after all plate media, so the document lists plate entries
			// first.
			scrDoc.addMedia(m);
		}

		// CuttingParams設定
		CuttingParams cs;
		for(CuttingParams c: mCuttingParamsMap.values()) {
			// Cut blocks that share an ID were merged into one CuttingParams in the map, so each
			// appears once here.
			scrDoc.addCuttingParams(c);
		}

		//template section生成
		scrDoc.setScrTemplateSection(createScrTemplateSection(
				JOB_SECTION_ID, JOB_SECTION_ID, "0", assemblyID));

		return scrDoc;
	}

	/** AssemblyにEQImpositionDataの設定情報を反映*/
	public boolean setAssembly(Assembly assembly) {
		// Copies page, binding, creep, tumbling and progress settings from the basic settings into
		// the given assembly. It then rebuilds the AssemblySection tree from the normal signatures
		// and appends one flat section per template signature. Returns false, with the assembly
		// only partly filled, when the binding type has no nesting rule.
		assembly.setComment(mBasicSettingData.getComment());

		// PageNum
		assembly.setNumberOfPages(mBasicSettingData.getPageNum());
		// PageSizeType
		assembly.setStandardPageSize(mBasicSettingData.getPageSizeType());
		// IsPageSizeFixed
		assembly.setIsFixedPageSize(Boolean.toString(mBasicSettingData.isFixedPageSize()));
		// PageSize
		double[] doubleArray = mBasicSettingData.getPageSize();
		// Each page size element is rounded before the array is turned into the attribute string.
		doubleArray = EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM);
		assembly.setPageSize(EQDSSUtil.doubleArrayToString(doubleArray));
		// BindingSide
		assembly.setBindingSide(mBasicSettingData.getStichType());
		// BindingType
		if (mBasicSettingData.getBindingType() == null || mBasicSettingData.getBindingType().length() == 0) {
			// A null or empty binding type is stored as NONE, which later selects the flat section
			// layout.
			assembly.setBindingType(DSStrippingEnum.enumBindingType.NONE.getValue());
		} else {
			assembly.setBindingType(mBasicSettingData.getBindingType());
		}
		// Order
		if (ImpConst.BindingType.SADDLE.getName().equals(assembly.getBindingType())) {
			// Order is derived from the binding type already stored on the assembly; any other
			// type, including NONE, leaves Order unset.
			assembly.setOrder(DSStrippingEnum.enumOrder.COLLECTIING.getValue());
		} else if (ImpConst.BindingType.PERFECT_BOUND.getName().equals(assembly.getBindingType())) {
			assembly.setOrder(DSStrippingEnum.enumOrder.GATHERING.getValue());
		} else if (ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName().equals(assembly.getBindingType())) {
			assembly.setOrder(DSStrippingEnum.enumOrder.LIST.getValue());
		}
		// JogSide
		assembly.setJogSide(mBasicSettingData.getJogSide());
		//CreepSetting
		if(mImpositionData.getSheetType() == ImpConst.Type.NORMAL.getID() ||
				mImpositionData.getSheetType() == ImpConst.Type.FREELAYOUT.getID()){
			// Creep and tumbling settings are written only for NORMAL and FREELAYOUT sheet types.
			// For any other type, such as a combined section, the assembly gets neither the
			// settings nor references to them.
			assembly.setCreepSettingBindingSide(BINDING_SIDE_CREEP_ID);
			ScrCreepSetting creep = new ScrCreepSetting();
			creep.setID(BINDING_SIDE_CREEP_ID);
			creep.setCreepType(DSStrippingEnum.enumCreepType.TYPE_OF_BINGING_EDGE.getValue());
			creep.setIsSetting(mBasicSettingData.getCreepFlg());
			creep.setDirection(mBasicSettingData.getCreepDirection());
			creep.setInitialPosition(EQDSSUtil.harfUp(mBasicSettingData.getCreepBasePoint(), HARF_UP_NUM));
			creep.setTotalDistance(EQDSSUtil.harfUp(mBasicSettingData.getCreepTotal(), HARF_UP_NUM));
			creep.setInitialCreep(EQDSSUtil.harfUp(mBasicSettingData.getClipAreaWidening(), HARF_UP_NUM));
			// PRE4M以外の場合
			if(!SystemProductInfo.isPre4m()){
				creep.setCreepAmount(mBasicSettingData.getCreepAmount());
				creep.setCreepMethod(mBasicSettingData.getCreepMethod());
			}
			assembly.setScrCreepSetting(creep);

			//normalのjogEdgeもここで
			if(!SystemProductInfo.isPre4m()){
				// The jog-edge creep is added only outside PRE4M and only when the creep type is
				// BINDINGSIDE_AND_JOGEDGE. It is appended after the binding-side setting and uses
				// the same flag, amount and method.
				String type = mBasicSettingData.getCreepType();
				if (type.equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
					ScrCreepSetting jogCreep = new ScrCreepSetting();
					assembly.setCreepSettingJogEdge(JOG_EDGE_CREEP_ID);
					jogCreep.setID(JOG_EDGE_CREEP_ID);
					jogCreep.setCreepType(DSStrippingEnum.enumCreepType.TYPE_OF_JOG_EDGE.getValue());
					jogCreep.setIsSetting(mBasicSettingData.getCreepFlg());
					jogCreep.setCreepAmount(mBasicSettingData.getCreepAmount());
					jogCreep.setCreepMethod(mBasicSettingData.getCreepMethod());
					assembly.addScrCreepSetting(jogCreep);
				}
			}
		}

		//TumblingSetting
		if(mImpositionData.getSheetType() == ImpConst.Type.NORMAL.getID() ||
				mImpositionData.getSheetType() == ImpConst.Type.FREELAYOUT.getID()){
			assembly.setTumbling(TUMBLING_ID);
			ScrTumblingSetting tumbling = new ScrTumblingSetting();
			tumbling.setID(TUMBLING_ID);
			tumbling.setIsSetting(mBasicSettingData.isTumble());				//Tumbling
			tumbling.setDividePage(mBasicSettingData.getBranchPageNum());		//BranchPageNum
			tumbling.setIsBackToBranchPage(mBasicSettingData.IsBackToBranchPage()); //IsBackToBranchPage
			tumbling.setIsBranchToBack(mBasicSettingData.IsBranchToBack());		//IsBranchToBack
			assembly.setScrTumblingSetting(tumbling);	
		}

		// ページ進行
		assembly.setPageProgress(mBasicSettingData.getPageProgress());  //ページ進行
		assembly.setIsFreeProgressed(mBasicSettingData.isFreeProgressed()); //自由割付ページ進行 

		//AssemblySection設定
		assembly.clearAssemblySection();	//一旦クリア
		// The binding type string is turned back into an enum, which selects the nesting rule for
		// every normal signature below.
		DSStrippingEnum.enumBindingType bindinType = null;
		bindinType = DSStrippingEnum.enumBindingType.getEnum(assembly.getBindingType());
		AssemblySection parentSection = null;
		AssemblySection assemblySection = null;
		// Nesting by binding type, for three signatures A, B and C: PERFECT_BOUND and NONE give
		// three top-level sections. SADDLE_STITCH gives A containing B containing C, because
		// parentSection moves to each new section. PERFECT_BOUND_WITH_COVER gives A with B and C
		// as direct children, because parentSection stays on the first.
		for (SignatureData signatureData : mSignatureDatas) {
			assemblySection = createAssemblySection(signatureData);
			switch (bindinType) {
			case PERFECT_BOUND:
			case NONE:
				assembly.addAssemblySection(assemblySection);
				break;
			case SADDLE_STITCH:
				if (parentSection == null) {
					assembly.addAssemblySection(assemblySection);
				} else {
					parentSection.addAssemblySection(assemblySection);
				}
				parentSection = assemblySection;
				break;
			case PERFECT_BOUND_WITH_COVER:
				if (parentSection == null) {
					assembly.addAssemblySection(assemblySection);
					parentSection = assemblySection;
				} else {
					parentSection.addAssemblySection(assemblySection);
				}
				break;
			default:
				// An unhandled binding type stops here, before any template sections are added.
				return false;
			}
			assemblySection = null;
		}

		//補順部分対応
		for (SignatureData tplSigdata : mTplSignatureDatas) {
			tplSigdata.setDuplicationNum(0);//補順は複製数を持たない
			assemblySection = createAssemblySection(tplSigdata);
			assembly.addAssemblySection(assemblySection);
		}

		return true;
	}

	/** AssemblySectionの作成 */
	public AssemblySection createAssemblySection(SignatureData signatureData) {
		// Builds one AssemblySection whose fold numbers in section and in document both equal the
		// signature ID. The signature's flattening errors are copied into an ScrErrorList.
		AssemblySection assemblySection = new AssemblySection();
		assemblySection.setFoldNumberInSection(signatureData.getSignatureID());
		assemblySection.setFoldNumberInDocument(signatureData.getSignatureID());
		assemblySection.setDuplication(signatureData.getDuplicationNum());
		assemblySection.setJobID(JOB_SECTION_ID);
		//IsAutoSetNum
		assemblySection.setIsAutoSetNum(signatureData.isAutoSetNum());
		//IsEQEdit
		assemblySection.setIsEQEdit(signatureData.isEQEdit());

		//エラー情報の保持
		ScrErrorList list = new ScrErrorList();//常にリスト作成
		ScrErrorListErrorInfo errorInfo = null;
		// Each flattening error becomes one ScrErrorListErrorInfo tagged with this signature's ID;
		// with no errors the section still carries an empty list.
		for(EQImpFlattingError error : signatureData.getErrorData().getFlattingErrorList()){
			errorInfo = new ScrErrorListErrorInfo();
			errorInfo.setSignatureIndex(signatureData.getSignatureID());
			errorInfo.setSheetIndex(error.getSheetIndex());
			// Side 0 maps to FRONT and side 1 to BACK; -1 and any other value map to NO_SIDE.
			switch(error.getSide()){
			case 0://表
				errorInfo.setSide(DSStrippingEnum.enumSide.FRONT.getValue());
				break;
			case 1://裏
				errorInfo.setSide(DSStrippingEnum.enumSide.BACK.getValue());
				break;
			case -1://なし
			default:
				errorInfo.setSide(DSStrippingEnum.enumSide.NO_SIDE.getValue());
				break;
			}
			// Only these three type codes are mapped, to ERROR, WARNING and INFORMATION in that
			// order. Any other code leaves the info's type unset.
			switch(error.getType()){
			case 16777216:
				errorInfo.setType(DSStrippingEnum.enumErrorType.ERROR.getValue());
				break;
			case 1048576:
				errorInfo.setType(DSStrippingEnum.enumErrorType.WARNING.getValue());
				break;
			case 65536:
				errorInfo.setType(DSStrippingEnum.enumErrorType.INFORMATION.getValue());
				break;
			}
			errorInfo.setCode(error.getErrorNumber());
			// ObjectID is set only for non-empty text and Information only for non-null text, so
			// these attributes are skipped rather than set to empty values.
			if(error.getObjectIDText().length() > 0){
				errorInfo.setObjectID(error.getObjectIDText());
			}
			if(error.getErrorText() != null){
				errorInfo.setInformation(error.getErrorText());
			}
			list.addScrErrorInfo(errorInfo);
		}
		assemblySection.setScrErrorList(list);	

		return assemblySection;
	}

	/** ScrSectionの作成 */
	public ScrSection createScrSection(String id, String sectionName, String indexStr, String assemblyID) {
		// Builds the job ScrSection: an AssemblyRef to assemblyID, one BinderySignature per
		// distinct sheet mapping ID of the normal signatures, and a StrippingParams holding their
		// ParamsSignatures. It clears and refills mBinderySignatureMap before creating the
		// ParamsSignatures, which read that map.
		ScrSection scrSection = new ScrSection();
		scrSection.setID(id);//ID
		scrSection.setSectionName(sectionName);//SectionName 
		scrSection.setSectionIndexByString(indexStr);//SectionIndex
		AssemblyRef assRef = new AssemblyRef();//AssemblyRef
		assRef.setRRef(assemblyID);
		scrSection.setAssemblyRef(assRef); 

		//BinderySignature
		mBinderySignatureMap.clear();
		// Signatures that share a mapping ID yield one BinderySignature, built from the first
		// signature that has it.
		for (int i = 0; i < mSignatureDatas.length; i++) {
			putMap_BinderySignature(mSignatureDatas[i]);
		}
		for (BinderySignature signature : mBinderySignatureMap.values()) {
			scrSection.addBinderySignature(signature);
		}

		//StrippingParams
		StrippingParams strPrm = new StrippingParams();
		// A non-empty StrippingParams ID and PartIDKeys from the name map take priority; otherwise
		// PARAM_ROOT_ID and PARAM_PART_ID_KEY_NORMAL are used.
		if(mIDMapRegister.getStrippingNameMap().getStrippingParamsID() == null || 
				mIDMapRegister.getStrippingNameMap().getStrippingParamsID().length() == 0) {
			strPrm.setID(PARAM_ROOT_ID);
		} else {
			strPrm.setID(mIDMapRegister.getStrippingNameMap().getStrippingParamsID());
		}
		strPrm.setAttClass(DSStrippingEnum.enumClass.PARAMETER.getValue());

		if(mIDMapRegister.getStrippingNameMap().getPartIDKeys() == null ||
				mIDMapRegister.getStrippingNameMap().getPartIDKeys().length() == 0) {
			strPrm.setPartIDKeys(PARAM_PART_ID_KEY_NORMAL);
		} else {
			strPrm.setPartIDKeys(mIDMapRegister.getStrippingNameMap().getPartIDKeys());
		}
		strPrm.setStatus(DSStrippingEnum.enumStatus.AVAILABLE.getValue());
		for (int i = 0; i < mSignatureDatas.length; i++) {
			// For direct MIS or single DSSP output each duplicate gets its own ParamsSignature.
			// For example, duplication 3 and signature ID 4 give fold numbers 4, 5 and 6, and only
			// the first carries print settings, marks and device and media refs. A duplication
			// count of 0 gives no entry in this mode. Otherwise one ParamsSignature per signature
			// is written, whatever the duplication.
			if (mImpPath.isMIsDirectMIS() || mImpPath.isSingleDSSP()) {
				for (int j = 0; j < mSignatureDatas[i].getDuplicationNum(); j++) {
					strPrm.addParamsSignature(createParamsSignature(mSignatureDatas[i], j, (j != 0)));
				}
			} else {
				strPrm.addParamsSignature(createParamsSignature(mSignatureDatas[i], 0, false));
			}
		}
		scrSection.setStrippingParams(strPrm);

		return scrSection;
	}

	/** テンプレート部分のScrSectionの作成 */
	public ScrTemplateSection createScrTemplateSection(String id, String sectionName, String indexStr, String assemblyID) {
		// Returns null when there is no template array. Otherwise it mirrors createScrSection for
		// template signatures, writing one non-duplicate ParamsSignature per template signature.
		if(mTplSignatureDatas == null) {
			return null;
		}

		ScrTemplateSection scrSection = new ScrTemplateSection();
		scrSection.setID(id);//ID
		scrSection.setSectionName(sectionName);//SectionName
		scrSection.setSectionIndexByString(indexStr);//SectionIndex
		AssemblyRef assRef = new AssemblyRef();//AssemblyRef
		assRef.setRRef(assemblyID);
		scrSection.setAssemblyRef(assRef); 

		//BinderySignature
		mBinderySignatureMap.clear();
		// The clear before this loop drops the job section's BinderySignatures, so afterwards the
		// map holds template signatures only. mCurrentCatalogNo is not reset, which keeps
		// generated Sig IDs distinct from those of the job section.
		for (int i = 0; i < mTplSignatureDatas.length; i++) {
			putMap_BinderySignature(mTplSignatureDatas[i]);
		}
		for (BinderySignature signature : mBinderySignatureMap.values()) {
			scrSection.addBinderySignature(signature);
		}

		//StrippingParams
		StrippingParams strPrm = new StrippingParams();
		// Same ID and PartIDKeys rules as the job section, so both StrippingParams can end up with
		// the same ID.
		if(mIDMapRegister.getStrippingNameMap().getStrippingParamsID() == null || 
				mIDMapRegister.getStrippingNameMap().getStrippingParamsID().length() == 0) {
			strPrm.setID(PARAM_ROOT_ID);
		} else {
			strPrm.setID(mIDMapRegister.getStrippingNameMap().getStrippingParamsID());
		}
		strPrm.setAttClass(DSStrippingEnum.enumClass.PARAMETER.getValue());

		if(mIDMapRegister.getStrippingNameMap().getPartIDKeys() == null ||
				mIDMapRegister.getStrippingNameMap().getPartIDKeys().length() == 0) {
			strPrm.setPartIDKeys(PARAM_PART_ID_KEY_NORMAL);
		} else {
			strPrm.setPartIDKeys(mIDMapRegister.getStrippingNameMap().getPartIDKeys());
		}
		strPrm.setStatus(DSStrippingEnum.enumStatus.AVAILABLE.getValue());
		for (int i = 0; i < mTplSignatureDatas.length; i++) {
			strPrm.addParamsSignature(createParamsSignature(mTplSignatureDatas[i], 0, false));
		}
		scrSection.setStrippingParams(strPrm);

		return scrSection;
	}

	/**
	 * Builds the ParamsSignature for duplicate number i of a signature. Its fold numbers are the
	 * signature ID plus i, and its name is the i-th stored signature name or a newly created one.
	 * A duplicate (isDuplicatePage) carries only names and sheet structure, with no media or
	 * device refs.
	 */
	private ParamsSignature createParamsSignature(
			SignatureData signatureData, int i, boolean isDuplicatePage) {
		ParamsSignature prmSig = new ParamsSignature();

		//SignatureID
		int signatureID = signatureData.getSignatureID() + i;

		// SigntureName
		SignatureName signatureName = null;
		// If fewer than i + 1 names are stored, a new name is created in the name map and appended
		// to the signature. For example, with one stored name, i = 1 creates the second name and
		// stores it.
		if (signatureData.getSignatureNameList().size() < (i + 1)) {
			signatureName = mIDMapRegister.getStrippingNameMap().createSignatureName();
			signatureData.addSignatureName(signatureName.getName());
		} else {
			signatureName = mIDMapRegister.getStrippingNameMap().getSignatureName(signatureData.getSignatureNameList().get(i));
		}  
		prmSig.setSignatureName(signatureName.getName());
		//PrintRun
		int printRun = signatureData.getPrintRun();
		// A print run of zero or less is written as null rather than as a number.
		if(printRun > 0) {
			prmSig.setPrintRun(Integer.valueOf(printRun));
		} else {
			prmSig.setPrintRun(null);
		}

		prmSig.setFoldNumberInSection(signatureID);
		prmSig.setFoldNumberInDocument(signatureID);
		prmSig.addParamsSheet(createParamsSheet(signatureData, signatureName, isDuplicatePage));
		// Duplicates return here, so media and device references appear only on the first copy.
		if(isDuplicatePage) {
			return prmSig;
		}
		_addDeviceMediaRef(prmSig, signatureData.getPrintSettingData());

		return prmSig;
	}

	/**
	 * Creates one ParamsSheet per EQParamsSheet of the signature, reusing the sheet name at the
	 * same index under the signature name or creating one. For non-duplicates it also writes the
	 * printing method, clip flag, work style, margin box, bleed and the sheet's strip marks.
	 * Bindery signatures are built for every sheet, duplicate or not.
	 */
	private ParamsSheet[] createParamsSheet(SignatureData signatureData, SignatureName signatureName, boolean isDuplicatePage) {
		List<ParamsSheet> sheetList = new ArrayList<ParamsSheet>();
		EQParamsSignature eqParamsSignature = signatureData.getEQParamsSignature();
		for (int i = 0; i < eqParamsSignature.getEQParamsSheetNum(); i++) {
			ParamsSheet paramsSheet = new ParamsSheet();
			sheetList.add(paramsSheet);
			SheetName sheetName = signatureName.getSheetName(i);
			if (sheetName == null) {
				sheetName = signatureName.createSheetName();
			}
			paramsSheet.setSheetName(sheetName.getName());
			if (!isDuplicatePage) {
				paramsSheet.setPrinttingMethod(signatureData.getPrintSettingData().getPrintingMethod());
				String isIgno = null;
				// The ignore-margin flag is written under IsClipFinishedArea as the enum's TRUE or
				// FALSE string.
				if (signatureData.getPrintSettingData().isIgnoreMargin()) {
					isIgno = DSStrippingEnum.enumBoolean.TRUE.getValue();
				} else {
					isIgno = DSStrippingEnum.enumBoolean.FALSE.getValue();
				}
				paramsSheet.setIsClipFinishedArea(isIgno);
				if(signatureData.getPrintSettingData().isPrintSet()){//印刷なし時は設定不要
					paramsSheet.setWorkStyle(signatureData.toWorkStyle());
				}
				// MarginBox設定(要素の並びを入れ替える)
				double[] margine = new double[4];
				// Element order is rearranged from (a0, a1, a2, a3) to (a2, a1, a3, a0) before
				// rounding; for example a margin box 10 20 30 40 is written as 30 20 40 10. The
				// bleed below and the invalid areas in the media builders use the same
				// rearrangement.
				margine[0] = signatureData.getPrintSettingData().getMarginBox()[2];
				margine[1] = signatureData.getPrintSettingData().getMarginBox()[1];
				margine[2] = signatureData.getPrintSettingData().getMarginBox()[3];
				margine[3] = signatureData.getPrintSettingData().getMarginBox()[0];
				paramsSheet.setMarginBox(EQDSSUtil.doubleArrayToString(
						EQDSSUtil.harfUp(margine, HARF_UP_NUM)));
				// MarginBleed設定
				double[] bleed = new double[4];
				bleed[0] = signatureData.getPrintSettingData().getLayoutBleed()[2];
				bleed[1] = signatureData.getPrintSettingData().getLayoutBleed()[1];
				bleed[2] = signatureData.getPrintSettingData().getLayoutBleed()[3];
				bleed[3] = signatureData.getPrintSettingData().getLayoutBleed()[0];
				paramsSheet.setMarginBleed(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(bleed, HARF_UP_NUM)));
			}
			// Bindery signatures are created even for duplicates, where they carry only their
			// names.
			ParamsBinderySignature[] childParamsBS = createParamsBinderySignature(signatureData, i, sheetName, isDuplicatePage);
			paramsSheet.addParamsBinderySignature(childParamsBS);
			if (!isDuplicatePage) {
				// Sheet-level marks gather the plate, paper and fold-layout groups, in that order,
				// into one list. createStripMark then points each mark's anchor at this sheet's
				// name.
				EQParamsSheet eqParamsSheet = eqParamsSignature.getEQParamsSheet(i);
				DS_StripMarkList markList = new DS_StripMarkList();
				for (DS_StripMarkGroup mGroup : eqParamsSheet.getPlateDSStripMarkList().getList()) {
					markList.addDSStripMarkGroup(mGroup);
				}
				for(DS_StripMarkGroup mGroup : eqParamsSheet.getPaperDSStripMarkList().getList()) {
					markList.addDSStripMarkGroup(mGroup);
				}
				for (DS_StripMarkGroup mGroup : eqParamsSheet.getFoldLayoutDSStripMarkList().getList()) {
					markList.addDSStripMarkGroup(mGroup);
				}
				paramsSheet.setStripMark(createStripMark(markList, signatureData.getAcessoryInfo(), sheetName.getName()));
			}
		}

		ParamsSheet[] paramsSheets = new ParamsSheet[0];
		paramsSheets = sheetList.toArray(paramsSheets);

		return paramsSheets;
	}

	/**
	 * Converts every mark of every group, in order, into a StripMark. Before conversion each
	 * mark's reference anchor, when present, is set to refID. This changes the source DS_StripMark
	 * too, and makes the converted mark refer to the sheet or bindery name passed in.
	 */
	private StripMark[] createStripMark(
			DS_StripMarkList markList, AccessoryInfo accessoryInfo, String refID) {
		List<StripMark> stripMarkList = new ArrayList<StripMark>();
		for (int i = 0; i < markList.getList().size(); i++) {
			DS_StripMarkGroup mGroup = markList.getDSStripMarkGroup(i);
			for (int j = 0; j < mGroup.getDSStripMarkNum(); j++) {
				DS_StripMark mark = mGroup.getDSStripMark(j);
				DS_RefAnchor refAncop = mark.getDS_RefAnchor();
				if (refAncop != null) {
					refAncop.setRRef(refID);
				}
				StripMark stripMark = SigtableUtil.toStripMark(mark); 
				stripMarkList.add(stripMark);

				// Output file URLs are set only for marks that are enabled and in use; a connected
				// object adds a second URL taken from its partner object.
				if (!mark.isDisabled() && mark.isUseMark()) {
					FWObject fwObj = mark.getFWObject();
					stripMark.setOutputMarkURL(EQDSSUtil.pathEncode(fwObj.getAttOutPutFileName()));
					if (fwObj.isConnect()) {
						stripMark.setOutputConnectMarkURL(EQDSSUtil.pathEncode(
								fwObj.getConnectObject().getAttOutPutFileName()));
					}
				}
			}
		}
		StripMark[] strAry = new StripMark[0];
		strAry = stripMarkList.toArray(strAry);
		return strAry;
	}

	/**
	 * Builds one ParamsBinderySignature per fold position list of sheet sheetIndex. The loop index
	 * i also selects the sheet setting, the bindery name and the fold accessory info, so the
	 * position lists and the signature's sheet settings must line up by index.
	 */
	private ParamsBinderySignature[] createParamsBinderySignature(
			SignatureData signatureData, int sheetIndex
			, SheetName sheetName, boolean isDuplicatePage) {
		List<ParamsBinderySignature> bsList = new ArrayList<ParamsBinderySignature>();
		List<?> posListAry = signatureData.getEQParamsSignature()
		.getEQParamsSheet(sheetIndex).getFoldPositionListAry();
		BinderySignatureRef refBinderySignature = null;
		for (int i = 0; i < posListAry.size(); i++) {
			FoldPositionList posList = (FoldPositionList)posListAry.get(i);
			ParamsBinderySignature bSignature = new ParamsBinderySignature();
			bsList.add(bSignature);

			// Takes the BinderySignature that putMap_BinderySignature built for this sheet
			// setting; the owning section must have filled mBinderySignatureMap before this runs.
			BinderySignature pSignature = mBinderySignatureMap.get(
					signatureData.getSheetSettingData(i).getMappingID());
			Position position = null;
			// Bindery names are reused by index under the sheet name, or created there when
			// missing.
			BinderySignatureName binderyName= sheetName.getBinderySignatureName(i);
			if(binderyName == null) {
				binderyName = sheetName.createBinderySignatureName();
			}
			bSignature.setBinderySignatureName(binderyName.getName());
			if (!isDuplicatePage) {
				bSignature.setSectionList(JOB_SECTION_ID);
				refBinderySignature = new BinderySignatureRef();
				// Sheet 0 references the BinderySignature itself; any sheet k > 0 references
				// sub-signature k - 1. For example, sheetIndex 2 points at the second sub.
				if (sheetIndex == 0) {
					refBinderySignature.setRRef(pSignature.getID());
				} else {
					refBinderySignature.setRRef(pSignature.getBinderySignatureSub(sheetIndex - 1).getID());
				}
				bSignature.addBinderySignatureRef(refBinderySignature);
				// Every fold position yields a Position. A ScrPosition at the same index is added
				// only when the Scr fold position list is non-empty, so that list must be at least
				// as long as the position list.
				for (int j = 0; j < posList.getFoldPositionNum(); j++) {
					position =createPosition(posList.getFoldPosition(j));
					bSignature.addPosition(position);
					if (posList.getScrFoldPositionList() != null && posList.getScrFoldPositionList().size() != 0 ) {
						bSignature.addScrPosition(createScrPosition(posList.getScrFoldPosition(j)));
					}
				}
				// These cell parameters are rounded, and cleared of Scr cells for non-editable
				// settings, before they are attached to the output.
				StripCellParams stripCellParams = signatureData.getSheetSettingData(i).getDS_StripCellParams(sheetIndex).getStripCellParams();

				// Stripcellのパラメータ値を四捨五入処理
				harfUpStripCellParams(stripCellParams);

				//getIsEditFlg()がfalseの時、scrCellParamsを渡さない
				if(!signatureData.getSheetSettingData(i).getIsEditFlg()){
					stripCellParams.clearScrCellParams();
				}

				bSignature.setStripCellParams(stripCellParams);
				//印刷情報未設定かつ片面の時sidesを強制的に変更する
				if(!signatureData.getPrintSettingData().isPrintSet() &&
						signatureData.toWorkStyle().equals(DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue())){
					// Only the first StripCellParams of this bindery signature is changed, read
					// back from bSignature after it was set.
					StripCellParams sc = bSignature.getStripCellParams(0);
					sc.setSides1(DSStrippingEnum.enumSides.ONE_SIDED.getValue());
				}
				// Fold-level marks anchor to this bindery signature's name, while sheet-level
				// marks anchor to the sheet name.
				StripMark[] stripMark = createStripMark(posList.getDSStripMarkList(), 
						signatureData.getFoldAccessoryInfo(i), binderyName.getName());
				bSignature.setStripMark(stripMark);
			}
		}
		ParamsBinderySignature[] paramsBinderySignature = new ParamsBinderySignature[0];
		paramsBinderySignature = bsList.toArray(paramsBinderySignature);
		return paramsBinderySignature;
	}

	/**
	 * Writes the rounded absolute and relative boxes, an inner box shrunk by the inner gap, the
	 * four margins and an orientation string. The inner box is (abs0 + gap2, abs1 + gap1, abs2 -
	 * gap3, abs3 - gap0); for example box 0 0 100 200 with gap 5 6 7 8 gives 7 6 92 195.
	 */
	private Position createPosition(FoldPosition foldPosition) {
		Position position = new Position();
		double[] innerAbsoluteBox = new double[4];
		innerAbsoluteBox[0] = foldPosition.getAbsoluteBox()[0] + foldPosition.getInnerGap()[2];
		innerAbsoluteBox[1] = foldPosition.getAbsoluteBox()[1] + foldPosition.getInnerGap()[1];
		innerAbsoluteBox[2] = foldPosition.getAbsoluteBox()[2] - foldPosition.getInnerGap()[3];
		innerAbsoluteBox[3] = foldPosition.getAbsoluteBox()[3] - foldPosition.getInnerGap()[0];
		position.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(foldPosition.getAbsoluteBox(), HARF_UP_NUM)));//四捨五入処理
		position.setInnerAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(innerAbsoluteBox, HARF_UP_NUM)));//四捨五入処理
		position.setRelativeBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(foldPosition.getRelativeBox(), HARF_UP_NUM)));
		// Margin array order is top, bottom, left, right, matching the setters.
		position.setMarginTop(EQDSSUtil.harfUp(foldPosition.getMargin()[0], HARF_UP_NUM));
		position.setMarginBottom(EQDSSUtil.harfUp(foldPosition.getMargin()[1], HARF_UP_NUM));
		position.setMarginLeft(EQDSSUtil.harfUp(foldPosition.getMargin()[2], HARF_UP_NUM));
		position.setMarginRight(EQDSSUtil.harfUp(foldPosition.getMargin()[3], HARF_UP_NUM));
		String oriEnum = null;
		int rotate = foldPosition.getRotate();
		// Flipped positions swap 0 and 180 before a FLIP value is chosen, so a flipped rotation of
		// 0 is written as FLIP_180 and 180 as FLIP_0, while 90 and 270 keep theirs. Any rotation
		// other than the four right angles falls back to FLIP_0 or ROTATE_0.
		if (foldPosition.isIsFlip()) {
			//Flipの場合は0度と180度を入れ替える
			if(rotate == 0) {
				rotate = 180;
			} else if (rotate == 180) {
				rotate = 0;
			}
			switch (rotate) {
			case 0:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_0.getValue();
				break;
			case 90:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_90.getValue();
				break;
			case 180:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_180.getValue();
				break;
			case 270:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_270.getValue();
				break;
			default:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_0.getValue();
				break;
			}
		} else {
			switch (rotate) {
			case 0:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_0.getValue();
				break;
			case 90:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_90.getValue();
				break;
			case 180:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_180.getValue();
				break;
			case 270:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_270.getValue();
				break;
			default:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_0.getValue();
				break;
			}
		}
		position.setOrientation(oriEnum);

		return position;
	}

	/**
	 * Same rounding, margins and orientation rule as createPosition, but without the relative and
	 * inner boxes; it is called for the Scr fold positions of a bindery signature.
	 */
	private ScrPosition createScrPosition(FoldPosition foldPosition) {
		ScrPosition position = new ScrPosition();
		position.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(foldPosition.getAbsoluteBox(), HARF_UP_NUM)));//四捨五入処理
		position.setMarginTop(EQDSSUtil.harfUp(foldPosition.getMargin()[0], HARF_UP_NUM));
		position.setMarginBottom(EQDSSUtil.harfUp(foldPosition.getMargin()[1], HARF_UP_NUM));
		position.setMarginLeft(EQDSSUtil.harfUp(foldPosition.getMargin()[2], HARF_UP_NUM));
		position.setMarginRight(EQDSSUtil.harfUp(foldPosition.getMargin()[3], HARF_UP_NUM));
		String oriEnum = null;
		int rotate = foldPosition.getRotate();
		if (foldPosition.isIsFlip()) {
			//Flipの場合は0度と180度を入れ替える
			if(rotate == 0) {
				rotate = 180;
			} else if (rotate == 180) {
				rotate = 0;
			}
			switch (rotate) {
			case 0:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_0.getValue();
				break;
			case 90:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_90.getValue();
				break;
			case 180:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_180.getValue();
				break;
			case 270:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_270.getValue();
				break;
			default:
				oriEnum = DSStrippingEnum.enumOrientation.FLIP_0.getValue();
				break;
			}
		} else {
			switch (rotate) {
			case 0:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_0.getValue();
				break;
			case 90:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_90.getValue();
				break;
			case 180:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_180.getValue();
				break;
			case 270:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_270.getValue();
				break;
			default:
				oriEnum = DSStrippingEnum.enumOrientation.ROTATE_0.getValue();
				break;
			}
		}
		position.setOrientation(oriEnum);

		return position;
	}

	/**
	 * Adds refs only for printed signatures, in the order plate media, paper media, device, each
	 * only when its DSS ID is set. Those IDs are assigned earlier by the putMap methods in
	 * convertToScrDocument.
	 */
	private void _addDeviceMediaRef(ParamsSignature prmSig, PrintSettingData printSettingData) {
		if (printSettingData.isPrintSet()) {
			MediaRef mRef = null;
			if(printSettingData.getDSS_PlateMediaID()!= null){
				mRef= new MediaRef();
				mRef.setRRef(printSettingData.getDSS_PlateMediaID());
				prmSig.addMediaRef(mRef);
			}

			if(printSettingData.getDSS_PaperMediaID()!= null){
				mRef	= new MediaRef();
				mRef.setRRef(printSettingData.getDSS_PaperMediaID());
				prmSig.addMediaRef(mRef);
			}

			DeviceRef dRef = null;

			if(printSettingData.getDSS_DeviceID()!= null){
				dRef = new DeviceRef();
				dRef.setRRef(printSettingData.getDSS_DeviceID());
				prmSig.addDeviceRef(dRef);
			}
		}
	}

	/**
	 * Makes sure the printed signature has a device ID, taking the register's DSS device ID when
	 * it has none, and stores one Device per ID. A Device already registered under that ID is
	 * reused; otherwise a new one is built with device ID 1, an empty descriptive name and the
	 * OFFSET media type name as its device type.
	 */
	private void putMap_Device(PrintSettingData printSettingData) {
		if (!printSettingData.isPrintSet()) {
			return;
		}

		if(printSettingData.getDSS_DeviceID() == null || printSettingData.getDSS_DeviceID().length() == 0) {
			printSettingData.setDSS_DeviceID(mIDMapRegister.getDSS_DeviceID());
		}

		// A repeated ID returns here, so the first Device stored for an ID stays in place.
		if (mDeviceMap.get(printSettingData.getDSS_DeviceID()) != null) {
			return;
		}

		//DeviceType取得(OFFSET固定)
		String outputType = MediaTemplateData.MediaType.OFFSET.getName();

		Device device = (Device)mIDMapRegister.getDeviceMediaMap().getObject(printSettingData.getDSS_DeviceID());
		if (device == null) {
			device = new Device();
			device.setID(printSettingData.getDSS_DeviceID());
			device.setDeviceID("1");	//インストールデバイスID
			device.setDescriptiveName("");	//解説的な名称
			device.setDeviceType(outputType);
		}
		mDeviceMap.put(printSettingData.getDSS_DeviceID(), device);
	}

	/**
	 * Builds the plate Media of a print setting from PrintSettingData values and stores it under
	 * the setting's plate media ID, which is requested from the plate media ID map when missing. A
	 * registered Media with that ID is reused and its fields overwritten; an ID already in
	 * mPlateMediaMap returns early. Callers in this class invoke it only for printed signatures.
	 */
	private void putMap_PlateMediaMap(PrintSettingData printSettingData) {
		if (printSettingData.getDSS_PlateMediaID() == null) {
			//印刷面での刷版のMediaIDを設定する
			printSettingData.setDSS_PlateMediaID(mIDMapRegister.getPlateMediaMap().addID(null));
		}
		if (mPlateMediaMap.get(printSettingData.getDSS_PlateMediaID()) != null) {
			return;
		}

		Media plateMedia =
			(Media)mIDMapRegister.getPlateMediaMap().getObject(printSettingData.getDSS_PlateMediaID());
		if(plateMedia == null) {
			plateMedia = new Media();
			plateMedia.setID(printSettingData.getDSS_PlateMediaID());
		}

		// Dimension設定
		double[] doubleArray = printSettingData.getPlateSize();
		plateMedia.setMediaType(DSStrippingEnum.enumMediaType.PLATE.getValue());
		// Only the first two plate size elements are used, each rounded on its own.
		plateMedia.setDimension(EQDSSUtil.doubleArrayToString(new double[] {
				EQDSSUtil.harfUp(doubleArray[0], HARF_UP_NUM), EQDSSUtil.harfUp(doubleArray[1], HARF_UP_NUM)}));
		//MediaAnchor設定
		String anchor = printSettingData.getPlateBasePoint();
		DSStrippingEnum.enumMediaAnchor mediaAnchor = null;
		// Plate base point names map to media anchors. The enum names put the vertical part first,
		// so LEFT_CENTER becomes CENTER_LEFT and LEFT_TOP becomes TOP_LEFT.
		if (anchor.equals(PressConst.PlatePaperBasePoint.CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.TOP_CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_CENTER;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.BOTTOM_CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.LEFT_CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER_LEFT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.RIGHT_CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.LEFT_TOP.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.RIGHT_TOP.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_RIGHT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.LEFT_BOTTOM.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.RIGHT_BOTTOM.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT;
		}
		plateMedia.setMediaAnchor(mediaAnchor.getValue());

		//GutterSize設定
		plateMedia.setGutterSize(String.valueOf(
				EQDSSUtil.harfUp(printSettingData.getPlateGripperWidth(), HARF_UP_NUM)));

		//CenterOffset設定
		doubleArray = printSettingData.getPlateCenterOffset();
		plateMedia.setCenterOffset(EQDSSUtil.doubleArrayToString(new double[] {
				EQDSSUtil.harfUp(doubleArray[0], HARF_UP_NUM), EQDSSUtil.harfUp(doubleArray[1], HARF_UP_NUM)}));

		//InvalidArea設定
		doubleArray = new double[4];
		// Same reorder as the margin box: (a0, a1, a2, a3) is written as (a2, a1, a3, a0).
		doubleArray[0] = printSettingData.getPlateInvalidArea()[2];
		doubleArray[1] = printSettingData.getPlateInvalidArea()[1];
		doubleArray[2] = printSettingData.getPlateInvalidArea()[3];
		doubleArray[3] = printSettingData.getPlateInvalidArea()[0];
		plateMedia.setInvalidArea(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM)));

		mPlateMediaMap.put(plateMedia.getID(), plateMedia);
		return;
	}

	/**
	 * Variant that reads size, anchor, gripper width and invalid area from the plate of the first
	 * layout's front surface instead of the print settings, while still taking the centre offset
	 * from the print settings. It returns before assigning any ID when that surface has no plate.
	 */
	private void putMap_PlateMediaMap(PrintSettingData printSettingData, ImpositionDocument impDoc) {
		//先頭レイアウトの表面から取得
		PressLayout pressLayout = (PressLayout)impDoc.getLayout(0);
		PressSurface pressSurface = (PressSurface)pressLayout.getFrontSurface();
		Plate plate = (Plate)pressSurface.getNodePlate();
		if (plate == null) {
			return;
		}

		if (printSettingData.getDSS_PlateMediaID() == null) {
			//印刷面での刷版のMediaIDを設定する
			printSettingData.setDSS_PlateMediaID(mIDMapRegister.getPlateMediaMap().addID(null));
		}
		if (mPlateMediaMap.get(printSettingData.getDSS_PlateMediaID()) != null) {
			return;
		}

		Media plateMedia =
			(Media)mIDMapRegister.getPlateMediaMap().getObject(printSettingData.getDSS_PlateMediaID());
		if(plateMedia == null) {
			plateMedia = new Media();
			plateMedia.setID(printSettingData.getDSS_PlateMediaID());
		}

		// Dimension設定
		Point2D.Double plateSize = plate.getAttSize();
		double[] doubleArray = new double[2];
		doubleArray[0] = plateSize.getX();
		doubleArray[1] = plateSize.getY();
		plateMedia.setMediaType(DSStrippingEnum.enumMediaType.PLATE.getValue());
		plateMedia.setDimension(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM)));
		//MediaAnchor設定
		int anchor = plate.getAttBasePtType();
		DSStrippingEnum.enumMediaAnchor mediaAnchor = null;
		// Base point types 0 to 8 map to CENTER, TOP_CENTER, BOTTOM_CENTER, CENTER_LEFT,
		// CENTER_RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT and BOTTOM_RIGHT, the same order as the
		// string mapping in the other overload.
		switch (anchor) {
		case 0:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER;
			break;
		case 1:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_CENTER;
			break;
		case 2:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
			break;
		case 3:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER_LEFT;
			break;
		case 4:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT;
			break;
		case 5:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
			break;
		case 6:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_RIGHT;
			break;
		case 7:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
			break;
		case 8:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT;
			break;
		default:
			break;
		}
		plateMedia.setMediaAnchor(mediaAnchor.getValue());

		//GutterSize設定
		plateMedia.setGutterSize(String.valueOf(
				EQDSSUtil.harfUp(plate.getAttGripperWidth(), HARF_UP_NUM)));

		//CenterOffset設定
		doubleArray = printSettingData.getPlateCenterOffset();
		plateMedia.setCenterOffset(EQDSSUtil.doubleArrayToString(new double[] {
				EQDSSUtil.harfUp(doubleArray[0], HARF_UP_NUM), EQDSSUtil.harfUp(doubleArray[1], HARF_UP_NUM)}));

		//InvalidArea設定
		doubleArray = new double[4];
		doubleArray[0] = plate.getInvalidArea()[2];
		doubleArray[1] = plate.getInvalidArea()[1];
		doubleArray[2] = plate.getInvalidArea()[3];
		doubleArray[3] = plate.getInvalidArea()[0];
		plateMedia.setInvalidArea(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM)));

		mPlateMediaMap.put(plateMedia.getID(), plateMedia);
		return;
	}

	/**
	 * Stores one CuttingParams per cut block ID, requesting an ID from the cutting params ID map
	 * when the block has none. A registered CuttingParams is reused; a new one gets status
	 * Available. Its MediaRef points at the paper media ID that convertToScrDocument copied into
	 * the block just before this call.
	 */
	private void putMap_CuttingParamsMap(CutBlockSettingData cutBlockSettingData) {

		if(cutBlockSettingData.getID() == null) {
			//CuttingパラメータのIDを設定する
			cutBlockSettingData.setID(mIDMapRegister.getCuttingParamsIDMap().addID(null));
		}
		if (mCuttingParamsMap.get(cutBlockSettingData.getID()) != null) {
			return;
		}
		//CuttingParams取得
		CuttingParams  cuttingParams = 
			(CuttingParams)mIDMapRegister.getCuttingParamsIDMap().getObject(cutBlockSettingData.getID());
		if(cuttingParams == null) {
			cuttingParams = new CuttingParams ();
			cuttingParams.setID(cutBlockSettingData.getID());
			cuttingParams.setStatus("Available");
		}

		//MediaRef
		MediaRef ref = new MediaRef();
		ref.setRRef(cutBlockSettingData.getPaperMediaID());
		cuttingParams.setMediaRef(ref);

		//CutLineパラメータ
		List<CutLineParams> param_list = cutBlockSettingData.getCutLineParamsList();
		// Each cut line becomes a Cut. Positions are written by string concatenation as x, a
		// space, then y; for example a start of (10.0, 20.5) becomes 10.0 20.5.
		if(param_list != null && param_list.size() > 0){
			for(int i = 0; i < param_list.size(); i++){
				CutLineParams param = param_list.get(i);
				//cut
				Cut cut = new Cut();
				cut.setStartPosition(""+param.getStartPosition().getX()+" "+ param.getStartPosition().getY());
				cut.setWorkingPath(""+param.getWorkingPath().getX()+" "+param.getWorkingPath().getY());
				cut.setCutWidth(param.getCutWidth());
				cut.setOriginalPoint(param.getOriginalPoint().getName());
				cut.setLineDirection(param.getDirection().getName());
				cut.setLengthFromOrgPoint(param.getLengthFromOrgPoint());
				cuttingParams.addCut(cut);
			}
		}
		mCuttingParamsMap.put(cuttingParams.getID(), cuttingParams);

		return;
	}

	/**
	 * Builds the paper Media of a print setting and stores it under its paper media ID, assigning
	 * one from the paper media ID map when missing; the cut-block code in convertToScrDocument
	 * reads this ID afterwards. Registered Media are reused and overwritten, and a repeated ID
	 * returns early.
	 */
	private void putMap_PaperMediaMap(PrintSettingData printSettingData) {
		if (printSettingData.getDSS_PaperMediaID() == null) {
			//印刷面での用紙のMediaIDを設定する
			printSettingData.setDSS_PaperMediaID(mIDMapRegister.getPaperMediaMap().addID(null));
		}
		if (mPaperMediaMap.get(printSettingData.getDSS_PaperMediaID()) != null) {
			return;
		}

		//Media取得
		Media paperMedia =
			(Media)mIDMapRegister.getPaperMediaMap().getObject(printSettingData.getDSS_PaperMediaID());
		if(paperMedia == null) {
			paperMedia = new Media();
			paperMedia.setID(printSettingData.getDSS_PaperMediaID());
		}

		// Dimension設定
		double[] doubleArray = printSettingData.getPaperSize();
		paperMedia.setMediaType(DSStrippingEnum.enumMediaType.PAPER.getValue());
		paperMedia.setDimension(EQDSSUtil.doubleArrayToString(new double[] {
				EQDSSUtil.harfUp(doubleArray[0], HARF_UP_NUM), EQDSSUtil.harfUp(doubleArray[1], HARF_UP_NUM)}));
		//Anchor設定
		String anchor = printSettingData.getPaperBasePoint();
		// Anchor takes the paper base point string as it is, while MediaAnchor below is derived
		// from the layout base point.
		paperMedia.setAnchor(anchor);
		//MediaAnchor設定
		anchor = printSettingData.getLayoutBasePoint();
		DSStrippingEnum.enumMediaAnchor mediaAnchor = null;
		// GRIPPER_CENTER maps to BOTTOM_CENTER; TOP_LEFT, CENTER and BOTTOM_LEFT map to the
		// anchors of the same name.
		if (anchor.equals(PressConst.LayoutBasePoint.GRIPPER_CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
		} else if (anchor.equals(PressConst.LayoutBasePoint.TOP_LEFT.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
		} else if (anchor.equals(PressConst.LayoutBasePoint.CENTER.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER;
		} else if (anchor.equals(PressConst.LayoutBasePoint.BOTTOM_LEFT.getName())) {
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
		}
		paperMedia.setMediaAnchor(mediaAnchor.getValue());
		//MediaUnit設定
		paperMedia.setMediaUnit(DSStrippingEnum.enumMediaUnit.SHEET.getValue());
		//StandardPaperSize設定
		paperMedia.setStandardPaperSize(PAPER_DEFAULT_NAME);
		//Thickness設定
		paperMedia.setThickness(String.valueOf(
				EQDSSUtil.harfUp(printSettingData.getPaperThickness(), HARF_UP_NUM)));
		//GrainDirection設定
		paperMedia.setGrainDirection(printSettingData.getPaperDirection());
		//GutterSize設定
		paperMedia.setGutterSize(String.valueOf(
				EQDSSUtil.harfUp(printSettingData.getPaperGripperWidth(), HARF_UP_NUM)));
		//InvalidArea設定
		doubleArray = new double[4];
		doubleArray[0] = printSettingData.getPaperInvalidArea()[2];
		doubleArray[1] = printSettingData.getPaperInvalidArea()[1];
		doubleArray[2] = printSettingData.getPaperInvalidArea()[3];
		doubleArray[3] = printSettingData.getPaperInvalidArea()[0];
		paperMedia.setInvalidArea(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM)));
		//HavePunchedHole設定
		if(printSettingData.isPunchedHole()) {
			paperMedia.setHavePunchedHole(DSStrippingEnum.enumBoolean.TRUE.getValue());
		} else {
			paperMedia.setHavePunchedHole(DSStrippingEnum.enumBoolean.FALSE.getValue());
		}
		//Orientation設定
		paperMedia.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_0.getValue());
		//RefAnchor設定
		boolean isIgnoreGripper = printSettingData.isExcludeGripper();
		anchor = printSettingData.getPlateBasePoint();
		DSStrippingEnum.enumMediaAnchor refAnchor = null;
		if (anchor.equals(PressConst.PlatePaperBasePoint.CENTER.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.CENTER_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.CENTER;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.TOP_CENTER.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.TOP_CENTER_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.TOP_CENTER;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.BOTTOM_CENTER.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.LEFT_CENTER.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.CENTER_LEFT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.CENTER_LEFT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.RIGHT_CENTER.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.LEFT_TOP.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.TOP_LEFT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.RIGHT_TOP.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.TOP_RIGHT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.TOP_RIGHT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.LEFT_BOTTOM.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
		} else if (anchor.equals(PressConst.PlatePaperBasePoint.RIGHT_BOTTOM.getName())) {
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT;
		}
		paperMedia.setRefAnchor(refAnchor.getValue());
		//RefAnchorOffset設定
		paperMedia.setRefAnchorOffset(EQDSSUtil
				.doubleArrayToString(EQDSSUtil.harfUp(printSettingData.getPlatePaperOffset(), HARF_UP_NUM)));
		//Offset設定
		paperMedia.setOffset(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(printSettingData.getLayoutOffset(), HARF_UP_NUM)));

		//AllocateRef設定
		String allocate = printSettingData.getLayoutBasePointType();
		// A null or empty layout base point type defaults to TRIM.
		if(allocate == null || allocate.length() == 0){
			allocate = PressConst.LayoutBasePointType.TRIM.getName();
		}
		paperMedia.setAllocateRef(allocate);

		mPaperMediaMap.put(paperMedia.getID(), paperMedia);
		return;
	}

	/**
	 * Variant that takes size, anchors, media unit, grain direction, gripper width, invalid area,
	 * orientation and ref anchor from the Paper and fold layout area of the first layout's front
	 * surface. Thickness, punched hole, offsets and allocate ref still come from the print
	 * settings. ID assignment and reuse work as in the other overload.
	 */
	private void putMap_PaperMediaMap(PrintSettingData printSettingData, ImpositionDocument impDoc) {
		if (printSettingData.getDSS_PaperMediaID() == null) {
			//印刷面での用紙のMediaIDを設定する
			printSettingData.setDSS_PaperMediaID(mIDMapRegister.getPaperMediaMap().addID(null));
		}
		if (mPaperMediaMap.get(printSettingData.getDSS_PaperMediaID()) != null) {
			return;
		}

		//Media取得
		Media paperMedia =
			(Media)mIDMapRegister.getPaperMediaMap().getObject(printSettingData.getDSS_PaperMediaID());
		if(paperMedia == null) {
			paperMedia = new Media();
			paperMedia.setID(printSettingData.getDSS_PaperMediaID());
		}

		//先頭レイアウトの表面から用紙、面割付情報取得
		PressLayout pressLayout = (PressLayout)impDoc.getLayout(0);
		PressSurface pressSurface = (PressSurface)pressLayout.getFrontSurface();
		Paper paper = (Paper)pressSurface.getNodePaper();
		FoldLayoutArea foldLayoutArea = pressSurface.getNodeFoldLayout();

		// Dimension設定
		Point2D.Double paperSize = paper.getAttSize();
		double[] doubleArray = new double[2];
		doubleArray[0] = paperSize.getX();
		doubleArray[1] = paperSize.getY();
		paperMedia.setMediaType(DSStrippingEnum.enumMediaType.PAPER.getValue());
		paperMedia.setDimension(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM)));
		//Anchor設定
		int anchor = paper.getAttBasePtType();
		// The paper's base point type sets Anchor, and the fold layout area's base point type sets
		// MediaAnchor; both use the same 0 to 8 table as plates.
		DSStrippingEnum.enumMediaAnchor mediaAnchorTemp = null;
		switch (anchor) {
		case 0:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.CENTER;
			break;
		case 1:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.TOP_CENTER;
			break;
		case 2:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
			break;
		case 3:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.CENTER_LEFT;
			break;
		case 4:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT;
			break;
		case 5:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
			break;
		case 6:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.TOP_RIGHT;
			break;
		case 7:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
			break;
		case 8:
			mediaAnchorTemp = DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT;
			break;
		default:
			break;
		}
		paperMedia.setAnchor(mediaAnchorTemp.getValue());
		//MediaAnchor設定
		anchor = foldLayoutArea.getAttBasePtType();
		DSStrippingEnum.enumMediaAnchor mediaAnchor = null;
		switch (anchor) {
		case 0:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER;
			break;
		case 1:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_CENTER;
			break;
		case 2:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
			break;
		case 3:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER_LEFT;
			break;
		case 4:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT;
			break;
		case 5:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
			break;
		case 6:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.TOP_RIGHT;
			break;
		case 7:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
			break;
		case 8:
			mediaAnchor = DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT;
			break;
		default:
			break;
		}
		paperMedia.setMediaAnchor(mediaAnchor.getValue());
		//MediaUnit設定
		int pType = paper.getAttPaperType();
		// Paper types 0, 1 and 2 map to ROLL, SHEET and CONTINUOUS.
		DSStrippingEnum.enumMediaUnit mediaUnit = null;
		switch (pType) {
		case 0:
			mediaUnit = DSStrippingEnum.enumMediaUnit.ROLL;
			break;
		case 1:
			mediaUnit = DSStrippingEnum.enumMediaUnit.SHEET;
			break;
		case 2:
			mediaUnit = DSStrippingEnum.enumMediaUnit.CONTINUOUS;
			break;
		default:
			break;
		}
		paperMedia.setMediaUnit(mediaUnit.getValue());
		//StandardPaperSize設定
		paperMedia.setStandardPaperSize(PAPER_DEFAULT_NAME);
		//Thickness設定
		paperMedia.setThickness(String.valueOf(EQDSSUtil.harfUp(printSettingData.getPaperThickness(), HARF_UP_NUM)));
		//GrainDirection設定
		int direction = paper.getDirection();
		// Direction 0 maps to X_DIRECTION and 1 to Y_DIRECTION.
		DSStrippingEnum.enumGrainDirection billDirection = null;
		switch (direction) {
		case 0:
			billDirection = DSStrippingEnum.enumGrainDirection.X_DIRECTION;
			break;
		case 1:
			billDirection = DSStrippingEnum.enumGrainDirection.Y_DIRECTION;
			break;
		}
		paperMedia.setGrainDirection(billDirection.getValue());
		//GutterSize設定
		paperMedia.setGutterSize(String.valueOf(
				EQDSSUtil.harfUp(paper.getAttGripperWidth(), HARF_UP_NUM)));
		//InvalidArea設定
		doubleArray = new double[4];
		doubleArray[0] = paper.getInvalidArea()[2];
		doubleArray[1] = paper.getInvalidArea()[1];
		doubleArray[2] = paper.getInvalidArea()[3];
		doubleArray[3] = paper.getInvalidArea()[0];
		paperMedia.setInvalidArea(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(doubleArray, HARF_UP_NUM)));
		//HavePunchedHole設定
		if(printSettingData.isPunchedHole()) {
			paperMedia.setHavePunchedHole(DSStrippingEnum.enumBoolean.TRUE.getValue());
		} else {
			paperMedia.setHavePunchedHole(DSStrippingEnum.enumBoolean.FALSE.getValue());
		}
		//Orientation設定
		int orientation = (int)paper.getAngle();
		// The angle is truncated to int before matching, so for example 90.7 is matched as 90;
		// only the four right angles have an orientation.
		DSStrippingEnum.enumOrientation ro = null;
		switch (orientation) {
		case 0:
			ro = DSStrippingEnum.enumOrientation.ROTATE_0;
			break;
		case 90:
			ro = DSStrippingEnum.enumOrientation.ROTATE_90;
			break;
		case 180:
			ro = DSStrippingEnum.enumOrientation.ROTATE_180;
			break;
		case 270:
			ro = DSStrippingEnum.enumOrientation.ROTATE_270;
			break;
		}
		paperMedia.setOrientaion(ro.getValue());
		//RefAnchor設定
		boolean isIgnoreGripper = paper.getAttExcludeGripper();
		// RefAnchor uses the paper's parent base point type with the same 0 to 8 table, switching
		// to the _WITHOUT_GRIPPER variant when the paper excludes the gripper.
		anchor = paper.getAttParentBasePtType();
		DSStrippingEnum.enumMediaAnchor refAnchor = null;
		switch (anchor) {
		case 0:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.CENTER_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.CENTER;
			break;
		case 1:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.TOP_CENTER_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.TOP_CENTER;
			break;
		case 2:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.BOTTOM_CENTER;
			break;
		case 3:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.CENTER_LEFT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.CENTER_LEFT;
			break;
		case 4:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.CENTER_RIGHT;
			break;
		case 5:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.TOP_LEFT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.TOP_LEFT;
			break;
		case 6:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.TOP_RIGHT_WITHOUT_GRIPPER	: DSStrippingEnum.enumMediaAnchor.TOP_RIGHT;
			break;
		case 7:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.BOTTOM_LEFT;
			break;
		case 8:
			refAnchor = (isIgnoreGripper) ? DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT_WITHOUT_GRIPPER : DSStrippingEnum.enumMediaAnchor.BOTTOM_RIGHT;
			break;
		default:
			break;
		}
		paperMedia.setRefAnchor(refAnchor.getValue());
		//RefAnchorOffset設定
		paperMedia.setRefAnchorOffset(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(printSettingData.getPlatePaperOffset(), HARF_UP_NUM)));
		//Offset設定
		paperMedia.setOffset(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(printSettingData.getLayoutOffset(), HARF_UP_NUM)));

		//AllocateRef設定
		String allocate = printSettingData.getLayoutBasePointType();
		if(allocate == null || allocate.length() == 0){
			allocate = PressConst.LayoutBasePointType.TRIM.getName();
		}
		paperMedia.setAllocateRef(allocate);

		mPaperMediaMap.put(paperMedia.getID(), paperMedia);
		return;
	}

	/**
	 * Creates one BinderySignature per sheet setting whose mapping ID is not yet in
	 * mBinderySignatureMap. Its ID is the catalog ID the register holds for that mapping ID or,
	 * failing that, a new Sig number. Each sheet array becomes a BinderySignatureSub with
	 * number-up, signature cells and fold processes. Single-sheet settings also put these values
	 * on the signature itself, while multi-sheet settings attach the subs instead.
	 */
	private void putMap_BinderySignature(SignatureData signatureData) {
		for (int i = 0; i < signatureData.getSheetSettingDataNum(); i++) {
			String foldCatlog = signatureData.getSheetSettingData(i).getFoldCatalog().getName();
			if (mBinderySignatureMap.get(signatureData.getSheetSettingData(i).getMappingID()) == null) {
				boolean isMultiSheet = false;
				if (signatureData.getSheetSettingData(i).getSheetAry().size() > 1) {
					isMultiSheet = true;
				}
				BinderySignature signature = null;
				String signatureName = mIDMapRegister.getCatalogID(
						signatureData.getSheetSettingData(i).getMappingID());
				// The counter is raised until the resulting ID is not a known catalog ID; for
				// example, with the counter at 0 and Sig1 already registered, the new ID is Sig2.
				if (signatureName == null) {
					do {
						mCurrentCatalogNo++;
						signatureName = SIG_ID_PRIFIX + mCurrentCatalogNo;
					} while(mIDMapRegister.containsCatalogID(signatureName));
				}
				signature = new BinderySignature();
				signature.setID(signatureName);
				signature.setAttClass(DSStrippingEnum.enumClass.PARAMETER.getValue());
				signature.setFoldCatalog(foldCatlog);
				//ページ方向
				signature.setPageDirection(signatureData.getSheetSettingData(i).getFoldCatalog().getPageDirection());

				List<BinderySignatureSub> subList = new ArrayList<BinderySignatureSub>();
				int procIndex = 0;
				// Sheet arrays are walked from last to first, so subList starts with the highest
				// sheet; three arrays under Sig2 produce Sig2Web3, Sig2Web2, Sig2Web1. procIndex
				// passes the value returned by setFoldCatalogProcess into the next call.
				for (int j = (signatureData.getSheetSettingData(i).getSheetAry().size() - 1); j >= 0; j--) {
					SheetArray sheetArray = signatureData.getSheetSettingData(i).getSheetAry().get(j);
					BinderySignatureSub binderySignatureSub = new BinderySignatureSub();
					String pID = signatureName + WEB_ID_PRIFIX + (j + 1);
					binderySignatureSub.setID(pID);
					EnumMap procMap0 = (EnumMap)sheetArray.getProcList().get(0);
					// Sheets after the first take their sub fold catalog from their first process
					// map. The first sheet instead sets the common catalog type and the define
					// type, which is NONE when the catalog's define type has no matching enum.
					if (j != 0) {
						binderySignatureSub.setFoldCatalog((String)procMap0.get(FoldCatalogLoader.Mapkey.CATALOG_NAME));
					} else {
						signature.setFoldCatalogType(DSStrippingEnum.enumFoldCatologType.COMMON.getValue());
						//FoldCatalogDefineType設定
						DSStrippingEnum.enumFoldCatalogDefine define = DSStrippingEnum.enumFoldCatalogDefine.getEnum(
								signatureData.getSheetSettingData(i).getFoldCatalog().getDefineType());
						if (define == null) {
							signature.setFoldCatalogDefineType(DSStrippingEnum.enumFoldCatalogDefine.NONE.getValue());
						} else {
							signature.setFoldCatalogDefineType(define.getValue());
						}
					}
					List<?>[][] procArrayCompSheet = sheetArray.getProcCompSheet();
					// With a compiled process grid, X is the count of non-empty cells in the first
					// row and Y the row count; for example a first row of a, empty, b over 4 rows
					// gives 2 4. Without a grid, the first process map's page array X and Y are
					// used, and single-sheet signatures also get that value.
					if(procArrayCompSheet != null){
						//先頭行の面付ありの数
						int arrayX = 0;
						for(List<?> child_list : procArrayCompSheet[0]){
							if(child_list.isEmpty()){
								continue;
							}else{
								//面付ありの場合
								arrayX++;
							}
						}
						//Y方向の数
						int arrayY = procArrayCompSheet.length;

						binderySignatureSub.setNumberUp(String.valueOf(arrayX) + " " + String.valueOf(arrayY));
					}else{
						binderySignatureSub.setNumberUp(String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X))
								+ " " + String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y)));
						if (!isMultiSheet) {
							signature.setNumberUp(String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X))
									+ " " + String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y)));
						}
					}
					//ScrNumberUp
					binderySignatureSub.setScrNumberUp(String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X))
							+ " " + String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y)));
					// ScrNumberUp always comes from the process map, even when NumberUp was taken
					// from the grid.
					if (!isMultiSheet) {
						signature.setScrNumberUp(String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_X))
								+ " " + String.valueOf(procMap0.get(FoldCatalogLoader.Mapkey.PAGE_ARRAY_Y)));
					}

					// Come-and-go values are copied only when the flag is not blank; nullToBlank
					// turns a null flag into blank first. Each sheet writes to the same signature,
					// so the values kept are those of the last sheet processed that sets them, and
					// the first sheet array is processed last.
					String isCameGo = EQDSSUtil.nullToBlank((String)procMap0.get(FoldCatalogLoader.Mapkey.IS_COME_AND_GO));
					if(!isCameGo.equals(FoldCatalogLoader.FoldCatalog.BLANK.getValue())) {
						//IsComeAndGo
						signature.setIsComeAndGo((String)procMap0.get(FoldCatalogLoader.Mapkey.IS_COME_AND_GO));

						//ComeAndGoTwoFolds
						signature.setComeAndGoTwoFolds(sheetArray.isComeAndGoTwoFolds()+"");

						//ComeAndGoIdenticalPageNumber
						signature.setComeAndGoIdenticalPageNumber(sheetArray.isComeAndGoIdenticalPageNumber()+"");
					}

					//DividedLine
					String divide = (String)procMap0.get(FoldCatalogLoader.Mapkey.DIVIDE_LINE);
					// DividedLine is set only when present; with several sheets, the value from
					// the last processed sheet that has one remains.
					if(divide != null){
						signature.setDividedLine(divide);
					}

					binderySignatureSub.addSignatureCell(SigtableUtil.makeSignatureCells(sheetArray));
					if (!isMultiSheet) {
						signature.addSignatureCell(SigtableUtil.makeSignatureCells(sheetArray));
					}
					procIndex = SigtableUtil.setFoldCatalogProcess(
							signature, subList, binderySignatureSub, sheetArray, isMultiSheet, procIndex);

					subList.add(binderySignatureSub);
					BinderySignatureRef signatrueRef = new BinderySignatureRef();
					if (isMultiSheet) {
						signatrueRef.setRRef(pID);
					} else {
						signatrueRef.setRRef(signatureName);
					}
				}
				// When the first sheet array has ASCENDING order, the subs are reversed back to
				// first-to-last order, for example Web1, Web2, Web3.
				SheetArray shaArray = signatureData.getSheetSettingData(i).getSheetAry().get(0);
				FoldCatalogLoader.OrderType orderType= shaArray.getOrderType(); 
				if ((orderType != null) && orderType.equals(FoldCatalogLoader.OrderType.ASCENDING)) {
					Collections.reverse(subList);
				}
				// Multi-sheet signatures get the subs in subList order. When a sub holds a nested
				// BinderySignature, the sub's ID moves to that first child and the sub's own ID is
				// cleared.
				if (isMultiSheet) {
					for (BinderySignatureSub subSignature : subList) {
						signature.addBinderySignatureSub(subSignature);
						if(subSignature.getBinderySignature().length != 0) {
							//サブのIDを子へ移す
							subSignature.getBinderySignature()[0].setID(subSignature.getID());
							subSignature.setID(null);
						}
					}
				}
				// A missing or empty binding edge, and likewise jog edge, falls back to the basic
				// settings' stitch type.
				String bindingEdge = signatureData.getSheetSettingData(i).getBindingEdge();
				if(bindingEdge == null || bindingEdge.length() == 0){
					bindingEdge = mBasicSettingData.getStichType();
				}
				signature.setBindingedge(bindingEdge);

				String jogEdge = signatureData.getSheetSettingData(i).getJogEdge();
				if(jogEdge == null || jogEdge.length() == 0){
					jogEdge = mBasicSettingData.getStichType();
				}
				signature.setJogEdge(jogEdge);
				// The page count covers all sheet arrays of the setting. The signature is
				// registered under the mapping ID, so later sheet settings with the same ID skip
				// creation.
				signature.setNumberOfPages(EQDSSUtil.getSignatureAllPageCnt(signatureData.getSheetSettingData(i).getSheetAry()));
				mBinderySignatureMap.put(signatureData.getSheetSettingData(i).getMappingID(), signature);
			}
		}
	}

	/** Stripcellのパラメータ値を四捨五入処理 */
	private void harfUpStripCellParams(StripCellParams stripCellParams) {
		// string double配列四捨五入処理
		stripCellParams.setTrimSize(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(EQDSSUtil.separateDoublePluralValue(
						stripCellParams.getTrimSize()), HARF_UP_NUM)));

		// Rounds every numeric field of the cell, and of each ScrCellParams, in place with
		// HARF_UP_NUM. Multi-value strings such as trim size and creep are split into doubles,
		// rounded and turned back into a string.
		stripCellParams.setBleedHead(EQDSSUtil.harfUp(stripCellParams.getBleedHead(), HARF_UP_NUM));
		stripCellParams.setBleedFoot(EQDSSUtil.harfUp(stripCellParams.getBleedFoot(), HARF_UP_NUM));
		stripCellParams.setBleedFace(EQDSSUtil.harfUp(stripCellParams.getBleedFace(), HARF_UP_NUM));
		stripCellParams.setBleedSpine(EQDSSUtil.harfUp(stripCellParams.getBleedSpine(), HARF_UP_NUM));

		stripCellParams.setTrimHead(EQDSSUtil.harfUp(stripCellParams.getTrimHead(), HARF_UP_NUM));
		stripCellParams.setTrimFoot(EQDSSUtil.harfUp(stripCellParams.getTrimFoot(), HARF_UP_NUM));
		stripCellParams.setTrimFace(EQDSSUtil.harfUp(stripCellParams.getTrimFace(), HARF_UP_NUM));
		stripCellParams.setSpine(EQDSSUtil.harfUp(stripCellParams.getSpine(), HARF_UP_NUM));

		// overfold
		if(stripCellParams.checkFrontOverfold()){
			stripCellParams.setFrontOverfold(EQDSSUtil.harfUp(stripCellParams.getFrontOverfold(), HARF_UP_NUM));
		}
		if(stripCellParams.checkBackOverfold()){
			stripCellParams.setBackOverfold(EQDSSUtil.harfUp(stripCellParams.getBackOverfold(), HARF_UP_NUM));
		}

		// milling
		stripCellParams.setMillingDepth(EQDSSUtil.harfUp(stripCellParams.getMillingDepth(), HARF_UP_NUM));
		stripCellParams.setCreep(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(EQDSSUtil.separateDoublePluralValue(
						stripCellParams.getCreep()), HARF_UP_NUM)));

		// cutting
		stripCellParams.setCutWidthHead(EQDSSUtil.harfUp(stripCellParams.getCutWidthHead(), HARF_UP_NUM));
		stripCellParams.setCutWidthFoot(EQDSSUtil.harfUp(stripCellParams.getCutWidthFoot(), HARF_UP_NUM));

		// mask bleed
		stripCellParams.setMaskBleed(EQDSSUtil.harfUp(stripCellParams.getMaskBleed(), HARF_UP_NUM));
		
		// scrcell設定
		ScrCellParams[] scrAry = stripCellParams.getScrCellParams();
		// Each ScrCellParams gets the same treatment plus binding-edge and jog-edge creep. This
		// runs before the caller clears Scr cells for non-editable settings, so those values are
		// rounded first and then dropped.
		for(int i = 0; i < scrAry.length; i++) {
			double[] half = EQDSSUtil.harfUp(EQDSSUtil.separateDoublePluralValue(scrAry[i].getTrimSize()), HARF_UP_NUM);
			scrAry[i].setTrimSize(EQDSSUtil.doubleArrayToString(half));
			
			scrAry[i].setBleedHead(EQDSSUtil.harfUp(scrAry[i].getBleedHead(), HARF_UP_NUM));
			scrAry[i].setBleedFoot(EQDSSUtil.harfUp(scrAry[i].getBleedFoot(), HARF_UP_NUM));
			scrAry[i].setBleedFace(EQDSSUtil.harfUp(scrAry[i].getBleedFace(), HARF_UP_NUM));
			scrAry[i].setBleedSpine(EQDSSUtil.harfUp(scrAry[i].getBleedSpine(), HARF_UP_NUM));
			
			scrAry[i].setTrimHead(EQDSSUtil.harfUp(scrAry[i].getTrimHead(), HARF_UP_NUM));
			scrAry[i].setTrimFoot(EQDSSUtil.harfUp(scrAry[i].getTrimFoot(), HARF_UP_NUM));
			scrAry[i].setTrimFace(EQDSSUtil.harfUp(scrAry[i].getTrimFace(), HARF_UP_NUM));
			scrAry[i].setSpine(EQDSSUtil.harfUp(scrAry[i].getSpine(), HARF_UP_NUM));
			
			if(scrAry[i].checkFrontOverfold()) {
				scrAry[i].setFrontOverfold(EQDSSUtil.harfUp(scrAry[i].getFrontOverfold(), HARF_UP_NUM));
			}
			if (scrAry[i].checkBackOverfold()) {
				scrAry[i].setBackOverfold(EQDSSUtil.harfUp(scrAry[i].getBackOverfold(), HARF_UP_NUM));
			}
			
			
			scrAry[i].setCreepBindingEdge(EQDSSUtil.harfUp(scrAry[i].getCreepBindingEdge(), HARF_UP_NUM));
			scrAry[i].setCreepJogEdge(EQDSSUtil.harfUp(scrAry[i].getCreepJogEdge(), HARF_UP_NUM));
			scrAry[i].setMillingDepth(EQDSSUtil.harfUp(scrAry[i].getMillingDepth(), HARF_UP_NUM));
			scrAry[i].setCutWidthHead(EQDSSUtil.harfUp(scrAry[i].getCutWidthHead(), HARF_UP_NUM));
			scrAry[i].setCutWidthFoot(EQDSSUtil.harfUp(scrAry[i].getCutWidthFoot(), HARF_UP_NUM));
		}
	}

}
