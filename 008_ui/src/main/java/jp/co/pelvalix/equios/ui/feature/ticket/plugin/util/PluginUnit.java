/*
 * Supplies unit suffix texts and builds Swing labels that show them beside input values.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.util;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * 以下の単位を表すクラスです。<br><br>
 * プラグイン作成にのみ使用してください。
 */
public class PluginUnit extends UnitUtil {

	public static final String PERCENT  = "%";
	public static final String DPI      = "dpi";
	public static final String X        = "x";
	public static final String PIXEL    = "pixel";

	/**
	 * Builds a new JLabel on each call, so each field gets its own label, since a Swing component
	 * can sit in only one parent container.
	 */
	public static JLabel getPercent() {
		return new JLabel(PERCENT);
	}

	public static JLabel getDPI() {
		return new JLabel(DPI);
	}

	/**
	 * Uses the lowercase letter x from X as the multiplication mark.
	 */
	public static JLabel getMultipleMark() {
		return new JLabel(X);
	}

	public static JLabel getPixel() {
		return new JLabel(PIXEL);
	}

}
