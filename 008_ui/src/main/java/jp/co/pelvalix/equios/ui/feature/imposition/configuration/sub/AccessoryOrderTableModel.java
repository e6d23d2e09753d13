/*
 * Abstract table model that carries a flag for whether it serves the upper layer and four
 * AccessoryOrderSetting references for fold, finished area, paper and plate. The accessors only
 * read and store these fields, with no checks, so null is accepted. Subclasses supply the row
 * count, per-row lookup and position queries through the abstract methods.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * 追加描画要素テーブルのモデルクラスです。
 *
 */
public abstract class AccessoryOrderTableModel extends AbstractTableModelEx{

	/**
	 * The accessor names keep the field prefix, so the flag is read through isMIsUpperLayer.
	 */
	public boolean isMIsUpperLayer() {
		return mIsUpperLayer;
	}

	/**
	 * Defaults to false, so a model is treated as lower layer until this is called with true.
	 */
	public void setMIsUpperLayer(boolean isUpperLayer) {
		this.mIsUpperLayer = isUpperLayer;
	}


	public AccessoryOrderSetting getMFoldAccessoryOrderSetting() {
		return mFoldAccessoryOrderSetting;
	}

	public void setMFoldAccessoryOrderSetting(
			AccessoryOrderSetting foldAccessoryOrderSetting) {
		// Stores the given reference as is; changes made later through that object are seen
		// through the getter.
		this.mFoldAccessoryOrderSetting = foldAccessoryOrderSetting;
	}

	public AccessoryOrderSetting getMFinishedAreaAccessoryOrderSetting() {
		return mFinishedAreaAccessoryOrderSetting;
	}

	public void setMFinishedAreaAccessoryOrderSetting(
			AccessoryOrderSetting finishedAreaAccessoryOrderSetting) {
		this.mFinishedAreaAccessoryOrderSetting = finishedAreaAccessoryOrderSetting;
	}

	public AccessoryOrderSetting getMPaperAccessoryOrderSetting() {
		return mPaperAccessoryOrderSetting;
	}

	public void setMPaperAccessoryOrderSetting(
			AccessoryOrderSetting paperAccessoryOrderSetting) {
		this.mPaperAccessoryOrderSetting = paperAccessoryOrderSetting;
	}

	public AccessoryOrderSetting getMPlateAccessoryOrderSetting() {
		return mPlateAccessoryOrderSetting;
	}

	public void setMPlateAccessoryOrderSetting(
			AccessoryOrderSetting plateAccessoryOrderSetting) {
		this.mPlateAccessoryOrderSetting = plateAccessoryOrderSetting;
	}

	/**
	 * 上段レイヤかどうかのフラグを保持します。
	 */
	protected boolean mIsUpperLayer = false;

	/**
	 * フォールドの並び順を保持するクラスです。
	 */
	protected AccessoryOrderSetting mFoldAccessoryOrderSetting;

	/**
	 * 仕上領域の並び順を保持するクラスです。
	 */
	protected AccessoryOrderSetting mFinishedAreaAccessoryOrderSetting;

	/**
	 * 用紙の並び順を保持するクラスです。
	 */
	protected AccessoryOrderSetting mPaperAccessoryOrderSetting;

	/**
	 * 刷版の並び順を保持するクラスです。
	 */
	protected AccessoryOrderSetting mPlateAccessoryOrderSetting;

	/**
	 * Subclasses must implement these to supply the count, row access and insert position.
	 */
	public abstract int getAccessoryOrderCount();
	/**
	 * Two overloads share this name and are told apart by their parameter lists; both take an
	 * AccessoryOrderSetting named sord and return an int.
	 */
	public abstract int getAccessoryOrderList(int lastOrder, AccessoryOrderSetting sord);
	public abstract AccessoryOrder getAccessoryOrder(int row);
	public abstract int getAccessoryOrderList(AccessoryOrder order, int orientation, AccessoryOrderSetting sord);
	/**
	 * Takes an AccessoryOrder and returns an int, with no default result defined here.
	 */
	public abstract int getInsertPositionAccessoryOrder(AccessoryOrder order);

}
