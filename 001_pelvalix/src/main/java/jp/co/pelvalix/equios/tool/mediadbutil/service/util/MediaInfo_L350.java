/*
 * Validates and stores one roll-media record for a printer model. setMediaInfo_L350 runs its
 * checks first: the name must be non-null, 1 to 127 characters long and free of the characters in
 * SUPPRESSION_STR. It also rejects a null mediaType, PrintMode, LastUpdate or page feed unit, and
 * a unit outside PAGE_FEET_UNIT_BUF. Every MediaInfoFileParserException is thrown before the first
 * setter runs. The method then passes the width, page feed size and mark offset through the same
 * dot to mm to dot rounding and writes all values through the inherited setters.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

/**
 * L350用ユーティリティクラスです。
 */
public class MediaInfo_L350 extends MediaInfo_EQUIOS {

	// 抑制文字列定義
	private final static String SUPPRESSION_STR = "\\/:*\"?|<>";
	/**
	 * The character set as a CharSequence, so that one-character subsequences can be passed to
	 * String.contains.
	 */
	private final static CharSequence SUPPRESSION_CHAR = SUPPRESSION_STR;
	/**
	 * The name check loops over this many characters, one contains call each.
	 */
	private final static int SUPPRESSION_CHAR_LEN = SUPPRESSION_CHAR.length();

	// PageFeetサイズ単位定義
	private final static String[] PAGE_FEET_UNIT_BUF = {"mm", "inch", "1/2inch", "1/6inch", "1/8inch"};
	/**
	 * Five accepted units. Index 0, "mm", is also the default for a blank unit.
	 */
	private final static int PAGE_FEET_UNIT_NUM = PAGE_FEET_UNIT_BUF.length;

	/**
	 * L350用プロパティ設定
	 * @param inMediaName メディアの名称
	 * @param inType メディア種類
	 * @param inMediaType タイプ
	 * @param inWidth ページサイズの印字可能幅 (ドット値)
	 * @param inThickness 用紙の厚さ
	 * @param inIsMarker マーカー設置可否
	 * @param inIsPrePrinted 印刷済み設定 
	 * @param inMarkerOffset マークのオフセット値（排出方向) (ドット値)
	 * @param inPageFeedSize ページフィードサイズ (ドット値)
	 * @param inPageFeedSizeUnit ページフィードサイズ単位 (空の場合は"mm")
	 * @param inLastUpdate 最終更新日時
	 * @param inPrintMode 印刷時のModel毎に固有のData
	 * @param inICCPresetName ICCデバイスプロファイル名
	 * @param inICCPresetID ICCデバイスプロファイルID
	 * @throws Exception
	 */
	public void setMediaInfo_L350(
			String inMediaName,
			String inType,
			String inMediaType,
			Double inWidth,
			Double inThickness,
			Boolean inIsMarker,
			Boolean inIsPrePrinted,
			Double inMarkerOffset,
			Double inPageFeedSize,
			String inPageFeedSizeUnit,
			String inLastUpdate,
			String inPrintMode,
			String inICCPresetName,
			String inICCPresetID
			) throws Exception{
		
		try {

			// メディア名称チェック
			if(inMediaName == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + inMediaName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value is null. ");
			}
			
			int descriptiveNameLen = inMediaName.length();
			
			// Length counts UTF-16 units, so an empty name (0) and any name of 128 or more are
			// both rejected.
			if(descriptiveNameLen <= 0 || descriptiveNameLen > 127) {
				throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + inMediaName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value length is invalid. ");
			}
			
			// Each forbidden character is taken as a one-character subsequence and searched for,
			// so a single occurrence anywhere in the name fails the check.
			for(int i=0; i < SUPPRESSION_CHAR_LEN; i++) {
				if(inMediaName.contains(SUPPRESSION_CHAR.subSequence(i, i+1))) {
					throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + inMediaName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value contain suppression characters.");
				}
			}

			// [mediaType]属性存在チェック
			if (inMediaType == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"mediaType\" " + System.getProperty("line.separator") +
						"        Value: " + inMediaType + System.getProperty("line.separator") +
						"        Argument error. \"mediaType\" value is null. ");
			}

			// [PrintMode]属性存在チェック
			if (inPrintMode == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"PrintMode\" " + System.getProperty("line.separator") +
						"        Value: " + inPrintMode + System.getProperty("line.separator") +
						"        Argument error. \"PrintMode\" value is null. ");
			}

			// [LastUpdate]属性存在チェック
			if (inLastUpdate == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"LastUpdate\" " + System.getProperty("line.separator") +
						"        Value: " + inLastUpdate + System.getProperty("line.separator") +
						"        Argument error. \"LastUpdate\" value is null. ");
			}

			// PageFeetSizeUnit存在チェック
			if(inPageFeedSizeUnit == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"PageFeedSizeUnit\" " + System.getProperty("line.separator") +
						"        Value: " + inPageFeedSizeUnit + System.getProperty("line.separator") +
						"        Argument error. \"PageFeedSizeUnit\" value is null. ");
			}

			// PageFeetSizeUnitブランクチェック
			if(inPageFeedSizeUnit.length() == 0) {
				// A blank unit is replaced here, so "mm" rather than the empty string is what
				// setPageFeetUnit later stores.
				inPageFeedSizeUnit = PAGE_FEET_UNIT_BUF[0];
			}

			boolean isCorrectPageFeetUnit = false;

			for(int i=0; i < PAGE_FEET_UNIT_NUM; i++) {
				// compareTo equal to 0 means an exact, case-sensitive match, so "MM" or "Inch" is
				// rejected.
				if(inPageFeedSizeUnit.compareTo(PAGE_FEET_UNIT_BUF[i]) == 0) {
					isCorrectPageFeetUnit = true;
					break;
				}
			}

			if(! isCorrectPageFeetUnit) {
				throw new MediaInfoFileParserException(
						"        Property: \"PageFeedSizeUnit\" " + System.getProperty("line.separator") +
						"        Value: " + inPageFeedSizeUnit + System.getProperty("line.separator") +
						"        Argument error. \"PageFeedSizeUnit\" value is invalid. ");
			}
			
			// Despite its name, inchPerMM holds 25.4, the millimetres in one inch. dotPerInch is
			// 72.
			double inchPerMM = 25.4;
			double dotPerInch = 72.0;

			// X方向サイズ
			// ドット値→mm→ドット値に変換
			double mm = (inWidth / dotPerInch) * inchPerMM;
			// Example: 100 dots / 72 * 25.4 = 35.27777... mm, rounded to 35.2778, then / 25.4 * 72
			// = about 100.00006 dots, so the stored value is the 4-decimal mm value expressed in
			// dots.
			double pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
			setDimension_X(pt);

			// Y方向サイズ
			// ドット値→mm→ドット値に変換
			mm = (inPageFeedSize / dotPerInch) * inchPerMM;
			pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
			setDimension_Y(pt);

			setDescriptiveName(inMediaName);
			setMediaKind(inType);
			setMediaType(inMediaType);

			setThickness(inThickness);
			// The marker flag is stored as the pre-printed-mark property.
			setIsPrePrintedMark(inIsMarker);
			setIsPrePrinted(inIsPrePrinted);
			setPageFeetUnit(inPageFeedSizeUnit);
			setPrintMode(inPrintMode);
			setLastUpdate(inLastUpdate);

			setICCPresetName(inICCPresetName);
			setICCPresetID(inICCPresetID);
			
			// マークオフセットサイズ
			// ドット値→mm→ドット値に変換
			mm = (inMarkerOffset / dotPerInch) * inchPerMM;
			pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
			setMarkOffset(pt);

		} catch (MediaInfoFileParserException mex){
			// Both handlers rethrow the caught exception unchanged, so callers see the original
			// type and message.
			throw mex;
		} catch (Exception ex) {
			throw ex;
		}

	}

	/**
	 * 指定した値を、指定した桁数の少数値に丸める。
	 * @param inValue 丸める対象とする値
	 * @param inCarrier 保持する少数値桁数
	 * @return 指定桁数の丸められた値
	 */
	private static double round(double inValue, int inCarrier){
		// Scales by 10^inCarrier, rounds to the nearest long (halves go up), and scales back.
		// Example: round(35.27777, 4) gives 352777.7 → 352778 → 35.2778.
		return (Math.round(inValue*Math.pow(10, inCarrier)))/Math.pow(10, inCarrier);
	}

	/*
	 * 印刷単位区分取得
	 */
	public String getMediaUnit(){
		// Fixed label. This media is always treated as a roll.
		return "Roll";
	}

}
