/*
 * Reads a line-based info text file by table-driven dispatch. A subclass supplies a key prefix,
 * and a table that maps line-start keys to a conversion type, a token count and a read-once flag.
 * load calls OnBegin, then matches each line to a key, converts its tokens with the cv method for
 * that type and passes the result, with the key and the raw line, to the matching OnConvert hook.
 * It closes with OnNormalEnd or OnErrorEnd. Every cv method tokenizes through cvString, which
 * drops the leading tag and keeps a double-quoted section as one token.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.info;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jp.co.pelvalix.equios.form.file.pdfinfo.BoundsBoxInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.FileTypeState;
import jp.co.pelvalix.equios.form.file.pdfinfo.FontInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.InputFileType;
import jp.co.pelvalix.equios.form.file.pdfinfo.LayerInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.OPIImageInfo;

/**
 * The hooks have package access, so subclasses in this package may widen them to protected, as
 * CtblConverter does.
 */
abstract class ConverterBase {

	/**
	 * 変換パターンの数値型表現(数値)
	 */
	protected static final int TYPE_INT = 0;
	/**
	 * 変換パターンの数値型表現(boolean)
	 */
	protected static final int TYPE_BOOL = 1;
	/**
	 * 変換パターンの数値型表現(小数点型)
	 */
	protected static final int TYPE_DOUBLE = 2;
	/**
	 * 変換パターンの数値型表現(文字列)
	 */
	protected static final int TYPE_STR = 3;
	/**
	 * 変換パターンの数値型表現(OK/NG)
	 */
	protected static final int TYPE_OK_NG = 4;
	/**
	 * 変換パターンの数値型表現(バウンストボックス)
	 */
	protected static final int TYPE_BOX = 5;
	/**
	 * 変換パターンの数値型表現(フォント情報)
	 */
	protected static final int TYPE_FONT = 6;
	/**
	 * 変換パターンの数値型表現(画像情報)
	 */
	protected static final int TYPE_IMAGE = 7;
	/**
	 * 変換パターンの数値型表現(色情報)
	 */
	protected static final int TYPE_COLOR = 8;
	/**
	 * 変換パターンの数値型表現(レイヤ情報)
	 */
	protected static final int TYPE_LAYER = 9;
	/**
	 * 変換パターンの数値型表現(ＰＤＦバージョン＋セーブステートレベル)
	 */
	protected static final int TYPE_FT_ST = 10;
	/**
	 * 変換パターンの数値型表現((数値)/boolean)
	 */
	protected static final int TYPE_INTBOOL = 11;
	/**
	 * 変換パターンの数値型表現(実行プログラムタイプ＋実行プログラムバージョン)
	 */
	protected static final int TYPE_IP_FT = 12;

	public void load(File infoFile) throws FileNotFoundException, IOException, Exception{
		// A missing file throws here, before OnBegin, so neither end hook runs.
		if(!infoFile.isFile()){
			throw new FileNotFoundException("[" + infoFile.getAbsolutePath() + "] is not found.");
		}
		String currentLine = null;

	    BufferedReader bufferedReader = null;

	    try {

	    	FileInputStream fileInputStream = new FileInputStream(infoFile);
		    // No charset is given, so the platform default decodes the file.
		    InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
		    bufferedReader = new BufferedReader(inputStreamReader);
		    // The table is fetched once per load and is changed while the lines are read.
		    Map<String, int[]> formatTable = getFormatTable();
		    String keyPrefix = getKeyPrefixString();

		    // If opening the stream fails above, the catch still calls OnErrorEnd although OnBegin
		    // never ran.
		    OnBegin();

		    while ((currentLine = bufferedReader.readLine()) != null) {
		    	// An empty table stops reading early, for example once every read-once key has
		    	// been seen.
		    	if(formatTable.size() == 0){
		    		break;
		    	}
		    	if(!currentLine.startsWith(keyPrefix)){
		    		continue;
		    	}
		    	String key = null;
		    	boolean readEnable = false;

		    	// Takes the first key the line starts with; when one key is a prefix of another,
		    	// the winner depends on the map's iteration order.
		    	for(Map.Entry<String, int[]> mapEntry : formatTable.entrySet()){
		    		key = mapEntry.getKey();
		    		if(!currentLine.startsWith(key)){
		    			continue;
		    		}
		    		int[] convertParam = mapEntry.getValue();
		    		int convertType = convertParam[0];
		    		int convertLength = convertParam[1];
		    		// A flag of 0 drops the key after this line, so later lines with it are
		    		// ignored.
		    		readEnable = (convertParam[2] == 0);
		    		switch(convertType){
		    		case TYPE_INT :
		    			// A token that does not parse throws, which ends the run through
		    			// OnErrorEnd and is rethrown.
		    			int[] cvInt = cvInt(currentLine, convertLength);
		    			OnConvertInt(key, convertLength, cvInt, currentLine);
		    			break;
		    		case TYPE_BOOL :
		    			boolean[] cvBoolean = cvBoolean(currentLine, convertLength);
		    			OnConvertBool(key, convertLength, cvBoolean, currentLine);
		    			break;
		    		case TYPE_DOUBLE :
		    			double[] cvDouble = cvDouble(currentLine, convertLength);
		    			OnConvertDouble(key, convertLength, cvDouble, currentLine);
		    			break;
		    		case TYPE_STR :
		    			// The token count is not used to convert strings; it is only passed on.
		    			String[] cvString = cvString(currentLine);
		    			OnConvertString(key, convertLength, cvString, currentLine);
		    			break;
		    		case TYPE_OK_NG :
		    			boolean[] cvOKNG = cvOKNG(currentLine, convertLength);
		    			OnConvertOKNG(key, convertLength, cvOKNG, currentLine);
		    			break;
		    		case TYPE_BOX :
		    			BoundsBoxInfo cvBoxInfo = cvBox(currentLine);
		    			OnConvertBOX(key, convertLength, cvBoxInfo, currentLine);
		    			break;
		    		case TYPE_FONT :
		    			FontInfo cvFontName = cvFont(currentLine);
		    			OnConvertFONT(key, convertLength, cvFontName, currentLine);
		    			break;
		    		case TYPE_IMAGE :
		    			OPIImageInfo cvImageInfo = cvImage(currentLine);
		    			OnConvertIMAGE(key, convertLength, cvImageInfo, currentLine);
		    			break;
		    		case TYPE_COLOR :
		    			ColorObject cvColorName = cvColor(currentLine);
		    			OnConvertCOLOR(key, convertLength, cvColorName, currentLine);
		    			break;
		    		case TYPE_LAYER :
		    			LayerInfo cvLayerInfo = cvLayer(currentLine);
		    			OnConvertLAYER(key, convertLength, cvLayerInfo, currentLine);
		    			break;
		    		case TYPE_FT_ST :
		    			FileTypeState cvFileTypeState = cvFileTypeState(currentLine);
		    			OnConvertFileTypeState(key, convertLength, cvFileTypeState, currentLine);
		    			break;
		    		case TYPE_INTBOOL :
		    			// Shares OnConvertInt with TYPE_INT, so the hook can tell the two apart
		    			// only by key.
		    			int[] cvIntBool = cvIntBool(currentLine, convertLength);
		    			OnConvertInt(key, convertLength, cvIntBool, currentLine);
		    			break;
		    		case TYPE_IP_FT :
		    			InputFileType inputFileType = cvInputFileType(currentLine);
		    			OnConvertInputFileType(key, convertLength, inputFileType, currentLine);
		    			break;
					// An unknown type gets no callback, but its read-once flag still applies.
					default:
						break;
		    		}
		    		// Only the first matching key handles a line.
		    		break;
		    	}
		    	// 定義に読み取り禁止のチェックが明記されているものはマップからはずしておく
		    	if(readEnable){
		    		formatTable.remove(key);
		    	}
		    }

		    OnNormalEnd();
	    }catch(IOException e){
	    	// The error hook runs before rethrowing, so a subclass can discard partial results.
	    	OnErrorEnd();
	    	throw e;
	    }catch(Exception e){
	    	OnErrorEnd();
	    	throw e;
	    }finally{
	    	// A failure to close is printed, not thrown, so it never replaces the run's own result
	    	// or exception.
	    	try{
    	    	if(bufferedReader != null){
    	    		bufferedReader.close();
    	    	}
			} catch (IOException ie) {
				ie.printStackTrace();
			}
	    }

	}

	abstract String getKeyPrefixString();
	/**
	 * Must return a mutable map, since load removes keys from it; each value is {type, token
	 * count, flag} and a flag of 0 means read once.
	 */
	abstract Map<String, int[]> getFormatTable();
	/**
	 * Called once per load, before the first line is read.
	 */
	abstract void OnBegin();
	/**
	 * length is the table's token count and orgString is the line before any spot adjustment;
	 * TYPE_INTBOOL lines arrive here too.
	 */
	abstract void OnConvertInt(String key, int length, int[] value, String orgString);
	abstract void OnConvertBool(String key, int length, boolean[] value, String orgString);
	abstract void OnConvertDouble(String key, int length, double[] value, String orgString);
	abstract void OnConvertString(String key, int length, String[] value, String orgString);
	abstract void OnConvertOKNG(String key, int length, boolean[] value, String orgString);
	abstract void OnConvertBOX(String key, int length, BoundsBoxInfo value, String orgString);
	abstract void OnConvertFONT(String key, int length, FontInfo fontInfo, String orgString);
	abstract void OnConvertIMAGE(String key, int length, OPIImageInfo cvImageInfo, String orgString);
	abstract void OnConvertCOLOR(String key, int length, ColorObject color, String orgString);
	abstract void OnConvertLAYER(String key, int length, LayerInfo layerInfo, String orgString);
	abstract void OnConvertFileTypeState(String key, int length, FileTypeState fileTypeState, String orgString);
	abstract void OnConvertInputFileType(String key, int length, InputFileType inputFileType, String orgString);
	/**
	 * Called after the last line only when nothing was thrown.
	 */
	abstract void OnNormalEnd();
	abstract void OnErrorEnd();

	/**
	 * 各行を変換する(数値)
	 * @param target 読み込んだ文字列
	 * @param tokenLength 想定されるトークンの個数
	 * @return 変換された値を格納しているテーブル
	 */
	private int[] cvInt(String target, int tokenLength) {
		// The array is sized by the table, not the line: with a count of 3, tokens "3 4" give [3,
		// 4, 0], and more tokens than the count throw ArrayIndexOutOfBoundsException.
		int[] returnInt = new int[tokenLength];
		String[] intStringArray = cvString(target);
		for(int i = 0; i < intStringArray.length; i++){
			returnInt[i] = Integer.parseInt(intStringArray[i]);
		}
		return returnInt;
	}


	/**
	 * 各行を変換する(boolean)
	 * @param target 読み込んだ文字列
	 * @param tokenLength 想定されるトークンの個数
	 * @return 変換された値を格納しているテーブル
	 */
	private boolean[] cvBoolean(String target, int tokenLength) {
		boolean[] returnBoolean = new boolean[tokenLength];
		String[] booleanStringArray = cvString(target);
		for(int i = 0; i < booleanStringArray.length; i++){
			// parseBoolean is true only for "true" in any case; other tokens, and slots past the
			// last token, stay false.
			returnBoolean[i] = Boolean.parseBoolean(booleanStringArray[i]);
		}
		return returnBoolean;
	}


	/**
	 * 各行を変換する(小数点型)
	 * @param target 読み込んだ文字列
	 * @param tokenLength 想定されるトークンの個数
	 * @return 変換された値を格納しているテーブル
	 */
	private double[] cvDouble(String target, int tokenLength) {
		double[] returnDouble = new double[tokenLength];
		String[] doubleStringArray = cvString(target);
		for(int i = 0; i < doubleStringArray.length; i++){
			// Slots past the last token stay 0.0.
			returnDouble[i] = Double.parseDouble(doubleStringArray[i]);
		}
		return returnDouble;
	}

	/**
	 * 各行を変換する(文字列)
	 *
	 * @param target 読み込んだ文字列
	 * @return 文字列変換タグに囲まれた各トークンが個々に作成された文字列配列
	 */
	private String[] cvString(String target) {
		target = adjustSpotString(target);

		List<String> convertedList = new ArrayList<String>();
		// Returning delimiters lets quotes be seen and keeps spaces inside quoted text.
		StringTokenizer stringTokenizer = new StringTokenizer(target, " \t\"\r\n", true);
		// 先頭の[TAG]部分を飛ばす
		stringTokenizer.nextToken();
		// 文字列区間の有効無効設定値
		boolean cvStringSection = false;
		StringBuffer cvStringBuffer = new StringBuffer();
		String readString = null;
		while(stringTokenizer.hasMoreTokens()){
			readString = stringTokenizer.nextToken();
			// Inside quotes every token, including spaces, is appended, so the tokens after the
			// tag in `"Deep Red" 5` become ["Deep Red", "5"].
			if(cvStringSection){
				if(readString.equals("\"")){
					cvStringSection = false;
					// An empty pair of quotes yields an empty string; text after an unclosed quote
					// is never added.
					convertedList.add(cvStringBuffer.toString());
					cvStringBuffer.setLength(0);
				}else{
					cvStringBuffer.append(readString);
				}
			}else{
				if(readString.equals("\"")){
					cvStringSection = true;
				}else if(readString.equals(" ") || readString.equals("\t") || readString.equals("\r") || readString.equals("\n")){
					// 区切記号は除外
				}else{
					convertedList.add(readString);
				}
			}
		}
		return convertedList.toArray(new String[convertedList.size()]);
	}

	/**
	 * 各行を変換する(OK/NG)
	 * @param target 読み込んだ文字列
	 * @param tokenLength 想定されるトークンの個数
	 * @return 変換された値を格納しているテーブル
	 */
	private boolean[] cvOKNG(String target, int tokenLength) {
		boolean[] returnOKNG = new boolean[tokenLength];
		String[] OKNGStringArray = cvString(target);
		// OKであればtrue
		for(int i = 0; i < OKNGStringArray.length; i++){
			// Only an exact, case-sensitive "OK" is true; missing tokens stay false.
			returnOKNG[i] = "OK".equals(OKNGStringArray[i]);
		}
		return returnOKNG;
	}

	/**
	 * 各行を変換する(バウンストボックス)
	 * @param target 読み込んだ文字列
	 * @return バウンストボックスの値を格納しているオブジェクト
	 */
	private BoundsBoxInfo cvBox(String target) {
		String[] stringArray = cvString(target);
		double[] box = new double[4];

		// Needs at least five tokens after the tag, four coordinates and then the use flag; fewer
		// throw ArrayIndexOutOfBoundsException.
		box[0] = Double.parseDouble(stringArray[0]);
		box[1] = Double.parseDouble(stringArray[1]);
		box[2] = Double.parseDouble(stringArray[2]);
		box[3] = Double.parseDouble(stringArray[3]);
		boolean useBox = Boolean.parseBoolean(stringArray[4]);

		BoundsBoxInfo boxInfo = new BoundsBoxInfo();
		boxInfo.setBox(box);
		boxInfo.setIsUse(useBox);

		return boxInfo;
	}

	/**
	 * 各行を変換する(フォント)
	 * @param target 読み込んだ文字列
	 * @return フォントの値を格納しているオブジェクト
	 */
	private FontInfo cvFont(String target) {
		String[] stringArray = cvString(target);

		// Font lines carry the embed flag first and the name second.
		boolean isEmbed = Boolean.parseBoolean(stringArray[0]);

		FontInfo fontInfo = new FontInfo();
		fontInfo.setIsEmbed(isEmbed);
		fontInfo.setName(stringArray[1]);

		return fontInfo;
	}

	/**
	 * 各行を変換する(画像)
	 * @param target 読み込んだ文字列
	 * @return 画像の値を格納しているオブジェクト
	 */
	private OPIImageInfo cvImage(String target) {

		String[] stringArray = cvString(target);

		boolean isOk = Boolean.parseBoolean(stringArray[0]);

		OPIImageInfo imageInfo = new OPIImageInfo();
		imageInfo.setIsOK(isOk);
		imageInfo.setName(stringArray[1]);
		// A "-" means no path, so the path is left unset.
		if(!"-".equals(stringArray[2])){
			imageInfo.setPath(stringArray[2]);
		}

		return imageInfo;
	}

	/**
	 * 各行を変換する(色)
	 * @param target 読み込んだ文字列
	 * @return 色の値を格納しているオブジェクト
	 */
	private ColorObject cvColor(String target) {

		String[] stringArray = cvString(target);

		int[] cmykValue = new int[4];
		// Color lines are name, type, then four integer CMYK values at indexes 2 to 5.
		cmykValue[0] = Integer.parseInt(stringArray[2]);
		cmykValue[1] = Integer.parseInt(stringArray[3]);
		cmykValue[2] = Integer.parseInt(stringArray[4]);
		cmykValue[3] = Integer.parseInt(stringArray[5]);

		ColorObject colorObject = new ColorObject();
		colorObject.setName(stringArray[0]);
		colorObject.setType(stringArray[1]);
		colorObject.setCMYK(cmykValue);

		return colorObject;
	}

	/**
	 * 各行を変換する(バージョン/セーブレベル情報)
	 * @param target 読み込んだ文字列
	 * @return バージョン/セーブレベル情報を格納しているオブジェクト
	 */
	private FileTypeState cvFileTypeState(String target) {
		String[] stringArray = cvString(target);

		FileTypeState fileTypeState = new FileTypeState();
		fileTypeState.setType(stringArray[0]);
		fileTypeState.setVersion(stringArray[1]);

		return fileTypeState;
	}

	/**
	 * 各行を変換する(実行プログラムタイプ/バージョン情報)
	 * @param target 読み込んだ文字列
	 * @return 実行プログラムタイプ/バージョン情報を格納しているオブジェクト
	 */
	private InputFileType cvInputFileType(String target) {
		String[] stringArray = cvString(target);

		InputFileType inputFileType = new InputFileType();
		inputFileType.setType(stringArray[0]);
		inputFileType.setVersion(stringArray[1]);

		return inputFileType;
	}

	/**
	 * 各行を変換する(レイヤ情報)
	 * @param target 読み込んだ文字列
	 * @return レイヤー情報を格納しているオブジェクト
	 */
	private LayerInfo cvLayer(String target) {
		String[] stringArray = cvString(target);

		// Visible only for exactly "1"; the fourth token is stored as written.
		boolean layerVisibility = "1".equals(stringArray[0]);
		int layerEditWay = Integer.parseInt(stringArray[1]);
		String layerName = stringArray[2];
		String layerHexUnicode = stringArray[3];

		LayerInfo layerInfo = new LayerInfo();
		layerInfo.setIsInitialState(layerVisibility);
		layerInfo.setControlAttribute(layerEditWay);
		layerInfo.setName(layerName);
		layerInfo.setHexUnicode(layerHexUnicode);

		return layerInfo;
	}

	/**
	 * 各行を変換する(数値/boolean兼任)
	 * @param target 読み込んだ文字列
	 * @param tokenLength 想定されるトークンの個数
	 * @return 変換された値を格納しているテーブル
	 */
	private int[] cvIntBool(String target, int tokenLength) {
		int[] returnInteger = new int[tokenLength];
		String[] booleanStringArray = cvString(target);
		for(int i = 0; i < booleanStringArray.length; i ++){
			// Only lowercase "true" and "false" map to 1 and 0, and others must be integers, so
			// "true 7" gives [1, 7].
			if(Boolean.TRUE.toString().equals(booleanStringArray[i])){
				returnInteger[i] = 1;
			}else if(Boolean.FALSE.toString().equals(booleanStringArray[i])){
				returnInteger[i] = 0;
			}else{
				returnInteger[i] = Integer.parseInt(booleanStringArray[i]);
			}
		}
		return returnInteger;
	}

	/**
	 * スポットカラーの出力名にダブルコーテーションが正しく敷かれてない場合の補正文字列を返す
	 *
	 * @param targetString	補正対象文字列
	 * @return	補正後文字列(補正が不要な場合はそのまま)
	 */
	private String adjustSpotString(String targetString){
		String doubleQuot = "\"";
		String modString = targetString;
		try{
	        // Only "**Spot" lines change: the text after the last colon is wrapped in quotes where
	        // they are missing, so `**SpotOut1:Deep Red` becomes `**SpotOut1:"Deep Red"` and
	        // cvString returns "Deep Red" as one token.
	        if(targetString.startsWith("**Spot")){
	        	int lastDelimIndex = targetString.lastIndexOf(":");
	        	String prevString = targetString.substring(0, lastDelimIndex + 1);
	        	String postString = targetString.substring(lastDelimIndex + 1);
	        	if(!postString.startsWith(doubleQuot)){
	        		postString = doubleQuot + postString;
	        	}
	        	if(!postString.endsWith(doubleQuot)){
	        		postString = postString + doubleQuot;
	        	}
	        	modString = prevString + postString;
	        	if(!modString.equals(targetString)){
	        	    System.err.println();
	        	}
	        }
		}catch(Exception e){
			// On any exception the trace is printed and the line is used unchanged.
			e.printStackTrace();
		}
		return modString;
	}
}
