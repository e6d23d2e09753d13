/*
 * Swing-side companion of Accessory, named by class name in Accessory.getFWUIObject; every
 * instance returns the same shared AccessoryPlgInfo.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * 配置アイテムに対するユーザインターフェースクラスです。
 * 
 */
public class AccessoryUI extends FWUIObject {
	/** プラグイン情報               */
	private static final AccessoryPlgInfo PLG_INFO = new AccessoryPlgInfo();
	
	/**
	 * コンストラクタです。 
	 */
	public AccessoryUI() {
	}

	/**
	 * コンストラクタです。
	 * @param accessoryUI コピー元のオブジェクト
	 */
	public AccessoryUI(AccessoryUI accessoryUI) {
		// The copy shares the source's mObject reference rather than copying that object.
		mObject = accessoryUI.mObject;
	}

	/**
	 * プラグイン情報の取得
	 * @return IFWObjectPlgInfo
	 */
	@Override
	public IFWObjectPlgInfo getFWObjectPlgInfo() {
		return PLG_INFO;
	}
}
