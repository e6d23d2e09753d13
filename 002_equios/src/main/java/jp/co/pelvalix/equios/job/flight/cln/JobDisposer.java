/*
 * A periodic cleaner. DefaultPeriodicProcessor calls action at the given interval, and each call
 * logs its start and end at verbose level and runs one job disposal pass.
 */
package jp.co.pelvalix.equios.job.flight.cln;

import jp.co.pelvalix.egleg.flc.cln.DefaultPeriodicProcessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobDisposer extends DefaultPeriodicProcessor {

    /**
     * クラス名(ログ用)
     */
    final static String CLASS_NAME = "JobDisposer";

    /**
     * constructor.
     * @param inInterval 実行間隔
     */
    public JobDisposer(long inInterval) {
        super(inInterval);
    }

    /**
     * @see jp.co.pelvalix.egleg.flc.cln.DefaultPeriodicProcessor
     * #action(),jp.co.pelvalix.egleg.flc.cln.AbstractPeriodicProcessor#action()
     */
    @Override
    protected void action() {
        final String METHOD_NAME = "action()";
        
        LoggerHolder.getLogger().verbose(
                new LogMessage("start JobDisposer ", METHOD_NAME, CLASS_NAME));
        
        // A fresh executor is made on each run, so this class keeps no disposal state between
        // runs. The no-argument constructor is used here, while the completion task passes false.
        JobDisposerExecutor disposer = new JobDisposerExecutor();
        disposer.execute();
        
        LoggerHolder.getLogger().verbose(
                new LogMessage("end JobDisposer ", METHOD_NAME, CLASS_NAME));
    }
}
