/*
 * Runs one format file through two stages: it checks the parsed format and, only if that passes,
 * executes the scripts. A SimpleEditControl built from the format, definition and script locations
 * does both, and each stage is recorded in an EQOnlineLogger made for this file. A
 * SimpleEditException has its message map sent through SimpleEditJMFSender.registerEventJMF and
 * written to the shared logger. Whenever a stage ends normally or with SimpleEditException, the
 * format file is deleted and the online log is written once before the method returns.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.job.server.common.SimpleEditException;
import jp.co.pelvalix.equios.job.server.common.SimpleEditJMFSender;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * フォーマットファイル編集実行クラス
 *
 *
 */
public class SimpleEditAccessor {

  /**
   * CLASS_NAME
   */
  private static String CLASS_NAME = "SimpleEditAccessor";

  /**
   * フォーマットファイル
   */
  private File mFormatFile = null;

  /**
   * 定義ファイル保存ディレクトリ
   */
  private File mDefinitionDir = null;

  /**
   * ユーザスクリプト保存ディレクトリ
   */
  private File mScriptDir = null;

  /**
   * ログファイル保存ディレクトリ
   */
  private File mLogDir = null;

  /**
   * コンストラクタ
   *
   * @param formatFile
   *            フォーマットファイル
   * @param definitionDir
   *            定義ファイル保存ディレクトリ
   * @param scriptDir
   *            スクリプトファイル保存ディレクトリ
   * @param logDir
   *            ログ保存ディレクトリ
   */
  public SimpleEditAccessor(File formatFile, File definitionDir,
      File scriptDir, File logDir) {
    mFormatFile = formatFile;
    mDefinitionDir = definitionDir;
    mScriptDir = scriptDir;
    mLogDir = logDir;
  }

  /**
   * フォーマットファイル編集処理
   */
  public void exec() {
    String methodName = "exec";

    // The online log is named after the format file plus ".log", so job.fmt gives job.fmt.log in
    // the log directory.
    File logFile = new File(mLogDir.getAbsolutePath(),
        mFormatFile.getName() + ".log");
    // EQOnlineLogger初期化
    EQOnlineLogger eQOnlineLogger = new EQOnlineLogger(logFile);
    try {
      // A failure to create the log file is reported as 1050 with a warning, but processing
      // continues.
      eQOnlineLogger.create();
    } catch (IOException e) {
      e.printStackTrace();
      SimpleEditJMFSender infoLogMsg = new SimpleEditJMFSender();
      Map<String, String> map = new HashMap<String, String>();
      map.put("ERROR_CODE", "1050");
      map.put("LOG_FILE_NAME", logFile.getAbsolutePath());
      map.put("MESSAGE", "Can not create SimpleEdit logfile.");
      map.put("CLASS_NAME", CLASS_NAME);
      map.put("METHOD_NAME", methodName);
      infoLogMsg.registerEventJMF(map);
      LoggerHolder.getLogger().warning(
          new LogMessage(map.get("MESSAGE"), map.get("METHOD_NAME"), map
              .get("CLASS_NAME")));
    }

    // SimpleEditログ出力
    // ---------------------情報ログメッセージ登録
    LoggerHolder.getLogger().notice(new LogMessage(
        "## SimpleEdit START##" + mFormatFile.getAbsolutePath(), methodName,
        CLASS_NAME));

    // フォーマットファイルから情報生成
    StringBuffer infoStr = new StringBuffer();
    // The same control object serves both stages: the check uses getFormatInfo and formatChecker,
    // and execution uses getExecScriptMap and execScript.
    SimpleEditControl control = new SimpleEditControl(mFormatFile,
        mDefinitionDir, mScriptDir);

    boolean isError = false;

    try {
      // *************************************
      // * 前半：Formatファイルチェック＆OnlineEditチェック *
      // *************************************
      // ↓↓↓↓↓
      // 「FormatCheck」コマンドリスト追加
      eQOnlineLogger.addCommand("FormatCheck");

      // A SimpleEditException from this or the next call is handled as a failed check, and its
      // code and message are added to the online log.
      Map<String, Object[]> formatInfoMap = control.getFormatInfo();
      infoStr.append("Formatfile Discription....OK.");
      infoStr.append(System.getProperty("line.separator")); // 改行文字

      // A false result marks the check NG without an exception, so no code or message is added.
      if (control.formatChecker(formatInfoMap)) {
        // ↓↓↓↓↓
        // [CheckResult]OK追加
        eQOnlineLogger.addResultOK();
        infoStr.append("Format File and definitionFile check....OK.");
        infoStr.append(System.getProperty("line.separator")); // 改行文字
      } else {
        // ↓↓↓↓↓
        // [CheckResult]NG追加
        eQOnlineLogger.addResultNG();
        isError = true;
      }
    } catch (SimpleEditException cfe) {
      // JMF送信
      SimpleEditJMFSender eventMsg = new SimpleEditJMFSender();
      eventMsg.registerEventJMF(cfe.getMessagedata());
      Map<String, String> map = cfe.getMessagedata();
      // エラー情報ログメッセージ登録
      LoggerHolder.getLogger().error(
          new LogMessage(map.get("MESSAGE"), map.get("METHOD_NAME"), map
              .get("CLASS_NAME")));
      infoStr.append(map.get("MESSAGE") + "...NG.");
      infoStr.append(System.getProperty("line.separator")); // 改行文字
      // ↓↓↓↓↓
      // [CheckResult]NG追加
      eQOnlineLogger.addResultNG();
      eQOnlineLogger.addMessage(map.get("ERROR_CODE"), map.get("MESSAGE"));
      // Setting isError makes the finally below delete the format file and write the log, and the
      // method then returns before execution.
      isError = true;
    } finally {
      // On success this block does nothing and the log is written after execution instead, so it
      // is written only once on each path.
      if (isError) {
        // FORMATファイルを掃除する
        if (mFormatFile.exists()) {
          mFormatFile.delete();
        }

        // EQOnlineLogger出力
        if (!eQOnlineLogger.write()) {
          SimpleEditJMFSender infoLogMsg = new SimpleEditJMFSender();
          Map<String, String> map = new HashMap<String, String>();
          map.put("ERROR_CODE", "1050");
          map.put("LOG_FILE_NAME", logFile.getAbsolutePath());
          map.put("MESSAGE", "Can not write SimpleEdit logfile.");
          map.put("CLASS_NAME", CLASS_NAME);
          map.put("METHOD_NAME", methodName);
          infoLogMsg.registerEventJMF(map);
          LoggerHolder.getLogger().warning(
              new LogMessage(map.get("MESSAGE"), map.get("METHOD_NAME"), map
                  .get("CLASS_NAME")));
        }
      }
    }

    // チェックNGの場合はスクリプトを実行しない
    if (isError) {
      return;
    }

    try {
      // *************************
      // * 後半：Formatファイル実行 *
      // *************************
      // ↓↓↓↓↓
      // [コマンドNo]Execute script...追加
      control.execScript(control.getExecScriptMap(), eQOnlineLogger);
      infoStr.append("Execute script....OK.");
      infoStr.append(System.getProperty("line.separator")); // 改行文字
    } catch (SimpleEditException cfe) {
      // JMF送信
      SimpleEditJMFSender eventMsg = new SimpleEditJMFSender();
      // An execution failure is logged and sent as an event but adds no NG result here; the
      // finally still deletes the format file and writes the log.
      eventMsg.registerEventJMF(cfe.getMessagedata());
      Map<String, String> map = cfe.getMessagedata();
      // エラー情報ログメッセージ登録
      LoggerHolder.getLogger().error(
          new LogMessage(map.get("MESSAGE"), map.get("METHOD_NAME"), map
              .get("CLASS_NAME")));
      infoStr.append(map.get("MESSAGE") + "...NG.");
      infoStr.append(System.getProperty("line.separator")); // 改行文字
    } finally {
      // FORMATファイルを掃除する
      if (mFormatFile.exists()) {
        // The format file is removed whether execution succeeded or failed.
        mFormatFile.delete();
      }

      // EQOnlineLogger出力
      if (!eQOnlineLogger.write()) {
        SimpleEditJMFSender infoLogMsg = new SimpleEditJMFSender();
        Map<String, String> map = new HashMap<String, String>();
        map.put("ERROR_CODE", "1050");
        map.put("LOG_FILE_NAME", logFile.getAbsolutePath());
        map.put("MESSAGE", "Can not write SimpleEdit logfile.");
        map.put("CLASS_NAME", CLASS_NAME);
        map.put("METHOD_NAME", methodName);
        infoLogMsg.registerEventJMF(map);
        LoggerHolder.getLogger().warning(
            new LogMessage(map.get("MESSAGE"), map.get("METHOD_NAME"), map
                .get("CLASS_NAME")));
      }
    }

    // SimpleEditログ出力
    // 情報ログメッセージ登録
    LoggerHolder.getLogger().notice(
        new LogMessage("## SimpleEdit END##" + mFormatFile.getAbsolutePath(),
            methodName, CLASS_NAME));
  }
}
