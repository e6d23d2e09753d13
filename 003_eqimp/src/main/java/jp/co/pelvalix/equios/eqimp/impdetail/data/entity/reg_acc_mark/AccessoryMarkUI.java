/*
 * UI wrapper for AccessoryMark objects; every instance returns one shared AccessoryMarkPlgInfo
 * that is created when the class loads.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * AccessoryMarkUIオブジェクトモデル
 *
 *
 */
public class AccessoryMarkUI extends FWUIObject {

	private static final AccessoryMarkPlgInfo PLG_INFO = new AccessoryMarkPlgInfo();

	/**
	 * コンストラクタ
	 *
	 */
	public AccessoryMarkUI() {
		super();
	}

	/**
	 * @param obj コピー元
	 */
	public AccessoryMarkUI(AccessoryMarkUI obj){
		super();
		// The copy shares the same wrapped object reference rather than copying it.
		mObject = obj.mObject;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject#getFWObjectPlgInfo()
	 */
	public IFWObjectPlgInfo getFWObjectPlgInfo() {
		return PLG_INFO;
	}

}
