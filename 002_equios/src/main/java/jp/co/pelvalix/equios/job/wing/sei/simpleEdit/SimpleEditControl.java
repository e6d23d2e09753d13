/*
 * Loads a format file's job entries, checks each against its definition file, and turns them into
 * a map keyed by script file name that execScript runs one job at a time in Rhino. formatChecker
 * fills mExecInfoMap through createFormatMap, and getExecScriptMap triggers that check on first
 * use. While the scripts run, job names returned by earlier scripts are carried forward through
 * createJobMap and replace "%name%" placeholders in the parameters of later jobs. Every failure
 * leaves as a SimpleEditException whose message map gains the format file path and, once known,
 * the script file path.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.pelvalix.equios.job.server.common.SimpleEditException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.ScriptableObject;

/**
 * SimpleEdit制御機能
 */
public class SimpleEditControl {

	/** クラス名 */
	private static String CLASS_NAME = "SimpleEditControl";
	/**
	 * Added to a format key to name its definition file, so key "AddJob" reads "AddJob.txt" from
	 * mDefinitionDir.
	 */
	private final String DEFINITION_EXTENSION = ".txt";
	/**
	 * A single-entry value that both starts and ends with this character names a job created
	 * earlier in the same run, as in "%AddJob%".
	 */
	private static final String VALUE_INIT_CHAR = "%";

	/** フォーマットファイル */
	private File mFormatFile = null;
	/** 定義ファイル格納ディレクトリ */
	private File mDefinitionDir = null;
	/** スクリプトファイル格納ディレクトリ */
	private File mScriptDir = null;

	/** スクリプト実行マップ */
	private Map<String, Object[]> mExecInfoMap = null;

	/** スクリプト自動起動時エラーメッセージキー */
	public static final String SCRIPT_ERROR = "scriptError";
	/** スクリプト自動起動時戻り値キー */
	public static final String SCRIPT_RESULT = "scriptResult";

	/**
	 * コンストラクタ<br>
	 *
	 * @param formatFile フォーマットファイル
	 * @param definitionDir 定義ファイル格納ディレクトリ
	 * @param scriptDir スクリプトファイル格納ディレクトリ
	 */
	public SimpleEditControl(File formatFile, File definitionDir, File scriptDir) {
		this.mFormatFile = formatFile;
		this.mDefinitionDir = definitionDir;
		this.mScriptDir = scriptDir;
	}

	/**
	 * フォーマットファイルの情報を取得します。<br>
	 *
	 * @return フォーマットファイルの情報
	 */
	public Map<String, Object[]> getFormatInfo() {
		// Parses the format file again on every call; nothing is cached here.
		return new FormatFileInfo(mFormatFile).getFormatInfo();
	}

	/**
	 * フォーマット情報を解析し、解析に成功した場合は実行マップを作成します
	 *
	 * @param formatInfo フォーマットファイルの情報
	 * @return 解析に成功した場合、true
	 */
	public boolean formatChecker(Map<String, Object[]> formatInfo) {
		// Kept for the CLASS_NAME/METHOD_NAME fields of the error map.
		String methodName = "formatChecker";
		// Stays false when formatInfo is empty, in which case mExecInfoMap is never created.
		boolean result = false;
		try {
			// フォーマットファイルに記載されたジョブ名の分だけ定義ファイルチェックを実施
			for(String key: formatInfo.keySet()) {
				// Each format key names a definition file in mDefinitionDir, e.g. key "AddJob"
				// gives mDefinitionDir/AddJob.txt.
				DefinitionFileInfo definitionInfo = new DefinitionFileInfo(new File(mDefinitionDir + File.separator + key + DEFINITION_EXTENSION));
				Object[] formatArray = formatInfo.get(key);

				// フォーマット情報と定義ファイルをチェック
				result = definitionInfo.isSettingCheck(formatArray);
				// Stops at the first failed check; entries already added to mExecInfoMap by
				// earlier keys stay there.
				if(result == false) {
					return result;
				}

				// 実行マップ作成
				createFormatMap(formatArray, definitionInfo);
			}
		} catch(SimpleEditException se) {
			// SimpleEditException is thrown with no throws clause, so it is unchecked; the
			// original message map is reused with the format file path added before rethrowing.
			Map messagedata = se.getMessagedata();
			messagedata.put("FORMAT_FILE_NAME", mFormatFile.getAbsolutePath());
			throw new SimpleEditException(messagedata);
		} catch(Exception e) {
			// Any other failure becomes a generic error with code 9999 carrying this class, method
			// and format file.
			Map errorMap = new HashMap();
			errorMap.put("ERROR_CODE", "9999");
			errorMap.put("MESSAGE", "Unexpected error.");
			errorMap.put("CLASS_NAME", CLASS_NAME);
			errorMap.put("METHOD_NAME", methodName);
			errorMap.put("FORMAT_FILE_NAME", mFormatFile.getAbsolutePath());
			throw new SimpleEditException(errorMap);
		}

		return result;
	}

	/**
	 * スクリプト実行マップを作成します。<br>
	 *
	 * @param formatInfo フォーマットファイルに記載された "JOB二行" の一行
	 * @param definitionInfo 定義ファイル情報
	 */
	private void createFormatMap(Object[] formatInfo, DefinitionFileInfo definitionInfo) {
		// Created lazily, so it stays null until at least one entry passes its check.
		if(mExecInfoMap == null) {
			mExecInfoMap = new HashMap<String, Object[]>();
		}

		String scriptFileName = definitionInfo.getScriptFileName();
		// Keyed by the script file name the definition names, so two format entries naming the
		// same script keep only the last one.
		mExecInfoMap.put(scriptFileName, formatInfo);
	}

	/**
	 * スクリプト実行マップを取得します。<br>
	 * 取得できないときはフォーマットファイルのチェックを行い、実行マップを生成させます
	 *
	 */
	public Map<String, Object[]> getExecScriptMap() {
		// A null map means no successful check has run yet; if the check fails or formatInfo is
		// empty the result can still be null.
		if(mExecInfoMap == null) {
			formatChecker(getFormatInfo());
		}

		return mExecInfoMap;
	}

	/**
	 * スクリプトを実行します。
	 *
	 */
	public void execScript(Map<String, Object[]> scriptExecMap, EQOnlineLogger logger) {
		// Set just before each deliberate throw so the generic catch can report code 1040 with
		// this text instead of 9999.
		String errorMessage = null;
		String methodName = "execScript";

		// 1Jobのジョブスクリプト用コンテキスト
		Context scriptContext = Context.enter();
		// 1Jobの事前スクリプト用コンテキスト
		Context preScriptContext = Context.enter();
		// 1Jobの事後スクリプト用コンテキスト
		Context postScriptContext = Context.enter();

		// Reassigned for every job so each script starts from a new top-level scope.
		ScriptableObject scope = null;

		FileReader scriptFileReader = null;
		FileReader preScriptFileReader = null;
		FileReader postScriptFileReader = null;

		// Declared outside the try so the catch blocks can add the path of the script that was
		// running when the failure happened.
		File scriptFile = null;
		try {
			// DeleteJob.js may only run on its own; any other entry next to it fails before any
			// script runs.
			if(scriptExecMap.containsKey("DeleteJob.js") && scriptExecMap.size() != 1) {
				errorMessage = "Is not available at the same time as the other commands in this command. command=[<DeleteJob>]";
				throw new Exception();
			}

			// 他のジョブ内で作成されたジョブ名を管理するマップ
			Map<String, Object> createJobMap = new HashMap<String, Object>();
			Iterator<String> scriptExecMapKeyItr = scriptExecMap.keySet().iterator();
			while(scriptExecMapKeyItr.hasNext()) {
				String executeScript = scriptExecMapKeyItr.next();
				scriptFile = new File(mScriptDir, executeScript);
				// Drops the last three characters of the script name, so "AddJob.js" needs
				// "AddJob_PreScript.js" and "AddJob_PostScript.js" in the same directory.
				String preScriptFileName = executeScript.substring(0, executeScript.length() - 3) + "_PreScript.js";
				File preScriptFile = new File(mScriptDir, preScriptFileName);
				String postScriptFileName = executeScript.substring(0, executeScript.length() - 3) + "_PostScript.js";
				File postScriptFile = new File(mScriptDir, postScriptFileName);

				// All three files must exist before anything is read or run for this job.
				if(!scriptFile.exists()) {
					errorMessage = "Not found script file.";
					throw new Exception();
				}
				if(!preScriptFile.exists()) {
					errorMessage = "Not found \"PreScript\" script file.";
					throw new Exception();
				}
				if(!postScriptFile.exists()) {
					errorMessage = "Not found \"PostScript\" script file.";
					throw new Exception();
				}

				scope = new ImporterTopLevel(scriptContext);
				ScriptableObject preScriptScope = new ImporterTopLevel(preScriptContext);
				ScriptableObject postScriptScope = new ImporterTopLevel(postScriptContext);

				// スクリプトファイル/プレスクリプト/ポストスクリプトの入手
				try {
					scriptFileReader = new FileReader(scriptFile);
					preScriptFileReader = new FileReader(preScriptFile);
					postScriptFileReader = new FileReader(postScriptFile);
				} catch (FileNotFoundException e) {
					errorMessage = "Faild to read script file.";
					throw new Exception();
				}

				// ScriptExecMapに他のジョブで作成されたジョブ名が入っている場合は、マップに格納されている"JOB.js"と一致したら上書きする
				Object[] execInfo = scriptExecMap.get(executeScript);
				// Element 0 of each entry is the single-value parameter map and element 1 the
				// multi-value list; both are passed to the script below.
				Map<String, String> singleMap = (Map<String, String>) execInfo[0];
				if(singleMap != null) {
					Iterator<String> singleMapKeyItr = singleMap.keySet().iterator();
					while(singleMapKeyItr.hasNext()) {
						String singleMapKey = singleMapKeyItr.next();
						String singleMapValue = singleMap.get(singleMapKey);
						// For "%AddJob%", the key "AddJob" is looked up in createJobMap and the
						// value is replaced with the job name that AddJob.js returned. The
						// replacement happens only if that script already ran earlier in this
						// loop.
						if(singleMapValue != null && !"".equals(singleMapValue) && singleMapValue.substring(0, 1).equals(VALUE_INIT_CHAR) && singleMapValue.substring(singleMapValue.length() - 1, singleMapValue.length()).equals(VALUE_INIT_CHAR)) {
							String createJobName = (String)createJobMap.get(singleMapValue.substring(1, singleMapValue.length() -1));
							if(createJobName != null) {
								singleMap.put(singleMapKey, createJobName);
							}
						}
					}
				}

				// ジョブスクリプトパラメータ
				ScriptableObject.putProperty(scope, "formatSingleInfo", Context.javaToJS(execInfo[0], scope));
				ScriptableObject.putProperty(scope, "formatMultiInfoList", Context.javaToJS(execInfo[1], scope));
				// 事前/事後スクリプトの情報を渡す
				ScriptableObject.putProperty(scope, "frontScriptContext", Context.javaToJS(preScriptContext, scope));
				ScriptableObject.putProperty(scope, "backScriptContext", Context.javaToJS(postScriptContext, scope));
				ScriptableObject.putProperty(scope, "frontScriptScriptable", Context.javaToJS(preScriptScope, scope));
				ScriptableObject.putProperty(scope, "backScriptScriptable", Context.javaToJS(postScriptScope, scope));
				ScriptableObject.putProperty(scope, "frontScriptFileReader", Context.javaToJS(preScriptFileReader, scope));
				ScriptableObject.putProperty(scope, "backScriptFileReader", Context.javaToJS(postScriptFileReader, scope));
				ScriptableObject.putProperty(scope, "frontScriptFile", Context.javaToJS(preScriptFile, scope));
				ScriptableObject.putProperty(scope, "backScriptFile", Context.javaToJS(postScriptFile, scope));
				ScriptableObject.putProperty(scope, "EQLogger", Context.javaToJS(logger, scope));

				// スクリプトの実行
				Object result;
				try {
					// 1行目から実行
					result = scriptContext.evaluateReader(scope, scriptFileReader, scriptFile.getAbsolutePath(), 1, null);
				} catch (IOException e) {
					errorMessage = "Faild to execute script.";
					throw new Exception();
				}

				// The script's final value must convert to a Map holding scriptError or
				// scriptResult.
				Map resultMap = (Map)Context.jsToJava(result, Map.class);

				// Readers are closed for each job because the next iteration overwrites these
				// variables; the finally block closes the last set again.
				try {
					scriptFileReader.close();
					preScriptFileReader.close();
					postScriptFileReader.close();
				} catch (IOException e) {
					errorMessage = "Faild to close script file.";
					throw new Exception();
				}

				// A scriptError map becomes the data of the thrown exception, so the script
				// decides the error code and message.
				if(resultMap.containsKey(SCRIPT_ERROR)) {
					throw new SimpleEditException((Map)resultMap.get(SCRIPT_ERROR));
				} else if(resultMap.containsKey(SCRIPT_RESULT)) {
					// もし左のジョブでジョブ名が作成されていたら、ここで作成されたジョブ名をマップに入れ込む
					if(((Map)resultMap.get(SCRIPT_RESULT)).get("CREATE_JOBNAME") != null) {
						// Stored under the script name without ".js", which is the name later
						// "%...%" placeholders use.
						createJobMap.put(executeScript.substring(0, executeScript.length() - 3), ((Map)resultMap.get(SCRIPT_RESULT)).get("CREATE_JOBNAME"));
					}
				} else {
					throw new SimpleEditException((Map)resultMap.get(SCRIPT_ERROR));
				}
			}
		} catch (SimpleEditException se) {
			se.printStackTrace();
			Map messagedata = se.getMessagedata();
			// scriptFile is always set here because SimpleEditException is only thrown after the
			// loop has assigned it.
			messagedata.put("SCRIPT_FILE_NAME", scriptFile.getAbsolutePath());
			throw new SimpleEditException(messagedata);
		} catch (Exception e) {
			e.printStackTrace();
			Map errorMap = new HashMap();
			// No prepared message means an unplanned exception, reported as 9999; otherwise code
			// 1040 with the prepared text.
			if(errorMessage == null) {
				errorMap.put("ERROR_CODE", "9999");
				errorMap.put("MESSAGE", "Faild to execute script.");
			} else {
				errorMap.put("ERROR_CODE", "1040");
				errorMap.put("MESSAGE", errorMessage);
			}
			errorMap.put("CLASS_NAME", CLASS_NAME);
			errorMap.put("METHOD_NAME", methodName);
			errorMap.put("FORMAT_FILE_NAME", mFormatFile.getAbsolutePath());
			// scriptFile is still null when the failure comes before the loop, e.g. the
			// DeleteJob.js check.
			if(scriptFile != null) {
				errorMap.put("SCRIPT_FILE_NAME", scriptFile.getAbsolutePath());
			}
			throw new SimpleEditException(errorMap);
		} finally {
			// One exit for each of the three Context.enter calls at the top of the method.
			Context.exit();
			Context.exit();
			Context.exit();
			try {
				if (scriptFileReader != null) {
					scriptFileReader.close();
				}
				if (preScriptFileReader != null) {
					preScriptFileReader.close();
				}
				if (postScriptFileReader != null) {
					postScriptFileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A close failure here replaces whatever exception or normal return was in
				// progress.
				Map errorMap = new HashMap();
				errorMap.put("ERROR_CODE", "9999");
				errorMap.put("MESSAGE", "Faild to close script file.");
				errorMap.put("CLASS_NAME", CLASS_NAME);
				errorMap.put("METHOD_NAME", methodName);
				errorMap.put("FORMAT_FILE_NAME", mFormatFile.getAbsolutePath());
				errorMap.put("SCRIPT_FILE_NAME", scriptFile.getAbsolutePath());
				throw new SimpleEditException(errorMap);
			}
		}
	}
}
