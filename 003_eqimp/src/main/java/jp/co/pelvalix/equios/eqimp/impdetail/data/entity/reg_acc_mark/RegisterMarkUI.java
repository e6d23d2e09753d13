/*
 * UI wrapper for a register mark that reports one statically created RegisterMarkPlgInfo, shared
 * by every instance; the copy constructor assigns the other object's mObject reference instead of
 * copying it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * レジマークのUIクラス。
 *
 */
public class RegisterMarkUI extends FWUIObject {
	private static final RegisterMarkPlgInfo PLG_INFO = new RegisterMarkPlgInfo();
	public RegisterMarkUI() {

	}

	public RegisterMarkUI(RegisterMarkUI ui) {
		mObject = ui.mObject;
	}

	public IFWObjectPlgInfo getFWObjectPlgInfo(){
		return PLG_INFO;
	}
}
