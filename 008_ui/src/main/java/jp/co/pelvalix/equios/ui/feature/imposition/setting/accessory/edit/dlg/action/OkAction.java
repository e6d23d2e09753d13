/*
 * Handles the OK button of the accessory-order dialog by writing the order shown in its lower and
 * upper tables back into the mark layer data, then closing the dialog with an OK return code.
 * actionPerformed resets a running counter and calls setOrder for each accessory category list
 * with a fixed layer number. setOrder numbers every mark layer it visits from that shared counter,
 * so order numbers continue across the calls in the sequence they are made. Each layer's strip
 * marks and their framework objects receive the same layer and order.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

import java.awt.event.ActionEvent;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.AccessoryIndividualOrderTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.ChangeAccessoryOrderDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.DetailAccessoryOrder;

/**
 * 「OK」ボタンのアクションを表します。
 * 
 *
 */
public class OkAction extends AbstractAuthorizedAction
{
	/** このボタンが配置されたダイアログ */
	private ChangeAccessoryOrderDialog mDialog;
	
	/**
	 * Running order number given to each mark layer, shared by successive setOrder calls.
	 */
	private int mNewOrder = 0;

	/**
	 * コンストラクタです。
	 * 
	 * @param dialog このボタンが配置されたダイアログ
	 */
	public OkAction(ChangeAccessoryOrderDialog dialog)
	{
		super(new AuthorizationKey(), "OK");
		this.mDialog = dialog;
	}

	/**
	 * OKボタンが押された際の挙動を定義します。
	 * 
	 * @param e アクションイベント
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		System.err.println("OkAction!");
		// Resetting here makes each press renumber from 0 instead of continuing the previous
		// count.
		mNewOrder = 0;
		AccessoryIndividualOrderTableModel lowerOrderModel = (AccessoryIndividualOrderTableModel) mDialog.getPnlChangeAccessoryOrder().getPnlAccessoryOrderTable().getTblModelLowerOrder();
		if (lowerOrderModel != null)
		{
			// Lower-layer lists are numbered first, plate through fold, so they take the lowest
			// order numbers. For example, if the plate list holds two mark layers they get 0 and
			// 1, and paper starts at 2.
			setOrder(lowerOrderModel.getMPlateAccessoryOrderSetting().getmLowerLayerAccessoryOrder(), 7);
			setOrder(lowerOrderModel.getMPaperAccessoryOrderSetting().getmLowerLayerAccessoryOrder(), 6);
			setOrder(lowerOrderModel.getMFinishedAreaAccessoryOrderSetting().getmLowerLayerAccessoryOrder(), 6);
			setOrder(lowerOrderModel.getMFoldAccessoryOrderSetting().getmLowerLayerAccessoryOrder(), 5);
			
		}

		AccessoryIndividualOrderTableModel upperOrderModel = (AccessoryIndividualOrderTableModel) mDialog.getPnlChangeAccessoryOrder().getPnlAccessoryOrderTable().getTblModelUpperOrder();
		if (upperOrderModel != null)
		{
			// Upper-layer lists follow in reverse category order, fold through plate, continuing
			// the count after the lower table.
			setOrder(upperOrderModel.getMFoldAccessoryOrderSetting().getmUpperLayerAccessoryOrder(), 3);
			setOrder(upperOrderModel.getMFinishedAreaAccessoryOrderSetting().getmUpperLayerAccessoryOrder(), 2);
			setOrder(upperOrderModel.getMPaperAccessoryOrderSetting().getmUpperLayerAccessoryOrder(), 2);
			setOrder(upperOrderModel.getMPlateAccessoryOrderSetting().getmUpperLayerAccessoryOrder(), 1);
		}

		mDialog.setMReturnCode(ChangeAccessoryOrderDialog.RETURN_CODE.OK);
		mDialog.setVisible(false);
	}

	/**
	 * 受け取った設定（アクセサリの重ね順一覧）から重ね順Noをセットします。
	 * 
	 * @param list 設定値保存用リスト
	 * @param layerNo レイヤーNo
	 */
	@SuppressWarnings("unchecked")
	public void setOrder(List<AccessoryOrder> list, int layerNo)
	{
		for (int i = 0; i < list.size(); i++)
		{
			// Every entry must be a DetailAccessoryOrder; any other AccessoryOrder fails the cast
			// with a ClassCastException.
			List<DS_MarkLayer> listMarkLayer = ((DetailAccessoryOrder) list.get(i)).getMDSMarkLayerList();
			for (DS_MarkLayer markLayer : listMarkLayer)
			{
				markLayer.setLayer(layerNo);
				markLayer.getDS_StripMarkGroup().setOrd(mNewOrder);
				// The layer's order is read back from the group just set, so both hold the current
				// counter value.
				markLayer.setOrder(markLayer.getDS_StripMarkGroup().getOrd());
				// The list is cast through a raw List to view its elements as DS_StripMark, the
				// unchecked conversion the annotation suppresses.
				List<DS_StripMark> listDSStripMark = (List<DS_StripMark>) (List) markLayer.getDS_StripMarkGroup().getDSStripMarkList();
				for (DS_StripMark stripMark : listDSStripMark)
				{
					// Null entries are skipped. The others get the layer as a screen-layer string,
					// the group's order, and the layer ID on their framework object and on any
					// connected object.
					if (stripMark != null)
					{
						stripMark.setScrLayer(EQDSSUtil.toStringLayer(layerNo));
						stripMark.setOrd(mNewOrder);
						stripMark.getFWObject().setAttLayerID(layerNo);
						if (stripMark.getFWObject().getConnectObject() != null)
						{
							stripMark.getFWObject().getConnectObject().setAttLayerID(layerNo);
						}
					}
				}
				// The counter advances once per mark layer, not per strip mark, so all strip marks
				// in a group share one order number.
				mNewOrder++;
			}
		}
	}
}
