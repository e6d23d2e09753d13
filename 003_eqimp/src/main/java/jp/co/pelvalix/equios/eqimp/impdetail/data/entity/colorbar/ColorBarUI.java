/*
 * UI-side wrapper for a color bar. Every instance reports the one shared static ColorBarPlgInfo,
 * and the copy constructor makes the new wrapper refer to the same mObject as the source rather
 * than to a copy of it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * カラーバーを表すＵＩクラス
 *
 *
 */
public class ColorBarUI extends FWUIObject{

	private static final ColorBarPlgInfo PLG_INFO = new ColorBarPlgInfo();

	public ColorBarUI() {
		super();
	}

	public ColorBarUI(ColorBarUI obj) {
		super();
		mObject = obj.mObject;
	}

	/**
	 * 対象となるプラグインの情報を返します
	 */
	public IFWObjectPlgInfo getFWObjectPlgInfo(){
		return PLG_INFO;
	}
}
