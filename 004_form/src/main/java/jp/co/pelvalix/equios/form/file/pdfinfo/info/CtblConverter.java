/*
 * Collects spot color input and output names from lines that start with **SpotIn or **SpotOut. The
 * number after the tag groups the lines, so an In line and an Out line with the same number fill
 * one SpotColorInfo. Both keys have a flag of 1, so they stay in the table and every such line is
 * read. Results live in a TreeMap that is cleared at start and on error; getResult is meant to be
 * read after load.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.info;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.equios.form.file.pdfinfo.BoundsBoxInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.FileTypeState;
import jp.co.pelvalix.equios.form.file.pdfinfo.FontInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.InputFileType;
import jp.co.pelvalix.equios.form.file.pdfinfo.LayerInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.OPIImageInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.SpotColorInfo;

class CtblConverter extends ConverterBase {

	/**
	 * Keys are number strings, so they sort as text: "1", "10", "2".
	 */
	private Map<String, SpotColorInfo> mResult = new TreeMap<String, SpotColorInfo>();


	private static final String K_PREFIX = "**";
	private static final String K_SPOT_IN = "**SpotIn";
	private static final String K_SPOT_OUT = "**SpotOut";


	/**
	 * A number seen only on an In or only on an Out line leaves the other name at SpotColorInfo's
	 * default.
	 */
	public SpotColorInfo[] getResult(){
		return mResult.values().toArray(new SpotColorInfo[mResult.size()]);
	}

	@Override
	protected String getKeyPrefixString() {
		return K_PREFIX;
	}

	@Override
	protected Map<String, int[]> getFormatTable() {
		Map<String, int[]> formatTable = new Hashtable<String, int[]>();
		// キーは読み取る行の冒頭文字列
		formatTable.put(K_SPOT_IN, new int[]{TYPE_STR, 1, 1});
		formatTable.put(K_SPOT_OUT, new int[]{TYPE_STR, 1, 1});

		return formatTable;
	}

	@Override
	protected void OnBegin() {
		// Cleared so that an earlier load on the same instance leaves nothing behind.
		mResult.clear();
	}

	@Override
	protected void OnConvertInt(String key, int length, int[] value, String orgString) {
	}

	@Override
	protected void OnConvertBool(String key, int length, boolean[] value, String orgString) {
	}

	@Override
	protected void OnConvertDouble(String key, int length, double[] value, String orgString) {
	}

	@Override
	protected void OnConvertString(String key, int length, String[] value, String orgString) {
		if(K_SPOT_IN.equals(key)){
			// Repeating a line with the same number replaces the earlier name.
			String spotNo = getSpotNo(orgString, K_SPOT_IN);
			SpotColorInfo spotColorInfo = mResult.get(spotNo);
			if(spotColorInfo == null){
				spotColorInfo = new SpotColorInfo();
				mResult.put(spotNo, spotColorInfo);
			}
			spotColorInfo.setInputName(value[0]);
		}else if(K_SPOT_OUT.equals(key)){
			String spotNo = getSpotNo(orgString, K_SPOT_OUT);
			SpotColorInfo spotColorInfo = mResult.get(spotNo);
			if(spotColorInfo == null){
				spotColorInfo = new SpotColorInfo();
				mResult.put(spotNo, spotColorInfo);
			}
			spotColorInfo.setOutputName(value[0]);
		}
	}

	@Override
	protected void OnConvertOKNG(String key, int length, boolean[] value, String orgString) {
	}

	@Override
	protected void OnConvertBOX(String key, int length, BoundsBoxInfo value, String orgString) {
	}

	@Override
	protected void OnConvertFONT(String key, int length, FontInfo value, String orgString) {
	}

	@Override
	protected void OnConvertIMAGE(String key, int length, OPIImageInfo value, String orgString) {
	}

	@Override
	protected void OnConvertCOLOR(String key, int length, ColorObject value, String orgString) {
	}

	@Override
	protected void OnConvertLAYER(String key, int length, LayerInfo value, String orgString) {
	}

	@Override
	protected void OnConvertFileTypeState(String key, int length, FileTypeState value, String orgString) {
	}

	@Override
	protected void OnConvertInputFileType(String key, int length, InputFileType value, String orgString) {
	}

	@Override
	protected void OnNormalEnd() {
	}

	@Override
	protected void OnErrorEnd() {
		// A failed load leaves no partial results.
		mResult.clear();
	}

	private String getSpotNo(String orgString, String targetHead){

		char[] charArray = orgString.toCharArray();
		int startIndex = -1;
		int endIndex = -1;
		// Scans after the tag for the first run of digits, so "**SpotIn12:Red" gives "12"; the
		// scan never starts at 0, so any start found is positive.
		for(int i = targetHead.length(); i < charArray.length; i++){
			if(charArray[i] >= '0' && charArray[i] <= '9'){
				if(startIndex < 0){
					startIndex = i;
				}
			}else{
				if(startIndex > 0){
					endIndex = i;
					break;
				}
			}
		}
		// With no digits, or with digits running to the end of the line, an index stays -1 and
		// String.valueOf throws, which load turns into OnErrorEnd and a rethrow.
		return String.valueOf(charArray, startIndex, endIndex - startIndex);
	}

}
