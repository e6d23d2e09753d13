/*
 * Keeps one shared, static registry of loggers by name, with the null key as the default. Lookups
 * create a RedirectingMultiLogger for an unknown name and store it, so later calls with that name
 * get the same instance unless one is registered over it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log;

import java.util.HashMap;
import java.util.Map;

public class LogBundle {

    private static final Map logs = new HashMap(1);

    private LogBundle() {
    }

    public static final void log(Logger logger) {
        logs.put(null, logger);
    }

    public static final void log(String s, Logger logger) {
        logs.put(s, logger);
    }

    public static final Logger log() {
        return log((String) null);
    }

    public static final Logger log(String s) {
        Logger logger = (Logger) logs.get(s);
        if(logger == null) {
            logger = defaultLogger();
            logs.put(s, logger);
        }
        return logger;
    }

    private static final Logger defaultLogger() {
        return new RedirectingMultiLogger();
    }

}
