package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Color;

import javax.swing.Icon;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.ui.common.bean.icon.FillOvalIcon;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 * 版の色(ColorInfo)の表示用アイコンと表示名を提供するクラス
 */
public class ColorInfoUtil {

	/**
	 * コンストラクタ
	 */
	private ColorInfoUtil() {
	}

	/**
	 * 版の色で塗った丸のアイコンを返す<br>
	 * プロセスカラーは各色の既定値、それ以外は CMYK 値から求めた色で塗る。
	 * @param colorInfo 色
	 * @param size アイコンの大きさ
	 * @return アイコン
	 */
	public static Icon getIcon(ColorInfo colorInfo, int size) {
		String name = colorInfo.getColorName();
		ColorInfo color = colorInfo;
		if (ColorNameUtil.isCyan(name)) {
			color = ColorInfo.COLOR_CYAN;
		} else if (ColorNameUtil.isMagenta(name)) {
			color = ColorInfo.COLOR_MAGENTA;
		} else if (ColorNameUtil.isYellow(name)) {
			color = ColorInfo.COLOR_YELLOW;
		} else if (ColorNameUtil.isBlack(name)) {
			color = ColorInfo.COLOR_BLACK;
		}
		FillOvalIcon icon = new FillOvalIcon(size);
		icon.setColor(toColor(color.getColorCMYKValueString()));
		return icon;
	}

	/**
	 * 版の色の表示名を返す
	 * @param colorInfo 色
	 * @return 表示名
	 */
	public static String getDisplayColorName(ColorInfo colorInfo) {
		return colorInfo.getColorName();
	}

	/**
	 * 空白区切りの CMYK 値("c m y k"、各 0.0～1.0)を RGB の色に変換する
	 * @param cmyk CMYK 値
	 * @return 色。変換できない場合は null(塗らない)
	 */
	private static Color toColor(String cmyk) {
		if (cmyk == null) {
			return null;
		}
		String[] v = cmyk.trim().split("\\s+");
		if (v.length != 4) {
			return null;
		}
		try {
			return GuiUtilities.getRGB(Float.parseFloat(v[0]), Float.parseFloat(v[1]),
					Float.parseFloat(v[2]), Float.parseFloat(v[3]));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
