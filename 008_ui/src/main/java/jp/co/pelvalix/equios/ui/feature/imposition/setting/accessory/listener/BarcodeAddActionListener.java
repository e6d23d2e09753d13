/*
 * Add-button listener for barcodes: it fills in the barcode dialog type, the initial detail record
 * for a new barcode, and how an edited record is registered with the parts management data. The
 * shared add flow in the parent class calls these hooks.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryModel;

/**
 * バーコード追加ボタン押下時リスナ。
 */
public class BarcodeAddActionListener extends OtherAccessoryAddActionListener {

	/**
	 * コンストラクタ。
	 * @param dialogCreator ダイアログクリエータ
	 * @param jList リスト
	 * @param model スタイルモデル
	 * @param settingModel 設定画面コントロールモデル
	 */
	public BarcodeAddActionListener(OtherAccessoryDlgCreator dialogCreator, JList jList,
			DefaultListModel model, SettingModel settingModel) {
		super(dialogCreator, jList, model, settingModel);
	}

	@Override
	protected OtherAccessoryModel.Type getDlgType() {
		return OtherAccessoryModel.Type.BARCODE_ADD;
	}

	@Override
	protected OtherAccessoryDetailInfo getDefaultAccessoryDetailInfo() {
		// A new barcode starts set and in use, on the front side, rotated 90, with anchor 6 and
		// reference anchor 5. Its offset pair is 5 and 0, each passed through UnitUtil.convert
		// with the point and millimetre units.
		OtherAccessoryDetailInfo accessoryDetailInfo = new OtherAccessoryDetailInfo(
				AMarkDetailInfo.MarkDetailType.BARCODE);
		accessoryDetailInfo.setIsSet(true);
		accessoryDetailInfo.setIsUsedMark(true);
		accessoryDetailInfo.setTarget(DSStrippingEnum.enumMarkSide.FRONT.getValue());
		accessoryDetailInfo.setRotate(90);
		accessoryDetailInfo.setAnchor(6);
		accessoryDetailInfo.setRefAnchor(5);
		accessoryDetailInfo.setOffset(new double[]{
			UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 5),
			UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0.0)});
		return accessoryDetailInfo;
	}

	@Override
	protected OtherAccessoryDetailInfo updateOtherAccessoryDetailInfo(
			OtherAccessoryDetailInfo accessoryDetailInfo) {
		PartsManagementData manger = getPartsManagementData();
		if (accessoryDetailInfo != null && manger != null) {
			// The record goes to setBarCodeData with false as its second argument. A null record
			// or missing parts management data gives null instead.
			return manger.setBarCodeData(accessoryDetailInfo, false);
		}
		return null;
	}
}
