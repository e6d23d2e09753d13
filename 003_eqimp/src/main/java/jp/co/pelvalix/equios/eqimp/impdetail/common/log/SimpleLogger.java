/*
 * Appends timestamped log lines to a file: either the one given, or simplelog.txt under the
 * working directory. The constructor opens the writer once, and log writes and flushes each
 * record. After close releases the writer, log silently does nothing.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;

/**
 * シンプルなロガー。ログファイルに出力を行う。
 */
public class SimpleLogger extends Logger {

    /** デフォルトのファイル名 */
    private final static String DEFAULT_FILE_NAME = "simplelog.txt";

    /** ロギングを行う<code>Writer</code> */
    private BufferedWriter writer = null;

    /** ログファイルのファイル出力先 */
    private File logFile = null;

    /**
     * コンストラクタ
     */
    public SimpleLogger() {
        this(0);
    }

    /**
     * コンストラクタ
     *
     * @param logLevel デフォルトのログレベル
     */
    public SimpleLogger(int logLevel) {
        // The no-argument constructor ends up here with level 0 and no file.
        this(logLevel, null);
    }

    /**
     * コンストラクタ
     *
     * @param logLevel デフォルトのログレベル
     * @param file ロギング先のファイル
     */
    public SimpleLogger(int logLevel, File file) {
        super(logLevel);

        // ログファイルの設定
        try {
            if (file != null) {
                // ファイルが指定されればそれを設定し
                logFile = file;
            } else {
                // そうでなければデフォルトのカレントディレクトリ配下に設定
                String userdir = System.getProperty("user.dir");
                // A missing user.dir property is replaced by an empty parent path.
                if (userdir == null) {
                    userdir = new String("");
                }
                logFile = new File(userdir, DEFAULT_FILE_NAME);
            }
            // Any IOException from creating the file or opening the writer is swallowed, leaving
            // writer null so every later log call is a no-op. The writer opens in append mode, so
            // earlier records in the file are kept.
            FileUtil.createFile(logFile);

            // Writerを設定
            writer = new BufferedWriter(new FileWriter(logFile.getAbsolutePath(), true));
        } catch (IOException e) {
            // nop.
        }
    }

    /**
     * フィールドの{@link #logFile}をかえす。
     *
     * @return the logFile
     */
    protected File getLogFile() {
        return logFile;
    }

    @Override
    protected synchronized void log(int logLevel, LogFormatter logFormatter) {
        // Failures while writing are swallowed, so logging never throws to the caller.
        if (writer != null) {
            try {
                // ログを出力
                writer.write(getLogFormatString(logLevel, logFormatter));
                writer.newLine();
                writer.flush();
            } catch (Exception e) {
                // nop.
            }
        }
    }

    /**
     * フィールドの{@link #writer}をクローズする。
     */
    protected synchronized void close() {
        try {
            // A NullPointerException here means the writer was never opened or was already closed.
            // Both cases are ignored, so close may be called repeatedly.
            writer.close();
        } catch (IOException ioEx) {
            // nop.
        } catch (NullPointerException npe) {
            // nop.
        } finally {
            // nullをset
            writer = null;
        }
    }

    /**
     * ログ文字列の生成を行う。
     *
     * @param logLevel ログレベル
     * @param logFormatter フォーマッタ
     * @return ログ文字列
     */
    private String getLogFormatString(int logLevel, LogFormatter logFormatter) {
        // Builds "[dd/MM/yyyy HH:mm:ss][level text] message". The line separator is added by
        // newLine in log, not here.
        return new StringBuilder().append("[").append(TimeStamp()).append("]").append("[")
                .append(getLogLevelMeesage(logLevel)).append("] ").append(logFormatter.format())
                .toString();
    }

    private String TimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(sdf.getTimeZone());
        return sdf.format(new Date());
    }

}
