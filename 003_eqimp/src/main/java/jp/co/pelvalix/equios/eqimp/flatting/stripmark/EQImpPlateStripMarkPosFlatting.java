/*
 * Places and clears plate-side accessories (color bars, information, other accessories, bar codes)
 * on each press sheet of the imposition document, working only when the print settings say plate
 * output is set. The add methods read the plate accessory info, then for each sheet load that
 * sheet's strip-mark list into the inherited mDSStripMarkList and place marks on the front plate
 * node. Placement uses either fixed layer 1 or the lower/upper order from the plate accessory
 * order setting. The delete method strips accessories from front and back plates and saves each
 * sheet's remaining groups in sheet order into mSingleStripMarkGroupList.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * PlateのAddAccessorytionFlatting
 *
 * mAccessoryInfoをもとに、マークの追加、付属物の付加を行う。
 *
 */
public class EQImpPlateStripMarkPosFlatting extends EQImpStripMarkPosFlatting {

	/**
	 * コンストラクタ
	 */
	public EQImpPlateStripMarkPosFlatting(EQImpFlattingParams inParams) {
		// All shared state (mFlatting, mAccessoryInfo, mDSStripMarkList, mLayoutNum) lives in the
		// parent class and is filled from these parameters.
		super(inParams);
	}

	/**
	 * マークの追加フラッティング　位置再計算時
	 *  シミュレータ向けのメソッド
	 */
	public void simAddAccessoryPositionFlatting() throws ServiceException {
		// The same three early exits (plate output not set, no plate accessory info, no press
		// document) guard all three flatting entry points.
		if (!mFlatting.getPrintSettingData().isPrintSet()) {
			//版下以外はなにもしない
			return;
		}

		//付属物情報を取得
		mAccessoryInfo = mFlatting.getMarkSettingData().getPlateAccessoryInfo();
		if (mAccessoryInfo == null) {
			//付属物情報を持っていなければなにもしない
			return;
		}

		ImpositionDocument inImpDoc = mFlatting.getPressDoc();
		if (inImpDoc == null) {
			return;
		}

		//SigDataをもとに面数分ループ
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		// The loop index is the inherited field mLayoutNum rather than a local, so it stays set to
		// the current sheet while the calls in the body run.
		for (mLayoutNum = 0; mLayoutNum < sheetNum; mLayoutNum++) {
			//Document->Layout取得
			PressLayout pressSheet = (PressLayout) inImpDoc.getLayout(mLayoutNum);

			//シミュレーション用のDSStripMarkListを取得
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum).getSimDSStripMarkList();

			//表版
			if(mFlatting.getPlateAccessoryOrderSetting()==null){
				// Only the front plate node gets accessories here; the back plate is never placed
				// on in either add method.
				plateAccessoryFlatting((FWObject) pressSheet.getFrontSurface().getNodePlate());
			}else{
				plateAccessoryFlatting_Layer((FWObject) pressSheet.getFrontSurface().getNodePlate());
			}

			// Unlike addAccessoryPositionFlatting, the simulator path works on the sheet's
			// simulation strip-mark list and skips updateAcsOrder, so the accessory order is not
			// rewritten.
			checkAccessorySetting();
		}
	}

	/**
	 * マークの追加フラッティング　位置再計算時
	 *
	 */
	@Override
	public void addAccessoryPositionFlatting() throws ServiceException {
		if (!mFlatting.getPrintSettingData().isPrintSet()) {
			//版下以外はなにもしない
			return;
		}

		//付属物情報を取得
		mAccessoryInfo = mFlatting.getMarkSettingData().getPlateAccessoryInfo();
		if (mAccessoryInfo == null) {
			//付属物情報を持っていなければなにもしない
			return;
		}

		ImpositionDocument inImpDoc = mFlatting.getPressDoc();
		if (inImpDoc == null) {
			return;
		}

		//SigDataをもとに面数分ループ
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		for (mLayoutNum = 0; mLayoutNum < sheetNum; mLayoutNum++) {
			//Document->Layout取得
			PressLayout pressSheet = (PressLayout) inImpDoc.getLayout(mLayoutNum);

			//版のDSStripMarkListを取得
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum).getPlateDSStripMarkList();

			//表版
			if(mFlatting.getPlateAccessoryOrderSetting()==null){
				plateAccessoryFlatting((FWObject) pressSheet.getFrontSurface().getNodePlate());
			}else{
				plateAccessoryFlatting_Layer((FWObject) pressSheet.getFrontSurface().getNodePlate());
			}

			//更新されたDSStripMarkListをもとにAccessoryOrderを更新
			updateAcsOrder();

			// Runs once per sheet after placement; in this class the override is empty.
			checkAccessorySetting();
		}
	}

	/**
	 * マークの削除フラッティング　面による位置再計算時
	 */
	@Override
	public void deleteAccessoryPositionFlatting() throws ServiceException {
		if (!mFlatting.getPrintSettingData().isPrintSet()) {
			//版下以外はなにもしない
			return;
		}

		ImpositionDocument inImpDoc = mFlatting.getPressDoc();
		if (inImpDoc == null) {
			return;
		}

		// Cleared first so that entry n of the list always holds the groups of sheet n from this
		// run only.
		mSingleStripMarkGroupList.clear();

		//SigDataをもとに面数分ループ
		int sheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		for (int sheetIndex = 0; sheetIndex < sheetNum; sheetIndex++) {
			//Document->Layout取得
			PressLayout pressSheet = (PressLayout) inImpDoc.getLayout(sheetIndex);

			//版のDSStripMarkListを取得
			mDSStripMarkList = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(sheetIndex).getPlateDSStripMarkList();

			//保存
			List<DS_StripMarkGroup> tempList = new ArrayList<DS_StripMarkGroup>();

			//表版
			PressSurface pressFrontSurface = (PressSurface) pressSheet.getFrontSurface();

			// Accessories are removed before classifyObject so the surface is re-sorted from the
			// children that remain.
			deleteAccessory(pressFrontSurface.getNodePlate());

			//子要素が変わったので、再分類
			pressFrontSurface.classifyObject();

			//裏版
			//裏版を作成するかをチェック
			if (pressSheet.getAttIsBackCreated()) {
				// The back surface is touched only when the layout reports it was created.
				PressSurface pressBackSurface = (PressSurface) pressSheet.getBackSurface();
				deleteAccessory(pressBackSurface.getNodePlate());

				//子要素が変わったので、再分類
				pressBackSurface.classifyObject();
			}

			//SingleStripMarkListに入る表裏マークまとまっているDSStripMarkList
			mDSStripMarkList.delectLumpStripMarkGroup(false);

			//SingleMarkGroupListを更新
			for (DS_StripMarkGroup parent : mDSStripMarkList.getList()) {
				// The groups are copied into tempList because mDSStripMarkList is cleared at the
				// end of each iteration, while tempList keeps its own references to them.
				tempList.add(parent);
			}
			//mSingleStripMarkGroupList保存
			mSingleStripMarkGroupList.add(tempList);

			mDSStripMarkList.clear();
		}
	}

	/**
	 * 版フラットの付属物配置を行うメソッド MarkSettingDataの版付属物情報を用いる
	 *
	 * @param inBaseObj
	 *            baseObject
	 */
	public void plateAccessoryFlatting(FWObject inBaseObj)
			throws ServiceException {

		// Without mark setting data nothing is placed; a missing plate accessory info is also
		// skipped below, so neither case throws.
		if (mFlatting.getMarkSettingData() == null) {
			return;
		}

		//付属物をレイヤーID 1に追加
		if (null != mFlatting.getMarkSettingData().getPlateAccessoryInfo()) {
			//カラーバーの配置
			insertOtherAccessoryAll(inBaseObj, mFlatting.getMarkSettingData().getPlateAccessoryInfo().getColorBarSetting(), 1);
			//インフォメーションの配置
			insertOtherAccessoryAll(inBaseObj, mFlatting.getMarkSettingData().getPlateAccessoryInfo().getInformationSetting(), 1);
			//その他付属物の配置
			insertOtherAccessoryAll(inBaseObj, mFlatting.getMarkSettingData().getPlateAccessoryInfo().getOtherAccessorySetting(), 1);

			//バーコードの配置
			insertOtherAccessoryAll(inBaseObj, mFlatting.getMarkSettingData().getPlateAccessoryInfo().getBarCodeSetting(), 1);
		}
	}

	/**
	 * 付属物順序設定に従って下層・上層の付属物を配置する
	 *
	 * @param inBaseObj
	 *            baseObject
	 */
	public void plateAccessoryFlatting_Layer(FWObject inBaseObj)
			throws ServiceException {


		// The lower order goes to layer 7 and is placed before the upper order on layer 1; each
		// call fetches the order setting again and skips its layer if it is null.
		AccessoryOrderSetting applicationSetting = null;

		applicationSetting = mFlatting.getPlateAccessoryOrderSetting();

		if(applicationSetting !=null){
			//下（レイヤーID 7）
			accessoryFlatting(inBaseObj, applicationSetting.getLowerLayerAccessoryOrder(), 7);

		}

		applicationSetting = mFlatting.getPlateAccessoryOrderSetting();
		if(applicationSetting !=null){
			//表（レイヤーID 1）
			accessoryFlatting(inBaseObj, applicationSetting.getUpperLayerAccessoryOrder(), 1);
		}


	}


	/**
	 * 引数の内容を標準エラーに出力するのみ
	 *
	 * @param inBaseObj
	 *            baseObject
	 * @param inMarkInfo
	 *            accessoryInfoのRegisterMarkSetting
	 * @param inLayerID
	 *            付加する付属物のLayerID
	 * @param inIsPlateSide
	 *            フラグ
	 */
	@Override
	protected void addRegisterMark(FWObject inBaseObj,
			RegisterMarkDetailInfo inMarkInfo, int inLayerID,
			boolean inIsPlateSide)
			throws ServiceException {
		// Overrides the parent so no register mark is placed on the plate; the arguments are only
		// printed, with the side flag printed under the label isDisabled.
		System.err.println("inBaseObj=" + inBaseObj + ", inMarkInfo="
				+ inMarkInfo + ", inLayerID=" + inLayerID + ", isDisabled="
				+ inIsPlateSide);
	}

	/**
	 * 何もしない
	 *
	 */
	@Override
	public void checkAccessorySetting() {
	}
}
