/*
 * Commander for copying a job. It passes the gatekeeper and operation objects to
 * AbstractJobCommander unchanged and overrides the response factory so that its response is a
 * CopyJobResponse. That response builds a CommandScrCopyJob JMF and sends it to the server.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブコピーを行うためのIJobCommander
 *
 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander
 * @see jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCopyJob
 * @see jp.co.pelvalix.equios.form.jmfrw.part.ScrCopyJobParams
 */
public class CopyJobCommander extends AbstractJobCommander {

    /**
     * コンストラクタ
     *
     * @param g 指揮者
     * @param j オペレーター
     */
    public CopyJobCommander(
            GatekeeperInterface g,
            JobOperationInterface j)
    {
        super(g, j);
    }

    /**
     * Responseを生成する.<br>
     *
     * @return 上記結果
     */
	@Override
    protected JobResponseInterface createJobResponse() {
        // Each call returns a new response, so arguments and status set on one copy request do not
        // affect another.
        return new CopyJobResponse();
    }
}
