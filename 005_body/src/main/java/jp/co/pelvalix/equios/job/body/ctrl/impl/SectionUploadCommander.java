/*
 * Plugs the section upload response into the shared commander flow. The constructor hands the
 * Gatekeeper and job interfaces to the base class, and createJobResponse supplies a new
 * SectionUploadResponse on every call.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * SectionUploadCommanderクラスは、セクションアップロード用のレスポンス
 * （SectionUploadResponse）を生成するコマンダーです。<br>
 */
public class SectionUploadCommander extends AbstractJobCommander {

    /**
     * コンストラクタ
     *
     * @param gatekeeper
     *            Gatekeeperへのインターフェース
     * @param job
     *            ジョブクラスへのインターフェース
     */
    public SectionUploadCommander(GatekeeperInterface gatekeeper,
            JobOperationInterface job) {
        super(gatekeeper, job);
    }

    @Override
    protected JobResponseInterface createJobResponse() {
        return new SectionUploadResponse();
    }
}
