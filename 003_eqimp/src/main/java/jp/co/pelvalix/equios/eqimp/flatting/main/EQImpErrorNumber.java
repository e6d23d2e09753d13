/*
 * Defines error numbers for flatting and the bit masks that classify an error's type, with static
 * helpers that test a value against those masks. Each TYPE_ mask sets a single bit (bits 28, 24,
 * 20 and 16), so several types can be combined in one int and tested separately. All error numbers
 * are decimal codes from 10000 to 20006, which lie below 0x10000. They therefore set none of the
 * type bits, so the has* helpers are meant for type values such as those from getErrorType in
 * subclasses, not for raw error numbers.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.io.Serializable;

public class EQImpErrorNumber implements Serializable  {

	private static final long serialVersionUID = -9113153254707624334L;

	// エラーの種類の定義
	public static final int TYPE_FATAL_ERROR = 0x10000000;
	/**
	 * For example, TYPE_WARNING | TYPE_INFORMATION is 0x00110000, for which hasWarning and
	 * hasInformation are true and hasError is false.
	 */
	public static final int TYPE_ERROR = 0x01000000;
	public static final int TYPE_WARNING = 0x00100000;
	public static final int TYPE_INFORMATION = 0x00010000;
	public static final int TYPE_NO_ERROR = 0;

	// エラー番号
	public static final int ERROR_LAYOUT_FLATTING_PARAM = 10000;
	/**
	 * Numbers are grouped by decimal range: 100xx, 110xx, 12000, 130xx and 200xx;
	 * ERROR_DEVICE_MEDIA_* and INFO_CHANGED_* share the 200xx range.
	 */
	public static final int ERROR_PREPRESS_LAYOUT_FLATTING = 10001;
	public static final int ERROR_PREPRESS_LAYOUT_FLATTING_DOCUMENT = 10002;
	public static final int ERROR_PRESS_LAYOUT_FLATTING = 10003;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_COPY_TEMPLATE = 10004;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_DOCUMENT = 10005;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_WORK_STYLE = 10006;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_LAYOUT_AREA = 10007;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_ACC_LAYOUT_AREA = 10008;
	public static final int ERROR_PAGENO_PERFECT_BOUND = 10020;
	public static final int ERROR_PAGENO_SADDLE_STITCH = 10021;
	public static final int ERROR_ACC_NO_SPINE_MARK = 10030;

	public static final int ERROR_PRESS_LAYOUT_FLATTING_PAPER = 11000;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_ACC_PAPER = 11001;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_INVALIDAREA = 11002;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_ACC_INVALIDAREA = 11003;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_OVERLAP_MARGIN = 11004;
	public static final int ERROR_PAPER_OVER_PLATEAREA = 11005;

	public static final int ERROR_PRESS_LAYOUT_FLATTING_OVERLAP_FOLD = 12000;

	public static final int ERROR_FLATTING_FAILED = 13000;
	public static final int ERROR_FLATTING_OUT_OF_MEMORY = 13001;
	public static final int ERROR_FOLD_CATALOG_SADDLE_STITCH = 13002;
	public static final int ERROR_PRESS_LAYOUT_FLATTING_PARTSFILE_NOT_EXIST = 13003;
	public static final int ERROR_IMP_SAVE_COPYFILE = 13004;
	public static final int ERROR_DEVICE_MEDIA_WORK_STYLE_NO_CHANGE = 13005;

	public static final int ERROR_BAROCDE_FOLDNO_MACRO_NOT_REPLACE = 13006;

	public static final int ERROR_PAGENO_INTERNAL = 13007;
	public static final int ERROR_PAGENO_SEQUENCE = 13008;
	public static final int ERROR_DIFF_PAGESIZE = 13009;

	public static final int ERROR_DEVICE_MEDIA_SET_NUMBER_CHANGED = 20000;
	public static final int ERROR_DEVICE_MEDIA_WORK_STYLE_CHANGED = 20001;

	public static final int INFO_CHANGED_PAPER_WIDTH = 20002;
	public static final int INFO_CHANGED_PAPER_HEIGHT = 20003;
	public static final int INFO_CHANGED_PUNCHEDHOLE = 20004;
	public static final int INFO_CHANGED_THICKNESS = 20005;
	public static final int INFO_CHANGED_PERFORATED = 20006;

	/**
	 * Tests exact equality with zero, so a value carrying any bit at all, including a type bit
	 * with no other flag, is not "no error".
	 */
	public static boolean isNoError(int errorNumber) {
		return errorNumber == EQImpErrorNumber.TYPE_NO_ERROR;
	}

	/**
	 * Tests only the TYPE_ERROR bit; a value holding just TYPE_FATAL_ERROR (0x10000000) makes this
	 * return false.
	 */
	public static boolean hasError(int errorNumber) {
		return (errorNumber & EQImpErrorNumber.TYPE_ERROR) != 0;
	}

	public static boolean hasWarning(int errorNumber) {
		return (errorNumber & EQImpErrorNumber.TYPE_WARNING) != 0;
	}

	public static boolean hasInformation(int errorNumber) {
		return (errorNumber & EQImpErrorNumber.TYPE_INFORMATION) != 0;
	}

}
