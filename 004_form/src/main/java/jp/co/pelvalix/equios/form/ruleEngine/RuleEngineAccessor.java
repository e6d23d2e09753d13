/*
 * Runs one rule-engine script over one input file and reports each failure as an event. main first
 * sends the shared LoggerHolder logger's output to files in the "log" folder under the install
 * directory. It then reads the input path and a properties file from its two arguments, builds a
 * RuleEngineSetup and takes the script name and rule from the properties. The setup map supplies
 * the script root, macro file and accepted extensions for the RuleEngine that processes the input.
 * On failure, saveFile moves the input aside; main itself never moves the file after a successful
 * run.
 */
package jp.co.pelvalix.equios.form.ruleEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.ruleEngine.RuleEngine;
import jp.co.pelvalix.egleg.ruleEngine.RuleEngineException;
import jp.co.pelvalix.swc.util.log.FileAutoChangedOutputStream;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerAlreadyExistException;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import jp.co.pelvalix.swc.util.log.RedirectingMultiLogger;

/**
 * RuleEngine用Perlスクリプトを実行
 *
 */
public class RuleEngineAccessor {
	/** クラス名 */
	private final static String CLASS_NAME = "RuleEngineAccessor";
	/** カンマ文字列 */
	private final static String COMMA_STR = ",";

	/**
	 * メインメソッド
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		// Logger setup failures are only printed, and the run continues regardless.
		try {
			RedirectingMultiLogger lLogger = new RedirectingMultiLogger(0);
			lLogger.appendOutput(new FileAutoChangedOutputStream(new File(RuleEngineSetup.getInstallDir(), "log"), "sjg", ".txt", 0x80000L, 100));
			LoggerHolder.setLogger(lLogger);
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
		}catch (LoggerAlreadyExistException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// メソッド名
		String METHOD_NAME = "main";

		// スクリプトエンジン
		RuleEngine RuleEngine = null;
		// エラーデータ
		Map<String, String> errorData = null;
		// RuleEngine設定
		RuleEngineSetup ruleEngineSetup = null;
		// スクリプト名
		String s_name =null;
		// ルール
		String Rule = null;
		// 引数:入力ファイル
		String inFile = null;
		// 引数:ruleEngine.property
		String ruleProperty = null;

		System.out.println("--------------------------------");
		LoggerHolder.getLogger().verbose(new LogMessage("<o> Start prepare to execute script."));
		try {
			// 入力ファイル/プロパティファイルを引数から取得
			inFile = args[0];
			// With fewer than two arguments, this access or the one before it throws before
			// ruleEngineSetup is assigned. The generic handler below then reports the error and
			// returns without calling saveFile.
			ruleProperty = args[1];

			//ルールエンジンセットアップ取得
			ruleEngineSetup = new RuleEngineSetup();

			// ルールエンジンプロパティから表示を実行するスクリプト名を決定
			Properties loader = new Properties();
			// A missing or unreadable property file goes to the generic handler, which puts this
			// path into RULE_PROPERTY for the event.
			loader.load(new FileInputStream(ruleProperty));
			// Both keys are optional. An absent Rule yields null; an absent Script yields "", which
			// names the script root folder, so no script is run.
			s_name = loader.getProperty("Script", "");//省略可
			Rule = loader.getProperty("Rule");//省略可
		} catch (RuleEngineException e) {
			e.printStackTrace();
			(new RuleEngineJMFSender()).registerEventJMF(e.getMessagedata());
			LoggerHolder.getLogger().error(new LogMessage(e.getMessagedata().get("MESSAGE"), e.getMessagedata().get("METHOD_NAME"), e.getMessagedata().get("CLASS_NAME")));
			// Every failure ends the same way: send the event, log it, move the input file into
			// **SAVE_FOLDER when the setup was loaded, then return so the script never runs.
			if (ruleEngineSetup != null)
				saveFile(inFile, ruleEngineSetup.getRuleEngineSetup().get("**SAVE_FOLDER"));
			return;
		}catch (Exception e) {
			RuleEngineJMFSender sender = new RuleEngineJMFSender();
			errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", "RuleEngineAccessor");
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Faild to load ruleProperty file.");
			errorData.put("RULE_PROPERTY", ruleProperty);
			sender.registerEventJMF(errorData);
			LoggerHolder.getLogger().error(new LogMessage(errorData.get("MESSAGE"), errorData.get("METHOD_NAME"), errorData.get("CLASS_NAME")));
			if (ruleEngineSetup != null)
				saveFile(inFile, ruleEngineSetup.getRuleEngineSetup().get("**SAVE_FOLDER"));
			return;
		}
		LoggerHolder.getLogger().verbose(new LogMessage("<o> End prepare to execute script."));

		// スクリプト実行
		LoggerHolder.getLogger().verbose(new LogMessage("<o> Start to execute script."));
		try
		{
			// The script name is joined to "**SCRIPT_ROOT" as an absolute path: root "/scripts"
			// and Script "daily.pl" give "/scripts/daily.pl".
			String scriptPath = connectPath(ruleEngineSetup.getRuleEngineSetup().get("**SCRIPT_ROOT"), s_name);
			// With limit -1, split keeps trailing empty entries, so "pdf,tif," yields three types:
			// "pdf", "tif" and "". A missing value makes this line throw, and the generic handler
			// reports it.
			String[] extensionTypes = ruleEngineSetup.getRuleEngineSetup().get("**INPUT_FILE_EXTENTION_TYPE").split(COMMA_STR, -1);
			// RuleEngineの初期化
			RuleEngine = new RuleEngine(new File(ruleEngineSetup.getRuleEngineSetup().get("**MACRO_FILE")), Rule, new File(scriptPath), ruleEngineSetup.getRuleEngineSetup(), extensionTypes);
			// スクリプト実行
			RuleEngine.execScript(inFile);
		} catch (RuleEngineException e) {
			(new RuleEngineJMFSender()).registerEventJMF(e.getMessagedata());
			LoggerHolder.getLogger().error(new LogMessage(e.getMessagedata().get("MESSAGE"), e.getMessagedata().get("METHOD_NAME"), e.getMessagedata().get("CLASS_NAME")));
			// ruleEngineSetup is non-null here because the preparation block returns whenever it
			// was not built, so no guard is needed.
			saveFile(inFile, ruleEngineSetup.getRuleEngineSetup().get("**SAVE_FOLDER"));
			return;
		} catch (Exception e) {
			RuleEngineJMFSender sender = new RuleEngineJMFSender();
			errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", "RuleEngineAccessor");
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Faild to load ruleProperty file.");
			errorData.put("RULE_PROPERTY", ruleProperty);
			sender.registerEventJMF(errorData);
			LoggerHolder.getLogger().error(new LogMessage(errorData.get("MESSAGE"), errorData.get("METHOD_NAME"), errorData.get("CLASS_NAME")));
			saveFile(inFile, ruleEngineSetup.getRuleEngineSetup().get("**SAVE_FOLDER"));
			return;
		}
		LoggerHolder.getLogger().verbose(new LogMessage("<o> End execute script."));

		System.out.println("--------------------------------");
	}

	/**
	 * 処理済みファイル保存
	 *
	 * @param filePath 入力ファイルパス
	 * @param saveFolder 保存先フォルダパス
	 */
	private static void saveFile(String filePath, String saveFolder) {
		// メソッド名
		String METHOD_NAME = "saveFile";
		// 入力ファイル
		File ioFile = null;
		// 入力ファイル親ディレクトリ
		File ioFileParent = null;
		// イベントデータ
		Map<String, String> errorData = null;

		try
		{
			// 入力ファイル
			ioFile = new File(filePath);

			// 入力ファイル親ディレクトリ
			ioFileParent = ioFile.getParentFile();

			// 入力ファイル親ディレクトリ名
			String ioFileParentName = ioFileParent.getName();

			// 入力ファイル保存ローカルパス
			String saveLocalFolder = saveFolder;

			// 入力ファイル保存先パス
			String savePath = null;
			// When saveFolder is null, savePath stays null and new File(null) below throws a
			// NullPointerException, which leads to the failure path. mkdir creates only the last
			// path element, so the save folder's parent must already exist.
			if(saveLocalFolder != null)
			{
				// 保存先フォルダが存在しない場合、新たに作成
				if(!(new File(saveLocalFolder)).exists())
				{
					(new File(saveLocalFolder)).mkdir();
				}
				// The input's parent folder name becomes a subfolder: "/in/job01/a.pdf" with
				// saveFolder "/save" is moved to "/save/job01/a.pdf". The emptied "/in/job01" is
				// then deleted; a folder that still holds other files stays.
				savePath = connectPath(saveLocalFolder, ioFileParentName);
			}

			(new File(savePath)).mkdir();

			// 入力ファイル保存先パス
			String saveFilePath = connectPath(savePath, ioFile.getName());

			// 入力ファイル移動
			if(!ioFile.renameTo(new File(saveFilePath)))
			{
				// 例外を強制発生させる
				throw new Exception();
			}

			//入力ファイルフォルダフォルダ削除
			ioFileParent.delete();

			// 入力ファイル保存イベントを通知
			RuleEngineJMFSender sender = new RuleEngineJMFSender();
			errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "1040");
			errorData.put("CLASS_NAME", "RuleEngineAccessor");
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Saved input File.");
			errorData.put("FILE_NAME", saveFilePath);
			sender.registerEventJMF(errorData);
		}
		catch(Exception e){
			// Any failure ends here, including renameTo returning false. The event carries the
			// original path, the input file is deleted rather than saved, and its folder is
			// removed only if it is then empty.
			e.printStackTrace();
			// 入力ファイル保存失敗イベントを通知
			RuleEngineJMFSender sender = new RuleEngineJMFSender();
			errorData = new HashMap<String, String>();
			errorData.put("ERROR_CODE", "9999");
			errorData.put("CLASS_NAME", "RuleEngineAccessor");
			errorData.put("METHOD_NAME", METHOD_NAME);
			errorData.put("MESSAGE", "Faild to save input file.");
			errorData.put("FILE_NAME", filePath);
			sender.registerEventJMF(errorData);
			LoggerHolder.getLogger().error(new LogMessage(errorData.get("MESSAGE"), errorData.get("METHOD_NAME"), errorData.get("CLASS_NAME")));
			// 入力ファイルと入力ファイルフォルダを削除
			ioFile.delete();
			ioFileParent.delete();
		}
	}

	/**
	 * ファイルパス連結
	 *
	 * @param firstPath 第一引数ディレクトリパス
	 * @param secondPath 第二引数ファイルパス
	 * @return 連結したファイルパス
	 */
	private static String connectPath(String firstPath, String secondPath)
	{
		// A relative firstPath resolves against the working directory, and a null firstPath leaves
		// the result resting on secondPath alone.
		return (new File(firstPath, secondPath)).getAbsolutePath();
	}

}
