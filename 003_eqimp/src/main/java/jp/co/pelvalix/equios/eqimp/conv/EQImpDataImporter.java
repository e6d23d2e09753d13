/*
 * Converts a parsed strip-description document (ScrDocument) into an EQImpositionData model.
 * newInstance reads the document from the path's cache folder and picks a concrete subclass by
 * imposition type. execute() then fills the lookup maps for devices, media, plate-paper templates
 * and cutting params, and builds basic settings and one SignatureData per assembly section.
 * Subclasses complete each signature through the abstract hooks, while helpers here build print,
 * cut-block, sheet, fold-position and strip-mark structures. Many branches depend on the
 * document's format version, and mark and template files are copied or downloaded into the cache
 * folder as they are read.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.XYPair;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.common.StripMarkDefaultData;
import jp.co.pelvalix.equios.eqimp.common.SystemProductInfo;
import jp.co.pelvalix.equios.eqimp.data.bean.CutBlockConst;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.PrintStyle;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.LayoutBasePoint;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PlatePaperBasePoint;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod;
import jp.co.pelvalix.equios.eqimp.data.rlx.AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub;
import jp.co.pelvalix.equios.eqimp.data.rlx.ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.Cut;
import jp.co.pelvalix.equios.eqimp.data.rlx.CuttingParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.Device;
import jp.co.pelvalix.equios.eqimp.data.rlx.FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.Media;
import jp.co.pelvalix.equios.eqimp.data.rlx.MediaRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.OutputColorInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.OutputInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSheet;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.PlatePaperTemplate;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrAccessories;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrBarcode;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrColorBar;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCreepSetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrErrorList;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrErrorListErrorInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFolioMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrInformation;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrMarkPreset;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrRegisterMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrSpineMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrTumblingSetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUISettingAccessory;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumGrainDirection;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMediaAnchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMediaType;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumWorkStyle;
import jp.co.pelvalix.equios.eqimp.flatting.io.EQImpositionSaver;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutLineParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData.MediaType;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.SpineMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputColorInfoForFolio;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.BinderySignatureName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.EQImpIDMapRegister;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SheetName;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SignatureName;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.MarkSetFile;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;

import org.xml.sax.SAXException;

/***********************************************************
 *
 * <p>EQIOSのフォーマットから EQIOS Documentへ<br>
 * データに変換するコンバータの基底クラスです。</p>
 *
 *
 ***********************************************************/
public abstract class EQImpDataImporter {

	//Imposition Data
	protected EQImpositionData mImpositionData = null;

	// 一時ディレクトリ
	protected File mWorkDir = null;

	//InputData
	protected ScrDocument mScrDocument = null;
	/**
	 * Source of the cache folder, temp file name, default mark URL and the
	 * isSingleDSSP/isMIsDirectMIS mode flags that steer several branches below.
	 */
	protected EQImpositionPath mImpPath = null;
	/**
	 * Always the document's first assembly, taken in the constructor; execute and
	 * createBasicSettingData read only this one.
	 */
	protected Assembly mCurrentAssembly = null;

	/**
	 * Lookup maps keyed by element ID. They are cleared and refilled by _putMediaDeviceMap and
	 * _putCuttingParamsMap inside execute, so the _get helpers return null if called before
	 * execute has reached that point.
	 */
	protected Map<String, Device> mDeviceMap = new HashMap<String, Device>();
	protected Map<String, Media> mMediaMap = new HashMap<String, Media>();
	/**
	 * Keyed by the media ID each CuttingParams refers to, not by the CuttingParams' own ID. One
	 * CuttingParams may therefore appear under several keys, and _getCuttingParams looks it up by
	 * paper media ID.
	 */
	protected Map<String, CuttingParams> mCuttingParamsMap = new HashMap<String, CuttingParams>();
	protected Map<String, PlatePaperTemplate> mPlatePaperMap = new HashMap<String, PlatePaperTemplate>();

	/**
	 * Section count from SigtableUtil.calcAssemblySectionLength. createSignatureData compares it
	 * with the number of ParamsSignature entries to decide whether params are indexed by signature
	 * ID or by list position.
	 */
	protected int mAssemblySectionLength = 1;
	/**
	 * Media template loaded by createPrintSettingData for formats older than 1.00.300. It stays
	 * set across signatures so later fallbacks can read it, and execute clears it before
	 * returning.
	 */
	protected MediaTemplateData mMediaTemplateData = null;

	/**
	 * Passes a null work directory; createSheetSettingData then falls back to the configured work
	 * directory when it resolves fold catalogs.
	 */
	public static EQImpDataImporter newInstance(EQImpositionPath path) {
		return newInstance(path,null);
	}
	/**
	 * Parses the document and picks the subclass. Free and Combination give a
	 * GangingImpDataImporter, while FreeLayout and every other value, null included, give a
	 * FreeLayoutImpDataImporter. I/O and parser errors are printed and turn into a null result, so
	 * callers must check for null.
	 */
	public static EQImpDataImporter newInstance(EQImpositionPath path, File workDir) {
		EQImpDataImporter importer = null;

		ScrDocument mScrDocument = null;
		try {
			// Single-file mode reads the path's temp file from the cache folder; otherwise the
			// fixed sigTable.xml in the same folder is read.
			if (path.isSingleDSSP()) {
				mScrDocument = new ScrDocument(new File(path.getCacheFile(), path.getTempFileName()));
			} else {
				mScrDocument = new ScrDocument(new File(path.getCacheFile(), "sigTable.xml"));
			}
			if (mScrDocument == null) {
				return null;
			}

			// The imposition type string is compared with the enum values in order; the final else
			// makes FreeLayout the default for unknown types.
			if (DSStrippingEnum.enumImpositionType.Free.getValue().equals(mScrDocument.getImpositionType())) {
				importer = new GangingImpDataImporter(mScrDocument, path, workDir);
			}
			else if (DSStrippingEnum.enumImpositionType.FreeLayout.getValue().equals(mScrDocument.getImpositionType())) {
				importer = new FreeLayoutImpDataImporter(mScrDocument, path, workDir);
			}
			else if (DSStrippingEnum.enumImpositionType
					.Combination.getValue().equals(mScrDocument.getImpositionType())) {
				importer = new GangingImpDataImporter(mScrDocument, path, workDir);
			}
			else {
				importer = new FreeLayoutImpDataImporter(mScrDocument, path, workDir);
			}
			return importer;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The type given by the subclass is used both to construct EQImpositionData and as its sheet
	 * type. The ID map register is attached before anything else so later steps can record names
	 * and IDs into it.
	 */
	protected EQImpDataImporter(ScrDocument scrDocument,
			EQImpositionPath path, int type, File workDir) {

		mScrDocument = scrDocument;

		mImpPath = path;
		mWorkDir = workDir;

		//Imposition
		mImpositionData = new EQImpositionData(type, mImpPath);

		//IDRegister
		mImpositionData.setEQImpIDMapRegister(new EQImpIDMapRegister());

		// Only assembly 0 is kept as the current assembly.
		mCurrentAssembly = mScrDocument.getAssembly(0);

		// ImpositionType
		mImpositionData.setSheetType(type);

		// Runs last, after mImpositionData exists, because it writes the sub type into that
		// object.
		setImpositionSubType(mScrDocument.getImpositionSubType());
	}

	/**
	 * CutAndStackの場合の対応です。<br>
	 *
	 * @param impositionSubType
	 */
	private void setImpositionSubType(String impositionSubType) {

		// Only the exact CutAndStack value selects CUTANDSTACK; a null or any other sub type falls
		// back to NORMAL.
		if (impositionSubType != null
				&& impositionSubType.equals(DSStrippingEnum.enumImpositionSubType.CutAndStack.getValue())) {
			mImpositionData.setImpositionSubType(ImpConst.ImpositionSubType.CUTANDSTACK.getID());
		}
		else {
			mImpositionData.setImpositionSubType(ImpConst.ImpositionSubType.NORMAL.getID());
		}
	}

	/**
	 *
	 * <p>ScrDocumentからEQImpositionDataを生成します。</p>
	 *
	 *
	 */
	public EQImpositionData execute() {

		//ZERO Check
		if (mScrDocument.getAssembly().length == 0) {
			// A document without assemblies yields no imposition data.
			return null;
		}

		// The stripping name map is seeded from the first ScrSection's stripping params (part ID
		// keys and params ID) and the current assembly's ID before any signature names are
		// registered into it.
		mImpositionData.getEQImpIDMapRegister()
				.getStrippingNameMap()
				.setPartIDKeys(
						mScrDocument.getScrSection(0)
								.getStrippingParams()
								.getPartIDKeys());
		mImpositionData.getEQImpIDMapRegister()
				.getStrippingNameMap()
				.setStrippingParamsID(
						mScrDocument.getScrSection(0)
								.getStrippingParams()
								.getID());
		mImpositionData.getEQImpIDMapRegister()
				.getStrippingNameMap()
				.setAssemblyID(
						mCurrentAssembly.getID());

		//VersionInfo
		mImpositionData.setOpenVersion(getFormatVersion());

		//BS
		BasicSettingData basicSettingData = createBasicSettingData(mCurrentAssembly, EQDSSUtil.decode(mScrDocument.getScrFileName()));
		// Stored before any signatures are built, because createSheetSettingData falls back to
		// this object's stitch type and jog side when a bindery signature lacks them.
		mImpositionData.setBasicSettingData(basicSettingData);

		List<SignatureData> signatureDataList = null;
		List<SignatureData> templateSignatureDataList = null;

		AssemblySection[] assemblySectionList = mCurrentAssembly.getAssemblySection();
		// A null or empty section array ends the import with null.
		if (assemblySectionList == null || assemblySectionList.length == 0) {
			return null;
		}

		// The section length and the lookup maps must be ready before the first
		// createSignatureData call, since print and cut-block settings resolve devices, media and
		// templates through these maps.
		mAssemblySectionLength = SigtableUtil.calcAssemblySectionLength(assemblySectionList);
		_putMediaDeviceMap();
		_putCuttingParamsMap();

		signatureDataList = new ArrayList<SignatureData>();
		// First pass: sections with a non-zero duplication become real signatures;
		// createSignatureData also walks each section's children recursively. Sections with
		// duplication 0 are left for the template pass.
		for (AssemblySection section : assemblySectionList) {
			if (section.getDuplication() != 0) {
				createSignatureData(section, signatureDataList);
			}
		}
		// If no section produced a real signature the import fails with null, even when template
		// sections exist.
		if (signatureDataList.size() == 0) {
			return null;
		}

		// Second pass into a separate list, so template signature IDs and list indexes start again
		// from 1 and 0.
		templateSignatureDataList = new ArrayList<SignatureData>();
		for (AssemblySection section : assemblySectionList) {
			if (section.getDuplication() == 0) {
				createTemplateSignatureData(section, templateSignatureDataList);
			}
		}

		// The real signatures are always stored; the template array is stored only when at least
		// one template was built, otherwise the field is left untouched.
		mImpositionData.setSignatureDataList(
				signatureDataList.toArray(new SignatureData[0]));

		if (templateSignatureDataList.size() > 0) {
			mImpositionData.setTemplateSignatureDataList(
					templateSignatureDataList.toArray(new SignatureData[0]));
		}

		// For perfect binding with a cover, the first real signature in build order is flagged as
		// the cover.
		if (DSStrippingEnum.enumBindingType.PERFECT_BOUND_WITH_COVER
				.getValue().equals(basicSettingData.getBindingType())) {
			signatureDataList.get(0).setIsCover(true);
		}

		//分割の判定
		double[] pageSize = new double[2];
		// Fixed-size check. The first sheet's page size seeds the pair, and any later sheet with a
		// different width or height clears fixSize and leaves both loops. For example, sheets of
		// 210x297 then 148x210 give fixSize false, with pageSize still 210x297.
		pageSize[0] = 0.0;
		pageSize[1] = 0.0;
		boolean fixSize = true;
		// Reads getSheetSettingDataList, which the subclasses fill during setUISettingDatas.
		for (SignatureData signatureData : signatureDataList) {
			for (SheetSettingData sheetSettingData : signatureData.getSheetSettingDataList()) {
				if (pageSize[0] == 0.0 && pageSize[1] == 0.0) {
					pageSize[0] = sheetSettingData.getPageSettingData().getPageSize()[0];
					pageSize[1] = sheetSettingData.getPageSettingData().getPageSize()[1];
				} else
				if ((pageSize[0] != sheetSettingData.getPageSettingData().getPageSize()[0]) ||
						(pageSize[1] != sheetSettingData.getPageSettingData().getPageSize()[1])) {
					fixSize = false;
					break;
				}
			}
			if (fixSize == false) {
				break;
			}
		}
		// These overwrite the fixed flag, page size and size type that createBasicSettingData took
		// from the assembly, so the sheets' actual page sizes decide the final values.
		mImpositionData.getBasicSettingData().setIsFixedPageSize(fixSize);
		mImpositionData.getBasicSettingData().setPageSize(pageSize);
		mImpositionData.getBasicSettingData().setPageSizeType(
				DSStrippingEnum.enumStandardPageType
						.getEnum(pageSize).getValue());
		// Cleared so a later execute on the same importer does not fall back to a template loaded
		// for this run.
		mMediaTemplateData = null;

		return mImpositionData;
	}

	// SignatureData の UI情報を設定する処理
	public abstract void setUISettingDatas(SignatureData data, AssemblySection section, ParamsSignature paramsSignature);
	/**
	 * Supplies the subclass-specific SignatureData instance that createSignatureData and
	 * createTemplateSignatureData then fill.
	 */
	public abstract SignatureData newSignatureData();

	/**
	 * Compares the document's created-application name with a fixed literal; a null name would
	 * throw here.
	 */
	protected boolean isCreateEQUIOS() {
		if (mScrDocument.getInformation().getCreatedApplicationName().equals("EQUIOS")) {
			return true;
		}
		return false;
	}
	/**
	 * Parses the identification's format version string into a double so versions can be compared
	 * with < and >=. Each call parses again, and every version-dependent branch in this class
	 * calls it.
	 */
	protected double getFormatVersion() {
		return EQDSSUtil.parseFileVersionDouble(
				mScrDocument.getIdentification().getFormatVersion());
	}

	/*
	 * BasicInfo
	 */
	protected BasicSettingData createBasicSettingData(Assembly assembly, String fileName) {

		//BS
		BasicSettingData basicSettingData = new BasicSettingData();
		// Copies the source file information and the assembly-level fields into a new
		// BasicSettingData; fileName arrives already decoded from execute.
		basicSettingData.setDSS_ScrFileInformation(mScrDocument.getInformation());

		basicSettingData.setName(fileName);
		basicSettingData.setComment(assembly.getComment());
		basicSettingData.setPageNum(assembly.getNumberOfPages());
		//サイズ固定
		if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
			// Documents older than 1.00.300 carry no fixed-size flag and are treated as fixed.
			// Newer ones use Boolean.parseBoolean, so any value other than a case-insensitive
			// "true" gives false.
			basicSettingData.setIsFixedPageSize(true);
		} else {
			basicSettingData.setIsFixedPageSize(Boolean.parseBoolean(assembly.getIsFixedPageSize()));
		}

		double[] aryPageSize = null;
		//サイズ
		aryPageSize = EQDSSUtil.separateDoublePluralValue(assembly.getPageSize());
		// The page size is set only when the assembly's string parses; otherwise the object's
		// default size remains.
		if (aryPageSize != null) {
			basicSettingData.setPageSize(aryPageSize);
		}
		//規格サイズ
		if (assembly.getStandardPageSize() != null &&
				!assembly.getStandardPageSize().equals(FoldCatalogLoader.FoldCatalog.BLANK.getValue())) {
			// A stored standard size name is kept unless it is null or equals the BLANK catalog
			// value. Otherwise it is derived from the parsed size, with CUSTOMIZE when no standard
			// size matches.
			basicSettingData.setPageSizeType(assembly.getStandardPageSize());
		} else {
			DSStrippingEnum.enumStandardPageType standardPageType =
					DSStrippingEnum.enumStandardPageType.getEnum(aryPageSize);
			if (standardPageType == null) {
				standardPageType = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
			}
			basicSettingData.setPageSizeType(standardPageType.getValue());
		}
		//綴じ位置
		basicSettingData.setStichType(assembly.getBindingSide());
		basicSettingData.setBindingType(assembly.getBindingType());
		//Jogエッジ
		if (assembly.getJogSide() != null && assembly.getJogSide().length() != 0) {
			// A null or empty jog side falls back to TOP.
			basicSettingData.setJogSide(assembly.getJogSide());
		} else {
			basicSettingData.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());
		}
		//creep
		String strBindingSide = assembly.getCreepSettingBindingSide();
		String strJogEdge = assembly.getCreepSettingJogEdge();
		boolean isExsistJogCreep = false;
		// Creep: the ScrCreepSetting whose ID equals the assembly's binding-side ID supplies all
		// creep values. For format 1.00.305 and later, a different setting whose ID equals the
		// jog-edge ID switches the creep type to binding side plus jog edge.
		ScrCreepSetting[] creeps = assembly.getScrCreepSetting();
		if (creeps.length > 0) {
			for (ScrCreepSetting creep : creeps) {
				if (strBindingSide.equals(creep.getID())) {
					basicSettingData.setCreepFlg(creep.getIsSetting());
					basicSettingData.setCreepDirection(
							ImpConst.CreepDirection.get(creep.getDirection()).getName());
					basicSettingData.setCreepBasePoint(creep.getInitialPosition());
					basicSettingData.setCreepTotal(creep.getTotalDistance());
					basicSettingData.setClipAreaWidening(creep.getInitialCreep());
					// Creep amount and method exist only from 1.00.305; older documents get
					// SPECIFY_VALUE and SHIFT_POSITION.
					if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("1.00.305.00.00")) {
						basicSettingData.setCreepAmount(creep.getCreepAmount());
						basicSettingData.setCreepMethod(creep.getCreepMethod());
					} else {
						basicSettingData.setCreepAmount(ImpConst.CreepAmount.SPECIFY_VALUE.getName());
						basicSettingData.setCreepMethod(ImpConst.CreepMethod.SHIFT_POSITION.getName());
					}
				} else {
					if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("1.00.305.00.00")) {
						//ジョグエッジがあれば
						if (strJogEdge != null && strJogEdge.equals(creep.getID())) {
							isExsistJogCreep = true;
						}
					}
				}
			}
		} else {
			// Without any creep setting only direction, amount and method get defaults (GUTTER,
			// SPECIFY_VALUE, SHIFT_POSITION); the flag, base point and totals keep the object's
			// defaults.
			basicSettingData.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
			basicSettingData.setCreepAmount(ImpConst.CreepAmount.SPECIFY_VALUE.getName());
			basicSettingData.setCreepMethod(ImpConst.CreepMethod.SHIFT_POSITION.getName());
		}
		//creep type
		if (isExsistJogCreep) {
			basicSettingData.setCreepType(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName());
		} else {
			basicSettingData.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
		}

		//tumble
		String strID = assembly.getTumbling();
		// Tumbling is read only when the assembly names a tumbling ID. Every ScrTumblingSetting
		// with that ID is applied in turn, so the last match wins.
		if (strID != null && strID.length() != 0) {
			ScrTumblingSetting[] tums = assembly.getScrTumblingSetting();
			for (ScrTumblingSetting tum : tums) {
				if (strID.equals(tum.getID())) {
					basicSettingData.setIsTumble(tum.getIsSetting());
					basicSettingData.setBranchPageNum(tum.getDividePage());
					basicSettingData.setIsBackToBranchPage(tum.getIsBackToBranchPage());
					basicSettingData.setIsBranchToBack(tum.getIsBranchToBack());
				}
			}
		}
		//ページ進行
		basicSettingData.setPageProgress(assembly.getPageProgress());
		basicSettingData.setIsFreeProgressed(assembly.getIsFreeProgressed());

		return basicSettingData;
	}

	/*
	 * SignatureData 生成
	 */
	protected void createSignatureData(AssemblySection aSection, List<SignatureData> signatureDataList) {

		// Builds one real signature from a section and appends it, then recurses into the child
		// sections.
		SignatureData signatureData = newSignatureData();

		signatureData.setIsResetNomble(false);
		// IDs leave room for duplicates: the first signature gets ID 1, and each later one gets
		// the previous ID plus the previous duplication count. For example, ID 1 with duplication
		// 3 makes the next ID 4.
		if (signatureDataList.size() == 0) {
			signatureData.setSignatureID(1);
		} else {
			SignatureData lastData = signatureDataList.get(signatureDataList.size() - 1);
			signatureData.setSignatureID(
					lastData.getSignatureID() + lastData.getDuplicationNum());
		}
		signatureData.setDuplicationNum(aSection.getDuplication());
		// The list index is the position this signature will take in the list, counted before it
		// is appended.
		signatureData.setListIndex(signatureDataList.size());

		signatureData.setIsAutoSetNum(aSection.getIsAutoSetNum());

		// In single-file mode the EQEdit flag is always off, whatever the section says.
		if (!mImpPath.isSingleDSSP()) {
			signatureData.setIsEQEdit(aSection.getIsEQEdit());
		} else {
			//EQIOSBackではEQEditモードなし
			signatureData.setIsEQEdit(false);
		}

		ParamsSignature signature = null;
		ParamsSignature[] paramsSignature = null;

		// Real signatures always take their params from the first ScrSection's stripping params.
		paramsSignature = mScrDocument.getScrSection(0).getStrippingParams().getParamsSignature();

		// When section count and params count differ, params are indexed by signature ID. Entry
		// ID-1 is the representative, and one name is registered per duplicate from consecutive
		// entries; ID 4 with duplication 2 reads params[3] and params[4]. Otherwise params and
		// signatures pair one-to-one by list position.
		if (mAssemblySectionLength != paramsSignature.length) {
			SignatureName[] sigNames = new SignatureName[signatureData.getDuplicationNum()];
			signature = paramsSignature[signatureData.getSignatureID() - 1];

			for (int i = 0; i < sigNames.length; i++) {
				ParamsSignature signatureTemp = paramsSignature[i + signatureData.getSignatureID() - 1];
				sigNames[i] = new SignatureName(signatureTemp.getSignatureName());

				// Each signature name goes into the shared stripping name map and the signature
				// itself, and then collects its sheet and bindery signature names through
				// addSheetName.
				mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().addSignatureName(sigNames[i]);
				signatureData.addSignatureName(sigNames[i].getName());

				addSheetName(signatureTemp, sigNames[i]);
			}
		} else {
			SignatureName[] sigNames = new SignatureName[1];
			// One-to-one case: the current list size is the index, which relies on the params
			// being in the same depth-first order in which signatures are appended.
			signature = paramsSignature[signatureDataList.size()];

			sigNames[0] = new SignatureName(signature.getSignatureName());

			mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().addSignatureName(sigNames[0]);
			signatureData.addSignatureName(sigNames[0].getName());
			addSheetName(signature, sigNames[0]);
		}
		//PrintSetting
		signatureData.setPrintSettingData(createPrintSettingData(signature));
		//CutBlock
		signatureData.setCutBlockSettingData(createCutBlockSettingData(signature));

		// InputDataClass による
		setUISettingDatas(signatureData, aSection, signature);

		// Runs after setUISettingDatas, so a mark preset loaded from disk is the last mark setting
		// written, and it can stamp the accessory info the subclass already created.
		createMarkPresetData(signatureData,  signature);

		//Flatting Error
		final ScrErrorList sigFlattingErrors = aSection.getScrErrorList();
		// Only error entries whose signature index equals this signature's ID are attached. Side
		// becomes 0 for front, 1 for back and -1 otherwise, and error, warning and any other type
		// map to three distinct fixed codes.
		if (sigFlattingErrors != null) {
			for (ScrErrorListErrorInfo flattingError : sigFlattingErrors.getScrErrorInfo()) {
				if (signatureData.getSignatureID() == flattingError.getSignatureIndex()) {
					EQImpFlattingError error =
							new EQImpFlattingError(flattingError.getCode());
					error.setSheetIndex(flattingError.getSheetIndex());

					//Side
					if (flattingError.getSide().equals(DSStrippingEnum.enumSide.FRONT.getValue())) {
						error.setSide(0);
					} else if (flattingError.getSide().equals(DSStrippingEnum.enumSide.BACK.getValue())) {
						error.setSide(1);
					} else {
						error.setSide(-1);
					}
					//Type
					if (flattingError.getType().equals(DSStrippingEnum.enumErrorType.ERROR.getValue())) {
						error.setType(16777216);
					} else if (flattingError.getType().equals(DSStrippingEnum.enumErrorType.WARNING.getValue())) {
						error.setType(1048576);
					} else {
						error.setType(65536);
					}
					error.setObjectIDText(flattingError.getObjectID());
					error.setErrorText(flattingError.getInformation());
					signatureData.getErrorData().addFlattingError(error);

				}
			}
		}

		// The parent is appended before its children are visited, giving a depth-first pre-order
		// in which each child's ID follows the parent's reserved range.
		signatureDataList.add(signatureData);

		// A null child array ends the recursion for this branch.
		AssemblySection[] childSections = aSection.getAssemblySection();
		if (childSections != null) {
			for (int i = 0; i < childSections.length; i++) {
				AssemblySection childSection = childSections[i];
				createSignatureData(childSection, signatureDataList);
			}
		}
	}
	/*
	 * SignatureData : TemplateSig 生成
	 */
	protected void createTemplateSignatureData(AssemblySection aSection, List<SignatureData> signatureDataList) {

		// Builds a template signature. It differs from createSignatureData in that duplication is
		// always 1, params come from the first template section, no mark preset is loaded and
		// child sections are not visited.
		SignatureData signatureData = newSignatureData();

		signatureData.setIsResetNomble(false);
		if (signatureDataList.size() == 0) {
			signatureData.setSignatureID(1);
		} else {
			SignatureData lastData = signatureDataList.get(signatureDataList.size() - 1);
			signatureData.setSignatureID(
					lastData.getSignatureID() + lastData.getDuplicationNum());
		}
		// With duplication fixed at 1, the ID-indexed branch below registers just the single
		// params entry at ID-1.
		signatureData.setDuplicationNum(1);
		signatureData.setListIndex(signatureDataList.size());

		signatureData.setIsAutoSetNum(aSection.getIsAutoSetNum());

		if (!mImpPath.isSingleDSSP()) {
			signatureData.setIsEQEdit(aSection.getIsEQEdit());
		} else {
			//EQIOSBackではEQEditモードなし
			signatureData.setIsEQEdit(false);
		}

		ParamsSignature signature = null;
		ParamsSignature[] paramsSignature = null;

		// Template signatures read params from the template section, not from the real section
		// used for real signatures.
		paramsSignature = mScrDocument.getScrTemplateSection(0).getStrippingParams().getParamsSignature();

		// Same pairing rule as for real signatures, applied to the template params array and the
		// template list.
		if (mAssemblySectionLength != paramsSignature.length) {
			SignatureName[] sigNames = new SignatureName[signatureData.getDuplicationNum()];
			signature = paramsSignature[signatureData.getSignatureID() - 1];

			for (int i = 0; i < sigNames.length; i++) {
				ParamsSignature signatureTemp = paramsSignature[i + signatureData.getSignatureID() - 1];
				sigNames[i] = new SignatureName(signatureTemp.getSignatureName());

				mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().addSignatureName(sigNames[i]);
				signatureData.addSignatureName(sigNames[i].getName());

				addSheetName(signatureTemp, sigNames[i]);
			}
		} else {
			SignatureName[] sigNames = new SignatureName[1];
			signature = paramsSignature[signatureDataList.size()];

			sigNames[0] = new SignatureName(signature.getSignatureName());

			mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().addSignatureName(sigNames[0]);
			signatureData.addSignatureName(sigNames[0].getName());
			addSheetName(signature, sigNames[0]);
		}
		//PrintSetting
		signatureData.setPrintSettingData(createPrintSettingData(signature));
		//CutBlock
		signatureData.setCutBlockSettingData(createCutBlockSettingData(signature));

		// InputDataClass による
		setUISettingDatas(signatureData, aSection, signature);

		//Flatting Error
		final ScrErrorList sigFlattingErrors = aSection.getScrErrorList();
		if (sigFlattingErrors != null) {
			for (ScrErrorListErrorInfo flattingError : sigFlattingErrors.getScrErrorInfo()) {
				if (signatureData.getSignatureID() == flattingError.getSignatureIndex()) {
					EQImpFlattingError error =
							new EQImpFlattingError(flattingError.getCode());
					error.setSheetIndex(flattingError.getSheetIndex());

					//Side
					if (flattingError.getSide().equals(DSStrippingEnum.enumSide.FRONT.getValue())) {
						error.setSide(0);
					} else if (flattingError.getSide().equals(DSStrippingEnum.enumSide.BACK.getValue())) {
						error.setSide(1);
					} else {
						error.setSide(-1);
					}
					//Type
					if (flattingError.getType().equals(DSStrippingEnum.enumErrorType.ERROR.getValue())) {
						error.setType(16777216);
					} else if (flattingError.getType().equals(DSStrippingEnum.enumErrorType.WARNING.getValue())) {
						error.setType(1048576);
					} else {
						error.setType(65536);
					}
					error.setObjectIDText(flattingError.getObjectID());
					error.setErrorText(flattingError.getInformation());
					signatureData.getErrorData().addFlattingError(error);

				}
			}
		}

		// Template signatures have no children, so nothing is walked after the append.
		signatureDataList.add(signatureData);

	}

	// パラメータよりSheet及び折丁名の登録
	private void addSheetName(ParamsSignature signature, SignatureName sigName) {
		// Registers a SheetName for every sheet of the signature and the bindery signature names
		// under each one. Names are made unique within a sheet, and renames are written back into
		// the params object in place, so later readers of the params see the new name.
		for (int j = 0; j < signature.getParamsSheet().length; j++) {
			SheetName sheetName = new SheetName(signature.getParamsSheet(j)
					.getSheetName());
			sigName.addSheetName(sheetName);
			for (int k = 0; k < signature.getParamsSheet(j)
					.getParamsBinderySignature().length; k++) {
				String binderySignatureName = signature.getParamsSheet(j)
						.getParamsBinderySignature(k).getBinderySignatureName();
				BinderySignatureName binderySignatureNameData = null;
				// A name already present in this sheet is replaced by one generated by
				// createBinderySignatureName, and that generated name is stored back into the
				// ParamsBinderySignature.
				if (sheetName.containsName(binderySignatureName)) {
					binderySignatureNameData = sheetName
							.createBinderySignatureName();
					signature
							.getParamsSheet(j)
							.getParamsBinderySignature(k)
							.setBinderySignatureName(
									binderySignatureNameData.getName());
				} else {
					// A first occurrence is added to the sheet under its own name.
					binderySignatureNameData = new BinderySignatureName(
							binderySignatureName);
					sheetName.addBinderySignatureName(binderySignatureNameData);
				}

			}
		}
	}

	/**
	 * Builds page settings from the first StripCellParams of one bindery signature.
	 * createSheetSettingData applies the same rules inline per bindery signature.
	 */
	protected PageSettingData createPageSettingData(ParamsBinderySignature sheetSetting) {

		PageSettingData pageSettingData = new PageSettingData();

		// Only strip cell 0 is read; further cells of the bindery signature are ignored here.
		StripCellParams stripCellParams = sheetSetting.getStripCellParams(0);
		//Page
		double[] pageSize = EQDSSUtil.separateDoublePluralValue(stripCellParams.getTrimSize());
		pageSettingData.setPageSize(pageSize);
		//断ち余分
		double[] bleedWidth = new double[4];
		// Bleed and trim arrays both use the order spine, face, head, foot; EQDSSUtil.value turns
		// each parsed Double into a primitive.
		bleedWidth[0] = EQDSSUtil.value(stripCellParams.getBleedSpineAsDouble());
		bleedWidth[1] = EQDSSUtil.value(stripCellParams.getBleedFaceAsDouble());
		bleedWidth[2] = EQDSSUtil.value(stripCellParams.getBleedHeadAsDouble());
		bleedWidth[3] = EQDSSUtil.value(stripCellParams.getBleedFootAsDouble());
		pageSettingData.setBleed(bleedWidth);
		//断ち余白
		double[] trimWidth = new double[4];
		trimWidth[0] = EQDSSUtil.value(stripCellParams.getSpineAsDouble());
		trimWidth[1] = EQDSSUtil.value(stripCellParams.getTrimFaceAsDouble());
		trimWidth[2] = EQDSSUtil.value(stripCellParams.getTrimHeadAsDouble());
		trimWidth[3] = EQDSSUtil.value(stripCellParams.getTrimFootAsDouble());
		// Before 1.00.300, a trim margin smaller than its bleed has the bleed added and the sum
		// written back into the StripCellParams. For example, trim 2 with bleed 3 becomes 5, and
		// later reads of the same params see 5.
		if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
			//断ち余白が断ち余分より小さい場合は、断ち余分を補って設定
			if (trimWidth[0] < bleedWidth[0]) {
				trimWidth[0] += bleedWidth[0];
				stripCellParams.setSpine(trimWidth[0]);
			}
			if (trimWidth[1] < bleedWidth[1]) {
				trimWidth[1] += bleedWidth[1];
				stripCellParams.setTrimFace(trimWidth[1]);
			}
			if (trimWidth[2] < bleedWidth[2]) {
				trimWidth[2] += bleedWidth[2];
				stripCellParams.setTrimHead(trimWidth[2]);
			}
			if (trimWidth[3] < bleedWidth[3]) {
				trimWidth[3] += bleedWidth[3];
				stripCellParams.setTrimFoot(trimWidth[3]);
			}
		}
		pageSettingData.setTrimMargin(trimWidth);
		//Mill
		double millWidth = EQDSSUtil.value(stripCellParams.getMillingDepthAsDouble());
		pageSettingData.setMillingWidth(millWidth);
		//ラップ余分位置と幅
		String wrapPos = ImpConst.WrapPos.FRONT_OVER_FOLD.getName();
		// Only one overfold is kept: the larger of front and back, with a tie going to front. For
		// example, front 0 and back 5 give BACK_OVER_FOLD and width 5.
		double wrapWidth = 0.0;
		double frontWrap = EQDSSUtil.value(stripCellParams.getFrontOverfoldAsDouble());
		double backWrap = EQDSSUtil.value(stripCellParams.getBackOverfoldAsDouble());
		if (frontWrap >= backWrap) {
			wrapPos = ImpConst.WrapPos.FRONT_OVER_FOLD.getName();
			wrapWidth = frontWrap;
		} else {
			wrapPos = ImpConst.WrapPos.BACK_OVER_FOLD.getName();
			wrapWidth = backWrap;
		}
		pageSettingData.setWrapPos(wrapPos);
		pageSettingData.setWrapWidth(wrapWidth);
		//プレフィックス
		pageSettingData.setNombrePrefix(stripCellParams.getNombrePrefix());

		//糊代
		if (getFormatVersion() <= EQDSSUtil.parseFileVersionDouble("2.00.201.01.00")) {
			//強制的にOffに
			pageSettingData.setUseGlueMargin(false);
			pageSettingData.setGlueSide(ImpConst.GlueMarginPos.GLUE_SPINE.getName());
			pageSettingData.setGlueWidth(0.0);
		}
		else {
			// Later versions copy glue side and width only when present (checkSTR, checkDouble);
			// otherwise PageSettingData's own defaults remain.
			pageSettingData.setUseGlueMargin(stripCellParams.getSetGlueMargin());
			if (checkSTR(stripCellParams.getGlueSide())) {
				pageSettingData.setGlueSide(stripCellParams.getGlueSide());
			}
			if (checkDouble(stripCellParams.getGlueWidth())) {
				pageSettingData.setGlueWidth(stripCellParams.getGlueWidth());
			}
		}
		return pageSettingData;
	}

	/*
	 * Print Setting
	 */
	protected PrintSettingData createPrintSettingData(ParamsSignature signature) {

		// Builds print settings for one signature. The first sheet's work style decides between
		// the print branch and the proof branch, and an unrecognised style inside the print
		// branch, or a missing template or template copy in the old-format path, returns null.
		PrintSettingData printSettingData = new PrintSettingData();

		//Style
		ParamsSheet sheet = signature.getParamsSheet(0);
		// A work style that does not parse gives null here, and the proof branch below is taken.
		enumWorkStyle style = DSStrippingEnum.enumWorkStyle.getEnum(sheet.getWorkStyle());

		// The template reference in the current schema is tried first; the older reference field
		// is the fallback.
		PlatePaperTemplate paperTemplate = _getPlatePaperTemplate(signature);
		if (paperTemplate == null) {
			paperTemplate = _getPlatePaperTemplate_old(signature);
		}
		// Plate and paper come from the same reference list and are told apart by their media
		// type.
		Media plate = _getMedia(signature, enumMediaType.PLATE);
		Media paper = _getMedia(signature, enumMediaType.PAPER);

		Media refMedia = null;
		Device device = null;

		double[] offset = null;
		// Margin box source: the first sheet, otherwise the first bindery signature of that sheet,
		// otherwise all zeros.
		double[] box = EQDSSUtil.separateDoublePluralValue(signature.getParamsSheet(0).getMarginBox());
		if (box == null) {
			box = EQDSSUtil.separateDoublePluralValue(signature.getParamsSheet(0).getParamsBinderySignature(0).getMarginBox());
			if (box == null) {
				box = new double[] {0,0,0,0};
			}
		}
		offset = new double[4];
		offset[0] = box[0];
		offset[1] = box[1];
		offset[2] = box[2];
		offset[3] = box[3];
		if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("2.00.107.01.00")) {
			offset[0] = box[3];
			offset[1] = box[1];
			offset[2] = box[0];
			offset[3] = box[2];
		}
		printSettingData.setMarginBox(offset);

		offset = null;
		// Layout bleed follows the same version rule as the margin box, with zeros when absent.
		box = EQDSSUtil.separateDoublePluralValue(signature.getParamsSheet(0).getMarginBleed());
		if (box == null) {
			box = new double[] {0,0,0,0};
		}
		offset = new double[4];
		offset[0] = box[0];
		offset[1] = box[1];
		offset[2] = box[2];
		offset[3] = box[3];
		if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("2.00.107.01.00")) {
			offset[0] = box[3];
			offset[1] = box[1];
			offset[2] = box[0];
			offset[3] = box[2];
		}
		printSettingData.setLayoutBleed(offset);

		//印刷部数
		printSettingData.setPrintRun(signature.getPrintRun());

		//UseingType Check
		if (style != null) {  //Print
			// Documents older than 1.00.300 have no printing method; it is inferred as CTP when a
			// plate medium exists and POD otherwise.
			if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
				if (plate != null) {
					printSettingData.setPrintingMethod(PrintingMethod.CTP.getName());
				} else {
					printSettingData.setPrintingMethod(PrintingMethod.POD.getName());
				}
			} else {
				printSettingData.setPrintingMethod(signature.getParamsSheet(0).getPrinttingMethod());
			}

			// The clip-finished-area flag is applied only when present and is true only for the
			// enum's TRUE string.
			String clip = signature.getParamsSheet(0).getIsClipFinishedArea();
			if (clip != null) {
				printSettingData.setIsIgnoreMargin(
						clip.equals(DSStrippingEnum.enumBoolean.TRUE.getValue()));
			}

			// Work styles map to print styles: work-and-turn is stored as work-and-back and
			// work-and-tumble as perfecting, each with reverse stripping set.
			switch (style) {
				case SIMPLEX:
					printSettingData.setPrintStile(PrintStyle.SIMPLEX.getName());
					break;
				case WORK_AND_BACK:
					printSettingData.setPrintStile(PrintStyle.WORK_AND_BACK.getName());
					break;
				case WORK_AND_TURN:
					printSettingData.setPrintStile(PrintStyle.WORK_AND_BACK.getName());
					printSettingData.setIsReverseStripping(true);
					break;
				case PERFECTING:
					printSettingData.setPrintStile(PrintStyle.PERFECTING.getName());
					break;
				case WORK_AND_TUMBLE:
					printSettingData.setPrintStile(PrintStyle.PERFECTING.getName());
					printSettingData.setIsReverseStripping(true);
					break;
				// Any other recognised style aborts the whole method with null, before the device
				// or media are looked up.
				default:
					return null;
			}

			//PaperDeviceMedia
			device = _getDevice(signature);
			if (device != null) {
				printSettingData.getDeviceMedia().setID(device.getID());
				printSettingData.getDeviceMedia().setDescriptiveName(device.getDescriptiveName());
				mImpositionData.getEQImpIDMapRegister().setDSS_DeviceID(device.getID());
				mImpositionData.getEQImpIDMapRegister().getDeviceMediaMap().addID(device.getID(), device);
			}
			// The paper medium is the reference for every sheet-level value that follows (size,
			// gripper, grain, anchors, offsets).
			refMedia = paper;

			// 印刷版位置反映
			double[] plateOffset = {0, 0};
			// Old-format path (before 1.00.300, print set): the plate-paper template is loaded
			// into mMediaTemplateData so missing media values can fall back to it.
			if (printSettingData.isPrintSet() && getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
				mMediaTemplateData = new MediaTemplateData();

				MediaType mediaType = null;

				// Media type: OFFSET when SystemProductInfo.isPre4m() is true, INKJET when there
				// is no plate or the device type is inkjet, otherwise OFFSET.
				if (SystemProductInfo.isPre4m()) {
					mediaType = MediaType.OFFSET;
				}else if (plate == null) {
					mediaType = MediaType.INKJET;
				}
				else if (device != null && MediaType.INKJET.getName().equals(device.getDeviceType())) {
					mediaType = MediaType.INKJET;
				}
				else {
					mediaType = MediaType.OFFSET;
				}
				String mediaTemplateFileName = null;
				// Without a template this path cannot resolve fallbacks, so the print setting is
				// abandoned.
				if (paperTemplate == null) {
					return null;
				}
				// The template name is the last path segment of the decoded local URL with one
				// trailing slash dropped; "base/media/A1/" gives "A1".
				String platePaperTemplateURL = paperTemplate.getLocalPlatePaperTemplateURL();
				String decodeURL = EQDSSUtil.decode(platePaperTemplateURL);
				if (decodeURL.charAt(decodeURL.length() - 1) == '/') {
					decodeURL = decodeURL.substring(0, decodeURL.length() - 1);
				}

				int position = decodeURL.lastIndexOf("/");
				mediaTemplateFileName = decodeURL.substring(position + 1, decodeURL.length());

				// Local template folder: the cache folder, then the media-pool directory, then the
				// media type name, then the template name.
				String refLocalPath = EQImpositionService.ImpDir.DIR_MEDIAPOOL.getName() + "/" + mediaType.getName() + "/" + mediaTemplateFileName;

				mMediaTemplateData.setLocalFile(new File(mImpPath.getCacheFile().getPath(), refLocalPath));
				mMediaTemplateData.setName(mMediaTemplateData.getLocalFile().getName());
				mMediaTemplateData.setType(mediaType);

				// A reference URL not ending in ".xml" (case ignored) gets a slash if needed and
				// "<name>.xml"; "base/A1" becomes "base/A1/A1.xml". A malformed URL is printed and
				// leaves the reference unset.
				if (paperTemplate.getOriginalPlatePaperTemplateURL() != null && paperTemplate.getOriginalPlatePaperTemplateURL().length() != 0) {
					String url = EQDSSUtil.decode(paperTemplate.getOriginalPlatePaperTemplateURL());
					if (!url.substring(url.length() - ".xml".length(), url.length()).equalsIgnoreCase(".xml")) {
						if (!url.endsWith("/")) {
							url += "/";
						}

						url += mMediaTemplateData.getName() + ".xml";
					}

					try {
						mMediaTemplateData.setReferenceURL(new URL(url));
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}


				//EQIOSBack用
				//Imp Mediaを取得
				if (mImpPath.isSingleDSSP()) {
					// In single-file mode the template folder is copied from the work directory's
					// media templates into the cache; a failed copy abandons the print setting.
					String mediaPoolPath = new File(FlcConfigMap.getWorkDir(),
							WorkFolderStructure.getTemplatesImpMediaPath()).getAbsolutePath();
					File saveDir = new File(new File(mediaPoolPath, mediaType.getName()),
							mMediaTemplateData.getName());

					File destDir = mMediaTemplateData.getLocalFile().getParentFile();
					destDir.mkdirs();
					boolean isSetTemplate = FileUtil.copyFolder(saveDir, destDir);
					if (isSetTemplate == false) {
						return null;
					}
				}

				//form properties
				MediaTplProperty mediaTplProperty = new MediaTplProperty();
				try {
					mediaTplProperty.loadMediaTplProperty(mMediaTemplateData.getLocalFile().getPath());
					mMediaTemplateData.setModifiedDate(Long.parseLong(mediaTplProperty.getModifiedDate()));
					mMediaTemplateData.setDefault(mediaTplProperty.isDefault());
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// The template document is loaded from "<name>.xml" inside the local template
				// folder; a load failure abandons the print setting.
				ImpositionDocument mediaTemplate = new ImpositionDocument();
				File mediaTemplateFile = new File(mMediaTemplateData.getLocalFile(), mMediaTemplateData.getName() + ".xml");

				try {
					mediaTemplate.load(mediaTemplateFile.getPath());
				} catch (ServiceException e) {
					e.printStackTrace();
					return null;
				}
				mMediaTemplateData.setMediaData(mediaTemplate);
				// The template's plate-paper offset becomes the fallback used further down when
				// the paper has no reference anchor offset.
				plateOffset[0] = mMediaTemplateData.getPlatePaperOffset()[0];
				plateOffset[1] = mMediaTemplateData.getPlatePaperOffset()[1];
				// テンプレートの折り領域に基準点マークがあるかを判定
				boolean isFoldLayoutAreaAccessory = false;
				// Scans every press layout's front surface, and its back surface when one was
				// created, for fold-layout-area children whose mark type lies in 2..9 inclusive.
				// The first hit ends the scan.
				int layoutCount = mediaTemplate.getLayoutNum();
				for (int i = 0; i < layoutCount; i++) {
					ImpositionLayout il = mediaTemplate.getLayout(i);
					if (il instanceof PressLayout) {
						PressLayout pl = (PressLayout) il;

						{
							PressSurface ps = (PressSurface) pl.getFrontSurface();
							FoldLayoutArea folableArea = ps.getNodeFoldLayout();
							if (folableArea != null) {
								List<FWObject> markObjectList =
										new ArrayList<FWObject>();
								folableArea.getFWChildList(markObjectList);

								for (FWObject obj : markObjectList) {
									final int type = obj.getMarkType();
									// The range check is inclusive on both ends; a type of exactly
									// 2 or 9 counts as a hit.
									if (type >= 2 && type <= 9) {
										isFoldLayoutAreaAccessory = true;
										break;
									}
								}
							}
						}
						if (isFoldLayoutAreaAccessory) {
							break;
						}

						{
							// The back surface is examined only when the layout reports it as
							// created.
							if (pl.getAttIsBackCreated()) {
								PressSurface ps = (PressSurface) pl.getBackSurface();
								FoldLayoutArea folableArea = ps.getNodeFoldLayout();
								if (folableArea != null) {
									List<FWObject> markObjectList =
											new ArrayList<FWObject>();
									folableArea.getFWChildList(markObjectList);

									for (FWObject obj : markObjectList) {
										final int type = obj.getMarkType();
										if (type >= 2 && type <= 9) {
											isFoldLayoutAreaAccessory = true;
											break;
										}
									}
								}
							}
						}
						if (isFoldLayoutAreaAccessory) {
							break;
						}
					}
				}
				printSettingData.setIsFoldLayoutAreaAccessory(isFoldLayoutAreaAccessory);
			}

			// Paper type defaults to SHEET when no paper medium exists.
			String paperType = DSStrippingEnum.enumMediaUnit.SHEET.getValue();
			if (refMedia != null) {
				paperType = refMedia.getMediaUnit();
			}

			printSettingData.setPaperType(paperType);

			//紙サイズ
			double[] paperSize = null;
			// The paper size comes from the medium's dimension string, and the medium is
			// registered in the paper media map; without paper the size is {0,0}.
			if (refMedia != null) {
				paperSize = EQDSSUtil.separateDoublePluralValue(refMedia.getDimension());

				printSettingData.getPaperMedia().setID(refMedia.getID());
				printSettingData.getPaperMedia().setDescriptiveName(refMedia.getDescriptiveName());
				mImpositionData.getEQImpIDMapRegister().getPaperMediaMap().addID(refMedia.getID(), refMedia);
			} else {
				paperSize = new double[] {0,0};
			}

			// Before 1.00.300, a size that is not a positive pair is replaced by the template's
			// paper size.
			if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
				if (!(paperSize.length == 2 && (paperSize[0] > 0 && paperSize[1] > 0))) {
					paperSize[0] = mMediaTemplateData.getPaperSize()[0];
					paperSize[1] = mMediaTemplateData.getPaperSize()[1];
				}
			}
			printSettingData.setPaperSize(paperSize);

			//紙グリッパ幅
			double paperGripper = 0;

			// Gripper width comes from the medium's gutter size when it is a numeric string.
			// Before 1.00.300 the template fills in when it is not numeric or when there is no
			// paper; newer versions use 0 in those cases.
			if (refMedia != null) {
				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					if (!EQDSSUtil.enabledNumStr(refMedia.getGutterSize())) {
						if (mMediaTemplateData != null) {
							paperGripper = mMediaTemplateData.getPaperGripperWidth();
						}
					} else {
						paperGripper = Double.parseDouble(refMedia.getGutterSize());
					}
				} else {
					if (EQDSSUtil.enabledNumStr(refMedia.getGutterSize())) {
						paperGripper = Double.parseDouble(refMedia.getGutterSize());
					}
				}
			} else {
				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					if (mMediaTemplateData != null) {
						paperGripper = mMediaTemplateData.getPaperGripperWidth();
					}
				}
			}
			printSettingData.setPaperGripperWidth(paperGripper);

			//紙厚み
			double paperThickness = 0;

			// Thickness is always 0 before 1.00.300; newer versions parse it when the medium has
			// one.
			if (refMedia != null) {
				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					paperThickness = 0;
				} else {
					if (refMedia.getThickness() != null) {
						paperThickness = Double.parseDouble(refMedia.getThickness());
					}
				}
			}
			printSettingData.setPaperThickness(paperThickness);

			//印刷方向
			String paperDirection = null;
			enumGrainDirection grainDirection = null;

			// Grain is stored as an axis. LONG_EDGE on portrait or square paper (width <= height)
			// becomes Y and on landscape becomes X, and SHORT_EDGE is the reverse; 640x900 with
			// LONG_EDGE gives Y.
			if (refMedia != null) {
				if (refMedia.getGrainDirection() != null) {
					grainDirection = DSStrippingEnum.enumGrainDirection.getEnum(refMedia.getGrainDirection());

					switch (grainDirection) {
						case LONG_EDGE:
							if (paperSize[0] <= paperSize[1]) {
								paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
							} else {
								paperDirection = enumGrainDirection.X_DIRECTION.getValue();
							}
							break;
						case SHORT_EDGE:
							if (paperSize[0] <= paperSize[1]) {
								paperDirection = enumGrainDirection.X_DIRECTION.getValue();
							} else {
								paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
							}
							break;
						case X_DIRECTION:
						case Y_DIRECTION:
							paperDirection = grainDirection.getValue();
							break;
						// Any other grain value falls back to the template's direction for old
						// formats, when a template exists, and to Y otherwise.
						default:
							if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
								if (mMediaTemplateData != null) {
									paperDirection = mMediaTemplateData.getPaperDirection();
								} else {
									paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
								}
							} else {
								paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
							}
							break;
					}
				} else { //<Media>  GA無し
					if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
						if (mMediaTemplateData != null) {
							paperDirection = mMediaTemplateData.getPaperDirection();
						} else {
							paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
						}
					} else {
						paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
					}
				}
			} else {//<Paper> 無し
				// No paper medium means Y direction.
				paperDirection = enumGrainDirection.Y_DIRECTION.getValue();
			}

			printSettingData.setPaperDirection(paperDirection);

			//紙無効領域
			double[] paperInvalidArea = null;
			double[] invalidArea = null;

			// Invalid area per edge: from 1.00.300 the values are rearranged as {v[3], v[1], v[0],
			// v[2]}, and earlier they are kept. A medium without an invalid area leaves the fresh
			// array at zeros.
			if (refMedia != null) {
				paperInvalidArea = new double[4];

				if (refMedia.getInvalidArea() != null) {
					invalidArea = EQDSSUtil.separateDoublePluralValue(refMedia.getInvalidArea());

					if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("2.00.000.00.00")) {
						if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
							paperInvalidArea[0] = invalidArea[0];
							paperInvalidArea[1] = invalidArea[1];
							paperInvalidArea[2] = invalidArea[2];
							paperInvalidArea[3] = invalidArea[3];
						} else {
							paperInvalidArea[0] = invalidArea[3];
							paperInvalidArea[1] = invalidArea[1];
							paperInvalidArea[2] = invalidArea[0];
							paperInvalidArea[3] = invalidArea[2];
						}
					} else {
						paperInvalidArea[0] = invalidArea[3];
						paperInvalidArea[1] = invalidArea[1];
						paperInvalidArea[2] = invalidArea[0];
						paperInvalidArea[3] = invalidArea[2];
					}
				}
			}

			// No paper medium, or nothing parsed, gives an all-zero invalid area.
			if (paperInvalidArea == null) {
				paperInvalidArea = new double[] {0,0,0,0};
			}
			printSettingData.setPaperInvalidArea(paperInvalidArea);

			//パンチ穴があるかどうか
			boolean isPunchedHole = false;
			// The punched-hole flag is true only when the medium's value equals the enum's TRUE
			// string.
			if (refMedia != null) {
				if (refMedia.getHavePunchedHole() != null) {
					isPunchedHole =
							refMedia.getHavePunchedHole().equals(DSStrippingEnum.enumBoolean.TRUE.getValue());
				}
			}
			printSettingData.setIsPunchedHole(isPunchedHole);

			//紙基底点
			String paperBasePoint = null;
			enumMediaAnchor anchor = null;
			// 用紙 = Media
			if (refMedia != null) {
				// The paper base point is the medium's anchor string. When absent, old-format
				// print settings take the template's base point and all others use CENTER.
				paperBasePoint = refMedia.getAnchor();
			}

			if (paperBasePoint == null) {
				if (printSettingData.isPrintSet() && getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					paperBasePoint = mMediaTemplateData.getPaperBasePointString();
				} else {
					paperBasePoint = enumMediaAnchor.CENTER.getValue();
				}
			}

			printSettingData.setPaperBasePoint(paperBasePoint);

			//印刷版サイズ
			double[] plateSize = null;

			// A plate medium is registered in the plate media map; without one the plate is marked
			// unused.
			if (plate != null) {
				plateSize = EQDSSUtil.separateDoublePluralValue(plate.getDimension());

				printSettingData.getPlateMedia().setID(plate.getID());
				printSettingData.getPlateMedia().setDescriptiveName(plate.getDescriptiveName());
				mImpositionData.getEQImpIDMapRegister().getPlateMediaMap().addID(plate.getID(), plate);
			} else {
				printSettingData.setIsUsePlate(false);
			}

			// A missing or unparsable plate size becomes {0,0}, and before 1.00.300 it is replaced
			// by the template's plate size when the template has one.
			if (plateSize == null) {
				plateSize = new double[] {0,0};

				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					if (mMediaTemplateData != null && mMediaTemplateData.getPlateSize() != null && mMediaTemplateData.getPlateSize().length != 0) {
						if (!(plateSize.length == 2 && (plateSize[0] > 0 && plateSize[1] > 0))) {
							plateSize[0] = mMediaTemplateData.getPlateSize()[0];
							plateSize[1] = mMediaTemplateData.getPlateSize()[1];
						}
					}
				}
			}

			printSettingData.setPlateSize(plateSize);

			//版グリッパ幅
			double plateGripper = 0;

			// Plate gripper width follows the same rules as the paper gripper, using the plate's
			// gutter size and the template's plate gripper width.
			if (plate != null) {
				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					if (!EQDSSUtil.enabledNumStr(plate.getGutterSize())) {
						if (mMediaTemplateData != null) {
							plateGripper = mMediaTemplateData.getPlateGripperWidth();
						}
					} else {
						plateGripper = Double.parseDouble(plate.getGutterSize());
					}
				} else {
					if (EQDSSUtil.enabledNumStr(plate.getGutterSize())) {
						plateGripper = Double.parseDouble(plate.getGutterSize());
					}
				}
			} else {
				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
					if (mMediaTemplateData != null) {
						plateGripper = mMediaTemplateData.getPlateGripperWidth();
					}
				}
			}
			printSettingData.setPlateGripperWidth(plateGripper);

			//版基底点
			String plateBasePoint = null;
			anchor = null;
			boolean excludeGripper = false;
			//用紙の版基準アンカーから取得
			if (refMedia != null) {
				// The plate base point comes from the paper medium's reference anchor, not from
				// the plate medium.
				anchor = DSStrippingEnum.enumMediaAnchor.getEnum(refMedia.getRefAnchor());
			}
			// No paper, or an anchor that does not parse, gives BOTTOM_CENTER.
			if (anchor == null) {
				plateBasePoint = PlatePaperBasePoint.BOTTOM_CENTER.getName();
			} else {
				// Each WITHOUT_GRIPPER anchor maps to the same base point as its plain form and
				// also sets excludeGripper; for example TOP_LEFT_WITHOUT_GRIPPER gives LEFT_TOP
				// with excludeGripper true.
				switch (anchor) {
					case CENTER:
						plateBasePoint = PlatePaperBasePoint.CENTER.getName();
						break;
					case CENTER_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.CENTER.getName();
						excludeGripper = true;
						break;
					case TOP_CENTER:
						plateBasePoint = PlatePaperBasePoint.TOP_CENTER.getName();
						break;
					case TOP_CENTER_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.TOP_CENTER.getName();
						excludeGripper = true;
						break;
					case BOTTOM_CENTER:
						plateBasePoint = PlatePaperBasePoint.BOTTOM_CENTER.getName();
						break;
					case BOTTOM_CENTER_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.BOTTOM_CENTER.getName();
						excludeGripper = true;
						break;
					case CENTER_LEFT:
						plateBasePoint = PlatePaperBasePoint.LEFT_CENTER.getName();
						break;
					case CENTER_LEFT_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.LEFT_CENTER.getName();
						excludeGripper = true;
						break;
					case CENTER_RIGHT:
						plateBasePoint = PlatePaperBasePoint.RIGHT_CENTER.getName();
						break;
					case CENTER_RIGHT_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.RIGHT_CENTER.getName();
						excludeGripper = true;
						break;
					case TOP_LEFT:
						plateBasePoint = PlatePaperBasePoint.LEFT_TOP.getName();
						break;
					case TOP_LEFT_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.LEFT_TOP.getName();
						excludeGripper = true;
						break;
					case TOP_RIGHT:
						plateBasePoint = PlatePaperBasePoint.RIGHT_TOP.getName();
						break;
					case TOP_RIGHT_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.RIGHT_TOP.getName();
						excludeGripper = true;
						break;
					case BOTTOM_LEFT:
						plateBasePoint = PlatePaperBasePoint.LEFT_BOTTOM.getName();
						break;
					case BOTTOM_LEFT_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.LEFT_BOTTOM.getName();
						excludeGripper = true;
						break;
					case BOTTOM_RIGHT:
						plateBasePoint = PlatePaperBasePoint.RIGHT_BOTTOM.getName();
						break;
					case BOTTOM_RIGHT_WITHOUT_GRIPPER:
						plateBasePoint = PlatePaperBasePoint.RIGHT_BOTTOM.getName();
						excludeGripper = true;
						break;
					default:
						plateBasePoint = PlatePaperBasePoint.BOTTOM_CENTER.getName();
						break;
				}
			}

			// Before 1.00.200 the anchor's gripper flag is overridden by the template's
			// exclude-gripper flag.
			if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.200.00.00")) {
				excludeGripper = mMediaTemplateData.isPaperExcludeGripper();
			}

			printSettingData.setIsExcludeGripper(excludeGripper);
			printSettingData.setPlateBasePoint(plateBasePoint);

			//版無効領域
			double[] plateInvalidArea = null;
			invalidArea = null;

			// Plate invalid area: the order is kept at or below 1.00.300 and at exactly 2.00.000,
			// and rearranged {v[3], v[1], v[0], v[2]} for every other version. Exactly 1.00.300
			// keeps the order here, whereas the paper rule above rearranges at that version.
			if (plate != null && plate.getInvalidArea() != null) {
				invalidArea = EQDSSUtil.separateDoublePluralValue(plate.getInvalidArea());

				plateInvalidArea = new double[4];
				if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("2.00.000.00.00")) {
					if (getFormatVersion() <= EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
						plateInvalidArea[0] = invalidArea[0];
						plateInvalidArea[1] = invalidArea[1];
						plateInvalidArea[2] = invalidArea[2];
						plateInvalidArea[3] = invalidArea[3];
					} else {
						plateInvalidArea[0] = invalidArea[3];
						plateInvalidArea[1] = invalidArea[1];
						plateInvalidArea[2] = invalidArea[0];
						plateInvalidArea[3] = invalidArea[2];
					}
				} else {
					if (getFormatVersion() == EQDSSUtil.parseFileVersionDouble("2.00.000.00.00")) {
						plateInvalidArea[0] = invalidArea[0];
						plateInvalidArea[1] = invalidArea[1];
						plateInvalidArea[2] = invalidArea[2];
						plateInvalidArea[3] = invalidArea[3];
					} else {
						plateInvalidArea[0] = invalidArea[3];
						plateInvalidArea[1] = invalidArea[1];
						plateInvalidArea[2] = invalidArea[0];
						plateInvalidArea[3] = invalidArea[2];
					}
				}

			}

			// No plate, or no invalid area on it, gives zeros.
			if (plateInvalidArea == null) {
				plateInvalidArea = new double[] {0,0,0,0};
			}
			printSettingData.setPlateInvalidArea(plateInvalidArea);

			//版中心ずれ
			double[] plateCenterOffset = null;

			// The plate centre offset is parsed from the plate medium, with {0,0} when missing.
			if (plate != null) {
				plateCenterOffset = EQDSSUtil.separateDoublePluralValue(plate.getCenterOffset());
			}

			if (plateCenterOffset == null) {
				plateCenterOffset = new double[] {0,0};
			}
			printSettingData.setPlateCenterOffset(plateCenterOffset);

			//レイアウト基準点
			enumMediaAnchor mediaAnchor = null;
			String layoutBasePoint = null;

			// The layout base point comes from the paper medium's own anchor. Only the
			// bottom-centre, centre, top-left and bottom-left families (with or without gripper)
			// map to distinct points; every other anchor gives GRIPPER_CENTER.
			if (refMedia != null) {
				mediaAnchor = DSStrippingEnum.enumMediaAnchor.getEnum(refMedia.getMediaAnchor());
			}

			// A missing anchor uses MediaTplProperty's GRIPPER_CENTER value rather than
			// PressConst's name used in the switch below.
			if (mediaAnchor == null) {
				layoutBasePoint = MediaTplProperty.LayoutOrigin.GRIPPER_CENTER.getValue();
			} else {
				switch (mediaAnchor) {
					case BOTTOM_CENTER:
						layoutBasePoint = PressConst.LayoutBasePoint.GRIPPER_CENTER.getName();
						break;
					case BOTTOM_CENTER_WITHOUT_GRIPPER:
						layoutBasePoint = PressConst.LayoutBasePoint.GRIPPER_CENTER.getName();
						break;
					case CENTER:
						layoutBasePoint = PressConst.LayoutBasePoint.CENTER.getName();
						break;
					case CENTER_WITHOUT_GRIPPER:
						layoutBasePoint = PressConst.LayoutBasePoint.CENTER.getName();
						break;
					case TOP_LEFT:
						layoutBasePoint = PressConst.LayoutBasePoint.TOP_LEFT.getName();
						break;
					case TOP_LEFT_WITHOUT_GRIPPER:
						layoutBasePoint = PressConst.LayoutBasePoint.TOP_LEFT.getName();
						break;
					case BOTTOM_LEFT:
						layoutBasePoint = PressConst.LayoutBasePoint.BOTTOM_LEFT.getName();
						break;
					case BOTTOM_LEFT_WITHOUT_GRIPPER:
						layoutBasePoint = PressConst.LayoutBasePoint.BOTTOM_LEFT.getName();
						break;
					default:
						layoutBasePoint = PressConst.LayoutBasePoint.GRIPPER_CENTER.getName();
						break;
				}
			}

			printSettingData.setLayoutBasePoint(layoutBasePoint);

			//版用紙基準位置
			double[] plateOffset2 = null;

			// The plate-paper offset is the paper's reference anchor offset. Otherwise it is
			// plateOffset, which is the template offset in the old-format path and {0,0}
			// elsewhere.
			if (refMedia != null) {
				plateOffset2 = EQDSSUtil.separateDoublePluralValue(refMedia.getRefAnchorOffset());
			}
			if (plateOffset2 == null) {
				plateOffset2 = plateOffset;
			}

			printSettingData.setPlatePaperOffset(plateOffset2);

			//レイアウト基準位置
			double[] layOffset = null;

			// The layout offset comes from the paper medium, defaulting to {0,0}.
			if (refMedia != null) {
				layOffset = EQDSSUtil.separateDoublePluralValue(refMedia.getOffset());
			}
			if (layOffset == null) {
				layOffset = new double[] {0,0};
			}

			printSettingData.setLayoutOffset(layOffset);

			// Only the FINISHED base point type survives; anything else, null included, becomes
			// TRIM.
			String layBasePointType = refMedia != null ? refMedia.getAllocateRef() : null;  //基準点はPaperにある
			if (!PressConst.LayoutBasePointType.FINISHED.getName().equals(layBasePointType)) {
				layBasePointType = PressConst.LayoutBasePointType.TRIM.getName();
			}

			printSettingData.setLayoutBasePointType(layBasePointType);
			//SheetName
			printSettingData.setSheetName(signature.getParamsSheet(0).getSheetName());

		} else {//Proof
			// Proof branch (work style did not parse): formats before 1.00.300 get NO_DEVICE as
			// the printing method, and later ones take the sheet's value.
			if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
				printSettingData.setPrintingMethod(PrintingMethod.NO_DEVICE.getName());
			}
			else {
				printSettingData.setPrintingMethod(signature.getParamsSheet(0).getPrinttingMethod());
			}

			// The proof print style depends on the first strip cell's sides value: missing or
			// either two-sided value gives DUPLEX shown as WORK_AND_BACK, and everything else
			// gives SIMPLEX.
			DSStrippingEnum.enumSides enSides = DSStrippingEnum.enumSides.getEnum(signature.
					getParamsSheet(0).getParamsBinderySignature(0).getStripCellParams(0).getSides1());
			if (enSides == null
					|| enSides.getValue().equals(DSStrippingEnum.enumSides.TWO_SIDED_HEAD_TO_FOOT.getValue())
					|| enSides.getValue().equals(DSStrippingEnum.enumSides.TWO_SIDED_HEAD_TO_HEAD.getValue())) {
				printSettingData.setPrintStile_NoPrint(PrintStyle.DUPLEX.getName());
				printSettingData.setPrintStile(PrintStyle.WORK_AND_BACK.getName());
			}
			else {
				printSettingData.setPrintStile_NoPrint(PrintStyle.SIMPLEX.getName());
				printSettingData.setPrintStile(PrintStyle.SIMPLEX.getName());
			}

			//SheetName
			printSettingData.setSheetName(signature.getParamsSheet(0).getSheetName());
		}

		return printSettingData;
	}

	/*
	 * cut line data has Paper Use
	 */
	protected CutBlockSettingData createCutBlockSettingData(ParamsSignature signature) {

		// Builds cut lines for the signature's paper. Cutting params are found by paper media ID,
		// and with no match an empty setting without ID or lines is returned.
		CutBlockSettingData cutBlockSettingData = new CutBlockSettingData();

		CuttingParams cutParams = _getCuttingParams(signature);
		if (cutParams != null) {
			cutBlockSettingData.setID(cutParams.getID());

			// The paper media is looked up a second time here only to record its ID alongside the
			// cutting params.
			Media paperMedia = _getMedia(signature, enumMediaType.PAPER);
			if (paperMedia != null) {
				cutBlockSettingData.setPaperMediaID(paperMedia.getID());
			}

			Cut[] cuts = cutParams.getCut();
			if (cuts != null) {
				for (int j = 0; j < cuts.length; j++) {
					CutLineParams cutLineParams = new CutLineParams();

					// Each Cut becomes a CutLineParams. Start position and working path go through
					// toPoint2DDouble, which gives null for unparsable strings, and origin and
					// direction go through the CutBlockConst lookups.
					cutLineParams.setStartPosition(
							toPoint2DDouble(cuts[j].getStartPosition()));
					cutLineParams.setWorkingPath(
							toPoint2DDouble(cuts[j].getWorkingPath()));
					cutLineParams.setCutWidth(cuts[j].getCutWidth());
					cutLineParams.setOriginalPoint(
							CutBlockConst.OriginalPoint.get(cuts[j].getOriginalPoint()));
					cutLineParams.setDirection(
							CutBlockConst.Direction.get(cuts[j].getLineDirection()));
					cutLineParams.setLengthFromOrgPoint(
							cuts[j].getLengthFromOrgPoint());

					cutBlockSettingData.addCutLineParams(cutLineParams);
				}
			}
		}

		return cutBlockSettingData;
	}

	/**
	 * @param anchorName
	 * @return グリッパを除くアンカーの場合、trueを返す。
	 */
	public static boolean isExcludeGripper(String anchorName) {
		// True only for names ending with the exact suffix "_withoutGripper" (case-sensitive);
		// null gives false.
		if (anchorName == null) {
			return false;
		}

		if (anchorName.endsWith("_withoutGripper")) {
			return true;
		}

		return false;
	}

	/**
	 * 版用紙基底点のId名から、レイアウト基準点のId名を取得します。
	 *
	 * @param anchorName
	 * @return
	 */
	public static String toLayoutBasePoint(String anchorName) {

		// Anchor names that do not parse give null. Centre, bottom-centre, top-left and
		// bottom-left (with or without gripper) map to their own layout points, and all other
		// anchors give GRIPPER_CENTER.
		enumMediaAnchor anchor = DSStrippingEnum.enumMediaAnchor.getEnum(anchorName);
		if (anchor == null) {
			return null;
		}
		switch (anchor) {
			case CENTER:
			case CENTER_WITHOUT_GRIPPER:
				return LayoutBasePoint.CENTER.getName();
			case BOTTOM_CENTER:
			case BOTTOM_CENTER_WITHOUT_GRIPPER:
				return LayoutBasePoint.GRIPPER_CENTER.getName();
			case TOP_LEFT:
			case TOP_LEFT_WITHOUT_GRIPPER:
				return LayoutBasePoint.TOP_LEFT.getName();
			case BOTTOM_LEFT:
			case BOTTOM_LEFT_WITHOUT_GRIPPER:
				return LayoutBasePoint.BOTTOM_LEFT.getName();
			case TOP_CENTER:
			case TOP_CENTER_WITHOUT_GRIPPER:
			case CENTER_LEFT:
			case CENTER_LEFT_WITHOUT_GRIPPER:
			case CENTER_RIGHT:
			case CENTER_RIGHT_WITHOUT_GRIPPER:
			case TOP_RIGHT:
			case TOP_RIGHT_WITHOUT_GRIPPER:
			case BOTTOM_RIGHT:
			case BOTTOM_RIGHT_WITHOUT_GRIPPER:
				return LayoutBasePoint.GRIPPER_CENTER.getName();
		}
		// Reached only if the switch matched no case.
		return LayoutBasePoint.GRIPPER_CENTER.getName();
	}

	/**
	 * 版用紙基底点のId名から、版用紙基底点のId名を取得します。
	 *
	 * @param anchorName
	 * @return
	 */
	public static String toPlatePaperBasePoint(String anchorName) {

		// Drops the gripper part of the anchor and maps it to the matching plate-paper base point;
		// unparsable names give null.
		enumMediaAnchor anchor = DSStrippingEnum.enumMediaAnchor.getEnum(anchorName);
		if (anchor == null) {
			return null;
		}
		switch (anchor) {
			case CENTER:
			case CENTER_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.CENTER.getName();
			case TOP_CENTER:
			case TOP_CENTER_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.TOP_CENTER.getName();
			case BOTTOM_CENTER:
			case BOTTOM_CENTER_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.BOTTOM_CENTER.getName();
			case CENTER_LEFT:
			case CENTER_LEFT_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.LEFT_CENTER.getName();
			case CENTER_RIGHT:
			case CENTER_RIGHT_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.RIGHT_CENTER.getName();
			case TOP_LEFT:
			case TOP_LEFT_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.LEFT_TOP.getName();
			case TOP_RIGHT:
			case TOP_RIGHT_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.RIGHT_TOP.getName();
			case BOTTOM_LEFT:
			case BOTTOM_LEFT_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.LEFT_BOTTOM.getName();
			case BOTTOM_RIGHT:
			case BOTTOM_RIGHT_WITHOUT_GRIPPER:
				return PlatePaperBasePoint.RIGHT_BOTTOM.getName();
		}
		// Reached only if the switch matched no case.
		return PlatePaperBasePoint.BOTTOM_CENTER.getName();
	}

	/**
	 * 綴じエッジ、ジョグエッジ
	 *
	 * @param sig
	 * @return
	 */
	protected List<SheetSettingData> createSheetSettingData(ParamsSignature sig) {

		// Builds one SheetSettingData per bindery signature of the signature's first sheet, using
		// each bindery signature's first strip cell. Later sheets are not read.
		List<SheetSettingData> sheetSettingList = new ArrayList<SheetSettingData>();

		ParamsSheet sheet = sig.getParamsSheet(0);

		for (int j = 0; j < sheet.getParamsBinderySignature().length; j++) {
			SheetSettingData sheetSettingData = new SheetSettingData();
			sheetSettingList.add(sheetSettingData);

			ParamsBinderySignature bs = sheet.getParamsBinderySignature(j);
			StripCellParams param = bs.getStripCellParams(0);

			// The page values below follow the same rules as createPageSettingData, including the
			// pre-1.00.300 trim adjustment written back into the params.
			sheetSettingData.getPageSettingData().setNombrePrefix(param.getNombrePrefix());

			//Page
			double[] pageSize = EQDSSUtil.separateDoublePluralValue(param.getTrimSize());
			sheetSettingData.getPageSettingData().setPageSize(pageSize);

			//断ち余分
			double[] bleedWidth = new double[4];
			bleedWidth[0] = EQDSSUtil.value(param.getBleedSpineAsDouble());
			bleedWidth[1] = EQDSSUtil.value(param.getBleedFaceAsDouble());
			bleedWidth[2] = EQDSSUtil.value(param.getBleedHeadAsDouble());
			bleedWidth[3] = EQDSSUtil.value(param.getBleedFootAsDouble());
			sheetSettingData.getPageSettingData().setBleed(bleedWidth);
			//断ち余白
			double[] trimWidth = new double[4];
			trimWidth[0] = EQDSSUtil.value(param.getSpineAsDouble());
			trimWidth[1] = EQDSSUtil.value(param.getTrimFaceAsDouble());
			trimWidth[2] = EQDSSUtil.value(param.getTrimHeadAsDouble());
			trimWidth[3] = EQDSSUtil.value(param.getTrimFootAsDouble());
			// A trim margin smaller than its bleed gets the bleed added and stored back into the
			// strip cell params, as in createPageSettingData.
			if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
				//断ち余白が断ち余分より小さい場合は、断ち余分を補って設定
				if (trimWidth[0] < bleedWidth[0]) {
					trimWidth[0] += bleedWidth[0];
					param.setSpine(trimWidth[0]);
				}
				if (trimWidth[1] < bleedWidth[1]) {
					trimWidth[1] += bleedWidth[1];
					param.setTrimFace(trimWidth[1]);
				}
				if (trimWidth[2] < bleedWidth[2]) {
					trimWidth[2] += bleedWidth[2];
					param.setTrimHead(trimWidth[2]);
				}
				if (trimWidth[3] < bleedWidth[3]) {
					trimWidth[3] += bleedWidth[3];
					param.setTrimFoot(trimWidth[3]);
				}
			}
			sheetSettingData.getPageSettingData().setTrimMargin(trimWidth);
			//Mill
			double millWidth = EQDSSUtil.value(param.getMillingDepthAsDouble());
			sheetSettingData.getPageSettingData().setMillingWidth(millWidth);
			//ラップ余分位置と幅
			String wrapPos = ImpConst.WrapPos.FRONT_OVER_FOLD.getName();
			double wrapWidth = 0.0;
			double frontWrap = EQDSSUtil.value(param.getFrontOverfoldAsDouble());
			double backWrap = EQDSSUtil.value(param.getBackOverfoldAsDouble());
			// The larger overfold wins, with a tie going to front.
			if (frontWrap >= backWrap) {
				wrapPos = ImpConst.WrapPos.FRONT_OVER_FOLD.getName();
				wrapWidth = frontWrap;
			} else {
				wrapPos = ImpConst.WrapPos.BACK_OVER_FOLD.getName();
				wrapWidth = backWrap;
			}
			sheetSettingData.getPageSettingData().setWrapPos(wrapPos);
			sheetSettingData.getPageSettingData().setWrapWidth(wrapWidth);

			//Gule  Set
			if (getFormatVersion() <= EQDSSUtil.parseFileVersionDouble("2.00.201.01.00")) {
				sheetSettingData.getPageSettingData().setUseGlueMargin(false);
				sheetSettingData.getPageSettingData().setGlueSide(ImpConst.GlueMarginPos.GLUE_SPINE.getName());
				sheetSettingData.getPageSettingData().setGlueWidth(0.0);
			} else {
				sheetSettingData.getPageSettingData().setUseGlueMargin(param.getSetGlueMargin());
				if (checkSTR(param.getGlueSide())) {
					sheetSettingData.getPageSettingData().setGlueSide(param.getGlueSide());
				}

				if (checkDouble(param.getGlueWidth())) {
					sheetSettingData.getPageSettingData().setGlueWidth(param.getGlueWidth());
				}
			}

			// Maping
			BinderySignature bindery = _getBinderySignature(bs.getBinderySignatureRef(0).getRRef());
			// From 1.00.200 binding and jog edges come from the bindery signature found through
			// its first reference, with the basic settings as fallback when empty. Older formats
			// always use the basic settings, which execute stores before signatures are built.
			String edge = null, jog = null;

			if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("1.00.200.00.00")) {
				edge = bindery.getBindingedge();
				jog = bindery.getJogEdge();
				if (edge == null || edge.length() == 0) {
					edge = mImpositionData.getBasicSettingData().getStichType();
				}
				if (jog == null || jog.length() == 0) {
					jog = mImpositionData.getBasicSettingData().getJogSide();
				}
			} else {
				edge = mImpositionData.getBasicSettingData().getStichType();
				jog = mImpositionData.getBasicSettingData().getJogSide();
			}

			sheetSettingData.setBindingEdge(edge);
			sheetSettingData.setJogEdge(jog);

			// The fold catalog is named after the bindery signature's catalog. Its other
			// properties come either from a catalog folder on disk or from the bindery signature's
			// own fields.
			FoldCatalogData foldCata = new FoldCatalogData();
			foldCata.setName(bindery.getFoldCatalog());
			sheetSettingData.setFoldCatalog(foldCata);

			// EQIOSBackの場合
			if (mImpPath.isSingleDSSP()) {
				// Single-file mode searches the work directory (the given one, else the configured
				// one). It tries the folder from getTemplatesImpFoldingCIP4Path, then the Standard
				// and Customize folders under the folding templates.
				File workDir = null;
				if (mWorkDir != null) {
					workDir = mWorkDir;
				} else {
					workDir = new File(FlcConfigMap.getWorkDir());
				}

				final String absulteFoldCatalogDir = WorkFolderStructure.getTemplatesImpFoldingCIP4Path();
				File foldCatalogFile = new File(workDir, absulteFoldCatalogDir + "/" + foldCata.getName());

				//CIP4を検索
				boolean isSetFoldCatalog = false;
				if (foldCatalogFile.exists() == false) {
					//CIP4無い場合、テンプレート(Standardか、Customizeフォルダを検索）
					final String strFoldTemplate = WorkFolderStructure.getTemplatesImpFoldingPath();
					foldCatalogFile = new File(workDir, strFoldTemplate + "/" + "Standard" + "/" + foldCata.getName());
					if (foldCatalogFile.exists()) {
						isSetFoldCatalog = true;
					} else {
						foldCatalogFile = new File(workDir, strFoldTemplate + "/" + "Customize" + "/" + foldCata.getName());
						if (foldCatalogFile.exists()) {
							isSetFoldCatalog = true;
						}
					}
				} else {
					isSetFoldCatalog = true;
				}

				// A found catalog is copied into the cache's CatalogPool and its properties are
				// loaded from the copy.
				if (isSetFoldCatalog) {
					File saveDir = new File(mImpPath.getCacheFile(), "CatalogPool");
					File destDir = saveDir;
					FileUtil.copyFolder(foldCatalogFile, destDir);
					File sigFolioMarkFile = new File(destDir, foldCata.getName());
					foldCata.loadPropertyInfo(sigFolioMarkFile);
				} else {
					//fsd XMLから
					foldCata.setName(bindery.getFoldCatalog());

					// Without a catalog folder the number-up, define type, file name and page
					// count are taken from the bindery signature.
					foldCata.setNumberUp(EQDSSUtil.separateIntPluralValue(bindery.getNumberUp()));
					foldCata.setDefineType(bindery.getFoldCatalogDefineType());
					foldCata.setFoldCatalogFileName(bindery.getFoldCatalog() + ".xml");
					foldCata.setPageNum(bindery.getNumberOfPages());
					foldCata.setIsMultiSheet();
				}
			}
			else {  //EQIOS
				// Otherwise the catalog is read from the cache's CatalogPool folder when present,
				// falling back to the bindery signature's fields.
				File propertyDir = new File(mImpPath.getCacheFile().getPath() + File.separator + "CatalogPool" + File.separator + foldCata.getName());
				if (propertyDir.exists()) {
					foldCata.loadPropertyInfo(propertyDir);
				} else {
					foldCata.setName(bindery.getFoldCatalog());

					foldCata.setNumberUp(EQDSSUtil.separateIntPluralValue(bindery.getNumberUp()));
					foldCata.setDefineType(bindery.getFoldCatalogDefineType());
					foldCata.setFoldCatalogFileName(bindery.getFoldCatalog() + ".xml");
					foldCata.setPageNum(bindery.getNumberOfPages());
					foldCata.setIsMultiSheet();
				}
			}
		}

		return sheetSettingList;
	}

	/*
	 * FoldPositionList Strip Mark Iteration
	 */
	protected List<EQParamsSheet> createEQParamsSheet(ParamsSignature signature, double[] paperSize, double gripper, String workStyle, double[] invalidPaperArea) {
		// Builds one EQParamsSheet per ParamsSheet, with front and back fold position lists and
		// strip mark lists. versionUpMarkID starts at -1000 and counts down across all sheets so
		// version-up marks get distinct negative group IDs.
		List<EQParamsSheet> sheetList = new ArrayList<EQParamsSheet>();

		//Version up mark ID
		int versionUpMarkID = -1000;

		ParamsSheet[] sheets = signature.getParamsSheet();
		for (int i = 0; i < sheets.length; i++) {
			EQParamsSheet sheet = new EQParamsSheet();
			sheetList.add(sheet);

			// Sheet-level marks exist only from 1.00.300 and are built with fold index 0: slot 0
			// is plate, 1 paper, 2 fold layout area. The counter is passed by value, so it is
			// advanced here by the number of groups in each returned list.
			if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
				DS_StripMarkList[] dsStripMarkListArray =
						createDS_StripMarkList(i, 0, sheets[i].getStripMark(), versionUpMarkID);
				if (dsStripMarkListArray != null) {
					if (dsStripMarkListArray[0] != null) {
						sheet.setPlateDSStripMarkList(dsStripMarkListArray[0]);
						versionUpMarkID -= dsStripMarkListArray[0].getList().size();
					}
					if (dsStripMarkListArray[1] != null) {
						sheet.setPaperDSStripMarkList(dsStripMarkListArray[1]);
						versionUpMarkID -= dsStripMarkListArray[1].getList().size();
					}
					if (dsStripMarkListArray[2] != null) {
						sheet.setFoldLayoutDSStripMarkList(dsStripMarkListArray[2]);
						versionUpMarkID -= dsStripMarkListArray[2].getList().size();
					}
				}
			}

			ParamsBinderySignature[] binderySignatures = sheets[i].getParamsBinderySignature();
			for (int j = 0; j < binderySignatures.length; j++) {

				//Front
				FoldPositionList foldList =
						makeFoldPositionList(binderySignatures[j].getPosition(), workStyle, j, paperSize);
				// The front list is built from the bindery signature's positions, and its sheet
				// setting index matches the SheetSettingData index built by
				// createSheetSettingData.
				sheet.addFoldPositionList(foldList);
				foldList.setSheetSettingIndex(j);

				//Front
				foldList.setSheetIndex(i);
				foldList.setFoldName(binderySignatures[j].getBinderySignatureName());

				//Back
				FoldPositionList foldList_Back = makeBackPositionList(foldList, paperSize, workStyle);
				// A back list exists only for work-and-back and perfecting; makeBackPositionList
				// returns null for other styles.
				if (foldList_Back != null) {
					foldList_Back.setSheetSettingIndex(j);

					foldList_Back.setSheetIndex(i);
					sheet.addFoldPositionList_Back(foldList_Back);
				}

				//Mark -- Flatting Before
				if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("1.00.200.00.00")) {
					DS_StripMarkList[] dsStripMarkListArray =
							createDS_StripMarkList(
									i,
									j + 1,
									binderySignatures[j].getStripMark(),
									versionUpMarkID);
					if (dsStripMarkListArray != null
							&& dsStripMarkListArray[3] != null) {
						foldList.setDSStripMarkList(dsStripMarkListArray[3]);
						versionUpMarkID -= dsStripMarkListArray[3].getList().size();
					}
				}
			}

			// The layer list is built after all fold lists and mark lists are set, since it is
			// created from the finished sheet.
			sheet.setDS_MarkLayerList(DS_MarkLayerList.newInstance(sheet));
			sheet.setPaperSize(paperSize);
			sheet.setPaperGripper(gripper);
			sheet.setPaperInvalidArea(invalidPaperArea);
			//UpDown をReversの変換
			enumWorkStyle enWorkStyle = enumWorkStyle.getEnum(workStyle);
			sheet.setUpDownReverse(enWorkStyle == enumWorkStyle.PERFECTING
					|| enWorkStyle == enumWorkStyle.WORK_AND_TUMBLE);
			// Called last, once all marks are in place.
			sheet.setLastAcsOrder();
		}
		return sheetList;
	}

	/*
	 * AccessoryInfo
	 */
	protected boolean checkAccessoryInfo(ScrUISettingAccessory acc) {

		// True as soon as any register, spine, colour bar, information, accessory or barcode mark
		// has a non-empty original file name, or any folio mark a non-empty font name.
		ScrRegisterMark[] mark1 = acc.getScrRegisterMark();
		if (mark1.length > 0) {
			for (int i = 0; i < acc.getScrRegisterMark().length; i++) {
				if (acc.getScrRegisterMark()[i].getOriginalFileName().length() > 0) {
					return true;
				}
			}
		}
		ScrSpineMark[] mark2 = acc.getScrSpineMark();
		if (mark2.length > 0) {
			for (int i = 0; i < acc.getScrSpineMark().length; i++) {
				if (acc.getScrSpineMark()[i].getOriginalFileName().length() > 0) {
					return true;
				}
			}
		}
		ScrColorBar[] mark3 = acc.getScrColorBar();
		if (mark3.length > 0) {
			for (int i = 0; i < acc.getScrColorBar().length; i++) {
				if (acc.getScrColorBar()[i].getOriginalFileName().length() > 0) {
					return true;
				}
			}
		}
		ScrInformation[] mark4 = acc.getScrInformation();
		if (mark4.length > 0) {
			for (int i = 0; i < acc.getScrInformation().length; i++) {
				if (acc.getScrInformation()[i].getOriginalFileName().length() > 0) {
					return true;
				}
			}
		}
		ScrAccessories[] mark5 = acc.getScrAccessories();
		if (mark5.length > 0) {
			for (int i = 0; i < acc.getScrAccessories().length; i++) {
				if (acc.getScrAccessories()[i].getOriginalFileName().length() > 0) {
					return true;
				}
			}
		}
		ScrFolioMark[] mark6 = acc.getScrFolioMark();
		if (mark6.length > 0) {
			for (int i = 0; i < acc.getScrFolioMark().length; i++) {
				if (acc.getScrFolioMark()[i].getFontName().length() > 0) {
					return true;
				}
			}
		}
		ScrBarcode[] mark7 = acc.getScrBarcode();
		if (mark7.length > 0) {
			for (int i = 0; i < acc.getScrBarcode().length; i++) {
				if (acc.getScrBarcode()[i].getOriginalFileName().length() > 0) {
					return true;
				}
			}
		}

		return false;
	}

	/*
	 * MarkPoolデータからAccessoryInfo
	 */
	protected AccessoryInfo createAccessoryInfo(ScrUISettingAccessory acc) {

		// The add flags are copied first; each setup method then fills its setting in place and
		// returns the same object.
		AccessoryInfo accInfo = new AccessoryInfo();

		accInfo.getRegisterMarkSetting().setIsSet(acc.getIsAddRegisterMark());
		accInfo.getColorBarSetting().setIsSet(acc.getIsAddColorbar());
		accInfo.getSpineMarkSetting().setIsSet(acc.getIsAddSpineMark());
		accInfo.getInformationSetting().setIsSet(acc.getIsAddInformation());
		accInfo.getFolioMarkSetting().setIsSet(acc.getIsAddFolioMark());
		accInfo.getOtherAccessorySetting().setIsSet(acc.getIsAddAccessories());
		accInfo.getBarCodeSetting().setIsSet(acc.getIsAddBarcode());

		//基準点
		ScrRegisterMark[] markArray = acc.getScrRegisterMark();
		setupRegisterMarkSetting(markArray, accInfo.getRegisterMarkSetting());

		//ノンブル
		ScrFolioMark[] mark = acc.getScrFolioMark();
		setupFolioMarkSetting(mark, accInfo.getFolioMarkSetting());

		//背丁
		ScrSpineMark[] markSpineArray = acc.getScrSpineMark();
		setupSpineMarkSetting(markSpineArray, accInfo.getSpineMarkSetting());

		//カラーバー
		ScrColorBar[] markColorBarArray = acc.getScrColorBar();
		setupOtherAccessorySetting_ColorBar(markColorBarArray, accInfo.getColorBarSetting());
		//情報
		ScrInformation[] markInformationArray = acc.getScrInformation();
		setupOtherAccessorySetting_Information(markInformationArray, accInfo.getInformationSetting());
		//アクセサリ
		ScrAccessories[] markAceessoryArray = acc.getScrAccessories();
		setupOtherAccessorySetting_OtherAccessory(markAceessoryArray, accInfo.getOtherAccessorySetting());
		//バーコード
		ScrBarcode[] markBarCodeArray = acc.getScrBarcode();
		setupOtherAccessorySetting_Barcode(markBarCodeArray, accInfo.getBarCodeSetting());

		return accInfo;
	}

	/*
	 * 基準点マーク
	 */
	private RegisterMarkSetting setupRegisterMarkSetting(
			ScrRegisterMark[] arrayScrMark, RegisterMarkSetting newRegisterMarkSetting) {

		// An empty or null array leaves the setting as it was. Otherwise it is cleared and rebuilt
		// only from marks of a known type that have a local file which is fetched and loaded.
		if (arrayScrMark == null || arrayScrMark.length == 0) {
			return newRegisterMarkSetting;
		}

		// Cleared only once marks exist, so an absent array keeps whatever defaults the setting
		// had.
		newRegisterMarkSetting.clear();
		RegisterMarkDetailInfo acc = null;
		List<RegisterMarkDetailInfo> listMark = new ArrayList<RegisterMarkDetailInfo>();

		for (ScrRegisterMark mark : arrayScrMark) {
			acc = null;

			if (mark.getType().equals(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue())) {
				//角〆基準点
				acc = new RegisterMarkDetailInfo(MarkDetailType.REG_CORNER);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue())) {
				//フォルド基準点
				acc = new RegisterMarkDetailInfo(MarkDetailType.REG_FOLD_CENTER);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_RGM_PAGE_CENTER.getValue())) {
				//ページ基準点
				acc = new RegisterMarkDetailInfo(MarkDetailType.REG_PAGE_CENTER);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue())) {
				//バツ印
				acc = new RegisterMarkDetailInfo(MarkDetailType.REG_CLOSS);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_RGM_FACESPREAD.getValue())) {
				//見開き面相決め基準点
				acc = new RegisterMarkDetailInfo(MarkDetailType.REG_FACE_SPREAD);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.CUTMARK.getValue())) {
				//見開き基準点
				acc = new RegisterMarkDetailInfo(MarkDetailType.REG_SPREAD);
			} else {
				// Mark types outside the six known register kinds are skipped.
				continue;
			}

			// Set and used flags both come from the mark's add flag; a failed fetch below clears
			// set again before the mark is skipped.
			acc.setIsSet(mark.getIsAdd());
			acc.setIsUsedMark(mark.getIsAdd());
			acc.setIsEdit(mark.getIsDetailEdited());

			// A mark without a local file name gets no detail entry, although the old-format
			// face-spread step further down still runs for it.
			if (mark.getLocalFileName() != null && mark.getLocalFileName().length() != 0) {
				//MarkPool
				String localMarkPath = mImpPath.getCacheFile().getPath() + "/" + EQDSSUtil.decode(mark.getLocalFileName());
				// Local path is the cache folder plus the decoded local name; the original URL is
				// decoded the same way and used as the download or copy source.
				String orignalMarkPath = EQDSSUtil.decode(mark.getOriginalFileName());

				//Mark取り込み
				if (createMarkPoolFile(localMarkPath, orignalMarkPath, mImpPath.isMIsDirectMIS()) == false) {
					// A mark whose file cannot be fetched is left out of the list.
					acc.setIsSet(false);
					continue;
				}
				acc.setFilePath(localMarkPath);
				acc.setFileURL(orignalMarkPath);
				acc.setWidth(mark.getWidth());
				acc.setHeight(mark.getHeight());
				acc.setLinewidth(mark.getLineWidth());
				// The modified date is the file's timestamp on disk after the fetch.
				acc.setModifyDate(new File(acc.getFilePath()).lastModified());
				//メモリに退避
				RegisterMark ancMark = new RegisterMark();
				// The register mark file is parsed into memory; a parse failure drops this mark
				// from the list.
				try {
					ancMark.load(acc.getFilePath());
				} catch (ServiceException e) {
					e.printStackTrace();
					continue;
				}
				acc.setRegisterMark(ancMark);

				//登録
				listMark.add(acc);
			}

			// Up to and including 1.00.200, each CUTMARK entry also adds an unset REG_FACE_SPREAD
			// entry that copies its file, size, line width and date, with its own parsed copy of
			// the mark file.
			if (getFormatVersion() <= EQDSSUtil.parseFileVersionDouble("1.00.200.00.00")) {
				if (mark.getType().equals(DSStrippingEnum.enumMarkName.CUTMARK.getValue())) {
					//見開き面相決め基準点を追加
					RegisterMarkDetailInfo faceAcc = new RegisterMarkDetailInfo(MarkDetailType.REG_FACE_SPREAD);
					faceAcc.setIsSet(false);
					faceAcc.setIsEdit(acc.isEdit());
					faceAcc.setFilePath(acc.getFilePath().toString());
					faceAcc.setFileURL(acc.getFileURL().toString());
					faceAcc.setWidth(acc.getWidth());
					faceAcc.setHeight(acc.getHeight());
					faceAcc.setLinewidth(acc.getLinewidth());
					faceAcc.setModifyDate(acc.getModifyDate());

					//メモリに退避
					RegisterMark ancMark = new RegisterMark();
					try {
						ancMark.load(acc.getFilePath());
					} catch (ServiceException e) {
						e.printStackTrace();
						continue;
					}
					faceAcc.setRegisterMark(ancMark);

					//Facespread
					listMark.add(faceAcc);
				}
			}
		}

		// The rebuilt list replaces the setting's list.
		newRegisterMarkSetting.setRegisterMarkDetailInfoList(listMark);

		return newRegisterMarkSetting;
	}

	/*
	 * ノンブル
	 */
	private FolioMarkSetting setupFolioMarkSetting(
			ScrFolioMark[] arrayScrMark, FolioMarkSetting newFolioMarkSetting) {

		// Only a single folio mark is applied; zero or several leave the setting unchanged.
		if (arrayScrMark == null || arrayScrMark.length != 1) {
			return newFolioMarkSetting;
		}

		ScrFolioMark currentMark = arrayScrMark[0];

		//編集有り無し
		newFolioMarkSetting.getFolioMarkDetailInfo().setIsEdit(currentMark.getIsDetailEdited());
		//回転 - ROTATE ~ ROTATE_270
		if (currentMark.getRotate() != null) {
			// Rotation goes through enumOrientation.toInt.
			newFolioMarkSetting.getFolioMarkDetailInfo().setRotate(
					DSStrippingEnum.enumOrientation.toInt(currentMark.getRotate()));
		}
		//Font
		newFolioMarkSetting.getFolioMarkDetailInfo().setFontSize((int) currentMark.getFontSize());
		//フォント名
		newFolioMarkSetting.getFolioMarkDetailInfo().setFontName(EQDSSUtil.decode(currentMark.getFontName()));
		//anchor
		if (currentMark.getAnchor() != null) {
			newFolioMarkSetting.getFolioMarkDetailInfo().setAnchor(
					DSStrippingEnum.Anchor.getEnum(currentMark.getAnchor()).getIntValue());
		}
		//ref anchor
		if (currentMark.getRefAnchor() != null) {
			newFolioMarkSetting.getFolioMarkDetailInfo().setRefAnchor(
					DSStrippingEnum.Anchor.getEnum(currentMark.getRefAnchor()).getIntValue());
		}
		//OFFSET
		if (currentMark.getOffset() != null && currentMark.getOffset().length() != 0) {
			newFolioMarkSetting.getFolioMarkDetailInfo().setOffset(
					EQDSSUtil.separateDoublePluralValue(currentMark.getOffset()));
		}
		//フォリオエリア
		newFolioMarkSetting.getFolioMarkDetailInfo().setAreaSpecified(currentMark.getIsAreaInfo());
		if (currentMark.getAreaSize() != null && currentMark.getAreaSize().length() != 0) {
			newFolioMarkSetting.getFolioMarkDetailInfo().setAreaSize(
					EQDSSUtil.separateDoublePluralValue(currentMark.getAreaSize()));
		}
		//枠色
		newFolioMarkSetting.getFolioMarkDetailInfo().setWhiteSheet(currentMark.getIsWhiteGround());
		//CMYK
		if (currentMark.getTextColorType() != null && !currentMark.getTextColorType().equals("")) {
			// With a text colour type, the registration value fills All and the process colour
			// list is read in the order cyan, magenta, yellow, black. Without one, the defaults
			// are 4C with All 100 and black 100.
			newFolioMarkSetting.getFolioMarkDetailInfo().setColorInfo(currentMark.getTextColorType());
			newFolioMarkSetting.getFolioMarkDetailInfo().setAll(Double.toString(currentMark.getTextRegistrationColor()));

			double[] cmykData = EQDSSUtil.separateDoublePluralValue(currentMark.getTextProcessColor());
			newFolioMarkSetting.getFolioMarkDetailInfo().setCyan(Double.toString(cmykData[0]));
			newFolioMarkSetting.getFolioMarkDetailInfo().setMagenta(Double.toString(cmykData[1]));
			newFolioMarkSetting.getFolioMarkDetailInfo().setYellow(Double.toString(cmykData[2]));
			newFolioMarkSetting.getFolioMarkDetailInfo().setBlack(Double.toString(cmykData[3]));
		} else//初期値確定情報
		{
			newFolioMarkSetting.getFolioMarkDetailInfo().setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
			newFolioMarkSetting.getFolioMarkDetailInfo().setAll("100");
			newFolioMarkSetting.getFolioMarkDetailInfo().setCyan("0");
			newFolioMarkSetting.getFolioMarkDetailInfo().setMagenta("0");
			newFolioMarkSetting.getFolioMarkDetailInfo().setYellow("0");
			newFolioMarkSetting.getFolioMarkDetailInfo().setBlack("100");
		}

		return newFolioMarkSetting;
	}

	/*
	 * 背台マーク
	 */
	private SpineMarkSetting setupSpineMarkSetting(
			ScrSpineMark[] arrayScrMark, SpineMarkSetting newSpineMarkSetting) {

		// Like the register marks, the setting is cleared only when marks exist and rebuilt from
		// the three known spine kinds.
		if (arrayScrMark == null || arrayScrMark.length == 0) {
			return newSpineMarkSetting;
		}

		newSpineMarkSetting.clear();
		SpineMarkDetailInfo acc = null;
		List<SpineMarkDetailInfo> listMark = new ArrayList<SpineMarkDetailInfo>();

		for (ScrSpineMark mark : arrayScrMark) {
			acc = null;

			if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue())) {
				//背台
				acc = new SpineMarkDetailInfo(MarkDetailType.SPINE_SPINE);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue())) {
				//丁合目印
				acc = new SpineMarkDetailInfo(MarkDetailType.SPINE_COLLATION);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue())) {
				//方向マーク
				acc = new SpineMarkDetailInfo(MarkDetailType.SPINE_ORIENTAION);
			} else {
				continue;
			}

			// Both flags come from the add flag before the file is checked.
			acc.setIsSet(mark.getIsAdd());
			acc.setIsUsedMark(mark.getIsAdd());
			acc.setIsEdit(mark.getIsDetailEdited());

			// A spine mark without a local file name is skipped entirely.
			if (mark.getLocalFileName() == null || mark.getLocalFileName().equals("")) {
				continue;
			} else {
				//MarkPool
				String localMarkPath = mImpPath.getCacheFile().getPath() + "/" + EQDSSUtil.decode(mark.getLocalFileName());
				String orignalMarkPath = EQDSSUtil.decode(mark.getOriginalFileName());

				//Mark取り込み
				if (createMarkPoolFile(localMarkPath, orignalMarkPath, mImpPath.isMIsDirectMIS()) == false) {
					// A failed fetch leaves the mark out of the list.
					acc.setIsSet(false);
					continue;
				}
				acc.setFilePath(localMarkPath);
				acc.setFileURL(orignalMarkPath);
				acc.setModifyDate(new File(acc.getFilePath()).lastModified());
				//登録
				listMark.add(acc);
			}
		}

		// The rebuilt list replaces the setting's list.
		newSpineMarkSetting.setSpinMarkDetailInfoList(listMark);

		return newSpineMarkSetting;
	}

	/*
	 * その他[カラーバー]
	 */
	private OtherAccessorySetting setupOtherAccessorySetting_ColorBar(
			ScrColorBar[] arrayScrMark, OtherAccessorySetting newOtherAccessorySetting) {

		// Every colour bar entry gets a detail. Only fetched ones are added, so entries accumulate
		// on top of whatever the setting already held, since nothing is cleared first.
		if (arrayScrMark == null || arrayScrMark.length == 0) {
			return newOtherAccessorySetting;
		}

		for (ScrColorBar mark : arrayScrMark) {
			OtherAccessoryDetailInfo acc =
					new OtherAccessoryDetailInfo(MarkDetailType.COLORBAR);

			//MarkPool
			String localMarkPath = mImpPath.getCacheFile().getPath() + "/" + EQDSSUtil.decode(mark.getLocalFileName());
			// Source and local paths are decoded the same way as for register marks.
			String orignalMarkPath = EQDSSUtil.decode(mark.getOriginalFileName());

			//Mark取り込み
			if (createMarkPoolFile(localMarkPath, orignalMarkPath, mImpPath.isMIsDirectMIS()) == false) {
				// On failure both flags are cleared, but the detail is not added to the setting.
				acc.setIsSet(false);
				acc.setIsUsedMark(false);
			} else {
				acc.setFilePath(localMarkPath);
				acc.setFileURL(orignalMarkPath);
				acc.setModifyDate(new File(acc.getFilePath()).lastModified());

				if (mark.getRotate() != null) {
					acc.setRotate(
							DSStrippingEnum.enumOrientation.toInt(mark.getRotate()));
				}
				if (mark.getAnchor() != null) {
					acc.setAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
				}
				if (mark.getRefAnchor() != null) {
					acc.setRefAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getRefAnchor()).getIntValue());
				}
				acc.setTarget(mark.getMarkSide());
				if (mark.getOffset() != null) {
					acc.setOffset(
							EQDSSUtil.separateDoublePluralValue(mark.getOffset()));
				}

				//追加
				newOtherAccessorySetting.addAccessorySetting(acc);
			}
		}
		// Returns the same setting object that was passed in.
		return newOtherAccessorySetting;
	}

	/*
	 * その他[情報]
	 */
	private OtherAccessorySetting setupOtherAccessorySetting_Information(
			ScrInformation[] arrayScrMark, OtherAccessorySetting newOtherAccessorySetting) {

		// Same flow as the colour bar setup, with every entry typed as INFORMATION.
		if (arrayScrMark == null || arrayScrMark.length == 0) {
			return newOtherAccessorySetting;
		}

		// Each entry is fetched; only successes are added, with rotation, anchors, target side and
		// offset copied when present.
		for (ScrInformation mark : arrayScrMark) {
			OtherAccessoryDetailInfo acc =
					new OtherAccessoryDetailInfo(MarkDetailType.INFORMATION);

			//MarkPool
			String localMarkPath = mImpPath.getCacheFile().getPath() + "/" + EQDSSUtil.decode(mark.getLocalFileName());
			String orignalMarkPath = EQDSSUtil.decode(mark.getOriginalFileName());

			//Mark取り込み
			if (createMarkPoolFile(localMarkPath, orignalMarkPath, mImpPath.isMIsDirectMIS()) == false) {
				// A failed fetch drops the entry.
				acc.setIsSet(false);
				acc.setIsUsedMark(false);
			} else {
				acc.setFilePath(localMarkPath);
				acc.setFileURL(orignalMarkPath);
				acc.setModifyDate(new File(acc.getFilePath()).lastModified());

				if (mark.getRotate() != null) {
					acc.setRotate(
							DSStrippingEnum.enumOrientation.toInt(mark.getRotate()));
				}
				if (mark.getAnchor() != null) {
					acc.setAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
				}
				if (mark.getRefAnchor() != null) {
					acc.setRefAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getRefAnchor()).getIntValue());
				}
				acc.setTarget(mark.getMarkSide());
				if (mark.getOffset() != null) {
					acc.setOffset(
							EQDSSUtil.separateDoublePluralValue(mark.getOffset()));
				}

				//追加
				newOtherAccessorySetting.addAccessorySetting(acc);
			}
		}
		return newOtherAccessorySetting;
	}

	/*
	 * その他[アクセサリ]
	 */
	private OtherAccessorySetting setupOtherAccessorySetting_OtherAccessory(
			ScrAccessories[] arrayScrMark, OtherAccessorySetting newOtherAccessorySetting) {

		// Same flow as the colour bar setup, but each entry's type chooses accessory, simple
		// accessory or comment.
		if (arrayScrMark == null || arrayScrMark.length == 0) {
			return newOtherAccessorySetting;
		}

		// A fresh detail is built per entry according to its type.
		for (ScrAccessories mark : arrayScrMark) {
			OtherAccessoryDetailInfo acc = null;

			if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_ACC.getValue())) {
				//アクセサリ
				acc = new OtherAccessoryDetailInfo(MarkDetailType.ACCESSORY);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_SIMPLE_ACC.getValue())) {
				//簡易アクセサリ
				acc = new OtherAccessoryDetailInfo(MarkDetailType.SIMPLE_ACCESSORY);
			} else if (mark.getType().equals(DSStrippingEnum.enumMarkName.ACC_COMMENT.getValue())) {
				//コメント
				acc = new OtherAccessoryDetailInfo(MarkDetailType.COMMENT);
			} else {
				// Unknown accessory types are skipped.
				continue;
			}

			//MarkPool
			String localMarkPath = mImpPath.getCacheFile().getPath() + "/" + EQDSSUtil.decode(mark.getLocalFileName());
			String orignalMarkPath = EQDSSUtil.decode(mark.getOriginalFileName());

			//Mark取り込み
			if (createMarkPoolFile(localMarkPath, orignalMarkPath, mImpPath.isMIsDirectMIS()) == false) {
				// A failed fetch drops the entry.
				acc.setIsSet(false);
				acc.setIsUsedMark(false);
			} else {
				acc.setFilePath(localMarkPath);
				acc.setFileURL(orignalMarkPath);
				acc.setModifyDate(new File(acc.getFilePath()).lastModified());

				if (mark.getRotate() != null) {
					acc.setRotate(
							DSStrippingEnum.enumOrientation.toInt(mark.getRotate()));
				}
				if (mark.getAnchor() != null) {
					acc.setAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
				}
				if (mark.getRefAnchor() != null) {
					acc.setRefAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getRefAnchor()).getIntValue());
				}
				acc.setTarget(mark.getMarkSide());
				if (mark.getOffset() != null) {
					acc.setOffset(
							EQDSSUtil.separateDoublePluralValue(mark.getOffset()));
				}

				//追加
				newOtherAccessorySetting.addAccessorySetting(acc);
			}
		}
		return newOtherAccessorySetting;
	}

	/*
	 * その他[バーコード]
	 */
	private OtherAccessorySetting setupOtherAccessorySetting_Barcode(
			ScrBarcode[] arrayScrMark, OtherAccessorySetting newOtherAccessorySetting) {

		// Same flow as the colour bar setup, with every entry typed as BARCODE.
		if (arrayScrMark == null || arrayScrMark.length == 0) {
			return newOtherAccessorySetting;
		}

		// Each barcode entry is fetched; only successes are added.
		for (ScrBarcode mark : arrayScrMark) {
			OtherAccessoryDetailInfo acc =
					new OtherAccessoryDetailInfo(MarkDetailType.BARCODE);

			//MarkPool
			String localMarkPath = mImpPath.getCacheFile().getPath() + "/" + EQDSSUtil.decode(mark.getLocalFileName());
			String orignalMarkPath = EQDSSUtil.decode(mark.getOriginalFileName());

			//Mark取り込み
			if (createMarkPoolFile(localMarkPath, orignalMarkPath, mImpPath.isMIsDirectMIS()) == false) {
				// A failed fetch drops the entry.
				acc.setIsSet(false);
				acc.setIsUsedMark(false);
			} else {
				acc.setFilePath(localMarkPath);
				acc.setFileURL(orignalMarkPath);
				acc.setModifyDate(new File(acc.getFilePath()).lastModified());

				if (mark.getRotate() != null) {
					acc.setRotate(
							DSStrippingEnum.enumOrientation.toInt(mark.getRotate()));
				}
				if (mark.getAnchor() != null) {
					acc.setAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue());
				}
				if (mark.getRefAnchor() != null) {
					acc.setRefAnchor(
							DSStrippingEnum.Anchor.getEnum(mark.getRefAnchor()).getIntValue());
				}
				acc.setTarget(mark.getMarkSide());
				if (mark.getOffset() != null) {
					acc.setOffset(
							EQDSSUtil.separateDoublePluralValue(mark.getOffset()));
				}

				//追加
				newOtherAccessorySetting.addAccessorySetting(acc);

			}
		}
		return newOtherAccessorySetting;
	}

	/*
	 * Signature、無ければ先頭SheetのDeviceを取得
	 */
	private Device _getDevice(ParamsSignature sig) {
		// A signature-level reference wins. Otherwise the first sheet's first device reference is
		// used. Only the first reference is read, and an ID not in the map gives null.
		Device buffer = null;

		// A null or empty reference array at signature level falls through to the first sheet.
		if (sig.getDeviceRef() != null && sig.getDeviceRef().length != 0) {
			//Signature
			buffer = mDeviceMap.get(sig.getDeviceRef()[0].getRRef());
		} else {
			// Reads sheet 0 only; a missing sheet-level reference gives null.
			ParamsSheet sheet = sig.getParamsSheet()[0];
			if (sheet.getDeviceRef() == null || sheet.getDeviceRef().length == 0) {
				return null;
			}
			//Sheet
			buffer = mDeviceMap.get(sheet.getDeviceRef()[0].getRRef());
		}

		return buffer;
	}

	/**
	 * The references come from the signature when it has any, else from the first sheet. The first
	 * reference resolving to a medium of the requested type is returned, so plate and paper can
	 * share one list.
	 */
	private Media _getMedia(ParamsSignature sig, enumMediaType type) {
		MediaRef[] mediaRefs = null;
		Media buffer = null;

		// Non-empty signature-level references take precedence over the sheet's.
		if (sig.getMediaRef() != null && sig.getMediaRef().length != 0) {
			//Signature
			mediaRefs = sig.getMediaRef();
		} else {
			//Sheet
			ParamsSheet sheet = sig.getParamsSheet()[0];
			if (sheet.getMediaRef() == null || sheet.getMediaRef().length == 0) {
				return null;
			}

			mediaRefs = sheet.getMediaRef();
		}

		MediaRef mediaRef = null;
		// References missing from the map are skipped rather than ending the search.
		for (int i = 0; i < mediaRefs.length; i++) {
			mediaRef = mediaRefs[i];
			buffer = mMediaMap.get(mediaRef.getRRef());
			// The type match compares the enum's string value with the medium's media type.
			if (buffer != null && type.getValue().equals(buffer.getMediaType())) {
				return buffer;
			}
		}
		return null;
	}

	/**
	 * Cutting params are keyed by media ID, so the signature's paper medium is the lookup key; no
	 * paper means no cutting params.
	 */
	private CuttingParams _getCuttingParams(ParamsSignature sig) {
		Media paperMedia = _getMedia(sig, enumMediaType.PAPER);
		if (paperMedia != null) {
			return mCuttingParamsMap.get(paperMedia.getID());
		}
		return null;
	}

	/**
	 * Resolves the current-schema template reference: signature level first, then the first sheet,
	 * reading only the first reference.
	 */
	private PlatePaperTemplate _getPlatePaperTemplate(ParamsSignature sig) {
		PlatePaperTemplate buffer = null;

		// A non-empty signature-level reference wins.
		if (sig.getScrPlatePaperTemplateRef() != null && sig.getScrPlatePaperTemplateRef().length != 0) {
			//Signature
			buffer = mPlatePaperMap.get(sig.getScrPlatePaperTemplateRef()[0].getRRef());
		} else {
			//Sheet
			ParamsSheet sheet = sig.getParamsSheet()[0];
			if (sheet.getScrPlatePaperTemplateRef() == null || sheet.getScrPlatePaperTemplateRef().length == 0) {
				return null;
			}

			buffer = mPlatePaperMap.get(sheet.getScrPlatePaperTemplateRef()[0].getRRef());
		}
		return buffer;
	}

	/**
	 * Same resolution as _getPlatePaperTemplate but through the older reference field;
	 * createPrintSettingData uses it only when the current field finds nothing.
	 */
	private PlatePaperTemplate _getPlatePaperTemplate_old(ParamsSignature sig) {
		PlatePaperTemplate buffer = null;

		// A non-empty signature-level reference wins.
		if (sig.getPlatePaperTemplateRef() != null && sig.getPlatePaperTemplateRef().length != 0) {
			//Signature
			buffer = mPlatePaperMap.get(sig.getPlatePaperTemplateRef()[0].getRRef());
		} else {
			//Sheet
			ParamsSheet sheet = sig.getParamsSheet()[0];
			if (sheet.getPlatePaperTemplateRef() == null || sheet.getPlatePaperTemplateRef().length == 0) {
				return null;
			}

			buffer = mPlatePaperMap.get(sheet.getPlatePaperTemplateRef()[0].getRRef());
		}
		return buffer;
	}

	private void _putMediaDeviceMap() {
		//Device
		mDeviceMap.clear();
		// Each map is cleared before refilling, so repeated calls reflect only the current
		// document; a duplicate ID keeps the later element.
		Device[] devices = mScrDocument.getDevice();
		if (devices != null) {
			for (Device device : devices) {
				mDeviceMap.put(device.getID(), device);
			}
		}

		// Media are keyed by ID for _getMedia.
		mMediaMap.clear();
		Media[] medias = mScrDocument.getMedia();
		if (medias != null) {
			for (Media media : medias) {
				mMediaMap.put(media.getID(), media);
			}
		}

		// Both template lookups resolve through this map.
		mPlatePaperMap.clear();
		PlatePaperTemplate[] platePaperTemplates = mScrDocument.getPlatePaperTemplate();
		if (platePaperTemplates != null) {
			for (PlatePaperTemplate platePaperTemplate : platePaperTemplates) {
				mPlatePaperMap.put(platePaperTemplate.getID(), platePaperTemplate);
			}
		}
	}

	private void _putCuttingParamsMap() {
		// Cleared before refilling, like the other maps.
		mCuttingParamsMap.clear();

		CuttingParams[] cuttingParamsArray = mScrDocument.getCuttingParams();
		if (cuttingParamsArray != null) {

			// A CuttingParams is stored once per media reference it lists; if two params name the
			// same medium, the later one wins.
			for (CuttingParams cuttingParams : cuttingParamsArray) {
				MediaRef[] mediaRefs = cuttingParams.getMediaRef();
				if (mediaRefs != null) {
					for (MediaRef mediaRef : mediaRefs) {
						mCuttingParamsMap.put(mediaRef.getRRef(), cuttingParams);
					}
				}
			}
		}
	}

	/*
	 * Primary Signatureがない場合はnullを返す
	 */
	protected BinderySignature _getBinderySignature(String refName) {
		//Primary Signature
		for (BinderySignature signature : mScrDocument.getScrSection(0).getBinderySignature()) {
			// Searches the first real section, then the first template section. A match on a
			// bindery signature ID or on one of its sub-signature IDs returns the parent signature
			// and records its catalog against the matching ID (or the parent's ID for a sub
			// match); no match gives null.
			if (refName.equals(signature.getID())) {
				mImpositionData.getEQImpIDMapRegister().putCatalogID(signature.getFoldCatalog(), refName);

				return signature;
			}

			//Sub
			BinderySignatureSub[] subSignatures = signature.getBinderySignatureSub();
			// Signatures without sub-signatures are skipped after their own ID check.
			if (subSignatures == null || subSignatures.length == 0) {
				continue;
			}

			for (BinderySignatureSub signatureSub : subSignatures) {
				if (refName.equals(signatureSub.getID())) {
					// For a sub-signature match the catalog is registered under the parent's ID,
					// not the sub ID.
					mImpositionData.getEQImpIDMapRegister().putCatalogID(signature.getFoldCatalog(), signature.getID());

					return signature;
				}
			}
		}
		//Template Primary Signature
		for (BinderySignature signature : mScrDocument.getScrTemplateSection(0).getBinderySignature()) {
			// Template bindery signatures are checked with the same rules after every real one.
			if (refName.equals(signature.getID())) {
				mImpositionData.getEQImpIDMapRegister().putCatalogID(signature.getFoldCatalog(), refName);

				return signature;
			}

			//Sub
			BinderySignatureSub[] subSignatures = signature.getBinderySignatureSub();
			if (subSignatures == null || subSignatures.length == 0) {
				continue;
			}

			for (BinderySignatureSub signatureSub : subSignatures) {
				if (refName.equals(signatureSub.getID())) {
					mImpositionData.getEQImpIDMapRegister().putCatalogID(signature.getFoldCatalog(), signature.getID());

					return signature;
				}
			}
		}

		// Nothing in either section matched.
		return null;
	}

	/**
	 * Reorders positions into front/back pairs for turn and tumble. Each remaining head position A
	 * looks for a later position lying in A's mirror box; a match B is appended right after A, and
	 * an unmatched A stands alone. The input list is consumed and ends empty.
	 */
	private List<Position> updatePositionList(boolean tumble, double[] trimSize, List<Position> allPositionList) {
		// Output order is A1, B1, A2, B2 and so on, which makeFoldPositionList relies on to give
		// pairs the same repeat index.
		List<Position> updatePositionList = new ArrayList<Position>();

		// Each pass removes A, and B when found, so the loop ends once every position has been
		// placed.
		while (!allPositionList.isEmpty()) {
			Position positionA = allPositionList.get(0);
			Position positionB = null;

			// Absolute boxes are compared in sheet units when present; otherwise relative boxes
			// are mirrored around 0.5.
			double[] absoluteBoxA = EQDSSUtil.separateDoublePluralValue(positionA.getAbsoluteBox());
			if (absoluteBoxA != null) {
				// The dirty box widens A's box by its margins on each side (left, bottom, right,
				// top), and supplies the range on the axis that is not mirrored.
				double[] dirtyBox = new double[4];
				dirtyBox[0] = absoluteBoxA[0] - positionA.getMarginLeft();
				dirtyBox[1] = absoluteBoxA[1] - positionA.getMarginBottom();
				dirtyBox[2] = absoluteBoxA[2] + positionA.getMarginRight();
				dirtyBox[3] = absoluteBoxA[3] + positionA.getMarginTop();

				//許容誤差
				double OVER_RANGE = 8.503937;

				// The mirror axis is trimSize, which callers pass as half the paper size. Turn
				// mirrors x and tumble mirrors y. For turn on paper 1000 wide, A spanning x
				// 100..300 gives a range of 700..900.
				double[] positionRange = new double[4];
				// Tumble keeps A's dirty x range and reflects y about trimSize[1], choosing the
				// formula by whether A lies above or below the axis.
				if (tumble) {
					if (absoluteBoxA[1] >= trimSize[1]) {
						positionRange[0] = dirtyBox[0];
						positionRange[1] = trimSize[1] - (absoluteBoxA[3] - trimSize[1]);
						positionRange[2] = dirtyBox[2];
						positionRange[3] = trimSize[1] - (absoluteBoxA[1] - trimSize[1]);
					}
					else
					{
						positionRange[0] = dirtyBox[0];
						positionRange[1] = trimSize[1] + (trimSize[1] - absoluteBoxA[3]);
						positionRange[2] = dirtyBox[2];
						positionRange[3] = trimSize[1] + (trimSize[1] - absoluteBoxA[1]);
					}
				} else {
					// Turn keeps the dirty y range and reflects x about trimSize[0] in the same
					// way.
					if (absoluteBoxA[0] >= trimSize[0]) {
						positionRange[0] = trimSize[0] - (absoluteBoxA[2] - trimSize[0]);
						positionRange[1] = dirtyBox[1];
						positionRange[2] = trimSize[0] - (absoluteBoxA[0] - trimSize[0]);
						positionRange[3] = dirtyBox[3];
					} else {
						positionRange[0] = trimSize[0] + (trimSize[0] - absoluteBoxA[2]);
						positionRange[1] = dirtyBox[1];
						positionRange[2] = trimSize[0] + (trimSize[0] - absoluteBoxA[0]);
						positionRange[3] = dirtyBox[3];
					}
				}

				//誤差分広げる
				positionRange[0] -= OVER_RANGE;
				// The range is widened by the OVER_RANGE tolerance on all four sides before the
				// containment test.
				positionRange[1] -= OVER_RANGE;
				positionRange[2] += OVER_RANGE;
				positionRange[3] += OVER_RANGE;

				// The search starts at index 1, after A itself. Removing the match at i before A
				// is removed at index 0 keeps A's index valid.
				for (int i = 1; i < allPositionList.size(); i++) {
					Position positionTemp = allPositionList.get(i);

					// The candidate's whole box must lie inside the widened range; the first
					// candidate that fits wins.
					double[] targetValue = EQDSSUtil.separateDoublePluralValue(positionTemp.getAbsoluteBox());
					//範囲内にある反対面の位置を検索
					if (positionRange[0] <= targetValue[0]
							&& positionRange[1] <= targetValue[1]
							&& positionRange[2] >= targetValue[2]
							&& positionRange[3] >= targetValue[3]) {
						positionB = positionTemp;
						allPositionList.remove(i);
						break;
					}
				}
			} else {
				// Relative boxes lie in 0..1, so the mirror axis is 0.5 and the tolerance is much
				// smaller.
				double[] relativeBoxA = EQDSSUtil.separateDoublePluralValue(positionA.getRelativeBox());

				double OVER_RANGE = 0.001;

				double[] positionRange = new double[4];
				if (tumble) {
					if (relativeBoxA[1] >= 0.5) {
						positionRange[0] = relativeBoxA[0];
						positionRange[1] = 0.5 - (relativeBoxA[3] - 0.5);
						positionRange[2] = relativeBoxA[2];
						positionRange[3] = 0.5 - (relativeBoxA[1] - 0.5);
					} else {
						positionRange[0] = relativeBoxA[0];
						positionRange[1] = 0.5 + (0.5 - relativeBoxA[3]);
						positionRange[2] = relativeBoxA[2];
						positionRange[3] = 0.5 + (0.5 - relativeBoxA[1]);
					}
				} else //Turn
				{
					// For turn, A spanning x 0.1..0.3 gives a range of 0.7..0.9, widened by the
					// tolerance.
					if (relativeBoxA[0] >= 0.5) {
						positionRange[0] = 0.5 - (relativeBoxA[2] - 0.5);
						positionRange[1] = relativeBoxA[1];
						positionRange[2] = 0.5 - (relativeBoxA[0] - 0.5);
						positionRange[3] = relativeBoxA[3];
					} else {
						positionRange[0] = 0.5 + (0.5 - relativeBoxA[2]);
						positionRange[1] = relativeBoxA[1];
						positionRange[2] = 0.5 + (0.5 - relativeBoxA[0]);
						positionRange[3] = relativeBoxA[3];
					}
				}

				//誤差分広げる
				positionRange[0] -= OVER_RANGE;
				positionRange[1] -= OVER_RANGE;
				positionRange[2] += OVER_RANGE;
				positionRange[3] += OVER_RANGE;

				// Same first-fit search as in the absolute case.
				for (int i = 1; i < allPositionList.size(); i++) {
					Position positionTemp = allPositionList.get(i);

					double[] targetValue = EQDSSUtil.separateDoublePluralValue(positionTemp.getRelativeBox());
					//範囲内にある反対面の位置を検索
					if (positionRange[0] <= targetValue[0]
							&& positionRange[1] <= targetValue[1]
							&& positionRange[2] >= targetValue[2]
							&& positionRange[3] >= targetValue[3]) {
						positionB = positionTemp;
						allPositionList.remove(i);
						break;
					}
				}
			}

			updatePositionList.add(positionA);
			if (positionB != null) {
				updatePositionList.add(positionB);
			}
			// A is removed last, after any B, so the index used for B was still correct when B was
			// removed.
			allPositionList.remove(0);
		}

		return updatePositionList;
	}

	/*
	 * PositionからFoldPositionListを生成する
	 */
	protected FoldPositionList makeFoldPositionList(
			Position[] positions,
			String workStyle,
			int foldIndex,
			double[] paperSize) {

		// Turns a bindery signature's positions into FoldPositions with both absolute and relative
		// boxes, inner gap, margin, rotation, flip and repeat index.
		FoldPositionList foldList = new FoldPositionList();

		// Turn and tumble print both sides from one layout, so the list is flagged for reverse
		// stripping.
		if (workStyle.equals(enumWorkStyle.WORK_AND_TURN.getValue())
				|| workStyle.equals(enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
			foldList.setIsReverseStripping(true);

			boolean tumble = false;
			if (workStyle.equals(enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
				tumble = true;
			}

			// 表裏で対になる位置が並ぶように並べ替える
			if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")
					|| mImpPath.isSingleDSSP()) {//EQIOSBack時


				// For formats before 1.00.300, or in single-file mode, the positions are first
				// reordered into front/back pairs around half the paper size.
				List<Position> dataList = new ArrayList<Position>();
				for (int i = 0; i < positions.length; i++) {
					dataList.add(positions[i]);
				}

				// Half the paper size is the mirror axis passed to updatePositionList.
				double[] playSize = {paperSize[0] / 2, paperSize[1] / 2};
				List<Position> updateList = updatePositionList(tumble, playSize, dataList);

				// The reordered list replaces the parameter array for the loop below; the caller's
				// array is left unchanged.
				positions = new Position[updateList.size()];
				for (int i = 0; i < positions.length; i++) {
					positions[i] = updateList.get(i);
				}
			}

		}


		// One FoldPosition per position, in the (possibly reordered) order.
		for (int i = 0; i < positions.length; i++) {
			//Orientation
			FoldPosition newFoldPosition = new FoldPosition();
			//位置情報を格納
			double[] absoluteBox = null;
			double[] relativeBox = null;
			double[] innerAbsoluteBox = null;

			// Each box string is parsed; whichever box is missing is derived from the other using
			// the paper size.
			absoluteBox = EQDSSUtil.separateDoublePluralValue(positions[i].getAbsoluteBox());
			innerAbsoluteBox = EQDSSUtil.separateDoublePluralValue(positions[i].getInnerAbsoluteBox());
			relativeBox = EQDSSUtil.separateDoublePluralValue(positions[i].getRelativeBox());

			if (absoluteBox == null) {
				// 相対位置情報からAbsoluteBoxを計算。
				absoluteBox = EQDSSUtil.relativeToAbsolute(
						relativeBox,
						paperSize);
			}
			if (relativeBox == null) {
				relativeBox = EQDSSUtil.absoluteToRelative(
						absoluteBox,
						paperSize);
			}
			newFoldPosition.setAbsoluteBox(absoluteBox);
			newFoldPosition.setRelativeBox(relativeBox);
			// InnerBox 由来のときだけ設定する。
			if (innerAbsoluteBox != null) {
				// The inner gap is set only when the position has an inner box. Its order is top,
				// bottom, left, right: absolute {10,20,110,220} with inner {12,25,105,210} gives
				// {10,5,2,5}.
				double[] innerGap = new double[4];
				innerGap[0] = absoluteBox[3] - innerAbsoluteBox[3];
				innerGap[1] = innerAbsoluteBox[1] - absoluteBox[1];
				innerGap[2] = innerAbsoluteBox[0] - absoluteBox[0];
				innerGap[3] = absoluteBox[2] - innerAbsoluteBox[2];
				newFoldPosition.setInnerGap(innerGap);
			}

			double[] margin = null;
			// Margins come from EQDSSUtil.marginFromPosition.
			margin = EQDSSUtil.marginFromPosition(positions[i]);
			newFoldPosition.setMargin(margin);

			//回転角
			int rotate = EQDSSUtil.toDocumentRotate(positions[i].getOrientation());
			// Rotation is converted to the document's convention, and flip is set when the
			// orientation counts as a back rotation.
			newFoldPosition.setRotate(rotate);
			//フリップ
			if (EQDSSUtil.isBackRotate(positions[i].getOrientation())) {
				newFoldPosition.setIsFlip(true);
			}
			else {
				newFoldPosition.setIsFlip(false);
			}

			//Other
			newFoldPosition.setFoldIndex(foldIndex);
			//繰り返し回数
			if (workStyle.equals(enumWorkStyle.WORK_AND_TURN.getValue())
					|| workStyle.equals(enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
				//反転モデルは表裏２つの位置で１繰り返し
				newFoldPosition.setRepeatIndex(i / 2);
			}
			else {
				// For turn and tumble, a front/back pair shares one repeat index (i / 2, so
				// positions 0 and 1 share 0 and 2 and 3 share 1); other styles use one index per
				// position.
				newFoldPosition.setRepeatIndex(i);
			}
			foldList.addFoldPosition(newFoldPosition);
		}

		return foldList;
	}

	/*
	 * ScrPositionからFoldPositionListを生成する
	 */
	protected FoldPositionList makeScrFoldPositionList(
			ScrPosition[] scrPositions,
			String workStyle,
			int foldIndex,
			double[] paperSize) {

		// Simpler variant for ScrPositions: only the absolute box, margin, rotation, flip, fold
		// index and a repeat index equal to the position index are set; no relative box or inner
		// gap.
		FoldPositionList foldList = new FoldPositionList();
		for (int i = 0; i < scrPositions.length; i++) {
			//Orientation
			FoldPosition newFoldPosition = new FoldPosition();

			//position
			double[] absoluteBox = null;
			// The absolute box is stored as parsed, which may be null for an unparsable string.
			absoluteBox = EQDSSUtil.separateDoublePluralValue(
					scrPositions[i].getAbsoluteBox());
			newFoldPosition.setAbsoluteBox(absoluteBox);

			double[] margin = null;
			margin = EQDSSUtil.marginFromScrPosition(scrPositions[i]);
			newFoldPosition.setMargin(margin);

			//回転角
			int rotate = EQDSSUtil.toDocumentRotate(scrPositions[i].getOrientation());
			newFoldPosition.setRotate(rotate);
			//フリップ
			if (EQDSSUtil.isBackRotate(scrPositions[i].getOrientation())) {
				newFoldPosition.setIsFlip(true);
			}
			else{
				newFoldPosition.setIsFlip(false);
			}

			// Every position in the list gets the same fold index.
			newFoldPosition.setFoldIndex(foldIndex);
			//繰り返し回数
			newFoldPosition.setRepeatIndex(i);
			foldList.addFoldPosition(newFoldPosition);
		}

		return foldList;
	}

	/**
	 * Derives the back-side positions from the front list by mirroring each one on the paper.
	 */
	protected FoldPositionList makeBackPositionList(
			FoldPositionList foldPositionList, double[] paperSize, String workStyle) {

		// Only work-and-back and perfecting get a separate back list; every other style returns
		// null.
		if (!workStyle.equals(enumWorkStyle.WORK_AND_BACK.getValue())
				&& !workStyle.equals(enumWorkStyle.PERFECTING.getValue())) {
			return null;
		}

		// The new list has exactly one back position per front position, in the same order.
		FoldPositionList newFoldPositionList = new FoldPositionList();

		double[] margin = null;
		double[] absoluteBoxA = null;
		double[] innerGap = null;
		double[] relativeBox = null;
		boolean flip = false;
		int rotate = 0;

		for (int i = 0; i < foldPositionList.getFoldPositionNum(); i++) {
			FoldPosition newFoldPosition = null;
			FoldPosition foldPosition = foldPositionList.getFoldPosition(i);

			newFoldPosition = new FoldPosition();
			newFoldPositionList.addFoldPosition(newFoldPosition);

			// Work-and-back mirrors left-right: margins and inner gap swap entries 2 and 3, and x
			// becomes paperWidth - x with ends exchanged. For paper 1000 wide, a box at x 100..300
			// moves to 700..900.
			if (workStyle.equals(enumWorkStyle.WORK_AND_BACK.getValue())) {//表裏は表の位置からコンバートする
				double[] tempArray = null;

				//左右反転 -> Margin
				if (true) {
					// Margin entries 2 and 3 are exchanged; entries 0 and 1 are copied unchanged.
					tempArray = new double[4];
					tempArray[0] = foldPosition.getMargin()[0];
					tempArray[1] = foldPosition.getMargin()[1];
					tempArray[2] = foldPosition.getMargin()[3];
					tempArray[3] = foldPosition.getMargin()[2];
					margin = tempArray;
				}

				//左右反転すると、左右のxが逆転する
				if (true) {
					// x coordinates are reflected across the paper width, keeping y.
					tempArray = new double[4];
					tempArray[0] = paperSize[0] - foldPosition.getAbsoluteBox()[2];
					tempArray[1] = foldPosition.getAbsoluteBox()[1];
					tempArray[2] = paperSize[0] - foldPosition.getAbsoluteBox()[0];
					tempArray[3] = foldPosition.getAbsoluteBox()[3];
					absoluteBoxA = tempArray;
				}

				//Inner Gap　(左右のみ反転)
				if (true) {
					// Inner gap entries 2 and 3 (left and right) are exchanged.
					tempArray = new double[4];
					tempArray[0] = foldPosition.getInnerGap()[0];
					tempArray[1] = foldPosition.getInnerGap()[1];
					tempArray[2] = foldPosition.getInnerGap()[3];
					tempArray[3] = foldPosition.getInnerGap()[2];
					innerGap = tempArray;
				}

				//左右反転すると、左右のxが逆転する
				if (true) {
					// The relative box is reflected across 1 in x.
					tempArray = new double[4];
					tempArray[0] = 1 - foldPosition.getRelativeBox()[2];
					tempArray[1] = foldPosition.getRelativeBox()[1];
					tempArray[2] = 1 - foldPosition.getRelativeBox()[0];
					tempArray[3] = foldPosition.getRelativeBox()[3];
					relativeBox = tempArray;
				}
			} else  //天地反転
			{
				//Margin
				double[] tempArray = new double[4];
				// Perfecting mirrors head to foot: margins and inner gap swap entries 0 and 1, and
				// y becomes paperHeight - y. For paper 700 high, y 50..250 moves to 450..650.
				tempArray[0] = foldPosition.getMargin()[1];
				tempArray[1] = foldPosition.getMargin()[0];
				tempArray[2] = foldPosition.getMargin()[2];
				tempArray[3] = foldPosition.getMargin()[3];
				margin = tempArray;

				tempArray = new double[4];
				tempArray[0] = foldPosition.getAbsoluteBox()[0];
				tempArray[1] = paperSize[1] - foldPosition.getAbsoluteBox()[3];
				tempArray[2] = foldPosition.getAbsoluteBox()[2];
				tempArray[3] = paperSize[1] - foldPosition.getAbsoluteBox()[1];
				absoluteBoxA = tempArray;

				tempArray = new double[4];
				tempArray[0] = foldPosition.getInnerGap()[1];
				tempArray[1] = foldPosition.getInnerGap()[0];
				tempArray[2] = foldPosition.getInnerGap()[2];
				tempArray[3] = foldPosition.getInnerGap()[3];
				innerGap = tempArray;

				//天地反転
				tempArray = new double[4];
				tempArray[0] = foldPosition.getRelativeBox()[0];
				tempArray[1] = 1 - foldPosition.getRelativeBox()[3];
				tempArray[2] = foldPosition.getRelativeBox()[2];
				tempArray[3] = 1 - foldPosition.getRelativeBox()[1];
				relativeBox = tempArray;
			}

			// Fold and repeat indexes are copied, so a back position keeps the same identity as
			// its front position.
			newFoldPosition.setFoldIndex(foldPosition.getFoldIndex());
			newFoldPosition.setRepeatIndex(foldPosition.getRepeatIndex());
			newFoldPosition.setMargin(margin);
			newFoldPosition.setAbsoluteBox(absoluteBoxA);
			newFoldPosition.setInnerGap(innerGap);
			newFoldPosition.setRelativeBox(relativeBox);

			// Flip is copied; rotation is recomputed by changeRotateFB_Workstyle for the work
			// style.
			flip = foldPosition.isIsFlip();
			newFoldPosition.setIsFlip(flip);

			rotate = EQDSSUtil.changeRotateFB_Workstyle(
					workStyle, foldPosition.getRotate());
			newFoldPosition.setRotate(rotate);
		}
		// Returned only for the two mirrored styles.
		return newFoldPositionList;
	}

	/*
	 * StripMarkを [0]版 [1]シート [2]フォルド領域 [3]折丁 のリストに分けてグループ化する
	 */
	public DS_StripMarkList[] createDS_StripMarkList(
			final int sheetIndex,
			final int foldIndex,
			final StripMark[] markList,
			int versionUpMarkID) {

		// Sorts strip marks into four lists by mark context: [0] plate, [1] sheet, [2] fold layout
		// area, and [3] for everything else (bindery). A slot stays null when it receives no
		// marks. A null input gives null, as does any exception while converting.
		if (markList == null) {
			return null;
		}

		// The caller tests each slot for null before use, since only slots that received a mark
		// are created.
		DS_StripMarkList[] stripMarkListArray = new DS_StripMarkList[4];
		try {
			DS_StripMark dsStripMark = null;
			DS_StripMarkGroup dsMarkGroup = null;

			//グループ化
			MarkDetailType mdt = null;
			// groupMarkID is the last source group ID that opened a group. markDetailType is the
			// detail type of the last merged register, collation or folio group. Both carry over
			// from mark to mark, so grouping depends on input order.
			int groupMarkID = 0;
			String markDetailType = null;
			// versionUpMarkID is decremented locally for each version-up mark; the caller's
			// counter is unaffected.
			for (StripMark markData : markList) {
				//マークID
				mdt = MarkDetailType.getEnum(markData.getMarkDetailType());
				// An unknown detail type is grouped as ACCESSORY.
				if (mdt == null) {
					mdt = MarkDetailType.ACCESSORY;
				}
				// Plate marks each get a group of their own; a version-up mark first receives the
				// next negative ID.
				if (markData.getMarkContext2().equals(
						DSStrippingEnum.enumMarkContext.PLATE.getValue())) {  //版固有
					if (stripMarkListArray[0] == null) {
						stripMarkListArray[0] = new DS_StripMarkList();
					}

					// A group is created per plate mark before the mark is converted.
					dsMarkGroup = new DS_StripMarkGroup(mdt);
					dsMarkGroup.setOrd(markData.getOrd());
					dsStripMark = toDS_StripMark(sheetIndex, foldIndex, markData);
					// Version-up marks get the next negative ID before being added to their group.
					if (dsStripMark.isVersionUp()) {
						dsStripMark.setMarkGroupID(versionUpMarkID--);
					}

					dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
					dsMarkGroup.setMarkGroupID();
					dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
					stripMarkListArray[0].addDSStripMarkGroup(dsMarkGroup);
				}
				//IDによる
				else if (markData.getMarkContext2()
						.equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {  //シート面
					// Sheet marks follow the same one-group-per-mark rule as plate marks.
					if (stripMarkListArray[1] == null) {
						stripMarkListArray[1] = new DS_StripMarkList();
					}

					dsMarkGroup = new DS_StripMarkGroup(mdt);
					dsMarkGroup.setOrd(markData.getOrd());
					dsStripMark = toDS_StripMark(sheetIndex, foldIndex, markData);
					if (dsStripMark.isVersionUp()) {
						dsStripMark.setMarkGroupID(versionUpMarkID--);
					}
					dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
					dsMarkGroup.setMarkGroupID();
					dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
					stripMarkListArray[1].addDSStripMarkGroup(dsMarkGroup);

				}
				//フォルド
				else if (markData.getMarkContext2()
						.equals(
								DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {  //フォルド
					// Fold-layout-area marks may share groups.
					if (stripMarkListArray[2] == null) {
						stripMarkListArray[2] = new DS_StripMarkList();
					}

					dsStripMark = toDS_StripMark(sheetIndex, foldIndex, markData);
					// 基準点・丁合・ノンブルは連続した同種のマークをまとめる
					if (dsStripMark.isVersionUp()) {
						// Version-up marks get a negative ID; consecutive register, collation or
						// folio marks of the same detail type are merged into one group, and other
						// kinds get their own group.
						dsStripMark.setMarkGroupID(versionUpMarkID--);

						// Only these three mark kinds are merged; every other version-up mark is
						// handled individually below.
						if (dsStripMark.isRegisterMark()
								|| dsStripMark.isCollationMark()
								|| dsStripMark.isFolioMark()) {
							// The first mergeable mark opens a group and remembers its detail
							// type.
							if (markDetailType == null){ //この時点ではどんな種類のIDかわからない
								dsMarkGroup = new DS_StripMarkGroup(mdt);
								dsMarkGroup.setOrd(markData.getOrd());
								dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

								dsMarkGroup.setMarkGroupID();
								dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
								stripMarkListArray[2]
										.addDSStripMarkGroup(dsMarkGroup);

								markDetailType = dsMarkGroup.getMarkDetailType().getValue();
							} else if (markDetailType.equals(dsStripMark.getMarkDetailType().getValue())) { //同じTypeのMark
								// A mark of the remembered type joins the open group.
								dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
							} else
							{  //新規Group
								// A mark of a different type opens a new group and becomes the
								// remembered type.
								dsMarkGroup = new DS_StripMarkGroup(mdt);
								dsMarkGroup.setOrd(markData.getOrd());
								dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

								dsMarkGroup.setMarkGroupID();
								dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
								stripMarkListArray[2]
										.addDSStripMarkGroup(dsMarkGroup);

								markDetailType = dsMarkGroup.getMarkDetailType().getValue();
							}
						}
						else  //その他は個別扱い
						{
							// Other version-up marks are kept as single-mark groups.
							dsMarkGroup = new DS_StripMarkGroup(mdt);
							dsMarkGroup.setOrd(markData.getOrd());
							dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

							dsMarkGroup.setMarkGroupID();
							dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
							stripMarkListArray[2]
									.addDSStripMarkGroup(dsMarkGroup);
						}
					} else
					{  //MarkグループIndexごとにグループ化
						// Non-version-up marks are grouped by runs of equal source group IDs, and
						// 0 never continues a group. IDs 5, 5, 7 give groups {5,5} and {7}.
						if (groupMarkID != 0 && groupMarkID == markData.getMarkGroupID()) {
							dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
						} else
						{
							// A mark whose ID differs from the current run opens a new group, and
							// that group's ID becomes the run key.
							dsMarkGroup = new DS_StripMarkGroup(mdt);
							dsMarkGroup.setOrd(markData.getOrd());
							dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
							dsMarkGroup.setMarkGroupID();
							dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
							stripMarkListArray[2]
									.addDSStripMarkGroup(dsMarkGroup);

							// The run key is read back from the new group after setMarkGroupID.
							groupMarkID = dsMarkGroup.getMarkGroupID();
						}
					}
				}
				//折丁
				else {
					// Bindery marks use the same grouping rules as fold-layout-area marks.
					if (stripMarkListArray[3] == null) {
						stripMarkListArray[3] = new DS_StripMarkList();
					}

					// The conversion is the same as for the fold layout area; only the destination
					// slot differs.
					dsStripMark = toDS_StripMark(sheetIndex, foldIndex, markData);
					if (dsStripMark.isVersionUp()) {
						dsStripMark.setMarkGroupID(versionUpMarkID--);

						if (dsStripMark.isRegisterMark()
								|| dsStripMark.isCollationMark()
								|| dsStripMark.isFolioMark()) {
							if (markDetailType == null) {
								dsMarkGroup = new DS_StripMarkGroup(mdt);
								dsMarkGroup.setOrd(markData.getOrd());
								dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

								dsMarkGroup.setMarkGroupID();
								dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
								stripMarkListArray[3]
										.addDSStripMarkGroup(dsMarkGroup);

								markDetailType = dsMarkGroup.getMarkDetailType().getValue();
							} else if (markDetailType
									.equals(dsStripMark.getMarkDetailType().getValue())) { //同じTypeのMark
								dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
							} else
							{  //新規Group
								dsMarkGroup = new DS_StripMarkGroup(mdt);
								dsMarkGroup.setOrd(markData.getOrd());
								dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

								dsMarkGroup.setMarkGroupID();
								dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
								stripMarkListArray[3]
										.addDSStripMarkGroup(dsMarkGroup);

								markDetailType = dsMarkGroup.getMarkDetailType().getValue();
							}
						}
						else
						{
							dsMarkGroup = new DS_StripMarkGroup(mdt);
							dsMarkGroup.setOrd(markData.getOrd());
							dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

							dsMarkGroup.setMarkGroupID();
							dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
							stripMarkListArray[3]
									.addDSStripMarkGroup(dsMarkGroup);
						}
					} else
					{  //MarkグループIndexごとにグループ化
						// Same run-based grouping as for the fold layout area.
						if (groupMarkID != 0 && groupMarkID == markData.getMarkGroupID()) {
							dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
						} else
						{
							dsMarkGroup = new DS_StripMarkGroup(mdt);
							dsMarkGroup.setOrd(markData.getOrd());
							dsMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);

							dsMarkGroup.setMarkGroupID();
							dsMarkGroup.setIsIndividuality(dsStripMark.isIndividuality());
							stripMarkListArray[3]
									.addDSStripMarkGroup(dsMarkGroup);

							groupMarkID = dsMarkGroup.getMarkGroupID();
						}
					}
				}
			}

			//DS_StripMarkGroupのフラグを初期化
			if (stripMarkListArray[0] != null) {
				// Groups were filled with the not-set-flag add, so each group's flags are
				// initialised once after it is complete.
				for (DS_StripMarkGroup groupMark : stripMarkListArray[0].getList()) {
					groupMark.initFlag();
				}
			}

			if (stripMarkListArray[1] != null) {
				for (DS_StripMarkGroup groupMark : stripMarkListArray[1].getList()) {
					groupMark.initFlag();
				}
			}

			//フォルド-- 基準点がなければデフォルト追加
			if (stripMarkListArray[2] != null) {
				// If the fold layout area has no fold-centre register group, a default one is
				// appended with all its marks unused and disabled.
				boolean isRegisterMarkExist = false;
				List<DS_StripMarkGroup> dsMarkList = stripMarkListArray[2].getList();
				if (dsMarkList != null){
					for (DS_StripMarkGroup markGroup : dsMarkList) {
						if (markGroup.getMarkDetailType()
								== MarkDetailType.REG_FOLD_CENTER) {
							isRegisterMarkExist = true;
							break;
						}
					}
				}

				if (isRegisterMarkExist == false) {
					// The default marks are built from the default mark URL and the cache folder
					// through StripMarkDefaultData.
					StripMarkDefaultData markData = new StripMarkDefaultData();
					markData.setDefaultMarkPath(mImpPath.getDefaultMarkURL());
					markData.setImpositionPath(mImpPath.getCacheFile().getAbsolutePath());
					// foldCenterMarkList may return null, in which case no default group is added.
					StripMark[] stripAccessory =
							markData.foldCenterMarkList(true, 2);
					if (stripAccessory != null) {
						DS_StripMarkGroup newDsStripMarkGroup =
								new DS_StripMarkGroup(MarkDetailType.REG_FOLD_CENTER);
						for (int i = 0; i < stripAccessory.length; i++) {
							dsStripMark = toDS_StripMark(sheetIndex, foldIndex, stripAccessory[i]);
							if (dsStripMark.isVersionUp()) {
								dsStripMark.setMarkGroupID(versionUpMarkID--);
							}

							// Added for completeness but switched off, so the default marks are
							// not used until enabled.
							dsStripMark.setIsUseMark(false);
							dsStripMark.setIsDisabled(true);
							newDsStripMarkGroup.addDSStripMarkNotSetFlag(dsStripMark);
						}

						stripMarkListArray[2]
								.addDSStripMarkGroup(newDsStripMarkGroup);
					}
				}

				// Flags are initialised after the optional default group is added, so it is
				// included.
				for (DS_StripMarkGroup groupMark : stripMarkListArray[2].getList()) {
					groupMark.initFlag();
				}
			}

			if (stripMarkListArray[3] != null) {
				// Folio groups not marked as individual are merged into one group: the bottom-most
				// such group collects the marks of the earlier ones, which are removed. Groups
				// [F1, X, F2] become [X, F2], with F1's marks taking F2's group ID.
				DS_StripMarkGroup folioMarks = null;

				// Walking backwards lets entries be removed at i without shifting the indexes
				// still to be visited.
				for (int i = stripMarkListArray[3].getList().size() - 1; i >= 0; i--) {
					DS_StripMarkGroup markGroup =
							stripMarkListArray[3].getList().get(i);

					// Non-folio and individual folio groups only have their flags initialised.
					if (markGroup.getMarkDetailType() == MarkDetailType.FOLIO) {
						// Only folio groups that share, rather than act individually, are merged.
						if (markGroup.isIndividuality() == false) {
							if (folioMarks != null) {
								for (DS_StripMark subMark : markGroup.getDSStripMarkList()) {
									subMark.setMarkGroupID(folioMarks.getMarkGroupID());
									folioMarks.addDSStripMarkNotSetFlag(subMark);
								}

								// The merged group's marks are now in the collector, so its own
								// entry is removed.
								stripMarkListArray[3].getList().remove(i);
							} else {
								folioMarks = markGroup;
							}
							folioMarks.initFlag();
						} else {
							markGroup.initFlag();
						}
					} else {
						markGroup.initFlag();
					}

					//Version Up Patch
					if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
						// Before 1.00.300, every colour bar group gets default info on its first
						// mark: auto clip on and escape amount 0.
						if (markGroup.getMarkDetailType() == MarkDetailType.COLORBAR) {
							DS_ColorBarInfo colorBarInfo = new DS_ColorBarInfo();
							colorBarInfo.setSrcAutoClip(true);
							colorBarInfo.setScrEscapeAmount(0.0);
							markGroup.getDSStripMark(0).setDS_ColorBarInfo(colorBarInfo);
						}
					}
				}
			}

			// Slots that received no marks are still null in the returned array.
			return stripMarkListArray;

		} catch (Exception e) {
			// Any failure, including one from toDS_StripMark, discards all four lists and returns
			// null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies one StripMark into a DS_StripMark, filling defaults for output info, folio colour,
	 * adsorption and orientation, and marking old-format marks as version-up.
	 */
	private DS_StripMark toDS_StripMark(int sheetIndex, final int foldIndex, StripMark markData) throws Exception {

		// Identity, names, side, decoded mark URLs, sizes and the reference mark ID are copied
		// first.
		DS_StripMark dsStripMark = new DS_StripMark();

		dsStripMark.setIsDisabled(markData.getIsDisabled());
		dsStripMark.setID(markData.getID());  //objectID
		dsStripMark.setMarkName(markData.getMarkName1());
		dsStripMark.setScrMarkName(markData.getMarkName2());
		dsStripMark.setMarkSide(markData.getMarkSide());
		// All four mark URLs are decoded before being stored.
		dsStripMark.setScrOriginalMarkURL(EQDSSUtil.decode(markData.getOriginalMarkURL()));
		dsStripMark.setScrLocalMarkURL(EQDSSUtil.decode(markData.getLocalMarkURL()));
		dsStripMark.setScrOutputMarkURL(EQDSSUtil.decode(markData.getOutputMarkURL()));
		dsStripMark.setScrOutputConnectMarkURL(EQDSSUtil.decode(markData.getOutputConnectMarkURL()));
		dsStripMark.setRefStripMarkID(markData.getRefStripMarkID());

		//mark size
		dsStripMark.setAbsoluteWidth(markData.getAbsoluteWidth());
		dsStripMark.setAbsoluteHeight(markData.getAbsoluteHeight());
		dsStripMark.setScrLineWidth(markData.getLineWidth());

		//Flatting is MarkContext
		String markContext = markData.getMarkContext2();  //version up
		// The newer context field is preferred; an empty or null value falls back to the older
		// field. The output-info check below reads the newer field directly.
		if (markContext == null || markContext.length() == 0) {
			markContext = markData.getMarkContext1();
		}
		dsStripMark.setMarkContext(markContext);

		//位置情報の登録
		dsStripMark.setAnchor(markData.getAnchor());
		dsStripMark.setScrRegisterMarkRefAnchor(markData.getRegisterMarkRefAnchor());
		dsStripMark.setScrSpineMarkRefAnchor(markData.getSpineMarkRefAnchor());
		// -1 means no spine fold number, so the object's default is kept.
		if (markData.getSpineMarkFoldNo() != -1) {
			dsStripMark.setScrSpineMarkFoldNo(markData.getSpineMarkFoldNo());
		}
		// Offset and grid point strings are parsed into arrays.
		dsStripMark.setOffset(EQDSSUtil.separateDoublePluralValue(markData.getOffset()));
		dsStripMark.setScrReverse(markData.getReverse());
		dsStripMark.setGridPoint(EQDSSUtil.separateIntPluralValue(markData.getGridPoint()));
		dsStripMark.setScrLayer(markData.getLayer());

		//Order
		//ストリップデータのレイアウト順
		dsStripMark.setOrd(markData.getOrd());
		// The layout order value is stored as the object ID.
		dsStripMark.setObjectID(markData.getOrderOfLayout());
		dsStripMark.setIsEditGroup(markData.getIsEditGroup());
		//MarkDetailType
		MarkDetailType mdt = MarkDetailType.getEnum(markData.getMarkDetailType());
		// The raw detail type is stored first; a null is replaced by ACCESSORY only after the
		// output-info check.
		dsStripMark.setMarkDetailType(mdt);

		// Sheet and fold-layout-area marks of accessory-like types get output info; a null type
		// counts as accessory here.
		if (markData.getMarkContext2().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())
				|| markData.getMarkContext2().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
			mdt = MarkDetailType.getEnum(markData.getMarkDetailType());
			if (mdt == null
					|| mdt == MarkDetailType.ACCESSORY
					|| mdt == MarkDetailType.BARCODE
					|| mdt == MarkDetailType.SIMPLE_ACCESSORY
					|| mdt == MarkDetailType.INFORMATION
					|| mdt == MarkDetailType.SPINE_SPINE) {  //アクセサリ
				// Output info is copied when present, otherwise NORMAL output on all sheets.
				OutputInfo info = markData.getOutputInfo();
				DS_OutputInfo dsOutputInfo = new DS_OutputInfo();

				if (info != null) {
					dsOutputInfo.setOutputType(info.getOutputType());
					dsOutputInfo.setOutputCondition(info.getOutputCondition());
				} else
				{
					// Default output settings used when the mark has no output info.
					dsOutputInfo.setOutputType(DSStrippingEnum.enumOutputType.NORMAL.getValue());
					dsOutputInfo.setOutputCondition(DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue());
				}

				dsStripMark.setDS_OutputInfo(dsOutputInfo);
			}

		}
		// A detail type that did not parse becomes ACCESSORY.
		if (dsStripMark.getMarkDetailType() == null) {
			dsStripMark.setMarkDetailType(MarkDetailType.ACCESSORY);
		}

		/*
		 * ScrPosition
		 */
		DSStrippingEnum.enumOrientation enumOrientation = DSStrippingEnum.enumOrientation.getEnum(markData.getOrientaion());
		// A missing or unparsable orientation is treated as ROTATE_0.
		if (enumOrientation == null) {
			//デフォルト角度
			enumOrientation = DSStrippingEnum.enumOrientation.ROTATE_0;
		}

		dsStripMark.setOrientaion(enumOrientation.getIntValue());
		// Position and reference anchor are converted by SigtableUtil.
		dsStripMark.setDS_Position(
				SigtableUtil.toDS_Position(
						markData.getScrPosition()));

		dsStripMark.setDS_RefAnchor(SigtableUtil.toDS_RefAnchor(markData.getRefAnchor()));

		//フォリオのみで使用する設定　枠の状態を判断する
		AreaInfoForFolio area = markData.getAreaInfoForFolio();
		// Folio area info is copied only when present.
		if (area != null) {
			DS_AreaInfoForFolio dsArea = new DS_AreaInfoForFolio();

			dsArea.setAreaSize(EQDSSUtil.separateDoublePluralValue(area.getAreaSize()));
			dsArea.setIsAreaInfo(area.getIsAreaInfo());
			dsArea.setIsWhiteGround(area.getIsWhiteGround());

			dsStripMark.setDS_AreaInfoForFolio(dsArea);
		}

		// Font info is copied with the font name decoded and the size parsed.
		FontInfoForFolio font = markData.getFontInfoForFolio();
		if (font != null) {
			DS_FontInfoForFolio dsFont = new DS_FontInfoForFolio();

			dsFont.setFontName(EQDSSUtil.decode(font.getFontName()));
			dsFont.setFontSize(EQDSSUtil.parseDouble(font.getFontSize()));

			dsStripMark.setDS_FontInfoForFolio(dsFont);
		}

		//ノンブル出力色
		OutputColorInfoForFolio dsoutputColor = markData.getOutputColorInfoForFolio();
		// Colour info is set only for folio marks: copied when present, otherwise 4C with All 100
		// and black 100.
		DS_OutputColorInfoForFolio dsOutputColorInfoForFolio = new DS_OutputColorInfoForFolio();

		if (dsStripMark.isFolioMark()) {
			if (dsoutputColor != null) {
				dsOutputColorInfoForFolio.setAll(dsoutputColor.getAll());
				dsOutputColorInfoForFolio.setColorInfo(dsoutputColor.getColorInfo());
				dsOutputColorInfoForFolio.setCyan(dsoutputColor.getCyan());
				dsOutputColorInfoForFolio.setMagenta(dsoutputColor.getMagenta());
				dsOutputColorInfoForFolio.setYellow(dsoutputColor.getYellow());
				dsOutputColorInfoForFolio.setBlack(dsoutputColor.getBlack());

				dsStripMark.setDS_OutputColorInfoForFolio(dsOutputColorInfoForFolio);
			} else {
				//初期値
				dsOutputColorInfoForFolio.setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
				dsOutputColorInfoForFolio.setAll("100");
				dsOutputColorInfoForFolio.setCyan("0");
				dsOutputColorInfoForFolio.setMagenta("0");
				dsOutputColorInfoForFolio.setYellow("0");
				dsOutputColorInfoForFolio.setBlack("100");

				dsStripMark.setDS_OutputColorInfoForFolio(dsOutputColorInfoForFolio);
			}
		}

		// Adsorption (automatic alignment) info is always set, either copied from the mark or
		// defaulted.
		DS_AdsorptionInfo dsAdsorptionInfo = new DS_AdsorptionInfo();
		AdsorptionInfo adsorptionInfo = markData.getAdsorptionInfo();

		// With adsorption info, point and offset are parsed. The rotation is 0 when there is no
		// position, the stored value unless it is -1, and the position's rotation for -1.
		if (adsorptionInfo != null) {
			//自動アライメントに参加する場合
			dsAdsorptionInfo.setAdsorptionPoint(
					EQDSSUtil.separateIntPluralValue(adsorptionInfo.getAdsorptionPoint()));
			dsAdsorptionInfo.setOffset(
					EQDSSUtil.separateDoublePluralValue(adsorptionInfo.getOffset()));
			// Without a position, rotation is 0.
			if (dsStripMark.getDS_Position() == null) {
				dsAdsorptionInfo.setRotate(0);
			} else {
				if (adsorptionInfo.getRotate() != -1) {
					dsAdsorptionInfo.setRotate(adsorptionInfo.getRotate());
				} else {
					dsAdsorptionInfo.setRotate(dsStripMark.getDS_Position().getRotate());
				}
			}
		} else {
			//自動アライメントの対象外
			double[] offset = new double[2];
			// Without adsorption info, register marks (excluding the other kind) align at point
			// (0,0) and all other marks at (-1,-1), which excludes them from alignment.
			offset[0] = 0;
			offset[1] = 0;
			if (dsStripMark.isRegisterMarkNotOther()) {
				dsAdsorptionInfo.setAdsorptionPoint(0, 0);
			}
			else {
				//アライメント対象外
				dsAdsorptionInfo.setAdsorptionPoint(-1, -1);
			}

			// Register, folio and spine marks get a zero adsorption offset; other marks reuse
			// their own offset.
			if ( dsStripMark.isRegisterMark()
					|| dsStripMark.isFolioMark()
					|| dsStripMark.isSpineMark())
			{
				//オフセットはサポートしない
				dsAdsorptionInfo.setOffset(offset);
			} else {
				//offset
				dsAdsorptionInfo.setOffset(dsStripMark.getOffset());
			}

			// The rotation follows the position, or 0 without one.
			if (dsStripMark.getDS_Position() == null) {
				dsAdsorptionInfo.setRotate(0);
			} else {
				dsAdsorptionInfo.setRotate(dsStripMark.getDS_Position().getRotate());
			}
		}

		dsStripMark.setDS_AdsorptionInfo(dsAdsorptionInfo);

		// Folio marks without a spine reference anchor default to BOTTOM_RIGHT.
		if (dsStripMark.isFolioMark() && dsStripMark.getScrSpineMarkRefAnchor() == null) {
			dsStripMark.setScrSpineMarkRefAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
		}

		// The sheet and fold indexes supplied by the caller tie the mark to its sheet and bindery
		// signature (0 for sheet-level marks).
		dsStripMark.setSheetIndex(sheetIndex);
		dsStripMark.setFoldNo(foldIndex);

		// Every converted mark is flagged as modified.
		dsStripMark.setIsModify(true);

		// The use flag comes from the source mark.
		dsStripMark.setIsUseMark(markData.getUseMark());

		//マークグループID
		dsStripMark.setMarkGroupID(markData.getMarkGroupID());
		// The source group ID stored below may be replaced with a negative ID by
		// createDS_StripMarkList when the mark is version-up.
		dsStripMark.setIsIndividuality(markData.getIsIndividuality());

		// The adsorption ID is copied as is.
		dsStripMark.setScrAdsorptionID(markData.getAdsorptionID());

		//カラーバー
		ColorBarInfo colorBarInfo = markData.getColorBarInfo();
		// Colour bar info is copied when present; otherwise old-format groups get a default later
		// in createDS_StripMarkList.
		if (colorBarInfo != null) {
			DS_ColorBarInfo dsColorBarInfo = new DS_ColorBarInfo();
			dsColorBarInfo.setSrcAutoClip(colorBarInfo.getAutoClip());
			dsColorBarInfo.setScrEscapeAmount(colorBarInfo.getEscapeAmount());

			dsStripMark.setDS_ColorBarInfo(dsColorBarInfo);
		}

		// Marks from formats before 1.00.300 are flagged as version-up, which is what makes
		// createDS_StripMarkList assign negative group IDs and merge them by type.
		if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
			dsStripMark.setIsVersionUp(true);

			// Old plate, sheet and fold-area marks have their accessory copied into the media pool
			// by EQImpositionSaver, and are then enabled and flagged for transformation.
			if (dsStripMark.getMarkContext().equals(DSStrippingEnum.enumMarkContext.PLATE.getValue())
					|| dsStripMark.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())
					|| dsStripMark.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
				// The saver works on the shared imposition data, so it sees the signatures built
				// so far.
				EQImpositionSaver impSave = new EQImpositionSaver(mImpositionData);
				impSave.copyMediaPoolAccessory(dsStripMark);

				dsStripMark.setIsDisabled(false);
				dsStripMark.setIsTransformation(true);
			}

		}

		// Finally the mark's drawable object is loaded relative to the cache folder.
		SigtableUtil.loadFWObject(mImpPath.getCacheFile().getPath(), dsStripMark);

		return dsStripMark;
	}

	/*
	 * 画面・ワークなどからMark取り込み
	 */
	private boolean createMarkPoolFile(
			String markFilePath, String originalMarkPath, boolean isDirctMIS) {

		// Makes sure the mark file exists in the cache. It returns false for a path outside the
		// cache folder, a malformed URL or a failed download, and returns true when the file
		// already exists.
		File markFile = new File(markFilePath);
		// Checked before any file system change, so nothing is created outside the cache folder.
		if (!isInsideCacheDir(markFile)) {
			return false;
		}
		// An existing file is reused without downloading or copying again.
		if (markFile.exists()) {
			return true;
		}

		// The parent folder is created before downloading or copying into it.
		File markFolder = new File(markFile.getParent());
		markFolder.mkdirs();

		// The original path must parse as a URL in both modes.
		URL marmURL = null;
		try {
			marmURL = new URL(originalMarkPath);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}

		// Without direct mode the file is downloaded; a protocol or connection error, or a null
		// property result, gives false.
		if (isDirctMIS == false) {
			FileProperty property = null;
			try {
				property = EQDSSUtil.downLoadFile(marmURL, markFile);
			} catch (ProtocolException e) {
				e.printStackTrace();
				return false;
			} catch (ConnectException e) {
				e.printStackTrace();
				return false;
			}
			if (property == null) {
				return false;
			}
		} else
		{  //WorkからCopy
			// In direct mode the file is copied from the configured work directory plus the URL's
			// path. If that source is missing, nothing is copied and the method still returns
			// true.
			File copyPath = new File((FlcConfigMap.getWorkDir() + marmURL.getPath()));
			if (copyPath.exists()) {
				return FileUtil.copyFile(copyPath, markFile.getParentFile());
			}
		}

		// Also reached after a successful download.
		return true;
	}

	/*
	 * キャッシュフォルダ配下のファイルかを判定
	 */
	private boolean isInsideCacheDir(File file) {
		// Both paths are made canonical, which resolves ".." segments, and the target must start
		// with the cache path plus a separator. The separator keeps "/w/cache2/x" from counting as
		// inside "/w/cache".
		try {
			// The cache folder's canonical path is the base for the prefix test.
			String base = mImpPath.getCacheFile().getCanonicalPath();
			String target = file.getCanonicalPath();
			// A separator is appended only when the base does not already end with one.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			// Any failure to resolve either path counts as outside.
			return target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * マークプリセットの読み込み
	 */
	private void createMarkPresetData(SignatureData signatureData, ParamsSignature signature) {
		// Presets are loaded only in single-file mode or direct mode; otherwise the method returns
		// immediately.
		if (mImpPath.isSingleDSSP() == false && mImpPath.isMIsDirectMIS() == false) {
			return;
		}

		// Only the first preset of the signature is used, and it must have a non-empty name.
		if (signature.getScrMarkPreset() == null || signature.getScrMarkPreset().length == 0) {
			return;
		}

		ScrMarkPreset preset = signature.getScrMarkPreset()[0];
		if (preset == null) {
			return;
		}

		String markPresetName = preset.getName();
		if (markPresetName == null || markPresetName.equals("")) {
			return;
		}

		//保存されているフォルダ取得
		File markSetPath = new File(FlcConfigMap.getWorkDir(),
				WorkFolderStructure.getTemplatesImpPath()
				+ File.separator
				+ "markset");
		// The preset folder is the work directory's templates path, then "markset", then the
		// preset name; a missing folder ends the method silently.
		File markPresetPath = new File(markSetPath, markPresetName);

		if (markPresetPath.exists() == false) {
			return;
		}

		// The preset's MarkSetFile.xml must load and contain mark setting data, otherwise nothing
		// changes.
		MarkSetFile markFileXML = new MarkSetFile(
				markPresetPath.getAbsolutePath()
				+ File.separator
				+ "MarkSetFile.xml");
		if (markFileXML.loadFile() == false) {
			return;
		}
		MarkSettingData setMark = markFileXML.getMMarkSetData().getMMarkSettingData();
		if (setMark == null) {
			return;
		}

		// Logs the preset folder to stderr.
		System.err.println("Mark Preset: " + markPresetPath.getAbsolutePath());

		// The loaded preset is forced to apply to every fold.
		setMark.getFoldAccessoryInfo().setIsAllFold(true);

		//マークセットを保存
		signatureData.setMarkSettingData(setMark);
		// The accessory info, if the subclass created one, is stamped with this document's format
		// version.
		if (signatureData.getAcessoryInfo() != null) {
			signatureData.getAcessoryInfo().setOldVersion(getFormatVersion());
		}

		//オリジナルURLを更新
		URL baseURL = null;
		try {
			// Rewrites the marks' file URLs to an http base built from the configured host address
			// and port plus the preset's folder. A malformed base leaves the settings stored but
			// not rewritten.
			baseURL = new URL("http", FlcConfigMap.getIPAdress(),
					Integer.parseInt(FlcConfigMap.getEQPortNo()),
					"/" + WorkFolderStructure.getTemplatesImpPath()
					+ "/" + "markset"
					+ "/" + markPresetName);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}

		// Applied to the preset's four accessory groups through the overloads below.
		updateMarkOriginalURL(baseURL, setMark);
	}

	public void updateMarkOriginalURL(URL base, MarkSettingData mData) {
		// Rewrites the fold, finished-area, paper and plate accessory groups of one mark setting;
		// null does nothing.
		if (mData == null) {
			return;
		}

		updateMarkOriginalURL(base, mData.getFoldAccessoryInfo());
		updateMarkOriginalURL(base, mData.getFinishedAreaAccessoryInfo());
		updateMarkOriginalURL(base, mData.getPaperAccessoryInfo());
		updateMarkOriginalURL(base, mData.getPlateAccessoryInfo());
	}

	/**
	 * Rewrites six mark categories (register, spine, information, colour bar, other accessory,
	 * barcode); folio marks are not touched.
	 */
	public void updateMarkOriginalURL(URL base, AccessoryInfo accInfo) {
		if (accInfo == null) {
			return;
		}

		// The base URL is turned into a string once and shared by all six categories.
		String baseStr = base.toExternalForm();

		AMarkDetailInfo[] array = null;
		//基準点
		array = accInfo.getRegisterMarkSetting().getMarkDetailInfoAll();
		// Each category's full detail array is rewritten in place.
		updateMarkOriginalURL(array, baseStr);
		//背台マーク
		array = accInfo.getSpineMarkSetting().getMarkDetailInfoAll();
		updateMarkOriginalURL(array, baseStr);
		//情報
		array = accInfo.getInformationSetting().getMarkDetailInfoAll();
		updateMarkOriginalURL(array, baseStr);
		//カラーバー
		array = accInfo.getColorBarSetting().getMarkDetailInfoAll();
		updateMarkOriginalURL(array, baseStr);
		//アクセサリ
		array = accInfo.getOtherAccessorySetting().getMarkDetailInfoAll();
		updateMarkOriginalURL(array, baseStr);
		//バーコード
		array = accInfo.getBarCodeSetting().getMarkDetailInfoAll();
		updateMarkOriginalURL(array, baseStr);
	}

	/**
	 * Each detail's URL becomes the base plus the part of its file path from the last "marks"
	 * onward. For a path ending in "cache/x/marks/a/b.xml" the URL ends with "/marks/a/b.xml".
	 */
	public void updateMarkOriginalURL(AMarkDetailInfo[] array, String baseStr) {
		if (array == null || array.length <= 0) {
			return;
		}

		for (AMarkDetailInfo detail : array) {
			// The last occurrence is used, so earlier folders named "marks" in the path are
			// ignored.
			int pos = detail.getFilePath().lastIndexOf("marks");

			detail.setFileURL(baseStr + "/" + detail.getFilePath().substring(pos));
		}
		return;
	}

	//---------------------------------------------------
	protected boolean checkSTR(String val) {
		// False for null or empty strings; used to skip empty glue sides.
		if (val == null || val.length() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * False for null or NaN; used to skip missing glue widths.
	 */
	protected boolean checkDouble(Double val) {
		if (val == null || val.isNaN()) {
			return false;
		}

		return true;
	}

	/**
	 * Parses an XY pair string into a Point2D.Double. Any exception while parsing is reported to
	 * stderr and gives null, which callers store as is.
	 */
	static Point2D.Double toPoint2DDouble(String strXYPair){
		try {
			// XYPair does the parsing; its x and y values become the point's location.
			XYPair xyPair = new XYPair(strXYPair);

			Point2D.Double point2DDouble = new Point2D.Double();
			point2DDouble.setLocation(xyPair.getXpoint(), xyPair.getYpoint());

			return point2DDouble;
		}catch (Exception e) {
			// The failing input is printed before null is returned.
			System.err.println("strXYPair is " + strXYPair);
		}

		return null;
	}

}
