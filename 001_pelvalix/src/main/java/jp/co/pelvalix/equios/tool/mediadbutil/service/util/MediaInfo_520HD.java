package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import jp.co.pelvalix.equios.tool.mediadbutil.bean.PairLong;

/**
 * Media info for 520HD. Width, marker offset and page feed size arrive in dots at 72 per inch.
 */
public class MediaInfo_520HD extends MediaInfo_EQUIOS {
	// 使用不可文字
	private static final String SUPPRESSION_STR		= "\\/:*\"?|<>";
	private final static CharSequence SUPPRESSION_CHAR	= SUPPRESSION_STR;
	private final static int SUPPRESSION_CHAR_LEN		= SUPPRESSION_CHAR.length();
	// 用紙送りサイズの単位
	private final static String[]	PAGE_FEET_UNIT_BUF	= { "mm", "inch", "1/2inch", "1/6inch" };
	private final static int		PAGE_FEET_UNIT_NUM	= PAGE_FEET_UNIT_BUF.length;

	/**
	 * 用紙情報設定
	 * @param inMediaName			用紙名
	 * @param inType				用紙種類
	 * @param inWidth				用紙幅
	 * @param inThickness			厚み
	 * @param isPunched				開口
	 * @param isPerforated			ミシン目
	 * @param inIsMarker			罫線有無
	 * @param inIsPrePrinted		プリント済み
	 * @param inMarkerOffset		マーカー位置
	 * @param inPageFeedSize		ページ送りサイズ
	 * @param inPageFeedSizeUnit	ページ送りサイズの単位
	 * @param inLastUpdate			最終更新日時
	 * @param inPrintMode			印字モード
	 * @param inPrintSpeed			印刷速度
	 * @param inPreCoatAmount		プレコートインク量
	 * @param inOverCoatAmount		オーバーコートインク量
	 * @param inICCPresetName		ICCプリセット名
	 * @param inICCPresetID			ICCプリセットID
	 * @throws Exception	例外
	 */
	public void setMediaInfo_520HD(
		String inMediaName, String inType, Double inWidth, Double inThickness,
		Boolean isPunched, Boolean isPerforated, Boolean inIsMarker, Boolean inIsPrePrinted,
		Double inMarkerOffset, Double inPageFeedSize, String inPageFeedSizeUnit, String inLastUpdate,
		String inPrintMode,Double inPrintSpeed,PairLong inPreCoatAmount,PairLong inOverCoatAmount,
		String inICCPresetName,String inICCPresetID
	) throws Exception
	{
		// All checks run before any setter, so a rejected call leaves this object unchanged.
		// inPageFeedSizeUnit, inWidth, inMarkerOffset and inPageFeedSize must not be null, since
		// they are dereferenced or unboxed below.
		if( inMediaName == null){
			throw new MediaInfoFileParserException(
				"        Property: " + "\"Name\" "   + System.getProperty("line.separator")
				+ "        Value: "    + inMediaName + System.getProperty("line.separator")
				+ "        Argument error. \"Name\" value is null. "
				);
		}

		int descriptiveNameLen = inMediaName.length();
		// The name must be 1 to 127 characters long.
		if(descriptiveNameLen <= 0 || descriptiveNameLen > 127){
			throw new MediaInfoFileParserException(
				"        Property: " + "\"Name\" "   + System.getProperty("line.separator")
				+ "        Value: "    + inMediaName + System.getProperty("line.separator")
				+ "        Argument error. \"Name\" value length is invalid. "
				);
		}

		// 使用不可文字判定
		for(int i = 0; i < SUPPRESSION_CHAR_LEN; i++){
			// Rejects a name holding any one of the nine characters in SUPPRESSION_STR.
			if( inMediaName.contains( SUPPRESSION_CHAR.subSequence( i, i+1))){
				throw new MediaInfoFileParserException(
					"        Property: " + "\"Name\" "   + System.getProperty("line.separator")
					+ "        Value: "    + inMediaName + System.getProperty("line.separator")
					+ "        Argument error. \"Name\" value contain suppression characters."
					);
			}
		}

		// 単位未指定の場合はmmとする
		if(inPageFeedSizeUnit.length() == 0){
			inPageFeedSizeUnit = PAGE_FEET_UNIT_BUF[0];
		}
		boolean isCorrectPageFeetUnit = false;
		for(int i = 0; i < PAGE_FEET_UNIT_NUM; i++){
			if( inPageFeedSizeUnit.compareTo(PAGE_FEET_UNIT_BUF[i]) == 0){
				isCorrectPageFeetUnit = true;
				break;
			}
		}
		// Only the exact, case-sensitive strings mm, inch, 1/2inch and 1/6inch pass.
		if(isCorrectPageFeetUnit == false){
			throw new MediaInfoFileParserException(
				"        Property: " + "\"PageFeedSizeUnit\" " + System.getProperty("line.separator")
				+ "        Value: "    + inPageFeedSizeUnit    + System.getProperty("line.separator")
				+ "        Argument error. \"PageFeedSizeUnit\" value is invalid. "
			);
		}

		// インチ・ミリメートル変換用定数定義
		final double inchPerMM		= 25.4;
		// Each length goes from dots to mm, is rounded to 4 decimals, then goes back to dots, so
		// inputs that round to the same 0.0001 mm store the same value. Example: 595 dots is
		// 209.90277… mm, which rounds to 209.9028 and is stored as about 595.00006 dots.
		final double dotPerInch		= 72.0;

		// 用紙名設定
		setDescriptiveName(inMediaName);
		// 用紙種類
		setMediaKind(inType);
		// 単位変換( dot -> mm )
		double mm = (inWidth / dotPerInch) * inchPerMM;
		// 比較用設定
		double pt =  (round(mm, 4) / inchPerMM) * dotPerInch;
		// 用紙幅
		setDimension_X(pt);
		// 厚み
		setThickness(inThickness);
		// 開口
		setIsPunched(isPunched);
		// ミシン目
		setIsPerforated(isPerforated);
		// 罫線有無
		setIsPrePrintedMark(inIsMarker);
		// プリント済み
		setIsPrePrinted(inIsPrePrinted);

		// マーカー位置設定
		// 単位変換( dot -> mm )
		mm = (inMarkerOffset / dotPerInch) * inchPerMM;
		// 比較用設定
		pt =  (round(mm, 4) / inchPerMM) * dotPerInch;
		// マーカー位置
		setMarkOffset( pt );
		// ページ送りサイズ指定( 丸め込みを行う )
		// 単位変換( dot -> mm )
		mm = (inPageFeedSize / dotPerInch) * inchPerMM;
		// 比較用設定
		pt =  (round(mm, 4) / inchPerMM) * dotPerInch;
		// ページ送りサイズ指定
		setDimension_Y(pt);

		// ページ送りサイズの単位
		setPageFeetUnit(inPageFeedSizeUnit);

		// 最終更新日時
		setLastUpdate(inLastUpdate);
		// 印字モード
		setPrintMode(inPrintMode);
		// 印刷速度
		setPrintSpeed(inPrintSpeed);
		// プレコートインク量
		setPreCoatAmount(inPreCoatAmount);
		// オーバーコートインク量
		setOverCoatAmount(inOverCoatAmount);
		// ICCプリセット名
		setICCPresetName(inICCPresetName);
		// ICCプリセットID
		setICCPresetID(inICCPresetID);
	}

	/**
	 * 引数の数値を指定桁数で丸め込む
	 * @param inValue			丸め込み対象数値
	 * @param inCarrier			丸め込み桁数
	 * @return					丸め込み後結果
	 */
	private static double round(double inValue, int inCarrier){
		// Rounds half up through Math.round, so round(209.902777, 4) gives 209.9028. Negative
		// halves move toward positive infinity.
		return Math.round(inValue * Math.pow(10, inCarrier)) / Math.pow(10, inCarrier);
	}

	/**
	 * Overrides the empty default in MediaInfo_EQUIOS.
	 */
	@Override
	public String getMediaUnit(){
		return "Roll";
	}
}
