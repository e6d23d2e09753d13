/*
 * Turns the imposition settings held in mCommonData into an ScrDocument tree made of an assembly,
 * one section with stripping parameters, and device and media lists. layoutConvert is the entry
 * point. It resets the inherited mark counter and error flag, then builds the assembly and then
 * the section. The section build walks signatures, then sheets, then folds, then marks, and copies
 * each mark's image file into the imposition directory on the way. While walking, it also records
 * every device and media it meets in the three maps, which layoutConvert reads only after the
 * section is built. An error code set during the walk makes layoutConvert return null, and
 * createDummyStripMark is run afterwards on the finished document.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblyRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.data.rlx.Device;
import jp.co.pelvalix.equios.eqimp.data.rlx.DeviceRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.Media;
import jp.co.pelvalix.equios.eqimp.data.rlx.MediaRef;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSheet;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.Position;
import jp.co.pelvalix.equios.eqimp.data.rlx.RefAnchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrCreepSetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileIdentification;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileInformation;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrPosition;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrSection;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrTumblingSetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUnit;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.StrippingParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvBasicData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCatalogData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvDeviceData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldPositionData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMarkData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMediaData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSurfaceData;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageDirection;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageEdgeType;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Converter that holds per-run state: the device and media maps here, plus mMarkID, mIsError,
 * mErrorNo and mCommonData inherited from ImpConvLayoutConvertCommon. One instance therefore
 * carries the state of the documents it has built.
 */
public class ImpConvLayoutConvert extends ImpConvLayoutConvertCommon {

	/**
	 * Prefix for every StripMark ID. Joined with the running mMarkID, the first mark of a run
	 * becomes "Mark1".
	 */
	private static final String MARK_NAME = "Mark";
	/**
	 * Written as the Assembly ID and passed by layoutConvert as the section's assembly reference,
	 * so the section points at the assembly built here.
	 */
	private static final String ASSEMBLY_ID = "Assebly_1";
	/**
	 * Used both as the section ID and as the job or section reference on each AssemblySection and
	 * ParamsBinderySignature, which ties all of them to the single section.
	 */
	private static final String JOB_SECTION_ID = "1";
	/**
	 * Space-separated key names given to StrippingParams as its part ID keys.
	 */
	private static final String PARAM_PART_ID_KEY_NORMAL = "SignatureName SheetName BinderySignatureName";
	/**
	 * Prefix for bindery signature names. Fold number 0 gives "BinSig_1", and finish-layer marks
	 * point their RefAnchor at this name.
	 */
	private static final String BINDERY_SIGNATURE_NAME = "BinSig_";
	/**
	 * Used both as the ScrCreepSetting ID and as the assembly's binding-side creep reference, so
	 * the two must stay equal.
	 */
	private static final String BINDING_SIDE_CREEP_NAME = "BindingSideCreep";
	/**
	 * Used both as the ScrTumblingSetting ID and as the assembly's tumbling reference, so the two
	 * must stay equal.
	 */
	private static final String TUMBLING_NAME = "Tumbling_1";
	/**
	 * Written into the file identification of every document this class produces.
	 */
	private static final String FORMAT_VERSION_EQUIOS = "2.00.107.01.00";
	/**
	 * Second argument passed to every EQDSSUtil.harfUp call in this class, so changing it changes
	 * all emitted measurements together.
	 */
	private static final int HARF_UP_NUM = 9;
	
	/**
	 * Devices keyed by device ID. The first entry seen for an ID is kept, and layoutConvert emits
	 * the values in HashMap iteration order, not in the order they were met.
	 */
	private Map<String, ImpConvDeviceData> mDeviceMap;
	
	/**
	 * Media whose type is exactly "Plate", keyed by media ID with the first entry kept.
	 * layoutConvert emits them as plate media.
	 */
	private Map<String, ImpConvMediaData> mPlateMediaMap;
	/**
	 * Every other media type, keyed by media ID with the first entry kept. layoutConvert emits
	 * them after the plate media, with anchor and offset fields filled.
	 */
	private Map<String, ImpConvMediaData> mPaperMediaMap;

	
	/**
	 * Creates empty maps so that duplicate devices and media across signatures collapse to one
	 * entry each. It also stores the shared input data that every builder method reads.
	 */
	public ImpConvLayoutConvert(ImpConvCommonData commonData) {
		//デバイスのMap初期化-重複判定のため
		mDeviceMap = new HashMap<String, ImpConvDeviceData>();
		
		mPlateMediaMap = new HashMap<String, ImpConvMediaData>();
		mPaperMediaMap = new HashMap<String, ImpConvMediaData>();

		// メンバ変数の格納
		mCommonData = commonData;
	}

	
	/**
	 * Builds the document's single Assembly from the basic data. Its ID is always ASSEMBLY_ID, and
	 * it links the creep and tumbling settings by their fixed names.
	 */
	private Assembly createAssembly(String assemblyID) {
		Assembly assembly = new Assembly();
		ImpConvBasicData basicData = mCommonData.getBasicData();

		assembly.setID(ASSEMBLY_ID);

		assembly.setNumberOfPages( basicData.getPageNum());
		assembly.setBindingType( basicData.getBindingType());
		assembly.setBindingSide( basicData.getBindingSide());

		// The default page size is rounded with harfUp and serialised as a space-joined string.
		// The same size also selects the standard page type on the next statement.
		assembly
				.setPageSize(EQDSSUtil
						.doubleArrayToString(EQDSSUtil.harfUp(basicData
								.getDefaultPageSize(), HARF_UP_NUM)));
		assembly.setStandardPageSize(DSStrippingEnum.enumStandardPageType
				.getEnum(basicData.getDefaultPageSize()).getValue());
		// Stored as the string "true" or "false".
		assembly.setIsFixedPageSize(new Boolean(basicData
				.isFixedPageSize()).toString());

		assembly.setJogSide(basicData.getJogSide());

		assembly.setCreepSettingBindingSide(BINDING_SIDE_CREEP_NAME);

		// Tumbling
		assembly.setTumbling(TUMBLING_NAME);

		AssemblySection assemblySection;
		// 折数分のAssemblySectionを生成
		for (int i = 0; i < mCommonData.getLayoutData().getSignatureDataNum(); i++) {
			assemblySection = new AssemblySection();
			assemblySection.setFoldNumberInSection(i + 1);
			assemblySection.setFoldNumberInDocument(i + 1);
			assemblySection.setDuplication(1);
			assemblySection.setJobID(JOB_SECTION_ID);
			// Auto set numbering follows the flexible flag from the common data. Every section
			// gets duplication 1 and no edit flag.
			assemblySection.setIsAutoSetNum(mCommonData.isFlexible());
			assemblySection.setIsEQEdit(false);
			assembly.addAssemblySection(assemblySection);
		}

		// Creep設定
		ScrCreepSetting creepSetting = new ScrCreepSetting();
		creepSetting.setID(BINDING_SIDE_CREEP_NAME);

		// The initial creep, initial position and total distance are filled only when creep is
		// enabled. The type, amount, method and direction below are copied in either case.
		if (basicData.isCreepFlag()) {
			creepSetting.setIsSetting(true);
			creepSetting
					.setInitialCreep(EQDSSUtil.harfUp(basicData
							.getClipAreaWidening(), HARF_UP_NUM));

			creepSetting
					.setInitialPosition(EQDSSUtil.harfUp(basicData.getCreepBasePoint(), HARF_UP_NUM));

			creepSetting
					.setTotalDistance(EQDSSUtil.harfUp(basicData.getCreepTotal(), HARF_UP_NUM));

		} else {
			creepSetting.setIsSetting(false);
		}

		creepSetting.setCreepType(basicData.getCreepType());
		creepSetting.setCreepAmount(basicData.getCreepAmount());
		creepSetting.setCreepMethod(basicData.getCreepMethod());
		creepSetting.setDirection(basicData.getCreepDirection());

		assembly.setScrCreepSetting(creepSetting);

		// Tumbling設定はAssemblyが持つ
		ScrTumblingSetting tumblingSetting = new ScrTumblingSetting();
		tumblingSetting.setID(TUMBLING_NAME);
		// The tumbling divide page count is the full page count from the basic data.
		tumblingSetting.setDividePage( mCommonData.getBasicData()
				.getPageNum());

		assembly.setScrTumblingSetting(tumblingSetting);

		return assembly;

	}

	/**
	 * 折丁設定を行う
	 */
	private ScrSection createScrSection(String id, String title,
			String sectionRef, String assemblyRef) {
		// Builds the one section. It holds every catalog's bindery signature and a StrippingParams
		// with one ParamsSignature per signature, and building those signatures fills the device
		// and media maps as a side effect.
		ScrSection section = null;
		section = new ScrSection();

		section.setID(id);
		section.setSectionName(title);
		section.setSectionIndexByString( sectionRef );

		AssemblyRef assemblyRefEntity = new AssemblyRef();
		assemblyRefEntity.setRRef( assemblyRef );
		section.setAssemblyRef( assemblyRefEntity );

		// Every catalog in the layout contributes its bindery signature to the section, whether or
		// not a fold uses it.
		for (ImpConvCatalogData catalogData : mCommonData.getLayoutData()
				.getCatalogDataList()) {
			section.addBinderySignature(catalogData.getBinderySignature());
		}

		// StrippingParamsを生成
		StrippingParams strippingParams = new StrippingParams();
		
		// The StrippingParams ID is fixed at "L1", and the class, part ID keys and status come
		// from constants.
		strippingParams.setID( "L1");
		strippingParams.setAttClass(DSStrippingEnum.enumClass.PARAMETER
				.getValue());
		strippingParams.setPartIDKeys(PARAM_PART_ID_KEY_NORMAL);
		strippingParams.setStatus(DSStrippingEnum.enumStatus.AVAILABLE
				.getValue());

		ParamsSignature paramsSignature;
		// Running 1-based fold number, given to each ParamsSignature in list order so that it
		// lines up with the AssemblySection numbers.
		int signatureNo = 1;

		// 折ごとのParamsSignatureを追加する
		for (ImpConvSignatureData signatureData : mCommonData.getLayoutData()
				.getSignatureDataList()) {
			paramsSignature = createParamsSignature(signatureData);
			paramsSignature.setFoldNumberInSection(signatureNo);
			paramsSignature.setFoldNumberInDocument(signatureNo);
			strippingParams.addParamsSignature(paramsSignature);
			signatureNo++;
		}
		section.setStrippingParams(strippingParams);

		return section;

	}

	/**
	 * 折丁設定の配下にくる設定(折)
	 */
	private ParamsSignature createParamsSignature(ImpConvSignatureData data) {
		// Builds one ParamsSignature from its sheets. If the signature has media, it also adds
		// device and media references and records the devices and media in the instance maps for
		// layoutConvert.
		ParamsSignature signature = new ParamsSignature();

		signature.setSignatureName(data.getSignatureName());

		ParamsSheet sheet;
		for (ImpConvSheetData sheetData : data.getSheetDataList()) {
			sheet = createParamsSheet(sheetData);
			signature.addParamsSheet(sheet);
		}

		// メディアがあるとき、デバイスとメディアのリストを作成する
		if (data.getMediaDataList().size()>0) {
			DeviceRef deviceRef;
			
			for (ImpConvDeviceData deviceData : data.getDeviceDataList()) {
				//とっておく
				if(mDeviceMap.get(deviceData.getDeviceID())==null){
					mDeviceMap.put( deviceData.getDeviceID(), deviceData);
				}
				
			
				deviceRef = new DeviceRef();
				deviceRef.setRRef(deviceData.getDeviceID());
				signature.addDeviceRef(deviceRef);
			}
			MediaRef mediaRef;
			for (ImpConvMediaData mediaData : data.getMediaDataList()) {

				// The exact, case-sensitive "Plate" type sends media to the plate map, and any
				// other type goes to the paper map. In both maps, the first entry for an ID is
				// kept.
				if (mediaData.getMediaType().equals("Plate")) {
					if(mPlateMediaMap.get( mediaData.getMediaID() )==null){
						mPlateMediaMap.put( mediaData.getMediaID(),mediaData);
					}	
				}else{
					if(mPaperMediaMap.get( mediaData.getMediaID() )==null){
						mPaperMediaMap.put( mediaData.getMediaID(),mediaData);
					}									
				}
							
				// A MediaRef is added for every media in the list, including duplicates already in
				// a map.
				mediaRef = new MediaRef();
				mediaRef.setRRef(mediaData.getMediaID());
				signature.addMediaRef(mediaRef);
			}
		}

		return signature;
	}


	/**
	 * 折名のみを設定したParamsSignatureを生成する
	 * 
	 * @param data
	 * @return
	 */
	private ParamsSignature createDuplicateParamsSignature(
			ImpConvSignatureData data) {
		ParamsSignature signature = new ParamsSignature();
		signature.setSignatureName(data.getSignatureName());
		return signature;
	}
	
	
	private void setCellParams( StripCellParams cellParams ){
	}
	
	/**
	 * 折ごとにParamsSheetを繋げる
	 * 
	 * @param data
	 * @return ParamsSheet
	 */
	private ParamsSheet createParamsSheet(ImpConvSheetData data) {

		// Builds a ParamsSheet. It adds bindery signatures for each fold, then the bleed and
		// margin strings, then the sheet-level marks in the order front bottom, front top, back
		// bottom, back top.
		ParamsSheet paramsSheet;

		paramsSheet = new ParamsSheet();

		paramsSheet.setSheetName(data.getSheetName());
		// The sheet type is stored as the printing method, and it also decides the work style and
		// the one-sided handling below.
		paramsSheet.setPrinttingMethod(data.getSheetType());
		// Sheets of the NO_DEVICE printing method get no work style.
		if(!data.getSheetType().equals( PressConst.PrintingMethod.NO_DEVICE.getName() )){
			paramsSheet.setWorkStyle(data.getWorkStyle());
		}
		// Folds are read only when the repeat data has at least one fold.
		if (data.getRepeatData().getFoldDataNum() > 0) {
			
			
			for (ImpConvFoldData foldData : data.getRepeatData().getFoldDataList()) {
				//F2折対応（1つの折にF2折部が含まれる）
				if( foldData.isF2Mode()){
					
					if(data.getSheetType().equals( PressConst.PrintingMethod.NO_DEVICE.getName() )){
						mErrorNo = 410006;
						mIsError = true;
					}
					 
					for( ImpConvFoldData f2FoldData: foldData.getF2FoldDataList()){
						paramsSheet.addParamsBinderySignature(
								createParamsBinderySignature(f2FoldData));	
					}
				}else{
					ParamsBinderySignature signature = createParamsBinderySignature(foldData);
					
					if(signature != null ){					
						// On NO_DEVICE sheets, every StripCellParams of a non-back fold is marked
						// one-sided. Back folds keep what createParamsBinderySignature set.
						if(data.getSheetType().equals( PressConst.PrintingMethod.NO_DEVICE.getName() ) ){
							if(!foldData.isBack()){
								//詳細データのstripCellParamsを取得
								StripCellParams stripCellParams[] = signature.getStripCellParams();				
								for(int i = 0; i < stripCellParams.length; i++){			
									//片面処理に設定
									stripCellParams[i].setSides1( DSStrippingEnum.enumSides.ONE_SIDED.getValue() );
								}	
							}
						}
					}
					paramsSheet.addParamsBinderySignature(signature);				
				}
			}
		}
		// 裁ち落とし
		paramsSheet.setMarginBleed(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(data.getFoldLayoutBleed(), HARF_UP_NUM)));
		paramsSheet.setMarginBox(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(data.getFoldLayoutMarginBox(), HARF_UP_NUM)));

		
		StripMark mark = null;
		List<StripMark> markList = null;
		ImpConvSurfaceData faceSurfaceData = null;

		// 表面
		faceSurfaceData = data.getFrontSurfaceData();
		// 下位
		markList = new ArrayList<StripMark>();
		// 逆順で取り出して一旦リストに入れ、後で反転して格納する
		for (int i = faceSurfaceData.getBottomLayerMarkDataList().size() - 1; i >= 0; i--) {
			ImpConvMarkData markData = faceSurfaceData.getBottomLayerMarkDataList().get(i);
			mark = createStripMark(markData);
			mark.setOrderOfLayout(1);
			// Sheet-level marks are anchored to the sheet name.
			mark.getRefAnchor().setRRef(paramsSheet.getSheetName());

			// 版か紙かの判断を行う
			if (markData.getMarkContext().equals(
					DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());
			} else {
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PLATE.getValue());
			}

			markList.add(mark);
		}
		for (int i = markList.size() -1; i >=0; i--) {
			paramsSheet.addStripMark(markList.get(i));
		}		
		// 上位
		markList = new ArrayList<StripMark>();
		for (int i = faceSurfaceData.getTopLayerMarkDataList().size() - 1; i >= 0; i--) {
			ImpConvMarkData markData = faceSurfaceData.getTopLayerMarkDataList().get(i);
			mark = createStripMark(markData);
			mark.setOrderOfLayout(1);
			mark.getRefAnchor().setRRef(paramsSheet.getSheetName());

			// 版か紙かの判断を行う
			if (markData.getMarkContext().equals(
					DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
			} else {
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PLATE.getValue());
			}
			markList.add(mark);
		}
		// 同じように正順にして入れる
		for (int i = markList.size()-1; i >=0 ; i--) {
			paramsSheet.addStripMark(markList.get(i));
		}

		// 裏面
		if(data.isBack()){
			faceSurfaceData = data.getBackSurfaceData();
			// 下位
			markList = new ArrayList<StripMark>();
			for (int i = faceSurfaceData.getBottomLayerMarkDataList().size() - 1; i >= 0; i--) {
				ImpConvMarkData markData = faceSurfaceData.getBottomLayerMarkDataList().get(i);		
				mark = createStripMark(markData);
				mark.setOrderOfLayout(1);
				mark.getRefAnchor().setRRef(paramsSheet.getSheetName());
				// 版か紙かの判断を行う
				if (markData.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());				
				} else {
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PLATE.getValue());				
				}

				markList.add(mark);
			}			
			for (int i = markList.size()-1; i >=0 ; i--) {
				paramsSheet.addStripMark(markList.get(i));
			}
			// 上位
			markList = new ArrayList<StripMark>();
			for (int i = faceSurfaceData.getTopLayerMarkDataList().size() - 1; i >= 0; i--) {
				ImpConvMarkData markData = faceSurfaceData.getTopLayerMarkDataList().get(i);
				mark = createStripMark(markData);
				mark.setOrderOfLayout(1);
				mark.getRefAnchor().setRRef(paramsSheet.getSheetName());
				// 版か紙かの判断を行う
				if (markData.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());				
				} else {
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PLATE.getValue());				
				}

				markList.add(mark);
			}

			for (int i = markList.size()-1; i >=0 ; i--) {
				paramsSheet.addStripMark(markList.get(i));
			}
		}

		return paramsSheet;
	}

	/**
	 * 折ごとに折繰返し設定を繋げる
	 * 
	 * @param data
	 * @return ParamsBinderySignature
	 */
	private ParamsBinderySignature createParamsBinderySignature(
			ImpConvFoldData data) {

		// Builds the bindery signature for one fold. It sets the name and references, one Position
		// per front fold position, and a StripCellParams with trim, bleed, spine and milling
		// values picked from gap arrays. It then updates the fold's marks and adds the bottom and
		// top finish-layer marks.
		ParamsBinderySignature paramsBinderySignature = new ParamsBinderySignature();

		// Fold number 0 is named "BinSig_1", and marks created below anchor to this name.
		paramsBinderySignature.setBinderySignatureName(BINDERY_SIGNATURE_NAME + (data.getFoldNo()+1));

		// セクションリファレンスを設定
		paramsBinderySignature.setSectionList( JOB_SECTION_ID );

		BinderySignatureRef binderySignatureRef;
		ImpConvCatalogData catalogData = data.getCatalogData();

		// Only the catalog's bindery signature is referenced, through its ID.
		String id = catalogData.getBinderySignature().getID();

		binderySignatureRef = new BinderySignatureRef();
		binderySignatureRef.setRRef(id);
		paramsBinderySignature.addBinderySignatureRef(binderySignatureRef);

		Position position = null;

		// 表の折位置ごとにPositionを生成して格納
		for (ImpConvFoldPositionData fpd : data.getFrontFoldPositionDataList()) {
			position = createPosition(fpd);
			paramsBinderySignature.addPosition(position);

		}		
		StripCellParams stripCellParams = new StripCellParams();

		// There are three ways to fill the cell values. With free type set, the first is used when
		// the fold does not map page direction (gutter arrays from the catalog) and the second
		// when it does (edges of a reference page block). Without free type, the third uses the
		// binding side.
		if (mCommonData.isSetFreeType()) {
			
			// The trim size always comes from the fold's first front content, whichever case is
			// chosen.
			if (!data.isMappingPageDirection()) {//ページ方向のマッピング対応なし
				

				//トリム
				stripCellParams.setTrimSize(EQDSSUtil
						.doubleArrayToString(EQDSSUtil.harfUp(data
								.getFrontContentData(0).getTrimSize(), HARF_UP_NUM)));					
				
				int[] gutterY = null;
				int[] gutterX = null;
				
				
				//面付を考慮して方向を設定
				if( !data.isPageDirection()){
					gutterX = catalogData.getGutterX();
					gutterY = catalogData.getGutterY();
				}else{
					gutterY = catalogData.getGutterX();
					gutterX = catalogData.getGutterY();						
				}
				
				double[] value = data.getBlankBleedGapNoRotate();
				
				// Only the first X gutter entry decides the spine and face values. GUTTER uses
				// indices 0 and 4 minus index 8 and sets milling depth to index 8. FORE_EDGE uses
				// indices 2 and 6 minus index 10 and sets milling depth to index 10. For example,
				// value[4] 3 and value[8] 1 give bleed spine 2. Any other edge type leaves these
				// five values unset.
				if( gutterX[0] == PageEdgeType.GUTTER.getValue()){

					stripCellParams.setBleedSpine( EQDSSUtil.harfUp(value[4] - value[8], HARF_UP_NUM));
					stripCellParams.setBleedFace( EQDSSUtil.harfUp(value[6], HARF_UP_NUM) );
					stripCellParams.setSpine( EQDSSUtil.harfUp(value[0] - value[8], HARF_UP_NUM) );
					stripCellParams.setTrimFace( EQDSSUtil.harfUp(value[2], HARF_UP_NUM) );
					stripCellParams.setMillingDepth( EQDSSUtil.harfUp(value[8], HARF_UP_NUM) );
				
				}else if( gutterX[0] == PageEdgeType.FORE_EDGE.getValue()){
					stripCellParams.setBleedSpine( EQDSSUtil.harfUp(value[6] - value[10], HARF_UP_NUM));
					stripCellParams.setBleedFace( EQDSSUtil.harfUp(value[4], HARF_UP_NUM) );
					stripCellParams.setSpine( EQDSSUtil.harfUp(value[2] - value[10], HARF_UP_NUM));
					stripCellParams.setTrimFace( EQDSSUtil.harfUp(value[0], HARF_UP_NUM) );
					stripCellParams.setMillingDepth( EQDSSUtil.harfUp(value[10], HARF_UP_NUM));
					
					
				}
				
				//表0
				ImpConvContentData contentData = data.getFrontContentData(0, 0);

				//回転別にヘッド、フットの値を設定
				double[] gap = data.getBlankBleedGap(0, 0);
				
				// The head and foot values use indices 5, 7, 1 and 3 as foot and head, or swap
				// each pair. Rotations 0 and 270 keep the plain order when the first Y gutter is
				// BOTTOM and swap it for HEAD. Rotations 90 and 180 do the reverse. Any other
				// rotation, or any other edge type, leaves head and foot unset.
				switch(contentData.getRotate()){
				case 0:
					if(gutterY[0] == PageEdgeType.BOTTOM.getValue()){
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
					
					}else if(gutterY[0] == PageEdgeType.HEAD.getValue()){
						//ブリード下
						stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
						//上
						stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
						//トリム下
						stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
						//上
						stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));						
					}
					
				break;			
				case 90:		
			
						if(gutterY[0] == PageEdgeType.HEAD.getValue()){
							//ブリード下
							stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
							//上
							stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
							//トリム下
							stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
							//上
							stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
							
							}else if(gutterY[0] == PageEdgeType.BOTTOM.getValue()){
								//ブリード下
								stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
								//上
								stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
								//トリム下
								stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
								//上
								stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));							
							}				
					break;
						
			case 180:			
					
				if(gutterY[0] == PageEdgeType.HEAD.getValue()){
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
					
					}else if(gutterY[0] == PageEdgeType.BOTTOM.getValue()){
						//ブリード下
						stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
						//上
						stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
						//トリム下
						stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
						//上
						stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));							
					}			
					
				break;
			case 270:			
					
				if(gutterY[0] == PageEdgeType.BOTTOM.getValue()){
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
					
					}else if(gutterY[0] == PageEdgeType.HEAD.getValue()){
						//ブリード下
						stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
						//上
						stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
						//トリム下
						stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));
						//上
						stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));							
					}												
				break;
				}		
	
			} else {
				
				//トリム
				stripCellParams.setTrimSize(EQDSSUtil
						.doubleArrayToString(EQDSSUtil.harfUp(data
								.getFrontContentData(0).getTrimSize(), HARF_UP_NUM)));			
				// In the mapping case, one gap array, for cell (0,0), drives every value.
				double[] gap = data.getBlankBleedGap(0 ,0);
				//回転とFlipから基準となるページブロックの位置を求める
		        int rotateAngle = catalogData.getRotateAngle();
				// Picks the page block at the corner that rotation and flip make the reference,
				// starting from (0,0). For example, with numberUp {4,2}, no flip and rotation 180,
				// the choice is (3,1), while flip with rotation 270 stays at (0,0).
				int[] xy = {0,0};											
		        if(!catalogData.isFlip()) {
			         if(rotateAngle == 90) {
			        	 xy[1] = catalogData.getNumberUp()[1] - 1;				          
			         }else if(rotateAngle == 180) { 
				          xy[0] = catalogData.getNumberUp()[0] - 1;
				          xy[1] = catalogData.getNumberUp()[1] - 1;
			         }else if(rotateAngle == 270) {
			        	 xy[0] = catalogData.getNumberUp()[0] - 1;
			         }
		        }else {
		 			if(rotateAngle == 0) {
			        	 xy[0] = catalogData.getNumberUp()[0] - 1;
			         }else if(rotateAngle == 90) {
			        	 xy[0] = catalogData.getNumberUp()[0] - 1;
			        	 xy[1] = catalogData.getNumberUp()[1] - 1;
			         }else if(rotateAngle == 180) { 
			        	 xy[1] = catalogData.getNumberUp()[1] - 1;
			         }
		        }       
				
				PageBlockData pageBlockData = catalogData.getPageBlockData(xy[0], xy[1]);				
					
				// The front page direction of that block decides which of its edges is tested for
				// the gutter.
				int rotate = pageBlockData.getPageDirectionFront();
						
				// For TOP the left edge is checked when not flipped and the right edge when
				// flipped. BOTTOM reverses these, LEFT checks bottom then top, and RIGHT checks
				// top then bottom. A gutter edge takes indices 0, 4 and 8, otherwise indices 2, 6
				// and 10. Head and foot always take indices 5, 7, 1 and 3.
				if( rotate == PageDirection.TOP.getValue() ){
					
					
					//Flip分岐
					if(!catalogData.isFlip()) {
						if( pageBlockData.getLeftEdgeType().equals( PageEdgeType.GUTTER ) ){
							
						   	stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
						   	stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
						   	
						   	stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
						   	stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
						   	stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));		
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));							
						}
					}else {
						if( pageBlockData.getRightEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));		
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));							
						}				
					}
					
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));	
					
		
				}else if(rotate == PageDirection.BOTTOM.getValue() ){
					//Flip分岐
					if(!catalogData.isFlip()) {
						if( pageBlockData.getRightEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));						
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));	
						}	
					}else {
						if( pageBlockData.getLeftEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));						
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));	
						}	
					}
					
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));	
		
					
				}else if(rotate == PageDirection.LEFT.getValue() ){
					//Flip分岐
					if(!catalogData.isFlip()) {
						if( pageBlockData.getBottomEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));							
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));							
						}		
					}else {
						if( pageBlockData.getTopEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));							
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));							
						}		
					}
					
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));	
					
				}else if( rotate == PageDirection.RIGHT.getValue() ){
					//Flip分岐
					if(!catalogData.isFlip()) {
						if( pageBlockData.getTopEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));							
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));							
						}	
					}else {
						if( pageBlockData.getBottomEdgeType().equals( PageEdgeType.GUTTER ) ){
							
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));							
						}else{
							stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10],HARF_UP_NUM)  );														
							stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4] ,HARF_UP_NUM )  );			
							stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0],HARF_UP_NUM)   );													
							stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10],HARF_UP_NUM )   );
							stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10],HARF_UP_NUM));							
						}		
					}
					
					//ブリード下
					stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM ));
					//上
					stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM ));
					//トリム下
					stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1], HARF_UP_NUM ));
					//上
					stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3], HARF_UP_NUM ));	
					
				}
				
			}						
			
		} else {	

			
			// Without free type, a single gap array for the whole fold drives the values, and the
			// first front content supplies the trim size and the number-lower flag.
			double[] gap = data.getBlankBleedGap();
			
			ImpConvContentData contentData = data.getFrontContentData(0);
			//トリム
			stripCellParams.setTrimSize(EQDSSUtil
					.doubleArrayToString(EQDSSUtil.harfUp(data
							.getFrontContentData(0).getTrimSize(), HARF_UP_NUM)));		
			//綴じ位置
			if(mCommonData.getBasicData().getBindingSide().equals( DSStrippingEnum.enumBindingEdge.RIGHT.getValue() ) ){
				
				//ブリード
				if(data.isBack()){
					if(contentData.isNumberLower()){
						stripCellParams.setBleedSpine( EQDSSUtil.harfUp( gap[6]-gap[10], HARF_UP_NUM) );	
						stripCellParams.setBleedFace( EQDSSUtil.harfUp( gap[4], HARF_UP_NUM) );
						stripCellParams.setSpine( EQDSSUtil.harfUp( gap[2] - gap[10], HARF_UP_NUM) );
						stripCellParams.setTrimFace( EQDSSUtil.harfUp( gap[0], HARF_UP_NUM) );
						//ミリング
						stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10], HARF_UP_NUM));
					}else{
						stripCellParams.setBleedSpine( EQDSSUtil.harfUp( gap[4]-gap[8], HARF_UP_NUM) );
						stripCellParams.setBleedFace( EQDSSUtil.harfUp( gap[6], HARF_UP_NUM) );
						stripCellParams.setSpine( EQDSSUtil.harfUp( gap[0] - gap[8], HARF_UP_NUM) );
						stripCellParams.setTrimFace( EQDSSUtil.harfUp( gap[2], HARF_UP_NUM) );
						//ミリング
						stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM));
					}
				}else{
					stripCellParams.setBleedSpine( EQDSSUtil.harfUp( gap[6]-gap[10], HARF_UP_NUM) );
					stripCellParams.setBleedFace( EQDSSUtil.harfUp( gap[4], HARF_UP_NUM) );
					stripCellParams.setSpine( EQDSSUtil.harfUp( gap[2] - gap[10], HARF_UP_NUM) );
					stripCellParams.setTrimFace( EQDSSUtil.harfUp( gap[0], HARF_UP_NUM) );
					//ミリング
					stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10], HARF_UP_NUM));		
					}						
			
				// Foot and head come from indices 5, 7, 1 and 3 whatever the face chosen above.
				stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM));
		   		stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM));
				
		   		stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1],HARF_UP_NUM) );
				stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3],HARF_UP_NUM) );
				
			}else if(mCommonData.getBasicData().getBindingSide().equals( DSStrippingEnum.enumBindingEdge.TOP.getValue() ) ){
				
				//ブリード
				stripCellParams.setBleedSpine( EQDSSUtil.harfUp( gap[7], HARF_UP_NUM) );
				// Top binding reads indices 7, 4, 5, 6 and 3 straight, without subtracting a
				// milling value, and leaves milling depth unset.
				stripCellParams.setBleedFoot( EQDSSUtil.harfUp( gap[4], HARF_UP_NUM) );
				stripCellParams.setBleedFace( EQDSSUtil.harfUp( gap[5], HARF_UP_NUM) );
				stripCellParams.setBleedHead( EQDSSUtil.harfUp( gap[6], HARF_UP_NUM) );
				stripCellParams.setSpine( EQDSSUtil.harfUp( gap[3], HARF_UP_NUM) );
				//トリム
				stripCellParams.setTrimFoot( EQDSSUtil.harfUp( gap[0],HARF_UP_NUM) );
				stripCellParams.setTrimFace( EQDSSUtil.harfUp( gap[1],HARF_UP_NUM) );
				stripCellParams.setTrimHead( EQDSSUtil.harfUp( gap[2],HARF_UP_NUM) );
				
			}else{
				
			   // This branch covers every binding side other than RIGHT and TOP. Back folds with a
			   // lower number and all front folds use indices 0, 4 and 8, while other back folds
			   // use indices 2, 6 and 10.
			   if(data.isBack()){
					if(contentData.isNumberLower()){
						
					   	//ブリード
					   	stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
					   	stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
					   	
					   	stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
					   	stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
					   	stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));
						
						
					}else{
						stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[6] - gap[10], HARF_UP_NUM ));
						stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[4], HARF_UP_NUM ));
						
						stripCellParams.setSpine( EQDSSUtil.harfUp(gap[2] - gap[10], HARF_UP_NUM ) );
						stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[0], HARF_UP_NUM ) );
						stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[10], HARF_UP_NUM ));						
					}
				}else{
					
				   	//ブリード
				   	stripCellParams.setBleedSpine( EQDSSUtil.harfUp(gap[4] - gap[8], HARF_UP_NUM ));
				   	stripCellParams.setBleedFace( EQDSSUtil.harfUp(gap[6], HARF_UP_NUM ));
				   	
				   	stripCellParams.setSpine( EQDSSUtil.harfUp(gap[0] - gap[8], HARF_UP_NUM ) );
				   	stripCellParams.setTrimFace( EQDSSUtil.harfUp(gap[2], HARF_UP_NUM ) );
				   	stripCellParams.setMillingDepth( EQDSSUtil.harfUp(gap[8], HARF_UP_NUM ));									
				}
			   
			   	stripCellParams.setBleedFoot( EQDSSUtil.harfUp(gap[5], HARF_UP_NUM));
		   		stripCellParams.setBleedHead( EQDSSUtil.harfUp(gap[7], HARF_UP_NUM));		
		   		
		   		
				stripCellParams.setTrimFoot( EQDSSUtil.harfUp(gap[1],HARF_UP_NUM) );
				stripCellParams.setTrimHead( EQDSSUtil.harfUp(gap[3],HARF_UP_NUM) );			
			   	
				
			}		
		
		}
		
		setCellParams( stripCellParams );
	   	
	   	//nombreプリフィックス
	   	stripCellParams.setNombrePrefix( data.getNombrePrefix());
	   	
	   	// The cell params are attached only now, after the nombre prefix is set, so the signature
	   	// carries all cell values.
	   	paramsBinderySignature.setStripCellParams( stripCellParams );
	   	
	   	// These updates to the fold's mark data run before the mark lists are read below, so the
	   	// loops see any change they make.
	   	data.modifySnapRegisterMark();
	   	data.setFaceSpread( mCommonData.getBasicData().getBindingSide(), mCommonData.getBasicData().getJogSide() );
	   	data.updateMarkPath();
	   	
	   	//ソート用
		List<StripMark> markList;
		StripMark mark = null;
		
		//下位
		markList = new ArrayList<StripMark>();

		// Bottom finish marks are collected backwards and added in reverse, the same as on the
		// sheet. A snap register mark becomes a group: a parent plus its members, and optionally a
		// spread mark with its own members.
		for (int i = data.getBottomLayerMarkDataList().size() - 1; i >= 0; i--) {
			ImpConvMarkData markData = data.getBottomLayerMarkDataList().get(i);
			
			if (markData.isSnapRegisterMark()) {
				// 親マークから順にorderOfLayoutを1ずつ減らしながらグループのマークを生成
				int groupOLcount = 1 + markData.getGroupMarkDataNum();
				// Passing group ID 0 makes the parent use its own new mark ID as the group ID, and
				// that ID is then given to every member.
				mark = createStripMark(markData, 0);
				mark.setOrderOfLayout( groupOLcount );
				groupOLcount--;
				mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
				markList.add(mark);
				
				int markGroupID = mark.getMarkGroupID();
				for(ImpConvMarkData iCDatas:markData.getGroupMarkDataList()){
					mark = createStripMark(iCDatas, markGroupID);
					mark.setOrderOfLayout( groupOLcount );
					groupOLcount--;
					mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
					markList.add(mark);
				}
				
				//スプレッドマーク
				ImpConvMarkData spreadMarkData = markData.getSpreadMarkData();
				if(spreadMarkData!=null){
					int spreadGroupOLcount = 1 + spreadMarkData.getGroupMarkDataNum();
					mark = createStripMark(spreadMarkData, 0);
					mark.setOrderOfLayout( spreadGroupOLcount );
					spreadGroupOLcount--;
					mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
					markList.add(mark);
					
					int spreadMarkGroupID = mark.getMarkGroupID();
					for(ImpConvMarkData spreadMarkDataGroup:spreadMarkData.getGroupMarkDataList()){
						mark = createStripMark(spreadMarkDataGroup, spreadMarkGroupID);
						mark.setOrderOfLayout( spreadGroupOLcount );
						spreadGroupOLcount--;
						mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
						mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
						markList.add(mark);
					}
				}
			} else {
				// An ordinary mark has layout order 1 and is its own group.
				mark = createStripMark(markData);
				mark.setOrderOfLayout(1);
				mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
				// ノンブルは背のアンカーを持たせてグリッド位置を変換する
				if (markData.getMarkType().equals(AMarkDetailInfo.MarkDetailType.FOLIO.getValue())) {
					mark.setSpineMarkRefAnchor(markData.getRefAnchor());
					convertGridPoint(mark, data);
				}
				markList.add(mark);
			}
		}
		
		//逆順で取り出しているのでここは反転して格納 
		for (int i = markList.size() - 1; i >= 0; i--) {
			paramsBinderySignature.addStripMark(markList.get(i));
		}

		//上位
		markList = new ArrayList<StripMark>();
		// Top finish marks follow the same grouping, numbering and reversal as the bottom marks,
		// on the top finish layer.
		for (int i = data.getTopLayerMarkDataList().size() - 1; i >= 0; i--) {

			ImpConvMarkData markData = data.getTopLayerMarkDataList().get(i);
			
			if (markData.isSnapRegisterMark()) {
				int groupOrderoFlayoutcount = 1 + markData.getGroupMarkDataNum();
				mark = createStripMark(markData, 0);
				mark.setOrderOfLayout( groupOrderoFlayoutcount );
				groupOrderoFlayoutcount--;
				mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
				markList.add(mark);
				
				int markGroupID = mark.getMarkGroupID();
				for(ImpConvMarkData iCMDatas:markData.getGroupMarkDataList()){
					mark = createStripMark(iCMDatas, markGroupID);				
					mark.setOrderOfLayout( groupOrderoFlayoutcount );
					groupOrderoFlayoutcount--;
					mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
					markList.add(mark);
				}
				
				//スプレッドマーク
				ImpConvMarkData spreadMarkData = markData.getSpreadMarkData();
				if(spreadMarkData!=null){
					int spreadGroupCount = 1 + spreadMarkData.getGroupMarkDataNum();
					mark = createStripMark(spreadMarkData, 0);
					mark.setOrderOfLayout( spreadGroupCount );
					spreadGroupCount--;
					mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
					mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
					markList.add(mark);
					
					int spreadMarkGroupID = mark.getMarkGroupID();
					for(ImpConvMarkData spreadMarkDataGroup:spreadMarkData.getGroupMarkDataList()){
						mark = createStripMark(spreadMarkDataGroup, spreadMarkGroupID);
						mark.setOrderOfLayout( spreadGroupCount );
						spreadGroupCount--;
						mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
						mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
						markList.add(mark);
					}
				}
			} else {
				mark = createStripMark(markData);
				mark.setOrderOfLayout(1);
				mark.getRefAnchor().setRRef( paramsBinderySignature.getBinderySignatureName() );
				mark.setLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
				// ノンブルは背のアンカーを持たせてグリッド位置を変換する
				if (markData.getMarkType().equals(AMarkDetailInfo.MarkDetailType.FOLIO.getValue())) {
					mark.setSpineMarkRefAnchor(markData.getRefAnchor());
					convertGridPoint(mark, data);
				}
				markList.add(mark);
			}
			
		}
		for (int i = markList.size() - 1; i >= 0; i--) {
			paramsBinderySignature.addStripMark(markList.get(i));
		}
		
		return paramsBinderySignature;
	}
	
	// 折位置の回転とFlipに合わせてマークのグリッド位置を変換する
	private void convertGridPoint( StripMark outMark, ImpConvFoldData data ){
		// Reads the grid point that createStripMark wrote and replaces it with one adjusted for
		// the fold's number-up count, rotation and flip.
		int[] orderPoint = EQDSSUtil.separateIntPluralValue( outMark.getGridPoint() );
		
		int[] newPoint = new int[2];
		
		String contextSide = outMark.getMarkSide();
		// Number-up as columns and rows, used to mirror indices. For example, 4 columns allow
		// column indices 0 to 3.
		int[] PCount = data.getNumberUp();
		//面付け回転方向
		ImpConvFoldPositionData frontFoldPositionData = data.getFrontFoldPositionData(0);
		ImpConvFoldPositionData backFoldPositionData = data.getBackFoldPositionData(0);

		
		//表にきた場合、おもてに対する角度
		if (contextSide.equals(DSStrippingEnum.enumMarkSide.FRONT.getValue())) {

			int fRotate = 0;
			if( backFoldPositionData!=null && data.isBack() && frontFoldPositionData.isFlip() ){
				fRotate = backFoldPositionData.getRotate();
			}else{
				fRotate = frontFoldPositionData.getRotate();
			}			
			// With numberUp {4,2} and point (1,0), the results are 90 to (0,2), 180 to (2,1) and
			// 270 to (1,1). Any other rotation leaves the point at (0,0).
			switch(fRotate){
			case 0:
				newPoint[0] = orderPoint[0];
				newPoint[1] = orderPoint[1];					
				break;
			case 90:
				newPoint[0] = orderPoint[1];
				newPoint[1] = PCount[0] -1 - orderPoint[0];
				break;
			case 180:
				newPoint[0] = (PCount[0] -1) - orderPoint[0];
				newPoint[1] = (PCount[1] -1 ) - orderPoint[1];				
				break;
			case 270:
				newPoint[0] = (PCount[1] -1) - orderPoint[1];
				newPoint[1] = orderPoint[0];		
			}

		} else if( data.isBack() ) {

			//裏にきたとき 角度
			int rotate = 0;	
			// A flipped back position supplies the rotation, and otherwise the front position
			// does.
			if( backFoldPositionData!=null && backFoldPositionData.isFlip() ){
				rotate = backFoldPositionData.getRotate() ;
			}else{
				rotate = frontFoldPositionData.getRotate() ;
			}
			
			// With numberUp {4,2} and point (1,0), the back-side results are 0 to (2,0), 90 to
			// (1,2), 180 to (1,1) and 270 to (0,1).
			switch(rotate){
			case 0:
				newPoint[0] = (PCount[0]-1)-orderPoint[0];
				newPoint[1] = orderPoint[1];
				break;
			case 90:
				newPoint[0] = PCount[1] -1 - orderPoint[1];
				newPoint[1] = (PCount[0]-1)-orderPoint[0];
				break;
			case 180:
				newPoint[0] = orderPoint[0];
				newPoint[1] = (PCount[1] -1) - orderPoint[1];
				break;
			case 270:
				newPoint[0] = orderPoint[1] ;
				newPoint[1] = orderPoint[0];
				break;
			}
		}
		
		outMark.setGridPoint( EQDSSUtil.intArrayToString(newPoint) );
		
	}
	
	/**
	 * Builds a StripMark for snap register groups. The group ID is given by the caller,
	 * individuality is always false, the adsorption point and offset are zero, and the position is
	 * unrotated.
	 */
	private StripMark createStripMark(ImpConvMarkData data ,int mgid){
		StripMark mark = new StripMark();
		
		// Each call takes one number from mMarkID for both the ID and the ord. The increment below
		// means no two marks in a run share it.
		mark.setID(MARK_NAME + mMarkID);
		
		//グループIDの指定がなければ自身のIDを使う
		if(mgid>0){
			mark.setMarkGroupID(mgid);	
		}else{
			mark.setMarkGroupID(mMarkID);	
		}
		

		mark.setOrd(mMarkID);
		
		mMarkID++;
		
		mark.setIsDisabled(false);
		mark.setIsEditGroup(false);
		
		mark.setIsIndividuality(false);
		
		mark.setUseMark(true);
				
		mark.setAdsorptionID(0);
		
		// The accessory names array gives mark name 1, mark name 2 and, at index 2, the short name
		// used to build the copied file path.
		String[] names = getAccessoryType(AMarkDetailInfo.MarkDetailType.getEnum(data.getMarkType()),false);
		
		mark.setMarkName1(names[0]);
		
		//miniName
		mark.setMarkName2(names[1]);

		mark.setOriginalMarkURL(convUniqueOriginalMarkURL(data));
		
		// This also copies the mark image into the imposition directory, so building a mark has
		// file-system effects.
		setAndCopyMarkPath(mark, data, names[2]);

		//マークサイズ
		mark.setAbsoluteWidth(EQDSSUtil.harfUp(data.getMarkSize()[0], HARF_UP_NUM));
		mark.setAbsoluteHeight(EQDSSUtil.harfUp(data.getMarkSize()[1], HARF_UP_NUM));
	
		mark.setMarkSide(data.getMarkSide());
		mark.setMarkDetailType(data.getMarkType());
		mark.setMarkContext1(data.getMarkContext());
		mark.setMarkContext2(data.getMarkContext());
		mark.setGridPoint(EQDSSUtil.intArrayToString(data.getGridPoint()));
		
		
		// 90, 180 and 270 map to their orientations, and any other rotation is stored as ROTATE_0.
		switch(data.getRotate()){
		case 90:
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_90.getValue());
			break;
		case 180:
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_180.getValue());
			break;
		case 270:
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_270.getValue());
			break;
		default :
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_0.getValue());
			
		}
	
		//anchor生成 
		AdsorptionInfo adInfo = new AdsorptionInfo();
		// 吸着点 0 0を追加
		adInfo.setAdsorptionPoint("0 0");
		// オフセットは0固定
		adInfo.setOffset("0.0 0.0");
		
		mark.setAnchor( data.getAnchor() );
		mark.setOffset(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(data.getOffset(), HARF_UP_NUM)));
		
		// The reference anchor is always of parent type, named by the mark data.
		RefAnchor refAnchor = new RefAnchor();
		//アンカタイプ
		refAnchor.setAnchorType( DSStrippingEnum.enumAnchorType.PARENT.getValue() );
		//アンカ名
		refAnchor.setAnchor( data.getRefAnchor() );
		
		ScrPosition poisiton = new ScrPosition();
		// Group marks keep an unrotated position whatever the mark orientation. The
		// single-argument overload copies the mark's orientation instead.
		poisiton.setOrientation( DSStrippingEnum.enumOrientation.ROTATE_0.getValue() );
		//絶対座標
		poisiton.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil
				.harfUp(data.getAbsoluteBox(), HARF_UP_NUM)));			
		
		//クリップ座標
		double[] clipBox = data.getClipBox();

		// クリップ座標があるときマージンを生成する
		if(clipBox!=null){
			
			double top = data.getAbsoluteBox()[3] - clipBox[3];
			double bottom = clipBox[1]-data.getAbsoluteBox()[1];
			
			
			double left = clipBox[0]-data.getAbsoluteBox()[0];
			double right = data.getAbsoluteBox()[2]-clipBox[2];
			poisiton.setMarginTop( top );

			poisiton.setMarginBottom(  bottom );
			poisiton.setMarginLeft(  left);
			poisiton.setMarginRight(  right  );
		}
		
		mark.setAdsorptionInfo( adInfo );
		mark.setRefAnchor( refAnchor );
		mark.setScrPosition( poisiton );
	
		return mark;		
	}
	
	
	/**
	 * Sets the mark's local URL to a path relative to the imposition directory. It then copies the
	 * source image there under that name, and copies any accessory file beside it.
	 */
	private void setAndCopyMarkPath( StripMark mark,ImpConvMarkData data, String miniMarkName ){
		
		// The relative path depends on the source path, the short mark name and the signature
		// index, so marks that agree on all three share one file.
		String marksDirectoryPath = destMarkURL(data.getMarkPath(), miniMarkName , data.getSigIndex() );
		File sourceDestFile = new File( mCommonData.getImpositionPath(), marksDirectoryPath );		

		mark.setLocalMarkURL(  marksDirectoryPath );
		
		File sourceDestFileDir = sourceDestFile.getParentFile();
		
		// mkdirs returns false when the directory already exists, and that case is only logged at
		// debug level.
		if( !sourceDestFileDir.mkdirs() ){
			LoggerHolder.getLogger().debug(
					new LogMessage("Duplicate mark dir::"+sourceDestFileDir, "setAndCopyMarkPath", "ImpConvLayoutConvert"));
		};
		
		
		//コピー先にまだない場合のみコピーしてリネームする
		if(!sourceDestFile.exists()){
			File sourceFile = new File( data.getMarkPath() );
			FileUtil.copyFile( sourceFile, sourceDestFileDir );
			
			File deleteFile = new File( sourceDestFileDir, sourceFile.getName() );
			
			deleteFile.renameTo( sourceDestFile ) ;
		}
		String accName = data.getAccMarkPath();
	
		// The accessory file keeps its own name and is copied whether or not it is already there.
		if( accName!=null ){
			File accFile = new File( accName );	
			//コピーするだけでリネームしない
			FileUtil.copyFile( accFile, sourceDestFileDir );
		}		
		

	}
	
	
	/**
	 * Builds a StripMark for ordinary and sheet marks. Its group is its own ID, its individuality
	 * comes from checkIsIndividuality, colour bars get clip settings, and the adsorption offset
	 * and position orientation follow the mark data.
	 */
	private StripMark createStripMark(ImpConvMarkData data) {
		StripMark mark = new StripMark();
		
		mark.setID(MARK_NAME + mMarkID);
		mark.setMarkGroupID( mMarkID );
		
		mark.setOrd(mMarkID);
		
		mMarkID++;
		
		mark.setIsDisabled(false);
		mark.setIsEditGroup(false);
		
		mark.setIsIndividuality(checkIsIndividuality(data));
		mark.setUseMark(true);
				
		mark.setAdsorptionID(0);
					
		String[] names = getAccessoryType(data);
		
		mark.setMarkName1(names[0]);
		
		//miniName
		mark.setMarkName2(names[1]);
	
		//マークのOriginalURLを貼付
		mark.setOriginalMarkURL(convUniqueOriginalMarkURL(data));

		setAndCopyMarkPath(mark,data,names[2]);
		
		//マークサイズ
		mark.setAbsoluteWidth(EQDSSUtil.harfUp(data.getMarkSize()[0], HARF_UP_NUM));
		mark.setAbsoluteHeight(EQDSSUtil.harfUp(data.getMarkSize()[1], HARF_UP_NUM));
	
		mark.setMarkSide(data.getMarkSide());
		mark.setMarkDetailType(data.getMarkType());
		
		//折レイアウト領域のときContext1はSHEETにする
		if( data.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue() ) ){
			mark.setMarkContext1(DSStrippingEnum.enumMarkContext.SHEET.getValue());
		}else{
			mark.setMarkContext1(data.getMarkContext());	
		}	
		
		mark.setMarkContext2(data.getMarkContext());
		mark.setGridPoint(EQDSSUtil.intArrayToString(data.getGridPoint()));
			
		
		switch(data.getRotate()){
		case 90:
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_90.getValue());
			break;
		case 180:
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_180.getValue());
			break;
		case 270:
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_270.getValue());
			break;
		default :
			mark.setOrientaion(DSStrippingEnum.enumOrientation.ROTATE_0.getValue());
			
		}
		
		// Colour bars on a plate never clip and have escape amount 0. Other colour bars take both
		// settings from the mark data, with the escape amount rounded.
		if(data.getMarkType().equals( AMarkDetailInfo.MarkDetailType.COLORBAR.getValue() ) ){
			ColorBarInfo colorBarInfo = new ColorBarInfo();

			//版のときは自動クリップなし、エスケープ0
			if( data.getMarkContext().equals( DSStrippingEnum.enumMarkContext.PLATE.getValue() )){
				colorBarInfo.setAutoClip(false);
				colorBarInfo.setEscapeAmount(0);					
			}else{
				colorBarInfo.setAutoClip( data.isAutoClip() );
				colorBarInfo.setEscapeAmount( EQDSSUtil.harfUp(data.getEscapeAmount(),HARF_UP_NUM) );
			}
			
			mark.setColorBarInfo(colorBarInfo);
		}

		
		//anchor生成 
		AdsorptionInfo adInfo = new AdsorptionInfo();
		// 吸着点 -1 -1を追加
		adInfo.setAdsorptionPoint("-1 -1");
		// The adsorption point is "-1 -1", and the rounded data offset is written both here and as
		// the mark offset.
		adInfo.setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(data.getOffset(),HARF_UP_NUM) ) );
		
		mark.setAnchor( data.getAnchor() );
		mark.setOffset(EQDSSUtil.doubleArrayToString(
				EQDSSUtil.harfUp(data.getOffset(), HARF_UP_NUM)));

		
		RefAnchor refAnchor = new RefAnchor();
		//アンカタイプ
		refAnchor.setAnchorType( DSStrippingEnum.enumAnchorType.PARENT.getValue() );
		//アンカ名
		refAnchor.setAnchor( data.getRefAnchor() );
		
		//ポジション回転方向は、マークの回転方向を使う
		ScrPosition poisiton = new ScrPosition();
		// Unlike the group overload, the position reuses the orientation string just set on the
		// mark.
		poisiton.setOrientation( mark.getOrientaion() );
		//絶対座標
			poisiton.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil
					.harfUp(data.getAbsoluteBox(), HARF_UP_NUM)));				

		//クリップ座標
		double[] clipBox = data.getClipBox();

		// クリップ座標があるときマージンを生成する
		if(clipBox!=null){
			
			double top = data.getAbsoluteBox()[3] - clipBox[3];
			double bottom = clipBox[1]-data.getAbsoluteBox()[1];
			
			
			double left = clipBox[0]-data.getAbsoluteBox()[0];
			double right = data.getAbsoluteBox()[2]-clipBox[2];
			poisiton.setMarginTop( top );

			poisiton.setMarginBottom(  bottom );
			poisiton.setMarginLeft(  left);
			poisiton.setMarginRight(  right  );
		}
		
		mark.setAdsorptionInfo( adInfo );
		mark.setRefAnchor( refAnchor );
		mark.setScrPosition( poisiton );
	
		return mark;
	}
	
	/**
	 * Builds a fold Position from rounded absolute and relative boxes, with margins fixed at zero,
	 * and an orientation from rotation and flip.
	 */
	private Position createPosition(ImpConvFoldPositionData data) {
		Position poisiton;
		poisiton = new Position();

		poisiton.setAbsoluteBox(EQDSSUtil.doubleArrayToString(EQDSSUtil
				.harfUp(data.getAbsoluteBox(), HARF_UP_NUM)));
		poisiton.setRelativeBox(EQDSSUtil.doubleArrayToString(EQDSSUtil
				.harfUp(data.getRelativeBox(), HARF_UP_NUM)));
				
		double[] markMargin = new double[]{0.0,0.0,0.0,0.0};

		// マージンを生成する  0固定
		poisiton.setMarginTop( EQDSSUtil
				.harfUp(markMargin[0], HARF_UP_NUM) );

		poisiton.setMarginBottom( EQDSSUtil
				.harfUp(markMargin[1], HARF_UP_NUM) );
		poisiton.setMarginLeft( EQDSSUtil
				.harfUp(markMargin[2], HARF_UP_NUM) );
		poisiton.setMarginRight( EQDSSUtil
				.harfUp(markMargin[3], HARF_UP_NUM) );

		String st = null;

		int rotate = data.getRotate() ;

		// When flipped, rotation 0 becomes FLIP_180 and 180 becomes FLIP_0, while 90 and 270 keep
		// their numbers. Unknown rotations become FLIP_0 when flipped and ROTATE_0 otherwise.
		if (data.isFlip()) {
			switch (rotate) {
			case 0:
				st = DSStrippingEnum.enumOrientation.FLIP_180.getValue();
				break;
			case 90:
				st = DSStrippingEnum.enumOrientation.FLIP_90.getValue();
				break;
			case 180:
				st = DSStrippingEnum.enumOrientation.FLIP_0.getValue();
				break;
			case 270:
				st = DSStrippingEnum.enumOrientation.FLIP_270.getValue();
				break;
			default: st = DSStrippingEnum.enumOrientation.FLIP_0.getValue();
			}
		} else {
			switch (rotate) {
			case 0:
				st = DSStrippingEnum.enumOrientation.ROTATE_0.getValue();
				break;
			case 90:
				st = DSStrippingEnum.enumOrientation.ROTATE_90.getValue();
				break;
			case 180:
				st = DSStrippingEnum.enumOrientation.ROTATE_180.getValue();
				break;
			case 270:
				st = DSStrippingEnum.enumOrientation.ROTATE_270.getValue();
				break;
			default: st = DSStrippingEnum.enumOrientation.ROTATE_0.getValue();
			}
		}
		poisiton.setOrientation( st );
		return poisiton;
	}	
	
	/**
	 * ScrDocumentオブジェクトを生成する
	 * 
	 * @return ScrDocument エラー時はnull
	 */
	public ScrDocument layoutConvert() throws Exception {

		// Resetting the counter makes every run start at "Mark1". Resetting the flag clears any
		// error left by an earlier run, but mErrorNo is not reset here.
		mMarkID = 1 ;
		mIsError = false;

		ScrFileInformation fileInf;

		ScrDocument doc = new ScrDocument();
		// The file name is the imposition name passed through EQDSSUtil.encode, and the creation
		// date is taken when the document is built.
		doc.setScrFileName(EQDSSUtil.encode(mCommonData.getBasicData()
				.getImpositionName()));

		// info生成
		fileInf = new ScrFileInformation();
		fileInf.setComment(mCommonData.getCreatedComment());		
		fileInf.setCreatedApplicationName(mCommonData.getCreatedApplicationName());
		fileInf.setCreatedApplicationVersion(mCommonData.getCreatedApplicationVersion());
		fileInf.setCreatedDate(EQDSSUtil.timeStamp());
		doc.setInformation(fileInf);

		// identificationデータ用意する
		ScrFileIdentification fileIdentification = new ScrFileIdentification();

		fileIdentification.setFormatVersion(FORMAT_VERSION_EQUIOS);
		doc.setIdentification(fileIdentification);

		// ユニットタイプを登録する
		ScrUnit unit = new ScrUnit();
		
		// Units are declared as points at 72 per inch.
		unit.setPointPerInch(72);
		unit.setType(DSStrippingEnum.enumUnitType.POINT.getValue());

		doc.setUnitType(unit);

		// Assembly
		Assembly assembly = createAssembly(ASSEMBLY_ID);
		assembly.setComment( mCommonData.getCreatedComment() );
		
		// フリー商品タイプをセットする
		if( mCommonData.isSetFreeType() ){
			assembly.setPageProgress(ImpConst.PageProgress.FREE.getName());
			assembly.setIsFreeProgressed(true);
	
		}
		doc.addAssembly(assembly);

		// 折丁設定
		ScrSection scrSection = createScrSection(JOB_SECTION_ID, JOB_SECTION_ID, "0", ASSEMBLY_ID);

		// 折丁をドキュメントにセットする
		doc.setScrSection(scrSection);
		
		//デバイス
		Device device;
		// Each recorded device is emitted once, with its device ID as the element ID and a fixed
		// device ID field of "1".
		for( ImpConvDeviceData deviceData : mDeviceMap.values()){
			device = new Device();	
			
			device.setID( deviceData.getDeviceID() );
			device.setDeviceID("1");
			device.setDeviceType( deviceData.getDeviceType());
			
			device.setDescriptiveName( deviceData.getDescriptiveName());
			
			doc.addDevice( device );
		}	
		
		//プレートメディア
		Media media = null;
		// Plate media carry dimension, gripper value as gutter size, media anchor and centre
		// offset, all rounded.
		for( ImpConvMediaData mediaData : mPlateMediaMap.values()  ){
			media = new Media();

			media.setID( mediaData.getMediaID() );						
			media.setMediaType( mediaData.getMediaType() );					
			media.setDimension( EQDSSUtil.doubleArrayToString (EQDSSUtil
					.harfUp(mediaData.getDimension(), HARF_UP_NUM) ) );	
			media.setGutterSize( String.valueOf(EQDSSUtil.harfUp(mediaData.getGripperValue(), HARF_UP_NUM)) );				
			//媒体のアンカ
			media.setMediaAnchor( mediaData.getRefAnchor() );
			
			media.setCenterOffset ( EQDSSUtil.doubleArrayToString (EQDSSUtil
					.harfUp(mediaData.getCenterOffset(), HARF_UP_NUM)));	
			
			doc.addMedia( media);					
		}
		
		//ペーパーメディア
		for( ImpConvMediaData mediaData : mPaperMediaMap.values() ){
			media = new Media();

			media.setID( mediaData.getMediaID() );						
			media.setMediaType( mediaData.getMediaType() );					
			media.setDimension( EQDSSUtil.doubleArrayToString (EQDSSUtil
					.harfUp(mediaData.getDimension(), HARF_UP_NUM) ) );	
			
			media.setGutterSize( String.valueOf(EQDSSUtil.harfUp(mediaData.getGripperValue(), HARF_UP_NUM)) );				
			
			media.setAnchor( mediaData.getAnchor() );
			media.setRefAnchor( mediaData.getRefAnchor() );
			
			media.setMediaAnchor( mediaData.getRefAnchor() );
						
			//基準点オフセット
			media.setRefAnchorOffset( EQDSSUtil.doubleArrayToString (EQDSSUtil
					.harfUp(mediaData.getOffset(), HARF_UP_NUM)));	
			
			doc.addMedia( media);					
		}
		
		// On error the whole document is discarded and null is returned, though mark files have
		// already been copied.
		if(mIsError){
			return null;
		}

		return doc;

	}
	
	/**
	 * 面順と折ごとのダミーのStripMarkを生成する
	 * @param document
	 * @throws Exception
	 */
	public void createDummyStripMark( ScrDocument document ) throws Exception{
		
		// Expects the document from layoutConvert. It walks section 0, every signature and every
		// sheet, adds finish dummy marks to each sheet and dummy marks to each of its bindery
		// signatures.
		int signatureCount = 0;
		int sheetCount = 0;
		int CatalogCount = 0;
		
		ParamsSignature paramsSignature[] = document.getScrSection(0).getStrippingParams().getParamsSignature();
		
		for(signatureCount = 0; signatureCount < paramsSignature.length; signatureCount++){	
			
			ParamsSheet paramsSheet[] = paramsSignature[signatureCount].getParamsSheet();
			for(sheetCount = 0; sheetCount < paramsSheet.length; sheetCount++){			
				//面順ごとのマーク
				createFinishDummyStripMark( paramsSheet[sheetCount] );
				//折ごとのマーク
				ParamsBinderySignature paramsBinderySignature[] = paramsSheet[sheetCount].getParamsBinderySignature();
				for(CatalogCount = 0; CatalogCount< paramsBinderySignature.length; CatalogCount++){	
					createDummyStripMark( paramsBinderySignature[CatalogCount] );		
				}
				
			}
		}
		
	}	
	
	/**
	 * Returns the code set while building, which is 410006 for an F2 fold on a NO_DEVICE sheet. It
	 * is meaningful when layoutConvert has returned null.
	 */
	public int getErrorNo(){
		return mErrorNo;
	}
	
}
