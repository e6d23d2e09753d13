package jp.co.pelvalix.egleg.util;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;

/**
 * ホットフォルダを構成する ○○.col ファイル(空のファイル)の名前を作るクラス。
 * ○○ はホットフォルダのラベルカラー(HFprop の Iconname 属性: "Blue"、"Red" など)です。
 */
public class ColFileNameCreater {

	/** colファイルの拡張子 */
	private static final String FILE_EXTENSION_COL = ".col";

	/**
	 * コンストラクタ
	 */
	protected ColFileNameCreater() {
	}

	/**
	 * @param hfProp ホットフォルダのプロパティ
	 * @return colファイル名(ラベルカラーがなければ ".col")
	 */
	public static String getColFileName(HFprop hfProp) {
		String color = hfProp.getIconname();
		return (null == color ? "" : color) + FILE_EXTENSION_COL;
	}
}
