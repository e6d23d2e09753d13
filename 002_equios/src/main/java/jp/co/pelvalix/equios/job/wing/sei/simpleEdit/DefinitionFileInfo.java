/*
 * Reads a UTF-8 job definition file as soon as an instance is created. It keeps a quoted script
 * name and, for each attribute, a required flag and a multiplicity ("1" or "*"). It then checks
 * the attribute maps that callers supply against those rules, either as one single map or as a
 * list of maps. Every failure is thrown as a SimpleEditException whose map carries ERROR_CODE,
 * MESSAGE, CLASS_NAME, METHOD_NAME and DEFINITION_FILE_NAME. The mErrorCode and mErrorEventMsg
 * fields are shared by parsing and all checks and are never cleared, so a code set by one failed
 * check stays set for later calls.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.job.server.common.SimpleEditException;

/**
 * ジョブ定義ファイル情報を扱うクラスです。
 * 
 * <pre>
 * 1.本クラスはジョブ定義ファイル内に設定されている情報を保持します。
 * 2.ジョブ定義ファイル内に定義されている属性の設定漏れや設定数のチェックをおこないます。
 * </pre>
 */
public class DefinitionFileInfo {

	/** 本クラスの名前 */
    private static String  CLASS_NAME                = "DefinitionFileInfo";
    /** コメント行の先頭文字 */
    private static final String START_COMMENT = "#";
    /** 特殊コマンド行を示す文字 */
    private static final String DOUBLE_QUOTATION = "\"";
	/** ジョブスクリプトファイルパス */
	private String mScriptFile  = null;
	/** ジョブ定義ファイル */
	private File mDefinitionFile  = null;
	/** ジョブ定義ファイル内の設定情報 */
	private Map<String,String[]> mDefinitionMap = null;
	/** エラーコード */
	private String mErrorCode  = null;
	/** エラーメッセージ */
	private String mErrorEventMsg = null;
	
	/**
	 * コンストラクタ。
	 * 
	 * <pre>
	 * 1.インスタンス生成時に引数のジョブ定義ファイルのデータを取込みます。
	 * </pre>
	 * 
	 * @param file ジョブ定義ファイル
	 */
	public DefinitionFileInfo(File file){
		// Parsing runs in the constructor, so a missing or malformed file surfaces as
		// SimpleEditException from construction. Because no throws clause is declared, that
		// exception must be unchecked.
		mDefinitionFile = file;
		paseFile();
	}

	/*********************************************************************************************
	 * インスタンス生成
	 *********************************************************************************************/
	/**
	 * ジョブ定義ファイル内の設定情報を取得します。
	 * <pre>
	 * 1.「#」で始まる行はコメントとして無視します。
	 * 2.ダブルクォーテーションで囲まれた行をスクリプトファイル名として取込みます。
	 * 3.それ以外の行はコマンド行（「"cp","false","*"」など）として取込みます。
	 * 4.パラメータが足りなかった場合は例外を出します。
	 * </pre>
	 * @exception SimpleEditException ジョブ定義ファイル未存在、ファイル定義内容のシンタックスエラーの場合に発生します。
	 */
	private void paseFile() {
		String methodName ="parseFile";
		BufferedReader reader = null;

		try {
			// A missing file sets code 1021 and jumps to the catch. An exception while opening or
			// decoding leaves the code null and is reported as 9999.
			if (!mDefinitionFile.exists()) {
				mErrorCode = "1021";
				mErrorEventMsg = "Unsupported command is described.Please describe the supported commands."
						+ "Please refer to the manual for supported commands.";
				throw new Exception();
			}
			FileInputStream fileStream = new FileInputStream(mDefinitionFile);
			InputStreamReader streamReader = new InputStreamReader(fileStream, "UTF-8");
			reader = new BufferedReader(streamReader);
		} catch (Exception e) {
			e.printStackTrace();
			Map<String, String> llogData = new HashMap<>();
			// Chooses the code: a preset mErrorCode wins; otherwise no message means 9999 and a
			// message means 1020.
			if (mErrorCode != null) {
				llogData.put("ERROR_CODE", mErrorCode);
				if (mErrorEventMsg != null) {
					llogData.put("MESSAGE", mErrorEventMsg);
				}
			} else if (mErrorEventMsg == null) {
				llogData.put("ERROR_CODE", "9999");
				llogData.put("MESSAGE", "Can not read definition file.");
			} else {
				llogData.put("ERROR_CODE", "1020");
				llogData.put("MESSAGE", mErrorEventMsg);
			}
			llogData.put("CLASS_NAME", CLASS_NAME);
			llogData.put("METHOD_NAME", methodName);
			llogData.put("DEFINITION_FILE_NAME", mDefinitionFile.getAbsolutePath());
			throw new SimpleEditException(llogData);
		}

		try {
			String line = "";
			while ((line = reader.readLine()) != null) {
				// The isEmpty test must come first, because substring(0, 1) on an empty line would
				// throw.
				if (line.isEmpty() || line.substring(0, 1).equals(START_COMMENT)) {
					continue;
				} else if (line.substring(0, 1).equals(DOUBLE_QUOTATION)
						&& line.substring(line.length() - 1, line.length()).equals(DOUBLE_QUOTATION)) {
					// A line that starts and ends with a double quote becomes the script name
					// without its quotes; a later such line overwrites an earlier one.
					mScriptFile = line.substring(1, line.length() - 1);
					continue;
				} 
				// The limit -1 keeps trailing empty fields. For example, "cp,false,*" gives key
				// "cp" with value ["false","*"], and "cp,true," fails the third-item check instead
				// of indexing out of range. A line with no comma at all throws an index exception,
				// which is reported as 9999.
				String[] content = line.split(",", -1);
				if (!content[1].equalsIgnoreCase("true") && !content[1].equalsIgnoreCase("false")) {
					mErrorEventMsg = "Second item is not valid. (Attribute)=\"" + content[0] + "\"";
					throw new Exception();
				}
				if (!content[2].equalsIgnoreCase("*") && !content[2].equalsIgnoreCase("1")) {
					mErrorEventMsg = "Third item is not valid. (Attribute)=\"" + content[0] + "\"";
					throw new Exception();
				}
				// The map is created lazily, so a file with only comments and a script line leaves
				// it null, and the checks then skip the required-attribute pass.
				if (mDefinitionMap == null) {
					mDefinitionMap = new HashMap<String, String[]>();
				}
				String key = content[0];
				String[] definitionValue = new String[content.length-1];
				for (int i = 1 ; i < content.length ; i++) {
					definitionValue[i-1] = content[i];
				}
				// A repeated attribute name replaces the earlier definition.
				mDefinitionMap.put(key, definitionValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Map<String, String> llogData = new HashMap<String, String>();
			// Unlike the opening catch, this one ignores mErrorCode, so syntax errors are always
			// 1020 or 9999.
			if (mErrorEventMsg == null) {
				llogData.put("ERROR_CODE", "9999");
				llogData.put("MESSAGE", "Can not read definition file.");
			} else {
				llogData.put("ERROR_CODE", "1020");
				llogData.put("MESSAGE", mErrorEventMsg);
			}
			llogData.put("CLASS_NAME", CLASS_NAME);
			llogData.put("METHOD_NAME", methodName);
			llogData.put("DEFINITION_FILE_NAME", mDefinitionFile.getAbsolutePath());
			throw new SimpleEditException(llogData);
		} finally {
			// An exception thrown from this finally block replaces any SimpleEditException already
			// propagating from the parse loop.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Map<String, String> llogData = new HashMap<String, String>();
				llogData.put("ERROR_CODE", "9999");
				llogData.put("MESSAGE", "Faild to close definition file.");
				llogData.put("CLASS_NAME", CLASS_NAME);
				llogData.put("METHOD_NAME", methodName);
				llogData.put("DEFINITION_FILE_NAME", mDefinitionFile.getAbsolutePath());
				throw new SimpleEditException(llogData);
			}
		}
	}

	/*********************************************************************************************
	  公開メソッド
	 *********************************************************************************************/

	/**
	 * ジョブスクリプト名を取得します。
	 * 
	 * @return ジョブスクリプト名
	 */
	public String getScriptFileName() {
		return mScriptFile;
	}
	
	/**
	 * ジョブ定義ファイル内の設定チェックをおこないます。
	 * 
	 * <pre>
	 * 1.ジョブ定義ファイルに定義されている属性の設定漏れのチェック（属性が空）をおこないます。
	 * 2.ジョブ定義ファイルに定義されている属性の設定数（1または*）のチェックをおこないます。
	 * </pre>
	 * 
	 * @param result [0]:単一の設定情報(Map)、[1]:複数の設定情報(List)
	 * @return チェック結果
	 * @exception SimpleEditException ジョブ定義内容のシンタックスエラーの場合に発生します。
	 */
	public boolean isSettingCheck(Object[] result) {
		boolean isCheckOK = true;
		
		// The private checks either return true or throw, so this method returns true or throws.
		// The array must have at least two slots: the single map is checked first, then the list.
		if(result[0] != null){
			isCheckOK = isSettingCheck((Map<String,String>)result[0]);
			if(!isCheckOK){
				return isCheckOK;
			}
		}
		
		if(result[1] != null){
			isCheckOK = isSettingCheck((List<Map<String,String>>)result[1]);
		}
		return isCheckOK;
	}

	/**
	 * ジョブ定義ファイル内の設定チェックをおこないます。
	 * 
	 * <pre>
	 * 1.ジョブ定義ファイルに定義されている属性の設定漏れのチェック（属性が空）をおこないます。
	 * 2.ジョブ定義ファイルに定義されている属性が複数設定可（*）であるかのチェックをおこないます。
	 * </pre>
	 * 
	 * @param alistMap ジョブ定義ファイルの設定情報
	 * @exception SimpleEditException ジョブ定義内容のシンタックスエラーの場合に発生します。
	 */
	private boolean isSettingCheck(List<Map<String,String>> alistMap) {
		String methodName = "isSettingCheck(List<Map<String,String>>)";
		
		//ロギング用
		String key = null;		
		String value = null;
		
		try {
			for(int i=0; i < alistMap.size(); i++){
				Map <String,String>map = alistMap.get(i);
				//属性が設定されていないエラーチェック
				if (mDefinitionMap != null) {
					// Passing false means only required attributes with multiplicity "*" must be
					// present and non-empty in each list entry.
					essentialAttributeCheck(map, false);
				}
				Iterator it = map.keySet().iterator();
				while (it.hasNext()) {
					key = (String) it.next();
					value =map.get(key);
					// Keys that are not defined in the file are ignored.
					if (!mDefinitionMap.containsKey(key)) {
						continue;
					}
					String[] values = mDefinitionMap.get(key);
					// A required attribute with a null or empty value fails with 1032 before its
					// multiplicity is checked; for example, a "true,1" attribute left empty in a
					// list entry gives 1032, not 1033.
					if (values[0].equalsIgnoreCase("true") && ("".equals(value) || value == null)) {
						mErrorCode = "1032";
						mErrorEventMsg = "[Required Attribute]=" + key;
						throw new Exception();
					}
					// Any defined attribute that appears in a list entry must have multiplicity
					// "*", otherwise the check fails with 1033.
					if (!values[1].equals("*")) {
						mErrorCode = "1033";
						mErrorEventMsg = "[Attribute name]=" + key;
						throw new Exception();
					}
				}
      		}
		} catch (Exception e) {
			e.printStackTrace();
			Map<String, String> llogData = new HashMap<String, String>();
			// Codes set just above take priority, so the 1030 and 9999 branches apply only when no
			// code has been set before.
			if (mErrorCode != null){
				llogData.put("ERROR_CODE", mErrorCode);
				if (mErrorEventMsg != null) {
					llogData.put("MESSAGE", mErrorEventMsg);
				}
			} else if(mErrorEventMsg == null){
				llogData.put("ERROR_CODE", "9999");
				llogData.put("MESSAGE", "Unexpected error.");
			} else {
				llogData.put("ERROR_CODE", "1030");
				llogData.put("MESSAGE",	mErrorEventMsg);
			}
			llogData.put("CLASS_NAME", CLASS_NAME);
			llogData.put("METHOD_NAME", methodName);
			llogData.put("DEFINITION_FILE_NAME", mDefinitionFile.getAbsolutePath());
			throw new SimpleEditException(llogData);
		}
		return true;
	}
	
	/**
	 * ジョブ定義ファイル内の設定チェックをおこないます。
	 * 
	 * <pre>
	 * 1.ジョブ定義ファイルに定義されている属性の設定漏れのチェック（属性が空）をおこないます。
	 * 2.ジョブ定義ファイルに定義されている属性が単一設定（1）であるかのチェックをおこないます。
	 * </pre>
	 * 
	 * @param amap ジョブ定義ファイルの設定情報
	 * @exception SimpleEditException ジョブ定義内容のシンタックスエラーの場合に発生します。
	 */
	private boolean isSettingCheck(Map<String,String>amap) {
		String methodName = "isSettingCheck(Map<String,String>)";
		
		//ロギング用
		String key = null;		
		String value = null;
		
		try {
			//属性が設定されていないエラーチェック
			if (mDefinitionMap != null) {
				// Passing true means only required attributes with multiplicity "1" must be
				// present and non-empty in the single map.
				essentialAttributeCheck(amap, true);
			}
			Iterator it = amap.keySet().iterator();
			while (it.hasNext()) {
				key = (String) it.next();
				value =amap.get(key);
				if (!mDefinitionMap.containsKey(key)) {
					continue;
				}
				String[] values = mDefinitionMap.get(key);
				if (values[0].equalsIgnoreCase("true") && ("".equals(value) || value == null)) {
					mErrorCode = "1032";
					mErrorEventMsg = "[Required Attribute]=" + key;
					throw new Exception();
				}
				// A defined attribute in the single map must have multiplicity "1", otherwise the
				// check fails with 1034; for example, a "false,*" attribute found here fails.
				if (!values[1].equals("1")) {
					mErrorCode = "1034";
					mErrorEventMsg = "[Attribute name]=" + key;
					throw new Exception();
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
			Map<String, String> llogData = new HashMap<String, String>();
			if (mErrorCode != null){
				llogData.put("ERROR_CODE", mErrorCode);
				if (mErrorEventMsg != null) {
					llogData.put("MESSAGE", mErrorEventMsg);
				}
			} else if(mErrorEventMsg == null){
				llogData.put("ERROR_CODE", "9999");
				llogData.put("MESSAGE", "Unexpected error.");
			} else {
				llogData.put("ERROR_CODE", "1030");
				llogData.put("MESSAGE",	mErrorEventMsg);
			}
			llogData.put("CLASS_NAME", CLASS_NAME);
			llogData.put("METHOD_NAME", methodName);
			llogData.put("DEFINITION_FILE_NAME", mDefinitionFile.getAbsolutePath());
			throw new SimpleEditException(llogData);
		}
		return true;
	}
	
   /**
    * 属性が設定されていないエラーチェック
    */
	private void essentialAttributeCheck(Map<String, String> amap, boolean bFlg) throws Exception{
		// Collects the names whose required flag is "true" (case-insensitive) and whose
		// multiplicity matches bFlg: "1" when bFlg is true, "*" when it is false.
		List<String> essential = new ArrayList<String>();
		String missingAttribute = "";
		String keyEq = null;
		String[] values =null;
		
		Iterator<String> itrt = mDefinitionMap.keySet().iterator();
		while (itrt.hasNext()) {
			keyEq = itrt.next();
			values = mDefinitionMap.get(keyEq);
			if(values[0].equalsIgnoreCase("true")){
				if (bFlg){
					// Map
					if(values[1].equalsIgnoreCase("1")){
						essential.add(keyEq);
					}
				} else{
					if(values[1].equalsIgnoreCase("*")){
						essential.add(keyEq);
					}
				}
			}
		}
		
		for(int i = 0; i < essential.size(); i++){
			// An attribute counts as missing when its key is absent or its value is null or empty.
			// Missing names are joined with commas; for example, a and b both absent give
			// "[Required Attribute]=a,b", in the map's iteration order.
			if(essential.get(i) != null && !"".equals(essential.get(i)) &&(!amap.containsKey(essential.get(i)) || amap.get(essential.get(i)) == null || "".equals(amap.get(essential.get(i))))){
				if("".equals(missingAttribute)){
					missingAttribute = missingAttribute + essential.get(i);
				} else{
					missingAttribute = missingAttribute + "," + essential.get(i);
				}
			}
		}
		
		if(!"".equals(missingAttribute)){
			mErrorCode = "1032";
			mErrorEventMsg = "[Required Attribute]=" + missingAttribute;
			// A plain Exception is thrown so that the calling check's catch wraps it, keeping code
			// 1032 from mErrorCode.
			throw new Exception();
		}
	}
}
