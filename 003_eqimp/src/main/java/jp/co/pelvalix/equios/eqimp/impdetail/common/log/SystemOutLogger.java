/*
 * Writes each record as "level text message" to System.err when its level reaches a shared
 * threshold, otherwise to System.out.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

/**
 * System.out(System.err)に出力を行うロガーを提供するクラス。
 */

public class SystemOutLogger extends Logger {

    /**
     * This field is static, so setErrorLevel changes the threshold for every instance. The default
     * is 30, so level 30 goes to System.err.
     */
    private static int ERROR_LEVEL = 30;

    public static void setErrorLevel(int value) {
        ERROR_LEVEL = value;
    }

    /**
     * コンストラクタ
     */

    public SystemOutLogger(int logLevel) {
        super(logLevel);
    }

    @Override
    protected void log(int logLevel, LogFormatter logFormatter) {
        if (logLevel >= ERROR_LEVEL) {
            System.err.println(getLogLevelMeesage(logLevel) + " " + logFormatter.format());
            System.err.flush();
        } else {
            System.out.println(getLogLevelMeesage(logLevel) + " " + logFormatter.format());
            System.out.flush();
        }
    }
}
