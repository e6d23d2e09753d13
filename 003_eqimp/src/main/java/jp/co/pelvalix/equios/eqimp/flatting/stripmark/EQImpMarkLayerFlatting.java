/*
 * Rebuilds a sheet's mark-layer list from the strip-mark groups held in its plate, paper and
 * fold-layout lists and in each fold position's list. updateLayerList walks each list backward and
 * removes groups flagged as deleted. It gives every remaining mark a fresh document ID, then
 * reuses the old layer with the same group key or creates a new one. It collects only enabled,
 * used groups with a real output layer. For a new object, setDefaultOrderSetting numbers the
 * layers by the four accessory order settings read in the constructor; otherwise the list reorders
 * itself. The new list is sorted and then replaces the sheet's list.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkContext;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumPrivateLayerName;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder.AccessoryType;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder.BaseObject;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;

/**
 * マークレイヤリスト情報の平滑化処理
 */
public abstract class EQImpMarkLayerFlatting {

	/** 平滑化処理パラメータ */
	protected EQImpFlattingParams mFlatting = null;

	/** 折並び情報 */
	private AccessoryOrderSetting mFoldOrderSetting = null;

	/** 版並び情報 */
	private AccessoryOrderSetting mPlateOrderSetting = null;

	/** 紙並び情報 */
	private AccessoryOrderSetting mPaperOrderSetting = null;

	/** 折展開図並び情報 */
	private AccessoryOrderSetting mFoldLayoutOrderSetting = null;

	/**
	 * コンストラクタ<br>
	 * @param flatting 平滑化処理パラメータ
	 */
	protected EQImpMarkLayerFlatting(EQImpFlattingParams flatting) {

		// flatting is dereferenced at once, so it must not be null; any of the four order settings
		// it returns may be null, and setDefaultOrderSetting skips the null ones.
		mFlatting = flatting;

		mPlateOrderSetting = mFlatting.getPlateAccessoryOrderSetting();
		mPaperOrderSetting = mFlatting.getSheetAccessoryOrderSetting();
		mFoldLayoutOrderSetting = mFlatting.getFinishedAreaAccessoryOrderSetting();
		mFoldOrderSetting = mFlatting.getFoldAccessoryOrderSetting();
	}

	/**
	 * マークレイヤリスト情報を更新する
	 * @param dsSheet EQParamPresの紙レベルオブジェクト
	 * @param newObject 新規の場合true,加工動作の場合false
	 * @param modifyFlag 各コンテキストのストリップ変更情報
	 * @param isModify 加工動作の場合true
	 */
	protected void updateLayerList(EQParamsSheet dsSheet, boolean newObject, boolean[] modifyFlag,
			boolean isModify) {

		// The document is the single source of the fresh IDs given to every mark and connected
		// object below.
		ImpositionDocument doc = mFlatting.getPressDoc();
		DS_MarkLayerList dsMarkLayerList = dsSheet.getDS_MarkLayerList();

		// Runs before toKeyMap, so the key map below reflects the list after clearDefault.
		if (newObject) {
			dsMarkLayerList.clearDefault();
		}

		// Collects only the layers kept in this pass; it replaces the sheet's list at the end, so
		// any old layer not re-added here drops out.
		DS_MarkLayerList sheetList = new DS_MarkLayerList();
		// Old layers keyed by group key; a group whose toKey() matches an entry reuses that layer
		// instead of getting a new one.
		Map<String, DS_MarkLayer> currentMap = dsMarkLayerList.toKeyMap();

		int len = 0;
		DS_StripMarkGroup dsStripMarkGroup = null;

		DS_MarkLayer zshMarkLayer = null;

		// 版マーク
		DS_StripMarkList dsStripMarkList = dsSheet.getPlateDSStripMarkList();
		len = dsStripMarkList.getList().size();
		// Walks backward so remove(i) only shifts entries already visited: with 3 groups, removing
		// index 2 leaves indices 0 and 1 in place. Layers therefore enter sheetList in reverse
		// list order until the final sort.
		for (int i = len - 1; i >= 0; i--) {

			dsStripMarkGroup = dsStripMarkList.getList().get(i);

			// 消去済の場合も消す
			if (dsStripMarkGroup.isDelete()) {

				// ストリップマークグループオブジェクトの内容を消し、リストから削除
				dsStripMarkGroup.clear();

				// ストリップマークグループオブジェクトをリストから削除
				// ストリップマークグループオブジェクトはgcによって実体ごと消えるはず
				dsStripMarkList.getList().remove(i);

			} else {

				zshMarkLayer = currentMap.get(dsStripMarkGroup.toKey());

				// Group ID is the first mark's new ID: if the marks get IDs 101 and 102, both get
				// group 101. A group with no marks keeps 0.
				int markGroupIDTmp = 0;
				for (DS_StripMark dsStripMark : dsStripMarkGroup.getDSStripMarkList()) {

					// Every mark gets a new ID, and its reference ID (-1) and connection
					// attributes are reset before any connection is rebuilt below.
					dsStripMark.getFWObject().setAttID(doc.generateID());
					dsStripMark.getFWObject().setAttRefID(-1L);
					dsStripMark.getFWObject().setAttIsConnect(false);
					dsStripMark.getFWObject().setAttConnectObject(null);

					if (markGroupIDTmp == 0) {
						// The long ID is narrowed to int for the group ID.
						markGroupIDTmp = (int) dsStripMark.getFWObject().getAttID();
					}

					// Text ID is "Mark" plus the new numeric ID, for example "Mark101".
					dsStripMark.setID("Mark" + dsStripMark.getFWObject().getAttID());
					dsStripMark.setMarkGroupID(markGroupIDTmp);


					// A connected partner object also gets a fresh ID; updateConnectID is called
					// after that assignment, so it runs once the partner holds its new ID.
					if (dsStripMark.isConnect() && dsStripMark.getConnectFWObject() != null) {
						dsStripMark.getConnectFWObject().setAttID(doc.generateID());
						dsStripMark.updateConnectID();
					}
				}
				// Called after the loop, once every mark carries its new group ID.
				dsStripMarkGroup.setMarkGroupID();

				// With no old layer for this key a new one is made from the group; otherwise the
				// old layer takes the new group ID and is bound to this group.
				if (zshMarkLayer == null) {
					zshMarkLayer = DS_MarkLayer.newInstance(dsStripMarkGroup);
				} else {
					zshMarkLayer.setMarkGroupID(markGroupIDTmp);
					dsStripMarkGroup.updateLayer(zshMarkLayer);
					zshMarkLayer.setDS_StripMarkGroup(dsStripMarkGroup);
				}

				// 無効、マーク使用フラグがOFF、または出力先を無いに設定した場合、削除
				if (dsStripMarkGroup.isDisabled()
						|| !dsStripMarkGroup.isUseMark()
						|| dsStripMarkGroup.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
					// A disabled or unused group, or one whose output layer is NONE_LAYER, keeps
					// its updated IDs and stays in the source list, but gets no layer in
					// sheetList. getScrLayer must not return null.
					continue;
				}

				// modifyFlag holds one entry per context: 0 plate, 1 paper, 2 fold layout, 3 fold;
				// it needs at least four entries.
				if (modifyFlag[0]) {

					dsStripMarkGroup.setIsModify(true);
					dsStripMarkGroup.setIsTransformation(isModify);
				}

				// マークレイヤリストに追加
				if (zshMarkLayer != null) {
					sheetList.addDS_MarkLayer(zshMarkLayer);
				}

				continue;
			}
		}

		// 紙マーク
		zshMarkLayer = null;

		// Paper marks follow the same steps as plate marks, with change flag modifyFlag[1].
		dsStripMarkList = dsSheet.getPaperDSStripMarkList();
		len = dsStripMarkList.getList().size();
		for (int i = len - 1; i >= 0; i--) {

			dsStripMarkGroup = dsStripMarkList.getList().get(i);

			// 消去済の場合も消す
			if (dsStripMarkGroup.isDelete()) {

				// ストリップマークグループオブジェクトの内容を消し、リストから削除
				dsStripMarkGroup.clear();

				// ストリップマークグループオブジェクトをリストから削除
				// ストリップマークグループオブジェクトはgcによって実体ごと消えるはず
				dsStripMarkList.getList().remove(i);

			} else {

				zshMarkLayer = currentMap.get(dsStripMarkGroup.toKey());

				int markGroupIDTmp = 0;
				for (DS_StripMark dsStripMark : dsStripMarkGroup.getDSStripMarkList()) {

					dsStripMark.getFWObject().setAttID(doc.generateID());
					dsStripMark.getFWObject().setAttRefID(-1L);
					dsStripMark.getFWObject().setAttIsConnect(false);
					dsStripMark.getFWObject().setAttConnectObject(null);

					if (markGroupIDTmp == 0) {
						markGroupIDTmp = (int) dsStripMark.getFWObject().getAttID();
					}

					dsStripMark.setID("Mark" + dsStripMark.getFWObject().getAttID());
					dsStripMark.setMarkGroupID(markGroupIDTmp);


					if (dsStripMark.isConnect() && dsStripMark.getConnectFWObject() != null) {
						dsStripMark.getConnectFWObject().setAttID(doc.generateID());
						dsStripMark.updateConnectID();
					}
				}
				dsStripMarkGroup.setMarkGroupID();

				if (zshMarkLayer == null) {
					zshMarkLayer = DS_MarkLayer.newInstance(dsStripMarkGroup);
				} else {
					zshMarkLayer.setMarkGroupID(markGroupIDTmp);
					dsStripMarkGroup.updateLayer(zshMarkLayer);
					zshMarkLayer.setDS_StripMarkGroup(dsStripMarkGroup);
				}

				// 無効、マーク使用フラグがOFF、または出力先を無いに設定した場合、削除
				if (dsStripMarkGroup.isDisabled()
						|| !dsStripMarkGroup.isUseMark()
						|| dsStripMarkGroup.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
					continue;
				}

				if (modifyFlag[1]) {

					dsStripMarkGroup.setIsModify(true);
					dsStripMarkGroup.setIsTransformation(isModify);
				}

				// マークレイヤリストに追加
				if (zshMarkLayer != null) {
					sheetList.addDS_MarkLayer(zshMarkLayer);
				}

				continue;
			}
		}

		// 折展開マーク
		zshMarkLayer = null;

		// Fold-layout marks follow the same steps, with change flag modifyFlag[2].
		DS_StripMarkList foldLayoutDSStripMarkList = dsSheet.getFoldLayoutDSStripMarkList();
		len = foldLayoutDSStripMarkList.getList().size();
		for (int i = len - 1; i >= 0; i--) {

			dsStripMarkGroup = foldLayoutDSStripMarkList.getList().get(i);

			// 消去済の場合も消す
			if (dsStripMarkGroup.isDelete()) {

				// ストリップマークグループオブジェクトの内容を消し、リストから削除
				dsStripMarkGroup.clear();

				// ストリップマークグループオブジェクトをリストから削除
				// ストリップマークグループオブジェクトはgcによって実体ごと消えるはず
				foldLayoutDSStripMarkList.getList().remove(i);

			} else {

				zshMarkLayer = currentMap.get(dsStripMarkGroup.toKey());

				int markGroupIDTmp = 0;
				for (DS_StripMark dsStripMark : dsStripMarkGroup.getDSStripMarkList()) {

					dsStripMark.getFWObject().setAttID(doc.generateID());
					dsStripMark.getFWObject().setAttRefID(-1L);
					dsStripMark.getFWObject().setAttIsConnect(false);
					dsStripMark.getFWObject().setAttConnectObject(null);

					if (markGroupIDTmp == 0) {
						markGroupIDTmp = (int) dsStripMark.getFWObject().getAttID();
					}

					dsStripMark.setID("Mark" + dsStripMark.getFWObject().getAttID());
					dsStripMark.setMarkGroupID(markGroupIDTmp);


					if (dsStripMark.isConnect() && dsStripMark.getConnectFWObject() != null) {
						dsStripMark.getConnectFWObject().setAttID(doc.generateID());
						dsStripMark.updateConnectID();
					}
				}
				dsStripMarkGroup.setMarkGroupID();

				if (zshMarkLayer == null) {
					zshMarkLayer = DS_MarkLayer.newInstance(dsStripMarkGroup);
				} else {
					zshMarkLayer.setMarkGroupID(markGroupIDTmp);
					dsStripMarkGroup.updateLayer(zshMarkLayer);
					zshMarkLayer.setDS_StripMarkGroup(dsStripMarkGroup);
				}

				// 無効、マーク使用フラグがOFF、または出力先を無いに設定した場合、削除
				if (dsStripMarkGroup.isDisabled()
						|| !dsStripMarkGroup.isUseMark()
						|| dsStripMarkGroup.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
					continue;
				}

				if (modifyFlag[2]) {

					dsStripMarkGroup.setIsModify(true);
					dsStripMarkGroup.setIsTransformation(isModify);
				}

				// マークレイヤリストに追加
				if (zshMarkLayer != null) {
					sheetList.addDS_MarkLayer(zshMarkLayer);
				}

				continue;
			}
		}

		// 折マーク
		zshMarkLayer = null;

		// Each fold position has its own strip-mark list; all of them share modifyFlag[3] and add
		// to the same sheetList.
		for (int i = 0; i < dsSheet.getFoldPositionListAryNum(); i++) {

			dsStripMarkList = dsSheet.getFoldPositionList(i).getDSStripMarkList();

			len = dsStripMarkList.getList().size();
			for (int j = len - 1; j >= 0; j--) {

				dsStripMarkGroup = dsStripMarkList.getList().get(j);

				// 消去済の場合も消す
				if (dsStripMarkGroup.isDelete()) {

					// ストリップマークグループオブジェクトの内容を消し、リストから削除
					dsStripMarkGroup.clear();

					// ストリップマークグループオブジェクトをリストから削除
					// ストリップマークグループオブジェクトはgcによって実体ごと消えるはず
					dsStripMarkList.getList().remove(j);

				} else {

					zshMarkLayer = currentMap.get(dsStripMarkGroup.toKey());

					int markGroupIDTmp = 0;
					for (DS_StripMark dsStripMark : dsStripMarkGroup.getDSStripMarkList()) {

						dsStripMark.getFWObject().setAttID(doc.generateID());
						dsStripMark.getFWObject().setAttRefID(-1L);
						dsStripMark.getFWObject().setAttIsConnect(false);
						dsStripMark.getFWObject().setAttConnectObject(null);

						if (markGroupIDTmp == 0) {
							markGroupIDTmp = (int) dsStripMark.getFWObject().getAttID();
						}

						dsStripMark.setID("Mark" + dsStripMark.getFWObject().getAttID());
						dsStripMark.setMarkGroupID(markGroupIDTmp);


						if (dsStripMark.isConnect() && dsStripMark.getConnectFWObject() != null) {
							dsStripMark.getConnectFWObject().setAttID(doc.generateID());
							dsStripMark.updateConnectID();
						}
					}
					dsStripMarkGroup.setMarkGroupID();

					if (zshMarkLayer == null) {
						zshMarkLayer = DS_MarkLayer.newInstance(dsStripMarkGroup);
					} else {
						zshMarkLayer.setMarkGroupID(markGroupIDTmp);
						dsStripMarkGroup.updateLayer(zshMarkLayer);
						zshMarkLayer.setDS_StripMarkGroup(dsStripMarkGroup);
					}

					// 無効、マーク使用フラグがOFF、または出力先を無いに設定した場合、削除
					if (dsStripMarkGroup.isDisabled()
							|| !dsStripMarkGroup.isUseMark()
							|| dsStripMarkGroup.getScrLayer().equals(enumPrivateLayerName.NONE_LAYER.getValue())) {
						continue;
					}

					if (modifyFlag[3]) {

						dsStripMarkGroup.setIsModify(true);
						dsStripMarkGroup.setIsTransformation(isModify);
					}

					// マークレイヤリストに追加
					if (zshMarkLayer != null) {
						sheetList.addDS_MarkLayer(zshMarkLayer);
					}

					continue;
				}
			}
		}

		// Only a new object gets default numbering from the order settings; otherwise
		// updateOrderSort reorders the layers on their own.
		if (newObject) {
			setDefaultOrderSetting(sheetList);
		} else {
			sheetList.updateOrderSort();
		}

		// 配列内の並び替えを行う
		sheetList.sort();

		// リスト更新
		dsSheet.setDS_MarkLayerList(sheetList);
	}

	/**
	 * デフォルト並び順の設定を行う
	 * @param dsMarkLayerList マークレイヤリスト
	 */
	private void setDefaultOrderSetting(DS_MarkLayerList dsMarkLayerList) {

		List<AccessoryOrder> zshOrderList01 = null;
		List<AccessoryOrder> zshOrderList02 = null;
		List<AccessoryOrder> zshOrderList03 = null;
		List<AccessoryOrder> zshOrderList04 = null;
		List<AccessoryOrder> zshOrderList05 = null;
		List<AccessoryOrder> zshOrderList06 = null;
		List<AccessoryOrder> zshOrderList07 = null;
		List<AccessoryOrder> zshOrderList08 = null;

		// A null setting leaves both its lists null, and the matching calls below return without
		// using a number.
		if (mPlateOrderSetting != null) {
			zshOrderList01 = mPlateOrderSetting.getLowerLayerAccessoryOrder();
			zshOrderList02 = mPlateOrderSetting.getUpperLayerAccessoryOrder();
		}

		if (mPaperOrderSetting != null) {
			zshOrderList03 = mPaperOrderSetting.getLowerLayerAccessoryOrder();
			zshOrderList04 = mPaperOrderSetting.getUpperLayerAccessoryOrder();
		}

		if (mFoldLayoutOrderSetting != null) {
			zshOrderList05 = mFoldLayoutOrderSetting.getLowerLayerAccessoryOrder();
			zshOrderList06 = mFoldLayoutOrderSetting.getUpperLayerAccessoryOrder();
		}

		if (mFoldOrderSetting != null) {
			zshOrderList07 = mFoldOrderSetting.getLowerLayerAccessoryOrder();
			zshOrderList08 = mFoldOrderSetting.getUpperLayerAccessoryOrder();
		}

		// One counter starting at 1 is shared by all eight calls, so numbers run on from one call
		// to the next.
		AtomicInteger order = new AtomicInteger(1);

		// Upper lists are numbered first (plate, paper, finished area, fold), then lower lists in
		// reverse (fold, finished area, paper, plate). With one match in each, upper plate gets 1
		// and lower plate gets 8.
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList02, BaseObject.PLATE, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList04, BaseObject.PAPER, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList06, BaseObject.FINIDHEDAREA, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList08, BaseObject.FOLD, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList07, BaseObject.FOLD, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList05, BaseObject.FINIDHEDAREA, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList03, BaseObject.PAPER, order);
		setDefaultAccessoryOrderSetting(dsMarkLayerList, zshOrderList01, BaseObject.PLATE, order);
	}

	/**
	 * デフォルト並び順設定を行う。
	 * @param dsMarkLayerList  設定対象のLayerList
	 * @param zshOrderList 設定対象のリスト
	 * @param base 版か折かの選択
	 * @param order 何番目の並びか
	 */
	private void setDefaultAccessoryOrderSetting(DS_MarkLayerList dsMarkLayerList, List<AccessoryOrder> zshOrderList,
			BaseObject base, AtomicInteger order) {

		// A null list leaves the counter unchanged.
		if (zshOrderList == null) {
			return;
		}

		// The outer loop follows the order list, so numbers follow its entries. Several layers
		// matching one entry get consecutive numbers in list order. A layer matched again later is
		// given the later, higher number. A layer that matches nothing keeps its earlier order.
		for (AccessoryOrder dsAccessory : zshOrderList) {

			for (DS_MarkLayer dsMarkLayer : dsMarkLayerList.getDS_MarkLayerList()) {

				if (base.equals(toBaseObject(dsMarkLayer))
					&& dsAccessory.getType().equals(toAccessoryType(dsMarkLayer.getMarkDetailType().getValue()))) {

					int ord = order.getAndIncrement();

					// The group's ord and the layer's order are set to the same number.
					dsMarkLayer.getDS_StripMarkGroup().setOrd(ord);
					dsMarkLayer.setOrder(ord);
				}
			}
		}
	}

	/**
	 * ストリップレイヤーの文字列から版か折かの区別をつける。
	 * @param dsMarkLayer ストリップレイヤー
	 * @return 版折の区別
	 */
	private BaseObject toBaseObject(DS_MarkLayer dsMarkLayer) {

		// Contexts other than plate, sheet and fold-layout area, including unknown strings, give
		// FOLD. The context must not be null.
		BaseObject base = BaseObject.FOLD;

		String segment = dsMarkLayer.getMarkContext();

		if (segment.equals(enumMarkContext.PLATE.getValue())) {
			base = BaseObject.PLATE;
		} else if (segment.equals(enumMarkContext.SHEET.getValue())) {
			base = BaseObject.PAPER;
		} else if (segment.equals(enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
			base = BaseObject.FINIDHEDAREA;
		} else if (segment.equals(enumMarkContext.BINDERY_SIGNATURE.getValue())) {
			base = BaseObject.FOLD;
		} else if (segment.equals(enumMarkContext.CELL_PAIR.getValue())) {
			base = BaseObject.FOLD;
		}

		return base;
	}

	/**
	 * ストリップレイヤーの文字列からAccessoryTypeの区別をつける。
	 * @param type ストリップレイヤーのMarkDetailType
	 * @return zshAccessoryType AccessoryType
	 */
	private AccessoryType toAccessoryType(String type) {

		// Types are compared as strings against each MarkDetailType value. An unmatched string
		// gives REG_CORNER. ACCESSORY and SIMPLE_ACCESSORY both give OTHERACCESSORY. A null type
		// would throw.
		AccessoryType zshAccessoryType = AccessoryType.REG_CORNER;

		if (type.equals(MarkDetailType.REG_CORNER.getValue())) {
			zshAccessoryType = AccessoryType.REG_CORNER;
		} else if (type.equals(MarkDetailType.REG_FOLD_CENTER.getValue())) {
			zshAccessoryType = AccessoryType.REG_FOLD_CENTER;
		} else if (type.equals(MarkDetailType.REG_SPREAD.getValue())) {
			zshAccessoryType = AccessoryType.REG_SPREAD;
		} else if (type.equals(MarkDetailType.REG_FACE_SPREAD.getValue())) {
			zshAccessoryType = AccessoryType.REG_FACE_SPREAD;
		} else if (type.equals(MarkDetailType.REG_PAGE_CENTER.getValue())) {
			zshAccessoryType = AccessoryType.REG_PAGE_CENTER;
		} else if (type.equals(MarkDetailType.REG_CLOSS.getValue())) {
			zshAccessoryType = AccessoryType.REG_CLOSS;
		} else if (type.equals(MarkDetailType.REG_OTHER.getValue())) {
			zshAccessoryType = AccessoryType.REG_OTHER;
		} else if (type.equals(MarkDetailType.SPINE_SPINE.getValue())) {
			zshAccessoryType = AccessoryType.SPINE_SPINE;
		} else if (type.equals(MarkDetailType.SPINE_ORIENTAION.getValue())) {
			zshAccessoryType = AccessoryType.SPINE_ORIENTAION;
		} else if (type.equals(MarkDetailType.SPINE_COLLATION.getValue())) {
			zshAccessoryType = AccessoryType.SPINE_COLLATION;
		} else if (type.equals(MarkDetailType.FOLIO.getValue())) {
			zshAccessoryType = AccessoryType.FOLIO;
		} else if (type.equals(MarkDetailType.COLORBAR.getValue())) {
			zshAccessoryType = AccessoryType.COLORBAR;
		} else if (type.equals(MarkDetailType.INFORMATION.getValue())) {
			zshAccessoryType = AccessoryType.INFORMATION;
		} else if (type.equals(MarkDetailType.ACCESSORY.getValue())) {
			zshAccessoryType = AccessoryType.OTHERACCESSORY;
		} else if (type.equals(MarkDetailType.SIMPLE_ACCESSORY.getValue())) {
			zshAccessoryType = AccessoryType.OTHERACCESSORY;
		} else if (type.equals(MarkDetailType.BARCODE.getValue())) {
			zshAccessoryType = AccessoryType.BARCODE;
		}

		return zshAccessoryType;
	}

}
