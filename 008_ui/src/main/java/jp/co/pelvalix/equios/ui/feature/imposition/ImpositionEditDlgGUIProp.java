/*
 * Keeps one process-wide key, set through setGUIPropKey, and on each getGUIProp call resolves the
 * GUIProperties for that key from GUIPropHolder.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

public class ImpositionEditDlgGUIProp {

	public ImpositionEditDlgGUIProp() {
		super();
	}

	private static String mGUIPropKey = "unknown";

	public static void setGUIPropKey(String key) {
		mGUIPropKey = key;
	}

	/**
	 * 現在登録されているキータイプによってモジュールのGUIPropertyクラスを返します。
	 * @return GUIPropertyクラスのインスタンス
	 */
	public static GUIProperties getGUIProp()
	{
		// Before a key is set the lookup still runs with "unknown"; the only sign is a warning on
		// standard error.
		if(mGUIPropKey.equals("unknown")) System.err.println("GUIPropKey 未設定");
		return GUIPropHolder.getGUIProp(mGUIPropKey);
	}

}
