/*
 * Static helpers that translate option-parameter names between system identifiers and localized
 * display strings, and format parameter values for the table or for ICC folder names. A name is
 * translated by position in two parallel "item.MediaFilterParam" lists, one from the language
 * resource and one from the system resource, and both lists are read again on every call.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import jp.co.pelvalix.equios.ui.common.resource.PrinterInfoResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * OptionParams項目に関するリソース。
 *
 */
public class OptionParamResUtil {
	/** 印刷速度 */
	private static final String PARAM_SPEEDMODE = "SpeedMode";
	/** 解像度 */
	private static final String PARAM_RESOLUTION = "Resolution";
	/** インクタイプ */
	private static final String PARAM_INKTYPE = "InkType";

	/**
	 * MediaFilterParamを表す名称をリソースから取得する。<br>
	 *
	 * @param aItem MediaFilterParam名称
	 * @return 格納しているリソースのMediaFilterParam名称
	 */
	public static String convertOptionParamToResStr(String aItem) {
		String ret = null;

		// リソースは現在のロケールのものを取得。
		LangResource tLangResource = LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");
		// The two lists must be the same length to pair up by position. If either is missing or
		// the lengths differ, the result is null.
		String[] tItems = tLangResource.getPropertyItems("item.MediaFilterParam");

		String[] tSysItems = SysResourceHolder.getResource("feature/colormanagement/colormanagement.res")
				.getPropertyItems("item.MediaFilterParam");

		if (tItems == null || tSysItems == null || tItems.length != tSysItems.length) {
			return ret;
		}

		// システムリソースの名称と一致する位置の言語リソースの名称を取得する。
		for (int ii = 0; ii < tItems.length; ii++) {
			// For example, with the system list [SpeedMode, Resolution] and the language list [S,
			// R], "Resolution" gives "R". A name that is not found gives null.
			if (tSysItems[ii].equals(aItem)) {
				ret = tItems[ii];
				break;
			}
		}
		return ret;
	}

	/**
	 * リソースからMediaFilterParamを表す名称を取得する。<br>
	 *
	 * @param aItem MediaFilterParam名称
	 * @return 格納しているリソースのMediaFilterParam名称
	 */
	public static String convertResStrToOptionParam(String aItem) {
		String ret = null;

		// リソースは現在のロケールのものを取得。
		LangResource tLangResource = LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");
		String[] tItems = tLangResource.getPropertyItems("item.MediaFilterParam");

		String[] tSysItems = SysResourceHolder.getResource("feature/colormanagement/colormanagement.res")
				.getPropertyItems("item.MediaFilterParam");

		if (tItems == null || tSysItems == null || tItems.length != tSysItems.length) {
			return ret;
		}

		// 言語リソースの名称と一致する位置のシステムリソースの名称を取得する。
		for (int ii = 0; ii < tItems.length; ii++) {
			// This is the reverse lookup: "R" in the example above gives "Resolution".
			if (tItems[ii].equals(aItem)) {
				ret = tSysItems[ii];
				break;
			}
		}
		return ret;
	}

	/**
	 * 解像度の文字列をUIの表現へ変換する。
	 *
	 * @param aValue 解像度の文字列
	 * @return UIに格納する値
	 */
	private static String convertResolutionStringToUI(String aValue) {
		String ret = null;
		// 空白を "x" に置き換える。
		try {
			// "600 600" becomes "600x600". A null value throws inside the try block and gives an
			// empty string.
			ret = aValue.replace(" ", "x");
		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * OptionParamのパラメータ値をUIの表現へ変換する。
	 *
	 * @param aParamName パラメータ名
	 * @param aParamValue パラメータ値
	 * @param aDescriptiveName プリンタからのレスポンス
	 * @param aPlugType plug type
	 * @return 変換後のUI表現
	 */
	public static String convertParamValueToUI(String aParamName, String aParamValue, String aDescriptiveName, String aPlugType) {
		String ret = null;
		// For Resolution, a descriptive name sent by the printer takes precedence. SpeedMode is
		// looked up by plug type when one is given, and otherwise uses the descriptive name. Every
		// other parameter passes through unchanged.
		if (aParamName.equals(PARAM_RESOLUTION)) {
			if (aDescriptiveName != null) {
				ret = aDescriptiveName;
			} else {
				ret = convertResolutionStringToUI(aParamValue);
			}
		} else if (aParamName.equals(PARAM_SPEEDMODE)) {
			if (aPlugType != null) {
				ret = PrinterInfoResource.getSpeedMode(aParamValue, aPlugType);
			} else {
				ret = aDescriptiveName;
			}
		} else {
			ret = aParamValue;
		}
		return ret;
	}

	/**
	 * OptionParamのパラメータ値をICCフォルダの表現へ変換する。
	 *
	 * @param aParamName パラメータ名
	 * @param aParamValue パラメータ値
	 * @return 変換後のICCフォルダ表現
	 */
	public static String convertParamValueToICCFolder(String aParamName, String aParamValue) {
		String ret = null;
		// Folder names always use the x-joined resolution and ignore any descriptive name, so they
		// stay the same whatever the printer reports.
		if (aParamName.equals(PARAM_RESOLUTION)) {
			ret = convertResolutionStringToUI(aParamValue);
		} else {
			ret = aParamValue;
		}
		return ret;
	}
}
