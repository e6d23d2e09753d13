/*
 * Opens a modal dialog in which the user views or reorders the accessory marks of the target
 * sheet, grouped by the object each mark hangs from: plate, paper, finished area or fold. execute
 * fetches the signature data through the command manager's service and builds one
 * AccessoryOrderSetting per base object from the sheet's mark layer list. It hands each setting to
 * both the upper and lower table models. createAccessoryOrderSetting filters layers with canEntry,
 * merges repeats found by isEntriedSameOrder, and files new entries by layer value. Changes are
 * applied only when the dialog returns OK.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder.AccessoryType;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder.BaseObject;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.AccessoryIndividualOrderTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.ChangeAccessoryOrderDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.ChangeAccessoryOrderDialog.RETURN_CODE;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.DetailAccessoryOrder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutPanel;

/**
 * マーク順変更のコマンドクラス
 *
 */
public class ChangeOrderAccessoryCommand extends AbstractMarkCommand {
	/**
	 * Returns a fixed label that does not depend on any state of the command or the manager.
	 */
	@Override
	public String getName() {
		return "Change Order";
	}

	/**
	 * キャンセル
	 */
	public boolean cancel(AccessoryEditCommandManager _eqCommandManager) {
		// 特に何もしない
		return false;
	}

	/**
	 * Selection changes are ignored by this command; the body is empty, so nothing is read from
	 * the selected data.
	 */
	@Override
	public void notify(AccessoryEditCommandManager _eqCommandMgr,
			SelectEditTargetData _SelectedData) {

	}

	/**
	 * Returns false on every path, including after an OK, so callers cannot use the result to tell
	 * whether settings were applied. Each lookup in the chain manager, service, signature data and
	 * panel ends the command early when it yields null.
	 */
	@Override
	public boolean execute(AccessoryEditCommandManager _eqCommandManager) {
		// マーク順変更ダイアログの起動

		// マネージャからサービスを取得

		if(_eqCommandManager == null){
			return false;
		}

		EQImpositionService eqImpositionService = _eqCommandManager
				.getEQImpositionService();

		if (eqImpositionService == null) {
			return false;
		}

		// The cast assumes the manager hands out an EQImpositionDataService; any other
		// implementation raises ClassCastException here.
		EQImpositionDataService eqDataService = (EQImpositionDataService) eqImpositionService;
		SignatureData signatureData = eqDataService
				.getSignatureData(_eqCommandManager
						.getTargetSignatureID());

		if (signatureData == null) {
			return false;
		}

		MarkLayoutPanel markLayoutPnl = _eqCommandManager
		.getAccessoryLayoutManager()
		.getMarkLayoutPanel();

		// Without the panel there is no window to parent the dialog and no accessory edit panel
		// whose enabled state picks EDIT or VIEW mode.
		if(markLayoutPnl == null)
			return false;

		// 変更ダイアログを起動する。編集可能な状態にあるかは、アクセサリタブの編集可能の状態で判断。
		ChangeAccessoryOrderDialog dlgChangeAccessoryOrder = new ChangeAccessoryOrderDialog(
				(JDialog) markLayoutPnl.getTopLevelAncestor(),
				(markLayoutPnl.getMarkEditBoard().getAccessoryEditPanel().isEnabled())
					? ChangeAccessoryOrderDialog.MODE.EDIT : ChangeAccessoryOrderDialog.MODE.VIEW);

		if(dlgChangeAccessoryOrder == null)
			return false;

		// The manager's sheet index is one-based while getEQParamsSheet takes a zero-based index,
		// so sheet 1 reads entry 0.
		int targetSheetIndex = _eqCommandManager.getTargetSheetIndex();

		EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet(targetSheetIndex - 1);

		// Both table models come from the same dialog panel, and each setting built below is given
		// to both of them, so the two tables share one setting object per base type.
		AccessoryIndividualOrderTableModel upperTableModel = (AccessoryIndividualOrderTableModel) dlgChangeAccessoryOrder.getPnlChangeAccessoryOrder().getPnlAccessoryOrderTable().getTblModelUpperOrder();
		AccessoryIndividualOrderTableModel lowerTableModel = (AccessoryIndividualOrderTableModel) dlgChangeAccessoryOrder.getPnlChangeAccessoryOrder().getPnlAccessoryOrderTable().getTblModelLowerOrder();

		DS_MarkLayerList dsMarkLayerList = eqParamsSheet.getDS_MarkLayerList();

		// モデルにマーク順設定をセット
		AccessoryOrderSetting markOrderSetting = createAccessoryOrderSetting(dsMarkLayerList, BaseObject.PLATE, 1 , 7);
		// For plate marks the layer value 1 goes to the upper list and 7 to the lower list; paper
		// and finished area use 2 and 6, and fold uses 3 and 5.
		upperTableModel.setMPlateAccessoryOrderSetting(markOrderSetting);
		lowerTableModel.setMPlateAccessoryOrderSetting(markOrderSetting);

		markOrderSetting = createAccessoryOrderSetting(dsMarkLayerList, BaseObject.PAPER, 2 , 6);
		upperTableModel.setMPaperAccessoryOrderSetting(markOrderSetting);
		lowerTableModel.setMPaperAccessoryOrderSetting(markOrderSetting);

		markOrderSetting = createAccessoryOrderSetting(dsMarkLayerList, BaseObject.FINIDHEDAREA, 2 , 6);
		upperTableModel.setMFinishedAreaAccessoryOrderSetting(markOrderSetting);
		lowerTableModel.setMFinishedAreaAccessoryOrderSetting(markOrderSetting);

		markOrderSetting = createAccessoryOrderSetting(dsMarkLayerList, BaseObject.FOLD, 3 , 5);
		upperTableModel.setMFoldAccessoryOrderSetting(markOrderSetting);
		lowerTableModel.setMFoldAccessoryOrderSetting(markOrderSetting);


		// Because the dialog is modal, setVisible blocks until it closes, so the return code read
		// next is already final.
		dlgChangeAccessoryOrder.setModal(true);
		dlgChangeAccessoryOrder.setVisible(true);

		// OK押下時のみ
		if(dlgChangeAccessoryOrder.getMReturnCode().equals(RETURN_CODE.OK)){
			// Apply first, then have every edit manager reload its parameters, so each editor
			// shows the order the dialog committed.
			_eqCommandManager.execApplyAction();

			// 各編集マネージャに設定を反映する
			for (AbstractImpositionSettingManager tmpSettingMgr : _eqCommandManager.getAccessoryLayoutManager().getEditManagerList()) {
				tmpSettingMgr.setParam();
			}
		}

		return false;
	}

	/**
	 * 指定したベースオブジェクトにつき、上と下に出力されるアクセサリを割り出し、その順番をセット。
	 * @param dsMarkLayerList マークレイヤのリスト
	 * @param checkBaseobj オブジェクトのバウンダリをベースにソートするか否かを判断するためのbaseobject
	 * @param upper 上側に出力するレイヤの値
	 * @param lower 下側に出力するレイヤの値
	 * @return アクセサリ順設定
	 */
	private AccessoryOrderSetting createAccessoryOrderSetting(DS_MarkLayerList dsMarkLayerList,
														BaseObject checkBaseobj,
														int upper,
														int lower){
		// A fresh setting is built on every call, so repeated executions never carry entries over
		// from an earlier dialog.
		AccessoryOrderSetting accessoryOrderSetting = new AccessoryOrderSetting();

		List<DS_MarkLayer> dsMarkLayerList2 = dsMarkLayerList.getDS_MarkLayerList();

		// 上流（大きいindex）から走査していく
		for(int i=dsMarkLayerList2.size()-1; 0 <= i; i--){
			// Layers are visited from the highest index down. The first qualifying layer of a
			// given type, file name and fold number creates the entry, and later ones join it.
			// Example: a lower list at index 4 and another at index 2, both REG_CORNER, file
			// reg.eps, fold 1 and layer 7: index 4 creates the entry and index 2 is appended to
			// its layer list.
			DS_MarkLayer dsMarkLayer = dsMarkLayerList2.get(i);

			// チェックするオブジェクトの種類が一致しているか確認する
			if(!canEntry(dsMarkLayer, checkBaseobj)) continue;

			// 同一のオーダーが登録済みか確認する
			AccessoryOrder entriedAccessoryOrder = isEntriedSameOrder(accessoryOrderSetting, dsMarkLayer);

			// A layer whose value matches neither upper nor lower is skipped. The callers always
			// pass two distinct values, so a new layer lands in at most one list.
			if(entriedAccessoryOrder == null){
				// 個別アクセサリをセット
				if(dsMarkLayer.getLayer() == upper){
					DetailAccessoryOrder accessoryOrder = new DetailAccessoryOrder();
					accessoryOrder.setMFoldNo(dsMarkLayer.getPreMarkPosition().getFoldNo());
					accessoryOrder.setMFileName(toFileName(dsMarkLayer.getDS_StripMarkGroup().getFWObject().getAttFilePath()));
					accessoryOrder.setType(toAccessoryType(dsMarkLayer.getMarkDetailType()));
					accessoryOrder.setBaseObj(checkBaseobj);
					accessoryOrder.setOrder(dsMarkLayer.getOrder());
					// The entry keeps references to its source layers, which lets one reordered
					// entry stand for several layers.
					accessoryOrder.getMDSMarkLayerList().add(dsMarkLayer);

					accessoryOrderSetting.addUpperLayer(accessoryOrder);
				}
				if(dsMarkLayer.getLayer() == lower){
					DetailAccessoryOrder accessoryOrder = new DetailAccessoryOrder();
					accessoryOrder.setMFoldNo(dsMarkLayer.getPreMarkPosition().getFoldNo());
					accessoryOrder.setMFileName(toFileName(dsMarkLayer.getDS_StripMarkGroup().getFWObject().getAttFilePath()));
					accessoryOrder.setType(toAccessoryType(dsMarkLayer.getMarkDetailType()));
					accessoryOrder.setBaseObj(checkBaseobj);
					accessoryOrder.setOrder(dsMarkLayer.getOrder());
					accessoryOrder.getMDSMarkLayerList().add(dsMarkLayer);

					accessoryOrderSetting.addLowerLayer(accessoryOrder);
				}
			}
			else{
				// 一つのオーダーに対し、複数のレイヤが存在することがあり得る
				DetailAccessoryOrder markOrder = (DetailAccessoryOrder)entriedAccessoryOrder;
				// The joining layer is added whatever its own layer value is, so a layer-1 mark
				// can join an entry that was created from a layer-7 mark.
				markOrder.getMDSMarkLayerList().add(dsMarkLayer);
			}
		}

		// Sorting happens only after all layers are collected, so the reverse scan order does not
		// decide the displayed order.
		accessoryOrderSetting.sortByOrder();

		return accessoryOrderSetting;

	}

	/**
	 * Returns the already-listed entry with the same accessory type, file name and fold number, or
	 * null. The lower list is searched first and the upper list only when the lower one has no
	 * match. The loops do not stop early, so when one list holds several matches the last one
	 * wins. Marks without coordinates never match, so each of them gets its own entry. Applying
	 * toFileName twice gives the same name as applying it once.
	 */
	public AccessoryOrder isEntriedSameOrder(AccessoryOrderSetting setting,
			DS_MarkLayer target){

		AccessoryOrder sameItem = null;

		// 座標情報を持たないアクセサリは同一判定の対象外
		if(!isCoordinateAccessory(target.getMarkDetailType())) return sameItem;

		if(setting.getLowerLayerAccessoryOrder().size() > 0){
			Iterator<DetailAccessoryOrder> lowerLayerIte = (Iterator) setting.getLowerLayerAccessoryOrder().iterator();
			while(lowerLayerIte.hasNext()){
				DetailAccessoryOrder entriedAceOrder = lowerLayerIte.next();
				if(entriedAceOrder.getType().equals(toAccessoryType(target.getMarkDetailType()))
						&& entriedAceOrder.getMFileName().equals(toFileName(toFileName(target.getDS_StripMarkGroup().getFWObject().getAttFilePath())))
						&& entriedAceOrder.getMFoldNo() == (target.getPreMarkPosition().getFoldNo())){
					sameItem = entriedAceOrder;
				}
			}
		}

		if((sameItem == null) && (setting.getUpperLayerAccessoryOrder().size() > 0)){
			Iterator<DetailAccessoryOrder> upperLayerIte = (Iterator) setting.getUpperLayerAccessoryOrder().iterator();
			while(upperLayerIte.hasNext()){
				DetailAccessoryOrder entriedAceOrder = upperLayerIte.next();
				if(entriedAceOrder.getType().equals(toAccessoryType(target.getMarkDetailType()))
						&& entriedAceOrder.getMFileName().equals(toFileName(toFileName(target.getDS_StripMarkGroup().getFWObject().getAttFilePath())))
						&& entriedAceOrder.getMFoldNo() == (target.getPreMarkPosition().getFoldNo())){
					sameItem = entriedAceOrder;
				}
			}
		}

		return sameItem;
	}

	/**
	 * Classifies a layer by the type of its strip mark's parent object. FOLD accepts Fold, RefFold
	 * and PageBox parents, and each other base object accepts exactly one parent type. A null
	 * parent fails every instanceof test and yields false.
	 */
	private boolean canEntry(DS_MarkLayer dsMarmLayer,BaseObject checkBaseobj){
		boolean canBe = false;

		IFWObject ifFWobject = dsMarmLayer.getDS_StripMarkGroup().getFWObject();
		IFWObject fwParent = ifFWobject.getFWParent();

		if(checkBaseobj.equals(BaseObject.FOLD)){
			if((fwParent instanceof Fold)
					|| (fwParent instanceof RefFold)
					|| (fwParent instanceof PageBox))
				canBe = true;
		}
		else if(checkBaseobj.equals(BaseObject.FINIDHEDAREA)){
			if(fwParent instanceof FoldLayoutArea)
				canBe = true;
		}
		else if(checkBaseobj.equals(BaseObject.PAPER)){
			if(fwParent instanceof Paper)
				canBe = true;
		}
		else if(checkBaseobj.equals(BaseObject.PLATE)){
			if(fwParent instanceof Plate)
				canBe = true;
		}

		return canBe;

	}

	/**
	 * Null maps to an empty string; otherwise only the last path component is kept, e.g.
	 * "/marks/reg.eps" becomes "reg.eps". Matching in isEntriedSameOrder therefore ignores the
	 * folder.
	 */
	private String toFileName(String absolutePath){
		if(absolutePath == null) return "";
		File tmpFile = new File(absolutePath);
		return tmpFile.getName();
	}

	/**
	 * 親オブジェクトを割り出し、そのObjクラスを取得する。アクセサリのバウンダリ表示に必要な情報。
	 */
	private BaseObject toBaseObject(DS_StripMark dsStripMark){
		// FOLD is the fallback for a null parent and for any parent type not listed below. Unlike
		// canEntry, a PageBox parent is not tested here and so also falls back to FOLD.
		BaseObject baseObj = BaseObject.FOLD;

		IFWObject ifFWobject = dsStripMark.getFWObject();

		IFWObject fwObject = ifFWobject.getFWParent();

		if(fwObject != null){
			if((fwObject instanceof Fold)
					|| (fwObject instanceof RefFold)){
				baseObj = BaseObject.FOLD;
			}
			else if(fwObject instanceof FoldLayoutArea){
				baseObj = BaseObject.FINIDHEDAREA;
			}
			else if(fwObject instanceof Paper){
				baseObj = BaseObject.PAPER;
			}
			else if(fwObject instanceof Plate){
				baseObj = BaseObject.PLATE;
			}
		}

		return baseObj;
	}

	/**
	 * マーク詳細種別をアクセサリ種別に変換する
	 */
	private AccessoryType toAccessoryType(MarkDetailType markType){
		// Each mark type listed maps to the accessory type of the same name. Any value not listed
		// keeps REG_CORNER, and a null markType throws NullPointerException at the switch.
		AccessoryType type = AccessoryType.REG_CORNER;
		switch(markType){
		case REG_CORNER:
			type = AccessoryType.REG_CORNER;
			break;
		case REG_FOLD_CENTER:
			type = AccessoryType.REG_FOLD_CENTER;
			break;
		case REG_SPREAD:
			type = AccessoryType.REG_SPREAD;
			break;
		case REG_FACE_SPREAD:
			type = AccessoryType.REG_FACE_SPREAD;
			break;
		case REG_PAGE_CENTER:
			type = AccessoryType.REG_PAGE_CENTER;
			break;
		case REG_CLOSS:
			type = AccessoryType.REG_CLOSS;
			break;
		case REG_OTHER:
			type = AccessoryType.REG_OTHER;
			break;
		case SPINE_SPINE:
			type = AccessoryType.SPINE_SPINE;
			break;
		case SPINE_ORIENTAION:
			type = AccessoryType.SPINE_ORIENTAION;
			break;
		case SPINE_COLLATION:
			type = AccessoryType.SPINE_COLLATION;
			break;
		case FOLIO:
			type = AccessoryType.FOLIO;
			break;
		case COLORBAR:
			type = AccessoryType.COLORBAR;
			break;
		case INFORMATION:
			type = AccessoryType.INFORMATION;
			break;
		case ACCESSORY:
			type = AccessoryType.ACCESSORY;
			break;
		case SIMPLE_ACCESSORY:
			type = AccessoryType.SIMPLE_ACCESSORY;
			break;
		case BARCODE:
			type = AccessoryType.BARCODE;
			break;
		}
		return type;
	}

	/**
	 * 座標情報があるアクセサリタイプなのかの識別
	 */
	private boolean isCoordinateAccessory(MarkDetailType markDetailmarkType) {
		// True for the REG types other than REG_OTHER, for the three SPINE types and for FOLIO.
		// REG_OTHER, COLORBAR, INFORMATION, both accessory kinds, BARCODE and any other value give
		// false, which keeps those marks out of merging.
		switch(markDetailmarkType){
		case REG_CORNER:
			return true;
		case REG_FOLD_CENTER:
			return true;
		case REG_SPREAD:
			return true;
		case REG_FACE_SPREAD:
			return true;
		case REG_PAGE_CENTER:
			return true;
		case REG_CLOSS:
			return true;
		case REG_OTHER:
			return false;
		case SPINE_SPINE:
			return true;
		case SPINE_ORIENTAION:
			return true;
		case SPINE_COLLATION:
			return true;
		case FOLIO:
			return true;
		case COLORBAR:
			return false;
		case INFORMATION:
			return false;
		case ACCESSORY:
			return false;
		case SIMPLE_ACCESSORY:
			return false;
		case BARCODE:
			return false;
		default:
			return false;
		}
	}

}
