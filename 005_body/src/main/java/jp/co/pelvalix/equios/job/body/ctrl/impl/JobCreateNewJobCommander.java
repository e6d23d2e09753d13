/*
 * A commander for NewJob creation, built the same way as the job-create commander: it passes the
 * gatekeeper and the job control context to AbstractJobCommander unchanged, and overrides
 * createJobResponse so that each call returns a new JobCreateNewJobResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * NewJob作成用のCommanderクラスです。
 */
public class JobCreateNewJobCommander extends AbstractJobCommander {

    /**
     * コンストラクタ
     * @param pGatekeeper ゲートキーパー
     * @param pControlContext ジョブ制御用コンテキスト
     */
    public JobCreateNewJobCommander(GatekeeperInterface pGatekeeper, JobOperationInterface pControlContext) {
        // Both arguments go straight to the base constructor; this class adds no fields.
        super(pGatekeeper, pControlContext);
    }

    /**
     * NewJob作成用のレスポンスを返す。
     * @return NewJob作成用のレスポンス
     *
     * @see AbstractJobCommander#createJobResponse()
     */
    protected JobResponseInterface createJobResponse() {
        // Each call builds a fresh JobCreateNewJobResponse, so responses are never reused.
        return new JobCreateNewJobResponse();
    }

}
