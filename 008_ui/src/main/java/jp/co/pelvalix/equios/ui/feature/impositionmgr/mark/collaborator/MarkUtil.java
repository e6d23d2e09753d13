/*
 * Formats mark values as text with a unit suffix, and maps mark types to fixed English labels. The
 * single-value toStrWithUnit does the unit conversion, and every other overload builds on it: the
 * point and string overloads join converted values with a divider, and the label overloads prefix
 * each value with a caption. The toStr4WayWithUnit variants supply localized Top, Bottom, Left and
 * Right captions from the imposition manager resource bundle.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator;

import java.awt.geom.Point2D;
import java.util.StringTokenizer;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

public class MarkUtil {

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStrWithUnit(double val) {
		// Converts val through UnitUtil using the system unit and the point unit (last argument
		// 1). It then appends the system unit's string form, so the suffix always names the
		// current system unit.
		return UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(),
				val, 1).doubleValue() + (UnitUtil.getSystemUnit());
	}

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStrWithUnit(Point2D.Double val, String divder) {
		StringBuffer ret = new StringBuffer();
		ret.append(toStrWithUnit(val.x));
		ret.append(" " + divder + " ");
		ret.append(toStrWithUnit(val.y));
		return ret.toString();
	}

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStrWithUnit(String val, String token, String divder) {
		StringBuffer ret = new StringBuffer();
		// Splits on default whitespace, not on token. For example, "10 20" with divider "x" gives
		// "<10 with unit> x <20 with unit>". An empty string gives "", and a non-numeric token
		// throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(val);

		if (st.hasMoreTokens()) {
			ret.append(toStrWithUnit(Double.valueOf(st.nextToken())
					.doubleValue()));
		}

		// The divider goes only between values, never after the last one.
		while (st.hasMoreTokens()) {
			ret.append(" " + divder + " ");
			ret.append(toStrWithUnit(Double.valueOf(st.nextToken())
					.doubleValue()));
		}

		return ret.toString();
	}

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStrWithUnit(String val, String token,
			String[] information) {
		StringBuffer ret = new StringBuffer();
		// Each token gets information[i] as a prefix, so a non-null information must have at least
		// as many entries as there are tokens.
		StringTokenizer st = new StringTokenizer(val, token);
		int i = 0;
		while (st.hasMoreTokens()) {
			if (information != null) {
				ret.append(information[i++]);
			}
			ret.append(toStrWithUnit(Double.valueOf(st.nextToken())
					.doubleValue()));
			if (st.hasMoreTokens()) {
				ret.append(" ");
			}

		}
		return ret.toString();
	}

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStrWithUnit(double[] val, String token,
			String[] information) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < val.length; i++) {
			// information must be non-null with at least val.length entries; every value,
			// including the last, is followed by a space.
			ret.append(information[i]);
			ret.append(toStrWithUnit(val[i]));
			ret.append(" ");
		}
		return ret.toString();
	}

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStr4WayWithUnit(String val) {
		// Captions are applied in the order Top, Bottom, Left, Right, so values must arrive in
		// that order; they are looked up again on every call.
		return toStrWithUnit(val, " ", new String[] {
				getResouce().getPropertyAddColon("word.Top"),
				getResouce().getPropertyAddColon("word.Bottom"),
				getResouce().getPropertyAddColon("word.Left"),
				getResouce().getPropertyAddColon("word.Right"), });
	}

	/**
	 * 値に単位を付加する
	 * 
	 * @param val
	 * @return
	 */
	public static String toStr4WayWithUnit(double[] val) {
		return toStrWithUnit(val, " ", new String[] {
				getResouce().getPropertyAddColon("word.Top"),
				getResouce().getPropertyAddColon("word.Bottom"),
				getResouce().getPropertyAddColon("word.Left"),
				getResouce().getPropertyAddColon("word.Right"), });
	}

	/**
	 * リソースを取得する。
	 * 
	 * @return
	 */
	static LangResource getResouce() {
		// Same bundle path the accessory table model and panels use.
		return LangResourceHolder
				.getResource("/feature/impositionmgr/impositionmgr.res");
	}

	/**
	 * マークタイプの文字列を取得する
	 * 
	 * @param type
	 * @return
	 */
	public static String getMarkTypeString(Mark.TYPE type) {
		// Labels are fixed English text, not resource lookups. A type without a case returns "",
		// and a null type makes the switch throw NullPointerException.
		String str = "";
		switch (type) {
		case REGISTER_MARK:
			str = "Register Mark";
			break;
		case PLATE:
			str = "Plate";
			break;
		case PAPER:
			str = "Sheet";
			break;
		case INFORMATION:
			str = "Information Mark";
			break;
		case COLOR_BAR:
			str = "Color Bar";
			break;
		case ACCESSORY:
			str = "Accessory";
			break;
		case SIMPLE_ACCESSORY:
			str = "Simple Accessory";
			break;
		case COMMENT:
			str = "Comment";
			break;
		case SPINE_MARK:
			str = "Spine Mark";
			break;
		case BARCODE:
			str = "Barcode";
			break;
		default:
			break;
		}
		return str;
	}

}
