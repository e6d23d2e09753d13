package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * <b>概要:</b> <br>
 * <p>
 * このクラスの役割<br>
 * 付属データ関連のバリューキーに共通のインターフェースです <br>
 * </p>
 */
public interface IAccessoryMarkValueKey extends IFWObjectValueKey{
	
	
	
}
