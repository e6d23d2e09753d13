/*
 * Looks up printer, media, recorder and plate-size details for one output setting. It combines the
 * parsed OutputSetting, which names the printer, media, recorder, magazine and option parameters,
 * with lookups through an InfoFileAccessor. Most public getters start from the setting's print
 * condition and return null, -1 or 0 when it is absent; otherwise they pass names from it to the
 * accessor. Plate sizes come from the recorder's magazine dimensions, read in millimetres and
 * converted to points. Both fields are set only in the constructor and are only read afterwards.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Recorder;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.swc.util.StrUtil;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * GetPrinterAndMediaInfoクラス。
 *
 */
public class GetPrinterAndMediaInfo {
	private InfoFileAccessor mFileAccessor = null;
	private OutputSetting mOutputSetting = null;

	public GetPrinterAndMediaInfo(OutputSetting anOutputSetting, InfoFileAccessor aFileAccessor) {
		mFileAccessor = aFileAccessor;
		mOutputSetting = anOutputSetting;
	}

	/**
	 * Finds, in the named printer's media database list, the first entry whose descriptive name
	 * equals the print condition's media name. Returns null when the setting, print condition or
	 * list is missing, or when nothing matches.
	 */
	public Media getMedia() {

		Media media = null;
		if ((mOutputSetting == null) || (mOutputSetting.getPrintCondition() == null)) {
			return media;
		}

		// --プリンタ名、メディア名の取得
		String printerName = mOutputSetting.getPrintCondition().getPrinter().getName();
		String mediaName = mOutputSetting.getPrintCondition().getMedia().getName();

		// The labelled block lets both the null-list case and a found match jump to the single
		// return below.
		investigate: {
			List medias = mFileAccessor.getMediaDBList(printerName);
			if (medias == null) {
				break investigate;
			}
			for (Iterator i = medias.iterator(); i.hasNext();) {
				Media e = (Media) i.next();
				// String.equals is case-sensitive, so names that differ only in case do not match.
				if (e.getDescriptiveName().equals(mediaName)) {
					media = e;
					break investigate;
				}
			}
		}
		return media;
	}

	/**
	 * プリンター情報を取得
	 */
	public PrinterInfoRemoteAccessor getPrinterInfo() {
		// Resolves printer info from the print condition's printer name, or gives null when the
		// setting or print condition is absent.
		PrinterInfoRemoteAccessor printerInfo = null;
		if ((mOutputSetting == null) || (mOutputSetting.getPrintCondition() == null)) {
			return printerInfo;
		}
		// プリンタ名の取得
		String printerName = mOutputSetting.getPrintCondition().getPrinter().getName();
		printerInfo = mFileAccessor.getPrinterInfo(printerName);
		return printerInfo;
	}

	/**
	 * 印刷スタイルを取得する。常にnullを返す。
	 *
	 * @return 印刷スタイル
	 */
	public String getPrintStyle() {
		return null;
	}

	/**
	 * 送り量を取得するメソッド。常に0を返す。
	 */
	public double getFeedLength() {
		return 0;
	}

	/**
	 * マガジンのサイズを返します。
	 *
	 * @param aRecorder レコーダ名。nullの場合は処理を行いません。
	 * @param aMagazine マガジン。nullの場合は処理を行いません。
	 * @return double{幅,高さ}[pt]。サイズが取れない場合はnullを返す。
	 */
	private double[] getMagazineSize(String aRecorder, String aMagazine) {
		// --nullの場合は空文字として処理する
		if (StrUtil.isEmpty(aRecorder) || StrUtil.isEmpty(aMagazine)) {
			// A null or empty recorder or magazine name yields no size.
			return null;
		}

		try {
			// Recorder info is looked up by name. An OptionalFileException raised here or while
			// reading a dimension is printed and ends in null.
			RecorderInfo recorder = mFileAccessor.getRecorderInfo(aRecorder);
			String magazineWidth = recorder.getMagazineWidth(aMagazine);
			String magazineHeight = recorder.getMagazineHeight(aMagazine);
			// Both dimensions must parse as numbers, or no size is returned. For example "297" and
			// "420" pass, while an empty string fails.
			if (!isNumeric(magazineWidth) || !isNumeric(magazineHeight)) {
				return null;
			}
			// The raw values are millimetres and are converted to points by UnitConverter.mmToPt,
			// in {width, height} order.
			return new double[] {
					UnitConverter.mmToPt(Double.valueOf(magazineWidth)),
					UnitConverter.mmToPt(Double.valueOf(magazineHeight)) };
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 指定された文字列が、数値として変換可能かチェックします。
	 *
	 * @param aNumeric 調査対象の文字列。nullもok。
	 * @return 数値の場合はtrue
	 */
	private boolean isNumeric(String aNumeric) {
		if (aNumeric == null) {
			return false;
		}
		try {
			// The Double constructor accepts what Double.parseDouble accepts, including
			// surrounding whitespace, "NaN", "Infinity" and exponents such as "1e3".
			new Double(aNumeric);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * OutputSetting.xml から recorder 情報を取得する。
	 *
	 * @return recoder （見つからなかった場合は null）
	 */
	private Recorder getOutputSettingRecorder() {
		// Any exception here, including the one raised when mOutputSetting is null, is printed and
		// becomes null.
		try {
			PrintCondition printCondition = mOutputSetting.getPrintCondition();
			if (printCondition == null) {
				return null;
			}
			return printCondition.getRecorder();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Impositionグラフに表示する印刷版サイズを取得する。Recorderから印刷版サイズを表していると思われる幅と高さをとってくる。
	 */
	public double[] getPlateSize() {
		try {
			Recorder recorder = getOutputSettingRecorder();
			if (recorder == null) {
				return null;
			}
			String recorderName = recorder.getName();
			String magazine = recorder.getMagazine();
			// A null magazine, or one whose value begins with "000:", gives no plate size here.
			// getMaxPlateSize skips this prefix check.
			if ((magazine == null) || magazine.startsWith("000:")) {
				return null;
			}
			double[] magazineSize = getMagazineSize(recorderName, magazine);
			if (magazineSize == null) {
				return null;
			}
			return magazineSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 分割しない場合のPlateSizeを取得します。 印面指定が多用紙幅になっている場合に使用します。 pt変換を行う。
	 *
	 * @return 印刷版サイズを表すdouble配列{幅,高さ}。取得できない場合はnull。
	 */
	public double[] getMaxPlateSize() {
		// This is the same lookup as getPlateSize without the "000:" check. A null magazine still
		// ends in null through getMagazineSize.
		try {
			Recorder recorder = getOutputSettingRecorder();
			if (recorder == null) {
				return null;
			}
			String recorderName = recorder.getName();
			String magazine = recorder.getMagazine();
			double[] magazineSize = getMagazineSize(recorderName, magazine);
			if (magazineSize == null) {
				return null;
			}
			return magazineSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 多用紙幅の最大値を取得する。
	 *
	 * @return 最大値
	 */
	public double getMaxPaperHeight() {
		// 1度マイナス値を入れることで処理が有効か無効かを判断する。
		double ret = -1f;
		// 印面指定に用いる最大値を取得
		if (mOutputSetting == null) {
			return ret;
		}
		PrintCondition printCondition = mOutputSetting.getPrintCondition();
		if (printCondition == null) {
			return ret;
		}
		// =========================================
		//  印刷方式の判定（POD か CTP）
		// =========================================
		PrinterInfoRemoteAccessor printerInfo = getPrinterInfo();
		// The -1 from above means no maximum applies.
		if (printerInfo == null) {
			return ret;
		}
		String plugType = printerInfo.getPlugType();
		PressConst.PrintingMethod printingMethod;
		// Only the plug type "UNKNOWN" counts as CTP. Any other value, null included, is treated
		// as POD.
		if (plugType != null && plugType.equals("UNKNOWN")) {
			printingMethod = PressConst.PrintingMethod.CTP;
		} else {
			printingMethod = PressConst.PrintingMethod.POD;
		}
		// PODかつTONER以外の場合のみ処理する。
		if (printingMethod != PressConst.PrintingMethod.POD || plugType == null || plugType.startsWith("TONER")) {
			// A maximum is therefore looked up only for a non-null plug type that is neither
			// "UNKNOWN" nor begins with "TONER".
			return ret;
		}
		// 印刷条件（SpeedMode, Resolution）
		OptionParams speedMode = printCondition.getOptionParams("SpeedMode");
		OptionParams resolution = printCondition.getOptionParams("Resolution");
		// Both the SpeedMode and Resolution option parameters must exist, because their values
		// together select the maximum in the printer info.
		if (speedMode == null || resolution == null) {
			return ret;
		}
		String speedModeID = speedMode.getValue();
		String resolutionID = resolution.getValue();
		// プリンタ情報(PrinterInfo#getMediaHeight_Max)から用紙高の最大値を取得
		String mediaHeightMax = getPrinterInfo().getMediaHeight_Max(speedModeID, resolutionID);
		// String型のためdoubleに変更
		if (mediaHeightMax != null) {
			// The string is parsed as it is. A non-numeric value throws NumberFormatException to
			// the caller instead of returning -1.
			ret = Double.parseDouble(mediaHeightMax);
		}
		// 最大用紙長を返す
		return ret;
	}

	/**
	 * OutputSettingに書かれているメディアの厚さを取得します。 厚さが書かれていなかったり、取得の際にエラーが発生したら0を返します。
	 *
	 * @return メディアの厚さ[mm]
	 */
	public double getThickness() {
		// The value 0 covers a missing setting, print condition or media. Otherwise the setting's
		// media value is returned unchanged.
		double thickness = 0;
		if (mOutputSetting != null) {
			PrintCondition printCondition = mOutputSetting.getPrintCondition();
			if (printCondition != null) {
				// The fully qualified name separates the setting's Media element from the imported
				// media database type.
				jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Media media = printCondition.getMedia();
				if (media != null) {
					thickness = media.getThickness();
				}
			}
		}
		return thickness;
	}
	/**
	 * OutputSettingに書かれている処理タイプを取得します。 書かれていない場合は""を返します。
	 *
	 * @return 処理タイプ
	 */
	public String getProcessType(){
		// Returns an empty string when no setting exists, and the setting's own value otherwise.
		String processType = "";
		if (mOutputSetting != null) {
			processType = mOutputSetting.getProcessType();
		}
		return processType;
	}

}
