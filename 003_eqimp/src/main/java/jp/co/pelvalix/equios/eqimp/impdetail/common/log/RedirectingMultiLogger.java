/*
 * Routes System.out and System.err through two fan-out streams, so log records and any other
 * console output also reach streams added later. Each constructor calls initialize, which wraps
 * the current console streams. appendOutput adds one target to both fan-outs. log then picks a
 * fan-out by level: below 30 it writes a timestamped single line, and at 30 and above it writes a
 * banner block.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * System.outストリームおよびSystem.errストリームをリダイレクトするロガー。
 */
public class RedirectingMultiLogger extends Logger {

    /** 改行文字列 */
    private static String sLineSp = System.getProperty("line.separator");

    /** System.out出力ストリーム */
    private MultiOutputStream mOut;

    /** System.err出力ストリーム */
    private MultiOutputStream mErr;

    /**
     * コンストラクタ
     */
    public RedirectingMultiLogger() {
        super();
        initialize();
    }

    /**
     * コンストラクタ
     *
     * @param logLevel デフォルトのログレベル
     */
    public RedirectingMultiLogger(int logLevel) {
        super(logLevel);
        initialize();
    }

    /**
     * フィールドの初期化を行い、System.out, System.errをリダイレクトする。
     *
     * @see MultiOutputStream
     */
    public void initialize() {
        // Each call wraps whatever System.out and System.err are at that moment, so calling it
        // again nests the previous redirection as a target.
        mOut = new MultiOutputStream();
        mOut.appendOutputStraem(System.out);
        System.setOut(new PrintStream(mOut));
        mErr = new MultiOutputStream();
        mErr.appendOutputStraem(System.err);
        System.setErr(new PrintStream(mErr));
    }

    /**
     * 当ロガーに追加でログ出力するストリームを渡す。<code>OutputStream</code>のインスタンス
     * であるならば種類は問わない。例えばファイルを渡せば、コンソールおよび追加したファイルに出力されるようになる。
     *
     * @param outputStream 追加のOutputStream
     * @see MultiOutputStream#appendOutputStraem(OutputStream)
     */
    @Override
    public void appendOutput(OutputStream outputStream) {
        // The same stream is added to both fan-outs, so normal and error records interleave in it.
        mOut.appendOutputStraem(outputStream);
        mErr.appendOutputStraem(outputStream);
    }

    @Override
    protected synchronized void log(int logLevel, LogFormatter logFormatter) {
        // Example: level 30 goes to mErr in the banner format, and level 29 goes to mOut as one
        // timestamped line. Flushing right after each write pushes the record out before this
        // synchronized method returns.
        try {
            // レベル30以上はエラー出力へ
            if (logLevel >= 30) {
                mErr.write(getErrorFormatBytes(logLevel, logFormatter));
                mErr.flush();
            } else {
                mOut.write(getLogFormattBytes(logLevel, logFormatter));
                mOut.flush();
            }
        } catch (IOException e) {
            // The stack trace goes to System.err, which after initialize is the mErr wrapper.
            e.printStackTrace();
        }
    }

    /**
     * 通常ログ出力用のバイト列を生成する。
     *
     * @param logLevel ログレベル
     * @param logFormatter フォーマッタ
     * @return ログのバイト列
     */
    private byte[] getLogFormattBytes(int logLevel, LogFormatter logFormatter) {
        // Produces "[timestamp](level text) message" plus the platform line separator, encoded
        // with the default charset.
        return new String("[" + TimeStamp() + "]" + "(" + getLogLevelMeesage(logLevel) + ") "
                + logFormatter.format() + sLineSp).getBytes();
    }

    /**
     * エラーログ出力用のバイト列を生成する。
     *
     * @param logLevel ログレベル
     * @param logFormatter フォーマッタ
     * @return ログのバイト列
     */
    private byte[] getErrorFormatBytes(int logLevel, LogFormatter logFormatter) {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("--------------------------------------------------------------------------------------------------------------------------------------------"
                + sLineSp);
        strbuf.append("[" + getLogLevelMeesage(logLevel) + "] " + logFormatter.format() + sLineSp);
        strbuf.append("--------------------------------------------------------------------------------------------------------------------------------------------"
                + sLineSp);
        return strbuf.toString().getBytes();
    }

    /**
     * Formats a day-first date with a two-digit year, in the default locale and the formatter's
     * default time zone.
     */
    private String TimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(sdf.getTimeZone());
        return sdf.format(new Date());
    }

}
