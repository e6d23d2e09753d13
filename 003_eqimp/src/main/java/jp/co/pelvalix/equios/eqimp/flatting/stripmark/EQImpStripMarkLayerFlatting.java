/*
 * Places, refreshes and simulates strip marks on the press layout of each sheet. It walks each
 * sheet's mark layers and sends every mark to one of four helper flatteners, chosen by layer
 * number and mark context: layers 1 and 7 go to the plate, 2 and 6 to the paper or the fold layout
 * area, and 3 and 5 to fold references looked up by a string key. After marks are placed, the
 * touched fold references have their second layer list cleared and reclassified, then the sheet's
 * surfaces are reclassified. The simulation path instead gathers front and back objects and
 * registers them as the surfaces' top layer objects.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

/**
 * EQImpStripMarkLayerFlattingクラスは折面に使用したレイヤーリストからレイヤーオブジェクトに対する操作をします。
 *
 */
public class EQImpStripMarkLayerFlatting extends EQImpMarkLayerFlatting {

	//プレートストリップマーク平坦化クラス
	private EQImpPlateStripMarkFlatting plateStripMarkFlatting = null;
	//用紙ストリップマーク平坦化クラス
	private EQImpPaperStripMarkFlatting paperStripMarkFlatting = null;
	//フォールドレイアウトストリップマーク平坦化クラス
	private EQImpFoldLayoutStripMarkFlatting foldLayoutStripMarkFlatting = null;
	//折ストリップマーク平坦化クラス
	private EQImpFoldStripMarkFlatting foldStripMarkFlatting = null;

	/**
	 * EQImpStripMarkLayerFlattingクラスのコンストラクタ
	 * @param params EQImpFlattingParamsクラスのインスタンス
	 */
	public EQImpStripMarkLayerFlatting(EQImpFlattingParams params) {
		// The parent is initialised first, then one helper is built per target, all from the same
		// params object, so every helper works on the same flatting data as this class.
		super(params);
		plateStripMarkFlatting = new EQImpPlateStripMarkFlatting(params);
		paperStripMarkFlatting = new EQImpPaperStripMarkFlatting(params);
		foldLayoutStripMarkFlatting = new EQImpFoldLayoutStripMarkFlatting(params);
		foldStripMarkFlatting = new EQImpFoldStripMarkFlatting(params);
	}

	/**
	 * 版面にレイヤーオブジェクトを追加します。
	 */
	public void addMarkLayerObject() {
		// mFlatting and its press document must already be set, because this method dereferences
		// them without the null check done in the update and simulation methods.
		EQParamsSignature sigParams = mFlatting.getSigData().getEQParamsSignature();
		ImpositionDocument pressDoc = mFlatting.getPressDoc();

		// The sheet index also selects the press document layout and surfaces, so the document
		// needs at least as many layouts as there are sheet parameters.
		for(int iPage = 0; iPage < sigParams.getEQParamsSheetNum(); iPage++) {
			EQParamsSheet sheetParam = sigParams.getEQParamsSheet(iPage);
			// The plate, paper and fold layout nodes all come from the front surface; any of them
			// may be null, and each branch below skips its target when its node is null.
			Plate plateNode = (Plate)pressDoc.getLayout(iPage).getFrontSurface().getNodePlate();
			Paper paperNode = (Paper)pressDoc.getLayout(iPage).getFrontSurface().getNodePaper();
			FoldLayoutArea foldNode = (FoldLayoutArea)pressDoc.getLayout(iPage).getFrontSurface().getNodeFoldLayout();
			boolean rotateUpDown = false;
			// The flip flag is reset for every sheet so that one sheet's reverse-gripper setting
			// does not carry into the next; only the paper and fold layout helpers receive it.
			if(pressDoc.getLayout(iPage).getFrontSurface().getPaperReverseGripper()) rotateUpDown = true;
			paperStripMarkFlatting.setRotateUpDown(rotateUpDown);
			foldLayoutStripMarkFlatting.setRotateUpDown(rotateUpDown);

			//すべての折りオブジェクトを取得する
			List<FWObject> foldObjects = new ArrayList<FWObject>();
			// With no fold layout node the list stays empty, the map built from it is empty, and
			// every layer 3 or 5 mark on this sheet is skipped.
			if(foldNode != null) foldNode.getFWChildList(foldObjects);
			Map<String, List<RefFold>> refFoldMap = createRefFoldMap(foldObjects);
			List<RefFold> foldList = null;

			// Remembers each fold list touched by a layer 3 or 5 mark, once per key, so its layer
			// lists are rebuilt a single time after all marks are added.
			Map<String, List<RefFold>> updateFoldMap = new HashMap<String, List<RefFold>>();

			DS_StripMarkGroup dsStripMarkGroup = null;
			DS_StripMark dsStripMark = null;

			DS_MarkLayerList markLayerList = sheetParam.getDS_MarkLayerList();
			DS_MarkLayer markLayer = null;
			for(int i = 0; i < markLayerList.sizeDS_MarkLayer(); i++) {
				markLayer = markLayerList.getDS_MarkLayer(i);
				dsStripMarkGroup = markLayer.getDS_StripMarkGroup();
				switch(markLayer.getLayer()) {
				case 1:
				case 7:
					if(plateNode != null) {
						for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
							dsStripMark = element;
							plateStripMarkFlatting.addStripMarkObject(plateNode, dsStripMark);
						}
					}
					break;
				case 2:
				case 6:
					for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
						dsStripMark = element;
						// Any mark context other than the sheet value goes to the fold layout area
						// here, not only the fold layout context.
						if(DSStrippingEnum.enumMarkContext.SHEET.getValue().equals(dsStripMark.getMarkContext())) {
							if(paperNode != null) {
								paperStripMarkFlatting.addStripMarkObject(paperNode, dsStripMark);
							}
						} else {
							if(foldNode != null) {
								foldLayoutStripMarkFlatting.addStripMarkObject(foldNode, dsStripMark);
							}
						}
					}
					break;
				case 3:
				case 5:
					// The addition runs before the string concatenation, so sheet index 0 and fold
					// number 2 give the key "1,2"; for a hit, a RefFold's sheet index must equal
					// this index plus one and its setting number plus one must equal this fold
					// number.
					String mapKey = markLayer.getPreMarkPosition().getSheetIndex()+1 + "," + markLayer.getPreMarkPosition().getFoldNo();
					foldList = refFoldMap.get(mapKey);
					if(foldList != null) {
						for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
							dsStripMark = element;
							// Each mark is attached only to the first reference stored under the
							// key; the other references in the list are touched only by the layer
							// rebuild further down.
							foldStripMarkFlatting.addStripMarkObject(foldList.get(0), dsStripMark);
						}
					}
					// Keeps the first list stored for a key, so a later layer with the same key
					// does not add it again.
					if(foldList != null && updateFoldMap.get(mapKey) == null) updateFoldMap.put(mapKey, foldList);
					break;
				default:
					break;
				}
			}

			//折面のレイヤーリストを更新します。
			for (List<RefFold> list : updateFoldMap.values()) {
				for (RefFold refFold : list) {
					//レイヤーリストの2番目のレイヤーをクリアする
					List[] tempLayerList = refFold.getFoldLayerList();
					// Only the second layer list is emptied before reclassifying; a fold with one
					// layer list or fewer is left as is.
					if(tempLayerList.length > 1) tempLayerList[1].clear();
					//オブジェクトを分類する
					refFold.classifyObjectWithConvertID();
					//接続オブジェクトにも反映させる
					if((RefFold)refFold.getConnectObject() != null) {
						tempLayerList = ((RefFold)refFold.getConnectObject()).getFoldLayerList();
						if(tempLayerList.length > 1) tempLayerList[1].clear();
						((RefFold)refFold.getConnectObject()).classifyObjectWithConvertID();
					}
				}
			}

			//レイヤーの分類確定処理
			pressDoc.getFrontSurface(iPage).classifyObject();
			// The back surface is reclassified only when the layout reports that it was created.
			if(pressDoc.getLayout(iPage).getAttIsBackCreated()) pressDoc.getBackSurface(iPage).classifyObject();
		}

	}

	/**
	 * 版面のレイヤータイプのオブジェクトを更新します。
	 */
	public void updateMarkLayerObject() {
		// Updates plate, paper, fold layout and fold marks.
		updateMarkLayerObject(false);
	}

	/**
	 * フォールドレイアウトのレイヤータイプのオブジェクトを更新します。
	 */
	public void updateFoldLayourMarkLayerObject() {
		// Fold-layout-only mode skips plate marks, fold marks and the fold rebuild, but still
		// updates paper and fold layout marks for layers 2 and 6.
		updateMarkLayerObject(true);
	}

	/**
	 * レイヤータイプのオブジェクトを更新します。
	 * @param isFoldLayout フォールドレイアウトのみ更新する場合true
	 */
	private void updateMarkLayerObject(boolean isFoldLayout) {
		// Returns without doing anything when there is no flatting data or press document.
		if(mFlatting == null || mFlatting.getPressDoc() == null) return;
		EQParamsSignature sigParams = mFlatting.getSigData().getEQParamsSignature();
		ImpositionDocument pressDoc = mFlatting.getPressDoc();

		for(int iPage = 0; iPage < sigParams.getEQParamsSheetNum(); iPage++) {
			EQParamsSheet sheetParam = sigParams.getEQParamsSheet(iPage);
			Plate plateNode = (Plate)pressDoc.getLayout(iPage).getFrontSurface().getNodePlate();
			Paper paperNode = (Paper)pressDoc.getLayout(iPage).getFrontSurface().getNodePaper();
			FoldLayoutArea foldNode = (FoldLayoutArea)pressDoc.getLayout(iPage).getFrontSurface().getNodeFoldLayout();
			boolean rotateUpDown = false;
			if(pressDoc.getLayout(iPage).getFrontSurface().getPaperReverseGripper()) rotateUpDown = true;
			paperStripMarkFlatting.setRotateUpDown(rotateUpDown);
			foldLayoutStripMarkFlatting.setRotateUpDown(rotateUpDown);

			//すべての折りオブジェクトを取得する
			List<FWObject> foldObjects = new ArrayList<FWObject>();
			if(foldNode != null) foldNode.getFWChildList(foldObjects);
			Map<String, List<RefFold>> refFoldMap = createRefFoldMap(foldObjects);
			List<RefFold> foldList = null;

			Map<String, List<RefFold>> updateFoldMap = new HashMap<String, List<RefFold>>();
			Map<String, List<DS_StripMark>> markGroupMap = new HashMap<String, List<DS_StripMark>>();
			List<DS_StripMark> markGroupList = null;
			String mapKey = null;

			DS_StripMarkGroup dsStripMarkGroup = null;
			DS_StripMark dsStripMark = null;

			DS_MarkLayerList markLayerList = sheetParam.getDS_MarkLayerList();
			DS_MarkLayer markLayer = null;
			for(int i = 0; i < markLayerList.sizeDS_MarkLayer(); i++) {
				markLayer = markLayerList.getDS_MarkLayer(i);
				dsStripMarkGroup = markLayer.getDS_StripMarkGroup();
				// 版面のレイヤー処理
				switch(markLayer.getLayer()) {
				case 1:
				case 7:
					if(!isFoldLayout && plateNode != null) {
						for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
							dsStripMark = element;
							plateStripMarkFlatting.updateStripMarkObject(plateNode, dsStripMark);
						}
					}
					break;
				case 2:
				case 6:
					for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
						dsStripMark = element;
						if(DSStrippingEnum.enumMarkContext.SHEET.getValue().equals(dsStripMark.getMarkContext())) {
							if(paperNode != null) {
								paperStripMarkFlatting.updateStripMarkObject(paperNode, dsStripMark);
							}
						} else {
							if(foldNode != null) {
								// Existing fold layout marks go through addStripMarkAllObject,
								// whereas paper marks go through updateStripMarkObject.
								foldLayoutStripMarkFlatting.addStripMarkAllObject(foldNode, dsStripMark);
							}
						}
					}
					break;
				case 3:
				case 5:
					if(!isFoldLayout) {
						// mapKey is shared with the mark group key built below; here it holds the
						// fold lookup key "sheetIndex+1,foldNo".
						mapKey = markLayer.getPreMarkPosition().getSheetIndex()+1 + "," + markLayer.getPreMarkPosition().getFoldNo();
						foldList = refFoldMap.get(mapKey);
						if(foldList != null) {
							for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
								dsStripMark = element;
								foldStripMarkFlatting.updateStripMarkTransObject(foldList.get(0), dsStripMark);
							}
						}
						if(foldList != null && updateFoldMap.get(mapKey) == null) updateFoldMap.put(mapKey, foldList);
					}
					break;
				default:
					break;
				}
				//マークグループIDを上書きする
				for(DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
					dsStripMark = element;
					// Only marks flagged as version-up are regrouped, and the flag is cleared at
					// once, so a later call does not regroup them again.
					if(dsStripMark.isVersionUp()) {
						dsStripMark.setIsVersionUp(false);
						// Example key: layer 1, sheet index 0, fold 2, then the mark context and
						// detail type values, all joined by commas; unlike the fold key, the sheet
						// index is not shifted by one.
						mapKey = markLayer.getLayer() + "," +
								markLayer.getPreMarkPosition().getSheetIndex() + "," +
								markLayer.getPreMarkPosition().getFoldNo() + "," +
								dsStripMark.getMarkContext() + "," +
								dsStripMark.getMarkDetailType().getValue();
						markGroupList = markGroupMap.get(mapKey);
						if(markGroupList == null) {
							markGroupList = new ArrayList<DS_StripMark>();
							markGroupMap.put(mapKey, markGroupList);
						}
						markGroupList.add(dsStripMark);
					}
				}
			}

			//マークグループIDを調整する
			for (List<DS_StripMark> markGroups : markGroupMap.values()) {
				if(markGroups.size() > 0) {
					// The choice is made from the first mark of each group only; the rest of the
					// group follows that decision.
					if(!markGroups.get(0).isRegisterMark() && !markGroups.get(0).isCollationMark()) {
						//レジマークと丁合マーク以外はグループにしない
						for(int i = 0; i < markGroups.size(); i++) {
							// Each ungrouped mark gets its own group ID, its object's ID cast to
							// int.
							markGroups.get(i).setMarkGroupID((int)markGroups.get(i).getFWObject().getAttID());
						}
					} else {
						// Register and collation marks that share a key all take the first mark's
						// object ID, so they move as one group.
						int groupID = (int)markGroups.get(0).getFWObject().getAttID();
						markGroups.get(0).setMarkGroupID(groupID);
						for(int i = 1; i < markGroups.size(); i++) {
							markGroups.get(i).setMarkGroupID(groupID);
						}
					}
				}
			}

			//折面のレイヤーリストを更新します。
			if(!isFoldLayout) {
				for (List<RefFold> list : updateFoldMap.values()) {
					for (RefFold refFold : list) {
						//レイヤーリストの2番目のレイヤーをクリアする
						List[] tempLayerList = refFold.getFoldLayerList();
						if(tempLayerList.length > 1) tempLayerList[1].clear();
						//オブジェクトを分類する
						refFold.classifyObjectWithConvertID();
						//接続オブジェクトにも反映させる
						if((RefFold)refFold.getConnectObject() != null) {
							tempLayerList = ((RefFold)refFold.getConnectObject()).getFoldLayerList();
							if(tempLayerList.length > 1) tempLayerList[1].clear();
							((RefFold)refFold.getConnectObject()).classifyObjectWithConvertID();
						}
					}
				}
			}

			//レイヤーの分類確定処理
			pressDoc.getFrontSurface(iPage).classifyObject();
			if(pressDoc.getLayout(iPage).getAttIsBackCreated()) pressDoc.getBackSurface(iPage).classifyObject();
		}

	}

	/**
	 * 版面にレイヤータイプのオブジェクトをシミュレーションマーク用に追加します。
	 */
	public void simAddMarkLayerObject() {
		// Returns without doing anything when there is no flatting data or press document.
		if(mFlatting == null || mFlatting.getPressDoc() == null) return;
		EQParamsSignature sigParams = mFlatting.getSigData().getEQParamsSignature();
		ImpositionDocument pressDoc = mFlatting.getPressDoc();

		for(int iPage = 0; iPage < sigParams.getEQParamsSheetNum(); iPage++) {
			EQParamsSheet sheetParam = sigParams.getEQParamsSheet(iPage);
			Plate plateNode = (Plate)pressDoc.getLayout(iPage).getFrontSurface().getNodePlate();
			Paper paperNode = (Paper)pressDoc.getLayout(iPage).getFrontSurface().getNodePaper();
			FoldLayoutArea foldNode = (FoldLayoutArea)pressDoc.getLayout(iPage).getFrontSurface().getNodeFoldLayout();
			boolean rotateUpDown = false;
			if(pressDoc.getLayout(iPage).getFrontSurface().getPaperReverseGripper()) rotateUpDown = true;
			paperStripMarkFlatting.setRotateUpDown(rotateUpDown);
			foldLayoutStripMarkFlatting.setRotateUpDown(rotateUpDown);

			//すべての折りオブジェクトを取得する
			List<FWObject> foldObjects = new ArrayList<FWObject>();
			// Collect the objects shown on the top layer of the front and back surfaces during
			// simulation.
			List<FWObject> frontObjects = new ArrayList<FWObject>();
			List<FWObject> backObjects = new ArrayList<FWObject>();
			List<RefFold> foldList = null;
			if(foldNode != null) foldNode.getFWChildList(foldObjects);
			for (FWObject fwObject : foldObjects) {
				// Each fold reference gets its fold layer set and goes to the front list; its
				// connected counterpart, if any, is set up the same way and goes to the back list.
				if(fwObject instanceof RefFold) {
					((RefFold)fwObject).setFoldLayer();
					frontObjects.add(fwObject);
					if(fwObject.isConnect()) {
						((RefFold)fwObject.getConnectObject()).setFoldLayer();
						backObjects.add((FWObject)fwObject.getConnectObject());
					}
				}
			}
			Map<String, List<RefFold>> refFoldMap = createRefFoldMap(foldObjects);

			DS_StripMarkGroup dsStripMarkGroup = null;
			DS_StripMark dsStripMark = null;

			DS_MarkLayerList markLayerList = sheetParam.getDS_MarkLayerList();
			DS_MarkLayer markLayer = null;
			for(int i = 0; i < markLayerList.sizeDS_MarkLayer(); i++) {
				markLayer = markLayerList.getDS_MarkLayer(i);
				dsStripMarkGroup = markLayer.getDS_StripMarkGroup();
				// 版面のレイヤー処理
				switch(markLayer.getLayer()) {
				case 1:
				case 7:
					if(plateNode != null) {
						for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
							dsStripMark = element;
							// Only marks marked as individuality are updated here and added to the
							// top layer lists; other marks on these layers are ignored.
							if(dsStripMark.isIndividuality()) {
								plateStripMarkFlatting.updateStripMarkObject(plateNode, dsStripMark);
								// A back-side mark goes to the back list; any other side goes to
								// the front list, and its connected object, if present, goes to
								// the back list.
								if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
									backObjects.add(dsStripMark.getFWObject());
								} else {
									frontObjects.add(dsStripMark.getFWObject());
									if(dsStripMark.isConnect()) backObjects.add(dsStripMark.getConnectFWObject());
								}
							}
						}
					}
					break;
				case 2:
				case 6:
					for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
						dsStripMark = element;
						if(DSStrippingEnum.enumMarkContext.SHEET.getValue().equals(dsStripMark.getMarkContext())) {
							if(paperNode != null) {
								if(dsStripMark.isIndividuality()) {
									paperStripMarkFlatting.updateStripMarkObject(paperNode, dsStripMark);
									if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
										backObjects.add(dsStripMark.getFWObject());
									} else {
										frontObjects.add(dsStripMark.getFWObject());
										if(dsStripMark.isConnect()) backObjects.add(dsStripMark.getConnectFWObject());
									}
								}
							}
						} else {
							if(foldNode != null) {
								if(dsStripMark.isIndividuality()) {
									// As in the update path, fold layout marks use
									// addStripMarkAllObject while paper marks use
									// updateStripMarkObject.
									foldLayoutStripMarkFlatting.addStripMarkAllObject(foldNode, dsStripMark);
									if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
										backObjects.add(dsStripMark.getFWObject());
									} else {
										frontObjects.add(dsStripMark.getFWObject());
										if(dsStripMark.isConnect()) backObjects.add(dsStripMark.getConnectFWObject());
									}
								}
							}
						}
					}
					break;
				case 3:
				case 5:
					String mapKey = markLayer.getPreMarkPosition().getSheetIndex()+1 + "," + markLayer.getPreMarkPosition().getFoldNo();
					foldList = refFoldMap.get(mapKey);
					if(foldList != null) {
						for (DS_StripMark element : dsStripMarkGroup.getDSStripMarkList()) {
							dsStripMark = element;
							if(dsStripMark.isIndividuality()) {
								// The mark is updated on the first reference of the list, then
								// every reference in the list has its object layer corrected
								// below.
								foldStripMarkFlatting.updateStripMarkTransObject(foldList.get(0), dsStripMark);

								//レイヤーを修正する
								for (RefFold refFold : foldList) {
									// A front mark belongs on the front-side fold: for a back fold
									// it goes to the connected fold, otherwise to this fold. A
									// back mark is the mirror case. For any other side, this fold
									// gets the mark's own object (or its connected object when the
									// fold is a back fold) and the counterpart fold gets the
									// other.
									if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.FRONT.getValue())) {
										if(refFold.getFold().isBack()) {
											if(refFold.isConnect()) {
												((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getFWObject());
											}
										} else {
											refFold.setObjectLayer(dsStripMark.getFWObject());
										}
									} else if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
										if(refFold.getFold().isBack()) {
											refFold.setObjectLayer(dsStripMark.getFWObject());
										} else {
											if(refFold.isConnect()) {
												((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getFWObject());
											}
										}
									} else {
										if(refFold.getFold().isBack()) {
											refFold.setObjectLayer(dsStripMark.getConnectFWObject());
											if(refFold.isConnect() && dsStripMark.isConnect()) {
												((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getFWObject());
											}
										} else {
											refFold.setObjectLayer(dsStripMark.getFWObject());
											if(refFold.isConnect() && dsStripMark.isConnect()) {
												((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getConnectFWObject());
											}
										}
									}
								}
							}
						}
					}
					break;
				default:
					break;
				}
			}

			//シミュレーション用情報を設定して追加する
			plateStripMarkFlatting.setIsSimulation(true);
			paperStripMarkFlatting.setIsSimulation(true);
			foldLayoutStripMarkFlatting.setIsSimulation(true);
			foldStripMarkFlatting.setIsSimulation(true);
			plateStripMarkFlatting.setSimulationSurface(pressDoc.getLayout(iPage).getFrontSurface());
			paperStripMarkFlatting.setSimulationSurface(pressDoc.getLayout(iPage).getFrontSurface());
			foldLayoutStripMarkFlatting.setSimulationSurface(pressDoc.getLayout(iPage).getFrontSurface());
			foldStripMarkFlatting.setSimulationSurface(pressDoc.getLayout(iPage).getFrontSurface());
			// Simulation marks are chosen by mark context rather than layer number, from the
			// sheet's separate simulation mark list.
			for (Object markGroup : sheetParam.getSimDSStripMarkList().getList()) {
				for (DS_StripMark element : ((DS_StripMarkGroup)markGroup).getDSStripMarkList()) {
					dsStripMark = element;
					// Marks on the no-layer value, disabled marks and marks not in use are
					// skipped.
					if(dsStripMark.getScrLayer().equals(DSStrippingEnum.enumPrivateLayerName.NONE_LAYER.getValue()) || dsStripMark.isDisabled() || !dsStripMark.isUseMark()) continue;
					if(dsStripMark.getMarkContext().equals(DSStrippingEnum.enumMarkContext.PLATE.getValue())) {
						if(plateNode != null) {
							plateStripMarkFlatting.addStripMarkObject(plateNode, dsStripMark);
							if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
								backObjects.add(dsStripMark.getFWObject());
							} else {
								frontObjects.add(dsStripMark.getFWObject());
								if(dsStripMark.isConnect()) backObjects.add(dsStripMark.getConnectFWObject());
							}
						}
					} else if(dsStripMark.getMarkContext().equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
						if(paperNode != null) {
							paperStripMarkFlatting.addStripMarkObject(paperNode, dsStripMark);
							if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
								backObjects.add(dsStripMark.getFWObject());
							} else {
								frontObjects.add(dsStripMark.getFWObject());
								if(dsStripMark.isConnect()) backObjects.add(dsStripMark.getConnectFWObject());
							}
						}
					} else if(dsStripMark.getMarkContext().equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
						if(foldNode != null) {
							foldLayoutStripMarkFlatting.addStripMarkObject(foldNode, dsStripMark);
							if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
								backObjects.add(dsStripMark.getFWObject());
							} else {
								frontObjects.add(dsStripMark.getFWObject());
								if(dsStripMark.isConnect()) backObjects.add(dsStripMark.getConnectFWObject());
							}
						}
					} else {
						// Builds the fold key from the mark's own sheet index plus one and fold
						// number, in the same "sheetIndex+1,foldNo" form as the layer lookups.
						foldList = refFoldMap.get(dsStripMark.getSheetIndex()+1 + "," + dsStripMark.getFoldNo());
						if(foldList != null) {
							// Adds the mark to the first fold reference, then applies the same
							// front, back and other-side layer rules as the layer 3 and 5 update
							// above.
							foldStripMarkFlatting.addStripMarkObject(foldList.get(0), dsStripMark);

							//レイヤーを修正する
							for (RefFold refFold : foldList) {
								if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.FRONT.getValue())) {
									if(refFold.getFold().isBack()) {
										if(refFold.isConnect()) {
											((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getFWObject());
										}
									} else {
										refFold.setObjectLayer(dsStripMark.getFWObject());
									}
								} else if(dsStripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
									if(refFold.getFold().isBack()) {
										refFold.setObjectLayer(dsStripMark.getFWObject());
									} else {
										if(refFold.isConnect()) {
											((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getFWObject());
										}
									}
								} else {
									if(refFold.getFold().isBack()) {
										refFold.setObjectLayer(dsStripMark.getConnectFWObject());
										if(refFold.isConnect() && dsStripMark.isConnect()) {
											((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getFWObject());
										}
									} else {
										refFold.setObjectLayer(dsStripMark.getFWObject());
										if(refFold.isConnect() && dsStripMark.isConnect()) {
											((RefFold)refFold.getConnectObject()).setObjectLayer(dsStripMark.getConnectFWObject());
										}
									}
								}
							}
						}
					}
				}
			}

			//シミュレーション用トップレイヤーにオブジェクトを登録する
			((PressSurface)pressDoc.getFrontSurface(iPage)).setTopLayerObject(frontObjects);
			// Back objects are registered only when the back surface was created; otherwise the
			// collected list is dropped.
			if(pressDoc.getLayout(iPage).getAttIsBackCreated()) ((PressSurface)pressDoc.getBackSurface(iPage)).setTopLayerObject(backObjects);
		}
	}

	/**
	 * 版面のレイヤーの分類を確定し直します。
	 */
	public void simDeleteMarkLayerObject() {
		// No null guard here, so mFlatting and its press document must be set; the method only
		// reclassifies the front surface and, when created, the back surface of every sheet.
		EQParamsSignature sigParams = mFlatting.getSigData().getEQParamsSignature();
		ImpositionDocument pressDoc = mFlatting.getPressDoc();

		for(int iPage = 0; iPage < sigParams.getEQParamsSheetNum(); iPage++) {
			//レイヤーの分類確定処理
			pressDoc.getFrontSurface(iPage).classifyObject();
			if(pressDoc.getLayout(iPage).getAttIsBackCreated()) pressDoc.getBackSurface(iPage).classifyObject();
		}
	}

	/**
	 * 折情報マップを作成します。
	 * @param childObjects 面に含まれる全てのオブジェクト
	 * @return 折情報マップ
	 */
	private Map<String, List<RefFold>> createRefFoldMap(List<FWObject> childObjects) {
		// Groups fold references by "sheetIndex,settingNo+1" so mark layers can find every
		// reference of one fold with a single lookup.
		Map<String, List<RefFold>> refFoldMap = new HashMap<String, List<RefFold>>();
		String mapKey = null;
		List<RefFold> foldList = null;
		for (FWObject fwObject : childObjects) {
			if (fwObject instanceof RefFold){
				// Example: a reference with sheet index 1 and setting number 0 gets the key "1,1";
				// references sharing a key are kept in the order found, and objects that are not
				// RefFold are ignored.
				mapKey = ((RefFold)fwObject).getMSheetIndex() + "," + (((RefFold)fwObject).getMSheetSettingNo() + 1);
				foldList = refFoldMap.get(mapKey);
				if(foldList == null) {
					foldList = new ArrayList<RefFold>();
					refFoldMap.put(mapKey, foldList);
				}
				foldList.add((RefFold)fwObject);
			}
		}
		return refFoldMap;
	}

	/**
	 * 表面・裏面のレイヤーリストを更新します。
	 */
	public void updateLayerList(boolean updateAll, boolean[] isDeleteLayer1, boolean isFlatting) {
		// Calls the per-sheet overload from the parent class for each sheet in order, with the
		// same flags; a null sheet list does nothing.
		List<EQParamsSheet> sheetlist = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetList();
		for (int i = 0; sheetlist != null && i < sheetlist.size(); i++) {
			updateLayerList(sheetlist.get(i), updateAll, isDeleteLayer1, isFlatting);
		}
	}
}
