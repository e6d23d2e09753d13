/*
 * Creates a new ShootOutputTicketResponse for the base commander flow each time one is requested,
 * after passing the Gatekeeper and job interfaces to the parent constructor.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ShootOutputTicketCommanderは、出力チケット投入用のレスポンス
 * （ShootOutputTicketResponse）を生成するコマンダーです。
 */
public class ShootOutputTicketCommander extends AbstractJobCommander
 {
    /**
     * コンストラクタ
     *
     * @param gatekeeper Gatekeeperへのインターフェース
     * @param job ジョブクラスへのインターフェース
     */
    public ShootOutputTicketCommander(GatekeeperInterface gatekeeper, JobOperationInterface job) {
        super(gatekeeper, job);
    }

    @Override
    protected JobResponseInterface createJobResponse() {
        return new ShootOutputTicketResponse();
    }
}
