package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import jp.co.pelvalix.equios.ui.common.bean.layer.CustomPopupLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.DragImageRendererLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.LightBoxDialogLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.OperationButtonLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverMessageLayer;
import jp.co.pelvalix.equios.ui.common.bean.layer.RolloverPopupLayer;

/**
 * レイヤのアクセサです。
 *
 */
interface LayerAccessor {

	/**
	 * 全コンポーネントの、レイヤに対する入力コントロールの有効設定を行います。
	 * @param enabled
	 */
	public void setEnabledAll(boolean enabled);

	/**
	 * カスタムポップアップレイヤを返します。
	 * @return
	 */
	CustomPopupLayer getCustomPopupLayer();

	/**
	 * ドラッグレイヤを返します。
	 * @return
	 */
	DragImageRendererLayer getDragImageRendererLayer();

	/**
	 * ライトボックスレイヤを返します。
	 * @return
	 */
	LightBoxDialogLayer getLightBoxLayer();

	/**
	 * ロールオーバーポップアップレイヤを返します。
	 * @return
	 */
	RolloverPopupLayer getRolloverPopupLayer();

	/**
	 * オペレーションボタンレイヤを返します。
	 * @return
	 */
	OperationButtonLayer getOperationButtonLayer();

	/**
	 * ロールオーバーメッセージレイヤを返します。
	 * @return
	 */
	RolloverMessageLayer getRolloverMessageLayer();

}
