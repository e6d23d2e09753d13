/*
 * A commander for job creation: it passes the gatekeeper and the job control context to
 * AbstractJobCommander unchanged, and overrides createJobResponse so that each call returns a new
 * JobCreateResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブ作成用のCommanderクラスです。
 */
public class JobCreateCommander extends AbstractJobCommander {

    /**
     * コンストラクタ
     * @param pGatekeeper ゲートキーパー
     * @param pControlContext ジョブ制御用コンテキスト
     */
    public JobCreateCommander(GatekeeperInterface pGatekeeper, JobOperationInterface pControlContext) {
        // Both arguments go straight to the base constructor; this class keeps no state of its
        // own.
        super(pGatekeeper, pControlContext);
    }

    /**
     * ジョブ作成用のレスポンスを返す。
     * @return ジョブ作成用のレスポンス
     *
     * @see AbstractJobCommander#createJobResponse()
     */
    protected JobResponseInterface createJobResponse() {
        // A new instance is returned on every call, so no response object is shared between calls.
        return new JobCreateResponse();
    }

}
