/*
 * Reads and edits one media entry of the media DB. Print conditions are told apart by the target
 * side that PrintConditionUtil extracts from each one, and getCurrentProfileNames builds a
 * one-line profile summary from the "Both" condition or from "Front" and "Back" together. The
 * pre-coat and over-coat setters act only when the printer properties report support, and like the
 * initial-speed setter they create an empty print process first if the media has none, then pass
 * the work to PrintProcessUtil.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxICCPreset;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintCondition;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintProcess;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.bean.PairLong;
import jp.co.pelvalix.equios.tool.mediadbutil.bean.PrintConditionKey;

/**
 * メディア操作クラス
 *
 */
public class MediaUtil {

	/**
	 * コンストラクタ
	 */
	private MediaUtil() {
	}

	/**
	 * プロファイル情報を1行文字列で取得
	 *
	 * メディアにBothのプリントコンディションがある場合は、その情報を取得する。
	 * Bothがない場合、FrontとBackの両方があれば
	 * 「Front:(Front情報), Back:(Back情報)」の形式で取得する。
	 * いずれにも該当しない場合は空文字を返す。
	 *
	 * @param inMedia　メディアオブジェクト
	 * @return プロファイル情報
	 */
	public static String getCurrentProfileNames(RlxMedia inMedia){
		String currentProfileNames = "";

		// "Both" takes priority; "Front" and "Back" are looked up only when it is missing.
		RlxPrintCondition printCondition_Both = getPrintConditionByTargetSide(inMedia, "Both");
		if(null == printCondition_Both){
			RlxPrintCondition printCondition_Front = getPrintConditionByTargetSide(inMedia, "Front");
			RlxPrintCondition printCondition_Back = getPrintConditionByTargetSide(inMedia, "Back");
			// Both sides are needed; with only one of them the result stays the empty string, e.g.
			// a media with just "Front" gives "".
			if(null != printCondition_Front && null!=printCondition_Back){
				currentProfileNames = String.format(
											"Front:%s, Back:%s",
											PrintConditionUtil.getCurrentProfileNames(printCondition_Front),
											PrintConditionUtil.getCurrentProfileNames(printCondition_Back));
			}
		} else {
			currentProfileNames = PrintConditionUtil.getCurrentProfileNames(printCondition_Both);
		}

		return currentProfileNames;
	}

	/**
	 * Printモードの取得
	 *
	 * @param inMedia  メディアオブジェクト
	 * @return Printモード
	 */
	public static String getPrintMode(RlxMedia inMedia){
		String printMode = null;

		RlxPrintCondition[] arrPrintCondition = inMedia.getPrintCondition();
		if (arrPrintCondition != null && arrPrintCondition.length > 0) {
			// Only the first print condition is read, so the print mode is assumed to be the same
			// across conditions; no conditions gives null.
			PrintConditionKey printConditionKey = PrintConditionUtil.getPrintConditionKey(arrPrintCondition[0]);
			printMode = printConditionKey.getPrintMode();
		}

		return printMode;
	}

	/**
	 * 指定した面種別のプリントコンディションを取得
	 *
	 * @param inMedia      メディアオブジェクト
	 * @param inTargetSide 面種別
	 * @return プリントコンディションオブジェクト（該当なしの場合はnull）
	 */
	public static RlxPrintCondition getPrintConditionByTargetSide(RlxMedia inMedia, String inTargetSide){
		RlxPrintCondition targetPrintCondition = null;
		if(null != inTargetSide){
			RlxPrintCondition[] arrPrintCondition = inMedia.getPrintCondition();
			// The first condition whose target side equals inTargetSide is returned; a null side
			// skips the search and returns null.
			for(RlxPrintCondition printCondition : arrPrintCondition){
				String targetSide = PrintConditionUtil.getPrintConditionKey(printCondition).getTargetSide();
				if(inTargetSide.equals(targetSide)){
					targetPrintCondition = printCondition;
					break;
				}
			}
		}
		return targetPrintCondition;
	}

	/**
	 * 初期搬送速度を設定する。
	 *
	 * "printprocess"が存在しない場合は生成してから設定します。
	 * @param inInitSpeed  初期印刷速度
	 * @param inoutMedia   設定対象メディア
	 */
	public static void setInitSpeed(Double inInitSpeed, RlxMedia inoutMedia) {
		// A missing print process is created and attached to the media before delegating, so
		// PrintProcessUtil always receives a non-null process.
		RlxPrintProcess printProcess = inoutMedia.getPrintProcess();
		if (printProcess == null) {
			printProcess = new RlxPrintProcess();
			inoutMedia.setPrintProcess(printProcess);
		}
		PrintProcessUtil.setInitSpeed(inInitSpeed, printProcess);
	}

	/**
	 * PreCoatを設定する。
	 *
	 * このメソッドはメディアのprintprocessに対して操作を行います。
	 * プリンタープロパティでPreCoatがサポートされている場合のみ設定します。
	 *
	 * （指定されたメディアがプリンタープロパティに設定されたメディアかは関知しない）
	 * <strong>※プリントプロセスが存在しない場合は、本メソッドが生成します。
	 *           （設定なしなメディア定義情報に対して、プリントプロセスを生成します）。
	 *           生成したプリントプロセスが妥当な値であるかは関知しません。
	 *           ※該当の処理部分にコメント記載しています</strong>
	 *
	 * @param inPrinterProps プリンタープロパティ
	 * @param inPreCoat      プリコート
	 * @param inoutMedia     設定対象メディア定義情報
	 */
	public static void setPreCoat(RlxPrinterProps inPrinterProps, PairLong inPreCoat, RlxMedia inoutMedia) {
		// PreCoatがサポートされている場合のみ設定
		boolean isSupport = PrinterPropsUtil.isSupportPrecoatOption(inPrinterProps);
		// When the option is unsupported the media is left untouched, and no print process is
		// created.
		if (isSupport) {
			RlxPrintProcess printProcess = inoutMedia.getPrintProcess();
			if (printProcess == null) {
				// 元XMLを崩すと問題になるため
				// プリントプロセスが存在しない場合は生成を行うが、
				// 属性チェックは行わない
				// ※属性チェックを行うと、必須のものが多いため、
				//   本処理の場合は属性未設定のXMLを犠牲に要素存在有を許容する。
				printProcess = new RlxPrintProcess();
				inoutMedia.setPrintProcess(printProcess);
			}
			PrintProcessUtil.setPreCoat(inPrinterProps, inPreCoat, printProcess);
		}
	}

	/**
	 * OverCoatを設定する。
	 * このメソッドはメディアのprintprocessに対して操作を行います。
	 * プリンタープロパティでOverCoatがサポートされている場合のみ設定します。
	 *
	 * （指定されたメディアがプリンタープロパティに設定されたメディアかは関知しない）
	 * <strong>※プリントプロセスが存在しない場合は、本メソッドが生成します。
	 *           （設定なしなメディア定義情報に対して、プリントプロセスを生成します）。
	 *           生成したプリントプロセスが妥当な値であるかは関知しません。
	 *           ※該当の処理部分にコメント記載しています</strong>
	 *
	 * @param inPrinterProps プリンタープロパティ
	 * @param inOverCoat     オーバーコート
	 * @param inoutMedia     設定対象メディア定義情報
	 */
	public static void setOverCoat(RlxPrinterProps inPrinterProps, PairLong inOverCoat, RlxMedia inoutMedia) {
		// OverCoatがサポートされている場合のみ設定
		boolean isSupport = PrinterPropsUtil.isSupportOvercoatOption(inPrinterProps);
		// As with pre-coat, an unsupported option leaves the media unchanged.
		if (isSupport) {
			RlxPrintProcess printProcess = inoutMedia.getPrintProcess();
			if (printProcess == null) {
				// 元XMLを崩すと問題になるため
				// プリントプロセスが存在しない場合は生成を行うが、
				// 属性チェックは行わない
				// ※属性チェックを行うと、必須のものが多いため、
				//   本処理の場合は属性未設定のXMLを犠牲に要素存在有を許容する。
				printProcess = new RlxPrintProcess();
				inoutMedia.setPrintProcess(printProcess);
			}
			PrintProcessUtil.setOverCoat(inPrinterProps, inOverCoat, printProcess);
		}
	}

	/**
	 * メディアの持つICCPresetの名前を取得する。
	 * mediadb.xmlのmediaが持つICCPreset要素のdescriptiveNameを取得する。
	 *
	 * 本メソッドはプリンタープロパティに依存しません。
	 * （指定されたメディアがプリンタープロパティに設定されたメディアかは関知しない）
	 *
	 * @param inMedia メディア情報
	 * @return ICCPreset名
	 */
	public static String getCurrentICCPresetName(RlxMedia inMedia) {
		 // Starts as the empty string, so a null media or a media without an ICC preset both give
		 // "" rather than null.
		 String currentICCPresetName = "";
		 // メディア情報が取得できた場合のみICCPresetを取得
		 if (inMedia != null) {
			 RlxICCPreset iccPreset = inMedia.getICCPreset();
			 if (iccPreset != null) {
				 currentICCPresetName = iccPreset.getDescriptiveName();
			 }
		 }
		 return currentICCPresetName;
	}
}
