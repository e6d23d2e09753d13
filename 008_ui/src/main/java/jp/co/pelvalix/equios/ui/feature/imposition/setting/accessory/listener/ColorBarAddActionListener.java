/*
 * Add-button listener for colour bars: it fills in the colour bar dialog type, the initial detail
 * record for a new colour bar, and how an edited record is registered with the parts management
 * data. The shared add flow in the parent class calls these hooks.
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
 * カラーバー追加ボタン押下時リスナ。
 */
public class ColorBarAddActionListener extends OtherAccessoryAddActionListener {

	/**
	 * コンストラクタ
	 * @param dialogCreator ダイアログクリエータ
	 * @param jList リスト
	 * @param model スタイルモデル
	 * @param settingModel 設定画面コントロールモデル
	 */
	public ColorBarAddActionListener(OtherAccessoryDlgCreator dialogCreator, JList jList,
			DefaultListModel model, SettingModel settingModel) {
		super(dialogCreator, jList, model, settingModel);
	}

	@Override
	protected OtherAccessoryModel.Type getDlgType() {
		return OtherAccessoryModel.Type.COLOR_BAR_ADD;
	}

	@Override
	protected OtherAccessoryDetailInfo getDefaultAccessoryDetailInfo() {
		// A new colour bar starts set and in use, on the two-sided back-to-back side, unrotated,
		// with anchor 1 and reference anchor 2. Its offset pair is 0 and 10, each passed through
		// UnitUtil.convert with the point and millimetre units.
		OtherAccessoryDetailInfo accessoryDetailInfo = new OtherAccessoryDetailInfo(
				AMarkDetailInfo.MarkDetailType.COLORBAR);
		accessoryDetailInfo.setIsSet(true);
		accessoryDetailInfo.setIsUsedMark(true);
		accessoryDetailInfo.setTarget(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
		accessoryDetailInfo.setRotate(0);
		accessoryDetailInfo.setAnchor(1);
		accessoryDetailInfo.setRefAnchor(2);
		accessoryDetailInfo.setOffset(new double[]{
			UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 0.0),
			UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), 10)});
		return accessoryDetailInfo;
	}

	@Override
	protected OtherAccessoryDetailInfo updateOtherAccessoryDetailInfo(
			OtherAccessoryDetailInfo accessoryDetailInfo) {
		PartsManagementData manger = getPartsManagementData();
		if (accessoryDetailInfo != null && manger != null) {
			// The record goes to setColorBarData with false as its second argument. A null record
			// or missing parts management data gives null instead.
			return manger.setColorBarData(accessoryDetailInfo, false);
		}
		return null;
	}
}
