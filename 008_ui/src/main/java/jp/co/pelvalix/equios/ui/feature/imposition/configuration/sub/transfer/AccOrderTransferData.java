package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.transfer;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;

/**
 * 付加物順序表DNDデータ.
 */
public class AccOrderTransferData {
	
	/** 付加物データ */
	private AccessoryOrder mAccessoryOrder;
	
	/** ドラッグ元の行 */
	private int mRow;
	
	/** 上層フラグ(ドラッグ元)<br>上：true<br>下：false*/
	private boolean mIsUpperLayer;

	/**
	 * コンストラクタ.
	 * @param accessoryOrder 付加物
	 * @param row 行
	 * @param isUpperLayer 上層フラグ
	 */
	public AccOrderTransferData(AccessoryOrder accessoryOrder, int row, boolean isUpperLayer) {
		// The row is stored as given; the handler passes a model index. The layer flag records
		// which of the two order tables the entry was dragged from.
		this.mAccessoryOrder = accessoryOrder;
		this.mRow = row;
		this.mIsUpperLayer = isUpperLayer;
	}


	/**
	 * mAccessoryOrderを取得します。
	 * @return mAccessoryOrder
	 */
	public AccessoryOrder getMAccessoryOrder() {
		return mAccessoryOrder;
	}

	/**
	 * mAccessoryOrderを設定します。
	 * @param accessoryOrder mAccessoryOrder
	 */
	public void setMAccessoryOrder(AccessoryOrder accessoryOrder) {
		this.mAccessoryOrder = accessoryOrder;
	}

	/**
	 * mRowを取得します。
	 * @return mRow
	 */
	public int getMRow() {
		return mRow;
	}

	/**
	 * mRowを設定します。
	 * @param row mRow
	 */
	public void setMRow(int row) {
		this.mRow = row;
	}

	/**
	 * mIsUpperLayerを取得します。
	 * @return mIsUpperLayer
	 */
	public boolean isUpperLayer() {
		return mIsUpperLayer;
	}

	/**
	 * mIsUpperLayerを設定します。
	 * @param isUpperLayer mIsUpperLayer
	 */
	public void setUpperLayer(boolean isUpperLayer) {
		this.mIsUpperLayer = isUpperLayer;
	}

}
