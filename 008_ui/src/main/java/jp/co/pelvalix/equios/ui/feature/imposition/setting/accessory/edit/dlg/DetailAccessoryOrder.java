package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;

/**
 * <p>
 * タイトル : AccessoryOrderをパネルで表示するためのクラス。<br>
 * <br>
 * ファイル名を保存するクラス。<br>
 * <br>
 * </p>
 */
public class DetailAccessoryOrder extends AccessoryOrder {

	/** ファイル名 */
	private String mFileName;

	/** 折り数 */
	private long mFoldNo = 0;

	/** 付物に則したＤＳ */
	private List<DS_MarkLayer> mDSMarkLayerList = new ArrayList<DS_MarkLayer>();

	public String getMFileName() {
		return mFileName;
	}

	public void setMFileName(String aFileName) {
		this.mFileName = aFileName;
	}

	/** 
	 * 「折り数」のゲッター。 <br>
	 *
	 *  @return 折り数
	 */
	public long getMFoldNo() {
		// The value is 0 until setMFoldNo is called.
		return mFoldNo;
	}

	/** 
	 * 「折り数」のセッター。 <br>
	 *
	 *  @param aMFoldNo 折り数
	 */
	public void setMFoldNo(long aMFoldNo) {
		mFoldNo = aMFoldNo;
	}

	/** 
	 * 付物に則したＤＳのゲッター。 <br>
	 *
	 *  @return 付物に則したＤＳ
	 */
	public List<DS_MarkLayer> getMDSMarkLayerList() {
		// Returns the stored list itself, not a copy, so changes made by callers change this
		// order. It starts as an empty list.
		return mDSMarkLayerList;
	}

	/** 
	 * 付物に則したＤＳのセッター。 <br>
	 *
	 *  @param aMDSMarkLayerList 付物に則したＤＳ
	 */
	public void setMDSMarkLayerList(List<DS_MarkLayer> aMDSMarkLayerList) {
		// Stores the given reference as is. A null passed in makes the getter return null.
		this.mDSMarkLayerList = aMDSMarkLayerList;
	}

}
