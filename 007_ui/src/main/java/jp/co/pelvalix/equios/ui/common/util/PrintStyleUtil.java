/*
 * Converts between Java print sides names and ImpConst print styles in both directions:
 * OneSidedFront with SIMPLEX, TwoSidedFlipY with WORK_AND_BACK, and TwoSidedFlipX with PERFECTING.
 */
package jp.co.pelvalix.equios.ui.common.util;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;

/**
 * PrintingAttributesのsidesとPrintStyle(両面紙種)の相互変換を行う。
 *
 */
public class PrintStyleUtil {

	/**
	 * PrintingAttributesのsidesを、ImpConstに定義される両面紙種へと変換する。
	 * @param attrStr PrintingAttributesのsides
	 * @return ImpConst.PrintStyleで定義されるモード
	 */
	public static String convertSidesToPrintStyle(String attrStr) {
		if (attrStr == null) {
			return null;
		}

		// The match is exact and case-sensitive; any other name, OneSidedBack included, gives
		// null.
		if (attrStr.equals("OneSidedFront")) {
			return ImpConst.PrintStyle.SIMPLEX.getName();
		} else if (attrStr.equals("TwoSidedFlipY")) {
			return ImpConst.PrintStyle.WORK_AND_BACK.getName();
		} else if (attrStr.equals("TwoSidedFlipX")) {
			return ImpConst.PrintStyle.PERFECTING.getName();
		} else{
			return null;
		}
	}

	/**
	 * ImpConstに定義される両面紙種をjavaのsidesへと変換する。<br>
	 * なお、片面印刷=OneSidedFrontとする(OneSidedBackとは対応させない)
	 * @param pstyle ImpConst.PrintStyleで定義されるモード
	 * @return PrintingAttributesのsides
	 */
	public static String convertPrintStyleToSides(String pstyle) {
		if (pstyle == null) {
			return null;
		}

		// This is the inverse of convertSidesToPrintStyle, so each of the three styles survives a
		// round trip; an unknown style gives null.
		if (pstyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
			return "OneSidedFront";
		} else if (pstyle.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
			return "TwoSidedFlipY";
		} else if (pstyle.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
			return "TwoSidedFlipX";
		} else{
			return null;
		}
	}

}
