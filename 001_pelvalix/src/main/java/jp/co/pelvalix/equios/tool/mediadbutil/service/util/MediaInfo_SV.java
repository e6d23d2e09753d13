/*
 * Validates and stores one SV media record. The name must be non-null, 1 to 127 characters long
 * and free of the characters in SUPPRESSION_STR. A null page feed unit is rejected, a blank one
 * becomes "mm", and the result must be one of four units. After these checks the name is stored. X
 * and Y dimensions and the mark offset are then normalized by converting dots to mm, rounding to
 * four decimals and converting back, and the unit and the four flags go to the parent. The getters
 * only re-expose the parent's values, and the print unit is fixed as "Roll".
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

/**
 * EQUIOS DB オブジェクトクラス(SV)
 * 	親クラス:MediaInfo_EQUIOS
 */
public class MediaInfo_SV extends MediaInfo_EQUIOS{

	/**
	 * These statics are not final; the checks read their current values on every call.
	 */
	static String SUPPRESSION_STR = "\\/:*\"?|<>";	
	static CharSequence SUPPRESSION_CHAR = SUPPRESSION_STR;	
	static int SUPPRESSION_CHAR_LEN = SUPPRESSION_CHAR.length();

	// PageFeetサイズ単位定義
	static String[] PAGE_FEET_UNIT_BUF = {"mm", "inch", "1/2inch", "1/6inch"};
	/**
	 * Four units. Unlike the L350 list, "1/8inch" is not accepted.
	 */
	static int PAGE_FEET_UNIT_NUM = PAGE_FEET_UNIT_BUF.length;

	/**
	 * サイズ
	 */
	public void setMediaInfo_SV(
			String descriptiveName,
			Double dimension_X,
			Double dimension_Y,
			String pageFeetUnit,
			Boolean isPunched,
			Boolean isPerforated,
			Boolean isPrePrinted,
			Boolean isPrePrintedMark,
			Double markOffset
			) throws Exception{
		
		try {
			// [descriptiveName]属性存在／フォーマットチェック
			if(descriptiveName == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + descriptiveName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value is null. ");
			}
			
			int descriptiveNameLen = descriptiveName.length();
			// Empty names and names of 128 or more UTF-16 units are rejected.
			if(descriptiveNameLen <= 0 || descriptiveNameLen > 127) {
				throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + descriptiveName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value length is invalid. ");
			}
		
			// Any single occurrence of a forbidden character fails the check.
			for(int i=0; i < SUPPRESSION_CHAR_LEN; i++) {
				if(descriptiveName.contains(SUPPRESSION_CHAR.subSequence(i, i+1))) {
					throw new MediaInfoFileParserException(
						"        Property: \"Name\" " + System.getProperty("line.separator") +
						"        Value: " + descriptiveName + System.getProperty("line.separator") +
						"        Argument error. \"Name\" value contain suppression characters. ");
				}
			}
			
			// PageFeetSizeUnit存在チェック
			if(pageFeetUnit == null) {
				throw new MediaInfoFileParserException(
						"        Property: \"PageFeedSizeUnit\" " + System.getProperty("line.separator") +
						"        Value: " + pageFeetUnit + System.getProperty("line.separator") +
						"        Argument error. \"PageFeedSizeUnit\" value is null. ");
			}

			// PageFeetSizeUnitブランクチェック
			if(pageFeetUnit.length() == 0) {
				// ブランクの場合はmm固定
				pageFeetUnit = PAGE_FEET_UNIT_BUF[0];
			}

			boolean isCorrect_pageFeetUnit = false;

			for(int i=0; i < PAGE_FEET_UNIT_NUM; i++) {
				// Exact, case-sensitive match. A blank input has already become "mm" and so always
				// passes.
				if(pageFeetUnit.compareTo(PAGE_FEET_UNIT_BUF[i]) == 0) {
					isCorrect_pageFeetUnit = true;
					break;
				}
			}

			if(! isCorrect_pageFeetUnit) {
				throw new MediaInfoFileParserException(
						"        Property: \"PageFeedSizeUnit\" " + System.getProperty("line.separator") +
						"        Value: " + pageFeetUnit + System.getProperty("line.separator") +
						"        Argument error. \"PageFeedSizeUnit\" value is invalid. ");
			}
					
			// inchPerMM holds 25.4, the millimetres in one inch, and dotPerInch is 72.
			double inchPerMM = 25.4;
			double dotPerInch = 72.0;
			
			// All MediaInfoFileParserException checks are done by now, so the name is stored only
			// for input that passed them.
			super.setDescriptiveName(descriptiveName);
			
			// X方向サイズ
			// ドット値→mm→ドット値に変換
			double mm = (dimension_X / dotPerInch) * inchPerMM;
			// Example: 200 dots / 72 * 25.4 = 70.5555... mm, rounded to 70.5556, then back to
			// about 200.00003 dots.
			double pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
			super.setDimension_X(pt);
				
			// Y方向サイズ
			// ドット値→mm→ドット値に変換
			mm = (dimension_Y / dotPerInch) * inchPerMM;
			pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
			super.setDimension_Y(pt);
			
			// Stores the normalized unit, so a blank input is saved as "mm".
			super.setPageFeetUnit(pageFeetUnit);
			super.setIsPunched(isPunched);
			super.setIsPerforated(isPerforated);
			super.setIsPrePrinted(isPrePrinted);
			super.setIsPrePrintedMark(isPrePrintedMark);
			
			// マークオフセットサイズ
			// ドット値→mm→ドット値に変換
			mm = (markOffset / dotPerInch) * inchPerMM;
			pt = ( round(mm, 4) / inchPerMM ) * dotPerInch;
			// The mark offset goes through the same 4-decimal mm rounding as the dimensions.
			super.setMarkOffset(pt);

		} catch (MediaInfoFileParserException mex){
			// Both handlers rethrow unchanged, so callers see the original exception.
			throw mex;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * @return descriptiveName
	 */
	public String getDescriptiveName() {
		return super.getDescriptiveName();
	}

	/**
	 * @return the dimension_X
	 */
	public Double getDimension_X() {
		return super.getDimension_X();
	}

	/**
	 * @return the dimension_Y
	 */
	public Double getDimension_Y() {
		return super.getDimension_Y();
	}

	/**
	 * @return the pageFeetUnit
	 */
	public String getPageFeetUnit() {
		return super.getPageFeetUnit();
	}

	/**
	 * @return the isPunched
	 */
	public Boolean getIsPunched() {
		return super.getIsPunched();
	}

	/**
	 * @return the isPerforated
	 */
	public Boolean getIsPerforated() {
		return super.getIsPerforated();
	}

	/**
	 * @return the isPrePrinted
	 */
	public Boolean getIsPrePrinted() {
		return super.getIsPrePrinted();
	}

	/**
	 * @return the isPrePrintedMark
	 */
	public Boolean getIsPrePrintedMark() {
		return super.getIsPrePrintedMark();
	}

	/**
	 * @return the markOffset
	 */
	public Double getMarkOffset() {
		return super.getMarkOffset();
	}

	


	/**
	 * 指定した値を、指定した桁数の少数値に丸める。
	 * @param inValue 丸める対象とする値
	 * @param inCarrier 保持する少数値桁数
	 * @return 指定桁数の丸められた値
	 */
	private static double round(double inValue, int inCarrier){
		// Scales by 10^inCarrier, rounds to the nearest long (halves up), then scales back.
		return (Math.round(inValue*Math.pow(10, inCarrier)))/Math.pow(10, inCarrier);
	}

	/*
	 * 印刷単位区分取得
	 */
	public String getMediaUnit(){
		return "Roll";
	}

	
}
