/*
 * Places, removes and refreshes finished-area accessories (register marks, color bars,
 * information, other accessories and barcodes) on the fold layout areas of each press layout, and
 * records them as DS_StripMarkGroup entries in the current sheet's strip mark list.
 * addAccessoryPositionFlatting and simAddAccessoryPositionFlatting walk every layout, point the
 * shared mDSStripMarkList at that sheet's list, and hand off to fixed-order or layer-order
 * placement; register marks then pass through insertRegisterMark, addRegisterMark and the Spread
 * and Cross builders. updateAccessoryPositionFlatting first rebuilds the register mark settings
 * from the stored groups, then empties or detaches those groups, and then reruns
 * addAccessoryPositionFlatting with mIsUpdateFoldLayoutArea set. With that flag set,
 * getDSStripMarkGroup and setDSStripMarkGroup refill existing groups instead of creating new ones.
 * After placement, every barcode is test-converted and its errors are reported per layout and
 * side.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.AbsoluteBoxCreator;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfo;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfoList;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQBarcodeMacroConverterProxy;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroConvertErrorInfo;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroConvertResult;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;
import jp.co.pelvalix.swc.net.rac.cache.CacheFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;

/**
 * Works entirely on inherited state: mFlatting supplies documents and settings, mDSStripMarkList
 * and mDSMarkLayerList refer to the lists of the sheet being processed, mIndex carries the current
 * mark number into the placement methods, and mIsUpdateFoldLayoutArea switches group handling
 * between create and refill, so the placement methods expect to be reached from the per-layout
 * loops that set these fields.
 */
public class EQImpFoldLayoutStripMarkPosFlatting extends EQImpStripMarkPosFlatting {
	
	/**
	 * コンストラクタ
	 * @param param パラメータ
	 */
	public EQImpFoldLayoutStripMarkPosFlatting(EQImpFlattingParams param) {
		// Hands the params to the superclass; mFlatting and the other fields used below are
		// inherited, not declared here.
		super(param);
	}
	
	/**
	 * アクセサリの下位、上位レイヤ設定時の副資材折ごとの配置を行う
	 * @exception ServiceException 例外発生時
	 */
	public void simAddAccessoryPositionFlatting() throws ServiceException {
		// Simulation counterpart of addAccessoryPositionFlatting: it fills each sheet's simulation
		// strip mark list instead of the fold layout list, skips layouts whose front surface has
		// no fold layout area instead of building a temporary one, and does not run updateAcsOrder
		// or the empty-group cleanup. It returns at once when there is no finished-area accessory
		// info or no press document.
		mAccessoryInfo = mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo();
		if (mAccessoryInfo == null) {
			return;
		}
		ImpositionDocument pressDoc = mFlatting.getPressDoc();
		if (pressDoc == null) {
			return;
		}
		// mLayoutNum is an inherited field, not a local, so while the calls below run it holds the
		// index of the layout being processed, and after the loop it equals the layout count.
		for (mLayoutNum = 0; mLayoutNum < pressDoc.getLayoutNum(); mLayoutNum++) {
			// Only the front surface's fold layout area is fetched; whether marks also go to the
			// back is decided later from this area's isConnect state, not by visiting the back
			// surface here.
			FoldLayoutArea foldLayoutArea = (FoldLayoutArea) pressDoc.getLayout(mLayoutNum).getFrontSurface().getNodeFoldLayout();
			if (foldLayoutArea != null){
				// The shared list must be switched before placement because getDSStripMarkGroup
				// and setDSStripMarkGroup look up and append groups through mDSStripMarkList.
				mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum).getSimDSStripMarkList();
				//アクセサリ順序の設定有無で処理を切り替える
				if (mFlatting.getFinishedAreaAccessoryOrderSetting() == null ) {
					foldLayoutAccessoryFlatting(foldLayoutArea);
				} else {
					foldLayoutAccessoryFlatting_Layer(foldLayoutArea);
				}
				// checkAccessorySetting scans every layout of the press document, so it runs once
				// per layout with a fold area, and each run checks all layouts.
				checkAccessorySetting();
			}
		}
	}

	/**
	 * アクセサリの配置設定を行う
	 * すべてのレイアウトに対してアクセサリの配置をおこなう
	 * @exception ServiceException 例外発生時
	 */
	@Override
	public void addAccessoryPositionFlatting() throws ServiceException {
		// Returns early when there is no finished-area accessory info or no press document;
		// otherwise every layout is processed, including those without a fold layout area.
		mAccessoryInfo = mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo();
		if (mAccessoryInfo == null) {
			return;
		}
		ImpositionDocument pressDoc = mFlatting.getPressDoc();
		if (pressDoc == null) {
			return;
		}
		// mLayoutNum indexes both the press layout and the parameter sheet, so the two sequences
		// are taken to line up one to one.
		for (mLayoutNum = 0; mLayoutNum < pressDoc.getLayoutNum(); mLayoutNum++) {
			FoldLayoutArea foldLayoutArea = (FoldLayoutArea) pressDoc.getLayout(mLayoutNum).getFrontSurface().getNodeFoldLayout();
			if (foldLayoutArea == null){
				// 折面がない場合は表裏が接続された仮の折面を使う
				foldLayoutArea = new FoldLayoutArea();
				foldLayoutArea.setConnectObject(new FoldLayoutArea());
				foldLayoutArea.setFace("Front");
				foldLayoutArea.getConnectObject().setFace("Back");
				foldLayoutArea.setIsConnect(true);
				foldLayoutArea.getConnectObject().setIsConnect(true);
			}
			// Unlike the simulation path, the fold layout strip mark list of the sheet is filled
			// here, and it is the list that the update cleanup below prunes.
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum).getFoldLayoutDSStripMarkList();
			//アクセサリ順序の設定有無で処理を切り替える
			if (mFlatting.getFinishedAreaAccessoryOrderSetting() == null) {
				foldLayoutAccessoryFlatting(foldLayoutArea);
			} else {
				foldLayoutAccessoryFlatting_Layer(foldLayoutArea);
			}
			updateAcsOrder();
			checkAccessorySetting();
			//折情報更新時は、空になったDSStripMarkGroupとDS_MarkLayerを削除
			if (mIsUpdateFoldLayoutArea) {
				// Only in update mode: groups emptied by updateAccessoryPositionFlatting and not
				// refilled are removed together with their mark layer, for example a kept Spread
				// group whose mark file is missing, since addRegisterMark then returns before
				// adding marks to it.
				mDSMarkLayerList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum).getDS_MarkLayerList();
				// Layers are found through the group's toKey(), so a group and its DS_MarkLayer
				// are paired by that key.
				Map<String, DS_MarkLayer> layerMap = mDSMarkLayerList.toKeyMap();
				// 後ろからDSStripMarkGroupを削除
				for(int gI = mDSStripMarkList.getList().size()-1; gI >= 0; gI--) {
					DS_StripMarkGroup dsStripMarkGroup = mDSStripMarkList.getList().get(gI);
					if (dsStripMarkGroup.getDSStripMarkNum() == 0) {
						// DSStripMarkが一つもなければ、DS_MarkLayerも削除
						DS_MarkLayer layer = layerMap.get(dsStripMarkGroup.toKey());
						// A group can lack a layer entry; then only the group itself is removed.
						if (layer != null) {
							mDSMarkLayerList.deleteDS_MarkLayer(layer);
						}
						// DSStripMarkGroup削除
						mDSStripMarkList.deleteDSStripMarkGroup(gI);
					}
				}
			}
		}
	}

	/**
	 * アクセサリの削除処理
	 * （仕上がり後折面にあるアクセサリを削除）
	 * すべてのレイアウトに対しアクセサリを削除する
	 */
	@Override
	public void deleteAccessoryPositionFlatting() throws ServiceException {
		// Runs only when printing is set and a press document exists. For every parameter sheet it
		// removes accessories from the front and, if created, back fold areas, lets the strip mark
		// list drop its lump groups, keeps a snapshot of the remaining groups, and then clears the
		// sheet's list.
		if (!mFlatting.getPrintSettingData().isPrintSet()) {
			return;
		}
		ImpositionDocument pressDoc = mFlatting.getPressDoc();
		if (pressDoc == null) {
			return;
		}
		// Rebuilt on each call; after the loop it holds one list per sheet, in sheet order.
		mSingleStripMarkGroupList.clear();
		int eqParamsSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		// The bound is the sheet count of the signature parameters, and each index is also used as
		// a press layout index.
		for (int layoutNum = 0; layoutNum < eqParamsSheetNum; layoutNum++) {
			PressLayout pressLayout = (PressLayout) pressDoc.getLayout(layoutNum);
			//すべての折情報を対象にする
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature()
					.getEQParamsSheet(layoutNum).getFoldLayoutDSStripMarkList();
			List<DS_StripMarkGroup> stripMarkList = new ArrayList<DS_StripMarkGroup>();
			//表面
			PressSurface pressSurface = (PressSurface) pressLayout.getFrontSurface();
			// The front surface is processed first and is reclassified right after its accessories
			// are removed; the back surface follows only when the layout has one created.
			deleteAccessory(pressSurface.getNodeFoldLayout());
			pressSurface.classifyObject();
			//裏面
			if (pressLayout.getAttIsBackCreated()) {
				PressSurface backSurface = (PressSurface) pressLayout.getBackSurface();
				deleteAccessory(backSurface.getNodeFoldLayout());
				backSurface.classifyObject();
			}
			// Runs after both surfaces are handled, so the snapshot below only holds the groups
			// that survive this call.
			mDSStripMarkList.delectLumpStripMarkGroup(false);
			for (DS_StripMarkGroup markGroup : mDSStripMarkList.getList()) {
				stripMarkList.add(markGroup);
			}
			mSingleStripMarkGroupList.add(stripMarkList);
			// mDSStripMarkList refers to the sheet's own fold layout list, so clearing it empties
			// that list; the snapshot survives because it is a separate ArrayList holding the same
			// group objects.
			mDSStripMarkList.clear();
		}
	}
	
	/**
	 * アクセサリの更新処理<br>
	 * QH扱い情報と、形成する折面に配置されたアクセサリを修正する。
	 * @exception ServiceException 例外発生時
	 */
	public void updateAccessoryPositionFlatting() throws ServiceException {
		// Does nothing unless printing is set and a press document exists; otherwise it resets
		// settings and groups and then reruns placement in update mode.
		if (!mFlatting.getPrintSettingData().isPrintSet()) {
			return;
		}
		ImpositionDocument pressDoc = mFlatting.getPressDoc();
		if (pressDoc == null) {
			return;
		}
		// MarkSettingDataを作り直す
		mFlatting.setMarkSettingData(new MarkSettingData(), null);
		// 仕上面のみ更新する
		mFlatting.getMarkSettingData().setAddFinishedAreaMark(true);
		// Because the settings object is new, its finished-area accessory info starts from
		// whatever MarkSettingData's constructor provides; register mark details are added back
		// from the stored groups by addRegisterMarkSetting below.
		mFlatting.getMarkSettingData().setAddFoldMark(false);
		mFlatting.getMarkSettingData().setAddPaperMark(false);
		mFlatting.getMarkSettingData().setAddPlateMark(false);
		
		// 副資材処理は仕上面に関してのみ実施
		mAccessoryInfo = mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo();
		
		// --- 各レイアウトに関し、アクセサリとQH情報をリセットする ---
		int eqParamsSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		// Each sheet goes through the same steps: reload register settings (first sheet only),
		// remove placed accessories from the front and back fold areas, reclassify the surfaces,
		// and prepare the sheet's groups for refilling.
		for (int layoutNum = 0; layoutNum < eqParamsSheetNum; layoutNum++) {
			PressLayout pressLayout = (PressLayout) pressDoc.getLayout(layoutNum);

			//すべての折情報を対象にする
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature()
					.getEQParamsSheet(layoutNum).getFoldLayoutDSStripMarkList();
			
			// レジマーク設定は最初のレイアウトから取り出す
			if (layoutNum == 0) {
				// Must run before the groups are emptied later in this same iteration, because it
				// reads the first strip mark of each Spread, Cross and Center group; only the
				// first sheet's groups feed the settings, which are then used for every sheet.
				addRegisterMarkSetting();
			}
			
			//表面折面に対する処理
			PressSurface pressSurface = (PressSurface) pressLayout.getFrontSurface();
			FoldLayoutArea foldLayoutArea = pressSurface.getNodeFoldLayout();
			// A surface without a fold layout area skips the deletion but is still reclassified.
			if (foldLayoutArea != null) {
				// すべてのアクセサリを削除する
				deleteAccessory(foldLayoutArea);
			}
			pressSurface.classifyObject();
			
			//裏面折面に対する処理
			if (pressLayout.getAttIsBackCreated()) {
				PressSurface backSurface = (PressSurface) pressLayout.getBackSurface();
				foldLayoutArea = backSurface.getNodeFoldLayout();
				if (foldLayoutArea != null) {
					// すべてのアクセサリを削除する
					deleteAccessory(foldLayoutArea);
				}
				backSurface.classifyObject();
			}
			
			//DS_MarkLayerリストを取得
			mDSMarkLayerList = mFlatting.getSigData().getEQParamsSignature()
					.getEQParamsSheet(layoutNum).getDS_MarkLayerList();
			
			// Groups are only changed, never removed, in this loop, so the size read beforehand
			// stays correct for every pass.
			int dsStripMarkGroupSize = mDSStripMarkList.getList().size();
			for (int gI = 0; gI < dsStripMarkGroupSize; gI++) {
				DS_StripMarkGroup dsStripMarkGroup = mDSStripMarkList.getDSStripMarkGroup(gI);
				// A group keeps its contents when it is not a Spread, Center or Cross group, or
				// when it is individually adjusted. For example, a Corner group or an individually
				// adjusted Spread group is kept and marked modified, while a plain Spread group is
				// emptied so the rerun can fill it again.
				if ((dsStripMarkGroup.getMarkDetailType() != MarkDetailType.REG_SPREAD
						&& dsStripMarkGroup.getMarkDetailType() != MarkDetailType.REG_FOLD_CENTER
						&& dsStripMarkGroup.getMarkDetailType() != MarkDetailType.REG_CLOSS)
						|| dsStripMarkGroup.isIndividuality()) {
					// QHは残し、配置済みオブジェクトの親子関係のみ解除する
					dsStripMarkGroup.setIsModify(true);
					dsStripMarkGroup.getFWObject().clearFWParent();
					if (dsStripMarkGroup.getConnectFWObject() != null) {
						dsStripMarkGroup.getConnectFWObject().clearFWParent();
					}
				} else {
					// レジマークはQHを残したまま中身を空にし、再配置時に詰め直す
					dsStripMarkGroup.getDSStripMarkList().clear();
				}
			}
		}
		
		// 更新モードで再配置する
		mIsUpdateFoldLayoutArea = true;
		// With the flag set, the rerun refills kept groups: getDSStripMarkGroup returns existing
		// groups instead of new ones, setDSStripMarkGroup flags them instead of appending them,
		// and groups still empty afterwards are deleted with their layers.
		addAccessoryPositionFlatting();
		// Resetting the flag returns getDSStripMarkGroup and setDSStripMarkGroup to
		// create-and-append behavior for later calls.
		mIsUpdateFoldLayoutArea = false;
	}
	
	/**
	 * 副資材折ごとの配置（レイヤー指定なし）<br>
	 * 指定された折面に対してアクセサリの折ごとの配置をする。
	 * @param foldLayoutArea FoldLayoutArea
	 * @exception ServiceException 例外発生時
	 */
	public void foldLayoutAccessoryFlatting(FoldLayoutArea foldLayoutArea) throws ServiceException {
		// Returns without placing anything when mark settings or their finished-area accessory
		// info are missing. Otherwise the call order fixes the order in which groups are appended
		// to the sheet's list: register marks, then color bars, information, other accessories and
		// barcodes.
		if (mFlatting.getMarkSettingData() == null || mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo() == null) {
			return;
		}
		insertRegisterMark(foldLayoutArea);
		// The trailing value is passed through unchanged: 2 for color bars and barcodes, 6 for
		// information and other accessories.
		insertOtherAccessoryAll(foldLayoutArea, mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo().getColorBarSetting(),
				2);
		insertOtherAccessoryAll(foldLayoutArea, mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo().getInformationSetting(),
				6);
		insertOtherAccessoryAll(foldLayoutArea, mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo().getOtherAccessorySetting(),
				6);
		insertOtherAccessoryAll(foldLayoutArea, mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo().getBarCodeSetting(),
				2);
	}

	/**
	 * 副資材折ごとの配置（レイヤー指定あり）<br>
	 * 指定された折面に対してアクセサリの折ごとの配置をする。
	 * @param foldLayoutArea FoldLayoutArea
	 * @exception ServiceException 例外発生時
	 */
	public void foldLayoutAccessoryFlatting_Layer(FoldLayoutArea foldLayoutArea) throws ServiceException {
		//下位のレイヤからアクセサリを処理する
		accessoryFlatting(foldLayoutArea, mFlatting.getFinishedAreaAccessoryOrderSetting().getLowerLayerAccessoryOrder(), 6);
		//上位のレイヤからアクセサリを処理する
		accessoryFlatting(foldLayoutArea, mFlatting.getFinishedAreaAccessoryOrderSetting().getUpperLayerAccessoryOrder(), 2);
	}
	
	/**
	 * レジストレーションマークの配置<br>
	 * 各種マークを指定された折面に設定する
	 * @param foldLayoutArea FoldLayoutArea
	 * @exception ServiceException 例外発生時
	 */
	protected void insertRegisterMark(FoldLayoutArea foldLayoutArea) throws ServiceException {
		// The register mark setting is read without a null check, so the finished-area accessory
		// info must carry one. The four types are handled in a fixed order: Corner, Spread, Cross,
		// Center. Every mark of the setting gets the inverse of its isSet flag as its disabled
		// flag.
		RegisterMarkSetting registerMarkSetting = mFlatting.getMarkSettingData().getFinishedAreaAccessoryInfo().getRegisterMarkSetting();
		List<RegisterMarkDetailInfo> registerMarkList = null;
		//cornerマーク
		registerMarkList = registerMarkSetting.getRegisterMarkDetailInfoList(MarkDetailType.REG_CORNER);
		if ((registerMarkList != null) && (registerMarkList.size() > 0)) {
			// mIndex restarts at 1 for each type and counts up per detail info, so in update mode
			// the n-th detail info of a type is paired with the n-th kept group of that type. With
			// two Spread infos, the first runs with mIndex 1 and the second with 2, and mIndex
			// stays at 3 until the Cross loop resets it.
			mIndex = 1;
			for (RegisterMarkDetailInfo mMarkDetailInfo : registerMarkList) {
				addRegisterMark(foldLayoutArea, mMarkDetailInfo, getLayer(mMarkDetailInfo, 6), !registerMarkSetting.isSet());
				mIndex++;
			}
		}
		//Spreadマーク
		registerMarkList = registerMarkSetting.getRegisterMarkDetailInfoList(MarkDetailType.REG_SPREAD);
		if ((registerMarkList != null) && (registerMarkList.size() > 0)) {
			mIndex = 1;
			for (RegisterMarkDetailInfo mMarkDetailInfo : registerMarkList) {
				addRegisterMark(foldLayoutArea, mMarkDetailInfo, getLayer(mMarkDetailInfo, 6), !registerMarkSetting.isSet());
				mIndex++;
			}
		}
		//Clossマーク
		registerMarkList = registerMarkSetting.getRegisterMarkDetailInfoList(MarkDetailType.REG_CLOSS);
		if ((registerMarkList != null) && (registerMarkList.size() > 0)) {
			mIndex = 1;
			for (RegisterMarkDetailInfo mMarkDetailInfo : registerMarkList) {
				// Only Cross marks pass 2 to getLayer; Corner, Spread and Center pass 6.
				addRegisterMark(foldLayoutArea, mMarkDetailInfo, getLayer(mMarkDetailInfo, 2), !registerMarkSetting.isSet());
				mIndex++;
			}
		}
		//センタマーク
		registerMarkList = registerMarkSetting.getRegisterMarkDetailInfoList(MarkDetailType.REG_FOLD_CENTER);
		if ((registerMarkList != null) && (registerMarkList.size() > 0)) {
			mIndex = 1;
			for (RegisterMarkDetailInfo mMarkDetailInfo : registerMarkList) {
				addRegisterMark(foldLayoutArea, mMarkDetailInfo, getLayer(mMarkDetailInfo, 6), !registerMarkSetting.isSet());
				mIndex++;
			}
		}
	}

	/**
	 * レジストレーションマークを折面に配置する
	 * @param object 折面
	 * @param mMarkDetailInfo レジマーク詳細情報
	 * @param layer レイヤ
	 * @param isDisabled 無効フラグ
	 * @exception ServiceException 例外発生時
	 */
	@Override
	protected void addRegisterMark(FWObject object, RegisterMarkDetailInfo mMarkDetailInfo, int layer, boolean isDisabled) throws ServiceException {
		
		// Returns without effect on a null object, a missing mark file, a register mark that
		// cannot be loaded, or, in update mode, no kept group to refill. Corner and Center marks
		// are built here as four strip marks each. Spread and Cross go to their own builders
		// because their count depends on the fold layout.
		if (object == null) {
			return;
		}
		
		//レジマークファイルが存在しない場合は無視
		if (checkAccessoryFileNotExist(mMarkDetailInfo)) {
			return;
		}
		
		//FWObjectが作成されていない場合
		if (mMarkDetailInfo.getRegisterMark() == null) {
			// The register mark is loaded on first use and then remains on the detail info, so
			// later layouts skip the load.
			mMarkDetailInfo.loadRegisterMark();
			if (mMarkDetailInfo.getRegisterMark() == null) {
				//レジマークが読み込めない場合は無視
				return;
			}
		}
		
		//更新時に詰め直すQHがない場合は無視
		if (getDSStripMarkGroup(mMarkDetailInfo.getMarkType(), mIndex) == null) {
			// Outside update mode getDSStripMarkGroup returns a new group on each call, so this
			// check only filters in update mode; the group returned here is not kept, and each
			// branch fetches it again.
			return;
		}
		
		// Read once and passed to setupRegisterMark for Corner and Center marks.
		int reverseMode = mFlatting.getReverseMode();
		
		// cloneRegisterMark is the template: each strip mark below takes the result of a separate
		// cloneFWObject() call as its object and another as its transform register mark.
		RegisterMark cloneRegisterMark = mCommon.modifyRegisterMark(mMarkDetailInfo);
		FoldLayoutArea mFoldLayoutArea = (FoldLayoutArea) object;
		DS_StripMarkGroup mDSStripMarkGroup = null;
		DS_StripMark[] mDSStripMark = null;
		cloneRegisterMark.setIsEditGroup(mMarkDetailInfo.isEdit());
		// These settings are made on the template before any cloneFWObject() call in the branches
		// below.
		cloneRegisterMark.setAttLayerID(layer);
		cloneRegisterMark.setOrgURL(mMarkDetailInfo.getFileURL());
		switch (mMarkDetailInfo.getMarkType()) {
		//cornerマーク
		case REG_CORNER:
			// Corner marks are always four, with object IDs 1 to 4; their anchors are set
			// afterwards by setupRegisterMark, which reads array entries 0 to 3.
			mDSStripMark = new DS_StripMark[4];
			mDSStripMarkGroup = getDSStripMarkGroup(mMarkDetailInfo.getMarkType(), mIndex);
			for (int j = 0; j < 4; j++) {
				mDSStripMark[j] =  new DS_StripMark();
				mDSStripMark[j].setMarkName(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue());
				mDSStripMark[j].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CORNER.getValue());
				mDSStripMark[j].setFWObject((FWObject)cloneRegisterMark.cloneFWObject());
				double[] offset = new double[2];
				offset[0] = 0;
				offset[1] = 0;
				mDSStripMark[j].setOffset(offset);
				((RegisterMark)mDSStripMark[j].getFWObject()).setTransformRegisterMark(cloneRegisterMark.cloneFWObject());
				((RegisterMark)mDSStripMark[j].getFWObject()).setObjectID(j + 1);
				mDSStripMark[j].setObjectID(j + 1);
				mDSStripMark[j].setMarkDetailType(mMarkDetailInfo.getMarkType());
				//折レイアウト領域
				mDSStripMark[j].setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
				//幅
				mDSStripMark[j].setAbsoluteWidth(mMarkDetailInfo.getWidth());
				//高さ
				mDSStripMark[j].setAbsoluteHeight(mMarkDetailInfo.getHeight());
				//線幅
				mDSStripMark[j].setScrLineWidth(mMarkDetailInfo.getLinewidth());
				//レイヤ
				if (layer == 6) {
					//下位
					mDSStripMark[j].setScrLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());
				} else {
					//上位
					mDSStripMark[j].setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
				}
				// ScrOriginalMarkURL keeps the detail info's URL as given, while ScrLocalMarkURL
				// is derived from it by toAccRelativePath with the "registermark" key and then
				// decoded; addRegisterMarkSetting reads both back to rebuild the file path.
				mDSStripMark[j].setScrOriginalMarkURL(mMarkDetailInfo.getFileURL());
				mDSStripMark[j].setScrLocalMarkURL(
						EQDSSUtil.decode(
								EQDSSUtil.toAccRelativePath(mMarkDetailInfo.getFileURL(), "registermark")));
				mDSStripMark[j].setIsUseMark(mMarkDetailInfo.isUsedMark());
				//DS_AdsorptionInfo
				DS_AdsorptionInfo adsorptionInfo = new DS_AdsorptionInfo();
				//AdsorptionID
				//BoxのIndex
				adsorptionInfo.setAdsorptionPoint(0, 0);
				//Offset
				double[] offset2 = new double[2];
				offset2[0] = 0;
				offset2[1] = 0;
				adsorptionInfo.setOffset(offset2);
				mDSStripMark[j].setDS_AdsorptionInfo(adsorptionInfo);
				//DS_Position
				DS_Position mDSPosition = new DS_Position();
				double[] margins = new double[4];
				margins[0] = 0;
				margins[1] = 0;
				margins[2] = 0;
				margins[3] = 0;
				// Margins are all zero; only the rotation comes from the detail info.
				mDSPosition.setMargin(margins);
				mDSPosition.setRotate(mMarkDetailInfo.getRotate());
				mDSStripMark[j].setDS_Position(mDSPosition);
				//配置面
				if (!AMarkDetailInfo.Target.SURFACE.getName().equals(mMarkDetailInfo.getTarget()) && mFoldLayoutArea.isConnect()) {
					//裏面
					if (AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(mMarkDetailInfo.getTarget())) {
						// Side rules: when the area is not connected, every mark is FRONT whatever
						// its target. When it is connected, REAR_SURFACE gives BACK, and any other
						// non-front target gives TWO_SIDED_BACK_TO_BACK with a second object for
						// the back side. The inner isConnect() test matches the outer condition,
						// so the mark is added to the group in all three outcomes.
						if (mFoldLayoutArea.isConnect()) {
							mDSStripMark[j].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
							mDSStripMarkGroup.addDSStripMark(mDSStripMark[j]);
						}
					} else {
						mDSStripMark[j].setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
						if (mFoldLayoutArea.isConnect()) {
							//第２面もObjectIDは同一
							mDSStripMark[j].setConnectFWObject((FWObject)cloneRegisterMark.cloneFWObject());
							((RegisterMark)mDSStripMark[j].getConnectFWObject()).setTransformRegisterMark(cloneRegisterMark.cloneFWObject());
							// The back-side object takes the same object ID as the front, so both
							// sides of one mark share an ID.
							mDSStripMark[j].getConnectFWObject().setObjectID(mDSStripMark[j].getObjectID());
						}
						mDSStripMarkGroup.addDSStripMark(mDSStripMark[j]);
					}
				} else {
					// Also reached when the fold area is not connected, even if the target asks
					// for the back or both sides.
					mDSStripMark[j].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
					mDSStripMarkGroup.addDSStripMark(mDSStripMark[j]);
				}
			}
			//アンカー設定
			setupRegisterMark(mDSStripMark, mFoldLayoutArea, mMarkDetailInfo.getMarkType(), reverseMode, null);
			// Every side branch adds the mark, so after the loop the group holds at least the four
			// new marks and this check holds.
			if (mDSStripMarkGroup.getDSStripMarkNum() > 0) {
				setDSStripMarkGroup(mDSStripMarkGroup, isDisabled);
			}
			break;
		//Spreadマーク
		case REG_SPREAD:
			// The group is fetched inside by type and mIndex, so the current mIndex set by
			// insertRegisterMark decides which kept group is refilled in update mode.
			setSpreadRegMark(mFoldLayoutArea, cloneRegisterMark, mMarkDetailInfo, layer, isDisabled);
			break;
		//Clossマーク
		case REG_CLOSS:
			setClossRegMark(mFoldLayoutArea, cloneRegisterMark, mMarkDetailInfo, layer, isDisabled);
			break;
		//センタマーク
		case REG_FOLD_CENTER:
			// Built like the Corner branch; only the mark names (CENTER_MARK and ACC_RGM_CENTER)
			// differ here, and setupRegisterMark gives these marks edge-center anchors instead of
			// corner anchors.
			mDSStripMark = new DS_StripMark[4];
			mDSStripMarkGroup = getDSStripMarkGroup(mMarkDetailInfo.getMarkType(), mIndex);
			for (int j = 0; j < 4; j++) {
				mDSStripMark[j] =  new DS_StripMark();
				mDSStripMark[j].setMarkName(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue());
				mDSStripMark[j].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CENTER.getValue());
				mDSStripMark[j].setFWObject((FWObject)cloneRegisterMark.cloneFWObject());
				double[] offset = new double[2];
				offset[0] = 0;
				offset[1] = 0;
				mDSStripMark[j].setOffset(offset);
				((RegisterMark)mDSStripMark[j].getFWObject()).setTransformRegisterMark(cloneRegisterMark.cloneFWObject());
				((RegisterMark)mDSStripMark[j].getFWObject()).setObjectID(j + 1);
				mDSStripMark[j].setObjectID(j + 1);
				mDSStripMark[j].setMarkDetailType(mMarkDetailInfo.getMarkType());
				//折レイアウト領域
				mDSStripMark[j].setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
				//幅
				mDSStripMark[j].setAbsoluteWidth(mMarkDetailInfo.getWidth());
				//高さ
				mDSStripMark[j].setAbsoluteHeight(mMarkDetailInfo.getHeight());
				//線幅
				mDSStripMark[j].setScrLineWidth(mMarkDetailInfo.getLinewidth());
				//レイヤ
				if (layer == 6) {
					//下位
					mDSStripMark[j].setScrLayer(DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());
				} else {
					//上位
					mDSStripMark[j].setScrLayer(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
				}
				mDSStripMark[j].setScrOriginalMarkURL(mMarkDetailInfo.getFileURL());
				mDSStripMark[j].setScrLocalMarkURL(
						EQDSSUtil.decode(
								EQDSSUtil.toAccRelativePath(mMarkDetailInfo.getFileURL(), "registermark")));
				mDSStripMark[j].setIsUseMark(mMarkDetailInfo.isUsedMark());
				//DS_AdsorptionInfo
				DS_AdsorptionInfo adsorptionInfo = new DS_AdsorptionInfo();
				//AdsorptionID
				//BoxのIndex
				adsorptionInfo.setAdsorptionPoint(0, 0);
				//Offset
				double[] offset2 = new double[2];
				offset2[0] = 0;
				offset2[1] = 0;
				adsorptionInfo.setOffset(offset2);
				mDSStripMark[j].setDS_AdsorptionInfo(adsorptionInfo);
				//DS_Position
				DS_Position mDSPosition = new DS_Position();
				double[] margins = new double[4];
				margins[0] = 0;
				margins[1] = 0;
				margins[2] = 0;
				margins[3] = 0;
				mDSPosition.setMargin(margins);
				mDSPosition.setRotate(mMarkDetailInfo.getRotate());
				mDSStripMark[j].setDS_Position(mDSPosition);
				//配置面
				if (!AMarkDetailInfo.Target.SURFACE.getName().equals(mMarkDetailInfo.getTarget()) && mFoldLayoutArea.isConnect()) {
					//裏面
					if (AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(mMarkDetailInfo.getTarget())) {
						if (mFoldLayoutArea.isConnect()) {
							mDSStripMark[j].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
							mDSStripMarkGroup.addDSStripMark(mDSStripMark[j]);
						}
					} else {
						mDSStripMark[j].setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
						if (mFoldLayoutArea.isConnect()) {
							//第２面もObjectIDは同一
							mDSStripMark[j].setConnectFWObject((FWObject)cloneRegisterMark.cloneFWObject());
							((RegisterMark)mDSStripMark[j].getConnectFWObject()).setTransformRegisterMark(cloneRegisterMark.cloneFWObject());
							mDSStripMark[j].getConnectFWObject().setObjectID(mDSStripMark[j].getObjectID());
						}
						mDSStripMarkGroup.addDSStripMark(mDSStripMark[j]);
					}
				} else {
					mDSStripMark[j].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
					mDSStripMarkGroup.addDSStripMark(mDSStripMark[j]);
				}
			}
			//アンカー設定
			setupRegisterMark(mDSStripMark, mFoldLayoutArea, mMarkDetailInfo.getMarkType(), reverseMode, null);
			if (mDSStripMarkGroup.getDSStripMarkNum() > 0) {
				setDSStripMarkGroup(mDSStripMarkGroup, isDisabled);
			}
			break;
		// Any mark type other than the four above places nothing.
		default:
			break;
		}
	}
	
	/**
	 * スプレッドレジマークを折面に配置する
	 */
	public void setSpreadRegMark(FoldLayoutArea mFoldLayoutArea, RegisterMark cloneRegisterMark, RegisterMarkDetailInfo mMarkDetailInfo, int layer, boolean isDisabled) {
		// One Spread mark is made per entry of the fold area's cut-width list for the mark width,
		// each positioned by that entry's fold number, reference anchor, cut bleed, offset,
		// orientation and mark anchor. When the list is null or empty, one centred mark on
		// NONE_LAYER is added instead. The group is taken by mark type and mIndex, so the caller
		// must have set mIndex.
		DS_StripMark mDSStripMark = null;
		DS_StripMarkGroup mDSStripMarkGroup = getDSStripMarkGroup(mMarkDetailInfo.getMarkType(), mIndex);
		DS_StripMark[] mDSStripMark2 = null;
		// MARGIN by default; when the print settings ask to ignore margins, the list is built on
		// the finished size instead (FINISHED).
		AbsoluteBoxCreator.BoxCreateMode boxCreateMode = AbsoluteBoxCreator.BoxCreateMode.MARGIN;

		// 描き足しレジマーク無視フラグ確認
		if (mFlatting.getSigData().getPrintSettingData().isIgnoreMargin()) {
			// 描き足しの場合、ブリードレジの配置は仕上がりサイズの範囲とする
			boxCreateMode = AbsoluteBoxCreator.BoxCreateMode.FINISHED;
		}

		// Stays 0 when the list is null, which sends control to the single-mark branch.
		int registerMarkSize = 0;
		//スプレッドマークを配置する折情報をリストに追加して枚数を取得する
		RegMarkCutWidthInfoList spreadRegMarkCutWidthInfoList = mFoldLayoutArea.createSpreadRegMarkCutWidthInfoList(mMarkDetailInfo.getWidth(), boxCreateMode);
		if (spreadRegMarkCutWidthInfoList != null) {
			registerMarkSize = spreadRegMarkCutWidthInfoList.getRegMarkCutWidthInfoList().size();
		}
		if (spreadRegMarkCutWidthInfoList == null || registerMarkSize <= 0) {
			//レジマークを配置する折情報がない場合、1個だけ配置する。
			mDSStripMark = new DS_StripMark();
			// The fallback mark does not use the layer argument: its layer is NONE_LAYER, it is
			// anchored CENTER to the parent centre with zero offsets, and its group is registered
			// without a count check because the mark is added on every path.
			mDSStripMark.setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());
			mDSStripMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue());
			mDSStripMark.setFWObject((FWObject)cloneRegisterMark.cloneFWObject());
			((RegisterMark)mDSStripMark.getFWObject()).setTransformRegisterMark(
					cloneRegisterMark.cloneFWObject());
			((RegisterMark)mDSStripMark.getFWObject()).setObjectID(1);
			mDSStripMark.setObjectID(1);
			mDSStripMark.setMarkDetailType(mMarkDetailInfo.getMarkType());
			//折レイアウト領域
			mDSStripMark.setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
			//幅
			mDSStripMark.setAbsoluteWidth(mMarkDetailInfo.getWidth());
			//高さ
			mDSStripMark.setAbsoluteHeight(mMarkDetailInfo.getHeight());
			//線幅
			mDSStripMark.setScrLineWidth(mMarkDetailInfo.getLinewidth());
			//無効
			mDSStripMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue());
			mDSStripMark.setScrOriginalMarkURL(mMarkDetailInfo.getFileURL());
			mDSStripMark.setScrLocalMarkURL(
					EQDSSUtil.decode(
							EQDSSUtil.toAccRelativePath(mMarkDetailInfo.getFileURL(), 
									"registermark")));
			mDSStripMark.setIsUseMark(mMarkDetailInfo.isUsedMark());
			//DS_AdsorptionInfo
			DS_AdsorptionInfo adsorptionInfo = new DS_AdsorptionInfo();
			//AdsorptionID
			//BoxのIndex
			adsorptionInfo.setAdsorptionPoint(0, 0);
			//Offset
			double[] offset = new double[2];
			offset[0] = 0;
			offset[1] = 0;
			adsorptionInfo.setOffset(offset);
			mDSStripMark.setDS_AdsorptionInfo(adsorptionInfo);
			//DS_RefAnchor
			DS_RefAnchor refAnchor = new DS_RefAnchor();
			//Anchor
			refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
			//AnchorType
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			mDSStripMark.setDS_RefAnchor(refAnchor);
			//Anchor
			mDSStripMark.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
			//DS_Position
			DS_Position mDSPosition = new DS_Position();
			double[] margins = new double[4];
			margins[0] = 0;
			margins[1] = 0;
			margins[2] = 0;
			margins[3] = 0;
			mDSPosition.setMargin(margins);
			mDSPosition.setRotate(mMarkDetailInfo.getRotate());
			mDSStripMark.setDS_Position(mDSPosition);
			//配置面
			if (!AMarkDetailInfo.Target.SURFACE.getName().equals(mMarkDetailInfo.getTarget()) && mFoldLayoutArea.isConnect()) {
				//裏面
				if (AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(mMarkDetailInfo.getTarget())) {
					if (mFoldLayoutArea.isConnect()) {
						mDSStripMark.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
						mDSStripMarkGroup.addDSStripMark(mDSStripMark);
					}
				} else {
					mDSStripMark.setMarkSide(
							DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
					if (mFoldLayoutArea.isConnect()) {
						//第２面もObjectIDは同一
						mDSStripMark.setConnectFWObject(
								(FWObject)cloneRegisterMark.cloneFWObject());
						((RegisterMark)mDSStripMark.getConnectFWObject()).setTransformRegisterMark(
								cloneRegisterMark.cloneFWObject());
						mDSStripMark.getConnectFWObject().setObjectID(mDSStripMark.getObjectID());
					}

					mDSStripMarkGroup.addDSStripMark(mDSStripMark);
				}
			} else {
				mDSStripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
				mDSStripMarkGroup.addDSStripMark(mDSStripMark);
			}

			setDSStripMarkGroup(mDSStripMarkGroup, isDisabled);
		} else {
			//レジマークを配置
			mDSStripMark2 = new DS_StripMark[registerMarkSize];
			for (int j = 0; j < registerMarkSize; j++) {
				// The entry's offset array is changed in place by subtracting elements 4 and 5 of
				// the fold area's CTM, and that same array is later passed to setOffset. For
				// example, an offset of (120, 80) with those CTM elements at 20 and 30 becomes
				// (100, 50).
				RegMarkCutWidthInfo spreadRegCutWidthInfo = spreadRegMarkCutWidthInfoList.getRegMarkCutWidthInfoList().get(j);

				//折面の原点からの相対座標に変換
				spreadRegCutWidthInfo.getMOffset()[0] = spreadRegCutWidthInfo.getMOffset()[0] - mFoldLayoutArea.getAttCTM()[4];
				spreadRegCutWidthInfo.getMOffset()[1] = spreadRegCutWidthInfo.getMOffset()[1] - mFoldLayoutArea.getAttCTM()[5];

				mDSStripMark2[j] = new DS_StripMark();
				mDSStripMark2[j].setMarkName(DSStrippingEnum.enumMarkName.CUTMARK.getValue());
				mDSStripMark2[j].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue());
				mDSStripMark2[j].setFWObject((FWObject)cloneRegisterMark.cloneFWObject());
				((RegisterMark)mDSStripMark2[j].getFWObject()).setTransformRegisterMark(
						cloneRegisterMark.cloneFWObject());
				((RegisterMark)mDSStripMark2[j].getFWObject()).setObjectID(j + 1);
				mDSStripMark2[j].setObjectID(j + 1);
				mDSStripMark2[j].setMarkDetailType(mMarkDetailInfo.getMarkType());
				//折レイアウト領域
				mDSStripMark2[j].setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
				//幅
				mDSStripMark2[j].setAbsoluteWidth(mMarkDetailInfo.getWidth());
				//高さ
				mDSStripMark2[j].setAbsoluteHeight(mMarkDetailInfo.getHeight());
				//線幅
				mDSStripMark2[j].setScrLineWidth(mMarkDetailInfo.getLinewidth());
				//レイヤ
				if (layer == 6) {
					//下位
					mDSStripMark2[j].setScrLayer(
							DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());
				} else {
					//上位
					mDSStripMark2[j].setScrLayer(
							DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
				}
				mDSStripMark2[j].setScrOriginalMarkURL(mMarkDetailInfo.getFileURL());
				mDSStripMark2[j].setScrLocalMarkURL(
						EQDSSUtil.decode(
								EQDSSUtil.toAccRelativePath(mMarkDetailInfo.getFileURL(), "registermark")));
				mDSStripMark2[j].setIsUseMark(mMarkDetailInfo.isUsedMark());
				//DS_AdsorptionInfo
				DS_AdsorptionInfo adsorptionInfo = new DS_AdsorptionInfo();
				//AdsorptionID
				//BoxのIndex
				adsorptionInfo.setAdsorptionPoint(0, 0);
				//Offset
				double[] offset = new double[2];
				// Unlike the fallback, the adsorption offset here is the detail info's own offset,
				// while the mark's offset is the fold-relative value set further down.
				offset[0] = mMarkDetailInfo.getOffset()[0];
				offset[1] = mMarkDetailInfo.getOffset()[1];
				adsorptionInfo.setOffset(offset);
				mDSStripMark2[j].setDS_AdsorptionInfo(adsorptionInfo);

				//DS_RefAnchor
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				//Anchor
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				//AnchorType
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMark2[j].setDS_RefAnchor(refAnchor);
				//Anchor
				mDSStripMark2[j].setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				//スプレットレジマークの略図面上の位置座標の計算
				mDSStripMark2[j].setScrAdsorptionID(spreadRegCutWidthInfo.getMFoldNo());
				// Each mark is tied to one fold through the entry's fold number, stored as
				// ScrAdsorptionID, and its reference anchor.
				mDSStripMark2[j].setScrRegisterMarkRefAnchor(spreadRegCutWidthInfo.getMRefAnchor());
				mDSStripMark2[j].setCutBleed(spreadRegCutWidthInfo.getMCutBleedWidth());
				mDSStripMark2[j].setOffset(spreadRegCutWidthInfo.getMOffset());
				mDSStripMark2[j].setOrientaion(spreadRegCutWidthInfo.getOrientaion());
				mDSStripMark2[j].setMarkAnchor(spreadRegCutWidthInfo.getMarkAnchor());
				//DS_Position
				DS_Position mDSPosition = new DS_Position();
				double[] margins = new double[4];
				margins[0] = 0;
				margins[1] = 0;
				margins[2] = 0;
				margins[3] = 0;
				mDSPosition.setMargin(margins);
				mDSPosition.setRotate(mMarkDetailInfo.getRotate());
				mDSStripMark2[j].setDS_Position(mDSPosition);
				//配置面
				if (!AMarkDetailInfo.Target.SURFACE.getName().equals(mMarkDetailInfo.getTarget()) && mFoldLayoutArea.isConnect()) {
					//裏面
					if (AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(mMarkDetailInfo.getTarget())) {
						if (mFoldLayoutArea.isConnect()) {
							mDSStripMark2[j].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
							mDSStripMarkGroup.addDSStripMark(mDSStripMark2[j]);
						}
					} else {
						mDSStripMark2[j].setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
						if (mFoldLayoutArea.isConnect()) {
							//第２面もObjectIDは同一
							mDSStripMark2[j].setConnectFWObject((FWObject)cloneRegisterMark.cloneFWObject());
							((RegisterMark)mDSStripMark2[j].getConnectFWObject()).setTransformRegisterMark(cloneRegisterMark.cloneFWObject());
							mDSStripMark2[j].getConnectFWObject().setObjectID(mDSStripMark2[j].getObjectID());
						}
						mDSStripMarkGroup.addDSStripMark(mDSStripMark2[j]);
					}
				} else {
					mDSStripMark2[j].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
					mDSStripMarkGroup.addDSStripMark(mDSStripMark2[j]);
				}
			}
			// With a non-empty list every loop pass adds a mark, so this check only guards the
			// group count like the Corner and Center branches do.
			if (mDSStripMarkGroup.getDSStripMarkNum() > 0) {
				setDSStripMarkGroup(mDSStripMarkGroup, isDisabled);
			}
		}
	}
	
	/**
	 * クロスレジマークを折面に配置する
	 */
	public void setClossRegMark(FoldLayoutArea mFoldLayoutArea, RegisterMark cloneRegisterMark, RegisterMarkDetailInfo mMarkDetailInfo, int layer, boolean isDisabled) {
		// Positions come from createCrossRegisterMarkPositionList on the same MARGIN or FINISHED
		// box as the Spread marks, and each position becomes one FOLD_MARK strip mark. Its offset
		// is the allocate point relative to the origin of the fold area's absolute area. Its
		// orientation is the fold area angle cast to int, so 90.0 gives 90 and 45.7 gives 45. With
		// no positions, a single zero-offset mark on NONE_LAYER is added.
		DS_StripMark mDSStripMark = null;
		DS_StripMark[] mDSStripMark2 = null;
		Rectangle2D.Double absArea = new Rectangle2D.Double();
		// absArea is filled once before any mark is built and serves as the origin for every
		// offset below.
		mFoldLayoutArea.getAbsArea(absArea, false); // 領域取得
		DS_StripMarkGroup mDSStripMarkGroup = getDSStripMarkGroup(mMarkDetailInfo.getMarkType(), mIndex);
		AbsoluteBoxCreator.BoxCreateMode boxCreateMode = AbsoluteBoxCreator.BoxCreateMode.MARGIN;

		// 描き足しレジマーク無視フラグ確認
		if (mFlatting.getSigData().getPrintSettingData().isIgnoreMargin()) {
			// 描き足しの場合、ブリードレジの配置は仕上がりサイズの範囲とする
			boxCreateMode = AbsoluteBoxCreator.BoxCreateMode.FINISHED;
		}

		//クロスレジマークの配置位置を算出
		List<RegisterMarkPosition> registerMarkPositionList = mFoldLayoutArea.createCrossRegisterMarkPositionList(boxCreateMode);

		// Null and empty position lists are handled alike.
		if (registerMarkPositionList == null || registerMarkPositionList.size() == 0) {
			//配置位置がない場合は1個だけ配置する。
			mDSStripMark = new DS_StripMark();
			mDSStripMark.setMarkName(DSStrippingEnum.enumMarkName.FOLD_MARK.getValue());
			mDSStripMark.setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue());
			mDSStripMark.setFWObject((FWObject)cloneRegisterMark.cloneFWObject());
			((RegisterMark)mDSStripMark.getFWObject()).setTransformRegisterMark(
					cloneRegisterMark.cloneFWObject());
			((RegisterMark)mDSStripMark.getFWObject()).setObjectID(1);
			mDSStripMark.setObjectID(1);
			mDSStripMark.setMarkDetailType(mMarkDetailInfo.getMarkType());
			//折レイアウト領域
			mDSStripMark.setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
			//幅
			mDSStripMark.setAbsoluteWidth(mMarkDetailInfo.getWidth());
			//高さ
			mDSStripMark.setAbsoluteHeight(mMarkDetailInfo.getHeight());
			//線幅
			mDSStripMark.setScrLineWidth(mMarkDetailInfo.getLinewidth());
			//無効
			mDSStripMark.setScrLayer(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue());
			mDSStripMark.setScrOriginalMarkURL(mMarkDetailInfo.getFileURL());
			mDSStripMark.setScrLocalMarkURL(
					EQDSSUtil.decode(
							EQDSSUtil.toAccRelativePath(mMarkDetailInfo.getFileURL(), 
									"registermark")));
			mDSStripMark.setIsUseMark(mMarkDetailInfo.isUsedMark());
			//DS_RefAnchor
			DS_RefAnchor refAnchor = new DS_RefAnchor();
			//Anchor
			refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
			//AnchorType
			refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
			mDSStripMark.setDS_RefAnchor(refAnchor);
			//Anchor
			mDSStripMark.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
			//Offset
			double[] offset = new double[2];
			offset[0] = 0;
			offset[1] = 0;
			mDSStripMark.setOffset(offset);
			mDSStripMark.setOrientaion((int)mFoldLayoutArea.getAngle());
			//DS_AdsorptionInfoをセットアップ
			DS_AdsorptionInfo adoorptioninfo = new DS_AdsorptionInfo();
			// Cross marks use adsorption point (-1, -1), unlike the (0, 0) of the other types, and
			// take a new array holding the mark's offset values as the adsorption offset.
			adoorptioninfo.setAdsorptionPoint(-1, -1);
			double[] adoorptionoffset = new double[2];
			adoorptionoffset[0] = mDSStripMark.getOffset()[0];
			adoorptionoffset[1] = mDSStripMark.getOffset()[1];
			adoorptioninfo.setOffset(adoorptionoffset);
			mDSStripMark.setDS_AdsorptionInfo(adoorptioninfo);
			//DS_Position
			DS_Position mDSPosition = new DS_Position();
			double[] margins = new double[4];
			margins[0] = 0;
			margins[1] = 0;
			margins[2] = 0;
			margins[3] = 0;
			mDSPosition.setMargin(margins);
			mDSPosition.setRotate(mMarkDetailInfo.getRotate());
			mDSStripMark.setDS_Position(mDSPosition);
			//配置面
			if (!AMarkDetailInfo.Target.SURFACE.getName().equals(mMarkDetailInfo.getTarget()) && mFoldLayoutArea.isConnect()) {
				//裏面
				if (AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(mMarkDetailInfo.getTarget())) {
					if (mFoldLayoutArea.isConnect()) {
						mDSStripMark.setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
						mDSStripMarkGroup.addDSStripMark(mDSStripMark);
					}
				} else {
					mDSStripMark.setMarkSide(
							DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
					if (mFoldLayoutArea.isConnect()) {
						//第２面もObjectIDは同一
						mDSStripMark.setConnectFWObject(
								(FWObject)cloneRegisterMark.cloneFWObject());
						((RegisterMark)mDSStripMark.getConnectFWObject()).setTransformRegisterMark(
								cloneRegisterMark.cloneFWObject());
						mDSStripMark.getConnectFWObject().setObjectID(mDSStripMark.getObjectID());
					}

					mDSStripMarkGroup.addDSStripMark(mDSStripMark);
				}
			} else {
				mDSStripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
				mDSStripMarkGroup.addDSStripMark(mDSStripMark);
			}

			// Called without a count check because the single mark is added on every side path.
			setDSStripMarkGroup(mDSStripMarkGroup, isDisabled);
		} else {
			//クロスレジマークを１個以上算出
			int registerMarkSize = registerMarkPositionList.size();
			mDSStripMark2 = new DS_StripMark[registerMarkSize];
			for (int i=0; i < registerMarkSize; i++) {

				mDSStripMark2[i] = new DS_StripMark();
				mDSStripMark2[i].setMarkName(DSStrippingEnum.enumMarkName.FOLD_MARK.getValue());
				mDSStripMark2[i].setScrMarkName(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue());
				mDSStripMark2[i].setFWObject((FWObject)cloneRegisterMark.cloneFWObject());
				((RegisterMark)mDSStripMark2[i].getFWObject()).setTransformRegisterMark(
						cloneRegisterMark.cloneFWObject());
				((RegisterMark)mDSStripMark2[i].getFWObject()).setObjectID(i + 1);
				mDSStripMark2[i].setObjectID(i + 1);
				mDSStripMark2[i].setMarkDetailType(mMarkDetailInfo.getMarkType());
				//折レイアウト領域
				mDSStripMark2[i].setMarkContext(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue());
				//幅
				mDSStripMark2[i].setAbsoluteWidth(mMarkDetailInfo.getWidth());
				//高さ
				mDSStripMark2[i].setAbsoluteHeight(mMarkDetailInfo.getHeight());
				//線幅
				mDSStripMark2[i].setScrLineWidth(mMarkDetailInfo.getLinewidth());
				//レイヤ
				if (layer == 6) {
					//下位
					mDSStripMark2[i].setScrLayer(
							DSStrippingEnum.enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());
				} else {
					//上位
					mDSStripMark2[i].setScrLayer(
							DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
				}
				mDSStripMark2[i].setScrOriginalMarkURL(mMarkDetailInfo.getFileURL());
				mDSStripMark2[i].setScrLocalMarkURL(
						EQDSSUtil.decode(
								EQDSSUtil.toAccRelativePath(mMarkDetailInfo.getFileURL(), 
										"registermark")));
				mDSStripMark2[i].setIsUseMark(mMarkDetailInfo.isUsedMark());

				//DS_RefAnchor
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				//Anchor
				refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
				//AnchorType
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMark2[i].setDS_RefAnchor(refAnchor);
				//Anchor
				mDSStripMark2[i].setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
				//クロスレジマークの略図面上の位置座標の計算
				double[] pos = new double[2];
				// For example, an allocate point of (250, 400) with absArea at (50, 100) gives an
				// offset of (200, 300).
				pos[0] = registerMarkPositionList.get(i).getAllocatePt().x - absArea.x;
				pos[1] = registerMarkPositionList.get(i).getAllocatePt().y - absArea.y;
				mDSStripMark2[i].setOffset(pos);
				mDSStripMark2[i].setOrientaion((int)mFoldLayoutArea.getAngle());
				// The position's fold number and reference anchor tie the mark to a fold, as the
				// cut-width entries do for Spread marks.
				mDSStripMark2[i].setScrAdsorptionID(registerMarkPositionList.get(i).getFoldNo());
				mDSStripMark2[i].setScrRegisterMarkRefAnchor(registerMarkPositionList.get(i).getRefAnchor());
				
				//DS_AdsorptionInfoをセットアップ
				DS_AdsorptionInfo adoorptioninfo = new DS_AdsorptionInfo();
				adoorptioninfo.setAdsorptionPoint(-1, -1);
				double[] adoorptionoffset = new double[2];
				adoorptionoffset[0] = mDSStripMark2[i].getOffset()[0];
				adoorptionoffset[1] = mDSStripMark2[i].getOffset()[1];
				adoorptioninfo.setOffset(adoorptionoffset);
				mDSStripMark2[i].setDS_AdsorptionInfo(adoorptioninfo);

				//DS_Position
				DS_Position mDSPosition = new DS_Position();
				double[] margins = new double[4];
				margins[0] = 0;
				margins[1] = 0;
				margins[2] = 0;
				margins[3] = 0;
				mDSPosition.setMargin(margins);
				mDSPosition.setRotate(mMarkDetailInfo.getRotate());
				mDSStripMark2[i].setDS_Position(mDSPosition);
				//配置面
				if (!AMarkDetailInfo.Target.SURFACE.getName().equals(mMarkDetailInfo.getTarget()) && mFoldLayoutArea.isConnect()) {
					//裏面
					if (AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(mMarkDetailInfo.getTarget())) {
						if (mFoldLayoutArea.isConnect()) {
							mDSStripMark2[i].setMarkSide(DSStrippingEnum.enumMarkSide.BACK.getValue());
							mDSStripMarkGroup.addDSStripMark(mDSStripMark2[i]);
						}
					} else {
						mDSStripMark2[i].setMarkSide(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
						if (mFoldLayoutArea.isConnect()) {
							//第２面もObjectIDは同一
							mDSStripMark2[i].setConnectFWObject((FWObject)cloneRegisterMark.cloneFWObject());
							((RegisterMark)mDSStripMark2[i].getConnectFWObject()).setTransformRegisterMark(cloneRegisterMark.cloneFWObject());
							mDSStripMark2[i].getConnectFWObject().setObjectID(mDSStripMark2[i].getObjectID());
						}
						mDSStripMarkGroup.addDSStripMark(mDSStripMark2[i]);
					}
				} else {
					mDSStripMark2[i].setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
					mDSStripMarkGroup.addDSStripMark(mDSStripMark2[i]);
				}
			}
			// With a non-empty position list every pass adds a mark, so the group is registered
			// whenever positions exist.
			if (mDSStripMarkGroup.getDSStripMarkNum() > 0) {
				setDSStripMarkGroup(mDSStripMarkGroup, isDisabled);
			}
		}
	}
	
	/**
	 * setupRegisterMark
	 * レジマークのアンカー設定
	 * @param mDSStripMarkList DS_StripMarkの配列
	 * @param mFoldLayoutArea FoldLayoutArea
	 * @param type マーク種別
	 * @param reverseMode 反転モード
	 * @param cutMarkList RegisterMarkの配列
	 */
	protected void setupRegisterMark(DS_StripMark[] mDSStripMarkList, FoldLayoutArea mFoldLayoutArea, MarkDetailType type, 
			int reverseMode, RegisterMark[] cutMarkList) {
		// Only Corner and Center types are handled, and for both the array must hold at least four
		// marks. Each mark's own anchor is the point opposite its reference point on the parent:
		// for Corner, mark 0 has its top-right at the parent's bottom-left, mark 1 its top-left at
		// bottom-right, mark 2 its bottom-right at top-left, and mark 3 its bottom-left at
		// top-right. Every mark gets grid point (-1, -1).
		if (type.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER)) {
			//１番目のcornerマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[0].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[0].setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[0].setGridPoint(gridPoint);
			}
			//２番目のcornerマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[1].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[1].setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[1].setGridPoint(gridPoint);
			}
			//３番目のcornerマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[2].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[2].setAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[2].setGridPoint(gridPoint);
			}
			//４番目のcornerマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[3].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[3].setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[3].setGridPoint(gridPoint);
			}
		} else if (type.equals(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER)) {
			//１番目のセンタマーク
			{
				//DS_RefAnchor
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				//Anchor
				refAnchor.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
				//AnchorType
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				// Center marks pair opposite edge centres for marks 0 to 3: bottom-centre
				// reference with top-centre anchor, right with left, left with right, and top with
				// bottom.
				mDSStripMarkList[0].setDS_RefAnchor(refAnchor);
				//Anchor
				mDSStripMarkList[0].setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[0].setGridPoint(gridPoint);
			}
			//２番目のセンタマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[1].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[1].setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[1].setGridPoint(gridPoint);
			}
			//３番目のセンタマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[2].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[2].setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[2].setGridPoint(gridPoint);
			}
			//４番目のセンタマーク
			{
				DS_RefAnchor refAnchor = new DS_RefAnchor();
				refAnchor.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
				refAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
				mDSStripMarkList[3].setDS_RefAnchor(refAnchor);
				mDSStripMarkList[3].setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
				int[] gridPoint = new int[2];
				gridPoint[0] = -1;
				gridPoint[1] = -1;
				mDSStripMarkList[3].setGridPoint(gridPoint);
			}
		}
	}
	
	/**
	 * DSのデータからレジマークの情報を取り出して副資材情報にセットする
	 */
	private void addRegisterMarkSetting() {
		// Rebuilds register mark detail infos from the stored groups so the update pass can place
		// them again. Only groups that are not individually adjusted and are Spread, Cross or
		// Center are read, and every value is taken from the group's first strip mark, so each
		// such group must hold at least one. One detail info is added per group, in list order,
		// which is the order in which getDSStripMarkGroup later counts groups.
		if (mAccessoryInfo == null || mDSStripMarkList == null) {
			return;
		}
		RegisterMarkDetailInfo detailInfo = null;
		boolean isRegMarkSet = false;
		for (DS_StripMarkGroup stripMarkGroup : mDSStripMarkList.getList()) {
			//個別調整されたもの、Spread,Cross,Center以外は対象外
			if (stripMarkGroup.isIndividuality()
				|| !(stripMarkGroup.getMarkDetailType() == MarkDetailType.REG_SPREAD || stripMarkGroup.getMarkDetailType() == MarkDetailType.REG_CLOSS || stripMarkGroup.getMarkDetailType() == MarkDetailType.REG_FOLD_CENTER)
				) {
				continue;
			}
			// Each detail is marked as set; whether the setting as a whole is set is decided after
			// the loop.
			detailInfo = new RegisterMarkDetailInfo();
			detailInfo.setWidth(stripMarkGroup.getDSStripMark(0).getAbsoluteWidth());
			detailInfo.setHeight(stripMarkGroup.getDSStripMark(0).getAbsoluteHeight());
			detailInfo.setLinewidth(stripMarkGroup.getDSStripMark(0).getScrLineWidth());
			detailInfo.setIsSet(true);
			detailInfo.setIsUsedMark(stripMarkGroup.isUseMark());
			detailInfo.setMarkType(stripMarkGroup.getMarkDetailType());
			if (stripMarkGroup.getDSStripMark(0).getDS_Position() != null) {
				detailInfo.setRotate(stripMarkGroup.getDSStripMark(0).getDS_Position().getRotate());
			}
			//DSStripMarkGroupからレジマークのファイルパスを取り出す処理
			try {
				// The file path is resolved in three ways. If the original URL parses and its
				// cached file exists, the cache path is used. If it parses but no cached file
				// exists, the local mark path is joined to the imposition cache directory. If
				// building the URL or the cache lookup throws, the same local path is used when
				// one is stored; otherwise only the stack trace is printed and the path stays
				// unset.
				URL url = new URL(stripMarkGroup.getDSStripMark(0).getScrOriginalMarkURL());
				CacheFileMgr mgr = new CacheFileMgr();
				CacheFile acsCache = mgr.getCacheFile(url, 1); 
				if (acsCache.exists()) {					
					detailInfo.setFilePath(acsCache.getAbsolutePath());
				}else {
					File imgSrcIconFile = new File(mFlatting.getImpCacheFile().getAbsolutePath() , stripMarkGroup.getDSStripMark(0).getScrLocalMarkURL());
					detailInfo.setFilePath(imgSrcIconFile.getAbsolutePath());
				}
										
			} catch (Exception e) {
				// オリジナルURLが使えない場合はScrLocalMarkURLを使う
				if (stripMarkGroup.getDSStripMark(0).getScrLocalMarkURL() != null) {
					File imgSrcIconFile = new File(mFlatting.getImpCacheFile().getAbsolutePath() , stripMarkGroup.getDSStripMark(0).getScrLocalMarkURL());
					detailInfo.setFilePath(imgSrcIconFile.getAbsolutePath());
				} else {
					e.printStackTrace();
				}
			} 
			// The original URL string is stored even when it failed to parse above.
			detailInfo.setFileURL(stripMarkGroup.getDSStripMark(0).getScrOriginalMarkURL());
			// setAnchor receives the reference anchor of the first strip mark, and setRefAnchor
			// receives that mark's own anchor; each is mapped through
			// DSStrippingEnum.Anchor.getEnum(...).getIntValue().
			detailInfo.setAnchor(
					DSStrippingEnum.Anchor.getEnum(stripMarkGroup.getDSStripMark(0).getDS_RefAnchor().getAnchor()).getIntValue());
			detailInfo.setRefAnchor(
					DSStrippingEnum.Anchor.getEnum(stripMarkGroup.getDSStripMark(0).getAnchor()).getIntValue());
			// FRONT maps to SURFACE and BACK to REAR_SURFACE; any other side, such as
			// TWO_SIDED_BACK_TO_BACK, becomes BOTH_FLIPPED_H.
			if(stripMarkGroup.getDSStripMark(0).getMarkSide().equals(DSStrippingEnum.enumMarkSide.FRONT.getValue())) {
				detailInfo.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
			} else if (stripMarkGroup.getDSStripMark(0).getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
				detailInfo.setTarget(AMarkDetailInfo.Target.REAR_SURFACE.getName());
			} else {
				detailInfo.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
			}			
			// The adsorption offset becomes the detail offset; for a multi-mark Spread group this
			// is the value setSpreadRegMark copied from the detail offset, so it carries over to
			// the next placement.
			detailInfo.setOffset(stripMarkGroup.getDSStripMark(0).getDS_AdsorptionInfo().getOffset());
			// The layer defaults to LOWER and becomes UPPER only when the group's layer is
			// TOP_LAYER_PAPER, so a group on NONE_LAYER comes back as LOWER.
			String layer = AMarkDetailInfo.Layer.LOWER.getName();
			if (stripMarkGroup.getScrLayer().equals(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_PAPER.getValue())) {
				layer = AMarkDetailInfo.Layer.UPPER.getName();
			}
			detailInfo.setLayer(layer);
			// Spread,Cross,CenterでEnabledの情報を集約
			isRegMarkSet |= !stripMarkGroup.isDisabled();
			// isRegMarkSet becomes true when at least one read group is enabled: a disabled and an
			// enabled group give true, and no qualifying group at all gives false. After the loop
			// it becomes the setting's isSet, which insertRegisterMark inverts into the disabled
			// flag of every register mark.
			mAccessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(detailInfo);
		}
		// 有効なマークが1つでもあれば設定ありとする
		mAccessoryInfo.getRegisterMarkSetting().setIsSet(isRegMarkSet);
	}

	/**
	 * チェック処理
	 * 各種チェック処理を行う
	 */
	@Override
	public void checkAccessorySetting() {
		// バーコードアクセサリのマクロコンバートチェック
		checkBarcodeSetting();
	}
	
	/**
	 * checkBarcodeSetting
	 * バーコードの設定チェック
	 */
	private void checkBarcodeSetting() {
		// Test-converts every barcode on each layout's fold areas with fixed macro parameters and
		// reports errors per layout (counted from 1) and side (0 front, 1 back). Error ID 1001 is
		// reported as 13006, and any other ID is reported under 0. Barcode attribute IDs that
		// share an error number are collected into one list, so addErrorNumber is called once per
		// distinct number per side.
		ImpositionDocument pressDoc = mFlatting.getPressDoc();
		if (pressDoc == null) {
			return;
		}
		//ここでマクロコンバート(MacroCheck)をする
		EQBarcodeMacroConverterProxy mBarcodeProxy = new EQBarcodeMacroConverterProxy();
		// The parameters are fixed single job, sheet and signature values set here, not read from
		// the job being imposed.
		EQMacroParam mParam = new EQMacroParam();
		mParam.setMAllFoldNum(1);
		mParam.setMAllSheetNum(1);
		mParam.setMSheetNo(1);
		mParam.setMJobID("1");
		mParam.setMJobName("1");
		mParam.setMCutting(1);
		mParam.setMSignatureNo(1);
		mParam.setMAllSignatureNum(1);
		mParam.setMEndSignature(0);
		for(int i = 0; i < pressDoc.getLayoutNum(); i++) {
			ImpositionLayout impoLayout = pressDoc.getLayout(i);
			PressSurface mPressSurface = (PressSurface)impoLayout.getFrontSurface();
			FoldLayoutArea mFoldLayoutArea = mPressSurface.getNodeFoldLayout();
			// When the front surface has no fold area, the back surface of that layout is skipped
			// too, because continue leaves the whole layout iteration.
			if (mFoldLayoutArea == null) {
				continue;
			}
			List<IFWObject> mIFWObjectList = new ArrayList<IFWObject>();
			// getFWChildList fills the given list; only objects with mark type 9 are then cast to
			// Barcode and converted.
			mFoldLayoutArea.getFWChildList(mIFWObjectList);
			Map<Integer,List<Long>> errorNumberMap = new HashMap<Integer,List<Long>>();
			for (IFWObject obj : mIFWObjectList) {
				// バーコード
				if (obj.getMarkType() == 9) {
					Barcode barcode = (Barcode)obj;
					EQMacroConvertResult result = mBarcodeProxy.convert(barcode, mParam);
					for (int id = 0; id < result.getErrorInfoList().size(); id++) {
						EQMacroConvertErrorInfo mErrorInfo = result.getErrorInfoList().get(id);
						if (mErrorInfo == null) {
							continue;
						}
						int errorNumber = 0;
						switch (mErrorInfo.getErrorID()) {
							case 1001:
								errorNumber = 13006;
								break;
							default:
								break; 
						}
						// For example, barcodes with IDs 7 and 8 that each return error 1001
						// produce {13006: [7, 8]}, which is reported by one addErrorNumber call.
						if (errorNumberMap.containsKey(errorNumber)) {
							errorNumberMap.get(errorNumber).add(barcode.getAttID());
						} else {
							List<Long> idList = new ArrayList<Long>();
							idList.add(barcode.getAttID());
							errorNumberMap.put(errorNumber, idList);
						}
					}
				}
			}
			Set<Integer> keys = errorNumberMap.keySet();
			// Keys are taken by position from keySet().toArray() on each pass; a HashMap gives no
			// fixed order among error numbers.
			for (int id = 0; id < keys.size(); id++) {
				mFlatting.addErrorNumber(i + 1, 0, (int)keys.toArray()[id], errorNumberMap.get(keys.toArray()[id]));
			}
			if (impoLayout.getAttIsBackCreated()) {
				PressSurface mRPressSurface = (PressSurface)impoLayout.getBackSurface();
				FoldLayoutArea mRFoldLayoutArea = mRPressSurface.getNodeFoldLayout();
				// Here continue only skips the rest of this layout, since the back side is its
				// last step.
				if (mRFoldLayoutArea == null) {
					continue;
				}
				List<IFWObject> mRIFWObjectList = new ArrayList<IFWObject>();
				mRFoldLayoutArea.getFWChildList(mRIFWObjectList);
				// Cleared so the back side's errors are reported apart from the front-side ones
				// already sent.
				errorNumberMap.clear();
				for (IFWObject obj : mRIFWObjectList) {
					// バーコード
					if (obj.getMarkType() == 9) {
						Barcode barcode = (Barcode)obj;
						EQMacroConvertResult result = mBarcodeProxy.convert(barcode, mParam);
						for (int id = 0; id < result.getErrorInfoList().size(); id++) {
							EQMacroConvertErrorInfo mErrorInfo = result.getErrorInfoList().get(id);
							if (mErrorInfo == null) {
								continue;
							}
							int errorNumber = 0;
							switch (mErrorInfo.getErrorID()) {
								case 1001:
									errorNumber = 13006;
									break;
								default:
									break; 
							}
							if (errorNumberMap.containsKey(errorNumber)) {
								errorNumberMap.get(errorNumber).add(barcode.getAttID());
							} else {
								List<Long> idList = new ArrayList<Long>();
								idList.add(barcode.getAttID());
								errorNumberMap.put(errorNumber, idList);
							}
						}
					}
				}
				keys = errorNumberMap.keySet();
				for (int id = 0; id < keys.size(); id++) {
					mFlatting.addErrorNumber(i + 1, 1, (int)keys.toArray()[id], errorNumberMap.get(keys.toArray()[id]));
				}
			}
		}
	}
	
	/**
	 * getDSStripMarkGroup
	 * 更新時は保持しているQHから種別と番号が一致するものを返し、それ以外は新規に作成する
	 * @return DS_StripMarkGroup
	 */
	public DS_StripMarkGroup getDSStripMarkGroup(MarkDetailType type, int index) {
		// In update mode this does not create a group. It returns the index-th group (counted from
		// 1) whose detail type equals type and that is not individually adjusted, in list order.
		// With groups [SPREAD, CORNER, SPREAD],
		// type SPREAD and index 2 return the third entry. When fewer groups of that type exist,
		// the result is null. The index comes from mIndex, which insertRegisterMark resets to 1
		// for each mark type, so detail infos and kept groups are paired by their position within
		// one type.
		if (!mIsUpdateFoldLayoutArea) {
			// Each call in create mode gives a distinct group, so callers must keep and fill the
			// instance they get; it joins the list only through setDSStripMarkGroup.
			return new DS_StripMarkGroup(type);
		}
		DS_StripMarkGroup returnStripMarkGroup = null;
		int detailIndex = 0;
		for (DS_StripMarkGroup stripMarkGroup : mDSStripMarkList.getList()) {
			if (stripMarkGroup.getMarkDetailType() != type || stripMarkGroup.isIndividuality()) {
				continue;
			}
			detailIndex++;
			if (index == detailIndex) {
				returnStripMarkGroup = stripMarkGroup;
				break;
			}
		}
		return returnStripMarkGroup;
	}
	
	/**
	 * setDSStripMarkGroup
	 * 新規時はQHをリストに追加し、更新時は変形フラグを設定する
	 */
	public void setDSStripMarkGroup(DS_StripMarkGroup stripMarkGroup, boolean isDisabled) {
		// In create mode the disabled flag and initFlag are applied and the group is appended to
		// the sheet's list. In update mode the group is already in the list and is not added
		// again; isDisabled is not used, so a kept group keeps its earlier disabled state, and the
		// group is marked as transformed, given its current order again, and passed to setFlag.
		if (!mIsUpdateFoldLayoutArea) {
			stripMarkGroup.setIsDisabled(isDisabled);
			stripMarkGroup.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(stripMarkGroup);
		} else {
			stripMarkGroup.setIsTransformation(true);
			stripMarkGroup.setOrd(stripMarkGroup.getOrd());
			stripMarkGroup.setFlag();
		}
	}
}
